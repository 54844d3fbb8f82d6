/*
 * Changes three form lookups inherited from AnsiFormDAO so that the selected group name, form name
 * and description are wrapped in TRIM. Each override prepares its query on a connection from tm,
 * passes the result set to the inherited fetchFormInfo, and releases the result set and statement
 * in a finally block. Any non-zero code from fetchFormInfo is reported as 5, and an SQLException
 * as 20000 plus the driver code.
 */
package com.hs.gw.form.dao;

import com.hs.gw.common.HS_ID;
import com.hs.gw.common.log.EL;
import com.hs.gw.form.info.FormInfo;
import com.hs.gw.service.fldr.bizproc.FldrMngUtil;
import com.hs.gw.service.tmanager.TManagerIF;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;

public class InformixFormDAO extends AnsiFormDAO {

	public InformixFormDAO() {
		super();
	}

	public int getFormInfo(TManagerIF tm, HS_ID hsFormID, FormInfo formInfo) {

		int rc = 0;
		StringBuffer sbSql = new StringBuffer(200);

		// TRIM strips leading and trailing blanks from the three text columns, and the alias after
		// each TRIM keeps the original column name for fetchFormInfo.
		sbSql.append("select FORMID,VERSION,TRIM(GROUPNAME) GROUPNAME,TRIM(FORMNAME) FORMNAME,TRIM(DESCRIPTION) DESCRIPTION,DEPTID,TYPE1,TYPE2,TYPE3,TYPE4,").append(
				"ENFORCEFORMID,ACCEPTFORMID,AUDITFORMID,AGREEFORMID,DISPLAYORDER").append("  from APPRFORM a").append(" where a.FORMID =? order by DISPLAYORDER ");

		Connection cn = null;
		PreparedStatement stmt = null;
		ResultSet rs = null;

		try {
			cn = tm.getConnection();
			stmt = cn.prepareStatement(sbSql.toString());
			stmt.setString(1, hsFormID.toString());
			rs = stmt.executeQuery();

			rc = this.fetchFormInfo(rs, formInfo);

			// Any non-zero code from fetchFormInfo, whatever its value, is replaced by 5, so
			// callers cannot tell its causes apart.
			if (rc != 0) {
				rc = 5;
			}
		}
		catch (SQLException e) {
			// Only SQLException is caught; runtime exceptions such as one from a null hsFormID
			// leave the method after the finally block runs.
			rc = 20000 + e.getErrorCode();
			EL.DisplayErrorCode(rc, new StringBuffer(100).append("SQLException occurred. hsFormID = ").append(hsFormID).toString(), "[AnsiFormDAO.getFormInfo(3)]", e);
		}
		finally {
			tm.closeConnection(rs, stmt);
		}

		return rc;
	}

	public int getFormInfo(TManagerIF tm, String szFormName, String szGroupName, FormInfo formInfo) {

		int rc = 0;
		StringBuffer sbSql = new StringBuffer(200);

		// TRIM applies only to the selected columns; the WHERE clause compares the stored FORMNAME
		// and GROUPNAME with the bind values exactly as given.
		sbSql.append("select FORMID,VERSION,TRIM(GROUPNAME) GROUPNAME,TRIM(FORMNAME) FORMNAME,TRIM(DESCRIPTION) DESCRIPTION,DEPTID,TYPE1,TYPE2,TYPE3,TYPE4,").append(
				"ENFORCEFORMID,ACCEPTFORMID,AUDITFORMID,AGREEFORMID,DISPLAYORDER").append("  from APPRFORM a").append(" where a.FORMNAME=? and a.GROUPNAME=? order by DISPLAYORDER ");

		Connection cn = null;
		PreparedStatement stmt = null;
		ResultSet rs = null;

		try {
			cn = tm.getConnection();
			stmt = cn.prepareStatement(sbSql.toString());
			stmt.setString(1, szFormName);
			stmt.setString(2, szGroupName);
			rs = stmt.executeQuery();
			rc = this.fetchFormInfo(rs, formInfo);

			if (rc != 0) {
				rc = 5;
			}
		}
		catch (SQLException e) {
			rc = 20000 + e.getErrorCode();
			EL.DisplayErrorCode(rc, new StringBuffer(100).append("SQLException occurred. szFormName = ").append(szFormName).toString(), "[AnsiFormDAO.getFormInfo(4)]", e);
		}
		finally {
			tm.closeConnection(rs, stmt);
		}

		return rc;
	}

	public int getFormList(TManagerIF tm, HS_ID hsFldrID, ArrayList afmi) {
		int rc = 0;
		StringBuffer sbSql = new StringBuffer(200);

		// Joins APPRFORM with the folder-member table named by FldrMngUtil.getFldrmbrTableName(0,
		// 0) and keeps forms whose FORMID is a member of the given folder, ordered by
		// DISPLAYORDER.
		sbSql.append("select FORMID,VERSION,TRIM(GROUPNAME) GROUPNAME,TRIM(FORMNAME) FORMNAME,TRIM(DESCRIPTION) DESCRIPTION,DEPTID,TYPE1,TYPE2,TYPE3,TYPE4,").append(
				"ENFORCEFORMID,ACCEPTFORMID,AUDITFORMID,AGREEFORMID,DISPLAYORDER").append("  from APPRFORM a,").append(FldrMngUtil.getFldrmbrTableName(0, 0)).append(" b").append(
				" where a.FORMID = b.FLDRMBRID and b.FLDRID=? order by a.DISPLAYORDER");

		Connection cn = null;
		PreparedStatement stmt = null;
		ResultSet rs = null;

		try {
			cn = tm.getConnection();
			stmt = cn.prepareStatement(sbSql.toString());
			stmt.setString(1, hsFldrID.toString());
			rs = stmt.executeQuery();

			// Passes afmi to the fetchFormInfo overload that takes a list; a non-zero result
			// becomes 5, as in the single-form lookups.
			rc = this.fetchFormInfo(rs, afmi);

			if (rc != 0) {
				rc = 5;
			}
		}
		catch (SQLException e) {
			rc = 20000 + e.getErrorCode();
			EL.DisplayErrorCode(rc, new StringBuffer(100).append("SQLException occurred. hsFldrID = ").append(hsFldrID).toString(), "[AnsiFormDAO.getFormList(3)]", e);
		}
		finally {
			tm.closeConnection(rs, stmt);
		}

		return rc;
	}
}
