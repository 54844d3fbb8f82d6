package com.hs.gw.send.ctrl;

import com.hs.gw.GWConstants;
import com.hs.gw.appr.info.ApprovalInfo;
import com.hs.gw.common.HDDate;
import com.hs.gw.common.HS_ID;
import com.hs.gw.common.dao.DAOFactory;
import com.hs.gw.common.log.EL;
import com.hs.gw.send.bizproc.SendUtil;
import com.hs.gw.send.info.RecProcInfo;
import com.hs.gw.send.info.RecipientList;
import com.hs.gw.send.info.SenderInfo;
import com.hs.gw.service.notify.ctrl.Notify;
import com.hs.gw.service.tmanager.TManagerIF;

import java.util.ArrayList;

import org.apache.log4j.Logger;

public class DeptSend implements SendIF {

	static Logger logger = Logger.getLogger(DeptSend.class);
	
	public DeptSend() {
		super();
	}

	/**
	 * This overload does no work and always reports success; department sending goes through the
	 * overload that takes an ApprovalInfo.
	 */
	public int sendTo(SenderInfo senderInfo, RecipientList recList, TManagerIF tm, Notify  notify) {
		return 0;
	}
	
	
	/**
	 * Records each recipient's receipt, files distribution entries, adds the virtual department
	 * once, then queues the notification. Returns 0 on success, the failing code otherwise, or
	 * 3000 if an exception is thrown.
	 */
	public int sendTo(SenderInfo senderInfo, ApprovalInfo ai, RecipientList recList, TManagerIF tm, Notify  notify) {

		int 	rc				= 0;
		HDDate 	tCurTime 		= new HDDate();
		ArrayList aOldSendInfo 	= new ArrayList();						// 수신자에 대한 정보 임시 저장
		
		// 알림을 위해서는 기본 SendInfo 형의 데이타를 설정해야 한다.
		ArrayList 		notifySendList		= new ArrayList();
		
		if ( logger.isDebugEnabled() ) {
			logger.debug("[DeptSend.sendTo(5)] START");
		}
		try {
			// 부서접수처리
			
			DAOFactory.getDAOFactory().getSendFindDAO().getSendInfoByApprID(aOldSendInfo, senderInfo.hsApprID, tm);			// 각 수신자의 정보를 가져온다.
			
			int virtualDeptID	= SendUtil.getVirtualDeptID();
			
			if ( logger.isDebugEnabled() ) {
				logger.debug("[DeptSend.sendTo(5)] VirtualDeptID = " + virtualDeptID);
			}
			
			
			boolean bInsertedVirtualDept = false;
			int iEnd = recList.getCount();
			for (int i = 0; i < iEnd; i++) {
				RecProcInfo recInfo = (RecProcInfo)recList.getaRecipient().get(i);
				
				rc = SendCtrlUtil.appendSendInfo(recInfo.recipient.uwRecType, recInfo.sendInfo, aOldSendInfo, tm, tCurTime, senderInfo.uwSendType);						// 접수된 정보를 쌓는다.
				
				// Distribution filing runs only when the receipt was appended and the recipient
				// carries a distribution number.
				if (GWConstants.isSuccess(rc) && recInfo.sendInfo.szBroadNo.length() > 0) {						/* 배부계 */
					rc = SendUtil.manageSendFldr(1, 8020, recInfo.sendInfo.hsSendID, recInfo.sendInfo.hsBroadDeptID, recInfo.sendInfo.tSendDate, tm);	// 배부발신
				}
				
				if ( logger.isDebugEnabled() ) {
					StringBuffer sb = new StringBuffer();
					sb.append("[DeptSend.sendTo(5)] uwRecType = ");
					sb.append(recInfo.recipient.uwRecType);
					sb.append(", virtualDeptID = ");
					sb.append(virtualDeptID);
					
					logger.debug(sb.toString());
				}
				// The virtual department is filed at most once per call, on the first recipient of
				// type 3, only when the earlier steps succeeded and a virtual department ID is configured (non-zero).
				if (GWConstants.isSuccess(rc) && recInfo.recipient.uwRecType == 3 && virtualDeptID != 0 && !bInsertedVirtualDept) {
					HS_ID hsVirtualDeptID = new HS_ID(65537, virtualDeptID);
					
					if ( logger.isDebugEnabled() ) {
						logger.debug("[DeptSend.sendTo(5)] hsVirtualDeptID = " + hsVirtualDeptID.toString());
					}
					
					// 가상부서는 부서로 입력한다.
					rc = SendUtil.manageSendFldr(1, 8010, recInfo.sendInfo.hsApprID, hsVirtualDeptID, recInfo.sendInfo.tDocReceiveDate, tm, true);

					bInsertedVirtualDept = true;
				}
				
				// The loop stops at the first failure, so only the recipients processed before it
				// are handed to the notification.
				if ( GWConstants.isFail(rc) ) {
					break;
				}else{
					// 알림 억세스를 위한 작업
					notifySendList.add(recInfo.sendInfo);
				}
			}
			
			// The notification is still sent after a failed loop, carrying whatever partial list
			// was built.
			if ( senderInfo.isSend() || senderInfo.isResend() ) {
				if (null == ai) {
					notify.add(tm, 8, senderInfo.hsApprID, senderInfo.hsSenderID, notifySendList);				
				}else{
					notify.add(tm, 8, senderInfo.hsApprID, senderInfo.hsSenderID, ai, notifySendList);
				}
				
			}else{
				notify.add(tm, 14, senderInfo.hsApprID, senderInfo.hsSenderID, notifySendList);
			}
			
			// The source server is told only for distribution send types, and its result replaces
			// rc only when no earlier failure was recorded.
			if ( SendUtil.checkBroadType(senderInfo.uwSendType) ) {
				int srcRc = SendCtrlUtil.sendInfoToSourceServer(recList, tm);
				if ( GWConstants.isSuccess(rc) ) {
					rc = srcRc;
				}
			}
		}
		catch(Exception ex) {
			// Any exception is folded into the single code 3000.
			rc = 3000;
			EL.DisplayErrorCode(rc, "Exception occurred.", "[DeptSend.sendTo(5)]", ex);
		}finally{
			aOldSendInfo 	= null;
			notifySendList	= null;
		}
		
		if ( logger.isDebugEnabled() ) {
			StringBuffer sb = new StringBuffer();
			sb.append("[DeptSend.sendTo(5)] END, rc = ").append(rc);
			
			logger.debug(sb.toString());
		}
			
		return rc;
	}
}
