/*
 * Oracle variant of AnsiElecDocTreatDAO; both constructors forward the department list, or null,
 * to the parent.
 */
package com.hs.gw.statistics.dao;

import java.util.List;

public class OracleElecDocTreatDAO extends AnsiElecDocTreatDAO implements ElecDocTreatDAOIF
{
	public OracleElecDocTreatDAO(List depts)
	{
		super(depts);
	}
	
	public OracleElecDocTreatDAO()
	{
		super(null);
	}
}
