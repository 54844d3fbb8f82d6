/*
 * Declares only an empty constructor; all behavior comes from AnsiDocumentDAO.
 */
package com.hs.gw.service.fldr.dao;

public class OracleDocumentDAO extends AnsiDocumentDAO
{
	public OracleDocumentDAO()
	{
		
	}
}
