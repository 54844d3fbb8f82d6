/*
 * Reads the in-progress approval list and attaches each document's first pending participant. On
 * the first row, fetchObjectList calls getParticipantInfoList. That method queries PARTICIPANT
 * rows with status 4 or 512 for the keys in aKeyList and keeps one row per APPRID in mPrtcpInfo.
 * fetchObject then reads each approval row and looks up the map by the approval ID string. If the
 * participant query fails, the map is set to null, so rows are still listed but carry no
 * participant.
 */
package com.hs.gw.service.pagemgr.dao.util;

import com.hs.gw.appr.info.ParticipantInfo;
import com.hs.gw.common.HS_ID;
import com.hs.gw.common.dao.util.DAOUtil;
import com.hs.gw.service.pagemgr.info.ParticipantListObj;
import com.hs.gw.service.tmanager.TManagerFactory;
import com.hs.gw.service.tmanager.TManagerIF;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.HashMap;

import org.apache.log4j.Logger;

/**
 * 결재 진행(APPRING) 목록용 Builder.
 * 목록 조회 시 문서별 결재자 정보(PARTICIPANT)를 함께 읽어 채운다.
 */
public class QueryBuilder2020 extends QueryBuilderApproval {
	
	static Logger logger = Logger.getLogger(QueryBuilder2020.class);
	
	/**
	 * Keyed by APPRID string. It is created once and not cleared between calls, so entries from
	 * earlier loads remain.
	 */
	public HashMap mPrtcpInfo = null;
	
	public int fetchObjectList(ResultSet rs){
		int rc = 0;
		boolean bLoadPrtcpInfo = false;
		try {
			Object aRecord = null;
			
			while(rs.next()){
				// Loading is tied to the first row, so an empty result runs no participant query.
				if( false == bLoadPrtcpInfo ) {
					getParticipantInfoList();
					
					bLoadPrtcpInfo = true;
				}
				
				aRecord = fetchObject(rs);
				if( aRecord == null ){
					logger.error("[PAGE : APPRING] (fetchObjectList) fetchListObj Fail ");
					return 3000;
				}
				listInfo.aObjList.add(aRecord);
			}
		} catch (SQLException e) {
			// For example, vendor code 942 gives 20942. Records already added to aObjList stay
			// there.
			rc = 20000 + e.getErrorCode(); 
			logger.error( new StringBuffer().append("[PAGE : APPRING] (fetchObjectList) SQLException(")
    										.append(rc).append(")").toString() );
			return rc;
		}
		return rc;
	}
	
	public Object fetchObject(ResultSet rs){
		int rc = 0;
		
		ParticipantInfo prtcpi = null;
		ParticipantListObj ptObj = new ParticipantListObj();
		
		// Column reading restarts at index 0 for each row.
		fieldIdx.setValue(0);
		rc = fetchAPPROVAL(rs, ptObj.approval, fieldIdx);
		
		// A participant is attached only when the approval fetch succeeded and the map exists.
		// Otherwise participantInfo keeps the default from ParticipantListObj.
		if( ( 0 == rc )&&( null != mPrtcpInfo ) ) {
			prtcpi = (ParticipantInfo)mPrtcpInfo.get( ptObj.approval.hsApprID.toString() );

			if( null != prtcpi ) {
				ptObj.participantInfo = prtcpi;
			}
		}
		
		return ptObj;
	}	
	
	/**
	 * 목록 문서별 첫 번째 결재자 정보를 APPRID 기준으로 mPrtcpInfo에 담는다.
	 */
	public void getParticipantInfoList() {
		int rc = 0;
		int nCntKeyList = aKeyList.size();
		
		TManagerIF tmgr = TManagerFactory.getInstance();
		
		StringBuffer sbSql = new StringBuffer();

		// Ordering by APPRID and then SIGNERSEQ groups each document's rows with the lowest
		// sequence first, which the loop below relies on.
		sbSql.append( " SELECT " ).append( COLUMNS_PARTICIPANT ).append( " " )
	     	 .append( "   FROM \t\tPARTICIPANT pt " )
			 .append( "  WHERE \t\tpt.APPRID IN (" ).append( DAOUtil.getInParamSQLString(nCntKeyList) ).append( ") " )
			 .append( "\t  AND \t\tpt.APPROVALSTATUS IN (" ).append( 4 ).append( "," ).append( 512 ).append( ") " )
			 .append( " ORDER BY \tpt.APPRID, pt.SIGNERSEQ " );
			 
	     PreparedStatement pstmt = null;
		 ResultSet rs = null;

	    pstmt = tmgr.getPreparedStatement(sbSql.toString());
	    if( null == pstmt) {
	      logger.error("[QUERYBUILDER : APPRING] (getParticipantInfoList) Fail to tm.getPreparedStatement()");
	      return;
	    }
	    
	    if( null == mPrtcpInfo ) {
	    	mPrtcpInfo = new HashMap();
	    }
		    
	    try{
			if( 0 < nCntKeyList ) {
				DAOUtil.set( pstmt, aKeyList );				
			}
	
			rs = pstmt.executeQuery();
	        
			 // Starts at HS_ID(0,0), so the first row counts as new unless its ID equals that
			 // value.
			 HS_ID hsOldApprID = new HS_ID( 0, 0), hsCurApprID = new HS_ID( 0, 0);

	         while(rs.next()) {
	        	 // Column 1 of COLUMNS_PARTICIPANT must be the APPRID for this grouping to work.
	        	 hsCurApprID = DAOUtil.getHS_ID( rs, 1, hsCurApprID );
	        	 
	        	 // Only the first row of each APPRID group is stored; later rows for the same
	        	 // document are skipped.
	        	 if( false == hsOldApprID.equals(hsCurApprID) ) {
					ParticipantInfo  prtcpi = new ParticipantInfo();
					
					fieldIdx.setValue(0);
					rc = fetchPARTICIPANT( rs, prtcpi, fieldIdx );
					
					// A failed read stops here and leaves the map holding the entries read so far.
					if( 0 != rc )
						return;
	
					mPrtcpInfo.put( prtcpi.hsApprID.toString(), prtcpi );
					
					hsOldApprID.set(hsCurApprID);
	        	 }
	        }
	    }catch(SQLException sqle){
		 		 logger.error( new StringBuffer().append("[QUERYBUILDER : APPRING] (getParticipantInfoList) SQLException(")
	        		 	                            		.append(sqle.getErrorCode()).append(",")
	        		 	                            		.append(sqle.getMessage()).append(")").toString() );
	        		// Setting the map to null makes fetchObject skip attaching participants.
	        		mPrtcpInfo = null;
	        		return;
	        	}catch(Exception ex){
	        		mPrtcpInfo = null;
	        		return;
	        	}finally{
				DAOUtil.dumpSQL(logger, "[QUERYBUILDER : APPRING] getParticipantInfoList", sbSql.toString(), aKeyList);
	        		tmgr.closeConnection(rs, pstmt);
	        	} 
	}	

}
