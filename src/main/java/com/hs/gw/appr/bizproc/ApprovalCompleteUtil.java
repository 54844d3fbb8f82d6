/*
 * Helpers for finishing an approval. The approval's registration numbers are updated through a
 * queued command, the original approval's line is carried on after a department approval, and sign
 * and comment cells are pulled from the document's hox DOM into a MergeCommand. It also picks the
 * last signer and gathers after-viewers, and records the send date and absence flags on
 * participants. Every write is handed to the TManagerIF, either as a CommandContext or through
 * DMLMaker.setSql, instead of running at once. The init*MergeCommand methods first open and parse
 * the hox file through getDomRoot, and only then read cells from it.
 */
package com.hs.gw.appr.bizproc;

import com.hs.frmwk.hnet.StringHolder;
import com.hs.frmwk.xml.dom.Element;
import com.hs.gw.TaskFailException;
import com.hs.gw.appr.bizproc.command.ApprInfoUpdateCommand;
import com.hs.gw.appr.bizproc.command.MergeCommand;
import com.hs.gw.appr.dao.ApprDAO;
import com.hs.gw.appr.dao.ApprFindDAOIF;
import com.hs.gw.appr.info.ApprFlowInfo;
import com.hs.gw.appr.info.ApprInfo;
import com.hs.gw.appr.info.ApprovalInfo;
import com.hs.gw.appr.info.ParticipantInfo;
import com.hs.gw.common.HDDate;
import com.hs.gw.common.HS_ID;
import com.hs.gw.common.InitProperty;
import com.hs.gw.common.dao.DAOFactory;
import com.hs.gw.common.dao.DMLMaker;
import com.hs.gw.common.log.EL;
import com.hs.gw.multiserver.bizproc.MultiServerApprUtil;
import com.hs.gw.org.dao.OrgFindDAOIF;
import com.hs.gw.send.dao.SendFindDAOIF;
import com.hs.gw.send.info.SendInfo;
import com.hs.gw.service.command.CommandContext;
import com.hs.gw.service.notify.ctrl.Notify;
import com.hs.gw.service.tmanager.TManagerIF;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.apache.log4j.Logger;

/**
 *   완료 시 사용되는 Utility 의 Common 영역을 분리하여 관리함
 */


public class ApprovalCompleteUtil
{
    /**
     * Logger for this class
     */
    public static Logger logger = Logger.getLogger(ApprovalCompleteUtil.class);

    /**
     *   완료시의 원본 문서번호 및 등록번호를 update 함
     *
     *   @param tm
     *   @param ai
     *   @param pi
     */
    public static void updateDocumentRegistNo(TManagerIF tm, ApprovalInfo ai, ParticipantInfo pi)
    {
        int serverId = pi.nServerID;
        HS_ID orgApprId = ai.hsApprID;

        String docRegNum = ai.szDocRegNo;
        String RegNum = ai.szRegNo;

        // The three text values go through escapeSql, so a registration number such as A'1 is
        // written as 'A''1'. The orgapprid comes from HS_ID.toString() and is inserted as it is.
        String sql = "UPDATE approval SET regno = '" + escapeSql(RegNum) + "' " + //
                ",docregno = '" + escapeSql(docRegNum) + "'" + //
                ",orgdraftdeptname ='" + escapeSql(ai.szDraftDeptName) + "'" + //
                " where " + "orgapprid = '" + orgApprId.toString() + "'";

        // The SQL is not executed here. It is wrapped in an ApprInfoUpdateCommand inside a
        // CommandContext aimed at the participant's server (pi.nServerID), and handed to tm.
        CommandContext info = new CommandContext();

        ApprInfoUpdateCommand action = new ApprInfoUpdateCommand();
        action.setQuery(sql);

        info.setCommand(action);
        info.addServer(serverId);

        tm.addCommandContext(info);

    }

    /**
     *   SQL 문자열 리터럴에 들어갈 값의 작은따옴표를 이스케이프함 (null 은 그대로 둠)
     */
    private static String escapeSql(String value)
    {
        // Doubling each single quote keeps the value inside its SQL literal, so O'Neil becomes
        // O''Neil. A null comes back as null, and string concatenation then writes the text null
        // between the quotes.
        return value == null ? null : value.replace("'", "''");
    }

    /**
     *   원본결재 문서의 결재를 이어서 진행함
     *
     *   @param tm
     *   @param originalAi
     *   @param deptAi
     *   @param notify
     */
    public static void continueOriginalApproval(TManagerIF tm, ApprovalInfo originalAi, ApprovalInfo deptAi, Notify notify)
    {

        if (logger.isDebugEnabled())
        {
            logger.debug("[ApprovalCompleteUtil] continueOriginalApproval started..");
        }

        /**
         *    부서 결재의 멀티서버 정보를 originalAi 에 반영함
         */
        MultiServerApprUtil.updateMultiServer(deptAi, originalAi);

        /**
         *   원본결재의 결재선을 이어서 진행함
         */
        ApprLine line = new ApprLine(originalAi, tm, notify);
        // rc is shared by both steps below, and any nonzero value stops the method with a
        // TaskFailException that carries that code.
        int rc;

        // procConfirm carries the original document's line forward from where it stopped. If it
        // fails, neither the completion step nor ApprDAO.ApprInfoSetSql is reached.
        rc = line.procConfirm();
        if (0 != rc)
        {
            throw new TaskFailException(rc, "exception occured while procConfirm with rc : " + rc);
        }

        // The completion path runs only when confirming has left the original approval finished.
        // Otherwise the original simply stays in progress with its advanced line.
        if (originalAi.isFinished())
        {
            rc = new ApprComplete(originalAi, tm, notify).procMainForComplete(null);
            if (0 != rc)
            {
                throw new TaskFailException(rc, "exception occured while procMainForComplete with rc : " + rc);
            }
        }

        // This call comes after the confirm and the optional completion, so every change they made
        // to originalAi goes into the SQL queued on tm.
        ApprDAO.ApprInfoSetSql(originalAi, tm);

        if (logger.isDebugEnabled())
        {
            logger.debug("[ApprovalCompleteUtil] continueOriginalApproval finished..");
        }

    }

    /**
     *   원본결재로부터 원본 결재상세정보를 읽어들임
     *
     *   @param tm
     *   @param originalId
     *   @return
     */
    public static ApprovalInfo getOriginalApprovalInfo(TManagerIF tm, HS_ID originalId)
    {
        // A fresh ApprovalInfo is filled by ApprUtil.getApprovalInfo. A nonzero rc turns into a
        // TaskFailException naming the ID, so the caller gets either a filled object or an
        // exception.
        ApprovalInfo originalAi = new ApprovalInfo();

        int rc = ApprUtil.getApprovalInfo(tm, originalId, originalAi);
        if (0 != rc)
        {
            throw new TaskFailException(rc, "[AuditUtil] exception occured @ isRecordAudit while getApproval " + originalId);
        }

        return originalAi;
    }

    /**
     *   Hox 파일 내부 라인들중, ai 의 마지막 결재자 셀에 해당하는 element 를 찾아줌
     *
     *   @param root
     *   @param ai
     *   @return
     */
    public static Element getSignElement(Element root, ApprovalInfo ai)
    {
        // The last signer's cell name comes back through the StringHolder and is then used as the
        // lookup key for the sign cell in the DOM.
        StringHolder SignCellNameHolder = new StringHolder();
        ApprUtil.getLastSignerCellName(ai, SignCellNameHolder);
        SignCellNameHolder.getValue();

        return HoxDomUtil.getSignCell(root, SignCellNameHolder.getValue());
    }

    /**
     *   본문의 코멘트 셀들을 읽어들여옴
     *
     *   @param root
     *   @param info
     *   @return
     */
    static  Element getCommentElement(Element root, ApprovalInfo info)
    {
        // With Sanction/InheritHComment equal to 1, userId stays null when passed to
        // getCommentCells. Any other value (0, 2 or unsupported) passes the ID of the last signer
        // whose type is not signless.
        boolean lastComment = InitProperty.getProfileInt("Sanction", "InheritHComment", 0) == 1 ? true : false;
        String userId = null;
        if (!lastComment)
        {
            userId = getLastSignerIDInAuditDept(info).toString();
        }

        return HoxDomUtil.getCommentCells(root, userId);
    }
    
    /**
     *   InheritHComment 설정에 따라 여러 사람들의 코멘트를 읽어들인다.
     *
     *   @param root
     *   @param info
     *   @return
     */
    public static HashMap getCommentElements(Element root, ApprovalInfo info)
    {
        if (logger.isDebugEnabled())
        {
            logger.debug("[ApprovalCompleteUtil.getCommentElements] START");
        }

        // The result map is created up front and returned in every case, so callers get an empty
        // map rather than null when no cell is found or the setting is unsupported.
        HashMap result = new HashMap();
        int nInheritHComment = InitProperty.getProfileInt("Sanction", "InheritHComment", 0);
        if (logger.isDebugEnabled())
        {
            logger.debug("[ApprovalCompleteUtil.getCommentElements] nInheritHComment = " + nInheritHComment);
        }
        String userID = null;
        Element element = null;
        // 0 gives one entry keyed by the last non-signless signer's ID. 1 gives one entry keyed by
        // the string of a newly built HS_ID. 2 merges every comment cell from getAllCommentCells.
        // Any other value logs error 3007 and leaves the map empty.
        switch (nInheritHComment)
        {
            case 0:
                userID = getLastSignerIDInAuditDept(info).toString();
                element = HoxDomUtil.getCommentCells(root, userID);
                // A missing cell adds no entry, which is why the map can still come back empty
                // under setting 0 or 1.
                if (null != element)
                {
                    result.put(userID, element);
                }
                break;
            case 1:
                element = HoxDomUtil.getCommentCells(root, null);
                if (null != element)
                {
                    result.put(new HS_ID().toString(), element);
                }
                break;
            case 2:
                HashMap commentCells = HoxDomUtil.getAllCommentCells(root);
                if (null != commentCells)
                {
                    result.putAll(commentCells);
                }
                break;
            default:
                EL.DisplayErrorCode(3007, "InheritHComment에 지원하지 않는 값이 설정되었습니다.", "[ApprovalCompleteUtil.getCommentElements]");
                break;
        }

        if (logger.isDebugEnabled())
        {
            logger.debug("[ApprovalCompleteUtil.getCommentElements] END, result.size() = " + result.size());
        }
        return result;
    }

    


    /**
     *   결재선의 마지막부터 거슬러 올라가며 서명 없는 유형이 아닌 첫 결재자의 사번을 읽어온다.
     *
     *   @param info
     *   @return
     */
    private static HS_ID getLastSignerIDInAuditDept(ApprovalInfo info)
    {
        if (logger.isDebugEnabled())
        {
            logger.debug("[ApprovalCompleteUtil.getLastSignerIDInAuditDept] START, hsApprID = " + info.hsApprID);
        }

        ArrayList participants = ApprUtil.getAllParticipant(info);
        int nPartSize = participants.size();
        HS_ID signerID = null;
        ParticipantInfo participant = null;
        // The line is scanned from its end toward its start. For participants [A, B(signless),
        // C(signless)] the loop skips C and B and returns A's signer ID. If every participant is
        // signless, or the list is empty, the result is null.
        for (int i = nPartSize - 1; i >= 0; --i)
        {
            participant = (ParticipantInfo) participants.get(i);
            if (!participant.isSignlessType())
            {
                signerID = participant.hsSignerID;
                break;
            }
        }

        if (logger.isDebugEnabled())
        {
            logger.debug("[ApprovalCompleteUtil.getLastSignerIDInAuditDept] END, RESULT signerID = " + signerID);
        }

        return signerID;
    }

    private static Element getDomRoot(TManagerIF tm, HS_ID apprId)
    {
        // 문서의 hox 파일을 엶
        StringHolder hoxPath = new StringHolder();
        // The hox file's location is returned through hoxPath. Any nonzero rc is reported as code
        // 1001 rather than the rc itself, and a file that opens but cannot be parsed is reported
        // as 1013.
        int rc = tm.openFile(1, 2, 2, 0, apprId, hoxPath);
        if (rc != 0)
        {
            throw new TaskFailException(1001, "open hox file : " + apprId);
        }

        // root 엘리먼트 가져옴
        Element root = HoxDomUtil.getDomRoot(hoxPath.getValue());
        if (root == null)
        {
            throw new TaskFailException(1013, "can not parse original hox : " + apprId);
        }

        return root;
    }

    public static void setLastApprovalSigner(TManagerIF tm, ApprovalInfo ai)
    {
        // If no last signer can be chosen, the participant held directly on ai is used instead.
        // Its signer name is resolved through ApprUtil.getLastSignerName and stored as attribute
        // 35, and its ID as attribute 34.
        ParticipantInfo participant = getLastApprovalSigner(ai);

        if (participant == null)
        {
            participant = ai.getParticipantInfo();
        }

        SetField.setAttr(ai, 35, ApprUtil.getLastSignerName(tm, participant.hsSignerID, participant.szSignerName));
        SetField.setAttr(ai, 34, participant.hsSignerID);
    }

    /**
     *   해당 결재의 마지막 결재자를 구한다.<br>
     *   일반접수이면서 역방향 결재인 경우 getReverseLastApprovalSigner() 로,<br>
     *   일반접수이면서 SetLastApproval 설정이 꺼져 있으면 getLowestSignerLevel() 로,<br>
     *   그 밖의 일반접수는 getParticipantInfo() 로 구하고,<br>
     *   일반접수가 아닌 경우는 getLastApprovalSigner() 로 구해오도록 한다.<br>
     *
     *   @param ai
     *   @return
     */
    public static  ParticipantInfo getLastApprovalSigner(ApprovalInfo ai)
    {
        if (logger.isDebugEnabled())
        {
            logger.debug("[ApprovalCompleteUtil.getLastApprovalSigner] START, ai.szDocAttr = " + ai.szDocAttr);
        }

        // SetLastApproval defaults to true when the profile lacks it, and it only matters for
        // general receipts that are not in reverse flow.
        boolean useLastSigner = InitProperty.getProfileBool("Sanction", "SetLastApproval", true);

        if (logger.isDebugEnabled())
        {
            logger.debug("[ApprovalCompleteUtil.getLastApprovalSigner] useLastSigner = " + useLastSigner);
        }

        ParticipantInfo participant = null;

        // Branch order decides the result. A reverse-flow general receipt always takes the reverse
        // last signer whatever the setting is. For example, a general receipt in forward flow with
        // SetLastApproval=false takes getLowestSignerLevel, and with the setting true it takes
        // getParticipantInfo.
        if (isGeneralReceipt(ai) && ai.isReverseFlow())
        {
            participant = ai.getReverseLastApprovalSigner();
        }
        else if (!useLastSigner && isGeneralReceipt(ai))
        {
            participant = ai.getLowestSignerLevel();
        }
        else if (isGeneralReceipt(ai))
        {
            participant = ai.getParticipantInfo();
        }
        else
        {
            participant = ai.getLastApprovalSigner();
        }

        if (logger.isDebugEnabled())
        {
            logger.debug("[ApprovalCompleteUtil.getLastApprovalSigner] END, participant.hsApprID = " + participant.hsApprID + ", participant.szSignerName = " + participant.szSignerName);
        }

        return participant;
    }

    /**
     *   결재유형이 일반접수인지 체크함 (내부접수는 제외된다)
     *
     *   @param ai
     *   @return
     */
    public static boolean isGeneralReceipt(ApprovalInfo ai)
    {
        // The approval type is first mapped to a registration status, and only status 50 counts as
        // a general receipt.
        return ApprUtil.getRegStatusByApprovalType(ai.ulApprovalType) == 50;
    }

    /**
     *   send 정보로부터 상신자(OrgParticipant)를 얻어냄
     *
     *   @param tm
     *   @param sendId
     *   @return
     */
    public static HS_ID getOrgParticipant(TManagerIF tm, HS_ID sendId)
    {
        int rc = 3000;

        SendFindDAOIF finder = DAOFactory.getDAOFactory().getSendFindDAO();
        SendInfo sendInfo = new SendInfo();
        // The send row is read into a new SendInfo whose bs field is set to 0 before the lookup.
        sendInfo.bs.set(0);

        rc = finder.getOneSendInfo(sendInfo, sendId, tm);

        // Only a successful lookup (rc 0) yields the record's hsRecID. Any failure returns null,
        // and the caller decides whether that is fatal.
        if (rc == 0)
        {
            return sendInfo.hsRecID;
        }

        return null;
    }

    /**
     *   서비스 - 부서간 결재 완료 시 사용될 MergeCommand 를 초기화함.
     *
     *   @param tm
     *   @param command
     *   @param ai
     */
    public static void initDeptMergeCommand(TManagerIF tm, MergeCommand command, ApprovalInfo ai)
    {
        // 결재완료를 한 문서의 Hox root 엘리먼트를 얻어옴
        Element root = getDomRoot(tm, ai.hsApprID);

        // 최종결재 라인 엘리먼트를 얻어옴
        Element signElement = ApprovalCompleteUtil.getSignElement(root, ai);

        // getDomRoot above throws if the hox file cannot be opened or parsed, so the command is
        // never left half-filled by a missing file.
        command.setSignElement(signElement);

        // 원본결재의 상신자ID를 정보를 얻어옴
        HS_ID participant = ApprovalCompleteUtil.getOrgParticipant(tm, ai.hsSendID);

        // The department path treats a missing sender as fatal. initMergeCommand, below, passes
        // the lookup result to setParticipantId without this check.
        if (participant == null)
        {
            throw new TaskFailException("[ApprovalCompleteUtil] can not find participant from send table");
        }
        command.setParticipantId(participant);

        // The command is aimed at ai.hsOrgApprID, the original approval, while the hox read above
        // belongs to ai.hsApprID, the document just completed.
        command.setApprId(ai.hsOrgApprID);

        command.setApprovalDate(ai.tApprovalDate);

    }

    /**
     *   서비스 - 결재 완료 시 사용될 MergeCommand 를 초기화함. (코멘트 포함)
     *
     *   @param tm
     *   @param command
     *   @param ai
     */
    public static void initMergeCommand(TManagerIF tm, MergeCommand command, ApprovalInfo ai)
    {
        // 결재완료를 한 문서의 Hox root 엘리먼트를 얻어옴
        Element root = ApprovalCompleteUtil.getDomRoot(tm, ai.hsApprID);

        // 최종결재 라인 엘리먼트를 얻어옴
        Element signElement = ApprovalCompleteUtil.getSignElement(root, ai);
        command.setSignElement(signElement);

        // 최종결재선 코멘트를 얻어옴
        HashMap commentElements = ApprovalCompleteUtil.getCommentElements(root, ai);
        // An empty map leaves the command's comment elements unset instead of setting an empty
        // collection.
        if (null != commentElements && 0 < commentElements.size())
        {
            command.setCommentElements(commentElements);
        }

        // 원본결재의 상신자ID를 정보를 얻어옴
        HS_ID participant = ApprovalCompleteUtil.getOrgParticipant(tm, ai.hsSendID);
        // The result of getOrgParticipant, which may be null when the send lookup fails, is set as
        // the participant ID as it is.
        command.setParticipantId(participant);

        command.setApprId(ai.hsOrgApprID);
        command.setApprovalDate(ai.tApprovalDate);

    }

    /**
     *   참조자 등록 (현재 아무 처리도 하지 않음)
     *
     *   @param tm
     *   @param ai
     */
    public static void enrollReferenceTypeUser(TManagerIF tm, ApprovalInfo ai)
    {

    }

    public  static Map getAfterViewers(ApprovalInfo ai, TManagerIF tm)
    {
        int i = 0;

        Map viewerMap = new HashMap();

        // The scan starts one flow before the current flow index. With nApprFlowIndex 3 it covers
        // flows 2 up to the last flow, and with index 0 it starts at flow 0.
        i = ai.nApprFlowIndex > 0 ? ai.nApprFlowIndex - 1 : ai.nApprFlowIndex;
        int iEnd = ai.aApprFlowInfo.size();
        for (; i < iEnd; i++)
        {
            ApprFlowInfo flow = (ApprFlowInfo) ai.aApprFlowInfo.get(i);

            Iterator iter = flow.aParticipantInfo.iterator();
            while (iter.hasNext())
            {
                ParticipantInfo pi = (ParticipantInfo) iter.next();

                if (pi.isUserRefer())
                {
                    // Keys are signer IDs, so a signer who appears in several flows is stored
                    // once, under the name seen last.
                    viewerMap.put(pi.hsSignerID, pi.szSignerName);
                }
            }
        }

        // Both flags default to true. AbsenteeReferable adds original signers of agent-signed
        // steps, and AfterDeciderReferable chooses which kind of participant after a 4100 step is
        // added.
        boolean absenteeReferable = InitProperty.getProfileBool("Sanction", "AbsenteeReferable", true);
        boolean afterDeciderReferable = InitProperty.getProfileBool("Sanction", "AfterDeciderReferable", true);

        if (logger.isDebugEnabled())
        {
            logger.debug("[ApprovalCompleteUtil.getAfterViewers] AbsenteeReferable : " + absenteeReferable + " and AfterDeciderReferable : " + afterDeciderReferable);
        }

        ArrayList participants = ApprUtil.getAllParticipant(ai);
        // The flag turns on only after a 4100 participant has passed the checks above. That
        // participant is therefore not added by the branch that follows, and only later user
        // signers are.
        boolean viewAfterDAEKYUL = false;
        Iterator iter = participants.iterator();

        while (iter.hasNext())
        {
            ParticipantInfo pi = (ParticipantInfo) iter.next();

            // When an agent signed, the original signer is added, and because of else-if the
            // after-decision branch is skipped for this participant even when the flag is on.
            if (pi.isAgentSigner() && absenteeReferable)
            {
                /**
                 * 대결인 경우 원결재자를 참조자로 넣어준다
                 */

                viewerMap.put(pi.hsOrgSignerID, pi.szOrgSignerName);

            }
            else if (viewAfterDAEKYUL && pi.hsSignerID.isUserID())
            {
                /**
                 * 전결 이후의 사용자 결재자를 참조자로 넣어준다
                 */
                if (afterDeciderReferable)
                {
                    // With AfterDeciderReferable on, user signers after the 4100 step are added
                    // only if isUserNoSanc. With it off, only those with isUserHooYul are added.
                    // Either way, each one added also has its line row queued for status 4.
                    if (pi.isUserNoSanc())
                    {
                        viewerMap.put(pi.hsSignerID, pi.szSignerName);

                        /**
                        *   아직 결재진행되지 않아서 후열 참조자를 관리해야 하므로 결재상태를 4(보류 : 결재진행중) 로 set
                        */
                        setApprovalStatusNow(tm, pi);

                    }
                }
                else
                {
                    if (pi.isUserHooYul())
                    {
                        viewerMap.put(pi.hsSignerID, pi.szSignerName);

                        /**
                        *   아직 결재진행되지 않아서 후열 참조자를 관리해야 하므로 결재상태를 4(보류 : 결재진행중) 로 set
                        */
                        setApprovalStatusNow(tm, pi);

                    }
                }
            }

            // 전결(4100) 이후의 결재자들은 후열 참조 대상으로 처리한다.
            if (pi.ulApprovalType == 4100)
            {
                viewAfterDAEKYUL = true;
            }

            // A participant marked isUserViwerAfterExclusiveDecision is added, and the check below
            // then ends the scan at it.
            if (pi.isUserViwerAfterExclusiveDecision())
            {
                if (logger.isDebugEnabled())
                {
                    logger.debug("[ApprovalCompleteUtil.getAfterViewers 전결후결]" + pi.szSignerName + "(" + pi.hsSignerID + ")는 참조자 입니다.");
                }
                viewerMap.put(pi.hsSignerID, pi.szSignerName);
            }

            // The scan stops at the first participant that is a viewer after the exclusive
            // decision or isUserKnown, so no participant after it is examined. For this
            // participant the isNow test below is never reached.
            if (pi.isUserViwerAfterExclusiveDecision() || pi.isUserKnown())
            {
                break;
            }

            boolean isNow = pi.isNow();

            // The participant whose turn it is now is added only if it is a refer or HooYul type.
            if (isNow && (pi.isUserRefer() || pi.isUserHooYul()))
            {
                if (logger.isDebugEnabled())
                {
                    logger.debug("[ApprovalCompleteUtil.getAfterViewers]" + pi.szSignerName + "(" + pi.hsSignerID + ")는 참조자 입니다.");
                }
                viewerMap.put(pi.hsSignerID, pi.szSignerName);
            }
        }

        if (logger.isDebugEnabled())
        {
            logger.debug("[ApprovalCompleteUtil.getAfterViewers] viewerMap = " + viewerMap);
        }
        return viewerMap;
    }

    private static void setApprovalStatusNow(TManagerIF tm, ParticipantInfo pi)
    {
        // A blank ParticipantInfo gets operation type 2, attribute 6 and status 4. The four copied
        // fields (approval ID, signer sequence, line type and sequence) identify which line row
        // DMLMaker writes on tm.
        ParticipantInfo spi = new ParticipantInfo();
        spi.setOPType(2);
        spi.setAttr(6);
        spi.ulApprovalStatus = 4;
        spi.hsApprID.set(pi.hsApprID);
        spi.uwSignerSeq = pi.uwSignerSeq;
        spi.cLineType = pi.cLineType;
        spi.uwSeq = pi.uwSeq;
        DMLMaker.setSql(spi, tm);
    }

    /**
     *   문서 발송시간을 등록함
     *
     *   @param tm
     *   @param info
     *   @param apprId
     *   @param date
     */
    public static void setSendDate(TManagerIF tm, ApprInfo info, HS_ID apprId, HDDate date)
    {
        if (logger.isDebugEnabled())
        {
            logger.debug("[ApprovalCompleteUtil] setSendDate called with apprId" + apprId);
        }

        ApprovalInfo ai;

        // A caller that already holds an ApprovalInfo has attribute 37 set on it with the date.
        // Otherwise the approval is read again by apprId with attribute 37 requested, and a failed
        // read throws with its rc.
        if (info instanceof ApprovalInfo)
        {
            ai = (ApprovalInfo) info;
            SetField.setAttr(ai, 37, date);
        }
        else
        {
            ApprFindDAOIF finder = DAOFactory.getDAOFactory().getApprFindDAO();
            ai = new ApprovalInfo();
            ai.setAttr(37);
            int rc = finder.getApprovalInfoByApprID(tm, apprId, ai);
            if (rc != 0)
            {
                throw new TaskFailException(rc, "[ApprovalCompleteUtil.setSendDate] exception occured while getting getApprovalInfo");
            }
        }

        // The update is queued only when tSendDate is null, so a send date that is already
        // recorded is kept. updateAi carries just apprId, operation type 2 and attribute 37.
        if (ai.tSendDate.isNull())
        {
            ApprovalInfo updateAi = new ApprovalInfo();
            updateAi.hsApprID = apprId;
            updateAi.setOPType(2);
            SetField.setAttr(updateAi, 37, date);
            DMLMaker.setSql(updateAi, tm);
        }
    }

    /**
     * 결재완료 처리 시, 결재라인에 존재하는 모든 결재자에 대해 부재관련 정보를 설정한다
     * 
     * @param tm
     * @param ai
     * @return
     */
    public static int setAllParticipantAbsFlag(TManagerIF tm, ApprovalInfo ai)
    {
    	if (logger.isDebugEnabled())
        {
            logger.debug("[ApprovalCompleteUtil.setAllParticipantAbsFlag] START, hsApprID = " + ai.hsApprID);
        }
    	
    	int rc = 0;
    	
    	ArrayList pis = ApprUtil.getAllParticipant(ai);
    	HashMap absFlags = new HashMap();
    	
    	OrgFindDAOIF orgDao = DAOFactory.getDAOFactory().getOrgFindDAO();
        // A single getAbs call fills absFlags for every participant, keyed by signer ID. If it
        // fails, the error is logged, no participant is changed, and that rc is returned.
        rc = orgDao.getAbs(tm, pis, absFlags);
    	if (0 == rc)
        {
    	    ParticipantInfo pi = null;
    	    String szAbsF = null;
    	    ParticipantInfo upi = null; // update participantinfo
    	    StringHolder shSignlessCode = null;
    	
    	    int iEnd = pis.size();
    	    for (int i = 0; i < iEnd; i++)
            {
                pi = (ParticipantInfo) pis.get(i);
            
                szAbsF = (String) absFlags.get(pi.hsSignerID);
            
                // Only the value "1" marks a participant as absent. A missing key or any other
                // value leaves that participant's existing data untouched.
                if ("1".equals(szAbsF))
                {
                	// 부재인 경우에 대해서만 증빙코드를 변경 처리한다
                	// 부재가 아닌 경우 기존 증빙 코드 값을 유지하기 위함
                	shSignlessCode = new StringHolder();
                	rc = orgDao.getSignlessCode(tm, pi.hsSignerID, shSignlessCode);
                	if (0 != rc)
                    {
                		EL.DisplayErrorCode(rc, "orgDao.getSignlessCode() is failed. pi.hsSignerID = " + pi.hsSignerID, "[ApprovalCompleteUtil.setAllParticipantAbsFlag]");
                		// A failed signless-code lookup ends the loop. Updates already queued for
                		// earlier absent participants stay on tm, later participants are skipped,
                		// and the nonzero rc is returned.
                		break;
                    }
            	
                	// update 를 위해 fAbsentFlag 및 szSignlessCode 설정
                	pi.fAbsentFlag = 49;
                	// Besides the queued row update, the in-memory participant is changed too, so
                	// code still holding ai sees the new signless code and absence flag.
                	pi.szSignlessCode = shSignlessCode.getValue();
            	
                	// The update object carries only the four key fields plus attributes 14 and
                	// 11, under operation type 2.
                	upi = new ParticipantInfo();
                	upi.hsApprID = pi.hsApprID;
                	upi.uwSignerSeq = pi.uwSignerSeq;
                	upi.cLineType = pi.cLineType;
                	upi.uwSeq = pi.uwSeq;
            	
                	upi.setOPType(2);
                	SetField.setAttr(upi, 14, shSignlessCode.getValue());
                	SetField.setAttr(upi, 11, (byte) 49);
                    DMLMaker.setSql(upi, tm);
                
                    if (logger.isDebugEnabled())
                    {
                    	logger.debug("[ApprovalCompleteUtil.setAllParticipantAbsFlag] " + pi.szSignerName + "(" + pi.hsSignerID + ")는 부재입니다.");
                    }
                }
                else
                {
                	if (logger.isDebugEnabled())
                	{
                		logger.debug("[ApprovalCompleteUtil.setAllParticipantAbsFlag] " + pi.szSignerName + "(" + pi.hsSignerID + ")는 부재가 아닙니다.");
                	}
                }
            }
        }
    	else
        {
    		EL.DisplayErrorCode(rc, "orgDao.getAbs() is failed.", "[ApprovalCompleteUtil.setAllParticipantAbsFlag]");
        }
    	
    	if (logger.isDebugEnabled())
        {
            logger.debug("[ApprovalCompleteUtil.setAllParticipantAbsFlag] END, rc = " + rc);
        }
    	// 0 means every absent participant was updated. Any other value is the code from the step
    	// that failed, either getAbs or getSignlessCode.
    	return rc;
    }
}
