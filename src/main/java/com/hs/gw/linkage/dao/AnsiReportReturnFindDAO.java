/*
 * Lists the PROC_RETURNED steps of report jobs by building bind values and running them through
 * AnsiReportDetailFindDAO.select. The row mapping and the return codes (0, 3000, and 20000 plus
 * the SQL error code) are therefore the same as there.
 */
package com.hs.gw.linkage.dao;

import com.hs.gw.common.HDDate;
import com.hs.gw.linkage.info.ReportAndProcInfo;
import com.hs.gw.service.tmanager.TManagerIF;

import java.util.ArrayList;
import java.util.List;

public class AnsiReportReturnFindDAO implements ReportReturnFindDAOIF {

	/**
	 * Binds department code, report type, PROC_RETURNED and hdFrom; steps dated exactly on hdFrom
	 * are included.
	 */
	protected static final String SQL_GET_RETURN_LIST = AnsiReportDetailFindDAO.SQL_SELECT
		+ " AND rt.PROCDEPTCODE = ? AND rt.REPORTTYPE = ? AND rtp.PROCTYPE = ? AND rtp.PROCDATE >= ?"
		+ " ORDER BY rt.JOBNO, rtp.PROCDATE";

	/**
	 * Keeps only returned steps whose RETURNCODE is not 0, ordered by date.
	 */
	protected static final String SQL_GET_RETURN_ERRORS = AnsiReportDetailFindDAO.SQL_SELECT
		+ " AND rt.JOBNO = ? AND rtp.PROCTYPE = ? AND rtp.RETURNCODE <> 0 ORDER BY rtp.PROCDATE";

	public int getReportReturnList(TManagerIF tm, String szProcDeptCode, int nReportType, HDDate hdFrom, List lstInfo) {
		ArrayList parm = new ArrayList();
		parm.add(szProcDeptCode);
		parm.add(new Integer(nReportType));
		parm.add(new Integer(ReportAndProcInfo.PROC_RETURNED));
		parm.add(hdFrom);
		return AnsiReportDetailFindDAO.select(tm, SQL_GET_RETURN_LIST, parm, lstInfo, "getReportReturnList");
	}

	public int getReturnErrorList(TManagerIF tm, String szJobNo, List lstInfo) {
		ArrayList parm = new ArrayList();
		parm.add(szJobNo);
		parm.add(new Integer(ReportAndProcInfo.PROC_RETURNED));
		return AnsiReportDetailFindDAO.select(tm, SQL_GET_RETURN_ERRORS, parm, lstInfo, "getReturnErrorList");
	}
}
