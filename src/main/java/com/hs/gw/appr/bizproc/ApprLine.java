/*
 * Drives one approval or review document through its signing line by wrapping an ApprInfo, which
 * is either an ApprovalInfo or an ExamInfo. The proc* entry points pass a table name to
 * TaskManager.procTask. getMethodIntKey turns each of those names into an integer key from the
 * current flow and participant, and getMethod resolves the public step methods by name through
 * reflection. The step methods change the shared ApprInfo indexes and attributes through SetField,
 * update folders through FolderUtil and FMbrDeploy, and send notifications, returning 0 or an
 * error code. State carried between steps lives in fields: bNextCheck, bComplete, hsCurID,
 * nModifyLineMode and the cached dbAi, so the order in which steps run matters.
 */
package com.hs.gw.appr.bizproc;

import com.hs.frmwk.hnet.IntHolder;
import com.hs.frmwk.hnet.StringHolder;
import com.hs.frmwk.transform.Result;
import com.hs.frmwk.transform.Source;
import com.hs.frmwk.transform.Transformer;
import com.hs.frmwk.transform.result.StreamResult;
import com.hs.frmwk.transform.source.StreamSource;
import com.hs.frmwk.util.PropUtils;
import com.hs.gw.GWConstants;
import com.hs.gw.TaskFailException;
import com.hs.gw.appr.bizproc.locker.FlowLocker;
import com.hs.gw.appr.bizproc.locker.Locker;
import com.hs.gw.appr.consts.ApprCid;
import com.hs.gw.appr.consts.ApprConst;
import com.hs.gw.appr.ctrl.ApprActionDeleteAgree;
import com.hs.gw.appr.ctrl.ApprActionIF;
import com.hs.gw.appr.dao.ApprDAO;
import com.hs.gw.appr.dao.ApprFindDAOIF;
import com.hs.gw.appr.info.ApprFlowInfo;
import com.hs.gw.appr.info.ApprInfo;
import com.hs.gw.appr.info.ApprovalInfo;
import com.hs.gw.appr.info.ExamInfo;
import com.hs.gw.appr.info.ExaminerDetailInfo;
import com.hs.gw.appr.info.ParticipantInfo;
import com.hs.gw.common.CommonConst;
import com.hs.gw.common.HDDate;
import com.hs.gw.common.HS_ID;
import com.hs.gw.common.InitProperty;
import com.hs.gw.common.dao.DAOFactory;
import com.hs.gw.common.dao.DMLMaker;
import com.hs.gw.common.log.EL;
import com.hs.gw.org.bizproc.OrgUtil;
import com.hs.gw.org.info.User;
import com.hs.gw.send.Send;
import com.hs.gw.send.consts.SendConst;
import com.hs.gw.send.info.Recipient;
import com.hs.gw.send.info.SendInfo;
import com.hs.gw.send.info.SenderInfo;
import com.hs.gw.service.fldr.consts.FldrConst;
import com.hs.gw.service.fldr.ctrl.FMbrDeploy;
import com.hs.gw.service.fldr.dao.FldrFindDAOIF;
import com.hs.gw.service.fldr.dao.FldrMbrDAOIF;
import com.hs.gw.service.fmanager.util.HDFile;
import com.hs.gw.service.idmgr.IDInfo;
import com.hs.gw.service.idmgr.IDManager;
import com.hs.gw.service.notify.ctrl.Notify;
import com.hs.gw.service.taskmanager.ctrl.TaskManager;
import com.hs.gw.service.taskmanager.interfaces.Taskable;
import com.hs.gw.service.tmanager.TManagerIF;
import com.hs.gw.service.xml.hox.HOXParser;
import com.hs.gw.service.xml.hox.HOXParserFactory;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Map;

import javax.naming.InitialContext;

import org.apache.log4j.Logger;

/**
 * Implements Taskable so TaskManager can drive it. The constant interfaces are implemented only to
 * bring their constants into scope. One instance is bound to a single document and its mutable
 * flow and participant indexes, so it is not meant to be shared across documents.
 */
public class ApprLine implements Taskable, ApprConst, ApprCid, CommonConst, FldrConst, SendConst {
    static Logger logger = Logger.getLogger(ApprLine.class);

    /**
     * The document being processed. Every step reads and moves its nApprFlowIndex and
     * nParticipantIndex, so the current flow and current participant always mean whatever these
     * indexes point at when a step runs.
     */
    ApprInfo ai;
    /**
     * Database copy of the approval, loaded lazily by setParticipantStatusPostpone and read by
     * setApprovalStatusPostpone. It stays null until a participant postpone step has run on this
     * instance.
     */
    private ApprovalInfo dbAi;

    TManagerIF tm;
    Notify notify;
    /**
     * Set to true by procCurrSigner before the current-signer table runs. setNextCheckfalse,
     * setNextCheckAgree and processNextFlow may change it during that run, and procConfirm and
     * procNextSignerTrueIf read it afterwards to decide whether to advance to the next flow.
     */
    boolean bNextCheck;
    /**
     * Becomes true when procNextSigner cannot advance the flow index any further. IsCompleteTrue
     * can also set it, and setCompleteTrue acts only while it is already true.
     */
    boolean bComplete;
    /**
     * Kind of document, fixed in init: 49 for an ApprovalInfo, 50 for an ExamInfo, 48 for anything
     * else. Most branches test these exact values.
     */
    byte nCtrlType;
    HS_ID hsApprID;

    /**
     * Signer ID supplied by procAgree. getMethodIntKey's agree branch and setSignerIndexByID read
     * it. It starts as a fresh HS_ID, so setSignerIndexByID returns 3000 until procAgree has set
     * it.
     */
    HS_ID hsCurID;
    /**
     * Set by procModifyLine and returned as the task key for the modify-line table. While it is
     * non-zero, setNextCheckfalse leaves bNextCheck untouched.
     */
    int nModifyLineMode;
    private boolean bAiIsApprovalInfo = false;
    private boolean bAiIsExamInfo = false;
    /**
     * Typed views of ai. apprInfo is non-null only when ai is an ApprovalInfo, and examInfo only
     * when ai is an ExamInfo. Steps that dereference either one without checking the flags assume
     * the matching document kind.
     */
    private ApprovalInfo apprInfo = null;
    private ExamInfo examInfo = null;
    private SendInfo sendInfo;

    /**
     * When true, setCurrentSignerToLastSigner stores the participant's signer name instead of the
     * user's duty name. It is read once per class load from a property.
     */
    private static boolean useNameLastsigner = false;

    // Cache of reflected task methods, keyed by method name
    private static final Hashtable theMethodTable;

    /**
     * The SendInfo is only kept for getSendInfo; all other setup is shared with the three-argument
     * constructor through init.
     */
    public ApprLine(ApprInfo ai, SendInfo si, TManagerIF tm, Notify notify) {
        sendInfo = si;
        init(ai, tm, notify);
    }

    public ApprLine(ApprInfo ai, TManagerIF tm, Notify notify) {
        init(ai, tm, notify);
    }

    /**
     * Resets the per-run state and derives nCtrlType and hsApprID from the runtime type of ai. A
     * plain ApprInfo gets control type 48 and the ID HS_ID(0, 0), and the approval- and exam-only
     * steps then take their error branches.
     */
    public void init(ApprInfo ai, TManagerIF tm, Notify notify) {
        this.ai = ai;
        this.tm = tm;
        this.notify = notify;
        this.bNextCheck = false;
        this.bComplete = false;
        nModifyLineMode = 0;
        hsCurID = new HS_ID();

        if (ai instanceof ApprovalInfo) {
            bAiIsApprovalInfo = true;
            apprInfo = (ApprovalInfo) ai;
            nCtrlType = 49;
            hsApprID = apprInfo.hsApprID;
        } else if (ai instanceof ExamInfo) {
            bAiIsExamInfo = true;
            examInfo = (ExamInfo) ai;
            nCtrlType = 50;
            hsApprID = examInfo.hsApprID;
        } else {
            nCtrlType = 48;
            hsApprID = new HS_ID(0, 0);
        }
    }

    static {
        // Loads the last-signer naming switch, defaulting to false, and creates the shared method
        // cache once for the class.
        PropUtils putils = new PropUtils();
        useNameLastsigner = putils.getBooleanProperty("jhoms.approval.usenamelastsigner", false);
        theMethodTable = new Hashtable();
    }

    /**
     * Maps a task-table name to the integer key for the current state; -1 means no key, and an
     * error is logged for the invalid cases. The names it recognises are the same strings the
     * proc* methods pass to TaskManager.procTask, so the key for a table depends on the fields and
     * indexes set before that call.
     */
    public int getMethodIntKey(String szProcName) {
        int nKey = -1;

        if (logger.isDebugEnabled()) {
            logger.debug("[ApprLine.getMethodIntKey] START, szProcName = " + szProcName);
        }

        // Current- and next-signer tables are keyed by the current participant's approval type.
        // Type 4161 is folded into 4160, so both share one key; for example a participant of type
        // 8194 yields key 8194.
        if (szProcName.equals("procCurMethodTable") || szProcName.equals("procNextMethodTable")) {
            ParticipantInfo currentParticipant = ai.getParticipantInfo();
            if (logger.isDebugEnabled()) {
                logger.debug("[ApprLine.getMethodIntKey] currentParticipant = " + currentParticipant.szSignerName
                        + "(" + currentParticipant.hsSignerID + ")" + ", ulApprovalType = " + currentParticipant.ulApprovalType);
            }

            switch (currentParticipant.ulApprovalType) {
                case 4161:
                    return 4160;
                default:
                    return currentParticipant.ulApprovalType;
            }
        } else if (szProcName.equals("procRejectMethodTable")) {
            // Reject keys for approvals depend first on the document's approval type. For types 0,
            // 1, 7 and 2, the participant type can override that choice. For example, document
            // type 2 with participant type 8224 gives 5009, while document type 2 with an unlisted
            // participant type falls back to 5001.
            if (49 == this.nCtrlType) {
                switch (apprInfo.ulApprovalType) {
                    case 0:
                    case 1:
                    case 7:
                        switch (ai.getParticipantInfo().ulApprovalType) {
                            case 4354:
                                return 5007;
                            case 8193:
                            case 8224:
                                return 5009;
                            case 8194:
                                return 5008;
                            case 8320:
                                return 5012;
                            default:
                                return 5005;
                        }
                    // This participant-level mapping is the same as the one for types 0, 1 and 7
                    // above; only the default key differs, 5001 instead of 5005.
                    case 2:
                        switch (ai.getParticipantInfo().ulApprovalType) {
                            case 4354:
                                return 5007;
                            case 8193:
                            case 8224:
                                return 5009;
                            case 8194:
                                return 5008;
                            case 8320:
                                return 5012;
                            default:
                                return 5001;
                        }
                    case 3:
                        nKey = 5002;
                        break;
                    case 4:
                        nKey = 5003;
                        break;
                    case 5:
                        nKey = 5004;
                        break;
                    case 16:
                        nKey = 5013;
                        break;
                    case 524301:
                        nKey = 5011;
                        break;
                    default:
                        EL.DisplayErrorCode(3414,
                                "[ApprLine]Unknown ApprovalType:" + apprInfo.ulApprovalType,
                                "[ApprLine] getMethodIntKey");
                        nKey = -1;
                        break;
                }
            } else if (50 == this.nCtrlType) {
                nKey = 5006;
            } else {
                EL.DisplayErrorCode(3414,
                        "[ApprLine]UnKnown ctrltype:" + nCtrlType + " ProcType=APPRLINE_REJECT",
                        "[ApprLine] getMethodIntKey");
                nKey = -1;
            }
        } else if ((szProcName.equals("procCancelSignerMethodTable"))
                || (szProcName.equals("procCancelDrafterMethodTable"))) {
            // Cancel keys for approvals are the document's own approval type. Review documents
            // have no cancel key and get -1.
            if (49 == this.nCtrlType) {
                nKey = apprInfo.ulApprovalType;
            } else if (50 == this.nCtrlType) {
                logger.debug("[ApprLine] CtrlType [" + nCtrlType + "] is not implement");
                nKey = -1;
            } else {
                EL.DisplayErrorCode(3414,
                        "[ApprLine] CtrlType [" + nCtrlType + "] is not valied",
                        "[ApprLine] getMethodIntKey");
                nKey = -1;
            }
        } else if (szProcName.equals("procAgreeMethodTable")) {
            // The agree table only has a key for department IDs, so procAgree must be given a
            // department ID to run anything.
            if (hsCurID.isDeptID()) {
                nKey = 8194;
            } else {
                EL.DisplayErrorCode(3414,
                        "[ApprLine][ApprLine] HS_ID type is not valide hsCurID=" + hsCurID,
                        "[ApprLine] getMethodIntKey");
                nKey = -1;
            }
        } else if (szProcName.equals("procModifyLineMethodTable")) {
            // An unset mode is reported as an error, but the value returned is still whatever
            // nModifyLineMode holds.
            if (0 == nModifyLineMode) {
                EL.DisplayErrorCode(3414,
                        "[ApprLine] nModifyLineMode is not setting",
                        "[ApprLine] getMethodIntKey");
                nKey = -1;
            }
            nKey = nModifyLineMode;
        } else {
            EL.DisplayErrorCode(3414,
                    "[ApprLine] Unknown PrcoType:" + szProcName,
                    "[ApprLine] getMethodIntKey");
            nKey = -1;
        }

        if (logger.isDebugEnabled()) {
            logger.debug("[ApprLine] getMethodIntKey End nKey = " + nKey);
        }
        return nKey;
    }

    /**
     * Runs the current-signer table and then, only if that run left bNextCheck true, the
     * next-signer table. It returns the first non-zero code and skips the second table when the
     * first one fails.
     */
    public int procConfirm() {
        int rc = 0;

        if (logger.isDebugEnabled()) {
            logger.debug("[ApprLine] procConfirm Start: " + hsApprID);
        }
        rc = procCurrSigner();
        if (0 != rc) {
            EL.DisplayErrorCode(rc, "procCurrSigner failed", "[ApprLine.procConfirm]");
            return rc;
        }
        if (!bNextCheck) {
            if (logger.isDebugEnabled()) {
                logger.debug("[ApprLine.procConfirm] Current flow is not finished yet. So next flow does not processed");
            }
            return 0;
        }

        rc = procNextSignerTrueIf();
        if (0 != rc) {
            EL.DisplayErrorCode(rc,
                    "[ApprLine] procNextSigner is failure",
                    "[ApprLine] procConfirm");
            return rc;
        }

        if (logger.isDebugEnabled()) {
            logger.debug("[ApprLine] procConfirm End: " + hsApprID + " rc =" + rc);
        }
        return rc;
    }

    /**
     * bNextCheck is set to true before the table runs so that steps inside it can turn it off.
     * Resetting it after the table would discard their decision.
     */
    public int procCurrSigner() {
        int rc = 0;

        if (logger.isDebugEnabled()) {
            logger.debug("[ApprLine] procCurrSigner Start: " + hsApprID);
        }

        bNextCheck = true;
        rc = TaskManager.procTask(this, "procCurMethodTable", null);
        if (0 != rc) {
            EL.DisplayErrorCode(rc,
                    "[ApprLine] procTask is failure: ",
                    "[ApprLine] procCurrSigner");
        }

        if (logger.isDebugEnabled()) {
            logger.debug("[ApprLine] procCurrSigner End: " + hsApprID + " rc =" + rc);
        }
        return rc;
    }

    /**
     * Entry points with fixed arguments, so a task table can call procNextSigner without
     * parameters. False keeps the current flow index; true advances it first.
     */
    public int procNextSignerTrue() {
        return procNextSigner(true);
    }

    public int procNextSignerFalse() {
        return procNextSigner(false);
    }

    /**
     * Advances only when bNextCheck is still true and otherwise returns 0 with no change. This
     * lets a table call it unconditionally.
     */
    public int procNextSignerTrueIf() {
        if (logger.isDebugEnabled()) {
            logger.debug("[ApprLine] procNextSignerTrueIf: bNextCheck is " + bNextCheck);
        }

        if (true != bNextCheck) {
            return 0;
        }
        return procNextSigner(true);
    }

    /**
     * For a flow of type 4354, it moves to the next participant within the flow until the last one
     * is reached. At the last participant, it stays on the flow if any participant there is still
     * of type 4354 and returns 0; only when none is left does it move to the next flow. Example:
     * in a three-participant flow at index 2, 2 + 1 >= 3 triggers the scan. Flows of any other
     * type always advance to the next flow.
     */
    public int procNextNoSanc() {
        int rc = 0;

        if (logger.isDebugEnabled()) {
            logger.debug("[ApprLine] procNextNoSanc is Start");
        }

        if (4354 == ai.getApprFlowInfo().ulApprovalType) {
            if ((ai.nParticipantIndex + 1) >= ai.getParticipantInfoSize()) {
                int nPartCount = ai.getParticipantInfoSize();
                for (int i = 0; i < nPartCount; i++) {
                    if (4354 == ai.getParticipantInfo(ai.nApprFlowIndex, i).ulApprovalType) {
                        if (logger.isDebugEnabled()) {
                            logger.debug("[ApprLine] procNextNoSanc is End rc=" + rc);
                        }

                        return 0;
                    }
                }

                logger.warn("[ApprLine] It's very special case. all HYUBJO is absent and set HS_USER_NO_SANC");
                rc = procNextSignerTrue();
            } else {
                rc = procNextParticipant();
            }
        } else {
            rc = procNextSignerTrue();
        }

        if (logger.isDebugEnabled()) {
            logger.debug("[ApprLine] procNextNoSanc is End");
        }
        return rc;
    }

    public int procNextSigner(boolean bIncIndex) {
        int rc = 0;

        if (logger.isDebugEnabled()) {
            logger.debug("[ApprLine.procNextSigner] START, hsApprID = " + hsApprID + ", bIncIndex = " + bIncIndex);
        }

        // cpi is a placeholder unless the current flow is of type 4112 and has participants, in
        // which case it holds the flow's first participant. Only that case enables the
        // duplicate-signer check in the loop below.
        ApprFlowInfo nafi = null;
        ApprFlowInfo cafi = ai.getApprFlowInfo();
        ParticipantInfo cpi = new ParticipantInfo();

        if ((cafi.getParticipantInfoSize() > 0)
                && (4112 == cafi.getUlApprovalType())) {
            cpi = (ParticipantInfo) cafi.aParticipantInfo.get(0);
        }

        // Advances the flow index, skipping every flow whose ulApprovalStatus is already 2. When
        // the index cannot move, the line is complete and the loop stops. For each flow it lands
        // on, if cpi's signer appears there as an approval-type entry, that signer's duplicated
        // references are marked done and the signer's approval folder is removed; the break leaves
        // only the participant scan, not the do-while.
        if (true == bIncIndex) {
            do {
                if (false == ai.incApprFlowIndex()) {
                    bComplete = true;
                    break;
                }

                bComplete = false;

                ParticipantInfo pi;
                if (!cpi.hsSignerID.isNullID()) {
                    nafi = ai.getApprFlowInfo();
                    pi = null;
                    Iterator iter = nafi.aParticipantInfo.iterator();
                    while (iter.hasNext()) {
                        pi = (ParticipantInfo) iter.next();

                        if (logger.isDebugEnabled()) {
                            logger.debug("[ApprLine.procNextSigner] szSingerName = " + pi.szSignerName
                                    + ", seq = " + pi.uwSeq);
                        }

                        if (cpi.hsSignerID.equals(pi.hsSignerID)) {
                            if (pi.isApprovalType()) {
                                logger.debug("[ApprLine.procNextSigner] 현재 결재자가 참조이고, 다음 결재자가 현재 결재자와 동일한 경우 결재대기에서 문서삭제. hsCurrentUserID:" + cpi.hsSignerID);
                                setDuplicatedReferenceStatusDone(cpi);
                                FolderUtil.deleteApprFolder(tm, hsApprID, cpi.hsSignerID);
                                break;
                            }
                        }
                    }
                }
            } while (2 == ai.getApprFlowInfo().ulApprovalStatus);
        }

        // A completed line returns 0 without running the next-signer table, since there is no flow
        // left to prepare.
        if (bComplete) {
            logger.debug("[ApprLine.procNextSigner] All ApprFlow Done!!");
            return rc;
        }

        logger.debug("[ApprLine.procNextSigner] incApprFlowIndex = " + ai.nApprFlowIndex);

        rc = TaskManager.procTask(this, "procNextMethodTable", null);
        if (0 != rc) {
            EL.DisplayErrorCode(rc,
                    "procTask is failure: " + hsApprID,
                    "[ApprLine.procNextSigner]");
        }
        if (logger.isDebugEnabled()) {
            logger.debug("[ApprLine.procNextSigner] END, rc = " + rc);
        }
        return rc;
    }

    /**
     * Moves to the next participant of the current flow and runs the next-signer table for that
     * participant. If the index cannot move, it returns 0 and runs nothing.
     */
    public int procNextParticipant() {
        int rc = 0;

        if (logger.isDebugEnabled()) {
            logger.debug("[ApprLine] procNextParticipant Start:" + hsApprID);
        }

        if (false == ai.incParticipantIndex(ai.nApprFlowIndex)) {
            return 0;
        }

        logger.debug("[ApprLine] incParticipant Index: [" + ai.nApprFlowIndex + "], [" + ai.nParticipantIndex + "] :" + hsApprID);

        rc = TaskManager.procTask(this, "procNextMethodTable", null);
        if (0 != rc) {
            EL.DisplayErrorCode(rc,
                    "[ApprLine] procTask is failure: " + hsApprID,
                    "[ApprLine] procNextParticipant");
        }

        if (logger.isDebugEnabled()) {
            logger.debug("procNextSigner End: " + hsApprID + " rc=" + rc);
        }
        return rc;
    }

    /**
     * The reject table's key comes from getMethodIntKey, so the document and participant types at
     * the moment of the call decide which reject steps run.
     */
    public int procReject() {
        int rc = 0;

        if (logger.isDebugEnabled()) {
            logger.debug("[ApprLine]procReject Start: " + hsApprID);
        }

        rc = TaskManager.procTask(this, "procRejectMethodTable", null);
        if (0 != rc) {
            EL.DisplayErrorCode(rc,
                    "[ApprLine]procTask is failure",
                    "[ApprLine] procReject");
        }

        if (logger.isDebugEnabled()) {
            logger.debug("[ApprLine]procReject End: " + hsApprID + " rc=" + rc);
        }
        return rc;
    }

    /**
     * The ID is copied into the hsCurID field, not stored by reference, before the table runs.
     * getMethodIntKey reads it there to pick the agree key.
     */
    public int procAgree(HS_ID hsCurID) {
        int rc = 0;

        if (logger.isDebugEnabled()) {
            logger.debug("[ApprLine]procAgreeDept Start: " + hsApprID);
        }

        this.hsCurID.set(hsCurID);
        rc = TaskManager.procTask(this, "procAgreeMethodTable", null);
        if (0 != rc) {
            EL.DisplayErrorCode(rc,
                    "[ApprLine]procTask is failure",
                    "[ApprLine] procAgree");
        }

        if (logger.isDebugEnabled()) {
            logger.debug("[ApprLine]procAgreeDept End: " + hsApprID + " rc=" + rc);
        }
        return rc;
    }

    /**
     * The drafter takes the drafter-cancel path, and any other signer takes the signer-cancel
     * path. Only a successful non-drafter cancel on an approval is written to the action log.
     */
    public int procCancel(HS_ID hsCurID) {
        int rc = 0;

        if (logger.isDebugEnabled()) {
            logger.debug("[ApprLine]procCancel Start: " + hsApprID);
        }

        if (hsCurID.equals(ai.getDrafterInfo().hsSignerID)) {
            rc = procCancelDrafter();
            if (0 != rc) {
                EL.DisplayErrorCode(rc,
                        "[ApprLine]procCancelDraft is failure",
                        "[ApprLine] procCancel");
                return rc;
            }
        } else {
            rc = procCancelSigner(hsCurID);
            if (0 != rc) {
                EL.DisplayErrorCode(rc,
                        "[ApprLine]procCancelApproval is failure",
                        "[ApprLine] procCancel");
                return rc;
            }

            if (bAiIsApprovalInfo) {
                ActionLogApprovalUtil alau = new ActionLogApprovalUtil((ApprovalInfo) ai);
                alau.setProcCancel(hsCurID);
            }
        }

        if (logger.isDebugEnabled()) {
            logger.debug("[ApprLine]procCancel End: " + hsApprID + " rc=" + rc);
        }
        return rc;
    }

    public int procCancelDrafter() {
        int rc = 0;

        if (logger.isDebugEnabled()) {
            logger.debug("[ApprLine] procCancelDrafter Start: " + hsApprID);
        }

        rc = TaskManager.procTask(this, "procCancelDrafterMethodTable", null);
        if (0 != rc) {
            EL.DisplayErrorCode(rc,
                    "[ApprLine]procTask is failure",
                    "[ApprLine] procCancelDrafter");
            return rc;
        }

        if (logger.isDebugEnabled()) {
            logger.debug("[ApprLine] procCancelDrafter End: " + hsApprID + " rc=" + rc);
        }
        return rc;
    }

    /**
     * Points the ApprInfo indexes at the cancelling signer before running the cancel table, so the
     * table's steps act on that signer's entry. If the signer cannot be located, the error code is
     * returned and no table runs.
     */
    public int procCancelSigner(HS_ID hsCurID) {
        int rc = 0;

        if (logger.isDebugEnabled()) {
            logger.debug("[ApprLine]procCancelSigner Start: " + hsApprID);
        }

        rc = ApprUtil.setSignerIndexByID(ai, hsCurID, true);
        if (0 != rc) {
            EL.DisplayErrorCode(rc,
                    "[ApprLine]setSignerIndexByID is failure",
                    "[ApprLine] procCancelSigner");
            return rc;
        }

        rc = TaskManager.procTask(this, "procCancelSignerMethodTable", null);
        if (0 != rc) {
            EL.DisplayErrorCode(rc,
                    "[ApprLine]procTask is failure",
                    "[ApprLine] procCancelSigner");
            return rc;
        }

        if (logger.isDebugEnabled()) {
            logger.debug("[ApprLine]procCancelSigner End rc=" + rc);
        }
        return rc;
    }

    /**
     * Stores the mode so getMethodIntKey can return it as the key, and so setNextCheckfalse keeps
     * bNextCheck while a line modification is in progress.
     */
    public int procModifyLine(int nModifyLineMode) {
        int rc = 0;

        if (logger.isDebugEnabled()) {
            logger.debug("[ApprLine]procModifyLine Start: " + hsApprID);
        }

        this.hsCurID.set(hsCurID);
        this.nModifyLineMode = nModifyLineMode;
        rc = TaskManager.procTask(this, "procModifyLineMethodTable", null);
        if (0 != rc) {
            EL.DisplayErrorCode(rc,
                    "[ApprLine]procTask is failure",
                    "[ApprLine] procModifyLine");
        }

        if (logger.isDebugEnabled()) {
            logger.debug("[ApprLine]procModifyLine End: " + hsApprID + " rc=" + rc);
        }
        return rc;
    }

    /**
     * Completes the current participant. If the flow lock is held, it returns 3428 and changes
     * nothing; otherwise it reserves an unlock with the transaction manager. It then sets status
     * attribute 6 to 2 and flags attributes 5, 15 and 25. Sign dates are filled in for department
     * signers and merge or no-sign entries that have none. Duplicate publish and reference entries
     * of the same signer are closed at the same time.
     */
    public int setParticipantStatusDone() {
        int rc = 0;

        if (logger.isDebugEnabled()) {
            logger.debug("[ApprLine.setParticipantStatusDone] START, hsApprID = " + hsApprID);
        }

        ParticipantInfo currentParticipant = ai.getParticipantInfo();

        Locker locker = new FlowLocker(ai);
        if (locker.isLock(tm)) {
            rc = 3428;
            return rc;
        }
        locker.reserveUnlock(tm);

        SetField.setAttr(currentParticipant, 6, 2);
        currentParticipant.setAttr(5);
        currentParticipant.setAttr(15);

        // One timestamp is used for the department case. Only department IDs whose sign date still
        // equals the zero date get it, and no-sanction types are excluded.
        HDDate signDate = new HDDate();
        if ((!currentParticipant.isApprovalTypeUserNoSanc())
                && (currentParticipant.hsSignerID.isDeptID())
                && (currentParticipant.tSignDate.equalDate(new HDDate(0L)))) {
            SetField.setAttr(currentParticipant, 15, signDate);
            currentParticipant.tSignDate.set(signDate);
        }

        if (bAiIsApprovalInfo) {
            setDuplicatedPublishedStatusDone(apprInfo.hsApprID, currentParticipant.hsSignerID);
        }

        setDuplicatedReferenceStatusDone(currentParticipant);

        // Merge-person and no-sign entries get the current time as their sign date when theirs is
        // null or the default, so a completed entry always carries a date.
        if ((currentParticipant.isApprovalTypeUserMergePerson()
                || (currentParticipant.isUserNoSign()))
                && (currentParticipant.tSignDate.isNull()
                || (currentParticipant.tSignDate.isDefaultDate()))) {
            currentParticipant.tSignDate.set(new HDDate());
            SetField.setAttr(currentParticipant, 15, currentParticipant.tSignDate);
        }

        currentParticipant.setAttr(25);

        if (bAiIsApprovalInfo) {
            ActionLogApprovalUtil alau = new ActionLogApprovalUtil((ApprovalInfo) ai);
            alau.setParticipantStatusDone();
        }

        if (logger.isDebugEnabled()) {
            logger.debug("[ApprLine.setParticipantStatusDone] End: participant " + currentParticipant.hsSignerID + " rc =" + rc);
        }
        return rc;
    }

    /**
     * Acts only when the signer is still in the publishing list for this document. In that case it
     * closes that publishing entry and files the document into the signer's public-complete
     * folder.
     */
    private void setDuplicatedPublishedStatusDone(HS_ID apprId, HS_ID currentParticipantId) {
        ApprFindDAOIF finder = DAOFactory.getDAOFactory().getApprFindDAO();
        if (!finder.isPublishing(tm, apprId, currentParticipantId)) {
            return;
        }

        finder.setPublishStatusDone(tm, apprId, currentParticipantId);

        if (logger.isDebugEnabled()) {
            logger.debug("[ApprLine] setDuplicatedPublishedStatusDone : participant " + currentParticipantId);
        }

        FolderUtil.insertPublicCompleteFolder(tm, apprId, currentParticipantId);
    }

    /**
     * Marks as done the reference entries of the same signer that directly follow the current
     * entry by sequence number. The expected sequence grows by one per match. Example: for a
     * current entry with uwSeq 3, matching entries at 4 and then 5 are closed; if 4 is not a
     * match, 5 is never reached because 4 is still expected. Matches are therefore found only when
     * the list is visited in ascending uwSeq order. Done entries are skipped, and all matches
     * share one sign date.
     */
    private void setDuplicatedReferenceStatusDone(ParticipantInfo curParticipantInfo) {
        if (logger.isDebugEnabled()) {
            logger.debug("[ApprLine.setDuplicatedReferenceStatusDone] START, currentParticipantId = "
                    + curParticipantInfo.hsSignerID);
        }

        HDDate signDate = new HDDate();
        ParticipantInfo participant = null;
        int dupCount = 0;
        ArrayList allParticipants = ApprUtil.getAllParticipant(ai);
        for (int i = 0, iEnd = allParticipants.size(); i < iEnd; i++) {
            participant = (ParticipantInfo) allParticipants.get(i);
            // Only reference entries of the same signer that directly follow the current one
            if (!participant.hsSignerID.equals(curParticipantInfo.hsSignerID)
                    || !participant.isUserRefer()
                    || participant.isDone()
                    || !((curParticipantInfo.uwSeq + 1 + dupCount) == participant.uwSeq)) {
                continue;
            }

            ++dupCount;

            SetField.setAttr(participant, 6, 2);
            SetField.setAttr(participant, 15, signDate);
            participant.tSignDate.set(signDate);

            if (logger.isDebugEnabled()) {
                logger.debug("[ApprLine.setDuplicatedReferenceStatusDone] " + participant.szSignerName + "("
                        + participant.hsSignerID + ")는 참조로 중복되어 완료처리하였습니다.");
            }
        }

        if (logger.isDebugEnabled()) {
            logger.debug("[ApprLine.setDuplicatedReferenceStatusDone] " + dupCount + "건의 참조 중복을 처리하였습니다.");
            logger.debug("[ApprLine.setDuplicatedReferenceStatusDone] END");
        }
    }

    /**
     * On reject, sets status 16 and the same sign date on every reference or parallel-agree entry
     * of the rejecting signer, across all flows. Unlike the done case, this is not limited to
     * entries that follow the current one.
     */
    private void setDuplicatedReferenceStatusReject(HS_ID currentParticipantId) {
        HDDate signDate = new HDDate();
        Iterator iter = ai.aApprFlowInfo.iterator();
        while (iter.hasNext()) {
            ApprFlowInfo flow = (ApprFlowInfo) iter.next();
            Iterator iter2 = flow.aParticipantInfo.iterator();
            while (iter2.hasNext()) {
                ParticipantInfo participant = (ParticipantInfo) iter2.next();
                if (!participant.hsSignerID.equals(currentParticipantId)) {
                    continue;
                }

                if ((participant.isUserRefer())
                        || (participant.isUserAgreeParallel())) {
                    if (logger.isDebugEnabled()) {
                        logger.debug("[ApprLine] setDuplicatedReferenceStatusReject : participant " + participant.hsSignerID);
                    }

                    SetField.setAttr(participant, 6, 16);
                    SetField.setAttr(participant, 15, signDate);
                    participant.tSignDate.set(signDate);
                }
            }
        }
    }

    /**
     * The flow status is derived from the flow itself: setDone when the flow reports done, setNow
     * otherwise. Attribute 33 is then flagged on the document. For an approval whose status is 512
     * and whose current participant is of type 4354, attribute 33 is explicitly set to 1 instead.
     */
    public int setApprovalStatusDone() {
        int rc = 0;

        if (logger.isDebugEnabled()) {
            logger.debug("[ApprLine]setApprovalStatusDone Start: " + hsApprID);
        }

        if (ai.getApprFlowInfo().isDone()) {
            ai.getApprFlowInfo().setDone();
        } else {
            ai.getApprFlowInfo().setNow();
        }

        if (bAiIsApprovalInfo) {
            if (apprInfo.ulApprovalStatus == 512
                    && apprInfo.getParticipantInfo().ulApprovalType == 4354) {
                SetField.setAttr(apprInfo, 33, 1);
            } else {
                ai.setAttr(33);
            }
        } else {
            ai.setAttr(33);
        }

        if (logger.isDebugEnabled()) {
            logger.debug("[ApprLine]setApprovalStatusDone End: " + hsApprID + " rc =" + rc);
        }
        return rc;
    }

    /**
     * Moves every not-yet-done participant from the current index to the end of the current flow
     * to the now state. Participants before the current index and entries already done are left
     * alone.
     */
    public int setParticipantStatusNow() {
        int rc = 0;

        if (logger.isDebugEnabled()) {
            logger.debug("[ApprLine.setParticipantStatusNow] START, hsApprID = " + hsApprID);
        }

        ParticipantInfo participant = null;

        for (int i = ai.nParticipantIndex, iEnd = ai.getParticipantInfoSize(); i < iEnd; i++) {
            participant = ai.getParticipantInfo(ai.nApprFlowIndex, i);

            if (logger.isDebugEnabled()) {
                logger.debug("[ApprLine.setParticipantStatusNow] participant = " + participant.toJson());
            }

            if (!participant.isDone()) {
                participant.setStatusNow();
            }
        }

        if (logger.isDebugEnabled()) {
            logger.debug("[ApprLine.setParticipantStatusNow] END, flow index  " + ai.nApprFlowIndex + " rc =" + rc);
        }
        return rc;
    }

    /**
     * Review documents return 0 at once. For approvals, each not-done participant from the current
     * index onwards gets now as its arrival date and a due date from getDueDate. The due period
     * comes from jhoms.approval.dueperiod and defaults to 48. If a due-date calculation throws,
     * the error is logged and rethrown, and participants already handled keep their new dates.
     */
    public int setParticipantArrivalDateDueDate() throws Exception {
        int rc = 0;

        if (logger.isDebugEnabled()) {
            logger.debug("[ApprLine.setParticipantArrivalDateDueDate] START, hsApprID = " + hsApprID);
        }

        if (bAiIsExamInfo) {
            return rc;
        }

        PropUtils putils = new PropUtils();
        int dueperiod = putils.getIntProperty("jhoms.approval.dueperiod", 48);
        if (logger.isDebugEnabled()) {
            logger.debug("[ApprLine.setParticipantArrivalDateDueDate] dueperiod = " + dueperiod);
        }

        ParticipantInfo piLastApprovalSigner = apprInfo.getLastSigner();
        if (logger.isDebugEnabled()) {
            logger.debug("[ApprLine.setParticipantArrivalDateDueDate] 최종결재자 = "
                    + piLastApprovalSigner.szSignerName + "(" + piLastApprovalSigner.hsSignerID + ")"
                    + ", seq = " + piLastApprovalSigner.uwSeq
                    + ", uwSignerLevel = " + piLastApprovalSigner.uwSignerLevel
                    + ", SignerSeq = " + piLastApprovalSigner.uwSignerSeq);
        }

        HDDate now = new HDDate();

        if (logger.isDebugEnabled()) {
            logger.debug("[ApprLine.setParticipantArrivalDateDueDate] 현재결재자 = "
                    + ai.getdecApprFlowParticipantInfo().szSignerName + "(" + ai.getdecApprFlowParticipantInfo().hsSignerID + ")"
                    + ", signDate = " + ai.getdecApprFlowParticipantInfo().tSignDate
                    + ", seq = " + ai.getdecApprFlowParticipantInfo().uwSeq
                    + ", uwSignerLevel = " + ai.getdecApprFlowParticipantInfo().uwSignerLevel
                    + ", SignerSeq = " + ai.getdecApprFlowParticipantInfo().uwSignerSeq);
        }

        ParticipantInfo participant = null;
        HDDate hdDueDate = null;
        for (int i = ai.nParticipantIndex, iEnd = ai.getParticipantInfoSize(); i < iEnd; i++) {
            participant = ai.getParticipantInfo(ai.nApprFlowIndex, i);

            if (!participant.isDone()) {
                if (logger.isDebugEnabled()) {
                    logger.debug("[ApprLine.setParticipantArrivalDateDueDate] " + participant.szSignerName + "("
                            + participant.hsSignerID + ") ARRIVALDATE, DUEDATE 설정.");
                }

                SetField.setAttr(participant, 23, now);
                participant.tArrivalDate.set(now);
                try {
                    hdDueDate = getDueDate(piLastApprovalSigner, participant, now, dueperiod);
                    SetField.setAttr(participant, 16, hdDueDate);
                    participant.tDueDate.set(hdDueDate);
                } catch (Exception e) {
                    rc = 3000;
                    EL.DisplayErrorCode(rc, "Exception occurred.", "[ApprLine.setParticipantArrivalDateDueDate]", e);
                    throw e;
                }
            }
        }

        if (logger.isDebugEnabled()) {
            logger.debug("[ApprLine.setParticipantArrivalDateDueDate] END, flow index = " + ai.nApprFlowIndex + " rc = " + rc);
        }
        return rc;
    }

    /**
     * The final signer of the approval gets the maximum date, which means no deadline. Any other
     * participant gets a date that Duedate works out from now, the participant's signer ID and the
     * due period.
     */
    private HDDate getDueDate(ParticipantInfo piLast, ParticipantInfo piNext, HDDate now, int dueperiod) throws Exception {
        if (logger.isDebugEnabled()) {
            logger.debug("[ApprLine.getDueDate] START, hsLastSignerID = " + piLast.hsSignerID
                    + ", hsNextSignerID = " + piNext.hsSignerID + ", now = " + now.toString()
                    + ", dueperiod = " + dueperiod);
        }

        HDDate tDueDate = new HDDate();

        // The final signer gets no deadline
        if (isSameParticipantInfo(piLast, piNext)) {
            tDueDate = tDueDate.getMaxDate();
        } else {
            Duedate dueDate = new Duedate(now, piNext.hsSignerID, null, dueperiod);
            tDueDate = dueDate.getDuedate();
        }

        if (logger.isDebugEnabled()) {
            logger.debug("[ApprLine.getDueDate] END, tDueDate = " + tDueDate);
        }
        return tDueDate;
    }

    /**
     * Two entries count as the same only if signer ID, uwSeq, uwSignerLevel and uwSignerSeq all
     * match. The same person at another position, for example uwSeq 2 versus 5, is a different
     * entry.
     */
    private boolean isSameParticipantInfo(ParticipantInfo pia, ParticipantInfo pib) {
        return (pia.hsSignerID.equals(pib.hsSignerID)
                && pia.uwSeq == pib.uwSeq
                && pia.uwSignerLevel == pib.uwSignerLevel
                && pia.uwSignerSeq == pib.uwSignerSeq);
    }

    /**
     * These flow-status setters write attribute 5 of the current flow: 4 for now, 8 for will, 1
     * for draft and 16 for reject. setParticipantStatusWill and setParticipantStatusDraft write
     * attribute 6 of every participant in the current flow, using 8 and 1.
     */
    public int setApprovalStatusNow() {
        int rc = 0;

        if (logger.isDebugEnabled()) {
            logger.debug("[ApprLine]setApprovalStatusNow Start: " + hsApprID);
        }

        SetField.setAttr(ai.getApprFlowInfo(), 5, 4);

        if (logger.isDebugEnabled()) {
            logger.debug("[ApprLine]setApprovalStatusNow End: " + hsApprID + " rc =" + rc);
        }
        return rc;
    }

    public int setParticipantStatusWill() {
        int rc = 0;

        if (logger.isDebugEnabled()) {
            logger.debug("[ApprLine]setParticipantStatusWill Start: " + hsApprID);
        }

        int nPartSize = ai.getApprFlowInfo().aParticipantInfo.size();
        if (nPartSize > 0) {
            for (int i = 0; i < nPartSize; i++) {
                SetField.setAttr(ai.getParticipantInfo(ai.nApprFlowIndex, i), 6, 8);
            }
        }

        if (logger.isDebugEnabled()) {
            logger.debug("[ApprLine]setParticipantStatusWill Start: " + hsApprID + " rc =" + rc);
        }
        return rc;
    }

    public int setApprovalStatusWill() {
        int rc = 0;

        if (logger.isDebugEnabled()) {
            logger.debug("[ApprLine]setApprovalStatusWill Start: " + hsApprID);
        }

        SetField.setAttr(ai.getApprFlowInfo(), 5, 8);

        if (logger.isDebugEnabled()) {
            logger.debug("[ApprLine]setApprovalStatusWill Start: " + hsApprID + " rc =" + rc);
        }
        return rc;
    }

    /**
     * The document's attribute 33 is set to 2 for a non-parallel flow at once. For a parallel flow
     * it is set only when dbAi shows the whole flow as postponed, so setParticipantStatusPostpone
     * must run first or dbAi stays null. ai must be an ApprovalInfo, because the action-log cast
     * below fails otherwise.
     */
    public int setApprovalStatusPostpone() {
        int rc = 0;

        if (logger.isDebugEnabled()) {
            logger.debug("[ApprLine] setApprovalStatusPostpone Start...");
        }

        if (!ai.getApprFlowInfo().isParallel() || (dbAi != null && dbAi.getApprFlowInfo(ai.nApprFlowIndex).isPostpone())) {
            SetField.setAttr(ai, 33, 2);
        }

        ActionLogApprovalUtil alau = new ActionLogApprovalUtil((ApprovalInfo) ai);
        alau.setApprovalStatusPostpone();

        if (0 != rc) {
            EL.DisplayErrorCode(rc,
                    "[ApprLine] Error occured @ setApprovalStatusPostpone ",
                    "[ApprLine] setApprovalStatusPostpone");
        }
        return rc;
    }

    /**
     * Marks the current participant as postponed both in memory and in a database copy of the
     * approval. The copy is loaded once and then reused, and its flow index is synced only at load
     * time. The in-memory flow is marked postponed only when the copy's flow reports postponed
     * after this update.
     */
    public int setParticipantStatusPostpone() {
        int rc = 0;

        if (logger.isDebugEnabled()) {
            logger.debug("[ApprLine] setParticipantStatusPostpone Start...");
        }

        ai.getParticipantInfo().setPostpone();

        if (dbAi == null) {
            dbAi = ApprovalInfo.getInstanceFromDB(tm, hsApprID);
            dbAi.nApprFlowIndex = ai.nApprFlowIndex;
        }
        dbAi.getParticipantInfo(ai.nApprFlowIndex, ai.nParticipantIndex).setPostpone();
        if (dbAi.getApprFlowInfo().isPostpone()) {
            ai.getApprFlowInfo().setPostpone();
        }

        if (0 != rc) {
            EL.DisplayErrorCode(rc,
                    "[ApprLine] Error occured @ setParticipantStatusPostpone",
                    "[ApprLine] setParticipantStatusPostpone");
        }
        return rc;
    }

    /**
     * A postpone comment mail is sent only when the sanction AddPostponeCommentOnKyul setting is
     * on, ai is an approval, and Sanction SendCommentMail is non-zero. The option value is also
     * passed on to choose the mail receivers. The method always returns 0.
     */
    public int sendPostponeCommentMail() {
        int rc = 0;

        if (logger.isDebugEnabled()) {
            logger.debug("[ApprLine.sendPostponeCommentMail] START");
        }

        boolean bUsePostponeComment = InitProperty.getProfileBool("sanction", "AddPostponeCommentOnKyul", false);
        if (logger.isDebugEnabled()) {
            logger.debug("[ApprLine.sendPostponeCommentMail] bUsePostponeComment = " + bUsePostponeComment);
        }

        if (bAiIsApprovalInfo && bUsePostponeComment) {
            int option = InitProperty.getProfileInt("Sanction", "SendCommentMail", 0);
            if (logger.isDebugEnabled()) {
                logger.debug("[ApprLine.sendPostponeCommentMail] Sanction.SendCommentMail = " + option);
            }
            if (0 != option) {
                String[] receivers = SendMailUtil.getMailReceivers(ai.getParticipantInfo().hsSignerID, option, apprInfo);
                SendMailUtil.sendPostponeCommentMail(tm, apprInfo, ai.getParticipantInfo(), receivers);
            } else {
                if (logger.isDebugEnabled()) {
                    logger.debug("[ApprLine.sendPostponeCommentMail] 메일을 보내지 않습니다.");
                }
            }
        } else {
            logger.warn("[ApprLine.sendPostponeCommentMail] approval task must defined in approval process, ai is not ApprovalInfo");
        }

        if (logger.isDebugEnabled()) {
            logger.debug("[ApprLine.sendPostponeCommentMail] END");
        }

        return rc;
    }

    /**
     * Approval-only steps return 3402 for review documents. The auditor cabinet step first
     * refreshes the audit number and audit type on apprInfo, so the cabinet entry is built from
     * the updated values.
     */
    public int insertAuditorCabinet() {
        if (!bAiIsApprovalInfo) {
            EL.DisplayErrorCode(3402,
                    "[ApprLine] ai is not approval type. maybe task was defined in exam process @ insertAuditorCabiner",
                    "[ApprLine] insertAuditorCabinet");
            return 3402;
        }
        AuditUtil.updateAuditNo(apprInfo);
        AuditUtil.updateAuditType(apprInfo);
        return AuditUtil.insertAuditorCabinet(tm, apprInfo);
    }

    public int insertComplianceCabinet() {
        if (!bAiIsApprovalInfo) {
            EL.DisplayErrorCode(3402,
                    "[ApprLine] ai is not approval type. maybe task was defined in exam process @ insertComplianceCabinet",
                    "[ApprLine] insertComplianceCabinet");
            return 3402;
        }
        return AuditUtil.insertComplianceCabinet(tm, apprInfo);
    }

    /**
     * The draft status is written to attribute 6 of every participant in the current flow before
     * the action log entry. The cast requires ai to be an ApprovalInfo.
     */
    public int setParticipantStatusDraft() {
        int rc = 0;

        if (logger.isDebugEnabled()) {
            logger.debug("[ApprLine]setParticipantStatusDraft Start: " + hsApprID);
        }

        int nPartSize = ai.getApprFlowInfo().aParticipantInfo.size();
        if (nPartSize > 0) {
            for (int i = 0; i < nPartSize; i++) {
                SetField.setAttr(ai.getParticipantInfo(ai.nApprFlowIndex, i), 6, 1);
            }
        }

        ActionLogApprovalUtil alau = new ActionLogApprovalUtil((ApprovalInfo) ai);
        alau.setParticipantStatusDraft();

        if (logger.isDebugEnabled()) {
            logger.debug("[ApprLine]setParticipantStatusDraft End: " + hsApprID + " rc =" + rc);
        }
        return rc;
    }

    public int setApprovalStatusDraft() {
        int rc = 0;

        if (logger.isDebugEnabled()) {
            logger.debug("[ApprLine]setApprovalStatusDraft Start: " + hsApprID);
        }

        SetField.setAttr(ai.getApprFlowInfo(), 5, 1);

        if (logger.isDebugEnabled()) {
            logger.debug("[ApprLine]setApprovalStatusDraft End: " + hsApprID + " rc =" + rc);
        }
        return rc;
    }

    /**
     * Rejects the current participant under the same lock rule as setParticipantStatusDone: a held
     * lock returns 3428 and nothing changes. A department signer with a zero sign date gets the
     * current time. All of the signer's reference and parallel-agree entries are rejected along
     * with it.
     */
    public int setParticipantStatusReject() {
        int rc = 0;

        if (logger.isDebugEnabled()) {
            logger.debug("[ApprLine]setParticipantStatusReject Start: " + hsApprID);
        }

        Locker locker = new FlowLocker(ai);
        if (locker.isLock(tm)) {
            rc = 3428;
            return rc;
        }
        locker.reserveUnlock(tm);

        ParticipantInfo currentParticipant = ai.getParticipantInfo();

        currentParticipant.setReject();

        if ((currentParticipant.hsSignerID.isDeptID()) && (currentParticipant.tSignDate.equalDate(new HDDate(0L)))) {
            HDDate signDate = new HDDate();
            SetField.setAttr(currentParticipant, 15, signDate);
            currentParticipant.tSignDate.set(signDate);
        }

        setDuplicatedReferenceStatusReject(currentParticipant.hsSignerID);

        if (bAiIsApprovalInfo) {
            ActionLogApprovalUtil alau = new ActionLogApprovalUtil((ApprovalInfo) ai);
            alau.setParticipantStatusReject();
        }

        if (logger.isDebugEnabled()) {
            logger.debug("[ApprLine]setParticipantStatusReject End: " + hsApprID + " rc =" + rc);
        }
        return rc;
    }

    public int setApprovalStatusReject() {
        int rc = 0;

        if (logger.isDebugEnabled()) {
            logger.debug("[ApprLine]setApprovalStatusReject Start: " + hsApprID);
        }

        SetField.setAttr(ai.getApprFlowInfo(), 5, 16);

        if (logger.isDebugEnabled()) {
            logger.debug("[ApprLine]setApprovalStatusReject End: " + hsApprID + " rc =" + rc);
        }
        return rc;
    }

    /**
     * Approvals get document status 512 in attribute 33 and the value 49 in attribute 53. Review
     * documents get 512 in attribute 7. Any other control type returns 3414 and sets nothing.
     */
    public int setApprStatusReject() {
        int rc = 0;

        if (logger.isDebugEnabled()) {
            logger.debug("[ApprLine]setApprStatusReject Start: " + hsApprID);
        }

        if (49 == nCtrlType) {
            SetField.setAttr(ai, 33, 512);

            SetField.setAttr(ai, 53, (byte) 49);
        } else if (50 == nCtrlType) {
            SetField.setAttr(ai, 7, 512);
        } else {
            rc = 3414;
            EL.DisplayErrorCode(rc, "Unknown ctrltype:" + nCtrlType, "[ApprLine] setApprStatusReject");
            return rc;
        }

        if (logger.isDebugEnabled()) {
            logger.debug("[ApprLine]setApprStatusReject End: " + hsApprID + " rc =" + rc);
        }
        return rc;
    }

    /**
     * If the drafter has been deleted from the organisation, attributes 14 and 15 are set to the
     * ID and name of the signer that ApprUtil picks after the drafter. When no such signer exists,
     * nothing changes. The method always returns 0.
     */
    public int setNextSignerToDrafterIfDeleted() {
        int rc = 0;
        if (logger.isDebugEnabled()) {
            logger.debug("[ApprLine.setNextSignerToDrafterIfDeleted] START");
        }

        if (bAiIsApprovalInfo) {
            if (OrgUtil.isThisUserDeleted(tm, apprInfo.hsDrafterID)) {
                ParticipantInfo part = ApprUtil.getNextSignerToDrafter(apprInfo);
                if (null != part) {
                    SetField.setAttr(apprInfo, 14, part.hsSignerID);
                    SetField.setAttr(apprInfo, 15, part.szSignerName);
                }
            }
        }

        if (logger.isDebugEnabled()) {
            logger.debug("[ApprLine.setNextSignerToDrafterIfDeleted] END rc 는 언제나 0");
        }
        return rc;
    }

    /**
     * Three steps run in order, and each runs only if the one before it succeeded. Document status
     * 4096 goes into attribute 33, participant status 1024 into attribute 6, and then the flow is
     * cancelled in memory. The first failing SetField code is returned.
     */
    public int setApprovalStatusCancel() {
        if (logger.isDebugEnabled()) {
            logger.debug("[ApprLine.setApprovalStatusCancel] Start: " + hsApprID);
        }

        int rc = 3000;

        rc = SetField.setAttr(ai, 33, 4096);
        if (0 == rc) {
            rc = SetField.setAttr(ai.getParticipantInfo(), 6, 1024);
            if (0 == rc) {
                ai.getApprFlowInfo().setCancel();
            } else {
                EL.DisplayErrorCode(rc,
                        "set HS_CANCEL to approvalstatus in participant was failed.",
                        "[ApprLine.setApprovalStatusCancel]");
            }
        } else {
            EL.DisplayErrorCode(rc,
                    "set HS_SANCTION_CANCEL to approvalstatus in approval was failed.",
                    "[ApprLine.setApprovalStatusCancel]");
        }
        if (logger.isDebugEnabled()) {
            logger.debug("[ApprLine.setApprovalStatusCancel] End: rc = " + rc + ", hsApprID = " + hsApprID);
        }

        return rc;
    }

    /**
     * Takes the first participant of the current flow. It stores that participant's ID in
     * attribute 34 and a display name in attribute 35. An empty flow returns 3000. A failure to
     * set the ID is logged, but rc is then replaced by the result of the user lookup; the name is
     * written only when the lookup returns 0.
     */
    public int setCurrentSignerToLastSigner() {
        int rc = 0;
        ApprFlowInfo currentFlow = ai.getApprFlowInfo();
        ArrayList participants = currentFlow.aParticipantInfo;
        if (participants == null || participants.size() == 0) {
            EL.DisplayErrorCode(rc,
                    "Error occured @ setCurrentSignerToLastSigner",
                    "[ApprLine] setCurrentSignerToLastSigner");
            return 3000;
        }

        ParticipantInfo participant = (ParticipantInfo) participants.get(0);

        rc = SetField.setAttr(ai, 34, participant.hsSignerID);
        if (0 != rc) {
            EL.DisplayErrorCode(rc,
                    "Error occured while setting signer id @ setCurrentSignerToLastSigner",
                    "[ApprLine] setCurrentSignerToLastSigner");
        }

        User lastSignerInfo = new User();
        rc = DAOFactory.getDAOFactory().getOrgFindDAO().getUser(tm, participant.hsSignerID, lastSignerInfo);
        if (rc == 0) {
            // Name choice: the signer name when useNameLastsigner is on. Otherwise the user's duty
            // name when it is non-empty, with the signer name as the fallback.
            if (useNameLastsigner) {
                rc = SetField.setAttr(ai, 35, participant.szSignerName);
            } else if (lastSignerInfo.szDutyName != null && lastSignerInfo.szDutyName.length() > 0) {
                rc = SetField.setAttr(ai, 35, lastSignerInfo.szDutyName);
            } else {
                rc = SetField.setAttr(ai, 35, participant.szSignerName);
            }
        }

        if (0 != rc) {
            EL.DisplayErrorCode(rc,
                    "Error occured while setting signer name @ setCurrentSignerToLastSigner",
                    "[ApprLine] setCurrentSignerToLastSigner");
        }
        return rc;
    }

    public int setRecDocReject() {
        return ApprUtil.processRecDoc(tm, apprInfo, (short) 8192);
    }

    /**
     * Needs hsCurID, which procAgree sets, and returns 3000 while it is still a fresh ID. It
     * searches only within the current flow.
     */
    public int setSignerIndexByID() {
        if (true == hsCurID.isNullID()) {
            return 3000;
        } else {
            return ApprUtil.setSignerIndexByID(ai, ai.nApprFlowIndex, hsCurID, true);
        }
    }

    public int setSignerIndexByStatusHsDone() {
        return ApprUtil.setSignerIndexByApprStatus(ai, 2);
    }

    /**
     * Scans flows and participants backwards for status 2 or 512. A match in any flow after the
     * first returns at once, so the latest match wins. In flow 0 the switch falls through to the
     * default break and the scan goes on, so the lowest matching index there wins. If nothing
     * matches, the indexes keep the loop exit values: -1 and -1, or -1 and 0 when there are no
     * flows.
     */
    public int setSignerIndex() {
        int i = 0, j = 0;
        boolean bFound = false;
        int nFlowCount = ai.aApprFlowInfo.size();
        for (i = nFlowCount - 1; i >= 0; i--) {
            int nPartCount = ai.getApprFlowInfo(i).aParticipantInfo.size();
            for (j = nPartCount - 1; j >= 0; j--) {
                switch (ai.getParticipantInfo(i, j).ulApprovalStatus) {
                    case 2:
                    case 512:
                        ai.nApprFlowIndex = i;
                        ai.nParticipantIndex = j;
                        bFound = true;
                        if (ai.nApprFlowIndex != 0) {
                            return 0;
                        }
                    default:
                        break;
                }
            }
        }
        if (!bFound) {
            ai.nApprFlowIndex = i;
            ai.nParticipantIndex = j;
        }
        return 0;
    }

    /**
     * Starts the executeFrom operation with arguments 2 and 1 at the current position. The
     * next-signer variant starts one flow later, keeps the same participant index, and returns 0
     * when the current flow is the last one.
     */
    public int setLineOPTypeInsertFrom() {
        return ApprUtil.executeFrom(ai, tm, ai.nApprFlowIndex, ai.nParticipantIndex, 2, 1);
    }

    public int setLineOPTypeInsertFromNextSigner() {
        if (ai.getApprFlowInfoSize() <= (ai.nApprFlowIndex + 1)) {
            logger.debug("[ApprLine] Current Signer is Last Signer so inset Apprline is cancel");
            return 0;
        } else {
            return ApprUtil.executeFrom(ai, tm, (ai.nApprFlowIndex + 1), ai.nParticipantIndex, 2, 1);
        }
    }

    /**
     * Sets operation type 1 on every flow and every participant of the document, whatever argument
     * is passed, and returns 0.
     */
    public int setAllLineOPType(int nType) {
        for (int i = 0; i < ai.aApprFlowInfo.size(); i++) {
            ApprFlowInfo apprFlowInfo = (ApprFlowInfo) ai.aApprFlowInfo.get(i);
            apprFlowInfo.setOPType(1);
            for (int j = 0; j < apprFlowInfo.aParticipantInfo.size(); j++) {
                ParticipantInfo participantInfo = (ParticipantInfo) apprFlowInfo.aParticipantInfo.get(j);
                participantInfo.setOPType(1);
            }
        }

        return 0;
    }

    /**
     * Only a department signer can merge; any other signer gets 3443. The steps run in a chain
     * where each needs the last to succeed: find the last signer's cell in the earlier document,
     * open this document's target file, open the earlier document's source file, then transform.
     * The first failing code is logged and returned.
     */
    public int mergeDeptAgreeSign() {
        int rc = 0;

        if (logger.isDebugEnabled()) {
            logger.debug("[ApprLine.mergeDeptAgreeSign] START, apprid = " + hsApprID);
        }

        if (ai.getParticipantInfo().hsSignerID.isDeptID()) {
            StringHolder szhSourceCellName = new StringHolder();
            rc = getSourceCellName(szhSourceCellName);
            if (GWConstants.isSuccess(rc)) {
                StringHolder szhTargetHoxPath = new StringHolder();
                rc = tm.openFile(2, 1, 2, 0, hsApprID, szhTargetHoxPath);
                if (GWConstants.isSuccess(rc)) {
                    StringHolder szhSourceHoxPath = new StringHolder();
                    rc = tm.openFile(1, 2, 2, 0, ai.hsPreApprID, szhSourceHoxPath);
                    if (GWConstants.isSuccess(rc)) {
                        rc = transformCell(szhSourceHoxPath, szhTargetHoxPath, szhSourceCellName);
                        if (GWConstants.isSuccess(rc)) {
                            if (logger.isDebugEnabled()) {
                                logger.debug("[ApprLine.mergeDeptAgreeSign] SUCCESS!!!");
                            }
                        } else {
                            EL.DisplayErrorCode(rc, "transformCell() is failed. SourceHoxPath = " + szhSourceHoxPath.getValue()
                                    + ", TargetHoxPath = " + szhTargetHoxPath.getValue() + ", SourceCellName = "
                                    + szhSourceCellName.getValue(),
                                    "[ApprLine.mergeDeptAgreeSign]");
                        }
                    } else {
                        EL.DisplayErrorCode(rc, "getFile from Source hox is failed", "[ApprLine.mergeDeptAgreeSign]");
                    }
                } else {
                    EL.DisplayErrorCode(rc, "getFile from Target hox is failed",
                            "[ApprLine.mergeDeptAgreeSign]");
                }
            } else {
                EL.DisplayErrorCode(rc, "getSourceCellName() is failed.",
                        "[ApprLine.mergeDeptAgreeSign]");
            }
        } else {
            rc = 3443;
            EL.DisplayErrorCode(rc, "mergeDeptAgreeSign need hsSignerID as a DeptID",
                    "[ApprLine.mergeDeptAgreeSign]");
        }

        if (logger.isDebugEnabled()) {
            logger.debug("[ApprLine.mergeDeptAgreeSign] END, rc = " + rc);
        }
        return rc;
    }

    /**
     * Writes the merge result to a temporary file and only then moves it over the target, because
     * the target is also the transform's input and cannot be overwritten while it is read. The
     * stylesheet transformer is looked up through JNDI. Any transform or move failure returns 3000
     * and leaves the target as it was before that step.
     */
    private int transformCell(StringHolder szhSourceHoxPath, StringHolder szhTargetHoxPath,
                              StringHolder szhSourceCellName) {
        int rc = 0;

        if (logger.isDebugEnabled()) {
            logger.debug("[ApprLine.transformCell] START, SourceHoxPath = " + szhSourceHoxPath.getValue()
                    + ", TargetHoxPath = " + szhTargetHoxPath.getValue() + ", SourceCellName = "
                    + szhSourceCellName.getValue());
        }

        StringHolder szhTempHoxPath = new StringHolder();
        rc = tm.openFile(3, 3, 2, 0, hsApprID, szhTempHoxPath);
        if (GWConstants.isFail(rc)) {
            EL.DisplayErrorCode(rc, "tm.openFile() is failed. T_TEMP, OS_DUMMY, GFN_HOX, 0, hsApprID = "
                    + hsApprID, "[ApprLine.transformCell]");
            return rc;
        }

        Source source = new StreamSource(szhTargetHoxPath.getValue());
        Result target = new StreamResult(szhTempHoxPath.getValue());
        Map params = new HashMap();
        params.put("sourceFile", szhSourceHoxPath.getValue());
        params.put("sourceCellName", szhSourceCellName.getValue());
        // The target cell is the current participant's cell, so the merged sign lands in that
        // participant's place in this document.
        params.put("targetCellName", ai.getParticipantInfo().szCellName);

        try {
            InitialContext context = new InitialContext();
            Transformer tr = (Transformer) context.lookup("transformer.xslt.deptAgreeCellMerge");
            tr.transform(source, target, params);
        } catch (Exception e) {
            rc = 3000;
            EL.DisplayErrorCode(rc, " Transformer[deptAgreeCellMerge] is failed: " + e.getMessage(),
                    "[ApprLine.transformCell]", e);
            return rc;
        }

        try {
            HDFile.move(szhTempHoxPath.getValue(), szhTargetHoxPath.getValue());
        } catch (Exception e) {
            rc = 3000;
            EL.DisplayErrorCode(rc, " move sign merge file to target hox file is failed e = " + e.getMessage(),
                    "[ApprLine.transformCell]", e);
            return rc;
        }

        if (logger.isDebugEnabled()) {
            logger.debug("[ApprLine.transformCell] END, rc = " + rc);
        }
        return rc;
    }

    /**
     * First tries the participant rows of line type 49 that the database holds for the earlier
     * document. If that lookup fails or finds nothing, it loads the whole earlier ApprovalInfo and
     * takes the last signer's cell name from it instead.
     */
    private int getSourceCellName(StringHolder szhSourceCellName) {
        int rc = 0;

        if (logger.isDebugEnabled()) {
            logger.debug("[ApprLine.getSourceCellName] START");
        }

        ApprFindDAOIF apprfind = DAOFactory.getDAOFactory().getApprFindDAO();

        ArrayList aParticipantInfo = new ArrayList();
        rc = apprfind.getParticipantInfoByLineType(tm, ai.hsPreApprID, (byte) 49, aParticipantInfo);
        if (GWConstants.isSuccess(rc) && aParticipantInfo.size() > 0) {
            rc = ApprUtil.getLastSignerCellName(aParticipantInfo, szhSourceCellName);
            if (GWConstants.isSuccess(rc)) {
                if (logger.isDebugEnabled()) {
                    logger.debug("[ApprLine.getSourceCellName] SUCCESS(first-case)!!! szhSourceCellName = "
                            + szhSourceCellName.getValue());
                }
            } else {
                EL.DisplayErrorCode(rc, "getLastSignerCellName from source ApprLine is failed",
                        "[ApprLine.getSourceCellName]");
            }
        } else {
            ApprovalInfo preAi = new ApprovalInfo();
            rc = ApprUtil.getApprovalInfo(tm, ai.hsPreApprID, preAi);
            if (GWConstants.isSuccess(rc)) {
                rc = ApprUtil.getLastSignerCellName(preAi, szhSourceCellName);
                if (GWConstants.isSuccess(rc)) {
                    if (logger.isDebugEnabled()) {
                        logger.debug("[ApprLine.getSourceCellName] SUCCESS(second-case)!!! szhSourceCellName = "
                                + szhSourceCellName.getValue());
                    }
                } else {
                    EL.DisplayErrorCode(rc, "getLastSignerCellName from source approvalInfo is failed",
                            "[ApprLine.getSourceCellName]");
                }
            } else {
                EL.DisplayErrorCode(rc, "getApprovalInfo is failed",
                        "[ApprLine.getSourceCellName]");
            }
        }

        if (logger.isDebugEnabled()) {
            logger.debug("[ApprLine.getSourceCellName] END, rc = " + rc);
        }
        return rc;
    }

    /**
     * Merges within one document. The file opened with arguments 1 and 2 is the target, and the
     * file opened with 1 and 1 is the transform input; the target path is passed to the stylesheet
     * as sourceFile. The result goes to a temporary file, which is then moved over the target.
     * Transform or move failures return 3000.
     */
    public int mergeUserAgreeSign() {
        int rc = 0;

        if (logger.isDebugEnabled()) {
            logger.debug("[ApprLine]mergeUserAgreeSign Start apprid=" + hsApprID);
        }

        StringHolder szhTargetHoxPath = new StringHolder();
        rc = tm.openFile(
                1,
                2,
                2,
                0,
                hsApprID,
                szhTargetHoxPath);

        if (0 != rc) {
            EL.DisplayErrorCode(rc,
                    " getFile from Target hox is failed", "[ApprLine] mergeUserAgreeSign");
            return rc;
        }

        StringHolder shSourceHoxPath = new StringHolder();
        rc = tm.openFile(
                1,
                1,
                2,
                0,
                hsApprID,
                shSourceHoxPath);
        String szSourceHoxPath = shSourceHoxPath.getValue();
        if (null == szSourceHoxPath) {
            EL.DisplayErrorCode(rc,
                    "getFile from Source hox is failed",
                    "[ApprLine] mergeUserAgreeSign");
            return rc;
        }

        StringHolder shMergeHoxPath = new StringHolder();
        rc = tm.openFile(
                3,
                3,
                2,
                0,
                hsApprID,
                shMergeHoxPath);
        String szTempHoxPath = shMergeHoxPath.getValue();

        Source source = new StreamSource(szSourceHoxPath);
        Result target = new StreamResult(szTempHoxPath);

        Map params = new HashMap();
        params.put("sourceFile", szhTargetHoxPath.getValue());

        try {
            InitialContext context = new InitialContext();
            Transformer tr = (Transformer) context.lookup("transformer.xslt.userAgreeCellMerge");
            tr.transform(source, target, params);
        } catch (Exception e) {
            rc = 3000;
            EL.DisplayErrorCode(rc, "Transformer[userAgreeCellMerge] is failed.",
                    "[ApprLine] mergeUserAgreeSign", e);
            return rc;
        }

        try {
            HDFile.move(szTempHoxPath, szhTargetHoxPath.getValue());
        } catch (Exception e) {
            rc = 3000;
            EL.DisplayErrorCode(rc, "move sign merge file to target hox file is failed: "
                    + hsApprID + " e=" + e.getMessage(), "[ApprLien] mergeUserAgreeSign", e);
            return rc;
        }

        if (logger.isDebugEnabled()) {
            logger.debug("[ApprLine]mergeDeptAgreeSign End apprid=" + hsApprID);
        }
        return rc;
    }

    /**
     * Removes the line whose sequence number is nApprFlowIndex + 1. The participant rows are
     * fetched first and drive the two folder clean-ups, so the participant rows and the flow row
     * must be deleted only afterwards. The first failing code is returned. If no participant is
     * found, it returns 0 without deleting anything.
     */
    public int deletePreLineByLineSeq() {
        int rc = 0;

        int processApprFlowIndex = ai.nApprFlowIndex + 1;

        if (logger.isDebugEnabled()) {
            logger.debug("[ApprLine] deletePreLineByLineSeq Start: " + hsApprID);
        }
        ApprFindDAOIF apprfind = DAOFactory.getDAOFactory().getApprFindDAO();

        ArrayList aDeleteParticipant = new ArrayList();

        if (logger.isDebugEnabled()) {
            logger.debug("[ApprLine] Deleteing index is " + processApprFlowIndex);
        }
        rc = apprfind.getParticipantInfoByLineSeq(tm, hsApprID, (short) processApprFlowIndex, (byte) 49, aDeleteParticipant);
        if (0 != rc) {
            EL.DisplayErrorCode(rc, "ApprFind.getParticipant is failed",
                    "[ApprLine] deletePreLineByLineSeq");
            return rc;
        }

        if (aDeleteParticipant.size() == 0) {
            return rc;
        }

        rc = ApprUtil.executeFrom(tm, aDeleteParticipant, hsApprID, 0, 1, 3);
        if (0 != rc) {
            EL.DisplayErrorCode(rc,
                    "Delete appr_now is failed:",
                    "[ApprLine] deletePreLineByLineSeq");
            return rc;
        }

        rc = ApprUtil.executeFrom(tm, aDeleteParticipant, hsApprID, 0, 3, 3);
        if (0 != rc) {
            EL.DisplayErrorCode(rc,
                    "Delete appr_ing is failed:",
                    "[ApprLine] deletePreLineByLineSeq");
            return rc;
        }

        rc = ApprDAO.deleteParticipantByLineSeq(tm, hsApprID, (byte) 49, (short) processApprFlowIndex);
        if (0 != rc) {
            EL.DisplayErrorCode(rc,
                    "Delete participant is failed",
                    "[ApprLine] deleteParticipantByLineSeq");
            return rc;
        }

        rc = ApprDAO.deleteFlowByLineSeq(tm, hsApprID, (byte) 49, (short) processApprFlowIndex);
        if (0 != rc) {
            EL.DisplayErrorCode(rc,
                    "Delete flow is failed",
                    "[ApprLine]  deleteParticipantByLineSeq");
            return rc;
        }

        if (logger.isDebugEnabled()) {
            logger.debug("[ApprLine] deletePreLineByLineSeq End: " + hsApprID + " rc=" + rc);
        }
        return rc;
    }

    /**
     * For approvals, the approval-folder insert is skipped, returning 0, when the signer is
     * duplicated in a parallel flow, already in the publish list, or a reference duplicated
     * anywhere in the line. Otherwise the document goes into the current signer's approval folder.
     */
    public int insertApprFolder() {
        if (logger.isDebugEnabled()) {
            logger.debug("[ApprLine.insertApprFolder] START");
        }

        int rc = 0;
        ParticipantInfo participant = ai.getParticipantInfo();

        if (bAiIsApprovalInfo) {
            if (FolderUtil.isDuplicatedParallelParticipant(apprInfo)) {
                if (logger.isDebugEnabled()) {
                    logger.debug("[ApprLine.insertApprFolder] duplicated participant in current flow, so does not insert appr folder, flow index "
                            + ai.nApprFlowIndex);
                }
                return 0;
            }

            if (apprInfo.isDuplicatedWithPublicReader(tm)) {
                if (logger.isDebugEnabled()) {
                    logger.debug("[ApprLine.insertApprFolder] duplicated participant in publish list, so does not insert appr folder, flow index "
                            + ai.nApprFlowIndex);
                }
                return 0;
            }
            if (ApprUtil.isDuplicatedReferInAllFlow(apprInfo, participant.hsSignerID)) {
                if (logger.isDebugEnabled()) {
                    logger.debug("[ApprLine.insertApprFolder] "
                            + participant.szSignerName + "(" + participant.hsSignerID
                            + ")는 참조로 중복되므로 여기에서 결재대기 폴더에 추가하지 않습니다. 나중에 일괄처리합니다.");
                }
                return 0;
            }
        }

        rc = FolderUtil.insertApprFolder(tm, hsApprID, participant.hsSignerID);

        if (0 == rc) {
            if (logger.isDebugEnabled()) {
                logger.debug("[ApprLine.insertApprFolder] SUCCESS!!!");
            }
        } else {
            EL.DisplayErrorCode(rc, "FolderUtil.insertApprFolder() is failed.",
                    "[ApprLine.insertApprFolder]");
        }

        if (logger.isDebugEnabled()) {
            logger.debug("[ApprLine.insertApprFolder] END, rc = " + rc);
        }
        return rc;
    }

    public int insertApprFolderAfterCheckDelegatedSignerDuplication() {
        int rc = 0;
        return rc;
    }

    /**
     * Nothing is deleted, and 0 is returned, when no signer ID can be resolved or the signer is a
     * department.
     */
    public int deleteApprFolder() {
        HS_ID hsCurID = new HS_ID();
        ApprUtil.getSignerIDByAI(ai, hsCurID);
        if (hsCurID.isNullID() || hsCurID.isDeptID()) {
            if (logger.isDebugEnabled()) {
                logger.debug("[ApprLine.deleteApprFolder] ID가 없거나, 부서ID인 경우는 삭제 로직를 타지 않는다. hsCurID = " + hsCurID);
            }
            return 0;
        }

        return FolderUtil.deleteApprFolder(tm, hsApprID, hsCurID);
    }

    public int insertAppringFolderToDrafter() {
        if (!bAiIsApprovalInfo) {
            EL.DisplayErrorCode(3402, "ai is not ApprovalInfo",
                    "ApprLine.insertAppringFolderToDrafter");
            return 3402;
        }
        return FolderUtil.insertAppringFolderSafely(tm, apprInfo.hsApprID, apprInfo.getDrafterId());
    }

    public int insertAppringFolder() {
        HS_ID hsCurID = new HS_ID();
        ApprUtil.getSignerIDByAI(ai, hsCurID);
        return FolderUtil.insertAppringFolder(tm, hsApprID, hsCurID);
    }

    public int deleteAppringFolder() {
        HS_ID hsCurID = new HS_ID();
        ApprUtil.getSignerIDByAI(ai, hsCurID);
        return FolderUtil.deleteAppringFolder(tm, hsApprID, hsCurID);
    }

    /**
     * Removes the document from the in-progress folder of every user signer who is not yet done,
     * except the drafter. The first failure throws TaskFailException with its code, so later
     * signers are not processed.
     */
    public int deleteUnsignedAppringFolder() {
        if (!bAiIsApprovalInfo) {
            EL.DisplayErrorCode(3402, "ai is not ApprovalInfo",
                    "[ApprLine] deleteUnsignedAppringFolder");
            return 3402;
        }

        for (Iterator iter = ai.aApprFlowInfo.iterator(); iter.hasNext();) {
            ApprFlowInfo flow = (ApprFlowInfo) iter.next();
            for (Iterator iter2 = flow.aParticipantInfo.iterator(); iter2.hasNext();) {
                ParticipantInfo participant = (ParticipantInfo) iter2.next();
                if (!participant.isDone() &&
                        !apprInfo.hsDrafterID.equals(participant.hsSignerID) &&
                        participant.hsSignerID.isUserID()) {
                    int rc = FolderUtil.deleteAppringFolder(tm, hsApprID, participant.hsSignerID);
                    if (rc != 0) {
                        throw new TaskFailException(rc, "[ApprLine] exception occured while deleting unsigned signers's appr-ing folder");
                    }
                }
            }
        }

        return 0;
    }

    /**
     * The review folder steps read examInfo and so require an ExamInfo document. The member is
     * filed under the review ID with the review request date.
     */
    public int insertExamFolder() {
        int rc = 0;

        if (logger.isDebugEnabled()) {
            logger.debug("[ApprLine.insertExamFolder] START, hsApprID = " + hsApprID);
        }

        HS_ID hsCurID = new HS_ID();
        ApprUtil.getSignerIDByAI(ai, hsCurID);

        rc = FolderUtil.insertExamFolder(tm, examInfo.hsExamID, hsCurID, examInfo.tRequestDate);
        if (GWConstants.isFail(rc)) {
            EL.DisplayErrorCode(rc,
                    "FldrMbr:RECORD_INSERT, ExamFolder is failure",
                    "[ApprLine.insertExamFolder]");
        }

        if (logger.isDebugEnabled()) {
            logger.debug("[ApprLine.insertExamFolder] END, rc = " + rc);
        }
        return rc;
    }

    public int insertExamProcFolder() {
        int rc = 0;

        if (logger.isDebugEnabled()) {
            logger.debug("[ApprLine]insertExamFolder Start: " + hsApprID);
        }

        FMbrDeploy fmdeploy = new FMbrDeploy();
        HS_ID hsCurID = new HS_ID();
        ApprUtil.getSignerIDByAI(ai, hsCurID);

        rc = fmdeploy.deployFldrMbr(tm,
                1,
                examInfo.hsApprID,
                new HDDate(),
                2,
                4040,
                (byte) 50,
                hsCurID);

        if (0 != rc) {
            EL.DisplayErrorCode(rc,
                    "FldrMbr:RECORD_INSERT, ExamFolder is failure",
                    "[ApprLine] insertExamProcFolder");
        }

        if (logger.isDebugEnabled()) {
            logger.debug("[ApprLine]insertAppringFolder End: " + hsApprID + " rc =" + rc);
        }
        return rc;
    }

    public int deleteExamFolder() {
        int rc = 0;

        if (logger.isDebugEnabled()) {
            logger.debug("[ApprLine.deleteExamFolder] START, hsApprID = " + hsApprID
                    + ", examInfo.hsExamID = " + examInfo.hsExamID);
        }

        FMbrDeploy fmdeploy = new FMbrDeploy();
        ParticipantInfo participant = ai.getParticipantInfo();

        int applId;
        // Review types 12292 and 12294 use application ID 4040; every other type uses 4010.
        switch (participant.ulApprovalType) {
            case 12292:
            case 12294:
                applId = 4040;
                break;
            default:
                applId = 4010;
        }

        if (logger.isDebugEnabled()) {
            logger.debug("[ApprLine.deleteExamFolder] delete "
                    + participant.hsSignerID + "'s folder, folder applid is " + applId);
        }

        rc = fmdeploy.deployFldrMbr(tm,
                3,
                examInfo.hsExamID,
                new HDDate(System.currentTimeMillis()),
                2,
                applId,
                (byte) 50,
                participant.hsSignerID);

        if (GWConstants.isFail(rc)) {
            EL.DisplayErrorCode(rc,
                    "FldrMbr:RECORD_DELETE, ExamFolder is failure",
                    "[ApprLine.deleteExamFolder]");
        }

        if (logger.isDebugEnabled()) {
            logger.debug("[ApprLine.deleteExamFolder] END, rc = " + rc);
        }
        return rc;
    }

    public int deleteExamProcFolder() {
        int rc = 0;

        if (logger.isDebugEnabled()) {
            logger.debug("[ApprLine]deleteAppringFolder Start: " + hsApprID);
        }

        FMbrDeploy fmdeploy = new FMbrDeploy();
        HS_ID hsCurID = new HS_ID();
        ApprUtil.getSignerIDByAI(ai, hsCurID);

        rc = fmdeploy.deployFldrMbr(tm,
                3,
                examInfo.hsApprID,
                new HDDate(System.currentTimeMillis()),
                2,
                4040,
                (byte) 50,
                hsCurID);

        if (0 != rc) {
            EL.DisplayErrorCode(rc,
                    "FldrMbr:RECORD_DELETE, ExamFolder is failure",
                    "[ApprLine] deleteExamProcFolder");
        }

        if (logger.isDebugEnabled()) {
            logger.debug("[ApprLine]deleteAppringFolder End: " + hsApprID + " rc =" + rc);
        }
        return rc;
    }

    public int insertExamingFolder() {
        int rc = 0;
        HS_ID hsCurID = new HS_ID();
        rc = ApprUtil.getSignerIDByAI(ai, hsCurID);
        if (0 != rc) {
            EL.DisplayErrorCode(rc,
                    "getSignerIDByAi is failed",
                    "[ApprLine] insertExamingFolder");
            return rc;
        }
        return FolderUtil.insertExamingFolder(tm, hsApprID, hsCurID);
    }

    public int insertExamingFolder(HS_ID hsCurID) {
        return FolderUtil.insertExamingFolder(tm, hsApprID, hsCurID);
    }

    public int deleteExamingFolder() {
        if (logger.isDebugEnabled()) {
            logger.debug("[ApprLine.deleteExamingFolder] START.");
        }

        int rc = 3000;
        HS_ID hsCurID = new HS_ID();
        rc = ApprUtil.getSignerIDByAI(ai, hsCurID);

        if (GWConstants.isSuccess(rc)) {
            rc = FolderUtil.deleteExamingFolder(tm, examInfo.hsExamID, hsCurID);
        } else {
            EL.DisplayErrorCode(rc, "getSignerIDByAi is failed",
                    "[ApprLine.deleteExamingFolder]");
        }

        if (logger.isDebugEnabled()) {
            logger.debug("[ApprLine.deleteExamingFolder] END, rc = " + rc);
        }

        return rc;
    }

    public int deleteExamingFolder(HS_ID hsCurID) {
        if (logger.isDebugEnabled()) {
            logger.debug("[ApprLine.deleteExamingFolder(1)] START, hsCurID = " + hsCurID);
        }

        int rc = FolderUtil.deleteExamingFolder(tm, examInfo.hsExamID, hsCurID);

        if (logger.isDebugEnabled()) {
            logger.debug("[ApprLine.deleteExamingFolder(1)] END, rc = " + rc);
        }

        return rc;
    }

    /**
     * An approval that ApprUtil says must not be placed in the department box returns 0 and stores
     * nothing. Otherwise the document is filed under the save department with the year string
     * 9999. Application ID 8040 is used when szDocRegNo equals the empty string, and 8010 for any
     * other registration number.
     */
    public int insertDeptFolder() {
        if (logger.isDebugEnabled()) {
            logger.debug("[ApprLine.insertDeptFolder] START, hsApprID = " + hsApprID
                    + ", apprInfo.hsSaveDeptID = " + apprInfo.hsSaveDeptID);
        }

        int rc = 0;

        if (bAiIsApprovalInfo) {
            if (!ApprUtil.insertPrivateDocToDeptDoc(apprInfo)) {
                if (logger.isDebugEnabled()) {
                    logger.debug("[ApprLine.insertDeptFolder] END, rc = " + rc
                            + ", DO NOT INSERT PRIVATE DOC TO DEPT BOX.");
                }
                return rc;
            }
        }

        FMbrDeploy fmdeploy = new FMbrDeploy();
        String szYear = "9999";

        if ("".equals(apprInfo.szDocRegNo)) {
            rc = fmdeploy.deployFldrMbr(tm,
                    1,
                    hsApprID,
                    new HDDate(),
                    3,
                    8040,
                    (byte) 50,
                    apprInfo.hsSaveDeptID,
                    szYear,
                    true,
                    true);
        } else {
            rc = fmdeploy.deployFldrMbr(tm,
                    1,
                    hsApprID,
                    new HDDate(),
                    3,
                    8010,
                    (byte) 50,
                    apprInfo.hsSaveDeptID,
                    szYear,
                    true,
                    true);
        }
        if (0 != rc) {
            EL.DisplayErrorCode(rc,
                    "Save folder is Faild ApprovalType:[" + apprInfo.ulApprovalType,
                    "[ApprLine.insertDeptFolder]");
            return rc;
        }

        if (logger.isDebugEnabled()) {
            logger.debug("[ApprLine.insertDeptFolder] END, rc = " + rc);
        }
        return rc;
    }

    /**
     * With no argument, the wait entry goes to the drafter; the overload files it for any given
     * ID.
     */
    public int insertExamWait() {
        return insertExamWait(apprInfo.hsDrafterID);
    }

    public int insertExamWait(HS_ID hsCurID) {
        return FolderUtil.insertExamWait(tm, hsApprID, hsCurID);
    }

    /**
     * Resolves the current signer first and returns that lookup's error code without deleting
     * anything if it fails.
     */
    public int deleteExamWait() {
        int rc = 0;
        HS_ID hsCurID = new HS_ID();
        rc = ApprUtil.getSignerIDByAI(ai, hsCurID);
        if (0 != rc) {
            EL.DisplayErrorCode(rc,
                    "getSignerIDByAi is failed",
                    "[ApprLine] deleteExamWait");
            return rc;
        }
        return deleteExamWait(hsCurID);
    }

    public int deleteExamWait(HS_ID hsCurID) {
        return FolderUtil.deleteExamWait(tm, hsApprID, hsCurID);
    }

    public int insertAppringFrom() {
        return ApprUtil.executeFrom(ai, tm, ai.nApprFlowIndex, ai.nParticipantIndex, 3, 1);
    }

    /**
     * When the current flow is the last, there is no next signer, so it returns 0. Otherwise the
     * insert starts from the next flow at the current participant index.
     */
    public int insertAppringFromNextSigner() {
        if (ai.getApprFlowInfoSize() <= (ai.nApprFlowIndex + 1)) {
            if (logger.isDebugEnabled()) {
                logger.debug("[ApprLine.insertAppringFromNextSigner] Current Signer[" + ai.nApprFlowIndex + "] is Last Signer. So insert next signer Appring is cancel");
            }
            return 0;
        } else {
            return ApprUtil.insertAppringFromNextSigner(ai, tm, (ai.nApprFlowIndex + 1), ai.nParticipantIndex);
        }
    }

    /**
     * Runs only for approvals; others get 3007. It acts only when
     * jhoms.approval.remove_appring_when_reject_or_cancel is on and the document is rejected or
     * cancelled. It then removes the in-progress entry of every user signer except the drafter,
     * using one shared FMbrDeploy, and stops at the first failure and returns that code.
     */
    public int deleteAllAppringFolderExceptDrafter() {
        if (logger.isDebugEnabled()) {
            logger.debug("[ApprLine.deleteAllAppringFolderExceptDrafter] START");
        }
        int rc = 0;

        if (bAiIsApprovalInfo) {
            PropUtils putils = new PropUtils();
            boolean bremove = putils.getBooleanProperty("jhoms.approval.remove_appring_when_reject_or_cancel", false);

            if (bremove) {
                if (apprInfo.isRejected() || apprInfo.isCanceled()) {
                    FMbrDeploy fmdeploy = new FMbrDeploy();
                    Iterator itFlow = apprInfo.aApprFlowInfo.iterator();
                    ApprFlowInfo fi = null;
                    Iterator itParticipant = null;
                    ParticipantInfo pi = null;

                    while (itFlow.hasNext()) {
                        fi = (ApprFlowInfo) itFlow.next();
                        for (itParticipant = fi.aParticipantInfo.iterator(); itParticipant.hasNext(); ) {
                            pi = (ParticipantInfo) itParticipant.next();
                            if (!pi.hsSignerID.isUserID()) {
                                if (logger.isDebugEnabled()) {
                                    logger.debug("[ApprLine.deleteAllAppringFolderExceptDrafter] "
                                            + pi.szSignerName + "(" + pi.hsSignerID + ")는 유저타입이 사람이 아닙니다.");
                                }
                            } else if (apprInfo.hsDrafterID.equals(pi.hsSignerID)) {
                                if (logger.isDebugEnabled()) {
                                    logger.debug("[ApprLine.deleteAllAppringFolderExceptDrafter] "
                                            + pi.szSignerName + "(" + pi.hsSignerID + ")는 기안자 입니다.");
                                }
                            } else {
                                rc = FolderUtil.deleteAppringFolder(tm, fmdeploy, pi.hsApprID, pi.hsSignerID);
                                if (0 == rc) {
                                    if (logger.isDebugEnabled()) {
                                        logger.debug("[ApprLine.deleteAllAppringFolderExceptDrafter] "
                                                + pi.szSignerName + "(" + pi.hsSignerID + ")의 결재진행에서 문서를 삭제하였습니다.");
                                    }
                                } else {
                                    EL.DisplayErrorCode(rc,
                                            "FolderUtil.deleteAppringFolder() is failed. hsApprID = " + pi.hsApprID + ", hsSingerID = " + pi.hsSignerID,
                                            "[ApprLine.deleteAllAppringFolderExceptDrafter]");
                                    return rc;
                                }
                            }
                        }
                    }

                    fmdeploy = null;
                    itFlow = null;
                    fi = null;
                    itParticipant = null;
                    pi = null;
                } else {
                    if (logger.isDebugEnabled()) {
                        logger.debug("[ApprLine.deleteAllAppringFolderExceptDrafter] 문서가 반송이나 회수 상태가 아닙니다.");
                    }
                }
            } else {
                if (logger.isDebugEnabled()) {
                    logger.debug("[ApprLine.deleteAllAppringFolderExceptDrafter] remove_appring_when_reject_or_cancel is false, 결재진행에서 삭제하지 않습니다.");
                }
            }
        } else {
            rc = 3007;
            EL.DisplayErrorCode(rc, "Type is not ApprovalType.", "[ApprLine.deleteAllAppringFolderExceptDrafter]");
        }

        if (logger.isDebugEnabled()) {
            logger.debug("[ApprLine.deleteAllAppringFolderExceptDrafter] END, rc = " + rc);
        }
        return rc;
    }

    public int deleteAllAppringFolder() {
        if (bAiIsApprovalInfo) {
            return FolderUtil.deleteAllAppringFolder(tm, apprInfo);
        } else {
            EL.DisplayErrorCode(3000, "Error @ deleteAllAppringFolder, Type is not ApprovalType", "[ApprLine] deleteAllAppringFolder");
            return 3000;
        }
    }

    /**
     * Approvals use FolderUtil; review documents run executeFrom from the very first position with
     * arguments 1 and 3.
     */
    public int deleteAllApprFolder() {
        if (bAiIsApprovalInfo) {
            return FolderUtil.deleteAllApprFolder(tm, apprInfo);
        } else {
            return ApprUtil.executeFrom(ai, tm, 0, 0, 1, 3);
        }
    }

    /**
     * Each wrapper fixes the send type passed to sendToDept: 5 agree, 6 audit, 13 compliance, 12
     * deliberate.
     */
    public int sendToAgreeDept() {
        return sendToDept((short) 5);
    }

    public int sendToAuditDept() {
        return sendToDept((short) 6);
    }

    public int sendToComplianceDept() {
        return sendToDept((short) 13);
    }

    public int sendToDeliberateDept() {
        return sendToDept((short) 12);
    }

    /**
     * Builds the sender from ai and returns at once if that fails. Every participant of the
     * current flow becomes a recipient of type 1 with its signer ID and name; an empty flow sends
     * with no recipients. The result of Send.send is returned.
     */
    public int sendToDept(short uwSendType) {
        int rc = 0;

        if (logger.isDebugEnabled()) {
            logger.debug("[ApprLine.sendToDept] START, hsApprID = " + hsApprID
                    + ", uwSendType = " + uwSendType);
        }

        SenderInfo senderInfo = new SenderInfo();
        senderInfo.uwSendType = uwSendType;
        rc = senderInfo.set(ai);
        if (!GWConstants.isSuccess(rc)) {
            EL.DisplayErrorCode(rc,
                    "[ApprLine]senderInfo set is failed",
                    "[ApprLine.sendToDept]");
            return rc;
        }

        ArrayList aRecipient = new ArrayList();
        int nPartSize = ai.getApprFlowInfo().aParticipantInfo.size();
        if (nPartSize > 0) {
            for (int i = 0; i < nPartSize; i++) {
                Recipient recipient = new Recipient();
                recipient.hsRecID = ai.getParticipantInfo(ai.nApprFlowIndex, i).hsSignerID;
                recipient.uwRecType = 1;
                recipient.szRecName = ai.getParticipantInfo(ai.nApprFlowIndex, i).szSignerName;
                aRecipient.add(recipient);
            }
        }

        rc = Send.send(senderInfo, aRecipient, tm, notify, null);

        if (logger.isDebugEnabled()) {
            logger.debug("[ApprLine.sendToDept] END, rc = " + rc);
        }
        return rc;
    }

    /**
     * Identical to setRecDocReject: it processes the received document with code 8192.
     */
    public int SetReadyDocReject() {
        int rc = 0;

        rc = ApprUtil.processRecDoc(tm, apprInfo, (short) 8192);

        return rc;
    }

    /**
     * Ignored while a line modification is in progress, so the modification's next-flow handling
     * still runs.
     */
    public int setNextCheckfalse() {
        int rc = 0;

        if (logger.isDebugEnabled()) {
            logger.debug("[ApprLine]setNextCheckfalse Start: " + hsApprID
                    + " nModifyLineMode = " + nModifyLineMode);
        }

        if (nModifyLineMode == 0) {
            bNextCheck = false;
        }

        if (logger.isDebugEnabled()) {
            logger.debug("[ApprLine]setNextCheckfalse End: " + hsApprID + " rc =" + rc);
        }
        return rc;
    }

    /**
     * Both set bNextCheck from whether the current flow is done. A flow with open parallel entries
     * therefore blocks the move to the next flow.
     */
    public int setNextCheckAgree() {
        int rc = 0;

        if (logger.isDebugEnabled()) {
            logger.debug("[ApprLine]setNextCheckAgree Start: " + hsApprID);
        }

        bNextCheck = ai.getApprFlowInfo().isDone();

        if (logger.isDebugEnabled()) {
            logger.debug("[ApprLine]setNextCheckAgree End bNextChec =" + bNextCheck);
        }
        return rc;
    }

    public boolean processNextFlow() {
        if (logger.isDebugEnabled()) {
            logger.debug("[ApprLine]processNextFlow Start: " + hsApprID);
        }

        bNextCheck = ai.getApprFlowInfo().isDone();

        if (logger.isDebugEnabled()) {
            logger.debug("[ApprLine]processNextFlow End bNextChec =" + bNextCheck);
        }

        return bNextCheck;
    }

    /**
     * Only ever sets bComplete to true, when the document or review status is 256. It never clears
     * a value that procNextSigner set earlier. An unknown control type returns false without
     * touching the field.
     */
    public boolean IsCompleteTrue() {
        if (logger.isDebugEnabled()) {
            logger.debug("[ApprLine]IsCompleteTrue Start: " + hsApprID);
        }

        if (49 == nCtrlType) {
            if (256 == apprInfo.ulApprovalStatus) {
                bComplete = true;
            }
        } else if (50 == nCtrlType) {
            if (256 == examInfo.ulExamStatus) {
                bComplete = true;
            }
        } else {
            EL.DisplayErrorCode(3414,
                    "[ApprLine]IsCompleteTrue ctrltype " + nCtrlType + " is not defined",
                    "[ApprLine] IsCompleteTrue");
            return false;
        }

        if (logger.isDebugEnabled()) {
            logger.debug("[ApprLine]IsCompleteTrue Start: " + hsApprID + " bComplete" + bComplete);
        }
        return bComplete;
    }

    public boolean IsNextCheckTrue() {
        return bNextCheck;
    }

    /**
     * Acts only when bComplete is already true, and then writes status 256 directly into the
     * approval or review object's field rather than through SetField.
     */
    public int setCompleteTrue() {
        int rc = 0;

        if (logger.isDebugEnabled()) {
            logger.debug("[ApprLine.setCompleteTrue] START. hsApprID:" + hsApprID);
        }

        if (!bComplete) {
            logger.debug("[ApprLine.setCompleteTrue] bComplete is false. Do Nothing.");
            return rc;
        }

        bComplete = true;

        if (49 == nCtrlType) {
            apprInfo.ulApprovalStatus = 256;
        } else if (50 == nCtrlType) {
            examInfo.ulExamStatus = 256;
        } else {
            EL.DisplayErrorCode(3414,
                    "[ApprLine] nCtrlType[" + nCtrlType + "] is invalied",
                    "[ApprLine] setCompleteTrue");
        }

        if (logger.isDebugEnabled()) {
            logger.debug("[ApprLine]setCompleteTrue End");
        }
        return rc;
    }

    /**
     * Both index steps log a failure to move but return 0 in every case, so the task table always
     * continues.
     */
    public int incFlowIndex() {
        int rc = 0;

        if (logger.isDebugEnabled()) {
            logger.debug("[ApprLine]incFlowIndex Start: " + hsApprID);
        }

        if (false == ai.incApprFlowIndex()) {
            EL.DisplayErrorCode(3414,
                    "[ApprLine]IncApprFlowIndex is failure",
                    "[ApprLine] incFlowIndex");
        }

        if (logger.isDebugEnabled()) {
            logger.debug("[ApprLine]incFlowIndex End");
        }
        return rc;
    }

    public int decFlowIndex() {
        int rc = 0;

        if (logger.isDebugEnabled()) {
            logger.debug("[ApprLine]decFlowIndex Start: " + hsApprID);
        }

        if (false == ai.decApprFlowIndex()) {
            EL.DisplayErrorCode(3414,
                    "[ApprLine]decApprFlowIndex is failure",
                    "[ApprLine] decFlowIndex");
        }

        if (logger.isDebugEnabled()) {
            logger.debug("[ApprLine]decFlowIndex End");
        }
        return rc;
    }

    /**
     * The examiner's type picks the cabinet base and document type: 12292 gives 8100 and 16, 12294
     * gives 8200 and 17, and any other type returns 3414. The report type ID is added to the base,
     * so ID 3 with type 12292 gives cabinet 8103. The folder is found for the current year, and rc
     * reflects only the optional document parse.
     */
    public int insertExamCabinet() {
        int rc = 0;
        ExaminerDetailInfo examDetail = (ExaminerDetailInfo) examInfo.aExaminerDetailInfo.get(examInfo.nApprFlowIndex);
        ParticipantInfo examiner = examInfo.getParticipantInfo();

        int cabinetID;
        int documentType;
        switch (examiner.ulApprovalType) {
            case 12292:
                cabinetID = 8100 + examDetail.ulReportEtcTypeID;
                documentType = 16;
                break;

            case 12294:
                cabinetID = 8200 + examDetail.ulReportEtcTypeID;
                documentType = 17;
                break;

            default:
                rc = 3414;
                EL.DisplayErrorCode(rc,
                        "[ApprLine] invalid signer type.. @ insertExamCabinet",
                        "[ApprLine] insertExamCabinet");
                return rc;
        }

        FldrFindDAOIF finder = DAOFactory.getDAOFactory().getFldrFindDAO();
        HS_ID fldrID = new HS_ID();
        HDDate hdNow = new HDDate(System.currentTimeMillis());
        finder.getFldrIDForBasicDeployment(tm, cabinetID, (byte) 50,
                examiner.hsSignerID, fldrID, new Integer(hdNow.getYear()).toString());

        FldrMbrDAOIF dao = DAOFactory.getDAOFactory().getFldrMbrDAO();
        dao.insert(tm, cabinetID, 3, fldrID, examDetail.hsExDetailID, new HDDate());

        if (ApprUtil.useExamDocument()) {
            StringHolder szhHoxPath = new StringHolder();
            rc = tm.openFile(1, 2, documentType, 0, hsApprID, szhHoxPath);
            if (rc == 0) {
                HOXParser parser = HOXParserFactory.getFactory().newParser(examDetail);
                rc = parser.parse(szhHoxPath.getValue());
            }
        }
        return rc;
    }

    /**
     * Switches the current examiner detail to operation type 2 and flags attributes 0 through 32
     * so that they are all written.
     */
    public int setExaminerDetailTypeUpdate() {
        ExaminerDetailInfo examDetail = (ExaminerDetailInfo) examInfo.aExaminerDetailInfo.get(examInfo.nApprFlowIndex);
        examDetail.setOPType(2);
        for (int i = 0; i < 33; i++) {
            examDetail.setAttr(i);
        }
        return 0;
    }

    /**
     * Only logs; absentCheck calls it before handling a delegated absence.
     */
    public void moveAppringFromAbsenceToDelegator(ApprInfo ai, Absence absence) {
        if (logger.isDebugEnabled()) {
            logger.debug("[ApprLine.moveAppringFromAbsenceToDelegator] START ...");
        }
    }

    /**
     * Returns 3000 for reviews and 0 when the sanction UseAbsence setting is off. A failing
     * absence check is only logged, and the absence type it reported still decides what happens.
     * Type 1 clears earlier duplicate wait entries and reruns the next-signer table on the same
     * flow. Type 2 completes the absent participant without approval and advances. Both return
     * 3416, whatever the inner calls returned; any other type returns 0.
     */
    public int absentCheck() {
        int rc = 3000;
        if (logger.isDebugEnabled()) {
            logger.debug("[ApprLine]absentCheck Start: " + hsApprID);
        }

        if (50 == this.nCtrlType) {
            EL.DisplayErrorCode(3000,
                    "[ApprLine] absence in Exam is not consider",
                    "[ApprLine] absentCheck");
            return 3000;
        }

        boolean useAbsence = InitProperty.getProfileBool("Sanction", "UseAbsence", true);

        if (!useAbsence) {
            if (logger.isDebugEnabled()) {
                logger.debug("[ApprLine] absenceCheck cancel.. by ini");
            }
            return 0;
        }

        Absence absence = new Absence(tm, apprInfo);
        IntHolder intAbsentType = new IntHolder(0);
        rc = absence.procAbsence(intAbsentType);
        if (0 != rc) {
            logger.error("[ApprLine.absentCheck()] procAbsence is failed rc=" + rc);
        }
        logger.debug("[ApprLine.absentCheck()] Absent Type is " + intAbsentType.getValue() + " @ absentCheck");
        switch (intAbsentType.getValue()) {
            case 1:
                moveAppringFromAbsenceToDelegator(ai, absence);

                removeDuplicatedWaitFolder(tm, apprInfo, absence);

                rc = procNextSignerFalse();
                return 3416;

            case 2:
                logger.debug("[ApprLine.absentCheck()] Absent ABS_PROC_NO_APPROVAL");

                ai.getParticipantInfo();
                FolderUtil.deleteAppringFolder(tm, hsApprID, absence.getParticipantInfo().hsSignerID);

                // The absent participant gets status 2, approval type 4098 in attribute 5, and the
                // value 49 in attribute 11. The flow status is recomputed before deciding whether
                // to move to the next flow or the next participant.
                SetField.setAttr(ai.getParticipantInfo(), 6, 2);

                SetField.setAttr(ai.getParticipantInfo(), 5, 4098);

                SetField.setAttr(ai.getParticipantInfo(), 11, (byte) 49);
                setApprovalStatusDone();

                if (ai.getApprFlowInfo().isDone()) {
                    procNextSignerTrue();
                } else {
                    procNextParticipant();
                }

                return 3416;
            default:
                logger.debug("[ApprLine.absentCheck()] Absent NO_ABSENCE or WAITING");
                rc = 0;

                if (logger.isDebugEnabled()) {
                    logger.debug("[ApprLine] absentCheck() End rc=" + rc);
                }

                return rc;
        }
    }

    /**
     * Looks only at flows before the current one. In each such flow containing the delegate, it
     * deletes the delegate's approval-folder entry once and marks that flow's entry for the
     * delegate with status 2.
     */
    private void removeDuplicatedWaitFolder(TManagerIF tm, ApprovalInfo ai,
                                            Absence absence) {
        HS_ID agentSignerID = absence.getAgentSignerID();
        for (int i = 0; i < ai.nApprFlowIndex; i++) {
            ApprFlowInfo flow = ai.getApprFlowInfo(i);
            if (flow.contains(agentSignerID)) {
                FolderUtil.deleteApprFolder(tm, ai.hsApprID, agentSignerID);
                ParticipantInfo referenceUser = flow.getParticipantInfo(agentSignerID);
                SetField.setAttr(referenceUser, 6, 2);
            }
        }
    }

    /**
     * Has an effect only when the document carries runtime info; the method always returns 0.
     */
    public int setMergeTrueIf() {
        int rc = 0;

        logger.debug("[ApprLine] setmergeTrueIf is Start");

        if (null != ai.msApprRuntimeInfo) {
            logger.debug("[ApprLine] set msApprRuntimeInfo.bMerge true");

            ai.msApprRuntimeInfo.bMerge = true;
        }

        logger.debug("[ApprLine] setmergeTrueIf is End rc=" + rc);

        return rc;
    }

    /**
     * Notification steps always return 0, so a failed notification never stops the table; failures
     * are only logged. Approvals notify the drafter and reviews the requester, each with its own
     * event code, and any other control type sends nothing.
     */
    public int notifyApprProc() {
        int rc = 0;

        if (49 == nCtrlType) {
            rc = notify.add(tm, 1, hsApprID, apprInfo.hsDrafterID, ai);
        } else if (50 == nCtrlType) {
            rc = notify.add(tm, 6, hsApprID, examInfo.hsRequesterID, ai);
        }

        if (rc != 0) {
            EL.DisplayErrorCode(rc,
                    "[ApprLine] nCtrlType [" + nCtrlType + "] is not vailed",
                    "[ApprLine] notifyApprProc");
        }
        return 0;
    }

    public int notifyApprReject() {
        int rc = 0;

        if (49 == nCtrlType) {
            rc = notify.add(tm, 3, hsApprID, apprInfo.hsDrafterID, ai);
        } else if (50 == nCtrlType) {
            rc = notify.add(tm, 11, hsApprID, examInfo.hsRequesterID, ai);
        }
        if (rc != 0) {
            EL.DisplayErrorCode(rc,
                    "[ApprLine] nCtrlType [" + nCtrlType + "] is not vailed",
                    "[ApprLine] notifyApprReject");
        }
        return 0;
    }

    public int notifyApprPostpone() {
        int rc = 0;

        if (49 == nCtrlType) {
            rc = notify.add(tm, 12, hsApprID, apprInfo.hsDrafterID, ai);
        }

        if (rc != 0) {
            EL.DisplayErrorCode(rc,
                    "[ApprLine] nCtrlType [" + nCtrlType + "] is not vailed",
                    "[ApprLine] notifyApprPostpone");
        }
        return 0;
    }

    public int notifyApprComplete() {
        int rc = 0;
        if (49 == nCtrlType) {
            rc = notify.add(tm, 4, hsApprID, apprInfo.hsDrafterID, ai);
        } else if (50 == nCtrlType) {
            rc = notify.add(tm, 7, hsApprID, examInfo.hsRequesterID, ai);
        }
        if (rc != 0) {
            EL.DisplayErrorCode(rc,
                    "[ApprLine] nCtrlType [" + nCtrlType + "] is not vailed",
                    "[ApprLine] notifyApprComplete");
        }

        return 0;
    }

    public int notifyApprLineModify() {
        int rc = 0;
        if (49 == nCtrlType) {
            rc = notify.add(tm, 2, hsApprID, apprInfo.hsDrafterID, ai);
        } else if (50 == nCtrlType) {
            rc = 0;
        }
        if (rc != 0) {
            EL.DisplayErrorCode(rc,
                    "[ApprLine] nCtrlType [" + nCtrlType + "] is not vailed",
                    "[ApprLine] notifyApprLineModify");
        }

        return 0;
    }

    /**
     * Approvals and reviews use the same event code 5 here; only the recipient differs.
     */
    public int notifyExamRequest() {
        int rc = 0;
        if (49 == nCtrlType) {
            rc = notify.add(tm, 5, hsApprID, apprInfo.hsDrafterID, ai);
        } else if (50 == nCtrlType) {
            rc = notify.add(tm, 5, hsApprID, examInfo.hsRequesterID, ai);
        }
        if (rc != 0) {
            EL.DisplayErrorCode(rc,
                    "[ApprLine] nCtrlType [" + nCtrlType + "] is not vailed",
                    "[ApprLine] notifyExamRequest");
        }
        return 0;
    }

    /**
     * Returns the same two entries, APPROVALINFO and TM, for every process and method name.
     */
    public Map getScriptArguments(String szProcName, String methodName) {
        Map args = new HashMap();
        args.put("APPROVALINFO", ai);
        args.put("TM", tm);
        return args;
    }

    /**
     * Caches by method name only, in a static table shared by all instances, so a later lookup
     * with other parameter types returns the first method cached under that name. A failed lookup
     * is logged and null is returned without caching, so the next call tries again.
     */
    public Method getMethod(String methodName, Class[] types) {
        Method m = null;
        m = (Method) theMethodTable.get(methodName);
        if (null == m) {
            try {
                m = getClass().getMethod(methodName, types);
                if (null != m) {
                    theMethodTable.put(methodName, m);
                }
            } catch (Exception e) {
                EL.DisplayErrorCode(3000,
                        "[ApprLine] exception occured @ getMethod with " + e.getMessage(),
                        "[ApprLine] getMethod", e);
            }
        }
        return m;
    }

    public int deleteOldAgreeInfo() {
        return deleteOldAgreeInfo(ai.getParticipantInfo().hsSignerID);
    }

    /**
     * Finds the receipt document that the rejected approval sent to this agree department. If one
     * exists, it runs the delete-agree action on it and returns that result; otherwise it returns
     * 0.
     */
    public int deleteOldAgreeInfo(HS_ID hsAgreeDeptID) {
        if (logger.isDebugEnabled()) {
            logger.debug("[ApprLine] deleteOldAgreeInfo is Start");
        }

        int rc = 0;
        HS_ID agreeDeptAiId = new HS_ID();

        DAOFactory.getDAOFactory().getSendFindDAO().getReceiptApprIDByApprID(apprInfo.hsRejectedApprID,
                hsAgreeDeptID,
                agreeDeptAiId, tm);
        if (!agreeDeptAiId.isNullID()) {
            ApprActionIF action = new ApprActionDeleteAgree(tm, agreeDeptAiId);
            rc = action.execute();
        }

        if (logger.isDebugEnabled()) {
            logger.debug("[ApprLine] deleteOldAgreeInfo is End");
        }

        return rc;
    }

    public TManagerIF getTM() {
        return tm;
    }

    /**
     * The two wrappers fix the audit status passed on: 1 for reject and 2 for cancel.
     */
    public int updateAuditStatusToOrgReject() {
        return updateAuditStatus(1);
    }

    public int updateAuditStatusToOrgCancel() {
        return updateAuditStatus(2);
    }

    /**
     * Audit type 49 and a missing audit document both return 0. When the audit document is this
     * approval, the in-memory status is updated as well. An update object keyed by the audit ID
     * carries the status in attribute 69; a cancel aimed at another document also sets that
     * document's attribute 33 to 4096. The result is written with DMLMaker.
     */
    private int updateAuditStatus(int nAuditStatus) {
        if (logger.isDebugEnabled()) {
            logger.debug("[ApprLine.updateAuditStatus] START, nAuditStatus = " + nAuditStatus
                    + ", cAuditType = " + apprInfo.cAuditType);
        }

        if (apprInfo.cAuditType == 49) {
            return 0;
        }

        HS_ID auditID = getAuditDocID(apprInfo);
        if (logger.isDebugEnabled()) {
            logger.debug("[ApprLine.updateAuditStatus] auditID = " + auditID
                    + ", hsApprID = " + apprInfo.hsApprID);
        }
        if (auditID == null || auditID.isNullID()) {
            return 0;
        }
        if (apprInfo.hsApprID.equals(auditID)) {
            apprInfo.ulAuditStatus = nAuditStatus;
        }
        ApprovalInfo auditAI = new ApprovalInfo();
        auditAI.setOPType(2);
        SetField.setAttr(auditAI, 0, auditID);

        if (2 == nAuditStatus && !apprInfo.hsApprID.equals(auditID)) {
            SetField.setAttr(auditAI, 33, 4096);
        }

        SetField.setAttr(auditAI, 69, nAuditStatus);

        int rc = DMLMaker.BizObjSetSql(true, auditAI, tm);

        if (logger.isDebugEnabled()) {
            logger.debug("[ApprLine.updateAuditStatus] END, rc = " + rc);
        }
        return rc;
    }

    /**
     * The first participant of type 4096 or 8224 decides the result: 4096 means this approval is
     * the audit document, and 8224 looks the audit document up in the database. With neither type
     * present, this approval's own ID is returned.
     */
    private HS_ID getAuditDocID(ApprovalInfo apprInfo) {
        ArrayList participants = ApprUtil.getAllParticipant(apprInfo);
        for (Iterator iter = participants.iterator(); iter.hasNext();) {
            ParticipantInfo participant = (ParticipantInfo) iter.next();
            if (participant.ulApprovalType == 4096) {
                return apprInfo.hsApprID;
            }
            if (participant.ulApprovalType == 8224) {
                return DAOFactory.getDAOFactory().getApprFindDAO().getAuditDocID(
                        apprInfo.hsApprID, tm);
            }
        }
        return apprInfo.hsApprID;
    }

    /**
     * When the sanction AfterDeciderReferable setting is on, which is the default, participants
     * after the decider are opened and the approval folder is inserted. Otherwise the current
     * participant and the flow are completed. Each chain stops at its first failing code.
     */
    public int afterDeciderReferableIf() {
        int rc = 0;
        boolean afterDeciderReferable = InitProperty.getProfileBool("Sanction", "AfterDeciderReferable", true);
        if (logger.isDebugEnabled()) {
            logger.debug("[ApprLine.afterDeciderReferableIf] START. afterDeciderReferable:" + afterDeciderReferable);
        }
        if (afterDeciderReferable) {
            rc = setParticipantStatusNow();
            if (0 == rc) {
                rc = setApprovalStatusNow();
                if (0 == rc) {
                    rc = insertApprFolder();
                } else {
                    EL.DisplayErrorCode(rc, "setApprovalStatusNow is failed.",
                            "[ApprLine.afterDeciderReferableIf]");
                }
            } else {
                EL.DisplayErrorCode(rc, "setParticipantStatusNow is failed.",
                        "[ApprLine.afterDeciderReferableIf]");
            }
        } else {
            rc = setParticipantStatusDone();
            if (0 == rc) {
                rc = setApprovalStatusDone();
            } else {
                EL.DisplayErrorCode(rc, "setParticipantStatusDone is failed.",
                        "[ApprLine.afterDeciderReferableIf]");
            }
        }
        if (logger.isDebugEnabled()) {
            logger.debug("[ApprLine.afterDeciderReferableIf] END. rc:" + rc);
        }
        return rc;
    }

    public ApprInfo getApprInfo() {
        return ai;
    }

    public SendInfo getSendInfo() {
        return sendInfo;
    }

    /**
     * Runs only for approvals whose szRegNo is exactly 13 characters long. The document pattern is
     * built for the draft department under ID kind 6. The number after the 7-character prefix
     * becomes the ID recorded in the temporary ID table; for example, a tail of 000123 gives 123.
     * A non-numeric tail makes parseInt throw NumberFormatException, which is not caught here.
     */
    public int insertIDToIDTempTable() {
        int rc = 0;

        if (logger.isDebugEnabled()) {
            logger.debug("[ApprLine.insertIDToIDTempTable] START apprInfo.hsSaveDeptID=" + apprInfo.hsSaveDeptID);
        }

        if (bAiIsApprovalInfo) {
            if (logger.isDebugEnabled()) {
                logger.debug("[ApprLine.insertIDToIDTempTable] szRegNo = " + apprInfo.szRegNo);
            }
            if (13 == apprInfo.szRegNo.length()) {
                DocNum docNum = new DocNum(apprInfo.hsSaveDeptID);
                StringBuffer docPattern = new StringBuffer();
                rc = docNum.getDocPattern(6, apprInfo.hsDraftDeptID, docPattern, null);
                if (logger.isDebugEnabled()) {
                    logger.debug("[ApprLine.insertIDToIDTempTable] docPattern = " + docPattern.toString());
                }
                if (GWConstants.isSuccess(rc)) {
                    IDInfo idinfo = new IDInfo(6, docPattern.toString(), 1);
                    // The sequence number follows the 7-character prefix of the registration number
                    idinfo.nID = Integer.parseInt(apprInfo.szRegNo.substring(7));
                    if (logger.isDebugEnabled()) {
                        logger.debug("[ApprLine.insertIDToIDTempTable] nID = " + idinfo.nID);
                    }
                    rc = IDManager.insertIDToTempTable(tm, idinfo);
                    if (GWConstants.isSuccess(rc)) {
                        if (logger.isDebugEnabled()) {
                            logger.debug("[ApprLine.insertIDToIDTempTable] SUCCESS!!!!");
                        }
                    } else {
                        EL.DisplayErrorCode(rc, "IDManager.insertIDToTempTable() is failed. nIDKind = "
                                + idinfo.nIDKind + ", szIDFormat = " + idinfo.szIDFormat
                                + ", nIDCnt = " + idinfo.nIDCnt + ", nID = " + idinfo.nID,
                                "[ApprLine.insertIDToIDTempTable]");
                    }
                } else {
                    EL.DisplayErrorCode(rc, "docNum.getDocPattern() is failed. hsDraftDeptID = "
                            + apprInfo.hsDraftDeptID, "[ApprLine.insertIDToIDTempTable]");
                }
            } else {
                if (logger.isDebugEnabled()) {
                    logger.debug("[ApprLine.insertIDToIDTempTable] szRegNo.length() is not 13");
                }
            }
        } else {
            if (logger.isDebugEnabled()) {
                logger.debug("[ApprLine.insertIDToIDTempTable] bAiIsApprovalInfo is false");
            }
        }

        if (logger.isDebugEnabled()) {
            logger.debug("[ApprLine.insertIDToIDTempTable] END, rc = " + rc);
        }
        return rc;
    }

    /**
     * For approvals, sets attribute 30 to a fresh HS_ID; reviews are left unchanged. The method
     * always returns 0.
     */
    public int setDefaultFolderID() {
        int rc = 0;
        if (bAiIsApprovalInfo) {
            SetField.setAttr(ai, 30, new HS_ID());
        }
        return rc;
    }

    /**
     * Runs only when jhoms.approval.useapprrejectfolder is on. It collects user signers, keyed by
     * ID, in line order; when the current participant is rejected, collection stops right after
     * that participant. A cancelled current participant does not stop the loop. Each collected
     * signer's reject-folder entry is deleted and then inserted again, and the first insert
     * failure is returned, leaving the remaining signers unprocessed.
     */
    public int insertApprRejectFolder() {
        if (logger.isDebugEnabled()) {
            logger.debug("[ApprLine.insertApprRejectFolder] START");
        }

        PropUtils pu = new PropUtils();
        int rc = 0;
        if (!pu.getBooleanProperty("jhoms.approval.useapprrejectfolder", false)) {
            return rc;
        }

        ArrayList allParticipants = ApprUtil.getAllParticipant(ai);
        ParticipantInfo participant = null;

        HashMap part4reject = new HashMap();
        ParticipantInfo currentParticipant = ai.getParticipantInfo();

        for (int i = 0, iEnd = allParticipants.size(); i < iEnd; i++) {
            participant = (ParticipantInfo) allParticipants.get(i);
            if (!participant.hsSignerID.isUserID()) {
                continue;
            }

            if (participant.equals(currentParticipant)) {
                if (participant.isReject()) {
                    part4reject.put(participant.hsSignerID, participant.szSignerName);
                    logger.debug("반송자 : " + participant.szSignerName);
                    break;
                } else if (participant.isCancel()) {
                    part4reject.put(participant.hsSignerID, participant.szSignerName);
                    logger.debug("상신취소자 : " + participant.szSignerName);
                }
            }

            part4reject.put(participant.hsSignerID, participant.szSignerName);
            if (logger.isDebugEnabled()) {
                logger.debug(
                        "결재자 : " + participant.szSignerName + " added to part4reject ");
            }
        }

        StringBuffer sbDebug = new StringBuffer();
        for (Iterator iter = part4reject.keySet().iterator(); iter.hasNext();) {
            HS_ID signerID = (HS_ID) iter.next();
            FolderUtil.deleteApprRejectFolder(tm, hsApprID, signerID);
            rc = FolderUtil.insertApprRejectFolder(tm, hsApprID, signerID);
            if (0 != rc) {
                EL.DisplayErrorCode(rc, "insertApprRejectFolder Failed.", "[ApprLine.insertApprRejectFolder]");
                return rc;
            }
            if (logger.isDebugEnabled()) {
                if (sbDebug.length() > 0) {
                    sbDebug.append(", ");
                }
                sbDebug.append(part4reject.get(signerID)).append("(").append(signerID).append(")");
            }
        }

        if (logger.isDebugEnabled()) {
            logger.debug("[ApprFldrMbrDeploy.insertApprRejectFolder] " + sbDebug.toString() + "의 반려문서 폴더에 등록.");
        }

        if (logger.isDebugEnabled()) {
            logger.debug("[ApprLine.insertApprRejectFolder] END, rc = " + rc);
        }

        return rc;
    }
}
