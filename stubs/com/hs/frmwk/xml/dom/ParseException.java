// Replacement for the framework's XML parse error, written for this project.
package com.hs.frmwk.xml.dom;

/**
 * A parse failure with a code. Code 1 ("success") thrown by a handler inside a SAXException
 * ends parsing early without an error.
 */
public class ParseException extends RuntimeException {

	private final int code;

	public ParseException(int code, String message) {
		super(message);
		this.code = code;
	}

	public ParseException(int code, String message, Throwable cause) {
		super(message, cause);
		this.code = code;
	}

	public int getCode() {
		return code;
	}
}
