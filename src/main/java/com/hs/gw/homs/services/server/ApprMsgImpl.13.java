package com.hs.gw.homs.services.server;
import com.hs.frmwk.hnet.ObjectHolder;
import com.hs.frmwk.hnet.ReturnCode;
import com.hs.frmwk.hnet.transport.HNetTransport;
import com.hs.gw.GWConstants;
import com.hs.gw.TaskFailException;
import com.hs.gw.appr.bizproc.ApprUtil;
import com.hs.gw.appr.bizproc.locker.Locker;
import com.hs.gw.appr.bizproc.locker.ReceiveLocker;
import com.hs.gw.appr.consts.ApprConst;
import com.hs.gw.appr.ctrl.ApprovalCtrl;
import com.hs.gw.appr.info.ApprovalInfo;
import com.hs.gw.appr.info.MHErrorInfo;
import com.hs.gw.common.CommonConst;
import com.hs.gw.common.HS_ID;
import com.hs.gw.common.dao.DAOFactory;
import com.hs.gw.common.log.EL;
import com.hs.gw.homs.services.ApprMsgIF;
import com.hs.gw.multiserver.bizproc.MultiServerApprUtil;
import com.hs.gw.multiserver.consts.MultiServerApprConst;
import com.hs.gw.send.bizproc.SendUtil;
import com.hs.gw.send.info.SendInfo;
import com.hs.gw.service.fldr.ctrl.ApprFldrMbrDeploy;
import com.hs.gw.service.notify.ctrl.Notify;
import com.hs.gw.service.tmanager.TManagerFactory;
import com.hs.gw.service.tmanager.TManagerIF;
import java.util.ArrayList;
import java.util.List;

public class ApprMsgImpl extends AbsProxyBase implements ApprMsgIF, CommonConst, ApprConst, MultiServerApprConst {

    /**
     * 다부서 문서(감사, 협조문서) 결재 완료 처리
     *
     */
    public void OnCompleteDeptMultiDoc(HS_ID hsOrgApprID, HS_ID hsLastDeptApprID, int ulDeptIDCount, int ulDeptApprIDCount, int ulFileCount, StringBuffer text) {

        int rc = 3000;

        HNetTransport trans = null;
        TManagerIF tm = null;
        Notify notify = null;
        Locker rlock = null;

        try {

            trans = getTransport();
            notify = new Notify();

            if (logger.isDebugEnabled()) {
                logger.debug("[ApprMsgImpl.OnCompleteDeptMultiDoc] START, hsApprID = " + hsOrgApprID + ", hsAuditID = " + hsLastDeptApprID + ", ulCount = " + ulFileCount);
            }

            tm = TManagerFactory.getInstance();

            if (null == tm) {
                // rc still holds 3000 when this is logged, but the client receives 4006.
                EL.DisplayErrorCode(rc, hsOrgApprID + " get TManager is failed", "[ApprMsgImpl.OnCompleteDeptMultiDoc]");
                rc = 4006;
                return;
            }

            // Both ID lists are read before the files so that the transport stream is consumed in
            // the order the sender wrote it. ulDeptIDCount comes first, then ulDeptApprIDCount,
            // then the files.
            List deptIDs = getHSIDListFromTrans(ulDeptIDCount, trans);
            List deptApprIDs = getHSIDListFromTrans(ulDeptApprIDCount, trans);

            rc = tm.receiveFiles(4, ulFileCount, trans);

            if (0 != rc) {
                EL.DisplayErrorCode(rc, hsOrgApprID + " tm.receiveFiles is failed", "[ApprMsgImpl.OnCompleteDeptMultiDoc]");
                return;
            }

            ApprovalInfo hoxLastDeptAi = new ApprovalInfo();
            rc = ApprUtil.getApprovalInfo(tm, hsLastDeptApprID, hoxLastDeptAi);

            if (0 != rc) {
                EL.DisplayErrorCode(rc, hsLastDeptApprID + " ApprUtil.getApprovalInfo is failed", "[ApprMsgImpl.OnCompleteDeptMultiDoc]");
                return;
            }

            if (logger.isDebugEnabled()) logger.debug("[ApprMsgImpl.OnCompleteDeptMultiDoc] hoxLastDeptAi.hsSendID = " + hoxLastDeptAi.hsSendID);

            // Locking and duplicate checks apply only when the department document has a send
            // record. With a null send ID, processing continues without a lock.
            if (!hoxLastDeptAi.hsSendID.isNullID()) {
                rlock = new ReceiveLocker(hoxLastDeptAi);
                if (rlock.isLock(tm)) {
                    if (logger.isDebugEnabled()) logger.debug("[ApprMsgImpl.OnCompleteDeptMultiDoc] [[[" + hoxLastDeptAi.hsApprID + "]]]LOCKED!!!");
                    // 3428 also tells the finally block to leave the lock alone, because this call
                    // does not own it.
                    rc = 3428;
                    return;
                }

                //중복 처리 방어
                if (isDraftDoc(hoxLastDeptAi) && isAlreadyProcessed(tm, hoxLastDeptAi)) {
                    rc = 3208;
                    return;
                }
            }

            ApprovalInfo hoxOrgAi = new ApprovalInfo();
            rc = ApprUtil.getApprovalInfo(tm, hsOrgApprID, hoxOrgAi);

            if (0 != rc) {
                EL.DisplayErrorCode(rc, hsOrgApprID + " ApprUtil.getApprovalInfo is failed", "[ApprMsgImpl.OnCompleteDeptMultiDoc]");
                return;
            }

            if (logger.isDebugEnabled()) logger.debug("[ApprMsgImpl.OnCompleteDeptMultiDoc] 부서문서(감사,협조문서) 처리 시작.");

            // 원기안문서의 완료 여부를 부서문서에 전달한다.
            hoxLastDeptAi.setOrgApprovalFinished(hoxOrgAi.isFinished());
            ApprUtil.checkValidation(tm, hoxLastDeptAi);
            rc = processDeptDoc(tm, trans, hoxLastDeptAi, notify);
            // 처리할 결재선이 없는 결재건으로 처리하지않고 리턴함.
            if (3422 == rc) {
                return;
            } else if (0 != rc) {
                EL.DisplayErrorCode(rc, hsOrgApprID + " 부서문서 완료처리에서 오류가 발생했습니다.", "[ApprMsgImpl.OnCompleteDeptMultiDoc]");
                tm.rollback();
                return;
            }

            if (logger.isDebugEnabled()) logger.debug("[ApprMsgImpl.OnCompleteDeptMultiDoc] 부서문서(감사,협조문서) 처리 완료.");

            if (logger.isDebugEnabled()) logger.debug("[ApprMsgImpl.OnCompleteDeptMultiDoc] 원기안문서 처리 시작.");

            ApprUtil.checkValidation(tm, hoxOrgAi);
            rc = checkSyncWithHoxAndDB(tm, trans, hsOrgApprID);

            if (0 != rc) {
                EL.DisplayErrorCode(rc, "checkSyncWithHoxAndDB Error.", "[ApprMsgImpl.OnCompleteDeptMultiDoc]");
                return;
            }

            // 다중서버 결재선 변경정보 전송
            if (MultiServerApprUtil.useMultiServer()) {

                rc = MultiServerApprUtil.sendMultiServerModifyLine(tm, hoxOrgAi);

                if (0 != rc) {
                    EL.DisplayErrorCode(rc, hsOrgApprID + ", MultiServerApprUtil.sendMultiServerModifyLine() is failed", "[ApprMsgImpl.OnCompleteDeptMultiDoc]");
                    tm.rollback();
                    return;
                }
            }

            ApprovalCtrl ctrl = new ApprovalCtrl(tm, notify, hoxOrgAi);
            MHErrorInfo errorInfo = ctrl.getMHErrorInfo();
            // An error message from the controller is passed back to the client through text. It
            // does not stop processing.
            if(errorInfo != null) {
                if(logger.isDebugEnabled()) logger.error("ApprMsgImpl.OnCompleteDeptMultiDoc ApprovalCtrl getErrorMessage " + errorInfo.getErrorMessage()); 
                text.append(errorInfo.getErrorMessage());
            }

            // With no department list, only the last department document's approval ID is assigned
            // as a receipt. Otherwise each department is paired with its approval ID from the
            // transport.
            if(deptIDs == null){
                ArrayList apprIDs = new ArrayList();
                apprIDs.add(hoxLastDeptAi.hsApprID);
                assignReceiptApprID(hoxOrgAi, null, apprIDs);
            }
            else{
                assignReceiptApprID(hoxOrgAi, deptIDs, deptApprIDs);
            }
            
            // ApprFldrMbrDeploy 객체 생성
            ApprFldrMbrDeploy fldrMbrDeploy = null;
            // The original draft is approved and deployed to folders only once every department is
            // done. Otherwise only the receipt assignment is committed.
            if (hoxOrgAi.isFinished()) {
                rc = ctrl.procApproval(hsOrgApprID);
                if (0 != rc) {
                    tm.rollback();
                    EL.DisplayErrorCode(rc, hsOrgApprID + "ctrl.procApproval is failed", "[ApprMsgImpl.OnCompleteDeptMultiDoc]");
                    return;
                }
                // 전자결재함 작업
                fldrMbrDeploy = new ApprFldrMbrDeploy(tm, hoxOrgAi);
                rc = fldrMbrDeploy.deploy();
                if (0 != rc) {
                    tm.rollback();
                    EL.DisplayErrorCode(rc, "Error occured while ApprFldrMbrDeploy", "[ApprMsgImpl.OnCompleteDeptMultiDoc]");
                    return;
                }
            }

            if (logger.isDebugEnabled()) logger.debug("[ApprMsgImpl.OnCompleteDeptMultiDoc] 원기안문서 처리 완료.");

            // Mail for waiting approvals is sent only after a successful commit, so a rolled-back
            // transaction sends no mail.
            rc = tm.exeTransaction(true, false);

            if (!GWConstants.isSuccess(rc)) {
                EL.DisplayErrorCode(rc, hsOrgApprID + ", tm.exeTransaction is failed", "[ApprMsgImpl.OnCompleteDeptMultiDoc]");
                tm.rollback();
                return;
            }

            // fldrMbrDeploy is non-null only when the original draft was finished.
            if (fldrMbrDeploy != null) fldrMbrDeploy.sendMailOfApprWait();

            // 다중서버 결재문서 전송
            if (MultiServerApprUtil.useMultiServer()) {
                 MultiServerApprUtil.onCompleteDeptMultiDocMulti(tm,hoxOrgAi,hoxLastDeptAi,deptApprIDs);
            }

            // Cached TM objects are cleared before the meta info is processed and notifications
            // are sent. A failure in procMetaInfo returns without rollback, since the transaction
            // is already committed.
            tm.clearTMObject(1);
            tm.clearTMObject(4);

            rc = tm.procMetaInfo(notify);

            if (0 != rc) {
                EL.DisplayErrorCode(rc, hsOrgApprID + " tm.procMetaInfo is failed", "[ApprMsgImpl.OnCompleteDeptMultiDoc]");
                return;
            }

            notify.send();
        } catch (TaskFailException e) {
            if (null != tm) tm.rollback();
            rc = e.getErrorCode();
            EL.DisplayErrorCode(rc, "TaskFailException occurred.", "[ApprMsgImpl.OnCompleteDeptMultiDoc]", e);
        } catch (Exception e) {
            if (null != tm) tm.rollback();
            rc = 3000;
            EL.DisplayErrorCode(rc, hsOrgApprID + " Exception occured", "[ApprMsgImpl.OnCompleteDeptMultiDoc]", e);
        } finally {
            // 다른 처리에서 잠근 경우에는 잠금을 풀지 않는다.
            if(null != rlock && 3428 != rc) rlock.unlock();
            sendReturnCode(trans, rc, text);
        }

        if (logger.isDebugEnabled()) logger.debug("[ApprMsgImpl.OnCompleteDeptMultiDoc] END, rc = " + rc);
    }



    private boolean isDraftDoc(ApprovalInfo ai) {
        // A participant seq of 0 marks the document as a draft.
        return ai.getParticipantInfo().uwSeq == 0;
    }

    private boolean isAlreadyProcessed(TManagerIF tm, ApprovalInfo ai) {

        if (logger.isDebugEnabled()) logger.debug("[ApprMsgImpl.isAlreadyProcessed(2)] START");

        boolean result = false;

        result = isAlreadyProcessed(tm, ai.hsSendID, ai.hsDraftDeptID);

        if (logger.isDebugEnabled()) logger.debug("[ApprMsgImpl.isAlreadyProcessed(2)] END, result = " + result);

        return result;
    }

    /**
     * 해당 문서의 send 정보를 조회해 처리 완료된 건에 대해서는 true를 반환하도록 한다.
     */
    private boolean isAlreadyProcessed(TManagerIF tm, HS_ID hsSendID, HS_ID hsReceivedDeptID) {

        if (logger.isDebugEnabled()) logger.debug("[ApprMsgImpl.isAlreadyProcessed(3)] START, hsSendID = " + hsSendID + ", hsReceivedDeptID = " + hsReceivedDeptID);

        boolean result = false;
        int rc = 0;
        SendInfo si = new SendInfo();

        rc = SendUtil.getSendInfoBySendID(tm, hsSendID, si);

        if (GWConstants.isSuccess(rc)) {

            // 결재선 타입이 Agree, Audit, Deliberate 인 경우는 수신문서 상태로 판단한다.
            if (si.isSendTypeAgree() || si.isSendTypeAudit() || si.isSendTypeDeliberate()) {
                // 감사, 협조문서가 접수, 완료 및 반려된 경우 이미 처리된 건으로 본다.
                if (si.isRecDocStatusReceipt() || si.isRecDocStatusFinish() || si.isRecDocStatusReject()) {
                    result = true;
                }
            } else {
                result = SendUtil.isAlreadyProcessed(tm, hsSendID, hsReceivedDeptID);
            }
        } else {
            EL.DisplayErrorCode(rc, "SendUtil.getSendInfoBySendID() is failed. hsSendID = " + hsSendID, "[ApprMsgImpl.isAlreadyProcessed(3)]");
        }

        if (logger.isDebugEnabled()) logger.debug("[ApprMsgImpl.isAlreadyProcessed(3)] END, result = " + result);

        return result;
    }

    /**
     * 다중 사용자 문서 결재 완료 처리
     *
     */
    public void OnCompleteUserMultiDoc(HS_ID hsOrgApprID, int ulDeptIDCount, int ulDeptApprIDCount, int ulFileCount) {

        int rc = 3000;

        HNetTransport trans = null;
        ApprovalInfo hoxAi;
        ApprovalCtrl ctrl = null;
        TManagerIF tm = null;
        Notify notify = null;

        try {

            trans = getTransport();
            notify = new Notify();

            if (logger.isDebugEnabled()) logger.debug("[ApprMsgImpl.OnCompleteUserMultiDoc] START, hsOrgApprID = " + hsOrgApprID);

            tm = TManagerFactory.getInstance();

            if (null == tm) {
                // rc still holds 3000 when this is logged, but the client receives 4006.
                EL.DisplayErrorCode(rc, hsOrgApprID + ", get TManager is failed", "[ApprMsgImpl.OnCompleteUserMultiDoc]");
                rc = 4006;
                return;
            }

            // 부서 ID 목록은 읽어서 넘기기만 한다.
            getHSIDListFromTrans(ulDeptIDCount, trans);
            List deptApprIDs = getHSIDListFromTrans(ulDeptApprIDCount, trans);

            rc = tm.receiveFiles(4, ulFileCount, trans);

            if (0 != rc) {
                EL.DisplayErrorCode(rc, hsOrgApprID + ", tm.receiveFiles is failed", "[ApprMsgImpl.OnCompleteUserMultiDoc]");
                return;
            }

            hoxAi = new ApprovalInfo();
            rc = ApprUtil.getApprovalInfo(tm, hsOrgApprID, hoxAi);

            if (0 != rc) {
                EL.DisplayErrorCode(rc, hsOrgApprID + ", ApprUtil.getApprovalInfo is failed", "[ApprMsgImpl.OnCompleteUserMultiDoc]");
                return;
            }

            ApprUtil.checkValidation(tm, hoxAi);
            rc = checkSyncWithHoxAndDB(tm, trans, hsOrgApprID);

            if (0 != rc) {
                EL.DisplayErrorCode(rc, "checkSyncWithHoxAndDB Error.", "[ApprMsgImpl.OnCompleteUserMultiDoc]");
                return;
            }

            // 다중서버 결재선 변경정보 전송
            if (MultiServerApprUtil.useMultiServer()) {
                // The server config is resolved before the line change is sent, which the
                // department-document path does not do.
                MultiServerApprUtil.resolveServerConfigAndServerIDForMulti(tm, hoxAi);
                rc = MultiServerApprUtil.sendMultiServerModifyLine(tm, hoxAi);

                if (0 != rc) {
                    EL.DisplayErrorCode(rc, hsOrgApprID + ", msApprSender.sendMultiServerModifyLine is failed", "[ApprMsgImpl.OnCompleteUserMultiDoc]");
                    tm.rollback();
                    return;
                }
            }

            ctrl = new ApprovalCtrl(tm, notify, hoxAi);

            rc = ctrl.procApproval(hsOrgApprID);

            if (0 != rc) {
                tm.rollback();
                EL.DisplayErrorCode(rc, hsOrgApprID + ", ctrl.procApproval is failed", "[ApprMsgImpl.OnCompleteUserMultiDoc]");
                return;
            }

            // 전자결재함 작업
            ApprFldrMbrDeploy fldrMbrDeploy = new ApprFldrMbrDeploy(tm, hoxAi);
            rc = fldrMbrDeploy.deploy();
            if (0 != rc) {
                tm.rollback();
                EL.DisplayErrorCode(rc, "Error occured while ApprFldrMbrDeploy", "[ApprMsgImpl.OnCompleteUserMultiDoc]");
                return;
            }

            rc = tm.exeTransaction(true, false);

            if (!GWConstants.isSuccess(rc)) {
                EL.DisplayErrorCode(rc, hsOrgApprID + " tm.exeTransaction is failed", "[ApprMsgImpl.OnCompleteUserMultiDoc]");
                tm.rollback();
                return;
            }

            fldrMbrDeploy.sendMailOfApprWait();

            // 다중서버 문서 전송
            if (MultiServerApprUtil.useMultiServer()) {

                // 원문서 전송
                rc = MultiServerApprUtil.sendMultiServerAppr(tm, hoxAi);

                if (0 != rc) {
                    EL.DisplayErrorCode(rc, hsOrgApprID + ", msApprSender.sendMultiServerAppr is failed", "[ApprMsgImpl.OnCompleteUserMultiDoc]");
                    tm.rollback();
                    return;
                }

                // 부서함문서 연계전송
                if (deptApprIDs != null) {
                    HS_ID deptApprID = null;
                    // Each department approval is sent in turn. rc is overwritten on every
                    // iteration without being checked, so only the last result reaches
                    // procMetaInfo's overwrite.
                    for (int i = 0, iEnd = deptApprIDs.size(); i < iEnd; i++) {
                        deptApprID = (HS_ID) deptApprIDs.get(i);
                        rc = MultiServerApprUtil.sendMultiServerAppr(tm, deptApprID);
                    }
                }
            }

            tm.clearTMObject(1);
            tm.clearTMObject(4);

            rc = tm.procMetaInfo(notify);

            if (0 != rc) {
                EL.DisplayErrorCode(rc, hsOrgApprID + ", tm.procMetaInfo is failed", "[ApprMsgImpl.OnCompleteUserMultiDoc]");
                return;
            }

            notify.send();
        } catch (TaskFailException e) {
            if (null != tm) tm.rollback();
            rc = e.getErrorCode();
            EL.DisplayErrorCode(rc, "TaskFailException occurred.", "[ApprMsgImpl.OnCompleteUserMultiDoc]", e);
        } catch (Exception e) {
            if (null != tm) tm.rollback();
            rc = 3000;
            // Unlike the other handlers, the exception is not passed to the log here, so the stack
            // trace is lost.
            EL.DisplayErrorCode(rc, hsOrgApprID + " Exception occured", "[ApprMsgImpl.OnCompleteUserMultiDoc]");
        } finally {
            sendReturnCode(trans, rc);
        }

        if (logger.isDebugEnabled()) logger.debug("[ApprMsgImpl.OnCompleteUserMultiDoc] END, rc = " + rc);
    }

    public void OnGetAssignHistoryList(HS_ID hsDocumentID, ReturnCode returnCode, ObjectHolder ohAIList) {
        if (logger.isDebugEnabled()) logger.debug("[ApprMsgImpl] OnGetAssignHistoryList Start, hsDocumentID:" + hsDocumentID.toString());

        int rc = 0;
        TManagerIF tm = null;
        ArrayList assignHistorys = null;

        try {
            tm = TManagerFactory.getInstance();

            if (null == tm) {
                // rc is still 0 when this is logged; 4006 is what reaches returnCode.
                EL.DisplayErrorCode(rc, " get TManager is failed", "[ApprMsgImpl] OnGetAssignHistoryList");
                rc = 4006;
                return;
            }

            assignHistorys = DAOFactory.getDAOFactory().getSendFindDAO().getAssignHistoryList(tm, hsDocumentID);

            // Throws if the DAO returns null. That is caught as 3000, and ohAIList then receives
            // null.
            if (logger.isDebugEnabled()) logger.debug("assignHistorys's size is " + assignHistorys.size());

        } catch (Exception e) {
            rc = 3000;
            EL.DisplayErrorCode(rc, " Exception occured", "[ApprMsgImpl] OnGetAssignHistoryList", e);
        } finally {
            // The outputs are set on every path, including the early return when tm is missing,
            // where the list is null.
            returnCode.setValue(rc);
            ohAIList.setValue(assignHistorys);
        }

        if (logger.isDebugEnabled()) logger.debug("[ApprMsgImpl] OnGetAssignHistoryList End, rc is " + rc);
    }
}
