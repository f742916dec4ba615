/*
 * Holds a record's seven Campo descriptors, indexed 3 to 9, plus a link to an AbstractReg0400, and
 * tags itself with the DC module through the inherited moduloPertencente.
 */
package br.com.dalritec.desif.dominio.registros.planos;

import br.com.dalritec.desif.dominio.modulos.TipoModuloEnum;
import br.com.dalritec.desif.dominio.registros.registro0400.AbstractReg0400;

public class Plain0410 extends Plain {

	private AbstractReg0400 reg0400;
	private Campo codigoDependencia;
	private Campo anoMesCompetencia;
	private Campo conta;
	private Campo saldoInicial;
	private Campo valorDebito;
	private Campo valorCredito;
	private Campo saldoFinal;

	/**
	 * Fields are assigned in the constructor rather than at declaration. super(9) matches the
	 * highest Campo index, which is saldoFinal at 9.
	 */
	public Plain0410() {
		super(9);
		moduloPertencente = TipoModuloEnum.DC;
		codigoDependencia = new Campo(3, TipoCampo.STRING, "COD_DEPE", 15, true);
		anoMesCompetencia = new Campo(4, TipoCampo.STRING, "ANO_MES_CMPE", 6,
				true);
		conta = new Campo(5, TipoCampo.STRING, "CONTA", 30, true);
		saldoInicial = new Campo(6, TipoCampo.MONEY, "SALD_INIC", 19, true);
		valorDebito = new Campo(7, TipoCampo.MONEY, "VALR_DEBT", 19, true);
		valorCredito = new Campo(8, TipoCampo.MONEY, "VALR_CRED", 19, true);
		saldoFinal = new Campo(9, TipoCampo.MONEY, "SALD_FINAL", 19, true);
	}

	public AbstractReg0400 getReg0400() {
		return reg0400;
	}

	/**
	 * Only this setter ignores null. The Campo setters below store whatever they receive,
	 * including null, and the getter then returns that null.
	 */
	public void setReg0400(AbstractReg0400 reg0400) {
		if (reg0400 != null)
			this.reg0400 = reg0400;
	}

	public Campo getCodigoDependencia() {
		return codigoDependencia;
	}

	public void setCodigoDependencia(Campo codDepe) {
		this.codigoDependencia = codDepe;
	}

	public Campo getAnoMesCompetencia() {
		return anoMesCompetencia;
	}

	public void setAnoMesCompetencia(Campo anoMesCmpe) {
		this.anoMesCompetencia = anoMesCmpe;
	}

	public Campo getConta() {
		return conta;
	}

	public void setConta(Campo conta) {
		this.conta = conta;
	}

	public Campo getSaldoInicial() {
		return saldoInicial;
	}

	public void setSaldoInicial(Campo saldInic) {
		this.saldoInicial = saldInic;
	}

	public Campo getValorDebito() {
		return valorDebito;
	}

	public void setValorDebito(Campo valrDebt) {
		this.valorDebito = valrDebt;
	}

	public Campo getValorCredito() {
		return valorCredito;
	}

	public void setValorCredito(Campo valrCred) {
		this.valorCredito = valrCred;
	}

	public Campo getSaldoFinal() {
		return saldoFinal;
	}

	public void setSaldoFinal(Campo saldFinal) {
		this.saldoFinal = saldFinal;
	}

}
