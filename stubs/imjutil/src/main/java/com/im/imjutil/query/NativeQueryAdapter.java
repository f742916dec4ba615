// Stand-in for the outside library com.im.imjutil, written from the project's callers.
package com.im.imjutil.query;

import com.im.imjutil.util.Filter;

/** A native SQL statement; a Void result class marks a statement that returns no rows. */
public class NativeQueryAdapter implements Query {

	private final String sql;
	private final Class<?> resultClass;

	public NativeQueryAdapter(String sql, Class<?> resultClass) {
		this.sql = sql;
		this.resultClass = resultClass;
	}

	@Override
	public String createQuery(Filter... filters) {
		return sql;
	}

	public Class<?> getResultClass() {
		return resultClass;
	}
}
