package com.hs.gw.org.dao;

import com.hs.frmwk.hnet.IntHolder;
import com.hs.frmwk.hnet.StringHolder;
import com.hs.gw.TaskFailException;
import com.hs.gw.common.HS_ID;
import com.hs.gw.common.InitProperty;
import com.hs.gw.common.dao.DAOFactory;
import com.hs.gw.common.dao.util.DAOUtil;
import com.hs.gw.common.log.EL;
import com.hs.gw.org.consts.DsConstants;
import com.hs.gw.org.info.Dept;
import com.hs.gw.org.info.Member;
import com.hs.gw.org.info.User;
import com.hs.gw.org.info.UserAuthInfo;
import com.hs.gw.org.info.UserInfo;
import com.hs.gw.service.tmanager.TManagerFactory;
import com.hs.gw.service.tmanager.TManagerIF;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class AnsiOrgFindDAO implements OrgFindDAOIF, DsConstants {

	public static String SQL_DS_GET_USER;

	public static String SQL_DS_GET_USER_BY_CODE;

	public static String SQL_DS_GET_POSITION_BY_USERID;

	public static String SQL_DS_GET_SANC_LEVEL_BY_USERID;

	public static String SQL_DS_GET_DAERISUBAL_USER;

	public static String SQL_DS_GET_SUBAL_USERS_BY_DEPTID;

	public static String SQL_DS_GET_BALSONG_USERS_BY_DEPTID;
	
	public static String SQL_DS_GET_USER_BY_DUTY;
	
	public static String SQL_DS_GET_USER_BY_DUTY_TYPE1;
	
	public static String SQL_DS_GET_USER_SANC_METHOD;

	public static String SQL_DS_GET_USER_APPR_INI;
	
	public static String SQL_DS_GET_USER_DEPTID;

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

		// The AUTH codes U1, B1, B2 and B3 are excluded in SQL, so they never reach the map.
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
					// A failed row fetch stops the loop. Entries merged before the failure stay in
					// the map, and the nonzero code is returned.
					if (rc != 0) {
						EL.DisplayErrorCode(rc, "fetchUSR_AUTH() is failed.", "[AnsiOrgFindDAO.getAllUserAuthList]");
						break;
					}

					// Rows that share a REL_ID are merged into one entry, with their AUTH values
					// joined by commas in row order. For example, two rows for the same REL_ID
					// with auths "A1" and "A2" give "A1,A2". Any value already in the caller's map
					// is extended, not replaced.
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
				// SQL errors are returned as 20000 plus the driver's error code. For example,
				// driver code 942 gives 22942.
				rc = 20000 + e.getErrorCode();
				EL.DisplayErrorCode(rc, "SQLException occurred.", "[AnsiOrgFindDAO.getAllUserAuthList]");
			} catch (Exception e) {
				rc = 2005;
				EL.DisplayErrorCode(rc, "Exception occurred.", "[AnsiOrgFindDAO.getAllUserAuthList]");
			} finally {
				tm.closeConnection(rs, pstmt);
			}
		} else {
			rc = 4002;
		}

		if (logger.isDebugEnabled()) {
			logger.debug("[AnsiOrgFindDAO.getAllUserAuthList] END, rc = " + rc);
		}
		return rc;
	}

	/**
	 * Reads the five columns in select order: USER_ID, AUTH, REL_ID, REL_COMMUNITY_ID, AUTH_NUM.
	 * Any change to the select list must keep this order.
	 */
	public int fetchUSR_AUTH(ResultSet rs, UserAuthInfo uai) {

		int rc = 0;

		try {
			int i = 1;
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

	/**
	 * Unlike the int-returning lookups, this throws instead of returning a code. A missing row or
	 * a nonzero code from the row reader gives TaskFailException 3101, and an SQL error gives
	 * 20000 plus the driver code.
	 */
	public User getUser(TManagerIF tm, HS_ID userId) {
		if (logger.isDebugEnabled())
			logger.debug("[AnsiOrgFindDAO.getUser] START, userId = " + userId);
		// This stays at 1204 when no row is found, so the check below fails and 3101 is thrown.
		int rc = 1204;

		ResultSet rs = null;
		User user = null;

		PreparedStatement pstmt = null;

		try {
			Connection cn = tm.getConnection();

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
		// Returns 1204 when no department in the group has the given abbreviation2.
		int rc = 1204;

		PreparedStatement stmt = null;
		ResultSet rs = null;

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
				// The member type and ulSupID are fixed constants here. Only ulID, the name and
				// the server come from the row, and only the first matching row is used.
				member.uwMemberType = 2048;
				member.hsMemberID.ulSupID = 65537;
				// DEPT_ID is read as a string and parsed. A non-numeric value throws
				// NumberFormatException, which the SQLException handler does not catch.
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
		// 1204 is returned when no row matches. Otherwise the code from getUserInfo is returned.
		int rc = 1204;

		ResultSet rs = null;
		PreparedStatement pstmt = null;

		try {
			Connection cn = tm.getConnection();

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
		// Returns 0 both when no row is found and when the query fails, so callers cannot tell
		// those cases apart from a stored 0.
		int nSancMethod = 0;

		ResultSet rs = null;
		PreparedStatement pstmt = null;

		try {
			Connection cn = tm.getConnection();

			pstmt = cn.prepareStatement(SQL_DS_GET_USER_SANC_METHOD);

			pstmt.setString(1, hsID.toOrgString());
			rs = pstmt.executeQuery();
			
			if (rs.next()) {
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
			OrgFindDAOIF orgDao = DAOFactory.getDAOFactory().getOrgFindDAO();

			// A user ID is first replaced in place by its parent ID from the user record, which
			// changes the caller's hsBaseID. If the user lookup fails, the original ID is used
			// unchanged.
			if (hsBaseID.isUserID()) {
				User user = new User();
				rc = orgDao.getUser(tm, hsBaseID, user);
				if (0 == rc)
					hsBaseID.set(user.hsPID);
			}

			rc = orgDao.getDeptList(tm, scope, flag, hsBaseID, depts);

			if (0 != rc) {
				logger.error("[AnsiOrgFindDAO.GetFlagDeptID]error" + " hsBaseID = " + hsBaseID + ", scope = " + scope
						+ ", flag = " + flag);
			}

		} catch (Exception e) {
			rc = 3000;
			logger.error("[AnsiOrgFindDAO.GetFlagDeptID]error", e);
		}

		// Only the first department returned is used. When none is found, even after an error, the
		// fallback is the base ID, or the user's parent ID if it was already substituted above.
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
			if (rs.next()) {
				value.setValue(rs.getString(1));
			} else {
				// 3202 means no row was found, and value is left untouched in that case.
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
			// The profile setting Sanction/nTypeofDuty picks which duty query runs. A value of 0
			// or unset picks SQL_DS_GET_USER_BY_DUTY, and any other value picks the TYPE1 query.
			pstmt = tm.getPreparedStatement(InitProperty.getProfileInt("Sanction", "nTypeofDuty", 0) == 0
					? SQL_DS_GET_USER_BY_DUTY
					: SQL_DS_GET_USER_BY_DUTY_TYPE1);
			
			if (null == pstmt) {
				logger.error("[AnsiOrgFindDAO.getUserByDutyID]getPreparedStatement() Fail ");
				return 3000;
			}

			pstmt.setString(1, hsID.toOrgString());
			rs = pstmt.executeQuery();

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
        	// The key is bound with toString(), while the other lookups bind toOrgString().
        	pstmt.setString(1, hsSignerID.toString());
			rs = pstmt.executeQuery();
             
            if (rs.next()) {
            	szDeptID = rs.getString(1);
            } else {
            	// A missing row and an SQL error both return null. The finally block still closes
            	// the statement and logs before the return.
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
				// emp_code must match exactly one user. A second row gives 3403, even though user
				// has already been filled from the first row.
				if(rs.next()) {
					rc = 3403;
					EL.DisplayErrorCode(
							rc,
							"Duplicate key error. emp_coe : " + emp_code,
							"[AnsiOrgFindDAO.getUserByCode]");
				} else
					rc = 0;
			} else{
				// No match gives 3202 and leaves user unfilled.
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
			// If the statement cannot be prepared, this returns 0 and leaves position unset.
			if (pstmt == null)
				return rc;
			pstmt.setString(1, userID.toOrgString());
			rs = pstmt.executeQuery();

			if (rs.next()) {
				// The column is parsed from a string. A null or non-numeric value throws
				// NumberFormatException, which is not caught here.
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
			// As in getPosition, a failed prepare returns 0 and leaves level unchanged.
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
			// Every row is appended to the caller's list without clearing it first, so existing
			// entries are kept.
			pstmt = tm.getPreparedStatement("SELECT SV_ID FROM SV_LIST");
			rs = pstmt.executeQuery();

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
}
