/*
 * Builds the SQL for a paged list of examiner-detail rows joined to their approval, exam and
 * department, and turns each result row into an ExamLedgerListObj. setIDDefaultBody selects
 * EXDETAILID values of one folder through the member table named by szTblName. setObjectBody reads
 * full rows for the ids held in aKeyList. Both bodies link exam and department the same way.
 * fetchObject maps a row through RecordToInfo and yields null when any fetch step fails.
 */
package com.hs.gw.service.pagemgr.dao.util;

import com.hs.gw.common.dao.util.DAOUtil;
import com.hs.gw.service.pagemgr.info.ExamLedgerListObj;

import java.sql.ResultSet;
import java.util.List;

public class QueryBuilderApprvExamExDetail extends DefaultQueryBuilder {

	@Override
	public int setIDHeader(int nSelMode, StringBuffer sbSql) {

		sbSql.append(" SELECT ").append(HINT()).append("exd.EXDETAILID").append(" ");
		return 0;
	}

	@Override
	public int setObjectHeader(int nSelMode, StringBuffer sbSql) {
		sbSql.append(" SELECT ").append(HINT()).append(COLUMNS_APPROVAL)
				.append(" , ").append(COLUMNS_EXAM)
				.append(" , ").append(COLUMNS_EXAMINERDETAIL)
				.append(" , " ).append(" dept.DEPT_NAME ")
				.append(" ");
		return 0;
	}

	@Override
	public int setCountHeader(int nSelMode, StringBuffer sbSql) {
		// The count runs over fm, and only setIDDefaultBody puts fm into the FROM clause.
		sbSql.append(" SELECT ").append(HINT()).append(" COUNT(fm.FLDRID) ");
		return 0;
	}

	@Override
	public int setIDDefaultBody(int nSelMode, StringBuffer sbSql, List aParam) {
		// The substring call supplied by DAOUtil takes 9 characters starting at position 12 of
		// REQUESTDEPTID, that is characters 12 through 20, and compares them with dept.DEPT_ID.
		sbSql.append(" FROM  ").append(szTblName).append(" fm, EXAMINERDETAIL exd, APPROVAL ai, EXAM ex, DEPT_GLOBAL dept ")
			 .append(" WHERE fm.FLDRID = ? AND fm.FLDRMBRID = exd.EXDETAILID ")
			 .append("\t AND exd.APPRID\t= ai.APPRID ")
			 .append("   AND exd.APPRID = ex.APPRID ")
			 .append("\t AND ").append(DAOUtil.getSubstrSql()).append("(ex.REQUESTDEPTID,12,9) = dept.DEPT_ID ") 
			;

		// Binds the single placeholder for fm.FLDRID, using the string form of the folder id.
		aParam.add(listInfo.hsFldrID.toString());
		return 0;
	}

	@Override
	public int setObjectBody(int nSelMode, StringBuffer sbSql, List aParam) {
		int nCntKeyList = aKeyList.size();

		// Uses the same joins and department substring match as the ID body, but filters on the
		// listed EXDETAILID keys instead of a folder.
		sbSql.append(" FROM  EXAMINERDETAIL exd, APPROVAL ai, EXAM ex, DEPT_GLOBAL dept ")
			 .append(" WHERE exd.APPRID = ai.APPRID ")
			 .append("\t AND exd.APPRID = ex.APPRID ")
			 .append("   AND exd.EXDETAILID IN (").append(DAOUtil.getInParamSQLString(nCntKeyList)).append(") ")
			 .append("\t AND ").append(DAOUtil.getSubstrSql()).append("(ex.REQUESTDEPTID,12,9) = dept.DEPT_ID ") 
			;
			if (nCntKeyList > 0) {
				// Adds one bind value per placeholder from getInParamSQLString, in key-list order.
				aParam.addAll(aKeyList);
			}

		return 0;
	}

	@Override
	public int setDefaultTail(int nSelMode, StringBuffer sbSql) {
		sbSql.append(" ORDER BY ex.REQUESTDATE DESC ");
		return 0;
	}
	
	@Override
	public Object fetchObject(ResultSet rs) {

		ExamLedgerListObj exlobj = new ExamLedgerListObj();		
		if (RecordToInfo(rs, exlobj) != 0) {
			exlobj = null;
		}

		return exlobj;
	}

	protected int RecordToInfo(ResultSet rs, ExamLedgerListObj exlobj) {

		int rc = 0;

		// fieldIdx is reset for each row and handed to every fetch in turn. The fetch order
		// APPROVAL, EXAM, EXAMINERDETAIL, LISTADDITIONINFO follows the column groups of
		// setObjectHeader, where dept.DEPT_NAME comes last.
		fieldIdx.setValue(0);
		
		//#1 APPROVAL
		rc = fetchAPPROVAL(rs, exlobj.approval, fieldIdx);
		if (rc != 0) {
			return rc;
		}
		
		//#2 EXAM
		rc = fetchEXAM(rs, exlobj.examInfo, fieldIdx);
		if (rc != 0) {
			return rc;
		}	
		
		//#3 EXAMINERDETAIL
		rc = fetchEXAMINERDETAIL(rs, exlobj.examdetailInfo, fieldIdx);
		if (rc != 0) {
			return rc;
		}
		
		//#4 LISTADDITIONINFO
		rc = fetchLISTADDITIONINFO(rs, exlobj.listaddInfo, fieldIdx);
		
		// The first nonzero code skips the remaining fetches, and the code of the last fetch is
		// returned unchanged.
		return rc;
	}

	
}
