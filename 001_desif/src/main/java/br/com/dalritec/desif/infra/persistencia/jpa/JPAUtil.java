package br.com.dalritec.desif.infra.persistencia.jpa;

import com.im.imjutil.config.Configurator;
import com.im.imjutil.logging.Logger;

import javax.enterprise.context.ApplicationScoped;
import javax.enterprise.context.RequestScoped;
import javax.enterprise.inject.Disposes;
import javax.enterprise.inject.Produces;
import javax.persistence.EntityManager;
import javax.persistence.EntityManagerFactory;
import javax.persistence.Persistence;

/**
 * Classe responsável por criar e injetar o EntityManager e EntityManagerFactory para aplicações CDI.
 * Atua como uma fábrica que produz instâncias injetáveis e gerencia o fechamento das mesmas.
 */
public class JPAUtil {

	/**
	 * Cria e produz um EntityManagerFactory com escopo de aplicação.
	 * O método é chamado uma única vez durante o ciclo de vida da aplicação.
	 *
	 * @return EntityManagerFactory inicializado com a unidade de persistência configurada
	 */
	@Produces
	@ApplicationScoped
	public EntityManagerFactory criarEntityManagerFactory() {
		// The persistence unit name comes from the "jpa.persistence.unit" configuration property
		// and selects which unit Persistence builds.
		String unidade = Configurator.getProperty("jpa.persistence.unit");
		// Application scope means CDI builds this factory once and shares it with every request.
		EntityManagerFactory factory = Persistence.createEntityManagerFactory(unidade);
		Logger.debug("[JPAUtil] Criando EntityManagerFactory:", factory, " - ", unidade);

		return factory;
	}

	/**
	 * Cria e produz um EntityManager com escopo de requisição.
	 * Cada requisição recebe sua própria instância de EntityManager.
	 *
	 * @param entityManagerFactory A fábrica de EntityManager a ser usada para criar o EntityManager
	 * @return EntityManager criado por meio do EntityManagerFactory fornecido
	 */
	@Produces
	@RequestScoped
	public EntityManager criarEntityManager(EntityManagerFactory entityManagerFactory) {
		// Each request gets its own EntityManager from the shared factory, because an
		// EntityManager must not be shared across threads.
		EntityManager entityManager = entityManagerFactory.createEntityManager();
		Logger.debug("[JPAUtil] Criando EntityManager (", entityManager, ") na thread: ", getCurrentThreadName());
		return entityManager;
	}

	/**
	 * Fecha o EntityManager associado ao ciclo de vida da requisição.
	 * Deve ser chamado automaticamente pelo CDI ao final da requisição.
	 *
	 * @param entityManager EntityManager que deve ser fechado
	 */
	public void fecharEntityManager(@Disposes EntityManager entityManager) {
		Logger.debug("[JPAUtil] Fechando EntityManager: ", entityManager);
		// Runs when the request ends, so entities loaded in that request become detached
		// afterwards.
		entityManager.close();
	}

	/**
	 * Fecha o EntityManagerFactory associado ao ciclo de vida da aplicação.
	 * Deve ser chamado automaticamente pelo CDI no encerramento da aplicação.
	 *
	 * @param entityManagerFactory EntityManagerFactory que deve ser fechado
	 */
	public void fecharEntityManagerFactory(@Disposes EntityManagerFactory entityManagerFactory) {
		Logger.debug("[JPAUtil] Fechando EntityManagerFactory: ", entityManagerFactory);

		// Closing the factory invalidates every EntityManager it created, so this runs only at
		// application shutdown.
		entityManagerFactory.close();
	}

	/**
	 * Obtém o nome, ID e grupo da thread atual para fins de debug.
	 * @return String formatada com nome, ID e grupo da thread
	 */
	private String getCurrentThreadName() {
		Thread currentThread = Thread.currentThread();
		// Example output: thread "main", id 1, group "main" gives "(T=main#1@G=main)".
		String threadInfo = String.format("(T=%s#%d@G=%s)",
				currentThread.getName(), currentThread.getId(), currentThread.getThreadGroup().getName());
		return threadInfo;
	}
}
