/*
 * Holds one search's outcome: the rows returned, the filter that produced them, and a total that
 * counts every match. The total can exceed the number of returned rows when the filter limits the
 * page.
 */
package br.com.dalritec.desif.infra.persistencia.buscas;

import java.util.ArrayList;
import java.util.Collection;

@SuppressWarnings("unchecked")
public class ResultadoBusca<T>
{
    // Lista de resultados da pesquisa
    private Collection<T> resultados = new ArrayList<T>();
    // Identifica o filtro usado para gerar o resultado
    private FiltroBusca filtroUsado;
    // Total de elementos encontrados pela pesquisa
    private long total;

    public ResultadoBusca()
    {
        // Falls back to a fresh FiltroBusca, so filtroUsado is never null when this constructor is
        // used.
        this(new FiltroBusca());
    }

    public ResultadoBusca(FiltroBusca filtro)
    {
        filtroUsado = filtro;
        total = 0;
    }

    public Collection<T> getResultados()
    {
        return resultados;
    }

    public void setResultados(Collection<T> resultados)
    {
        this.resultados = resultados;
    }

    public FiltroBusca getFiltroUsado()
    {
        return filtroUsado;
    }

    public void setFiltroUsado(FiltroBusca filtroUsado)
    {
        this.filtroUsado = filtroUsado;
    }

    public long getTotal()
    {
        return total;
    }

    public void setTotal(long total)
    {
        this.total = total;
    }
}
