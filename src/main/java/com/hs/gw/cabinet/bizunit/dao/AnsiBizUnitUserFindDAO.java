/*
 * Lists a department's business units that have a folder with APPLID 7020, with one person's view
 * right on each folder. One SQL statement joins BIZUNIT, APPRFOLDER and FOLDER, and outer-joins
 * APPLFLDRAUTH. The private select binds its parameters in a fixed order and builds one
 * BizUnitUserInfo per row. It uses AnsiBizUnitFindDAO.fetch for the business-unit columns and then
 * reads the folder name, folder ID and right. The single-record method adds a code condition and
 * copies the first row into the caller's object.
 */
package com.hs.gw.cabinet.bizunit.dao;

import com.hs.gw.cabinet.bizunit.info.BizUnitUserInfo;
import com.hs.gw.common.HS_ID;
import com.hs.gw.common.dao.util.DAOUtil;
import com.hs.gw.service.tmanager.TManagerIF;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import org.apache.log4j.Logger;

/**
 * 업무단위 + 업무단위 문서함(FOLDER.APPLID 7020, APPRFOLDER) + 열람권한(APPLFLDRAUTH.FLDRVIEW) 조회.
 * Same conditions as the page list QueryBuilder9004.
 */
public class AnsiBizUnitUserFindDAO implements BizUnitUserFindDAOIF {

	static Logger logger = Logger.getLogger(AnsiBizUnitUserFindDAO.class);

	/** Parameters: authorising person, folder owner (dept), processing dept. */
	public static final String SQL_SELECT_BIZUNITUSER =
		" select " + AnsiBizUnitFindDAO.FIELDS_BIZUNIT + ", f.FLDRNAME, af.FLDRID, " + DAOUtil.getNVLSql() + "(afa.FLDRVIEW, 0) " +
		"   from BIZUNIT bu " +
		"   join APPRFOLDER af on bu.PROCDEPTID = af.PROCDEPTID and bu.BIZUNITCD = af.BIZUNITCD " +
		"   join FOLDER f on af.FLDRID = f.FLDRID " +
		"   left outer join APPLFLDRAUTH afa on afa.FLDRID = af.FLDRID and afa.AUTHUNIT = '3' and afa.AUTHPERSON = ? " +
		"  where f.APPLID = 7020 " +
		"    and f.OWNERID = ? " +
		"    and bu.PROCDEPTID = ? " +
		"    and bu.ABOLITIONFLAG <> '2' " +
		"    and af.BIZTRANSTYPE in ('0', '1', '3') ";

	public int getBizUnitUserInfo(TManagerIF tm, String szBizUnitCD, HS_ID hsProcDeptID, HS_ID hsAuthPersonID,
			BizUnitUserInfo info) {
		if (null == tm || null == szBizUnitCD || null == hsProcDeptID || null == info)
			return 3000;
		ArrayList lst = new ArrayList();
		// The appended " and bu.BIZUNITCD = ? " is the fourth placeholder, and select binds
		// szBizUnitCD last to fill it.
		int rc = select(tm, SQL_SELECT_BIZUNITUSER + " and bu.BIZUNITCD = ? ", hsProcDeptID, hsAuthPersonID, szBizUnitCD, lst);
		if (0 == rc) {
			// A successful query with no rows is reported as 3202. On any failing rc, info is left
			// unchanged.
			if (lst.isEmpty())
				return 3202;
			BizUnitUserInfo found = (BizUnitUserInfo) lst.get(0);
			// copyFrom covers only the BizUnitInfo columns, so the folder name, folder ID and auth
			// are copied one by one. The FLDRID set call needs info.FLDRID to be non-null.
			info.copyFrom(found);
			info.FLDRNAME = found.FLDRNAME;
			info.FLDRID.set(found.FLDRID);
			info.auth = found.auth;
		}
		return rc;
	}

	public int getBizUnitUserInfoList(TManagerIF tm, HS_ID hsProcDeptID, HS_ID hsAuthPersonID, List lstInfo) {
		if (null == tm || null == hsProcDeptID || null == lstInfo)
			return 3000;
		return select(tm, SQL_SELECT_BIZUNITUSER + " order by bu.BIZUNITCD ", hsProcDeptID, hsAuthPersonID, null, lstInfo);
	}

	private int select(TManagerIF tm, String szSql, HS_ID hsProcDeptID, HS_ID hsAuthPersonID, String szBizUnitCD,
			List lstInfo) {
		int rc = 0;
		PreparedStatement pstmt = null;
		ResultSet rs = null;
		ArrayList aParam = new ArrayList(4);
		// A null hsAuthPersonID falls back to the department ID for AUTHPERSON. The second and
		// third values fill f.OWNERID and bu.PROCDEPTID, in the order the placeholders appear.
		// hsProcDeptID must be non-null; both public callers check this before calling.
		aParam.add((null == hsAuthPersonID ? hsProcDeptID : hsAuthPersonID).toString());
		aParam.add(hsProcDeptID.toString());
		aParam.add(hsProcDeptID.toString());
		if (null != szBizUnitCD)
			aParam.add(szBizUnitCD);
		try {
			pstmt = tm.getPreparedStatement(szSql);
			if (null == pstmt) {
				logger.error("[AnsiBizUnitUserFindDAO.select()] tm.getPreparedStatement() Fail");
				return 4002;
			}
			DAOUtil.set(pstmt, aParam);
			rs = pstmt.executeQuery();
			while (rs.next()) {
				BizUnitUserInfo info = new BizUnitUserInfo();
				int idx = AnsiBizUnitFindDAO.fetch(rs, info, 1);
				// fetch returns 26, so the folder name is column 26, the folder ID column 27 and
				// the right column 28.
				info.FLDRNAME = DAOUtil.getString(rs, idx++);
				info.FLDRID = DAOUtil.getHS_ID(rs, idx++, info.FLDRID);
				info.auth = DAOUtil.getInt(rs, idx);
				lstInfo.add(info);
			}
		} catch (SQLException e) {
			rc = 20000 + e.getErrorCode();
			logger.error("[AnsiBizUnitUserFindDAO.select()] SQLException(" + rc + ") " + e.getMessage(), e);
		} catch (Exception e) {
			rc = 3000;
			logger.error("[AnsiBizUnitUserFindDAO.select()] Exception " + e.getMessage(), e);
		} finally {
			DAOUtil.dumpSQL(logger, "AnsiBizUnitUserFindDAO.select", szSql, aParam);
			tm.closeConnection(rs, pstmt);
		}
		return rc;
	}
}
