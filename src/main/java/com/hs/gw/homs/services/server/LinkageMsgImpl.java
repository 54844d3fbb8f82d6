package com.hs.gw.homs.services.server;

import com.hs.frmwk.hnet.ObjectHolder;
import com.hs.frmwk.hnet.ReturnCode;
import com.hs.frmwk.hnet.StringHolder;
import com.hs.frmwk.xml.dom.Element;
import com.hs.frmwk.xml.dom.Parser;
import com.hs.frmwk.xml.dom.ParserImpl;
import com.hs.gw.common.HDDate;
import com.hs.gw.common.HS_ID;
import com.hs.gw.common.StringMaker;
import com.hs.gw.common.dao.DAOFactory;
import com.hs.gw.linkage.dao.GfileFldrFindDAOIF;
import com.hs.gw.linkage.info.ErrorInfo;
import com.hs.gw.linkage.info.ReportAndProcInfo;
import com.hs.gw.linkage.info.TransferFileInfo;
import com.hs.gw.org.info.Dept;
import com.hs.gw.service.fmanager.util.HDFile;
import com.hs.gw.service.idmgr.IDConst;
import com.hs.gw.service.idmgr.IDInfo;
import com.hs.gw.service.idmgr.IDManager;
import com.hs.gw.service.tmanager.TManagerFactory;
import com.hs.gw.service.tmanager.TManagerIF;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.io.StringReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import org.apache.log4j.Logger;

/**
 * Linkage with the records system (commands 7302-7320): the production and transfer reports of a
 * department (jobs in REPORT, their steps in REPORTPROC, the report files under
 * ~/GW/linkage/send), the answers of the records system, the business unit changes it sends back
 * and the files it exchanges (~/GW/linkage/recv).
 */
public class LinkageMsgImpl extends AbsProxyBase {
	static Logger logger = Logger.getLogger(LinkageMsgImpl.class);

	protected static String DIR_LINKAGE = "/GW/linkage";
	protected static String DIR_SEND = "send";
	protected static String DIR_RECV = "recv";
	/**
	 * This pattern is passed to HDDate.toString for ProcTimeStamp, the names of test files and the
	 * error titles.
	 */
	protected static final String FORMAT_TIMESTAMP = "YYYYMMDDHH24MISS";

	/** a value missing or of a wrong type in a request */
	protected static final int RC_INVALID_PARAM = 3000;
	/** a file could not be written or found */
	protected static final int RC_FILE = 1000;

	public LinkageMsgImpl() {
		super();
	}

	//=================================================================
	// reports
	//=================================================================

	/**
	 * 7302: generates the report of pData (ReportAndProcInfo: type, department, year). The client
	 * gets no answer, failures are logged.
	 */
	public void generateReport(ObjectHolder pData) {
		// rc stays RC_INVALID_PARAM when the holder holds no ReportAndProcInfo, and also when an
		// exception interrupts, so either case is logged as a failure.
		int rc = RC_INVALID_PARAM;
		try {
			Object value = pData.getValue();
			if (value instanceof ReportAndProcInfo)
				rc = createReport(TManagerFactory.getInstance(), (ReportAndProcInfo) value, null, new ArrayList());
		} catch (Exception e) {
			logger.error("[LinkageMsgImpl.generateReport] " + e.getMessage(), e);
		}
		if (rc != 0)
			logger.error("[LinkageMsgImpl.generateReport] Fail (" + rc + ")");
	}

	/**
	 * 7303: generates the report of pCount (ReportAndProcInfo) into the file szReportName of the send
	 * directory; pData gets the list of the generated file paths.
	 */
	public void generateOffLineReport(ObjectHolder pCount, String szReportName, ReturnCode returnCode, ObjectHolder pData) {
		int rc = RC_INVALID_PARAM;
		ArrayList lstFiles = new ArrayList();
		try {
			Object value = pCount.getValue();
			if (value instanceof ReportAndProcInfo)
				rc = createReport(TManagerFactory.getInstance(), (ReportAndProcInfo) value, szReportName, lstFiles);
		} catch (Exception e) {
			// 3000 is the same value as RC_INVALID_PARAM.
			rc = 3000;
			logger.error("[LinkageMsgImpl.generateOffLineReport] " + e.getMessage(), e);
		}
		if (rc != 0) {
			logger.error("[LinkageMsgImpl.generateOffLineReport] Fail (" + rc + ")");
			// The client gets an empty list whenever rc is non-zero.
			lstFiles.clear();
		}
		returnCode.setValue(rc);
		pData.setValue(lstFiles);
	}

	/**
	 * 7310: schedules the reports of the holder (one ReportAndProcInfo or a collection of them) at
	 * their procDate; generateBatchReport generates them.
	 */
	public void setBatchReportScheduler(ObjectHolder scheduler, ReturnCode returnCode) {
		int rc = 0;
		TManagerIF tm = null;
		try {
			List lstInfo = toList(scheduler.getValue(), ReportAndProcInfo.class);
			if (lstInfo == null || lstInfo.isEmpty()) {
				rc = RC_INVALID_PARAM;
			} else {
				tm = TManagerFactory.getInstance();
				// The loop stops at the first failure. All jobs share one tm and are committed or
				// rolled back together below.
				for (int i = 0; rc == 0 && i < lstInfo.size(); i++) {
					ReportAndProcInfo info = (ReportAndProcInfo) lstInfo.get(i);
					// The order matters: the department code and jobNo must be set before
					// insertReport, and the scheduled step refers to that jobNo.
					if ((rc = fillDeptCode(tm, info)) == 0 && (rc = newJobNo(info)) == 0
							&& (rc = DAOFactory.getDAOFactory().getReportMngDAOIF().insertReport(tm, info)) == 0)
						rc = addProc(tm, info, ReportAndProcInfo.PROC_SCHEDULED, info.procDate, 0);
				}
				rc = (rc == 0) ? tm.exeTransaction() : tm.rollback();
			}
		} catch (Exception e) {
			rc = 3000;
			logger.error("[LinkageMsgImpl.setBatchReportScheduler] " + e.getMessage(), e);
		}
		if (rc != 0)
			logger.error("[LinkageMsgImpl.setBatchReportScheduler] Fail (" + rc + ")");
		returnCode.setValue(rc);
	}

	/**
	 * 7312: generates the scheduled reports due at the date of the holder (an HDDate; now when
	 * empty). errorInfo tells how many of them failed.
	 */
	public void generateBatchReport(ObjectHolder objUntil, ReturnCode returnCode, ErrorInfo errorInfo) {
		int rc = 0;
		int nFail = 0;
		int rcFail = 0;
		StringBuffer sbFailed = new StringBuffer();
		List lstJob = new ArrayList();
		try {
			// Anything but an HDDate in the holder, null included, means now.
			HDDate hdUntil = (objUntil.getValue() instanceof HDDate) ? (HDDate) objUntil.getValue() : new HDDate();
			TManagerIF tm = TManagerFactory.getInstance();
			rc = DAOFactory.getDAOFactory().getReportDetailFindDAO().getScheduledReports(tm, hdUntil, lstJob);
			for (int i = 0; rc == 0 && i < lstJob.size(); i++) {
				ReportAndProcInfo info = (ReportAndProcInfo) lstJob.get(i);
				// Each job gets its own TManager and its own commit inside createReport, so a
				// failed job undoes none of the others. The loop goes on past failures; only a
				// failed lookup stops it.
				int rcJob = createReport(TManagerFactory.getInstance(), info, null, new ArrayList());
				if (rcJob != 0) {
					nFail++;
					// Only the last failing code is kept: jobs that fail with 1000 and then 3000
					// report 3000.
					rcFail = rcJob;
					sbFailed.append(sbFailed.length() > 0 ? "," : "").append(info.jobNo);
				}
			}
		} catch (Exception e) {
			rc = 3000;
			logger.error("[LinkageMsgImpl.generateBatchReport] " + e.getMessage(), e);
		}
		// A failed lookup or an exception wins over the failures of single jobs.
		if (rc == 0)
			rc = rcFail;
		errorInfo.setErrorCode(String.valueOf(rc));
		// For example, "2 of 5 scheduled reports failed", with title 2 holding the failed job
		// numbers, such as "101,104".
		errorInfo.setErrorMsgTitle1(nFail + " of " + lstJob.size() + " scheduled reports failed");
		errorInfo.setErrorMsgTitle2(sbFailed.toString());
		returnCode.setValue(rc);
	}

	/**
	 * 7316: records the answer of the records system to a report (ReportAndProcInfo: jobNo,
	 * returnCode). A report that came back with an error is generated again as a new job, which
	 * result gets; otherwise result gets the answered job.
	 */
	public void generateReportForReturnCode(ObjectHolder objReturn, ReturnCode returnCode, ErrorInfo errorInfo, ObjectHolder result) {
		int rc = RC_INVALID_PARAM;
		ReportAndProcInfo out = null;
		try {
			if (objReturn.getValue() instanceof ReportAndProcInfo) {
				ReportAndProcInfo answer = (ReportAndProcInfo) objReturn.getValue();
				TManagerIF tm = TManagerFactory.getInstance();
				List lstJob = new ArrayList();
				rc = DAOFactory.getDAOFactory().getReportDetailFindDAO().getReportDetail(tm, String.valueOf(answer.jobNo), lstJob);
				// An unknown jobNo counts as an invalid parameter, not as an empty result.
				if (rc == 0 && lstJob.isEmpty())
					rc = RC_INVALID_PARAM;
				if (rc == 0) {
					ReportAndProcInfo job = (ReportAndProcInfo) lstJob.get(0);
					// The answer is recorded as a PROC_RETURNED step with the answer's code and
					// committed first, so it stays recorded even if generating the report again
					// fails.
					if ((rc = addProc(tm, job, ReportAndProcInfo.PROC_RETURNED, new HDDate(), answer.returnCode)) == 0)
						rc = tm.exeTransaction();
					else
						tm.rollback();
					// result gets the stored job even when recording the answer failed.
					out = job;
					errorInfo.setErrorCode(String.valueOf(answer.returnCode));
					errorInfo.setErrorMsgTitle1("job " + job.jobNo + " " + job.procDeptCode + " " + job.ProcYear);
					if (rc == 0 && answer.returnCode != 0) {
						// copyReport copies only type, department and year. jobNo stays 0, so
						// createReport registers a new job.
						ReportAndProcInfo again = copyReport(job);
						rc = createReport(TManagerFactory.getInstance(), again, null, new ArrayList());
						out = again;
						errorInfo.setErrorMsgTitle2("generated again as job " + again.jobNo);
					}
				}
			}
		} catch (Exception e) {
			rc = 3000;
			logger.error("[LinkageMsgImpl.generateReportForReturnCode] " + e.getMessage(), e);
		}
		if (rc != 0)
			logger.error("[LinkageMsgImpl.generateReportForReturnCode] Fail (" + rc + ")");
		returnCode.setValue(rc);
		result.setValue(out);
	}

	/**
	 * 7309: the answers since hdDate to the reports of type szType (REPORTTYPE) of the department
	 * with code szDeptCode, as a list of ReportAndProcInfo.
	 */
	public void getReportReturnInfo(StringBuffer szDeptCode, StringBuffer szType, HDDate hdDate, ReturnCode returnCode, ObjectHolder info) {
		int rc = 0;
		ArrayList lstInfo = new ArrayList();
		try {
			// szType must be an integer. The NumberFormatException catch comes before the general
			// one, so a bad type gives RC_INVALID_PARAM.
			rc = DAOFactory.getDAOFactory().getReportReturnFindDAO().getReportReturnList(TManagerFactory.getInstance(),
					szDeptCode.toString().trim(), Integer.parseInt(szType.toString().trim()), hdDate, lstInfo);
		} catch (NumberFormatException e) {
			rc = RC_INVALID_PARAM;
			logger.error("[LinkageMsgImpl.getReportReturnInfo] invalid report type " + szType);
		} catch (Exception e) {
			rc = 3000;
			logger.error("[LinkageMsgImpl.getReportReturnInfo] " + e.getMessage(), e);
		}
		returnCode.setValue(rc);
		info.setValue(lstInfo);
	}

	/**
	 * 7315: all steps of the job szJobNo, as a list of ReportAndProcInfo.
	 */
	public void getReportDetailInfo(StringBuffer szJobNo, ReturnCode returnCode, ObjectHolder result) {
		int rc = 0;
		ArrayList lstInfo = new ArrayList();
		try {
			rc = DAOFactory.getDAOFactory().getReportDetailFindDAO().getReportDetail(TManagerFactory.getInstance(),
					szJobNo.toString().trim(), lstInfo);
		} catch (Exception e) {
			rc = 3000;
			logger.error("[LinkageMsgImpl.getReportDetailInfo] " + e.getMessage(), e);
		}
		returnCode.setValue(rc);
		result.setValue(lstInfo);
	}

	/**
	 * 7320: the errors the records system returned for the job szJobNo, one ErrorInfo each (code:
	 * return code, title 1: job and date, title 2: department and year).
	 */
	public void getLinkageErrorMsg(StringBuffer szJobNo, ReturnCode returnCode, ObjectHolder result) {
		int rc = 0;
		ArrayList lstError = new ArrayList();
		try {
			List lstInfo = new ArrayList();
			rc = DAOFactory.getDAOFactory().getReportReturnFindDAO().getReturnErrorList(TManagerFactory.getInstance(),
					szJobNo.toString().trim(), lstInfo);
			for (int i = 0; rc == 0 && i < lstInfo.size(); i++) {
				ReportAndProcInfo info = (ReportAndProcInfo) lstInfo.get(i);
				ErrorInfo err = new ErrorInfo();
				err.setErrorCode(String.valueOf(info.returnCode));
				err.setErrorMsgTitle1("job " + info.jobNo + " " + info.procDate.toString(FORMAT_TIMESTAMP));
				err.setErrorMsgTitle2(info.procDeptCode + " " + info.ProcYear);
				lstError.add(err);
			}
		} catch (Exception e) {
			rc = 3000;
			logger.error("[LinkageMsgImpl.getLinkageErrorMsg] " + e.getMessage(), e);
		}
		returnCode.setValue(rc);
		result.setValue(lstError);
	}

	/**
	 * 7307: the production summary of the department and year of obj (ReportAndProcInfo): a list of
	 * String[] { business unit code, number of record folders }.
	 */
	public void getProdsummary(ObjectHolder obj, ReturnCode returnCode, ObjectHolder summary) {
		int rc = RC_INVALID_PARAM;
		ArrayList lstSummary = new ArrayList();
		try {
			if (obj.getValue() instanceof ReportAndProcInfo) {
				ReportAndProcInfo info = (ReportAndProcInfo) obj.getValue();
				rc = DAOFactory.getDAOFactory().getProdSummaryFindDAO().getProdSummary(TManagerFactory.getInstance(),
						info.procDeptId, info.ProcYear, lstSummary);
			}
		} catch (Exception e) {
			rc = 3000;
			logger.error("[LinkageMsgImpl.getProdsummary] " + e.getMessage(), e);
		}
		returnCode.setValue(rc);
		summary.setValue(lstSummary);
	}

	//=================================================================
	// answers and business units of the records system
	//=================================================================

	/**
	 * 7306: an answer of the records system, &lt;result jobno="" returncode=""&gt; with optional
	 * &lt;bizunit jobno="" oldbizunitcd="" newbizunitcd="" olddeptcode="" olddeptid=""
	 * newdeptcode="" newdeptid=""/&gt; changes. The answer and the changes are recorded.
	 */
	public void GRLinkageRecvXml(String szXml, ReturnCode returnCode) {
		int rc = 0;
		try {
			Element root = parse(szXml);
			TManagerIF tm = TManagerFactory.getInstance();
			// The answer part is optional. When jobno is present, the answer is recorded as a
			// PROC_RETURNED step of that job.
			if (root.getAttribute("jobno") != null) {
				ReportAndProcInfo answer = new ReportAndProcInfo();
				answer.jobNo = Long.parseLong(root.getAttribute("jobno").trim());
				rc = addProc(tm, answer, ReportAndProcInfo.PROC_RETURNED, new HDDate(), root.getIntAttribute("returncode"));
			}
			Element[] changes = root.getElementsByTagName("bizunit");
			// A document with neither an answer nor any bizunit change is refused.
			if (root.getAttribute("jobno") == null && (changes == null || changes.length == 0))
				rc = RC_INVALID_PARAM;
			// The answer and all changes share one tm, committed or rolled back together after the
			// loop.
			for (int i = 0; rc == 0 && changes != null && i < changes.length; i++) {
				ReportAndProcInfo info = new ReportAndProcInfo();
				String szJobNo = changes[i].getAttribute("jobno");
				// A change without jobno gets 0; changeBizUnit then applies it but records no
				// step.
				info.jobNo = szJobNo == null ? 0 : Long.parseLong(szJobNo.trim());
				info.oldBizUnitCd = attr(changes[i], "oldbizunitcd");
				info.newBizUnitCd = attr(changes[i], "newbizunitcd");
				info.oldProcDeptCd = attr(changes[i], "olddeptcode");
				info.oldProcDeptId = attr(changes[i], "olddeptid");
				info.newProcDeptCd = attr(changes[i], "newdeptcode");
				info.newProcDeptId = attr(changes[i], "newdeptid");
				rc = changeBizUnit(tm, info);
			}
			rc = (rc == 0) ? tm.exeTransaction() : tm.rollback();
		} catch (RuntimeException e) {
			rc = RC_INVALID_PARAM;
			logger.error("[LinkageMsgImpl.GRLinkageRecvXml] invalid answer: " + e.getMessage(), e);
		}
		if (rc != 0)
			logger.error("[LinkageMsgImpl.GRLinkageRecvXml] Fail (" + rc + ")");
		returnCode.setValue(rc);
	}

	/**
	 * 7311: applies the business unit / department changes of the holder (a ReportAndProcInfo or a
	 * collection of them) to the record folders, recorded as steps of their jobs.
	 */
	public void loadBizUnits(ObjectHolder objBizUnits, ReturnCode returnCode) {
		int rc = 0;
		try {
			List lstInfo = toList(objBizUnits.getValue(), ReportAndProcInfo.class);
			if (lstInfo == null || lstInfo.isEmpty()) {
				rc = RC_INVALID_PARAM;
			} else {
				TManagerIF tm = TManagerFactory.getInstance();
				for (int i = 0; rc == 0 && i < lstInfo.size(); i++)
					rc = changeBizUnit(tm, (ReportAndProcInfo) lstInfo.get(i));
				rc = (rc == 0) ? tm.exeTransaction() : tm.rollback();
			}
		} catch (Exception e) {
			rc = 3000;
			logger.error("[LinkageMsgImpl.loadBizUnits] " + e.getMessage(), e);
		}
		if (rc != 0)
			logger.error("[LinkageMsgImpl.loadBizUnits] Fail (" + rc + ")");
		returnCode.setValue(rc);
	}

	//=================================================================
	// record folders
	//=================================================================

	/**
	 * 7313: the classification number (department code + business unit + year + folder sequence +
	 * volume) of the record folder of the department hsDeptID, checked to exist.
	 */
	public void getClassficationNo(StringBuffer szBizUnitCD, StringBuffer szYearSeq, HDDate hdProdDate, HS_ID hsDeptID,
			StringBuffer szVolumeSeq, ReturnCode returnCode, ObjectHolder result) {
		int rc = 0;
		String szClassNo = null;
		try {
			TManagerIF tm = TManagerFactory.getInstance();
			// Only the year of hdProdDate is used.
			String szYear = String.valueOf(hdProdDate.getFullYear());
			StringHolder shFldrID = new StringHolder();
			// This lookup only checks that the folder exists; shFldrID is not returned.
			rc = DAOFactory.getDAOFactory().getGfileFldrFindDAO().getFldrID(tm, hsDeptID.toString(),
					szBizUnitCD.toString().trim(), szYear, szYearSeq.toString().trim(), szVolumeSeq.toString().trim(), shFldrID);
			Dept dept = new Dept();
			if (rc == 0)
				rc = DAOFactory.getDAOFactory().getOrgFindDAO().getDept(tm, hsDeptID, dept);
			if (rc == 0)
				szClassNo = classNo(dept.szCode, szBizUnitCD.toString().trim(), szYear, szYearSeq.toString().trim(),
						szVolumeSeq.toString().trim());
		} catch (Exception e) {
			rc = 3000;
			logger.error("[LinkageMsgImpl.getClassficationNo] " + e.getMessage(), e);
		}
		returnCode.setValue(rc);
		result.setValue(szClassNo);
	}

	/**
	 * 7317: the ids (HS_ID) of all volumes of the record folder the folder szFldrID belongs to.
	 */
	public void getFldrId(StringBuffer szFldrID, ReturnCode returnCode, ObjectHolder result) {
		int rc = 0;
		ArrayList lstFldrID = new ArrayList();
		try {
			rc = DAOFactory.getDAOFactory().getGfileFldrFindDAO().getVolumeFldrIDs(TManagerFactory.getInstance(),
					szFldrID.toString().trim(), lstFldrID);
			// An empty result counts as an invalid parameter.
			if (rc == 0 && lstFldrID.isEmpty())
				rc = RC_INVALID_PARAM;
		} catch (Exception e) {
			rc = 3000;
			logger.error("[LinkageMsgImpl.getFldrId] " + e.getMessage(), e);
		}
		returnCode.setValue(rc);
		result.setValue(lstFldrID);
	}

	//=================================================================
	// files
	//=================================================================

	/**
	 * 7305: checks that szXml is a well formed document and puts it into the send directory.
	 */
	public void testSendXml(String szXml, ReturnCode returnCode) {
		int rc = 0;
		try {
			// The document is parsed only to check it. Null or a document without a root throws a
			// RuntimeException and gives RC_INVALID_PARAM.
			parse(szXml);
			// The name has second resolution, so a second call within the same second writes to
			// the same file.
			File file = new File(getDir(DIR_SEND), "test_" + new HDDate().toString(FORMAT_TIMESTAMP) + ".xml");
			rc = writeFile(file, szXml.getBytes(StandardCharsets.UTF_8));
		} catch (RuntimeException e) {
			rc = RC_INVALID_PARAM;
			logger.error("[LinkageMsgImpl.testSendXml] invalid document: " + e.getMessage());
		}
		returnCode.setValue(rc);
	}

	/**
	 * 7308: stores the files of the holder (a TransferFileInfo with content, or a collection of
	 * them) in the receive directory under their file names.
	 */
	public void linkageRecvFile(ObjectHolder objFile, ReturnCode returnCode) {
		int rc = 0;
		List lstFile = toList(objFile.getValue(), TransferFileInfo.class);
		// With lstFile null, rc is already non-zero, and the loop condition stops before
		// lstFile.size() is evaluated.
		if (lstFile == null || lstFile.isEmpty())
			rc = RC_INVALID_PARAM;
		for (int i = 0; rc == 0 && i < lstFile.size(); i++) {
			TransferFileInfo tfi = (TransferFileInfo) lstFile.get(i);
			// Only the last path component is kept, so "a/b/c.txt" is stored as "c.txt".
			String szName = safeName(tfi.szFileName);
			if (szName == null || tfi.content == null)
				rc = RC_INVALID_PARAM;
			else
				rc = writeFile(new File(getDir(DIR_RECV), szName), tfi.content);
		}
		if (rc != 0)
			logger.error("[LinkageMsgImpl.linkageRecvFile] Fail (" + rc + ")");
		returnCode.setValue(rc);
	}

	/**
	 * 7314: deletes linkage files (a file name, a TransferFileInfo or a collection of them) from the
	 * receive and send directories.
	 */
	public void linkageDelFile(ObjectHolder objFile, ReturnCode returnCode) {
		int rc = 0;
		Object value = objFile.getValue();
		// Unlike toList, this accepts plain strings and mixed items, and it copies the collection.
		List lstFile = (value instanceof Collection) ? new ArrayList((Collection) value) : new ArrayList();
		if (!(value instanceof Collection) && value != null)
			lstFile.add(value);
		if (lstFile.isEmpty())
			rc = RC_INVALID_PARAM;
		for (int i = 0; rc == 0 && i < lstFile.size(); i++) {
			Object item = lstFile.get(i);
			String szName = safeName(item instanceof TransferFileInfo ? ((TransferFileInfo) item).szFileName
					: (item instanceof String ? (String) item : null));
			if (szName == null) {
				rc = RC_INVALID_PARAM;
				// A bad name stops the loop at once; RC_FILE stops it through the loop condition.
				break;
			}
			File recv = new File(getDir(DIR_RECV), szName);
			File send = new File(getDir(DIR_SEND), szName);
			// The name must exist in at least one of the two directories. When it exists in both,
			// both copies are deleted.
			if (!recv.exists() && !send.exists())
				rc = RC_FILE;
			else if ((recv.exists() && !recv.delete()) || (send.exists() && !send.delete()))
				rc = RC_FILE;
		}
		if (rc != 0)
			logger.error("[LinkageMsgImpl.linkageDelFile] Fail (" + rc + ")");
		returnCode.setValue(rc);
	}

	//=================================================================
	// helpers
	//=================================================================

	/**
	 * Registers the job of info (when it has none yet), writes its report file and records the
	 * generation step. The path of the file is added to lstFiles.
	 */
	protected int createReport(TManagerIF tm, ReportAndProcInfo info, String szFileName, List lstFiles) {
		// A transfer report needs no year; every other type needs one.
		if (isEmpty(info.procDeptId) || (ReportAndProcInfo.REPORT_TRANSFER != info.reportType && isEmpty(info.ProcYear)))
			return RC_INVALID_PARAM;
		int rc = 0;
		HDDate hdNow = new HDDate();
		if ((rc = fillDeptCode(tm, info)) != 0)
			return rc;
		info.ProcTimeStamp = hdNow.toString(FORMAT_TIMESTAMP);
		// Jobs scheduled by setBatchReportScheduler already have a jobNo, so they are not inserted
		// again.
		if (info.jobNo == 0) {
			if ((rc = newJobNo(info)) != 0 || (rc = DAOFactory.getDAOFactory().getReportMngDAOIF().insertReport(tm, info)) != 0)
				return rc;
		}
		List lstSummary = new ArrayList();
		List lstFldr = new ArrayList();
		if ((rc = DAOFactory.getDAOFactory().getProdSummaryFindDAO().getProdSummary(tm, info.procDeptId, info.ProcYear, lstSummary)) != 0
				|| (rc = DAOFactory.getDAOFactory().getGfileFldrFindDAO().getFldrList(tm, info.procDeptId, info.ProcYear, info.reportType, lstFldr)) != 0)
			return rc;

		// An empty or unusable szFileName falls back to a generated name: department "D01", type 2
		// and job 57 give "D01_2_<year>_57.xml".
		String szName = safeName(isEmpty(szFileName) ? null : szFileName);
		if (szName == null)
			szName = info.procDeptCode + "_" + info.reportType + "_" + info.ProcYear + "_" + info.jobNo + ".xml";
		File file = new File(getDir(DIR_SEND), szName);
		if ((rc = writeReport(file, info, lstSummary, lstFldr)) != 0)
			return rc;

		// The whole job, registration included, is rolled back when recording the generation step
		// fails.
		if ((rc = addProc(tm, info, ReportAndProcInfo.PROC_GENERATED, hdNow, 0)) != 0) {
			tm.rollback();
			return rc;
		}
		// The path is added only after the commit, so lstFiles lists only reports whose steps are
		// committed. The file itself is written before the commit and stays there if the commit
		// fails.
		if ((rc = tm.exeTransaction()) == 0)
			lstFiles.add(file.getPath());
		return rc;
	}

	protected int writeReport(File file, ReportAndProcInfo info, List lstSummary, List lstFldr) {
		PrintWriter writer = null;
		try {
			// UTF-8 matches the encoding given in the XML declaration.
			writer = new PrintWriter(new OutputStreamWriter(new FileOutputStream(file), StandardCharsets.UTF_8));
			writer.println("<?xml version=\"1.0\" encoding=\"UTF-8\"?>");
			// Every string value goes through escapeXml; jobNo and reportType are numbers and are
			// written as they are.
			writer.println("<report jobno=\"" + info.jobNo + "\" type=\"" + info.reportType + "\" deptcode=\""
					+ StringMaker.escapeXml(info.procDeptCode) + "\" deptid=\"" + StringMaker.escapeXml(info.procDeptId)
					+ "\" year=\"" + StringMaker.escapeXml(info.ProcYear) + "\" timestamp=\"" + StringMaker.escapeXml(info.ProcTimeStamp)
					+ "\">");
			for (int i = 0; i < lstSummary.size(); i++) {
				String[] sum = (String[]) lstSummary.get(i);
				writer.println("  <summary bizunitcd=\"" + StringMaker.escapeXml(sum[0]) + "\" count=\"" + StringMaker.escapeXml(sum[1])
						+ "\"/>");
			}
			for (int i = 0; i < lstFldr.size(); i++) {
				String[] f = (String[]) lstFldr.get(i);
				writer.println("  <folder id=\"" + StringMaker.escapeXml(f[GfileFldrFindDAOIF.COL_FLDRID])
						+ "\" classno=\"" + StringMaker.escapeXml(classNo(info.procDeptCode, f[GfileFldrFindDAOIF.COL_BIZUNITCD], f[GfileFldrFindDAOIF.COL_PRODYEAR],
								f[GfileFldrFindDAOIF.COL_BIZUNITYEARSEQ], f[GfileFldrFindDAOIF.COL_VOLUMESEQ]))
						+ "\" bizunitcd=\"" + StringMaker.escapeXml(f[GfileFldrFindDAOIF.COL_BIZUNITCD])
						+ "\" prodyear=\"" + StringMaker.escapeXml(f[GfileFldrFindDAOIF.COL_PRODYEAR])
						+ "\" yearseq=\"" + StringMaker.escapeXml(f[GfileFldrFindDAOIF.COL_BIZUNITYEARSEQ])
						+ "\" volumeseq=\"" + StringMaker.escapeXml(f[GfileFldrFindDAOIF.COL_VOLUMESEQ])
						+ "\" keepingperiod=\"" + StringMaker.escapeXml(f[GfileFldrFindDAOIF.COL_KEEPINGPERIOD])
						+ "\" procstatus=\"" + StringMaker.escapeXml(f[GfileFldrFindDAOIF.COL_PROCSTATUS]) + "\"/>");
			}
			writer.println("</report>");
			writer.flush();
			// PrintWriter swallows IOExceptions, so the flush is followed by checkError to detect
			// a failed write.
			return writer.checkError() ? RC_FILE : 0;
		} catch (IOException e) {
			logger.error("[LinkageMsgImpl.writeReport] " + file + " : " + e.getMessage());
			return RC_FILE;
		} finally {
			if (writer != null)
				writer.close();
		}
	}

	/**
	 * Sets the code of the department of info when it has none (REPORT.PROCDEPTCODE).
	 */
	protected int fillDeptCode(TManagerIF tm, ReportAndProcInfo info) {
		if (!isEmpty(info.procDeptCode))
			return 0;
		Dept dept = new Dept();
		// procDeptId must be parsable as an HS_ID.
		int rc = DAOFactory.getDAOFactory().getOrgFindDAO().getDept(tm, new HS_ID(info.procDeptId), dept);
		if (rc == 0)
			info.procDeptCode = dept.szCode;
		return rc;
	}

	/**
	 * Applies one business unit / department change and records it as a step of its job.
	 */
	protected int changeBizUnit(TManagerIF tm, ReportAndProcInfo info) {
		// Only the old department ID and the old business unit code are required; the new values
		// may be "" (see attr).
		if (isEmpty(info.oldProcDeptId) || isEmpty(info.oldBizUnitCd))
			return RC_INVALID_PARAM;
		int rc = DAOFactory.getDAOFactory().getReportMngDAOIF().changeBizUnit(tm, info);
		if (rc == 0 && info.jobNo != 0)
			rc = addProc(tm, info, ReportAndProcInfo.PROC_BIZUNIT_CHANGED, new HDDate(), 0);
		return rc;
	}

	protected int addProc(TManagerIF tm, ReportAndProcInfo info, int nProcType, HDDate hdDate, int nReturnCode) {
		// The step values are written into info itself, so callers reading info afterwards see
		// this step's type, date and code. A null date means now.
		info.procType = nProcType;
		info.procDate = hdDate == null ? new HDDate() : hdDate;
		info.returnCode = nReturnCode;
		return DAOFactory.getDAOFactory().getReportMngDAOIF().insertReportProc(tm, info);
	}

	protected int newJobNo(ReportAndProcInfo info) {
		IDInfo idInfo = new IDInfo(IDConst.ID_JOBNO, 1);
		int rc = IDManager.getID(idInfo);
		if (rc == 0)
			info.jobNo = idInfo.nID;
		return rc;
	}

	protected static ReportAndProcInfo copyReport(ReportAndProcInfo job) {
		ReportAndProcInfo info = new ReportAndProcInfo();
		// jobNo is left at 0 so that createReport registers a new job.
		info.reportType = job.reportType;
		info.procDeptCode = job.procDeptCode;
		info.procDeptId = job.procDeptId;
		info.ProcYear = job.ProcYear;
		return info;
	}

	protected static String classNo(String szDeptCode, String szBizUnitCD, String szYear, String szYearSeq, String szVolumeSeq) {
		// There is no separator, and null parts become "": "D01", "0012", "3" and "1" with a null
		// year give "D01001231".
		return new StringBuffer().append(nn(szDeptCode)).append(nn(szBizUnitCD)).append(nn(szYear))
				.append(nn(szYearSeq)).append(nn(szVolumeSeq)).toString();
	}

	protected static Element parse(String szXml) {
		if (szXml == null)
			throw new IllegalArgumentException("no document");
		Parser parser = new ParserImpl();
		parser.parse(new StringReader(szXml));
		Element root = parser.getDocumentElement();
		if (root == null)
			throw new IllegalArgumentException("no root element");
		return root;
	}

	/**
	 * The value as a list when it is one item of the given class or a collection of such items,
	 * otherwise null.
	 */
	protected static List toList(Object value, Class cls) {
		List lst = new ArrayList();
		// A single item is wrapped in a list. A collection with any item of another class gives
		// null, while an empty collection gives an empty list.
		if (cls.isInstance(value))
			lst.add(value);
		else if (value instanceof Collection)
			lst.addAll((Collection) value);
		else
			return null;
		for (int i = 0; i < lst.size(); i++)
			if (!cls.isInstance(lst.get(i)))
				return null;
		return lst;
	}

	protected static File getDir(String szSub) {
		// The directory lies under user.home and is created on demand. If it cannot be created,
		// the later write fails with RC_FILE.
		File dir = new File(System.getProperty("user.home") + DIR_LINKAGE, szSub);
		if (!dir.isDirectory())
			dir.mkdirs();
		return dir;
	}

	protected static int writeFile(File file, byte[] data) {
		try {
			// Any exception from HDFile.save becomes RC_FILE.
			HDFile.save(file.getPath(), data);
			return 0;
		} catch (Exception e) {
			logger.error("[LinkageMsgImpl.writeFile] " + file + " : " + e.getMessage());
			return RC_FILE;
		}
	}

	/**
	 * The last path component of a file name, or null when nothing usable is left.
	 */
	protected static String safeName(String szName) {
		if (szName == null)
			return null;
		// The name is trimmed and then cut to its last component: " ../x.txt " gives "x.txt".
		String name = new File(szName.trim()).getName();
		return (name.length() == 0 || ".".equals(name) || "..".equals(name)) ? null : name;
	}

	private static String attr(Element elm, String szName) {
		// A missing attribute becomes "".
		return nn(elm.getAttribute(szName)).trim();
	}

	private static boolean isEmpty(String s) {
		return s == null || s.trim().length() == 0;
	}

	private static String nn(String s) {
		return s == null ? "" : s;
	}
}
