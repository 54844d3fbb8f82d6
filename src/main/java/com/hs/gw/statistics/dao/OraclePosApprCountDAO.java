/*
 * Reuses AnsiPosApprCountDAO for Oracle without overrides; the no-argument constructor hands the
 * parent a null department list.
 */
package com.hs.gw.statistics.dao;

import java.util.List;

public class OraclePosApprCountDAO extends AnsiPosApprCountDAO implements PosApprCountDAOIF
{
    public OraclePosApprCountDAO(List depts)
    {
        super(depts);
    }
    
    public OraclePosApprCountDAO()
    {
    	super(null);
    }
}
