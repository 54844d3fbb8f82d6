/*
 * Static helpers for sending and receive processing. They register new send records and reject
 * records in the database and in recipient folders, mark repeated deliveries to the same recipient
 * as duplicates, and queue send metadata through the transaction manager when the sending
 * department is on another server. They also withdraw sent documents on this server and on remote
 * servers. The public methods pass the caller's TManagerIF to the DAO and SendUtil calls they
 * make. Results are int codes where 0 means success, and most methods stop at the first nonzero
 * code.
 */
package com.hs.gw.send.ctrl;

import com.hs.frmwk.hnet.HNetMarshalArrayList;
import com.hs.frmwk.hnet.ReturnCode;
import com.hs.frmwk.hrmi.ConnectionSourceRepository;
import com.hs.gw.appr.bizproc.ApprUtil;
import com.hs.gw.appr.bizproc.FolderUtil;
import com.hs.gw.appr.info.ApprovalInfo;
import com.hs.gw.appr.info.ContentInfo;
import com.hs.gw.appr.info.ContentInfoList;
import com.hs.gw.common.HDDate;
import com.hs.gw.common.HS_ID;
import com.hs.gw.common.dao.DAOFactory;
import com.hs.gw.common.dao.DMLMaker;
import com.hs.gw.common.log.EL;
import com.hs.gw.homs.services.client.ApprMsgStub;
import com.hs.gw.reply.info.ReplyAssignInfo;
import com.hs.gw.send.Send;
import com.hs.gw.send.bizproc.SendUtil;
import com.hs.gw.send.dao.SendFindDAOIF;
import com.hs.gw.send.info.RecProcInfo;
import com.hs.gw.send.info.RecipientList;
import com.hs.gw.send.info.SendInfo;
import com.hs.gw.send.info.SendMetaInfo;
import com.hs.gw.send.info.SenderInfo;
import com.hs.gw.service.notify.ctrl.Notify;
import com.hs.gw.service.tmanager.TManagerIF;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import org.apache.log4j.Logger;

/**
 * 시행, 수신처리 수행 함수를 공통적으로 담고 있다.
 */
public class SendCtrlUtil {
	/**
	 * Shared class logger. Most debug messages are built inside isDebugEnabled checks, so their
	 * string concatenation is skipped when debug logging is off.
	 */
	static Logger logger = Logger.getLogger(SendCtrlUtil.class);

  /**
   * 시행문, 수신처리 문서 추가
   */
  
  public static int appendSendInfo(short uwRecType, 
                                   SendInfo sendInfo, 
                                   ArrayList aOldSendInfo, 
                                   TManagerIF tm, 
                                   HDDate tCurTime,
                                   short uwSendType) {
    // The record is stamped with status 2 and a receive date, then checked against earlier sends,
    // before DMLMaker.BizObjSetSql writes it, so a duplicate is already stored with status 0.
    // Folder registration follows only after a successful write. Example: status 2 with uwRecType
    // 1 adds the recipient's folder 5010 entry, while status 0 or uwRecType 3 skips it.
    int rc = 0;
    
    if(logger.isDebugEnabled()) logger.debug("[SendCtrlUtil.appendSendInfo] START. hsSendID:" + sendInfo.hsSendID);
    
    setSendInfo(sendInfo, tCurTime);

    // The duplicate check chooses its broadcast exception from the uwSendType argument, not from
    // sendInfo.uwSendType. With an empty old list the status stays 2.
    if(aOldSendInfo.size() > 0) {
      checkDuplicateRecipient(aOldSendInfo, sendInfo, uwSendType);
    }

    rc = DMLMaker.BizObjSetSql(sendInfo,tm);

    if(0 == rc) {
      // Status 0 here can only come from checkDuplicateRecipient, because setSendInfo always sets
      // 2. A duplicate therefore gets no recipient folder entry, but the assigned-user entry below
      // is still added when the flag is 49.
      if(0 != sendInfo.ulRecDocStatus && 
         3 != uwRecType) {
        // 수신부서 대기함에 문서 등록
        rc = SendUtil.manageSendFldr(1, 5010, sendInfo.hsSendID,
                                    sendInfo.hsRecID, sendInfo.tDocReceiveDate, tm);
      }

      // This runs only if the previous step left rc at 0, so a failed recipient folder call also
      // suppresses the assigned-user entry.
      if(0 == rc && 49 == sendInfo.cAssignedFlag) {
        // 지정된 담당자 함에 문서 등록
        rc = SendUtil.manageSendFldr(1, 5020, sendInfo.hsSendID,
                                     sendInfo.hsAssignUserID, sendInfo.tDocReceiveDate, tm);
      }
    }

    if(logger.isDebugEnabled()) logger.debug("[SendCtrlUtil.appendSendInfo] END. rc:" + rc);
    
    return rc;
  }

  /**
   * 반려, 취소철회 문서 추가
   */
  
  public static int appendRejectSendInfo(SendInfo sendInfo,
                                         int targetServerID,
                                         TManagerIF tm, 
                                         HDDate tCurTime) {
    int rc = 0;

    // The logged length is the byte count of the comment in the platform default charset, not its
    // character count.
    if(logger.isDebugEnabled()) logger.debug("[SendCtrlUtil.appendRejectSendInfo] START. hsSendID:" + sendInfo.hsSendID + ", szReturnComment:[" + 
    			sendInfo.szReturnComment + "][" + sendInfo.szReturnComment.getBytes().length + "]");
    
    rc = DMLMaker.BizObjSetSql(sendInfo, tm);

    if(0 == rc) {
      // bSendDept is true when hsBroadDeptID is the null ID. When a broadcast department is set,
      // the document goes back to the previous sending department's folder 5010; otherwise it goes
      // to the drafter's folder 5020. Both entries are dated tRejectDate.
      boolean bSendDept = sendInfo.hsBroadDeptID.isNullID();

      // Both the drafter and the previous sending department are looked up, with their server IDs,
      // whichever branch is taken.
      HS_ID hsDrafterID = SendUtil.getDrafterID(sendInfo.hsApprID, tm);

      //반려 문서의 기안자
      int nDrafterServerID = DAOFactory.getDAOFactory().getOrgFindDAO().getUserSvID(tm, hsDrafterID);
      
      HS_ID hsPreSendDeptID = SendUtil.getPreSendDeptID(sendInfo);
      int nPreSendServerID = DAOFactory.getDAOFactory().getOrgFindDAO().getDeptSvID(tm, hsPreSendDeptID);

      if(logger.isDebugEnabled()) logger.debug("[SendCtrlUtil.appendRejectSendInfo] targetServerID:" + targetServerID + ", nDrafterServerID:" + nDrafterServerID + 
          ", nPreSendServerID:" + nPreSendServerID + ", bSendDept:" + bSendDept );

      // Only the branch whose owner lives on targetServerID acts. When the owner is on another
      // server, rc stays 0 and no folder entry is made.
      if(false == bSendDept) {
        if(nPreSendServerID == targetServerID) {
          //반려에 대한 대기함에 문서 등록

          rc = SendUtil.manageSendFldr(1, 5010, sendInfo.hsSendID,
                                      SendUtil.getPreSendDeptID(sendInfo),
                                      sendInfo.tRejectDate, tm);
        }
      } else {
        if(nDrafterServerID == targetServerID) {
          //반려에 대한 기안자 함에 문서 등록

          rc = SendUtil.manageSendFldr(1, 5020, sendInfo.hsSendID,
                                       hsDrafterID,
                                      sendInfo.tRejectDate, tm);
        }
      }
    }//if(0 == rc) 

    if(logger.isDebugEnabled()) logger.debug("[SendCtrlUtil.appendRejectSendInfo] END. rc:" + rc);
    
    return rc;
  }

  /**
   * Non-broadcast send types get the current time as receive date, while broadcast types keep the
   * tDocReceiveDate they already carry. Status 2 is the starting value that
   * checkDuplicateRecipient may lower to 0.
   */
  private static void setSendInfo(SendInfo sendInfo, HDDate tCurTime) {
    if(false == SendUtil.checkBroadType(sendInfo.uwSendType)) {
      sendInfo.tDocReceiveDate = tCurTime;
    }

    sendInfo.ulRecDocStatus = 2;
  }

  /**
   * checkDuplicateRecipient
   * 동일 수신자 문서 중복 확인
   */
  
  private static void checkDuplicateRecipient(ArrayList aSendInfoList, SendInfo sendInfo, short uwSendType) {
    // Compares the new record with each earlier record for the same recipient, matched on both
    // hsRecID and szRecName. Active earlier records, as defined by recipientDuplicationCondition,
    // add to uwReceiveCnt and rejected ones add to uwRejectCnt. Records in other states count for
    // neither.
    Iterator sendIterator = aSendInfoList.iterator();

    short uwReceiveCnt = 0;
    short uwRejectCnt = 0;

    SendInfo si = null;

    if(logger.isDebugEnabled()){
    	logger.debug("[SendCtrlUtil.checkDuplicateRecipient] START" 
    		      + ", sendInfo.hsSendID = " + sendInfo.hsSendID
    		      + ", sendInfo.hsRecID = " + sendInfo.hsRecID
    		      + ", sendInfo.hsBroadDeptID = " + sendInfo.hsBroadDeptID
    		      + ", sendInfo.szRecName = " + sendInfo.szRecName
    		      + ", sendInfo.ulRecDocStatus = " + sendInfo.ulRecDocStatus
    		      + ", uwSendType = " + uwSendType
    		      );
    }
    
    while(sendIterator.hasNext()) {
      si = (SendInfo)sendIterator.next();

      if(logger.isDebugEnabled()){
        logger.debug("[SendCtrlUtil.checkDuplicateRecipient]"
			      + " si.hsRecID = " + si.hsRecID
			      + ", si.szRecName = " + si.szRecName
		      + ", si.ulRecDocStatus = " + si.ulRecDocStatus
		      + ", si.uwSendType = " + si.uwSendType
        );
      }
      
      if(true == sendInfo.hsRecID.equals(si.hsRecID) && 
         true == sendInfo.szRecName.equals(si.szRecName)) {

        if( recipientDuplicationCondition(si) ) {
          uwReceiveCnt++;
        } else {
          // 반려된 기록은 따로 센다
          if(si.isRecDocStatusReject()) {
            uwRejectCnt++;
          }
        }
      }
    }

    if(logger.isDebugEnabled()){
    	logger.debug("[SendCtrlUtil.checkDuplicateRecipient]"
      + " uwReceiveCnt = " + uwReceiveCnt
      + ", uwRejectCnt = " + uwRejectCnt
      );
    }
    
    // Each rejection offsets one active record. Example: two active records and one rejected
    // record give 2 > 1, so the new record is a duplicate. One active and one rejected give 1 > 1,
    // which is false, so the status stays 2.
    if(uwReceiveCnt > uwRejectCnt) {
      // 동일 수신자에게 이미 기록이 있으면 중복 상태로 설정한다.
      switch(uwSendType) {
        // For send types 3 and 4, a record addressed to the broadcast department itself is never
        // marked as a duplicate. Every other type is marked whenever the counts call for it.
        case 3:
        case 4:
          // 수신자가 별표기안부서가 아닌 경우에만 중복 상태로 설정한다.
          if(false == sendInfo.hsRecID.equals(sendInfo.hsBroadDeptID)) {
            sendInfo.ulRecDocStatus = 0;
          }
          break;
        default:
          sendInfo.ulRecDocStatus = 0;
          break;
      }//switch
    }

    if(logger.isDebugEnabled()){
    	logger.debug("[SendCtrlUtil.checkDuplicateRecipient] END"
      + ", sendInfo.ulRecDocStatus = " + sendInfo.ulRecDocStatus
      );
    }
  }

  /**
   * 별표기본공통수신처리인 문서가 아닌 경우
   * && 감사, 합의 발송이 아닌 경우
   * && 데이터소스 상태가 반려 || 대기 || 중복 || 종결 || 회수 가 아닌 경우에 true
   */
  
  private static boolean recipientDuplicationCondition(SendInfo si) {
    // A rejected record fails this test, so in the caller rejections only reach the else branch,
    // where they are counted separately.
    if (	   false == SendUtil.checkBroadType(si.uwSendType)
        && false == si.isSendTypeAudit()
        && false == si.isSendTypeAgree() 
        && false == si.isRecDocStatusReject()
        && false == si.isRecDocStatusNotYet()
        && false == si.isRecDocStatusDuplicate()
        && false == si.isRecDocStatusFinish()
        && false == si.isRecDocStatusWithdrawal()
       ) {
      return true;
    } else {
      return false;
    }
  }

  
  public static int sendInfoToSourceServer(SendInfo sendInfo, TManagerIF tm) {
    // SendMetaInfo decides from the sending and broadcast departments whether another server is
    // involved. Only then is the record added and the meta info queued on tm with type 3 and the
    // local server ID; otherwise nothing is queued and 0 is returned.
    int rc = 0;
    
    if(logger.isDebugEnabled()) logger.debug("[SendCtrlUtil.sendInfoToSourceServer] START. SendID:" + sendInfo.hsSendID + 
                ", hsSenderID:" + sendInfo.hsSenderID + ", hsSendDeptID:" + sendInfo.hsSendDeptID
                + ", hsBroadDeptID:" + sendInfo.hsBroadDeptID);
    
    SendMetaInfo sendMetaInfo = SendMetaInfo.getInstance();

    sendMetaInfo.setServerID(
      sendInfo.hsSendDeptID, sendInfo.hsBroadDeptID, tm);

    if(sendMetaInfo.sendOtherServer()) {
      sendMetaInfo.addSendInfo(sendInfo);
      
      rc = tm.addTMgrMetaInfo(3,
                              ConnectionSourceRepository.getLocalServerId(),
                              sendMetaInfo);
    } 

    if(logger.isDebugEnabled()) logger.debug("[SendCtrlUtil.sendInfoToSourceServer] END. rc:" + rc);
    
    return rc;
  }
  
  /**
   * 결재 수신문서를 Source Server에 Meta 등록 하는 함수
   */
  
  public static int sendInfoToSourceServer(RecipientList recList, TManagerIF tm) {
    // The server decision is taken from the first recipient alone, and later recipients are added
    // without their departments being rechecked.
    int rc = 0;
    
    SendMetaInfo sendMetaInfo = SendMetaInfo.getInstance();

    if(logger.isDebugEnabled()) logger.debug("[SendCtrlUtil] sendInfoToSourceServer Start");
    
    RecProcInfo recInfo = null;

    int iEnd = recList.getCount();

    for(int i = 0; i < iEnd; i++) {
      recInfo = (RecProcInfo)recList.getaRecipient().get(i);

      // If the first recipient needs no other server, the method returns 0 at once without queuing
      // anything.
      if(0 == i) {
        sendMetaInfo.setServerID(recInfo.sendInfo.hsSendDeptID,
                                 recInfo.sendInfo.hsBroadDeptID, tm);

        if(false == sendMetaInfo.sendOtherServer()) {
          return rc;
        }
      }    

      sendMetaInfo.addSendInfo(recInfo.sendInfo);
    }

    // With an empty list the loop does nothing, so the meta info is queued without setServerID
    // having been called and without any send records.
    rc = tm.addTMgrMetaInfo(3,
                            ConnectionSourceRepository.getLocalServerId(),
                            sendMetaInfo);
    
    if(logger.isDebugEnabled()) logger.debug("[SendCtrlUtil] sendInfoToSourceServer End rc =" + rc);
    
    return rc;
  }

	/**
	 * Groups the receiving departments by server and asks each remote server to withdraw its
	 * share. It then runs the local steps once per group: status update of the send records, reply
	 * status 52, and removal from folders 5010 and 5020 and from replying folders. The first
	 * failing remote call or local step returns its code at once. HashMap iteration order is not
	 * fixed, so the groups are visited in no set order.
	 */
	public static int withdrawalSendDoc(TManagerIF tm, HS_ID hsApprID,
			HS_ID hsUserID, List recvDeptIDList) {
		if (logger.isDebugEnabled()) {
			logger.debug("[SendCtrlUtil] Start withDrawalSendDoc()");
		}

		int rc = 0;

		HashMap haSvr = getReceipentDeptServerID(tm, recvDeptIDList);

		List DeptList = null;

		Iterator iter = haSvr.keySet().iterator();
		while (iter.hasNext()) {
			String szSvrID = (String) iter.next();
			DeptList = (List) haSvr.get(szSvrID);

			int nSvrID = Integer.parseInt(szSvrID);

			// A negative server ID sets 3408 and is logged but does not end the loop. The local
			// steps still run for this group, and a later step can overwrite rc with 0.
			if (nSvrID < 0) {
				rc = 3408;
				EL
						.DisplayErrorCode(rc, "invalid server id. nSvrID:"
								+ nSvrID,
								"[SendCtrlUtil.withDrawalSendDoc]");
			} else if (nSvrID != ConnectionSourceRepository.getLocalServerId()) {
				rc = invokeOtherServerWithDrawalSendDoc(tm, nSvrID,
						hsApprID, hsUserID, DeptList);
				if (0 != rc) {
					return rc;
				}
			}

			// The lookup uses the full recvDeptIDList, not this group's DeptList, so every group,
			// remote ones included, repeats the same local query.
			ArrayList withdrawSendList = DAOFactory.getDAOFactory()
					.getSendFindDAO().getSendInfoForWithdraw(tm, hsApprID,
							recvDeptIDList);

			// Skips the local steps when nothing is left to withdraw; remaining server groups are
			// still contacted.
			if (withdrawSendList.size() < 1) {
				logger
						.debug("[SendCtrlUtil.withdrawalSendDoc] withdrawSendList size is 0.");
				continue;
			}

			// These are the reply assignments of the original approval. When any exist, their
			// status is set to 52 for the withdrawn sends, and the leftovers are checked after the
			// loop.
			ArrayList raList = DAOFactory.getDAOFactory()
					.getReplyAssignFindDAO().getReplyListByOrgApprID(tm,
							hsApprID);

			// 수신 문서 회수 처리
			rc = DAOFactory.getDAOFactory().getApprDAO()
					.updateSendRecDocStatus(tm, hsApprID,
							withdrawSendList);
			if (0 != rc) {
				EL.DisplayErrorCode(rc,
						"updateSendRecDocStatus is failed.",
						"[SendCtrlUtil.withdrawalSendDoc]");
				return rc;
			}

			if (raList.size() > 0) {
				rc = DAOFactory.getDAOFactory().getReplyAssignDAO()
						.updateReplyStatus(tm, (byte) 52,
								withdrawSendList);
				if (0 != rc) {
					EL.DisplayErrorCode(rc, "updateReplyStatus is failed.",
							"[SendCtrlUtil.withdrawalSendDoc]");
					return rc;
				}
			}

			// sendInfo is reassigned in the loop and keeps the last withdrawn record. Its
			// hsSendDeptID is reused for the final replying-folder delete below.
			SendInfo sendInfo = new SendInfo();

			// 회수되는 발송내역을 수신부서 대기함, 담당자 함, 배부함에서 지운다.
			for (int i = 0; i < withdrawSendList.size(); i++) {
				sendInfo = (SendInfo) withdrawSendList.get(i);

				// Entries are removed with action 3 from the same folder codes 5010 and 5020 that
				// appendSendInfo fills with action 1. The recipient's entry is always removed, and
				// the assigned user's entry is removed when cAssignedFlag is 49.
				rc = SendUtil.manageSendFldr(3, 5010,
						sendInfo.hsSendID, sendInfo.hsRecID, new HDDate(),
						tm);
				if (0 != rc) {
					EL.DisplayErrorCode(rc,
							"can not delete recevie wait folder. DeptID:"
									+ sendInfo.hsRecID.toString(),
							"[SendCtrlUtil] withdrawalSendDoc");
					return rc;
				}

				if (sendInfo.cAssignedFlag == 49) {
					rc = SendUtil.manageSendFldr(3,
							5020, sendInfo.hsSendID, sendInfo.hsAssignUserID,
							new HDDate(), tm);
					if (0 != rc) {
						EL
								.DisplayErrorCode(
										rc,
										"can not delete receving folder. UserID:"
												+ sendInfo.hsAssignUserID
														.toString(),
										"[SendCtrlUtil] withdrawalSendDoc");
						return rc;
					}
				}

				// 회수인 경우 배부함에 있는 문서를 지운다.
				if (!sendInfo.hsReplyID.equals(0, 0)) {
					rc = FolderUtil.deleteReplyingFolder(tm,
							sendInfo.hsReplyID, sendInfo.hsSendDeptID);
					if (0 != rc) {
						EL
								.DisplayErrorCode(
										rc,
										"can not delete replying folder. DeptID:"
												+ sendInfo.hsSendDeptID
												+ ", ReplyID:"
												+ sendInfo.hsReplyID,
										"[SendCtrlUtil] withdrawalSendDoc");
						return rc;
					}
				}
			}

			// filterAllWithDtawInfo drops from raList the assignments already matched by a
			// withdrawn send's reply ID. Example: three assignments with two matched leaves one,
			// whose replying folder is then deleted. Zero or two leftovers delete nothing here.
			if (raList.size() > 0) {
				filterAllWithDtawInfo(withdrawSendList, raList);
				if (1 == raList.size()) {
					ReplyAssignInfo raInfo = (ReplyAssignInfo) raList.get(0);
					rc = FolderUtil.deleteReplyingFolder(tm,
							raInfo.hsReplyID, sendInfo.hsSendDeptID);
					if (0 != rc) {
						EL
								.DisplayErrorCode(
										rc,
										"can not delete replying folder. DeptID:"
												+ sendInfo.hsSendDeptID
												+ ", ReplyID:"
												+ raInfo.hsReplyID,
										"[SendCtrlUtil] withdrawalSendDoc");
						return rc;
					}
				}
			}
		}
		
		if (logger.isDebugEnabled()) {
			logger.debug("[SendCtrlUtil] End withDrawalSendDoc(), rc = " + rc);
		}
		
		return rc;

	}
  
  /**
   * For each withdrawn send, removes from raList at most one assignment, the first found with an
   * equal hsReplyID. The break right after remove is needed because riter must not advance once
   * the list has changed; the next send starts a fresh iterator.
   */
  private static void filterAllWithDtawInfo(ArrayList withdrawSendList, ArrayList raList) {
    SendInfo sInfo = null;
    ReplyAssignInfo raInfo = null;
    Iterator siter = withdrawSendList.iterator();   
    while(siter.hasNext()) {
      sInfo = (SendInfo)siter.next();
      Iterator riter = raList.iterator();
      while(riter.hasNext()){
        raInfo = (ReplyAssignInfo)riter.next();
          if(sInfo.hsReplyID.equals(raInfo.hsReplyID)) {
            raList.remove(raInfo);
            break;
          }
      }
    }   
  }

  private static int invokeOtherServerWithDrawalSendDoc(
                                      TManagerIF tm,
                                      int nSvrID,
                                      HS_ID hsApprID,
                                      HS_ID hsUserID,
                                      List DeptList) {
if(logger.isDebugEnabled()) logger.debug("[SendCtrlUtil] Start invokeOtherServerWithDrawalSendDoc()");

    int rc = 0;

    // The remote result comes back through this ReturnCode out-parameter, not through the stub
    // call's return value.
    ReturnCode returnCode = new ReturnCode();

    /*
    * 다른 서버로 요청 받은 문서전송의 회수
    */
    HNetMarshalArrayList aOtherServerRecDeptIDList = new HNetMarshalArrayList();
    // The department IDs are copied into an HNetMarshalArrayList whose item count is marshalled as
    // a short, the list type the stub call takes.
    aOtherServerRecDeptIDList.setItemCountMarshalAsShort(true);

    int nCount = DeptList.size();
    for(int i=0; i<nCount; i++) {
      aOtherServerRecDeptIDList.add((HS_ID)DeptList.get(i));
    }

    ApprMsgStub ams = new ApprMsgStub();
    ams.setConnectionSource(ConnectionSourceRepository.getConnectionSource(nSvrID, true));
    ams.WithDrawalSendDoc(hsApprID, hsUserID, aOtherServerRecDeptIDList, returnCode);

    rc = returnCode.getValue();

    // On failure the message lists every department ID that was sent, so the log shows which
    // departments the remote withdrawal covered.
    if(rc != 0) {
      String errorMsg = "Exception occurred @ Multiserver" +
                        "\nnSvrID:" + nSvrID +
  												", hsApprID:" + hsApprID.toString() +
        										", hsUserID:" + hsUserID.toString() +
                        "\n";

      for(int i=0; i<aOtherServerRecDeptIDList.size(); i++) {
        errorMsg += "aOtherServerRecDeptIDList[" + i + "]:" + aOtherServerRecDeptIDList.get(i) + "\n";
      }

      EL.DisplayErrorCode(rc, errorMsg, "[SendCtrlUtil.invokeOtherServerWithDrawalSendDoc]");
      return rc;
    }


    if(logger.isDebugEnabled()) logger.debug("[SendCtrlUtil] End invokeOtherServerWithDrawalSendDoc(), rc = " + rc);
    return rc;
  }
  
  private static HashMap getReceipentDeptServerID(TManagerIF tm, List recvDeptIDList) {
if(logger.isDebugEnabled()) logger.debug("[SendCtrlUtil] Start getReceipentDeptServerID()");

    HS_ID hsDeptID = null;
    List DeptList = null;
    // Keys are server IDs as strings, and each value holds that server's department IDs in input
    // order; a department repeated in the input appears twice. Example: A and C on server 1 and B
    // on server 2 give {"1":[A, C], "2":[B]}. A negative lookup result becomes its own key, which
    // the caller reports as 3408.
    HashMap haSvr = new HashMap();
    
    int nDeptCount = recvDeptIDList.size();
    for(int i = 0; i < nDeptCount; i++){
      hsDeptID = (HS_ID)recvDeptIDList.get(i);
      int svrID = DAOFactory.getDAOFactory().getOrgFindDAO().getDeptSvID(tm, hsDeptID);

      DeptList = (List) haSvr.get(String.valueOf(svrID));
      if(DeptList == null){
        DeptList = new ArrayList();
      }

      DeptList.add(hsDeptID);
      // put is repeated for an existing list. It only matters on a key's first occurrence, when
      // the new list must be stored.
      haSvr.put(String.valueOf(svrID), DeptList);
    }

if(logger.isDebugEnabled()) logger.debug("[SendCtrlUtil] End getReceipentDeptServerID(), haSvr size is " + haSvr.size());

    return haSvr;
  }


  /**
   * 문서의 취소 및 회수여부를 파악하여 취소 또는 회수된 결재문서인 경우 처리하지 않기 위함
   */

  public static int isAlreadyProcessed(TManagerIF tm, SenderInfo senderInfo) {
    // 회수된 발송문서가 있는지 판단..
    HNetMarshalArrayList ahsSendIDList = new HNetMarshalArrayList();
    // The single send ID is wrapped in a list with a short item count because the withdrawal query
    // takes a list.
    ahsSendIDList.setItemCountMarshalAsShort(true);
    ahsSendIDList.add(senderInfo.hsSendID);

    // The withdrawal check comes first, so a withdrawn document returns 3422 even if it was also
    // processed. Send types 7, 8 and 11 skip the already-processed check and can only fail on
    // withdrawal.
    if(DAOFactory.getDAOFactory().getApprFindDAO().isWithDrawaledSendDoc(tm, ahsSendIDList)) {

      if(logger.isDebugEnabled()) {
        logger.debug("OnSendReadyDocEx : WithDrawaled SendDoc ");
      }

      return 3422;
    }

    // 이미 처리된 발송문서인지 판단
    if(senderInfo.uwSendType != 7 &&
       senderInfo.uwSendType != 8 &&
       senderInfo.uwSendType != 11 &&
       SendUtil.isAlreadyProcessed(tm, senderInfo.hsSendID, senderInfo.hsSendDeptID)) {
        return 3208;

    }

    // 0 means the document is neither withdrawn nor already processed for this send department.
    return 0;
  }
  
  /**
   * 클라이언트에 의해서 재사용 할 경우의 공문 처리
   */
  public static int sendReadyDocByClient(TManagerIF tm, Notify notify, SenderInfo senderInfo) {
    // When isSendFornavy holds for the send type, the ledger step must succeed before any content
    // is sent. Each ContentInfo is then sent to its own aRecipient list with Send.send, stopping
    // at the first failure and returning its code. With no contents, the ledger result or 0 is
    // returned.
    int rc = 0;
    if(SendUtil.isSendFornavy(senderInfo.uwSendType) == true) {
      // 별표기안 대장 번호를 할당하고, 별표공통 수신문서를 
      // 수신처리 테이블에 적재한다.
      rc = SendUtil.enrollLedgerBroad2(
        tm, senderInfo.hsSendID, senderInfo.hsSendDeptID);

      if(0 != rc) {
        EL.DisplayErrorCode(rc, "SendUtil.enrollLedgerBroad2 is faild", "[SendCtrlUtil] sendReadyDocByClient");
        return rc;
      }    
    }
    
    ContentInfoList contentInfoList = null;
    contentInfoList = SendUtil.getContentInfoList(tm, senderInfo.hsApprID);

    Iterator iter = contentInfoList.lstContentInfo.iterator();
    ContentInfo contentInfo = null;
    
    while(iter.hasNext()) {
    	contentInfo = (ContentInfo)iter.next();
    	rc = Send.send(senderInfo,contentInfo.aRecipient, tm, notify, null);
    	
    	if(0 != rc) {
    		EL.DisplayErrorCode(rc, "Send.send is faild", "[SendCtrlUtil] sendReadyDocByClient");
    	    break;
    	}
    }
    
    return rc;
  }  
  
  /**
   * 문서 등록 시 등록번호 채번 및 해당 부서함으로 추가
   * @param tm	// 트랜잭션 매니저
   * @param si	// 발송 정보
   * @param orgApprID	// 원 결재문서 ID
   * @param hsDeptID	// 등록부서
   * @return
   */
  public static int updateClassificationNoAndInsertCabinet(TManagerIF tm, SendInfo si, HS_ID orgApprID
    		, HS_ID hsDeptID) {
    if(logger.isDebugEnabled()) {
    	logger.debug("[SendCtrlUtil.updateClassificationNoAndInsertCabinet] START"
          + ", orgApprID = " + orgApprID
          + ", hsDeptID = " + hsDeptID
          + ", si.ulRegNo = " + si.ulRegNo
          + ", si.ulRecDocStatus = " + si.ulRecDocStatus
          + ", si.uwSendType = " + si.uwSendType
          );
    }
	  
    // Four steps run in order, each only when the previous one returned 0. They find the approval
    // received by hsDeptID for orgApprID, load it into recvAi, assign its classification number,
    // and insert it into the department cabinet. The first failure is logged with its step name
    // and its code is returned.
    int rc = 0;

    HS_ID receiptApprID = new HS_ID();	// 해당 등록부서에서 접수된 결재중 문서의 ID
    
    
    SendFindDAOIF sendFind = DAOFactory.getDAOFactory().getSendFindDAO();
    
    // receiptApprID is an out-parameter filled by this DAO call and read by getApprovalInfo only
    // when rc is 0.
    rc = sendFind.getReceiptApprIDByApprIDDoNotCheckUnique(orgApprID, hsDeptID, receiptApprID, tm);
    
    
    if(0 == rc) {

      ApprovalInfo recvAi = new ApprovalInfo();		// 등록부서의 결재중 문서를 담을 ApprovalInfo
      rc = ApprUtil.getApprovalInfo(tm, receiptApprID, recvAi);

      if(0 == rc) {
        rc = ApprUtil.updateClassificationNo(tm, recvAi);	// 채번

        if(0 == rc) {
          rc = ApprUtil.insertCabinet(tm, recvAi);	// 해당 등록부서함으로 삽입

          if(0 == rc) {
        	    if(logger.isDebugEnabled()){
                logger.debug("[SendCtrlUtil.updateClassificationNoAndInsertCabinet] END"
                  + ", rc = " + rc);
        	    }
          }
          else {
            EL.DisplayErrorCode(rc, "insertCabinet() failed."
              + " recvAi.hsApprID = " + recvAi.hsApprID
              , "[SendCtrlUtil.updateClassificationNoAndInsertCabinet]");
          }
        }
        else {
          EL.DisplayErrorCode(rc, "updateClassificationNo() failed."
            , "[SendCtrlUtil.updateClassificationNoAndInsertCabinet]");
        }
      }
      else {
        EL.DisplayErrorCode(rc, "ApprUtil.getApprovalInfo() failed."
          , "[SendCtrlUtil.updateClassificationNoAndInsertCabinet]");
      }
    }
    else {
      EL.DisplayErrorCode(rc, "AnsiSendFindDAO.getReceiptApprIDByApprIDDoNotCheckUnique() failed."
        + " orgApprID = " + orgApprID
        + ", hsDeptID = " + hsDeptID
        , "[SendCtrlUtil.updateClassificationNoAndInsertCabinet]");
    }

    return rc;
  }  
}
