/*
 * Record layout with five columns: the two shared leading fields plus a numeric service
 * identifier, an optional complementary description and a subtitle code at positions 3 to 5,
 * assigned to module IC. Setters skip null, keeping each constructed Campo in place. getCampos on
 * an instance yields these three fields only.
 */
package br.com.dalritec.desif.dominio.registros.planos;

import br.com.dalritec.desif.dominio.modulos.AbstractModulo;
import br.com.dalritec.desif.dominio.modulos.TipoModuloEnum;
import br.com.dalritec.desif.dominio.registros.registro0000.Reg0000;

public class Plain0300 extends Plain {

	private Campo servicoRemuneravelVariavel;
	private Campo descricaoComplementarServico;
	private Campo codigoSubtitulo;

	/**
	 * Plain reference that reflective Campo listing leaves out, together with reg0000.
	 */
	private AbstractModulo modulo;

	private Reg0000 reg0000;

	public Plain0300() {
		// 5 covers positions 1 and 2 from the base class and positions 3 to 5 set below.
		super(5);
		// Replaces the base default module, which the super call set first.
		this.moduloPertencente = TipoModuloEnum.IC;
		// 3 - Identificador de serviço remunerável variável.
		this.servicoRemuneravelVariavel = new Campo(3, TipoCampo.INTEIRO, "IDTO_SERV_REMN_VARL", 6, true);
		// 4 - Descrição complementar do serviço remunerável variável.
		this.descricaoComplementarServico = new Campo(4, TipoCampo.STRING, "DESC_COMPL_SERV_REMN_VARL", 255, false);
		// 5 - Código do subtítulo.
		this.codigoSubtitulo = new Campo(5, TipoCampo.STRING, "SUB_TITU", 30, true);
	}

	public Campo getServicoRemuneravelVariavel() {
		return servicoRemuneravelVariavel;
	}

	public void setServicoRemuneravelVariavel(Campo servicoRemuneravelVariavel) {
		if (servicoRemuneravelVariavel != null) {
			this.servicoRemuneravelVariavel = servicoRemuneravelVariavel;
		}
	}

	public Campo getDescricaoComplementarServico() {
		return descricaoComplementarServico;
	}

	public void setDescricaoComplementarServico(Campo descricaoComplementarServico) {
		if (descricaoComplementarServico != null) {
			this.descricaoComplementarServico = descricaoComplementarServico;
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

	public void setModulo(AbstractModulo modulo) {
		if (modulo != null) {
			this.modulo = modulo;
		}
	}

	public Reg0000 getReg0000() {
		return reg0000;
	}

	/**
	 * Null leaves the current reference unchanged.
	 */
	public void setReg0000(Reg0000 reg0000) {
		if (reg0000 != null) {
			this.reg0000 = reg0000;
		}
	}
}
