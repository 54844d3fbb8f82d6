package com.hs.gw.cabinet.bizunit.dao;

import com.hs.gw.cabinet.bizunit.info.BizUnitInfo2;
import com.hs.gw.common.HS_ID;
import com.hs.gw.service.tmanager.TManagerIF;

import java.util.List;

/**
 * BIZUNIT 조회(BizUnitInfo2). 행이 없으면 3202 를 돌려준다.
 */
public interface BizUnit2FindDAOIF {
	/**
	 * Looks up one row by the full key, BIZUNITCD plus PROCDEPTID, and fills the given info.
	 */
	public int getBizUnitInfo2(TManagerIF tm, String szBizUnitCD, HS_ID hsProcDeptID, BizUnitInfo2 info);
	/** 폐지되지 않았고 아직 업무단위 문서함(7020)이 없는 부서의 업무단위(BizUnitInfo2) 목록. */
	public int filterBizUnitListWhichNOTBUCabinet(TManagerIF tm, HS_ID hsProcDeptID, List lstBizUnitInfo);
}
