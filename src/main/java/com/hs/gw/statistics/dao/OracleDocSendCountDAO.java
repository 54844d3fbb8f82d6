/*
 * Reuses AnsiDocSendCountDAO for Oracle without overrides; the no-argument constructor hands the
 * parent a null department list.
 */
package com.hs.gw.statistics.dao;

import java.util.List;

public class OracleDocSendCountDAO extends AnsiDocSendCountDAO implements DocSendCountDAOIF
{
    public OracleDocSendCountDAO(List depts)
    {
        super(depts);
    }
    
    public OracleDocSendCountDAO()
    {
    	super(null);
    }
}
