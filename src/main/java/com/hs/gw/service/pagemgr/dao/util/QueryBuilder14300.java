/*
 * Builds the queries and row mapping for a list of APPRPRINTSAVE rows saved by one department,
 * keyed by ULNUMBER. The ID query filters by the department ID with no date range and sorts by
 * highest number first. The object query reloads full rows for the IDs in aKeyList, and
 * fetchObject maps each one.
 */
package com.hs.gw.service.pagemgr.dao.util;

import com.hs.gw.appr.info.ApprPrintSaveInfo;
import com.hs.gw.common.dao.util.DAOUtil;

import java.sql.ResultSet;
import java.util.List;

public class QueryBuilder14300 extends DefaultQueryBuilder
{
	public int setIDHeader(int nSelMode, StringBuffer sbSql)
	{
		
		sbSql.append(" SELECT ").append(HINT()).append("apsi.ULNUMBER ").append(" ");
        
        return 0;
	}
	
	public int setObjectHeader(int nSelMode, StringBuffer sbSql)
	{
		sbSql.append(" SELECT ").append(HINT()).append(COLUMNS_APPRPRINTSAVEINFO).append(" ");
		
		return 0;
	}
	
	public int setCountHeader(int nSelMode, StringBuffer sbSql)
	{
		// Counts ulNumber without a table alias, which resolves against APPRPRINTSAVE from
		// setIDDefaultBody.
		sbSql.append(" SELECT ").append(HINT()).append(" COUNT(ulNumber) ");
        
        return 0;
	}
	
	public int setIDDefaultBody(int nSelMode, StringBuffer sbSql, List aParam)
	{
		sbSql.append(" FROM ").append("APPRPRINTSAVE apsi ")
             .append( " WHERE apsi.savedeptid = ? ");

        aParam.add(listInfo.hsDeptID.toString());
        
		return 0;
	}
	
	public int setObjectBody(int nSelMode, StringBuffer sbSql, List aParam)
	{
		int nCntKeyList = aKeyList.size();
		
		sbSql.append(" FROM  APPRPRINTSAVE  apsi ")
             .append(" WHERE apsi.ULNUMBER IN (").append(DAOUtil.getInParamSQLString(nCntKeyList)).append(") ");
		
        if(nCntKeyList > 0)
        {
            aParam.addAll(aKeyList);
        }
	        
		return 0;
	}
	
	public int setDefaultTail(int nSelMode, StringBuffer sbSql)
	{
		sbSql.append(" ORDER BY apsi.ULNUMBER DESC ");
        return 0;
	}
	
	public Object fetchObject(ResultSet rs)
	{
		int rc = 0;
		// Starts from an empty info object whose fields are then filled from the row by
		// fetchAPPRPRINTSAVEINFO, reading from column 0.
		ApprPrintSaveInfo apsi = new ApprPrintSaveInfo(null,
										            null,
										            null,
										            0,
										            null,
										            null,
										            null,
										            null,
										            null,
										            null,
										            (short)0,
										            null,
										            null);
		   
		fieldIdx.setValue(0);
		rc = fetchAPPRPRINTSAVEINFO(rs, apsi, fieldIdx);

		// A nonzero return code yields null rather than a partly filled object.
		if(rc != 0)apsi = null;
			
		return apsi; 
	}
}
