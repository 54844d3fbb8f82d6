/*
 * Static helpers spread changes to an approval document to the other servers that hold its
 * participants, and apply transferred table data locally. Most entry points collect the distinct
 * non-local server IDs of a document's participants and sort them into insert, update and delete
 * sets on a MultiServerApprRuntimeInfo. They then hand that object to a MultiServerApprSender,
 * which sends the pre-configuration, modify-line, delete or result messages. makeDBTransFile and
 * processDBFile are the two ends of a table-row transfer: query results are written as XML into a
 * backup file registered with the transaction manager, and a received file is read back and
 * written to a database connection. Results are int codes where 0 means success, and failures are
 * reported through EL.DisplayErrorCode.
 */
package com.hs.gw.multiserver.bizproc;

import com.hs.frmwk.hnet.HNetFile;
import com.hs.frmwk.hnet.HNetMarshalArrayList;
import com.hs.frmwk.hnet.ReturnCode;
import com.hs.frmwk.hnet.StringHolder;
import com.hs.frmwk.hrmi.ConnectionSourceRepository;
import com.hs.frmwk.sql.XmlRowSet;
import com.hs.frmwk.util.StringUtils;
import com.hs.gw.TaskFailException;
import com.hs.gw.appr.bizproc.ApprUtil;
import com.hs.gw.appr.ctrl.PublicList;
import com.hs.gw.appr.dao.ApprFindDAOIF;
import com.hs.gw.appr.info.ApprovalInfo;
import com.hs.gw.appr.info.ParticipantInfo;
import com.hs.gw.common.CommonConst;
import com.hs.gw.common.HS_ID;
import com.hs.gw.common.dao.DAOFactory;
import com.hs.gw.common.log.EL;
import com.hs.gw.homs.services.client.ApprMsgStub;
import com.hs.gw.multiserver.ctrl.MultiServerApprSender;
import com.hs.gw.multiserver.info.MultiServerApprMetaInfo;
import com.hs.gw.multiserver.info.MultiServerApprRuntimeInfo;
import com.hs.gw.org.dao.OrgFindDAOIF;
import com.hs.gw.org.info.Dept;
import com.hs.gw.org.info.User;
import com.hs.gw.service.command.CommandContext;
import com.hs.gw.service.idmgr.FName;
import com.hs.gw.service.notify.ctrl.Notify;
import com.hs.gw.service.tmanager.TManagerIF;
import com.hs.gw.service.tmanager.TMgrUtil;
import com.hs.gw.service.tmanager.info.FileTransInfo;
import com.hs.gw.service.tmanager.info.TMgrFileInfo;

import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import org.apache.log4j.Logger;

public class MultiServerApprUtil implements CommonConst {
    
    static Logger logger = Logger.getLogger(MultiServerApprUtil.class);
    
    /**
     * Loads the document by ID, then sorts its servers against the stored copy before sending. If
     * loading fails, its code is returned and nothing is sent; the result of checkValidation is
     * not examined.
     */
    public static int sendMultiServerAppr(TManagerIF tm, HS_ID apprID) {
        int rc = 0;  
        ApprovalInfo ai = new ApprovalInfo();
        rc = ApprUtil.getApprovalInfo(tm, apprID, ai);
        if (0 != rc) {
            EL.DisplayErrorCode(rc, apprID + ", ApprUtil.getApprovalInfo is failed",
                "[MultiServerApprUtil.sendMultiServerAppr(tm,hs_id)]");
            return rc;
        }
        ApprUtil.checkValidation(tm, ai);
        // This must run before sending, because the sender is built from ai.msApprRuntimeInfo and
        // reads the server sets this call fills.
        resolveServerConfigAndServerIDForMulti(tm, ai);
        rc = sendMultiServerAppr(tm, ai);        
        return rc;
    }
    
    /**
     * Only delegates: whatever server sets ai.msApprRuntimeInfo already holds decide the targets,
     * so callers resolve them first.
     */
    public static int sendMultiServerAppr(TManagerIF tm, ApprovalInfo ai) {
        int rc = 0;
        MultiServerApprSender msApprSender = MultiServerApprSender.getInstance(tm, ai.msApprRuntimeInfo);
        rc = msApprSender.sendMultiServerAppr(ai);
        return rc;
    }
    
    public static void resolveServerConfigAndServerIDForMulti(TManagerIF tm, ApprovalInfo ai) {
        
        // The stored list is read from the database and compared with the current ApprovalInfo,
        // so resolveServerConfigChange can find the servers to insert, update and delete.
        ApprovalInfo dbAi = new ApprovalInfo();
        ApprUtil.getApprovalInfoFromDB(tm, ai.hsApprID, dbAi);
        ArrayList dbServerIDs = getAllOtherServerList(dbAi);
        
        ArrayList hoxServerIDs = getAllOtherServerList(ai);
       
        resolveServerConfigChange(ai.msApprRuntimeInfo, hoxServerIDs, dbServerIDs);
        // The saving department's server is also put in the update set, even when it hosts no
        // participant.
        resolveSaveDeptServerID(tm, ai.msApprRuntimeInfo, ai.hsSaveDeptID);
    }
    
    /**
     * One runtime info object first carries the servers of both the original and the last
     * department document: task results are reflected under the original ID, then file results
     * under the last department's ID. Each further department document then gets its own fresh
     * runtime info with only its own servers, and file results are reflected for it.
     */
    public static void onCompleteDeptMultiDocMulti(TManagerIF tm, ApprovalInfo hoxOrgAi, ApprovalInfo hoxLastDeptAi, 
        List deptApprIDs) {
        
        int rc = 0;
        MultiServerApprRuntimeInfo msApprRuntimeInfo = new MultiServerApprRuntimeInfo();
        msApprRuntimeInfo.hsApprID = hoxOrgAi.hsApprID;
        
        //원본과 최종부서 문서의 서버를 한개의 객체로 처리
        ArrayList servers = getAllOtherServerList(hoxOrgAi);
        // The two lists are concatenated without removing duplicates, so a server used by both
        // documents is passed to addUpdateServerID twice.
        servers.addAll(getAllOtherServerList(hoxLastDeptAi));
        if (logger.isDebugEnabled()) logger.debug("[MultiServerApprUtil.onCompleteDeptMultiDocMulti] servers = " + servers);
        Iterator iter = servers.iterator();
        while(iter.hasNext()) {
            msApprRuntimeInfo.addUpdateServerID((Integer)iter.next());                
        }
        
        MultiServerApprSender msApprSender = MultiServerApprSender.getInstance(tm, msApprRuntimeInfo);
        msApprSender.reflectTaskResult();
        
        // The shared info's ID is switched before getInstance is called again, so the second
        // sender works on the last department document while keeping the same server set.
        msApprRuntimeInfo.hsApprID = hoxLastDeptAi.hsApprID;  
        msApprSender = MultiServerApprSender.getInstance(tm, msApprRuntimeInfo);
        msApprSender.reflectFileResults();
        
        if (deptApprIDs != null) {
            HS_ID deptApprID = null;
            ApprovalInfo ai = null;
            ArrayList fservers = null;
            int iEnd = deptApprIDs.size();
            for (int i = 0; i < iEnd; i++) {
                deptApprID = (HS_ID) deptApprIDs.get(i);
                ai = new ApprovalInfo();
                rc = ApprUtil.getApprovalInfo(tm, deptApprID, ai);
                if (0 != rc) {
                    EL.DisplayErrorCode(rc, deptApprID + ", ApprUtil.getApprovalInfo is failed",
                        "[MultiServerApprUtil.onCompleteDeptMultiDocMulti]");
                    // A load failure stops the whole loop, so department documents after the
                    // failing one get no file results reflected.
                    return;
                }
                
                fservers = getAllOtherServerList(ai);
                if (logger.isDebugEnabled()) logger.debug("[MultiServerApprUtil.onCompleteDeptMultiDocMulti] fservers = " + fservers);
                msApprRuntimeInfo = new MultiServerApprRuntimeInfo();
                msApprRuntimeInfo.hsApprID = deptApprID;
                
                Iterator iter1 = fservers.iterator();
                while(iter1.hasNext()) {
                    msApprRuntimeInfo.addUpdateServerID((Integer)iter1.next());                
                }
                msApprSender =  MultiServerApprSender.getInstance(tm, msApprRuntimeInfo);
                msApprSender.reflectFileResults();
            }
        }
    }
    
    /**
     * Sends the modify-line message to the server sets already held in ai.msApprRuntimeInfo and
     * returns the sender's code.
     */
    public static int sendMultiServerModifyLine(TManagerIF tm, ApprovalInfo ai) {
        int rc = 0;
        MultiServerApprSender msApprSender = MultiServerApprSender.getInstance(tm, ai.msApprRuntimeInfo);
        rc = msApprSender.sendMultiServerModifyLine(ai);
        
        return rc;
    }

    /**
     * Every other server with a participant is added to both the insert and update sets. The
     * synchronize meta info built from tm is then sent to the servers returned by getServerID(2).
     * The sender is created before the sets are filled, but it holds the same runtime info object.
     */
    public static void deleteReferenceApprovalMulti(TManagerIF tm, ApprovalInfo ai) {
        MultiServerApprSender sender = MultiServerApprSender.getInstance(tm, ai.msApprRuntimeInfo);
        ArrayList servers = getAllOtherServerList(ai);
        resolveServerConfig(ai.msApprRuntimeInfo, servers);
        MultiServerSynchronizeHelper helper = new MultiServerSynchronizeHelper();
        MultiServerApprMetaInfo metaInfo = helper.getResultForSynchronize(tm);
        ArrayList serverIds = ai.msApprRuntimeInfo.getServerID(2);
        sender.sendResult(serverIds, metaInfo);
    }

    /**
     * Withdraws one line type. Servers listed in aPublicList that still host participants of any
     * other line type are updated, and the rest are deleted. The modify-line message goes first,
     * and the result is sent only if it succeeded. Each failure is logged and its code is
     * returned.
     */
    public static int withDrawMulti(TManagerIF tm, HS_ID hsApprID, 
        byte cLineType, ArrayList aPublicList) {
        if (logger.isDebugEnabled()) {
                logger.debug("[MultiServerApprUtil.withDrawMulti(4)] START, hsApprID = " 
                + hsApprID + ", cLineType = " + cLineType );
        }
        int rc = 0;
                
        MultiServerApprRuntimeInfo msRuntimeInfo = new MultiServerApprRuntimeInfo();
        msRuntimeInfo.hsApprID.set(hsApprID);
        MultiServerApprSender msApprSender = MultiServerApprSender.getInstance(tm, msRuntimeInfo);

        ApprovalInfo ai = new ApprovalInfo();  
        ApprFindDAOIF afd = DAOFactory.getDAOFactory().getApprFindDAO();
        rc = afd.getAIFromDB(tm, hsApprID, ai);
        if (0 == rc) {
        	HashMap hTemp = new HashMap();
        	ArrayList ApprLines = new ArrayList();
        	rc = ApprUtil.getAllParticipant(tm, hsApprID, ApprLines);
        	if (0 == rc) {
	        	ParticipantInfo pi = null;
	        	Integer serverID = null;
        	
	        	Iterator iter = ApprLines.iterator();
	        	// hTemp collects the non-local servers whose participants sit on a line type other
	        	// than the one being withdrawn. For example, if server 5 has only participants of
	        	// cLineType and server 6 has one of another type, only 6 is collected.
	        	while(iter.hasNext()) {
			            pi = (ParticipantInfo)iter.next();
			            serverID = new Integer(pi.nServerID);
				            
			            if (pi.cLineType != cLineType && isOtherServer(serverID)) {
			                hTemp.put(serverID, serverID);
			            }			            
	            }
	        	
	        	// 다른 결재선이 남아있는 서버는 갱신, 그 외 서버는 삭제
	        	iter = aPublicList.iterator();
	        	while(iter.hasNext()){
	        		pi = (ParticipantInfo)iter.next();
		            serverID = new Integer(pi.nServerID);
	        		// Continuing the example: if aPublicList names servers 5 and 6, server 6 goes
	        		// to the update set and server 5 to the delete set. Local-server entries are
	        		// skipped.
	        		if(isOtherServer(serverID)){
	        			// Keys and values in hTemp are the same Integer, so containsValue gives
	        			// the same answer as containsKey.
	        			if(hTemp.containsValue(serverID)){
	        				msRuntimeInfo.hUpdateServerID.put(serverID, serverID);
	        				logger.debug("[MultiServerApprUtil.withDrawMulti(4)] hUpdateServerID ="+serverID.intValue());
			        	}else{
			        		msRuntimeInfo.hDeleteServerID.put(serverID, serverID);
			        		logger.debug("[MultiServerApprUtil.withDrawMulti(4)] hDeleteServerID ="+serverID.intValue());
			        	}
	        		}
	        	}

	            rc = msApprSender.sendMultiServerModifyLine(ai);           
	            if (0 == rc) {
	                rc = msApprSender.sendSetResult(false);
	                if (0 != rc) {
	                    EL.DisplayErrorCode(rc,
	                        "msApprSender.sendSetResult is failed",
	                        "[MultiServerApprUtil.withDrawMulti(4)]");
	                }
	            } else {
	            	  EL.DisplayErrorCode(rc,
	            			  "msApprSender.sendMultiServerModifyLine is failed",
	            			  "[MultiServerApprUtil.withDrawMulti(4)]");
	            }
        	} else {
	            EL.DisplayErrorCode(rc,
	                "ApprUtil.getAllParticipant() is failed.",
	                "[MultiServerApprUtil.withDrawMulti(4)]");
        	}
        } else {
            EL.DisplayErrorCode(rc,
                "afd.getAIFromDB is failed",
                "[MultiServerApprUtil.withDrawMulti(4)]");
        }
        if (logger.isDebugEnabled()) {
            logger.debug("[MultiServerApprUtil.withDrawMulti(4)] END, rc = " + rc );
        }
        return rc;
    }
    /**
     * Withdraw variant where PublicList decides the server sets. Delete messages go out
     * asynchronously only when getServerID(3) is non-empty, which the debug message labels as the
     * delete list. A failed delete send returns before any result is sent.
     */
    public static int withDrawMulti(TManagerIF tm, HS_ID hsApprID, 
        				PublicList pl, ArrayList aPublicList) {
    	int rc = 0;
		
    	MultiServerApprRuntimeInfo msRuntimeInfo = new MultiServerApprRuntimeInfo();
        msRuntimeInfo.hsApprID.set(hsApprID);
        MultiServerApprSender msApprSender = MultiServerApprSender.getInstance(tm, msRuntimeInfo);

        ApprovalInfo ai = new ApprovalInfo();  
        ApprFindDAOIF afd = DAOFactory.getDAOFactory().getApprFindDAO();
        rc = afd.getAIFromDB(tm, hsApprID, ai);
        if (0 == rc) {
            rc = pl.setOtherServerIDForWithDraw(ai, hsApprID,  tm,  aPublicList, msRuntimeInfo);
            if (0 == rc) {
            	ArrayList servers = msRuntimeInfo.getServerID(3);
            	if (logger.isDebugEnabled()) {
                    logger.debug("[MultiServerApprUtil.withDrawMulti] getServerID(SVRTYPE_DELETE).size : " + servers.size());
                }
                if (servers.size() > 0) {
                    rc = msApprSender.sendDeleteMessageASynchronous(ai, servers);
                    if (0 != rc) {
                        EL.DisplayErrorCode(rc,
                            "msApprSender.sendDeleteMessageASynchronous failed",
                            "[MultiServerApprUtil.withDrawMulti]");
                        return rc;
                    }
                }
                
                // The result is sent even when the delete list was empty.
                rc = msApprSender.sendSetResult(false);
                if (0 != rc) {
                    EL.DisplayErrorCode(rc,
                        "msApprSender.sendSetResul failed",
                        "[MultiServerApprUtil.withDrawMulti]");
                }
                
            } else {
                EL.DisplayErrorCode(rc,
                    "pl.setOtherServerIDForWithDraw() is failed.",
                    "[MultiServerApprUtil.withDrawMulti]");
            }
        } else {
            EL.DisplayErrorCode(rc,
                "afd.getAIFromDB() failed",
                "[MultiServerApprUtil.withDrawMulti]");
        }
        return rc;
    }
    
    /**
     * Forwards a public comment update to the servers PublicList returns for public reading. It
     * makes one stub call over a connection source built from all those IDs. With no such servers
     * nothing is sent and 0 is returned.
     */
    public static int onUpdateEnrollPublicCommentMulti(TManagerIF tm, HS_ID hsApprID,
        HS_ID hsUserID, StringBuffer szCommonComment) {
        int rc = 0;
        PublicList publicList = new PublicList(tm);
        ArrayList aServerID = publicList.getOtherServerIDForPublicRead(tm, hsApprID);
        
        if (aServerID.size() > 0) {
            ReturnCode retCode = new ReturnCode();
            ApprMsgStub ams = new ApprMsgStub();
            HNetMarshalArrayList aMSG = new HNetMarshalArrayList();
            ams.setConnectionSource(ConnectionSourceRepository.getConnectionSource(aServerID,
                false));
            ams.OnUpdateEnrollPublicCommentByMultiServer(hsApprID, hsUserID,
                szCommonComment, retCode);
            rc = retCode.getValue();
            if (0 != rc) {
                EL.DisplayErrorCode(rc,
                    "ams.OnUpdateEnrollPublicCommentByMultiServer() is failed.",
                    "[MultiServerApprUtil.onUpdateEnrollPublicCommentMulti]");
            }
        }
        
        return rc;
    }
    
    /**
     * Same pattern as onUpdateEnrollPublicCommentMulti, but it forwards a public-read check for
     * the user. It returns 0 when PublicList yields no other servers.
     */
    public static int onCheckingPublicReadMulti(TManagerIF tm, PublicList publicList, 
        HS_ID hsApprID, HS_ID hsUserID) {
        int rc = 0;
        ArrayList aServerID = publicList.getOtherServerIDForPublicRead(tm, hsApprID);
        if (aServerID.size() > 0) {
            ReturnCode retCode = new ReturnCode();
            ApprMsgStub ams = new ApprMsgStub();
            HNetMarshalArrayList aMSG = new HNetMarshalArrayList();
            ams.setConnectionSource(ConnectionSourceRepository.getConnectionSource(aServerID,
                false));
            ams.OnCheckingPublicReadByMultiServer(hsApprID, hsUserID, retCode);
            rc = retCode.getValue();
            if (0 != rc) {
                EL.DisplayErrorCode(rc, "ams.OnCheckingPublicReadByMultiServer() Error",
                    "[MultiServerApprUtil.onCheckingPublicReadMulti]");
            }
        }
        
        return rc;
    }

    /**
     * The approval ID is set on the runtime info before the sender is created, and PublicList adds
     * its servers to the same object afterwards. The pre-configuration insert runs first; the
     * result is sent only when the update set is non-empty, and each step's failure returns early.
     */
    public static int onEnrollPublicMulti(TManagerIF tm, ApprovalInfo ai, HS_ID hsApprID, PublicList publicList) {
        int rc = 0;
        ai.msApprRuntimeInfo.hsApprID.set(hsApprID);
        MultiServerApprSender msApprSender = MultiServerApprSender.getInstance(tm, ai.msApprRuntimeInfo);
        publicList.setOtherServerIDForEnrollPublic(ai);
        rc = sendSetPreConfigInsert(ai.msApprRuntimeInfo, msApprSender);
        if (0 != rc) {
            EL.DisplayErrorCode(rc,
                "sendSetPreConfigInsert() is failed.",
                "[MultiServerApprUtil.onEnrollPublicMulti]");
            return rc;
        }
        if (ai.msApprRuntimeInfo.hUpdateServerID.size() > 0) {
            rc = msApprSender.sendSetResult(false);
            if (0 != rc) {
                EL.DisplayErrorCode(rc,
                    "msApprSender.sendSetResult is failed",
                    "[MultiServerApprUtil.onEnrollPublicMulti]");
                return rc;
            }
        }
        
        return rc;
    }
    
    /**
     * Convenience overload that builds the sender from tm and info.
     */
    public static int sendSetPreConfigInsert(TManagerIF tm, MultiServerApprRuntimeInfo info) {
        MultiServerApprSender sender = MultiServerApprSender.getInstance(tm, info);
        return sendSetPreConfigInsert(info, sender);
    }

    /**
     * Sends pre-configuration to the getServerID(1) list. An empty list sends nothing and returns
     * 0.
     */
    public static int sendSetPreConfigInsert(MultiServerApprRuntimeInfo msApprRuntimeInfo,
        MultiServerApprSender msApprSender) {
        int rc = 0;
        ArrayList servers = msApprRuntimeInfo.getServerID(1);
        if (servers.size() > 0) {
            rc = msApprSender.sendSetPreConfigInsert(servers, true);
            if (0 != rc) {
                EL.DisplayErrorCode(rc,
                    "msApprSender.sendSetPreConfigInsert is failed",
                    "[MultiServerApprUtil.sendSetPreConfigInsert]");
                return rc;
            }
        }
        return rc;
    }

    
    /**
     * Marks every server ID the DAO stores for this approval for update, then reflects task
     * results. The sender's hsApprID is set explicitly to the same ID after getInstance.
     */
    public static void reflectTaskResult(TManagerIF tm, HS_ID hsApprID) {
        MultiServerApprRuntimeInfo context = new MultiServerApprRuntimeInfo();
        context.hsApprID = hsApprID;
        ApprFindDAOIF finder = DAOFactory.getDAOFactory().getApprFindDAO();
        List ids = finder.getMultiServerIds(tm, hsApprID);
        Iterator iter = ids.iterator();
        while (iter.hasNext()) {
            Integer id = (Integer) iter.next();
            context.addUpdateServerID(id);
        }
        MultiServerApprSender sender = MultiServerApprSender.getInstance(tm,context);
        sender.hsApprID = hsApprID;
        sender.reflectTaskResult();
    }

    /**
     * The participant server list is taken before the delegated user's server is added to the
     * insert and update sets. That keeps the check below about the document's existing
     * participants only.
     */
    public static int onMoveDutyDocMulti(TManagerIF tm, ApprovalInfo ai,  HS_ID hsApprID, int delegatedUserSvID){  
        int rc = 0;
        Integer delegatedUserSvIDObj = new Integer(delegatedUserSvID); 
        ai.msApprRuntimeInfo.hsApprID.set(hsApprID);
        MultiServerApprSender msApprSender = MultiServerApprSender.getInstance(tm, ai.msApprRuntimeInfo);    
        ArrayList otherServers = getAllOtherServerList(ai);        
        resolveServerConfig(ai.msApprRuntimeInfo, delegatedUserSvIDObj);   

        // Pre-configuration is sent only when the delegated user's server hosts no participant
        // yet. For example, with participants on servers 2 and 3, delegating to 3 skips it, while
        // delegating to 4 sends it.
        if (!otherServers.contains(delegatedUserSvIDObj)) {
            rc = sendSetPreConfigInsert(ai.msApprRuntimeInfo, msApprSender);
            if (0 != rc) {
                EL.DisplayErrorCode(rc,
                    "sendSetPreConfigInsert() is failed.",
                    "[MultiServerApprUtil.onMoveDutyDocMulti]");
                return rc;
            }
        }      
        if (ai.msApprRuntimeInfo.hUpdateServerID.size() > 0) {
            rc = msApprSender.sendSetResult(false);
            if (rc != 0) {
                EL.DisplayErrorCode(rc, "msApprSender.sendSetResult is failed",
                    "[MultiServerApprUtil.onMoveDutyDocMulti]");
                return rc;
            }
        }        
        return rc;
    }
    
    /**
     * Does nothing when every participant is local. Otherwise it adds all other servers to the
     * update set and sends the result with the notify object attached. It passes true, unlike the
     * other callers here, and ignores the returned code.
     */
    public static void sendSetResult(TManagerIF tm, ApprovalInfo ai, Notify notify, HS_ID hsApprID) {
        ArrayList servers = getAllOtherServerList(ai);
        if(!servers.isEmpty()) {
            Integer serverId = null;
            Iterator iter = servers.iterator();
            while (iter.hasNext()) {
                serverId = (Integer) iter.next();
                ai.msApprRuntimeInfo.hUpdateServerID.put(serverId, serverId);
            }
            MultiServerApprSender sender = MultiServerApprSender.getInstance(tm,
                ai.msApprRuntimeInfo);
            sender.setNotify(notify);
            sender.hsApprID = hsApprID;
            sender.sendSetResult(true);
        }
    }

    /**
     * Same sorting as resolveServerConfigAndServerIDForMulti, but the caller supplies the stored
     * copy instead of having it read here.
     */
    public static void updateTargetServerInfoWhenModifyLine(TManagerIF tm, ApprovalInfo dbAi,
        ApprovalInfo hoxAi) {
        ArrayList dbServerIDs = getAllOtherServerList(dbAi);
        ArrayList hoxServerIDs = getAllOtherServerList(hoxAi);
        resolveServerConfigChange(hoxAi.msApprRuntimeInfo, hoxServerIDs, dbServerIDs);
        resolveSaveDeptServerID(tm, hoxAi.msApprRuntimeInfo, hoxAi.hsSaveDeptID);
    }
    
    /**
     * Reads the file transfer list that tm holds under key 4 and loads each entry's up-backup
     * file. Entries are appended in step, so index i of hentFiles matches index i of fileIDs. It
     * stops at the first failure; pairs added before that stay in the lists, and the failing code
     * is returned.
     */
    public static int getHNetFileAndID(TManagerIF tm, List hentFiles, List fileIDs) {
        if (logger.isDebugEnabled()) logger.debug("[MultiServerApprUtil.getHNetFileAndID] START");
        int rc = 0;
        ArrayList aFileTransInfos = (ArrayList) tm.getTMObject(4);
        TMgrFileInfo fti = null;
        HNetFile hnetfile = null;
        int iEnd = aFileTransInfos.size();
        for (int i = 0; i < iEnd; i++) {
            hnetfile = new HNetFile();
            fti = (TMgrFileInfo) aFileTransInfos.get(i);
            if (null != fti) {
                rc = TMgrUtil.getHNetFile(fti.getUpBackupFilePath(), hnetfile);
            } else {
                // A null entry sets 3000 and breaks at the next check, before fti is dereferenced.
                rc = 3000;
            }
            if (0 != rc) break;
            fileIDs.add(new HS_ID(fti.getFileID()));
            hentFiles.add(hnetfile);
        }
        if (logger.isDebugEnabled()) logger.debug("[MultiServerApprUtil.getHNetFileAndID] END, rc = " + rc
            + ", fileIDs.size() = " + fileIDs.size());
        return rc;
    }

    /**
     * Copies the lists tm holds under keys 5 and 2 into a new meta info. A key with no object
     * leaves its list empty.
     */
    public static MultiServerApprMetaInfo createMetaInfo(TManagerIF tm) {
        MultiServerApprMetaInfo metaInfo = new MultiServerApprMetaInfo();
        Object tmObj = null;
        tmObj = tm.getTMObject(5);
        if (null != tmObj) {
            metaInfo.arrTransaction.addAll((ArrayList) tmObj);
        }
        tmObj = tm.getTMObject(2);
        if (null != tmObj) {
            metaInfo.arrFldrDeploy.addAll((ArrayList) tmObj);
        }
        return metaInfo;
    }
    
    public static boolean useMultiServer() {
        // The property must be exactly "false"; if it is unset or has any other value,
        // multi-server handling counts as off.
        return "false".equals(System.getProperty("multiserver.disabled"));
    }
    
    public static boolean isOtherServer(int serverId) {
        return serverId != ConnectionSourceRepository.getLocalServerId();
    }
    
    /**
     * Returns each distinct non-local server ID once, keyed through a HashMap, so the order
     * follows the map and not the participants. For example, participants on servers 1 (local), 4
     * and 4 give [4]. A null list throws TaskFailException 3401, and an empty one gives an empty
     * list.
     */
    public static ArrayList getAllOtherServerList(ArrayList members) {
        if(members == null) {
            throw new TaskFailException(3401, "exception occured while getAllServerIds");
        }
        HashMap serverMap = new HashMap();
        Iterator iter = members.iterator();
        while (iter.hasNext()) {
            ParticipantInfo participant = (ParticipantInfo) iter.next();
            if (isOtherServer(participant.nServerID)) {
                serverMap.put(new Integer(participant.nServerID), new Integer(participant.nServerID));
            }
        }
        return new ArrayList(serverMap.values());
    }

    /**
     * Like getAllOtherServerList but keeps the local server too, so participants on 1 (local), 4
     * and 4 give 1 and 4.
     */
    public static ArrayList getAllServerIds(ArrayList members) {
        if(members == null) {
            throw new TaskFailException(3401, "exception occured while getAllServerIds");
        }
        HashMap serverMap = new HashMap();
        Iterator iter = members.iterator();
        while (iter.hasNext()) {
            ParticipantInfo participant = (ParticipantInfo) iter.next();
            serverMap.put(new Integer(participant.nServerID), new Integer(participant.nServerID));
        }
        return new ArrayList(serverMap.values());
    }

    public static ArrayList getAllOtherServerList(ApprovalInfo ai) {
        return getAllOtherServerList(ApprUtil.getAllParticipant(ai));
    }
    
    public static ArrayList getAllServerIds(ApprovalInfo ai) {
        return getAllServerIds(ApprUtil.getAllParticipant(ai));
    }

    /**
     * Runs sbSql with the approval ID bound as its first parameter, serializes the rows as XML
     * tagged with szTableName, and writes them to a newly registered up-backup file. It then
     * records a FileTransInfo whose file ID comes from the same FName.getFileID arguments used to
     * name that file.
     */
    public static int makeDBTransFile(TManagerIF tm, HS_ID hsApprID, int nDocumentType,
        String szTableName, StringBuffer sbSql, ArrayList aMSFileInfo) {

        int rc = 0;

        ResultSet rs = null;
        PreparedStatement pstmt = null;

        Connection cn = null;
        FileWriter fw = null;
        FileTransInfo ftInfo = null;

        try {

            cn = tm.getConnection();
            pstmt = cn.prepareStatement(sbSql.toString());
            
            // The query must have a first parameter placeholder, since only the approval ID string
            // is bound.
            pstmt.setString(1, hsApprID.toString());
            rs = pstmt.executeQuery();
            
            XmlRowSet xrs = new XmlRowSet();
            xrs.populate(rs);
            xrs.setTableName(szTableName);

            StringHolder shUpBackupFilePath = new StringHolder();
            // This also registers the file with tm as a file transaction; its code is assigned to
            // rc but not checked before the file is opened.
            rc = getUpBackupFilePath(tm, hsApprID, nDocumentType, shUpBackupFilePath);
            fw = new FileWriter(shUpBackupFilePath.getValue());
            xrs.writeXml(fw);
            xrs.close();
            fw.close();

            ftInfo = new FileTransInfo(0, FName.getFileID(nDocumentType, hsApprID, 0));
            aMSFileInfo.add(ftInfo);

        } catch (SQLException e) {
            // SQL failures are mapped by adding the driver error code, so code 942 gives 20942.
            // I/O failures give 1000 and anything else gives 3000.
            rc = 20000 + e.getErrorCode();
            logger.error(e);
            return rc;
        } catch (IOException e) {
            rc = 1000;
            logger.error(e);
            return rc;
        } catch (Exception e) {
            rc = 3000;
            logger.error(e);
            return rc;
        } finally {
            // Only the result set and statement are passed back to tm; the connection came from
            // tm.getConnection and is not closed here.
            tm.closeConnection(rs, pstmt);
        }
        return rc;
    }

    /**
     * Chooses the key column list used by processDBFile from the semicolon-separated strings
     * below. Types 11, 14 and any unlisted value share "1".
     */
    private static int[] setKeyColsByTableType(int nTableType) throws Exception {
        switch (nTableType) {
            case 11:
                return StringUtils.splitAsInteger("1", ";");
            case 12:
                return StringUtils.splitAsInteger("1;2;3", ";");
            case 13:
                return StringUtils.splitAsInteger("1;2;3;4", ";");
            case 14:
                return StringUtils.splitAsInteger("1", ";");
            case 15:
                return StringUtils.splitAsInteger("1;2", ";");
            default:
                return StringUtils.splitAsInteger("1", ";");
        }
    }

    /**
     * Starts at 3000 and becomes 0 only when FName.getBackupFileID succeeds. Only then are the
     * path filled and the file info added to tm's transaction, so on failure shUpBackupFilePath
     * stays unset.
     */
    private static int getUpBackupFilePath(TManagerIF tm, HS_ID hsApprID, int nDocumentType,
        StringHolder shUpBackupFilePath) {

        int rc = 3000;
        
        HS_ID hsFileID = FName.getFileID(nDocumentType, hsApprID, 0);
        TMgrFileInfo tmi = new TMgrFileInfo(hsFileID);
        StringHolder shUpBackupFileID = null;

        try {
            shUpBackupFileID = new StringHolder();

            if ((rc = FName.getBackupFileID(tmi.getUpBackupFileDir(), hsFileID, shUpBackupFileID))
                == 0) {
                tmi.setUpBackupFileID(shUpBackupFileID.getValue());
                tmi.setTransFileType(4, 3);
                shUpBackupFilePath.setValue(tmi.getUpBackupFilePath());
                tm.addFileTransaction(tmi);
            }
        } catch (Exception e) {
            logger.error("[MultiServerApprUtil] getUpBackupFilePath error : " + e.getMessage());
            rc = 3000;
        }

        return rc;
    }
    
    /**
     * The reverse of makeDBTransFile. It opens the transferred file through tm, reads it into an
     * XmlRowSet, sets every row to status 4, and writes the rows to cn, using nDocumentType to
     * pick the key columns.
     */
    public static int processDBFile(TManagerIF tm, Connection cn, HS_ID hsApprID, int nDocumentType) {
        int rc = 0;
        StringHolder szhDBFile = new StringHolder();
        rc = tm.openFile(1, 2, nDocumentType, 0, hsApprID, szhDBFile);
        if (0 != rc) {
            logger.error("OpenFile " + "[DocumentType:" + nDocumentType
                + "] is failed " + "rc=" + rc);
            return rc;
        }

        XmlRowSet xrs = new XmlRowSet();
        FileReader fr = null;        
        try {
            fr = new FileReader(szhDBFile.getValue());
            xrs.readXml(fr);
            xrs.setAllStatus(4);
            xrs.setKeyColumns(setKeyColsByTableType(nDocumentType));
            xrs.acceptChanges(cn, true);
        } catch (Exception e) {
            // Any failure while reading or writing rows becomes 3000 and returns; the finally
            // block still closes the reader.
            rc = 3000;
            EL.DisplayErrorCode(rc, "XmlRow process is failed.",
                "[MultiServerApprUtil.processDBFile]", e);
            return rc;
        } finally {
            try { 
                if (null != fr) fr.close(); 
            } catch (IOException e) {
                // A close failure is logged with the current rc, which is 0 if processing had
                // succeeded, and does not change the returned code.
                EL.DisplayErrorCode(rc, "fr.close() is failed.",
                "[MultiServerApprUtil.processDBFile]", e);
            }
        }
        return rc;
    }
    
    public static void resolveServerConfig(MultiServerApprRuntimeInfo info, int svid){
        Integer serverID = new Integer(svid);
        resolveServerConfig(info, serverID);        
    }
    
    /**
     * Gives each listed server the same insert-plus-update treatment as the Integer overload.
     */
    public static void resolveServerConfig(MultiServerApprRuntimeInfo info, ArrayList newServers){
        Iterator iterator = newServers.iterator();
        while (iterator.hasNext()) {
            Integer serverID = (Integer) iterator.next();
            resolveServerConfig(info, serverID);
        }        
    }
    
    /**
     * Puts the server in both the insert and update sets, with no check against servers already
     * known.
     */
    public static void resolveServerConfig(MultiServerApprRuntimeInfo info, Integer svid){
        info.addInsertServerID(svid);
        info.addUpdateServerID(svid);           
    }
    
    /**
     * New servers missing from the old list are inserted, every new server is updated, and old
     * servers missing from the new list are deleted. For example, new [2,3] and old [3,4] give
     * insert 2, update 2 and 3, and delete 4.
     */
    public static void resolveServerConfigChange(MultiServerApprRuntimeInfo info,
        ArrayList newServers, ArrayList oldServers) {
        Iterator iterator = newServers.iterator();
        Integer serverID = null;
        while (iterator.hasNext()) {
            serverID = (Integer) iterator.next();
            if (!oldServers.contains(serverID)) {
                info.addInsertServerID(serverID);
            }
            info.addUpdateServerID(serverID);
        }

        iterator = oldServers.iterator();
        while (iterator.hasNext()) {
            serverID = (Integer) iterator.next();
            if (!newServers.contains(serverID)) {
                info.addDeleteServerID(serverID);
            }
        }
    }
    
    /**
     * Looks up the department and adds its server to the update set only when the lookup returns
     * 0. It does this without checking whether that server is the local one. The lookup code is
     * returned, or 3000 on an exception.
     */
    public static int resolveSaveDeptServerID(TManagerIF tm, MultiServerApprRuntimeInfo info, HS_ID saveDeptID){
        int rc = 0;
        User hsUser = null;
        Dept hsDept = null;
        OrgFindDAOIF orgDao = null;
        
        try{
            hsUser = new User();                
            hsDept = new Dept();
            orgDao = DAOFactory.getDAOFactory().getOrgFindDAO();
            rc = orgDao.getDept(tm, saveDeptID, hsDept);
           if(0 == rc){
               info.addUpdateServerID(new Integer(hsDept.ulServerID));
           }
        }catch(Exception e){
            rc = 3000;
            EL.DisplayErrorCode(rc, "Exception occurred.",
                "[MultiServerApprUtil.resolveSaveDeptServerID]", e);
        }finally{
            hsUser = null;
            hsDept = null;
            orgDao = null;
        }
        return rc;
    }
    
    /**
     * Falls back to the database copy when the first lookup leaves the ID null. The command
     * context then gets every participant server, including the local one.
     */
    public static void setAllServerIds(TManagerIF tm, CommandContext context, HS_ID apprId) {
        ApprovalInfo originalAi = new ApprovalInfo();
        ApprUtil.getApprovalInfo(tm, apprId, originalAi);
        if (originalAi.hsApprID.isNullID()) {
            ApprUtil.getApprovalInfoFromDB(tm, apprId, originalAi);
        }
        ArrayList servers = MultiServerApprUtil.getAllServerIds(originalAi);
        context.setServers(servers);
    }

    /**
     * Copies the original document's non-local servers into the department document's update set.
     * It does nothing when multi-server is off or the department document has no runtime info.
     */
    public static void updateMultiServer(ApprovalInfo deptAi, ApprovalInfo originalAi) {
        if(!useMultiServer()) {
            return;
        }
        MultiServerApprRuntimeInfo info = deptAi.msApprRuntimeInfo;
        if(info == null) {
            return;
        }
        ArrayList servers = getAllOtherServerList(originalAi);
        Integer id = null;
        Iterator iter = servers.iterator();
        while(iter.hasNext()) {
            id = (Integer) iter.next();
            info.hUpdateServerID.put(id, id);                
        }
        if (logger.isDebugEnabled())
            logger.debug("[MultiServerApprUtil.updateMultiServer] update multiserver : "
                + info.getServerID(2));
    }
}
