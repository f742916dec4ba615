/*
 * Stores and queries system log entries through JPA. Saving runs its own transaction directly on
 * the entity manager. Searching hands the filter to a new LogSistemaBuscador built over the
 * repository's DAO. obterOrigens reads the distinct sources recorded in the log.
 */
package br.com.dalritec.desif.infra.persistencia.jpa.dominio.logging;

import br.com.dalritec.desif.dominio.logging.LogDoSistema;
import br.com.dalritec.desif.dominio.logging.LogDoSistemaRepositorio;
import br.com.dalritec.desif.infra.persistencia.Transacao;
import br.com.dalritec.desif.infra.persistencia.buscas.FiltroBusca;
import br.com.dalritec.desif.infra.persistencia.buscas.ResultadoBusca;
import br.com.dalritec.desif.infra.persistencia.jpa.BuscadorGenerico;
import br.com.dalritec.desif.infra.persistencia.jpa.RepositorioAbstratoJPA;
import br.com.dalritec.desif.infra.persistencia.jpa.UnidadeDeTrabalhoJPA;

import com.im.imjutil.exception.JPAException;
import com.im.imjutil.exception.ValidationException;
import com.im.imjutil.query.Query;

import java.util.Collection;
import java.util.List;

import javax.inject.Inject;
import javax.persistence.EntityManager;

public class LogDoSistemaRepositorioJPA extends RepositorioAbstratoJPA<LogDoSistema> implements LogDoSistemaRepositorio {

    @Inject
    public LogDoSistemaRepositorioJPA(UnidadeDeTrabalhoJPA unidadeDeTrabalho) {
        super(unidadeDeTrabalho, LogDoSistema.class);
    }

    @Override
    public LogDoSistema salvar(LogDoSistema entidade) {
        // A null entity is rejected before any transaction is opened.
        if (entidade == null) {
            throw new ValidationException("Entidade nula ao salvar");
        }
        EntityManager entityManager = null;
        // Set only after begin() succeeds, so the catch block rolls back only a transaction this
        // call opened. If entityManager() or begin() throws, entityManager may still be null and
        // must not be touched.
        boolean iniciada = false;
        try {
            entityManager = entityManager();
            entityManager.getTransaction().begin();
            iniciada = true;
            // persist, unlike merge, makes the passed instance itself managed, so the same object
            // is returned rather than a copy.
            entityManager.persist(entidade);
            entityManager.getTransaction().commit();
            return entidade;
        } catch (Exception e) {
            if (iniciada && entityManager.getTransaction().isActive()) {
                entityManager.getTransaction().rollback();
            }
            // Any failure, including one from commit, is rethrown wrapped in JPAException after
            // the rollback.
            throw new JPAException("Erro ao salvar entidade: ", e);
        }
    }

    @Override
    public LogDoSistema obter(long id) {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    @Override
    public ResultadoBusca<LogDoSistema> buscar(FiltroBusca filtro) {
        // A new searcher is built on every call; it supplies the WHERE clause and the ordering
        // used for log entries.
        BuscadorGenerico<LogDoSistema> buscador = new LogSistemaBuscador(dao());
        ResultadoBusca<LogDoSistema> resultado = buscador.buscar(filtro);
        return resultado;
    }

    @Override
    public Transacao obterTransacao() {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    @Override
    public int atualizar(Query query) {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    @Override
    public Collection<String> obterOrigens() {
        // Returns each non-null origin once, read outside any explicit transaction.
        String jpql = "select distinct L.origem from LogDoSistema l where l.origem is not null";
        List<String> origens = entityManager()
                .createQuery(jpql, String.class)
                .getResultList();
        return origens;
    }
}
