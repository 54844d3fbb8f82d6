package com.hs.gw.service.tmanager;

import com.hs.frmwk.hnet.transport.HNetTransport;
import com.hs.gw.TaskFailException;
import com.hs.gw.common.CommonConst;
import com.hs.gw.common.HS_ID;
import com.hs.gw.service.tmanager.info.FileTransInfo;
import com.hs.gw.service.tmanager.info.TMgrFileInfo;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.util.ArrayList;

import javax.servlet.ServletContext;
import javax.sql.DataSource;

import org.apache.log4j.Logger;

/**
<pre>	
	기	능 : WAS환경에 맞는 File Manager<br>
</pre>
*/

public class TManagerWASFileImpl extends TManager implements TManagerIF,CommonConst{
	static Logger logger = Logger.getLogger(TManagerWASFileImpl.class);

	/**
	 * Static, so the servlet context and DataSource are shared by every instance in the JVM; set
	 * them before the first openConnection.
	 */
	private static ServletContext application = null;
	private static DataSource dataSource = null;

	public static void setServletContext(ServletContext ctx){
		application = ctx;
	}
	
	public static void setWASDataSource(DataSource ds){
		dataSource = ds;
	}

	/**
	 * WAS에서 지정한 DataSource로부터 Connection을 얻고
	 * lock mode 및 transaction isolation을 설정한다.
	 */
	public int openConnection(){
		if(logger.isDebugEnabled()){
			logger.debug("[TManagerWASFileImpl] openConnection()-Start");
		}
		int rc = 0;
		if(cn == null){
			// An instance-level ds, once set, takes precedence over later changes to the static
			// dataSource.
			if(null == ds){
				try{
					// This assignment cannot throw, so 4003 is never produced here; a null
					// dataSource surfaces instead as an exception from getConnection below.
					ds = dataSource;
				}catch(Exception e){
					rc = 4003;
					logger.error("[TManagerWASFileImpl] openConnection() Error : Cannot look up com.hs.hip.common.DbcpConnectionPool! ", e);
				}
			}
			if(rc == 0){
				try{
					// Only SQLException maps to 4004; a null DataSource throws
					// NullPointerException out of this method.
					cn = ds.getConnection();
				}catch(SQLException e){
					rc = 4004;
					logger.error("[TManagerWASFileImpl] openConnection() error : ",e);
				}
			}
		}else rc = 0;
		// Lock mode and isolation are reapplied on every call, including with an existing
		// connection, but skipped while a transaction is already begun.
		if(0==rc&&!beginTrans){
			rc = setLockMode();
			if(0==rc)
				rc = setTransactionIsolation();
		}
		return rc;
	}


	/*
	 * 파일Manager Interface 와의 일관성을 위해 사용
	 * openConnection() 후 prepareStatement() 결과를 반환한다.
	 */
	 public PreparedStatement getPreparedStatement(String szSql){
		 // Returns null when no connection could be opened, so callers must check before use.
		 if(openConnection()==0)
		 {			
			 return prepareStatement(szSql);
		 }
		 else
		 {
			 logger.error("[TManagerWASFileImpl] (getPreparedStatement) tm.openConnection() Fail ");
			 return null;	
		 }
	}

	
	/**
	 * 역 할 : 현재 프로세스 결과 Commit or Roll backs 
	 * @return 수행결과 
	 */	
	public int execute()
	{
		return executeBatch();
	}	

	
	/**
	 * 역 할 : 파일 수신 Fileinfo => DB, 파일 => HND
	 * @param nFileAction FILE_ACTION
	 * @return 수행결과
	 */	
	public int receiveFiles(int nFileAction, int nFileCnt, HNetTransport transport){
		if(logger.isDebugEnabled())
			logger.debug("[TManagerWASFileImpl] receiveFiles Start(FileCnt)");
		int rc = 0;
		ArrayList aFileTransInfo = null;
		if(nFileCnt == 0)
			return rc;
			
		try{
			aFileTransInfo = new ArrayList();
			// A second receive on the same manager returns 3000 without reading the transport.
			if(isInCompleted()){
				rc = 3000;
				logger.error("[TManagerWASFileImpl]receiveFiles error : File receive already completed");
				return rc;
			}else
			{
				// The manager is marked complete after this attempt even if the ID list or file
				// bodies failed.
				rc = receiveIDListWithFileAcion(nFileCnt, nFileAction, transport, aFileTransInfo);
				if(rc == 0)
					rc = receiveFiles(aFileTransInfo, transport);
				setInComplete(true);
			}
		}catch(com.hs.gw.TaskFailException e){
			// A TaskFailException keeps its own code; other exceptions become 3000.
			rc = e.getErrorCode();
			logger.error("[TManagerWASFileImpl]receiveFiles error", e);
		}catch(Exception e){
			rc = 3000;
			logger.error("[TManagerWASFileImpl]receiveFiles error", e);
		}finally{
			 aFileTransInfo = null;
		}
		if(logger.isDebugEnabled())	
			logger.debug("[TManagerWASFileImpl] receiveFiles End : "+rc);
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
			logger.debug("[TManagerWASFileImpl] receiveFiles(HNetTransport) Start");
		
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
					logger.debug("[TManagerWASFileImpl] receiveFiles("+fti.hsFileID.toString()+')');
				// Stops at the first failing file; earlier files remain enrolled in the
				// transaction.
				rc = super.receiveFileAndEnrollTM(fti, transport);
				if(rc != 0)
					break;
			}
		}
		if(logger.isDebugEnabled())	
			logger.debug("[TManagerWASFileImpl] receiveFiles End rc : "+rc);
		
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
			// Queues a deletion entry in the current transaction; errors while queueing return
			// 2000.
			tmi.set(3, 2, null, null);
			rc = super.addFileTransaction(tmi);
		}catch(Exception e){
			rc = 2000;
			logger.error("[TManagerWASFileImpl]deleteFile error : "+e.getMessage(), e);
		}finally{
			tmi = null;
		}
		return rc;
	}
}
