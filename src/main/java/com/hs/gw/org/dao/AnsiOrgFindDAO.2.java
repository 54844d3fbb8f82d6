package com.hs.gw.org.dao;
import com.hs.frmwk.util.PropUtils;
import com.hs.gw.common.dao.util.DAOUtil;
import com.hs.gw.org.consts.DsConstants;
import java.text.MessageFormat;

/**
 * SQL text for department, user, position, rank, UCORG, stamp, group and holiday
 * lookups. The static initialization loads the configuration properties and builds
 * those queries.
 */
public class AnsiOrgFindDAO implements OrgFindDAOIF, DsConstants
{
    public static boolean useinternaldept = false;

    public static boolean alldeptpublic = true;
    public static String chargedeptcolumn = null;

    /* 설정값 로딩: 아래 쿼리 생성 전에 실행되어야 함 */
    static
    {
        // The first static block must stay above every field initializer that reads these flags,
        // because Java runs static initializers in textual order; SQL_DS_GET_CHARGEDEPT
        // concatenates chargedeptcolumn, and if that field were still null the query would read
        // "d.null=c.dept_id".
        PropUtils putils = new PropUtils();
        useinternaldept = putils.getBooleanProperty("jhoms.org.useinternaldept", false);
        alldeptpublic = putils.getBooleanProperty("jhoms.approval.alldeptpublic", true);
        // The property value is pasted into SQL text as a column name rather than bound as a
        // parameter, so it has to name a real dept_global column. The default is dept_column10.
        chargedeptcolumn = putils.getProperty("jhoms.approval.chargedeptcolumn", "dept_column10");
    }
    
    /* 로컬 부서 조회 */
    public static String SQL_DS_GET_DEPT = 
        "SELECT dg.dept_id, dg.sv_id, dg.rep_f, dg.box_f, dg.recv_box_f, dg.audit_f, dg.log_make_f, "
      + "dg.inke_dept_f, dg.in_controller_f, dg.out_controller_f, dg.report_control_f, dg.law_control_f, "
      + "dg.def_flow_end_f, dg.dept_name, dg.dept_code, dg.abbreviation, dg.abbreviation2, "
      + "dg.sender1, dg.sender2, dg.dept_name2, dg.par_id, dg.seq, dg.compliance_f, dg.status " 
      + " FROM dept_global dg WHERE dept_id=?";
      
    public static String SQL_DS_GET_DEPT_BY_CODE = 
        "SELECT dg.dept_id, dg.sv_id, dg.rep_f, dg.box_f, dg.recv_box_f, dg.audit_f, dg.log_make_f, "
      + "dg.inke_dept_f, dg.in_controller_f, dg.out_controller_f, dg.report_control_f, dg.law_control_f, "
      + "dg.def_flow_end_f, dg.dept_name, dg.dept_code, dg.abbreviation, dg.abbreviation2, "
      + "dg.sender1, dg.sender2, dg.dept_name2, dg.par_id, dg.seq, dg.compliance_f, dg.status " 
      + " FROM dept_global dg WHERE dept_code=?";
      
    public static String SQL_DS_GET_DEPT_LIST_BY_NAME = 
        "SELECT dg.dept_id, dg.sv_id, dg.rep_f, dg.box_f, dg.recv_box_f, dg.audit_f, dg.log_make_f, "
      + "dg.inke_dept_f, dg.in_controller_f, dg.out_controller_f, dg.report_control_f, dg.law_control_f, "
      + "dg.def_flow_end_f, dg.dept_name, dg.dept_code, dg.abbreviation, dg.abbreviation2, "
      + "dg.sender1, dg.sender2, dg.dept_name2, dg.par_id, dg.seq, dg.compliance_f, dg.status " 
      + " FROM dept_global dg WHERE dept_name=?";
      
    /**
     * The outer query walks down from the first representative department (rep_f = '1') found on
     * the path upward from the second parameter. The name match therefore only covers that
     * department's subtree. The first parameter is the name and the second is the starting
     * dept_id.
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
      
    private static String SQL_DS_GET_DEPT_BY_NAME_AND_PID = 
        "SELECT dept_id FROM dept_global where par_id=? AND dept_name=?";
      
    public static String SQL_DS_GET_DEPT_LIST_ONELEVEL =
        "SELECT dg.dept_id, dg.sv_id, dg.rep_f, dg.box_f, dg.recv_box_f, dg.audit_f, dg.log_make_f, "
      + "dg.inke_dept_f, dg.in_controller_f, dg.out_controller_f, dg.report_control_f, dg.law_control_f, "
      + "dg.def_flow_end_f, dg.dept_name, dg.dept_code, dg.abbreviation, dg.abbreviation2, "
      + "dg.sender1, dg.sender2, dg.dept_name2, dg.par_id, dg.seq, dg.compliance_f, dg.status "
      + " FROM dept_global dg WHERE par_id=? AND status <> 4 AND status <> 9 ORDER BY seq";
    
    /**
     * The NVL-style function name comes from DAOUtil, so this string depends on that helper for
     * the dialect. A null dept_column1 is returned as the fixed placeholder code rather than as
     * null.
     */
    private static String SQL_DS_GET_SUBDEPT_LDAPCODE = "SELECT "+ DAOUtil.getNVLSql() +"(dept_column1,'0000000/0000000') FROM dept_global WHERE dept_id = ?";

    /**
     * This is a self-join: d is the given department and c is the department whose id is stored in
     * d's configured charge column. When that column is null or points nowhere, no row comes back.
     */
    private static String SQL_DS_GET_CHARGEDEPT = "SELECT c.dept_id,c.dept_name FROM dept_global c, dept_global d WHERE d."+ chargedeptcolumn +"=c.dept_id and d.dept_id = ? ";      
      
    public static String SQL_DS_GET_DEPT_LIST_SUBTREE =
        "SELECT dg.dept_id, dg.sv_id, dg.rep_f, dg.box_f, dg.recv_box_f, dg.audit_f, dg.log_make_f, "
        + "dg.inke_dept_f, dg.in_controller_f, dg.out_controller_f, dg.report_control_f, dg.law_control_f, "
        + "dg.def_flow_end_f, dg.dept_name, dg.dept_code, dg.abbreviation, dg.abbreviation2, "
        + "dg.sender1, dg.sender2, dg.dept_name2, dg.par_id, dg.seq, dg.compliance_f, dg.status "
        + " FROM dept_global dg CONNECT BY PRIOR dept_id=par_id START WITH dept_id=?";
      
    public static String SQL_DS_GET_DEPT_LIST_UPWARD =
        "SELECT dg.dept_id, dg.sv_id, dg.rep_f, dg.box_f, dg.recv_box_f, dg.audit_f, dg.log_make_f, "
      + "dg.inke_dept_f, dg.in_controller_f, dg.out_controller_f, dg.report_control_f, dg.law_control_f, "
      + "dg.def_flow_end_f, dg.dept_name, dg.dept_code, dg.abbreviation, dg.abbreviation2, "
      + "dg.sender1, dg.sender2, dg.dept_name2, dg.par_id, dg.seq, dg.compliance_f, dg.status "
      + " FROM dept_global dg CONNECT BY PRIOR par_id=dept_id START WITH dept_id=?";
      
    /**
     * Placeholder {0} must hold a complete SQL predicate, because it sits after AND. MessageFormat
     * treats a single quote as an escape character, so the quotes around '4' and '9' are consumed
     * and the text reaches the database as status <> 4 AND status <> 9. Any quoted literal added
     * to this pattern has to be written with doubled quotes.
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
    public static String SQL_DS_GET_DEPT_SVID = 
        "SELECT sv_id FROM dept_global WHERE dept_id=?" ;
    public static String SQL_DS_GET_SVIP_SVID = 
        "SELECT ip_addr FROM sv_list WHERE sv_id=?";
    public static String SQL_DS_GET_SVPORT_SVID = 
        "SELECT web_port FROM community" ;
    /**
     * The rank is left-joined so that users without a rank still come back. Status 4 rows are
     * excluded here and throughout these user queries.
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
     * This filters on u.duty_id, while the TYPE1 variant below filters on du.duty_id from the duty
     * table. The two can return different users for the same parameter.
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
    public static String SQL_DS_GET_USER_MNGR_TYPE = 
        "SELECT mngr_type FROM usr_global WHERE user_id = ?";
    /**
     * The rank_name column is a constant empty string here, which keeps the column list the same
     * as the rank-joined queries so one mapper can read either result.
     */
    public static String SQL_DS_GET_USER_BY_CODE = 
        "SELECT u.user_id,u.sv_id,u.audit_f,u.log_make_f,u.in_controller_f,u.out_controller_f,"
      + "u.signer_f,u.report_control_f,u.law_control_f,u.abs_f,u.alias,u.name,u.emp_code,"
      + "u.sec_level,u.dept_name,u.dept_id,u.seq,u.pos_id,p.pos_name,u.duty_name,p.sanc_level," 
      + " '' rank_name,u.compliance_f" 
      + " FROM usr_global u, pos p " 
      + "WHERE u.pos_id=p.pos_id AND u.emp_code=? AND u.status <> 4" ;
    public static String SQL_DS_GET_USER_LIST_BY_NAME = 
        "SELECT u.user_id,u.sv_id,u.audit_f,u.log_make_f,u.in_controller_f,u.out_controller_f,"
      + "u.signer_f,u.report_control_f,u.law_control_f,u.abs_f,u.alias,u.name,u.emp_code,"
      + "u.sec_level,u.dept_name,u.dept_id,u.seq,u.pos_id,p.pos_name,u.duty_name,p.sanc_level," 
      + " '' rank_name,u.compliance_f" 
      + " FROM usr_global u, pos p " 
      + "WHERE u.pos_id=p.pos_id AND name=? AND u.status <> 4" ;
    /**
     * The rule is the same as for the internal department search: only users whose department lies
     * under the nearest representative department of the given dept_id match. The parameters are
     * the name first, then the dept_id.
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
     * Null rank_level sorts as 0 and null rank_name and emp_code sort as '0', so their ordering
     * does not depend on where the database places nulls. These clauses refer to the aliases u, p
     * and r, so they can only follow a query that defines all three.
     */
    public static String SQL_ORDERBY_TYPE0 = 
        " ORDER BY u.seq, p.sanc_level," +
        "          CASE WHEN r.rank_level IS NULL THEN 0 ELSE r.rank_level END," +
        "          p.pos_name," +
        "          CASE WHEN r.rank_name IS NULL THEN '0' ELSE r.rank_name END, " +
        "\t\t   CASE WHEN u.emp_code IS NULL THEN '0' ELSE u.emp_code END," +
        "          u.name";

    public static String SQL_ORDERBY_TYPE1 = 
        " ORDER BY p.sanc_level," +
        "          CASE WHEN r.rank_level IS NULL THEN 0 ELSE r.rank_level END," +
        "          p.pos_name," +
        "          CASE WHEN r.rank_name IS NULL THEN '0' ELSE r.rank_name END, " +
        "\t\t   CASE WHEN u.emp_code IS NULL THEN '0' ELSE u.emp_code END," +
        "\t       u.name";

    public static String SQL_ORDERBY_TYPE2 = 
        " ORDER BY p.sanc_level," +
        "          CASE WHEN r.rank_level IS NULL THEN 0 ELSE r.rank_level END," +
        "\t       p.pos_name," + 
        "          CASE WHEN r.rank_name IS NULL THEN '0' ELSE r.rank_name END," +
        "          u.name, " +
        "\t\t   CASE WHEN u.emp_code IS NULL THEN '0' ELSE u.emp_code END";

    /**
     * Unlike TYPE0 to TYPE2, this clause does not touch r, so it also works after a query that has
     * no rank alias.
     */
    public static String SQL_ORDERBY_TYPE3 = 
        " ORDER BY p.sanc_level,p.pos_name, " +
        "\t\t   CASE WHEN u.emp_code IS NULL THEN '0' ELSE u.emp_code END," +
        "\t       u.name";

    public static String SQL_ORDERBY_TYPE4 = 
        " ORDER BY p.sanc_level,p.pos_name,u.name, " +
        "\t\t   CASE WHEN u.emp_code IS NULL THEN '0' ELSE u.emp_code END";

    static String SQL_DEPT_INFO_FOR_GRP_MEMBER = "select DEPT_NAME, SV_ID from DEPT_GLOBAL where DEPT_ID = ? and STATUS <> '4' and STATUS <> '9'";

    /**
     * The ORDER BY suffix comes from getSortType() at class initialization, so the sort order is
     * fixed for the life of the class. A later change to the setting has no effect until the class
     * is loaded again.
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
     * This is the duty-table variant of the one-level user list. The duty_name column comes from
     * duty du through a left join, so a user without a duty row still appears, with a null duty
     * name.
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
     * Here the rank join is an Oracle (+) outer join, so users without a rank are kept with a null
     * rank_name. Mixing this syntax with ANSI JOIN in the same FROM clause is rejected by Oracle,
     * which is why these queries use comma joins only.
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
     * Both duty and rank are outer-joined with (+), so a user is kept even with neither a duty row
     * nor a rank row.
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
     * The department walk goes upward from the given department through all its ancestors, the
     * start department included. Results are sorted by u.seq only.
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
     * This returns the S1 and S3 grants whose rel_id is the given department or any of its
     * ancestors.
     */
    public static String SQL_DS_GET_USER_LIST_UPWARD2 = 
        "SELECT user_id,rel_id,auth FROM usr_auth where (auth='S1' OR auth='S3') AND rel_id IN (SELECT dept_id FROM dept_global CONNECT BY PRIOR par_id=dept_id START WITH dept_id=?)" ;
    /**
     * This differs from the one-level list only by the join to dept_global, which drops users
     * whose department has status 8.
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
     * ROWNUM = 1 sits in the WHERE of a CONNECT BY query, which Oracle applies after the hierarchy
     * walk. That keeps the first rep_f = '1' ancestor visited upward from the user's department,
     * the department itself included, and this ordering is what makes it the nearest one.
     */
    public static String SQL_DS_GET_REP_DEPT_NAME_USER = 
        "SELECT dept_id, dept_name FROM dept_global " +
		" WHERE rep_f = '1' AND ROWNUM = 1 AND status <> 4 CONNECT BY PRIOR par_id = dept_id " + 
		" START WITH dept_id = (SELECT dept_id FROM usr_global WHERE user_id = ?)";

    /**
     * This follows the same nearest-representative rule as the query above, starting from a
     * dept_id instead of a user_id.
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
    public static String SQL_DS_GET_LOGIN = "SELECT * FROM usr_cache_info WHERE user_id=?";

    /**
     * 결재관리자 설정 관련 쿼리
     */
    public static String SQL_DS_CHECK_IF_DOC_ADMIN_NULLID = 
        "SELECT auth FROM usr_auth WHERE user_id=? AND auth IN ('D1','D4','D5', 'Da', 'B2') UNION " + 
        "SELECT auth FROM usr_auth WHERE user_id IN (" + 
        "\tSELECT rel_id FROM usr_auth WHERE user_id=? AND auth='D6') AND auth='D1'";
        
    /**
     * Six parameters are bound in pairs of (user_id, rel_id), one pair for each of the three UNION
     * branches in turn.
     */
    public static String SQL_DS_CHECK_IF_DOC_ADMIN = 
        "SELECT auth FROM usr_auth WHERE user_id=? AND auth IN ('D1','D4','D5', 'Da') AND rel_id=? UNION " + 
        "SELECT auth FROM usr_auth WHERE user_id IN (" + 
        "\tSELECT rel_id FROM usr_auth WHERE user_id=? AND auth='D6') AND auth='D1' AND rel_id=? UNION " + 
        "SELECT auth FROM usr_auth WHERE user_id IN (" + 
        "   SELECT rel_id FROM usr_auth WHERE user_id=? AND auth='D7') AND auth='Da' AND rel_id=?";
    public static String SQL_DS_GET_DOC_ADMIN_LIST = 
        "SELECT u.user_id,u.sv_id,u.audit_f,u.log_make_f,u.in_controller_f,u.out_controller_f,u.signer_f," 
      + "u.report_control_f,u.law_control_f,u.abs_f,u.alias,u.name,u.emp_code,u.sec_level,u.dept_name," 
      + "u.dept_id,u.seq,u.pos_id,p.pos_name,u.duty_name,p.sanc_level, '' rank_name,u.compliance_f " 
      + " FROM usr_global u,pos p WHERE u.pos_id=p.pos_id AND u.user_id IN (" 
      + "\tSELECT user_id FROM usr_auth WHERE auth='D1' AND rel_id=?)";
    /**
     * This uses the same D1 and D6 rule as the document admin check. The user_id is bound twice.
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
    public static String SQL_DS_GET_POSITION_LIST = "SELECT pos_id,pos_name,sec_level,sanc_level,sec_levelstr FROM pos ORDER BY sec_level,pos_name";

    /**
     * For each sec_levelstr, this keeps the position with the highest sanc_level, and among ties
     * the highest pos_id. Rows with a null sec_levelstr are left out.
     */
    public static String SQL_DS_GET_POSITION_LEVELSTR_LIST = 
    "\tSELECT pos_id,pos_name,sec_level,sanc_level,sec_levelstr FROM pos"
  + "\twhere pos_id in ("
  + "\t  select  max(pos_id) from pos where (sanc_level, sec_levelstr) in"
  + "\t    (select max(sanc_level) sanc_level, sec_levelstr from pos where sec_levelstr is not null group by sec_levelstr )"
  + " \t  group by sanc_level, sec_levelstr )"
  + "\tORDER BY sec_level,sec_levelstr";
    
    public static String SQL_DS_GET_POSITION_BY_USERID = "SELECT p.POS_CODE FROM USR_GLOBAL u, POS p WHERE u.POS_ID = p.POS_ID and u.USER_ID=?";
    public static String SQL_DS_GET_SANC_LEVEL_BY_USERID = "SELECT p.SANC_LEVEL FROM USR_GLOBAL u, POS p WHERE u.POS_ID = p.POS_ID and u.USER_ID=?";        

    /**
     * 직급 관련 쿼리
     */
    public static String SQL_DS_GET_RANK_LIST = "SELECT rank_id,rank_name,rank_level FROM rank ORDER BY rank_level,rank_name";

    /**
     * 부서직인 관련 쿼리
     */
    public static String SQL_DS_GET_DEPT_STAMPS = "SELECT id,fno,type,name FROM stamp WHERE type=? AND id = ? order by fno ";
    public static String SQL_DS_DELETE_DEPT_STAMPS = "DELETE FROM stamp WHERE id=? AND type=?";
    public static String SQL_DS_INSERT_DEPT_STAMP = "INSERT INTO stamp(id,fno,type,name) VALUES(?,?,?,?)";

    

    /*--------------------------------------------------
     * 결재선 그룹 관련 쿼리
     *--------------------------------------------------*/
    public static String SQL_DS_GET_GROUP_ID = "SELECT seq_num from id_table WHERE name='USR_GROUP'";
    public static String SQL_DS_UPDATE_GROUP_ID = "UPDATE id_table SET seq_num=seq_num+1 WHERE name='USR_GROUP'";
    public static String SQL_DS_INSERT_GROUP = "INSERT INTO usr_group(group_id,user_id,application,name,g_desc) VALUES(?,?,?,?,?)";
    public static String SQL_DS_UPDATE_GROUP = "UPDATE usr_group SET user_id=?, application=?, name=?, g_desc=? WHERE group_id=? ";
    public static String SQL_DS_DELETE_GROUP = "DELETE FROM usr_group WHERE group_id=?";
    /**
     * The seq column sets the member order that the member-list queries return.
     */
    public static String SQL_DS_INSERT_GROUP_MEMBERS = "INSERT INTO g_member(group_id,seq,user_id,member_id,type,e_mail) VALUES(?,?,?,?,?,?)";
    public static String SQL_DS_DELETE_GROUP_MEMBERS = "DELETE FROM g_member WHERE group_id=?" ;

    public static String SQL_DS_GET_MEMBER_LIST = "SELECT member_id, type, e_mail FROM g_member WHERE group_id=? ORDER BY seq";
    /**
     * group 테이블에 등록된 부서중 삭제된부서 제외
     */  
    public static String SQL_DS_GET_VALID_MEMBER_LIST = "SELECT g.member_id, g.type, g.e_mail FROM g_member g, dept_global d " +
    													" WHERE d.status <> 4 AND d.status <> 9 AND g.member_id = d.dept_id " + 
    											        " AND g.group_id = ? " +
    											        " ORDER BY g.seq";

    /**
     * The second static block runs after all the field initializers above it. The fields it
     * assigns are declared outside this class, and the class implements OrgFindDAOIF and
     * DsConstants.
     */
    static
    {
        SQL_DS_GET_MEMBER_LIST2 = "SELECT member_id,type,e_mail FROM g_member WHERE group_id=? ORDER BY seq ";

        // Both type parameters should receive the same value. A member of that type is matched on
        // user_id, and any other type is matched on dept_id, which expands a department member to
        // all its users.
        SQL_DS_GET_GROUP_USER_LIST = 
            "SELECT u.user_id,u.sv_id,u.audit_f,u.log_make_f,u.in_controller_f,u.out_controller_f,u.signer_f," 
          + "u.report_control_f,u.law_control_f,u.abs_f,u.alias,u.name,u.emp_code,u.sec_level,u.dept_name," 
          + "u.dept_id,u.seq,u.pos_id,p.pos_name,u.duty_name,p.sanc_level, '' rank_name,u.compliance_f " 
          + " FROM usr_global u, pos p, g_member g " 
          + "WHERE u.pos_id=p.pos_id  AND u.status <> 4 " 
          + "AND ((g.type = ? and g.member_id=u.user_id) OR (g.type != ? and g.member_id=u.dept_id) ) " 
          + "AND g.group_id=?";

        // The stored id is trimmed on both sides before the comparison, so a value padded with
        // spaces still matches. The bound value itself is not trimmed.
        SQL_SIGNLESS_CODE = "SELECT reason FROM not_sanc WHERE trim(both from not_sanc_id)=?";
        
        SQL_DS_GET_GYUMJIK_USER_LIST = 
            "SELECT u.user_id,u.sv_id,u.audit_f,u.log_make_f,u.in_controller_f,u.out_controller_f,u.signer_f," 
          + "u.report_control_f,u.law_control_f,u.abs_f,u.alias,u.name,u.emp_code,u.sec_level,u.dept_name," 
          + "u.dept_id,u.seq,u.pos_id,p.pos_name,u.duty_name,p.sanc_level, '' rank_name,u.compliance_f " 
          + " FROM usr_global u, pos p  WHERE u.pos_id=p.pos_id AND u.user_id in (SELECT rel_id FROM usr_auth WHERE user_id = ? AND auth = 'U1')" ;

        SQL_DS_GET_USER_NOTIFY_SET = "SELECT noty_type, sanc_ret_noty_f, sanc_end_noty_f, sanc_arv_noty_f, sanc_proc_noty_f FROM usr_global WHERE user_id = ?" ;
        
        SQL_CHECK_SANC_PASSWD_F = "SELECT sanc_passwd_chk_f FROM usr_global WHERE user_id = ?" ;
        
        // The subquery must return at most one row, because it is used with =. Two D6 grants on
        // the same rel_id make the statement fail at run time.
        SQL_DS_GET_DAERISUBAL_USER = 
            "SELECT u.user_id,u.sv_id,u.audit_f,u.log_make_f,u.in_controller_f,u.out_controller_f,u.signer_f," 
          + "u.report_control_f,u.law_control_f,u.abs_f,u.alias,u.name,u.emp_code,u.sec_level,u.dept_name," 
          + "u.dept_id,u.seq,u.pos_id,p.pos_name,u.duty_name,p.sanc_level, '' rank_name,u.compliance_f" 
          + " FROM usr_global u, pos p "  
          + "   WHERE u.pos_id=p.pos_id AND u.user_id = "   
          + "   (select user_id from usr_auth where rel_id = ? and auth = 'D6')" ;
          
        SQL_DS_GET_SUBAL_USERS_BY_DEPTID = 
        	    "SELECT u.user_id,u.sv_id,u.audit_f,u.log_make_f,u.in_controller_f,u.out_controller_f,u.signer_f," 
        	  + "u.report_control_f,u.law_control_f,u.abs_f,u.alias,u.name,u.emp_code,u.sec_level,u.dept_name," 
        	  + "u.dept_id,u.seq,u.pos_id,p.pos_name,u.duty_name,p.sanc_level, '' rank_name,u.compliance_f" 
        	  + " from usr_global u, pos p WHERE u.pos_id=p.pos_id AND u.dept_id = ? and user_id "  
        	  + "in (select user_id from usr_auth where auth = 'D1')" ;
        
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
}
