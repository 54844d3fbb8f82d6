package com.hs.gw.send.info;

import com.hs.frmwk.hnet.ObjectHolder;
import com.hs.frmwk.hnet.ReturnCode;
import com.hs.frmwk.hrmi.ConnectionSourceRepository;
import com.hs.gw.TaskFailException;
import com.hs.gw.common.HS_ID;
import com.hs.gw.common.dao.DAOFactory;
import com.hs.gw.common.dao.DMLMaker;
import com.hs.gw.homs.services.client.ApprMsgStub;
import com.hs.gw.multiserver.bizproc.MultiServerApprUtil;
import com.hs.gw.service.notify.ctrl.Notify;
import com.hs.gw.service.tmanager.TManagerIF;
import com.hs.gw.service.tmanager.TMgrMetaIF;
import com.hs.gw.service.tmanager.info.TMgerDBInfo;

import java.io.Serializable;
import java.util.ArrayList;

import org.apache.log4j.Logger;

/**
 * 기안, 전달 문서 발송에 대한 MetaData 저장
 * 
 */
public class SendMetaInfo implements Serializable, TMgrMetaIF  {
    static final long serialVersionUID = 6005002000L;
    
    /**
     * Holds SQL/parameter pairs in insertion order; the same list is sent unchanged to every
     * remote server that execute() targets.
     */
    ArrayList aDBTransaction = new ArrayList(); // DBTransaction 정보  
    
    int ulSendServerID;      // 송신문서 서버 ID
    int ulBroadServerID;     // 결재자 서버 ID
    int ulRecServerID;       // 수신 서버 ID
    
    static Logger logger = Logger.getLogger(SendMetaInfo.class);
    private static Class externalSendMetaInfo;
    
    /**
     * Package-private so outside code goes through getInstance(), which may return a registered
     * subclass.
     */
    SendMetaInfo()
    {   
        // Do Nothing 
    }
    /**
     * 보내진 문서 업무 처리 정보 
     * @param tmgerDBInfo
     */
    public void addDBTransaction(TMgerDBInfo tmgerDBInfo)
    {
        aDBTransaction.add(tmgerDBInfo); 
    }
    
    /**
     * 보내진 문서 정보 
     * @param sendInfo
     */
    public void addSendInfo(SendInfo sendInfo)
    {
        StringBuffer szSql = new StringBuffer();
        ArrayList aParam = new ArrayList();
        
        // DMLMaker fills both the SQL text and the parameter list, so the buffer and list must
        // start empty for each call.
        DMLMaker.makeSqlParam(sendInfo, szSql, aParam);
        addDBTransaction(new TMgerDBInfo(szSql.toString(), aParam));
    }
    
    /**
     * 발송자/결재자를 고려한 다른서버로 정보전달 유무 리턴
     * @return <code>true</code> 다른서버에 정보전달 필요
     */
    public boolean sendOtherServer()
    {
        // Only the approver and sender servers are checked; ulRecServerID plays no part in this
        // decision.
        if(MultiServerApprUtil.isOtherServer(ulBroadServerID)) return true;
        if(MultiServerApprUtil.isOtherServer(ulSendServerID)) return true;
        
        return false;
    }
    
    /**
     * 서버ID 설정 
     * @param hsSendDeptID 발송자부서ID
     * @param hsBroadDeptID 결재자부서ID
     * @param tm TManagerIF
     * @return 성공(0), 서버ID 조회 실패(3408)
     */
    public int setServerID(HS_ID hsSendDeptID, HS_ID hsBroadDeptID, TManagerIF tm)
    {
        int ulRc = 0;
        
        if(logger.isDebugEnabled()) 
            logger.debug("[SendMetaInfo.setServerID] START. hsSendDeptID:" + hsSendDeptID + ", hsBroadDeptID:" + hsBroadDeptID); 
        
        // 결재자부서 ServerID        
        this.ulBroadServerID = getServerID(tm, hsBroadDeptID);
        // A negative server ID counts as a lookup failure; the sender lookup is skipped when the
        // approver lookup fails, which leaves ulSendServerID unchanged.
        if(0 > this.ulBroadServerID)
        	return 3408;
        
        // 발신자부서 ServerID
        this.ulSendServerID   = getServerID(tm, hsSendDeptID);
        if(0 > this.ulSendServerID)
        	return 3408;
        
        if(logger.isDebugEnabled()) 
            logger.debug("[SendMetaInfo.setSererID] END. ulSendServerID:" + ulSendServerID + ", ulBroadServerID:" + ulBroadServerID);  
        
        return ulRc;
    }
    
    /**
     * ServerID값을 조회한다. 부서ID가 없으면 로컬 서버ID를 리턴한다.
     * @param tm
     * @param deptID
     * @return
     */
    private int getServerID(TManagerIF tm, HS_ID deptID)
    {
    	// A null department ID falls back to the local server, so a missing department never makes
    	// execute() contact a remote server.
    	if(!deptID.isNullID() )
            return DAOFactory.getDAOFactory().getOrgFindDAO().getDeptSvID(tm, deptID);
        
        return ConnectionSourceRepository.getLocalServerId();  
    }
    
    /**
     * SendMetaInfo 정보를 바탕으로 문서 발송 트렌잭션 정보를 다른 서버로 전송하고 업무처리를 진행한다.
     * 발송자, 결재자가 다른 서버에 있는 경우 각각 결재 트렌젝션 정보를 전송해 주어야 한다.     
     * @param tm 
     * @param nt 
     * @return 성공(0), 실패(그 외)
     */
    public int execute(TManagerIF tm, Notify nt)
    {
        int ulRc = 0;
        ApprMsgStub apprStub = new ApprMsgStub();
        ObjectHolder transHolder = new ObjectHolder();
        ReturnCode retValue = new ReturnCode();

        if(logger.isDebugEnabled()) logger.debug("[SendMetaInfo.execute] START.");          
      
        // 발신자가 다른 서버에 있을때 meta 정보 전송
        if(ulSendServerID != ConnectionSourceRepository.getLocalServerId())
        {
            apprStub.setConnectionSource(ConnectionSourceRepository.getConnectionSource( ulSendServerID, false ));
            transHolder.setValue(aDBTransaction);
            apprStub.OnReceiveBroadInfo(transHolder, retValue);
            // A sender-side failure is kept even when the approver call below also runs.
            ulRc =  retValue.getValue();
        }
        
        // 결재자가 다른 서버에 있을때 meta 정보 전송
        if(ulBroadServerID != ConnectionSourceRepository.getLocalServerId())
        {
            // The same stub and holder are reused; the connection source must be switched before
            // the second call.
            apprStub.setConnectionSource(ConnectionSourceRepository.getConnectionSource( ulBroadServerID, false ));
            transHolder.setValue(aDBTransaction);
            apprStub.OnReceiveBroadInfo(transHolder, retValue);
            if(ulRc == 0)
                ulRc =  retValue.getValue();
        }    
        
        if(logger.isDebugEnabled()) logger.debug("[SendMetaInfo.execute] END.");   
                              
        return ulRc; 
    }
    
    /**
     * Set external Metainfo
     * 
     * @param cls : Metainfo class to set
     */
    public static void setExternalSendMetaInfo(Class cls) {
    	// Passing null restores the default; the class must be a SendMetaInfo subclass with an
    	// accessible no-arg constructor.
    	externalSendMetaInfo = cls;
    }

    /**
     * Get instance of send metainfo
     * @return instance of send metainfo class
     */
    public static SendMetaInfo getInstance() {
    	if(externalSendMetaInfo != null) {
    		try {
				// A wrong class type or instantiation failure is wrapped as an unchecked
				// TaskFailException instead of returning null.
				return ((SendMetaInfo)externalSendMetaInfo.newInstance());
			} catch (Exception e) {
				throw new TaskFailException(e);
			}
    	} else {
    		return new SendMetaInfo();
    	}
    }
}
