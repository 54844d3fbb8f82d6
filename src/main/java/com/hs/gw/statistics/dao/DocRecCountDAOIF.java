package com.hs.gw.statistics.dao;

/**
 * Marker type for received-document count DAOs.
 */
public interface DocRecCountDAOIF extends StatisticDAOIF {
	
    // 부서간 수신/발신 DAO
}
