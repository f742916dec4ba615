package br.com.dalritec.desif.infra.utils;

import com.im.imjutil.exception.ValidationException;
import com.im.imjutil.validation.Validator;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class UtilitarioMascaras {

	private UtilitarioMascaras() {
	}

	/**
	 * Aplica a máscara desejada no valor. Na máscara, o caractere '9' é interpretado como sendo um digito. Outros caracteres podem ser utilizados para formar uma máscara como: 99/99/9999 ou 99.999.999/9999-99; etc.
	 */
	public static String aplicarMascara(String valor, String mascara) {
		// Null passes through unchanged.
		if (valor == null) {
			return valor;
		}

		valor = valor.trim();

		if (!Validator.isValid(mascara)) {
			throw new ValidationException("O parâmetro 'mascara' não pode ser nulo");
		}

		// Calcula o tamanho da máscara.
		int tamanhoDoValor = valor.length();
		// Only '9' counts as a digit slot; every other mask character is a separator.
		int tamanhoDaMascara = 0;
		for (char caracter : mascara.toCharArray()) {
			if (caracter == '9') {
				tamanhoDaMascara++;
			}
		}

		// Não permitir que o tamanho do valor seja maior que o tamanho da máscara.
		if (tamanhoDoValor > tamanhoDaMascara) {
			// A value longer than the digit slots is returned trimmed and unmasked.
			return valor;
		}

		String resultado = valor;

		// Preenche o valor com zeros até que o tamanho desse
		// valor seja igual ao tamanho da máscara.
		if (tamanhoDoValor < tamanhoDaMascara) {
			resultado = com.im.imjutil.util.Util.fillChar(resultado, '0', tamanhoDaMascara, true);
		}

		// Mapeie todos os separadores (caracteres diferentes de '9')
		List<Character> separadores = new ArrayList<>();
		for (char caracter : mascara.toCharArray()) {
			if (caracter != '9') {
				separadores.add(caracter);
			}
		}

		// Insira todos os separadores na posição respectiva da máscara
		int indice = 0;
		// The search resumes after the previous separator, so repeated separators each find their
		// own mask position. Since earlier separators are already inserted, the mask index is also
		// the insertion index. Example: "12345678901" with "999.999.999-99" gives
		// "123.456.789-01".
		for (Character separador : separadores) {
			indice = mascara.indexOf(separador.toString(), indice);
			resultado = new StringBuilder(resultado).insert(indice, separador).toString();
			indice++;
		}

		return resultado;
	}

	public static String removerMascara(String valor) {
		if (valor == null) {
			return valor;
		}

		// Every character that is not a letter or digit is removed, and letters are lowercased.
		// The backslash makes the character literal in the regex. Example: "(11) 9876-5432" gives
		// "1198765432".
		String resultado = valor.toLowerCase();

		Pattern regex = Pattern.compile("^[a-zA-Z\\d]+$");
		for (char c : resultado.toCharArray()) {
			String sc = "" + c;
			Matcher m = regex.matcher(sc);
			if (!m.matches()) {
				resultado = resultado.replaceAll("\\" + sc, "");
			}
		}

		return resultado;
	}

	/**
	 * Aplica máscaras automaticamente de cpf/cnpj.
	 */
	public static String aplicarMascaraCpfCnpj(String valor) {
		if (valor == null) {
			return valor;
		}
		valor = valor.trim();

		// 11 characters use the CPF mask and 14 use the CNPJ mask. Existing punctuation is not
		// removed first, so other lengths are returned trimmed.
		if (valor.length() == 11) {
			valor = aplicarMascara(valor, "999.999.999-99");
		} else if (valor.length() == 14) {
			valor = aplicarMascara(valor, "99.999.999/9999-99");
		}
		return valor;
	}

	/**
	 * Aplica máscara automaticamente de CEP.
	 */
	public static String aplicarMascaraCep(String valor) {
		if (valor == null) {
			return valor;
		}
		valor = valor.trim();

		valor = removerMascara(valor);

		// Only 8-digit values get the CEP mask.
		if (valor.length() != 8) {
			return valor;
		}

		valor = aplicarMascara(valor, "99999-999");

		return valor;
	}

	/**
	 * Aplica máscaras automaticamente de telefones.
	 */
	public static String aplicarMascaraTelefone(String valor) {
		if (valor == null) {
			return valor;
		}
		valor = valor.trim();

		valor = removerMascara(valor);

		// Escolhe a máscara pela quantidade de dígitos, com ou sem DDD.
		String mascara;
		// In the 8 and 9 digit masks, 'X' is a literal separator: "12345678" gives "(XX)
		// 1234-5678".
		switch (valor.length()) {
			case 8:
				mascara = "(XX) 9999-9999";
				break;

			case 9:
				mascara = "(XX) 99999-9999";
				break;

			case 10:
				mascara = "(99) 9999-9999";
				break;

			case 11:
				mascara = "(99) 99999-9999";
				break;

			default:
				return valor;
		}

		valor = aplicarMascara(valor, mascara);

		return valor;
	}

}
