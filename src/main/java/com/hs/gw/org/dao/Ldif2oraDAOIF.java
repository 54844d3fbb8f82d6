package com.hs.gw.org.dao;

import com.hs.gw.org.info.UCORG2Info;
import com.hs.gw.service.tmanager.TManagerIF;

/**
 * Maintenance of the UCORG2 organization table.
 */
public interface Ldif2oraDAOIF
{

	// UCORG2 삭제: SQL 수행
	public int deleteUCORG2();
	// 조직정보를 INSERT
	public void insertUCORG2(TManagerIF tm, UCORG2Info ucorg2);

}
