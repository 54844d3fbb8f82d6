/*
 * Builds the FROM, WHERE and ORDER BY parts of the SQL that lists one folder's documents, and
 * adjusts each fetched row. The query joins the folder table to SEND and APPROVAL. Each body
 * method appends its "?" markers and adds the values to aParam in the same order, so the two must
 * stay aligned. setIDDefaultBody lists by folder, setObjectBody narrows the list to the keys in
 * aKeyList, and setDefaultTail appends the sort. RecordToInfo runs after the parent has read a row
 * and can replace the drafting department name.
 */
package com.hs.gw.service.pagemgr.dao.util;

import com.hs.gw.common.dao.util.DAOUtil;
import com.hs.gw.service.pagemgr.info.SendListObj;

import java.sql.ResultSet;
import java.util.List;

import org.apache.log4j.Logger;

/**
 *   5010 문서함에 대한 Query를 생성하기 위한 Class
 *
 */
public class QueryBuilder5010 extends QueryBuilderApprvSend {

	static Logger logger = Logger.getLogger(DefaultQueryBuilder.class);

	/**
	 * Folder members join SEND by SENDID, and SEND joins APPROVAL through RECEIPTAPPRID. A default
	 * date window on fm.INDEXDATE is added only when a folder ID is set and szSQLCond is null or
	 * blank. The window's length comes from the 5010 configuration key, and any markers it appends
	 * follow the folder ID.
	 */
	public int setIDDefaultBody(int nSelMode, StringBuffer sbSql, List aParam) {
		
		sbSql.append(" FROM ").append(szTblName).append(" fm, ")
			.append( " APPROVAL ai, ")
			.append( " SEND sd ")
        
			.append(" WHERE  fm.FLDRID = ? ")
			.append(" AND  fm.FLDRMBRID = sd.SENDID ")
			// 접수 상태 20480인 문서는 제외
			.append("   AND  sd.RECDOCSTATUS <> ").append(String.valueOf(20480))
			.append(" ")
			.append("   AND  sd.RECEIPTAPPRID = ai.APPRID ") ;
        
		// This value must be added before setDefaultSearchTimeRange runs, because it binds the
		// first "?" (fm.FLDRID) in the WHERE clause.
		aParam.add(listInfo.hsFldrID.toString());
		if( listInfo.hsFldrID != null && !listInfo.hsFldrID.isNullID() )
		{//ID 조회일 경우에만..
			if( listInfo.szSQLCond == null || listInfo.szSQLCond.trim().length() == 0 ){
				// 별도 조건이 없으면 기본 검색 기간 조건을 설정한다.
				setDefaultSearchTimeRange(sbSql, aParam, "fm.INDEXDATE", "jhoms.cabinet.5010.search_period");
				if (logger.isDebugEnabled()) { logger.debug("[5010 : call setDefaultSearchTimeRange  ]"); }
			}
		}
		return 0;
	}
	
	public int setObjectBody(int nSelMode, StringBuffer sbSql, List aParam) {
				
		int nCntKeyList = aKeyList.size();
		
		sbSql.append(" FROM ").append(szTblName).append(" fm, ")
			.append( " APPROVAL ai, ")
			.append( " SEND sd ")
        
			.append(" WHERE  fm.FLDRID = ? ")
			.append(" AND  fm.FLDRMBRID = sd.SENDID ")
			.append("   AND  sd.RECEIPTAPPRID = ai.APPRID ")
			
			.append("   AND  sd.RECDOCSTATUS <> ").append(String.valueOf(20480))
			.append(" ")
			.append("   AND  fm.FLDRMBRID IN (").append(DAOUtil.getInParamSQLString( nCntKeyList)).append(")") ;
        
		aParam.add(listInfo.hsFldrID.toString());
			
		// Key values are added after the folder ID. With 3 keys the list becomes folder ID, k1,
		// k2, k3, which matches FLDRID = ? followed by the three IN markers.
		if( nCntKeyList > 0 ) {
			aParam.addAll( aKeyList );
		}
		return 0;
	}
	
	public int setDefaultTail(int nSelMode, StringBuffer sbSql) 
	{
		// Rows sort by receive status first, then by the newest processing date, with the document
		// receive date breaking ties.
		sbSql.append(" ORDER BY sd.RECDOCSTATUS, sd.PROCRECEIVEDATE DESC, sd.DOCRECEIVEDATE DESC ");
		return 0;
	}	
	

	protected int RecordToInfo(ResultSet rs, SendListObj sendObj) {
		if( logger.isDebugEnabled() ) logger.debug( "[QueryBuilder5010.RecordToInfo] START." );
		int rc = super.RecordToInfo( rs, sendObj );
		
		if( logger.isDebugEnabled() ) 
			logger.debug( "[QueryBuilder5010.RecordToInfo] cExternalDocFlag = " 
				+ sendObj.approval.cExternalDocFlag + ", cDraftSrc = " + sendObj.approval.cDraftSrc );
		
		// The name lookup runs only when the external-document flag equals 48 and the draft source
		// is not 52. A null result from getSendDeptName keeps the name that super.RecordToInfo
		// read.
		if ( sendObj.approval.cExternalDocFlag == 48
				&& sendObj.approval.cDraftSrc != 52
				) 
		{
			String longDeptName = getSendDeptName(sendObj.approval.hsOrgDraftDeptID);
			if ( longDeptName != null )
				sendObj.approval.szOrgDraftDeptName = longDeptName;
		}
		
		if( logger.isDebugEnabled() ) 
			logger.debug( "[QueryBuilder5010.RecordToInfo] END, szOrgDraftDeptName = " 
				+ sendObj.approval.szOrgDraftDeptName + ", rc = " + rc );
		return rc;
	}
}
