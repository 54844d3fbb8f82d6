/*
 * Applies approval work sent from other servers to the local database. Each entry point gets a
 * TManagerIF from TManagerFactory, does its writes through it, and commits with exeTransaction
 * only after the earlier steps returned 0. The connection is closed before the method ends.
 * processMSAppr takes meta info plus transferred files and syncs them through
 * MultiServerApprReceiver, while transferCommand and executeCommand run a command object sent by
 * the caller. The processOtherServer methods apply records only when the save department belongs
 * to the local server and return 3408 otherwise.
 */
package com.hs.gw.homs.services.server;

import com.hs.frmwk.hnet.HNetException;
import com.hs.frmwk.hnet.HNetFileArrayList;
import com.hs.frmwk.hnet.ObjectHolder;
import com.hs.frmwk.hnet.ReturnCode;
import com.hs.frmwk.hnet.transport.HNetTransport;
import com.hs.frmwk.hrmi.ConnectionSourceRepository;
import com.hs.frmwk.hrmi.ProxyBase;
import com.hs.gw.TaskFailException;
import com.hs.gw.appr.bizproc.ApprUtil;
import com.hs.gw.appr.bizproc.SetField;
import com.hs.gw.appr.info.ApprovalInfo;
import com.hs.gw.common.HDDate;
import com.hs.gw.common.HS_ID;
import com.hs.gw.common.dao.DAOFactory;
import com.hs.gw.common.dao.DMLMaker;
import com.hs.gw.common.log.EL;
import com.hs.gw.homs.services.MultiServerApprIF;
import com.hs.gw.multiserver.ctrl.MultiServerApprReceiver;
import com.hs.gw.multiserver.info.MultiServerApprMetaInfo;
import com.hs.gw.reply.bizproc.ReplyAssignUtil;
import com.hs.gw.reply.info.ReplyAssignInfo;
import com.hs.gw.service.command.Command;
import com.hs.gw.service.command.ReturnableCommand;
import com.hs.gw.service.tmanager.TManagerFactory;
import com.hs.gw.service.tmanager.TManagerIF;

import java.util.ArrayList;

import org.apache.log4j.Logger;

public class MultiServerApprImpl extends ProxyBase implements MultiServerApprIF{

	static Logger logger = Logger.getLogger(MultiServerApprImpl.class);
	
	public MultiServerApprImpl() {
		super();
	}

	/**
	 * transport.sendAll flushes the reply code to the caller in two places: when receiving the
	 * files fails, and after the commit attempt. An HNetException is only logged with 3000.
	 */
	public void processMSAppr(ObjectHolder metaInfoHolder,
			HNetFileArrayList aHNetFiles, ReturnCode returnCode) {
		TManagerIF tm = null;
		int rc = 3000;
		HNetTransport transport = null;
		try {
			if(logger.isDebugEnabled()) logger.debug("[MultiServerApprImpl] processMSAppr is Start");
			transport = getTransport();
			
			// 1. objectholder와 filearray 수신
			MultiServerApprMetaInfo msApprMetaInfo = (MultiServerApprMetaInfo) metaInfoHolder.getValue();
			tm = TManagerFactory.getInstance();
			rc = tm.receiveFiles(msApprMetaInfo.arrFileAction, aHNetFiles);
			// The file list is unmarshalled from the input stream before rc is checked, so the
			// stream is consumed even when receiveFiles failed.
			aHNetFiles.unmarshal(transport.getInputStream());
			
			if (0 != rc) {
				EL.DisplayErrorCode(rc, " tm.receiveFiles is failed", "[MultiServerApprImpl] processMSAppr");
				returnCode.setValue(rc);
				transport.sendAll();
				return;
			}
			
			// 2. 정보를 미리 동기화
			MultiServerApprReceiver msApprReceiver = new MultiServerApprReceiver(msApprMetaInfo, tm);
			// The receiver is given the same tm that receiveFiles used, and a non-zero rc from it
			// skips the commit below.
			rc = msApprReceiver.receiveMultiServer();
		
			// 3. tmanager로 commit or Rollback
			if( rc == 0 )
			{
				rc = tm.exeTransaction();
				
				if (0 != rc) {
					EL.DisplayErrorCode(rc, "tm.exeTransaction is failed", "[MultiServerApprImpl] processMSAppr");
				}
			}
			else {
				EL.DisplayErrorCode(rc, "msApprReceiver.receiveMultiServer() is failed", "[MultiServerApprImpl] processMSAppr");
			}
			
			returnCode.setValue(rc);
			transport.sendAll();
			if(logger.isDebugEnabled()) logger.debug(new StringBuffer().append("[MultiServerApprImpl] processMSAppr is End rc=").append(rc).toString());
		} catch (HNetException e) {
			EL.DisplayErrorCode(3000, "exception occured", "[MultiServerApprImpl] processMSAppr", e);
		}
		finally
		{
			tm.closeConnection();
		}
	}

	public void processMSAppr(ObjectHolder metaInfoHolder,
			HNetFileArrayList aHNetFiles, ArrayList fileIds,
			ReturnCode returnCode) {
	}
	
	/**
	 * One-way call: the Command runs against a tm from the factory and exeTransaction commits its
	 * work, but no code goes back to the caller. A throw from execute skips exeTransaction. A
	 * TaskFailException prints its stack trace to the logger, and any other exception is logged
	 * with 3000.
	 */
	public void transferCommand(ObjectHolder commandHolder) {
		
		if( logger.isDebugEnabled() ) {
			logger.debug("[MultiServerApprImpl] transferCommand started..");
		}
		
		TManagerIF tm = null;
		try {
			Command command = (Command)commandHolder.getValue();
			tm = TManagerFactory.getInstance();
			command.execute(tm);
			tm.exeTransaction();
		}
		catch(TaskFailException e) {
			e.printStackTrace( logger );
		}
		catch(Exception e) {
			logger.error(new StringBuffer().append("[MultiServerApprImpl] exception occured @ transferCommand with ").append(e.getMessage()).toString());
			EL.DisplayErrorCode(3000, "exception occured", "[MultiServerApprImpl] transferCommand");
		}
		finally
		{
			tm.closeConnection();
		}
		
		if( logger.isDebugEnabled() ) {
			logger.debug("[MultiServerApprImpl] transferCommand finished..");
		}
	}
	
	/**
	 * Works like transferCommand, but the command's return value goes back in returnObjectHolder
	 * and exeTransaction is not called here. A TaskFailException is logged with its own error code
	 * and any other exception with 3000; in both cases returnObjectHolder is left unset.
	 */
	public void executeCommand(ObjectHolder commandHolder, ObjectHolder returnObjectHolder) {
		
		if( logger.isDebugEnabled() ) {
			logger.debug("[MultiServerApprImpl.executeCommand] started..");
		}
		
		TManagerIF tm = null;
		try {
			ReturnableCommand command = (ReturnableCommand)commandHolder.getValue();
			tm = TManagerFactory.getInstance();
			Object returnvalue = command.execute(tm);
			returnObjectHolder.setValue(returnvalue);
		}
		catch(TaskFailException e) {
			EL.DisplayErrorCode(e.getErrorCode(), "exception occured", "[MultiServerApprImpl.executeCommand]", e);
		}
		catch(Exception e) {
			EL.DisplayErrorCode(3000, "exception occured", "[MultiServerApprImpl.executeCommand]", e);
		}
		finally
		{
			tm.closeConnection();
		}
		
		if( logger.isDebugEnabled() ) {
			logger.debug("[MultiServerApprImpl.executeCommand] finished..");
		}
	}
	
	/**
	 * Processes the RecDoc status sent by another server. It is only applied
	 * when the save dept belongs to the local server.
	 * @param uwRecDocStatus
	 * @param hsApprID
	 * @param hsOrgApprID
	 * @param hsSendID
	 * @param hsSaveDeptID
	 * @param tDraftDate
	 * @param szTitle
	 * @param szDraftDeptName
	 * @param szNumAttr
	 * @param retCode
	 */
	 public void processOtherServerRecDocStatus(
			short uwRecDocStatus,		/*[xSinServiceStart=GWAppr] [xIsConstField] */
			HS_ID hsApprID,				 			/*9*/
			HS_ID hsOrgApprID,						/*11*/
			HS_ID hsSendID,							/*14*/
			HS_ID hsSaveDeptID,						/*15*/
			HDDate tDraftDate,						/*16*/
			StringBuffer szTitle,					/*19*/
			StringBuffer szDraftDeptName,		 	/*21*/
			StringBuffer szNumAttr,					/*31*/
			ReturnCode retCode						/*[xSinServiceEnd]*/
		)
	 {
	 	// rc stays 0 unless the server check, processRecDoc or the commit sets it.
	 	int rc = 0;
	 	if( logger.isDebugEnabled() ) {
			logger.debug( new StringBuffer().append("[MultiServerApprImpl] processOtherServerRecDocStatus Start hsApprID = ").append(hsApprID).toString());
		}
		
		TManagerIF tm = null;
			
		tm = TManagerFactory.getInstance();
		// check first.
		if( tm != null ) { 
 			// Is it same localServerID with Save Dept?
 			// If it is same, this is possible. 
 			int svrID = DAOFactory.getDAOFactory().getOrgFindDAO().getDeptSvID(tm, hsSaveDeptID);
 			// Both a negative svrID and one naming another server go to the 3408 branch. For
 			// example, with local server 2, a department on server 2 is applied and one on server
 			// 3 is refused.
 			if((svrID >= 0) && (svrID == ConnectionSourceRepository.getLocalServerId())) {
 				// The incoming values are copied into a new ApprovalInfo for processRecDoc: the
 				// HS_ID and HDDate fields through set, and the StringBuffers as Strings.
 				ApprovalInfo approvalInfo = new ApprovalInfo();
 				approvalInfo.hsApprID.set(hsApprID);
 				approvalInfo.hsOrgApprID.set(hsOrgApprID);
 				approvalInfo.hsSaveDeptID.set(hsSaveDeptID);
 				approvalInfo.hsSendID.set(hsSendID);
 				approvalInfo.szTitle = szTitle.toString(); 
 				approvalInfo.szDraftDeptName = szDraftDeptName.toString();
	 			approvalInfo.szNumAttr = szNumAttr.toString();
 				approvalInfo.tDraftDate.set(tDraftDate);
 				// exeTransaction commits only when processRecDoc returns 0; otherwise its code is
 				// logged and returned without a commit.
 				rc  = ApprUtil.processRecDoc(tm, approvalInfo, uwRecDocStatus);
 				
 				if (rc == 0)
 				{
 					if((rc = tm.exeTransaction()) != 0)
	 				{
	 					logger.error("[MultiServerApprImpl]tm.exeTransaction error");
	 					EL.DisplayErrorCode(rc,"tm.exeTransaction is failed","[MultiServerApprImpl] processOtherServerRecDocStatus");
	 				}	
 				}
 				else{
 					logger.error("[MultiServerApprImpl]ApprUtil.processRecDoc error");
 					EL.DisplayErrorCode(rc,"ApprUtil.processRecDoc is failed","[MultiServerApprImpl] processOtherServerRecDocStatus");
 				}
 				
 				
 			} 			
 			// not same! 
 			// hsSaveDeptID is not for LOCAL machine. return error.
 			else {
 				rc = 3408;
 				logger.error(new StringBuffer().append("[MultiServerApprImpl] processOtherServerRecDocStatus error hsSaveDeptID =" ).append(hsSaveDeptID).append(" svrID =").append(svrID).toString());
				EL.DisplayErrorCode(3000,new StringBuffer().append("processOtherServerRecDocStatus error hsSaveDeptID =" ).append(hsSaveDeptID).append(" svrID =").append(svrID).toString(),"[MultiServerApprImpl] processOtherServerRecDocStatus");		 				
 			}	
		}
		// The connection is closed before the code is set, and only when the factory gave a tm.
		if( tm != null ) tm.closeConnection();
		retCode.setValue(rc);
		if( logger.isDebugEnabled() ) {
			logger.debug( new StringBuffer().append("[MultiServerApprImpl] processOtherServerRecDocStatus End hsApprID = ").append(hsApprID).toString());
		}
	 }
	 
	 /**
	 * Stores the approval info sent by another server. It is only applied
	 * when the save dept belongs to the local server.
	 * @param hsSaveDeptID
	 * @param objHolder
	 * @param retCode
	 */
	 public void processOtherServerApprovalInfo(HS_ID hsSaveDeptID, ObjectHolder objHolder,ReturnCode retCode)
	 {
	 	int rc = 0;
		ApprovalInfo apprInfo = new ApprovalInfo();
	 	TManagerIF tm = null; 	
	 	
		apprInfo = (ApprovalInfo) objHolder.getValue();
		
	 	if( logger.isDebugEnabled() ) {
			logger.debug( new StringBuffer().append("[MultiServerApprImpl] processOtherServerApprovalInfo Start hsApprID = ").append(apprInfo.hsApprID).toString());
		}
	 	tm = TManagerFactory.getInstance();
	 	apprInfo = (ApprovalInfo) objHolder.getValue();
	 	
	 	if( tm != null )
		{
 			// Is it same localServerID with Save Dept?
 			// If it is same, this is possible. 
 			int svrID = DAOFactory.getDAOFactory().getOrgFindDAO().getDeptSvID(tm, hsSaveDeptID);
 			if((svrID >= 0) && (svrID == ConnectionSourceRepository.getLocalServerId()))
 			{
 				// BizObjSetSql writes apprInfo through tm, and a return of 0 leads to
 				// exeTransaction. A non-zero code is returned as is, with no commit and no log.
 				rc = DMLMaker.BizObjSetSql(apprInfo, tm);
				if( rc == 0)	
 					// commit.
 				{
	 				if((rc = tm.exeTransaction()) != 0)
	 				{
	 					logger.error("[MultiServerApprImpl]tm.exeTransaction error");
	 					EL.DisplayErrorCode(rc,"tm.exeTransaction is failed","[MultiServerApprImpl] processOtherServerRecDocStatus");
	 				}	
				}					
 			}
 			// not same! 
 			// hsSaveDeptID is not for LOCAL machine. return error.
 			else {
 				rc = 3408;
 				logger.error(new StringBuffer().append("[MultiServerApprImpl] processOtherServerApprovalInfo error hsSaveDeptID =" ).append(hsSaveDeptID).append(" svrID =").append(svrID).toString());
				EL.DisplayErrorCode(rc,new StringBuffer().append(" error hsSaveDeptID =" ).append(hsSaveDeptID).append(" svrID =").append(svrID).toString(),"[MultiServerApprImpl] processOtherServerApprovalInfo");		 				
 			}	
		}
		if( tm != null ) tm.closeConnection();
		retCode.setValue(rc);
		if( logger.isDebugEnabled() ) {
			logger.debug( new StringBuffer().append("[MultiServerApprImpl] processOtherServerApprovalInfo End rc = ").append(rc).toString());
		}
	 }

	 /**
	  * No code is returned to the caller, so failures are only logged. raInfo is built as
	  * operation type 2 on hsReplyID, with statusType in attribute 9. The receipt and return
	  * approval IDs are set only when they are not null IDs, so a null ID leaves that attribute
	  * untouched on raInfo.
	  */
	 public void processOtherServerReplyAssignStatus(byte statusType, HS_ID hsReplyID, HS_ID hsReceiptApprID, HS_ID hsReturnApprID)
	 {
	 	if( logger.isDebugEnabled() )
	 		logger.debug(new StringBuffer().append("[MultiServerApprImpl.processOtherServerReplyAssignStatus] START. statusType:").append(statusType).append(", hsReplyID:").append(hsReplyID).append(", hsReceiptApprID:").append(hsReceiptApprID).append(", hsReturnApprID:").append(hsReturnApprID).toString());
	 	
	 	TManagerIF tm = TManagerFactory.getInstance();
	 	int rc = 0;
	 	try
	 	{
	 		ReplyAssignInfo raInfo = new ReplyAssignInfo();
	 		
			raInfo.setOPType(2);
			raInfo.hsReplyID = hsReplyID;
			SetField.setAttr(raInfo, 9, statusType);
			// 수신 결재
			if(!hsReceiptApprID.isNullID()) SetField.setAttr(raInfo, 11, hsReceiptApprID);
			// 반려 결재
			if(!hsReturnApprID.isNullID()) SetField.setAttr(raInfo, 3, hsReturnApprID);
			
			// The status update is committed only when updateReplyAssignStatus returns 0. An
			// exception is logged with the rc reached so far, and tm is closed in finally.
			rc = ReplyAssignUtil.updateReplyAssignStatus(raInfo, tm);
			if( rc == 0)	
			{
				rc = tm.exeTransaction();
			 	if (0 != rc)
					EL.DisplayErrorCode(rc, "tm.exeTransaction() is faild.", "[MultiServerApprImpl.processOtherServerReplyAssign]");
			}
			else
				EL.DisplayErrorCode(rc, "ReplyAssignUtil.updateReplyAssignStatus() is faild.", "[MultiServerApprImpl.processOtherServerReplyAssign]");
	 	}
	 	catch(Exception e)
	 	{
	 		EL.DisplayErrorCode(rc, "Exceipt occurred.", "[MultiServerApprImpl.processOtherServerReplyAssign]", e);
	 	}
	 	finally
	 	{
	 		tm.closeConnection();
	 	}
	 	if( logger.isDebugEnabled() ) logger.debug("[MultiServerApprImpl.processOtherServerReplyAssign] END.");
	 }
}
