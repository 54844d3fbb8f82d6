package com.hs.gw.statistics.dao;

/**
 * Marker type for sent-document count DAOs.
 */
public interface DocSendCountDAOIF extends StatisticDAOIF {
	
    // 부서간 수신/발신 DAO
}
