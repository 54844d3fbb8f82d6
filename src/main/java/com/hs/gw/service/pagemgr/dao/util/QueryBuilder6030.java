package com.hs.gw.service.pagemgr.dao.util;

import java.util.List;

/**
 * 감사문서함 Query 정보 생성 클래스
 */
public class QueryBuilder6030 extends QueryBuilderApproval {

	@Override
	public int setIDDefaultBody(int nSelMode, StringBuffer sbSql, List aParam) {
		
		sbSql.append(" FROM ")
			 .append(szTblName)
			 .append(" fm, APPROVAL ai ")
			 .append(" WHERE fm.FLDRID = ? AND fm.FLDRMBRID = ai.APPRID ");
		
		// The folder ID is always bound first, before any date range parameters.
		aParam.add(listInfo.hsFldrID.toString());
		
		//Default Where 절에 대한 문서 인덱싱 일자(생성일시) 제한조건 설정
		if ( ( listInfo.hsFldrID != null ) && !listInfo.hsFldrID.isNullID() ) {			
			// The default indexing date range applies only when there is no search condition; any
			// search condition disables it.
			if ( ( listInfo.szSQLCond == null ) || (listInfo.szSQLCond.trim().length() == 0) ) {
				//검색어가 없는 경우 - Default 검색 제한조건을 적용
				setDefaultSearchTimeRange(sbSql, aParam, "fm.INDEXDATE", "jhoms.cabinet.6030.search_period");
				if(logger.isDebugEnabled())logger.debug("[6030 : call setDefaultSearchTimeRange  ]"); 
			}
		}
		
		return 0;
	}
}
