/*
 * Static checks on the records of an accounts and tariff plan, each returning
 * CodigoMensagem.NENHUM or its own EI code. Some checks take the record found for a key and fail
 * when it is absent, while EI002 and EI025 fail when it is present, which flags an entry that
 * already exists. Others compare an account with its parent, or a tariff description with the
 * listed one. There is no shared state, so the calls can run in any order.
 */
package br.com.dalritec.desif.dominio.validacoes.erros;

import br.com.dalritec.desif.dominio.mensagens.CodigoMensagem;

import com.im.imjutil.validation.Validator;

import java.util.Date;

public class EI {

	private EI() {
	}

	public static CodigoMensagem EI002(Object reg0100) {
		// The failure here is that a record was found, not that one is missing.
		if (reg0100 != null) {
			return CodigoMensagem.EI002;
		}
		return CodigoMensagem.NENHUM;
	}

	public static CodigoMensagem EI003(String nome) {
		if (!Validator.isValid(nome)) {
			return CodigoMensagem.EI003;
		}
		return CodigoMensagem.NENHUM;
	}

	public static CodigoMensagem EI005(Object r100) {
		if (r100 == null) {
			return CodigoMensagem.EI005;
		}
		return CodigoMensagem.NENHUM;
	}

	public static CodigoMensagem EI006(String conta, String contaSuperior) {
		// Fails when the account names itself as its parent, and also when either value is null.
		if ((conta != null) && (contaSuperior != null)) {
			if (conta.equals(contaSuperior)) {
				return CodigoMensagem.EI006;
			} else {
				return CodigoMensagem.NENHUM;
			}
		} else {
			return CodigoMensagem.EI006;
		}
	}

	public static CodigoMensagem EI007(String contaSuperior) {
		// The check is reversed: a parent account that is present returns EI007, and an absent one
		// passes.
		if (Validator.isValid(contaSuperior)) {
			return CodigoMensagem.EI007;
		} else {
			return CodigoMensagem.NENHUM;
		}
	}

	public static CodigoMensagem EI008(Object cosifAtual) {
		if (cosifAtual == null) {
			return CodigoMensagem.EI008;
		}
		return CodigoMensagem.NENHUM;
	}

	public static CodigoMensagem EI011(String codigoTarifaInstituicao) {
		if (!Validator.isValid(codigoTarifaInstituicao)) {
			return CodigoMensagem.EI011;
		}
		return CodigoMensagem.NENHUM;
	}

	public static CodigoMensagem EI012(String descricaoTarifa) {
		if (!Validator.isValid(descricaoTarifa)) {
			return CodigoMensagem.EI012;
		}
		return CodigoMensagem.NENHUM;
	}

	public static CodigoMensagem EI013(Object reg0100) {
		if (reg0100 == null) {
			return CodigoMensagem.EI013;
		}
		return CodigoMensagem.NENHUM;
	}

	public static CodigoMensagem EI015(int size) {
		// Zero or one occurrence passes; two or more return EI015.
		if (size > 1) {
			return CodigoMensagem.EI015;
		}
		return CodigoMensagem.NENHUM;
	}

	public static CodigoMensagem EI016(String codigoServicoRemuneravelVariavel) {
		if (!Validator.isValid(codigoServicoRemuneravelVariavel)) {
			return CodigoMensagem.EI016;
		}
		return CodigoMensagem.NENHUM;
	}

	public static CodigoMensagem EI017(Object servicoRemuneravelVariavel) {
		if (servicoRemuneravelVariavel == null) {
			return CodigoMensagem.EI017;
		}
		return CodigoMensagem.NENHUM;
	}

	public static CodigoMensagem EI020(String descricaoTarifaLista, String descricaoTarifa) {
		// Fails when the descriptions differ, and also when either one is null.
		if ((descricaoTarifa != null) && (descricaoTarifaLista != null)) {
			if (!descricaoTarifa.equals(descricaoTarifaLista)) {
				return CodigoMensagem.EI020;
			}
			return CodigoMensagem.NENHUM;
		}
		return CodigoMensagem.EI020;		
	}

	public static CodigoMensagem EI022(Boolean isObrigatorioDescricaoComplementar, String descricaoComplementarServico) {
		// The complementary description is needed only when the flag is true; when it is false,
		// any value passes.
		if ((isObrigatorioDescricaoComplementar) && (!Validator.isValid(descricaoComplementarServico))) {
			return CodigoMensagem.EI022;
		}
		return CodigoMensagem.NENHUM;
	}

	public static CodigoMensagem EI025(Object reg0100) {
		if (reg0100 != null) {
			return CodigoMensagem.EI025;
		}
		return CodigoMensagem.NENHUM;
	}

	public static CodigoMensagem EI026(Object reg0100) {
		if (reg0100 == null) {
			return CodigoMensagem.EI026;
		}
		return CodigoMensagem.NENHUM;
	}

	public static CodigoMensagem EI027(Object reg0100Superior, String contaSuperior, String conta) {
		// The parent account must be present, its record must exist, and it must differ from the
		// account itself.
		if (!Validator.isValid(contaSuperior)) {
			return CodigoMensagem.EI027;
		}
		if (reg0100Superior == null || contaSuperior.equals(conta)) {
			return CodigoMensagem.EI027;
		}
		return CodigoMensagem.NENHUM;
	}

	public static CodigoMensagem EI028(Object reg0100Superior, String contaCosif, String contaSuperior) {
		if (!Validator.isValid(contaCosif)) {
			return CodigoMensagem.EI028;
		}
		// Same pattern as EI027: the COSIF account must be present, the parent record must exist,
		// and the COSIF account must not equal the parent.
		if (reg0100Superior == null || contaCosif.equals(contaSuperior)) {
			return CodigoMensagem.EI028;
		}
		return CodigoMensagem.NENHUM;
	}

	public static CodigoMensagem EI029(Date dataCriacao, Date fimCompetencia, Date dataExtincao, Date inicioCompetencia) {
		if (dataCriacao == null || fimCompetencia == null || inicioCompetencia == null) {
			return CodigoMensagem.EI029;
		}
		// The account must exist at some point during the competence period. A null extinction
		// date means it is still open. Both comparisons are strict, so creation on the period's
		// last day or extinction on its first day still passes.
		if (dataCriacao.after(fimCompetencia) || (dataExtincao != null && dataExtincao.before(inicioCompetencia))) {
			return CodigoMensagem.EI029;
		}
		return CodigoMensagem.NENHUM;
	}

	public static CodigoMensagem EI031(String contaSuperior) {
		if (!Validator.isValid(contaSuperior)) {
			return CodigoMensagem.EI031;
		}
		return CodigoMensagem.NENHUM;
	}
}
