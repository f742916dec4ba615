// Stand-in for the municipal DES-IF server: a type of its SOAP contract, as the client reads it.
package br.com.dalritec.desif.stubs.servidor.ws;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "municipio", propOrder = { "codigoMunicipal", "nome", "uf" })
public class Municipio {

	public String codigoMunicipal;
	public String nome;
	public String uf;
}
