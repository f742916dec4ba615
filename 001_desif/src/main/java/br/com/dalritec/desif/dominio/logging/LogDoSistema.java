/*
 * JPA entity for t_log_do_sistema, one row per logged event, with its time stored as a full date
 * and time. Writers fill it through setters, and only the message can be read back through this
 * class; identificador and tipo have neither getter nor setter here.
 */
package br.com.dalritec.desif.dominio.logging;

import java.io.Serializable;
import java.util.Date;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;

/**
 * One entry of the system log: when it happened, its kind, who caused it, where it came from and
 * the message.
 */
@Entity
@Table(name = "t_log_do_sistema")
public class LogDoSistema implements Serializable {

	private static final long serialVersionUID = 7514307826442069153L;

	@Id
	@GeneratedValue(strategy = GenerationType.IDENTITY)
	@Column(name = "id")
	private long id;

	/**
	 * TIMESTAMP keeps the time of day, not just the date, so entries from the same day can still
	 * be ordered.
	 */
	@Column(name = "data")
	@Temporal(TemporalType.TIMESTAMP)
	private Date data;

	@Column(name = "identificador")
	private String identificador;

	@Column(name = "tipo")
	private String tipo;

	@Column(name = "usuario")
	private String usuario;

	@Column(name = "origem")
	private String origem;

	@Column(name = "mensagem")
	private String mensagem;

	public void setData(Date data) {
		this.data = data;
	}

	public void setUsuario(String usuario) {
		this.usuario = usuario;
	}

	public void setOrigem(String origem) {
		this.origem = origem;
	}

	public String getMensagem() {
		return mensagem;
	}

	public void setMensagem(String mensagem) {
		this.mensagem = mensagem;
	}
}
