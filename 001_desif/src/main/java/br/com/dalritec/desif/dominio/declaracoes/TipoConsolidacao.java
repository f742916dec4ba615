/*
 * Pairs each consolidation kind with a numeric code and a display name, and looks a kind up by
 * that code.
 */
package br.com.dalritec.desif.dominio.declaracoes;

import com.im.imjutil.validation.Convert;

public enum TipoConsolidacao {

	INSTITUICAO_ALIQUOTA(1, "Instituição e alíquota"),
	INSTITUICAO_ALIQUOTA_CODIGO_TRIBUTACAO_DESIF(2, "Instituição, alíquota e código de tributação DES-IF"),
	DEPENDENCIA_ALIQUOTA(3, "Dependência e alíquota"),
	DEPENDENCIA_ALIQUOTA_CODIGO_TRIBUTACAO_DESIF(4, "Dependência, alíquota e código de tributação DES-IF"),
	NENHUM(0, "Nenhum");

	private int codigo;
	private String nome;

	private TipoConsolidacao(int codigo, String nome) {
		this.codigo = codigo;
		this.nome = nome;
	}

	public int getCodigo() {
		return codigo;
	}

	/**
	 * Enum constants are shared singletons, so a new code affects every user of the constant and
	 * what convert matches.
	 */
	public void setCodigo(int codigo) {
		this.codigo = codigo;
	}

	public String getNome() {
		return nome;
	}

	/**
	 * A null name is ignored, so the current name is kept.
	 */
	public void setNome(String nome) {
		if(nome != null)
			this.nome = nome;

	}

	/**
	 * Linear scan over the declared constants; a code that none of them holds, e.g. 5, gives
	 * NENHUM.
	 */
	public static TipoConsolidacao convert(int codigo){

		for ( TipoConsolidacao tipo : TipoConsolidacao.values()) {
			if (tipo.getCodigo() == codigo) {
				return tipo;
			}
		}

		return NENHUM;
	}

	public static TipoConsolidacao convert(String codigo){

		return TipoConsolidacao.convert(Convert.toInteger(codigo));
	}

}
