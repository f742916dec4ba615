/*
 * Holds a record's fourteen Campo descriptors, indexed 3 to 16 without gaps, and tags itself with
 * the AM module through the inherited moduloPertencente. Every setter replaces its field only when
 * handed a non-null value. Every getter returns the stored instance, so changes made through a
 * returned Campo alter this object's state.
 */
package br.com.dalritec.desif.dominio.registros.planos;

import br.com.dalritec.desif.dominio.modulos.TipoModuloEnum;

public class Plain0430 extends Plain {

	/**
	 * Not assigned in the constructor, so getReg0400 returns null until setReg0400 receives a
	 * non-null Campo.
	 */
	private Campo reg0400;
	private Campo codigoDependencia;
	private Campo codigoSubtitulo;
	private Campo tributacao;
	private Campo valorTotalCreditoSubtitulo;
	private Campo valorTotalDebitoSubtitulo;
	private Campo receitaDeclarada;
	private Campo deducoesReceitaDeclarada;
	private Campo discriminacoesDeducoes;
	private Campo baseCalculo;
	private Campo aliquotaIssqn;
	private Campo valorIncentivoFiscal;
	private Campo discriminacaoIncentivoFiscal;
	private Campo motivoNaoExigibilidade;
	private Campo processoSuspensaoExigibilidade;

	public Plain0430() {
		// 16 matches the last Campo index, processoSuspensaoExigibilidade, so a new field appended
		// after it would need this value raised to keep the pattern shared by the other Plain
		// subclasses.
		super(16);
		moduloPertencente = TipoModuloEnum.AM;
		codigoDependencia = new Campo(3, TipoCampo.STRING, "COD_DEPE", 15, true);
		codigoSubtitulo = new Campo(4, TipoCampo.STRING, "SUB_TITU", 30, true);
		tributacao = new Campo(5, TipoCampo.INTEIRO, "COD_TRIB_DES_IF", 20,
				true);
		valorTotalCreditoSubtitulo = new Campo(6, TipoCampo.MONEY,
				"VALR_CRED_MENS", 19, true);
		valorTotalDebitoSubtitulo = new Campo(7, TipoCampo.MONEY,
				"VALR_DEBT_MENS", 19, true);
		receitaDeclarada = new Campo(8, TipoCampo.MONEY, "RECE_DECL", 19, true);
		// Six Campos here pass false as the last argument: deducoesReceitaDeclarada,
		// discriminacoesDeducoes, valorIncentivoFiscal, discriminacaoIncentivoFiscal,
		// motivoNaoExigibilidade and processoSuspensaoExigibilidade. All the others pass true.
		deducoesReceitaDeclarada = new Campo(9, TipoCampo.MONEY,
				"DEDU_RECE_DECL", 19, false);
		discriminacoesDeducoes = new Campo(10, TipoCampo.STRING, "DESC_DEDU",
				255, false);
		baseCalculo = new Campo(11, TipoCampo.MONEY, "BASE_CALC", 19, true);
		// aliquotaIssqn is the only DECIMAL Campo in this class, while the amounts around it use
		// MONEY.
		aliquotaIssqn = new Campo(12, TipoCampo.DECIMAL, "ALIQ_ISSQN", 8, true);
		valorIncentivoFiscal = new Campo(13, TipoCampo.MONEY, "INCT_FISC", 19,
				false);
		discriminacaoIncentivoFiscal = new Campo(14, TipoCampo.STRING,
				"DESC_INCT_FISC", 255, false);
		motivoNaoExigibilidade = new Campo(15, TipoCampo.INTEIRO,
				"MOTV_NAO_EXIG", 1, false);
		processoSuspensaoExigibilidade = new Campo(16, TipoCampo.STRING,
				"PROC_MOTV_NAO_EXIG", 20, false);
	}

	public Campo getCodigoDependencia() {
		return codigoDependencia;
	}

	public void setCodigoDependencia(Campo codigoDependencia) {
		if (codigoDependencia != null)
			this.codigoDependencia = codigoDependencia;
	}

	public Campo getCodigoSubtitulo() {
		return codigoSubtitulo;
	}

	public void setCodigoSubtitulo(Campo codigoSubtitulo) {
		if (codigoSubtitulo != null)
			this.codigoSubtitulo = codigoSubtitulo;
	}

	public Campo getTributacao() {
		return tributacao;
	}

	public void setTributacao(Campo tributacao) {
		if (tributacao != null)
			this.tributacao = tributacao;
	}

	public Campo getValorTotalCreditoSubtitulo() {
		return valorTotalCreditoSubtitulo;
	}

	public void setValorTotalCreditoSubtitulo(Campo valorTotalCreditoSubtitulo) {
		if (valorTotalCreditoSubtitulo != null)
			this.valorTotalCreditoSubtitulo = valorTotalCreditoSubtitulo;
	}

	public Campo getValorTotalDebitoSubtitulo() {
		return valorTotalDebitoSubtitulo;
	}

	public void setValorTotalDebitoSubtitulo(Campo valorTotalDebitoSubtitulo) {
		if (valorTotalDebitoSubtitulo != null)
			this.valorTotalDebitoSubtitulo = valorTotalDebitoSubtitulo;
	}

	public Campo getReceitaDeclarada() {
		return receitaDeclarada;
	}

	public void setReceitaDeclarada(Campo receitaDeclarada) {
		if (receitaDeclarada != null)
			this.receitaDeclarada = receitaDeclarada;
	}

	public Campo getDeducoesReceitaDeclarada() {
		return deducoesReceitaDeclarada;
	}

	public void setDeducoesReceitaDeclarada(Campo deducoesReceitaDeclarada) {
		if (deducoesReceitaDeclarada != null)
			this.deducoesReceitaDeclarada = deducoesReceitaDeclarada;
	}

	/**
	 * Accessor pairs do not follow field order: aliquotaIssqn comes before baseCalculo, and
	 * discriminacoesDeducoes and reg0400 come last, so find them by name rather than position.
	 */
	public Campo getAliquotaIssqn() {
		return aliquotaIssqn;
	}

	public void setAliquotaIssqn(Campo aliquotaIssqn) {
		if (aliquotaIssqn != null)
			this.aliquotaIssqn = aliquotaIssqn;
	}

	public Campo getBaseCalculo() {
		return baseCalculo;
	}

	public void setBaseCalculo(Campo baseCalculo) {
		if (baseCalculo != null)
			this.baseCalculo = baseCalculo;
	}

	public Campo getValorIncentivoFiscal() {
		return valorIncentivoFiscal;
	}

	public void setValorIncentivoFiscal(Campo valorIncentivoFiscal) {
		if (valorIncentivoFiscal != null)
			this.valorIncentivoFiscal = valorIncentivoFiscal;
	}

	public Campo getDiscriminacaoIncentivoFiscal() {
		return discriminacaoIncentivoFiscal;
	}

	public void setDiscriminacaoIncentivoFiscal(
			Campo discriminacaoIncentivoFiscal) {
		if (discriminacaoIncentivoFiscal != null)
			this.discriminacaoIncentivoFiscal = discriminacaoIncentivoFiscal;
	}

	public Campo getMotivoNaoExigibilidade() {
		return motivoNaoExigibilidade;
	}

	public void setMotivoNaoExigibilidade(Campo motivoNaoExigibilidade) {
		if (motivoNaoExigibilidade != null)
			this.motivoNaoExigibilidade = motivoNaoExigibilidade;
	}

	public Campo getProcessoSuspensaoExigibilidade() {
		return processoSuspensaoExigibilidade;
	}

	public void setProcessoSuspensaoExigibilidade(
			Campo processoSuspensaoExigibilidade) {
		if (processoSuspensaoExigibilidade != null)
			this.processoSuspensaoExigibilidade = processoSuspensaoExigibilidade;
	}

	public Campo getDiscriminacoesDeducoes() {
		return discriminacoesDeducoes;
	}

	public void setDiscriminacoesDeducoes(Campo discriminacoesDeducoes) {
		if (discriminacoesDeducoes != null)
			this.discriminacoesDeducoes = discriminacoesDeducoes;
	}

	public Campo getReg0400() {
		return reg0400;
	}

	/**
	 * Ignoring null means this link can be replaced once set but never removed through the setter.
	 */
	public void setReg0400(Campo reg0400) {
		if (reg0400 != null)
			this.reg0400 = reg0400;
	}

}
