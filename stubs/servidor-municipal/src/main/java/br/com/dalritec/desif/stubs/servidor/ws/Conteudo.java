// Stand-in for the municipal DES-IF server: a type of its SOAP contract, as the client reads it.
package br.com.dalritec.desif.stubs.servidor.ws;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/** One value of a send: text, or the signed file's bytes. */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "conteudo", propOrder = { "identificador", "valor" })
public class Conteudo {

	public String identificador;
	public Object valor;
}
