// Stand-in for the outside library com.im.imjutil, written from the project's callers.
package com.im.imjutil.dao;

import java.util.List;

import com.im.imjutil.exception.PersistenceException;
import com.im.imjutil.query.Query;
import com.im.imjutil.util.Filter;

public interface DAO<T> {

	List<T> getAll() throws PersistenceException;

	T get(Object id) throws PersistenceException;

	List<T> findAll(Filter filter) throws PersistenceException;

	T find(Filter filter) throws PersistenceException;

	void addAll(List<T> objs) throws PersistenceException;

	void remove(T obj) throws PersistenceException;

	/** The first row of the result, or null when there is none. */
	<R> R execute(Query query, Filter... filters) throws PersistenceException;

	/**
	 * All rows of the result. The raw List lets callers cast to any element type, while
	 * implementations may still declare List&lt;R&gt;.
	 */
	@SuppressWarnings("rawtypes")
	<R> List executeAll(Query query, Filter... filters) throws PersistenceException;

	Transaction transaction();
}
