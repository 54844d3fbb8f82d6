/*
 * Reuses AnsiDocRecCountDAO for Oracle without overrides; the no-argument constructor forwards
 * null as the department list.
 */
package com.hs.gw.statistics.dao;

import java.util.List;

public class OracleDocRecCountDAO extends AnsiDocRecCountDAO implements DocRecCountDAOIF
{
    public OracleDocRecCountDAO(List depts)       { super(depts);   }
    public OracleDocRecCountDAO()                 { super(null);}
}
