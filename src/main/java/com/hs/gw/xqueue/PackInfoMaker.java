/*
 * Builds and adjusts PackInfo records for documents exchanged with an outside system. Two
 * factories fill one from local sender, approval and recipient data before sending. One rebuilds a
 * PackInfo from a received file's name and a map of parsed fields, and two more build
 * acknowledgement replies. Sender organization, department and representative department come from
 * org DAO lookups, and each lookup's Dept is used even when the lookup logged an error. Recipients
 * are split into PKI and non-PKI maps by whether a per-recipient file exists next to the content
 * path; the setReceiverInfo methods and changeSendInfoByIni then rewrite fields of an already
 * built PackInfo.
 */
package com.hs.gw.xqueue;

import com.hs.frmwk.util.PropUtils;
import com.hs.gw.GWConstants;
import com.hs.gw.appr.info.ApprovalInfo;
import com.hs.gw.common.HS_ID;
import com.hs.gw.common.dao.DAOFactory;
import com.hs.gw.common.log.EL;
import com.hs.gw.org.info.Dept;
import com.hs.gw.send.bizproc.SendUtil;
import com.hs.gw.send.info.RecProcInfo;
import com.hs.gw.send.info.Recipient;
import com.hs.gw.send.info.RecipientList;
import com.hs.gw.send.info.SendInfo;
import com.hs.gw.send.info.SenderInfo;
import com.hs.gw.service.idmgr.FName;
import com.hs.gw.service.tmanager.TManagerIF;
import com.hs.gw.util.ApprString;
import com.hs.gw.util.StringUtils;
import com.hs.gw.xqueue.info.PackInfo;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.apache.log4j.Logger;

/**
 * Create a PackInfo for sending outside system
 *
 */
public class PackInfoMaker {
    /**
     * Shared by every static method; the isDebugEnabled guards keep the PackInfo toString calls
     * out of the non-debug path.
     */
    static Logger    logger      = Logger.getLogger(PackInfoMaker.class);

    /**
     * Create PackInfo for LDAP send.
     * @param tm TManager
     * @param senderInfo SenderInfo
     * @param szTitle String
     * @param recipientList RecipientList - SendProc type
     * @return PackInfo
     */
    public static PackInfo createPackInfoForLDAPSend(TManagerIF tm, SenderInfo senderInfo, String szTitle, RecipientList recipientList) {
    	if(logger.isDebugEnabled()){
    		logger.debug("[PackInfoMaker.createPackInfoForLDAPSend] START. " //$NON-NLS-1$
                    + "hsApprID:" + senderInfo.hsApprID + ", hsSendID:" + senderInfo.hsSendID); //$NON-NLS-2$
    	}
        
        PackInfo pi = new PackInfo();

        // setSendOrgCode, setSendOrgName
        Dept dept = getSendOrgInfo(tm);
        // On a failed lookup getSendOrgInfo only logs the error, so szCode and szNodeName keep
        // whatever a newly constructed Dept holds.
        pi.setSendOrgCode(dept.szCode);
        pi.setSendOrgName(dept.szNodeName);

        // setSendDeptCode, setSendDeptName
        dept = getSendDeptInfo(tm, senderInfo.hsSendDeptID);
        // getSendDeptInfo may replace the department with the one found under its alias code, so
        // these can differ from the stored department of hsSendDeptID.
        pi.setSendDeptCode(dept.szCode);
        pi.setSendDeptName(dept.szNodeName);
        
        // setSendRepDeptCode, setSendRepDeptName
        dept = getSendRepDeptInfo(tm, senderInfo.hsSendDeptID);
        // Only this builder and createPackInfoForACK fill the representative department;
        // changeSendInfoByIni copies these fields over the sender organization and department when
        // the configured type is 2.
        pi.setSendRepDeptCode(dept.szCode);
        pi.setSendRepDeptName(dept.szNodeName);
        
        // setSenderID, setSenderName
        pi.setSenderID(senderInfo.hsSenderID.toString());
        pi.setSenderName(senderInfo.szSenderName);
        
        // setPkiRecipientList, setNonePkiRecipientList
        setResolvedRecipientList(pi, recipientList.getaRecipient());

        // setTitle, setDocType, setXDocID
        pi.setTitle(szTitle);
        // Yields "send", "resend" or an empty string depending on uwSendType; see getDocType.
        pi.setDocType(getDocType(tm, senderInfo.uwSendType, senderInfo.hsApprID));
        pi.setXDocID(getXDocID(senderInfo.hsParSendID, senderInfo.hsSendDeptID));

        // setApprID
        pi.setApprID(senderInfo.hsApprID.toString());
        
        // setTransmissionType
        pi.setTransmissionType((byte) 51);

        if(logger.isDebugEnabled()){
        	logger.debug("[PackInfoMaker.createPackInfoForLDAPSend] END. " + pi.toString()); //$NON-NLS-1$
        }

        return pi;
    }

    /**
     * Create PackInfo for office send.
     * @param tm TManager
     * @param senderInfo SenderInfo
     * @param apprInfo ApprovalInfo
     * @param recipientList RecipientList
     * @return PackInfo
     */
    public static PackInfo createPackInfoForOfficeSend(TManagerIF tm, SenderInfo senderInfo, ApprovalInfo apprInfo, RecipientList recipientList) {
        // Follows the same lookups as the LDAP builder except the representative department, and
        // takes the title and approval fields from apprInfo instead of from the caller.
        PackInfo pi = new PackInfo();

        // setSendOrgCode, setSendOrgName
        Dept dept = getSendOrgInfo(tm);
        pi.setSendOrgCode(dept.szCode);
        pi.setSendOrgName(dept.szNodeName);

        // setSendDeptCode, setSendDeptName
        dept = getSendDeptInfo(tm, senderInfo.hsSendDeptID);
        pi.setSendDeptCode(dept.szCode);
        pi.setSendDeptName(dept.szNodeName);
        
        // setSenderID, setSenderName
        pi.setSenderID(senderInfo.hsSenderID.toString());
        pi.setSenderName(senderInfo.szSenderName);
        
        // setPkiRecipientList, setNonePkiRecipientList
        setResolvedRecipientList(pi, recipientList.getaRecipient());

        // setTitle, setDocType, setXDocID
        pi.setTitle(apprInfo.szTitle);
        pi.setDocType(getDocType(tm, senderInfo.uwSendType, senderInfo.hsApprID));
        pi.setXDocID(getXDocID(senderInfo.hsParSendID, senderInfo.hsSendDeptID));

        // setTransmissionType
        pi.setTransmissionType((byte) 49);

        // setApprID, setDocRegNo, setDraftSrc, setWordType
        pi.setApprID(apprInfo.hsApprID.toString());
        // These approval fields are copied back out by createPackInfoForFailACK and are also read
        // from the "apprinfo" entries in createPackInfoByXMLFile.
        pi.setDocRegNo(apprInfo.szDocRegNo);
        pi.setDraftSrc(apprInfo.cDraftSrc);
        pi.setWordType(apprInfo.cWordType);
        
        return pi;
    }
    
    //---------------------------------------------------------

    private static String getXDocID(HS_ID hsParSendID, HS_ID hsSendDeptID) {
        // String concatenation calls each HS_ID's toString with no separator between them, and a
        // null ID becomes the text "null".
        return "HO"+hsParSendID+hsSendDeptID;
    }

    /**
     * Send types 1 and 2 give "send" and type 7 gives "resend". Any other type leaves the empty
     * string.
     */
    private static String getDocType(TManagerIF tm, short sendType, HS_ID hsApprID) {
        String docType = "";

        if(2 == sendType
            || 1 == sendType) // Normal Send
            docType = "send";
        else
            if(7 == sendType) { // Re-Send
                // Because of short-circuit evaluation, the already-sent query runs only on a
                // closed site; there, a re-send of a document never sent before is reported as
                // "send".
                if(SendUtil.isClosedSite() && !DAOFactory.getDAOFactory().getSendFindDAO().isAlreaySended(tm, hsApprID))
                    docType = "send";
                else
                    docType = "resend";
            }
        return docType;
    }

    private static boolean pkiFileExists(String szRecvID, String contentPath) {
        // The per-recipient file is the content path plus a dot plus the receiver URI, e.g.
        // "/data/doc" and "1234567" give "/data/doc.1234567".
        String szPkiPath = new StringBuffer(contentPath).append('.').append(szRecvID).toString();

        File file = new File(szPkiPath);
        return file.exists();
    }

    /**
     * Each element of recvList must be a RecProcInfo or the cast throws. Both maps are keyed by
     * recipient URI, so two entries with the same URI keep only the later one. An empty list
     * stores two empty maps.
     */
    private static void setResolvedRecipientList(PackInfo pi, ArrayList recvList) {
        Map pkiRecipientList = new HashMap();
        Map nonePkiRecipientList = new HashMap();
        
        RecProcInfo recProcInfo = null;
        String contentPath = ""; //$NON-NLS-1$
        
        for(Iterator iter = recvList.iterator(); iter.hasNext();){
            recProcInfo = (RecProcInfo)iter.next();
            
            // set for getting resolved file name's content path
    		int fileType = 6;
    		// Public doc type recipients resolve against file type 6 and all others against 21,
    		// the same choice setReceiverInfoForIndividualityFile makes. The path uses each
    		// recipient's own sendInfo approval ID, not a shared one.
    		if(!recProcInfo.recipient.isPubDocType())
    			fileType = 21;
    			
    		contentPath = getContentPath(fileType, recProcInfo.sendInfo.hsApprID);
    		
        	// A recipient lands in exactly one of the two maps.
        	if(!pkiFileExists(recProcInfo.recipient.szURI, contentPath)){
                nonePkiRecipientList.put(recProcInfo.recipient.szURI, recProcInfo.recipient);
            } else {
                pkiRecipientList.put(recProcInfo.recipient.szURI, recProcInfo.recipient);
            }
        }

        pi.setPkiRecipientList(pkiRecipientList);
        pi.setNonePkiRecipientList(nonePkiRecipientList);
    }

    /**
     * GetContentPath.
     * @param fileType int
     * @param hsApprID HS_ID
     * @return String
     */
    private static String getContentPath(int fileType, HS_ID hsApprID) {
        // The third argument of getSancFilePath is always 0 here.
        return FName.getSancFilePath(fileType, hsApprID, 0);
    }
    
    /**
     * Loads the department by ID, then asks SendUtil for its alias code. If the alias differs from
     * the stored code, the same Dept is refilled from the alias. Each failure is only logged and
     * the Dept is returned anyway. The first call is judged with GWConstants.isSuccess, while the
     * alias reload treats only rc 0 as success.
     */
    private static Dept getSendDeptInfo(TManagerIF tm, HS_ID hsDeptID) {
        Dept dept = new Dept();

        int rc = DAOFactory.getDAOFactory().getOrgFindDAO().getDept(tm, hsDeptID, dept);
        if(GWConstants.isSuccess(rc)){
            String aliaseCode = SendUtil.getAliasCode(dept.szCode, 1, 0);
            if(!dept.szCode.equals(aliaseCode)){
                // use different alias code to send
                rc = DAOFactory.getDAOFactory().getOrgFindDAO().getDeptByCode(tm, aliaseCode, dept);
                if(0 != rc)
                    EL.DisplayErrorCode(rc, new StringBuffer().append("can not found dept info. aliaseCode : ").append(aliaseCode) //$NON-NLS-1$
                            .toString(), "[PackInfoMaker.getSendDeptInfo]"); //$NON-NLS-1$
            }
        } else
            EL.DisplayErrorCode(rc, new StringBuffer().append("getDept is faild. hsDeptID:") //$NON-NLS-1$
                    .append(hsDeptID).toString(), "[PackInfoMaker.getSendDeptInfo]"); //$NON-NLS-1$

        return dept;
    }

    /**
     * Uses the department with the fixed ID built on the next line as the sending organization. A
     * nonzero rc is logged and the possibly empty Dept is still returned.
     */
    private static Dept getSendOrgInfo(TManagerIF tm) {
        HS_ID hsRootID = new HS_ID(65537, 101);
        Dept root = new Dept();

        int rc = DAOFactory.getDAOFactory().getOrgFindDAO().getDept(tm, hsRootID, root);
        if(0 != rc)
            EL.DisplayErrorCode(rc, new StringBuffer().append("getDept is faild. hsRootID:") //$NON-NLS-1$
                    .append(hsRootID).toString(), "[PackInfoMaker.getSendOrgInfo]"); //$NON-NLS-1$
        return root;
    }
    
    // set receiver info to PackInfo for unity file
    public static void setReceiverInfoForUnityFile(PackInfo pi) {
    	// Works on a PackInfo already built by a create method, because it reads the non-PKI map
    	// and the apprID that those methods set. The content path it sets always uses file type 6.
    	if(logger.isDebugEnabled()){
    		logger.debug("[PackInfoMaker.setReceiverInfoForUnityFile] START. "); //$NON-NLS-1$
    	}
    	
    	// Only non-PKI recipients are listed, and HashMap iteration order decides their order in
    	// the joined strings.
    	Map recipientList = pi.getNonePkiRecipientList();
    	Recipient recipient = null;
    	StringBuffer recvDeptCode = new StringBuffer();
    	StringBuffer recvDeptName = new StringBuffer();
    	for(Iterator iter = recipientList.keySet().iterator(); iter.hasNext();){
    		recipient = (Recipient)recipientList.get(((String)iter.next()));
    		
    		// A URI longer than 7 characters is split on "/" and its second part is kept, e.g.
    		// "ORG0001/DEP0001" gives "DEP0001". Shorter URIs are used whole. Each entry ends with
    		// ';'.
    		if(recipient.szURI.length() > 7){
    			recvDeptCode.append(StringUtils.split(recipient.szURI, "/")[1]).append(";");
    		}else {
    			recvDeptCode.append(recipient.szURI).append(";");
    		}
    		
    		recvDeptName.append(recipient.szRecName).append(";");
    	}
    	
    	// set receiver dept name 
    	pi.setRecvDeptName(recvDeptName.toString());
    	// The trailing ';' is dropped only when the joined names exceed 7 characters, so a single
    	// "Sales;" (6 characters) keeps it.
    	if(recvDeptName.length() > 7)
    		pi.setRecvDeptName(recvDeptName.deleteCharAt(recvDeptName.length()-1).toString());

    	// set receiver dept code
    	pi.setRecvDeptCode(recvDeptCode.toString());
    	// For example, "A001;B002;" becomes "A001;B002" with first code "A001". A single "A001;"
    	// (5 characters) keeps its ';' and leaves the first receiver code unset.
    	if(recvDeptCode.length() > 7) {
    		pi.setRecvDeptCode(recvDeptCode.deleteCharAt(recvDeptCode.length()-1).toString());
    		// set first receiver dept code
    		pi.setFirstRecvDeptCode(StringUtils.split(recvDeptCode.toString(), ";")[0]);
    	}
    	
    	// set content path
    	pi.setContentPath(getContentPath(6, new HS_ID(pi.getApprID())));
    	
    	if(logger.isDebugEnabled()){
    		logger.debug("[PackInfoMaker.setReceiverInfoForUnityFile] END. " + pi.toString()); //$NON-NLS-1$
    	}
    }
    
    /**
     * Sets the receiver fields for one recipient's own file and overwrites whatever a previous
     * recipient left in the same PackInfo.
     */
    public static void setReceiverInfoForIndividualityFile(PackInfo pi, Recipient recipient) {
    	if(logger.isDebugEnabled()){
    		logger.debug("[PackInfoMaker.setReceiverInfoForIndividualityFile] START. "); //$NON-NLS-1$
    	}
    	
    	// set receiver dept name 
    	pi.setRecvDeptName(recipient.szRecName);
    	
    	// set receiver dept code
    	if(recipient.szURI.length() > 7) {
    		// For a URI such as "ORG0001/DEP0001", part 0 becomes the org code and part 1 becomes
    		// both the dept code and the first dept code. The short branch leaves the org code
    		// untouched.
    		String[] code = StringUtils.split(recipient.szURI, "/");
    		pi.setRecvOrgCode(code[0]);
    		pi.setRecvDeptCode(code[1]);
    		// set first receiver dept code
    		pi.setFirstRecvDeptCode(code[1]);
    	} else {
    		// set receiver dept code
    		pi.setRecvDeptCode(recipient.szURI);
    		pi.setFirstRecvDeptCode(recipient.szURI);
    	}
    	
    	// Same 6 versus 21 rule as setResolvedRecipientList, so this is the base path that the PKI
    	// file check appended the URI to.
    	int fileType;
    	// resolved content is used for office doc
    	if(recipient.isPubDocType()) // unity doc
    		fileType = 6;
    	else
    		fileType = 21; // office doc
    	
    	pi.setContentPath(getContentPath(fileType, new HS_ID(pi.getApprID())));
    	
    	if(logger.isDebugEnabled()){
    		logger.debug("[PackInfoMaker.setReceiverInfoForIndividualityFile] END. " + pi.toString()); //$NON-NLS-1$
    	}
    }
    
    
    //-----------------------------------------------
    /**
     * Create PackInfo from the fields of an XML file.
     * @param filePath String
     * @param fields Map
     * @return PackInfo
     */
    public static PackInfo createPackInfoByXMLFile(String filePath, Map fields) {
        if(logger.isDebugEnabled()){
        	logger.debug("[PackInfoMaker.createPackInfoByXMLFile] START. " //$NON-NLS-1$
                    + "filePath:" + filePath); //$NON-NLS-1$
        }
        
        PackInfo pi = new PackInfo();
        
        // Only the file name is parsed; the directory part of filePath is ignored.
        File file = new File(filePath);        
        String fileName = file.getName();
        
        String[] codes = StringUtils.split(fileName, ".");
        // A name with fewer than four dot-separated parts takes the receiver dept code from
        // characters 7 to 13 of the name, so it must be at least 14 characters long or substring
        // throws. Four or more parts read indexes 2 and 3.
        if(codes.length < 4){
            pi.setRecvDeptCode(fileName.substring(7, 14));
        } else {
            // For example, "x.y.ORG1.DEP1.xml" gives org code "ORG1" and dept code "DEP1".
            pi.setRecvOrgCode(codes[2]);
            pi.setRecvDeptCode(codes[3]);
        }

        // The sender org and dept codes default to "" because they are concatenated into XFromCode
        // below. The other fields are passed on as found and may be null.
        String sendOrgCode = (String)fields.get("send-orgcode"); //$NON-NLS-1$
        if(null == sendOrgCode)
        	sendOrgCode = ""; //$NON-NLS-1$
        pi.setSendOrgCode(sendOrgCode);
        
        String sendDeptCode = (String)fields.get("send-id"); //$NON-NLS-1$
        if(null == sendDeptCode)
        	sendDeptCode = ""; //$NON-NLS-1$
		pi.setSendDeptCode(sendDeptCode);        
        pi.setSendOrgName((String)fields.get("send-name")); //$NON-NLS-1$
        
        pi.setTitle((String)fields.get("title")); //$NON-NLS-1$
        pi.setDate((Date)fields.get("date")); //$NON-NLS-1$
        pi.setXDocID((String)fields.get("doc-id")); //$NON-NLS-1$
        pi.setDocType((String)fields.get("doc-type type")); //$NON-NLS-1$
        pi.setSenderName((String)fields.get("doc-type name")); //$NON-NLS-1$
        pi.setSendDeptName((String)fields.get("doc-type dept")); //$NON-NLS-1$
        pi.setApprID((String)fields.get("apprinfo apprid")); //$NON-NLS-1$
        pi.setDraftSrc((String)fields.get("apprinfo draftsrc")); //$NON-NLS-1$
        pi.setDocRegNo((String)fields.get("apprinfo docregno")); //$NON-NLS-1$
        pi.setWordType((String)fields.get("apprinfo wordtype")); //$NON-NLS-1$
        pi.setText((String)fields.get("content")); //$NON-NLS-1$
        // The "filetype" and "transmissiontype" entries must be present as Integer and Byte. A
        // missing key returns null and unboxing it throws.
        pi.setFileType(((Integer)fields.get("filetype")).intValue()); //$NON-NLS-1$
        
        byte transmissionType = ((Byte)fields.get("transmissiontype")).byteValue(); //$NON-NLS-1$
        pi.setTransmissionType(transmissionType);   
        // 51 and 49 are the values set by createPackInfoForLDAPSend and
        // createPackInfoForOfficeSend. 51 uses the dept code alone, 49 uses "org/dept" such as
        // "ORG1/DEP1", and any other value leaves XFromCode unset.
        if(51 == transmissionType){
        	pi.setXFromCode(sendDeptCode);        	
        } else if(49 == transmissionType){
        	pi.setXFromCode(new StringBuffer().append(sendOrgCode).append("/").append(sendDeptCode).toString()); //$NON-NLS-1$
        }
        
        // Maps the text doc type back to a status code, so the "doc-type type" field must be
        // present, since getRecDocStatus calls equals on it.
        pi.setRecDocStatus(getRecDocStatus(pi.getDocType()));
        
        if(logger.isDebugEnabled()){
        	logger.debug("[PackInfoMaker.createPackInfoByXMLFile] END. \n:" + pi.toString()); //$NON-NLS-1$
        }
        
        return pi;
	}
	
    /**
     * Create PackInfo for Acknowledgement.
     * @param tm TManager
     * @param apprInfo ApprovalInfo
     * @param sendInfo SendInfo
     * @param uwRecDocStatus short
     * @param errorString String
     * @return PackInfo
     */
    public static PackInfo createPackInfoForACK(TManagerIF tm, ApprovalInfo apprInfo, SendInfo sendInfo, short uwRecDocStatus, String errorString){
    	if(logger.isDebugEnabled()) {
    		logger.debug("[PackInfoMaker.createPackInfoForACK] START. "); //$NON-NLS-1$        	
        }
    	
        // setTitle, setDocType, setText
        PackInfo pi = new PackInfo();
        // Falls back to a status-specific notification title when the approval has no title.
        if(null != apprInfo.szTitle && 0 != apprInfo.szTitle.length())
            pi.setTitle(apprInfo.szTitle);
        else
            pi.setTitle(getNotifyTitle(uwRecDocStatus));
        pi.setDocType(getNotifyDocType(uwRecDocStatus));
        pi.setText(errorString);
        
        // setSendOrgCode, setSendOrgName
        Dept dept = getSendOrgInfo(tm);
        pi.setSendOrgCode(dept.szCode);
        pi.setSendOrgName(dept.szNodeName);
        
        // setSendDeptCode, setSendDeptName
        dept = getSendDeptInfo(tm, sendInfo.hsSenderID);
        // Both department lookups here take sendInfo.hsSenderID as the department ID.
        pi.setSendDeptCode(dept.szCode);
        pi.setSendDeptName(dept.szNodeName);
        
        // setSendRepDeptCode, setSendRepDeptName
        dept = getSendRepDeptInfo(tm, sendInfo.hsSenderID);
        pi.setSendRepDeptCode(dept.szCode);
        pi.setSendRepDeptName(dept.szNodeName);
        
        // setSenderID, setSenderName
        if(2 != uwRecDocStatus){
            // Skipped when uwRecDocStatus is 2, which leaves the sender ID and name unset for that
            // status.
            pi.setSenderID(apprInfo.hsDrafterID.toString());
            pi.setSenderName(apprInfo.szDrafterName);
        }
        
        // setFirstRecvDeptCode, setRecvDeptCode, setRecvOrgCode
		if(sendInfo.szXFromCode.length() > 7) {
			// Reads the "org/dept" form that createPackInfoByXMLFile builds for type 49 when the
			// org code is 7 characters long: characters 0–6 are the org, index 7 is the separator,
			// and from index 8 on is the dept, e.g. "ORG0001/DEP0001".
			pi.setRecvOrgCode(sendInfo.szXFromCode.substring(0, 7));
			pi.setRecvDeptCode(sendInfo.szXFromCode.substring(8));
			pi.setFirstRecvDeptCode(sendInfo.szXFromCode.substring(8));
		} else {
			pi.setRecvDeptCode(sendInfo.szXFromCode);
			pi.setFirstRecvDeptCode(sendInfo.szXFromCode);
		}
        pi.setXFromCode(sendInfo.szXFromCode);
        
        pi.setXDocID(sendInfo.szXDocID);
        
        // setApprID, setDocRegNo, setDraftSrc, setWordType
        pi.setApprID(apprInfo.hsApprID.toString());
        pi.setDocRegNo(apprInfo.szDocRegNo);
        pi.setDraftSrc(apprInfo.cDraftSrc);
        pi.setWordType(apprInfo.cWordType);
        
        // set file type
        if(sendInfo.isPubDocType())
        	pi.setFileType(PackInfo.FILETYPE_PUBDOC);
        else if(sendInfo.isOfficeDocType())
        	pi.setFileType(21);
        
        // At this point the file type has been set only for public or office doc types; any other
        // send info leaves the PackInfo default.
        if(logger.isDebugEnabled()){
        	logger.debug("[PackInfoMaker.createPackInfoForACK] END. \n:" + pi.toString()); //$NON-NLS-1$
        }
        
		return pi;		
	}
    
	/**
	 * Statuses 4 and 8 share the same message key, and any unlisted status uses notimsg5.
	 */
	private static String getNotifyTitle(int ulRecDocStatus){
		String title = "";
		
		switch(ulRecDocStatus){
			
			case 2:
				title = ApprString.getString("notimsg1");
				break;
				
			case 4:
				title = ApprString.getString("notimsg2");
				break;
			
			case 8:
				title = ApprString.getString("notimsg2");
				break;
				
			case 16:
				title = ApprString.getString("notimsg3");
				break;
				
			case 1024:
				title = ApprString.getString("notimsg4");
				break;
				
			default:
				title = ApprString.getString("notimsg5");
				break;
		}

		return title;
		
	}
	
	/**
	 * Statuses 4 and 8 both give "accept", and 64 and any unlisted status both give "fail".
	 * Because getRecDocStatus maps "accept" back to 4 only, status 8 round-trips to 4.
	 */
	private static String getNotifyDocType(int ulRecDocStatus){
		String docType = "";
		switch(ulRecDocStatus){
			case 2048:
				docType = "arrive";
				break;
			case 2:
				docType = "receive";
				break;
			case 4:
				docType = "accept";
				break;
			case 8:
				docType = "accept";
				break;
			case 16:
				docType = "return";
				break;
			case 64:
				docType = "fail";
				break;
			case 1024:
				docType = "req-resend";
				break;
			case 4096:
				docType = "normal-resend";
				break;
			default:
				docType = "fail";
				break;
		}
		return docType;
	}
	
	/**
	 * The inverse of getNotifyDocType for the listed texts. Unknown text gives 3414, and a null
	 * docType throws on equals.
	 */
	private static short getRecDocStatus(String docType){
		short recDocStatus;
		
		if(docType.equals("arrive"))
			recDocStatus = 2048;
		else if(docType.equals("receive"))
			recDocStatus = 2;
		else if(docType.equals("accept"))
			recDocStatus = 4;
		else if(docType.equals("return"))
			recDocStatus = 16;
		else if(docType.equals("fail"))
			recDocStatus = 64;
		else if(docType.equals("req-resend"))
			recDocStatus = 1024;
		else if(docType.equals("normal-resend"))
			recDocStatus = 4096;
		else{
			recDocStatus = 3414;
		}
		
		return recDocStatus;
	}

    /**
     * Builds a reply that swaps roles: the old receiver dept becomes the sender dept, and the old
     * sender org and dept become the receiver. The sender organization itself comes from the local
     * root lookup. "fail" and 64 are the pair that getNotifyDocType and getRecDocStatus use.
     */
    public static PackInfo createPackInfoForFailACK(TManagerIF tm, PackInfo oldPi, String szContent) {
		PackInfo pi = new PackInfo();

		pi.setXDocID(oldPi.getXDocID());
		pi.setTitle(oldPi.getTitle());
		pi.setDocType("fail");
		pi.setRecDocStatus((short) 64);
        
        // setSendOrgCode, setSendOrgName
        Dept dept = getSendOrgInfo(tm);
        pi.setSendOrgCode(dept.szCode);
        pi.setSendOrgName(dept.szNodeName);
        
        // setSendDeptCode
        pi.setSendDeptCode(oldPi.getRecvDeptCode());
        
        // set first receiver dept code & set receiver dept code
        pi.setRecvOrgCode(oldPi.getSendOrgCode());
        pi.setRecvDeptCode(oldPi.getSendDeptCode());
		pi.setFirstRecvDeptCode(oldPi.getSendDeptCode());

        // setText
        pi.setText(szContent);
		
        // setApprID, setDocRegNo, setDraftSrc, setWordType
        pi.setApprID(oldPi.getApprID());
        pi.setDocRegNo(oldPi.getDocRegNo());
        // The old values are cast to byte to match the setters used here.
        pi.setDraftSrc((byte)oldPi.getDraftSrc());
        pi.setWordType((byte)oldPi.getWordType());
        
        // set file type and transmission type
        pi.setFileType(oldPi.getFileType());
		pi.setTransmissionType(oldPi.getTransmissionType());
		
		return pi;
	}
    
    /**
	 * If organization is unit type, send organization information is copied to send department.
	 * If organization is 가상기관 type, representative department information is copied to send organization and send department. 
	 * @param pi
	 */
	public static void changeSendInfoByIni(PackInfo pi){
    	PropUtils         putils = new PropUtils();
    	// A missing property gives 0, and then neither branch below applies, so the PackInfo is
    	// left unchanged.
    	int orgType = putils.getIntProperty("jhoms.system.organ.type", 0x00);
    	
    	if(logger.isDebugEnabled()){
    		logger.debug("[PackInfoMaker.setSendDeptInfo] START. orgType:"+orgType); //$NON-NLS-1$
    	}
    	
    	// Type 1 copies the organization onto the department. Type 2 copies the representative
    	// department onto both, so it needs a PackInfo whose representative fields were filled, as
    	// the LDAP and ACK builders do.
    	if(1 == orgType){ // 單位機關
    		pi.setSendDeptCode(pi.getSendOrgCode());
    		pi.setSendDeptName(pi.getSendOrgName());
    	} else if(2 == orgType){ // 가상기관
    		// copy rep-dept info to org and dept info
    		pi.setSendOrgCode(pi.getSendRepDeptCode());
    		pi.setSendOrgName(pi.getSendRepDeptName());
    		pi.setSendDeptCode(pi.getSendRepDeptCode());
    		pi.setSendDeptName(pi.getSendRepDeptName());
    	}
    }
    
    /**
	 * Get representative department by department id
	 * @param tm
	 * @param sendDeptID
	 * @return
	 */
	private static Dept getSendRepDeptInfo(TManagerIF tm, HS_ID sendDeptID){
        // A nonzero rc is only logged, and the Dept is returned with whatever the DAO left in it.
        Dept dept = new Dept();

        int rc = DAOFactory.getDAOFactory().getOrgFindDAO().getRepDeptInfo(tm, sendDeptID, dept);
        if(0 != rc)
            EL.DisplayErrorCode(rc, new StringBuffer().append("getSendRepDeptInfo is faild. sendDeptID:") //$NON-NLS-1$
                    .append(sendDeptID).toString(), "[PackInfoMaker.getRefDeptInfoByDeptCode]"); //$NON-NLS-1$

        return dept;	
	}
}
