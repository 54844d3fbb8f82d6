/*
 * Reuses AnsiDocAvgTimeDAO for Oracle without overrides; the no-argument constructor hands the
 * parent a null department list.
 */
package com.hs.gw.statistics.dao;

import java.util.List;

public class OracleDocAvgTimeDAO extends AnsiDocAvgTimeDAO implements DocAvgTimeDAOIF
{
    public OracleDocAvgTimeDAO(List depts)
    {
        super(depts);
    }
    
    public OracleDocAvgTimeDAO()
    {
    	super(null);
    }
}
