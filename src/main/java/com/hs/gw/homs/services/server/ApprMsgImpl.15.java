package com.hs.gw.homs.services.server;

import com.hs.frmwk.hnet.HNetException;
import com.hs.frmwk.hnet.IntHolder;
import com.hs.frmwk.hnet.ObjectHolder;
import com.hs.frmwk.hnet.ReturnCode;
import com.hs.frmwk.hnet.transport.HNetTransport;
import com.hs.frmwk.hrmi.ConnectionSourceRepository;
import com.hs.gw.GWConstants;
import com.hs.gw.appr.bizproc.ActionLogApprovalUtil;
import com.hs.gw.appr.bizproc.ApprUtil;
import com.hs.gw.appr.consts.ApprConst;
import com.hs.gw.appr.ctrl.ApprovalCtrl;
import com.hs.gw.appr.ctrl.DraftCtrl;
import com.hs.gw.appr.dao.ApprFindDAOIF;
import com.hs.gw.appr.info.ApprovalInfo;
import com.hs.gw.appr.info.ParticipantInfo;
import com.hs.gw.cabinet.appr.ctrl.RegisterDocManager;
import com.hs.gw.common.CommonConst;
import com.hs.gw.common.HDDate;
import com.hs.gw.common.HS_ID;
import com.hs.gw.common.dao.DAOFactory;
import com.hs.gw.common.log.EL;
import com.hs.gw.homs.services.ApprMsgIF;
import com.hs.gw.multiserver.bizproc.MultiServerApprUtil;
import com.hs.gw.multiserver.consts.MultiServerApprConst;
import com.hs.gw.send.dao.SendFindDAOIF;
import com.hs.gw.send.info.SendInfo;
import com.hs.gw.service.fldr.ctrl.FMbrDeploy;
import com.hs.gw.service.fldr.dao.FldrMbrDAOIF;
import com.hs.gw.service.notify.ctrl.Notify;
import com.hs.gw.service.tmanager.TManagerFactory;
import com.hs.gw.service.tmanager.TManagerIF;
import com.hs.gw.service.xml.hox.util.HOXUtil;
import java.util.ArrayList;
import java.util.List;

/**
 * Server-side handlers for approval messages. Results go back through the holder arguments,
 * ReturnCode, or sendReturnCode on the transport. In these handlers 0 means success, 3000 is the
 * generic failure and 4006 means no TManager was available.
 */
public class ApprMsgImpl extends AbsProxyBase implements ApprMsgIF, CommonConst, ApprConst, MultiServerApprConst {

    private int processDeptDoc(TManagerIF tm, HNetTransport trans, ApprovalInfo hoxAi, Notify notify) {
        if (logger.isDebugEnabled()) logger.debug("[ApprMsgImpl.processDeptDoc] START");
        // Placeholder; overwritten by the DB lookup on the next line.
        int rc = 3000;
        ApprovalInfo dbAi = new ApprovalInfo();
        // A non-zero rc here means the document is not yet in the DB, so it is handled as a new
        // draft. That path skips the canProcess check and the multi-server step.
        rc = ApprUtil.getApprovalInfoFromDB(tm, hoxAi.hsApprID, dbAi);
        if (0 != rc) {
            DraftCtrl draftCtrl = new DraftCtrl(tm, notify, hoxAi);
            rc = draftCtrl.procDraft(hoxAi.hsApprID);
        } else {
            // The 3422 refusal is sent on the transport right away and also returned, so the
            // caller must not send a second return code.
            if (false == dbAi.canProcess()) {
                sendReturnCode(trans, 3422);
                return 3422;
            }

            // 멀티서버 처리
            if (MultiServerApprUtil.useMultiServer()) {
                // The line change goes to the other servers before local approval. On failure we
                // return before procApproval, so nothing is processed locally.
                rc = MultiServerApprUtil.sendMultiServerModifyLine(tm, hoxAi);
                if (0 != rc) {
                    EL.DisplayErrorCode(rc, hoxAi.hsApprID + ", MultiServerApprUtil.sendMultiServerModifyLine() is failed", "[ApprMsgImpl.processDeptDoc]");
                    return rc; // 처리진행안함
                }
            }

            ApprovalCtrl ctrl = new ApprovalCtrl(tm, notify, hoxAi);
            rc = ctrl.procApproval(hoxAi.hsApprID);
            if (0 != rc) {
                EL.DisplayErrorCode(rc, hoxAi.hsApprID + ", ctrl.procApproval() is failed", "[ApprMsgImpl.processDeptDoc]");
                return rc;
            }
        }
        if (logger.isDebugEnabled()) logger.debug("[ApprMsgImpl.processDeptDoc] END, rc = " + rc);
        return rc;
    }

    private void assignReceiptApprID(ApprovalInfo orgAi, List signerIDs, List apprIDs) {
        // A single ID always goes to the first participant of the last flow found by sanction.
        // Otherwise IDs are matched to signers by index, so apprIDs needs at least as many entries
        // as signerIDs, or get(i) throws.
        if (apprIDs.size() == 1) { // single ID goes to the first participant of the last flow
            ( (ParticipantInfo)orgAi.getLastApprFlowInfoBySanc().aParticipantInfo.get(0) ).hsReceiptApprID = (HS_ID)apprIDs.get(0);
        } else { // one receipt approval ID per signer, matched by index
            HS_ID signerID = null;
            for (int i = 0, iEnd = signerIDs.size(); i < iEnd; i++) {
                signerID = (HS_ID)signerIDs.get(i);
                orgAi.getParticipantInfo(signerID).hsReceiptApprID = (HS_ID)apprIDs.get(i);
            }
        }
    }

    public void OnDeleteDocument(
        int nDeleteApplID,
        HS_ID ownerID,
        HS_ID fldrID,
        HS_ID fldrMbrID,
        ReturnCode returnCode
    ) {

        int rc = 3000;
        TManagerIF tm = null;
        FldrMbrDAOIF mbrdao = null;

        if (logger.isDebugEnabled()) {
            logger.debug(
                    "[ApprMsgImpl] OnDeleteDocument Start  DeleteApplID_"
                    + nDeleteApplID + " Owner_"
                    + ownerID.toString() + " fldrID_"
                    + fldrID.toString() + " fldrMbrID_"
                    + fldrMbrID.toString());
        }

        try {
            tm = TManagerFactory.getInstance();
            mbrdao = DAOFactory.getDAOFactory().getFldrMbrDAO();

            switch (nDeleteApplID) {
            case 5010:
            case 5020:
                // step 1. 휴지통으로 이동
                boolean useRecvDeleteFolder = System.getProperty("jhoms.approval.deletedocument", "0").equals("1");

                rc = mbrdao.delete(tm, nDeleteApplID, 2, fldrID, fldrMbrID);
                // step 2. 수신함 보관함으로 이동

                if (GWConstants.isSuccess(rc) && useRecvDeleteFolder) {
                    FMbrDeploy deploy = new FMbrDeploy();
                    rc = deploy.deployFldrMbr(
                            tm,
                            1,
                            fldrMbrID,
                            new HDDate(),
                            2,
                            5030,
                            (byte) 50, // Recv_waitDelete_Folder에 대한 생성자는 시스템이다
                            ownerID);
                }
                break;
            case 5030:
                rc = mbrdao.delete(tm, nDeleteApplID, 2, fldrID, fldrMbrID);
                break;
            }
            // For application IDs other than 5010, 5020 and 5030, rc stays 3000. The action log
            // and the commit are then skipped.
            if (rc == 0) {

                // 로그
                ActionLogApprovalUtil alau = new ActionLogApprovalUtil(tm, fldrMbrID, true);
                // The log entry is queued in the same transaction, so it is committed together
                // with the folder change by exeTransaction.
                alau.setOnDeleteDocument(ownerID);

                rc = tm.exeTransaction();
            }
        } catch (Exception e) {
            // In this method returnCode is written only here, with rc as it stood when the
            // exception was thrown.
            returnCode.setValue(rc);
        }
        if (logger.isDebugEnabled()) {
            logger.debug("[ApprMsgImpl] OnDeleteDocument End rc_" + rc);
        }
    }

    public void OnRecoverDocument(int nRecoverApplID, HS_ID ownerID, HS_ID fldrID, HS_ID fldrMbrID, ReturnCode returnCode) {

        int rc = 3000;
        TManagerIF tm = null;
        FldrMbrDAOIF mbrdao = null;

        if (logger.isDebugEnabled()) {
            logger.debug("[ApprMsgImpl] OnRecoverDocument Start Owner_"
                          + ownerID.toString()
                          + " fldrID_"
                          + fldrID.toString()
                          + "fldrMbrID_"
                          + fldrMbrID.toString());
        }

        try {
            tm = TManagerFactory.getInstance();
            mbrdao = DAOFactory.getDAOFactory().getFldrMbrDAO();

            switch (nRecoverApplID) {
            case 5030:
                // Only 5030 is handled. The member leaves 5030 and is redeployed under 5010, and
                // both steps must succeed before the single commit.
                rc = mbrdao.delete(tm, nRecoverApplID, 5030, fldrID, fldrMbrID);
                if (rc == 0) {
                    FMbrDeploy deploy = new FMbrDeploy();
                    rc = deploy.deployFldrMbr(tm, 1, fldrMbrID, new HDDate(), 2, 5010, (byte) 50, ownerID);
                }
                break;
            }

            // Any other ID leaves rc at 3000, so nothing is committed.
            if (rc == 0) {
                rc = tm.exeTransaction();
            }
        } catch (Exception e) {
            returnCode.setValue(rc);
        }
        if (logger.isDebugEnabled()) {
            logger.debug("[ApprMsgImpl] OnRecoverDocument End rc_" + rc);
        }
    }

    public void OnGetApprIDByOrgApprIDAndDraftDeptID(
        HS_ID hsOrgApprID,
        HS_ID hsDraftDeptID,
        ReturnCode returnCode,
        ObjectHolder objHolder
    ) {

        int rc = 0;
        if (logger.isDebugEnabled())
            logger.debug("[ApprMsgImpl.OnGetApprIDByOrgApprIDAndDraftDeptID] START, hsOrgApprID = "
                         + hsOrgApprID
                         + ", hsDraftDeptID = "
                         + hsDraftDeptID);

        TManagerIF tm = TManagerFactory.getInstance();

        ApprFindDAOIF apprDao = DAOFactory.getDAOFactory().getApprFindDAO();
        HS_ID apprID = new HS_ID();
        // The last argument is a throwaway holder; only apprID is passed back.
        rc = apprDao.getApprovalInfoByOrgApprID(tm, hsOrgApprID, hsDraftDeptID, apprID, new HS_ID());
        returnCode.setValue(rc);
        objHolder.setValue(apprID);

        if (logger.isDebugEnabled())
            logger.debug("[ApprMsgImpl.OnGetApprIDByOrgApprIDAndDraftDeptID] END rc = "
                         + rc
                         + ", apprID = "
                         + apprID);
    }

    /**
     * 문서번호 얻기
     */
    public void OnGetDocRegNumber(HS_ID hsApprID, HS_ID hsSaveDeptID, ReturnCode returnCode, ObjectHolder objHolder) {
        int rc = 0;

        if (logger.isDebugEnabled()) {
            logger.debug("[ApprMsgImpl] OnGetDocRegNumber() Start. hsApprID : " + hsApprID +", hsSaveDeptID : " + hsSaveDeptID );
        }

        TManagerIF tm = null;
        String docRegNumber = "";

        try {
            tm = TManagerFactory.getInstance();
            // The number is looked up only when the save department lives on this server.
            // Otherwise an empty string is returned with rc 0.
            int svID = DAOFactory.getDAOFactory().getOrgFindDAO().getDeptSvID(tm, hsSaveDeptID);
            if (svID == ConnectionSourceRepository.getLocalServerId()) {
                ApprFindDAOIF finder = DAOFactory.getDAOFactory().getApprFindDAO();
                docRegNumber = finder.getDocRegNumber(tm, hsApprID);
            }
        } catch (Exception e) {
            logger.debug("[ApprMsgImpl] OnGetDocRegNumber() is filed. hsApprID : " + hsApprID +", hsSaveDeptID : " + hsSaveDeptID );
        } finally {
            returnCode.setValue(rc);
            objHolder.setValue(docRegNumber);
        }
    }

    /**
     * 접수부서에서 자기문서 접수할 때 사용함
     */
    public void OnRegisterMisDocument(
        HS_ID hsApprID,
        HS_ID hsRecvDeptID,
        StringBuffer enforceDate,
        StringBuffer receiveDate,
        int ulCount,
        ReturnCode returnCode,
        HS_ID hsSendID) {
        int rc = 3000;
        HNetTransport trans = null;
        TManagerIF tm = null;

        try {
            trans = getTransport();
            if (logger.isDebugEnabled())
                logger.debug("[ApprMsgImpl.OnRegisterMisDocument] START, hsApprID = "
                             + hsApprID
                             + ", hsRecvDeptID = "
                             + hsRecvDeptID
                             + ", enforceDate = "
                             + enforceDate.toString()
                             + ", receiveDate = "
                             + receiveDate.toString()
                             + ", ulCount = "
                             + ulCount);

            tm = TManagerFactory.getInstance();
            if (null == tm) {
                EL.DisplayErrorCode(rc, hsApprID + " get TManager is failed", "[ApprMsgImpl] OnRegisterMisDocument");
                rc = 4006;
                return;
            }

            // step 1. 파일 받아주고
            rc = tm.receiveFiles(4, ulCount, trans);
            if (0 != rc) {
                EL.DisplayErrorCode(rc, hsApprID + " tm.receiveFiles is failed", "[ApprMsgImpl] OnRegisterMisDocument");
                tm.closeFiles();
                return;
            }

            // step 2. 날짜 fix
            HDDate enDate = new HDDate();
            // The date strings are parsed into HDDate values before registration uses them.
            HOXUtil.setHDDateValue(enDate, enforceDate.toString());
            HDDate rvDate = new HDDate();
            HOXUtil.setHDDateValue(rvDate, receiveDate.toString());

            if (logger.isDebugEnabled()) logger.debug("[ApprMsgImpl.OnRegisterRejectDoc] hsRecvDeptID=" + hsRecvDeptID);

            RegisterDocManager regDocManager = new RegisterDocManager(hsApprID, hsRecvDeptID);
            rc = regDocManager.registerMisDocument(tm, hsApprID, hsRecvDeptID, enDate, rvDate);
            if (0 != rc) {
                EL.DisplayErrorCode(
                    rc,
                    "RegisterDocManger.registerMisDocument() failed."
                        + " hsApprID = "
                        + hsApprID
                        + ", hsRecvDeptID = "
                        + hsRecvDeptID
                        + ", enDate = "
                        + enDate.toString()
                        + ", rvDate = "
                        + rvDate.toString(),
                    "[ApprMsgImpl.OnRegisterMisDocument]");
            } else {
                rc = tm.exeTransaction();
                if (0 != rc) {
                    EL.DisplayErrorCode(rc, hsApprID + " tm.exeTransaction is failed", "[ApprMsgImpl] OnRegisterMisDocument");
                    tm.rollback();
                    return;
                }
                // 등록된 문서의 sendID를 돌려 준다.
                hsSendID.set(regDocManager.sendInfo.hsSendID);
                returnCode.setValue(rc);
            }
        } catch (Exception e) {
            // Any exception rolls back pending work and resets rc to 3000.
            if (null != tm) tm.rollback();
            EL.DisplayErrorCode(rc, hsApprID + " Exception occurred", "[ApprMsgImpl.OnRegisterMisDocument]", e);
            rc = 3000;
        }

        if (logger.isDebugEnabled())
            logger.debug("[ApprMsgImpl.OnRegisterMisDocument] END, rc =" + rc);

    }

    /**
     * 자기문서 등록이후 다시 문서삭제 하기위해서 사용<br>
     * param : 문서생성자, 문서소유부서, 문서아이디<br>
     * 접수대기함에서 삭제 - 문서관련 정보 모두를 삭제
     */
    public void OnDeleteMisDocument(HS_ID hsUserID, HS_ID hsRecvDeptID, HS_ID hsApprID) {
        int rc = 0;

        if (logger.isDebugEnabled()) logger.debug("[ApprMsgImpl.OnDeleteMisDocument] START, hsUserID = "
                                                  + hsUserID
                                                  + ", hsRecvDeptID = "
                                                  + hsRecvDeptID
                                                  + ", hsApprID = "
                                                  + hsApprID);

        TManagerIF tm = null;
        HNetTransport trans = null;

        try {
            trans = getTransport();
            tm = TManagerFactory.getInstance();
            if (null == tm) {
                rc = 4006;
                EL.DisplayErrorCode(rc, "TManagerFactory.getInstance() failed.", "[ApprMsgImpl.OnDeleteMisDocument]");
                return;
            }
            SendFindDAOIF sendFinder = DAOFactory.getDAOFactory().getSendFindDAO();
            SendInfo sendInfo = new SendInfo();
            rc = sendFinder.getSendInfoByApprIDAndDeptID(sendInfo, hsApprID, hsRecvDeptID, tm);
            if (0 == rc) {
                // 대내공문, 배포문서 인지 검색
                if ( ! sendInfo.isRegNoValid() && (sendInfo.isDocTypeSendBroadForeignReady() || sendInfo.isDocTypeSendBroadReady())) {
                    // 접수대기문서 폴더에서 삭제
                    rc = ApprUtil.deleteReceiveWaitFolder(hsRecvDeptID, sendInfo.hsApprID, tm);
                    if (0 == rc) {
                        // 결재관련 문서 삭제
                        rc = ApprUtil.deleteAllApprovalInfo(tm, hsUserID, sendInfo.hsApprID);
                        if (0 == rc) {
                            rc = tm.exeTransaction();
                            if (0 == rc) {
                                if (logger.isDebugEnabled()) logger.debug("[ApprMsgImpl.OnDeleteMisDocument] SUCCESSS!!!!");
                            } else {
                                EL.DisplayErrorCode(rc, "tm.exeTransaction() failed.", "[ApprMsgImpl.OnDeleteMisDocument]");
                            }
                        } else {
                            EL.DisplayErrorCode(
                                rc,
                                "ApprUtil.deleteAllApprovalInfo() failed."
                                    + " hsUserID = "
                                    + hsUserID
                                    + ", sendInfo.hsApprID = "
                                    + sendInfo.hsApprID,
                                "[ApprMsgImpl.OnDeleteMisDocument]");
                        }
                    } else {
                        EL.DisplayErrorCode(
                            rc,
                            "ApprUtil.deleteReceiveWaitFolder() failed."
                                + " hsRecvDeptID = "
                                + hsRecvDeptID
                                + ", sendInfo.hsApprID = "
                                + sendInfo.hsApprID,
                            "[ApprMsgImpl.OnDeleteMisDocument]");
                    }
                } else {
                    if (logger.isDebugEnabled()) logger.debug("[ApprMsgImpl.OnDeleteMisDocument] DO NOTHING"
                                                              + ", sendInfo.ulRegNo = "
                                                              + sendInfo.ulRegNo
                                                              + ", sendInfo.ulRecDocStatus = "
                                                              + sendInfo.ulRecDocStatus
                                                              + ", sendInfo.uwSendType = "
                                                              + sendInfo.uwSendType);
                }
            } else {
                EL.DisplayErrorCode(rc, "SendFindDAOIF.getSendInfoByApprIDAndDeptID() failed. hsApprID = "
                                        + hsApprID
                                        + ", hsRecvDeptID = "
                                        + hsRecvDeptID, "[ApprMsgImpl.OnDeleteMisDocument]");
            }
        } catch (HNetException e) {
            // The transport fault code becomes the reply code.
            rc = e.getFaultCode();
            EL.DisplayErrorCode(rc, "HNetException occurred.", "[ApprMsgImpl.OnDeleteMisDocument]", e);
        } finally {
            // Runs on every path, including the early 4006 return, so the caller always receives a
            // reply.
            sendReturnCode(trans, rc);
        }

        if (logger.isDebugEnabled()) logger.debug("[ApprMsgImpl.OnDeleteMisDocument] END, rc = " + rc);
    }

    /**
     * CMDID_GET_SENDBROADID_BYAPPRID
     * 사내공문 발송여부 확인
     */
    public void OnGetSendBroadIDByApprID(HS_ID hsApprID, HS_ID hsDeptID, ReturnCode returnCode, IntHolder nSendBroadFlag, HS_ID hsSendID) {

        if (logger.isDebugEnabled()) {
            logger.debug("[START](6199,CMDID_GET_SENDBROADID_BYAPPRID)");
            logger.debug(" hsApprID="
                           + hsApprID.toString()
                           + ",hsDeptID="
                           + hsDeptID.toString());
        }

        int rc = 0;
        TManagerIF tm = null;

        // tm을 얻는다.
        tm = TManagerFactory.getInstance();

        if (logger.isDebugEnabled()) {
            logger.debug("[6199 | CMDID_GET_SENDBROADID_BYAPPRID]-------------------------");
            logger.debug(" > hsApprID  : [" + hsApprID + "]");
            logger.debug(" > hsDeptID  : [" + hsDeptID + "]");
            logger.debug("------------------------------------------------------");
        }

        // The DAO fills nSendBroadFlag and hsSendID directly; its rc is passed back unchanged.
        rc = DAOFactory.getDAOFactory().getSendFindDAO().getSendBroadIDByApprID(tm, hsApprID, hsDeptID, nSendBroadFlag, hsSendID);
        returnCode.setValue(rc);

        if (logger.isDebugEnabled()) {
            logger.debug("[END](6199,CMDID_GET_SENDBROADID_BYAPPRID)D) rc("
                           + rc
                           + ")"
                           + " nSendBroadFlag="
                           + nSendBroadFlag
                           + ",hsSendID="
                           + hsSendID.toString()
                           + ")");
        }
    }

    /**
     * 권한정보 얻기
     */
    public void OnGetDocumentAuthInfo(
        HS_ID hsApprID,
        ReturnCode retCode,
        ObjectHolder objDocumentAuthList) {

        if (logger.isDebugEnabled())
            logger.debug("[ApprMsgImpl.OnGetDocumentAuthInfo] START. (apprid="
                                     + hsApprID.toString()+ ")");

        int rc = 3000;
        TManagerIF tm = null;
        ApprFindDAOIF find = null;
        ArrayList aDocumentAuthInfo = null;
        try {
            // A null TManager gives 4006 without querying.
            if ((tm = TManagerFactory.getInstance()) != null) {
                aDocumentAuthInfo = new ArrayList();
                find = DAOFactory.getDAOFactory().getApprFindDAO();

                rc = find.getDocumentAuthInfoByApprID(tm, hsApprID, aDocumentAuthInfo);
                if (rc == 0) {
                    // The list is handed back only on success. On failure the holder is left as
                    // the caller set it.
                    objDocumentAuthList.setValue(aDocumentAuthInfo);
                } else {
                    EL.DisplayErrorCode(rc,"find.OnGetDocumentAuthInfo is failed", "[ApprMsgImpl] OnGetDocumentAuthInfo");
                }
            } else {
                rc = 4006;
                EL.DisplayErrorCode(rc, "TManagerFactory.getInstance is failed", "[ApprMsgImpl] OnGetDocumentAuthInfo");
            }
        } catch (Exception e) {
            rc = 3000;
            EL.DisplayErrorCode(rc,new StringBuffer()
                                             .append("[ApprMsgImpl] OnGetDocumentAuthInfo error, Exception occurred : ")
                                             .append(e.getMessage()).toString(),"[ApprMsgImpl] OnGetDocumentAuthInfo", e);
        }
        if (logger.isDebugEnabled())
            logger.debug("[ApprMsgImpl] OnGetDocumentAuthInfo End rc =" + rc);

        // Set after the try block, so every path, including exceptions, reports its rc.
        retCode.setValue(rc);
        if (logger.isDebugEnabled())
            logger.debug("[ApprMsgImpl.OnGetDocumentAuthInfo] END.(rc="+rc+")");
            }
}
