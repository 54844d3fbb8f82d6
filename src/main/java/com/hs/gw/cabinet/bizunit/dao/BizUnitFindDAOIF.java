package com.hs.gw.cabinet.bizunit.dao;

import com.hs.gw.cabinet.bizunit.info.BizUnitInfo;
import com.hs.gw.common.HS_ID;
import com.hs.gw.common.dao.crs.HRSFileInfo;
import com.hs.gw.service.tmanager.TManagerIF;

import java.util.List;

/**
 * BIZUNIT 조회. 행이 없으면 3202 를 돌려준다.
 */
public interface BizUnitFindDAOIF {
	/**
	 * Fills the given info from the row keyed by szBizUnitCD and hsProcDeptID. If any argument is
	 * null, the implementation returns 3000.
	 */
	public int getBizUnitInfo(TManagerIF tm, String szBizUnitCD, HS_ID hsProcDeptID, BizUnitInfo info);
	/** lstBizUnitCode 의 코드에 해당하는 부서의 업무단위(BizUnitInfo) 목록. */
	public int getBizUnitInfoList(TManagerIF tm, List lstBizUnitCode, HS_ID hsProcDeptID, List lstBizUnitInfo);
	/** 부서의 업무단위 전체(hsProcDeptID 가 null 이면 모든 부서). */
	public int getBizUnitInfoListOfDept(TManagerIF tm, HS_ID hsProcDeptID, List lstBizUnitInfo);
	/** 폐지되지 않았고 아직 업무단위 문서함(7020)이 없는 부서의 업무단위 목록. */
	public int filterBizUnitListWhichNOTBUCabinet(TManagerIF tm, HS_ID hsProcDeptID, List lstBizUnitInfo);
	/** 부서의 업무단위 행을 CachedRowSet 파일로 내보낸다. */
	public int exportResultSet(TManagerIF tm, HS_ID hsProcDeptID, String szBaseDir, HRSFileInfo hfi);
}
