package com.hs.gw.send.info;

import com.hs.gw.appr.info.ApprInfo;
import com.hs.gw.appr.info.ApprovalInfo;
import com.hs.gw.appr.info.ExamInfo;
import com.hs.gw.common.HDDate;
import com.hs.gw.common.HS_ID;

import java.io.Serializable;

/**
 * 발송자 정보
 * 
 */
public class SenderInfo implements Serializable {
	static final long serialVersionUID = 6005002000L;
	
	/**
	 * isBroadFamily() also accepts 11, which this list does not show.
	 */
	public short uwSendType;				// 1. 단순 발송, 2. 부서간 발송, 3.단순 회람, 4.부서간회람, 7. 재수신하기 (내부송신용)
	public HS_ID hsApprID = new HS_ID();	// 기안자문서ID, 최초 결재 정보 
	public HS_ID hsContentID;				// Content 정보
	public HS_ID hsSendID = new HS_ID();	// 이문서의 ID
	public HS_ID hsParSendID;			    // 날아온 문서 이전에 날린문서 ID 
	public HS_ID hsSenderID;				// 발송자ID(개인)
	public String szSenderName;					// 발송자명(개인)
	public HS_ID hsSendDeptID;				// 발송자부서ID
	public String szSendDeptName;				// 발송자부서명
	public HDDate tReceiptBaseDate;			// 접수 기준 일자
	public String szReceiptNumber;				// 접수 번호
	public String szBroadComment;				// 회람 코멘트
	public String szXDocID;                   	// XDocIF ID
	public String szXFromCode;
	public HS_ID hsReplyID;
	public HS_ID hsSaveDeptID;
					
	public SenderInfo()	{
		hsSaveDeptID = new HS_ID();
		
		hsContentID		= new HS_ID();			//Content 정보
		hsParSendID	 	= new HS_ID();			// 날아온 문서 이전에 날린문서 ID
		hsSenderID      = new HS_ID();
		hsSendDeptID    = new HS_ID();
		tReceiptBaseDate= new HDDate();	// 접수 기준 일자
		
		szSenderName            = "";
		szSendDeptName          = "";
		szReceiptNumber         = "";
		szBroadComment          = "";
		szXDocID                = "";
		szXFromCode             = "";
	}
	
	/**
	 * 기안자 정보 설정, 시행문 발송시 시행자 정보 설정
	 * 
	 * @param apprInfo
	 * @return 성공(0), 지원하지 않는 결재정보(3000)
	 */
	public int set(ApprInfo apprInfo) {
		// For approval documents the drafter and draft department become the sender.
		if(apprInfo instanceof ApprovalInfo) {
			hsApprID		= ((ApprovalInfo)apprInfo).hsApprID;
			hsSenderID      = ((ApprovalInfo)apprInfo).hsDrafterID;
			szSenderName    = ((ApprovalInfo)apprInfo).szDrafterName;
			hsSendDeptID    = ((ApprovalInfo)apprInfo).hsDraftDeptID;
			szSendDeptName  = ((ApprovalInfo)apprInfo).szDraftDeptName;
		} else if(apprInfo instanceof ExamInfo) {
			hsApprID		= ((ExamInfo)apprInfo).hsApprID;
			// For exam documents the first participant of the last flow step becomes the sender.
			// An empty flow gives index -1. szSendDeptName takes szSignerName, the name matching
			// hsSignerID.
			hsSenderID      = apprInfo.getParticipantInfo(apprInfo.getApprFlowInfoSize() - 1, 0).hsSignerID2;	
			szSenderName    = apprInfo.getParticipantInfo(apprInfo.getApprFlowInfoSize() - 1, 0).szSignerName2;		
			hsSendDeptID    = apprInfo.getParticipantInfo(apprInfo.getApprFlowInfoSize() - 1, 0).hsSignerID;
			szSendDeptName  = apprInfo.getParticipantInfo(apprInfo.getApprFlowInfoSize() - 1, 0).szSignerName;
		} else
		    return 3000;
		
		return 0;
	}
	
	/**
	 * 재수신 문서 인지 구분
	 */
	public boolean isResend() {
		return uwSendType == 7;
	}

	/**
	 * 전달 문서 인지 구분 
	 */
	public boolean isSend() {
		return uwSendType == 1 || 
				uwSendType == 2;

	}
	
	/**
	 * 회람 문서 (발송 문서 제외)
	 */
	public boolean isBroadFamily() {
		return uwSendType == 3 || 
				uwSendType == 4 || 
				uwSendType == 11; 
	}
   
}
