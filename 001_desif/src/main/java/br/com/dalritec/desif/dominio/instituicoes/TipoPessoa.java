package br.com.dalritec.desif.dominio.instituicoes;

/**
 * Kind of person. NAO_INFORMADO stands for "no kind chosen" in searches.
 */
public enum TipoPessoa {

	FISICA,
	JURIDICA,
	NAO_INFORMADO

}
