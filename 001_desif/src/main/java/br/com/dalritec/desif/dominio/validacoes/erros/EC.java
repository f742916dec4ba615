/*
 * Stateless checks for accounting-balance values. Each takes one or more parsed values and returns
 * its own error code when a value fails isValid or breaks its rule, and CodigoMensagem.NENHUM
 * otherwise.
 */
package br.com.dalritec.desif.dominio.validacoes.erros;

import br.com.dalritec.desif.dominio.mensagens.CodigoMensagem;
import br.com.dalritec.desif.dominio.tributos.EventoContabil;

import static com.im.imjutil.validation.Validator.isValid;

import java.math.BigDecimal;
import java.util.Calendar;

public class EC {

	private EC() {
	}

	public static CodigoMensagem EC003(BigDecimal saldoInicial) {
		if (!isValid(saldoInicial)) {
			return CodigoMensagem.EC003;
		}
		return CodigoMensagem.NENHUM;
	}

	public static CodigoMensagem EC006(BigDecimal valorDebito) {
		if (!isValid(valorDebito)) {
			return CodigoMensagem.EC006;
		}
		return CodigoMensagem.NENHUM;
	}

	public static CodigoMensagem EC008(BigDecimal valorCredito) {
		if (!isValid(valorCredito)) {
			return CodigoMensagem.EC008;
		}
		return CodigoMensagem.NENHUM;
	}

	public static CodigoMensagem EC014(Calendar dataConta, Calendar inicioCompetencia, Calendar fimCompetencia) {
		// All three dates must pass isValid before before and after are called.
		if (!isValid(dataConta, inicioCompetencia, fimCompetencia)) {
			return CodigoMensagem.EC014;
		} else if (dataConta.before(inicioCompetencia) || dataConta.after(fimCompetencia)) {
			return CodigoMensagem.EC014;
		}
		return CodigoMensagem.NENHUM;
	}

	public static CodigoMensagem EC015(String idReceitaRateda) {
		if (!isValid(idReceitaRateda)) {
			return CodigoMensagem.EC015;
		}
		return CodigoMensagem.NENHUM;
	}

	public static CodigoMensagem EC018(EventoContabil idEventoContabil) {
		if (!isValid(idEventoContabil)) {
			return CodigoMensagem.EC018;
		} else if (idEventoContabil == EventoContabil.NENHUM) {
			return CodigoMensagem.EC018;
		}
		return CodigoMensagem.NENHUM;
	}

}
