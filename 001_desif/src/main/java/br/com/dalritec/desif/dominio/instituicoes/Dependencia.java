/*
 * Persistent record in t_dependencia for a branch tied to an institution-municipality link. It
 * holds CNPJ extensions, the municipal registration, name, type, opening and closing dates, an
 * address, a current stoppage period, and lazily loaded lists of past stoppage periods and
 * contacts. Both lists start empty on a new instance, so the add methods work right away. The add
 * methods ignore null, while the setters replace a list wholesale.
 */
package br.com.dalritec.desif.dominio.instituicoes;

import br.com.dalritec.desif.dominio.localizacao.Endereco;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.JoinTable;
import javax.persistence.ManyToMany;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;

@Entity
@Table(name = "t_dependencia")
public class Dependencia {

	@Id
	@GeneratedValue(strategy = GenerationType.IDENTITY)
	@Column(name = "IdDependencia")
	private long id;

	@Column(name = "ExtensaoCnpjProprio")
	private String extensaoCnpjProprio;

	@Column(name = "ExtensaoCnpjUnificador")
	private String extensaoCnpjUnificador;

	@Column(name = "InscricaoMunicipal")
	private String inscricaoMunicipal;

	@Column(name = "Denominacao")
	private String denominacao;

	@Column(name = "TipoDependencia")
	private TipoDependencia tipoDependencia;

	/**
	 * The DATE mapping keeps only the calendar day for both the opening and closing dates.
	 */
	@Column(name = "DtAbertura")
	@Temporal(TemporalType.DATE)
	private Date dataAbertura;

	@Column(name = "DtEncerramento")
	@Temporal(TemporalType.DATE)
	private Date dataEncerramento;

	@Column(name = "CodigoDependencia")
	private String codigoDependencia;

	/**
	 * Refers to the institution-municipality link, not the institution alone, even though the
	 * column is named IdInstituicaoFinanceira.
	 */
	@JoinColumn(name = "IdInstituicaoFinanceira")
	private InstituicaoFinanceiraMunicipio instituicaoFinanceira;

	/**
	 * Holds the single current stoppage period as a foreign key. Past periods live in
	 * historicoParalizacao, and nothing here moves one into the other.
	 */
	@JoinColumn(name = "IdPeriodoParalisacao")
	private Periodo periodoParalizacao;

	@JoinColumn(name = "IdEnderecoDependencia")
	private Endereco endereco;

	// para saber o historico de quanto esta dependencia ficou paralizada!
	@ManyToMany(fetch = FetchType.LAZY)
	@JoinTable(name = "r_historico_periodo_paralisacao", joinColumns = @JoinColumn(name = "IdDependencia", referencedColumnName = "IdDependencia"), inverseJoinColumns = @JoinColumn(name = "IdPeriodo", referencedColumnName = "IdPeriodo"))
	private List<Periodo> historicoParalizacao;

	/**
	 * Initialized at declaration so that addContato works on a freshly built instance; the list is
	 * loaded from r_contato_dependencia on first access rather than with the entity.
	 */
	@ManyToMany(fetch = FetchType.LAZY)
	@JoinTable(name = "r_contato_dependencia", joinColumns = @JoinColumn(name = "IdDependencia", referencedColumnName = "IdDependencia"), inverseJoinColumns = @JoinColumn(name = "IdContato", referencedColumnName = "IdContato"))
	private List<Contato> listaContato = new ArrayList<Contato>();

	/**
	 * Sets the history list here so that addHistoricoParalizacao does not hit a null list on a new
	 * instance.
	 */
	public Dependencia() {
		historicoParalizacao = new ArrayList<Periodo>();
	}

	public long getId() {
		return id;
	}

	public void setId(long id) {
		this.id = id;
	}

	public String getExtensaoCnpjProprio() {
		return extensaoCnpjProprio;
	}

	public void setExtensaoCnpjProprio(String extensaoCnpjProprio) {
		this.extensaoCnpjProprio = extensaoCnpjProprio;
	}

	public String getExtensaoCnpjUnificador() {
		return extensaoCnpjUnificador;
	}

	public void setExtensaoCnpjUnificador(String extensaoCnpjUnificador) {
		this.extensaoCnpjUnificador = extensaoCnpjUnificador;
	}

	public String getInscricaoMunicipal() {
		return inscricaoMunicipal;
	}

	public void setInscricaoMunicipal(String inscricaoMunicipal) {
		this.inscricaoMunicipal = inscricaoMunicipal;
	}

	public String getDenominacao() {
		return denominacao;
	}

	public void setDenominacao(String denominacao) {
		this.denominacao = denominacao;
	}

	public TipoDependencia getTipoDependencia() {
		return tipoDependencia;
	}

	public void setTipoDependencia(TipoDependencia tipoDependencia) {
		this.tipoDependencia = tipoDependencia;
	}

	public Date getDataAbertura() {
		return dataAbertura;
	}

	public void setDataAbertura(Date dataAbertura) {
		this.dataAbertura = dataAbertura;
	}

	public Date getDataEncerramento() {
		return dataEncerramento;
	}

	public void setDataEncerramento(Date dataEncerramento) {
		this.dataEncerramento = dataEncerramento;
	}

	public InstituicaoFinanceiraMunicipio getInstituicaoFinanceira() {
		return instituicaoFinanceira;
	}

	public void setInstituicaoFinanceira(
			InstituicaoFinanceiraMunicipio instituicaoFinanceira) {
		this.instituicaoFinanceira = instituicaoFinanceira;
	}

	public Periodo getPeriodoParalizacao() {
		return periodoParalizacao;
	}

	public void setPeriodoParalizacao(Periodo periodoParalizacao) {
		this.periodoParalizacao = periodoParalizacao;
	}

	public Endereco getEndereco() {
		return endereco;
	}

	public void setEndereco(Endereco endereco) {
		this.endereco = endereco;
	}

	/**
	 * Assigns the same field as setHistoricoParalizacao; passing null makes later
	 * addHistoricoParalizacao calls throw NullPointerException.
	 */
	public void setHitoricoParalizacao(List<Periodo> hitoricoParalizacao) {
		this.historicoParalizacao = hitoricoParalizacao;
	}

	/**
	 * Skips null but does not check for duplicates, so a Periodo added twice appears twice in the
	 * list.
	 */
	public void addHistoricoParalizacao(Periodo historicoParalizacao) {
		if (historicoParalizacao != null) {
			this.historicoParalizacao.add(historicoParalizacao);
		}
	}

	/**
	 * Returns the entity's own list, so any change the caller makes to it changes this
	 * Dependencia's contacts.
	 */
	public List<Contato> getListaContato() {
		return listaContato;
	}

	public void setListaContato(List<Contato> listaContato) {
		this.listaContato = listaContato;
	}

	/**
	 * Null contacts are ignored; after setListaContato(null), this call throws
	 * NullPointerException.
	 */
	public void addContato(Contato contato) {
		if (contato != null) {
			this.listaContato.add(contato);
		}
	}

	public String getCodigoDependencia() {
		return codigoDependencia;
	}

	public void setCodigoDependencia(String codigoDependencia) {
		this.codigoDependencia = codigoDependencia;
	}

	/**
	 * Returns the live list, not a copy.
	 */
	public List<Periodo> getHistoricoParalizacao() {
		return historicoParalizacao;
	}

	public void setHistoricoParalizacao(List<Periodo> historicoParalizacao) {
		this.historicoParalizacao = historicoParalizacao;
	}
}
