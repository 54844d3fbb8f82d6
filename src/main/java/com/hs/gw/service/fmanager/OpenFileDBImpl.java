/*
 * Opens a stored file for a transaction manager and reports the result as an int code, 0 meaning
 * success and 3000 meaning any caught exception. openFile with a StringHolder picks a private open
 * routine from the inherited source and type fields. Those routines either reuse a backup file
 * already registered with the transaction manager or call openDBFile, which reserves a backup file
 * ID, registers a transaction, copies the file out of the database and runs the unzip check. The
 * other overloads pass the file ID straight to the DAO, which writes the file to a path, an
 * HNetFile or a transport.
 */
package com.hs.gw.service.fmanager;

import com.hs.frmwk.hnet.HNetFile;
import com.hs.frmwk.hnet.StringHolder;
import com.hs.frmwk.hnet.transport.HNetTransport;
import com.hs.gw.common.CommonConst;
import com.hs.gw.common.dao.DAOFactory;
import com.hs.gw.service.fmanager.info.OpenFileInfo;
import com.hs.gw.service.fmanager.util.OpenFileUtil;
import com.hs.gw.service.idmgr.FName;
import com.hs.gw.service.tmanager.TManagerIF;
import com.hs.gw.service.tmanager.dao.TManagerDAOIF;
import com.hs.gw.service.tmanager.info.TMgrFileInfo;

import java.sql.ResultSet;

import org.apache.log4j.Logger;

public class OpenFileDBImpl extends OpenFileInfo implements OpenFileIF, CommonConst {
	/**
	 * Shared by every instance and created on first use by whichever DAO-backed method runs first.
	 */
	private static TManagerDAOIF dao = null;
	static Logger logger = Logger.getLogger(OpenFileDBImpl.class);

	
	public int addFileToTransport(TManagerIF tm, HNetTransport transport) {
		if (logger.isDebugEnabled()) logger.debug("[OpenFileDBImpl]addFileToTransport Start(" + hsFileID.toString() + ")");
		// 3000 is the code kept if the DAO call throws.
		int rc = 3000;
		try {
			if (dao == null) dao = DAOFactory.getDAOFactory().getTManagerDAO();
			rc = dao.getObjectFile(tm, getFileID(), transport);
		} catch ( Exception e) {
			rc = 3000;		
			logger.error("[OpenFileDBImpl]addFileToTransport error : " + e.getMessage());
		}
		if (logger.isDebugEnabled()) logger.debug("[OpenFileDBImpl]addFileToTransport End : " + rc);
		return rc;
	}

	
	/**
	 * Same flow as the transport overload, but the DAO writes the file into the given HNetFile.
	 */
	public int addFileToTransport(TManagerIF tm, HNetFile hnetFile) {
		if (logger.isDebugEnabled()) logger.debug("[OpenFileDBImpl]addFileToTransport Start(" + hsFileID.toString() + ")");
		int rc = 3000;
		try {
			if (dao == null) dao = DAOFactory.getDAOFactory().getTManagerDAO();
			rc = dao.getObjectFile(tm, getFileID(), hnetFile);
		} catch ( Exception e) {
			rc = 3000;		
			logger.error("[OpenFileDBImpl]addFileToTransport error : " + e.getMessage());
		}
		if (logger.isDebugEnabled()) logger.debug("[OpenFileDBImpl]addFileToTransport End : " + rc);
		return rc;
	}
	
	
	public int openFile(TManagerIF tm, StringHolder shFilePath) {
		int rc = 3000;
		if (logger.isDebugEnabled()) logger.debug("[OpenFileDBImpl]openFile Start(" + hsFileID.toString() + ")");
		// The outer switch reads nOpenSrc and the inner one reads nOpenType. For example, source 2
		// with type 2 runs openTMF_TNS. Any value outside 1 to 3 leaves rc at 3000.
		switch(nOpenSrc){
		case 1 : 
			switch(nOpenType){
			case 1 : rc = openSRC_SRC(tm); break;
			case 2 : rc = openSRC_TNS(tm); break;
			case 3 : rc = openSRC_TMP(tm); break;
			}
			break;
		case 2 : 
			switch(nOpenType){
			case 1 : rc = openTMF_SRC(tm); break;
			case 2 : rc = openTMF_TNS(tm); break;
			case 3 : rc = openTMF_TMP(tm); break;
			}
			break;
		// Source 3 ignores nOpenType.
		case 3 : rc = openDMY_ALL(tm); break;
		default : break;
		}
		// The path is handed back only on success, so on failure the holder keeps whatever value
		// it had before.
		if (rc == 0) shFilePath.setValue(getFilePath());
		if (logger.isDebugEnabled()) logger.debug("[OpenFileDBImpl]openFile End : " + rc);
		return rc;
	}
	
	
	/**
	 * Skips the source and type dispatch and the transaction bookkeeping; the DAO writes the file
	 * for hsFileID to szFilePath.
	 */
	public int openFile(TManagerIF tm, String szFilePath) {
		if (logger.isDebugEnabled()) logger.debug("[OpenFileDBImpl]openDBFile Start(" + hsFileID.toString());
		int rc = 3000;
		try {
			if (dao == null) dao = DAOFactory.getDAOFactory().getTManagerDAO();
			rc = dao.getObjectFile(tm,  hsFileID, szFilePath);
		} catch ( Exception e) {
			rc = 3000;		
			logger.error("[OpenFileDBImpl]openDBFile error : " + e.getMessage());
		}
		if (logger.isDebugEnabled()) logger.debug("[OpenFileDBImpl]openDBFile End : " + rc);
		return rc;
	}
	
	
	public int openFile(TManagerIF tm, HNetFile hnetFile) {
		if (logger.isDebugEnabled()) logger.debug("[OpenFileDBImpl]openDBFile Start(" + hsFileID.toString());
		int rc = 3000;
		try {
			if (dao == null) dao = DAOFactory.getDAOFactory().getTManagerDAO();
			rc = dao.getObjectFile(tm, hsFileID, hnetFile);
		} catch ( Exception e) {
			rc = 3000;		
			logger.error("[OpenFileDBImpl]openDBFile error : " + e.getMessage());
		}
		if (logger.isDebugEnabled()) logger.debug("[OpenFileDBImpl]openDBFile End : " + rc);
		return rc;
	}
	
	
	/**
	 * Same as the HNetFile overload, but it also hands the caller's ResultSet to the DAO.
	 */
	public int openFile(TManagerIF tm, HNetFile hnetFile, ResultSet rs) {
		if (logger.isDebugEnabled()) logger.debug("[OpenFileDBImpl]openDBFile Start(" + hsFileID.toString());
		int rc = 3000;
		try {
			if (dao == null) dao = DAOFactory.getDAOFactory().getTManagerDAO();
			rc = dao.getObjectFile(tm, hsFileID, hnetFile, rs);
		} catch ( Exception e) {
			rc = 3000;		
			logger.error("[OpenFileDBImpl]openDBFile error : " + e.getMessage());
		}
		if (logger.isDebugEnabled()) logger.debug("[OpenFileDBImpl]openDBFile End : " + rc);
		return rc;
	}
	
	
	private int openSRC_SRC(TManagerIF tm) {
		// Passes transaction type 8 and open type 1 to openDBFile.
		return openDBFile(tm, 8, 1);
	}

	
	private int openSRC_TNS(TManagerIF tm) {
		if (logger.isDebugEnabled()) logger.debug("[OpenFileDBImpl]openSRC_TNS Start(" + hsFileID.toString() + ")");
		int rc = 3000;
		// An entry for this file ID already held by the transaction manager under 2 blocks a
		// second open, which returns 4005 without touching the database.
		if (tm.getTMgrFileInfo(hsFileID.toString(), 2) == null) {
			rc = openDBFile(tm, 6, 2);
		} else {							//Already in Processing Transaction Mode
			rc = 4005;
			logger.error("Already in Processing Transaction Mode");
		}
		if (logger.isDebugEnabled()) logger.debug("[OpenFileDBImpl]openSRC_TNS End : " + rc);
		return rc;
	}
	
	
	private int openSRC_TMP(TManagerIF tm) {
		return openDBFile(tm, 8, 3);
	}

	
	private int openTMF_SRC(TManagerIF tm) {
		if (logger.isDebugEnabled()) logger.debug("[OpenFileDBImpl]openTMF_SRC Start(" + hsFileID.toString() + ")");
		// rc starts at 0 here, but every branch below assigns it.
		int rc = 0;
		TMgrFileInfo tmi = null;
		try {
			// An entry held under 1 comes first. Its backup directory and ID are reused, so no new
			// transaction is registered and nothing is fetched from the database.
			if ((tmi = tm.getTMgrFileInfo(hsFileID.toString(), 1)) != null) {
				szFileDir = tmi.getUpBackupFileDir();
				szBackupFileID = tmi.getUpBackupFileID();
				rc = OpenFileUtil.checkUnzip(tmi);
			} else {
				if ((tmi = tm.getTMgrFileInfo(hsFileID.toString(), 2)) != null) {
					// An entry held under 2 is reused only when its transaction type is neither 3
					// nor 7; those two types return 4005.
					if (tmi.getTransType() != 3 && tmi.getTransType() != 7) {
						szFileDir = tmi.getUpBackupFileDir();
						szBackupFileID = tmi.getUpBackupFileID();
						rc = OpenFileUtil.checkUnzip(tmi);
					} else {				//Invalid Transaction Mode
						rc = 4005;
						logger.error("Invalid Transaction Mode");
					}
				} else {
					// With no entry held under either 1 or 2, the file is fetched fresh from the
					// database as in openSRC_SRC.
					rc = openDBFile(tm, 8, 1);
				}
			}
		} catch (Exception e) {
			rc = 3000;		
			logger.error("[OpenFileDBImpl]openTMF_SRC error : " + e.getMessage());
		}
		if (logger.isDebugEnabled()) logger.debug("[OpenFileDBImpl]openTMF_SRC End : " + rc);
		return rc;
	}
	
	
	/**
	 * Checks only the entry held under 2. If there is none, the file is fetched with transaction
	 * type 6 and open type 2, the same as openSRC_TNS.
	 */
	private int openTMF_TNS(TManagerIF tm) {
		if (logger.isDebugEnabled()) logger.debug("[OpenFileDBImpl]openTMF_TNS Start(" + hsFileID.toString() + ")");
		int rc = 3000;
		TMgrFileInfo tmi = null;
		try {
			if ((tmi = tm.getTMgrFileInfo(hsFileID.toString(), 2)) != null) {
				if (tmi.getTransType() != 3 && tmi.getTransType() != 7) {
					szFileDir = tmi.getUpBackupFileDir();
					szBackupFileID = tmi.getUpBackupFileID();
					rc = OpenFileUtil.checkUnzip(tmi);
				} else {					//Invalid Transaction Mode
					rc = 4005;
					logger.error("Invalid Transaction Mode");
				}
			} else  {
				rc = openDBFile(tm, 6, 2);				
			}
		} catch (Exception e) {
			rc = 3000;
			logger.error("[OpenFileDBImpl]openTMF_SRC error : " + e.getMessage());
		}
		if (logger.isDebugEnabled()) logger.debug("[OpenFileDBImpl]openTMF_TNS End : " + rc);
		return rc;
	}
	
	
	private int openTMF_TMP(TManagerIF tm) {
		return openDBFile(tm, 8, 3);
	}

	
	/**
	 * Follows the first steps of openDBFile with transaction type 4 and open type 3. It only
	 * reserves a backup ID and registers the transaction; it neither copies the file from the
	 * database nor runs the unzip check.
	 */
	private int openDMY_ALL(TManagerIF tm) {
		if (logger.isDebugEnabled()) logger.debug("[OpenFileDBImpl]openDMY_ALL Start(" + hsFileID.toString() + ")");
		int rc = 3000;
		String szBackupFileDir = "";
		StringHolder shUpBackupFileID = null;
		TMgrFileInfo tmi = null;
		try {
			shUpBackupFileID = new StringHolder();
			tmi = new TMgrFileInfo(hsFileID);
			szBackupFileDir = tmi.getUpBackupFileDir();
			setFileDir(szBackupFileDir);
			if ((rc = FName.getBackupFileID(szBackupFileDir, hsFileID, shUpBackupFileID)) == 0) {
				tmi.set(4, 3, shUpBackupFileID.getValue(), null);
				// The backup ID is stored on this object only after the transaction manager
				// accepts the transaction.
				if ((rc = tm.addFileTransaction(tmi)) == 0) setBackupFileID(shUpBackupFileID.getValue());
			}
			shUpBackupFileID = null;
		} catch (Exception e) {
			rc = 3000;
			logger.error("[OpenFileDBImpl]openDMY_ALL error : " + e.getMessage());
			shUpBackupFileID = null;
		} finally{
			shUpBackupFileID = null;
		}
		if (logger.isDebugEnabled()) logger.debug("[OpenFileDBImpl]openDMY_ALL End : " + rc);
		return rc;
	}
	
	
	/**
	 * Each step runs only when the one before it returned 0, and the first non-zero code is what
	 * the caller gets back. The order is: backup directory, backup ID, register the transaction,
	 * copy from the database, store the ID, check unzip.
	 */
	private int openDBFile(TManagerIF tm, int nTransType, int nOpenType) {
		if (logger.isDebugEnabled()) logger.debug("[OpenFileDBImpl]openDBFile Start(" + hsFileID.toString());
		int rc = 3000;
		TMgrFileInfo tmi = null;
		String szBackupFileDir = "";
		StringHolder shUpBackupFileID = null;
		try {
			shUpBackupFileID = new StringHolder();
			tmi = new TMgrFileInfo(hsFileID);
			szBackupFileDir = tmi.getUpBackupFileDir();
			// The file directory is set before any step that can fail, so it stays set even when
			// the open returns an error.
			setFileDir(szBackupFileDir);
			if ((rc = FName.getBackupFileID(szBackupFileDir, hsFileID, shUpBackupFileID)) == 0) {
				// The reserved backup ID is recorded in the transaction entry before registration,
				// so the transaction manager can later find the copy that getFileFromDB writes
				// there.
				tmi.set(nTransType, nOpenType, shUpBackupFileID.getValue(), null);
				if ((rc = tm.addFileTransaction(tmi)) == 0) {
					if ((rc = OpenFileUtil.getFileFromDB(tm, hsFileID, szBackupFileDir, shUpBackupFileID.getValue())) == 0) {
						// The backup ID is stored only after the copy succeeds. If a later step
						// fails, this object still points at the copied file.
						setBackupFileID(shUpBackupFileID.getValue());
						rc = OpenFileUtil.checkUnzip(tmi);
					}
				}
			}
			shUpBackupFileID = null;
		} catch (Exception e) {
			rc = 3000;
			logger.error("[OpenFileDBImpl]openDBFile error : " + e.getMessage());
			shUpBackupFileID = null;
		} finally{
			shUpBackupFileID = null;
		}
		if (logger.isDebugEnabled()) logger.debug("[OpenFileDBImpl]openDBFile End : " + rc);
		return rc;
	}
	
}
