/*
 * Persistent record in t_autorizacao that ties a person to a financial institution, a municipality
 * or neither, with active and current flags. The kind of authorization is never stored: the three
 * isIndica checks derive it from which references are set, and exactly one of them is true for any
 * combination.
 */
package br.com.dalritec.desif.dominio.instituicoes;

import br.com.dalritec.desif.dominio.municipios.Municipio;
import br.com.dalritec.desif.dominio.pessoa.Pessoa;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.Table;

@Entity
@Table(name="t_autorizacao")
public class Autorizacao implements Serializable{
	
	private static final long serialVersionUID = 2833979520064260373L;

	@Id
	@GeneratedValue(strategy=GenerationType.IDENTITY)
	@Column(name="IdAutorizacao")
	private long id;
	
	@JoinColumn(name="IdInstituicaoFinanceira")
	private InstituicaoFinanceira instituicaoFinanceira;
	
	@JoinColumn(name="IdPessoa")
	private Pessoa pessoa;
	
	@JoinColumn(name="IdMunicipio")
	private Municipio municipio;
	
	@Column(name="IndicaAtivo")
	private boolean indicaAtivo;
	
	@Column(name="IndicaCorrente")
	private boolean indicaCorrente;

	public long getId() {
		return id;
	}

	public void setId(long id) {
		this.id = id;
	}

	public InstituicaoFinanceira getInstituicaoFinanceira() {
		return instituicaoFinanceira;
	}

	public void setInstituicaoFinanceira(
			InstituicaoFinanceira instituicaoFinanceira) {
		this.instituicaoFinanceira = instituicaoFinanceira;
	}

	public Pessoa getPessoa() {
		return pessoa;
	}

	public void setPessoa(Pessoa pessoa) {
		this.pessoa = pessoa;
	}

	public Municipio getMunicipio() {
		return municipio;
	}

	public void setMunicipio(Municipio municipio) {
		this.municipio = municipio;
	}

	public boolean isIndicaAtivo() {
		return indicaAtivo;
	}

	public void setIndicaAtivo(boolean indicaAtivo) {
		this.indicaAtivo = indicaAtivo;
	}

	public boolean isIndicaCorrente() {
		return indicaCorrente;
	}

	public void setIndicaCorrente(boolean indicaCorrente) {
		this.indicaCorrente = indicaCorrente;
	}
	
	/**
	 * True whenever an institution is set, even when a municipality is also set, so the
	 * institution takes precedence over the municipality.
	 */
	public boolean isIndicaGestor() {
		return (instituicaoFinanceira != null);
	}
	
	/**
	 * For example, institution null with a municipality set gives true, while both set gives false
	 * because the gestor check wins.
	 */
	public boolean isIndicaFiscal() {
		return (!isIndicaGestor() && getMunicipio() != null);
	}

	/**
	 * True only when institution and municipality are both null, since the two negated checks rule
	 * out every other case.
	 */
	public boolean isIndicaAdministrador() {
		return (!isIndicaFiscal() && !isIndicaGestor());
	}
}
