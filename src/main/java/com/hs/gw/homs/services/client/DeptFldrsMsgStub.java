/*
 * Client stub for two department-folder lookups by authority. Each sends its inputs under its own
 * command id, 5501 or 5503, and only over TCP registers returnCode and then ohDeptFldrs to be
 * filled from the reply; errors go to handleException and the transport is released in finally.
 */
package com.hs.gw.homs.services.client;

import com.hs.frmwk.hnet.IntHolder;
import com.hs.frmwk.hnet.ObjectHolder;
import com.hs.frmwk.hnet.ReturnCode;
import com.hs.frmwk.hnet.StringHolder;
import com.hs.frmwk.hnet.transport.HNetTransport;
import com.hs.frmwk.hrmi.StubBase;
import com.hs.frmwk.server.ServerConstants;
import com.hs.gw.common.HS_ID;
import com.hs.gw.homs.services.DeptFldrsMsg;

public class DeptFldrsMsgStub extends StubBase implements DeptFldrsMsg {
  
  /**
   * The authority type travels as an IntHolder after the user id; if the transport is not valid
   * the call returns with ohDeptFldrs unchanged.
   */
  public void getDeptFldrsByAuth(HS_ID hsUserID    
                             , int nAuthType, ReturnCode returnCode,
                             ObjectHolder ohDeptFldrs) {
      try {
          HNetTransport trans = createTransport();            
          
          if (!isValidTransport(trans,ServerConstants.VALID_SERVER_MARKS)) return;
          
          trans.setCommandId( 5501 );
          
          trans.add( hsUserID );
          trans.add( new IntHolder( nAuthType              ));           

          trans.sendAll(true);
          
          if (getConnectionSource().isViaTcp()){
              trans.add(returnCode);
              trans.add(ohDeptFldrs);
          
              trans.receiveAll();
              trans.getParamList();          
          }
      }
      catch(Exception e) { 
          handleException(e);        
      }
      finally{
          releaseTransport();
      }
  }
  
  /**
   * Sends user id, authority set, application id and folder year in that order; nApplID and
   * nFldrYear are wrapped as IntHolder.
   */
  public void getDeptNFldrPairListByAuth(HS_ID hsUserID,    
                        StringBuffer sbAuthSet,
                        int nApplID,
                        int nFldrYear,
	  								    ReturnCode returnCode,
                                        ObjectHolder ohDeptFldrs) {
      try {
          HNetTransport trans = createTransport();            
          
          if (!isValidTransport(trans,ServerConstants.VALID_SERVER_MARKS)) return;
          
          trans.setCommandId( 5503 );
          trans.add( hsUserID );     
	        // A null sbAuthSet makes toString throw here; handleException receives it and nothing
	        // is sent.
	        trans.add(new StringHolder(sbAuthSet.toString(), 20));           
          trans.add( new IntHolder( nApplID              ));           
	        trans.add( new IntHolder( nFldrYear              ));           

          trans.sendAll(true);
          
          // Off TCP nothing is read back, so returnCode keeps the caller's value.
          if (getConnectionSource().isViaTcp()){
              trans.add(returnCode);
              trans.add(ohDeptFldrs);
          
              trans.receiveAll();
              trans.getParamList();          
          }
      }
      catch(Exception e) { 
          handleException(e);        
      }
      finally{
          releaseTransport();
      }
  }  
}
