/*
 * Reads document rows and document-member lists through prepared statements obtained from the
 * given TManagerIF, and returns an int status while filling holders or lists supplied by the
 * caller. Each public method gets a statement from tm, binds its one parameter, walks the
 * ResultSet and hands both back to tm.closeConnection in a finally block. If tm cannot supply a
 * statement, the method returns 3000 before any query runs. SQL failures are reported as 20000
 * plus the driver's vendor error code. Most SQL text is loaded from a resource lookup keyed by
 * this class, while getDocumentList builds its own query.
 */
package com.hs.gw.service.fldr.dao;

import com.hs.frmwk.hnet.IntHolder;
import com.hs.gw.JhomsSqlResourcesUtil;
import com.hs.gw.appr.info.DocumentInfo;
import com.hs.gw.common.CommonConst;
import com.hs.gw.common.HS_ID;
import com.hs.gw.common.MessageConst;
import com.hs.gw.common.dao.util.DAOUtil;
import com.hs.gw.linkage.info.TransferFileInfo;
import com.hs.gw.service.fldr.bizproc.FldrMngUtil;
import com.hs.gw.service.fldr.consts.FldrConst;
import com.hs.gw.service.tmanager.TManagerIF;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;

import org.apache.log4j.Logger;

public class AnsiDocFindDAO implements DocFindDAOIF, MessageConst, FldrConst, CommonConst {

	static Logger logger = Logger.getLogger(AnsiDocFindDAO.class);
	
	/**
	 * These SQL strings are static final, so each is resolved once when the class is loaded, and
	 * every query method afterwards uses that same text.
	 */
	private static final String szGetDocumentInfo  = JhomsSqlResourcesUtil.getString(AnsiDocFindDAO.class, "szGetDocumentInfo");
	private static final String szGetDocMbrList = JhomsSqlResourcesUtil.getString(AnsiDocFindDAO.class, "szGetDocMbrList");
	/**
	 * Unlike the other strings, this statement is made by formatting a table name from FldrMngUtil
	 * into the resource text, so the member table it reads is fixed at class load.
	 */
	private static final String szGetDocMbrListByFldrID = JhomsSqlResourcesUtil.formatString(AnsiDocFindDAO.class, "szGetDocMbrListByFldrID", new Object[] { FldrMngUtil.getFldrmbrTableName(3, 7010) });
	private static final String szgetDocMbrRefCount  = JhomsSqlResourcesUtil.getString(AnsiDocFindDAO.class, "szgetDocMbrRefCount");
	private static final String szGetDocumentIDList = JhomsSqlResourcesUtil.getString(AnsiDocFindDAO.class, "szGetDocumentIDList");
	
	/************************************************************************************
	 * 
	 * 			Document  Information Read  
	 * 
	 ***********************************************************************************/
	
	public int getDocumentInfo ( TManagerIF tm, HS_ID hsFileID, DocumentInfo dmi ){ 

		// The return code starts at 3000; a found row or the SQL error path below changes it.
		int          rc     = 3000;
		PreparedStatement stmt   = null;
		ResultSet     rs   = null;
		
		stmt   = tm.getPreparedStatement(szGetDocumentInfo);
		
		// Without a statement there is no query and nothing to close, so the method returns 3000
		// at once and dmi is left untouched.
		if (stmt == null) {
			logger.error("[FLDR] (getFldrInfo) getPreparedStatement() Fail ");
			return 3000;
		}

		try {
			
			stmt.setString(1, hsFileID.toString());
			
			// Execute the Query
			rs = stmt.executeQuery();
			if ( rs.next() ){ 
				
				// The row is read into the given DocumentInfo. At most one row is read, even
				// if more match.
				fetchDocumentInfo(rs, dmi);
				rc = 0;
			}

		} catch (SQLException  e) {
			
			// For example, a vendor error code of 942 gives 20942; the finally block still closes
			// the result set and statement before this value is returned.
			rc = 20000 + e.getErrorCode();
			logger.error("Cannot get document info!", e);
		    return rc;
		} finally {
			tm.closeConnection(rs, stmt);
		}
		
		return rc;
	}
	
	/**
	 * Copies fourteen named columns of the current row into dmi through its 14-argument set, so
	 * the query must select every one of them, APPLICATIONCD included, or a getter throws
	 * SQLException.
	 */
	private void fetchDocumentInfo (ResultSet rs, DocumentInfo dmi ) throws SQLException {
	
        dmi.set(
			new HS_ID(                     rs.getString("OBJECTID")),        // 1  
			                               rs.getString("OBJECTNAME"),       // 2
			rs.getShort(                   "PAGECNT"),       			   // 3
			                               rs.getString("FILENAME"),		 // 4
			rs.getInt(                     "FILESIZE"),	                   // 5
			rs.getByte(                    "CHECKOUTFLAG"),                  // 6
			new HS_ID(                     rs.getString("CHECKOUTUSERID")),  // 7
			DAOUtil.getHDDate(             rs, "CHECKOUTDATE"),              // 8
			new HS_ID(                     rs.getString("ENTRYUSERID")),     // 9
			DAOUtil.getHDDate(             rs, "ENTRYDATE"),                 // 10
			new HS_ID(                     rs.getString("SRCOBJECTID")),     // 11
			rs.getShort(                   "DOCUMENTTYPE"),                  // 12
			rs.getInt(                     "APPLICATIONCD"),                 // 13
			rs.getByte(                    "SAVEMODE")                       // 14
		); 
	}
	
	/**
	 * Same as fetchDocumentInfo but without APPLICATIONCD, using the 13-argument set; this matches
	 * the column list of the query in getDocumentList, which does not select that column.
	 */
	private void fetchDocumentInfoList (ResultSet rs, DocumentInfo dmi ) throws SQLException {
		
        dmi.set(
			new HS_ID(                     rs.getString("OBJECTID")),        // 1  
			                               rs.getString("OBJECTNAME"),       // 2
			rs.getShort(                   "PAGECNT"),       			   // 3
			                               rs.getString("FILENAME"),		 // 4
			rs.getInt(                     "FILESIZE"),	                   // 5
			rs.getByte(                    "CHECKOUTFLAG"),                  // 6
			new HS_ID(                     rs.getString("CHECKOUTUSERID")),  // 7
			DAOUtil.getHDDate(             rs, "CHECKOUTDATE"),              // 8
			new HS_ID(                     rs.getString("ENTRYUSERID")),     // 9
			DAOUtil.getHDDate(             rs, "ENTRYDATE"),                 // 10
			new HS_ID(                     rs.getString("SRCOBJECTID")),     // 11
			rs.getShort(                   "DOCUMENTTYPE"),                  // 12
			rs.getByte(                    "SAVEMODE")                       // 13
		); 
	}
	
	/**
	 * Appends one HS_ID per returned row to aDocumentID, built from the first column by position.
	 */
	public int getDocMbrList( TManagerIF tm, HS_ID hsApprID, ArrayList aDocumentID ) {
		if ( logger.isDebugEnabled() ) logger.debug( "[AnsiDocFindDAO] getDocMbrList Start(" + hsApprID.toString() +')');

		int          rc     = 3000;
		PreparedStatement stmt   = null;
		ResultSet     rs   = null;
		
		stmt   = tm.getPreparedStatement(szGetDocMbrList);
		
		if (stmt == null) {
			logger.error("[AnsiDocFindDAO] getDocMbrList getPreparedStatement() Fail ");
			return 3000;
		}

		try {
			
			stmt.setString(1, hsApprID.toString());
			rs = stmt.executeQuery();
			
			while( rs.next() ) {				
				aDocumentID.add( new HS_ID(rs.getString(1)) );
			}
			
			// The check counts the whole list, so if the caller passes in a list that already
			// holds entries, an empty result returns 0 instead of 5.
			if ( aDocumentID.size() == 0 ) {
				rc = 5;
				logger.error( "[AnsiDocFindDAO] getDocMbrList error : no data found" );
			} else {
				rc = 0;
			}			
		} catch (SQLException  e) {
			// IDs appended before the failure stay in the caller's list.
			rc = 20000 + e.getErrorCode();
			logger.error( "[AnsiDocFindDAO] getDocMbrList error : " + e.getMessage() );		    
		} finally {
			tm.closeConnection(rs, stmt);
		}
		
		if ( logger.isDebugEnabled() ) logger.debug( "[AnsiDocFindDAO] getDocMbrList End : " + rc );
		return rc;	
	}
		
	public int getDocMbrListByFldrID( TManagerIF tm, HS_ID hsFldrID, ArrayList aTransferFileInfo ) {
		if ( logger.isDebugEnabled() ) logger.debug( "[AnsiDocFindDAO] getDocMbrListByFldrID Start(" + hsFldrID.toString() +')' );

		int          rc     = 3000;
		PreparedStatement stmt   = null;
		ResultSet     rs   = null;
		
		stmt   = tm.getPreparedStatement(szGetDocMbrListByFldrID);
		
		if (stmt == null) {
			logger.error("[AnsiDocFindDAO] getDocMbrList getPreparedStatement() Fail ");
			return 3000;
		}

		try {			
			stmt.setString(1, hsFldrID.toString());
			rs = stmt.executeQuery();
			// fetch supplies the status here; if setString or executeQuery throws instead, rc
			// keeps its initial 3000 rather than a 20000-based code.
			rc = fetch( rs, aTransferFileInfo );			
		} catch (SQLException  e) {
			logger.error( "[AnsiDocFindDAO] getDocMbrList error : " + e.getMessage() );
		} finally {
			tm.closeConnection(rs, stmt);
		}
		
		if ( logger.isDebugEnabled() ) logger.debug( "[AnsiDocFindDAO] getDocMbrListByFldrID End : " + rc );
		return rc;	
	}
	
	/**
	 * Builds a TransferFileInfo from the first seven columns of each row, by position, and appends
	 * it to the list. An empty result still returns 0. The caller owns rs and closes it
	 * afterwards.
	 */
	private int fetch ( ResultSet rs, ArrayList aTransferFileInfo ) {

		int rc = 0;
		
		if ( logger.isDebugEnabled() ) logger.debug( "[AnsiDocFindDAO] fetch Start" );

		try {
			while( rs.next() ) {
				aTransferFileInfo.add( new TransferFileInfo( DAOUtil.getHS_ID (rs,     1),
										   					 DAOUtil.getString (rs,     2),
										   					 DAOUtil.getInt   (rs,     3),
										   					 DAOUtil.getHS_ID (rs,     4),
										   					 DAOUtil.getInt	  (rs,     5),
										   					 DAOUtil.getString (rs,     6),
										   					 DAOUtil.getHDDate (rs, 	7)
				   											 ) );
			}
		} catch (SQLException  e) {
			// In both catch branches, entries added before the failure remain in
			// aTransferFileInfo.
			rc = 20000 + e.getErrorCode();
			logger.error( "[AnsiDocFindDAO] getDocMbrListByFldrID-fetch error : " + e.getMessage() );
		} catch ( Exception e ) {
			rc = 3000;
			logger.error( "[AnsiDocFindDAO] getDocMbrListByFldrID-fetch error : " + e.getMessage() );
		}
		
		if ( logger.isDebugEnabled() ) logger.debug( "[AnsiDocFindDAO] fetch End : " + rc );
		return rc;		
	}
	
	/************************************************************************************
	 * 
	 * 			Document ID 목록 조회
	 * 
	 ***********************************************************************************/
	public int getDocMbrRefCount(TManagerIF tm,  HS_ID hsFileID, IntHolder ihCnt) {
		// Unlike the other readers, rc starts at 0, because a query that returns no row counts as
		// zero rather than as an error.
		int rc		= 0;
		PreparedStatement stmt   = null;
		ResultSet     rs   = null;
		
		stmt   = tm.getPreparedStatement(szgetDocMbrRefCount);
		
		if (stmt == null) {
			logger.error("[FLDR] (getFldrInfo) getPreparedStatement() Fail ");
			return 3000;
		}

		try {
			
			stmt.setString(1, hsFileID.toString());
			
			rs = stmt.executeQuery();
			// Only the first column of the first row is read as the count.
			if(rs.next()) {
				ihCnt.setValue(DAOUtil.getInt(rs, 1));
			} else {
				ihCnt.setValue(0);
			}
			
		} catch (SQLException  e) {
			
			rc = 20000 + e.getErrorCode();
			logger.error("Cannot get document info!", e);
		    return rc;
		} finally {
			tm.closeConnection(rs, stmt);
		}
		
		return rc;
	}
	
	/**
	 * Collects up to nFetchCnt OBJECTID values for the given save mode and appends them to aFileID
	 * as plain strings, not HS_ID objects.
	 */
	public int getDocumentIDList( TManagerIF tm,  int nSaveMode, int nFetchCnt, ArrayList aFileID ) {
		int rc		= 0;
		PreparedStatement stmt   = null;
		ResultSet     rs   = null;
		String szObjectID = null;		
		
		stmt   = tm.getPreparedStatement(szGetDocumentIDList);
		
		if (stmt == null) {
			logger.error("[AnsiDocFindDAO] getDocumentIDList error : open connection error");
			return 3000;
		}

		// Counts the rows added by this call, independent of what aFileID already holds. If
		// nFetchCnt is 0 or negative, no row is added.
		int idx = 0;
			  			
		try {
			stmt.setInt(1, nSaveMode);		
			// Execute the Query
			rs = stmt.executeQuery();
			
			// idx is tested before rs.next(), so once the limit is reached no further row is
			// fetched. For example, with nFetchCnt 2 and five matching rows, two IDs are added and
			// rc is 0.
			while( idx < nFetchCnt && rs.next() ) {
				
				szObjectID = DAOUtil.getString (rs,     1);        // OBJECTID
				
				aFileID.add(szObjectID);
			
				// stops once nFetchCnt rows have been collected
				if( ++idx >= nFetchCnt ) {
					break;
				}

			}
		
		} catch (SQLException  e) {
			
			rc = 20000 + e.getErrorCode();
			logger.error("Cannot get document info!", e);
		    return rc;
		} finally {
			tm.closeConnection(rs, stmt);
		}
		
		return rc;
	}

	/**
	 * 결재문서 인자의 결재ID에 포함되는 문서목록 리턴
	 */
	public int getDocumentList( TManagerIF tm, HS_ID apprID, ArrayList  liDocumentInfos ) {
		int          rc     = 0;
		
		// Matches by prefix with LIKE on OBJECTID and leaves out APPLICATIONCD, which is why
		// fetchDocumentInfoList reads the rows.
		String szSql = "select OBJECTID, OBJECTNAME, PAGECNT, FILENAME, FILESIZE, CHECKOUTFLAG, CHECKOUTUSERID, "	+
		               "CHECKOUTDATE, ENTRYUSERID, ENTRYDATE, SRCOBJECTID, DOCUMENTTYPE, SAVEMODE from DOCUMENT "  	+
		               "where OBJECTID like ?";
		
		PreparedStatement stmt   = null;
		ResultSet     rs   = null;
		DocumentInfo    dmi   = null;
		
		stmt   = tm.getPreparedStatement(szSql);
		
		if (stmt == null) {
			logger.error( "[AnsiDocFindDAO] getDocumentList error : open connection error" );
			return 3000;
		}

		// Keeps the first 18 characters of the approval ID and appends %, so every OBJECTID that
		// shares that prefix is returned. An ID string shorter than 18 characters makes substring
		// throw StringIndexOutOfBoundsException, which is not caught here.
		String papprid = apprID.toString().substring(0, 18) + "%";
		
		try {
			stmt.setString(1, papprid);
			
			// Execute the Query
			rs = stmt.executeQuery();
			
			while( rs.next() ) {				
				// A new DocumentInfo is made for each row, so each list entry is a separate
				// object.
				dmi = new DocumentInfo();
				fetchDocumentInfoList(rs, dmi);
				liDocumentInfos.add(dmi);
			}
		} catch (SQLException  e) {
			
			rc = 20000 + e.getErrorCode();
			logger.error("Cannot get document info!", e);
		    return rc;
		} finally {
			tm.closeConnection(rs, stmt);
		}
		
		return rc;
	}
}
