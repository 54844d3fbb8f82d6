/*
 * Keeps one exam from being processed concurrently, keyed by exam ID plus _processexam. isLock
 * first reports a lock when the linked approval is not auto-send and the exam has already been
 * processed. Otherwise it asks a CriticalAreaMgr whether the requester may enter. unlock finishes
 * the area only if isLock got that far, and reserveUnlock does nothing.
 */
package com.hs.gw.appr.bizproc.locker;

import com.hs.gw.GWConstants;
import com.hs.gw.appr.bizproc.ApprUtil;
import com.hs.gw.appr.info.ApprovalInfo;
import com.hs.gw.appr.info.ExamInfo;
import com.hs.gw.common.criticalarea.CriticalAreaMgr;
import com.hs.gw.common.log.EL;
import com.hs.gw.send.bizproc.SendUtil;
import com.hs.gw.service.tmanager.TManagerIF;

import org.apache.log4j.Logger;

public class ProcessExamLocker implements Locker {

    static Logger logger = Logger.getLogger(ProcessExamLocker.class);
    
    private ExamInfo ei = null;
    private String key = null;
    
    private CriticalAreaMgr areaMgr;
    
    public ProcessExamLocker(ExamInfo info)
    {
        ei = info;
        key = ei.hsExamID.toString() + "_processexam";
    }
    
    public boolean isLock(TManagerIF tm) {     
        
        // 자동발송 옵션이 아니면 이미 발송처리가 완료된 문서인지 검사
        
        if ( isAlreadyProcessed(tm) ) {
            // An already processed exam counts as locked without entering the critical area, so
            // this call creates no area manager for unlock to release.
            return true;
        }

        areaMgr = new CriticalAreaMgr();
        
        return !areaMgr.isEnterable(key, ei.hsRequesterID);
    }
    
    public void unlock() {
        if ( areaMgr != null ) {
            areaMgr.finish(key);
        }
    }
    
    public void reserveUnlock(TManagerIF tm) {
    }
 
    /**
     * Returns true only when the approval loads, is not auto-send, and SendUtil reports the exam
     * as processed. A failed load is logged and treated as not processed, so isLock falls through
     * to the critical-area check.
     */
    private boolean isAlreadyProcessed( TManagerIF tm ) {
        if ( logger.isDebugEnabled() ) {
            logger.debug("[ProcessExamLocker.isAlreadyProcessed] START.");
        }

        int rc = 0;
        ApprovalInfo ai = new ApprovalInfo();
        rc = ApprUtil.getApprovalInfo(tm, ei.hsApprID, ai);
        if ( GWConstants.isSuccess(rc) ) {
            if ( ai.isAutoSend() ) {
                if ( logger.isDebugEnabled() ) {
                    logger.debug("[ProcessExamLocker.isAlreadyProcessed] END, 자동발송옵션이 true이고 대내시행(협조문)이면 발송처리가 완료된 문서인지 검사하지 않습니다.");
                }
                return false;
            } else {
                if ( SendUtil.isAlreadyProcessedExam(tm, ei) == true ) {
                    if ( logger.isDebugEnabled() ) {
                        logger.debug("[ProcessExamLocker.isAlreadyProcessed] END, 이미 발송처리가 완료된 문서입니다. 처리를 종료합니다.");
                    }
                    return true;
                }
                
                if ( logger.isDebugEnabled() ) {
                    logger.debug("[ProcessExamLocker.isAlreadyProcessed] END, 발송/위임 처리를 시작합니다.");
                }                
            }
        } else {
            EL.DisplayErrorCode(rc, "ApprUtil.getApprovalInfo is failed, hsApprID = " + ei.hsApprID, "[ProcessExamLocker.isAlreadyProcessed]");  
        }
        return false;
    }
}
