/*
 * Records each recipient of an LDAP-routed send and then packs the document for delivery. sendTo
 * walks the recipient list in order and writes each recipient's ledger row through DMLMaker. It
 * also files a distribution entry when the recipient has a distribution number, and a
 * resend-request entry when the recipient's origin code matches a pending resend request. The loop
 * stops at the first non-zero result. Only when every recipient succeeded does it load the
 * approval record through setApprovalInfo, which supplies the title and may rewrite the sender
 * fields, and then hand everything to a Pack obtained from PackFactory.
 */
package com.hs.gw.send.ctrl;

import com.hs.frmwk.hnet.StringHolder;
import com.hs.gw.appr.info.ApprovalInfo;
import com.hs.gw.common.HS_ID;
import com.hs.gw.common.InitProperty;
import com.hs.gw.common.dao.DAOFactory;
import com.hs.gw.common.dao.DMLMaker;
import com.hs.gw.common.log.EL;
import com.hs.gw.send.bizproc.SendUtil;
import com.hs.gw.send.info.RecProcInfo;
import com.hs.gw.send.info.RecipientList;
import com.hs.gw.send.info.SendInfo;
import com.hs.gw.send.info.SenderInfo;
import com.hs.gw.service.notify.ctrl.Notify;
import com.hs.gw.service.tmanager.TManagerIF;
import com.hs.gw.xqueue.Pack;
import com.hs.gw.xqueue.PackFactory;
import com.hs.gw.xqueue.PackInfoMaker;
import com.hs.gw.xqueue.info.PackInfo;

import java.util.HashMap;

import org.apache.log4j.Logger;

public class LDAPSend implements SendIF {
	
	static Logger logger = Logger.getLogger(LDAPSend.class);
	
	public LDAPSend() {
		super();
	}

	public int sendTo(SenderInfo senderInfo, ApprovalInfo ai, RecipientList recipientList, TManagerIF tm, Notify  notify) {
		return 0;
	}
	
	public int sendTo(SenderInfo senderInfo, RecipientList recipientList, TManagerIF tm, Notify  notify) {
		if(logger.isDebugEnabled())
			logger.debug("[LDAPSend.sendTo] START. ApprID:"+senderInfo.hsApprID+", recipientCount:"+recipientList.getCount());
		
		int rc = 0;
		RecProcInfo recInfo = null;
		SendInfo receipientSendInfo = new SendInfo();
		// Maps each origin code, matched against szXFromCode, to the HS_ID of its resend request;
		// it stays empty unless the sender is a resend, so for first sends the check in the loop
		// never matches.
		HashMap resendReqSendIDs = new HashMap();		//재배부 요청계
	
		//재배부 요청계의 해당부서를 미리 구해두고
		if( senderInfo.isResend() )
			resendReqSendIDs = DAOFactory.getDAOFactory().getSendFindDAO().getResendRequestedSendIDList(tm, senderInfo.hsApprID);

		for(int i = 0; i < recipientList.getCount(); i++)	{
			recInfo = (RecProcInfo)recipientList.getaRecipient().get(i);
			receipientSendInfo = recInfo.sendInfo;
			
			//대장계 처리 
			rc = DMLMaker.BizObjSetSql(receipientSendInfo, tm);
			if( 0 != rc )
				break;
				
			//배부계 처리
			if(0 < receipientSendInfo.szBroadNo.length()){
				rc = SendUtil.manageSendFldr(1, 8020,receipientSendInfo.hsSendID, receipientSendInfo.hsBroadDeptID , receipientSendInfo.tSendDate, tm);
				if( rc != 0 )
					break;
			}
			
			//재배부 요청계 처리
			if( resendReqSendIDs.containsKey(receipientSendInfo.szXFromCode) ){ 
				// The request's own send ID taken from the map, not the recipient's send ID, is
				// filed under the recipient's sending department.
				HS_ID hsSendID = (HS_ID)resendReqSendIDs.get(receipientSendInfo.szXFromCode);
				rc = SendUtil.manageSendFldr(3, 5010, hsSendID, receipientSendInfo.hsSendDeptID, receipientSendInfo.tSendDate, tm);
				if( rc != 0 )
					break;
			}
		}
		
		// recInfo still holds the recipient the loop stopped on, so the logged IDs identify the
		// failing row, and nothing is packed after a failure.
		if( 0 != rc){
			StringBuffer errMsg = new StringBuffer();
			errMsg.append("can not make send table insert query. ");
			errMsg.append("recipient is '").append(recInfo.sendInfo.hsRecID).append("', ");
			errMsg.append("BroadNo is '").append(recInfo.sendInfo.szBroadNo).append("'");
			EL.DisplayErrorCode(rc, errMsg.toString(), "[LDAPSend.sendTo]");
			return rc;
		}
	
		//패킹
		StringHolder shTitle = new StringHolder();
		// Must run before the pack info is built: it fills the title holder and, when the profile
		// flag is on, rewrites the sender fields that createPackInfoForLDAPSend then reads.
		rc = setApprovalInfo(senderInfo, shTitle, tm);
		if( 0 == rc ){
			PackInfo packInfo = PackInfoMaker.createPackInfoForLDAPSend(tm, senderInfo, shTitle.getValue().toString(), recipientList );
			Pack pk = PackFactory.getInstance((byte) 51, (byte) 50);
			rc = pk.makePackedXMLs(tm, packInfo);
			if( 0 != rc ){
				EL.DisplayErrorCode(rc, "can not make pecked xml file. "	+
									"apprid is '"+recInfo.sendInfo.hsApprID+"', "	+
									"recipient is '"+recInfo.sendInfo.hsRecID+"'"	, "[LDAPSend.sendTo]"	);
			}
		}
		
		if( logger.isDebugEnabled() ) {
			logger.debug("[LDAPSend.sendTo] END. rc:"+rc);
		}
		return rc;
	}

	/**
	 * Loads the approval record for the sender's approval ID with attributes 0, 4, 14, 15, 16 and
	 * 17 set on it, and returns the DAO's non-zero code unchanged on failure. Otherwise it puts
	 * szTitle into shTitle. When the Sanction/UseDraftDeptName profile flag is true (default
	 * false), it replaces the sender's name, department name, sender ID and department ID on the
	 * caller's SenderInfo with the drafter's values.
	 */
	private static int setApprovalInfo(SenderInfo senderInfo, StringHolder shTitle,TManagerIF tm) {
		int rc = 0;
		ApprovalInfo apprInfo = new ApprovalInfo();
		apprInfo.setAttr(0);
		apprInfo.setAttr(4);
		apprInfo.setAttr(15);
		apprInfo.setAttr(17);
		apprInfo.setAttr(14);
		apprInfo.setAttr(16);
		
		rc = DAOFactory.getDAOFactory().getApprFindDAO().getApprovalInfoByApprID(tm, senderInfo.hsApprID, apprInfo);
		if( 0 != rc ){
			EL.DisplayErrorCode(rc, "can not search approval info of '"+senderInfo.hsApprID +"'", "[LDAPSend] setApprovalInfo");
			return rc;
		}
		shTitle.setValue(apprInfo.szTitle);
		
		//UseDraftDeptName Flag에 대해서
		boolean UseDraftDeptName = InitProperty.getProfileBool("Sanction", "UseDraftDeptName", false);
		if(logger.isDebugEnabled()) {
			logger.debug("[LDAPSend] setApprovalInfo @ UseDraftDeptName:" + UseDraftDeptName );
		}
		if(UseDraftDeptName){
			senderInfo.szSenderName		= apprInfo.szDrafterName;
			senderInfo.szSendDeptName	= apprInfo.szDraftDeptName;
			senderInfo.hsSenderID		= apprInfo.hsDrafterID;
			senderInfo.hsSendDeptID		= apprInfo.hsDraftDeptID;
		}
		
		return rc;
	}

	
}
