/*
 * Record layout with eight columns: the two shared leading fields plus six account fields at
 * positions 3 to 8, assigned to module IC. Setters ignore null, so its six Campo fields stay
 * non-null once built. The module and Reg0000 links are plain references that reflective field
 * listing skips.
 */
package br.com.dalritec.desif.dominio.registros.planos;

import br.com.dalritec.desif.dominio.modulos.AbstractModulo;
import br.com.dalritec.desif.dominio.modulos.TipoModuloEnum;
import br.com.dalritec.desif.dominio.registros.registro0000.Reg0000;

public class Plain0100 extends Plain {

	private Campo conta;
	private Campo nome;
	private Campo descricaoConta;
	private Campo contaSuperior;
	private Campo contaCosif;
	private Campo tributacao;

	/**
	 * Not a Campo, so getCampos leaves it out and getCampo returns null for it; the same holds for
	 * reg0000.
	 */
	private AbstractModulo modulo;

	private Reg0000 reg0000;

	public Plain0100() {
		// 8 matches the highest position assigned below: 2 inherited columns plus 6 declared here.
		super(8);
		// Overrides the default module set by the base constructor.
		this.moduloPertencente = TipoModuloEnum.IC;
		// 3 - Código da conta. Preenchimento obrigatório.
		this.conta = new Campo(3, TipoCampo.STRING, "CONTA", 30, true);
		// 4 - Nome da conta. Preenchimento obrigatório.
		this.nome = new Campo(4, TipoCampo.STRING, "NOME", 100, true);
		// 5 - Descrição detalhada do conteúdo da conta.
		this.descricaoConta = new Campo(5, TipoCampo.STRING, "DESC_CONTA", 600, false);
		// 6 - Preenchimento OPCIONAL. Código da conta superior.
		this.contaSuperior = new Campo(6, TipoCampo.INTEIRO, "CONTA_SUPE", 30, false);
		// 7 - Código da conta no Plano de Contas COSIF.
		this.contaCosif = new Campo(7, TipoCampo.INTEIRO, "CONTA_COSIF", 20, true);
		// 8 - Preenchimento OPCIONAL. Código de tributação DES-IF.
		this.tributacao = new Campo(8, TipoCampo.INTEIRO, "COD_TRIB_DES_IF", 20, false);
	}

	public Campo getConta() {
		return conta;
	}

	public void setConta(Campo conta) {
		if (conta != null) {
			this.conta = conta;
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

	public Campo getDescricaoConta() {
		return descricaoConta;
	}

	public void setDescricaoConta(Campo descricaoConta) {
		if (descricaoConta != null) {
			this.descricaoConta = descricaoConta;
		}
	}

	public Campo getContaSuperior() {
		return contaSuperior;
	}

	public void setContaSuperior(Campo contaSuperior) {
		if (contaSuperior != null) {
			this.contaSuperior = contaSuperior;
		}
	}

	public Campo getContaCosif() {
		return contaCosif;
	}

	public void setContaCosif(Campo contaCosif) {
		if (contaCosif != null) {
			this.contaCosif = contaCosif;
		}
	}

	public Campo getTributacao() {
		return tributacao;
	}

	public void setTributacao(Campo tributacao) {
		if (tributacao != null) {
			this.tributacao = tributacao;
		}
	}

	public AbstractModulo getModulo() {
		return modulo;
	}

	/**
	 * Null is ignored, so once a module is set it cannot be cleared through this setter.
	 */
	public void setModulo(AbstractModulo modulo) {
		if (modulo != null) {
			this.modulo = modulo;
		}
	}

	public Reg0000 getReg0000() {
		return reg0000;
	}

	/**
	 * Same null rule as setModulo, so a stored Reg0000 stays until it is replaced.
	 */
	public void setReg0000(Reg0000 reg0000) {
		if (reg0000 != null) {
			this.reg0000 = reg0000;
		}
	}
}
