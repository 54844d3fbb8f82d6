package com.hs.gw.homs.services.server.bizproc;

import com.hs.gw.GWConstants;
import com.hs.gw.appr.bizproc.FolderUtil;
import com.hs.gw.appr.ctrl.ExamCtrl;
import com.hs.gw.appr.info.ApprovalInfo;
import com.hs.gw.appr.info.ExamInfo;
import com.hs.gw.common.HDDate;
import com.hs.gw.common.HS_ID;
import com.hs.gw.common.InitProperty;
import com.hs.gw.common.log.EL;
import com.hs.gw.service.notify.ctrl.Notify;
import com.hs.gw.service.tmanager.TManagerIF;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.log4j.Logger;

/**
 * 局聪尘 吝 惯仿规侥 众俺 巩辑 惯仿利栏肺 惯仿窍绰 扁瓷
 */
public class OnSendMultiDocByExamID extends AbsExamService {
    /**
     * Sends several documents under one exam ID: it saves approval data, commits it, clears
     * folders, sends each document, then files them into cabinets.
     */
    static Logger logger = Logger.getLogger(OnSendMultiDocByExamID.class);

    private TManagerIF tm = null;

    /** 局聪尘沥焊 */
    private ExamInfo ei = null;

    /** 惯仿磊 ID */
    private HS_ID hsUserID = null;

    /** 惯仿措惑 巩辑 ID */
    private HS_ID hsDraftApprID = null;

    /** 惯仿窍绊磊窍绰 巩辑 ID 俊 措茄 列 ID */
    private List sendApprIDs = null;

    /**
     * 积己磊
     * 
     * @param tm DAO傅
     * @param ei 惯仿抗寇(= 局聪尘 沥焊)
     * @param hsUserID 扁救磊 ID
     * @param hsDraftApprID 惯仿 措惑 巩辑 ID
     * @param hsExamID 局聪尘 ID
     * @param sendApprIDs 悼矫 惯仿窍绰 巩辑 ID 俊 措茄 列
     */
    public OnSendMultiDocByExamID(TManagerIF tm, ExamInfo ei, HS_ID hsUserID, HS_ID hsDraftApprID, HS_ID hsExamID,
            List sendApprIDs) {
        super();

        this.tm = tm;
        this.ei = ei;
        // The exam date is stamped once at construction, so every document sent in this run shares
        // that same timestamp.
        this.ei.tExamDate.set(new HDDate()); // 矫埃犹胶
        this.hsUserID = hsUserID;
        this.hsDraftApprID = hsDraftApprID;
        this.sendApprIDs = sendApprIDs;
    }

    /**
     * 辑厚胶 角青
     * 
     * @return rc
     */
    public int execute() {
        int rc = 3000;

        if (logger.isDebugEnabled()) {
            logger.debug("[OnSendMultiDocByExamID.execute] START.");
        }

        try {
            // TM 俊 积己利栏肺 沥狼 窍俊 partition/server 茄俊 汲沥等 node俊 辫变阑 楷眠窍绰 Property
            boolean bAutoInternalSend = InitProperty.getProfileBool("Sanction", "AutoInternalSend", false);

            // 措惑 巩辑 窍困甫 昏力俊 蝶扼 shortcut阑 汲沥窍掘档废 悼扁拳 沥焊甫 荐柳沥焊矫 技肺 历厘 沥焊甫 啊廉坷绰 扁瓷
            Map approvalInfos = new HashMap();

            rc = getAllApprovalInfo(tm, hsDraftApprID, sendApprIDs, approvalInfos);

            if (GWConstants.isSuccess(rc)) {
                // 惯仿矫 昏力等 All Approval 甫 roll-back阑 厚秦辑 昏力汲沥 扁瓷 眠啊
                rc = insertAllApprovalInfo(tm, hsDraftApprID, sendApprIDs, approvalInfos);

                if (GWConstants.isSuccess(rc)) {
                    // 惯仿巩辑 盔俺 沤扁傈俊 昏力汲沥俊 努己啊 登具 窍泪肺 咯扁辑 TM飘款俊 起窜 惯仿 沤扁傈单捞磐甫 肺爱矫秦林绊 积己等 惯仿巩辑甸阑
                    // 啪 肺爱矫挪
                    rc = tm.exeTransaction(false, true);

                    if (GWConstants.isSuccess(rc)) {
                        // The draft's entry is fetched from the map filled by getAllApprovalInfo
                        // and cast to ApprovalInfo.
                        rc = deleteFolders(tm, hsDraftApprID, hsUserID, ei, (ApprovalInfo) approvalInfos
                                .get(hsDraftApprID), bAutoInternalSend);

                        if (GWConstants.isSuccess(rc)) {
                            // Each step runs only if the previous one succeeded, and the first
                            // failing code is the one returned.
                            rc = send();

                            if (GWConstants.isSuccess(rc)) {
                                rc = insertCabinet(tm, sendApprIDs, approvalInfos);

                                if (GWConstants.isSuccess(rc)) {
                                    rc = FolderUtil.insertCorpExamCabinet(tm, ei.hsExamID, ei.getSendDeptID(),
                                            ei.tExamDate);

                                    if (GWConstants.isSuccess(rc)) {
                                        if (logger.isDebugEnabled()) {
                                            logger.debug("[OnSendMultiDocByExamID.execute] SUCCESS!!!");
                                        }
                                    } else {
                                        EL.DisplayErrorCode(rc, "FolderUtil.insertCorpExamCabinet is failed.",
                                                "[OnSendMultiDocByExamID.execute]");
                                    }
                                } else {
                                    EL.DisplayErrorCode(rc, "insertCabinet() is failed.",
                                            "[OnSendMultiDocByExamID.execute]");
                                }
                            } else {
                                EL.DisplayErrorCode(rc, "send() is failed.", "[OnSendMultiDocByExamID.execute]");
                            }
                        } else {
                            EL.DisplayErrorCode(rc, "deleteFolders() is failed.", "[OnSendMultiDocByExamID.execute]");
                        }
                    } else {
                        EL.DisplayErrorCode(rc, "tm.exeTransaction() is failed.", "[OnSendMultiDocByExamID.execute]");
                    }
                } else {
                    EL.DisplayErrorCode(rc, "insertAllApprovalInfo() is failed.", "[OnSendMultiDocByExamID.execute]");
                }
            } else {
                EL.DisplayErrorCode(rc, "getAllApprovalInfo() is failed.", "[OnSendMultiDocByExamID.execute]");
            }
        } catch (Exception e) {
            // Every exception, checked or not, is returned as 2005 after being logged.
            rc = 2005;
            EL.DisplayErrorCode(rc, "Exception occurred.", "[OnSendMultiDocByExamID.execute]", e);
        }

        if (logger.isDebugEnabled()) {
            logger.debug("[OnSendMultiDocByExamID] END, rc = " + rc);
        }

        return rc;
    }

    /**
     * 局聪尘 巩辑 惯仿
     * 
     * @return rc
     */
    private int send() {
        // With an empty sendApprIDs the loop does not run and 3000 is returned, which execute
        // treats as the result of send().
        int rc = 3000;

        if (logger.isDebugEnabled()) {
            logger.debug("[OnSendMultDocByExamID] START.");
        }

        ExamCtrl ctrl = null;
        Notify notify = null;
        HS_ID hsApprovalID = null;
        int failRc = 0;

        // 惯仿窍绰 巩辑 己栏肺 困秦 惯仿窍瘤 沥焊甫 技泼窍扁 困秦 VIP 利栏肺 朝赴
        int iEnd = this.sendApprIDs.size();

        for (int i = 0; i < iEnd; i++) {
            hsApprovalID = (HS_ID) this.sendApprIDs.get(i);

            this.ei.hsApprID.set(hsApprovalID);

            // 惯仿窍绰 巩辑 己栏肺 惯仿 窜拌炼扒甫 技泼
            this.ei.ulExamStatus = 256;

            // A fresh Notify per document means notifications are sent only for documents whose
            // exam call succeeded.
            notify = new Notify();
            ctrl = new ExamCtrl(tm, notify, this.ei, false);

            // ExamCtrl.procExamWithOutTX 阑 龋免
            rc = ctrl.procExamWithOutTX(hsApprovalID);

            // A failure does not stop the loop; the code of the first failing document is kept
            // and returned.
            if (GWConstants.isSuccess(rc)) {
                // 盔贱俊 措茄 Notify 拜发
                notify.send(); // 巩辑 惯仿朝赴 呈公
            } else if (failRc == 0) {
                failRc = rc;
            }

            notify = null;
        }

        if (failRc != 0) {
            rc = failRc;
        }

        // 惯仿措惑 巩辑俊 措茄 惯仿窍扁 窜拌甫 技泼
        this.ei.hsApprID.set(this.hsDraftApprID);
        this.ei.ulExamStatus = 256; // 256: 惯仿窍扁

        if (logger.isDebugEnabled()) {
            logger.debug("[OnSendMultiDocByExamID] END, rc = " + rc);
        }

        return rc;
    }

}
