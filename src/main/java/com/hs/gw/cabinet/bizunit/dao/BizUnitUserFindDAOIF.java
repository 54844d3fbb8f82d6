package com.hs.gw.cabinet.bizunit.dao;

import com.hs.gw.cabinet.bizunit.info.BizUnitUserInfo;
import com.hs.gw.common.HS_ID;
import com.hs.gw.service.tmanager.TManagerIF;

import java.util.List;

/**
 * 업무단위와 그 업무단위 문서함(7020), 열람권한을 함께 조회한다.
 */
public interface BizUnitUserFindDAOIF {
	/** 부서 업무단위 문서함 중 하나; 권한은 hsAuthPersonID 의 FLDRVIEW. 없으면 3202. */
	public int getBizUnitUserInfo(TManagerIF tm, String szBizUnitCD, HS_ID hsProcDeptID, HS_ID hsAuthPersonID,
			BizUnitUserInfo info);
	/** 부서의 업무단위 문서함 전체(BizUnitUserInfo 목록); 권한은 hsAuthPersonID 의 FLDRVIEW. */
	public int getBizUnitUserInfoList(TManagerIF tm, HS_ID hsProcDeptID, HS_ID hsAuthPersonID, List lstInfo);
}
