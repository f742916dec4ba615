// Stand-in for the outside library com.im.imjutil, written from the project's callers.
package com.im.imjutil.exception;

public class JPAException extends RuntimeException {

	private static final long serialVersionUID = 1L;

	public JPAException(String message) {
		super(message);
	}

	public JPAException(String message, Throwable cause) {
		super(message, cause);
	}
}
