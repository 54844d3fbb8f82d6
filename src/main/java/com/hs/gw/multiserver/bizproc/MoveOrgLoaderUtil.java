/*
 * Receives files pushed over an HNet input stream and stores them under a base directory. Meta
 * files are saved under their listed names. Record files come as numbered parts per table, named
 * by CachedRowSetUtil. Both loops reuse one HNetFile bound to the stream, so files must be read in
 * the exact order the sender wrote them, and the first failure stops the loop.
 */
package com.hs.gw.multiserver.bizproc;

import com.hs.frmwk.hnet.HNetException;
import com.hs.frmwk.hnet.HNetFile;
import com.hs.frmwk.hnet.store.HNetFileStoreToFile;
import com.hs.gw.common.dao.crs.CachedRowSetUtil;
import com.hs.gw.common.dao.crs.HRSFileInfo;
import com.hs.gw.multiserver.consts.MoveOrgLoaderConst;

import java.io.File;
import java.io.InputStream;
import java.util.ArrayList;

import org.apache.log4j.Logger;

public class MoveOrgLoaderUtil implements MoveOrgLoaderConst {
	// Logger 정의
	static Logger logger = Logger.getLogger(MoveOrgLoaderUtil.class);	
	/**
	 * meta files 를 받는다..<br>
	 */
	public static int getMetaFiles(InputStream inputStream, String szBaseDir, ArrayList aFiles, boolean multicasted) {
		int rc = 0;
	
		// Each target path is szBaseDir joined directly to the file name with no separator added,
		// so szBaseDir must already end with one.
		HNetFile aFile = new HNetFile();
		aFile.setMulticasted(multicasted);
		aFile.setInputStream(inputStream);
		
		for(int i=0; i < aFiles.size(); i++) {
			rc = MoveOrgLoaderUtil.receiveFile(aFile, szBaseDir + (String)aFiles.get(i));
			if ( rc!= 0) {
				logger.error("[MoveOrgLoaderUtil](getMetaFiles) receiveFile Fail ");
				break;
			}
		}
		return rc;		  
	}
	
	public static int getRecordFiles(InputStream inputStream, String szBaseDir, ArrayList aFiles, boolean multicasted) {
		int rc = 0;
		
		HNetFile aFile = new HNetFile();
		aFile.setMulticasted(multicasted);
		aFile.setInputStream(inputStream);
		HRSFileInfo hfi = null;
		for(int i=0; i < aFiles.size(); i++) {
			hfi = (HRSFileInfo)aFiles.get(i);
			// Part numbers start at 1, so a table with nFileCnt of 3 yields parts 1, 2 and 3.
			for(int j=0; j < hfi.nFileCnt; j++) {
				rc = MoveOrgLoaderUtil.receiveFile(aFile, szBaseDir + CachedRowSetUtil.getFileName(hfi.szTableName,j+1));
				if ( rc!= 0) {
					logger.error("[MoveOrgLoaderUtil](getRecordFiles) receiveFile Fail ");
					break;
				}
			}
			// The inner break exits only the parts loop; this check stops the table loop as well.
			if ( rc!= 0) break;
		}
		return rc;		  
	}	
	
	/**
	 * Redirects the shared HNetFile to a new target file before reading the next file from its
	 * stream. An HNetException becomes code 3000, while other exceptions reach the caller.
	 */
	public static int receiveFile(HNetFile file, String filepath) {
		int rc = 0;
		file.setFileStore(new HNetFileStoreToFile(new File(filepath)));
		try {
			file.receive();
		} catch(HNetException e) {
			rc = 3000;
		}
		return rc;
	}	
	
}
