/*
 * Copies a user's requested stored files into a DRM source directory, optionally encrypts them
 * with the madn library, and queues them on an HNet transport. getFiles reads the file IDs from
 * the transport's input stream and sends a zero ReturnCode acknowledgement. It then calls
 * getFileFromMyServer, which opens and unzips each file and looks up DRM flags for the original
 * document and the saving department. From those flags it encrypts, refuses, or sends the files
 * unencrypted, and it reports status through the caller's ReturnCode. The remaining public methods
 * are thin wrappers around the DAO from DrmDAOFactory.
 */
package com.hs.gw.service.tmanager;

import MarkAny.MadnJava.madn;

import com.hs.frmwk.hnet.HNetFile;
import com.hs.frmwk.hnet.ReturnCode;
import com.hs.frmwk.hnet.StringHolder;
import com.hs.frmwk.hnet.store.HNetFileStoreToFile;
import com.hs.frmwk.hnet.transport.HNetTransport;
import com.hs.gw.common.CommonConst;
import com.hs.gw.common.HS_ID;
import com.hs.gw.service.drm.DrmDAOFactory;
import com.hs.gw.service.drm.DrmDAOIF;
import com.hs.gw.service.fmanager.util.HDFile;
import com.hs.gw.service.fmanager.util.OpenFileUtil;

import java.io.File;
import java.io.InputStream;
import java.util.ArrayList;

import org.apache.log4j.Logger;

public class TMgrDrmUtil implements CommonConst {
	/**
	 * Set true by the first getEncryptPath call, so the directory check and creation run at most
	 * once per class load.
	 */
	static boolean bExistDir = false;
	/**
	 * Compared against the value that the DRM info lookup writes into its ReturnCode, and passed
	 * back to callers as status.
	 */
	public final static int DRM_SERVER_ERROR = 90000;
	public final static int DRM_INFO_NOT_EXIST = 90001;
	public final static int DRM_INFO_NOT_READ = 90002;
	
	static Logger logger = Logger.getLogger(TMgrDrmUtil.class);	
	
	/**
	 * Reads nFileCnt HS_IDs one after another from the stream. Any exception stops the loop and
	 * returns 2000, and IDs read before the failure stay in aFileID.
	 */
	public static int receiveIDList(short nFileCnt, InputStream is, ArrayList aFileID)  {
		int rc = 0;
		try {
	        for (int i = 0; i < nFileCnt; i++) {
	            HS_ID hsID = new HS_ID();

	            hsID.unmarshal(is);
	            aFileID.add(hsID);
	        }
	    }
	    catch(Exception e) {
	        rc = 2000;
	        logger.error("[TManager] receiveIDList error : " + rc);
	    } 
		return rc;
	}
	
	/**
	 * Returns null when reading the IDs fails or an exception is thrown. On a read failure,
	 * returnCode is left untouched and nothing is added to the transport. On an exception it is
	 * set to 3000.
	 */
	public static ArrayList getFiles( TManagerIF tm,
            HS_ID hsSaveDeptID,
            HS_ID hsUserID,
            ArrayList lEncSrcFiles,
            short uwMsgCount,
            HNetTransport transport,
            ReturnCode returnCode) {

        if( logger.isDebugEnabled() ) {
            logger.debug("[ TMgrDrmUtil ] - [ getFiles ] - Start");
        }
        
        int rc = 0;
        ArrayList aFileID = null;
        InputStream is = null;
        ArrayList aEncFiles = null;
        
        try {          
        	aFileID = new ArrayList();

			is = transport.getInputStream();
        	if((rc = receiveIDList(uwMsgCount, is, aFileID)) == 0){
        		try {
			        // The acknowledgement is added before any file, so it precedes the file
			        // payloads on the transport.
			        transport.add(new ReturnCode(rc));
			        aEncFiles = getFileFromMyServer(tm, hsSaveDeptID, hsUserID, aFileID, lEncSrcFiles, transport, returnCode);
			    }catch (Exception e) {
			        logger.error("[ TMgrDrmUtil ] - [ getFiles ] -  from my server error : " + e.getMessage());
			        rc = 3000;
			        returnCode.setValue(rc);
			    }
        	}

        	aFileID = null;
        }
        catch(Exception e) {
            logger.error("[TMgrDrmUtil] getFiles error : " + e.getMessage());
            rc = 3000;
            returnCode.setValue(rc);
            aFileID = null;
        } finally{
        	aFileID = null;
        }
        if (logger.isDebugEnabled()) {
            logger.debug("[TMgrDrmUtil] getFiles End : " + rc);
        }
        
        return aEncFiles;
    }
	
	/**
	 * aFileID and lEncSrcFiles are index-aligned. lEncSrcFiles must be empty on entry, because the
	 * plain-send loops read it from index 0 up to nCnt.
	 */
	public static ArrayList getFileFromMyServer(TManagerIF tm,
			HS_ID hsSaveDeptID, HS_ID hsUserID, ArrayList aFileID,
			ArrayList lEncSrcFiles, HNetTransport transport,
			ReturnCode returnCode) {
		int nCnt = aFileID.size();
		ArrayList lEncFiles = new ArrayList(nCnt);

		// Drops the first 11 characters of the user ID string, and throws if the string is
		// shorter.
		String szUserID = hsUserID.toString().substring(11);

		// Each copy becomes the directory plus user part plus "_i.ext", for example
		// "/drm/src/abc_0.hwp".
		String szMovePath = getEncryptPath() + "/" + szUserID;

		String szOrgFileID = null;

		for (int i = 0; i < nCnt; i++) {
			String szTempID = ((HS_ID) aFileID.get(i)).toString();
			int nIDLength = szTempID.length();

			// The last two digits of a file ID carry a flag; the original document ID ends in "00"
			if (szOrgFileID == null) {
				if ("00".equals(szTempID.substring(nIDLength - 2))) {
					szOrgFileID = szTempID;
				} else {
					szOrgFileID = szTempID.substring(0, nIDLength - 2) + "00";
				}
			}

			String szFileExt = null;
			String szCopyFilePath = null;

			szFileExt = szGetExt(tm, szTempID);

			if ("HWN".equals(szFileExt.toUpperCase()))
				szFileExt = "hwp";
			szCopyFilePath = szMovePath + "_" + i + "." + szFileExt;
			StringHolder targetPath = new StringHolder();
			targetPath.setValue(szCopyFilePath);
			// Writes the stored file to targetPath, which is the path unzipped and recorded on the
			// next lines.
			tm.openFile(1, 2, (HS_ID) aFileID.get(i), targetPath);

			// Stored files are zipped; unpack in place
			OpenFileUtil.unzip(szCopyFilePath);
			lEncSrcFiles.add(szCopyFilePath);
		}

		ReturnCode rcDrmInfo = new ReturnCode();
		// Flag [0] selects the case, [7] is an expiry time in epoch seconds for doEncrypt, and [1]
		// to [6] feed getEncyptFile.
		String[] szDrmFlag = getDrmInfo(tm, szOrgFileID, hsSaveDeptID,
				rcDrmInfo);

		int rc = 0;

		if (0 == rcDrmInfo.getValue()) {
			// DRM info is present and still valid: encrypt before sending
			if ("0".equals(szDrmFlag[0])
					&& doEncrypt(szDrmFlag[7])) {
				// If encryption stops early, lEncFiles holds fewer than nCnt entries, and only
				// those are sent by the loop below.
				if (madn.ISUCCESS.equals(getEncyptFile(szUserID, szDrmFlag,
						lEncSrcFiles, lEncFiles)))
					returnCode.setValue(0);
				else
					returnCode.setValue(DRM_SERVER_ERROR);

			} else if ("1".equals(szDrmFlag[0])
					&& doEncrypt(szDrmFlag[7])) {
				// Flag "1" with an unexpired date queues nothing and returns an empty list.
				returnCode.setValue(DRM_INFO_NOT_READ);
				return lEncFiles;
			} else { // send the files unencrypted
				for (int i = 0; i < nCnt; i++) {
					lEncFiles.add((String) lEncSrcFiles.get(i));
				}
			}

			for (int i = 0; i < lEncFiles.size(); i++) {
				rc = addFileToTransportDRMFile((String) lEncFiles.get(i),
						transport);
				// Files queued before a failing one stay on the transport.
				if (rc != 0) {
					returnCode.setValue(rc);
					return lEncFiles;
				}
			}
			return lEncFiles;

		} else {
			if (DRM_INFO_NOT_EXIST == rcDrmInfo.getValue()) {
				if (logger.isDebugEnabled()) {
					logger
							.debug("[ TMgrDrmUtil ] - [ getFileFromMyServer ] - [ ::   DRM Info Not Exist  ] ");
				}

				for (int i = 0; i < nCnt; i++) {
					rc = addFileToTransportDRMFile((String) lEncSrcFiles.get(i),
							transport);
					if (rc != 0) {
						returnCode.setValue(rc);
						return lEncFiles;
					}
				}
				// Files go out unencrypted, the status is set to DRM_INFO_NOT_EXIST unless queuing
				// fails, and the returned list stays empty.
				returnCode.setValue(DRM_INFO_NOT_EXIST);
				return lEncFiles;
			} else if (DRM_INFO_NOT_READ == rcDrmInfo.getValue()) {
				if (logger.isDebugEnabled()) {
					logger
							.debug("[ TMgrDrmUtil ] - [ getFileFromMyServer ] - [  DRM Info : Read right not ] ");
				}
				returnCode.setValue(DRM_INFO_NOT_READ);
			}
		}
		return lEncFiles;
	}
	
	/**
	 * Returns 1010 when HDFile reports no content, 1001 on an exception, and 0 after the file is
	 * added to the transport.
	 */
	private static int addFileToTransportDRMFile(String filePath, HNetTransport transport) {
        int rc = 0;
        File file = null;
        
        try {
            try{
                 file = new File(filePath);
            }catch(Exception e){
                 logger.debug("[OpenFileFileImpl] addFileToTransport open file error :" + e.getMessage());
            }      
             
            if(!HDFile.existFileContent(file)) {
                rc = 1010;
                logger.error("[OpenFileFileImpl]addFileToTransport file open error" );
            }else{
                transport.add(new HNetFile(new HNetFileStoreToFile(file)));
            }
            file = null;
        } catch (Exception e) {
           rc = 1001;
           logger.error("[OpenFileFileImpl]addFileToTransport file open error : " + e.getMessage());
           file = null;
        } finally{
            file = null;
        }
        if (logger.isDebugEnabled()) {
            logger.debug("[OpenFileFileImpl]addFileToTransport End : " + rc);
        }
        
        return rc;
    }
	
	/**
	 * Each DAO wrapper fetches the factory instance on every call and returns the DAO's result
	 * unchanged.
	 */
	public static int nInsertDrmInfo(TManagerIF tm,ArrayList param,ReturnCode ReturnCode) {
		DrmDAOIF drm = DrmDAOFactory.getInstance();
		int rc = 0;
		rc = drm.nInsertDrmInfo(tm, param, ReturnCode);
		
		return rc;		
	}
	
	public static String[] sArSelectDrmInfo(TManagerIF tm,ArrayList param,ReturnCode rc) {
		DrmDAOIF drm = DrmDAOFactory.getInstance();
		String sArDrmInfo[] = drm.sArSelectDrmInfo(tm, param,rc);
		
		return sArDrmInfo;		
	}

	/**
	 * Encrypts the files in order and stops at the first failure, returning that failure's code.
	 * Successful outputs stay in lEncFiles. An empty source list returns madn.ISUCCESS.
	 */
	private static String getEncyptFile(String szUserID, String[] szDrmFlag,
			ArrayList lEncSrcFiles, ArrayList lEncFiles) {
		int nCnt = lEncSrcFiles.size();
		
		int nPrint = 0;
		String szPrintFlag = szDrmFlag[4].trim();
		// A print count is granted only when flag [4] is "0" and [5] exceeds [6]+1. For example, 5
		// and 3 give 5, while 4 and 3 give 0.
		if("0".equals(szPrintFlag) && Integer.parseInt(szDrmFlag[5].trim())>(Integer.parseInt(szDrmFlag[6].trim())+1)){
			nPrint = Integer.parseInt(szDrmFlag[5].trim());
		}else{
			nPrint = 0;
		}
		int nSelectOS = 1;
		int nDocLevel = 0;
		String szDdsServerIP = System.getProperty("drm.ServerIP");
		String szOrgFileName = "";
		String szCompanyId = System.getProperty("drm.CompanyID");
		String szGroupId = System.getProperty("drm.GroupID");
		String szPositionId = "Researcher";
		String szFileId = "12345678 ";
		int nCanEdit = 0;
		int nSaveCnt = 0;
		int nImgSecu = 0;
		int nDrmLog = 1;
		nSaveCnt = Integer.parseInt(szDrmFlag[3])==1 ? 0 : 1;
		nImgSecu = Integer.parseInt(szDrmFlag[1])==1 ? 0 : 1;
		int nOpenPnt = Integer.parseInt(szDrmFlag[4])==1 ? 0 : -99;
		int nOpenTimes = -99;
		int nIsShareName = Integer.parseInt(szDrmFlag[2])==1 ? 0 : 1;
		String szDocTitle = "";
		String szUserName = "";
		String szUserIp = "";
		String strRetCode = "00000";
		String szReturn = madn.ISUCCESS;
		File fTemp = null;
		madn many = new madn();
		String pstrUserId = new String(szUserID);
		String pstrSourcePath = null;
		String pstrVersionInfo = new String("2.0");
		// Flag "0" turns saving on (1) and any other value turns it off. piBlockCopy follows the
		// same rule with flag [2].
		int piSave = Integer.parseInt("0".equals(szDrmFlag[3].trim())? "1" : "0");
		int piBlockCopy = Integer.parseInt("0".equals(szDrmFlag[2].trim())? "1" : "0");
		int piPrint = nPrint;
		int piExportCount = 0;
		int DocumentusePeriod = 999;
		int piSaveLog = 0;
		int piPrintLog = 0;
		int piExpiredLog = 0;
		int piTimeSyncLog = 0;
		String pstrDdsIp = System.getProperty("drm.serverIP");
		// drm.serverPort and drm.serverZipPort must hold integers, or parseInt throws out of this
		// method.
		int piDdsPort = Integer.parseInt(System.getProperty("drm.serverPort"));
		String pstrDdsZipIp = System.getProperty("drm.serverZipIP");
		int piDdsZipPort = Integer.parseInt(System.getProperty("drm.serverZipPort"));
		String pstrContentsId = new String("1234");
		String pstrFileIndexId = new String("1234");
		String pstrTableId = new String("0");
		int piType = 0;
		String pstrHostName = new String(" ");
		String pstrHostIp = new String(" ");
		String szMany = null;
		strRetCode=null;
		fTemp=null;
		String szEncPath = System.getProperty("drm.encryptdir");
		for (int i = 0; i < nCnt; i++) {
			pstrSourcePath = (String) lEncSrcFiles.get(i);
			// Result: 5-character return code followed by the encrypted file name
			szMany = many.strMadn(pstrUserId, pstrSourcePath, pstrVersionInfo,
					piSave, piBlockCopy, piPrint, piExportCount,
					DocumentusePeriod, piSaveLog, piPrintLog, piExpiredLog,
					piTimeSyncLog, pstrDdsIp, piDdsPort, pstrDdsZipIp,
					piDdsZipPort, pstrContentsId, pstrFileIndexId, pstrTableId,
					piType, pstrHostName, pstrHostIp);
			// Throws if the result is shorter than five characters.
			strRetCode = new String(szMany.substring(0, 5));
			
			if (logger.isDebugEnabled()) {
				logger.debug("[ TMgrDrmUtil ] - [ getFileFromMyServer ] - [ strRetCode = " + strRetCode + " ] ");
			}
			
			if (strRetCode.equals(madn.ISUCCESS)) {
				
				if(logger.isDebugEnabled()) {
					logger.debug("[ TMgrDrmUtil ] - [ getEncyptFile ] - [ szEncPath = " + szEncPath + " ] ");
				}
				
				// The directory and returned name are joined without a separator, so
				// drm.encryptdir must end with one.
				lEncFiles.add(szEncPath + szMany.substring(5, szMany.length()));
				szReturn = madn.ISUCCESS;
				continue;
			} else {
				if (logger.isDebugEnabled()) {
					logger.debug("[ TMgrDrmUtil ] - [ getFileFromMyServer ] - [ " + pstrSourcePath + " :  File is Encrypt Error ] ");
				}
				
				szReturn = strRetCode;
				break;
			}
		}
		return szReturn;
	}

	/**
	 * Returns the DRM source file directory, creating it on first use if it does not exist.
	 */
	private static String getEncryptPath() {
		// The property is read again on every call; only the directory creation is cached.
		String szFilePath = System.getProperty("drm.SrcFilePath");

		if (!bExistDir) {
			File fTemp = new File(szFilePath);
			if (!fTemp.exists()) {
				fTemp.mkdirs();
			}
		}
		bExistDir = true;
		return szFilePath;
	}
	
	/**
	 * Looks up the DRM flags of the original document for the saving department.
	 */
	private static String[] getDrmInfo(TManagerIF tm, String szOrgFileID,
			HS_ID hsSaveDeptID, ReturnCode rcDrmInfo) {

		// The DAO receives the parameters in this order: original file ID, then department ID.
		ArrayList lParams = new ArrayList(2);
		lParams.add(szOrgFileID);
		lParams.add(hsSaveDeptID.toString());

		return sArSelectDrmInfo(tm, lParams, rcDrmInfo);
	}
	
	public static int nDeleteDrmInfo(TManagerIF tm,ArrayList param) {
		DrmDAOIF drm = DrmDAOFactory.getInstance();
		int rc = 0;
		rc = drm.nDeleteDrmInfo(tm, param);
		
		return rc;		
	}
	
	public static String szGetExt(TManagerIF tm,String param) {
		DrmDAOIF drm = DrmDAOFactory.getInstance();
		String szExt = drm.szGetExt(tm, param);
		
		return szExt;		
	}
	
	/**
	 * Returns true while szDate, in epoch seconds, is not earlier than now. For example, with now
	 * at 1000, "1500" gives true and "900" gives false. Non-numeric input throws.
	 */
	public static boolean doEncrypt(String szDate){
		if(Integer.parseInt(szDate.trim()) >= (System.currentTimeMillis()/1000))
			return true;
		return false;
	}

}
