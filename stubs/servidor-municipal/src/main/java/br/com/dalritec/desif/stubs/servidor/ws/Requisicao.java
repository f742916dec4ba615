// Stand-in for the municipal DES-IF server: a type of its SOAP contract, as the client reads it.
package br.com.dalritec.desif.stubs.servidor.ws;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/** The values of a send, each under its identifier. */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "requisicao")
public class Requisicao {

	public List<Conteudo> conteudos = new ArrayList<>();
}
