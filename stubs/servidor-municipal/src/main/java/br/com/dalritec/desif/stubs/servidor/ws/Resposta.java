// Stand-in for the municipal DES-IF server: a type of its SOAP contract, as the client reads it.
package br.com.dalritec.desif.stubs.servidor.ws;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/** The answer to a send: the messages of a refusal, or the protocol and the declaration's header. */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "resposta", propOrder = { "comErro", "mensagens", "protocolo", "reg0000" })
public class Resposta {

	public boolean comErro;
	public List<Mensagem> mensagens = new ArrayList<>();
	public Protocolo protocolo;
	public Reg0000 reg0000;
}
