/*
 * Sends an approval document to its recipients. It resolves the recipient list, creates the send
 * records, stores reply assignments, and hands each resolved recipient group to a controller
 * chosen for that group. The sender's send type picks the SendProc, and every step runs in the
 * caller's TManagerIF. The first non-zero code stops the run and is returned. Broadcast-family
 * sends then deploy to a corporate folder, either directly or as a command queued for the
 * department's server.
 */
package com.hs.gw.send;

import com.hs.frmwk.hrmi.ConnectionSourceRepository;
import com.hs.gw.appr.bizproc.ApprUtil;
import com.hs.gw.appr.info.ApprovalInfo;
import com.hs.gw.common.dao.DAOFactory;
import com.hs.gw.common.log.EL;
import com.hs.gw.org.dao.OrgFindDAOIF;
import com.hs.gw.send.bizproc.SendProc;
import com.hs.gw.send.bizproc.SendProcFactory;
import com.hs.gw.send.ctrl.SendCtrlFactory;
import com.hs.gw.send.ctrl.SendIF;
import com.hs.gw.send.info.RecipientList;
import com.hs.gw.send.info.SenderInfo;
import com.hs.gw.service.fldr.bizproc.command.CorpFolderDeployCommand;
import com.hs.gw.service.notify.ctrl.Notify;
import com.hs.gw.service.tmanager.TManagerIF;

import java.util.ArrayList;
import java.util.List;

import org.apache.log4j.Logger;

public class Send {

    static  Logger logger = Logger.getLogger(Send.class);
    /**
     * 송신 함수...
     * @param senderInfo    - 송부 정보
     * @param aRecipient    - 수신처
     * @param tm            - 트랜젝션 매니저
     * @param notify        - 통지
     * @param apprInfo      - 결재 정보
     * @return 0 on success, otherwise an error code
     */
    public static int send(SenderInfo senderInfo, ArrayList aRecipient, TManagerIF tm, Notify notify, ApprovalInfo apprInfo ) {

        // aRecipient must not be null, since it is read here before the empty check.
        String paramString = "hsApprID:" + senderInfo.hsApprID + ", aRecipient size:" + aRecipient.size();

        int rc = 0;

        if ( logger.isDebugEnabled() ) {
            logger.debug("[Send.send] START. " + paramString);
        }

        // 1. 수신처가 없는 경우
        if ( aRecipient.size() == 0 ) {
            return 3415;
        }

        SendProc sendProc = SendProcFactory.getInstance( senderInfo.uwSendType,  apprInfo);

        // 2. 수신처 정보를 가져온다.
        List resolveList = sendProc.resolveRecipient( senderInfo.hsSendDeptID, aRecipient );
        // A null or empty list returns 3423.
        if (resolveList == null || resolveList.size() == 0 ) {
            return 3423;
        }
        int resolveListSize = resolveList.size();
        
        // 3. Approval, Receipt Transfer
        rc = sendProc.createSendInfo( resolveList, senderInfo, tm );
        if ( rc != 0 ) {
            EL.DisplayErrorCode(rc, "sendProc.createSendInfo() error. " + paramString, "[Send.send]");

            return rc;
        }

        // Insert Assignment Information in DB Table, if exist.
        if ( senderInfo.isSend() || senderInfo.isResend() )
        {
            // Runs only for first sends and resends.
            rc = sendProc.setReplyAssignProc( senderInfo, resolveList, apprInfo, tm);
            if ( rc != 0 ) {
                EL.DisplayErrorCode(rc, "sendProc.setReplyAssignProc() error. " + paramString, "[Send.send]");
                return rc;
            }
        }

        SendIF sendCtrl = null;

        // 4. 수신처 개수별로 수신처 등록.
        for (int i = 0; i < resolveListSize; i++) {
            RecipientList recipientList = (RecipientList) resolveList.get(i);

            sendCtrl = SendCtrlFactory.getInstance( recipientList );
            rc = sendCtrl.sendTo( senderInfo, recipientList, tm, notify );

            if (0 != rc ) {
                // The group type is added to the log text only.
                paramString += ", recipientList Type:" + recipientList.getType();
                break;
            }
            
            // The second overload also takes apprInfo. Both calls must succeed for a group before
            // the next group starts.
            rc = sendCtrl.sendTo( senderInfo, apprInfo, recipientList, tm, notify );

            if (0 != rc ) {
                paramString += ", recipientList Type:" + recipientList.getType();
                break;
            }
        }

        sendCtrl = null;
        RecipientList recipientList = null;
        resolveList = null;

        if (0 != rc ) {
            EL.DisplayErrorCode(rc, "sendCtrl.sendTo() error. " + paramString, "[Send.send]");
            return rc;
        }
         
        // Runs only after every group succeeded; its outcome does not change rc.
        if (senderInfo.isBroadFamily()) {
        	corpFolderDeploy(senderInfo, tm);
        }
        
        if ( logger.isDebugEnabled() ) {
            logger.debug("[Send.send] END. rc:" + rc);
        }
        
        return rc;
    }

	/**
	 * Skips deployment when ApprUtil's setting for this approval is off. Otherwise it runs the
	 * command at once if the sending department's server is this one, or queues it on tm for that
	 * server.
	 */
	private static void corpFolderDeploy(SenderInfo senderInfo, TManagerIF tm) {
		if(logger.isDebugEnabled()) 
			logger.debug("[Send.corpFolderDeploy] START.");
		
		if ( !ApprUtil.insertPrivateDocToDeptDoc(tm, senderInfo.hsApprID) )
        {
    		if (logger.isDebugEnabled())
            	logger.debug("[Send.corpFolderDeploy] END, jhoms.approval.insert_privatedoc_to_deptbox is false.");
    		
            return;
        }
		
		OrgFindDAOIF finder = DAOFactory.getDAOFactory().getOrgFindDAO();
		int serverId = finder.getDeptSvID(tm, senderInfo.hsSendDeptID);
		CorpFolderDeployCommand command = new CorpFolderDeployCommand();
		command.setSi(senderInfo);
		
		if(serverId == ConnectionSourceRepository.getLocalServerId()){
			//local
			command.execute(tm);
		} else {
			//remote
			tm.addCommand(serverId, command);
		}
			
		if(logger.isDebugEnabled()) 
			logger.debug("[Send.corpFolderDeploy] END.");
	}

}
