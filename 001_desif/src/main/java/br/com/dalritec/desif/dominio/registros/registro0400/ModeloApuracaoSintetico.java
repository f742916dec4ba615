/*
 * Carries one row of the synthetic assessment report: codigoDependencia, cnpj, codigoDesif and the
 * BigDecimal amounts receita, deducao, baseDeCalculo, incentivo, issqnDevido, issqnARecolher,
 * aliquotaIssqn and valorACompensar. It has only plain accessors, and its values come in through
 * four constructors that differ in which fields they fill. The no-argument constructor empties the
 * strings and zeroes five amounts but leaves issqnDevido, aliquotaIssqn and valorACompensar null,
 * so readers must handle null in those.
 */
package br.com.dalritec.desif.dominio.registros.registro0400;

import java.math.BigDecimal;

public class ModeloApuracaoSintetico {

	private String codigoDependencia;
	private String cnpj;
	private String codigoDesif;
	private BigDecimal receita;
	private BigDecimal deducao;
	private BigDecimal baseDeCalculo;
	private BigDecimal incentivo;
	private BigDecimal issqnARecolher;
	private BigDecimal issqnDevido;
	private BigDecimal aliquotaIssqn;
	private BigDecimal valorACompensar;
	
	public ModeloApuracaoSintetico() {
		this.codigoDependencia = "";
		this.cnpj = "";
		this.codigoDesif = "";
		this.receita = BigDecimal.ZERO;
		this.deducao = BigDecimal.ZERO; 
		this.baseDeCalculo = BigDecimal.ZERO;
		this.incentivo = BigDecimal.ZERO;
		this.issqnARecolher = BigDecimal.ZERO;
	}

	/**
	 * Takes issqnDevido before issqnARecolher; aliquotaIssqn and valorACompensar stay null with
	 * this form.
	 */
	public ModeloApuracaoSintetico(String codigoDependencia, String cnpj, String codigoDesif,
			BigDecimal receita, BigDecimal deducao,
			BigDecimal baseDeCalculo, BigDecimal incentivo, BigDecimal issqnDevido,
			BigDecimal issqnARecolher) {
		super();
		this.codigoDependencia = codigoDependencia;
		this.cnpj = cnpj;
		this.codigoDesif = codigoDesif;
		this.receita = receita;
		this.deducao = deducao;
		this.baseDeCalculo = baseDeCalculo;
		this.incentivo = incentivo;
		this.issqnDevido = issqnDevido;
		this.issqnARecolher = issqnARecolher;
	}
	
	/**
	 * Extends the nine-argument form with aliquotaIssqn and valorACompensar, which are appended
	 * after issqnARecolher.
	 */
	public ModeloApuracaoSintetico(String codigoDependencia, String cnpj, String codigoDesif,
			BigDecimal receita, BigDecimal deducao,
			BigDecimal baseDeCalculo, BigDecimal incentivo, BigDecimal issqnDevido,
			BigDecimal issqnARecolher, BigDecimal aliquotaIssqn, BigDecimal valorACompensar) {
		this(codigoDependencia, cnpj, codigoDesif, receita, deducao, baseDeCalculo, incentivo, issqnDevido, issqnARecolher);
		this.aliquotaIssqn = aliquotaIssqn;
		this.valorACompensar = valorACompensar;
	}

	/**
	 * Totals of one dependency and CNPJ, in the order ApuracaoSinteticoBuscadorPorDependencia selects
	 * them. No DESIF code or rate belongs to a total.
	 */
	public ModeloApuracaoSintetico(String codigoDependencia, String cnpj,
			BigDecimal receita, BigDecimal deducao, BigDecimal baseDeCalculo, BigDecimal incentivo,
			BigDecimal issqnARecolher, BigDecimal valorACompensar, BigDecimal issqnDevido) {
		// Fixes codigoDesif to empty and leaves aliquotaIssqn null; valorACompensar comes before
		// issqnDevido here, so the arguments are reordered when forwarding. A literal null as the
		// third argument would make a call ambiguous against the other nine-argument constructor,
		// since that one takes a String in that position and this one a BigDecimal.
		this(codigoDependencia, cnpj, "", receita, deducao, baseDeCalculo, incentivo, issqnDevido, issqnARecolher);
		this.valorACompensar = valorACompensar;
	}

	public String getCodigoDependencia() {
		return codigoDependencia;
	}

	public void setCodigoDependencia(String codigoDependencia) {
		this.codigoDependencia = codigoDependencia;
	}

	public String getCnpj() {
		return cnpj;
	}

	public void setCnpj(String cnpj) {
		this.cnpj = cnpj;
	}

	public BigDecimal getReceita() {
		return receita;
	}

	public void setReceita(BigDecimal receita) {
		this.receita = receita;
	}

	public BigDecimal getDeducao() {
		return deducao;
	}

	public void setDeducao(BigDecimal deducao) {
		this.deducao = deducao;
	}

	public BigDecimal getBaseDeCalculo() {
		return baseDeCalculo;
	}

	public void setBaseDeCalculo(BigDecimal baseDeCalculo) {
		this.baseDeCalculo = baseDeCalculo;
	}

	public BigDecimal getIncentivo() {
		return incentivo;
	}

	public void setIncentivo(BigDecimal incentivo) {
		this.incentivo = incentivo;
	}

	public BigDecimal getIssqnARecolher() {
		return issqnARecolher;
	}

	public void setIssqnARecolher(BigDecimal issqnARecolher) {
		this.issqnARecolher = issqnARecolher;
	}

	public String getCodigoDesif() {
		return codigoDesif;
	}

	public void setCodigoDesif(String codigoDesif) {
		this.codigoDesif = codigoDesif;
	}

	public BigDecimal getIssqnDevido() {
		return issqnDevido;
	}

	public void setIssqnDevido(BigDecimal issqnDevido) {
		this.issqnDevido = issqnDevido;
	}

	public BigDecimal getAliquotaIssqn() {
		return aliquotaIssqn;
	}

	public void setAliquotaIssqn(BigDecimal aliquotaIssqn) {
		this.aliquotaIssqn = aliquotaIssqn;
	}

	public BigDecimal getValorACompensar() {
		return valorACompensar;
	}

	public void setValorACompensar(BigDecimal valorACompensar) {
		this.valorACompensar = valorACompensar;
	}
	
}
