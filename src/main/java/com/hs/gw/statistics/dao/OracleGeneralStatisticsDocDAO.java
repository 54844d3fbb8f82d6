/*
 * Oracle variant of AnsiGenenalStatisticsDAO; its single constructor forwards the department list
 * unchanged.
 */
package com.hs.gw.statistics.dao;

import java.util.List;

public class OracleGeneralStatisticsDocDAO extends AnsiGenenalStatisticsDAO
{
    public OracleGeneralStatisticsDocDAO(List depts)
    {
        super(depts);
    }
}
