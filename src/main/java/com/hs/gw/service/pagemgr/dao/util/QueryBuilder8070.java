/*
 * Builds the FROM and WHERE part of a folder listing query that joins folder members to APPROVAL
 * rows. It binds the folder id, adds a department filter only for a detail search with
 * sub-department search on, and applies the default date window only when no search condition is
 * set.
 */
package com.hs.gw.service.pagemgr.dao.util;

import java.util.List;

public class QueryBuilder8070 extends QueryBuilder8010 {
	
	public int setIDDefaultBody( int nSelMode, StringBuffer sbSql, List aParam ) {

		if( logger.isDebugEnabled() ) {
			logger.debug( new StringBuffer()
					.append( "setIDDefaultBody: DEPTID=" ).append( listInfo.hsDeptID.toString() )
					.append( " USERDEPTID=" ).append( listInfo.hsUserDeptID.toString() )
					.append( " INCLUDESUBDEPT=" ).append( listInfo.isIncludeSubDept ).toString() );
		}

		// A missing or null folder id logs an error and returns 3000 before anything is appended
		// to sbSql or aParam.
		if ( (listInfo.hsFldrID == null) || (listInfo.hsFldrID.isNullID()) ) {
			logger.error( "[QueryBuilder8070.setIDDefaultBody] listInfo.hsFldrID is NULL!!!");
			return 3000;
		}

		sbSql.append("  FROM ").append(szTblName).append(" fm, ").append("APPROVAL ai ")
		     .append(" WHERE fm.FLDRID = ? AND fm.FLDRMBRID = ai.APPRID ");
		aParam.add(listInfo.hsFldrID.toString());

		if(listInfo.isDetailSearch && useSearchSubDept){
			sbSql.append(" AND ai.savedeptid IN (").append(subDeptSQL()).append(")");
			// The department value is added right after the folder id, so bind values follow the
			// order in which their clauses were appended.
			aParam.add(listInfo.hsDeptID.toOrgString());
		}

		// 검색 조건이 없으면 기본 검색 기간을 적용
		if ( (listInfo.szSQLCond == null) || (listInfo.szSQLCond.trim().length() == 0) ) {
			setDefaultSearchTimeRange( sbSql, aParam, "fm.INDEXDATE", "jhoms.cabinet.8070.search_period" );
		}

		return 0;
		
	}
	
}
