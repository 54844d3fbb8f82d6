/*
 * Queues insert, update and delete statements for BIZUNIT rows on the caller's TManagerIF instead
 * of running them. The SQL text is built once, when the class loads, from DATA_COLS and
 * EXTRA_COLS. addDataParams fills the values in that same column order. insert puts the key values
 * before the data values, and update puts them after, which matches where each statement has its
 * key placeholders. Each write method checks its arguments first and returns 3000 without touching
 * tm when they fail.
 */
package com.hs.gw.cabinet.bizunit.dao;

import com.hs.gw.cabinet.bizunit.info.BizUnitInfo;
import com.hs.gw.common.HS_ID;
import com.hs.gw.common.dao.util.DAOUtil;
import com.hs.gw.service.tmanager.TManagerIF;

import java.util.ArrayList;

import org.apache.log4j.Logger;

/**
 * BIZUNIT 등록/수정/삭제 문장을 tm 에 추가한다. 키는 BIZUNITCD + PROCDEPTID.
 */
public class AnsiBizUnitDAO implements BizUnitDAOIF {

	static Logger logger = Logger.getLogger(AnsiBizUnitDAO.class);

	/** 키를 뺀 공통 컬럼; addDataParams 가 같은 순서로 값을 넣는다. */
	protected static final String[] DATA_COLS = { "PROCDEPTNAME", "BASETIME", "BIZOPENDATE", "BIZUNITNAME",
			"BIZUNITDESC", "BIZUNITCHARGEID", "KEEPPERIOD", "KEEPPERIODCAUSE", "KEEPMETHOD", "KEEPPLACE",
			"PROVISIONFLAG", "PROVISIONTRANSTIME", "EXPECTEDREADFREQ", "READPROPOSE", "SPECIALLOC", "KEYWORD1",
			"KEYWORD2", "KEYWORD3", "ABOLITIONFLAG", "MODIFYFLAG", "TMPFLAG" };

	/**
	 * Appended after DATA_COLS in both statements; insert and update add nWorkCode and then lJobNo
	 * in this same order.
	 */
	protected static final String[] EXTRA_COLS = { "WORKCODE", "JOBNO" };

	/**
	 * Static fields are set in source order, so these two lines work only because DATA_COLS and
	 * EXTRA_COLS are declared above them; moved higher, the arrays would still be null here and
	 * class loading would fail.
	 */
	public static final String SQL_INSERT_BIZUNIT = makeInsertSql(DATA_COLS, EXTRA_COLS);
	public static final String SQL_UPDATE_BIZUNIT = makeUpdateSql(DATA_COLS, EXTRA_COLS);
	public static final String SQL_DELETE_BIZUNIT = " DELETE FROM BIZUNIT WHERE BIZUNITCD = ? AND PROCDEPTID = ? ";

	/**
	 * Writes the two key columns, then every entry of cols and then extra, with one "?" for each.
	 * With 21 data columns and 2 extra ones that gives 25 columns and 25 placeholders, the same
	 * count insert adds to its list.
	 */
	protected static String makeInsertSql(String[] cols, String[] extra) {
		StringBuffer sbCols = new StringBuffer(" INSERT INTO BIZUNIT ( BIZUNITCD, PROCDEPTID");
		StringBuffer sbVals = new StringBuffer(" VALUES ( ?, ?");
		for (int i = 0; i < cols.length + extra.length; i++) {
			sbCols.append(", ").append(i < cols.length ? cols[i] : extra[i - cols.length]);
			sbVals.append(", ?");
		}
		return sbCols.append(" ) ").append(sbVals).append(" ) ").toString();
	}

	/**
	 * The SET list holds every data and extra column, and the WHERE clause comes last, so the key
	 * values must be the final two parameters.
	 */
	protected static String makeUpdateSql(String[] cols, String[] extra) {
		StringBuffer sb = new StringBuffer(" UPDATE BIZUNIT SET ");
		for (int i = 0; i < cols.length + extra.length; i++) {
			// Only the first assignment has no ", " in front of it, so the list never starts with
			// a comma.
			sb.append(i == 0 ? "" : ", ").append(i < cols.length ? cols[i] : extra[i - cols.length]).append(" = ?");
		}
		return sb.append(" WHERE BIZUNITCD = ? AND PROCDEPTID = ? ").toString();
	}

	/**
	 * Turns a one-character code held as a byte into a one-character string, for example the byte
	 * for '2' into "2".
	 */
	protected static String flag(byte b) {
		return String.valueOf((char) b);
	}

	/** Values of DATA_COLS, in that order. */
	protected static void addDataParams(ArrayList param, BizUnitInfo info) {
		param.add(DAOUtil.safeString(info.szProcDeptName));
		param.add(info.tBaseTime.toSqlDate());
		param.add(info.tBizOpenDate.toSqlDate());
		param.add(DAOUtil.safeString(info.szBizUnitName));
		param.add(DAOUtil.safeString(info.szBizUnitDesc));
		param.add(info.hsBizUnitChargeID.toString());
		param.add(DAOUtil.safeString(info.szKeepingPeriod));
		param.add(DAOUtil.safeString(info.szKeepingPeriodCause));
		param.add(flag(info.fKeepingMethod));
		param.add(flag(info.fKeepingPlace));
		param.add(flag(info.fProvisionFlag));
		param.add(DAOUtil.safeString(info.szProvisionTransTime));
		param.add(flag(info.fExpectedReadFreq));
		param.add(flag(info.fReadPropose));
		param.add(flag(info.fSpecialLoc));
		param.add(DAOUtil.safeString(info.szKeyword1));
		param.add(DAOUtil.safeString(info.szKeyword2));
		param.add(DAOUtil.safeString(info.szKeyword3));
		param.add(flag(info.fAbolitionFlag));
		param.add(flag(info.fModifyFlag));
		param.add(flag(info.fTmpFlag));
	}

	/**
	 * Both key parts, BIZUNITCD and PROCDEPTID, must get past DAOUtil.isNull; without them the
	 * update and delete WHERE clauses could not pick a row.
	 */
	protected static boolean isValid(TManagerIF tm, BizUnitInfo info) {
		return null != tm && null != info && !DAOUtil.isNull(info.szBizUnitCD) && !DAOUtil.isNull(info.hsProcDeptID);
	}

	public int insert(TManagerIF tm, BizUnitInfo info) {
		if (!isValid(tm, info)) {
			logger.error("[AnsiBizUnitDAO.insert()] NULL Arguments");
			return 3000;
		}
		ArrayList param = new ArrayList(25);
		param.add(info.szBizUnitCD);
		param.add(info.hsProcDeptID.toString());
		addDataParams(param, info);
		param.add(new Integer(info.nWorkCode));
		param.add(new Long(info.lJobNo));
		// Returns whatever tm.addTransaction returns; the statement only runs when the caller
		// executes the transaction.
		return tm.addTransaction(SQL_INSERT_BIZUNIT, param);
	}

	public int update(TManagerIF tm, BizUnitInfo info) {
		if (!isValid(tm, info)) {
			logger.error("[AnsiBizUnitDAO.update()] NULL Arguments");
			return 3000;
		}
		ArrayList param = new ArrayList(25);
		// The data values come first because the SET placeholders come before the WHERE
		// placeholders; the key values go last, at parameters 24 and 25.
		addDataParams(param, info);
		param.add(new Integer(info.nWorkCode));
		param.add(new Long(info.lJobNo));
		param.add(info.szBizUnitCD);
		param.add(info.hsProcDeptID.toString());
		return tm.addTransaction(SQL_UPDATE_BIZUNIT, param);
	}

	public int delete(TManagerIF tm, String szBizUnitCD, HS_ID hsProcDeptID) {
		// Checks the same key parts as isValid, but takes them as separate arguments because
		// delete has no info object.
		if (null == tm || DAOUtil.isNull(szBizUnitCD) || DAOUtil.isNull(hsProcDeptID)) {
			logger.error("[AnsiBizUnitDAO.delete()] NULL Arguments");
			return 3000;
		}
		ArrayList param = new ArrayList(2);
		param.add(szBizUnitCD);
		param.add(hsProcDeptID.toString());
		return tm.addTransaction(SQL_DELETE_BIZUNIT, param);
	}
}
