/*
 * Builds and runs a JPQL search as two queries over one shared body: first a count of all matches,
 * then the row query with paging and optional ordering. Subclasses supply the WHERE clause and may
 * override the select, grouping, having and ordering pieces. Each piece is plain text joined in a
 * fixed order, so a subclass's where text needs its own surrounding spaces.
 */
package br.com.dalritec.desif.infra.persistencia.jpa;

import br.com.dalritec.desif.infra.persistencia.buscas.FiltroBusca;
import br.com.dalritec.desif.infra.persistencia.buscas.ResultadoBusca;
import br.com.dalritec.desif.infra.persistencia.buscas.TipoOrdenacaoBusca;

import com.im.imjutil.dao.DAO;
import com.im.imjutil.query.Query;
import com.im.imjutil.query.QueryAdapter;
import com.im.imjutil.util.Filter;

import java.util.Collection;

@SuppressWarnings("unchecked")
public abstract class BuscadorGenerico<T>
{
    protected static final String SELECT = "SELECT ";
    protected static final String FROM = " FROM ";
    protected static final String WHERE = " WHERE ";
    protected static final String GROUP_BY = " GROUP BY ";
    protected static final String HAVING = " HAVING ";
    protected static final String ORDER_BY = " ORDER BY ";

    public static final String ALIAS = "o";

    protected DAO<T> dao;
    protected Class<T> classe;

    public BuscadorGenerico(DAO<T> dao, Class<T> classe)
    {
        this.dao = dao;
        this.classe = classe;
    }

    /**
     * Example for entity Cosif sorted descending: the count query is 'SELECT  COUNT(o)  FROM Cosif
     * AS o ' plus the where text, then the row query is 'SELECT o FROM Cosif AS o ' plus the where
     * text plus ' ORDER BY o.id DESC '.
     */
    public final ResultadoBusca<T> buscar(final FiltroBusca filtro)
    {
        ResultadoBusca<T> resultado = new ResultadoBusca<T>(filtro);

        Filter filter = new Filter();
        StringBuilder jpql = new StringBuilder(from())
                .append(where(filtro, filter)).append(groupBy()).append(
                        having());
        new StringBuilder(from()).append(where(filtro, filter));
        Query query = new QueryAdapter(selectCount() + jpql.toString());
        // Conta todos os itens que atendem ao filtro
        long total = (Long) dao.execute(query, filter);
        resultado.setTotal(total);

        // Limits are set only after the count has run, so the total covers every match and not one
        // page; a quantity of zero or less returns all rows.
        if (filtro.getQuantidade() > 0)
        {
            filter.setLimits(filtro.getIndice(), filtro.getQuantidade());
        }

        // ORDER BY is appended after the count query text was taken, which keeps ordering out of
        // the count.
        if (filtro.getOrdenacao().estaDefinida())
        {
            jpql.append(orderBy(filtro));
        }

        query = new QueryAdapter(select() + jpql.toString());
        Collection<T> resultados = dao.executeAll(query, filter);
        resultado.setResultados(resultados);

        return resultado;
    }

    protected String select()
    {
        return SELECT + ALIAS;
    }

    protected Object orderBy(final FiltroBusca filtro)
    {
        return new StringBuilder(ORDER_BY).append(orderByColumn(filtro))
                .append(orderByType(filtro)).toString();
    }

    /**
     * The default ignores the chosen column index and always sorts by id; override it to map
     * indices to fields.
     */
    protected String orderByColumn(final FiltroBusca filtro)
    {
        return campo("id");
    }

    protected String orderByType(final FiltroBusca filtro)
    {
        if (filtro.getOrdenacao().getTipo() == TipoOrdenacaoBusca.Decrescente)
        {
            return " DESC ";
        }
        else
        {
            return " ASC ";
        }
    }

    protected String selectCount()
    {
        return SELECT + " COUNT(" + ALIAS + ") ";
    }

    protected String from()
    {
        return new StringBuilder().append(FROM).append(classe.getSimpleName())
                .append(" AS ").append(ALIAS).append(" ").toString();
    }

    protected String groupBy()
    {
        return "";
    }

    protected String having()
    {
        return "";
    }

    protected abstract String where(final FiltroBusca filtro,
            final Filter filter);

    protected String campo(String nome)
    {
        return ALIAS + "." + nome;
    }
}
