/*
 * Static helpers that check a parsed DESIF input file and its records, each returning the matching
 * error Mensagem taken from the MensagemRepositorio resolved through InjecaoDeDependencia, or null
 * when the check passes. Record and field checks take Plain and Campo values, file-level checks
 * take the raw content or its lines, and the EG019 check builds MensagemPlano entries instead.
 * getCompetencia turns a six-character year-month field into a Calendar, which the ED004 check
 * compares against the current year.
 */
package br.com.dalritec.desif.dominio.validacoes;

import br.com.dalritec.desif.dominio.criticas.registros.CriticizeUtil;
import br.com.dalritec.desif.dominio.mensagens.CodigoMensagem;
import br.com.dalritec.desif.dominio.mensagens.Mensagem;
import br.com.dalritec.desif.dominio.mensagens.MensagemRepositorio;
import br.com.dalritec.desif.dominio.modulos.TipoModuloEnum;
import br.com.dalritec.desif.dominio.registros.planos.Campo;
import br.com.dalritec.desif.dominio.registros.planos.MensagemPlano;
import br.com.dalritec.desif.dominio.registros.planos.Plain;
import br.com.dalritec.desif.infra.injecao.InjecaoDeDependencia;
import br.com.dalritec.desif.infra.utils.Util;

import com.im.imjutil.validation.Convert;

import java.io.UnsupportedEncodingException;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.List;

public class ValidateUtil {

	/**
	 * Passes the given messages unchanged to CriticizeUtil.executeCriticize and returns its list.
	 */
	public static List<MensagemPlano> executeValidator(MensagemPlano... mensagensPlanos) {
		return CriticizeUtil.executeCriticize(mensagensPlanos);
	}

	public static Mensagem registroPertenceAoModulo(Plain plain, TipoModuloEnum tipoModulo) {
		// A record number is mapped to an error code only when the record's module differs from
		// tipoModulo. A null plain, a matching module or an unlisted record number all yield null;
		// for example, record 410 or 420 in the wrong module gives EC021.
		if (plain != null && plain.getModuloPertencente() != tipoModulo) {
			final int registro = Convert.toInteger(plain.getRegistro().getValor());
			final MensagemRepositorio repositorioMensagens = InjecaoDeDependencia.resolver(MensagemRepositorio.class);
			switch (registro) {
			case 100:
			case 200:
			case 300:
				return repositorioMensagens.obter(CodigoMensagem.EI030);
			case 400:
				return repositorioMensagens.obter(CodigoMensagem.ED063);
			case 410:
			case 420:
				return repositorioMensagens.obter(CodigoMensagem.EC021);
			case 430:
			case 440:
				return repositorioMensagens.obter(CodigoMensagem.EM095);
			case 1000:
				return repositorioMensagens.obter(CodigoMensagem.EL007);
			}
		}
		return null;
	}
	
	public static Calendar getCompetencia(Campo campo) {
		String anoMes = campo.getValor();
		// Any value that is not exactly six characters gives null, while six characters that are
		// not digits make parseInt throw NumberFormatException.
		if (!anoMes.isEmpty() && anoMes.length() == 6) {
			int ano = Integer.parseInt(anoMes.substring(0, 4));
			int mes = Integer.parseInt(anoMes.substring(4, 6));
			// Calendar months start at 0, so the two month digits are reduced by one: month digits
			// 12 become Calendar month 11, on day 1.
			return new GregorianCalendar(ano, mes - 1, 1);
		}
		return null;
	}

	public static Mensagem validaErroEd004(Campo campo) {
		Calendar dtAtual = Calendar.getInstance();
		int decadaPassada = dtAtual.get(Calendar.YEAR) - 10;
		Calendar competencia = getCompetencia(campo);
		// A field that getCompetencia cannot parse also counts as ED004. Otherwise the year may be
		// at most ten years old: with the clock in year Y, year Y-10 passes and Y-11 fails.
		if (competencia == null || competencia.get(Calendar.YEAR) < decadaPassada) {
			final MensagemRepositorio repositorioMensagens = InjecaoDeDependencia.resolver(MensagemRepositorio.class);
			return repositorioMensagens.obter(CodigoMensagem.ED004);
		}

		return null;
	}

	public static Mensagem validaErroEg003(Campo campo, int linha) {
		// The field's integer value must equal the line number the caller passes in.
		if (Convert.toInteger(campo.getValor()) != linha) {
			final MensagemRepositorio repositorioMensagens = InjecaoDeDependencia.resolver(MensagemRepositorio.class);
			return repositorioMensagens.obter(CodigoMensagem.EG003);
		}
		return null;
	}

	public static Mensagem validaErroEg018(List<String> linhasArquivo) {
		// An input with no lines at all yields EG018.
		if (linhasArquivo.size() == 0) {
			final MensagemRepositorio repositorioMensagens = InjecaoDeDependencia.resolver(MensagemRepositorio.class);
			return repositorioMensagens.obter(CodigoMensagem.EG018);
		}
		return null;
	}

	public static List<MensagemPlano> validaErroEg019(final String arquivo)
			throws UnsupportedEncodingException {
		List<MensagemPlano> result = new ArrayList<>();
		if (Util.isValidUTF8(arquivo)) {
			
			// Reached only for valid UTF-8 input. The MIME type is guessed from the string as if
			// it were a file name, and anything other than text/plain, including no guess at all,
			// adds EG019; the returned list is empty when both checks pass.
			String mimeType = URLConnection.guessContentTypeFromName(arquivo);
			if (!"text/plain".equals(mimeType)) {
				result.add(new MensagemPlano(CodigoMensagem.EG019));
			}
			
		} else {
			result.add(new MensagemPlano(CodigoMensagem.EG019));
		}
		return result;
	}

	public static Mensagem validaErroEg020(List<String> linhasArquivo) {
		// The list's string form is split on LF or CR-LF, so more than one piece means some
		// element still holds a line break.
		if (linhasArquivo.toString().split("\r?\n").length > 1) {
			final MensagemRepositorio repositorioMensagens = InjecaoDeDependencia.resolver(MensagemRepositorio.class);
			return repositorioMensagens.obter(CodigoMensagem.EG020);
		}
		return null;
	}

	public static void sendmailError(String message, Exception e) {
		// Hands the message and exception to the imjutil sendError, tagged with the code from
		// getErrorCode.
		com.im.imjutil.util.Util.sendError(com.im.imjutil.util.Util.getErrorCode(), message, e);
	}

}
