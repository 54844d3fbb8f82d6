package com.hs.gw.service.etc;

import org.apache.log4j.Logger;

/**
 * Log calls of the file helpers, written to the log4j category of this class.
 */
public class HDLog {
	static Logger logger = Logger.getLogger(HDLog.class);

	/**
	 * Logs at error level with the message and the stack trace, whatever the debug setting.
	 */
	public static void printStackTrace(Exception e) {
		logger.error(e.getMessage(), e);
	}

	public static void printDebug(String szMessage) {
		if (logger.isDebugEnabled())
			logger.debug(szMessage);
	}

	public static void printError(String szMessage) {
		logger.error(szMessage);
	}
}
