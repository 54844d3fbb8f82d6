/*
 * Writes one audit record per approval-document action through ActionLogger. A constructor first
 * loads an ApprovalInfo for the document in one of several ways: by approval id, from a caller's
 * ApprovalInfo, or through a send record. It keeps that record, and sometimes the approval id, in
 * instance fields. Each public set method then picks an action code from S0 to S17, and for some
 * actions a status text, and passes them to one of three private printActionLog overloads. Those
 * overloads join the actor, code, title, an id, decoded approval type, registration number and
 * status with backspace characters. Many of the set methods null out ai in a finally block, so
 * after one of them runs, later calls that read ai fail inside their own catch block.
 */
package com.hs.gw.appr.bizproc;

import com.hs.action.common.ActionLogger;
import com.hs.gw.GWConstants;
import com.hs.gw.appr.info.ApprovalInfo;
import com.hs.gw.common.HS_ID;
import com.hs.gw.common.dao.DAOFactory;
import com.hs.gw.common.log.EL;
import com.hs.gw.common.publish.decipher.SymbolDecipher;
import com.hs.gw.send.dao.SendFindDAOIF;
import com.hs.gw.send.info.SendInfo;
import com.hs.gw.service.fldr.info.FldrInfo;
import com.hs.gw.service.pagemgr.info.ListInfo;
import com.hs.gw.service.tmanager.TManagerFactory;
import com.hs.gw.service.tmanager.TManagerIF;
import com.hs.gw.service.xml.hox.util.HOXElemTranslater;
import com.hs.gw.util.ApprString;

import org.apache.log4j.Logger;

/*******************************************************************
 문서 기능 수행시 ActionLog 남기는 클래스
 *******************************************************************/
public class ActionLogApprovalUtil {
    /**
     * Every set method wraps its body in START and END debug lines guarded by isDebugEnabled, so
     * the message strings are built only when debug is on; errors go through EL.DisplayErrorCode
     * rather than this logger in most methods.
     */
    static Logger logger = Logger.getLogger(ActionLogApprovalUtil.class);

    /**
     * Approval record whose szTitle, ulApprovalType and szDocRegNo fill the third, fifth and sixth
     * fields of every document log line; the participant-status methods also read its participant
     * and drafter info. Set to null in finally by the methods that end with ai = null.
     */
    ApprovalInfo ai;
    /**
     * Approval id printed as the fourth field by the three-argument printActionLog. The
     * approval-id and ApprovalInfo constructors copy it from ai.hsApprID, while the no-argument
     * and receiving-draft constructors leave it null.
     */
    HS_ID hsApprID;
    /**
     * Send record handed to the receiving-draft constructor; setOnRejectReadyDoc refills it in
     * place when it looks up send info, so that path needs it non-null.
     */
    private SendInfo si;
    /**
     * Send id from the receiving-draft constructor, used by setOnRejectReadyDoc as its lookup key
     * and in its debug and error messages.
     */
    private HS_ID hsSendID;
    /**
     * Transaction manager for setOnRejectReadyDoc's send lookup; assigned by the receiving-draft
     * constructor and by the send-id constructor, which closes its connection before returning.
     */
    private TManagerIF tm;

    /***************************************************************
     생성자
     ***************************************************************/
    public ActionLogApprovalUtil() {
        // Empty ApprovalInfo with no hsApprID, si or tm, so whatever this instance prints about
        // the document comes from ApprovalInfo's own initial field values.
        ai = new ApprovalInfo();
    }

    /***************************************************************
     수신처 기안 분야를 위한 생성자
     @param tm
     @param hsSendID
     @param readyDocInfo
     ***************************************************************/
    public ActionLogApprovalUtil(TManagerIF tm, HS_ID hsSendID, SendInfo readyDocInfo) {
        // Keeps the send id, manager and send record for later send-based logging. The approval is
        // looked up by si.hsApprID, so readyDocInfo must be non-null with its approval id filled.
        this.hsSendID = hsSendID;
        this.tm = tm;
        this.si = readyDocInfo;
        this.ai = new ApprovalInfo();
        // Fills this.ai in place and leaves hsApprID null, so the methods that print through the
        // three-argument printActionLog throw into their catch blocks on this instance.
        ApprUtil.getApprovalInfo(tm, si.hsApprID, this.ai);
        // This debug call has no isDebugEnabled check, so the message string is built on every
        // construction.
        logger.debug("[ActionLogApprovalUtil.ActionLogApprovalUtil(tm, hsSendID, readyDocinfo)] si.hsApprID= " + this.si.hsApprID + ", ai= " + ai);
    }

    /***************************************************************
     생성자
     @param hsApprID
     @param tm
     ***************************************************************/
    public ActionLogApprovalUtil(HS_ID hsApprID, TManagerIF tm) {
        this.ai = new ApprovalInfo();
        // Loads the record into ai. hsApprID is then taken from the loaded record rather than from
        // the argument, so it holds whatever getApprovalInfo stored there.
        ApprUtil.getApprovalInfo(tm, hsApprID, ai);
        this.hsApprID = ai.hsApprID;
    }

    /***************************************************************
     생성자
     @param ai
     ***************************************************************/
    public ActionLogApprovalUtil(ApprovalInfo ai) {
        // Keeps the caller's ApprovalInfo object itself. The later ai = null steps only drop this
        // reference and leave the caller's object as it is.
        this.ai = ai;
        this.hsApprID = ai.hsApprID;
    }

    /***************************************************************
     생성자
     @param tm
     @param hsApprID
     @param useDB
     ***************************************************************/
    public ActionLogApprovalUtil(TManagerIF tm, HS_ID hsApprID, boolean useDB) {
        this.ai = new ApprovalInfo();
        // useDB picks getApprovalInfoFromDB instead of getApprovalInfo; both fill the same ai
        // object, and hsApprID is copied from it afterwards either way.
        if (useDB) ApprUtil.getApprovalInfoFromDB(tm, hsApprID, ai);
        else ApprUtil.getApprovalInfo(tm, hsApprID, ai);
        if (logger.isDebugEnabled()) logger.debug("[] hsApprID= " + hsApprID + ", ai= " + ai);
        this.hsApprID = ai.hsApprID;
    }

    /***************************************************************
     공람 전파시
     @param hsSendID
     ***************************************************************/
    public ActionLogApprovalUtil(HS_ID hsSendID) {
        // Uses its own manager from TManagerFactory. The finally block closes its connection on
        // every path through the try, so the connection is closed before the constructor returns.
        this.tm = TManagerFactory.getInstance();
        try {
            SendInfo sendInfo = new SendInfo();
            sendInfo.bs.set(0);
            SendFindDAOIF sendFind = DAOFactory.getDAOFactory().getSendFindDAO();
            // Reads the send record for hsSendID to find the approval it belongs to; only its
            // hsApprID is used afterwards.
            int rc = sendFind.getOneSendInfo(sendInfo, hsSendID, tm);
            // ai is created only after the send lookup succeeds. If the send lookup fails, ai and
            // hsApprID both stay null; if the approval lookup fails, ai exists but hsApprID stays
            // null.
            if (GWConstants.isSuccess(rc)) {
                this.ai = new ApprovalInfo();
                rc = ApprUtil.getApprovalInfo(tm, sendInfo.hsApprID, this.ai);

                if (GWConstants.isSuccess(rc)) {
                    if (logger.isDebugEnabled()) logger.debug("[ActionLogApprovalUtil.ActionLogApprovalUtil(1)] SUCCESS!!!");
                    hsApprID = ai.hsApprID;
                } else
                    EL.DisplayErrorCode(rc, "ApprUtil.getApprovalInfo() is failed. sendInfo.hsApprID = " + sendInfo.hsApprID, "[ActionLogApprovalUtil.ActionLogApprovalUtil(1)]");
            } else
                EL.DisplayErrorCode(rc, "sendFind.getOneSendInfo() is failed. hsSendID = " + hsSendID, "[ActionLogApprovalUtil.ActionLogApprovalUtil(1)]");
        } catch (Exception e) {
            // Exceptions raised inside the try are reported under code 3000 and not rethrown, so
            // the caller sees a constructed object either way and learns of the failure only from
            // the error log.
            EL.DisplayErrorCode(3000, "Exception occurred.", "[ActionLogApprovalUtil.ActionLogApprovalUtil(1)]", e);
        }
        finally {
            tm.closeConnection();
        }
    }

    /***************************************************************
     기안서 결재 생성
     @param uwAction
     @param hsUserID
     ***************************************************************/
    public void setOnActionApprovalComment(short uwAction, HS_ID hsUserID) {
        if (logger.isDebugEnabled()) logger.debug("[ActionLogApprovalUtil.setOnActionApprovalComment] START! uwAction = " + uwAction + ", hsUserID = " + hsUserID);
        String szCode = null;
        String status = null;
        try {
            // uwAction 3 records a cancellation, S4, with the text for sanction_cancel. Any other
            // value, for example 5, records a deletion, S6, with the text for sanction_delete.
            if (uwAction == 3) {
                szCode = "S4";
                status = ApprString.getString("sanction_cancel");
            } else {
                szCode = "S6";
                status = ApprString.getString("sanction_delete");
            }
            // Goes through the three-argument overload, so it needs both ai and hsApprID set by
            // the constructor.
            printActionLog(szCode, hsUserID, status);
        } catch (Exception e) {
            // Only this message is logged at error level, without the exception or its stack
            // trace.
            logger.error("[ActionLogApprovalUtil.setOnActionApprovalComment] in ActionLogger.print");
        }
        finally {
            // Drops the approval record whether or not the print succeeded.
            ai = null;
        }
        if (logger.isDebugEnabled()) logger.debug("[ActionLogApprovalUtil.setOnActionApprovalComment] END!");
    }

    /***************************************************************
     수신
     @param hsUserID
     @param uwSendType
     @param hsSendID
     ***************************************************************/
    public void setOnSendReadyDoc(HS_ID hsUserID, short uwSendType, HS_ID hsSendID) {
        if (logger.isDebugEnabled())
            logger.debug("[ActionLogApprovalUtil.setOnSendReadyDoc] START! hsUserID = " + hsUserID
                    + ", uwSendType= " + uwSendType + ", hsSendID=" + hsSendID);
        String szCode = null;
        try {
            // uwSendType 7 logs S16 and every other type logs S14. The send id, not the approval
            // id, fills the fourth field, and the status field is empty.
            if (uwSendType == 7)
                szCode = "S16";
            else {
                szCode = "S14";
            }
            printActionLog(szCode, hsUserID, hsSendID, "");
        } catch (Exception e) {
            EL.DisplayErrorCode(3000,
                    "uwSendType = " + uwSendType + ", hsUserID = " + hsUserID,
                    "[ActionLogApprovalUtil.setOnSendReadyDoc]", e);
        }
        finally {
            ai = null;
        }
        if (logger.isDebugEnabled()) logger.debug("[ActionLogApprovalUtil.setOnSendReadyDoc] END!");
    }

    /***************************************************************
     수신
     @param hsUserID
     @param uwSendType
     @param hsSendID
     ***************************************************************/
    public void setOnSendReadyDocEx(HS_ID hsUserID, short uwSendType, HS_ID hsSendID) {
        if (logger.isDebugEnabled())
            logger.debug("[ActionLogApprovalUtil.setOnSendReadyDocEx]START!"
                + " hsUserID = " + hsUserID
                + ", uwSendType = " + uwSendType
                + ", hsSendID=" + hsSendID);
        String szCode = "";
        try {
            // Same code choice and same printed line as setOnSendReadyDoc; only the debug and
            // error message text differ.
            if (uwSendType == 7) {
                szCode = "S16";
            } else {
                szCode = "S14";
            }
            printActionLog(szCode, hsUserID, hsSendID, "");
        } catch (Exception e) {
            EL.DisplayErrorCode(3000,
                    "hsUserID = " + hsUserID + ", uwSendType = " + uwSendType,
                    "[ActionLogApprovalUtil.setOnSendReadyDocEx]", e);
        } finally {
            ai = null;
        }
        if (logger.isDebugEnabled()) logger.debug("[ActionLogApprovalUtil.setOnSendReadyDocEx]END!");
    }

    /***************************************************************
     배포
     @param hsAssigneeID
     @param hsAssignorID
     @param hsSendID
     @param tm
     ***************************************************************/
    public void setOnAssignReadyDoc(HS_ID hsAssigneeID, HS_ID hsAssignorID, HS_ID hsSendID, TManagerIF tm) {
        if (logger.isDebugEnabled())
            logger.debug("[ActionLogApprovalUtil.setOnAssignReadyDoc]START! hsAssigneeID= " + hsAssigneeID
                + "hsAssignorID= " + hsAssignorID + "hsSendID=" + hsSendID);

        int rc = 0;
        try {
            // Looks up the send record, then reloads ai from the database using the approval id
            // found there, so the log line describes the approval behind this send.
            SendInfo sendInfo = new SendInfo();
            SendFindDAOIF dao = DAOFactory.getDAOFactory().getSendFindDAO();

            // SetField.setAttr is given hsSendID, and the lookup key on the next line is read back
            // from sendInfo.hsSendID.
            SetField.setAttr(sendInfo, 0, hsSendID);
            // Uses the tm parameter, not the field, so this works on instances built without a
            // manager.
            rc = dao.getOneSendInfo(sendInfo, sendInfo.hsSendID, tm);
            if (GWConstants.isSuccess(rc)) {
                // Writes into the existing this.ai object, so ai must not have been cleared by an
                // earlier call on this instance.
                rc = ApprUtil.getApprovalInfoFromDB(tm, sendInfo.hsApprID, this.ai);
                if (GWConstants.isSuccess(rc)) {
                    // The assignor is logged as the actor and the assignee id goes into the status
                    // field. For example, assignor U1 and assignee U2 give a line that begins U1
                    // then S15 and ends with U2.
                    printActionLog("S15", hsAssignorID, hsSendID, hsAssigneeID.toString());
                } else
                    EL.DisplayErrorCode(3441,
                            "can not find approval info. hsSendID:" + hsSendID + ", hsApprID:" + sendInfo.hsApprID,
                            "[ActionLogApprovalUtil.setOnAssignReadyDoc]");
            } else
                EL.DisplayErrorCode(3441,
                        "can not find send info. hsSendID:" + hsSendID,
                        "[ActionLogApprovalUtil.setOnAssignReadyDoc]");
        } catch (Exception e) {
            EL.DisplayErrorCode(3000,
                    "hsAssigneeID= " + hsAssigneeID + "hsAssignorID= " + hsAssignorID + "hsSendID=" + hsSendID,
                    "[ActionLogApprovalUtil.setOnAssignReadyDoc]", e);
        }
        // Unlike most set methods here, this one keeps ai after the call.
        if (logger.isDebugEnabled()) logger.debug("[ActionLogApprovalUtil.setOnAssignReadyDoc]END!");
    }

    /***************************************************************
     완료문서 열람중 열람자에 의한 문서 반려
     @param hsUserID
     ***************************************************************/
    public void setOnRejectReadyDoc(HS_ID hsUserID) {
        if (logger.isDebugEnabled())
            logger.debug("[ActionLogApprovalUtil.setOnRejectReadyDoc]START! hsSendID= " + hsSendID + ", hsUserID= " + hsUserID);
        int rc = 0;
        try {
            String szCode = null;
            SendFindDAOIF finder = DAOFactory.getDAOFactory().getSendFindDAO();
            // rc is still 0 at this test, so the branch depends only on how GWConstants.isSuccess
            // treats 0. Success gives S2 with no lookup; otherwise the send record is reloaded
            // into si and the code becomes S1.
            if (GWConstants.isSuccess(rc))
                szCode = "S2";
            else {
                if (logger.isDebugEnabled())
                    logger.debug("[ActionLogApprovalUtil.setOnRejectReadyDoc]-[can not find send info]-[hsSendID:" + hsSendID + "]");
                // This path needs si and tm from the receiving-draft constructor; si is refilled
                // in place for hsSendID.
                SetField.setAttr(this.si, 0, hsSendID);
                rc = finder.getOneSendInfo(this.si, this.si.hsSendID, tm);
                szCode = "S1";
            }

            // On the S2 path rc is still the initial 0; on the S1 path it is the send lookup's
            // result.
            if (GWConstants.isSuccess(rc)) {
                String status = ApprString.getString("ss_reject");
                // This unguarded debug call dereferences ai and hsApprID, so a null in either ends
                // in the catch block below before anything is printed.
                logger.debug("ai.szTitle= " + ai.szTitle + ", hsApprID= " + hsApprID.toString());
                // Prints with the approval id and the localized ss_reject text as the status.
                printActionLog(szCode, hsUserID, status);
            } else {
                EL.DisplayErrorCode(rc, "can not find appproval info. hsSendID=" + hsSendID + ", hsUserID=" + hsUserID + ", hsApprID=" + this.si.hsApprID,
                        "[ActionLogApprovalUtil.setOnRejectReadyDoc]");
            }
        } catch (Exception e) {
            // rc is set to 3000 so the error message and the code passed to DisplayErrorCode
            // agree.
            rc = 3000;
            EL.DisplayErrorCode(rc, "hsSendID=" + hsSendID + ", hsUserID=" + hsUserID + ", rc=" + rc,
                    "[ActionLogApprovalUtil.setOnRejectReadyDoc]", e);
        }
        finally {
            ai = null;
        }
        if (logger.isDebugEnabled()) logger.debug("[ActionLogApprovalUtil.setOnRejectReadyDoc]END!");
    }

    /***************************************************************
     등록 또는 폐기
     @param uwOPType
     @param hsUserID
     ***************************************************************/
    public void setOnRegisterDocManager(short uwOPType, HS_ID hsUserID) {
        if (logger.isDebugEnabled()) logger.debug("[ActionLogApprovalUtil.setOnRegisterDocManager]START! uwOPType = " + uwOPType + ", hsUserID = " + hsUserID);
        try {
            String szCode = "";

            // uwOPType 1 registers, S12, and 2 disposes, S13. Any other value leaves the code
            // empty, and a line is still printed.
            if (1 == uwOPType)
                szCode = "S12";
            else if (uwOPType == 2) {
                szCode = "S13";
            }
            printActionLog(szCode, hsUserID, "");
        } catch (Exception e) {
            EL.DisplayErrorCode(3000,
                    "uwOPType = " + uwOPType + ", hsUserID = " + hsUserID,
                    "[ActionLogApprovalUtil.setOnRegisterDocManager]", e);
        }
        finally {
            ai = null;
        }
        if (logger.isDebugEnabled()) logger.debug("[ActionLogApprovalUtil.setOnRegisterDocManager]END!");
    }

    /***************************************************************
     발간한다.
     @param hsActorID	발간자
     ***************************************************************/
    public void setOnEnrollPublic(HS_ID hsActorID) {
        // hsActorID.toString() runs here only when debug is on; printActionLog dereferences it on
        // every call.
        if (logger.isDebugEnabled()) logger.debug("[ActionLogApprovalUtil.setOnEnrollPublic]START! hsActorID = " + hsActorID.toString());
        try {
            // Publishing always logs S3 with an empty status, through the approval-id overload.
            String szCode = "S3";

            printActionLog(szCode, hsActorID, "");
        } catch (Exception e) {
            EL.DisplayErrorCode(3000,
                    "hsActorID = " + hsActorID,
                    "[ActionLogApprovalUtil.setOnEnrollPublic]", e);
        }
        finally {
            ai = null;
        }
        if (logger.isDebugEnabled()) logger.debug("[ActionLogApprovalUtil.setOnEnrollPublic]END!");
    }

    /***************************************************************
     등록 또는 폐기
     @param uwOPType
     @param hsUserID
     *****************************************************************/
    public void setOnRegisterApprDoc(short uwOPType, HS_ID hsUserID) {
        if (logger.isDebugEnabled())
            logger.debug("[ActionLogApprovalUtil.setOnRegisterApprDoc]START! uwOPType = " + uwOPType + ", hsUserID = " + hsUserID);
        try {
            String szCode = "";
            // Same mapping as setOnRegisterDocManager: 1 gives S12, 2 gives S13, and any other
            // value gives an empty code.
            if (uwOPType == 1) szCode = "S12";
            else if (uwOPType == 2) {
                szCode = "S13";
            }
            printActionLog(szCode, hsUserID, "");
        } catch (Exception e) {
            EL.DisplayErrorCode(3000,
                    "uwOPType = " + uwOPType + ", hsUserID = " + hsUserID,
                    "[ActionLogApprovalUtil.setOnRegisterApprDoc]", e);
        }
        finally {
            ai = null;
        }
        if (logger.isDebugEnabled()) logger.debug("[ActionLogApprovalUtil.setOnRegisterApprDoc]END!");
    }

    /*****************************************************************
     기안하다 만 폴더 지운다.
     @param hsUserID
     *****************************************************************/
    public void setWithDrawalSendDoc(HS_ID hsUserID) {
        if (logger.isDebugEnabled()) logger.debug("[ActionLogApprovalUtil.setWithDrawalSendDoc]START! hsUserID = " + hsUserID);
        try {
            // Logs S5 with an empty status and, unlike setOnDeleteDocument, leaves ai in place.
            printActionLog("S5", hsUserID, "");
        } catch (Exception e) {
            EL.DisplayErrorCode(3000, " hsUserID = " + hsUserID, "[ActionLogApprovalUtil.setWithDrawalSendDoc]", e);
        }
        if (logger.isDebugEnabled()) logger.debug("[ActionLogApprovalUtil.setWithDrawalSendDoc]END!");
    }

    /*****************************************************************
     문서 삭제
     @param hsOwnerID
     *****************************************************************/
    public void setOnDeleteDocument(HS_ID hsOwnerID) {
        if (logger.isDebugEnabled()) logger.debug("[ActionLogApprovalUtil.setOnDeleteDocument]START! hsOwnerID = " + hsOwnerID);

        try {
            // Deletion logs S6, the same code setOnActionApprovalComment uses for non-cancel
            // actions, but with an empty status.
            printActionLog("S6", hsOwnerID, "");
        } catch (Exception e) {
            EL.DisplayErrorCode(3000, " ownerID = " + hsOwnerID, "[ActionLogApprovalUtil.setOnDeleteDocument]", e);
        }
        finally {
            ai = null;
        }
        if (logger.isDebugEnabled()) logger.debug("[ActionLogApprovalUtil.setOnDeleteDocument]END!");
    }

    /************************************************************
     문서 취소
     @param hsCurID
     ***********************************************************/
    public void setProcCancel(HS_ID hsCurID) {
        if (logger.isDebugEnabled()) logger.debug("[ActionLogApprovalUtil.setprocCancel]START! hsCurID = " + hsCurID);

        try {
            // Logs S5, the same code as setWithDrawalSendDoc, and also keeps ai.
            printActionLog("S5", hsCurID, "");
        } catch (Exception e) {
            EL.DisplayErrorCode(3000, " hsCurID = " + hsCurID, "[ActionLogApprovalUtil.setprocCancel]", e);
        }
        if (logger.isDebugEnabled()) logger.debug("[ActionLogApprovalUtil.setprocCancel]END!");
    }
    
    /*****************************************************************
     사용자가 결재를 수행한 경우
     현재 결재선의 처리 상태가 완료임.
     *****************************************************************/
    public void setParticipantStatusDone() {
    	if (logger.isDebugEnabled()) logger.debug("[ActionLogApprovalUtil.setParticipantStatusDone]START! ");
        
    	try {
    		String szCode = "S2";
    		String status = "";
    		
    		// The current participant is the signer written to the log; comparing it with the
    		// drafter separates the drafter's own action from an approver's.
    		HS_ID hsCurrentSignerID = ai.getParticipantInfo().hsSignerID;
    		
    		// Drafter acting gives S0 with an empty status. Anyone else gives S2 with the status
    		// text derived from ulApprovalStatus.
    		if(hsCurrentSignerID.equals(ai.getDrafterInfo().hsSignerID)) {
    			szCode = "S0";
    		} else {
    			status = HOXElemTranslater.getApprovalStatusStr(ai.ulApprovalStatus);
    		}
            // 공문수신결재를 기안자가 처리한 경우 접수로 기록
            String aType = SymbolDecipher.decodeApprovalTypeDocument(ai.ulApprovalType);
	        // Only the S0 case is relabelled, to S1 with status recdocstatus_receipt, written as
	        // the key itself and not looked up through ApprString. For example, drafter D
	        // completing an at_sanction_doc logs D, S1, and at the end recdocstatus_receipt.
	        if (aType != null && aType.equals("at_sanction_doc")&& szCode.equals("S0")) {
	            szCode = "S1";
	            status = "recdocstatus_receipt";
	    		
	            printActionLog(szCode, hsCurrentSignerID, status);
	        } else {
	            printActionLog(szCode, hsCurrentSignerID, status);
	        }
    	} catch (Exception e) {
            // There is no ai = null here, so the participant-status methods can run one after
            // another on the same instance.
            EL.DisplayErrorCode(3000, "Exception..", "[ActionLogApprovalUtil.setParticipantStatusDone]", e);
        }

    	if (logger.isDebugEnabled()) logger.debug("[ActionLogApprovalUtil.setParticipantStatusDone]END!");
    }
    
    /*****************************************************************
     사용자가 보류를 수행한 경우.
     전체 결재선의 처리 상태가 보류임.
     *****************************************************************/
    public void setApprovalStatusPostpone() {
    	if (logger.isDebugEnabled()) logger.debug("[ActionLogApprovalUtil.setApprovalStatusPostpone]START!");
    	
    	try {
    		String szCode = "S2";
    		
    		// Postponement is logged as S2. The printed status is whatever ulApprovalStatus holds
    		// at call time, so ai must reflect the postponed state already.
    		String status = HOXElemTranslater.getApprovalStatusStr(ai.ulApprovalStatus);
    		printActionLog(szCode, ai.getParticipantInfo().hsSignerID, status);
    		
    	} catch (Exception e) {
            EL.DisplayErrorCode(3000, "Excpetion..", "[ActionLogApprovalUtil.setApprovalStatusPostpone]", e);
        }
    	
    	if (logger.isDebugEnabled()) logger.debug("[ActionLogApprovalUtil.setApprovalStatusPostpone]END!");
    }
    
    /*****************************************************************
     사용자가 기안서를 회수한 경우,
     현재 결재선의 처리 상태가 기안임.
     *****************************************************************/
    public void setParticipantStatusDraft() {
    	if (logger.isDebugEnabled()) logger.debug("[ActionLogApprovalUtil.setParticipantStatusDraft]START!");
    	
    	try {
    		HS_ID hsCurrentSignerID = ai.getParticipantInfo().hsSignerID;
    		
    		String aType = SymbolDecipher.decodeApprovalTypeDocument(ai.ulApprovalType);
    		// A recall on an at_sanction_doc document logs S1 with recdocstatus_receipt. Any other
    		// type, including a null decode, logs S0 with an empty status.
    		if (aType != null && aType.equals("at_sanction_doc")) {
    			printActionLog("S1", hsCurrentSignerID, "recdocstatus_receipt");
    		} else {
    			printActionLog("S0", hsCurrentSignerID, "");
    		}
    	} catch (Exception e) {
    		EL.DisplayErrorCode(3000, "Exception..", "[ActionLogApprovalUtil.setParticipantStatusDraft]", e);
    	}
    	
    	if (logger.isDebugEnabled()) logger.debug("[ActionLogApprovalUtil.setParticipantStatusDraft]END!");
    }
    
    /*****************************************************************
     사용자가 반려를 수행한 경우.
     전체 결재선의 처리 상태가 반려임.
     *****************************************************************/
    public void setParticipantStatusReject() {
        if (logger.isDebugEnabled()) logger.debug("[ActionLogApprovalUtil.setParticipantStatusReject]START! ");

        try {
            String szCode = "S2";

            // Same output shape as setApprovalStatusPostpone; the rejection shows only through the
            // status text derived from ulApprovalStatus.
            String status = HOXElemTranslater.getApprovalStatusStr(ai.ulApprovalStatus);
            printActionLog(szCode, ai.getParticipantInfo().hsSignerID, status);
        } catch (Exception e) {
            EL.DisplayErrorCode(3000, "Exception..", "[ActionLogApprovalUtil.setParticipantStatusReject]", e);
        }

        if (logger.isDebugEnabled()) logger.debug("[ActionLogApprovalUtil.setParticipantStatusReject]END!");
    }

    /**
     * Logs S6 with an empty status for a folder-member deletion through the approval-id overload,
     * then drops ai.
     */
    public void setDeleteFldrMbr(HS_ID hsUserID) {
        if (logger.isDebugEnabled()) logger.debug("[ActionLogApprovalUtil.setdeleteFldrMbr]START! hsUserID= " + hsUserID);
        try {
            printActionLog("S6", hsUserID, "");
        } catch (Exception e) {
            EL.DisplayErrorCode(3000, "hsUserID= " + hsUserID, "[ActionLogApprovalUtil.setdeleteFldrMbr]", e);
        }
        finally {
            ai = null;
        }
        if (logger.isDebugEnabled()) logger.debug("[ActionLogApprovalUtil.setdeleteFldrMbr]END!");
    }

    /***************************************************************
     문서 관리 또는 반려
     @param hsSignerID2
     @param nProcKind
     ***************************************************************/
    public void setAddNotifyInfo(HS_ID hsSignerID2, int nProcKind) {
        if (logger.isDebugEnabled()) logger.debug("[ActionLogApprovalUtil.setaddNotifyInfo]START! hsSignerID2=" + hsSignerID2 + ", nProcKind= " + nProcKind);

        try {
            String szCode = null;
            String status = null;

            // nProcKind 7 logs S11 with the at_sanction_control text, and 11 logs S11 with
            // sanction_reject. For any other value both stay null, and Java string concatenation
            // prints them as the word null.
            if (nProcKind == 7) {
                szCode = "S11";
                status = ApprString.getString("at_sanction_control");
            } else if (nProcKind == 11) {
                szCode = "S11";
                status = ApprString.getString("sanction_reject");
            }
            printActionLog(szCode, hsSignerID2, status);
        } catch (Exception e) {
            EL.DisplayErrorCode(3000, "hsSignerID2=" + hsSignerID2 + ", nProcKind= " + nProcKind,
                    "[ActionLogApprovalUtil.setaddNotifyInfo]", e);
        }
        if (logger.isDebugEnabled()) logger.debug("[ActionLogApprovalUtil.setaddNotifyInfo]END!");
    }

    /*******************************************************************
     인쇄한다.
     @param listInfo
     @param fldrInfo
     *******************************************************************/
    public void setActionLogPrint(ListInfo listInfo, FldrInfo fldrInfo) {
        if (logger.isDebugEnabled()) logger.debug("[ActionLogApprovalUtil.setactionLogPrint]START!");
        try {
            // Uses the static overload, which reads neither ai nor hsApprID, so it works on any
            // instance, including one whose ai was cleared.
            printActionLog(listInfo, fldrInfo, "S17");
        } catch (Exception e) {

            EL.DisplayErrorCode(3000,
                    "listInfo= " + listInfo + ", fldrInfo= " + fldrInfo,
                    "[ActionLogApprovalUtil.setactionLogPrint]", e);
        }
        if (logger.isDebugEnabled()) logger.debug("[ActionLogApprovalUtil.setactionLogPrint]END!");
    }

    /**
     * Prints a caller-built record without touching ai: user id, action, then five data fields,
     * joined by backspaces. Every argument is dereferenced with toString, so all seven must be
     * non-null.
     */
    public void setHsLogAction(StringBuffer szAction, HS_ID hsUserID,
            StringBuffer szData1, StringBuffer szData2, StringBuffer szData3,
            StringBuffer szData4, StringBuffer szData5) {
        if (logger.isDebugEnabled()) logger.debug("[ActionLogApprovalUtil.sethsLogAction]START!"
                + "  hsUserID= " + hsUserID.toString() + "szData1= " + szData1.toString()
                + ", szData2= " + szData2.toString() + ", szData3= " + szData3.toString()
                + ",szData4=" + szData4.toString() + ", szData5= " + szData5.toString());
        try {
            ActionLogger.print(hsUserID.toString()
                    + "\b" + szAction.toString()
                    + "\b" + szData1.toString()
                    + "\b" + szData2.toString()
                    + "\b" + szData3.toString()
                    + "\b" + szData4.toString()
                    + "\b" + szData5.toString());
        } catch (Exception e) {
            EL.DisplayErrorCode(3000,
                    "hsUserID= " + hsUserID.toString() + "szData1= " + szData1.toString()
                    + ", szData2= " + szData2.toString() + ", szData3= " + szData3.toString()
                    + ",szData4=" + szData4.toString() + ", szData5= " + szData5.toString(),
                    "[ActionLogApprovalUtil.setParticipantStatusDraft]", e);
        }
        if (logger.isDebugEnabled()) logger.debug("[ActionLogApprovalUtil.sethsLogAction]END!");
    }

    /************************************************************
     기안서에 관한 로그 출력함
     @param szCode
     @param hsUserID
     @param status
     ***********************************************************/
    private void printActionLog(String szCode, HS_ID hsUserID, String status) {
        // Seven backspace-separated fields: actor, code, title, approval id, decoded approval
        // type, registration number, status. hsUserID and hsApprID are dereferenced, so a null in
        // either throws to the caller's catch, while a null title or registration number prints as
        // null.
        ActionLogger.print(hsUserID.toString()
                + "\b" + szCode
                + "\b" + ai.szTitle
                + "\b" + hsApprID.toString()
                + "\b" + SymbolDecipher.decodeApprovalTypeDocument(ai.ulApprovalType)
                + "\b" + ai.szDocRegNo
                + "\b" + status);
    }

    /************************************************************
     기안서에 관한 로그 출력함
     @param szCode
     @param hsUserID
     @param hsSendID
     @param status
     ***********************************************************/
    private void printActionLog(String szCode, HS_ID hsUserID, HS_ID hsSendID, String status) {
        // Same layout as the three-argument form but with the send id in the fourth field, so it
        // works when hsApprID was never set.
        ActionLogger.print(hsUserID.toString()
                + "\b" + szCode
                + "\b" + ai.szTitle
                + "\b" + hsSendID.toString()
                + "\b" + SymbolDecipher.decodeApprovalTypeDocument(ai.ulApprovalType)
                + "\b" + ai.szDocRegNo
                + "\b" + status);
    }

    /************************************************************
     인쇄출력 로그 출력한다.
     @param listInfo
     @param fldrInfo
     @param szCode
     ************************************************************/
    private static void printActionLog(ListInfo listInfo, FldrInfo fldrInfo, String szCode) {
        // Folder print record: user id from listInfo, the literal code S17, folder name, folder
        // id, then three empty fields. This keeps the seven-field layout of the document
        // overloads.
        ActionLogger.print(listInfo.hsUserID.toString()
                + "\b" + "S17"
                + "\b" + fldrInfo.szFldrName
                + "\b" + listInfo.hsFldrID.toString()
                + "\b"
                + "\b"
                + "\b"
        );
    }
}
