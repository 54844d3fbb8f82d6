package com.hs.gw.service.pagemgr.dao.util;

import java.util.List;

/**
 * 시행문 발송 대기함
 *
 */
public class QueryBuilder4030 extends QueryBuilderApproval {

	public QueryBuilder4030() {

	} // end QueryBuilder constructor

	/**
	 * Binds the folder ID, then always applies the default time range.
	 */
	public int setIDDefaultBody(int nSelMode, StringBuffer sbSql, List aParam) {
		sbSql.append(" FROM ").append(szTblName).append(" fm, APPROVAL ai ")
				.append(" WHERE fm.FLDRID = ? AND fm.FLDRMBRID = ai.APPRID ");
		
		aParam.add(listInfo.hsFldrID.toString()); 

		setDefaultSearchTimeRange(sbSql, aParam, "fm.INDEXDATE", "jhoms.cabinet.4030.search_period");
		
		return 0;
	} // end public int setIDDefaultBody(int nSelMode, StringBuffer sbSql, List aParam) 

}  // end class QueryBuilder4030
