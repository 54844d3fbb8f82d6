/*
 * Oracle variant inheriting everything from AnsiApprElecImpossibleCountDAO; its single constructor
 * forwards the department list unchanged.
 */
package com.hs.gw.statistics.dao;

import java.util.List;

public class OracleApprElecImpossibleCountDAO extends AnsiApprElecImpossibleCountDAO
{
    public OracleApprElecImpossibleCountDAO(List depts)
    {
        super(depts);
    }
}
