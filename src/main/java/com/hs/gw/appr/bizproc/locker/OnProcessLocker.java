/*
 * Applies the same per-step locking to parallel approval flows, with no profile switch, and
 * releases through unlock rather than reserveUnlock. The key combines the approval ID, _onprocess_
 * and the flow index. checkLock asks a CriticalAreaMgr whether the current participant's signer
 * may enter, and unlockFlow finishes that area without a transaction manager.
 */
package com.hs.gw.appr.bizproc.locker;

import com.hs.gw.appr.info.ApprovalInfo;
import com.hs.gw.common.HS_ID;
import com.hs.gw.common.criticalarea.CriticalAreaMgr;
import com.hs.gw.service.tmanager.TManagerIF;

import org.apache.log4j.Logger;

public class OnProcessLocker implements Locker {

    static Logger logger = Logger.getLogger(OnProcessLocker.class);
    
    private ApprovalInfo ai = null;
    private HS_ID apprId = null;
    private int index;
    
    private boolean useLock = true;    
    
    private CriticalAreaMgr areaMgr = null;
    private String key = null;
    
    public OnProcessLocker(ApprovalInfo info)
    {
        // Single-participant flows get no lock, so checkLock returns false and unlockFlow does
        // nothing.
        if (isParallelFlow(info)) {
            ai = info;
            apprId = ai.hsApprID;
            index = ai.nApprFlowIndex;

            key = apprId.toString() + "_onprocess_" + index;
        } else {
            useLock = false;
        }
    }
    
    private boolean isParallelFlow( ApprovalInfo ai ) {
        return ai.getApprFlowInfo().aParticipantInfo.size() > 1;
    }
    
    private boolean checkLock(TManagerIF tm) {
        if ( useLock == true ) {
            //tryer등록하고 lock 여부 판단          
            ai.getApprFlowInfo(index); // 현재 결재리스트
            HS_ID loggerId = ai.getParticipantInfo().hsSignerID;
            
            areaMgr = new CriticalAreaMgr();
            return !areaMgr.isEnterable(key, loggerId);
        }
        return false;
    }

    private void unlockFlow() {
        // areaMgr is set only once checkLock has reached the critical area, so before that there
        // is nothing to finish.
        if ( useLock == true && areaMgr != null ) {
            areaMgr.finish(key);
        }
    }
    
    public boolean isLock( TManagerIF tm ) {
        return checkLock(tm);
    }

    public void reserveUnlock(TManagerIF tm) {
        
    }

    public void unlock() {
        unlockFlow();
    }
}
