/*
 * Declares only an empty constructor; all behavior comes from AnsiFldrAuthDAO.
 */
package com.hs.gw.service.fldr.dao;

public class OracleFldrAuthDAO extends AnsiFldrAuthDAO
{
	public OracleFldrAuthDAO()
	{
		
	}
}
