/*
 * Describes one record layout for module DP as ten Campo columns numbered 3 to 12, each built in
 * the constructor. Each column is exposed through a getter and a setter that ignores null, so no
 * column can be cleared after construction. Unlike Plain0440, it holds no link to a parent record.
 */
package br.com.dalritec.desif.dominio.registros.planos;

import br.com.dalritec.desif.dominio.modulos.TipoModuloEnum;

public class Plain1000 extends Plain {
		
	private Campo cnpjPartidaLancamento;
	
	private Campo municipioPartidaLancamento;
	
	private Campo numeroLancamento;
	
	private Campo dataLancamento;
	
	private Campo valorPartidaLancamento;
	
	private Campo codigoSubtitulo;
	
	private Campo tipoPartida;
	
	private Campo eventoContabil;
	
	private Campo municipioVinculo;
	
	private Campo descricaoOperacao;
		
	public Plain1000() {
		// 12 matches the first argument of the last column built below (descricaoOperacao), just
		// as Plain0440 passes 21.
		super(12);
		this.moduloPertencente = TipoModuloEnum.DP;
		// Every column here passes true as the trailing boolean except eventoContabil, the only
		// one passing false.
		this.cnpjPartidaLancamento = new Campo(3, TipoCampo.CNPJ, "CNPJ_CTBL", 14, true);
		this.municipioPartidaLancamento = new Campo(4, TipoCampo.INTEIRO, "COD_MUNC_CTBL", 7, true);
		this.numeroLancamento = new Campo(5, TipoCampo.STRING, "IDTO_LANC", 50, true);
		// dataLancamento is the only DATE column in either layout, with 8 as its second number.
		this.dataLancamento = new Campo(6, TipoCampo.DATE, "DAT_LANC", 8, true);
		this.valorPartidaLancamento = new Campo(7, TipoCampo.MONEY, "VALR_PRDA_LANC", 19, true);
		// codigoSubtitulo is INTEIRO with 30 as its second number, the largest of the INTEIRO
		// columns here, whose others take 7, 1, 3 and 7.
		this.codigoSubtitulo = new Campo(8, TipoCampo.INTEIRO, "SUB_TITU", 30, true);
		this.tipoPartida = new Campo(9, TipoCampo.INTEIRO, "TIPO_PRDA", 1, true);
		this.eventoContabil = new Campo(10, TipoCampo.INTEIRO, "COD_EVTO", 3, false);
		this.municipioVinculo = new Campo(11, TipoCampo.INTEIRO, "MUNC_VINC", 7, true);
		this.descricaoOperacao = new Campo(12, TipoCampo.STRING, "HIST_PRDA", 255, true);
	}

	public Campo getCnpjPartidaLancamento() {
		return cnpjPartidaLancamento;
	}

	/**
	 * A null argument leaves the current Campo in place, the same rule every setter in this class
	 * follows.
	 */
	public void setCnpjPartidaLancamento(Campo cnpjPartidaLancamento) {
		if (cnpjPartidaLancamento != null) {
			this.cnpjPartidaLancamento = cnpjPartidaLancamento;
		}
	}

	public Campo getMunicipioPartidaLancamento() {
		return municipioPartidaLancamento;
	}

	public void setMunicipioPartidaLancamento(Campo municipioPartidaLancamento) {
		if (municipioPartidaLancamento != null) {
			this.municipioPartidaLancamento = municipioPartidaLancamento;
		}
	}

	public Campo getNumeroLancamento() {
		return numeroLancamento;
	}

	public void setNumeroLancamento(Campo numeroLancamento) {
		if (numeroLancamento != null) {
			this.numeroLancamento = numeroLancamento;
		}
	}

	public Campo getDataLancamento() {
		return dataLancamento;
	}

	public void setDataLancamento(Campo dataLancamento) {
		if (dataLancamento != null) {
			this.dataLancamento = dataLancamento;
		}
	}

	public Campo getValorPartidaLancamento() {
		return valorPartidaLancamento;
	}

	public void setValorPartidaLancamento(Campo valorPartidaLancamento) {
		if (valorPartidaLancamento != null) {
			this.valorPartidaLancamento = valorPartidaLancamento;
		}
	}

	public Campo getCodigoSubtitulo() {
		return codigoSubtitulo;
	}

	public void setCodigoSubtitulo(Campo codigoSubtitulo) {
		if (codigoSubtitulo != null) {
			this.codigoSubtitulo = codigoSubtitulo;
		}
	}

	public Campo getTipoPartida() {
		return tipoPartida;
	}

	public void setTipoPartida(Campo tipoPartida) {
		if (tipoPartida != null) {
			this.tipoPartida = tipoPartida;
		}
	}

	public Campo getEventoContabil() {
		return eventoContabil;
	}

	public void setEventoContabil(Campo eventoContabil) {
		if (eventoContabil != null) {
			this.eventoContabil = eventoContabil;
		}
	}

	public Campo getMunicipioVinculo() {
		return municipioVinculo;
	}

	public void setMunicipioVinculo(Campo municipioVinculo) {
		if (municipioVinculo != null) {
			this.municipioVinculo = municipioVinculo;
		}
	}

	public Campo getDescricaoOperacao() {
		return descricaoOperacao;
	}

	public void setDescricaoOperacao(Campo descricaoOperacao) {
		if (descricaoOperacao != null) {
			this.descricaoOperacao = descricaoOperacao;
		}
	}	
	
}
