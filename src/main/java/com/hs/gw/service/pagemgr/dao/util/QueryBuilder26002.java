package com.hs.gw.service.pagemgr.dao.util;

import java.util.List;

/**
 * PRIMARY KEY -> REPORT.JOBNO<BR>
 *
 */
public class QueryBuilder26002 extends QueryBuilderReportTrans {
	/**
	 * Lists reports whose processing status is 5.
	 */
	public QueryBuilder26002() {
		super();
	}
	/**
	 * PROCSTATUS 조건을 추가한다.
	 * 
	 * @param nSelMode 선택 모드
	 * @param sbSql
	 * @param aParam
	 * @return 0 : 추가 성공, 그 이외 : error
	 */
	public int addCondition(int nSelMode, StringBuffer sbSql, List aParam) {
		// PROCSTATUS 5 인 경우
		sbSql.append(" AND ( ")
		.append("\t    afd.PROCSTATUS = '").append('5').append("' ")
		.append(" ) ");
		
		return 0;
	}

}
