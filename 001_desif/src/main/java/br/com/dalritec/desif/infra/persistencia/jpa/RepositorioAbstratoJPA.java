package br.com.dalritec.desif.infra.persistencia.jpa;

import br.com.dalritec.desif.infra.persistencia.Repositorio;
import br.com.dalritec.desif.infra.persistencia.Transacao;
import br.com.dalritec.desif.infra.persistencia.buscas.FiltroBusca;
import br.com.dalritec.desif.infra.persistencia.buscas.ResultadoBusca;

import com.im.imjutil.dao.DAO;
import com.im.imjutil.dao.jpa.JPADAO;
import com.im.imjutil.exception.JPAException;
import com.im.imjutil.exception.ValidationException;
import com.im.imjutil.query.Query;
import com.im.imjutil.util.Filter;

import java.util.Map;

import javax.enterprise.event.Event;
import javax.inject.Inject;
import javax.persistence.EntityManager;
import javax.persistence.TypedQuery;

/**
 * Classe base abstrata para implementação de repositórios JPA.
 * Proporciona operações CRUD genéricas e integração com buscas utilizando filtros.
 *
 * @param <T> Tipo da entidade gerenciada pelo repositório
 */
public abstract class RepositorioAbstratoJPA<T> implements Repositorio<T> {

    /**
     * Protected so subclasses can open their own nested work on the same unit and join the
     * caller's transaction.
     */
    protected UnidadeDeTrabalhoJPA unidadeDeTrabalho;
    private Class<T> classe;

	/**
	 * Observers receive the merged, managed entity, and only after confirmar has run.
	 */
	@Inject
    private Event<T> eventoSalvar;

    /**
     * Construtor que inicializa o repositório com a unidade de trabalho e a classe da entidade.
     *
     * @param unidadeDeTrabalho Unidade de trabalho para gerenciar transações
     * @param classe Classe da entidade gerenciada
     */
    public RepositorioAbstratoJPA(UnidadeDeTrabalhoJPA unidadeDeTrabalho, Class<T> classe) {
        if (unidadeDeTrabalho == null) {
            throw new JPAException("Unidade de trabalho nula");
        }
        if (classe == null) {
            throw new JPAException("Classe da entidade nula");
        }
        this.classe = classe;
        this.unidadeDeTrabalho = unidadeDeTrabalho;
    }

    /**
     * Retorna o EntityManager associado à unidade de trabalho.
     *
     * @return EntityManager ativo
     */
    protected EntityManager entityManager() {
        return unidadeDeTrabalho.obterGerenciador();
    }

    /**
     * Retorna o DAO genérico para a entidade gerenciada.
     *
     * @return DAO associado à entidade
     */
    protected DAO<T> dao() {
		// A new JPADAO is built on every call so it always uses the EntityManager the unit of work
		// holds now.
		DAO<T> dao = new DAOReadOnlyDelegate<>(new JPADAO<T>(classe, entityManager()));
		return dao;
    }

    /**
     * Uses the same EntityManager, so queries on other entities see this repository's uncommitted
     * changes.
     */
    protected <E> DAO<E> dao(Class<E> classe) {
		return new DAOReadOnlyDelegate<>(new JPADAO<E>(classe, entityManager()));
    }

    /**
     * Salva a entidade fornecida, aplicando alterações no banco de dados.
     *
     * @param entidade Entidade a ser salva
     * @return Entidade salva
     */
    @Override
    public T salvar(T entidade) {
        if (entidade == null) {
            throw new ValidationException("Entidade nula ao salvar");
        }
        boolean confirmado = false;
        try {
            // If a transaction is already open, inicio only deepens the nesting, and confirmar
            // below commits only at the outermost level.
            unidadeDeTrabalho.inicio();
            EntityManager entityManager = entityManager();

            // merge returns a managed copy; callers must use the returned instance, because the
            // argument stays detached.
            T entidadeSalva = entityManager.merge(entidade);
            unidadeDeTrabalho.confirmar();
            confirmado = true;

			// An exception from an observer still reaches the catch; at the outermost level the
			// commit has already happened and is not undone.
			eventoSalvar.fire(entidadeSalva);
            return entidadeSalva;
        } catch (Exception e) {
            // Rolls back only before confirmar and while the nesting count is positive; desfazer
            // marks the whole unit, so an outer confirmar will roll back too.
            if (!confirmado && unidadeDeTrabalho.estaAtiva()) {
                unidadeDeTrabalho.desfazer();
            }
            throw new JPAException("Erro ao salvar entidade: ", e);
        }
    }
 
    /**
     * Remove a entidade fornecida do banco de dados.
     *
     * @param entidade Entidade a ser removida
     */
    public void remover(T entidade) {
        if (entidade == null) {
            throw new ValidationException("Entidade nula ao remover");
        }
        try {
            unidadeDeTrabalho.inicio();
            EntityManager entityManager = entityManager();

            // remove accepts only managed instances, so a detached argument is merged first.
            T entidadeSalva = entityManager.merge(entidade);
            entityManager.remove(entidadeSalva);
            unidadeDeTrabalho.confirmar();
        } catch (Exception e) {
            if (unidadeDeTrabalho.estaAtiva()) {
                unidadeDeTrabalho.desfazer();
            }
            throw new JPAException("Erro ao remover entidade: ", e);
        }
    }

    /**
     * Recupera uma entidade pelo ID.
     *
     * @param id Identificador da entidade
     * @return Entidade correspondente ao ID fornecido
     */
    @Override
    public T obter(long id) {
        // Zero and negative ids are rejected before querying; an unknown positive id makes find
        // return null.
        if (id <= 0) {
            throw new ValidationException("Erro ao obter entidade com id invalido: " + id);
        }
        T entidade = entityManager().find(classe, id);
        return entidade;
    }

    /**
     * Atualiza entidades usando a query fornecida.
     *
     * @param query Query usada para realizar a atualização
     * @return Número de entidades afetadas
     */
    @Override
    public int atualizar(Query query) {
        int resultado = 0;
        try {
            unidadeDeTrabalho.inicio();
            EntityManager entityManager = entityManager();

            // The query is built with no filters. A bulk update bypasses the persistence context,
            // so entities already loaded keep their old state.
            resultado = entityManager.createQuery(query.createQuery(new Filter[0])).executeUpdate();
            unidadeDeTrabalho.confirmar();

        } catch (Exception e) {
            if (unidadeDeTrabalho.estaAtiva()) {
                unidadeDeTrabalho.desfazer();
            }
            throw new JPAException("Erro ao atualizar entidade: ", e);
        }
        return resultado;
    }

    /**
     * Recupera a transação associada à unidade de trabalho atual.
     *
     * @return Transação atual
     */
    @Override
    public Transacao obterTransacao() {
        // Returns the same unit of work object, so transactions started through it share its
        // nesting count.
        return unidadeDeTrabalho;
    }

    /**
     * Realiza a busca de entidades usando filtros e orderBy.
     *
     * @param filtro Filtros e configurações para a busca
     * @return Resultado da busca
     */
    @Override
    public ResultadoBusca<T> buscar(FiltroBusca filtro) {

        BuscadorGenerico<T> buscador = new BuscadorGenerico<T>(dao(), classe) {

            @Override
            protected String where(FiltroBusca filtro, Filter jpqlfilter) {
                // An unfilled filter adds no WHERE clause at all, so every row of the entity
                // matches.
                if (filtro.estaPreenchido()) {
                    // Subclasses must prefix their fields with this alias, "o".
                    return RepositorioAbstratoJPA.this.montarFiltroBusca(/* alias */"o", filtro, jpqlfilter);
                }
                return WhereBuilder.vazio();
            }

            @Override
            protected String orderByColumn(FiltroBusca filtro) {
                return campo(RepositorioAbstratoJPA.this.montarOrdenacaoBusca(filtro));
            }
        };

        ResultadoBusca<T> resultado = buscador.buscar(filtro);
        return resultado;
    }

    /**
     * Define o filtro de busca. Implementação padrão retorna vazio.
     *
     * @param filtro Filtro da busca
     * @return String JPQL referente ao filtro
     */
    protected String montarFiltroBusca(String alias, FiltroBusca filtro, Filter jpqlfilter) {
        // The default adds no criteria. Overrides return either "" or a full clause built with
        // WhereBuilder.
        return WhereBuilder.vazio();
    }

    /**
     * Define a ordenação da busca. Implementação padrão define ordenação por ID.
     *
     * @param filtro Filtro fornecido pelo cliente
     * @return String com a coluna de ordenação
     */
    protected String montarOrdenacaoBusca(FiltroBusca filtro) {
        // The default orders by the "id" attribute. Overrides return an attribute name of the
        // entity.
        return "id";
    }

    /** Helpers */

    /**
     * Verifica se já existe outra entidade com ID diferente do fornecido.
     *
     * @param id ID da entidade
     * @return true se existe, false caso contrário
     */
    protected boolean jaExiste(Object id) {
        // With no extra criteria this returns true when any row has a different id.
        return jaExiste(id, null);
    }

    /**
     * Verifica se já existe uma entidade com base em critérios adicionais.
     *
     * @param id ID da entidade
     * @param parameters Campos adicionais para validar a existência
     * @return true se já existe, false caso contrário
     */
    protected boolean jaExiste(Object id, Map<String, Object> parameters) {

        // The entity is named by its simple class name, so its JPQL entity name must match it.
        StringBuilder jpql = new StringBuilder("SELECT COUNT(e) FROM")//
        .append(" ").append(classe.getSimpleName()).append(" AS e WHERE e.id != :id ");

        if (parameters != null) {
            for (Map.Entry<String, Object> parameter : parameters.entrySet()) {
                // Keys are written into the JPQL text as is; only values are bound. A dotted path
                // like "endereco.cep" binds as ":endereco_cep", because a parameter name cannot
                // contain a dot.
                jpql.append(" AND e.").append(parameter.getKey())// e.campo
               .append(" = :").append(parameter.getKey().replaceAll("\\.", "_"));// :campo
            }
        }

        TypedQuery<Long> query = entityManager().createQuery(jpql.toString(), Long.class)//
       .setParameter("id", id);

        if (parameters != null) {
            for (Map.Entry<String, Object> parameter : parameters.entrySet()) {
                // The same dot replacement as above must be used, or the parameter names will not
                // match.
                query.setParameter(parameter.getKey().replaceAll("\\.", "_"), parameter.getValue());
            }
        }

        // With a null id, "e.id != :id" is never true, so the count is 0 and the result is false.
        return query.getSingleResult() > 0;
    }


}
