package com.hs.gw.statistics.dao;

/**
 * Marker type for the per-user electronic approval usage DAOs.
 */
public interface ElecApprUseDAOIF extends StatisticDAOIF {
	
    // 사용자별 전자결재문서 사용현황.
}
