/*
 * Base class for send-related actions on one approval. Subclasses implement execute(), and
 * deleteSend looks up the approval's send record, removes folder members linked to it through
 * FMbrDeploy, and can then delete the send record itself.
 */
package com.hs.gw.appr.ctrl;

import com.hs.gw.common.HS_ID;
import com.hs.gw.common.dao.DAOFactory;
import com.hs.gw.common.log.EL;
import com.hs.gw.send.bizproc.SendUtil;
import com.hs.gw.send.dao.SendFindDAOIF;
import com.hs.gw.send.info.SendInfo;
import com.hs.gw.service.fldr.ctrl.FMbrDeploy;
import com.hs.gw.service.tmanager.TManagerIF;

import org.apache.log4j.Logger;

/**
 * 발송 처리와 관련된 추상 클래스
 */

public abstract class AbsSendAction implements ApprActionIF {
    static Logger logger = Logger.getLogger(AbsSendAction.class);
    
    protected TManagerIF tm;
    protected HS_ID hsApprovalID;

    public abstract int execute();

    public AbsSendAction(TManagerIF tm, HS_ID hsApprovalID) {
        this.tm = tm;
        this.hsApprovalID = hsApprovalID;
    }

    /**
     * sendInfo is filled by the lookup and reused for the member removals and the record delete;
     * the first removed member is the previous sending department, the recipient department, or
     * the sending department, depending on status and recipient type.
     */
    protected int deleteSend(SendInfo sendInfo, boolean isDeleteSendInfo) {
        int rc = 0;
        SendFindDAOIF sendFind = DAOFactory.getDAOFactory().getSendFindDAO();
        FMbrDeploy fmdeploy = new FMbrDeploy();

        if(logger.isDebugEnabled())
        	logger.debug(new StringBuffer().append("[AbsSendAction.deleteSend] Start  hsApprovalID = ").append(hsApprovalID).toString());
        
        // 결재 문서의 발송 정보를 가져온다
        rc = sendFind.getOneSendInfo(sendInfo, hsApprovalID, tm);
        // Members are removed only when the lookup returns 0; other codes skip straight to the
        // optional send-record delete.
        if (0 == rc) {  // 발송정보가 있는 경우만
        	// 반송이 된경우(시행문)에는 반송을 한 부서의 사용자를 가져와서 처리함. 
        	if (sendInfo.ulRecDocStatus == 16) {
        		// 반송한 사용자
        		rc = fmdeploy.deployFldrMbr(tm, 3,
        				sendInfo.hsSendID, 
        				sendInfo.tRejectDate, 
        				2, 
        				5010, 
        				(byte) 50, 
        				SendUtil.getPreSendDeptID(sendInfo));
        		
        	} else if (sendInfo.hsRecID.isDeptID()){	// 부서가 수신처로 지정된 경우
        		// 기본적으로 수신처(부서)를 삭제
        		rc = fmdeploy.deployFldrMbr(tm, 3,
        				sendInfo.hsSendID, 
        				sendInfo.tRejectDate, 
        				2, 
        				5010, 
        				(byte) 50, 
        				sendInfo.hsRecID);
        	} else {
        		// 발송부서를 삭제
        		rc = fmdeploy.deployFldrMbr(tm, 3,
        				sendInfo.hsSendID, 
        				sendInfo.tRejectDate, 
        				2, 
        				5010, 
        				(byte) 50, 
        				sendInfo.hsSendDeptID);
        	}

    		// 후열 사용자
        	if (!sendInfo.hsAssignUserID.isNullID()) {
        		// Each deploy call overwrites rc, so the return value reflects the last call made,
        		// and an earlier failure can be hidden by a later success.
        		rc = fmdeploy.deployFldrMbr(tm, 3,
        				sendInfo.hsSendID, 
        				sendInfo.tRejectDate, 
        				2, 
        				5020, 
        				(byte) 51, 
        				sendInfo.hsAssignUserID);
        	}
        	// 발송자
        	if (sendInfo.hsSenderID.isUserID()) {
        		rc = fmdeploy.deployFldrMbr(tm, 3,
        				sendInfo.hsSendID, 
        				sendInfo.tRejectDate, 
        				2, 
        				5020, 
        				(byte) 51, 
        				sendInfo.hsSenderID);
        	}
        }
        
        // 발송 정보 삭제
        if (isDeleteSendInfo) {
	        // This runs whether or not the lookup succeeded, using whatever hsSendID sendInfo
	        // holds, and its return value is ignored.
	        DAOFactory.getDAOFactory().getSendDAO().deleteSendBySendID(tm, sendInfo.hsSendID);
        }
        
        if(logger.isDebugEnabled())
            logger.debug(new StringBuffer().append("[AbsSendAction.deleteSend] End rc =").append(rc).toString()); 
        
        // A nonzero rc here comes from the lookup or the last deploy call; it is logged twice and
        // returned.
        if (rc != 0) {
        	logger.error(new StringBuffer().append("deleteSend is failed rc = ").append(rc).toString());
            EL.DisplayErrorCode(rc, "deleteSendis failed", "[AbsSendAction.deleteSend]");
        }
        
        return rc;
    }
}
