/*
 * Builds SQL for the approvals in a folder that also have an EXAM row, sorted by latest
 * REQUESTDATE first, and maps each row into an ExamListObj. The ID and count queries join the
 * szTblName member table, APPROVAL and EXAM for listInfo.hsFldrID. The object query selects the
 * approval columns followed by the exam columns for the APPRIDs in aKeyList.
 */
package com.hs.gw.service.pagemgr.dao.util;

import com.hs.gw.common.dao.util.DAOUtil;
import com.hs.gw.service.pagemgr.info.ExamListObj;

import java.sql.ResultSet;
import java.util.List;

public class QueryBuilderApprvExam extends DefaultQueryBuilder
{
	public QueryBuilderApprvExam()
	{
	}

	public int setIDHeader(int nSelMode, StringBuffer sbSql){
		sbSql.append(" SELECT ").append(HINT()).append("ai.APPRID ").append(" ");
		return 0;
	}

	public int setObjectHeader(int nSelMode, StringBuffer sbSql){
		sbSql.append(" SELECT ").append(HINT()).append(COLUMNS_APPROVAL)
											.append(" , ").append(COLUMNS_EXAM).append(" ");
		return 0;
	}

	public int setCountHeader(int nSelMode, StringBuffer sbSql){
		sbSql.append(" SELECT ").append(HINT()).append(" COUNT(fm.FLDRID) ");
		return 0;
	}

	public int setIDDefaultBody(int nSelMode, StringBuffer sbSql, List aParam)
	{
		sbSql.append(" FROM  ").append(szTblName).append(" fm, APPROVAL ai, EXAM ex ")
			 .append(" WHERE fm.FLDRID = ? AND fm.FLDRMBRID = ai.APPRID ")
			 .append("   AND ai.APPRID = ex.APPRID ");
		aParam.add(listInfo.hsFldrID.toString());
		return 0;
	}

	public int setObjectBody(int nSelMode, StringBuffer sbSql, List aParam){
		int nCntKeyList = aKeyList.size();
		sbSql.append(" FROM  APPROVAL ai, EXAM ex ")
			 .append(" WHERE ai.APPRID = ex.APPRID ")
			 .append("   AND ai.APPRID IN (").append(DAOUtil.getInParamSQLString(nCntKeyList)).append(") ");

		if (nCntKeyList > 0) aParam.addAll(aKeyList);

		return 0;
	}

	public int setDefaultTail(int nSelMode, StringBuffer sbSql){
		sbSql.append(" ORDER BY ex.REQUESTDATE DESC ");
		return 0;
	}


	public Object fetchObject(ResultSet rs)
	{
		int rc = 0;
		ExamListObj examObj = new ExamListObj();

		fieldIdx.setValue(0);
		// fieldIdx is not reset between the two fetches, so fetchEXAM reads on from where
		// fetchAPPROVAL stopped; this depends on setObjectHeader listing COLUMNS_APPROVAL before
		// COLUMNS_EXAM. A failure in either step returns null.
		rc = fetchAPPROVAL(rs, examObj.approval, fieldIdx);

		if(rc == 0){
			rc = fetchEXAM(rs, examObj.examInfo, fieldIdx);
		    if(rc != 0)
				examObj = null;
		}else{
			examObj = null;
	   	}

		return examObj;
	}
}
