/*
 * Reads BIZUNIT rows as BizUnitInfo2 through the shared select helper of AnsiBizUnitFindDAO,
 * either one row by code and department or the department's units that have no cabinet yet. Both
 * queries select FIELDS_BIZUNIT2, and null arguments return 3000 before any query runs.
 */
package com.hs.gw.cabinet.bizunit.dao;

import com.hs.gw.cabinet.bizunit.info.BizUnitInfo2;
import com.hs.gw.common.HS_ID;
import com.hs.gw.service.tmanager.TManagerIF;

import java.util.List;

/**
 * BIZUNIT 조회(BizUnitInfo2, 2세대 컬럼 포함).
 */
public class AnsiBizUnit2FindDAO implements BizUnit2FindDAOIF {

	/**
	 * Parameters must follow the two placeholders: code first, then department ID.
	 */
	public static final String SQL_SELECT_A_REC2 = " select " + AnsiBizUnitFindDAO.FIELDS_BIZUNIT2
			+ " from BIZUNIT bu where bu.BIZUNITCD = ? and bu.PROCDEPTID = ? ";

	/**
	 * COND_NO_BUCABINET follows the department condition, and results are ordered by code.
	 */
	public static final String SQL_SELECT_NOT_BUCABINET2 = " select " + AnsiBizUnitFindDAO.FIELDS_BIZUNIT2
			+ " from BIZUNIT bu where bu.PROCDEPTID = ? " + AnsiBizUnitFindDAO.COND_NO_BUCABINET
			+ " order by bu.BIZUNITCD ";

	public int getBizUnitInfo2(TManagerIF tm, String szBizUnitCD, HS_ID hsProcDeptID, BizUnitInfo2 info) {
		if (null == tm || null == szBizUnitCD || null == hsProcDeptID || null == info)
			return 3000;
		// The single-row form passes no class and no list, only info to fill.
		return AnsiBizUnitFindDAO.select(tm, SQL_SELECT_A_REC2,
				AnsiBizUnitFindDAO.params(szBizUnitCD, hsProcDeptID.toString()), null, null, info,
				"AnsiBizUnit2FindDAO.getBizUnitInfo2");
	}

	public int filterBizUnitListWhichNOTBUCabinet(TManagerIF tm, HS_ID hsProcDeptID, List lstBizUnitInfo) {
		if (null == tm || null == hsProcDeptID || null == lstBizUnitInfo)
			return 3000;
		// The list form passes BizUnitInfo2.class and the list with info null; the query has one
		// placeholder, so the second params slot is null.
		return AnsiBizUnitFindDAO.select(tm, SQL_SELECT_NOT_BUCABINET2,
				AnsiBizUnitFindDAO.params(hsProcDeptID.toString(), null), BizUnitInfo2.class, lstBizUnitInfo, null,
				"AnsiBizUnit2FindDAO.filterBizUnitListWhichNOTBUCabinet");
	}
}
