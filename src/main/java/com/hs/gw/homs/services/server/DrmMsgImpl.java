/*
 * Handles DRM-related remote calls: fetching encrypted files, and inserting, reading and deleting
 * the DRM link settings keyed by a message ID and a save department ID. Each public handler gets
 * the HNet transport and a TManager from TManagerFactory and passes the data work to static
 * TMgrDrmUtil methods. It records the outcome in a ReturnCode, where the value 3000 or init(false)
 * marks failure, and then calls sendAll. A send error is logged, not rethrown, and a null TManager
 * or any caught exception is reported as failure.
 */
package com.hs.gw.homs.services.server;

import com.hs.frmwk.hnet.HNetException;
import com.hs.frmwk.hnet.ReturnCode;
import com.hs.frmwk.hnet.StringHolder;
import com.hs.frmwk.hnet.transport.HNetTransport;
import com.hs.frmwk.hrmi.ProxyBase;
import com.hs.gw.common.HS_ID;
import com.hs.gw.homs.services.DrmMsgIF;
import com.hs.gw.service.tmanager.TManagerFactory;
import com.hs.gw.service.tmanager.TManagerIF;
import com.hs.gw.service.tmanager.TMgrDrmUtil;

import java.io.File;
import java.util.ArrayList;

import org.apache.log4j.Logger;

/**
 * <p>Description:  Drm Message Implementation</p>
 */
public class DrmMsgImpl extends ProxyBase implements DrmMsgIF 
{
  /**
   * Logs under the TManagerDBImpl category, so that logger's level decides every isDebugEnabled
   * check here, including whether OnGetSancDrmFile deletes its files.
   */
  static Logger logger = Logger.getLogger(com.hs.gw.service.tmanager.TManagerDBImpl.class);

  /**
   * Queues a new ReturnCode carrying rc and sends it at once; an HNetException from the send is
   * logged, not propagated.
   */
  private void sendReturnCode(HNetTransport trans, int rc) 
  {
    trans.add(new ReturnCode(rc));
    try {
        trans.sendAll();
    } catch (HNetException e) {
        logger.error(new StringBuffer().append("[DrmMsgImpl] exception occured @ sendReturnCode with ")
                                         .append(e.getMessage()).toString());
    }
  }
  
  
	
	/**
	 * @param   hsUserID            User ID to use
	 * @param   hsDeptID            Dept ID to use
	 * @param   uwApplicationType   Application type to use
	 * @param   uwMsgCount          Message count to use
	 */
    public void OnGetSancDrmFile(		HS_ID		hsUserID,	          
		                        HS_ID		hsDeptID, 
			                    short		uwApplicationType,
			                    short		uwMsgCount)
    {
      // The end-of-call log prints this local, which stays 0; the outcome sent to the client is
      // held in returnCode.
      int rc = 0;
      if(logger.isDebugEnabled()) {
        logger.debug("[ DrmMsgImpl ] OnGetSancFile Start");
      }
       
      ArrayList      lEncFiles = null;
      ArrayList      lEncSrcFiles = null;
      HNetTransport  transport = null;
      TManagerIF     tm = null;
      ReturnCode     returnCode = new ReturnCode();
      try 
      {
        transport = getTransport();
        tm = TManagerFactory.getInstance();
        if(tm != null) 
        {
          lEncSrcFiles = new ArrayList();   
          // getFiles returns one list and fills lEncSrcFiles; both lists are later handed to
          // deleteFiles, so their entries must be path Strings.
          lEncFiles = TMgrDrmUtil.getFiles(
                                                      tm, 
                                                      hsDeptID, 
                                                      hsUserID, 
                                                      lEncSrcFiles, 
                                                      uwMsgCount, 
                                                      transport,
                                                      returnCode);
        } else {
          logger.error("[DrmMsgImpl] OnGetSancFile tm get error : tm is null");
          // A null TManager is reported as code 3000, the same as an exception.
          returnCode.setValue(3000);
        }
      }
      catch(Exception e) {
        logger.error(new StringBuffer().append("[DrmMsgImpl] OnGetSancFile error : ").append(e.getMessage()).toString());
        returnCode.setValue(3000);
      }
          
      // 메시지 버스 transaction 처리
      transport.add( returnCode );
      // The ReturnCode is queued after getFiles has already worked with the same transport, then
      // everything queued goes out in one sendAll.
      try{
        transport.sendAll();
      } catch( Exception e ) {
        logger.error( new StringBuffer().append("[DrmMsgImpl] OnGetSancFile transport error : ").append(e.getMessage()).toString());
      }
      if( tm != null ) {
        // closeFiles runs even when the send failed, but only if a TManager was obtained.
        tm.closeFiles();
      }
      // Because this branch depends on the log level, changing the logger configuration changes
      // whether the files listed by getFiles stay on disk after the call.
      if(logger.isDebugEnabled()) {
        if( lEncFiles != null ) {
            int nCnt = lEncFiles.size();
          if(logger.isDebugEnabled()) {
            logger.debug(new StringBuffer().append("[ DrmMsgImpl ] - [ OnGetSancDrmFile ] - [ lEncFiles size = ").append(nCnt).append(" ] ").toString());
          }
        }
        else {
          if(logger.isDebugEnabled()) {
            logger.debug("[ DrmMsgImpl ] - [ OnGetSancDrmFile ] :: lEncFiles is null - lEncFiles is null ] ");
          }
        }
      } else {
        // encrypted files are kept for inspection only when debug logging is on
        if( lEncFiles != null && lEncFiles.size() > 0 )       deleteFiles(lEncFiles);
        // Source files are removed under the same condition as the encrypted ones, each list only
        // when it is non-empty.
        if( lEncSrcFiles != null && lEncSrcFiles.size() > 0 ) deleteFiles(lEncSrcFiles);
      } 
        tm = null;
        if(logger.isDebugEnabled()) {
          logger.debug(new StringBuffer().append(" [ DrmMsgImpl ] End OnGetSancFile hsUserID =").append(hsUserID)
                                                               .append(" hsDeptID=").append(hsDeptID)
                                                               .append(" rc=").append(rc).toString());
        }
    }

	
	/**
	 * Stores DRM link settings for one message and save department. rc starts as success and is
	 * switched to failure when the insert returns 3000, the TManager is null, an exception is
	 * thrown, or sendAll fails.
	 */
	public void OnSetSancLinkInfo(		HS_ID		hsMsgID,
										HS_ID 		hsSaveDeptID, 
										int			hsReadFlag, 
										int			hsCopyFlag, 
										int			hsScreenCaptureFlag,
										int			hsSaveFlag,
										int			hsPrintFlag,
										int			maxPrint,
										int			nextPrint,
										int			time,
										ReturnCode	rc) 
	{
		if(logger.isDebugEnabled()) {
        	logger.debug("[ DrmMsgImpl ] - [ OnSetSancLinkInfo ] - [  Start ] ");
        }
        
        rc.init(true);
        
        // Only the value 3000 from nInsertDrmInfo is treated as failure here; for example, a
        // returned 0 leaves rc as it stood after the call.
        int             result      = 3000;
        HNetTransport	transport 	= null;
        TManagerIF		tm 			= null;
        
        ArrayList       alParam = new ArrayList();
        
        // Entries are positional, ten values in this order, mostly Strings but with max and next
        // print as Integer objects. These conversions run before the try, so a null ID throws
        // NullPointerException out of the method before anything is sent.
        alParam.add( hsMsgID.toString() );          // msgID
        alParam.add( hsSaveDeptID.toString() );     // Save Dept ID
        alParam.add( Integer.toString(hsReadFlag) );                // Read Flag
        alParam.add( Integer.toString(hsCopyFlag) );                // CopyFlag
        alParam.add( Integer.toString(hsScreenCaptureFlag) );       // Screen Capture Flag
        alParam.add( Integer.toString(hsSaveFlag) );        // Save Flag
        alParam.add( Integer.toString(hsPrintFlag) );       // Print Flag
        alParam.add( new Integer(maxPrint) );       // Max Print
        alParam.add( new Integer(nextPrint) );      // Next Print
        alParam.add( Integer.toString(time) );              // Time
        
        try 
        {
          transport = getTransport();
          tm = TManagerFactory.getInstance();
          tm = TManagerFactory.getInstance();
          
          if(tm != null) 
          {
            result = TMgrDrmUtil.nInsertDrmInfo(tm, alParam, rc);
            if(result == 3000) rc.init(false);
          } 
          else 
          {
              rc.init(false);
            logger.error("[DrmMsgImpl] OnSetSancLinkInfo tm get error : tm is null");
          }
        }
        catch(Exception e) {
            rc.init(false);
          logger.error(new StringBuffer().append("[DrmMsgImpl] OnSetSancLinkInfo transport error : ").append(e.getMessage()).toString());
        }
          
        try{
          transport.sendAll();
        }
        catch( Exception e ) {
          // A send error also marks rc failed, so it counts like a data error.
          rc.init(false);
          logger.error( new StringBuffer().append("[DrmMsgImpl] OnGetSancFile transport error : ").append(e.getMessage()).toString());
        } 
        
        tm = null;
        
        if(logger.isDebugEnabled()) {
          logger.debug("[ DrmMsgImpl ] - [ OnSetSancLinkInfo ] - [  End ] ");
        } 
        
	}

	
	
	/**
	 * Reads the DRM link settings for one message and save department and returns them joined into
	 * one string in drmfl, echoing the two request IDs into the return holders.
	 */
	public void OnGetSancLinkInfo(		HS_ID 		hsMsgID,
										HS_ID 		hsSaveDeptID,
										ReturnCode	rc,
										HS_ID		hsRetMsgID,
										HS_ID		hsRetSaveDeptID,
										StringHolder drmfl) 
	{
        if(logger.isDebugEnabled()) {
            logger.debug("[ DrmMsgImpl ] - [ OnGetSancLinkInfo ] - [  OnGetSancLinkInfo Start ] ");
        }
        
        HNetTransport	transport 	= null;
        TManagerIF		tm 			= null;
        
        rc.init(true);
        
        ArrayList       alParam;
        // Stays empty when the lookup returns null, returns fewer than eight values, finds no
        // TManager or throws.
        String          szTransInfo = "";
        
        try 
        {
          transport = getTransport();
          tm = TManagerFactory.getInstance();
          
          alParam = new ArrayList(2);
          alParam.add( hsMsgID.toString() );          // msgID
          alParam.add( hsSaveDeptID.toString() );     // Save Dept ID
          
          if(logger.isDebugEnabled()) {
        	  logger.debug(new StringBuffer().append("[ DrmMsgImpl ] - [ OnGetSancLinkInfo ] - [alParam] [")
                                  .append(alParam).append("] ").toString());
          }
          if(tm != null) 
          {
            String[]    sArDrmInfo = TMgrDrmUtil.sArSelectDrmInfo(tm, alParam, rc);
            // At least eight values are required because element 7 is read below; a null or
            // shorter array is a failure.
            if( sArDrmInfo == null || (sArDrmInfo !=null && sArDrmInfo.length < 8)) 
            {
                rc.init(false);
            }
            else 
            {
                int nStart = 0;
                // When doEncrypt on element 7 is false, element 0 is replaced by a leading "0":
                // values A..H give "0BCDEFGH", while true gives "ABCDEFGH". Elements past index 7
                // are appended too.
                if(!TMgrDrmUtil.doEncrypt(sArDrmInfo[7])) {
                    szTransInfo += "0"; 
                    nStart = 1;
                } 
                for( int i = nStart; i < sArDrmInfo.length; i++ ) {
                    szTransInfo += sArDrmInfo[i];
                }
                if(logger.isDebugEnabled()) {
                	logger.debug(new StringBuffer().append("[ DrmMsgImpl ] - [ OnGetSancLinkInfo ] - [szTransInfo] [")
                                    .append(szTransInfo).append("] ").toString());
                }
            }
          } 
          else 
          {
            logger.error("[DrmMsgImpl] OnGetSancLinkInfo tm get error : tm is null");
            rc.init(false);
          }
        } 
        catch(Exception e) {
            logger.error(new StringBuffer().append("[DrmMsgImpl] OnGetSancLinkInfo error : ").append(e.getMessage()).toString());
          rc.init(false);
        }
        
        // The request IDs are copied back on success and failure alike.
        hsRetMsgID.set( hsMsgID );
        hsRetSaveDeptID.set( hsSaveDeptID );
        
        drmfl.setValue(szTransInfo);
        
        try{
          transport.sendAll();
        }
        catch( Exception e ) {
          logger.error( new StringBuffer().append("[DrmMsgImpl] OnGetSancLinkInfo transport error : ").append(e.getMessage()).toString());
        } 
        
        tm = null;
        
        if(logger.isDebugEnabled()) {
        	logger.debug("[ DrmMsgImpl ] - [ OnGetSancLinkInfo ] - [  End ] ");
        }
		
	}

	
	/**
	 * Deletes the DRM link entry for one message and save department, with the same outcome rules
	 * as OnSetSancLinkInfo: a 3000 from nDeleteDrmInfo, a null TManager, an exception or a failed
	 * send sets rc to failure.
	 */
	public void OnDelSancLinkInfo(		HS_ID		hsMsgID,
		                                HS_ID		hsSaveDeptID, 
										ReturnCode	rc) 
	{
		if(logger.isDebugEnabled()) {
        	logger.debug("[ DrmMsgImpl ] - [ OnDelSancLinkInfo ] - [  Start ] ");
        }
        rc.init(true);
        
        int             result      = 3000;
        HNetTransport	transport 	= null;
        TManagerIF		tm 			= null;
        
        ArrayList       alParam = new ArrayList();
        
        // Only these two IDs, as Strings in this order, identify the entry to delete; a null ID
        // throws before the try.
        alParam.add( hsMsgID.toString() );
        alParam.add( hsSaveDeptID.toString() );
        
        try 
        {
          transport = getTransport();
          tm = TManagerFactory.getInstance();
          tm = TManagerFactory.getInstance();
          
          if(tm != null) 
          {
            result = TMgrDrmUtil.nDeleteDrmInfo(tm, alParam);
            if(result == 3000) rc.init(false);
          } 
          else 
          {
              rc.init(false);
              logger.error("[DrmMsgImpl] OnDelSancLinkInfo tm get error : tm is null");
          }
        }
        catch(Exception e) {
          rc.init(false);
          logger.error(new StringBuffer().append("[DrmMsgImpl] OnDelSancLinkInfo transport error : ").append(e.getMessage()).toString());
        }
          
        try{
          transport.sendAll();
        }
        catch( Exception e ) {
          rc.init(false);
          logger.error( new StringBuffer().append("[DrmMsgImpl] OnDelSancLinkInfo transport error : ").append(e.getMessage()).toString());
        } 
        
        tm = null;
        
        if(logger.isDebugEnabled()) {
        logger.debug("[ DrmMsgImpl ] - [ OnDelSancLinkInfo ] - [  End ] ");
        }
	}

	/**
	 * Deletes the files whose paths are listed.
	 */
	private void deleteFiles(ArrayList lDelFiles)
	{
		File fTemp = null;
		
		// Each entry is cast to String and used as a file path; a non-String entry throws
		// ClassCastException. File.delete signals failure only by returning false, which is
		// ignored, so a file that cannot be removed stays on disk without notice.
		int nCnt = lDelFiles.size();
		for(int i=0; i<nCnt; i++){
			fTemp = new File((String)lDelFiles.get(i));
			fTemp.delete();
			}
		}
}
