package com.hs.gw.xqueue;

import com.hs.frmwk.hrmi.ConnectionSourceRepository;
import com.hs.frmwk.util.PropUtils;
import com.hs.gw.common.log.EL;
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

import org.apache.log4j.Logger;

/**
 * <p>Title: EducationPack</p>
 *
 */
public class EducationPack implements Pack 
{
  static Class class$com$hs$gw$xqueue$EducationPack;

  static Logger logger=Logger.getLogger(class$com$hs$gw$xqueue$EducationPack!=null?class$com$hs$gw$xqueue$EducationPack:(class$com$hs$gw$xqueue$EducationPack=class$("com.hs.gw.xqueue.EducationPack")));//$NON-NLS-1$

    private StringBuffer packHeader;

    public EducationPack() {
        if(logger.isDebugEnabled()) {
            logger.debug("[EducationPack] EducationPack create!");//$NON-NLS-1$
		}
    }

    /**
     * 일반 문서 XML 파일제작
     * @param pi PackInfo
     * @return int 0(정상)
     */
	protected int makePackedXMLFile(PackInfo pi) 
	{
		if(logger.isDebugEnabled()) { logger.debug("[EducationPack.makePackedXMLFile] START.");}//$NON-NLS-1$
		int rc = 0;

		// Receiver details must be filled in before the header is built, since the header reads
		// the receiver dept code.
		PackInfoMaker.setReceiverInfoForUnityFile(pi);
		makeHeaderString(pi);
		rc = createXMLFile(pi);

		if (logger.isDebugEnabled()) { logger.debug("[EducationPack.makePackedXMLFile] END. rc:" + rc); }//$NON-NLS-1$
		return rc;
	}

	/**
     * Compare:1
     * 해당 유저를 위한 일반 문서 파일을 생성한다.
     * @param pi PackInfo
     * @return int
     */
    private synchronized int createXMLFile(PackInfo pi) 
	{
        int rc = 0;

		if(logger.isDebugEnabled()) { logger.debug("[EducationPack.createXMLFile] START.\n" + pi.toString());} 
         
		// Only valid codes proceed; otherwise the message states the send org code must be 7
		// characters and 3415 is returned.
		if(pi.checkInvaildCode()) 
		{
            String tempFilePath = getFilePath(pi.getSendDeptCode(), pi.getFirstRecvDeptCode(), 
            									pi.getDate(new SimpleDateFormat("yyyyMMddHHmmss")));//$NON-NLS-1$
			// Only an empty path is treated as failure; getFilePath in practice always returns a
			// non-empty path.
			if (0 == tempFilePath.length()) 
			{
                EL.DisplayErrorCode(1000, "cannot create file (" + tempFilePath + ")\n" + pi.toString(), 
                						"[EducationPack.createXMLFile]");//$NON-NLS-1$
                rc = 1000;
            } 
			else 
			{
                File tempFile = new File(tempFilePath);
                // Content is written to a .tmp file first so a reader never picks up a partially
                // written .xml.
                rc = PackMakeHelper.writeTempFile(tempFile, pi.getContentPath(), packHeader.toString(), pi.getDocType(), pi.getText());

				// 쓰기에 성공한 경우에만 실제 파일로 이름을 바꾼다.
				if(0 == rc)
				{
					// Strips the extension after the last dot, e.g. ...20240101120000 03.tmp
					// becomes ...03.xml.
					String realFilePath = tempFile.getAbsolutePath().substring(0, tempFile.getAbsolutePath().lastIndexOf('.')) + ".xml";//$NON-NLS-1$ 
					if(logger.isDebugEnabled()) { logger.debug("[EducationPack.createXMLFile] realFilePath:" + realFilePath); }//$NON-NLS-1$
	                File realFile = new File(realFilePath);
					rc = PackMakeHelper.renameToRealFile(tempFile,realFile);

					if (0 == rc) 
					{
						pi.putCreatedXMLFilePath(realFilePath, realFile);
						logger.info("[EducationPack.createXMLFile] create success! :" + realFilePath); //$NON-NLS-1$
					} 
					else 
					{
						// Both write and rename failures are reported as the same code 1003.
						rc = 1003;
					}
				}
				else
				{
					rc = 1003;
				}
            }
		}
		else 
		{
            EL.DisplayErrorCode(3415,"sendorgcode length must be 7.\n" + pi.toString(), //$NON-NLS-1$
            					"[EducationPack.createXMLFile]"); //$NON-NLS-1$
            rc = 3415;
		}

		if (logger.isDebugEnabled()) { logger.debug("[EducationPack.createXMLFile] END. rc:" + rc); } //$NON-NLS-1$
		return rc;
	}

    /**
     * 아직 쓰이지 않은 temp 파일 경로를 만든다.
     * @param sendDeptCode String
     * @param recvDeptCode String
     * @param szDate String
     * @return String
     */
    private String getFilePath(String sendDeptCode, String recvDeptCode, String szDate) {
        if(logger.isDebugEnabled()) { logger.debug("[EducationPack.getFilePath] START. sendDeptCode:" + sendDeptCode + ", recvDeptCode:" + recvDeptCode); }//$NON-NLS-1$ //$NON-NLS-2$

		String szFileDir = getFileDirPath();
        
		// File name is send dept + receive dept + timestamp + two-digit sequence, e.g. sequence 7
		// gives "...07.tmp".
		String pathPrefix = szFileDir+File.separator+sendDeptCode+recvDeptCode+szDate;

      	NumberFormat nf = new DecimalFormat("00");//$NON-NLS-1$
        String tmpFilePath = "";//$NON-NLS-1$
        File tmpFile = null;
        File xmlFile = null;
        
      	// A sequence is free only when neither the .tmp nor the .xml of that name exists.
      	for (int i = 0; i < 100; i++) { // 파일명 순번은 00~99
            tmpFilePath = pathPrefix + nf.format(i) + ".tmp";//$NON-NLS-1$
            tmpFile = new File(tmpFilePath);
            xmlFile = new File(StringUtils.replace(tmpFilePath, ".tmp", ".xml"));//$NON-NLS-1$

			if (!tmpFile.exists() && !xmlFile.exists()) { 
				break; 
			}
			// 순번이 모두 사용 중이면 처음부터 다시 찾는다.
			if(i == 99) {
				// Resetting to 0 (then incremented to 1 by the loop) makes the search repeat until
				// a slot frees, so this can spin indefinitely when all 100 names are taken.
				i = 0;
			}
        }

        if(logger.isDebugEnabled()) { logger.debug("[EducationPack.getFilePath] END. tmpFilePath:" + tmpFilePath); }//$NON-NLS-1$
        return tmpFilePath;
    }

	/**
	 * tmpFile 생성 경로 획득
	 * @return String
	 */
	public String getFileDirPath() 
	{
		PropUtils putils = new PropUtils();
		// Falls back to the JVM user.home when the property is absent.
		String m_home = putils.getProperty("jhoms.user.home", System.getProperty("user.home")); //$NON-NLS-1$
		String defaultValue = m_home + File.separator + "hoffice" + File.separator + "groupbox" + File.separator + "sendtemp";  //$NON-NLS-1$
        String szFileDir = putils.getProperty("jhoms.system.groupbox.send_temp_path", defaultValue);//$NON-NLS-1$
		File fileDir = new File(szFileDir);
		// mkdir creates only the last directory; if the parent is missing the directory is not
		// created and the later write fails.
		if (!fileDir.exists()) { fileDir.mkdir(); }
		return szFileDir;
	}

    /**
     * pack 헤더를 만든다.
     * @param pi PackInfo
     */
    private void makeHeaderString(PackInfo pi)
	{
		// The header ends with a closing header tag but leaves pack open; the rest of the document
		// is appended by writeTempFile.
		packHeader = new StringBuffer(MessageFormat.format(
			"<?xml version=\"1.0\" encoding=\"utf-8\"?>\n" +//$NON-NLS-1$
			"<!DOCTYPE pack SYSTEM \"{0}\">\n" + //$NON-NLS-1$
			"<pack>\n", "pack.dtd")) //$NON-NLS-1$
			.append(MessageFormat.format(PackConst.XMLHEADER,
			pi.getSendOrgCode(), pi.getSendDeptCode(), Base64.encode(pi.getSendOrgName().getBytes()),
            pi.getRecvDeptCode(), pi.getDate(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss")),//$NON-NLS-1$
            Base64.encode(pi.getTitle().getBytes()), pi.getXDocID(), pi.getDocType(), Base64.encode(pi.getSenderName().getBytes()),
            Base64.encode(pi.getSendDeptName().getBytes())))
			.append("</header>\n");//$NON-NLS-1$
	}

	/**
	 * PKI XML 파일제작
	 * Compare : 2
	 * @param pi PackInfo
	 * @return int 0(정상)
	 */
	protected int makePKIPackedXMLFile(PackInfo pi) {
		int rc = 0;

        return rc;
	}

	/**
	 * 통보 XML 파일제작
	 * @param pi PackInfo
	 * @return int 0(정상)
	 */
	protected int makeNotifyXMLFile(PackInfo pi) {
		if (logger.isDebugEnabled()) { logger.debug("[EducationPack.makeNotifyXMLFile] START."); }//$NON-NLS-1$
		int rc = 0;

		makeHeaderString(pi);
		rc = createXMLFile(pi);

		if (logger.isDebugEnabled()) { logger.debug("[EducationPack.makeNotifyXMLFile] END. rc:" + rc); }//$NON-NLS-1$
		return rc;
	}

	/**
	 * 통보 XML 파일제작
	 * @param tm TManagerIF
	 * @param pi PackInfo
	 * @return int 0(정상)
	 */
	public final int makeNotifyXML(TManagerIF tm, PackInfo pi) {
		int rc = 0;
		if(logger.isDebugEnabled()) { logger.debug("[AbstractPack.makeACKFile] START.");}//$NON-NLS-1$

		rc = makeNotifyXMLFile(pi);

		// After the local file is made successfully it is forwarded when the root dept lives on
		// another server; that result then replaces rc.
		int svrID = PackMakeHelper.getRootDeptSvrID(tm);
		if(0 == rc && useMultiServer(svrID)) {
			rc = PackMakeHelper.sendXMLFileToMainServer(pi, svrID);
		}

		if (logger.isDebugEnabled()) { logger.debug("[AbstractPack.makeACKFile] END. rc:" + rc); }
		return rc;
	}

	/**
	 * 일반/PKI XML 파일 제작
	 *
	 * @param tm TManagerIF
	 * @param pi PackInfo
	 * @return int 0(정상)
	 */
	public final int makePackedXMLs(TManagerIF tm, PackInfo pi) {
		int rc = 0;
		if(logger.isDebugEnabled()) { logger.debug("[AbstractPack.makePackedXML] START.");}//$NON-NLS-1$

		// A failed normal pack is returned; the PKI pack and the forwarding then do not run.
		if (pi.getNonePkiRecipientList().size() > 0) {
			// 일반문서
			rc = makePackedXMLFile(pi);
		}

		if (0 == rc && pi.getPkiRecipientList().size() > 0) {
			// PKI 문서
			rc = makePKIPackedXMLFile(pi);
		}

        int svrID = PackMakeHelper.getRootDeptSvrID(tm);
		if(0 == rc && useMultiServer(svrID)) {
            // 내 서버가 아닌 곳의 문서 처리
			rc = PackMakeHelper.sendXMLFileToMainServer(pi, svrID);
		}

		if (logger.isDebugEnabled()) { logger.debug("[AbstractPack.makePackedXML] END. rc:" + rc);}//$NON-NLS-1$
		return rc;
	}

	/**
	 * jhoms.system.relay.education.usemultiserver 프로퍼티가 true이고 svrID가 0 이상이며 자신의 localServerID와 다른 경우에만 true를 리턴
	 * default값 true
	 *
	 * @param svrID
	 * @return boolean
	 */
	public static boolean useMultiServer(int svrID) {
		// A negative server ID means no remote server and always disables forwarding.
		if (svrID < 0) { return false; }

		// Read from JVM system properties, not PropUtils; any value other than exactly "true"
		// turns forwarding off.
		String strUseMultiServer = System.getProperty("jhoms.system.relay.education.usemultiserver", "true"); // default true
		return "true".equals(strUseMultiServer) && svrID != ConnectionSourceRepository.getLocalServerId();//$NON-NLS-1$
	}

    // 클래스 리터럴 조회용 method
    static Class class$(String className) {
        try {
            return Class.forName(className);
        } catch(ClassNotFoundException e) {
            throw (NoClassDefFoundError) new NoClassDefFoundError().initCause(e);
        }
    }
}
