/*
 * Packs a document into XML files for the groupbox send directory and, when needed, forwards the
 * result to another server. The public entry points call makePackedXMLFile, or makeNotifyXMLFile
 * for a result notice. Those pick a header builder, which fills the shared packHeader field, and
 * then call createXMLFile. createXMLFile reads that header, writes a temp file in a sibling "temp"
 * directory, renames it to a free name in the send directory and records the path on the PackInfo.
 * Because the header lives in a field, a header builder must run right before each createXMLFile
 * call.
 */
package com.hs.gw.xqueue;

import com.hs.frmwk.hrmi.ConnectionSourceRepository;
import com.hs.frmwk.util.PropUtils;
import com.hs.gw.send.info.Recipient;
import com.hs.gw.service.tmanager.TManagerIF;
import com.hs.gw.util.Base64;
import com.hs.gw.xqueue.consts.PackConst;
import com.hs.gw.xqueue.info.PackInfo;

import java.io.File;
import java.text.DateFormat;
import java.text.DecimalFormat;
import java.text.MessageFormat;
import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Iterator;
import java.util.Map;

import org.apache.log4j.Logger;

/**
 * 전자문서 패킹 클래스
 * 파일명에는 발신/수신 조직코드와 부서코드를 조합하여 사용 한다.
 */
public class OfficePack implements Pack {
	static Logger logger = Logger.getLogger(OfficePack.class);
	
	/**
	 * Header text for the file now being built; each header builder replaces it whole, and
	 * createXMLFile only reads it.
	 */
	private StringBuffer packHeader;
	
	public OfficePack() {
		if(logger.isDebugEnabled()) {				
			logger.debug("[OfficePack] OfficePack create!");
		}
	}
	
	/**
	 * Unity Pack XML 파일 경로 리턴
	 * 기관 및 부서, 날짜 정보를 이용하여 파일을 생성하기 위한 경로를 생성하여 리턴 한다.
	 * @param szSendOrgCode
	 * @param szSendDeptCode
	 * @param szRecvOrgCode
	 * @param szRecvDeptCode
	 * @return Unity Pack 문서를 생성하기 위한 파일 경로 리턴
	 */
	private String getRealFilePath(String szSendOrgCode,String szSendDeptCode,String szRecvOrgCode,String szRecvDeptCode) {
	
		if(logger.isDebugEnabled()) {			
			logger.debug("[OfficePack.getRealFilePath] START. " +
					"szSendOrgCode:" + szSendOrgCode + 
					", szSendDeptCode:+" + szSendDeptCode + 
					", szRecvOrgCode:" + szRecvOrgCode + 
					", szRecvDeptCode:" + szRecvDeptCode);
		}
		//FileDir은 설정파일에서 얻음.
		String szFileDir = getFileDirPath();

		// The timestamp goes down to the second, and the two-digit counter below tells apart files
		// made within the same second for the same code pair.
		Date now = new Date();
		DateFormat df = new SimpleDateFormat("yyyyMMddHHmmss");
		NumberFormat nf = new DecimalFormat("00");
		
		String szDate = df.format(now);
		File fileDir = new File(szFileDir);
		if(fileDir.exists() == false){
			fileDir.mkdir();
		}
		
		// With codes A, B, C, D the names look like A.B.C.D.<yyyyMMddHHmmss>.00.xml, so the
		// sender, receiver and time can be read from the file name alone.
		String pathPrefix = szFileDir + File.separator + 
                szSendOrgCode + "." + szSendDeptCode + "." + 
                szRecvOrgCode + "." + szRecvDeptCode + "." + 
                szDate + ".";
		
		String filePath = "";
		File file = null;
		int i = -1;
		// Tries counters 00 to 99 and stops at the first .xml name not yet on disk; the temp name
		// is derived from that result afterwards.
		for(i = 0; i < 100; i++) {						
			filePath = pathPrefix + nf.format(i) + ".xml";
			file = new File(filePath);
			if(file.exists() == false) break; 
		}

		if(logger.isDebugEnabled()) {			
			logger.debug("[OfficePack.getRealFilePath] END. filePath:" + filePath);
		}
		return filePath;
	}
	
	/**
	 * Unity 문서 전용 디렉토리 반환
	 * 설정 파일에 지정된 임시 디렉토리 경로를 리턴한다.
	 * @return 기본값 "jhoms.user.home" / hoffice / groupbox / sendtemp
	 */
	public String getFileDirPath() {
		PropUtils putils = new PropUtils();
		String m_home = putils.getProperty("jhoms.user.home", System.getProperty("user.home"));		
		String defaultValue = new StringBuffer(m_home).append(
                new StringBuffer().append(File.separator).append("hoffice")
                        .append(File.separator).append("groupbox").append(
                                File.separator).append("sendtemp").toString())
                .toString();
		String szFileDir = putils.getProperty("jhoms.system.groupbox.send_temp_path", defaultValue);
		return szFileDir;
	}
	
	private String getTempFilePath(String realFilePath) {
		if(logger.isDebugEnabled()) {			
			logger.debug("[OfficePack.getTempFilePath] START. realFilePath:" + realFilePath);
		}
		
		// 실제 파일 디렉토리와 같은 위치의 temp 디렉토리
		String fileName = realFilePath.substring(realFilePath.lastIndexOf(File.separator) + 1);
		String filePath = realFilePath.substring(0, realFilePath.lastIndexOf(File.separator));
		filePath = new StringBuffer().append(filePath.substring(0, filePath.lastIndexOf(File.separator))).append(File.separator).append("temp").toString();
		File fileDir = new File(filePath);
		if(fileDir.isDirectory() == false){
			fileDir.mkdirs();
		}
		filePath = new StringBuffer().append(filePath).append(File.separator).append(fileName).toString();
		if(logger.isDebugEnabled()) {			
			logger.debug("[OfficePack.getTempFilePath] END. filePath:" + filePath);
		}
		return filePath;
	}
	
	protected int makePackedXMLFile(PackInfo pi) {
		
		if(logger.isDebugEnabled()) {			
			logger.debug("[OfficePack.makePackedXMLFile] START." );
		}

		// Every recipient gets a file attempt even after an earlier one failed, so one bad
		// recipient does not block the rest.
		int rc = 0;
		//개인별 매체파일 생성
		Map recipientList = pi.getNonePkiRecipientList();
		Recipient recipient = null; 
		Iterator iter = recipientList.keySet().iterator();
		while( iter.hasNext( ) ) {
			recipient = (Recipient)recipientList.get(iter.next());
	
			// Overwrites the receiver fields on the shared pi, so the header and file name built
			// next reflect this recipient only.
			PackInfoMaker.setReceiverInfoForIndividualityFile(pi, recipient);
			// Public-document recipients get the plain pack.dtd header; the others get the
			// groupware header, which adds approval info.
			if(recipient.isPubDocType()) {
				makeRelayHeaderString(pi);
			} else {
				makeGroupHeaderString(pi);
			}
			// The rc of the first failing recipient is returned.
			int fileRc = createXMLFile(pi);
			if(0 == rc) {
				rc = fileRc;
			}
		}
		
		if(logger.isDebugEnabled()) {			
			logger.debug("[OfficePack.makePackedXMLFile] END. rc:" + rc);
		}
		return rc;
	}

	/**
	 * XML 파일 생성 실제 매체 파일을 생성한다.
	 * @param pi
	 * @return 0 success
	 * @return 1000 cannot create file
	 * @return 1003 cannot write or rename file
	 */
	private synchronized int createXMLFile(PackInfo pi) {
		int rc = 0;			
		if(logger.isDebugEnabled()) {			
			logger.debug("[OfficePack.createXMLFile] START.\n" + pi.toString());
		}
		
		// Both paths come from pi's current sender and receiver codes, so receiver info must
		// already be set for the intended recipient.
		String realFilePath = getRealFilePath(pi.getSendOrgCode(), pi.getSendDeptCode(), pi.getRecvOrgCode(), pi.getRecvDeptCode());
		String tempFilePath = getTempFilePath(realFilePath);
		//0. 파일 생성
		if(0 != realFilePath.length() &&
				0 != tempFilePath.length()) {
			File tempFile = new File(tempFilePath);
					
			//1. write temp file
			rc = PackMakeHelper.writeTempFile(tempFile, pi.getContentPath(), packHeader.toString(), pi.getDocType(), pi.getText());
			
			if(0 == rc) {
				//2. rename to archiveFile.
				File realFile = new File(realFilePath); 
				
				rc = PackMakeHelper.renameToRealFile(tempFile, realFile);
				if(0 == rc) {
					//3. 생성된 파일 경로 등록
					pi.putCreatedXMLFilePath(realFilePath, realFile);					
					logger.info("[OfficePack.createXMLFile] create success! :" + realFilePath);
				} else {
					// A failed write and a failed rename both map to 1003, so callers cannot tell
					// the two apart from rc.
					rc = 1003;
				}
			} else {
				rc = 1003;
			}
		}else {
			rc = 1000;
		}
		
		if(logger.isDebugEnabled()) {			
			logger.debug("[OfficePack.createXMLFile] END. rc:" + rc);
		}
		return rc;
	}
	
	/**
	 * Builds the groupware header: the same base fields as the relay header under officepack.dtd,
	 * plus an apprinfo element.
	 */
	private void makeGroupHeaderString(PackInfo pi) {
		String szHeaderStart = MessageFormat.format("<?xml version=\"1.0\" encoding=\"utf-8\"?>\n<!DOCTYPE pack SYSTEM \"{0}\">\n<pack>\n", "officepack.dtd");
		packHeader = new StringBuffer().append(szHeaderStart);
		// Text fields are Base64-encoded from getBytes(), which uses the platform default charset,
		// while codes, date, doc ID and type go in as plain text.
		packHeader.append(
				MessageFormat.format(PackConst.XMLHEADER,
						pi.getSendOrgCode(),
						pi.getSendDeptCode(),
						Base64.encode(pi.getSendOrgName().getBytes()),
						pi.getRecvDeptCode(),
						pi.getDate(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss")),
						Base64.encode(pi.getTitle().getBytes()),
						pi.getXDocID(),
						pi.getDocType(),
						Base64.encode(pi.getSenderName().getBytes()),
						Base64.encode(pi.getSendDeptName().getBytes())
						)
		);
		
		// draftSrc and wordType are turned into text with String.valueOf; the registration number
		// is Base64-encoded like the other free-text fields.
		packHeader.append(
				MessageFormat.format("<apprinfo apprid=\"{0}\" draftsrc=\"{1}\" docregno=\"{2}\" wordtype=\"{3}\"/>\n",
						pi.getApprID(),
						String.valueOf(pi.getDraftSrc()),
						Base64.encode(pi.getDocRegNo().getBytes()),
						String.valueOf(pi.getWordType())
						)
		);
		
		packHeader.append("</header>\n");
	}
	
	/**
	 * Builds the relay header: only the shared XMLHEADER fields under pack.dtd, with no apprinfo
	 * element.
	 */
	private void makeRelayHeaderString(PackInfo pi) {
		String szHeaderStart = MessageFormat.format("<?xml version=\"1.0\" encoding=\"utf-8\"?>\n<!DOCTYPE pack SYSTEM \"{0}\">\n<pack>\n", "pack.dtd");
		packHeader = new StringBuffer().append(szHeaderStart);
		packHeader.append(
				MessageFormat.format(PackConst.XMLHEADER,
						pi.getSendOrgCode(),
						pi.getSendDeptCode(),
						Base64.encode(pi.getSendOrgName().getBytes()),
						pi.getRecvDeptCode(),
						pi.getDate(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss")),
						Base64.encode(pi.getTitle().getBytes()),
						pi.getXDocID(),
						pi.getDocType(),
						Base64.encode(pi.getSenderName().getBytes()),
						Base64.encode(pi.getSendDeptName().getBytes())
						)
		);
		
		packHeader.append("</header>\n");
	}

	protected int makePKIPackedXMLFile(PackInfo pi) {
	
		return 0;
	}
	/**
	 * 문서조제 조제 결과 알림
	 * @param pi
	 * @return 0 success
	 * @return 1000 cannot create file
	 * @return 1003 cannot write or rename file
	 */
	protected int makeNotifyXMLFile(PackInfo pi) {
		if(logger.isDebugEnabled()) {
			logger.debug("[OfficePack.makeNotifyXMLFile] START.");
		}

		int rc = 0;

		// Chooses the header from pi's own document type rather than a recipient's, and makes a
		// single file with whatever receiver fields pi holds.
		if(pi.isPubDocType()) {
			//create public document
			makeRelayHeaderString(pi);
		} else {
			//create groupware document
			makeGroupHeaderString(pi);
		}
		rc = createXMLFile(pi);
		if(logger.isDebugEnabled()) {
			logger.debug("[OfficePack.makeNotifyXMLFile] END. rc:" + rc);
		}
		return rc;
	}
	
	/**
	 * 문서 조제 결과 알림 문서 생성
	 */
	public final int makeNotifyXML(TManagerIF tm, PackInfo pi) {
		int rc = 0;
		if(logger.isDebugEnabled()) {
			logger.debug("[OfficePack.makeNotifyXML] START." );
		}
		
		rc = makeNotifyXMLFile(pi);
		int svrID = PackMakeHelper.getRootDeptSvrID(tm);
		// Forwarding runs only after the file was made; its result then replaces the rc.
		if(0 == rc && useMultiServer(svrID))
		{
			rc = PackMakeHelper.sendXMLFileToMainServer(pi,svrID);
		}
		if(logger.isDebugEnabled()) {
			logger.debug("[makeNotifyXML.makeNotifyXML] END. rc:" + rc );
		}
		return rc;
	}
	
	/**
	 * Unity Pack 문서 생성
	 */
	public final int makePackedXMLs(TManagerIF tm, PackInfo pi) {
		int rc = 0;
		if(logger.isDebugEnabled()) {			
			logger.debug("[officePack.makePackedXML] START." );
		}
		
		//비공개 처리
		if(pi.getNonePkiRecipientList().size() > 0) {
			rc = makePackedXMLFile(pi);
		}
		
		//PKI 처리
		if(0 == rc && pi.getPkiRecipientList().size() > 0) {
			rc = makePKIPackedXMLFile(pi);
		}
		
		int svrID = PackMakeHelper.getRootDeptSvrID(tm);
		// Forwarding runs even when both recipient lists are empty, but not after a failed pack.
		if(0 == rc && useMultiServer(svrID))
		{
			rc = PackMakeHelper.sendXMLFileToMainServer(pi,svrID);
		}

		if(logger.isDebugEnabled()) {			
			logger.debug("[OfficePack.makePackedXML] END. rc:" + rc );
		}
				
		return rc;
	}	
	
	/**
	 * True only when svrID is nonnegative, the system property (default "true") is exactly "true",
	 * and svrID is not the local server ID. For example, with the property unset and a local ID of
	 * 1, svrID 2 gives true, while 1 or -1 gives false. This reads System properties, not
	 * PropUtils.
	 */
	public static boolean useMultiServer(int svrID){
		if(svrID<0)
		{ 
			return false;
		}
		else
		{
				return "true".equals(System.getProperty("jhoms.system.relay.group.usemultiserver", "true")) 
			&& (svrID != ConnectionSourceRepository.getLocalServerId())?true:false;
		}
	}
	}
