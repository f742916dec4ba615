/*
 * JPA entity for the t_mensagem table. It holds a typed message with a short indexed code, its
 * text, a reason and a solution. The constructors set the text fields to empty strings and the
 * setters ignore null, so neither path leaves them null. Equality, hash and ordering all use only
 * the generated id.
 */
package br.com.dalritec.desif.dominio.mensagens;

import com.im.imjutil.validation.Convert;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.EnumType;
import javax.persistence.Enumerated;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.NamedQueries;
import javax.persistence.NamedQuery;
import javax.persistence.Table;

import org.eclipse.persistence.annotations.Index;

/**
 * Tabela de Mensagens
 */
@Entity
@Index(name = "i_mensagem_codigo", columnNames = { "codigo" })
@NamedQueries({ @NamedQuery(name = "Mensagem.findAll", query = "SELECT m FROM Mensagem m") })
@Table(name = "t_mensagem")
public class Mensagem implements Serializable, Comparable<Mensagem> {

	private static final long serialVersionUID = 1470715224593856166L;

	@Id
	@GeneratedValue(strategy = GenerationType.IDENTITY)
	@Column(name = "id")
	private long id;

	@Column(name = "tipo")
	@Enumerated(EnumType.ORDINAL)
	private TipoMensagem tipo;

	@Index
	@Column(name = "codigo", length = 6)
	private String codigo;

	@Column(name = "texto", length = 2000)
	private String texto;

	@Column(name = "motivo", length = 2000)
	private String motivo;

	@Column(name = "solucao", length = 2000)
	private String solucao;

	// A message built without a type defaults to ABRASF_ERRO.
	public Mensagem() {
		this(TipoMensagem.ABRASF_ERRO);
	}

	// Empty strings rather than null let getMotivo and getSolucao call replaceAll without a null
	// check.
	public Mensagem(TipoMensagem tipo) {
		this.tipo = tipo;
		codigo = "";
		texto = "";
		motivo = "";
		solucao = "";
	}

	@Override
	public int compareTo(Mensagem o) {
		// Orders by id ascending. Any instance sorts after null, because a null argument returns
		// 1.
		if (o != null) {
			Long id = new Long(this.id);
			return id.compareTo(new Long(o.id));
		}
		return 1;
	}

	@Override
	public boolean equals(Object o) {
		// Only the id is compared, so two unsaved instances, both with id 0, are equal even if
		// their content differs.
		if (o instanceof Mensagem) {
			Mensagem another = (Mensagem) o;
			Long id = new Long(this.id);
			return id.equals(another.id);
		}
		return false;
	}

	@Override
	public int hashCode() {
		return new Long(id).hashCode();
	}

	public long getId() {
		return id;
	}

	public void setId(long id) {
		this.id = id;
	}

	public TipoMensagem getTipo() {
		return tipo;
	}

	public void setTipo(TipoMensagem tipo) {
		if (tipo != null) {
			this.tipo = tipo;
		}
	}

	public String getCodigo() {
		return codigo;
	}

	public void setCodigo(String codigo) {
		if (codigo != null) {
			this.codigo = codigo;
		}
	}

	public String getTexto() {
		return texto;
	}

	public void setTexto(String texto) {
		if (texto != null) {
			this.texto = texto;
		}
	}

	public String getMotivo() {
		// Each literal "<br>" in the stored reason is returned as a newline. For example, "a<br>b"
		// becomes "a", a line break, then "b".
		return motivo.replaceAll("\\<br>", "\n");
	}

	public void setMotivo(String motivo) {
		if (motivo != null) {
			this.motivo = motivo;
		}
	}

	public String getSolucao() {
		// Applies the same "<br>" to newline replacement as getMotivo.
		return solucao.replaceAll("\\<br>", "\n");
	}

	public void setSolucao(String solucao) {
		if (solucao != null) {
			this.solucao = solucao;
		}
	}

	@Override
	public String toString() {
		// Combines the code and the text with " - " between them through Convert.toString.
		return Convert.toString(codigo, " - ", texto);
	}

}
