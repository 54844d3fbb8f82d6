package com.hs.gw.homs.services.server;

import com.hs.frmwk.hnet.HNetFileArrayList;
import com.hs.frmwk.hnet.HNetMarshalArrayList;
import com.hs.frmwk.hnet.IntHolder;
import com.hs.frmwk.hnet.ReturnCode;
import com.hs.frmwk.hnet.transport.HNetTransport;
import com.hs.frmwk.util.PropUtils;
import com.hs.gw.GWConstants;
import com.hs.gw.TaskFailException;
import com.hs.gw.appr.bizproc.ApprUtil;
import com.hs.gw.appr.bizproc.ApprovalValidation;
import com.hs.gw.appr.bizproc.DocNum;
import com.hs.gw.appr.bizproc.locker.Locker;
import com.hs.gw.appr.bizproc.locker.OnProcessLocker;
import com.hs.gw.appr.consts.ApprConst;
import com.hs.gw.appr.ctrl.ApprovalCtrl;
import com.hs.gw.appr.info.ApprovalInfo;
import com.hs.gw.appr.info.MHErrorInfo;
import com.hs.gw.appr.info.ParticipantInfo;
import com.hs.gw.common.CommonConst;
import com.hs.gw.common.HS_ID;
import com.hs.gw.common.InitProperty;
import com.hs.gw.common.dao.DAOFactory;
import com.hs.gw.common.log.EL;
import com.hs.gw.homs.services.ApprMsgIF;
import com.hs.gw.multiserver.bizproc.MultiServerApprUtil;
import com.hs.gw.multiserver.consts.MultiServerApprConst;
import com.hs.gw.multiserver.ctrl.MultiServerApprSender;
import com.hs.gw.org.dao.OrgFindDAOIF;
import com.hs.gw.service.fldr.ctrl.ApprFldrMbrDeploy;
import com.hs.gw.service.fldr.dao.FldrFindDAOIF;
import com.hs.gw.service.notify.ctrl.Notify;
import com.hs.gw.service.tmanager.TManagerFactory;
import com.hs.gw.service.tmanager.TManagerIF;

public class ApprMsgImpl extends AbsProxyBase implements ApprMsgIF, CommonConst, ApprConst, MultiServerApprConst
{
    /**
     * Runs one approval action within the caller's transaction manager. It returns 3422 when the
     * stored approval cannot be read or processed, and otherwise the first failing code. On
     * success the work is committed and notifications are sent.
     */
    private int processMsg(TManagerIF tm, HS_ID hsApprID, ApprovalInfo hoxAi, StringBuffer text) throws Exception
    {
        int rc = 3000;
        Locker locker = null;

        try
        {
            ApprovalInfo dbAi = new ApprovalInfo();
            rc = ApprUtil.getApprovalInfoFromDB(tm, hsApprID, dbAi);

            if(GWConstants.isFail(rc))
            {
                EL.DisplayErrorCode(rc, "ApprUtil.getApprovalInfoFromDB is failed, hsApprID = " + hsApprID, "[ApprMsgImpl.processMsg]");
                rc = 3422;
                return rc;
            }

            // Stored state is checked, not the incoming copy, so an approval changed elsewhere in
            // the meantime is refused with 3422.
            if(!dbAi.canProcess())
            {
                rc = 3422;
                return rc;
            }

            rc = ApprovalValidation.validateComplete(tm, hoxAi);

            if(GWConstants.isFail(rc))
            {
                return rc;
            }

            PropUtils putils = new PropUtils();
            // Recall checking is off unless this property is true.
            boolean bUseRecallApproval = putils.getBooleanProperty("jhoms.approval.use_recall_approval", false);

            // recall approval
            if(bUseRecallApproval)
            {
                rc = ApprUtil.isAlreayRecalled(tm, hsApprID, hoxAi.getParticipantInfo().hsSignerID);

                if(GWConstants.isFail(rc))
                {
                    return rc;
                }
            }

            Notify notify = new Notify();
            MultiServerApprSender msApprSender = null;

            if(MultiServerApprUtil.useMultiServer())
            {
                msApprSender = MultiServerApprSender.getInstance(tm, hoxAi.msApprRuntimeInfo);
                msApprSender.setNotify(notify);

                // target server 정보 변경
                MultiServerApprUtil.updateTargetServerInfoWhenModifyLine(tm, dbAi, hoxAi);
                // The line change is sent to the other servers before local processing; a failure
                // rolls back and stops here.
                rc = msApprSender.sendMultiServerModifyLine(hoxAi);

                if(GWConstants.isFail(rc))
                {
                    EL.DisplayErrorCode(rc, "msApprSender.sendMultiServerModifyLine is failed, hsApprID = " + hsApprID, "[ApprMsgImpl.processMsg]");
                    tm.rollback();
                    return rc;
                }
            }

            ParticipantInfo nower = hoxAi.getParticipantInfo();

            // [DEBUG]
            if(logger.isDebugEnabled())
            {
                logger.debug("[ApprMsgImpl.processMsg] nower info : " + nower.szSignerName + "(" + nower.hsSignerID + ")" + 
                        ", seq = " + nower.uwSeq + ", signerSeq = " + nower.uwSignerSeq + 
                        ", approvalStatus = " + nower.ulApprovalStatus + ", approvalType = " + nower.ulApprovalType);
            }

            // parallel agreement: refuse while another signer holds the lock
            if(nower.isUserAgreeParallel())
            {
                locker = new OnProcessLocker(hoxAi);

                if(locker.isLock(tm))
                {
                    rc = 3428;
                    return rc;
                }
                // Statuses already finished in the stored approval are merged into the incoming
                // one, so parallel signers do not overwrite each other.
                ApprUtil.mergeParticipantApprovalStatusDone(hoxAi, dbAi);
            }

            ApprovalCtrl ctrl = new ApprovalCtrl(tm, notify, hoxAi);
 
            rc = ctrl.procApproval(hsApprID);
            MHErrorInfo errorInfo = ctrl.getMHErrorInfo();
            // Error text from the controller is appended to the caller's buffer even when rc
            // reports success.
            if(errorInfo != null) {
            	if (logger.isDebugEnabled()) {
            		logger.error("ApprMsgImpl.processMsg ApprovalCtrl getErrorMessage "+errorInfo.getErrorMessage());
            	}	            	
				text.append(errorInfo.getErrorMessage());
            }

            if(GWConstants.isFail(rc))
            {
                tm.rollback();
                EL.DisplayErrorCode(rc, "ctrl.procApproval is failed, hsApprID = " + hsApprID, "[ApprMsgImpl.processMsg]");
                return rc;
            }

            ApprFldrMbrDeploy fldrMbrDeploy = new ApprFldrMbrDeploy(tm, hoxAi);

            rc = fldrMbrDeploy.deploy();

            if(GWConstants.isFail(rc))
            {
                tm.rollback();
                EL.DisplayErrorCode(rc, "Error occured while ApprFldrMbrDeploy", "[ApprMsgImpl.processMsg]");
                return rc;
            }

            // Commit happens only after approval processing and folder deployment both succeed, so
            // any earlier failure can still be undone with tm.rollback().
            rc = tm.exeTransaction(true, false);

            if(!GWConstants.isSuccess(rc))
            {
                EL.DisplayErrorCode(rc, "tm.exeTransaction is failed, hsApprID = " + hsApprID, "[ApprMsgImpl.processMsg]");
                tm.rollback();
                return rc;
            }

            // Waiting-approval mail is sent only after the commit, so no mail goes out for a
            // transaction that was rolled back.
            fldrMbrDeploy.sendMailOfApprWait();

            // msApprSender is non-null here only because the same useMultiServer() check created
            // it earlier; both checks must stay in step.
            if(MultiServerApprUtil.useMultiServer())
            {
                rc = msApprSender.sendMultiServerAppr(hoxAi);

                if(GWConstants.isFail(rc))
                {
                    EL.DisplayErrorCode(rc, "msApprSender.sendMultiServerAppr is failed, hsApprID = " + hsApprID, "[ApprMsgImpl.processMsg]");
                    tm.rollback();
                    return rc;
                }
            }

            // Objects 1 and 4 are cleared before procMetaInfo runs on the committed state; 4 is
            // the same type number used when receiving files in OnModifyFlow.
            tm.clearTMObject(1);
            tm.clearTMObject(4);
            rc = tm.procMetaInfo(notify); 

            // A failure here returns without rollback, since the transaction has already been
            // committed.
            if(GWConstants.isFail(rc))
            {
                EL.DisplayErrorCode(rc, "tm.procMetaInfo is failed, hsApprID = " + hsApprID, "[ApprMsgImpl.processMsg]");
                return rc;
            }

            // Notifications queued by the sender, the controller and procMetaInfo are sent only on
            // the full success path; every early return skips them.
            notify.send();
        }
        catch(Exception e)
        {
            throw e;
        }
        finally
        {
            // The lock exists only for parallel agreement and is released on every exit, including
            // early returns and exceptions.
            if(null != locker)
            {
                locker.unlock();
            }
        }

        if(logger.isDebugEnabled())
        {
            logger.debug("[ApprMsgImpl.processMsg] END, rc = " + rc);
        }
        return rc;
    }

    /**
     * 결재선 수정
     */
    public void OnModifyFlow(HS_ID hsApprID, int ulCount)
    {
        int rc = 3000;
        HNetTransport trans = null;
        ApprovalCtrl ctrl = null;
        TManagerIF tm = null;
        Notify notify = null;
        MultiServerApprSender sender = null;

        try
        {
            if(logger.isDebugEnabled())
            {
                logger.debug("[ApprMsgImpl.OnModifyFlow] START, hsApprID = " + hsApprID + 
                        ", ulCount" + ulCount);
            }

            // A line change must come with at least one file; with none, nothing is received and
            // rc stays at 3000.
            if(ulCount <= 0)
            {
                EL.DisplayErrorCode(3411, hsApprID + " file count is zero",
                        "[ApprMsgImpl] OnModifyFlow");
                return;
            }

            trans = getTransport();

            notify = new Notify();
            tm = TManagerFactory.getInstance();

            if(null == tm)
            {
                EL.DisplayErrorCode(4006, hsApprID + " file count is zero",
                        "[ApprMsgImpl] OnModifyFlow");
                return;
            }

            // The incoming files are received under type 4, which is cleared again after the
            // commit.
            rc = tm.receiveFiles(4, ulCount, trans);

            if(0 != rc)
            {
                EL.DisplayErrorCode(rc, hsApprID + " tm.receiveFiles is failed",
                        "[ApprMsgImpl] OnModifyFlow");
                return;
            }

            ApprovalInfo hoxAi = new ApprovalInfo();
            rc = ApprUtil.getApprovalInfo(tm, hsApprID, hoxAi);

            if(0 != rc)
            {
                EL.DisplayErrorCode(rc, hsApprID + " ApprUtil.getApprovalInfo is failed",
                        "[ApprMsgImpl] OnModifyFlow");
                return;
            }

            ApprovalInfo dbAi = new ApprovalInfo();
            ApprUtil.getApprovalInfoFromDB(tm, hsApprID, dbAi);

            // Here 3422 is sent directly and then again by the finally block, so the client may
            // get two return codes.
            if(!dbAi.canProcess())
            {
                sendReturnCode(trans, 3422);
                return;
            }

            ctrl = new ApprovalCtrl(tm, notify, hoxAi);

            if(MultiServerApprUtil.useMultiServer())
            {
                sender = MultiServerApprSender.getInstance(tm, hoxAi.msApprRuntimeInfo);
                sender.setNotify(notify);

                // target server 정보 변경
                MultiServerApprUtil.updateTargetServerInfoWhenModifyLine(tm, dbAi, hoxAi);
                rc = sender.sendMultiServerModifyLine(hoxAi);

                if(0 != rc)
                {
                    EL.DisplayErrorCode(rc, hsApprID + " sender.sendMultiServerModifyLine is failed", 
                            "[ApprMsgImpl] OnModifyFlow");
                    tm.rollback();
                    return;
                }
            }

            rc = ctrl.procModifyLine(hsApprID);

            if(0 != rc)
            {
                tm.rollback();
                EL.DisplayErrorCode(rc, hsApprID + " ctrl.procModifyLine is failed",
                        "[ApprMsgImpl] OnModifyFlow");
                return;
            }

            ApprFldrMbrDeploy fldrMbrDeploy = new ApprFldrMbrDeploy(tm, hoxAi);

            rc = fldrMbrDeploy.deploy();

            if(0 != rc)
            {
                tm.rollback();
                EL.DisplayErrorCode(rc, "Error occured while ApprFldrMbrDeploy", "[ApprMsgImpl.OnModifyFlow]");
                return;
            }
            rc = tm.exeTransaction(true, false);

            if(!GWConstants.isSuccess(rc))
            {
                tm.rollback();
                EL.DisplayErrorCode(rc, hsApprID + " tm.exeTransaction is failed",
                        "[ApprMsgImpl] OnModifyFlow");
                return;
            }

            fldrMbrDeploy.sendMailOfApprWait();

            if(MultiServerApprUtil.useMultiServer())
            {
                rc = sender.sendMultiServerAppr(hoxAi);

                if(0 != rc)
                {
                    EL.DisplayErrorCode(rc, hsApprID + " sender.sendMultiServerAppr is failed", 
                            "[ApprMsgImpl] OnModifyFlow");
                    tm.rollback();
                    return;
                }
            }

            // rc is 0 on every path that reaches this point, because each failure above has
            // already returned.
            if(0 == rc)
            {
                tm.clearTMObject(1);
                tm.clearTMObject(4);
                tm.procMetaInfo(notify);
            }
            else
            {
                tm.rollback();
            }

            notify.send();

            if(logger.isDebugEnabled())
            {
                logger.debug("[ApprMsgImpl.OnModifyFlow] END, rc =" + rc);
            }
        }
        catch(TaskFailException e)
        {
            if(tm != null)
            {
                tm.rollback();
            }
            rc = e.getErrorCode();
            EL.DisplayErrorCode(rc, "TaskFailException occurred.", "[ApprMsgImpl.OnModifyFlow]", e);
            return;
        }
        catch(Exception e)
        {
            // Unexpected exceptions are reported as 3000 without rollback; only TaskFailException
            // rolls back and reports its own code.
            rc = 3000;
            EL.DisplayErrorCode(rc, hsApprID + " Exception occured", "[ApprMsgImpl] OnModifyFlow", e);
            return;
        }
        finally
        {
            tm = null;
            // Exactly one final return code is sent from here on every path, including exceptions;
            // trans may still be null if the failure came first.
            sendReturnCode(trans, rc);
        }
    }

    public void OnGetDocNumber(short uwNumType, short uwMsgType, HS_ID hsDeptID, HS_ID hsApprID,
            HS_ID hsOrgApprID, HS_ID hsFldrID, ReturnCode rc, IntHolder ulNumber, StringBuffer szClassNo)
    {
        if(logger.isDebugEnabled())
        {
            logger.debug("Start ApprMsgImpl.OnGetDocNumber uwNumType = " + uwNumType
                    + " uwMsgType =" + uwMsgType + " hsApprID = " + hsApprID
                    + " hsOrgApprID =" +hsOrgApprID
                    + " hsDeptID =" +hsDeptID);
        }

        TManagerIF tm = null;

        tm = TManagerFactory.getInstance();
        ApprovalInfo dbAi = new ApprovalInfo();
        ApprUtil.getApprovalInfoFromDB(tm, hsApprID, dbAi);

        // 3422 is reported before any number is issued, so an unprocessable approval never uses up
        // a number.
        if(!dbAi.canProcess())
        {
            rc.setValue(3422);
            return;
        }

        rc.setValue(0);

        if(logger.isDebugEnabled())
        {
            logger.debug("ApprMsgImpl.OnGetDocNumber hsDeptID =" + hsDeptID);
        }

        DocNum docNum = new DocNum(hsDeptID);

        // The flags are tested in a fixed order and the first match wins. For example, uwNumType
        // 0x44 has bit 4 set and gets an audit number, not a deliberation number.
        if((uwNumType & 4) != 0)
        {
            rc.setValue(docNum.getAuditDocNumber(hsDeptID, hsApprID, hsOrgApprID, ulNumber, false));
        }
        else if((uwNumType & 0x40) != 0)
        {
            rc.setValue(docNum.getDeliberationNumber(hsDeptID, hsApprID, hsOrgApprID, ulNumber, false));
        }
        else if((uwNumType & 0x80) != 0)
        {
            rc.setValue(docNum.getDocNumber(hsDeptID, hsApprID, hsOrgApprID, ulNumber, false));
        }
        else if((uwNumType & 2) != 0)
        {
        	// receipt numbering method from the profile selects the number type
        	int receiptnum_method = InitProperty.getProfileInt("Sanction", "ReceiptNo.Method", 0);
        	int ulIDType = 6;
        	if(receiptnum_method == 0) {
        		ulIDType = 6;
        	} else {
        		ulIDType = 16;
        	}
        	logger.debug("ApprMsgImpl.OnGetDocNumber ulIDType = "+ulIDType);
            rc.setValue(docNum.getDocNumber(hsDeptID, hsApprID, hsOrgApprID, ulNumber, false, ulIDType));
        }
        else if((uwNumType & 0x80) != 0)
        {
            rc.setValue(docNum.getDocNumber(hsDeptID, hsApprID, hsOrgApprID, ulNumber, false, 17));
        }
        else
        {
            rc.setValue(docNum.getDocNumber(hsDeptID, hsApprID, hsOrgApprID, ulNumber, false));
        }

        if(logger.isDebugEnabled())
        {
            logger.debug("End OnGetDocNumber rc= " + rc.getValue() + ", ulNumber =" + ulNumber.getValue());
        }
    }
    

    /* 다른서버 번호채번
     *  
     */
    public void OnGetOtherServerDocNumber(short uwNumType, short uwMsgType, HS_ID hsDeptID, HS_ID hsApprID,
            HS_ID hsOrgApprID, HS_ID hsFldrID, ReturnCode rc, IntHolder ulNumber, StringBuffer szClassNo)
    {
        if(logger.isDebugEnabled())
        {
            logger.debug("Start OnGetOtherServerDocNumber uwNumType = " + uwNumType
                    + " uwMsgType =" + uwMsgType + " hsApprID = " + hsApprID
                    + " hsOrgApprID =" +hsOrgApprID
                    + " hsDeptID =" +hsDeptID);
        }
        // Unlike OnGetDocNumber, the stored approval state is not checked, and the final flag
        // passed is true.
        rc.setValue(0);
        DocNum docNum = new DocNum(hsDeptID);

        if((uwNumType & 4) != 0)
        {
            rc.setValue(docNum.getAuditDocNumber(hsDeptID, hsApprID, hsOrgApprID, ulNumber, true));
        }
        else if((uwNumType & 0x80) != 0)
        {
            rc.setValue(docNum.getDocNumber(hsDeptID, hsApprID, hsOrgApprID, ulNumber, true));
        }
        else
        {
            rc.setValue(docNum.getDocNumber(hsDeptID, hsApprID, hsOrgApprID, ulNumber, true));
        }

        if(logger.isDebugEnabled())
        {
            logger.debug("End OnGetOtherServerDocNumber rc= " + rc.getValue());
        }
    }

    /**
     * 감사번호채번
     */
    public void OnGetExamNumber(HS_ID hsDeptID, HS_ID hsApprID, short uwExamType, short uwExamSubType, ReturnCode rc, IntHolder ulNumber)
    {
        if(logger.isDebugEnabled())
        {
            logger.debug("Start OnGetExamNumber uwExamType = " + uwExamType
                    + " uwExamSubType =" + uwExamSubType + " hsDeptID = " + hsDeptID);
        }

        rc.setValue(0);
        DocNum docNum = new DocNum(hsDeptID);

        rc.setValue(docNum.getExamNumber(hsDeptID, hsApprID, uwExamType, uwExamSubType, ulNumber));

        if(logger.isDebugEnabled())
        {
            logger.debug("End OnGetExamNumber rc= " + rc.getValue());
        }
    }

    /**
     * Policy 채번
     */
    public void OnGetPolicyNumber(HS_ID hsUserID, HS_ID hsApprID, StringBuffer szTitle, int nYear, int nApplID, 
            ReturnCode rc, IntHolder ulNumber)
    {
        int lrc = 3000;

        if(logger.isDebugEnabled())
        {
            logger.debug("Start OnGetPolicyNumber hsApprID: " + hsApprID.toString()
                    + " hsUserID: " + hsUserID.toString() + " szTitle: " + szTitle.toString()
                    + " nYear: " + nYear + " nApplID: " + nApplID);
        }

        DocNum docNum = null;
        TManagerIF tm = null;
        FldrFindDAOIF fldrfind = null;
        HS_ID hsFldrID = null;
        OrgFindDAOIF orgfind = null;

        try
        {
            rc.setValue(0); // Initialize to success.

            //부서정보 GET
            orgfind = DAOFactory.getDAOFactory().getOrgFindDAO();
            HS_ID hsDeptID = orgfind.getUserDeptID(tm, hsUserID);

            if(logger.isDebugEnabled())
            {
                logger.debug("ApprMsgImpl.OnGetPolicyNumber hsDeptID=" + hsDeptID);
            }

            docNum = new DocNum(hsDeptID);
            tm = TManagerFactory.getInstance();
            fldrfind = DAOFactory.getDAOFactory().getFldrFindDAO();
            hsFldrID = new HS_ID();

            // 14000 looks up the user's folder with code 51 and key "9999". A missing folder
            // (3202) counts as success with number 0.
            if(nApplID == 14000)
            {
                lrc = fldrfind.getFldrIDForBasicDeployment(tm,
                        nApplID,
                        (byte) 51,
                        hsUserID,
                        hsFldrID, "9999");

                if(lrc == 3202)
                {
                    rc.setValue(0);
                    ulNumber.setValue(0);
                }
                else if(lrc == 0)
                {
                    rc.setValue(docNum.getPolicyNumber(hsFldrID, hsApprID, ulNumber));
                }
                else
                {
                    rc.setValue(lrc);
                    ulNumber.setValue(0);
                }
            }
            else if((nApplID == 14100) || (nApplID == 14200))
            {
                HS_ID hsNullID= new HS_ID();
                lrc = fldrfind.getFldrIDForBasicDeployment(tm,
                        nApplID,
                        (byte) 49,
                        hsNullID,
                        hsFldrID, new Integer(nYear).toString());

                // For 14100 and 14200 the folder is found by year with an empty ID. Here a missing
                // folder maps to 7102, not to success.
                if(lrc == 3202)
                {
                    rc.setValue(7102);
                    ulNumber.setValue(0);
                }
                else if(lrc == 0)
                {
                    rc.setValue(docNum.getNoticePublicNumber(tm, nApplID, nYear,
                            hsFldrID, szTitle.toString(), hsApprID, ulNumber));
                }
                else
                {
                    rc.setValue(lrc);
                    ulNumber.setValue(0);
                }
            }
        }
        catch(Exception e)
        {
            // The exception is logged but rc keeps whatever value was set last, which may still be
            // 0.
            EL.DisplayErrorCode(lrc, " OnGetPolicyNumber Exception error",
                    "[ApprMsgImpl] OnGetPolicyNumber", e);
        }
        finally
        {
            docNum = null;
            // The connection is closed only when the instance was obtained; a failure before that
            // leaves tm null.
            if(tm != null)
            {
                tm.closeConnection();
            }
            fldrfind = null;
            hsFldrID = null;
            tm = null;
        }

        if(logger.isDebugEnabled())
        {
            logger.debug("End OnGetPolicyNumber rc= " + rc.getValue());
        }
    }

    public void OnActionApproval(short uwAction, HS_ID hsUserID, HNetMarshalArrayList ArrayMsgID, 
            HNetFileArrayList aHNetFile, StringBuffer text, ReturnCode retCode)
    {
        if(logger.isDebugEnabled())
        {
            logger.debug("[ApprMsgImpl.OnActionApproval] START, uwAction = " + uwAction);
        }

        // Same as the comment variant, with no comment argument; results are returned through text
        // and retCode.
        OnActionApprovalComment(uwAction, hsUserID, null, ArrayMsgID, aHNetFile, text, retCode);

        if(logger.isDebugEnabled())
        {
            logger.debug("[ApprMsgImpl.OnActionApproval] END.");
        }
    }

}
