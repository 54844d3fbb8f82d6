/*
 * Reads BIZUNIT rows into BizUnitInfo objects. The fixed queries and the one built in
 * getBizUnitInfoList all select FIELDS_BIZUNIT. fetch maps those columns by position. select
 * prepares the statement, binds its parameters and runs it. It then fills either one target object
 * or a list, turns failures into return codes, and always logs the SQL and releases the statement.
 * exportResultSet is the exception: it writes one department's rows to files through
 * CachedRowSetUtil.
 */
package com.hs.gw.cabinet.bizunit.dao;

import com.hs.gw.cabinet.bizunit.info.BizUnitInfo;
import com.hs.gw.cabinet.bizunit.info.BizUnitInfo2;
import com.hs.gw.common.HS_ID;
import com.hs.gw.common.dao.crs.CachedRowSetUtil;
import com.hs.gw.common.dao.crs.HRSFileInfo;
import com.hs.gw.common.dao.util.DAOUtil;
import com.hs.gw.service.tmanager.TManagerIF;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import org.apache.log4j.Logger;

/**
 * BIZUNIT 조회. 컬럼 순서는 fetch() 가 읽는 순서와 같다.
 */
public class AnsiBizUnitFindDAO implements BizUnitFindDAOIF {

	static Logger logger = Logger.getLogger(AnsiBizUnitFindDAO.class);

	/**
	 * Holds 25 columns in the exact order fetch reads them; adding, removing or moving a column
	 * here means changing fetch the same way.
	 */
	public static final String FIELDS_BIZUNIT =
		" bu.BIZUNITCD, bu.PROCDEPTID, bu.PROCDEPTNAME, bu.BASETIME, bu.BIZOPENDATE, bu.BIZUNITNAME, " +
		" bu.BIZUNITDESC, bu.BIZUNITCHARGEID, bu.KEEPPERIOD, bu.KEEPPERIODCAUSE, bu.KEEPMETHOD, bu.KEEPPLACE, " +
		" bu.PROVISIONFLAG, bu.PROVISIONTRANSTIME, bu.EXPECTEDREADFREQ, bu.READPROPOSE, bu.SPECIALLOC, " +
		" bu.KEYWORD1, bu.KEYWORD2, bu.KEYWORD3, bu.ABOLITIONFLAG, bu.MODIFYFLAG, bu.TMPFLAG, bu.WORKCODE, bu.JOBNO ";

	/** FIELDS_BIZUNIT followed by the second-generation columns. */
	public static final String FIELDS_BIZUNIT2 = FIELDS_BIZUNIT +
		", bu.CHRG_NM, bu.BIZ_CL, bu.OPEN_FL, bu.WAR_MNG_CL, bu.PRSRV_FL, bu.RLTN_LAW, bu.BIND_DESC, bu.FILE_PATH ";

	/** 업무단위 문서함(APPLID 7020)이 있는 업무단위를 거르는 조건. */
	public static final String COND_NO_BUCABINET =
		"   and bu.ABOLITIONFLAG <> '2' " +
		"   and not exists ( select af.FLDRID from FOLDER f, APPRFOLDER af " +
		"                     where f.FLDRID = af.FLDRID and f.APPLID = 7020 " +
		"                       and af.PROCDEPTID = bu.PROCDEPTID and af.BIZUNITCD = bu.BIZUNITCD ) ";

	public static final String SQL_SELECT_A_REC =
		" select " + FIELDS_BIZUNIT + " from BIZUNIT bu where bu.BIZUNITCD = ? and bu.PROCDEPTID = ? ";

	public static final String SQL_SELECT_OF_DEPT =
		" select " + FIELDS_BIZUNIT + " from BIZUNIT bu where bu.PROCDEPTID = ? order by bu.BIZUNITCD ";

	public static final String SQL_SELECT_ALL =
		" select " + FIELDS_BIZUNIT + " from BIZUNIT bu order by bu.PROCDEPTID, bu.BIZUNITCD ";

	public static final String SQL_SELECT_NOT_BUCABINET =
		" select " + FIELDS_BIZUNIT + " from BIZUNIT bu where bu.PROCDEPTID = ? " + COND_NO_BUCABINET +
		" order by bu.BIZUNITCD ";

	/**
	 * Selects every column with bu.*, so the exported column order is the table's own order, not
	 * FIELDS_BIZUNIT's.
	 */
	public static final String SQL_EXPORT_OF_DEPT = " select bu.* from BIZUNIT bu where bu.PROCDEPTID = ? ";

	/**
	 * Reads the FIELDS_BIZUNIT columns starting at column idx into info and returns the index of
	 * the next column.
	 */
	public static int fetch(ResultSet rs, BizUnitInfo info, int idx) throws SQLException {
		// Each read moves idx on by one, so the order of these lines has to match the column
		// order. Starting at 1, a BizUnitInfo returns 26 and a BizUnitInfo2 returns 34.
		// AnsiBizUnitUserFindDAO depends on this to find the columns that follow.
		info.szBizUnitCD = DAOUtil.getString(rs, idx++);
		// The object's current HS_ID is passed to DAOUtil along with the column index.
		info.hsProcDeptID = DAOUtil.getHS_ID(rs, idx++, info.hsProcDeptID);
		info.szProcDeptName = DAOUtil.getString(rs, idx++);
		info.tBaseTime = DAOUtil.getHDDate(rs, idx++, info.tBaseTime);
		info.tBizOpenDate = DAOUtil.getHDDate(rs, idx++, info.tBizOpenDate);
		info.szBizUnitName = DAOUtil.getString(rs, idx++);
		info.szBizUnitDesc = DAOUtil.getString(rs, idx++);
		info.hsBizUnitChargeID = DAOUtil.getHS_ID(rs, idx++, info.hsBizUnitChargeID);
		info.szKeepingPeriod = DAOUtil.getString(rs, idx++);
		info.szKeepingPeriodCause = DAOUtil.getString(rs, idx++);
		info.fKeepingMethod = DAOUtil.getByte(rs, idx++);
		info.fKeepingPlace = DAOUtil.getByte(rs, idx++);
		info.fProvisionFlag = DAOUtil.getByte(rs, idx++);
		info.szProvisionTransTime = DAOUtil.getString(rs, idx++);
		info.fExpectedReadFreq = DAOUtil.getByte(rs, idx++);
		info.fReadPropose = DAOUtil.getByte(rs, idx++);
		info.fSpecialLoc = DAOUtil.getByte(rs, idx++);
		info.szKeyword1 = DAOUtil.getString(rs, idx++);
		info.szKeyword2 = DAOUtil.getString(rs, idx++);
		info.szKeyword3 = DAOUtil.getString(rs, idx++);
		info.fAbolitionFlag = DAOUtil.getByte(rs, idx++);
		info.fModifyFlag = DAOUtil.getByte(rs, idx++);
		info.fTmpFlag = DAOUtil.getByte(rs, idx++);
		info.nWorkCode = DAOUtil.getInt(rs, idx++);
		info.lJobNo = DAOUtil.getLong(rs, idx++);
		// The extra columns are read only for BizUnitInfo2 objects, so a query for them must
		// select FIELDS_BIZUNIT2.
		if (info instanceof BizUnitInfo2) {
			BizUnitInfo2 info2 = (BizUnitInfo2) info;
			info2.szChrgNm = DAOUtil.getString(rs, idx++);
			info2.fBizCl = DAOUtil.getByte(rs, idx++);
			info2.fOpenFl = DAOUtil.getByte(rs, idx++);
			info2.fWarMngCl = DAOUtil.getByte(rs, idx++);
			info2.fPrsrvFl = DAOUtil.getByte(rs, idx++);
			info2.szRltnLaw = DAOUtil.getString(rs, idx++);
			info2.szBindDesc = DAOUtil.getString(rs, idx++);
			info2.szFilePath = DAOUtil.getString(rs, idx++);
		}
		return idx;
	}

	/**
	 * Runs szSql with aParam and maps every row into a new instance of infoClass (BizUnitInfo or a
	 * subclass). When target is not null, only the first row is read into it and 3202 means no row.
	 */
	static int select(TManagerIF tm, String szSql, List aParam, Class infoClass, List lstOut, BizUnitInfo target,
			String szLabel) {
		// rc stays 0 on success. It is 4002 when no statement is obtained, 20000 plus the driver's
		// error code for an SQLException (for example code 942 gives 20942), and 3000 for any
		// other exception.
		int rc = 0;
		PreparedStatement pstmt = null;
		ResultSet rs = null;
		try {
			pstmt = tm.getPreparedStatement(szSql);
			if (null == pstmt) {
				logger.error("[" + szLabel + "] tm.getPreparedStatement() Fail");
				// Returning from inside the try still runs the finally block, so the SQL is logged
				// and closeConnection is called with the null rs and pstmt.
				return 4002;
			}
			// SQL_SELECT_ALL has no placeholders and gets an empty list, so binding is skipped for
			// it.
			if (aParam.size() > 0)
				DAOUtil.set(pstmt, aParam);
			rs = pstmt.executeQuery();
			// With a target, only the first row is read and lstOut and infoClass are not used;
			// further rows are ignored.
			if (null != target) {
				if (rs.next())
					fetch(rs, target, 1);
				else
					rc = 3202;
			} else {
				while (rs.next()) {
					// infoClass must have a public no-argument constructor; if it does not, the
					// exception is caught below and 3000 is returned. Rows are added to lstOut
					// without clearing it first, and rows read before a failure stay in the list.
					BizUnitInfo info = (BizUnitInfo) infoClass.newInstance();
					fetch(rs, info, 1);
					lstOut.add(info);
				}
			}
		} catch (SQLException e) {
			rc = 20000 + e.getErrorCode();
			logger.error("[" + szLabel + "] SQLException(" + rc + ") " + e.getMessage(), e);
		} catch (Exception e) {
			rc = 3000;
			logger.error("[" + szLabel + "] Exception " + e.getMessage(), e);
		} finally {
			DAOUtil.dumpSQL(logger, szLabel, szSql, aParam);
			tm.closeConnection(rs, pstmt);
		}
		return rc;
	}

	/**
	 * Leaves out null arguments, so params(x, null) gives a one-element list for queries with a
	 * single placeholder.
	 */
	static List params(Object p1, Object p2) {
		ArrayList aParam = new ArrayList(2);
		if (null != p1)
			aParam.add(p1);
		if (null != p2)
			aParam.add(p2);
		return aParam;
	}

	public int getBizUnitInfo(TManagerIF tm, String szBizUnitCD, HS_ID hsProcDeptID, BizUnitInfo info) {
		if (null == tm || null == szBizUnitCD || null == hsProcDeptID || null == info)
			return 3000;
		return select(tm, SQL_SELECT_A_REC, params(szBizUnitCD, hsProcDeptID.toString()), null, null, info,
				"AnsiBizUnitFindDAO.getBizUnitInfo");
	}

	public int getBizUnitInfoList(TManagerIF tm, List lstBizUnitCode, HS_ID hsProcDeptID, List lstBizUnitInfo) {
		if (null == tm || null == lstBizUnitCode || null == hsProcDeptID || null == lstBizUnitInfo)
			return 3000;
		// The PROCDEPTID placeholder comes before the IN list. That is why the department ID is
		// added to aParam before the codes.
		String szSql = new StringBuffer(" select ").append(FIELDS_BIZUNIT)
				.append(" from BIZUNIT bu where bu.PROCDEPTID = ? and bu.BIZUNITCD in (")
				.append(DAOUtil.getInParamSQLString(lstBizUnitCode.size())).append(") order by bu.BIZUNITCD ")
				.toString();
		ArrayList aParam = new ArrayList();
		aParam.add(hsProcDeptID.toString());
		for (int i = 0; i < lstBizUnitCode.size(); i++)
			aParam.add(String.valueOf(lstBizUnitCode.get(i)));
		return select(tm, szSql, aParam, BizUnitInfo.class, lstBizUnitInfo, null,
				"AnsiBizUnitFindDAO.getBizUnitInfoList");
	}

	public int getBizUnitInfoListOfDept(TManagerIF tm, HS_ID hsProcDeptID, List lstBizUnitInfo) {
		if (null == tm || null == lstBizUnitInfo)
			return 3000;
		// A null department means every department, so the query runs with no parameters, ordered
		// by department and then code.
		if (null == hsProcDeptID)
			return select(tm, SQL_SELECT_ALL, new ArrayList(), BizUnitInfo.class, lstBizUnitInfo, null,
					"AnsiBizUnitFindDAO.getBizUnitInfoListOfDept");
		return select(tm, SQL_SELECT_OF_DEPT, params(hsProcDeptID.toString(), null), BizUnitInfo.class,
				lstBizUnitInfo, null, "AnsiBizUnitFindDAO.getBizUnitInfoListOfDept");
	}

	public int filterBizUnitListWhichNOTBUCabinet(TManagerIF tm, HS_ID hsProcDeptID, List lstBizUnitInfo) {
		if (null == tm || null == hsProcDeptID || null == lstBizUnitInfo)
			return 3000;
		return select(tm, SQL_SELECT_NOT_BUCABINET, params(hsProcDeptID.toString(), null), BizUnitInfo.class,
				lstBizUnitInfo, null, "AnsiBizUnitFindDAO.filterBizUnitListWhichNOTBUCabinet");
	}

	public int exportResultSet(TManagerIF tm, HS_ID hsProcDeptID, String szBaseDir, HRSFileInfo hfi) {
		ArrayList aParam = new ArrayList(1);
		aParam.add(hsProcDeptID.toString());
		hfi.setTableName("BIZUNIT");
		// Columns 1 and 2 of the table are BIZUNITCD and PROCDEPTID, the key.
		hfi.setKeyCols("1;2");
		hfi.setCommitMode(1);
		return CachedRowSetUtil.makeCachedRowSetFiles(tm, SQL_EXPORT_OF_DEPT, aParam, szBaseDir, hfi);
	}
}
