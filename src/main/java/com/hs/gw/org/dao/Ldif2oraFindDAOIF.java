package com.hs.gw.org.dao;

/**
 * Lookups on the UCORG2 organization table.
 */
public interface Ldif2oraFindDAOIF
{
	// 조직정보 테이블의 ID의 Max 값을 가져온다.
	public int selectUCORG2MaxID();
}
