package com.hs.gw.cabinet.bizunit.dao;

import com.hs.gw.cabinet.bizunit.info.BizUnitInfo;
import com.hs.gw.common.HS_ID;
import com.hs.gw.service.tmanager.TManagerIF;

/**
 * BIZUNIT 쓰기. 각 메소드는 문장을 tm 의 트랜잭션에 추가만 하며, 실행은 호출자의 tm.exeTransaction() 이 한다.
 */
public interface BizUnitDAOIF {
	/**
	 * The key is info.szBizUnitCD plus info.hsProcDeptID, and both must be set.
	 */
	public int insert(TManagerIF tm, BizUnitInfo info);
	public int update(TManagerIF tm, BizUnitInfo info);
	public int delete(TManagerIF tm, String szBizUnitCD, HS_ID hsProcDeptID);
}
