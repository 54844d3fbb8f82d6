/*
 * Loads a folder transfer on the receiving server. load reads the ApprFldrTransInfo meta object
 * from the receiver meta file, then inserts each listed row-set file through CachedRowSetUtil,
 * stopping at the first failure. postprocess transfers the folder with ApprFldrCtrl. If that
 * succeeds, it deletes the rows of folder tables loaded from those files. It removes the base
 * directory either way. mInfo and tm are inherited from MoveOrgLoaderIF.
 */
package com.hs.gw.multiserver.ctrl;

import com.hs.gw.cabinet.fldr.ctrl.ApprFldrCtrl;
import com.hs.gw.cabinet.fldr.info.ApprFldrTransInfo;
import com.hs.gw.common.dao.crs.CachedRowSetUtil;
import com.hs.gw.common.dao.crs.HRSFileInfo;
import com.hs.gw.multiserver.consts.MoveOrgLoaderConst;
import com.hs.gw.multiserver.info.MoveOrgMetaInfo;
import com.hs.gw.util.FileUtils;

import java.io.FileInputStream;
import java.io.ObjectInputStream;

import org.apache.log4j.Logger;

public class MoveFldrTransLoader extends MoveOrgLoaderIF implements MoveOrgLoaderConst {
	static Logger logger = Logger.getLogger(MoveFldrTransLoader.class);

	/**
	 * Tables whose loaded rows postprocess deletes after a successful transfer; names are matched
	 * case-insensitively.
	 */
	public static String[] tblsFOLDERs =
		{
			"FOLDER",
			"FLDRAUTH",
			"FLDRSTRUCTURE",
			"FLDROFFSPRS",
			"FLDRMBR",
			"FLDRMBR2",
			"APPRFOLDER",
			"APPRFLDRHISTORY" };

	/**
	 * Replaced by the deserialized object in loadMetaInfo and passed to transferFolder in
	 * postprocess.
	 */
	public ApprFldrTransInfo tInfo = new ApprFldrTransInfo();

	public MoveFldrTransLoader(MoveOrgMetaInfo info) {
		super(info);
	}

	public int load() {
		int rc = 0;

		// Row sets are loaded only when the meta info was read; rc holds the first nonzero code.
		if ((rc = loadMetaInfo()) == 0) {
			if ((rc = loadRecordsetList()) != 0) {
				logger.error("[MULTI](MoveOrgLoaderIF.load) Fail to exe. 'loadRecordsetList()' ");
			}
		} else {
			logger.error("[MULTI](MoveOrgLoaderIF.load) Fail to exe. 'loadMetaInfo()' ");
		}
		return rc;
	}

	protected int loadMetaInfo() {
		int rc = 0;
		FileInputStream fis = null;
		ObjectInputStream ois = null;

		try {
			// The path joins the base directory and the receiver's meta file name with no
			// separator added, so one of the two parts must supply it.
			fis = new FileInputStream(mInfo.szBaseDir + (String) mInfo.aMetaFileInfo.get(DIR_ORIGIN_RECEIVER));
			ois = new ObjectInputStream(fis);

			tInfo = (ApprFldrTransInfo) ois.readObject();
			if (logger.isDebugEnabled()) {
				logger.debug("[MULTI](MoveOrgLoaderIF.loadMetaInfo) ApprFldrTransInfo ------");
				logger.debug(tInfo.toString());
				logger.debug("--------------------------------------------------------------");
			}
		} catch (Exception ex) {
			// Any read or cast failure maps to 3000; finally still closes both streams.
			rc = 3000;
			return rc;
		} finally {
			FileUtils.closeStream(fis);
			fis = null;
			FileUtils.closeStream(ois);
			ois = null;
		}

		return rc;
	}

	protected int loadRecordsetList() {
		int rc = 0;
		for (int i = 0; i < mInfo.aRecordFileInfo.size(); i++) {
			rc = CachedRowSetUtil.insertCachedRowSetByFileInfo(mInfo.szBaseDir, (HRSFileInfo) mInfo.aRecordFileInfo.get(i),
				true, true, tm);
			// Stops at the first failing file, leaving later files unloaded.
			if (rc != 0) {
				logger.error("[MULTI](MoveOrgLoaderIF.loadRecordsetList) processXml Fail ");
				return rc;
			}
		}

		return rc;
	}

	/**
	 * Transfers the folder; on success removes the records of the folder
	 * related tables, then deletes the base directory.
	 */
	public int postprocess() {
		int rc = 0;
		ApprFldrCtrl fldrCtrl = new ApprFldrCtrl();

		rc = fldrCtrl.transferFolder(this.tInfo);

		if (rc == 0) {
			HRSFileInfo xfi = null;
			for (int i = 0; i < mInfo.aRecordFileInfo.size(); i++) {
				xfi = (HRSFileInfo) mInfo.aRecordFileInfo.get(i);
				if (isFolderRelevantTable(xfi.szTableName))
					CachedRowSetUtil.deleteCachedRowSetByFileInfo(mInfo.szBaseDir, xfi, true, tm);
			}
		}

		try {
			// Runs whether or not the transfer succeeded, and deletion errors are ignored, so the
			// result reflects only transferFolder.
			FileUtils.forceDelete(mInfo.szBaseDir);
		} catch (Exception ex) {
		}

		return rc;
	}

	protected boolean isFolderRelevantTable(String tablename) {
		boolean bReturn = false;

		for (int i = 0; i < this.tblsFOLDERs.length; i++) {
			if (tablename.equalsIgnoreCase(this.tblsFOLDERs[i])) {
				bReturn = true;
				break;
			}
		}

		return bReturn;
	}

}
