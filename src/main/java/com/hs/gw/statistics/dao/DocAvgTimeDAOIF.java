/*
 * Adds no members; a StatisticDAOIF under its own type name.
 */
package com.hs.gw.statistics.dao;

public interface DocAvgTimeDAOIF extends StatisticDAOIF {
}
