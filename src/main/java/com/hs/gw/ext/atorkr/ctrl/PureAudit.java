/*
 * Records that an integrity-review evaluation took place when such a form is drafted. Three checks
 * run in order: the form name must be recognised by AtorkrUtil.isPureAuditDoc; the drafting
 * department must be loaded through the organisation DAO; and that department must be an audit
 * department. Only when all three pass is insertEAudit called with action code 3. A failed
 * department lookup or insert returns its status code. Every other path returns 0.
 */
package com.hs.gw.ext.atorkr.ctrl;

import com.hs.gw.GWConstants;
import com.hs.gw.appr.info.ApprovalInfo;
import com.hs.gw.appr.info.MHErrorInfo;
import com.hs.gw.common.HS_ID;
import com.hs.gw.common.dao.DAOFactory;
import com.hs.gw.common.log.EL;
import com.hs.gw.ext.atorkr.bizproc.AtorkrUtil;
import com.hs.gw.ext.atorkr.consts.AtorkrConst;
import com.hs.gw.org.dao.OrgFindDAOIF;
import com.hs.gw.org.info.Dept;
import com.hs.gw.service.taskmanager.interfaces.ExtCtrlIF;
import com.hs.gw.service.taskmanager.interfaces.Taskable;
import com.hs.gw.service.tmanager.TManagerIF;

import org.apache.log4j.Logger;

/**
 * 청렴이행심사평가서 문서가 기안시 청렴이행심사평가가 진행되었음을 저장한다.
 */
public class PureAudit implements ExtCtrlIF {
    static Logger logger = Logger.getLogger(PureAudit.class);

    MHErrorInfo errorInfo;

    /**
     * 청렴이행심사평가서 문서가 기안때 청렴이행심사평가가 진행되었음을 저장한다.
     * 
     * @param task 문서 정보를 담고 있는 객체
     * @return int 처리결과
     */
    public int execution(Taskable task) {
        int rc = 0;
        if (logger.isDebugEnabled()) logger.debug("[PureAudit.execution] START");

        ApprovalInfo ai = (ApprovalInfo) task.getApprInfo(); // 결재문서 정보
        TManagerIF tm = task.getTM();

        if (logger.isDebugEnabled()) logger.debug("[PureAudit.execution] szFormName = " + ai.szFormName);
        if (AtorkrUtil.isPureAuditDoc(ai.szFormName)) { // 청렴이행심사평가서를 기안 했을 경우
            // 기안부서가 감사부서인 경우에만 저장한다.
            Dept dept = new Dept();
            rc = getDept(tm, ai.hsDraftDeptID, dept);
            if (GWConstants.isSuccess(rc)) {
                // Drafts from departments that are not audit departments are skipped with rc still
                // at the lookup's success code.
                if (dept.isAuditDept()) {
                    rc = AtorkrUtil.insertEAudit(tm, ai, task.getSendInfo(), AtorkrConst.ACTION_CODE_PURE_AUDIT);
                    if (GWConstants.isSuccess(rc)) {
                        if (logger.isDebugEnabled()) logger.debug("[PureAudit.execution] SUCCESS!!!");
                    } else {
                        EL.DisplayErrorCode(rc, "AtorkrUtil.insertEAudit() is failed.", "[PureAudit.execution]");
                    }
                } else {
                    if (logger.isInfoEnabled()) logger.info("[PureAudit.execution] 기안부서가 감사부서가 아닙니다.");
                }
            } else {
                // When the department cannot be loaded, the lookup's error code is returned and no
                // audit row is attempted.
                EL.DisplayErrorCode(rc, "getDept() is failed. hsDraftDeptID = " + ai.hsDraftDeptID, "[PureAudit.execution]");
            }
        } else {
            if (logger.isInfoEnabled()) logger.info("[PureAudit.execution] 양식이름이 청렴이행심사평가서로 시작하지 않습니다.");
        }

        return rc;
    }

    public MHErrorInfo getErrorInfo() {
        return errorInfo;
    }

    /**
     * Fetches the organisation DAO from DAOFactory on each call and lets it populate dept. The
     * DAO's status code is returned unchanged.
     */
    private int getDept(TManagerIF tm, HS_ID hsDeptID, Dept dept) {
        int rc = 0;

        OrgFindDAOIF orgFinder = DAOFactory.getDAOFactory().getOrgFindDAO();
        rc = orgFinder.getDept(tm, hsDeptID, dept);

        return rc;
    }

}
