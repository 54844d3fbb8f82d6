/*
 * Records the recipients of a send bound for another server and queues the transfer as meta info
 * on the transaction manager. sendTo rejects an empty recipient list with 3202, then writes each
 * recipient's ledger and distribution rows, returning at the first failure. After that it fills a
 * SendCtrlMetaInfo for the approval ID with the source server, target server, recipient data and
 * reply assignments, and registers it with tm.
 */
package com.hs.gw.send.ctrl;

import com.hs.frmwk.hrmi.ConnectionSourceRepository;
import com.hs.gw.appr.info.ApprovalInfo;
import com.hs.gw.common.HS_ID;
import com.hs.gw.common.dao.DMLMaker;
import com.hs.gw.common.log.EL;
import com.hs.gw.send.bizproc.SendUtil;
import com.hs.gw.send.info.RecProcInfo;
import com.hs.gw.send.info.RecipientList;
import com.hs.gw.send.info.SendCtrlMetaInfo;
import com.hs.gw.send.info.SenderInfo;
import com.hs.gw.service.notify.ctrl.Notify;
import com.hs.gw.service.tmanager.TManagerIF;

import org.apache.log4j.Logger;

public class OtherServerSend implements SendIF{

	static Logger logger = Logger.getLogger(OtherServerSend.class);
	
	public OtherServerSend() {
		super();
	}

	public int sendTo(SenderInfo senderInfo, ApprovalInfo ai, RecipientList recipientList, TManagerIF tm, Notify  notify) {
		return 0;
	}
	
	public int sendTo(SenderInfo senderInfo, RecipientList recipientList, TManagerIF tm, Notify  notify) {
	
		if ( logger.isDebugEnabled() ) {
			StringBuffer sb = new StringBuffer();
			sb.append("[OtherServerSend.sendTo] START. ");
			sb.append("svID:").append(recipientList.getSvrID());
			
			logger.debug(sb.toString());
		}
		
		int rc = 0;
		HS_ID hsSendDeptID = new HS_ID();
		
		//접수정보 처리 
		int receiptCount = recipientList.getCount();
		if( 0 < receiptCount ){
			RecProcInfo recInfo = (RecProcInfo)recipientList.getaRecipient().get(0);
			
			//발신 부서코드, 없으면 부서인 발신자 ID 사용
			hsSendDeptID = recInfo.sendInfo.hsSendDeptID;
			if( recInfo.sendInfo.hsSendDeptID.isNullID() && recInfo.sendInfo.hsSenderID.isDeptID() ){ 
				hsSendDeptID = recInfo.sendInfo.hsSenderID; 
			}
			
			//송신인별 처리 
			for(int i = 0; i< receiptCount; i++){
				RecProcInfo recInfo2 = (RecProcInfo)recipientList.getaRecipient().get(i);
				
				//대장계 처리 
				rc = DMLMaker.BizObjSetSql(recInfo2.sendInfo, tm);
				if( 0 != rc ){
					EL.DisplayErrorCode(rc, "can not make sendInfo insert query.", "[OtherServerSend.sendTo]");
					return rc;
				}
				
				//배부계 처리 
				if( existBroadNo(recInfo2)  ){ 
					rc = SendUtil.manageSendFldr(1, 8020, recInfo2.sendInfo.hsSendID, recInfo2.sendInfo.hsBroadDeptID, recInfo2.sendInfo.tSendDate, tm);
					if( 0 != rc ){
						EL.DisplayErrorCode(rc, "can not insert 배부대장(LEDGERBROAD).", "[OtherServerSend.sendTo]");
						return rc;
					}
				}//배부계 처리 끝 
			}//송신인 처리 끝
			
			//서버메타정보 삽입하기 
			SendCtrlMetaInfo sendCtrlMetaInfo = SendCtrlMetaInfo.getInstance(senderInfo.hsApprID);
			sendCtrlMetaInfo.setServerID(senderInfo, hsSendDeptID, tm);
			sendCtrlMetaInfo.setTargetServerID(recipientList.getSvrID());
			sendCtrlMetaInfo.setSendInfo(recipientList);
			sendCtrlMetaInfo.setReplyAssignInfoList(recipientList.getReplyAssignInfoList());
			// The result of registering the meta info becomes the return code of the whole send.
			rc = tm.addTMgrMetaInfo(3, ConnectionSourceRepository.getLocalServerId(), sendCtrlMetaInfo);
		   
			if ( logger.isDebugEnabled() ) {
				logger.debug("[OtherServerSend.sendTo] End. rc:"+rc);
			}
			
			return rc;
		}//수신처 처리 끝
		else {
			EL.DisplayErrorCode(3202, "recipientList has no elements.", "[OtherServerSend.sendTo]");
			
			return 3202;
		}
	}

	
	/**
	 * True when the recipient carries a non-empty distribution number, which decides whether a
	 * distribution entry is filed for it.
	 */
	private boolean existBroadNo(RecProcInfo recInfo) {
		return recInfo.sendInfo.szBroadNo.length() > 0;
	}
	
}
