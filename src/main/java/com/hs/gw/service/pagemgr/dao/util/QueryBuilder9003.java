/*
 * Builds the SQL and bind values that list exam-approval folder rows from EXAM_APPRFLDR_INFO for
 * one department and business unit, and turns each row into an ExamApprFldrInfo. The header
 * methods open a SELECT for a count, the EXAMAPPRNO key or the full column set. The body methods
 * append FROM and WHERE and push bind values into aParam in the same order as the ? placeholders.
 * The tail sorts by latest UpdateDate first.
 */
package com.hs.gw.service.pagemgr.dao.util;

import com.hs.gw.cabinet.bizunit.bizproc.BizUnitUtil;
import com.hs.gw.cabinet.fldr.info.ExamApprFldrInfo;
import com.hs.gw.common.dao.util.DAOUtil;

import java.sql.ResultSet;
import java.util.List;

public class QueryBuilder9003 extends DefaultQueryBuilder
{
	public ExamApprFldrInfo examApprFldrInfo = null;

	public QueryBuilder9003()
	{
	}

	public int setCountHeader(int nSelMode, StringBuffer sbSql){
		sbSql.append(" SELECT ").append(HINT()).append(" COUNT(exafd.EXAMAPPRNO) ");
		return 0;
	}

	public int setIDHeader(int nSelMode, StringBuffer sbSql){
		sbSql.append(" SELECT ").append(HINT()).append("exafd.EXAMAPPRNO ").append(" ");
		return 0;
	}

	public int setObjectHeader(int nSelMode, StringBuffer sbSql){
		sbSql.append(" SELECT ").append(HINT()).append(COLUMNS_EXAMAPPRFLDR).append(" ");
		return 0;
	}

	/**
	 * Two placeholders are bound in text order: the department value first, then
	 * listInfo.szBizUnitCD.
	 */
	public int setIDDefaultBody(int nSelMode, StringBuffer sbSql, List aParam)
	{
		sbSql.append(" FROM 	EXAM_APPRFLDR_INFO  exafd ")
			 .append(" WHERE 	exafd.PROCDEPTID = ? AND exafd.BIZUNITCD = ? ");

		//전사 단위업무일 때는 예외적으로 고정 부서코드(00000655370000000101) 사용
		if(BizUnitUtil.isGlobalBizUnit(listInfo.szBizUnitCD)){
			aParam.add("00000655370000000101");
		}else{
			aParam.add(listInfo.hsDeptID.toString());
		}
		aParam.add(listInfo.szBizUnitCD);
		return 0;
	}


	/**
	 * Unlike the other builders, this body repeats the default body's department and
	 * business-unit filter in addition to the aKeyList filter.
	 */
	public int setObjectBody(int nSelMode, StringBuffer sbSql, List aParam){
		int nCntKeyList = aKeyList.size();
		sbSql.append(" FROM\t\tEXAM_APPRFLDR_INFO  exafd ")
			 .append(" WHERE 	exafd.PROCDEPTID = ? ")
			 .append(" AND exafd.BIZUNITCD = ? ");
		//전사 단위업무일 때는 예외적으로 고정 부서코드(00000655370000000101) 사용
		if(BizUnitUtil.isGlobalBizUnit(listInfo.szBizUnitCD)){
			aParam.add("00000655370000000101");
		}else{
			aParam.add(listInfo.hsDeptID.toString());
		}
		aParam.add(listInfo.szBizUnitCD);
		// The placeholder count comes from the aKeyList size, and the keys are added after the
		// department and business-unit values so the bind list follows the text; with three keys
		// aParam ends as dept, unit, key1, key2, key3.
		sbSql.append(" AND exafd.EXAMAPPRNO IN (").append(DAOUtil.getInParamSQLString(nCntKeyList)).append(") ");
		if(nCntKeyList > 0){
			aParam.addAll(aKeyList);
		}

		return 0;
	}
   
	public int setDefaultTail(int nSelMode, StringBuffer sbSql){
		sbSql.append(" ORDER BY exafd.UpdateDate desc ");
		return 0;
	}

	/**
	 * Returns null rather than a partly filled object when RecordToInfo reports a nonzero code.
	 */
	public Object fetchObject(ResultSet rs)
	{
		ExamApprFldrInfo examApprFldrInfo = new ExamApprFldrInfo();

		if(0 != this.RecordToInfo(rs,examApprFldrInfo))
		{
			examApprFldrInfo = null;
		}

		return examApprFldrInfo;
	}

	protected int RecordToInfo(ResultSet rs, ExamApprFldrInfo examApprFldrInfo)
	{
		int rc = 0;
        
		// fieldIdx is a shared column cursor; resetting it to 0 makes each row read from the first
		// selected column.
		fieldIdx.setValue(0);
		rc = fetchEXAMAPPRFLDRINFO(rs, examApprFldrInfo, fieldIdx);

		return rc;
	}
}
