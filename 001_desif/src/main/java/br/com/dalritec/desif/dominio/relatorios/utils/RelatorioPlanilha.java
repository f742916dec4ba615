package br.com.dalritec.desif.dominio.relatorios.utils;

/**
 * Spreadsheet counterpart of Report. Implementations write a file and return its name.
 */
public interface RelatorioPlanilha {

	/**
	 * Retorna o nome do arquivo recem criado.
	 */
	public String criarPlanilha();
	
}
