/*
 * Completes examination of an original draft document, after first completing each document listed
 * in sendApprIDs, using the transaction manager tm passed in. execute loads approval info for the
 * draft and the listed documents into one map keyed by document ID. When the list is non-null, it
 * runs the superclass helpers and commits, examines each listed document with the four-argument
 * procExamByDrafter, and files them. It then examines the draft itself with the five-argument
 * overload and updates the draft's document attribute. Each step returns an int code checked with
 * GWConstants.isSuccess, and a failing code skips every later step and is what execute returns.
 */
package com.hs.gw.homs.services.server.bizproc;

import com.hs.frmwk.util.PropUtils;
import com.hs.gw.GWConstants;
import com.hs.gw.appr.bizproc.ApprUtil;
import com.hs.gw.appr.bizproc.FolderUtil;
import com.hs.gw.appr.bizproc.SetField;
import com.hs.gw.appr.ctrl.ExamCtrl;
import com.hs.gw.appr.info.ApprFlowInfo;
import com.hs.gw.appr.info.ApprovalInfo;
import com.hs.gw.appr.info.ExamInfo;
import com.hs.gw.appr.info.ParticipantInfo;
import com.hs.gw.common.HDDate;
import com.hs.gw.common.HS_ID;
import com.hs.gw.common.InitProperty;
import com.hs.gw.common.dao.DMLMaker;
import com.hs.gw.common.log.EL;
import com.hs.gw.multiserver.bizproc.MultiServerApprUtil;
import com.hs.gw.multiserver.ctrl.MultiServerApprSender;
import com.hs.gw.service.notify.ctrl.Notify;
import com.hs.gw.service.tmanager.TManagerIF;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.apache.log4j.Logger;

/** ****************************************************************************
 * 결재문서 중 이전에 상신을 한 문서에 우선적으로 결재처리를 한다.<br>
 * List에 들어있는 문서들을 먼저 처리하고, 성공하면 원 문서를 처리한다.<br>
 *****************************************************************************/

public class OnProcessExamMultiDoc extends AbsExamService
{
	static Logger		logger	= Logger.getLogger(OnProcessExamMultiDoc.class);
	
	private TManagerIF	tm;
	private HS_ID		hsUserID;
	private HS_ID		hsDraftApprID;
	private List		sendApprIDs;
	private ExamInfo	ei;
	
	public OnProcessExamMultiDoc(TManagerIF tm, HS_ID hsUserID, HS_ID hsDraftApprID, List sendApprIDs,
			ExamInfo ei)
	{
		this.tm = tm;
		this.hsUserID = hsUserID;
		this.hsDraftApprID = hsDraftApprID;
		this.sendApprIDs = sendApprIDs;
		this.ei = ei;
	}
	
	public int execute()
	{
		if (logger.isDebugEnabled()) // {DEBUG}
		{
			logger.debug("[OnProcessExamMultiDoc.execute] START."); // {DEBUG}
		}
		
		// Overwritten by getAllApprovalInfo before any return; an exception thrown anywhere in the
		// try block turns it into 2005 in the catch.
		int rc = 3000;
		try
		{
			// 발송받은 결재문서가 없는 경우는 그냥 원 문서를 처리하면 된다.
			boolean bAutoInternalSend = InitProperty.getProfileBool("Sanction", "AutoInternalSend", false);
			
			// Later steps read the draft's entry by hsDraftApprID and call methods on it, so a
			// successful load must leave that entry in the map.
			Map approvalInfos = new HashMap();
			rc = getAllApprovalInfo(tm, hsDraftApprID, sendApprIDs, approvalInfos);
			if (!GWConstants.isSuccess(rc))
			{
				EL.DisplayErrorCode(rc, "getAllApprovalInfo() is failed. hsDraftApprID = " + hsDraftApprID,
						"[OnProcessExamMultiDoc.execute]");
				return rc;
			}
			
			// The body runs once, and errors are handled by nesting rather than break, so on
			// leaving rc holds the code of the last step that ran.
			do
			{
				// 발송받은 문서들을 먼저 처리한다.
				if (null != sendApprIDs)
				{
					// This chain runs only for a non-null list; with a null list, rc still holds
					// the successful load code and control drops straight to the draft examination
					// below.
					rc = insertAllApprovalInfo(tm, hsDraftApprID, sendApprIDs, approvalInfos);
					if (GWConstants.isSuccess(rc))
					{
						// List에 들어있는 문서 처리를 확실하게 처리하기 위해
						// 먼저 커밋시킨다.
						rc = tm.exeTransaction(false, true);
						if (GWConstants.isSuccess(rc))
						{
							rc = deleteFolders(tm, hsDraftApprID, hsUserID, ei,
									(ApprovalInfo)approvalInfos.get(hsDraftApprID), bAutoInternalSend);
							if (GWConstants.isSuccess(rc))
							{
								rc = procExamByDrafter(tm, sendApprIDs, (ApprovalInfo)approvalInfos.get(hsDraftApprID),
										bAutoInternalSend);
								if (GWConstants.isSuccess(rc))
								{
									rc = insertCabinet(tm, sendApprIDs, approvalInfos);
									if (GWConstants.isSuccess(rc))
									{
										if (!((ApprovalInfo)approvalInfos.get(hsDraftApprID)).isAutoSend())
										{
											// 자동발송이 아닌 경우 부서 결재문서함에 문서를 저장한다.
											// 문서번호를 생성할 수 있도록 tExamDate를 넘겨준다.
											rc = FolderUtil.insertCorpExamCabinet(tm, ei.hsExamID, ei.getSendDeptID(),
													ei.tExamDate);
											// The failure is only logged, but rc keeps the failing
											// code, so the check below skips examining the draft.
											if (!GWConstants.isSuccess(rc))
											{
												EL.DisplayErrorCode(rc,
														"FolderUtil.insertCorpExamCabinet is failed.",
														"[OnProcessExamMultiDoc.execute]");
											}
										}
									}
									else
									{
										EL.DisplayErrorCode(rc, "insertCabinet() is failed.",
												"[OnProcessExamMultiDoc.execute]");
									}
								}
								else
								{
									EL.DisplayErrorCode(rc, "procExamByDrafter(4) is failed.",
											"[OnProcessExamMultiDoc.execute]");
								}
							}
							else
							{
								EL.DisplayErrorCode(rc, "deleteFolders() is failed.", "[OnProcessExamMultiDoc.execute]");
							}
						}
						else
						{
							EL.DisplayErrorCode(rc, "tm.exeTransaction(true, true) failed.",
									"[OnProcessExamMultiDoc.execute]");
						}
					}
					else
					{
						EL.DisplayErrorCode(rc, "insertAllApprovalInfo use sendApprIDs is failed.",
								"[OnProcessExamMultiDoc.execute]");
					}
				}
				
				// Reached both after the listed-document chain and with no list; any failure left
				// in rc by the chain means the draft is not examined.
				if (GWConstants.isSuccess(rc))
				{
					// Passing true marks this ExamCtrl run as the original draft, while listed
					// documents are run with false.
					rc = procExamByDrafter(tm, hsDraftApprID, (ApprovalInfo)approvalInfos.get(hsDraftApprID),
							bAutoInternalSend, true);
					if (GWConstants.isSuccess(rc))
					{
						// Off unless the property is set; the send-complete folder is filled only
						// when the draft's entry is non-null.
						boolean useSendDoneFolder = new PropUtils().getBooleanProperty("jhoms.send.use_send_done_folder", false);
						if(useSendDoneFolder) 
						{
							ApprovalInfo ai = (ApprovalInfo) approvalInfos.get(hsDraftApprID);
							if (ai != null)
							{
								rc = FolderUtil.insertUserSendCompleteFolder(tm, ai);
							}
						}
						// After a successful draft examination, this call's code becomes the
						// method's result.
						rc = setDraftDocAttr(tm, (ApprovalInfo)approvalInfos.get(hsDraftApprID));
						if (GWConstants.isFail(rc))
						{
							EL.DisplayErrorCode(rc, "FMbrDeploy. is failed.insertSendDoneFldrMbr() error",
									"[OnProcessExamMultiDoc.execute]");
						}
					}
					else
					{
						EL.DisplayErrorCode(rc, "procExamByDrafter() is failed.",
								"[OnProcessExamMultiDoc.execute]");
					}
				}
			}
			while(false);
		}
		catch (Exception e)
		{
			rc = 2005;
			EL.DisplayErrorCode(rc, "Exception occurred.", "", e);
		}
		finally
		{
			if (logger.isDebugEnabled()) // {DEBUG}
			{
				logger.debug("[OnProcessExamMultiDoc.execute] END, rc = " + rc); // {DEBUG}
			}
		}
		
		return rc;
	}
	
	/**
	 * Loads the ExamInfo for hsApprID and runs ExamCtrl.procExamWithOutTX on it, leaving commit to
	 * the caller's transaction manager. A null hsApprID returns 0 without doing anything. When the
	 * document has no approval flow yet, it builds a single completed flow line. That line uses
	 * aiDraft's drafting department as signer, the drafter as second signer, and the drafter's
	 * server ID. On success, the multi-server copy is sent if that mode is on, and queued
	 * notifications go out. A failure is logged and its code returned.
	 */
	private int procExamByDrafter(TManagerIF tm, HS_ID hsApprID, ApprovalInfo aiDraft, boolean bAutoInternalSend,
			boolean isOrgDraftDoc)
	{
		if (logger.isDebugEnabled()) // {DEBUG}
		{
			logger.debug("[OnProcessExamMultiDoc.procExamByDrafter] START, hsApprID = " + hsApprID
					+ ", isOrgDraftDoc = " + isOrgDraftDoc); // {DEBUG}
		}
		
		int rc = 0;
		
		if (null == hsApprID)
		{
			if (logger.isDebugEnabled()) // {DEBUG}
			{
				logger.debug("[OnProcessExamMultiDoc.procExamByDrafter] END, null == hsApprID"); // {DEBUG}
			}
			return rc;
		}
		
		Notify notify = null;
		ExamCtrl ctrl = null;
		ExamInfo info = null;
		MultiServerApprSender sender = null;
		if (logger.isDebugEnabled()) // {DEBUG}
		{
			logger.debug("[OnProcessExamMultiDoc.procExamByDrafter] apprID = " + hsApprID); // {DEBUG}
		}
		
		// ******************************************************
		// Notify
		// ******************************************************
		notify = new Notify();
		
		// ******************************************************
		// Examinfo
		// ******************************************************
		info = new ExamInfo();
		rc = ApprUtil.getApprovalInfo(tm, hsApprID, info);
		if (0 == rc)
		{
			// 결재선지정이 되기 전에 ApprFlowInfo가 없다.
			// ApprFlowInfo가 없으면 ExamCtrl을 수행할 수 없다.
			// 따라서 ApprFlowInfo를 생성해준다.
			if (null == info.aApprFlowInfo)
			{
				// After this call aApprFlowInfo is non-null, so the examiner's sequence becomes
				// its current size, the position the new line will take.
				info.initApprFlowInfoList();
				
				// 기안부서를 결재자로 하는 완료된 결재선을 만든다.
				ParticipantInfo drafter = aiDraft.getDrafterInfo();
				ParticipantInfo examiner = new ParticipantInfo();
				examiner.hsApprID.set(hsApprID);
				examiner.cLineType = 50;
				examiner.ulApprovalStatus = 2;
				examiner.ulApprovalType = 12289;
				examiner.uwSeq = (short)info.aApprFlowInfo.size();
				examiner.uwSignerSeq = 0;
				examiner.szPosition = drafter.szPosition;
				examiner.hsSignerID.set(aiDraft.hsDraftDeptID);
				examiner.szSignerName = aiDraft.szDraftDeptName;
				examiner.uwSignerLevel = 0;
				examiner.fAbsentFlag = 48; // '0'
				examiner.hsOrgSignerID.set(aiDraft.hsDraftDeptID);
				examiner.tDueDate.set(new HDDate());
				examiner.tSignDate.set(new HDDate());
				examiner.hsSignerID2.set(aiDraft.hsDrafterID);
				examiner.szSignerName2 = aiDraft.szDrafterName;
				examiner.nServerID = drafter.nServerID; // ServerID는 설정해준다.
				
				// 기안자와 동일한 서버를 가정한다.
				ApprFlowInfo afi = new ApprFlowInfo();
				// The flow line copies line type, sequence and statuses from the participant, so
				// both describe the same single step.
				afi.hsApprID.set(examiner.hsApprID);
				afi.cLineType = examiner.cLineType;
				afi.uwLineSeq = examiner.uwSeq;
				afi.uwSeq = examiner.uwSeq;
				afi.ulApprovalStatus = examiner.ulApprovalStatus;
				afi.ulApprovalType = examiner.ulApprovalType;
				afi.initParticipantList();
				afi.addParticipantInfo(examiner);
				info.addApprFlowInfo(afi);
			}
			
			// ******************************************************
			// 결재문서 처리
			// ******************************************************
			ctrl = new ExamCtrl(tm, notify, info, isOrgDraftDoc);
			// sender is assigned only in multi-server mode, and the same check guards its use
			// after processing, so it is never dereferenced while null.
			if (MultiServerApprUtil.useMultiServer())
				sender = ctrl.setMultiServerIDForInsertUpdate();

			rc = ctrl.procExamWithOutTX(hsApprID);
			if (0 == rc)
			{
				if (MultiServerApprUtil.useMultiServer())
					sender.sendMultiServerAppr(info);
				
				// Notifications collected during procExamWithOutTX are sent only when processing
				// returned 0.
				notify.send();
			}
			else
			{
				EL.DisplayErrorCode(rc, "ExamCtrl.procExam failed. hsApprID = " + hsApprID,
						"[OnProcessExamMultiDoc.procExamByDrafter]");
			}
		}
		else
		{
			EL.DisplayErrorCode(rc, "ApprUtil.getApprovalInfo() is failed. hsApprID = " + hsApprID,
					"[OnProcessExamMultiDoc.procExamByDrafter(3)]");
		}
		
		if (logger.isDebugEnabled()) // {DEBUG}
		{
			logger.debug("[OnProcessExamMultiDoc.procExamByDrafter] END, rc = " + rc); // {DEBUG}
		}
		
		return rc;
	}
	
	/**
	 * Runs the five-argument overload with isOrgDraftDoc false for each listed ID, in list order.
	 * It stops at the first non-zero code and returns it, so documents already handled earlier in
	 * the loop stay processed. A null or empty list returns 0.
	 */
	private int procExamByDrafter(TManagerIF tm, List sendApprIDs, ApprovalInfo aiDraft, boolean bAutoInternalSend)
	{
		if (logger.isDebugEnabled()) // {DEBUG}
		{
			logger.debug("[OnProcessExamMultiDoc.procExamByDrafter] START"); // {DEBUG}
		}
		
		int rc = 0;
		
		if (null == sendApprIDs)
		{
			if (logger.isDebugEnabled()) // {DEBUG}
			{
				logger.debug("[OnProcessExamMultiDoc.procExamByDrafter] END, null == sendApprIDs"); // {DEBUG}
			}
			return rc;
		}
		
		Iterator it = sendApprIDs.iterator();
		HS_ID hsApprID = null;
		while (it.hasNext())
		{
			hsApprID = (HS_ID)it.next();
			if (logger.isDebugEnabled()) // {DEBUG}
			{
				logger.debug("[OnProcessExamMultiDoc.procExamByDrafter] apprID = " + hsApprID); // {DEBUG}
			}
			
			rc = procExamByDrafter(tm, hsApprID, aiDraft, bAutoInternalSend, false);
			if (0 != rc)
			{
				EL.DisplayErrorCode(rc, "procExamByDrafter() is failed. hsApprID = " + hsApprID,
						"[OnProcessExamMultiDoc.procExamByDrafter]");
				return rc;
			}
		}
		
		if (logger.isDebugEnabled()) // {DEBUG}
		{
			logger.debug("[OnProcessExamMultiDoc.procExamByDrafter] END, rc = " + rc); // {DEBUG}
		}
		
		return rc;
	}
	
	/**
	 * Updates the draft's stored document attribute using a new ApprovalInfo that takes only the
	 * ID and attribute string from aiDraft. Operation type 2 is set, and the object is flagged as
	 * an already-sent draft. Attribute 25 is set from szDocAttr, which is read after
	 * setAlreadySentDraftDoc so that any change the call makes is included.
	 * DMLMaker.BizObjSetSql's code is returned.
	 */
	private int setDraftDocAttr(TManagerIF tm, ApprovalInfo aiDraft)
	{
		if (logger.isDebugEnabled()) // {DEBUG}
		{
			logger.debug("[OnProcessExamMultiDoc.setDraftDocAttr] START"); // {DEBUG}
		}
		
		int rc = 0;
		
		ApprovalInfo ai = new ApprovalInfo();
		ai.hsApprID = aiDraft.hsApprID;
		ai.szDocAttr = aiDraft.szDocAttr;
		ai.setOPType(2);
		ai.setAlreadySentDraftDoc();
		SetField.setAttr(ai, 25, ai.szDocAttr);
		
		rc = DMLMaker.BizObjSetSql(ai, tm);
		
		if (logger.isDebugEnabled()) // {DEBUG}
		{
			logger.debug("[OnProcessExamMultiDoc.setDraftDocAttr] END, rc = " + rc); // {DEBUG}
		}
		
		return rc;
	}
}
