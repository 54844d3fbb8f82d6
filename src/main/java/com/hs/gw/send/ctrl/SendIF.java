package com.hs.gw.send.ctrl;

import com.hs.gw.appr.info.ApprovalInfo;
import com.hs.gw.send.info.RecipientList;
import com.hs.gw.send.info.SenderInfo;
import com.hs.gw.service.notify.ctrl.Notify;
import com.hs.gw.service.tmanager.TManagerIF;

/**
 * 발송처리를 수행하는 인터페이스 클래스.
 * 
 */
public interface SendIF {

	
	/**
	 * Sends to the recipient list without approval info; implementations return a code.
	 */
	public int sendTo(SenderInfo senderInfo, RecipientList recipientList, TManagerIF tm, Notify notify);

	/**
	 * 결재 정보와 함께 수신처로 발송한다.
	 * 
	 * @param senderInfo
	 * @param approvalInfo
	 * @param recipientList
	 * @param tm
	 * @param notify
	 */
	public int sendTo(SenderInfo senderInfo, ApprovalInfo approvalInfo, RecipientList recipientList, TManagerIF tm, Notify notify);

}
