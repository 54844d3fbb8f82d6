package com.hs.gw.service.tmanager;

import com.hs.frmwk.hnet.HNetFile;
import com.hs.frmwk.hnet.HNetFileArrayList;
import com.hs.frmwk.hnet.IntHolder;
import com.hs.frmwk.hnet.StringHolder;
import com.hs.frmwk.hnet.transport.HNetTransport;
import com.hs.gw.common.HS_ID;
import com.hs.gw.service.command.Command;
import com.hs.gw.service.command.CommandContext;
import com.hs.gw.service.notify.ctrl.Notify;
import com.hs.gw.service.tmanager.info.TMgrFileInfo;

import java.sql.Blob;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.ArrayList;

import javax.sql.DataSource;

/**
 * 역 할 : TManager Interface 정의
 */

public interface TManagerIF
{
	
	/**
	 * 역 할 : 현재 DB Connection을 open 한다.  
	 */
	public int openConnection();
	
	
	
	/**
	 * 역 할 : TManage를 control 하는 Transaction Method
	 */
	public int beginTransaction();
	
	
	
	/**
	 *역 할 : 현재 Transaction을 종료.
	 */	
	public void	endTransaction();
	
	
	
	/**
	 * 기 능 : 현재 DB Connection close
	 */
	public int closeConnection();	
	
	
	/**
	 * 기 능 : 현재 Connection 및 사용중인 preparedStatement close
	 */
	public int closeConnection(PreparedStatement prp);



	/**
	 * 기 능 : 현재 prepared Statement 및 사용중인 ResultSet close
	 * @param prp PreparedStatement
	 * @param rs ResultSet 
	 * @return 
	 */
	public int closeConnection(ResultSet rs, PreparedStatement prp);
		
		
	
	/**
	 * 기 능 : 현재 Prepared Statement 및 사용중인 Resultset, Blob 제거
	 * @param rs Resultset
	 * @param prp Prepared statement
	 * @return 
	 */
	public int closeConnection(ResultSet rs, PreparedStatement prp, Blob bc);
	
	/**
	 * 기 능 : SQL Query에 대한 PreparedStatement 생성
	 * @param 	szSQL(SQL Query String)
	 * @return	PreparedStatement
	 */
	public PreparedStatement prepareStatement(String szSQL);
	
	
	/**
	 * 기 능 : 현재 Transaction COMMIT
	 */
	public int commit();
	
	/**
	 * Rolls back the current transaction.
	 */
	public int rollback();
	
	
	/**
	 * 기 능 : 현재 Transaction에 SQL Query 및 Data 추가
	 * @param 	szSQL(SQL Query String), arrPara(Bind Data ArrayList)
	 * @return	0
	 */
	public int addTransaction(String szSQL, ArrayList arrPara);



	/**
	 * 기 능 : 현재 Transaction에 SQL Query 및 Data 추가
	 * @param 	szSQL(SQL Query String), arrPara(Bind Data ArrayList)
	 * @return	0
	 */
	public int addTransaction(boolean bBroadcast, String szSQL, ArrayList arrPara);	

	
	
	/**
	 * 기 능 : 현재 Transaction Action 수행  
	 */
	public int exeTransaction();	
	
	/**
	 * bCommit and bReset choose whether the run commits and whether queued work is cleared
	 * afterwards.
	 */
	public int exeTransaction(boolean bCommit, boolean bReset);
	
	/**
	 * 역		할 :  Transaction Commit or RollBack
	 * @return	0
	 */
	public int execute();	
	
	
	
	/**
	 * Runs one statement directly with its bind values instead of queueing it.
	 */
	public int execute(String szSql, ArrayList arrPara);	
	
	/**
	 * Same as the two-argument form, also reporting the affected row count through iAffectedRows.
	 */
	public int execute(String szSql, ArrayList arrPara, IntHolder iAffectedRows);	
	
	
	/**
	 * 기 능 : 현재 Transaction 상태 출력
	 */
	public void dump();	
	

	/**
	 * 기 능 : 현재 Transaction 상태 화면으로 출력
	 */
	public void dumpToLog();	
	
	
	
	/**
	 * 기 능 : 파일 수신하여 DB에 기록, 리턴 FileTransInfo
	 * @param nFileAction  	(요청 Action(저장, 조회, 삭제))
	 * @param nFileCnt	(File 갯수)
	 * @param transport		(HNetTransport Instance)
	 * @return 				처리상태
	 */		
	public int receiveFiles(int nFileAction, int nFileCnt, HNetTransport transport);
	
	
	
	/**
	 * 기 능 : 수신된 data를 HS_ID를 Key값으로 DB에 Update
	 * @param 	FileTransInfos
	 * @param 	HNetFileArrayList
	 * @return 	처리상태
	 */
	
	public int receiveFiles(ArrayList alFileTransInfos, HNetFileArrayList result);
	
	
	
	/**
	 * Reads each file body from the transport for already received FileTransInfo entries;
	 * implementations stop at the first failure.
	 */
	public int receiveFiles(ArrayList aFileTransInfo, HNetTransport transport);
	
	
	/**
	 * Replaces the connection the manager works on; a caller-supplied connection is used instead
	 * of one opened by the manager.
	 */
	public void setConnection(Connection cn);
	
	
	/**
	 *역 할 : 현재 Transaction 관리를 위해 사용중인 connection 객체를 반환한다.
	 */	
	public Connection getConnection();
	
	
	/**
	 *역 할 : 현재 Transaction 관리를 위해 사용중인 connection 객체를 반환한다.
	 */	
	public Connection getConnection(boolean bCommittable);
	
	
	
	/**
	 * 기 능 : Target File의 정보를 DB에 기록
	 * @param 	TMgrFileInfo
	 * @return	처리상태
	 */
	public int addFileTransaction(TMgrFileInfo tmi);

	
	
	/**
	 * 기 능 : TManager에 관리 되는 File 정보 리턴
	 */	
	public ArrayList getFileTransactions();
	
	

	/**
	 * 기 능 : TMgrFileInfo를 구성하기 위한 File정보(binary, size, name, filemode) 생성
	 * @param 	szFileID, nFileMode
	 * @return	TMgrFileInfo
	 */
	public TMgrFileInfo getTMgrFileInfo(String szFileID, int nFileMode);	
	
	
	
	/**
	 * 기 능 : Target File을 DB에서 삭제
	 * @param FileID
	 */
	public int deleteFile(HS_ID hsFileID);	
	
	
	
	/**
	 * 기 능 : Table에 따른 Meta정보 삽입
	 * @param	nInfoID(0 - GWInfo, 1 - Process, 2 - Command)
	 * @param	nSvrID 처리할 서버 ID
	 * @return	처리상태
	 */
	public int addTMgrMetaInfo(int nInfoID, int nSvrID, Object object);
	
	
	
	/**
	 * 기 능 : DB에 저장 되어 있는 Meta Info를 Notify에 Load
	 * @param	IF 송신 프로세스 정보(Notify 객체)
	 * @return	MetaProcess 생성 성공 여부
	 */
	public int procMetaInfo(Notify notify);
	
	
	
	/**
	 * 기 능 : DB에 저장 되어 있는 Meta Info를 Notify에 Load
	 * @param	bExeTransaction 처리 후 exeTransaction 수행 여부
	 * @return	
	 * @see  <pre>
	 * 1) FILE_INSTANCE 면 primary key 생성하지 않음.
	 * 2) HNet이 아닌 경우(HOID), <= n(넘어온 파일 전체 -- IF_RECV_TX_INFO table의 sfile_path에 있는 파일들 수) 리턴
	 * </pre>
	 */
	public int procMetaInfo(boolean bExeTransaction, Notify notify);
	
	
	

	/**
	 * 기 능 : IF_RECV_TX_DATA에 parsing된 데이터가 LOB 형태로 들어 있는 레코드(FILE_MODE = 0인 레코드)를 임시로 tmp폴더에 받는다.<br/>
	 * @param	transport HNetTransport
	 * @param 	uwFileCnt 파일의 갯수
	 * @return	작업 결과(0 : 성공, 그외 에러)
	 */
	public int getFiles(HNetTransport transport, short uwFileCnt);
	
	
	
	/**
	 * 기 능 : 사용자가 HS_ID를 이용하여 파일을 read하여 byte[] 리턴<br/>
	 * @param	hsFileID HS_ID
	 * @param	file HNetFile (리턴 파일 객체)
	 * @return	작업 결과(0 : 성공, 그외 에러)
	 */
	public int getFile(HS_ID hsFileID, HNetFile file);
	
	
	
	/**
	 * 기 능 : hsFileID를 이용하여 IF_FILE_INSTANCE에 BLOB 형태로 저장된 파일을 
	 * 			path로 지정된 위치에 파일명은 hsFileID생성된 이름으로 read한다.<br/>
	 * 			 
	 * @param 	nOpenType int
	 * @param	nOpenSrc int <pre>(OPEN_BATCH | OPEN_ONLINE), 
	 * client에서 파일을 사용하지 않는 경우
	 * OPEN_VOLATILITY|
	 * OPEN_BATCH|
	 * OPEN_OPR --- OPEN_ONLINE을 대신해서
	 * FILE_ACTION_CHK과 같이 사용한다.</pre>
	 * @param	nDocumentType int
	 * @param	nOrder int
	 * @param	hsFileID HS_ID (file id 객체)
	 * @param	szFullPath StringHolder
	 * @return	작업 결과(0 : 성공, 그외 에러)
	 */
	public int openFile(int nOpenType, int nOpenSrc, int nDocumentType, int nOrder,
			HS_ID hsFileID, StringHolder szFullPath);



	
	/**
	 * 기 능 : hsFileID를 이용하여 IF_FILE_INSTANCE에 BLOB 형태로 저장된 파일을 
	 * 			path로 지정된 위치에 파일명은 hsFileID생성된 이름으로 read한다.<br/>
	 * @param 	nOpenType int 
	 * @param	nOpenSrc int <pre>(OPEN_BATCH | OPEN_ONLINE), 
	 * client에서 파일을 사용하지 않는 경우
	 * OPEN_VOLATILITY|
	 * OPEN_BATCH|
	 * OPEN_OPR --- OPEN_ONLINE을 대신해서
	 * FILE_ACTION_CHK과 같이 사용한다.</pre>
	 * @param	hsFileID HS_ID (file id 객체)
	 * @param	szFullPath StringHolder
	 * @return	작업 결과(0 : 성공, 그외 에러)
	 */
	public int openFile(int nOpenType, int nOpenSrc, HS_ID hsFileID,
			StringHolder szFullPath);
	
	
	/**
	 * 기 능 : HS_ID를 바탕으로 file location을 set하여 리턴한다.<br/>
	 * <pre>
	 * file System인 경우 : 해당 파일이 있는 풀패스 전달, 
	 * DB or ENCRYPT mode인 경우 : 해당 파일이 있는 풀패스(tmp disk) + file name을 generation한 풀패스 전달. 
	 * 이때 RECV인 경우 file list의 size는 from 파일에 대한 size index만큼 미리 할당해 놓는다.
	 * </pre>
	 * @param hsFileID
	 * @param szPath
	 * @return
	 */
	public int openFile(HS_ID hsFileID, String szPath);
	
	
	/**
	 * 기 능 : hsFileIDs를 이용하여 IF_FILE_INSTANCE에 BLOB 형태로 저장된 파일을 read하여 byte[] 리턴<br/>
	 * @param	hsFileIDs
	 * @param	files
	 * @return	작업 결과(0 : 성공, 그외 에러)
	 */
	public int openFiles(ArrayList hsFileIDs, HNetFileArrayList files);
	
	
	/**
	 * 기 능 : hsFileID를 이용하여 IF_FILE_INSTANCE에 BLOB 형태로 저장된 파일을
	 * 			TMP폴더에 파일명은 hsFileID생성된 이름으로 read한다.<br/>
	 * @param	hsFileID
	 * @param	HNetFile
	 * @return	작업 결과(0 : 성공, 그외 에러)
	 */
	public int openFile(HS_ID hsFileID, HNetFile file);
	
	
	/**
	 * 기 능 : hsFileID를 이용하여 원격 TMgr에 보관 되어 있는 파일을 읽어 파일객체로 생성한다.<br/>
	 * @param	hsFileID HS_ID
	 * @param	HNetFile HNetFile
	 * @return	작업 결과(0 : 성공, 그외 에러)
	 */
	public int openFileFromTM(HS_ID hsFileID, HNetFile file);
	
	
	
	/**
	 * 기 능 : hsFileIDs를 이용하여 LOB 형태로 저장된 파일을 read하여 byte[] 리턴<br/>
	 * @param	hsFileIDs ArrayList (입력 file id list)
	 * @param	files HNetFileArrayList (리턴 파일 객체 배열)
	 * @param	resultSets ArrayList (가져온 데이터의 ResultSet list)
	 * 
	 * @return	작업 결과(0 : 성공, 그외 에러)
	 */
	public int openFilesOneSession(ArrayList hsFileIDs, HNetFileArrayList files, ArrayList resultSets);
	
	
	/**
	 * 기 능 : 사용중인 파일을 정리한다.
	 */
	public void closeFiles();
	
	
	
	/**
	 * 기 능 : aFileList의 파일을 transport에 추가
	 * @param	hsCurUserID HS_ID
	 * @param	transport HNetTransport
	 * @param	aFileList ArrayList
	 * @return	작업 결과(0 : 성공, 그외 에러)
	 */
	public int addFilesToTransport(HS_ID hsCurUserID, HNetTransport transport, ArrayList aFileList);
	
	
	
	/**
	 * 기 능 : Connection을 열고 SQL에 대한 PreparedStatement 리턴
	 * @param	szSQL
	 * @return	PreparedStatement, 실패시 null
	 */
	public PreparedStatement getPreparedStatement(String szSQL);
	
	
	
	/**
	 * 기 능 : Preparedstatement의 주소와 그에 따른 데이터를 Vector에 넣어준다. 
	 * @param	ArrayList
	 * @return	성공시 0
	 */	
	public int setDBTransaction(ArrayList aDBTransaction);
	
	
	
	/**
	 * 기 능 : tm 안에서만 사용.
	 * @param 	int
	 * @return	Object
	 */	
	public Object getTMObject(int nType);
	


	/**
	 * 기 능 : tm 안에서만 사용.
	 * @param 	int
	 */	
	public void clearTMObject(int nType);
	
	
	/**
	 * 기 능 : hsFileID를 바탕으로 server file system에서의 full path 정보 리턴<br/>
	 * 			file system에 대한 path는 property에서 읽도록 한다. 즉 system 관리자가 지정하도록 한다.<br/>
	 * 			file system mode가 아닌 경우 local tmp경로에서 top경로를 countbuffer size만큼 리턴한다.
	 * @param	hsFileId HS_ID
	 * @return	full path
	 */
	public String getFilePath(HS_ID hsFileId);
	
	/**
	 * The command and context methods register work to run around the transaction; their ordering
	 * is defined by implementations.
	 */
	public void addCommandContext(CommandContext ctx);
	
	/**
	 * serverId selects the server cmd is run on.
	 */
	public void addCommand(int serverId, Command cmd);
	
	public void addPreCommand(Command cmd);
	
	public void addPostCommand(Command cmd);

	public void addPostCommand(CommandContext ctx);
	
	/**
	 * Supplies the DataSource connections are taken from.
	 */
	public void setDataSource(DataSource dataSource);

}
