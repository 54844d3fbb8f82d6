package com.hs.gw.org.dao;

import com.hs.frmwk.hnet.HNetMarshalArrayList;
import com.hs.frmwk.hnet.StringHolder;
import com.hs.gw.common.HS_ID;
import com.hs.gw.common.dao.util.DAOUtil;
import com.hs.gw.common.log.EL;
import com.hs.gw.org.consts.DsConstants;
import com.hs.gw.org.info.Dept;
import com.hs.gw.org.info.UcorgInfo;
import com.hs.gw.service.tmanager.TManagerFactory;
import com.hs.gw.service.tmanager.TManagerIF;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;
import java.util.StringTokenizer;

public class AnsiOrgFindDAO implements OrgFindDAOIF, DsConstants {

	public static boolean useinternaldept; // 내부조직 사용 모드
	public static String SQL_DS_GET_DEPT;
	public static String SQL_DS_GET_DEPT_BY_CODE;
	public static String SQL_DS_GET_DEPT_LIST_BY_NAME;
	public static String SQL_DS_GET_INTERNAL_DEPT_LIST_BY_NAME;
	private static String SQL_DS_GET_DEPT_BY_NAME_AND_PID;
	public static String SQL_DS_GET_DEPT_LIST_ONELEVEL;
	private static String SQL_DS_GET_SUBDEPT_LDAPCODE;
	private static String SQL_DS_GET_CHARGEDEPT;
	private static String SQL_DS_GET_DEPT_LIST_SUBTREE;
	private static String SQL_DS_GET_DEPT_LIST_UPWARD;
	private static String SEL_UCORG_FOR_LDAP_DIST;

	/**
	 * LDAP서버대량확산을 위한 연계부서리스트 조회
	 * 
	 * @param tm       TManagerIF
	 * @param hsBaseID Base ID
	 * @param szOuCode 기관코드
	 * @param depts    List of related sub-departments
	 * @return int Return Code
	 */
	public int getLapDeptList(TManagerIF tm, HS_ID hsBaseID, String szOuCode, List depts) {
		final String METHOD_NAME = "[AnsiOrgFindDAO.getLapDeptList]";
		int rc = 0;

		PreparedStatement pstmt = null;
		ResultSet rs = null;
		UcorgInfo uoi = null;
		List ldapDepts = null;

		try {
			// The tm passed in is replaced with the factory instance, so the caller's TManagerIF
			// is never used here. The finally block closes resources through this replaced
			// instance.
			tm = TManagerFactory.getInstance();
			ldapDepts = new ArrayList();

			pstmt = tm.getPreparedStatement(SEL_UCORG_FOR_LDAP_DIST);
			pstmt.setInt(1, hsBaseID.ulID);
			// szOuCode must be at least 15 characters long. Characters 0-6 and 8-14 are bound as
			// two separate parameters and the character at index 7 is skipped. Shorter input
			// throws StringIndexOutOfBoundsException, which the catch below turns into rc 3000.
			pstmt.setString(2, szOuCode.substring(0, 7));
			pstmt.setString(3, szOuCode.substring(8, 15));
			rs = pstmt.executeQuery();

			while (rs.next()) {
				// Each row is read into a UcorgInfo that gets a fresh HS_ID built from the row's
				// ID with the fixed prefix 65541; parent IDs are filled in by the loop after the
				// query.
				uoi = new UcorgInfo(
						rs.getInt("ID"),
						rs.getString("OUFULLNAME"),
						rs.getString("OUNAME"),
						rs.getString("TOPOUCODE"),
						rs.getString("OUCODE"),
						rs.getString("PARENTOUCODE"),
						rs.getInt("OULEVEL"),
						rs.getInt("OUORDER"),
						rs.getString("FOUSENDOUTDOC"),
						rs.getString("FOURECEIVEDOC"),
						rs.getString("UCCHIEFTITLE"),
						rs.getString("OUSMTPADDR"),
						rs.getString("OUDOCRECSYMBOL"),
						rs.getString("DN"),
						0,
						new HS_ID(65541, rs.getInt("ID")));

				ldapDepts.add(uoi);
			}

			/*LDAP 연계를 위한 부서의 상위부서번호 매핑처리*/
			for (int i = 0; i < ldapDepts.size(); i++) {
				uoi = (UcorgInfo) ldapDepts.get(i);

				// This is a nested scan, so the cost is quadratic in the number of rows. The first
				// earlier match on szOuCode wins.
				for (int j = 0; j < i; j++) {
					UcorgInfo uoi2 = (UcorgInfo) ldapDepts.get(j);
					if (uoi2.szOuCode.equals(uoi.szParentOuCode)) {
						uoi.nParID = uoi2.MaxID;
						break;
					}
				}
			}

			// Departments are appended to the caller's list only after every row has been read and
			// mapped. A failure during the query leaves depts unchanged.
			this.addLdapDept(ldapDepts, depts);

		} catch (Exception e) {
			rc = 3000;
			// The error is logged only when debug is enabled, even though it is logged at error
			// level. Otherwise a failure shows up only as rc 3000.
			if (logger.isDebugEnabled())
				logger.error(METHOD_NAME + "Error : ", e);

		} finally {
			tm.closeConnection(rs, pstmt);
		}

		return rc;
	}

	/**
	* UcorgInfo 객체 리스트를 이용하여 Dept 리스트를 생성한다.
	*/
	private void addLdapDept(List ldapDepts, List depts) throws Exception {
		for (int i = 0; i < ldapDepts.size(); i++) {
			UcorgInfo uoi = (UcorgInfo) ldapDepts.get(i);

			Dept dept = new Dept();

			dept.hsID.ulSupID = 65539;
			dept.hsID.ulID = uoi.MaxID;
			dept.uwNodeType = 2049;

			dept.ulFlag |= 1;
			dept.ulFlag |= 8;
			dept.ulFlag |= 0x10;
			dept.ulFlag |= 0x20;
			dept.ulFlag |= 0x800;
			dept.ulFlag |= 0x400;
			dept.ulFlag |= 0x2000;
			dept.ulFlag |= 0x8000;
			dept.ulFlag |= 0x20000;

			dept.ulServerID = 0;
			dept.uwLevel = 0;
			dept.hsPID.ulSupID = 65539;
			dept.hsPID.ulID = uoi.nParID;

			// The narrowing cast to short wraps any OUORDER value above 32767.
			dept.uwSeq = (short) uoi.uwOuOrder;
			dept.uwDirty = 0;
			//Node Name에 표시명을 설정하는 부분이다.
			dept.szNodeName = uoi.szOuName;
			dept.szAlias = uoi.szOuDocRecSymbol;
			//상위기관코드/기관코드
			dept.szCode = new StringBuffer().append(uoi.szTopOuCode).append('/').append(uoi.szOuCode).toString();
			//수신기관 문서기호
			dept.szDocRecSymbol = uoi.szOuDocRecSymbol;
			//기관장 직위명 (행정적 지위)
			dept.szChiefTitle = uoi.szUcChiefTitle;
			//기관장 직위명 (행정적 지위)
			dept.szChiefTitle2 = uoi.szUcChiefTitle;
			//기관 문서기호
			dept.szNodeName2 = uoi.szOuDocRecSymbol;

			//발송기관 / 수신기관 컬럼에 따라 노드타입과 Flag를 설정한다.
			if(uoi.fOuSendOutDoc != null){
				// This replaces the uwNodeType of 2049 set above: 2049 only when FOUSENDOUTDOC
				// trims to "1", and 2048 otherwise, including when it is null.
				dept.uwNodeType = (uoi.fOuSendOutDoc.trim().equals("1") ? (short) 2049 : (short) 2048);
			}else{
				dept.uwNodeType = 2048;
			}
			
			if(uoi.fOuReceiveDoc != null){
				// This is a plain assignment, not an OR, so every flag bit set above is discarded.
				// ulFlag ends up as either 8, when FOURECEIVEDOC trims to "1", or 0.
				dept.ulFlag = (uoi.fOuReceiveDoc.trim().equals("1") ? 8 : 0);
			}else{
				dept.ulFlag = 0;
			}
			
			depts.add(dept);
		}

	}

	/**
		 * Department ID를 이용하여 부서정보를 조회한다.
		 * 
		 * @param tm TManagerIF
		 * @param hsID Department ID
		 * @param dept Return Object
		 * @return int 처리결과
		 */
	public int getDept(TManagerIF tm, HS_ID hsID, Dept dept) {
		if (logger.isDebugEnabled())
			logger.debug("[AnsiOrgFindDAO.getDept] START. deptID:" + hsID);

		int rc = 1204; //NOT_FOUND
		ResultSet rs = null;
		PreparedStatement pstmt = null;

		try {

			Connection cn = tm.getConnection();
			pstmt = cn.prepareStatement(SQL_DS_GET_DEPT);
			pstmt.setString(1, hsID.toOrgString());

			rs = pstmt.executeQuery();

			if (rs.next()) {
				// Only the first row is used, and the return code comes from the row mapper. When
				// no row matches, rc stays 1204.
				rc = getDept(rs, dept);
			}

		} catch (SQLException e) {
			// Database errors are reported as 20000 plus the vendor error code, so callers can
			// tell them apart from the generic 3000.
			rc = 20000 + e.getErrorCode();
			logger.error("[AnsiOrgFindDAO] getDept error", e);
		} catch (Exception e) {
			rc = 3000;
			logger.error("[AnsiOrgFindDAO] getDept error", e);
		} finally {
			tm.closeConnection(rs, pstmt);
		}

		if (logger.isDebugEnabled())
			logger.debug("[AnsiOrgFindDAO.getDept] END. deptName:" + dept.szNodeName + ", deptCode:" + dept.szCode + ", rc:" + rc);
		return rc;
	}

	/**
	 * 부서Code를 이용하여 부서정보를 조회한다.
	 * 
	 * @param tm TManagerIF
	 * @param code 부서Code
	 * @param dept Return Object
	 * @return int 처리결과
	 */
	public int getDeptByCode(TManagerIF tm, String code, Dept dept) {

		int rc = 1204; //NOT_FOUND
		ResultSet rs = null;
		PreparedStatement pstmt = null;
		try {

			Connection cn = tm.getConnection();
			pstmt = cn.prepareStatement(SQL_DS_GET_DEPT_BY_CODE);
			pstmt.setString(1, code);

			rs = pstmt.executeQuery();

			if (rs.next()) {
				rc = this.getDept(rs, dept);
			}

		} catch (SQLException e) {
			rc = 20000 + e.getErrorCode();
			EL.DisplayErrorCode(rc, "getDeptByCode Error (" + code + ")", "[AnsiOrgFindDAO.getDeptByCode]", e);

		} catch (Exception e) {
			rc = 3000;
			EL.DisplayErrorCode(rc, "getDeptByCode Error (" + code + ")", "[AnsiOrgFindDAO.getDeptByCode]", e);

		} finally {
			tm.closeConnection(rs, pstmt);
		}

		return rc;
	}

	/**
	 * 부서명으로 부서 정보를 조회한다. 
	 * 다건조회를 할 경우 List Object는 Dept로 Cast한다.
	 * @param tm TManagerIF
	 * @param hsBaseID Base ID
	 * @param name Department Name
	 * @param depts 조회된 부서 정보
	 * @return int 처리결과
	 */
	public int getDeptListByName(TManagerIF tm, HS_ID hsBaseID, String name, List depts) {

		// rc starts at 3000 but is overwritten by the getDepts result whenever the query succeeds.
		int rc = 3000;
		ResultSet rs = null;
		PreparedStatement pstmt = null;
		try {

			Connection cn = tm.getConnection();

			//내부조직 사용 여부에 따라 쿼리를 구분한다.
			if (useinternaldept == false) {
				pstmt = cn.prepareStatement(SQL_DS_GET_DEPT_LIST_BY_NAME);
				pstmt.setString(1, name);
			} else {
				pstmt = cn.prepareStatement(SQL_DS_GET_INTERNAL_DEPT_LIST_BY_NAME);
				pstmt.setString(1, name);
				pstmt.setString(2, hsBaseID.toOrgString());
			}

			rs = pstmt.executeQuery();
			rc = getDepts(rs, depts);

		} catch (SQLException e) {
			rc = 20000 + e.getErrorCode();
			logger.error("[AnsiOrdFindDAO]getDeptListByName error(" + name + ')', e);
		} catch (Exception e) {
			rc = 3000;
			logger.error("[AnsiOrdFindDAO]getDeptListByName error(" + name + ')', e);
		} finally {
			tm.closeConnection(rs, pstmt);
		}

		return rc;
	}

	/**
	* 사용자에게 주어진 권한에 해당하는 부서 목록을 조회한다.
	* @param tm TManagerIF
	* @param hsID userID
	* @param szAuth 권한
	* @param depts 조회된 부서 정보
	* @return int 처리결과
		 */
	public int getDeptListByAuth(TManagerIF tm, HS_ID hsID, String szAuth, List depts) {
		int rc = 3000;
		ResultSet rs = null;
		PreparedStatement pstmt = null;
		try {
			StringBuffer sbSql = new StringBuffer();

			sbSql
				.append(" SELECT ")
				.append("dg.dept_id, dg.sv_id, dg.rep_f, dg.box_f, dg.recv_box_f, dg.audit_f, dg.log_make_f, dg.inke_dept_f, dg.in_controller_f, dg.out_controller_f, dg.report_control_f, dg.law_control_f, dg.def_flow_end_f, dg.dept_name, dg.dept_code, dg.abbreviation, dg.abbreviation2, dg.sender1, dg.sender2, dg.dept_name2, dg.par_id, dg.seq, dg.compliance_f, dg.status ")
				.append(" FROM dept_global dg ")
				.append("  WHERE dept_id IN ")
				.append(" ( ")
				.append(" SELECT rel_id FROM usr_auth ")
				.append("  WHERE user_id = ? ")
				.append("    AND auth = ? ")
				.append(" ) ");

			Connection cn = tm.getConnection();

			pstmt = cn.prepareStatement(sbSql.toString());
			pstmt.setString(1, hsID.toOrgString());
			pstmt.setString(2, szAuth);

			rs = pstmt.executeQuery();
			rc = getDepts(rs, depts);

		} catch (SQLException e) {
			rc = 20000 + e.getErrorCode();
			logger.error("Error : " + e);
		} finally {
			tm.closeConnection(rs, pstmt);
		}
		return rc;
	}

	/**
	 * 부서 경로로 부서 ID를 조회한다. 
	 * ","로 구분된 입력문자열은 복수 부서 경로로 간주하여 처리하며, 각 경로는 "/"로 구분된 부서명이다.
	 * @param tm TManager
	 * @param nameList 부서 경로(",")로 구분 
	 * @param idList Dept ID의 List 
	 * @return int rc get DeptID by full name
	 */
	public int getDeptByFullName(TManagerIF tm, String nameList, HNetMarshalArrayList idList) {
		int rc = 0;
		ResultSet rs = null;
		PreparedStatement stmt = null;

		try {
			Connection cn = tm.getConnection();
			stmt = cn.prepareStatement(SQL_DS_GET_DEPT_BY_NAME_AND_PID);

			StringTokenizer st1 = new StringTokenizer(nameList, ",");

			while (st1.hasMoreTokens()) {
				// rc is reset for every path, so a path that is not found does not stop later
				// paths. The final rc reflects only the last path. Unresolved paths are simply
				// left out of idList, so its size may be less than the number of paths.
				rc = 0;
				rs = null;

				String path = st1.nextToken();
				StringTokenizer st2 = new StringTokenizer(path, "/");

				// Each path is resolved from the fixed root 65537/101, one name per level. The ID
				// found at each level becomes the parent for the next lookup; for example, "A/B"
				// looks up A under the root and then B under A.
				HS_ID hsDID = new HS_ID(65537, 101);

				while (st2.hasMoreTokens()) {
					String name = st2.nextToken();

					stmt.setString(1, hsDID.toOrgString());
					stmt.setString(2, name);

					rs = stmt.executeQuery();

					if (rs.next()) {
						hsDID.ulID = Integer.parseInt(DAOUtil.getString(rs, 1));

					} else {
						rc = 1204; //NOT_FOUND
						break;
					}

					// Each per-level result set is closed here. On a break, the open one is left
					// for the finally block, which only sees the last rs.
					if (rs != null)
						rs.close();
				}

				if (0 == rc) {
					// A copy is added because hsDID is mutated on every level and recreated for
					// every path.
					idList.add(new HS_ID(hsDID));
				}

			}
		} catch (SQLException e) {
			rc = 20000 + e.getErrorCode();
			logger.error("[AnsiOrgFindDAO]getDeptByFullName Error(" + nameList + ')' + e);
		} catch (Exception e) {
			rc = 3000;
			logger.error("[AnsiOrgFindDAO]getDeptByFullName Error(" + nameList + ')' + e);
		} finally {
			tm.closeConnection(rs, stmt);
		}

		return rc;
	}

	/**
	 * Scope조건에 따라서 조회한다.
	 * Scope설정 :ONE_LEVEL = 1, SUBTREE = 2, UPWARD = 3
	 * @param tm TManagerIF
	 * @param scope Scope조건
	 * @param hsBaseID 부서ID
	 * @param depts 조회된 부서 정보
	 * @return int 처리결과
	 */
	public int getDeptList(TManagerIF tm, short scope, HS_ID hsBaseID, List depts) {

		int rc = 0;
		ResultSet rs = null;
		PreparedStatement pstmt = null;
		String sql = "";

		try {

			Connection cn = tm.getConnection();

			switch (scope) {
				case 1 : //현재 노드 하위 노드
					sql = SQL_DS_GET_DEPT_LIST_ONELEVEL;
					pstmt = cn.prepareStatement(sql);
					break;

				case 2 : //현재 노드로 부터 모든 하위 노드
					sql = SQL_DS_GET_DEPT_LIST_SUBTREE;
					pstmt = cn.prepareStatement(sql);
					break;

				case 3 : //Root노드 까지 상위 노드
					sql = SQL_DS_GET_DEPT_LIST_UPWARD;
					pstmt = cn.prepareStatement(sql);
					break;
				default :
					rc = 1225;
					break;
			}

			//지원하지 않는 Scope
			if (pstmt == null) {
				return rc;
			}

			pstmt.setString(1, hsBaseID.toOrgString());

			rs = pstmt.executeQuery();

			rc = getDepts(rs, depts);

		} catch (SQLException e) {
			rc = 20000 + e.getErrorCode();
			logger.error("[AnsiOrgFind]getDeptList Error" + sql);
			logger.error("[AnsiOrgFind]getDeptList Error(" + scope + ':' + hsBaseID.toString() + ')');
			logger.error("[AnsiOrgFind]getDeptList Error" + e);
		} catch (Exception e) {
			rc = 3000;
			logger.error("[AnsiOrgFind]getDeptList Error" + sql);
			logger.error("[AnsiOrgFind]getDeptList Error(" + scope + ':' + hsBaseID.toString() + ')');
			logger.error("[AnsiOrgFind]getDeptList Error" + e);
		} finally {
			tm.closeConnection(rs, pstmt);
		}

		return rc;
	}

	public int getLdapCode(TManagerIF tm, HS_ID hsBaseID, StringHolder shLdapDode) {
		int rc = 3202; // NO DATA FOUND
		ResultSet rs = null;
		PreparedStatement pstmt = null;
		pstmt = tm.getPreparedStatement(SQL_DS_GET_SUBDEPT_LDAPCODE);

		//stmt를 얻지 못했을 때..
		if (pstmt == null) {
			tm.closeConnection(pstmt);
			return 3000;
		}
		try {
			pstmt.setString(1, hsBaseID.toOrgString());

			rs = pstmt.executeQuery();

			// A missing row also returns 0 and leaves the holder unchanged, so the 3202 initial
			// value is never returned.
			if (rs.next()) {
				shLdapDode.setValue(rs.getString(1));
				rc = 0;
			} else {
				rc = 0;
			}

		} catch (SQLException e) {
			rc = 20000 + e.getErrorCode();
			logger.error("[AnsiOrgFindDAO.getLdapCode]Error (" + hsBaseID.toOrgString() + ')', e);
		} catch (Exception e) {
			rc = 3000;
			logger.error("[AnsiOrgFindDAO.getLdapCode] Error(" + hsBaseID.toOrgString() + ')', e);
		} finally {
			tm.closeConnection(rs, pstmt);
		}
		return rc;
	}

	public int getChargeDept(TManagerIF tm, HS_ID hsBaseID, Dept chargeDept) {
		int rc = 3202; // NO DATA FOUND
		ResultSet rs = null;
		PreparedStatement pstmt = null;

		pstmt = tm.getPreparedStatement(SQL_DS_GET_CHARGEDEPT);

		//stmt를 얻지 못했을 때..
		if (pstmt == null) {
			tm.closeConnection(pstmt);
			return 3000;
		}
		try {
			pstmt.setString(1, hsBaseID.toOrgString());

			rs = pstmt.executeQuery();

			if (rs.next()) {
				chargeDept.hsID.ulSupID = 65537;
				// A non-numeric first column throws NumberFormatException, which maps to 3000.
				chargeDept.hsID.ulID = Integer.parseInt(rs.getString(1));
				chargeDept.szNodeName = rs.getString(2);
				if (logger.isDebugEnabled())
					logger.debug("chargeDept Found chargeDept : " + chargeDept + " szNodeName=" + chargeDept.szNodeName);
				rc = 0;
			} else {
				rc = 3202;
			}

		} catch (SQLException e) {
			rc = 20000 + e.getErrorCode();
			logger.error("[AnsiOrgFindDAO.getChargeDept] SQLException Error (" + hsBaseID.toOrgString() + ')', e);
		} catch (Exception e) {
			rc = 3000;
			logger.error("[AnsiOrgFindDAO.getChargeDept] Error(" + hsBaseID.toOrgString() + ')', e);
		} finally {
			tm.closeConnection(rs, pstmt);
		}
		return rc;
	}

	/**
	 * Flag에 따른 Condition을 전달한다.
	 * @param flag
	 * @return String 조건절
	 */
	public String getCondition(int flag) {
		//수신기관
		if ((flag & 8) != 0)
			return "recv_box_f='1'";

		//부서문서공간
		if ((flag & 1) != 0)
			return "box_f='1'";

		if ((flag & 0x2000000) != 0)
			return "compliance_f='1'";

		//검토부서
		if ((flag & 0x10) != 0)
			return "audit_f='1'";

		//발송처리 부서
		if ((flag & 0xc00) != 0)
			return "in_controller_f='1' OR out_controller_f='1'";

		if ((flag & 0x40000) != 0)
			return "inke_dept_f='1'";

		return "";

	}

	/**
	 * 특정 부서에 대해서 Flag에 해당하는 상위 부서의 ID를 전달한다.
	 * @param tm
	 * @param flag
	 * @param hsID
	 * @param hsPID
	 * @return int 처리결과
	 */
	public int getParentIDByFlag(TManagerIF tm, int flag, HS_ID hsID, HS_ID hsPID) {

		int rc = 0;

		ResultSet rs = null;
		PreparedStatement pstmt = null;

		try {
			Connection cn = tm.getConnection();

			// The condition text is spliced into the SQL by helpers selected by whether hsID is a
			// user ID.
			pstmt =
				cn.prepareStatement(
					(hsID.isUserID() ? SQL_DS_GET_PID_BY_FLAG_USER(getCondition(flag)) : SQL_DS_GET_PID_BY_FLAG_DEPT(getCondition(flag))));

			pstmt.setString(1, hsID.toOrgString());

			rs = pstmt.executeQuery();

			// When no row is found, hsPID is left untouched and rc stays 0, so callers cannot tell
			// that case from success by rc alone.
			if (rs.next()) {
				hsPID.ulSupID = 65537;
				hsPID.ulID = Integer.parseInt(rs.getString("dept_id"));
			}

		} catch (SQLException e) {
			rc = 20000 + e.getErrorCode();
			logger.error("[AnsiOrgFindDAO]getParentIDByFlag error(" + flag + ':' + hsID.toString() + ')', e);
		} finally {
			tm.closeConnection(rs, pstmt);
		}

		return rc;
	}

}
