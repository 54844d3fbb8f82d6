/*
 * Oracle variant of AnsiSugiInfoWithLDAP; its single constructor forwards the department list
 * unchanged.
 */
package com.hs.gw.statistics.dao;

import java.util.List;

public class OracleSugiInfoWithLDAPDAO extends AnsiSugiInfoWithLDAP
{
    public OracleSugiInfoWithLDAPDAO(List depts)
    {
        super(depts);
    }
}
