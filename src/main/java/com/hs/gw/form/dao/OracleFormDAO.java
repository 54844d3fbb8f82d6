/*
 * Adds only a no-argument constructor and otherwise uses AnsiFormDAO unchanged.
 */
package com.hs.gw.form.dao;

public class OracleFormDAO extends AnsiFormDAO {

	public OracleFormDAO() {
		super();
	}

}
