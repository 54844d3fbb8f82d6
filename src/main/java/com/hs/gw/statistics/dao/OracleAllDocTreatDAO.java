/*
 * Oracle variant of AnsiAllDocTreatDAO; both constructors pass the department list, or null, to
 * the parent.
 */
package com.hs.gw.statistics.dao;

import java.util.List;

public class OracleAllDocTreatDAO extends AnsiAllDocTreatDAO
{

	public OracleAllDocTreatDAO(List depts)
	{
		super(depts);
	}
	
	public OracleAllDocTreatDAO()
	{
		super(null);
	}
}
