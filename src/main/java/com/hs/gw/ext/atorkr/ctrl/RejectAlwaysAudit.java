/*
 * Handles a rejection of an always-audit document. It acts only when the participant performing
 * the rejection is the document's last approval signer and AtorkrUtil classifies the document as
 * always-audit. It first writes the audit record with action code 2. Only if that succeeds does it
 * write every participant through insertAllEAuditParticipant. The first failing status code is
 * returned; skipped cases return 0.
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
 * 상시감사 문서가 최종결재자에 의해 반려될 경우 호출
 */
public class RejectAlwaysAudit implements ExtCtrlIF {
    static Logger logger = Logger.getLogger(RejectAlwaysAudit.class);

    MHErrorInfo errorInfo;

    /**
     * 상시감사 문서일 경우 감사정보와 참여자 정보를 저장한다.
     * 
     * @param task 문서 정보를 담고 있는 객체
     * @return int 처리결과
     */
    public int execution(Taskable task) {
        int rc = 0;
        if (logger.isDebugEnabled()) logger.debug("[RejectAlwaysAudit.execution] START");

        ApprovalInfo ai = (ApprovalInfo) task.getApprInfo(); // 결재문서 정보
        TManagerIF tm = task.getTM();

        ParticipantInfo piCurrent = ai.getParticipantInfo(); // 현재 결재자
        ParticipantInfo piLastSigner = ai.getLastApprovalSigner(); // 최종결재자

        // The current participant is compared with the last signer through equals. Rejections by
        // earlier approvers therefore fall to the else branch and record nothing.
        if (piLastSigner.equals(piCurrent)) {
            // piCurrent is passed here; because of the check above, it is the same participant as
            // the last signer.
            if (AtorkrUtil.isSangsiGamsa(ai, piCurrent)) { // 상시감사문서
                rc = AtorkrUtil.insertEAudit(tm, ai, task.getSendInfo(), AtorkrConst.ACTION_CODE_REJECT_ALWAYS_AUDIT);
                if (GWConstants.isSuccess(rc)) {
                    // Participants are written only after the audit row is stored. If this step
                    // fails, its code is returned, and nothing here undoes the audit row already
                    // inserted.
                    rc = AtorkrUtil.insertAllEAuditParticipant(tm, ai);
                    if (GWConstants.isSuccess(rc)) {
                        if (logger.isDebugEnabled()) logger.debug("[RejectAlwaysAudit.execution] SUCCESS!!!");
                    } else {
                        EL.DisplayErrorCode(rc, "AtorkrUtil.insertEAuditParticipant() is failed.", "[RejectAlwaysAudit.execution]");
                    }
                } else {
                    EL.DisplayErrorCode(rc, "AtorkrUtil.insertEAudit() is failed.", "[RejectAlwaysAudit.execution]");
                }
            } else { // 상시감사 문서가 아니다.
                if (logger.isInfoEnabled()) logger.info("[RejectAlwaysAudit.execution] 상시감사 문서가 아닙니다.");
            }
        } else { // 현재 결재자가 최종결재자가 아니다.
            if (logger.isInfoEnabled()) logger.info("[RejectAlwaysAudit.execution] 현재 결재자가 최종결재자가 아닙니다.");
        }

        if (logger.isDebugEnabled()) logger.debug("[RejectAlwaysAudit.execution] END, rc = " + rc);
        return rc;
    }

    public MHErrorInfo getErrorInfo() {
        return errorInfo;
    }

}
