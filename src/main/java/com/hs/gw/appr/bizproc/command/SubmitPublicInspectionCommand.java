/*
 * Submits an approval document's public-inspection receivers and then runs the follow-up steps.
 * execute collects one receiver ID per PubShowInfo through resolveReceivers. It passes that list,
 * with ai.hsApprID and ai.hsPubShowActorID, to PublicList.enrollPublicList. Only when enrollment
 * succeeds does it optionally deploy the sender's folder entry, send notifications and record the
 * action log, all through the same PublicList instance. Failures are reported through
 * EL.DisplayErrorCode and are not thrown, so the caller never sees them.
 */
package com.hs.gw.appr.bizproc.command;

import com.hs.frmwk.util.PropUtils;
import com.hs.gw.GWConstants;
import com.hs.gw.appr.bizproc.ActionLogApprovalUtil;
import com.hs.gw.appr.ctrl.PublicList;
import com.hs.gw.appr.info.ApprovalInfo;
import com.hs.gw.appr.info.PubShowInfo;
import com.hs.gw.common.log.EL;
import com.hs.gw.service.command.Command;
import com.hs.gw.service.tmanager.TManagerIF;

import java.util.ArrayList;

import org.apache.log4j.Logger;

public class SubmitPublicInspectionCommand implements Command
{
    static Logger logger = Logger.getLogger(SubmitPublicInspectionCommand.class);

    private static final long serialVersionUID = 6005002000L;

    /**
     * Approval being submitted. When it or its aPubShowInfo is null, execute only logs START and
     * END.
     */
    private ApprovalInfo ai = null;

    public SubmitPublicInspectionCommand(ApprovalInfo ai_)
    {
        ai = ai_;
    }

    public void execute(TManagerIF tm) 
    {
    	if (logger.isDebugEnabled()) {
    		logger.debug("[SubmitPublicInspectionCommand.execute] START.");
    	}

        if(null != ai
        		&& null != ai.aPubShowInfo)
        {
            ArrayList receivers = resolveReceivers(ai);

            // An empty receiver list skips enrollment entirely, so no notification or action log
            // is produced.
            if (receivers.size() > 0)
            {
                PublicList publicList = new PublicList(tm);

                // rc is a result code checked with GWConstants.isSuccess, not an exception.
                int rc = publicList.enrollPublicList((byte) 51,
                        				ai.hsApprID,
                        				ai.hsPubShowActorID,
                        				receivers);

                if (GWConstants.isSuccess(rc))
                {
                	PropUtils putils = new PropUtils();
            		// Read on every execution; it defaults to false when the property is absent.
            		boolean usesendpublicfolder = putils.getBooleanProperty("jhoms.approval.usesendpublicfolder", false);
                	if (logger.isDebugEnabled()) {
                		logger.debug("[SubmitPublicInspectionCommand] usesendpublicfolder = " + usesendpublicfolder);
                	}
                	if (usesendpublicfolder) {
                		//enroll sender folder for public docs
                		rc = publicList.deployFldrMbrToSendPublic(ai.hsApprID, ai.hsPubShowActorID);
                		// A failed deploy is only logged. Notification and the action log below
                		// still run.
                		if (GWConstants.isSuccess(rc)){
                			if (logger.isDebugEnabled()) logger.debug("[SubmitPublicInspectionCommand.execute] "
                            		+ "publicList.deployFldrMbrToSendPublic SUCCESS "+ ai.hsPubShowActorID+ " 보낸 공람함에 insert");
                		}else{
                			EL.DisplayErrorCode(rc, "deployFldrMbrToSendPublic is FAILED, "
                					+ "hsApprID = " + ai.hsApprID +", hsPubShowActorID = "+ ai.hsPubShowActorID , "[SubmitPublicInspectionCommand.execute]");
                			
                		}
                	}
                    logger.debug("[SubmitPublicInspectionCommand.execute]  publicList.sendNotify() start"
                        		+ "----------publicList--" + publicList +"--");
                    // it send notification;
                    publicList.sendNotify();
                    logger.debug("[SubmitPublicInspectionCommand.execute]  publicList.sendNotify() end------------");
                    // it leaves an action record.
                    ActionLogApprovalUtil alau = new ActionLogApprovalUtil(ai.hsApprID, tm);
                    // The action log is recorded against the public-inspection actor, for the same
                    // approval ID used in enrollment.
                    alau.setOnEnrollPublic(ai.hsPubShowActorID);
                }
				else 
				{
                	// When enrollment fails, no notification is sent and no action log is written.
                	EL.DisplayErrorCode(rc, "publicList.enrollPublicList() is FAILED, "
                			+ "hsApprID = " + ai.hsApprID +", hsPubShowActorID = "+ ai.hsPubShowActorID, "[SubmitPublicInspectionCommand.execute]");
				}
            }
        }

    	if (logger.isDebugEnabled()) {
    		logger.debug("[SubmitPublicInspectionCommand.execute] END.");
    	}
    }

    /**
     * Copies each entry's receiverId in list order without removing duplicates, so three entries
     * naming the same receiver give a three-element list. The caller must have checked that
     * aPubShowInfo is non-null.
     */
    private ArrayList resolveReceivers(ApprovalInfo ai)
    {
        ArrayList result = new ArrayList();

        PubShowInfo psi = null;

		int iEnd = ai.aPubShowInfo.size();
        for (int i=0 ; i<iEnd ; i++) {
			psi = (PubShowInfo)ai.aPubShowInfo.get(i);
            result.add(psi.receiverId);
        }

        return result;
    }
}
