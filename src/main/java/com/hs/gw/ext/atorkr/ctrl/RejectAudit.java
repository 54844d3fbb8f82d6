/*
 * Records every rejection it is invoked for as a routine-audit rejection, with no check on
 * document type or participant. The audit row is written first with action code 5, and the
 * participant rows are added only when that succeeds. The first failing status code is returned.
 * Each call also replaces errorInfo with a new MHErrorInfo, so getErrorInfo returns a non-null
 * object after any execution.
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
 * 일상감사 문서가 반려될 경우 호출
 */
public class RejectAudit implements ExtCtrlIF {
    static Logger logger = Logger.getLogger(RejectAudit.class);

    MHErrorInfo errorInfo;

    /**
     * 일상감사 문서가 반려될 경우 감사정보와 참여자 정보를 저장한다.
     * 
     * @param task 문서 정보를 담고 있는 객체
     * @return int 처리결과
     */
    public int execution(Taskable task) {
        if (logger.isDebugEnabled()) logger.debug("[RejectAudit.execution] START");
        int rc = 0;
        ApprovalInfo ai = (ApprovalInfo) task.getApprInfo(); // 결재문서 정보
        TManagerIF tm = task.getTM();

        // Any filtering by document type has to happen before this handler is invoked, because the
        // insert runs unconditionally.
        rc = AtorkrUtil.insertEAudit(tm, ai, task.getSendInfo(), AtorkrConst.ACTION_CODE_REJECT_AUDIT);
        if (GWConstants.isSuccess(rc)) {
            // This runs only after a successful audit insert, and its status becomes the method's
            // result.
            rc = AtorkrUtil.insertAllEAuditParticipant(tm, ai);
            if (GWConstants.isSuccess(rc)) {
                if (logger.isDebugEnabled()) logger.debug("[RejectAudit.execution] SUCCESS!!!");
            } else {
                EL.DisplayErrorCode(rc, "AtorkrUtil.insertAllEAuditParticipant() is failed.", "[RejectAudit.execution]");
            }
        } else {
            EL.DisplayErrorCode(rc, "AtorkrUtil.insertEAudit() is failed.", "[RejectAudit.execution]");
        }

        if (logger.isDebugEnabled()) logger.debug("[RejectAudit.execution] END, rc = " + rc);
        // The assignment happens on success and failure alike, after logging. It carries no
        // details of the rc outcome.
        errorInfo = new MHErrorInfo();
        return rc;
    }

    public MHErrorInfo getErrorInfo() {
        return errorInfo;
    }
}
