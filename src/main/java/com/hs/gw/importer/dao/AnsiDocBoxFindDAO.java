/*
 * Reads DOCBOX, CONTROLBOX, USR_AUTH and FOLDER rows through JDBC prepared statements obtained
 * from a TManagerIF, and hands the results back through caller-supplied HS_ID objects, holders, an
 * HDDate or a map. Every method returns an int status where 0 means success. Four of the
 * single-record lookups follow one pattern: bind the approval ID, copy the first row into the
 * outputs, return distinct codes for a missing row or a second row, and pass the result set and
 * statement to tm.closeConnection in finally. The batch lookup sizes an IN list of placeholders to
 * the ID list and maps each row into a DocBoxInfo. The export methods give a query and table
 * settings to CachedRowSetUtil, while the two modify methods pass ordered parameters to
 * tm.addTransaction instead of running anything themselves.
 */
package com.hs.gw.importer.dao;

import com.hs.frmwk.hnet.IntHolder;
import com.hs.frmwk.hnet.ShortHolder;
import com.hs.gw.common.HDDate;
import com.hs.gw.common.HS_ID;
import com.hs.gw.common.dao.crs.CachedRowSetUtil;
import com.hs.gw.common.dao.crs.HRSFileInfo;
import com.hs.gw.common.dao.util.DAOUtil;
import com.hs.gw.importer.info.DocBoxInfo;
import com.hs.gw.service.fldr.info.FldrInfo;
import com.hs.gw.service.tmanager.TManagerIF;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.apache.log4j.Logger;

public class AnsiDocBoxFindDAO implements DocBoxFindDAOIF {
	static Logger	logger	= Logger.getLogger(AnsiDocBoxFindDAO.class);
    /**
     * Each statement buffer is turned into a String with toString at every use. The three selected
     * columns are read back by position 1 to 3 in getFileInfoFromDocBox, so reordering them here
     * changes which output each value lands in.
     */
    public static StringBuffer sbSQLGETFILEINFO_FROMDOCBOX = new StringBuffer().append(
		"SELECT HSMSGID, ULMSGFLAG, UWATTACHCOUNT FROM DOCBOX WHERE HSAPPRID = ?");
    /**
     * Same shape as the DOCBOX query, but the first column is HSDMSGID, which
     * getFileInfoFromControlBox writes into the caller's hsMsgID.
     */
    public static StringBuffer sbSQLGETFILEINFO_FROMCONTROLBOX = new StringBuffer().append(
		"SELECT HSDMSGID, ULMSGFLAG, UWATTACHCOUNT FROM CONTROLBOX WHERE HSAPPRID = ?");
    public static StringBuffer sbSQLGETMSGID_FROMDOCBOX = new StringBuffer().append(
		"SELECT HSMSGID FROM DOCBOX WHERE HSAPPRID = ?");
    /**
     * The four columns are read by a running index in getSecurityFlagFromDocBox: message ID, type,
     * flag, then the date.
     */
    public static StringBuffer sbSQLGETSECURITYFLAG_FROMDOCBOX = new StringBuffer().append(
		"SELECT HSMSGID, UWMSGTYPE, ULMSGFLAG, TSECURITYDATE FROM DOCBOX WHERE HSAPPRID = ?");
    /**
     * Two placeholders, user ID first and REL_ID second, both bound with toOrgString rather than
     * toString.
     */
    public static StringBuffer sbSQLAUTH_FROMUSRAUTH = new StringBuffer().append(
		"SELECT AUTH FROM USR_AUTH WHERE USER_ID = ? AND REL_ID = ?");
	public static StringBuffer sbSQLGETDMSGID_FROMCONTROLBOX = new StringBuffer().append(
		"SELECT HSDMSGID FROM CONTROLBOX WHERE HSAPPRID = ?");
	/**
	 * Three placeholders in order: owner ID as a string, application ID as an int, year as a
	 * string.
	 */
	public static StringBuffer sbSQLGETFLDRID_BYOWNERAPPLYEAR = new StringBuffer()
		.append("select FLDRID from FOLDER ").append(" where OWNERID = ? and APPLID = ? and YEAR = ?");
	/**
	 * Sets HSSAVEDEPTID on every DOCBOX row whose approval ID appears as a FLDRMBR3 member of the
	 * folder given by the second parameter, so one call can touch many rows.
	 */
	public static StringBuffer sbSQLMODIFYSAVEDEPT_BYFLDRID = new StringBuffer()
		.append("update DOCBOX set HSSAVEDEPTID = ? ")
		.append(" where HSAPPRID in ( select FLDRMBRID from FLDRMBR3 where FLDRID = ?)");
	/**
	 * Moves every FLDRMBR3 row from the old folder ID (second parameter) to the new one (first
	 * parameter).
	 */
	public static StringBuffer sbSQLMODIFYNEWFLDRID_BYOLDFLDRID = new StringBuffer().append("update FLDRMBR3 set FLDRID = ? where FLDRID = ? ");
	/**
	 * The column order is a contract with fetchDocBox, which reads by position and not by name.
	 * Adding, removing or reordering a column here needs the same change there. HSAPPRID stays
	 * last because its value becomes the map key. The tab characters are only whitespace inside
	 * the SQL.
	 */
	public static String COLUMNS_DOCBOX = new StringBuffer()
		.append(" dbx.HSSAVEDEPTID, \tdbx.UWBOXTYPE, \t\tdbx.HSMSGID, \tdbx.HSORGID, ")
		.append(" dbx.HSDRAFTERID, \t\tdbx.SZDRAFTERNAME, \tdbx.HSDRAFTDEPTID, ")
		.append(" dbx.SZDRAFTDEPTNAME, \tdbx.HSRECEIPTERID, \tdbx.SZRECEIPTERNAME, ")
		.append(" dbx.HSRECEIPTDEPTID, \tdbx.SZRECEIPTDEPTNAME, dbx.HSSENDID, ")
		.append(" dbx.SZSENDNAME, \t\tdbx.HSSENDDEPTID, \tdbx.SZSENDDEPTNAME,  ")
		.append(" dbx.HSBROADERID, \t\tdbx.SZBROADERNAME, \tdbx.HSBROADDEPTID,  ")
		.append(" dbx.SZBROADDEPTNAME, \tdbx.HSDAMDANGID, \tdbx.SZDAMDANGNAME,  ")
		.append(" dbx.HSASSID, \t\t\tdbx.SZASSNAME, \t\tdbx.HSPARENTDEPTID, ")
		.append(" dbx.SZPARENTDEPTNAME, dbx.HSCONTROLLERID, dbx.SZCONTROLLERNAME, ")
		.append(" dbx.HSLASTSIGNERID, \tdbx.SZLASTSIGNERNAME, dbx.SZFORMNAME,  ")
		.append(" dbx.HSPASSDEPTID, \tdbx.SZPASSDEPTNAME,\tdbx.ULCLASSID, dbx.SZCLASSNAME,  ")
		.append(" dbx.TDRAFTDATE, \t\tdbx.TSIGNDATE, dbx.TEXPIRATIONDATE, dbx.TREADYDATE,  ")
		.append(" dbx.TRECEIPTDATE, \tdbx.TFINISHDATE, dbx.TINGUEDATE, \tdbx.TWASTEDATE,  ")
		.append(" dbx.TCONTROLCLIENTDATE, dbx.TCONTROLFINISHDATE, \tdbx.TCONTROLREADYDATE,  ")
		.append(" dbx.TACTIONDATE, \t\tdbx.TSENDDATE, \tdbx.UWATTACHCOUNT, \tdbx.UWSECURITY,  ")
		.append(" dbx.UWSIGNERCOUNT, \tdbx.UWRECEIVERCOUNT, dbx.UWPRESERVEYEAR, dbx.UWSENDMETHOD,  ")
		.append(" dbx.UWYEAR, \t\tdbx.UWMSGTYPE, \t\tdbx.ULMSGFLAG, \t\tdbx.ULSERIALNUMBER,  ")
		.append(" dbx.ULDOCFLAG, \tdbx.ULAUDITNUMBER, \tdbx.SZATTNAME, \t\tdbx.SZREMARK,  ")
		.append(" dbx.SZSUBJECT, \tdbx.SZCOMPLETEDOCCODE, dbx.SZBOXDOCCODE, dbx.SZKEYWORD,  ")
		.append(" dbx.UWSRCBOXTYPE, dbx.ULFOREIGNDOC, \tdbx.TSECURITYDATE, \tdbx.UWJEONKYULFLAG,  ")
		.append(" dbx.SZPUBLICFLAG, dbx.SZXDOCID, \t\tdbx.TINDEXDATE, \tdbx.UWPRESERVEYEAR2,  ")
		.append(" dbx.UWSECURITY2, \tdbx.HSFORMID, \t\tdbx.HSAPPRID ")
		.toString();

	/**
	* getDocBoxInfosByApprIDsFromDocBox
	* @param   apprIDs : List<HS_ID> 결재 아이디들, docboxInfos : 결과
	* 		   DocBoxInfo Map<HS_ID,DocBoxInfo> key : APPRID.
	* @param   tm : TManagerIF
	* @return int 작업 성공하면 0
	*/
	public int getDocBoxInfosByApprIDsFromDocBox(List apprIDs, Map docboxInfos, TManagerIF tm){
		// rc stays 0 unless fetchDocBox reports a failure or a SQLException is caught.
		int rc = 0;
		ResultSet rs = null;
		PreparedStatement pstmt = null;

		try {
			// Only rs and pstmt are passed to closeConnection in finally; cn itself is not handed
			// back here.
			Connection cn = tm.getConnection();
			// The SQL is rebuilt on each call because the number of placeholders follows the list
			// size. For example, three IDs give "IN ( ?,?,? )".
			String sql = new StringBuffer()
				.append(" SELECT ").append(COLUMNS_DOCBOX)
				.append(" FROM docbox dbx WHERE dbx.HSAPPRID IN ( ")
				.append(getQuestionMarksAndComma(apprIDs.size()))
				.append(" ) ").toString();
			if(logger.isDebugEnabled()) {
				logger.debug(new StringBuffer()
					.append("[AnsiDocBoxFindDAO.getDocBoxInfosByApprIDsFromDocBox] sql = ")
					.append(sql).toString());
			}
			pstmt = cn.prepareStatement(sql);
			// JDBC parameter indexes start at 1. Each HS_ID is bound as its toString form, one per
			// placeholder, in the list's iteration order.
			int index = 1;
			Iterator it = apprIDs.iterator();
			HS_ID hsApprID = null;
			while(it.hasNext()){
				hsApprID = (HS_ID)it.next();
				pstmt.setString(index++, hsApprID.toString());
			}
			rs = pstmt.executeQuery();
			// fetchDocBox's status becomes this method's result. Rows stored before a failure
			// inside it remain in docboxInfos.
			rc = fetchDocBox(rs, docboxInfos);
		}catch( SQLException e ) {
			// The driver's vendor error code is offset by 20000, so a vendor code of 17 is
			// returned as 20017.
			rc = 20000 + e.getErrorCode();
			logger.error(new StringBuffer()
				.append("[AnsiDocBoxFindDAO.getDocBoxInfosByApprIDsFromDocBox] Error Occurred : ")
				.append(e).toString());
		}finally{
			// Runs on both success and failure. rs is still null if prepareStatement or
			// executeQuery threw.
			tm.closeConnection(rs, pstmt);
		}
		return rc;
	}
	/**
	 * Builds the comma-separated placeholder list. A comma is added only when the buffer is
	 * already non-empty, so count 3 gives "?", then "?,?", then "?,?,?". Count 0 returns an empty
	 * string.
	 */
	private String getQuestionMarksAndComma(int count) {
		StringBuffer sbResult = new StringBuffer();
		for(int i = 0; i < count; i++){
			if(sbResult.length() > 0){
				sbResult.append(",");
			}
			sbResult.append("?");
		}
		return sbResult.toString();
	}
	/**
	 * Turns each row into a new DocBoxInfo. The running index i must walk the columns in exactly
	 * the COLUMNS_DOCBOX order, so a mismatch puts values in the wrong fields or fails on a type
	 * conversion.
	 */
	private int fetchDocBox(ResultSet rs, Map docboxInfos) {
		int rc = 0;

		int i = 1;

		try {
			while( rs.next() ) {
				DocBoxInfo dbxinfo = new DocBoxInfo();
				// The HS_ID and date readers receive the field's current value as a third
				// argument, and their result is assigned back to the same field.
				dbxinfo.hsSaveDeptID = DAOUtil.getHS_ID(rs, i++, dbxinfo.hsSaveDeptID);
				dbxinfo.uwBoxType = DAOUtil.getShort(rs, i++);
				dbxinfo.hsMsgID = DAOUtil.getHS_ID(rs, i++, dbxinfo.hsMsgID);
				dbxinfo.hsOrgID = DAOUtil.getHS_ID(rs, i++, dbxinfo.hsOrgID);
				dbxinfo.hsDrafterID = DAOUtil.getHS_ID(rs, i++, dbxinfo.hsDrafterID);
				dbxinfo.szDrafterName = DAOUtil.getString(rs, i++);
				dbxinfo.hsDraftDeptID = DAOUtil.getHS_ID(rs, i++, dbxinfo.hsDraftDeptID);
				dbxinfo.szDraftDeptName = DAOUtil.getString(rs, i++);
				dbxinfo.hsReceipterID = DAOUtil.getHS_ID(rs, i++, dbxinfo.hsReceipterID);
				dbxinfo.szReceipterName = DAOUtil.getString(rs, i++);
				dbxinfo.hsReceiptDeptID = DAOUtil.getHS_ID(rs, i++, dbxinfo.hsReceiptDeptID);
				dbxinfo.szReceiptDeptName = DAOUtil.getString(rs, i++);
				dbxinfo.hsSendID = DAOUtil.getHS_ID(rs, i++, dbxinfo.hsSendID);
				dbxinfo.szSendName = DAOUtil.getString(rs, i++);
				dbxinfo.hsSendDeptID = DAOUtil.getHS_ID(rs, i++, dbxinfo.hsSendDeptID);
				dbxinfo.szSendDeptName = DAOUtil.getString(rs, i++);
				dbxinfo.hsBroaderID = DAOUtil.getHS_ID(rs, i++, dbxinfo.hsBroaderID);
				dbxinfo.szBroaderName = DAOUtil.getString(rs, i++);
				dbxinfo.hsBroadDeptID = DAOUtil.getHS_ID(rs, i++, dbxinfo.hsBroadDeptID);
				dbxinfo.szBroadDeptName = DAOUtil.getString(rs, i++);
				dbxinfo.hsDamDangID = DAOUtil.getHS_ID(rs, i++, dbxinfo.hsDamDangID);
				dbxinfo.szDamDangName = DAOUtil.getString(rs, i++);
				dbxinfo.hsAssID = DAOUtil.getHS_ID(rs, i++, dbxinfo.hsAssID);
				dbxinfo.szAssName = DAOUtil.getString(rs, i++);
				dbxinfo.hsParentDeptID = DAOUtil.getHS_ID(rs, i++, dbxinfo.hsParentDeptID);
				dbxinfo.szParentDeptName = DAOUtil.getString(rs, i++);
				dbxinfo.hsControllerID = DAOUtil.getHS_ID(rs, i++, dbxinfo.hsControllerID);
				dbxinfo.szControllerName = DAOUtil.getString(rs, i++);
				dbxinfo.hsLastSignerID = DAOUtil.getHS_ID(rs, i++, dbxinfo.hsLastSignerID);
				dbxinfo.szLastSignerName = DAOUtil.getString(rs, i++);
				dbxinfo.szFormName = DAOUtil.getString(rs, i++);
				dbxinfo.hsPassDeptID = DAOUtil.getHS_ID(rs, i++, dbxinfo.hsPassDeptID);
				dbxinfo.szPassDeptName = DAOUtil.getString(rs, i++);
				dbxinfo.ulClassID = DAOUtil.getInt(rs, i++);
				dbxinfo.szClassName = DAOUtil.getString(rs, i++);
				dbxinfo.tDraftDate = DAOUtil.getHDDateFromTime_T(rs, i++, dbxinfo.tDraftDate);
				dbxinfo.tSignDate = DAOUtil.getHDDateFromTime_T(rs, i++, dbxinfo.tSignDate);
				dbxinfo.tExpirationDate = DAOUtil.getHDDateFromTime_T(rs, i++, dbxinfo.tExpirationDate);
				dbxinfo.tReadyDate = DAOUtil.getHDDateFromTime_T(rs, i++, dbxinfo.tReadyDate);
				dbxinfo.tReceiptDate = DAOUtil.getHDDateFromTime_T(rs, i++, dbxinfo.tReceiptDate);
				dbxinfo.tFinishDate = DAOUtil.getHDDateFromTime_T(rs, i++, dbxinfo.tFinishDate);
				dbxinfo.tIngueDate = DAOUtil.getHDDateFromTime_T(rs, i++, dbxinfo.tIngueDate);
				dbxinfo.tWasteDate = DAOUtil.getHDDateFromTime_T(rs, i++, dbxinfo.tWasteDate);
				dbxinfo.tControlClientDate = DAOUtil.getHDDateFromTime_T(rs, i++, dbxinfo.tControlClientDate);
				dbxinfo.tControlFinishDate = DAOUtil.getHDDateFromTime_T(rs, i++, dbxinfo.tControlFinishDate);
				dbxinfo.tControlReadyDate = DAOUtil.getHDDateFromTime_T(rs, i++, dbxinfo.tControlReadyDate);
				dbxinfo.tActionDate = DAOUtil.getHDDateFromTime_T(rs, i++, dbxinfo.tActionDate);
				dbxinfo.tSendDate = DAOUtil.getHDDateFromTime_T(rs, i++, dbxinfo.tSendDate);
				dbxinfo.uwAttachCount = DAOUtil.getShort(rs, i++);
				dbxinfo.uwSecurity = DAOUtil.getShort(rs, i++);
				dbxinfo.uwSignerCount = DAOUtil.getShort(rs, i++);
				dbxinfo.uwReceiverCount = DAOUtil.getShort(rs, i++);
				// The UWPRESERVEYEAR column lands in the field named uwPreserverYear as it stands;
				// further down, UWPRESERVEYEAR2 is read with getInt into ulPreserveYear2.
				dbxinfo.uwPreserverYear = DAOUtil.getShort(rs, i++);
				dbxinfo.uwSendMethod = DAOUtil.getShort(rs, i++);
				dbxinfo.uwYear = DAOUtil.getShort(rs, i++);
				dbxinfo.uwMsgType = DAOUtil.getShort(rs, i++);
				dbxinfo.ulMsgFlag = DAOUtil.getInt(rs, i++);
				dbxinfo.ulSerialNumber = DAOUtil.getInt(rs, i++);
				dbxinfo.ulDocFlag = DAOUtil.getInt(rs, i++);
				dbxinfo.ulAuditNumber = DAOUtil.getInt(rs, i++);
				dbxinfo.szAttName = DAOUtil.getString(rs, i++);
				dbxinfo.szRemark = DAOUtil.getString(rs, i++);
				dbxinfo.szSubject = DAOUtil.getString(rs, i++);
				dbxinfo.szCompleteDocCode = DAOUtil.getString(rs, i++);
				dbxinfo.szBoxDocCode = DAOUtil.getString(rs, i++);
				dbxinfo.szKeyWord = DAOUtil.getString(rs, i++);
				dbxinfo.uwSrcBoxType = DAOUtil.getShort(rs, i++);
				dbxinfo.ulForeignDoc = DAOUtil.getInt(rs, i++);
				dbxinfo.tSecurityDate = DAOUtil.getHDDateFromTime_T(rs, i++, dbxinfo.tSecurityDate);
				dbxinfo.uwJeonKyulFlag = DAOUtil.getShort(rs, i++);
				dbxinfo.szPublicFlag = DAOUtil.getString(rs, i++);
				dbxinfo.szXDocID = DAOUtil.getString(rs, i++);
				dbxinfo.tIndexDate = DAOUtil.getHDDateFromTime_T(rs, i++, dbxinfo.tIndexDate);
				dbxinfo.ulPreserveYear2 = DAOUtil.getInt(rs, i++);
				dbxinfo.uwSecurity2 = DAOUtil.getShort(rs, i++);
				dbxinfo.hsFormID = DAOUtil.getHS_ID(rs, i++, dbxinfo.hsFormID);
				dbxinfo.hsApprID = DAOUtil.getHS_ID(rs, i++, dbxinfo.hsApprID);
				
				// The key is the HSAPPRID read from the row, not a value from the caller's list. A
				// later row with an equal key replaces the earlier entry, and a requested ID with
				// no row gets no entry at all.
				docboxInfos.put(dbxinfo.hsApprID, dbxinfo);
				// Resets the column index so the next row is read from column 1 again. Without
				// this, the second row would start past the last column.
				i = 1;
			}
		} catch( SQLException e ) {
			// A SQL failure while reading returns 20000 plus the vendor code. The entries already
			// put in the map are left in place.
			rc = 20000 + e.getErrorCode(); 
			logger.error(new StringBuffer()
				.append("[AnsiDocBoxFindDAO.fetchDocBox] SQLException(")
				.append(rc).append(")").toString());
		} catch( Exception ex ) {
			// Any other exception, for example a conversion failure in DAOUtil, returns 3000 and
			// logs the stack trace.
			rc = 3000; 
			logger.error(new StringBuffer()
				.append("[AnsiDocBoxFindDAO.fetchDocBox] Exception (").append(ex.getMessage())
				.append(")").toString(), ex);
		}
		return rc;
	}
	/**
	 * getFileInfoFromDocBox
	 * @param   hsApprID : 결재 쪽지 그룹
	 * @param   hsMsgID : 원본 문서 쪽지 ID
	 * @param   ulMsgFlag : 원본 문서 플래그
	 * @param   uwAttachCount : 원본 쪽지 첨부파일 갯수
	 * @return  int : 정상일때 0 리턴값
	 */
	 public int getFileInfoFromDocBox(com.hs.gw.common.HS_ID hsApprID, com.hs.gw.common.HS_ID hsMsgID, com.hs.frmwk.hnet.IntHolder ulMsgFlag, com.hs.frmwk.hnet.ShortHolder uwAttachCount, com.hs.gw.service.tmanager.TManagerIF tm){
		// Status codes: 0 for exactly one row, 3202 for none, 3403 for more than one, 3000 for a
		// SQLException, and 4002 when tm supplies no statement.
		int rc = 0;
		PreparedStatement pstmt = null;
		ResultSet rs = null;
		if(logger.isDebugEnabled())
			logger.debug(new StringBuffer().append("getFileInfoFromDocBox Start hsApprID = ").append(hsApprID).toString());
		// If tm returns no statement, no query runs, nothing is closed here, and the method
		// returns 4002.
		if( ( pstmt = tm.getPreparedStatement(sbSQLGETFILEINFO_FROMDOCBOX.toString())) != null ){
			try{
				pstmt.setString(1, hsApprID.toString());
				rs = pstmt.executeQuery();
				if(rs.next()){
					// The return value is discarded, so the message ID reaches the caller only
					// through the hsMsgID object passed in.
					DAOUtil.getHS_ID(rs, 1, hsMsgID);
					ulMsgFlag.setValue(DAOUtil.getInt(rs, 2));
					uwAttachCount.setValue(DAOUtil.getShort(rs, 3));
					// A second row does not undo the outputs. The first row's values stay in the
					// holders while rc becomes 3403.
					if(rs.next()){
						rc = 3403;
					}
				}else{
					// No matching row leaves every output untouched and returns 3202.
					rc = 3202;
				}
			}catch(SQLException e){
				logger.error("getFileInfoFromDocBox error", e);	
				rc = 3000;
			}finally{
				// Runs even after a SQLException, so the result set and statement go back to tm on
				// every path once a statement was obtained.
				tm.closeConnection( rs, pstmt );
			}
		}else{
			rc = 4002;
		}			
		if(logger.isDebugEnabled())
			logger.debug(new StringBuffer().append("getFileInfoFromDocBox End rc = ").append(rc).toString());
		return rc;
	}
	/**
	 * getMsgIDFromDocBox
	 * @param   hsApprID : 결재 쪽지 그룹
	 * @param   hsMsgID : 원본 문서 쪽지 ID
	 * @return  int : 정상일때 0 리턴값
	 */
	 public int getMsgIDFromDocBox(com.hs.gw.common.HS_ID hsApprID, com.hs.gw.common.HS_ID hsMsgID, com.hs.gw.service.tmanager.TManagerIF tm){
		// Same row rules as getFileInfoFromDocBox (0 for one row, 3202 for none, 3403 for more,
		// 3000, 4002), but only the message ID is filled.
		int rc = 0;
		PreparedStatement pstmt = null;
		ResultSet rs = null;
		if(logger.isDebugEnabled())
			logger.debug(new StringBuffer().append("getMsgIDFromDocBox Start hsApprID = ").append(hsApprID).toString());
		if( ( pstmt = tm.getPreparedStatement(sbSQLGETMSGID_FROMDOCBOX.toString())) != null ){
			try{
				pstmt.setString(1, hsApprID.toString());
				rs = pstmt.executeQuery();
				if(rs.next()){
					DAOUtil.getHS_ID(rs, 1, hsMsgID);
					if(rs.next()){
						rc = 3403;
					}
				}else{
					rc = 3202;
				}
			}catch(SQLException e){
				logger.error("getMsgIDFromDocBox error", e);	
				rc = 3000;
			}finally{
				tm.closeConnection( rs, pstmt );
			}
		}else{
			rc = 4002;
		}			
		if(logger.isDebugEnabled())
			logger.debug(new StringBuffer().append("getMsgIDFromDocBox End rc = ").append(rc).toString());
		return rc;
	}
	/**
	 * getFileInfoFromControlBox
	 * @param   hsApprID : 결재 쪽지 그룹
	 * @param   hsMsgID : 원본 문서 쪽지 ID
	 * @param   ulMsgFlag : 원본 문서 플래그
	 * @param   uwAttachCount : 원본 쪽지 첨부파일 갯수
	 * @return  int : 정상일때 0 리턴값
	 */
	 public int getFileInfoFromControlBox(com.hs.gw.common.HS_ID hsApprID, com.hs.gw.common.HS_ID hsMsgID, com.hs.frmwk.hnet.IntHolder ulMsgFlag, com.hs.frmwk.hnet.ShortHolder uwAttachCount, com.hs.gw.service.tmanager.TManagerIF tm){
		// Mirrors getFileInfoFromDocBox against CONTROLBOX. hsMsgID is filled from the HSDMSGID
		// column.
		int rc = 0;
		PreparedStatement pstmt = null;
		ResultSet rs = null;
		if(logger.isDebugEnabled())
			logger.debug(new StringBuffer().append("getFileInfoFromControlBox Start hsApprID = ").append(hsApprID).toString());
		if( ( pstmt = tm.getPreparedStatement(sbSQLGETFILEINFO_FROMCONTROLBOX.toString())) != null ){
			try{
				pstmt.setString(1, hsApprID.toString());
				rs = pstmt.executeQuery();
				if(rs.next()){
					DAOUtil.getHS_ID(rs, 1, hsMsgID);
					ulMsgFlag.setValue(DAOUtil.getInt(rs, 2));
					uwAttachCount.setValue(DAOUtil.getShort(rs, 3));
					if(rs.next()){
						rc = 3403;
					}
				}else{
					rc = 3202;
				}
			}catch(SQLException e){
				logger.error("getFileInfoFromControlBox error", e);	
				rc = 3000;
			}finally{
				tm.closeConnection( rs, pstmt );
			}
		}else{
			rc = 4002;
		}			
		if(logger.isDebugEnabled())
			logger.debug(new StringBuffer().append("getFileInfoFromControlBox End rc = ").append(rc).toString());
		return rc;
	}
	/**
	 * getMsgIDFromControlBox
	 * @param   hsApprID : 결재 쪽지 그룹
	 * @param   hsMsgID : 원본 문서 쪽지 ID
	 * @return  int : 정상일때 0 리턴값
	 */
	 public int getMsgIDFromControlBox(com.hs.gw.common.HS_ID hsApprID, com.hs.gw.common.HS_ID hsMsgID, com.hs.gw.service.tmanager.TManagerIF tm){
		// Returns only the HSDMSGID of the single CONTROLBOX row for the approval ID, with the
		// same 3202 and 3403 rules as the other lookups.
		int rc = 0;
		PreparedStatement pstmt = null;
		ResultSet rs = null;
		if(logger.isDebugEnabled())
			logger.debug(new StringBuffer().append("getMsgIDFromControlBox Start hsApprID = ").append(hsApprID).toString());
		if( ( pstmt = tm.getPreparedStatement(sbSQLGETDMSGID_FROMCONTROLBOX.toString())) != null ){
			try{
				pstmt.setString(1, hsApprID.toString());
				rs = pstmt.executeQuery();
				if(rs.next()){
					DAOUtil.getHS_ID(rs, 1, hsMsgID);
					if(rs.next()){
						rc = 3403;
					}
				}else{
					rc = 3202;
				}
			}catch(SQLException e){
				logger.error("getMsgIDFromControlBox error", e);	
				rc = 3000;
			}finally{
				tm.closeConnection( rs, pstmt );
			}
		}else{
			rc = 4002;
		}			
		if(logger.isDebugEnabled())
			logger.debug(new StringBuffer().append("getMsgIDFromControlBox End rc = ").append(rc).toString());
		return rc;
	}
	/**
	* getSecurityFlagFromDocBox
	* @param   hsApprID : 결재 쪽지 그룹
	* @param   hsMsgID : 원본 문서 쪽지 ID
	* @param   uwMsgType : 원본 문서 쪽지유형
	* @param   ulMsgFlag : 원본 문서 플래그
	* @param   tSecurityDate : 원본 문서 이관일
	* @return  int : 정상일때 0 리턴값
	*/
	public int getSecurityFlagFromDocBox(HS_ID hsApprID, HS_ID hsMsgID, ShortHolder uwMsgType, IntHolder ulMsgFlag, 
		HDDate tSecurityDate, TManagerIF tm){
		// Unlike the four lookups above, this method does not check for a second row. If several
		// rows match, the first one returned wins and rc stays 0.
		int rc = 0;
		PreparedStatement pstmt = null;
		ResultSet rs = null;
		// Column counter shared by the four reads below. It advances 1, 2, 3, 4 in the same order
		// as the SELECT list.
		int i = 1;
		if(logger.isDebugEnabled())
			logger.debug(new StringBuffer().append("getSecurityFlagFromDocBox Start hsApprID = ").append(hsApprID).toString());
		if( ( pstmt = tm.getPreparedStatement(sbSQLGETSECURITYFLAG_FROMDOCBOX.toString())) != null ){
			try{
				pstmt.setString(1, hsApprID.toString());
				if(logger.isDebugEnabled())
					logger.debug(new StringBuffer().append("Query [ ")
						.append(sbSQLGETSECURITYFLAG_FROMDOCBOX.toString())
						.append("] [").append(hsApprID.toString()).toString());
				rs = pstmt.executeQuery();
				if(rs.next()){
					DAOUtil.getHS_ID(rs, i++, hsMsgID);
					uwMsgType.setValue(DAOUtil.getShort(rs, i++));
					ulMsgFlag.setValue(DAOUtil.getInt(rs, i++));
					// tSecurityDate is filled through the HDDate passed in; the returned value is
					// not kept.
					DAOUtil.getHDDateFromTime_T(rs, i++, tSecurityDate);
				}else{
					rc = 3202;
				}
			}catch(SQLException e){
				logger.error("getSecurityFlagFromDocBox error", e);	
				rc = 3000;
			}finally{
				tm.closeConnection( rs, pstmt );
			}
		}else{
			rc = 4002;
		}			
		if(logger.isDebugEnabled())
			logger.debug(new StringBuffer().append("getSecurityFlagFromDocBox End rc = ").append(rc).toString());
		return rc;
	}
	/**
	 * getAuthFromUsrAuth
	 * @param   hsUserID : 사용자 아이디
	 * @param   hsDeptID : 귀속 부서 아이드
	 * @param   isDocAdmin : 문서 관리자 여부
	 * @param   isSimsa : 심사원 여부
	 * @return  int : 정상일때 0 리턴값
	 */
	 public int getAuthFromUsrAuth(com.hs.gw.common.HS_ID hsUserID, com.hs.gw.common.HS_ID hsDeptID, com.hs.frmwk.hnet.ShortHolder isDocAdmin, com.hs.frmwk.hnet.ShortHolder isSimsa, com.hs.gw.service.tmanager.TManagerIF tm){
		int rc = 0;
		PreparedStatement pstmt = null;
		ResultSet rs = null;
		int i = 1;
		// Initialised to the empty string so it is never null before the first row is read.
		String szAuth = "";
		if(logger.isDebugEnabled())
			logger.debug(new StringBuffer().append("getAuthFromUsrAuth Start hsUserID = ").append(hsUserID)
				.append(" hsDeptID = ").append(hsDeptID).toString());
		if( ( pstmt = tm.getPreparedStatement(sbSQLAUTH_FROMUSRAUTH.toString())) != null ){
			try{
				// Both IDs are bound with toOrgString, unlike the other lookups in this class,
				// which bind toString.
				pstmt.setString(1, hsUserID.toOrgString());
				pstmt.setString(2, hsDeptID.toOrgString());
				if(logger.isDebugEnabled())
					logger.debug(new StringBuffer().append("Query [ ")
						.append(sbSQLAUTH_FROMUSRAUTH.toString())
						.append("]").toString());
				rs = pstmt.executeQuery();
				// Every row is examined, so one user can end with both flags set. The holders are
				// only ever set to 1 and never reset to 0. If no rows match, or none carry these
				// codes, they keep whatever the caller put in them and rc stays 0.
				while(rs.next()){
					szAuth = DAOUtil.getString(rs, 1);
					// Exact, case-sensitive string matches: "D6" sets isDocAdmin, and any of "Da",
					// "Db" or "Dc" sets isSimsa. Other values are ignored.
					if(szAuth.equals("D6")){
						isDocAdmin.setValue((short) 1);
					}else if(szAuth.equals("Da")
						|| szAuth.equals("Db")
						|| szAuth.equals("Dc")){
						isSimsa.setValue((short) 1);
					}
				}
			}catch(SQLException e){
				logger.error("getAuthFromUsrAuth error", e);	
				rc = 3000;
			}finally{
				tm.closeConnection( rs, pstmt );
			}
		}else{
			rc = 4002;
		}			
		if(logger.isDebugEnabled())
			logger.debug(new StringBuffer().append("getAuthFromUsrAuth End rc = ").append(rc).toString());
		return rc;
	}
	/**
	 * exportDOCBOX
	 * @param   tm : TManagerIF 트랜젝션 매니저 ({@link TManagerIF })
	 * @param   szBaseDir : String, 만들어질 파일이 있는 베이스 디렉토리
	 * @param   hfi : HRSFileInfo, 만들어질 파일정보
	 * @param   szSqlParam : String, 쿼리문장에 삽입될 파라메터
	 * @return  int
	 */
	 public int exportDOCBOX(TManagerIF tm, String szBaseDir, HRSFileInfo hfi, String szSqlParam){
		// rc is never used; the status returned is whatever makeCachedRowSetFiles returns.
		int rc = 0;
		ArrayList lstApprID = new ArrayList();
		String szSql = null;
		// The column list starts with hsApprID and ends with doc_info_id, so its order differs
		// from COLUMNS_DOCBOX and fetchDocBox cannot be used on these rows.
		String szSQLColsDocBox = " hsApprID, hssavedeptid,uwboxtype,hsmsgid,hsorgid,hsdrafterid,szdraftername,hsdraftdeptid,szdraftdeptname,hsreceipterid,szreceiptername,hsreceiptdeptid,szreceiptdeptname,hssendid, szsendname,hssenddeptid,szsenddeptname,hsbroaderid,szbroadername,hsbroaddeptid,szbroaddeptname,hsdamdangid,szdamdangname,hsassid,szassname,hsparentdeptid,szparentdeptname,hscontrollerid,szcontrollername, hslastsignerid, szlastsignername, szformname, hspassdeptid,szpassdeptname, ulclassid, szclassname,tdraftdate,tsigndate,texpirationdate,treadydate,treceiptdate,tfinishdate,tinguedate,twastedate,tcontrolclientdate,tcontrolfinishdate,tcontrolreadydate,tactiondate,tsenddate,uwattachcount,uwsecurity,uwsignercount,uwreceivercount,uwpreserveyear,uwsendmethod,uwyear,uwmsgtype,ulmsgflag,ulserialnumber,uldocflag,ulauditnumber,szattname,szremark,szsubject,szcompletedoccode,szboxdoccode,szkeyword,uwsrcboxtype,ulforeigndoc,tsecuritydate,uwjeonkyulflag,szpublicflag,szxdocid,tindexdate,uwpreserveyear2,uwsecurity2,hsformid,doc_info_id";
		// szSqlParam is copied verbatim into the IN clause with no binding, so the caller must
		// pass a complete, correctly quoted list of SQL values.
		szSql = new StringBuffer()
			.append(" select ").append(szSQLColsDocBox)
			.append("   from DOCBOX ")
			.append("  where HSAPPRID in ( ").append(szSqlParam).append(" )").toString();
		// The table name, key columns and commit mode are set on hfi before makeCachedRowSetFiles
		// is called. The key positions "1;2;3;4" pair with the first four selected columns:
		// hsApprID, hssavedeptid, uwboxtype and hsmsgid.
		hfi.setTableName("DOCBOX");
		hfi.setKeyCols("1;2;3;4");
		hfi.setCommitMode(1);
		// lstApprID is passed as a new, empty list because the approval IDs are already embedded
		// in the SQL text.
		return CachedRowSetUtil.makeCachedRowSetFiles(tm, szSql, lstApprID, szBaseDir, hfi);
	}
	/**
	 * exportControlBox
	 * @param   tm : TManagerIF 트랜젝션 매니저 ({@link TManagerIF })
	 * @param   szBaseDir : String, 만들어질 파일이 있는 베이스 디렉토리
	 * @param   hfi : HRSFileInfo, 만들어질 파일정보
	 * @param   szSqlParam : String, 쿼리문장에 삽입될 파라메터
	 * @return  int
	 */
	 public int exportControlBox(TManagerIF tm, String szBaseDir, HRSFileInfo hfi, String szSqlParam){
		int rc = 0;
		ArrayList lstApprID = new ArrayList();
		String szSql = null;
		// The CONTROLBOX columns also start with hsApprID, so the key positions "1;2;3;4" set
		// below cover hsApprID, hsdmsgid, hscontroldeptid and uwboxtype.
		String szSQLColsControlBox = " hsApprID, hsdmsgid,hscontroldeptid,uwboxtype,szcontroldeptname,ulserialnumber,hssmsgid,uwmsgtype,ulmsgflag,uwsancflag,uwcontrolstatus,uwcontrolptr,szsubject,hsdrafterid,szdraftername,hsdraftdeptid,szdraftdeptname,hscontrollerid,szcontrollername,hspassdeptid,szpassdeptname,szkeyword,uwpreserveyear,tcontrolclientdate,tcontrolfinishdate,uwsecurity,uwcontrolcount,uwattachcount,uwrecdeptcount,uwsendmethod,hsreceiptdeptid,szreceiptdeptname,uldocflag,szcompletedoccode,hsorgmsgid,szformname,uwsihaengdoccount,ulforeigndoc,uwpreserveyear2,uwsecurity2,hsformid";
		// As in exportDOCBOX, szSqlParam goes into the SQL text as it is and must already be a
		// valid value list.
		szSql = new StringBuffer()
			.append(" select ").append(szSQLColsControlBox)
			.append("   from CONTROLBOX ")
			.append("  where HSAPPRID in ( ").append(szSqlParam).append(" )").toString();
		hfi.setTableName("CONTROLBOX");
		hfi.setKeyCols("1;2;3;4");
		hfi.setCommitMode(1);
		return CachedRowSetUtil.makeCachedRowSetFiles(tm, szSql, lstApprID, szBaseDir, hfi);
	}
	 /* (non-Javadoc)
	  * @see com.hs.gw.importer.dao.DocBoxFindDAOIF#getFolderIDByOwnerApplYear(com.hs.gw.service.fldr.info.FldrInfo, com.hs.gw.common.HS_ID, com.hs.gw.common.HS_ID, com.hs.gw.service.tmanager.TManagerIF)
	  */
	 public int getFolderIDByOwnerApplYear(FldrInfo fi, HS_ID hsTgtOwnerID, HS_ID hsTgtFldrID, TManagerIF tm){
		// Returns 0 and fills hsTgtFldrID from the first matching folder, 3202 when none matches,
		// 3000 on a SQLException, and 4002 when tm gives no statement. A second match is not
		// detected.
		int rc = 0;
		PreparedStatement pstmt = null;
		ResultSet rs = null;
		if(logger.isDebugEnabled())
			logger.debug(new StringBuffer().append("getFolderIDByOwnerApplYear Start OwnerID = ")
				.append(hsTgtOwnerID.toString()).append(" ApplID = ").append(fi.ulApplID)
				.append(" YEAR = ").append(fi.szYear).toString());
		if( ( pstmt = tm.getPreparedStatement(sbSQLGETFLDRID_BYOWNERAPPLYEAR.toString())) != null ){
			try{
				pstmt.setString(1, hsTgtOwnerID.toString());
				// The application ID is bound as an int and the year as a string, matching the
				// second and third placeholders.
				pstmt.setInt(2, fi.ulApplID);
				pstmt.setString(3, fi.szYear);
				rs = pstmt.executeQuery();
				if(rs.next()){
					// The folder ID reaches the caller only through the hsTgtFldrID object passed
					// in.
					DAOUtil.getHS_ID(rs, 1, hsTgtFldrID);
				}else{
					rc = 3202;
				}
			}catch(SQLException e){
				logger.error("getFolderIDByOwnerApplYear error", e);	
				rc = 3000;
			}finally{
				tm.closeConnection( rs, pstmt );
			}
		}else{
			rc = 4002;
		}			
		if(logger.isDebugEnabled())
			logger.debug(new StringBuffer().append("getFolderIDByOwnerApplYear End rc = ").append(rc).toString());
		return rc;		 
	 }
	 /* (non-Javadoc)
	  * @see com.hs.gw.importer.dao.DocBoxFindDAOIF#modifySaveDeptByFolderID(com.hs.gw.service.fldr.info.FldrInfo, com.hs.gw.common.HS_ID, com.hs.gw.service.tmanager.TManagerIF)
	  */
	 public int modifySaveDeptByFolderID(FldrInfo fi, HS_ID hsTgtOwnerID, TManagerIF tm){
		// No SQL runs in this method. rc 0 only means both IDs were present and the update was
		// handed to tm.
		int rc = 0;
		PreparedStatement pstmt = null;
		ArrayList param = new ArrayList(2);
		if(logger.isDebugEnabled())
			logger.debug(new StringBuffer().append("modifySaveDeptByFolderID Start TgtOwnerID = ")
				.append(hsTgtOwnerID).append(" FldrID = ")
				.append(fi.hsFldrID).toString());
		// If either ID is null, nothing is handed to tm and the method returns 4002.
		if(hsTgtOwnerID != null && fi.hsFldrID != null){
			// The parameter order follows the placeholders: the target owner ID is written into
			// HSSAVEDEPTID, and the folder ID selects the member rows through the subquery.
			param.add(hsTgtOwnerID.toString());
			param.add(fi.hsFldrID.toString());
			tm.addTransaction(sbSQLMODIFYSAVEDEPT_BYFLDRID.toString(), param);
		}else{
			rc = 4002;
		}
		if(logger.isDebugEnabled())
			logger.debug(new StringBuffer().append("modifySaveDeptByFolderID End rc = ").append(rc).toString());
		return rc;		 
	 }
	 /* (non-Javadoc)
	  * @see com.hs.gw.importer.dao.DocBoxFindDAOIF#modifyNewFldrIDByOldFldrID(com.hs.gw.service.fldr.info.FldrInfo, com.hs.gw.common.HS_ID, com.hs.gw.service.tmanager.TManagerIF)
	  */
	 public int modifyNewFldrIDByOldFldrID(FldrInfo fi, HS_ID hsTgtFldrID, TManagerIF tm){
		// Like modifySaveDeptByFolderID, this only passes the statement to tm and executes nothing
		// itself.
		int rc = 0;
		PreparedStatement pstmt = null;
		ArrayList param = new ArrayList(2);
		if(logger.isDebugEnabled())
			logger.debug(new StringBuffer().append("modifyNewFldrIDByOldFldrID Start TgtFldrID = ")
				.append(hsTgtFldrID).append(" FldrID = ")
				.append(fi.hsFldrID).toString());
		// If either folder ID is null, nothing is handed to tm and the method returns 4002.
		if(hsTgtFldrID != null && fi.hsFldrID != null){
			// The new folder ID goes first because it fills the SET placeholder; fi.hsFldrID fills
			// the WHERE placeholder that picks the rows to move.
			param.add(hsTgtFldrID.toString());
			param.add(fi.hsFldrID.toString());
			tm.addTransaction(sbSQLMODIFYNEWFLDRID_BYOLDFLDRID.toString(), param);
		}else{
			rc = 4002;
		}
		if(logger.isDebugEnabled())
			logger.debug(new StringBuffer().append("modifyNewFldrIDByOldFldrID End rc = ").append(rc).toString());
		return rc;		 
	 }
}
