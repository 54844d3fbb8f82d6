/*
 * Serves four simple-approval requests that arrive over the HNet transport: logging a print/save
 * record, auto-sending a drafted document, issuing a document number and changing a participant's
 * approval status. Each handler does its database work inside a TManagerIF transaction from
 * TManagerFactory, and commits with exeTransaction only after its earlier steps return 0 or pass
 * GWConstants.isSuccess. The print/save and draft handlers send rc back over the transport with
 * sendReturnCode in a finally block. The document-number and status handlers close the connection
 * in finally and then put rc into the caller's ReturnCode holder.
 */
package com.hs.gw.homs.services.server;

import com.hs.frmwk.hnet.IntHolder;
import com.hs.frmwk.hnet.ReturnCode;
import com.hs.frmwk.hnet.transport.HNetTransport;
import com.hs.frmwk.util.PropUtils;
import com.hs.gw.GWConstants;
import com.hs.gw.appr.bizproc.ApprUtil;
import com.hs.gw.appr.bizproc.DocNum;
import com.hs.gw.appr.bizproc.FolderUtil;
import com.hs.gw.appr.bizproc.SetField;
import com.hs.gw.appr.ctrl.DraftCtrl;
import com.hs.gw.appr.dao.ApprDAOIF;
import com.hs.gw.appr.info.ApprPrintSaveInfo;
import com.hs.gw.appr.info.ApprovalInfo;
import com.hs.gw.appr.info.ParticipantInfo;
import com.hs.gw.common.HDDate;
import com.hs.gw.common.HS_ID;
import com.hs.gw.common.dao.DAOFactory;
import com.hs.gw.common.dao.DMLMaker;
import com.hs.gw.common.log.EL;
import com.hs.gw.homs.services.SimpleApprMsgIF;
import com.hs.gw.send.ReadyDocRegister;
import com.hs.gw.service.notify.ctrl.Notify;
import com.hs.gw.service.tmanager.TManagerFactory;
import com.hs.gw.service.tmanager.TManagerIF;
import com.hs.gw.service.xml.hox.HOXParser;
import com.hs.gw.service.xml.hox.HOXParserFactory;

import org.apache.log4j.Logger;

public class SimpleApprMsgImpl extends AbsProxyBase
        implements SimpleApprMsgIF {

    /** log4j */
    static Logger logger = Logger
            .getLogger(SimpleApprMsgImpl.class);

    /**
     * 결재문서의 출력/저장 이력을 기록함. <br>
     * 서버 오류 시 2005에러 리턴.
     * 
     * @param hsApprID
     *            결재문서ID
     * @param hsSaveDeptID
     *            저장부서ID
     * @param ulApplID
     *            결재상신시 신청서종류
     * @param hsUserID
     *            저장자ID
     * @param sbUserName
     *            저장자이름
     * @param hsUserDeptID
     *            저장자부서ID
     * @param sbUserDeptName
     *            저장자부서이름
     * @param sbDocRegNo
     *            문서등록번호
     * @param sbTitle
     *            문서이름
     * @param uwPrintSave
     *            출력/저장 구분
     * @param sbUsecause
     *            용도
     * @param sbRequesterName
     *            요청자
     * @param code
     *            처리결과
     */
    public void OnLogApprPrintSaveInfo(HS_ID hsApprID, HS_ID hsSaveDeptID, int ulApplID, HS_ID hsUserID, StringBuffer sbUserName, HS_ID hsUserDeptID, StringBuffer sbUserDeptName, StringBuffer sbDocRegNo, StringBuffer sbTitle, short uwPrintSave, StringBuffer sbUsecause,
            StringBuffer sbRequesterName, ReturnCode code) {

        // The debug line is built only when debug logging is on, since building it turns every
        // StringBuffer argument into a string.
        if (logger.isDebugEnabled()) {
            StringBuffer sbDbgSend = new StringBuffer();

            sbDbgSend.append("[SimpleApprMsgImpl.OnLogApprPrintSaveInfo] START").append(
                ", hsApprID = ").append(hsApprID).append(", hsSaveDeptID = ").append(hsSaveDeptID).append(", ulApplID = ").append(ulApplID).append(", hsUserID = ").append(hsUserID).append(", szUserName = ").append(
                sbUserName.toString()).append(", hsUserDeptID = ").append(hsUserDeptID).append(", szUserDeptName = ").append(sbUserDeptName.toString()).append(", szDocRegNo = ").append(sbDocRegNo.toString()).append(", szTitle = ").append(
                sbTitle.toString()).append(", uwPrintSave = ").append(uwPrintSave).append(", szUsecause = ").append(sbUsecause.toString()).append(", szRequesterName = ").append(sbRequesterName.toString());

            logger.debug(sbDbgSend.toString());
        } // end if

        // rc starts at 0 so that a run with no failures reports success; each failure branch below
        // replaces it with the failing call's code, or with 4006 or 2005.
        int rc = 0;
        HNetTransport trans = null;
        TManagerIF tm = null;

        try {
            // The transport is fetched before anything else so that the finally block can send rc
            // back over it when a later step fails.
            trans = getTransport();
            tm = TManagerFactory.getInstance();

            if (null != tm) {
                // The record is stamped with a new HDDate taken when the request is handled, and
                // each StringBuffer argument is converted to a String for it.
                ApprPrintSaveInfo apsi = new ApprPrintSaveInfo(new HDDate(), hsApprID, hsSaveDeptID, ulApplID, hsUserID, sbUserName.toString(), hsUserDeptID, sbUserDeptName.toString(), sbDocRegNo.toString(), sbTitle.toString(), uwPrintSave,
                        sbUsecause.toString(), sbRequesterName.toString());

                ApprDAOIF apprdao = DAOFactory.getDAOFactory().getApprDAO();

                // The insert goes through tm, and the exeTransaction call that follows is what
                // saves it.
                rc = apprdao.insertApprPrintSave(tm, apsi);

                if (0 == rc) {
                    rc = tm.exeTransaction(); // 저장.

                    if (0 == rc) {
                        if (logger.isDebugEnabled()) {
                            logger.debug("[SimpleApprMsgImpl.OnLogApprPrintSaveInfo] SUCCESS!!!!");

                        } // end if
                    } else {
                        EL.DisplayErrorCode(rc, "tm.exeTransaction() is failed.", "[SimpleApprMsgImpl.OnLogApprPrintSaveInfo]");
                        // A failed commit also rolls tm back, while the insert-failure branch
                        // below only reports the DAO's code.
                        tm.rollback();
                    } // end if
                } else {
                    EL.DisplayErrorCode(rc, "apprdao.insertApprPrintSave() is failed.", "[SimpleApprMsgImpl.OnLogApprPrintSaveInfo]");
                } // end if
            } else {
                // Without a transaction manager nothing can be inserted, so 4006 is reported and
                // the DAO is never called.
                rc = 4006;
                EL.DisplayErrorCode(rc, "TManagerFactory.getInstance() is failed.", "[SimpleApprMsgImpl.OnLogApprPrintSaveInfo]");
            } // end if
        } catch (Exception e) {
            // An exception from the transport, the DAO or the commit becomes code 2005 and
            // triggers a rollback.
            rc = 2005;
            tm.rollback();
            EL.DisplayErrorCode(rc, "Exception occurred.", "[SimpleApprMsgImpl.OnLogApprPrintSaveInfo]", e);
        } finally {
            // The result reaches the client over the transport, not through the code parameter,
            // which this method never sets; because this is in finally, it is sent on success,
            // failure and exception alike.
            sendReturnCode(trans, rc);
        } // end try

        if (logger.isDebugEnabled()) {
            StringBuffer sbDbgSend = new StringBuffer();

            sbDbgSend.append("[SimpleApprMsgImpl.OnLogApprPrintSaveInfo] END").append(", rc = ").append(rc);

            logger.debug(sbDbgSend.toString());
        } // end if
    } // end OnLogApprPrintSaveInfo()

    /**
     * Reads count files from the transport and parses the document's HOX file into an
     * ApprovalInfo. It then auto-sends the document through DraftCtrl, optionally files it in the
     * sender's send-complete folder, and commits; the outcome goes back over the transport.
     */
    public void OnDraftDocumentSend(HS_ID hsUserID, HS_ID hsApprID, int count) {
        if (logger.isDebugEnabled()) {
            logger.debug("[SimpleApprMsgImpl.OnDraftDocumentSend] START. hsApprID:" + hsApprID + ", count:" + count);
        }
        HNetTransport trans = null;
        TManagerIF tm = null;
        int rc = 0;

        // The Notify instance is created here only to be handed to DraftCtrl.
        Notify notify = new Notify();

        try {
            trans = getTransport();
            tm = TManagerFactory.getInstance();

            // The attached files are read off the transport before the HOX path is looked up; if
            // receiving them fails, the method returns at once with that code.
            rc = tm.receiveFiles(4, count, trans);

            if (0 != rc) {
                EL.DisplayErrorCode(rc, "receiveFiles is failed.", "[SimpleApprMsgImpl.OnDraftDocumentSend]");
                // Returning here skips the remaining steps but not the finally block, so the
                // client still receives rc.
                return;
            }

            ApprovalInfo ai = new ApprovalInfo();

            String hoxFilePath = ApprUtil.getHoxPathSafely(tm, hsApprID);

            HOXParser parser = HOXParserFactory.getFactory().newParser(ai);
            rc = parser.parse(hoxFilePath);

            DraftCtrl ctrl = new DraftCtrl(tm, notify, ai);
            // autoSend is given the same ApprovalInfo that the parser has just filled from
            // hoxFilePath.
            rc = ctrl.autoSend(hoxFilePath, ai);

            if (0 != rc) {
                EL.DisplayErrorCode(rc, "ctrl.autoSend is failed.", "[SimpleApprMsgImpl.OnDraftDocumentSend]");
                tm.rollback();
            }

            if (GWConstants.isSuccess(rc)) {
                // Filing into the send-complete folder happens only when the property
                // jhoms.send.use_send_done_folder is true; with the default false the method goes
                // straight to the commit.
                boolean useSendDoneFolder = new PropUtils().getBooleanProperty("jhoms.send.use_send_done_folder", false);

                if (useSendDoneFolder) {
                    // ai is reloaded for hsApprID before it is passed to FolderUtil.
                    ApprUtil.getApprovalInfo(tm, hsApprID, ai);

                    if (ai != null) {
                        rc = FolderUtil.insertUserSendCompleteFolder(tm, ai);
                    }
                }

                if (GWConstants.isSuccess(rc)) {
                    // A single exeTransaction saves the work done through tm by autoSend and, when
                    // enabled, by the folder insert.
                    rc = tm.exeTransaction();
                }
            }

            // Any nonzero rc that reaches this point, whether from autoSend, the folder insert or
            // the commit, is logged and leads to a rollback.
            if (0 != rc) {
                EL.DisplayErrorCode(rc, "exeTransaction is failed.", "[SimpleApprMsgImpl.OnDraftDocumentSend]");
                tm.rollback();
            }
        } catch (Exception e) {
            // An exception reports 3000 here, not the 2005 used by the other handlers, and no
            // rollback is made on this path.
            rc = 3000;
            EL.DisplayErrorCode(rc, "exception occured.", "[SimpleApprMsgImpl.OnDraftDocumentSend]", e);
        } finally {
            sendReturnCode(trans, rc);
        }

        if (logger.isDebugEnabled()) {
            logger.debug("[SimpleApprMsgImpl.OnDraftDocumentSend] END.");
        }
    }

    /**
     * Get Document Number for SimpleAppr <br>
     * 처리부서를 기준으로 문서번호를 생성함. <br>
     * 
     * @param ulActionType
     *            문서번호 처리 방식 (1: 자동 생성)
     * @param ulDocType
     *            문서의 종류 1 : 일반문서 2 : 결재문서
     * @param hsDeptID
     *            처리부서
     * @param hsID
     *            처리자
     * @param ulDocNumber
     *            지정 문서번호
     * @param code
     *            처리결과
     * @param hsApprID
     *            결재문서ID
     * @param ulNumber
     *            문서번호
     */
    public void OnGetDocNumber(int ulActionType, int ulDocType, HS_ID hsDeptID, HS_ID hsID, int ulDocNumber, ReturnCode code, HS_ID hsApprID, IntHolder ulNumber) {
        // rc stays 0 unless a numbering call, an unknown document type or the commit changes it;
        // it is copied into code at the end.
        int rc = 0;

        if (logger.isDebugEnabled()) {
            StringBuffer sbDbgSend = new StringBuffer();

            sbDbgSend.append("[SimpleApprMsgImpl.OnGetDocNumber] START.").append(" ulActionType:").append(ulActionType).append(", ulDocType:").append(ulDocType).append(", hsDeptID:").append(hsDeptID).append(", hsID:").append(hsID).append(", ulDocNumber:").append(
                    ulDocNumber);

            logger.debug(sbDbgSend.toString());
        }

        TManagerIF tm = null;

        if (logger.isDebugEnabled()) {
            StringBuffer sbDbgSend = new StringBuffer();

            sbDbgSend.append("[SimpleApprMsgImpl.OnGetDocNumber] hsDeptID=").append(hsDeptID);

            logger.debug(sbDbgSend.toString());
        } // end if

        // DocNum is built for hsDeptID, so numbering is kept per processing department.
        DocNum docNum = new DocNum(hsDeptID);

        StringBuffer sbReceiptNumber = new StringBuffer();

        try {
            tm = TManagerFactory.getInstance();
            // Action type 1 always goes to DocNum, whatever ulDocType is. For any other action
            // type, doc type 1 also uses DocNum, doc type 2 registers a receipt number through
            // ReadyDocRegister, and any other type fails with 3414. For example, ulActionType 2
            // with ulDocType 2 takes the ReadyDocRegister path, and ulActionType 2 with ulDocType
            // 5 gives rc 3414.
            if (ulActionType == 1) {
                // DocNum writes the number into ulNumber; hsApprID is left unchanged on this path.
                rc = docNum.procSimpleApprDocNumber(tm, ulActionType, hsDeptID, hsID, ulDocNumber, ulNumber, sbReceiptNumber);

            } else {
                if (1 == ulDocType) {
                    rc = docNum.procSimpleApprDocNumber(tm, ulActionType, hsDeptID, hsID, ulDocNumber, ulNumber, sbReceiptNumber);

                } else if (2 == ulDocType) {
                    ReadyDocRegister rdRegister = new ReadyDocRegister(hsID, hsDeptID, tm);
                    rdRegister.setMaualReceiptNumber(ulActionType, ulDocNumber);
                    rc = rdRegister.processReceiptNumber();
                    if (rc == 0) {
                        // Only this path fills hsApprID; it copies in the approval ID and the
                        // receipt number that the register found, and does so only when
                        // processReceiptNumber returned 0.
                        hsApprID.set(rdRegister.approvalInfo.hsApprID);
                        ulNumber.setValue(rdRegister.ulReceiptNum);
                    }
                } else {
                    rc = 3414;
                    EL.DisplayErrorCode(rc, new StringBuffer().append("invaild doc type. ulDocType:").append(ulDocType).toString(), "[SimpleApprMsgImpl.OnGetDocNumber]");
                }
            }

            // -----------------------------------------------------------
            // 저장/커밋
            // -----------------------------------------------------------
            if (0 == rc) {
                // Nothing is committed unless the chosen numbering step returned 0, and a failed
                // commit is rolled back.
                rc = tm.exeTransaction();

                if (0 != rc) {
                    tm.rollback();
                    EL.DisplayErrorCode(rc, "tm.exeTransaction() is faild.", "[SimpleApprMsgImpl.OnGetDocNumber]");
                    // 쿼리 실패
                }
            }

        } catch (Exception e) {
            rc = 2005;
            // tm is still null if TManagerFactory.getInstance threw, which is why the rollback and
            // the close are guarded.
            if (tm != null) {
                tm.rollback();
            }
            EL.DisplayErrorCode(rc, "Exception occurrd.", "[SimpleApprMsgImpl.OnGetDocNumber]", e);
        } finally {
            if (tm != null) {
                // The connection is closed on every path, exceptions included, before the result
                // is copied into code.
                tm.closeConnection();
                tm = null;
            }

        }
        // ---- 리턴

        code.setValue(rc);

        if (logger.isDebugEnabled()) {
            StringBuffer sbDbgSend = new StringBuffer();

            sbDbgSend.append("[SimpleApprMsgImpl.OnGetDocNumber] END.").append(" hsApprID:").append(hsApprID).append(", ulNumber:").append(ulNumber.getValue()).append(", rc:").append(code.getValue());

            logger.debug(sbDbgSend.toString());
        }

    }

    /*
     * 결재진행 상태를 변경한다.
     */
    public void OnSetApprovalStatusInParticipant(HS_ID hsApprID, HS_ID hsSignerID, int ulApprovalStatusFrom, int ulApprovalStatusTo, ReturnCode code) {
        int rc = 0;
        if (logger.isDebugEnabled()) {
            logger.debug(new StringBuffer().append("[SimpleApprMsgImpl.OnSetApprovalStatusInParticipant] START")//
                    .append(", hsApprID = ").append(hsApprID)//
                    .append(", hsSignerID = ").append(hsSignerID)//
                    .append(", ulApprovalStatusFrom = ").append(ulApprovalStatusFrom)//
                    .append(", ulApprovalStatusTo = ").append(ulApprovalStatusTo)//
                    .toString());
        }

        TManagerIF tm = null;

        try {
            tm = TManagerFactory.getInstance();

            if (GWConstants.isSuccess(rc)) {
                // 1. 결재문서를 Approval, Participant 테이블에서 읽어온다.
                ApprovalInfo ai = new ApprovalInfo();
                rc = ApprUtil.getApprovalInfoFromDB(tm, hsApprID, ai);

                if (GWConstants.isSuccess(rc)) {
                    // 2. 해당 결재자를 찾는다.
                    ParticipantInfo pi = ApprUtil.getParticipantInfoBySignerIDAndStatus(ai, hsSignerID, ulApprovalStatusFrom);

                    // pi is the participant whose signer is hsSignerID and whose current status
                    // equals ulApprovalStatusFrom. If that signer's status is already something
                    // else, no participant matches and 3302 is reported, so the status changes
                    // only from the expected one.
                    if (null != pi) {
                        // 3. 상태를 변경하고, 해당 데이터를 저장한다.
                        pi.setOPType(2);
                        SetField.setAttr(pi, 6, ulApprovalStatusTo);
                        // DMLMaker turns pi, as marked by setOPType and setAttr, into SQL on tm;
                        // nothing is saved until exeTransaction succeeds.
                        DMLMaker.setSql(pi, tm);

                        rc = tm.exeTransaction();

                        if (GWConstants.isSuccess(rc)) {
                            if (logger.isDebugEnabled()) {
                                logger.debug("[SimpleApprMsgImpl.OnSetApprovalStatusInParticipant] SUCCESS!!!!");
                            }
                        } else {
                            tm.rollback();
                            EL.DisplayErrorCode(rc, "tm.exeTransaction() is failed.", "[SimpleApprMsgImpl.OnSetApprovalStatusInParticipant]");
                        }
                    } else {
                        rc = 3302;
                        EL.DisplayErrorCode(rc, new StringBuffer().append("ApprUtil.getParticipantInfoBySignerIDAndStatus() is failed.")//
                                .append(" hsSignerID = ").append(hsSignerID)//
                                .append(", ulApprovalStatusFrom = ").append(ulApprovalStatusFrom).toString(), "[SimpleApprMsgImpl.OnSetApprovalStatusInParticipant]");
                    }
                } else {
                    EL.DisplayErrorCode(rc, new StringBuffer().append("ApprUtil.getApprovalInfoFromDB() is failed.")//
                            .append(" hsApprID = ").append(hsApprID)//
                            .toString(), "[SimpleApprMsgImpl.OnSetApprovalStatusInParticipant]");
                }
            } else {
                rc = 4006;
                EL.DisplayErrorCode(rc, "TManagerFactory.getInstance() is failed.", "[SimpleApprMsgImpl.OnSetApprovalStatusInParticipant]");
            }
        } catch (Exception e) {
            // tm may be null here if getInstance threw; otherwise the partial work is rolled back
            // before 2005 is reported.
            if (tm != null) {
                tm.rollback();
            }
            rc = 2005;
            EL.DisplayErrorCode(rc, "Exception occurrd.", "[SimpleApprMsgImpl.OnSetApprovalStatusInParticipant]", e);

        } finally {
            if (tm != null) {
                tm.closeConnection();
                tm = null;
            }
        } // end try

        // return code
        code.setValue(rc);

        if (logger.isDebugEnabled()) {
            logger.debug(new StringBuffer().append("[SimpleApprMsgImpl.OnSetApprovalStatusInParticipant] END")//
                    .append(", rc = ").append(rc)//
                    .toString());
        }
    }
}
