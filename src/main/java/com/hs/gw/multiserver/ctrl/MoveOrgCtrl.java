/*
 * Drives moving an organisation between two servers, using files kept in a base directory. send
 * hands the move to MoveOrgSender; the other methods finish it. commitFromSvr and rollbackToSvr
 * reload MoveOrgMetaInfo from the meta file, apply each listed row-set file through
 * CachedRowSetUtil and run tm.exeTransaction. commitFromSvr first gets the target's agreement
 * through DsaStub.OnModifyOrg. rollbackFromSvr only asks the target to roll back, and commitToSvr
 * does no database work. Every path that succeeds ends by backing up the files and clearing the
 * directory. Each method returns 0 or the first nonzero code.
 */
package com.hs.gw.multiserver.ctrl;

import com.hs.frmwk.hnet.ReturnCode;
import com.hs.frmwk.hrmi.ConnectionSourceRepository;
import com.hs.gw.common.DumpPublisher;
import com.hs.gw.common.dao.crs.CachedRowSetUtil;
import com.hs.gw.common.dao.crs.HRSFileInfo;
import com.hs.gw.homs.services.client.DsaStub;
import com.hs.gw.multiserver.bizproc.MoveOrgUtil;
import com.hs.gw.multiserver.info.MoveOrgMetaInfo;
import com.hs.gw.service.tmanager.TManagerFactory;
import com.hs.gw.service.tmanager.TManagerIF;
import com.hs.gw.util.FileUtils;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.ObjectInputStream;
import java.sql.Connection;

import org.apache.log4j.Logger;

public class MoveOrgCtrl {
	static Logger logger = Logger.getLogger(MoveOrgCtrl.class);
	/**
	 * Replaced by the deserialized meta info in commitFromSvr and rollbackToSvr, so later calls on
	 * this object see the file's values.
	 */
	MoveOrgMetaInfo mInfo = null;

	public MoveOrgCtrl(MoveOrgMetaInfo info) {
		if (logger.isDebugEnabled())
			logger.debug(
				"->(MoveOrgCtrl) ["
					+ info.hsID.toString()
					+ ","
					+ info.nSrcSID
					+ ","
					+ info.nTgtSID
					+ "]");

		mInfo = info;
	}

	public int send() {
		if (logger.isDebugEnabled())
			logger.debug("->(MoveOrgCtrl.send)");

		MoveOrgSender mos = new MoveOrgSender(mInfo);

		return mos.moveOrg();
	}

	/**
	 *	1. 기관이동 commitFromSvr - DB 반영 & 데이터 백업 
	 *	2. 기관이동 commitToSvr   - 데이터 백업 
	 * 
	 * @return int
	 */
	public int commitFromSvr() {
		if (logger.isDebugEnabled())
			logger.debug("->(commitFromSvr)");

		int rc = 0;

		TManagerIF tm = TManagerFactory.getInstance();
		// The directory must already hold the files for this move; if it is missing, the method
		// returns 3000.
		File f = new File(mInfo.szBaseDir);
		if (!f.isDirectory()) {
			logger.error("[MULTI](commitFromSvr) directory do not exists [" + mInfo.szBaseDir + "]");
			return 3000;
		}

		// 1. get metainfo

		FileInputStream fis = null;
		ObjectInputStream ois = null;
		try {
			fis = new FileInputStream(mInfo.szBaseDir + MoveOrgUtil.getMetaFileName(0));
			ois = new ObjectInputStream(fis);

			// The whole object is replaced, so the szBaseDir used from here on is the one stored
			// in the file.
			mInfo = (MoveOrgMetaInfo) ois.readObject();
		} catch (Exception ex) {
			rc = 3000;
		} finally {
			FileUtils.closeStream(fis);
			fis = null;
			FileUtils.closeStream(ois);
			ois = null;
		}
		if (logger.isDebugEnabled())
			logger.debug(DumpPublisher.dumpToStringBuffer(mInfo));

		// 2. Get DB Records  

		Connection conn = null;
		BufferedInputStream bis = null;

		if (rc != 0) {
			logger.error("[MULTI](commitFromSvr) read metainfo Fail ");
			return rc;
		}

		// A null connection returns 2000; the row work below goes through tm, not conn.
		if ((conn = tm.getConnection(true)) == null) {
			logger.error("[MULTI](commitFromSvr) getConnection Fail ");
			return 2000;
		}

		HRSFileInfo hfi = null;
		for (int i = 0; i < mInfo.aRecordFileInfo.size(); i++) {

			hfi = (HRSFileInfo) mInfo.aRecordFileInfo.get(i);
			if (logger.isDebugEnabled())
				logger.debug(DumpPublisher.dumpToStringBuffer(hfi));

			// Mode 1 deletes the file's rows, mode 2 leaves them, and any other mode returns 3000
			// before the target is contacted. E.g. modes [1, 2, 5] delete the first file, skip the
			// second and stop at the third.
			switch (hfi.getCommitMode()) {
				case 1 :
					if ((rc = CachedRowSetUtil.deleteCachedRowSetByFileInfo(mInfo.szBaseDir, hfi, true, tm)) != 0) {
						logger.error("[MULTI](commitFromSvr) processXml Fail ");
						return rc;
					}
					break;
				case 2 :
					break;
				default :
					logger.error(
						"[MULTI](commitFromSvr) unknown commitMode(" + hfi.getCommitMode() + ")");
					return 3000;
			}
		}

		// 3. Send Commit To Target Server

		DsaStub stub = new DsaStub();
		stub.setConnectionSource(ConnectionSourceRepository.getConnectionSource(mInfo.nTgtSID, true));
		ReturnCode objRc = new ReturnCode();
		objRc.init(false);

		// The target is asked first; if it fails, the method returns without running the local
		// transaction.
		rc = stub.OnModifyOrg((short) 8, mInfo.hsID, new StringBuffer(""), mInfo.hsSrcDeptID.ulID, mInfo
			.hsTgtDeptID.ulID, mInfo.nSrcSID, mInfo.nTgtSID);
		if (rc != 0) {
			logger.error("[MULTI](moveOrgMultiSvr) stub.commitToSvr Fail ");
			return rc;
		}

		// Local work gathered on tm runs only after the target returned 0.
		if ((rc = tm.exeTransaction()) != 0) {
			logger.error("[MULTI](commitFromSvr) exeTransaction Fail ");
			return rc;
		}

		// 4. Save BackUp Data 
		rc = MoveOrgUtil.backupFiles(mInfo);
		// A backup failure returns before the directory is cleared, leaving the files in place.
		if (rc != 0) {
			logger.error("[MULTI](commitFromSvr) backupFiles Fail ");
			return rc;
		}
		
		FileUtils.clearTempDirectory(mInfo.szBaseDir);
		
		return rc;
	}

	public int commitToSvr() {
		int rc = 0;
		if (logger.isDebugEnabled())
			logger.debug("->(MoveOrgCtrl.commitToSvr)");

		// The receiving side does no database work here; it only backs up and clears the
		// directory.
		rc = MoveOrgUtil.backupFiles(mInfo);
		if (rc != 0) {
			logger.error("[MULTI](commitFromSvr) backupFiles Fail ");
			return rc;
		}
		
		FileUtils.clearTempDirectory(mInfo.szBaseDir);
		
		return rc;

	}

	public int rollbackToSvr() {
		if (logger.isDebugEnabled())
			logger.debug("->(rollbackToSvr)");

		int rc = 0;

		TManagerIF tm = TManagerFactory.getInstance();
		// Unlike commitFromSvr, this calls setBaseDir on the current meta info before checking the
		// directory.
		mInfo.setBaseDir();

		File f = new File(mInfo.szBaseDir);
		if (!f.isDirectory()) {
			logger.error("[MULTI](rollbackToSvr) directory do not exists [" + mInfo.szBaseDir + "]");
			return 3000;
		}

		// 1. get metainfo

		FileInputStream fis = null;
		ObjectInputStream ois = null;
		try {
			fis = new FileInputStream(mInfo.szBaseDir + MoveOrgUtil.getMetaFileName(0));
			ois = new ObjectInputStream(fis);

			mInfo = (MoveOrgMetaInfo) ois.readObject();
		} catch (Exception ex) {
			rc = 3000;
		} finally {
			FileUtils.closeStream(fis);
			fis = null;
			FileUtils.closeStream(ois);
			ois = null;
		}
		if (logger.isDebugEnabled())
			logger.debug(DumpPublisher.dumpToStringBuffer(mInfo));

		// 2. Get DB Records  

		Connection conn = null;
		BufferedInputStream bis = null;

		if (rc != 0) {
			logger.error("[MULTI](rollbackToSvr) read metainfo Fail ");
			return rc;
		}

		if ((conn = tm.getConnection(true)) == null) {
			logger.error("[MULTI](rollbackToSvr) getConnection Fail ");
			return 2000;
		}

		HRSFileInfo hfi = null;
		for (int i = 0; i < mInfo.aRecordFileInfo.size(); i++) {

			hfi = (HRSFileInfo) mInfo.aRecordFileInfo.get(i);
			if (logger.isDebugEnabled())
				logger.debug(DumpPublisher.dumpToStringBuffer(hfi));

			// Each listed file's insert is reversed; the first failure returns before
			// exeTransaction runs.
			if ((rc =
				CachedRowSetUtil.rollbackInsertCachedRowSetByFileInfo(
					mInfo.szBaseDir,
					hfi,
					true,
					tm)) != 0) {
				logger.error("[MULTI](rollbackToSvr) processXml Fail ");
				return rc;
			}
		}

		if ((rc = tm.exeTransaction()) != 0) {
			logger.error("[MULTI](rollbackToSvr) exeTransaction Fail ");
			return rc;
		}

		// 4. Save BackUp Data 
		rc = MoveOrgUtil.backupFiles(mInfo);
		if (rc != 0) {
			logger.error("[MULTI](commitFromSvr) backupFiles Fail ");
			return rc;
		}
		
		FileUtils.clearTempDirectory(mInfo.szBaseDir);
		
		return rc;
	}

	public int rollbackFromSvr() {
		if (logger.isDebugEnabled())
			logger.debug("->(MoveOrgCtrl.rollbackFromSvr)");

		int rc = 0;

		// Uses szBaseDir as given, with no setBaseDir call and no meta file read; only the
		// directory's existence is checked.
		File f = new File(mInfo.szBaseDir);
		if (!f.isDirectory()) {
			logger.error(
				"[MULTI](rollbackFromSvr) directory do not exists [" + mInfo.szBaseDir + "]");
			return 3000;
		}

		DsaStub stub = new DsaStub();
		stub.setConnectionSource(ConnectionSourceRepository.getConnectionSource(mInfo.nTgtSID, true));

		ReturnCode objRc = new ReturnCode();
		objRc.init(false);

		// Asks the target server to roll back; local backup and clearing follow only if this
		// returns 0.
		rc = stub.OnModifyOrg((short) 32, mInfo.hsID, new StringBuffer(""), mInfo.hsSrcDeptID.ulID, mInfo
			.hsTgtDeptID.ulID, mInfo.nSrcSID, mInfo.nTgtSID);
		if (rc != 0) {
			logger.error("[MULTI](moveOrgMultiSvr) stub.rollbackToSvr Fail ");
			return rc;
		}

		// 4. Save BackUp Data 
		rc = MoveOrgUtil.backupFiles(mInfo);
		if (rc != 0) {
			logger.error("[MULTI](commitFromSvr) backupFiles Fail ");
			return rc;
		}
		
		FileUtils.clearTempDirectory(mInfo.szBaseDir);
		
		return rc;
	}
}
