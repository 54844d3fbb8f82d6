package com.hs.gw.org.dao;

import com.hs.frmwk.hnet.IntHolder;
import com.hs.frmwk.hrmi.ConnectionSourceRepository;
import com.hs.gw.GWConstants;
import com.hs.gw.TaskFailException;
import com.hs.gw.common.HS_ID;
import com.hs.gw.common.InitProperty;
import com.hs.gw.common.dao.util.DAOUtil;
import com.hs.gw.common.log.EL;
import com.hs.gw.org.consts.DsConstants;
import com.hs.gw.org.info.Dept;
import com.hs.gw.org.info.Group;
import com.hs.gw.service.fldr.info.DeptFldrInfo;
import com.hs.gw.service.tmanager.TManagerFactory;
import com.hs.gw.service.tmanager.TManagerIF;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class AnsiOrgFindDAO implements OrgFindDAOIF, DsConstants {

	public static boolean useinternaldept;
	public static String SQL_DS_GET_DEPT_LIST_ONELEVEL;
	private static String SQL_DS_GET_DEPT_LIST_SUBTREE;
	private static String SQL_DS_GET_DEPT_LIST_UPWARD;
	public static String SQL_DS_GET_DEPT_SVID;
	public static String SQL_DS_GET_SVIP_SVID;
	public static String SQL_DS_GET_SVPORT_SVID;
	public static String SQL_DS_GET_UCORG_TOP;
	public static String SQL_DS_GET_UCORG_ONELEVEL;
	public static String SQL_DS_GET_UCORG2_TOP;
	public static String SQL_DS_GET_UCORG2_ONELEVEL;
	public static String SQL_DS_GET_DOC_ADMIN_DEPT_LIST;
	public static String SQL_DS_GET_GROUP_ID;
	public static String SQL_DS_UPDATE_GROUP_ID;
	public static String SQL_DS_INSERT_GROUP;
	public static String SQL_DS_UPDATE_GROUP;
	public static String SQL_DS_DELETE_GROUP;
	public static String SQL_DS_DELETE_GROUP_MEMBERS;

    public int getDeptList(TManagerIF tm, short scope, int flag, HS_ID hsBaseID, List depts) {
        int rc = 0;
        ResultSet rs = null;
        PreparedStatement pstmt = null;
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
                case 5:
                	if (!useinternaldept) {
	                    sql = SQL_DS_GET_DEPT_LIST_ALL(cond);
	                    pstmt = cn.prepareStatement(sql);
	                    break;
                	}
                	else {
                		// Walks up from the bound department (the single ? here) to the first
                		// ancestor with rep_f '1', then selects that ancestor's whole subtree,
                		// skipping status 4.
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
            // SQL failures are reported as 20000 plus the vendor error code. Any other exception
            // is reported as 3000.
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
    
	private int getLdapDept(ResultSet rs, Dept dept) {
		int rc = 0;
		try {
			// Set Node Info
			dept.hsID.ulSupID = 65536;

			dept.hsID.ulID = Integer.parseInt(rs.getString("id"));
			String val;
			if ((val = rs.getString("fousendoutdoc")) != null) {
				// A fousendoutdoc value of "1" makes the node type 2049. A null or any other value
				// gives 2048.
				dept.uwNodeType = (short)((val.equals("1")) ? 2049 /*송신*/ : 2048);
			} else {
				dept.uwNodeType = 2048;
			}
			if ((val = rs.getString("foureceivedoc")) != null) {
				// Flag 8 is set only when foureceivedoc is exactly "1".
				dept.ulFlag = (val.equals("1")) ? 8 /*수신*/ : 0;
			} else {
				dept.ulFlag = 0;
			}
			dept.ulServerID = 0;
			dept.uwLevel = rs.getShort("oulevel");
			dept.hsPID.set(0, 0);
			dept.uwSeq = rs.getShort("ouorder");
			dept.uwDirty = rs.getShort("filetype");	
			dept.szNodeName = rs.getString("ouname");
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
		
		int rc = 0;
		
		try {
			while (rs.next()) {
				Dept dept = new Dept();
				rc = getLdapDept(rs,dept);
				// The same all-or-nothing rule applies here: any row failure empties depts and
				// stops the loop.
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

			// Type 6 reads the UCORG queries. Every other type reads the UCORG2 variants.
			if (6 == type) {
				// The code "0" selects the top-level query, which takes no parameter. Any other
				// code is bound as the parent OU code for a one-level lookup.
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
			
			pstmt = cn.prepareStatement(SQL_DS_GET_DOC_ADMIN_DEPT_LIST);
			// The same user ID fills both placeholders of the query.
			pstmt.setString(1, hsUserID.toOrgString());
			pstmt.setString(2, hsUserID.toOrgString());			
			
			rs = pstmt.executeQuery();
			
			while(rs.next()) {
				DeptFldrInfo info = new DeptFldrInfo();
				
				// Every returned department is tagged with sup ID 65537. sv_id is read through
				// DAOUtil.getInt.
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
	    // In single-server mode the lookup is skipped and 0 is returned without touching the
	    // database.
	    if(null != singleserver &&  "TRUE".equalsIgnoreCase(singleserver)){
	    	return 0;
	    }
		
		// Stays -1 when no row matches. Database and other failures are thrown as
		// TaskFailException instead of being returned.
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
	        
	        // The port query binds no parameter. When it returns a row, ":" and the port are
	        // appended to the IP. If no IP row was found, ret is null and this produces
	        // "null:port".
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
		// This uses a connection of its own and commits it here, so the ID is reserved
		// independently of the caller's tm transaction.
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
			// The counter row is updated before it is read, so the value fetched afterwards is the
			// one this call reserved. Anything other than exactly one updated row rolls back and
			// returns 3202.
			tm.execute(SQL_DS_UPDATE_GROUP_ID, param, recCnt);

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
					String szSvID = new DecimalFormat("00").format(nSvID);
					// The group ID is the two-digit local server ID followed by the last seven
					// digits of the sequence value minus one. For example, server 3 with a fetched
					// value of 1234568 gives nSeq 1234567, which formats as "001234567", trims to
					// "1234567", and becomes "031234567", that is 31234567.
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
		param.add(getApplication(group.uwNodeType));
		param.add(group.szNodeName);
		param.add(group.szGroupDesc);

		// The insert is queued on tm's transaction rather than executed here. Parameter order must
		// match the placeholders of SQL_DS_INSERT_GROUP.
		return tm.addTransaction(true, SQL_DS_INSERT_GROUP, param);
	}

	/**
	 * The reverse of the application prefixes read in getGroup. Node types outside 5 to 10 are
	 * stored with an empty application.
	 */
	private String getApplication(short nodeType) {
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

		// An ID of 0 means the group has none yet, so one is allocated first. Any other value is
		// inserted as given.
		if (group.hsID.ulID == 0) {
			rc = fetchAndIncGroupID(group);
			if (0 != rc)
				return rc;
		}
		
		rc = add_Group(tm, hsID, group);
		return rc;
	}
	
	public int modifyGroup(TManagerIF tm, HS_ID hsID, Group group) {
		ArrayList param = new ArrayList(5);
		param.add(group.hsOwnerID.toOrgString());
		param.add(getApplication(group.uwNodeType));
		param.add(group.szNodeName);
		param.add(group.szGroupDesc);
		// The group ID goes last, matching the WHERE placeholder of SQL_DS_UPDATE_GROUP.
		param.add(group.hsID.toOrgString());
		
		return tm.addTransaction(true, SQL_DS_UPDATE_GROUP, param);
	}

	public int deleteGroup(TManagerIF tm, HS_ID hsGrpID) {
		ArrayList param = new ArrayList(1);
		param.add(hsGrpID.toOrgString());

		// Both deletes are queued on tm, but only the result of the member delete is returned.
		tm.addTransaction(true, SQL_DS_DELETE_GROUP, param);
		
		param = new ArrayList(1);
		param.add(hsGrpID.toOrgString());
		return tm.addTransaction(true, SQL_DS_DELETE_GROUP_MEMBERS, param);
	}

	private int getGroup(short type, ResultSet rs, Group group) {
		int rc = 0;

		try {
			// Only the first character of application decides the type. Any prefix not listed
			// here, including "S", maps to node type 5.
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
			// Every group is marked as a receiving unit (flag 8) and given fixed parent 65537/101,
			// whatever the row holds.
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
				// On the first row that fails to map, the list is cleared and that row's code is
				// returned, so callers never get a partial list.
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
	
			// Groups owned by the admin ID (1,1) are loaded first for every non-admin caller. The
			// caller's own groups are appended to the same list below, so the list holds both
			// sets.
			if(!hsID.isAdminID()) {
				//원그룹에 대한 추가
				HS_ID hsAdminID = new HS_ID(1, 1);
					
				pstmt = cn.prepareStatement(SQL_DS_GET_GROUP_LIST(type));
				pstmt.setString(1, hsAdminID.toOrgString());
				rs = pstmt.executeQuery();
				rc = getGroups(type, rs, groups);
				rs.close();
				pstmt.close();
			}

			final String szDeptAdminGroupType = InitProperty.getProfileString("Sanction", "DeptAdminGroupType", "공개");
			
			if(hsID.isUserID()){
				if ("비공개".equals(szDeptAdminGroupType)) {
					
					// With the "비공개" setting only the user's own groups are read. Otherwise the
					// query also takes the user ID three times and the admin ID once.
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
					
				// Non-user IDs with the "비공개" setting add nothing beyond the admin groups already
				// loaded, and rs and pstmt stay null for the finally block.
				if ("비공개".equals(szDeptAdminGroupType)) {
					rs = null;
					pstmt = null;
					if(logger.isDebugEnabled()) logger.debug("[AnsiOrgFindDAO.getGroupList] szDeptAdminGroupType = 비공개(" + szDeptAdminGroupType + ") : hsID <> userid");
				} else {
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

}
