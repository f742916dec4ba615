// Stand-in for the outside library com.im.imjutil, written from the project's callers.
package com.im.imjutil.dao.jpa;

import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.function.Supplier;

import javax.persistence.EntityManager;
import javax.persistence.EntityTransaction;
import javax.persistence.TemporalType;

import com.im.imjutil.dao.DAO;
import com.im.imjutil.dao.Transaction;
import com.im.imjutil.query.NativeQueryAdapter;
import com.im.imjutil.query.Query;
import com.im.imjutil.util.Filter;

/**
 * DAO over a given EntityManager. Writes run in their own transaction when none is active and
 * join the active one otherwise.
 */
public class JPADAO<T> implements DAO<T> {

	private final Class<T> classe;
	private final EntityManager em;
	// Connection properties handed over by the caller. The EntityManager is already open, so they
	// are only kept.
	private final Map<String, String> properties;

	public JPADAO(Class<T> classe, EntityManager em) {
		this(classe, em, Collections.<String, String>emptyMap());
	}

	public JPADAO(Class<T> classe, EntityManager em, Map<String, String> properties) {
		this.classe = classe;
		this.em = em;
		this.properties = properties;
	}

	@Override
	@SuppressWarnings("unchecked")
	public List<T> getAll() {
		return em.createQuery("SELECT o FROM " + classe.getSimpleName() + " o").getResultList();
	}

	@Override
	public T get(Object id) {
		return em.find(classe, id);
	}

	@Override
	@SuppressWarnings("unchecked")
	public List<T> findAll(Filter filter) {
		StringBuilder jpql = new StringBuilder("SELECT o FROM ").append(classe.getSimpleName()).append(" o");
		if (filter != null) {
			String sep = " WHERE ";
			for (String name : filter.getParameters().keySet()) {
				jpql.append(sep).append("o.").append(name).append(" = :").append(name);
				sep = " AND ";
			}
		}
		javax.persistence.Query q = em.createQuery(jpql.toString());
		bind(q, filter);
		return q.getResultList();
	}

	@Override
	public T find(Filter filter) {
		List<T> list = findAll(filter);
		return list.isEmpty() ? null : list.get(0);
	}

	@Override
	public void addAll(final List<T> objs) {
		inTransaction(() -> {
			for (T obj : objs)
				em.persist(obj);
			return null;
		});
	}

	@Override
	public void remove(final T obj) {
		inTransaction(() -> {
			em.remove(em.contains(obj) ? obj : em.merge(obj));
			return null;
		});
	}

	@Override
	@SuppressWarnings("unchecked")
	public <R> R execute(Query query, Filter... filters) {
		String text = query.createQuery(filters);
		if (isUpdate(query, text)) {
			final javax.persistence.Query q = create(query, text);
			bind(q, filters);
			inTransaction(() -> q.executeUpdate());
			return null;
		}
		List<?> rows = createBound(query, text, filters).getResultList();
		return rows.isEmpty() ? null : (R) rows.get(0);
	}

	@Override
	@SuppressWarnings("rawtypes")
	public <R> List executeAll(Query query, Filter... filters) {
		javax.persistence.Query q = createBound(query, query.createQuery(filters), filters);
		if (filters != null) {
			for (Filter f : filters) {
				if (f != null && f.getFirst() >= 0)
					q.setFirstResult(f.getFirst());
				if (f != null && f.getMax() > 0)
					q.setMaxResults(f.getMax());
			}
		}
		return q.getResultList();
	}

	/** A view of the EntityManager's transaction; obtaining it starts nothing. */
	@Override
	public Transaction transaction() {
		return new Transaction() {
			public void begin() {
				em.getTransaction().begin();
			}

			public void commit() {
				em.getTransaction().commit();
			}

			public void rollback() {
				em.getTransaction().rollback();
			}

			public boolean isActive() {
				return em.getTransaction().isActive();
			}
		};
	}

	private static boolean isUpdate(Query query, String text) {
		if (query instanceof NativeQueryAdapter && ((NativeQueryAdapter) query).getResultClass() == Void.class)
			return true;
		String t = text.trim().toUpperCase();
		return t.startsWith("UPDATE") || t.startsWith("DELETE") || t.startsWith("INSERT") || t.startsWith("TRUNCATE");
	}

	private javax.persistence.Query create(Query query, String text) {
		if (query instanceof NativeQueryAdapter) {
			Class<?> resultClass = ((NativeQueryAdapter) query).getResultClass();
			return resultClass == null || resultClass == Void.class || resultClass == Object.class
					? em.createNativeQuery(text) : em.createNativeQuery(text, resultClass);
		}
		return em.createQuery(text);
	}

	private javax.persistence.Query createBound(Query query, String text, Filter... filters) {
		javax.persistence.Query q = create(query, text);
		bind(q, filters);
		return q;
	}

	private static void bind(javax.persistence.Query q, Filter... filters) {
		if (filters == null)
			return;
		for (Filter f : filters) {
			if (f == null)
				continue;
			for (Map.Entry<String, Object> e : f.getParameters().entrySet()) {
				Object v = e.getValue();
				if (v instanceof Date)
					q.setParameter(e.getKey(), (Date) v, TemporalType.TIMESTAMP);
				else if (v instanceof Calendar)
					q.setParameter(e.getKey(), (Calendar) v, TemporalType.TIMESTAMP);
				else
					q.setParameter(e.getKey(), v);
			}
		}
	}

	private <V> V inTransaction(Supplier<V> work) {
		EntityTransaction tx = em.getTransaction();
		boolean own = !tx.isActive();
		if (own)
			tx.begin();
		try {
			V result = work.get();
			if (own)
				tx.commit();
			return result;
		} catch (RuntimeException e) {
			if (own && tx.isActive())
				tx.rollback();
			throw e;
		}
	}
}
