/*
 * Records a routine-audit completion when a document finishes approval. The only gate is the
 * document's own approval type: isApprovalTypeSanctionAudit must be true before insertEAudit runs
 * with action code 4. Unlike the always-audit handlers, no participant or form name is examined.
 * The method returns the insert's status code, or 0 when the document is not a routine-audit
 * document.
 */
package com.hs.gw.ext.atorkr.ctrl;

import com.hs.gw.GWConstants;
import com.hs.gw.appr.info.ApprovalInfo;
import com.hs.gw.appr.info.MHErrorInfo;
import com.hs.gw.common.log.EL;
import com.hs.gw.ext.atorkr.bizproc.AtorkrUtil;
import com.hs.gw.ext.atorkr.consts.AtorkrConst;
import com.hs.gw.service.taskmanager.interfaces.ExtCtrlIF;
import com.hs.gw.service.taskmanager.interfaces.Taskable;
import com.hs.gw.service.tmanager.TManagerIF;

import org.apache.log4j.Logger;

/**
 * 일상감사 문서의 전결일 경우 완료되었을때 호출
 */
public class CompleteAudit implements ExtCtrlIF {
    static Logger logger = Logger.getLogger(PureAudit.class);

    MHErrorInfo errorInfo;

    /**
     * 일상감사 문서일 경우 감사정보를 저장한다.
     * 
     * @param task 문서 정보를 담고 있는 객체
     * @return int 처리결과
     */
    public int execution(Taskable task) {
        int rc = 0;
        if (logger.isDebugEnabled()) logger.debug("[CompleteAudit.execution] START.");

        ApprovalInfo ai = (ApprovalInfo) task.getApprInfo(); // 결재문서 정보
        TManagerIF tm = task.getTM();

        // When this is false, nothing is written and rc remains 0, which callers see as success.
        if (ai.isApprovalTypeSanctionAudit()) {
            rc = AtorkrUtil.insertEAudit(tm, ai, task.getSendInfo(), AtorkrConst.ACTION_CODE_COMPLETE_AUDIT);
            if (GWConstants.isSuccess(rc)) {
                if (logger.isDebugEnabled()) logger.debug("[CompleteAudit.execution] SUCCESS!!!");
            } else {
                // The failing rc is kept and returned, so the task manager receives the insert's
                // error code.
                EL.DisplayErrorCode(rc, "AtorkrUtil.insertEAudit() is failed.", "[CompleteAudit.execution]");
            }
        } else {
            if (logger.isInfoEnabled()) logger.info("[CompleteAudit.execution] 일상감사문서가 아닙니다.");
        }

        if (logger.isDebugEnabled()) logger.debug("[CompleteAudit.execution] END, rc = " + rc);
        return rc;
    }

    public MHErrorInfo getErrorInfo() {
        return errorInfo;
    }
}
