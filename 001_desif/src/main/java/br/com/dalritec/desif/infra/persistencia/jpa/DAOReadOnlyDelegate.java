/*
 * Wraps another DAO so callers can read but not write. Reads pass straight through, while add,
 * addAll, remove, removeAll and transaction throw PersistenceException. Query execution is
 * forwarded only after the rendered query text passes a prefix check.
 */
package br.com.dalritec.desif.infra.persistencia.jpa;

import com.im.imjutil.dao.DAO;
import com.im.imjutil.dao.Transaction;
import com.im.imjutil.exception.PersistenceException;
import com.im.imjutil.query.Query;
import com.im.imjutil.util.Filter;

import java.util.List;

public class DAOReadOnlyDelegate<T> implements DAO<T>
{
    private DAO<T> realDAO;

    /**
     * A null DAO is rejected up front, so every forwarding method can call realDAO without its own
     * check.
     */
    public DAOReadOnlyDelegate(DAO<T> realDAO)
    {
        if (realDAO == null)
            throw new IllegalArgumentException(
                    "O DAO informado nao pode ser nulo!");

        this.realDAO = realDAO;
        // Calls transaction() on the wrapped DAO once, at construction; calls through this
        // wrapper's own transaction() always throw.
        this.realDAO.transaction();
    }

    @Override
    public List<T> getAll() throws PersistenceException
    {
        return realDAO.getAll();
    }

    @Override
    public T get(Object id) throws PersistenceException
    {
        return realDAO.get(id);
    }

    @Override
    public List<T> findAll(Filter filter) throws PersistenceException
    {
        return realDAO.findAll(filter);
    }

    @Override
    public T find(Filter filter) throws PersistenceException
    {
        return realDAO.find(filter);
    }

    public T add(T obj) throws PersistenceException
    {
        throw new PersistenceException("DAO premite somente leitura");
    }

    @Override
    public void addAll(List<T> objs) throws PersistenceException
    {
        throw new PersistenceException("DAO premite somente leitura");
    }

    @Override
    public void remove(T obj) throws PersistenceException
    {
        throw new PersistenceException("DAO premite somente leitura");
    }

    public void removeAll(List<T> objs) throws PersistenceException
    {
        throw new PersistenceException("DAO premite somente leitura");
    }

    /**
     * Renders the query with its filters, upper-cases it and rejects text that starts with UPDATE,
     * DELETE, INSERT, TRUNCATE or DROP. For example, 'delete from X' becomes 'DELETE FROM X' and
     * throws, while a select passes.
     */
    private void validarConsulta(final Query query, final Filter... filtros)
    {
        // TODO : Melhorar validacao de consulta
        final String jpqlQuery = query.createQuery(filtros).toUpperCase();
        if (jpqlQuery.startsWith("UPDATE") || 
            jpqlQuery.startsWith("DELETE") ||
            jpqlQuery.startsWith("INSERT") ||
            jpqlQuery.startsWith("TRUNCATE") ||
            jpqlQuery.startsWith("DROP"))
            throw new PersistenceException("DAO premite somente leitura");
    }

    @Override
    public <R> R execute(final Query query, final Filter... filtros)
            throws PersistenceException
    {
        // The check runs before delegation, so a rejected statement never reaches the wrapped DAO.
        validarConsulta(query, filtros);
        return realDAO.execute(query, filtros);
    }

    @Override
    public <R> List<R> executeAll(final Query query, final Filter... filtros)
            throws PersistenceException
    {
        // Same guard as execute, applied to list-returning queries.
        validarConsulta(query, filtros);
        return realDAO.executeAll(query, filtros);
    }

    @Override
    public Transaction transaction()
    {
        throw new PersistenceException("DAO premite somente leitura");
    }
}
