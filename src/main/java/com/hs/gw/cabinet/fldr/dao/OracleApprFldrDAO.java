/*
 * Builds the same approval-folder updates for an Oracle database, but each one is a single
 * statement with a correlated subquery, so no folder IDs are read up front. Each method adds at
 * most one statement per call to the caller's TManagerIF and returns 0, or 3000 on null input to
 * the filing-flag methods. closeDeptApprFldrs adds the year close first and the status change
 * after it.
 */
package com.hs.gw.cabinet.fldr.dao;

import com.hs.gw.cabinet.fldr.info.ApprFldrInfo;
import com.hs.gw.cabinet.fldr.info.ApprFldrInfo2;
import com.hs.gw.common.HS_ID;
import com.hs.gw.service.tmanager.TManagerIF;

import java.util.ArrayList;

import org.apache.log4j.Logger;

public class OracleApprFldrDAO extends AnsiApprFldrDAO {
	
	/**
	 * Logs under the AnsiApprFldrDAO category rather than this class's name.
	 */
	static Logger logger = Logger.getLogger( AnsiApprFldrDAO.class ); 

	public static final String SQL_MAKE_NOT_FILABLE_WHEN_ADDVOL = 
		" update APPRFOLDER ap" +
		" set FILINGFLAG = ? " +
		" \twhere FLDRID in ( " +
		" \t\tselect  f.FLDRID " +
		" \t\t\tfrom \tFOLDER\tf " +
		" \t\t\twhere \tf.FLDRID = ap.FLDRID " +
		"\t  \t\t\t  and   f.APPLID \t\t\t= ? " +
		"\t  \t\t\t  and\tap.PROCDEPTID\t\t= ? " +
		"\t  \t\t\t  and \tap.BIZUNITCD\t\t= ? " +
		"\t\t\t\t  and \tap.PRODYEAR\t\t= ? " +
		"\t\t\t\t  and \tap.ENDYEAR\t\t= ? " +
		"\t  \t\t\t  and \tap.BIZUNITYEARSEQ\t= ? )";
	/*
		// [1]	 string_value
		// [2]	 7010	(MY_APPR_FLDR)
		// [3]	 DeptID 
		// [4]	 작업부서코드 
		// [5]	 작업년도 
		// [6]	 회계년도 
		// [7]	 작업일련번호
	*/
	
	// --------------------------------------------------------------------------------------
	// setApprFldrToNotAllowFiling() 开始 --
	// --------------------------------------------------------------------------------------
	/**
	 * 특정 예결산서 폴더의 HISTORY 문서들의 장부등록제한(FILINGFLAG) 설정을 하는 함수 
	 * @param tm - TransactionManager
	 * @param apfldrinfo - 예결산서 폴더 정보
	 * @return int - error code
	 */
	public int setApprFldrToNotAllowFiling( TManagerIF tm , ApprFldrInfo apfldrinfo ) {
		int rc = 0;
		// Null tm or null apfldrinfo returns 3000 and adds nothing.
		if( null == tm || null == apfldrinfo ) {
			logger.debug("[AnsiApprFldrDAO.setApprFldrToNotAllowFiling()] NULL Arguments");
			return 3000;
		} else {
			// The subquery matches folders by application 7010, department, business unit,
			// production year, end year and year sequence. The seven values are bound in that
			// order after the flag '1', matching the placeholders one to one.
			ArrayList		param = new ArrayList(6);
			param.add( new Character('1').toString() );
			param.add( new Integer(7010) );
			param.add( apfldrinfo.hsProcDeptID.toString() );
			param.add( apfldrinfo.szBizUnitCD );
			param.add( apfldrinfo.szProdYear );
			param.add( apfldrinfo.szEndYear );
			param.add( apfldrinfo.szBizUnitYearSeq );
			tm.addTransaction( SQL_MAKE_NOT_FILABLE_WHEN_ADDVOL, param );
		}
		return rc;
	}
	// --------------------------------------------------------------------------------------
	// setApprFldrToNotAllowFiling() 끝 --
	// --------------------------------------------------------------------------------------
	
	/**
	 * 특정 예결산서 폴더의 HISTORY 문서들의 장부등록제한(FILINGFLAG) 설정을 하는 함수 
	 * @param tm - TransactionManager
	 * @param apfldrinfo - 예결산서 폴더 정보
	 * @return int - error code
	 */
	public int setApprFldrToNotAllowFiling( TManagerIF tm , ApprFldrInfo2 apfldrinfo ) {
		// Same body as the ApprFldrInfo overload; it reads the same seven fields from
		// ApprFldrInfo2.
		int rc = 0;
		if( null == tm || null == apfldrinfo ) {
			logger.debug("[AnsiApprFldrDAO.setApprFldrToNotAllowFiling()] NULL Arguments");
			return 3000;
		} else {
			ArrayList		param = new ArrayList(6);
			param.add( new Character('1').toString() );
			param.add( new Integer(7010) );
			param.add( apfldrinfo.hsProcDeptID.toString() );
			param.add( apfldrinfo.szBizUnitCD );
			param.add( apfldrinfo.szProdYear );
			param.add( apfldrinfo.szEndYear );
			param.add( apfldrinfo.szBizUnitYearSeq );
			tm.addTransaction( SQL_MAKE_NOT_FILABLE_WHEN_ADDVOL, param );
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
	public int setCloseYearOfFldr(TManagerIF tm, HS_ID hsDeptID, String szYear) {
		// One correlated update sets YEAR on every in-progress folder (PROCSTATUS '1') the
		// department owns. It returns 0 even when no folder matches, where the Informix variant
		// returns 3202.
		int				rc = 0;
		ArrayList parm = new ArrayList();
		String szSql = " update FOLDER f set YEAR = ? "+
			  "  where FLDRID in "+
			  " (select af.FLDRID"	+
			  "    from  APPRFOLDER af" +
			  "    where f.FLDRID = af.FLDRID" +
			  "          and f.OWNERID = ?" +
			  "          and af.PROCSTATUS = '1') ";
		parm.add( szYear );
		parm.add( hsDeptID.toString() );
		tm.addTransaction( szSql, parm );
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
		// With setCloseYearOfFldr as defined in this class, rc is 0 here, so this early return is
		// taken only if a subclass overrides it.
		rc = setCloseYearOfFldr( tm, hsDeptID, szYear );
		if( rc != 0 ) {
			logger.error("[AFLDR] (closeDeptApprFldrs) setCloseYearOfFldr Fail ");
			return rc;
		}
		ArrayList parm = new ArrayList();
		// The year update is added before this one. It selects by PROCSTATUS = '1', which this
		// statement changes to '2', so if the statements run in the order added, reversing them
		// would leave the year update matching no rows.
		String szSql = " update APPRFOLDER af set PROCSTATUS = '2' "
			+ "  where FLDRID in "+
			" (select af.FLDRID"	+
			"    from FOLDER f" +
			"    where f.FLDRID = af.FLDRID" +
			"          and f.OWNERID = ?" +
			"          and af.PROCSTATUS = '1') ";
		parm.add( hsDeptID.toString() );
		tm.addTransaction( szSql, parm );
		// Always 0 here, since the year step returned 0 and adding this update does not change rc.
		return rc;
	}
	// --------------------------------------------------------------------------------------
	// closeDeptApprFldrs() 끝 --
	// --------------------------------------------------------------------------------------
}
