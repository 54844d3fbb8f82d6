/*
 * Each public method handles one command by calling a controller (a new BizUnitCtrl, ReportCtrl or
 * ApprFldrCtrl per call) with trimmed string parameters, then passes the code to result, which
 * logs a non-zero code and stores it in the ReturnCode. Result lists are created before the call
 * and put into their holders after it, so a holder gets a list even when the call fails. Two
 * commands read a file from the transport's input stream after checking its name with
 * isPlainFileName: 7174 loads it, and 7180 applies it. applyBizUnitList and
 * broadcastToapplyBizUnitList work as a pair: the first applies a load file locally and broadcasts
 * its backup copy through BizUnitMsgStub, and the second receives that copy on the other servers
 * and applies it.
 */
package com.hs.gw.homs.services.server;

import com.hs.frmwk.hnet.HNetFile;
import com.hs.frmwk.hnet.HNetFileArrayList;
import com.hs.frmwk.hnet.ObjectHolder;
import com.hs.frmwk.hnet.ReturnCode;
import com.hs.frmwk.hnet.StringHolder;
import com.hs.frmwk.hnet.store.HNetFileStoreToFile;
import com.hs.frmwk.hnet.transport.HNetTransport;
import com.hs.frmwk.hrmi.ConnectionSourceRepository;
import com.hs.frmwk.hrmi.ProxyBase;
import com.hs.gw.cabinet.bizunit.bizproc.BizUnitUtil;
import com.hs.gw.cabinet.bizunit.ctrl.BizUnitCtrl;
import com.hs.gw.cabinet.bizunit.info.BizUnitInfo;
import com.hs.gw.cabinet.bizunit.info.BizUnitLoadMetaInfo;
import com.hs.gw.cabinet.bizunit.info.BizUnitMngInfo;
import com.hs.gw.cabinet.bizunit.info.BizUnitUserInfo;
import com.hs.gw.cabinet.fldr.ctrl.ApprFldrCtrl;
import com.hs.gw.cabinet.report.ctrl.ReportCtrl;
import com.hs.gw.cabinet.report.info.BizUnitApplInfo2;
import com.hs.gw.common.HS_ID;
import com.hs.gw.homs.services.client.BizUnitMsgStub;
import com.hs.gw.linkage.info.ErrorInfo;
import com.hs.gw.multiserver.bizproc.MoveOrgLoaderUtil;

import java.io.File;
import java.io.InputStream;
import java.util.ArrayList;

import org.apache.log4j.Logger;

/**
 * Server implementation of the business unit service (commands 7162-7180): each method runs a
 * BizUnitCtrl call and reports its result through returnCode.
 */
public class BizUnitMsgImpl extends ProxyBase {

	/**
	 * One logger shared by all instances; result and the file-transfer handlers write to it.
	 */
	static Logger logger = Logger.getLogger(BizUnitMsgImpl.class);

	public BizUnitMsgImpl() {
	}

	/**
	 * Every handler that returns a code ends here, so returnCode is set on success too, with 0,
	 * and only non-zero codes are logged, tagged with the handler name.
	 */
	private static void result(ReturnCode returnCode, int rc, String szMethod) {
		if (rc != 0)
			logger.error("[BizUnitMsgImpl." + szMethod + "()] - Failure : rc(" + rc + ")");
		returnCode.setValue(rc);
	}

	/** 7162 */
	public void getBizUnitInfo(StringBuffer sbBizUnitCode, HS_ID hsProcDeptID, ReturnCode returnCode, BizUnitInfo info) {
		// The code arrives as a StringBuffer and is trimmed before it reaches the controller, so
		// surrounding spaces never become part of the lookup key.
		result(returnCode, new BizUnitCtrl().getBizUnitInfo(sbBizUnitCode.toString().trim(), hsProcDeptID, info),
				"getBizUnitInfo");
	}

	/** 7163 */
	public void getBizUnitUserInfo(StringBuffer sbBizUnitCode, HS_ID hsProcDeptID, ReturnCode returnCode,
			BizUnitUserInfo info) {
		result(returnCode, new BizUnitCtrl().getBizUnitUserInfo(sbBizUnitCode.toString().trim(), hsProcDeptID, info),
				"getBizUnitUserInfo");
	}

	/** 7164 */
	public void manageBizUnitInfo(BizUnitMngInfo mngInfo, BizUnitInfo info, ReturnCode returnCode) {
		result(returnCode, new BizUnitCtrl().manageBizUnit(mngInfo, info), "manageBizUnitInfo");
	}

	/** 7165: the holder carries the BizUnitInfo of a temporary business unit. */
	public void mngTmpBizUnit(BizUnitMngInfo mngInfo, ObjectHolder objBizUnitInfo, ReturnCode returnCode) {
		result(returnCode, new BizUnitCtrl().manageBizUnit(mngInfo, (BizUnitInfo) objBizUnitInfo.getValue()),
				"mngTmpBizUnit");
	}

	/** 7166 */
	public void getFileListToLoad(HS_ID hsProcDeptID, ReturnCode returnCode, ObjectHolder objFileNameList) {
		// The list is created here rather than by the controller, so objFileNameList receives a
		// list, possibly empty, whatever code comes back.
		ArrayList lstFilename = new ArrayList();
		result(returnCode, new BizUnitCtrl().getFileListToLoad(hsProcDeptID, lstFilename), "getFileListToLoad");
		objFileNameList.setValue(lstFilename);
	}

	/** 7167: every business unit of every department. */
	public void getFullBizUnitInfo(ObjectHolder objBizUnitList, ReturnCode returnCode) {
		ArrayList lst = new ArrayList();
		result(returnCode, new BizUnitCtrl().getFullBizUnitInfo(lst), "getFullBizUnitInfo");
		objBizUnitList.setValue(lst);
	}

	/** 7168 */
	public void loadBizUnit(HS_ID hsProcDeptID, StringBuffer sbFilename, ReturnCode returnCode) {
		logger.info("[BizUnitMsgImpl.loadBizUnit()] START");
		result(returnCode, new BizUnitCtrl().loadBizUnit(hsProcDeptID, sbFilename.toString().trim()), "loadBizUnit");
	}

	/** 7169: registers the global business units prepared by BizUnitCtrl.loadGlobalBizUnit for a new department. */
	public void autoLoadGlobalBizUnit(HS_ID hsDeptID, StringBuffer sbDeptName, ObjectHolder ohBizUnitList,
			ReturnCode returnCode) {
		// A holder without a list is replaced by an empty ArrayList, so the controller is never
		// passed null.
		ArrayList lst = (ArrayList) ohBizUnitList.getValue();
		result(returnCode, new BizUnitCtrl().autoLoadGlobalBizUnit(hsDeptID, sbDeptName.toString(),
				(null == lst) ? new ArrayList() : lst), "autoLoadGlobalBizUnit");
	}

	/** 7170: writes the business unit application (BizUnitApplInfo2) as a revision request file. */
	public void requestRevisionOfBizUnit(ObjectHolder objBizUnitAppl, ReturnCode returnCode, ErrorInfo errorInfo,
			ObjectHolder objFilePath) {
		// ReportCtrl writes the path of the file it created into this holder; objFilePath gets
		// that value even when rc is non-zero.
		StringHolder szPath = new StringHolder();
		int rc = new ReportCtrl().reportBizUnitApplication((BizUnitApplInfo2) objBizUnitAppl.getValue(), szPath);
		// errorInfo is filled only on failure and is left untouched on success.
		if (rc != 0) {
			errorInfo.setErrorCode(String.valueOf(rc));
			errorInfo.setErrorMsgTitle1("requestRevisionOfBizUnit");
			errorInfo.setErrorMsgTitle2("Fail to write the business unit application file");
		}
		result(returnCode, rc, "requestRevisionOfBizUnit");
		objFilePath.setValue(szPath.getValue());
	}

	/** 7171: like 7170, but the request file gets the given name. */
	public void requestOffRevisionOfBizUnit(ObjectHolder objBizUnitAppl, String szRevisionName, ReturnCode returnCode,
			ObjectHolder objFilePath) {
		BizUnitApplInfo2 appl = (BizUnitApplInfo2) objBizUnitAppl.getValue();
		StringHolder szPath = new StringHolder();
		// The code starts at 3000, so a holder without an application reports 3000 and ReportCtrl
		// is not called.
		int rc = 3000;
		if (null != appl) {
			// The name is set on the application object from the holder, and that object is what
			// ReportCtrl writes from.
			appl.szFileName = szRevisionName;
			rc = new ReportCtrl().reportBizUnitApplication(appl, szPath);
		}
		result(returnCode, rc, "requestOffRevisionOfBizUnit");
		objFilePath.setValue(szPath.getValue());
	}

	/** 7172 */
	public void filterBizUnitListOfToBeBUCabinet(HS_ID hsDeptID, ReturnCode returnCode, ObjectHolder objBizUnitList) {
		ArrayList lst = new ArrayList();
		result(returnCode, new BizUnitCtrl().filterBizUnitOfNotBUCabinet(hsDeptID, lst),
				"filterBizUnitListOfToBeBUCabinet");
		objBizUnitList.setValue(lst);
	}

	/** 7173: the business unit cabinets of department hsDeptID with the view right of hsUserID. */
	public void BizUnitListOfUser(HS_ID hsDeptID, HS_ID hsUserID, ReturnCode returnCode, ObjectHolder objList) {
		ArrayList lst = new ArrayList();
		result(returnCode, new BizUnitCtrl().getBizUnitUserInfoList(hsDeptID, hsUserID, lst), "BizUnitListOfUser");
		objList.setValue(lst);
	}

	/**
	 * 7174: receives exactly one load file (plain file name only) from the raw input stream and
	 * loads it for the department.
	 */
	public void loadBizUnitToMultiSvr(HS_ID hsProcDeptID, StringBuffer sbFilename, HNetFileArrayList aBizUnitFiles,
			ReturnCode returnCode) {
		// The code starts at 7302, so a name rejected by isPlainFileName is reported with it, and
		// nothing is read from the stream or loaded.
		int rc = 7302;
		InputStream is = getTransport().getInputStream();
		String szFilename = sbFilename.toString().trim();
		// The name is checked before getFilePathToLoad builds the target path from it, so names
		// with separators or "." and ".." never reach it.
		if (isPlainFileName(szFilename)) {
			String szPathToLoad = BizUnitUtil.getFilePathToLoad(szFilename);
			BizUnitUtil.makeAvoidOverlapping(szPathToLoad);
			// The item count is read from the stream before the file content. A count of 0, or of
			// more than 1, takes the else branch with 3000.
			if (aBizUnitFiles.unmarshalItemCount(is) == 1) {
				HNetFile hnetFile = new HNetFile();
				hnetFile.setInputStream(is);
				rc = MoveOrgLoaderUtil.receiveFile(hnetFile, szPathToLoad);
				// The load runs only after the file was received, and it is passed the plain name,
				// not the full path.
				if (rc == 0)
					rc = new BizUnitCtrl().loadBizUnit(hsProcDeptID, szFilename);
			} else {
				logger.error("[BizUnitMsgImpl.loadBizUnitToMultiSvr()] More than 1 files moved from Src Svr");
				rc = 3000;
			}
		}
		result(returnCode, rc, "loadBizUnitToMultiSvr");
	}

	/** 7175: the holder carries a list of ExamApprFldrInfo; sbManageType is INSERT, MODIFY or DEL. */
	public void manageExamApprfldrOfBizunit(ObjectHolder objExamApprFldrList, StringBuffer sbManageType,
			ReturnCode returnCode) {
		ArrayList lst = (ArrayList) objExamApprFldrList.getValue();
		int rc = (null == lst) ? 3000 : new ApprFldrCtrl().manageExamApprFldr(lst, sbManageType.toString().trim());
		result(returnCode, rc, "manageExamApprfldrOfBizunit");
	}

	/** 7176 */
	public void loadBizUnitBatch(ObjectHolder ohLoadMetaInfo, ReturnCode returnCode) {
		result(returnCode, new BizUnitCtrl().loadBizUnit((BizUnitLoadMetaInfo) ohLoadMetaInfo.getValue()),
				"loadBizUnitBatch");
	}

	/** 7178: writes the global business units into a load file and returns its BizUnitLoadMetaInfo. */
	public void exportGlobalBizUnitList(ObjectHolder ohLoadMetaInfo, ReturnCode returnCode) {
		BizUnitLoadMetaInfo mi = new BizUnitLoadMetaInfo();
		result(returnCode, new BizUnitCtrl().exportGlobalBizUnitList(mi), "exportGlobalBizUnitList");
		ohLoadMetaInfo.setValue(mi);
	}

	/**
	 * 7179: applies the load file locally; on success its backup copy is broadcast (7180) so the
	 * other servers apply the same file. 1001 when no load file was resolved.
	 */
	public void applyBizUnitList(ObjectHolder ohLoadMetaInfo, ReturnCode returnCode) {
		// The code stays 1001 when getLoadBizUnitFile resolves no file.
		int rc = 1001;
		File file = BizUnitUtil.getLoadBizUnitFile((BizUnitLoadMetaInfo) ohLoadMetaInfo.getValue());
		if (null != file) {
			// The backup path is taken before the apply. After a successful apply, the broadcast
			// happens only if that path names an existing file.
			String szBkFile = BizUnitUtil.getBackupFilepath(file);
			rc = new BizUnitCtrl().applyBizUnitList(file);
			File fileBK = new File(szBkFile);
			if (rc == 0 && fileBK.isFile()) {
				BizUnitMsgStub stub = new BizUnitMsgStub();
				// The broadcast is sent through the stub (command 7180). It returns nothing, so
				// the local rc reported below does not depend on it.
				stub.setConnectionSource(ConnectionSourceRepository.getBroadcastConnectionSource(false));
				HNetFileArrayList lstHNetFile = new HNetFileArrayList();
				lstHNetFile.add(new HNetFile(new HNetFileStoreToFile(fileBK)));
				// Only the bare file name is sent; the receiving side rebuilds the path with
				// getFilePathToLoad, which is why it checks the name with isPlainFileName.
				stub.broadcastToapplyBizUnitList(new StringBuffer(fileBK.getName()), lstHNetFile);
			}
		}
		result(returnCode, rc, "applyBizUnitList");
	}

	/** 7180: receiving side of the broadcast; it has no return code, so failures are only logged. */
	public void broadcastToapplyBizUnitList(StringBuffer sbFilename, HNetFileArrayList aHNetBizUnitFile) {
		HNetTransport trans = getTransport();
		InputStream is = trans.getInputStream();
		String szFilename = sbFilename.toString().trim();
		// Without a ReturnCode, a rejected name can only be logged; the stream is then not read.
		if (!isPlainFileName(szFilename)) {
			logger.error("[BizUnitMsgImpl.broadcastToapplyBizUnitList()] Invalid file name : " + szFilename);
			return;
		}
		String szFilepath = BizUnitUtil.getFilePathToLoad(szFilename);
		// Exactly one file is accepted, as in loadBizUnitToMultiSvr.
		if (aHNetBizUnitFile.unmarshalItemCount(is) != 1) {
			logger.error("[BizUnitMsgImpl.broadcastToapplyBizUnitList()] More than 1 files moved from Src Svr");
			return;
		}
		HNetFile aBizunitFile = new HNetFile();
		aBizunitFile.setInputStream(is);
		int rc = MoveOrgLoaderUtil.receiveFile(aBizunitFile, szFilepath);
		// The load file is resolved only after a successful receive. When none is resolved, rc
		// stays 0 and nothing is applied.
		File file = (rc == 0) ? BizUnitUtil.getLoadBizUnitFile(szFilepath) : null;
		if (null != file)
			rc = new BizUnitCtrl().applyBizUnitList(file);
		if (rc != 0)
			logger.error("[BizUnitMsgImpl.broadcastToapplyBizUnitList()] - Failure : rc(" + rc + ")");
	}

	/** True only for a single path segment such as "a.txt" (not "dir/a.txt", "..\\a" or ".."). */
	private static boolean isPlainFileName(String name) {
		// Null, empty, "." and ".." are rejected before any further checks.
		if (name == null || name.length() == 0 || name.equals(".") || name.equals(".."))
			return false;
		// Both separator styles and NUL are rejected. The File.getName comparison then catches any
		// other form the platform reads as having a parent, e.g. "a.txt" gives "a.txt", so the
		// result is true.
		return name.indexOf('/') < 0 && name.indexOf('\\') < 0 && name.indexOf('\0') < 0
				&& name.equals(new File(name).getName());
	}
}
