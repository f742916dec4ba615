/*
 * Ties validation message codes to a record and one of its fields, stored as a JPA entity in
 * t_mensagem_plano. Its persisted messages are held through a many-to-many join table. Codes
 * collected through addMensagem go into a list that is not persisted, kept apart from the
 * persisted Mensagem list. Equality, ordering and hashing use the generated id only.
 */
package br.com.dalritec.desif.dominio.registros.planos;

import br.com.dalritec.desif.dominio.mensagens.CodigoMensagem;
import br.com.dalritec.desif.dominio.mensagens.Mensagem;

import com.im.imjutil.validation.Format;

import java.util.ArrayList;
import java.util.List;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.JoinTable;
import javax.persistence.ManyToMany;
import javax.persistence.ManyToOne;
import javax.persistence.NamedQueries;
import javax.persistence.NamedQuery;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;
import javax.persistence.Transient;

@Entity
@Table(name = "t_mensagem_plano")
@SequenceGenerator(name = "mensagem_plano_sequence", sequenceName = "t_mensagem_plano_id_seq", allocationSize = 1)
@NamedQueries({ @NamedQuery(name = "MensagemPlano.findAll", query = "SELECT mp FROM MensagemPlano mp") })
public class MensagemPlano implements Comparable<MensagemPlano> {

	@Id
	@GeneratedValue(strategy = GenerationType.IDENTITY)
	@Column(name = "id")
	private long id;

	@ManyToOne
	@JoinColumn(name = "id_registro_plano")
	private RegistroPlano registroPlano;

	@JoinColumn(name = "id_campo")
	private Campo campo;

	@ManyToMany
	@JoinTable(name = "r_mensagem_mensagem_plano", joinColumns = @JoinColumn(name = "id_mensagem"), inverseJoinColumns = @JoinColumn(name = "id_mensagem_plano"))
	private List<Mensagem> mensagens = new ArrayList<Mensagem>();

	@Transient
	private List<CodigoMensagem> codigos = new ArrayList<CodigoMensagem>();

	// Uses a default Campo of type NENHUM with an empty value, so campo is not null.
	public MensagemPlano() {
		this(new Campo());
	}

	public MensagemPlano(Campo campo) {
		this.campo = campo;
	}

	// Calling addMensagem here works because field initializers have already created codigos
	// before the constructor body runs.
	public MensagemPlano(Campo campo, CodigoMensagem codigo) {
		this.campo = campo;
		addMensagem(codigo);
	}

	// Leaves campo null.
	public MensagemPlano(CodigoMensagem codigo) {
		addMensagem(codigo);
	}

	@Override
	public int compareTo(MensagemPlano o) {
		if (o != null) {
			Long id = new Long(this.id);
			return id.compareTo(new Long(o.id));
		}
		return 1;
	}

	@Override
	public boolean equals(Object obj) {
		if (obj instanceof MensagemPlano) {
			MensagemPlano another = (MensagemPlano) obj;
			Long id = new Long(this.id);
			return id.equals(another.id);
		}
		return false;
	}

	@Override
	public int hashCode() {
		return new Long(id).hashCode();
	}

	// The record is left out, since its own text lists this message.
	@Override
	public String toString() {
		return Format.toString(this, "registroPlano");
	}

	public void setRegistroPlano(RegistroPlano registroPlano) {
		this.registroPlano = registroPlano;
	}

	public Campo getCampo() {
		return campo;
	}

	public void setCampo(Campo campo) {
		this.campo = campo;
	}

	public List<Mensagem> getMensagens() {
		return mensagens;
	}

	public List<CodigoMensagem> getCodigos() {
		return codigos;
	}

	// Replaces the list rather than appending to it, so this object and the caller then share one
	// list object.
	public void addAllMensagens(List<Mensagem> mensagens) {
		this.mensagens = mensagens;
	}

	// NENHUM is skipped, so a constructor given NENHUM ends with an empty code list; other codes
	// are appended, duplicates included.
	public void addMensagem(CodigoMensagem codigo) {
		if (codigo != CodigoMensagem.NENHUM) {
			this.codigos.add(codigo);
		}
	}
}
