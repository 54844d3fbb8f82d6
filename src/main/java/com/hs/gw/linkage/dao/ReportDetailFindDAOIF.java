package com.hs.gw.linkage.dao;

import com.hs.gw.common.HDDate;
import com.hs.gw.service.tmanager.TManagerIF;

import java.util.List;

/**
 * Reads linkage report jobs with their processing steps (REPORT + REPORTPROC) as
 * ReportAndProcInfo.
 */
public interface ReportDetailFindDAOIF {

	/**
	 * All steps of one job, oldest first.
	 */
	public int getReportDetail(TManagerIF tm, String szJobNo, List lstInfo);

	/**
	 * The scheduled jobs due at hdUntil that have not been generated yet.
	 */
	public int getScheduledReports(TManagerIF tm, HDDate hdUntil, List lstInfo);
}
