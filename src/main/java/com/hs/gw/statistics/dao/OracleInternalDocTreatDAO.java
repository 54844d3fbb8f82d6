/*
 * Oracle variant of AnsiInternalDocTreatDAO; its single constructor forwards the department list
 * unchanged.
 */
package com.hs.gw.statistics.dao;

import java.util.List;

public class OracleInternalDocTreatDAO extends AnsiInternalDocTreatDAO
{
	public OracleInternalDocTreatDAO(List depts)
	{
		super(depts);
	}
}
