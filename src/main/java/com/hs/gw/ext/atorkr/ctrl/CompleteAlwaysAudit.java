/*
 * Records an always-audit completion when a document finishes approval. Integrity-review forms are
 * skipped first. For other documents, AtorkrUtil judges from the document and its last approval
 * signer whether it is an always-audit case. Only then is insertEAudit called with action code 1.
 * A failed insert is logged and its status code is returned to the task manager, and every skipped
 * case returns 0.
 */
package com.hs.gw.ext.atorkr.ctrl;

import com.hs.gw.GWConstants;
import com.hs.gw.appr.info.ApprovalInfo;
import com.hs.gw.appr.info.MHErrorInfo;
import com.hs.gw.appr.info.ParticipantInfo;
import com.hs.gw.common.log.EL;
import com.hs.gw.ext.atorkr.bizproc.AtorkrUtil;
import com.hs.gw.ext.atorkr.consts.AtorkrConst;
import com.hs.gw.service.taskmanager.interfaces.ExtCtrlIF;
import com.hs.gw.service.taskmanager.interfaces.Taskable;
import com.hs.gw.service.tmanager.TManagerIF;

import org.apache.log4j.Logger;

/**
 * 상시감사 문서의 전결일 경우 완료되었을때 호출
 */
public class CompleteAlwaysAudit implements ExtCtrlIF {
    static Logger logger = Logger.getLogger(CompleteAlwaysAudit.class);

    MHErrorInfo errorInfo = null;

    /**
     * 청렴이행심사평가서가 아닌 문서가 최종결재자에 의해 상시감사 대상으로 완료되면 감사정보를 저장한다.
     * 
     * @param task 문서 정보를 담고 있는 객체
     * @return int 처리결과
     */
    public int execution(Taskable task) {
        if (logger.isDebugEnabled()) logger.debug("[CompleteAlwaysAudit.execution] START.");
        int rc = 0;

        ApprovalInfo ai = (ApprovalInfo) task.getApprInfo(); // 결재문서 정보
        TManagerIF tm = task.getTM();
        if (logger.isDebugEnabled()) logger.debug("[CompleteAlwaysAudit.execution] hsApprID = " + ai.hsApprID + ", title = " + ai.szTitle);

        // The last signer is read before the form check because it is logged here and is also the
        // participant handed to isSangsiGamsa.
        ParticipantInfo piLastSigner = ai.getLastApprovalSigner(); // 최종결재자
        if (logger.isDebugEnabled()) logger.debug("[CompleteAlwaysAudit.execution] 최종결재자 = " + piLastSigner.szSignerName + "(" + piLastSigner.hsSignerID + ")");

        // Integrity-review forms are left to PureAudit, so for them nothing is written and rc
        // stays 0.
        if (!AtorkrUtil.isPureAuditDoc(ai.szFormName)) { // 청렴이행심사평가서가 아닌 경우
            // The decision uses the last approval signer, not whoever triggered the completion, so
            // the same document gives the same answer regardless of the acting participant.
            if (AtorkrUtil.isSangsiGamsa(ai, piLastSigner)) {
                rc = AtorkrUtil.insertEAudit(tm, ai, task.getSendInfo(), AtorkrConst.ACTION_CODE_COMPLETE_ALWAYS_AUDIT);
                // On failure the error is only logged, and the non-success rc from insertEAudit is
                // what execution returns.
                if (GWConstants.isSuccess(rc)) {
                    if (logger.isDebugEnabled()) logger.debug("[CompleteAlwaysAudit.execution] SUCCESS!!!");
                } else {
                    EL.DisplayErrorCode(rc, "insertEAudit() is failed.", "[CompleteAlwaysAudit.execution]");
                }
            } else {
                if (logger.isInfoEnabled()) logger.info("[CompleteAlwaysAudit.execution] 상시감사 문서가 아닙니다.");
            }
        } else {
            if (logger.isInfoEnabled()) logger.info("[CompleteAlwaysAudit.execution] 청렴이행심사문서는 상시감사완료 여부를 검사하지 않습니다.");
        }

        if (logger.isDebugEnabled()) logger.debug("[CompleteAlwaysAudit.execution] END, rc = " + rc);
        return rc;
    }

    /**
     * 사용자 결재유형이 전결 또는 대결인지 검사한다.(현재 미사용)
     * 
     * @param pi
     * @return boolean
     */
    private boolean checkUserApprovalType(ParticipantInfo pi) {
        if (logger.isDebugEnabled()) logger.debug("[CompleteAlwaysAudit.checkUserApprovalType] pi.ulApprovalType = " + pi.ulApprovalType);
        return (pi.isUserExclusiveDecision() || pi.isApprovalTypeUserDaekyul());
    }

    public MHErrorInfo getErrorInfo() {
        return errorInfo;
    }

}
