/*
 * Coordinates one unit of work that combines queued SQL statements, staged file operations,
 * meta-info handlers and pre, main and post commands over a single JDBC connection. Callers queue
 * SQL with addTransaction and files with addFileTransaction, usually through
 * receiveFileAndEnrollTM, which first stores an upload in a backup path. exeTransaction then runs
 * the pre commands, opens the connection, replays the SQL, runs the local commands, and commits or
 * rolls back before it runs the post and remote commands. commit applies the file operations
 * before the DB commit, so a file failure rolls the DB back and a DB failure undoes the applied
 * files. Methods return int codes, with 0 checked as success throughout. Per-transaction lists
 * live on each instance, while the data source, database type, temp-file mode and antivirus
 * settings are static and shared.
 */
package com.hs.gw.service.tmanager;

import com.hs.frmwk.datasource.ManagedConnection;
import com.hs.frmwk.hnet.HNetException;
import com.hs.frmwk.hnet.HNetFile;
import com.hs.frmwk.hnet.HNetFileArrayList;
import com.hs.frmwk.hnet.IntHolder;
import com.hs.frmwk.hnet.ReturnCode;
import com.hs.frmwk.hnet.StringHolder;
import com.hs.frmwk.hnet.store.HNetFileStoreToFile;
import com.hs.frmwk.hnet.transport.HNetTransport;
import com.hs.frmwk.hnet.util.FileUtils;
import com.hs.frmwk.hrmi.ConnectionSourceRepository;
import com.hs.frmwk.server.thread.ManagedThread;
import com.hs.frmwk.util.PropUtils;
import com.hs.gw.GWConstants;
import com.hs.gw.TaskFailException;
import com.hs.gw.common.CommonConst;
import com.hs.gw.common.HS_ID;
import com.hs.gw.common.dao.DAOFactory;
import com.hs.gw.common.dao.util.DAOUtil;
import com.hs.gw.common.log.EL;
import com.hs.gw.homs.services.client.SysStub;
import com.hs.gw.multiserver.bizproc.FileReceiveFactory;
import com.hs.gw.multiserver.bizproc.MultiServerApprUtil;
import com.hs.gw.service.command.Command;
import com.hs.gw.service.command.CommandContext;
import com.hs.gw.service.fmanager.FManagerIF;
import com.hs.gw.service.fmanager.FManagerImpl;
import com.hs.gw.service.fmanager.util.HDFile;
import com.hs.gw.service.fmanager.util.OpenFileUtil;
import com.hs.gw.service.idmgr.FName;
import com.hs.gw.service.notify.ctrl.Notify;
import com.hs.gw.service.tmanager.dao.TManagerDAOIF;
import com.hs.gw.service.tmanager.info.FileTransInfo;
import com.hs.gw.service.tmanager.info.TMgerDBInfo;
import com.hs.gw.service.tmanager.info.TMgrFileInfo;
import com.hs.gw.service.tmanager.info.TMgrMetaInfo;
import com.hs.gw.util.AVProxy;

import java.io.File;
import java.io.InputStream;
import java.sql.Blob;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;

import javax.naming.InitialContext;
import javax.sql.DataSource;

import org.apache.log4j.Logger;

/**
 * TransactionManager 기본 구현.
 * DB transaction, file transaction, meta info, command 처리를 관리한다.
 */
public abstract class TManager implements TManagerIF,CommonConst{
	
	
	/**
	 * Set by beginTransaction once the connection is confirmed open, and cleared by
	 * endTransaction, commit and rollback. While it is true, openConnection skips the lock and
	 * isolation setup and closeConnection() leaves cn open, so helpers called in the middle of a
	 * transaction do not drop the shared connection.
	 */
	public boolean beginTrans = false;
	//DB 작업이 수행되었으면 commit시 DB commit 처리.
	public boolean bDBTransaction = false;
	/**
	 * Opened lazily by openConnection and reused by every later call until closeConnection()
	 * closes it and sets it back to null.
	 */
	public Connection cn = null;
	/**
	 * TMgerDBInfo entries that executeBatch replays in insertion order. It stays null until the
	 * first addTransaction or setDBTransaction, and is reset to null by rollback and by
	 * exeTransaction when bClearSql is true.
	 */
	protected ArrayList aDBTransaction = null;
	/**
	 * TMgrFileInfo entries staged for commitFiles. commitFiles sets an entry's status to 2 once it
	 * is applied, and rollbackFiles reverts only status-2 entries and then marks them 3.
	 */
	protected ArrayList aFileTransaction = null;
	/**
	 * TMgrMetaInfo entries, each holding a server id and a handler object that procMetaInfo casts
	 * to TMgrMetaIF and executes.
	 */
	protected ArrayList aTMgrMetaInfo = null;
	/**
	 * Static, so one JNDI lookup or one setDataSource call serves every instance in the JVM.
	 */
	protected static DataSource  ds = null;
	/**
	 * Created on first use by insertObject or deleteObject and kept for the life of the instance.
	 */
	private TManagerDAOIF dao = null;
	/**
	 * Database type read from DAOUtil in every constructor. Type 3 selects the raw "set lock mode
	 * to wait", "commit work" and "rollback" statements, and type 1 skips the isolation setting.
	 */
	private static int nDB = 0;
	// 임시 파일을 지울 것인지 남길 것인지 여부
	private static boolean bDeleteTmp = false;
	/**
	 * Becomes false after a failed commit or any rollback. Nothing in this class sets it back to
	 * true, so after that closeFiles keeps the backup files of this instance.
	 */
	private boolean bTransactionSuccess = true;
	
	/**
	 * These two flags are only stored and read through setInComplete, setOutComplete,
	 * isInCompleted and isOutCompleted.
	 */
	protected boolean inComplete=false;
	protected boolean outComplete=false;
	
	static Logger logger = Logger.getLogger(TManager.class.getName());
	
	/**
	 * preCommands run at the start of exeTransaction before the connection opens. postCommands run
	 * only after success. Each entry of commands has a local part run inside the DB transaction
	 * and a remote part run afterwards. All three lists start null and are created on the first
	 * add.
	 */
	private ArrayList preCommands;
	private ArrayList postCommands;
	private ArrayList commands;
	
	/**
	 * Set in the static initializer when the "antivirus"/"on" profile value equals "true" in any
	 * case. avServer is read only in that case and otherwise stays null.
	 */
	private static boolean usingAntiVirus = false;
	private static String avServer = null;
	

	static {
		//클래스 로딩시에 AntiVirus 설정을 조회함. 
		SysStub ss = new SysStub();
		// One ReturnCode holder serves both profile lookups and is never inspected, so a failed
		// lookup simply leaves result empty and antivirus scanning off.
		ReturnCode rc = new ReturnCode();
		StringBuffer result = new StringBuffer();
		ss.OnGetProfileString(	new HS_ID() 
			, new StringBuffer("antivirus")		//section
			, new StringBuffer("on")	//key value
			, new StringBuffer("")
			, new StringBuffer("")
			, rc
			, result
		);
		logger.info("[TManager.init] AntiVirus On = " + result.toString());
		if ("true".equalsIgnoreCase(result.toString())) {
			usingAntiVirus = true;
			result = new StringBuffer();
			ss.OnGetProfileString(	new HS_ID() 
				, new StringBuffer("antivirus")		//section
				, new StringBuffer("server")	//key value
				, new StringBuffer("")
				, new StringBuffer("")
				, rc
				, result
			);
			avServer = result.toString(); 
			logger.info("[TManager.init] AntiVirus Server = " + result.toString());
		}
	}
	
	/**
	 * nDB and bDeleteTmp are static, so each construction rereads them and the new values apply to
	 * every existing instance.
	 */
	public TManager(){
		this.beginTrans = false;
		nDB = DAOUtil.getDatabaseType();
        PropUtils putils = new PropUtils();
        bDeleteTmp = putils.getBooleanProperty("jhoms.system.delete_tm_file",false);
	}
	
	
	/*
	 * (non-Javadoc)
	 * @see com.hs.gw.service.tmanager.TManagerIF#addPreCommand(com.hs.gw.service.command.Command)
	 */
	public void addPreCommand(Command command) {
		// The command is bound to the local server id from ConnectionSourceRepository, so pre
		// commands added this way target the server that runs this code.
		CommandContext context = new CommandContext();
		context.addServer(ConnectionSourceRepository.getLocalServerId());
		context.setCommand(command);
		addPreCommand(context);
	}
	/**
	 * No duplicate check is made; the same context added twice runs twice.
	 */
	public void addPreCommand(CommandContext context) {
		if(preCommands == null)
			preCommands = new ArrayList();
		preCommands.add(context);
	}
	
	/*
	 * (non-Javadoc)
	 * @see com.hs.gw.service.tmanager.TManagerIF#addPostCommand(com.hs.gw.service.command.Command)
	 */
	public void addPostCommand(Command command) {
		// As with pre commands, the context targets only the local server id.
		CommandContext context = new CommandContext();
		context.addServer(ConnectionSourceRepository.getLocalServerId());
		context.setCommand(command);
		addPostCommand(context);
	}
	public void addPostCommand(CommandContext context) {
		if(postCommands == null)
			postCommands = new ArrayList();
		postCommands.add(context);
	}
	
	/*
	 * (non-Javadoc)
	 * @see com.hs.gw.service.tmanager.TManagerIF#getMainCommands()
	 */
	public ArrayList getMainCommands() {
		// Returns the list itself rather than a copy, and null if no main command was ever added;
		// clearCommand empties it after each exeTransaction.
		return commands;
		
	}
	
	/*
	 * (non-Javadoc)
	 * @see com.hs.gw.service.tmanager.TManagerIF#addCommand(int, com.hs.gw.service.command.Command)
	 */
	public void addCommand(int serverId, Command command) {
		// Unlike the pre and post variants, the target server is chosen by the caller, so remote
		// servers can be addressed here.
		CommandContext context = new CommandContext();
		context.setCommand(command);
		context.addServer(serverId);
		addCommandContext(context);
	}
	public void addCommandContext(CommandContext info) {
		if(commands == null)
			commands = new ArrayList();
		commands.add(info);
	}
	
	/*
	 * (non-Javadoc)
	 * @see com.hs.gw.service.tmanager.TManagerIF#executeCommands(java.util.ArrayList)
	 */
	public void executeCommands(ArrayList commands) throws Exception{
		// Runs each context in insertion order against this manager. The first exception stops the
		// loop and propagates to the caller; a null list is a no-op.
		if(commands == null)
			return;
		
		int cnt = commands.size();
		CommandContext info = null;
		for(int i = 0; i< cnt; i++){
			info = (CommandContext)commands.get(i);
			info.executeCommand(this);
		}
	}
	/**
	 * execute Local commands 
	 * @param commands
	 * @throws Exception
	 */
	private void executeLocalCommands(ArrayList commands) throws Exception{
		// Runs only the local part of each main command. exeTransaction calls it after
		// executeBatch and before commit, so the local work shares the open transaction.
		if(commands == null)
			return;
		
		int cnt = commands.size();
		CommandContext info = null;
		for(int i = 0; i< cnt; i++){
			info = (CommandContext)commands.get(i);
			info.executeLocalCommand(this);
		}
	}
	/**
	 * execute remote commands 
	 * @param commands
	 */
	
	private void executeRemoteCommands(ArrayList commands){
		// Runs only the remote part of each main command. It declares no checked exception, so
		// only runtime exceptions escape.
		if(commands == null)
			return;
		
		int cnt = commands.size();
		CommandContext info = null;
		for(int i = 0; i< cnt; i++){
			info = (CommandContext)commands.get(i);
			info.executeRemoteCommand(this);
		}
	}
	/*
	 * (non-Javadoc)
	 * @see com.hs.gw.service.tmanager.TManagerIF#getDBTransacton()
	 */
	public ArrayList getDBTransacton() {
		// Expects at least one queued statement, because aDBTransaction stays null until
		// addTransaction or setDBTransaction. The clone is shallow, so the entries themselves are
		// shared with this manager.
		return (ArrayList) this.aDBTransaction.clone();
	}
	
	/*
	 * (non-Javadoc)
	 * @see com.hs.gw.service.tmanager.TManagerIF#getFileTransactions()
	 */
	public ArrayList getFileTransactions(){
		return (ArrayList) this.aFileTransaction.clone();
	}
	
	/*
	 * (non-Javadoc)
	 * @see com.hs.gw.service.tmanager.TManagerIF#beginTransaction()
	 */
	public int beginTransaction(){
		// Checks only that cn is still open and then sets beginTrans; it does not change
		// auto-commit. It returns 4001 for a closed connection or 20000 plus the vendor code when
		// isClosed throws, for example vendor code 17 gives 20017. cn must already be opened by
		// openConnection.
		int rc = 0;
		try{
			if ( cn.isClosed() ){
				rc = 4001;
				logger.error("DB Connection is closed!");	
			}
		} catch ( SQLException e ){
			rc = 20000 + e.getErrorCode();
			logger.error("DB Connection is closed!", e);
		}
		if ( 0 == rc )
			this.beginTrans = true;
		return rc;
	}
	
	/*
	 * (non-Javadoc)
	 * @see com.hs.gw.service.tmanager.TManagerIF#endTransaction()
	 */
	public void endTransaction(){
		// Only clears the flag; nothing is committed or rolled back here.
		this.beginTrans = false;
	}
	
	/**
	 * Runs one raw SQL string on a fresh Statement. commitDB and setLockMode use it for the type-3
	 * statements. It returns 0, 20000 plus the vendor code on an SQL error, or 3000 on any other
	 * exception.
	 */
	private int execStatememt(String sql){
		int rc = 0;
		Statement stmt = null;
		try {
			stmt = cn.createStatement();
			stmt.execute(sql);
			
		} catch(SQLException e ){
			rc = 20000 + e.getErrorCode();
			logger.error("[TManager](execStatememt) SQLException (" + e.getErrorCode() + ") : " + e.getMessage(), e);
		} catch ( Exception e ){
			rc = 3000;
			logger.error("[TManager]execStatememt Exception : ",e);
		} finally {
			try {
				stmt.close();
				stmt = null;
			} catch (SQLException e) {
				rc = 20000 + e.getErrorCode();
				logger.error("[TManager](execStatememt) statement close error : " + e.getMessage(), e);
			}
		}
		return rc;
	}
	
	/*
	 * (non-Javadoc)
	 * @see com.hs.gw.service.tmanager.TManagerIF#openConnection()
	 */
	public int openConnection(){
		// Looks up "jdbc.jhoms" through JNDI only when the static ds is still null, and returns
		// 4003 if the lookup fails or 4004 if getConnection fails. The connection is registered as
		// a disposable on the current ManagedThread so that thread cleanup can close it.
		int rc = 0;
		if ( null == cn){
			if ( null == ds ){
				try{
					InitialContext ctx = new InitialContext();
			        ds = (DataSource) ctx.lookup("jdbc.jhoms");
				} catch ( Exception e ) { 
					rc = 4003;
					logger.error("[TManager] openConnection() Error : Cannot look up jdbc.jhoms! ",e);
				}
			}
			if(rc == 0){
				try {
					cn = ds.getConnection();
					try{
						// If the current thread is not a ManagedThread, the cast throws, the error
						// is only logged, and the connection is still used without that
						// registration.
						ManagedThread thread = (ManagedThread)Thread.currentThread();
						thread.addDisposable(new ManagedConnection(cn));
						
					}catch(Exception de ){
						logger.error("[TManager] cannot add disposable to thread context.",de);
					}
				} catch ( SQLException e ) {
					rc = 4004;
					logger.error("[TManager] openConnection() error : " , e );
				}
			}
		} else { 
			rc = 0;
		}
		// The lock mode and isolation level are reapplied on every call made outside a
		// transaction, including calls that reuse an existing cn. The isolation step is skipped
		// when setLockMode fails.
		if ( (0 == rc) && (!this.beginTrans) ){
			//set lock mode 
			rc = setLockMode();
			//set isolation mode
			if ( 0== rc )
				rc = setTransactionIsolation();
		}
		return  rc;
	}
	
	/**
	 * For every database type except 1, the level comes from the property
	 * jhoms.system.isolationlevel. It defaults to Connection.TRANSACTION_READ_UNCOMMITTED, whose
	 * JDBC value is 1.
	 */
	protected int setTransactionIsolation(){
		int rc = 0; 
		switch ( nDB ){
			case 1:
				break;
			default:	
		
				try {
					PropUtils putils = new PropUtils();
			        int isolationLevel = putils.getIntProperty("jhoms.system.isolationlevel", Connection.TRANSACTION_READ_UNCOMMITTED);
					cn.setTransactionIsolation(isolationLevel);
					if ( logger.isDebugEnabled() )
						logger.debug("[TManager] getTransactionIsolation : " + cn.getTransactionIsolation());
				} catch (SQLException e) {
					logger.error("[TManager](setTransactionIsolation) SQLException(" + e.getErrorCode() + "," + e.getMessage() + ")" , e);
					rc = 20000 + e.getErrorCode();
				}
			break;
		}
		return rc;
	}
	
	/**
	 * Only database type 3 issues "set lock mode to wait"; every other type returns 0 without
	 * touching the connection.
	 */
	protected int setLockMode(){
		int rc = 0; 
		switch ( nDB ){
			case 3:
				rc = execStatememt("set lock mode to wait");	
				break;
			default:	
				break;
		}
		return rc;
	}
	
	/*
	 * (non-Javadoc)
	 * @see com.hs.gw.service.tmanager.TManagerIF#closeConnection()
	 */
	public int closeConnection(){
		// Does nothing while beginTrans is true, so closeConnection calls made during a running
		// transaction keep the connection. After commit or rollback has cleared the flag, it
		// closes cn and sets it to null.
		int rc = 0;
		if (!this.beginTrans){
			try {
				if ( null != cn ){
					cn.close();
					cn = null ;
				}
			} catch (SQLException e) {
				rc = 20000 + e.getErrorCode();
				logger.error("[TManager] closeConnection() error : " + e.getMessage(), e );
			}
		}
		return rc;
	}
	
	/*
	 * (non-Javadoc)
	 * @see com.hs.gw.service.tmanager.TManagerIF#closeConnection(java.sql.ResultSet, java.sql.PreparedStatement)
	 */
	public int closeConnection(ResultSet rs, PreparedStatement pstmt) {
		// The finally block replaces rc with the result of closeConnection(), so the returned code
		// reflects only the connection close. An error while closing rs or pstmt is logged but not
		// returned.
		int rc = 3000;
		try {
			if (rs != null) {
				rs.close();
				rs = null;
			}
			if (pstmt != null) {
				pstmt.clearParameters();
				pstmt.close();
				pstmt = null;
			}
		} catch (SQLException e) {
			rc = 20000 + e.getErrorCode();
			logger.error("[TManager] closeConnection() error : " + e.getMessage(), e );
		} finally {
			rc = closeConnection();
		}
		return rc;
	}
	
	/*
	 * (non-Javadoc)
	 * @see com.hs.gw.service.tmanager.TManagerIF#closeConnection(java.sql.ResultSet, java.sql.PreparedStatement, java.sql.Blob)
	 */
	public int closeConnection(ResultSet rs, PreparedStatement pstmt, Blob blob) {
		int rc = 3000;
		try {
			if (rs != null) {
				rs.close();
				rs = null;
			}
			if (pstmt != null) {
				pstmt.clearParameters();
				pstmt.close();
				pstmt = null;
			}
			// The Blob is only dropped from the local variable; no method is called on it.
			if (blob != null) {
				blob = null;
			}
		} catch (SQLException e) {
			rc = 20000 + e.getErrorCode();
			logger.error("[TManager] closeConnection() error : " + e.getMessage(), e );
		} finally {
			rc = closeConnection();
		}
		return rc;
	}
	
	/*
	 * (non-Javadoc)
	 * @see com.hs.gw.service.tmanager.TManagerIF#closeConnection(java.sql.PreparedStatement)
	 */
	public int closeConnection(PreparedStatement pstmt) {
		int rc = 3000;
		try {
			if (pstmt != null) {
				pstmt.clearParameters();
				pstmt.close();
				pstmt = null;
			}
		} catch (SQLException e) {
			rc = 20000 + e.getErrorCode();
			logger.error("[TManager] closeConnection() error : " + e.getMessage(), e );
		} finally {
			rc = closeConnection();
		}
		return rc;
	}
	
	/*
	 * (non-Javadoc)
	 * @see com.hs.gw.service.tmanager.TManagerIF#prepareStatement(java.lang.String)
	 */
	public PreparedStatement prepareStatement(String sql) {
		// Returns null instead of throwing when preparation fails, so callers must check the
		// result. execute turns a null statement into 4002.
		PreparedStatement psmt = null;
		try {
			psmt = this.cn.prepareStatement(sql);
		} catch (SQLException e) {
			logger.error("[TManager] prepareStatement() error("+e.getErrorCode()+") : " + e.getMessage(), e);
		}
		return psmt;
	}
	
	/*
	 * (non-Javadoc)
	 * @see com.hs.gw.service.tmanager.TManagerIF#execute(java.lang.String, java.util.ArrayList)
	 */
	public int execute(String sql, ArrayList parm){
		IntHolder recCnt = new IntHolder();
		return execute(sql, parm, recCnt);
	}
	
	/*
	 * (non-Javadoc)
	 * @see com.hs.gw.service.tmanager.TManagerIF#execute(java.lang.String, java.util.ArrayList, com.hs.frmwk.hnet.IntHolder)
	 */
	public int execute(String sql, ArrayList aParm, IntHolder recCnt){
		// Runs a single statement immediately. It checks that cn is open (4001), calls
		// beginTransaction so that nested closeConnection calls keep cn, prepares the statement
		// (4002 if null) and binds aParm. The affected row count goes into recCnt, and
		// bDBTransaction is set so commit issues a DB commit. For example, if binding the second
		// parameter fails with vendor code 100, rc becomes 20100 and executeUpdate is skipped.
		int rc = 0; 
		PreparedStatement stmt = null;
		if ( logger.isDebugEnabled() ){
			logger.debug("[TManager] execute() sql : " + sql);
			dumpParmToLog(aParm);
		}
		
		try {
			if(this.cn.isClosed()){
				logger.error("[TManager] execute() error : Connection is invalid");
				// This early return still passes through the finally block, where stmt is null and
				// nothing is closed.
				return 4001;
			} else {	
				beginTransaction();
				stmt = prepareStatement(sql);
				if ( stmt == null ) {
					logger.error("[TManager] execute() error : preparedStatement Setting");
					return 4002;
				} 
				else {
					rc = setParameters(stmt,aParm);
					if ( 0 == rc ){
						recCnt.setValue(stmt.executeUpdate());
						if ( logger.isDebugEnabled() )
							logger.debug("[TManager execute affected record count : " + recCnt.getValue());
						bDBTransaction = true;
					} else { 
						if ( logger.isDebugEnabled() )
							logger.error("[TManager] execute error sql : " + sql);
					}
					stmt.clearParameters();
				}
			}
		} catch ( SQLException e ){
			rc = 20000 + e.getErrorCode();
			logger.error("[TManager] execute()",e);
		} catch ( Exception e ){
			rc = 3000;
			logger.error("[TManager] execute()",e);
		} finally {
			if( stmt != null ){
				try {
					stmt.close();
				}catch (SQLException e){
					logger.error("[TManager] exception occured whild closing stmt",e);
				}
			}
		}
		if ( logger.isDebugEnabled() )
			logger.debug("[TManager] execute End : " + rc);
		
		return rc;
	}
	
	/**
	 * JDBC parameter indexes are 1-based, so list element i binds to position i+1. The loop stops
	 * at the first failing bind. A null list throws, and execute turns that into 3000.
	 */
	private int setParameters(PreparedStatement stmt, ArrayList aParm){
		int rc = 0;
		int cnt = aParm.size();
	
		for(int i=0; i < cnt ;i++) {
			try {
				stmt.setObject(i+1,aParm.get(i));
			}catch (SQLException e) {
				rc = 20000 + e.getErrorCode();
				logger.error("[TManager] setParameters() error : " + e.getMessage(), e);
				if ( logger.isDebugEnabled() )
					logger.debug("[TManager] setParameters error parm(" + (i+1) + ") : " + aParm.get(i));
			} 
			if ( 0 != rc )  
				 break;
		}
		return rc ;
	}
	
	/*
	 * (non-Javadoc)
	 * @see com.hs.gw.service.tmanager.TManagerIF#addTransaction(java.lang.String, java.util.ArrayList)
	 */
	public int addTransaction(String szSql,ArrayList aParm) {
		// Queues the statement as non-broadcast, so getTMObject(5) leaves it out.
		return addTransaction(false, szSql, aParm);
	}
	
	/*
	 * (non-Javadoc)
	 * @see com.hs.gw.service.tmanager.TManagerIF#addTransaction(boolean, java.lang.String, java.util.ArrayList)
	 */
	public int addTransaction(boolean bBroadcast,String szSql,ArrayList aParm) {
		// The statement is only recorded here; it runs when executeBatch replays the list in
		// exeTransaction. The broadcast flag is what getTMObject(5) filters on.
		int rc = 0;
		try {
			if ( null == aDBTransaction )
				aDBTransaction = new ArrayList();
			aDBTransaction.add( new TMgerDBInfo(bBroadcast, szSql, aParm ) );
		} catch (Exception e) {
			rc = 2000;
			logger.error("[TManager]addTransaction error :" + e.getMessage(), e);
		}
		return rc;
	}
	
	/*
	 * (non-Javadoc)
	 * @see com.hs.gw.service.tmanager.TManagerIF#exeTransaction(boolean, boolean)
	 */
	public int exeTransaction(boolean bCommit, boolean bClearSql){
		// The order is: pre commands, openConnection, beginTransaction, executeBatch, local
		// commands, then commit or rollback. After that come closeConnection, post commands on
		// success only, and remote commands whatever the result. An exception from any command
		// jumps to the catch, which only sets 3000, so the steps after it are skipped.
		if(logger.isDebugEnabled()){
			logger.debug("[TManager.exeTransaction(2)] START, commit = " + bCommit + ", bClearSql = " + bClearSql);
		}
		
		int rc = 3000;
		try{
			// pre command 실행
			executeCommands(this.preCommands);
			
			// DB or Local File 처리...
			rc = openConnection();		
			if(GWConstants.isSuccess(rc)){
				// beginTransaction is called before the batch so that each execute keeps the same
				// connection open across all queued statements.
				beginTransaction();
				
				rc = executeBatch();		
				// Local commands run whatever result executeBatch returned. They finish before the
				// commit or rollback decision is acted on.
				executeLocalCommands(commands);
				if(GWConstants.isSuccess(rc)){
					if (bCommit)
						rc = commit();
				} else {
					rollback();
				}
				// commit and rollback both clear beginTrans, so this call really closes cn. When
				// bCommit is false and the batch succeeded, beginTrans stays true and the
				// connection remains open for a later commit.
				closeConnection();
				if (bClearSql)
					aDBTransaction = null;
			} else {
				EL.DisplayErrorCode(rc, "openConnection is failed.", "[TManager.exeTransaction(2)]");
			}
					
			// 성공한 경우에만 post command 실행
			if(GWConstants.isSuccess(rc)){
				executeCommands(this.postCommands);
			}
			
			// Remote commands run even when the DB work failed. clearCommand then empties the main
			// and post lists for the next use of this manager.
			executeRemoteCommands(commands);
			this.clearCommand();
		}catch(Exception e ){
			rc = 3000;
			EL.DisplayErrorCode(rc, "Exception occurred.", "[TManager.exeTransaction(2)]", e);
		}
		
		if(logger.isDebugEnabled()){
			logger.debug("[TManager.exeTransaction(2)] END, rc = " + rc);
		}
		return rc;
	}
	/**
	 * preCommands are not cleared here, so unless rollback has set them to null they run again on
	 * the next exeTransaction.
	 */
	private void clearCommand(){
		
		if(this.commands != null)
			this.commands.clear();
		if(this.postCommands != null)
			this.postCommands.clear();
	}
	
	/*
	 * (non-Javadoc)
	 * @see com.hs.gw.service.tmanager.TManagerIF#exeTransaction()
	 */
	public int exeTransaction(){
		// Commits on success and discards the queued SQL afterwards.
		return exeTransaction(true, true);
	}
	
	/*
	 * (non-Javadoc)
	 * @see com.hs.gw.service.tmanager.TManagerIF#commit()
	 */
	public int commit(){
		// File operations are applied first. If one fails, commitFiles has already reverted the
		// applied files, and here the DB work is rolled back and bDBTransaction cleared, so no DB
		// commit happens. If the files succeed and bDBTransaction is set, commitDB runs, and when
		// it fails the applied files are reverted. beginTrans is cleared in every case, and any
		// failure sets bTransactionSuccess to false.
		if (logger.isDebugEnabled() )
			logger.debug("[Tmanager] commit Start");
		int rc = 0;
		
		if ( aFileTransaction != null ) {
			// An empty file list leaves rc at 0 and goes straight to the DB commit.
			if ( aFileTransaction.size() > 0 )
				rc = commitFiles();
			if ( rc != 0 ) {
				logger.error("[TManager]commit Error!");
				if ( cn != null ) {
					try {
						cn.rollback();
					} catch (SQLException e) {
						logger.error("[TManager] commit-rollbak() error : " + e.getMessage(), e);
					}
					this.bDBTransaction = false;
				}
			}
		}
		if ( 0 == rc ){
			if(cn!=null ){
				if ( logger.isDebugEnabled() )
					logger.debug("[TManager] commit cn.commit start with do transaction ?" + this.bDBTransaction);
				// bDBTransaction is set only by a successful execute or by getConnection(true), so
				// a manager that ran no update skips the DB commit.
				if ( this.bDBTransaction ) {
					rc = commitDB();
					this.bDBTransaction = false;
					if ( rc != 0 )
						rollbackFiles();
				}
			}
		} 
		this.beginTrans = false;
		if ( rc != 0 )
			bTransactionSuccess = false;
		if (logger.isDebugEnabled() )
			logger.debug("[Tmanager] commit End : " + rc);
		
		return rc;
	}
	
	/**
	 * Database type 3 commits with the raw statement "commit work" through execStatememt; every
	 * other type uses Connection.commit. After a failed commit the work is rolled back, and for
	 * type 3 a failing rollback code replaces the commit code.
	 */
	private int commitDB() {
		int rc = 0;
		try { 
			switch ( nDB ){
				case 3:
					rc = execStatememt("commit work");
					break;
				default:	
					cn.commit();
					break;
			}
		}catch(SQLException e){
			rc = 20000 + e.getErrorCode();
			logger.error("[TManager] commitDB() error : " + e.getMessage(), e);
		}
		if ( rc != 0 ) {
			try {
				switch ( nDB ){
					case 3:
						int rbRc = execStatememt("rollback");
						if ( rbRc != 0 )
							rc = rbRc;
						break;
					default:	
						cn.rollback();
						break;
				}
			} catch ( SQLException e1 ) {
				e1.printStackTrace();
				logger.error("[TManager] commit-rollbak() error : " + e1.getMessage(), e1);
			}
		}
		return rc;
	}
	
	/*
	 * (non-Javadoc)
	 * @see com.hs.gw.service.tmanager.TManagerIF#rollback()
	 */
	public int rollback(){
		// Rolls back the JDBC connection and every applied file, then drops all queued SQL, file
		// entries, meta info and pre and post commands; main commands are left for clearCommand.
		// The return value stays 3000 unless the JDBC rollback throws, in which case it is 20000
		// plus the vendor code; exeTransaction does not inspect it.
		if (logger.isDebugEnabled() )
			logger.debug("[TManager] rollback Start");
		int rc = 3000;
		bTransactionSuccess = false;

		if(cn!=null ){
			try {
				cn.rollback();
			} catch (SQLException e) {
				rc = 20000 + e.getErrorCode();
				logger.error("[TManager] commit() error : " + e.getMessage(), e);
			}
		}
		rollbackFiles();
		
		if ( aDBTransaction != null ) aDBTransaction = null;
		this.beginTrans = false;
		
		aDBTransaction = null;
		aFileTransaction = null;
		aTMgrMetaInfo = null;
		postCommands = null;
		preCommands = null;
		
		if (logger.isDebugEnabled() )
			logger.debug("[TManager] rollback End : " + rc);
		
		return rc;
	}
	
	/*
	 * (non-Javadoc)
	 * @see com.hs.gw.service.tmanager.TManagerIF#dump()
	 */
	public void dump(){
		
		// Prints each queued statement and its parameters to standard output. It expects
		// aDBTransaction and every entry's parameter list to be non-null.
		TMgerDBInfo tmi = null;
		ArrayList parm = null;
		for(int i = 0; i < this.aDBTransaction.size(); i++){
			tmi = (TMgerDBInfo)this.aDBTransaction.get(i);
			System.out.println("Sql[" + tmi.getSql() + "]");
			parm = tmi.getParm();
			System.out.print("Parm[");
			for(int j=0; j < parm.size(); j++){
				if ( j == 0 )
					System.out.print(parm.get(j));
				else 
					System.out.print("," + parm.get(j));	
			}
			System.out.println("]");
		}
	}
	
	/*
	 * (non-Javadoc)
	 * @see com.hs.gw.service.tmanager.TManagerIF#dumpToLog()
	 */
	public void dumpToLog(){
		// Builds one debug message with an index per entry and returns quietly when nothing is
		// queued. For example, SQL "update t set a=?" with parameters [1, x] gives "(0) Sql[update
		// t set a=?](0) Parm[1,x]" followed by a blank line.
		StringBuffer buffer = new StringBuffer();
		TMgerDBInfo tmi = null;
		ArrayList parm = null;
		if(aDBTransaction !=null){
			for(int i = 0; i < this.aDBTransaction.size(); i++){
				tmi = (TMgerDBInfo)this.aDBTransaction.get(i);
				
				buffer.append("(" + i + ") Sql[" + tmi.getSql() +"]");
				parm = tmi.getParm();
				buffer.append("(" + i + ") Parm[");
				if(parm !=null){
					for(int j=0; j < parm.size(); j++){
						if ( j == 0 ) buffer.append(parm.get(j));
						else buffer.append("," + parm.get(j));	
					}
				}
				buffer.append("]\n\n");
			}
		}
		if(buffer.length() > 0)
			logger.debug(buffer.toString());
	}
	
	/**
	 * Joins the parameters with commas on one debug line; execute calls it only when debug logging
	 * is on.
	 */
	private void dumpParmToLog(ArrayList parm){
		StringBuffer buffer = new StringBuffer();
		int cnt = parm.size();
		for(int j=0; j < cnt; j++){
			if ( j == 0 ) buffer.append(parm.get(j));
			else buffer.append("," + parm.get(j));
		}
		logger.debug(buffer.toString());
	}
	
	/**
	 * Replays the queued statements through execute in insertion order and stops at the first
	 * nonzero code, which it returns. Affected row counts are discarded. It returns 0 when nothing
	 * is queued.
	 */
	public int executeBatch(){
		
		if ( logger.isDebugEnabled() ) logger.debug("[TManager] executeBatch Started");
		int rc = 0;
		ArrayList aParm = null;
		String sql = null;
		TMgerDBInfo dbt = null;
		if ( aDBTransaction!= null ){

			int cnt = aDBTransaction.size();
			for(int i=0; i < cnt; i++){
				dbt = (TMgerDBInfo)aDBTransaction.get(i);
				sql = dbt.getSql();
				aParm = dbt.getParm();
				rc = execute( sql, aParm );
				if ( 0 != rc ) break;
			}
		}

		if ( logger.isDebugEnabled() ) logger.debug("[TManager] executeBatch End : " + rc);

		return rc;
	}
	
	/*
	 * (non-Javadoc)
	 * @see com.hs.gw.service.tmanager.TManagerIF#addFileTransaction(com.hs.gw.service.tmanager.info.TMgrFileInfo)
	 */
	public int addFileTransaction(TMgrFileInfo tmi) {
		// A duplicate entry is not added and the call returns 3000. Any other exception, such as a
		// null tmi, returns 2000.
		int rc = 0;
		try {
			if ( null == aFileTransaction )
				aFileTransaction = new ArrayList();
			if ( ! checkDuplicate(tmi) )
				aFileTransaction.add( tmi );
			else {
				logger.error("[TManager]addFileTransaction error already received File : " + tmi.getFileID() );
				rc = 3000;
			}
		} catch (Exception e) {
			rc = 2000;
			logger.error("[TManager]addFileTransaction error", e );
		}

		return rc;
	}
	
	/**
	 * 같은 fileID, fileType의 file transaction이 이미 등록되어 있는지 검사한다.
	 * transType이 4인 경우는 검사하지 않는다.
	 * @param tmi
	 * @return
	 */
	private boolean checkDuplicate(TMgrFileInfo tmi){
		boolean bRtnVal = false;
		TMgrFileInfo fmi = null;
		int i, cnt;
		 
		if ( tmi.getTransType() == 4 )
			return false;
		
		cnt = aFileTransaction.size();
		for (i = 0; i< cnt; i++ ){
			fmi =(TMgrFileInfo) aFileTransaction.get(i);
			
			// For example, with an entry for file "A" of type 1 already queued, another "A" of
			// type 1 is a duplicate, while "A" of type 2 is accepted. The transaction type must
			// already be set on tmi, because type 4 skips this check.
			if (tmi.getFileID().equals(fmi.getFileID())
					&& tmi.getFileType() == fmi.getFileType()){
				
					bRtnVal=true;
				
				break;
			}
		}
		return bRtnVal;
	}
	
	/*
	 * (non-Javadoc)
	 * @see com.hs.gw.service.tmanager.TManagerIF#commitFiles()
	 */
	public int commitFiles(){
		// Applies each staged entry by transaction type. Type 1 places the upload, 2 updates, 3
		// moves the original to backup, 5 inserts a DB object, 6 deletes and reinserts it, 7
		// deletes it, and 4 and 8 do nothing. Types not in the switch keep the previous rc, so one
		// in the first slot leaves the initial 3000. Each success marks status 2. The first
		// failure stops the loop and reverts what was applied. A null list returns 0.
		if (logger.isDebugEnabled()) 
			logger.debug("[TManager.commitFiles] START.");
		int rc = 3000;
		if ( aFileTransaction != null ){
			TMgrFileInfo tmfi = null;
			
			int cnt = aFileTransaction.size();
			for (int i = 0; i< cnt; i++ ){	
				tmfi =(TMgrFileInfo) aFileTransaction.get(i);
				if (logger.isDebugEnabled()) 
					logger.debug("[TManager.commitFiles] TransType = " + tmfi.getTransType());
				switch ( tmfi.getTransType() ) {
					case 1 :
						rc = createFileWhenCommit(tmfi);
						break;
					case 2 :
						rc = updateFileWhenCommit(tmfi);
						break;
					case 3 :
						rc = deleteFileWhenCommit(tmfi);
						break;
					case 4 :
						rc = 0;
						break;
					case 5 :
						rc = insertObject(new HS_ID(tmfi.getFileID()), tmfi.getUpBackupFilePath() );
						break;
					case 6 :
						rc = updateDbWhenCommit(tmfi);
						break;
					case 7 :
						rc = deleteObject(new HS_ID(tmfi.getFileID()));
						break;
					case 8 :
						rc = 0;
						break;
				}
				
				if( GWConstants.isFail(rc) ){
					break;
				} else {
					tmfi.setStatus(2);
				}
			}
			
			if(GWConstants.isFail(rc)){
				this.rollbackFiles();
			}
		}else{
			if (logger.isDebugEnabled()) logger.debug("[TManager.commitFiles] this.aFileTransaction == null.");
			rc = 0;
		}
		
		if (logger.isDebugEnabled()) 
			logger.debug("[TManager.commitFiles] END, rc = " + rc);
		
		return rc;
	}
	
	/**
	 * DB 객체를 삭제한 후 다시 등록한다.
	 * @param tmfi
	 */
	private int updateDbWhenCommit(TMgrFileInfo tmfi) {
		// The reinsert runs only after the delete succeeds, and it reads the content from the
		// upload backup path. A failed delete returns its code without trying the insert.
		if (logger.isDebugEnabled()) logger.debug("[TManager.updateDbWhenCommit] START.");
		int rc = 3000;
		rc = deleteObject(new HS_ID(tmfi.getFileID()));
		if( GWConstants.isSuccess(rc) ){
			rc =insertObject(new HS_ID(tmfi.getFileID()), tmfi.getUpBackupFilePath() );
			
		}else{
			EL.DisplayErrorCode(rc, "deleteObject is failed.", "[TManager.updateDbWhenCommit]");
		}
		if (logger.isDebugEnabled()) logger.debug("[TManager.updateDbWhenCommit] END, rc = " + rc);
		return rc;
	}
	
	/**
	 * 기존 source file을 backup 경로로 옮긴다. 
	 * backup 경로는 TMgrFileInfo의 source backup dir를 사용한다. 
	 * 
	 * @param tmfi
	 * @return
	 */
	private int deleteFileWhenCommit(TMgrFileInfo tmfi) {
		// The generated backup id is stored on tmfi before the move, so rollbackFiles and
		// closeFiles can find the backup. In keep-temp mode renameFile copies, so the original
		// also stays where it was.
		if (logger.isDebugEnabled()) logger.debug("[TManager.deleteFileWhenCommit] START.");
		int rc = 3000;
		StringHolder shSrcBackupFileID = new StringHolder();
		rc = FName.getBackupFileID(tmfi.getSrcBackupFileDir(), new HS_ID(tmfi.getFileID()), shSrcBackupFileID);
		if (GWConstants.isSuccess(rc)) {
			if (logger.isDebugEnabled()) 
				logger.debug("[TManager.deleteFileWhenCommit] source backup file id = " + shSrcBackupFileID.getValue());
			tmfi.setSrcBackupFileID(shSrcBackupFileID.getValue());
			// 원래 file은 backup 경로로 옮기기
			rc = renameFile(tmfi.getFilePath(), tmfi.getSrcBackupFilePath());
		} else {
			EL.DisplayErrorCode(rc, "FName.getBackupFileID is failed.", "[TManager.deleteFileWhenCommit]");
		}
		if (logger.isDebugEnabled()) logger.debug("[TManager.deleteFileWhenCommit] END, rc = " + rc);
		return rc;
	}
	
	/**
	 * When getUnzip() is true, OpenFileUtil.zip runs on the upload backup before the move, and a
	 * failure there stops the move. Otherwise rc starts at 0 and the upload backup goes to the
	 * final path.
	 */
	private int createFileWhenCommit(TMgrFileInfo tmfi) {
		int rc = 3000;
		if( logger.isDebugEnabled() )
			logger.debug("[TManager.createFileWhenCommit] START, tgt = " 
				+ tmfi.getFilePath() + ", src = " + tmfi.getUpBackupFilePath());

		if(tmfi.getUnzip()) rc = OpenFileUtil.zip(tmfi.getUpBackupFilePath());
		else rc = 0; 

		if( GWConstants.isSuccess(rc) ) {
			rc = renameFile(tmfi.getUpBackupFilePath(), tmfi.getFilePath() );
		}

		if (logger.isDebugEnabled()) 
			logger.debug("[TManager.createFileWhenCommit] END, rc = " + rc);
		return rc;
	}
	
	private int updateFileWhenCommit(TMgrFileInfo tmfi) {
		if (logger.isDebugEnabled()) logger.debug("[TManager.updateFileWhenCommit] START.");
		int rc = 3000;
		// 갱신 전에 기본 폼 정보 파일을 생성한다.

		rc = FName.createDefaultFormInfoFile(tmfi.getFilePath() );
		if( GWConstants.isSuccess(rc) ){
			// 기존 file을 backup 경로로 옮기기
			rc = deleteFileWhenCommit(tmfi);
						
			if( GWConstants.isSuccess(rc) ) {
				// 신규업데이트 파일 move the file
				rc = createFileWhenCommit(tmfi);
				if( GWConstants.isSuccess(rc) ) {
					if (logger.isDebugEnabled()) logger.debug("[TManager.updateFileWhenCommit] SUCCESS!!!");
				}else{
					// 원본이 backup 경로로 옮겨졌으므로 rollbackFiles에서 되돌리도록 표시
					tmfi.setStatus(2);
					EL.DisplayErrorCode(rc, "createFileWhenCommit is failed.", "[TManager.updateFileWhenCommit]");
				}
				
			}else{
				EL.DisplayErrorCode(rc, "deleteFileWhenCommit is failed.", "[TManager.updateFileWhenCommit]");
			}
		}else{
			EL.DisplayErrorCode(rc, "FName.createDefaultFormInfoFile() is failed.", "[TManager.updateFileWhenCommit]");
		}
		if (logger.isDebugEnabled()) logger.debug("[TManager.updateFileWhenCommit] END, rc = " + rc);
		return rc;
	}
	
	/*
	 * (non-Javadoc)
	 * @see com.hs.gw.service.tmanager.TManagerIF#rollbackFiles()
	 */
	public int rollbackFiles(){
		// Reverts only entries with status 2. Type 1 deletes the placed file, and types 2 and 3
		// move the source backup back to the original path. Entries of other types are only marked
		// 3. Each reverted entry is marked 3 even when its undo fails, and the loop stops at the
		// first failure. In keep-temp mode the restore is a copy.
		if (logger.isDebugEnabled() ) logger.debug("[TManager] rollbackFiles Start");
		int rc = 0;
		if ( aFileTransaction == null )
			return rc;
		TMgrFileInfo tmfi = null;
		
		int cnt = aFileTransaction.size();
		for (int i = 0; i< cnt; i++ ){	
			tmfi =(TMgrFileInfo)aFileTransaction.get(i);
			if ( tmfi.getStatus() == 2 ){
				switch ( tmfi.getTransType() ){
					case 1:
						rc = deleteFile(tmfi.getFilePath());
						break;
					case 2:
						rc = renameFile(tmfi.getSrcBackupFilePath(), tmfi.getFilePath() );
						break;
					case 3:
						rc = renameFile(tmfi.getSrcBackupFilePath(), tmfi.getFilePath() );
						break;
				}
				tmfi.setStatus(3);
			}
			if ( 0 != rc )
				break;
		}
		if (logger.isDebugEnabled() ) logger.debug("[TManager] rollbackFiles End : " + rc);
		
		return rc;
	}
	
	/*
	 * (non-Javadoc)
	 * @see com.hs.gw.service.tmanager.TManagerIF#closeFiles()
	 */
	public void closeFiles() {
		
		// Backup files are deleted only when jhoms.system.delete_tm_file is true and no commit
		// failure or rollback happened on this instance. Entries with a null backup id are
		// skipped. After the loop the list is dropped.
		if (logger.isDebugEnabled() )
			logger.debug("[TManager] closeFiles start with aFileTransaction" + aFileTransaction );
		//delete backup files
		if ( ! bDeleteTmp ) {
			if (logger.isDebugEnabled() )
				logger.debug("[TManager] Current mode is leave file. closeFiles don't execute");
			return;
		}
		
		if ( ! bTransactionSuccess ) {
			logger.debug("[TManager] Transaction is error. closeFiles don't execute");
			return ;
		} 
		
		if( aFileTransaction != null ){ 	
			TMgrFileInfo tmfi = null;
			int cnt = aFileTransaction.size();
			for (int i = 0; i< cnt; i++ ){	
				tmfi =(TMgrFileInfo)aFileTransaction.get(i);
				if(tmfi.getSrcBackupFileID() != null)
					this.deleteFile(tmfi.getSrcBackupFilePath());
				if(tmfi.getUpBackupFileID() != null)
					deleteFile(tmfi.getUpBackupFilePath());
				tmfi = null;		
			}
			aFileTransaction = null;
		}
		if (logger.isDebugEnabled() )
			logger.debug("[TManager] closeFiles end");
	}
	
	/**
	 * Returns 0 when HDFile.delete returns normally and 1005 when it throws.
	 */
	private int deleteFile(String szSrcFilePath){
		int rc = 3000;
		try {
			HDFile.delete(szSrcFilePath);
			rc = 0;
		} catch ( Exception e ){
			rc = 1005;
			logger.error("deleteFile() error!!", e );
		}
		return rc;
	}
	
	
	/**
	 * source file을 target 경로로 옮긴다. 
	 * 임시 파일 삭제 모드이면 rename, 아니면 copy한다. 
	 * @param szSrcFilePath
	 * @param szTgtFilePath
	 * @return
	 */
	int renameFile(String szSrcFilePath, String szTgtFilePath){
		// A source of length zero gives 1009. java.io.File.length also reports 0 for a missing
		// file, so a missing source gets 1009 too. In delete mode the target directories are
		// created and the file is moved. Otherwise it is copied and the source stays, which is why
		// closeFiles keeps backups in that mode. Any exception gives 3000.
		if(logger.isDebugEnabled())
			logger.debug("[TManager.renameFile] START, src file = " 
				+ szSrcFilePath + ", tgt file = " + szTgtFilePath);
		int rc = 0;
		File srcFile = null;
		File tgtFile = null;
		try{
			srcFile = new File(szSrcFilePath);
			//Length가 0이면 error!!! 
			if(srcFile.length() > 0){
				// rename하기 전에 대상 폴더 생성
				if(bDeleteTmp){					
					HDFile.makeDirectoryWithoutFileName(szTgtFilePath);
					tgtFile = new File(szTgtFilePath);
					FileUtils.renameTo(srcFile,tgtFile);
				}else{
					HDFile.copy(szSrcFilePath, szTgtFilePath);
				}
				
			}
			else{
				rc = 1009;
				EL.DisplayErrorCode(rc, "srcFile.length = 0, srcfile = " 
					+ szSrcFilePath, "[TManager.renameFile]" );
			}
			srcFile = null;
			tgtFile = null;
		}catch(Exception e){
			rc = 3000;
			EL.DisplayErrorCode(rc, "exception occurred, srcfile = " 
				+ szSrcFilePath + ", tgtfile = " + szTgtFilePath, "[TManager.renameFile]", e );
			srcFile = null;
			tgtFile = null;
		}
		if(logger.isDebugEnabled()) 
			logger.debug("[TManager.renameFile] END, rc = " + rc);
		return rc;
	}
	
	/**
	 * Passes this manager to the DAO, so the insert can use this manager's connection and
	 * transaction. Failing to create the DAO, or an exception from it, gives 2000.
	 */
	private int insertObject(HS_ID hsFileID, String szFilePath){
		if ( logger.isDebugEnabled())
			logger.debug("[Tmanager] insertObject Start(" + hsFileID + ")");
		int rc = 0; 
		try {
			if ( dao == null )
				dao = DAOFactory.getDAOFactory().getTManagerDAO();
			rc = dao.insertObject(this, hsFileID, szFilePath);
		} catch ( Exception e ){
			rc = 2000;
			logger.error("[Tmanager] insertObject can not create TManagerDAOIF : " + e.getMessage(), e);	
		}
		if ( logger.isDebugEnabled())
			logger.debug("[Tmanager] insertObject End : " + rc );
		return rc;
	}
	
	/**
	 * The DAO is shared with insertObject. An exception gives 2000; otherwise the DAO's own code
	 * is returned.
	 */
	private int deleteObject(HS_ID hsFileID ) {
		int rc = 0;
		try {
			if ( dao == null )
				dao = DAOFactory.getDAOFactory().getTManagerDAO();
			rc =  dao.deleteObject(this, hsFileID);
		} catch ( Exception e ){
			rc = 2000;
			logger.error("deleteObject() can not create TManagerDAOIF : " + e.getMessage(), e);	
		}
		return rc;
	}
	
	/**
	 * Reads nFileCnt ids one after another from the stream into aFileIDList. A failure part way
	 * returns 2000, and the ids read so far stay in the list. A count of 0 reads nothing.
	 */
	public int receiveIDList( int nFileCnt, InputStream is, ArrayList aFileIDList ){
		int rc = 0;
		if (nFileCnt != 0 ) {
			try {
				for(int i=0; i < nFileCnt; i++){
					HS_ID hsID = new HS_ID();
					hsID.unmarshal(is);
					aFileIDList.add(hsID);
				}
			} catch ( Exception e ){
				rc = 2000;
				logger.error("[TManager] receiveIDList error : " + rc, e);
			}
		}
		return rc;
	}
	
	/**
	 * Like receiveIDList, but each id is wrapped in a FileTransInfo tagged with the same
	 * nFileAction, ready for receiveFileAndEnrollTM.
	 */
	public int receiveIDListWithFileAcion( int nFileCnt, int nFileAction, HNetTransport transport, ArrayList aFileTransInfo ){
		int rc = 0;
		InputStream is = null;
		try {
			is = transport.getInputStream();
			HS_ID hsID;
			for(int i=0; i < nFileCnt; i++){
				hsID = new HS_ID();
				hsID.unmarshal(is);
				if ( logger.isDebugEnabled() )
					logger.debug("[TManager] receiveIDListWithFileAcion fileid : " + hsID.toString() + ":" + nFileAction);
				aFileTransInfo.add( new FileTransInfo( nFileAction, hsID ) );
				if(logger.isDebugEnabled())
					logger.debug("[TManager] receive " + i +" / "+nFileCnt+" - file id = " + hsID);
			}
		} catch ( Exception e ){
			rc = 2000;
			logger.error("[TManager] receiveIDListWithFileAcion error : " ,e);
		}
		return rc;
	}
	
	/*
	 * (non-Javadoc)
	 * @see com.hs.gw.service.tmanager.TManagerIF#receiveToFile(com.hs.frmwk.hnet.HNetFile, java.lang.String)
	 */
	public int receiveToFile(HNetFile hnetfile, String szFilePath) {
		// Receives into szFilePath and returns 1009 if the result is empty. With antivirus on, a
		// compressed file is copied to a ".BAK" file, unzipped and scanned; a scan result of -1
		// rezips that copy and copies it back over the received file. Any result other than 1 or
		// -1 deletes the received file and becomes rc, with 0 mapped to 5006; for example a result
		// of 3 returns 3. On 1 or -1 rc keeps the unzip code. Exceptions give 1006.
		if ( logger.isDebugEnabled() )
			logger.debug("[TManager] receiveToFile(HNetFile) Start(" + szFilePath + ')'); 
		int rc = 3000;
		File file = null;
		HNetFileStoreToFile store = null;
		try {
			file = new File(szFilePath);
			store = new HNetFileStoreToFile(file);
			hnetfile.setFileStore(store);
			hnetfile.receive();
			if ( file.length() > 0) {
				rc = 0;
				
				// AntiVirus 보안기능
				// 파일 또는 폴더 지정 bean proxy call						
				if (usingAntiVirus) {
					String scanFile = null;
					if (OpenFileUtil.isCompressed(szFilePath)){
						scanFile = szFilePath + ".BAK";
						HDFile.copy(szFilePath, scanFile);
						rc = OpenFileUtil.unzip(scanFile);
					} else {
						scanFile = szFilePath;
					}
					AVProxy av = new AVProxy();
					String [] param = new String [1];
						param[0] = scanFile;					
					logger.info("[TManager.receiveToFile] AntiVirus param " + avServer + " " + param[0]);
					int ret = av.scan(avServer, param); 
					logger.info("[TManager.receiveToFile] AntiVirus result=["+ret+"]");
					av = null;
					if (OpenFileUtil.isCompressed(szFilePath)){
						// -1(치료), 1(감염없음)
						if (ret==-1){
							OpenFileUtil.zip(scanFile);
							HDFile.copy(scanFile, szFilePath);						
						}
						logger.info("[TManager.receiveToFile] AntiVirus 복사본 삭제");			
						HDFile.delete(scanFile);
					}
					// 1, -1 일경우 file 유지
					if (ret!=1 && ret!=-1){
						HDFile.delete(szFilePath);
						if (ret==0) ret=5006; // no result from scan
						rc = ret;
					}
				}
			} else {
				rc = 1009;
			}
			file = null;
			store = null;
		}catch ( HNetException e ){
			logger.error("[TManager] receiveToFile(HNetFile) error : " + e.getMessage(), e);
			rc = 1006;
			file = null;
			store = null;
		}catch ( Exception e1 ){
			logger.error("[TManager] receiveToFile(HNetFile) error : ", e1);
			rc = 1006;
			file = null;
			store = null;
		} finally {
			file = null;
			store = null;
		}
		
		if ( logger.isDebugEnabled() )
			logger.debug("[TManager] receiveToFile(HNetFile) End : " + rc);
		
		return rc;
	}
	
	/*
	 * (non-Javadoc)
	 * @see com.hs.gw.service.tmanager.TManagerIF#getFiles(com.hs.frmwk.hnet.transport.HNetTransport, short)
	 */
	public int getFiles(HNetTransport transport,  short uwFileCnt){
		// Each of the file methods below creates a fresh FManagerImpl bound to this manager and
		// delegates to it, turning any exception into 2000.
		int rc = 3000;
		FManagerIF fm = null;
		try {
			fm = new FManagerImpl(this);
			rc = fm.getFiles(transport, uwFileCnt);
			fm = null;
		} catch ( Exception e ){
			rc = 2000;
			logger.error("[TManager] getFiles(HNetTransport) error : " + e.getMessage(), e);
			fm = null;
		}  finally {
			fm = null;
		}
		return rc;
	}
	
	/*
	 * (non-Javadoc)
	 * @see com.hs.gw.service.tmanager.TManagerIF#getFile(com.hs.gw.common.HS_ID, com.hs.frmwk.hnet.HNetFile)
	 */
	public int getFile(HS_ID hsFileID, HNetFile hnetfile) {
		int rc = 3000;
		FManagerIF fm = null;
		try {
			fm = new FManagerImpl(this);
			rc = fm.getFile(hsFileID, hnetfile);
			fm = null;
		} catch ( Exception e ){
			rc = 2000;
			logger.error("[TManager] getFile(HNetFile) error : " + e.getMessage(), e);
			fm = null;
		} finally {
			fm = null;
		}
		return rc;
	}
	
	/*
	 * (non-Javadoc)
	 * @see com.hs.gw.service.tmanager.TManagerIF#openFile(int, int, int, int, com.hs.gw.common.HS_ID, com.hs.frmwk.hnet.StringHolder)
	 */
	public int openFile(int nOpenType, int nOpenSrc, int nDocumentType, int nOrder, HS_ID hsFileID, StringHolder shFilePath) {
		int rc = 3000;
		FManagerIF fm = null;
		try {
			fm = new FManagerImpl(this);
			rc = fm.openFile(nOpenType, nOpenSrc, nDocumentType, nOrder, hsFileID, shFilePath);
			fm = null;
		}catch (Exception e){
			rc = 2000;
			logger.error("[TManager] openFile(FilePath) error : " + e.getMessage(), e);
			fm = null;
		} finally {
			fm = null;
		}
		return rc;
	}
	
	/*
	 * (non-Javadoc)
	 * @see com.hs.gw.service.tmanager.TManagerIF#openFile(int, int, com.hs.gw.common.HS_ID, com.hs.frmwk.hnet.StringHolder)
	 */
	public int openFile(int nOpenType, int nOpenSrc, HS_ID hsFileID, StringHolder shFilePath) {
		int rc = 3000;
		FManagerIF fm = null;
		StringHolder shInFilePath = null;
		try {
			fm = new FManagerImpl(this);
			shInFilePath = new StringHolder();
			// When the caller's holder is empty it receives the path FManagerImpl resolved;
			// otherwise that file is copied to the caller's path.
			rc = fm.openFile(nOpenType, nOpenSrc, hsFileID, shInFilePath);
			// Chng the path
			if(shFilePath.getValue() == null) {
				shFilePath.setValue(shInFilePath.getValue());
			} else {
				HDFile.copy(shInFilePath.getValue(), shFilePath.getValue());
			}
		} catch (Exception e){
			rc = 2000;
			logger.error("[TManager] openFile(FilePath) error : " + e.getMessage(), e);
			fm = null;
			shInFilePath = null;
		} finally {
			fm = null;
			shInFilePath = null;
		}
		return rc;
	}
	
	/*
	 * (non-Javadoc)
	 * @see com.hs.gw.service.tmanager.TManagerIF#openFile(com.hs.gw.common.HS_ID, java.lang.String)
	 */
	public int openFile(HS_ID hsFileID, String szFilePath){
		int rc = 3000;
		FManagerIF fm = null;
		try {
			fm = new FManagerImpl(this);
			rc = fm.openFile(hsFileID, szFilePath);
			fm = null;
		}catch (Exception e){
			rc = 2000;
			logger.error("[TManager] openFile error : " + e.getMessage(), e);
			fm = null;
		} finally {
			fm = null;
		}
		return rc;
	}
	
	/*
	 * (non-Javadoc)
	 * @see com.hs.gw.service.tmanager.TManagerIF#openFiles(java.util.ArrayList, com.hs.frmwk.hnet.HNetFileArrayList)
	 */
	public int openFiles(ArrayList aFileID, HNetFileArrayList aHNetFile){
		int rc = 3000;
		FManagerIF fm = null;
		try {
			fm = new FManagerImpl(this);
			rc = fm.openFile(aFileID, aHNetFile);
			fm = null;
		} catch (Exception e ) {
			rc = 2000;
			logger.error("[TManager] openFiles(HNetFileArrayList) : " + e.getMessage(), e);
			fm = null;
		} finally {
			fm = null;
		}
		return rc;
	}
	
	/**
	 * Same delegation pattern, passing resultSets through to FManagerImpl.openFilesOneSession.
	 */
	public int openFilesOneSession(ArrayList aFileID, HNetFileArrayList aHNetFile, ArrayList resultSets){
		int rc = 3000;
		FManagerIF fm = null;
		try {
			fm = new FManagerImpl(this);
			rc = fm.openFilesOneSession(aFileID, aHNetFile, resultSets);
			fm = null;
		} catch (Exception e ) {
			rc = 2000;
			logger.error("[TManager] openFiles(HNetFileArrayList) : " + e.getMessage(), e);
			fm = null;
		} finally {
			fm = null;
		}
		return rc;
	}

	/*
	 * (non-Javadoc)
	 * @see com.hs.gw.service.tmanager.TManagerIF#openFile(com.hs.gw.common.HS_ID, com.hs.frmwk.hnet.HNetFile)
	 */
	public int openFile(HS_ID hsFileID, HNetFile hnetfile){
		int rc = 3000;
		FManagerIF fm = null;
		try {
			fm = new FManagerImpl(this);
			rc = fm.openFile(hsFileID, hnetfile);
			fm = null;
		} catch (Exception e ) {
			rc = 2000;
			logger.error("[TManager] openFiles(HNetFile) - " + hsFileID.toString() + ":" + e.getMessage(), e);
			fm = null;
		} finally {
			fm = null;
		}
		return rc;
	}
	
	/**
	 * Serves a file straight from the upload backup of its staged entry of file type 1, so it can
	 * be read before commit moves it. A missing entry throws and gives 2000, and a missing or
	 * empty file gives 1009.
	 */
	public int openFileFromTM(HS_ID hsFileID, HNetFile hnetfile){
		int rc = 3000;
		TMgrFileInfo tfi = null;
		File file = null;
		try {
			tfi = this.getTMgrFileInfo(hsFileID.toString(),1);
			file = new File(tfi.getUpBackupFilePath());
			if ( ! HDFile.existFileContent(file) ) {
				logger.error("FManagerImpl getFile File Not Exist!!!");
				rc = 1009;
			} else {
				hnetfile.setFileStore(new HNetFileStoreToFile(file));
				rc =0;
			}
		} catch (Exception e ) {
			rc = 2000;
			logger.error("[TManager] openFiles(HNetFile) - " + hsFileID.toString() + ":" + e.getMessage(), e);
			file = null;
		} finally {
			file = null;
		}
		return rc;
	}
	
	/*
	 * (non-Javadoc)
	 * @see com.hs.gw.service.tmanager.TManagerIF#addFilesToTransport(com.hs.gw.common.HS_ID, com.hs.frmwk.hnet.transport.HNetTransport, java.util.ArrayList)
	 */
	public int addFilesToTransport(HS_ID hsCurUserID, HNetTransport transport, ArrayList aFileList) {
		// A null user id skips the transfer and returns the initial 3000.
		int rc = 3000;
		FManagerIF fm = null;
		try {
			fm = new FManagerImpl(this);
			if ( !hsCurUserID.isNullID() )
				rc = fm.addFilesToTransport(hsCurUserID, transport, aFileList);
		} catch (Exception e ){
			rc = 3000;
			logger.error("[TManager] addFilesToTransport error : " + e.getMessage(), e);
			fm = null;
		} finally {
			fm = null;
		}
		return rc;
	}
	
	/*
	 * (non-Javadoc)
	 * @see com.hs.gw.service.tmanager.TManagerIF#checkSaveTmpFile(com.hs.gw.common.HS_ID)
	 */
	public boolean checkSaveTmpFile(HS_ID hsFileID){
		// Returns true for every file id.
		return true;
	}
	
	/*
	 * (non-Javadoc)
	 * @see com.hs.gw.service.tmanager.TManagerIF#close()
	 */
	public void close() {
	}
	
	/*
	 * (non-Javadoc)
	 * @see com.hs.gw.service.tmanager.TManagerIF#getTMgrFileInfo(java.lang.String, int)
	 */
	public TMgrFileInfo getTMgrFileInfo(String szFileID, int nOpenType) {
		// Returns the first entry whose file id and file type both match, comparing nOpenType
		// against getFileType. It returns null when nothing matches or the list is null.
		TMgrFileInfo tmi = null;
		if ( aFileTransaction == null ) return null;
		int cnt = aFileTransaction.size();
		for(int i=0; i < cnt; i++){
			tmi =(TMgrFileInfo)aFileTransaction.get(i);
			if ( szFileID.equals(tmi.getFileID()) )
				if ( nOpenType ==  tmi.getFileType())
					return tmi;
		}
		return null;
	}
	
	/*
	 * (non-Javadoc)
	 * @see com.hs.gw.service.tmanager.TManagerIF#addTMgrMetaInfo(int, int, java.lang.Object)
	 */
	public int addTMgrMetaInfo(int nInfoID, int nSvrID, Object obj){
		// Entries are only queued here; procMetaInfo executes them later.
		int rc = 0;
		try {
			if ( null == aTMgrMetaInfo )
				aTMgrMetaInfo = new ArrayList();
			aTMgrMetaInfo.add(new TMgrMetaInfo(nInfoID,nSvrID,obj));
		} catch ( Exception e ){
			rc = 2000;
			logger.error("[TManager addTMgrMetaInfo error : " , e );
		}
		return rc;
	}
	
	
	/**
	 * Runs the meta handlers and then the full exeTransaction.
	 */
	public int procMetaInfo(Notify nt){
		return procMetaInfo(true, nt);
	}
	
	/*
	 * (non-Javadoc)
	 * @see com.hs.gw.service.tmanager.TManagerIF#procMetaInfo(boolean, com.hs.gw.service.notify.ctrl.Notify)
	 */
	public int procMetaInfo(boolean bExeTransaction, Notify nt){
		// Only entries for this server are executed, each as TMgrMetaIF with this manager, and the
		// first nonzero code stops the loop. A null entry returns 3000 at once, and a
		// TaskFailException returns its own code. exeTransaction runs only if all handlers succeed
		// and bExeTransaction is true. A null meta list returns 0 without running exeTransaction.
		if ( logger.isDebugEnabled() )
			logger.debug("[TManager.procMetaInfo] Start");
		
		int rc = 0;
		try{
			TMgrMetaInfo tmetainfo = null;
			if(aTMgrMetaInfo != null){
				if ( logger.isDebugEnabled() )
					logger.debug("[TManager] Meta Size = " + aTMgrMetaInfo.size()); 
				TMgrMetaIF tmeta = null;
				int metaInfoSize = aTMgrMetaInfo.size(); 
				for (int i = 0; i < metaInfoSize; i++ ){
					tmetainfo = (TMgrMetaInfo)aTMgrMetaInfo.get(i);
					if(null == tmetainfo){
						logger.error( "[TManager] tmetainfo is null" );
						rc = 3000;
						return rc;
					}
					// 다른 서버의 metaInfo는 여기서 처리하지 않음
					if(!MultiServerApprUtil.isOtherServer(tmetainfo.getSvrID())){
						tmeta = (TMgrMetaIF)tmetainfo.getObject();
						rc = tmeta.execute(this, nt); 
						if ( rc != 0 ) break;
					}
				}
				
				if ( 0 == rc ){
					if ( bExeTransaction )
						rc = exeTransaction();
				}
			}
		}catch(TaskFailException e){
			return e.getErrorCode();
		} catch( Exception e ){
			logger.error("error " + e.getMessage(),e);
			return 3000;
		} 
		
		if ( logger.isDebugEnabled() )
			logger.debug("[TManager.procMetaInfo] End : " + rc);
		return rc;
	}
	
	/**
	 * Id 1 returns the live DB list and id 4 the live file list, both possibly null. Id 2 returns
	 * a new list of the meta entries with id 2, and id 5 a new list of the broadcast DB entries;
	 * both are null when none match. Any other id logs an error and returns null.
	 */
	public Object getTMObject(int nInfoID) {
		TMgrMetaInfo tmi = null;
		switch(nInfoID){
			case 1:
				if ( null == aDBTransaction && logger.isDebugEnabled() )
					logger.debug("[TManager] aDBTransaction is null");
				return this.aDBTransaction;
			case 4:
				if ( null == this.aFileTransaction && logger.isDebugEnabled() )
					logger.error("[TManager] aFileTransaction is null");
				return this.aFileTransaction;
			case 2:
				ArrayList aFDeployMetaInfo = null;
				if ( null == aTMgrMetaInfo ){
					if ( logger.isDebugEnabled() )
						logger.debug("[TManager] aTMgrMetaInfo is null");
					return aFDeployMetaInfo;
					
				}  
				int cnt2 = this.aTMgrMetaInfo.size();
				for(int i = 0; i < cnt2; i++){
					tmi = (TMgrMetaInfo)this.aTMgrMetaInfo.get(i);
					if ( tmi.getMetaInfoID() == 2 ){
						if ( aFDeployMetaInfo == null )
							aFDeployMetaInfo = new ArrayList();
						aFDeployMetaInfo.add(tmi);
					}
				}
				return aFDeployMetaInfo;
			case 5:
				ArrayList aDBTrans = null;
				if (null == this.aDBTransaction ){
					if ( logger.isDebugEnabled() )
						logger.debug("[TManager] aDBTransaction is null");
					return aDBTrans;
				}
				int cnt = aDBTransaction.size();
				TMgerDBInfo tmdbi = null;
				for(int i=0; i < cnt; i++ ){
					tmdbi = (TMgerDBInfo)aDBTransaction.get(i);
					if ( tmdbi.isBroadcast() ){
						if ( null == aDBTrans )
							aDBTrans = new ArrayList();
						aDBTrans.add(tmdbi);
					}
				}
				if(logger.isDebugEnabled() && aDBTrans==null){
					logger.debug("[TManager] aDBTransaction is null");
				}
				return aDBTrans;
			default:
				logger.error("[TManager] nInfoID["+nInfoID+"] is not vailed");
				return null;
		}
	}
	
	/**
	 * Id 4 calls closeFiles first, so backup files may be deleted. Ids 2 and 6 both drop the whole
	 * meta list, not only entries with that id.
	 */
	public void clearTMObject(int nInfoID){
		switch(nInfoID){
			case 1:
				this.aDBTransaction = null;
				break;
			case 4:
				this.closeFiles();
				this.aFileTransaction = null;
				break;
			case 2:
				this.aTMgrMetaInfo = null;
				break;
			case 6:
				this.aTMgrMetaInfo = null;
				break;
			default:
				logger.error("[TManager] nInfoID["+nInfoID+"] is not vailed");
				break;
		}
	}
	
	public void setaTMgrMetaInfo(ArrayList aTMgrMetaInfo) {
		this.aTMgrMetaInfo = aTMgrMetaInfo;
	}
	
	/**
	 * ds is static, so this replaces the data source for every instance and stops openConnection
	 * from doing its JNDI lookup.
	 */
	public void setDataSource(DataSource ds){
		this.ds = ds;
	}
	
	/*
	 * (non-Javadoc)
	 * @see com.hs.gw.service.tmanager.TManagerIF#getPreparedStatement(java.lang.String)
	 */
	public PreparedStatement getPreparedStatement(String szSql) {
		// The connection is opened first, so the statement is bound to cn. It returns null if
		// either the open or the prepare fails.
		if ( this.openConnection() != 0 ){
			logger.error("[TMANAGER] (getPreparedStatement) tm.openConnection() Fail ");
			return null;
		} else {
			return this.prepareStatement(szSql);
		}
	}
	
	/*
	 * (non-Javadoc)
	 * @see com.hs.gw.service.tmanager.TManagerIF#setDBTransaction(java.util.ArrayList)
	 */
	public int setDBTransaction(ArrayList aDBTransaction) {
		// Appends to any statements already queued rather than replacing them. A null argument
		// throws inside addAll and returns 3000.
		if ( logger.isDebugEnabled() )
			logger.debug("[TManager] setDBTransaction Start");
		
		int rc = 0;
		try {
			if ( null == this.aDBTransaction )
				this.aDBTransaction = new ArrayList();
			this.aDBTransaction.addAll(aDBTransaction);
		} catch ( Exception e ){
			logger.error("[TManager] setDBTransaction error : " + e.getMessage(), e);
			rc = 3000;
		}
		
		if ( logger.isDebugEnabled() )
			logger.debug("[TManager] setDBTransaction End : " + rc);
		return rc;
	}
	
	/*
	 * (non-Javadoc)
	 * @see com.hs.gw.service.tmanager.TManagerIF#receiveFileAndEnrollTM(com.hs.gw.service.tmanager.info.FileTransInfo, com.hs.frmwk.hnet.transport.HNetTransport)
	 */
	public int receiveFileAndEnrollTM(FileTransInfo fti, HNetTransport transport) {
		// Each accepted action receives the file into an upload backup first and then enrolls it.
		// Actions 0 and 8 use setTransFileType(4,5). Actions 1, 5, 2 and 6 pass the action code
		// itself with 2. Action 4 picks 2 or 1 depending on whether the target file exists. Any
		// other action returns 3414 without reading. If enrollment fails, for example as a
		// duplicate with 3000, the received backup file remains on disk.
		if ( logger.isDebugEnabled() )
			logger.debug("[TManager] receiveFileAndEnrollTM Start(" + fti.hsFileID.toString() + ":" + fti.nFileAction + ')');
		
		int rc = 3000;
		TMgrFileInfo tmi = new TMgrFileInfo(fti.hsFileID);
		switch ( fti.nFileAction ){
			case 0:
			case 8:	
				rc = this.receiveFile(tmi,fti.hsFileID,transport);
				if ( rc == 0 ) {
					tmi.setTransFileType(4,5);
					rc = this.addFileTransaction(tmi);
				}
				break;
			case 1:
			case 5:
				rc = this.receiveFile(tmi,fti.hsFileID,transport);
				if ( rc == 0 ) {
					tmi.setTransFileType(fti.nFileAction,2);
					rc = this.addFileTransaction(tmi);
				}
				break;
			case 2:
			case 6:	
				rc = this.receiveFile(tmi, fti.hsFileID, transport);
				if ( rc == 0 ) {
					tmi.setTransFileType(fti.nFileAction, 2);
					rc = this.addFileTransaction(tmi);
				}
				break;
			case 4:
				rc = this.receiveFile(tmi,fti.hsFileID,transport);
				if ( rc == 0 ) {
					tmi.setTransFileType(this.getTransModeAtOverwriteFile(fti.hsFileID),2);
					rc = this.addFileTransaction(tmi);
				}
				break;
			default:
				rc = 3414;
				break;
		}
		if ( logger.isDebugEnabled() )
			logger.debug("[TManager] receiveFileAndEnrollTM End rc = " + rc);
		
		return rc;
	}
	
	/*
	 * (non-Javadoc)
	 * @see com.hs.gw.service.tmanager.TManagerIF#receiveFileAndEnrollTM(com.hs.gw.service.tmanager.info.FileTransInfo, com.hs.frmwk.hnet.HNetFile)
	 */
	public int receiveFileAndEnrollTM(FileTransInfo fti, HNetFile hnetfile) {
		// Same scheme for an HNetFile, but it accepts fewer actions. Action 0 uses
		// setTransFileType(4,3), 1 uses (1,2), 2 uses (2,2), and 4 depends on whether the target
		// exists; actions 5, 6 and 8 fall to 3414.
		if ( logger.isDebugEnabled() ){
			logger.debug("[TManager] receiveFileAndEnrollTM(HNetFile) Start(" + fti.hsFileID.toString() + ":" + fti.nFileAction + ')');
		}
		
		int rc = 3000;
		TMgrFileInfo tmi = new TMgrFileInfo(fti.hsFileID);
		switch ( fti.nFileAction ){
			case 0 :
				rc = this.receiveFile(tmi,fti.hsFileID,hnetfile);
				if ( rc == 0 ) {
					tmi.setTransFileType(4,3);
					rc = this.addFileTransaction(tmi);
				}
				break;
			case 1 :
				rc = this.receiveFile(tmi,fti.hsFileID,hnetfile);
				if ( rc == 0 ) {
					tmi.setTransFileType(1,2);
					rc = this.addFileTransaction(tmi);
				}
				break;
			case 2 :
				rc = this.receiveFile(tmi, fti.hsFileID, hnetfile);
				if ( rc == 0 ) {
					tmi.setTransFileType(2,2);
					rc = this.addFileTransaction(tmi);
				}
				break;
			case 4 :
				rc = this.receiveFile(tmi,fti.hsFileID,hnetfile);
				if ( rc == 0 ) {
					tmi.setTransFileType(this.getTransModeAtOverwriteFile(fti.hsFileID),2);
					rc = this.addFileTransaction(tmi);
				}
				break;
			default:
				rc = 3414;
				break;
		}
		return rc;
	}
	
	/**
	 * The path is FName.getSancFileDir plus "/" plus the id. An existing file yields 2, which
	 * commitFiles applies as an update; otherwise 1, applied as a create.
	 */
	private int getTransModeAtOverwriteFile(HS_ID hsFileID){
		// file이 존재하는지 check하여 생성, 갱신 구분하여 transMode 셋팅
		StringBuffer sbFilePath = null;
		sbFilePath = new StringBuffer().append(FName.getSancFileDir(hsFileID))
			.append('/').append(hsFileID);
		
		File f = new File(sbFilePath.toString());
		if ( f.exists() )
			return 2;
		else 
			return 1;
	}
	
	/**
	 * transport의 입력 stream으로부터 파일을 받아 upload backup 경로에 저장한다.
	 * @param tmi
	 * @param hsFileID
	 * @param transport
	 * @return
	 */
	public int receiveFile(TMgrFileInfo tmi, HS_ID hsFileID, HNetTransport transport) {
		// The backup id is generated in the upload backup directory and stored on tmi before the
		// data is read, so tmi names that path even when receiving fails. The stream is read
		// through receiveToFile, including any antivirus scan. Exceptions give 1006.
		if ( logger.isDebugEnabled() ) logger.debug("[TManager] receiveFile Start(" + tmi.getFileID() + ')');
		int rc = 3000;
		HNetFile hnetfile = null;
		StringHolder shUpBackupFileID = null;
		try {
			hnetfile = new HNetFile();
			shUpBackupFileID = new StringHolder();
			InputStream is = transport.getInputStream();
			hnetfile.setInputStream(is);
			// create backup File ID
			rc = FName.getBackupFileID(tmi.getUpBackupFileDir(), hsFileID, shUpBackupFileID);
			if ( rc == 0 ) {
				tmi.setUpBackupFileID(shUpBackupFileID.getValue());
				rc = this.receiveToFile(hnetfile, tmi.getUpBackupFilePath());
			}
			hnetfile = null;
			shUpBackupFileID = null;
		} catch (Exception e) {
			rc = 1006;
			logger.error("[TManager] receiveFile(HNetFile :" + e.getMessage(), e);
			hnetfile = null;
			shUpBackupFileID = null;
		} finally {
			hnetfile = null;
			shUpBackupFileID = null;
		}
		if ( logger.isDebugEnabled() ) logger.debug("[TManager] receiveFile End : " + rc);
		
		return rc;
	}
	
	/**
	 * HNetFile로 파일을 받아 upload backup 경로에 저장한다. 
	 * exception발생시 HNetFile close를 하지 않으므로 호출하는 곳에서 HNetFile close가 필요한지를 검토한다.
	 * 
	 * @param tmi
	 * @param hsFileID
	 * @param hnetfile
	 * @return
	 */
	public int receiveFile(TMgrFileInfo tmi, HS_ID hsFileID, HNetFile hnetfile) {
		if( logger.isDebugEnabled() ){
			logger.debug("[TManager] receiveFile(HNetFile) Start(" + tmi.getFileID() + ')');
		}
		int rc = 3000;
		StringHolder shUpBackupFileID = null;
		try {
			shUpBackupFileID = new StringHolder();
			rc = FName.getBackupFileID(tmi.getUpBackupFileDir(), hsFileID, shUpBackupFileID);
			if ( 0 == rc ) {
				tmi.setUpBackupFileID(shUpBackupFileID.getValue());
				rc = this.receiveToFile(hnetfile, tmi.getUpBackupFilePath());
			}
		} catch ( Exception e ){
			rc = 1006;
			logger.error("[TManager] receiveFile error :" + e.getMessage(), e);
			shUpBackupFileID = null;
		} finally {
			shUpBackupFileID = null;
		}
		return rc;
	}
	
	/*
	 * (non-Javadoc)
	 * @see com.hs.gw.service.tmanager.TManagerIF#receiveFiles(java.util.ArrayList, com.hs.frmwk.hnet.HNetFileArrayList)
	 */
	public int receiveFiles(ArrayList aFileTransInfo, HNetFileArrayList hnfal){
		// No file data is read here. TMgrUtil.getFilePath resolves one path per FileTransInfo, and
		// a FileReceiveFactory over those paths is installed as the item factory of hnfal. A
		// nonzero path result leaves hnfal unchanged.
		if ( logger.isDebugEnabled() )
			logger.debug("[TManagerFileImpl] receiveFiles(HNetFileArrayList) Start");
		
		int rc = 0;
		ArrayList aFilePath = null;
		
		try {
			aFilePath = new ArrayList();
			rc = com.hs.gw.service.tmanager.TMgrUtil.getFilePath(this, aFileTransInfo, aFilePath);
			if ( 0 == rc ) {
				FileReceiveFactory frf = new FileReceiveFactory(aFilePath);
				hnfal.setItemFactory(frf);
			}
		} catch ( Exception e ){
			rc = 3000;
			logger.error("[TManagerFileImpl] receiveFiles(HNetFileArrayList) error : " + e.getMessage(), e);
		}
		
		if ( logger.isDebugEnabled() )
			logger.debug("[TManagerFileImpl] receiveFiles(HNetFileArrayList) End : " + rc);
		
		return rc;
	}

	/**
	 * getConnection. if bCommittable is true, begineTransaction. and return. 
	 * if bCommiitable is false, just openConenction and return.
	 * 
	 * @param bCommittable
	 * @return
	 */
	
	public Connection getConnection( boolean bCommittable ) {
		// The result of openConnection is ignored, so cn may come back null when the open fails.
		// With bCommittable, beginTransaction keeps closeConnection calls from closing the
		// connection before commit.
		openConnection();
		// bDBTransaction is only set here, never cleared, so a DB commit that an earlier execute
		// had flagged is kept.
		if (bCommittable)
			bDBTransaction = true;
		if (bCommittable)
			beginTransaction();
		
		return cn;
	}
	
	/**
	 * The returned connection is not flagged for commit, so commit commits it only if some execute
	 * or getConnection(true) already set bDBTransaction.
	 */
	public Connection getConnection(){
		
		return getConnection(false);
	}
	/**
	 * fileID로 filePath를 가져옴. 
	 * file transaction에 upload backup 파일이 있으면 그 경로를 반환한다.
	 * @param hsFileID
	 * @return
	 */
	public String getFilePath(HS_ID hsFileID){
		
		// A staged upload copy takes precedence, so callers read the new content before commit.
		// The first entry with a matching id, of any file type, decides: if it has no upload
		// backup id the search stops and the regular path from FName is used. An exception returns
		// null.
		try{
			if(aFileTransaction != null){
				TMgrFileInfo tmfi = null;
				for(int i = 0, cnt = aFileTransaction.size(); i< cnt; i++){
					
					tmfi =(TMgrFileInfo) aFileTransaction.get(i);
					if(hsFileID.toString().equals(tmfi.getFileID())){
					
						if(tmfi.getUpBackupFileID() != null){
							return tmfi.getUpBackupFilePath();
						}
						else{
							break;
						}
					}
				}
					
				
			}
			
			return FName.getFilePath(hsFileID);
			
			
		}catch(Exception e){
			logger.error("[TManager] getFilePath error : " + e.getMessage(), e);
			return null;
		}
	}
	
	/**
	 * These completion flags are plain state for callers; nothing else in this class reads them.
	 */
	public void setOutComplete(boolean value) {
		this.outComplete = value;
	}
	public void setInComplete(boolean value) {
		this.inComplete = value;
	}
	public boolean isOutCompleted(){
		return this.outComplete;
	}
	public boolean isInCompleted(){
		return this.inComplete;
	}
	
	/**
	 * Deletes f, and if that succeeds and the parent path does not end with "back", recurses on
	 * the parent. File.delete fails on non-empty directories, so the climb stops at the first
	 * non-empty directory. For example, deleting "/x/back/a/f.zip" removes f.zip, then "a" if it
	 * is empty, and stops because "/x/back" ends with "back". It returns 0.
	 */
	public static int deleteEmptyDir(File f) throws Exception{
    	int rc = 0;
    	String parentFile = "";
    	if(f.delete()) {
    		parentFile = f.getParent();
    		if(!parentFile.endsWith("back")){
    			System.out.println("parent dir is "+ parentFile);
    			deleteEmptyDir(new File(f.getParent()));
    		}
    	}
    	System.out.println("file delete terminated"+ parentFile);
		return rc;  
	}
	
	/**
	 * Runs deleteEmptyDir once on a fixed local path and prints the outcome or the stack trace.
	 */
	public static void main(String [] args){
		try {
			deleteEmptyDir(new File("D:\\tmp\\Tuning\\back\\20050610\\1\\11\\111\\1111111.zip"));
			System.out.println("Successfully deleted populated directory: ");
		} catch(Exception e) {
			e.printStackTrace();
		}
	}

}
