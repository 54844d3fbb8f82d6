/*
 * Declares no members of its own; everything comes from StatisticDAOIF.
 */
package com.hs.gw.statistics.dao;

public interface AllDocTreatDAOIF extends StatisticDAOIF {
	
}
