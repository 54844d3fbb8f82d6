/*
 * Works out, for one approval document, which other servers in a multi-server setup must receive
 * insert, update or delete work, and keeps each kind as a server-ID set in its own HashMap.
 * calculateServerID compares the servers of the old and new approval lines. The two
 * calculateSetResultServer overloads collect update servers from signers, arrival-list
 * participants and the save department. Every addition goes through addServerID, which keeps only
 * IDs that MultiServerApprUtil.isOtherServer accepts and collapses duplicates. getServerID later
 * reads one set back as a list without the local server. Most steps return 0 on success and 3000
 * when an exception is caught.
 */
package com.hs.gw.multiserver.info;

import com.hs.frmwk.hrmi.ConnectionSourceRepository;
import com.hs.gw.appr.dao.ApprFindDAOIF;
import com.hs.gw.appr.info.ApprInfo;
import com.hs.gw.appr.info.ApprovalInfo;
import com.hs.gw.appr.info.ParticipantInfo;
import com.hs.gw.common.HS_ID;
import com.hs.gw.common.dao.DAOFactory;
import com.hs.gw.multiserver.bizproc.MultiServerApprUtil;
import com.hs.gw.multiserver.consts.MultiServerApprConst;
import com.hs.gw.org.dao.OrgFindDAOIF;
import com.hs.gw.org.info.Dept;
import com.hs.gw.org.info.User;
import com.hs.gw.service.tmanager.TManagerIF;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import org.apache.log4j.Logger;

public class MultiServerApprRuntimeInfo implements Serializable, MultiServerApprConst
{
    static final long serialVersionUID = 6005002000L;    
    /**
     * This flag is only stored and returned here; nothing else in this class reads it.
     */
    private boolean deleteLocalApprovalInfo = false;
    public void setLocalApprovalInfoDeleted(boolean deleteLocalApprovalInfo){
        this.deleteLocalApprovalInfo = deleteLocalApprovalInfo;
    }
    public boolean deleteLocalApprovalInfo(){
        return deleteLocalApprovalInfo;
    }
        
    public HS_ID hsApprID  = new HS_ID();           //결재문서에서 동기화작업 실행시 사용하는 ID
    public int nCurServerID;                        //현재 ServerID (즉, Multi-Server에서의 Local ServerID)
    public boolean bUseMultiServer;                 //Multi-Server 사용여부
    public boolean bModifyLine;                     //결재문서의 결재선이 수정되는 여부
    public boolean bMerge;                          //동기화작업을 위한 ServerinfoContainer Merge 여부 
    public boolean bSendPreConfigDelete;            //동기화Background-Server에 수신자를 위한  recCount가 없는경우 전송 여부
    public boolean bSendPreConfigInsert;            //동기화Background-Server에 발신자를 위한  recCount가 없는경우 전송 여부     
    /**
     * Each map stores a server ID as both key and value, so it acts as a set. The maps are created
     * at declaration, so they exist before the constructor body runs.
     */
    public HashMap hInsertServerID = new HashMap(); //결재선작업시 INSERT를 위한 Server 리스트
    public HashMap hDeleteServerID = new HashMap(); //결재선작업시 DELETE를 위한 Server 리스트
    public HashMap hUpdateServerID = new HashMap(); //결재선작업시 UPDATE를 위한 Server 리스트
    
    static Logger logger = Logger.getLogger(MultiServerApprRuntimeInfo.class);
    
    public MultiServerApprRuntimeInfo()
    {
        bModifyLine          	  = false;   
    	bMerge               	  = false;
        bSendPreConfigDelete 	  = false;
        bSendPreConfigInsert 	  = false;
    	// Both values are read once, at construction, and are not refreshed later.
    	bUseMultiServer        	  = MultiServerApprUtil.useMultiServer();
    	nCurServerID           	  = ConnectionSourceRepository.getLocalServerId();
    }
    
    public boolean hasUpdateServer()
    {
    	return !hUpdateServerID.isEmpty(); 
    }

    public boolean hasInsertServer() {
        return !hInsertServerID.isEmpty(); 
    }    
    
    public boolean hasDeleteServer() {
        return !hDeleteServerID.isEmpty(); 
    }    
       
    /**
     * nSvrType picks the set: 1 insert, 2 update, 3 delete. Any other value leaves hServer null,
     * so the keySet call throws, the exception is logged and null is returned. Callers must
     * therefore handle null as well as an empty list.
     */
    public ArrayList getServerID(int nSvrType)
    {
        HashMap hServer = null;
        switch(nSvrType) {
            case 1 : hServer = hInsertServerID; break;
            case 2 : hServer = hUpdateServerID; break;
            case 3 : hServer = hDeleteServerID; break;
        }
    	    	
    	ArrayList aServerID = null;
    	Integer nSvrID      = null;
    	try {
    		// A fresh list is built on each call, in HashMap iteration order rather than the order
    		// in which IDs were added.
    		aServerID = new ArrayList();	    		
    		Iterator it = hServer.keySet().iterator();
    		while(it.hasNext()) {
    		    nSvrID = (Integer)it.next();
    		    // The local server ID is left out even if it got into the map, so the list holds
    		    // remote servers only. Example: keys {1, 4} with local server 1 give [4].
    		    if(nSvrID.intValue() != ConnectionSourceRepository.getLocalServerId())
    		        aServerID.add(nSvrID);
    		}
    	} catch(Exception e) { 
    	    logger.error("[MultiServerApprRuntimeInfo] getUpdateServerID error", e); 
    	    aServerID = null; 
    	}
    	return aServerID;
    } 
    
    public int addInsertServerID(Integer serverID)
    {
        return addServerID(hInsertServerID, serverID);
    }    
    
    public int addDeleteServerID(Integer serverID)
    {
        return addServerID(hDeleteServerID, serverID);
    }
    
    public int addUpdateServerID(Integer serverID)
    {
        return addServerID(hUpdateServerID, serverID);
    }
    
    /**
     * Boxes a primitive server ID, so callers can pass int fields such as ulServerID or nServerID
     * directly.
     */
    private int addServerID(HashMap hServer, int nServerID)
    {
    	return addServerID(hServer, new Integer(nServerID)); 
    }
        
    private int addServerID(HashMap serverMap, Integer serverID)
    {
    	int rc = 0; 
    	
    	// An exception from isOtherServer or put is logged and turns the result into 3000.
    	// Otherwise 0 is returned, whether or not the ID was stored.
    	try {
    		//다른 서버인 경우에만 Server ID 별로 하나의 요청만 담는다.
    		if(MultiServerApprUtil.isOtherServer(serverID)) 
			    serverMap.put(serverID, serverID);
    	
        } catch(Exception e) { 
            logger.error("[MultiServerApprRuntimeInfo] addServerID error : " + e.getMessage());
            rc = 3000; 
        }
    	return rc;
    }
    
    /**
     * Flattens the participants of every approval flow into aNewParticipant, in flow order. The
     * caller's list is appended to, not cleared.
     */
    private int getAllParticipantFromAI(ApprInfo ai, ArrayList aNewParticipant)
    {
        if(logger.isDebugEnabled()) logger.debug("[MultiServerApprRuntimeInfo] getAllParticipantFromAI Start");
        int rc = 0;
        try {
            int nFlowCount = ai.getApprFlowInfoSize();
            for(int i = 0; i < nFlowCount; i++)
                aNewParticipant.addAll(ai.getApprFlowInfo(i).aParticipantInfo);
        } catch(Exception e) { 
            logger.error("[MultiServerApprRuntimeInfo] getAllParticipantFromAI error : " + e.getMessage());
            rc = 3000; 
        }
        if(logger.isDebugEnabled()) logger.debug("[MultiServerApprRuntimeInfo] getAllParticipantFromAI End : " + rc);
        return rc;
    }
    
    /**
     * Builds the pre-edit participant list: the first nModifyApprLineIndex entries of the
     * flattened new list, followed by the removed participants. Example: index 2, new [A, B, C]
     * and deleted [D] give [A, B, D]. An index larger than the new list size throws, is caught,
     * and returns 3000.
     */
    private int getOldParticipant(int nModifyApprLineIndex, ArrayList aDeleteParticipant, ArrayList aNewParticipant, ArrayList aPreParticipant)
    {
        int rc = 0;
        
        try {
            for(int i = 0; i < nModifyApprLineIndex; i++)
                aPreParticipant.add(aNewParticipant.get(i));
            
            aPreParticipant.addAll(aDeleteParticipant);
        } catch(Exception e) {
            logger.error("[MultiServerApprRuntimeInfo] getPreParticipant error : " + e.getMessage());
            rc = 3000;
        }
        
        return rc;
    }
    
    /**
     * Records each participant's nServerID as a set entry. No isOtherServer filtering happens at
     * this stage, and duplicates collapse.
     */
    void getParticipantServer(ArrayList participants, HashMap participantServers)
    {
        Iterator iter = participants.iterator();

        while(iter.hasNext()) {
            ParticipantInfo participant = (ParticipantInfo)iter.next();
            participantServers.put(new Integer(participant.nServerID), new Integer(participant.nServerID));
        }
    }
    
    /**
     * Looks up the save department and adds its server to hNewServerID, so that server counts as
     * part of the new line. rc starts at 3000 and otherwise takes getDept's return code. The
     * server is added only when that code is 0.
     */
    int getSaveDeptServerID(TManagerIF tm, HS_ID hsSaveDeptID, HashMap hNewServerID)
    {
        int               rc = 3000;
        User            hsUser  = null;
        Dept            hsDept  = null;
        OrgFindDAOIF    orgDao  = null;
        
        try {
            hsUser  = new User();
            hsDept  = new Dept();
            orgDao  = DAOFactory.getDAOFactory().getOrgFindDAO();
            
            if(0 == (rc = orgDao.getDept(tm, hsSaveDeptID, hsDept)))
                hNewServerID.put(new Integer(hsDept.ulServerID), new Integer(hsDept.ulServerID));
            	
        } catch(Exception e) { logger.error("[MultiServerApprRuntimeInfo] orgDao.getUser, newCount" + e.getMessage()); rc = 3000; }
        finally { hsUser = null; hsDept = null; orgDao = null; }
        
        return rc;
    }
    
    /**
     * Sorts servers into the three sets. Example: new {1, 2} and old {2, 3} give insert {1},
     * update {1, 2} and delete {3}, before isOtherServer filtering. Servers in both sets are added
     * to update from both loops, and the map collapses them into one entry.
     */
    private int compareNewAndOld(HashMap hNewServerID, HashMap hPreServerID)
    {
        int rc = 0;
        
        try {  
            Iterator it = hNewServerID.keySet().iterator();
            Integer nSvrID  = null;
            while(it.hasNext()) {
                nSvrID  = (Integer)it.next();
                
                if(hPreServerID.containsKey(nSvrID))    //첫번째 Loop인 경우, 이전과 현재 결재선에 모두 존재하면 UPDATE
                    addUpdateServerID(nSvrID);
                else {                                  //이전 결재선에 존재하지 않는 경우 INSERT와 UPDATE 추가
                    addInsertServerID(nSvrID);
                    addUpdateServerID(nSvrID);
                }   
            }   
            
            it = hPreServerID.keySet().iterator();
            while(it.hasNext()) {
                nSvrID  = (Integer)it.next();
                
                if(hNewServerID.containsKey(nSvrID))    //신규결재선에 존재하는 경우 UPDATE에 추가
                    addUpdateServerID(nSvrID);
                else
                    addDeleteServerID(nSvrID);          //존재하지 않는 경우 DELETE에 추가                    
            }                
        } catch(Exception e) {
            logger.error("[MultiServerApprRuntimeInfo] calculateSetPreConfigServerID error : " + e.getMessage());
            rc = 3000;
        }      

        return rc;
    }
    
    /**
     * Order matters here. The new list must be flattened before getOldParticipant copies its
     * leading entries. The save department is added to the new set only, so that server never
     * lands in the delete set. The method returns the first nonzero code from any step.
     */
    public int calculateServerID(TManagerIF tm, ApprInfo ai, ArrayList aDeleteParticipant)
    {
        logger.debug("[MultiServerApprRuntimeInfo] calculateSetPreConfigServerID is Start");
        int         rc = 0;
        ArrayList   aNewParticipants = new ArrayList();
        ArrayList   aOldParticipants = new ArrayList();
                
        if(0 != (rc = getAllParticipantFromAI(ai, aNewParticipants))) {
            logger.error("[MultiServerApprRuntimeInfo] getAllParticipantFromAI error @ calculateServerID, rc = " + rc);
            return rc;
        }
        
        // nApprFlowIndex + 1 entries are kept. Example: nApprFlowIndex 1 keeps the first two
        // flattened participants, counted across all flows rather than per flow.
        if(0 != (rc = getOldParticipant(ai.nApprFlowIndex + 1, aDeleteParticipant, aNewParticipants, aOldParticipants))) {
            logger.error("[MultiServerApprRuntimeInfo] getOldParticipant error @ calculateServerID, rc = " + rc);
            return rc;
        }
                
        HashMap     hOldServerID    = new HashMap();
        HashMap     hNewServerID     = new HashMap();
        
        getParticipantServer(aOldParticipants, hOldServerID);
        getParticipantServer(aNewParticipants, hNewServerID);
        
        // This runs after both participant sets are built and before the comparison, so the save
        // department's server is compared like any participant server.
        if(0 != (rc = getSaveDeptServerID(tm, ((ApprovalInfo)ai).hsSaveDeptID, hNewServerID))) {
            logger.error("[MultiServerApprRuntimeInfo] getSaveDeptServerID error @ calculateServerID, rc = " + rc);
            return rc;
        }
        
        
        if(0 != (rc = compareNewAndOld(hNewServerID, hOldServerID))) {
            logger.error("[MultiServerApprRuntimeInfo] compareNewAndOld error @ calculateServerID, rc = " + rc);
            return rc;
        }
        
        logger.debug("[MultiServerApprRuntimeInfo] calculateServerID is End rc=" + rc);
        return rc;
    }
    
    /**
     * Adds to the update set the server of every signer in every flow, then the save department's
     * server when ai is an ApprovalInfo. Flows are processed in order. The loop stops at the first
     * nonzero code, and servers already added stay in the set.
     */
    public int calculateSetResultServer(TManagerIF tm,ApprInfo ai)
    {
        int         rc = 0;

        logger.debug("[MultiServerRuntimeInfo] calculateSetResultServer is Start");
        
        int  nApprCount = 0;
        int  nPartCount = 0;

        try {
            nApprCount = ai.getApprFlowInfoSize();
            
            for(int i=0; i<nApprCount; i++) {
                try{
                    // If a flow's participant count cannot be read, the loop stops but rc keeps
                    // its earlier value, so the save-department step can still run.
                    nPartCount = ai.getParticipantInfoSize(i);
                } catch(Exception e) {
                    logger.error("[MultiServerRuntimeInfo] calculateSetResultServer participant size get error : " + e.getMessage());
                    break;
                }

                rc = innerfor(tm, i, nPartCount,ai);
                if(rc !=0) break;
 
            }
        }catch(Exception e) {
            logger.error("[MultiServerRuntimeInfo] calculateSetResultServer participant get error : " + e.getMessage());
            rc= 3000;
        }
        
        // The save-department step runs only when rc is still 0 after the flow loop; rc then
        // becomes getDept's return code.
        if(rc == 0 && ai instanceof ApprovalInfo) {
            Dept hsDept        = null;
            OrgFindDAOIF orgDao   = null;
            
            try {                
	            orgDao = DAOFactory.getDAOFactory().getOrgFindDAO();
                hsDept = new Dept();
                rc = orgDao.getDept(tm,((ApprovalInfo)ai).hsSaveDeptID, hsDept);
                addServerID(hUpdateServerID, hsDept.ulServerID);
            }catch(Exception e) {
                logger.error("[MultiServerRuntimeInfo] calculateSetResultServer savedept geterror : " + e.getMessage());
                rc= 3000;
                
            }finally {
                orgDao   = null;
                hsDept  = null;                  
            }            
        }
        
        if(logger.isDebugEnabled()) logger.debug("[MultiServerRuntimeInfo] calculateSetResultServer is End rc=" + rc);
        
        return rc;
    }
    
    /**
     * Looks up each signer of flow i by hsSignerID and adds that user's ulServerID. One User
     * object is reused for all lookups. The first nonzero lookup code stops the flow and is
     * returned.
     */
    private int innerfor(TManagerIF tm, int i,int nPartCount, ApprInfo ai)
    {
        int         rc = 0;
        User        hsUser = null;
        OrgFindDAOIF orgDao= null;
        
        try{
	         hsUser = new User();
	         orgDao = DAOFactory.getDAOFactory().getOrgFindDAO();
	        
	         for(int j=0; j<nPartCount; j++) {
	             rc = orgDao.getUser(tm, ai.getParticipantInfo(i, j).hsSignerID, hsUser);
	             if(rc !=0 ) break;
	             addServerID(hUpdateServerID, hsUser.ulServerID);
	         }

        }catch(Exception e) {
            logger.error("[MultiServerRuntimeInfo] calculateSetResultServer inner-for error : " + e.getMessage());
            rc = 3000;        
        }finally {
            hsUser = null;
            orgDao = null;
        }
        logger.debug("[MultiServerApprRuntimeInfo] innerfor end with returncode "+rc);
        
        return rc;
    }
    
    

    /**
     * 서버설정 작업때의 동기화서버의 리스트를 구하기 위해서, 도착리스트를 기준으로 참가자를 알아짐
     * @param tm (TManagerIF)
     * @param hsApprID (결재문서의 고유ID)
     * @return int (반환코드)
     */
    public int calculateSetResultServer(TManagerIF tm,HS_ID hsApprID)
    {
        int         rc = 0;
        
        logger.debug("[MultiServerRuntimeInfo] calculateSetResultServer is Start hsApprID=" +hsApprID.toString() );
            
        // Unlike the other overload, this one loads its data from the database: first the
        // arrival-list participants, then the approval record for its save department.
        ApprFindDAOIF   apprFind = DAOFactory.getDAOFactory().getApprFindDAO();
        ArrayList   aParticipant = new ArrayList();


        //도착리스트를 대상으로 발송사본을 받아야 할 서버를 알아 냄.
        rc = apprFind.getParticipantInfoByLineSeq(tm, hsApprID, (short) 0, (byte) 49, aParticipant);
        if(0 != rc)  {
            if(logger.isDebugEnabled()) logger.debug("[MultiServerRuntimeInfo] get Participant list is failed rc=" + rc);
            return rc;
        }
        
        // Participant server IDs are added before the approval record is read. A later failure
        // therefore returns a nonzero code with these servers already in hUpdateServerID.
        Iterator iter = aParticipant.iterator();
        ParticipantInfo participantInfo;

        while(iter.hasNext()) {
            participantInfo = (ParticipantInfo)iter.next();
            addServerID(hUpdateServerID, participantInfo.nServerID);
        }
        
        OrgFindDAOIF    orgDao = DAOFactory.getDAOFactory().getOrgFindDAO();
        ApprovalInfo     approvalInfo = new ApprovalInfo();
        
        //해당문서의 결재 정보를 가져옴
        if(0 != (rc = apprFind.getAIFromDB(tm, hsApprID, approvalInfo))) {
            logger.error("[MultiServerRuntimeInfo] get ApprovalInfo is failed rc=" + rc);
            return rc;
        }
        
        //저장부서를 가져오지 못한 경우 실패 처리
        Dept  hsDept   = new Dept();
        // The save department's server goes in only after both database reads succeed. Any failure
        // returns that call's code unchanged.
        if(0 != (rc = orgDao.getDept(tm, approvalInfo.hsSaveDeptID, hsDept)))  {  
            logger.error("[MultiServerRuntimeInfo] get Dept is failed rc=" + rc);        
            return rc;
        }
        
        //Dept 의 Serverid 를 업데이트대상에 추가함
        addServerID(hUpdateServerID, hsDept.ulServerID);
    
        if(logger.isDebugEnabled()) logger.debug("[MultiServerRuntimeInfo] calculateSetResultServer is End rc=" + rc);    
        
        return rc;
    }    
    


}
