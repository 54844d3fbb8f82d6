/*
 * Reads the organisation directory from an Informix database: departments, users, positions,
 * ranks, groups, department stamps, absence and login data, and document-admin rights. It uses the
 * dept_global, dept_tree, usr_global, usr_auth and pos tables and several stored procedures. The
 * public lookups take a TManagerIF, prepare a statement on its connection, bind the HS_ID in its
 * org-string form, and hand the result set to row mappers such as getDept, getUser or getPosition;
 * the list loaders call those mappers once per row. Mappers such as getDept, getDeptFlag, getUser
 * and getUserFlag read columns by position, so each query they receive must return columns in the
 * order they expect. Most int-returning methods give 0 on success and 20000 plus the driver's
 * error code on an SQLException, and close the result set and statement through tm.closeConnection
 * in a finally block. Stamp updates are queued on the TManagerIF and then run together by
 * exeTransaction.
 */
package com.hs.gw.org.dao;

import com.hs.frmwk.hnet.StringHolder;
import com.hs.frmwk.util.PropUtils;
import com.hs.gw.appr.info.AbsenceInfo;
import com.hs.gw.common.HS_ID;
import com.hs.gw.common.dao.util.DAOUtil;
import com.hs.gw.common.log.EL;
import com.hs.gw.org.info.Dept;
import com.hs.gw.org.info.Group;
import com.hs.gw.org.info.Login;
import com.hs.gw.org.info.Position;
import com.hs.gw.org.info.StampInfo;
import com.hs.gw.org.info.User;
import com.hs.gw.org.info.UserInfo;
import com.hs.gw.service.fldr.info.DeptFldrInfo;
import com.hs.gw.service.tmanager.TManagerIF;

import java.io.File;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * Supplies Informix SQL for the organisation lookups. SQL names used below but not declared in
 * this class, such as SQL_DS_GET_DEPT or SQL_DS_GET_USER, come from AnsiOrgFindDAO or its
 * supertypes.
 */
public class InformixOrgFindDAO extends AnsiOrgFindDAO 
{
    /**
     * Column list used by every one-level user query below. getUser and getUserFlag read it by
     * position: 1 is user_id, 3–10 are the flag columns, 12 is name, 16 is dept_id, 18 is pos_id
     * and 21 is sanc_level. Inserting or reordering a column shifts every index those methods use.
     */
    private static final String m_colU = "u.user_id,u.sv_id,u.audit_f,u.log_make_f,u.in_controller_f,u.out_controller_f,"+
    "u.signer_f,u.report_control_f,u.law_control_f,u.abs_f,u.alias,u.name,u.emp_code,"+
    "u.sec_level,u.dept_name,u.dept_id,u.seq,u.pos_id,p.pos_name,u.duty_name,p.sanc_level,"+
    "u.compliance_f";

    /**
     * Returns the departments the user administers directly through a D1 row in usr_auth. It also
     * returns the departments held under D1 by any user to whom this user is linked through a D6
     * row. Both placeholders take the same user ID.
     */
    private static String SQL_DS_GET_DOC_ADMIN_DEPT_LIST  = 
        "SELECT dept_id,dept_name, sv_id "+
        "  FROM dept_global WHERE dept_id IN ("+
            "   SELECT rel_id FROM usr_auth WHERE user_id=? AND auth='D1' )"+
        "   OR "+
            "   dept_id IN (SELECT rel_id FROM usr_auth"+
            "     WHERE user_id IN ("+
            "      SELECT rel_id FROM usr_auth WHERE user_id=? AND auth='D6')"+
        "      AND auth='D1')";
    /**
     * Stored procedure that returns the department subtree under the bound department ID. The
     * scope-based getDeptList uses it for scope 2.
     */
    private static String SQL_DS_GET_DEPT_LIST_SUBTREE =
    "EXECUTE PROCEDURE GET_DEPT_LIST_SUBTREE( ? )";


    /**
     * Builds a dept_global select whose columns come in the order getDept and getDeptFlag read
     * them, limited to the IDs in ids and to the condition cond. Both strings are pasted into the
     * SQL text and the statement has no placeholders. This means ids must already be a quoted,
     * comma-separated list and cond a non-empty boolean expression. A field of the same name holds
     * the procedure call; Java keeps fields and methods apart, so a call with two arguments
     * reaches this method.
     */
    private static String SQL_DS_GET_DEPT_LIST_SUBTREE(String ids, String cond) {
    	StringBuffer sql = new StringBuffer();
    	sql.append("SELECT ").append("dg.dept_id, dg.sv_id, dg.rep_f, dg.box_f, dg.recv_box_f, dg.audit_f, dg.log_make_f, dg.inke_dept_f, dg.in_controller_f, dg.out_controller_f, dg.report_control_f, dg.law_control_f, dg.def_flow_end_f, dg.dept_name, dg.dept_code, dg.abbreviation, dg.abbreviation2, dg.sender1, dg.sender2, dg.dept_name2, dg.par_id, dg.seq, dg.compliance_f, dg.status ").append("  FROM dept_global dg WHERE ").append(cond).append(" AND DEPT_ID IN (").append(ids).append(") ");
    	return sql.toString();
    }
    
    /**
     * Stored procedure that returns the departments above the bound department ID. The scope-based
     * getDeptList uses it for scope 3.
     */
    private static String SQL_DS_GET_DEPT_LIST_UPWARD = 
    "EXECUTE PROCEDURE GET_DEPT_LIST_UPWARD( ? )";

    /**
     * Builds the same select as SQL_DS_GET_DEPT_LIST_SUBTREE(ids, cond), here used to filter the
     * upward list by cond. The same rules for ids and cond apply.
     */
    private static String SQL_DS_GET_DEPT_LIST_UPWARD(String ids, String cond) {
    	StringBuffer sql= new StringBuffer();
    	sql.append("SELECT ").append("dg.dept_id, dg.sv_id, dg.rep_f, dg.box_f, dg.recv_box_f, dg.audit_f, dg.log_make_f, dg.inke_dept_f, dg.in_controller_f, dg.out_controller_f, dg.report_control_f, dg.law_control_f, dg.def_flow_end_f, dg.dept_name, dg.dept_code, dg.abbreviation, dg.abbreviation2, dg.sender1, dg.sender2, dg.dept_name2, dg.par_id, dg.seq, dg.compliance_f, dg.status ").append("  FROM dept_global dg WHERE ").append(cond).append(" AND DEPT_ID IN (").append(ids).append(") ");
    	return sql.toString();
    }
    
    
    /**
     * Finds the dept_tree parents (b.par_id) of the department that holds the user bound to the
     * single placeholder, keeping only the parents whose dept_global row matches cond. cond is
     * wrapped in parentheses so that an OR inside it, such as the controller clause from
     * getCondition, cannot escape the surrounding AND.
     */
    public static String SQL_DS_GET_PID_BY_FLAG_USER(String cond)
    {
        StringBuffer sql= new StringBuffer();
        sql.append("SELECT a.dept_id,box_f,recv_box_f,audit_f,inke_dept_f,in_controller_f,out_controller_f,report_control_f,law_control_f,def_flow_end_f")
        .append("  FROM dept_global a, dept_tree b")
        .append(" WHERE (").append(cond).append(")  and b.dept_id =(")
        .append("\tSELECT dept_id FROM usr_global WHERE user_id=?) and a.dept_id = b.par_id ");
        
        return sql.toString();
    }
    
    /**
     * Works like the user form, but starts from the department ID bound to the placeholder instead
     * of looking up a user's department.
     */
    public static String SQL_DS_GET_PID_BY_FLAG_DEPT(String cond)
    {
        StringBuffer sql = new StringBuffer();
        sql.append("SELECT a.dept_id,box_f,recv_box_f,audit_f,inke_dept_f,in_controller_f,out_controller_f,report_control_f,law_control_f,def_flow_end_f")
        .append("  FROM dept_global a, dept_tree b ")
        .append(" WHERE (").append(cond).append(") and b.dept_id = ? and a.dept_id = b.par_id");
        
        return sql.toString();     	
    }     
    
    /**
     * Returns the direct members of one department, keeping only rows with mngr_type 0 and status
     * other than 4. Rows are sorted by approval level, position name, employee code and name.
     */
    private static String SQL_DS_GET_USER_LIST_ONELEVEL =
        "SELECT "+m_colU+"  "+
        "FROM usr_global u, pos p "+
        " WHERE u.pos_id=p.pos_id AND u.dept_id=? AND u.mngr_type=0 AND u.status <> 4 "+
        "ORDER BY p.sanc_level,p.pos_name,u.emp_code,u.name";
    /**
     * Returns the same members as SQL_DS_GET_USER_LIST_ONELEVEL, but with u.seq as the first sort
     * key.
     */
    private static String SQL_DS_GET_USER_LIST_ONELEVEL2 =
        "SELECT "+m_colU+"  "+
        "FROM usr_global u, pos p "+
        " WHERE u.pos_id=p.pos_id AND u.dept_id=? AND u.mngr_type=0 AND u.status <> 4 "+
        "ORDER BY u.seq,p.sanc_level,p.pos_name,u.emp_code,u.name";

    /**
     * Stored procedure for the users in the subtree of the bound department.
     */
    private static String SQL_DS_GET_USER_LIST_SUBTREE =
    "EXECUTE PROCEDURE GET_USER_LIST_SUBTREE( ? )";
    
    /**
     * Stored procedure for the users above the bound department.
     */
    private static String SQL_DS_GET_USER_LIST_UPWARD =
    "EXECUTE PROCEDURE GET_USER_LIST_UPWARD( ? )";
    
	/**
	 * Returns user_id, rel_id and auth for S1 or S3 rows in usr_auth that are attached to a
	 * dept_tree parent of the bound department. These three columns are the layout getUserIdPairs
	 * reads, not the m_colU layout, so getUsers cannot map this result.
	 */
	private static String SQL_DS_GET_USER_LIST_UPWARD2 = 
    "SELECT user_id,rel_id,auth FROM usr_auth where (auth='S1' OR auth='S3') and rel_id IN (SELECT a.dept_id FROM dept_global a, dept_tree b WHERE b.dept_id = ? and a.dept_id = b.par_id)";
	
	/**
	 * One-level user query joined to dept_global, so users are dropped when their department has
	 * status 8. In all other respects it matches SQL_DS_GET_USER_LIST_ONELEVEL.
	 */
	private static String SQL_DS_GET_USER_LIST_ONELEVEL_WITH_HIDDEN =
    "SELECT "+m_colU+"  "+
    "FROM usr_global u, pos p, dept_global d "+
    " WHERE u.pos_id=p.pos_id AND u.dept_id=? AND u.mngr_type=0 AND u.status <> 4 AND d.status <> 8 AND u.dept_id = d.dept_id " +
    "ORDER BY p.sanc_level,p.pos_name,u.emp_code,u.name";

	/**
	 * Status-8-filtered counterpart of SQL_DS_GET_USER_LIST_ONELEVEL2, sorted by u.seq first.
	 */
	private static String SQL_DS_GET_USER_LIST_ONELEVEL2_BY_WITH_HIDDEN =
	    "SELECT "+m_colU+"  "+
	    "FROM usr_global u, pos p, dept_global d "+
	    " WHERE u.pos_id=p.pos_id AND u.dept_id=? AND u.mngr_type=0 AND u.status <> 4 AND d.status <> 8 AND u.dept_id = d.dept_id " +
	    "ORDER BY u.seq,p.sanc_level,p.pos_name,u.emp_code,u.name";
	
    /**
     * Stored procedure that takes the stamp type first and the department ID second, the order in
     * which getDeptStamps binds them.
     */
    private static String SQL_DS_GET_DEPT_STAMPS_COMMON =
        "EXECUTE PROCEDURE GET_DEPT_STAMPS_COMMON( ?, ? )";

    /**
     * Looks up the GRP row for an application code, group type and owner, and writes its ID into
     * grpID with 65538 as the ID's domain. rc starts at 3000 and is then replaced by the result of
     * openConnection; when that result is not 0, the method returns it without running a query.
     * Otherwise the method returns 0 when a row was found, 3000 when there is no row or no
     * statement, and 20000 plus the error code on an SQLException.
     */
    public int getGroupID(
                          TManagerIF tm,
                          byte       cGrpApplCD,
                          int        grpType,
                          HS_ID      grpOwner,
                          HS_ID      grpID)
    {
        int           rc   = 3000;
        PreparedStatement    psmt = null;
        ResultSet     rs   = null;
        
        final String sql = "select GROUP_ID from GRP where APPLICATION=? and GROUP_TYPE=? and USER_ID=?";
        if((rc = tm.openConnection()) == 0) {
            psmt = tm.prepareStatement(sql);
            if(psmt != null) {
                try {
                    // The byte is widened to a char and sent as a one-character string, so a code
                    // of 65 binds as "A".
                    psmt.setString(1,(new Character((char)cGrpApplCD)).toString());
                    psmt.setInt(   2,grpType);
                    psmt.setString(3,grpOwner.toOrgString());

                    rs = psmt.executeQuery();
                    if(rs.next()) {
                        grpID.ulSupID = 65538; // 그룹 도메인
                        // GROUP_ID is read as a string and parsed into the int ID.
                        grpID.ulID    = Integer.parseInt(rs.getString(1));
                    } else {
                        rc = 3000;
                    }
                } catch (SQLException e) {
                    logger.error("[AnsiOrgFindDAO] getGroupId SQLException");
                    rc = 20000 + e.getErrorCode();
                } finally {
                    if(logger.isDebugEnabled()) { logger.debug(new StringBuffer().append("[AnsiOrgFindDAO] getGroupId QUERY[").append(sql).append("]").toString()); }
                    // Closes only the result set and statement. The connection opened by
                    // openConnection is released by closeConnection() further down, which runs
                    // whether or not a statement was obtained.
                    tm.closeConnection(rs, psmt);
                }
            } else {
                logger.error("[AnsiOrgFindDAO] getGroupId : tm.openConnection() Fail ");
                rc = 3000;
            }
            tm.closeConnection();
        }
        return rc;
    }
        
    /**
     * Reads a user's name with the parent's SQL_DS_GET_USER_NAME on tm's statement cache. It
     * returns "" when no row exists or when any exception occurs. Failures while closing in the
     * finally block are ignored.
     */
    private String getUserName2(TManagerIF tm, HS_ID hsID){
    	PreparedStatement pstmt = null;
    	ResultSet rs = null;
    	try {
    		pstmt = tm.getPreparedStatement(AnsiOrgFindDAO.SQL_DS_GET_USER_NAME);
    		pstmt.setString(1, hsID.toOrgString());
    		rs = pstmt.executeQuery();
    		if (rs.next()) return DAOUtil.getString(rs, 1);
    		else return "";
    	}catch(Exception e){
    		logger.error("Error : " + e.toString());
    		return "";
    	} finally {
    		try{ rs.close(); pstmt.close();} catch (Exception e){}		            
    	}
    }
    
    /*
     * 기능 : 사용자의 부재 정보(부재 유무, 대결자, 부재 기간, 직위명, 사유)를 조회
     * */ 
    public int getAbsenceInfo(TManagerIF tm, HS_ID hsUserID, AbsenceInfo absinfo)
    {
        int           rc      = 0;    
        PreparedStatement    psmt    = null;
        ResultSet     rs      = null;      
        
        // Joins the user's USR_GLOBAL row with POS and NOT_SANC, and with ABS_TYPE, which is
        // marked with Informix's outer keyword as the optional table of the join. The twelve
        // selected columns are read by position below, so their order must not change.
        final String SQL = "select b.USER_ID,b.NAME,b.ABS_F,b.SANC_ALT_RECV,b.SV_ID, "+
    					   "      a.ABS_SDATE,a.ABS_EDATE,trim(a.NOT_SANC_ID),a.ALT_SANC_USER_ID,b.SANC_ALT_RECV2, p.POS_NAME, c.REASON " +
    					   "  from outer ABS_TYPE a, USR_GLOBAL b, POS p, NOT_SANC c " +
    					   "where a.USER_ID = b.USER_ID "+
    					   "and b.pos_id=p.pos_id "+
    					   "and a.not_sanc_id = c.not_sanc_id "+
    					   "and b.USER_ID = ?";
        // Uses tm's statement cache. A null statement returns 3000 without running a query.
        if((psmt = tm.getPreparedStatement(SQL)) != null) {
            try
            {
                psmt.setString(1,hsUserID.toOrgString()); // 사용자 ID         
                rs = psmt.executeQuery();
    
                // When no row matches, absinfo is left as it was passed in and 0 is returned.
                if(rs.next()) {
                    absinfo.hsID.ulSupID     = 1; // 사용자 정보
                    absinfo.hsID.ulID        = Integer.parseInt(DAOUtil.getString(rs, 1)); // 사용자 ID
                    absinfo.cAbsFlag         = DAOUtil.getByte(rs, 3); // 부재 유무
                    absinfo.cSancAltRecv1    = DAOUtil.getByte(rs, 4); // 대결 유무
                    absinfo.nSvrID           = DAOUtil.getInt(rs, 5); // 부재사용자 서버 아이디
    		        // 부재시작 시간 대입
                    absinfo.tAbsSDate.set(DAOUtil.getHDDate(rs, 6));
                    // 부재종료 시간 대입
                    absinfo.tAbsEDate.set(DAOUtil.getHDDate(rs, 7));
                    // NOT_SANC_ID is trimmed in SQL and again here. A value that does not parse as
                    // a short is ignored, and uwNotSancID keeps its previous value.
                    String notSancID = DAOUtil.getString(rs, 8);
                    if(notSancID != null) { 
                        try {
                            absinfo.uwNotSancID = Short.parseShort(notSancID.trim());
                        } catch(Exception e) {}
                    }            
                    absinfo.cSancAltRecv2    = DAOUtil.getByte(rs, 10); 
                    //대결자 지정일경우
                    if ( '1' == absinfo.cAbsFlag && isAgentConfig(absinfo) ) {
            	        // The substitute user is filled in only when the absence flag is '1' and
            	        // isAgentConfig finds either substitute-receive flag set to '1'. Getting
            	        // the substitute's name costs a second query on the same tm.
            	        absinfo.hsAltSancUserID.ulSupID = 1;
            	        absinfo.hsAltSancUserID.ulID = Integer.parseInt(DAOUtil.getString(rs, 9)); //대결 ID
            	        absinfo.szAltSancUserName = getUserName2(tm, absinfo.hsAltSancUserID);
                    }
                    //추가 직위명, 사유코드
                    absinfo.szPosName = DAOUtil.getString(rs, 11);
                    absinfo.szReason = DAOUtil.getString(rs, 12);
                }
            } catch (SQLException e) {
                // SQL 에러 처리
                logger.error(new StringBuffer().append("[InformixOrgFindDAO] getAbsenceInfo error : ").
                		  append(e.getMessage()).toString());    
                rc = 20000 + e.getErrorCode();      		
                e.printStackTrace();
            } finally { // statement, result set 닫기
                tm.closeConnection(rs, psmt);			
            }
        } else {
        	logger.error("[InformixOrgFindDAO] getAbsenceInfo : tm.openConnection() Fail ");
        	rc = 3000;
        }
        return rc;
    }    

    /**
     * Packs the '1'/'0' flag columns of a dept_global row into bit flags, reading them by
     * position: columns 4 (box_f) through 13 (def_flow_end_f), skipping column 8. For example,
     * box_f and audit_f both set give 1 | 0x10 = 0x11. A null column makes equals throw; the
     * exception is reported and the bits set so far are returned.
     */
    public int getDeptFlag(ResultSet rs)
    {   
        int ret = 0;
    
        try {
            if(rs.getString(4).equals("1"))  ret |= 1;       // box_f
            if(rs.getString(5).equals("1"))  ret |= 8;       // recv_box_f
            if(rs.getString(6).equals("1"))  ret |= 0x10;    // audit_f
            if(rs.getString(7).equals("1"))  ret |= 0x20;    // log_make_f
            if(rs.getString(9).equals("1"))  ret |= 0x800;   // in_controller_f
            if(rs.getString(10).equals("1")) ret |= 0x400;   // out_controller_f
            if(rs.getString(11).equals("1")) ret |= 0x2000;  // report_control_f
            if(rs.getString(12).equals("1")) ret |= 0x8000;  // law_control_f
            if(rs.getString(13).equals("1")) ret |= 0x20000; // def_flow_end_f
        } catch(Exception e) {
    		EL.DisplayErrorCode(3000, "occurred Exception.", "[InformixOrgFindDAO.getDeptFlag]", e);
        }
        return ret;
    }

    /**
     * Maps the current row into dept, reading columns in the order of
     * SQL_DS_GET_DEPT_LIST_SUBTREE(ids, cond); the caller must already have advanced the cursor. A
     * rep_f of '1' selects node type 2049 and any other value selects 2048. The level is always 0
     * here. Returns 0 on success, 20000 plus the error code on an SQLException, or 3000 on any
     * other exception, such as a non-numeric ID or a null rep_f.
     */
    public int getDept(ResultSet rs, Dept dept)
    {
        int rc = 0;  

        try {     
			// Dept ID  문자열을 숫자로 변환
            dept.hsID.ulSupID  = 65537;
            dept.hsID.ulID     = Integer.parseInt(rs.getString(1));
            if(rs.getString(3).equals("1")) { 
                dept.uwNodeType = 2049; // 본문서기안부서이면
            } else {
                dept.uwNodeType = 2048;      // 부서정보
            }
            // 노드의 속성을 구성해서 토대로 비트 필드에 기록
            dept.ulFlag     = getDeptFlag(rs);
            // 노드의 서버 아이디
            dept.ulServerID = rs.getInt(2);
            // 부서의 레벨
            dept.uwLevel    = 0;
    		// 부모 부서 아이디
            dept.hsPID.ulID = Integer.parseInt(rs.getString(21)); // 문자열을 숫자로 변환
    		// A parent ID of 0 leaves hsPID's domain unset, so a top department keeps whatever
    		// domain its Dept object started with.
    		if(dept.hsPID.ulID != 0) {
                dept.hsPID.ulSupID = 65537;
            }
            dept.uwSeq      = rs.getShort(22);
            dept.uwDirty    = 0;
            // 부서의 이름
            dept.szNodeName = rs.getString(14);
            // 부서의 약칭
            dept.szAlias    = rs.getString(16);
            // 부서의 코드명
            dept.szCode     = rs.getString(15);

            dept.szDocRecSymbol = rs.getString(17);
            dept.szChiefTitle   = rs.getString(18);
            dept.szChiefTitle2  = rs.getString(19);

            //부서의 영문 이름
    		dept.szNodeName2  = rs.getString(20);
            
        } catch(SQLException e) {
            rc = 20000 + e.getErrorCode();
            EL.DisplayErrorCode(rc, "occurred SQLException.", "[InformixOrgFindDAO.getDept]", e);
        } catch(Exception e) {
            rc = 3000;
    		EL.DisplayErrorCode(rc, "occurred Exception.", "[InformixOrgFindDAO.getDept]", e);
        }
        return rc;
    }

    /**
     * Walks the whole result set, skipping rows with a null dept_id and appending one Dept for
     * every other row. On the first row getDept fails to map, it clears depts, including any
     * entries the caller had already put there, and returns that code.
     */
    public int getDepts(ResultSet rs, List depts)
    {
        int rc = 0;  
    
        try {
            while (rs.next()) {
        		if(rs.getString(1) != null) {
                    Dept dept = new Dept();
                    if((rc = getDept(rs, dept)) == 0) {
                        depts.add(dept);
                    } else {
                        depts.clear();
                        return rc;
                    }
            	}
            }
        } catch(SQLException e) {
            rc = 20000 + e.getErrorCode();
		logger.error(e);
        }
        return rc;
    }
    
    // Search table by Dept ID based on hsID
    public int getDept(TManagerIF tm, HS_ID hsID, Dept dept)
    {
        // Returns 1204 when no department has this ID, and otherwise getDept's code. The
        // connection comes from tm; only the result set and statement are closed here.
        int    rc    = 1204;
        ResultSet     rs    = null;
        PreparedStatement    pstmt = null;
    
        try {
            Connection cn = tm.getConnection();
            pstmt  = cn.prepareStatement(SQL_DS_GET_DEPT);
            pstmt.setString(1,hsID.toOrgString());
            rs = pstmt.executeQuery();
    
            if(rs.next()) {
                rc = getDept(rs, dept);
            }
        } catch(SQLException e) {
            rc = 20000 + e.getErrorCode();
            e.printStackTrace();
		logger.error(e);
        } finally {
            tm.closeConnection(rs, pstmt);
        }
        return rc;
    } 

    public int getDeptByCode(TManagerIF tm, String code, Dept dept)
    {
        // Follows the same flow as getDept(tm, hsID, dept) but matches on the department code.
        // 1204 means no match, and both the SQL text and the code go into the error report.
        int        rc    = 1204;
        ResultSet  rs    = null;
        PreparedStatement pstmt = null;
        
        try {
            Connection cn = tm.getConnection();
            pstmt  = cn.prepareStatement(SQL_DS_GET_DEPT_BY_CODE);
            pstmt.setString(1,code);
            rs = pstmt.executeQuery();
    
            if(rs.next()) {
                rc = getDept(rs, dept);	        
            }
        } catch(SQLException e) {
            rc = 20000 + e.getErrorCode();
		EL.DisplayErrorCode(rc, "occurred SQLException. sql:"+ SQL_DS_GET_DEPT_BY_CODE +", code:"+ code, "[InformixOrgFindDAO.getDeptByCode]", e);
        } finally {
            tm.closeConnection(rs, pstmt);
        }
        return rc;
    }

    public int getDeptListByName(
                                 TManagerIF  tm,
                                 HS_ID       hsBaseID, 
                                 String      name,
                                 List        depts)
    {
        // rc starts at 3000 but is replaced by getDepts' result, so an empty match returns 0 with
        // the list unchanged.
        int    rc    = 3000;
        ResultSet  rs    = null;
        PreparedStatement pstmt = null;
        
        try {
            Connection cn = tm.getConnection();
            pstmt  = cn.prepareStatement(SQL_DS_GET_DEPT_LIST_BY_NAME);
           pstmt.setString(1,name);
            rs = pstmt.executeQuery();
            rc = getDepts(rs, depts);
        } catch(SQLException e) {
            rc = 20000 + e.getErrorCode();
		logger.error(e);
        } finally {
            tm.closeConnection(rs, pstmt);
        }
        return rc;
    }

    public int getDeptList(
                           TManagerIF tm,
                           short       scope,     
                           HS_ID       hsBaseID, 
                           List        depts)
    {
        logger.info("informixOrgFindDAO.getDeptList start...");
        int           rc = 0;
        ResultSet     rs = null;
        PreparedStatement    pstmt = null;
        
        try {
            Connection cn = tm.getConnection();
            // Scope 1 runs the parent's one-level query, scope 2 the subtree procedure and scope 3
            // the upward procedure, each with the base department ID as the only parameter. Any
            // other scope returns 1225 without a query, and the rc check below keeps pstmt from
            // being used when nothing was prepared.
            switch(scope) {
                case 1: pstmt = cn.prepareStatement(SQL_DS_GET_DEPT_LIST_ONELEVEL);   break; // one level
                case 2: pstmt = cn.prepareStatement(SQL_DS_GET_DEPT_LIST_SUBTREE);    break; // subtree
                case 3: pstmt = cn.prepareStatement(SQL_DS_GET_DEPT_LIST_UPWARD);     break; // upward
                default:
                    rc = 1225;
            }
            if(0 == rc) {
                logger.debug("[DEBUG]-["+hsBaseID.toOrgString()+"]");
                pstmt.setString(1,hsBaseID.toOrgString());
                logger.info("hsBaseID.toOrgString() ==> " + hsBaseID.toOrgString());
                rs = pstmt.executeQuery();
                logger.info("executeQuery OK!!");
                rc = getDepts(rs, depts);
            }
        } catch(SQLException e) {
            rc = 20000 + e.getErrorCode();
            logger.error(e);
        } finally {
            tm.closeConnection(rs, pstmt);
        }
        return rc;
    }

    /**
     * Turns a flag mask into one SQL condition, checking bits in a fixed priority: 8 (recv_box_f),
     * 1 (box_f), 0x2000000 (compliance_f), 0x10 (audit_f), then either controller bit in 0xc00.
     * Only the first match counts, so 0x19 yields recv_box_f='1' alone, while 0x400 yields the OR
     * of both controller columns. Bits 1, 8, 0x10, 0x400 and 0x800 line up with getDeptFlag's
     * bits. A mask with none of these bits gives an empty string.
     */
    public String getCondition(int flag)
    {
        if((flag & 8) != 0)     return ("recv_box_f='1'");       
        else if((flag & 1) != 0)    return ("box_f='1'");  
        else if((flag & 0x2000000) != 0) return("compliance_f='1'");
        else if((flag & 0x10) != 0)  return("audit_f='1'");
        else if((flag & 0xc00) != 0)
                      return("in_controller_f='1' OR out_controller_f='1'");
        else return("");
    }

    public int getParentIDByFlag(TManagerIF tm,                             
                                 int        flag,  
                                 HS_ID      hsID, 
                                 HS_ID      hsPID)
    {
        // Picks the user or department form of the parent query with hsID.isUserID(); both forms
        // bind hsID as their one parameter. The first returned row sets hsPID. With no row, hsPID
        // is left unchanged and 0 is still returned, so callers must inspect hsPID itself. The
        // query has no ORDER BY, so when several parents match, the one taken is whichever the
        // database returns first.
        int           rc = 0;
        ResultSet     rs = null;
        PreparedStatement    pstmt = null;
        
        try {
            Connection cn = tm.getConnection();
            pstmt = cn.prepareStatement(
                                        hsID.isUserID()
                                        ? SQL_DS_GET_PID_BY_FLAG_USER(getCondition(flag))
                                        : SQL_DS_GET_PID_BY_FLAG_DEPT(getCondition(flag))
                                        );
            pstmt.setString(1,hsID.toOrgString());
            rs = pstmt.executeQuery();
            
            if(rs.next()) {
                hsPID.ulSupID = 65537;
                hsPID.ulID    = Integer.parseInt(rs.getString("dept_id"));
            }
        } catch(SQLException e) {
            rc = 20000 + e.getErrorCode();
    	logger.error(e);
        } finally {
            tm.closeConnection(rs, pstmt);
        }
        return rc;
    }

    public int getDeptList(TManagerIF tm,
                           short       scope,      
                           int         flag,  
                           HS_ID       hsBaseID, 
                           List        depts) 
    {
        // Works like the three-argument getDeptList but keeps only departments that meet
        // getCondition(flag). Scope 1 filters in a single query. Scopes 2 and 3 first fetch the
        // full tree list into depts, then query dept_global for those IDs under the condition, and
        // finally prune depts to the matches, so the result keeps the procedure's order.
        int           rc = 0;
        ResultSet     rs = null;
        PreparedStatement    pstmt = null;
        
        String cond = getCondition(flag);
        try {
            Connection cn = tm.getConnection();
            switch(scope) {
                case 1: 
                    // Builds the parent's one-level query with cond. rc is still 0 at this point,
                    // so the query always runs.
                    pstmt = cn.prepareStatement(SQL_DS_GET_DEPT_LIST_ONELEVEL(cond));     
                    
                    if(0 == rc) {
                        pstmt.setString(1,hsBaseID.toOrgString());
                        rs = pstmt.executeQuery();
                        rc = getDepts(rs, depts);
                    }
                    break;      
                case 2: {
                    ArrayList tempDepts2 = new ArrayList(); 
                    // Fills depts with the whole subtree. That call opens and closes its own
                    // statement; the local pstmt and rs here are still null at this point.
                    rc = getDeptList(tm,scope,hsBaseID, depts);
                    if(0 == rc) {
                        Dept tmpDept;
                        logger.debug("[InformixOrgFindDAO.getDeptList."+
                                "DSP_SCOPE_SUBTREE]-[depts.size()]-["+depts.size()+"]");
                             String ids = "";
                        // Builds a quoted, comma-separated ID list: two departments whose org
                        // strings are s1 and s2 give 's1','s2'. The trailing comma is cut only
                        // when at least one ID was added.
                        for (int nIndex=0;nIndex<depts.size();nIndex++) {
                            ids = ids + "'" + ((Dept)depts.get(nIndex)).hsID.toOrgString()+"',";
                        }
                        if(ids.length()>0)
                            ids = ids.substring(0,ids.length()-1);
                        logger.debug("[InformixOrgFindDAO.getDeptList."+
                                "DSP_SCOPE_SUBTREE]-[ids]-["+ids+"]");
                        cn = tm.getConnection();
                        // The filtered select carries ids and cond inside its SQL text and has no
                        // parameters, so nothing is bound before executeQuery.
                        pstmt = cn.prepareStatement(SQL_DS_GET_DEPT_LIST_SUBTREE(ids, cond));
                        
	                    rs = pstmt.executeQuery();
	                    rc = getDepts(rs, tempDepts2);
	                    if (0 == rc) {
                    	
	                        logger.debug("[InformixOrgFindDAO.getDeptList."+
	                               "DSP_SCOPE_SUBTREE]-[final tempDepts2.size()]-["+tempDepts2.size()+"]");
	                        boolean bFind;
	                        // 조건에 맞지 않는 부서는 목록에서 제거
	                        for (int nIndex=depts.size()-1;nIndex>=0;nIndex--) {
	                            bFind=false;
	                            for (int nIndex2=0;nIndex2<tempDepts2.size();nIndex2++) {
	                                tmpDept = (Dept)tempDepts2.get(nIndex2);
	                                if(((Dept)depts.get(nIndex)).hsID.toOrgString().equals(tmpDept.hsID.toOrgString())){
	                                    bFind=true; break;
	                                }
	                            }
	                            if(!bFind) depts.remove(nIndex);
	                        }
	                        logger.debug("[InformixOrgFindDAO.getDeptList."+
	                                "DSP_SCOPE_SUBTREE]-[final depts.size()]-["+depts.size()+"]");
	                    }
                    } 
                    break;    
                } 
            case 3: {
                ArrayList tempDepts2 = new ArrayList();
                // Follows the same three steps as the subtree case, starting from the upward
                // procedure's list.
                rc = getDeptList(tm, scope, hsBaseID, depts);
                if(0 == rc) 
                {
                    Dept tmpDept;
                    logger.debug("[InformixOrgFindDAO.getDeptList."+
                    	"DSP_SCOPE_UPWARD]-[depts.size()]-["+depts.size()+"]");
                    String ids = "";
                    for (int nIndex=0;nIndex<depts.size();nIndex++) {
                        ids = ids + "'" + ((Dept)depts.get(nIndex)).hsID.toOrgString()+"',";
                    }
                    if(ids.length()>0)
                        ids = ids.substring(0,ids.length()-1);
                    logger.debug("[InformixOrgFindDAO.getDeptList."+
                    		  "DSP_SCOPE_UPWARD]-[ids]-["+ids+"]-["+cond+"]");
                    cn = tm.getConnection();
                    pstmt = cn.prepareStatement(SQL_DS_GET_DEPT_LIST_UPWARD(ids, cond));
                    
	                rs = pstmt.executeQuery();
	                rc = getDepts(rs, tempDepts2);
                    if (0 == rc) {
                      logger.debug("[InformixOrgFindDAO.getDeptList."+
                      		   "DSP_SCOPE_UPWARD]-[final tempDepts2.size()]-["+tempDepts2.size()+"]");
                        boolean bFind;
                        // Prunes backwards for the same reason as in the subtree case: a removal
                        // never moves an entry that has not yet been checked.
                        for (int nIndex=depts.size()-1;nIndex>=0;nIndex--) {
                            bFind=false;
                            for (int nIndex2=0;nIndex2<tempDepts2.size();nIndex2++) {
	                            tmpDept = (Dept)tempDepts2.get(nIndex2);
	                            if(((Dept)depts.get(nIndex)).hsID.toOrgString().equals(tmpDept.hsID.toOrgString())){
	                                bFind=true; break;
                       			}
                            }
                            if(!bFind) depts.remove(nIndex);
                        }
                        logger.debug("[InformixOrgFindDAO.getDeptList."+
                        		    "DSP_SCOPE_UPWARD]-[final depts.size()]-["+depts.size()+"]");
                    }
                }
                } 
                break;  
                default:
                    rc = 1225;
            }
        } catch(SQLException e) {
            rc = 20000 + e.getErrorCode();
            e.printStackTrace();
            logger.error("Error : "+e.toString());
        } finally {
            // Closes the statement and result set of the last query run in this frame. The ones
            // from the nested getDeptList call were already closed inside that call.
            tm.closeConnection(rs, pstmt);
        }
        return rc;
    }

    // List document supervisor departments.
    public int getDocAdminDeptList(
                                   TManagerIF tm,
                                   HS_ID       hsUserID,
                                   List       deptFldrs
                                   )
    {
        // Appends one DeptFldrInfo per department returned by SQL_DS_GET_DOC_ADMIN_DEPT_LIST,
        // reading columns by name. The user ID is bound twice because the query checks both the
        // direct D1 link and the D6-linked users.
        int           rc = 0;
        ResultSet     rs = null;
        PreparedStatement    pstmt = null;
        
        try {
            Connection cn = tm.getConnection();
            pstmt = cn.prepareStatement(SQL_DS_GET_DOC_ADMIN_DEPT_LIST);
            pstmt.setString(1,hsUserID.toOrgString());
            pstmt.setString(2,hsUserID.toOrgString());

            rs = pstmt.executeQuery();
            
            while(rs.next()) {
                DeptFldrInfo info = new DeptFldrInfo();
                info.hsDeptID.ulSupID = 65537;
                info.hsDeptID.ulID    = Integer.parseInt(
                                                         rs.getString("dept_id")
                                                         );
                info.szDeptName       = rs.getString("dept_name");
                info.nSID = DAOUtil.getInt(rs,"sv_id");
                deptFldrs.add(info);
            }
        } catch(SQLException e) {
            rc = 20000 + e.getErrorCode();
    	logger.error(e);
        } finally {
            tm.closeConnection(rs, pstmt);
        }
        return rc;
    }

    public int getDeptSvID(TManagerIF tm, HS_ID hsID)
    {
        // Returns the department's sv_id, or -1 when there is no row or an SQLException occurs. In
        // that case the error is only logged and not returned as a code.
        int        ret = -1;
        ResultSet  rs = null;
        PreparedStatement pstmt = null;
        
        try {
            Connection cn = tm.getConnection();
            pstmt = cn.prepareStatement(SQL_DS_GET_DEPT_SVID);
            pstmt.setString(1,hsID.toOrgString());

            rs = pstmt.executeQuery();
            
            if (rs.next())
                ret = rs.getInt("sv_id");
        } catch(SQLException e) {
		logger.error(e);
        } finally {
            tm.closeConnection(rs, pstmt);
        }
        return ret;
    }

    // 주사용자의 조직 Node ID와 이름에 해당하는 Group정보를 제공
    private int getGroup(ResultSet rs, Group group)
    {
        // Maps one group row by column name. The flag 8, node type 5 and the parent ID (domain
        // 65537, ID 0x65) are fixed values rather than values read from the row. The owner gets
        // domain 1, the same domain this class gives user IDs.
        int rc = 0;
        try {
            group.hsID.ulSupID = 65538;   /// 그룹 아이디
            group.hsID.ulID    = Integer.parseInt(rs.getString("group_id"));           

            group.ulFlag = 8;    /// 그룹 플래그
            group.hsOwnerID.ulSupID = 1;  /// 그룹 소유자 아이디
            group.hsOwnerID.ulID    = Integer.parseInt(rs.getString("user_id"));
            group.hsPID.ulSupID     = 65537;  /// 부모 조직요소의 아이디 (부서 정보)
            group.hsPID.ulID        = 0x65;   /// 그룹의 위치는 부서정보 속
    
            group.uwNodeType = 5;        
            group.szNodeName = rs.getString("name");   /// 그룹명

        } catch(SQLException e) {
            rc = 20000 + e.getErrorCode();
		logger.error(e);
        }
        return rc;
    }

    private int getGroups(ResultSet rs, List groups)
    {
        // Appends one Group per row. On a mapping failure it clears groups, including entries from
        // earlier calls, and returns that code.
        int rc = 0;
        try {
            while(rs.next()) {
                Group group = new Group();
                if((rc = getGroup(rs, group)) == 0) {
                    groups.add(group);
                } else {
                    groups.clear();
                    return rc;                
                }
            }
        } catch(SQLException e) {
            rc = 20000 + e.getErrorCode();
		logger.error(e);
        }
        return rc;
    }

    public int getGroupList(
                            TManagerIF tm, 
                            short       type,       
                            HS_ID       hsID,  
                            List        groups)
    {
        // For a non-admin hsID, the same statement runs twice: first bound to HS_ID(1,1) to
        // collect the groups that ID owns, then bound to hsID. The list therefore holds those
        // groups first and the caller's own groups after them. The returned code is the one from
        // the last getGroups call.
        int    rc    = 0;
        ResultSet  rs    = null;
        PreparedStatement pstmt = null;
    
        try {
            Connection cn = tm.getConnection();
            pstmt = cn.prepareStatement(SQL_DS_GET_GROUP_LIST(type));

          if(!hsID.isAdminID()) {
              // 관리자 소유의 Group정보를 먼저 조회
              HS_ID hsAdminID = new HS_ID(1,1);
              pstmt.setString(1,hsAdminID.toOrgString());
              rs = pstmt.executeQuery();
              rc = getGroups(rs, groups);
       	   }
    
           pstmt.setString(1,hsID.toOrgString());  // Owner를 입력으로 사용하여 자신 소속의 Group정보 리턴
           rs = pstmt.executeQuery();
           rc = getGroups(rs, groups);
        } catch(SQLException e) {
            rc = 20000 + e.getErrorCode();
		logger.error(e);
        } finally {
            tm.closeConnection(rs, pstmt);
        }
        return rc;
    }

    public int getPosition(ResultSet rs, Position position)
    {
        // Reads one position row by column name, so the result must include sec_levelstr. If it
        // does not, the SQLException gives 20000 plus its code.
        int rc = 0;
    
        try {
            position.ulPosiID     = Integer.parseInt(rs.getString("pos_id"));
            position.uwSecurity   = rs.getShort("sec_level");
            position.uwSancLevel  = rs.getShort("sanc_level");
            position.szPosiName   = rs.getString("pos_name");
            position.szSecLevelStr= rs.getString("sec_levelstr");
        } catch(SQLException e) {
            rc = 20000 + e.getErrorCode();
            e.printStackTrace();
        }
        return rc;
    }

    public int getRank(ResultSet rs, Position rank)
    {
        // Maps a rank row into a Position object. rank_level becomes the security value and the
        // approval level is always 0.
        int rc = 0;
        try {
            rank.ulPosiID     = Integer.parseInt(rs.getString("rank_id"));
            rank.uwSecurity   = rs.getShort("rank_level");
            rank.uwSancLevel  = 0;
            rank.szPosiName   = rs.getString("rank_name");
        } catch(SQLException e) {
            rc = 20000 + e.getErrorCode();
            logger.error(e);
        }
        return rc;
    }

    public int getPositions(ResultSet rs, List positions)
    {
        // Appends one Position per row. On a mapping failure it clears positions and returns that
        // code.
        int rc = 0;
        try {
            while(rs.next()) {
                Position position = new Position();
                if((rc = getPosition(rs, position)) == 0) {
                    positions.add(position);
                } else {
                    positions.clear();
                    return rc;                
                }
            } 
        } catch(SQLException e) {
            rc = 20000 + e.getErrorCode();	
            logger.error(e);
        }
        return rc;
    }

    public int getRanks(ResultSet rs, List ranks)
    {
        // Same loop as getPositions, but uses getRank as the mapper.
        int rc = 0;
        try {
            while(rs.next()) {
                Position rank = new Position();
                if((rc = getRank(rs, rank)) == 0) {
                    ranks.add(rank);
                } else {
                    ranks.clear();
                    return rc;                
                }
            } 
        } catch(SQLException e) {
            rc = 20000 + e.getErrorCode();
            logger.error(e);
        }
        return rc;
    }

    // Search table by Position ID based on position ID
    public int getPosition(TManagerIF tm, int id, Position position)
    {
        // Returns 1204 when no position matches the ID.
        int    rc    = 1204;
        ResultSet  rs    = null;
        PreparedStatement pstmt = null;
        
        try {
            Connection cn = tm.getConnection();
            pstmt =  cn.prepareStatement(SQL_DS_GET_POSITION);
    
            // The ID is bound as a nine-digit zero-padded string, so 42 becomes "000000042".
            DecimalFormat fmt = new DecimalFormat("000000000");
    
            pstmt.setString(1,fmt.format(id));
            rs = pstmt.executeQuery();
    
            if(rs.next()) {
                rc = getPosition(rs, position);	        
            }
        } catch(SQLException e) {
            rc = 20000 + e.getErrorCode();
    		logger.error(e);
        } finally {
            tm.closeConnection(rs, pstmt);
        }
        return rc;
    }

    public int getPositionList(TManagerIF tm, List positions)
    {
    	int    rc    = 0;
        ResultSet  rs    = null;
        PreparedStatement pstmt = null;
    
        // The property jhoms.approval.useSecLevelStr, read as false when unset, decides which
        // position list query runs.
        PropUtils putils = new PropUtils();
        boolean bUseSecLevelStr = putils.getBooleanProperty("jhoms.approval.useSecLevelStr", false);
    
        try {
            Connection cn = tm.getConnection();
            if (bUseSecLevelStr) {
                pstmt  = cn.prepareStatement(SQL_DS_GET_POSITION_LEVELSTR_LIST);
            }else{
            	pstmt  = cn.prepareStatement(SQL_DS_GET_POSITION_LIST);
            }
            rs = pstmt.executeQuery();
            rc = getPositions(rs, positions);
        } catch(SQLException e) {
            rc = 20000 + e.getErrorCode();	    
    		logger.error(e);
        } finally {
            tm.closeConnection(rs, pstmt);
        }
        return rc;
    }

    public int getRankList(TManagerIF tm, List ranks)
    {
        // Loads every rank through the parent's SQL_DS_GET_RANK_LIST and maps the rows with
        // getRanks.
        int    rc    = 0;
        ResultSet  rs    = null;
        PreparedStatement pstmt = null;
        
        try {
            Connection cn = tm.getConnection();
    
            pstmt  = cn.prepareStatement(SQL_DS_GET_RANK_LIST);
            rs = pstmt.executeQuery();         
            rc = getRanks(rs, ranks);
        } catch(SQLException e) {
            rc = 20000 + e.getErrorCode();	    
        logger.error(e);
        } finally {
            tm.closeConnection(rs, pstmt);
        }
        return rc;
    }

    public int getStampInfo(ResultSet rs, StampInfo stamp)
    {
        // Maps stamp ID, number, type and name by position, then calls setPath so that szStampPath
        // is set before getStampInfos checks whether the file exists.
        int rc = 0;
        
        try {
        	stamp.hsID.set(rs.getString(1));
            stamp.fno  = rs.getShort(2);
            stamp.type = rs.getShort(3);
            stamp.szStampName = rs.getString(4);
        	stamp.setPath();
            File f = new File(stamp.szStampPath);
            if(!f.exists()) rc = 0;
        } catch(SQLException e) {
            rc = 20000 + e.getErrorCode();
    		logger.error(e);
        }
        return rc;
    }

    public int getStampInfos(ResultSet rs, List stamps)
    {
        // Adds only stamps whose file at szStampPath exists; rows with a missing file are skipped
        // without an error. A mapping failure, by contrast, clears stamps and returns its code.
        int rc = 0;
        try {
            while(rs.next()) {
                StampInfo stamp = new StampInfo();
                if((rc = getStampInfo(rs, stamp)) == 0) {
                    // 파일이 존재하는 인장만 추가
                    File file = new File(stamp.szStampPath);
                    if(file.exists()) {	            	
                        stamps.add(stamp);	
                    }
                } else {
                    stamps.clear();
                    return rc;                
                }
            }
        } catch(SQLException e) {
            rc = 20000 + e.getErrorCode();
    		logger.error(e);
        }
        return rc;
    }


    public int getDeptStamps(
                              TManagerIF tm,
                              short       type,  
                              HS_ID       hsID,
                              boolean     incCommon,  
                              List        stamps)
    {
        // When incCommon is set and hsID is not the root, the two-parameter procedure
        // SQL_DS_GET_DEPT_STAMPS_COMMON is used; otherwise the parent's SQL_DS_GET_DEPT_STAMPS
        // runs. Both take the type first and the ID second.
        int           rc = 0;
        ResultSet     rs = null;
        PreparedStatement    pstmt = null;
        String SQL_SELECT_STAMP;
        
        try {
            Connection cn = tm.getConnection();
    		if (incCommon && hsID.isRootID() == false)
                SQL_SELECT_STAMP = SQL_DS_GET_DEPT_STAMPS_COMMON;
            else
                SQL_SELECT_STAMP = SQL_DS_GET_DEPT_STAMPS;
    
            pstmt  = cn.prepareStatement(SQL_SELECT_STAMP);
            pstmt.setShort(1,type);
            pstmt.setString(2,hsID.toOrgString());
    
            rs = pstmt.executeQuery();
            rc = getStampInfos(rs, stamps);
        } catch(SQLException e) {
            rc = 20000 + e.getErrorCode();
    		logger.error(e);
        } finally {
            tm.closeConnection(rs, pstmt);
        }
        return rc;
    }

    public void setDeptStamp(
                              TManagerIF tm,
                              HS_ID       hsID, 
                              int         i,             
                              short       type,          
                              StampInfo  stamp)
    {
    	// Only queues an insert of (ID, index, type, stamp name) on tm's transaction. Nothing is
    	// written until exeTransaction runs, which setDeptStamps does after queuing.
    	ArrayList param	= new ArrayList(4);
    	param.add(hsID.toString());
    	param.add(new Integer(i));
    	param.add(new Integer(type));
    	param.add(stamp.szStampName);
    	tm.addTransaction(SQL_DS_INSERT_DEPT_STAMP, param);
    }

    public int setDeptStamps(TManagerIF tm, HS_ID hsID, short type, ArrayList stamps)
    {
        // Queues a delete of the department's stamps of this type ahead of the inserts, so the
        // given list replaces the stored set. Each stamp's list index becomes its number, starting
        // at 0. The result of exeTransaction is returned.
        ArrayList param = new ArrayList(2);
        param.add(hsID.toString());
        param.add(new Integer(type));
        tm.addTransaction(SQL_DS_DELETE_DEPT_STAMPS,param);
        
        for(int i = 0; i < stamps.size(); i++)
        {
            setDeptStamp(tm,hsID, i, type, (StampInfo)stamps.get(i));
        }
    
        return tm.exeTransaction();
    }

    public int getUserFlag(ResultSet rs)
    {
	
        // Packs the m_colU flag columns 3–10 into bits; for example, audit_f and abs_f set give
        // 0x10 | 0x10000 = 0x10010. Bits 0x10, 0x20, 0x400, 0x800, 0x2000 and 0x8000 match
        // getDeptFlag's bits. A null column stops the packing there, and the bits already set are
        // returned.
        int ret = 0;
        try {
            if(rs.getString(3).equals("1")) ret |= 0x10;    // audit_f
            if(rs.getString(4).equals("1")) ret |= 0x20;    // log_make_f
            if(rs.getString(5).equals("1")) ret |= 0x800;   // in_controller_f
            if(rs.getString(6).equals("1")) ret |= 0x400;   // out_controller_f
            if(rs.getString(7).equals("1")) ret |= 0x1000;  // signer_f
            if(rs.getString(8).equals("1")) ret |= 0x2000;  // report_control_f
            if(rs.getString(9).equals("1")) ret |= 0x8000;  // law_control_f
            if(rs.getString(10).equals("1"))ret |= 0x10000; // abs_f
        } catch(Exception e) {logger.error("getUserFlag");e.printStackTrace();}
        return ret;
    }

    public int getUser(ResultSet rs, User user)
    {
        // Maps one m_colU row by position. Returns 0 on success, 20000 plus the error code on an
        // SQLException, or 3000 on any other exception, such as a non-numeric ID.
        int rc = 0;

        try {
            // User ID  문자열을 숫자로 변환 
            user.hsID.ulSupID = 1;
            user.hsID.ulID    = Integer.parseInt(rs.getString(1));

            // 사용자 정보 유형
            user.uwNodeType = 0;

            // 노드의 속성을 구성해서 토대로 비트 필드에 기록
            user.ulFlag = getUserFlag(rs);            

            // 정보의 서버 아이디
            user.ulServerID   = rs.getInt(2); 
           // 사용자 소속 부서
            user.hsDID.ulSupID = 65537;
            user.hsDID.ulID    = Integer.parseInt(rs.getString(16));

            // 사용자 직위 아이디
            user.ulPositionID  = Integer.parseInt(rs.getString(18));

            // 사용자 보안 등급
            user.uwSecurity    = rs.getShort(14);
            // 사용자 결재 등급
            user.uwSancLevel    = rs.getShort(21);

            // 사용자가 속한 조직구조 부모의 아이디
            user.hsPID.ulSupID = 65537;  // 부모 조직요소의 아이디
            // dept_id (column 16) fills both the department ID and the parent ID, so a user's
            // parent node is always its own department.
            user.hsPID.ulID    = Integer.parseInt(rs.getString(16));
        
            // 사용자 정보 순서
            user.uwSeq    = rs.getShort(17);
		
            user.uwDirty     = 0;

            // 사용자 정보의 이름, 별칭, 코드명
            user.szNodeName = rs.getString(12);
            user.szAlias    = rs.getString(11);
            user.szCode     = rs.getString(13);
            user.szDeptName = rs.getString(15);
            user.szPositionName = rs.getString(19);
            user.szDutyName = rs.getString(20);

        } catch(SQLException e) {
            rc = 20000 + e.getErrorCode();
            logger.error("[InformixOrgFindDAO] getUser SQLException : " + e);
            e.printStackTrace();
        }catch(Exception e1) {
            rc = 3000;
            logger.error("[InformixOrgFindDAO] getUser Exception : " + e1);
            e1.printStackTrace();
        }
        return rc;
    }

    public int getUsers(ResultSet rs, List users)
    {
        // Appends one User per row. On a mapping failure it clears users, including entries from
        // earlier calls, and returns that code.
        int rc = 0;
        try {
            while(rs.next()) {
                User user = new User();
                if((rc = getUser(rs, user)) == 0) {
                    users.add(user);
                } else {
                    users.clear();
                    return rc;                
                }
            }
        } catch(SQLException e) {
            rc = 20000 + e.getErrorCode();
    		logger.error(e);
        }
        return rc;
    }


    protected int getUserIdPairs(ResultSet rs, List users)
    {
        // Reads the three-column rows of SQL_DS_GET_USER_LIST_UPWARD2: the user ID, the department
        // the right is attached to (stored as hsPID), and the right itself. Only S3 sets flag 64;
        // an S1 row keeps the User's default flag. Any SQLException clears users.
        int rc = 0;
        try {
            while(rs.next()) {
                User user = new User();
                user.hsID.ulSupID = 1;
                user.hsID.ulID    = Integer.parseInt(rs.getString(1)); 
                user.hsPID.ulSupID = 65537;
                user.hsPID.ulID = Integer.parseInt(rs.getString(2));
                if (rs.getString(3).equals("S3")) user.ulFlag = 64; // 하위부서 포함 권한
                users.add(user);
            } 
        } catch(SQLException e) {
            users.clear(); rc = 20000 + e.getErrorCode();
            logger.error("Error : "+e.toString());
        }
        return rc;
    }

    // Search table by User ID based on user ID
    public int getUser(TManagerIF tm, HS_ID hsID, User user)
    {
        // Returns 1204 when no user has this ID, and otherwise getUser's code.
        int    rc    = 1204;
        ResultSet  rs    = null;
        PreparedStatement pstmt = null;
        
        try {
            Connection cn = tm.getConnection();
            pstmt  = cn.prepareStatement(SQL_DS_GET_USER);
            pstmt.setString(1,hsID.toOrgString());
            rs = pstmt.executeQuery();
    
            if(rs.next()) {
                rc = getUser(rs, user);
            }
        } catch(SQLException e) {
            rc = 20000 + e.getErrorCode();
    		logger.error(e);
        } finally {
            tm.closeConnection(rs, pstmt);
        }
        return rc;
    } 

    public int getUserListByName(
                                 TManagerIF  tm,
                                 HS_ID       hsBaseID, 
                                 String       name,
                                 List        users)
    {
        // Binds only the name. A return of 0 with nothing added means no user matched.
        int           rc = 0;
        ResultSet     rs = null;
        PreparedStatement    pstmt = null;
        
        try {
            Connection cn = tm.getConnection();
            pstmt  = cn.prepareStatement(SQL_DS_GET_USER_LIST_BY_NAME);
            pstmt.setString( 1, name);
            rs = pstmt.executeQuery();
            rc = getUsers(rs, users);
        } catch(SQLException e) {
            rc = 20000 + e.getErrorCode();
    		logger.error(e);
        } finally {
            tm.closeConnection(rs, pstmt);
        }
        return rc;
    }

    public int getUserList(TManagerIF  tm,
                           short       scope,      
                           HS_ID       hsBaseID, 
                           List        users)
    {
        int           rc = 0;
        ResultSet     rs = null;
        PreparedStatement    pstmt = null;
        
        try {
            Connection cn = tm.getConnection();
            // Scopes 1, 2, 3, 6 and 7 each prepare one query with the base ID as its only
            // parameter; any other scope returns 1225 without a query. Scope 7 rows use the
            // user/department/right layout and go to getUserIdPairs, while all other scopes go to
            // getUsers.
            switch(scope) {
	            case 1:  pstmt = cn.prepareStatement(SQL_DS_GET_USER_LIST_ONELEVEL); break;    
	            case 2:  pstmt = cn.prepareStatement(SQL_DS_GET_USER_LIST_SUBTREE);  break;      
	            case 3:  pstmt = cn.prepareStatement(SQL_DS_GET_USER_LIST_UPWARD);   break;      
	            case 6:
	                     pstmt = cn.prepareStatement(SQL_DS_GET_USER_LIST_ONELEVEL2);break; // 순서 필드 우선 정렬
                case 7:
                	     pstmt = cn.prepareStatement(SQL_DS_GET_USER_LIST_UPWARD2);break; // 상위부서 관련자 검색
                default:
                    rc = 1225;
            }
            if(0 == rc) {
                pstmt.setString(1,hsBaseID.toOrgString());
                rs = pstmt.executeQuery();
                if(7==scope ) {
                	rc = getUserIdPairs(rs,users);
                }
                else {
                	rc = getUsers(rs, users);
                }
            }
        } catch(SQLException e) {
            rc = 20000 + e.getErrorCode();
            logger.error(e);
            e.printStackTrace();
        } finally {
            tm.closeConnection(rs, pstmt);
        }
        return rc;
    }

    public int getUserListWithHidden(
    		TManagerIF  tm,
            short       scope,      
            HS_ID       hsBaseID, 
            HS_ID		hsUserDeptID,
            List        users)
    {
    	// Lists one department's users, but first checks in dept_tree whether the viewed
    	// department and the caller's department are directly related, and picks the query from
    	// that result.
    	int           rc = 0;
    	ResultSet     rs = null;
    	PreparedStatement    pstmt = null;
    	PreparedStatement   pstmt2 = null;
        boolean bViewAuth = false;

        // 조회 부서와 사용자 부서가 상하위 관계이면 숨김 부서도 조회
    	try {
    		final String SQL_DS_IS_ANCESTORS_AND_DESCENDANT =
    			" SELECT par_id, dept_id FROM dept_tree WHERE par_id = ? AND dept_id = ? ";
    		Connection cn = tm.getConnection();
    		// The same two-condition select is joined by UNION and bound as (base, user) and then
    		// (user, base), so a row exists when either department is listed as the other's parent
    		// in dept_tree.
    		pstmt2 = cn.prepareStatement(SQL_DS_IS_ANCESTORS_AND_DESCENDANT + " UNION " + SQL_DS_IS_ANCESTORS_AND_DESCENDANT);
    		pstmt2.setString(1,hsBaseID.toOrgString());
    		pstmt2.setString(2,hsUserDeptID.toOrgString());
    		pstmt2.setString(3,hsUserDeptID.toOrgString());
    		pstmt2.setString(4,hsBaseID.toOrgString());
    		rs = pstmt2.executeQuery();
    		if(rs.next()) bViewAuth = true;
    	} catch(SQLException e) {
    		rc = 20000 + e.getErrorCode();
    		logger.error("Error(Ancestors & Descendant) : "+e.toString());
    	} finally {
    		tm.closeConnection(rs, pstmt2);
    	}

    	try {
    		Connection cn = tm.getConnection();
    		// When the relation holds, the plain one-level queries run; otherwise the
    		// dept_global-joined variants run, which drop users of departments with status 8. Only
    		// scopes 1 and 6 are accepted here; any other scope gives 1225.
    		switch(scope) {
    		case 1:
    			if(bViewAuth) pstmt = cn.prepareStatement(SQL_DS_GET_USER_LIST_ONELEVEL);
    			else pstmt = cn.prepareStatement(SQL_DS_GET_USER_LIST_ONELEVEL_WITH_HIDDEN);
    			break;
    		case 6:
    			if(bViewAuth) pstmt = cn.prepareStatement(SQL_DS_GET_USER_LIST_ONELEVEL2);
    			else pstmt = cn.prepareStatement(SQL_DS_GET_USER_LIST_ONELEVEL2_BY_WITH_HIDDEN);
    			break;
    		default:
    			rc = 1225;
    		}
    		// A failed relation check leaves rc nonzero, so the user query is skipped and that
    		// check's code is returned.
    		if(0 == rc) {
    			pstmt.setString(1,hsBaseID.toOrgString());
    			rs = pstmt.executeQuery();
    			if(7==scope ) {
    				rc = getUserIdPairs(rs,users);
    			}
    			else {
    				rc = getUsers(rs, users);
    			}
    		}
    	} catch(SQLException e) {
    		rc = 20000 + e.getErrorCode();
    		logger.error("Error : "+e.toString());
    	} finally {
    		tm.closeConnection(rs, pstmt);
    	}
    	return rc;
    }

    // 문서 대상 부서의 표시 명 Search
    public String getRepDeptName(
    		TManagerIF tm,
    		HS_ID		hsBaseID, // 본문서기안부서
    		HS_ID		hsID)
    {
    	ResultSet     rs   = null;
    	// hsID is cleared to 0/0 before the query, so a caller that gets null back also sees a
    	// zero ID.
    	hsID.ulSupID = 0;
    	hsID.ulID    = 0;
    	String deptName = null;
    	PreparedStatement    pstmt = null;
    
    	try {
    		Connection cn = tm.getConnection();
    		// A user ID and a department ID use different queries, but both bind the base ID as
    		// their one parameter. The department found is written to hsID with domain 65537.
    		if(hsBaseID.isUserID()) 
    			pstmt = cn.prepareStatement(SQL_DS_GET_REP_DEPT_NAME_USER);
    		else 
    			pstmt = cn.prepareStatement(SQL_DS_GET_REP_DEPT_NAME_DEPT);
    		pstmt.setString(1,hsBaseID.toOrgString());
    		rs = pstmt.executeQuery();
    		if(rs.next()) {
    			hsID.ulSupID      = 65537;
    			hsID.ulID         = Integer.parseInt(rs.getString("dept_id"));  
    			deptName = rs.getString("dept_name");
    		}
    	} catch(Exception e) {
    		logger.error(e);
    	} finally {
    		tm.closeConnection(rs, pstmt);
    	}
    	return deptName;
    }

    public String getExamColumnName(int flag)
    {
        // Maps a single role bit to its usr_global column, using the same bits as getUserFlag.
        // Combined bits such as 0xc00, and any other value, give null.
        switch(flag) {
            case 1024	: return( new StringBuffer("out_controller_f").toString() );
            case 2048	: return( new StringBuffer("in_controller_f").toString() );
            case 4096	: return( new StringBuffer("signer_f").toString() );
            case 8192	: return( new StringBuffer("report_control_f").toString() );
            case 32768	: return( new StringBuffer("law_control_f").toString() );
            default:       return( null );
        }
    }
 
    public void getExaminerID(
    		TManagerIF tm,
    		HS_ID		hsDID,
    		int         flag,    
    		HS_ID		hsUID)
    {
    	ResultSet     rs   = null;
    	PreparedStatement    pstmt = null;
    
    	try {
    		String column = getExamColumnName(flag);
    		// An unmapped flag returns without running a query and leaves hsUID untouched.
    		if(column == null) return;
    		Connection cn = tm.getConnection();
    		pstmt = cn.prepareStatement(SQL_DS_GET_EXAMINER_ID(column));
    		pstmt.setString(1,hsDID.toOrgString());
    		rs = pstmt.executeQuery();
    		// Only the first row is checked. hsUID is set to domain 1 with that row's user_id only
    		// when its role column is '1'.
    		if(rs.next() && rs.getString(column).equals("1")) {
    			hsUID.set(1,Integer.parseInt(rs.getString("user_id")));  
    		}
    	} catch(Exception e) {
    		logger.error(e);
    	} finally {
    		tm.closeConnection(rs, pstmt);
    	}
    }

    public boolean isCorrectPassword(TManagerIF tm, HS_ID hsID, String password)
    {
        // Returns true when the password matches the stored value for hsID or, failing that, the
        // stored value for HS_ID(1,1). Every exception, including one from a null password, is
        // logged and gives false.
        boolean ret  = false;
        ResultSet rs = null;
        PreparedStatement pstmt = null;
        
        try {
            Connection cn = tm.getConnection();
            pstmt = cn.prepareStatement(SQL_DS_GET_SANC_PASSWORD);
            pstmt.setString(1,hsID.toOrgString());
            rs = pstmt.executeQuery();
            
            // With no row for hsID, the second check against HS_ID(1,1) is skipped and false is
            // returned.
            if(rs.next()) {
                if(password.equals(rs.getString(1))) {
                    ret = true;
                }
                else {
                    // Closes the first result set before the statement is rebound to the second ID
                    // and run again.
                    rs.close();
                    //관리자 암호와 비교
                    HS_ID hsAdminID = new HS_ID(1,1);
                    pstmt.setString(1,hsAdminID.toOrgString());
                    rs = pstmt.executeQuery();
    		        if(rs.next() && password.equals(rs.getString(1))) {
                       ret = true;
        	        }
                }
            }         
        } catch(Exception e) {
    		logger.error(e);
        } finally {
            tm.closeConnection(rs, pstmt);
        }
    
        return ret;
    }

    public int getLogin(ResultSet rs, Login login)
    {
        int rc = 0;
        try {
            // Login and logout times are set to 0 rather than read; the other fields are read by
            // column name.
            login.hsID.ulSupID   = 1; // domain ID(ulSupID) 복구
            login.hsID.ulID      = Integer.parseInt(rs.getString("user_id"));                /// 사용자 ID
            login.ulServerID     = rs.getInt("sv_id");                    /// 사용자 정보 서버 아이디
            login.uwLogCheck     = rs.getShort("login_status");
            login.tLoginTime     = 0;
            login.tLogoutTime    = 0;
            login.szPasswd       = rs.getString("user_key");	/// 사용자 비밀번호            
            login.inetAddr(rs.getString("client_name"));  /// 로그인 서비스를 요청한 시스템 주소

        } catch(SQLException e) {
            rc = 20000 + e.getErrorCode();
		logger.error(e);
        }
        return rc;
    }

    public int getLogin(TManagerIF tm, HS_ID hsID, Login login)
    {
        // Returns 1204 when no login row exists for the ID, and otherwise getLogin's code.
        int    rc    = 1204;
        ResultSet  rs    = null;
        PreparedStatement pstmt = null;
    
        try {
            Connection cn = tm.getConnection();
            pstmt = cn.prepareStatement(SQL_DS_GET_LOGIN);
            pstmt.setString(1,hsID.toOrgString());
            if(logger.isDebugEnabled()) { logger.debug("[AnsiOrgFindDAO] getLogin"); }
            rs = pstmt.executeQuery();
    
            if(rs.next()) {
                rc = getLogin(rs, login);
            }
        } catch(SQLException e) {
            rc = 20000 + e.getErrorCode();
		logger.error(e);
        } finally {
            tm.closeConnection(rs, pstmt);
        }
        return rc;
    }

    public int getUserInfo(ResultSet rs, UserInfo ui)
    {
        int rc = 0;
        try {
            // Maps column 1 to the ID with domain 1 and columns 2–7 to szField0 through szField5.
            // getUserInfo(tm, ...) also passes department rows here, and their ID gets domain 1 as
            // well.
            ui.hsID.ulSupID = 1;
            ui.hsID.ulID    = Integer.parseInt(DAOUtil.getString(rs, 1));
            ui.szField0     = DAOUtil.getString(rs, 2);
            ui.szField1     = DAOUtil.getString(rs, 3);
            ui.szField2     = DAOUtil.getString(rs, 4);
            ui.szField3     = DAOUtil.getString(rs, 5);
            ui.szField4     = DAOUtil.getString(rs, 6);
            ui.szField5     = DAOUtil.getString(rs, 7);
        } catch(SQLException e) {
            rc = 20000 + e.getErrorCode();
    		logger.error("Error : "+e.toString());
        }
        return rc;
    }

    public int getUserInfo(TManagerIF tm, HS_ID hsID, UserInfo ui)
    {
        int    rc    = 1204;
        ResultSet  rs    = null;
        PreparedStatement pstmt = null;
        
        try {
            Connection cn = tm.getConnection();
            // isUserID picks the user or department info query; both bind the ID as their one
            // parameter.
            pstmt = hsID.isUserID()
                    ? cn.prepareStatement(SQL_DS_GET_USER_INFO())
                    : cn.prepareStatement(SQL_DS_GET_DEPT_INFO());
            pstmt.setString(1,hsID.toOrgString());
            rs = pstmt.executeQuery();
            
            if(rs.next()) {
                rc = getUserInfo(rs, ui);
            }
        } catch(SQLException e) {
            rc = 20000 + e.getErrorCode();
    		logger.error("Error : "+e.toString());
        } finally {
            tm.closeConnection(rs, pstmt);
        }
        return rc;
    }

    public int checkIfDocAdmin(TManagerIF tm, HS_ID hsDID, HS_ID hsUID)
    {
        ResultSet rs = null;
        PreparedStatement pstmt = null;
        int ret = 0;
    
        try {
            Connection cn = tm.getConnection();
            // A null department ID uses the two-parameter query, with the user ID in both places.
            // Otherwise user and department IDs alternate across four parameters.
            if(hsDID.isNullID()) {
                pstmt = cn.prepareStatement(SQL_DS_CHECK_IF_DOC_ADMIN_NULLID);
                pstmt.setString(1,hsUID.toOrgString());
                pstmt.setString(2,hsUID.toOrgString());
            }
            else {       
                pstmt = cn.prepareStatement(SQL_DS_CHECK_IF_DOC_ADMIN);
                pstmt.setString(1,hsUID.toOrgString());
                pstmt.setString(2,hsDID.toOrgString());
                pstmt.setString(3,hsUID.toOrgString());
                pstmt.setString(4,hsDID.toOrgString());
            }
            rs = pstmt.executeQuery();
            // ORs in one bit per right found: D1 gives 0x100, D4 gives 0x200 and D5 gives 4, so
            // rows D1 and D5 return 0x104. Other rights add nothing. Errors are logged as
            // warnings, and the bits gathered so far are returned.
            while(rs.next()) {
                String buf = rs.getString("auth");    /// 권한 (D1,S1)
                if(buf.equals("D1")) ret |= 0x100;  // 문서 관리자
                if(buf.equals("D4")) ret |= 0x200;
                if(buf.equals("D5")) ret |= 4;
            }                    
        } catch(Exception e) {
    		logger.warn(e);
        } finally {
            tm.closeConnection(rs, pstmt);
        }
        return ret;
    }

    public int getDocAdminList(TManagerIF tm, HS_ID hsDID, List users)
    {
    	// Loads the document admins of one department and maps them with getUsers, so the query
    	// must return the m_colU layout.
    	int    rc    = 0;
    	ResultSet  rs    = null;
        PreparedStatement pstmt = null;
        
        try {
        	Connection cn = tm.getConnection();
        	pstmt = cn.prepareStatement(SQL_DS_GET_DOC_ADMIN_LIST);
        	pstmt.setString( 1, hsDID.toOrgString());
        
        	rs = pstmt.executeQuery();
        	rc = getUsers(rs, users);
        } catch(SQLException e) {
        	rc = 20000 + e.getErrorCode();	    
    		logger.error(e);
        } finally {
            tm.closeConnection(rs, pstmt);
        }
        return rc;
    }

    public int getUserSvID(TManagerIF tm,HS_ID hsID)
    {
        // Returns the user's sv_id, or -1 when there is no row or an SQLException occurs.
        int        ret = -1;
        ResultSet  rs = null;
        PreparedStatement pstmt = null;
        
        try {
            Connection cn = tm.getConnection();
            pstmt = cn.prepareStatement(SQL_DS_GET_USER_SVID);
            pstmt.setString(1,hsID.toOrgString());

            rs = pstmt.executeQuery();
            
            if (rs.next())
                ret = rs.getInt("sv_id");
        } catch(SQLException e) {
		logger.error(e);
        } finally {
            tm.closeConnection(rs, pstmt);
        }
        return ret;
    }

    public String getUserName(TManagerIF tm, HS_ID hsID)
    {
        // Returns the user's name, or null when there is no row or an SQLException occurs.
        String name=null;
        ResultSet  rs = null;
        PreparedStatement pstmt = null;
    
        try {
            Connection cn = tm.getConnection();
            pstmt =  cn.prepareStatement(SQL_DS_GET_USER_NAME);
    
            pstmt.setString(1,hsID.toOrgString());
            rs = pstmt.executeQuery();
    
            if (rs.next())
                name = rs.getString("name");
        } catch(SQLException e) {
		logger.error(e);
        } finally {
            tm.closeConnection(rs, pstmt);
        }
        return(name);
    } 	

    private boolean isAgentConfig(AbsenceInfo absinfo) {
    	// True when either substitute-receive flag that getAbsenceInfo reads equals '1'.
    	return (absinfo.cSancAltRecv1 == '1' || absinfo.cSancAltRecv2 == '1');
    }

    /**
     * not_sanc_id is trimmed in SQL, so a stored ID with padding still matches the bound value.
     */
    public static String SQL_SIGNLESS_CODE = 
    "SELECT reason FROM not_sanc WHERE trim(not_sanc_id)=?";

    public int getSignlessCode(TManagerIF tm,
                               String szNotSancID,
                               StringHolder shSignlessCode
                               ) 
    {
        // A missing reason sets shSignlessCode to "" and logs an error, but 0 is still returned.
        // 3000 means tm gave no statement, and 20000 plus the error code means the query failed.
        int rc = 0;
        
    	PreparedStatement  psmt = null;
    	ResultSet rs = null;
                                                              	
    	if((psmt = tm.getPreparedStatement(SQL_SIGNLESS_CODE)) != null) {
            try
            {
    			logger.debug(new StringBuffer().append("[AnsiOrgFindDAO] getSinnlessCode sql : ").append(SQL_SIGNLESS_CODE).append(":").append(szNotSancID).append(":").toString());
    	        psmt.setString(1, szNotSancID);
                rs = psmt.executeQuery();
                if(rs.next()) {
                    shSignlessCode.setValue(DAOUtil.getString( rs, 1));
    			}else {
                    shSignlessCode.setValue("");
    				logger.error("[AnsiOrgFindDAO] getSignlessCode error : signless reason does not exist!");
    			}
            } catch (SQLException e) { 
    			logger.error("[AnsiOrgFindDAO] getSignlessCode error : ", e);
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
}
