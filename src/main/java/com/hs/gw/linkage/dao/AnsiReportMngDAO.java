/*
 * Queues inserts of report jobs and their processing steps, plus the move of record folders to a
 * new business unit, onto tm's transaction with addTransaction. Each method returns the int result
 * of addTransaction unchanged. Strings go through DAOUtil.safeString and integer fields are bound
 * as Integer objects, each list in the order of its placeholders.
 */
package com.hs.gw.linkage.dao;

import com.hs.gw.common.dao.util.DAOUtil;
import com.hs.gw.linkage.info.ReportAndProcInfo;
import com.hs.gw.service.tmanager.TManagerIF;

import java.util.ArrayList;

import org.apache.log4j.Logger;

public class AnsiReportMngDAO implements ReportMngDAOIF {
	static Logger logger = Logger.getLogger(AnsiReportMngDAO.class);

	protected static final String SQL_INSERT_REPORT = "INSERT INTO REPORT"
		+ " (JOBNO, REPORTTYPE, PROCDEPTCODE, PROCDEPTID, PROCYEAR, PROCTIMESTAMP) VALUES (?, ?, ?, ?, ?, ?)";

	protected static final String SQL_INSERT_REPORTPROC = "INSERT INTO REPORTPROC"
		+ " (JOBNO, PROCTYPE, PROCDATE, OLDBIZUNITCD, NEWBIZUNITCD, OLDPROCDEPTCD, OLDPROCDEPTID,"
		+ " NEWPROCDEPTCD, NEWPROCDEPTID, RETURNCODE) VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?)";

	protected static final String SQL_CHANGE_BIZUNIT = "UPDATE APPRFOLDER SET BIZUNITCD = ?, PROCDEPTID = ?"
		+ " WHERE PROCDEPTID = ? AND BIZUNITCD = ?";

	public int insertReport(TManagerIF tm, ReportAndProcInfo info) {
		ArrayList parm = new ArrayList();
		// jobNo is bound as its decimal string, not as a number.
		parm.add(String.valueOf(info.jobNo));
		parm.add(new Integer(info.reportType));
		parm.add(DAOUtil.safeString(info.procDeptCode));
		parm.add(DAOUtil.safeString(info.procDeptId));
		parm.add(DAOUtil.safeString(info.ProcYear));
		parm.add(DAOUtil.safeString(info.ProcTimeStamp));
		if (logger.isDebugEnabled())
			logger.debug("[AnsiReportMngDAO.insertReport] " + info);
		return tm.addTransaction(SQL_INSERT_REPORT, parm);
	}

	public int insertReportProc(TManagerIF tm, ReportAndProcInfo info) {
		ArrayList parm = new ArrayList();
		parm.add(String.valueOf(info.jobNo));
		parm.add(new Integer(info.procType));
		// procDate must be non-null here, because it is converted with toSqlDate.
		parm.add(info.procDate.toSqlDate());
		parm.add(DAOUtil.safeString(info.oldBizUnitCd));
		parm.add(DAOUtil.safeString(info.newBizUnitCd));
		parm.add(DAOUtil.safeString(info.oldProcDeptCd));
		parm.add(DAOUtil.safeString(info.oldProcDeptId));
		parm.add(DAOUtil.safeString(info.newProcDeptCd));
		parm.add(DAOUtil.safeString(info.newProcDeptId));
		parm.add(new Integer(info.returnCode));
		if (logger.isDebugEnabled())
			logger.debug("[AnsiReportMngDAO.insertReportProc] " + info);
		return tm.addTransaction(SQL_INSERT_REPORTPROC, parm);
	}

	/**
	 * A blank or null new value falls back to the old one. For example, old dept D1, unit B1, new
	 * dept blank and new unit B2 bind B2, D1, D1, B1, so D1's B1 folders move to B2 and stay in
	 * D1. If both new values are blank, the update rewrites the same values.
	 */
	public int changeBizUnit(TManagerIF tm, ReportAndProcInfo info) {
		ArrayList parm = new ArrayList();
		// a department that did not change keeps its folders
		String newDeptId = isEmpty(info.newProcDeptId) ? info.oldProcDeptId : info.newProcDeptId;
		String newBizUnitCd = isEmpty(info.newBizUnitCd) ? info.oldBizUnitCd : info.newBizUnitCd;
		// The first two values fill the SET clause and the last two fill the WHERE clause.
		parm.add(DAOUtil.safeString(newBizUnitCd));
		parm.add(DAOUtil.safeString(newDeptId));
		parm.add(DAOUtil.safeString(info.oldProcDeptId));
		parm.add(DAOUtil.safeString(info.oldBizUnitCd));
		if (logger.isDebugEnabled())
			logger.debug("[AnsiReportMngDAO.changeBizUnit] " + info);
		return tm.addTransaction(SQL_CHANGE_BIZUNIT, parm);
	}

	/**
	 * A whitespace-only string counts as empty, so "  " also falls back to the old value.
	 */
	private static boolean isEmpty(String s) {
		return s == null || s.trim().length() == 0;
	}
}
