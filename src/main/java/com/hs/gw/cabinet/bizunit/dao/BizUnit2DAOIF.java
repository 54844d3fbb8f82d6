package com.hs.gw.cabinet.bizunit.dao;

import com.hs.gw.cabinet.bizunit.info.BizUnitInfo2;
import com.hs.gw.common.HS_ID;
import com.hs.gw.service.tmanager.TManagerIF;

/**
 * BIZUNIT 쓰기(2세대 컬럼 포함). 문장은 tm 의 트랜잭션에 추가만 된다.
 */
public interface BizUnit2DAOIF {
	/**
	 * info is a BizUnitInfo2, so the eight second-generation columns are part of what is written.
	 */
	public int insert(TManagerIF tm, BizUnitInfo2 info);
	public int update(TManagerIF tm, BizUnitInfo2 info);
	public int delete(TManagerIF tm, String szBizUnitCD, HS_ID hsProcDeptID);
}
