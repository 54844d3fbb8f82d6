/*
 * Builds approval-folder updates for an Informix database and hands each statement with its
 * parameter list to the caller's TManagerIF through addTransaction, returning an int code where 0
 * means success. When an update needs a set of folder IDs, a private helper first runs a select on
 * its own TManagerFactory manager and collects FLDRID strings into a list the caller passes in.
 * The public method then adds one update per ID, or one update with an IN list. Codes seen here
 * are 3000 for null input, a missing statement or a caught exception, 3202 when a lookup finds no
 * rows, and 20000 plus the SQL error code. closeDeptApprFldrs chains the year close with the
 * status change.
 */
package com.hs.gw.cabinet.fldr.dao;

import com.hs.gw.cabinet.fldr.info.ApprFldrInfo;
import com.hs.gw.cabinet.fldr.info.ApprFldrTransInfo;
import com.hs.gw.common.HDDate;
import com.hs.gw.common.HS_ID;
import com.hs.gw.common.dao.util.DAOUtil;
import com.hs.gw.service.fldr.bizproc.FldrMngUtil;
import com.hs.gw.service.tmanager.TManagerFactory;
import com.hs.gw.service.tmanager.TManagerIF;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;

/**
 * 
 * LCY_ApprFldrMng DAO
 *
 */
public class InformixApprFldrDAO extends AnsiApprFldrDAO {

	/**
	 * Bound in order: the processing status as a one-character string, the processing date, then
	 * the parent folder ID. It targets APPRFOLDER rows whose FLDRID is listed in FLDROFFSPRS under
	 * that PARFLDRID.
	 */
	public String SQL_UPDATE_PROC_STATUS =
		" update APPRFOLDER "+
		" set PROCSTATUS = ?, DOCPROCDATE = ? "+
		"  where FLDRID  in (select FLDRID from FLDROFFSPRS fo "+
		"                         where fo.FLDRID = FLDRID "+
		"                           and fo.PARFLDRID = ? )" ;
	
	// --------------------------------------------------------------------------------------
	// setApprFldrToNotAllowFiling() 开始 --
	// --------------------------------------------------------------------------------------
	/**
	 * 수정된 회계년도(ENDYEAR) 하의  결재문서를 히스토리 문서로 처리하지 못하게 함 
	 */
	public static final String SQL_MAKE_NOT_FILABLE_WHEN_ADDVOL = 
		" update APPRFOLDER" +
		" set FILINGFLAG = ? " +
		" \twhere FLDRID = ?";
	// [1]	 string_value

	/**
	 * 수정된 회계년도(ENDYEAR) 하의  결재문서를 히스토리 문서로 처리하지 못하게 함 
	 */
	public static final String SQL_GET_APPRID_MAKE_NOT_FILABLE_WHEN_ADDVOL = 
		" select  f.FLDRID " +
		"   from \tFOLDER\tf," +
		"\tAPPRFOLDER ap" +
		"   where \tf.FLDRID = ap.FLDRID " +
		"\t   and  f.APPLID \t\t\t= ? " +
		"\t   and\tap.PROCDEPTID\t\t= ? " +
		"\t   and \tap.BIZUNITCD\t\t= ? " +
		"\t   and \tap.BIZUNITYEARSEQ\t= ? ";
	// [1]	 7010	(MY_APPR_FLDR)
	// [2]	 DeptID 
	// [3]	 작업부서code 
	// [4]	 작업일련번호 
	 
	 public int updateProcStatus( TManagerIF tm , HS_ID	hsFldrID, byte cProcStatus, HDDate	tProcDate) {
		int				rc = 0;
		try {
			ArrayList parm = new ArrayList();
			// The status byte is cast to char and made a one-character string, so byte 50 becomes
			// "2", the same single-character form as the '1' and '2' PROCSTATUS literals in this
			// class.
			parm.add( new Character((char)cProcStatus).toString() );
			parm.add( tProcDate.toSqlDate() );
			parm.add( hsFldrID.toString() );

			tm.addTransaction( SQL_UPDATE_PROC_STATUS, parm );
		} catch (Exception e) {
			// Any exception is reported only as 3000, for example a NullPointerException from a
			// null tProcDate or hsFldrID.
			rc = 3000;
		}
		return rc;
	}
	
	/**
	 * 특정 예결산서 폴더의 HISTORY 문서들의 장부등록제한(FILINGFLAG) 설정을 하는 함수 
	 * @param tm - TransactionManager
	 * @param apfldrinfo - 예결산서 폴더 정보
	 * @return int - error code
	 */
	public int setApprFldrToNotAllowFiling( TManagerIF tm , ApprFldrInfo apfldrinfo ) {
		int rc = 0;
		ArrayList aFldrIdInfo = new ArrayList();
		if( null == tm || null == apfldrinfo ) {
			logger.debug("[AnsiApprFldrDAO.setApprFldrToNotAllowFiling()] NULL Arguments");
			return 3000;
		} else if( 0 == ( rc = getFldrIdFldrToNotAllowFiling( apfldrinfo, aFldrIdInfo ) ) ) {
			StringBuffer	sbSql = new StringBuffer();
			// When no folder matches, nothing is added to tm and rc stays 0.
			if( aFldrIdInfo.size() > 0 ) {
				/**
				 * (*결재문서 HISTORY 폴더의) 모든 문서의 장부등록 처리 가능 여부를 설정하는 SQL Query
				 */
				sbSql.append( " update  "+
								"\tAPPRFOLDER set FILINGFLAG = ? " ).
					append( "   where\tFLDRID in (" ).
					append( DAOUtil.getInParamSQLString( aFldrIdInfo.size() ) ).
					append( "   ) " );

				// Bound values must follow the SQL: the flag '1' first, then one folder ID per
				// IN-list placeholder. Three IDs give four values in all.
				ArrayList		aParam = new ArrayList();
				aParam.add( new Character('1').toString() );
				aParam.addAll( aFldrIdInfo );
				tm.addTransaction( sbSql.toString(), aParam );
			}
		} else {
			logger.error("setApprFldrToNotAllowFiling() Error");
		}
		return rc;
	}

	private int getFldrIdFldrToNotAllowFiling( ApprFldrInfo afi, ArrayList aFldrIdInfo ) {
		int				rc = 0;
		// Uses a manager from TManagerFactory rather than the caller's tm, so the select runs
		// immediately and its result set and statement are closed in finally.
		TManagerIF		tmgr = TManagerFactory.getInstance();
		PreparedStatement pstmt = null;
		ResultSet		rs = null;
		
		pstmt = tmgr.getPreparedStatement(SQL_GET_APPRID_MAKE_NOT_FILABLE_WHEN_ADDVOL);
		
		if( null == pstmt) {
			return 3000;
		}
		try {
			/**
			 * [1]	 7010	(MY_APPR_FLDR)
			 * [2]	 DeptID 
			 * [3]	 작업부서코드 
			 * [4]	 작업일련번호 */
			ArrayList lstParam = new ArrayList();
			// Values follow the placeholders of SQL_GET_APPRID_MAKE_NOT_FILABLE_WHEN_ADDVOL:
			// application ID 7010, processing department, business unit code, business unit year
			// sequence.
			lstParam.add( new Integer(7010) );
			lstParam.add( afi.hsProcDeptID.toString() );
			lstParam.add( afi.szBizUnitCD );
			lstParam.add( afi.szBizUnitYearSeq );
			
			DAOUtil.set( pstmt, lstParam);
			rs = pstmt.executeQuery();
			while (rs.next()) {
				aFldrIdInfo.add( DAOUtil.getString(rs,1) );
			}
		} catch (SQLException e) {
			logger.error("InformixApprFldrDAO.getFldrIdFldrToNotAllowFiling()", e);

			// The SQL error code is added to 20000, so an error code of -206 yields 19794. IDs
			// added before the failure stay in the list, but the caller adds no update when rc is
			// nonzero.
			rc = 20000 + e.getErrorCode();		
		}
		finally{
			tmgr.closeConnection(rs,pstmt);
		}
		if (logger.isDebugEnabled()) {
			logger.debug(new StringBuffer().append("getFldrIdFldrToNotAllowFiling End hsProcDeptID")
				.append(afi.hsProcDeptID.toString()).append(" rc = ").append(rc).toString());
		}		
		return rc;
	}
	// --------------------------------------------------------------------------------------
	// setApprFldrToNotAllowFiling() 끝 --
	// --------------------------------------------------------------------------------------
	
	/**
	 * 부서의 작업년도의 문서 등록의 권한을 회수해 버린는 함수
	 *
	 */
	public static final String SQL_ClOSE_YEAR_OF_FLDR = " update FOLDER"
			  + " set YEAR = ? "+
			  "  where FLDRID = ?";

	/**
	 * 해당 부서의 작업중인 결재히스토리 폴더들을 반한하는 함수
	 */
	public static final String SQL_GET_ClOSE_YEAR_OF_FLDR = 
		" select af.FLDRID" +
	    "    from FOLDER f, APPRFOLDER af" +
		"    where f.FLDRID = af.FLDRID" +
		"          and f.OWNERID = ?" +
		"          and af.PROCSTATUS = '1' ";
		
	/**
	 * 부서의 작업년도의 문서 처리의 권한을 회수해 버린는 함수
	 * 
	 */
	public static final String SQL_DEPT_APPR_FLDRS 			= 
		" update APPRFOLDER set PROCSTATUS = '2' "
		+ "  where FLDRID = ?";
	
	/**
	 * 해당 부서의 작업중인 결재히스토리 폴더들을 반한하는 함수
	 */
	public static final String SQL_GET_DEPT_APPR_FLDRS	 			=
		"select af.FLDRID" +
	    "    from FOLDER f, APPRFOLDER af" +
		"    where f.FLDRID = af.FLDRID" +
		"          and f.OWNERID = ?" +
		"          and af.PROCSTATUS = '1'";

	/**
	 * Sets FOLDER.YEAR to szYear for each folder ID the lookup returns, one statement per ID. Two
	 * IDs give two updates, each bound as (szYear, id).
	 */
	public int setCloseYearOfFldr(TManagerIF tm, HS_ID hsDeptID, String szYear) {
		int				rc = 0;
		ArrayList aFldrIdInfo	= new ArrayList();
		// A lookup with no rows returns 3202, which is logged and passed back with no update
		// added.
		if( 0 == (rc = getCloseYearOfFldr( hsDeptID, szYear, aFldrIdInfo )) ) {
			ArrayList parm = null;
			for( int i=0 ; i < aFldrIdInfo.size() ; i++ ) {
				String		sFldrId = (String)aFldrIdInfo.get(i);
				
				parm = new ArrayList(); 
				parm.add( szYear );
				parm.add( sFldrId );
				tm.addTransaction( SQL_ClOSE_YEAR_OF_FLDR, parm );
			}
		} else {
			logger.error("setCloseYearOfFldr() Error");
		}
		return rc;
	}
	
	private int getCloseYearOfFldr( HS_ID hsDeptID, String szYear,
		ArrayList aFldrIdInfo) {
		int				rc = 0;
		TManagerIF		tmgr = TManagerFactory.getInstance();
		PreparedStatement pstmt = null;
		ResultSet		rs = null;
		try {
			// Uses its own manager, so the select runs now; the only bound value is the owner
			// department.
			pstmt = tmgr.prepareStatement(SQL_GET_ClOSE_YEAR_OF_FLDR);
			if( null == pstmt ) {
				return 3000;
			}
			pstmt.setString( 1, hsDeptID.toString() );
			
			rs = pstmt.executeQuery();

			boolean bFound = false;
			while (rs.next()) {
				String	sFldrId = new String();
				sFldrId = rs.getString(1);
				aFldrIdInfo.add( sFldrId );
				bFound = true;
			}
			// An empty result is an error here, not a no-op.
			if (!bFound) {
				rc = 3202;
			}
			
		} catch (SQLException e) {
			logger.error("InformixApprFldrDAO.getCloseYearOfFldr()", e);
			rc = 20000 + e.getErrorCode();
		} finally {
			tmgr.closeConnection( rs,pstmt );
		}
		if (logger.isDebugEnabled()) {
			logger.debug(new StringBuffer().append("getCloseYearOfFldr End hsDeptID")
				.append(hsDeptID.toString()).append(" rc = ").append(rc).toString());
		}		
		return rc;
	}
	// --------------------------------------------------------------------------------------
	// closeDeptApprFldrs() 开始 --
	// --------------------------------------------------------------------------------------
	/**
	 * 부서의 작업년도의 문서 처리의 권한을 회수해 버린는 함수
	 * @param hsDeptID : 해당 부서
	 * @param szYear : 작업년도
	 */
	public int closeDeptApprFldrs( TManagerIF tm, HS_ID hsDeptID, String szYear) {
		int				rc = 0;
		rc = setCloseYearOfFldr( tm, hsDeptID, szYear );
		if( rc != 0 ) {
			logger.error("[AFLDR] (closeDeptApprFldrs) setCloseYearOfFldr Fail ");
			return rc;
		}
		ArrayList aFldrIdInfo	= new ArrayList();
		// Reads the IDs again with the same owner and status filter, then adds an update setting
		// PROCSTATUS to '2' for each.
		if( 0 == (rc = getCloseDeptApprFldrs( hsDeptID, szYear, aFldrIdInfo )) ) {
			ArrayList parm = null;
			for( int i=0 ; i < aFldrIdInfo.size() ; i++ ) {
				String		sFldrId = (String)aFldrIdInfo.get(i);
				
				parm = new ArrayList();
				parm.add( sFldrId );
				tm.addTransaction( SQL_DEPT_APPR_FLDRS, parm );
			}
		} else {
			logger.error("getCloseDeptApprFldrs() Error");
		}
		return rc;
	}
	
	private int getCloseDeptApprFldrs(  HS_ID hsDeptID, String szYear,
								ArrayList		aFldrIdInfo) {
		int				rc = 0;
		TManagerIF		tmgr = TManagerFactory.getInstance();
		PreparedStatement pstmt = null;
		ResultSet		rs = null;
		try {
			// Runs on a separate manager from the caller's tm; the department ID is the only
			// parameter.
			pstmt = tmgr.prepareStatement(SQL_GET_DEPT_APPR_FLDRS);
			pstmt.setString( 1, hsDeptID.toString() );
			
			rs = pstmt.executeQuery();

			boolean bFound = false;
			while (rs.next()) {
				String	sFldrId = new String();
				sFldrId = rs.getString(1);
				aFldrIdInfo.add( sFldrId );
				bFound = true;
			}
			if (!bFound) {
				// As in the year step, no matching folder yields 3202.
				rc = 3202;
			}
			
		} catch (SQLException e) {
			logger.error("InformixApprFldrDAO.getCloseDeptApprFldrs()", e);
			rc = 20000 + e.getErrorCode();
		} finally {
			tmgr.closeConnection( rs,pstmt );
		}
		if (logger.isDebugEnabled()) {
			logger.debug(new StringBuffer().append("getCloseDeptApprFldrs End hsDeptID")
				.append(hsDeptID.toString()).append(" rc = ").append(rc).toString());
		}		
		return rc;
	}
	// --------------------------------------------------------------------------------------
	// closeDeptApprFldrs() 끝 --
	// --------------------------------------------------------------------------------------	

	/**
	 * 장부등록 처리가 안된 문서를 사용한 근거문서,증빙문서, 관련문서를 장부등록 처리하였을때
	 * 양식처리 문서를 장부등록 하는 작업
	 * @param tm - TransactionManager
	 * @param hsSrcFldrID - 원본 문서폴더식별자
	 * @param afti - 기안 전출정보
	 * @return int - error code
	 */
	public int insertToLedgerEnrollWhenTransfer( TManagerIF	tm, HS_ID hsSrcFldrID,
					ApprFldrTransInfo afti ) {
		int		rc = 0;
		
		// Both table names come from FldrMngUtil with first argument 3: application 8010 gives the
		// target ledger table, 7010 the source cabinet table.
		String	szLedgerEnrollTablename = FldrMngUtil.getFldrmbrTableName( 3, 8010 );
		String	szCabinetTablename = FldrMngUtil.getFldrmbrTableName( 3, 7010 );
		// Copies every approval in the source folder into the ledger table, pairing it with the
		// target department's 8010 folder whose YEAR equals the approval date's four-digit year,
		// and keeps the source INDEXDATE.
		String	szInsertQuery = new StringBuffer().
			append( " INSERT INTO " ).append( szLedgerEnrollTablename ).
			append( " (FLDRID,FLDRMBRID,INDEXDATE) " ).		// Series1: 대상 문서 조건 
			append( " select f.FLDRID, ai.APPRID, fm.INDEXDATE " ).
			append( "\tfrom approval ai, folder f, " ).
			append( szCabinetTablename ).append( " fm ").
			append( "  where to_char(ai.approvaldate, '%Y') = f.year ").		// 결재일자의 연도가 회계년도가 된다.
			append( "\t and f.applid = " ).append( 8010 ).		// 장부문서 등록 폴더
			append( "\t and f.ownerid = ? ").		// 기안 전출처의 코드
			append( "\t and ai.apprid = fm.fldrmbrid ").
			append( "\t and fm.fldrid = ?  ").		// 기안폴더 변경전 폴더만
			toString();
		
		// Bound in order: the target department ID for f.ownerid, then the source folder ID for
		// fm.fldrid.
		ArrayList parm = new ArrayList();
		parm.add( afti.hsTargetDeptID.toString() );
		parm.add( hsSrcFldrID.toString() );
		tm.addTransaction( szInsertQuery, parm );
		// rc is never changed, so this always returns 0.
		return rc;
	}
}
