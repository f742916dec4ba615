/*
 * Static checks on accounting entries, each returning CodigoMensagem.NENHUM or its own EL code.
 * They look at the accounting event, the entry number, its value, its description and whether it
 * is a debit or a credit. No state is kept between calls.
 */
package br.com.dalritec.desif.dominio.validacoes.erros;

import br.com.dalritec.desif.dominio.declaracoes.TipoPartida;
import br.com.dalritec.desif.dominio.mensagens.CodigoMensagem;
import br.com.dalritec.desif.dominio.tributos.EventoContabil;

import com.im.imjutil.validation.Validator;

import java.math.BigDecimal;

public class EL {

	private EL() {
	}

	public static CodigoMensagem EL001(EventoContabil eventoContabil) {
		// Only the DESCONHECIDO event is rejected.
		if (eventoContabil == EventoContabil.DESCONHECIDO) {
			return CodigoMensagem.EL001;
		}
		
		return CodigoMensagem.NENHUM;
	}

	public static CodigoMensagem EL004(String numeroLancamento) {
		if (!Validator.isValid(numeroLancamento)) {
			return CodigoMensagem.EL004;
		}
		
		return CodigoMensagem.NENHUM;
	}

	public static CodigoMensagem EL005(BigDecimal valorPartidaLancamento) {
		if (!Validator.isValid(valorPartidaLancamento)) {
			return CodigoMensagem.EL005;
		}
		
		return CodigoMensagem.NENHUM;
	}

	public static CodigoMensagem EL006(String descricaoOperacao) {
		if (!Validator.isValid(descricaoOperacao)) {
			return CodigoMensagem.EL006;
		}
		
		return CodigoMensagem.NENHUM;
	}

	public static CodigoMensagem EL010(EventoContabil eventoContabil, TipoPartida tipoPartida) {
		// An event whose side is AMBOS or NENHUM accepts an entry on either side. Any other event
		// side must match the entry's side exactly, or EL010 is returned.
		if (eventoContabil.getTipoPartida() == TipoPartida.AMBOS) {
			return CodigoMensagem.NENHUM;
		}
		if (eventoContabil.getTipoPartida() == TipoPartida.NENHUM) {
			return CodigoMensagem.NENHUM;
		}
		if (eventoContabil.getTipoPartida() != tipoPartida) {
			return CodigoMensagem.EL010;
		}
		
		return CodigoMensagem.NENHUM;
	}

	public static CodigoMensagem EL012(TipoPartida tipoPartida) {
		// Only NENHUM fails here; any other side passes.
		if (tipoPartida == TipoPartida.NENHUM) {
			return CodigoMensagem.EL012;
		}
		
		return CodigoMensagem.NENHUM;
	}
}
