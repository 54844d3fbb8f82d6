/*
 * TManager variant whose deletions go through a database DAO. receiveFiles turns the sender's file
 * action into the receiver's code, then receives the ID list and each file through the TManager
 * base. If configured, it then checks the main text. execute runs the base batch, and closeFile
 * does nothing.
 */
package com.hs.gw.service.tmanager;

import com.hs.frmwk.hnet.transport.HNetTransport;
import com.hs.gw.appr.bizproc.ApprovalValidation;
import com.hs.gw.common.CommonConst;
import com.hs.gw.common.HS_ID;
import com.hs.gw.common.InitProperty;
import com.hs.gw.common.dao.DAOFactory;
import com.hs.gw.service.tmanager.dao.TManagerDAOIF;
import com.hs.gw.service.tmanager.info.FileTransInfo;

import java.sql.Connection;
import java.util.ArrayList;

import org.apache.log4j.Logger;

public class TManagerDBImpl extends TManager implements TManagerIF, CommonConst
{
	static Logger logger = Logger.getLogger(TManagerDBImpl.class);
	/**
	 * Shared by every instance, and created lazily on the first deleteFile call.
	 */
	private static TManagerDAOIF dao = null;

	/**
	 * receiveIDListWithFileAcion()에서 추가된 File 정보를 이용하여 
	 * 파일을 수신 한다.
	 */
	public int receiveFiles(int nFileAction, int nFileCnt, HNetTransport transport)
	{
		int rc = 0;
		// A zero count returns 0 without reading anything from the transport.
		if (nFileCnt == 0)
			return rc;

		ArrayList aFileTransInfo = new ArrayList();
		// 송신 측 File Action을 수신 측 File Action으로 변환
		switch (nFileAction)
		{
			case 0:
				nFileAction = 8;
				break;
			case 1:
				nFileAction = 5;
				break;
			case 2:
				nFileAction = 6;
				break;
			case 3:
				nFileAction = 7;
				break;
			case 4:
				nFileAction = 6;
				break;
		}
		// Each stage runs only if the previous one returned 0, so the first error code is
		// returned.
		rc = super.receiveIDListWithFileAcion(nFileCnt, nFileAction, transport, aFileTransInfo);
		if (rc == 0)
			rc = receiveFiles(aFileTransInfo, transport);
		if (rc == 0) {
			// 결재평가 및 A/I 반영 작업
			if(InitProperty.getProfileBool("Sanction", "checkAIUpdate", false)) {
				rc = ApprovalValidation.validateMainText(this, aFileTransInfo);
			}
		}

		return rc;
	}
	
	/**
	 * File 정보 목록의 파일을 차례로 수신하여 TM에 등록한다. 수신 중 error 발생시 중단한다.
	 */
	public int receiveFiles(ArrayList aFileTransInfo, HNetTransport transport)
	{
		int rc = 0;
		// An empty list returns 0. Otherwise the loop stops at the first failing file, and files
		// after it are not received.
		if (aFileTransInfo.size() == 0)
			return rc;
		FileTransInfo fti = null;
		for(int i = 0, cnt = aFileTransInfo.size(); i < cnt; i++)
		{
			fti = (FileTransInfo)aFileTransInfo.get(i);
			rc = super.receiveFileAndEnrollTM(fti, transport);
			if (rc != 0) return rc;
		}
		return rc;
	}
	
	
	/**
	 * 지정 된 hsFileID의 row를 DB에서 삭제 한다.
	 */	
	public int deleteFile(HS_ID hsFileID) {
		
		int rc = 0;
		try {
			if (dao == null) {
				// Not synchronized, so concurrent first calls may each create a DAO; the last one
				// assigned is kept.
				dao = DAOFactory.getDAOFactory().getTManagerDAO();
			}
			rc = dao.deleteObject(this, hsFileID);
		} catch (Exception e) {
			// Any failure, including DAO creation, is turned into 2000 and only its message is
			// logged.
			rc = 2000;
			logger.error("[TmanagerDBImpl]deleteFile error : " + e.getMessage());
		}
		return rc;
	}

	public void setConnection(Connection cn) {
		this.cn = cn;
	}
	
	public void closeFile(){
		// Nothing to do
	}
	
	public int execute() {
		return super.executeBatch();
	}

}
