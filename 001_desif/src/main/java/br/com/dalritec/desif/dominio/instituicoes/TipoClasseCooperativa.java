package br.com.dalritec.desif.dominio.instituicoes;

/**
 * Class of a credit cooperative, as described in the cooperatives table.
 */
public enum TipoClasseCooperativa {

	SINGULAR("Singular"),
	CENTRAL("Central"),
	CONFEDERACAO("Confederação"),
	NENHUM("");

	private String descricao;

	private TipoClasseCooperativa(String descricao) {
		this.descricao = descricao;
	}

	public String getDescricao() {
		return descricao;
	}

	/**
	 * Matches on the description, ignoring case. Any unmatched name returns NENHUM.
	 */
	public static TipoClasseCooperativa converter(String nome) {
		for (TipoClasseCooperativa atual : values()) {
			if (atual.getDescricao().equalsIgnoreCase(nome)) {
				return atual;
			}
		}
		return NENHUM;
	}

}
