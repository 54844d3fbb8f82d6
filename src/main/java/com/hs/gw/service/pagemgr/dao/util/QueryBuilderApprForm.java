/*
 * Lists the approval forms that are members of one folder and loads them by ID. The ID and count
 * queries join the member table named by szTblName to APPRFORM for folder listInfo.hsFldrID. The
 * object query fetches the APPRFORM rows for the IDs in aKeyList. Both sort by DISPLAYORDER, and
 * each row becomes a FormInfo, or null on a nonzero fetch result.
 */
package com.hs.gw.service.pagemgr.dao.util;

import com.hs.gw.common.dao.util.DAOUtil;
import com.hs.gw.form.info.FormInfo;

import java.sql.ResultSet;
import java.util.List;

public class QueryBuilderApprForm extends DefaultQueryBuilder
{
	public QueryBuilderApprForm()
	{
	}

	public int setIDHeader(int nSelMode, StringBuffer sbSql){
		sbSql.append(" SELECT ").append(HINT()).append("af.FORMID ").append(" ");
		return 0;
	}

	public int setObjectHeader(int nSelMode, StringBuffer sbSql){
		sbSql.append(" SELECT ").append(HINT()).append(COLUMNS_APPRFORM).append(" ");
		return 0;
	}

	public int setCountHeader(int nSelMode, StringBuffer sbSql){
		sbSql.append(" SELECT ").append(HINT()).append(" COUNT(fm.FLDRID) ");
		return 0;
	}

	public int setIDDefaultBody(int nSelMode, StringBuffer sbSql, List aParam)
	{
		sbSql.append(" FROM ").append(szTblName).append(" fm, APPRFORM af ")
			 .append(" WHERE fm.FLDRID = ? AND fm.FLDRMBRID = af.FORMID ");
		aParam.add(listInfo.hsFldrID.toString());
		return 0;
	}

	public int setObjectBody(int nSelMode, StringBuffer sbSql, List aParam){
		int nCntKeyList = aKeyList.size();
		sbSql.append(" FROM  APPRFORM  af ")
				 .append(" WHERE af.FORMID IN (").append(DAOUtil.getInParamSQLString(nCntKeyList)).append(") ");

		if (nCntKeyList > 0) aParam.addAll(aKeyList);

		return 0;
	}

	public int setDefaultTail(int nSelMode, StringBuffer sbSql){
		sbSql.append(" ORDER BY af.DISPLAYORDER ");
		return 0;
	}

	public Object fetchObject(ResultSet rs)
	{
		int rc = 0;
		FormInfo fi = new FormInfo();

		// Resets the shared column cursor so fetchAPPRFORM starts at the first column.
		fieldIdx.setValue(0);
		rc = fetchAPPRFORM(rs, fi, fieldIdx);

		if(rc != 0)
			fi = null;

		return fi;
	}

}
