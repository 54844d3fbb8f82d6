/*
 * Answers remote requests to open stored files by ID through the TManager. openFile sends its own
 * reply on the transport: a ReturnCode, followed by the HNetFile only on success. openFiles only
 * fills its ReturnCode and HNetFileArrayList parameters and calls no sendAll itself. Errors are
 * logged and become code 3000.
 */
package com.hs.gw.homs.services.server;

import com.hs.frmwk.hnet.HNetException;
import com.hs.frmwk.hnet.HNetFile;
import com.hs.frmwk.hnet.HNetFileArrayList;
import com.hs.frmwk.hnet.ObjectHolder;
import com.hs.frmwk.hnet.ReturnCode;
import com.hs.frmwk.hnet.transport.HNetTransport;
import com.hs.frmwk.hrmi.ProxyBase;
import com.hs.gw.common.HS_ID;
import com.hs.gw.homs.services.FileMsgIF;
import com.hs.gw.service.tmanager.TManagerFactory;
import com.hs.gw.service.tmanager.TManagerIF;

import java.util.ArrayList;

import org.apache.log4j.Logger;

public class FileMsgImpl extends ProxyBase implements FileMsgIF
{
	static Logger logger = Logger.getLogger(FileMsgImpl.class);

	public void openFile(HS_ID hsFileID, ReturnCode returnCode, HNetFile hnf)
	{
		if(logger.isDebugEnabled()) {
		    logger.debug(new StringBuffer().append("[FileMsgImpl] openFile Start(")
		                     .append(hsFileID.toString()).append(')').toString());
		}
		int rc=0;
		TManagerIF tm = null;
		HNetTransport transport =null;
		try {
		transport = getTransport();
		tm = TManagerFactory.getInstance();
		// A fresh HNetFile replaces the parameter, so the caller's object is not filled and the
		// returnCode parameter is not written; the client gets only what is sent on the transport.
		hnf = new HNetFile();
		rc = tm.openFile(hsFileID, hnf);
		transport.add(new ReturnCode(rc));
		// The file is queued only for rc 0; for any other code the reply is the ReturnCode alone.
		if(rc==0)transport.add(hnf);
		try{
		    transport.sendAll();
		}catch(HNetException e){
		    logger.error(new StringBuffer().append("[FileMsgImpl] openFile error : ").append(e.getMessage()).toString());
		    // This 3000 only reaches the end-of-call log; the reply has already been attempted.
		    rc = 3000;
		} 
		}catch(Exception e){
		    logger.error(new StringBuffer().append("[FileMsgImpl] openFile error : ").append(e.getMessage()).toString());
			   rc = 3000;
			   // transport is non-null only if the failure came after getTransport returned; the
			   // fallback reply carries code 3000.
			   if(transport != null){
			       try{
			           transport.add(new ReturnCode(rc));
			           transport.sendAll();
			       }catch(Exception se){
			           logger.error(new StringBuffer().append("[FileMsgImpl] openFile error : ").append(se.getMessage()).toString());
			       }
			   }
		}finally{ 
			tm = null;
			hnf = null;
			hsFileID = null;
		}
		if(logger.isDebugEnabled()) {
		    logger.debug(new StringBuffer().append("[FileMsgImpl] openFile End : ").append(rc).toString());
		}
	 }
	
	
    public void openFiles(ObjectHolder ohFileIDArray, ReturnCode returnCode, HNetFileArrayList hnfal) {
        if(logger.isDebugEnabled()) {
          logger.debug("[FileMsgImpl] openFiles Start");
        }
        int rc = 0;
        TManagerIF tm = null;
        HNetTransport transport = null;
        ArrayList     aFileID      = null; 
        try {
          transport= getTransport();
          // The holder must carry an ArrayList of file IDs; anything else throws
          // ClassCastException and yields 3000.
          aFileID  = (ArrayList)ohFileIDArray.getValue();
          tm = TManagerFactory.getInstance(); 
          if(tm != null){
              // tm.openFiles fills the caller's hnfal directly, and its return code goes into
              // returnCode.
              rc = tm.openFiles(aFileID,hnfal);
          }
          returnCode.setValue( rc );
        } catch (Exception e) {
            logger.error(new StringBuffer().append("[FileMsgImpl] openFiles error : ").append(e.getMessage()).toString());
            rc = 3000;
            returnCode.setValue( rc );
        } finally {
            // Setting these to null only drops local references; the caller's holder and list keep
            // their contents.
            ohFileIDArray = null;
            aFileID     = null; 
            hnfal       = null;
            tm          = null; 
        }        
        if(logger.isDebugEnabled()) {
          logger.debug(new StringBuffer().append("[FileMsgImpl] openFiles End rc =").append(rc).toString());
        }
    }
}
