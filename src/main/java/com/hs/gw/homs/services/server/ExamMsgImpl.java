/*
 * Serves the server-side messages for 전결 (exam) documents: reading an exam's reject data and its
 * details, rejecting, resending, sending and processing exam documents, and uploading documents
 * received from clients or other servers. Most handlers follow the same path. They get a
 * TManagerIF from TManagerFactory and, where a file count is given, pull the files off the
 * inherited HNetTransport into it. They then run a ServiceIF or ExamCtrl against it, commit with
 * exeTransaction, and only after a good commit clear TM objects, run procMetaInfo and send the
 * Notify. Handlers that change an exam first check a ProcessExamLocker and release it in finally
 * unless the call itself found the lock held. Results go back either through a ReturnCode
 * out-parameter or as a ReturnCode added to the transport and flushed with sendAll.
 */
package com.hs.gw.homs.services.server;

import com.hs.frmwk.hnet.HNetException;
import com.hs.frmwk.hnet.HNetFile;
import com.hs.frmwk.hnet.HNetMarshalArrayList;
import com.hs.frmwk.hnet.ObjectHolder;
import com.hs.frmwk.hnet.ReturnCode;
import com.hs.frmwk.hnet.StringHolder;
import com.hs.frmwk.hnet.store.HNetFileStoreToFile;
import com.hs.frmwk.hnet.transport.HNetTransport;
import com.hs.gw.GWConstants;
import com.hs.gw.TaskFailException;
import com.hs.gw.appr.bizproc.ApprUtil;
import com.hs.gw.appr.bizproc.FolderUtil;
import com.hs.gw.appr.bizproc.locker.Locker;
import com.hs.gw.appr.bizproc.locker.ProcessExamLocker;
import com.hs.gw.appr.ctrl.ExamCtrl;
import com.hs.gw.appr.dao.ApprFindDAOIF;
import com.hs.gw.appr.info.ExamInfo;
import com.hs.gw.common.CommonConst;
import com.hs.gw.common.HS_ID;
import com.hs.gw.common.dao.DAOFactory;
import com.hs.gw.common.log.EL;
import com.hs.gw.homs.services.ExamMsgIF;
import com.hs.gw.homs.services.server.bizproc.OnProcessExam;
import com.hs.gw.homs.services.server.bizproc.OnProcessExamMultiDoc;
import com.hs.gw.homs.services.server.bizproc.OnRejectMultiDocByExamID;
import com.hs.gw.homs.services.server.bizproc.OnRequestResending;
import com.hs.gw.homs.services.server.bizproc.OnSendMultiDocByExamID;
import com.hs.gw.homs.services.server.bizproc.ServiceIF;
import com.hs.gw.multiserver.bizproc.MultiServerApprUtil;
import com.hs.gw.multiserver.ctrl.MultiServerApprSender;
import com.hs.gw.service.idmgr.FName;
import com.hs.gw.service.notify.ctrl.Notify;
import com.hs.gw.service.tmanager.TManagerFactory;
import com.hs.gw.service.tmanager.TManagerIF;
import com.hs.gw.util.FileUtils;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.Iterator;
import java.util.List;

import org.apache.log4j.Logger;

/**
 * The only field is the static logger, so each call builds its own transaction manager, ExamInfo,
 * Notify and service objects, and no data is carried from one call to the next.
 */
public class ExamMsgImpl
    extends AbsProxyBase
    implements ExamMsgIF, CommonConst
{
    /**
     * Most handlers wrap debug output in isDebugEnabled, so the string concatenation runs only
     * when debug logging is on.
     */
    static Logger logger = Logger.getLogger(ExamMsgImpl.class);
    public ExamMsgImpl()
    {
        super();
    }
  
    /**
     * <b>전결 문서에 대한 반려 사유를 가지고 온다.</b>
     *
     * 다음 정보를 가지고온다.
     * 1. Rejecter 
     * 2. Reject Comment 
     * 
     * @param hsUserID             HS_ID  [IN]
     * @param hsExamID              HS_ID   [IN]
     * @param returnCode        ReturnCode  [OUT]
     * @param hsRejecterID      HS_ID   [OUT]
     * @param szRejectComment   StringBuffer    [OUT]
     */
    public void OnGetExamRejectComment
    (
        HS_ID hsUserID,
        HS_ID hsExamID,
        ReturnCode returnCode,
        HS_ID hsRejecterID,
        StringBuffer szRejectComment
    )
    {
        if ( logger.isDebugEnabled() )
            logger.debug(
                    "[ExamMsgImpl.OnGetExamRejectComment] START"
                    + ", hsUserID = " +  hsUserID
                    + ", hsExamID = " +  hsExamID
                    );

        // Each branch below overwrites this start value: the DAO result when a manager exists,
        // 4006 when the factory returns null, or 2005 on any exception.
        int rc =  3000;
        TManagerIF tm = null;
        try 
        {
            tm = TManagerFactory.getInstance();

            if ( null !=  tm )
            {
                ExamInfo ei = new ExamInfo();
                ApprFindDAOIF apprFind = DAOFactory.getDAOFactory().getApprFindDAO();
                // Reads the exam row through ApprFindDAOIF into ei; the other lookups in this
                // class go through ApprUtil.getExamInfoFromDB instead.
                rc = apprFind.getExamByExamID( tm, hsExamID, ei );
                if ( GWConstants.isSuccess( rc ) )
                {
                    // hsRejecterID is overwritten but szRejectComment is appended to, so text
                    // already in the caller's buffer stays ahead of the reject comment.
                    hsRejecterID.set( ei.hsRejecterID );
                    szRejectComment.append( ei.szRejectComment );

                    if ( logger.isDebugEnabled() )
                        logger.debug(
                                "[ExamMsgImpl.OnRejectMultiDocByExamID] hsRejcterID = " +  hsRejecterID
                                + ", szRejectComment = " +  szRejectComment.toString()
                                );
                }
                else
                {
                    // On a lookup failure both out-parameters are left as the caller passed them
                    // and only rc reports the failure.
                    EL.DisplayErrorCode(
                            rc,
                            "ApprFindDAOIF.getExamByExamID is failed, hsExamID = " + hsExamID,
                            "[ExamMsgImpl.OnGetExamRejectComment]"
                            );
                }
            }
            else
                rc = 4006;
        }
        catch ( Exception e )
        {
            rc = 2005;
            EL.DisplayErrorCode(
                    rc,
                    "Exception occurred.",
                    "[ExamMsgImpl.OnGetExamRejectComment]",
                    e
                    );
        }
        finally
        {
            // Set in finally so the caller gets a code even when an exception ends the try block
            // early.
            returnCode.setValue( rc );
        }

        if ( logger.isDebugEnabled() )
            logger.debug(
                    "[ExamMsgImpl.OnGetExamRejectComment] END"
                    + ", rc = " +  rc
                    );
    }
    
    
    /**
     * <b>전결 문서에 대한 반려를 담당하는 method 이다.</b>
     * 
     * 전결 문서는 여러개의 logical 문서들이 묶여있는 개념이므로, 이 문서들에 대한 
     * 반려 처리를 여기서 담당한다.
     * 
     * 1. 전결 문서에 대한 lock 을 체크한다.
     * 2. 반려 처리 후 transaction 이 성공하면 Notification 을 보낸다.
     * 
     * @param hsUserID  HS_ID   [IN]
     * @param hsDraftApprID HS_ID   [IN]
     * @param hsExamID  HS_ID   [IN]
     * @param szCmt StringBuffer    [IN]
     * @param returnCode    ReturnCode  [OUT]
     */
    public void OnRejectMultiDocByExamID
    (
        HS_ID hsUserID,
        HS_ID hsDraftApprID,
        HS_ID hsExamID,
        StringBuffer szCmt, 
        ReturnCode returnCode
    )
    {
		// Replaced on every path: by the lookup, the lock check, the service, the commit, 4006 for
		// a missing manager, or 2005 on exception.
		int rc =  3000;

        if ( logger.isDebugEnabled() )
            logger.debug(
                    "[ExamMsgImpl.OnRejectMultiDocByExamID] START"
                    + ", hsUserID = " +  hsUserID
                    + ", hsDraftApprID = " +  hsDraftApprID
                    + ", hsExamID = " +  hsExamID
                    + ", szRejectComment = " +  szCmt.toString()
                    );

        TManagerIF tm = null;
        Locker locker = null;
        try
        {
            /*
             * 1. transaction manager 를 생성한다.
             */
            tm = TManagerFactory.getInstance();
            if ( null !=  tm )
            {
                ExamInfo ei = new ExamInfo();
                // Loads the exam into ei; the same ei feeds both the lock check and the reject
                // service, so the lookup must come first.
                rc = ApprUtil.getExamInfoFromDB( tm, hsExamID, ei );


                if ( GWConstants.isSuccess( rc  ) )
                {
                    /*
                     * 전결 문서에 대한 lock 을 체크한다. 
                     */
                    locker = new ProcessExamLocker( ei );
                    // The lock check runs before any reject work; if the exam is locked, nothing
                    // is executed or committed and the call ends with 3428.
                    if ( true ==  locker.isLock( tm ) )
                    {
                        if ( logger.isDebugEnabled() )
                            logger.debug( "[ExamMsgImpl.OnRejectMultiDocByExamID] END, LOCKED!!!" );

                        // finally tests for this exact value and skips unlock, so a lock this call
                        // found already held is not released by it.
                        rc = 3428;
                    }
                    else
                    {
                        // The reject service collects notifications into this Notify; they are
                        // sent only after the commit succeeds.
                        Notify notify = new Notify();

                        ServiceIF service  =  new OnRejectMultiDocByExamID(
                                tm
                                , ei
                                , notify
                                , szCmt.toString()
                                , hsUserID
                        );

                        // The service works through tm; its changes are committed by
                        // exeTransaction below, and a failure here is only logged and returned.
                        rc  =  service.execute();

                		if ( GWConstants.isSuccess( rc ) )
                		{
                			// The commit runs only after a successful execute. Notify is sent only
                			// when both steps succeed, so a failed commit never produces
                			// notifications.
                			rc = tm.exeTransaction();
                			if (  GWConstants.isSuccess( rc ) )
                			{
                                notify.send();
                                if ( logger.isDebugEnabled() )
                                    logger.debug( "[ExamMsgImpl.OnRejectMultiDocByExamID] SUCCESS!!!" );
                			}
                			else
                			{
                				// A failed commit is rolled back and the notifications gathered in
                				// notify are dropped.
                				tm.rollback();
                			}
                		}
                		else
                		{
                		    EL.DisplayErrorCode(
                                    rc, 
                                    "OnRejectMultiDocByExamID.execute is failed.",
                                    "[ExamMsgImpl.OnRejectMultiDocByExamID]"
                		            );
                		}
                    }
                }
                else
                {
                    EL.DisplayErrorCode(
                            rc,
                            "ApprUtil.getExamInfoFromDB is failed, hsExamID = " + hsExamID,
                            "[ExamMsgImpl.OnRejectMultiDocByExamID]"
                            );
                }
            }
            else
                rc = 4006;
        }
		catch ( Exception e )
		{
            rc = 2005;

            EL.DisplayErrorCode( 
                    rc,
					"Exception occurred.",
					"[ExamMsgImpl.OnRejectMultiDocByExamID]",
					e
                    );

			tm.rollback();
		}
        finally
        {
            // locker stays null when the manager or exam lookup failed, so there is nothing to
            // release. Otherwise unlock runs after success and after failure alike, except in the
            // 3428 case.
            if ( null != locker  &&  3428 != rc )
            {
                locker.unlock();
            }
            returnCode.setValue( rc );
        }

        if ( logger.isDebugEnabled() )
            logger.debug(
                    "[ExamMsgImpl.OnRejectMultiDocByExamID] END"
                    + ", rc = " +  rc
                    );
    }



    /**
     * <b>문서 생성자가 재상신 하고자 할때 가장 먼저 불려지는 method 이다.</b>
     * 
     *
     * 1. recomment 정보를 set 한다.  
     *
     * @param hsRequesterID     HS_ID   [IN]
     * @param hsApprovalID  HS_ID   [IN]
	 * @param hsExamID HS_ID [IN]
     * @param hsExamDeptID
	 * @param ulEnforceType
	 * @param ulExamStatus
     * @param    ulCount : 결재관련 파일의 갯수 [IN] 
     * @param returnCode    ReturnCode  [OUT]
	 */
	public void OnRequestResending
    (
		HS_ID hsRequesterID,
        HS_ID hsApprovalID,
		HS_ID hsExamID,
		HS_ID hsExamDeptID,
		int ulEnforceType,
		int ulExamStatus,
		int ulCount, 
		ReturnCode returnCode
    )
    {
        int rc =  3000;

        if ( logger.isDebugEnabled() )
            logger.debug(
                    "[ExamMsgImpl.OnRequestResending] START"
                    + ", hsRequesterID = " +  hsRequesterID
                    + ", hsApprovalID = " +  hsApprovalID
                    + ", hsExamID = " +  hsExamID
					+ ", hsExamDeptID = " +  hsExamDeptID
					+ ", ulEnforceType = " +  ulEnforceType
					+ ", ulExamStatus = " +  ulExamStatus
                    + ", ulCount = " +  ulCount
                    );

        // The transport is taken before the try block because receiveFiles below reads the
        // uploaded files from it.
        HNetTransport trans =  getTransport();

		TManagerIF tm = null;

        try
        {
			// A count of zero or less is answered with 3411 without creating a transaction
			// manager.
			if ( 0 < ulCount )
			{
				tm  =  TManagerFactory.getInstance();
				if ( null !=  tm)
				{
                    // call tmanager to receive file
					rc  =  tm.receiveFiles( 4, ulCount, trans );
					// The files must be in tm before the service runs. When receiving fails,
					// nothing has been executed, so only the error is logged and no rollback is
					// issued.
					if ( GWConstants.isSuccess( rc ) )
					{
                        // Filled during execute and procMetaInfo, and sent only as the last step
                        // after both succeed.
                        Notify notify  =  new Notify();

						ServiceIF service  =  new OnRequestResending(
								tm
                                , notify
                                , hsRequesterID
                                , hsApprovalID
								, hsExamID
								, hsExamDeptID
								, ulEnforceType
								, ulExamStatus
                        );

						rc  =  service.execute();

						if ( GWConstants.isSuccess( rc ) )
						{
							// The commit form with (true, false) is also used by the send and
							// process handlers below.
							rc  =  tm.exeTransaction( true, false);
							if ( GWConstants.isSuccess( rc ) )
							{
								// After a good commit, objects 1 and 4 are cleared before
								// procMetaInfo runs; the other handlers that commit with (true,
								// false) keep the same order.
								tm.clearTMObject( 1 );
								tm.clearTMObject( 4 );

								// procMetaInfo receives notify here, unlike the send and multi-doc
								// handlers, which pass null; notify.send runs only when this
								// returns success.
								rc = tm.procMetaInfo( notify );
								if ( GWConstants.isSuccess( rc ) )
								{
								    notify.send();
								    if ( logger.isDebugEnabled() )
                                        logger.debug( "[ExamMsgImpl.OnSendMultiDocByExamID] SUCCESS!!!" );
								}
								else
								{
                                    EL.DisplayErrorCode(
                                            rc,
                                            "tm.procMetaInfo() failed.",
                                            "[ExamMsgImpl.OnSendMultiDocByExamID]"
                                            );
                                    // Each failure after the files were received ends in a
                                    // rollback of tm, so failures after the receive leave nothing
                                    // staged.
                                    tm.rollback();
								}
							}
							else
							{
                                EL.DisplayErrorCode(
                                        rc,
                                        "tm.exeTransaction() failed.",
                                        "[ExamMsgImpl.OnSendMultiDocByExamID]"
                                        );
								tm.rollback();
							}
						}
						else
						{
                            EL.DisplayErrorCode(
                                    rc,
                                    "OnSendMultiDocByExamID.execute is failed.",
                                    "[ExamMsgImpl.OnSendMultiDocByExamID]"
                                    );
							tm.rollback();
						}
					}
					else
					{
                        // A receive failure comes before any service work, so this branch only
                        // logs.
                        EL.DisplayErrorCode(
                                rc, 
                                "tm.receiveFiles is failed",
                                "[ExamMsgImpl.OnSendMultiDocByExamID]"
                                );
					}
				}
				else
					rc = 4006;
			}
			else
				rc = 3411;
		}
		catch ( Exception e )
		{
            // Any exception is reported as 3000 here, while the reject and lookup handlers use
            // 2005.
            rc = 3000;
            EL.DisplayErrorCode(
                    rc,
					"Exception occured",
					"[ExamMsgImpl.OnSendMultiDocByExamID]",
					e
					);
			tm.rollback();
		}
        finally 
        {
            // This handler takes no exam lock; the caller gets its result only through returnCode.
            returnCode.setValue( rc );
        }
    }
    

	/**
	 * <b>반려된 문서를 선택된 기안자에게로 상신시킨다.</b>
	 * 
	 * 1. 전결 문서에 대한 정보를 알아낸다. 
	 * 2. 전결 문서에 대한 lock 을 체크한다.
	 * 3. 인자로 들어온 송부 대상에게 상신시키고 transaction 을 수행한다.
	 * 
	 * 처리 결과는 transport 를 통해 client 에게 보낸다.
	 * 
	 * @param hsUserID            HS_ID   [IN]
	 * @param hsDraftApprID       HS_ID   [IN]
	 * @param hsExamID            HS_ID   [IN]
	 * @param ulCountOfSendApprID int [IN]
	 * @param ulCount             int [IN]
	 */
	public void OnSendMultiDocByExamID
    (
        HS_ID hsUserID
        , HS_ID hsDraftApprID
		, HS_ID hsExamID
		, int ulCountOfSendApprID
		, int ulCount
    )
	{
        if ( logger.isDebugEnabled() )
            logger.debug(
                    "[ExamMsgImpl.OnSendMultiDocByExamID] START"
                    + ", hsUserID = " +  hsUserID
                    + ", hsDraftApprID = " +  hsDraftApprID
                    + ", hsExamID = " +  hsExamID
                    + ", ulCountOfSendApprID = " +  ulCountOfSendApprID
                    + ", ulCount = " + ulCount
                    );

        int rc =  3000;

        // There is no ReturnCode parameter: the result goes back over this transport in finally,
        // so early failures and exceptions still reach the client.
        HNetTransport trans =  getTransport();

		TManagerIF tm = null;
		Locker locker = null;
		try 
		{
			// Zero or negative counts give 3411; tm is never created in that case.
			if ( 0 < ulCount )
			{
				tm  =  TManagerFactory.getInstance();
				if ( null !=  tm)
				{
					// The send-target IDs are taken from trans before the files are received, the
					// same order OnProcessExamMultiDoc uses.
					List sendApprIDs = getHSIDListFromTrans( ulCountOfSendApprID, trans );
					if ( logger.isDebugEnabled() )
					{
						// Each element is cast to HS_ID for logging, so the list is expected to
						// hold only HS_ID objects.
						int debugend = sendApprIDs.size();
						for ( int debug = 0; debug < debugend; debug++ )
						{
							logger.debug(
									"[ExamMsgImpl.OnSendMultiDocByExamID] ApprID for Send = "
									+ ((HS_ID)sendApprIDs.get( debug )).toString()
									);
						}
					}
    				//   call tmanager to receive file
    				rc  =  tm.receiveFiles( 4, ulCount, trans );
    				if ( GWConstants.isSuccess( rc ) )
    				{
    					ExamInfo ei = new ExamInfo();
    					// The exam is looked up only after the files are already in tm, so a
    					// failed lookup or a held lock leaves received files that are not
    					// committed.
    					rc = ApprUtil.getExamInfoFromDB( tm, hsExamID, ei );
    					if ( GWConstants.isSuccess( rc ) )
    					{
        					locker = new ProcessExamLocker( ei );
        					// A held lock stops the send before the service runs and yields 3428,
        					// which also keeps finally from unlocking.
        					if ( true ==  locker.isLock( tm ) )
        					{
        						if ( logger.isDebugEnabled() )
        							logger.debug( "[ExamMsgImpl.OnSendMultiDocByExamID] END, LOCKED!!!" );
        
        						rc = 3428;
        					}
        					else
        					{
            					// The service gets the loaded exam info plus the user, draft
            					// approval, exam ID and the target list read from the transport.
            					ServiceIF service  =  new OnSendMultiDocByExamID(
            							tm      // transaction manager            
            							, ei
            							, hsUserID         // 사용자 id
            							, hsDraftApprID
            							, hsExamID
            							, sendApprIDs    // 결재상신하는 부서
            					);
            
            					// Only when execute succeeds is the transaction committed; every
            					// failure from here on is rolled back.
            					rc  =  service.execute();
            					if ( GWConstants.isSuccess( rc ) )
            					{
            					    /*
            					     * 성공적으로 logic 을 수행하면 transaction 을 날린다. 
            					     */
            						rc  =  tm.exeTransaction( true, false);
            						if ( GWConstants.isSuccess( rc ) )
            						{
                                        /*
                                         * meta info 를 처리한다.
                                         *  - 이 method 에서도 exception 이 발생할 수 있으므로
                                         *    try...catch 문 안에서 수행되어야 한다.
                                         *  - notification 을 보낼 필요가 없는 case 임
                                         */
                                        tm.clearTMObject( 1 );
                                        // Both objects are cleared after the commit and before
                                        // procMetaInfo, the same order as in the resend handler.
                                        tm.clearTMObject( 4 );

                						// null is passed because no notifications are gathered in
                						// this flow.
                						rc = tm.procMetaInfo( null );
        								if ( GWConstants.isSuccess( rc ) )
        								{
                							if ( logger.isDebugEnabled() )
                								logger.debug( "[ExamMsgImpl.OnSendMultiDocByExamID] SUCCESS!!!" );
        								}
        								else
        								{
                                            EL.DisplayErrorCode(
                                                    rc,
                                                    "tm.procMetaInfo() failed.",
                                                    "[ExamMsgImpl.OnSendMultiDocByExamID]"
                                                    );
        									// A meta-info failure rolls back tm even though the
        									// commit above already reported success.
        									tm.rollback();
        								}
            						}
            						else
            						{
                                        EL.DisplayErrorCode(
                                                rc,
                                                "tm.exeTransaction() failed.",
                                                "[ExamMsgImpl.OnSendMultiDocByExamID]"
                                                );
            							tm.rollback();
            						}
            					}
            					else
            					{
                                    EL.DisplayErrorCode(
                                            rc,
                                            "OnSendMultiDocByExamID.execute is failed.",
                                            "[ExamMsgImpl.OnSendMultiDocByExamID]"
                                            );
            						tm.rollback();
            					}
        					}
    					}
                        else
                        {
                            EL.DisplayErrorCode(
                                    rc,
                                    "ApprUtil.getExamInfoFromDB() for get EI is failed. hsExamID = " + hsExamID,
                                    "[ExamMsgImpl.OnProcessExamMultiDoc]"
                                    );
    					}
    				}
    				else
    				{
                        EL.DisplayErrorCode(
                                rc, 
                                "tm.receiveFiles is failed",
                                "[ExamMsgImpl.OnSendMultiDocByExamID]"
                                );
    				}
				}
				else
					rc = 4006;
			}
			else
				rc = 3411;

            // This END log sits inside try, so it is skipped when an exception is thrown.
            if ( logger.isDebugEnabled() )
                logger.debug(
                        "[ExamMsgImpl.OnSendMultiDocByExamID] END"
                        + ", rc = " +  rc
                        );
		}
		catch ( Exception e )
		{
            rc = 3000;
            EL.DisplayErrorCode(
                    rc,
					"Exception occured",
					"[ExamMsgImpl.OnSendMultiDocByExamID]",
					e
                    );
			tm.rollback();
		}
        finally
        {
            // Released on every outcome where this call actually checked the lock and did not get
            // 3428.
            if ( null != locker  &&  3428 != rc )
            {
                locker.unlock();
            }

            // send return code to client << must !!!
            trans.add( new ReturnCode( rc ) );
            // sendAll runs in its own try so a transport error is only logged and does not escape
            // finally; the ReturnCode is queued just before it.
            try
            {
                trans.sendAll();
            }
            catch ( HNetException e )
            {
                EL.DisplayErrorCode(
                        rc,
                        "trans.sendAll error",
                        "[ExamMsgImpl.OnSendMultiDocByExamID]",
                        e
                        );
            }
    
            // send return code to client >> must !!!
        }
	}



	/**
	 * <b>전결문서의 처리를 담당하는 method 이다.</b>
	 * 
	 * 결재 관련 파일을 받은 후 전결 문서에 대한 결재 처리를 수행하고,
	 * 처리 결과는 transport 를 통해 client 에게 보낸다.
	 * 
	 * @param hsUserID	HS_ID [IN]
	 * @param hsDraftApprID		HS_ID [IN]
	 * @param ulCountOfSendApprID	int [IN]
	 * @param ulCount	int [IN]
	 */
	public void OnProcessExamMultiDoc
    (
        HS_ID hsUserID
        , HS_ID hsDraftApprID
		, int ulCountOfSendApprID
		, int ulCount
    )
	{
		// Every early return below sets rc first, and the finally block sends whatever rc holds to
		// the client.
		int rc = 0;
		HNetTransport trans = getTransport();
		TManagerIF tm = null;
		List sendApprIDs = null;
		Locker locker = null;
		try
		{
			if ( logger.isDebugEnabled() )
				logger.debug(
						"[ExamMsgImpl.OnProcessExamMultiDoc] START hsUserID = "
						+ hsUserID
						+ ", hsDraftApprID = "
						+ hsDraftApprID
						+ ", ulSendApprIDs = "
						+ ulCountOfSendApprID
						+ ", ulCount = "
						+ ulCount
						);
			
			// Only a count of exactly zero is rejected here; the resend and send handlers reject
			// any count below one.
			if ( 0 == ulCount )
			{
				rc = 3411;
				EL.DisplayErrorCode(
						rc, 
						"file count is zero",
						"[ExamMsgImpl.OnProcessExamMultiDoc]"
						);
				// Returning inside try still runs finally, so the client receives 3411 and, with
				// locker still null, no unlock is attempted.
				return;
			}

			tm = TManagerFactory.getInstance();
			if ( null == tm )
			{
				rc = 4006;
				EL.DisplayErrorCode(
						rc, 
						"get TManager instance is failed",
						"[ExamMsgImpl.OnProcessExamMultiDoc]"
						);
				return;
			}

			// HS_ID List 결재 송부할 담당자 ID list ( 담당부서 담당자 ) 을 생성한다.
			sendApprIDs = getHSIDListFromTrans( ulCountOfSendApprID, trans );
			
			if ( logger.isDebugEnabled() )
			{
				int debugend = sendApprIDs.size();
				for ( int debug = 0; debug < debugend; debug++ )
				{
					logger.debug(
							"[ExamMsgImpl.OnProcessExamMultiDoc] ApprID for Send : "
							+ ((HS_ID)sendApprIDs.get( debug )).toString()
							);
				}
			}
			
			/*
			 *  call tmanager to receive file
			 */
			rc = tm.receiveFiles( 4, ulCount, trans );
			// Receive failures are tested with isFail, and the method returns before the approval
			// lookup, so nothing has to be rolled back.
			if ( GWConstants.isFail( rc ) )
			{
				EL.DisplayErrorCode(
						rc, 
						"tm.receiveFiles is failed",
						"[ExamMsgImpl.OnProcessExamMultiDoc]"
						);
				return;
			}

			/*
			 *  get ApprovalInfo ( ApprovalInfo 를 통해서 ExamInfo 를 얻음 )
			 *  ================
			 *  ExamInfo 는 이후 lock 체크와 처리 완료 후 lock 을 푸는 데 사용된다.
			 */
			ExamInfo ei = new ExamInfo();
			// The exam is found through the draft approval ID rather than an exam ID;
			// getApprovalInfo fills ei, including hsExamID, which the lock step reads.
			rc = ApprUtil.getApprovalInfo( tm, hsDraftApprID, ei );

			if ( logger.isDebugEnabled() )
				logger.debug( "[ExamMsgImpl.OnProcessExamMultiDoc] ei.hsExamID = " + ei.hsExamID );

			// Any non-success from the lookup ends the call; the error code goes to the client
			// through finally.
			if ( !GWConstants.isSuccess( rc ) )
			{
				EL.DisplayErrorCode(
						rc,
						"ApprUtil.getApprovalInfo() for get AI is failed. hsDraftApprID = "
						+ hsDraftApprID,
						"[ExamMsgImpl.OnProcessExamMultiDoc]"
						);
				return;
			}

			// hsExamID 가 NULL 이 아닌 경우에만 lock 을 체크한다.
			if ( !ei.hsExamID.isNullID() )
			{
				// Locking happens only when the approval is tied to an exam; with a null exam ID,
				// locker stays null, the service runs without a lock and finally has nothing to
				// release.
				locker = new ProcessExamLocker( ei );
				if ( true == locker.isLock( tm ) )
				{
					if ( logger.isDebugEnabled() )
						logger.debug( "[ExamMsgImpl.OnProcessExamMultiDoc] END, LOCKED!!!" );

					rc = 3428;
					// Returns with 3428 so finally neither unlocks nor hides the code from the
					// client.
					return;
				}
			}
			
			/*
			 *  do work
			 *  =======
			 */
			
			ServiceIF service  =  new OnProcessExamMultiDoc(
					tm              // transaction manager            
					, hsUserID      // 사용자 id
					, hsDraftApprID
					, sendApprIDs    // 결재상신하는 부서
					, ei      
			);

			// The service receives the target list read earlier and the ei filled by
			// getApprovalInfo.
			rc  =  service.execute();

			/*
			 *  transaction commit or roll back 
			 *  ===============================
			 */
			if ( GWConstants.isSuccess( rc ) )
			{
				/*
				 *  성공적으로 logic 을 수행하면 transaction 을 날린다. 
				 */
				rc  =  tm.exeTransaction( true, false);
				if ( GWConstants.isSuccess( rc ) )
				{
					/*
					 * meta info 를 처리한다.
					 *  - 이 method 에서도 exception 이 발생할 수 있으므로
					 *    try...catch 문 안에서 수행되어야 한다.
					 *  - notification 을 보낼 필요가 없는 case 임
					 */
                    tm.clearTMObject( 1 );
                    tm.clearTMObject( 4 );

                    // Passed null because this flow gathers no notifications; a failure here is
                    // rolled back below.
                    rc = tm.procMetaInfo( null );

                    if ( GWConstants.isSuccess( rc ) )
					{
						if ( logger.isDebugEnabled() )
							logger.debug( "[ExamMsgImpl.OnProcessExamMultiDoc] SUCCESS!!!" );
					}
					else
					{
						EL.DisplayErrorCode(
								rc,
								"tm.procMetaInfo() failed.",
								"[ExamMsgImpl.OnProcessExamMultiDoc]"
								);
						tm.rollback();
					}
				}
				else
				{
					EL.DisplayErrorCode(
							rc,
							"tm.exeTransaction() failed.",
							"[ExamMsgImpl.OnProcessExamMultiDoc]"
							);
					tm.rollback();
				}
			}
			else
			{
				EL.DisplayErrorCode(
						rc,
						"OnProcessExamMultiDoc.execute() failed.",
						"[ExamMsgImpl.OnProcessExamMultiDoc]"
						);
				tm.rollback();
			}
		}
		catch ( TaskFailException e )
		{
			// TaskFailException is caught before the general Exception handler, so its own error
			// code reaches the client instead of the generic 3000.
			rc  =  e.getErrorCode();
			EL.DisplayErrorCode( 
					rc,
					e.getMessage(),
					"[ExamMsgImpl.OnProcessExamMultiDoc]",
					e
					);
			tm.rollback();
		}
		catch ( Exception e )
		{
			rc = 3000;
			EL.DisplayErrorCode( 
					rc,
					"Exception occured",
					"[ExamMsgImpl.OnProcessExamMultiDoc]",
					e
					);
			tm.rollback();
		}
		finally
		{
			// Runs after every outcome, including the early returns, and skips unlock when the
			// lock was found held or never created.
			if ( null != locker  &&  3428 != rc )
			{
				locker.unlock(); 
			}

			// The result is queued and flushed even after early returns, so the client always gets
			// a ReturnCode unless sendAll itself fails.
			trans.add( new ReturnCode( rc ) );
			try
			{
				trans.sendAll();
			}
			catch ( HNetException e )
			{
				EL.DisplayErrorCode(
						rc,
						"trans.sendAll error",
						"[ExamMsgImpl.OnProcessExamMultiDoc]",
						e
						);
			}            
			// Logged from finally, so the END line also appears after early returns and
			// exceptions.
			if ( logger.isDebugEnabled() )
			{
				logger.debug(
						"[ExamMsgImpl.OnProcessExamMultiDoc] END, rc ="
						+rc
						);
			}
		}
	}






	/**
	 * <b>전결 폴더 정보를 넣는다.</b>
	 * 
	 * List 에 있는 apprID 마다 FolderUtil.insertExamFolder 를 수행한다.
	 * 실패하면 그 자리에서 error code 를 돌려준다.
	 * 
	 * @param tm TManagerIF [IN]
	 * @param hsUserID HS_ID  [IN]
     * @param delegatedApprIDs List [IN]
	 * @return int
	 */
	public int delegateMultiDoc
    (
            TManagerIF tm,
            HS_ID hsUserID, 
            List delegatedApprIDs
    )
	{
        // Unlike the handlers, this method takes tm from its caller and returns rc directly; it
        // neither commits nor rolls back, so the caller owns the transaction.
        if ( logger.isDebugEnabled() )
            logger.debug(  "[ExamMsgImpl.delegateMultiDoc] START, hsUserID = " + hsUserID );

		int rc = 0;

        // A null list returns 0 at once; an empty list skips the loop and also returns 0.
        if ( null == delegatedApprIDs )
        {
            if ( logger.isDebugEnabled() )
                logger.debug(  "[ExamMsgImpl.delegateMultiDoc] END, null == delegatedApprIDs");
            return rc;
        }
        
        HS_ID apprID = null;
		// Each element is cast to HS_ID, so a list holding other types fails with
		// ClassCastException.
		Iterator it = delegatedApprIDs.iterator();
		while ( it.hasNext() )
		{
			// List 에 존재하는 id 를 순차적으로 읽어낸다.
			apprID = (HS_ID)it.next();
			
            if ( logger.isDebugEnabled() )
                logger.debug( "[ExamMsgImpl.delegateMultiDoc] apprID = " + apprID );

			/*
			 *  전결 폴더 정보를 넣는다. 
			 */
			rc = FolderUtil.insertExamFolder( tm, apprID, hsUserID );
			// The first non-zero code stops the loop. With IDs A, B, C where B fails, A's folder
			// insert stays in tm, C is never tried, and B's code is returned for the caller to act
			// on.
			if ( 0 != rc )
			{
				EL.DisplayErrorCode(
						rc,
						"FolderUtil.insertExamFolder failed. apprID = " + apprID,
						"[ExamMsgImpl.delegateMultiDoc]"
						);
				return rc;
			}
        }

        if ( logger.isDebugEnabled() )
            logger.debug(
                    "[ExamMsgImpl.delegateMultiDoc] END"
                    + ", rc = " +  rc
                    );

		return rc;
	}
	
	
	/**
	 * <b>전결을 접수처리하는 method 이다.</b>
	 * 
	 * @param hsUserID	HS_ID [IN]
	 * @param hsApprID	HS_ID [IN]
	 * @param ulCount	int [IN]
	 */
	public void OnProcessExam( HS_ID hsUserID, HS_ID hsApprID, int ulCount )
	{
		// The start line is logged at info level, unlike the debug-level START lines of the other
		// handlers.
		if ( logger.isInfoEnabled() )
			logger.info( 
					"[ExamMsgImpl.OnProcessExam] START"
					+ ", hsUserID = " +  hsUserID
					+ ", hsApprID = " +  hsApprID
					+ ", ulCount = " +  ulCount
					);

		int rc = 0;
		// transport 생성
		HNetTransport trans = getTransport();
		TManagerIF tm = null;
		
		try
		{
		    // Exactly zero files gives 3411; the client still gets it through finally.
		    if ( 0 ==  ulCount )
		    {
		        rc = 3411;
		        EL.DisplayErrorCode(
                        rc, 
                        "file count is zero" ,
                        "[ExamMsgImpl.OnProcessExam]"
                        );
		        return;
		    }
			tm  =  TManagerFactory.getInstance();
			if ( null == tm )
			{
				rc  =  4006;
				EL.DisplayErrorCode( 
                        rc,
						"get TManager instance is failed" ,
						"[ExamMsgImpl.OnProcessExam]"
						);
				return;
			}
		
			/*
			 * receive file
			 */
			rc  =  tm.receiveFiles( 4, ulCount, trans );			
			// Returning here still sends the receive failure code to the client from finally.
			if ( GWConstants.isFail( rc ) )
			{
			    EL.DisplayErrorCode( 
                        rc,
						"tm.receiveFiles is failed" ,
						"[ExamMsgImpl.OnProcessExam]"
						);
			    return;
			}

			// The service result is the final result: this handler issues no commit, rollback or
			// lock check of its own.
			ServiceIF service = new OnProcessExam( tm, hsApprID, ulCount );
			rc = service.execute();
		}
		catch ( TaskFailException e )
		{
			// The exception's own code is sent to the client; any other exception is reported as
			// 3000.
			rc  =  e.getErrorCode();
			EL.DisplayErrorCode(
					rc,
					e.getMessage(),
					"[ExamMsgImpl.OnProcessExam]",
					e
					);
		}												
		catch ( Exception e )
		{
			rc = 3000;
			EL.DisplayErrorCode( 
                    rc,
					"Exception occured" , 
					"[ExamMsgImpl.OnProcessExam]",
					e
					);
		}
		finally
		{
			// The code is queued and flushed on every path, including the three early returns.
			trans.add( new ReturnCode( rc ) );
			try
			{
				trans.sendAll();
			}
			catch ( HNetException e )
			{
                EL.DisplayErrorCode( 
                        rc,
						"trans.sendAll error",
						"[ExamMsgImpl.OnProcessExam]",
						e
						);
			}			
        }

		// After an early return inside try, finally still runs but this END log is skipped.
		if ( logger.isDebugEnabled() )
        {
            logger.debug( "[ExamMsgImpl.OnProcessExam] END, rc = " + rc );
        }
    }
    
    /**
     * Reads a list of OU codes and then one file straight from the transport's input stream,
     * without a transaction manager; with OU codes, the file is copied once per code next to the
     * base path. hsDeptID is only logged, and the result is returned through returnCode.
     */
    public void OnUploadPubDoc
	(
		HS_ID hsDeptID,
		HS_ID hsApprID,
		HNetMarshalArrayList aOuCode,
		HNetFile pubdoc, 
		ReturnCode returnCode
	)
	{
		/* Return code */
        int rc = 0;
		StringHolder shOuCode = null;
		HNetTransport trans = null;
		InputStream in = null;	
		int ulCount = 0;
		int i = 0;
		
		// Both unmarshal steps below read from this same stream, so the OU codes must be read
		// before the file.
		trans = getTransport();
		in = trans.getInputStream();

		// Base path for the stored document; each copy adds '.' plus an OU code to it.
		String path = FName.getSancFilePath(6, hsApprID, 0);
		StringBuffer sb = new StringBuffer(path);
		File target=null;

		if ( logger.isDebugEnabled() )
            logger.debug( "START OnUploadPubDoc(" + hsDeptID + "," + hsApprID + ") =>" + sb.toString() );
		
		// The item count is read first and one StringHolder is added per item, so unmarshal has a
		// slot for each code.
		ulCount = aOuCode.unmarshalItemCount( in );
		for ( i = 0; i < ulCount; i++ )
		{
			StringHolder sh = new StringHolder( 20 );
			aOuCode.add( sh );
		}
		aOuCode.unmarshal( in );
		
		// With OU codes present, the file is received at the base path plus ".gpki" and used as a
		// temporary; with none, it stays at the base path. Example: base P and codes A1, B2 give
		// P.gpki, then copies P.A1 and P.B2, then P.gpki is deleted.
		if ( ulCount > 0 ) sb.append( ".gpki" );
		File file2 = new File( sb.toString() );
		// The file store must be set before unmarshal so the incoming bytes are written to file2.
		pubdoc.setFileStore( new HNetFileStoreToFile( file2 ) );
		pubdoc.unmarshal( in );

		if ( ulCount > 0 ) {
			for ( Iterator it = aOuCode.iterator(); it.hasNext(); ) {
				shOuCode = ( StringHolder )it.next();
				target = new File( new StringBuffer( path ).append( '.' ).append( shOuCode.getValue() ).toString() );
				// A code whose resolved target would leave the folder of file2, for example one
				// containing path separators, is logged and skipped, and rc is not changed.
				if ( !isInSameFolder( file2, target ) )
				{
					logger.error( "[ExamMsgImpl] invalid OU code @ OnUploadPubDoc : " + shOuCode.getValue() );
					continue;
				}
				try
				{
					// A copy failure sets rc to 3000 but the loop goes on to the remaining codes,
					// so the copies that succeeded stay on disk.
					FileUtils.copyFile( file2, target );
				}
				catch ( Exception e )
				{
					logger.error( "[ExamMsgImpl] Exception occured @ OnUploadPubDoc msg : " + e.getMessage() );
					// A copy failure is logged and reported to the caller as a failure.
					rc = 3000;
					EL.DisplayErrorCode(
							rc, 
							"Exception occured", 
							"[ExamMsgImpl] OnUploadPubDoc"
							);
				}
			}
			// The temporary file is deleted even when some copies failed; the result of delete is
			// not checked.
			file2.delete();
		}
		returnCode.setValue( rc );
		if ( logger.isDebugEnabled() )
            logger.debug( "END OnUploadPubDoc() => " + rc );
	}
	
	/**
	 * Compares the canonical parent directories, so "." and ".." parts and links are resolved
	 * before the check. A null parent or an IOException from canonicalisation counts as not in the
	 * same folder.
	 */
	private static boolean isInSameFolder( File base, File target )
	{
		try
		{
			File baseDir = base.getCanonicalFile().getParentFile();
			File targetDir = target.getCanonicalFile().getParentFile();
			return null != baseDir && baseDir.equals( targetDir );
		}
		catch ( IOException e )
		{
			return false;
		}
	}

	/**
	 * Receives the given number of files into a transaction manager and commits them, with no
	 * service step in between; the result goes out through returnCode.
	 */
	public void OnUploadOtherOfficeDoc
	(
		int ulFileCount, 
		ReturnCode returnCode
	)
	{
        /* 리턴코드를 받아서 조건에 따른 처리 (리턴값은 ftp 결과값이 아니며, receiveFile 결과값을 받는다 ) */
		int rc = 0;
				
		if ( logger.isDebugEnabled() )
            logger.debug( "[ExamMsgImpl.OnUploadOtherOfficeDoc] START. ulFileCount:" + ulFileCount );
		
		// Zero or negative counts return 3411 before the transport is touched.
		if ( 1 > ulFileCount )
		{
		    rc  =  3411;
		    EL.DisplayErrorCode(
                    rc,
					"fileCount is 0." , 
					"[ExamMsgImpl.OnUploadOtherOfficeDoc]"
					);
			returnCode.setValue( rc );
			return;
		}
		HNetTransport trans		=	null;
		TManagerIF tm			=	null;
		try
		{
            // getTransport is called inside try here, after the manager is created.
            tm  =  TManagerFactory.getInstance();
            // transport 생성 						
			trans  =  getTransport();
		
			/* call tmanager to receive file */
			rc  =  tm.receiveFiles( 4, ulFileCount, trans );
			// Success is tested against 0 directly rather than with GWConstants.isSuccess.
			if ( 0 !=  rc )
			{
                EL.DisplayErrorCode(
                        rc,
						"tm.receiveFiles is failed" , 
						"[ExamMsgImpl.OnUploadOtherOfficeDoc]"
						);
				// Returning inside try still lets finally write the receive code to returnCode.
				return;
			}
			rc  =  tm.exeTransaction();
			if ( 0 ==  rc )
			{
				// On a good commit rc is 0, and finally passes that 0 to returnCode.
				return;
			}
			else
			{
				EL.DisplayErrorCode(
                        rc,
						"tm.exeTransaction is failed" , 
						"[ExamMsgImpl.OnUploadOtherOfficeDoc]"
						);
			}
		}
        catch ( Exception e )
        {
            rc = 3000;
            EL.DisplayErrorCode(
                    rc,
                    "Exception occurred.",
                    "[ExamMsgImpl.OnUploadOtherOfficeDoc]", 
                    e
                    );
            // Even this return goes through finally, so returnCode receives 3000.
            return;
        }
		finally
		{                   
			returnCode.setValue( rc );
			if ( logger.isDebugEnabled() )
				logger.debug( "[ExamMsgImpl.OnUploadOtherOfficeDoc] END." );
		}
	}
	
    /**
     * Processes an exam document sent by another server: it receives the files, runs
     * ExamCtrl.procExam, commits, forwards to other servers when multi-server mode is on, and
     * sends notifications only after the client has its return code.
     */
    public void OnOtherServerProcessExam( HS_ID apprId, int fileCount )
    {
    	int rc = 0;
    	/* trans port생성 */
    	HNetTransport trans = getTransport();
    	ExamCtrl ctrl = null;
    	TManagerIF tm = null;
    	Notify notify = null;
    	
    	try
    	{
    		if ( logger.isDebugEnabled() )
                logger.debug(
                        "[ExamMsgImpl.OnOtherServerProcessExam] START"
                        + ", apprId = " +  apprId 
                        + ", fileCount = " +  fileCount
                        );
    		
    		// Only a count of exactly zero is rejected; finally still sends 3411 to the client.
    		if ( fileCount == 0)
    		{
    			rc = 3411;
    			EL.DisplayErrorCode(
                        rc,
    					"file count is zero", 
    					"[ExamMsgImpl.OnOtherServerProcessExam]"
    					);
    			return;
    		}
    		
    		tm = TManagerFactory.getInstance();
    		if ( null == tm )
    		{
    			rc = 4006;
    			EL.DisplayErrorCode(
                        rc,
    					"get TManager instance is failed" , 
    					"[ExamMsgImpl.OnOtherServerProcessExam]"
    					);
    			return;
    		}
    		
    		/* receive file */
    		rc = tm.receiveFiles( 4, fileCount, trans );
    		if ( 0 != rc )
    		{
    			EL.DisplayErrorCode(
                        rc,
    					"tm.receiveFiles is failed",
    					"[ExamMsgImpl.OnOtherServerProcessExam]"
    					);
    			return;
    		}
    		
            notify = new Notify();
            ExamInfo info = new ExamInfo();
            ApprUtil.getApprovalInfo( tm, apprId, info );
            
            // ExamCtrl shares tm and notify, so its database changes and notifications are
            // committed and sent by the steps below.
            ctrl = new ExamCtrl( tm, notify, info );
            rc = ctrl.procExam( apprId );
            
            // When procExam fails, its code is sent to the client and no commit is made.
            if ( GWConstants.isSuccess( rc ) )
            {
                MultiServerApprSender sender = null;
                // sender is assigned only in multi-server mode, and the same check guards its use
                // after the commit, so the two checks must agree for sender to be non-null there.
                if ( MultiServerApprUtil.useMultiServer() )
                {
                    sender = ctrl.setMultiServerIDForInsertUpdate();
                }
                
                // transaction commit
                rc = tm.exeTransaction( true, false );
                if ( GWConstants.isSuccess( rc ) )
                {
                    // 다중 서버 사용 시 결재 송부
                    if ( MultiServerApprUtil.useMultiServer() )
                    {
                        // Forwarding happens only after the local commit succeeded, and before the
                        // clear and meta-info steps.
                        sender.sendMultiServerAppr( info );
                    }
                	
                    tm.clearTMObject( 1 );
                    tm.clearTMObject( 4 );

                    // A meta-info failure is only logged, but it leaves rc as a failure, so
                    // finally does not send the notifications.
                    rc = tm.procMetaInfo( notify );
                    if ( GWConstants.isFail( rc ) )
                    {
                        EL.DisplayErrorCode(
                                rc,
                                "tm.procMetaInfo is failed.",
                                "[ExamMsgImpl.OnOtherServerProcessExam]"
                                );
                    }               	
                }
                else
                {
                    EL.DisplayErrorCode(
                            rc,
                            "exeTransaction Error",
                            "[ExamMsgImpl.OnOtherServerProcessExam]"
                            );
                    tm.rollback();
                }               
            }
    	}
    	catch ( TaskFailException e )
		{
		    EL.DisplayErrorCode( 
		            e.getErrorCode(), 
		            e.getMessage(),
					"[ExamMsgImpl.OnOtherServerProcessExam]",
					e
					);
		    // The exception's own code is what the client receives.
		    rc = e.getErrorCode();
		}
    	catch ( Exception e )
    	{
    		EL.DisplayErrorCode(
                    rc,
    				"Exception occured", 
    				"[ExamMsgImpl.OnOtherServerProcessExam]",
    				e
    				);
    		// Any other exception is reported to the client as 3000.
    		rc = 3000;
    	}
        finally
        {
        	trans.add( new ReturnCode( rc ) );
        	try
        	{
        		// notify is sent only after the return code is flushed to the client. If sendAll
        		// throws, the notification is skipped. It is sent only when rc shows success.
        		trans.sendAll();
        		if ( null != notify && GWConstants.isSuccess( rc ) )
        			notify.send();
        	}
        	catch ( HNetException e )
        	{
        	    EL.DisplayErrorCode( 
                        rc,
						"trans.sendAll error",
						"[ExamMsgImpl.OnOtherServerProcessExam]",
						e
						);
        	}
        }

        if ( logger.isDebugEnabled() )
        {
            logger.debug(
                    "[ExamMsgImpl.OnOtherServerProcessExam] END"
                    + ", rc = " +  rc
                    );
        }
    }
	
	/**
	 * <b>Exam Information를 가져온다.</b>
	 * 
	 * 1. TManager 얻기 
	 * 2. ExamInfo 얻기 
	 * 
	 * @param hsExamID
	 * @param returnCode
	 * @param ohExamInfo
	 */
	public void OnGetExamInfo( HS_ID hsExamID, ReturnCode returnCode, ObjectHolder ohExamInfo )
	{
	    if ( logger.isDebugEnabled() )
            logger.debug(
                    "[ExamMsgImpl.OnGetExamInfo] START"
                    + ", hsExamID = " +  hsExamID
                    );
		int rc = 3000;
		// Created before try so ohExamInfo always receives an object, which may be empty or partly
		// filled when the lookup fails.
		ExamInfo ei = new ExamInfo();
		
		try
		{
			TManagerIF tm = TManagerFactory.getInstance();
            if ( null != tm )
            {
                rc = ApprUtil.getExamInfoFromDB( tm, hsExamID, ei );
                if ( GWConstants.isSuccess( rc ) )
                {
		    		if ( logger.isDebugEnabled() )
		                logger.debug( "[ExamMsgImpl.OnGetExamInfo] SUCCESS!!!");
                }
                else
        		{
        		    EL.DisplayErrorCode(
                            rc,
        					"ApprUtil.getExamInfoFromDB() is failed. hsExamID = "
        					+  hsExamID,
        					"[ExamMsgImpl.OnGetExamInfo]"
        					);
        		}
    		}
            else
        	{
                rc = 4006;
                EL.DisplayErrorCode(
                        rc,
						"get TManager is failed" , 
						"[ExamMsgImpl.OnGetExamInfo]"
						);
        	}
		}
        catch( Exception e )
        {
            // Exceptions map to 2005, as in OnGetExamRejectComment.
            rc = 2005;
            EL.DisplayErrorCode(
                    rc,
                    " Exception occured.",
                    "[ExamMsgImpl.OnGetExamInfo]",
                    e
                    );
        }
		finally
		{
			returnCode.setValue( rc );
			// Both out-parameters are set in finally, so the caller gets a code and an ExamInfo on
			// every path.
			ohExamInfo.setValue( ei );
		}
		
        if ( logger.isDebugEnabled() )
            logger.debug(
                    "[ExamMsgImpl.OnGetExamInfo] END"
                    + ", rc = " +  rc
                    );
	}


}
