/*
 * Turns a data-table request into a search filter of a given FiltroBusca subtype. The filter is
 * created reflectively and given text, start index, page size and the first ordering. The hook
 * preencherFiltroBusca runs last.
 */
package br.com.dalritec.desif.infra.json.modelos;

import br.com.dalritec.desif.infra.persistencia.buscas.FiltroBusca;
import br.com.dalritec.desif.infra.persistencia.buscas.OrdenacaoBusca;

public class DTRequestObjectSearcher<TFiltro extends FiltroBusca> extends DTRequestObject
{
	private Class<TFiltro> classe;
	
	public DTRequestObjectSearcher(Class<TFiltro> classe)
	{
		this.classe = classe;
	}
	
	public final TFiltro obterFiltroBusca()
	{
		return obterFiltroBusca(classe);
	}
	
	public final <PFiltro extends TFiltro> PFiltro obterFiltroBusca(Class<PFiltro> classe)
	{
		// Export-all requests restart at 0 and mutate this request's own start and length. Non-CSV
		// exports cap at 2000 rows, while CSV takes Integer.MAX_VALUE.
		if (isExport() && isExportAll())
    	{
			setStart(0);
			
			// Se o tipo de exportacão não for CSV, a quantidade de registros é limitada a 2000
			if (! "CSV".equals( getExportType() ) )
			{
				setLength(2000);
			}
			else
			{
				setLength(Integer.MAX_VALUE);
			}
    	}
		
		PFiltro filtro;
		
		try
		{
			// Needs an accessible no-argument constructor. Any reflective failure is rethrown
			// unchecked.
			filtro = classe.newInstance();
		}
		catch (Exception e)
		{
			throw new RuntimeException(e);
		}
		
		
		filtro.setTexto(getSearch().getValue());
		filtro.setIndice(getStart());
		filtro.setQuantidade(getLength());
		
		// Only the first order entry counts. Any direction other than "asc", including null, sorts
		// descending.
		if (! getOrder().isEmpty())
		{
			DTOrder order = getOrder().get(0);
			
			OrdenacaoBusca ordenacao = null;
			
			if ("asc".equals(order.getDir()))
			{
				ordenacao = OrdenacaoBusca.criarCrescente(order.getColumn());
			}
			else
			{
				ordenacao = OrdenacaoBusca.criarDecrescente(order.getColumn());
			}
			
			filtro.setOrdenacao(ordenacao);
		}
		
		// Called after the generic fields, so an override may overwrite them.
		preencherFiltroBusca(filtro);
		
		return filtro;
	}
	
	protected void preencherFiltroBusca(TFiltro filtro){}
}
