/*
 * Entry sides with fixed numeric codes, where AMBOS (3) stands for both credit and debit; convert
 * finds a side by its code.
 */
package br.com.dalritec.desif.dominio.declaracoes;

import com.im.imjutil.validation.Convert;

public enum TipoPartida {

	CREDITO(1),
	DEBITO(2),
	AMBOS(3),
	NENHUM(0);

	private int codigo;

	TipoPartida(int codigo) {
		this.setCodigo(codigo);
	}

	public int getCodigo() {
		return codigo;
	}
	
	private void setCodigo(int codigo) {
		this.codigo = codigo;
	}

	/**
	 * Linear scan over the declared constants; a code that none of them holds, e.g. 4, gives
	 * NENHUM.
	 */
	public static TipoPartida convert(int codigo){

		for ( TipoPartida tipo : TipoPartida.values()) {
			if (tipo.getCodigo() == codigo) {
				return tipo;
			}
		}

		return NENHUM;
	}

	public static TipoPartida convert(String codigo) {
		
		return TipoPartida.convert(Convert.toInteger(codigo));
	}

}
