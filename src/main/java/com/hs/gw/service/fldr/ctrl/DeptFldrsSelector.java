package com.hs.gw.service.fldr.ctrl;

import com.hs.frmwk.hnet.ReturnCode;
import com.hs.frmwk.hrmi.ConnectionSourceRepository;
import com.hs.gw.common.HS_ID;
import com.hs.gw.common.InitProperty;
import com.hs.gw.common.dao.DAOFactory;
import com.hs.gw.common.dao.util.DAOUtil;
import com.hs.gw.homs.services.client.FldrMsgStub;
import com.hs.gw.org.dao.OrgFindDAOIF;
import com.hs.gw.org.info.Dept;
import com.hs.gw.service.fldr.dao.FldrFindDAOIF;
import com.hs.gw.service.fldr.info.DeptFldrInfo;
import com.hs.gw.service.tmanager.TManagerFactory;
import com.hs.gw.service.tmanager.TManagerIF;
import com.hs.gw.util.StringUtils;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;

import org.apache.log4j.Logger;

/**
 * [설명] 결재문서 접수대기함에서 사용할 부서별 접수함 목록을 조회하기 위한 Class
 *        공개문서 결재문서 (1:전자결재문서)
 *        공개문서 감사문서 (2:검토문서, 3:관리문서)
 */
public class DeptFldrsSelector {

	static Logger logger = Logger.getLogger( DeptFldrsSelector.class.getName() );

	public static final int DEPTFLDR_DOCADMIN = 1; //[전자결재]문서관리 업무
	public static final int DEPTFLDR_EXAMADMIN = 2; //[KM]검토함관리
	public static final int DEPTFLDR_EXAMADMIN2 = 3; //[KM]관리함관리

	public static String FORMATSTR_GETDEPTLIST_BY_DEPTAUTH = "" +
			"\tSELECT b.dept_id dept_id, b.dept_name dept_name, b.sv_id sv_id " +
			"FROM usr_auth a, dept_global b " +
			"WHERE a.user_id=? AND a.auth={0} and a.rel_id = b.dept_id  " +
			"UNION  " +
			"SELECT b.dept_id dept_id, b.dept_name dept_name, b.sv_id sv_id " +
			"FROM usr_auth a, dept_global b " +
			"WHERE a.user_id IN  " +
			"(      " +
			"SELECT rel_id FROM usr_auth WHERE user_id=? AND auth={1}  " +
			"      )   " +
			" AND a.auth={0} AND a.rel_id = b.dept_id " +
			" order by dept_id ";

	protected TManagerIF tm = null;
	
	public DeptFldrsSelector() {
		// The default constructor uses the shared transaction manager. The second constructor lets
		// callers supply their own.
		tm = TManagerFactory.getInstance();
	}
	
	public DeptFldrsSelector( TManagerIF tm2 ) {
		tm = tm2;
	}
	
	/**
	 * [설명] 공람,접수 받을 목록에서 사용하기 위한 접수함리스트를 가져온다.
	 *
	 * @param hsUserID : 사용자 조직 ID
	 * @param nAuthType : 권한 Type (DEPTFLDR_DOCADMIN, DEPTFLDR_EXAMADMIN, DEPTFLDR_EXAMADMIN2)
	 * @param aDeptFldrs : 접수함 결과, DeptFldrInfo 정보를 가져옴.
	 * @return 성공 : 0, 실패 : 그외 값
	 */
	public int getDeptListByAuth( HS_ID hsUserID, int nAuthType, List aDeptFldrs ) {
		int rc = 0;
		String[] aAuthSet = getAuthSetByType(nAuthType);
		
		// 잘못된 대비
		if( null == aAuthSet ) {
			logger.error( "[DeptFldrsSelector.getDeptListByAuth] Unknown AuthType(" + nAuthType + ")" );
			// An unknown type returns 3000 before any query runs.
			return 3000;
		}
		
		rc = getDeptListByAuth( hsUserID, getApplIDByAuthType( nAuthType ), aAuthSet, aDeptFldrs ); 
		
		return rc;
	}
	
	/**
	 * [설명] 공람,접수 받을 목록에서 사용하기 위한 접수함리스트를 가져온다.
	 *
	 * @param hsUserID : 사용자 조직 ID
	 * @param nApplID : 양식별 시스템접수함 ID 값.
	 * @param aAuthSet : 참충권한이 있는 양식별 시스템접수함 (쌍으로구성)
	 * @param aDeptFldrs : 접수함 결과, DeptFldrInfo 정보를 가져옴.
	 * @return 성공 : 0, 실패 : 그외 값
	 */
	public int getDeptListByAuth( HS_ID hsUserID, int nApplID, String[] aAuthSet, List aDeptFldrs ) {
		int rc = 0;
		
		FldrFindDAOIF fldrFindDAO = DAOFactory.getDAOFactory().getFldrFindDAO();
		
		rc = getDeptListByAuth( tm, hsUserID, aAuthSet, aDeptFldrs );
		if( 0 == rc ) {
			int mySID = ConnectionSourceRepository.getLocalServerId(); 
			for( int i=0; i < aDeptFldrs.size(); i++ ) {
				DeptFldrInfo dfi = (DeptFldrInfo)aDeptFldrs.get(i);
				
				// 1) 로컬 서버
				if( mySID == dfi.nSID ) {
					// Folder IDs for departments on this server are read locally. "9999" is passed
					// where the year-based variants pass fldryear.
					rc = fldrFindDAO.getSysFldrID( null, dfi.hsDeptID, nApplID, "9999", dfi.hsFldrID, tm );
					if( 0 != rc ) {
						logger.error( "[FLDR] (getRecvWaitDeptList) getSysFldrID Fail " );
						// The first failure aborts and returns, leaving aDeptFldrs holding every
						// department. Entries after the failing one have no folder ID filled.
						return rc;
					}
				} else { // 2) 로컬 서버와 다른 서버
					// Departments homed on another server are resolved through a remote call to
					// that server. The result is written into dfi.hsFldrID.
					FldrMsgStub stub = new FldrMsgStub();
					stub.setConnectionSource( 
							ConnectionSourceRepository.getConnectionSource(dfi.nSID, true) );
					
					ReturnCode objRc = new ReturnCode();
					// The ReturnCode is reset before the call. A non-zero value after the call is
					// treated as failure.
					objRc.init( false );
					
					stub.getSysFldrID( (byte)50, dfi.hsDeptID, nApplID, new StringBuffer("9999"), objRc, dfi.hsFldrID );
					if( 0 != (rc=objRc.getValue()) ) {
						logger.error( "[FLDR](getRecvWaitDeptList) stub.getSysFldrID Fail " );
						return rc;
					}
				}
			}
		}
		
		return rc;
	}
	
	/**
	 * 해당 Type에 맞는 권한 셋을 구성한다.
	 */
	protected String[] getAuthSetByType( int nAuthType ) {
		// "'D1' 전자결재문서관리"과 "'D6' 전자결재문서관리대행자" ) 
		String[] aAuthSet = null;
		// Types 2 and 3 share the same authority pair. An unknown type yields null.
		switch( nAuthType ) {
		case DEPTFLDR_DOCADMIN :
			aAuthSet = new String[]{ "'D1'", "'D6'" };
			break;
		case DEPTFLDR_EXAMADMIN :
		case DEPTFLDR_EXAMADMIN2 :
			aAuthSet = new String[]{ "'Da'", "'D7'" };
			break;
		}
		return aAuthSet;
	}
	
	/**
	 * 문서관리업무 해당하는 ApplID 를 구성한다.
	 */
	protected int getApplIDByAuthType( int nAuthType ) {
		// -1 is returned for an unknown type. The public caller has already rejected such types
		// through getAuthSetByType.
		int nApplID = -1;
		switch( nAuthType ) {
		case DEPTFLDR_DOCADMIN :
			nApplID = 5010;
			break;
		case DEPTFLDR_EXAMADMIN :
			nApplID = 4010;
			break;
		case DEPTFLDR_EXAMADMIN2 :
			nApplID = 4010;
			break;
		}
		return nApplID;
	}
	
	/**
	 * 권한에 의해 접수함 목록 조회
	 * @param hsUserID : 사용자 조직 ID
	 * @param aAuthSet : 권한 셋 (해당권한, 대행권한)
	 * @param aDeptFldrs : 접수함 결과 리스트
	 * @return 성공 : 0, 실패 : 그외 값
	 */
	protected int getDeptListByAuth( TManagerIF tm, HS_ID hsUserID, String[] aAuthSet, List aDeptFldrs ) {

		int rc = 0;
		
		PreparedStatement pstmt = null;
		ResultSet rs = null;
		
		try {
			// The auth values are pasted into the SQL text, not bound. They must already carry
			// their own quotes, as getAuthSetByType supplies, e.g. 'D1'. Slot {0} is the own
			// authority and {1} the delegation authority. Both user_id placeholders get the same
			// user.
			pstmt = tm.getPreparedStatement( MessageFormat.format(
					FORMATSTR_GETDEPTLIST_BY_DEPTAUTH, aAuthSet[0], aAuthSet[1] ) );
			if( null == pstmt ) {
				return 4002;
			}
			DAOUtil.set(pstmt, 1, hsUserID.toOrgString() );
			DAOUtil.set(pstmt, 2, hsUserID.toOrgString() );
			rs = pstmt.executeQuery();
			HS_ID hsBackupDeptID = new HS_ID();
			DeptFldrInfo dfi = null;
			while( rs.next() ) {
				dfi = new DeptFldrInfo();
				
				// Only the numeric dept_id comes from the row. The upper part of the ID is fixed
				// at 65537 for every department.
				dfi.hsDeptID.ulSupID = 65537;
				// Throws NumberFormatException if dept_id is not numeric or is null. That lands in
				// the generic catch and becomes rc 3000.
				dfi.hsDeptID.ulID = Integer.parseInt(DAOUtil.getString( rs, 1 ));
				dfi.szDeptName = DAOUtil.getString(rs, 2);
				dfi.nSID = DAOUtil.getInt(rs, 3);
				
				// Rows come back ordered by dept_id, so comparing with the previous row is enough
				// to drop duplicates. Without the ORDER BY, repeats that are not adjacent would
				// pass through.
				if( !hsBackupDeptID.equals(dfi.hsDeptID) ) {  
					aDeptFldrs.add( dfi );
				}
				// hsBackupDeptID starts as an empty HS_ID. The first row is compared against that
				// value.
				hsBackupDeptID.set( dfi.hsDeptID );
			}
		}
		catch( SQLException sqlex ) {
			// The vendor error code is offset by 20000, so code 942 becomes 20942. Callers can
			// tell SQL failures apart from the 3000/4002 codes.
			rc = 20000 + sqlex.getErrorCode();
		} 
		catch( Exception ex ) {
			rc = 3000;
		} 
		finally {
			tm.closeConnection( rs, pstmt );
		}
		
		return rc;
	}

	public static String FORMAT_DEPTLIST_BY_DEPTAUTH_MYSELF = "" +
			"\tSELECT b.dept_id dept_id, b.dept_name dept_name, b.sv_id sv_id " + 
			"   FROM usr_auth a, dept_global b " + 
			"  WHERE a.user_id=? AND a.auth=''{0}'' " +
			"    AND a.rel_id = b.dept_id " ;
	public static String FORMAT_DEPTLIST_BY_DEPTHAUTH_DELEGATED = "" + 
			" SELECT b.dept_id dept_id, b.dept_name dept_name, b.sv_id sv_id " +
			"   FROM usr_auth a, dept_global b " +  
			"  WHERE a.user_id IN (SELECT rel_id FROM usr_auth WHERE user_id=? AND auth=''{1}'') " +
			"    AND a.auth=''{0}'' " +  
			"    AND a.rel_id = b.dept_id " ;
	public static String FORMAT_DEPTLIST_BY_DEPTHAUTH_DELEGATED2 = "" + 
			" SELECT b.dept_id dept_id, b.dept_name dept_name, b.sv_id sv_id " +
			"   FROM usr_auth a, dept_global b " +  
			"  WHERE a.user_id IN (SELECT rel_id FROM usr_auth WHERE user_id=? AND auth=''{2}'') " +
			"    AND a.auth in (''{0}'', ''{1}'' ) " +  
			"    AND a.rel_id = b.dept_id " ;
	public static String DEPTLIST_ORDERBY = " ORDER BY dept_id ";
    /**
	 * 권한 셋에 의해 부서별 접수함 목록을 조회 (권한은 최대 3개)
	 * @param hsUserID : 사용자 조직 ID
	 * @param authset : "," 로 구분된 권한 목록
	 * @param nApplID : 양식별 시스템ID
	 * @param fldryear : 해당년도 사용할 수 있도록
	 * @param aDeptFldrs : 권한 결과 리스트
	 * @return 성공 : 0, 실패 : 그외 값
	 */
	public int getDeptFldrSetByAuth_OLD(
			HS_ID hsUserID, String authset, int nApplID, int fldryear, List aDeptFldrs ) {
		int rc = 0;
		
		if( logger.isDebugEnabled() ) {
			logger.debug( "[DeptFldrsSelector.getDeptFldrSetByAuth] parameters" );
			logger.debug( "1) Authset \t[" + authset + "]" );
			logger.debug( "2) FldrYear\t[" + fldryear + "]" );
		}
		
		String[] aAuthSet = StringUtils.split(authset, ",");
		logger.debug( "[aAuthSet.length][" + aAuthSet.length + "]" );
		
		// At most three comma-separated authorities are accepted, matching the {0}..{2} slots of
		// the query formats.
		if( aAuthSet.length > 3 || aAuthSet.length == 0 ) {
			return  3000;
		}

		rc = getDeptFldrInfoListByAuth( tm, hsUserID, aAuthSet, nApplID, aDeptFldrs );
		if( rc == 0) {
			FldrFindDAOIF ffdao = DAOFactory.getDAOFactory().getFldrFindDAO();
			int mySID = ConnectionSourceRepository.getLocalServerId(); 
			for( int i=0; i < aDeptFldrs.size(); i++ ) {
				DeptFldrInfo dfi = (DeptFldrInfo)aDeptFldrs.get(i);
				
				// 1) 로컬 서버
				if( mySID == dfi.nSID ) {
					rc = ffdao.getSysFldrID( null, dfi.hsDeptID, nApplID, String.valueOf(fldryear), dfi.hsFldrID, tm );
					if( 0 != rc ) {
						logger.error( "[FLDR] (getDeptFldrSetByAuth) getSysFldrID Fail " );
						return rc;
					}
				} else { // 2) 로컬 서버와 다른 서버
					FldrMsgStub stub = new FldrMsgStub();
					stub.setConnectionSource( 
							ConnectionSourceRepository.getConnectionSource(dfi.nSID, true) );
					
					ReturnCode objRc = new ReturnCode();
					objRc.init( false );
					
					stub.getSysFldrID( (byte)50, dfi.hsDeptID, nApplID, 
							new StringBuffer( String.valueOf(fldryear) ), objRc, dfi.hsFldrID );
					if( 0 != (rc=objRc.getValue()) ) {
						logger.error( "[FLDR](getDeptFldrSetByAuth) stub.getSysFldrID Fail " );
						return rc;
					}
				}
			}
		}
		else {
			logger.error( "[DeptFldrsSelector.getDeptFldrSetByAuth] fail to 'getDeptFldrInfoListByAuth()'" );
		}
		
		return rc;
	}
	
	/**
	 * 사용자가 가지고 있는 permission 정보에 의해 해당 접수함 목록을 조회
	 */
	protected int getDeptFldrInfoListByAuth( TManagerIF tm, HS_ID hsUserID, String[] aAuthSet, 
			int nApplID, List aDeptFldrs ) {
		int rc = 0;
		StringBuffer sbSql = new StringBuffer();
		ArrayList aParam = new ArrayList(); 
		
		generateQueryParam( tm, sbSql, aParam, hsUserID, aAuthSet, nApplID );
			
		PreparedStatement pstmt = null;
		ResultSet rs = null;
		
		try {
			pstmt = tm.getPreparedStatement( sbSql.toString() );
			if( null == pstmt )
				return 4002;
			
			DAOUtil.set(pstmt, aParam);
			rs = pstmt.executeQuery();
			HS_ID hsBackupDeptID = new HS_ID();
			DeptFldrInfo dfi = null;
			while( rs.next() ) {
				dfi = new DeptFldrInfo();
				
				dfi.hsDeptID.ulSupID = 65537;
				dfi.hsDeptID.ulID = Integer.parseInt(DAOUtil.getString( rs, 1 ));
				dfi.szDeptName = DAOUtil.getString(rs, 2);
				dfi.nSID = DAOUtil.getInt(rs, 3);
				
				if( !hsBackupDeptID.equals(dfi.hsDeptID) ) {
					aDeptFldrs.add( dfi );
				}
				hsBackupDeptID.set( dfi.hsDeptID );
			}
		}
		catch( SQLException sqlex ) {
			logger.error( "[getDeptFldrInfoListByAuth] SQLException : " + 
					sqlex.getMessage(), sqlex );
			rc = 20000 + sqlex.getErrorCode();
		} 
		catch( Exception ex ) {
			logger.error( "[getDeptFldrInfoListByAuth] Unknown Exception : " + 
					ex.getMessage(), ex );
			rc = 3000;
		} 
		finally {
			// This runs in finally, so the SQL and parameters are logged on both success and
			// failure.
			DAOUtil.dumpSQL(logger, "[DeptFldrInfoList]", sbSql.toString(), aParam);
			tm.closeConnection( rs, pstmt );
		}
		
		return rc;
	}

	/**
	 * get Query DeptFldr Param From Auth
	 * @param tm
	 * @param sbSql
	 * @param aParam
	 * @param hsUserID
	 * @param aAuthSet
	 * @param nApplID
	 */
	protected void generateQueryParam( TManagerIF tm, StringBuffer sbSql, 
			ArrayList aParam, HS_ID hsUserID, String[] aAuthSet, int nApplID ) {
		//문서관리업무
		//쿼리 조건 1: 내부문서기안관리권한(D1)이 있는 부서
		//쿼리 조건 2: 대결권한(D6)이 있는 부서( 피대행자가 가지고 있는 문서기안관리권한(D1)이 있는 부서)
		//쿼리 조건 3: 사용자의 상위 부서 (enablereceiptdoc 설정 시)
		
		//KM 관련 업무
		//쿼리 조건 2: 조직장 대결권한(D7)이 있는 부서( 피대행자가 가지고 있는 통합검토관리 권한(Da)이 있는 부서)

		// 권한 값은 SQL 문자열 리터럴 안에 들어가므로 작은따옴표를 이스케이프
		String[] aSafeAuthSet = new String[aAuthSet.length];
		// Quotes are doubled so a value cannot close the SQL literal early. A null entry is kept
		// as null, and MessageFormat renders it as the text "null".
		for( int i=0; i < aAuthSet.length; i++ ) {
			aSafeAuthSet[i] = ( null == aAuthSet[i] ) ? null : aAuthSet[i].replace( "'", "''" );
		}

		// The base query always uses the first authority held by the user directly. Exactly one
		// bind parameter is added for each "?" appended, in the same order.
		sbSql.append( MessageFormat.format( FORMAT_DEPTLIST_BY_DEPTAUTH_MYSELF, aSafeAuthSet[0] ) );
		aParam.add( hsUserID.toOrgString() );

		// The parent-department branch applies only to ApplID 5010, and only when the
		// Sanction/enablereceiptdoc profile flag is on.
		if( nApplID == 5010 ) { //문서관리 업무시만 
			if(InitProperty.getProfileBool("Sanction", "enablereceiptdoc", false))
			{
				HS_ID deptId = new HS_ID();
				OrgFindDAOIF orgDao = DAOFactory.getDAOFactory().getOrgFindDAO();
				// The return code is not checked. If the lookup fails, deptId stays unset and its
				// value is bound as is.
				orgDao.getParentIDByFlag(tm, 8, hsUserID, deptId);
				sbSql.append( " UNION SELECT b.dept_id dept_id, b.dept_name dept_name, b.sv_id sv_id " + 
						"FROM dept_global b " +
						"WHERE b.dept_id = ? " );
				aParam.add( deptId.toOrgString() );
			}
		}
		
		// With two authorities, departments come from delegators who hold the first one via the
		// second. With three, the user's own second authority is also included, and delegation via
		// the third matches either of the first two.
		if( aAuthSet.length == 2 ) { //쿼리 조건 2: 대결권한이 있는 부서
			sbSql.append( " UNION " );
			sbSql.append( MessageFormat.format( FORMAT_DEPTLIST_BY_DEPTHAUTH_DELEGATED, 
					aSafeAuthSet[0], aSafeAuthSet[1] ) );
			aParam.add( hsUserID.toOrgString() );
		}
		else if( aAuthSet.length == 3 ) { //쿼리 조건 2: 대결권한이 있는 부서
			sbSql.append( " UNION " );
			sbSql.append( MessageFormat.format( FORMAT_DEPTLIST_BY_DEPTAUTH_MYSELF, 
					aSafeAuthSet[1] ) );
			aParam.add( hsUserID.toOrgString() );

			sbSql.append( " UNION " );
			sbSql.append( MessageFormat.format( FORMAT_DEPTLIST_BY_DEPTHAUTH_DELEGATED2, 
					aSafeAuthSet[0], aSafeAuthSet[1], aSafeAuthSet[2] ) );
			aParam.add( hsUserID.toOrgString() );
		}
		
		// 부서 ID 순으로 정렬
		sbSql.append( DEPTLIST_ORDERBY );
	}
	
	/**
	 * 사용자 ID 이면 권한에 의해, 부서 ID 이면 해당 부서로 접수함 목록을 조회하고,
	 * 접수함 ID 조회에 성공한 부서만 결과에 담는다.
	 */
	public int getDeptFldrSetByAuth(HS_ID hsID, String authset, int nApplID, int fldryear, List aDeptFldrs ) {
		int rc = 0;
		
		if( logger.isDebugEnabled() ) {
			logger.debug( "[DeptFldrsSelector.getDeptFldrSetByAuth] parameters" );
			logger.debug( "1) hsID \t\t[" + hsID + "]" );
			logger.debug( "2) Authset \t[" + authset + "]"  );
			logger.debug( "3) nApplID \t[" + nApplID + "]" );
			logger.debug( "4) FldrYear\t[" + fldryear + "]" );
		}
		
		String[] aAuthSet = StringUtils.split(authset, ",");
		logger.debug( "[aAuthSet.length][" + aAuthSet.length + "]" );
		
		if( aAuthSet.length > 3 || aAuthSet.length == 0 ) {
			return  3000;
		}

		ArrayList aTmpDeptFldrs = new ArrayList();

		// A user ID is resolved through its authorities. Any other ID is taken as a department and
		// used as is, with authset still validated but unused.
		if(hsID.isUserID()) {
			rc = getDeptFldrInfoListByAuth( tm, hsID, aAuthSet, nApplID, aTmpDeptFldrs);
		}
		else {
			rc = getDeptFldrInfoByDeptID( tm, hsID, aTmpDeptFldrs);
		}

		if( rc == 0) {
			FldrFindDAOIF ffdao = DAOFactory.getDAOFactory().getFldrFindDAO();
			
			int nCntDeptFldrs = aTmpDeptFldrs.size();
			if( nCntDeptFldrs > 0 ) {
				int mySID = ConnectionSourceRepository.getLocalServerId();
				for (int i = 0; i < nCntDeptFldrs; i++) {
					DeptFldrInfo dfi = (DeptFldrInfo)aTmpDeptFldrs.get(i);

					// 1) 로컬 서버
					if (mySID == dfi.nSID) {
						// A failing department is logged and skipped, not fatal. rc keeps the last
						// failure, but the method ignores it. Contrast getDeptListByAuth, which
						// returns on the first failure.
						if ((rc = ffdao.getSysFldrID(null, dfi.hsDeptID, nApplID, String.valueOf(fldryear), dfi.hsFldrID, tm)) != 0) {
							logger.error("** [FLDR] (getDeptFldrSetByAuth) getSysFldrID Fail : "
									+ "DeptID[" + dfi.hsDeptID.toString() + "], ApplID[" + nApplID + "], Year[" + fldryear + "]");
						} else {
							aDeptFldrs.add(dfi);
						}
					} else { // 2) 로컬 서버와 다른 서버
						FldrMsgStub stub = new FldrMsgStub();
						stub.setConnectionSource(ConnectionSourceRepository.getConnectionSource(dfi.nSID, true));

						ReturnCode objRc = new ReturnCode();
						objRc.init(false);

						stub.getSysFldrID((byte) 50, dfi.hsDeptID, nApplID, new StringBuffer(String.valueOf(fldryear)), objRc, dfi.hsFldrID);
						if ((rc = objRc.getValue()) != 0) {
							logger.error("** [FLDR](getDeptFldrSetByAuth) stub.getSysFldrID Fail : "
									+ "DeptID[" + dfi.hsDeptID.toString() + "], ApplID[" + nApplID + "], Year[" + fldryear + "]");
						} else {
							aDeptFldrs.add(dfi);
						}
					}
				}
			}
		}
		else {
			logger.error( "[DeptFldrsSelector.getDeptFldrSetByAuth] fail to 'getDeptFldrInfoListByAuth()'" );
		}
		aTmpDeptFldrs = null;
		aAuthSet = null;

		// Always returns 0, even when the lookup or every folder ID lookup failed. Callers can
		// only tell failure from an empty or short aDeptFldrs.
		return 0;
	}

	private int getDeptFldrInfoByDeptID(TManagerIF managerIF, HS_ID hsDeptID, ArrayList tmpDeptFldrs) {
		Dept deptInfo = new Dept();
		// rc from getDept is returned, but the entry is added even when the lookup fails. When
		// that happens, rc is non-zero and the caller skips the whole list.
		int rc = DAOFactory.getDAOFactory().getOrgFindDAO().getDept(tm, hsDeptID, deptInfo);

		DeptFldrInfo dfi = new DeptFldrInfo();

		dfi.hsDeptID.ulSupID = 65537;
		dfi.hsDeptID.ulID = hsDeptID.ulID;
		dfi.szDeptName = deptInfo.szNodeName;
		dfi.nSID = deptInfo.ulServerID;

		tmpDeptFldrs.add( dfi );

		return rc;
	}
}
