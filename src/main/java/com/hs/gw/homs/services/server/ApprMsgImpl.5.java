package com.hs.gw.homs.services.server;
import com.hs.frmwk.hnet.HNetMarshalArrayList;
import com.hs.frmwk.hnet.ReturnCode;
import com.hs.frmwk.hnet.transport.HNetTransport;
import com.hs.frmwk.hrmi.ConnectionSourceRepository;
import com.hs.frmwk.util.PropUtils;
import com.hs.gw.GWConstants;
import com.hs.gw.TaskFailException;
import com.hs.gw.appr.bizproc.ActionLogApprovalUtil;
import com.hs.gw.appr.bizproc.ApprUtil;
import com.hs.gw.appr.consts.ApprConst;
import com.hs.gw.appr.info.ApprovalInfo;
import com.hs.gw.common.CommonConst;
import com.hs.gw.common.HS_ID;
import com.hs.gw.common.dao.DAOFactory;
import com.hs.gw.common.dao.DMLMaker;
import com.hs.gw.common.log.EL;
import com.hs.gw.homs.services.ApprMsgIF;
import com.hs.gw.homs.services.client.ApprMsgStub;
import com.hs.gw.multiserver.consts.MultiServerApprConst;
import com.hs.gw.org.dao.OrgFindDAOIF;
import com.hs.gw.org.info.User;
import com.hs.gw.send.Send;
import com.hs.gw.send.bizproc.SendUtil;
import com.hs.gw.send.info.Recipient;
import com.hs.gw.send.info.SendInfo;
import com.hs.gw.send.info.SenderInfo;
import com.hs.gw.service.notify.ctrl.Notify;
import com.hs.gw.service.tmanager.TManagerFactory;
import com.hs.gw.service.tmanager.TManagerIF;
import com.hs.gw.xqueue.Pack;
import com.hs.gw.xqueue.PackFactory;
import com.hs.gw.xqueue.PackInfoMaker;
import com.hs.gw.xqueue.info.PackInfo;
import java.io.InputStream;

public class ApprMsgImpl extends AbsProxyBase implements ApprMsgIF, CommonConst, ApprConst, MultiServerApprConst {

	public void OnNotifyRelay(HS_ID hsDeptID, HS_ID hsApprID, HS_ID hsUserID, int type, StringBuffer text,
			ReturnCode returnCode) {
		
		int rc = 0;
		TManagerIF					tm = null;

		if ( logger.isDebugEnabled()) {	logger.debug( 		new StringBuffer(256)
			.append( "[ApprMsgImpl.OnNotifyRelay] START." )
			.append(" hsDeptID:").append(hsDeptID)
			.append(", hsApprID:").append(hsApprID)
			.append(", hsUserID:").append(hsUserID)
			.append(", type:").append(type)
			.toString());
        }
		
		tm = TManagerFactory.getInstance();
		if(null != tm) {

			User user = new User();
			rc = DAOFactory.getDAOFactory().getOrgFindDAO().getUser(tm, hsUserID, user);
	        if (0 != rc){
	            returnCode.setValue(rc);
	            EL.DisplayErrorCode(rc, "getUser is faild", "[ApprMsgImpl.OnNotifyRelay]");
	            return;
	        }
			
			SendInfo si = new SendInfo();
		    rc = DAOFactory.getDAOFactory().getSendFindDAO().getFirstSendInfo(si, hsApprID, tm);
	        // When the first lookup returns 3202, the send info is looked up again through the
	        // receipt approval ID.
	        if(3202 == rc){
	            rc = DAOFactory.getDAOFactory().getSendFindDAO().getFirstSendInfoByReceiptApprID(si, hsApprID, tm);
	        }
	        
            // The incoming type and text overwrite the status and return comment on the loaded
            // send info; they feed both the notify pack and, for type 1024, the stored update.
            si.ulRecDocStatus = type;
            si.szReturnComment = text.toString();

            ApprovalInfo ai = new ApprovalInfo();
            rc = ApprUtil.getOnlyApprovalInfo(tm, hsApprID, ai);
            if( 0 == rc)
            {

                ai.hsDrafterID = user.hsID;
                ai.szDrafterName = user.szNodeName;
                // The drafter is replaced with the user from hsUserID, so the acknowledgement is
                // built under that user rather than the stored drafter.
                PackInfo pi = PackInfoMaker.createPackInfoForACK(tm, ai,
                        si, (short)si.ulRecDocStatus, text.toString());

            	Pack pack = PackFactory
                        .getInstance(si.cSendMethod, ai.cDraftSrc);

                pack.makeNotifyXML(tm,pi);
			
                // Only type 1024 persists the changed send info; the notify XML is built for every
                // type.
                if( 1024 == type && 0 == rc)
                {   
                		si.setOPType(2);
                		si.setAttr(5);
                		si.setAttr(25);
                		
                		rc = DMLMaker.BizObjSetSql(si, tm);
				    	if ( rc == 0 )
				    	{
				    		rc = tm.exeTransaction();
							if ( rc != 0 )
							{
								EL.DisplayErrorCode( rc, "tm.exeTransaction is faild", "[ApprMsgImpl.OnNotifyRelay]" );
								tm.rollback();
			            	}
				    	}
                }
                else
                {
                	EL.DisplayErrorCode( rc, "makeNotifyXML is faild", "[ApprMsgImpl.OnNotifyRelay]" );
                }

		    }
		    else{
		    	EL.DisplayErrorCode( rc, "getFirstSendInfoByReceiptApprID is faild", "[ApprMsgImpl.OnNotifyRelay]" );
		    	returnCode.setValue(rc);
	        }
		}
		
		// This overwrites any code set earlier, so the caller always sees the last rc; when no
		// transaction manager is available it stays 0.
		returnCode.setValue(rc);
		
		if ( logger.isDebugEnabled()) {	logger.debug( 		new StringBuffer(256)
			.append( "[ApprMsgImpl.OnNotifyRelay] END." )
			.append(" rc:").append(rc)
			.toString());
        }

	}

	
	public void OnSendReadyDoc( 
			HS_ID hsUserID,
			HS_ID hsReadyDeptID,
			short uwSendType, 
			StringBuffer szBroadComment,
			HS_ID hsSendID,
			HNetMarshalArrayList aRecipientList,
			ReturnCode retCode
	)
    {

		int rc = 0;
        Notify	notify;
        TManagerIF	tm = null;
        SendInfo    sendInfo = new SendInfo();

        try {
            SenderInfo          senderInfo = null;
            HNetTransport       trans = getTransport();
            InputStream         in = trans.getInputStream();

    		// The recipient count is read from the transport stream as a short before the list
    		// body, so the list must be pre-filled with that many empty Recipient objects before
    		// unmarshal can fill them in place.
    		int nNewRecCnt = aRecipientList.unmarshalItemCountAsShort(in);
    		if (logger.isDebugEnabled()) {
                logger.debug("OnSendReadyDoc Start hsUserID:"+hsUserID.toString()+", hsReadyDeptID:"+hsReadyDeptID.toString()+", nRecCnt:"+nNewRecCnt+", uwSendType:"+uwSendType);
            }
            // With no recipients the method returns before any transaction manager is obtained, so
            // rc stays 0 and the finally block reports success and still writes the action log
            // with a null tm.
            if (nNewRecCnt == 0) {
                return;
            }
            for(int i = 0; i < nNewRecCnt; i++)
    		        aRecipientList.add(new Recipient());
            aRecipientList.unmarshal(in);


            tm = TManagerFactory.getInstance();
            if (tm == null) {
                rc = 4006;
                EL.DisplayErrorCode(rc, "TManagerFactory.getInstance is faild", "[ApprMsgImpl] OnSendReadyDoc");
                return;
            }
            senderInfo = new SenderInfo();
            senderInfo.uwSendType = uwSendType;

            /* 참조는 팀 대표 문서 일괄 배포시는 대량수신지를 고려..
             * 팀대표 문서 일괄 발송은 결재문서를 발송 하는 것이므로 송신할 문서 결재 ID인 hsSendID를
             * senderInfo.hsApprID에 넣는다. 결재문서를 송신하는 경우 senderInfo.hsSendID는 넣지 않고
             * senderInfo.hsApprID에 송신할 문서의 결재 ID를 넣는다.
            */
            if ((uwSendType == 7) || (uwSendType == 11))
            {
            	senderInfo.hsApprID = hsSendID;
            }
            else {
            	senderInfo.hsSendID	= hsSendID;

            	if (szBroadComment != null) {
                    senderInfo.szBroadComment    = szBroadComment.toString();
                }
            }

            OrgFindDAOIF orgDao = DAOFactory.getDAOFactory().getOrgFindDAO();
            // The ready department ID is replaced in place, so the sender department, the server
            // lookup and the remote call below all use the resolved department rather than the one
            // the caller passed.
            hsReadyDeptID.set(orgDao.GetFlagDeptID(hsReadyDeptID, (short) 3, 1));
            senderInfo.hsSenderID = hsUserID;
            senderInfo.szSenderName = orgDao.getUserName(tm, hsUserID);
            senderInfo.hsSendDeptID = hsReadyDeptID;

            rc = SendUtil.getSendInfoBySendID(tm, hsSendID, sendInfo);
            if (0 != rc){
                EL.DisplayErrorCode(rc, new StringBuffer(32)
                .append("SendUtil.getSendInfoBySendID() failed. hsSendID = ")
                .append(hsSendID).toString(), "[ApprMsgImpl.OnSendReadyDoc]");
            	return;
            }

            int svrID = orgDao.getDeptSvID(tm, hsReadyDeptID);
            if (svrID < 0) {
                rc = 3408;
                EL.DisplayErrorCode(rc, new StringBuffer(32)
                        .append("getDeptSvID is faild, Invalid ReadyDeptServer ID = ")
                        .append(hsReadyDeptID)
                        .toString(), "[ApprMsgImpl] OnSendReadyDoc");
            } else if (svrID == ConnectionSourceRepository.getLocalServerId()) {
				// The duplicate and receipt checks apply to every send type except 7, 8 and 11.
				if( 		( uwSendType != 7 )
				&&	( uwSendType != 8 )
				&&	( uwSendType != 11 ))	
				{
					// A repeat send to the same department stops with 3208 before anything is
					// written.
					if(SendUtil.isAlreadyProcessed(tm, senderInfo.hsSendID, hsReadyDeptID))
					{
						rc = 3208;
						return;
					}
                    PropUtils putils = new PropUtils();
					// Unless rejection is allowed by this property, a send whose document was
					// already receipted stops here with the failure code from wasReceipted.
					boolean allowReject = putils.getBooleanProperty("jhoms.approval.allow_reject", false);
					if(!allowReject){
			            rc = DAOFactory.getDAOFactory().getSendFindDAO().wasReceipted(tm, hsSendID);
						if(GWConstants.isFail(rc)){
							return;
						}
					}
				}
				
				
            	notify = new Notify();
                // The extra ledger step runs only for send types 3 and 4 and only when the broad2
                // property is on; its failure aborts the send before Send.send is called.
                if(    (uwSendType == 3 || uwSendType == 4)
                   && new PropUtils().getBooleanProperty("jhoms.approval.broad2", false)) {
                    rc = SendUtil.enrollLedgerBroad2(tm, senderInfo.hsSendID, senderInfo.hsSendDeptID);
                    if(rc != 0) {
                        EL.DisplayErrorCode(rc, "SendUtil.enrollLedgerBroad2 is faild", "[ApprMsgImpl] OnSendReadyDoc");
                        return;
                    }
                }

                rc = Send.send(senderInfo, aRecipientList, tm, notify,null);  
                if (rc != 0) {
                    EL.DisplayErrorCode(rc, "Send.send is faild", "[ApprMsgImpl] OnSendReadyDoc");
                    return;
                }

                //시건 구분번호처리
				rc = updateClassificationNoAndInsertCabinet(tm, uwSendType, sendInfo, sendInfo.hsApprID, hsReadyDeptID, hsSendID);
				if(0!=rc){
					EL.DisplayErrorCode(rc, "updateClassificationNoAndInsertCabinet() failed.", "[ApprMsgImpl.OnSendReadyDocEX]");
					return;
				}
				
                // The classification and cabinet work is committed in the same transaction as the
                // send, so a failure in either returns before anything is committed.
                rc = tm.exeTransaction();
                if (rc != 0) {
                    tm.rollback();
                    EL.DisplayErrorCode(rc, "tm.exeTransaction is faild", "[ApprMsgImpl] OnSendReadyDoc");
                    return;
                }
                // Notifications are sent only after both the commit and meta-info processing
                // succeed, so a rolled-back send never notifies recipients.
                rc = tm.procMetaInfo(notify);
                if (rc != 0) {
                    tm.rollback();
                    EL.DisplayErrorCode(rc, "tm.procMetaInfo", "[ApprMsgImpl] OnSendReadyDoc");
                    return;
                }
                notify.send();

            } else {

            	//원격ClientID에 대한 ApprMsgStub 생성 -nSvrID
            	if (logger.isDebugEnabled()) {
                    logger.debug(new StringBuffer(32)
                                 .append("[ApprMsgImpl.OnSendReadyDoc] SendDeptID svrID =")
                                 .append(svrID)
                                 .toString());
                }
                ApprMsgStub     ams =  new ApprMsgStub();


                //수신지 임시 리스트 생성. ShortStyle Marshale
                HNetMarshalArrayList aRecList = new HNetMarshalArrayList();
                // The forwarded list must use the same short-count marshalling as the incoming
                // one, so the receiving server can read it the same way.
                aRecList.setItemCountMarshalAsShort(true);
                for(int i = 0; i < nNewRecCnt; i++)
                	aRecList.add(aRecipientList.get(i));

                ams.setConnectionSource(
                        ConnectionSourceRepository.getConnectionSource(svrID,
                                true));

                ams.OnOtherServerSendReadyDoc(
                        hsUserID,
                        hsReadyDeptID,
                        uwSendType,
                        szBroadComment,
                        hsSendID,
                        aRecList,
                        retCode);

                // The remote server writes its result into retCode; local classification and
                // cabinet updates run only when it reports 0.
                rc = retCode.getValue();
    			if(0 == rc){
	    			//시건 구분번호처리
					rc = updateClassificationNoAndInsertCabinet(tm, uwSendType, sendInfo, sendInfo.hsApprID, hsReadyDeptID, hsSendID);
					if(0!=rc){
						EL.DisplayErrorCode(rc, "updateClassificationNoAndInsertCabinet() failed.", "[ApprMsgImpl.OnSendReadyDocEX]");
						return;
					}

					rc = tm.exeTransaction();
					if(0!=rc){
						EL.DisplayErrorCode(rc, "excute transaction is faild", "[ApprMsgImpl.OnSendReadyDocEx]");
						return;
					}
    			}

            }

        } catch (TaskFailException ex) {
            rc = ex.getErrorCode();
            EL.DisplayErrorCode(rc, ex.getMessage(), "OnSendReadyDoc", ex);
        } catch (RuntimeException ex) {
            // Unexpected runtime errors are reported to the caller as 3000 rather than propagated.
            rc = 3000;
            EL.DisplayErrorCode(rc, ex.getMessage(), "OnSendReadyDoc", ex);
        } finally {
            retCode.setValue(rc);
            logger.debug(new StringBuffer(20)
                         .append("[ApprMsgImpl.OnSendReadyDoc] rc = ")
                         .append(rc)
                         .toString());
            // This runs on every exit path, including early returns and caught exceptions, so it
            // uses whatever sendInfo holds at that point; if the send-info lookup failed, hsApprID
            // is the value of a fresh SendInfo.
            ActionLogApprovalUtil alau = new ActionLogApprovalUtil(tm, sendInfo.hsApprID, true);
            alau.setOnSendReadyDoc(hsUserID, uwSendType, hsSendID);
        }
        if (logger.isDebugEnabled()) {
            logger.debug(new StringBuffer(64)
                    .append("OnSendReadyDoc End rc =").append(rc)
                    .toString());
        }
    }
	
}
