/*
 * Inherits all behaviour from AnsiApprElecCountDAO for Oracle; the no-argument constructor hands
 * the parent a null department list.
 */
package com.hs.gw.statistics.dao;

import java.util.List;

public class OracleApprElecCountDAO extends AnsiApprElecCountDAO implements ApprElecCountDAOIF
{
    public OracleApprElecCountDAO(List depts)
    {
        super(depts);
    }
    
    public OracleApprElecCountDAO()
    {
    	super(null);
    }
}
