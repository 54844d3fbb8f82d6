/*
 * Client-side stub that turns each business-unit call into one request on an HNetTransport. Every
 * method follows the same sequence: create the transport, return at once if isValidTransport
 * rejects it, set a command id unique to the method (7181 through 7191), add the inputs in a fixed
 * order and send them. Then, only when the connection runs over TCP, it registers the output
 * holders, receives the reply and unpacks it with getParamList. Exceptions go to handleException
 * rather than to the caller, and releaseTransport runs in finally on every path, including the
 * early return.
 */
package com.hs.gw.homs.services.client;

import com.hs.frmwk.hnet.HNetFileArrayList;
import com.hs.frmwk.hnet.ObjectHolder;
import com.hs.frmwk.hnet.ReturnCode;
import com.hs.frmwk.hnet.StringHolder;
import com.hs.frmwk.hnet.transport.HNetTransport;
import com.hs.frmwk.hrmi.StubBase;
import com.hs.frmwk.server.ServerConstants;
import com.hs.gw.cabinet.bizunit.info.BizUnitInfo2;
import com.hs.gw.cabinet.bizunit.info.BizUnitMngInfo;
import com.hs.gw.common.HS_ID;
import com.hs.gw.homs.services.BizUnit2MsgIF;

public class BizUnit2MsgStub extends StubBase implements BizUnit2MsgIF 
{ 

    /**
     * Sends the business-unit code and processing department as command 7181; over TCP the reply
     * fills returnCode and then bizunitInfo2, so the caller passes in instances and reads them
     * afterwards.
     */
    public void getBizUnitInfo2(
                                StringBuffer sbBizUnitCode
                                ,
                                HS_ID hsProcDeptID
                                ,ReturnCode returnCode
                                ,BizUnitInfo2 bizunitInfo2
                   )     
    {
        try
        {
            HNetTransport trans = createTransport();
            
            // An invalid transport means nothing is sent and the outputs keep whatever the caller
            // put in them; the finally block still releases the transport.
            if (!isValidTransport(trans,ServerConstants.VALID_SERVER_MARKS)) return;
            
            trans.setCommandId( 7181          );
            // A null sbBizUnitCode throws NullPointerException here, which the catch hands to
            // handleException, so the call returns without sending.
            trans.add( new StringHolder( sbBizUnitCode.toString(), 9));
            trans.add( hsProcDeptID       );   
            trans.sendAll(true);
            
            // Off TCP the method returns after sending, leaving returnCode and bizunitInfo2
            // exactly as the caller passed them.
            if (getConnectionSource().isViaTcp())
            {
                trans.add( returnCode       );
                trans.add( bizunitInfo2       );
                trans.receiveAll();
                // getParamList follows receiveAll so the holders registered just above are filled
                // from the reply.
                trans.getParamList();
            }
        }
        catch(Exception e) 
        { 
            handleException(e);        
        }
        finally
        {
            releaseTransport();
        }
    }


    /**
     * Command 7182 sends the management info, the business-unit data and three plain Strings; only
     * returnCode is read back, so bizunitInfo2 is input only here.
     */
    public void manageBizUnitInfo2(
        BizUnitMngInfo bizunitMngInfo
        ,BizUnitInfo2 bizunitInfo2
        , String szBindNm
        , String szUserID
        , String szUserName
        , ReturnCode returnCode
     )     
    {
        try
        {
            HNetTransport trans = createTransport();
            
            if (!isValidTransport(trans,ServerConstants.VALID_SERVER_MARKS)) return;
            
            trans.setCommandId( 7182          );

            trans.add( bizunitMngInfo       );
            trans.add( bizunitInfo2       );
            // These Strings are wrapped without the second StringHolder argument that the
            // StringBuffer inputs elsewhere in this class carry.
            trans.add( new StringHolder(szBindNm));
            trans.add( new StringHolder(szUserID));
            trans.add( new StringHolder(szUserName));

            trans.sendAll(true);
            
            if (getConnectionSource().isViaTcp())
            {
                trans.add( returnCode       );
                trans.receiveAll();
                trans.getParamList();
            }
        }
        catch(Exception e) 
        { 
            handleException(e);        
        }
        finally
        {
            releaseTransport();
        }
    }
    
    /**
     * objBizUnitInfo2 is sent but not registered again after sendAll, so the reply never
     * overwrites it; only returnCode comes back.
     */
    public void mngTmpBizUnit(BizUnitMngInfo bizunitMngInfo,
	    					  ObjectHolder objBizUnitInfo2, 
	    					  ReturnCode returnCode)
    {
        try{
            HNetTransport trans = createTransport();
            
            if (!isValidTransport(trans,ServerConstants.VALID_SERVER_MARKS)) return;
            
            trans.setCommandId( 7183     );
            trans.add( bizunitMngInfo );
            trans.add( objBizUnitInfo2 );
            trans.sendAll(true);
            
            if (getConnectionSource().isViaTcp())
            {
                trans.add( returnCode       );
                trans.receiveAll();
                trans.getParamList();
            }
        }catch(Exception e){ 
            handleException(e);    
        }finally{
            releaseTransport();
        }
    }
    
    /**
     * Command 7184 sends just the department id; over TCP the reply fills returnCode, then
     * objFileNameList.
     */
    public void getFileListToLoad(HS_ID hsProcDeptID
    		, ReturnCode returnCode
    		, ObjectHolder objFileNameList)
    {
        try{
            HNetTransport trans = createTransport();
            if (!isValidTransport(trans,ServerConstants.VALID_SERVER_MARKS)) return;
            
            trans.setCommandId( 7184     );
            trans.add( hsProcDeptID);
            trans.sendAll(true);
            
            if (getConnectionSource().isViaTcp()){
                trans.add( returnCode );
                trans.add( objFileNameList );
            
                trans.receiveAll();
                trans.getParamList();
            }
        }catch(Exception e) 
        { 
            handleException(e);        
        }finally{
            releaseTransport();
        }
    }

    /**
     * Command 7185; only returnCode comes back, so the caller sees the outcome of the load through
     * that code alone.
     */
    public void loadBizUnit(
                                     HS_ID hsProcDeptID
                                    ,StringBuffer sbFilename
                                    ,ReturnCode returnCode
                   )     
    {
        try
        {
            HNetTransport trans = createTransport();
            
            if (!isValidTransport(trans,ServerConstants.VALID_SERVER_MARKS)) return;
            
            trans.setCommandId( 7185          );
            trans.add( hsProcDeptID       );
            // Uses the same second StringHolder argument, 50, as loadBizUnitToMultiSvr and
            // broadcastToapplyBizUnitList; a null sbFilename fails here before anything is sent.
            trans.add( new StringHolder( sbFilename.toString(), 50));          
            trans.sendAll(true);
            
            if (getConnectionSource().isViaTcp())
            {
                trans.add( returnCode       );
                trans.receiveAll();
                trans.getParamList();
            }
        }
        catch(Exception e) 
        { 
            handleException(e);        
        }
        finally
        {
            releaseTransport();
        }
    }

    /**
     * objBizUnitApp is input only; over TCP the reply fills returnCode and then objFilePath.
     */
    public void requestRevisionOfBizUnit(
            ObjectHolder objBizUnitApp
            ,ReturnCode returnCode
            ,ObjectHolder objFilePath)   
    {
        try{
            HNetTransport trans = createTransport();            
            if (!isValidTransport(trans,ServerConstants.VALID_SERVER_MARKS)) return;            
            trans.setCommandId( 7186     );
            trans.add(objBizUnitApp);
            trans.sendAll(true);            
            if (getConnectionSource().isViaTcp()){
                trans.add( returnCode       );
                trans.add( objFilePath );
                
                trans.receiveAll();
                trans.getParamList();
            }
        }catch(Exception e){ 
            handleException(e);        
        }finally{
            releaseTransport();
        }
    }
    
	/**
	 * Command 7187 sends only hsDeptID and, over TCP, reads returnCode followed by objBizUnitList.
	 */
	public void filterBizUnitListOfToBeBUCabinet(
            HS_ID hsDeptID
		    ,ReturnCode returnCode
		    ,ObjectHolder objBizUnitList
         )
    {
        try
        {
            HNetTransport trans = createTransport();
            
            if (!isValidTransport(trans,ServerConstants.VALID_SERVER_MARKS)) return;
            trans.setCommandId( 7187 );
            trans.add(hsDeptID);
            trans.sendAll(true);
            
            if (getConnectionSource().isViaTcp()){
                trans.add( returnCode       );
                trans.add( objBizUnitList );
                
                trans.receiveAll();
                trans.getParamList();
            }
        }
        catch(Exception e) 
        { 
            handleException(e);        
        }
        finally
        {
            releaseTransport();
        }
    }

    /**
     * Like loadBizUnit but adds aBizUnitFiles after the filename under command 7188, keeping the
     * id and filename first.
     */
    public void loadBizUnitToMultiSvr(HS_ID hsProcDeptID
                    ,StringBuffer sbFilename
                    , HNetFileArrayList aBizUnitFiles
                    ,ReturnCode returnCode     )
    {
        try
        {
            HNetTransport trans = createTransport();
            
            if (!isValidTransport(trans,ServerConstants.VALID_SERVER_MARKS)) return;
            
            trans.setCommandId( 7188          );
            trans.add( hsProcDeptID      );
            trans.add( new StringHolder(sbFilename.toString(), 50));     
            trans.add( aBizUnitFiles);
            trans.sendAll(true);
            
            if (getConnectionSource().isViaTcp())
            {
                trans.add( returnCode       );
                trans.receiveAll();
                trans.getParamList();
            }
        }
        catch(Exception e) 
        { 
            handleException(e);        
        }
        finally
        {
            releaseTransport();
        }
    }
    
    /**
     * Command 7189 sends one ObjectHolder and reads back only returnCode over TCP.
     */
    public void loadBizUnitBatch(ObjectHolder ohLoadMetaInfo
    							, ReturnCode returnCode    )
	{		
		try
		{   
			HNetTransport trans = createTransport();
			
			if (!isValidTransport(trans,ServerConstants.VALID_SERVER_MARKS)) return;
			
			trans.setCommandId( 7189);
			trans.add( ohLoadMetaInfo );
			trans.sendAll(true);
			
			if (getConnectionSource().isViaTcp())
			{
				trans.add( returnCode );
				trans.receiveAll();
				trans.getParamList();
			}
		}catch(Exception e){ 
            handleException(e);        
        }finally{
            releaseTransport();
        }
	}

    /**
     * Same wire shape as loadBizUnitBatch, one ObjectHolder out and returnCode back, but under
     * command 7190, so on this side the two differ only by id.
     */
    public void applyBizUnitList(
            ObjectHolder ohLoadMetaInfo
			, ReturnCode returnCode    )
	{		
		try
		{   
			HNetTransport trans = createTransport();
			
			if (!isValidTransport(trans,ServerConstants.VALID_SERVER_MARKS)) return;
			
			trans.setCommandId( 7190);
			trans.add( ohLoadMetaInfo );
			trans.sendAll(true);
			
			if (getConnectionSource().isViaTcp())
			{
				trans.add( returnCode );
				trans.receiveAll();
				trans.getParamList();
			}
		}catch(Exception e){ 
            handleException(e);        
        }finally{
            releaseTransport();
        }
	}

    /**
     * Command 7191 sends the filename and files and never reads a reply, even over TCP, and
     * declares no ReturnCode, so the caller learns nothing of the outcome.
     */
    public void broadcastToapplyBizUnitList(
            StringBuffer sbFilename
			, HNetFileArrayList aHNetBizUnitFile )
	{		
		try
		{   
			HNetTransport trans = createTransport();
			
			if (!isValidTransport(trans,ServerConstants.VALID_SERVER_MARKS)) return;
			
			trans.setCommandId( 7191);
			trans.add( new StringHolder(sbFilename.toString(), 50));
			trans.add( aHNetBizUnitFile );
			trans.sendAll(true);
			
		}catch(Exception e){ 
            handleException(e);        
        }finally{
            releaseTransport();
        }
	}
}
