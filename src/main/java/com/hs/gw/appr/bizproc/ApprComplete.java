package com.hs.gw.appr.bizproc;

import com.hs.frmwk.hnet.StringHolder;
import com.hs.frmwk.hrmi.ConnectionSourceRepository;
import com.hs.frmwk.util.PropUtils;
import com.hs.gw.GWConstants;
import com.hs.gw.TaskFailException;
import com.hs.gw.appr.bizproc.command.AuditDeptCompleteCommand;
import com.hs.gw.appr.bizproc.command.CoopDeptCompleteCommand;
import com.hs.gw.appr.bizproc.command.DeliberateDeptCompleteCommand;
import com.hs.gw.appr.bizproc.command.MergeCommand;
import com.hs.gw.appr.bizproc.command.RemoveSnapshotCommand;
import com.hs.gw.appr.bizproc.command.SubmitPublicInspectionCommand;
import com.hs.gw.appr.consts.ApprCid;
import com.hs.gw.appr.dao.ApprDAO;
import com.hs.gw.appr.dao.ApprFindDAOIF;
import com.hs.gw.appr.info.ApprInfo;
import com.hs.gw.appr.info.ApprProcVariableInfo;
import com.hs.gw.appr.info.ApprovalInfo;
import com.hs.gw.appr.info.ContentInfo;
import com.hs.gw.appr.info.ContentInfoList;
import com.hs.gw.appr.info.ExamInfo;
import com.hs.gw.appr.info.MHErrorInfo;
import com.hs.gw.appr.info.ParticipantInfo;
import com.hs.gw.common.CommonConst;
import com.hs.gw.common.HDDate;
import com.hs.gw.common.HS_ID;
import com.hs.gw.common.InitProperty;
import com.hs.gw.common.dao.DAOFactory;
import com.hs.gw.common.dao.DMLMaker;
import com.hs.gw.common.log.EL;
import com.hs.gw.multiserver.bizproc.MultiServerApprUtil;
import com.hs.gw.org.bizproc.OrgUtil;
import com.hs.gw.org.dao.OrgFindDAOIF;
import com.hs.gw.reply.bizproc.ReplyAssignUtil;
import com.hs.gw.reply.ctrl.ReplyAssignCtrl;
import com.hs.gw.send.Send;
import com.hs.gw.send.info.SendInfo;
import com.hs.gw.service.command.Command;
import com.hs.gw.service.command.CommandContext;
import com.hs.gw.service.fldr.bizproc.command.CorpFolderDeployCommand;
import com.hs.gw.service.fldr.bizproc.command.ShareFolderDeployCommand;
import com.hs.gw.service.fldr.consts.FldrConst;
import com.hs.gw.service.fldr.ctrl.FMbrDeploy;
import com.hs.gw.service.fmanager.util.HDFile;
import com.hs.gw.service.notify.ctrl.Notify;
import com.hs.gw.service.taskmanager.ctrl.TaskManager;
import com.hs.gw.service.taskmanager.interfaces.Taskable;
import com.hs.gw.service.tmanager.TManagerIF;
import com.hs.gw.service.tmanager.info.AutoExamMetaInfo;
import com.hs.gw.service.xml.hox.HOXParser;
import com.hs.gw.service.xml.hox.HOXParserFactory;

import java.io.File;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Map;

import org.apache.log4j.Logger;

/**
 * Task handler for the completion step of an approval or exam document. TaskManager.procTask
 * invokes its public int methods by name through getMethod, so a method's name and its no-argument
 * signature form part of its contract. Most methods return 0 on success and a nonzero code on
 * failure.
 */
public class ApprComplete implements Taskable, ApprCid, CommonConst, FldrConst {
	static Logger logger = Logger.getLogger(ApprComplete.class);

	/**
	 * ai is the object passed to the constructor. apprInfo and examInfo are the same object, cast
	 * to its subtype, and at most one of them is non-null. bAiIsApprovalInfo and bAiIsExamInfo
	 * record which cast applies.
	 */
	ApprInfo	 ai;
	TManagerIF	 tm;
	Notify 		 notify;
	byte   		 nCtrlType;
	HS_ID  		 hsApprID;
	private boolean bAiIsApprovalInfo = false;
	private boolean bAiIsExamInfo = false;
	private ApprovalInfo apprInfo = null;
	private ExamInfo examInfo = null;

	AuditCompleteAction auditCompletion;
	ComplianceCompleteAction complianceCompletion;

	/**
	 * constructor
	 * @param xai
	 * @param xtm
	 * @param xnotify
	 */
	public ApprComplete(ApprInfo xai, TManagerIF xtm, Notify xnotify) {
		// nCtrlType selects the branch in getMethodIntKey, deleteExamIng and other methods. 49
		// means ApprovalInfo, 50 means ExamInfo, and 48 means neither.
		this.ai = xai;	this.tm = xtm;	this.notify = xnotify;
		if (xai instanceof ApprovalInfo) {
			bAiIsApprovalInfo = true;
			apprInfo = (ApprovalInfo)xai;
			nCtrlType = 49;
			hsApprID  = apprInfo.hsApprID;
		} else if (xai instanceof ExamInfo) {
			bAiIsExamInfo = true;
			examInfo = (ExamInfo)xai;
			nCtrlType = 50;
			hsApprID  = examInfo.hsApprID;
		} else {
			logger.error("CtrlType is not defined");
			nCtrlType = 48;
			hsApprID  = new HS_ID(0,0);
		}
	}

	/**
	 * Method Name : getMethodIntKey
	 * Method Description :
	 * @param szProcName
	 * @return
	 */
	public int getMethodIntKey(String szProcName) {
		if (logger.isDebugEnabled()) logger.debug("[ApprComplete] getMethodIntKey @ getMethodIntKey Start hsApprID=" + hsApprID );

		//default initiation
		int nKey = 0;

		//기안부서의 문서접수가 수신시에 접수로 자동 처리하는지 여부
		boolean bAutoInternalSend = InitProperty.getProfileBool(
										"Sanction",
										"AutoInternalSend", false);

		if(49 == nCtrlType)	{
			if (logger.isDebugEnabled()) 
				logger.debug(" approvalType : " + apprInfo.ulApprovalType 
						+ " docAttr : " + apprInfo.szDocAttr); 

			//자동 접수 처리가 가능하고 내부수신문서인경우 FolerType 을 종료더미 (12)로 변경
			if (bAutoInternalSend) {
				if(apprInfo.isInternalSendType()) {
					nKey = 12;
				} else {
					nKey = apprInfo.ulApprovalType;
				}
			} else {
				nKey = apprInfo.ulApprovalType;
			}
			
			if(logger.isDebugEnabled())
				logger.debug("[ApprComplete.getMethodIntKey] this.ulFormType = " + apprInfo.getUlFormType() +
							", this.cDocType = " + apprInfo.cDocType + 
							", this.cEnfType = " + apprInfo.getCEnfType());

			//원기안 문서 종료처리
			if (apprInfo.isApprovalTypeSanctionAgree() || apprInfo.isApprovalTypeSanctionAudit() ||
				apprInfo.isApprovalTypeSanctionCompliance() || apprInfo.isApprovalTypeSanctionDeliberate())
			{
				// do nothing
			}
			else {
				if(apprInfo.isFormTypeTemplateGian())	{
					//기안용지는 기안문서 완결시 기안용지 폴더로 종료처리.
					nKey = 15;
				}
				//주간/월간업무보고 기안자 전용문서이면서 문서유형이 공개일 경우
				//기안용지 폴더에 사본 Insert 처리
				if(bAiIsApprovalInfo && apprInfo.isDocTypeMultiDraft() && !apprInfo.isDocInfoEnforceTypeNot())
					nKey = 15;
			}

			//기안문서
			logger.debug("[ApprComplete] getMethodIntKey @ ApprComplete Methodkey: " + apprInfo.ulApprovalType);
		} else if (50 == nCtrlType)	{
			nKey = 8;
			logger.debug("[ApprComplete] getMethodIntKey @ ApprComplete Methodkey: " + nKey);
		} else {
			EL.DisplayErrorCode(-1, "ApprComplete CtrlType is undefined:"+ nCtrlType , "[ApprComplete] getMethodIntKey");
			nKey = -1;
		}

		if (logger.isDebugEnabled()) logger.debug("[ApprComplete] getMethodIntKey @ getMethodIntKey End with nMethodKey : " + nKey);
		return nKey;
	}

	/**
	 * 공람 게시 처리
	 * @return
	 */
	public int submitPublicInspection() {
		if (logger.isDebugEnabled()) logger.debug("[ApprComplete.submitPublicInspection] START, apprInfo.hsPubShowActorID = " + 
				apprInfo.hsPubShowActorID);
		
		// 부서 공람 문서가 아니면 부서공람게시자가 없으니 아무것도 하지 않는다.
		if(null != apprInfo.hsPubShowActorID && !apprInfo.hsPubShowActorID.isNullID()) {
			Command command = new SubmitPublicInspectionCommand(apprInfo);			
			//multi server
			CommandContext context = new CommandContext();
			context.setSynchrous(false);
			context.setCommand(command);
			ArrayList servers = MultiServerApprUtil.getAllServerIds(apprInfo);
			context.setServers(servers);
			
			if (logger.isDebugEnabled()) logger.debug("[ApprComplete.submitPublicInspection] servers = " + servers);
			tm.addCommandContext(context);
		}
		
		if (logger.isDebugEnabled()) logger.debug("[ApprComplete.submitPublicInspection] END.");
		return 0;
	}
	
	/**
	 * Method Name : completeProcAppr
	 * Method Description : approval task 처리시 목록에 있는 task 처리
	 * @param errorInfo
	 * @return
	 */
	public int completeProcAppr(MHErrorInfo errorInfo) {
		int rc = 0;

		if(logger.isDebugEnabled())
			logger.debug("[ApprComplete.completeProcAppr] START, hsApprID = " + hsApprID);
		//Task 처리목록에 있는 task 수행
		rc = procMainForComplete(errorInfo);
		if(0 != rc)	{
			EL.DisplayErrorCode(rc, "completeProcAppr is failed:", "[ApprComplete.completeProcAppr]");
			return rc;
		}

		if(logger.isDebugEnabled())
			logger.debug("[ApprComplete.completeProcAppr] END, hsApprID = " + hsApprID);

		return rc;
	}

	/**
	 * Method Name : procMainForComplete
	 * Method Description : APPROVAL_TASKS and EXAM_TASKS 목록에 있는 task 처리
	 * @return
	 */
	public int procMainForComplete(MHErrorInfo errorInfo) {
		int rc = 0;

		if(logger.isDebugEnabled())
			logger.debug("[ApprComplete.procMainForComplete] START, hsApprID = " + hsApprID);

		rc = TaskManager.procTask(this, "procCompleteMethodTable", errorInfo);
		if(0 != rc)	{
			EL.DisplayErrorCode(rc, "Routing is failed", "[ApprComplete.procMainForComplete]");
		}

		if(logger.isDebugEnabled())
			logger.debug("[ApprComplete.procMainForComplete] END, hsApprID = " + hsApprID + ", rc = " + rc);

		return rc;
	}

	/**
	 * Method Name : setCompleteAI
	 * Method Description : 결재정보 완료처리(서버 ApprovalInfo 테이블)(결재 task)
	 * @return
	 */
	public int setCompleteAI()	{
		int rc = 0;

		if(logger.isDebugEnabled())
			logger.debug("[ApprComplete.setCompleteAI] START, hsApprID = " + hsApprID);

		if(!bAiIsApprovalInfo) {
			throw new TaskFailException(3402, "ai is not ApprovalInfo");
		}
		
		//접수번호를 발송일시로 부여하는지 설정
		int receiptNoTime = InitProperty.getProfileInt("Sanction",
											"ReceiptNo.Time", 0);
		if(logger.isDebugEnabled()) {
			logger.debug("[ApprComplete.setCompleteAI] receiptNoTime:"+receiptNoTime);
		}

		// For approval type 3 these three attributes are set only when ReceiptNo.Time is nonzero.
		// Every other type always gets them.
		if (receiptNoTime != 0 || apprInfo.ulApprovalType != 3) {
			apprInfo.setAttr(3);

			apprInfo.setAttr(43);
			apprInfo.setAttr(59);
		}

		// 종료일 설정
		apprInfo.setAttr(8);

		// 상태-완료 설정
		apprInfo.setAttr(31);
		apprInfo.setAttr(33);

		// 최종서명자 설정
		ApprovalCompleteUtil.setLastApprovalSigner(tm, apprInfo);

		//감사문서가 아닐 경우
		if (!apprInfo.isFormTypeTemplateDupline()||!apprInfo.isApprovalTypeSanctionDoc()) {
			// 결재유형에 따른 현재 결재상태 설정
			SetField.setAttr(apprInfo, 38,
					ApprUtil.getRegStatusByApprovalType(apprInfo.ulApprovalType));
		}

		// 시행상태를 '시행대상 아님(0)'으로 설정
		SetField.setAttr(apprInfo, 54, (byte) 48);

		ai.setAttr(6);

		//분류번호 등록
		apprInfo.setAttr(77);		
		// A classification number is assigned only when the document has a folder. A lookup
		// failure returns before fireCompletion, the temp number cleanup and the mail. Attributes
		// already set on apprInfo stay set.
		if (!apprInfo.hsFolderID.isNullID()) {
			rc = ApprUtil.getClassficationNo(tm, apprInfo);
			if (rc != 0) return rc;
			SetField.setAttr(apprInfo, 40, apprInfo.szClassificationNo);
		}

		// Completion is fired only after the last signer and status are set above, so listeners
		// see the final state.
		apprInfo.fireCompletion(tm);

		if(logger.isDebugEnabled())
			logger.debug("[ApprComplete.setCompleteAI] START, apprInfo.hsSaveDeptID = " + apprInfo.hsSaveDeptID);
		
		//임시문서번호 삭제 부서 접수번호인 경우 부서접수번호 계열사인 경우 계열사 접수번호 일반문서인 경우에도 apprInfo.hsSaveDeptID에 값이 들어감
		//문서번호는 해당문서 등록 부서에 할당하므로 이후 삭제처리시 apprInfo.hsSaveDeptID 값을 사용
		DocNum docNum = new DocNum(apprInfo.hsSaveDeptID);
		docNum.deleteIDFromTempTable(apprInfo, tm);

		//결재완료 Mail 처리
		sendCommentMail(ApprovalCompleteUtil.getLastApprovalSigner(apprInfo));
		sendMailWhenComplete(ApprovalCompleteUtil.getLastApprovalSigner(apprInfo));

		if(logger.isDebugEnabled())
			logger.debug("[ApprComplete.setCompleteAI] END, rc = " + rc);

		return rc;
	}

	/**
	 * 결재완료시 메일보내기
	 * @param mailSender
	 * @return
	 */
	private int sendMailWhenComplete(ParticipantInfo mailSender) {
		int rc = 0;

		if (logger.isDebugEnabled())
			logger.debug("[ApprComplete.sendMailWhenComplete] START, mailSender = "
						+ mailSender.szSignerName + "(" + mailSender.hsSignerID + ")");

		if(bAiIsApprovalInfo) {
			// 결재완료시 메일보내기 설정을 읽어온다.
			int option = 0;
			option = InitProperty.getProfileInt("Sanction",
											"SendMailWhenComplete", 0);

			if( logger.isDebugEnabled())
				logger.debug("[ApprComplete.sendMailWhenComplete] Sanction.SendMailWhenComplete = " + option);

			// 설정된 경우 메일을 발송한다.
			if(0 != option) {
				// 메일을 수신하는 사람을 얻는다.
				String[] receivers = SendMailUtil.getMailReceivers(mailSender.hsSignerID, option, apprInfo);

				// 메일 본문에 결재문서 링크 포함여부
				int linkable = InitProperty.getProfileInt("Sanction",
														"SendMailLinkBody", 0);

				if( logger.isDebugEnabled())
					logger.debug("[ApprComplete.sendMailWhenComplete] linkable = " + linkable);

				if(linkable==0)
					rc = SendMailUtil.sendMailWhenComplete(tm, apprInfo, mailSender, receivers);
				else
					rc = SendMailUtil.sendMailWhenCompleteLinkBody(tm, apprInfo, mailSender.hsSignerID, receivers);
				
				if(GWConstants.isSuccess(rc)) {
					if (logger.isDebugEnabled())
						logger.debug("[ApprComplete.sendMailWhenComplete] SUCCESS!!!");
				} else {
					EL.DisplayErrorCode(rc,
						"ApprovalCompleteUtil.sendMailWhenComplete() is failed.",
						"[ApprComplete.sendMailWhenComplete]");
				}					
			} else {
				if (logger.isDebugEnabled())
					logger.debug("[ApprComplete.sendMailWhenComplete] 메일을 보내지 않습니다.");
			}
		} else {
			logger.warn("[ApprComplete.sendMailWhenComplete] approval task must defined in approval process, ai is not " +
					"ApprovalInfo");
		}

		if (logger.isDebugEnabled())
			logger.debug("[ApprComplete.sendMailWhenComplete] END, rc = " + rc);

		return rc;
	}

	/**
	 * 의견보내기
	 * @param mailSender
	 */
	public void sendCommentMail(ParticipantInfo mailSender) {
		if (logger.isDebugEnabled())
			logger.debug("[ApprComplete.sendCommentMail] START");

		if(bAiIsApprovalInfo) {
			// 의견메일 발송 설정을 읽어온다.
			int option = 0;

			option = InitProperty.getProfileInt("Sanction",
											"SendCommentMail", 0);

			if( logger.isDebugEnabled())
				logger.debug("[ApprComplete.sendCommentMail] Sanction.SendCommentMail = " + option);

			// 설정된 경우 메일을 발송한다.
			if(0 != option) {
				// 메일을 수신하는 사람을 얻는다.
				String[] receivers = SendMailUtil.getMailReceivers(mailSender.hsSignerID, option, apprInfo);

				SendMailUtil.sendCommentMail(tm, apprInfo, mailSender, receivers);
			} else {
				if (logger.isDebugEnabled())
					logger.debug("[ApprComplete.sendCommentMail] 메일을 보내지 않습니다.");
			}
		} else {
			logger.warn("[ApprComplete.sendCommentMail] approval task must defined in approval process, ai is not " +
					"ApprovalInfo");
		}

		if (logger.isDebugEnabled())
			logger.debug("[ApprComplete.sendCommentMail] END");
	}

	/**
	 * Method Name : setCompleteEI
	 * Method Description : 시행문서상태 완료 처리(시행대기 task)
	 * @return
	 */
	public int setCompleteEI() {
		int rc = 0;

		if (logger.isDebugEnabled())
			logger.debug("[ApprComplete.setCompleteEI] START, hsApprID = " + hsApprID
					+ ", hsExamID = " + examInfo.hsExamID);

		// 완료시간 설정
		ai.setAttr(5);

		rc = SetField.setAttr(examInfo, 7,
					256);

		if (logger.isDebugEnabled())
			logger.debug("[ApprComplete.setCompleteEI] END, rc = " + rc);

		return rc;
	}

	/**
	 * 시행기준일 set
	 * @return
	 */
	public int setEnforceDate() {
		int rc = 0;
		HS_ID apprId = null;
		ApprovalInfo ai1 = null;

		//default 시행기준일을 문서발송일시로 할지 설정
		boolean bSendDate = InitProperty.getProfileBool(
									"Sanction",
									"SetSendDateToEnforceDate", true);
		// boolean bSendDate = true: 시행기준일을 발송일로 설정한다.
		// boolean bSendDate = false: 결재시작일이나 최종결재일등 해당문서의 결재라인상의
		//                            결재일시중 하나로 선택하도록 한다.
		//							  setEnforceDate는 시행문서생성시에 처리하므로
		//							  최종결재일로 처리함(또는 이전에 처리가 된 경우
		//							  즉 시행문서 생성/수신자반영/시행완료를 한번의
		//							  결재과정을 통해서 수행하지 않고 나눠서 처리시
		//							  이전의 시행대기정보로부터 값을 가져오게 처리함)
		if(logger.isDebugEnabled())
			logger.debug("[ApprComplete] setEnforceDate with SendDate?"+bSendDate);

		HDDate enforceDate = null;
		if(bAiIsApprovalInfo) {
			if (bSendDate) {
				enforceDate = apprInfo.tSendDate;
			} else {
				enforceDate = apprInfo.tApprovalDate;
			}
			if (logger.isDebugEnabled())
				logger.debug("[ApprComplete] useSendDateToEnforceDate?" + bSendDate + " enforceDate : "
					+ enforceDate.toString() + " with approvalInfo");

			SetField.setAttr(ai, 36, enforceDate);
		} else {
			if(bAiIsExamInfo) {
				apprId = examInfo.hsApprID;
				if (bSendDate) {
					enforceDate = new HDDate();
				} else {
					ai1 = new ApprovalInfo();
					ai1.setAttr(31);
					ApprFindDAOIF finder = DAOFactory.getDAOFactory().getApprFindDAO();
					finder.getApprovalInfoByApprID(tm, apprId, ai1);
					enforceDate = ai1.tApprovalDate;
				}
				if (logger.isDebugEnabled())
					logger.debug("[ApprComplete] useSendDateToEnforceDate?" + bSendDate + " enforceDate : "
						+ enforceDate.toString() + " with examInfo");

				// A fresh ApprovalInfo carrying only the ID and the enforce date is sent as an
				// UPDATE, so only that column is written to the approval row.
				ai1 = new ApprovalInfo();
				ai1.hsApprID = apprId;
				SetField.setAttr(ai1, 36, enforceDate);
				//Operation이 UPDATE가 아닌 경우 dml을 생성할 수 없다.
				ai1.setOPType(2);
				DMLMaker.setSql(ai1, tm);
			} else {
				logger.warn("[ApprComplete] setEnforceDate warning.. ai is not approvalinfo or examinfo");
			}
		}
		return rc;
	}

	/**
	 * Method Name : insertDeptFolder
	 * Method Description : 부서원 개인 업무함/부서 및 회사 결재 완료 폴더 처리
	 * @return
	 */
	public int insertDeptFolder()	{
		if (logger.isDebugEnabled())
			logger.debug("[ApprComplete.insertDeptFolder] START.");

		int rc = 0;

		ApprLine apprline = new ApprLine(this.ai, this.tm, notify);
		rc = apprline.insertDeptFolder();
		if(GWConstants.isFail(rc)) {
			EL.DisplayErrorCode(rc, "apprline.insertDeptFolder is Faild ",
				"[ApprComplete.insertDeptFolder]");
		}

		apprline = null;

		if (logger.isDebugEnabled())
			logger.debug("[ApprComplete.insertDeptFolder] END, rc = " + rc);

		return rc;
	}

	/**
	 * 부서원 개인 및 부서함에 전송이력이 아닌경우 결재완료폴더 처리
	 * insertDeptFolder()
	 * @return
	 */
	public int insertDeptFolderNoUseInformalLedger() {
		int rc = 0;
		FMbrDeploy fmdeploy = new FMbrDeploy();

		if (logger.isDebugEnabled())
			logger.debug("[ApprComplete]insertDeptFolder Start hsApprID=" + hsApprID);
		
		rc = fmdeploy.deployFldrMbr(tm, 1, hsApprID, new HDDate(),
				3, 8010, (byte) 50, apprInfo.hsSaveDeptID,
				String.valueOf(apprInfo.tApprovalDate.getFullYear()));
		if(0 != rc)	{
			EL.DisplayErrorCode(rc,
					"Save folder is Faild ApprovalType:["
						+ apprInfo.ulApprovalType,
					"[ApprComplete] insertDeptFolderNoUseInformalLedger");
			return rc;
		}

		if(logger.isDebugEnabled())
			logger.debug("[ApprComplete]insertDeptFolder End hsApprID="+hsApprID);

		return rc;
	}

	/**
	 * Method Name : insertCabinet
	 * Method Description : 문서함 insert (결재 및 시행 태스크)
	 * @return
	 */
	public int insertCabinet()	{
		return ApprUtil.insertCabinet(tm, apprInfo);
	}

	/**
	 * Method Name : procExamWaitIf
	 * Method Description : 시행대기정보 태스크 추가(시행대기 태스크)
	 * @return
	 */
	public int procExamWaitIf()	{
		int rc = 0;

		if(apprInfo.ulApprovalStatus != 256)
			return rc;

		// 1. TManager에 ExamWaitManager 작업 추가
		AutoExamMetaInfo metaInfo = new AutoExamMetaInfo();
		metaInfo.setApprID(hsApprID);
		tm.addTMgrMetaInfo(3,
			ConnectionSourceRepository.getLocalServerId(), metaInfo);

		return rc;
	}

	/**
	 * Method Name : insertExamInfo
	 * Method Description : 시스템 시행문서함으로 이동(시행 태스크)
	 * @return
	 */
	public int insertExamInfo() {
		int rc = 0;
		ExamInfo ei = new ExamInfo();

		rc = ApprUtil.getApprovalInfo(tm, hsApprID, ei);
		if(0 == rc) {
			ei.setOPType(1);
			DMLMaker.BizObjSetSql(true, ei, tm);
		} else {
			EL.DisplayErrorCode(rc, "ApprUtil.getApprovalInfo Failed.",
					"[ApprComplete.insertExamInfo]");
		}
		return rc;
	}

	/**
	 * Method Name : insertDrafterExamWaitIf
	 * Method Description : 기안자 시행대기함 처리(시행대기 태스크)
	 * @return
	 */
	public int insertDrafterExamWaitIf()	{
		int rc = 0;

		if(logger.isDebugEnabled())
			logger.debug("[ApprComplete.insertDrafterExamWaitIf] START, hsApprID = " + hsApprID);

		if(50 == nCtrlType) {
			EL.DisplayErrorCode(3414, "CtrlType["+nCtrlType+"] is not vailed",
									 "[ApprComplete] insertDrafterExamWaitIf");
			return 3000;
		}

		ContentInfoList contentInfoList = new ContentInfoList();

		StringHolder szhHoxPath = new StringHolder();
		// The HOX file must be opened first, because its local path comes back in szhHoxPath for
		// the parser.
		rc = tm.openFile(1, 2, 2, 0, hsApprID,
				szhHoxPath);
		if(0 != rc) {
			EL.DisplayErrorCode(rc,
					"Open hox file is failed: " + hsApprID,
					"[ApprComplete] insertDrafterExamWaitIf");
			return rc;
		}

		HOXParser hoxParser = HOXParserFactory.getFactory().newParser(contentInfoList);
		if(null == hoxParser) {
			rc = 1013;
			EL.DisplayErrorCode(rc,
					"get hoxParser is failed: " + hsApprID,
					"[ApprComplete] insertDrafterExamWaitIf");
			return rc;
		}

		rc = hoxParser.parse(szhHoxPath.getValue());
		if(0 != rc) {
			EL.DisplayErrorCode(rc,
					"Parsing hoxParser is failed: rc="+rc+" " +
					hsApprID+hsApprID,
					"[ApprComplete] insertDrafterExamWaitIf");
			return rc;
		}

		Iterator iterator = contentInfoList.lstContentInfo.iterator();
		ContentInfo contentInfo = null;

		while(iterator.hasNext()) {
			contentInfo = (ContentInfo)iterator.next();
			// Only the first content block with recipients is used, and the method returns from
			// inside the loop. If no block has recipients, the result is 0 with no insert.
			if (0 < contentInfo.aRecipient.size()) {
				// 기안자가 퇴직자의경우 기안자를 기안자의 대결자로 변경
				HS_ID hsDrafterID = apprInfo.hsDrafterID;

				if (OrgUtil.isThisUserDeleted(tm, apprInfo.hsDrafterID)) {
					// A deleted drafter is replaced by the next signer. If none exists, the
					// deleted drafter's ID is used as is.
					ParticipantInfo pi = ApprUtil.getNextSignerToDrafter(apprInfo);
					if (null != pi) {
						hsDrafterID = pi.hsSignerID;
					}
				}
				return new ApprLine(this.ai, this.tm, notify).insertExamWait(hsDrafterID);
			}
		}
		logger.debug("[ApprComplete.insertDrafterExamWaitIf] " +
				"Recipient count is 0 so don't insert ExamWait");

		if(logger.isDebugEnabled())
			logger.debug("[ApprComplete.insertDrafterExamWaitIf] END, rc = " + rc +
				", hsApprID = " + hsApprID);

		return 0;
	}

	/**
	 * Method Name : deleteExamIng
	 * Method Description : 시행중함 삭제
	 * @return
	 */
	public int deleteExamIng()	{
		if(logger.isDebugEnabled())
			logger.debug("[ApprComplete.deleteExamIng] START.");

		ApprLine apprline = new ApprLine(this.ai, this.tm, notify);

		int rc = 0;
		HS_ID hsCurID;
		if (50 == nCtrlType) {
			hsCurID = examInfo.hsRequesterID;
		} else if (49 == nCtrlType) {
			hsCurID = apprInfo.hsDrafterID;
		} else {
			rc = 3414;
			EL.DisplayErrorCode(rc, "nCtrlType "+nCtrlType+" is not valied ",
									 "[ApprComplete] deleteExamIng");
			return rc;
		}
		//시행중문서함 자동삭제 여부
		String deleteexamproc = System.getProperty("jhoms.approval.deleteexaming", "true");
		if ("false".equals(deleteexamproc)) {
			if(logger.isDebugEnabled()) {
				logger.debug("ApprComplete.deleteExamIng do not delete hsCurID="+hsCurID);
			}
			return rc;
		}

		rc = apprline.deleteExamingFolder(hsCurID);
		if(0 != rc) {
			EL.DisplayErrorCode(rc, "ApprComplete deleteExaming is failed ",
									 "[ApprComplete] deleteExamIng");
		}

		apprline = null;

		if (logger.isDebugEnabled())
			logger.debug("[ApprComplete.deleteExamIng] END, rc = " + rc);

		return rc;
	}

	/**
	 * Method Name : deleteAppringAll
	 * Method Description : 결재중문서함 삭제
	 * @return
	 */
	public int deleteAppringAll() {
		int rc = 0;

		if (logger.isDebugEnabled())
			logger.debug("[ApprComplete.deleteAppringAll] START");

		if(bAiIsApprovalInfo)
			rc = FolderUtil.deleteAllAppringFolder(tm, apprInfo);
		
		if(GWConstants.isSuccess(rc)) {
			if (logger.isDebugEnabled())
				logger.debug("[ApprComplete.deleteAppringAll] SUCCESS!!!");
		} else {
			EL.DisplayErrorCode(rc, 
				"FolderUtil.deleteAllAppringFolder() is failed.",
				"[ApprComplete.deleteAppringAll]");
		}
		if (logger.isDebugEnabled())
			logger.debug("[ApprComplete.deleteAppringAll] END, rc = " + rc);

		return rc;
	}

	/**
	 * Method Name : enrollReferenceTypeUser
	 * Method Description : 참조문서 문서함에 넣기
	 * @return
	 */
	public int enrollReferenceTypeUser() {
		int rc=0;
		return rc;
	}

	/**
	 * Method Name : deleteReceptAllAgree
	 * Method Description : 결재자 협조 문서함 삭제
	 * @return
	 */
	public int deleteReceptAllAgree()	{
		if(logger.isDebugEnabled())
			logger.debug("deleteReceptingAllAgree Start hsApprID="+hsApprID);

		if(50 == nCtrlType) {
			EL.DisplayErrorCode(3414, "deleteReceptingAllAgree ai type EXAM is failed ",
									 "[ApprComplete] deleteAppringAll");
			return 3414;
		}

		int rc = 0;

		int nFlowCount = ai.getApprFlowInfoSize();
		int nPartCount   = 0;
		int i,j;
		HS_ID hsCurSignerID  = new HS_ID();
		HS_ID hsCurApprID    = new HS_ID();

		FMbrDeploy fmdeploy = new FMbrDeploy();
		for(i=0; i<nFlowCount; i++)	{
			if(8194 == ai.getApprFlowInfo(i).ulApprovalType) {
				nPartCount = ai.getParticipantInfoSize(i);
				for(j=0; j<nPartCount; j++) {
					ApprFindDAOIF apprfind = DAOFactory.getDAOFactory().getApprFindDAO();
					rc = apprfind.getApprovalInfoByOrgApprID(
									tm, hsApprID,
									ai.getParticipantInfo(i, j).hsSignerID,
									hsCurApprID, hsCurSignerID);
					if(0 != rc)	{
						EL.DisplayErrorCode(rc, "getApprovalInfoByOrgApprID is failed",
										"[ApprComplete] deleteReceptAllAgree");
						return rc;
					}
					//Receive 폴더 삭제
					rc = fmdeploy.deployFldrMbr(tm, 3, hsCurApprID, new HDDate(),
							2, 5010, (byte) 50,
							ai.getParticipantInfo(i, j).hsSignerID);
					if(0 != rc)	{
						EL.DisplayErrorCode(rc,
								"deleteRecepting is failed CurApprID="+hsCurApprID+
								" CurSIgnerID="+hsCurSignerID,
								"[ApprComplete] deleteReceptAllAgree");
						return rc;
					}
				}
			}
		}
		if(logger.isDebugEnabled()) logger.debug("deleteReceptingAllAgree End hsApprID="+hsApprID);
		return rc;
	}

	/**
	 * Method Name : insertDeptFolderAllAgree
	 * Method Description : 결재자 협조 문서함 처리
	 * @return
	 */
	public int insertDeptFolderAllAgree()	{
		if(logger.isDebugEnabled()) logger.debug("insertDeptFolderAllAgree Start hsApprID="+hsApprID);

		if(50 == nCtrlType) {
			EL.DisplayErrorCode(3414, "insertDeptFolderAllAgree ai type EXAM is failed",
									 "[ApprComplete] insertDeptFolderAllAgree");
			return 3414;
		}

		int rc = 0;

		//폴더 처리하기위한 셋팅
		int nFlowCount = ai.getApprFlowInfoSize();
		int nPartCount   = 0;
		int i,j;
		HS_ID hsCurSignerID  = new HS_ID();
		HS_ID hsCurApprID    = new HS_ID();

		FMbrDeploy fmdeploy = new FMbrDeploy();
		for(i=0; i<nFlowCount; i++)	{
			if(8194 == ai.getApprFlowInfo(i).ulApprovalType) {
				nPartCount = ai.getParticipantInfoSize(i);
				for(j=0; j<nPartCount; j++) {
					ApprFindDAOIF apprfind = DAOFactory.getDAOFactory().getApprFindDAO();
					rc = apprfind.getApprovalInfoByOrgApprID(
									tm, hsApprID,
									ai.getParticipantInfo(i, j).hsSignerID,
									hsCurApprID, hsCurSignerID);
					if(0 != rc)	{
						EL.DisplayErrorCode(rc, "getApprovalInfoByOrgApprID is failed",
									 			"[ApprComplete] insertDeptFolderAllAgree");
						return rc;
					}

					//개인 문서함 처리
					rc = fmdeploy.deployFldrMbr(tm, 1, hsCurApprID, new HDDate(),
							3, 8010, (byte) 50,
							ai.getParticipantInfo(i, j).hsSignerID);

					if(0 != rc)	{
						EL.DisplayErrorCode(rc,
								"insertDeptFolder is failed CurApprID="+hsCurApprID+
								" CurSIgnerID="+hsCurSignerID,
								"[ApprComplete] insertDeptFolderAllAgree");
						return rc;
					}				
				}
			}
		}
		if(logger.isDebugEnabled()) logger.debug("insertDeptFolderAllAgree End hsApprID="+hsApprID);
		return rc;
	}

	/**
	 * Method Name : SetReadyDocComplete
	 * Method Description : 접수 상태->대기 처리
	 * @return
	 */
	public int SetReadyDocComplete() {
		int rc = 0;

		if(logger.isDebugEnabled())
			logger.debug("[ApprComplete.SetReadyDocComplete] START.");

		if (50 == nCtrlType) {
			rc = 3414;
			EL.DisplayErrorCode(rc, "SetReadyDocComplete Parameter ai type ExamInfo is failed",
									 "[ApprComplete.SetReadyDocComplete]");
			return rc;
		}

		rc = ApprUtil.processRecDoc(tm, apprInfo, (short) 8);
		if(0 != rc)	{

			EL.DisplayErrorCode(rc, "ApprUtil.processRecDoc is failed",
								 	"[ApprComplete.SetReadyDocComplete]");
			return rc;
		}

		//배정문서의 접수인 경우
		if(ReplyAssignUtil.isReplyAssignDocument(apprInfo, tm))	{
			ReplyAssignCtrl ctrl = new ReplyAssignCtrl();
			rc = ctrl.completeReceipteReplyRequestDocument(tm, apprInfo);
		}

		//회신문서의 접수인경우
		if(apprInfo.isReplied()) {
			//회신처의 기안부서가 결재완료된이후에 회신문서의 접수문서가 결재완료되는 상황임으로 
			//로컬서버만 체크하면된다.
			ReplyAssignCtrl ctrl = new ReplyAssignCtrl();
			rc = ctrl.completeReceipteRepliedDocument(tm, apprInfo);
		}
		if (logger.isDebugEnabled())
			logger.debug("[ApprComplete.SetReadyDocComplete] END.");

		return rc;
	}

	/**
	 * Method Name : SendDoc
	 * Method Description : 문서를 발송 처리(발송 테스크)
	 * @return
	 */
	public int SendDoc()	{
		if (logger.isDebugEnabled())
			logger.debug("[ApprComplete.SendDoc] Start hsApprID=" + hsApprID);

		int rc = 0;
		//발송시 결재완료시점을 발송시점(발송일)로 비교하는 문서가 있어서
		//발송시 결재완료시간을 기록해주어야함.
		ApprovalCompleteUtil.setSendDate(tm, this.ai, hsApprID, new HDDate());

		// 수신자들로 문서 발송
		HOXParser hoxParser = null;
		ContentInfoList contentInfoList = new ContentInfoList();

		// 처리시간 측정
		long ulStart = System.currentTimeMillis();

		hoxParser = HOXParserFactory.getFactory().newParser(contentInfoList);

		// newParser is not checked for null here, unlike in insertDrafterExamWaitIf.
		rc = hoxParser.parse(ApprUtil.getHoxPathSafely(tm, hsApprID));
		if(0 != rc) {
			EL.DisplayErrorCode(rc,
				"hoxParser.parse failed. hsApprID = " + hsApprID,
				"[ApprComplete.SendDoc]");
		} else {
			if(logger.isDebugEnabled())
				logger.debug("[ApprComplete.SendDoc] ContentInfoList size = "
					+ contentInfoList.lstContentInfo.size());

			Iterator iterator = contentInfoList.lstContentInfo.iterator();

			ContentInfo contentInfo = null;

			while(iterator.hasNext()) {
				contentInfo = (ContentInfo)iterator.next();
				
				if (logger.isDebugEnabled())
					logger.debug("[ApprComplete.SendDoc] aRecipient size = "
						+ contentInfo.aRecipient.size());
					
				boolean bArmyEnforceType = InitProperty.getProfileBool(
						"Sanction", "ArmyEnforceType", false);
				
				if (logger.isDebugEnabled())
					logger.debug("[ApprComplete.SendDoc] ArmyEnforceType : " + bArmyEnforceType);
				
				// With ArmyEnforceType on, the send type is always 1. Otherwise enforce type 50
				// (auto-distribute) gives 2. The value lives on the shared senderInfo, so each
				// block overwrites it before its own send.
				if(bArmyEnforceType) {
					contentInfoList.senderInfo.uwSendType = 1;
				} else {
					//자동배포 대상문서인 경우 자동배포 구분자
					if(50==contentInfo.cEnforceType) {
						contentInfoList.senderInfo.uwSendType = 2;
					} else {
						contentInfoList.senderInfo.uwSendType = 1;
					}
				}
				
				if (contentInfo.aRecipient.size()!=0) {
					if (bAiIsApprovalInfo) {
						if(logger.isDebugEnabled())
							logger.debug("[ApprComplete.SendDoc] this.ai instanceof ApprovalInfo");

						//전자문서시스템 내부 수신문서를 별도 처리하기 위해 내부수신, 외부 발송처리
						rc = Send.send(contentInfoList.senderInfo, contentInfo.aRecipient,
									tm, notify, apprInfo);
						if( rc != 0 ) {
							EL.DisplayErrorCode(rc,
								"Send.send(Approval) is failed, hsApprID = "
								+ hsApprID, "[ApprComplete.SendDoc]");
							break;
						}
					} else if(bAiIsExamInfo) {
						if(logger.isDebugEnabled())
							logger.debug("[ApprComplete.SendDoc] this.ai instanceof ExamInfo");

						rc = Send.send(contentInfoList.senderInfo, contentInfo.aRecipient,
										tm, notify, null);
						if( rc != 0 ) {
							EL.DisplayErrorCode(rc,
								"Send.send(ExamInfo) is failed, hsApprID = "
									+ hsApprID,	"[ApprComplete.SendDoc]");
							break;
						}
					}
				}
			}
		}

		if (logger.isDebugEnabled())
			logger.debug("[ApprComplete.SendDoc] End hsApprID=" + hsApprID +
						" Duration = " + (System.currentTimeMillis() - ulStart) + ", rc = " + rc);

		return rc;
	}

	/**
	 * Method Name : setOrgApprDeliberateComplete
	 * Method Description : 부서 원문서 심의 완료 처리
	 * @return
	 */
	public int setOrgApprDeliberateComplete() {
		if (logger.isDebugEnabled())
			logger.debug("[ApprComplte.setOrgApprDeliberateComplete] START, hsApprID = " + hsApprID);

		int rc = 0;

		if(!bAiIsApprovalInfo) {
			throw new TaskFailException(3402, "ai is not approvalinfo");
		}

		ApprovalInfo deptAi = this.apprInfo;
		ApprovalInfo originalAi = new ApprovalInfo();
		// The return code of this load is ignored. A missing original leaves originalAi empty, and
		// setCurrentDeptIndexInOrgApprLine then reports the failure.
		ApprUtil.getApprovalInfoFromDB(tm, deptAi.hsOrgApprID, originalAi);

		HS_ID hsRecID = ApprovalCompleteUtil.getOrgParticipant(tm, deptAi.hsSendID);

		// 원문서 결재선의 현재추진부서의 현재인덱스 설정 및 결재자/발송자/발송부서등 설정(협조/참조 완료처리)
		rc = ApprUtil.setCurrentDeptIndexInOrgApprLine(originalAi, hsRecID, true); //-> [true : 협조/참조완료처리]

		if(GWConstants.isSuccess(rc)) {
			//문서관리규정- 심의의견 추가
			if (deptAi.hasDeliberateComment()) {
				originalAi.setDeliberateCommentInDocAttrEnable();
			}

			if(logger.isDebugEnabled())
				logger.debug("[ApprComplte.setOrgApprDeliberateComplete] flow index " + originalAi.nApprFlowIndex);

			// 원문서의 server lst도 update
			MultiServerApprUtil.updateMultiServer(deptAi, originalAi);
			if(logger.isDebugEnabled() && deptAi.msApprRuntimeInfo!= null)
				logger.debug("[ApprComplte.setOrgApprDeliberateComplete] update Server List : "
					+ deptAi.msApprRuntimeInfo.getServerID(2));

			// 원문서의 결재선상에서 추진(추진시작일, 추진완료일 등 update)/결재상태(협조/참조처리완료)를 완료처리
			ApprLine line = new ApprLine(originalAi, this.tm, notify);
			line.setParticipantStatusDone();

			// 결재선의 모든 추진/결재부서가 발송/추진완료시인지 체크하여 '결재선완료처리'한다.
			if(originalAi.getApprFlowInfo().isDone()) {
				//결재시작일, 결재완료일시 업데이트
				if (logger.isDebugEnabled())
					logger.debug("[ApprComplte.setOrgApprDeliberateComplete] approval flow done");
				
				// 공문 시행시 마지막 결재자가 서명했을때 기안부서에 편철하려면 이미 기안부서에
				// curBox 가 저장되어 있으므로 NextSigner 를 넣어주면 안된다.
				if (!deptAi.isOrgApprovalFinished()) {
					// 원문서의 최종완료라면 다음 결재자를 찾는다.
					rc = line.procNextSignerTrue();
				}			
			}
			if(!GWConstants.isSuccess(rc)) {
				throw new TaskFailException(rc, 
					"[ApprComplte.setOrgApprDeliberateComplete] procAgree is failed rc = " + rc);
			}

			// 최종적으로 서버에 업데이트
			rc = ApprDAO.ApprInfoSetSql(originalAi, tm);
			if(GWConstants.isSuccess(rc)) {
				if (logger.isDebugEnabled())
					logger.debug("[ApprComplte.setOrgApprDeliberateComplete] SUCCESS!!!");
			} else {
				EL.DisplayErrorCode(rc, 
					"ApprDAO.ApprInfoSetSql() is failed.",
					"[ApprComplte.setOrgApprDeliberateComplete]");
			}
		} else {
			EL.DisplayErrorCode(rc, 
				"getAgreeDeptInOrgApprLine() is failed. hsApprID = " +
				originalAi.hsApprID + ", hsRecID = " + hsRecID,
				"[ApprComplte.setOrgApprDeliberateComplete]");
		}

		if (logger.isDebugEnabled())
			logger.debug("[ApprComplte.setOrgApprDeliberateComplete] END, rc = " + rc);

		return rc;
	}
	
	/**
	 * Method Name : setOrgApprAgreeComplete
	 * Method Description : 부서 원문서 협조 완료 처리
	 * @return
	 */
	public int setOrgApprAgreeComplete() {
		if (logger.isDebugEnabled())
			logger.debug("[ApprComplte.setOrgApprAgreeComplete] START, hsApprID = " + hsApprID);

		int rc = 0;

		if(!bAiIsApprovalInfo) {
			throw new TaskFailException(3402, "ai is not approvalinfo");
		}

		ApprovalInfo deptAi = this.apprInfo;
		ApprovalInfo originalAi = new ApprovalInfo();
		ApprUtil.getApprovalInfoFromDB(tm, deptAi.hsOrgApprID, originalAi);

		HS_ID hsRecID = ApprovalCompleteUtil.getOrgParticipant(tm, deptAi.hsSendID);

		// 원문서 결재선의 현재추진부서의 현재인덱스 설정 및 결재자/발송자/발송부서등 설정(협조완료처리)
		rc = getAgreeDeptInOrgApprLine(originalAi, hsRecID);

		if(0 == rc) {
			//문서관리규정- 감사의견 추가
			if (deptAi.hasAuditOpinion())
				originalAi.setAuditOpinionInDocAttrEnable();

			if(logger.isDebugEnabled())
				logger.debug("[ApprComplte.setOrgApprAgreeComplete] flow index " + originalAi.nApprFlowIndex);

			// 원문서의 server lst도 update
			MultiServerApprUtil.updateMultiServer(deptAi, originalAi);
			if(logger.isDebugEnabled() && deptAi.msApprRuntimeInfo!= null)
				logger.debug("[ApprComplte.setOrgApprAgreeComplete] update Server List : "
					+ deptAi.msApprRuntimeInfo.getServerID(2));

			// 원문서의 결재선상에서 추진(추진시작일, 추진완료일 등 update)/결재상태(협조처리완료)를 완료처리
			ApprLine line = new ApprLine(originalAi, this.tm, notify);
			line.setParticipantStatusDone();

			// 결재선의 모든 추진/결재부서가 발송/추진완료시인지 체크하여 '결재선완료처리'한다.
			if(originalAi.getApprFlowInfo().isDone()) {
				//결재시작일, 결재완료일시 업데이트
				if (logger.isDebugEnabled())
					logger.debug("[ApprComplte.setOrgApprAgreeComplete] approval flow done");

				// 공문 시행시 마지막 결재자가 서명했을때 기안부서에 편철하려면 이미 기안부서에
				// curBox 가 저장되어 있으므로 NextSigner 를 넣어주면 안된다.
				if (!deptAi.isOrgApprovalFinished()) {
					// 원문서의 최종완료라면 다음 결재자를 찾는다.
					rc = line.procNextSignerTrue();
				}			
			}
			if(0 != rc) {
				throw new TaskFailException(rc, 
					"[ApprComplte.setOrgApprAgreeComplete] procAgree is failed rc = " + rc);
			}

			// 최종적으로 서버에 업데이트
			rc = ApprDAO.ApprInfoSetSql(originalAi, tm);
			if(0 == rc) {
				if (logger.isDebugEnabled())
					logger.debug("[ApprComplte.setOrgApprAgreeComplete] SUCCESS!!!");
			} else {
				EL.DisplayErrorCode(rc, 
					"ApprDAO.ApprInfoSetSql() is failed.",
					"[ApprComplte.setOrgApprAgreeComplete]");
			}
		} else {
			EL.DisplayErrorCode(rc, 
				"getAgreeDeptInOrgApprLine() is failed. hsApprID = " +
				originalAi.hsApprID + ", hsRecID = " + hsRecID,
				"[ApprComplte.setOrgApprAgreeComplete]");
		}

		if (logger.isDebugEnabled())
			logger.debug("[ApprComplte.setOrgApprAgreeComplete] END, rc = " + rc);

		return rc;
	}

	/**
	 * Method Name : getAgreeDeptInOrgApprLine
	 * Method Description : 부서간 결재선의 협조처리 부서의 현재추진부서/현재추진시작일시 등을 설정한다.
	 * @param ai
	 * @param hsCurID
	 * @return
	 */
	private int getAgreeDeptInOrgApprLine(
		ApprovalInfo ai, HS_ID hsCurID) {

		if (logger.isDebugEnabled())
			logger.debug("[ApprComplete.getAgreeDeptInOrgApprLine] START, hsApprID = " + ai.hsApprID +
				", hsCurID = " + hsCurID);

		//원문서 결재선의 협조처리된 부서의 현재추진부서및 현재추진시작일시 등을 설정한다.
		int rc = ApprUtil.setCurrentDeptIndexInOrgApprLine(ai, hsCurID, true); //-> [true : 협조완료처리]

		if (logger.isDebugEnabled())
			logger.debug("[ApprComplete.getAgreeDeptInOrgApprLine] END, rc  = " + rc);

		return rc;
	}

	/**
	 * Method Name : mergeDeptAgreeSign
	 * Method Description : 공유부서 결재선상 서명정보 merge
	 * @return
	 */
	public int mergeDeptAgreeSign() {
		if(!bAiIsApprovalInfo) {
			throw new TaskFailException(3402, "[ApprCompelte.mergeDeptAgreeSign] ai is not approval info");
		}

		// 원본 결재정보에 발송서버에 저장해둔 결재문서의 fileID update 및 전체부서간 결재선상의 결재상태값을 merge(협조)한다.
		MergeCommand command = new CoopDeptCompleteCommand();
		ApprovalCompleteUtil.initMergeCommand(tm, command, apprInfo);

		CommandContext context = new CommandContext();
		context.setCommand(command);
		// 원상신 문서가 다중서버인 경우를 고려하여 전체 서버의 ID를 얻어온다.
		MultiServerApprUtil.setAllServerIds(tm, context, apprInfo.hsOrgApprID);
		tm.addCommandContext(context);

		if(logger.isDebugEnabled()) {
			logger.debug("[ApprCompelte] mergeDeptAgreeSign : original approval holding server are  "
				+ context.getServerIds());
		}

		return 0;
	}

	/**
	 * Method Name : notifyApprComplete : 
	 * Method Description : 메신져서버에 승인정보 전송
	 * @return
	 */
	public int notifyApprComplete() {
		new ApprLine(this.ai, this.tm, notify).notifyApprComplete();
		return 0;
	}

	/**
	 * Method Name : insertUserFldr
	 * Method Description : 사용자 완료함에 문서를 등록(결재, 시행 태스크)
	 * @return
	 */
	public int insertUserFldr()	{
		if (logger.isDebugEnabled())
			logger.debug("[ApprComplete.insertUserFldr] START.");

		int rc = 3000;
		if (bAiIsApprovalInfo) {
			PropUtils putils  = new PropUtils();
			boolean notInsertUserCompleteFldr = putils.getBooleanProperty(
					"jhoms.approval.paper_not_insert_cmplfldr", false);
			if(apprInfo.isPaperDoc() && notInsertUserCompleteFldr) {
				if (logger.isDebugEnabled())
					logger.debug("[ApprComplete.insertUserFldr] Paper doc && paper_not_insert_cmplfldr is true.");
				rc=0;
			} else {
				rc = FolderUtil.insertUserCompleteFolder(tm, apprInfo);
			}
		} else {
			rc = 0;
		}

		if (logger.isDebugEnabled())
			logger.debug("[ApprComplete.insertUserFldr] END, rc = " + rc);

		return rc;
	}

	/**
	 * 개인발신함 등록 처리
	 * @return
	 */
	public int insertUserSendFldr() {
		PropUtils putils = new PropUtils();
		boolean useSendDoneFolder = putils.getBooleanProperty("jhoms.send.use_send_done_folder", false);
		if(useSendDoneFolder) {
			if(bAiIsApprovalInfo) {
				return FolderUtil.insertUserSendCompleteFolder(tm, apprInfo);
			} else {
				if (logger.isDebugEnabled()) {
					logger.warn("[ApprComplete] insertUserSendFldr, ai is not approvalinfo");
				}
			}
		}
		return 0;
	}

	/**
	 * Method Name : updateAuditInfo
	 * Method Description : 감사완료시 감사정보 tta에 반영 
	 * @return
	 */	
	public int updateAuditInfo() {
		if(!bAiIsApprovalInfo) {
			throw new TaskFailException(3402, "ai is not approval info");
		}

		// 원본 결재선상의 감사반 처리정보를 merge(감사)한다.
		AuditDeptCompleteCommand command = new AuditDeptCompleteCommand();
		ApprovalCompleteUtil.initMergeCommand(tm, command, apprInfo);

		AuditCompleteAction action = this.getAuditCompletion();
		action.initAuditDeptCompleteCommand(tm, command);

		CommandContext context = new CommandContext();
		context.setCommand(command);
		// 원상신 문서가 다중서버인 경우를 고려하여 전체 서버의 ID를 얻어온다.
		MultiServerApprUtil.setAllServerIds(tm, context, apprInfo.hsOrgApprID);
		tm.addCommandContext(context);

		if(logger.isDebugEnabled())
			logger.debug("[ApprComplete] updateAuditInfo to servers : "	+ context.getServerIds());	
		
		return 0;
	}	
	
	/**
	 * Method Name : updateComplianceInfo
	 * Method Description : 준법완료시 준법정보 tta에 반영 
	 * @return
	 */	
	public int updateComplianceInfo() {
		if(!bAiIsApprovalInfo) {
			throw new TaskFailException(3402, "ai is not approval info");
		}

		// 원본 결재선상의 준법 처리정보를 merge(감사)한다.
		AuditDeptCompleteCommand command = new AuditDeptCompleteCommand();
		ApprovalCompleteUtil.initMergeCommand(tm, command, apprInfo);

		CommandContext context = new CommandContext();
		context.setCommand(command);
		// 원상신 문서가 다중서버인 경우를 고려하여 전체 서버의 ID를 얻어온다.
		MultiServerApprUtil.setAllServerIds(tm, context, apprInfo.hsOrgApprID);
		tm.addCommandContext(context);

		if(logger.isDebugEnabled())
			logger.debug("[ApprComplete] updateAuditInfo to servers : "	+ context.getServerIds());	
		
		return 0;
	}		
	
	/**
	 * Method Name : updateDeliberateInfo
	 * Method Description : 심의별도처리
	 * 업무문서 / 실행부서사후적용문서에 심의의견 등록
	 * @return
	 */
	public int updateDeliberateInfo() {
		int rc = 0;

		if (logger.isDebugEnabled())
			logger.debug("[ApprComplete.updateDeliberateInfo] START");

		// 심의의견
		if(bAiIsApprovalInfo) {
			DeliberateDeptCompleteCommand command = new DeliberateDeptCompleteCommand();
			ApprovalCompleteUtil.initMergeCommand(tm, command, apprInfo);
			
			CommandContext context = new CommandContext();
			context.setCommand(command);

			MultiServerApprUtil.setAllServerIds(tm, context, apprInfo.hsOrgApprID);
			tm.addCommandContext(context);

			if(logger.isDebugEnabled()) 
				logger.debug("[ApprComplete.updateDeliberateInfo] to servers = " + context.getServerIds());
		} else {
			rc = 3007;
		}

		if (logger.isDebugEnabled())
			logger.debug("[ApprComplete.updateDeliberateInfo] END, rc = " + rc);

		return rc;
	}
	
	/**
	 * Method Name : getAuditCompletion
	 * Method Description :
	 * @return
	 */
	private AuditCompleteAction getAuditCompletion() {
		if (!bAiIsApprovalInfo) {
			throw new TaskFailException(3402, "ai is not approval info");
		}
		if(null == auditCompletion) {
			 auditCompletion = new AuditCompleteAction(apprInfo);
		}
		return auditCompletion;
	}
	
	/**
	 * Method Name : getComplianceCompletion
	 * Method Description :
	 * @return
	 */
	private ComplianceCompleteAction getComplianceCompletion() {
		if (!bAiIsApprovalInfo) {
			throw new TaskFailException(3402, "ai is not approval info");
		}
		if(null == complianceCompletion) {
			 complianceCompletion = new ComplianceCompleteAction(apprInfo);
		}
		return complianceCompletion;
	}
	
	/** 
	 * resume original approval
	 * @return
	 */
	public int continueOriginalApproval () {
		if (!bAiIsApprovalInfo) {
			throw new TaskFailException(3402, "ai is not approval info");
		}		 
		ApprovalInfo originalAi = ApprovalInfo.getInstance(tm, apprInfo.hsOrgApprID);
		originalAi.resumeFlow();
		ApprovalCompleteUtil.continueOriginalApproval(tm, originalAi, apprInfo, notify);
		return 0;
	}
	
	/**
	 * 준법문서 Folder Insert
	 * @return
	 */
	public int insertComplianceCabinet() {
		ComplianceCompleteAction action = this.getComplianceCompletion();
		action.insertComplianceCabinet(tm);
		return 0;
	}
	
	/**
	 * 감사문서 Folder Insert
	 * @return
	 */
	public int insertAuditCabinet() {
		AuditCompleteAction action = this.getAuditCompletion();
		action.insertAuditCabinet(tm);
		
		AuditUtil.updateAuditNo(apprInfo); //TTA 감사문서번호 처리
		AuditUtil.updateAuditType(apprInfo); //TTA 감사대장 업무처리
		return 0;
	}

	/**
	 * Method getScriptArguments
	 * Method Description :
	 * @param szProcName
	 * @param methodName
	 * @return
	 */
	public Map getScriptArguments(String szProcName, String methodName) {
		Map args = new HashMap();
		args.put("APPROVALINFO", this.ai);
		args.put("TM", this.tm);
		return args;
	}

	/**
	 * Static cache shared by all instances. It is keyed by method name only, so the parameter
	 * types of the first lookup win for that name.
	 */
	private static final Hashtable theMethodTable = new Hashtable();

	/**
	 * Method getMethod
	 * Method Description :
	 * @param methodName
	 * @param types
	 * @return
	 */
	public Method getMethod(String methodName, Class[] types) {
		java.lang.reflect.Method m = null;

		m = (java.lang.reflect.Method)theMethodTable.get(methodName);
		if(null == m) {
			try {
				m = this.getClass().getMethod(methodName, types);
				if(null != m) {
					theMethodTable.put(methodName, m);
				}
			} catch (Exception e)
			{
				EL.DisplayErrorCode(3000,
					"[ApprComplete] exception occured @ getMethod with "
						+ e.getMessage(), "[ApprComplete] getMethod", e);
			}
		}
		return m;
	}

	// 처리하지 않음
	public int deleteApprIngDeptDoc() {
		int rc = 0;
		return rc;
	}
	
	public int deleteReceiveWaitFolder(HS_ID hsDeptID, HS_ID hsApprID) {
		FMbrDeploy fmdeploy = new FMbrDeploy();
		return fmdeploy.deployFldrMbr(tm, 3, hsApprID, new HDDate(),
									2,
									5010, (byte) 50, hsDeptID);
	}

	/**
	 * Method Name : insertPolicyFolder
	 * Method Description : 약관문서 관련 문서번호 ex) 약관일련번호
	 * @return
	 */
	public int insertPolicyFolder()
	{
		int rc = 0;
		ApprProcVariableInfo apvi = null;

		if (apprInfo.aApprProcVarInfo==null)
			return 0;

		Iterator it = apprInfo.aApprProcVarInfo.iterator();
		while(it.hasNext()) {
			apvi = (ApprProcVariableInfo)it.next();

			//1.재판매 일련번호  Folder(POLICY_NO)에 데이터가 있는지 여부 판단
			FMbrDeploy fmdeploy = new FMbrDeploy();
			if(apvi.isName("POLICY_NO")) {
				if(apvi.isExist(tm)) {
					apvi.setOPTypeEnforce(2);
				} else {
					apvi.setOPTypeEnforce(1);
				}
				HS_ID hsUserID = new HS_ID();
				// The first 20 characters of the POLICY_NO value are taken as a user ID. A shorter
				// value throws StringIndexOutOfBoundsException.
				hsUserID.set(apvi.getValue().substring(0,20));
				rc = fmdeploy.deployFldrMbr(tm, 1,
						apprInfo.hsApprID, apprInfo.tIndexDate,
						3, 14000, (byte) 51, hsUserID,
						String.valueOf(apprInfo.tIndexDate.getFullYear()), false, false);
			}
			//2.기타계약003일련번호 Folder(NOTICE_NO)에 데이터가 있는지 여부 판단
			else if(apvi.isName("NOTICE_NO")) {
				rc = fmdeploy.deployFldrMbr(tm, 1,
						apprInfo.hsApprID, apprInfo.tIndexDate,
						3, 14100, (byte) 49,
						new HS_ID(), String.valueOf(apprInfo.tIndexDate.getFullYear()),
						false, false);
			}
			//3.고시002일련번호 Folder(PUBLIC_NO)에 데이터가 있는지 여부 판단
			else if(apvi.isName("PUBLIC_NO"))	{
				rc = fmdeploy.deployFldrMbr(tm, 1,
						apprInfo.hsApprID, apprInfo.tIndexDate,
						3, 14200, (byte) 49,
						new HS_ID(), String.valueOf(apprInfo.tIndexDate.getFullYear()),
						false, false);
			}
		}
		
		if ( 0 != rc ) {
			logger.error("[ApprComplete]insertPolicyFolder error : " + rc);
			EL.DisplayErrorCode(rc, "insertPolicyFolder erro is failed",
				"[ApprComplete] insertPolicyFolder");
		}
		return rc;
	}
	
	/**
	 * Method getTM
	 * Method Description :
	 * @return
	 */
	public TManagerIF getTM() {
		return tm;
	}
	
	/**
	 * Method Name : deployFldrMbr
	 * Method Description : 
	 * @return
	 */
	public int deployFldrMbr() {
		if(logger.isDebugEnabled())
			logger.debug("[ApprComplete.deployFldrMbr] START.");
		
		if(bAiIsApprovalInfo && !ApprUtil.insertPrivateDocToDeptDoc(apprInfo)) {
			if (logger.isDebugEnabled()) {
				logger.debug("[ApprComplete.deployFldrMbr] END, DO NOT INSERT PRIVATE DOC TO DEPT BOX.");
			}
			return 0;
		}
		
		// 기준문서 센터분기를 위한 서버ID 조회
		OrgFindDAOIF finder = DAOFactory.getDAOFactory().getOrgFindDAO();
		int serverId = finder.getDeptSvID(tm, apprInfo.hsSaveDeptID);
		CorpFolderDeployCommand command = new CorpFolderDeployCommand();
		command.setAi(apprInfo);
		if (serverId == ConnectionSourceRepository.getLocalServerId()) {
			// 서버ID가 로컬서버인 경우
			command.execute(tm);
			
			boolean bAutoInternalSend = InitProperty.getProfileBool(
					"Sanction",
					"AutoInternalSend", false);
			
			//자동 접수 처리가 가능하고 내부수신문서인경우 결재(1)로 변경하여 한번 더 처리
			if (bAutoInternalSend && apprInfo.szDocAttr.charAt(5)=='1' &&
					apprInfo.ulApprovalType == 2) {
				
				apprInfo.ulApprovalType = 1;
				command.setAi(apprInfo);
				command.execute(tm);
				
				//원래 값으로 되돌린다.
				apprInfo.ulApprovalType = 2;
			}
			
		} else {
			// 서버ID가 다른 서버인 경우 
			tm.addCommand(serverId, command);
		}
		
		ShareFolderDeployCommand sharecommand = new ShareFolderDeployCommand();
		sharecommand.setAi(apprInfo);
		if (serverId == ConnectionSourceRepository.getLocalServerId()) {
			// 서버ID가 로컬서버인 경우
			sharecommand.execute(tm);
		} else {
			// 서버ID가 다른 서버인 경우 
			tm.addCommand(serverId, sharecommand);
		}	
		if(logger.isDebugEnabled())
			logger.debug("[ApprComplete.deployFldrMbr] END.");
		return 0;
	}
	
	/**
	 * Method Name : updateReplyAssign
	 * Method Description : 회신문서인 경우 회신문서정보 업데이트
	 * @return int
	 */
	public int updateReplyAssign() {
		int rc = 0;
		
		// 회신문서인 경우
		if(apprInfo.isReplied()) {
			rc = DAOFactory.getDAOFactory().getReplyAssignDAO().updateReturnApprID(tm, apprInfo.getHsApprID(), apprInfo.getHsReturnOrgApprID(), 
					apprInfo.getHsDraftDeptID());
			
			if ( 0 != rc ) {
				EL.DisplayErrorCode(rc, "updateReceiptApprID() error. hsApprID:"+apprInfo.getHsApprID()+
						", hsRreturnOrgApprID:"+apprInfo.getHsReturnOrgApprID()+", hsDraftDeptID:"+apprInfo.getHsDraftDeptID(), 
						"[ApprComplete.updateReplyAssign]");
				return rc;
			}			
		}
		return rc;
	}
	
	/**
	 * Method Name : postDocToBbsEnforce
	 * Method Description : 시행문서등록으로 생성된 문서가 시행문게시가 설정된 경우 시행문게시관련 연동
	 * @return int
	 */
	public int postDocToBbsEnforce() {
		if (logger.isDebugEnabled())
			logger.debug("[ApprComplete.postDocToBbsEnfoce] START");
		
		int rc = 0;
		
		// 시행문서등록으로 생성된 공문게시가 필요한 문서인 경우
		if (bAiIsApprovalInfo && apprInfo.isBbsEnforce()) {
			if (logger.isDebugEnabled())
				logger.debug("[ApprComplete.postDocToBbsEnforce] 시행문게시할 문서입니다.");
			
			try {			 
				String enfPath = System.getProperty("jhoms.user.home") + File.separator
								  + "hip" + File.separator + "data" + File.separator
								  + "enf";
				
				// 파일 생성 디렉토리가 없으면 생성한다.
				HDFile.makeDirectory(enfPath);
				HDFile.makeDirectory(enfPath + File.separator + "snap");
				
				// The file name joins a second-resolution timestamp with the approval ID. Example:
				// 20240101093000_<id>.msg. The ID keeps names unique within one second.
				String msgFileName = new HDDate().toString("YYYYMMDDHH24MISS") + "_" 
									  + apprInfo.hsApprID.toString() + ".msg";
				
				StringBuffer body = new StringBuffer();
				
				body.append("USER_ID=").append(apprInfo.hsDrafterID.toOrgString()).append("\n");
				body.append("USER_NAME=").append(apprInfo.szDrafterName).append("\n");
				body.append("SUBJECT=").append(apprInfo.szTitle).append("\n");
				body.append("BRD_ID=").append("\n");
				body.append("ENF_DRAFTERNAME=").append(apprInfo.szDrafterName).append("\n");
				body.append("ENF_DRAFTERID=").append(apprInfo.hsDrafterID.toOrgString()).append("\n");
				body.append("ENF_DRAFTDEPTNAME=").append(apprInfo.szDraftDeptName).append("\n");
				body.append("ENF_DRAFTDEPTID=").append(apprInfo.hsDraftDeptID.toOrgString()).append("\n");
				body.append("ENF_DOCNUM=").append(apprInfo.szDocRegNo).append("\n");
				body.append("ENF_URL=").append("handydocs/confhtml/hcltex_for_view.jsp?APPRIDLIST=").append(apprInfo.hsApprID.toString('.')).append("&APPRIDXID=").append(apprInfo.hsApprID.toString('.')).append("\n");
				
				HDFile.save(enfPath + File.separator + msgFileName, body.toString());
				HDFile.save(enfPath + File.separator + "snap" + File.separator + msgFileName, "");
				
				if (logger.isDebugEnabled())
					logger.debug("[ApprComplete.postDocToBbsEnforce] SUCCESS!!! " + (enfPath + File.separator + msgFileName));
			} catch (Exception e) {
				rc = 3000;
				EL.DisplayErrorCode(rc, "Exception occurred.", "[ApprComplete.postDocToBbsEnforce]", e);
			}
		}
		
		if (logger.isDebugEnabled())
			logger.debug("[ApprComplete.postDocToBbsEnfoce] END, rc = " + rc);
		return rc;
	}
	
	
	/**
	 * Method Name : insertReplyCompleteFolderIf
	 * Method Description : 회신문문서완료시 기안부서가 회신문서처리할 경우 회신문서완료함에 등록
	 * @return
	 */
	public int insertReplyCompleteFolderIf() {
		HS_ID hsReturnOrgApprID = new HS_ID();
		HS_ID hsDeptID          = new HS_ID();
		HS_ID hsApprID          = new HS_ID();

		if (this.bAiIsExamInfo) {
			hsReturnOrgApprID   = examInfo.getHsReturnOrgApprID();
			hsDeptID            = examInfo.hsRequestDeptID;
			hsApprID            = examInfo.hsApprID;
		} else {
			hsReturnOrgApprID   = apprInfo.getHsReturnOrgApprID();
			hsDeptID            = apprInfo.hsSaveDeptID;
			hsApprID            = apprInfo.hsApprID;
		}
		
		// 회신문서 아닌경우
		if (hsReturnOrgApprID.isNullID()) {
			return 0;
		}
		return FolderUtil.insertReplyComplete(tm, hsApprID, hsDeptID);
	}
	
	/**
	 * Method Name : getApprInfo
	 * Method Description : getApprInfo
	 * @return
	 */
	public ApprInfo getApprInfo() {
		return this.ai;
	}

	/**
	 * Method Name : getSendInfo
	 * Method Description : getSendInfo
	 * @return
	 */
	public SendInfo getSendInfo()
	{
		// Always null, because this handler carries no SendInfo.
		return null;
	}

	/**
	 * Method Name : removeSnapshot
	 * Method Description : 게시판 Snapshot file  remove 한다.
	 * @return
	 */
	public int removeSnapshot() {
		tm.addPostCommand(new RemoveSnapshotCommand(apprInfo));
		return 0;
	}

}
