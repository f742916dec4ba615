/*
 * Declaration kinds with fixed numeric codes; convert finds a kind by its code, given as int or as
 * text.
 */
package br.com.dalritec.desif.dominio.declaracoes;

import com.im.imjutil.validation.Convert;

public enum TipoDeclaracao {

	NORMAL(1),
	RETIFICADORA(2),
	NENHUM(0);

	private int codigo;

	TipoDeclaracao(int codigo) {
		this.setCodigo(codigo);
	}

	public int getCodigo() {
		return codigo;
	}
	
	private void setCodigo(int codigo) {
		this.codigo = codigo;
	}

	/**
	 * Codes with no matching constant, e.g. 3, fall back to NENHUM.
	 */
	public static TipoDeclaracao convert(int codigo){

		for ( TipoDeclaracao tipo : TipoDeclaracao.values()) {
			if (tipo.getCodigo() == codigo) {
				return tipo;
			}
		}

		return NENHUM;
	}

	public static TipoDeclaracao convert(String code) {
		return TipoDeclaracao.convert(Convert.toInteger(code));
	}

}
