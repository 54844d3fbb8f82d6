/*
 * Locates files of the earlier approval-box format on disk and, when a file is missing, fetches it
 * from other servers. getOldSancFileName joins three parts: the configured base directory, a
 * year/month/day/group directory that getImportSancDir derives from the message ID, and a
 * type-specific name from getImportSancFileName. The three-argument form only builds this path,
 * while the five-argument form also tries to fetch the file remotely. getFileNameFromHOF
 * separately reads a file name stored at the start of an HOF file. All members are static and
 * share one formatter, which is locked while in use.
 */
package com.hs.gw.importer.ctrl;

import com.hs.frmwk.hnet.HNetFile;
import com.hs.frmwk.hnet.IntHolder;
import com.hs.frmwk.hnet.ReturnCode;
import com.hs.frmwk.hnet.StringHolder;
import com.hs.frmwk.hnet.store.HNetFileStoreToFile;
import com.hs.frmwk.hrmi.ConnectionSourceRepository;
import com.hs.frmwk.util.IOUtils;
import com.hs.gw.common.HS_ID;
import com.hs.gw.common.InitProperty;
import com.hs.gw.homs.services.client.ImportMsgStub;
import com.hs.gw.service.fmanager.util.HDFile;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.text.DecimalFormat;

import org.apache.log4j.Logger;

public class ImportFileUtil
{
	static Logger logger = Logger.getLogger(ImportFileUtil.class);
	/**
	 * Added to the two leading digits of the formatted ID, so 02 becomes 1992 and 99 becomes 2089.
	 */
	final static int	HANDY_YEAR_BASE = 1990;
	/**
	 * Pads the ID to ten digits so that fixed substring positions hold the year, day of year and
	 * sequence; DecimalFormat is not thread-safe, hence the lock in getImportSancDir.
	 */
	static final DecimalFormat m_fmt = new DecimalFormat("0000000000");			// 0000000000
	static final String m_home = System.getProperty("user.home");
	// 하위 디렉토리 하나에 담는 문서 수
	static final int HS_SANC_NEW_MOD = 100;
	
	
	/**
	 * Reads ImportSancBoxPath from the System section of the profile and defaults to
	 * hoffice/oldbox under the user's home directory.
	 */
	private static String getImportSancBaseDir()
	{
		return InitProperty.getProfileString("System", "ImportSancBoxPath",new StringBuffer(m_home).append("/hoffice/oldbox").toString());
	}
	
	/**
	 * 이전 버전 결재 파일 경로를 만들고, 로컬에 파일이 없으면 다른 서버에서 받아온다.
	 */
	public static String getOldSancFileName(short uwFType,HS_ID hsDeptID,int DeptSvrID, HS_ID hsMsgID, short uwOrder)
	{
		String szFileName = new StringBuffer()
		.append(getImportSancBaseDir())
		.append('/')
		.append(getImportSancDir(hsMsgID))
		.append('/')
		.append(getImportSancFileName(uwFType,hsMsgID,uwOrder))
		.toString();
		
		
		if (logger.isDebugEnabled()) {
			logger.debug(new StringBuffer()
					.append("[ImportFileUtil] getOldSancFileName Start hsDeptID")
					.append(hsDeptID)
					.append(" szFileName =")
					.append(szFileName)
					.toString()
					);
		}
		
		// A remote fetch happens only when the file is absent locally and the multiserver.disabled
		// system property is exactly "false"; if the property is unset, the path is returned
		// without any fetch.
		if (!HDFile.existFile(szFileName) && "false".equals(System.getProperty("multiserver.disabled"))) {
			if (logger.isDebugEnabled()) {
				logger.debug(new StringBuffer()
						.append("[ImportFileUtil] hsMsgID = ")
						.append(hsMsgID)
						.append(" ConnectionSourceRepository.getLocalServerId = ")
						.append(ConnectionSourceRepository.getLocalServerId())
						.toString()
				);
			}
			// Splits on '/', the separator the path is joined with.
			File dir = new File(szFileName.substring(0, szFileName.lastIndexOf('/')));
			// The parent directory has to exist before HNetFileStoreToFile writes the received
			// file into it.
			if (!dir.exists()) {
				dir.mkdirs();
			}
			//===============================================================
			// 공문 Server 에서 먼저 확인한다.
			//
			if (hsMsgID.ulSupID - 1 != ConnectionSourceRepository.getLocalServerId()
					&& hsMsgID.ulSupID - 1 >= 0) {
				// Asks the server whose index is ulSupID minus one, skipped when that is the local
				// server or negative; whether this worked is judged below only by whether the file
				// now exists.
				ImportMsgStub ims = new ImportMsgStub();
				ims.setConnectionSource(ConnectionSourceRepository.getConnectionSource(hsMsgID.ulSupID - 1, true));
				ReturnCode orc = new ReturnCode();
				HNetFile hnf = new HNetFile(new HNetFileStoreToFile(new java.io.File(szFileName)));
				ims.OnGetMultiServerImportFile(hsDeptID, hsMsgID, uwFType, uwOrder, orc, hnf);
			}
			//===============================================================
			// 문서등록부서에서 전송해 준다.
			//
			if (!HDFile.existFile(szFileName)
					&& DeptSvrID != ConnectionSourceRepository.getLocalServerId()) {
				// Falls back to the department's server only if the first attempt left no file and
				// that server is not the local one.
				ImportMsgStub ims = new ImportMsgStub();
				ims.setConnectionSource(ConnectionSourceRepository.getConnectionSource(DeptSvrID, true));
				ReturnCode orc = new ReturnCode();
				HNetFile hnf = new HNetFile(new HNetFileStoreToFile(new java.io.File(szFileName)));
				ims.OnGetMultiServerImportFile(hsDeptID, hsMsgID, uwFType, uwOrder, orc, hnf);
			}
		}
		
		if (logger.isDebugEnabled()) {
			logger.debug("[ImportFileUtil] getOldSancFileName End");
		}

		// The path is returned whether or not a file was found or fetched, so the file may still
		// be absent.
		return szFileName;
	}
	
	/**
	 * Builds the same path as the five-argument form but never checks for or fetches the file.
	 */
	public static String getOldSancFileName(short uwFType, HS_ID hsMsgID, short uwOrder)
	{
		String szFileName = new StringBuffer()
		.append(getImportSancBaseDir())
		.append('/')
		.append(getImportSancDir(hsMsgID))
		.append('/')
		.append(getImportSancFileName(uwFType,hsMsgID,uwOrder))
		.toString();

		return szFileName;
	}
	
	
	/*
	 * 이전 버전 문서ID로 년/월/일/군 디렉토리 경로 생성
	 */
	public static String getImportSancDir(HS_ID hsMsgID)
	{
		/*
		 * 문서ID  27001-01122001-0000001
		 */
		IntHolder monthHolder = new IntHolder();
	    IntHolder dayHolder = new IntHolder();
		
		//'02'
		String s;
		// Example: ulID 203200150 formats as 0203200150, giving year 02+1990=1992, day of year
		// 032=32 and sequence 00150=150; day 32 of 1992 is February 1 and 150/100 is 1, so the
		// result is 1992/2/1/1.
		synchronized (m_fmt) {
			s = m_fmt.format(hsMsgID.ulID);
		}
		int nYear =Integer.parseInt(s.substring(0,2)) + HANDY_YEAR_BASE;	
		
		//'122'
	    int nYday =Integer.parseInt(s.substring(2,5));
	    
	    calculateMonthFromYearDay(nYear,nYday,monthHolder,dayHolder);
		
		//'00001'
	    int nMID =Integer.parseInt(s.substring(5,10));
			
		/*
		 * 기안문작성시퀀스가 100이 넘으면 디렉토리 새로 생성
		 */
		int nQuote = nMID/HS_SANC_NEW_MOD;

		return new StringBuffer()
				.append(nYear)
				.append('/')
				.append(monthHolder.getValue())
				.append('/')
				.append(dayHolder.getValue())
				.append('/')
				.append(nQuote)
				.toString();
	}
	
	/** 
     * calculate month and day value from year and year-day 
     * @param nYear  year
     * @param nYday   day of the year
     * @param monthHolder  month holder to store return month
     * @param dayHolder  day holder to store return day
     */

   	private static void calculateMonthFromYearDay (int nYear, int nYday, IntHolder monthHolder, IntHolder dayHolder)
   	{
   		// Walks the months in order, keeping the cumulative day count before each month (nSumPre)
   		// and after it (nDaySum); the first month whose end reaches nYday holds the day.
   		int nDaySum = 0;
	    int nSumPre = 0;
	    boolean bExtra = false;

	    bExtra = isExtraDayYear(nYear);

	    // These defaults stay when no month matches: a day of year above the year's total keeps
	    // month 1 with the day unchanged, and 0 gives month 1, day 0.
	    monthHolder.setValue(1);
	    dayHolder.setValue(nYday);

	    for (int i = 1; i <= 12; i++)
	    {
	        nSumPre = nDaySum;
	        if (i == 2)				// 2월[February]
	        {
	            if (bExtra)
	                nDaySum += 29;	// 윤년 2월에는 29를 넣어준다. 윤년이 아니면 28을 넣어준다.
	            else
	                nDaySum += 28;
	        }
	        else if (i == 4			// 4월[April]
	                || i == 6		//6월[June]
	                || i == 9		// 9월[September]
	                || i == 11)		// 11월[Nobember]
	        {
	        	nDaySum += 30;
	        }
	        else
	        {
	        	nDaySum += 31;
	        }
	        if (nYday <= nDaySum)
	        {
	            monthHolder.setValue(i);
	            dayHolder.setValue(nYday - nSumPre);
	            break;
	        }
	    }
	    
	  }

  	/**
  	 * Gregorian rule, e.g. 2000 is a leap year, 1900 is not, and 1992 is.
  	 */
  	private static boolean isExtraDayYear(int nYear)
  	{
  		if (nYear % 400 == 0)		// 400 * n년마다는 윤년이다.
  		{	
   			return true;
  		}
  		else if (nYear % 100 == 0)	// 100 * n년마다는 평년이다.
  		{	
  			return false;
  		}
  		else if (nYear % 4 == 0)	// 4 * n년마다는 윤년이다.
  		{	
  			return true;
  		}
  		else
  		{	
  			return false;
  		}
  	}

	/*
	 * 이전 버전 파일명 생성 : 접두어 + 문서ID + '.' + 서버ID (첨부파일은 '.' + 순번 추가)
	 * 알 수 없는 파일 종류이면 null
	 */
	public static String getImportSancFileName(short uwFType,HS_ID hsMsgID, short uwOrder)
	{
		// Each known type maps to a prefix followed by the ID, a dot and ulSupID; only type 1005
		// appends a further dot and the order, e.g. type 1005 with ulID 42, ulSupID 3 and order 2
		// gives a42.3.2. Types 1000 and 1010 share the prefix s.
		StringBuffer sbFileName = new StringBuffer();
		switch(uwFType) {
			case 1000: //HS_SANC_SFILE: 
				sbFileName.append('s').append(hsMsgID.ulID).append('.').append(hsMsgID.ulSupID);										
				break;
			case 1001: //HS_SANC_WFILE: 
				sbFileName.append('w').append(hsMsgID.ulID).append('.').append(hsMsgID.ulSupID);	
				break;
			case 1002: //HS_SANC_GFILE: 
				sbFileName.append('g').append(hsMsgID.ulID).append('.').append(hsMsgID.ulSupID);
				break;
			case 1003: //HS_SANC_NGFILE: 
				sbFileName.append("ng").append(hsMsgID.ulID).append('.').append(hsMsgID.ulSupID);	
				break;
			case 1004: //HS_SANC_AHFILE: 
				sbFileName.append("ah").append(hsMsgID.ulID).append('.').append(hsMsgID.ulSupID);	
				break;
			case 1005: //HS_SANC_AFILE: 
				sbFileName.append('a').append(hsMsgID.ulID).append('.').append(hsMsgID.ulSupID).append('.').append(uwOrder);	
				break;
			case 1007: //HS_SANC_TMPFILE: 
				sbFileName.append("tmp").append(hsMsgID.ulID).append('.').append(hsMsgID.ulSupID);		
				break;
			case 1008: //HS_SANC_HFILE: 
				sbFileName.append('h').append(hsMsgID.ulID).append('.').append(hsMsgID.ulSupID);	
				break;		
			case 1009: //HS_SANC_EFILE 
				sbFileName.append('e').append(hsMsgID.ulID).append('.').append(hsMsgID.ulSupID);	
				break;			
			case 1010: //HS_SANC_SAFILE
				sbFileName.append('s').append(hsMsgID.ulID).append('.').append(hsMsgID.ulSupID);	
				break;			
			case 1011: //HS_SANC_VFILE: 
				sbFileName.append('v').append(hsMsgID.ulID).append('.').append(hsMsgID.ulSupID);			
				break;			
			case 3006: //HS_SANC_DECFILE: 
				sbFileName.append('f').append(hsMsgID.ulID).append('.').append(hsMsgID.ulSupID);		
				break;	
			case 4000: //HS_SANC_BIFILE	
				sbFileName.append("bi").append(hsMsgID.ulID).append('.').append(hsMsgID.ulSupID);		
				break;	
			case 6000:
				sbFileName.append('r').append(hsMsgID.ulID).append('.').append(hsMsgID.ulSupID);		
				break;

		// Unlisted types, including 1006, return null.
		default :
			return null;	
		}

		return sbFileName.toString();
	}
	
	/**
	 * Returns 0 on success, 1002 if opening or reading fails and 1004 if closing fails; a close
	 * failure overwrites an earlier read code, and after a read failure the holder keeps its
	 * previous value.
	 */
	public static int getFileNameFromHOF(String szHofFile, StringHolder sbFileName)
	{
		BufferedInputStream    in = null;
		int rc = 0;
		
		if (logger.isDebugEnabled()) {
			logger.debug(new StringBuffer()
					.append("getFileNameFromHOF Start szHofFile = ")
					.append(szHofFile)
					.toString());
		}
		
		try {
			    in = new BufferedInputStream(new FileInputStream(szHofFile));
			    // Reads a C-style string from the start of the file, passing 128 as the length
			    // limit.
			    String szFileName = IOUtils.readCStyleString(in, 128);
			    
			    // Keeps only the part after the last slash; with no slash, lastIndexOf gives -1
			    // and the whole string is kept.
			    sbFileName.setValue(szFileName.substring(szFileName.lastIndexOf('/')+1));
			    
			    if (logger.isDebugEnabled()) {
			    	logger.debug(new StringBuffer().append("Outter FileName = ").append(sbFileName.getValue()).toString());
			    }
			    
		}catch (IOException e) {
			rc = 1002;
			logger.error(new StringBuffer().append(szHofFile).append(" read error").toString(), e);
		}finally{
			try {
				if (in != null) {
					in.close();
				}
			}catch (IOException e) {
				rc = 1004;
				logger.error(new StringBuffer().append(szHofFile).append(" close error").toString(), e);
			}
		}
		
		if (logger.isDebugEnabled()) {
			logger.debug(new StringBuffer()
					.append("getFileNameFromHof End rc = ")
					.append(rc)
					.toString());
		}
		
	    return rc;
	}
}
