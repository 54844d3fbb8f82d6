/*
 * Reads an attachment header file as a run of fixed 142-byte records and appends one AttachInfo
 * per record to the caller's list. getAttachInfoAHFile takes the record count from the file size,
 * opens the stream and passes it to readAttachInfo, which unmarshals that many records in file
 * order.
 */
package com.hs.gw.importer.bizproc;

import com.hs.gw.importer.info.AttachInfo;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.util.ArrayList;

import org.apache.log4j.Logger;

public class AHFileReader {
	static Logger logger = Logger.getLogger(AHFileReader.class);
	
	public static int getAttachInfoAHFile
	(
		String	szAttachFile,
		ArrayList	aAttachInfo
	) {
		BufferedInputStream in = null;
		int rc = 0;
		int ulAttachCount = 0;
		
		if (logger.isDebugEnabled()) {
			logger.debug("[AHFileReader] getAttachInfoAHFile Start");
		}
		
		File file = new File(szAttachFile);
		
		// The length is cast to int before the division, and integer division drops any remainder.
		// For example, a 430-byte file gives 3 records and its last 4 bytes are never read. A
		// missing file has length 0, so it gives no records.
		ulAttachCount = (int)file.length()/142;
		
		if (logger.isDebugEnabled()) {
		    logger.debug(" ulAttachCount = " + ulAttachCount);
		}
		
		try {
			in = new BufferedInputStream(new FileInputStream(szAttachFile));
			readAttachInfo(in, ulAttachCount, aAttachInfo);
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} finally {
			if (null != in) {
				try {
					in.close();
				} catch (Exception e) {}
			}
		}

		if (logger.isDebugEnabled()) {
			logger.debug("[AHFileReader] getAttachInfoAHFile End rc =" + rc );
		}
		
		// rc is only set when it is declared, so the result is 0 even when the file cannot be
		// opened; in that case the list simply gets no entries.
		return rc;
	}
	
	private static void readAttachInfo(BufferedInputStream in, int ulAttachCount, ArrayList aAttachInfo) {
	
		AttachInfo attachInfo = null;
		
		if (logger.isDebugEnabled()) {
			logger.debug("[AHFileReader] getAttachInfoAHFile Start");
		}
		
		for (int i = 0 ; i < ulAttachCount ; i++) {
			attachInfo = new AttachInfo();
			attachInfo.unmarshal(in, 0);
			aAttachInfo.add(attachInfo);
		}
		
		if (logger.isDebugEnabled()) {
			logger.debug("[AHFileReader] getAttachInfoAHFile End");
		}
	}
}
