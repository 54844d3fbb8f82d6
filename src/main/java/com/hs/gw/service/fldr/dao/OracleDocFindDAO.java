/*
 * Declares only an empty constructor; all behavior comes from AnsiDocFindDAO.
 */
package com.hs.gw.service.fldr.dao;

public class OracleDocFindDAO extends AnsiDocFindDAO
{
	public OracleDocFindDAO()
	{
	    
	}
}
