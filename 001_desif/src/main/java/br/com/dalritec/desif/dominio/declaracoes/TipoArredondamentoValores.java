package br.com.dalritec.desif.dominio.declaracoes;

import com.im.imjutil.validation.Convert;

/**
 * Rounding criterion of the declaration values (0000 field TIPO_ARRED). Persisted by ordinal, so
 * the constant order must not change.
 */
public enum TipoArredondamentoValores {

	ARREDONDADO(1, "Arredondado"),
	TRUNCADO(2, "Truncado"),
	NENHUM(0, "Nenhum");

	private int codigo;
	private String nome;

	private TipoArredondamentoValores(int codigo, String nome) {
		this.codigo = codigo;
		this.nome = nome;
	}

	public int getCodigo() {
		return codigo;
	}

	public String getNome() {
		return nome;
	}

	/**
	 * Returns the first constant whose code matches, or NENHUM, which is also code 0.
	 */
	public static TipoArredondamentoValores convert(int codigo) {

		for (TipoArredondamentoValores tipo : TipoArredondamentoValores.values()) {
			if (tipo.getCodigo() == codigo) {
				return tipo;
			}
		}

		return NENHUM;
	}

	public static TipoArredondamentoValores convert(String codigo) {

		return TipoArredondamentoValores.convert(Convert.toInteger(codigo));
	}

}
