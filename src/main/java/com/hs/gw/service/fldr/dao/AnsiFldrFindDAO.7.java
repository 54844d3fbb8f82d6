package com.hs.gw.service.fldr.dao;

import com.hs.frmwk.hnet.BooleanHolder;
import com.hs.frmwk.hnet.IntHolder;
import com.hs.gw.common.HS_ID;
import com.hs.gw.common.dao.util.DAOUtil;
import com.hs.gw.service.fldr.consts.FldrAuthConst;
import com.hs.gw.service.fldr.consts.FldrConst;
import com.hs.gw.service.fldr.info.AuthData;
import com.hs.gw.service.fldr.info.FldrAuthInfo;
import com.hs.gw.service.fldr.info.FldrInfo;
import com.hs.gw.service.fldr.info.TreeInfo;
import com.hs.gw.service.fldr.info.TreeNodeInfo;
import com.hs.gw.service.fldr.info.UserNameInfo;
import com.hs.gw.service.tmanager.TManagerIF;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

public class AnsiFldrFindDAO implements FldrFindDAOIF, FldrConst, FldrAuthConst {
	public static boolean useinternaldept = false;
	public static String szSQLIsTerminalAuth;
	public static StringBuffer sbSQLGetShareUsers;
	public static StringBuffer sbSQLGetShareInternalUsers;
	public static StringBuffer sbSQLGetShareDepts;
	public static StringBuffer sbSQLGetShareInternalDepts;

	public int getMaxParDepthWithSameAuth(HS_ID hsViewUserID, FldrAuthInfo fai, IntHolder nMaxDepth, TManagerIF tm) {
		int rc = 0;
		PreparedStatement stmt = null;
		ResultSet rs = null;
		StringBuffer sbSql = new StringBuffer();
		ArrayList parm = new ArrayList();

		sbSql
				.append(" select /*+ index(fo XPKFLDROFFSPRS) */ max(f.FLDRDEPTH) ")
				.append("   from FLDROFFSPRS fo, FLDRAUTH fa, FOLDER f ")
				.append("  where fo.FLDRID = ? ")
				.append("        and fo.USERID = ? ")
				.append("\t\t and fo.FLDRID <> fo.PARFLDRID ")
				.append("\t\t and fo.PARFLDRID = fa.FLDRID ")
				.append("\t\t and fa.AUTHPERSON" + DAOUtil.getConcatSql()
						+ "'' = ? ")
				.append(
						"\t\t and fa.AUTHUNIT" + DAOUtil.getConcatSql()
								+ "''= ? ").append(
						"\t\t and fa.GRANTER <> " + '3')
				.append("        and f.FLDRID = fo.PARFLDRID ");
		// The bind order must follow the placeholders: folder, viewing user, auth person, auth
		// unit.
		parm.add(fai.hsFldrID.toString());
		parm.add(hsViewUserID.toString());
		parm.add(fai.hsAuthPerson.toString());
		// cAuthUnit is bound as a one-character string to match the text comparison on AUTHUNIT.
		parm.add(new Character((char) fai.cAuthUnit).toString());

		if ((stmt = tm.getPreparedStatement(sbSql.toString())) == null) {
			logger
					.error("[FLDR] (getMaxParDepthWithSameAuth) getPreparedStatement() Fail ");
			return 3000;
		}

		try {
			DAOUtil.set(stmt,parm);
			rs = stmt.executeQuery();
			// max() over no rows yields a single row holding null, so nMaxDepth is set to whatever
			// DAOUtil.getInt gives for null rather than being left unchanged.
			if (rs.next()) {
				nMaxDepth.setValue(DAOUtil.getInt(rs, 1));
			}
		}
		catch (SQLException e) {
			logger
					.error("[FLDR] (getMaxParDepthWithSameAuth) SQLException("
							+ e.getErrorCode() + "," + e.getMessage() + ")");
			// SQL errors come back as 20000 plus the driver error code, keeping them apart from
			// the 3000-range codes. For example, error 942 returns 20942.
			return 20000 + e.getErrorCode();
		}
		finally {
			tm.closeConnection(rs, stmt);
		}
		return rc;
	}

	public int isTerminalAuth(HS_ID hsViewUserID, FldrAuthInfo fai,
			TManagerIF tm) {
		int rc = 0;
		PreparedStatement stmt = null;
		ResultSet rs = null;
		String sbSql = szSQLIsTerminalAuth;
		ArrayList parm = new ArrayList();

		parm.add(fai.hsFldrID.toString());
		parm.add(hsViewUserID.toString());
		parm.add(fai.hsAuthPerson.toString());
		parm.add(new Character((char) fai.cAuthUnit).toString());

		if ((stmt = tm.getPreparedStatement(sbSql.toString())) == null) {
			logger
					.error("[FLDR] (isTerminalAuth) getPreparedStatement() Fail ");
			return 3000;
		}

		try {
			DAOUtil.set(stmt,parm);
			rs = stmt.executeQuery();
			// Only the existence of a row matters. A row gives 7142, no row gives 7141, and
			// neither is 0, so callers must test for these codes instead of success.
			if (rs.next()) {
				rc = 7142;
			} else {
				rc = 7141;
			}
		}
		catch (SQLException e) {
			logger.error("[FLDR] (isTerminalAuth) SQLException("
					+ e.getErrorCode() + "," + e.getMessage() + ")");
			return 20000 + e.getErrorCode();
		}
		finally {
			// for debug
			DAOUtil.dumpSQL(logger,"isTerminalAuth",sbSql.toString(),parm);
			tm.closeConnection(rs, stmt);
		}
		return rc;
	}

	public int setSQLForGetShareFldrOwner(HS_ID hsUserID, HS_ID hsDeptID,
			int nApplType, int nOwnerType,
			StringBuffer sbSql, ArrayList parm) {
		int rc = 0;

		if (nOwnerType == 51) {
			if (!useinternaldept) {
				sbSql.append(sbSQLGetShareUsers.toString());
			} else {
				sbSql.append(sbSQLGetShareInternalUsers.toString());
				// substring(11) drops the first 11 characters of the department ID, and the
				// internal queries take that value as an extra leading parameter. The ID must be
				// at least 11 characters long or this throws.
				parm.add(hsDeptID.toString().substring(11));
			}
		} else if (nOwnerType == 50) {
			if (!useinternaldept) {
				sbSql.append(sbSQLGetShareDepts.toString());
			} else {
				sbSql.append(sbSQLGetShareInternalDepts.toString());
				parm.add(hsDeptID.toString().substring(11));
			}
		} else {
			logger.error("[FLDR] (setSQLForGetShareFldrOwner) Unknown OwnerType("
					+ nOwnerType + ")");
			return 3000;
		}

		// This parameter sequence is shared by the user and department queries and must match
		// their placeholder order. The user and department appear twice, with the literal '1'
		// between them.
		parm.add(hsUserID.toString());
		parm.add(hsDeptID.toString());
		parm.add(new Character('1').toString());
		parm.add(hsUserID.toString());
		parm.add(hsDeptID.toString());
		// An application type of 1 adds no filter, so all application types are included.
		if (nApplType != 1) {
			sbSql.append(" and f.APPLTYPE = ? ");
			parm.add(new Integer(nApplType));
		}

		// The GROUP BY clause must come after the optional APPLTYPE condition, since both are
		// appended to the same WHERE text.
		if (nOwnerType == 51) {
			sbSql
					.append(" group by f.OWNERID, ug.NAME, ug.DEPT_ID, ug.DEPT_NAME ");
		} else if (nOwnerType == 50) {
			sbSql.append(" group by f.OWNERID, dg.DEPT_NAME ");
		}
		return rc;
	}

	public int getShareFldrOwnerByType(HS_ID hsUserID, HS_ID hsDeptID,
			int nApplType, int nOwnerType, // OwnerType
			ArrayList auni, TManagerIF tm) {
		int rc = 0;
		PreparedStatement stmt = null;
		ResultSet rs = null;
		StringBuffer sbSql = new StringBuffer();
		ArrayList parm = new ArrayList();

		if ((rc = setSQLForGetShareFldrOwner(hsUserID, hsDeptID, nApplType,
				nOwnerType, sbSql, parm)) != 0) {
			logger.error("[FLDR] (getShareFldrOwnerByType) setSQL Fail");
			return rc;
		}
		if ((stmt = tm.getPreparedStatement(sbSql.toString())) == null) {
			logger
					.error("[FLDR] (getShareFldrOwnerByType) getPreparedStatement() Fail ");
			return 3000;
		}

		try {
			DAOUtil.set(stmt,parm);

			rs = stmt.executeQuery();
			if ((rc = fetchMultiRowUserNameInfo(rs, auni)) != 0) {
				logger
						.error("[FLDR] (getShareUsers) fetchMultiRowUserNameInfo Fail");
			}
		}
		catch (SQLException e) {
			logger.error("[FLDR] (isEmptyFldr) SQLException(" + e.getErrorCode()
					+ "," + e.getMessage() + ")");
			return 20000 + e.getErrorCode();
		}
		finally {
			DAOUtil.dumpSQL(logger,"getShareFldrOwnerByType",sbSql.toString(),parm);
			tm.closeConnection(rs, stmt);
		}
		return rc;
	}

	public int getDeptIDs(List aDeptIDs, int nSvrID, TManagerIF tm) {
		int rc = 0;
		PreparedStatement stmt = null;
		ResultSet rs = null;

		// The 11-character literal is put in front of dept_id so each row can be read as a full
		// HS_ID.
		String szSql = " select '00000655370'"
				+ DAOUtil.getConcatSql()
				+ "dept_id from dept_global where sv_id = ? ";
		if ((stmt = tm.getPreparedStatement(szSql)) == null) {
			logger.error("[FLDR] (getDeptIDs) getPreparedStatement() Fail ");
			return 3000;
		}

		try {
			stmt.setInt(1, nSvrID);
			rs = stmt.executeQuery();
			HS_ID hsDeptID = null;
			while (rs.next()) {
				// A new HS_ID is made for each row so that every list entry is a separate object.
				hsDeptID = new HS_ID();
				hsDeptID = DAOUtil.getHS_ID(rs, 1, hsDeptID);
				aDeptIDs.add(hsDeptID);
			}
		}
		catch (SQLException e) {
			logger.error("[FLDR] (getDeptIDs) SQLException(" + e.getErrorCode()
					+ "," + e.getMessage() + ")");
			return 20000 + e.getErrorCode();
		}
		finally {
			DAOUtil.dumpSQL(logger,"getDeptIDs",szSql,null);
			tm.closeConnection(rs, stmt);
		}
		return rc;
	}

	public int getUserIDs(List aUserIDs, int nSvrID, TManagerIF tm) {
		int rc = 0;
		PreparedStatement stmt = null;
		ResultSet rs = null;

		// The 11-character literal is put in front of user_id so each row can be read as a full
		// HS_ID.
		String szSql = " select '00000000010'"
				+ DAOUtil.getConcatSql()
				+ "user_id from usr_global where sv_id = ? ";
		if ((stmt = tm.getPreparedStatement(szSql)) == null) {
			logger.error("[FLDR] (getUserIDs) getPreparedStatement() Fail ");
			return 3000;
		}

		try {
			stmt.setInt(1, nSvrID);
			rs = stmt.executeQuery();
			HS_ID hsUserID = null;
			while (rs.next()) {
				hsUserID = new HS_ID();
				hsUserID = DAOUtil.getHS_ID(rs, 1, hsUserID);
				aUserIDs.add(hsUserID);
			}
		}
		catch (SQLException e) {
			logger.error("[FLDR] (getUserIDs) SQLException(" + e.getErrorCode()
					+ "," + e.getMessage() + ")");
			return 20000 + e.getErrorCode();
		}
		finally {
			DAOUtil.dumpSQL(logger,"getUserIDs",szSql,null);
			tm.closeConnection(rs, stmt);
		}
		return rc;
	}

	private static boolean isExcludedAppl(int nApplID, ArrayList aExcludeAppl) {
		for (int i = 0; i < aExcludeAppl.size(); i++) {
			// Every element of aExcludeAppl must be an Integer, or the cast throws
			// ClassCastException. An empty list excludes nothing.
			if (nApplID == ((Integer) aExcludeAppl.get(i)).intValue()) {
				if (logger.isDebugEnabled())
					logger.debug("[FLDR] (isExcludeAppl) Exclude ApplID:("
							+ ((Integer) aExcludeAppl.get(i)).intValue() + ")");
				return true;
			} else {
				if (logger.isDebugEnabled()) {
				}
			}
		}
		return false;
	}

	/**
	 * Expects rs already positioned on a row. It may advance the cursor, so callers must read the
	 * row it leaves, not the one they passed in.
	 */
	public static int filterTree(ResultSet rs, TreeInfo ti,
			BooleanHolder bhMoreRow) {
		int rc = 0;
		boolean bExclude = false;

		bhMoreRow.setValue(true);
		// Repeats while the current row was excluded and rows remain, because the row reached
		// after skipping a subtree may itself be excluded. On return the cursor rests on the first
		// kept row, or bhMoreRow is false.
		do {
			bExclude = false;
			try {
				if ((DAOUtil.getByte(rs, "FLDRVIEW") == 50)
						|| isExcludedAppl(
								DAOUtil.getInt(rs, "APPLID"),
								ti.aExcludeAppl)) {
					bExclude = true;
				}

				if (bExclude) {
					// TreeNode Skip: advance past the excluded node and its deeper descendants
					short uwDepth = DAOUtil.getShort(rs, "FLDRDEPTH");
					do {
						bhMoreRow.setValue(rs.next());
					}
					// Stops at the first row whose FLDRDEPTH is not greater than the excluded
					// node's depth, so the loop only skips a contiguous subtree. This needs rows
					// in depth-first order; a parent at depth 2 with children at 3 and 4 is
					// skipped up to the next row at depth 2 or less.
					while (bhMoreRow.getValue()
							&& uwDepth < DAOUtil.getShort(rs,
									"FLDRDEPTH"));
				}
			}
			catch (SQLException e) {
				logger.error("[FLDR] (filterTree) SQLException("
						+ e.getErrorCode() + "," + e.getMessage() + ")");
				return 20000 + e.getErrorCode();
			}
		}
		while (bExclude && bhMoreRow.getValue());

		return rc;
	}

	private static int fetchMultiRowFldrInfo(ResultSet rs, ArrayList afi) {
		int rc = 0;
		IntHolder idx = new IntHolder();

		if (afi == null) {
			logger.error("[FLDR] (fetchMultiRowFldrInfo) aFldrInfo is null");
			return 3000;
		}

		try {
			while (rs.next()) {
				// Column indexes restart for every row because the FOLDER and FLDRSTRUCTURE
				// readers advance idx through the row.
				idx.setValue(0);
				FldrInfo fi = new FldrInfo();
				rc = fetchFOLDER(rs, fi, idx);
				if (rc != 0) {
					logger
							.error("[FLDR] (fetchMultiRowFldrInfo) fetchFldrInfo Fail");
					return rc;
				}

				rc = fetchFLDRSTRUCTURE(rs, fi.fldrStrInfo, idx);
				if (rc != 0) {
					logger
							.error("[FLDR] (fetchMultiRowFldrInfo) fetchFldrInfo Fail");
					return rc;
				}

				afi.add(fi);
			}
		}
		catch (SQLException e) {
			logger.error("[FLDR] (fetchMultiRowFldrInfo) SQLException("
					+ e.getErrorCode() + "," + e.getMessage() + ")");
			return 20000 + e.getErrorCode();
		}

		return rc;
	}

	private static int fetchMultiRowFLDRAUTH(ResultSet rs, ArrayList afai) {
		return fetchMultiRowFLDRAUTH(rs, afai, false);
	}

	private static int fetchMultiRowFLDRAUTH(ResultSet rs, ArrayList afai,
			boolean bKeyOnly) {
		int rc = 0;
		IntHolder idx = new IntHolder();

		if (afai == null) {
			logger
					.error("[FLDR] fetchMultiRowFldrAuthInfo : aFldrAuthInfo is null");
			return 3000;
		}

		try {
			while (rs.next()) {
				// idx is reset per row because fetchFLDRAUTH advances it through the row's
				// columns.
				idx.setValue(0);
				FldrAuthInfo fai = new FldrAuthInfo();
				rc = fetchFLDRAUTH(rs, fai, bKeyOnly, idx);
				if (rc != 0) {
					logger.error("[FLDR] fetchFLDRAUTH Fail");
					return rc;
				}

				afai.add(fai);
			}
		}
		catch (SQLException e) {
			logger.error("[FLDR] (fetchMultiRowFLDRAUTH) SQLException("
					+ e.getErrorCode() + "," + e.getMessage() + ")");
			return 20000 + e.getErrorCode();
		}
		return rc;
	}

	private static int fetchMultiRowUserNameInfo(ResultSet rs, ArrayList auni) {
		int rc = 0;
		IntHolder idx = new IntHolder();

		if (auni == null) {
			logger
					.error("[FLDR] (fetchMultiRowUserNameInfo) aUserNameInfo is null");
			return 3000;
		}

		try {
			while (rs.next()) {
				// idx is reset per row because fetchUserNameInfo advances it through the row's
				// columns.
				idx.setValue(0);
				UserNameInfo uni = new UserNameInfo();
				rc = fetchUserNameInfo(rs, uni, idx);
				if (rc != 0) {
					logger
							.error("[FLDR] (fetchMultiRowUserNameInfo) fetchUserNameInfo Fail");
					return rc;
				}

				auni.add(uni);
			}
		}
		catch (SQLException e) {
			logger.error("[FLDR] (fetchMultiRowUserNameInfo) SQLException("
					+ e.getErrorCode() + "," + e.getMessage() + ")");
			return 20000 + e.getErrorCode();
		}
		return rc;
	}

	private static int fetchMultiRowAuthData(ResultSet rs, ArrayList aad) {
		int rc = 0;
		IntHolder idx = new IntHolder();

		if (aad == null) {
			logger.error("[FLDR] (fetchMultiRowAuthData) aAuthData is null");
			return 3000;
		}

		try {
			while (rs.next()) {
				// idx is reset per row because fetchAuthData advances it through the row's
				// columns.
				idx.setValue(0);
				AuthData ad = new AuthData();
				rc = fetchAuthData(rs, ad, idx);
				if (rc != 0) {
					logger
							.error("[FLDR] (fetchMultiRowAuthData) fetchAuthData Fail");
					return rc;
				}

				aad.add(ad);
			}
		}
		catch (SQLException e) {
			logger.error("[FLDR] (fetchMultiRowAuthData) SQLException("
					+ e.getErrorCode() + "," + e.getMessage() + ")");
			return 20000 + e.getErrorCode();
		}
		return rc;
	}

	private static int fetchFldrTree(ResultSet rs, TreeInfo ti) {
		int rc = 0;
		BooleanHolder bhMoreRow = new BooleanHolder();

		try {
			while (rs.next()) {
				bhMoreRow.setValue(true);

				TreeNodeInfo tni = new TreeNodeInfo();

				// filterTree can move the cursor forward. The next rs.next() of this while loop
				// then advances past the kept row, so fetchTreeNode must read that row before the
				// loop continues.
				rc = filterTree(rs, ti, bhMoreRow);
				if (rc != 0) {
					logger.error("[FLDR] (fetchFldrTree) filterTree Fail");
					return rc;
				}
				// False means the excluded subtree ran to the end of the result set, so there is
				// no row left to turn into a node.
				if (bhMoreRow.getValue()) {
					rc = fetchTreeNode(rs, tni);
					if (rc != 0) {
						logger.error("[FLDR] (fetchFldrTree) fetchTreeNode Fail");
						return rc;
					}

					ti.aTreeNode.add(tni);
				}
			}
		}
		catch (SQLException e) {
			logger.error("[FLDR] (fetchFldrTree) SQLException("
					+ e.getErrorCode() + "," + e.getMessage() + ")");
			return 20000 + e.getErrorCode();
		}
		return rc;
	}

	private static int fetchAuthList(ResultSet rs, int nAuthListType,
			ArrayList aAuth) {
		// Type 1 fills aAuth with FldrAuthInfo and type 2 with AuthData, so the list's element
		// type depends on this value.
		switch (nAuthListType) {
		case 1:
			return fetchMultiRowFLDRAUTH(rs, aAuth);
		case 2:
			return fetchMultiRowAuthData(rs, aAuth);
		default:
			logger.error("[FLDR] (fetchAuthList) Unknown AuthListType("
					+ nAuthListType + ")");
			return 3000;
		}
	}

	private static int fetchTreeNode(ResultSet rs, TreeNodeInfo tni) {
		int rc = 0;
		if (tni == null) {
			logger.error("[FLDR] fetchTreeNode : TreeNodeInfo is null");
			return 3000;
		}

		IntHolder idx = new IntHolder(0);
		rc = fetchFOLDER(rs, tni.fldrInfo, idx);
		if (rc != 0) {
			logger.error("[FLDR] fetchFOLDER Fail");
			return rc;
		}
		rc = fetchFLDRAUTH(rs, tni.fldrAuthInfo, idx);
		if (rc != 0) {
			logger.error("[FLDR] fetchFLDRAUTH Fail");
			return rc;
		}

		try {
			// These four columns follow the FOLDER and FLDRAUTH columns in select order. idx
			// carries the position across the helpers, so the column order of the query must match
			// this read order.
			DAOUtil.getHS_ID(rs, idx.inc(), tni.hsViewParID);
			tni.uwViewDepth = DAOUtil.getShort(rs, idx.inc());
			tni.ulViewSibSeq = DAOUtil.getInt(rs, idx.inc());
			tni.szRemark = DAOUtil.getString(rs, idx.inc());
		}
		catch (SQLException e) {
			logger.error("[FLDR] (fetchTreeNode) SQLException("
					+ e.getErrorCode() + "," + e.getMessage() + ")", e);
			return 20000 + e.getErrorCode();
		}
		return rc;
	}

	private static int fetchFldrInfo(ResultSet rs, FldrInfo fi) {
		int rc = 0;

		if (fi == null) {
			logger.error("[FLDR] (fetchFldrInfo) fldrInfo is null");
			return 3000;
		}

		try {
			// Reads only the first row; any further rows are ignored. An empty result returns 3202
			// rather than a zeroed FldrInfo.
			if (!rs.next()) {
				logger.error("[FLDR] (fetchFldrInfo) No Data Found");
				return 3202;
			}
		}
		catch (SQLException e) {
			logger.error("[FLDR] (fetchFldrInfo) SQLException("
					+ e.getErrorCode() + "," + e.getMessage() + ")");
			return 20000 + e.getErrorCode();
		}

		IntHolder idx = new IntHolder(0);
		rc = fetchFOLDER(rs, fi, idx);
		if (rc != 0) {
			logger.error("[FLDR] fetchFOLDER Fail");
			return rc;
		}
		rc = fetchFLDRSTRUCTURE(rs, fi.fldrStrInfo, idx);
		if (rc != 0) {
			logger.error("[FLDR] fetchFLDRSTRUCTURE Fail");
			return rc;
		}
		return 0;
	}

	private static int fetchPrevAndNextInfo(ResultSet rs, HS_ID hsPrevFldrID,
			IntHolder ulPrevSibSeq, HS_ID hsNextFldrID,
			IntHolder ulNextSibSeq) {
		try {
			// Needs exactly two rows in order, previous sibling first and then next sibling. A
			// result with fewer than two rows returns 3000, and the output holders may already be
			// half filled.
			if (rs.next()) {
				hsPrevFldrID.set(DAOUtil.getString(rs, "FLDRID"));
				ulPrevSibSeq.setValue(rs.getInt("VIEWSIBSEQ"));

				if (rs.next()) {
					hsNextFldrID.set(DAOUtil.getString(rs, "FLDRID"));
					ulNextSibSeq.setValue(rs.getInt("VIEWSIBSEQ"));
				} else {
					logger.error("[FLDR] Next. Data Fetch Fail");
					return 3000;
				}
			} else {
				logger.error("[FLDR] Prev. Data Fetch Fail");
				return 3000;
			}
		}
		catch (SQLException e) {
			logger.error("[FLDR] (fetchPrevAndNextInfo) SQLException("
					+ e.getErrorCode() + "," + e.getMessage() + ")");
			return 20000 + e.getErrorCode();
		}
		return 0;
	}

	private static int fetchAuthData(ResultSet rs, AuthData ad, IntHolder idx) {
		int rc = 0;

		if (ad == null) {
			logger.error("[FLDR] fetchAuthData : AuthData is null");
			return 3000;
		}
		try {
			rc = fetchFLDRAUTH(rs, ad.fldrAuthInfo, idx);
			if (rc != 0) {
				logger.error("[FLDR] (fetchAuthData) fetchFLDRAUTH Fail ");
				return rc;
			}
			// The auth person's name is read from the column right after the FLDRAUTH columns.
			ad.szAuthPersonName = DAOUtil.getString(rs, idx.inc());
		}
		catch (SQLException e) {
			logger.error("[FLDR] (fetchAuthData) SQLException("
					+ e.getErrorCode() + "," + e.getMessage() + ")");
			return 20000 + e.getErrorCode();
		}
		if (logger.isDebugEnabled()) {
		}
		return 0;
	}

}
