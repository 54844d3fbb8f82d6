/*
 * Builds SQL for an execution list keyed by EXAMID. The ID query takes one folder's members that
 * join to EXAM and to a participant with LINETYPE 2 in status 4. The object query applies the same
 * participant filter to the given EXAMIDs and joins them back to APPROVAL through ex.APPRID.
 */
package com.hs.gw.service.pagemgr.dao.util;

import com.hs.gw.common.dao.util.DAOUtil;

import java.util.List;

/**
 * 시행개제 대기
 */
public class QueryBuilder4010  extends QueryBuilderApprvExam {

	public QueryBuilder4010() {

	} // end QueryBuilder constructor
	
	
	public int setIDHeader(int nSelMode, StringBuffer sbSql) {
		sbSql.append(" SELECT ")
			 .append(HINT())
			 .append("ex.EXAMID ")
			.append(" ");

		return 0;
	}
	
	/**
	 * search From folder where FLDRID = ?
	 * 
	 */	
	public int setIDDefaultBody(int nSelMode, StringBuffer sbSql, List aParam) {
		// The participant is matched by comparing its APPRID column with the EXAMID, not with an
		// approval ID.
		sbSql.append(" FROM  ").append(szTblName).append(" fm, EXAM ex , PARTICIPANT pt ")
			.append(" WHERE fm.FLDRID = ? ")
			.append("   AND fm.FLDRMBRID = ex.EXAMID ")
			.append(" \t AND ex.EXAMID = pt.APPRID ")
			.append("   AND pt.LINETYPE = ").append('2') 
			.append("\t AND pt.APPROVALSTATUS = ").append(String.valueOf(4))
			;

		aParam.add(listInfo.hsFldrID.toString());
		
		// The date window is added every time here, whether or not a search condition is set.
		setDefaultSearchTimeRange(sbSql, aParam, "fm.INDEXDATE", "jhoms.cabinet.4010.search_period");

		
		return 0;
	}

	
		
	public int setObjectBody(int nSelMode, StringBuffer sbSql, List aParam) {
		
		// The key count sets the number of EXAMID placeholders, and the keys are the only values
		// bound by this method.
		int nCntKeyList = aKeyList.size();
		
		// 결재(APPROVAL)와 시행(EXAM)을 조인
		sbSql.append(" FROM  APPROVAL ai, EXAM ex, PARTICIPANT pt ")
			.append(" WHERE ai.APPRID = ex.APPRID ")
			.append("   AND ex.EXAMID IN (").append(DAOUtil.getInParamSQLString(nCntKeyList)).append(") ")
			.append(" \t AND ex.EXAMID = pt.APPRID ")
			.append("   AND pt.LINETYPE = ").append('2') 
			.append("\t AND pt.APPROVALSTATUS = ").append(String.valueOf(4))
			;
		
		if (nCntKeyList > 0) {
			aParam.addAll(aKeyList);
		} // end if
		
		return 0;
	} // end public int setObjectBody(int nSelMode, StringBuffer sbSql, List aParam)

	


}
