/*
 * Carries one document pack exchanged with another organization: sender and receiver organizations
 * and departments, document identity, flags, recipient maps and the XML files built for the pack.
 * It is a mutable bean whose string fields start as "" and whose setters store values as given.
 * serverID is taken once in the constructor from the local server and has no setter, so after
 * serialization to another server it still names the server that built it. The predicates and
 * getFileName derive their answers from docType, fileType, sendOrgCode and the order of
 * xmlFileMap.
 */
package com.hs.gw.xqueue.info;

import com.hs.frmwk.hrmi.ConnectionSourceRepository;

import java.io.File;
import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 외부 기관/시스템으로 보낼(또는 받은) 문서 팩 정보: 발신/수신 기관과 부서, 문서 식별정보, 수신자 목록과
 * 만들어진 XML 파일 목록. 다른 서버로 ObjectHolder 에 담겨 직렬화되어 간다; getServerID() 는 이 정보를 만든
 * 서버의 ID 이다.
 */
public class PackInfo implements Serializable {

	/**
	 * Kept fixed so that instances serialized on one server deserialize on another running this
	 * class; changing it breaks that.
	 */
	static final long serialVersionUID = 6005002000L;

	/** 본문 파일 종류: 6 = 공문서(unity) 본문, 21 = 기관 간 전자문서 본문. */
	public static final int FILETYPE_PUBDOC = 6;

	/**
	 * Each string field starts as "" so that logging and comparisons see an empty value until a
	 * setter stores something else. A setter may store null, and toString then prints "null".
	 */
	private String sendOrgCode = "";
	private String sendOrgName = "";
	private String sendDeptCode = "";
	private String sendDeptName = "";
	private String sendRepDeptCode = "";
	private String sendRepDeptName = "";
	private String senderID = "";
	private String senderName = "";
	private String recvOrgCode = "";
	private String recvDeptCode = "";
	private String recvDeptName = "";
	private String firstRecvDeptCode = "";
	private String title = "";
	private String docType = "";
	private String xDocID = "";
	private String xFromCode = "";
	private String apprID = "";
	private String docRegNo = "";
	/**
	 * draftSrc and wordType can be set from a byte or from the text of a pack XML attribute
	 * through parseByte.
	 */
	private byte draftSrc = 0;
	private byte wordType = 0;
	private byte transmissionType = 0;
	private int fileType = 0;
	private short recDocStatus = 0;
	private String text = "";
	private String contentPath = "";
	private String logText = "";
	/**
	 * Defaults to the creation time; setDate(null) resets it to the current time instead of
	 * storing null.
	 */
	private Date date = new Date();
	/**
	 * Set only by the constructor; it travels with the serialized object and identifies the server
	 * that created it.
	 */
	private int serverID;
	/**
	 * The two recipient maps can be replaced whole by their setters; toString prints only their
	 * keys.
	 */
	private Map pkiRecipientList = new HashMap();
	private Map nonePkiRecipientList = new HashMap();
	/** 만들어진 XML 파일: 경로 -> File (만든 순서). */
	private Map xmlFileMap = new LinkedHashMap();

	public PackInfo() {
		serverID = ConnectionSourceRepository.getLocalServerId();
	}

	public String getSendOrgCode() { return sendOrgCode; }
	public void setSendOrgCode(String s) { sendOrgCode = s; }
	public String getSendOrgName() { return sendOrgName; }
	public void setSendOrgName(String s) { sendOrgName = s; }
	public String getSendDeptCode() { return sendDeptCode; }
	public void setSendDeptCode(String s) { sendDeptCode = s; }
	public String getSendDeptName() { return sendDeptName; }
	public void setSendDeptName(String s) { sendDeptName = s; }
	public String getSendRepDeptCode() { return sendRepDeptCode; }
	public void setSendRepDeptCode(String s) { sendRepDeptCode = s; }
	public String getSendRepDeptName() { return sendRepDeptName; }
	public void setSendRepDeptName(String s) { sendRepDeptName = s; }
	public void setSenderID(String s) { senderID = s; }
	public String getSenderName() { return senderName; }
	public void setSenderName(String s) { senderName = s; }
	public String getRecvOrgCode() { return recvOrgCode; }
	public void setRecvOrgCode(String s) { recvOrgCode = s; }
	public String getRecvDeptCode() { return recvDeptCode; }
	public void setRecvDeptCode(String s) { recvDeptCode = s; }
	public void setRecvDeptName(String s) { recvDeptName = s; }
	public String getFirstRecvDeptCode() { return firstRecvDeptCode; }
	public void setFirstRecvDeptCode(String s) { firstRecvDeptCode = s; }
	public String getTitle() { return title; }
	public void setTitle(String s) { title = s; }
	public String getDocType() { return docType; }
	public void setDocType(String s) { docType = s; }
	public String getXDocID() { return xDocID; }
	public void setXDocID(String s) { xDocID = s; }
	public String getXFromCode() { return xFromCode; }
	public void setXFromCode(String s) { xFromCode = s; }
	public String getApprID() { return apprID; }
	public void setApprID(String s) { apprID = s; }
	public String getDocRegNo() { return docRegNo; }
	public void setDocRegNo(String s) { docRegNo = s; }
	public byte getDraftSrc() { return draftSrc; }
	public void setDraftSrc(byte b) { draftSrc = b; }
	/** 팩 XML 의 draftsrc 속성값(byte 의 10진 문자열, 예 "50"). */
	public void setDraftSrc(String s) { draftSrc = parseByte(s); }
	public byte getWordType() { return wordType; }
	public void setWordType(byte b) { wordType = b; }
	/** 팩 XML 의 wordtype 속성값(byte 의 10진 문자열). */
	public void setWordType(String s) { wordType = parseByte(s); }
	public byte getTransmissionType() { return transmissionType; }
	public void setTransmissionType(byte b) { transmissionType = b; }
	public int getFileType() { return fileType; }
	public void setFileType(int n) { fileType = n; }
	public int getRecDocStatus() { return recDocStatus; }
	public void setRecDocStatus(short n) { recDocStatus = n; }
	public String getText() { return text; }
	public void setText(String s) { text = s; }
	public String getContentPath() { return contentPath; }
	public void setContentPath(String s) { contentPath = s; }
	public void setLogText(String s) { logText = s; }
	public Date getDate() { return date; }
	public void setDate(Date d) { date = (null == d) ? new Date() : d; }
	/**
	 * Formats the stored date with the format the caller passes, so one PackInfo can give
	 * different text for different uses.
	 */
	public String getDate(SimpleDateFormat fmt) { return fmt.format(date); }
	public int getServerID() { return serverID; }
	public Map getPkiRecipientList() { return pkiRecipientList; }
	public void setPkiRecipientList(Map m) { pkiRecipientList = m; }
	public Map getNonePkiRecipientList() { return nonePkiRecipientList; }
	public void setNonePkiRecipientList(Map m) { nonePkiRecipientList = m; }

	/**
	 * Registering an existing path again replaces its File but keeps its first position, because a
	 * LinkedHashMap keeps the order of first insertion.
	 */
	public void putCreatedXMLFilePath(String szPath, File file) {
		xmlFileMap.put(szPath, file);
	}

	/**
	 * Returns the map itself, not a copy, so a caller that adds or removes entries changes what
	 * getFileName and toString see.
	 */
	public Map getXMLFileMap() {
		return xmlFileMap;
	}

	/** 공문서(unity) 본문 팩인지. */
	public boolean isPubDocType() {
		// Only the value 6 counts; any other fileType gives false.
		return FILETYPE_PUBDOC == fileType;
	}

	/** 발송(새 문서) 팩인지: 문서종류 "send" 또는 "resend". */
	public boolean isSendType() {
		// The comparisons are exact and case-sensitive; a null docType gives false.
		return "send".equals(docType) || "resend".equals(docType);
	}

	/** 반송 통보 팩인지. */
	public boolean isReturnType() {
		return "return".equals(docType);
	}

	/** 발신기관코드가 7 자리인지(팩 파일을 만들 수 있는지). */
	public boolean checkInvaildCode() {
		// Counts characters, not digits: "1234567" and "ABC1234" both pass, while "123456" and
		// null fail.
		return null != sendOrgCode && 7 == sendOrgCode.length();
	}

	/** 만들어진 첫 XML 파일 이름; 없으면 문서ID. */
	public String getFileName() {
		// Takes the first value in insertion order, so after files a.xml then b.xml it gives
		// "a.xml". With no file yet it gives xDocID.
		Iterator it = xmlFileMap.values().iterator();
		return it.hasNext() ? ((File) it.next()).getName() : xDocID;
	}

	public String toLogString() {
		// logText, set by setLogText, appears here as the result but not in toString.
		return new StringBuffer().append(" type=").append(docType).append(", doc-id=").append(xDocID)
				.append(", from=").append(sendOrgCode).append('/').append(sendDeptCode).append(", to=")
				.append(recvOrgCode).append('/').append(recvDeptCode).append(", title=").append(title)
				.append(", result=").append(logText).toString();
	}

	public String toString() {
		// Includes every field except text and logText, and reduces the maps to their key sets.
		return new StringBuffer().append("PackInfo[")
				.append("sendOrg=").append(sendOrgCode).append('(').append(sendOrgName).append(')')
				.append(", sendDept=").append(sendDeptCode).append('(').append(sendDeptName).append(')')
				.append(", sendRepDept=").append(sendRepDeptCode).append('(').append(sendRepDeptName).append(')')
				.append(", sender=").append(senderID).append('(').append(senderName).append(')')
				.append(", recvOrg=").append(recvOrgCode).append(", recvDept=").append(recvDeptCode).append('(')
				.append(recvDeptName).append("), firstRecvDept=").append(firstRecvDeptCode)
				.append(", title=").append(title).append(", docType=").append(docType).append(", xDocID=")
				.append(xDocID).append(", xFromCode=").append(xFromCode).append(", apprID=").append(apprID)
				.append(", docRegNo=").append(docRegNo).append(", draftSrc=").append(draftSrc)
				.append(", wordType=").append(wordType).append(", transmissionType=").append(transmissionType)
				.append(", fileType=").append(fileType).append(", recDocStatus=").append(recDocStatus)
				.append(", date=").append(date).append(", serverID=").append(serverID)
				.append(", contentPath=").append(contentPath).append(", pki=").append(pkiRecipientList.keySet())
				.append(", nonePki=").append(nonePkiRecipientList.keySet()).append(", files=")
				.append(xmlFileMap.keySet()).append("]").toString();
	}

	/**
	 * A blank or null value gives 0. A decimal number is parsed and cut to its low byte, so "50"
	 * gives 50, "200" gives -56 and "300" gives 44. Text that is not a number gives the code of
	 * the first character of the untrimmed string, so "Y" gives 89.
	 */
	private static byte parseByte(String s) {
		if (null == s || 0 == s.trim().length())
			return 0;
		try {
			return (byte) Integer.parseInt(s.trim());
		} catch (NumberFormatException e) {
			return (byte) s.charAt(0);
		}
	}
}
