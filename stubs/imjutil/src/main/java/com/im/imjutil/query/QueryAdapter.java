// Stand-in for the outside library com.im.imjutil, written from the project's callers.
package com.im.imjutil.query;

import com.im.imjutil.util.Filter;

/** A JPQL query with named parameters. */
public class QueryAdapter implements Query {

	private final String jpql;

	public QueryAdapter(String jpql) {
		this.jpql = jpql;
	}

	@Override
	public String createQuery(Filter... filters) {
		return jpql;
	}
}
