package com.hs.gw.homs.services.server;
import com.hs.frmwk.hnet.HNetMarshalArrayList;
import com.hs.frmwk.hnet.IntHolder;
import com.hs.frmwk.hnet.ObjectHolder;
import com.hs.frmwk.hnet.ReturnCode;
import com.hs.frmwk.hnet.ShortHolder;
import com.hs.frmwk.hnet.transport.HNetTransport;
import com.hs.gw.GWConstants;
import com.hs.gw.TaskFailException;
import com.hs.gw.appr.bizproc.ActionLogApprovalUtil;
import com.hs.gw.appr.bizproc.ApprUtil;
import com.hs.gw.appr.bizproc.SetField;
import com.hs.gw.appr.bizproc.command.UpdateDocAttrPublicDocCommand;
import com.hs.gw.appr.consts.ApprConst;
import com.hs.gw.appr.ctrl.PublicList;
import com.hs.gw.appr.dao.ApprFindDAOIF;
import com.hs.gw.appr.info.ApprovalInfo;
import com.hs.gw.appr.info.DocumentInfo;
import com.hs.gw.common.CommonConst;
import com.hs.gw.common.HS_ID;
import com.hs.gw.common.dao.DAOFactory;
import com.hs.gw.common.dao.DMLMaker;
import com.hs.gw.common.log.EL;
import com.hs.gw.homs.services.ApprMsgIF;
import com.hs.gw.multiserver.consts.MultiServerApprConst;
import com.hs.gw.send.ctrl.SendCtrlUtil;
import com.hs.gw.send.dao.SendFindDAOIF;
import com.hs.gw.send.info.AssignHistoryInfo;
import com.hs.gw.send.info.SendInfo;
import com.hs.gw.service.fldr.dao.DocFindDAOIF;
import com.hs.gw.service.fldr.dao.DocMbrDAOIF;
import com.hs.gw.service.fldr.dao.DocumentDAOIF;
import com.hs.gw.service.fmanager.util.HDFile;
import com.hs.gw.service.idmgr.FName;
import com.hs.gw.service.tmanager.TManagerFactory;
import com.hs.gw.service.tmanager.TManagerIF;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Iterator;

public class ApprMsgImpl extends AbsProxyBase
        implements ApprMsgIF, CommonConst, ApprConst, MultiServerApprConst {

    /**
     * 결재문서취소 처리한다.(6178 수신)
     * @param    hsApprID             결재ID
     * @param    hsUserID             발신자ID
     * @param    aRecvDeptIDList      수신부서ID List
     * @param returnCode
     */
    public void WithDrawalSendDoc(HS_ID hsApprID, HS_ID hsUserID,
            HNetMarshalArrayList aRecvDeptIDList, ReturnCode returnCode) {
        int rc = 3000;
        HNetTransport trans = null;
        InputStream in = null;
        TManagerIF tm = null;
        try {
            trans = getTransport();
            in = trans.getInputStream();
            // The item count is read before the items themselves: the list is then filled with
            // that many empty IDs so unmarshal knows how many to read from the stream.
            int nNewRecCnt = aRecvDeptIDList.unmarshalItemCountAsShort(in);
            if (logger.isDebugEnabled()){
                logger.debug("6178 : WithDrawalSendDoc Start nRecCnt:" + nNewRecCnt
                		+ ", hsApprID:" + hsApprID.toString() 
                		+ ", hsUserID:" + hsUserID.toString());
            }
            // An empty recipient list is reported with the initial code 3000 and nothing is read
            // or changed.
            if (nNewRecCnt == 0) {
                EL.DisplayErrorCode(rc, "aRecvDeptIDList count is 0", "[ApprMsgImpl] WithDrawalSendDoc");
                return;
            }
            for (int i = 0; i < nNewRecCnt; i++) {
                aRecvDeptIDList.add(new HS_ID());
            }
            aRecvDeptIDList.unmarshal(in);
            tm = TManagerFactory.getInstance();
            if (null == tm) {
                rc = 4006;
                EL.DisplayErrorCode(rc, " get TManager is failed",
                        "[ApprMsgImpl] WithDrawalSendDoc");
                return;
            }
            rc = SendCtrlUtil.withdrawalSendDoc(tm, hsApprID, hsUserID,
                    aRecvDeptIDList);
            if (0 != rc) {
                EL.DisplayErrorCode(rc, new StringBuffer("withdrawalSendDoc"
                        + " is failed. nRecCnt:").append(nNewRecCnt).append(
                        ", hsApprID:").append(hsApprID.toString()).append(
                        ", hsUserID:").append(hsUserID.toString()).toString(),
                        "[ApprMsgImpl] WithDrawalSendDoc");
                return;
            }
            // The withdrawal commands are queued on tm by the call above and executed here as one
            // transaction; a nonzero result rolls back every queued change together.
            rc = tm.exeTransaction();
            if (rc == 0) {
                tm.commit();
            } else {
                tm.rollback();
            }
            /** 문서회수 로그 처리. */
            ActionLogApprovalUtil alau = new ActionLogApprovalUtil(hsApprID, tm);
            alau.setWithDrawalSendDoc(hsUserID);
        } catch (Exception e) {
            if (null != tm)
                tm.rollback();
            EL.DisplayErrorCode(rc, "Exception occurred.",
                    "[ApprMsgImpl] WithDrawalSendDoc", e);
            rc = 3000;
        } finally {
            // The finally block guarantees the caller receives rc on every path, including the
            // early returns above.
            returnCode.setValue(rc);
        }
        if (logger.isDebugEnabled()){
        	logger.debug("[ApprMsgImpl] WithDrawalSendDoc End rc ="+rc);
        }
    }

    /**
     * 공람/참조 개별 회수를 처리한다.
     * @param cLineType byte             결재선 유형.
     * @param hsApprID HS_ID             결재ID.
     * @param hsUserID HS_ID             수신자ID.
     * @param szDocAttr StringBuffer     문서목록.
     * @param aRecvUserIDList HNetMarshalArrayList      수신자ID List.
     * @param returnCode ReturnCode        
     */
    public void SeparateWithDrawal(byte cLineType, HS_ID hsApprID,
            HS_ID hsUserID, StringBuffer szDocAttr,
            HNetMarshalArrayList aRecvUserIDList, ReturnCode returnCode) {
        int rc = 3000;
        HNetTransport trans = null;
        InputStream in = null;
        TManagerIF tm = null;
        try {
            trans = getTransport();
            in = trans.getInputStream();
            int nNewRecCnt = aRecvUserIDList.unmarshalItemCountAsShort(in);
            if (logger.isDebugEnabled()) {
                logger.debug("[ApprMsgImpl.SeparateWithDrawal] START, nNewRecCnt = " + nNewRecCnt
                        + ", cLineType = " + cLineType
                        + ", hsApprID = " + hsApprID.toString()
                        + ", hsUserID = " + hsUserID.toString()
                        + ", szDocAttr = " + szDocAttr);
            }
            if (nNewRecCnt == 0) {
                EL.DisplayErrorCode(rc, "aRecvUserIDList count is 0", "[ApprMsgImpl.SeparateWithDrawal]");
                return;
            }
            for (int i = 0; i < nNewRecCnt; i++) {
                aRecvUserIDList.add(new HS_ID());
            }
            aRecvUserIDList.unmarshal(in);
            tm = TManagerFactory.getInstance();
            if (null == tm) {
                rc = 4006;
                EL.DisplayErrorCode(rc, "get TManager is failed", "[ApprMsgImpl.SeparateWithDrawal]");
                return;
            }

            PublicList pl = new PublicList(tm);
            rc = pl.deletePublicParticipantList(cLineType, hsApprID, hsUserID,
                    szDocAttr.toString(), aRecvUserIDList);
            if (GWConstants.isSuccess(rc)) {
                // For line type 51 the document attribute update is queued as a post command so it
                // runs only as part of the same transaction that removes the participants.
                if (cLineType == 51) {
                    tm.addPostCommand(new UpdateDocAttrPublicDocCommand((byte) 51, hsApprID, szDocAttr.toString()));
                }
                rc = tm.exeTransaction();
                if (GWConstants.isSuccess(rc)){
                    tm.commit();
                }
                else{
                    tm.rollback();
                }
                /** 문서회수 로그 처리. */
                ActionLogApprovalUtil alau = new ActionLogApprovalUtil(hsApprID, tm);
                alau.setWithDrawalSendDoc(hsUserID);
            } else {
                EL.DisplayErrorCode(rc, new StringBuffer("separateWithDrawal").
                        append(" is failed. nNewRecCnt = ").append(nNewRecCnt).
                        append(", hsApprID = ").append(hsApprID.toString()).
                        append(", hsUserID = ").append(hsUserID.toString()).
                        append(", szDocAttr = ").append(szDocAttr).toString(),
                        "[ApprMsgImpl.SeparateWithDrawal]");
            }
        } catch (Exception e) {
            if (null != tm)
                tm.rollback();
            rc = 3000;
            EL.DisplayErrorCode(rc, "Exception occurred.", "[ApprMsgImpl.SeparateWithDrawal]", e);
        } finally {
            returnCode.setValue(rc);
        }
        if (logger.isDebugEnabled()) {
            logger.debug("[ApprMsgImpl.SeparateWithDrawal] END, rc = " + rc);
        }
    }

    /**
     * 결재문서가 회수되었는지 여부를 조회한다.(6188 수신)
     * @param arrSendIDList        발신ID 리스트
     * @param returnCode
     * @param ihStatus
     */
    public void OnGetWithDrawalStatus(HNetMarshalArrayList arrSendIDList,
            ReturnCode returnCode, IntHolder ihStatus) {
    	if (logger.isDebugEnabled()){
    		logger.debug("[ApprMsgImpl.OnGetWithDrawalStatus(6188)] START.");
    	}
        int rc = 0;
        HNetTransport trans = null;
        InputStream in = null;
        TManagerIF tm = null;
        try {
            trans = getTransport();
            in = trans.getInputStream();
            // A zero count is not an error here: the call returns with rc 0 and ihStatus left
            // unset.
            int nCnt = arrSendIDList.unmarshalItemCountAsShort(in);
            if (nCnt == 0) {
                returnCode.setValue(rc);
                return;
            }
            for (int i = 0; i < nCnt; i++) {
                arrSendIDList.add(new HS_ID());
            }
            arrSendIDList.unmarshal(in);
            tm = TManagerFactory.getInstance();
            if (null == tm) {
                rc = 4006;
                returnCode.setValue(rc);
                EL.DisplayErrorCode(rc, " get TManager is failed.",
                        "[ApprMsgImpl.OnGetWithDrawalStatus]");
                return;
            }
            ApprFindDAOIF apprFindDao = DAOFactory.getDAOFactory()
                    .getApprFindDAO();
            // ihStatus is 1 when the DAO reports the send documents as withdrawn and 0 otherwise.
            if (apprFindDao.isWithDrawaledSendDoc(tm, arrSendIDList))
                ihStatus.setValue(1);
            else
                ihStatus.setValue(0);
        } catch (Exception e) {
            EL.DisplayErrorCode(rc, "Exception occurred.",
                    "[ApprMsgImpl.OnGetWithDrawalStatus]", e);
            rc = 3000;
        } finally {
            returnCode.setValue(rc);
        }
        if (logger.isDebugEnabled()){
        	logger.debug("[ApprMsgImpl.OnGetWithDrawalStatus] END. rc ="+rc);
        }
    }

    /**
     * 결재문서가 접수되었는지 여부를 조회한다.(6192 수신)
     * @param arrSendIDList        발신ID 리스트
     * @param returnCode
     * @param ihStatus
     */
    public void OnGetReceiptStatus(HNetMarshalArrayList arrSendIDList,
            ReturnCode returnCode, IntHolder ihStatus) {
        int rc = 0;
        HNetTransport trans = null;
        InputStream in = null;
        TManagerIF tm = null;
        try {
            trans = getTransport();
            in = trans.getInputStream();
            int nCnt = arrSendIDList.unmarshalItemCountAsShort(in);
            if (logger.isDebugEnabled()){
                logger.debug("[ApprMsgImpl.OnGetReceiptStatus] 6192 START, nCnt = " + nCnt);
            }

            if (nCnt == 0) {
                returnCode.setValue(rc);
                return;
            }
            for (int i = 0; i < nCnt; i++) {
                arrSendIDList.add(new HS_ID());
            }
            arrSendIDList.unmarshal(in);
            tm = TManagerFactory.getInstance();
            if (null == tm) {
                rc = 4006;
                returnCode.setValue(rc);
    			EL.DisplayErrorCode(rc," get TManager is failed",
                        "[ApprMsgImpl.OnGetReceiptStatus]");
                return;
            }
            ApprFindDAOIF apprFindDao = DAOFactory.getDAOFactory().getApprFindDAO();
            // ihStatus is 1 when the DAO reports the send documents as received and 0 otherwise.
            if (apprFindDao.isReceiptedSendDoc(tm, arrSendIDList)){
                ihStatus.setValue(1);
            }
            else{
                ihStatus.setValue(0);
            }
        } catch (Exception e) {
        	rc = 3000;
        	EL.DisplayErrorCode(rc,"Exception occurred.",
                    "[ApprMsgImpl.OnGetReceiptStatus]", e);
        } finally {
            returnCode.setValue(rc);
        }
        if (logger.isDebugEnabled()){
        	logger.debug("[ApprMsgImpl.OnGetReceiptStatus] END, rc = "+rc);
        }
    }

    public void deleteDocumentExtnl(HS_ID apprID, HS_ID objectID, ReturnCode returnCode){
        int     rc             = 0;
        TManagerIF tm          = null;
        
        DocFindDAOIF  docFindDAO     = DAOFactory.getDAOFactory().getDocFindDAO();
        DocumentDAOIF documentDAO    = DAOFactory.getDAOFactory().getDocumentDAO();
        DocMbrDAOIF   docMbrDAO      = DAOFactory.getDAOFactory().getDocMbrDAO();
        ApprFindDAOIF apprFindDAO    = DAOFactory.getDAOFactory().getApprFindDAO();
        
        ArrayList liDocumentInfos    = new ArrayList();
        ApprovalInfo apprvalInfo     = new ApprovalInfo();
        DocumentInfo newDocumentInfo = null;
        
        String szSrcFile,szTgtFile,newObjectID;
        int  iAttCnt  = 1;
        int  idocumentSize = 0;
        int  nSrcAttNum = 0;
        
        try {
            tm = TManagerFactory.getInstance();
            
            // The first transaction applies only the external document deletion; a failure rolls
            // it back, but the method still goes on to read and rewrite the remaining documents.
            rc = ApprUtil.deleteDocumentExtnl(tm,objectID,apprID);
            if(rc == 0){
                rc = tm.exeTransaction();
                if(rc != 0) tm.rollback();
            }
           
            rc = docFindDAO.getDocumentList(tm, apprID, liDocumentInfos);
 
            idocumentSize = liDocumentInfos.size();
            int tempID = 50;
            for(int i=0; i < idocumentSize;i++){
                newDocumentInfo = (DocumentInfo) liDocumentInfos.get(i);
                //외부문서일때.
                if(newDocumentInfo.uwDocumentType == 50){
                    // The replacement object ID keeps the first 18 characters of the old one and
                    // appends a counter starting at 50, so the first external document gets suffix
                    // 50, the second 51, and so on in list order.
                    newObjectID = new StringBuffer(newDocumentInfo.hsObjectID.toString().substring(0,18)).append(tempID).toString();
                    
                    // The source attachment number is the old ID's numeric part modulo 50; for
                    // example an ulID of 103 gives attachment 3.
                    nSrcAttNum = newDocumentInfo.hsObjectID.ulID % 50;
                    
                    rc = documentDAO.deleteDocument(tm,newDocumentInfo.hsObjectID);            
                    rc = docMbrDAO.delete(tm,true,apprID,newDocumentInfo.hsObjectID);
                    
                    newDocumentInfo.hsObjectID.set(newObjectID);
                    newDocumentInfo.hsSrcObjectID.set(newObjectID);
                    newDocumentInfo.szObjectName = "";
                    newDocumentInfo.fCheckOutFlag = 48;
                    
                    rc = documentDAO.insertDocument(tm,newDocumentInfo);
                    
                    rc = docMbrDAO.insert(tm,true, apprID,newDocumentInfo.hsObjectID,new Integer(i+1).shortValue(),(short)50);
                    // External documents are renumbered densely from 0 in list order; the file is
                    // moved only when its old number differs from the new slot, so a document
                    // already in place is left untouched.
                    if(nSrcAttNum != (iAttCnt-1)){
                        szSrcFile = FName.getSancFilePath(50,apprID,nSrcAttNum);
                        szTgtFile = FName.getSancFilePath(50,apprID,iAttCnt-1);
                        HDFile.move(szSrcFile,szTgtFile);
                    }
                    tempID++;
                    iAttCnt++;
                }        
            }
            // Only the result of the last DAO call inside the loop reaches this check, so an
            // earlier failure in the loop is overwritten by a later success.
            if(rc == 0){
                rc = tm.exeTransaction();
                if(rc != 0){
                    logger.error("[deleteDocumentExtnl]tm.exeTransaction error");
                    EL.DisplayErrorCode(rc,"tm.exeTransaction is failed", "[deleteDocumentExtnl]");
                    tm.rollback();
                }else{
                    tm.rollback();
                }
            }
            
            // Every attribute index from 0 to 82 is marked before the lookup so the approval
            // record is loaded in full before selected fields are rewritten.
            for(int i=0; i < 83; i++) apprvalInfo.setAttr(i);
            
            rc = apprFindDAO.getApprovalInfoByApprID(tm,apprID,apprvalInfo);
            if(rc == 0){
                // A count of zero is kept at zero, otherwise iAttCnt is stored as is; since
                // iAttCnt starts at 1 and is incremented once per external document, two external
                // documents give iAttCnt 3 and store 3, not 2.
                int tmpAttCnt =  (iAttCnt-1 <= 0)? 0:iAttCnt;
                SetField.setAttr(apprvalInfo, 50, new Integer(tmpAttCnt).shortValue());
                apprvalInfo.cAttachFlag = (apprvalInfo.uwAttachCnt > 0) ? (byte) 49 : (byte) 48;
                SetField.setAttr(apprvalInfo,24,apprvalInfo.cAttachFlag);
                // When the approval has no documents at all, the external document flag is forced
                // to 50; otherwise the value read from the database is kept.
                apprvalInfo.cExternalDocFlag = (idocumentSize == 0)? (byte) 50 : apprvalInfo.cExternalDocFlag;
                apprvalInfo.setAttr(26);
                DMLMaker.setSql(apprvalInfo, tm);
            }else{
                rc = 3000;    
            }
            if(rc == 0){
                rc = tm.exeTransaction();
                if(rc != 0){
                    logger.error("[deleteDocumentExtnl]tm.exeTransaction error");
                    EL.DisplayErrorCode(rc,"tm.exeTransaction is failed", "[deleteDocumentExtnl]");
                    tm.rollback();
                }else{
                    tm.rollback();
                }
            }
        }catch (Exception e) {
            EL.DisplayErrorCode(rc, "Exception occurred.",
                    "[ApprMsgImpl] deleteDocumentExtnl", e);
            rc = 3000;   
        }finally{
            returnCode.setValue(rc);  
        }
        if (logger.isDebugEnabled()){
        	logger.debug("[ApprMsgImpl] deleteDocumentExtnl End rc ="+rc);
        }
    }

    public void OnGetAssignInfo(HS_ID hsSendID, ReturnCode returnCode, ObjectHolder objectInfoOUT) {
       if (logger.isDebugEnabled()){
           logger.debug("[ApprMsgImpl] OnGetAssignHistoryList Start,"
                   + " hsDocumentID:" + hsSendID.toString());
       }
       int rc = 0;
       TManagerIF tm = null;
       AssignHistoryInfo lastAssignInfo = null;

       try {
           tm = TManagerFactory.getInstance();
           if (null == tm) {
               EL.DisplayErrorCode(rc," get TManager is failed",
                       "[ApprMsgImpl] OnGetAssignInfo");
               // rc is set after the log call, so the log shows 0 while the caller receives 4006
               // through the finally block.
               rc = 4006;
               return;
           }

           SendFindDAOIF sendFindDAO = DAOFactory.getDAOFactory().getSendFindDAO();
           lastAssignInfo = sendFindDAO.getLastAssignInfo(tm, hsSendID);
           
       } catch (Exception e) {
           rc = 3000;
           EL.DisplayErrorCode(rc," Exception occured",
                   "[ApprMsgImpl] OnGetAssignInfo", e);
       }finally{
           returnCode.setValue(rc);
           // objectInfoOUT is always set, and stays null when the manager lookup fails or an
           // exception occurs.
           objectInfoOUT.setValue(lastAssignInfo);
       }
       if (logger.isDebugEnabled()){
           logger.debug("[ApprMsgImpl] OnGetAssignInfo End, rc is "+rc);
       }
    }

    public void OnGetCoopDeptApprIds(HS_ID apprId, short deptCount) {
        HNetTransport trans = null;
        int rc = 0;
        if (logger.isDebugEnabled()){
            logger.debug("[ApprMsgImpl] OnGetCoopDeptApprIds : " + apprId.toString() + " with " + deptCount);
        }
        try {
            trans = getTransport();

            ArrayList deptIds = new ArrayList();
            // Exactly deptCount IDs are read from the transport; a count that does not match the
            // payload leaves the stream out of step.
            for (int i = 0; i < deptCount; i++) {
                HS_ID id = new HS_ID();
                id.unmarshal(trans.getInputStream());
                deptIds.add(id.toString());
            }

            if (logger.isDebugEnabled()){
                logger.debug("[ApprMsgImpl] depts : " + deptIds);
            }
            
            TManagerIF tm = TManagerFactory.getInstance();
            SendFindDAOIF finder = DAOFactory.getDAOFactory().getSendFindDAO();

            ArrayList sends = new ArrayList();
            finder.getSendInfoByApprID(sends, apprId, tm);
            ArrayList apprIds = new ArrayList();
            if (logger.isDebugEnabled()){
                logger.debug("[ApprMsgImpl] found " + sends.size() + " send infos");
            }
            Iterator iter = sends.iterator();
            while(iter.hasNext()) {
                SendInfo send = (SendInfo) iter.next();
                // Department IDs are compared as strings, and send records whose recipient is a
                // null ID are skipped.
                if (deptIds.contains(send.hsRecID.toString()) && !send.hsRecID.isNullID()) {
                    apprIds.add(send.hsReceiptApprID);
                }
            }

            if (logger.isDebugEnabled()){
                logger.debug("[ApprMsgImpl] found " + apprIds.size() + " approvals");
            }
            
            // The reply is written as return code, then count as a short, then the IDs, in this
            // order; on exception nothing is sent.
            trans.add(new ReturnCode(rc));
            trans.add(new ShortHolder((short)apprIds.size()));
            iter = apprIds.iterator();
            while(iter.hasNext()) trans.add((HS_ID)iter.next());
            trans.sendAll();
        } catch (TaskFailException e) {
            rc = e.getErrorCode();
            EL.DisplayErrorCode(rc, e.getMessage(), "OnGetCoopDeptApprIds", e);
            return;
        } catch(Exception e) {
            rc = 3000;
            EL.DisplayErrorCode(rc, e.getMessage(), "OnGetCoopDeptApprIds", e);
            return;
        } finally{
            if (logger.isDebugEnabled()){
                logger.debug("[ApprMsgImpl] finish OnGetCoopDeptApprIds with  " + rc);
            }
        }
        
    }

    /**
     * DB와 HOX의 싱크가 같은지 여부를 판단한다.
     *
     * @param hsApprID Approval ID.
     * @param trans transport.
     * @return rc 조회 실패시 해당 오류코드, Sync가 틀렸을 경우 3422를 리턴.
     */
    private int checkSyncWithHoxAndDB(TManagerIF tm, HNetTransport trans, HS_ID hsApprID){
        if (logger.isDebugEnabled()){
            logger.debug("[ApprMsgImpl.checkSyncWithHoxAndDB] START, hsApprID = " + hsApprID);
        }
        
        int rc = 3000;
        
        /** 현재의 결재대상 상태를 확인한다. */
        ApprovalInfo dbAi = new ApprovalInfo();
        rc = ApprUtil.getApprovalInfoFromDB(tm, hsApprID, dbAi); 
        if (0 != rc){
            EL.DisplayErrorCode(rc,
            		new StringBuffer().append(hsApprID).append(" ApprUtil.getApprovalInfoFromDB is failed").toString(),
                    "[ApprMsgImpl.checkSyncWithHoxAndDB]");
            return rc;
        }
        
        // Only an approval that cannot be processed yields 3422, which is also sent straight back
        // over the transport before returning.
        if (false == dbAi.canProcess()) {
            sendReturnCode(trans, 3422);
            return 3422;
        }
        
        if (logger.isDebugEnabled()){
        	logger.debug("[ApprMsgImpl.checkSyncWithHoxAndDB] END, rc = "+rc);
        }
        
        return rc;
    }

}
