package com.hs.gw.linkage.dao;

import com.hs.gw.linkage.info.ReportAndProcInfo;
import com.hs.gw.service.tmanager.TManagerIF;

/**
 * Writes the linkage report jobs (REPORT), their processing steps (REPORTPROC) and the business
 * unit changes the records system sends back. The statements are added to the transaction of tm.
 */
public interface ReportMngDAOIF {

	/**
	 * The row is only added to tm's transaction. The int is the result of queuing it.
	 */
	public int insertReport(TManagerIF tm, ReportAndProcInfo info);

	/**
	 * info.procDate must be non-null, because it is converted with toSqlDate.
	 */
	public int insertReportProc(TManagerIF tm, ReportAndProcInfo info);

	/**
	 * Moves the record folders of the old department and business unit to the new ones.
	 */
	public int changeBizUnit(TManagerIF tm, ReportAndProcInfo info);
}
