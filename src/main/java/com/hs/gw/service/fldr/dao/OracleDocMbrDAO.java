/*
 * Declares only an empty constructor; all behavior comes from AnsiDocMbrDAO.
 */
package com.hs.gw.service.fldr.dao;

public class OracleDocMbrDAO extends AnsiDocMbrDAO
{
	public OracleDocMbrDAO()
	{
		
	}
}
