/*
 * Resolves a document, identified by hsFileID, to a file on disk and hands it to callers: it adds
 * the file to a network transport, sets it as an HNetFile's store, copies it, or opens it by
 * source and type codes. The methods share the inherited directory and backup-ID fields
 * (szFileDir, szBackupFileID), and getFilePath is read back from them after they are set, so which
 * method ran last decides the path. The open routines either reuse the upload backup of a
 * transaction already held by TManagerIF or call openFileFile to register a new transaction and
 * build its backup copy. Every method returns an int code: 0 for success, a nonzero code for the
 * first failing step.
 */
package com.hs.gw.service.fmanager;

import com.hs.frmwk.hnet.HNetFile;
import com.hs.frmwk.hnet.StringHolder;
import com.hs.frmwk.hnet.store.HNetFileStoreToFile;
import com.hs.frmwk.hnet.transport.HNetTransport;
import com.hs.gw.common.CommonConst;
import com.hs.gw.service.fmanager.info.OpenFileInfo;
import com.hs.gw.service.fmanager.util.HDFile;
import com.hs.gw.service.fmanager.util.OpenFileUtil;
import com.hs.gw.service.idmgr.FName;
import com.hs.gw.service.tmanager.TManagerIF;
import com.hs.gw.service.tmanager.info.TMgrFileInfo;

import java.io.File;
import java.sql.ResultSet;

import org.apache.log4j.Logger;

public class OpenFileFileImpl extends OpenFileInfo implements OpenFileIF,
		CommonConst {

	static Logger logger = Logger.getLogger(OpenFileFileImpl.class);

	/**
	 * Points the fields at the file's own ID under FName.getSancFileDir, then adds the file,
	 * wrapped in HNetFileStoreToFile, to the transport. Returns 0 on success, 1010 when
	 * HDFile.existFileContent rejects the file, and 1001 on any exception.
	 */
	public int addFileToTransport(TManagerIF tm, HNetTransport transport) {
		if (logger.isDebugEnabled()) {
			logger.debug(new StringBuffer()
			.append("[OpenFileFileImpl] addFileToTransport Start(").append(
					hsFileID.toString()).append(")").toString());
		}
		int rc = 0;
		File file = null;
		try {		
			// These two setters must run before getFilePath, which reads both fields; they replace
			// any directory or backup ID that an earlier open routine chose.
			setBackupFileID(hsFileID.toString());	
			setFileDir(FName.getSancFileDir(hsFileID));
			
			if(logger.isDebugEnabled()){
				logger.debug(new StringBuffer()
				.append("[OpenFileFileImpl] addFileToTransport filepath :").append(getFilePath()).toString());
			}
			try{
				// If construction throws, the error is only logged and file stays null; that null
				// goes on to the content check below.
				file = new File(getFilePath());
			}catch(Exception e){
				logger.debug(new StringBuffer()
				.append("[OpenFileFileImpl] addFileToTransport open file error :").append(e.getMessage()).toString());
			}
						
			if(logger.isDebugEnabled()){
				logger.debug(new StringBuffer()
				.append("[OpenFileFileImpl] addFileToTransport filepath :").append(getFilePath()).toString());
			}
			
			if (!HDFile.existFileContent(file)) {
				rc = 1010;
				logger.error("[OpenFileFileImpl]addFileToTransport file open error");
			} else {
				transport.add(new HNetFile(new HNetFileStoreToFile(file)));
			}			
		} catch (Exception e) {
			rc = 1001;
			logger.error(new StringBuffer()
					.append("[OpenFileFileImpl]addFileToTransport file open error : ")
					.append(e.getMessage()).toString());
		} finally {
			file = null;
		}
		if (logger.isDebugEnabled()) {
			logger.debug(new StringBuffer().append(
					"[OpenFileFileImpl]addFileToTransport End : ").append(rc).toString());
		}
		return rc;
	}

	/**
	 * Resolves the path the same way as the transport variant, but sets the file as the caller's
	 * hnetfile store instead. The codes are the same: 0, 1010 when the content check fails, 1001
	 * on exception.
	 */
	public int addFileToTransport(TManagerIF tm, HNetFile hnetfile) {
		if (logger.isDebugEnabled()) {
			logger.debug(new StringBuffer()
					.append("[OpenFileFileImpl]addFileToTransport Start(").append(
							hsFileID.toString()).append(")").toString());
		}

		int rc = 0;
		File file = null;
		try {
			setBackupFileID(hsFileID.toString());
			setFileDir(FName.getSancFileDir(hsFileID));

			if(logger.isDebugEnabled()){
				logger.debug(new StringBuffer()
				.append("[OpenFileFileImpl] addFileToTransport filepath :").append(getFilePath()).toString());
			}
			
			try{
				file = new File(getFilePath());
			}catch(Exception e){
				logger.error(new StringBuffer()
				.append("[OpenFileFileImpl] addFileToTransport error :").append(e.getMessage()).toString());
			}

			if (!HDFile.existFileContent(file)){
				logger.error("FManagerImpl getFile File Not Exist!!!");
				rc = 1010;
			} else {
				hnetfile.setFileStore(new HNetFileStoreToFile(file));
				rc = 0;
			}
		} catch (Exception e) {
			rc = 1001;
			logger.error(new StringBuffer()
					.append("[OpenFileFileImpl]addFileToTransport file open error : ")
					.append(e.getMessage()).toString());
		} finally {
			file = null;
		}

		if (logger.isDebugEnabled()) {
			logger.debug(new StringBuffer().append(
					"[OpenFileFileImpl]addFileToTransport End : ").append(rc).toString());
		}
		return rc;
	}

	/**
	 * Copies the file at FName.getFilePath(hsFileID) to szFilePath and returns 1000 if the copy
	 * throws. It neither reads nor changes the directory and backup-ID fields.
	 */
	public int openFile(TManagerIF tm, String szFilePath) {

		if (logger.isDebugEnabled()) {
			logger.debug(new StringBuffer().append(
					"[OpenFileFileImpl]openFile Start(").append(szFilePath)
					.append(')').toString());
		}
		int rc = 0;
		String szSrcFilePath = FName.getFilePath(hsFileID);
		try {
			HDFile.copy(szSrcFilePath, szFilePath);
		} catch (Exception e) {
			rc = 1000;
			logger.error(new StringBuffer()
					.append("OpenFileUtil]getBackupFile file copy error : ")
					.append(e.getMessage()).toString());
		}

		if (logger.isDebugEnabled()) {
			logger.debug(new StringBuffer().append(
					"[OpenFileFileImpl]openFile End : ").append(rc).toString());
		}

		return rc;

	}

	/**
	 * Works like the HNetFile variant of addFileToTransport, but a file that fails the content
	 * check gives 1009 instead of 1010. The catch block returns directly; the finally block still
	 * runs.
	 */
	public int openFile(TManagerIF tm, HNetFile hnetfile) {
		if (logger.isDebugEnabled()) {
			logger.debug(new StringBuffer()
					.append("[OpenFileFileImpl]openFile Start(").append(
							hsFileID.toString()).toString());
		}
		int rc = 0;
		File file = null;
		try {
			setBackupFileID(hsFileID.toString());
			setFileDir(FName.getSancFileDir(hsFileID));
			
			file = new File(getFilePath());

			if (!HDFile.existFileContent(file)){
				logger.error("FManagerImpl getFile File Not Exist!!!");
				rc = 1009;
			} else {
				hnetfile.setFileStore(new HNetFileStoreToFile(file));
				rc = 0;
			}
		} catch (Exception e) {
			rc = 1001;
			logger.error(new StringBuffer()
					.append("[OpenFileFileImpl]addFileToTransport file open error : ")
					.append(e.getMessage()).toString());
			file = null;
			return rc;
		} finally {
			file = null;
		}
		return rc;
	}

	/**
	 * The ResultSet argument is discarded and not read; the call is the same as openFile(tm,
	 * hnetfile).
	 */
	public int openFile(TManagerIF tm, HNetFile hnetfile,ResultSet rs){
		rs=null;
		return openFile(tm,hnetfile);
	}

	/**
	 * Dispatches on the open source and open type; on success the resulting
	 * file path is stored in shFilePath.
	 */
	public int openFile(TManagerIF tm, StringHolder shFilePath) {
		if (logger.isDebugEnabled()) {
			logger.debug(new StringBuffer()
					.append("[OpenFileFileImpl]openFile Start(").append(
							hsFileID.toString()).append(")").toString());
		}
		// 3000 stays as the result when no case matches, for example source 1 with type 5, or
		// source 4.
		int rc = 3000;

		// Source 1 handles types 1 to 3, source 2 handles types 1, 2, 3 and 5, and source 3 sends
		// every type to openDMY_ALL.
		switch (nOpenSrc) {
		case 1:
			switch (nOpenType) {
			case 1:
				rc = openSRC_SRC(tm);
				break;
			case 2:
				rc = openSRC_TNS(tm);
				break;
			case 3:
				rc = openSRC_TMP(tm);
				break;
			}
			break;
		case 2:
			switch (nOpenType) {
			case 1:
				rc = openTMF_SRC(tm);
				break;
			case 2:
				rc = openTMF_TNS(tm);
				break;
			case 3:
				rc = openTMF_TMP(tm);
				break;
			case 5:
				rc = openTMF_QUERY(tm);
				break;
			}
			break;
		case 3:
			rc = openDMY_ALL(tm);
			break;
		}
		// The path is only published on success, and it reflects the fields that the chosen
		// routine set.
		if (rc == 0)
			shFilePath.setValue(getFilePath());
		
		if (logger.isDebugEnabled()) {
			logger.debug(new StringBuffer().append(
					"[OpenFileFileImpl]openFile End : ").append(rc).toString());
		}
		return rc;
	}
	
	/**
	 * Reuses the backup file of an existing transaction of type 5; fails if none exists.
	 */
	private int openTMF_QUERY(TManagerIF tm){
		if (logger.isDebugEnabled()) {
			logger.debug(new StringBuffer()
			.append("[OpenFileFileImpl.openTMF_QUERY] Start(").append(hsFileID.toString()).append(")").toString());
		}
		int rc = 0;
		TMgrFileInfo tmi = null;
		try {
			// Looks for a kind 5 transaction on this ID. When one exists, the fields point at its
			// upload backup; when none exists the result is 4005, and an exception gives 3000.
			if((tmi = tm.getTMgrFileInfo(hsFileID.toString(), 5)) != null){
				szFileDir = tmi.getUpBackupFileDir();
				szBackupFileID = tmi.getUpBackupFileID();
			}else{
				rc = 4005;
				logger.error("[OpenFileFileImpl.openTMF_QUERY] Already in Processing Transaction Mode");
			}				
		} catch (Exception e) {
			rc = 3000;
			logger.error(new StringBuffer()
					.append("[OpenFileFileImpl.openTMF_QUERY] error : ")
					.append(e.getMessage()).toString());
		}
		
		if (logger.isDebugEnabled()) {
			logger.debug(new StringBuffer().append(
					"[OpenFileFileImpl.openTMF_QUERY] End : ").append(rc).toString());
		}
		return rc;
	}
	
	private int openSRC_SRC(TManagerIF tm) {
		   if (logger.isDebugEnabled()) 
		       logger.debug(new StringBuffer().append(
		       		"[OpenFileFileImpl]openSRC_SRC Start(")
		           .append(hsFileID.toString()).append(")").toString());
		       
		   int rc = 0;
		   try {
		       // By default the source file itself is used and rc stays 0. Only document type 2
		       // whose file is compressed goes through openFileFile (kind 4, open type 3), which
		       // then replaces both fields.
		       szFileDir = FName.getSancFileDir(hsFileID);
		       szBackupFileID = hsFileID.toString();
		       
			if(hsFileID.getDocumentType() == 2 && OpenFileUtil.isCompressed(getFilePath())){
				rc =	openFileFile(tm, 4, 3);		
			}

		   } catch (Exception e) {
		       rc = 3000;
		       // The exception is logged only when debug logging is enabled.
		       if (logger.isDebugEnabled()) 
		           logger.error("[OpenFileFileImpl]openFile End : ", e);
		   }
		         
		   if(logger.isDebugEnabled()){
			logger.debug(new StringBuffer().append(
				   "[OpenFileFileImpl]openSRC_SRC End : ").append(rc).toString());
                   }			                           
		        return rc;
			                
		} 

	private int openSRC_TNS(TManagerIF tm) {
		if (logger.isDebugEnabled()) {
			logger.debug(new StringBuffer()
					.append("[OpenFileFileImpl]openSRC_TNS Start(").append(
							hsFileID.toString()).append(")").toString());
		}
		int rc = 3000;

		// A new kind 2 transaction (open type 2) is created only when this ID has none; an
		// existing one gives 4005. There is no try block here, so exceptions from getTMgrFileInfo
		// propagate to the caller.
		if (tm.getTMgrFileInfo(hsFileID.toString(),2) == null)
			rc = openFileFile(tm, 2, 2);
		else {
			rc = 4005;
			logger.error("Already in Processing Transaction Mode");
		}
		if(logger.isDebugEnabled()){
			logger.debug(new StringBuffer()
		.append("[OpenFileFileImpl]addFileToTransport End : ").append(rc).toString());
		}
		return rc;
	}

	private int openSRC_TMP(TManagerIF tm) {
		// Always registers a new kind 4 transaction with open type 3, whatever transactions
		// already exist.
		return openFileFile(tm, 4, 3);
	}

	private int openTMF_SRC(TManagerIF tm) {
		if (logger.isDebugEnabled()) {
			logger.debug(new StringBuffer()
					.append("[OpenFileFileImpl]openTMF_SRC Start(").append(hsFileID.toString()).append(")").toString());
		}
		int rc = 0;
		TMgrFileInfo tmi = null;
		try {
			// Checks kind 1 first, then kind 2, and only then creates a new kind 4 / open type 3
			// transaction. When a transaction is reused, rc is whatever OpenFileUtil.checkUnzip
			// returns for it.
			if((tmi = tm.getTMgrFileInfo(hsFileID.toString(), 1)) != null){
				szFileDir = tmi.getUpBackupFileDir();
				szBackupFileID = tmi.getUpBackupFileID();
				
				rc = OpenFileUtil.checkUnzip(tmi);
			}
			else if((tmi = tm.getTMgrFileInfo(hsFileID.toString(), 2)) != null){
				// A kind 2 transaction whose trans type is 3 or 7 blocks the open with 4005; other
				// trans types let its backup be reused.
				if (tmi.getTransType() == 3 || tmi.getTransType() == 7) {
					rc = 4005;
					logger.error("Already in Processing Transaction Mode");
				} else {
					szFileDir = tmi.getUpBackupFileDir();
					szBackupFileID = tmi.getUpBackupFileID();
					rc = OpenFileUtil.checkUnzip(tmi);
				}
			}else{
				rc =	openFileFile(tm, 4, 3);				
			}						
		} catch (Exception e) {
			rc = 3000;
			logger.error(new StringBuffer()
					.append("[OpenFileFileImpl]addFileToTransport error : ")
					.append(e.getMessage()).toString());
		}
	
		if (logger.isDebugEnabled()) {
			logger.debug(new StringBuffer().append(
					"[OpenFileFileImpl]addFileToTransport End : ").append(rc)
					.toString());
		}

		return rc;
	}

	private int openTMF_TNS(TManagerIF tm) {
		if (logger.isDebugEnabled()) {
			logger.debug(new StringBuffer()
					.append("[OpenFileFileImpl]openTMF_TNS Start(").append(
							hsFileID.toString()).append(")").toString());
		}
		int rc = 3000;
		TMgrFileInfo tmi = null;
		try {
			// Only kind 2 is consulted. If none exists, openFileFile creates a kind 2 / open type
			// 2 transaction.
			if((tmi = tm.getTMgrFileInfo(hsFileID.toString(), 2)) !=  null){
				if (tmi.getTransType() == 3 || tmi.getTransType() == 7) {
					rc = 4005;
					logger.error("Already in Processing Transaction Mode");
				} else {
					szFileDir = tmi.getUpBackupFileDir();
					szBackupFileID = tmi.getUpBackupFileID();
					rc = OpenFileUtil.checkUnzip(tmi);
				}
			}else{
				rc = openFileFile(tm, 2, 2);
			}
		} catch (Exception e) {
			rc = 3000;
			logger.error(new StringBuffer()
					.append("[OpenFileFileImpl]openTMF_TNS error : ").append(e.getMessage()).toString());
		}

		if(logger.isDebugEnabled())
			logger.debug(new StringBuffer()
		.append("[OpenFileFileImpl]addFileToTransport End : ").append(rc)
		.toString());

		return rc;
	}

	private int openTMF_TMP(TManagerIF tm) {
		return openFileFile(tm, 4, 3);
	}

	/**
	 * Registers a kind 4 / open type 3 transaction the way openFileFile does, but never calls
	 * OpenFileUtil.getBackupFile or checkUnzip. The directory is set before the backup ID is
	 * obtained.
	 */
	private int openDMY_ALL(TManagerIF tm) {
		if (logger.isDebugEnabled()) {
			logger.debug(new StringBuffer().append(
					"[OpenFileFileImpl]openDMY_ALL(").append(
					hsFileID.toString()).append(")").toString());
		}
		int rc = 3000;
		String szBackupFileDir = "";
		StringHolder shUpBackupFileID = null;
		TMgrFileInfo tmi = null;
		try {
			shUpBackupFileID = new StringHolder();
			tmi = new TMgrFileInfo(hsFileID);
			szBackupFileDir = tmi.getUpBackupFileDir();
			setFileDir(szBackupFileDir);
			// Each step runs only if the one before returned 0, and the first nonzero code becomes
			// the result. The backup ID field is set only after the transaction is registered.
			if ((rc = FName.getBackupFileID(szBackupFileDir, hsFileID, shUpBackupFileID)) == 0) {
				tmi.set(4, 3, shUpBackupFileID.getValue(),null);
				if ((rc = tm.addFileTransaction(tmi)) == 0) {
					setBackupFileID(shUpBackupFileID.getValue());
				}
			}
		} catch (Exception e) {
			rc = 3000;
			logger.error(new StringBuffer()
					.append("[OpenFileFileImpl]openDMY_ALL error : ")
					.append(e.getMessage()).toString());
		} finally {
			shUpBackupFileID = null;
		}
		if (logger.isDebugEnabled()) {
			logger.debug(new StringBuffer().append(
					"[OpenFileFileImpl]addFileToTransport End : ").append(rc)
					.toString());
		}
		return rc;
	}

	/**
	 * Steps in order: take the directory from a new TMgrFileInfo, get a fresh backup ID from
	 * FName, register the transaction, copy the file to the backup path, then check unzipping. The
	 * first nonzero code is returned; an exception gives 3000.
	 */
	private int openFileFile(TManagerIF tm, int nTransType, int nOpenType) {
		if (logger.isDebugEnabled()) {
			logger.debug(new StringBuffer().append(
					"[OpenFileFileImpl]openFileFile Start(").append(
					hsFileID.toString()).append(")").toString());
		}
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
				// szBackupFileID is assigned before registration, so a failure in any later step
				// leaves the field holding the new ID.
				szBackupFileID = shUpBackupFileID.getValue();
				tmi.set(nTransType, nOpenType, shUpBackupFileID.getValue(), null);
				// Because of short-circuit evaluation, getBackupFile copies from tmi.getFilePath
				// to tmi.getUpBackupFilePath only after registration returns 0, and checkUnzip
				// runs only after the copy returns 0.
				if ((rc = tm.addFileTransaction(tmi)) == 0&& (rc = OpenFileUtil.getBackupFile(
					tmi.getFilePath(), tmi.getUpBackupFilePath(),getOpenSrc())) == 0) 
									rc = OpenFileUtil.checkUnzip(tmi);
			}
		} catch (Exception e) {
			rc = 3000;
			logger.error(new StringBuffer()
					.append("[OpenFileFileImpl]openFileFile error : ").append(e.getMessage()).toString());
		} finally {
			shUpBackupFileID = null;
		}
		if(logger.isDebugEnabled()){
			logger.debug(new StringBuffer()
					.append("[OpenFileFileImpl]addFileToTransport End : ")
					.append(rc).toString());
		}

		return rc;
	}

}
