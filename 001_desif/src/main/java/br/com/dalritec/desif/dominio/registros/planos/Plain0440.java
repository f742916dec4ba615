/*
 * Describes one record layout for module AM as twenty-one Campo columns plus an optional link to a
 * parent AbstractReg0400. The constructor builds every column, passing each a number, a TipoCampo,
 * a name, a second number and a boolean. Callers then read each column through its getter and may
 * swap it through its setter. Every setter in the class ignores null, so a value that has been
 * stored can be replaced but never cleared. The reg0400 link is not built by the constructor, so
 * it starts null and stays null until a non-null parent is set.
 */
package br.com.dalritec.desif.dominio.registros.planos;

import br.com.dalritec.desif.dominio.modulos.TipoModuloEnum;
import br.com.dalritec.desif.dominio.registros.registro0400.AbstractReg0400;

public class Plain0440 extends Plain {
	
	/**
	 * Unlike the Campo fields, this is not created in the constructor, so getReg0400 returns null
	 * until setReg0400 receives a non-null value.
	 */
	private AbstractReg0400 reg0400;

	private Campo cnpj;
	
	private Campo tributacao;
	
	private Campo receitaDeclaradaCnso;
	
	private Campo deducaoReceitaDeclaradaSubtitulo;
	
	private Campo deducaoReceitaDeclaradaCnso;
	
	private Campo descricaoDeducao;
	
	private Campo baseCalculo;
	
	private Campo aliquotaIssqn;
	
	private Campo valorIssqnDevido;
	
	private Campo valorIssqnRetido;
	
	private Campo valorIncentivoFiscalSubtitulo;
	
	private Campo valorIncentivoFiscalIssqnDesif;
	
	private Campo discriminacaoIncentivoFiscal;
	
	private Campo valorCreditoAbater;
	
	private Campo discriminacaoCreditoCompensado;
	
	private Campo competenciaCreditoCompensado;
	
	private Campo valorCreditoCompensado;
	
	private Campo valorImpostoRecolhido;
	
	private Campo motivoNaoExigibilidade;
	
	private Campo processoSuspensaoExigibilidade;
			
	private Campo issqnRecolhido;
	
	public Plain0440() {
		// The 21 passed up equals the highest first argument given to any Campo below
		// (issqnRecolhido); Plain1000 follows the same pattern with 12 and its last column.
		super(21);
		// moduloPertencente is an inherited field assigned directly here; this layout marks AM,
		// while Plain1000 marks DP.
		this.moduloPertencente = TipoModuloEnum.AM;
		// The trailing boolean is true only for cnpj, receitaDeclaradaCnso, baseCalculo,
		// aliquotaIssqn and valorIssqnDevido; every other column in this layout passes false.
		this.cnpj = new Campo(3, TipoCampo.CNPJ, "CNPJ", 6, true);
		this.tributacao = new Campo(4, TipoCampo.INTEIRO, "COD_TRIB_DES_IF", 20, false);
		this.receitaDeclaradaCnso = new Campo(5, TipoCampo.MONEY, "RECE_DECL_CNSO", 19, true);
		this.deducaoReceitaDeclaradaSubtitulo = new Campo(6, TipoCampo.MONEY, "DEDU_RECE_DECL_SUB_TITU", 19, false);
		this.deducaoReceitaDeclaradaCnso = new Campo(7, TipoCampo.MONEY, "DEDU_RECE_DECL_CNSO", 19, false);
		// The description columns descricaoDeducao, discriminacaoIncentivoFiscal and
		// discriminacaoCreditoCompensado take 255 as second number, while the other two STRING
		// columns take 6 and 20.
		this.descricaoDeducao = new Campo(8, TipoCampo.STRING, "DESC_DEDU", 255, false);
		this.baseCalculo = new Campo(9, TipoCampo.MONEY, "BASE_CALC", 19, true);
		// aliquotaIssqn is the only DECIMAL column here, with 8 as its second number against 19
		// for each MONEY column.
		this.aliquotaIssqn = new Campo(10, TipoCampo.DECIMAL, "ALIQ_ISSQN", 8, true);
		this.valorIssqnDevido = new Campo(11, TipoCampo.MONEY, "VALR_ISSQN_DEVD", 19, true);
		this.valorIssqnRetido = new Campo(12, TipoCampo.MONEY, "VALR_ISSQN_RETD", 19, false);
		this.valorIncentivoFiscalSubtitulo = new Campo(13, TipoCampo.MONEY, "INCT_FISC_SUB_TITU", 19, false);
		this.valorIncentivoFiscalIssqnDesif = new Campo(14, TipoCampo.MONEY, "INCT_FISC", 19, false);
		this.discriminacaoIncentivoFiscal = new Campo(15, TipoCampo.STRING, "DESC_INCT_FISC", 255, false);
		this.valorCreditoAbater = new Campo(16, TipoCampo.MONEY, "VALR_A_CMPN", 19, false);
		// This column and the next two all pass 17 as the first argument, so after them the
		// numbering resumes at 18 with valorImpostoRecolhido.
		this.discriminacaoCreditoCompensado = new Campo(17, TipoCampo.STRING, "ORIG_CRED_A_CMPN", 255, false);
		this.competenciaCreditoCompensado = new Campo(17, TipoCampo.STRING, "CMPE_ORIG_CRED", 6, false);
		this.valorCreditoCompensado = new Campo(17, TipoCampo.MONEY, "VALR_ORIG_CRED", 19, false);
		this.valorImpostoRecolhido = new Campo(18, TipoCampo.MONEY, "VALR_ISSQN_RCLH", 19, false);
		// Its second number, 1, is the smallest in this layout.
		this.motivoNaoExigibilidade = new Campo(19, TipoCampo.INTEIRO, "MOTV_NAO_EXIG", 1, false);
		this.processoSuspensaoExigibilidade = new Campo(20, TipoCampo.STRING, "PROC_MOTV_NAO_EXIG", 20, false);
		this.issqnRecolhido = new Campo(21, TipoCampo.MONEY, "ISSQN_A_RELH", 19, false);
	}

	/**
	 * Returns the stored Campo reference itself, so changes made through it are seen by anything
	 * else reading this record.
	 */
	public Campo getCnpj() {
		return this.cnpj;
	}

	/**
	 * A null argument is ignored and the current Campo stays, so a column cannot be reset to null
	 * through this or any other setter here.
	 */
	public void setCnpj(Campo cnpj) {
		if (cnpj != null) {
			this.cnpj = cnpj;
		}
	}

	public Campo getTributacao() {
		return this.tributacao;
	}

	public void setTributacao(Campo tributacao) {
		if (tributacao != null) {
			this.tributacao = tributacao;
		}
	}

	public Campo getReceitaDeclaradaCnso() {
		return this.receitaDeclaradaCnso;
	}

	public void setReceitaDeclaradaCnso(Campo receitaDeclaradaCnso) {
		if (receitaDeclaradaCnso != null) {
			this.receitaDeclaradaCnso = receitaDeclaradaCnso;
		}
	}

	public Campo getDeducaoReceitaDeclaradaSubtitulo() {
		return this.deducaoReceitaDeclaradaSubtitulo;
	}

	public void setDeducaoReceitaDeclaradaSubtitulo(Campo deducaoReceitaDeclaradaSubtitulo) {
		if (deducaoReceitaDeclaradaSubtitulo  != null) {
			this.deducaoReceitaDeclaradaSubtitulo = deducaoReceitaDeclaradaSubtitulo;
		}
	}

	public Campo getDeducaoReceitaDeclaradaCnso() {
		return this.deducaoReceitaDeclaradaCnso;
	}

	public void setDeducaoReceitaDeclaradaCnso(Campo deducaoReceitaDeclaradaCnso) {
		if (deducaoReceitaDeclaradaCnso  != null) {
			this.deducaoReceitaDeclaradaCnso = deducaoReceitaDeclaradaCnso;
		}
	}

	public Campo getDescricaoDeducao() {
		return this.descricaoDeducao;
	}

	public void setDescricaoDeducao(Campo descricaoDeducao) {
		if (descricaoDeducao  != null) {
			this.descricaoDeducao = descricaoDeducao;
		}
	}

	public Campo getBaseCalculo() {
		return this.baseCalculo;
	}

	public void setBaseCalculo(Campo baseCalculo) {
		if (baseCalculo  != null) {
			this.baseCalculo = baseCalculo;
		}
	}

	public Campo getAliquotaIssqn() {
		return this.aliquotaIssqn;
	}

	public void setAliquotaIssqn(Campo aliquotaIssqn) {
		if (aliquotaIssqn  != null) {
			this.aliquotaIssqn = aliquotaIssqn;
		}
	}

	public Campo getValorIssqnDevido() {
		return this.valorIssqnDevido;
	}

	public void setValorIssqnDevido(Campo valorIssqnDevido) {
		if (valorIssqnDevido  != null) {
			this.valorIssqnDevido = valorIssqnDevido;
		}
	}

	public Campo getValorIssqnRetido() {
		return this.valorIssqnRetido;
	}

	public void setValorIssqnRetido(Campo valorIssqnRetido) {
		if (valorIssqnRetido  != null) {
			this.valorIssqnRetido = valorIssqnRetido;
		}
	}

	public Campo getValorIncentivoFiscalSubtitulo() {
		return this.valorIncentivoFiscalSubtitulo;
	}

	public void setValorIncentivoFiscalSubtitulo(Campo valorIncentivoFiscalSubtitulo) {
		if (valorIncentivoFiscalSubtitulo  != null) {
			this.valorIncentivoFiscalSubtitulo = valorIncentivoFiscalSubtitulo;
		}
	}

	public Campo getValorIncentivoFiscalIssqnDesif() {
		return this.valorIncentivoFiscalIssqnDesif;
	}

	public void setValorIncentivoFiscalIssqnDesif(Campo valorIncentivoFiscalIssqnDesif) {
		if (valorIncentivoFiscalIssqnDesif  != null) {
			this.valorIncentivoFiscalIssqnDesif = valorIncentivoFiscalIssqnDesif;
		}
	}

	public Campo getDiscriminacaoIncentivoFiscal() {
		return this.discriminacaoIncentivoFiscal;
	}

	public void setDiscriminacaoIncentivoFiscal(Campo discriminacaoIncentivoFiscal) {
		if (discriminacaoIncentivoFiscal  != null) {
			this.discriminacaoIncentivoFiscal = discriminacaoIncentivoFiscal;
		}
	}

	public Campo getValorCreditoAbater() {
		return this.valorCreditoAbater;
	}

	public void setValorCreditoAbater(Campo valorCreditoAbater) {
		if (valorCreditoAbater  != null) {
			this.valorCreditoAbater = valorCreditoAbater;
		}
	}

	public Campo getDiscriminacaoCreditoCompensado() {
		return this.discriminacaoCreditoCompensado;
	}

	public void setDiscriminacaoCreditoCompensado(Campo discriminacaoCreditoCompensado) {
		if (discriminacaoCreditoCompensado  != null) {
			this.discriminacaoCreditoCompensado = discriminacaoCreditoCompensado;
		}
	}

	public Campo getCompetenciaCreditoCompensado() {
		return this.competenciaCreditoCompensado;
	}

	public void setCompetenciaCreditoCompensado(Campo competenciaCreditoCompensado) {
		if (competenciaCreditoCompensado  != null) {
			this.competenciaCreditoCompensado = competenciaCreditoCompensado;
		}
	}

	public Campo getValorCreditoCompensado() {
		return this.valorCreditoCompensado;
	}

	public void setValorCreditoCompensado(Campo valorCreditoCompensado) {
		if (valorCreditoCompensado  != null) {
			this.valorCreditoCompensado = valorCreditoCompensado;
		}
	}

	public Campo getValorImpostoRecolhido() {
		return this.valorImpostoRecolhido;
	}

	public void setValorImpostoRecolhido(Campo valorImpostoRecolhido) {
		if (valorImpostoRecolhido  != null) {
			this.valorImpostoRecolhido = valorImpostoRecolhido;
		}
	}

	public Campo getMotivoNaoExigibilidade() {
		return this.motivoNaoExigibilidade;
	}

	public void setMotivoNaoExigibilidade(Campo motivoNaoExigibilidade) {
		if (motivoNaoExigibilidade  != null) {
			this.motivoNaoExigibilidade = motivoNaoExigibilidade;
		}
	}

	public Campo getProcessoSuspensaoExigibilidade() {
		return this.processoSuspensaoExigibilidade;
	}

	public void setProcessoSuspensaoExigibilidade(Campo processoSuspensaoExigibilidade) {
		if (processoSuspensaoExigibilidade  != null) {
			this.processoSuspensaoExigibilidade = processoSuspensaoExigibilidade;
		}
	}

	public Campo getIssqnRecolhido() {
		return this.issqnRecolhido;
	}

	public void setIssqnRecolhido(Campo issqnRecolhido) {
		if (issqnRecolhido  != null) {
			this.issqnRecolhido = issqnRecolhido;
		}
	}

	/**
	 * Null until setReg0400 has been called with a non-null parent.
	 */
	public AbstractReg0400 getReg0400() {
		return this.reg0400;
	}

	/**
	 * Once a parent is stored it can be replaced by another, but passing null leaves it in place.
	 */
	public void setReg0400(AbstractReg0400 reg0400) {
		if (reg0400  != null) {
			this.reg0400 = reg0400;
		}
	}	

}
