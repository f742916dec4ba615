/*
 * Static field checks that each take one value from a declaration and return CodigoMensagem.NENHUM
 * when it passes or the EG code of the same name when it fails. The class holds no state, and the
 * private constructor blocks instances, so callers run the checks directly and in any order. Only
 * EG004 uses the private validarCNPJ helper.
 */
package br.com.dalritec.desif.dominio.validacoes.erros;

import br.com.dalritec.desif.dominio.declaracoes.TipoPartida;
import br.com.dalritec.desif.dominio.mensagens.CodigoMensagem;
import br.com.dalritec.desif.dominio.modulos.TipoModuloEnum;
import br.com.dalritec.desif.dominio.registros.planos.TipoCampo;

import com.im.imjutil.validation.Validator;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class EG {

	private EG() {
	}

	public static CodigoMensagem EG001(Object municipio) {
		if (municipio == null) {
			return CodigoMensagem.EG001;
		}
		return CodigoMensagem.NENHUM;
	}

	public static CodigoMensagem EG002(String codigoDependencia) {
		if (!Validator.isValid(codigoDependencia)) {
			return CodigoMensagem.EG002;
		}

		return CodigoMensagem.NENHUM;
	}
	
	public static CodigoMensagem EG004(String cnpj) {
		// An empty CNPJ is accepted without checking its digits; any other value must pass the
		// check-digit test.
		if(!"".equals(cnpj)) {
			boolean isValid = validarCNPJ(cnpj);
			if(!isValid) {
				return CodigoMensagem.EG004;
			}
		}
		return CodigoMensagem.NENHUM;
	}
	
	private static boolean validarCNPJ(String cnpj) {
		// Recalcula os dois dígitos verificadores a partir dos 12 primeiros dígitos e compara com o CNPJ informado
		if (cnpj.length() != 14) return false;
		
		String cnpjCalc = cnpj.substring(0, 12);
		char[] chars = cnpj.toCharArray();
		int soma = 0;
		int digito;
		
		// First check digit: positions 0-3 are weighted 5 down to 2 and positions 4-11 are
		// weighted 9 down to 2. Characters that are not digits add nothing to the sum.
		for (int i = 0; i < 4; i++) if (chars[i]-48 >= 0 && chars[i]-48 <= 9) soma += (chars[i]-48)*(6-(i+1));
		for (int i = 0; i < 8; i++) if (chars[i+4]-48 >= 0 && chars[i+4]-48 <= 9) soma += (chars[i+4]-48)*(10-(i+1));
		// A remainder of 0 or 1 gives 11 or 10, and both become "0". For example, a sum of 100
		// leaves remainder 1, so the digit is "0"; a sum of 102 leaves remainder 3, so the digit
		// is 8.
		digito = 11- soma % 11;
		cnpjCalc += (digito == 10 || digito == 11) ? "0" : Integer.toString(digito);
		
		soma = 0;
		
		// Second check digit: the weights shift one place to take in position 12. Positions 0-4
		// are weighted 6 down to 2 and positions 5-12 are weighted 9 down to 2.
		for (int i = 0; i < 5; i++) if (chars[i]-48 >= 0 && chars[i]-48 <= 9) soma += (chars[i]-48)*(7-(i+1));
		for (int i = 0; i < 8; i++) if (chars[i+5]-48 >= 0 && chars[i+5]-48 <= 9) soma += (chars[i+5]-48)*(10-(i+1));
		digito = 11- soma % 11;
		cnpjCalc += (digito == 10 || digito == 11) ? "0" : Integer.toString(digito);

		return cnpj.equals(cnpjCalc);
	}

	public static CodigoMensagem EG005(String data) {
		Date dateValida;
		
		if (!Validator.isValid(data)) {
			return CodigoMensagem.EG005;
		}

		SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd");
		// Non-lenient parsing rejects a day or month past its range instead of rolling it into the
		// next month.
		sdf.setLenient(false);
		try {
			dateValida = sdf.parse(data);
		} catch (Exception e) {
			dateValida = null;
		}

		if (dateValida == null) {
			return CodigoMensagem.EG005;
		}

		return CodigoMensagem.NENHUM;
	}

	public static CodigoMensagem EG007(String valor) {
		boolean result = false;

		// Only the first six characters are read, as a four-digit year and a two-digit month. A
		// month of 13, a year outside 1901-2101, or non-numeric text returns EG007.
		if (valor != null && valor.length() >= 6) {
			try {
				int ano = Integer.parseInt(valor.substring(0, 4));
				int mes = Integer.parseInt(valor.substring(4, 6));

				result = (mes <= 12 && mes >= 1 && ano >= 1901 && ano <= 2101);
			} catch (NumberFormatException e) {
				result = false;
			}
		}

		return result ? CodigoMensagem.NENHUM : CodigoMensagem.EG007;
	}

	public static CodigoMensagem EG008(TipoCampo tipo, String valor) {
		boolean result = false;

		if (valor != null && Validator.isValid(tipo)) {
			if (tipo == TipoCampo.INTEIRO || tipo == TipoCampo.CNPJ) {
				result = valor.trim().matches("^[0-9]+$");
			} else if (tipo == TipoCampo.MONEY || tipo == TipoCampo.DECIMAL) {
				// Accepts comma decimals with an optional sign and optional dot thousand groups.
				// For example, "-1.234,5", "1234,5" and ",5" pass, but "1,234.5" fails.
				result = valor.trim().matches("^[+-]?((\\d+|\\d{1,3}(\\.\\d{3})+)(\\,\\d*)?|\\,\\d+)$");				
			} else if (tipo == TipoCampo.DATE) {
				result = Validator.isDate(valor);
			} else if (tipo == TipoCampo.STRING) {
				// Any other TipoCampo value leaves result false and returns EG008.
				result = true;
			}
		}

		return result ? CodigoMensagem.NENHUM : CodigoMensagem.EG008;
	}

	public static CodigoMensagem EG009(TipoCampo tipoCampo, int tamanhoEsperado, int tamanhoInformado) {
		boolean result = false;

		if (tipoCampo != null && tamanhoEsperado >= 0 && tamanhoInformado >= 0) {
			// A CNPJ must have exactly the expected length, while other types only need to fit
			// within it. For example, an expected length of 14 with 13 given passes for STRING but
			// fails for CNPJ. A negative size always fails.
			if (tipoCampo == TipoCampo.CNPJ) {
				result = tamanhoEsperado == tamanhoInformado;
			} else {
				result = tamanhoEsperado >= tamanhoInformado;
			}
		}

		return result ? CodigoMensagem.NENHUM : CodigoMensagem.EG009;
	}

	public static CodigoMensagem EG010(Object municipio) {
		if (municipio == null) {
			return CodigoMensagem.EG010;
		}

		return CodigoMensagem.NENHUM;
	}
	
	public static CodigoMensagem EG015(String codigoSubtitulo) {
		if (!Validator.isValid(codigoSubtitulo)) {
			return CodigoMensagem.EG015;
		}
		
		return CodigoMensagem.NENHUM;
	}
	
	public static CodigoMensagem EG016(String conta) {
		if (!Validator.isValid(conta)) {
			return CodigoMensagem.EG016;
		}
		
		return CodigoMensagem.NENHUM;
	}

	public static CodigoMensagem EG017(TipoPartida tipoPartida) {
		if (!Validator.isValid(tipoPartida)) {
			return CodigoMensagem.EG017;
		}
		if (tipoPartida == TipoPartida.NENHUM) {
			return CodigoMensagem.EG017;
		}
		
		return CodigoMensagem.NENHUM;
	}

	public static CodigoMensagem EG025(TipoModuloEnum moduloDeclaracao, Calendar fimCompetencia) {
		if (!Validator.isValid(moduloDeclaracao, fimCompetencia)) {
			return CodigoMensagem.EG025;
		}
		
		// Only modules DC and IC need the competence period to end in December. Calendar.MONTH
		// counts from zero, so the check uses the DECEMBER constant rather than 12.
		if (moduloDeclaracao == TipoModuloEnum.DC || moduloDeclaracao == TipoModuloEnum.IC) {
			if (fimCompetencia.get(Calendar.MONTH) != Calendar.DECEMBER) {
				return CodigoMensagem.EG025;
			}
		}
		
		return CodigoMensagem.NENHUM;
	}

	public static CodigoMensagem EG048(BigDecimal valor) {
		// Zero is accepted; only values below zero return EG048.
		if (valor.compareTo(BigDecimal.ZERO) < 0) {
			return CodigoMensagem.EG048;
		}
		return CodigoMensagem.NENHUM;
	}
}
