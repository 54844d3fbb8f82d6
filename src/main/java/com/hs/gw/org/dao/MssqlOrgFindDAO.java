/*
 * Builds SQL Server queries over the department and user tables and runs them to find departments
 * and users relative to a base department or user. Most queries start with a recursive common
 * table expression that walks dept_global from the bound id. It can walk down through par_id
 * links, walk up to the ancestors, or climb to an ancestor with rep_f '1' and then take that
 * ancestor's whole subtree. Each public method gets a statement through the TManagerIF, binds the
 * base id (most of them), passes the ResultSet to the row mappers inherited from AnsiOrgFindDAO
 * and releases rs and pstmt in finally. Integer results are 20000 plus the driver error code on
 * SQLException, 3000 on other caught exceptions, 1225 when getQueryStringForUserList has no SQL,
 * and otherwise 0 or the mapper's code.
 */
package com.hs.gw.org.dao;

import com.hs.gw.common.HDDate;
import com.hs.gw.common.HS_ID;
import com.hs.gw.common.InitProperty;
import com.hs.gw.common.log.EL;
import com.hs.gw.org.info.Dept;
import com.hs.gw.service.tmanager.TManagerIF;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Relies on AnsiOrgFindDAO for the non-recursive SQL (one-level, by-name, all-departments,
 * by-flag), the useinternaldept and alldeptpublic switches, logger, getCondition and the mappers
 * getDepts, getUsers, getDept and getUserIdPairs. This class supplies the queries that walk the
 * tree with CTEs.
 */
public class MssqlOrgFindDAO extends AnsiOrgFindDAO {

	// 기준 부서로부터 하위(DN) / 상위(UP) 부서를 재귀 탐색하는 CTE
	private static String CTE_DN_DEPT_GLOBAL = "WITH cte_dn_dept_global AS (";
	/**
	 * Both CTE strings stop at the opening "AS (" here; the static block below appends their
	 * anchor and recursive members. Example with par links 30→20→10: the upward walk from 30
	 * yields 30, 20, 10, and the downward walk from 10 yields 10, 20, 30.
	 */
	private static String CTE_UP_DEPT_GLOBAL = "WITH cte_up_dept_global AS (";

	static {
		// This block must stay above every field initializer that concatenates CTE_DN_DEPT_GLOBAL
		// or CTE_UP_DEPT_GLOBAL. Static initializers run in textual order, so a field declared
		// before the block would capture only the "WITH ... AS (" prefix. Both UNION ALL members
		// project the same 24 columns in the same order, as the union requires.
		CTE_DN_DEPT_GLOBAL += "SELECT dg.dept_id, dg.sv_id, dg.rep_f, dg.box_f, dg.recv_box_f, dg.audit_f"
			+ ", dg.log_make_f, dg.inke_dept_f, dg.in_controller_f, dg.out_controller_f, dg.report_control_f"
			+ ", dg.law_control_f, dg.def_flow_end_f, dg.dept_name, dg.dept_code, dg.abbreviation"

			+ ", dg.abbreviation2, dg.sender1, dg.sender2, dg.dept_name2"
			+ ", dg.par_id, dg.seq, dg.compliance_f, dg.status "
			+ "      FROM dept_global dg"
			+ "     WHERE dg.dept_id = ?"
			+ "    UNION ALL"
			+ "    SELECT dg.dept_id, dg.sv_id, dg.rep_f, dg.box_f, dg.recv_box_f, dg.audit_f"
			+ ", dg.log_make_f, dg.inke_dept_f, dg.in_controller_f, dg.out_controller_f, dg.report_control_f"
			+ ", dg.law_control_f, dg.def_flow_end_f, dg.dept_name, dg.dept_code, dg.abbreviation"

			+ ", dg.abbreviation2, dg.sender1, dg.sender2, dg.dept_name2"
			+ ", dg.par_id, dg.seq, dg.compliance_f, dg.status "
			+ "      FROM dept_global dg, cte_dn_dept_global cdg"
			+ "     WHERE cdg.dept_id = dg.par_id)";

		// The recursive member joins cdg.par_id = dg.dept_id, so each step adds the parent of the
		// last row found. The walk ends at a row whose par_id matches no dept_id. In the downward
		// CTE the join is reversed, which adds every child instead.
		CTE_UP_DEPT_GLOBAL += "SELECT dg.dept_id, dg.sv_id, dg.rep_f, dg.box_f, dg.recv_box_f, dg.audit_f"
			+ ", dg.log_make_f, dg.inke_dept_f, dg.in_controller_f, dg.out_controller_f, dg.report_control_f"
			+ ", dg.law_control_f, dg.def_flow_end_f, dg.dept_name, dg.dept_code, dg.abbreviation"

			+ ", dg.abbreviation2, dg.sender1, dg.sender2, dg.dept_name2"
			+ ", dg.par_id, dg.seq, dg.compliance_f, dg.status "
			+ "      FROM dept_global dg"
			+ "     WHERE dg.dept_id = ?"
			+ "    UNION ALL"
			+ "    SELECT dg.dept_id, dg.sv_id, dg.rep_f, dg.box_f, dg.recv_box_f, dg.audit_f"
			+ ", dg.log_make_f, dg.inke_dept_f, dg.in_controller_f, dg.out_controller_f, dg.report_control_f"
			+ ", dg.law_control_f, dg.def_flow_end_f, dg.dept_name, dg.dept_code, dg.abbreviation"

			+ ", dg.abbreviation2, dg.sender1, dg.sender2, dg.dept_name2"
			+ ", dg.par_id, dg.seq, dg.compliance_f, dg.status "
			+ "      FROM dept_global dg, cte_up_dept_global cdg"
			+ "     WHERE cdg.par_id = dg.dept_id)";
	}

	// deptid의 하부 조직도를 가져오는 SQL.
	private static String SQL_DS_GET_DEPT_LIST_SUBTREE =
		CTE_DN_DEPT_GLOBAL
		+ " SELECT dg.dept_id, dg.sv_id, dg.rep_f, dg.box_f, dg.recv_box_f, dg.audit_f"
		+ ", dg.log_make_f, dg.inke_dept_f, dg.in_controller_f, dg.out_controller_f, dg.report_control_f"
		+ ", dg.law_control_f, dg.def_flow_end_f, dg.dept_name, dg.dept_code, dg.abbreviation"

		+ ", dg.abbreviation2, dg.sender1, dg.sender2, dg.dept_name2"
		+ ", dg.par_id, dg.seq, dg.compliance_f, dg.status "
		+ "   FROM cte_dn_dept_global dg";

	/**
	 * Returns the base department and all its ancestors with no WHERE clause, so the
	 * SQL_DS_GET_DEPT_LIST_UPWARD(String) method can append one. The subtree query above is the
	 * downward twin and also includes the base department itself.
	 */
	private static String SQL_DS_GET_DEPT_LIST_UPWARD =
		CTE_UP_DEPT_GLOBAL
		+ " SELECT dg.dept_id, dg.sv_id, dg.rep_f, dg.box_f, dg.recv_box_f, dg.audit_f"
		+ ", dg.log_make_f, dg.inke_dept_f, dg.in_controller_f, dg.out_controller_f, dg.report_control_f"
		+ ", dg.law_control_f, dg.def_flow_end_f, dg.dept_name, dg.dept_code, dg.abbreviation"

		+ ", dg.abbreviation2, dg.sender1, dg.sender2, dg.dept_name2"
		+ ", dg.par_id, dg.seq, dg.compliance_f, dg.status "
		+ "   FROM cte_up_dept_global dg";

	// 사내 공유 조직 최상위 경로 조회 (UP_DN)
	private static String CTE_UP_DN_DEPT_GLOBAL = CTE_UP_DEPT_GLOBAL
		+ ", "
		+ " \tcte_dn_dept_global "
		+ " \tAS (SELECT TOP (1) dg.dept_id, dg.sv_id, dg.rep_f, dg.box_f, dg.recv_box_f, dg.audit_f"
		+ ", dg.log_make_f, dg.inke_dept_f, dg.in_controller_f, dg.out_controller_f, dg.report_control_f"
		+ ", dg.law_control_f, dg.def_flow_end_f, dg.dept_name, dg.dept_code, dg.abbreviation"

		+ ", dg.abbreviation2, dg.sender1, dg.sender2, dg.dept_name2"
		+ ", dg.par_id, dg.seq, dg.compliance_f, dg.status "
		+ "         FROM cte_up_dept_global dg"
		+ "        WHERE dg.rep_f = '1' "
		+ "          AND dg.status <> " + "4"
		+ "       UNION ALL "
		+ "       SELECT dg.dept_id, dg.sv_id, dg.rep_f, dg.box_f, dg.recv_box_f, dg.audit_f"
		+ ", dg.log_make_f, dg.inke_dept_f, dg.in_controller_f, dg.out_controller_f, dg.report_control_f"
		+ ", dg.law_control_f, dg.def_flow_end_f, dg.dept_name, dg.dept_code, dg.abbreviation"

		+ ", dg.abbreviation2, dg.sender1, dg.sender2, dg.dept_name2"
		+ ", dg.par_id, dg.seq, dg.compliance_f, dg.status "
		+ "         FROM dept_global dg, cte_dn_dept_global cdg" 
		+ "        WHERE cdg.dept_id = dg.par_id)";
	
	// 사내 공유 부서 이름으로 찾기
	private static String SQL_DS_GET_INTERNAL_DEPT_LIST_BY_NAME =
    CTE_UP_DN_DEPT_GLOBAL
	  + " SELECT dg.dept_id, dg.sv_id, dg.rep_f, dg.box_f, dg.recv_box_f, dg.audit_f"
    + ", dg.log_make_f, dg.inke_dept_f, dg.in_controller_f, dg.out_controller_f, dg.report_control_f"
    + ", dg.law_control_f, dg.def_flow_end_f, dg.dept_name, dg.dept_code, dg.abbreviation"

    + ", dg.abbreviation2, dg.sender1, dg.sender2, dg.dept_name2"
    + ", dg.par_id, dg.seq, dg.compliance_f, dg.status "
		+ "   FROM cte_dn_dept_global dg"
		+ "  WHERE dg.dept_name = ?"
		+ "    AND dg.status <> " + "4";

	// 사내 공유 조직의 사용자 이름으로 찾기
	private static String SQL_DS_GET_INTERNAL_USER_LIST_BY_NAME =
		CTE_UP_DN_DEPT_GLOBAL
		+ " SELECT u.user_id,u.sv_id,u.audit_f,u.log_make_f"
		+ ",u.in_controller_f,u.out_controller_f,u.signer_f,u.report_control_f"
		+ ",u.law_control_f,u.abs_f,u.alias,u.name"
		+ ",u.emp_code,u.sec_level,u.dept_name,u.dept_id,u.seq,u.pos_id"
		+ ",p.pos_name,u.duty_name,p.sanc_level, '' rank_name,u.compliance_f"
		+ "   FROM cte_dn_dept_global dg, usr_global u, pos p"
		+ "  WHERE dg.status <> " + "4"
		+ "    AND u.dept_id = dg.dept_id"
		+ "    AND u.name = ?"
		+ "    AND u.status <> " + "4"
		+ "    AND p.pos_id = u.pos_id";
	
	/**
	 * 상위 부서 조회 SQL에 조건을 붙인다.
	 * 
	 * @param cond
	 * @return
	 */
	private static String SQL_DS_GET_DEPT_LIST_UPWARD(String cond) {
		// The cond text is appended verbatim after "FROM cte_up_dept_global dg", so it must be a
		// complete boolean expression over alias dg. The single ? stays the CTE's base dept id,
		// and the caller binds it as parameter 1.
		StringBuffer strSql = new StringBuffer();
		strSql.append(SQL_DS_GET_DEPT_LIST_UPWARD).append(" WHERE ").append(cond);
		return strSql.toString();
	}

	// 사용자 ID의 소속 부서부터 상위로 탐색하는 CTE
	private static String CTE_UP_DEPT_GLOBAL_BY_USERID = "WITH cte_up_dept_global AS ("
		+ "SELECT dg.dept_id, dg.sv_id, dg.rep_f, dg.box_f, dg.recv_box_f, dg.audit_f"
		+ ", dg.log_make_f, dg.inke_dept_f, dg.in_controller_f, dg.out_controller_f, dg.report_control_f"
		+ ", dg.law_control_f, dg.def_flow_end_f, dg.dept_name, dg.dept_code, dg.abbreviation"

		+ ", dg.abbreviation2, dg.sender1, dg.sender2, dg.dept_name2"
		+ ", dg.par_id, dg.seq, dg.compliance_f, dg.status "
		+ "      FROM dept_global dg"
		+ "     WHERE dg.dept_id = (SELECT ug.dept_id FROM usr_global ug WHERE ug.user_id=?)"
		+ "    UNION ALL"
		+ "    SELECT dg.dept_id, dg.sv_id, dg.rep_f, dg.box_f, dg.recv_box_f, dg.audit_f"
		+ ", dg.log_make_f, dg.inke_dept_f, dg.in_controller_f, dg.out_controller_f, dg.report_control_f"
		+ ", dg.law_control_f, dg.def_flow_end_f, dg.dept_name, dg.dept_code, dg.abbreviation"

		+ ", dg.abbreviation2, dg.sender1, dg.sender2, dg.dept_name2"
		+ ", dg.par_id, dg.seq, dg.compliance_f, dg.status "
		+ "      FROM dept_global dg, cte_up_dept_global cdg"
		+ "     WHERE cdg.par_id = dg.dept_id)";

	/**
	 * Returns only the dept_id of those rows, among the user's department and its ancestors, that
	 * meet cond. The single ? is the user id, which the scalar subquery turns into
	 * usr_global.dept_id. An unknown user makes the anchor compare with NULL, so no rows come
	 * back.
	 */
	private static String SQL_DS_GET_PID_BY_FLAG_USER(String cond) {
		StringBuffer strSql = new StringBuffer();
		strSql.append(CTE_UP_DEPT_GLOBAL_BY_USERID).append(" SELECT dg.dept_id")
			.append("   FROM cte_up_dept_global dg")
			.append("  WHERE ").append(cond);
		return strSql.toString();
	}

	/**
	 * 부서 기준으로 조건에 맞는 상위 부서 ID를 찾는 SQL.
	 * 
	 * @param cond
	 * @return
	 */
	private static String SQL_DS_GET_PID_BY_FLAG_DEPT(String cond) {
		// Same shape as SQL_DS_GET_PID_BY_FLAG_USER, but the walk starts at the bound department
		// id itself, so that department is tested by cond along with its ancestors.
		StringBuffer strSql = new StringBuffer();
		strSql.append(CTE_UP_DEPT_GLOBAL).append(" SELECT dg.dept_id")
			.append("   FROM cte_up_dept_global dg")
			.append("  WHERE ").append(cond);
		return strSql.toString();
	}

	// ======
	// MSSQLServer2005 에서는 LEFT JOIN 문법과 CTE(Common Table Expression) 문법을 지원함.
	// ======
	private static String SQL_DS_GET_USER_LIST_SUBTREE =
		CTE_DN_DEPT_GLOBAL
		+ " SELECT u.user_id,u.sv_id,u.audit_f,u.log_make_f,u.in_controller_f,u.out_controller_f"
		+ ",u.signer_f,u.report_control_f,u.law_control_f,u.abs_f,u.alias,u.name"
		+ ",u.emp_code,u.sec_level,u.dept_name,u.dept_id,u.seq,u.pos_id"
		+ ",p.pos_name,u.duty_name,p.sanc_level, r.rank_name,u.compliance_f"
		+ "   FROM usr_global u"
		+ "        LEFT OUTER JOIN rank r"
		+ "          ON u.rank_id = r.rank_id, pos p"
		+ "  WHERE u.mngr_type = 0" //일반사용자만
		+ "    AND u.pos_id = p.pos_id"//직위  
		+ "    AND u.status <> " + "4"//일시삭제 제외
		// 삭제조직 인원 제외
		+ "    AND u.dept_id IN (SELECT dg.dept_id"
		+ "                        FROM cte_dn_dept_global dg)";
	
	/**
	 * Differs from SQL_DS_GET_USER_LIST_SUBTREE only in taking duty_name from a LEFT JOIN on duty
	 * by user_id. A user with several duty rows therefore appears once per row, and a user with
	 * none gets a null duty_name. Both keep only users with mngr_type 0 and status other than 4
	 * whose dept_id lies in the base department's subtree.
	 */
	private static String SQL_DS_GET_USER_LIST_SUBTREE_TYPE1 =
		CTE_DN_DEPT_GLOBAL
		+ " SELECT u.user_id,u.sv_id,u.audit_f,u.log_make_f,u.in_controller_f,u.out_controller_f"
		+ ",u.signer_f,u.report_control_f,u.law_control_f,u.abs_f,u.alias,u.name"
		+ ",u.emp_code,u.sec_level,u.dept_name,u.dept_id,u.seq,u.pos_id"
		+ ",p.pos_name,du.duty_name,p.sanc_level, r.rank_name,u.compliance_f"
		+ "   FROM usr_global u"
		+ "        LEFT OUTER JOIN rank r"
		+ "          ON u.rank_id = r.rank_id"
		+ "        LEFT OUTER JOIN duty du"
		+ "          ON u.user_id = du.user_id, pos p"
		+ "  WHERE u.mngr_type = 0" //일반사용자만
		+ "        AND u.pos_id = p.pos_id"  //직위
		+ "        AND u.status <> " + "4" //일시삭제 제외
		// 삭제조직 인원 제외
		+ "        AND u.dept_id IN (SELECT dg.dept_id"
		+ "                            FROM cte_dn_dept_global dg)";
	

	// ======
	// 상위 부서들의 사용자 리스트를 가져오는 SQL
	// ======
	private static String SQL_DS_GET_USER_LIST_UPWARD =
		CTE_UP_DEPT_GLOBAL
		+ " SELECT u.user_id,u.sv_id,u.audit_f,u.log_make_f,u.in_controller_f,u.out_controller_f"
		+ ",u.signer_f,u.report_control_f,u.law_control_f,u.abs_f,u.alias,u.name"
		+ ",u.emp_code,u.sec_level,u.dept_name,u.dept_id,u.seq,u.pos_id"
		+ ",p.pos_name,u.duty_name,p.sanc_level, r.rank_name,u.compliance_f"
		+ "   FROM usr_global u"
		+ "        LEFT OUTER JOIN rank r"
		+ "          ON u.rank_id = r.rank_id, pos p"
		+ "  WHERE u.mngr_type = 0" //일반사용자만
		+ "    AND u.pos_id = p.pos_id"//직위  
		+ "    AND u.status <> " + "4"//일시삭제 제외
		// 삭제조직 인원 제외
		+ "    AND u.dept_id IN (SELECT dg.dept_id"
		+ "                        FROM cte_up_dept_global dg)"
		+ " ORDER BY u.seq";

	/**
	 * Upward counterpart of the TYPE1 subtree query: users of the base department and of every
	 * ancestor, sorted by u.seq alone across all those departments rather than grouped by
	 * department.
	 */
	private static String SQL_DS_GET_USER_LIST_UPWARD_TYPE1 =
		CTE_UP_DEPT_GLOBAL
		+ " SELECT u.user_id,u.sv_id,u.audit_f,u.log_make_f,u.in_controller_f,u.out_controller_f"
		+ ",u.signer_f,u.report_control_f,u.law_control_f,u.abs_f,u.alias,u.name"
		+ ",u.emp_code,u.sec_level,u.dept_name,u.dept_id,u.seq,u.pos_id"
		+ ",p.pos_name,du.duty_name,p.sanc_level, r.rank_name,u.compliance_f"
		+ "   FROM usr_global u"
		+ "        LEFT OUTER JOIN rank r"
		+ "          ON u.rank_id = r.rank_id"
		+ "        LEFT OUTER JOIN duty du"
		+ "          ON u.user_id = du.user_id, pos p"
		+ "  WHERE u.mngr_type = 0" // 일반사용자만
		+ "        AND u.pos_id = p.pos_id"//직위
		+ "        AND u.status <> " + "4" // 일시삭제 제외
		// 삭제조직 인원 제외
		+ "        AND u.dept_id IN (SELECT dg.dept_id"
		+ "                            FROM cte_up_dept_global dg)"
		+ " ORDER by u.seq";
	/**
	 * Returns usr_auth rows (user_id, rel_id, auth) with auth S1 or S3 whose rel_id is the base
	 * department or one of its ancestors. The columns differ from the user lists, so scope 7
	 * results are read with getUserIdPairs.
	 */
	private static String SQL_DS_GET_USER_LIST_UPWARD2 =
	        CTE_UP_DEPT_GLOBAL
	        + " SELECT ua.user_id, ua.rel_id, ua.auth"
	        + "   FROM USR_AUTH ua"
	        + "   WHERE (ua.AUTH = 'S1' OR ua.AUTH = 'S3')"
	        + "     AND ua.rel_id IN (SELECT dg.dept_id"
	        + "         \t\t\t\t  FROM cte_up_dept_global dg)";  

	// ======
	// 작성/수신시행기관명(완성,기안,협조,공람) 조회하는 SQL
	// ======
	private static String SQL_DS_GET_REP_DEPT_NAME_USER =
		CTE_UP_DEPT_GLOBAL_BY_USERID
		+ " SELECT TOP ( 1 ) dg.dept_id, dg.dept_name"
		+ "   FROM cte_up_dept_global dg"
		+ "  WHERE dg.rep_f = '1' "
		+ "    AND dg.status <> " + "4";

	/**
	 * Keeps one row, through TOP (1), among the base department and its ancestors that has rep_f
	 * '1' and status other than 4. The _USER variant above does the same, starting from the user's
	 * own department.
	 */
	private static String SQL_DS_GET_REP_DEPT_NAME_DEPT =
		CTE_UP_DEPT_GLOBAL
		+ " SELECT TOP ( 1 ) dg.dept_id, dg.dept_name"
		+ "   FROM cte_up_dept_global dg"
		+ "  WHERE dg.rep_f = '1' "
		+ "    AND dg.status <> " + "4";

	/**
	 * Returns every qualifying ancestor row with the full 24 department columns; getRepDeptInfo
	 * reads only the first one.
	 */
	public static String SQL_DS_GET_REP_DEPT_INFO =
		CTE_UP_DEPT_GLOBAL
		+ " SELECT dg.dept_id, dg.sv_id, dg.rep_f, dg.box_f, dg.recv_box_f, dg.audit_f"
		+ ", dg.log_make_f, dg.inke_dept_f, dg.in_controller_f, dg.out_controller_f, dg.report_control_f"
		+ ", dg.law_control_f, dg.def_flow_end_f, dg.dept_name, dg.dept_code, dg.abbreviation"

		+ ", dg.abbreviation2, dg.sender1, dg.sender2, dg.dept_name2"
		+ ", dg.par_id, dg.seq, dg.compliance_f, dg.status "
		+ "   FROM cte_up_dept_global dg"
		+ "  WHERE dg.rep_f = '1' "
		+ "    AND dg.status <> " + "4";

	/**
	 * Fills depts with departments whose dept_name equals name exactly, with no wildcard matching.
	 * With useinternaldept off, name is the only bound parameter and hsBaseID is unused.
	 */
	public int getDeptListByName(TManagerIF tm, HS_ID hsBaseID, String name, List depts) {

		int rc = 3000;
		ResultSet rs = null;

		PreparedStatement pstmt = null;
		try {

			Connection cn = tm.getConnection();

			if(!useinternaldept) {
				pstmt = cn.prepareStatement(SQL_DS_GET_DEPT_LIST_BY_NAME);
				pstmt.setString(1, name);
			} else {
				// CTE의 기준 부서 파라미터가 부서명 파라미터보다 앞에 있음
				pstmt = cn.prepareStatement(SQL_DS_GET_INTERNAL_DEPT_LIST_BY_NAME);
				// The internal query climbs from this id to one ancestor with rep_f '1' and status
				// other than 4, then walks down that ancestor's subtree. The name is therefore
				// matched only inside that subtree, again excluding status 4.
				pstmt.setString(1, hsBaseID.toOrgString());
				pstmt.setString(2, name);
			}
			rs = pstmt.executeQuery();
			rc = getDepts(rs, depts);
		}
		catch (SQLException e) {
			// The vendor error code is offset by 20000, so SQL Server error 208 comes back as
			// 20208. This keeps database failures apart from the 3000 used for other exceptions.
			rc = 20000 + e.getErrorCode();
			logger.error(new StringBuffer().append("[MssqlOrgFindDAO]getDeptListByName error(").append(name)
				.append(')').toString(), e);
		}
		catch (Exception ex) {
			rc = 3000;
			logger.error(new StringBuffer().append("[MssqlOrgFindDAO]getDeptListByName error(").append(name)
				.append(')').toString(), ex);
		}
		finally {

			tm.closeConnection(rs, pstmt);
		}

		return rc;
	}

	/**
	 * Scope 1 uses the inherited one-level SQL, scope 2 the subtree CTE and scope 3 the ancestor
	 * chain. Each takes the base id as its only parameter.
	 */
	public int getDeptList(TManagerIF tm, short scope, HS_ID hsBaseID, List depts) {

		int rc = 0;
		ResultSet rs = null;

		PreparedStatement pstmt = null;
		String sql = "";
		try {

			Connection cn = tm.getConnection();
			
			switch (scope) {
				case 1 :
					sql = SQL_DS_GET_DEPT_LIST_ONELEVEL;
					pstmt = cn.prepareStatement(sql);
					break;
				case 2 :
					// 하부 조직도를 위한 SQL (MSSQLServer 2005는 CTE 문법 지원함)
					sql = SQL_DS_GET_DEPT_LIST_SUBTREE;
					pstmt = cn.prepareStatement(sql);
					break;
				case 3 :
					sql = SQL_DS_GET_DEPT_LIST_UPWARD;
					pstmt = cn.prepareStatement(sql);
					break;
				default :
					rc = 1225;
					break;
			}
			
			// Binds the base id as an org string to the single placeholder of whichever query the
			// switch chose.
			pstmt.setString(1, hsBaseID.toOrgString());

			rs = pstmt.executeQuery();
			rc = getDepts(rs, depts);
		}
		catch (SQLException e) {
			rc = 20000 + e.getErrorCode();
			// The exception is appended as text rather than passed to the logger, so only its
			// toString is logged, not the stack trace.
			logger.error(new StringBuffer().append("[MssqlOrgFind]getDeptList Error").append(sql).toString());
			logger.error(new StringBuffer().append("[MssqlOrgFind]getDeptList Error(").append(scope).append(':')
				.append(hsBaseID.toString()).append(')').toString());
			logger.error(new StringBuffer().append("[MssqlOrgFind]getDeptList Error").append(e).toString());
		}
		catch (Exception ex) {
			rc = 3000;
			logger.error(new StringBuffer().append("[MssqlOrgFind]getDeptList Error").append(sql).toString());
			logger.error(new StringBuffer().append("[MssqlOrgFind]getDeptList Error(").append(scope).append(':')
				.append(hsBaseID.toString()).append(')').toString());
			logger.error(new StringBuffer().append("[MssqlOrgFind]getDeptList Error").append(ex).toString());
		}
		finally {

			tm.closeConnection(rs, pstmt);
		}

		return rc;
	}

	/**
	 * 부서정보와 사용자정보에 대하여 탐색 범위 정보와 조건정보에 따라
	 * 부서정보를 검색한다.
	 * 
	 */
	public int getDeptList(TManagerIF tm, short scope, int flag, HS_ID hsBaseID, List depts) {

		int rc = 0;
		ResultSet rs = null;

		PreparedStatement pstmt = null;
		// cond is SQL text from getCondition that is spliced into the statement, not bound. Each
		// flag therefore yields different statement text, and only the base id remains a
		// placeholder.
		String cond = getCondition(flag);

		String sql = "";
		try {

			Connection cn = tm.getConnection();
			switch (scope) {
				case 1 :
					sql = SQL_DS_GET_DEPT_LIST_ONELEVEL(cond);
					pstmt = cn.prepareStatement(sql);
					break;
				case 2 :
					sql = SQL_DS_GET_DEPT_LIST_SUBTREE(cond);
					pstmt = cn.prepareStatement(sql);
					break;
				case 3 :
					sql = SQL_DS_GET_DEPT_LIST_UPWARD(cond);
					pstmt = cn.prepareStatement(sql);
					break;
				// 사내 공유조직에 대한 부서 리스트 조회 
				case 5 :
					// Scope 5 without internal departments uses SQL_DS_GET_DEPT_LIST_ALL(cond),
					// and nothing is bound for it below. With internal departments, the list is
					// the representative ancestor's subtree, filtered to status other than 4 and
					// then by cond, and the base id is needed.
					if(!useinternaldept) {
				    sql = SQL_DS_GET_DEPT_LIST_ALL(cond);
					  pstmt = cn.prepareStatement(sql);
					} else {
					  // 사내/외부 시행리스트 설정에 따라 SQL 변경
					  sql = CTE_UP_DN_DEPT_GLOBAL
					    + " SELECT dg.dept_id, dg.sv_id, dg.rep_f, dg.box_f, dg.recv_box_f, dg.audit_f"
					    + ", dg.log_make_f, dg.inke_dept_f, dg.in_controller_f, dg.out_controller_f, dg.report_control_f"
					    + ", dg.law_control_f, dg.def_flow_end_f, dg.dept_name, dg.dept_code, dg.abbreviation"

					    + ", dg.abbreviation2, dg.sender1, dg.sender2, dg.dept_name2"
					    + ", dg.par_id, dg.seq, dg.compliance_f, dg.status "
					    + "   FROM cte_dn_dept_global dg"
					    + "  WHERE dg.status <> " + "4"
					    + "    AND " + cond;
					  pstmt = cn.prepareStatement(sql);
					}
					break;
				default :
					rc = 1225;
					break;
			}
			// Binds the base id in every case except scope 5 with useinternaldept false. Example:
			// scope 5 with true binds it, scope 5 with false skips it, and scope 2 binds it either
			// way.
			if(!(!useinternaldept && scope == 5)) {
			    pstmt.setString(1, hsBaseID.toOrgString());
			}
			rs = pstmt.executeQuery();
			rc = getDepts(rs, depts);
		}
		catch (SQLException e) {
			rc = 20000 + e.getErrorCode();
			logger.error(new StringBuffer().append("[MssqlOrgFind]getDeptList Error(").append(hsBaseID.toOrgString())
				.append(')').toString(), e);
		}
		catch (Exception ex) {
			rc = 3000;
			logger.error(new StringBuffer().append("[MssqlOrgFind]getDeptList Error(").append(hsBaseID.toOrgString())
				.append(')').toString(), ex);
		}
		finally {

			tm.closeConnection(rs, pstmt);
		}

		return rc;
	}

	/**
	 * 조건에 맞는 상위 부서 ID를 찾아 hsPID에 설정한다.
	 * 
	 * @param tm
	 * @param flag
	 * @param hsID
	 * @param hsPID
	 */
	public int getParentIDByFlag(TManagerIF tm, int flag, HS_ID hsID, HS_ID hsPID) {

		int rc = 0;
		ResultSet rs = null;
		PreparedStatement pstmt = null;
		try {
			Connection cn = tm.getConnection();

			// isUserID picks the CTE anchor: the walk starts at the user's department for a user
			// id and at the department itself otherwise. Either way the one ? takes
			// hsID.toOrgString().
			pstmt =
				cn.prepareStatement((hsID.isUserID())
					? SQL_DS_GET_PID_BY_FLAG_USER(getCondition(flag))
					: SQL_DS_GET_PID_BY_FLAG_DEPT(getCondition(flag)));
			pstmt.setString(1, hsID.toOrgString());

			rs = pstmt.executeQuery();
			// Only the first returned row is used. With no match, hsPID is left as passed and rc
			// stays 0, so rc alone does not tell "not found" from success. ulSupID gets the fixed
			// 65537 that getRepDeptName also sets, and ulID gets dept_id parsed as an int. A
			// non-numeric value throws NumberFormatException, which is not caught here.
			if (rs.next()) {
				hsPID.ulSupID = 65537;
				hsPID.ulID = Integer.parseInt(rs.getString("dept_id"));
			}
		}
		catch (SQLException e) {
			rc = 20000 + e.getErrorCode();
			logger.error(new StringBuffer().append("[MssqlOrgFindDAO]getParentIDByFlag error(").append(flag)
				.append(':').append(hsID.toString()).append(')').toString(), e);
		}
		finally {
			tm.closeConnection(rs, pstmt);
		}

		return rc;
	}

	/**
	 * Mirrors getDeptListByName for users with an exact u.name match. In internal mode it searches
	 * only active users of the base's representative subtree. That query returns '' as rank_name
	 * because it does not join rank. Only SQLException is caught; other exceptions propagate after
	 * finally runs.
	 */
	public int getUserListByName(TManagerIF tm, HS_ID hsBaseID, String name, List users) {

		int rc = 0;
		ResultSet rs = null;

		PreparedStatement pstmt = null;
		try {
			Connection cn = tm.getConnection();
			
			if(!useinternaldept) {
				pstmt = cn.prepareStatement(SQL_DS_GET_USER_LIST_BY_NAME);
				pstmt.setString(1, name);
			} else {
				// 사내조직에 대한 사용자 이름으로 찾기 (CTE의 기준 부서 파라미터가 먼저 옴)
				pstmt = cn.prepareStatement(SQL_DS_GET_INTERNAL_USER_LIST_BY_NAME);
				pstmt.setString(1, hsBaseID.toOrgString());
				pstmt.setString(2, name);
			}
			rs = pstmt.executeQuery();
			rc = getUsers(rs, users);
		}
		catch (SQLException e) {
			rc = 20000 + e.getErrorCode();
			logger.error("Error : ", e);
		}
		finally {
			tm.closeConnection(rs, pstmt);
		}

		return rc;
	}

	/**
	 * 조회 범위에 맞는 사용자 리스트 SQL을 반환한다.
	 * 
	 * @param scope
	 * @return 지원하지 않는 범위이면 null
	 */
	private String getQueryStringForUserList(short scope) {
		// Scopes 1 and 6 share the one-level SQL, 2 is the subtree, 3 the ancestor chain and 7 the
		// usr_auth pairs. Any other scope returns null. For 1 to 3, a Sanction/nTypeofDuty value
		// of 0 picks the plain query, and any other value picks the TYPE1 query, which reads
		// duty_name from the duty table.
		switch (scope) {
			case 1:
			case 6:
				return (InitProperty.getProfileInt("Sanction", "nTypeofDuty", 0) == 0)? 
								SQL_DS_GET_USER_LIST_ONELEVEL: 
								SQL_DS_GET_USER_LIST_ONELEVEL_TYPE1;
			case 2:
				return (InitProperty.getProfileInt("Sanction", "nTypeofDuty", 0) == 0)? 
								SQL_DS_GET_USER_LIST_SUBTREE: 
								SQL_DS_GET_USER_LIST_SUBTREE_TYPE1;
			case 3:
				return (InitProperty.getProfileInt("Sanction", "nTypeofDuty", 0) == 0)? 
								SQL_DS_GET_USER_LIST_UPWARD: 
								SQL_DS_GET_USER_LIST_UPWARD_TYPE1;

			case 7: return SQL_DS_GET_USER_LIST_UPWARD2; 

			default:return null;
		}
	}

	/**
	 * @param tm
	 * @param scope
	 * @param hsBaseID
	 * @param users
	 */
	public int getUserList(TManagerIF tm, short scope, HS_ID hsBaseID, List users) {

		int rc = 0;
		ResultSet rs = null;
		PreparedStatement pstmt = null;
		String szSql = null;
		try {
			Connection cn = tm.getConnection();
			// A null SQL means an unsupported scope: nothing is prepared, and rc becomes 1225.
			szSql = getQueryStringForUserList(scope);
			if (szSql != null) {
				pstmt = cn.prepareStatement(szSql);

				pstmt.setString(1, hsBaseID.toOrgString());
				rs = pstmt.executeQuery();
				// Scope 7 rows carry only user_id, rel_id and auth, so they go to getUserIdPairs;
				// every other scope yields the full user columns for getUsers.
				if (7 == scope) {
					rc = getUserIdPairs(rs, users);
				} else {
					rc = getUsers(rs, users);
				}
			} else {
				rc = 1225;
			}

		}
		catch (SQLException e) {
			rc = 20000 + e.getErrorCode();
			logger.error("Error : ", e);
		}
		finally {
			tm.closeConnection(rs, pstmt);
		}

		return rc;
	}

	/**
	 * 부서의 작성시행기관명을 찾는다.
	 * 
	 * @param tm
	 * @param hsBaseID
	 * @param hsID
	 * @return
	 */
	public String getRepDeptName(TManagerIF tm, HS_ID hsBaseID, HS_ID hsID) {
		ResultSet rs = null;
		// hsID is zeroed first, so on no match or on any exception the caller gets ulSupID 0, ulID
		// 0 and a null name. Every exception is caught and only logged, so a null return is the
		// only failure signal.
		hsID.ulSupID = 0;
		hsID.ulID = 0;
		String deptName = null;

		PreparedStatement pstmt = null;
		try {
			Connection cn = tm.getConnection();

			// A user id starts the upward walk at that user's department, and a department id
			// starts it at the department itself. In both cases the single ? is the base id.
			pstmt =
				hsBaseID.isUserID() ? cn.prepareStatement(SQL_DS_GET_REP_DEPT_NAME_USER) : cn
					.prepareStatement(SQL_DS_GET_REP_DEPT_NAME_DEPT);

			pstmt.setString(1, hsBaseID.toOrgString());
			rs = pstmt.executeQuery();
			if (rs.next()) {
				hsID.ulSupID = 65537;
				hsID.ulID = Integer.parseInt(rs.getString("dept_id"));
				deptName = rs.getString("dept_name");
			}
		}
		catch (Exception e) {
			logger.error("Error : ", e);
		}
		finally {
			tm.closeConnection(rs, pstmt);
		}

		return deptName;
	}

	/**
	 * @param tm
	 * @param hsBaseID
	 * @param ulFlag
	 * @param users
	 */
	public int getUserListByFlag(TManagerIF tm, HS_ID hsBaseID, int ulFlag, List users) {

		int rc = 0;
		String cond = "";
		ResultSet rs = null;
		PreparedStatement pstmt = null;
		try {
			Connection cn = tm.getConnection();
			String sql = null;
			// Flag groups are tested in order: 0x10, then 0x2000000, then the five approval bits,
			// and only the first group that matches runs. For example, 0x10 | 0x80000 runs the
			// audit-user query. cond is appended to the WHERE clause as text.
			if ((ulFlag & 0x10) != 0) {

				//접수진행함의 대상자 : 접수자 리스트
				cond = " AND u.audit_f = '1'";
				// Outside internal mode, the audit condition goes to the inherited
				// SQL_DS_GET_USERLISTBYFLAG and no parameter is bound here. In internal mode,
				// users are limited to active members of the base id's representative subtree,
				// which needs the base id as parameter 1.
				if(!useinternaldept) {
				    pstmt = cn.prepareStatement(SQL_DS_GET_USERLISTBYFLAG(cond));
				}else {
				  // 사내 공유조직에서 조회하는 경우 사내공유 재귀 쿼리(usr_global과 pos join)를 사용
				  sql =  CTE_UP_DN_DEPT_GLOBAL
              + " SELECT u.user_id,u.sv_id,u.audit_f,u.log_make_f"
              + ",u.in_controller_f,u.out_controller_f,u.signer_f,u.report_control_f"
              + ",u.law_control_f,u.abs_f,u.alias,u.name"
              + ",u.emp_code,u.sec_level,u.dept_name,u.dept_id,u.seq,u.pos_id"
              + ",p.pos_name,u.duty_name,p.sanc_level, '' rank_name,u.compliance_f"
	            + "   FROM cte_dn_dept_global dg, usr_global u, pos p"
	            + "  WHERE dg.status <> " + "4"
	            + "    AND u.dept_id = dg.dept_id"
	            + "    AND u.status <> " + "4"
	            + "    AND p.pos_id = u.pos_id"
	            + cond;
				  pstmt = cn.prepareStatement(sql);
          pstmt.setString(1, hsBaseID.toOrgString()); 
				}
				
			} else if ((ulFlag & 0x2000000) != 0) {
				//참조접수진행함의 대상자 : 위임된 접수자 리스트
				cond = " AND u.compliance_f = '1' AND u.dept_id IN (SELECT d.dept_id                      FROM dept_global d, dept_tree t "
				+"\t\t\t\t\tWHERE d.dept_id = t.dept_id "
				+"\t\t\t\t\t  AND t.par_id IN (select dept_id from dept_global where dept_id in (select par_id from dept_tree where dept_id=? ) and par_id=101))";
				// The condition carries its own ? inside the dept_tree subquery, bound below to
				// the base id. It keeps compliance_f '1' users in departments whose dept_tree
				// parent is itself a dept_tree parent of the base and has dept_global par_id 101.
				pstmt = cn.prepareStatement(SQL_DS_GET_USERLISTBYFLAG(cond));
				if(logger.isDebugEnabled()) {
				    logger.debug("getUserListByFlag hsBaseID.toOrgString()="+hsBaseID.toOrgString()+" sql="+SQL_DS_GET_USERLISTBYFLAG(cond) );
				}
				pstmt.setString(1, hsBaseID.toOrgString());  
			} else if ((ulFlag & 0x80000) != 0
					   || (ulFlag & 0x100000) != 0
			  		|| (ulFlag & 0x200000) != 0
			  		|| (ulFlag & 0x400000) != 0
			  		|| (ulFlag & 0x4000000) != 0 ) {
				//전결요청, 전결대기함, 전결요청반송, 전결반송, 협조대기함의 대상자 : 결재자 리스트
				sql = CTE_UP_DEPT_GLOBAL 
				      + " SELECT u.user_id,u.sv_id,u.audit_f,u.log_make_f"
              + ",u.in_controller_f,u.out_controller_f,u.signer_f,u.report_control_f"
              + ",u.law_control_f,u.abs_f,u.alias,u.name"
              + ",u.emp_code,u.sec_level,u.dept_name,u.dept_id,u.seq,u.pos_id"
              + ",p.pos_name,u.duty_name,p.sanc_level, '' rank_name,u.compliance_f" 
			  	    + "   FROM usr_global u, pos p"
			  	    + "  WHERE u.status <> " + "4"
			  	    + "    AND p.pos_id = u.pos_id"  
			  	    + cond
			  	    + "    AND u.user_id IN ("
              + "\t\t\tSELECT ua.user_id "
          	  + "             FROM usr_auth ua,"
			  				+ "\t\t\t\t   (SELECT TOP ( 1 ) dg.dept_id"
			  	  				+ "                     FROM cte_up_dept_global dg"
			  	  				+ "                    WHERE dg.rep_f = '1'"
			  	  				+ "                      AND dg.status <> '4') dg"
              + "            WHERE ua.rel_id = dg.dept_id"
              + "              AND ua.auth = ?)";


			  	// This query takes one rep_f '1' ancestor (status not 4) of the base department
			  	// through TOP (1). It returns the active users who hold the chosen auth code on
			  	// that department. cond is still empty in this branch, so it adds nothing. auth
			  	// follows the first set bit in test order: 0x80000 Ba, 0x100000 Bb, 0x200000 Bc,
			  	// 0x400000 Bd, 0x4000000 Be. For example, ulFlag 0x300000 gives Bb.
			  	String auth = "";
			  	if( (ulFlag & 0x80000) != 0 ) {
			  	  auth = "Ba";
			  	} else if( (ulFlag & 0x100000) != 0 ) {
			  	  auth = "Bb";
			  	} else if( (ulFlag & 0x200000) != 0 ) {
	          auth = "Bc";
	        } else if( (ulFlag & 0x400000) != 0 ) {
	          auth = "Bd";
	        } else if( (ulFlag & 0x4000000) != 0 ) {
	          auth = "Be";
	        } else {
	          auth = "Be";
	        }
			  	// Parameter 1 is the CTE's base dept id at the start of the text and parameter 2
			  	// the auth code at its end, matching the order in which they appear.
			  	pstmt = cn.prepareStatement(sql);
			  	pstmt.setString(1, hsBaseID.toOrgString());
			  	pstmt.setString(2, auth);
			}

			rs = pstmt.executeQuery();
			
			rc = getUsers(rs, users);
		}
		catch (SQLException e) {
			rc = 20000 + e.getErrorCode();
			logger.error("Error : ", e);
		}
		finally {

			tm.closeConnection(rs, pstmt);
		}

		return rc;
	}


	 /**
	 * 대량문서함이 있는 부서의 트리 정보와 부서 정보를 조회한다.
	 * @param tm
	 * @param hsDeptID HS_ID
	 * @param treeMap Map
	 * @param deptMap
	 * @return
	 */
	public int getDeptMapForPubCabinet(TManagerIF tm, HS_ID hsDeptID, Map treeMap, Map deptMap) {
		if(logger.isDebugEnabled()) {    
		    logger.debug("[MssqlOrgFindDAO.getDeptMapForPubCabinet] START. hsDeptID:"+hsDeptID);
		}
		int rc = 0;
		PreparedStatement pstmt = null;
		ResultSet rs = null;

		String sql = "";
		// Selects departments with status other than 4 that own a folder with ownertype 2,
		// appltype 3 and applid 8010 whose year is one of two bound values. The owner id is
		// matched as a fixed string prefix joined to dept_id with SQL Server's string +. In
		// internal mode the departments come from the base id's representative subtree; otherwise
		// hsDeptID is used only in log text.
		if(useinternaldept) {
		    //사내 공유부서의 대량문서함 조회
		    sql = CTE_UP_DN_DEPT_GLOBAL
		    + " SELECT dg.par_id, dg.dept_id, dg.dept_name, dg.box_f, f.fldrid"
		    +"   FROM cte_dn_dept_global dg, folder f"
		    +"  WHERE dg.status <> " + "4"
		    +"    AND f.ownertype = 2"
		    +"    AND f.appltype = 3"
		    +"    AND f.applid = 8010"
		    +"    AND f.YEAR IN (?, ?)"
		    +"    AND f.ownerid = '00000655370' + dg.dept_id "
		    +"ORDER BY dg.par_id, dg.seq";		  
		}
		else {
			sql = "SELECT dg.par_id, dg.dept_id, dg.dept_name, dg.box_f, f.fldrid " 
				+ " FROM dept_global dg, folder f"
			+ " WHERE dg.status <> '4'"    //삭제된부서 제외
				+ "   AND f.ownerid =  '00000655370' + dg.dept_id"
			+ "   AND f.ownertype = 2 "
			+ "   AND f.appltype = 3 "
			+ "   AND f.applid = 8010 "
			+ "   AND f.year IN (?, ?)"
			+ " ORDER BY dg.par_id, dg.seq ";
		}

		if(logger.isDebugEnabled()) {
		    logger.debug("[MssqlOrgFindDAO.getDeptMapForPubCabinet] alldeptpublic:"+alldeptpublic);
		    logger.debug("[MssqlOrgFindDAO.getDeptMapForPubCabinet] useinternaldept:"+useinternaldept);
		    logger.debug("[MssqlOrgFindDAO.getDeptMapForPubCabinet] sql:"+sql);
		}
    try {
			pstmt = tm.getPreparedStatement(sql);

			// 사내공유 쿼리는 CTE의 기준 부서 파라미터가 년도 파라미터보다 앞에 있음
			if(useinternaldept) {
		    // The bound years are the current year from HDDate and the literal "9999", so folders
		    // filed under either value match.
		    pstmt.setString(1, hsDeptID.toOrgString());
		    pstmt.setString(2, Integer.toString((new HDDate()).getFullYear()));
		    pstmt.setString(3, "9999");
		  }
		  else {
		    pstmt.setString(1, Integer.toString((new HDDate()).getFullYear()));
	      pstmt.setString(2, "9999");  
		  }
			
			rs = pstmt.executeQuery();

			// Rows arrive ordered by par_id and then seq, so siblings are adjacent. idx numbers
			// the siblings from 0 and restarts whenever par_id changes. Example: rows (000000100,
			// 000000201), (000000100, 000000202) give treeMap keys "0000001000" and "0000001001",
			// mapped to those dept ids.
			String prevParID = null;
			int idx = 0;

			String parID = null, deptID = null;
			while (rs.next()) {
				/*
				 String[0]: par_id
				 1: dept_id
				 2: dept_name
				 3: fldrid
				 4: box_f
				 */

				parID = rs.getString("par_id");

				deptID = rs.getString("dept_id");
				// par_id must not be null here, since a null makes equals throw. The generic catch
				// then returns 3000, and the rows read so far are already in both maps.
				if (!parID.equals(prevParID)) {
					idx = 0;
				}
				// The key is parID followed by idx with no separator; par_id is the nine-digit
				// dept id, so parent 000000001 with idx 12 and parent 000000011 with idx 2 give
				// "00000000112" and "0000000112".
				treeMap.put(new StringBuffer().append(parID).append(idx++).toString(), deptID);
				// deptMap maps each dept_id to {par_id, dept_id, dept_name, fldrid, box_f}. A
				// department with folders for both years produces two rows, so its second row
				// overwrites this entry and also takes a second sibling index in treeMap.
				deptMap.put(deptID, new String[] {
					parID,
					deptID,
					rs.getString("dept_name"),
					rs.getString("fldrid"),
					rs.getString("box_f")});
				prevParID = parID;
			}
		}
		catch (SQLException e) {
			rc = 20000 + e.getErrorCode();
			EL.DisplayErrorCode(
				rc,
				new StringBuffer().append("SQLException. szSql:").append(sql).append(", hsDeptID:").append(
					hsDeptID).toString(),
				"[MssqlOrgFindDAO.getDeptMapForPubCabinet]",
				e);
		}
		catch (Exception e) {
			rc = 3000;
			EL.DisplayErrorCode(
				rc,
				new StringBuffer().append("SQLException. szSql:").append(sql).append(", hsDeptID:").append(
					hsDeptID).toString(),
				"[MssqlOrgFindDAO.getDeptMapForPubCabinet]",
				e);
		}
		finally {
			tm.closeConnection(rs, pstmt);
		}

		if(logger.isDebugEnabled()) {    
   	    logger.debug("[MssqlOrgFindDAO.getDeptMapForPubCabinet] END. treeMap:"+treeMap.size()+", deptMap:"+deptMap.size());
   	}
		return rc;
	}

	 /**
	 * 부서의 시행기관을 찾는다.
	 * 
	 * @param tm
	 * @param hsDeptID
	 * @param repDeptInfo
	 * @return
	 */
	public int getRepDeptInfo(TManagerIF tm, HS_ID hsDeptID, Dept repDeptInfo) {
		if(logger.isDebugEnabled()) {
		    logger.debug(new StringBuffer().append("[MssqlOrgFindDAO.getRepDeptID] START. hsDeptID:")
	            .append(hsDeptID)
	            .toString());
		}

		int rc = 0;

		ResultSet rs = null;
		PreparedStatement pstmt = null;
		
		try {
			// The department id anchors the upward walk, so the department is tested along with
			// its ancestors. getDept copies only the first returned row into repDeptInfo; with no
			// row, rc stays 0 and repDeptInfo is untouched.
			pstmt = tm.getPreparedStatement(SQL_DS_GET_REP_DEPT_INFO);
			// MSSQLServer 2005의 CTE 문법을 사용하여 부서 조직도를
			// 반환 후 상위로 되돌아가 시행기관을 찾는다.
			pstmt.setString(1, hsDeptID.toOrgString());
			rs = pstmt.executeQuery();
			if (rs.next()) {
				rc = getDept(rs, repDeptInfo);
				
			}
		}
		catch (SQLException e) {
			rc = 20000 + e.getErrorCode();
			EL.DisplayErrorCode(
				rc,
				new StringBuffer().append("SQLException. hsDeptID:")
						.append(hsDeptID)
						.append(", szSql:").append(SQL_DS_GET_REP_DEPT_INFO).toString(), 
				"[MssqlOrgFindDAO.getRepDeptID] ",
				e);
		}
		catch (Exception e) {
			rc = 3000;
			EL.DisplayErrorCode(
				rc,
				new StringBuffer().append("Exception. hsDeptID:")
						.append(hsDeptID)
						.append(", szSql:").append(SQL_DS_GET_REP_DEPT_INFO).toString(), 
				"[MssqlOrgFindDAO.getRepDeptID] ",
				e);
		}
		finally {

			tm.closeConnection(rs, pstmt);
			// Logged in finally, so it also runs after an error and prints repDeptInfo as it
			// stands at that point.
			if(logger.isDebugEnabled()) {
			    logger.debug(new StringBuffer().append("[MssqlOrgFindDAO.getRepDeptID] END. hsRepDeptID:")
	        .append(repDeptInfo)
	        .toString());
			}
		}

		return rc;
	}

	/**
	 *  유효하지 않은 결재선관련 사용자를 제외한 사용자 리스트를 가져온다. 
	 * @param tm
	 * @param scope
	 * @param hsTmpID
	 * @param users
	 * @return
	 */
	public int getUserListWithoutIrregularMember(TManagerIF tm, short scope, HS_ID hsTmpID, ArrayList users) {
		if(logger.isDebugEnabled()) {
		    logger.debug(new StringBuffer().append("[MssqlOrgFindDAO.getUserListWithoutIrregularMember] START. hsTmpID:")
	            .append(hsTmpID)
	            .append(", scope:")
	            .append(scope)
	            .toString());
		}

		int rc = 0;
		
		PreparedStatement pstmt = null;
		ResultSet rs = null;
		try {
			// Uses the same scope-to-SQL mapping and row mappers as getUserList, but takes the
			// statement from tm.getPreparedStatement and reports SQL errors through
			// EL.DisplayErrorCode. Only SQLException is caught.
			String szSql = getQueryStringForUserList(scope);
			if (szSql != null) {
				pstmt = tm.getPreparedStatement(szSql);
				pstmt.setString(1, hsTmpID.toOrgString());
				rs = pstmt.executeQuery();
				if (7 == scope) {
					rc = getUserIdPairs(rs, users);
				} else {
					rc = getUsers(rs, users);
				}
			} else {
				rc = 1225;
			}
		}
		catch (SQLException e) {
			rc = 20000 + e.getErrorCode();
			EL.DisplayErrorCode(rc, 
					new StringBuffer().append("SQLException. hsTmpID:").append(hsTmpID).toString(), 
					"[MssqlOrgFindDAO.getUserListWithoutIrregularMember]", e);
		}
		
		finally {
			tm.closeConnection(rs, pstmt);
		}
		if(logger.isDebugEnabled()) {            
            // users is read after the statement is released, so the count includes rows this call
            // added plus any the list already held.
            logger.debug(new StringBuffer().append("[MssqlOrgFindDAO.getUserListWithoutIrregularMember] END. rc:")
            .append(rc).append(", user count : ").append(users.size())
            .toString());
        }
		return rc;
	}
}
