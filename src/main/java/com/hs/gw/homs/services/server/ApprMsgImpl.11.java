package com.hs.gw.homs.services.server;

import com.hs.frmwk.hnet.HNetFileArrayList;
import com.hs.frmwk.hnet.ObjectHolder;
import com.hs.frmwk.hnet.ReturnCode;
import com.hs.frmwk.hnet.transport.HNetTransport;
import com.hs.gw.GWConstants;
import com.hs.gw.appr.bizproc.ActionLogApprovalUtil;
import com.hs.gw.appr.consts.ApprConst;
import com.hs.gw.appr.ctrl.FunctionCtrl;
import com.hs.gw.appr.ctrl.PublicList;
import com.hs.gw.appr.dao.ApprDAOIF;
import com.hs.gw.appr.dao.ApprFindDAOIF;
import com.hs.gw.appr.info.ApprovalInfo;
import com.hs.gw.cabinet.appr.ctrl.RegisterDocManager;
import com.hs.gw.cabinet.appr.ctrl.RegisterExeDocManager;
import com.hs.gw.common.CommonConst;
import com.hs.gw.common.HDDate;
import com.hs.gw.common.HS_ID;
import com.hs.gw.common.dao.DAOFactory;
import com.hs.gw.common.log.EL;
import com.hs.gw.homs.services.ApprMsgIF;
import com.hs.gw.multiserver.consts.MultiServerApprConst;
import com.hs.gw.send.ctrl.SendCtrlProc;
import com.hs.gw.send.info.SendCtrlMetaInfo;
import com.hs.gw.send.info.SendInfo;
import com.hs.gw.service.notify.ctrl.Notify;
import com.hs.gw.service.tmanager.TManagerFactory;
import com.hs.gw.service.tmanager.TManagerIF;
import java.util.ArrayList;
import java.util.List;

public class ApprMsgImpl extends AbsProxyBase implements ApprMsgIF, CommonConst, ApprConst , MultiServerApprConst{

	public void OnUpdateEnrollPublicCommentByMultiServer(HS_ID hsApprID,
			HS_ID hsUserID, StringBuffer szCommonComment, ReturnCode retCode) {
		if (logger.isDebugEnabled()) {
            logger.debug(new StringBuffer().append("[ApprMsgImpl.OnUpdateEnrollPublicCommentByMultiServer] START hsApprID = ")
                    .append(hsApprID).append(", hsUserID = ").append(hsUserID).append(", szCommonComment = ")
                    .append((Object) szCommonComment).toString());
		}
        int rc = 0;		
		TManagerIF tm = TManagerFactory.getInstance();		
		if (tm != null) {
			ApprDAOIF apprDao = DAOFactory.getDAOFactory().getApprDAO();
			rc = apprDao.updatePartCommentForPublicReading(tm, hsApprID, hsUserID, szCommonComment.toString());
			if ((rc = tm.exeTransaction()) != 0) {
				tm.rollback();
				EL.DisplayErrorCode(rc, "exeTransaction is failed.", "[ApprMsgImpl.OnUpdateEnrollPublicCommentByMultiServer]");
			}
		} else {
			rc = 4006;						
			EL.DisplayErrorCode(rc, "TManagerFactory.getInstance is failed.", "[ApprMsgImpl.OnUpdateEnrollPublicCommentByMultiServer]");
		}
		retCode.setValue(rc);
		if (logger.isDebugEnabled()) 
            logger.debug(new StringBuffer().append("[ApprMsgImpl.OnUpdateEnrollPublicCommentByMultiServer] END rc = ")
                    .append(retCode.getValue()).toString());
					
	}

	public void OnActionPublicRead(ObjectHolder ohApprIDList, HS_ID hsUserID,
			int nType, ReturnCode retCode) {
		if (logger.isDebugEnabled()) 
            logger.debug(new StringBuffer().append("[ApprMsgImpl.OnActionPublicRead] START, hsUserID = ")
                    .append(hsUserID).append(", nType = ").append(nType).toString());
        // retCode 초기값 처리
        int rc = 0;
        List hsApprIDs = (ArrayList)ohApprIDList.getValue();
        if (2048 == nType) {
            TManagerIF tm = TManagerFactory.getInstance();
            if (tm != null) {
                PublicList publicList = new PublicList(tm);
                rc = publicList.deletePublicDoc(hsApprIDs, hsUserID);
                if (GWConstants.isSuccess(rc)) {
                    rc = tm.exeTransaction();
                }
            }
            else {
                rc = 4006;
                EL.DisplayErrorCode(rc, "TManagerFactory.getInstance is failed", "[ApprMsgImpl.OnActionPublicRead]");
            }
    	}
    	else if (2 == nType) {
    	    // 결재 ID 별로 공람 확인 처리, 실패 시 중단
            HS_ID hsApprID = null;
            ReturnCode tpRetCode = new ReturnCode();
            for (int i = 0; i < hsApprIDs.size(); i++) {
                hsApprID = (HS_ID)hsApprIDs.get(i);
        		OnCheckingPublicRead(hsApprID, hsUserID, tpRetCode);
        		if (GWConstants.isFail(tpRetCode.getValue())) {
        		    break;
        		}
    	    }
		    rc = tpRetCode.getValue();
    	}
        retCode.setValue(rc);
		if (logger.isDebugEnabled()) 
            logger.debug(new StringBuffer().append("[ApprMsgImpl.OnActionPublicRead] END, rc = ")
                    .append(retCode.getValue()).toString());
	}

	public void OnReceiveSendDoc(ObjectHolder metaInfoHolder,
			ObjectHolder aFileTransInfo, HNetFileArrayList aHNetFile,
			ReturnCode retCode) {
		if (logger.isDebugEnabled()) 
			logger.debug("[ApprMsgImpl.OnReceiveSendDoc] START.");
		int rc = 0;
		SendCtrlMetaInfo sendMetaInfo = null;
		TManagerIF tm = null;
		try {
			sendMetaInfo = (SendCtrlMetaInfo)metaInfoHolder.getValue();
			HNetTransport transport = getTransport();
			tm = TManagerFactory.getInstance();
			if ( null != tm ) {
				ArrayList fileList = new ArrayList();
				if (aFileTransInfo != null) {
					fileList =(ArrayList) aFileTransInfo.getValue();
				}
				if (fileList != null && fileList.size() > 0) {
				    rc = tm.receiveFiles(fileList, aHNetFile);
				    aHNetFile.unmarshal(transport.getInputStream());
				} else {
					if (logger.isInfoEnabled()) 
					    logger.info(new StringBuffer()
					            .append("[ApprMsgImpl.OnReceiveSendDoc] file list is null or file list size is 0. SendType:")
					            .append(sendMetaInfo.getSendType()).toString());					
				}
                if (logger.isInfoEnabled()) {
                    HS_ID hsApprIDForLog = new HS_ID();
                    if ( null != sendMetaInfo.getApprovalInfo() ) {
                        hsApprIDForLog = sendMetaInfo.getApprovalInfo().hsApprID;
                    } else if ( 0 < sendMetaInfo.getSendInfoList().size()) {
                        hsApprIDForLog = ((SendInfo)sendMetaInfo.getSendInfoList().get(0)).hsApprID;
                    } else {
                        logger.debug("[ApprMsgImpl.OnReceiveSendDoc] sendInfo list size 0.");
                    }
                    logger.info(new StringBuffer().append("[ApprMsgImpl.OnReceiveSendDoc] ")
                                                .append(hsApprIDForLog.toString())
                                                .append(":").append(sendMetaInfo.getSendType())
                                                .append(":").append(sendMetaInfo.getSendServerID())
                                                .append(":").append(sendMetaInfo.getBroadServerID())
                                                .append(":").append(sendMetaInfo.getTargetServerID())
                                 .toString());
                    String receivers = "";
                    ArrayList aSendInfo = sendMetaInfo.getSendInfoList();
                    int iEnd = aSendInfo.size();
                    for ( int i=0 ; i<iEnd ; i++ ) {
                        receivers = receivers + ((SendInfo)aSendInfo.get(i)).hsRecID.toString() + ",";
                    }
                    logger.info(new StringBuffer().append("[ApprMsgImpl.OnReceiveSendDoc] receivers:").append(receivers)
                            .toString());
                }
				if ( 0 == rc ) {
					// 다중화 처리 모드(5)이면 문서 삭제, 아니면 문서 수신 처리
					if (5 == sendMetaInfo.nMultiServerMode) {
						rc = SendCtrlProc.removeDoc(sendMetaInfo, tm);
					}
					else{
						rc = SendCtrlProc.receiveDoc(sendMetaInfo, tm);
					}
					if (0 == rc ) {
						rc = tm.exeTransaction();
						if ( 0 != rc ) {
							EL.DisplayErrorCode(rc, "tm.exeTransaction is failed", "[ApprMsgImpl.OnReceiveSendDoc]");
							tm.rollback();
							
						}
						else {
							rc = tm.procMetaInfo(null);
						}
					}
					else if (5 == sendMetaInfo.nMultiServerMode) {
						EL.DisplayErrorCode(rc, "SendCtrlProc.removeDoc() is failed.", "[ApprMsgImpl.OnReceiveSendDoc]");
					}
					else {
						EL.DisplayErrorCode(rc, "SendCtrlProc.receiveDoc() is failed.", "[ApprMsgImpl.OnReceiveSendDoc]");
					}
				}
				else {
					EL.DisplayErrorCode(rc, "tm.receiveFiles is failed", "[ApprMsgImpl.OnReceiveSendDoc]");
				}
			} else {
				rc = 4006;
				EL.DisplayErrorCode(rc, "TManagerFactory.getInstance is failed", "[ApprMsgImpl.OnReceiveSendDoc]");
			}
		} catch(Exception e) {
			rc = 3000;
			EL.DisplayErrorCode(rc, "Exception occurred.", "[ApprMsgImpl.OnReceiveSendDoc]", e);
		}
		
		if (logger.isDebugEnabled()) 
            logger.debug(new StringBuffer().append("[ApprMsgImpl.OnReceiveSendDoc] END. rc:").append(rc).toString());
		retCode.setValue(rc);		
	}
	
	public void OnReceiveBroadInfo(ObjectHolder tranHolder, ReturnCode retCode) {
		int rc = 0;
		ArrayList aDBTransaction = null;
		TManagerIF tm = null;
		
		if (logger.isDebugEnabled()) 
			logger.debug("[ApprMsgImpl.OnReceiveBroadInfo] START.");
		
		aDBTransaction = (ArrayList)tranHolder.getValue();
		tm = TManagerFactory.getInstance();
		if ( null != tm ) {
			tm.setDBTransaction(aDBTransaction) ;
			rc = tm.exeTransaction();
		} else {
			rc = 4004;
		}
		
		if (logger.isDebugEnabled()) 
            logger.debug(new StringBuffer().append("[ApprMsgImpl.OnReceiveBroadInfo] END. rc:").append(rc).toString());
		retCode.setValue(rc);		
	}

	public void OnRegisterApprDoc(int nApplID, short uwOPType,
			ObjectHolder listHolder, HS_ID hsUserID, StringBuffer szUserName,
			int tCurTime, int ulFileCnt, ReturnCode retValue) {
		int rc = 0;
		TManagerIF tm = null;
		HNetTransport trans = getTransport();

		if (logger.isDebugEnabled()) 
            logger.debug(new StringBuffer().append("[ApprMsgImpl.OnRegisterApprDoc] START.")
                                            .append(" nApplID:").append(nApplID) 
                                            .append(", uwOPType:").append(uwOPType) 
                                            .append(", hsUserID:").append(hsUserID) 
                                            .append(", szUserName:").append((Object) szUserName)
                                            .append(", tCurTime:").append(tCurTime)
                                            .append(", nFileCnt:").append(ulFileCnt)
                            .toString());	

		tm = TManagerFactory.getInstance();
		ArrayList aListInfo  = (ArrayList)listHolder.getValue();
		if ( null != tm ) {
			rc = tm.receiveFiles(1, ulFileCnt, trans);
			if ( GWConstants.isSuccess(rc)) {
				RegisterDocManager regDocManager = new RegisterDocManager((ApprovalInfo)aListInfo.get(0), (SendInfo)aListInfo.get(1), nApplID);
				rc = regDocManager.docManager(uwOPType, tm);
				if ( GWConstants.isSuccess(rc)) {
					rc = tm.exeTransaction();
					if ( GWConstants.isFail(rc)) {
						EL.DisplayErrorCode(rc, "tm.exeTransaction is failed", "[ApprMsgImpl.OnRegisterApprDoc]");
					}
				} else {					
					EL.DisplayErrorCode(rc, "regDocManager.docManager is failed", "[ApprMsgImpl.OnRegisterApprDoc]");
					tm.rollback();
				}
			} else {
				EL.DisplayErrorCode(rc, "tm.receiveFiles is failed", "[ApprMsgImpl.OnRegisterApprDoc]");
				tm.rollback();
			}
		} else {
			rc = 4006;
			EL.DisplayErrorCode(rc, "TManagerFactory.getInstance is failed", "[ApprMsgImpl.OnRegisterApprDoc]");
		}
		ActionLogApprovalUtil alau = new ActionLogApprovalUtil((ApprovalInfo)aListInfo.get(0));
		alau.setOnRegisterApprDoc(uwOPType,  hsUserID);
		if (logger.isDebugEnabled()) 
            logger.debug(new StringBuffer().append("[ApprMsgImpl.OnRegisterApprDoc] END. rc:").append(rc).toString());
		tm = null;
		retValue.setValue(rc);		
	}

	public void OnRegisterExeApprDoc(HS_ID hsApprID, HS_ID hsDeptID, int nAppID, int nFileCnt, ReturnCode returnCode){ 
		if (logger.isDebugEnabled()) 
            logger.debug(new StringBuffer().append("[ApprMsgImpl] OnRegisterExeApprDoc Start hsApprID=").append(hsApprID)
                    .append(", nFileCnt=").append(nFileCnt).toString());
        int rc = 0;
        HNetTransport trans = getTransport();
	    TManagerIF tm = null;
	    Notify notify = new Notify();       
    	try {
    	    if ( ( tm = TManagerFactory.getInstance() ) != null ) {		    
    	        //001. file receive
   				rc = tm.receiveFiles(4, nFileCnt, trans);			
				if ( 0 != rc ) {
					tm.rollback();
					EL.DisplayErrorCode(rc, "tm.receiveFiles is failed", "[ApprMsgImpl] OnRegisterExeApprDoc");
					return;				
				}
     			rc = nFileCnt;
     			RegisterExeDocManager regExeDocManager = new RegisterExeDocManager(tm, notify) ; 
    			//002. HOX 일괄변경
    		    //003. 실행문서 등록 로직
				if ( ( rc = regExeDocManager.modifyHox(hsApprID) ) == 0) {
					//004. ApprovalInfo 수정
					if ((rc = regExeDocManager.insertApprovalInfo(hsApprID, hsDeptID, nAppID)) == 0) {
						rc = tm.exeTransaction();
					} else {
						tm.rollback();
						EL.DisplayErrorCode(rc, "regExeDocManager.insertApprovalInfo is failed", "[ApprMsgImpl] OnRegisterExeApprDoc");
						
					}
				} else {
					EL.DisplayErrorCode(rc, "regExeDocManager.modifyHox is failed", "[ApprMsgImpl] OnRegisterExeApprDoc");
					
				}
			} else {
				rc = 4006;
				EL.DisplayErrorCode(rc, "TManagerFactory.getInstance is failed", "[ApprMsgImpl] OnRegisterExeApprDoc");
			}
		}
	    catch (Exception e){
			EL.DisplayErrorCode(rc, "Exception occurred.", "[ApprMsgImpl] OnRegisterExeApprDoc", e);
		}
    	finally {
    		if (logger.isDebugEnabled()) 
                logger.debug(new StringBuffer().append("[ApprMsgImpl] OnRegisterExeApprDoc End rc=").append(rc)
                        .toString());
    		tm = null;
    		returnCode.setValue(rc);
		}		
    }
	
	public void deletePublicDoc(HDDate tDueDate, ReturnCode returnCode) {	    
		int rc = 0;
		if (logger.isDebugEnabled()) 
            logger.debug(new StringBuffer().append("[ApprMsgImpl.deletePublicDoc] START, tDueDate = ").append(tDueDate)
                    .toString());
	    TManagerIF tm = null;
	    tm = TManagerFactory.getInstance();
	    if (null != tm) {
	        PublicList pl = new PublicList(tm);
	        rc = pl.deletePublicList(tDueDate);
	        if (0 == rc) {
	            rc = tm.exeTransaction();
	        } else {
	            EL.DisplayErrorCode(rc, "pl.deletePublicList() is failed", "[ApprMsgImpl.deletePublicDoc]");
	            tm.rollback();
	        }
	    } else {
	        rc = 4006;
	        EL.DisplayErrorCode(rc, "TManagerFactory.getInstance is failed", "[ApprMsgImpl.deletePublicDoc]");
	    }
		if (logger.isDebugEnabled()) 
            logger.debug(new StringBuffer().append("[ApprMsgImpl.deletePublicDoc] END, rc = ").append(rc).toString());
		returnCode.setValue(rc);
	}	
	
	public void OnGetPublicReadingInfo( HS_ID hsApprID, int ulApprovalStatus, ReturnCode retCode,
            ObjectHolder objPublicReadingList) {
	    int rc = 3000;	    
	    TManagerIF tm = null;
	    ApprFindDAOIF find = null;
	    ArrayList aParticipantInfo = null;
	    try {
	        if ((tm = TManagerFactory.getInstance()) != null) {
	            // DAO 사용
	            aParticipantInfo = new ArrayList();
	            find = DAOFactory.getDAOFactory().getApprFindDAO();
	            rc = find.getParticipantPublicInfoByApprovalStatus(tm, hsApprID, ulApprovalStatus, (byte) 51, aParticipantInfo);
	            if (rc == 0) {
	                // Object Holdder 설정
	                objPublicReadingList.setValue(aParticipantInfo);
	            } else {
	                EL.DisplayErrorCode(rc, "find.getParticipantInfoByLineType is failed", "[ApprMsgImpl] OnGetPublicReadingInfo" );
	            }
	        }
	        else {
	            rc = 4006;
	            EL.DisplayErrorCode(rc, "TManagerFactory.getInstance is failed", "[ApprMsgImpl] OnGetPublicReadingInfo" );
	        }
	    }
	    catch (Exception e) {
	        rc = 3000;
	        EL.DisplayErrorCode(rc,
	                new StringBuffer().append("[ApprMsgImpl] OnGetPublicReadingInfo error, Exception occurred : ")
	                .append(e.getMessage()).toString(),
	                "[ApprMsgImpl] OnGetPublicReadingInfo", e);
	    }
	    if (logger.isDebugEnabled()) 
            logger.debug(new StringBuffer().append("[ApprMsgImpl] OnGetPublicReadingInfo End rc =")
                    .append(rc).toString());
	    retCode.setValue(rc);
        
	}
	/**
	 * 라인 타입별 참여자 정보 조회 logic
	 * @param  cLineTyep        라인 타입
	 * @param  hsApprID        결재 ID
	 * @param  retCode           ReturnCode : 성공(0)/실패(!0)
	 * @param  objPublicReadingList              참여자 list
	 */ 
	public void OnGetPublicReadingInfo( byte cLineTyep, HS_ID hsApprID,  ReturnCode retCode,
            ObjectHolder objPublicReadingList) {
	    int rc = 3000;	    
	    TManagerIF tm = null;
	    ApprFindDAOIF find = null;
	    ArrayList aParticipantInfo = null;	    
	    try {
	        if ((tm = TManagerFactory.getInstance()) != null) {
	            aParticipantInfo = new ArrayList();			    
	            find = DAOFactory.getDAOFactory().getApprFindDAO();
	            rc = find.getParticipantInfoByLineType(tm, hsApprID, cLineTyep, aParticipantInfo);
	            if (rc == 0){
	                // Object Holdder 설정
	                objPublicReadingList.setValue(aParticipantInfo);
	            }
	        }
	        else {
	            rc = 4006;
	            EL.DisplayErrorCode(rc, "TManagerFactory.getInstance is failed", "[ApprMsgImpl] OnGetPublicReadingInfo" );
	        }
	    }
	    catch (Exception e) {
	        rc = 3000;
	        EL.DisplayErrorCode(rc,	"Exception occurred." , "[ApprMsgImpl] OnGetPublicReadingInfo", e);
	    }
	    if (logger.isDebugEnabled()) 
            logger.debug(new StringBuffer().append("[ApprMsgImpl] OnGetPublicReadingInfo End rc =")
                    .append(rc).toString());
	    retCode.setValue(rc);
        
	}
	
	//Return OrgSigner 
	/**
	 * 결재권자를 원 결재권자로 되돌리는 처리
	 * @param  hsApprID         결재 ID
	 * @param  hsOrgSignerID    대리결재권자  
	 * @param  hsSignerID    결재권자  
	 * @param  returnCode           ReturnCode : 성공(0)/실패(!0)
	 */ 
	public void ReturnOrgSigner(HS_ID hsApprID, HS_ID hsOrgSignerID, HS_ID hsSignerID,  ReturnCode returnCode){
	    int rc = 3000;	    
	    TManagerIF tm = null;
	    
	    if (logger.isDebugEnabled()) {
	        logger.debug("[6175 | CMDID_RETURN_ORGSIGNER]-------------------------------");
	        logger.debug(new StringBuffer().append("hsApprID \t\t: ").append(hsApprID.toString()).toString());
	        logger.debug(new StringBuffer().append("hsOrgSignerID : ").append(hsOrgSignerID.toString()).toString());
	        logger.debug(new StringBuffer().append("hsSignerID\t: ").append(hsSignerID.toString()).toString());
	        logger.debug("--------------------------------------------------------------");
	    } 
	       
	    if (null != (tm = TManagerFactory.getInstance())){
	        FunctionCtrl fc = new FunctionCtrl();
			rc = fc.ReturnOrgSinger(tm, hsApprID, hsOrgSignerID, hsSignerID);
			if(rc == 0){
			    tm.exeTransaction();
			}else{
			    EL.DisplayErrorCode(rc, "fc.ReturnOrgSinger is failed", "[ApprMsgImpl] ReturnOrgSigner" );
			}
	    }
	    else{
	        rc = 4006 ;
	        EL.DisplayErrorCode(rc, "TManagerFactory.getInstance is failed", "[ApprMsgImpl] ReturnOrgSigner" );
	    }
	    
	    if (logger.isDebugEnabled()){
    		logger.debug(new StringBuffer().append("[ApprMsgImpl] (ReturnOrgSigner) End rc =")
                    .append(rc).toString());
    	}
	    
	    returnCode.setValue(rc);
	}

}
