/*
 * Maps a numeric rounding code to a constant: 1 to AR, 2 to TR, and 0 or any other number to $.
 */
package br.com.dalritec.desif.dominio.declaracoes;

import com.im.imjutil.validation.Convert;

public enum TipoArredondamentoEnum {

	$,
	AR,
	TR;

	public static TipoArredondamentoEnum convert(String codigo) {

		switch (Convert.toInteger(codigo)) {
		case 0:
			return $;
		case 1:
			return AR;
		case 2:
			return TR;

		default:
			return $;
		}

	}
}
