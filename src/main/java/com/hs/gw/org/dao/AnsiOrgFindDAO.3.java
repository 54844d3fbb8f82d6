package com.hs.gw.org.dao;
import com.hs.gw.appr.info.AbsenceInfo;
import com.hs.gw.common.HS_ID;
import com.hs.gw.common.InitProperty;
import com.hs.gw.common.dao.util.DAOUtil;
import com.hs.gw.common.log.EL;
import com.hs.gw.org.consts.DsConstants;
import com.hs.gw.org.info.Dept;
import com.hs.gw.service.tmanager.TManagerFactory;
import com.hs.gw.service.tmanager.TManagerIF;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.List;

public class AnsiOrgFindDAO implements OrgFindDAOIF, DsConstants
{
	public static String SQL_DS_GET_DEPT_LIST_ONELEVEL;
	private static String SQL_DS_GET_DEPT_LIST_SUBTREE;
	private static String SQL_DS_GET_DEPT_LIST_UPWARD;
	public static String SQL_DS_GET_USER_NAME;

	/**
	 * strCond is appended after a trailing AND, so it must be a non-empty predicate; the only bind
	 * parameter is par_id.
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
			.append("WHERE par_id=? AND status <> 4 AND status <> 9 AND ")
			.append(strCond)
			.append(" ORDER BY seq").toString();
	}
	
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
	 * Walks down from the start department by CONNECT BY, so this form needs a database that
	 * supports that syntax; the one bind is the root dept_id.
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
	 * Walks up from the start department to its ancestors; strCond filters the rows returned, not
	 * the walk.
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
	 * strCond is wrapped in parentheses so an OR inside it cannot escape the filter; the bind is a
	 * user_id whose department starts the upward walk.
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
		int nSortType = InitProperty.getProfileInt( "System", "nUserSortType", 0);
		if (logger.isDebugEnabled())
			logger.debug(new StringBuffer("AnsiOrgFindDAO.getSortType-->").append(nSortType).toString());
		
		// Any nUserSortType outside 0..4 returns null, which callers must handle before appending
		// it to SQL.
		switch(nSortType) {
		    case 0: return SQL_ORDERBY_TYPE0;
		    case 1: return SQL_ORDERBY_TYPE1;
			case 2: return SQL_ORDERBY_TYPE2;
			case 3: return SQL_ORDERBY_TYPE3;
			case 4: return SQL_ORDERBY_TYPE4;
		}
		return null;
	}
	public static String SQL_ORDERBY_TYPE0;
	public static String SQL_ORDERBY_TYPE1;
	public static String SQL_ORDERBY_TYPE2;
	public static String SQL_ORDERBY_TYPE3;
	public static String SQL_ORDERBY_TYPE4;
	
	/**
	 * strField is used both as a column and in the filter, so it must be a plain column name; only
	 * users with that flag '1' are returned.
	 */
	public static String SQL_DS_GET_EXAMINER_ID ( String strField)
	{
		return new StringBuffer().append("SELECT user_id,").append(strField)
			.append("  FROM usr_global WHERE dept_id=? AND ").append(strField).append("='1'").toString();
	}

	/**
	 * strCond is appended directly after the status test, so it must start with its own AND or be
	 * empty.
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
		String one_column = null;
		// The system property, if set, replaces the whole column list and is inserted into the SQL
		// as written.
		if( (one_column=System.getProperty("jhoms.sql.userinfo.column")) == null ) {
			one_column = "fax,phone,ssn,home_url,e_mail,user_column1";
		}

		return new StringBuffer()
				.append("SELECT user_id,").append(one_column).append("  FROM usr_global")
				.append(" WHERE user_id=?").toString();
	}
	
	public static String SQL_DS_GET_DEPT_INFO ()
	{
		String one_column = null;
		// Same override as the user query; the property text is appended to the SQL without
		// change.
		if( (one_column=System.getProperty("jhoms.sql.deptinfo.column")) == null ) {
			one_column = "fax,phone,zip,home_url,e_mail,address";
		}
								
		return new StringBuffer()
				.append("SELECT dept_id,").append(one_column)
				.append("  FROM dept_global WHERE dept_id=?").toString();
	}
	

	// Maps a group type to the matching application code condition
	private static String getConditionFromGroupType(short application) 
	{
	    // Any type not listed here falls back to application 'S'.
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
		return "application = 'S'";
	}
	
	public static String SQL_DS_GET_GROUP_LIST(short application)
	{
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

	/**
	 * Binds, in order: the dept_id whose parents grant D5 authority, then the user_id to exclude.
	 */
	public final static String SQL_DS_GET_GROUP_LIST3(short application)
	{
		String applCondition = getConditionFromGroupType(application);
		return new StringBuffer()
		.append("SELECT * FROM usr_group WHERE ")
		.append(applCondition)
		.append(" AND user_id IN (")
		.append("\tSELECT user_id FROM usr_auth WHERE auth='D5' AND rel_id IN (")
		.append("\t\tSELECT a.dept_id FROM dept_global a, dept_tree b ")
		.append("\t     WHERE b.dept_id=? and a.dept_id=b.par_id) AND user_id <> ?) ORDER BY name").toString();
	}

	public int getGroupID (TManagerIF tm,
						byte cGrpApplCD,
						int grpType,
						HS_ID grpOwner,
						HS_ID grpID)
	{
		// 3000 is the failure code used throughout; SQL errors are reported as 20000 plus the
		// driver error code, e.g. code 942 gives 20942.
		int rc = 3000;
		if (logger.isDebugEnabled())
			logger.debug(new StringBuffer("[AnsiOrgFindDAO] getGroupId start (").append((char)cGrpApplCD).append(':')
				.append(grpType).append(':').append(grpOwner.toString()).append(':').append(grpID.toString())
				.append(")").toString());

		PreparedStatement psmt = null;		// statement
		ResultSet rs = null; 				// resultset
		
		String sql = "select GROUP_ID from GRP where APPLICATION=? and GROUP_TYPE=? and USER_ID=?";
		
		// A nonzero result from openConnection is returned unchanged as rc, skipping the query and
		// the closeConnection call.
		if ( (rc=tm.openConnection()) == 0 ) {
			if ((psmt = tm.prepareStatement(sql)) != null) {
				try {
					psmt.setString(1, new Character((char)cGrpApplCD).toString());
					psmt.setInt(2, grpType);        		
					psmt.setString(3, grpOwner.toOrgString());
		          	
	        		rs = psmt.executeQuery();

	        		// On a match, ulSupID is fixed at 65538 and GROUP_ID must parse as an int; a
	        		// non-numeric value falls into the generic catch and gives 3000.
	        		if (rs.next()) {
	        			grpID.ulSupID = 65538;
	        			grpID.ulID = Integer.parseInt(rs.getString(1));
	        		}
	        		else {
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
			    		tm.closeConnection( rs, psmt);	
			    }        
			}
			else {
				logger.error("[AnsiOrgFindDAO] getGroupId : tm.openConnection() Fail ");
				rc = 3000;
			}
			// The connection is closed here whether or not the statement was prepared, but only
			// after openConnection succeeded.
			tm.closeConnection();
		}	

		if (logger.isDebugEnabled())
			logger.debug(new StringBuffer("[AnsiOrgFindDAO] getGroupId end rc=").append(rc).toString());

		return rc;
	}

	private String getUserName2(TManagerIF tm, HS_ID hsID)
	{
		PreparedStatement pstmt = null;
		ResultSet rs = null;
		try
		{
			pstmt = tm.getPreparedStatement(SQL_DS_GET_USER_NAME);
			pstmt.setString(1,hsID.toOrgString());
			rs = pstmt.executeQuery();
			// An unknown user, like any exception below, gives an empty name rather than null.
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

	protected int getAbsenceInfo(TManagerIF tm, ResultSet rs, AbsenceInfo absinfo)
	{
		int nRet = 0;		
		try
		{
			absinfo.hsID.ulSupID = 1;
			// Column 1 must be numeric; a non-numeric user_id lands in the generic catch and
			// returns 3000.
			absinfo.hsID.ulID = Integer.parseInt( DAOUtil.getString(rs, 1));
			absinfo.cAbsFlag = DAOUtil.getByte(rs, 3);
			absinfo.cSancAltRecv1 = DAOUtil.getByte(rs, 4);
			absinfo.nSvrID = DAOUtil.getInt(rs, 5);
			absinfo.tAbsSDate.set(DAOUtil.getHDDate(rs, 6));
			absinfo.tAbsEDate.set(DAOUtil.getHDDate(rs, 7));
			// A blank or non-numeric NOT_SANC_ID is ignored and uwNotSancID keeps its prior value;
			// it does not fail the whole read.
			String s = DAOUtil.getString(rs, 8);
			if (s!=null)
			{
				try
				{
					absinfo.uwNotSancID = Short.parseShort(s.trim());
				}catch (Exception e){}
			}
			absinfo.cSancAltRecv2 = DAOUtil.getByte(rs, 10);
			// The substitute approver is read only when the absence flag is '1' (49) and either
			// SANC_ALT_RECV column is '1'; otherwise hsAltSancUserID and szAltSancUserName are
			// left untouched.
			if (49 == absinfo.cAbsFlag && isAgentConfig(absinfo))
			{
				absinfo.hsAltSancUserID.ulSupID = 1;
				absinfo.hsAltSancUserID.ulID = Integer.parseInt( DAOUtil.getString(rs, 9));
				
				// The name lookup runs on a separate manager from the factory, because
				// getUserName2 closes the statement and result set it is given in its finally
				// block.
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
		return (absinfo.cSancAltRecv1 == '1' || absinfo.cSancAltRecv2 == '1')? true : false;
	}

	// absence information delegation
	public int getAbsenceInfo(TManagerIF tm, HS_ID hsUserID, AbsenceInfo absinfo)
	{
		int rc = 0;
		PreparedStatement psmt = null;
		ResultSet rs = null;
		
		// The WHERE clause compares a.not_sanc_id to c.not_sanc_id, so a user with no ABS_TYPE row
		// yields no row and the method returns 0 with absinfo unchanged.
		String sql = "select b.user_id,b.NAME,b.ABS_F,b.SANC_ALT_RECV,b.SV_ID," +
						" a.ABS_SDATE,a.ABS_EDATE,rtrim(a.NOT_SANC_ID),a.ALT_SANC_USER_ID," +
						"b.SANC_ALT_RECV2, p.POS_NAME, c.REASON from USR_GLOBAL b " +
						"left join ABS_TYPE a on a.user_id=b.user_id, POS p, NOT_SANC c " +
						"where b.pos_id=p.pos_id and a.not_sanc_id = c.not_sanc_id and b.user_id = ?";
		
		if ( (psmt = tm.getPreparedStatement(sql)) != null) {
			try {
				psmt.setString(1, hsUserID.toOrgString());
	        	rs = psmt.executeQuery();
	        	// Only the first row is used; with no row rc stays 0, so callers cannot tell "no
	        	// data" from success by rc alone.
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
		// Each column equal to '1' sets one bit; e.g. box_f='1' and audit_f='1' give 0x1 | 0x10 =
		// 0x11. A null column throws, is logged, and returns the bits set so far.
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
		int rc = 0;
		try {
			dept.hsID.ulSupID = 65537;
			// Department IDs use super ID 65537 and must parse as int; rep_f='1' gives node type
			// 2049, anything else 2048.
			dept.hsID.ulID = Integer.parseInt( rs.getString("dept_id"));
			if( rs.getString("rep_f").equals("1") )
				dept.uwNodeType = 2049;
			else
				dept.uwNodeType = 2048;									
			dept.ulFlag = getDeptFlag( rs);
			dept.ulServerID = rs.getInt("sv_id");				
			dept.uwLevel = 0;
	
			// Read parent node ID and sequence
			dept.hsPID.ulID = Integer.parseInt( rs.getString("par_id"));
			// A parent ID of 0 marks a root department; only a nonzero parent gets the 65537 super
			// ID, so a root keeps whatever super ID hsPID already held.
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
		int rc = 0;
		try {
			// An empty result set leaves the list unchanged and returns 0.
			while(rs.next()) {
				Dept dept = new Dept();
				rc = getDept( rs, dept);
				// A single bad row discards everything collected so far, so the list is either
				// complete or empty on a nonzero rc.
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
}
