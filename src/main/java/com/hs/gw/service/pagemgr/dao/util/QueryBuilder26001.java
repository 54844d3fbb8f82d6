package com.hs.gw.service.pagemgr.dao.util;

import java.util.List;

/**
 * PRIMARY KEY -> REPORT.JOBNO<BR>
 *
 */

public class QueryBuilder26001 extends QueryBuilderReportTrans {
	/**
	 * Lists reports whose processing is either in status 3 with progress flag 2, or in status 4.
	 */
	public QueryBuilder26001() {
		super();
	}
	/**
	 * PROCSTATUS / PROGRESSFLAG 조건을 추가한다.
	 * 
	 * @param nSelMode 선택 모드
	 * @param sbSql
	 * @param aParam
	 * @return 0 : 추가 성공, 그 이외 : error
	 */
	public int addCondition(int nSelMode, StringBuffer sbSql, List aParam) {
		// PROCSTATUS 3 이면서 PROGRESSFLAG 2 이거나, PROCSTATUS 4 인 경우
		sbSql.append(" AND ( ")
		.append("\t    (afd.PROCSTATUS = '").append('3').append("' AND afd.PROGRESSFLAG = '").append("2").append("') ")
		.append("   OR (afd.PROCSTATUS = '").append('4').append("')")
		.append(" ) ");
		
		return 0;
	}
}
