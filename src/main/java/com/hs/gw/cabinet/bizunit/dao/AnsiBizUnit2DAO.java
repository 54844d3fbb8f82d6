/*
 * Queues insert, update and delete statements for BIZUNIT rows including the second-generation
 * columns. The insert and update SQL is built once from the base data columns plus EXTRA_COLS2,
 * and addExtraParams adds the values in the same order as those columns. Each method only calls
 * tm.addTransaction or delegates, so nothing runs until the caller executes the transaction.
 */
package com.hs.gw.cabinet.bizunit.dao;

import com.hs.gw.cabinet.bizunit.info.BizUnitInfo2;
import com.hs.gw.common.HS_ID;
import com.hs.gw.common.dao.util.DAOUtil;
import com.hs.gw.service.tmanager.TManagerIF;

import java.util.ArrayList;

/**
 * BIZUNIT 등록/수정/삭제(2세대 컬럼 CHRG_NM ~ FILE_PATH 포함).
 */
public class AnsiBizUnit2DAO implements BizUnit2DAOIF {

	/**
	 * This order must match addExtraParams, since columns and parameters are paired by position.
	 */
	protected static final String[] EXTRA_COLS2 = { "CHRG_NM", "BIZ_CL", "OPEN_FL", "WAR_MNG_CL", "PRSRV_FL",
			"RLTN_LAW", "BIND_DESC", "FILE_PATH" };

	public static final String SQL_INSERT_BIZUNIT2 = AnsiBizUnitDAO.makeInsertSql(AnsiBizUnitDAO.DATA_COLS, EXTRA_COLS2);
	public static final String SQL_UPDATE_BIZUNIT2 = AnsiBizUnitDAO.makeUpdateSql(AnsiBizUnitDAO.DATA_COLS, EXTRA_COLS2);

	/**
	 * Flags go through AnsiBizUnitDAO.flag and strings through DAOUtil.safeString, as for the base
	 * columns.
	 */
	private static void addExtraParams(ArrayList param, BizUnitInfo2 info) {
		param.add(DAOUtil.safeString(info.szChrgNm));
		param.add(AnsiBizUnitDAO.flag(info.fBizCl));
		param.add(AnsiBizUnitDAO.flag(info.fOpenFl));
		param.add(AnsiBizUnitDAO.flag(info.fWarMngCl));
		param.add(AnsiBizUnitDAO.flag(info.fPrsrvFl));
		param.add(DAOUtil.safeString(info.szRltnLaw));
		param.add(DAOUtil.safeString(info.szBindDesc));
		param.add(DAOUtil.safeString(info.szFilePath));
	}

	public int insert(TManagerIF tm, BizUnitInfo2 info) {
		if (!AnsiBizUnitDAO.isValid(tm, info)) {
			AnsiBizUnitDAO.logger.error("[AnsiBizUnit2DAO.insert()] NULL Arguments");
			return 3000;
		}
		ArrayList param = new ArrayList(31);
		// Key first: the code and department ID come before the data and extra values.
		param.add(info.szBizUnitCD);
		param.add(info.hsProcDeptID.toString());
		AnsiBizUnitDAO.addDataParams(param, info);
		addExtraParams(param, info);
		return tm.addTransaction(SQL_INSERT_BIZUNIT2, param);
	}

	public int update(TManagerIF tm, BizUnitInfo2 info) {
		if (!AnsiBizUnitDAO.isValid(tm, info)) {
			AnsiBizUnitDAO.logger.error("[AnsiBizUnit2DAO.update()] NULL Arguments");
			return 3000;
		}
		ArrayList param = new ArrayList(31);
		AnsiBizUnitDAO.addDataParams(param, info);
		addExtraParams(param, info);
		// The key comes last here, after the data and extra values, the reverse of insert;
		// changing either order would shift every value.
		param.add(info.szBizUnitCD);
		param.add(info.hsProcDeptID.toString());
		return tm.addTransaction(SQL_UPDATE_BIZUNIT2, param);
	}

	public int delete(TManagerIF tm, String szBizUnitCD, HS_ID hsProcDeptID) {
		// Deletion uses only the key, so the base DAO's statement serves both generations.
		return new AnsiBizUnitDAO().delete(tm, szBizUnitCD, hsProcDeptID);
	}
}
