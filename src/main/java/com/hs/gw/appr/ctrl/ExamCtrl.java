/*
 * Runs the processing of an agreement (exam) step on an approval document, as a Taskable that
 * TaskManager.procTask is given together with a procedure name. executeProc loads the approval
 * data into the shared examInfo unless a constructor already supplied it. It then hands control to
 * the task manager, which works on that examInfo, the ApprLine built over it and the transaction
 * manager tm. procExam and procExamWithOutTX run the "procExamTable" procedure and, once the exam
 * reports sanction finished, file the document into department folders. The other public int
 * methods are single steps on that shared state, with 0 treated as success.
 */
package com.hs.gw.appr.ctrl;

import com.hs.frmwk.hrmi.ConnectionSourceRepository;
import com.hs.frmwk.util.PropUtils;
import com.hs.gw.GWConstants;
import com.hs.gw.TaskFailException;
import com.hs.gw.appr.bizproc.ApprComplete;
import com.hs.gw.appr.bizproc.ApprLine;
import com.hs.gw.appr.bizproc.ApprUtil;
import com.hs.gw.appr.bizproc.FolderUtil;
import com.hs.gw.appr.bizproc.SetField;
import com.hs.gw.appr.consts.ApprConst;
import com.hs.gw.appr.dao.ApprDAO;
import com.hs.gw.appr.info.ApprFlowInfo;
import com.hs.gw.appr.info.ApprInfo;
import com.hs.gw.appr.info.ApprovalInfo;
import com.hs.gw.appr.info.ExamInfo;
import com.hs.gw.appr.info.ExaminerDetailInfo;
import com.hs.gw.appr.info.MHErrorInfo;
import com.hs.gw.appr.info.ParticipantInfo;
import com.hs.gw.common.CommonConst;
import com.hs.gw.common.HS_ID;
import com.hs.gw.common.dao.DAOFactory;
import com.hs.gw.common.log.EL;
import com.hs.gw.multiserver.bizproc.MultiServerApprUtil;
import com.hs.gw.multiserver.ctrl.MultiServerApprSender;
import com.hs.gw.org.dao.OrgFindDAOIF;
import com.hs.gw.send.info.SendInfo;
import com.hs.gw.service.fldr.bizproc.command.CorpFolderDeployCommand;
import com.hs.gw.service.fldr.consts.FldrConst;
import com.hs.gw.service.notify.ctrl.Notify;
import com.hs.gw.service.taskmanager.ctrl.TaskManager;
import com.hs.gw.service.taskmanager.interfaces.Taskable;
import com.hs.gw.service.tmanager.TManagerIF;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Map;

import org.apache.log4j.Logger;

/**
 * <PRE>
 * 합의 문서 관리 Application
 * </PRE>
 * 
 */
public class ExamCtrl implements ApprConst, CommonConst, FldrConst, Taskable {
    /**
     * Mutable ID object created in init and overwritten through set() on each executeProc call;
     * deletePreExamLine and the debug logs read it.
     */
    public HS_ID                hsApprID;                               // 결재 ID
    /**
     * Shared state for every step; ApprLine, ApprComplete and the script arguments all receive
     * this same object.
     */
    public ExamInfo             examInfo;                               // 합의 정보
    public TManagerIF           tm;                                     // Transaction Manager
    public Notify               notify;                                 // Notify
    public ApprLine             apprline;                               // 결재선
    /**
     * Error holder passed into TaskManager.procTask and ApprComplete.completeProcAppr by procExam,
     * procExamWithOutTX and completeIf.
     */
    private MHErrorInfo         errorInfo;
    /**
     * Single class-wide logger; most methods wrap their debug output in isDebugEnabled so the
     * StringBuffer messages are only built when debug logging is on.
     */
    static Logger               logger = Logger.getLogger(ExamCtrl.class);
    private boolean isExamInfoResolved = false;                         // 합의 정보를 이미 가져왔는지(Documents 등 포함)
    /* 일괄기안문의 원기안문 여부: 완료처리 시 수신처로 보내지 않고 문서처리만 완료 */
    private boolean isOrgDraftDoc = false;

    /**
     * Method Name : ExamCtrl
     * 
     * @param tm
     * @param notify
     */
    public ExamCtrl(TManagerIF tm, Notify notify) {
        // No ExamInfo is supplied here, so an empty one is created before init builds ApprLine,
        // and executeProc must load the approval info into it before any task runs.
        this.examInfo = new ExamInfo();
        // Marks the empty ExamInfo as not yet loaded, so executeProc fills it through
        // ApprUtil.getApprovalInfo before running the procedure.
        isExamInfoResolved = false;
        this.errorInfo = new MHErrorInfo();
        init(tm, notify);
    }

    /**
     * Use when the caller already holds a populated ExamInfo; executeProc then skips the database
     * load and runs the procedure on this object as given.
     */
    public ExamCtrl(TManagerIF tm, Notify notify, ExamInfo examInfo) {
        this.examInfo = examInfo;
        isExamInfoResolved = true;
        this.errorInfo = new MHErrorInfo();
        init(tm, notify);
    }

    /**
     * Same as the three-argument constructor but also marks the document as the original draft of
     * a batch draft, which changes completeIf and deployFldrMbr.
     */
    public ExamCtrl(TManagerIF tm, Notify notify, ExamInfo examInfo, boolean isOrgDraftDoc) {
        this.examInfo = examInfo;
        isExamInfoResolved = true;
        init(tm, notify);
        // Assigned after init, which does not read this flag, so the order relative to init has no
        // effect.
        this.isOrgDraftDoc = isOrgDraftDoc;
        this.errorInfo = new MHErrorInfo();

    }

    /**
     * Must run after examInfo is assigned, because the ApprLine is bound to the examInfo reference
     * present at this moment. Replacing examInfo later would leave apprline working on the old
     * object.
     */
    private void init(TManagerIF tm, Notify notify) {
        hsApprID = new HS_ID();
        this.tm = tm;
        this.notify = notify;
        apprline = new ApprLine(examInfo, tm, notify);
    }

    /**
     * Returns the current ulExamStatus whatever procName is passed, so the key depends only on the
     * state of examInfo.
     */
    public int getMethodIntKey(String procName) {
        return examInfo.ulExamStatus;
    }

    /**
     * Returns the first non-zero code, from either the approval load or the procedure run, and
     * stops at that point. procTask is never reached when the load fails.
     */
    public int executeProc(HS_ID hsApprID, String procName, MHErrorInfo errorInfo) {
        int rc = 0;

        if (logger.isDebugEnabled()) logger.debug(new StringBuffer().append("[ExamCtrl] executeProc [").append(procName).append("] Start:").append(hsApprID).toString());

        // Copies the caller's ID into this controller's own HS_ID instance.
        this.hsApprID.set(hsApprID);        

        //합의 정보 조회를 이미 했으면 안함
        if (false == isExamInfoResolved)
        {
	        // Fills examInfo in place. The isExamInfoResolved flag is not set afterward, so on a
	        // controller built without an ExamInfo each executeProc call reloads the data.
	        rc = ApprUtil.getApprovalInfo(tm, this.hsApprID, examInfo);
	        if (0 != rc) {
	            logger.error(new StringBuffer().append("[ExamCtrl] getApprovalInfo is failed rc=").append(rc).toString());
	            return rc;
	        }
        }
         
        // Runs the named procedure with this controller as the Taskable; the individual steps
        // below act on the examInfo loaded above.
        rc = TaskManager.procTask(this, procName, errorInfo);
        if (0 != rc) {
            logger.error(new StringBuffer().append("[ExamCtrl] procTask is failure: procName is").append(procName).append("rc=").append(rc).toString());
            return rc;
        }

        if (logger.isDebugEnabled()) logger.debug(new StringBuffer().append("[ExamCtrl] executeProc [").append(procName).append("] End:").append(this.hsApprID).append(" rc=").append(rc).toString());

        return rc;
    }

    /**
     * Transactional variant: any failure after the procedure ran, or a TaskFailException, rolls
     * back tm before the error code is returned.
     */
    public int procExam(HS_ID hsApprID) {
        if (logger.isDebugEnabled()) {
            logger.debug(new StringBuffer().append("[ExamCtrl.procExam] START, hsApprID = ").append(hsApprID).toString());
        }
        int rc = 0;
        try {
            rc = executeProc(hsApprID, "procExamTable", errorInfo);
            if (!GWConstants.isSuccess(rc)) {
                logger.error("[ExamCtrl.procExam] executeProc Error @ procExam");
                return rc;
            }
            // Checked after the procedure ran, so it reflects the status that the procedure's
            // steps left in examInfo.
            if (examInfo.isExamStatusSanctionFinish()) {
                // Passes the method's hsApprID parameter, not the field; insertDeptFolder loads
                // its own ApprovalInfo for that ID.
                rc = insertDeptFolder(tm, notify, hsApprID);
                if (GWConstants.isFail(rc)) {
                    EL.DisplayErrorCode(rc, "insertDeptFolder failed.", "[ExamCtrl.procExam]");
                    // Rolls back the work done by the procedure as well, so a folder-filing
                    // failure undoes the whole exam step.
                    tm.rollback();
                    return rc;
                }
            }
            if (GWConstants.isFail(rc)) {
                logger.error("[ExamCtrl.procExam] exeTransaction Error");
                tm.rollback();
                return rc;
            }
        } catch (TaskFailException e) {
            // Guards against a null tm before rolling back; the error code carried by the
            // exception becomes the return value.
            if (null != tm) {
                tm.rollback();
            }
            e.printStackTrace(logger);
            return e.getErrorCode();
        }
        if (logger.isDebugEnabled()) {
            logger.debug(new StringBuffer().append("[ExamCtrl.procExam] END, rc = ").append(rc).toString());
        }

        return rc;
    }

    /**
     * Method Name : procExamWithOutTX
     * <br>Description : 트랜잭션을 벗어나서 처리
     * <br>
     * @param hsApprID
     * @return
     */
    public int procExamWithOutTX(HS_ID hsApprID) {
        // Same flow as procExam but never calls tm.rollback: every failure is only logged through
        // EL and its code returned, leaving transaction handling to the caller.
        if (logger.isDebugEnabled()) {
            logger.debug(new StringBuffer().append("[ExamCtrl.procExamWithOutTX] START, hsApprID = ").append(hsApprID).toString());
        }
        int rc = 0;
        try {
            rc = executeProc(hsApprID, "procExamTable", errorInfo);
            if (GWConstants.isSuccess(rc)) 
            {
                // A folder-filing failure here overwrites rc with that failure code even though
                // the procedure itself succeeded.
                if (examInfo.isExamStatusSanctionFinish()) {
                    rc = insertDeptFolder(tm, notify, hsApprID);
                    if (GWConstants.isFail(rc)) {
                        EL.DisplayErrorCode(rc, "insertDeptFolder failed.", "[ExamCtrl.procExam]");
                    }
                }
            } else {
                EL.DisplayErrorCode(rc, new StringBuffer().append("executeProc failed. hsApprID = ").append(hsApprID).append(", ProcNameCont.EXAMCTRL_PROCEXAM").toString(), "[ExamCtrl.procExamWithOutTX]");
            }
        } catch (TaskFailException e) {
            // The exception is converted into its error code instead of being rethrown, so callers
            // see only the return value.
            rc = e.getErrorCode();
            EL.DisplayErrorCode(rc, "TaskFailException occurred.", "[ExamCtrl.procExamWithOutTX]", e);
        }

        if (logger.isDebugEnabled()) {
            logger.debug(new StringBuffer().append("[ExamCtrl.procExamWithOutTX] END, rc = ").append(rc).toString());
        }
        return rc;
    }

    /**
     * Method Name : updateStampName
     * <br>Description : 결재정보의 도장 버젼정보를 변경한다.
     * <br>
     * @return
     */
    public int updateStampName() {
        if (logger.isDebugEnabled()) {
            logger.debug(new StringBuffer().append("[ExamCtrl.updateStampName] START, examInfo.hsApprID = ").append(examInfo.hsApprID).toString());
        }
        // Works on examInfo.hsApprID, the ID loaded into examInfo, not on the hsApprID field set
        // by executeProc.
        int rc = ApprUtil.updateStampName(tm, examInfo.hsApprID);
        if (logger.isDebugEnabled()) {
            logger.debug(new StringBuffer().append("[ExamCtrl.updateStampName] END, rc = ").append(rc).toString());
        }
        return rc;
    }

    /**
     * Method Name : setMultiServerIDForInsertUpdate
     * <br>Description : 다중협업을 위한 insert/update 대상 서버를 설정한다
     * <br>
     * @return MultiServerApprSender
     */
    public MultiServerApprSender setMultiServerIDForInsertUpdate() {
        // Fills msApprRuntimeInfo.hUpdateServerID and hInsertServerID and returns the sender bound
        // to that runtime info. Example: line participants on other servers 2 and 3 give update
        // {2,3}. Flows listing servers 3 and 4 add 4 to insert only (3 is already in update) and 4
        // to update if it is another server. A sending department on server 5 that is absent from
        // {2,3} then goes to insert and update, giving insert {4,5} and update {2,3,4,5}.
        if (logger.isDebugEnabled()) {
            logger.debug("[ExamCtrl.setMultiServerIDForInsertUpdate] START");
        }

        // The sending department's participant, used below for its server ID.
        ParticipantInfo sendDept = examInfo.getParticipantInfo();

        /** Multi Server Process [START] **/
        if (logger.isDebugEnabled()) {
            logger.debug(new StringBuffer().append("[ExamCtrl.setMultiServerIDForInsertUpdate] send dept id is ").append(sendDept.hsSignerID).append("server id is ").append(sendDept.nServerID)
                    .append(" @ procExam").toString());
        }
        // Built before the sets are filled; it shares examInfo.msApprRuntimeInfo, so entries added
        // below are visible through the returned sender.
        MultiServerApprSender sender = MultiServerApprSender.getInstance(tm, examInfo.msApprRuntimeInfo);
        sender.setNotify(notify);
        if (logger.isDebugEnabled()) {
            logger.debug(new StringBuffer().append("[ExamCtrl.setMultiServerIDForInsertUpdate] after edit... send dept id is ").append(sendDept.hsSignerID).append("server id is ").append(
                    sendDept.nServerID).append(" @ procExam").toString());
        }

        /*현재 결재라인에 존재 하는 서버들을 hUpdateServerID에 넣는다.  
         * 결재라인에 존재 하는 서버 들 이므로 집계정보를 먼저 업데이트한다.*/
        ArrayList participantList = new ArrayList();
        // Reads participants from the stored line for examInfo.hsApprID; these servers already
        // hold the document, so they are updated rather than inserted.
        ApprUtil.getAllParticipant(tm, examInfo.hsApprID, participantList);
        ArrayList otherServers = MultiServerApprUtil.getAllOtherServerList(participantList);
        for (Iterator iter = otherServers.iterator(); iter.hasNext();) {
            Integer serverId = (Integer) iter.next();
            examInfo.msApprRuntimeInfo.hUpdateServerID.put(serverId, serverId);
        }

        /*참가자가 더 존재하는 서버를 hInsertServerID에 넣기 위해 서버 정보를 구함
         * 위에서 구한 hUpdateServerID엔 담지 않는다.*/
        ArrayList otherServersForInsert = new ArrayList();
        for (Iterator itFlows = examInfo.aApprFlowInfo.iterator(); itFlows.hasNext();) {
            ApprFlowInfo afi = (ApprFlowInfo) itFlows.next();
            // Servers named in the in-memory flows of examInfo; a null result from
            // getAllOtherServerList is skipped.
            ArrayList servers = MultiServerApprUtil.getAllOtherServerList(afi.aParticipantInfo);
            if (servers != null)
                otherServersForInsert.addAll(servers);
        }

        //update에 존재 하지 않는 서버만 insert에 담는다.
        for (Iterator it = otherServersForInsert.iterator(); it.hasNext();) {
            Integer serverId = (Integer) it.next();
            // This check runs before any update entry is added in the same pass. A server listed
            // twice is checked again against an update set that may now contain it.
            if (!examInfo.msApprRuntimeInfo.hUpdateServerID.containsKey(serverId)) {
                examInfo.msApprRuntimeInfo.hInsertServerID.put(serverId, serverId);
            }
            if (MultiServerApprUtil.isOtherServer(serverId)) {
                examInfo.msApprRuntimeInfo.hUpdateServerID.put(serverId, serverId);
            }
        }

        if (MultiServerApprUtil.isOtherServer(sendDept.nServerID)) {
            //결재라인에 존재하지 않는 발신시스템만 insert서버에 담는다. 현 결재선에 발신 시스템이 존재하면 Insert서버에 담을 필요 없다.
            if (!otherServers.contains(new Integer(sendDept.nServerID))) {
                examInfo.msApprRuntimeInfo.hInsertServerID.put(new Integer(sendDept.nServerID), new Integer(sendDept.nServerID));
                // Sent only in this branch, when the sending server is another server not yet on
                // the stored line.
                sender.sendMultiServerModifyLine(examInfo); // 다중 결재 참가시스템에 대해서 시작하는 문서의 모든 참가자를 업데이트 한다.
            }
        }

        if (MultiServerApprUtil.isOtherServer(sendDept.nServerID)) {
            // Repeats the other-server test so the sending server always lands in the update set,
            // whether or not it was also added for insert.
            examInfo.msApprRuntimeInfo.hUpdateServerID.put(new Integer(sendDept.nServerID), new Integer(sendDept.nServerID));
        }

        if (logger.isDebugEnabled()) {
            logger.debug(new StringBuffer().append("[ExamCtrl.setMultiServerIDForInsertUpdate] END, hUpdateServerID = ").append(examInfo.msApprRuntimeInfo.hUpdateServerID).append(
                    ", hInsertServerID = ").append(examInfo.msApprRuntimeInfo.hInsertServerID).toString());
        }

        /** Multi Server Process [END] **/

        return sender;
    }

    /**
     * Method Name : confirm
     * <br>Description : 결재를 승인 처리한다. 
     * <br>
     * @return
     */
    public int confirm() {
        // Delegates to the ApprLine bound to examInfo at construction.
        return apprline.procConfirm();
    }

    /**
     * Method Name : nextSigner
     * <br>Description : 결재라인상의 다음 참석자로 이동한다
     * <br>
     * @return
     */
    public int nextSigner() {
        return apprline.procNextSignerFalse();
    }

    /**
     * Method Name : reject
     * <br>Description : 결재 문서를 반려한다
     * <br>
     * @return
     */
    public int reject() {
        // Must run first: procReject relies on examInfo.nApprFlowIndex, which
        // findRejectParticipant sets. If no rejecting participant is found, the unchecked
        // TaskFailException escapes and procReject is not called.
        findRejectParticipant();
        return apprline.procReject();
    }
    /**
     * Method Name : findRejectParticipant
     * <br>Description : Reject한 참석자의 결재선을 검색한다
     * <br>
     */
    private void findRejectParticipant() {
        // Inspects only the first participant of each flow and picks the lowest flow index whose
        // first participant has ulApprovalStatus 16. Example: flows with statuses 1, 16, 16 give
        // nApprFlowIndex 1.
        for (int i = 0; i < examInfo.aApprFlowInfo.size(); i++) {
            ApprFlowInfo flow = (ApprFlowInfo) examInfo.aApprFlowInfo.get(i);
            // Throws if a flow has an empty participant list, since get(0) is called without a
            // size check.
            ParticipantInfo participant = (ParticipantInfo) flow.aParticipantInfo.get(0);
            if (participant.ulApprovalStatus == 16) {
                examInfo.nApprFlowIndex = i;
                if (logger.isDebugEnabled()) {
                    logger.debug(new StringBuffer().append("[ExamCtrl] set flow index : ").append(i).toString());
                }
                return;
            }
        }
        throw new TaskFailException("[ExamCtrl] Can not find participant who reject document");
    }

    /**
     * Method Name : insertRequesterExaming
     * <br>Description : 재합의시 요청자 내문서함에 재합의진행중 폴더 정보를 생성합니다. 
     * <br>
     * @return
     */
    public int insertRequesterExaming() {
        // Creates the folder entry for the requester using the exam ID and the original request
        // date held in examInfo.
        return FolderUtil.insertExamingFolder(tm, examInfo.hsExamID, examInfo.hsRequesterID, examInfo.tRequestDate);
    }

    /**
     * Method Name : deleteRequesterExamWait
     * <br>Description : 재합의시 요청자 내문서함에 재합의 대기 폴더를 삭제합니다.
     * <br>
     * @return
     */
    public int deleteRequesterExamWait() {
        // Removes the wait entry only for examInfo.hsRequesterID, through the shared ApprLine.
        return apprline.deleteExamWait(examInfo.hsRequesterID);
    }

    /**
     * Method Name : resumeFlow
     * <br>Description : 결재선을 원복한다
     * <br>
     * @return
     */
    public int resumeFlow() {
        try {
            // Any exception is turned into a return code: a TaskFailException keeps its own code,
            // and any other exception becomes 3000.
            examInfo.resume();
        } catch (TaskFailException e) {
            EL.DisplayErrorCode(e.getErrorCode(), "TaskFailException Occurred.", "[ExamCtrl.resumeFlow]", e);
            return e.getErrorCode();
        } catch (Exception e) {
            EL.DisplayErrorCode(3000, new StringBuffer().append("Exception Occurred. Msg : ").append(e.getMessage()).toString(), "[ExamCtrl.resumeFlow]", e);
            return 3000;
        }
        return 0;
    }

    /**
     * Method Name : deletePreExamLine
     * <br>Description : 기존 합의자 line 정보를 삭제합니다. 
     * <br>
     * @return
     */
    public int deletePreExamLine() {
        int rc = 0;

        if (logger.isDebugEnabled()) {
            logger.debug(new StringBuffer().append("[ExamCtrl.deletePreExamLine] START, hsApprID = ").append(hsApprID).append(", examInfo.hsExamID = ").append(examInfo.hsExamID).toString());
        }

        // Deletes participants before flows, both for line sequence 0 of the current flow's line
        // type. If the participant delete fails, the flow delete is skipped and that failure code
        // is returned.
        rc = ApprDAO.deleteParticipantByLineSeq(tm, examInfo.hsExamID, examInfo.getApprFlowInfo().cLineType, (short) 0);
        if (GWConstants.isSuccess(rc)) {
            rc = ApprDAO.deleteFlowByLineSeq(tm, examInfo.hsExamID, examInfo.getApprFlowInfo().cLineType, (short) 0);
            if (GWConstants.isFail(rc)) {
                EL.DisplayErrorCode(rc, new StringBuffer().append("deleteFlowByLineSeq is failed, examInfo.hsExamID = ").append(examInfo.hsExamID).toString(), "[ExamCtrl.deletePreExamLine]");
            }
        } else {
            EL.DisplayErrorCode(rc, new StringBuffer().append("deleteParticipantByLineSeq is failed, examInfo.hsExamID = ").append(examInfo.hsExamID).toString(), "[ExamCtrl.deletePreExamLine]");
        }

        if (logger.isDebugEnabled()) {
            logger.debug(new StringBuffer().append("[ExamCtrl.deletePreExamLine] END, rc = ").append(rc).toString());
        }

        return rc;
    }

    /**
     * Method Name : setExamStatusIng
     * <br>Description : 합의 상태를 진행 중으로 설정한다
     * <br>
     * @return
     */
    public int setExamStatusIng() {
        if (logger.isDebugEnabled()) {
            logger.debug(new StringBuffer().append("[ExamCtrl] setExamStatusIng Start: ").append(hsApprID).toString());
        }
        // Sets the in-memory status and the matching attribute through SetField. The setAttr
        // result is ignored, so this step always reports 0.
        examInfo.ulExamStatus = 1;
        SetField.setAttr(examInfo, 7, 1);
        if (logger.isDebugEnabled()) {
            logger.debug(new StringBuffer().append("[ExamCtrl] setExamStatusIng End: ").append(hsApprID).append(" rc = 0").toString());
        }
        return 0;
    }

    /**
     * Method Name : updateExamInfo
     * <br>Description : 합의 정보를 수정한다(생성된 합의의 상태를 실행가능 상태로 만든다)
     * <br>
     * @return
     */
    public int updateExamInfo() {
        // The initial 3000 is always overwritten by the first setAttr result.
        int rc = 3000;

        rc = SetField.setAttr(examInfo, 4, examInfo.tRequestDate);
        if (GWConstants.isSuccess(rc)) {
            // Runs only if the request-date attribute was set successfully; the first failing code
            // is returned.
            rc = SetField.setAttr(examInfo, 6, examInfo.cEnforceType);
        }

        return rc;
    }

    /**
     * Method Name : updateDocAttrRequestExam
     * <br>Description : 재합의요청 기안문서의 문서속성정보 중 재합의진행여부를 '1'로 업데이트함.
     * <br>
     * @return
     */
    public int updateDocAttrRequestExam() {
        if (logger.isDebugEnabled()) {
            logger.debug("[ExamCtrl.updateDocAttrRequestExam] START");
        }

        // Updates attribute 24 of the approval document identified by examInfo.hsApprID to the
        // character '1' through the DAO factory's ApprDAO.
        int rc = DAOFactory.getDAOFactory().getApprDAO().updateApprovalDocAttr(tm, examInfo.hsApprID, 24, '1');

        if (logger.isDebugEnabled()) {
            logger.debug(new StringBuffer().append("[ExamCtrl.updateDocAttrRequestExam] END, rc = ").append(rc).toString());
        }

        return rc;
    }

    /**
     * Method Name : setOPTypeExamInfoInsert
     * <br>Description : 합의 정보의 DB 처리를 지시(INSERT로)
     *				  대상 : ExamInfo, ExaminerInfo
     * <br>
     * @return int rc
     */

    public int setOPTypeExamInfoInsert() {
        if (logger.isDebugEnabled()) {
            logger.debug(new StringBuffer().append("[ExamCtrl] setOPTypeExamInfoInsert Start: ").append(hsApprID).toString());
        }
        int rc = 0;
        // i is declared outside the loop because, after the loop, it indexes the last examiner
        // (nSize - 1).
        int i, nSize = 0;

        try {
            //합의 정보 세팅
            examInfo.setOPType(1); //INSERT인 경우 하위 정보 세팅..
            // Marks the exam and every examiner but the last for insert (type 1), and sets the
            // last to 0. With three examiners, indexes 0 and 1 get 1 and index 2 gets 0.
            if (examInfo.aExaminerDetailInfo != null) {
                ExaminerDetailInfo examiner = null;
                nSize = examInfo.aExaminerDetailInfo.size();
                for (i = 0; i < nSize - 1; i++) //마지막 항목(합의자)은 제외
                {
                    examiner = (ExaminerDetailInfo) examInfo.aExaminerDetailInfo.get(i);
                    //합의 참가자 상세 정보
                    examiner.setOPType(1);
                    // rc stays 0 inside this loop, so the break is never taken and every entry
                    // before the last is visited.
                    if (rc != 0)
                        break;
                }

                //합의자 정보..
                examiner = (ExaminerDetailInfo) examInfo.aExaminerDetailInfo.get(i);
                examiner.setOPType(0);
            }
        } catch (Exception e) {
            // The code is set and logged here, but the method's return value stays 0.
            rc = 3000;
            EL.DisplayErrorCode(rc, new StringBuffer().append("ExamCtrl] setOPTypeExamInfoInsert error : ").append(e.getMessage()).toString(), "[ExamCtrl.setOPTypeExamInfoInsert]", e);
        }
        // 오류가 나도 성공으로 반환한다
        if (logger.isDebugEnabled()) {
            logger.debug(new StringBuffer().append("[ExamCtrl] setOPTypeExamInfoInsert End: ").append(hsApprID).append(" rc=0").toString());
        }
        return 0;
    }

    /**
     * Method Name : setOPTypeExamInfoUpdate
     * <br>Description : 합의 정보의 DB 처리를 지시(UPDATE로) : 재합의시 필요..
     *				  대상 : ExamInfo, ExaminerInfo
     * <br>
     * @return int rc
     */

    public int setOPTypeExamInfoUpdate() {
        if (logger.isDebugEnabled()) {
            logger.debug(new StringBuffer().append("[ExamCtrl] setOPTypeExamInfoUpdate Start: ").append(hsApprID).toString());
        }
        int rc = 0;
        int i = 0;

        try {
            //합의 정보 세팅.
            examInfo.setOPType(2);
            if (examInfo.aExaminerDetailInfo != null) {
                ExaminerDetailInfo examiner = null;
                int nSize = examInfo.aExaminerDetailInfo.size();
                for (i = 0; i < nSize - 1; i++) //마지막 항목(합의자)은 제외
                {
                    examiner = (ExaminerDetailInfo) examInfo.aExaminerDetailInfo.get(i);
                    //합의 참가자 상세 정보.
                    examiner.setOPType(2);
                    if (rc != 0)
                    {
                        break;
                    }
                }

                //합의자인 경우 DB 처리하지 않음
                examiner = (ExaminerDetailInfo) examInfo.aExaminerDetailInfo.get(i);
                examiner.setOPType(0);
            }
        } catch (Exception e) {
            rc = 3000;
            EL.DisplayErrorCode(rc, new StringBuffer().append("[ExamCtrl] setOPTypeExamInfoUpdate error : ").append(e.getMessage()).toString(), "[ExamCtrl.setOPTypeExamInfoUpdate]", e);
        }

        if (logger.isDebugEnabled()) {
            logger.debug(new StringBuffer().append("[ExamCtrl] setOPTypeExamInfoUpdate End: ").append(rc).toString());
        }
        return rc;
    }

    /**
     * Method Name : setOPTypeLineInsert
     * <br>Description : 합의 결재선의 DB 처리를 지시(INSERT로) 
     * <br>
     * @return
     */
    public int setOPTypeLineInsert() {
        // Marks every line held by the shared ApprLine for insert, using the same type value 1
        // that the exam info uses for INSERT.
        return apprline.setAllLineOPType(1);
    }

    /**
     * Method Name : setAllDocument
     * <br>Description : 원본문서의 문서 정보를 설정한다
     * <br>
     * @return
     */
    public int setAllDocument() {
        // Fills the document information of examInfo through tm; initExamInfo later clears
        // aDocumentInfo.
        return ApprUtil.setAllDocument(examInfo, tm);

    }

    /**
     * Method Name : apprInfoSetSql
     * <br>Description : 결재/합의 정보의 DB 처리를 지시
     * 				  대상 : ApprovalInfo, ApprFlowInfo, ParticipantInfo, ExamInfo, ExaminerInfo
     * <br>
     * @return
     */
    public int apprInfoSetSql() {
        // Carries out the database work for examInfo according to the OP types set by the
        // setOPType steps, so those steps must run first.
        return ApprDAO.ApprInfoSetSql(examInfo, tm);
    }

    /**
     * Method Name : completeIf
     * <br>Description : 합의가 완료되면 완료처리 루틴을 실행합니다.
     * <br>
     * @return
     */
    public int completeIf() {
        if (logger.isDebugEnabled()) {
            logger.debug("[ExamCtrl.completeIf] START");
        }

        int rc = 0;

        // When the exam is not finished nothing is done and rc stays 0, so this step succeeds
        // without completing.
        if (examInfo.isExamStatusSanctionFinish()) {

            ApprComplete apprComplete = new ApprComplete(examInfo, tm, notify);

            // For the original draft of a batch draft, only the exam-info completion and the
            // enforce date are set, without the full completion routine. setEnforceDate runs only
            // if setCompleteEI returned 0.
            if (isOrgDraftDoc) {
                if (logger.isDebugEnabled()) logger.debug("[ExamCtrl.completeIf] 일괄기안문의 원기안문인 경우.");

                rc = apprComplete.setCompleteEI();

                if (0 == rc) {
                    rc = apprComplete.setEnforceDate();
                    if (0 == rc) {
                        if (logger.isDebugEnabled()) logger.debug("[ExamCtrl.completeIf] SUCCESS!!!");
                    } else {
                        EL.DisplayErrorCode(rc, "apprComplete.setEnforceDate() si failed.", "[ExamCtrl.completeIf]");
                    }
                } else {
                    EL.DisplayErrorCode(rc, "apprComplete.setCompleteEI() is failed.", "[ExamCtrl.completeIf]");
                }
            } else {
                // The full completion path, sharing this controller's errorInfo.
                rc = apprComplete.completeProcAppr(errorInfo);
                if (0 == rc) {
                    if (logger.isDebugEnabled()) logger.debug("[ExamCtrl.completeIf] SUCCESS!!!");
                } else {
                    EL.DisplayErrorCode(rc, "apprComplete.completeProcAppr() is failed.", "[ExamCtrl.completeIf]");
                }
            }
        }

        if (logger.isDebugEnabled()) {
            logger.debug(new StringBuffer().append("[ExamCtrl.completeIf] END, rc = ").append(rc).toString());
        }

        return rc;
    }

    /**
     * Method Name : notifyExamRequest
     * <br>Description : 합의자에게 Notify를 보냅니다.
     * <br>
     * @return
     */
    public int notifyExamRequest() {
        // Notification goes through the shared ApprLine and the Notify given to the constructor.
        return apprline.notifyExamRequest();
    }

    /**
     * Method Name : initExamInfo
     * <br>Description : examInfo의 documents를 null 처리한다.
     * <br>
     * @return
     */
    public int initExamInfo() {
        if (null != examInfo) {
            // Only the document list is cleared; the rest of examInfo stays intact. A null
            // examInfo is tolerated and still returns 0.
            examInfo.aDocumentInfo = null;
        }
        return 0;
    }

    /**
     * @see com.hs.gw.service.taskmanager.interfaces.Taskable#getScriptArguments(java.lang.String, java.lang.String)
     */
    public Map getScriptArguments(String procName, String methodName) {
        // Builds a new map on every call under the keys EXAMINFO, APPROVALINFO and TM.
        // APPROVALINFO is fetched through ApprovalInfo.getInstance for examInfo.hsApprID each
        // time.
        Map args = new HashMap();
        args.put("EXAMINFO", examInfo);
        args.put("APPROVALINFO", ApprovalInfo.getInstance(tm, examInfo.hsApprID));
        args.put("TM", tm);

        return args;
    }
    
    /**
     * Static and shared by all instances; java.util.Hashtable synchronizes its individual get and
     * put calls.
     */
    private static final Hashtable theMethodTable = new Hashtable();    
    /**
     * Method Name : getMethod
     * <br>Description : 주어진 이름에 해당하는 메소드를 리턴한다
     * <br>
     * @param methodName
     * @param types
     * @return
     */
    public Method getMethod(String methodName, Class[] types) {

        // Cached by name only, so the types array matters only on the first lookup of a name. A
        // lookup failure is logged and null is returned without caching anything.
        Method m = null;
        
        m = (Method) theMethodTable.get(methodName);
        
        if (null == m){            
            try {
                 // Resolves against the runtime class, so only public methods (including inherited
                 // ones) can be found.
                 m = this.getClass().getMethod(methodName, types);                            
                 if (null != m) theMethodTable.put(methodName, m);
            } catch (Exception e) {
                logger.error("[ExamCtrl] exception occured @ getMethod", e);
            }
        }

        return m;
    }

    /**
     * Method Name : getTM
     * <br>Description : TM 객체를 리턴한다
     * <br>
     * @return
     */
    public TManagerIF getTM() {
        return tm;
    }

    /**
     * Method Name : deployFldrMbr
     * <br>Description : 합의문서를 부서함으로 보낸다
     * <br>
     * @return
     */
    public int deployFldrMbr() {

        // Returns 0 on every path: it is skipped for an original draft document and when
        // ApprUtil.insertPrivateDocToDeptDoc returns false.
        if (logger.isDebugEnabled()) {
            logger.debug("[ExamCtrl.deployFldrMbr] START.");
        }

        // 원기안문인 경우 부서문서함으로 보내지 않음.
        if (isOrgDraftDoc) {
            return 0;
        }	

        if (!ApprUtil.insertPrivateDocToDeptDoc(tm, examInfo.hsApprID)) {
            if (logger.isDebugEnabled()) logger.debug("[ExamCtrl.deployFldrMbr] END, jhoms.approval.insert_privatedoc_to_deptbox is false.");
            return 0;
        }

        int serverId;
        OrgFindDAOIF finder = DAOFactory.getDAOFactory().getOrgFindDAO();
        // The requesting department's server decides where the deploy command runs.
        serverId = finder.getDeptSvID(tm, examInfo.hsRequestDeptID);

        CorpFolderDeployCommand command = new CorpFolderDeployCommand();
        command.setEi(examInfo);

        // On the local server the command executes immediately with tm; otherwise it is queued on
        // tm under the target server's ID.
        if (serverId == ConnectionSourceRepository.getLocalServerId()) {
            command.execute(tm);
        } else {
            tm.addCommand(serverId, command);
        }

        if (logger.isDebugEnabled()) {
            logger.debug("[ExamCtrl.deployFldrMbr] END.");
        }

        return 0;
    }

    /**
     * Method Name : insertCorpExamFolder
     * <br>Description : 케비넷 Root 아래 결재완료 폴더 구조 설정
     * <br>
     * @return
     */
    public int insertCorpExamFolder() {
        if (logger.isDebugEnabled()) {
            logger.debug("[ExamCtrl.insertCorpExamFolder] START.");
        }

        int rc = 3000;
        // Reads the flag with a default of false, so the cabinet folder is created only when the
        // property is explicitly enabled; otherwise the step returns 0.
        boolean useCorpExamFolder = new PropUtils().getBooleanProperty("jhoms.cabinet.use_corp_exam_folder", false);
        if (logger.isDebugEnabled()) {
            logger.debug(new StringBuffer().append("[ExamCtrl.insertCorpExamFolder] useCorpExamFolder = ").append(useCorpExamFolder).toString());
        }

        if (useCorpExamFolder == true) {
            // Keyed by the approval ID, the sending department and the exam date in examInfo.
            rc = FolderUtil.insertCorpExamCabinet(tm, examInfo.hsApprID, examInfo.getSendDeptID(), examInfo.tExamDate);
        } else {
            rc = 0;
        }

        if (logger.isDebugEnabled()) {
            logger.debug(new StringBuffer().append("[ExamCtrl.insertCorpExamFolder] END, rc = ").append(rc).toString());
        }

        return rc;
    }

    /**
     * Method Name : insertDeptFolder
     * <br>Description : 부서문서함에 저장
     * <br>
     * @param tm
     * @param notify
     * @param apprID
     * @return
     */
    public int insertDeptFolder(TManagerIF tm, Notify notify, HS_ID apprID) {
        // Uses the tm and notify passed as arguments, not the fields. Documents that are not of
        // enforce type are skipped and still return 0.
        if (logger.isDebugEnabled()) {
            logger.debug(new StringBuffer().append("[ExamCtrl.insertDeptFolder] START, apprID = ").append(apprID).toString());
        }
        int rc = 0;
        // Loads a separate ApprovalInfo for apprID instead of using examInfo, and builds a local
        // ApprLine over it that hides the apprline field.
        ApprovalInfo ai = new ApprovalInfo();
        ApprLine apprline = null;

        rc = ApprUtil.getApprovalInfo(tm, apprID, ai);
        if (0 == rc) {
            if (ai.isDocTypeEnforce()) { //시행문서(대내/대외공문 등)에 대해서만 처리.
                apprline = new ApprLine(ai, tm, notify);
                rc = apprline.insertDeptFolder();
                if (0 != rc) {
                    EL.DisplayErrorCode(rc, "apprline.insertDeptFolder is Faild ", "[ExamCtrl.insertDeptFolder]");
                }

                apprline = null;
            }
        } else {
            EL.DisplayErrorCode(rc, "ApprUtil.getApprovalInfo failed.", "[ExamCtrl.insertDeptFolder]");
        }

        if (logger.isDebugEnabled()) {
            logger.debug(new StringBuffer().append("[ExamCtrl.insertDeptFolder] END, rc = ").append(rc).toString());
        }

        return rc;
    }
    
    /**
     * @see com.hs.gw.service.taskmanager.interfaces.Taskable#getApprInfo()
     */
    public ApprInfo getApprInfo() {
        // Returns the same shared examInfo, typed as ApprInfo.
        return examInfo;
    }

    /**
     * @see com.hs.gw.service.taskmanager.interfaces.Taskable#getSendInfo()
     */
    public SendInfo getSendInfo() {
        // This controller holds no SendInfo, so callers of getSendInfo receive null.
        return null;
    }

}
