/*
 * Static helpers for the send and receipt side of document approval. They load send records
 * through the send-find DAO and add or remove send documents as folder members through FMbrDeploy.
 * They also build the receiver-name text and document-attribute flags kept on an approval record,
 * render department paths, and clear earlier processing data. No state is shared beyond the
 * logger, and every database call runs through the TManagerIF the caller passes in. Many methods
 * return an int code where 0 means success and report failures through EL.DisplayErrorCode, while
 * the receipt checks throw TaskFailException.
 */
package com.hs.gw.send.bizproc;

import com.hs.frmwk.hnet.StringHolder;
import com.hs.frmwk.util.PropUtils;
import com.hs.frmwk.util.StringUtils;
import com.hs.gw.GWConstants;
import com.hs.gw.TaskFailException;
import com.hs.gw.appr.bizproc.ApprUtil;
import com.hs.gw.appr.bizproc.FolderUtil;
import com.hs.gw.appr.bizproc.SetField;
import com.hs.gw.appr.dao.ApprDAO;
import com.hs.gw.appr.info.ApprovalInfo;
import com.hs.gw.appr.info.ContentInfoList;
import com.hs.gw.appr.info.ExamInfo;
import com.hs.gw.common.HDDate;
import com.hs.gw.common.HS_ID;
import com.hs.gw.common.InitProperty;
import com.hs.gw.common.dao.DAOFactory;
import com.hs.gw.common.dao.DMLMaker;
import com.hs.gw.common.log.EL;
import com.hs.gw.org.info.Dept;
import com.hs.gw.send.dao.SendFindDAOIF;
import com.hs.gw.send.info.RecProcInfo;
import com.hs.gw.send.info.Recipient;
import com.hs.gw.send.info.RecipientList;
import com.hs.gw.send.info.SendInfo;
import com.hs.gw.send.info.SenderInfo;
import com.hs.gw.service.fldr.ctrl.FMbrDeploy;
import com.hs.gw.service.fldr.dao.DocMbrDAOIF;
import com.hs.gw.service.tmanager.TManagerIF;
import com.hs.gw.service.xml.hox.HOXParser;
import com.hs.gw.service.xml.hox.HOXParserFactory;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import org.apache.log4j.Logger;

public class SendUtil {
	 
    static Logger logger = Logger.getLogger(SendUtil.class);
 
    /**
     * Returns true only for send types 3 and 4; every other value gives false, including 8, 10 and
     * 11, which checkBroadType accepts.
     */
    public static boolean isBroadOnRecvWaitFolder(short uwSendType) {
        if (4 == uwSendType)
        {
        	return true;
        }
        
        if (3 == uwSendType)
        {
        	return true;
        }

        return false;	
    }
    /**
     * 문서번호로 SendInfo객체 생성
     */
    public static int getSendInfoBySendID(TManagerIF tm, HS_ID hsSendID, SendInfo sendInfo) {
        if (logger.isDebugEnabled()) {
            logger.debug("[SendUtil.getSendInfoBySendID] START, hsSendID = " + hsSendID);
        }
        
    	int rc = 0;
    	
        // The send ID is stored into attribute 0 of sendInfo before the DAO call, so the object
        // carries its key even when getOneSendInfo fails; the DAO's code is passed back unchanged,
        // 0 on success.
        SetField.setAttr(sendInfo, 0, hsSendID);

        SendFindDAOIF sendFind = DAOFactory.getDAOFactory().getSendFindDAO();
        rc = sendFind.getOneSendInfo(sendInfo, hsSendID, tm);

        if (0 == rc) {
            if(logger.isDebugEnabled()) {
                logger.debug("[SendUtil.getSendInfoBySendID] SUCCESS!!!");
            }
            
        } else {
            EL.DisplayErrorCode(rc, "SendFindDAOIF.getOneSendInfo() failed. hsSendID = " + hsSendID, "[SendUtil.getSendInfoBySendID]");
        }

        if (logger.isDebugEnabled()) {
            logger.debug("[SendUtil.getSendInfoBySendID] END, rc = " + rc);
        }

        return rc;
    }
    
    /**
     * 각종 처리시 수신함, 보관함, 책임자함에 처리해야함
     * 
     * @param ulOPType
     * @param nAppID
     * @param hsSendID
     * @param hsOwnerID
     * @param tDate
     * @param tm
     * @return
     */
    public static int manageSendFldr(int ulOPType, int nAppID, HS_ID hsSendID
        , HS_ID hsOwnerID, HDDate tDate, TManagerIF tm) {
    	
    	// Delegates with bExistCheck false, so callers of this overload never request FMbrDeploy's
    	// existence check.
    	return manageSendFldr(ulOPType, nAppID, hsSendID, hsOwnerID, tDate, tm, false);
    }

    /**
     * 각종 처리시 수신함, 보관함, 책임자함에 처리해야함
     * 
     * @param ulOPType
     * @param nAppID
     * @param hsSendID
     * @param hsOwnerID
     * @param tDate
     * @param tm
     * @param bExistCheck
     * @return
     */
    public static int manageSendFldr(int ulOPType, int nAppID, HS_ID hsSendID
        , HS_ID hsOwnerID, HDDate tDate, TManagerIF tm, boolean bExistCheck) {

    	FMbrDeploy fmdeploy = new FMbrDeploy();
        
        if(logger.isDebugEnabled()) {
            logger.debug("[SendUtil] manageSendFldr Start hsSendID =" + hsSendID);
        }
        // Only four application IDs are handled. 5010 and 5020 pass 2 and the fixed key "9999" and
        // differ only in the byte argument (50 versus 51). 8010 and 8020 pass 3 and byte 50, with
        // the year of tDate as the key string, so tDate must be non-null for them. The
        // deployFldrMbr result is returned directly.
        switch (nAppID) {
        case 5010:
            return fmdeploy.deployFldrMbr(tm, ulOPType, hsSendID, tDate
                					, 2, nAppID
                					, (byte) 50, hsOwnerID
                					, "9999", true, bExistCheck);

        case 5020:
            return fmdeploy.deployFldrMbr(tm, ulOPType, hsSendID, tDate
                					, 2, nAppID
                					, (byte) 51, hsOwnerID
                					, "9999", true, bExistCheck);
        case 8010:
            return fmdeploy.deployFldrMbr(tm, ulOPType, hsSendID, tDate
                					, 3, nAppID
                					, (byte) 50, hsOwnerID
                					, Integer.toString(tDate.getFullYear()), true, bExistCheck);
        case 8020:
            return fmdeploy.deployFldrMbr(tm, ulOPType, hsSendID, tDate
                					, 3, nAppID
                					, (byte) 50, hsOwnerID
                					, Integer.toString(tDate.getFullYear()), true, bExistCheck);
        // Any other application ID deploys nothing and returns 3001; the end message is logged
        // only here because every handled ID returns from its own case.
        default:
            if(logger.isDebugEnabled()) {
                logger.debug("[SendUtil] manageSendFldr End ");
            }
            return 3001;
        }
    }
    
    /**
     * 시행처리시에 apprInfo의 렉시컬 필드값을 갱신한다.
     * 
     * @param hsApprID - 기안 문서번호
     * @param recipientList
     * @param apprInfo
     * @param sendType
     * @param tm
     * @return
     */
    public static int updateApprovalInfo(HS_ID hsApprID, List recipientList
        , ApprovalInfo apprInfo, short sendType, TManagerIF tm) {
        
        if(logger.isDebugEnabled()) {
            logger.debug("[SendUtil] setReceiverList Start hsApprID =" + hsApprID);
        }
    	
        int rc = 0;
        StringBuffer sbReceivers = new StringBuffer();
        
        rc = createReceiver(sbReceivers, recipientList, sendType, tm, hsApprID);

        // On failure apprInfo is left untouched and no record is written; the code from
        // createReceiver is passed back.
        if (rc != 0){
        	EL.DisplayErrorCode(rc, "can not create receiver's string", "[SendUtil] updateApprovalInfo");
        	return rc;
        }
        
        // apprInfo가 있으면 해당 객체의 수신자와 상태만 수정 함
        if(apprInfo != null)
        {
            // Nothing is written to the database on this path; the caller's object just carries
            // the new receiver text in field 63 and the value 2 in field 32.
            SetField.setAttr(apprInfo, 63, sbReceivers.toString());
            SetField.setAttr(apprInfo, 32, 2);
        }
        else // 없으면 새로 생성하여 DB에 저장함 
        {
            // A fresh ApprovalInfo gets only the approval ID plus the same two fields, and
            // DMLMaker.BizObjSetSql writes it through tm; its return code becomes the method's
            // result.
            ApprovalInfo ai = new ApprovalInfo();
            ai.hsApprID = hsApprID;
            SetField.setAttr(ai, 63, sbReceivers.toString());
            SetField.setAttr(ai, 32, 2);
            rc = DMLMaker.BizObjSetSql(ai, tm);
        }

        if(logger.isDebugEnabled()) {
            logger.debug("[SendUtil] setReceiverList End rc = " + rc);
        }

        return rc;
    }
    
    /** 
     * 발송유형에 따른 전송방법를 알려준다.
     * 
     * @param uwRecType
     * @return
     */
    public static byte getSendMethod(short uwRecType) {

        // Several types share a result: 8 and 9 both give 52, and type 1 together with any
        // unlisted type, 0 included, gives 48.
        switch (uwRecType) {
        case 1:
            return 48;

        case 3:
            return 50;

        case 5:
            return 51;

        case 7:
            return 49;

        case 8:
        case 9:
            return 52;

        default:
            return 48;
        }
    }
    
    /** 
     * 시행 처리시에 정보를 세팅한다.
     * 
     * @param draftSenderInfo
     * @param nowSenderInfo
     * @param readySendInfo
     * @param tm
     * @return
     */
    public static int getDraftInfo(SenderInfo draftSenderInfo, SenderInfo nowSenderInfo, SendInfo readySendInfo, TManagerIF tm) {

        if(logger.isDebugEnabled()) {
            logger.debug("[SendUtil] getDraftInfo Start uwSendType = " + nowSenderInfo.uwSendType);
        }
        int rc = 0;
        
        // Bit 0 of readySendInfo's bit set is turned on before the lookup;
        // nowSenderInfo.uwSendType alone decides which record is read.
        readySendInfo.bs.set(0);
        // 시행시에는 사용자가 생략되어 있으므로, 첫번째 발신정보를 찾음
        // 시행 처리시에 필요한 정보만이 세팅됨
        if (nowSenderInfo.uwSendType == 7)  {
            // For type 7 the first send record of the approval hsApprID is read; every other type
            // reads the single record identified by hsSendID.
            rc = DAOFactory.getDAOFactory().getSendFindDAO().getFirstSendInfo(readySendInfo, nowSenderInfo.hsApprID, tm);
        } else {
            rc = DAOFactory.getDAOFactory().getSendFindDAO().getOneSendInfo(readySendInfo, nowSenderInfo.hsSendID, tm);
        }
        
        if (rc != 0) {
        	EL.DisplayErrorCode(rc, "get sendinfo failed", "[SendUtil] getDraftInfo");
            return rc;
        }
        
        // Both copies run only after a successful lookup. The draft side is filled first, and each
        // copy receives nowSenderInfo's type.
        setDraftSendrInfo(draftSenderInfo, readySendInfo, nowSenderInfo.uwSendType);
        setSenderInfo(nowSenderInfo, readySendInfo, nowSenderInfo.uwSendType);
        
        if(logger.isDebugEnabled()) {
            logger.debug("[SendUtil] getDraftInfo End rc = " + rc);
        }
        
        return rc;
    }
    
    /** 
     * 시행시에 draft에 설정할 값을 세팅한다.
     * 
     * @param draftInfo
     * @param readyDocInfo
     * @param sendType
     */
    private static void setDraftSendrInfo(SenderInfo draftInfo, SendInfo readyDocInfo, short sendType) {
    
        if(logger.isDebugEnabled()) {
            logger.debug("[SendUtil] setDraftInfo Start");
        }

		try
        {
            draftInfo.uwSendType = readyDocInfo.uwSendType;
            draftInfo.hsApprID = readyDocInfo.hsApprID;
            draftInfo.hsContentID = readyDocInfo.hsContentID;

            // The parent send ID normally becomes the looked-up record's own send ID; for type 8
            // it is replaced below by that record's parent send ID.
            draftInfo.hsParSendID = readyDocInfo.hsSendID;
            draftInfo.hsSenderID = readyDocInfo.hsSenderID;
            // The sender name is filled from the department name, so the draft carries the sending
            // department as its sender name.
            draftInfo.szSenderName = readyDocInfo.szSendDeptName;
            draftInfo.hsSendDeptID = readyDocInfo.hsSendDeptID;
            draftInfo.szSendDeptName = readyDocInfo.szSendDeptName;

            if (sendType == 8) {
                draftInfo.hsParSendID = readyDocInfo.hsParSendID;			
            }
            draftInfo.uwSendType = readyDocInfo.uwSendType;
        }
        catch(Exception e){
        	// Any exception is reported as code 3000 and swallowed, so getDraftInfo still returns
        	// 0 with whatever fields were copied before it.
        	EL.DisplayErrorCode(3000, e.getMessage(), "[SendUtil] setDraftInfo");
        }
        
        if(logger.isDebugEnabled()) {
            logger.debug("[SendUtil] setDraftInfo End");
        }
    }
    
    /** 
     * 시행시에 Sender에 설정할 값을 세팅한다. 
     * 
     * @param senderInfo
     * @param readyDocInfo
     * @param sendType
     */
    private static void setSenderInfo(SenderInfo senderInfo, SendInfo readyDocInfo, short sendType) {
        
        if(logger.isDebugEnabled()) {
            logger.debug("[SendUtil.setSenderInfo] START.");
        }
        
        try
    	{
            // Only a type 7 sender gets the looked-up send ID as its parent; for other types
            // hsParSendID keeps its incoming value, while the fields below are copied for every
            // type.
            if (senderInfo.uwSendType == 7) {
                senderInfo.hsParSendID = readyDocInfo.hsSendID;
            }

            senderInfo.tReceiptBaseDate = readyDocInfo.tDocReceiveDate;
            senderInfo.hsApprID =  readyDocInfo.hsApprID;

            senderInfo.szXDocID = readyDocInfo.szXDocID;
            senderInfo.szXFromCode = readyDocInfo.szXFromCode;
            senderInfo.hsReplyID = readyDocInfo.hsReplyID;
        }
        catch(Exception e){
        	// Failures are swallowed the same way, reported under the setDraftInfo label.
        	EL.DisplayErrorCode(3000, e.getMessage(), "[SendUtil] setDraftInfo");
        }
        
        if(logger.isDebugEnabled()) {
            logger.debug("[SendUtil.setSenderInfo] END.");
        }
    }
    
    public static boolean checkBroadType(short uwSendType) {
        // True exactly for send types 3, 4, 8, 10 and 11.
        if (3 != uwSendType
                && 4 != uwSendType
                && 8 != uwSendType
                && 10 != uwSendType
                && 11 != uwSendType)
            return false;
        return true;
    }

    public static HS_ID getPreSendDeptID(SendInfo sendInfo)
    {
        // Falls back to the sending department when hsBroadDeptID is the null ID; e.g. a record
        // with a null hsBroadDeptID and hsSendDeptID D returns D.
        return sendInfo.hsBroadDeptID.isNullID() ? sendInfo.hsSendDeptID : sendInfo.hsBroadDeptID;
    }
    
    /**
     * 기안자 아이디를 얻어옴.
     * 
     * @param hsApprID
     * @param tm
     * @return
     */
    public static HS_ID getDrafterID(HS_ID hsApprID, TManagerIF tm) {
        
        ApprovalInfo ai = new ApprovalInfo();
        // Bit 14 of the request's bit set is turned on before the lookup. The method returns
        // hsDrafterID as the lookup leaves it, with no separate error path.
        ai.bs.set(14);
        DAOFactory.getDAOFactory().getApprFindDAO().getApprovalInfoByApprID(tm, hsApprID, ai);
        return ai.hsDrafterID;
    }
    
    /** 
     * 각 처리유형에 따른 수신부서정보를 생성한다.
     * 
     * @param sbReceivers
     * @param recipientList
     * @param sendType
     * @param tm
     * @param hsApprID
     * @return
     */
    public static int createReceiver(StringBuffer sbReceivers, List recipientList, short sendType, TManagerIF tm, HS_ID hsApprID) {
        
        if(logger.isDebugEnabled()) {
            logger.debug("[SendUtil] createReceiver Start recipientList:" + recipientList 
                    + ", sendType:" + sendType + ", hsApprID:" + hsApprID); 
        }
        
        int rc = 0;
        ArrayList oldRecipients = null;
        
        logger.debug("[SendUtil] createReceiver @ sbReceivers:" + sbReceivers.toString());
        
        Iterator iterator = recipientList.iterator();
        RecipientList list = null;        
        ArrayList aRecipient = null;
        // Starts empty, so unless replaced from oldRecipients every recipient counts as new and is
        // appended.
        HashMap tempRecipients = new HashMap();
        
        boolean result = true; // 처리 성공 여부
        
        // The loop stops after the first list whose names no longer fit, so any later lists are
        // left out entirely.
        while(iterator.hasNext() && result) {
            list = (RecipientList)iterator.next();
            aRecipient = list.getaRecipient();
            
            if(logger.isDebugEnabled()) {
                logger.debug("[SendUtil] createReceiver @ recipients type : " + list.getType());
            }
            
            // Lists are separated by a comma whenever the buffer already holds non-blank text,
            // including text the caller placed there before the call.
            if(sbReceivers.toString().trim().length() > 0) {
                sbReceivers.append(",");
            }
            
            if(list.getType() != 3) // 시행자방이 아닐경우
            {
                if(oldRecipients != null) {
                    // Index 0 is the map of earlier recipients and index 1 the second map,
                    // matching the order in which getOldRecipients adds them.
                    tempRecipients = (HashMap)oldRecipients.get(0);
                }
                
                result = appendReceiverString(aRecipient.iterator(), tempRecipients, sbReceivers);
            } else {
                if(oldRecipients != null) {
                    tempRecipients = (HashMap)oldRecipients.get(1);
                }
                result = appendReceiverString(aRecipient.iterator(), tempRecipients, sbReceivers);
            }
        } 
        
        if(logger.isDebugEnabled()) {
            logger.debug("[SendUtil] createReceiver End ");
        }
        
        // The returned code is 0 in every case; a cut-short field shows only as the trailing "..."
        // in sbReceivers.
        return rc;
    }

    /** 
     * 수신자 필드에 추가해줌.
     * 
     * @param newRecipients
     * @param oldRecipients
     * @param sbReceivers
     * @return
     */
    private static boolean appendReceiverString(Iterator newRecipients, HashMap oldRecipients, StringBuffer sbReceivers) {
        
        if(logger.isDebugEnabled()) {
            logger.debug("[SendUtil] appendReceiverString Start");
        }
        
        Recipient newRecipient = null;
        RecProcInfo recProcInfo = null;
        int i = 0;
        
        while (newRecipients.hasNext()) {
            // Each element must be a RecProcInfo. Both its recipient's name and its ID string are
            // looked up as keys among the earlier recipients.
            recProcInfo = (RecProcInfo)newRecipients.next();
            newRecipient = recProcInfo.recipient;
            
            if(logger.isDebugEnabled()) {
                logger.debug("[SendUtil] appendReceiverString @ hsRecID:" + newRecipient.hsRecID.toString() 
                       + ", szRecName:" + newRecipient.szRecName.toString());
            }
            
            // Map에 구조에서 검색
            if ((!oldRecipients.containsKey(newRecipient.szRecName.toString()) 
                    && !oldRecipients.containsKey(newRecipient.hsRecID.toString()))
                    || oldRecipients.size() == 0)
            {
                // 수신부서길이를 DB에 저장하기 위해 길이 검사
                if (!checkReceiverSize(sbReceivers, newRecipient.szRecName)) {
                    // When the next name would not fit, the buffer's last character is removed
                    // (for instance a separating comma written by createReceiver) and "..." is
                    // appended. Returning false tells createReceiver to stop.
                    if (sbReceivers.length() > 0)
                        sbReceivers.delete(sbReceivers.length() - 1, sbReceivers.length());
                    sbReceivers.append("...");
                    return false;
                }
                
                // 콤마(,)로 나누어 부서를 처리하므로 처음에는 붙이지 않음
                if (i != 0) 
                    sbReceivers.append(",");
    
                sbReceivers.append(newRecipient.szRecName);
                i++;
            }
            i++;
        }
        
        if(logger.isDebugEnabled()) {
            logger.debug("[SendUtil] appendReceiverString End sbReceivers : " + sbReceivers.toString());
        }
        
        return true;
    }
    
    /** 
     * 수신부서길이가 최대길이보다 작은지 검사
     * 
     * @param sbReceivers
     * @param szDeptName
     * @return
     */
    private static boolean checkReceiverSize(StringBuffer sbReceivers, String szDeptName) {

        // Lengths are byte counts in the platform default charset, so multi-byte names use more of
        // the limit. With 80 bytes already written, a 12-byte name gives 92 and is refused, while
        // an 8-byte name gives 88 and fits.
        if(sbReceivers.toString().getBytes().length + szDeptName.getBytes().length < 90)
            return true;
        else
            return false;        
    }
    
    /** 
     * 결재라인의 이전 수신자목록을 가져옴.(중복처리 방지용)
     * 
     * @param tm
     * @param oldRecipients
     * @param hsApprID
     * @return
     */
    public static int getOldRecipients(TManagerIF tm, ArrayList oldRecipients, HS_ID hsApprID) {
        
        if(logger.isDebugEnabled()) {
            logger.debug("[SendUtil] getOldRecipients Start");
        }

        int rc = 0;
        HashMap recipients = new HashMap();
        HashMap exeDepRecipients = new HashMap();
        
        // 이전 수신자 목록을 가져온다.
        rc = DAOFactory.getDAOFactory().getSendFindDAO().getOldRecipients(tm, recipients, hsApprID);
        // If the first call fails, oldRecipients is left unchanged; if only the second call fails,
        // it holds just the first map. Callers must check rc before reading index 1.
        if (rc != 0)
        {
        	logger.error("[SendUtil] getOldRecipients @ getOldRecipients is error rc=" + rc);
        	return rc;
        }
        else
        	oldRecipients.add(recipients);
        
        // 시행자 부서코드도 추가함.
        rc = DAOFactory.getDAOFactory().getSendFindDAO().getOldExeDepRecipients(tm, exeDepRecipients, hsApprID);
        if (rc != 0)
        {
        	logger.error("[SendUtil] getOldRecipients @ getOldRecipients is error rc=" + rc);
        	return rc;
        }
        else
        	oldRecipients.add(exeDepRecipients);

        if(logger.isDebugEnabled()) {
            logger.debug("[SendUtil] getOldRecipients End");
        }
        
        return rc;
    }
    
    /** 
     * 문서속성 필드에 수신유형별 값을 세팅한다.
     * 
     * @param apprid
     * @param apprInfo
     * @param resolveList
     * @param tm
     */
    public static void setReceiptAttr(HS_ID apprid, ApprovalInfo apprInfo, List resolveList, TManagerIF tm)  {
        
        RecipientList recipientList = null;
        StringBuffer sbDocAttr = null;
        
        // apprInfo가 null인 경우에는 DB에서 읽어오고 그렇지 않으면 apprInfo에서 읽어온다.
		ApprovalInfo ai = new ApprovalInfo();
		// Attribute 25 is marked on the blank object; the same attribute number is used when the
		// updated string is written back below.
		ai.setAttr(25);
		if (apprInfo == null)
		{
			DAOFactory.getDAOFactory().getApprFindDAO().getApprovalInfoByApprID(tm, apprid, ai);	
			// hsApprID is set after the read so that the write-back below targets the requested
			// approval.
			ai.hsApprID = apprid;
		}
		else{
			ai.hsApprID = apprInfo.hsApprID;
			ai.szDocAttr = apprInfo.szDocAttr;
		}
		
		sbDocAttr = new StringBuffer(ai.szDocAttr);
		if(logger.isDebugEnabled()) {
            logger.debug("[SendUtil] setReceiptAttr Start szDocAttr" + sbDocAttr.toString());
        }
        
		// Positions 6 to 8 are overwritten, so at least nine characters are needed. A shorter
		// string only logs an error and leaves both the record and apprInfo untouched.
		if (ai.szDocAttr.length() > 8)
		{
			for (int i=0; i<resolveList.size(); i++)
	        {
	            recipientList = (RecipientList)resolveList.get(i);
	            
	            // Types 1 and 7 set position 6, type 5 sets position 7 and type 3 sets position 8;
	            // other types change nothing. For example, "000000000" with lists of types 1 and 5
	            // becomes "000000110". Flags are only set to '1', never cleared.
	            switch (recipientList.getType())
	            {
	                case 1:
	                case 7:
	                    sbDocAttr.setCharAt(6, '1');
	                    break;
	                    
	                case 3:
	                    sbDocAttr.setCharAt(8, '1');
	                    break;

	                case 5:
	                    sbDocAttr.setCharAt(7, '1');
	                    break;

	                default:
	                    break;
	            }
	        }	
	        
			// With no apprInfo the new string is written through DMLMaker with operation type 2;
			// otherwise only apprInfo.szDocAttr changes and nothing is written here.
			if (apprInfo == null){
				ai.setOPType(2);
		        SetField.setAttr(ai, 25, sbDocAttr.toString());
		        DMLMaker.BizObjSetSql(ai, tm);
			}else{
				apprInfo.szDocAttr = sbDocAttr.toString();
			}
		}else{
			logger.error("[SendUtil] setReceiptAttr faild @ szDocAttr.length is short");
		}
		
        if(logger.isDebugEnabled()) {
            logger.debug("[SendUtil] setReceiptAttr End szDocAttr" + sbDocAttr.toString());
        }
    }
    
    /** 
     * 관리코드 필드셋을 위한 부서의 전체경로를 리턴함.
     * 
     * @param hs_id
     * @param deptPathLength
     * @param tm
     * @return
     */
    public static String getRecDeptFullName(HS_ID hs_id, int deptPathLength, TManagerIF tm)
    {
    	int rc = 0;
        ArrayList aDeptList = new ArrayList(); // 결과를 담을 배열
        
        if(logger.isDebugEnabled()) {
            logger.debug("[SendUtil] getRecDeptFullName Start hsRecID=" + hs_id + ", deptPathLength=" + deptPathLength);
        }
        
    	// RootID인 경우 전체경로가 의미가 없으므로 처리하지 않음
    	if(hs_id.isRootID())
    	    return null; 
    	
    	// A non-zero code from getDeptList returns null, just as the root ID does above.
    	rc = DAOFactory.getDAOFactory().getOrgFindDAO().getDeptList(tm, (short) 3, hs_id, aDeptList);
    	if(rc != 0)
    	    return null;
    	
    	// Worked cases for a five-entry list n0..n4. deptPathLength 0 gives start 3 and end 0,
    	// producing "n3/n2/n1/n0". -2 gives start 1 and end 0, producing "n1/n0". 2 gives start 3
    	// and end 3, producing "n3/" followed by n0, i.e. "n3/n0". Index 4 is never included.
    	int startIndex = getStartIndex(aDeptList.size(), deptPathLength);
    	int endIndex = getEndIndex(aDeptList.size(), deptPathLength);
    	
    	if(logger.isDebugEnabled()) {
            logger.debug("[SendUtil] getRecDeptFullName @ startIndex=" + startIndex + ", endIndex=" + endIndex);
        }
    	
    	StringBuffer sbRecDeptName = new StringBuffer();
    	
    	for(int i = startIndex; i >= endIndex; i--)
    	{
    	    sbRecDeptName.append(((Dept)aDeptList.get(i)).szNodeName);
    	    // No slash follows index 0, so a path reaching the first entry has no trailing
    	    // separator. A positive length that stops earlier leaves a slash, which the block
    	    // below completes with entry 0.
    	    if(i != 0)
    	        sbRecDeptName.append("/");
    	}
    	
    	// 등록부서가 0이상일때만 조직명을 붙여줌(0의 경우는 사용안함)
    	if(deptPathLength > 0 && endIndex > 0)
    	    sbRecDeptName.append(((Dept)aDeptList.get(0)).szNodeName);
    	        
    	
    	if(logger.isDebugEnabled()) {
            logger.debug("[SendUtil] getRecDeptFullName @ sbRecDeptName=" + sbRecDeptName.toString());
        }
    	
        // An empty list returns null even though the loop produced nothing to append.
        if(aDeptList.size() > 0)    	
            return sbRecDeptName.toString();
        else
            return null;
    }
    
    /** 
     * 조직도 배열의 인덱스 검색 종료위치 찾기
     * 
     * @param deptListSize
     * @param deptPathLength
     * @return
     */
    private static int getEndIndex(int deptListSize, int deptPathLength)
    {
        int returnValue = 0;
        
        // A positive deptPathLength keeps that many entries counted back from the list's end,
        // floored at 0. Size 5 with length 2 gives 3, and with length 7 gives 0; zero or negative
        // lengths give 0.
        if (deptPathLength > 0) {
            returnValue = deptListSize - deptPathLength;
            if (returnValue < 0) {
                returnValue = 0;
            }
        }
        
        return returnValue;
    }
    
    /** 
     * 조직도 배열의 인덱스 검색 시작위치 찾기
     * 
     * @param deptListSize
     * @param deptPathLength
     * @return
     */
    private static int getStartIndex(int deptListSize, int deptPathLength) {
        // By default the walk starts at the second-to-last index. A negative length -k starts at
        // index k-1 instead, capped at that default: for size 5, -1 gives 0, -3 gives 2 and -10
        // gives 3. An empty list yields -2, so the caller's loop does not run.
        int returnValue = deptListSize -2;

        if (deptPathLength < 0) {
            returnValue = -(deptPathLength + 1);
            if (returnValue > deptListSize -2) {
                returnValue = deptListSize - 2;
            }
        }

        return returnValue;
    }
    
    /**
     * 발송문서를 해당 연도의 폴더 멤버로 등록한다.
     * 
     * @param tm
     * @param hsSendID
     * @param hsSendDeptID
     * @return
     */
    public static int enrollLedgerBroad2(TManagerIF tm, HS_ID hsSendID, HS_ID hsSendDeptID)
    {   
        // Starts as 3000, so an exception before deployFldrMbr returns still yields that code.
        int rc = 3000;
        
        if(logger.isDebugEnabled())
        {
            logger.debug("[SendUtil] manageSendFldr Start hsSendID =" + hsSendID);
        }

		FMbrDeploy fmdeploy = null;
		HDDate tDate = null;
    	
		try{
	        fmdeploy = new FMbrDeploy();
	        tDate = new HDDate();
	        
	        // Registers hsSendID under application 8022 with op type 1, the current date, that
	        // date's year as key string and hsSendDeptID as owner; the deploy result is returned
	        // unchanged.
	        rc = fmdeploy.deployFldrMbr(tm
	                					, 1
	                					, hsSendID 
	                					, tDate
	                					, 3
	                					, 8022
	                					, (byte) 50
	                					, hsSendDeptID
	                					, Integer.toString(tDate.getFullYear())
	                					, true
	                					, true);
	        fmdeploy = null;
	        tDate = null;
		}catch(Exception e){
			rc = 3000;
	        fmdeploy = null;
	        tDate = null;
		}finally{
			fmdeploy = null;
			tDate = null;
		}
		
        return rc;
    }

    /** 
     * 문서처리 프로세스에서 사용하는 과거정보를 삭제한다.
     * (접수대기함/접수함/문서/결제/발송/기타)
     * 
     * @param hsApprID
     * @param tm
     * @return
     */
    public static int deleteOldDocumentInfo(HS_ID hsApprID, TManagerIF tm)  
    {
        if(logger.isDebugEnabled())
        {
            logger.debug("[SendUtil.deleteOldDocumentInfo] START. hsApprID =" + hsApprID);
        }
        
        int rc = 0;
        
        // 1. 과거 정보를 삭제한다.
        ArrayList aParam = new ArrayList();
    	// Each table is cleared by APPRID. MessageFormat fills the table and condition, e.g.
    	// "DELETE FROM FLOW WHERE APPRID = ?", and each statement is queued on tm with the
    	// approval ID string as its one bind value.
    	String[][] aTableKey={
							    {"FLOW"				,	"APPRID = ?"},
							    {"PARTICIPANT"		, 	"APPRID = ?"}
							};
								
		MessageFormat sqlform=new MessageFormat("DELETE FROM {0} WHERE {1}");
		
	    aParam.add(hsApprID.toString());
	    
	    for(int i=0; i<aTableKey.length ; i++) {
	        tm.addTransaction(true, sqlform.format(aTableKey[i]).toString(), aParam);
	    }

		ArrayList participants = new ArrayList();
		// Participants are read because both folder removals below need them; a failure in any of
		// these three steps returns at once.
		rc = ApprUtil.getAllParticipant(tm, hsApprID, participants);
		if(0 != rc){
			EL.DisplayErrorCode( rc , "Error occured while get participant", "[SendUtil.deleteOldDocumentInfo]");
			return rc;
		}


		// 결재 폴더에서 문서 삭제
		rc = FolderUtil.deleteApprFolder(tm, hsApprID, participants);
		if(0 != rc){
			EL.DisplayErrorCode( rc , "Error occured while delete apprfolder", "[SendUtil.deleteOldDocumentInfo]");
			return rc;
		}

		// 결재진행 폴더에서 문서 삭제
		rc = FolderUtil.deleteAppringFolder(tm, hsApprID, participants);
		if(0 != rc){
			EL.DisplayErrorCode( rc , "Error occured while delete appringfolder", "[SendUtil.deleteOldDocumentInfo]");
			return rc;
		}
		
        // 결재문서에 대한 기존 정보 삭제
		String processMethod = System.getProperty( "jhoms.receipt_process_method" , "old" );
		// The system property selects the delete routine: "method1" or "method2" pick the matching
		// ApprDAO call, and any other value, including the default "old", uses deleteAllDocument.
		if( processMethod.equals( "method1" ) ){
			rc = ApprDAO.deleteAllDocumentMethod1(tm, hsApprID);
		} else if( processMethod.equals( "method2" ) ){
			rc = ApprDAO.deleteAllDocumentMethod2(tm, hsApprID);
		} else{
			rc = ApprDAO.deleteAllDocument( tm, hsApprID );
		}
        

		// From here on, failures are only logged and the work continues. rc is overwritten by the
		// folder-member delete, so the returned code reflects that last step alone.
		if(0 != rc) {
            logger.error("[SendUtil.deleteOldDocumentInfo] is failed rc=" + rc);
	    }
        
        // 결재문서와 관련된 폴더문서정보를 삭제한다.
        DocMbrDAOIF fdocmbrdao = DAOFactory.getDAOFactory().getDocMbrDAO();
        rc = fdocmbrdao.delete(tm, hsApprID);
		if(0 != rc) {
            logger.error("[SendUtil.deleteOldDocumentInfo] is failed rc=" + rc);
	    }
        
        if(logger.isDebugEnabled())
        {
            logger.debug("[SendUtil.deleteOldDocumentInfo] END. hsApprID =" + hsApprID);
        }
        
        return rc;
    }
 	public static HS_ID getReceiptApprId(TManagerIF tm, HS_ID apprId, HS_ID participantId) {
 		HS_ID receiptApprID = new HS_ID();
 		SendFindDAOIF finder = DAOFactory.getDAOFactory().getSendFindDAO();
 		int rc = finder.getReceiptApprIDByApprID(apprId, participantId, receiptApprID, tm);
        // Code 3202 is accepted like 0, returning receiptApprID as the finder left it; any other
        // non-zero code throws TaskFailException carrying that code.
        if(rc != 0 && rc != 3202) {
        	throw new TaskFailException(rc, "[SendUtil] can not find receiptApprId");
        }
        return receiptApprID;
    }

 	public static void deleteDeptReceiveInfo(TManagerIF tm, HS_ID apprId, HS_ID deptId) {
 		HS_ID apprAgreeID = getReceiptApprId(tm, apprId, deptId);
 		// Nothing is removed when no receipt approval ID exists for the department.
 		if(apprAgreeID != null && !apprAgreeID.isNullID()) {
	 		SendInfo sendInfo = new SendInfo();
	 		SendFindDAOIF finder = DAOFactory.getDAOFactory().getSendFindDAO();
	 		sendInfo = finder.getOneSendInfo(tm, apprAgreeID, deptId);
	 		// 해당 부서의 접수대기함 및 접수함에서 삭제시켜준다.
	 		FMbrDeploy fmdeploy = new FMbrDeploy();
	 		// The record is removed with op type 3 from the 5010 folder of its recipient. A
	 		// failure throws, so the 5020 removal is then never attempted.
	 		int rc = fmdeploy.deployFldrMbr(tm,
	 										3,
	 										sendInfo.hsSendID,
	 										new HDDate(), 
	 										2, 
	 										5010, 			
	 										(byte) 50, 
	 										sendInfo.hsRecID);
	 		if(rc != 0) {
	 			throw new TaskFailException(rc, "[SendUtil] can not delete receive wait folder");
	 		}
	 		// Only records whose cAssignedFlag equals 49 also lose their 5020 entry, which is
	 		// owned by hsAssignUserID.
	 		if(sendInfo.cAssignedFlag == 49) {
				rc = fmdeploy.deployFldrMbr(tm,
												3,
												sendInfo.hsSendID, 
												new HDDate(), 
												2, 
												5020, 
												(byte) 51, 
												sendInfo.hsAssignUserID);
				if(rc != 0) {
					throw new TaskFailException(rc, "[SendUtil] can not delete receiving folder");
				}
	 		}
 		}
 	}
 	
 	public static boolean isAlreadyProcessed(TManagerIF tm, HS_ID sendid, HS_ID recid) {   		
 		SendFindDAOIF finder = DAOFactory.getDAOFactory().getSendFindDAO();		
		try{
			HS_ID parsendid = new HS_ID();
			StringHolder sendername = new StringHolder();
			// The accepted check also fills parsendid and sendername; a hit returns true straight
			// away.
			if(finder.isAlreadyAccepted(tm, sendid, recid, parsendid, sendername)) {
				return true;
			}
			
			// The rejection check needs the parent send ID found by the accepted check and a
			// recipient ID. If either is the null ID, the document counts as unprocessed.
			if(parsendid.isNullID() || recid.isNullID()) {
				return false;
			}
			
			if(finder.isAlreadyRejected(tm, parsendid, recid, sendername)) {
				return true;
			}
			
			return false;
		} catch(Exception e) {
            // Any exception from the finder is rethrown as TaskFailException with code 3417 and
            // the send ID.
            throw new TaskFailException(3417, 
                    "[SendUtil] isAlreadyProcessed @ can not check send document : " + sendid.toString());
        }
 	}
 	
 	/**
	 * 이미 처리된 문서인지 아닌지 확인한다.
	 * @param tm
	 * @param ei
	 * @return
	 */
	public static boolean isAlreadyProcessedExam(TManagerIF tm, ExamInfo ei) {   		
		if(ei.isRerequest()) { // 재검토요청은 항상 처리가능하다
			return false;
		}
		
		if(ei.isRequest()) { // 검토요청은 항상 처리가능하다
			return false;
		}
		
		ExamInfo dbExam = new ExamInfo();
		// Only exams that are neither requests nor rerequests reach the database. Code 3202 counts
		// as not yet processed, 0 returns the stored exam's done state, and any other code throws.
		int rc = ApprUtil.getExamInfoFromDB(tm, ei.hsExamID, dbExam);
		if(3202 == rc) {
			return false;
		}
		
		if(rc == 0) {
			return dbExam.isDone();
		}
			
		throw new TaskFailException(rc, "[SendUtil.isAlreadyProcessedExam] can not create examInfo : " + ei.hsApprID);
	}
 	
	/**
	 * Broad2를 사용하는 발송유형인지 판별한다.
	 * @param uwSendType
	 * @return
	 */
	public static boolean isSendFornavy(short uwSendType) {
		// Both conditions must hold: send type 3 or 4, and the jhoms.approval.broad2 property
		// true, which defaults to false when absent.
		if((uwSendType != 3) && (uwSendType != 4)) {
			return false;
		}
		
		if(!new PropUtils().getBooleanProperty("jhoms.approval.broad2", false)) {
			return false;
		}
		
		return true;
	}

	public static ContentInfoList getContentInfoList(TManagerIF tm, HS_ID hsApprID) {
		if(logger.isDebugEnabled()) {
			logger.debug("[SendUtil.getContentInfoList] START, hsApprID = " + hsApprID);
		}
		
		ContentInfoList cil = new ContentInfoList();
		StringHolder szhHoxPath = new StringHolder();
		// tm.openFile writes the HOX path into szhHoxPath; if it fails, the path from
		// ApprUtil.getHoxPathSafely is used instead.
		int rc = tm.openFile(5, 2, 46, 0, hsApprID, szhHoxPath);
		
		if(GWConstants.isFail(rc)) {
			// HOX 경로를 다시 구하여 설정한다.
			szhHoxPath.setValue(ApprUtil.getHoxPathSafely(tm, hsApprID));
			
			// Without a usable path, the list is returned empty after reporting code 3000, and no
			// parse is attempted.
			if(szhHoxPath.getLength() == 0) {
				EL.DisplayErrorCode(3000, "tm.openFile is failed", "[SendUtil.getContentInfoList]");
				return cil;
			}
		}

		// The parser is built around cil and fills it while parsing the file at that path; the
		// same object is then returned.
		HOXParser hoxParser = HOXParserFactory.getFactory().newParser(cil);
		hoxParser.parse(szhHoxPath.getValue());

		if(logger.isDebugEnabled()) {
			logger.debug("[SendUtil.getContentInfoList] END.");
		}
		
		return cil;
	}

    /**
     * 폐쇄망인지 여부를 확인한다.
     * @return
     */
    public static boolean isClosedSite() {
		// An absent VirtualDeptID entry reads as 0, so the site counts as closed only when the
		// Sanction section sets a non-zero value.
		return getVirtualDeptID() != 0;
    }

    /**
     * 현재부서의 가상시행경로 부서를 구한다.
     * @return
     */
    public static int getVirtualDeptID() {
    	return InitProperty.getProfileInt("Sanction", "VirtualDeptID", 0);
    }

    /**
     * 현재부서의 전달된 시행 경로 부서를 구한다.
     * @return
     */   
    public static int getRelayVirtualDeptID() {
    	// Reads the RelayVirtualDeptID entry of the same Sanction section, giving 0 when it is
    	// absent.
    	return InitProperty.getProfileInt("Sanction", "RelayVirtualDeptID", 0);
    }
    
    /**
     * 부서 코드에 맵핑정보가 존재하면 맵핑된 기호를 그렇지 않은경우 원래 값을 리턴한다.
     * @param code - 대상코드
     * @param compareCodeIdx - 비교대상이 되는 위치
     * @param retrunCodeIdx - 맵핑되어 리턴할 위치
     * @return
     */
    public static String getAliasCode(String code, int compareCodeIdx, int retrunCodeIdx) {
    	if(logger.isDebugEnabled()) {
    		logger.debug("[SendUtil] getAliasCode Start. code:" + code + ", compareCodeIdx:" + compareCodeIdx + ", retrunCodeIdx:" + retrunCodeIdx);
    	}
    	
    	String alias = code;
    	
    	// The aliases file sits under the jhoms.home property; if it is missing or not a regular
    	// file, code is returned unchanged.
    	String path = StringUtils.replaceByProperties("${jhoms.home}/conf/aliases");
         
		FileReader fr = null;
		BufferedReader br = null;
		try {
			File f = new File(path);
			if(f.isFile()) {
				fr = new FileReader(f);
				br = new BufferedReader(fr);
				// Each line is split on ':', and the first line whose trimmed column
				// compareCodeIdx equals code supplies its trimmed column retrunCodeIdx. For
				// example, line "A01 : X9" with indices 0 and 1 maps "A01" to "X9"; the comparison
				// is exact and case-sensitive.
				for(String line = br.readLine(); null != line; line = br.readLine()) {
					String[] names = StringUtils.split(line, ":");
					String name1 = names[compareCodeIdx].trim();
					if(code.equals(name1)) {
						alias = names[retrunCodeIdx].trim();
						break;
					}
				}
			}
		} catch(Exception e) {
			// Any exception, including a line with too few columns, ends the scan and is logged as
			// a missing file; the original code is then returned.
			logger.warn("[SendUtil.getAliasCode] ${jhoms.home}/conf/aliases file not found.");
		} finally {
			// Both readers are closed on every path, and errors from closing are ignored.
			if(null != br) {
				try {br.close();} catch(Exception e) {}
			}
			if(null != fr) {
				try {fr.close();} catch(Exception e) {}
			}
		}
	
    	if(logger.isDebugEnabled()) {
    		logger.debug("[SendUtil] getAliasCode End.");
    	}
    	
    	return alias;
    }
}
