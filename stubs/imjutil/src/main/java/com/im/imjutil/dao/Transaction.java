// Stand-in for the outside library com.im.imjutil, written from the project's callers.
package com.im.imjutil.dao;

public interface Transaction {

	void begin();

	void commit();

	void rollback();

	boolean isActive();
}
