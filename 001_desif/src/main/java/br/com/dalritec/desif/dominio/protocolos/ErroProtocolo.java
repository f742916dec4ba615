/*
 * Persistent record of one error found for a protocol, stored in t_erro_protocolo: it links back
 * to its Protocolo, optionally to a catalogued Mensagem, and keeps a free-text description.
 * ErroProtocoloBuilder fills these three fields, and the database generates the id on insert.
 */
package br.com.dalritec.desif.dominio.protocolos;

import br.com.dalritec.desif.dominio.mensagens.Mensagem;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.Table;

@Entity
@Table(name = "t_erro_protocolo")
public class ErroProtocolo implements Serializable {
	private static final long serialVersionUID = 2835909520063670373L;

	@Id
	@GeneratedValue(strategy = GenerationType.IDENTITY)
	@Column(name = "IdErroProtocolo")
	private long id;

	/**
	 * Owning side of the link that Protocolo.errosProtocolo maps by the field name protocolo, so
	 * this IdProtocolo column is what ties each error to its protocol.
	 */
	@ManyToOne
	@JoinColumn(name = "IdProtocolo")
	private Protocolo protocolo;

	@JoinColumn(name = "IdMensagem")
	private Mensagem mensagem;

	/**
	 * Holds the message text, up to 2000 characters in the column.
	 */
	@Column(name = "Descricao", length = 2000)
	private String descricao;

	public Protocolo getProtocolo() {
		return protocolo;
	}

	public void setProtocolo(Protocolo protocolo) {
		this.protocolo = protocolo;
	}

	public Mensagem getMensagem() {
		return mensagem;
	}

	public void setMensagem(Mensagem mensagem) {
		this.mensagem = mensagem;
	}

	public String getDescricao() {
		return descricao;
	}

	public void setDescricao(String descricao) {
		this.descricao = descricao;
	}
}
