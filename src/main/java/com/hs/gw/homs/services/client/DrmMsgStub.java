/*
 * Client stub that sends four remote calls: one carrying a user, a department and two short
 * values, and three that set, read or delete link information keyed by a message id and a saving
 * department. Each method sends its inputs under a fixed command id (7813, 7809, 7811, 7817); all
 * but OnGetSancDrmFile then, over TCP only, register rc and any other output holders and read the
 * reply into them. Exceptions go to handleException, and releaseTransport runs in finally on every
 * path.
 */
package com.hs.gw.homs.services.client;

import com.hs.frmwk.hnet.IntHolder;
import com.hs.frmwk.hnet.ReturnCode;
import com.hs.frmwk.hnet.ShortHolder;
import com.hs.frmwk.hnet.StringHolder;
import com.hs.frmwk.hnet.transport.HNetTransport;
import com.hs.frmwk.hrmi.StubBase;
import com.hs.frmwk.server.ServerConstants;
import com.hs.gw.common.HS_ID;
import com.hs.gw.homs.services.DrmMsgIF;

public class DrmMsgStub extends StubBase implements DrmMsgIF {
  
  /**
   * This call has no ReturnCode and never reads a reply, so it only sends; the two shorts go as
   * ShortHolder after the two ids.
   */
  public void OnGetSancDrmFile(HS_ID hsUserID,
                 HS_ID hsDeptID,
                 short uwApplicationType,
                 short uwMsgCount){
      try{
          HNetTransport trans = createTransport();            
          if (!isValidTransport(trans,ServerConstants.VALID_SERVER_MARKS)) return;
          
          trans.setCommandId( 7813 );
          trans.add( hsUserID );
          trans.add( hsDeptID );
          trans.add( new ShortHolder( uwApplicationType ));           
          trans.add( new ShortHolder( uwMsgCount ));           
          trans.sendAll(true);
      }
      catch(Exception e){ 
          handleException(e);        
      }
      finally{
          releaseTransport();
      }
  }  
 
  /**
   * rc is the only output and is filled only over TCP; a false isValidTransport returns before
   * anything is sent.
   */
  public void OnSetSancLinkInfo(HS_ID hsMsgID, 
                                HS_ID hsSaveDeptID,
                                int hsReadFlag,
                                int hsCopyFlag,
                                int hsScreenCaptureFlag,
                                int hsSaveFlag,
                                int hsPrintFlag,
                                int maxPrint,
                                int nextPrint,
                                int time,
                                ReturnCode rc){
    try
    {
        HNetTransport trans = createTransport();            
        if (!isValidTransport(trans,ServerConstants.VALID_SERVER_MARKS)) return;
         
        // The flags are sent in parameter order, read, copy, screen capture, save, print, then
        // maxPrint, nextPrint and the end time; the server relies on that order.
        trans.setCommandId( 7809);
        trans.add( hsMsgID );
        trans.add( hsSaveDeptID );
        trans.add( new IntHolder( hsReadFlag ));
        trans.add( new IntHolder( hsCopyFlag ));
        trans.add( new IntHolder( hsScreenCaptureFlag ));
        trans.add( new IntHolder( hsSaveFlag ));
        trans.add( new IntHolder( hsPrintFlag ));
        trans.add( new IntHolder( maxPrint ));
        trans.add( new IntHolder( nextPrint ));
        trans.add( new IntHolder( time ));
        trans.sendAll(true);
                        
        // Off TCP the method returns after sending, with rc left as the caller passed it.
        if (getConnectionSource().isViaTcp())
        {
            trans.add( rc );
            trans.receiveAll();
            trans.getParamList();
        }
    }
    catch(Exception e){ 
        handleException(e);        
    }
    finally{
        releaseTransport();
    }
  }  
  /**
   * hsMsgID and hsSaveDeptID are inputs; the reply fills the separate objects rc, hsRetMsgID,
   * hsRetSaveDeptID and drmfl in that registration order, so the inputs are not overwritten.
   */
  public void OnGetSancLinkInfo(HS_ID hsMsgID, 
                                HS_ID hsSaveDeptID,                                
                                ReturnCode rc,
                                HS_ID hsRetMsgID,
                                HS_ID hsRetSaveDeptID,
                                StringHolder drmfl){
      try{
          HNetTransport trans = createTransport();            
          if (!isValidTransport(trans,ServerConstants.VALID_SERVER_MARKS)) return;
           
          trans.setCommandId( 7811);
          trans.add( hsMsgID );
          trans.add( hsSaveDeptID );          
          trans.sendAll(true);
                          
          // Nothing is registered off TCP, so all four outputs keep their incoming values.
          if (getConnectionSource().isViaTcp()){
              trans.add( rc );
              trans.add( hsRetMsgID );
              trans.add( hsRetSaveDeptID );
              trans.add( drmfl );
                          
              trans.receiveAll();
              trans.getParamList();
          }
      }
      catch(Exception e){ 
          handleException(e);        
      }
      finally{
          releaseTransport();
      }
  }
  
  /**
   * Command 7817 sends the same two ids used by the set and get calls and reads back only rc over
   * TCP.
   */
  public void OnDelSancLinkInfo(HS_ID hsMsgID, HS_ID hsSaveDeptID,
                                ReturnCode rc)
  {
      try{
          HNetTransport trans = createTransport();            
          if (!isValidTransport(trans,ServerConstants.VALID_SERVER_MARKS)) return;
           
          trans.setCommandId( 7817);
          trans.add( hsMsgID );
          trans.add( hsSaveDeptID );
          trans.sendAll(true);
                          
          if (getConnectionSource().isViaTcp()){
              trans.add( rc );
              trans.receiveAll();
              trans.getParamList();
          }
      }
      catch(Exception e){ 
          handleException(e);        
      }
      finally{
          releaseTransport();
      }
  }
}
