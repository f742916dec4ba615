// Stand-in for the outside library com.im.imjutil, written from the project's callers.
package com.im.imjutil.exception;

public class ValidationException extends RuntimeException {

	private static final long serialVersionUID = 1L;

	public ValidationException(String message) {
		super(message);
	}
}
