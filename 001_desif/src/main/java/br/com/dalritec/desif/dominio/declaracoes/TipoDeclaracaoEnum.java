/*
 * Declaration kinds with fixed codes and display names; convert maps the text code 0 to 3 to its
 * constant.
 */
package br.com.dalritec.desif.dominio.declaracoes;

import com.im.imjutil.validation.Convert;

public enum TipoDeclaracaoEnum {
	
	$(0, "Nunhum"),
	NO(1, "Normal"),
	RE(2, "Retificadora"),
	RT(3, "Retroativa");
	
	private final int codigo;
	private final String nome;

	private TipoDeclaracaoEnum(int codigo, String nome) {
		this.codigo = codigo;
		this.nome = nome;
	}
	
	/**
	 * Any code outside 0 to 3, e.g. "7", falls back to $, the same as "0".
	 */
	public static TipoDeclaracaoEnum convert(String codigo) {
		
		switch (Convert.toInteger(codigo)) {
		case 0:
			return $;
		case 1:
			return NO;
		case 2:
			return RE;
		case 3:
			return RT;
			
		default:
			return $;
		}
		
	}

	public int getCodigo() {
		return codigo;
	}

	public String getNome() {
		return nome;
	}
}
