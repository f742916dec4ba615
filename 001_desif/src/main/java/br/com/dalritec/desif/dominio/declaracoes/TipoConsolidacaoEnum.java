/*
 * Maps a numeric consolidation code to a constant: 1 to 4 give T1 to T4, and 0 or any other number
 * gives $.
 */
package br.com.dalritec.desif.dominio.declaracoes;

import com.im.imjutil.validation.Convert;

public enum TipoConsolidacaoEnum {

	$,
	T1,
	T2,
	T3,
	T4;

	public static TipoConsolidacaoEnum convert(String codigo) {
		switch (Convert.toInteger(codigo)) {
		case 0:
			return $;
		case 1:
			return T1;
		case 2:
			return T2;
		case 3:
			return T3;
		case 4:
			return T4;

		default:
			return $;
		}

	}

}
