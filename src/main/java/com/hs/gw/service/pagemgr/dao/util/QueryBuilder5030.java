/*
 * Builds the 5030 folder's SQL parts over the folder table, SEND and APPROVAL, using the same
 * joins, the same excluded receive status and the same sort as the 5010 builder. The default date
 * window reads the configuration key named for 5010. Unlike the 5010 and 5020 builders,
 * RecordToInfo looks up the drafting department name for every row.
 */
package com.hs.gw.service.pagemgr.dao.util;

import com.hs.gw.common.dao.util.DAOUtil;
import com.hs.gw.service.pagemgr.info.SendListObj;

import java.sql.ResultSet;
import java.util.List;

import org.apache.log4j.Logger;

/**
 *   5030 문서함에 대한 Query를 생성하기 위한 Class
 *
 */
public class QueryBuilder5030 extends QueryBuilderApprvSend {

	static Logger logger = Logger.getLogger(DefaultQueryBuilder.class);

	/**
	 * The folder ID binds the first "?". The date window is appended only when a folder ID is set
	 * and no extra SQL condition is given.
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
			
		// Keys are added after the folder ID so that each one fills an IN marker in order. If the
		// list is empty, only the folder ID is bound.
		if( nCntKeyList > 0 ) {
			aParam.addAll( aKeyList );
		}
		return 0;
	}
	
	public int setDefaultTail(int nSelMode, StringBuffer sbSql) 
	{
		// Rows sort by receive status, then newest processing date, then newest document receive
		// date.
		sbSql.append(" ORDER BY sd.RECDOCSTATUS, sd.PROCRECEIVEDATE DESC, sd.DOCRECEIVEDATE DESC ");
		return 0;
	}

	protected int RecordToInfo(ResultSet rs, SendListObj sendObj) {
		int rc = super.RecordToInfo( rs, sendObj );
		
		// The lookup runs for every row with no flag test. The parent's name survives only when
		// the lookup returns null.
		String longDeptName = getSendDeptName(sendObj.approval.hsOrgDraftDeptID);
		if ( longDeptName != null )
			sendObj.approval.szOrgDraftDeptName = longDeptName;
		return rc;
	}	
}
