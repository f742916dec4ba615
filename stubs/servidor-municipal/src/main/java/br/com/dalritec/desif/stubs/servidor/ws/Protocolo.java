// Stand-in for the municipal DES-IF server: a type of its SOAP contract, as the client reads it.
package br.com.dalritec.desif.stubs.servidor.ws;

import java.util.Date;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/**
 * The receipt of a declaration. status and tipoModuloEnum are names of the client's enums; the
 * rectified protocol carries only its number.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "protocolo", propOrder = { "data", "descricao", "municipio", "numero", "protocoloRetificado", "status", "tipoModuloEnum" })
public class Protocolo {

	public Date data;
	public String descricao;
	public Municipio municipio;
	public String numero;
	public Protocolo protocoloRetificado;
	public String status;
	public String tipoModuloEnum;
}
