/*
 * Reads a broadcast-info file and fills the caller's list with BroadInfo objects. The file starts
 * with a 2-character version, then a short department count, then a 100-byte block that is
 * skipped, then one OldBroadInfo record per department. All records are read and converted before
 * any is mapped to BroadInfo, so a read failure leaves the output list unchanged. Returns 0 on
 * success, 3412 for an unknown version and 3000 for any exception.
 */
package com.hs.gw.importer.bizproc;

import com.hs.frmwk.hnet.util.MarshalUtils;
import com.hs.gw.importer.info.OldBroadInfo;
import com.hs.gw.send.info.BroadInfo;

import java.io.BufferedInputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.ArrayList;

import org.apache.log4j.Logger;

public class BIFileReader {
	static Logger logger = Logger.getLogger(BIFileReader.class);
	
	public BIFileReader() {}
	
	public static int getBroadInfoFromBiFile(String szBiFile, ArrayList aBroadInfo) {

		int rc = 0;
		ArrayList aOldBroadInfo = new ArrayList();
		OldBroadInfo oldBroadInfo = null;
		
		String szBiVer = null;
		short uwDeptCount = 0;
		
		BufferedInputStream in = null;
		
		if(logger.isDebugEnabled()) logger.debug("[BIFileReader] BIFileReader Start szBiFile = " + szBiFile);
	
		try {
			in = new BufferedInputStream(new FileInputStream(szBiFile));
			
			szBiVer = MarshalUtils.unmarshalString(in,2);
			if(logger.isDebugEnabled()) logger.debug("szBiVer = " + szBiVer);

			// Only versions "B3" and "B2" are accepted, and the version string is also passed to
			// each record's unmarshal.
			if ((szBiVer.equals("B3")) || (szBiVer.equals("B2"))) {
			
				uwDeptCount = MarshalUtils.unmarshalShort(in);
				if(logger.isDebugEnabled()) logger.debug("uwDeptCount = " + uwDeptCount);
				
				// The count is a signed short, so a count of zero or below reads no records and
				// still returns 0.
				if (uwDeptCount >= 1) {
					in.skip(100);
					
					for(int i=0; i<uwDeptCount; i++) {
						oldBroadInfo = new OldBroadInfo();
						oldBroadInfo.unmarshal(in, szBiVer);
						oldBroadInfo.convert();
						
						aOldBroadInfo.add(oldBroadInfo);
					}
					
					convertOldBroadInfoToBroadInfo(aOldBroadInfo, aBroadInfo);
				}
			} else {
				rc = 3412;
			}
		} catch(Exception e) {
			rc = 3000;
			logger.error("BI File Read Error ", e);
		} finally {
			// Stream Close
			if(in != null) {
				try {
					in.close();
				} catch(IOException e) {
					logger.error("BI File cose Error ",e);
				}
			}
		}
		if (logger.isDebugEnabled()) {
			logger.debug("[BIFileReader] BIFileReader End rc = " + rc);
		}
		return rc;
	}

	private static void convertOldBroadInfoToBroadInfo(ArrayList aOldBroadInfo, ArrayList aBroadInfo) {
	
		BroadInfo broadInfo = null;
		OldBroadInfo oldBroadInfo = null;
		int i = 0;
		
		for (i=0; i<aOldBroadInfo.size(); i++) {
			broadInfo = new BroadInfo();
			oldBroadInfo = (OldBroadInfo)aOldBroadInfo.get(i);
			
			// Every converted entry gets the same fixed record ID, whatever the source record
			// holds. The remaining fields copy the old record's level, department name, status and
			// five dates one to one.
			broadInfo.hsRecID.set(65537, 0);
			broadInfo.uwBroadLevel = oldBroadInfo.uwBroadLevel;
			broadInfo.szDeptName = oldBroadInfo.szReceiptDeptName;
			broadInfo.ulRecDocStatus = oldBroadInfo.ulReceiptDeptStatus;
			broadInfo.tDocReceiveDate.set(oldBroadInfo.tReadyDate);
			broadInfo.tReceiptBaseDate.set(oldBroadInfo.tReceiptDate);
			broadInfo.tBroadDate.set(oldBroadInfo.tBroadDate);
			broadInfo.tApprovalDate.set(oldBroadInfo.tSignDate);
			broadInfo.tRejectDate.set(oldBroadInfo.tRejectDate);
			
			aBroadInfo.add(broadInfo);
		}
	} // convertOldBroadInfoToBroadInfo
}
