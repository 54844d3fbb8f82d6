package com.hs.gw.homs.services.server;
import com.hs.frmwk.hnet.HNetFile;
import com.hs.frmwk.hnet.HNetFileArrayList;
import com.hs.frmwk.hnet.HNetMarshalArrayList;
import com.hs.frmwk.hnet.ReturnCode;
import com.hs.frmwk.hnet.store.HNetFileStoreToFile;
import com.hs.frmwk.hnet.transport.HNetTransport;
import com.hs.frmwk.hrmi.ConnectionSourceRepository;
import com.hs.gw.GWConstants;
import com.hs.gw.TaskFailException;
import com.hs.gw.appr.bizproc.ApprCancelDelete;
import com.hs.gw.appr.bizproc.ApprUtil;
import com.hs.gw.appr.bizproc.FolderUtil;
import com.hs.gw.appr.bizproc.HoxDomUtil;
import com.hs.gw.appr.bizproc.SetField;
import com.hs.gw.appr.bizproc.locker.ReceiveLocker;
import com.hs.gw.appr.consts.ApprConst;
import com.hs.gw.appr.ctrl.ApprovalCtrl;
import com.hs.gw.appr.dao.ApprFindDAOIF;
import com.hs.gw.appr.info.ApprovalInfo;
import com.hs.gw.appr.info.MHErrorInfo;
import com.hs.gw.appr.info.ParticipantInfo;
import com.hs.gw.common.CommonConst;
import com.hs.gw.common.HDDate;
import com.hs.gw.common.HS_ID;
import com.hs.gw.common.dao.DAOFactory;
import com.hs.gw.common.dao.DMLMaker;
import com.hs.gw.common.log.EL;
import com.hs.gw.ext.msghub.MHAdaptor;
import com.hs.gw.homs.services.ApprMsgIF;
import com.hs.gw.homs.services.server.bizproc.ActionCancelExamDeleteAgree;
import com.hs.gw.homs.services.server.bizproc.ActionDeleteCancelApprovalDeleteApprfldr;
import com.hs.gw.homs.services.server.bizproc.ActionDeleteExam;
import com.hs.gw.homs.services.server.bizproc.ActionDeleteRejectFldr;
import com.hs.gw.homs.services.server.bizproc.ActionDeleteSend;
import com.hs.gw.homs.services.server.bizproc.ServiceIF;
import com.hs.gw.multiserver.bizproc.MultiServerApprUtil;
import com.hs.gw.multiserver.consts.MultiServerApprConst;
import com.hs.gw.org.dao.OrgFindDAOIF;
import com.hs.gw.service.notify.ctrl.Notify;
import com.hs.gw.service.tmanager.TManagerFactory;
import com.hs.gw.service.tmanager.TManagerIF;
import com.hs.gw.service.xml.hox.HOXParser;
import com.hs.gw.service.xml.hox.HOXParserFactory;
import com.hs.gw.util.IOUtils;

import java.io.File;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Iterator;

public class ApprMsgImpl extends AbsProxyBase implements ApprMsgIF, CommonConst, ApprConst, MultiServerApprConst
{
    public void OnActionHooYul(HS_ID hsApprID, HS_ID hsUserID, int ulApprovalType, HDDate tSignDate, int ulCount, ReturnCode returnCode)
    {
        int rc              = 3000;
        
        HNetTransport trans = null;
        TManagerIF    tm    = null;
        Notify        notify = null;
        ApprovalInfo  ai    = null;
        ReceiveLocker rlock = null;
        
        try
        {
            if( logger.isDebugEnabled() == true )
            {
                logger.debug("[ApprMsgImpl.OnActionHooYul] hsApprID=" + hsApprID + " hsUserID=" + hsUserID
                    + " tSignDate=" + tSignDate + " ulCount=" + ulCount);
            }
            
            trans = getTransport();
            tm = TManagerFactory.getInstance();

            if (null == tm)
            {
                rc = 4006;
                EL.DisplayErrorCode(rc, "Can't get TManager", "[ApprMsgImpl.OnActionHooYul]");
                return;
            }
            
            rc = tm.receiveFiles(4, ulCount, trans);
            if (0 != rc)
            {
                tm.rollback();
                EL.DisplayErrorCode(rc, "receiveFiles is failed", "[ApprMsgImpl.OnActionHooYul]");
                return;
            }
            
            ai = new ApprovalInfo();
            
            rc = ApprUtil.getApprovalInfo(tm, hsApprID, ai);
			
            ParticipantInfo pi = ai.getParticipantInfo(hsUserID);
            
            HDDate d = new HDDate();
            
            logger.debug("pi.tSignDate=" + pi.tSignDate + " tSignDate=" + tSignDate + " d=" + d);
            
            if( 0 != rc)
            {
                tm.rollback();
                EL.DisplayErrorCode(rc, "error occured whild getApprovalInfo", "[ApprMsgImpl.OnActionHooYul]");
                return;
            }    
            
            ApprUtil.checkValidation(tm, ai);
            
            String hoxPath = ApprUtil.getHoxPathSafely(tm, hsApprID);
            HoxDomUtil.replaceParticipantSignDate(hoxPath, hsApprID, hsUserID, tSignDate);

            ApprovalCtrl ctrl = new ApprovalCtrl(tm
                                               , notify
                                               , ai);
            
            rc = ctrl.procHooYul(hsApprID, hsUserID);
            if( 0 != rc)
            {
                tm.rollback();
                EL.DisplayErrorCode(rc, hsApprID + "ctrl.procApproval is failed", "[ApprMsgImpl.OnActionHooYul]");
                return;
            }
            
            rc = tm.exeTransaction(true, false);
            if( 0 != rc)
            {
                tm.rollback();
                EL.DisplayErrorCode(rc, "exeTransaction is failed", "[ApprMsgImpl.OnActionHooYul]");
                return;
            }    

            tm.clearTMObject(1);
            tm.clearTMObject(4);
            return;
        }
        catch( TaskFailException e )
        {
            if (null != tm)
            {
                tm.rollback();
            }

            rc = e.getErrorCode();
            EL.DisplayErrorCode(rc, "TaskFailException occurred.", "[ApprMsgImpl.OnActionHooYul]", e);
        }
        catch(Exception e)
        {
            if (null != tm)
            {
                tm.rollback();
            }
            
            rc = 3000;
            EL.DisplayErrorCode(rc, "exception occured", "[ApprMsgImpl.OnActionHooYul]", e);
        }
        finally
        {
            if (null != rlock && 3428 != rc)
            {
                rlock.unlock();
            }
            
            sendReturnCode(trans, rc);
        }
        
        if( logger.isDebugEnabled() == true )
        {
            logger.debug("[ApprMsgImpl.OnActionHooYul] END, hsApprID =" + hsApprID + " rc = " + rc);
        }
    }   
    
    /**
     * 메시지 큐 처리
     * @param hsUserID			IN, 사용자 ID
     * @param szDeleteComment	IN, 삭제사유
     * @param aHNetFile			IN, HNetFile 들
     */
    public int processmsgHub( HS_ID				hsUserID
    								, StringBuffer szDeleteComment
    								, HNetFileArrayList aHNetFile
                                    , ReturnCode retCode
                                    , StringBuffer text)
    {
        if (logger.isDebugEnabled())
            logger.debug("[ApprMsgImpl.processmsgHub] START " 
                             + " hsUserID = " + hsUserID
                             + ", szDeleteComment = " + szDeleteComment);

        HNetTransport trans = getTransport();
        InputStream in	= trans.getInputStream();
        
        int count = 0;

        count = aHNetFile.unmarshalItemCount(in);
        if( count == 0 )
        {
        	if(logger.isDebugEnabled())
        		logger.debug("[ApprMsgImpl.processmsgHub] aHNetFile count is zero");
        	
            return 0;
        }

        if( logger.isDebugEnabled() == true )
        {
            logger.debug("[ApprMsgImpl.processmsgHub] aHNetFiles.count:" 
                    + count);
        }
        
        ArrayList<String> hoxPathList = new ArrayList<String>();
        String hoxPath = null;
        try{
            for(int i = 0; i < count; i++)
            {
                File file = IOUtils.createTempFile("tmp", ".xml");
                
                if( logger.isDebugEnabled() == true )
                    logger.debug("[ApprMsgImpl.processmsgHub] RECV FILE[" + i + "]:" + file.getCanonicalPath());

                hoxPathList.add(file.getCanonicalPath());

                HNetFile hf = new HNetFile(new HNetFileStoreToFile(file));
                aHNetFile.add(hf);
            }
        }
        catch(Exception e)
        {
        	deleteFiles(hoxPathList);
        	
        	logger.error("[ApprMsgImpl.processmsgHub] " + e.getMessage());

			return 3000;
        }
        
        aHNetFile.unmarshal(in);

        ApprovalInfo ai = new ApprovalInfo();
        TManagerIF tm = null;
        int rc = 0;

        try
        {
            tm = TManagerFactory.getInstance();

            if (null == tm)
            {
                rc = 4006;
                EL.DisplayErrorCode(rc, "tm is null", "[ApprMsgImpl] processmsgHub");
                return rc;
            }

            for(int i = 0; i < hoxPathList.size(); i++)
            {
                hoxPath    = hoxPathList.get(i);

                //hox의 XML정보를 ApprovalInfo에 가져옴

                HOXParser parser = HOXParserFactory.getFactory().newParser(ai);
                rc = parser.parse(hoxPath);

                if( 0 != rc)
                {
                    return rc;
                }

                if (logger.isDebugEnabled())
                    logger.debug("[ApprMsgImpl.processmsgHub] hoxPath :" + hoxPath);

                ApprCancelDelete ad = new ApprCancelDelete(tm, ai);

                MHAdaptor mh = new MHAdaptor();
                mh.setHoxPath(hoxPath);
                rc = mh.execution(ad);

                MHErrorInfo errorInfo = mh.getErrorInfo();
                if( errorInfo != null )
                {
                    if (logger.isDebugEnabled())
                    {
                        logger.error("ApprMsgImpl.OnCompleteDeptMultiDoc ApprovalCtrl getErrorMessage " 
                                + errorInfo.getErrorMessage());
                    }
                    text.append(errorInfo.getErrorMessage()); 
                }

                if( 0 != rc)
                {
                    return rc;
                }
            }

        }
        catch (Exception e)
        {
        	logger.error("[ApprMsgImpl.processmsgHub] " + e.getMessage());
            return 3000;
        }
        finally
        {
            deleteFiles(hoxPathList);
        }

        if (logger.isDebugEnabled())
            logger.debug("[ApprMsgImpl.processmsgHub] END");
        
        return rc;
    }

    /**
     * 기안삭제, 기안함에서 기안취소(삭제), 반려함에서 삭제(완전삭제), 반려
     */
    public void OnActionApprovalComment(short uwAction, HS_ID hsUserID, StringBuffer szDeleteComment,
	    						HNetMarshalArrayList ArrayMsgID, HNetFileArrayList aHNetFile, StringBuffer text, ReturnCode retCode)
    {
    	OnActionApprovalComment( uwAction, hsUserID, null, szDeleteComment, ArrayMsgID, aHNetFile, retCode, text );
    }

    /**
     * 기안삭제, 기안함에서 기안취소(삭제), 반려함에서 삭제(완전삭제), 반려
     * @param uwAction,			IN, 실제 기안내용이 삭제되는 요청 상태
     * @param hsUserID,			IN, 기안한 사용자 ID
     * @param szDeleteComment,	IN, 반려사유, 기안삭제사유
     * @param aHNetFile,		IN, 요청의 화면내 status 값, 기안문서명
     * @param retCode,			OUT, 결과값
     */
    public void OnActionApprovalComment(short uwAction, HS_ID hsUserID, HS_ID hsLoginUserID, StringBuffer szDeleteComment,
										HNetMarshalArrayList ArrayMsgID, HNetFileArrayList aHNetFile, ReturnCode retCode, StringBuffer text)
    {
	    if(logger.isDebugEnabled() == true)
    	    logger.debug("[ApprMsgImpl.OnActionApprovalComment] START"
        		   		  + ", uwAction = " + uwAction 
        		   		  + ", hsUserID = " + hsUserID
        		   		  + ", szDeleteComment = " + szDeleteComment);
    	
		int rc 				= 0;
		int nMsgCount		= 0;
		TManagerIF tm 		= null;
		Notify notify		= null;
		
		if( text == null )
		{
			text = new StringBuffer();
		}
	
		HNetTransport trans = this.getTransport();
        InputStream in  	= trans.getInputStream();
        
        nMsgCount = ArrayMsgID.unmarshalItemCountAsShort(in);
    	if( nMsgCount != 0 )
    	{
    		notify = new Notify();
    		
    		try
    		{
    			for (int i = 0; i < nMsgCount; i++)
    				ArrayMsgID.add(new HS_ID());

    			ArrayMsgID.unmarshal(in);
    			
   	    	    if(logger.isDebugEnabled() == true)
    				logger.debug( "[ApprMsgImpl.OnActionApprovalComment] hsUserID =" + hsUserID);
   	    	    
    			int count = 0;
    			count = aHNetFile.unmarshalItemCount(in);
    			
    			
    			tm = TManagerFactory.getInstance();
   	    	    if (null == tm)
   	    	    {
   	    	    	rc = 4006;
   	    	    	EL.DisplayErrorCode(rc, "tm is null", "[ApprMsgImpl] OnActionApprovalComment");
   	    	    	return;
   	    	    }
   	    	    ApprUtil.checkValidUser(tm, hsUserID);

    			HS_ID[] ahsApprID = (HS_ID[]) ArrayMsgID.toArray(new HS_ID[0]);
    			
    			ServiceIF service = null;

    			// 기안삭제
    			if (2 == uwAction) 
    			{
    				service = new ActionDeleteExam(tm, uwAction, hsUserID, szDeleteComment, ahsApprID, notify);
					
    			// 반려, 기안취소(진행중인 기안의 완전삭제), 기안삭제(완전삭제)    	
    			} 
    			else if (1 == uwAction  
    						|| 3 == uwAction 
    						|| 6 == uwAction) 
    			{
    				service = new ActionDeleteCancelApprovalDeleteApprfldr(tm, in, hsUserID, uwAction, text, count, 
    															aHNetFile, ahsApprID, notify);
    				
    				// 반려함에서 삭제
    			} 
    			else if (8 == uwAction) 
    			{
    				service = new ActionDeleteRejectFldr(tm, in, hsUserID, uwAction, count, aHNetFile,
    					ahsApprID, notify);
    			} 
    			else if (5 == uwAction) 
    			{
    				service = new ActionDeleteSend(tm, uwAction, hsUserID, ahsApprID, notify);
    			} 
    			else if (4 == uwAction || 7 == uwAction) 
    			{
    				service = new ActionCancelExamDeleteAgree(tm, uwAction, hsUserID, ahsApprID, notify);
    			}

    			rc = service.execute();
    			
   	    	    if (GWConstants.isFail(rc))
   	    	    {
   	    	        tm.rollback();
   	    	    }
    		}
			catch( TaskFailException e )
			{
			    if (null != tm)
			    {
			        tm.rollback();
			    }
			    
			    rc = e.getErrorCode();
				EL.DisplayErrorCode(rc, "TaskFailException occurred.", "[ApprMsgImpl.OnActionApprovalComment]", e);
			}
    		catch( Exception e )
    		{
			    if (null != tm)
			    {
			    	tm.rollback();			        
			    }
			    
    			EL.DisplayErrorCode(rc, "exception occured", "[ApprMsgImpl] OnActionApprovalComment", e);
    			rc = 3000;
    		}
    		finally
	    	{
	    		tm = null;
    			retCode.setValue(rc);
	    	}
    	}
    	else
    	{
			rc = 3411;
			EL.DisplayErrorCode(rc, "MsgCount is zero", "[ApprMsgImpl] OnActionApprovalComment");
    	}

   	    if(logger.isDebugEnabled() == true)
   		   	logger.debug( "[ApprMsgImpl.OnActionApprovalComment] END"
   		   					+ ", hsUserID = " + hsUserID
    						+ ArrayMsgID.size()
    						+ ", rc = " + rc);
   }
   
    /**
	 * 님의할일에 들어와 있는 결재문서를 위임받은 사용자의 님의할일로 이동
	 */

	public void OnMoveDutyDoc( HS_ID hsUserID, HS_ID hsDelegatedID, StringBuffer szDelegatedName
							 , HNetMarshalArrayList ArrayApprID, ReturnCode retCode )
	{
		int rc = 0;
		int nMsgCount		= 0;
		TManagerIF tm 		= null;
	
		HNetTransport trans = this.getTransport();
		InputStream in  	= trans.getInputStream();
		
		nMsgCount = ArrayApprID.unmarshalItemCountAsShort(in);
    	
		if( nMsgCount != 0 )
    	{
    		try
    		{
    			for (int i = 0; i < nMsgCount; i++)
    				ArrayApprID.add(new HS_ID());

    			ArrayApprID.unmarshal(in);
    			
   	    	    if(logger.isDebugEnabled() == true)
    				logger.debug( "[ApprMsgImpl.OnMoveDutyDoc] hsUserID = " + hsUserID
    						+ ", hsDelegatedID = " + hsDelegatedID
    						+ ", szDelegatedName = " + szDelegatedName.toString());
   	    	    
   	    	    tm = TManagerFactory.getInstance();
   	    	    if (null == tm)
   	    	    {
   	    	    	rc = 4006;
   	    	    	EL.DisplayErrorCode(rc, " tm is null", "[ApprMsgImpl.OnMoveDutyDoc]");
   	    	    	return;
   	    	    }
   	    	    
   	    	 	//변경자의 ID로 서버아이디를 구함.
   	    	    int delegatedUserSvID = ConnectionSourceRepository.getLocalServerId();
   	    	        
				if( MultiServerApprUtil.useMultiServer() == true )
				{
					OrgFindDAOIF orgfind = DAOFactory.getDAOFactory().getOrgFindDAO();
					delegatedUserSvID = orgfind.getUserSvID(tm, hsDelegatedID);
				}
   	    	    
   	    	    ApprFindDAOIF afd = DAOFactory.getDAOFactory().getApprFindDAO();
   	    	    
    			HS_ID hsApprID = null;
    			ApprovalInfo ai = null;
    			Iterator itApprIDs = ArrayApprID.iterator();
    			
    			while( itApprIDs.hasNext() )
    			{
					hsApprID = (HS_ID)itApprIDs.next();
					
					ai = new ApprovalInfo();
					
					rc = afd.getAIFromDB(tm, hsApprID, ai);
					
					if( rc != 0 )
					{
						tm.rollback();

		   	    	    EL.DisplayErrorCode(rc, "getAIFromDB is failed.", "[ApprMsgImpl.OnMoveDutyDoc]");
		   	    	    
						return;
					}
					
					if( ApprUtil.isDuplicatedSignerInAllFlow(ai, hsUserID) == false )
					{
						rc = FolderUtil.deleteAppringFolder( tm, hsApprID, hsUserID ); 
						if( rc != 0 )
						{
							tm.rollback();

			   	    	    EL.DisplayErrorCode(rc, "FolderUtil.deleteAppringFolder is failed. hsUserID = " + hsUserID, "[ApprMsgImpl.OnMoveDutyDoc]");

            	    	    return; 
						}
					}

					rc = FolderUtil.insertAppringFolderSafely( tm, hsApprID, hsDelegatedID );
					if( rc  != 0 )
					{
						tm.rollback();

			   	    	EL.DisplayErrorCode(rc, "FolderUtil.insertAppringFolder is failed. hsDelegatedID = " + hsDelegatedID, "[ApprMsgImpl.OnMoveDutyDoc]");

            	    	return;
					}
					
			        ApprovalInfo apprinfo = new ApprovalInfo();
				    SetField.setAttr(apprinfo, 0, hsApprID);
				    SetField.setAttr(apprinfo, 14, hsDelegatedID);
				    SetField.setAttr(apprinfo, 15, szDelegatedName.toString());
	
				    apprinfo.setOPType(2);

				    rc = DMLMaker.BizObjSetSql(true, apprinfo, tm);
				    if(rc != 0)
				    {
						tm.rollback();

			   	    	EL.DisplayErrorCode(rc, "DMLMaker.setSql is failed. hsDelegatedID = " + hsDelegatedID, "[ApprMsgImpl.OnMoveDutyDoc]");

			   	    	return;
				    }
				    
					if( MultiServerApprUtil.useMultiServer() == true )
					{
						//위임받은 사용자가 다른 서버에 있으면 서버간에 통신하여 처리.
						if (MultiServerApprUtil.isOtherServer(delegatedUserSvID))
						{
							rc = MultiServerApprUtil.onMoveDutyDocMulti( tm, ai, hsApprID, delegatedUserSvID );
							if( rc != 0 )
							{
								EL.DisplayErrorCode(rc, "MultiServerApprUtil.sendSetResultAfterSendSetPreConfigInsert() failed.", "[ApprMsgImpl.OnMoveDutyDoc]");

								tm.rollback();
								sendReturnCode(trans, rc);
								
								return;
							}
						}
					}

					rc = tm.exeTransaction();
					if (0 != rc)
	   	    	    {
	   	    	        tm.rollback();
	   	    	        
	   	    	    	EL.DisplayErrorCode(rc, "tm.exeTransaction() is failed", "[ApprMsgImpl.OnMoveDutyDoc]");

	   	    	    	return;
	   	    	    }    					
				}
    		}
			catch( TaskFailException e )
			{
			    if (null != tm)
			    {
			        tm.rollback();
			    }

			    rc = e.getErrorCode();
				EL.DisplayErrorCode(rc, "TaskFailException occurred.", "[ApprMsgImpl.OnMoveDutyDoc]", e);
			}
    		catch( Exception e )
    		{
			    if (null != tm)
			    {
			        tm.rollback();
			    }
			    
    			rc = 3000;
    			EL.DisplayErrorCode(rc, "exception occured", "[ApprMsgImpl.OnMoveDutyDoc]", e);
    		}
    		finally
	    	{
	    		tm = null;
    			retCode.setValue(rc);
	    	}
    	}
		else
    	{
			rc = 3411;
			EL.DisplayErrorCode(rc, "MsgCount is zero", "[ApprMsgImpl.OnMoveDutyDoc]");
    	}

   	    if(logger.isDebugEnabled() == true)
   		   	logger.debug( "[ApprMsgImpl.OnMoveDutyDoc] hsUserID =" + hsUserID
   		   					            + ArrayApprID.size() 
   		   					            + "rc=" + rc);
   }
    
}
