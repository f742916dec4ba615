/*
 * Decides whether alert A004 applies, returning A004 or NENHUM.
 */
package br.com.dalritec.desif.dominio.validacoes.alertas;

import br.com.dalritec.desif.dominio.declaracoes.TipoConsolidacao;
import br.com.dalritec.desif.dominio.mensagens.CodigoMensagem;

import static com.im.imjutil.validation.Validator.isValid;

public class Alerta {

	private Alerta() {
	}

	public static CodigoMensagem A004(TipoConsolidacao tipoConsolidacao,
			boolean existeAliquotaCodigoDesifParaCnpj, boolean listReg0430Vazia) {

		// While the record 0430 list is empty, nothing is raised. Otherwise A004 comes from a
		// consolidation type that fails isValid, or from the dependency/rate/DESIF-code type when
		// the CNPJ has no rate.
		if (!listReg0430Vazia && !isValid(tipoConsolidacao)) {
			return CodigoMensagem.A004;
		} else if (!listReg0430Vazia
				&& TipoConsolidacao.DEPENDENCIA_ALIQUOTA_CODIGO_TRIBUTACAO_DESIF == tipoConsolidacao
				&& !existeAliquotaCodigoDesifParaCnpj) {
			return CodigoMensagem.A004;
		}

		return CodigoMensagem.NENHUM;
	}

}
