/*
 * Looks up organization data for approvals and the directory: departments, users, positions,
 * ranks, UCORG units, department stamps, groups and their members, usr_auth rights, absences and
 * holidays. The SQL lives in static fields and builder methods, much of it Oracle-style
 * hierarchical CONNECT BY queries over dept_global. Two static blocks run in source order. The
 * first reads configuration that later field initializers splice into SQL text, and the second
 * fills the query fields declared without initializers. Each public finder gets a statement from a
 * TManagerIF, binds parameters and passes the ResultSet to a row mapper such as getDept, getUser,
 * getGroup or getMember, which fills caller-supplied objects and lists. The usual result is an int
 * code: 0 for success, 20000 plus the vendor code for an SQLException, and 3000 or another fixed
 * code for other failures, with closeConnection called in finally.
 */
package com.hs.gw.org.dao;

import com.hs.frmwk.adapters.crypt.Crypt;
import com.hs.frmwk.hnet.HNetMarshalArrayList;
import com.hs.frmwk.hnet.IntHolder;
import com.hs.frmwk.hnet.ObjectHolder;
import com.hs.frmwk.hnet.StringHolder;
import com.hs.frmwk.hrmi.ConnectionSourceRepository;
import com.hs.frmwk.util.PropUtils;
import com.hs.gw.GWConstants;
import com.hs.gw.TaskFailException;
import com.hs.gw.appr.info.AbsenceInfo;
import com.hs.gw.appr.info.AnniversInfo;
import com.hs.gw.appr.info.ParticipantInfo;
import com.hs.gw.common.HDDate;
import com.hs.gw.common.HS_ID;
import com.hs.gw.common.InitProperty;
import com.hs.gw.common.dao.DAOFactory;
import com.hs.gw.common.dao.util.DAOUtil;
import com.hs.gw.common.log.EL;
import com.hs.gw.org.consts.DsConstants;
import com.hs.gw.org.info.Dept;
import com.hs.gw.org.info.Group;
import com.hs.gw.org.info.Login;
import com.hs.gw.org.info.Member;
import com.hs.gw.org.info.Position;
import com.hs.gw.org.info.StampInfo;
import com.hs.gw.org.info.UcorgInfo;
import com.hs.gw.org.info.User;
import com.hs.gw.org.info.UserAuthInfo;
import com.hs.gw.org.info.UserInfo;
import com.hs.gw.service.fldr.info.DeptFldrInfo;
import com.hs.gw.service.tmanager.TManagerFactory;
import com.hs.gw.service.tmanager.TManagerIF;
import com.hs.gw.util.StringUtils;

import java.io.File;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.text.DecimalFormat;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.StringTokenizer;

import org.apache.log4j.Logger;

/**
 * Holds the SQL text for organization lookups; a few query strings are assigned in the static
 * blocks below.
 */
public class AnsiOrgFindDAO implements OrgFindDAOIF, DsConstants {
	static Logger logger = Logger.getLogger(AnsiOrgFindDAO.class);
    
    /**
     * Read once by the first static block. When true, the name searches for departments and users,
     * the audit-flag user search, scope 5 department lists and the public-cabinet map are limited
     * to the subtree under the nearest representative department (rep_f = '1') found by walking up
     * from the caller's base department. The internal variants of those queries take the base
     * department as an extra bind parameter.
     */
    public static boolean useinternaldept = false;
    /**
     * Loaded from jhoms.approval.alldeptpublic with true as the value passed to PropUtils as the
     * fallback.
     */
    public static boolean alldeptpublic = true;
    
    /**
     * Names the dept_global column that holds a department's charge-dept id. Its text goes
     * straight into SQL_DS_GET_CHARGEDEPT when that field is initialized. Static blocks and field
     * initializers run in source order, so the block above sets this value before that happens.
     */
    public static String chargedeptcolumn = null;

/**
 * SQL text for department, user, position, rank, UCORG, stamp, group and holiday
 * lookups. The static initialization loads the configuration properties and builds
 * those queries.
 */

    /* 설정값 로딩: 아래 쿼리 생성 전에 실행되어야 함 */
    static
    {
        // The second argument of each PropUtils call is the value used when the property is not
        // set.
        PropUtils putils = new PropUtils();
        useinternaldept = putils.getBooleanProperty("jhoms.org.useinternaldept", false);
        alldeptpublic = putils.getBooleanProperty("jhoms.approval.alldeptpublic", true);
        // The column name is concatenated into SQL rather than bound, so it must be a plain
        // dept_global column name. Changing it after the class has loaded does not alter the query
        // string that was already built.
        chargedeptcolumn = putils.getProperty("jhoms.approval.chargedeptcolumn", "dept_column10");
    }
    
	/**
	 * Status codes of dept_global and usr_global rows. The queries in this class write the same
	 * numbers inline (status <> 4, <> 8, <> 9) rather than using these constants, so editing a
	 * constant does not change those filters.
	 */
	protected static final String IS_DELETED = "4";
	protected static final String IS_HIDDEN = "8";
	protected static final String IS_NOT_USE_APPROVAL = "9";
	
 	/**
 	 * Column list in the fixed 23-column order that getUser and getUserFlag read by position: 1
 	 * user_id, 2 sv_id, 3 to 10 the flag columns, 11 alias, 12 name, 13 emp_code, 14 sec_level, 15
 	 * dept_name, 16 dept_id, 17 seq, 18 pos_id, 19 pos_name, 20 duty_name, 21 sanc_level, 22
 	 * rank_name, 23 compliance_f. The '' rank_name literal keeps position 22 filled when no rank
 	 * table is joined.
 	 */
 	protected static final String m_colU = 
    "u.user_id,u.sv_id,u.audit_f,u.log_make_f,u.in_controller_f,u.out_controller_f,u.signer_f,u.report_control_f,u.law_control_f,u.abs_f,u.alias,u.name,u.emp_code,u.sec_level," +
    "u.dept_name,u.dept_id,u.seq,u.pos_id,p.pos_name,u.duty_name,p.sanc_level, '' rank_name,u.compliance_f"; 	
 	
 	/**
 	 * Same layout, but rank_name comes from the rank table, so the enclosing query must alias rank
 	 * as r.
 	 */
 	protected static final String m_colU_TYPE2 = 
 	    "u.user_id,u.sv_id,u.audit_f,u.log_make_f,u.in_controller_f,u.out_controller_f,u.signer_f,u.report_control_f,u.law_control_f,u.abs_f,u.alias,u.name,u.emp_code,u.sec_level," +
 	    "u.dept_name,u.dept_id,u.seq,u.pos_id,p.pos_name,u.duty_name,p.sanc_level, r.rank_name,u.compliance_f"; 
 	    
 	/**
 	 * Same layout, with duty_name taken from a duty table aliased du instead of u.duty_name. This
 	 * matches the *_TYPE1 queries, which join duty as du.
 	 */
 	protected static final String m_colU_TYPE1 = 
 		    "u.user_id,u.sv_id,u.audit_f,u.log_make_f,u.in_controller_f,u.out_controller_f,u.signer_f,u.report_control_f,u.law_control_f,u.abs_f,u.alias,u.name,u.emp_code,u.sec_level," +
 		    "u.dept_name,u.dept_id,u.seq,u.pos_id,p.pos_name,du.duty_name,p.sanc_level, r.rank_name,u.compliance_f";
 	
	/**
	 * Department columns in the order shared by the dept queries here. getDept and getDeptFlag
	 * read them by name, so every query that feeds those mappers must select all of them.
	 */
	protected static final String m_colD = 
		"dg.dept_id, dg.sv_id, dg.rep_f, dg.box_f, dg.recv_box_f, dg.audit_f, dg.log_make_f, dg.inke_dept_f, dg.in_controller_f, dg.out_controller_f, " +
		"dg.report_control_f, dg.law_control_f, dg.def_flow_end_f, dg.dept_name, dg.dept_code, dg.abbreviation, dg.abbreviation2, dg.sender1, dg.sender2, dg.dept_name2, " +
		"dg.par_id, dg.seq, dg.compliance_f, dg.status ";
    
    
    /* 로컬 부서 조회 */
    public static String SQL_DS_GET_DEPT = 
        "SELECT dg.dept_id, dg.sv_id, dg.rep_f, dg.box_f, dg.recv_box_f, dg.audit_f, dg.log_make_f, "
      + "dg.inke_dept_f, dg.in_controller_f, dg.out_controller_f, dg.report_control_f, dg.law_control_f, "
      + "dg.def_flow_end_f, dg.dept_name, dg.dept_code, dg.abbreviation, dg.abbreviation2, "
      + "dg.sender1, dg.sender2, dg.dept_name2, dg.par_id, dg.seq, dg.compliance_f, dg.status " 
      + " FROM dept_global dg WHERE dept_id=?";
    /**
     * Same columns as SQL_DS_GET_DEPT, keyed by dept_code. There is no status filter, so a deleted
     * department can still match; getDeptByCode maps only the first row.
     */
    public static String SQL_DS_GET_DEPT_BY_CODE = 
        "SELECT dg.dept_id, dg.sv_id, dg.rep_f, dg.box_f, dg.recv_box_f, dg.audit_f, dg.log_make_f, "
      + "dg.inke_dept_f, dg.in_controller_f, dg.out_controller_f, dg.report_control_f, dg.law_control_f, "
      + "dg.def_flow_end_f, dg.dept_name, dg.dept_code, dg.abbreviation, dg.abbreviation2, "
      + "dg.sender1, dg.sender2, dg.dept_name2, dg.par_id, dg.seq, dg.compliance_f, dg.status " 
      + " FROM dept_global dg WHERE dept_code=?";
    /**
     * Exact dept_name match with no status filter. Every matching row goes to getDepts, so
     * departments with the same name in different branches all come back.
     */
    public static String SQL_DS_GET_DEPT_LIST_BY_NAME = 
        "SELECT dg.dept_id, dg.sv_id, dg.rep_f, dg.box_f, dg.recv_box_f, dg.audit_f, dg.log_make_f, "
      + "dg.inke_dept_f, dg.in_controller_f, dg.out_controller_f, dg.report_control_f, dg.law_control_f, "
      + "dg.def_flow_end_f, dg.dept_name, dg.dept_code, dg.abbreviation, dg.abbreviation2, "
      + "dg.sender1, dg.sender2, dg.dept_name2, dg.par_id, dg.seq, dg.compliance_f, dg.status " 
      + " FROM dept_global dg WHERE dept_name=?";
      
    /**
     * Bind order is the department name, then the base department id. The inner START WITH walks
     * up from the base department, and ROWNUM = 1 keeps the first representative department met on
     * the way. The outer CONNECT BY then walks down from that department. Oracle applies the WHERE
     * filters after the hierarchy is built, so only name matches inside that subtree are returned.
     */
    public static String SQL_DS_GET_INTERNAL_DEPT_LIST_BY_NAME = 
        "SELECT dg.dept_id, dg.sv_id, dg.rep_f, dg.box_f, dg.recv_box_f, dg.audit_f, dg.log_make_f, "
      + "dg.inke_dept_f, dg.in_controller_f, dg.out_controller_f, dg.report_control_f, dg.law_control_f, "
      + "dg.def_flow_end_f, dg.dept_name, dg.dept_code, dg.abbreviation, dg.abbreviation2, "
      + "dg.sender1, dg.sender2, dg.dept_name2, dg.par_id, dg.seq, dg.compliance_f, dg.status " 
      + " FROM dept_global dg WHERE dept_name=? "
      + "  AND status <> 4"
      + "\tCONNECT BY PRIOR dept_id = par_id"
      + "\tSTART WITH dept_id = "
      + "\t  (SELECT dept_id FROM dept_global WHERE rep_f = '1' AND ROWNUM = 1 AND status <> 4"
      + "\t   CONNECT BY PRIOR par_id = dept_id"
      + "\t   START WITH dept_id = ?)";
    /**
     * Resolves one step of a path for getDeptByFullName: the child of par_id whose name matches.
     * par_id is bound first and the name second.
     */
    private static String SQL_DS_GET_DEPT_BY_NAME_AND_PID = 
        "SELECT dept_id FROM dept_global where par_id=? AND dept_name=?";

    /**
     * Direct children of the bound department, skipping status 4 and status 9 rows, in seq order.
     */
    public static String SQL_DS_GET_DEPT_LIST_ONELEVEL =
        "SELECT dg.dept_id, dg.sv_id, dg.rep_f, dg.box_f, dg.recv_box_f, dg.audit_f, dg.log_make_f, "
      + "dg.inke_dept_f, dg.in_controller_f, dg.out_controller_f, dg.report_control_f, dg.law_control_f, "
      + "dg.def_flow_end_f, dg.dept_name, dg.dept_code, dg.abbreviation, dg.abbreviation2, "
      + "dg.sender1, dg.sender2, dg.dept_name2, dg.par_id, dg.seq, dg.compliance_f, dg.status "
      + " FROM dept_global dg WHERE par_id=? AND status <> 4 AND status <> 9 ORDER BY seq";
    
    /**
     * DAOUtil.getNVLSql supplies the database's null-replacement function, so a null dept_column1
     * comes back as the fixed fallback text rather than SQL NULL.
     */
    private static String SQL_DS_GET_SUBDEPT_LDAPCODE = "SELECT "+ DAOUtil.getNVLSql() +"(dept_column1,'0000000/0000000') FROM dept_global WHERE dept_id = ?";

    /**
     * Self-join where d is the bound department and c is the department whose id is stored in d's
     * configured charge column. No row means that column is empty or points at a department that
     * does not exist.
     */
    private static String SQL_DS_GET_CHARGEDEPT = "SELECT c.dept_id,c.dept_name FROM dept_global c, dept_global d WHERE d."+ chargedeptcolumn +"=c.dept_id and d.dept_id = ? ";      
    
    /**
     * Walks down from the bound department. The start row comes first, followed by all its
     * descendants whatever their status.
     */
    public static String SQL_DS_GET_DEPT_LIST_SUBTREE =
        "SELECT dg.dept_id, dg.sv_id, dg.rep_f, dg.box_f, dg.recv_box_f, dg.audit_f, dg.log_make_f, "
        + "dg.inke_dept_f, dg.in_controller_f, dg.out_controller_f, dg.report_control_f, dg.law_control_f, "
        + "dg.def_flow_end_f, dg.dept_name, dg.dept_code, dg.abbreviation, dg.abbreviation2, "
        + "dg.sender1, dg.sender2, dg.dept_name2, dg.par_id, dg.seq, dg.compliance_f, dg.status "
        + " FROM dept_global dg CONNECT BY PRIOR dept_id=par_id START WITH dept_id=?";
    /**
     * Walks up from the bound department to the root. The start row comes first and each parent
     * follows it; the (strCond) builder variant keeps the same order.
     */
    public static String SQL_DS_GET_DEPT_LIST_UPWARD =
        "SELECT dg.dept_id, dg.sv_id, dg.rep_f, dg.box_f, dg.recv_box_f, dg.audit_f, dg.log_make_f, "
      + "dg.inke_dept_f, dg.in_controller_f, dg.out_controller_f, dg.report_control_f, dg.law_control_f, "
      + "dg.def_flow_end_f, dg.dept_name, dg.dept_code, dg.abbreviation, dg.abbreviation2, "
      + "dg.sender1, dg.sender2, dg.dept_name2, dg.par_id, dg.seq, dg.compliance_f, dg.status "
      + " FROM dept_global dg CONNECT BY PRIOR par_id=dept_id START WITH dept_id=?";
    
      
    /**
     * MessageFormat treats single quotes as quoting marks, so the quoted '4' and '9' come out as a
     * bare 4 and 9 after formatting, and any literal quote added to this pattern must be doubled.
     * {0} is replaced by an extra condition, and the par_id ? is still bound afterwards.
     */
    public static MessageFormat SQL_DS_GET_DEPT_LIST_ONELEVEL_MF =
        new MessageFormat(
            "SELECT dg.dept_id, dg.sv_id, dg.rep_f, dg.box_f, dg.recv_box_f, dg.audit_f, dg.log_make_f, "
          + "dg.inke_dept_f, dg.in_controller_f, dg.out_controller_f, dg.report_control_f, dg.law_control_f, "
          + "dg.def_flow_end_f, dg.dept_name, dg.dept_code, dg.abbreviation, dg.abbreviation2, "
          + "dg.sender1, dg.sender2, dg.dept_name2, dg.par_id, dg.seq, dg.compliance_f, dg.status "
          + "FROM dept_global dg WHERE par_id=? AND status <> '4' AND status <> '9' AND {0} "
          + " ORDER BY seq");
    

    // LDAP 배포시 ucorg 조회
    private static String SEL_UCORG_FOR_LDAP_DIST =
  "SELECT ID,OUFULLNAME,OUNAME,TOPOUCODE,OUCODE,PARENTOUCODE,OULEVEL,OUORDER,FOUSENDOUTDOC," +
  "FOURECEIVEDOC,UCCHIEFTITLE,OUSMTPADDR,OUDOCRECSYMBOL,DN,LEVEL " +
  "  FROM UCORG " +
  " WHERE (TOPOUCODE, PARENTOUCODE) IN " +
  "       (SELECT TOPOUCODE, OUCODE from UCORG WHERE ID = ? " +
  "        UNION ALL SELECT ?, ? FROM dual) " +
  " ORDER BY OUORDER ";

    /* 사용자 정보 조회 */
    public static String SQL_DS_GET_USER_SVID = 
        "SELECT sv_id FROM usr_global WHERE user_id=?";
    /**
     * Server id of a department. getDeptSvID reads it by column name.
     */
    public static String SQL_DS_GET_DEPT_SVID = 
        "SELECT sv_id FROM dept_global WHERE dept_id=?" ;
    /**
     * IP address of a server in sv_list, bound with an int server id.
     */
    public static String SQL_DS_GET_SVIP_SVID = 
        "SELECT ip_addr FROM sv_list WHERE sv_id=?";
    /**
     * This query has no WHERE clause, so getSvIPbySvID takes whichever community row comes first
     * as the port.
     */
    public static String SQL_DS_GET_SVPORT_SVID = 
        "SELECT web_port FROM community" ;
    /**
     * Looks up a single user by id. Rank is outer-joined, so a user without a rank still matches
     * with a null rank_name. The inner join on pos drops a user whose pos_id has no position row,
     * and status 4 users are excluded.
     */
    public static String SQL_DS_GET_USER = 
        "SELECT u.user_id,u.sv_id,u.audit_f,u.log_make_f,u.in_controller_f,u.out_controller_f,u.signer_f," 
      + "u.report_control_f,u.law_control_f,u.abs_f,u.alias,u.name,u.emp_code,u.sec_level,u.dept_name," 
      + "u.dept_id,u.seq,u.pos_id,p.pos_name,u.duty_name,p.sanc_level, r.rank_name,u.compliance_f " 
      + " FROM usr_global u " 
      + "      LEFT OUTER JOIN rank r " 
      + "        ON u.rank_id = r.rank_id, pos p " 
      + "WHERE u.pos_id=p.pos_id " 
      + "  AND u.user_id=? " 
      + "  AND u.status <> 4";
    /**
     * Variant used when the Sanction nTypeofDuty profile value is not 0: duty_name comes from the
     * duty table joined on user_id. A user with several duty rows yields several rows, and
     * getUser(tm, hsID, user) maps only the first.
     */
    public static String SQL_DS_GET_USER_TYPE1 = 
        "SELECT u.user_id,u.sv_id,u.audit_f,u.log_make_f,u.in_controller_f,u.out_controller_f,u.signer_f"
      + ",u.report_control_f,u.law_control_f,u.abs_f,u.alias,u.name,u.emp_code,u.sec_level,u.dept_name"
      + ",u.dept_id,u.seq,u.pos_id,p.pos_name,du.duty_name,p.sanc_level, r.rank_name,u.compliance_f" 
      + "  FROM usr_global u " 
      + "       LEFT OUTER JOIN rank r " 
      + "        ON u.rank_id = r.rank_id" 
      + "       LEFT OUTER JOIN duty du " 
      + "        ON u.user_id = du.user_id, pos p" 
      + " WHERE u.pos_id = p.pos_id" 
      + "   AND u.user_id = ?" 
      + "   AND u.status <> 4" ;
    /**
     * Users whose own usr_global.duty_id matches the bound value, in the 23-column layout.
     */
    public static String SQL_DS_GET_USER_BY_DUTY = 
        "SELECT u.user_id,u.sv_id,u.audit_f,u.log_make_f,u.in_controller_f,u.out_controller_f,"
      + "u.signer_f,u.report_control_f,u.law_control_f,u.abs_f,u.alias,u.name,u.emp_code,"
      + "u.sec_level,u.dept_name,u.dept_id,u.seq,u.pos_id,p.pos_name,u.duty_name,p.sanc_level,"
      + " r.rank_name,u.compliance_f " 
      + " FROM usr_global u " 
      + "       LEFT OUTER JOIN rank r " 
      + "         ON u.rank_id = r.rank_id, pos p " 
      + "WHERE u.pos_id = p.pos_id " 
      + "  AND u.duty_id = ?" 
      + "   AND u.status <> 4" ;
    /**
     * Duty-table variant that matches on du.duty_id, so a user appears once for each matching duty
     * row.
     */
    public static String SQL_DS_GET_USER_BY_DUTY_TYPE1 = 
        "SELECT u.user_id,u.sv_id,u.audit_f,u.log_make_f,u.in_controller_f,u.out_controller_f,"
      + "u.signer_f,u.report_control_f,u.law_control_f,u.abs_f,u.alias,u.name,u.emp_code,"
      + "u.sec_level,u.dept_name,u.dept_id,u.seq,u.pos_id,p.pos_name,du.duty_name,p.sanc_level,"
      + " r.rank_name,u.compliance_f " 
      + " FROM usr_global u " 
      + "       LEFT OUTER JOIN rank r " 
      + "        ON u.rank_id = r.rank_id" 
      + "       LEFT OUTER JOIN duty du " 
      + "        ON u.user_id = du.user_id, pos p" 
      + " WHERE u.pos_id = p.pos_id " 
      + "  AND du.duty_id = ?" 
      + "   AND u.status <> 4" ;
    public static String SQL_DS_GET_USER_NAME = 
        "SELECT name FROM usr_global WHERE user_id = ?";
	private static final String SQL_DS_GET_USER_STATUS = "SELECT status FROM usr_global WHERE user_id = ?";
    /**
     * mngr_type also filters the user lists: the one-level, subtree and upward list queries keep
     * only mngr_type = 0.
     */
    public static String SQL_DS_GET_USER_MNGR_TYPE = 
        "SELECT mngr_type FROM usr_global WHERE user_id = ?";
    /**
     * Employee-code lookup. getUserIDByCode takes the first row, while getUserByCode treats a
     * second row as a duplicate.
     */
    public static String SQL_DS_GET_USER_BY_CODE = 
        "SELECT u.user_id,u.sv_id,u.audit_f,u.log_make_f,u.in_controller_f,u.out_controller_f,"
      + "u.signer_f,u.report_control_f,u.law_control_f,u.abs_f,u.alias,u.name,u.emp_code,"
      + "u.sec_level,u.dept_name,u.dept_id,u.seq,u.pos_id,p.pos_name,u.duty_name,p.sanc_level," 
      + " '' rank_name,u.compliance_f" 
      + " FROM usr_global u, pos p " 
      + "WHERE u.pos_id=p.pos_id AND u.emp_code=? AND u.status <> 4" ;
    /**
     * Exact name match. Rank is not joined, so rank_name is always empty in these rows.
     */
    public static String SQL_DS_GET_USER_LIST_BY_NAME = 
        "SELECT u.user_id,u.sv_id,u.audit_f,u.log_make_f,u.in_controller_f,u.out_controller_f,"
      + "u.signer_f,u.report_control_f,u.law_control_f,u.abs_f,u.alias,u.name,u.emp_code,"
      + "u.sec_level,u.dept_name,u.dept_id,u.seq,u.pos_id,p.pos_name,u.duty_name,p.sanc_level," 
      + " '' rank_name,u.compliance_f" 
      + " FROM usr_global u, pos p " 
      + "WHERE u.pos_id=p.pos_id AND name=? AND u.status <> 4" ;
    /**
     * Bind order is the name, then the base department id. Users are limited to departments in the
     * subtree of the nearest representative department at or above the base, skipping status 4
     * departments.
     */
    public static String SQL_DS_GET_INTERNAL_USER_LIST_BY_NAME = 
        "SELECT u.user_id,u.sv_id,u.audit_f,u.log_make_f,u.in_controller_f,u.out_controller_f,"
      + "u.signer_f,u.report_control_f,u.law_control_f,u.abs_f,u.alias,u.name,u.emp_code,"
      + "u.sec_level,u.dept_name,u.dept_id,u.seq,u.pos_id,p.pos_name,u.duty_name,p.sanc_level," 
      + " '' rank_name,u.compliance_f" 
      + " FROM pos p, usr_global u " 
      + "WHERE u.pos_id=p.pos_id AND name=? AND u.status <> 4" 
      + " AND u.dept_id in (" 
      + "\tSELECT dept_id FROM dept_global WHERE status <> 4"
      + "\tCONNECT BY PRIOR dept_id = par_id"
      + "\tSTART WITH dept_id = "
      + "\t  (SELECT dept_id FROM dept_global WHERE rep_f = '1' AND ROWNUM = 1 AND status <> 4"
      + "\t   CONNECT BY PRIOR par_id = dept_id"
      + "\t   START WITH dept_id = ?))";

    /**
     * Sort suffixes that getSortType chooses from the System profile value nUserSortType. They
     * reference r.rank_level and r.rank_name, so they only fit queries that alias rank as r. The
     * CASE expressions make a missing rank or employee code sort as 0 instead of following the
     * database's NULL ordering.
     */
    public static String SQL_ORDERBY_TYPE0 = 
        " ORDER BY u.seq, p.sanc_level," +
        "          CASE WHEN r.rank_level IS NULL THEN 0 ELSE r.rank_level END," +
        "          p.pos_name," +
        "          CASE WHEN r.rank_name IS NULL THEN '0' ELSE r.rank_name END, " +
        "\t\t   CASE WHEN u.emp_code IS NULL THEN '0' ELSE u.emp_code END," +
        "          u.name";
    /**
     * Type 1 is type 0 without the leading u.seq, so the position's sanction level decides first.
     */
    public static String SQL_ORDERBY_TYPE1 = 
        " ORDER BY p.sanc_level," +
        "          CASE WHEN r.rank_level IS NULL THEN 0 ELSE r.rank_level END," +
        "          p.pos_name," +
        "          CASE WHEN r.rank_name IS NULL THEN '0' ELSE r.rank_name END, " +
        "\t\t   CASE WHEN u.emp_code IS NULL THEN '0' ELSE u.emp_code END," +
        "\t       u.name";
    /**
     * Type 2 swaps the last two keys: name comes before employee code.
     */
    public static String SQL_ORDERBY_TYPE2 = 
        " ORDER BY p.sanc_level," +
        "          CASE WHEN r.rank_level IS NULL THEN 0 ELSE r.rank_level END," +
        "\t       p.pos_name," + 
        "          CASE WHEN r.rank_name IS NULL THEN '0' ELSE r.rank_name END," +
        "          u.name, " +
        "\t\t   CASE WHEN u.emp_code IS NULL THEN '0' ELSE u.emp_code END";

    /**
     * Type 3 has no rank keys: sanction level, position name, employee code, then name.
     */
    public static String SQL_ORDERBY_TYPE3 = 
        " ORDER BY p.sanc_level,p.pos_name, " +
        "\t\t   CASE WHEN u.emp_code IS NULL THEN '0' ELSE u.emp_code END," +
        "\t       u.name";
    /**
     * Type 4 is type 3 with name placed before employee code.
     */
    public static String SQL_ORDERBY_TYPE4 = 
        " ORDER BY p.sanc_level,p.pos_name,u.name, " +
        "\t\t   CASE WHEN u.emp_code IS NULL THEN '0' ELSE u.emp_code END";
    /**
     * Used by getDeptInfoForGroupMember. A department with status 4 or 9 gives no row, which that
     * method reports as 3202.
     */
    static String SQL_DEPT_INFO_FOR_GRP_MEMBER = "select DEPT_NAME, SV_ID from DEPT_GLOBAL where DEPT_ID = ? and STATUS <> '4' and STATUS <> '9'";

    /**
     * getSortType() runs while the class initializes, so nUserSortType is read once and stays
     * fixed for the life of the loaded class. These fields must stay below the SQL_ORDERBY_TYPE*
     * fields, because those must already hold their text when this initializer runs.
     */
    public static String SQL_DS_GET_USER_LIST_ONELEVEL = 
        new StringBuffer()
          .append("SELECT u.user_id,u.sv_id,u.audit_f,u.log_make_f,u.in_controller_f,u.out_controller_f,u.signer_f,")
          .append("u.report_control_f,u.law_control_f,u.abs_f,u.alias,u.name,u.emp_code,u.sec_level,u.dept_name,")
          .append("u.dept_id,u.seq,u.pos_id,p.pos_name,u.duty_name,p.sanc_level, r.rank_name,u.compliance_f ")
          .append(" FROM usr_global u ")
          .append("        LEFT OUTER JOIN rank r ")
          .append("         ON u.rank_id = r.rank_id, pos p ")
          .append("WHERE u.pos_id = p.pos_id ")
          .append("  AND u.dept_id = ? ")
          .append("  AND u.mngr_type = 0 ")
          .append("  AND u.status <> 4")
          .append(getSortType()).toString();

    /**
     * Duty-table variant of the one-level list, with the same sort suffix chosen at load time.
     */
    public static String SQL_DS_GET_USER_LIST_ONELEVEL_TYPE1 = 
        new StringBuffer()
          .append("SELECT u.user_id,u.sv_id,u.audit_f,u.log_make_f,u.in_controller_f,u.out_controller_f,u.signer_f,")
          .append("u.report_control_f,u.law_control_f,u.abs_f,u.alias,u.name,u.emp_code,u.sec_level,u.dept_name,")
          .append("u.dept_id,u.seq,u.pos_id,p.pos_name,du.duty_name,p.sanc_level, r.rank_name,u.compliance_f ")
          .append(" FROM usr_global u ")
          .append("        LEFT OUTER JOIN rank r ")
          .append("         ON u.rank_id = r.rank_id")
          .append("       LEFT OUTER JOIN duty du ")
          .append("         ON u.user_id = du.user_id, pos p")
          .append(" WHERE u.pos_id = p.pos_id ")
          .append("  AND u.dept_id = ? ")
          .append("  AND u.mngr_type = 0 ")
          .append("  AND u.status <> 4")
          .append(getSortType()).toString();

    /**
     * Oracle's (+) marks the outer side, so users without a rank still match. The dept IN list
     * holds the bound department and all its descendants. No ORDER BY is applied.
     */
    public static String SQL_DS_GET_USER_LIST_SUBTREE =
        "SELECT u.user_id,u.sv_id,u.audit_f,u.log_make_f,u.in_controller_f,u.out_controller_f,u.signer_f," 
      + "u.report_control_f,u.law_control_f,u.abs_f,u.alias,u.name,u.emp_code,u.sec_level,u.dept_name," 
      + "u.dept_id,u.seq,u.pos_id,p.pos_name,u.duty_name,p.sanc_level, r.rank_name,u.compliance_f " 
      + " FROM usr_global u, pos p, rank r " 
      + " WHERE u.mngr_type=0 " 
      + "AND u.pos_id=p.pos_id " 
      + "AND u.status <> 4 " 
      + "  AND u.rank_id = r.rank_id(+) " 
      + "   AND u.dept_id IN (SELECT dept_id FROM dept_global " 
      + "CONNECT BY PRIOR dept_id=par_id " 
      + "START WITH dept_id=?)";
      
    /**
     * Adds the duty table with (+), so users without a duty row still match.
     */
    public static String SQL_DS_GET_USER_LIST_SUBTREE_TYPE1 = 
        "SELECT u.user_id,u.sv_id,u.audit_f,u.log_make_f,u.in_controller_f,u.out_controller_f,u.signer_f" 
      + ",u.report_control_f,u.law_control_f,u.abs_f,u.alias,u.name,u.emp_code,u.sec_level,u.dept_name" 
      + ",u.dept_id,u.seq,u.pos_id,p.pos_name,du.duty_name,p.sanc_level, r.rank_name,u.compliance_f" 
      + "  FROM usr_global u, pos p, duty du, rank r " 
      + " WHERE u.mngr_type=0 " 
      + "AND u.pos_id=p.pos_id " 
      + "AND u.status <> 4 " 
      + "  AND u.rank_id = r.rank_id(+) " 
      + "   AND u.user_id = du.user_id(+) " 
      + "   AND u.dept_id IN (SELECT dept_id FROM dept_global " 
      + "CONNECT BY PRIOR dept_id=par_id " 
      + "START WITH dept_id=?)";
      
    /**
     * Users of the bound department and of every ancestor up to the root, ordered only by u.seq.
     */
    public static String SQL_DS_GET_USER_LIST_UPWARD =
        "SELECT u.user_id,u.sv_id,u.audit_f,u.log_make_f,u.in_controller_f,u.out_controller_f,u.signer_f," 
      + "u.report_control_f,u.law_control_f,u.abs_f,u.alias,u.name,u.emp_code,u.sec_level,u.dept_name," 
      + "u.dept_id,u.seq,u.pos_id,p.pos_name,u.duty_name,p.sanc_level, r.rank_name,u.compliance_f " 
      + " FROM usr_global u, pos p, rank r " 
      + " WHERE u.mngr_type = 0 " 
      + "AND u.pos_id=p.pos_id " 
      + "AND u.status <> 4 " 
      + "  AND u.rank_id = r.rank_id(+) " 
      + "   AND u.dept_id IN (SELECT dept_id FROM dept_global " 
      + "CONNECT BY PRIOR par_id=dept_id " 
      + "START WITH dept_id=?) ORDER by u.seq";
    /**
     * Duty-table variant of the upward list, with the same single u.seq ordering.
     */
    public static String SQL_DS_GET_USER_LIST_UPWARD_TYPE1 =
        "SELECT u.user_id,u.sv_id,u.audit_f,u.log_make_f,u.in_controller_f,u.out_controller_f,u.signer_f" 
      + ",u.report_control_f,u.law_control_f,u.abs_f,u.alias,u.name,u.emp_code,u.sec_level,u.dept_name" 
      + ",u.dept_id,u.seq,u.pos_id,p.pos_name,du.duty_name,p.sanc_level, r.rank_name,u.compliance_f" 
      + "  FROM usr_global u, pos p, duty du, rank r " 
      + " WHERE u.mngr_type = 0 " 
      + "AND u.pos_id=p.pos_id " 
      + "AND u.status <> 4 " 
      + "  AND u.rank_id = r.rank_id(+) " 
      + "   AND u.user_id = du.user_id(+) " 
      + "   AND u.dept_id IN (SELECT dept_id FROM dept_global " 
      + "CONNECT BY PRIOR par_id=dept_id " 
      + "START WITH dept_id=?) ORDER by u.seq";
      
    /**
     * Returns usr_auth rows rather than user rows: holders of S1 or S3 whose rel_id is the bound
     * department or one of its ancestors. getUserIdPairs maps these rows and sets flag 64 for S3.
     */
    public static String SQL_DS_GET_USER_LIST_UPWARD2 = 
        "SELECT user_id,rel_id,auth FROM usr_auth where (auth='S1' OR auth='S3') AND rel_id IN (SELECT dept_id FROM dept_global CONNECT BY PRIOR par_id=dept_id START WITH dept_id=?)" ;
    /**
     * Same as the one-level list, but the join to dept_global drops every row when the bound
     * department has status 8, so a hidden department shows no users. getUserListWithHidden picks
     * this text when the caller's department is not in that department's line.
     */
    public static String SQL_DS_GET_USER_LIST_ONELEVEL_WITH_HIDDEN = 
        new StringBuffer()
          .append("SELECT u.user_id,u.sv_id,u.audit_f,u.log_make_f,u.in_controller_f,u.out_controller_f,u.signer_f,")
          .append("u.report_control_f,u.law_control_f,u.abs_f,u.alias,u.name,u.emp_code,u.sec_level,u.dept_name,")
          .append("u.dept_id,u.seq,u.pos_id,p.pos_name,u.duty_name,p.sanc_level, r.rank_name,u.compliance_f ")
          .append(" FROM usr_global u ")
          .append("        LEFT OUTER JOIN rank r ")
          .append("         ON u.rank_id = r.rank_id, pos p, dept_global d ")
          .append("WHERE u.pos_id = p.pos_id ")
          .append("  AND u.dept_id = ? ")
          .append("  AND u.mngr_type = 0 ")
          .append("  AND u.status <> 4 ")
          .append("  AND u.dept_id = d.dept_id ")
          .append("  AND d.status <> 8") 
          .append(getSortType()).toString();

    /**
     * Walks up from the user's department. ROWNUM = 1 keeps the first representative department
     * met on the way up, which is the user's own department when it is representative.
     */
    public static String SQL_DS_GET_REP_DEPT_NAME_USER = 
        "SELECT dept_id, dept_name FROM dept_global " +
		" WHERE rep_f = '1' AND ROWNUM = 1 AND status <> 4 CONNECT BY PRIOR par_id = dept_id " + 
		" START WITH dept_id = (SELECT dept_id FROM usr_global WHERE user_id = ?)";

    /**
     * Same walk, starting from a department id, so a representative department returns itself.
     */
    public static String SQL_DS_GET_REP_DEPT_NAME_DEPT = 
        "SELECT dept_id, dept_name FROM dept_global " +
		" WHERE rep_f = '1' AND ROWNUM = 1 AND status <> 4 CONNECT BY PRIOR par_id = dept_id " + 
		" START WITH dept_id = ?";

    /**
     * 대표부서 정보 반환
     */
    public static String SQL_DS_GET_REP_DEPT_INFO = 
        "SELECT dg.dept_id, dg.sv_id, dg.rep_f, dg.box_f, dg.recv_box_f, dg.audit_f, dg.log_make_f, "
        + "dg.inke_dept_f, dg.in_controller_f, dg.out_controller_f, dg.report_control_f, dg.law_control_f, "
        + "dg.def_flow_end_f, dg.dept_name, dg.dept_code, dg.abbreviation, dg.abbreviation2, "
        + "dg.sender1, dg.sender2, dg.dept_name2, dg.par_id, dg.seq, dg.compliance_f, dg.status " 
        + " FROM dept_global dg " 
        + "WHERE rep_f = '1' AND ROWNUM = 1 AND status <> 4 CONNECT BY PRIOR par_id = dept_id " 
        + " START WITH dept_id = ?";    	
    
    /**
     * UCORG테이블에서 상위노드 조회
     */
    public static String SQL_DS_GET_UCORG_TOP = "SELECT * FROM ucorg WHERE oulevel=1 ORDER BY ouorder";
    /**
     * UCORG테이블에서 parentoucode의 1레벨하위의 노드 조회
     */
    public static String SQL_DS_GET_UCORG_ONELEVEL = "SELECT * FROM ucorg WHERE parentoucode=? ORDER BY ouorder";
    /**
     * UCORG2테이블에서 상위노드 조회
     */
    public static String SQL_DS_GET_UCORG2_TOP = "SELECT * FROM ucorg2 WHERE oulevel=1 ORDER BY ouorder";
    /**
     * UCORG2테이블에서 parentoucode의 1레벨하위의 노드 조회
     */
    public static String SQL_DS_GET_UCORG2_ONELEVEL = "SELECT * FROM ucorg2 WHERE parentoucode=? ORDER BY ouorder";
	
	

    /**
     * 로그인 관련 쿼리
     */
    public static String SQL_DS_GET_SANC_PASSWORD = "SELECT sanc_passwd FROM usr_global WHERE user_id=?";
    /**
     * getLogin(ResultSet) reads user_id, sv_id, login_status, user_key and client_name from this
     * row by name.
     */
    public static String SQL_DS_GET_LOGIN = "SELECT * FROM usr_cache_info WHERE user_id=?";

    /**
     * 결재관리자 설정 관련 쿼리
     */
    public static String SQL_DS_CHECK_IF_DOC_ADMIN_NULLID = 
        "SELECT auth FROM usr_auth WHERE user_id=? AND auth IN ('D1','D4','D5', 'Da', 'B2') UNION " + 
        "SELECT auth FROM usr_auth WHERE user_id IN (" + 
        "\tSELECT rel_id FROM usr_auth WHERE user_id=? AND auth='D6') AND auth='D1'";
        
    /**
     * Six binds that alternate user id and department id. A right can be held directly, or
     * inherited through a user the caller holds D6 for (that user's D1), or through a user the
     * caller holds D7 for (that user's Da). Each branch is limited to the bound department.
     */
    public static String SQL_DS_CHECK_IF_DOC_ADMIN = 
        "SELECT auth FROM usr_auth WHERE user_id=? AND auth IN ('D1','D4','D5', 'Da') AND rel_id=? UNION " + 
        "SELECT auth FROM usr_auth WHERE user_id IN (" + 
        "\tSELECT rel_id FROM usr_auth WHERE user_id=? AND auth='D6') AND auth='D1' AND rel_id=? UNION " + 
        "SELECT auth FROM usr_auth WHERE user_id IN (" + 
        "   SELECT rel_id FROM usr_auth WHERE user_id=? AND auth='D7') AND auth='Da' AND rel_id=?";
    /**
     * D1 holders of the bound department in the 23-column layout. The users are not filtered by
     * status.
     */
    public static String SQL_DS_GET_DOC_ADMIN_LIST = 
        "SELECT u.user_id,u.sv_id,u.audit_f,u.log_make_f,u.in_controller_f,u.out_controller_f,u.signer_f," 
      + "u.report_control_f,u.law_control_f,u.abs_f,u.alias,u.name,u.emp_code,u.sec_level,u.dept_name," 
      + "u.dept_id,u.seq,u.pos_id,p.pos_name,u.duty_name,p.sanc_level, '' rank_name,u.compliance_f " 
      + " FROM usr_global u,pos p WHERE u.pos_id=p.pos_id AND u.user_id IN (" 
      + "\tSELECT user_id FROM usr_auth WHERE auth='D1' AND rel_id=?)";
    /**
     * Binds the user twice. Returns departments where the user holds D1, plus departments where a
     * user named in the caller's D6 rows holds D1; UNION removes duplicates.
     */
    public static String SQL_DS_GET_DOC_ADMIN_DEPT_LIST = 
        "SELECT dept_id,dept_name, sv_id FROM dept_global WHERE dept_id IN (" + 
        "   SELECT rel_id FROM usr_auth WHERE user_id=? AND auth='D1'" + 
        "   UNION" + 
        "   SELECT rel_id FROM usr_auth WHERE user_id IN (" + 
        "      SELECT rel_id FROM usr_auth WHERE user_id=? AND auth='D6') AND auth='D1')";

    /**
     * 직위 관련 쿼리
     */
    public static String SQL_DS_GET_POSITION = "SELECT pos_id,pos_name,sec_level,sanc_level,sec_levelstr FROM pos WHERE pos_id=?";
    /**
     * Ordered by security level, then position name.
     */
    public static String SQL_DS_GET_POSITION_LIST = "SELECT pos_id,pos_name,sec_level,sanc_level,sec_levelstr FROM pos ORDER BY sec_level,pos_name";

    /**
     * Keeps one position per sec_levelstr. For each string the highest sanc_level is found, and
     * among positions tied on that pair the largest pos_id wins.
     */
    public static String SQL_DS_GET_POSITION_LEVELSTR_LIST = 
    "\tSELECT pos_id,pos_name,sec_level,sanc_level,sec_levelstr FROM pos"
  + "\twhere pos_id in ("
  + "\t  select  max(pos_id) from pos where (sanc_level, sec_levelstr) in"
  + "\t    (select max(sanc_level) sanc_level, sec_levelstr from pos where sec_levelstr is not null group by sec_levelstr )"
  + " \t  group by sanc_level, sec_levelstr )"
  + "\tORDER BY sec_level,sec_levelstr";
    /**
     * getPosition(tm, userID, IntHolder) parses pos_code with Integer.parseInt, so the code must
     * be numeric.
     */
    public static String SQL_DS_GET_POSITION_BY_USERID = "SELECT p.POS_CODE FROM USR_GLOBAL u, POS p WHERE u.POS_ID = p.POS_ID and u.USER_ID=?";
    /**
     * getSancLevel parses this value with Integer.parseInt.
     */
    public static String SQL_DS_GET_SANC_LEVEL_BY_USERID = "SELECT p.SANC_LEVEL FROM USR_GLOBAL u, POS p WHERE u.POS_ID = p.POS_ID and u.USER_ID=?";        

    /**
     * 직급 관련 쿼리
     */
    public static String SQL_DS_GET_RANK_LIST = "SELECT rank_id,rank_name,rank_level FROM rank ORDER BY rank_level,rank_name";
	//부서직인관련

    /**
     * 부서직인 관련 쿼리
     */
    public static String SQL_DS_GET_DEPT_STAMPS = "SELECT id,fno,type,name FROM stamp WHERE type=? AND id = ? order by fno ";
    /**
     * Binds the id first and the type second, the reverse of the order in SQL_DS_GET_DEPT_STAMPS.
     */
    public static String SQL_DS_DELETE_DEPT_STAMPS = "DELETE FROM stamp WHERE id=? AND type=?";
    /**
     * fno is the stamp's index in the list passed to setDeptStamps, starting at 0.
     */
    public static String SQL_DS_INSERT_DEPT_STAMP = "INSERT INTO stamp(id,fno,type,name) VALUES(?,?,?,?)";
	//그룹관련 쿼리문

    

    /*--------------------------------------------------
     * 결재선 그룹 관련 쿼리
     *--------------------------------------------------*/
    public static String SQL_DS_GET_GROUP_ID = "SELECT seq_num from id_table WHERE name='USR_GROUP'";
    /**
     * fetchAndIncGroupID runs this before SQL_DS_GET_GROUP_ID in one transaction, so the value it
     * reads back is the counter after the increment.
     */
    public static String SQL_DS_UPDATE_GROUP_ID = "UPDATE id_table SET seq_num=seq_num+1 WHERE name='USR_GROUP'";
    /**
     * Column order matches the parameter list built in add_Group.
     */
    public static String SQL_DS_INSERT_GROUP = "INSERT INTO usr_group(group_id,user_id,application,name,g_desc) VALUES(?,?,?,?,?)";
    /**
     * Bind order is owner, application, name, description, then group id, as modifyGroup builds
     * it.
     */
    public static String SQL_DS_UPDATE_GROUP = "UPDATE usr_group SET user_id=?, application=?, name=?, g_desc=? WHERE group_id=? ";
    public static String SQL_DS_DELETE_GROUP = "DELETE FROM usr_group WHERE group_id=?";
    /**
     * For packed member types, e_mail holds the text "code name|flag" that addMembers builds.
     */
    public static String SQL_DS_INSERT_GROUP_MEMBERS = "INSERT INTO g_member(group_id,seq,user_id,member_id,type,e_mail) VALUES(?,?,?,?,?,?)";
    public static String SQL_DS_DELETE_GROUP_MEMBERS = "DELETE FROM g_member WHERE group_id=?" ;
    /**
     * Unfiltered member rows in seq order. getMemberList uses SQL_DS_GET_VALID_MEMBER_LIST instead
     * when the type is 5.
     */
    public static String SQL_DS_GET_MEMBER_LIST = "SELECT member_id, type, e_mail FROM g_member WHERE group_id=? ORDER BY seq";
    /**
     * group 테이블에 등록된 부서중 삭제된부서 제외
     */  
    public static String SQL_DS_GET_VALID_MEMBER_LIST = "SELECT g.member_id, g.type, g.e_mail FROM g_member g, dept_global d " +
    													" WHERE d.status <> 4 AND d.status <> 9 AND g.member_id = d.dept_id " + 
    											        " AND g.group_id = ? " +
    											        " ORDER BY g.seq";
	/**
	 * The fields declared here without an initializer are assigned in the second static block and
	 * hold null until class initialization has finished.
	 */
	public static String SQL_DS_GET_MEMBER_LIST2;
	public static String SQL_DS_GET_GROUP_USER_LIST;
	public static String SQL_SIGNLESS_CODE;
	/**
	 * Same text as the SQL that getSignlessCode(TManagerIF, HS_ID, StringHolder) writes inline.
	 */
	public static final String SQL_SIGNLESS_CODE2 = "SELECT NS.REASON FROM NOT_SANC NS, ABS_TYPE AT WHERE NS.NOT_SANC_ID = AT.NOT_SANC_ID AND AT.USER_ID = ?";
	public static String SQL_DS_GET_GYUMJIK_USER_LIST;
	public static String SQL_DS_GET_USER_NOTIFY_SET;
	public static String SQL_CHECK_SANC_PASSWD_F;
	public static String SQL_DS_GET_DAERISUBAL_USER;
    public static String SQL_DS_GET_SUBAL_USERS_BY_DEPTID;
    public static String SQL_DS_GET_BALSONG_USERS_BY_DEPTID;
    public static String SQL_DS_GET_USER_SANC_METHOD;
    //사용자경인정보 획득.
    public static String SQL_DS_GET_USER_APPR_INI;
    public static String SQL_DS_GET_USER_DEPTID;
    
    //휴일정보 획득
    public static String SQL_GET_HOLIDAYS;
    /**
     * Same pattern that getAbs formats inline. {0} becomes the list of ? placeholders.
     */
    public static final String SQL_GET_ABS = "SELECT USER_ID, ABS_F FROM USR_GLOBAL WHERE USER_ID IN ( {0} )";
    

    /**
     * Same text that getAllUserAuthList prepares inline. It leaves out rights U1, B1, B2 and B3.
     */
    public static final String SQL_GET_ALL_USER_AUTH = 
    				"select USER_ID, AUTH, REL_ID, REL_COMMUNITY_ID, AUTH_NUM " +
     				"from USR_AUTH " +
     				" where USER_ID = ? " +
     				"and AUTH not in ( 'U1', 'B1', 'B2', 'B3' ) ";
    
    /**
     * getDeptByOuCode writes these two queries inline and chooses between them by member type.
     */
    private static final String SQL_DS_GET_DEPT_BY_UCORG2_OUCODE = "SELECT * FROM ucorg2 WHERE oucode=? ORDER BY ouorder";
    private static final String SQL_DS_GET_DEPT_BY_UCORG_OUCODE  = "SELECT * FROM ucorg WHERE oucode=? ORDER BY ouorder";

    /**
     * The second static block runs after all the field initializers above it and assigns the
     * fields declared without an initializer. The class implements OrgFindDAOIF and DsConstants.
     */
    static
    {
        SQL_DS_GET_MEMBER_LIST2 = "SELECT member_id,type,e_mail FROM g_member WHERE group_id=? ORDER BY seq ";

        // Three binds: the member type twice, then the group id. A member whose type equals the
        // first value is matched as a user. A member whose type differs from the second value is
        // matched as a department and expands to all of its users. getGroupUserList passes 0 and
        // 0; getGroupUserListWithoutIrregularMember passes 0 and 4.
        SQL_DS_GET_GROUP_USER_LIST = 
            "SELECT u.user_id,u.sv_id,u.audit_f,u.log_make_f,u.in_controller_f,u.out_controller_f,u.signer_f," 
          + "u.report_control_f,u.law_control_f,u.abs_f,u.alias,u.name,u.emp_code,u.sec_level,u.dept_name," 
          + "u.dept_id,u.seq,u.pos_id,p.pos_name,u.duty_name,p.sanc_level, '' rank_name,u.compliance_f " 
          + " FROM usr_global u, pos p, g_member g " 
          + "WHERE u.pos_id=p.pos_id  AND u.status <> 4 " 
          + "AND ((g.type = ? and g.member_id=u.user_id) OR (g.type != ? and g.member_id=u.dept_id) ) " 
          + "AND g.group_id=?";

        // trim(both from ...) strips padding from the stored not_sanc_id before comparing, so the
        // bound code needs no padding.
        SQL_SIGNLESS_CODE = "SELECT reason FROM not_sanc WHERE trim(both from not_sanc_id)=?";
        
        // Users named by rel_id in the bound user's U1 rows of usr_auth.
        SQL_DS_GET_GYUMJIK_USER_LIST = 
            "SELECT u.user_id,u.sv_id,u.audit_f,u.log_make_f,u.in_controller_f,u.out_controller_f,u.signer_f," 
          + "u.report_control_f,u.law_control_f,u.abs_f,u.alias,u.name,u.emp_code,u.sec_level,u.dept_name," 
          + "u.dept_id,u.seq,u.pos_id,p.pos_name,u.duty_name,p.sanc_level, '' rank_name,u.compliance_f " 
          + " FROM usr_global u, pos p  WHERE u.pos_id=p.pos_id AND u.user_id in (SELECT rel_id FROM usr_auth WHERE user_id = ? AND auth = 'U1')" ;

        SQL_DS_GET_USER_NOTIFY_SET = "SELECT noty_type, sanc_ret_noty_f, sanc_end_noty_f, sanc_arv_noty_f, sanc_proc_noty_f FROM usr_global WHERE user_id = ?" ;
        
        SQL_CHECK_SANC_PASSWD_F = "SELECT sanc_passwd_chk_f FROM usr_global WHERE user_id = ?" ;
        
        // The = (subquery) form needs at most one D6 holder for the bound id. More than one makes
        // the database raise an error, which the caller reports as 20000 plus the vendor code.
        SQL_DS_GET_DAERISUBAL_USER = 
            "SELECT u.user_id,u.sv_id,u.audit_f,u.log_make_f,u.in_controller_f,u.out_controller_f,u.signer_f," 
          + "u.report_control_f,u.law_control_f,u.abs_f,u.alias,u.name,u.emp_code,u.sec_level,u.dept_name," 
          + "u.dept_id,u.seq,u.pos_id,p.pos_name,u.duty_name,p.sanc_level, '' rank_name,u.compliance_f" 
          + " FROM usr_global u, pos p "  
          + "   WHERE u.pos_id=p.pos_id AND u.user_id = "   
          + "   (select user_id from usr_auth where rel_id = ? and auth = 'D6')" ;
          
        // Users of the bound department who hold D1 for any department.
        SQL_DS_GET_SUBAL_USERS_BY_DEPTID = 
        	    "SELECT u.user_id,u.sv_id,u.audit_f,u.log_make_f,u.in_controller_f,u.out_controller_f,u.signer_f," 
        	  + "u.report_control_f,u.law_control_f,u.abs_f,u.alias,u.name,u.emp_code,u.sec_level,u.dept_name," 
        	  + "u.dept_id,u.seq,u.pos_id,p.pos_name,u.duty_name,p.sanc_level, '' rank_name,u.compliance_f" 
        	  + " from usr_global u, pos p WHERE u.pos_id=p.pos_id AND u.dept_id = ? and user_id "  
        	  + "in (select user_id from usr_auth where auth = 'D1')" ;
        
        // Users from any department who hold Da for the bound department.
        SQL_DS_GET_BALSONG_USERS_BY_DEPTID = 
    	    "SELECT u.user_id,u.sv_id,u.audit_f,u.log_make_f,u.in_controller_f,u.out_controller_f,u.signer_f," 
    	  + "u.report_control_f,u.law_control_f,u.abs_f,u.alias,u.name,u.emp_code,u.sec_level,u.dept_name," 
    	  + "u.dept_id,u.seq,u.pos_id,p.pos_name,u.duty_name,p.sanc_level, '' rank_name,u.compliance_f" 
    	  + " from usr_global u, pos p WHERE u.pos_id=p.pos_id and user_id "  
    	  + "in (select user_id from usr_auth where auth = 'Da' AND rel_id = ? )" ;
        
        SQL_DS_GET_USER_SANC_METHOD = "SELECT sanc_method FROM usr_global WHERE user_id = ?" ;
        
        SQL_DS_GET_USER_APPR_INI = "SELECT appr_profile FROM usr_global WHERE user_id = ?" ;

        SQL_DS_GET_USER_DEPTID = "SELECT name FROM dept_id WHERE user_id = ?" ;

        //결재휴일 조회
        SQL_GET_HOLIDAYS = "select OWNER_ID,OWNER_TYPE,ANN_MONTH,ANN_DATE,BEFORE_DAYS,AFTER_DAYS,SOLAR_F,HOLIDAY_TYPE from ANNIVERS where OWNER_TYPE = 'U' and WRITER_ID = '000000001' ";
    }

	/**
	 * strCond is raw SQL placed inside parentheses after the fixed status filters. An OR
	 * condition, such as the controller condition from getCondition, therefore stays inside the
	 * AND chain. The single ? is still the parent id.
	 */
	public static String SQL_DS_GET_DEPT_LIST_ONELEVEL ( String strCond)
	{
		return new StringBuffer()
			.append("SELECT ")
			.append("dg.dept_id, dg.sv_id, dg.rep_f, dg.box_f, dg.recv_box_f, dg.audit_f, ")
			.append("dg.log_make_f, dg.inke_dept_f, dg.in_controller_f, ")
			.append("dg.out_controller_f, dg.report_control_f, dg.law_control_f, dg.def_flow_end_f, ")
			.append("dg.dept_name, dg.dept_code, dg.abbreviation, dg.abbreviation2, ")
			.append("dg.sender1, dg.sender2, dg.dept_name2, dg.par_id, dg.seq, dg.compliance_f, dg.status ")
			.append("FROM dept_global dg ")
			.append("WHERE par_id=? AND status <> 4 AND status <> 9 AND (")
			.append(strCond)
			.append(") ORDER BY seq").toString();
	}
	
	/**
	 * Has no parameter of its own. strCond forms the entire WHERE clause without surrounding
	 * parentheses, so any ? it contains is the only bind.
	 */
	public static String SQL_DS_GET_DEPT_LIST_ALL ( String strCond)
	{
		return new StringBuffer()
			.append("SELECT ")
			.append("dg.dept_id, dg.sv_id, dg.rep_f, dg.box_f, dg.recv_box_f, dg.audit_f, ")
			.append("dg.log_make_f, dg.inke_dept_f, dg.in_controller_f, ")
			.append("dg.out_controller_f, dg.report_control_f, dg.law_control_f, dg.def_flow_end_f, ")
			.append("dg.dept_name, dg.dept_code, dg.abbreviation, dg.abbreviation2, ")
			.append("dg.sender1, dg.sender2, dg.dept_name2, dg.par_id, dg.seq, dg.compliance_f, dg.status ")
			.append("  FROM dept_global dg")
			.append(" WHERE ")
			.append(strCond).toString();
	}
	
	/**
	 * strCond filters the rows of the downward walk from the bound department. START WITH
	 * dept_id=? is the only bind.
	 */
	public static String SQL_DS_GET_DEPT_LIST_SUBTREE ( String strCond)
	{
		return new StringBuffer()
			.append("SELECT ")
			.append("dg.dept_id, dg.sv_id, dg.rep_f, dg.box_f, dg.recv_box_f, dg.audit_f, ")
			.append("dg.log_make_f, dg.inke_dept_f, dg.in_controller_f, ")
			.append("dg.out_controller_f, dg.report_control_f, dg.law_control_f, dg.def_flow_end_f, ")
			.append("dg.dept_name, dg.dept_code, dg.abbreviation, dg.abbreviation2, ")
			.append("dg.sender1, dg.sender2, dg.dept_name2, dg.par_id, dg.seq, dg.compliance_f, dg.status ")
			.append("  FROM dept_global dg WHERE ")
			.append(strCond)
			.append(" CONNECT BY PRIOR dept_id=par_id START WITH dept_id=?").toString();
	}
	
	/**
	 * Upward counterpart: rows come back base first, then each parent, filtered by strCond.
	 */
	private static String SQL_DS_GET_DEPT_LIST_UPWARD ( String strCond)
	{
		return new StringBuffer()
			.append("SELECT ")
			.append("dg.dept_id, dg.sv_id, dg.rep_f, dg.box_f, dg.recv_box_f, dg.audit_f, ")
			.append("dg.log_make_f, dg.inke_dept_f, dg.in_controller_f, ")
			.append("dg.out_controller_f, dg.report_control_f, dg.law_control_f, dg.def_flow_end_f, ")
			.append("dg.dept_name, dg.dept_code, dg.abbreviation, dg.abbreviation2, ")
			.append("dg.sender1, dg.sender2, dg.dept_name2, dg.par_id, dg.seq, dg.compliance_f, dg.status ")
			.append("  FROM dept_global dg")
			.append(" WHERE ")
			.append(strCond)
			.append(" CONNECT BY PRIOR par_id=dept_id START WITH dept_id=?").toString();
	}
	
	/**
	 * Walks up from the bound user's department and keeps the rows that satisfy strCond. The first
	 * row is the nearest matching department, which can be the user's own.
	 */
	private static String SQL_DS_GET_PID_BY_FLAG_USER ( String strCond)
	{
		return new StringBuffer()
			.append("SELECT dept_id,box_f,recv_box_f,audit_f,compliance_f,inke_dept_f,")
			.append("in_controller_f,out_controller_f,report_control_f,law_control_f,def_flow_end_f")
			.append("  FROM dept_global dg")
			.append(" WHERE (") 
			.append(strCond)
			.append(") CONNECT BY PRIOR par_id=dept_id START WITH dept_id=(")
			.append("\tSELECT dept_id FROM usr_global WHERE user_id=?)").toString();
	}
	
	/**
	 * Department-id variant of the flag search, starting at the bound department.
	 */
	private static String SQL_DS_GET_PID_BY_FLAG_DEPT ( String strCond)
	{
		return new StringBuffer()
			.append("SELECT dept_id,box_f,recv_box_f,audit_f,compliance_f,inke_dept_f,")
			.append("in_controller_f,out_controller_f,report_control_f,law_control_f,def_flow_end_f")
			.append("  FROM dept_global")
			.append(" WHERE (") 
			.append(strCond)
			.append(") CONNECT BY PRIOR par_id=dept_id START WITH dept_id=?").toString();
	}
	
	static public String getSortType() {			
		// InitProperty.getProfileInt reads nUserSortType from the System section, with 0 as the
		// default.
		int nSortType = InitProperty.getProfileInt( "System", "nUserSortType", 0);
		if (logger.isDebugEnabled())
			logger.debug(new StringBuffer("AnsiOrgFindDAO.getSortType-->").append(nSortType).toString());
		
		switch(nSortType) {
		    case 0: return SQL_ORDERBY_TYPE0;
		    case 1: return SQL_ORDERBY_TYPE1;
			case 2: return SQL_ORDERBY_TYPE2;
			case 3: return SQL_ORDERBY_TYPE3;
			case 4: return SQL_ORDERBY_TYPE4;
		}
		// Any value other than 0 through 4 gives null.
		return null;
	}
	
	/**
	 * strField is used both as a selected column and as the compared column. For example, signer_f
	 * gives SELECT user_id,signer_f FROM usr_global WHERE dept_id=? AND signer_f='1'.
	 * getExaminerID only passes names returned by getExamColumnName.
	 */
	public static String SQL_DS_GET_EXAMINER_ID ( String strField)
	{
		return new StringBuffer().append("SELECT user_id,").append(strField)
			.append("  FROM usr_global WHERE dept_id=? AND ").append(strField).append("='1'").toString();
	}

	/**
	 * strCond is appended right after the status filter with no separator, so it must begin with a
	 * space and AND.
	 */
	public static String SQL_DS_GET_USERLISTBYFLAG (  String strCond)
	{
		return new StringBuffer()
			.append("SELECT ")
			.append("u.user_id,u.sv_id,u.audit_f,u.log_make_f,u.in_controller_f,")
			.append("u.out_controller_f,u.signer_f,u.report_control_f,u.law_control_f,")
			.append("u.abs_f,u.alias,u.name,u.emp_code,u.sec_level,u.dept_name,u.dept_id,")
			.append("u.seq,u.pos_id,p.pos_name,u.duty_name,p.sanc_level, '' rank_name,u.compliance_f")
			.append(" FROM usr_global u, pos p WHERE u.pos_id=p.pos_id AND u.status <> '4'")
			.append(strCond).toString();
	}

	public static String SQL_DS_GET_USER_INFO ()
	{
		String szColumns = null;
		// The system property jhoms.sql.userinfo.column replaces the default column list.
		// getUserInfo(ResultSet) reads columns 2 to 7, so a replacement list needs at least six
		// columns.
		if( (szColumns=System.getProperty("jhoms.sql.userinfo.column")) == null ) {
			szColumns = "fax,phone,ssn,home_url,e_mail,user_column1";
		}

		return new StringBuffer()
				.append("SELECT user_id,").append(szColumns).append("  FROM usr_global")
				.append(" WHERE user_id=?").toString();
	}
	
	public static String SQL_DS_GET_DEPT_INFO ()
	{
		String szColumns = null;
		// The system property jhoms.sql.deptinfo.column replaces the default list for departments,
		// under the same six-column requirement.
		if( (szColumns=System.getProperty("jhoms.sql.deptinfo.column")) == null ) {
			szColumns = "fax,phone,zip,home_url,e_mail,address";
		}
								
		return new StringBuffer()
				.append("SELECT dept_id,").append(szColumns)
				.append("  FROM dept_global WHERE dept_id=?").toString();
	}
	

	// Maps a group type to the matching application code condition
	private static String getConditionFromGroupType(short application) 
	{
	    // Type to application letters: 4 gives S, L, O, T and U together (G is left out), 6 gives
	    // L, 8 gives O, 7 gives G, 10 gives T and 9 gives U.
	    if( 4 == application)
	    	return "application in ('S','L','O','T','U')";
	    else if( 6 == application)
	    	return "application = 'L'";
	    else if( 8 == application)
	    	return "application = 'O'";
	    else if( 7 == application)
	    	return "application = 'G'";
	    else if( 10 == application)
	    	return "application = 'T'";
	    else if( 9 == application)
	    	return "application = 'U'";
		// Any other value, including 5, selects public groups ('S'). The letters match those
		// getApplication writes for node types 5 to 10.
		return "application = 'S'";
	}
	
	public static String SQL_DS_GET_GROUP_LIST(short application)
	{
		// The single bind is the owner's user id, and results are sorted by group name.
		String applCondition = getConditionFromGroupType(application);
		return new StringBuffer()
			.append("SELECT * FROM usr_group WHERE ")
			.append(applCondition)
			.append(" AND user_id=? ORDER BY name").toString();
	}
	
	/*
	 * 첫번째 SQL문은 자신이 사용한 그룹리스트를 추출하는 SQL문이지만
	 * 두번째 SQL문은 기관그룹을 추가적으로 보여주기 위해 만든 sql문임.
	 */
	public final static String SQL_DS_GET_GROUP_LIST2(short application)
	{
		// Four binds: 1 the owner; 2 the user whose department's ancestors (from dept_tree,
		// excluding one fixed par_id) are examined; 3 and 4 owners to exclude from the second
		// branch. UNION ALL adds groups owned by D5 holders of those ancestor departments to the
		// owner's own groups, and the combined rows are sorted by name.
		String applCondition = getConditionFromGroupType(application);
		return new StringBuffer()
		.append("SELECT   * ")
		.append("FROM (SELECT * ")
		.append("       FROM USR_GROUP ")
		.append(new StringBuffer().append("     WHERE ").append(applCondition).append(" AND user_id = ? ").toString())
		.append("    UNION ALL ")
		.append("    SELECT * ")
		.append("\t  FROM USR_GROUP ")
		.append(new StringBuffer().append("     WHERE ").append(applCondition).toString())
		.append("      AND user_id IN ( ")
		.append("SELECT user_id ")
		.append("       FROM usr_auth ")
		.append("               WHERE auth = 'D5' ")
		.append("                 AND rel_id IN ( ")
		.append("                        SELECT b.par_id ")
		.append("\t\t\t\t\t\t  FROM dept_tree b, usr_global ug ")
		.append("\t\t\t\t\t\t WHERE ug.user_id = ? ")
		.append("\t\t\t\t\t\t   AND b.dept_id = ug.dept_id ")
		.append("\t\t\t\t\t\t   AND b.par_id <> '000000000') ")
		.append("                 AND user_id <> ?  ")
		.append("                 AND user_id <> ?) ")
		.append("      ) ug ")
		.append("ORDER BY NAME ").toString();
		
	}

	public final static String SQL_DS_GET_GROUP_LIST3(short application)
	{
		// Two binds: a department id whose dept_tree ancestors are examined, and one owner to
		// exclude. Returns the groups owned by D5 holders of those ancestor departments.
		String applCondition = getConditionFromGroupType(application);
		return new StringBuffer()
		.append("SELECT * FROM usr_group WHERE ")
		.append(applCondition)
		.append(" AND user_id IN (")
		.append("\tSELECT user_id FROM usr_auth WHERE auth='D5' AND rel_id IN (")
		.append("\t\tSELECT a.dept_id FROM dept_global a, dept_tree b ")
		.append("\t     WHERE b.dept_id=? and a.dept_id=b.par_id) AND user_id <> ?) ORDER BY name").toString();
	}

	/**
	 * Finds the GRP row for an application code, group type and owner, and writes its id into
	 * grpID. This method opens and closes the connection itself through openConnection and
	 * closeConnection.
	 */
	public int getGroupID (TManagerIF tm,
						byte cGrpApplCD,
						int grpType,
						HS_ID grpOwner,
						HS_ID grpID)
	{
		// The initial 3000 is replaced by openConnection's return value, and only that value
		// decides whether the query runs.
		int rc = 3000;
		if (logger.isDebugEnabled())
			logger.debug(new StringBuffer("[AnsiOrgFindDAO] getGroupId start (").append((char)cGrpApplCD).append(':')
				.append(grpType).append(':').append(grpOwner.toString()).append(':').append(grpID.toString())
				.append(")").toString());

		PreparedStatement psmt = null;		// statement
		ResultSet rs = null; 				// resultset
		
		String sql = "select GROUP_ID from GRP where APPLICATION=? and GROUP_TYPE=? and USER_ID=?";
		
		// A non-zero openConnection code is returned unchanged. tm.closeConnection() is called
		// only on the path where the connection opened.
		if ( (rc=tm.openConnection()) == 0 ) {
			if ((psmt = tm.prepareStatement(sql)) != null) {
				try {
					// APPLICATION is bound as the one-character string of cGrpApplCD; for example,
					// byte 83 becomes "S".
					psmt.setString(1, new Character((char)cGrpApplCD).toString());
					psmt.setInt(2, grpType);        		
					psmt.setString(3, grpOwner.toOrgString());
		          	
	        		rs = psmt.executeQuery();

	        		if (rs.next()) {
	        			// On a hit, rc keeps the 0 from openConnection. The id is parsed from
	        			// GROUP_ID and the super id is fixed at 65538.
	        			grpID.ulSupID = 65538;
	        			grpID.ulID = Integer.parseInt(rs.getString(1));
	        		}
	        		else {
	        			// No GRP row matches this application, type and owner: the result is 3000
	        			// and grpID is left unchanged.
	        			rc = 3000;
	        		}
	        	}
	          	catch (SQLException sqlExp)
	          	{
	          		logger.error("[AnsiOrgFindDAO] getGroupId SQLException", sqlExp);
					rc = 20000 + sqlExp.getErrorCode();
				}        	
	          	catch (Exception exp)
	          	{
	          		logger.error("[AnsiOrgFindDAO] getGroupId SQLException", exp);
					rc = 3000;
	          	}
	          	finally {
			    		// Releases the statement and result set before the connection itself is
			    		// closed below.
			    		tm.closeConnection( rs, psmt);	
			    }        
			}
			else {
				logger.error("[AnsiOrgFindDAO] getGroupId : tm.openConnection() Fail ");
				rc = 3000;
			}
			tm.closeConnection();
		}	

		if (logger.isDebugEnabled())
			logger.debug(new StringBuffer("[AnsiOrgFindDAO] getGroupId end rc=").append(rc).toString());

		return rc;
	}

	/**
	 * Returns the user's name, or an empty string both when no row exists and when any exception
	 * occurs. getUserName returns null in those cases instead.
	 */
	private String getUserName2(TManagerIF tm, HS_ID hsID)
	{
		PreparedStatement pstmt = null;
		ResultSet rs = null;
		try
		{
			pstmt = tm.getPreparedStatement(SQL_DS_GET_USER_NAME);
			pstmt.setString(1,hsID.toOrgString());
			rs = pstmt.executeQuery();
			if(!rs.next())
				return "";
			return DAOUtil.getString(rs, 1);
		}
		catch (Exception e)
		{
			logger.error( "[AnsiOrgFindDAO]getUserName2 Error : ",e);
			return "";
		}
		finally
		{
			tm.closeConnection(rs, pstmt);
		}
	}

	/**
	 * Maps the row selected by getAbsenceInfo(tm, hsUserID, absinfo) by position: 1 user_id, 3
	 * ABS_F, 4 SANC_ALT_RECV, 5 SV_ID, 6 and 7 the absence dates, 8 the trimmed NOT_SANC_ID, 9
	 * ALT_SANC_USER_ID, 10 SANC_ALT_RECV2, 11 POS_NAME, 12 REASON.
	 */
	protected int getAbsenceInfo(TManagerIF tm, ResultSet rs, AbsenceInfo absinfo)
	{
		int nRet = 0;		
		try
		{
			absinfo.hsID.ulSupID = 1;
			absinfo.hsID.ulID = Integer.parseInt( DAOUtil.getString(rs, 1));
			absinfo.cAbsFlag = DAOUtil.getByte(rs, 3);
			absinfo.cSancAltRecv1 = DAOUtil.getByte(rs, 4);
			absinfo.nSvrID = DAOUtil.getInt(rs, 5);
			absinfo.tAbsSDate.set(DAOUtil.getHDDate(rs, 6));
			absinfo.tAbsEDate.set(DAOUtil.getHDDate(rs, 7));
			String s = DAOUtil.getString(rs, 8);
			// A non-numeric NOT_SANC_ID is ignored and leaves uwNotSancID unchanged, rather than
			// failing the whole mapping.
			if (s!=null)
			{
				try
				{
					absinfo.uwNotSancID = Short.parseShort(s.trim());
				}catch (Exception e){}
			}
			absinfo.cSancAltRecv2 = DAOUtil.getByte(rs, 10);
			// 49 is the char code of '1'. The substitute approver is read only when the absence
			// flag is '1' and at least one of the two alternate-receive flags is '1'.
			if (49 == absinfo.cAbsFlag && isAgentConfig(absinfo))
			{
				absinfo.hsAltSancUserID.ulSupID = 1;
				absinfo.hsAltSancUserID.ulID = Integer.parseInt( DAOUtil.getString(rs, 9));
				
				// The name lookup uses a separate TManagerIF from the factory, not the tm whose
				// result set is still being read.
				TManagerIF altTm = TManagerFactory.getInstance();
				absinfo.szAltSancUserName = getUserName2(altTm, absinfo.hsAltSancUserID);
			}
			absinfo.szPosName = DAOUtil.getString(rs, 11);
			absinfo.szReason = DAOUtil.getString(rs, 12);
		}
		catch (SQLException sqlExp)
		{
			logger.error( "[AbsenceInfo] set error : ",sqlExp);
			nRet = 20000 + sqlExp.getErrorCode();
		}
		catch (Exception exp)
		{
			logger.error( "[AbsenceInfo] set error : ",exp);
			nRet = 3000;
		}
		return nRet;
	}

	private boolean isAgentConfig(AbsenceInfo absinfo)
	{
		// True when either alternate-receive flag holds the character '1'.
		return (absinfo.cSancAltRecv1 == '1' || absinfo.cSancAltRecv2 == '1')? true : false;
	}

	// absence information delegation
	public int getAbsenceInfo(TManagerIF tm, HS_ID hsUserID, AbsenceInfo absinfo)
	{
		// When no USR_GLOBAL row exists for the user, rc stays 0 and absinfo is untouched, so a 0
		// result does not prove that data was read.
		int rc = 0;
		PreparedStatement psmt = null;
		ResultSet rs = null;
		
		// ABS_TYPE and NOT_SANC are outer-joined, so a user with no absence row is still found.
		String sql = "select b.user_id,b.NAME,b.ABS_F,b.SANC_ALT_RECV,b.SV_ID," +
						" a.ABS_SDATE,a.ABS_EDATE,rtrim(a.NOT_SANC_ID),a.ALT_SANC_USER_ID," +
						"b.SANC_ALT_RECV2, p.POS_NAME, c.REASON from USR_GLOBAL b " +
						"left join ABS_TYPE a on a.user_id=b.user_id left join NOT_SANC c on a.not_sanc_id = c.not_sanc_id, POS p " +
						"where b.pos_id=p.pos_id and b.user_id = ?";
		
		// This method calls no openConnection. A null statement from getPreparedStatement is
		// reported as 3000.
		if ( (psmt = tm.getPreparedStatement(sql)) != null) {
			try {
				psmt.setString(1, hsUserID.toOrgString());
	        	rs = psmt.executeQuery();
	        	if(rs.next()) {
					rc = getAbsenceInfo(tm, rs, absinfo);
	      		}
	      	}
	      	catch (SQLException sqlExp) {
	      		logger.error("[AnsiOrgFindDAO] getAbsenceInfo error", sqlExp);
				rc = 20000 + sqlExp.getErrorCode();
			}        	
	      	catch (Exception exp) {
	      		logger.error("[AnsiOrgFindDAO] getAbsenceInfo error", exp);
				rc = 3000;
	      	}
	      	finally {
			    tm.closeConnection( rs, psmt);	
			}        
		}
		else {
			logger.error("[AnsiOrgFindDAO] getAbsenceInfo : tm.openConnection() Fail ");
			rc = 3000;
		}
		
		return rc;
	}

	// Get dept flag
	public int getDeptFlag( ResultSet rs)
	{
		// Builds the department's bit mask from its flag columns, using the bits that getCondition
		// tests. For example, box_f and audit_f both '1' give 0x1 | 0x10 = 0x11. A NULL column
		// makes equals throw; the catch then returns the bits gathered up to that column, and
		// later flags are not set.
		int ret = 0;
		try {
			if( rs.getString("box_f").equals("1") )
				ret |= 1;
			if( rs.getString("recv_box_f").equals("1") )
				ret |= 8;
			if( rs.getString("audit_f").equals("1") )
				ret |= 0x10;
			if( rs.getString("compliance_f").equals("1") )
				ret |= 0x2000000;
			if( rs.getString("log_make_f").equals("1") )
				ret |= 0x20;
			if( rs.getString("in_controller_f").equals("1") )
				ret |= 0x800;
			if( rs.getString("out_controller_f").equals("1") )
				ret |= 0x400;
			if( rs.getString("report_control_f").equals("1") )
				ret |= 0x2000;
			if( rs.getString("law_control_f").equals("1") )
				ret |= 0x8000;
			if( rs.getString("def_flow_end_f").equals("1") )
				ret |= 0x20000;
		}
		catch (Exception e) {
			EL.DisplayErrorCode ( 3000, "getDeptFlag error.", 
					"[AnsiOrgFindDAO.getDeptFlag]", e);
		}
		return ret;
	}

	//--------------------------------------------------------------
	// Get department
	public int getDept( ResultSet rs, Dept dept)
	{		
		// Reads columns by name, so every query that feeds this mapper must select all the dg
		// columns listed in m_colD.
		int rc = 0;
		try {
			dept.hsID.ulSupID = 65537;
			dept.hsID.ulID = Integer.parseInt( rs.getString("dept_id"));
			// rep_f '1' marks a representative department and gives node type 2049; any other
			// value gives 2048. A NULL rep_f ends in the generic catch with 3000.
			if( rs.getString("rep_f").equals("1") )
				dept.uwNodeType = 2049;
			else
				dept.uwNodeType = 2048;									
			dept.ulFlag = getDeptFlag( rs);
			dept.ulServerID = rs.getInt("sv_id");				
			dept.uwLevel = 0;
	
			// Read parent node ID and sequence
			dept.hsPID.ulID = Integer.parseInt( rs.getString("par_id"));
			// A par_id of 0 marks a department without a parent, and the parent's super id is then
			// left as it was.
			if( dept.hsPID.ulID != 0 ) {
				// Check and set HS ID super
				dept.hsPID.ulSupID = 65537;
			}
			dept.uwSeq = rs.getShort("seq");
			dept.uwDirty = 0;
			// Dept name etc
			dept.szNodeName = rs.getString("dept_name");
			dept.szAlias = rs.getString("abbreviation");
			dept.szCode = rs.getString("dept_code");
			dept.szDocRecSymbol = rs.getString("abbreviation2");
			dept.szChiefTitle = rs.getString("sender1");
			dept.szChiefTitle2 = rs.getString("sender2");
			dept.szNodeName2 = rs.getString("dept_name2");
		}
		catch(SQLException sqlExp) {
			rc = 20000 + sqlExp.getErrorCode();			
			EL.DisplayErrorCode ( rc, "getDept error", 
					"[AnsiOrgFindDAO.getDept]", sqlExp);
		}
		catch(Exception exp) {			
			rc = 3000;			
			EL.DisplayErrorCode ( rc, "getDept error", 
					"[AnsiOrgFindDAO.getDept]", exp);
		}
		return rc;		
	}
	
	//--------------------------------------------------------------
	// Get departments
	public int getDepts( ResultSet rs, List depts)
	{		
		// Creates one Dept per row. On the first mapping failure the list is cleared, including
		// any entries the caller had already put in it, and that code is returned, so a partial
		// list never reaches the caller. An empty result set returns 0.
		int rc = 0;
		try {
			while(rs.next()) {
				Dept dept = new Dept();
				rc = getDept( rs, dept);
				if( rc != 0 ) {
					depts.clear();
					break;
				}
				depts.add( dept);
			}
		}
		catch(SQLException sqlExp) {
			rc = 20000 + sqlExp.getErrorCode();			
			logger.error("[AnsiOrgFindDAO]getDepts Error : ",sqlExp);
		}
		catch(Exception exp) {			
			rc = 3000;			
			logger.error( "[AnsiOrgFindDAO]getDepts Error : ",exp);
		}
		return rc;		
	}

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
			// The tm argument is replaced with a fresh instance from TManagerFactory, so the
			// caller's transaction manager is not used or closed here.
			tm = TManagerFactory.getInstance();
			ldapDepts = new ArrayList();

			pstmt = tm.getPreparedStatement(SEL_UCORG_FOR_LDAP_DIST);
			pstmt.setInt(1, hsBaseID.ulID);
			// szOuCode must hold two seven-character codes with a separator at index 7. For
			// example, "ABC0001/ABC0101" gives top code "ABC0001" and code "ABC0101". A shorter
			// string throws StringIndexOutOfBoundsException, which the catch below reports as
			// 3000.
			pstmt.setString(2, szOuCode.substring(0, 7));
			pstmt.setString(3, szOuCode.substring(8, 15));
			// Returns the UCORG rows whose (TOPOUCODE, PARENTOUCODE) equals either the pair of the
			// row with the bound ID or the pair taken from szOuCode, that is, the children of
			// either unit, in OUORDER order.
			rs = pstmt.executeQuery();

			while (rs.next()) {
				// Besides the column values, each entry gets 0 for the argument after DN and an
				// HS_ID with super id 65541 built from the row's ID.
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
				// For each row, only earlier rows are searched for one whose OuCode equals this
				// row's parent code, and that row's MaxID becomes nParID. A parent that sorts
				// after its child in OUORDER is therefore not linked, and nParID keeps its initial
				// value. The search is quadratic in the number of rows.
				uoi = (UcorgInfo) ldapDepts.get(i);

				for (int j = 0; j < i; j++) {
					UcorgInfo uoi2 = (UcorgInfo) ldapDepts.get(j);
					if (uoi2.szOuCode.equals(uoi.szParentOuCode)) {
						uoi.nParID = uoi2.MaxID;
						break;
					}
				}
			}

			// addLdapDept turns every collected row into a Dept appended to depts. Nothing is
			// added when the query or the mapping fails first.
			this.addLdapDept(ldapDepts, depts);

		} catch (Exception e) {
			rc = 3000;
			// The failure is written to the log only when debug logging is enabled.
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
		// Builds one Dept per UCORG entry in list order. Node and parent ids use super id 65539,
		// and the UCORG order becomes the sequence number.
		for (int i = 0; i < ldapDepts.size(); i++) {
			UcorgInfo uoi = (UcorgInfo) ldapDepts.get(i);

			Dept dept = new Dept();

			// Super id 65539 here, where getDept uses 65537 for dept_global departments.
			dept.hsID.ulSupID = 65539;
			dept.hsID.ulID = uoi.MaxID;
			dept.uwNodeType = 2049;

			// These bits are overwritten below when ulFlag is reassigned from fOuReceiveDoc, so
			// the final flag is 8 or 0 alone.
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

			// The order value is narrowed to short, so values above 32767 wrap to negative
			// numbers.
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
				// A send flag of '1' after trimming gives 2049 and anything else gives 2048,
				// overriding the 2049 set above.
				dept.uwNodeType = (uoi.fOuSendOutDoc.trim().equals("1") ? (short) 2049 : (short) 2048);
			}else{
				dept.uwNodeType = 2048;
			}
			
			if(uoi.fOuReceiveDoc != null){
				// A receive flag of '1' sets the flag to exactly 8; anything else sets 0.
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

		// 1204 remains when no row matches, and dept is then left untouched. The END debug line
		// logs dept's fields in both cases.
		int rc = 1204; //NOT_FOUND
		ResultSet rs = null;
		PreparedStatement pstmt = null;

		try {

			// The statement is prepared on tm's connection, and closeConnection(rs, pstmt)
			// releases it in finally.
			Connection cn = tm.getConnection();
			pstmt = cn.prepareStatement(SQL_DS_GET_DEPT);
			pstmt.setString(1, hsID.toOrgString());

			rs = pstmt.executeQuery();

			if (rs.next()) {
				rc = getDept(rs, dept);
			}

		} catch (SQLException e) {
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

		// Only the first matching row is mapped; an unknown code returns 1204.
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

		// The initial 3000 is replaced by getDepts on success, so a name with no match returns 0
		// and adds no departments.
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
				// The internal variant takes the base department as its second bind, to find the
				// representative department subtree.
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
		// Lists the departments named by rel_id in the user's usr_auth rows for the given right;
		// for example, "D1" gives the departments where the user holds D1. Only SQLException is
		// caught here.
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

			// Example: "Sales/East,HR" is two paths. Each path starts at department 101 and
			// descends one name at a time through SQL_DS_GET_DEPT_BY_NAME_AND_PID, and the id
			// reached after the last name is added to idList.
			StringTokenizer st1 = new StringTokenizer(nameList, ",");

			while (st1.hasMoreTokens()) {
				// rc is reset for each path, so the returned code reflects only the last path. A
				// path that fails earlier is left out of idList but does not change the result if
				// a later path resolves.
				rc = 0;
				rs = null;

				String path = st1.nextToken();
				StringTokenizer st2 = new StringTokenizer(path, "/");

				// Every path starts from department 101 with super id 65537.
				HS_ID hsDID = new HS_ID(65537, 101);

				while (st2.hasMoreTokens()) {
					String name = st2.nextToken();

					stmt.setString(1, hsDID.toOrgString());
					stmt.setString(2, name);

					rs = stmt.executeQuery();

					if (rs.next()) {
						// The child found here becomes the parent for the next name in the path.
						hsDID.ulID = Integer.parseInt(DAOUtil.getString(rs, 1));

					} else {
						// A missing step ends this path, and its partial id is not added.
						rc = 1204; //NOT_FOUND
						break;
					}

					if (rs != null)
						rs.close();
				}

				if (0 == rc) {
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

		// Fills depts with the departments of a scope around hsBaseID, using the fixed SQL without
		// a flag condition.
		int rc = 0;
		ResultSet rs = null;
		PreparedStatement pstmt = null;
		String sql = "";

		try {

			Connection cn = tm.getConnection();

			// Scope values: 1 for direct active children, 2 for the whole subtree including the
			// base, 3 for the base and its ancestors. Any other value returns 1225 and leaves the
			// list unchanged.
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
				// Returning here still runs finally, which then receives a null statement and
				// result set.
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
		// When getPreparedStatement gives null, closeConnection(pstmt) is called and 3000 is
		// returned.
		pstmt = tm.getPreparedStatement(SQL_DS_GET_SUBDEPT_LDAPCODE);

		//stmt를 얻지 못했을 때..
		if (pstmt == null) {
			tm.closeConnection(pstmt);
			return 3000;
		}
		try {
			pstmt.setString(1, hsBaseID.toOrgString());

			rs = pstmt.executeQuery();

			// A row and no row both set rc to 0. A department without a row therefore leaves
			// shLdapDode unchanged and still reports success.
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
				// On a hit, chargeDept gets only super id 65537, the id and the name; its other
				// fields are untouched. 3202 means the charge column is empty or names a
				// department that does not exist.
				chargeDept.hsID.ulSupID = 65537;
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

		// The tests run in a fixed order and the first set bit wins: 8 receive box, 1 box,
		// 0x2000000 compliance, 0x10 audit, 0xc00 either controller, 0x40000 inke. For example,
		// flag 0x19 (8|1|0x10) yields only "recv_box_f='1'". When no bit matches, the result is an
		// empty string.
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

		// rc stays 0 and hsPID is left unchanged when no department on the upward walk meets the
		// condition. Only SQLException is caught.
		int rc = 0;

		ResultSet rs = null;
		PreparedStatement pstmt = null;

		try {
			Connection cn = tm.getConnection();

			// isUserID picks the starting point of the upward walk: the user's department, or the
			// given department itself.
			pstmt =
				cn.prepareStatement(
					(hsID.isUserID() ? SQL_DS_GET_PID_BY_FLAG_USER(getCondition(flag)) : SQL_DS_GET_PID_BY_FLAG_DEPT(getCondition(flag))));

			pstmt.setString(1, hsID.toOrgString());

			rs = pstmt.executeQuery();

			if (rs.next()) {
				// The first row of the upward walk is the nearest matching department, which can
				// be hsID's own.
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

    public int getDeptList(TManagerIF tm, short scope, int flag, HS_ID hsBaseID, List depts) {
        int rc = 0;
        ResultSet rs = null;
        PreparedStatement pstmt = null;
        // The flag is reduced to a single column condition by getCondition before the scope is
        // examined.
        String cond = getCondition(flag);
        String sql = "";

        try {
            //get query
            Connection cn = tm.getConnection();
            switch (scope) {
                case 1:
                    sql = SQL_DS_GET_DEPT_LIST_ONELEVEL(cond);
                    pstmt = cn.prepareStatement(sql);
                    break;
                case 2:
                    sql = SQL_DS_GET_DEPT_LIST_SUBTREE(cond);
                    pstmt = cn.prepareStatement(sql);
                    break;
                case 3:
                    sql = SQL_DS_GET_DEPT_LIST_UPWARD(cond);
                    pstmt = cn.prepareStatement(sql);
                    break;
                // Scope 5 searches the whole table. Without internal departments the condition is
                // the entire WHERE and nothing is bound. With them, a subquery limited to the
                // representative department's subtree is appended, and the base department becomes
                // the only bind.
                case 5:
                	if (!useinternaldept) {
	                    sql = SQL_DS_GET_DEPT_LIST_ALL(cond);
	                    pstmt = cn.prepareStatement(sql);
	                    break;
                	}
                	else {
                		cond = new StringBuffer()
                				.append(cond)
                				.append(" AND dept_id in (")
                				.append( "	SELECT dept_id FROM dept_global WHERE status <> " + "4" )
                				.append( "	CONNECT BY PRIOR dept_id = par_id")
                				.append( "	START WITH dept_id = ")
                				.append( "	  (SELECT dept_id FROM dept_global WHERE rep_f = '1' AND ROWNUM = 1 AND status <> " + "4" )
                				.append( "	   CONNECT BY PRIOR par_id = dept_id")
                				.append( "	   START WITH dept_id = ?))" )
                				.toString();
                		sql = SQL_DS_GET_DEPT_LIST_ALL( cond );
	                    pstmt = cn.prepareStatement(sql);
	                    break;
                	}
                default:
                    rc = 1225;
                    break;
            }

			// 전체 부서리스트 검색에 쿼리 파라미터를 추가한 경우는 제외.
            if(scope != 5 || useinternaldept){
            	pstmt.setString(1, hsBaseID.toOrgString());
            }
            rs = pstmt.executeQuery();
            rc = getDepts(rs, depts);

        } catch (SQLException e) {
            rc = 20000 + e.getErrorCode();
            logger.error("[AnsiOrgFind]getDeptList Error(" + hsBaseID.toOrgString() + ')', e);
        } catch (Exception e) {
            rc = 3000;
            logger.error("[AnsiOrgFind]getDeptList Error(" + hsBaseID.toOrgString() + ')', e);
        } finally {
            tm.closeConnection(rs, pstmt);
        }

        return rc;
    }
    
	/**
	 * Maps a SELECT * row of ucorg or ucorg2 by column name. The table must have id,
	 * fousendoutdoc, foureceivedoc, oulevel, ouorder, filetype, ouname, topoucode, oucode and
	 * ucchieftitle.
	 */
	private int getLdapDept(ResultSet rs, Dept dept) {
		int rc = 0;
		try {
			// Set Node Info
			dept.hsID.ulSupID = 65536;

			dept.hsID.ulID = Integer.parseInt(rs.getString("id"));
			String val;
			if ((val = rs.getString("fousendoutdoc")) != null) {
				// '1' in fousendoutdoc gives node type 2049, while any other value or NULL gives
				// 2048. Likewise '1' in foureceivedoc gives flag 8, and anything else 0.
				dept.uwNodeType = (short)((val.equals("1")) ? 2049 /*송신*/ : 2048);
			} else {
				dept.uwNodeType = 2048;
			}
			if ((val = rs.getString("foureceivedoc")) != null) {
				dept.ulFlag = (val.equals("1")) ? 8 /*수신*/ : 0;
			} else {
				dept.ulFlag = 0;
			}
			dept.ulServerID = 0;
			dept.uwLevel = rs.getShort("oulevel");
			// The parent id is set to (0, 0); the level comes from oulevel.
			dept.hsPID.set(0, 0);
			dept.uwSeq = rs.getShort("ouorder");
			// uwDirty receives the row's filetype value.
			dept.uwDirty = rs.getShort("filetype");	
			dept.szNodeName = rs.getString("ouname");
			// szAlias holds topoucode and szCode holds oucode.
			dept.szAlias = rs.getString("topoucode");
			dept.szCode = rs.getString("oucode");
			dept.szChiefTitle = rs.getString("ucchieftitle");
			dept.szDocRecSymbol = ""; // not use
			dept.szChiefTitle2 = ""; // not use
			dept.szNodeName2 = ""; // not use
			
		} catch (SQLException e) {
			rc = 20000 + e.getErrorCode();
			EL.DisplayErrorCode(rc, "SQLException occurred.", "[AnsiOrgFindDAO.getLdapDept]", e);
		} catch (Exception e) {
			rc = 3000;
			EL.DisplayErrorCode(rc, "Exception occurred.", "[AnsiOrgFindDAO.getLdapDept]", e);
		}
		
		return rc;
	}

	private int getLdapDepts(ResultSet rs, List depts) {
		
		// Follows the same rule as getDepts: the first failing row clears the list and returns its
		// code.
		int rc = 0;
		
		try {
			while (rs.next()) {
				Dept dept = new Dept();
				rc = getLdapDept(rs,dept);
				if (0 != rc) {
					depts.clear();
					break;
				}
				depts.add(dept);
			}
		}catch(SQLException e) {
			rc = 20000 + e.getErrorCode();
			EL.DisplayErrorCode(rc, "SQLException occurred.", "[AnsiOrgFindDAO.getLdapDepts]", e);
		} catch (Exception e) {
			rc = 3000;
			EL.DisplayErrorCode(rc, "Exception occurred.", "[AnsiOrgFindDAO.getLdapDepts]", e);
		}
		return rc;
	}
    
	// 조직도 연계시 레이어 처리를 위한 UCORG 조회
	public int getDeptListByOuCode(short type, TManagerIF tm, String ouCode, List depts) {
		if (logger.isDebugEnabled()) {
			logger.debug("[AnsiOrgFindDAO.getDeptListByOuCode] START. type:" + type + ", ouCode:" + ouCode);
		}
		int rc = 0;
		
		ResultSet rs = null;
		PreparedStatement pstmt = null;

		try {
			Connection cn = tm.getConnection();

			// Type 6 reads ucorg and any other type reads ucorg2. An ouCode of "0" selects the
			// level-1 rows instead of children. A null ouCode throws NullPointerException, which
			// is not caught here and reaches the caller after finally.
			if (6 == type) {
				if (ouCode.equals("0")) {
					// 최상위 부서코드로 처리. 부서의 최하위 LAYER일 경우에 꼭 필요함. (부서 바로 밑에 팀으로 가는 경우)
					pstmt = cn.prepareStatement(SQL_DS_GET_UCORG_TOP);
				}
				else {
					// 기준 부서의 OU_CODE로 1단계 하위의 부서 조회
					pstmt = cn.prepareStatement(SQL_DS_GET_UCORG_ONELEVEL);
					pstmt.setString(1, ouCode);
				}
			} else {
				if (ouCode.equals("0")) {
					// 최상위 부서코드로 처리. 부서의 최하위 LAYER일 경우에 꼭 필요함. (부서 바로 밑에 팀으로 가는 경우)
					pstmt = cn.prepareStatement(SQL_DS_GET_UCORG2_TOP);
				}
				else {
					// 기준 부서의 OU_CODE로 1단계 하위의 부서 조회
					pstmt = cn.prepareStatement(SQL_DS_GET_UCORG2_ONELEVEL);
					pstmt.setString(1, ouCode);
				}				
			}

			rs = pstmt.executeQuery();
			rc = getLdapDepts(rs, depts);

		} catch (SQLException e) {
			rc = 20000 + e.getErrorCode();
			EL.DisplayErrorCode(rc, "SQLException occurred.", "[AnsiOrgFindDAO.getDeptListByOuCode]", e);
		} finally {
			tm.closeConnection(rs, pstmt);
		}
		
		if (logger.isDebugEnabled()) {
			logger.debug("[AnsiOrgFindDAO.getDeptListByOuCode] END. depts.size:" + depts.size() + ", rc:" + rc);
		}

		return rc;
	}

	/**
	 * 부서권한자가 문서관리이고 전사에 속해 있는 부서를 제외한 모든 부서와 그 부서에 해당하는 SvID를 가져온다.
	 * @param tm
	 * @param hsUserID
	 * @param deptFldrs
	 * @return 0 : Success
	 */
	public int getDocAdminDeptList(TManagerIF tm, HS_ID hsUserID, List deptFldrs) {
		int rc = 0;
		ResultSet rs = null;
		PreparedStatement pstmt = null;
		
		try {
			Connection cn = tm.getConnection();
			
			// The same user id fills both binds. Each DeptFldrInfo gets the department id with
			// super 65537, its name and its server id.
			pstmt = cn.prepareStatement(SQL_DS_GET_DOC_ADMIN_DEPT_LIST);
			pstmt.setString(1, hsUserID.toOrgString());
			pstmt.setString(2, hsUserID.toOrgString());			
			
			rs = pstmt.executeQuery();
			
			while(rs.next()) {
				DeptFldrInfo info = new DeptFldrInfo();
				
				info.hsDeptID.ulSupID = 65537;
				info.hsDeptID.ulID = Integer.parseInt(rs.getString("dept_id"));
				info.szDeptName = rs.getString("dept_name");
				info.nSID = DAOUtil.getInt(rs, "sv_id");
				deptFldrs.add(info);
			}
			
		} catch (SQLException e) {
			rc = 20000 + e.getErrorCode();
			logger.error("Error : ", e);
			return rc;
			
		} finally {
			tm.closeConnection(rs, pstmt);
		}
		return rc;
	}
	
	public int getDeptSvID(TManagerIF tm, HS_ID hsID) {
		
	    //싱글서버이면...
	    String singleserver = System.getProperty("singleserver");
	    // When the system property singleserver is TRUE in any letter case, 0 is returned without
	    // a query.
	    if(null != singleserver &&  "TRUE".equalsIgnoreCase(singleserver)){
	    	return 0;
	    }
		
		// -1 remains when the department has no row.
		int ret = -1;
		
		ResultSet rs = null;
		PreparedStatement pstmt = null;
		
		try {
			Connection cn = tm.getConnection();

			pstmt = cn.prepareStatement(SQL_DS_GET_DEPT_SVID);
			pstmt.setString(1, hsID.toOrgString());
			rs = pstmt.executeQuery();
			if (rs.next()) {
				ret = rs.getInt("sv_id");
			}
			
		}
		catch(SQLException e) {
			logger.error("[AnsiOrgFindDAO]getDeptSvID error(" + hsID.toString() + ')', e);
			// Unlike the methods that return a code, failures here are thrown as
			// TaskFailException: 20000 plus the vendor code for SQL errors, and 3408 for anything
			// else.
			throw new TaskFailException(20000 + e.getErrorCode(), "Exception occured while get DeptSvID");
		}
		catch(Exception e) {
			logger.error("[AnsiOrgFindDAO]getDeptSvID error(" + hsID.toString() + ')', e);
			throw new TaskFailException(3408, "Exception occured while get DeptSvID");
		}
		finally {
			tm.closeConnection(rs, pstmt);
		}

		return ret;
	}
	
	/**
	 * Builds "ip:port" from the sv_list row and the first community row. On any exception, the
	 * value built so far is returned.
	 */
	public String getSvIPbySvID(TManagerIF tm, int iSvID) {
	    String ret = null;
	    
	    ResultSet rs = null;
	    PreparedStatement pstmt = null;
	    
	    try {
	        Connection cn = tm.getConnection();

	        pstmt = cn.prepareStatement(SQL_DS_GET_SVIP_SVID);
	        pstmt.setInt(1, iSvID);
	        rs = pstmt.executeQuery();
	        if (rs.next()) {
	            ret = rs.getString("IP_ADDR");
	        }
	        
	        // The first pair is closed here because the variables are reused for the port query,
	        // and finally then releases only the second pair.
	        rs.close();
	        pstmt.close();
	        pstmt = cn.prepareStatement(SQL_DS_GET_SVPORT_SVID);
	        rs = pstmt.executeQuery();
	        if ( rs.next() ) {
	            String webport = rs.getString("WEB_PORT");
	            ret += ":" + webport;
	        }

	    } catch (SQLException e) {
	        logger.error("[AnsiOrgFindDAO]getSvIPbySvID error(" + iSvID + ')', e);
	    } catch (Exception e) {
	        logger.error("[AnsiOrgFindDAO]getSvIPbySvID error(" + iSvID + ')', e);
	    } finally {
	        tm.closeConnection(rs, pstmt);
	    }
	    
	    return ret;
	}
	
	private int fetchAndIncGroupID(Group group) {
		int rc = 0;
		// Runs on its own TManagerIF from the factory with an explicit transaction: increment,
		// read back, then commit.
		TManagerIF tm = TManagerFactory.getInstance();

		PreparedStatement pstmt = null;
		ResultSet rs = null;
		
		try {
			rc = tm.openConnection();
			if (!GWConstants.isSuccess(rc)) {
				logger.error("Error : [AnsiOrgFindDAO.fetchAndIncGroupID] tm.openConnetion() is failed.");
				return rc;
			}

			ArrayList param = new ArrayList(1);
			IntHolder recCnt = new IntHolder();
			tm.execute(SQL_DS_UPDATE_GROUP_ID, param, recCnt);

			// Exactly one counter row must be updated; otherwise the change is rolled back and
			// 3202 is returned.
			if (1 != recCnt.getValue()) {
				rc = 3202;
				tm.rollback();
				return rc;
			}
			
			pstmt = tm.getPreparedStatement(SQL_DS_GET_GROUP_ID);

			if (pstmt != null) {
				rs = pstmt.executeQuery();
				if (rs.next()) {
					// ID = 2-digit server id + last 7 digits of the sequence
					int nSvID = ConnectionSourceRepository.getLocalServerId();
					// DecimalFormat("00") pads the server id to at least two digits but does not
					// truncate it, so a server id of 100 gives three digits and a ten-digit id.
					String szSvID = new DecimalFormat("00").format(nSvID);
					// Example: server 3 and a counter of 1234568 after the increment give nSeq
					// 1234567. That pads to "001234567" and is cut to "1234567", and with "03" in
					// front it becomes id 31234567. Only the last seven digits of the counter are
					// kept.
					int nSeq = (rs.getInt(1)-1);
					String szSeq = new DecimalFormat("000000000").format(nSeq);
					szSeq = szSeq.substring(2,9);
					String szID = new StringBuffer().append(szSvID).append(szSeq).toString();
					group.hsID.ulID = Integer.parseInt(szID);
					
					if(logger.isDebugEnabled()) {
					    logger.debug("new group id is " + group.hsID);
					}
				}
			} else {
				return 4002;
			}

			// Commit runs after the new id is written into group.hsID. If the read found no row,
			// the increment is still committed and the id is left unchanged.
			tm.commit();
			
		} catch (SQLException e) {
			rc = 20000 + e.getErrorCode();
			logger.error("Error : ", e);
			return rc;
			
		} finally {
			tm.closeConnection(rs, pstmt);
		}
		
		return rc;
	}
	
	private int add_Group(TManagerIF tm, HS_ID hsID, Group group) {
		ArrayList param = new ArrayList(5);
		param.add(group.hsID.toOrgString());
		param.add(hsID.toOrgString());
		// The application letter comes from getApplication, so a node type outside 5 to 10 inserts
		// an empty application.
		param.add(getApplication(group.uwNodeType));
		param.add(group.szNodeName);
		param.add(group.szGroupDesc);

		return tm.addTransaction(true, SQL_DS_INSERT_GROUP, param);
	}

	private String getApplication(short nodeType) {
		// Writes the letters that getGroup reads back: 5 S, 6 L, 7 G, 8 O, 9 U, 10 T. Any other
		// type gives an empty string.
		String szApp;
		
		switch(nodeType) {
		case 5: 		// 공개그룹
			szApp = "S";
			break;

		case 6:		// 개인 그룹 
			szApp = "L";
			break;

		case 7:		// 개인결재선
			szApp = "G";
			break;		

		case 8:		// 공개결재선
			szApp = "O";
			break;
			
		case 9:		// 사용자정의결재선(Access 방식)
			szApp = "U";
			break;

		case 10:	// 게시판관리그룹
			szApp = "T";
			break;

		default:
			szApp = "";
		}

		return szApp;
	}
	
	public int addGroup(TManagerIF tm, HS_ID hsID, Group group) {
		int rc = 0;

		// A group id of 0 marks a new group and draws an id from the id_table counter first. A
		// non-zero id supplied by the caller is inserted as it is.
		if (group.hsID.ulID == 0) {
			rc = fetchAndIncGroupID(group);
			if (0 != rc)
				return rc;
		}
		
		rc = add_Group(tm, hsID, group);
		return rc;
	}
	
	public int modifyGroup(TManagerIF tm, HS_ID hsID, Group group) {
		// The owner comes from group.hsOwnerID, not from the hsID argument.
		ArrayList param = new ArrayList(5);
		param.add(group.hsOwnerID.toOrgString());
		param.add(getApplication(group.uwNodeType));
		param.add(group.szNodeName);
		param.add(group.szGroupDesc);
		param.add(group.hsID.toOrgString());
		
		return tm.addTransaction(true, SQL_DS_UPDATE_GROUP, param);
	}

	public int deleteGroup(TManagerIF tm, HS_ID hsGrpID) {
		ArrayList param = new ArrayList(1);
		param.add(hsGrpID.toOrgString());

		// The group row and its member rows are removed through two separate addTransaction calls,
		// and only the second call's result is returned.
		tm.addTransaction(true, SQL_DS_DELETE_GROUP, param);
		
		param = new ArrayList(1);
		param.add(hsGrpID.toOrgString());
		return tm.addTransaction(true, SQL_DS_DELETE_GROUP_MEMBERS, param);
	}

	private int getGroup(short type, ResultSet rs, Group group) {
		int rc = 0;

		try {
			// The first letter of application sets node type and super id: L gives 6/65540, O
			// 8/65542, G 7/65538, U 9/65546, T 10/65545, and anything else 5/65538. A NULL
			// application throws NullPointerException, which is not caught because only
			// SQLException is.
			if (rs.getString("application").startsWith("L")) {
				group.uwNodeType = 6;
				group.hsID.ulSupID = 65540;

			} else if (rs.getString("application").startsWith("O")) {	// 공개결재선
				group.uwNodeType = 8;
				group.hsID.ulSupID = 65542;

			} else if (rs.getString("application").startsWith("G")) {	// 개인결재선
				group.uwNodeType = 7;
				group.hsID.ulSupID = 65538;

			} else if (rs.getString("application").startsWith("U")) {	// 사용자정의 결재선(Access 방식)
				group.uwNodeType = 9;
				group.hsID.ulSupID = 65546;
				
			} else if (rs.getString("application").startsWith("T")) {	// 게시판관리그룹
				group.uwNodeType = 10;
				group.hsID.ulSupID = 65545;
			} else {
				group.uwNodeType = 5;
				group.hsID.ulSupID = 65538;
			}
			group.hsID.ulID = Integer.parseInt(rs.getString("group_id"));
			group.ulFlag = 8;	// 수신부서로 setting하무로...(Client에서 사용자그룹에 수신부서를 사용하지 않음)
			group.hsOwnerID.ulSupID = 1;	// 사용자ID로 setting
			group.hsOwnerID.ulID = Integer.parseInt(rs.getString("user_id"));
			group.hsPID.ulSupID = 65537;		//TODO: 현재 DB에서 제공하는 함수가 없어서 이렇게 함.
			group.hsPID.ulID = 101;
			group.szNodeName = rs.getString("name");
			group.szGroupDesc = rs.getString("g_desc");

		} catch (SQLException e) {
			rc = 20000 + e.getErrorCode();
			logger.error(e);
		}

		return rc;
	}

	private int getGroups(short type, ResultSet rs, List groups) {

		int rc = 0;
		try {
			while (rs.next()) {
				Group group = new Group();
				// The first row that fails to map clears the whole list, including entries added
				// before this call, and returns its code.
				if ((rc = getGroup(type, rs, group)) != 0) {
					groups.clear();
					return rc;
				}
				groups.add(group);
			}

		} catch (SQLException e) {
			rc = 20000 + e.getErrorCode();
			logger.error("Error : ", e);
		}
		return rc;
	}

	/**
	 * @see com.hs.gw.org.dao.OrgFindDAOIF#getGroupList(com.hs.gw.service.tmanager.TManagerIF, short, com.hs.gw.common.HS_ID, java.util.List)
	 */
	public int getGroupList(TManagerIF tm, short type, HS_ID hsID, List groups) {
		int rc = 0;
		ResultSet rs = null;
		PreparedStatement pstmt = null;
	
		try {
			//get query
			Connection cn = tm.getConnection();
	
			// A caller that is not the administrator first receives the groups owned by
			// administrator id (1, 1). Those come before the caller's own groups in the list.
			if(!hsID.isAdminID()) {
				//원그룹에 대한 추가
				HS_ID hsAdminID = new HS_ID(1, 1);
					
				pstmt = cn.prepareStatement(SQL_DS_GET_GROUP_LIST(type));
				pstmt.setString(1, hsAdminID.toOrgString());
				rs = pstmt.executeQuery();
				// The rc of this step is overwritten when a later query runs, and a later
				// getGroups failure also clears these rows.
				rc = getGroups(type, rs, groups);
				rs.close();
				pstmt.close();
			}

			// The Sanction/DeptAdminGroupType profile defaults to "공개". Only the exact value "비공개"
			// switches to the narrower queries.
			final String szDeptAdminGroupType = InitProperty.getProfileString("Sanction", "DeptAdminGroupType", "공개");
			
			// For a user id, "비공개" lists only the user's own groups. Any other value also adds,
			// through SQL_DS_GET_GROUP_LIST2, the groups of D5 holders in the user's ancestor
			// departments, excluding the user and the administrator as owners.
			if(hsID.isUserID()){
				if ("비공개".equals(szDeptAdminGroupType)) {
					
					pstmt = cn.prepareStatement(SQL_DS_GET_GROUP_LIST(type));
					pstmt.setString(1, hsID.toOrgString());
					if(logger.isDebugEnabled()) logger.debug("[AnsiOrgFindDAO.getGroupList] szDeptAdminGroupType = 비공개(" + szDeptAdminGroupType + ") : hsID = userid");
				} else { // 부서 권한그룹도 비공개 그룹에 모두 표현되야 함
					pstmt = cn.prepareStatement(SQL_DS_GET_GROUP_LIST2(type));
					pstmt.setString(1, hsID.toOrgString());
					pstmt.setString(2, hsID.toOrgString());
					//원그룹과 권한그룹이 다른 경우에 처리
					pstmt.setString(3, hsID.toOrgString());
					HS_ID hsAdminID = new HS_ID(1, 1);
					pstmt.setString(4, hsAdminID.toOrgString());
					if(logger.isDebugEnabled()) logger.debug("[AnsiOrgFindDAO.getGroupList] szDeptAdminGroupType = 공개(" + szDeptAdminGroupType + ") : hsID = userid");
				}
				
				rs = pstmt.executeQuery();
				rc = getGroups(type, rs, groups);
			}
			else{
					
				// For a non-user id with "비공개", no further query runs, and the variables are
				// cleared so finally has nothing to close.
				if ("비공개".equals(szDeptAdminGroupType)) {
					rs = null;
					pstmt = null;
					if(logger.isDebugEnabled()) logger.debug("[AnsiOrgFindDAO.getGroupList] szDeptAdminGroupType = 비공개(" + szDeptAdminGroupType + ") : hsID <> userid");
				} else {
					// Here hsID is treated as a department. The groups of D5 holders in its
					// ancestor departments are added, excluding the administrator as owner.
					pstmt = cn.prepareStatement(SQL_DS_GET_GROUP_LIST3(type));
					pstmt.setString(1, hsID.toOrgString());
					//원그룹과 권한그룹이 다른 경우에 처리
					HS_ID hsAdminID = new HS_ID(1, 1);
					pstmt.setString(2, hsAdminID.toOrgString());					
					rs = pstmt.executeQuery();
					rc = getGroups(type, rs, groups);
					if(logger.isDebugEnabled()) logger.debug("[AnsiOrgFindDAO.getGroupList] szDeptAdminGroupType = 공개(" + szDeptAdminGroupType + ") : hsID <> userid");
				}
			}
	
		} catch (SQLException e) {
			rc = 20000 + e.getErrorCode();
			logger.error("Error : ", e);
			return rc;
	
		} finally {
			tm.closeConnection(rs, pstmt);
		}
		return rc;
	}

    
	public int addMembers( TManagerIF tm, HS_ID hsID, HS_ID hsGrpID, short type, List members ) {
		int rc = 0;
		
		// 수신처 그룹 삭제
    	ArrayList param1 = new ArrayList(1);
		param1.add(hsGrpID.toOrgString());
		// All existing members are deleted first. If the delete fails, nothing is inserted and its
		// code is returned.
		rc = tm.addTransaction(true, SQL_DS_DELETE_GROUP_MEMBERS, param1);
		
		// 수신처 그룹 삽입
		if( 0 == rc ){
			Iterator it = members.iterator();
			Member m;
			StringBuffer s;
			int seq = 0;
			for( ; it.hasNext(); ){
				m = (Member)it.next();
				// e_mail packs "code name", plus "|flag" when the flag is positive. For example,
				// code A100, name Team and flag 3 give "A100 Team|3". getMemberCode, getMemberName
				// and getMemberFlag split this text back apart.
				s = new StringBuffer(m.szMemberCode).append(' ').append(m.szMemberName);
				if( m.ulFlag > 0) s.append('|').append(m.ulFlag);
				ArrayList param = new ArrayList();
				param.add(hsGrpID.toOrgString() );
				// seq starts at 0 and follows list order, which the member queries sort by.
				param.add( new Integer( seq++) );
				param.add( hsID.toOrgString() );
				param.add( m.hsMemberID.toOrgString() );
				param.add( new Short(m.uwMemberType).toString() );
				param.add( s.toString().trim() );
				// rc keeps only the last insert's result, and an earlier failed insert does not
				// stop the loop.
				rc = tm.addTransaction( true, SQL_DS_INSERT_GROUP_MEMBERS, param );
			}
		}
		
		return rc;
	}
	
	private int getMemberFlag( String s ){
		// Example: "A100 Team|3" gives 3, and text without '|' gives 0. Non-numeric text after '|'
		// throws NumberFormatException.
		int codeIndex = s.indexOf('|');
		if( codeIndex != -1){
			return Integer.parseInt(s.substring(codeIndex+1).trim());
		}else{
			return 0;
		}
	}
	
	private String getMemberName( String s ){
		// Takes the text between the first space and '|' (or the end): both "A100 Team|3" and
		// "A100 Team" give "Team". Without a space, the literal "ERROR" is returned.
		int nameIndex = s.indexOf(' ');
		int codeIndex = s.indexOf('|');
		if( codeIndex == -1){
			codeIndex = s.length();
		}
		if( nameIndex != -1){
			return s.substring( nameIndex + 1, codeIndex);
		}else{
			return "ERROR";
		}
	}
	
	private String getMemberCode( String s ){
		// Takes the text before the first space, or null when there is no space.
		int nameIndex = s.indexOf(' ');
		if( nameIndex != -1){
			return s.substring(0, nameIndex);
		}else{
			return null;
		}
	}
	
	private void getDeptMember(ResultSet rs, Member member) throws SQLException{
		// Reads the row from getDeptMemberList by column name, and the member id gets super 65537.
		member.hsMemberID.ulSupID = 65537;
		member.hsMemberID.ulID = Integer.parseInt(rs.getString("member_id"));
		member.uwMemberType = Short.parseShort(rs.getString("type"));
		member.szMemberName = rs.getString("dept_name");
		member.ulServerID = rs.getInt("sv_id");
	}
	
	private void getUserMember(ResultSet rs, Member member) throws SQLException{
		// Member type is set to 0 whatever type is stored.
		member.hsMemberID.ulSupID = 1;
		member.hsMemberID.ulID = Integer.parseInt(rs.getString("member_id"));
		member.uwMemberType = 0;
		member.szMemberName = rs.getString("name");
		member.ulServerID = rs.getInt("sv_id");
	}
	
	private int getMember(short type, ResultSet rs, Member member) {
		int rc = 0;
		
        String s = "";
        try{
    		// The type column decides how the row is read. Any exception, including a non-numeric
    		// type or member_id, is reported as 2005.
    		member.uwMemberType = Short.parseShort(rs.getString("type"));
    		String tpMemberID = DAOUtil.getString(rs, "member_id");
    		// A NULL or empty member_id is treated as 0.
    		if( tpMemberID==null || "".equals(tpMemberID) ){
    			tpMemberID = "0";
    		}
    		member.hsMemberID.ulID = Integer.parseInt(tpMemberID);
    		switch( member.uwMemberType ){
    		// Type 1 is a department, and each such member costs one extra query to fetch its name
    		// and server.
    		case 1:
        		member.hsMemberID.ulSupID = 65537;
        		rc = getDeptInfoForGroupMember(member);
        		break;
    		// Types 4 and 5 carry code, name and flag packed in e_mail and differ only in super id
    		// (6 and 65539).
    		case 4:
        		member.hsMemberID.ulSupID = 6; 
	        	s = rs.getString("e_mail");
	        	member.szMemberCode = getMemberCode(s);
        		member.szMemberName = getMemberName(s);
        		member.ulFlag = getMemberFlag(s);
        		break;
    		case 5:
        		member.hsMemberID.ulSupID = 65539; 
	        	s = rs.getString("e_mail");
	        	member.szMemberCode = getMemberCode(s);
        		member.szMemberName = getMemberName(s);
        		member.ulFlag = getMemberFlag(s);
        		break;
    		// Type 7 uses super 9 and takes the whole e_mail as the name. The default case also
    		// uses e_mail as the name and keeps whatever super id the Member already had.
    		case 7:
        		member.hsMemberID.ulSupID = 9;
	        	member.szMemberName = rs.getString("e_mail");
        		break;
    		default:
	        	member.szMemberName = rs.getString("e_mail");
    		}
        }catch(Exception e){
    		rc = 2005;
    		logger.error("[AnsiOrgFindDAO]getMember error", e);
        }
        return rc;
	}
	
	private int getDeptInfoForGroupMember(Member member ){
		int rc = 0;
		TManagerIF tm = null;
        PreparedStatement pstmt = null;
        ResultSet rs = null;
        try{
        	// Uses its own TManagerIF from the factory. It returns 3202 when the department is
        	// missing or has status 4 or 9, and 2005 for other exceptions.
        	tm = TManagerFactory.getInstance();
			pstmt = tm.getPreparedStatement(SQL_DEPT_INFO_FOR_GRP_MEMBER);
            pstmt.setString( 1, member.hsMemberID.toOrgString() );
        	rs = pstmt.executeQuery();
        	if( rs.next()){
        		member.szMemberName = rs.getString(1);
	        	member.ulServerID = rs.getInt(2);
        	}else{
	            rc = 3202;
	    		logger.error(new StringBuffer("[AnsiOrgFindDAO]getDeptInfoForGroupMember error hsMemberID.toOrgString : ").append(member.hsMemberID.toOrgString() ).toString());
        	}
        }catch(Exception e){
        	rc = 2005;
    		logger.error("[AnsiOrgFindDAO]getDeptInfoForGroupMember error", e);
        }finally{
			tm.closeConnection(rs, pstmt);
        }
        tm = null;
        return rc;
	}
	    
	private int getMembers(short type, ResultSet rs, List members) {
		int rc = 0;

        try {
	        Member member;
			while( rs.next() ){
	        	member = new Member();
	        	rc = getMember(type, rs, member);
	        	// Any non-zero code other than 3007 clears the list and stops. For example, a
	        	// single group department that has since been deleted yields 3202 and an empty
	        	// result.
	        	if( 0 == rc ){
	        		members.add(member);
	        	}else{
	        		if( 3007 == rc ){
	        			continue;
	        		}else{
	        			members.clear();
	        			break;
	        		}
	        	}
			}
        } catch (SQLException e) {
            // This path returns the vendor code without the 20000 offset used elsewhere.
            rc = e.getErrorCode();
			logger.error("Error : ", e);
		}
        
		return rc;
	}

	public int getMemberList( TManagerIF tm, short type, HS_ID hsID, List members ) {
		int rc = 0;
        PreparedStatement pstmt = null;
        ResultSet rs = null;
		try{
			Connection cn = tm.getConnection();
    		if(logger.isDebugEnabled()) logger.debug(new StringBuffer("{AnsiOrgFindDAO]getMemberList parm type-->").append(type).append("groupid-->").append(hsID.toOrgString()).toString());
			String sql = SQL_DS_GET_MEMBER_LIST;
			// Type 5 uses the valid-member query. Its inner join with dept_global keeps only
			// department members that are not status 4 or 9, so user members are left out.
			if( type == 5 ){
				  sql = SQL_DS_GET_VALID_MEMBER_LIST;
			}
            pstmt = cn.prepareStatement( sql );
            pstmt.setString( 1, hsID.toOrgString() );
            rs = pstmt.executeQuery();
            rc = getMembers(type, rs, members);
        } catch( SQLException e ) {
			rc = 20000 + e.getErrorCode();
            logger.error("Error : ", e);

        } finally {
            tm.closeConnection( rs , pstmt );
        }		
		return rc;
	}	
	
	public int getGongramMemberList(TManagerIF tm, short type, HS_ID hsGID, List users, List depts) {
        int rc = 0;
        PreparedStatement pstmt = null;
        ResultSet rs = null;
        try{
        	// Splits raw member ids by type: "0" goes to users and every other type to depts, as
        	// plain strings for getUserMemberList and getDeptMemberList.
        	pstmt = tm.getPreparedStatement("SELECT type, member_id FROM g_member WHERE group_id = ?");
        	if( pstmt == null ){
        		return 3000;
        	}
        	pstmt.setString(1, hsGID.toOrgString());
            rs = pstmt.executeQuery();
            String memberType = null;
            while( rs.next() ){
            	memberType = rs.getString( "type" );
            	if("0".equals(memberType)) users.add( rs.getString( "member_id" ) );
            	else depts.add( rs.getString( "member_id" ) );
            }
            if(logger.isDebugEnabled()) logger.debug(new StringBuffer("[AnsiOrgFindDAO.getGongramMemberList] users = ").append(users.toString()).append(", depts = ").append(depts.toString()).toString());
        }catch( SQLException e ){
        	rc = 20000 + e.getErrorCode();
        	logger.error(new StringBuffer("[AnsiOrgFindDAO]getGongramMemberList error(").append(hsGID.toOrgString()).append(')').toString(), e);
        	EL.DisplayErrorCode(rc, "SQLException Occurred.", "[AnsiOrgFindDAO] getGongramMemberList", e);
        }finally{
            tm.closeConnection( rs , pstmt );
        }
        if(logger.isDebugEnabled()) logger.debug(new StringBuffer("[AnsiOrgFindDAO]getGongramMemberList end (").append(hsGID.toOrgString()).append(") rc = ").append(rc).toString());
		return rc;		   
	}
	
	/**
	 * usr_global에 저장된 이름 기준
	 */
	public int getUserMemberList(TManagerIF tm, short type, HS_ID hsGID, List users, List members){
		    	 int rc = 0;
		    	 PreparedStatement pstmt = null;
		    	 ResultSet rs = null;
		    	 int userListSize = users.size();
		    	 // An empty id list returns 0 without running a query, leaving members untouched.
		    	 if( userListSize == 0) return rc;
		         try{
		             int index = 1;
		             Connection cn = tm.getConnection();
		             
		             // One ? is generated per id. Ids that are not in the group, or that belong to
		             // status 4 users, are dropped by the join.
		             String sql = new StringBuffer()
		             					.append(" SELECT g.member_id, g.type, u.name, u.sv_id ")
		             					.append(" FROM g_member g, usr_global u ")
		             					.append(" WHERE u.status <> 4")	//PT. 지우지 말것.
		             					.append(" AND g.member_id = u.user_id ")
		             					.append(" AND g.group_id = ? ")
		             					.append(" AND g.member_id in (")
		             					.append(makePrepareParamByNumber(userListSize)).append(") ")
		             					.toString();
		             pstmt = cn.prepareStatement(sql);
	                 // The group id binds first, then each id in list order.
	                 pstmt.setString( index++, hsGID.toOrgString() );

		             Iterator it = users.iterator();
		             String memberId = null;
		             for( ; it.hasNext(); ){
	            	         memberId = (String)it.next();
		                     pstmt.setString( index++, memberId );
		             }
	                 rs = pstmt.executeQuery();
	                 Member member;
	                 while( rs.next() ){
	                	 member = new Member();
	                	 getUserMember(rs, member);
	                	 members.add(member);
	                 }
		         } catch( SQLException e ) {
		        	 // On failure the list is cleared so the caller never sees partial results.
		        	 // The statement and result set are closed in the finally block.
		        	 members.clear();
		        	 rc = 20000 + e.getErrorCode();
		        	 EL.DisplayErrorCode(rc, "SQLException Occurred.", "[AnsiOrgFindDAO] getUserMemberList", e);
		         } finally {
		        	 tm.closeConnection( rs , pstmt );
		         } 
	   return rc;		   
	}
	
	public int getDeptMemberList(TManagerIF tm, short type, HS_ID hsGID, List depts, List members) {
		int rc = 0;
   	 	PreparedStatement pstmt = null;
   	 	ResultSet rs = null;
   	 	int deptsListSize = depts.size();
        // An empty list returns 0 at once. Departments with status 4 or 9 are dropped by the join,
        // and on an SQL error members is cleared.
        if( deptsListSize == 0) return rc;
        try{
            int index = 1;
            Connection cn = tm.getConnection();
            
            pstmt = cn.prepareStatement(
            		new StringBuffer()
            					.append(" SELECT g.member_id, g.type, d.dept_name, d.sv_id ")
            					.append(" FROM g_member g, dept_global d ")
            					.append(" WHERE d.status <> 4")
            					.append(" AND d.status <> 9")
            					.append(" AND g.member_id = d.dept_id ")
            					.append(" AND g.group_id = ? ")
            					.append(" AND g.member_id in (")
            					.append(makePrepareParamByNumber(deptsListSize)).append(") ")
            					.toString());
            pstmt.setString( index++, hsGID.toOrgString() );

            Iterator it = depts.iterator();
            String memberId = null;
            for( ; it.hasNext(); ){
       	         memberId = (String)it.next();
                    pstmt.setString( index++, memberId );
            }
            rs = pstmt.executeQuery();
            Member member;
            while( rs.next() ){
           	 member = new Member();
           	 getDeptMember(rs, member);
           	 members.add(member);
            }
        } catch( SQLException e ) {
       	 members.clear();
       	 rc = 20000 + e.getErrorCode();
       	 EL.DisplayErrorCode(rc, "SQLException Occurred.", "[AnsiOrgFindDAO] getUserMemberList", e);
        } finally {
       	 tm.closeConnection( rs , pstmt );
        } 
        
		return rc;
	}
	
	private String makePrepareParamByNumber( int n ){
		StringBuffer result = new StringBuffer();
		
		// Example: n = 3 gives "?, ?, ?", and n = 0 gives an empty string.
		for( int i = 0 ; i < n ; i++ ){
			if( result.length() > 0 )
				result.append(", ");
			result.append("?");
		}
		
		return result.toString();
	}
		
	/**
	 * 그룹에 속한 사용자 목록을 조회한다.
	 * @param tm TManagerIF
	 * @param hsTmpGroupID 임시그룹번호/upper section 번호
	 * @param users user list를 저장한다.
	 * @return result error code
	 */
	public int getGroupUserList(TManagerIF tm,  HS_ID hsTmpGroupID, ArrayList users){
		int rc = 0;
		ResultSet rs = null;
		PreparedStatement pstmt = null;
		
		 try{
            Connection cn = tm.getConnection();
            pstmt =	cn.prepareStatement(SQL_DS_GET_GROUP_USER_LIST);
            if( 0 == rc ){
            		// Both type binds are 0, so type 0 members match as users, and every member
            		// with a non-zero type is treated as a department whose users are all listed.
            		pstmt.setShort( 1, (short) 0 );
            		pstmt.setShort( 2, (short) 0 );
            		pstmt.setString( 3, hsTmpGroupID.toOrgString() );
                    rs = pstmt.executeQuery();
                    rc = getUsers(rs, users);
            }
            
           
         }catch(SQLException e){
        	 rc = 20000 + e.getErrorCode();
        	 EL.DisplayErrorCode( rc, "SQLException. hsTmpGroupID:" + hsTmpGroupID
 					+ ", Query:" + SQL_DS_GET_GROUP_USER_LIST,
 					"[AnsiOrgFindDAO.getGroupUserList]", e );
         }finally{
            tm.closeConnection( rs , pstmt );
         }
		return rc;
	}
	
	public int getPosition(ResultSet rs, Position position) {
        int rc = 0;
        try {
            // pos_id is read as a string and parsed to an int. A non-numeric value is not caught
            // here, because only SQLException is.
            position.ulPosiID = Integer.parseInt(rs.getString("pos_id"));
            position.uwSecurity = rs.getShort("sec_level");
            position.uwSancLevel = rs.getShort("sanc_level");
            position.szPosiName = rs.getString("pos_name");
            position.szSecLevelStr = rs.getString("sec_levelstr");
        } catch (SQLException e) {
            rc = 20000 + e.getErrorCode();
            logger.error("Error : ", e);
        }
        return rc;
    }

    public int getRank(ResultSet rs, Position rank){
    	        int rc = 0;
    	        try{
    	        	// Ranks reuse Position: rank_level goes into uwSecurity and uwSancLevel is 0.
    	        	rank.ulPosiID = Integer.parseInt(rs.getString("rank_id"));
    	        	rank.uwSecurity = rs.getShort("rank_level");
    	        	rank.uwSancLevel = 0;
    	        	rank.szPosiName = rs.getString("rank_name");
    	        } catch( SQLException e ){
    	            rc = 20000 + e.getErrorCode();
    	            logger.error("Error ", e);
    			}
    			return rc;
    }

    public int getPositions(ResultSet rs, List positions) {
    	int rc = 0;
    	try {
    			Position position;
    			// Same rule as the other list mappers: a failing row clears the list and ends the
    			// loop.
    			while( rs.next() ){
    	    		position = new Position();
    	    		if( 0 != (rc = getPosition( rs, position)) ){
    	    			positions.clear();
    	    			break;
    	    		}
    	    		positions.add(position);
    			}
    	} catch (SQLException e) {
    			rc = 20000 + e.getErrorCode();
    			logger.error("Error : ", e);
    	}
    	return rc;
    }

    public int getRanks(ResultSet rs, List ranks) {
    	int rc = 0;
    	try {
    			Position rank;
    			while( rs.next() ){
    	    		rank = new Position();
    	    		if( 0 != (rc = getRank( rs, rank)) ){
    	    			ranks.clear();
    	    			break;
    	    		}
    	    		ranks.add(rank);
    			}
    	} catch (SQLException e) {
    			rc = 20000 + e.getErrorCode();
    			logger.error("Error : ", e);
    	}
    	return rc;
    }
    
	public int getPosition( TManagerIF tm, int id, Position position ) {
		int rc = 1204;
		ResultSet rs = null;
        PreparedStatement pstmt = null;
		try{
			Connection cn = tm.getConnection();
			pstmt = cn.prepareStatement( SQL_DS_GET_POSITION );
			// pos_id is bound as nine zero-padded digits; for example, id 42 becomes "000000042".
			// 1204 remains when no position matches.
			DecimalFormat fmt = new DecimalFormat("000000000");
			pstmt.setString( 1, fmt.format(id) );
			rs = pstmt.executeQuery();
			if( rs.next() ){
			     rc = getPosition(rs, position);
			}
		}catch( SQLException e ){			
			rc = 20000 + e.getErrorCode();
			logger.error("Error : ", e);
        } finally {
            tm.closeConnection( rs , pstmt );			
		}		
		return rc;
	}
	
	public int getPositionList( TManagerIF tm, List positions ) {
		int rc = 0;
		ResultSet rs = null;
		
		PropUtils putils = new PropUtils();	        
        // jhoms.approval.useseclevelstr, false by default, switches to one representative position
        // per security-level string.
        boolean bUseSecLevelStr = putils.getBooleanProperty("jhoms.approval.useseclevelstr", false);

        PreparedStatement pstmt = null;
		try{
			Connection cn = tm.getConnection();
			if( bUseSecLevelStr ){
				pstmt = cn.prepareStatement( SQL_DS_GET_POSITION_LEVELSTR_LIST );
			}
			else{
				pstmt = cn.prepareStatement( SQL_DS_GET_POSITION_LIST );
			}
			rs = pstmt.executeQuery();
			rc = getPositions(rs, positions);
		}catch( SQLException e ){			
			rc = 20000 + e.getErrorCode();
			logger.error("Error : ", e);
        } finally {
            tm.closeConnection( rs , pstmt );			
		}		
		return rc;
	}
	
	public int getRankList( TManagerIF tm, List ranks ) {
		int rc = 0;
		ResultSet rs = null;
        PreparedStatement pstmt = null;
		try{
			Connection cn = tm.getConnection();
			pstmt = cn.prepareStatement( SQL_DS_GET_RANK_LIST );
			rs = pstmt.executeQuery();
			rc = getRanks(rs, ranks);
		}catch( SQLException e ){			
			rc = 20000 + e.getErrorCode();
			logger.error("Error : ", e);
        } finally {
            tm.closeConnection( rs , pstmt );			
		}		
		return rc;
	}
	
	public int getStampInfo(ResultSet rs, StampInfo stamp){
		int rc = 0;
		try {
			stamp.hsID.set(rs.getString("id"));
			stamp.fno = rs.getShort("fno");
			stamp.type = rs.getShort("type");
			stamp.szStampName = rs.getString("name");
			// setPath fills szStampPath from the fields just read. The existence check here leaves
			// rc at 0 either way; getStampInfos does the filtering.
			stamp.setPath();
			File f = new File( stamp.szStampPath );
			if(!f.exists() ){
				rc = 0;
			}
		} catch (SQLException e) {
            rc = 20000 + e.getErrorCode();
            logger.error("Error : ", e);
        }
		return rc;
	}

	public int getStampInfos(ResultSet rs, List stamps) {
		int rc = 0;
		try {
			StampInfo stamp;
			while( rs.next() ){
				stamp = new StampInfo();
				if( 0 != (rc = getStampInfo( rs, stamp)) ){
					stamps.clear();
					break;
				}
				File file = new File( stamp.szStampPath );
				// Stamps whose file is missing on disk are skipped without an error.
				if( file.exists() ){
				    stamps.add(stamp);    
				}
			}
		} catch (SQLException e) {
            rc = 20000 + e.getErrorCode();
            logger.error("Error : ", e);
        }
		return rc;
	}
	
	public int getDeptStamps(TManagerIF tm, short type, HS_ID hsID,
			boolean incCommon, List stamps ){
		// 공통인감과 함께 조회하는 경우
		if( incCommon && !hsID.isRootID() ){
			// 상위부서 인감목록 정렬정보
			return getDeptStamps(tm, type, hsID, stamps);
		}else{
			// 현제 부서의 인감만 조회한다.
			return getDeptStamp(tm, type, hsID, stamps);
		}
	}
	
	/**
	 * Collects the stamps of the department and of every ancestor, base department first unless
	 * jhoms.org.stamp_upward_sort is false. For example, with D3 under D2 under D1, true gives the
	 * stamps of D3, D2, D1 in that order and false gives D1, D2, D3. The first department that
	 * fails stops the loop and its code is returned.
	 */
	private int getDeptStamps(TManagerIF tm, short type, HS_ID deptId,
			List stamps ){
		if( logger.isDebugEnabled() ){
			logger.debug(new StringBuffer("[AnsiOrgFindDAO]getUpwordDeptStamps Start deptId =").append(deptId.toString()).toString());
		}
		int rc = 0;
		try{
			ArrayList depts = new ArrayList();
			PropUtils putils = new PropUtils();	        
	        boolean upwardSort = putils.getBooleanProperty("jhoms.org.stamp_upward_sort", true);
			// Scope 3 lists the department and then each ancestor up to the root, and the sort
			// direction above relies on that order.
			rc = getDeptList(tm, (short) 3, deptId, depts);
			int deptCnt = depts.size();
			if( 0 == rc && deptCnt > 0 ){
				Dept dept;
				if( upwardSort ){
					//상향정렬
					for( int i = 0 ; i < deptCnt ; i++ ){
						dept = (Dept)depts.get(i);
						rc = getDeptStamp(tm, type, dept.hsID, stamps);
						if( 0 != rc ){
							break;
						}
					}
				}else{
					//하향정렬
					for( int i = deptCnt ; i > 0 ; i-- ){
						dept = (Dept)depts.get(i-1);
						rc = getDeptStamp(tm, type, dept.hsID, stamps);
						if( 0 != rc ){
							break;
						}
					}
				}
			}
		}catch( Exception e ){
			logger.error("[AnsiOrgFindDAO]getUpwordDeptStamps error", e);
			rc = 2005;
		}
		if( logger.isDebugEnabled() ){
			logger.debug(new StringBuffer("[AnsiOrgFindDAO]getUpwordDeptStamps Start deptId =").append(deptId.toString()).append(" rc =").append(rc).toString());
		}
		return rc;
	}


  private int getDeptStamp(TManagerIF tm, short type, HS_ID hsID, List stamps) {
    int rc = 0;
    ResultSet rs = null;
    PreparedStatement pstmt = null;
    try {
      pstmt = tm.getPreparedStatement(SQL_DS_GET_DEPT_STAMPS);
      if (null == pstmt) {
        logger.error("[AnsiOrgFindDAO]getDeptStamp Fail to get PreparedStatement");
        return 4002;
      }
      pstmt.setShort(1, type);
      // The stamp id is bound as hsID.toString(), the same form setDeptStamps stores, not
      // toOrgString().
      pstmt.setString(2, hsID.toString());
      rs = pstmt.executeQuery();
      rc = getStampInfos(rs, stamps);
    } catch (SQLException sqle) {
      logger.error("[AnsiOrgFindDAO]getDeptStamp error", sqle);
      rc = 20000 + Math.abs(sqle.getErrorCode());
    } catch (Exception ex) {
      logger.error("[AnsiOrgFindDAO]getDeptStamp error", ex);
      rc = 2005;
    } finally {
      tm.closeConnection(rs, pstmt);
    }

    return rc;
  }

  /**
   * Adds one insert with fno = i to tm's transaction. setDeptStamps runs that transaction
   * afterwards through exeTransaction.
   */
  public void setDeptStamp(TManagerIF tm, HS_ID hsID, int i, short type, StampInfo stamp) {
    ArrayList param = new ArrayList(4);
    param.add(hsID.toString());
    param.add(new Integer(i));
    param.add(new Integer(type));
    param.add(stamp.szStampName);
    tm.addTransaction(SQL_DS_INSERT_DEPT_STAMP, param);
  }


  public int setDeptStamps(TManagerIF tm, HS_ID hsID, short type, ArrayList stamps) {
    ArrayList param = new ArrayList(2);

    param.add(hsID.toString());
    param.add(new Integer(type));
    // The department's stamps of this type are deleted and re-inserted with fno 0 to n-1 in list
    // order, and exeTransaction's code is returned. An empty list just removes them.
    tm.addTransaction(SQL_DS_DELETE_DEPT_STAMPS, param);

    for (int i = 0; i < stamps.size(); i++)
      setDeptStamp(tm, hsID, i, type, (StampInfo) stamps.get(i));
    return tm.exeTransaction();
  }


  public int getUserFlag(ResultSet rs) {
    int ret = 0;
    try {
      // Reads flags by position: 3 audit 0x10, 4 log_make 0x20, 5 in_controller 0x800, 6
      // out_controller 0x400, 7 signer 0x1000, 8 report 0x2000, 9 law 0x8000, 10 abs 0x10000, 23
      // compliance 0x2000000. A NULL column throws, and the catch returns the bits set so far.
      if (rs.getString(3).equals("1")) ret |= 0x10;
      if (rs.getString(4).equals("1")) ret |= 0x20;
      if (rs.getString(5).equals("1")) ret |= 0x800;
      if (rs.getString(6).equals("1")) ret |= 0x400;
      if (rs.getString(7).equals("1")) ret |= 0x1000;
      if (rs.getString(8).equals("1")) ret |= 0x2000;
      if (rs.getString(9).equals("1")) ret |= 0x8000;
      if (rs.getString(10).equals("1")) ret |= 0x10000;
      if (rs.getString(23).equals("1")) ret |= 0x2000000;
    } catch (Exception e) {
      logger.error("Error : ", e);
    }
    return ret;
  }

  public int getUser(ResultSet rs, User user) {
    int rc = 0;
    try {
      // Positional mapping of the 23-column user layout, so every query passed here must keep that
      // column order. The department id in column 16 fills both hsDID and hsPID with super 65537.
      // szAlias gets column 11 (alias) and szRankName gets column 22 (rank_name).
      user.hsID.ulSupID = 1;
      user.hsID.ulID = Integer.parseInt(rs.getString(1));
      user.uwNodeType = 0;
      user.ulFlag = getUserFlag(rs);
      user.ulServerID = rs.getInt(2);      // per_tmnl_id
      user.hsDID.ulSupID = 65537;           // default
      user.hsDID.ulID = Integer.parseInt(rs.getString(16)); // dept_id;
      user.ulPositionID = Integer.parseInt(rs.getString(18)); // pstn_id;
      user.uwSecurity = rs.getShort(14);   // secr_level;
      user.uwSancLevel = rs.getShort(21);  // sanc_level
      user.hsPID.ulSupID = 65537;           // default
      user.hsPID.ulID = Integer.parseInt(rs.getString(16)); // dept_id
      user.uwSeq = rs.getShort(17);        // seq
      user.uwDirty = 0;
      user.szNodeName = rs.getString(12);  // user_name
      user.szAlias = rs.getString(11);     // user_id
      user.szCode = rs.getString(13);      // empcode
      user.szDeptName = rs.getString(15);  // dept_name
      user.szPositionName = rs.getString(19);  // pstn_name
      user.szDutyName = rs.getString(20);  // dept_duty_name
      user.szRankName = rs.getString(22);  // duty_name
    } catch (SQLException e) {
      rc = 20000 + e.getErrorCode();
      EL.DisplayErrorCode(rc, "SQLException..", "[AnsiOrgFindDAO.getUser]", e);
    }
    return rc;
  }

  public int getUsers(ResultSet rs, List users) {
    int rc = 0;

    try {
      while (rs.next()) {
        User user = new User();
        if ((rc = getUser(rs, user)) != 0) {
          users.clear();
          return rc;
        }
        users.add(user);
      }
    } catch (SQLException e) {
      rc = 20000 + e.getErrorCode();
      logger.error("Error : ", e);
    }
    return rc;
  }

  protected int getUserIdPairs(ResultSet rs, List users) {
    int rc = 0;

    try {
      // Each usr_auth row becomes a User with the user id, and with rel_id as the parent
      // department. S3 sets flag 64 and S1 leaves 0, so a user with rights in several departments
      // appears once per row.
      while (rs.next()) {
        User user = new User();

        user.hsID.ulSupID = 1;
        user.hsID.ulID = Integer.parseInt(rs.getString("user_id"));

        user.hsPID.ulSupID = 65537;
        user.hsPID.ulID = Integer.parseInt(rs.getString("rel_id"));
        if (rs.getString("auth").equals("S3")) user.ulFlag = 64;
        users.add(user);
      }
    } catch (SQLException e) {
      users.clear();
      rc = 20000 + e.getErrorCode();
      logger.error("Error : ", e);
    }
    return rc;
  }

  public int getUser(TManagerIF tm, HS_ID hsID, User user) {
    if (logger.isDebugEnabled())
      logger.debug(new StringBuffer().append("[AnsiOrgFindDAO.getUser] START. hsId:")
          .append(hsID).toString());

    int rc = 1204;
    ResultSet rs = null;
    PreparedStatement pstmt = null;

    try {
      Connection cn = tm.getConnection();
      // Sanction/nTypeofDuty 0, the default, keeps u.duty_name; any other value takes the duty
      // table's name.
      pstmt = cn.prepareStatement(InitProperty.getProfileInt("Sanction", "nTypeofDuty", 0) == 0
          ? SQL_DS_GET_USER : SQL_DS_GET_USER_TYPE1);
      pstmt.setString(1, hsID.toOrgString());
      rs = pstmt.executeQuery();
      if (rs.next()) rc = getUser(rs, user);
    } catch (SQLException e) {
      rc = 20000 + e.getErrorCode();
      logger.error("[AnsiOrgFindDAO] getUser error : ", e);
    } catch (Exception e2) {
      rc = 3000;
      logger.error("[AnsiOrgFindDAO] getUser error : ", e2);
    } finally {
      tm.closeConnection(rs, pstmt);
      if (logger.isDebugEnabled())
        logger.debug(new StringBuffer().append("[AnsiOrgFindDAO.getUser] END. rc:").append(rc).toString());
    }
    return rc;
  }


  public int getUserIDByCode(TManagerIF tm, String empcode, HS_ID hsID) {
    int rc = 1204;
    ResultSet rs = null;
    PreparedStatement pstmt = null;

    try {
      Connection cn = tm.getConnection();
      pstmt = cn.prepareStatement(SQL_DS_GET_USER_BY_CODE);
      pstmt.setString(1, empcode);
      rs = pstmt.executeQuery();
      // Only the first match is used. getUserByCode, by contrast, reports a duplicate code as
      // 3403.
      if (rs.next()) {
        hsID.ulSupID = 1;
        hsID.ulID = Integer.parseInt(rs.getString("user_id"));
        rc = 0;
      }
    } catch (SQLException e) {
      rc = 20000 + e.getErrorCode();
      logger.error("Error : ", e);
    } finally {
      tm.closeConnection(rs, pstmt);
    }
    return rc;
  }

  public int getUserListByName(TManagerIF tm, HS_ID hsBaseID, String name, List users) {
    int rc = 0;
    ResultSet rs = null;
    PreparedStatement pstmt = null;
    try {

      Connection cn = tm.getConnection();
      if (!useinternaldept) {
        pstmt = cn.prepareStatement(SQL_DS_GET_USER_LIST_BY_NAME);
        pstmt.setString(1, name);
      } else {
        // The internal variant binds the base department second to limit the search to its
        // representative department's subtree.
        pstmt = cn.prepareStatement(SQL_DS_GET_INTERNAL_USER_LIST_BY_NAME);
        pstmt.setString(1, name);
        pstmt.setString(2, hsBaseID.toOrgString());
      }
      rs = pstmt.executeQuery();
      rc = getUsers(rs, users);
    } catch (SQLException e) {
      rc = 20000 + e.getErrorCode();
      logger.error("Error : ", e);
    } finally {
      tm.closeConnection(rs, pstmt);
    }
    return rc;
  }

  public int getUserListByFlag(TManagerIF tm, HS_ID hsBaseID, int ulFlag, List users) {
    int rc = 0;
    String cond = "";
    ResultSet rs = null;
    PreparedStatement pstmt = null;
    try {
      Connection cn = tm.getConnection();

      // Branches are tried in order: audit (0x10), then compliance (0x2000000), then the five
      // authority bits. Only the first branch that matches builds the query.
      if ((ulFlag & 0x10) != 0) {
        cond = " AND u.audit_f = '1'";
        if (!useinternaldept) {
          pstmt = cn.prepareStatement(SQL_DS_GET_USERLISTBYFLAG(cond));
        } else {
          cond = new StringBuffer().append(cond).append(" AND u.dept_id in (")
              .append("\tSELECT dept_id FROM dept_global WHERE status <> ")
              .append("4")
              .append("\tCONNECT BY PRIOR dept_id = par_id")
              .append("\tSTART WITH dept_id = ")
              .append("\t  (SELECT dept_id FROM dept_global WHERE rep_f = '1' AND ROWNUM = 1 AND status <> ")
              .append("4")
              .append("\t   CONNECT BY PRIOR par_id = dept_id")
              .append("\t   START WITH dept_id = ?))").toString();
          pstmt = cn.prepareStatement(SQL_DS_GET_USERLISTBYFLAG(cond));
          pstmt.setString(1, hsBaseID.toOrgString());
        }
      } else if ((ulFlag & 0x2000000) != 0) {
        // Finds users with compliance_f '1' whose department is in the same top-level branch as
        // the base. The inner query picks the base's dept_tree ancestor whose parent is 101, and
        // the outer one takes the departments listed under that ancestor in dept_tree.
        cond = " AND u.compliance_f = '1'";
        cond = new StringBuffer().append(cond)
            .append(" AND u.dept_id IN (SELECT d.dept_id FROM DEPT_GLOBAL D, DEPT_TREE T")
            .append(" WHERE D.DEPT_ID = T.DEPT_ID")
            .append(" AND T.PAR_ID IN (select dept_id from dept_global where dept_id in ")
            .append("(select par_id from dept_tree where  dept_id=? ) and par_id=").append(101).append(")) ")
            .toString();
        pstmt = cn.prepareStatement(SQL_DS_GET_USERLISTBYFLAG(cond));
        logger.debug(new StringBuffer().append("getUserListByFlag ").append("hsBaseID.toOrgString()=")
            .append(hsBaseID.toOrgString()).append(" sql=")
            .append(SQL_DS_GET_USERLISTBYFLAG(cond)).toString());
        pstmt.setString(1, hsBaseID.toOrgString());
      } else if ((ulFlag & 0x80000) != 0 ||   // 임원
          (ulFlag & 0x100000) != 0 ||                // 대표이사
          (ulFlag & 0x200000) != 0 ||        // 그룹총괄
          (ulFlag & 0x400000) != 0 ||                // 과제책임자
          (ulFlag & 0x4000000) != 0) {       // 부서장
        // Binds the base department, then the right code. Returns users holding that right for the
        // nearest representative department at or above the base.
        cond = " AND u.user_id IN (SELECT ua.user_id FROM usr_auth ua, " +
            " (SELECT dept_id FROM dept_global WHERE rep_f = '1' AND ROWNUM = 1 AND status <> " + "4" +
            "  CONNECT BY PRIOR par_id = dept_id" +
            " START WITH dept_id = ?) dg " +
            " WHERE ua.rel_id = dg.dept_id AND ua.auth = ? )";
        String auth = "";
        // Bit to right code: 0x80000 Ba, 0x100000 Bb, 0x200000 Bc, 0x400000 Bd, 0x4000000 Be. When
        // several bits are set, the one tested first, the smallest, wins.
        if ((ulFlag & 0x80000) != 0) {
          auth = "Ba";
        } else if ((ulFlag & 0x100000) != 0) {
          auth = "Bb";
        } else if ((ulFlag & 0x200000) != 0) {
          auth = "Bc";
        } else if ((ulFlag & 0x400000) != 0) {
          auth = "Bd";
        } else if ((ulFlag & 0x4000000) != 0) {
          auth = "Be";
        } else {
          auth = "Be";
        }
        pstmt = cn.prepareStatement(SQL_DS_GET_USERLISTBYFLAG(cond));
        pstmt.setString(1, hsBaseID.toOrgString());
        pstmt.setString(2, auth);
      }
      rs = pstmt.executeQuery();
      rc = getUsers(rs, users);
    } catch (SQLException e) {
      rc = 20000 + e.getErrorCode();
      logger.error("Error : ", e);
    } finally {
      tm.closeConnection(rs, pstmt);
    }
    return rc;
  }

  /**
   * 입력된 회사에서 겸직자는 제외된 규문직 사용자 리스트
   * 해당자가 없는 경우는 Exception이 아니라 0을 return.
   *
   * @param tm  TManagerIF
   * @param hsID  user의 회사값
   * @param users   List
   * @return  int : sql 오류 일 경우 에러값을 return.
   */
  public int getGyumjikUserByUserID(TManagerIF tm, HS_ID hsID, List users) {
    if (logger.isDebugEnabled())
      logger.debug(new StringBuffer().append("[getGyumjikUserByUserID] ")
          .append("hsID.toOrgString()=").append(hsID.toOrgString()).toString());

    int rc = 0;
    ResultSet rs = null;
    PreparedStatement pstmt = null;
    try {

      Connection cn = tm.getConnection();

      pstmt = cn.prepareStatement(SQL_DS_GET_GYUMJIK_USER_LIST);

      if (0 == rc) {
        pstmt.setString(1, hsID.toOrgString());
        rs = pstmt.executeQuery();
        rc = getUsers(rs, users);
      }
    } catch (SQLException e) {
      rc = 20000 + e.getErrorCode();
      logger.error("Error : ", e);
    } finally {
      tm.closeConnection(rs, pstmt);
    }
    return rc;
  }

  /**
   * NOTY_TYPE(통보옵션)과 SANC_XXX_NOTY_F(통보유형)를 가져와 리턴해준다.
   *
   * @param tm TManagerIF
   * @param hsID  USER_ID
   * @param notifyset HashMap(key:NOTY_TYPE)
   * @return int(>0:error, =0:success)
   */
  public int getUserNotifySet(TManagerIF tm, HS_ID hsID, HashMap notifyset) {
    int rc = 0;
    ResultSet rs = null;
    PreparedStatement pstmt = null;
    try {
      Connection cn = tm.getConnection();
      pstmt = cn.prepareStatement(SQL_DS_GET_USER_NOTIFY_SET);
      if (logger.isDebugEnabled())
        logger.debug(new StringBuffer().append("[AnsiOrgFindDAO] ")
            .append("hsID.toOrgString()=").append(hsID.toOrgString()).toString());
      pstmt.setString(1, hsID.toOrgString());
      rs = pstmt.executeQuery();
      if (rs.next()) {
        // Key "NOTY_TYPE" holds noty_type; "3" holds sanc_ret_noty_f, "5" sanc_end_noty_f, "1"
        // sanc_arv_noty_f and "2" sanc_proc_noty_f. A missing user leaves the map unchanged and
        // still returns 0.
        notifyset.put("NOTY_TYPE", rs.getString("noty_type"));
        notifyset.put("3", rs.getString("sanc_ret_noty_f"));
        notifyset.put("5", rs.getString("sanc_end_noty_f"));
        notifyset.put("1", rs.getString("sanc_arv_noty_f"));
        notifyset.put("2", rs.getString("sanc_proc_noty_f"));
      }
      if (logger.isDebugEnabled())
        logger.debug(new StringBuffer().append("[AnsiOrgFindDAO] ")
            .append("notifyset=").append(notifyset).toString());
    } catch (SQLException e) {
      rc = 20000 + e.getErrorCode();
      logger.error("Error : ", e);
    } finally {
      tm.closeConnection(rs, pstmt);
    }
    return rc;
  }

  public boolean checkSancPasswd(TManagerIF tm, HS_ID hsID, boolean def) {
    boolean ret = def;
    ResultSet rs = null;
    PreparedStatement pstmt = null;
    try {
      Connection cn = tm.getConnection();

      pstmt = cn.prepareStatement(SQL_CHECK_SANC_PASSWD_F);
      pstmt.setString(1, hsID.toOrgString());
      rs = pstmt.executeQuery();
      if (rs.next()) {
        // Returns def when the user row is missing or the query fails, and otherwise true only for
        // '1'. A NULL flag throws NullPointerException, which is not caught here.
        ret = rs.getString("sanc_passwd_chk_f").equals("1");
      }
    } catch (SQLException e) {
      logger.error("Error : ", e);
    } finally {
      tm.closeConnection(rs, pstmt);
    }
    return ret;
  }

  public int getUserList(TManagerIF tm, short scope, HS_ID hsBaseID, List users) {
    int rc = 0;
    ResultSet rs = null;
    PreparedStatement pstmt = null;

    String szSql = null;

    try {
      Connection cn = tm.getConnection();
      // getQueryStringForUserList maps the scope, and a null result means the scope is unsupported
      // and gives 1225.
      szSql = getQueryStringForUserList(scope);
      if (szSql != null) {
        pstmt = cn.prepareStatement(szSql);
        pstmt.setString(1, hsBaseID.toOrgString());
        rs = pstmt.executeQuery();
        // Scope 7 returns usr_auth pairs, so those rows go through getUserIdPairs instead of the
        // 23-column mapper.
        if (7 == scope)
          rc = getUserIdPairs(rs, users);
        else
          rc = getUsers(rs, users);
      } else
        rc = 1225;
    } catch (SQLException e) {
      rc = 20000 + e.getErrorCode();
      logger.error("Error : ", e);
    } finally {
      tm.closeConnection(rs, pstmt);
    }
    return rc;
  }

  private String getQueryStringForUserList(short scope) {
    // Scopes 1 and 6 share the one-level list. nTypeofDuty is read on every call, but the
    // one-level text carries the sort suffix fixed when the class was loaded.
    switch (scope) {
      case 1:
      case 6:
        return InitProperty.getProfileInt("Sanction", "nTypeofDuty", 0) == 0
            ? SQL_DS_GET_USER_LIST_ONELEVEL : SQL_DS_GET_USER_LIST_ONELEVEL_TYPE1;
      case 2:
        return InitProperty.getProfileInt("Sanction", "nTypeofDuty", 0) == 0
            ? SQL_DS_GET_USER_LIST_SUBTREE : SQL_DS_GET_USER_LIST_SUBTREE_TYPE1;
      case 3:
        return InitProperty.getProfileInt("Sanction", "nTypeofDuty", 0) == 0
            ? SQL_DS_GET_USER_LIST_UPWARD : SQL_DS_GET_USER_LIST_UPWARD_TYPE1;
      case 7:
        return SQL_DS_GET_USER_LIST_UPWARD2;
      default:
        return null;
    }
  }

  /**
   * First checks whether hsBaseID and hsUserDeptID are ancestor and descendant of each other in
   * dept_tree, in either direction. If they are, the plain one-level list is used; otherwise the
   * variant that hides users of a status 8 department.
   */
  public int getUserListWithHidden(TManagerIF tm, short scope, HS_ID hsBaseID, HS_ID hsUserDeptID, List users) {
    int rc = 0;
    ResultSet rs = null;
    PreparedStatement pstmt = null;
    PreparedStatement pstmt2 = null;

    // true when the base dept and the user's dept are ancestor and descendant of each other
    boolean bViewAuth = false;

    try {
      String SQL_DS_IS_ANCESTORS_AND_DESCENDANT = " SELECT par_id, dept_id FROM dept_tree WHERE par_id = ? AND dept_id = ? ";

      Connection cn = tm.getConnection();
      // The same two-parameter query is joined with UNION so one execution tests both directions:
      // binds 1 and 2 are the base then the user's department, and binds 3 and 4 are the reverse.
      pstmt2 = cn.prepareStatement(new StringBuffer().append(SQL_DS_IS_ANCESTORS_AND_DESCENDANT)
          .append(" UNION ").append(SQL_DS_IS_ANCESTORS_AND_DESCENDANT).toString());

      pstmt2.setString(1, hsBaseID.toOrgString());
      pstmt2.setString(2, hsUserDeptID.toOrgString());
      pstmt2.setString(3, hsUserDeptID.toOrgString());
      pstmt2.setString(4, hsBaseID.toOrgString());
      rs = pstmt2.executeQuery();
      if (rs.next())
        bViewAuth = true;
    } catch (SQLException e) {
      rc = 20000 + e.getErrorCode();
      logger.error("Error(Ancestors & Descendant) : ", e);
    } finally {
      tm.closeConnection(rs, pstmt2);
    }

    // A failed ancestry check sets rc, but this step still runs and its result replaces rc;
    // bViewAuth stays false in that case.
    try {
      Connection cn = tm.getConnection();
      String sql = null;

      // Only scopes 1 and 6 are accepted; any other scope returns 1225.
      switch (scope) {
        case 1:
        case 6:
          if (bViewAuth)
            sql = SQL_DS_GET_USER_LIST_ONELEVEL;
          else
            sql = SQL_DS_GET_USER_LIST_ONELEVEL_WITH_HIDDEN;
          break;
        default:
          rc = 1225;
          break;
      }

      if (0 == rc) {
        if (logger.isDebugEnabled())
          logger.debug(new StringBuffer().append("AnsiOrgFindDAo.getUserListWithHidden-->").append(sql).toString());
        pstmt = cn.prepareStatement(sql);
        pstmt.setString(1, hsBaseID.toOrgString());
        rs = pstmt.executeQuery();
        if (7 == scope)
          rc = getUserIdPairs(rs, users);
        else
          rc = getUsers(rs, users);
      }
    } catch (SQLException e) {
      rc = 20000 + e.getErrorCode();
      logger.error("Error : ", e);
    } finally {
      tm.closeConnection(rs, pstmt);
    }
    return rc;
  }

    /**
     * Looks up the representative department of a user, or the department itself for a department ID.
     *
     * @param tm transaction manager
     * @param usr_ID user or department ID to look up
     * @param dept_ID receives the department ID found
     * @return the department name, or null if none was found
     */
    @Override
    public String getRepDeptName(TManagerIF tm, HS_ID usr_ID, HS_ID dept_ID) {
        ResultSet rs = null;
        // dept_ID is cleared to (0, 0) first, so a miss or an error also shows up as a zero id
        // alongside the null name.
        dept_ID.ulSupID = 0;
        dept_ID.ulID = 0;
        String deptName = null;

        PreparedStatement pstmt = null;
        try {
            Connection cn = tm.getConnection();
            if (usr_ID.isUserID())
                pstmt = cn.prepareStatement(SQL_DS_GET_REP_DEPT_NAME_USER);
            else
                // to check if deptID, return itself
                pstmt = cn.prepareStatement(SQL_DS_GET_REP_DEPT_NAME_DEPT);

            pstmt.setString(1, usr_ID.toOrgString());
            rs = pstmt.executeQuery();
            if (rs.next()) {
                dept_ID.ulSupID = 65537;
                dept_ID.ulID = Integer.parseInt(rs.getString("dept_id"));
                deptName = rs.getString("dept_name");
            }
        } catch (Exception e) {
            logger.error("Error : ", e);
        } finally {
            tm.closeConnection(rs, pstmt);

        }
        return deptName;
    }

    /**
     * Maps an examiner flag to the column that holds it.
     * @param flag examiner flag
     * @return the column name, or null for an unknown flag
     */
    public String getExamColumnName(int flag) {
        // The flag values are the user flag bits of getUserFlag: 0x400 out_controller_f, 0x800
        // in_controller_f, 0x1000 signer_f, 0x2000 report_control_f and 0x8000 law_control_f.
        switch (flag) {
        case 1024:
            return new StringBuffer("out_controller_f").toString();
        case 2048:
            return new StringBuffer("in_controller_f").toString();
        case 4096:
            return new StringBuffer("signer_f").toString();
        case 8192:
            return new StringBuffer("report_control_f").toString();
        case 32768:
            return new StringBuffer("law_control_f").toString();
        }
        return null;
    }

    /**
     * Finds the examiner of a department for the given examiner flag.
     *
     * @param deptID department
     * @param flag examiner flag
     * @param userID receives the examiner's user ID
     */
    @Override
    public void getExaminerID(TManagerIF tm, HS_ID deptID, int flag, HS_ID userID) {
        ResultSet rs = null;
        PreparedStatement pstmt = null;
        try {
            String column = getExamColumnName(flag);
            // An unknown flag returns before any connection is used, leaving userID unchanged.
            if (column == null) {
                return;
            }
            Connection cn = tm.getConnection();
            pstmt = cn.prepareStatement(SQL_DS_GET_EXAMINER_ID(column));

            pstmt.setString(1, deptID.toOrgString());
            rs = pstmt.executeQuery();

            // Only the first row is checked. userID is set to super 1 and that row's user id.
            if (rs.next() && rs.getString(column).equals("1")) {
                userID.set(1, Integer.parseInt(rs.getString("user_id")));
            }
        } catch (Exception e) {
            logger.error("Error : ", e);
        } finally {
            tm.closeConnection(rs, pstmt);
        }
    }    
    
    public boolean isCorrectPassword(TManagerIF tm, HS_ID hsID, String password)  {
        boolean ret = false;
        ResultSet rs = null;
        PreparedStatement pstmt = null;
        try {
            Connection cn = tm.getConnection();
            pstmt = cn.prepareStatement(SQL_DS_GET_SANC_PASSWORD);
            pstmt.setString(1, hsID.toOrgString());
            rs = pstmt.executeQuery();
            if (rs.next()) {
                // When the user's stored sanction password does not match, the same statement is
                // rebound to administrator id (1, 1), and the password is compared with that
                // stored value as well. A match with either returns true; errors return false.
                ret = internalCheckPassword(password, rs.getString(1));
                if (!ret) {
                    rs.close();
                    HS_ID hsAdminID = new HS_ID(1, 1);
                    pstmt.setString(1, hsAdminID.toOrgString());              
                    rs = pstmt.executeQuery();
                    if (rs.next()) {
                        ret = internalCheckPassword(password, rs.getString(1));                
                    }
                }                
            }
        } catch (Exception e) {
            logger.error("Cannot check password: ", e);
        } finally {
            tm.closeConnection(rs, pstmt);
        }        
        return ret;
    }    
  
    public int getLogin(ResultSet rs, Login login) {

        int rc = 0;

        try {
            // hsID
            login.hsID.ulSupID = 1;
            login.hsID.ulID = Integer.parseInt(rs.getString("user_id"));

            // ulServerID
            login.ulServerID = rs.getInt("sv_id");

            // uwLogCheck
            login.uwLogCheck = 0;
            // Only login_status '1' sets the check flag; NULL or any other value leaves 0. The
            // login and logout times are always reset to 0.
            String s = rs.getString("login_status");
            if (s != null && s.equals("1"))
                login.uwLogCheck = 1;

            // login
            login.tLoginTime = 0;
            login.tLogoutTime = 0;

            // password
            login.szPasswd = rs.getString("user_key");

            // ipaddr
            String ipAddr = rs.getString("client_name");
            // client_name is passed to login.inetAddr as stored.
            login.inetAddr(ipAddr);

        } catch (SQLException e) {
            rc = 20000 + e.getErrorCode();
            logger.error("Error : ", e);
        }

        return rc;
    }

    public int getLogin(TManagerIF tm, HS_ID hsID, Login login) {

        // 1204 remains when the user has no usr_cache_info row.
        int rc = 1204;

        ResultSet rs = null;
        PreparedStatement pstmt = null;
        try {
            Connection cn = tm.getConnection();
            pstmt = cn.prepareStatement(SQL_DS_GET_LOGIN);
            pstmt.setString(1, hsID.toOrgString());
            rs = pstmt.executeQuery();
            if (rs.next()) {
                rc = getLogin(rs, login);
            }
        } catch (SQLException e) {
            rc = 20000 + e.getErrorCode();
            logger.error("Error : ", e);
        } finally {
            tm.closeConnection(rs, pstmt);
        }

        return rc;
    }

    /**
     * Fills a UserInfo from the current row.
     * 
     * @param rs  result set positioned on the row
     * @param ui  UserInfo to fill
     * @return  rc
     */
    public int getUserInfo(ResultSet rs, UserInfo ui) {

        int rc = 0;

        try {
            // hsID
            ui.hsID.ulSupID = 1;
            // Reads by position: column 1 is the id, and columns 2 to 7 fill szField0 to szField5
            // in the order of the configured column list.
            ui.hsID.ulID = Integer.parseInt(DAOUtil.getString(rs, 1));

            ui.szField0 = DAOUtil.getString(rs, 2);
            ui.szField1 = DAOUtil.getString(rs, 3);
            ui.szField2 = DAOUtil.getString(rs, 4);
            ui.szField3 = DAOUtil.getString(rs, 5);
            ui.szField4 = DAOUtil.getString(rs, 6);            
            ui.szField5 = DAOUtil.getString(rs, 7);
          
        } catch (SQLException e) {
            rc = 20000 + e.getErrorCode();
            logger.error("Error : ", e);
        }

        return rc;
    }

    /**
     * Get User Info of a user (usr_global) or a department (dept_global).
     * 
     * @param hsID the user or department id
     * @param ui UserInfo to fill
     * @return rc
     */
    public int getUserInfo(TManagerIF tm, HS_ID hsID, UserInfo ui) {

        int rc = 1204;

        ResultSet rs = null;
        PreparedStatement pstmt = null;
        try {
            Connection cn = tm.getConnection();
            // isUserID chooses usr_global or dept_global. The column list is rebuilt from the
            // system properties on each call.
            if (hsID.isUserID()) {
                pstmt = cn.prepareStatement(SQL_DS_GET_USER_INFO());
            } else {
                pstmt = cn.prepareStatement(SQL_DS_GET_DEPT_INFO());
            }

            pstmt.setString(1, hsID.toOrgString());
            rs = pstmt.executeQuery();
            if (rs.next()) {
                rc = getUserInfo(rs, ui);
                ui.hsID.ulSupID = hsID.ulSupID; // the answer carries the asked (user or department) id
            }
        } catch (SQLException e) {
            rc = 20000 + e.getErrorCode();
            logger.error("Error : ", e);
        } finally {
            tm.closeConnection(rs, pstmt);
        }

        return rc;
    }
    
    /**
     * Collects the document administration rights of a user as bit flags.
     * @param tm
     * @param deptID department, or a null ID for any department
     * @param userID user
     * @return the combined right flags
     */
    public int checkIfDocAdmin(TManagerIF tm, HS_ID deptID, HS_ID userID) {
        ResultSet rs = null;
        PreparedStatement pstmt = null;
        int ret = 0;

        try {
            Connection cn = tm.getConnection(); // get connection from TManager

            // A null department id checks rights in any department with two binds, and only this
            // form can return B2. Otherwise six binds limit the check to that department.
            if (deptID.isNullID()) {
                pstmt = cn.prepareStatement(SQL_DS_CHECK_IF_DOC_ADMIN_NULLID);
                pstmt.setString(1, userID.toOrgString());
                pstmt.setString(2, userID.toOrgString());
            } else {
                pstmt = cn.prepareStatement(SQL_DS_CHECK_IF_DOC_ADMIN);
                pstmt.setString(1, userID.toOrgString());
                pstmt.setString(2, deptID.toOrgString());
                pstmt.setString(3, userID.toOrgString());
                pstmt.setString(4, deptID.toOrgString());
                pstmt.setString(5, userID.toOrgString());
                pstmt.setString(6, deptID.toOrgString());
            }
            rs = pstmt.executeQuery();

            // Each returned right ORs in its bit: D1 0x100, D4 0x200, D5 0x4, Da 0x800, B2
            // 0x800000. For example, rows D1 and Da give 0x900. On any error the bits collected so
            // far are returned, or 0 if there are none.
            while (rs.next()) {

                String buf = rs.getString("auth");

                if (buf.equals("D1"))
                    ret |= 0x100;

                if (buf.equals("D4"))
                    ret |= 0x200;

                if (buf.equals("D5"))
                    ret |= 4;

                if (buf.equals("Da")) {
                    ret |= 0x800;
                }
                
                if ( buf.equals( "B2" ) ) {
                    ret |= 0x800000;
                }

            }
        } catch (Exception e) {
            logger.error("Error : ", e);
        } finally {
            tm.closeConnection(rs, pstmt);
        }

        return ret;
    }

    /**
     * Lists the document administrators of a department (SELECT USR_AUTH).
     * 
     * @param deptID department
     * @param users receives the users found
     * @return rc
     */
    public int getDocAdminList(TManagerIF tm, HS_ID deptID, List users) {
        int rc = 0;
        ResultSet rs = null;
        PreparedStatement pstmt = null;
        try {
            Connection cn = tm.getConnection();
            pstmt = cn.prepareStatement(SQL_DS_GET_DOC_ADMIN_LIST);
            pstmt.setString(1, deptID.toOrgString());
            rs = pstmt.executeQuery();
            rc = getUsers(rs, users);
        } catch (SQLException e) {
            rc = 20000 + e.getErrorCode();
            logger.error("Error : ", e);
        } finally {
            tm.closeConnection(rs, pstmt);
        }
        return rc;
    }

    /**
     * Reads the server ID of a user (USR_GLOBAL).
     * 
     * @param tm
     * @param hsID user
     * @return the server ID, 0 in single server mode, -1 if not found
     */
    public int getUserSvID(TManagerIF tm, HS_ID hsID) {
        // single server mode
        String singleserver = System.getProperty("singleserver");
        // Same single-server shortcut as getDeptSvID. -1 means no row; SQL errors are only logged
        // and also return -1.
        if (null != singleserver && "TRUE".equalsIgnoreCase(singleserver))
            return 0;

        int ret = -1;
        ResultSet rs = null;
        PreparedStatement pstmt = null;

        try {
            Connection cn = tm.getConnection(); // get connection from TM

            pstmt = cn.prepareStatement(SQL_DS_GET_USER_SVID);
            pstmt.setString(1, hsID.toOrgString());
            rs = pstmt.executeQuery();

            if (rs.next()) {
                ret = rs.getInt(1);
            }
        } catch (SQLException e) {
            logger.error("Error : ", e);
        } finally {
            tm.closeConnection(rs, pstmt);
        }

        return ret;
    }

    /**
     * Reads the name of a user (USR_GLOBAL).
     * 
     * @param tm
     * @param hsID user
     * @return the name, or null if not found or on error
     */
    public String getUserName(TManagerIF tm, HS_ID hsID) {

        String name = null;
        ResultSet rs = null;
        PreparedStatement pstmt = null;
        try {
            Connection cn = tm.getConnection();
            pstmt = cn.prepareStatement(SQL_DS_GET_USER_NAME);
            pstmt.setString(1, hsID.toOrgString());
            rs = pstmt.executeQuery();

            if (rs.next()) {
                // Gives null when the user is not found or on an SQL error; getUserName2 returns
                // an empty string in those cases.
                name = rs.getString("name");
            }
        } catch (SQLException e) {
            logger.error("Error : ", e);
        } finally {
            tm.closeConnection(rs, pstmt);
        }
        return name;
    }
    
    /**
     * Reads the status of a user from USR_GLOBAL.
     * 
     * @param tm
     * @param hsID user
     * @return the status, or an empty string if not found or on error
     */
    public String getUserStatus(TManagerIF tm, HS_ID hsID) {

        String status = "";
        ResultSet rs = null;
        PreparedStatement pstmt = null;
        try {
            Connection cn = tm.getConnection();
            pstmt = cn.prepareStatement("SELECT status FROM usr_global WHERE user_id = ?");            
            pstmt.setString(1, hsID.toOrgString());
            rs = pstmt.executeQuery();
            if(rs.next()) {
                status = DAOUtil.getString(rs, 1);
            }
            else {
                // A missing user is raised as an SQLException so that it shares the error path.
                // Its vendor code is 0, so it is reported as 20000 and "" is returned.
                throw new SQLException("Cann't found data by user_id = " + hsID.toOrgString());
            }
        } catch (SQLException e) {
            int rc = 20000 + e.getErrorCode();
            EL.DisplayErrorCode(rc, "SQLException occurred. user_id = " + hsID.toOrgString(), 
                    "[AnsiOrgFindDAO.getUserStatus]", e);
        } finally {
            tm.closeConnection(rs, pstmt);
        }
        return status;
    }

    /**
     * Reads the manager type of a user (USR_GLOBAL).
     * 
     * @param tm
     * @param hsID user
     * @return the manager type, or null if not found or on error
     */
    public String getUserMngrType(TManagerIF tm, HS_ID hsID) {
        String mngrtype = null;
        ResultSet rs = null;
        PreparedStatement pstmt = null;

        try {
            Connection cn = tm.getConnection();
            pstmt = cn.prepareStatement(SQL_DS_GET_USER_MNGR_TYPE);
            pstmt.setString(1, hsID.toOrgString());
            rs = pstmt.executeQuery();

            if (rs.next()) {
                mngrtype = rs.getString("mngr_type");
            }
        } catch (SQLException e) {
            logger.error("Error : ", e);
        } finally {
            tm.closeConnection(rs, pstmt);
        }

        return mngrtype;
    }

        
    public int getSignlessCode(TManagerIF tm, String szNotSancID, StringHolder shSignlessCode) {
        int rc = 0;
        PreparedStatement psmt = null;
        ResultSet rs = null;
        
        // Failure to obtain a statement is reported as 3000.
        if( (psmt = tm.getPreparedStatement(SQL_SIGNLESS_CODE)) != null ) {
            try {
                logger.debug("[AnsiOrgFindDAO] getSinnlessCode sql : " + SQL_SIGNLESS_CODE + ":" + szNotSancID + ":");            
                psmt.setString(1, szNotSancID);
                rs = psmt.executeQuery();
                // A code with no reason sets the holder to an empty string and still returns 0,
                // while the user-id overload returns 3202 in that case.
                if(rs.next()){
                    shSignlessCode.setValue(DAOUtil.getString(rs, 1));
                } else {  // error
                    shSignlessCode.setValue("");
                    logger.error("[AnsiOrgFindDAO] getSignlessCode error : signless reason does not exist!");
                }            
            } catch( SQLException e ) {
                logger.error( "[AnsiOrgFindDAO] getSignlessCode error : ", e );
                rc = 20000 + e.getErrorCode();
            } finally {
                tm.closeConnection(rs, psmt);
            }
        } else {
            logger.error("[AnsiOrgFindDAO] getSignlessCode : tm.openConnection() Fail ");
            rc = 3000;            
        }

        return rc;
    }
    
    
    /**
    * Reads the signless reason registered for a user.
    *  
    * @param tm TManager
    * @param hsUserID user
    * @param shSignlessCode receives the signless reason
    * @return rc
    */
   public int getSignlessCode( TManagerIF tm, HS_ID hsUserID, StringHolder shSignlessCode )
   {
       if(logger.isDebugEnabled()) logger.debug( "[AnsiOrgFindDAO.getSignlessCode] START, hsUserID = " + hsUserID );
       
       int rc = 0;
       PreparedStatement psmt = null;
       ResultSet rs = null;

       /** Reason of the absence type assigned to the user. */
       final String SQL = 
           "SELECT NS.REASON " + 
           "FROM NOT_SANC NS, ABS_TYPE AT " +
           "WHERE NS.NOT_SANC_ID = AT.NOT_SANC_ID AND AT.USER_ID = ?";
       
       if( (psmt = tm.getPreparedStatement(SQL)) != null ) {
           try {
               psmt.setString(1, hsUserID.toOrgString());
               rs = psmt.executeQuery();
               // Reads the reason of the not_sanc entry linked through the user's ABS_TYPE row,
               // using only the first row.
               if(rs.next()){
                   shSignlessCode.setValue(DAOUtil.getString(rs, 1));
                   if(logger.isDebugEnabled()) logger.debug( "[AnsiOrgFindDAO.getSignlessCode] signlesscode = " + shSignlessCode.getValue() );
               } else {  // error
                   shSignlessCode.setValue("");
                   rc = 3202;
                   EL.DisplayErrorCode(rc, "signless reason does not exist!, hsUserID = " + hsUserID, "[AnsiOrgFindDAO.getSignlessCode]");
               }
           } catch( SQLException e ) {
               rc = 20000 + e.getErrorCode();
               EL.DisplayErrorCode(rc, "SQLException occurred. hsUserID = " + hsUserID, "[AnsiOrgFindDAO.getSignlessCode]", e);
           } finally {
               tm.closeConnection(rs, psmt);
           }
       } else {
           rc = 3000;
           EL.DisplayErrorCode(rc, "tm.openConnection() Fail", "[AnsiOrgFindDAO.getSignlessCode]");
       }
       if(logger.isDebugEnabled()) logger.debug( "[AnsiOrgFindDAO.getSignlessCode] END, rc = " + rc );

       return rc;
   }
   
   /**
    * Compares a given password with the stored one, encoding it first when a crypt class is configured.
    * 
    * @param pwdArg given password
    * @param pwdStored stored password
    * @return true if they match
    */
   private boolean internalCheckPassword(String pwdArg, String pwdStored) {
       boolean valid = false;
       
       String cryptClassName = System.getProperty(Crypt.PROP_CODE_CRYPT_CLASS);               
       if(null == cryptClassName) {
           if(null != pwdArg) {
               valid = pwdArg.equals(pwdStored);
           }           
       } else {
           try {
               Crypt crypt = new Crypt();
               String encodedPwdArg = crypt.Encode(pwdArg);
               valid = encodedPwdArg.equals(pwdStored);
           } catch (Exception e) {
               logger.error("Cannot instantiate Crypt: ", e);
           }       
       }
       
       return valid;
   }

   /**
   * Reads USR_AUTH rows filtered by user, department and a comma separated list of rights.
   *  
   * @param tm
   * @param hsUserID user, or a null ID for any user
   * @param hsDeptID department, or a null ID for any department
   * @param szAuthList comma separated rights, or an empty string for all
   * @param aUserAuth receives UserAuthInfo entries
   * @return rc, 0 on success
   */
  public int getUserAuthList(TManagerIF tm, HS_ID hsUserID, HS_ID hsDeptID, String szAuthList, List aUserAuth) {
      // 1204 remains when the query returns no rows, so an empty result is not 0. A failing
      // fetchUSR_AUTH stops the loop with its code and keeps the entries already added.
      int rc = 1204;

      ResultSet rs = null;
      PreparedStatement pstmt = null;
      
      ArrayList<String> aParam = new ArrayList<String>();        
      boolean bCond = false;
      UserAuthInfo uai = null;

      StringBuffer sbSql = new StringBuffer();
      sbSql.append( " select USER_ID, AUTH, REL_ID, REL_COMMUNITY_ID, AUTH_NUM " ).append( "\t" )  
          .append( " from USR_AUTH " );
      // Each filter that is set adds " where " the first time and " and " after that, and appends
      // its value to aParam in the same order as its ?. For example, user U, a null department and
      // "D1,D5" give ... where USER_ID = ? and AUTH in (...), with binds U, D1 and D5.
      if( !hsUserID.isNullID()) {
          if( !bCond ) { sbSql.append( " where " ); bCond = true; } else { sbSql.append( " and " ); }
          sbSql.append( " USER_ID = ? " );
          aParam.add(hsUserID.toOrgString());
      }
      if( !hsDeptID.isNullID()) {
          if( !bCond ) { sbSql.append( " where " ); bCond = true; } else { sbSql.append( " and " ); }
          sbSql.append( " REL_ID = ? " );            
          aParam.add(hsDeptID.toOrgString());
      }
      // filter by the given rights
      if( !"".equals(szAuthList) ) {
          String[] authlist = StringUtils.split(szAuthList, ",");
          if (authlist.length > 0) {
              if (!bCond) {
                  sbSql.append(" where ");
                  bCond = true;
              } else {
                  sbSql.append(" and ");
              }
              sbSql.append(" AUTH in (").append(DAOUtil.getInParamSQLString(authlist.length)).append(")");            
              for (int i = 0; i < authlist.length; i++) {
                  aParam.add(authlist[i]);
              }
          }
      }                

      if( logger.isDebugEnabled()) {
          logger.debug( "[DsaFindDAO.getUserAuthList]---------" );                
          DAOUtil.dumpSQL( logger, "[DsaFindDAO]", sbSql.toString(), aParam );
      }
      // The statement is prepared outside the try block, so a null statement returns 3000 with
      // nothing to close.
      pstmt = tm.getPreparedStatement(sbSql.toString());
      if( null == pstmt ) return 3000;
      try {
          if(aParam.size() > 0) DAOUtil.set(pstmt, aParam);
          rs = pstmt.executeQuery();
          while( rs.next() ) {
              uai = new UserAuthInfo();
              rc = fetchUSR_AUTH( rs, uai );
              if( 0 != rc ) break;
              aUserAuth.add(uai);
          }

      } catch(SQLException e) {
          logger.error("Error ", e);
          return 20000 + e.getErrorCode();
      } finally {
          tm.closeConnection(rs, pstmt);
      }
      
      return rc;
  }

	public int getAllUserAuthList(TManagerIF tm, HS_ID hsUserID, Map mUserAuth) {

		if (logger.isDebugEnabled()) {
			logger.debug("[AnsiOrgFindDAO.getAllUserAuthList] START" + ", hsUserID = " + hsUserID);
		}

		int rc = 0;

		PreparedStatement pstmt = null;
		ResultSet rs = null;

		ArrayList aParam = new ArrayList();
		aParam.add(hsUserID.toOrgString());

		if (logger.isDebugEnabled()) {
			DAOUtil.dumpSQL(logger, "[AnsiOrgFindDAO.getAllUserAuthList]",
					"select USER_ID, AUTH, REL_ID, REL_COMMUNITY_ID, AUTH_NUM from USR_AUTH  where USER_ID = ? and AUTH not in ( 'U1', 'B1', 'B2', 'B3' ) ",
					aParam);
		}

		pstmt = tm.getPreparedStatement("select USER_ID, AUTH, REL_ID, REL_COMMUNITY_ID, AUTH_NUM from USR_AUTH  where USER_ID = ? and AUTH not in ( 'U1', 'B1', 'B2', 'B3' ) ");
		if (pstmt != null) {
			try {
				DAOUtil.set(pstmt, aParam);
				rs = pstmt.executeQuery();

				UserAuthInfo uai = null;
				String szAuth = null;
				while (rs.next()) {
					uai = new UserAuthInfo();
					rc = fetchUSR_AUTH(rs, uai);
					if (rc != 0) {
						EL.DisplayErrorCode(rc, "fetchUSR_AUTH() is failed.", "[AnsiOrgFindDAO.getAllUserAuthList]");
						break;
					}

					// Rights are grouped by rel_id into comma-joined strings, appended to whatever
					// the map already holds. For example, rows (A, D1), (A, D5) and (B, Da) give A
					// -> "D1,D5" and B -> "Da".
					if (mUserAuth.containsKey(uai.szRelID)) {
						szAuth = (String) mUserAuth.get(uai.szRelID);
						szAuth += ("," + uai.szAuth);
						mUserAuth.put(uai.szRelID, szAuth);
						if (logger.isDebugEnabled()) {
							logger.debug("[AnsiOrgFindDAO.getAllUserAuthList] szRelID = " + uai.szRelID
								+ ", szAuth = " + szAuth);
						}

					} else {
						mUserAuth.put(uai.szRelID, uai.szAuth);
						if (logger.isDebugEnabled()) {
							logger.debug("[AnsiOrgFindDAO.getAllUserAuthList] szRelID = " + uai.szRelID
								+ ", szAuth = " + uai.szAuth);
						}

					}
				}
			} catch (SQLException e) {
				rc = 20000 + e.getErrorCode();
				EL.DisplayErrorCode(rc, "SQLException occurred.", "[AnsiOrgFindDAO.getAllUserAuthList]");
			} catch (Exception e) {
				rc = 2005;
				EL.DisplayErrorCode(rc, "Exception occurred.", "[AnsiOrgFindDAO.getAllUserAuthList]");
			} finally {
				tm.closeConnection(rs, pstmt);
			}
		} else {
			// 4002 means the statement could not be obtained.
			rc = 4002;
		}

		if (logger.isDebugEnabled()) {
			logger.debug("[AnsiOrgFindDAO.getAllUserAuthList] END, rc = " + rc);
		}
		return rc;
	}

	public int fetchUSR_AUTH(ResultSet rs, UserAuthInfo uai) {

		int rc = 0;

		try {
			int i = 1;
			// Columns by position: USER_ID, AUTH, REL_ID, REL_COMMUNITY_ID, AUTH_NUM, the order
			// both rights queries select.
			uai.szUserID = DAOUtil.getString(rs, i++);
			uai.szAuth = DAOUtil.getString(rs, i++);
			uai.szRelID = DAOUtil.getString(rs, i++);
			uai.szRelCommunityID = DAOUtil.getString(rs, i++);
			uai.ulAuthNum = DAOUtil.getInt(rs, i++);

		} catch (SQLException e) {
			logger.error("Error ", e);
			rc = 20000 + e.getErrorCode();

		} catch (Exception e) {
			logger.error("Error ", e);
			rc = 3000;

		}

		return rc;
	}

	public User getUser(TManagerIF tm, HS_ID userId) {
		if (logger.isDebugEnabled())
			logger.debug("[AnsiOrgFindDAO.getUser] START, userId = " + userId);
		int rc = 1204;

		ResultSet rs = null;
		User user = null;

		PreparedStatement pstmt = null;

		try {
			Connection cn = tm.getConnection();

			// Always uses SQL_DS_GET_USER, whatever nTypeofDuty is.
			pstmt = cn.prepareStatement(SQL_DS_GET_USER);
			pstmt.setString(1, userId.toOrgString());
			rs = pstmt.executeQuery();

			if (rs.next()) {
				user = new User();
				rc = this.getUser(rs, user);
			}

		} catch (SQLException e) {
			logger.error("Error ", e);
			throw new TaskFailException(20000 + e.getErrorCode(), e);

		} finally {
			tm.closeConnection(rs, pstmt);
		}

		// Returns the User only when a row was found and mapped. A missing user or a mapping
		// failure throws TaskFailException 3101, and an SQL error throws it with 20000 plus the
		// vendor code.
		if (0 == rc && null != user) {
			if (logger.isDebugEnabled()) {
				logger.debug("[AnsiOrgFindDAO.getUser] END, " + "rc = " + rc + ", username = " + user.szNodeName);
			}
			return user;
		} else {
			throw new TaskFailException(3101);
		}
	}

	/**
	 * 해당 그룹에 속하는 문서시리얼 부여하는 부서의 부서 정보를 가져오는 메소드
	 */
	public int getMemberByDocRecSymbol(TManagerIF tm, HS_ID hsGrpID, String docRecSymbol, Member member) {
		int rc = 1204;

		PreparedStatement stmt = null;
		ResultSet rs = null;

		// Finds a department member of the group whose abbreviation2 equals docRecSymbol. Only the
		// first row is used, and 1204 remains when none matches.
		String szSql = "select dept_id,dept_name,sv_id "
			+ "from dept_global a, g_member b "
			+ "where a.dept_id = b.member_id and b.group_id = ? and a.abbreviation2 = ?  ";

		stmt = tm.getPreparedStatement(szSql);

		if (null == stmt) {
			logger.error("[AnsiOrgFindDAO] (getFldrIDForBasicDeployment) getPreparedStatement() Fail ");
			return 3000;
		}

		try {
			stmt.setString(1, hsGrpID.toOrgString());
			stmt.setString(2, docRecSymbol);

			rs = stmt.executeQuery();

			if (rs.next()) {
				// Member type is set to 2048, the value getDept assigns as node type when rep_f is
				// not '1'.
				member.uwMemberType = 2048;
				member.hsMemberID.ulSupID = 65537;
				member.hsMemberID.ulID = Integer.parseInt(rs.getString(1)); // DEPT_ID
				member.szMemberName = rs.getString(2);		// DEPT_NAME
				member.ulServerID = rs.getInt(3);			// SV_ID
				rc = 0;
			}
		} catch (SQLException e) {
			logger.error("[AnsiOrgFindDAO]getFldrIDForBasicDeployment SQLException", e);
			rc = 20000 + e.getErrorCode();

		} finally {
			tm.closeConnection(rs, stmt);
		}

		return rc;
	}

	public int getDaeriSubalUserInfo(TManagerIF tm, HS_ID hsID, UserInfo ui) {
		int rc = 1204;

		ResultSet rs = null;
		PreparedStatement pstmt = null;

		try {
			Connection cn = tm.getConnection();

			// Reads the user who holds D6 for the bound id and copies the first seven columns of
			// that row through getUserInfo(ResultSet).
			pstmt = cn.prepareStatement(SQL_DS_GET_DAERISUBAL_USER);
			pstmt.setString(1, hsID.toOrgString());
			rs = pstmt.executeQuery();

			if (rs.next()) {
				rc = getUserInfo(rs, ui);
			}

		} catch (SQLException e) {
			rc = 20000 + e.getErrorCode();
			logger.error("Error : " + e);
		} finally {
			tm.closeConnection(rs, pstmt);
		}

		return rc;
	}

	public int getSubalUsersByDeptID(TManagerIF tm, HS_ID hsID, List users) {
		if (logger.isDebugEnabled()) {
			logger.debug("[getSubalUsersByDeptID]" + " hsID.toOrgString()=" + hsID.toOrgString());
		}

		int rc = 0;

		ResultSet rs = null;
		PreparedStatement pstmt = null;

		try {
			Connection cn = tm.getConnection();

			pstmt = cn.prepareStatement(SQL_DS_GET_SUBAL_USERS_BY_DEPTID);
			if (0 == rc) {
				pstmt.setString(1, hsID.toOrgString());
				rs = pstmt.executeQuery();

				rc = getUsers(rs, users);
			}

		} catch (SQLException e) {
			rc = 20000 + e.getErrorCode();
			logger.error("Error : " + e);
		} finally {
			tm.closeConnection(rs, pstmt);
		}

		return rc;
	}

	public int getBalsongUsersByDeptID(TManagerIF tm, HS_ID hsID, List users) {
		if (logger.isDebugEnabled()) {
			logger.debug("[getBalsongUsersByDeptID]" + " hsID.toOrgString()=" + hsID.toOrgString());
		}

		int rc = 0;

		ResultSet rs = null;
		PreparedStatement pstmt = null;

		try {
			Connection cn = tm.getConnection();

			pstmt = cn.prepareStatement(SQL_DS_GET_BALSONG_USERS_BY_DEPTID);
			if (0 == rc) {
				pstmt.setString(1, hsID.toOrgString());
				rs = pstmt.executeQuery();

				rc = getUsers(rs, users);
			}

		} catch (SQLException e) {
			rc = 20000 + e.getErrorCode();
			logger.error("Error : " + e);
		} finally {
			tm.closeConnection(rs, pstmt);
		}

		return rc;
	}

	public int getUserSancMethod(TManagerIF tm, HS_ID hsID) {
		int nSancMethod = 0;

		ResultSet rs = null;
		PreparedStatement pstmt = null;

		try {
			Connection cn = tm.getConnection();

			pstmt = cn.prepareStatement(SQL_DS_GET_USER_SANC_METHOD);

			pstmt.setString(1, hsID.toOrgString());
			rs = pstmt.executeQuery();
			
			if (rs.next()) {
				// 0 is returned when the user is missing or the query fails.
				nSancMethod = rs.getInt("sanc_method");
			}

		} catch (SQLException e) {
			logger.error("Error : " + e);
		} finally {
			tm.closeConnection(rs, pstmt);
		}

		return nSancMethod;
	}
	
	public HS_ID GetFlagDeptID(HS_ID hsBaseID, short scope, int flag) {
		if (logger.isDebugEnabled()) {
			logger.debug("[AnsiOrgFindDAO.GetFlagDeptID] START" + ", hsBaseID = " + hsBaseID + ", scope = " + scope
					+ ", flag = " + flag);
		}

		int rc = 0;
		HS_ID hsBoxDeptID = new HS_ID();
		ArrayList depts = new ArrayList();
		try {
			TManagerIF tm = TManagerFactory.getInstance();
			// The lookups go through the DAO chosen by DAOFactory, which need not be this class.
			OrgFindDAOIF orgDao = DAOFactory.getDAOFactory().getOrgFindDAO();

			// A user id is replaced in place by the user's parent department, so the caller's
			// hsBaseID object changes. If the user lookup fails, it stays a user id.
			if (hsBaseID.isUserID()) {
				User user = new User();
				rc = orgDao.getUser(tm, hsBaseID, user);
				if (0 == rc)
					hsBaseID.set(user.hsPID);
			}

			// Example: scope 3 with flag 1 walks up from the department and lists those with box_f
			// '1'. The first row, the nearest such department, becomes the result.
			rc = orgDao.getDeptList(tm, scope, flag, hsBaseID, depts);

			if (0 != rc) {
				logger.error("[AnsiOrgFindDAO.GetFlagDeptID]error" + " hsBaseID = " + hsBaseID + ", scope = " + scope
						+ ", flag = " + flag);
			}

		} catch (Exception e) {
			rc = 3000;
			logger.error("[AnsiOrgFindDAO.GetFlagDeptID]error", e);
		}

		// When no department matches, including after an error, the base id itself is returned.
		if (depts.size() > 0) {
			Dept hsDept = (Dept) depts.get(0);
			hsBoxDeptID.set(hsDept.hsID);
		} else {
			hsBoxDeptID.set(hsBaseID);
		}

		if (logger.isDebugEnabled()) {
			logger.debug("[AnsiOrgFindDAO.GetFlagDeptID] END" + ", hsBaseID = " + hsBaseID + ", scope = " + scope
					+ ", flag = " + flag);
		}
		return hsBoxDeptID;
	}

	public int getUserApprINI(TManagerIF tm, HS_ID hsUserID, StringHolder value) {
		int rc = 0;

		ResultSet rs = null;
		PreparedStatement pstmt = null;

		pstmt = tm.getPreparedStatement(SQL_DS_GET_USER_APPR_INI);

		if (null == pstmt) {
			logger.error("[AnsiOrgFindDAO.getUserApprINI]getPreparedStatement() Fail ");
			return 3000;
		}

		try {
			pstmt.setString(1, hsUserID.toOrgString());

			rs = pstmt.executeQuery();
			// 3202 means the user has no row. SQL errors map to 3000 here rather than 20000 plus
			// the vendor code.
			if (rs.next()) {
				value.setValue(rs.getString(1));
			} else {
				rc = 3202;
			}
		} catch (SQLException e) {
			logger.error("Error : " + e);
			rc = 3000;
		} finally {
			tm.closeConnection(rs, pstmt);
		}
		return rc;
	}
	
	public int getUserByDutyID(TManagerIF tm, HS_ID hsID, List users) {
		int rc = 1204;

		ResultSet rs = null;
		PreparedStatement pstmt = null;

		try {
			pstmt = tm.getPreparedStatement(InitProperty.getProfileInt("Sanction", "nTypeofDuty", 0) == 0
					? SQL_DS_GET_USER_BY_DUTY
					: SQL_DS_GET_USER_BY_DUTY_TYPE1);
			
			if (null == pstmt) {
				logger.error("[AnsiOrgFindDAO.getUserByDutyID]getPreparedStatement() Fail ");
				return 3000;
			}

			pstmt.setString(1, hsID.toOrgString());
			rs = pstmt.executeQuery();

			// getUsers replaces the initial 1204, so an empty result returns 0.
			rc = getUsers(rs, users);

		} catch (SQLException e) {
			rc = 20000 + e.getErrorCode();
			logger.error("[AnsiOrgFindDAO.getUserByDutyID]Error : ", e);
		} finally {
			tm.closeConnection(rs, pstmt);
		}
		return rc;
	}
	
	public HS_ID getUserDeptID(TManagerIF tm, HS_ID hsSignerID) {

		if (logger.isDebugEnabled()) {
			logger.debug("[AnsiOrgFindDAO.getUserDeptID] Start." + " hsSignerID : " + hsSignerID.toString());
		}

        int rc = 0;
 
        ResultSet rs = null;
        PreparedStatement pstmt = null;
        String szDeptID = null;
        try {
        	pstmt = tm.getPreparedStatement(SQL_DS_GET_USER_DEPTID);
        	pstmt.setString(1, hsSignerID.toString());
			rs = pstmt.executeQuery();
             
            if (rs.next()) {
            	szDeptID = rs.getString(1);
            } else {
            	// Returns null when there is no row or on an SQL error; otherwise an HS_ID built
            	// from the string read.
            	return null;
            }
        } catch (SQLException e) {
        	rc = 20000 + e.getErrorCode();
        	EL.DisplayErrorCode(rc, "SQLException occured.", "[AnsiOrgFindDAO.getUserDeptID]", e);
        	return null;
            
        } finally {
            if (logger.isDebugEnabled()) {
                logger.debug("[AnsiOrgFindDAO.getUserDeptID] End." + " rc is " + rc );
            }
            tm.closeConnection(rs, pstmt);
        }
        return new HS_ID( szDeptID);
		
	}

	public int getUserByCode(TManagerIF tm, String emp_code, User user) {
		int rc = 1204;

		ResultSet rs = null;
		PreparedStatement pstmt = null;

		try {
			pstmt = tm.getPreparedStatement(SQL_DS_GET_USER_BY_CODE);

			pstmt.setString(1, emp_code);
			rs = pstmt.executeQuery();

			if(rs.next()){
				rc = getUser(rs, user);
				// A second row with the same employee code returns 3403, with user already filled
				// from the first row. No row at all returns 3202.
				if(rs.next()) {
					rc = 3403;
					EL.DisplayErrorCode(
							rc,
							"Duplicate key error. emp_coe : " + emp_code,
							"[AnsiOrgFindDAO.getUserByCode]");
				} else
					rc = 0;
			} else{
				rc = 3202;
				EL.DisplayErrorCode(
						rc,
						"Cannot find user by emp_code. emp_code : " + emp_code,
						"[AnsiOrgFindDAO.getUserByCode]");
			}
		} catch (SQLException e) {
			rc = 20000 + e.getErrorCode();
					EL.DisplayErrorCode(
						rc,
						"SQLException.",
						"[AnsiOrgFindDAO.getUserByCode]",
						e);
				} catch (Exception e1) {
					rc = 3000;
					EL.DisplayErrorCode(
						rc,
						"Exception.",
						"[AnsiOrgFindDAO.getUserByCode]",
						e1);
		} finally {
			tm.closeConnection(rs, pstmt);
		}

		return rc;

	}

	public int getPosition(TManagerIF tm, HS_ID userID, IntHolder position) {
		int rc = 0;

		ResultSet rs = null;
		PreparedStatement pstmt = null;

		try {
			pstmt = tm.getPreparedStatement(SQL_DS_GET_POSITION_BY_USERID);
			// A null statement returns 0 and leaves the holder unchanged, as a missing user also
			// does.
			if (pstmt == null)
				return rc;
			pstmt.setString(1, userID.toOrgString());
			rs = pstmt.executeQuery();

			if (rs.next()) {
				position.setValue(Integer.parseInt(rs.getString(1)));
			}

		} catch (SQLException e) {
			rc = 20000 + e.getErrorCode();
			logger.error("Error : ", e);
		} finally {
			tm.closeConnection(rs, pstmt);
		}

		return rc;
	}

	public int getSancLevel(TManagerIF tm, HS_ID userID, IntHolder level) {
		int rc = 0;

		ResultSet rs = null;
		PreparedStatement pstmt = null;

		try {
			pstmt = tm.getPreparedStatement(SQL_DS_GET_SANC_LEVEL_BY_USERID);
			if (pstmt == null)
				return rc;
			pstmt.setString(1, userID.toOrgString());
			rs = pstmt.executeQuery();

			if (rs.next()) {
				level.setValue(Integer.parseInt(rs.getString(1)));
			}

		} catch (SQLException e) {
			rc = 20000 + e.getErrorCode();
			EL.DisplayErrorCode(rc, "SQLException occurred.", "[AnsiOrgFindDAO.getSancLevel]", e);
		} finally {
			tm.closeConnection(rs, pstmt);
		}

		return rc;

	}
	
	/**
	 * SV_LIST에 정의된 서버ID 리스트를 가져온다.
	 */
	public int getServerList(TManagerIF tm, ArrayList liSvList) {
		if (logger.isDebugEnabled())
			logger.debug("[AnsiOrgFindDAO.getServerList] Start.");

		int rc = 0;

		ResultSet rs = null;
		PreparedStatement pstmt = null;

		try {
			pstmt = tm.getPreparedStatement("SELECT SV_ID FROM SV_LIST");
			rs = pstmt.executeQuery();

			// Each SV_ID is appended as an Integer, in the order the database returns the rows.
			while (rs.next())
				liSvList.add(new Integer(rs.getInt(1)));

		} catch (SQLException e) {
			rc = 20000 + e.getErrorCode();
			logger.error("[AnsiOrgFindDAO.getServerList]Error : ", e);

		} finally {
			tm.closeConnection(rs, pstmt);
		}

		if (logger.isDebugEnabled())
			logger.debug("[AnsiOrgFindDAO.getServerList] End.");

		return rc;
	}

    /**
     * Loads the holiday entries into the given list.
     */
    public int getHolidays(TManagerIF tm, HS_ID ownerID, ArrayList holidays)
    {
		if(logger.isDebugEnabled()) logger.debug("[AnsiOrgFindDAO.getHolidays] Start.");
		
		int rc = 0;

		ResultSet rs = null;
		PreparedStatement pstmt = null;

		try{
			// Loads every row of SQL_GET_HOLIDAYS (owner type 'U' rows written by one fixed writer
			// id) into AnniversInfo objects appended to holidays.
			pstmt = tm.getPreparedStatement(SQL_GET_HOLIDAYS);
			
			rs = pstmt.executeQuery();
			if(rs.next()){
				do{
					AnniversInfo aii = new AnniversInfo();
					aii.ownerId = DAOUtil.getString(rs, 1);
					aii.ownerType = DAOUtil.getString(rs, 2);
					aii.annMonth = DAOUtil.getInt(rs, 3);
					aii.annDate = DAOUtil.getInt(rs, 4);
					aii.beforeDays = DAOUtil.getInt(rs, 5);
					aii.afterDays = DAOUtil.getInt(rs, 6);
					aii.solarFlag = DAOUtil.getString(rs, 7);
					aii.holidayType = DAOUtil.getString(rs, 8);
					holidays.add(aii);
				}while(rs.next());
			}

		}catch(SQLException e) {
			rc = 20000 + e.getErrorCode();
			logger.error("[AnsiOrgFindDAO.getgetHolidays]Error : ",e);			
		}finally{
			tm.closeConnection(rs, pstmt);
		}

		return rc;
    }
	
	 /**
     * Gets the absence flag of each participant, keyed by user ID.
     */
    public int getAbs(TManagerIF tm, ArrayList participantInfos, HashMap result)
    {
    	if(logger.isDebugEnabled()) {logger.debug("[AnsiOrgFindDAO.getAbs] START, participantInfos.size() = " + participantInfos.size());}

    	int rc = 0;

    	ResultSet rs = null;
    	PreparedStatement pstmt = null;

    	try {
    		// One ? per participant is inserted into the IN list through MessageFormat; for
    		// example, three participants give three placeholders. The binds follow the list order
    		// of hsSignerID.
    		String sql = MessageFormat.format("SELECT USER_ID, ABS_F FROM USR_GLOBAL WHERE USER_ID IN ( {0} )", new Object[] {DAOUtil.getInParamSQLString(participantInfos.size())});
    		if(logger.isDebugEnabled()) {logger.debug("[AnsiOrgFindDAO.getAbs] sql = " + sql);}

    		pstmt = tm.getPreparedStatement(sql);

    		ParticipantInfo pi = null;
    		int iEnd = participantInfos.size();
    		for(int i=0; i<iEnd; i++)
    		{
    			pi = (ParticipantInfo)participantInfos.get(i);
    			pstmt.setString(i+1, pi.hsSignerID.toOrgString());
    		}

    		rs = pstmt.executeQuery();

    		// map each user to its absence flag
    		HS_ID hsUserID = null;
    		String szAbsF = null;
    		while(rs.next())
    		{
    			hsUserID = new HS_ID();
    			hsUserID.ulSupID = 1;
    			hsUserID.ulID = Integer.parseInt(rs.getString(1));

    			szAbsF = DAOUtil.getString(rs, 2);
    			// Keys are new HS_ID objects with super 1, so lookups in result rely on HS_ID's
    			// equals and hashCode. Participants missing from USR_GLOBAL get no entry.
    			result.put(hsUserID, szAbsF);
    			
    			if(logger.isDebugEnabled()){logger.debug("[AnsiOrgFindDAO.getAbs] hsUserID = " + hsUserID + ", szAbsF = " + szAbsF);}
    		}
    	} catch (SQLException e) {
    		rc = 20000 + e.getErrorCode();
    		EL.DisplayErrorCode(rc, "SQLException occurred." ,"[AnsiOrgFindDAO.getAbs]", e);
        } finally {
    		tm.closeConnection(rs, pstmt);
    	}

    	if(logger.isDebugEnabled()){logger.debug("[AnsiOrgFindDAO.getAbs] result = " + result);}
    	
    	if(logger.isDebugEnabled()){logger.debug("[AnsiOrgFindDAO.getAbs] END, rc = " + rc);}

    	return rc;
    }


	/**
	 * Puts into ohUserAuth the IDs of the users of the given dept that hold one of the
	 * comma-separated authorities.
	 */
	public int getUserListByAuth(TManagerIF tm, HS_ID hsDeptID, String szAuthList, ObjectHolder ohUserAuth) {
		
		if(logger.isDebugEnabled()) {logger.debug("[AnsiOrgFindDAO.getUserListByAuth] is START ");}
		
		int rc = 0;
		ResultSet rs = null;
		PreparedStatement pstmt = null;
		HS_ID hsUserID = null;
		ArrayList aUserAuth = new ArrayList();
		
	
		 ArrayList aParam = new ArrayList();
		 
		 StringBuffer sbSql = new StringBuffer();
		 
		 sbSql.append(" select USER_ID from USR_AUTH ");
		 // Example: "D1,D5" and department X give select USER_ID from USR_AUTH where AUTH in (...)
		 // AND REL_ID = ?, with binds D1, D5 and X. A user holding both rights appears twice.
		 if(!"".equals(szAuthList))
		 {
			 String[] authlist  =  StringUtils.split(szAuthList,",");
			 if (authlist.length >0)
			{
					sbSql.append("where AUTH in (").append(DAOUtil.getInParamSQLString(authlist.length)).append(")");
					for (int i= 0; i < authlist.length; i++)
					{
						aParam.add(authlist[i]);	
					}
			}
		 }
		
		 // without an authority filter there is no WHERE clause yet
		 sbSql.append(aParam.isEmpty() ? " WHERE REL_ID = ? " : " AND REL_ID = ? ");	
		aParam.add(hsDeptID.toOrgString());
				
			if(logger.isDebugEnabled())
			{
				logger.debug("[AnsiOrgFindDAO.getUserListByAuth]---------");
				
				DAOUtil.dumpSQL(logger,"[AnsiOrgFindDAO]",sbSql.toString(),aParam);
			}

		pstmt = tm.getPreparedStatement(sbSql.toString());
		if(null == pstmt)
		{
			 return 3000;
		} 
		try {
			
			if ( aParam.size() > 0 )
			{
				DAOUtil.set(pstmt, aParam);
			}
			
			rs = pstmt.executeQuery();
			
			while(rs.next()) {
				hsUserID = new HS_ID( 1, Integer.parseInt(rs.getString(1))) ;
				aUserAuth.add(hsUserID);
			}
			// The holder receives the list only after the query succeeds, and on an SQL error it
			// is left unchanged.
			ohUserAuth.setValue(aUserAuth);
				
		} catch (SQLException e) {
			
			logger.error("Error ",e);
			return 20000 + e.getErrorCode();
			
		} 
		
		finally {
			tm.closeConnection(rs, pstmt);
		}
		if(logger.isDebugEnabled()) {logger.debug("[AnsiOrgFindDAO.getUserListByAuth] is END rc =  " + rc);}
		
		return rc;

	}

    /**
     * Get dept info by OU code
     */
    public int getDeptByOuCode(TManagerIF tm, String ouCode, short memberType, Dept dept)
    {
        if(logger.isDebugEnabled())
        {
            logger.debug("[AnsiOrgFindDAO.getDeptByOuCode] START. ouCode:" + ouCode + ", memberType:" + memberType);
        }

        int rc = 0;
                
        String sql = "";
        // Member type 4 reads ucorg2 and type 5 reads ucorg, the same types getMember treats as
        // packed members. 3202 means the code is unknown.
        if(4 == memberType)
        {
            sql = "SELECT * FROM ucorg2 WHERE oucode=? ORDER BY ouorder";
        }
        else if(5 == memberType)
            {
                sql = "SELECT * FROM ucorg WHERE oucode=? ORDER BY ouorder";
        }
        
        ResultSet rs = null;
        PreparedStatement pstmt = null;

        try{
            Connection cn = tm.getConnection();
            pstmt = cn.prepareStatement(sql);
            pstmt.setString(1, ouCode);
            rs = pstmt.executeQuery();
            if(rs.next()){
                rc = getLdapDept(rs, dept);
            }else{
                rc = 3202;
            }
        }catch(SQLException e){
            rc = 20000 + e.getErrorCode();
            EL.DisplayErrorCode(rc, "SQLException.", "[AnsiOrgFindDAO.getDeptByOuCode]", e);
        }
        finally{
            tm.closeConnection(rs, pstmt);
        }

        if(logger.isDebugEnabled())
        {
            logger.debug("[AnsiOrgFindDAO.getDeptByOuCode] END. rc:" + rc + ", deptID:" + dept.hsID
                    + ", deptName:" + dept.szNodeName + ", deptCode:" + dept.szCode);
        }
        
        return rc;
    }
    
    /**
     * Get group user list except irregular member
     */    
    public int getGroupUserListWithoutIrregularMember(TManagerIF tm, HS_ID hsTmpID, ArrayList users)
    {
    	if(logger.isDebugEnabled())
		{
			logger.debug("[AnsiOrgFindDAO.getGroupUserListWithoutIrregularMember] START. hsTmpID:" + hsTmpID);
		}
    	
    	int rc = 0;
    	PreparedStatement pstmt = null;
    	ResultSet rs = null;

    	// Adds mngr_type <> '4' to the group user query. Binds 0 and 4 make type 0 members match
    	// as users, and members of any type other than 4 expand as departments.
    	String szSql = SQL_DS_GET_GROUP_USER_LIST + " AND u.mngr_type <> '4' ";
				
		try{
			pstmt = tm.getPreparedStatement(szSql);
			pstmt.setShort(1, (short)0);
			pstmt.setShort(2, (short)4);
			pstmt.setString(3, hsTmpID.toOrgString());
			rs = pstmt.executeQuery();

			rc = getUsers(rs, users);

		}catch (SQLException e){
			rc = 20000 + e.getErrorCode();
			EL.DisplayErrorCode(rc, "SQLException..", "[AnsiOrgFindDAO.getGroupUserListWithoutIrregularMember]", e);
		}
		finally{
			tm.closeConnection(rs, pstmt);
		}
		
		if(logger.isDebugEnabled())
		{
			logger.debug("[AnsiOrgFindDAO.getGroupUserListWithoutIrregularMember] END. rc:" + rc + ", user ount:" + users.size());
		}
			
		return rc;
    }
    
    public int getUserByDutyIDWithoutIrregularMember(TManagerIF tm, HS_ID hsTmpID, ArrayList users)
    {
    	if(logger.isDebugEnabled())
		{
			logger.debug("[AnsiOrgFindDAO.getUserByDutyIDWithoutIrregularMember] START. hsTmpID:" + hsTmpID);
		}
    	
    	int rc = 0;
    	PreparedStatement pstmt = null;
    	ResultSet rs = null;

    	// Appends the same mngr_type filter to whichever duty query nTypeofDuty selects.
    	String szSql = (InitProperty.getProfileInt("Sanction", "nTypeofDuty", 0) == 0 ? SQL_DS_GET_USER_BY_DUTY : SQL_DS_GET_USER_BY_DUTY_TYPE1)
				+ " AND u.mngr_type <> '4'";
		
		try{
			pstmt = tm.getPreparedStatement(szSql);
			pstmt.setString(1, hsTmpID.toOrgString());
			rs = pstmt.executeQuery();

			rc = getUsers(rs, users);

		}catch (SQLException e){

			rc = 20000 + e.getErrorCode();
			EL.DisplayErrorCode(rc, "SQLException. hsTmpID:" + hsTmpID, "[AnsiOrgFindDAO.getUserByDutyIDWithoutIrregularMember]", e);

		}
		finally{
			tm.closeConnection(rs, pstmt);
		}
		
		if(logger.isDebugEnabled())
		{
			logger.debug("[AnsiOrgFindDAO.getUserByDutyIDWithoutIrregularMember] END. rc:" + rc + ", user cpunt:" + users.size());
		}
			
		return rc;
    }
    
    public int getUserListWithoutIrregularMember(TManagerIF tm, short scope, HS_ID hsTmpID, ArrayList users)
    {
    	if(logger.isDebugEnabled())
		{
			logger.debug("[AnsiOrgFindDAO.getUserListWithoutIrregularMember] START. hsTmpID:" + hsTmpID + ", scope:" + scope);
		}
    	
    	int rc = 0;
    	PreparedStatement pstmt = null;
    	ResultSet rs = null;

    	try
		{				
    		// Runs the scope queries of getUserList through tm.getPreparedStatement. For scopes 1,
    		// 2, 3 and 6 those queries already require mngr_type = 0.
    		String szSql = getQueryStringForUserList(scope);
			if(szSql != null)
			{
				pstmt = tm.getPreparedStatement(szSql);
				pstmt.setString(1, hsTmpID.toOrgString());
				rs = pstmt.executeQuery();

				if(7 == scope)
					rc = getUserIdPairs(rs, users);
				else
					rc = getUsers(rs, users);
			}
			else
				rc = 1225;
		}
		catch (SQLException e)
		{
			rc = 20000 + e.getErrorCode();
			EL.DisplayErrorCode(rc, "SQLException. hsTmpID:" + hsTmpID, "[AnsiOrgFindDAO.getUserListWithoutIrregularMember]", e);
		}
		finally
		{
			tm.closeConnection(rs, pstmt);
		}
		
		if(logger.isDebugEnabled())
		{
			logger.debug("[AnsiOrgFindDAO.getUserListWithoutIrregularMember] END. rc:" + rc + ", user count : " + users.size());
		}
			
		return rc;
    }
    
    /**
     * Fills treeMap (parent ID + child index -> dept ID) and deptMap (dept ID -> dept data)
     * with the depts that have a public cabinet folder for this year or for 9999.
     */
    public int getDeptMapForPubCabinet(TManagerIF tm, HS_ID hsDeptID, Map treeMap, Map deptMap)
    {
    	if(logger.isDebugEnabled()){
    		logger.debug("[AnsiOrgFindDAO.getDeptMapForPubCabinet] START. hsDeptID:" + hsDeptID);
    	}
    	
    	int rc = 0;
    	PreparedStatement pstmt = null;
    	ResultSet rs = null;
    	String szSql = "";
    	
    	// With internal departments, the query starts from the representative department above
    	// hsDeptID and takes one extra bind. Both forms join folder rows for the current year or
    	// 9999 and order by par_id, then seq.
    	if(useinternaldept)	{
    		// depts below the representative dept of hsDeptID
    		szSql = 
    	        "SELECT   par_id, dept_id, dept_name, box_f, fldrid  FROM (          SELECT  par_id, seq, dept_id, box_f, dept_name                FROM dept_global               WHERE status <> '4'          CONNECT BY PRIOR dept_id = par_id          START WITH dept_id =                         (SELECT dept_id                           FROM dept_global                           WHERE rep_f = '1'                             AND ROWNUM = 1                             AND status <> '4'                          CONNECT BY PRIOR par_id = dept_id                        START WITH dept_id = ?) )d , folder ff  WHERE ff.ownertype = 2  AND ff.appltype = 3  AND ff.applid = 8010  AND ff.YEAR IN (?, ?) AND ff.ownerid = '00000655370' || dept_id  ORDER BY par_id, seq ";
        } else {
    		szSql = 
    			"SELECT par_id,dept_id,dept_name, box_f, fldrid FROM dept_global, folder ff WHERE status <> '4'     AND ff.ownerid =  '00000655370' || dept_id     AND ff.ownertype = 2     AND ff.appltype = 3     AND ff.applid = 8010     AND ff.year IN (?, ?) ORDER BY par_id, seq ";
    	}
    	    	
    	if(logger.isDebugEnabled()){
    		logger.debug("[AnsiOrgFindDAO.getDeptMapForPubCabinet] alldeptpublic:" + alldeptpublic);
    		logger.debug("[AnsiOrgFindDAO.getDeptMapForPubCabinet] useinternaldept:" + useinternaldept);
    		logger.debug("[AnsiOrgFindDAO.getDeptMapForPubCabinet] szSql:" + szSql);
    	}
    	
    	try{
    		pstmt = tm.getPreparedStatement(szSql);
    		
    		if(useinternaldept)
    		{
    			pstmt.setString(1, hsDeptID.toOrgString());
    			// HDDate().getFullYear() supplies the current year, bound as a string beside the
    			// fixed "9999".
    			pstmt.setString(2, Integer.toString(new HDDate().getFullYear()));
    			pstmt.setString(3, "9999");
			} else {
    			pstmt.setString(1, Integer.toString(new HDDate().getFullYear()));
    			pstmt.setString(2, "9999");
    		}
    		rs = pstmt.executeQuery();
    		    		
    		String parID = null;
    		String deptID = null;    		
    		int idx = 0;
    		
    		String prevParID = null;
    		
    		while(rs.next())
    		{
    			parID = rs.getString("par_id");
    			deptID = rs.getString("dept_id");
    			// Resetting idx when par_id changes depends on the ORDER BY par_id, seq. Rows of
    			// one parent must be contiguous, or the index would restart and overwrite earlier
    			// keys.
    			if(!parID.equals(prevParID))
    			{
    				idx = 0;
    			}
    			// Key is the parent ID followed directly by the child's position under that
    			// parent, e.g. parent "000000100" with children in seq order gives "0000001000",
    			// "0000001001", "0000001002". par_id is the nine-digit dept id, so the first nine
    			// characters always name the parent and no two rows share a key.
    			treeMap.put(new StringBuffer().append(parID).append(idx++).toString(), deptID);
    			// Value layout is [par_id, dept_id, dept_name, fldrid, box_f]. A department with
    			// folder rows for both years appears twice: it gets two tree keys, and its second
    			// row replaces the first in deptMap.
    			deptMap.put(deptID, new String[]{parID, deptID, rs.getString("dept_name"), rs.getString("fldrid"), rs.getString("box_f")});
    			
    			prevParID = parID;
    		}
    		
    	} catch (SQLException e) {
    		rc = 20000 + e.getErrorCode();
    		EL.DisplayErrorCode(rc, "SQLException. szSql:" + szSql + ", hsDeptID:" + hsDeptID, "[AnsiOrgFindDAO.getDeptMapForPubCabinet]", e);
        } catch (Exception e) {
        	rc = 3000;
        	EL.DisplayErrorCode(rc, "SQLException. szSql:" + szSql + ", hsDeptID:" + hsDeptID, "[AnsiOrgFindDAO.getDeptMapForPubCabinet]", e);
        } finally {
    		tm.closeConnection(rs, pstmt);
    	}
    	
    	if(logger.isDebugEnabled()){
    		logger.debug("[AnsiOrgFindDAO.getDeptMapForPubCabinet] END. treeMap:" + treeMap.size() + ", deptMap:" + deptMap.size());
    	}
    	
    	return rc;
    }
    
    /**
     * Get represent dept ID information.
     */
    public int getRepDeptInfo(TManagerIF tm, HS_ID hsDeptID, Dept repDeptInfo)
    {
    	if(logger.isDebugEnabled()){
    		logger.debug("[AnsiOrgFindDAO.getRepDeptID] START. hsDeptID:" + hsDeptID);
    	}
    	
    	int rc = 0;
    	ResultSet rs = null;
    	PreparedStatement pstmt = null;
    	
    	try{
    		pstmt = tm.getPreparedStatement(SQL_DS_GET_REP_DEPT_INFO);
    		pstmt.setString(1, hsDeptID.toOrgString());
    		rs = pstmt.executeQuery();
    		
    		// rc stays 0 when no representative department is found, and repDeptInfo is left
    		// unchanged.
    		if(rs.next())
    			rc = getDept(rs, repDeptInfo);
    	} catch (SQLException e) {
    		rc = 20000 + e.getErrorCode();
    		EL.DisplayErrorCode(rc, "SQLException. hsDeptID:" + hsDeptID + ", szSql:" + SQL_DS_GET_REP_DEPT_INFO, "[AnsiOrgFindDAO.getRepDeptID] ", e);
    	} catch (Exception e) {
    		rc = 3000;
    		EL.DisplayErrorCode(rc, "Exception. hsDeptID:" + hsDeptID + ", szSql:" + SQL_DS_GET_REP_DEPT_INFO, "[AnsiOrgFindDAO.getRepDeptID] ", e);
    	} finally{
    		tm.closeConnection(rs, pstmt);
    		if(logger.isDebugEnabled()){
        		logger.debug("[AnsiOrgFindDAO.getRepDeptID] END. hsRepDeptID:" + repDeptInfo);
        	}
    	}

    	return rc;
    }
}
