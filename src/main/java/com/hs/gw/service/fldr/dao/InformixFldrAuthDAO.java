package com.hs.gw.service.fldr.dao;

import com.hs.gw.common.HS_ID;
import com.hs.gw.common.dao.DAOFactory;
import com.hs.gw.common.dao.util.DAOUtil;
import com.hs.gw.service.fldr.info.FldrAuthInfo;
import com.hs.gw.service.tmanager.TManagerFactory;
import com.hs.gw.service.tmanager.TManagerIF;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;

import org.apache.log4j.Logger;

/**
 * FLDR권한 관리 <br>
 */
public class InformixFldrAuthDAO
        extends AnsiFldrAuthDAO {

    static Logger logger = Logger.getLogger(InformixFldrAuthDAO.class);
    static FldrFindDAOIF fldrFindDAO = DAOFactory.getDAOFactory().getFldrFindDAO();
    public static String szSQLGrantParFldrView =
            new String() +
            " insert into FLDRAUTH " +
            " (FLDRID,\t GRANTER,\t AUTHPERSON, AUTHUNIT, AUTHMNG, " +
            "  FLDRVIEW, FLDRCREATE, FLDRMODIFY, FLDRDELETE, " +
            "  MBRLISTVIEW, " +
            "  MBRVIEW,  MBRCREATE, MBRMODIFY, MBRDELETE," +
            "  DOCVIEW,  DOCCREATE, DOCMODIFY, DOCDELETE, " +
            "  APPAUTH1, APPAUTH2,  APPAUTH3,  APPAUTH4,  APPAUTH5) ";
    public static String szSQLGrantParFldrView2 =
            new String() +
            "         0,   1,0,0,0,   0,   0,0,0,0,   0,0,0,0,   0,0,0,0,0 " +
            "    from FLDROFFSPRS fo, FOLDER f " +
            "   where fo.FLDRID = ? " +
            " and fo.USERID = ? " +
            " and fo.PARFLDRID <> fo.FLDRID " +
            " and fo.PARFLDRID <> '00000000000000000000' " +
            " and fo.PARFLDRID = f.FLDRID " +
            " and fo.PARFLDRID not in " +
            "  ( select fo.PARFLDRID " +
            "      from FLDROFFSPRS fo, FLDRAUTH fa " +
            "     where fo.FLDRID = ? " +
            "  and fo.USERID = ? " +
            "  and fo.FLDRID <> fo.PARFLDRID " +
            "  and fo.PARFLDRID = fa.FLDRID " +
            "  and fa.AUTHPERSON = ? " +
            "  and fa.AUTHUNIT = ? ) " +
            " and f.FLDRDEPTH > 2  ";
    //폴더 접근 권한 설정시 제거될 하위 및 폴더별 접근권한 설정(상속받은 사람)
    public String szSQLDeleteLowFldrViewAuthOfAncestor =
            new String() + " delete from fldrauth  " + "  where AUTHPERSON = ? " +
            " and AUTHUNIT = ? " + " and GRANTER = " + '3' +
            " and FLDRID = ? " + " and FLDRID not in (?)";
    public String szSQLDeleteLowFldrViewAuthOfAncestor2 =
            new String() +
            "    from FLDROFFSPRS fo, FLDRAUTH fa " +
            "   where fo.PARFLDRID = ? " + " and fo.USERID = ? " +
            " and fo.PARFLDRID <> fo.FLDRID " +
            " and fo.FLDRID = fa.FLDRID " + " and fa.AUTHPERSON = ? " +
            " and fa.AUTHUNIT = ?";
    public String szSQLDelSubTreeAuth =
            new String() + " delete from FLDRAUTH  " +
            "  where AUTHPERSON = ? " + " and AUTHUNIT = ? " + " and FLDRID in " +
            " (select fo.FLDRID " + "    from FLDROFFSPRS fo " +
            "   where fo.PARFLDRID = ? " + "         and fo.USERID = ? " +
            "         and fo.PARFLDRID <> fo.FLDRID ) ";

    /** *********************************************************************
     *  <br>기    능 : 들어온 폴더기준으로 선대 폴더 권한보다 하위단위 선대폴더권한 삭제
     *  <br>Parameters : HS_ID hsFldrID 선대폴더
     *  <br>           : FldrAuthInfo fai 하위단위 폴더권한이 삭제될 선대폴더 권한정보
     *  <br>           : TManagerIF   tm
     *  <br>return     : int 0
     ***********************************************************************/
    public int deleteLowFldrViewAuthOfAncestor(HS_ID hsFldrID,
					       FldrAuthInfo fai,
					       TManagerIF tm) {
	
	int rc = 0;
	ArrayList aFldrIdInfo = new ArrayList();
	// Proceeds when the lookup found a row (0) or found none (3202); any DB error code (20000 and
	// up) skips the delete and the method still returns 0.
	if((rc = getFldrIdLowFldrViewAuthOfAncestor(hsFldrID, fai, aFldrIdInfo )) == 0 || rc == 3202){
	    ArrayList parm = new ArrayList();
	    // The four values follow the placeholders of szSQLDeleteLowFldrViewAuthOfAncestor:
	    // AUTHPERSON, AUTHUNIT, FLDRID and the "not in" ID.
	    parm.add( fai.hsAuthPerson.toString() );
	    parm.add( new Character((char) fai.cAuthUnit).toString() );
	    parm.add( hsFldrID.toString() );
	    // With no matching row, a sentinel folder ID fills the "not in (?)" slot so the delete
	    // statement keeps its full parameter count.
	    if(rc == 3202 && aFldrIdInfo.size() == 0)
		parm.add("99999999999999999999");
	    else {
		// Only the first row of the lookup is used, because getFldrIdLowFldrViewAuthOfAncestor
		// stores at most one value.
		String sFldrId = (String)aFldrIdInfo.get(0);
		parm.add(sFldrId);
	    }
	    // The delete is only queued on tm; it runs when the caller commits that transaction.
	    tm.addTransaction( szSQLDeleteLowFldrViewAuthOfAncestor, parm );
	}
	
	return 0;
    }

    /** *********************************************************************
     *  <br>기    능 : 선대폴더 하위의 폴더권한 조회
     *  <br>Parameters : HS_ID hsFldrID 선대폴더
     *  <br>           : FldrAuthInfo fai 폴더권한정보
     *  <br>           : ArrayList aFldrIdInfo 조회결과
     *  <br>return     :  int rc
     *  <br>               ) :  <li>0 : 조회성공
     *  <br>               ) :  <li>3202 : 조회대상이 없는경우
     *  <br>               ) :  <li>20000 + 오류코드 : DB 오류
     ***********************************************************************/
    private int getFldrIdLowFldrViewAuthOfAncestor(HS_ID hsFldrID, FldrAuthInfo fai, ArrayList aFldrIdInfo) {
	int rc = 0;

	TManagerIF tmgr = TManagerFactory.getInstance();
	PreparedStatement pstmt = null;
	ResultSet rs = null;

	try {
	    // The select list is the auth person ID, embedded as a quoted literal, so the single
	    // returned column is that ID, not a folder ID taken from the table.
	    String szSQL = new StringBuffer().append("select '").append(fai.hsAuthPerson.toString()).append("' ").append(szSQLDeleteLowFldrViewAuthOfAncestor2).toString();

	    logger.debug(new StringBuffer().append("SQL : ").append(szSQL).toString());
	    pstmt = tmgr.getPreparedStatement(szSQL);

	    ArrayList param = new ArrayList();
	    param.add(hsFldrID.toString());
	    // Binds the second placeholder (fo.USERID) to the all-zero ID instead of a real user.
	    param.add("00000000000000000000");
	    param.add(fai.hsAuthPerson.toString());
	    param.add(new Character((char) fai.cAuthUnit).toString());

	    DAOUtil.set(pstmt, param);

	    rs = pstmt.executeQuery();

	    // Only the existence of a first row matters; further rows are not read.
	    if (rs.next()) {
		aFldrIdInfo.add(DAOUtil.getString(rs, 1));
	    } else {
		rc = 3202;
	    }

	} catch (SQLException e) {
	    logger.error("InformixFldrAuthDAO.getFldrIdLowFldrViewAuthOfAncestor()", e);
	    // DB errors are reported as 20000 plus the vendor code, e.g. code -206 becomes 19794.
	    rc = 20000 + e.getErrorCode();
	} finally {
	    // Releases the statement and result set even when the query throws.
	    tmgr.closeConnection(rs, pstmt);
	}
	if (logger.isDebugEnabled()) {
	    logger.debug("getFldrIdLowFldrViewAuthOfAncestor End hsProcDeptID");
	}

	return rc;
    }

    /** *********************************************************************
     *  <br>기    능 : 폴더접근권한을 설정 할때 적용될 하위 접근권한단위 및 권한 삭제(상속자가 된 경우)
     *  <br>Parameters : HS_ID hsViewUserID  조회상대방ID
     *  <br>           : FldrAuthInfo fai 폴더권한
     *  <br>return     : int 0
     ***********************************************************************/
    public int deleteSubTreeAuth(HS_ID hsViewUserID,
				 FldrAuthInfo fai,
				 TManagerIF tm) {

	// Parameter order follows the placeholders: AUTHPERSON, AUTHUNIT, ancestor folder ID
	// (fo.PARFLDRID), then the viewing user (fo.USERID).
	String szSql = this.szSQLDelSubTreeAuth;
	
	ArrayList parm = new ArrayList();
	
	parm.add( fai.hsAuthPerson.toString() );
	parm.add( new Character((char) fai.cAuthUnit).toString() );
	parm.add( fai.hsFldrID.toString() );
	parm.add( hsViewUserID.toString() );
	tm.addTransaction( szSql, parm );
	
	return 0;
    }

    /** *********************************************************************
     *  <br>기    능 : 폴더접근권한을 보유한 폴더인지 검색
     *  <br>Parameters : HS_ID hsFldrID 폴더ID                  ( check )
     *  <br>           : ArrayList aParWithAuth 조회권한을 받은 폴더
     *  <br>return     : boolean 조회권한여부
     ***********************************************************************/
    public boolean hasAuth(HS_ID hsFldrID, ArrayList aParWithAuth) {
	// Linear scan using HS_ID.equals; an empty list always yields false.
	for (int i = 0; i < aParWithAuth.size(); i++) {
	    if (hsFldrID.equals((HS_ID) aParWithAuth.get(i)))
		return true;
	}
	return false;
    }

    /** *********************************************************************
     *  <br>기    능 : 부서원이 정규부서의 폴더 조회시 본 부서의 모든 상위
     *  <br>           권한을 자동으로 부여한다.
     *  <br>Parameters : FldrAuthInfo fai 폴더권한정보
     *  <br>           : TManagerIF   tm
     *  <br>return     : int rc
     ***********************************************************************/
    public int grantParFldrView(FldrAuthInfo fai, TManagerIF tm) {
	if (logger.isDebugEnabled()) {
	    logger.debug("[FLDR](grantParFldrView.informix) ");
	}

	int rc = 0;
	ArrayList aParWithAuth = new ArrayList();
	ArrayList aAncestors = new ArrayList();

	// *-----------------------------------
	// * 1단계 : 권한이 존재하는 폴더를 가져온다.
	// *-----------------------------------
	if ((rc = fldrFindDAO.getParFldrsWithAuth(fai, aParWithAuth, tm)) !=
	    0) {
	    return rc;
	}
	// *-----------------------------------
	// * 2단계 : 선대 폴더를 가져온다.
	// *-----------------------------------
	if ((rc = fldrFindDAO.getAncestors(
                                          new HS_ID("00000000000000000000"),
                                          fai.hsFldrID, 2, true, false,
                                          aAncestors, tm)) != 0) {
	    return rc;
	}

	// *--------------------------------------------------
	// * 3단계 :
	// 특정폴더의 조회권한을 줬을때 해당폴더의 모든 선대폴더에
	// * 대해서도 권한을 부여한다. (기 조회권한이 있는 폴더는
	// * 제외함 )
	// *--------------------------------------------------
	for (int i = 0; i < aAncestors.size(); i++) {
	    // An ancestor that already has an authority row is left untouched.
	    if (hasAuth( (HS_ID) aAncestors.get(i), aParWithAuth)) {
		continue;
	    }
	    // *-------------------------------------
	    // * 3-2 단계 : 상속 조회권한을 부여한다.
	    // *-------------------------------------
	    String szSql = null;
	    ArrayList parm = new ArrayList();
	    // Inherited grants use GRANTER '3' with only FLDRVIEW set to 1;
	    // szSQLDeleteLowFldrViewAuthOfAncestor removes rows by that same GRANTER value.
	    szSql =
		    " insert into FLDRAUTH " +
		    "    (FLDRID,\t  GRANTER,\t AUTHPERSON, AUTHUNIT, \t\tAUTHMNG, \t\tFLDRVIEW, FLDRCREATE,\tFLDRMODIFY, FLDRDELETE,  \tMBRLISTVIEW, \t\tMBRVIEW,  MBRCREATE,\tMBRMODIFY, MBRDELETE, \tDOCVIEW,  DOCCREATE,\tDOCMODIFY, DOCDELETE, \t\tAPPAUTH1, APPAUTH2, \tAPPAUTH3,  APPAUTH4,  APPAUTH5)  " +
		    "values (      ? , '3',      ? , ? ,          0,   1,0,0,0,   0,   0,0,0,0,   0,0,0,0,   0,0,0,0,0 )";
	    parm.add(((HS_ID) aAncestors.get(i)).toString());
	    parm.add(fai.hsAuthPerson.toString());
	    parm.add(new Character((char) fai.cAuthUnit).toString());
	    // Each insert is queued on tm, so every ancestor grant commits or fails with the caller's
	    // transaction.
	    tm.addTransaction( szSql, parm );
	    if (logger.isDebugEnabled()) {
		logger.debug(new StringBuffer().append(">> FLDRAUTH : ").append(((HS_ID) aAncestors.get(i)).toString()).toString());
	    }
	}
	return 0;
    }

}
