/*
 * Prepares a document that is waiting for distribution. createSendInfo loads the draft and ready
 * send records, then clears the receiving department's wait folder entry. If the document was
 * reassigned, it also clears the assignee's receiving folder. It then updates the distributing
 * department's record and appends send info for the recipient list. Each step returns its nonzero
 * code at once, so a step runs only after every earlier one returned 0, and the inherited tCurTime
 * stamps the folder changes and the distribution date.
 */
package com.hs.gw.send.bizproc;

import com.hs.gw.appr.bizproc.SetField;
import com.hs.gw.common.HS_ID;
import com.hs.gw.common.dao.DAOFactory;
import com.hs.gw.common.dao.DMLMaker;
import com.hs.gw.common.log.EL;
import com.hs.gw.send.consts.SendCid;
import com.hs.gw.send.consts.SendConst;
import com.hs.gw.send.ctrl.SendCtrlUtil;
import com.hs.gw.send.dao.SendFindDAOIF;
import com.hs.gw.send.info.SendInfo;
import com.hs.gw.send.info.SenderInfo;
import com.hs.gw.service.tmanager.TManagerIF;

import java.util.List;

import org.apache.log4j.Logger;

public class SendReadyDoc extends SendProc {

	static Logger logger = Logger.getLogger(SendReadyDoc.class);	

	public SendReadyDoc () {
		super();
	}
	
	/**
	 * Returns 0 on success or the first nonzero code from a step. draftSenderInfo and
	 * readySendInfo start empty and are filled by getDraftInfo, so it must succeed before any
	 * later step reads them.
	 */
	public int createSendInfo(List recipientList, SenderInfo broaderInfo, TManagerIF tm) { 
		if(logger.isDebugEnabled()) 
		logger.debug("[SendReadyDoc] createSendInfo Start " +
				"hsSendID:"+broaderInfo.hsSendID+", hsSenderID:"+broaderInfo.hsSenderID+
      ", szSenderName:"+broaderInfo.szSenderName);
		int rc = 0;
		SenderInfo draftSenderInfo = new SenderInfo();
		SendInfo   readySendInfo   = new SendInfo();
    
		if((rc = SendUtil.getDraftInfo(draftSenderInfo, broaderInfo, readySendInfo, tm)) != 0) {
			EL.DisplayErrorCode(rc, "get draft sendinfo failed", "[SendReadyDoc] createSendInfo");			
			return rc;
		}
		
		getNewSendIDList((short)0);
		
    // The wait folder entry is keyed by this department ID, so it must be resolved before the
    // deletion below.
    HS_ID receiveDeptID = getReceiveDeptID(tm, readySendInfo);
		// delete receive wait folder (operation 3 = delete, folder 5010 = wait)
		if((rc = SendUtil.manageSendFldr(3,
                                     5010,
                                     broaderInfo.hsSendID,
                                     receiveDeptID,
                                     tCurTime,
                                     tm)) != 0) {
			EL.DisplayErrorCode(rc, "can not delete recevie wait folder", "[SendReadyDoc] createSendInfo");
			return rc;
		}
    
		// document is being reassigned
		if(readySendInfo.cAssignedFlag == 49) {
			// delete receiving folder (operation 3 = delete, folder 5020 = receiving)
			rc = SendUtil.manageSendFldr(3,
                                   5020,
                                   broaderInfo.hsSendID,
                                   readySendInfo.hsAssignUserID,
                                   tCurTime,
                                   tm);
			if(rc != 0) {
				EL.DisplayErrorCode(rc, "can not delete receving folder", "[SendReadyDoc] createSendInfo");
				return rc;
			}
		}
		
		// Runs only after the folder deletions succeeded, so a failure here leaves those folders
		// already deleted.
		if( (rc = updateBroadDept(tm, broaderInfo, readySendInfo)) != 0) {
			EL.DisplayErrorCode(rc, "can not update send info at broad dept", "[SendReadyDoc] createSendInfo");
			return rc;
		}
    
		if ((rc = AppendSendInfoSQL(recipientList, draftSenderInfo, broaderInfo, tm)) != 0) {
			EL.DisplayErrorCode(rc, "can not make send info to sql string", "[SendReadyDoc] createSendInfo");
			return rc;			
		}
		
		if(logger.isDebugEnabled()) 
		logger.debug("[SendReadyDoc] createSendInfo End rc = " + rc);
		return rc;
	}
	
	/**
	 * A document in the ready state (RECDOCSTATUS_READY, 0x02) carries its receiving department in
	 * hsRecID. In any other state, the department is looked up from the parent send ID through the
	 * send find DAO.
	 */
	private HS_ID getReceiveDeptID(TManagerIF tm, SendInfo readySendInfo) {
		if(readySendInfo.ulRecDocStatus == SendConst.RECDOCSTATUS_READY) {
			return readySendInfo.hsRecID;
		}
		
		SendFindDAOIF findDAO = DAOFactory.getDAOFactory().getSendFindDAO();
		return findDAO.getOriginReceiveDeptID(tm, readySendInfo.hsParSendID);
	}
	
	/**
	 * Builds a modify-type SendInfo that holds only the send ID plus distribution date, send type
	 * and undertaker ID and name. It writes this through DMLMaker and returns 0 or the failing
	 * code.
	 */
	private int updateBroadDept(TManagerIF tm, SenderInfo senderInfo, SendInfo readyDocInfo) {
		if(logger.isDebugEnabled()) 
		logger.debug("[SendReadyDoc] updateBroadDept Start " + 
				"hsSendID:"+senderInfo.hsSendID+", hsSenderID:" +senderInfo.hsSenderID+ 
				", szSenderName:"+senderInfo.szSenderName);

		int rc = 0;
		SendInfo broadDeptInfo = new SendInfo();
		broadDeptInfo.hsSendID = senderInfo.hsSendID;
		// operation type 2 = modify
		broadDeptInfo.setOPType(2);
		SetField.setAttr(broadDeptInfo, SendCid.CIDSE_BROADDATE, tCurTime);
		SetField.setAttr(broadDeptInfo, SendCid.CIDSE_SENDTYPE, senderInfo.uwSendType);
		SetField.setAttr(broadDeptInfo, SendCid.CIDSE_UNDERTAKERID, senderInfo.hsSenderID);
		SetField.setAttr(broadDeptInfo, SendCid.CIDSE_UNDERTAKERNAME, senderInfo.szSenderName);
		// The send and distribution department IDs are copied only after the local write returns
		// 0, and only then is the record forwarded to the source server. A failed write skips the
		// forwarding and its code is returned.
		if( (rc = DMLMaker.BizObjSetSql(broadDeptInfo, tm)) == 0) {
			broadDeptInfo.hsSendDeptID = readyDocInfo.hsSendDeptID;
			broadDeptInfo.hsBroadDeptID = readyDocInfo.hsBroadDeptID;
			rc = SendCtrlUtil.sendInfoToSourceServer(broadDeptInfo, tm);
		}
		if(logger.isDebugEnabled()) 
		logger.debug("[SendReadyDoc] updateBroadDept End rc = " + rc);
		return rc;
	}
	
}
