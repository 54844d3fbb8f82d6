/*
 * Serves file requests by turning each file ID into an OpenFileIF handler through _getOpenFile,
 * which picks the handler from the save mode and the ID's document type. The public methods then
 * use that handler to open the file into a path, a StringHolder or an HNetFile, or to add it to an
 * HNetTransport. getFiles is two-phase: getFileList reads IDs from the transport stream into the
 * shared aOpenFiles list, and sendFilesToClient then adds and sends them. addFilesToTransport also
 * stamps the current approver's participant row and applies it with tm.exeTransaction. Codes seen
 * here are 0 for success, 2000 when no handler is made or an exception is caught, and 3000 as the
 * starting value and for other errors.
 */
package com.hs.gw.service.fmanager;

import com.hs.frmwk.hnet.HNetException;
import com.hs.frmwk.hnet.HNetFile;
import com.hs.frmwk.hnet.HNetFileArrayList;
import com.hs.frmwk.hnet.IntHolder;
import com.hs.frmwk.hnet.ReturnCode;
import com.hs.frmwk.hnet.StringHolder;
import com.hs.frmwk.hnet.transport.HNetTransport;
import com.hs.frmwk.util.PropUtils;
import com.hs.gw.GWConstants;
import com.hs.gw.appr.bizproc.SetField;
import com.hs.gw.appr.dao.ApprFindDAOIF;
import com.hs.gw.appr.info.ParticipantInfo;
import com.hs.gw.common.CommonConst;
import com.hs.gw.common.HDDate;
import com.hs.gw.common.HS_ID;
import com.hs.gw.common.dao.DAOFactory;
import com.hs.gw.common.dao.DMLMaker;
import com.hs.gw.common.log.EL;
import com.hs.gw.service.fmanager.util.OpenFileUtil;
import com.hs.gw.service.idmgr.FName;
import com.hs.gw.service.tmanager.TManagerIF;

import java.io.InputStream;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.Iterator;

import org.apache.log4j.Logger;

public class FManagerImpl implements FManagerIF, CommonConst {
  static Logger logger = Logger.getLogger(FManagerImpl.class);
  /**
   * Transaction manager handed to every handler call; addFilesToTransport also commits or rolls
   * back through it.
   */
  TManagerIF tm = null;
  
  /**
   * Handlers that getFileList collects in the order the IDs arrive; sendFilesToClient walks them
   * in that same order.
   */
  ArrayList  aOpenFiles = null;
  /**
   * Default save mode for every file; the value 3 makes _getOpenFile look up a mode per file
   * instead.
   */
  int        nSaveMode = 0;
  
  public FManagerImpl(TManagerIF tm) {
    this.tm = tm;
    PropUtils putils = new PropUtils();
    // Read once per instance from jhoms.system.file_get_mode, falling back to 1 when the property
    // is not set.
    nSaveMode = putils.getIntProperty("jhoms.system.file_get_mode", 1);
    
    aOpenFiles = new ArrayList();
  }

  public int getFiles(HNetTransport transport, short uwFileCnt) {
    int          rc = 3000;
    
    if(logger.isDebugEnabled()){
			logger.debug("[FManagerImpl]getFiles Start");
		}
    
    IntHolder    inrc   = null;
    try{
      // sendFilesToClient runs only when every ID was read and resolved, so the IntHolder it
      // receives always holds 0 here; otherwise getFileList's code is returned and nothing is
      // sent.
      if( (rc=getFileList(transport, uwFileCnt, 1, 1))==0){
        // File list를 받아서 실제 file를 전송을 준비한다.
        inrc = new IntHolder(rc);
        
        rc   = sendFilesToClient(transport, inrc);
      }
    }catch(Exception e){
      // Any exception in reading or sending is reported as 3000, whatever code was set before it.
      rc = 3000;
      logger.error("getFiles error : "+e.getMessage());
    }finally{
      inrc = null;
      
      // Runs on success and failure alike, so the handler list built by getFileList is dropped
      // once the request ends.
      aOpenFiles = null;
    }
    if(logger.isDebugEnabled()){
			logger.debug("[FManagerImpl]getFiles End : "+rc);
		}
    return rc;
  }
  
  /**
   * @see com.hs.gw.service.fmanager.FManagerIF#addFilesToTransport(com.hs.gw.common.HS_ID, com.hs.frmwk.hnet.transport.HNetTransport, java.util.ArrayList)
   */
  public int addFilesToTransport(HS_ID hsCurUserID, HNetTransport transport, ArrayList aFileList) {
  	if (logger.isDebugEnabled()) {
  		logger.debug("[FManagerImpl.addFileToTransport] START, aFileList = " + aFileList + ", hsCurUserID = " + hsCurUserID);
  	}
  	
  	// Each ID gets a handler with open type 1 and source 1 and is added to the transport in list
  	// order. If _getOpenFile returns null, the call on it throws, and the catch turns that into
  	// 2000.
  	int rc = 3000;
  	try{
  		Iterator iter = aFileList.iterator();
  		HS_ID hsFileID = null;
  		OpenFileIF of = null;
  		ApprFindDAOIF apprfind = null;
  		// One list is created before the loop and passed to every participant lookup.
  		ArrayList aParticipantInfo = new ArrayList();
  		ParticipantInfo part = null;
  		int iEnd = 0;
  		int i = 0;
  		boolean bFailed = false;
			while(iter.hasNext()) {
				hsFileID = (HS_ID)iter.next();
				
      	of = _getOpenFile(hsFileID, 1, 1);
      	rc = of.addFileToTransport(tm, transport);
      	if (logger.isDebugEnabled()) {
      		logger.debug("[FManagerImpl.addFilesToTransport] hsFileID.getDocumentType() = " + hsFileID.getDocumentType());
      	}
      	//원본파일일 경우 현재 결재자의 도착 일시를 기록
      	if (GWConstants.isSuccess(rc) && hsFileID.isFileOfHgn()) {
      		//현재 결재선 정보 가져오기
      		apprfind = DAOFactory.getDAOFactory().getApprFindDAO();
      		
      		// Only after the file was added and it is a file of the approval document. The
      		// approval ID comes from the file ID, and line type 49 is passed to select which
      		// participants are read.
      		rc = apprfind.getParticipantInfoByLineType(tm, FName.getSancApprID(hsFileID), (byte) 49, aParticipantInfo);
      		if (GWConstants.isSuccess(rc)) {
      			iEnd = aParticipantInfo.size();
      			for (i = 0; i < iEnd; i++) {
      				part = (ParticipantInfo)aParticipantInfo.get(i);
      				
  						//현재 결재자ID와 결재선의 결재자ID가 같으면 결재작업 시작
  						if (!hsCurUserID.isNullID() && part.hsSignerID.equals(hsCurUserID) && part.isApprovalStatusNow()) {
  			    		part.setOPType(2);
    						SetField.setAttr(part, 26, new HDDate());
    						DMLMaker.setSql(part, tm);
  						}
      				
  	    			if (logger.isDebugEnabled()) {
  	    				logger.debug("[FManagerImpl.addFileToTransport] 현재결재자 = " + part.szSignerName + ", seq = " + part.uwSeq);
  	    			}
      			}
      		} else {
      			EL.DisplayErrorCode(rc, "apprfind.getParticipantInfoByLineType() is failed.", "[FManagerImpl.addFilesToTransport]");
      		}
      	}
      	
      	// The first failing file stops the loop. Files already added stay in the transport.
      	if (GWConstants.isFail(rc)) {
      		bFailed = true;
      		break;
      	}
      	
      	of = null;
			}
  		
			//DB 반영
			int rcTrans = tm.exeTransaction();
			if (GWConstants.isFail(rcTrans)) {
				tm.rollback();
				EL.DisplayErrorCode(rcTrans, "tm.exeTransaction() is failed", "[FManagerImpl.addFileToTransport]");
			}
			// A file that failed keeps its own code.
			if (!bFailed) {
				rc = rcTrans;
			}
  	} catch (Exception e) {
  		// An exception skips the transaction call entirely, so pending participant changes are
  		// neither applied nor rolled back here.
  		rc = 2000;
  		EL.DisplayErrorCode(rc, "exception occurred.", "[FManagerImpl.addFilesToTransport]", e);
    }
    
    if (logger.isDebugEnabled()) {
    	logger.debug("[FManagerImpl.addFilesToTransport] END, rc = " + rc);
    }
  	
  	return rc;
  }
  
  public int getFile(HS_ID hsFileID, HNetFile hnetfile) {
    int          rc = 3000;
    
    if(logger.isDebugEnabled()){
			logger.debug("[FManagerImpl]getFile Start");
		}
    StringHolder shFilePath = null;
    OpenFileIF of = null;
    
    try{
      shFilePath = new StringHolder();
      of   = _getOpenFile(hsFileID, 1, 1);
      if(of != null){
        // Opens into a path first; the file is put into hnetfile only if that open returned 0,
        // otherwise the open's code is returned.
        if ( (rc= of.openFile(tm, shFilePath)) == 0 ) {
          rc = of.addFileToTransport(tm, hnetfile); 
        }
      }else {
         rc = 2000;
        logger.error("[FManagerImpl]getFile OpenFileInfo Object create error");
      }
      
      shFilePath = null;
      of = null;
    }catch(Exception e){
      rc = 2000;
      logger.error("[FManagerImpl]getFile OpenFileInfo Object create error");
    }finally{
      shFilePath = null;
      of = null;
    }
    
    if(logger.isDebugEnabled()){
			logger.debug("[FManagerImpl]getFiles End : "+rc);
		}

    return rc;
  }
  
  public int openFile(int nOpenType, int nOpenSrc, int nDocumentType, int nOrder, HS_ID hsFileID, StringHolder shFilePath) {
    if(logger.isDebugEnabled()){
			logger.debug("[FManagerImpl]openFile Start");
		}
    
    int rc = 3000;
    HS_ID hsRealFileID = null;
    try {
      // The ID actually opened is derived from the document type and the given ID (third argument
      // 0), and then passed to the four-argument overload.
      hsRealFileID = new HS_ID(FName.getFileID(nDocumentType, hsFileID, 0));
      rc = openFile(nOpenType, nOpenSrc, hsRealFileID, shFilePath);
      hsRealFileID = null;
    } catch(Exception e ) {
      rc = 2000;
      logger.error("[FManagerImpl]openFile_1 Object create error with "+e.getMessage());
    } finally {
      hsRealFileID = null;
    }
    
    if(logger.isDebugEnabled()){
			logger.debug("[FManagerImpl]openFile End : "+rc);
		}
    
    return rc;
  }
  
  public int openFile(int nOpenType, int nOpenSrc, HS_ID hsFileID, StringHolder shFilePath) {
    
    if(logger.isDebugEnabled()){
			logger.debug("[FManagerImpl]openFile Start");
		}
    
    int           rc = 3000;
    OpenFileIF    of = null;
    
    try{
      // Unlike the other overloads, which always use 1 and 1, this one passes the caller's open
      // type and source on to the handler.
      of   = _getOpenFile(hsFileID, nOpenType, nOpenSrc);
      if(of != null){
        rc = of.openFile(tm, shFilePath);
      }else {
        rc = 2000;
        logger.error("[FManagerImpl]openFile_2 Object create error");
      }
      
      of = null;
    }catch(Exception e){
      rc = 2000;
      logger.error("[FManagerImpl]openFile_2 Object create error with "+e.getMessage());
    }finally{
      of = null;
    }
    
    if(logger.isDebugEnabled()){
			logger.debug("[FManagerImpl]openFile_2 End : "+rc);
		}

    return rc;
  }
  
 
 public int openFile(HS_ID hsFileID, String szFilePath) {
   
   if(logger.isDebugEnabled()){
			logger.debug("[FManagerImpl]openFile_3 Start");
		}
    
    int           rc = 3000;
    OpenFileIF    of = null;
    
    try{
      of   = _getOpenFile(hsFileID, 1, 1);
      if(of != null){
        // Opens into the path the caller names rather than filling a holder.
        rc = of.openFile(tm, szFilePath);
      }else {
        rc = 2000;
        logger.error("[FManagerImpl]openFile_3 Object create error");
      }
      
      of = null;
    }catch(Exception e){
      rc = 2000;
      logger.error("[FManagerImpl]openFile Object_3 create error with "+e.getMessage());
    }finally{
      of = null;
    }
    
    if(logger.isDebugEnabled()){
			logger.debug("[FManagerImpl]openFile_3 End : "+rc);
		}

    return rc;
  }
 
 public int openFile(ArrayList aFileID, HNetFileArrayList aHNetFile) {
 	 if(logger.isDebugEnabled()){
 		logger.debug("[FManagerImpl]openFile_4 Start");
 	 }
    
 	 // An empty ID list never runs the loop, so 3000 is returned.
 	 int           rc = 3000;
 	 OpenFileIF    of = null;
 	 HS_ID         fileID = null;

 	 try {
  	Iterator iter = aFileID.iterator();
  	HNetFile hnetfile = null;
  	while(iter.hasNext()) {
  		fileID = (HS_ID)iter.next();
  		of = this._getOpenFile(fileID, 1, 1);
  		if (of != null) {
    		hnetfile = new HNetFile();//Make a file object
    		rc = of.openFile(tm, hnetfile);
    		// The HNetFile is appended even when its open failed, and then the loop stops. So
    		// after a failure aHNetFile ends with the failed entry, while a null handler stops the
    		// loop without adding anything.
    		aHNetFile.add(hnetfile);
  		} else {
    		rc = 2000;
    		logger.error("[FManagerImpl]openFile_4 Object create error");
  		}
  		if (GWConstants.isFail(rc)) {
  			break;
  		}
 		}

 		of = null;
 	 } catch(Exception e) {
 		 rc = 2000;
 		 logger.error("[FManagerImpl]openFile Object_4 create error with "+e.getMessage());
 	 } finally {
 		 of = null;
 	 }
    
 	 if(logger.isDebugEnabled()){
 		 logger.debug("[FManagerImpl]openFile_4 End : "+rc);
 		}

 	 return rc;
 }
 public int openFilesOneSession(ArrayList aFileID, HNetFileArrayList aHNetFile, ArrayList resultSets) {
	 if(logger.isDebugEnabled()){
	     logger.debug("[FManagerImpl.openFilesOneSession] START");
   }
 	 // As in openFile with a list, an empty ID list returns 3000.
 	 int       rc = 3000;
 	 OpenFileIF    of = null;
 	 HS_ID     fileID = null;
 	 ResultSet rs = null;
    
 	 try {
 		 Iterator iter = aFileID.iterator();
 		 HNetFile hnetfile = null;
 		 // The loop does not stop on a failure, so rc holds only the last file's result. For
 		 // example, with three IDs where the second fails and the third succeeds, 0 is returned.
 		 while(iter.hasNext()) {
 			 fileID = (HS_ID)iter.next();
 			 of = this._getOpenFile(fileID, 1, 1);
 			 if (of != null) {
     		 hnetfile = new HNetFile();//Make a file object
     		 rc = of.openFile(tm, hnetfile, rs);
     		 // A ResultSet is collected only when rs is non-null after the call.
     		 if(rs!= null )resultSets.add(rs);
     		 aHNetFile.add(hnetfile);
     		
 			 } else {
     		 rc = 2000;
     		 logger.error("[FManagerImpl.openFilesOneSession] Object create error");
 			 }
 		 }
 		 of = null;
 	 } catch(Exception e) {
 		 rc = 2000;
 		 logger.error("[FManagerImpl.openFilesOneSession] openFile Object_4 create error with "+e.getMessage());
 	 } finally {
 		 of = null;
 	 }
    
 	 if(logger.isDebugEnabled()){
 		 logger.debug("[FManagerImpl.openFilesOneSession] END : "+rc);
 	 }
 	 return rc;
 }
 
  /**
   * 파일의 정보를 읽어 들이고 각각의 파일을 생성해 낸다.
   * @param transport
   * @param uwFileCnt
   * @param nOpenType
   * @param nOpenSrc
   * @return
   */
  private int getFileList(HNetTransport transport, short uwFileCnt, int nOpenType, int nOpenSrc) {
    if(logger.isDebugEnabled()){
			logger.debug("[FManagerImpl] getFileList Start");
		}
    
    // Starts at 0, so a count of zero or below reads nothing and returns success with an empty
    // list.
    int             rc = 0;
    HS_ID           hsID = null;
    InputStream     in;
    
    try{
      /**
       * Client로 부터 받은 파일 ID 목록을 순서대로 읽어 들인다.
       */
      in = transport.getInputStream();
      
      OpenFileIF of = null;
      for(int i = 0; i < uwFileCnt; i++) {
        hsID = new HS_ID();
        // Each ID is read from the stream in sequence, so the count must match what the client
        // wrote; reading too many or too few misaligns the IDs that follow.
        hsID.unmarshal(in);
        
        of = this._getOpenFile(hsID, nOpenType, nOpenSrc);
        if(of != null)aOpenFiles.add(of);
        else{
          // Handlers already resolved stay in aOpenFiles; getFiles does not send them because the
          // code is nonzero.
          rc = 2000;
          logger.error("[FManagerImpl] getFileList Object create error");
        }
        
        if(rc != 0){
          break;
        }
      }
    }catch(Exception e){
        // An exception while reading, for example a stream error, gives 3000.
        rc = 3000;
        logger.error("[FManagerImpl] getFileList error : "+e.getMessage());
    }
    
    if(logger.isDebugEnabled()){
			logger.debug("[FManagerImpl] getFileList File cnt :"+aOpenFiles.size()+":"+aOpenFiles);
			logger.debug("[FManagerImpl] getFileList End : "+rc);
		}
    return rc;
  }
  
  OpenFileIF _getOpenFile(HS_ID hsFileID, int nOpenType, int nOpenSrc) {
    if(logger.isDebugEnabled()) logger.debug("[FManagerImpl] _getOpenFile Start");
    int         rc = 0;
    OpenFileIF  of = null;
    IntHolder   ihSaveMode = null;
    // The local copy shadows the field, so a per-file mode never changes the instance default.
    int         nSaveMode = this.nSaveMode;
    
    if( nSaveMode == 3 ){
      // 파일별 저장 모드를 조회한다.
      try {
        ihSaveMode = new IntHolder();
        // If the lookup returns 0, its value replaces mode 3. For example, a lookup giving 2 means
        // the factory gets mode 2. A nonzero code leaves rc set, so no handler is built and null
        // is returned.
        if( (rc=OpenFileUtil.getFileMode(tm, hsFileID, ihSaveMode))==0){
          nSaveMode = ihSaveMode.getValue();
        }
        
        ihSaveMode = null;
      }catch(Exception e){
        rc = 3000;
        logger.error("[FManagerImpl] _getOpenFile Exceprion error : "+e.getMessage());
      }finally{
        ihSaveMode = null;
      }
    }
    
    if( rc == 0){
      try{
        // The handler is chosen by the mode and the document type, and then given the ID, the mode
        // it was actually built with, and the open type and source.
        of = OpenFileFactory.getInstance(nSaveMode, hsFileID.getDocumentType());
        of.set(hsFileID, nSaveMode, nOpenType, nOpenSrc, hsFileID.getDocumentType());
      }catch(Exception e){
        rc = 3000;
        logger.error("[FManagerImpl] _getOpenFile Exceprion error : "+e.getMessage());
        // Callers must check for null, which covers both a failed mode lookup and a failed factory
        // or set call.
        of = null;
      }
    }
    if(logger.isDebugEnabled()) logger.debug("[FManagerImpl] _getOpenFile End : "+rc);
    
    return of;
  }
  
  private int sendFilesToClient(HNetTransport transport, IntHolder inrc) {
    if(logger.isDebugEnabled()){
			logger.debug("[FMabagerImpl] sendFilesToClient Start");
		}
    
    int       rc = 0;
    
    // The return code goes into the transport before any file, so the client reads the status
    // first.
    transport.add(new ReturnCode(inrc.getValue()));
    // File list를 받아서 실제 file를 전송을 준비한다.
    
    OpenFileIF of = null;
    if(inrc.getValue() == 0){
      Iterator  iter = aOpenFiles.iterator();
      while(iter.hasNext()){
        of = (OpenFileIF)iter.next();
        // Stops at the first file that cannot be added. In that case sendAll is skipped, and the
        // queued return code and files are not sent here.
        if( (rc=of.addFileToTransport(tm, transport)) != 0){
          break;
        }
      }
      if(rc == 0){
        /*****************************************************************
         * 실제 파일을 내려 보낸다.
         *****************************************************************/
        try{
          transport.sendAll();
        }catch(HNetException e){
          logger.error("[FMANAGER] sendFile Error : "+e.getMessage());
          // A send failure becomes 3000.
          rc = 3000;
        }
      }
    }else rc = inrc.getValue();
    
    if(logger.isDebugEnabled()){
			logger.debug("[FMANAGER] sendFile End : "+rc);
		}
    
    return rc;
  }

  public int openFile(HS_ID hsFileID, HNetFile hnetfile) {
    int          rc = 3000;
    
    if(logger.isDebugEnabled()){
			logger.debug("[FManagerImpl]getFile Start");
		}
    
    OpenFileIF of = null;
    try{
      of   = _getOpenFile(hsFileID, 1, 1);

      if(of != null){
        // Like getFile, but it opens straight into the HNetFile with no path step and no separate
        // add.
        rc = of.openFile(tm, hnetfile); 
      }else {
        rc = 2000;
        logger.error("[FManagerImpl]getFile OpenFileInfo Object create error");
      }
      
      of = null;
    }catch(Exception e){
      rc = 2000;
      logger.error("[FManagerImpl]getFile OpenFileInfo Object create error");
    }finally{
      of = null;
    }
    
    if(logger.isDebugEnabled()){
			logger.debug("[FManagerImpl]getFiles End : "+rc);
		}

    return rc;
  }
  
}
