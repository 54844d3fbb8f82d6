/*
 * Runs the steps of one approval action (approve, agree, post-review, line change or cancel) on a
 * single document. Each request method records the acting user where it needs one and calls
 * executeProc. executeProc loads the document into approvalInfo unless a constructor supplied it,
 * then passes control to TaskManager.procTask with this object as the Taskable. The named
 * procedure's steps are the public int methods below. They share approvalInfo, hsApprID, hsCurID,
 * apprline and errorInfo, so hsCurID must be set before executeProc runs.
 */
package com.hs.gw.appr.ctrl;

import com.hs.gw.appr.bizproc.ApprComplete;
import com.hs.gw.appr.bizproc.ApprDocAuth;
import com.hs.gw.appr.bizproc.ApprLine;
import com.hs.gw.appr.bizproc.ApprUtil;
import com.hs.gw.appr.bizproc.FolderUtil;
import com.hs.gw.appr.bizproc.command.TakingSnapshotCommand;
import com.hs.gw.appr.consts.ApprCid;
import com.hs.gw.appr.consts.ApprConst;
import com.hs.gw.appr.dao.ApprDAO;
import com.hs.gw.appr.info.ApprInfo;
import com.hs.gw.appr.info.ApprovalInfo;
import com.hs.gw.appr.info.MHErrorInfo;
import com.hs.gw.common.CommonConst;
import com.hs.gw.common.HDDate;
import com.hs.gw.common.HS_ID;
import com.hs.gw.common.InitProperty;
import com.hs.gw.common.log.EL;
import com.hs.gw.send.info.SendInfo;
import com.hs.gw.service.fldr.consts.FldrConst;
import com.hs.gw.service.fldr.ctrl.FMbrDeploy;
import com.hs.gw.service.notify.ctrl.Notify;
import com.hs.gw.service.taskmanager.ctrl.TaskManager;
import com.hs.gw.service.taskmanager.interfaces.Taskable;
import com.hs.gw.service.tmanager.TManagerIF;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Map;

import org.apache.log4j.Logger;

/**
 * 결재문서를 결재처리할 때 각각의 기능들을 procedure로 나눠서 script에서 하나씩 불러옴.
 */
public class ApprovalCtrl implements CommonConst, ApprCid, ApprConst, FldrConst, Taskable
{
  public HS_ID hsApprID;                                //결재문서 ID
  public HS_ID hsCurID;                                 //결재를 수행한 결재자 ID
  /**
   * Filled in place by executeProc through ApprUtil.getApprovalInfo, unless it came from the third
   * constructor.
   */
  public ApprovalInfo approvalInfo;                     //결재문서 정보
  public TManagerIF tm;                                 //트랜젝션 매니저
  public Notify notify;
  public ApprLine apprline;                             //결재선에 대한 정보

  static Logger logger = Logger.getLogger(ApprovalCtrl.class);

  /**
   * When true, executeProc uses approvalInfo as given and never reads the document from the
   * database.
   */
  private boolean externallyInitialized = false;        //ApprovalInfo의 setting을 외부에서 결정하는지 여부
  private MHErrorInfo errorInfo = null;                 //Error코드
  /**
   * Static, so it is shared by every instance. Entries are keyed by method name alone, not by
   * parameter types.
   */
  private static final Hashtable theMethodTable = new Hashtable();

  /**
   * 결재승인,반려, hoyul, 회수같이 INSERT에 반영할 필요가 없는 경우
   */
  public ApprovalCtrl(TManagerIF tm, Notify notify)
  {
    init(tm, notify);
    approvalInfo = new ApprovalInfo(); //외부에서 받지 않는다.
    apprline = new ApprLine(approvalInfo,tm, notify);
    errorInfo = new MHErrorInfo(); //외부에서 받지 않는다.
  }

  /**
   *    접수담당자 또는 개인 접수 완료
   */
  public ApprovalCtrl(TManagerIF tm, Notify notify, HS_ID hsPreApprID)
  {
    init(tm, notify);
    approvalInfo = new ApprovalInfo(); //외부에서 받지 않는다.
    // This constructor leaves apprline unset; agree() is the only step here that builds its own
    // ApprLine.
    approvalInfo.hsPreApprID = hsPreApprID;
    errorInfo = new MHErrorInfo(); //외부에서 받지 않는다.
  }

  /**
   *  새창에서 처리할 경우 결재문서가 이미 존재하는 경우
   */
  public ApprovalCtrl(TManagerIF tm, Notify notify, ApprovalInfo ai)
  {
    init(tm, notify);
    approvalInfo = ai;                             //외부에서 받는다.
    externallyInitialized = true;
    apprline = new ApprLine(approvalInfo,tm, notify);
    errorInfo = new MHErrorInfo(); //외부에서 받지 않는다.
  }

  private void init(TManagerIF tm, Notify notify)
  {
    this.tm = tm;
    this.notify = notify;
    hsApprID = new HS_ID();
    hsCurID = new HS_ID();
  }

  /**
   * 파라미터로 받은 procedure이름을 fldr table에 넣어야 되는 정보의 구분값으로 변환한다.
   * @param szProcName 구분 string
   * @return int형 구분값
   */
  public int getMethodIntKey(String szProcName)
  {
    // For approval the key is the current participant's approval status; agree, line change and
    // post-review map to fixed codes. For cancel, if hsCurID equals the signer at participant (0,
    // 0) the key is 2003, any other canceller gives 2002, and an unset hsCurID gives -1. An
    // unrecognized name also gives -1.
    if(szProcName.equals("procApprovalTable"))            return approvalInfo.getParticipantInfo().ulApprovalStatus;
    if(szProcName.equals("procAgreeTable"))               return 8194;
    if(szProcName.equals("procModifyLineTable"))          return 2001;
    if(szProcName.equals("procCancelTable"))
    {
      if(hsCurID.isNullID())
      {
        logger.error("[ApprovalCtrl] hsCurID is null. Cancel must need userid who canceled this document");
        EL.DisplayErrorCode(3000, "[ApprovalCtrl] hsCurID is null. Cancel must need userid who canceled this document", "[ApprovalCtrl] getMethodIntKey");
        return -1;
      }
      if( hsCurID.equals(approvalInfo.getParticipantInfo(0, 0).hsSignerID))
        return 2003;
      else
        return 2002;
    }

    if(szProcName.equals("procHooYulTable"))              return 4104;
    return -1;
  }

  /**
   * request procedure name을 실행한다.
   * @param hsApprID  결재문서 ID
   * @param szProcName    procedure 이름
   * @return  int 값
   **/
  public int executeProc(HS_ID hsApprID, String szProcName)
  {
    int rc = 0;

    if (logger.isDebugEnabled())
      logger.debug("[ApprovalCtrl] executeProc ["+szProcName+"] Start:"+hsApprID);

    // Keeps the document ID on this object so that later steps, for example insertUserFldr, can
    // read it.
    this.hsApprID.set(hsApprID);

    if(!externallyInitialized)
    {
      // A nonzero code here returns before any procedure step runs.
      rc = ApprUtil.getApprovalInfo(tm, this.hsApprID, approvalInfo);
      if(0 != rc)
      {
        logger.error("[ApprovalCtrl] getApprovalInfo is failed rc="+rc);
        EL.DisplayErrorCode(rc, "getApprovalInfo is failed", "[ApprovalCtrl] executeProc");
        return rc;
      }
    }
logger.debug("[JDOE] approvalInfo.ulApprovalType = " + approvalInfo.ulApprovalType);

    // errorInfo is handed to the task run so that failing steps can report detail through it;
    // getMHErrorInfo exposes it afterwards.
    rc = TaskManager.procTask(this, szProcName, errorInfo);
    if(0 != rc)
    {
      logger.error("[ApprovalCtrl] procTask is failure: procName is "+szProcName+" rc="+rc);
      EL.DisplayErrorCode(rc,"procTask is failure: procName is "+szProcName,"[ApprovalCtrl] executeProc");
      return rc;
    }

    if (logger.isDebugEnabled())
      logger.debug("[ApprovalCtrl] executeProc ["+szProcName+"] End:"+this.hsApprID+" rc="+rc);

    return rc;
  }

  //*********************************************
  // Request Procedure
  //*********************************************
  public int procApproval(HS_ID hsApprID)
  {
    return executeProc(hsApprID, "procApprovalTable");
  }

  public int procAgree(HS_ID hsApprID, HS_ID hsCurID)
  {
    // Set before executeProc because the agree and hooyul steps read hsCurID, and getMethodIntKey
    // compares it for cancel.
    this.hsCurID.set(hsCurID);
    return executeProc(hsApprID, "procAgreeTable");
  }

  public int procHooYul(HS_ID hsApprID, HS_ID hsCurID)
  {
    this.hsCurID.set(hsCurID);
    return executeProc(hsApprID, "procHooYulTable");
  }

  public int procModifyLine(HS_ID hsApprID)
  {
    return executeProc(hsApprID, "procModifyLineTable");
  }

  public int procCancel(HS_ID hsApprID, HS_ID hsCurID)
  {
    this.hsCurID.set(hsCurID);
    return executeProc(hsApprID, "procCancelTable");
  }

  //*********************************************
  // Function Procedure
  // script와 java에서 공용으로 사용하는 Procedure
  // Request 또는 script에서 호출되어 사용된다.
  //*********************************************
  /**
   * 결재처리할 문서가 수정이 되었는지 검사한다.
   * @return retCode의 value값
   */
  public int checkDocInfoModification()  {
    // Returns ApprUtil's result code unchanged, so a nonzero value can stop the procedure before
    // any change is written.
    return ApprUtil.checkDocInfoModified(tm, approvalInfo);
  }

  public int confirm()
  {
    return apprline.procConfirm(); //검토, 확인
  }

  /**
   * Reject(반려)
   * @return 0 - 정상처리, PART1-에러코드
   */
  public int reject()  {
    return apprline.procReject();
  }

  public int agree()
  {
    // A fresh ApprLine is built from the current approvalInfo, so agree works with the second
    // constructor as well, which has no apprline.
    apprline = new ApprLine(approvalInfo, tm, notify);
    return apprline.procAgree(hsCurID);
  }

  public int hooyul()
  {
logger.debug("hooyul START");
    // The post-reviewer acts on his own entry of the line: he and his flow are done and the
    // document leaves his wait box; the document keeps its own status.
    int rc = ApprUtil.setSignerIndexByID(approvalInfo, hsCurID, true);
    // Each later step runs only while rc is still 0, so the first failing step's code is the one
    // returned and nothing after it runs.
    if(0 == rc) rc = apprline.setParticipantStatusDone();
    if(0 == rc && approvalInfo.getApprFlowInfo().isDone()) approvalInfo.getApprFlowInfo().setDone();
    if(0 == rc) rc = apprline.deleteApprFolder();
    if(0 == rc) rc = apprInfoSetSql();
logger.debug("hooyul END rc="+rc);

    return rc;
  }

  public int modifyLine()
  {
    // Always rewrites the line; modifyLineIf below does the same with a different code, but only
    // when bModifiedApprLine is set.
    return apprline.procModifyLine(5101);
  }

  public int modifyLineIf()
  {
    if(false == approvalInfo.bModifiedApprLine) return 0;
    return apprline.procModifyLine(5102);
  }

  public int modifySharedInfoIf()
  {
    if(false == approvalInfo.bModifiedSharedInfo) return 0;
    // Skipped with 0 unless bModifiedSharedInfo is set.
    return ApprDocAuth.ModifySharedAuth(tm, approvalInfo);
  }

  /**
   * complete Appr
   * @return
   */
  public int completeIf()  {
    // Completion runs only once the document is finished; for an unfinished document this step
    // succeeds with 0.
    if(approvalInfo.isFinished()) {
      return new ApprComplete(approvalInfo, tm, notify).completeProcAppr(errorInfo);
    }
    return 0;
  }

public int insertUserFldr() {
	int rc = 0;
	if (logger.isDebugEnabled())
		logger.debug("[ApprovalCtrl] insertUserFldr START");
	FMbrDeploy fmdeploy = new FMbrDeploy();
	// Uses the document ID stored by executeProc, the acting user in hsCurID and the current date.
	rc = FolderUtil.insertUserCompleteFolder(tm, fmdeploy, hsApprID,
			new HDDate(), hsCurID, false);
	if (logger.isDebugEnabled())
		logger.debug("[ApprovalCtrl] insertUserFldr END");
	return rc;
}

  /**
   * Send Mail
   * @return
   */
  public int sendCommentMailWhen()  {
    if (logger.isDebugEnabled())
      logger.debug("[ApprovalCtrl.sendCommentMailWhen] START");

    // Read from profile section Sanction, key SendCommentMailWhen, default 0. Only option 1 sends
    // comment mail, and only while the document is unfinished. Every path returns 0, so mail never
    // fails the procedure.
    int option = InitProperty.getProfileInt("Sanction", "SendCommentMailWhen", 0);
    if (logger.isDebugEnabled())
      logger.debug("[ApprovalCtrl.sendCommentMailWhen] option = " + option);
    
    switch(option) {
    case 1:
    	// 완료된 문서는 보내지 않는다.
    	if(approvalInfo.isFinished()) {
    	      return 0;
    	    }
    	new ApprComplete(approvalInfo, tm, notify).sendCommentMail(approvalInfo.getdecApprFlowParticipantInfo());
    	break;
    default:
    	break;
    }

    if (logger.isDebugEnabled())
      logger.debug("[ApprovalCtrl.sendCommentMailWhen] END");
    return 0;
  }

  public int apprInfoSetSql() {
    // Writes approvalInfo's pending changes through the transaction manager tm.
    return ApprDAO.ApprInfoSetSql(approvalInfo, tm);
  }

  /**
   * approvalInfo의 모든 문서를 변경 또는 사선을 그었을 경우 update한다.
   */
  public int setAllDocument() {
    return ApprUtil.setAllDocument(approvalInfo, tm);
  }

  /**
   * 반려 처리를 한다.
   * @return 0 - 정상처리, PART1-에러코드
   */
  public int setParticipantStatusPostpone()  {
    return apprline.setParticipantStatusPostpone();
  }

  public int sendPostponeCommentMail() {
    if (logger.isDebugEnabled())
      logger.debug("[ApprovalCtrl.sendPostponeCommentMail] START");
    int rc = apprline.sendPostponeCommentMail();
    if (logger.isDebugEnabled())
      logger.debug("[ApprovalCtrl.sendPostponeCommentMail] END, rc = " + rc);
    return rc;
  }

  public int setApprovalStatusPostpone()  {
    return apprline.setApprovalStatusPostpone();
  }

  /**
   * script argument를 처리한다.
   */
  public Map getScriptArguments(String szProcName, String methodName)
  {
    // Both arguments are ignored; every call returns a new map with the same two entries.
    Map args = new HashMap();
    args.put("APPROVALINFO", approvalInfo);
    args.put("TM", tm);
    return args;
  }

  /**
   * 반려시 알림 Message 처리한다.
   */
  public int notifyApprPostpone() {
    return apprline.notifyApprPostpone();
  }

  /**
   * 함수명으로 method Object를 가져온다.
   */
  public Method getMethod(String methodName,Class[] types)
  {
    Method m = null;

    // A cached Method is returned without checking types, so types matter only for the first
    // lookup of a name. If the lookup throws, the error is logged, null is returned and nothing is
    // cached.
    m = (Method)theMethodTable.get(methodName);
    if (null == m) {
      try {
        m = this.getClass().getMethod(methodName,types);
        if (null != m) theMethodTable.put(methodName,m);
      } catch(Exception e) {
        EL.DisplayErrorCode(3000, "exception occured" + e.getMessage(), "[ApprovalCtrl] execgetMethoduteProc" ,e);
      }
    }

    return m;
  }

  /**
   * Transaction Service 데이터를 얻어오다.
   * @return 트랜젝션 객체
   */
  public TManagerIF getTM() {
    return tm;
  }

  /**
   * 배포관리부분을 수행한다.(시행문, 또는 경유문을 후처리함)
   */
  public int deployFldrMbrIf()  {
    // Runs only for the three template form types tested here; any other form returns 0 with no
    // folder changes.
    if(!approvalInfo.isFormTypeTemplateDupline() && !approvalInfo.isFormTypeTemplateUniform() &&
       !approvalInfo.isFormTypeTemplateSihaeng()) {
      return 0;
    }

    // 수신자로 배포되어 이동된 자료를 삭제한다.
    FolderUtil.deleteCorpSend(tm, approvalInfo);

    FMbrDeploy fmbrDeploy = new FMbrDeploy();
    return fmbrDeploy.deployFldrMbr(tm, approvalInfo);
  }

  public int takingSnapshot() {
    // The snapshot is not taken now; it is registered on tm as a post command.
    tm.addPostCommand(new TakingSnapshotCommand(approvalInfo));
    return 0;
  }

  public ApprInfo getApprInfo() {
    return approvalInfo;
  }

  public SendInfo getSendInfo() {
    // There is no send information for an approval, so this returns null.
    return null;
  }

  public MHErrorInfo getMHErrorInfo() {
    return errorInfo;
  }

}
