/*
 * Serves two remote page-manager requests, each reading its input from an ObjectHolder and writing
 * a result code and an output object back to the caller. getList takes a ListInfo and, for print
 * requests (return type 50), moves the print file path under the jhoms.user.home directory and
 * refuses any path that resolves outside it. It then has the page manager fill the list. When both
 * the return type and the list mode are 50, it also looks up folder details and writes a print
 * action log. getOrgApprInfo hands an ApprovalInfo to the page manager and returns the separate
 * ApprovalInfo the page manager fills.
 */
package com.hs.gw.homs.services.server;

import com.hs.frmwk.hnet.ObjectHolder;
import com.hs.frmwk.hnet.ReturnCode;
import com.hs.frmwk.hrmi.ProxyBase;
import com.hs.gw.GWConstants;
import com.hs.gw.appr.bizproc.ActionLogApprovalUtil;
import com.hs.gw.appr.info.ApprovalInfo;
import com.hs.gw.common.DumpPublisher;
import com.hs.gw.common.dao.DAOFactory;
import com.hs.gw.homs.services.PageMsgIF;
import com.hs.gw.service.fldr.consts.SysFldrMap;
import com.hs.gw.service.fldr.dao.FldrFindDAOIF;
import com.hs.gw.service.fldr.info.FldrInfo;
import com.hs.gw.service.pagemgr.consts.PageConst;
import com.hs.gw.service.pagemgr.ctrl.PageFactory;
import com.hs.gw.service.pagemgr.ctrl.PageIF;
import com.hs.gw.service.pagemgr.info.ListInfo;
import com.hs.gw.service.tmanager.TManagerFactory;
import com.hs.gw.service.tmanager.TManagerIF;

import java.io.File;
import java.io.IOException;

import org.apache.log4j.Logger;

public class PageMsgImpl extends ProxyBase implements PageMsgIF, PageConst {
	
	static Logger logger = Logger.getLogger(PageMsgImpl.class);
	
	public PageMsgImpl() {
		super();
	}
	

	/**
	 * 처리한 문서함 
	 */
	public void getList(ObjectHolder ohListInfoIN, ReturnCode returnCode, ObjectHolder ohListInfoOUT) {
		
		if (logger.isDebugEnabled()) {
			logger.debug("[PageMsgImpl.getList] START.");
		}
		
		String szUserHome = System.getProperty("jhoms.user.home");
		
		// Starts as 3000, which is the code returned when a print path is refused before the page
		// manager runs.
		int rc = 3000;
		
		ListInfo listInfo = (ListInfo) ohListInfoIN.getValue();
		
		if (logger.isDebugEnabled()) {
			logger.debug("[PageMsgImpl.getList] " +
					"listInfo.hsDeptID = " + listInfo.hsDeptID.toString() +
					", listInfo.hsUserID = " + listInfo.hsUserID.toString() +
					", listInfo.nApplCode = " + listInfo.nApplCode +
					", listInfo.hsFldrID = " + listInfo.hsFldrID.toString() +
					", listInfo.isIncludeSubDept = " + listInfo.isIncludeSubDept +
					", listInfo.cReturnType = " + listInfo.cReturnType +
					", listInfo.szPrintFile = " + listInfo.szPrintFile);
		}
		
		// 인쇄 요청 시 출력 파일 경로를 사용자 홈 기준으로 변경
		if (listInfo.cReturnType == 50) {
			// Only print requests (return type 50) are rewritten: everything from the first "hip"
			// in the path onward is kept and re-rooted under jhoms.user.home. A path without "hip"
			// is kept as it is.
			String tmpRealPath = listInfo.szPrintFile;
			
			int hipIndex = tmpRealPath.indexOf("hip");
			
			String szHomePrefix = szUserHome + File.separator;
			String szPrintPath = tmpRealPath;
			
			if (hipIndex != -1) {
				// For example, with home "/opt/home" and szPrintFile "C:/tmp/hip/p.dat", hipIndex
				// is 7 and the result is "/opt/home/hip/p.dat".
				szPrintPath = szHomePrefix + tmpRealPath.substring(hipIndex);
			}
			
			// The path is checked after canonicalisation, so one that lies outside the home
			// directory, or climbs out of it through ".." segments, is refused with rc 3000 before
			// the page manager sees it.
			if (!isInsideDirectory(szHomePrefix, szPrintPath)) {
				logger.error("[PageMsgImpl.getList] szPrintFile is outside of user home. szPrintFile = " + tmpRealPath);
				returnCode.setValue(rc);
				// A refused request returns the same ListInfo with szPrintFile still holding the
				// caller's original path.
				ohListInfoOUT.setValue(listInfo);
				return;
			}
			
			listInfo.szPrintFile = szPrintPath;
			
			if (logger.isDebugEnabled()) {
				logger.debug("[PageMsgImpl.getList] " +
							"szPrintFile = " + listInfo.szPrintFile);
			}
		}

		if (logger.isDebugEnabled()) {
			logger.debug("[PageMsgImpl.getList] listInfo = ");
			logger.debug(DumpPublisher.dumpToStringBuffer(listInfo));
		}
		
		PageIF pagemgr = PageFactory.getPageMgr();
		
		// The page manager fills this same listInfo object, including aObjList, which is why
		// listInfo itself is sent back as the output.
		rc = pagemgr.getList(listInfo);
		
		if (GWConstants.isFail(rc)) {
			logger.error("[PageMsgImpl.getList] PageIDListImpl.getList() Fail. rc = " + rc);
		}
		
		// The caller's code is fixed here, so later uses of rc in the action-log block only reach
		// the END debug line.
		returnCode.setValue(rc);
		ohListInfoOUT.setValue(listInfo);

		if (logger.isDebugEnabled()) {
			logger.debug("[PageMsgImpl.getList] RESULT : listInfo.aObjList.size() = " + listInfo.aObjList.size());
			
			if (listInfo.cListMode == 50) {
				logger.debug("[PageMsgImpl.getList] " +
						"szPrintFile = " + listInfo.szPrintFile);
			}
		}
		
		// 인쇄 시 액션 로그 기록
		if (listInfo.cReturnType == 50 && listInfo.cListMode == 50) {
			
			TManagerIF tm = TManagerFactory.getInstance();
			
			FldrInfo fldrInfo = new FldrInfo();
			
			int retcode = SysFldrMap.getSysFldrInfo(listInfo.nApplID, listInfo.hsUserID, listInfo.hsDeptID, fldrInfo, null);
			
			// For these two application IDs, a 3000 from the system-folder lookup leads to reading
			// the folder by listInfo.hsFldrID through the DAO instead.
			if (retcode == 3000 && (listInfo.nApplID == 7010 || listInfo.nApplID == 7210)) {
				FldrFindDAOIF fldrFindDAO = DAOFactory.getDAOFactory().getFldrFindDAO();
				
				fldrInfo.hsFldrID.set(listInfo.hsFldrID);
				
				rc = fldrFindDAO.getFldrInfo(fldrInfo, tm);
				
				if (GWConstants.isSuccess(rc)) {
					logger.debug("[PageMsgImpl.getList] fldrName=" + fldrInfo.szFldrName);
				}
				
				fldrFindDAO = null;
			}
			
			// The print action log is written with fldrInfo as it stands, whether or not either
			// folder lookup succeeded.
			ActionLogApprovalUtil alau = new ActionLogApprovalUtil();
			alau.setActionLogPrint(listInfo, fldrInfo);
		}
			
		if (logger.isDebugEnabled()) {
			logger.debug("[PageMsgImpl.getList] END, rc = " + rc);
		}
	}

	/**
	 * Both paths are canonicalised before comparing, and a trailing separator is forced on the
	 * base. With base "/h/u", the target "/h/u2/x" fails because the prefix is "/h/u/", and the
	 * base itself also fails. An IOException counts as outside.
	 */
	private static boolean isInsideDirectory(String szBaseDir, String szPath) {
		try {
			String basePath = new File(szBaseDir).getCanonicalPath();
			String targetPath = new File(szPath).getCanonicalPath();
			String prefix = basePath.endsWith(File.separator) ? basePath : basePath + File.separator;
			return targetPath.startsWith(prefix);
		} catch (IOException e) {
			return false;
		}
	}

	/**
	 * 원결재 정보 
	 */
	public void getOrgApprInfo(ObjectHolder ohApprInfoIN, ReturnCode returnCode, ObjectHolder ohApprInfoOUT) {

		if (logger.isDebugEnabled()) {
			logger.debug("[PageMsgImpl.getOrgApprInfo] START.");
		}
		
		int rc = 3000;
		
		// A new object receives the original approval data; the caller's apprvalInfo is only input
		// and is not returned.
		ApprovalInfo orgApprovalInfo = new ApprovalInfo();
		
		TManagerIF tm = TManagerFactory.getInstance();
		
		ApprovalInfo apprvalInfo = (ApprovalInfo) ohApprInfoIN.getValue();
		
		PageIF pagemgr = PageFactory.getPageMgr();
		
		rc = pagemgr.getOrgApprInfo(apprvalInfo, tm, orgApprovalInfo);
		
		returnCode.setValue(rc);
		ohApprInfoOUT.setValue(orgApprovalInfo);
		
		if (logger.isDebugEnabled()) {
			logger.debug("[PageMsgImpl.getOrgApprInfo] END, rc = " + rc);
		}		
	}
}
