// Replacement written for this project: unchecked transport/marshalling failure with a fault code.
package com.hs.frmwk.hnet;

public class HNetException extends RuntimeException {
	private final int faultCode;

	public HNetException(int faultCode, String message) {
		this(faultCode, message, null);
	}

	public HNetException(int faultCode, String message, Throwable cause) {
		super(message, cause);
		this.faultCode = faultCode;
	}

	public int getFaultCode() {
		return faultCode;
	}
}
