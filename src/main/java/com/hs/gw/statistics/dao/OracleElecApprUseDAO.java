/*
 * Reuses AnsiElecApprUseDAO for Oracle without overrides; the no-argument constructor hands the
 * parent a null department list.
 */
package com.hs.gw.statistics.dao;

import java.util.List;

public class OracleElecApprUseDAO extends AnsiElecApprUseDAO implements ElecApprUseDAOIF
{
    public OracleElecApprUseDAO(List depts)
    {
        super(depts);
    }
    
    public OracleElecApprUseDAO()
    {
    	super(null);
    }
    
    
}
