/*
 * Builds directory paths and file names for approval-box and form files from HS_ID values, and
 * creates directories as a side effect of resolving them. It also writes a default form-info XML
 * file and reserves numbered backup files. Most results come from fixed digit positions in the
 * ten-digit, zero-padded form of ulSupID and ulID, produced by formatId. getSancFilePath and
 * getFilePath both resolve a directory through getSancFileDir and then append a file name.
 * getSancFileDir places form-related files under the form base and all other files under the
 * sancbox base plus a date subdirectory from getSubDir.
 */
package com.hs.gw.service.idmgr;

import com.hs.frmwk.hnet.BooleanHolder;
import com.hs.frmwk.hnet.StringHolder;
import com.hs.frmwk.util.PropUtils;
import com.hs.gw.common.CommonConst;
import com.hs.gw.common.HS_ID;
import com.hs.gw.common.log.EL;
import com.hs.gw.service.fmanager.util.HDFile;
import com.hs.gw.service.tmanager.info.TMgrFileInfo;

import java.io.File;
import java.io.IOException;
import java.text.DecimalFormat;
import java.util.Calendar;
import java.util.Date;

import org.apache.log4j.Logger;

//------------------------------------------------------------------------------------------------//
public class FName  implements CommonConst{

	static Logger logger = Logger.getLogger(FName.class);
	
	/**
	 * getYearBase adds one of these two bases to a two-digit year to get a four-digit year.
	 */
	final static int HANDY_YEAR_BASE_20 = 2000;
	final static int HANDY_YEAR_BASE_19 = 1900;
	
	/**
	 * The pattern pads to ten digits so that the fixed substring offsets used below line up; a
	 * value with more than ten digits would shift every offset.
	 */
	static final DecimalFormat m_fmt = new DecimalFormat("0000000000");
	
	/**
	 * DecimalFormat is not thread-safe, so every use of the shared instance goes through this
	 * lock.
	 */
	private static String formatId(long value) {
		synchronized (m_fmt) {
			return m_fmt.format(value);
		}
	}
	/**
	 * Read once when the class loads: the jhoms.user.home property, falling back to the JVM
	 * user.home.
	 */
	static final String m_home = new PropUtils().getProperty("jhoms.user.home", System.getProperty("user.home")); 
	
	/**
	 * 문서 ID에서 OID를 제외한 결재 ID 추출
	 * @param hsID
	 * @return
	 */	
	public static HS_ID getSancApprID(HS_ID hsID){
		// Subtracting ulID % 100 clears the last two digits, e.g. ulID 1234567 gives 1234500.
		return new HS_ID(hsID.ulSupID, hsID.ulID - getSancOID(hsID));
	}

	/**
	 * 결재 ID에서 결재 SID 추출
	 * @param hsID
	 * @return
	 */
	public static int getSancSID(HS_ID hsID){
		// Digits at positions 1 to 4 of the padded ulSupID, e.g. 123456789 becomes "0123456789",
		// which gives 1234.
		return Integer.parseInt(formatId(hsID.ulSupID).substring(1,5));
	}
	
	/**
	 * 문서 OID 추출
	 * @param hsID
	 * @return
	 */
	public static int getSancOID(HS_ID hsID){
		return hsID.ulID % 100 ;
	}
	
	/**
	 * 다큐 박스의 최상위 경로를 획득한다.
	 * @return
	 */
	public static String getSancBaseDir(){
		
		PropUtils putils = new PropUtils();
		String defaultValue = new StringBuffer(m_home).append(
				new StringBuffer().append(File.separator).append("hoffice").append(File.separator).append("sancbox").toString()
		).toString();
		
		// Defaults to <home>/hoffice/sancbox when the property is absent.
		return putils.getProperty("jhoms.system.sancbox.sanc_box_path",defaultValue);
	}
	
	/**
	 * 양식문서의 최상위 경로를 획득한다.
	 * @return
	 */
	public static String getFormBaseDir(){
		
		PropUtils putils = new PropUtils();
		String defaultValue = new StringBuffer(m_home).append(
				new StringBuffer().append(File.separator).append("hoffice").append(File.separator).append("sancform").toString()
		).toString();
		
		// Defaults to <home>/hoffice/sancform when the property is absent.
		return putils.getProperty("jhoms.system.sancbox.sanc_form_path",defaultValue);
	}
	
	/**
	 * ID에 담긴 날짜로 년/월/일/번호 형태의 하위 경로를 만든다.
	 * @param hsID
	 * @return
	 */
	public static String getSubDir(HS_ID hsID){
				
		Calendar cal = Calendar.getInstance();
		String s = formatId(hsID.ulSupID);
		
		// Positions 5-6 of the padded ulSupID hold a two-digit year and positions 7-9 hold the day
		// of the year; the year is set first so that the day is resolved within it. The lenient
		// default calendar rolls a day past the year's end into the next year.
		cal.set(Calendar.YEAR, Integer.parseInt(s.substring(5,7)) + getYearBase(hsID));
		cal.set(Calendar.DAY_OF_YEAR, Integer.parseInt(s.substring(7,10)));	
		
		// Example: padded ulSupID "0123424032" with base 2000 gives year 2024 and day 32, i.e.
		// 2024/2/1. With ulID 1234567 ("0001234567"), the last part is 345. Month and day are not
		// zero-padded.
		return (new StringBuffer().append(cal.get(Calendar.YEAR)).append(File.separator).
						append(cal.get(Calendar.MONTH) + 1).append(File.separator).
						append(cal.get(Calendar.DAY_OF_MONTH)).append(File.separator).  
						append(Integer.parseInt(formatId(hsID.ulID).substring(5,8))).toString());
	}
	
	public static HS_ID getFileID(int nDocumentType, HS_ID hsID, int order){
		HS_ID hsFileID = new HS_ID(hsID);
		
		// 문서 종류 50(첨부)은 순번을 더해 파일별로 ID를 구분한다.
		if(50 == nDocumentType){
			// Attachments add the order to 50, e.g. ulID 1234500 with order 3 gives 1234553; an
			// order of 50 or more carries into the next hundred.
			hsFileID.ulID = hsFileID.ulID + nDocumentType + order;
		} else {
			hsFileID.ulID = hsFileID.ulID + nDocumentType;
		}		
		return hsFileID;			
	}
	
	/**
	 * 결재함 파일의 디렉토리를 획득한다.
	 * @param hsFileID
	 * @return
	 */
	public static String getSancFileDir(HS_ID hsFileID){
		
		if(logger.isDebugEnabled()) {
			logger.debug(new StringBuffer().append("[FName.getSancFileDir] START, hsFileID = ").append(hsFileID).toString());
		}
		
		StringBuffer sbFileDir = new StringBuffer();
		
		// 결재양식이면, 결재함 구조로 만들지 않음
		if ( hsFileID.isFileOfFormRelated() ) {
			// Form files share one flat directory with no date subdirectory.
			sbFileDir.append(getFormBaseDir());
		} else {
			sbFileDir.append(getSancBaseDir())
								.append(File.separator).append(getSubDir(hsFileID));
		}
		
		// filesystem
		File dir = new File(sbFileDir.toString());        
				
		// Creating the directory here lets callers write into the returned path straight away.
		if(!dir.exists()) {
			dir.mkdirs();
		}
		
		if(logger.isDebugEnabled()) {
			logger.debug(new StringBuffer().append("[FName.getSancFileDir] END, sbFileDir = ").append(sbFileDir.toString()).toString());
		}
		
		return sbFileDir.toString();
	}
	
	
	/**
	 * 파일의 풀패스 성생
	 * @param hsFileID
	 * @return
	 */
	public static String getFilePath(HS_ID hsFileID){
		StringBuffer dirPath =  new StringBuffer().append(getSancFileDir(hsFileID));	
		// The file name is the ID's toString, placed under the directory chosen for that same ID.
		return dirPath.append(File.separator).append(hsFileID.toString()).toString();
	}
	
	/**
	 * 결재함의 기록을 위한 파일의 풀패스를 작성한다.
	 * @param documentType
	 * @param hsID
	 * @param order
	 * @return
	 */
	public static String getSancFilePath(int documentType, HS_ID hsID, int order){
		
		String fileName = getSancFileName(documentType, hsID, order);
		// The directory is chosen from an HS_ID built from the generated file name, not from hsID
		// itself.
		StringBuffer dirPath =  new StringBuffer().append(getSancFileDir(new HS_ID(fileName)));
		return dirPath.append(File.separator).append(fileName).toString();
	}
	
	private static String getSancFileName(int nDocumentType, HS_ID hsID, int order){
	
		StringBuffer fname = new StringBuffer();
		if(0 == nDocumentType){
			// Type 0 gives 's' + ulID + '.' + ulSupID, with neither number padded.
			fname.append('s').append(hsID.ulID).append('.').append(hsID.ulSupID);
		} else { 
			if(50 == nDocumentType){
				// The last two digits of ulID are replaced by 50 + order, e.g. ulSupID 123424032,
				// ulID 1234567 and order 1 give "0123424032" + "0001234551".
				fname.append(formatId(hsID.ulSupID)).append(formatId((hsID.ulID / 100 )* 100 + nDocumentType + order));
			} else {
				fname.append(formatId(hsID.ulSupID)).append(formatId((hsID.ulID / 100 ) * 100 + nDocumentType));
			}
		}
		return fname.toString();
	}
	
	/**
	 * 다큐박스 교환(exchange) 디렉토리를 획득한다.
	 * @param hsID
	 * @return
	 */
	public static String getExchangeDir(HS_ID hsID){
		// The three numbers are joined without separators or padding, e.g. ulSupID 5 and ulID 601
		// give "5" + "1" + "601" = "51601" under hoffice/exchange.
		StringBuffer path = new StringBuffer().append(m_home).append(
				new StringBuffer().append(File.separator).append("hoffice").append(File.separator).append("exchange").append(File.separator).toString()
		 ).append(hsID.ulSupID).append(hsID.ulID % 300).append(hsID.ulID);
		
		File dir = new File(path.toString());
		
		if(!dir.exists()) {
			dir.mkdirs();
		}	
	
		return path.toString();
	}
	
	/**
	 * 기본 양식 정보 파일을 생성한다.
	 * 이미 파일이 있다면 새로 만들지 않는다.
	 * @param szFilePath
	 * @return
	 */
	public static int createDefaultFormInfoFile(String szFilePath) {
		
		if(logger.isDebugEnabled()) {
			logger.debug(new StringBuffer().append("[FName.createDefaultFormInfoFile] START, szFilePath = ").append(szFilePath).toString());
		}
		
		int rc = 0;
		
		File file = new File(szFilePath);
		
		// An existing file is left untouched and rc stays 0.
		if ( !file.exists() ) {
			
			file = null;
		
			try
			{
				StringBuffer sbHeader = new StringBuffer();
				
				sbHeader.append("<?xml version=\"1.0\" encoding=\"euc-kr\"?>").append("\n");
				sbHeader.append("<hox type=\"FixSignInfos\" local=\"false\" xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\" xmlns=\"http://www.handysoft.com/xsd/2002/04/HOX/1.0\">").append("\n");
				sbHeader.append("</hox>");
				
				HDFile.save(szFilePath, sbHeader.toString());
			}
			catch(Exception e)
			{
				// Any failure while saving is reported through EL and returned as rc 1000 instead
				// of being thrown.
				rc = 1000;
				EL.DisplayErrorCode(rc, "Can't create file.", "[FName.createDefaultFormInfoFile]");
			}
			
		} else {
			if(logger.isDebugEnabled()) {
				logger.debug("[FName.createDefaultFormInfoFile] 기존에 파일이 이미 존재하므로 새로 만들 필요가 없습니다.");
			}
		}
		
		if(logger.isDebugEnabled()) {
			logger.debug(new StringBuffer().append("[FName.createDefaultFormInfoFile] END, rc = ").append(rc).toString());
		}
		
		return rc;
	}
	
	/**
	 * 백업 파일을 생성하고 그 파일 ID를 shBackupFileID에 담는다.
	 * @param szFileDir
	 * @param hsFileID
	 * @param shBackupFileID
	 * @return
	 */
	public static int getBackupFileID(String szFileDir,HS_ID hsFileID,StringHolder shBackupFileID){
		
		if(logger.isDebugEnabled()) {
			logger.debug(
					new StringBuffer().append("[FName]getBackupFileID Start(").append(hsFileID.toString()).append(")").toString()
			);
			logger.debug(
					new StringBuffer().append("szFileDir(").append(szFileDir).append(")").toString()
			);
		}
		
		// Starts as a failure code; the loop overwrites it from createBackupFile on its first
		// pass.
		int rc = 1000;
		String szFilePath = "";
		BooleanHolder bCreateFile = null;
		
		StringBuffer fileBuff;
		
		try {
			bCreateFile = new BooleanHolder(false);
			
			// Tries suffixes .0 to .99 and keeps the first one that createBackupFile creates. If
			// all 100 already exist, the loop ends with rc 0 and shBackupFileID unchanged.
			for(int i =0; i<100; i++){				
				fileBuff = new StringBuffer();
				szFilePath = 
					fileBuff.append(szFileDir).append(File.separator).append(hsFileID.toString()).append(".").append(i).toString();
				rc = createBackupFile(bCreateFile,szFilePath);				
				if(bCreateFile.getValue()){
					shBackupFileID.setValue(
							new StringBuffer().append(hsFileID.toString()).append(".").append(i).toString()					
					);
					break;
				}
				// An I/O error stops the search instead of trying the next suffix.
				if(rc != 0){
					break;
				}
			}
		} catch (Exception e) {
			rc = 1000;
			logger.error(
					new StringBuffer().append("[FName]getBackupPath error : ").append(e.getMessage()).toString()
			);
		}
						
		if(rc != 0){
			logger.error(
					new StringBuffer().append("[FName]getBackupPath can not create backup Path(").append(hsFileID.toString()).append(")").toString()
			);
		}
		if(logger.isDebugEnabled()) {
			logger.debug(
					new StringBuffer().append("[FName]getBackupPath End rc=").append(rc).toString()
			);
		}
		
		return rc;
	}
	
	/**
	 * 백업할 파일을 만든다.
	 * @param bCreateFile
	 * @param szFilePath
	 * @return
	 */
	private static int createBackupFile(BooleanHolder bCreateFile,String szFilePath){
		
		if(logger.isDebugEnabled()) {
			logger.debug(
					new StringBuffer().append("[FName]createBackupFile Start(").append(szFilePath).append(")").toString()
			);
		}
		
		int rc = 0;
		
		File file = null;
		try {
			file = new File(szFilePath);
			// createNewFile returns false when the file already exists, so the caller can probe
			// names in turn; it throws IOException, which gives rc 1000, when creation fails.
			bCreateFile.setValue(file.createNewFile());
		} catch (IOException e) {
			rc = 1000;
			logger.error(
					new StringBuffer().append("[FName]createBackupFile error :").append(e.getMessage()).toString()
			);
		}
		
		if(logger.isDebugEnabled()) {
			logger.debug(
					new StringBuffer().append("[FName]createBackupFile End : ").append(rc).toString()
			);
		}
		
		return rc;
	}
	
	public static int getYearBase(HS_ID hsid){
		
		int year = hsid.getProdYear();

		// Production years 90-99 map to the 1900s and all others to the 2000s, e.g. 97 gives 1997
		// and 5 gives 2005.
		if (90 <= year && year <= 99) 
			return FName.HANDY_YEAR_BASE_19;
		return FName.HANDY_YEAR_BASE_20;
	}
	
	public static String getFileDirOfSnapshot(HS_ID hsApprID, Date tDraftDate) {
		
		if ( logger.isDebugEnabled() ) {
			logger.debug("[FName.getFileDirOfSnapshot] START.");
		}
		
		String dirOfsnapshotFile;
		
		// 스냅샷 파일 디렉토리 확인 시에는 본문 구분값(2)을 사용한다.
		HS_ID hoxFileId = new HS_ID(hsApprID);
		hoxFileId.setDocumentType(2);
		
		if ( logger.isDebugEnabled() ) {
			logger.debug(new StringBuffer().append("[FName.getFileDirOfSnapshot] hoxFileId = ").append(hoxFileId).toString());
		}
		
		// The snapshot directory comes from TMgrFileInfo and the draft date, not from
		// getSancFileDir.
		TMgrFileInfo tmfi = new TMgrFileInfo(hoxFileId);
		
		dirOfsnapshotFile = tmfi.getSnapshotFileDir(tDraftDate);
		
		if ( logger.isDebugEnabled() ) {
			logger.debug(new StringBuffer().append("[FName.getFileDirOfSnapshot] END, dirOfsnapshotFile = ").append(dirOfsnapshotFile).toString());
		}
		
		return dirOfsnapshotFile;
	}
}
