package br.com.dalritec.desif.infra.json.modelos;

import java.util.ArrayList;
import java.util.List;

/**
 * Representa o request object para exportação a ser recebido pelo serviço REST. 
 */
public class DTExportRequestObject extends DTRequestObject
{
	/**
	 * Lista com os índices das colunas selecionadas para exportação.
	 */
	private List<Integer> ColunasSelecionadas = new ArrayList<>(); 
	/**
	 * Export format name, stored exactly as given with no validation.
	 */
	private String TipoExportacao;
	/**
	 * False unless the request sets it.
	 */
	private boolean ExportarTudo;

	public List<Integer> getColunasSelecionadas() 
	{
		return ColunasSelecionadas;
	}
	
	/**
	 * Accepts null, which replaces the default empty list.
	 */
	public void setColunasSelecionadas(List<Integer> colunasSelecionadas) 
	{
		ColunasSelecionadas = colunasSelecionadas;
	}

	public String getTipoExportacao()
	{
		return TipoExportacao;
	}

	public void setTipoExportacao(String tipoExportacao) 
	{
		TipoExportacao = tipoExportacao;
	}

	public boolean isExportarTudo() 
	{
		return ExportarTudo;
	}

	public void setExportarTudo(boolean exportarTudo)
	{
		ExportarTudo = exportarTudo;
	}	
	
	
}
