// Replacement written for this project for the action (audit) log of the "action" product.
package com.hs.action.common;

import org.apache.log4j.Logger;

/** Writes each line to the log4j logger "ActionLogger". */
public class ActionLogger {

	static Logger logger = Logger.getLogger("ActionLogger");

	public static void print(String line) {
		logger.info(line);
	}
}
