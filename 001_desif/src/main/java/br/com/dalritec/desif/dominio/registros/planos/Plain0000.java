package br.com.dalritec.desif.dominio.registros.planos;

import br.com.dalritec.desif.dominio.modulos.AbstractModulo;

/**
 * Header record 0000. It has thirteen fields of its own at positions 3 to 15, after the two common
 * ones.
 */
public class Plain0000 extends Plain {

	// 03 CNPJ Cadastro Nacional de Pessoa Jurídica da Instituição.
	private Campo cnpj = new Campo(3, TipoCampo.CNPJ, "CNPJ", 8, true);
	// 04 NOME Nome completo da Instituição.
	private Campo nome = new Campo(4, TipoCampo.STRING, "NOME", 100, true);
	// 05 TIPO_INTI Código do tipo de Instituição.
	private Campo tipoInstituicao = new Campo(5, TipoCampo.STRING, "TIPO_INTI", 1, true);
	// 06 COD_MUNC Código do Município da matriz da Instituição.
	private Campo municipio = new Campo(6, TipoCampo.INTEIRO, "COD_MUNC", 7, true);
	// 07 ANO_MES_INIC_CMPE Ano e mês inicial do período de competência da escrituração.
	private Campo anoMesInicioCompetencia = new Campo(7, TipoCampo.STRING, "ANO_MES_INIC_CMPE", 6, true);
	// 08 ANO_MES_FIM_CMPE Ano e mês final do período de competência da
	// escrituração.
	private Campo anoMesFimCompetencia = new Campo(8, TipoCampo.STRING, "ANO_MES_FIM_CMPE", 6, true);
	// 09 MODU_DECL Código do Módulo para o qual a instituição está
	// remetendo informações.
	private Campo moduloDeclaracao = new Campo(9, TipoCampo.INTEIRO, "MODU_DECL", 1, true);
	// 10 TIPO_DECL Tipo da declaração.
	private Campo tipoDeclaracao = new Campo(10, TipoCampo.INTEIRO, "TIPO_DECL", 1, true);
	// 11 PRTC_DECL_ANTE Protocolo da declaração anterior, caso seja
	// retificador.
	private Campo protocoloDeclaracaoAnterior = new Campo(11, TipoCampo.STRING, "PRTC_DECL_ANTE", 30, false);
	// 12 TIPO_CNSO Código do tipo de consolidação.
	private Campo tipoConsolidacao = new Campo(12, TipoCampo.INTEIRO, "TIPO_CNSO", 1, false);
	// 13 CNPJ_RESP_RCLH CNPJ da instituição responsável pelo recolhimento.
	private Campo cnpjResponsavelRecolhimento = new Campo(13, TipoCampo.CNPJ, "CNPJ_RESP_RCLH", 6, false);
	// 14 IDN_VERSAO Código da Versão do DESIF.
	private Campo versaoDesif = new Campo(14, TipoCampo.STRING, "IDN_VERSAO", 10, true);
	// 15 TIPO_ARRED Código do tipo de arredondamento.
	private Campo tipoArredondamentoValores = new Campo(15, TipoCampo.INTEIRO, "TIPO_ARRED", 1, false);

	/**
	 * This is not a Campo, so getCampos skips it.
	 */
	private AbstractModulo modulo;

	/**
	 * 15 columns, which is 2 common fields plus 13 of its own. The field initializers run after
	 * super(15), so every Campo is in place before any caller sees the object. The module stays
	 * NENHUM because this constructor does not set it.
	 */
	public Plain0000() {
		super(15);
	}

	/**
	 * ANO_MES_INIC_CMPE and ANO_MES_FIM_CMPE are STRING, so getValueConverted returns null for
	 * them. They are handled as plain 6-character text.
	 */
	public Campo getCnpj() {
		return cnpj;
	}

	/**
	 * Like every Campo setter in this class, a null argument is ignored and the current field is
	 * kept.
	 */
	public void setCnpj(Campo cnpj) {
		if (cnpj != null) {
			this.cnpj = cnpj;
		}
	}

	public Campo getNome() {
		return nome;
	}

	public void setNome(Campo nome) {
		if (nome != null) {
			this.nome = nome;
		}
	}

	public Campo getTipoInstituicao() {
		return tipoInstituicao;
	}

	public void setTipoInstituicao(Campo tipoInstituicao) {
		if (tipoInstituicao != null) {
			this.tipoInstituicao = tipoInstituicao;
		}
	}

	public Campo getMunicipio() {
		return municipio;
	}

	public void setMunicipio(Campo municipio) {
		if (municipio != null) {
			this.municipio = municipio;
		}
	}

	public Campo getAnoMesInicioCompetencia() {
		return anoMesInicioCompetencia;
	}

	public void setAnoMesInicioCompetencia(Campo anoMesInicioCompetencia) {
		if (anoMesInicioCompetencia != null) {
			this.anoMesInicioCompetencia = anoMesInicioCompetencia;
		}
	}

	public Campo getAnoMesFimCompetencia() {
		return anoMesFimCompetencia;
	}

	public void setAnoMesFimCompetencia(Campo anoMesFimCompetencia) {
		if (anoMesFimCompetencia != null) {
			this.anoMesFimCompetencia = anoMesFimCompetencia;
		}
	}

	public Campo getModuloDeclaracao() {
		return moduloDeclaracao;
	}

	public void setModuloDeclaracao(Campo moduloDeclaracao) {
		if (moduloDeclaracao != null) {
			this.moduloDeclaracao = moduloDeclaracao;
		}
	}

	public Campo getTipoDeclaracao() {
		return tipoDeclaracao;
	}

	public void setTipoDeclaracao(Campo tipoDeclaracao) {
		if (tipoDeclaracao != null) {
			this.tipoDeclaracao = tipoDeclaracao;
		}
	}

	public Campo getProtocoloDeclaracaoAnterior() {
		return protocoloDeclaracaoAnterior;
	}

	public void setProtocoloDeclaracaoAnterior(Campo protocoloDeclaracaoAnterior) {
		if (protocoloDeclaracaoAnterior != null) {
			this.protocoloDeclaracaoAnterior = protocoloDeclaracaoAnterior;
		}
	}

	public Campo getTipoConsolidacao() {
		return tipoConsolidacao;
	}

	public void setTipoConsolidacao(Campo tipoConsolidacao) {
		if (tipoConsolidacao != null) {
			this.tipoConsolidacao = tipoConsolidacao;
		}
	}

	public Campo getCnpjResponsavelRecolhimento() {
		return cnpjResponsavelRecolhimento;
	}

	public void setCnpjResponsavelRecolhimento(Campo cnpjResponsavelRecolhimento) {
		if (cnpjResponsavelRecolhimento != null) {
			this.cnpjResponsavelRecolhimento = cnpjResponsavelRecolhimento;
		}
	}

	public Campo getVersaoDesif() {
		return versaoDesif;
	}

	public void setVersaoDesif(Campo versaoDesif) {
		if (versaoDesif != null) {
			this.versaoDesif = versaoDesif;
		}
	}

	public Campo getTipoArredondamentoValores() {
		return tipoArredondamentoValores;
	}

	public void setTipoArredondamentoValores(Campo tipoArredondamentoValores) {
		if (tipoArredondamentoValores != null) {
			this.tipoArredondamentoValores = tipoArredondamentoValores;
		}
	}

	public AbstractModulo getModulo() {
		return modulo;
	}

	/**
	 * Unlike the Campo setters, this accepts null and so can clear the module.
	 */
	public void setModulo(AbstractModulo modulo) {
		this.modulo = modulo;
	}
}
