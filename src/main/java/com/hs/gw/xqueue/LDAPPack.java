package com.hs.gw.xqueue;

import com.hs.frmwk.hrmi.ConnectionSourceRepository;
import com.hs.frmwk.util.PropUtils;
import com.hs.gw.common.log.EL;
import com.hs.gw.send.info.Recipient;
import com.hs.gw.service.tmanager.TManagerIF;
import com.hs.gw.util.Base64;
import com.hs.gw.util.StringUtils;
import com.hs.gw.xqueue.consts.PackConst;
import com.hs.gw.xqueue.info.PackInfo;

import java.io.File;
import java.text.DecimalFormat;
import java.text.MessageFormat;
import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.Iterator;

import org.apache.log4j.Logger;

/**
 * Builds Unity Pack XML media files into a send-temp directory. The packHeader field is rebuilt
 * for each file, so makeHeaderString must run before every createXMLFile call, and the field is
 * shared between calls.
 */
public class LDAPPack implements Pack{
	static Logger logger = Logger.getLogger(LDAPPack.class);

	private StringBuffer packHeader;

	public LDAPPack() {
		if(logger.isDebugEnabled()) {
			logger.debug("[LDAPPack] LDAPPack create!");
		}
	}

	/**
	 * Unity Pack XML 파일 경로 리턴 부서 및 날짜 정보를 이용하여 파일을 생성하기 위한 경로를 생성하여 리턴 한다.
	 * @param szSendID 발신 부서
	 * @param szRecvID 첫 번째 수신 부서
	 * @param szDate 날짜 문자열
	 * @return Unity Pack 문서를 생성하기 위한 파일 경로 리턴
	 */
	private String getFilePath(String szSendID, String szRecvID, String szDate) { 

		if(logger.isDebugEnabled()) {
			logger.debug("[LDAPPack.getFilePath] START. szSendID:" + szSendID +", szRecvID:"+szRecvID );
		}
		//FileDir은 설정파일에서 얻음.
		String szFileDir = getFileDirPath();
		NumberFormat nf = new DecimalFormat("00");
		String tmpFilePath = "";
		File tmpFile = null;
		File xmlFile = null;
		
		// The prefix is sender code, first receiver code and a 14-digit timestamp joined with no
		// separator, for example dir/ + "A" + "B" + "20240101120000" followed by "00.tmp".
		String pathPrefix = szFileDir + File.separator + szSendID +
                szRecvID + szDate;

		// .tmp 와 .xml 파일이 모두 없는 번호가 나올 때까지 반복
		for(int i = 0; i < 100; i++) {
			// Tries the two-digit suffixes 00 to 99 and takes the first one for which neither the
			// .tmp nor the .xml file exists.
			tmpFilePath = pathPrefix + nf.format(i) + ".tmp";
			tmpFile = new File(tmpFilePath);
			xmlFile = new File(StringUtils.replace(tmpFilePath, ".tmp", ".xml"));
			// When all 100 suffixes are taken, i is reset to 0 and the scan starts over, so this
			// loop only ends once a slot becomes free.
			if(tmpFile.exists() ==  false && xmlFile.exists() == false ) break; 
			else if(i == 99) i = 0;
		}

		if(logger.isDebugEnabled()) {
			logger.debug("[LDAPPack.getFilePath] END. tmpFilePath:" + tmpFilePath);
		}
		return tmpFilePath;
	}
	
	/**
	 * Unity 문서 전용 디렉토리 반환 설정 파일에 지정된 임시 디렉토리 경로를 리턴한다.
	 * @return 기본값 "jhoms.user.home" / relay / data / sendtemp
	 */
	public String getFileDirPath() {
		PropUtils putils = new PropUtils();
		// A jhoms.user.home property takes precedence, and the JVM user.home is used otherwise.
		String m_home = putils.getProperty("jhoms.user.home",
				System.getProperty("user.home"));
		String defaultValue = new StringBuffer(m_home).append(
                new StringBuffer().append(File.separator).append("relay")
                        .append(File.separator).append("data")
                        .append(File.separator).append("sendtemp").toString())
                .toString();
		// The default is <home>/relay/data/sendtemp, and jhoms.system.relay.send_temp_path
		// replaces the whole path.
		String szFileDir = putils.getProperty("jhoms.system.relay.send_temp_path", defaultValue);
		return szFileDir;
	}

	/**
	 * XML 파일 생성 실제 매체 파일을 생성한다.
	 * @param pi 문서 pack정보
	 * @return 0 success
	 * @return 1000 cannot create file
	 * @return 1003 cannot write or rename file
	 * @return 3415 invalid code
	 */
	private synchronized int createXMLFile(PackInfo pi) {
		// Writes a .tmp file and renames it to .xml, so an .xml file only appears once the write
		// has completed. It is synchronized because the free-name check and the write must not
		// interleave between threads on the same instance.
		int rc = 0;
		if(logger.isDebugEnabled()) {
			logger.debug("[LDAPPack.createXMLFile] START.\n"+pi.toString());
		}
		
		// If the code check fails, nothing is written and 3415 is returned.
		if(pi.checkInvaildCode()) {
			// The timestamp here comes from the PackInfo date, not the clock, so documents with
			// the same codes and date share a prefix and are told apart only by the suffix.
			String tempFilePath = getFilePath(pi.getSendDeptCode(), pi.getFirstRecvDeptCode(), pi.getDate(new SimpleDateFormat("yyyyMMddHHmmss")));
			//0. 파일 생성
			if(0 == tempFilePath.length()) {
				EL.DisplayErrorCode(1000, "cannot create file (" + tempFilePath + ")\n" + pi.toString(), "[LDAPPack.createXMLFile]");
				rc = 1000;
			} else {
				File tempFile = new File(tempFilePath);	
				//1. write temp file
				rc = PackMakeHelper.writeTempFile(tempFile, pi.getContentPath(), packHeader.toString(), pi.getDocType(), pi.getText());
				if(0 == rc) {				
					// Replaces everything after the last dot with .xml, for example ...00.tmp
					// becomes ...00.xml.
					String realFilePath = tempFile.getAbsolutePath().substring(0, tempFile.getAbsolutePath().lastIndexOf('.')) + ".xml";
					if(logger.isDebugEnabled()) {
						logger.debug("[LDAPPack.createXMLFile] realFilePath:" + realFilePath);
					}
					// rename temp file to real file
					File realFile = new File(realFilePath); 
					rc = PackMakeHelper.renameToRealFile(tempFile, realFile);
					if(0 == rc) {
						pi.putCreatedXMLFilePath(realFilePath, realFile);
						logger.info("[LDAPPack.createXMLFile] create success! :" + realFilePath);
					}
					else {
						// Any failure in the write or the rename is reported as 1003, whatever
						// code the helper returned.
						rc = 1003;
					}
				}else {
					rc = 1003;
				}
			}
		} else {
			EL.DisplayErrorCode(3415, "sendorgcode length must be 7.\n"+pi.toString(), "[LDAPPack.createXMLFile]");
			rc = 3415;
		}
		
		if(logger.isDebugEnabled()) {
			logger.debug("[LDAPPack.createXMLFile] END. rc:" + rc);
		}
		return rc;
	}

	/**
	 * Header 문자열 생성 문서 정보를 이용하여 매체파일에 기록할 XML 문서의 헤더 문자열을 생성한다. 
	 * @param pi 
	 */
	private void makeHeaderString(PackInfo pi) {
		//패킹 헤더 문자열 생성
		String szHeaderStart = MessageFormat.format("<?xml version=\"1.0\" encoding=\"utf-8\"?>\n<!DOCTYPE pack SYSTEM \"{0}\">\n<pack>\n", "pack.dtd");
		// Starts a new buffer, discarding any header left from a previous recipient.
		packHeader = new StringBuffer().append(szHeaderStart);
		// Text fields are Base64-encoded from getBytes() with the platform default charset, while
		// the declared XML encoding is utf-8.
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
						Base64.encode(pi.getSendDeptName().getBytes())));

		// The closing header tag is appended here; PackConst.XMLHEADER is left open for it.
		packHeader.append("</header>\n");
	}

	/**
	 * 비공개 Unity Pack XML 생성 XML 헤더 문자열을 생성하고 XML 문서 매체 파일을 생성한다.
	 * @param pi
	 * @return 0 success
	 * @return 1000 cannot create file
	 * @return 1003 cannot write or rename file
	 * @return 3415 invalid code
	 */
	protected int makePackedXMLFile(PackInfo pi) {
		PropUtils putils = new PropUtils();
		int orgType = putils.getIntProperty("jhoms.system.organ.type", 0);
		if(logger.isDebugEnabled()) {
			logger.debug("[LDAPPack.makePackedXMLFile] START. orgType:" + orgType);
		}

		//발신자 정보 변경 처리
		PackInfoMaker.changeSendInfoByIni(pi);
		// Receiver information has to be set before the header is built, because the header reads
		// getRecvDeptCode.
		PackInfoMaker.setReceiverInfoForUnityFile(pi);

		//SetHeader String
		makeHeaderString(pi);
		int rc = createXMLFile(pi);

		if(logger.isDebugEnabled()) {
			logger.debug("[LDAPPack.makePackedXMLFile] END. rc:" + rc);
		}
		return rc;
	}
	
	/**
	 * PKI Unity Pack XML 생성 Unity Pack XML과 동일한 동작(매체 생성)을 PKI 사용자를 대상으로 수행한다.
	 * @param pi
	 * @return 0 success
	 * @return 1000 cannot create file
	 * @return 1003 cannot write or rename file
	 * @return 3415 invalid code
	 */
	protected int makePKIPackedXMLFile(PackInfo pi) { 
		PropUtils putils = new PropUtils();
		int orgType = putils.getIntProperty("jhoms.system.organ.type", 0);
		int rc = 0;
		if(logger.isDebugEnabled()) {
			logger.debug("[LDAPPack.makePkiPackedXMLs] START. orgType:" + orgType);
		}
		//발신자 정보 변경 처리
		PackInfoMaker.changeSendInfoByIni(pi);

		String szPkiPath = "";
		int fileRc = 0;
		File file = null;
		// Produces one file per PKI recipient, and each one has its receiver fields applied to the
		// same PackInfo in turn.
		HashMap pkiRecipientList = (HashMap)pi.getPkiRecipientList();		
		Recipient recipient = null;
		Iterator iter =  pkiRecipientList.keySet().iterator();
		while( iter.hasNext() ) {
			recipient = (Recipient)(pkiRecipientList.get(iter.next()));
			PackInfoMaker.setReceiverInfoForIndividualityFile(pi, recipient);
			//1. 수신 부서별 content path
			szPkiPath = pi.getContentPath()+'.'+pi.getRecvDeptCode();
			pi.setContentPath(szPkiPath);
			//2. header
			makeHeaderString(pi);
			//3. fileCreate
			fileRc = createXMLFile(pi);
			//4.file delete 
			file = new File( szPkiPath );
			// The per-department content file is deleted once the pack is written, whether or not
			// the write succeeded.
			file.delete(); 

			if( 0 != fileRc ) {
				EL.DisplayErrorCode(fileRc,"createXMLFile is faild. \n"+pi.toString(),"[LDAPPack.makePkiPackedXMLs]");
				if(0 == rc) rc = fileRc;
			}
		}

		if(logger.isDebugEnabled()) {
			logger.debug("[LDAPPack.makePkiPackedXMLs] END. rc:" + rc);
		}
		// The rc of the first failing recipient is returned; every failure is logged.
		return rc;
	}

	/**
	 * 문서조제 결과 알림 Unity Pack XML 문서 조제 결과 알림 메시지를 전송하기 위해서 Unity Pack 매체 파일을 생성한다.
	 * @param pi
	 * @return 0 success
	 * @return 1000 cannot create file
	 * @return 1003 cannot write or rename file
	 * @return 3415 invalid code
	 */
	protected int makeNotifyXMLFile(PackInfo pi) {	
		PropUtils putils = new PropUtils();
		int orgType = putils.getIntProperty("jhoms.system.organ.type", 0);
		if(logger.isDebugEnabled()) {
			logger.debug("[LDAPPack.makeNotifyXMLFile] START. orgType:" + orgType);
		}
		int rc = 0;
		//발신자 정보 변경 처리
		PackInfoMaker.changeSendInfoByIni(pi);

		makeHeaderString(pi);
		rc = createXMLFile(pi);
		if(logger.isDebugEnabled()) {
			logger.debug("[LDAPPack.makeNotifyXMLFile] END. rc:" + rc);
		}
		return rc;
	}

	/**
	 * Unity Pack 문서 조제 결과 알림 문서 생성
	 */
	public final int makeNotifyXML(TManagerIF tm, PackInfo pi) {
		int rc = 0;
		if(logger.isDebugEnabled()) {
			logger.debug("[LDAPPack.makeACKFile] START." );
		}
		rc = makeNotifyXMLFile(pi);
		
		int svrID = PackMakeHelper.getRootDeptSvrID(tm);
		// Once the file is made, it is forwarded to the root department's server if that server is
		// remote. The forwarding result replaces the local rc.
		if(0 == rc && useMultiServer(svrID))
		{
			rc = PackMakeHelper.sendXMLFileToMainServer(pi,svrID);
		}
		if(logger.isDebugEnabled()) {
			logger.debug("[LDAPPack.makeACKFile] END. rc:" + rc );
		}
		return rc;
	}
	/**
	 * Unity Pack 문서 생성
	 */
	public final int makePackedXMLs(TManagerIF tm, PackInfo pi) {
		int rc = 0;

		if(logger.isDebugEnabled()) {
			logger.debug("[LDAPPack.makePackedXML] START." );
		}		
		//비공개 처리
		if(pi.getNonePkiRecipientList().size() > 0) {
			rc = makePackedXMLFile(pi);
		}
		//PKI 처리
		if(0 == rc && pi.getPkiRecipientList().size() > 0) {
			rc = makePKIPackedXMLFile(pi);
		}
		//내부에서 packing rootDeptID로 전송 
		int svrID = PackMakeHelper.getRootDeptSvrID(tm);
		if(0 == rc && useMultiServer(svrID))
		{
			rc = PackMakeHelper.sendXMLFileToMainServer(pi,svrID);
		}
		if(logger.isDebugEnabled()) {
			logger.debug("[LDAPPack.makePackedXML] END. rc:" + rc );
		}
		return rc;
	}

	public static boolean useMultiServer(int svrID){
		
		// A negative server id means no remote server, and the file is never forwarded.
		if(svrID<0)
			return false;
		else
		{
			// Forwarding is on by default, and it applies only when the target server id differs
			// from the local server id.
			return	 "true".equals(System.getProperty("jhoms.system.relay.public.usemultiserver", "true"))
			&& (svrID != ConnectionSourceRepository.getLocalServerId())?true:false;
		}
		
	}
}
