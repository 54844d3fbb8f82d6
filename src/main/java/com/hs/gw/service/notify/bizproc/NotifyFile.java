/*
 * Writes approval notification files into the directory named by the jhoms.system.sanc_noty_path
 * property. generateNotifyFile walks the NotifyInfo map, skips each entry that is not local or not
 * marked for notification, and builds a timestamped file name. It then calls createNotifyFile and
 * createSnapFile, both of which read the szFileDir and szFileName fields that were just set, so
 * they depend on that call order. The usexmlnotify property chooses between raw packData bytes and
 * UTF-8 XML text as the content. The static helpers build two-byte length prefixes for packed
 * data.
 */
package com.hs.gw.service.notify.bizproc;

import com.hs.frmwk.util.PropUtils;
import com.hs.gw.GWConstants;
import com.hs.gw.appr.bizproc.ApprUtil;
import com.hs.gw.common.HDDate;
import com.hs.gw.common.HS_ID;
import com.hs.gw.common.log.EL;
import com.hs.gw.service.notify.info.NotifyInfo;

import java.io.BufferedWriter;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.util.HashMap;
import java.util.Iterator;

import org.apache.log4j.Logger;

public class NotifyFile
{
	static Logger logger = Logger.getLogger(NotifyFile.notifyFileClass == null ? (notifyFileClass = loadClass("com.hs.gw.service.notify.bizproc.NotifyFile")) : NotifyFile.notifyFileClass);
	/**
	 * Set by generateNotifyFile before each file is written, and read by the private writers to
	 * build their paths.
	 */
	String szFileDir;
	String szFileName;
	HashMap hNotifyList;
	PropUtils putils;

	
	
	public NotifyFile()
	{
		szFileDir = "";
		szFileName = "";
		putils = new PropUtils();
	}
	
	/**
	 * rc starts at 3000, so an empty map, or one in which every entry is skipped, returns 3000.
	 * Otherwise the method returns the result of the last file written and stops at the first
	 * failure.
	 */
	public int generateNotifyFile(HS_ID hsSenderID, HashMap hNotifyList)
	{
		if (logger.isDebugEnabled()) {
			logger.debug((new StringBuffer()).append("[NotifyFile.generateNotifyFile] START, hsSenderID = ").append(hsSenderID).toString());
		}
		
		boolean usexmlnotify = this.putils.getBooleanProperty("jhoms.service.notify.info.usexmlnotify", false);
		
		int rc = 3000;
		int nFileOrder = 0;

		this.hNotifyList = hNotifyList;
		int i = 0;
		NotifyInfo ni = null;
		
		szFileDir = getNotifyFileDir();
		Iterator iter = hNotifyList.keySet().iterator();
		while (iter.hasNext()) {

			// The counter is incremented before the skip check, so the number in a file name is
			// the entry's position in iteration order. For example, the third entry gets _3_ even
			// when the first two were skipped.
			++i;
			ni = (NotifyInfo) hNotifyList.get(iter.next());
			if (!ApprUtil.isLocal(ni.nSvrID) || !ni.bNotifyCheck) {
				continue;
			}
			// Both modes produce the same ".not" name; the mode changes only the content written.
			if (!usexmlnotify) {
				
				szFileName = (new StringBuffer()).append(getNotifyFileName(hsSenderID, i)).append(".not").toString();
				
			} else {
				
				szFileName = (new StringBuffer()).append(getNotifyFileName(hsSenderID, i)).append(".not").toString();
			}
			if (logger.isDebugEnabled()) {
				logger.debug((new StringBuffer()).append("[NotifyFile.generateNotifyFile] i = ").append(i).append(", filename = ").append(szFileName).toString());
			}
			// If the main file fails, the error is logged and the loop stops before any snapshot
			// is written for that entry.
			rc = createNotifyFile(ni, szFileName);
			if (!GWConstants.isSuccess(rc)) {
				
				EL.DisplayErrorCode(rc, (new StringBuffer()).append("createNotifyFile() is failed. szFileName = ").append(szFileName).toString(), "[NotifyFile.generateNotifyFile]");
				break;
			}
			
			rc = createSnapFile(ni);
			++nFileOrder;
			if (GWConstants.isFail(rc)) {
				break;
			}
		}
		if (logger.isDebugEnabled()) {
			logger.debug((new StringBuffer()).append("[NotifyFile.generateNotifyFile] END, rc = ").append(rc).toString());
		}
		return rc;
	}
	
	private String getNotifyFileDir()
	{
		String szFileDir = putils.getProperty("jhoms.system.sanc_noty_path", "");
		if (logger.isDebugEnabled())
			logger.debug((new StringBuffer()).append("[NotifyFile] getNotifyFileDir filedir = ").append(szFileDir).toString());
		return szFileDir;
	}
	
	/**
	 * Each of month, day, hour, minute and second is prefixed with "0" and then cut to its last
	 * two characters, so 7 becomes "07" and 12 stays "12". Year and month are the HDDate values
	 * plus 1900 and plus 1. After the 14-digit stamp come the literal "04_", then i, an underscore
	 * and the user ID's string form, giving a shape like YYYYMMDDhhmmss04_3_<id>.
	 */
	public static String getNotifyFileName(HS_ID hsUserID, int i)
	{
		HDDate dDate = new HDDate();
		String szDateString = new String();
		String szTmp = new String();
		
		// timestamp: four-digit year, then two-digit month, day, hour, minute and second
		szDateString = Integer.toString(dDate.getYear() + 1900);
		
		szTmp = (new StringBuffer()).append("0").append(Integer.toString(dDate.getMonth() + 1)).toString();
		szDateString = (new StringBuffer()).append(szDateString).append(szTmp.substring(szTmp.length() - 2)).toString();
		
		szTmp = (new StringBuffer()).append("0").append(Integer.toString(dDate.getDate())).toString();
		szDateString = (new StringBuffer()).append(szDateString).append(szTmp.substring(szTmp.length() - 2)).toString();
		
		szTmp = (new StringBuffer()).append("0").append(Integer.toString(dDate.getHours())).toString();
		szDateString = (new StringBuffer()).append(szDateString).append(szTmp.substring(szTmp.length() - 2)).toString();
		
		szTmp = (new StringBuffer()).append("0").append(Integer.toString(dDate.getMinutes())).toString();
		szDateString = (new StringBuffer()).append(szDateString).append(szTmp.substring(szTmp.length() - 2)).toString();
		
		szTmp = (new StringBuffer()).append("0").append(Integer.toString(dDate.getSeconds())).toString();
		szDateString = (new StringBuffer()).append(szDateString).append(szTmp.substring(szTmp.length() - 2)).toString();
		
		return (new StringBuffer()).append(szDateString).append("04_").append(i).append("_").append(hsUserID.toString()).toString();
	}
	
	/**
	 * Returns 0 once the file is opened, even when bNotifyCheck is false, in which case the file
	 * is left empty. Any exception during opening or writing gives 3000.
	 */
	private int createNotifyFile(NotifyInfo ni, String szFileName)
	{
		if (logger.isDebugEnabled()) {
			logger.debug((new StringBuffer()).append("[NotifyFile.createNotifyFile] START, szFileName = ").append(szFileName).toString());
		}
		int rc = 3000;
		File f = new File((new StringBuffer()).append(szFileDir).append('/').append(szFileName).toString());
		FileOutputStream fos = null;
		OutputStreamWriter osw = null;
		BufferedWriter bos = null;
		PrintWriter ps = null;
		
		// 전달할 메세지를 구성한다.
		boolean usexmlnotify = this.putils.getBooleanProperty("jhoms.service.notify.info.usexmlnotify", false);
		try {
			
			// 전달할 파일을 생성한다.
			fos = new FileOutputStream(f);
			osw = new OutputStreamWriter(fos, "UTF-8");
			bos = new BufferedWriter(osw);
			
			//메시지 전송
			if (logger.isDebugEnabled()) {
				logger.debug((new StringBuffer()).append("[NotifyFile.createNotifyFile] ni.bNotifyCheck = ").append(ni.bNotifyCheck).toString());
			}
			
			if (ni.bNotifyCheck) {
				
				if (logger.isDebugEnabled()) {
					logger.debug("[NotifyFile.createNotifyFile] bNotiCheck is TRUE");
				}
				
				if (!usexmlnotify) {
					
					// In raw mode the bytes go straight to the FileOutputStream, bypassing the
					// UTF-8 writer chain, which is used only for XML.
					fos.write(ni.packData());
					
				} else {
					
					ps = new PrintWriter(bos);
					// The flush pushes the XML through the buffered writer and the encoder into
					// fos before the finally block closes fos.
					ps.println(ni.xmlpackData().toString());
					ps.flush();
				}					
			}
			
			rc = 0; // 성공
			
		} catch (Exception e1) {
			
			rc = 3000; // 실패
			EL.DisplayErrorCode(rc, "Exception occurred.", "[NotifyFile.createNotifyFile]", e1);
			
			
		} finally {
			
			// Close failures are ignored, so they never change rc; the writer wrappers are closed
			// only in XML mode.
			if (fos != null) try {
				fos.close();
			} catch (Exception ce) {
			}
			
			if (usexmlnotify) {
				
				if (ps != null) try {
					ps.close();
				} catch (Exception ce) {
				}
				
				if (bos != null) try {
					bos.close();
				} catch (Exception ce) {
				}
				
				if (osw != null) try {
					osw.close();
				} catch (Exception ce) {
				}
			}
		}
		
		// When the SMS option is on, the SMS copy is written only after the main file succeeded,
		// and rc then reflects the SMS copy.
		boolean sms_use = this.putils.getBooleanProperty("jhoms.approval.korail_notify_sms_use", false);
		
		// 지시문에 Flag가 있을 경우 별도 경로로 생성해줌 
		if (sms_use && GWConstants.isSuccess(rc)) {
			
			// The SMS copy has the same name but sits in the "sms" subdirectory under the
			// notification directory.
			File fsms = new File((new StringBuffer()).append(szFileDir).append("/sms/").append(szFileName).toString());
			
			try {
				
				// 전달할 파일을 생성한다.
				fos = new FileOutputStream(fsms);
				osw = new OutputStreamWriter(fos, "UTF-8");
				bos = new BufferedWriter(osw);
				
				if (logger.isDebugEnabled()) {
					logger.debug((new StringBuffer()).append("[NotifyFile.createNotifyFile] SMS, HOT FLAG = ").append(ni.nFlag).toString());
				}
				
				// nFlag is compared as a String; a null flag throws inside the try and yields
				// 3000. Any value other than "1" leaves the SMS file empty but still returns 0.
				if (ni.nFlag.equals("1")) {
					
					if (logger.isDebugEnabled()) {
						logger.debug("[NotifyFile.createNotifyFile] SMS HOT Flag is 1");
					}
					
					if (!usexmlnotify) {
						
						fos.write(ni.packData());
						
					} else {
						
						ps = new PrintWriter(bos);
						ps.println(ni.xmlpackData().toString());
						ps.flush();
					}
				}
				
				rc = 0; // 성공
				
			} catch (Exception e1) {
				
				rc = 3000; // 실패
				EL.DisplayErrorCode(rc, "Exception occurred.", "[NotifyFile.createNotifyFile]", e1);
				
			} finally {
				
				if (fos != null) try {
					fos.close();
				} catch (Exception ce) {
				}
				
				if (usexmlnotify) {
					
					if (ps != null) try {
						ps.close();
					} catch (Exception ce) {
					}
					
					if (bos != null) try {
						bos.close();
					} catch (Exception ce) {
					}
					
					if (osw != null) try {
						osw.close();
					} catch (Exception ce) {
					}
				}
			}
		}
		
		if (logger.isDebugEnabled()) {
			logger.debug((new StringBuffer()).append("[NotifyFile.createNotifyFile] END, rc = ").append(rc).toString());
		}
		
		return rc;
	}
	
	/**
	 * 기안문서 원문 스냅샷 파일을 지정 폴더에 생성한다.
	 * @return 0-success, 3000-exception
	 */
	private int createSnapFile(NotifyInfo ni)
	{
		if (logger.isDebugEnabled()) 
		{
			logger.debug("[NotifyFile.createSnapFile] START!");
		}
		
		int rc = 0;
		boolean usexmlnotify = this.putils.getBooleanProperty("jhoms.service.notify.info.usexmlnotify", false);
		
		/* 스냅샷 파일을 지정 폴더에 생성한다. */
		String snapFileName = null;
		
		logger.debug((new StringBuffer()).append("[NotifyFile.createSnapFile] snapFilePath 0 = ").append(snapFileName).toString());
		
		if(!usexmlnotify) {
		
			snapFileName = (new StringBuffer()).append(szFileDir).append("/snap/").append(szFileName).toString();
			logger.debug((new StringBuffer()).append("[NotifyFile.createSnapFile] snapFilePath 1 = ").append(snapFileName).toString());
						
		} else {
			
			snapFileName = (new StringBuffer()).append(szFileDir).append("/").append("_").append(szFileName).toString();
			logger.debug((new StringBuffer()).append("[NotifyFile.createSnapFile] snapFilePath 2 = ").append(snapFileName).toString());
		}
		
		File f = new File(snapFileName);
		FileOutputStream fos = null;
		OutputStreamWriter osw = null;
		BufferedWriter bos = null;
		PrintWriter ps = null;
		
		try {
			
			fos = new FileOutputStream(f);
			osw = new OutputStreamWriter(fos, "UTF-8");
			bos = new BufferedWriter(osw);
			
			if (logger.isDebugEnabled()) 
			{
				logger.debug("[NotifyFile.createSnapFile] snapFilePath = " + f.getAbsolutePath());
			}
			
			if (ni.bNotifyCheck) {
				
				if (logger.isDebugEnabled()) {
					logger.debug("[NotifyFile.createSnapFile] bNotiSnapCheck is TRUE");
				}
				
				if (!usexmlnotify) {
					
					fos.write(ni.packData());
					
				} else {
					
					ps = new PrintWriter(bos);
					ps.println(ni.xmlpackData().toString());
					ps.flush();
				}
			}
			
			rc = 0; // 성공
			
		} catch (Exception er) {
			
			rc = 3000; //실패
			EL.DisplayErrorCode(rc, "Exception occurred.", "[NotifyFile.createSnapFile]", er);
			
		} finally {
			
			if (fos != null) try {
				fos.close();
			} catch (Exception ce) {}
			
			if (usexmlnotify) {
				
				if (ps != null) try {
					ps.close();
				} catch (Exception ce) {}
				
				if (bos != null) try {
					bos.close();
				} catch (Exception ce) {}
				
				if (osw != null) try {
					osw.close();
				} catch (Exception ce) {}
				
			}
		}
		
		
		if (logger.isDebugEnabled()) {
			
			logger.debug((new StringBuffer()).append("[NotifyFile.createSnapFile] END, rc = ").append(rc).toString());
		}
		
		return rc;
	}
	
	/**
	 * Encodes the length of szData in the platform default charset as two bytes, high then low.
	 * For example, 300 bytes give 1 and 44. Lengths above 65535 keep only the low eight bits of
	 * length/256 in the first byte.
	 */
	public static byte[] paddingDataSizes(String szData)
		throws Exception
	{
		// 2자리로 데이터의 길이를 알림 : 최고 16bit
		byte byteSize[] = new byte[2];

		Integer temp = new Integer(szData.getBytes().length);
		byteSize[0] = new Integer(temp.intValue() / 256).byteValue();
		byteSize[1] = new Integer(temp.intValue() % 256).byteValue();

		return byteSize;
	}
	
	/**
	 * Writes a two-byte length followed by the data. A null array writes two zero bytes (a zero
	 * length) when bPadding is true, and nothing when it is false. The catch rethrows the same
	 * exception unchanged.
	 */
	public static void packDataWriteCVData(ByteArrayOutputStream baos, byte bzData[], String szEncodingType, boolean bPadding)
		throws Exception
	{
		// Com/Voc 사용 시 WriteCVData 편의 함수 작성.
		try
		{
			if (bzData != null)
			{
				baos.write(paddingDataSizesCV(bzData), 0, 2);
				baos.write(bzData, 0, bzData.length);
			}
			else
			if (bPadding)
			{
				baos.write(0);
				baos.write(0);
			}
		}
		catch (Exception e)
		{
			throw e;
		}
	}
	
	/**
	 * Same two-byte high/low length encoding as paddingDataSizes, but taken from a byte array's
	 * length, so no charset is involved.
	 */
	public static byte[] paddingDataSizesCV(byte bzData[])
		throws Exception
	{
		// 2자리로 데이터의 길이를 알림 : 최고 16bit
		byte byteSize[] = new byte[2];

		Integer temp = new Integer(bzData.length);
		byteSize[0] = new Integer(temp.intValue() / 256).byteValue();
		byteSize[1] = new Integer(temp.intValue() % 256).byteValue();

		return byteSize;
	}

	
	/**
	 * Wraps a ClassNotFoundException as the cause of a NoClassDefFoundError; it is used only to
	 * fill the logger's cached Class.
	 */
	static Class loadClass(String className)
	{
		try
		{
			return Class.forName(className);
		}
		catch (ClassNotFoundException e)
		{
			throw (NoClassDefFoundError)(new NoClassDefFoundError()).initCause(e);
		}
	}

	static Class notifyFileClass; 
}
