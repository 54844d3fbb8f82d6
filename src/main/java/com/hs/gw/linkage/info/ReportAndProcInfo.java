package com.hs.gw.linkage.info;

import com.hs.gw.common.HDDate;

import java.io.Serializable;

/**
 * A linkage report job (table REPORT) with one of its processing steps (table REPORTPROC): the
 * report of a department and year to the records system, its generation, the answer of the
 * records system (returnCode) and the business unit / department changes it sent back.
 */
public class ReportAndProcInfo implements Serializable {

	/**
	 * Shared serialVersionUID. Changing it breaks reading earlier serialized instances.
	 */
	static final long serialVersionUID = 6005002000L;

	/** report types (REPORTTYPE) */
	public static final int REPORT_PRODUCTION = 1;		// 생산현황 보고
	public static final int REPORT_TRANSFER = 2;		// 이관 보고

	/** processing steps (PROCTYPE) */
	public static final int PROC_SCHEDULED = 0;
	public static final int PROC_GENERATED = 1;
	public static final int PROC_RETURNED = 2;
	public static final int PROC_BIZUNIT_CHANGED = 3;

	// REPORT
	public long jobNo = 0;
	public int reportType = REPORT_PRODUCTION;
	public String procDeptCode = "";
	public String procDeptId = "";
	public String ProcYear = "";
	public String ProcTimeStamp = "";
	// REPORTPROC
	public int procType = PROC_SCHEDULED;
	/**
	 * Non-null by default because insertReportProc calls toSqlDate on it. toString still tolerates
	 * null.
	 */
	public HDDate procDate = new HDDate();
	public String oldBizUnitCd = "";
	public String newBizUnitCd = "";
	public String oldProcDeptCd = "";
	public String oldProcDeptId = "";
	public String newProcDeptCd = "";
	public String newProcDeptId = "";
	/**
	 * 0 means no error. getReturnErrorList selects only other values.
	 */
	public int returnCode = 0;

	public ReportAndProcInfo() {
	}

	public String toString() {
		return new StringBuffer("ReportAndProcInfo[jobNo=").append(jobNo).append(", reportType=").append(reportType)
			.append(", dept=").append(procDeptCode).append('/').append(procDeptId).append(", year=").append(ProcYear)
			.append(", timeStamp=").append(ProcTimeStamp).append(", procType=").append(procType)
			.append(", procDate=").append(procDate == null ? "" : procDate.toString("YYYYMMDDHH24MISS"))
			.append(", bizUnit=").append(oldBizUnitCd).append("->").append(newBizUnitCd)
			.append(", procDept=").append(oldProcDeptCd).append('/').append(oldProcDeptId).append("->")
			.append(newProcDeptCd).append('/').append(newProcDeptId).append(", returnCode=").append(returnCode)
			.append(']').toString();
	}
}
