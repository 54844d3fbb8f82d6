package com.hs.gw.service.fldr.dao;

import com.hs.frmwk.hnet.IntHolder;
import com.hs.gw.TaskFailException;
import com.hs.gw.common.HS_ID;
import com.hs.gw.common.dao.util.DAOUtil;
import com.hs.gw.common.log.EL;
import com.hs.gw.service.fldr.consts.FldrAuthConst;
import com.hs.gw.service.fldr.consts.FldrConst;
import com.hs.gw.service.fldr.info.FldrInfo;
import com.hs.gw.service.fldr.info.FldrMngInfo;
import com.hs.gw.service.tmanager.TManagerIF;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.text.MessageFormat;
import java.util.ArrayList;

public class AnsiFldrFindDAO implements FldrFindDAOIF, FldrConst, FldrAuthConst
{
	/**
	 * 폴더 멤버 결재문서의 전체 페이지 수를 조회한다.
	 */
	public int getFldrMbrPageCount(FldrInfo fi, IntHolder totalPageCnt, TManagerIF tm)
	{
		int rc = 0;
		PreparedStatement stmt = null;
		ResultSet rs = null;
		String szSql = "select /*+ rule */ sum(ai.pagecnt) from fldrmbr2 fm, approval ai "
				+ "where fm.fldrid = ? and fm.fldrmbrid = ai.apprid";

		stmt = tm.getPreparedStatement(szSql);
		if (stmt == null) {
			logger.error("[FLDR] (getFldrMbrPageCount) getPreparedStatement() Fail ");
			// 3000 is the return code this class uses for a statement that could not be prepared
			// or an unsupported position.
			return 3000;
		}

		try {
			stmt.setString(1, fi.hsFldrID.toString());
			rs = stmt.executeQuery();
			// An aggregate query without GROUP BY always returns one row, so this branch does not
			// catch a folder with no members; that case gives a null sum, which is passed to
			// DAOUtil.getInt.
			if (!rs.next()) {
				logger.warn("[FLDR] (getFldrMbrPageCount) No Data Found");
				// 3202 is the not-found code this class uses.
				return 3202;
			}
			totalPageCnt.setValue(DAOUtil.getInt(rs, 1));
			if (logger.isDebugEnabled()) {
				logger.debug("[FLDR] (getFldrMbrPageCount) totalPageCnt = [" + totalPageCnt.getValue() + "]");
			}
		} catch (SQLException e) {
			logger.error("[FLDR] (getFldrMbrPageCount) SQLException(" + e.getErrorCode() + "," + e.getMessage() + ")");
			// SQL failures are returned as 20000 plus the vendor error code, e.g. code 942 becomes
			// 20942. The same mapping is used throughout this class.
			return 20000 + e.getErrorCode();
		} finally {
			if (logger.isDebugEnabled()) {
				ArrayList parm = new ArrayList();
				parm.add(fi.hsFldrID.toString());
				DAOUtil.dumpSQL(logger, "getFldrMbrPageCount", szSql, parm);
			}
			// Runs on every path, including the early returns inside the try.
			tm.closeConnection(rs, stmt);
		}

		return rc;
	}

	public static int setSQLForGetParFldrInfo(FldrMngInfo fmi, StringBuffer sbSql, ArrayList parm)
	{
		int rc = 0;
		String szCond = null;
		// cPos 49 and 50 look up the view parent of the target through a second FLDRSTRUCTURE
		// alias. 51 reads the target's own row.
		switch (fmi.cPos) {
			case 49:
			case 50:
				szCond = " from FLDRSTRUCTURE fs, FLDRSTRUCTURE fs2, FOLDER f where fs2.FLDRID = ? and fs2.USERID = ? " +
                  "\t  and fs2.VIEWPARID = fs.FLDRID " +
				          "\t  and fs2.USERID = fs.USERID " +
				          "\t  and fs.FLDRID = f.FLDRID ";
				// Target folder then view user, in the same order as the two placeholders above.
				parm.add(fmi.hsTgtFldrID.toString());
				parm.add(fmi.getViewUserID().toString());
				break;
			case 51:
				szCond = " from FOLDER f, FLDRSTRUCTURE fs where fs.FLDRID = ? and fs.USERID = ? " +
                  "\t  and f.FLDRID = fs.FLDRID";
				parm.add(fmi.hsTgtFldrID.toString());
				parm.add(fmi.getViewUserID().toString());
				break;
			default: 
				logger.error("[FLDR] (setSQLForGetParFldrInfo) Unknown fmi.cPos(" + fmi.cPos + ")");
				return 3000;
		}

		// The chosen from/where clause is placed into mfSQLSelectViewParFldrInfo as argument {0}.
		// That static field must be set before any call.
		Object[] args = { szCond };
		sbSql.append(mfSQLSelectViewParFldrInfo.format(args));

		return rc;
	}

	/**
	 * 보기용 부모 폴더의 정보를 조회한다.
	 */
	public int getViewParFldrInfo(FldrMngInfo fmi, TManagerIF tm)
	{
		int rc = 0;
		PreparedStatement stmt = null;
		ResultSet rs = null;
		StringBuffer sbSql = new StringBuffer();
		ArrayList parm = new ArrayList();

		rc = setSQLForGetParFldrInfo(fmi, sbSql, parm);
		if (rc != 0) {
			logger.error("[FLDR] (getViewParFldrInfo) setQUERYForGetParFldrInfo Fail");
			return rc;
		}

		stmt = tm.getPreparedStatement(sbSql.toString());
		if (stmt == null) {
			logger.error("[FLDR] (getViewParFldrInfo) getPreparedStatement() Fail ");
			return 3000;
		}

		try {
			for (int i = 0; i < parm.size(); i++) {
				stmt.setObject(i + 1, parm.get(i));
			}
			rs = stmt.executeQuery();
			rc = fetchFldrInfo(rs, fmi.viewParFldrInfo);
			if (rc != 0) {
				logger.error("[FLDR] (getViewParFldrInfo) fetchFldrInfo Fail");
				return rc;
			}
		} catch (SQLException e) {
			logger.error("[FLDR] (getViewParFldrInfo) SQLException(" + e.getErrorCode() + "," + e.getMessage() + ")");
			return 20000 + e.getErrorCode();
		} finally {
			// Unlike getFldrMbrPageCount, the SQL is dumped on every call, not only when debug is
			// enabled.
			DAOUtil.dumpSQL(logger, "getViewParFldrInfo", sbSql.toString(), parm);
			tm.closeConnection(rs, stmt);
		}

		return rc;
	}

	
	public static int setSQLForPrevAndNextInfo(FldrMngInfo fmi, HS_ID hsParFldrID, StringBuffer sbSql, ArrayList parm)
	{
		int rc = 0;

		switch (fmi.cPos) {
			case 49:
				// Returns two rows: 'P' is the sibling with the largest VIEWSIBSEQ below the
				// target's, 'N' is the target itself. With no smaller sibling, max() yields a 'P'
				// row with null columns rather than no row.
				sbSql.append("select 'P', max(fs.FLDRID) FLDRID, max(fs.VIEWSIBSEQ) VIEWSIBSEQ "
						+ "  from FLDRSTRUCTURE fs "
						+ " where fs.VIEWPARID = ? and fs.USERID = ? "
						+ "\t   and fs.VIEWSIBSEQ = "
						+ "\t       (select max(fs2.VIEWSIBSEQ) "
						+ "\t\t      from FLDRSTRUCTURE fs2 "
						+ "\t\t     where fs2.VIEWPARID = ? and fs2.USERID = ? "
						+ "\t\t           and fs2.VIEWSIBSEQ < "
						+ "\t\t\t           (select VIEWSIBSEQ "
						+ "\t\t\t              from FLDRSTRUCTURE "
						+ "\t\t\t             where FLDRID = ? and USERID = ? ))  union ALL select 'N', FLDRID FLDRID, VIEWSIBSEQ VIEWSIBSEQ "
						+ "  from FLDRSTRUCTURE "
						+ " where FLDRID = ? and USERID = ? ");
				// Eight values bound in order: parent and user for the outer query, parent and
				// user for the subquery, then target and user twice. The order must match the
				// placeholders.
				parm.add(hsParFldrID.toString());
				parm.add(fmi.getViewUserID().toString());
				parm.add(hsParFldrID.toString());
				parm.add(fmi.getViewUserID().toString());
				parm.add(fmi.hsTgtFldrID.toString());
				parm.add(fmi.getViewUserID().toString());
				parm.add(fmi.hsTgtFldrID.toString());
				parm.add(fmi.getViewUserID().toString());

				break;
			case 50:
				// Mirror of the case above: 'P' is the target itself and 'N' is the sibling with
				// the smallest VIEWSIBSEQ above it, again with null columns when none exists.
				sbSql.append("select 'P', FLDRID FLDRID, VIEWSIBSEQ VIEWSIBSEQ "
						+ "  from FLDRSTRUCTURE "
						+ " where FLDRID = ? and USERID = ? " + "UNION ALL "
						+ "select 'N', min(fs.FLDRID) FLDRID, min(fs.VIEWSIBSEQ) VIEWSIBSEQ "
						+ "  from FLDRSTRUCTURE fs "
						+ " where fs.VIEWPARID = ? and fs.USERID = ? "
						+ "\t   and fs.VIEWSIBSEQ = "
						+ "\t       (select min(fs2.VIEWSIBSEQ) "
						+ "\t\t      from FLDRSTRUCTURE fs2 "
						+ "\t\t     where fs2.VIEWPARID = ? and fs2.USERID = ? "
						+ "\t\t\t       and fs2.VIEWSIBSEQ > "
						+ "\t\t\t\t\t   (select VIEWSIBSEQ "
						+ "\t\t\t\t\t\t  from FLDRSTRUCTURE "
						+ "\t\t\t\t\t\t where FLDRID = ? and USERID = ? )) ");
				parm.add(hsParFldrID.toString());
				parm.add(fmi.getViewUserID().toString());
				parm.add(hsParFldrID.toString());
				parm.add(fmi.getViewUserID().toString());
				parm.add(fmi.hsTgtFldrID.toString());
				parm.add(fmi.getViewUserID().toString());
				parm.add(fmi.hsTgtFldrID.toString());
				parm.add(fmi.getViewUserID().toString());
				break;
			case 51:
				sbSql.append(szSQLSelectPrevAndNextInfo_LOWER);
				// Only four values are bound here, so the SQL in szSQLSelectPrevAndNextInfo_LOWER
				// must have exactly four placeholders in this order.
				parm.add(hsParFldrID.toString());
				parm.add(fmi.getViewUserID().toString());
				parm.add(hsParFldrID.toString());
				parm.add(fmi.getViewUserID().toString());
				break;
			default:
				// Any other position returns 3000 without logging; the caller logs the failure.
				rc = 3000;
				break;
		}

		return (rc);
	}

	/**
	 * 이전과 그 다음 형제 폴더 ID와 VIEWSIBSEQ를 조회한다.
	 */
	public int getPrevAndNextInfo(FldrMngInfo fmi, HS_ID hsPrevFldrID,
			IntHolder ulPrevSibSeq, HS_ID hsNextFldrID, IntHolder ulNextSibSeq,
			TManagerIF tm)
	{
		int rc = 0;
		PreparedStatement stmt = null;
		ResultSet rs = null;
		StringBuffer sbSql = new StringBuffer();
		ArrayList parm = new ArrayList(5);

		// The parent comes from fmi.viewParFldrInfo, so getViewParFldrInfo must have filled it
		// first.
		rc = setSQLForPrevAndNextInfo(fmi, fmi.viewParFldrInfo.hsFldrID, sbSql,
				parm);
		if (rc != 0) {
			logger.error("[FLDR] (getPrevAndNextInfo) setQUERYForPrevAndNextInfo Fail");
			return rc;
		}

		stmt = tm.getPreparedStatement(sbSql.toString());
		if (stmt == null) {
			logger.error("[FLDR] (getPrevAndNextInfo) getPreparedStatement() Fail ");
			return 3000;
		}

		try {
			for (int i = 0; i < parm.size(); i++) {
				stmt.setObject(i + 1, parm.get(i));
			}
			rs = stmt.executeQuery();
			rc = fetchPrevAndNextInfo(rs, hsPrevFldrID, ulPrevSibSeq,
					hsNextFldrID, ulNextSibSeq);
			if (rc != 0) {
				logger.error("[FLDR] (getPrevAndNextInfo) fetchPrevAndNextInfo Fail");
				return rc;
			}
		} catch (SQLException e) {
			logger.error("[FLDR] (getPrevAndNextInfo) SQLException(" + e.getErrorCode() + "," + e.getMessage() + ")");
			return 20000 + e.getErrorCode();
		} finally {
			DAOUtil.dumpSQL(logger, "getPrevAndNextInfo", sbSql.toString(), parm);
			tm.closeConnection(rs, stmt);
		}

		return rc;
	}

		/**
		 * Only the first match is used if several folders share the application, year and owner.
		 */
		public int getFolderIDByOwnerApplIDYear(TManagerIF tm,HS_ID hsOwnerID,int nApplID,String szYear,HS_ID hsFldrID)
	{
		int rc=0;
		PreparedStatement stmt=null;
		ResultSet rs=null;
		String szSql="select FLDRID from FOLDER where APPLID = ? "
					+ "and YEAR = ? "
					+ "and OWNERID = ? ";
		stmt=tm.getPreparedStatement(szSql);
		if (stmt==null) {
			logger.error("[AnsiFldrFindDAO] (getFldrIDForBasicDeployment) getPreparedStatement() Fail ");
			return 3000;
		}

		try {
			stmt.setInt(1,nApplID);
			stmt.setString(2,szYear);
			stmt.setString(3,hsOwnerID.toString());
			rs = stmt.executeQuery();

			if (rs.next())
			{
				hsFldrID.set(rs.getString(1));	
			}
			else
				rc=3202;
		}
		catch (SQLException e) {
			logger.error("[AnsiFldrFindDAO] (getFolderIDByOwnerApplIDYear) SQLException(" + e.getErrorCode() + "," + e.getMessage() + ")", e);

			return 20000 + e.getErrorCode();
		} finally {
			// The parameter list is null, so the dump shows the SQL without its values; the debug
			// line below logs them.
			DAOUtil.dumpSQL(logger, "getFolderIDByOwnerApplIDYear", szSql, null);

			if(logger.isDebugEnabled()){
				logger.debug("getFolderIDByOwnerApplIDYear 1st=" + nApplID + " 2nd=" + szYear+ " 3rd=" + hsOwnerID.toString());
			}

			tm.closeConnection(rs, stmt);
		}
		return rc;
	}
	public int getFldrIDForPolicyDeployment(TManagerIF tm, int nApplicationID, byte cOwnerType, HS_ID hsOwnerID, 
		HS_ID hsFldrID, String szYear)
	{
		int rc=0;
		PreparedStatement stmt=null;
		ResultSet rs=null;
		String szSql="select FLDRID from FOLDER where APPLID = ? "
					+ "and OWNERTYPE = ? ";
		// szYear is overwritten here, so the caller's year is never used and the year check
		// further down never binds a third parameter.
		szYear="9999";
		//브라우징 공통 폴더는 APPLTYPE '3'으로 한정한다
		if(nApplicationID==14000)
		{
			szSql=szSql+"and APPLTYPE = '3' ";
		}
		stmt=tm.getPreparedStatement(szSql);
		if (stmt==null) {
			logger.error("[FLDR] (getFldrIDForPolicyDeployment) getPreparedStatement() Fail ");
			return 3000;
		}

		try {
			stmt.setInt(1,nApplicationID);

			if(nApplicationID==14000)
			{//공통 폴더는 owner 타입 '3'으로 조회한다
				// For application 14000 the owner type is fixed at '3' whatever cOwnerType is,
				// matching the APPLTYPE = '3' filter added to the SQL.
				stmt.setString(2,new Character('3').toString());
			}
			else
				stmt.setString(2,new Character((char)cOwnerType).toString());


			// Always false after the overwrite above; the SQL has only two placeholders, so
			// binding a third would fail.
			if(!szYear.equals("9999"))
			{
				stmt.setString(3,szYear);
			}	
			rs = stmt.executeQuery();

			if (rs.next())
			{
				hsFldrID.set(rs.getString(1));	
			}
			else
				rc=3202;
		}
		catch (SQLException e) {
			logger.error("[FLDR] (getFldrIDForPolicyDeployment) SQLException(" + e.getErrorCode() + "," + e.getMessage() + ")");

			return 20000 + e.getErrorCode();
		} finally {
			DAOUtil.dumpSQL(logger, "getFldrIDForPolicyDeployment", szSql, null);
			if(logger.isDebugEnabled()){
				// The logged second value is always '3' even when cOwnerType was bound, so this
				// line shows the real binding only for application 14000.
				logger.debug("getFldrIDForPolicyDeployment 1st=" + nApplicationID + " 2nd=" + new Character('3').toString()+ " 3rd=" + szYear);
			}
			tm.closeConnection(rs, stmt);
		}
		return rc;
	}

	public int getOwnerIDByFolderID(TManagerIF tm,HS_ID hsFldrID, HS_ID hsOwnerID)
	{
		int rc=0;
		PreparedStatement stmt=null;
		ResultSet rs=null;
		String szSql="select FLDRID from FOLDER where APPLID = ? "
					+ "and OWNERTYPE = ? ";

		return rc;
	}

	/**
	 * 애플리케이션과 소유자에 해당하는 양식 등록용 폴더 ID를 조회한다.
	 */
	public int getFldrIDForRegisteForm(TManagerIF tm, int nApplicationID,
			HS_ID hsOwnerID, HS_ID hsFldrID)
	{
		if (logger.isDebugEnabled()) {
			logger.debug("[AnsiFldrFindDAO.getFldrIDForRegisteForm] START, nApplicationID = "
					+ nApplicationID
					+ ", hsOwnerID = "
					+ hsOwnerID
					+ ", hsFldrID = "
					+ hsFldrID);
		}

		int rc = 0;
		String szSql = "select FLDRID from FOLDER where APPLID = ? "
				+ "and OWNERTYPE = ? " + "and OWNERID = ? " + "and FLDRDEPTH = ?";

		PreparedStatement stmt = tm.getPreparedStatement(szSql);
		if (stmt != null) {
			ResultSet rs = null;

			try {
				stmt.setInt(1, nApplicationID);
				// Owner type is fixed at '1' and depth at 3, so only folders of that owner type at
				// depth 3 are found.
				stmt.setString(2, new Character('1').toString());
				stmt.setString(3, hsOwnerID.toString());
				stmt.setInt(4, 3);
				rs = stmt.executeQuery();

				if (rs.next()) {
					hsFldrID.set(rs.getString(1));
				} else {
					rc = 3202;
					// Not-found is reported through EL as well as returned as 3202, and the method
					// goes on to the END log.
					EL.DisplayErrorCode(
									rc,
									"해당 폴더ID를 찾지 못했습니다. nApplicationID = "
											+ nApplicationID
											+ ", hsOwnerID = "
											+ hsOwnerID
											+ ", hsFldrID = "
											+ hsFldrID,
									"[AnsiFldrFindDAO.getFldrIDForRegisteForm]");
				}
			} catch (SQLException e) {
				rc = 20000 + e.getErrorCode();
				EL.DisplayErrorCode(rc, "SQLException occurred. nApplicationID = " + nApplicationID +
					", hsOwnerID = " + hsOwnerID + ", hsFldrID = " + hsFldrID, 
					"[AnsiFldrFindDAO.getFldrIDForRegisteForm]", e);
			} finally {
				DAOUtil.dumpSQL(logger, "AnsiFldrFindDAO.getFldrIDForRegisteForm", szSql, null);
				if (logger.isDebugEnabled()) {
					logger.debug("[AnsiFldrFindDAO.getFldrIDForRegisteForm] getFldrIDForBasicDeployment 1st="
						+ nApplicationID + " 2nd=1" + " 3rd=" + 
						hsOwnerID.toString() + " 4th=3");
				}

				tm.closeConnection(rs, stmt);
			}
		} else {
			// A failed prepare is not returned early here, so the END debug line still logs rc.
			rc = 3000;
			EL.DisplayErrorCode(rc, "getPreparedStatement() Fail.", "[AnsiFldrFindDAO.getFldrIDForRegisteForm]");
		}

		if (logger.isDebugEnabled()) { 
			logger.debug("[AnsiFldrFindDAO.getFldrIDForRegisteForm] END, rc = "
					+ rc);
		}
		return rc;
	}
	
	public int getMoveFldrList(HS_ID hsViewUserID, HS_ID hsMoveRootID, 
			ArrayList afi, TManagerIF tm) 
	{
		int rc = 0;
		PreparedStatement stmt = null;
		ResultSet rs = null;
		String szSql = szSQLSelectMoveFldrList;

		stmt = tm.getPreparedStatement(szSql);
		if (stmt == null) {
			logger.error("[FLDR] (getMoveFldrList) getPreparedStatement() Fail ");
			return 3000;
		}

		try {
			// Binding goes through DAOUtil.set, so szSQLSelectMoveFldrList must hold the view user
			// and then the move root as its two placeholders.
			DAOUtil.set(stmt, 1, hsViewUserID);
			DAOUtil.set(stmt, 2, hsMoveRootID);
			rs = stmt.executeQuery();
			rc = fetchMultiRowFldrInfo(rs, afi);
			if (rc != 0) {
				logger.error("[FLDR] (getMoveFldrList) fetchMultiRowFldrInfo Fail");
				return rc;
			}
		} catch (SQLException e) {
			logger.error("[FLDR] (getMoveFldrList) SQLException(" + e.getErrorCode() + "," + e.getMessage() + ")");
			return 20000 + e.getErrorCode();
		} finally {
			tm.closeConnection(rs, stmt);
		}

		return rc;
	}

	/**
	 * 소유자와 애플리케이션 ID로 폴더 ID를 조회한다. 없으면 TaskFailException을 던진다.
	 */
	public String getFolderID(TManagerIF tm, HS_ID ownerId, int folderType)
	{
		PreparedStatement statement = null;
		String sql = "select FLDRID from FOLDER where OWNERID = ? and APPLID = ?";
		ResultSet result = null;

		try {
			statement = tm.getPreparedStatement(sql);
			// This binds toOrgString() rather than the toString() used by the other lookups, so
			// the form stored in OWNERID must match it.
			statement.setString(1, ownerId.toOrgString());
			statement.setInt(2, folderType);
			result = statement.executeQuery();
			if (result.next()) {
				return result.getString(1);
			}
		} catch (SQLException e) {
			// Unlike the other methods, failures here are thrown as TaskFailException instead of
			// being returned as codes.
			throw new TaskFailException(20000 + e.getErrorCode(), e);
		} finally {
			tm.closeConnection(result, statement);
		}

		// Reached only when the query runs and returns no row; the folder is reported missing with
		// code 7225.
		throw new TaskFailException(7225, "Can not find folder with applid : " + folderType
				+ " ownerid :" + ownerId.toOrgString());
	}

	/**
	 * These static SQL texts are never assigned here and must be set before the methods that read
	 * them run.
	 */
	public static MessageFormat mfSQLSelectViewParFldrInfo;

	public static String szSQLSelectPrevAndNextInfo_LOWER;
	
	public static String szSQLSelectMoveFldrList;
	
}
