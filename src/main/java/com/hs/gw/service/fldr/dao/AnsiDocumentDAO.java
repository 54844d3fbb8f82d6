/*
 * Writes to the DOCUMENT table through the given TManagerIF. deleteDocument and insertDocument
 * only queue their statements with addTransaction and return 0 once queued, while updateSaveMode
 * runs at once through tm.execute and passes on its result. In all three methods, any exception
 * becomes 3000 along with an error log.
 */
package com.hs.gw.service.fldr.dao;

import com.hs.gw.appr.consts.ApprCid;
import com.hs.gw.appr.info.DocumentInfo;
import com.hs.gw.common.HS_ID;
import com.hs.gw.service.tmanager.TManagerIF;

import java.util.ArrayList;

import org.apache.log4j.Logger;

public class AnsiDocumentDAO implements DocumentDAOIF, ApprCid{

	static Logger logger = Logger.getLogger(AnsiDocumentDAO.class);

	private static String szDeleteDocument = "delete from DOCUMENT where OBJECTID = ?";	
	private static String szUpdateSaveMode = "update DOCUMENT set SAVEMODE = ? where OBJECTID = ?";
	/**
	 * The 13 placeholders follow the column list, from OBJECTID to SAVEMODE, and insertDocument
	 * fills them in that same order.
	 */
	private static String szInsertSaveMode = "insert into DOCUMENT (OBJECTID,OBJECTNAME,PAGECNT,FILENAME,FILESIZE,CHECKOUTFLAG,CHECKOUTUSERID,CHECKOUTDATE,ENTRYUSERID,ENTRYDATE,SRCOBJECTID,DOCUMENTTYPE,SAVEMODE) "
											  + " values (?,?,?,?,?,"
											  + " ?,?,?,?,?,"
											  + " ?,?,?)";	

	
	/**
	 * DOCUMENT 테이블 DELETE
	 */
	public int deleteDocument( TManagerIF tm,  HS_ID hsObjectID ) {
		// With debug logging on, a null hsObjectID throws a NullPointerException here, outside the
		// try. With debug off, the same null reaches the try and gives 3000.
		if ( logger.isDebugEnabled() ) logger.debug( "[AnsiDocumentDAO] deleteDocument Start(" + hsObjectID.toString() +')');

		int rc = 0;
		 
		try {
			ArrayList parm = new ArrayList(1);
			parm.add( hsObjectID.toString() );
			tm.addTransaction(szDeleteDocument, parm);					
		} catch ( Exception e ) {
			rc = 3000;
			logger.error( "[AnsiDocumentDAO] deleteDocument error : " + e.getMessage() );
		}
		
		if ( logger.isDebugEnabled() ) logger.debug( "[AnsiDocumentDAO] deleteDocument End : " + rc );
		return rc;
	}
	
	/**
	 * DOCUMENT 테이블 SAVEMODE UPDATE
	 */
	public int updateSaveMode( TManagerIF tm,  HS_ID hsObjectID, int nSaveMode ) {
		if ( logger.isDebugEnabled() ) logger.debug( "[AnsiDocumentDAO] deleteDocument Start(" + hsObjectID.toString() +')');

		int rc = 0;
		 
		try {
			ArrayList parm = new ArrayList(2);
			
			parm.add( new Integer(nSaveMode) );
			parm.add( hsObjectID.toString ()    );
			
			// Run through tm.execute rather than queued, so its return value becomes this method's
			// status in place of the initial 0.
			rc = tm.execute(szUpdateSaveMode, parm);
			
		} catch ( Exception e ) {
			rc = 3000;
			logger.error( "[AnsiDocumentDAO] deleteDocument error : " + e.getMessage() );
		}
		
		if ( logger.isDebugEnabled() ) logger.debug( "[AnsiDocumentDAO] deleteDocument End : " + rc );
		return rc;
	}
	
	
	/**
	 * DOCUMENT 테이블 INSERT
	 */
	public int insertDocument( TManagerIF tm, DocumentInfo di ) {
		if ( logger.isDebugEnabled() ) logger.debug( "[AnsiDocumentDAO] insertDocument Start" );

		int rc = 0;
		 
		try {
			ArrayList parm = new ArrayList(13);
			// getParamValue indexes 0 to 12 must follow the INSERT column order; a mismatch would
			// bind values to the wrong columns.
			parm.add(di.getParamValue(0));
			parm.add(di.getParamValue(1));
			parm.add(di.getParamValue(2));
			parm.add(di.getParamValue(3));
			parm.add(di.getParamValue(4));
			parm.add(di.getParamValue(5));
			parm.add(di.getParamValue(6));
			parm.add(di.getParamValue(7));
			parm.add(di.getParamValue(8));
			parm.add(di.getParamValue(9));
			parm.add(di.getParamValue(10));
			parm.add(di.getParamValue(11));
			parm.add(di.getParamValue(12));			
			tm.addTransaction(szInsertSaveMode, parm);					
		} catch ( Exception e ) {
			rc = 3000;
			logger.error( "[AnsiDocumentDAO] insertDocument error : " + e.getMessage() );
		}
		
		if ( logger.isDebugEnabled() ) logger.debug( "[AnsiDocumentDAO] insertDocument End : " + rc );
		return rc;
	}	
	
}
