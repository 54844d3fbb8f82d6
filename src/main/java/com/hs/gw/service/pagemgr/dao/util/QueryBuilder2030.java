/*
 * Loads approval rows into the list, attaching to each the first participant for its APPRID. On
 * the first row, fetchObjectList runs getParticipantInfoList once, which queries PARTICIPANT for
 * every key in aKeyList and caches one ParticipantInfo per APPRID in mPrtcpInfo. fetchObject then
 * looks each approval up in that map by its hsApprID string, so aKeyList must be filled before
 * fetching.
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

public class QueryBuilder2030 extends QueryBuilderApproval {
	static Logger logger = Logger.getLogger(QueryBuilder2030.class); 
	/**
	 * Maps an APPRID string to its first participant; set to null when the participant query
	 * throws, so fetchObject skips the lookup.
	 */
	public HashMap mPrtcpInfo = null;
	
	public QueryBuilder2030() {
		super();
	}
	/**
	 * @param rs ResultSet 상태로 넘어 온다.
	 * @return 0 : fetch 성공, 그 이외 : Error
	 */
	public int fetchObjectList(ResultSet rs) {
		int rc= 0;
		Object aRecord;
		boolean bLoadPrtcpInfo = false;
		
		try {
			aRecord = null;
			while(rs.next()) {
				// The participant query waits for the first row, so an empty result set issues no
				// extra query.
				if ( bLoadPrtcpInfo == false )	{
					getParticipantInfoList();
					bLoadPrtcpInfo = true;
				}
			
				aRecord = fetchObject(rs);
				if (aRecord == null) {
					logger.error("[PAGE : APPRING] (fetchObjectList) fetchListObj Fail ");
					return 3000;
				}
				listInfo.aObjList.add(aRecord);
			}
		} catch(SQLException e) {
			// For example, vendor code 942 gives 20942; rows added before the error stay in
			// aObjList.
			rc = 20000 + e.getErrorCode();
			logger.error("[PAGE : APPRING] (fetchObjectList) SQLException(" + rc + ")");
		}
		return rc;
	}
	/**
	 * Object는 호출한 곳에서 형변환을 하여서 사용 한다.
	 * @param rs
	 * @return (ParticipantListObj)Object
	 */
	public Object fetchObject(ResultSet rs) {
		int rc = 0;
		ParticipantInfo prtcpi = null;
		ParticipantListObj ptObj = new ParticipantListObj();
		fieldIdx.setValue(0);
		rc = fetchAPPROVAL(rs, ptObj.approval, fieldIdx);
		// The lookup runs only when the approval columns were read, and uses the same string key
		// that getParticipantInfoList stores.
		if ( rc == 0 ) {
			if (null != mPrtcpInfo) {
				prtcpi = (ParticipantInfo)mPrtcpInfo.get(ptObj.approval.hsApprID.toString());
				if ( null != prtcpi ) {
					ptObj.participantInfo = prtcpi;
				}
			}
		}
		return ptObj;
	}
	/**
	 * Key List의 각 APPRID 마다 SIGNERSEQ 순으로 첫 번째 PARTICIPANT를 mPrtcpInfo에 담는다.
	 */
	public void getParticipantInfoList() {
		int rc = 0;
		int nCntKeyList = aKeyList.size();
	
		TManagerIF tmgr = TManagerFactory.getInstance();
		StringBuffer sbSql = new StringBuffer();
		
		// Ordering by APPRID and then SIGNERSEQ puts each APPRID's lowest SIGNERSEQ row first,
		// which is the row the loop below keeps.
		sbSql
		.append(" SELECT ")	.append(COLUMNS_PARTICIPANT).append(" ")
		.append("   FROM \t\tPARTICIPANT pt ")
		.append("  WHERE \t\tpt.APPRID IN (").append(DAOUtil.getInParamSQLString(nCntKeyList)).append(") ")
		.append("\t  AND \t\tpt.APPROVALSTATUS IN (").append(4).append(",").append(512).append(") ")
		.append(" ORDER BY \tpt.APPRID, pt.SIGNERSEQ ");
		
		PreparedStatement pstmt = null;
		ResultSet rs = null;
		
		pstmt = tmgr.getPreparedStatement(sbSql.toString());
		if ( null == pstmt ) {
			logger.error("[QUERYBUILDER : APPRING] (getParticipantInfoList) Fail to tm.getPreparedStatement()");
			return ;
		}
		// The map is reused across calls and never cleared, so entries build up.
		if ( null == mPrtcpInfo )mPrtcpInfo = new HashMap();
		try {
			if( nCntKeyList > 0 )  DAOUtil.set(pstmt, aKeyList);
			rs = pstmt.executeQuery();
			// The (0,0) sentinel means the first row always starts a new group unless its own id
			// is (0,0).
			HS_ID hsOldApprID = new HS_ID(0, 0);  
			HS_ID hsCurApprID = new HS_ID(0, 0);
			while (rs.next()) {
				hsCurApprID = DAOUtil.getHS_ID(rs, 1, hsCurApprID);
				if ( false == hsOldApprID.equals(hsCurApprID) ) {
					 ParticipantInfo prtcpi = new ParticipantInfo();
					 fieldIdx.setValue(0);
					 rc = fetchPARTICIPANT(rs, prtcpi, fieldIdx);
					 if ( rc != 0 ) return ;
					 mPrtcpInfo.put(prtcpi.hsApprID.toString(), prtcpi);
					 // For example, rows A/1, A/2, B/1 store A/1 and B/1; A/2 is skipped.
					 hsOldApprID.set(hsCurApprID);
				} 
			} 
		} catch (SQLException sqle) {  
			logger.error("[QUERYBUILDER : APPRING] (getParticipantInfoList) SQLException("+ sqle.getErrorCode()+","+sqle.getMessage()+")");
			mPrtcpInfo = null;
		} catch(Exception ex){
			mPrtcpInfo = null;
		} finally {
			DAOUtil.dumpSQL(logger, "[QUERYBUILDER : APPRING] getParticipantInfoList", sbSql.toString(), aKeyList);
			tmgr.closeConnection(rs, pstmt);
		}
	}
}
