package br.com.dalritec.desif.dominio.tributos;

/**
 * Cosif account group setting of a municipality. Persisted by ordinal and written to XML by name.
 */
public enum TipoGrupoCosif {

	NENHUM

}
