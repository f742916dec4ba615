package br.com.dalritec.desif.dominio.registros.registro0400;

import br.com.dalritec.desif.dominio.declaracoes.TipoConsolidacao;
import br.com.dalritec.desif.dominio.instituicoes.MotivoNaoExigibilidade;
import br.com.dalritec.desif.dominio.registros.AbstractRegistro;
import br.com.dalritec.desif.dominio.registros.RegistroApuracaoIssqn;
import br.com.dalritec.desif.dominio.registros.TipoRegistro;
import br.com.dalritec.desif.dominio.registros.planos.Campo;
import br.com.dalritec.desif.dominio.registros.planos.Plain0440;
import br.com.dalritec.desif.dominio.tributos.Tributacao;

import com.im.imjutil.logging.Logger;
import com.im.imjutil.validation.Convert;

import java.math.BigDecimal;
import java.util.Calendar;
import java.util.Date;
import java.util.Map;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.EnumType;
import javax.persistence.Enumerated;
import javax.persistence.FetchType;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.Lob;
import javax.persistence.ManyToOne;
import javax.persistence.NamedQueries;
import javax.persistence.NamedQuery;
import javax.persistence.Table;
import javax.persistence.Transient;

/**
 * The persistent class for the t_reg_0440 database table.
 */
@Entity
@Table(name = "t_reg_0440")
@NamedQueries({ @NamedQuery(name = "Reg0440.findAll", query = "SELECT r FROM Reg0440 r") })
public class Reg0440 extends AbstractRegistro implements RegistroApuracaoIssqn, Comparable<Reg0440> {
	private static final long serialVersionUID = -7741694076018046935L;

	/** <b>id</b>. POJO: <b>long</b>. */
	@Id
	@GeneratedValue(strategy = GenerationType.IDENTITY)
	@Column(name = "id")
	private long id;

	/** <b>modulo</b>. POJO: <b>long</b>. */
	@Column(name = "id_modulo")
	private long modulo;

	/** <b>reg0400</b>. POJO: <b>Reg0400ApuracaoIssqn</b>. */
	@ManyToOne(fetch = FetchType.EAGER)
	@JoinColumn(name = "id_reg_0400")
	private Reg0400ApuracaoIssqn reg0400;

	/** <b>cnpj</b>. BD: varchar(6); POJO: <b>String</b>. */
	@Column(name = "cnpj", length = 6)
	private String cnpj = "";

	/** <b>tributacao</b>. POJO: <b>Tributacao</b>. */
	@JoinColumn(name = "id_tributacao")
	private Tributacao tributacao;

	/** <b>receitaDeclaradaCnso</b>. BD: decimal(14,2); POJO: <b>BigDecimal</b>. */
	@Column(name = "receita_declarada_cnso", precision = 14, scale = 2)
	private BigDecimal receitaDeclaradaCnso;

	/** <b>deducaoReceitaDeclaradaSubtitulo</b>. BD: decimal(14,2); POJO: <b>BigDecimal</b>. */
	@Column(name = "deducao_receita_declarada_subtitulo", precision = 14, scale = 2)
	private BigDecimal deducaoReceitaDeclaradaSubtitulo;

	/** <b>deducaoReceitaDeclaradaCnso</b>. BD: decimal(14,2); POJO: <b>BigDecimal</b>. */
	@Column(name = "deducao_receita_declarada_cnso", precision = 14, scale = 2)
	private BigDecimal deducaoReceitaDeclaradaCnso;

	/** <b>descricaoDeducao</b>. BD: varchar(255); POJO: <b>String</b>. */
	@Column(name = "descricao_deducao", length = 255)
	private String descricaoDeducao = "";

	/** <b>baseCalculo</b>. BD: decimal(14,2); POJO: <b>BigDecimal</b>. */
	@Column(name = "base_calculo", precision = 14, scale = 2)
	private BigDecimal baseCalculo;

	/** <b>aliquotaIssqn</b>. BD: decimal(14,2); POJO: <b>BigDecimal</b>. */
	@Column(name = "aliquota_issqn", precision = 14, scale = 2)
	private BigDecimal aliquotaIssqn;

	/** <b>valorIssqnDevido</b>. BD: decimal(14,2); POJO: <b>BigDecimal</b>. */
	@Column(name = "valor_issqn_devido", precision = 14, scale = 2)
	private BigDecimal valorIssqnDevido;

	/** <b>valorIssqnRetido</b>. BD: decimal(14,2); POJO: <b>BigDecimal</b>. */
	@Column(name = "valor_issqn_retido", precision = 14, scale = 2)
	private BigDecimal valorIssqnRetido;

	/** <b>valorIncentivoFiscalSubtitulo</b>. BD: decimal(14,2); POJO: <b>BigDecimal</b>. */
	@Column(name = "valor_incentivo_fiscal_subtitulo", precision = 14, scale = 2)
	private BigDecimal valorIncentivoFiscalSubtitulo;

	/** <b>valorIncentivoFiscalIssqnDesif</b>. BD: decimal(14,2); POJO: <b>BigDecimal</b>. */
	@Column(name = "valor_incentivo_fiscal_issqn_desif", precision = 14, scale = 2)
	private BigDecimal valorIncentivoFiscalIssqnDesif;

	/** <b>discriminacaoIncentivoFiscal</b>. BD: varchar(255); POJO: <b>String</b>. */
	@Column(name = "discriminacao_incentivo_fiscal", length = 255)
	private String discriminacaoIncentivoFiscal = "";

	/** <b>discriminacaoCreditoCompensado</b>. POJO: <b>String</b>. */
	@Lob
	@Column(name = "discriminacao_credito_compensado")
	private String discriminacaoCreditoCompensado = "";

	/** <b>competenciaCreditoCompensado</b>. Não persistido. */
	@Transient
	private String competenciaCreditoCompensado = "";

	/** <b>valorCreditoAbater</b>. BD: decimal(14,2); POJO: <b>BigDecimal</b>. */
	@Column(name = "valor_credito_abater", precision = 14, scale = 2)
	private BigDecimal valorCreditoAbater;

	/** <b>valorCreditoCompensado</b>. Não persistido. */
	@Transient
	private BigDecimal valorCreditoCompensado;

	/** <b>valorImpostoRecolhido</b>. BD: decimal(14,2); POJO: <b>BigDecimal</b>. */
	@Column(name = "valor_imposto_recolhido", precision = 14, scale = 2)
	private BigDecimal valorImpostoRecolhido;

	/** <b>motivoNaoExigibilidade</b>. BD: ordinal; POJO: <b>MotivoNaoExigibilidade</b>. */
	@Column(name = "motivo_nao_exigibilidade")
	@Enumerated(EnumType.ORDINAL)
	private MotivoNaoExigibilidade motivoNaoExigibilidade = MotivoNaoExigibilidade.NENHUM;

	/** <b>processoSuspensaoExigibilidade</b>. BD: varchar(20); POJO: <b>String</b>. */
	@Column(name = "processo_suspensao_exigibilidade", length = 20)
	private String processoSuspensaoExigibilidade = "";

	/** <b>issqnRecolhido</b>. BD: decimal(14,2); POJO: <b>BigDecimal</b>. */
	@Column(name = "issqn_recolhido", precision = 14, scale = 2)
	private BigDecimal issqnRecolhido;

	// SETTERS E GETTERS PERSONALIZADOS

	/**
	 * Gera um mapa com os campos tipados da struct correspondente
	 * 
	 * @return Map<String, Campo> mapa com os campos tipados
	 */
	@Override
	public Map<String, Campo> getCampos() {
		// The field map is built lazily from Plain0440 the first time it is found empty. Later
		// calls return the same map already held by the superclass.
		if (super.getCampos().size() == 0) {
			super.alimentaCampos(new Plain0440());
		}
		return super.getCampos();
	}

	@Override
	public int compareTo(Reg0440 o) {
		// Ordering is by id alone, ascending. A null argument sorts before this instance rather
		// than throwing.
		if (o != null) {
			Long id = new Long(this.id);
			// Instances with the same id compare as 0, which matches equals.
			return id.compareTo(new Long(o.id));
		}

		return 1;
	}

	@Override
	public boolean equals(Object obj) {
		// A null or any other type is never equal, since instanceof is false for both.
		if (obj instanceof Reg0440) {
			Reg0440 another = (Reg0440) obj;
			Long id = new Long(this.id);
			// another.id is boxed to a Long here, so the comparison is by value. Two instances
			// that both still have the default id 0 count as equal.
			return id.equals(another.id);
		}

		return false;
	}

	@Override
	public int hashCode() {
		// The hash follows id, as equals does. While an instance sits in a hash-based collection,
		// its id must not change, or it can no longer be found there.
		return (new Long(id)).hashCode();
	}

	/** <b>getId</b> retorna o valor de id */
	@Override
	public long getId() {
		return id;
	}

	/** <b>setId</b> atribui o valor de id */
	@Override
	public void setId(long id) {
		this.id = id;
	}

	/** <b>getReg0400 retorna o valor de reg0400</b> */
	public Reg0400ApuracaoIssqn getReg0400() {
		return reg0400;
	}

	/**
	 * <b>setReg0400</b> Atribui o valor de reg0400 ao atributo em questão, desde que o novo valor seja não nulo.
	 */
	public void setReg0400(Reg0400ApuracaoIssqn reg0400) {
		// A null argument is ignored, so this setter cannot clear the link once set. The same rule
		// holds for every setter below that checks for null.
		if (reg0400 != null) {
			this.reg0400 = reg0400;
		}
	}

	/** <b>getCnpj retorna o valor de cnpj</b> */
	public String getCnpj() {
		return cnpj;
	}

	/**
	 * <b>setCnpj</b> Atribui o valor de cnpj ao atributo em questão.
	 */
	public void setCnpj(String cnpj) {
		// Unlike most setters here, this one accepts null, so the empty-string default can be
		// replaced by null.
		this.cnpj = cnpj;
	}

	/** <b>getTributacao retorna o valor de tributacao</b> */
	public Tributacao getTributacao() {
		return tributacao;
	}

	/**
	 * <b>setTributacao</b> Atribui o valor de tributacao ao atributo em questão, desde que o novo valor seja não nulo.
	 */
	public void setTributacao(Tributacao tributacao) {
		if (tributacao != null) {
			this.tributacao = tributacao;
		}
	}

	/**
	 * <b>getCodigoDesif</b> Retorna o código DESIF correspondente à tributação, ou null se não houver tributação
	 */
	@Override
	public String getCodigoDesif() {
		// Returns null, not an empty string, when no tributacao is set, so callers must check
		// before using the code.
		if (tributacao != null) {
			return tributacao.getCodigoDesif();
		}
		return null;
	}

	/** <b>getReceitaDeclaradaCnso retorna o valor de receitaDeclaradaCnso</b> */
	public BigDecimal getReceitaDeclaradaCnso() {
		return receitaDeclaradaCnso;
	}

	/**
	 * <b>setReceitaDeclaradaCnso</b> Atribui o valor de receitaDeclaradaCnso ao atributo em questão, desde que o novo valor seja não
	 * nulo.
	 */
	public void setReceitaDeclaradaCnso(BigDecimal receitaDeclaradaCnso) {
		if (receitaDeclaradaCnso != null) {
			this.receitaDeclaradaCnso = receitaDeclaradaCnso;
		}
	}

	/**
	 * <b>getDeducaoReceitaDeclaradaSubtitulo retorna o valor de deducaoReceitaDeclaradaSubtitulo</b>
	 */
	public BigDecimal getDeducaoReceitaDeclaradaSubtitulo() {
		return deducaoReceitaDeclaradaSubtitulo;
	}

	/**
	 * <b>setDeducaoReceitaDeclaradaSubtitulo</b> Atribui o valor de deducaoReceitaDeclaradaSubtitulo ao atributo em questão, desde que
	 * o novo valor seja não nulo.
	 */
	public void setDeducaoReceitaDeclaradaSubtitulo(BigDecimal deducaoReceitaDeclaradaSubtitulo) {
		if (deducaoReceitaDeclaradaSubtitulo != null) {
			this.deducaoReceitaDeclaradaSubtitulo = deducaoReceitaDeclaradaSubtitulo;
		}
	}

	/** <b>getDeducaoReceitaDeclaradaCnso retorna o valor de deducaoReceitaDeclaradaCnso</b> */
	public BigDecimal getDeducaoReceitaDeclaradaCnso() {
		return deducaoReceitaDeclaradaCnso;
	}

	/**
	 * <b>setDeducaoReceitaDeclaradaCnso</b> Atribui o valor de deducaoReceitaDeclaradaCnso ao atributo em questão, desde que o novo
	 * valor seja não nulo.
	 */
	public void setDeducaoReceitaDeclaradaCnso(BigDecimal deducaoReceitaDeclaradaCnso) {
		if (deducaoReceitaDeclaradaCnso != null) {
			this.deducaoReceitaDeclaradaCnso = deducaoReceitaDeclaradaCnso;
		}
	}

	/** <b>getDescricaoDeducao retorna o valor de descricaoDeducao</b> */
	public String getDescricaoDeducao() {
		return descricaoDeducao;
	}

	/**
	 * <b>setDescricaoDeducao</b> Atribui o valor de descricaoDeducao ao atributo em questão, desde que o novo valor seja não nulo.
	 */
	public void setDescricaoDeducao(String descricaoDeducao) {
		if (descricaoDeducao != null) {
			this.descricaoDeducao = descricaoDeducao;
		}
	}

	/** <b>getBaseCalculo retorna o valor de baseCalculo</b> */
	public BigDecimal getBaseCalculo() {
		return baseCalculo;
	}

	/**
	 * <b>setBaseCalculo</b> Atribui o valor de baseCalculo ao atributo em questão, desde que o novo valor seja não nulo.
	 */
	public void setBaseCalculo(BigDecimal baseCalculo) {
		if (baseCalculo != null) {
			this.baseCalculo = baseCalculo;
		}
	}

	/** <b>getAliquotaIssqn retorna o valor de aliquotaIssqn</b> */
	@Override
	public BigDecimal getAliquotaIssqn() {
		return aliquotaIssqn;
	}

	/**
	 * <b>setAliquotaIssqn</b> Atribui o valor de aliquotaIssqn ao atributo em questão.
	 */
	public void setAliquotaIssqn(BigDecimal aliquotaIssqn) {
		// Accepts null, so the rate can be cleared; getAliquotaIssqn may then return null.
		this.aliquotaIssqn = aliquotaIssqn;
	}

	/** <b>getValorIssqnDevido retorna o valor de valorIssqnDevido</b> */
	public BigDecimal getValorIssqnDevido() {
		return valorIssqnDevido;
	}

	/**
	 * <b>setValorIssqnDevido</b> Atribui o valor de valorIssqnDevido ao atributo em questão, desde que o novo valor seja não nulo.
	 */
	public void setValorIssqnDevido(BigDecimal valorIssqnDevido) {
		if (valorIssqnDevido != null) {
			this.valorIssqnDevido = valorIssqnDevido;
		}
	}

	/** <b>getValorIssqnRetido retorna o valor de valorIssqnRetido</b> */
	public BigDecimal getValorIssqnRetido() {
		return valorIssqnRetido;
	}

	/**
	 * <b>setValorIssqnRetido</b> Atribui o valor de valorIssqnRetido ao atributo em questão, desde que o novo valor seja não nulo.
	 */
	public void setValorIssqnRetido(BigDecimal valorIssqnRetido) {
		if (valorIssqnRetido != null) {
			this.valorIssqnRetido = valorIssqnRetido;
		}
	}

	/**
	 * <b>getValorIncentivoFiscalSubtitulo retorna o valor de valorIncentivoFiscalSubtitulo</b>
	 */
	public BigDecimal getValorIncentivoFiscalSubtitulo() {
		return valorIncentivoFiscalSubtitulo;
	}

	/**
	 * <b>setValorIncentivoFiscalSubtitulo</b> Atribui o valor de valorIncentivoFiscalSubtitulo ao atributo em questão, desde que o
	 * novo valor seja não nulo.
	 */
	public void setValorIncentivoFiscalSubtitulo(BigDecimal valorIncentivoFiscalSubtitulo) {
		if (valorIncentivoFiscalSubtitulo != null) {
			this.valorIncentivoFiscalSubtitulo = valorIncentivoFiscalSubtitulo;
		}
	}

	/**
	 * <b>getValorIncentivoFiscalIssqnDesif retorna o valor de valorIncentivoFiscalIssqnDesif</b>
	 */
	public BigDecimal getValorIncentivoFiscalIssqnDesif() {
		return valorIncentivoFiscalIssqnDesif;
	}

	/**
	 * <b>setValorIncentivoFiscalIssqnDesif</b> Atribui o valor de valorIncentivoFiscalIssqnDesif ao atributo em questão, desde que o
	 * novo valor seja não nulo.
	 */
	public void setValorIncentivoFiscalIssqnDesif(BigDecimal valorIncentivoFiscalIssqnDesif) {
		if (valorIncentivoFiscalIssqnDesif != null) {
			this.valorIncentivoFiscalIssqnDesif = valorIncentivoFiscalIssqnDesif;
		}
	}

	/** <b>getDiscriminacaoIncentivoFiscal retorna o valor de discriminacaoIncentivoFiscal</b> */
	public String getDiscriminacaoIncentivoFiscal() {
		return discriminacaoIncentivoFiscal;
	}

	/**
	 * <b>setDiscriminacaoIncentivoFiscal</b> Atribui o valor de discriminacaoIncentivoFiscal ao atributo em questão, desde que o novo
	 * valor seja não nulo.
	 */
	public void setDiscriminacaoIncentivoFiscal(String discriminacaoIncentivoFiscal) {
		if (discriminacaoIncentivoFiscal != null) {
			this.discriminacaoIncentivoFiscal = discriminacaoIncentivoFiscal;
		}
	}

	/**
	 * <b>getDiscriminacaoCreditoCompensado retorna o valor de discriminacaoCreditoCompensado</b>
	 */
	public String getDiscriminacaoCreditoCompensado() {
		return discriminacaoCreditoCompensado;
	}

	/**
	 * <b>setDiscriminacaoCreditoCompensado</b> Atribui o valor de discriminacaoCreditoCompensado ao atributo em questão, desde que o
	 * novo valor seja não nulo.
	 */
	public void setDiscriminacaoCreditoCompensado(String discriminacaoCreditoCompensado) {
		if (discriminacaoCreditoCompensado != null) {
			this.discriminacaoCreditoCompensado = discriminacaoCreditoCompensado;
		}
	}

	/**
	 * <b>getCompetenciaCreditoCompensado retorna o valor de competenciaCreditoCompensado</b>
	 */
	public String getCompetenciaCreditoCompensado() {
		return competenciaCreditoCompensado;
	}

	/**
	 * <b>setCompetenciaCreditoCompensado</b> Atribui o valor de competenciaCreditoCompensado ao atributo em questão, desde que o novo
	 * valor seja não nulo.
	 */
	public void setCompetenciaCreditoCompensado(String competenciaCreditoCompensado) {
		// Transient like valorCreditoCompensado, so after a reload it falls back to the empty
		// string. getCompetenciaCreditoCompensadoAsDate then throws on substring.
		if (competenciaCreditoCompensado != null) {
			this.competenciaCreditoCompensado = competenciaCreditoCompensado;
		}
	}

	/** <b>getValorCreditoAbater retorna o valor de valorCreditoAbater</b> */
	public BigDecimal getValorCreditoAbater() {
		return valorCreditoAbater;
	}

	/**
	 * <b>setValorCreditoAbater</b> Atribui o valor de valorCreditoAbater ao atributo em questão.
	 */
	public void setValorCreditoAbater(BigDecimal valorCreditoAbater) {
		// Accepts null, unlike the neighbouring monetary setters, so this value can be cleared.
		this.valorCreditoAbater = valorCreditoAbater;
	}

	/**
	 * <b>getValorCreditoCompensado retorna o valor de valorCreditoCompensado</b>
	 */
	public BigDecimal getValorCreditoCompensado() {
		return valorCreditoCompensado;
	}

	/**
	 * <b>setValorCreditoCompensado</b> Atribui o valor de valorCreditoCompensado ao atributo em questão, desde que o novo valor seja
	 * não nulo.
	 */
	public void setValorCreditoCompensado(BigDecimal valorCreditoCompensado) {
		// This value is transient: it is never stored, so after loading from the database it is
		// null until set again.
		if (valorCreditoCompensado != null) {
			this.valorCreditoCompensado = valorCreditoCompensado;
		}
	}

	/** <b>getValorImpostoRecolhido retorna o valor de valorImpostoRecolhido</b> */
	public BigDecimal getValorImpostoRecolhido() {
		return valorImpostoRecolhido;
	}

	/**
	 * <b>setValorImpostoRecolhido</b> Atribui o valor de valorImpostoRecolhido ao atributo em questão, desde que o novo valor seja
	 * não nulo.
	 */
	public void setValorImpostoRecolhido(BigDecimal valorImpostoRecolhido) {
		if (valorImpostoRecolhido != null) {
			this.valorImpostoRecolhido = valorImpostoRecolhido;
		}
	}

	/**
	 * <b>getMotivoNaoExigibilidade retorna o valor de motivoNaoExigibilidade</b>
	 */
	public MotivoNaoExigibilidade getMotivoNaoExigibilidade() {
		return motivoNaoExigibilidade;
	}

	/**
	 * <b>setMotivoNaoExigibilidade</b> Atribui o valor de motivoNaoExigibilidade ao atributo em questão, desde que o novo valor seja
	 * não nulo.
	 */
	public void setMotivoNaoExigibilidade(MotivoNaoExigibilidade motivoNaoExigibilidade) {
		// The field starts as NENHUM and null is ignored, so it is never null from this class. It
		// is stored by ordinal, so the order of the enum constants fixes the values kept in the
		// table.
		if (motivoNaoExigibilidade != null) {
			this.motivoNaoExigibilidade = motivoNaoExigibilidade;
		}
	}

	/**
	 * <b>getProcessoSuspensaoExigibilidade retorna o valor de processoSuspensaoExigibilidade</b>
	 */
	public String getProcessoSuspensaoExigibilidade() {
		return processoSuspensaoExigibilidade;
	}

	/**
	 * <b>setProcessoSuspensaoExigibilidade</b> Atribui o valor de processoSuspensaoExigibilidade ao atributo em questão, desde que o
	 * novo valor seja não nulo.
	 */
	public void setProcessoSuspensaoExigibilidade(String processoSuspensaoExigibilidade) {
		if (processoSuspensaoExigibilidade != null) {
			this.processoSuspensaoExigibilidade = processoSuspensaoExigibilidade;
		}
	}

	/** <b>getIssqnRecolhido retorna o valor de issqnRecolhido</b> */
	public BigDecimal getIssqnRecolhido() {
		return issqnRecolhido;
	}

	/**
	 * <b>setIssqnRecolhido</b> Atribui o valor de issqnRecolhido ao atributo em questão, desde que o novo valor seja não nulo.
	 */
	public void setIssqnRecolhido(BigDecimal issqnRecolhido) {
		if (issqnRecolhido != null) {
			this.issqnRecolhido = issqnRecolhido;
		}
	}

	// MÉTODOS ESPECIALIZADOS

	/** <b>getTipoRegistro retorna o tipo de registro</b> */
	@Override
	public TipoRegistro getTipoRegistro() {
		// Fixed for this class; it ties the record to the REG_0440 type whatever its contents.
		return TipoRegistro.REG_0440;
	}

	/**
	 * <b>geCodigoDesif retorna sem método auxiliar o codigo
	 * DesIF de tributação</b>
	 */
	public String geCodigoDesif() {
		// Gives the same result as getCodigoDesif without going through it: null when no
		// tributacao is set.
		return (tributacao != null) ? tributacao.getCodigoDesif() : null;
	}

	/**
	 * <b>getCodigoDependencia retorna o valor do codigo dependencia</b>
	 */
	public String getCodigoDependencia() {
		// Returns an empty string rather than null when no reg0400 is linked, unlike the code
		// getters above.
		return (reg0400 != null) ? reg0400.getCodigoDependencia() : "";
	}

	/** <b>getCompetenciaCreditoCompensadoAsDate</b> converte a competência no formato AAAAMM em data */
	public Date getCompetenciaCreditoCompensadoAsDate() {
		// The calendar starts at the current moment, with the day set to the first of the month
		// before year and month are replaced; the time of day comes from when the call runs.
		Calendar c = Calendar.getInstance();
		c.set(Calendar.DAY_OF_MONTH, 1);
		// The competence is read as AAAAMM, so "201403" gives year 2014 and month index 2 (March),
		// because Calendar months count from zero. Everything after the first four characters is
		// taken as the month. There is no try block here, so a string shorter than four characters
		// makes substring throw to the caller.
		c.set(Calendar.YEAR, Convert.toInteger(competenciaCreditoCompensado.substring(0, 4)));
		c.set(Calendar.MONTH, Convert.toInteger(competenciaCreditoCompensado.substring(4)) - 1);

		return c.getTime();
	}

	@Override
	public Date getAnoMesInicioCompetencia() {
		// reg0400 and its reg0000 must both be present. This line is outside the try block, so a
		// missing link throws rather than being logged.
		String competencia = reg0400.getReg0000().getAnoMesInicioCompetencia();

		Calendar c = Calendar.getInstance();
		c.set(Calendar.DAY_OF_MONTH, 1);

		// On a parse failure this only logs and still returns a date. If the year was already set,
		// the month stays the current one; if nothing was set, the first of the current month is
		// returned.
		try {
			c.set(Calendar.YEAR, Convert.toInteger(competencia.substring(0, 4)));
			c.set(Calendar.MONTH, Convert.toInteger(competencia.substring(4)) - 1);
		}
		catch (Exception e) {
			Logger.error("[Reg0440 getAnoMesInicioCompetencia] Data recebida: ", competencia, " - Data gerada: ", c.getTime());
		}

		return c.getTime();
	}

	@Override
	public Date getAnoMesFimCompetencia() {
		// Same precondition as the start competence: reg0400 and its reg0000 must be set, and this
		// line is outside the try block.
		String competencia = reg0400.getReg0000().getAnoMesFimCompetencia();

		Calendar c = Calendar.getInstance();
		c.set(Calendar.DAY_OF_MONTH, 1);

		// Same parsing and fallback as the start competence. A malformed end competence yields a
		// logged error and a partly current date, not an exception.
		try {
			c.set(Calendar.YEAR, Convert.toInteger(competencia.substring(0, 4)));
			c.set(Calendar.MONTH, Convert.toInteger(competencia.substring(4)) - 1);
		}
		catch (Exception e) {
			Logger.error("[Reg0440 getAnoMesFimCompetencia] Data recebida: ", competencia, " - Data gerada: ", c.getTime());
		}

		return c.getTime();
	}

	/** <b>getTipoConsolidacao</b> Retorna o tipo de consolidação do contribuinte */
	public TipoConsolidacao getTipoConsolidacao() {
		// Requires reg0400 and its reg0000 to be set; there is no null check, so a missing link
		// throws.
		return reg0400.getReg0000().getTipoConsolidacao();
	}

	@Override
	public String getCodigoMunicipal() {
		// Goes through getReg0400, but with the same precondition: both links must be set or this
		// throws.
		return getReg0400().getReg0000().getCodigoMunicipal();
	}

	/**
	 * <b>Seta id do módulo</b>
	 * 
	 * @param modulo
	 *            - identificador do módulo
	 */
	public void setModulo(long modulo) {
		this.modulo = modulo;
	}

	/**
	 * <b>Retorna id do módulo</b>
	 * 
	 * @return identificador do módulo
	 */
	public long getModulo() {
		return modulo;
	}

	/**
	 * <b>getCnpjDaInstituicao retorna o CNPJ relativo ao registro de abertura </b>
	 */
	public String getCnpjDaInstituicao() {
		// This is the CNPJ held by reg0000, not the cnpj field of this record; both links must be
		// set.
		return reg0400.getReg0000().getCnpj();
	}
}
