/*
 * Builds an exam request for one resend from the IDs and codes given to the constructor, then
 * passes it to ExamCtrl.procExamWithOutTX for the stored exam ID and returns the resulting code.
 * makeExamInfo looks up the requester through the org DAO, fills the request fields, and attaches
 * one flow entry holding one participant, the exam department. All fields are set once in the
 * constructor and only read afterwards, so execute needs no other setup. Failures come back as
 * integer codes, not exceptions.
 */
package com.hs.gw.homs.services.server.bizproc;

import com.hs.gw.GWConstants;
import com.hs.gw.TaskFailException;
import com.hs.gw.appr.ctrl.ExamCtrl;
import com.hs.gw.appr.info.ApprFlowInfo;
import com.hs.gw.appr.info.ExamInfo;
import com.hs.gw.appr.info.ParticipantInfo;
import com.hs.gw.common.HS_ID;
import com.hs.gw.common.dao.AnsiDAOFactory;
import com.hs.gw.common.log.EL;
import com.hs.gw.org.bizproc.OrgUtil;
import com.hs.gw.org.dao.OrgFindDAOIF;
import com.hs.gw.org.info.User;
import com.hs.gw.service.notify.ctrl.Notify;
import com.hs.gw.service.tmanager.TManagerIF;

import org.apache.log4j.Logger;

/**
 * 跑跺 禮烙 端纔萍
 */
public class OnRequestResending implements ServiceIF {
    static Logger logger = Logger.getLogger(OnRequestResending.class);

    /**
     * The same handle is passed to the DAO lookup, OrgUtil and ExamCtrl, so every call in this
     * class works through it.
     */
    private TManagerIF tm = null;

    /** 鞘夸 眉包贸府 */
    private Notify notify = null;

    /** 规场概磊 ID */
    private HS_ID hsRequesterID = null;

    /** 历厘 ID */
    private HS_ID hsApprovalID = null;

    /** 局聪尘 ID */
    private HS_ID hsExamID = null;

    /** 规场何辑 ID */
    private HS_ID hsExamDeptID = null;

    /** 己拳规侥 */
    private int ulEnforceType = 0;

    /** 己拳窜拌 */
    private int ulExamStatus = 0;

    /**
     * 积己磊
     * 
     * @param tm
     * @param notify
     * @param hsExamID
     */
    public OnRequestResending(TManagerIF tm, Notify notify, HS_ID hsRequesterID, HS_ID hsApprovalID, HS_ID hsExamID,
            HS_ID hsExamDeptID, int ulEnforceType, int ulExamStatus) {
        super();

        this.tm = tm;
        this.notify = notify;
        this.hsRequesterID = hsRequesterID;
        this.hsApprovalID = hsApprovalID;
        this.hsExamID = hsExamID;
        this.hsExamDeptID = hsExamDeptID;
        this.ulEnforceType = ulEnforceType;
        this.ulExamStatus = ulExamStatus;
    }

    /**
     * 辑厚胶 角青
     * 
     * @return rc
     */
    public int execute() {
        // Every path below reassigns rc, so this starting value is not what execute returns for an
        // Exception.
        int rc = 3000;

        if (logger.isDebugEnabled()) {
            logger.debug("[OnRequestResending.execute] START.");
        }

        try {
            ExamInfo ei = makeExamInfo();

            ExamCtrl ctrl = new ExamCtrl(tm, notify, ei);

            // 操浇 窜拌肺 瘤沥
            rc = ctrl.procExamWithOutTX(hsExamID);

            if (GWConstants.isSuccess(rc)) {
                if (logger.isDebugEnabled()) {
                    logger.debug("[OnRequestResending.execute] SUCCESS!!!");
                }
            } else {
                // The failing code from the controller is logged and returned unchanged.
                EL.DisplayErrorCode(rc, "ExamCtrl.procExamWithOutTX is failed.", "[OnRequestResending.execute]");
            }
        } catch (TaskFailException te) {
            // A TaskFailException from makeExamInfo or the controller supplies its own error code
            // as the result.
            rc = te.getErrorCode();
            EL.DisplayErrorCode(rc, "TaskFailException occurred.", "[OnRequestResending.execute]", te);
        } catch (Exception e) {
            // Any other exception, such as a NullPointerException from a missing user, becomes
            // 2005 without logging.
            rc = 2005;
        }

        if (logger.isDebugEnabled()) {
            logger.debug("[OnRequestResending.execute] END, rc = " + rc);
        }

        return rc;
    }

    /**
     * 局聪尘昏力
     * 
     * @throws TaskFailException
     */
    private ExamInfo makeExamInfo() throws TaskFailException {
        if (logger.isDebugEnabled()) {
            logger.debug("[OnRequestResending.makeExamInfo] START.");
        }

        // A new DAO factory is created on each call; nothing is cached between executions.
        OrgFindDAOIF orgdao = (new AnsiDAOFactory()).getOrgFindDAO();

        // 规场磊 沥焊 炼雀
        User user = orgdao.getUser(tm, hsRequesterID);

        ExamInfo ei = new ExamInfo();

        // The approval ID goes into hsApprID, while the flow and participant below are keyed by
        // the exam ID instead.
        ei.hsApprID.set(hsApprovalID);
        ei.hsExamID.set(hsExamID);

        ei.hsRequesterID.set(hsRequesterID);
        // If getUser returns null, this dereference throws and execute returns 2005.
        ei.szRequesterName = user.szNodeName;

        // 厚侥 规侥/ 惑怕 汲沥
        ei.cEnforceType = convertEnforceType();
        ei.ulExamStatus = this.ulExamStatus;
        // The request department is taken from the looked-up user, not from a constructor
        // argument.
        ei.hsRequestDeptID.set(user.hsDID); // 营巩何辑 ID

        // 历厘 沥焊
        // 鞯 沥焊
        ApprFlowInfo flowInfo = new ApprFlowInfo();
        flowInfo.hsApprID.set(hsExamID);
        // 50 is the character code of the digit 2, stored as a number.
        flowInfo.cLineType = 50; // '2'
        flowInfo.uwSeq = 0;
        flowInfo.uwLineSeq = 0;
        flowInfo.ulApprovalType = 12289; // 0x3001
        // The participant below repeats these line type, sequence, approval type and status values
        // so the two records match.
        flowInfo.ulApprovalStatus = 4;

        // 矫青磊 沥焊
        ParticipantInfo participantInfo = new ParticipantInfo();
        participantInfo.hsApprID.set(hsExamID);
        participantInfo.cLineType = 50; // '2'
        participantInfo.uwSeq = 0;
        participantInfo.uwSignerSeq = 0;
        participantInfo.ulApprovalType = 12289; // 0x3001
        participantInfo.ulApprovalStatus = 4;
        // The exam department is both signer and original signer, with signer type 2.
        participantInfo.hsSignerID.set(hsExamDeptID);
        participantInfo.hsOrgSignerID.set(participantInfo.hsSignerID);
        participantInfo.ulSignerType = 2;
        // Name and server ID are derived from the signer ID, so it must be set first.
        participantInfo.szSignerName = OrgUtil.getDeptNameByDeptID(tm, participantInfo.hsSignerID);
        participantInfo.nServerID = participantInfo.hsSignerID.getSvrID();

        // Each list is initialised before its single entry is added.
        flowInfo.initParticipantList();
        flowInfo.addParticipantInfo(participantInfo);

        ei.initApprFlowInfoList();
        ei.addApprFlowInfo(flowInfo);

        if (logger.isDebugEnabled()) {
            logger.debug("[OnRequestResending.makeExamInfo] END.");
        }

        return ei;
    }

    /**
     * 厚侥 规侥 单捞磐 漂荐且 累诀
     */
    private byte convertEnforceType() {
        // Maps 1, 2 and 3 to the character codes of those digits; any other value, including 0 or
        // a negative, gives 48. For example, 2 yields 50.
        byte cEnforceType = 0;

        if (this.ulEnforceType == 1) {
            cEnforceType = 49; // '1'
        } else if (this.ulEnforceType == 2) {
            cEnforceType = 50; // '2'
        } else if (this.ulEnforceType == 3) {
            cEnforceType = 51; // '3'
        } else {
            cEnforceType = 48; // '0'
        }

        return cEnforceType;
    }
}
