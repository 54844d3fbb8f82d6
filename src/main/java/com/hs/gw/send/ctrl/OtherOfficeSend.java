/*
 * Records each recipient of a send to another office and packs the approval document for it.
 * sendTo writes each recipient's ledger row and, for recipients with a distribution number, a
 * distribution entry, stopping and returning at the first non-zero result. It then uses the
 * caller's ApprovalInfo, or loads one through getApprovalInfo when that is null, and builds the
 * packed XML from it.
 */
package com.hs.gw.send.ctrl;

import com.hs.gw.appr.info.ApprovalInfo;
import com.hs.gw.common.dao.DAOFactory;
import com.hs.gw.common.dao.DMLMaker;
import com.hs.gw.common.log.EL;
import com.hs.gw.send.bizproc.SendUtil;
import com.hs.gw.send.info.RecProcInfo;
import com.hs.gw.send.info.RecipientList;
import com.hs.gw.send.info.SenderInfo;
import com.hs.gw.service.notify.ctrl.Notify;
import com.hs.gw.service.tmanager.TManagerIF;
import com.hs.gw.xqueue.Pack;
import com.hs.gw.xqueue.PackFactory;
import com.hs.gw.xqueue.PackInfoMaker;
import com.hs.gw.xqueue.info.PackInfo;

import org.apache.log4j.Logger;

public class OtherOfficeSend implements SendIF {

	static Logger logger = Logger.getLogger(OtherOfficeSend.class);
	
	public OtherOfficeSend() {
		super();
	}
	

	public int sendTo(SenderInfo senderInfo, RecipientList recipientList, TManagerIF tm, Notify  notify) {
		return 0;
	}
	
	public int sendTo(SenderInfo senderInfo, ApprovalInfo ai, RecipientList recipientList, TManagerIF tm, Notify  notify) {
		int rc = 0;
		
		if ( logger.isDebugEnabled() ) {
			StringBuffer sb = new StringBuffer();
			sb.append("[OtherOfficeSend.sendTo] START. ");
			sb.append("hsApprID:").append(senderInfo.hsApprID);
			sb.append(", recipientCount:").append(recipientList.getCount());
			
			logger.debug(sb.toString());
		}

		for(int i = 0;i < recipientList.getCount();i++)	{
			RecProcInfo recInfo = (RecProcInfo)recipientList.getaRecipient().get(i);
			
			if ( logger.isDebugEnabled() ) {
				logger.debug("[OtherOfficeSend.sendTo] RecProcInfo(" + i + ") > szURI:" + recInfo.recipient.szURI);
			}
			
			// 기안대장
			// 1. GW대장저장
			rc = DMLMaker.BizObjSetSql(recInfo.sendInfo, tm);
			
			// 2. 배부계 처리
			if(0 == rc && recInfo.sendInfo.szBroadNo.length() > 0) {
				rc = SendUtil.manageSendFldr(1, 8020, recInfo.sendInfo.hsSendID, recInfo.sendInfo.hsBroadDeptID, recInfo.sendInfo.tSendDate, tm);
			}
			
			// A non-zero rc from either the ledger write or the distribution step ends the loop,
			// and the method returns it before any approval lookup or packing.
			if(0 != rc){
				break;
			}
		}
		
		if ( 0 != rc ){
			EL.DisplayErrorCode(rc, "DMLMaker.BizObjSetSql is faild. rc:"+rc, "[OtherOfficeSend.sendTo]");
			return rc;
		}
		
	
		// A caller-supplied ApprovalInfo is used as is; only a null one triggers a fresh lookup,
		// and that lookup's failure code is returned without packing.
		if(null == ai) {
			ai = new ApprovalInfo();
			rc = getApprovalInfo(senderInfo, tm, ai);
			
			if(0 != rc) {
				EL.DisplayErrorCode(rc, "getApprovalInfo is faild. rc:"+rc, "[OtherOfficeSend.sendTo]");
				
				return rc;
			}
		}
		
		
		//패킹
		PackInfo pi = PackInfoMaker.createPackInfoForOfficeSend(tm, senderInfo, ai, recipientList);
		
		Pack pk = PackFactory.getInstance((byte) 49, (byte) 53);
		rc = pk.makePackedXMLs(tm, pi);
		
		if( 0 != rc ){
			EL.DisplayErrorCode(rc, "OfficePack.makePackedXML is faild. rc:"+rc, "[OtherOfficeSend.sendTo]");
			return rc;
		}
		
		if ( logger.isDebugEnabled() ) {
			logger.debug("[OtherOfficeSend.SendTo] END. rc:"+rc);
		}
		
		return rc;
	}
	
	/**
	 * Sets the listed attributes on ai, then fills it by the sender's approval ID and returns the
	 * DAO's result code, which the caller treats as success only when it is 0.
	 */
	private static int getApprovalInfo(SenderInfo senderInfo, TManagerIF tm, ApprovalInfo ai) {
		ai.setAttr(0);											// 전자결재 문서 ID(key)
		ai.setAttr(4);											// 제목
		ai.setAttr(12);											// 결재문서 본문내용
		ai.setAttr(43);											// 첨부파일 정보
		ai.setAttr(42);											// 참조문서 정보
		ai.setAttr(15);											// 기안자 부서ID
		ai.setAttr(17);											// 기안자 부서명
		
		return DAOFactory.getDAOFactory().getApprFindDAO().getApprovalInfoByApprID(tm, senderInfo.hsApprID, ai);
	
	}
}
