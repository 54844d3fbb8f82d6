/*
 * Adds no methods to StatisticDAOIF; it types the position approval-count DAOs, such as the
 * Informix and Oracle ones.
 */
package com.hs.gw.statistics.dao;

public interface PosApprCountDAOIF extends StatisticDAOIF
{

}
