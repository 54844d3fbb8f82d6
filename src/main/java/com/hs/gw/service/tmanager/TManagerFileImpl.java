package com.hs.gw.service.tmanager;

import com.hs.frmwk.hnet.transport.HNetTransport;
import com.hs.gw.TaskFailException;
import com.hs.gw.common.CommonConst;
import com.hs.gw.common.HS_ID;
import com.hs.gw.service.tmanager.info.FileTransInfo;
import com.hs.gw.service.tmanager.info.TMgrFileInfo;

import java.sql.Connection;
import java.util.ArrayList;

import org.apache.log4j.Logger;

/**
<pre>	
	기	능 : 파일 MetaInfo Manager<br>
</pre>
*/
public class TManagerFileImpl extends TManager implements TManagerIF, CommonConst{

    static Logger logger = Logger.getLogger(TManagerFileImpl.class);

	
	
	
	/**
	 * 역 할 : 현재 프로세스 결과 Commit or Roll backs 
	 * @return 수행결과 
	 */	
	public int execute()
	{
		// Commit or rollback is whatever the inherited batch execution does.
		return executeBatch();
	}	

	
	/**
	 * 역 할 : 파일 수신 Fileinfo => DB, 파일 => HND
	 * @param nFileAction FILE_ACTION
	 * @return 수행결과
	 */	
	public int receiveFiles(int nFileAction, int nFileCnt, HNetTransport transport){
		if(logger.isDebugEnabled())
			logger.debug("[TManagerFileImpl] receiveFiles Start(FileCnt)");
		int rc = 0;
		ArrayList aFileTransInfo = null;
		// A zero count returns 0 without touching the transport or the completion flag.
		if(nFileCnt == 0)
			return rc;
			
		try{
			aFileTransInfo = new ArrayList();
			// Receiving is allowed once per manager; a second call returns 3000 without reading
			// the transport.
			if(isInCompleted()){
				rc = 3000;
				logger.error("[TManagerFileImpl]receiveFiles error : File receive already completed");
				return rc;
			}else
			{
				// File bodies are read only after the ID list arrived cleanly, but the manager is
				// marked complete even when either step failed.
				rc = receiveIDListWithFileAcion(nFileCnt, nFileAction, transport, aFileTransInfo);
				if(rc == 0)
					rc = receiveFiles(aFileTransInfo, transport);
				setInComplete(true);
			}
		}catch(com.hs.gw.TaskFailException e){
			// A TaskFailException keeps its own error code; any other exception maps to 3000.
			rc = e.getErrorCode();
			logger.error("[TManagerFileImpl]receiveFiles error", e);
		}catch(Exception e){
			rc = 3000;
			logger.error("[TManagerFileImpl]receiveFiles error", e);
		}finally{
			 aFileTransInfo = null;
		}
		if(logger.isDebugEnabled())	
			logger.debug("[TManagerFileImpl] receiveFiles End : "+rc);
		return rc;
	}
	
	
	
	/**
	 * 역 할 : 파일 수신 Fileinfo => DB, 파일 => HND
	 * @param FileTransInfos
	 * @param HNetTransport
	 * @return 수행결과
	 */
	public int receiveFiles(ArrayList aFileTransInfo, HNetTransport transport)
	{
		if(logger.isDebugEnabled())	
			logger.debug("[TManagerFileImpl] receiveFiles(HNetTransport) Start");
		
		int rc = 0;
		
		//파일 정보 수신.
		
		if(aFileTransInfo != null)
		{
			FileTransInfo fti = null;
			int cnt = aFileTransInfo.size();
			for(int i=0; i<cnt; i++)
			{
				fti = (FileTransInfo)aFileTransInfo.get(i);
				if(logger.isDebugEnabled())	
					logger.debug("[TManagerFileImpl] receiveFiles("+fti.hsFileID.toString()+')');
				// Stops at the first failing file, so earlier files stay enrolled and later ones
				// are not read.
				rc = super.receiveFileAndEnrollTM(fti, transport);
				if(rc != 0)
					break;
			}
		}
		if(logger.isDebugEnabled())	
			logger.debug("[TManagerFileImpl] receiveFiles End rc : "+rc);
		
		return rc;
	}
	
	
	
	/**
	 * 역 할 : 현재 트렌젝션 정보 (파일처리정보)를 출력 한다.
	 */
	public void dump()
	{
		super.dump();
	} 
	
	
	public void setConnection(Connection cn)
	{
		this.cn = cn;
	}
	
	
	/**
	 * DB에서 Transaction 해당 파일을 삭제 한다. 
	 * @param	HS_ID
	 * @return	rc - 파일 삭제 결과
	 */
	public int deleteFile(HS_ID hsFileID){
		int rc = 0;
		TMgrFileInfo tmi = null;
		
		try{
			tmi = new TMgrFileInfo(hsFileID);
			// The entry is queued for deletion in the transaction rather than deleted immediately;
			// failures while queueing return 2000.
			tmi.set(3, 2, null, null);
			rc = super.addFileTransaction(tmi);
		}catch(Exception e){
			rc = 2000;
			logger.error("[TManagerFileImpl]deleteFile error : "+e.getMessage(), e);
		}finally{
			tmi = null;
		}
		return rc;
	}
}
