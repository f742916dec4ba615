// Stand-in for the outside library com.im.imjutil, written from the project's callers.
package com.im.imjutil.query;

import com.im.imjutil.util.Filter;

public interface Query {

	/** The statement text (JPQL, or SQL for native queries); filters only feed parameters. */
	String createQuery(Filter... filters);
}
