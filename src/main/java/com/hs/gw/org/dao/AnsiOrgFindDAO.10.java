package com.hs.gw.org.dao;

import com.hs.frmwk.hnet.ObjectHolder;
import com.hs.gw.appr.info.AnniversInfo;
import com.hs.gw.appr.info.ParticipantInfo;
import com.hs.gw.common.HDDate;
import com.hs.gw.common.HS_ID;
import com.hs.gw.common.InitProperty;
import com.hs.gw.common.dao.util.DAOUtil;
import com.hs.gw.common.log.EL;
import com.hs.gw.org.consts.DsConstants;
import com.hs.gw.org.info.Dept;
import com.hs.gw.service.tmanager.TManagerIF;
import com.hs.gw.util.StringUtils;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class AnsiOrgFindDAO implements OrgFindDAOIF, DsConstants
{
	public static boolean useinternaldept;
	
	public static boolean alldeptpublic;

	public static String SQL_DS_GET_USER_BY_DUTY;
	public static String SQL_DS_GET_USER_BY_DUTY_TYPE1;
	
	public static String SQL_DS_GET_REP_DEPT_INFO;
	
	public static String SQL_DS_GET_GROUP_USER_LIST;
	
	public static String SQL_GET_HOLIDAYS;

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
			// SQL errors are reported as 20000 plus the driver's vendor code. Rows already added
			// to holidays stay in the list.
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
    		// One "?" placeholder per participant. An empty list gives "IN ( )", which the
    		// database will reject and which surfaces as an SQLException rc.
    		String sql = MessageFormat.format("SELECT USER_ID, ABS_F FROM USR_GLOBAL WHERE USER_ID IN ( {0} )", new Object[] {DAOUtil.getInParamSQLString(participantInfos.size())});
    		if(logger.isDebugEnabled()) {logger.debug("[AnsiOrgFindDAO.getAbs] sql = " + sql);}

    		pstmt = tm.getPreparedStatement(sql);

    		ParticipantInfo pi = null;
    		int iEnd = participantInfos.size();
    		for(int i=0; i<iEnd; i++)
    		{
    			pi = (ParticipantInfo)participantInfos.get(i);
    			// Placeholders are 1-based, so participant i binds to position i+1. The order must
    			// match the placeholder count built above.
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
    			// Keys are rebuilt with the supplied ID part fixed at 1, so lookups into result
    			// only match IDs carrying that value. A non-numeric USER_ID throws
    			// NumberFormatException uncaught.
    			hsUserID.ulID = Integer.parseInt(rs.getString(1));

    			szAbsF = DAOUtil.getString(rs, 2);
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
			 // Returns before the try block, so nothing is closed here and ohUserAuth is left
			 // unchanged.
			 return 3000;
		} 
		try {
			
			if ( aParam.size() > 0 )
			{
				DAOUtil.set(pstmt, aParam);
			}
			
			rs = pstmt.executeQuery();
			
			while(rs.next()) {
				// USER_ID must parse as an integer, otherwise NumberFormatException escapes the
				// method uncaught. The supplied ID part is always 1.
				hsUserID = new HS_ID( 1, Integer.parseInt(rs.getString(1))) ;
				aUserAuth.add(hsUserID);
			}
			// The holder is set only on success. On an SQLException the method returns 20000 plus
			// the vendor error code and the holder keeps its previous value.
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
        // Only memberType 4 and 5 choose a table. Any other value leaves sql empty and the prepare
        // fails, which is reported as an SQLException rc.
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
            // The statement is prepared on the raw connection here rather than through
            // tm.getPreparedStatement, yet it is still closed through tm.closeConnection.
            Connection cn = tm.getConnection();
            pstmt = cn.prepareStatement(sql);
            pstmt.setString(1, ouCode);
            rs = pstmt.executeQuery();
            if(rs.next()){
                rc = getLdapDept(rs, dept);
            }else{
                // 3202 means no dept row has this OU code. Only the first row, in ouorder, is used
                // when several match.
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

    	String szSql = SQL_DS_GET_GROUP_USER_LIST + " AND u.mngr_type <> '4' ";
				
		try{
			pstmt = tm.getPreparedStatement(szSql);
			// Parameter positions 1 and 2 and their values 0 and 4 are fixed by the placeholder
			// layout of SQL_DS_GET_GROUP_USER_LIST. The appended mngr_type filter adds no
			// parameters.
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

    	// The Sanction/nTypeofDuty profile value picks the base query: 0 uses
    	// SQL_DS_GET_USER_BY_DUTY and anything else uses the TYPE1 variant. Both must take the org
    	// ID as their only parameter.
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
    		String szSql = getQueryStringForUserList(scope);
			// A null query means the scope is not supported, which returns 1225 without touching
			// the database.
			if(szSql != null)
			{
				pstmt = tm.getPreparedStatement(szSql);
				pstmt.setString(1, hsTmpID.toOrgString());
				rs = pstmt.executeQuery();

				// Scope 7 fills users with ID pairs rather than user records, so callers must read
				// the list according to the scope they passed.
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
    	
    	// Both queries keep only depts whose status is not '4' and that own a folder with the
    	// fixed ownertype, appltype and applid values. The internal variant further limits the
    	// walk to the subtree under the nearest representative ancestor of hsDeptID.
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
    		
    		// The internal-dept query has one extra leading placeholder for the start dept, so the
    		// year parameters shift from positions 1 and 2 to positions 2 and 3.
    		if(useinternaldept)
    		{
    			pstmt.setString(1, hsDeptID.toOrgString());
    			// The folder year matches either the current year or the literal "9999", both
    			// bound as strings.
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
    			// The index restarts only when par_id changes, so it depends on the ORDER BY
    			// par_id, seq in both queries. Without that ordering the same parent would get
    			// repeated indexes. A null par_id throws here and is caught by the generic
    			// Exception branch as rc 3000.
    			if(!parID.equals(prevParID))
    			{
    				idx = 0;
    			}
    			// Key is the parent ID followed directly by the child's position under that
    			// parent, e.g. parent "100" with children in seq order gives "1000", "1001",
    			// "1002". Two parents whose IDs differ only by a trailing digit can produce the
    			// same key, and the later row replaces the earlier one.
    			treeMap.put(new StringBuffer().append(parID).append(idx++).toString(), deptID);
    			// Array order is parent ID, dept ID, name, folder ID, box flag. This differs from
    			// the SELECT column order, so readers must index by this layout.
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
    		
    		// When no representative dept is found, rc stays 0 and repDeptInfo is left unchanged,
    		// so callers cannot tell this apart from success by rc alone.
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
