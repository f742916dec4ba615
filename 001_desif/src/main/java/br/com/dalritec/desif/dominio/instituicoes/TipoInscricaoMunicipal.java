package br.com.dalritec.desif.dominio.instituicoes;

import com.im.imjutil.validation.Convert;

/**
 * Kind of municipal registration of a dependency (0400 field INDR_INSC_MUNI). Persisted by
 * ordinal, so the constant order must not change.
 */
public enum TipoInscricaoMunicipal {

	INSCRICAO_MUNICIPAL_PROPRIA(1, "Inscrição municipal própria"),
	CODIGO_INTERNO_INSTITUICAO(2, "Código interno da instituição"),
	NENHUM(0, "Nenhum");

	private int codigo;
	private String nome;

	private TipoInscricaoMunicipal(int codigo, String nome) {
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
	public static TipoInscricaoMunicipal convert(int codigo) {

		for (TipoInscricaoMunicipal tipo : TipoInscricaoMunicipal.values()) {
			if (tipo.getCodigo() == codigo) {
				return tipo;
			}
		}

		return NENHUM;
	}

	public static TipoInscricaoMunicipal convert(String codigo) {

		return TipoInscricaoMunicipal.convert(Convert.toInteger(codigo));
	}

}
