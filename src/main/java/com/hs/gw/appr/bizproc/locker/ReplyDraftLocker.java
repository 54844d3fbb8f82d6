/*
 * Guards the drafting of a reply to an original approval, for each department. isLock looks up the
 * reply assignment for the original approval and the save department. No assignment means no lock,
 * and a waiting reply means contending for the critical area as the drafter. Any other status
 * counts as locked. unlock finishes the area only if it was entered.
 */
package com.hs.gw.appr.bizproc.locker;

import com.hs.gw.appr.info.ApprovalInfo;
import com.hs.gw.common.criticalarea.CriticalAreaMgr;
import com.hs.gw.reply.bizproc.ReplyAssignUtil;
import com.hs.gw.reply.info.ReplyAssignInfo;
import com.hs.gw.service.tmanager.TManagerIF;

import org.apache.log4j.Logger;

public class ReplyDraftLocker implements Locker {

    static Logger logger = Logger.getLogger(ReplyDraftLocker.class);
    
    private ApprovalInfo ai = null;
    private String key = null;
    
    private CriticalAreaMgr areaMgr;
    
    public ReplyDraftLocker(ApprovalInfo info)
    {
        ai = info;
        // The parts are joined without a separator: original approval X and draft department Y
        // give XY_reply.
        key = ai.getHsReturnOrgApprID().toString() + ai.hsDraftDeptID.toString() + "_reply";
    }
    
    public void unlock() {
        if ( areaMgr != null ) {
            areaMgr.finish(key);
        }
    }

    public boolean isLock(TManagerIF tm) {
        ReplyAssignInfo raInfo = ReplyAssignUtil.getReplyInfoByReceiptDeptID(tm, ai.getHsReturnOrgApprID(), ai.hsSaveDeptID);
        if ( raInfo.hsReplyID.isNullID() == false ) {

            if ( logger.isDebugEnabled() ) {
                logger.debug("[ReplyDraftLocker.isLock] hsOrgApprID:" + raInfo.hsOrgApprID + ", hsReturnApprID:" + raInfo.hsReturnApprID + ", cStatus:" + raInfo.cStatus);
            }

            if ( raInfo.isReplyWait() ) {
                if ( logger.isDebugEnabled() ) {
                    logger.debug("[ReplyDraftLocker.isLock] creatical area key : " + key + " tryer : " + ai.hsDrafterID + "," + ai.szDrafterName);
                }   
                areaMgr = new CriticalAreaMgr();
                return !areaMgr.isEnterable(key, ai.hsDrafterID);
            }
            else {
                // A reply that is no longer waiting is reported as locked even though no critical
                // area was entered.
                return true;
            }
            
        }
        else {
            logger.warn("[ReplyDraftLocker.isLock] ReplyAssignInfo is null. creatical area key : " + key + " tryer : " + ai.hsDrafterID + "," + ai.szDrafterName);
            return false;
        }
        
    }

    public void reserveUnlock(TManagerIF tm) {
    }
}
