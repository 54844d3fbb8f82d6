/*
 * Builds SQL for an execution list keyed by EXAMID. The ID query takes one folder's members that
 * have an EXAM row, always limited by the default date window on fm.INDEXDATE. The object query
 * joins the given EXAMIDs to their APPROVAL rows through ex.APPRID.
 */
package com.hs.gw.service.pagemgr.dao.util;

import com.hs.gw.common.dao.util.DAOUtil;

import java.util.List;

/**
 * 
 *4020 시행문 기안 문서함
 */
public class QueryBuilder4020  extends QueryBuilderApprvExam {

	public QueryBuilder4020() {

	} // end QueryBuilder constructor
	
	
	public int setIDHeader(int nSelMode, StringBuffer sbSql) {
		sbSql.append(" SELECT ")
			 .append(HINT())
			 .append("ex.EXAMID ")
			.append(" ");

		return 0;
	}

	public int setIDDefaultBody(int nSelMode, StringBuffer sbSql, List aParam) {
		sbSql.append(" FROM  ").append(szTblName).append(" fm, EXAM ex ")
			.append(" WHERE fm.FLDRID = ? ")
			.append(" AND fm.FLDRMBRID = ex.EXAMID ")
			;
			
			// The folder ID fills the single fm.FLDRID placeholder and must be added before the
			// date window is appended.
			aParam.add(listInfo.hsFldrID.toString());
		setDefaultSearchTimeRange(sbSql, aParam, "fm.INDEXDATE", "jhoms.cabinet.4020.search_period");

		return 0;
	}
	
	public int setObjectBody(int nSelMode, StringBuffer sbSql, List aParam) {
		// The key count sets the number of EXAMID placeholders. With an empty key list nothing is
		// bound.
		int nCntKeyList = aKeyList.size();
		
		// 결재(APPROVAL)와 시행(EXAM)을 조인
		sbSql.append(" FROM  APPROVAL ai, EXAM ex ")
			.append(" WHERE ai.APPRID = ex.APPRID ")
			.append("   AND ex.EXAMID IN (").append(DAOUtil.getInParamSQLString(nCntKeyList)).append(") ")
		;
		
		if (nCntKeyList > 0) {
			aParam.addAll(aKeyList);
		} // end if
		
		return 0;
	} // end public int setObjectBody(int nSelMode, StringBuffer sbSql, List aParam)



}
