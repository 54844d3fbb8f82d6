/*
 * Builds approval metadata and file lists from the transaction manager and runtime info, then
 * sends them through MultiServerApprStub to remote servers. getInstance creates the sender, using
 * a registered subclass when one has been set. Every send method fills a fresh
 * MultiServerApprMetaInfo with a mode number plus any DB actions, folder deploys, notifications
 * and file actions. It then calls the remote side either directly on the caller's thread or
 * through tasks queued on the "threadpool.main" pool. The instance fields tm, msRuntimeInfo,
 * hsApprID and nt are shared by all methods. setNotify must run before reflectTaskResult or
 * sendSetResult for notifications to be included.
 */
package com.hs.gw.multiserver.ctrl;

import com.hs.frmwk.hnet.HNetFile;
import com.hs.frmwk.hnet.HNetFileArrayList;
import com.hs.frmwk.hnet.ObjectHolder;
import com.hs.frmwk.hnet.ReturnCode;
import com.hs.frmwk.hrmi.ConnectionSource;
import com.hs.frmwk.hrmi.ConnectionSourceRepository;
import com.hs.frmwk.server.thread.ThreadPool;
import com.hs.gw.TaskFailException;
import com.hs.gw.appr.info.ApprInfo;
import com.hs.gw.common.CommonConst;
import com.hs.gw.common.HS_ID;
import com.hs.gw.common.dao.DAOFactory;
import com.hs.gw.common.log.EL;
import com.hs.gw.homs.services.client.MultiServerApprStub;
import com.hs.gw.multiserver.MultiServerSynchronizeException;
import com.hs.gw.multiserver.bizproc.ApprProcUtil;
import com.hs.gw.multiserver.bizproc.MultiServerApprUtil;
import com.hs.gw.multiserver.consts.MultiServerApprConst;
import com.hs.gw.multiserver.info.MultiServerApprMetaInfo;
import com.hs.gw.multiserver.info.MultiServerApprRuntimeInfo;
import com.hs.gw.service.fldr.dao.DocFindDAOIF;
import com.hs.gw.service.notify.ctrl.Notify;
import com.hs.gw.service.tmanager.TManagerFactory;
import com.hs.gw.service.tmanager.TManagerIF;
import com.hs.gw.service.tmanager.TMgrUtil;
import com.hs.gw.service.tmanager.info.FileTransInfo;
import com.hs.gw.service.tmanager.info.TMgrFileInfo;
import com.hs.gw.service.tmanager.info.TMgrMetaInfo;

import java.lang.reflect.Constructor;
import java.util.ArrayList;
import java.util.Iterator;

import javax.naming.InitialContext;

import org.apache.log4j.Logger;
import org.apache.log4j.Priority;

/**
 * 
 * 다중서버 전자결재 송신 처리
 * 
 */
public class MultiServerApprSender implements CommonConst, MultiServerApprConst {

  /**
   * TranManager
   */
  public TManagerIF tm; 

  /**
   * 다중서버 전자결재 문서처리 관련 정보 구조체
   */
  public MultiServerApprRuntimeInfo msRuntimeInfo;

  /**
   * 문서 ID ( 공통 )
   */
  public HS_ID hsApprID;

  /**
   * Stays null unless setNotify is called; while null, reflectTaskResult and sendSetResult send no
   * notification entries.
   */
  private Notify nt = null;

  /**
   * Shared by every instance and by both inner Runnable classes, which log through it from pool
   * threads.
   */
  static Logger logger = Logger.getLogger(MultiServerApprSender.class);

  /**
   * Table names passed to MultiServerApprUtil.makeDBTransFile together with the matching query
   * below, one pair per table in makeMSFileInfoList.
   */
  public static final String DBNAME_APPROVAL = "APPROVAL";
  public static final String DBNAME_APPRPROCVARIABLE = "APPRPROCVARIABLE";
  public static final String DBNAME_FLOW = "FLOW";
  public static final String DBNAME_PARTICIPANT = "PARTICIPANT";
  public static final String DBNAME_DOCMBR = "DOCMBR";
  public static final String DBNAME_DOCUMENT = "DOCUMENT";
  public static final String DBNAME_EXAM = "EXAM";

  /**
   * Each query takes exactly one ? parameter. DOCMBR selects on objectinfoid rather than apprid,
   * and DOCUMENT reaches its rows through a subquery on docmbr with that same parameter.
   */
  public static final StringBuffer SQL_GET_APPROVAL = new StringBuffer().append("select * from approval where apprid = ?"); 
  public static final StringBuffer SQL_GET_APPRPROCVARIABLE = new StringBuffer().append("select * from apprprocvariable where apprid = ?"); 
  public static final StringBuffer SQL_GET_FLOW = new StringBuffer().append("select * from flow where apprid = ?"); 
  public static final StringBuffer SQL_GET_PARTICIPANT = new StringBuffer().append("select * from participant where apprid = ?"); 
  public static final StringBuffer SQL_GET_DOCUMENT = new StringBuffer().append("select * from document where objectid in (select objectid from docmbr where objectinfoid = ?)"); 
  public static final StringBuffer SQL_GET_DOCMBR = new StringBuffer().append("select * from docmbr where objectinfoid = ?"); 
  public static final StringBuffer SQL_GET_EXAM = new StringBuffer().append("select * from exam where apprid = ?");

  /**
   * Static, so one registration in setExternalSender affects every later getInstance call in the
   * JVM, not one sender.
   */
  static Class externalSenderClass = null; 
  /**
   * Class.getConstructor finds only public constructors, so a registered subclass must declare a
   * public (TManagerIF, MultiServerApprRuntimeInfo) constructor. Otherwise the lookup throws, the
   * stack trace is printed, and a plain MultiServerApprSender is returned instead.
   */
  public static MultiServerApprSender getInstance( TManagerIF tm, MultiServerApprRuntimeInfo msRuntimeInfo) { 
    if( externalSenderClass != null){ 
      try{ 
        Constructor constructor =  externalSenderClass.getConstructor( new Class[]{TManagerIF.class, MultiServerApprRuntimeInfo.class});  
        return (MultiServerApprSender)constructor.newInstance(new Object[] { tm, msRuntimeInfo }); 
      }catch(Exception e){ 
        e.printStackTrace(); 
      } 
    } 
    return new MultiServerApprSender( tm, msRuntimeInfo); 
  } 

  /**
   * Passing null turns the override off again, because getInstance tests the field for null before
   * reflecting.
   */
  static public void setExternalSender( Class instance){ 
    externalSenderClass = instance; 
  } 

  /**
   * MultiServerApprSender 생성자
   *   1). HS_ID 설정
   *
   * @param tm TManagerIF
   * @param msRuntimeInfo MultiServerApprRuntimeInfo
   */
  protected MultiServerApprSender( TManagerIF tm, MultiServerApprRuntimeInfo msRuntimeInfo) { 
    // hsApprID is copied into a new HS_ID from the runtime info, so a null msRuntimeInfo fails
    // here with a NullPointerException.
    this.tm = tm;
    this.msRuntimeInfo = msRuntimeInfo; 
    hsApprID = new HS_ID(msRuntimeInfo.hsApprID); 
  }

  /**
   * Rule기반의 선결재 조건을 원격 서버로 전송하기위한 정보를 생성한다.
   * 전송 대상 정보
   *  APPROVAL -> APPROVAL
   *  APPROVAL -> FLOW
   *  APPROVAL -> APPRPROCVARIABLE
   *  APPROVAL -> DOCUMENT
   *  APPROVAL -> PARTICIPANT
   *  APPROVAL -> DOCMBR
   *  APPROVAL -> EXAM
   *
   * @param aMSFileInfo ArrayList
   * @return int
   */
  public int makeMSFileInfoList( ArrayList aMSFileInfo){ 
    // Runs seven makeDBTransFile calls in fixed order: APPROVAL, APPRPROCVARIABLE, FLOW,
    // PARTICIPANT, DOCMBR, DOCUMENT, EXAM. It returns the first nonzero code at once. Earlier
    // calls are not undone, so aMSFileInfo keeps whatever they put into it.
    int rc = 0;
    rc = MultiServerApprUtil.makeDBTransFile( tm, hsApprID, 11, DBNAME_APPROVAL, SQL_GET_APPROVAL, aMSFileInfo);
    if( 0 != rc){ 
      logger.error( new StringBuffer().append( "[MultiServerApprSender.makeMSFileInfoList] Make DB table[APPROVAL] file is failed rc=").append( rc).toString());
      return rc; 
    } 
    rc = MultiServerApprUtil.makeDBTransFile( tm, hsApprID, 24, DBNAME_APPRPROCVARIABLE, SQL_GET_APPRPROCVARIABLE, aMSFileInfo);
    if( 0 != rc){ 
      logger.error( new StringBuffer().append( "[MultiServerApprSender.makeMSFileInfoList] Make DB table[APPRPROCVARIABLE] file is failed rc=").append( rc).toString());
      return rc; 
    } 
    rc = MultiServerApprUtil.makeDBTransFile( tm, hsApprID, 12, DBNAME_FLOW, SQL_GET_FLOW, aMSFileInfo); 
    if( 0 != rc){ 
      logger.error( new StringBuffer().append( "[MultiServerApprSender.makeMSFileInfoList] Make DB table[FLOW] file is failed rc=").append( rc).toString());
      return rc; 
    } 
    rc = MultiServerApprUtil.makeDBTransFile( tm, hsApprID, 13, DBNAME_PARTICIPANT, SQL_GET_PARTICIPANT, aMSFileInfo);
    if( 0 != rc){ 
      logger.error( new StringBuffer().append( "[MultiServerApprSender.makeMSFileInfoList] Make DB table[PARTICIPANT] file is failed rc=").append( rc).toString());
      return rc; 
    } 
    rc = MultiServerApprUtil.makeDBTransFile( tm, hsApprID, 15, DBNAME_DOCMBR, SQL_GET_DOCMBR, aMSFileInfo);
    if( 0 != rc){ 
      logger.error( new StringBuffer().append( "[MultiServerApprSender.makeMSFileInfoList] Make DB table[DOCMBR] file is failed rc=").append( rc).toString());
      return rc; 
    } 
    rc = MultiServerApprUtil.makeDBTransFile( tm, hsApprID, 14, DBNAME_DOCUMENT, SQL_GET_DOCUMENT, aMSFileInfo); 
    if( 0 != rc){ 
      logger.error( new StringBuffer().append( "[MultiServerApprSender.makeMSFileInfoList] Make DB table[DOCUMENT] file is failed rc=").append( rc).toString());
      return rc; 
    } 
    rc = MultiServerApprUtil.makeDBTransFile( tm, hsApprID, 19, DBNAME_EXAM, SQL_GET_EXAM, aMSFileInfo);
    if( 0 != rc){ 
      logger.error( new StringBuffer().append( "[MultiServerApprSender.makeMSFileInfoList] Make DB table[EXAM] file is failed rc=").append( rc).toString());
      return rc; 
    } 

    // Reached only when all seven calls returned 0, so this always returns 0.
    return rc; 
  } 

  /** 
   * 원격 multiserver 전자결재 서버를 호출한다.
   *
   * @param aServer      다중서버전자결재의 원격 처리 대상 server id. 
   * @param bSync        송신 형태로서 동기식 / 비동기식 구분.
   *                       false - 비동기 송신.
   *                       true  - 동기 송신.
   * @param msApprMetaInfo 원격 전송 대상 meta정보  
   * @param aHNetFiles   원격 전송 대상 파일 객체. 
   * @return int         ReturnCode.
   */
  int callApprStub( ArrayList aServer, boolean bSync, MultiServerApprMetaInfo msApprMetaInfo, HNetFileArrayList aHNetFiles) { 
    // A null fileIds makes the five-argument version pick the processMSAppr overload that takes no
    // file ID list.
    return callApprStub( aServer, bSync, msApprMetaInfo, aHNetFiles, null); 
  } 

  /**
   * Shared by every remote call in this class. One stub is opened over a connection source for the
   * whole server list and the given sync flag, and the remote return code is read back through a
   * ReturnCode holder.
   */
  int callApprStub( ArrayList aServer, boolean bSync, MultiServerApprMetaInfo msApprMetaInfo, HNetFileArrayList aHNetFiles, ArrayList fileIds) { 
    int rc = 0; 
    if( logger.isDebugEnabled()) logger.debug( "[MultiServerApprSender.callApprStub(5)] callApprStub is Start");

    // A null meta object yields 3000 without touching the network.
    if( null == msApprMetaInfo){ 
      EL.DisplayErrorCode( rc = 3000, "msRuntimeInfo is null.", "[MultiServerApprSender.callApprStub(5)]");
      return rc; 
    } 

    if( logger.isDebugEnabled()) logger.debug( new StringBuffer().append( "[MultiServerApprSender.callApprStub(5)] ApprID = ").append( hsApprID.toString()).toString());
    // The meta object's approval ID is always overwritten with this sender's ID, so callers need
    // not set it.
    msApprMetaInfo.hsApprID.set( hsApprID); 
    if( logger.isDebugEnabled()) logger.debug( new StringBuffer().append( "[MultiServerApprSender.callApprStub(5)] msApprMetaInfo.ApprID = ").append( msApprMetaInfo.hsApprID.toString()).toString());
    if( logger.isDebugEnabled()) { 
      Integer element = null;
      // Each server entry is cast to Integer, so a non-Integer element only throws here while
      // debug logging is on.
      Iterator iterator = aServer.iterator();
      while( iterator.hasNext()){ 
        element = (Integer)iterator.next(); 
        logger.debug( new StringBuffer().append( "[MultiServerApprSender.callApprStub(5)] callApprStub >> ServerID : ").append( element.intValue()).toString());
      } 
    } 

    MultiServerApprStub msApprStub = new MultiServerApprStub();
    // All servers in aServer share one connection source. For example, [3, 5] with bSync=false
    // reaches both through a single processMSAppr call.
    msApprStub.setConnectionSource( ConnectionSourceRepository.getConnectionSource( aServer, bSync)); 

    ObjectHolder msMetaInfo = new ObjectHolder(); 
    ReturnCode retCode = new ReturnCode( rc); 

    msMetaInfo.setValue( msApprMetaInfo); 
    // Choosing the overload by fileIds lets callers such as sendSetResult and sendReProcessing
    // pass file IDs in place of HNetFile content, which they leave empty.
    if (fileIds == null)
    {
    	msApprStub.processMSAppr( msMetaInfo, aHNetFiles, retCode); // Call to remote server 
    }
    else
    {
    	msApprStub.processMSAppr( msMetaInfo, aHNetFiles, fileIds, retCode); // Call to remote server 
    }
    rc = retCode.getValue(); 
    if( 0 != rc){ 
      EL.DisplayErrorCode( rc, "processMSAppr() is failed.", "[MultiServerApprSender.callApprStub(5)]");
      return rc; 
    } 

    if (logger.isDebugEnabled()) logger.debug( new StringBuffer( ).append ( "[MultiServerApprSender.callApprStub(5)] callApprStub is End rc=").append( rc).toString());
    return rc; 
  } 

  /**
   * 지정한 서버 하나에 동기식으로 원격 호출한다.
   *
   * @param serverId int
   * @param metaInfo MultiServerApprMetaInfo
   * @param files HNetFileArrayList
   * @return int ReturnCode
   */
  int callApprStub( int serverId, MultiServerApprMetaInfo metaInfo, HNetFileArrayList files) { 
    // Wraps one server in a list and forces a synchronous call with no file IDs, so each remote
    // result can be checked separately.
    ArrayList serverIds = new ArrayList(); 
    serverIds.add( new Integer( serverId)); 
    return callApprStub( serverIds, true, metaInfo, files, null); 
  }

  /**
   * Sends a mode-4 message with no files to each listed server one at a time. The local server is
   * skipped and only marked as deleted in msRuntimeInfo.
   */
  int sendDeleteMessageSynchronous( ApprInfo ai, ArrayList servers) { 
    // rc keeps only the result of the last remote call, and earlier failures are only logged. For
    // servers [1, 2, 3] with local ID 2, a failure on 1 followed by success on 3 returns 0.
    int rc = 0; 
    for( Iterator iter = servers.iterator(); iter.hasNext();) { 
      // A fresh meta object per server keeps the ID set by callApprStub and any remote-side
      // changes from carrying over to the next server.
      MultiServerApprMetaInfo metaInfo = new MultiServerApprMetaInfo(); 
      metaInfo.nApprFlowIndex = ai.nApprFlowIndex; 
      metaInfo.nParticipantIndex = ai.nParticipantIndex; 
      metaInfo.nMultiServerMode = 4; 
      HNetFileArrayList files = new HNetFileArrayList( 0); 
      int serverId = ((Integer)iter.next()).intValue(); 
      if( ConnectionSourceRepository.getLocalServerId() != serverId) { 
        rc = callApprStub( serverId, metaInfo, files); 
        if( 0 != rc){ 
          logger.error( new StringBuffer().append( "[MultiServerApprSender] callApprStub return code Error! rc = ").append( rc).append( " and server id = ").append( serverId).append( " @sendDeleteMessageSynchronous").toString());
        } 
      } else { 
        // 로컬서버에서만 삭제가 일어난 경우 ------------ 로컬서버가 삭제된 경우와는 다르다.
        msRuntimeInfo.setLocalApprovalInfoDeleted( true); 
      } 
    } 
    return rc; 
  }

  /**
   * ApprovalInfo의 삭제를 처리한다.
   *
   * @param ai ApprInfo
   * @param servers ArrayList
   * @return int  ReturnCode
   */
  public int sendDeleteMessageASynchronous( ApprInfo ai, ArrayList servers)
  { 
    // Unlike the synchronous variant, the whole list goes out in one asynchronous call and the
    // local server is not filtered out or flagged.
    int rc = 0;
    logger.debug( "[MultiServerApprSender] sendDeleteMessageASynchronous is Start");

    MultiServerApprMetaInfo msApprMetaInfo = new MultiServerApprMetaInfo();
    msApprMetaInfo.nMultiServerMode = 4;
    msApprMetaInfo.nApprFlowIndex = ai.nApprFlowIndex;
    msApprMetaInfo.nParticipantIndex = ai.nParticipantIndex;

    HNetFileArrayList aHNetFiles = new HNetFileArrayList( 0);
    rc = callApprStub( servers, false, msApprMetaInfo, aHNetFiles); // 비동기 
    // The log text names sendSetPreConfigDelete, which is the step this method carries out.
    logger.debug( new StringBuffer().append( "[MultiServerApprSender] sendSetPreConfigDelete is End rc=").append( rc).toString());
    if( 0 != rc){ 
      logger.error( new StringBuffer().append( "[MultiSeverApprCtrl] sendSetPreConfigDelete is failed rc=").append( rc).toString());
      return rc; 
    } 
    return rc; 
  } 

  /**
   * 원격 다중 결재 서버중 삭제 및 Merge된 서버로 피연동서버 상태 변경을 전송한다.
   *
   * @param ai ApprInfo
   * @return int ReturnCode
   */
  public int sendMultiServerModifyLine( ApprInfo ai) { 
    // Handles deletes first (server group 3), then inserts (server group 1), using only the
    // synchronous paths.
    int rc = 0;
    if( logger.isDebugEnabled()) logger.debug( "[MultiServerApprSender.sendMultiServerModifyLine] is Start");
    // Fixed to true, so only sendDeleteMessageSynchronous runs, and the "ASynchronous" text in the
    // error message is never built.
    boolean bSync = true; 

    // 삭제 대상 서버가 있다면, preconfigdelete
    if( msRuntimeInfo.hasDeleteServer()){ 
      ArrayList servers = msRuntimeInfo.getServerID( 3);
      if( logger.isDebugEnabled()) logger.debug( new StringBuffer().append( "[MultiServerApprSender.sendMultiServerModifyLine] deleteserver servers = ").append( servers).toString());
      if( bSync) { 
        rc = sendDeleteMessageSynchronous( ai, servers);
      } 
      // A failed delete is logged but does not stop the method. The delete flag is still set, and
      // the insert step below runs and replaces rc.
      if( 0 != rc){ 
        EL.DisplayErrorCode( rc, new StringBuffer().append( "sendDeleteMessage").append( bSync ? "Synchronous" : "ASynchronous").append( " ReturnCode Error  @ sendMultiServerModifyLine").toString(), "[MultiServerApprSender.sendMultiServerModifyLine]");
      } 
      msRuntimeInfo.bSendPreConfigDelete = true;
    } 

    // 추가 대상 서버가 있다면, preconfiginsert
    if( msRuntimeInfo.hasInsertServer()){ 
      ArrayList servers = msRuntimeInfo.getServerID( 1);
      if( logger.isDebugEnabled()) logger.debug( new StringBuffer().append( "[MultiServerApprSender.sendMultiServerModifyLine] insertserver servers = ").append( servers).toString());
      // With both groups present, the returned code reflects the insert. A delete failure returns
      // only when there are no insert servers, for example 3000 from delete with no inserts
      // returns 3000.
      rc = sendSetPreConfigInsert( servers, bSync);
      if( 0 != rc){ 
        EL.DisplayErrorCode( rc, new StringBuffer().append( "sendSetPreConfigInsert is failed rc=").append( rc).toString(), "[MultiServerApprCtrl.sendMultiServerModifyLine]");
        return rc; 
      } 
      // Set only after a successful insert; an insert failure returns before this flag changes.
      msRuntimeInfo.bSendPreConfigInsert = true;
    } 

    if( logger.isDebugEnabled()) logger.debug( new StringBuffer().append( "[MultiServerApprSender.sendMultiServerModifyLine] is End rc=").append( rc).toString());
    return rc; 
  } 

  /**
   * 다중서버 전자결재에서 추가되는 정보를 설정한다.
   *
   * @param aServerID ArrayList
   * @param bSync boolean 
   * @return int ReturnCode
   */
  public int sendSetPreConfigInsert( ArrayList aServerID, boolean bSync) {     
	  // Builds a mode-3 message whose file actions come from makeMSFileInfoList. Each action is
	  // paired with the backup file loaded from the transaction manager, and the result is sent to
	  // the given servers.
	  if (logger.isDebugEnabled()) logger.debug("[MultiServerApprSender] sendSetPreConfigInsert Start");	    
    int rc = 0;
    int nFileCount = 0; 

    MultiServerApprMetaInfo msApprMetaInfo = null;
    HNetFileArrayList aHNetFiles = null;

    try { 
      msApprMetaInfo = new MultiServerApprMetaInfo(); 
      msApprMetaInfo.nMultiServerMode = 3; 
      rc = makeMSFileInfoList( msApprMetaInfo.arrFileAction); 
      if( 0 != rc){ 
        EL.DisplayErrorCode( rc, "makeMSFileInfoList fail", "sendSetPreConfigInsert");
        return rc;
      } 
      aHNetFiles = new HNetFileArrayList(); 
      nFileCount = msApprMetaInfo.arrFileAction.size(); 

      TMgrFileInfo fti = null;
      HNetFile hnetfile = null;
		  // A null list here throws on size() inside getFileTransInfo once there is at least one
		  // file action, and the catch turns that into 3000.
		  ArrayList aFileTransInfos = (ArrayList)tm.getTMObject( 4);
      // aHNetFiles is filled in the same index order as arrFileAction, so the remote side can pair
      // entry i of each list.
      for( int i = 0; i < nFileCount; i++) { 
        hnetfile = new HNetFile();         
        fti =  getFileTransInfo(((FileTransInfo)msApprMetaInfo.arrFileAction.get(i)).hsFileID,aFileTransInfos);        
        if (fti != null)
        	rc = TMgrUtil.getHNetFile( fti.getUpBackupFilePath(), hnetfile);
        else 
        	rc = 3000;
        
        // A return from inside try still runs the finally block, which only clears local
        // references.
        if( 0 != rc){ 
          return rc; 
        } 
        aHNetFiles.add( hnetfile); 
      } 

      // 원격서버로 전송하기 위하여 DBTrans 대상 파일과 Meta정보를 송신한다.
      if( bSync) {
        // Synchronous mode calls each server on its own, one after another. The first nonzero
        // return code is kept, so a later success does not hide an earlier failure.
        ArrayList serverId = null; 
        for( Iterator it = aServerID.iterator(); it.hasNext();){ 
          serverId = new ArrayList( 1); 
          serverId.add(( Integer)it.next());  
          int nServerRc = callApprStub( serverId, bSync, msApprMetaInfo, aHNetFiles); 
          if( 0 == rc) rc = nServerRc; 
        }
      } else { 
        // Asynchronous mode sends to all servers in one call, so one return code covers the whole
        // list.
        rc = callApprStub( aServerID, bSync, msApprMetaInfo, aHNetFiles); 
      } 
    } catch( Exception e){ 
      logger.error( "[MultiServerApprSender] sendSetPreConfigInsert error", e);
      // Any runtime failure, including a ClassCastException from the list casts, is reported as
      // 3000 instead of propagating.
      rc = 3000;
    } finally { 
      msApprMetaInfo = null;
      aHNetFiles = null;
    } 
    logger.debug( new StringBuffer().append( "[MultiServerApprSender] sendSetPreConfigInsert is End rc=").append( rc).toString());
    return rc; 
  } 

  /**
   * 원격 다중 결재 서버로 다중결재 정보를 전송한다.
   *
   * @param ai ApprInfo
   * @return int ReturnCode
   */
  public int sendMultiServerAppr( ApprInfo ai) {
  	
    // When msRuntimeInfo.bMerge is set, the reprocessing message must succeed first, and its
    // failure code is returned without reflecting task results.
    int rc = 0;
    if (logger.isDebugEnabled())  logger.debug( "[MultiServerApprSender] sendMultiServerAppr is Start");
    
    if( msRuntimeInfo.bMerge){ 
      rc = sendReProcessing( false);
      if( 0 != rc){ 
        return rc; 
      } 
    } 

    // reflectTaskResult reports failure by throwing TaskFailException, not by return code, which
    // is why this method can always return 0 after it.
    reflectTaskResult( );	    
    
    return 0; 
  }

  /**
   * Transformer의 Transform List에서 HS_ID에 해당하는 File객체를 구한다.
   * @param hsFileID
   * @param aFileTransInfos ArrayList
   * @return TMgrFileInfo
   */
  private TMgrFileInfo getFileTransInfo(HS_ID hsFileID, ArrayList aFileTransInfos){
  	// Linear search by the string form of the ID; the first match wins, so duplicate file IDs
  	// resolve to the earliest entry in the list.
  	TMgrFileInfo fti =null;
  	for( int i = 0; i < aFileTransInfos.size(); i++){
  		TMgrFileInfo candidate = (TMgrFileInfo)aFileTransInfos.get(i); 
  		if (candidate.getFileID().equals(hsFileID.toString())) {
  			fti = candidate;
  			break;  			
  		}
  	}
  	if (fti == null)
  		logger.error( "[MultiServerApprSender] getFileTransInfo error : TMgrFileInfo is null");
  	
  	return fti;
  }

  /**
   * Collects DB actions (object 5), folder deploys (object 2), notifications and attached files
   * into one mode-1 message. It queues that message, with the file IDs, for every server in group
   * 2.
   */
  public void reflectTaskResult( )
  { 
    if (logger.isDebugEnabled()) logger.debug( new StringBuffer().append( "[MultiServerApprSender.reflectTaskResult] is Started.. hUpdateServerID = ").append( msRuntimeInfo.hUpdateServerID).toString());

    // Reflect할 서버가 없는 경우 작업 종료 
    if( msRuntimeInfo.hUpdateServerID.size() == 0)            	
    { 
      if (logger.isDebugEnabled()) logger.debug("[MultiServerApprSender.reflectTaskResult] END, msRuntimeInfo.hUpdateServerID.size() == 0");
      return;
    }
    
    // MetaInfo 초기화
    MultiServerApprMetaInfo metaInfo = new MultiServerApprMetaInfo();    
    metaInfo.nMultiServerMode = 1;
    
    int rc = 0;
    // DBTrans Meta information get    
	  Object dbActions = tm.getTMObject( 5);	    	  
	  ArrayList fileIds = null;	    
	  if (dbActions != null)
	  {
		  metaInfo.arrTransaction.addAll((ArrayList)dbActions);
	  }  

	  // Folder deploy meta information get
	  ArrayList folderDeploys = (ArrayList)tm.getTMObject( 2);	  
	  if (folderDeploys != null)
	  {
		  TMgrMetaInfo tmMetaInfo;
		  for (Iterator iters = folderDeploys.iterator(); iters.hasNext();)
		  {
			tmMetaInfo = (TMgrMetaInfo) iters.next();
			// Every folder deploy also registers its target server as an update server in the
			// shared runtime info.
			msRuntimeInfo.addUpdateServerID( new Integer( tmMetaInfo.getSvrID()));
			metaInfo.arrFldrDeploy.add(tmMetaInfo);			
		  }		  
	  }
   
	  // Notification information get
  	if( null != nt) 
  	{ 
  		ArrayList objNotifyList = nt.getNotifyInfo( 0); 
  		if( objNotifyList != null && objNotifyList.size() > 0) 
  		{
  			metaInfo.arrNotify.addAll( objNotifyList); 
  		} 
  	}
  	
  	// Attach file meta & file information get
  	fileIds = new ArrayList();
  	// fileIds is filled here and later sent separately from metaInfo, so the remote side receives
  	// IDs and the worker thread loads the files.
  	rc = getTransFileAndInfo( metaInfo, fileIds);    	
  	if( 0 != rc)    	
  	{    
  		throw new TaskFailException( rc, new StringBuffer( ).append( "[MultiServerApprSender.reflectTaskResult] exception occured while getTransFileAndInfo @  sendReflectResultMetaInfo with rc = ").append( rc).toString());    	    	
  	}

  	metaInfo.hsApprID.set( hsApprID);

  	// Reflect할 데이터가 없는 경우 작업 종료
  	if ((dbActions == null) && (folderDeploys == null) && (fileIds.size() == 0) )
  	{  			
  		logger.debug("[MultiServerApprSender.reflectTaskResult] END, no multiserver actions..");  			
  		return;
  	}    	
  	
    ArrayList updateServer = msRuntimeInfo.getServerID( 2);
    for( Iterator iter = updateServer.iterator(); iter.hasNext();)
    { 
      Integer serverId = (Integer)iter.next(); 
      logger.debug( new StringBuffer().append( "[MultiServerApprSender.reflectTaskResult] reflect server ").append( serverId.intValue()).toString());
      // Always asynchronous. Each server gets a queued task that shares the same metaInfo and
      // fileIds objects, and remote failures are only logged inside the task.
      sendMetaInfo( serverId.intValue(), false, metaInfo, fileIds);
    } 
    
    if (logger.isDebugEnabled()) logger.debug( "[MultiServerApprSender.reflectTaskResult] is Finished.. ");
  }      

  /**
   * Same flow as reflectTaskResult, limited to attached files. There is no empty-data check, so
   * servers in group 2 are contacted even when fileIds ends up empty.
   */
  public void reflectFileResults()
  { 
    if (logger.isDebugEnabled()) logger.debug( new StringBuffer().append( "[MultiServerApprSender.reflectFileResults] is Started.. hUpdateServerID = ").append( msRuntimeInfo.hUpdateServerID).toString());

    // Reflect할 서버가 없는 경우 작업 종료 
    if( msRuntimeInfo.hUpdateServerID.size() == 0) return; 

    // MetaInfo 초기화     
    MultiServerApprMetaInfo metaInfo = new MultiServerApprMetaInfo(); 
    metaInfo.nMultiServerMode = 1;

    int rc = 0;

    // Attach file meta & file information get
    ArrayList fileIds = new ArrayList();
    rc = getTransFileAndInfo( metaInfo, fileIds);      
    if( 0 != rc)    	
    {    
  		throw new TaskFailException( rc, new StringBuffer( ).append( "[MultiServerApprSender.reflectFileResults] exception occured while getTransFileAndInfo @  reflectFileResults with rc = ").append( rc).toString());      	    
    }

    metaInfo.hsApprID.set( hsApprID);
    
	// Send Metainfomation and Attach files to slave servers	  
    ArrayList updateServer = msRuntimeInfo.getServerID( 2);
    for( Iterator iter = updateServer.iterator(); iter.hasNext();)
    { 
      Integer serverId = (Integer)iter.next(); 
      logger.debug( new StringBuffer().append( "[MultiServerApprSender] reflectFileResults reflect server ").append( serverId.intValue()).toString());
      sendMetaInfo( serverId.intValue(), false, metaInfo, fileIds);
    } 
    logger.debug( "[MultiServerApprSender] reflectFileResults is Finished.. ");
  }  

  /**
   * Pool task for the HNetFileArrayList form of sendMetaInfo. It opens its own asynchronous
   * connection to one server and sends content prepared by the caller.
   */
  class MetaSender implements Runnable {
    private int serverId;
    private MultiServerApprMetaInfo metaInfo;
    private HNetFileArrayList fileList;

    MultiServerApprStub stub = new MultiServerApprStub();
    ConnectionSource cs = null;    
    public MetaSender( int serverId, MultiServerApprMetaInfo metaInfo, HNetFileArrayList fileList){
      this.serverId = serverId;
      this.metaInfo = metaInfo;
      this.fileList = fileList;
    }
    
    public void run(){
      try{
        MultiServerApprStub stub = new MultiServerApprStub();
        ConnectionSource cs = ConnectionSourceRepository.getConnectionSource( serverId, false);
        stub.setConnectionSource( cs);
        
        ReturnCode code = new ReturnCode();
        // The returned code is never read, so a remote error that is not thrown goes unnoticed.
        stub.sendMetaInfo( metaInfo, fileList, code);         
      }catch( Exception e){
        // The stack trace is logged only when debug is enabled; otherwise just the tag is written.
        if( logger.isEnabledFor( Priority.ERROR)){ 
          if( logger.isDebugEnabled())
            logger.error( "[MetaSender]", e);
          else             	  
            logger.error( "[MetaSender]");      	
        } 
      }
    }
  }


  /**
   * Pool task for the file-ID form of sendMetaInfo. It loads the files itself on the pool thread
   * before sending.
   */
  class MetaSenderWithFileIds implements Runnable {
    private int serverId;
    private MultiServerApprMetaInfo metaInfo;
    private HNetFileArrayList fileList;
    private ArrayList fileIds;

    MultiServerApprStub stub = new MultiServerApprStub();
    ConnectionSource cs = null;    
    public MetaSenderWithFileIds( int serverId, MultiServerApprMetaInfo metaInfo, HNetFileArrayList fileList, ArrayList fileIds){
      this.serverId = serverId;
      this.metaInfo = metaInfo;
      this.fileList = fileList;
      this.fileIds = fileIds;
    } 

    public void run() {
      TManagerIF tm = null;
      ArrayList resultSets = null;
      try {
        // Uses a new transaction manager from the factory, not the sender's tm, because this runs
        // on another thread after the caller may have moved on.
        tm = TManagerFactory.getInstance();
        resultSets = new ArrayList();
        // Fills fileList from fileIds and collects the result sets it opens; these stay open
        // through the send because they are closed only in finally.
        tm.openFilesOneSession( fileIds, fileList, resultSets);
        MultiServerApprStub stub = new MultiServerApprStub();
        ConnectionSource cs = ConnectionSourceRepository.getConnectionSource( serverId, false);
        stub.setConnectionSource( cs);
        ReturnCode code = new ReturnCode();
        stub.sendMetaInfo( metaInfo, fileList, code);
      } catch( Exception e) { 
        if( logger.isEnabledFor( Priority.ERROR)) { 
          if( logger.isDebugEnabled()) { 
            logger.error( "[MetaSender]", e);
          } else { 
            logger.error( "[MetaSender]");
          } 
        } 
      } finally { 
        try { 
          // If setup failed before tm or resultSets was assigned, the null access here is absorbed
          // by the catch below, as are close failures.
          for( Iterator it = resultSets.iterator(); it.hasNext();) { 
            java.sql.ResultSet rs = (java.sql.ResultSet)it.next(); 
            rs.close();          	        	
          } 
          tm.endTransaction();
          tm.closeConnection();
        } catch( Exception ignored){ 
        } 
      } 
    }
  }


  
  /**
   * Synchronous mode sends on the caller's thread and ignores the ReturnCode. Asynchronous mode
   * queues a MetaSender.
   */
  public void sendMetaInfo( int serverId, boolean synchronous, MultiServerApprMetaInfo metaInfo, HNetFileArrayList fileList){
    if( synchronous){
      MultiServerApprStub stub = new MultiServerApprStub();
      ConnectionSource cs = ConnectionSourceRepository.getConnectionSource( serverId, synchronous);
      stub.setConnectionSource( cs);
      ReturnCode code = new ReturnCode();        
      stub.sendMetaInfo( metaInfo, fileList, code);
    } else {
      try{
        InitialContext context = new InitialContext();
        // Failure to look up the pool or queue the task is rethrown as TaskFailException. Once
        // queued, send errors never reach the caller.
        ThreadPool pool = ( ThreadPool)context.lookup( "threadpool.main");
        Runnable metaSender = new MetaSender( serverId, metaInfo, fileList);
       	pool.invokeLater( metaSender);
      }catch( Exception e){
        throw new TaskFailException( e);
      }
    }
  }

  /**
   * fileList starts empty. The synchronous path sends the IDs with no content, while the
   * asynchronous worker fills fileList from fileIds before sending.
   */
  public void sendMetaInfo( int serverId, boolean synchronous, MultiServerApprMetaInfo metaInfo, ArrayList fileIds){
    HNetFileArrayList fileList = new HNetFileArrayList();
    if( synchronous){
      MultiServerApprStub stub = new MultiServerApprStub();
      ConnectionSource cs = ConnectionSourceRepository.getConnectionSource( serverId, synchronous);
      stub.setConnectionSource( cs);
      ReturnCode code = new ReturnCode();        
      stub.sendMetaInfo( metaInfo, fileList, fileIds, code);
    } else {
      try{
        InitialContext context = new InitialContext( );
        ThreadPool pool = ( ThreadPool)context.lookup( "threadpool.main");
        Runnable metaSender = new MetaSenderWithFileIds( serverId, metaInfo, fileList, fileIds);        
       	pool.invokeLater( metaSender);
      }catch( Exception e){
        throw new TaskFailException( e);
      }
    }
  }

  /**
   * Sends a caller-built message asynchronously to all listed servers in one call with no files.
   * Because the method declares no throws, MultiServerSynchronizeException must be unchecked.
   */
  public void sendResult( ArrayList serverIds, MultiServerApprMetaInfo metaInfo){
    if( logger.isDebugEnabled()) logger.debug( new StringBuffer().append( "[MultiServerApprSender] sendResult started..").append( serverIds).toString());
    int rc = callApprStub( serverIds, false, metaInfo, new HNetFileArrayList()); 
    if( 0 != rc){ 
      throw new MultiServerSynchronizeException( rc, "MultiServerApprSender.sendResult");
    } 
  } 

  /**
   * 원격 다중 결재 서버로 결과를 전송한다.
   * MetaInfo와 File Transform 정보를 보내고 File 자체는 보내지 않는다.
   * 
   * @param bSync boolean true이면 동기 송신
   * @return int ReturnCode
  */    
  public int sendSetResult( boolean bSync) {
    int rc = 0;
    if (logger.isDebugEnabled())
    	logger.debug("[MultiServerApprSender] sendSetResult is Start");

    // Mode-1 message with DB actions, folder deploys, notifications and file actions. Only file
    // IDs go over the wire; aHNetFiles stays empty.
    MultiServerApprMetaInfo msApprMetaInfo = new MultiServerApprMetaInfo();
    msApprMetaInfo.nMultiServerMode = 1;

    Object objDBTransaction = tm.getTMObject( 5); 
    if( objDBTransaction != null) 
    { 
    	msApprMetaInfo.arrTransaction.addAll((ArrayList)objDBTransaction); 
    } 
    try{
	    // Only the folder-deploy cast is guarded, so a bad type here returns 3000, while a bad
	    // DB-action object above propagates.
	    Object objFldrDeploy = tm.getTMObject( 2); 
	    if( objFldrDeploy != null) 
	    { 
	    	msApprMetaInfo.arrFldrDeploy.addAll((ArrayList)objFldrDeploy); 
	    } 
	    else
	    {
	    	logger.debug("[MultiServerApprSender sendSetResult objFldrDeploy is null");
	    }
	  } 
	  catch( Exception e)
	  {
		rc = 3000;
		EL.DisplayErrorCode( rc, "Exception occurred.", 
				"[MultiServerApprSender.sendSetResult]", e);
	  }
	  if( 0 != rc) 
	  { 
		  return rc; 
	  }

    if( null != nt) 
	    { 
	    	ArrayList objNotifyList = nt.getNotifyInfo( 0); 
	    	if( null == objNotifyList) 
	    	{
	    		logger.warn("get objNotifyList is null");
	    	}
	    	else if( objNotifyList.size() > 0) 
	    	{
	    		msApprMetaInfo.arrNotify.addAll( objNotifyList);
	    	}
	    	else
	    	{
	    		logger.debug("objNotifyList.size is 0");
	    	}
	    } 
    

    HNetFileArrayList aHNetFiles = new HNetFileArrayList(); 
    ArrayList fileIds = new ArrayList();
    rc = getTransFileAndInfo( msApprMetaInfo, fileIds);
    if( 0 != rc){
      logger.error( new StringBuffer().append( "[MultiServerApprSender] getTransFileAndInfo is failed rc=").append( rc).toString());
      return rc;
    }

    //Server ID, MultiServerApprMetaInfo, HNetFileArrayList, ArrayList
    rc = callApprStub( msRuntimeInfo.getServerID( 2), bSync, msApprMetaInfo, aHNetFiles, fileIds);
    if( 0 != rc){ 
      logger.error( new StringBuffer().append( "[MultiSeverApprSender] callApprStub is failed rc=").append( rc).toString());
      return rc; 
    }

    if (logger.isDebugEnabled()) 
    	logger.debug( new StringBuffer().append( "[MultiServerApprSender] sendSetResult is End rc=").append( rc).toString());

    return rc; 
  } 

  /**
   * 전송 파일 정보를 설정한다.
   *
   * @param msApprMetaInfo MultiServerMetaInfo
   * @param fileIDs ArrayList
   * @return int ReturnCode
   */
  public int getTransFileAndInfoFromFileIDs( MultiServerApprMetaInfo msApprMetaInfo, ArrayList fileIDs){
    // Turns each HS_ID into a FileTransInfo with action 4. A non-HS_ID element stops the loop with
    // 3000, and entries added before it stay in arrFileAction.
    int rc = 0;
    if (logger.isDebugEnabled()) logger.debug( "[MultiServerApprSender.getTransFileAndInfoFromFileIDs] START");    

    try{
      FileTransInfo fti = null;
      HS_ID fileID = null;
      Iterator it = fileIDs.iterator();
      while( it.hasNext()){
        fileID = ( HS_ID)it.next();
        fti = new FileTransInfo( 4, fileID);
        msApprMetaInfo.arrFileAction.add( fti);
      }
    }catch( Exception e){
      rc = 3000;
      EL.DisplayErrorCode( rc, new StringBuffer().append( "Exception Occurred. hsApprID = ").append( hsApprID).toString(), "[MultiServerApprSender.getTransFileAndInfoFromFileIDs]", e);
    }
    if (logger.isDebugEnabled()) logger.debug( "[MultiServerApprSender.getTransFileAndInfoFromFileIDs] END");    
    return rc;
  }

  /**
   * 전송 파일 및 정보를 설정한다.
   *
   * @param msApprMetaInfo MultiServerMetaInfo
   * @param fileIds ArrayList
   * @return int ReturnCode
   */
  public int getTransFileAndInfo( MultiServerApprMetaInfo msApprMetaInfo, ArrayList fileIds)
  { 
    int rc = 0;
    if (logger.isDebugEnabled()) logger.debug( new StringBuffer( ).append ( "[MultiServerApprSender.getTransFileAndInfo] START, hsApprID = ").append( hsApprID).toString());    

    ArrayList aFileTransInfo = null;
    try{ 
      // Results go to a temporary list and are copied into arrFileAction only on success, so a
      // failure leaves the meta object unchanged. fileIds is passed straight through and gets no
      // such protection.
      aFileTransInfo = new ArrayList();
      rc = ApprProcUtil.getApprFiles( tm, hsApprID, 4, aFileTransInfo, fileIds);
      if( 0 == rc)
      { 
        msApprMetaInfo.arrFileAction.addAll( aFileTransInfo); 
      }
      else
      {
        EL.DisplayErrorCode( rc, new StringBuffer( ).append ( "ApprProcUtil.getApprFiles failed. hsApprID = ").append( hsApprID).toString(), "[MultiServerApprSender.getTransFileAndInfo]");
      } 
    } catch( Exception e)
      { 
      rc = 3000;
      EL.DisplayErrorCode( rc, new StringBuffer().append ( "Exception occurred. hsApprID = ").append( hsApprID).toString(), "[MultiServerApprSender.getTransFileAndInfo]", e);
      } finally 
      { 
        aFileTransInfo = null; 
      } 
    if (logger.isDebugEnabled()) logger.debug( new StringBuffer( ).append( "[MultiServerApprSender.getTransFileAndInfo] End rc = ").append( rc).toString());
    return rc; 
  } 

  /**
   * Sends a mode-2 message with only file actions and file IDs to server group 2. It returns 0
   * without any call when there are no update servers.
   */
  public int sendReProcessing( boolean bSync) 
  {
    int rc = 0; 
    logger.debug( "[MultiServerApprSender] sendReProcessing is Start");

    if( !msRuntimeInfo.hasUpdateServer()) 
    {
      logger.debug( "[MultiServerApprSender] aUpdateServerID is empty");
      return 0;
    }

    MultiServerApprMetaInfo msApprMetaInfo = new MultiServerApprMetaInfo(); 
    msApprMetaInfo.nMultiServerMode = 2; 

    HNetFileArrayList aHNetFiles = new HNetFileArrayList(); 
    ArrayList fileIds = new ArrayList();

    rc = getTransFileAndInfo( msApprMetaInfo, fileIds);
    if( rc != 0){
      logger.error( new StringBuffer().append( "[MultiServerApprSender] getTransFileAndInfo is failed rc=").append( rc).toString());
      return rc;
    }

    // aHNetFiles is never filled; file content is identified through fileIds as in sendSetResult.
    rc = callApprStub( msRuntimeInfo.getServerID( 2), bSync, msApprMetaInfo, aHNetFiles, fileIds);
    if( rc != 0){ 
      logger.error( new StringBuffer().append( "[MultiServerApprSender] callApprStub is failed rc=").append( rc).toString());
      return rc; 
    } 
    if (logger.isDebugEnabled()) logger.debug( new StringBuffer().append( "[MultiServerApprSender] sendReProcessing is End rc=").append( rc).toString());
    return rc; 
  }

  /**
   * Replacing or clearing the notifier affects only sends made afterwards.
   */
  public void setNotify( Notify notify) { 
    nt = notify; 
  } 

  /**
   * 결재 문서의 FileID List를 구한다.
   *
   * @param tm TManagerIF
   * @param fileIds ArrayList
   * @return int ReturnCode
   */
  public int getApprFileIDs( TManagerIF tm, ArrayList fileIds){ 
    // The tm parameter shadows the field, so the DAO runs on the caller's transaction manager. The
    // 3000 starting value is replaced by the DAO result and remains only if an exception occurs
    // before that.
    if( logger.isDebugEnabled()) logger.debug( new StringBuffer().append( "[MultiServerApprSender.getApprFileIDs] START hsApprID = ").append( hsApprID).toString());

    int rc = 3000;
    DocFindDAOIF dao = null;
    try { 
      dao = DAOFactory.getDAOFactory().getDocFindDAO();
      rc = dao.getDocMbrList( tm, hsApprID, fileIds);
      if( 0 != rc){ 
        EL.DisplayErrorCode( rc, "DocFindDAO.getDocMbrList error.", "[MultiServerApprSender.getApprFileIDs]");
      } 
    } catch( Exception e){ 
      rc = 3000;  
      EL.DisplayErrorCode( rc, "DocFindDAO.getDocMbrList error.", "[MultiServerApprSender.getApprFileIDs]", e);
    } finally { 
      dao = null;
    } 
    if( logger.isDebugEnabled()) logger.debug( new StringBuffer().append( "[MultiServerApprSender.getApprFileIDs] End rc =").append( rc).toString());
    return rc; 
  } 
}
