/*
 * Client-side stub that turns each temporary-folder call into a numbered command (7200 to 7204) on
 * an HNet transport: it marshals the arguments in a fixed order, sends them, and over TCP reads
 * the reply into the caller's holders. Each method except the first overload follows the same
 * sequence: createTransport, isValidTransport, setCommandId, add, sendAll, an optional receive,
 * and releaseTransport in finally. Exceptions of any kind, including a failed return code from
 * command 7200, go to the inherited handleException instead of reaching the caller.
 */
package com.hs.gw.homs.services.client;

import com.hs.frmwk.hnet.HNetFile;
import com.hs.frmwk.hnet.HNetMarshalArrayList;
import com.hs.frmwk.hnet.IntHolder;
import com.hs.frmwk.hnet.ObjectHolder;
import com.hs.frmwk.hnet.ReturnCode;
import com.hs.frmwk.hnet.ShortHolder;
import com.hs.frmwk.hnet.StringHolder;
import com.hs.frmwk.hnet.store.HNetFileStoreToFile;
import com.hs.frmwk.hnet.transport.HNetTransport;
import com.hs.frmwk.hrmi.StubBase;
import com.hs.frmwk.server.ServerConstants;
import com.hs.gw.common.HS_ID;
import com.hs.gw.homs.services.UserFldrMsgIF;

import java.io.File;
import java.util.List;

import org.apache.log4j.Logger;

public class UserFldrMsgStub extends StubBase implements UserFldrMsgIF {
    Logger logger = Logger.getLogger(UserFldrMsgStub.class);

    public void OnTemporarySaveApprDoc(HS_ID hsDocInfoID,HS_ID hsOwnerID,StringBuffer szTitle,int nApplType,int nCount,short uwWordType,ReturnCode returnCode) {
    	
    	throw new RuntimeException("not implemented");
    }
    
    /**
     * Sends, in order, the document ID, the owner ID, the title, the application type, a count
     * taken from fileIDs, the word type, each file ID, and then one HNetFile per path. filePaths
     * adds no count of its own, so its entries follow the IDs uncounted. A null fileIDs or
     * filePaths throws inside the try and is handed to handleException.
     */
    public void OnTemporarySaveApprDoc(HS_ID hsDocInfoID, HS_ID hsOwnerID,String title,int nApplType, short uwWordType,List fileIDs,List filePaths) {
    	if(logger.isDebugEnabled()){
            logger.debug("call UserFldrMsgStub");
        }
    	try {
    		HNetTransport trans = createTransport(); 
    		if (!isValidTransport(trans, ServerConstants.VALID_SERVER_MARKS)) {
    			// Returning here still runs the finally block, so the transport is released even
    			// when nothing was sent.
    			return;
    		}
    		trans.setCommandId(7200);
    		trans.add(hsDocInfoID);
            trans.add(hsOwnerID);
            // The title goes out as a holder of size 200; keep it in step with the server's read.
            trans.add(new StringHolder(title, 200));
            trans.add(new IntHolder(nApplType));
            // The count is written before uwWordType; swapping these two adds changes the wire
            // layout.
            trans.add(new IntHolder(fileIDs.size()));
            trans.add(new ShortHolder(uwWordType));
            for(int i =0; i < fileIDs.size(); i++) {
            	HS_ID id = (HS_ID)fileIDs.get(i);
            	trans.add(id);
            }
            
            for(int i =0; i < filePaths.size(); i++) {
            	String filePath = (String)filePaths.get(i);
	        	File file = new File(filePath);
	        	// Each path becomes a file attachment read from disk through HNetFileStoreToFile;
	        	// for example, two paths put two HNetFile items after the IDs.
	        	trans.add(new HNetFile(new HNetFileStoreToFile(file)));
            }
            
            ReturnCode returnCode = new ReturnCode();
            trans.sendAll(true);
            // The reply (DirectDispatcher7200) is the return code alone, read only over TCP;
            // otherwise returnCode stays at its default and the success check below depends on that default.
            if(getConnectionSource().isViaTcp()){
                trans.add(returnCode);
                trans.receiveAll();
            }
            // A failed return code becomes an Exception with an empty message, which
            // handleException then processes like any transport failure.
            if(!returnCode.isSucceeded()){
                throw new Exception("");
            }
            
    	}catch(Exception e){
            handleException(e);
        }finally{
            releaseTransport();
        }
    }
    
    public void deleteTemporarySavedDoc(HS_ID hsUserID,int nApplType,int nApplID,HS_ID hsFldrID,ObjectHolder ohDocInfoID,ReturnCode returnCode) {
        if(logger.isDebugEnabled()){
            logger.debug("call UserFldrMsgStub");
        }
        try{
            HNetTransport trans = createTransport();
            if(!isValidTransport(trans,ServerConstants.VALID_SERVER_MARKS)){
                return;
            }
            trans.setCommandId(7201);
            trans.add(hsUserID);
            trans.add(new IntHolder(nApplType));
            trans.add(new IntHolder(nApplID));
            trans.add(hsFldrID);
            // ohDocInfoID is only sent here; it is not added again after sendAll, so the reply
            // does not write back into it.
            trans.add(ohDocInfoID);
            
            trans.sendAll(true);
            
            // Over TCP, the reply is read into the holders added after sendAll, in that order; on
            // other connections returnCode keeps whatever value the caller gave it.
            if(getConnectionSource().isViaTcp()){
                trans.add(returnCode);
                trans.receiveAll();
                trans.getParamList();
            }
        }catch(Exception e){
            handleException(e);
        }finally{
            releaseTransport();
        }
    }
    
    public void getUserDocumentList(HNetMarshalArrayList ahsDocInfoIDList, ReturnCode returnCode,
            ObjectHolder objUserDocumentList) {
        try{
            HNetTransport trans = createTransport();
            if(!isValidTransport(trans, ServerConstants.VALID_SERVER_MARKS)){
                return;
            }
            trans.setCommandId(7202);
            trans.add(ahsDocInfoIDList);
            trans.sendAll(true);
            if(getConnectionSource().isViaTcp()){
                trans.add(returnCode);
                // The reply carries the return code first and the document list object second, so
                // the holders are added in that order.
                trans.add(objUserDocumentList);
                trans.receiveAll();
                trans.getParamList();
            }
        }catch(Exception e){
            handleException(e);
        }finally {
            releaseTransport();
        }        
    }
    
    public void getUserDiskSize(HS_ID hsOwnerID, IntHolder originalSize, IntHolder savedSize) {
        try{
            HNetTransport trans = createTransport();
            if(!isValidTransport(trans, ServerConstants.VALID_SERVER_MARKS)){
                return;
            }
            trans.setCommandId(7203);
            trans.add(hsOwnerID);
            trans.sendAll(true);
            if(getConnectionSource().isViaTcp()){
                // originalSize is filled before savedSize, and the reply layout decides which
                // number goes where, so keep this order.
                trans.add(originalSize);
                trans.add(savedSize);
                trans.receiveAll();
                trans.getParamList();
            }
        }catch(Exception e){
            handleException(e);
        }finally{
            releaseTransport();
        }                
    }
    
    public void checkSameTitle(HS_ID hsOwnerID, StringBuffer szTitle, ReturnCode returnCode) {
        try{
            HNetTransport trans = createTransport();
            if(!isValidTransport(trans, ServerConstants.VALID_SERVER_MARKS)){
                return;
            }
            trans.setCommandId(7204);
            trans.add(hsOwnerID);
            // The title is copied out of the StringBuffer into a holder of size 200, as for
            // command 7200; a null szTitle throws here and goes to handleException.
            trans.add(new StringHolder(szTitle.toString(), 200));
            trans.sendAll(true);
            if(getConnectionSource().isViaTcp()){
                trans.add(returnCode);
                trans.receiveAll();
                trans.getParamList();
            }
        }catch(Exception e){
            handleException(e);
        }finally{
            releaseTransport();
        }      
    }
}
