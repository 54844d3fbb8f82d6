package com.hs.gw.statistics.dao;

/**
 * Marker type for the electronic document handling DAOs.
 */
public interface ElecDocTreatDAOIF extends StatisticDAOIF {
	
    // 부서별, 기관별 전자결재문서 처리현황.
}
