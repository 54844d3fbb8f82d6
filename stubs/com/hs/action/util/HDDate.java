// Replacement written for this project for the date helper of the "action" product.
package com.hs.action.util;

/** The moment it was created. */
public class HDDate {

	private final long millis;

	public HDDate() {
		millis = System.currentTimeMillis();
	}

	public java.sql.Date toSqlDate() {
		return new java.sql.Date(millis);
	}
}
