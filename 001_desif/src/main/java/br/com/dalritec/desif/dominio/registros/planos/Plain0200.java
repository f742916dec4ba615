/*
 * Record layout with five columns: the two shared leading fields plus a tariff code, an optional
 * description and a subtitle code at positions 3 to 5, assigned to module IC. Setters ignore null
 * arguments, so the fields built in the constructor are never replaced by null. getCampos on an
 * instance yields only the three fields declared here.
 */
package br.com.dalritec.desif.dominio.registros.planos;

import br.com.dalritec.desif.dominio.modulos.AbstractModulo;
import br.com.dalritec.desif.dominio.modulos.TipoModuloEnum;
import br.com.dalritec.desif.dominio.registros.registro0000.Reg0000;

public class Plain0200 extends Plain {

	private Campo codigoTarifaInstituicao;
	private Campo descricaoTarifa;
	private Campo codigoSubtitulo;

	/**
	 * Not a Campo, so reflective field listing skips it, as it does reg0000.
	 */
	private AbstractModulo modulo;

	private Reg0000 reg0000;

	public Plain0200() {
		// 5 is 2 inherited columns plus the 3 declared here, matching the last position used.
		super(5);
		this.moduloPertencente = TipoModuloEnum.IC;
		// 3 - Código da tarifa da Instituição.
		this.codigoTarifaInstituicao = new Campo(3, TipoCampo.STRING, "IDTO_TARI", 20, true);
		// 4 - Preenchimento OPCIONAL. Descrição da tarifa.
		this.descricaoTarifa = new Campo(4, TipoCampo.STRING, "DESC_TARI", 100, false);
		// 5 - Código do subtítulo.
		this.codigoSubtitulo = new Campo(5, TipoCampo.STRING, "SUB_TITU", 30, true);
	}

	public Campo getCodigoTarifaInstituicao() {
		return codigoTarifaInstituicao;
	}

	public void setCodigoTarifaInstituicao(Campo codigoTarifaInstituicao) {
		if (codigoTarifaInstituicao != null) {
			this.codigoTarifaInstituicao = codigoTarifaInstituicao;
		}
	}

	public Campo getDescricaoTarifa() {
		return descricaoTarifa;
	}

	public void setDescricaoTarifa(Campo descricaoTarifa) {
		if (descricaoTarifa != null) {
			this.descricaoTarifa = descricaoTarifa;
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

	public AbstractModulo getModulo() {
		return modulo;
	}

	/**
	 * Ignores null, so an assigned module stays until another one replaces it.
	 */
	public void setModulo(AbstractModulo modulo) {
		if (modulo != null) {
			this.modulo = modulo;
		}
	}

	public Reg0000 getReg0000() {
		return reg0000;
	}

	public void setReg0000(Reg0000 reg0000) {
		if (reg0000 != null) {
			this.reg0000 = reg0000;
		}
	}
}
