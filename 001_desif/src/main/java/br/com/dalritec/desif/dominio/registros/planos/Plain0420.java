/*
 * Holds a record's six Campo descriptors, indexed 3 to 8, with a link to an AbstractReg0400, and
 * tags itself with the DC module through the inherited moduloPertencente. Every setter skips null
 * arguments, and every getter returns the stored instance itself.
 */
package br.com.dalritec.desif.dominio.registros.planos;

import br.com.dalritec.desif.dominio.modulos.TipoModuloEnum;
import br.com.dalritec.desif.dominio.registros.registro0400.AbstractReg0400;

public class Plain0420 extends Plain {

	private AbstractReg0400 reg0400;
	/**
	 * These Campo fields are public, so other code can assign them directly and bypass the
	 * setters' null guard; a null written that way is then returned by the getters.
	 */
	public Campo codigoDependencia;
	public Campo anoMesCompetencia;
	public Campo descricaoReceitaRateada;
	public Campo valorReceitaRateado;
	public Campo tipoPartida;
	public Campo eventoContabil;

	public Plain0420() {
		// The 8 passed to super equals the highest Campo index, which is eventoContabil at 8.
		super(8);
		moduloPertencente = TipoModuloEnum.DC;
		codigoDependencia = new Campo(3, TipoCampo.STRING, "COD_DEPE", 15, true);
		anoMesCompetencia = new Campo(4, TipoCampo.STRING, "ANO_MES_CMPE", 6,
				true);
		descricaoReceitaRateada = new Campo(5, TipoCampo.STRING, "DESC_RATE",
				255, true);
		valorReceitaRateado = new Campo(6, TipoCampo.MONEY, "VALR_RATE", 19,
				true);
		tipoPartida = new Campo(7, TipoCampo.INTEIRO, "TIPO_PRDA", 1, true);
		eventoContabil = new Campo(8, TipoCampo.INTEIRO, "COD_EVTO", 3, true);
	}

	public AbstractReg0400 getReg0400() {
		return reg0400;
	}

	/**
	 * Because null is ignored, reg0400 stays null only until the first non-null value arrives and
	 * cannot be cleared afterwards.
	 */
	public void setReg0400(AbstractReg0400 reg0400) {
		if (reg0400 != null)
			this.reg0400 = reg0400;
	}

	public Campo getCodigoDependencia() {
		return codigoDependencia;
	}

	public void setCodigoDependencia(Campo codigoDependencia) {
		if (codigoDependencia != null)
			this.codigoDependencia = codigoDependencia;
	}

	public Campo getAnoMesCompetencia() {
		return anoMesCompetencia;
	}

	public void setAnoMesCompetencia(Campo anoMesCompetencia) {
		if (anoMesCompetencia != null)
			this.anoMesCompetencia = anoMesCompetencia;
	}

	public Campo getDescricaoReceitaRateada() {
		return descricaoReceitaRateada;
	}

	public void setDescricaoReceitaRateada(Campo descricaoReceitaRateada) {
		if (descricaoReceitaRateada != null)
			this.descricaoReceitaRateada = descricaoReceitaRateada;
	}

	public Campo getValorReceitaRateado() {
		return valorReceitaRateado;
	}

	public void setValorReceitaRateado(Campo valorReceitaRateado) {
		if (valorReceitaRateado != null)
			this.valorReceitaRateado = valorReceitaRateado;
	}

	public Campo getTipoPartida() {
		return tipoPartida;
	}

	public void setTipoPartida(Campo tipoPartida) {
		if (tipoPartida != null)
			this.tipoPartida = tipoPartida;
	}

	public Campo getEventoContabil() {
		return eventoContabil;
	}

	public void setEventoContabil(Campo eventoContabil) {
		if (eventoContabil != null)
			this.eventoContabil = eventoContabil;
	}

}
