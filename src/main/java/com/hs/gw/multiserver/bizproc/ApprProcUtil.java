/*
 * Collects the files that belong to an approval document so they can be sent to another server.
 * The document's member file IDs are looked up through the DocFindDAO, and the result is either
 * written straight into an HNetTransport or turned into FileTransInfo entries. Every method
 * returns 0 on success, the DAO or transport return code on failure, or 3000 when an exception is
 * caught.
 */
package com.hs.gw.multiserver.bizproc;

import com.hs.frmwk.hnet.IntHolder;
import com.hs.frmwk.hnet.transport.HNetTransport;
import com.hs.gw.common.HS_ID;
import com.hs.gw.common.dao.DAOFactory;
import com.hs.gw.common.log.EL;
import com.hs.gw.service.fldr.dao.DocFindDAOIF;
import com.hs.gw.service.tmanager.TManagerIF;
import com.hs.gw.service.tmanager.info.FileTransInfo;

import java.util.ArrayList;
import java.util.Iterator;

import org.apache.log4j.Logger;

public class ApprProcUtil {
	// Logger 정의
	static Logger logger = Logger.getLogger(ApprProcUtil.class);

	/**
	 * Fetches the approval's member file IDs, then writes their count to the transport ahead of
	 * the files themselves. If the DAO lookup fails, nothing is added to the transport.
	 */
	public static int getApprFiles(TManagerIF tm, HS_ID hsApprID, HNetTransport transport) {
		int rc =  3000;
		ArrayList aFileID = null;
		DocFindDAOIF dao = null;
		try {	
			aFileID = new ArrayList();
			dao = DAOFactory.getDAOFactory().getDocFindDAO();
			if( (rc = dao.getDocMbrList(tm, hsApprID, aFileID)) == 0 ){
				transport.add( new IntHolder(aFileID.size()));
				rc = tm.addFilesToTransport( new HS_ID(), transport, aFileID);
			}
		} catch (Exception e) {
			rc = 3000;
		}
		return rc;		
	}
	
	/**
	 * Both lists are supplied by the caller and only appended to, never cleared. fileIds receives
	 * the member IDs, and aTransferFileInfo receives one FileTransInfo per ID, all carrying the
	 * same nFileAction. If an exception is thrown partway through, the lists may already be partly
	 * filled when 3000 is returned.
	 */
	public static int getApprFiles(TManagerIF tm, HS_ID hsApprID, int nFileAction, ArrayList aTransferFileInfo, ArrayList fileIds) {
		int rc =  3000;
		if (logger.isDebugEnabled()) logger.debug("[ApprProcUtil.getApprFiles] Start hsApprID = " + hsApprID + ", nFileAction = " + nFileAction);
		DocFindDAOIF dao = null;
		try {				
			dao = DAOFactory.getDAOFactory().getDocFindDAO();
			rc = dao.getDocMbrList(tm, hsApprID, fileIds);
			if (rc == 0) {
				Iterator iter = fileIds.iterator();
				FileTransInfo fti = null;
				HS_ID objectid = null;
				while (iter.hasNext()) {
					objectid = (HS_ID)iter.next();
					fti = new FileTransInfo(nFileAction, objectid);
					aTransferFileInfo.add(fti);
				}
			}
			dao = null;
		} catch (Exception e) {
			rc = 3000;
			EL.DisplayErrorCode(rc, "DocFindDAO.getDocMbrList error.", "[ApprProcUtil.getApprFiles]", e);
			dao = null;
		}
		if (logger.isDebugEnabled()) logger.debug("[ApprProcUtil.getApprFiles] End rc =" + rc);
		return rc;
	}
	
	/**
	 * Sends a file-ID list the caller has already gathered, with no DAO lookup and no leading
	 * count.
	 */
	public static int getApprFiles(TManagerIF tm, ArrayList aFileID, HNetTransport transport) {
		int rc =  3000;
		try {	
			rc = tm.addFilesToTransport( new HS_ID(), transport, aFileID);
		} catch (Exception e) {
			rc = 3000;
		}
		return rc;		
	}
}
