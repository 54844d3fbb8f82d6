package com.hs.gw.linkage.dao;

import com.hs.gw.common.HDDate;
import com.hs.gw.service.tmanager.TManagerIF;

import java.util.List;

/**
 * Reads the answers of the records system to the linkage reports (REPORTPROC steps of type
 * returned) as ReportAndProcInfo.
 */
public interface ReportReturnFindDAOIF {

	/**
	 * The answers since hdFrom to the reports of one type of a department.
	 */
	public int getReportReturnList(TManagerIF tm, String szProcDeptCode, int nReportType, HDDate hdFrom, List lstInfo);

	/**
	 * The answers to one job that reported an error (return code other than 0).
	 */
	public int getReturnErrorList(TManagerIF tm, String szJobNo, List lstInfo);
}
