// Stand-in for the outside library com.im.imjutil, written from the project's callers.
package com.im.imjutil.exception;

public class PersistenceException extends RuntimeException {

	private static final long serialVersionUID = 1L;

	public PersistenceException(String message) {
		super(message);
	}
}
