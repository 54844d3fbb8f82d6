/*
 * Applies an approval change received from another server to the local database, using a
 * transaction manager supplied by the caller and the approval ID taken from the meta info.
 * receiveMultiServer picks one of four handlers by nMultiServerMode: result update, re-processing
 * through ApprovalCtrl, pre-configuration insert from DB files, or pre-configuration delete. It
 * sends the meta info's notifications only when that handler returned 0. Each handler stops at the
 * first non-zero code it gets and returns it, and 3000 is used for a null tm, an unknown mode or a
 * caught exception.
 */
package com.hs.gw.multiserver.ctrl;

import com.hs.frmwk.hnet.BooleanHolder;
import com.hs.gw.appr.ctrl.ApprovalCtrl;
import com.hs.gw.appr.dao.ApprDAO;
import com.hs.gw.appr.dao.ApprDAOIF;
import com.hs.gw.appr.dao.ApprFindDAOIF;
import com.hs.gw.common.CommonConst;
import com.hs.gw.common.HS_ID;
import com.hs.gw.common.dao.DAOFactory;
import com.hs.gw.multiserver.bizproc.MultiServerApprUtil;
import com.hs.gw.multiserver.consts.MultiServerApprConst;
import com.hs.gw.multiserver.info.MultiServerApprMetaInfo;
import com.hs.gw.service.notify.ctrl.Notify;
import com.hs.gw.service.tmanager.TManagerIF;
import com.hs.gw.service.tmanager.info.TMgrMetaInfo;

import java.sql.Connection;
import java.util.Iterator;

import org.apache.log4j.Logger;

public class MultiServerApprReceiver implements CommonConst, MultiServerApprConst
{
	
	TManagerIF tm = null;
	MultiServerApprMetaInfo msApprMetaInfo = null;
	/**
	 * Copied from the meta info at construction, so a later change to msApprMetaInfo.hsApprID is
	 * not seen by the handlers.
	 */
	HS_ID hsApprID;

	static Logger logger = Logger.getLogger(MultiServerApprReceiver.class);

	/**
	 * msApprMetaInfo must not be null, because hsApprID is read from it here.
	 */
	public MultiServerApprReceiver(MultiServerApprMetaInfo msApprMetaInfo, TManagerIF tm)
	{
		this.msApprMetaInfo = msApprMetaInfo;
		this.hsApprID = msApprMetaInfo.hsApprID;
		this.tm = tm;
	}
	
	public int receiveMultiServer()	
	{
		int rc = 0;
		logger.debug("[MultiServerApprReceiver] receiveMultiServer is Start");
	
		// tm is checked here rather than in the constructor, so a receiver built with a null tm
		// returns 3000 before any handler or notification runs.
		if( null==tm ) 
		{
			logger.error("[MultiServerApprReceiver] get tm is failed");
			return 3000;
		}

		//@@ Receiving Mode에 따라 분리 : 
		// 							 1. 결과값 변경 
		// 							 2. 재기안/재배부	
		//							 3. Pre-Configuration 추가 	
		//							 4. Pre-Configuration 삭제 
		switch( msApprMetaInfo.nMultiServerMode )
		{
			// 1. 결과값 변경 : Update Approval Result/Opinion
			case 1:rc = receiveSetResult(); break;
			
			// 2. 재기안/재배부 : 결재상신  + 참조/수신근거등으로 인한 DB Operation
			case 2:rc = receiveReProcessing(); break;

			// 3. Pre-Configuration 추가
			case 3:rc = receiveSetPreConfigInsert(); break;

			// 4. Pre-Configuration 삭제 
			case 4:rc = receiveSetPreConfigDelete(); break;
			// An unknown mode, e.g. 0 or 5, returns 3000 and therefore sends no notification.
			default:
			{
				logger.debug("[MultiServerApprReceiver] mode["+msApprMetaInfo.nMultiServerMode+"] is invalied");
				rc = 3000;
				break;
			}
		}
		// Notifications go out only after the chosen handler returned 0; a failed mode sends
		// nothing.
		if(0 == rc)
		{
			Notify notify = new Notify();
			notify.setNotifyInfo(msApprMetaInfo.arrNotify);
			notify.send();
		}
		logger.debug("[MultiServerApprReceiver] receiveMultiServer is End rc="+rc );
		return rc;
		
	}
	//Start PreConfiguration-ItemGroup Insert/Update
	public int receiveSetPreConfigInsert( )	
	{
		int rc = 0;
		logger.debug("[MultiServerApprReceiver.receiveSetPreConfigInsert] Start");
		// The connection and transaction are set up once, before any DB file, so all seven
		// processDBFile calls share cn and tm.
		Connection cn = tm.getConnection(true);
		tm.beginTransaction();

		//@@1. Participant
		rc = MultiServerApprUtil.processDBFile(tm, cn, hsApprID, 11);
		// Document types are applied in the fixed order 11, 24, 12, 13, 14, 15, 19, and the first
		// failure returns at once, leaving the later types unapplied.
		if(0 != rc)
		{
			logger.error("[MultiServerApprReceiver.receiveSetPreConfigInsert] processing documentType [11] is failed rc="+rc );
			return rc;
		}
		
		//@@1-1. Department Pre-Appr(24)
		rc = MultiServerApprUtil.processDBFile(tm, cn, hsApprID, 24);
		if(0 != rc)
		{
			logger.error("[MultiServerApprReceiver.receiveSetPreConfigInsert] processing documentType [24] is failed rc="+rc );
			return rc;
		}

		//@@2. CommonForm
		rc = MultiServerApprUtil.processDBFile(tm, cn, hsApprID, 12);
		if(0 != rc)
		{
			logger.error("[MultiServerApprReceiver.receiveSetPreConfigInsert] processing documentType [12] is failed rc="+rc );
			return rc;
		}
		
		//@@2-1. FormApprove+AppForm -> FormInside
		rc = MultiServerApprUtil.processDBFile(tm, cn, hsApprID, 13);
		if(0 != rc)
		{
			logger.error("[MultiServerApprReceiver.receiveSetPreConfigInsert] processing documentType [13] is failed rc="+rc );
			return rc;
		}
		
		//@@3. Post-Appr-Process(Document Move/Receive/Review/vacation)
		rc = MultiServerApprUtil.processDBFile(tm, cn, hsApprID, 14);
		if(0 != rc)
		{
			logger.error("[MultiServerApprReceiver.receiveSetPreConfigInsert] processing documentType [14] is failed rc="+rc );
			return rc;
		}

		//@@3-1. ApprVacationApplication -> ApprVacationInfo
		rc = MultiServerApprUtil.processDBFile(tm, cn, hsApprID, 15);
		if(0 != rc)
		{
			logger.error("[MultiServerApprReceiver.receiveSetPreConfigInsert] processing documentType [15] is failed rc="+rc );
			return rc;
		}
		
		//@@4. documentType 19
		rc = MultiServerApprUtil.processDBFile(tm, cn, hsApprID, 19);
		if(0 != rc)
		{
			logger.error("[MultiServerApprReceiver.receiveSetPreConfigInsert] processing documentType [19] is failed rc="+rc );
			return rc;
		}
		
		// rc is 0 here, since every earlier non-zero code has already returned.
		logger.debug("[MultiServerApprReceiver.receiveSetPreConfigInsert] End rc="+rc );
		return rc;
	}
	
	//Start PreConfiguration-ItemGroup Delete
	public int receiveSetPreConfigDelete()	
	{
		logger.debug("[MultiServerApprReceiver] receive SetPreConf Delete is Start");
		int rc = 0;
		BooleanHolder bhExist = null;
		ApprFindDAOIF apprFinder = null;
		ApprDAOIF apprDAO = null;
		try
		{
			//
			// [OBS] ApprovalID로 Document/Flow를 검색(존대 검사)
			//
			bhExist = new BooleanHolder(false);
			apprFinder = DAOFactory.getDAOFactory().getApprFindDAO( );
			// isHS_DONE fills bhExist; if it returns non-zero, the method returns that code with
			// nothing deleted.
			rc = apprFinder.isHS_DONE(tm, hsApprID, bhExist );

			if( rc != 0 )
			{
				logger.error("[MultiServerApprReceiver] ApprFindDAOIF.isHS_DONE return code = "+rc+" @ receiveSetPreConfigDelete");
				return rc;
			}
			//
			// [OBS] 결재진행문서면
			//
			if( bhExist.getValue() )
			{
				// ApprFlow, ApprParticipant
				apprDAO = DAOFactory.getDAOFactory().getApprDAO();
				// When bhExist is true, only the flow at nApprFlowIndex and then the participant
				// at nParticipantIndex are deleted; if the flow delete fails, the participant
				// delete is skipped.
				rc = apprDAO.deleteFlow(tm, hsApprID, msApprMetaInfo.nApprFlowIndex);
				if (rc != 0)
				{
					logger.error("[MultiServerApprReceiver]  ApprDAOIF.deleteFlow return code = " + rc + " @ receiveSetPreConfigDelete ");
					return rc;
				}
				rc = apprDAO.deleteParticipant(tm, hsApprID, msApprMetaInfo.nParticipantIndex);
				if (rc != 0)
				{
					logger.error("[MultiServerApprReceiver]  ApprDAOIF.deleteParticipant return code = " + rc + " @ receiveSetPreConfigDelete ");
					return rc;
				}
			}
			//
			// [OBS] 미진행문서면 : Document관련 테이블까지 삭제하여야 한다.
			//
			else
			{    				
				//@@1. (Approval, Participant, Flow)
				rc = ApprDAO.deleteAllInfoByApprID(tm, hsApprID);
	
				if (rc != 0)
				{
					logger.error("[MultiServerApprReceiver] ApprDAOIF.deleteAllInfoByApprID return code = "+ rc + " @ receiveSetPreConfigDelete");
					return rc;
				}
	
				//@@2. Document Ext & Attachment
				rc = ApprDAO.deleteAllDocument(tm, hsApprID);
				if (rc != 0)
				{
					logger.error("[MultiServerApprReceiver] ApprDAO.deleteAllDocument return code = " + rc + " @ receiveSetPreConfigDelete ");
					return rc;
				}
			}
	
		}
		catch(Exception e)
		{
			// Any exception from the DAO calls is turned into 3000 and still reaches the final log
			// and return.
			logger.error("[MultiServerApprReceiver] receiveSetPreConfigDelete error",e);
			rc = 3000;
		}
		finally
		{
			bhExist = null;
			apprFinder = null;
			apprDAO = null;
		}
		if (logger.isDebugEnabled())
		{
			logger.debug("[MultiServerApprReceiver] receive SetPreConf Delete is End : " +rc);
		}
		return rc;
	}
	//End PreConfiguration-ItemGroup Delete

	//Start Result-ItemGroup
	public int receiveSetResult()
	{
		logger.debug("[MultiServerApprReceiver] receiveSetResult is Start");
		// Both lists are optional: a null arrTransaction or arrFldrDeploy logs a warning and skips
		// that stage, and procMetaInfo still runs as long as no earlier stage failed.
		int rc = 0;
		//@@2. arrTransaction
		if( null != msApprMetaInfo.arrTransaction )
		{
			logger.debug("[MultiServerApprReciever] add arrTransaction is Start");

			// The whole transaction list is handed to tm at once, and a non-zero code returns
			// before any folder deployment is queued.
			rc = tm.setDBTransaction(msApprMetaInfo.arrTransaction);
			if( 0 != rc)
			{
				logger.error("[MultiServerApprReciever] add arrTransaction is failed rc="+rc);
				return rc;
			}
		}
		else
		{
			logger.warn("[MultiServerApprReceiver] arrTransaction is null");
		}
		//@@3. arrFldrDeploy
		if( null != msApprMetaInfo.arrFldrDeploy )
		{
			logger.debug("[MultiServerApprReciever] add arrFldrDeploy is Start");
			TMgrMetaInfo tmi = null;
			try
			{
				// The loop stops at the first entry whose addTMgrMetaInfo code is not 0, and rc
				// keeps that code.
				for( Iterator it = msApprMetaInfo.arrFldrDeploy.iterator(); it.hasNext();)
				{
					tmi = (TMgrMetaInfo)it.next();
					// Each deployment is queued with the constant 2 plus the entry's own server ID
					// and object.
					rc = tm.addTMgrMetaInfo(2, tmi.getSvrID(), tmi.getObject());
					if( 0 != rc)
					{
						break;
					}
				}
			}
			catch(Exception e)
			{
				logger.error("[MultiServerApprReciever] add arrFldrDeploy error",e);
				rc = 3000;
			}


            // This check catches both a non-zero code from the loop and 3000 from an exception,
            // e.g. a ClassCastException when an element is not a TMgrMetaInfo.
            if( 0 != rc)
            {
                logger.error("[MultiServerApprReciever] add arrFldrDeploy is failed rc="+rc);
                return rc;
            }
		}
		else
		{
			logger.warn("[MultiServerApprReceiver] arrFldrDeploy is null");
		}
		
		// Called last, after both queues are filled; a non-zero result is logged and returned as
		// the method's result.
		rc = tm.procMetaInfo(false, null);
		if( 0 != rc )
		{
			logger.error("[MultiServerApprReceiver] procMetaInfo is failed rc="+rc);
		}
		
		logger.debug("[MultiServerApprReceiver] receiveSetResult is End rc="+rc);
		return rc;
	}
	//End Result-ItemGroup

	//Start ReApprReq/ReDeploy ItemGroup
	public int receiveReProcessing(  )
	{
		logger.debug("[MultiServerApprReceiver] receiveReProcessing is Start");
	
		int rc = 0;
		
		// This Notify is a fresh local object, separate from the one receiveMultiServer fills from
		// arrNotify after success.
		Notify notify = new Notify(); // just object
		ApprovalCtrl approvalctrl = new ApprovalCtrl(tm,notify);
		// ApprovalCtrl is built on this receiver's tm, so procApproval works through the caller's
		// transaction manager.
		rc = approvalctrl.procApproval(hsApprID);
		
		if( 0 != rc)
		{
			logger.error("[MultiServerApprReceiver] procApproval is failed rc="+rc);
			return rc;
		}

		logger.debug("[MultiServerApprReceiver] receiveReProcessing is End rc="+rc);
		return rc;
	}
	//End ReApprReq/ReDeploy ItemGroup
}
