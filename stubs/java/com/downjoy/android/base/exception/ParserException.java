// Replacement written for this project for the com.downjoy.android.base library, which cannot be had.
package com.downjoy.android.base.exception;

/**
 * A response body that cannot be read into a result.
 */
public class ParserException extends Exception {
	private static final long serialVersionUID = 1L;

	public ParserException(String message) {
		super(message);
	}

	public ParserException(String message, Throwable cause) {
		super(message, cause);
	}

	public ParserException(Throwable cause) {
		super(cause);
	}
}
