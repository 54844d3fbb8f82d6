/*
 * Builds the SQL parts for the 5020 folder, which joins the folder table to SEND and APPROVAL in
 * the same way as the 5010 builder. The folder ID is always the first bound value, and key values
 * follow it only in setObjectBody. This builder sorts by receive status and then by document
 * receive date alone. RecordToInfo may replace the drafting department name after the parent has
 * read the row.
 */
package com.hs.gw.service.pagemgr.dao.util;

import com.hs.gw.common.dao.util.DAOUtil;
import com.hs.gw.service.pagemgr.info.SendListObj;

import java.sql.ResultSet;
import java.util.List;

/**
 *   5020 문서함에 대한 Query를 생성하기 위한 Class
 *
 */
public class QueryBuilder5020 extends QueryBuilderApprvSend {

	/**
	 * The date window on fm.INDEXDATE is added only for a non-null, non-empty folder ID with a
	 * blank or null szSQLCond. Its period is read from the 5020 configuration key.
	 */
	public int setIDDefaultBody(int nSelMode, StringBuffer sbSql, List aParam) {
		
		sbSql.append(" FROM ").append(szTblName).append(" fm,")
			.append( " APPROVAL ai,")
			.append( " SEND sd ")
        
			.append(" WHERE  fm.FLDRID = ?")
			.append(" AND fm.FLDRMBRID = sd.SENDID ")
			// 접수 상태 20480인 문서는 제외
			.append("   AND  sd.RECDOCSTATUS <> ").append(String.valueOf(20480))
			.append(" ")
			.append("   AND  sd.RECEIPTAPPRID = ai.APPRID ") ;
        
		aParam.add(listInfo.hsFldrID.toString());
		if( listInfo.hsFldrID != null && !listInfo.hsFldrID.isNullID() )
		{//ID 조회일 경우에만..
			if( listInfo.szSQLCond == null || listInfo.szSQLCond.trim().length() == 0 ){
				// 별도 조건이 없으면 기본 검색 기간 조건을 설정한다.
				setDefaultSearchTimeRange(sbSql, aParam, "fm.INDEXDATE", "jhoms.cabinet.5020.search_period");
				if (logger.isDebugEnabled()) { logger.debug("[5020 : call setDefaultSearchTimeRange  ]"); }
			}
		}
		return 0;
	}
	
	public int setObjectBody(int nSelMode, StringBuffer sbSql, List aParam) {
				
		int nCntKeyList = aKeyList.size();
		
		sbSql.append(" FROM ").append(szTblName).append(" fm,")
			.append( " APPROVAL ai,")
			.append( " SEND sd ")
        
			.append(" WHERE  fm.FLDRID = ? ")
			.append(" AND  fm.FLDRMBRID = sd.SENDID ")			
			.append("   AND  sd.RECDOCSTATUS <> ").append(String.valueOf(20480))
			.append(" ")
			.append("   AND  sd.RECEIPTAPPRID = ai.APPRID ")
			.append("   AND  fm.FLDRMBRID IN (").append(DAOUtil.getInParamSQLString( nCntKeyList)).append(") ") ;
        
		aParam.add(listInfo.hsFldrID.toString());
			
		// When aKeyList is empty, no key values are bound. Otherwise the keys follow the folder ID
		// in list order, matching the IN markers.
		if( nCntKeyList > 0 ) {
			aParam.addAll( aKeyList );
		}
		return 0;
	}
	
	public int setDefaultTail(int nSelMode, StringBuffer sbSql) 
	{
		// This sort has no processing-date key: it orders by status, then newest document receive
		// date first.
		sbSql.append(" ORDER BY sd.RECDOCSTATUS, sd.DOCRECEIVEDATE DESC ");
		return 0;
	}

	protected int RecordToInfo(ResultSet rs, SendListObj sendObj) {
		int rc = super.RecordToInfo( rs, sendObj );
		// The department name is replaced only for rows with flag 48 and a draft source other than
		// 52, and only when the lookup returns a non-null name.
		if ( sendObj.approval.cExternalDocFlag == 48
				&& sendObj.approval.cDraftSrc != 52
				) 
		{
			String longDeptName = getSendDeptName(sendObj.approval.hsOrgDraftDeptID);
			if ( longDeptName != null )
				sendObj.approval.szOrgDraftDeptName = longDeptName;
		}
		return rc;
	}	
}
