package com.hs.gw.org.dao;

import com.hs.gw.org.consts.DsConstants;
import java.text.MessageFormat;

import org.apache.log4j.Logger;

/**
 * Holds the SQL text for organization lookups; most query strings are non-final statics with no
 * initializer here, so each stays null until something assigns it before use.
 */
public class AnsiOrgFindDAO implements OrgFindDAOIF, DsConstants {
	static Logger logger = Logger.getLogger(AnsiOrgFindDAO.class);
    
    public static boolean useinternaldept;
    public static boolean alldeptpublic;
    
    public static String chargedeptcolumn;
    
	/**
	 * Status codes compared against user or department status columns; kept as strings, so they
	 * must be bound or concatenated as text, not as numbers.
	 */
	protected static final String IS_DELETED = "4";
	protected static final String IS_HIDDEN = "8";
	protected static final String IS_NOT_USE_APPROVAL = "9";
	
 	/**
 	 * Select list for user queries without a rank join; the empty literal aliased rank_name keeps
 	 * the column count and names the same as the TYPE1 and TYPE2 lists, so one row mapper can read
 	 * all three.
 	 */
 	protected static final String m_colU = 
    "u.user_id,u.sv_id,u.audit_f,u.log_make_f,u.in_controller_f,u.out_controller_f,u.signer_f,u.report_control_f,u.law_control_f,u.abs_f,u.alias,u.name,u.emp_code,u.sec_level," +
    "u.dept_name,u.dept_id,u.seq,u.pos_id,p.pos_name,u.duty_name,p.sanc_level, '' rank_name,u.compliance_f"; 	
 	
 	/**
 	 * Same columns as m_colU, but rank_name comes from a joined table aliased r, so any query
 	 * using this list must join that table as r.
 	 */
 	protected static final String m_colU_TYPE2 = 
 	    "u.user_id,u.sv_id,u.audit_f,u.log_make_f,u.in_controller_f,u.out_controller_f,u.signer_f,u.report_control_f,u.law_control_f,u.abs_f,u.alias,u.name,u.emp_code,u.sec_level," +
 	    "u.dept_name,u.dept_id,u.seq,u.pos_id,p.pos_name,u.duty_name,p.sanc_level, r.rank_name,u.compliance_f"; 
 	    
 	/**
 	 * Differs from m_colU_TYPE2 only in taking duty_name from du instead of u; the query must join
 	 * both r and du.
 	 */
 	protected static final String m_colU_TYPE1 = 
 		    "u.user_id,u.sv_id,u.audit_f,u.log_make_f,u.in_controller_f,u.out_controller_f,u.signer_f,u.report_control_f,u.law_control_f,u.abs_f,u.alias,u.name,u.emp_code,u.sec_level," +
 		    "u.dept_name,u.dept_id,u.seq,u.pos_id,p.pos_name,du.duty_name,p.sanc_level, r.rank_name,u.compliance_f";
 	
	/**
	 * Department select list ending in a trailing space, so a following keyword can be appended
	 * without a separator.
	 */
	protected static final String m_colD = 
		"dg.dept_id, dg.sv_id, dg.rep_f, dg.box_f, dg.recv_box_f, dg.audit_f, dg.log_make_f, dg.inke_dept_f, dg.in_controller_f, dg.out_controller_f, " +
		"dg.report_control_f, dg.law_control_f, dg.def_flow_end_f, dg.dept_name, dg.dept_code, dg.abbreviation, dg.abbreviation2, dg.sender1, dg.sender2, dg.dept_name2, " +
		"dg.par_id, dg.seq, dg.compliance_f, dg.status ";
    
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
    
    /**
     * Compiled form of a one-level department query; it is not filled here, so callers get null
     * until it is set.
     */
    public static MessageFormat SQL_DS_GET_DEPT_LIST_ONELEVEL_MF;
    
    private static String SEL_UCORG_FOR_LDAP_DIST;
	public static String SQL_DS_GET_USER_SVID;
	public static String SQL_DS_GET_DEPT_SVID;
	public static String SQL_DS_GET_SVIP_SVID;
	public static String SQL_DS_GET_SVPORT_SVID;
	public static String SQL_DS_GET_USER;
	public static String SQL_DS_GET_USER_TYPE1;
	public static String SQL_DS_GET_USER_BY_DUTY;
	public static String SQL_DS_GET_USER_BY_DUTY_TYPE1;
	public static String SQL_DS_GET_USER_NAME;
	private static final String SQL_DS_GET_USER_STATUS = "SELECT status FROM usr_global WHERE user_id = ?";
	public static String SQL_DS_GET_USER_MNGR_TYPE;
	public static String SQL_DS_GET_USER_BY_CODE;
	public static String SQL_DS_GET_USER_LIST_BY_NAME;
	public static String SQL_DS_GET_INTERNAL_USER_LIST_BY_NAME;
	public static String SQL_ORDERBY_TYPE0;
	public static String SQL_ORDERBY_TYPE1;
	public static String SQL_ORDERBY_TYPE2;
	public static String SQL_ORDERBY_TYPE3;
	public static String SQL_ORDERBY_TYPE4;
	static String SQL_DEPT_INFO_FOR_GRP_MEMBER;
	public static String SQL_DS_GET_USER_LIST_ONELEVEL;
	public static String SQL_DS_GET_USER_LIST_ONELEVEL_TYPE1;
	public static String SQL_DS_GET_USER_LIST_SUBTREE;
	public static String SQL_DS_GET_USER_LIST_SUBTREE_TYPE1;
	public static String SQL_DS_GET_USER_LIST_UPWARD;
	public static String SQL_DS_GET_USER_LIST_UPWARD_TYPE1;
	public static String SQL_DS_GET_USER_LIST_UPWARD2;
	public static String SQL_DS_GET_USER_LIST_ONELEVEL_WITH_HIDDEN;
	public static String SQL_DS_GET_REP_DEPT_NAME_USER;
	public static String SQL_DS_GET_REP_DEPT_NAME_DEPT;
	public static String SQL_DS_GET_REP_DEPT_INFO;
	public static String SQL_DS_GET_UCORG_TOP;
	public static String SQL_DS_GET_UCORG_ONELEVEL;
	public static String SQL_DS_GET_UCORG2_TOP;
	public static String SQL_DS_GET_UCORG2_ONELEVEL;
	
	
	public static String SQL_DS_GET_SANC_PASSWORD;
	public static String SQL_DS_GET_LOGIN;
	public static String SQL_DS_CHECK_IF_DOC_ADMIN_NULLID;
	public static String SQL_DS_CHECK_IF_DOC_ADMIN;
	public static String SQL_DS_GET_DOC_ADMIN_LIST;
	public static String SQL_DS_GET_DOC_ADMIN_DEPT_LIST;
	public static String SQL_DS_GET_POSITION;
	public static String SQL_DS_GET_POSITION_LIST;
	public static String SQL_DS_GET_POSITION_LEVELSTR_LIST;
	public static String SQL_DS_GET_POSITION_BY_USERID;
	public static String SQL_DS_GET_SANC_LEVEL_BY_USERID;
	public static String SQL_DS_GET_RANK_LIST;
	//부서직인관련
	public static String SQL_DS_GET_DEPT_STAMPS;
	public static String SQL_DS_DELETE_DEPT_STAMPS;
	public static String SQL_DS_INSERT_DEPT_STAMP;
	//그룹관련 쿼리문
	public static String SQL_DS_GET_GROUP_ID;
	public static String SQL_DS_UPDATE_GROUP_ID;
	public static String SQL_DS_INSERT_GROUP;
	public static String SQL_DS_UPDATE_GROUP;
	public static String SQL_DS_DELETE_GROUP;
	public static String SQL_DS_INSERT_GROUP_MEMBERS;
	public static String SQL_DS_DELETE_GROUP_MEMBERS;
	public static String SQL_DS_GET_MEMBER_LIST;
	public static String SQL_DS_GET_VALID_MEMBER_LIST;
	public static String SQL_DS_GET_MEMBER_LIST2;
	public static String SQL_DS_GET_GROUP_USER_LIST;
	public static String SQL_SIGNLESS_CODE;
	/**
	 * Takes one user id and returns reason rows joined through ABS_TYPE; a user with no matching
	 * row yields an empty result.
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
     * The {0} placeholder is filled with MessageFormat, not bound as a parameter, so the caller
     * must pass a ready comma-separated id list; an empty list leaves "IN ( )", which is invalid
     * SQL.
     */
    public static final String SQL_GET_ABS = "SELECT USER_ID, ABS_F FROM USR_GLOBAL WHERE USER_ID IN ( {0} )";
    

    /**
     * Returns every authority row for one user except the four codes listed, so adding a code to
     * the list hides it from callers.
     */
    public static final String SQL_GET_ALL_USER_AUTH = 
    				"select USER_ID, AUTH, REL_ID, REL_COMMUNITY_ID, AUTH_NUM " +
     				"from USR_AUTH " +
     				" where USER_ID = ? " +
     				"and AUTH not in ( 'U1', 'B1', 'B2', 'B3' ) ";
    
    /**
     * Both oucode lookups use SELECT *, so readers must fetch columns by name; ORDER BY ouorder
     * fixes the order when one code matches several rows.
     */
    private static final String SQL_DS_GET_DEPT_BY_UCORG2_OUCODE = "SELECT * FROM ucorg2 WHERE oucode=? ORDER BY ouorder";
    private static final String SQL_DS_GET_DEPT_BY_UCORG_OUCODE  = "SELECT * FROM ucorg WHERE oucode=? ORDER BY ouorder";
}
