/*
 * Request model for a server-side paged table: start and length select the rows, followed by a
 * global search text, a list of column orderings and the export flags. The search and order fields
 * start as non-null empty objects, but their setters accept null.
 */
package br.com.dalritec.desif.infra.json.modelos;

import java.util.ArrayList;
import java.util.List;

/**
 * Representa o request object de uma tabela com processamento no servidor: paginação (start,
 * length), texto de busca, ordenação e as opções de exportação.
 */
public class DTRequestObject
{
	/**
	 * Offset of the first row and the number of rows to return; both start at 0, and no range
	 * check is made here.
	 */
	private int start;
	private int length;
	private DTSearch search = new DTSearch();
	private List<DTOrder> order = new ArrayList<>();
	/**
	 * Export flags and format; exportType stays null until it is set.
	 */
	private boolean export;
	private boolean exportAll;
	private String exportType;

	public int getStart()
	{
		return start;
	}

	public void setStart(int start)
	{
		this.start = start;
	}

	public int getLength()
	{
		return length;
	}

	public void setLength(int length)
	{
		this.length = length;
	}

	public DTSearch getSearch()
	{
		return search;
	}

	public void setSearch(DTSearch search)
	{
		this.search = search;
	}

	public List<DTOrder> getOrder()
	{
		return order;
	}

	public void setOrder(List<DTOrder> order)
	{
		this.order = order;
	}

	public boolean isExport()
	{
		return export;
	}

	public void setExport(boolean export)
	{
		this.export = export;
	}

	public boolean isExportAll()
	{
		return exportAll;
	}

	public void setExportAll(boolean exportAll)
	{
		this.exportAll = exportAll;
	}

	public String getExportType()
	{
		return exportType;
	}

	public void setExportType(String exportType)
	{
		this.exportType = exportType;
	}
}
