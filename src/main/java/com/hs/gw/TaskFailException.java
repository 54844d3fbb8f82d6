/*
 * A runtime exception carrying an integer error code, which is 3000 when only a message or a
 * wrapped exception is given. It can also keep a wrapped exception, whose stack trace replaces its
 * own when printStackTrace(Logger) writes to a log4j Logger.
 */
package com.hs.gw;

import java.io.PrintWriter;
import java.io.StringWriter;

import org.apache.log4j.Logger;

/**
 * <p>
 * 처리 오류시 발생되는 Sub-RuntimeException class 이다.
 * </p>
 */
public class TaskFailException extends RuntimeException {
	private static final long serialVersionUID = 6005002000L;
	public static int MAX_STACK_TRACE_SIZE = 5;

	int			errorCode;
	private Exception e;

	public void setErrorCode(int code){
		errorCode = code;
	}

	public TaskFailException(int errorCode) {
		this.errorCode = errorCode;
	}
	
	/**
	 * The wrapped exception is stored in a private field and not handed to super, so the
	 * superclass message stays null.
	 */
	public TaskFailException(Exception e) {
		this.errorCode = 3000;
		this.e = e;
	}

	public TaskFailException(int errorCode, String message) {
		super(message);
		this.errorCode = errorCode;
	}

	public TaskFailException(int rc, Exception ex) {
		this.errorCode = rc;
		e = ex;
	}

	public TaskFailException(String message) {
		super(message);
		this.errorCode = 3000;
	}

	public int getErrorCode() {
		return errorCode;
	}
	
	public String getStackTraceText() {
    	StringWriter sw = new StringWriter();
    	printStackTrace(new PrintWriter(sw));
		return sw.toString();
	}

	/**
	 * Writes the message only when it is non-empty, then a second error entry with the wrapped
	 * exception's trace, or this exception's trace if none was wrapped.
	 */
	public void printStackTrace(Logger logger) {
		String logMsg = getMessage();
		if(null != logMsg && 0 < logMsg.length()) {
			logger.error(logMsg);
		} 

		StringWriter sw = new StringWriter();
		if(e != null) {
			e.printStackTrace(new PrintWriter(sw));
		} else {
			printStackTrace(new PrintWriter(sw));
		}
		logger.error(sw.toString());
	}
}
