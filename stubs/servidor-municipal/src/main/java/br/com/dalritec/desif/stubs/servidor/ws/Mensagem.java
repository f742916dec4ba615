// Stand-in for the municipal DES-IF server: a type of its SOAP contract, as the client reads it.
package br.com.dalritec.desif.stubs.servidor.ws;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/** A message of a refusal; tipo is a name of the client's TipoMensagem. */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "mensagem", propOrder = { "codigo", "motivo", "solucao", "texto", "tipo" })
public class Mensagem {

	public String codigo;
	public String motivo;
	public String solucao;
	public String texto;
	public String tipo;
}
