/*
 * Overrides two organization lookups with Oracle SQL that uses (+) outer joins. getUser reads one
 * usr_global row joined to pos and rank and maps it through the superclass's getUser(ResultSet,
 * User), turning every failure into TaskFailException. getAbsenceInfo reads a user's absence and
 * substitute data and maps it through getAbsenceInfo(tm, rs, absinfo), reporting failure as a
 * return code instead. Both work on the caller's tm and end with tm.closeConnection(rs,
 * statement).
 */
package com.hs.gw.org.dao;

import com.hs.gw.TaskFailException;
import com.hs.gw.appr.info.AbsenceInfo;
import com.hs.gw.common.HS_ID;
import com.hs.gw.org.info.User;
import com.hs.gw.service.tmanager.TManagerIF;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

public class OracleOrgFindDAO extends AnsiOrgFindDAO {
	/**
	 * Rank is outer-joined, so a user without a matching rank row is still found. Position is an
	 * inner join, so a user whose pos_id has no pos row is not found. Rows with status 4 are
	 * excluded.
	 */
	public static String SQL_DS_GET_USER 
	= "SELECT u.user_id,u.sv_id,u.audit_f,u.log_make_f,u.in_controller_f,u.out_controller_f,u.signer_f,u.report_control_f,u.law_control_f,u.abs_f,u.alias,u.name,u.emp_code,u.sec_level,u.dept_name,u.dept_id,u.seq,u.pos_id,p.pos_name,u.duty_name,p.sanc_level, r.rank_name,u.compliance_f "
	+" FROM usr_global u, pos p, rank r "
	+" WHERE u.rank_id = r.rank_id(+) AND u.pos_id=p.pos_id AND u.user_id=? AND u.status <> 4";
	
	/**
	 * User 정보 조회
	 */
	public User getUser(TManagerIF tm, HS_ID userId) {

		if (logger.isDebugEnabled()) {
			logger.debug(new StringBuffer()
				.append("[OracleOrgFindDAO.getUser] START. userId:")
				.append(userId)
				.toString()
			);
		}
		
		// 1204 remains only when no row matched; user is then null and 3101 is thrown below.
		int rc=1204;
		ResultSet rs = null;
		User user = null;
		PreparedStatement pstmt=null;
		try
		{
			Connection cn = tm.getConnection();
			pstmt = cn.prepareStatement(SQL_DS_GET_USER);
			pstmt.setString(1,userId.toOrgString());
			rs = pstmt.executeQuery();
			if(rs.next()){
				user = new User();
				rc=getUser(rs,user);
			}
		}
		catch(SQLException se)
		{
			logger.error("Error ", se);
			// The driver's error code is offset by 20000; for example, error code 942 becomes
			// 22942.
			throw new TaskFailException(20000+se.getErrorCode(), se);
		} finally {
			tm.closeConnection(rs, pstmt);
		}

		// Either no row or a nonzero mapping code ends in 3101, so callers get a User or an
		// exception, never null.
		if (0!=rc || null==user) {
			throw new TaskFailException(3101);
		}

		if (logger.isDebugEnabled()) {
			logger.debug(new StringBuffer()
				.append("[OracleOrgFindDAO.getUser] END, rc = ")
				.append(rc)
				.append(", username = ")
				.append(user.szNodeName)
				.toString()
			);
		}
		return user;
	}

	/**
	 * 대결권자 정보를 구함
	 */
	public int getAbsenceInfo(TManagerIF tm, HS_ID hsUserID, AbsenceInfo absinfo) {
		// Stays 0 when no row matches, so an unknown user looks like success with absinfo left as
		// passed in.
		int rc = 0;
		PreparedStatement psmt = null;
		ResultSet rs = null;

		// ABS_TYPE and NOT_SANC are outer-joined, so a user with no absence row is still found.
		String sql = "select b.USER_ID,b.NAME,b.ABS_F,b.SANC_ALT_RECV,b.SV_ID, a.ABS_SDATE,a.ABS_EDATE,rtrim(a.NOT_SANC_ID),a.ALT_SANC_USER_ID,b.SANC_ALT_RECV2, p.POS_NAME, c.REASON   "+
					  "from ABS_TYPE a, USR_GLOBAL b, POS p, NOT_SANC c " +
					  "where a.USER_ID(+) = b.USER_ID and b.pos_id=p.pos_id "+ 
					  "and a.not_sanc_id = c.not_sanc_id(+) "+
					  "and b.USER_ID = ?" ;
		// A null statement from tm is treated as a connection failure and reported as 3000.
		if ((psmt = tm.getPreparedStatement(sql)) != null) {
			try {
				psmt.setString(1, hsUserID.toOrgString());
				rs = psmt.executeQuery();
				if (rs.next()) {
					rc=getAbsenceInfo(tm, rs, absinfo);
				}
			}
			catch (SQLException ex) {
				logger.error(new StringBuffer().append(sql).append(':').append(hsUserID.toOrgString()).toString());
				logger.error("[OracleOrgFindDAO] getAbsenceInfo error : ", ex);
				// Uses the same 20000 offset as getUser, but returns it rather than throwing.
				rc = 20000 + ex.getErrorCode();
				ex.printStackTrace();
			} finally { tm.closeConnection(rs, psmt); }
		}
		else {
			logger.error("[OracleOrgFindDAO] getAbsenceInfo : tm.openConnection() Fail ");
			rc = 3000;
		}

		return rc;
	}
}
