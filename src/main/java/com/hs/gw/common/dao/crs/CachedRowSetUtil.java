package com.hs.gw.common.dao.crs;

import com.hs.frmwk.hnet.BooleanHolder;
import com.hs.frmwk.sql.CachedRowSet;
import com.hs.frmwk.sql.RowSetRow;
import com.hs.gw.common.dao.util.DAOUtil;
import com.hs.gw.service.tmanager.TManagerIF;
import com.hs.gw.util.FileUtils;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.List;

import org.apache.log4j.Logger;

/**
 * CachedRowSet Utility Class
 * 
 *
 */
public class CachedRowSetUtil
{
  /**
   * Error codes used throughout: 0 success, 2000 no connection, 3000 file or general failure,
   * 20000 plus the vendor SQL error code for SQLException.
   */
  static Logger logger                    			= Logger.getLogger(CachedRowSetUtil.class);
  
  public static String CACHED_FILE_EXTENSION 		= "rs";
  public static String CACHED_FILE_BACKUP_POSTFIX 	= "b";
  /**
   * Page size for one file; a table of 2500 rows becomes three files holding 1000, 1000 and 500
   * rows.
   */
  public static int    CACHED_ROWS_PER_FILE         = 1000;

  /**---------------------------------------------------------------------------
   * CachedRowSet을 File로 저장한다.
   *
   * @param szFileName  파일이름
   * @param crs  CachedRowSet
   * @return int 에러코드
   * ---------------------------------------------------------------------------
   */
  public static int writeCachedRowSetFile(String szFileName, CachedRowSet crs)
  {
    // Returns 0 on success and 3000 on any failure; an existing file of the same name is
    // overwritten.
    int rc = 0;
    if(logger.isDebugEnabled()){
	  logger.debug("writeCachedRowSetFile Start szFileName" + szFileName );
    }
    
    FileOutputStream fos                = null;
	BufferedOutputStream bos            = null;
	ObjectOutputStream oos              = null;

	try
	{
	  fos = new FileOutputStream(szFileName);
	  bos = new BufferedOutputStream(fos);
	  oos = new ObjectOutputStream(bos);
      oos.writeObject(crs);
      // Flush before the finally block closes the streams, so buffered object bytes reach the
      // file.
      oos.flush();
	}catch(Exception ex) {
	  logger.error("[CachedRowSetUtil](writeCachedRowSetFile) Exception("+ex.getMessage()+")");
	  return 3000;  		
	}catch(Throwable t){
	  logger.error("[CachedRowSetUtil](writeCachedRowSetFile) Throwable ("+t.getMessage()+")");
	  return 3000;
	}finally {
		try{ if( null != bos ){ bos.close(); } bos = null;  } catch (Exception ex) {} 
		try{ if( null != fos ){ fos.close(); } fos = null;  } catch (Exception ex) {}
		try{ if( null != oos ){ oos.close(); } oos = null;  } catch (Exception ex) {}
	}
		
    if(logger.isDebugEnabled()){
  	  logger.debug("writeCachedRowSetFile Start szFileName" + szFileName );
    }
    return rc;
  }
  
  /**---------------------------------------------------------------------------
   * ResultSet을 CachedRowSet Format으로 복사한다.
   * File로 생성시에는 CACHED_ROWS_PER_FILE 만 큼만 복사하여 반환한다.
   * 
   * @param rs    ResultSet
   * @param crs   CachedRowSet
   * @param bhHasRow 더이상 가져올 Row가 있는지 여부
   * @return int  error code
   * ---------------------------------------------------------------------------
   */
  public static int getCachedRowSetByPage(ResultSet rs, CachedRowSet crs, 
		                                    BooleanHolder bhHasRow)
  {
	if(logger.isDebugEnabled()){
   	  logger.debug("getCachedRowSetByPage Start");
    }

	int rc             = 0;
	int _rowCnt        = 0;
	try
    {    
	  crs.populate(rs.getMetaData());
	  RowSetRow _row        = null;
	  int _columnCount      = rs.getMetaData().getColumnCount();
	  
	  // The holder ends true only if this page read at least one row; false means the result set
	  // is exhausted and nothing was added.
	  bhHasRow.setValue(false); // more row
	  // 한개의 File로 생성하기 위해 적당한 수 만큼 읽어서 File쓴다.
	  while(_rowCnt < CACHED_ROWS_PER_FILE && rs.next())
	  {
		_row = new RowSetRow(_columnCount);
		for(int i=1; i <= _columnCount; i++)
        {
		  _row.setObject(i, rs.getObject(i));
		}
		crs.insertRow(_row);
		bhHasRow.setValue(true); // more row
		_rowCnt++;
	  }
	} catch(SQLException e) {
	  logger.error("[CachedRowSetUtil](getCachedRowSetByPage) SQLException("+e.getMessage()+")");
	  // The rows read so far stay in crs, but the caller discards the page when rc is nonzero.
	  rc = 20000 + e.getErrorCode();
	} catch(Throwable t) {
	  logger.error("[CachedRowSetUtil](getCachedRowSetByPage) Throwable ("+t.getMessage()+")");	
	  return 3000;
	}
    if(logger.isDebugEnabled()){
      logger.debug("getCachedRowSetByPage End rc ="+rc);
    }
    return rc;
  }
   
  /**---------------------------------------------------------------------------
   * 테이블 내용을 읽어서 하나의 File크기 만큼씩만 가져와서 CachedRowSet을 생성
   * 하고 이를 File로 저장한다.
   * HRSFileInfo파라미터에 생성된 CachedRowSet File들의 정보를 Return한다.
   * 
   * @param tm       TManager
   * @param szSql    SQL 
   * @param parm     sql parameter list
   * @param szBaseDir CachedRowSet File 저장 디렉토리
   * @param   hfi  Archive Informaion
   * @return  error code
   * ---------------------------------------------------------------------------
   */
  public static int makeCachedRowSetFiles(TManagerIF tm, String szSql, List parm, String szBaseDir, HRSFileInfo hfi)
  {
	if(logger.isDebugEnabled()){
	  logger.debug("->(makeCachedRowSetFiles) [" + szBaseDir + ","+hfi.szTableName + "]");
      DAOUtil.dumpSQL(logger, "makeCachedRowSetFiles["+hfi.szTableName+"]", szSql, parm);
    }
	
	int rc = 0;
	PreparedStatement pstmt = null;
	ResultSet rs     = null;
    
    // Returns 3000 before the try block, so no close is needed when the statement could not be
    // prepared.
    if ( (pstmt = tm.getPreparedStatement(szSql)) == null )  {
      logger.error("[CachedRowSetUtil](makeCachedRowSetFiles) getPreparedStatement() Fail ");
      return 3000;
    }

    try{
      // An empty parameter list skips binding; parm must not be null.
      if( parm.size() > 0 ){ DAOUtil.set(pstmt, parm); }
      rs = pstmt.executeQuery( );
      CachedRowSet crs = null;
      BooleanHolder bhHasRow = new BooleanHolder();;
      
      // Each pass fills a fresh row set with up to CACHED_ROWS_PER_FILE rows and writes it as the
      // next numbered file. The loop ends when a page comes back empty, so a row count that is an
      // exact multiple of the page size writes no empty trailing file.
      while(true) {
        crs = new CachedRowSet();
        crs.setTableName(hfi.szTableName);
      
        rc = getCachedRowSetByPage(rs, crs, bhHasRow);
      
        if( rc != 0 ) { 
          logger.error("[CachedRowSetUtil](makeCachedRowSetFiles) getCachedRowSetByPage Fail "); 
          return rc; 
        }
      
        if( ! bhHasRow.getValue() ){
          break;
        }
      
        if(logger.isDebugEnabled()){
          logger.debug("(makeCachedRowSetFiles) Writing File ["+szBaseDir+getFileName(hfi.szTableName, hfi.getNewFileIdx())+"]");
        }
      
        // The index comes from nFileCnt+1 and is only advanced by incFileCnt below, so files are
        // numbered 1..nFileCnt. A failed write returns its error code before the count advances.
        rc = writeCachedRowSetFile(szBaseDir+getFileName(hfi.szTableName, hfi.getNewFileIdx()), crs);
        if( rc != 0 ) {
          logger.error("[CachedRowSetUtil](makeCachedRowSetFiles) writeCachedRowSetFile Fail ");
          return rc;
        }
      
        hfi.incFileCnt();
      }	
    }catch(SQLException sqlex){
      logger.error("[CachedRowSetUtil](makeCachedRowSetFiles) SQLException("+sqlex.getMessage()+")");
      DAOUtil.dumpSQL(logger, "makeCachedRowSetFiles", szSql, parm);
   	  return 20000 + sqlex.getErrorCode();
    }catch(Throwable t){
  	  logger.error("[CachedRowSetUtil](makeCachedRowSetFiles) Throwable ", t);
      return 3000;
    } 
    finally{
      // Runs on every exit path, including an early return from a failed page.
      tm.closeConnection(rs, pstmt);
    } 
    
    return rc;
  }
  
  /**
   ----------------------------------------------------------------------------
   * 생성된 CachedRowSet File들의 Insert 작업을 되돌린다.
   * 
   
   * @param szBaseDir String
   * @param hfi HRSFileInfo
   * @param bCommitByFile boolean
   * @param tm  TManager
   * @return int error code
   ----------------------------------------------------------------------------
   */   
  public static int rollbackInsertCachedRowSetByFileInfo(String szBaseDir, HRSFileInfo hfi, boolean  bCommitByFile, TManagerIF tm )
  {
    int rc   = 0;
    Connection conn = null;
    // Files are replayed in index order 1..nFileCnt, matching the names written by
    // makeCachedRowSetFiles. The first failing file stops the loop, so files already committed
    // stay committed.
    for(int i=0; i < hfi.nFileCnt; i++)
    {
      // 파일별 COMMIT 시에는 파일마다, 아니면 처음 한번만 Connection을 얻는다.
      if( bCommitByFile || i==0 ){
        // With bCommitByFile false, one connection covers all files and nothing is committed here;
        // the caller owns the transaction.
        if( null == (conn = tm.getConnection(true)) ) { 
          logger.error("[CachedRowSetUtil](rollbackCachedRowSetByFileInfo) getConnection Fail "); 
          return 2000; 
        }        
      }
      // Each file is deleted by key, and its backup file of failed inserts, if present, is
      // re-inserted.
      rc = rollbackInsertCachedRowSetFile(szBaseDir+getFileName(hfi.szTableName, i+1), hfi.getKeyCols(), conn);
      if(rc!=0 ){
    	logger.error("[CachedRowSetUtil](rollbackCachedRowSetByFileInfo) insertCachedRowSetFile Fail ["+i+","+hfi.szTableName+"]");
        return rc;
      }
      
      // 파일별로 COMMIT 한다.
      if( bCommitByFile ){
        if( (rc = tm.exeTransaction()) != 0 )
          return rc;
      }
    }
    return rc;
  }
  /**
   ----------------------------------------------------------------------------
   * 생성된 CachedRowSet File들의 Row를 DB에서 삭제한다.
   * 
   
   * @param szBaseDir String
   * @param hfi HRSFileInfo
   * @param bCommitByFile boolean
   * @param tm  TManager
   * @return int error code
   ----------------------------------------------------------------------------
   */
  public static int deleteCachedRowSetByFileInfo(String szBaseDir, HRSFileInfo hfi, boolean  bCommitByFile, TManagerIF tm )
  {
    int rc   = 0;
    Connection conn = null;
    
    // Same connection and commit rules as the rollback loop: a new connection and a commit per
    // file, or one connection for all files.
    for(int i=0; i < hfi.nFileCnt; i++)
    {
      // 파일별 COMMIT 시에는 파일마다, 아니면 처음 한번만 Connection을 얻는다.
      if( bCommitByFile || i==0 ){
        if( null == (conn = tm.getConnection(true)) ) { 
          logger.error("[CachedRowSetUtil](deleteCachedRowSetByFileInfo) getConnection Fail "); 
          return 2000; 
        }        
      }
      rc = deleteCachedRowSetFile(szBaseDir+getFileName(hfi.szTableName, i+1), hfi.getKeyCols(), conn);
      if(rc!=0 ){
    	logger.error("[CachedRowSetUtil](deleteCachedRowSetByFileInfo) insertCachedRowSetFile Fail ["+i+","+hfi.szTableName+"]");
        return rc;
      }
      
      // 파일별로 COMMIT 한다.
      if( bCommitByFile ){
        if( (rc = tm.exeTransaction()) != 0 )
          return rc;
      }
    }
    return rc;
  }  
  
  /**---------------------------------------------------------------------------
   * 생성되어있는 CachedRowSet파일의 DB Insert작업을 진행한다.
   * bBackup 이 true 이면 Insert에 실패한 레코드를 Backup File에 저장한다.
   * 
   * @param szBaseDir String
   * @param hfi HRSFileInfo
   * @param bBackup boolean
   * @param bCommitByFile boolean
   * @param tm  TManager
   * @return int error code
   * ---------------------------------------------------------------------------
   */
  public static int insertCachedRowSetByFileInfo(String szBaseDir, HRSFileInfo hfi, boolean bBackup, boolean bCommitByFile, TManagerIF tm )
  {
	if(logger.isDebugEnabled()){
	  logger.debug("->(insertCachedRowSetByFileInfo) [" + szBaseDir + ","+hfi.szTableName + ","+hfi.nFileCnt+"]");
    }
	  
    int rc   = 0;
    
    Connection conn = null;
    for(int i=0; i < hfi.nFileCnt; i++) {
      // 파일별 COMMIT 시에는 파일마다, 아니면 처음 한번만 Connection을 얻는다.
      if( bCommitByFile || i==0 ){
        if( null == (conn = tm.getConnection(true)) ) { 
          logger.error("[CachedRowSetUtil](insertCachedRowSetByFileInfo) getConnection Fail "); 
          return 2000; 
        }        
      }
      // i+1 converts the zero-based loop index to the one-based file index.
      rc = insertCachedRowSetFile(szBaseDir+getFileName(hfi.szTableName, i+1), hfi.getKeyCols(), bBackup, conn);
      if(rc!=0 ){
    	logger.error("[CachedRowSetUtil](insertCachedRowSetByFileInfo) insertCachedRowSetFile Fail ["+i+","+hfi.szTableName+","+bBackup+"]");
        return rc;
      }
      
      // 파일별로 COMMIT 한다.
      if( bCommitByFile ){
        if( (rc = tm.exeTransaction()) != 0 )
          return rc;
        if(logger.isDebugEnabled()){
          logger.debug("[CachedRowSetUtil](insertCachedRowSetByFileInfo) commit file ["+szBaseDir+","+hfi.szTableName+"]");
        }
      }
    }
    return rc;
  }

  /**---------------------------------------------------------------------------
   * 생성되어있는 CachedRowSet파일을 읽어서 DB Insert한다.
   * bBackup 이 true 이면 Insert에 실패한 레코드를 Backup File에 저장한다.
   * 
   * @param szFileName  File Name
   * @param aKeyCols Key columns
   * @param bBackup  write a Backup File boolean.
   * @param conn Connection
   * @return int error code
   * ---------------------------------------------------------------------------
   */
  public static int insertCachedRowSetFile(String szFileName, int[] aKeyCols, boolean bBackup, Connection conn )
  {
    // The status codes 4, 2 and 8 passed to procCachedRowSetFile match the insert, update and
    // delete values tracked by CRSAcceptChangeAdapter.
    return procCachedRowSetFile(szFileName, 4, aKeyCols, bBackup, conn);
  }
  
  /**---------------------------------------------------------------------------
   * 생성되어있는 CachedRowSet파일을 읽어서 DB Update한다.
   * 
   * @param szFileName  File Name
   * @param aKeyCols Key columns
   * @param conn Connection
   * @return int error code
   * ---------------------------------------------------------------------------
   */
  public static int updateCachedRowSetFile(String szFileName, int[] aKeyCols, Connection conn)
  {
    return procCachedRowSetFile(szFileName, 2, aKeyCols, false, conn);
  }  
  
  /**---------------------------------------------------------------------------
   * 생성되어있는 CachedRowSet파일을 읽어서 DB Delete한다.
   * 
   * @param szFileName  File Name
   * @param aKeyCols Key columns
   * @param conn Connection
   * @return int error code
   * ---------------------------------------------------------------------------
   */
  public static int deleteCachedRowSetFile(String szFileName, int[] aKeyCols, Connection conn)
  {
    return procCachedRowSetFile(szFileName, 8, aKeyCols, false, conn);
  } 
  
  /**---------------------------------------------------------------------------
   * Insert된 레코드들을 삭제하고, Backup File이 있으면 그 레코드들을 다시 Insert한다.
   * 
   * @param szFileName  파일이름
   * @param aKeyCols Key columns
   * @param conn Connection
   * @return  int 에러코드
   * ---------------------------------------------------------------------------
   */
  public static int rollbackInsertCachedRowSetFile(String szFileName, int[] aKeyCols, Connection conn) 
  {   
    int rc = 0;
   
    // 1.  primary key로 삭제 처리
    rc = deleteCachedRowSetFile(szFileName, aKeyCols, conn);
    // Deletion must come first; re-inserting the backup rows before it could collide with the keys
    // that are about to be deleted.
    if( rc != 0) { logger.error("[CachedRowSetUtil](rollbackInsertCachedRowSetFile) deleteCachedRowSetFile Fail "); return rc; }
    
    // 2. 백업 파일(file.rs.b)있으면 insert
	File bakFile = new File( CachedRowSetUtil.getBackupFileName(szFileName) );
    // A backup file exists only if a backed-up insert run had at least one failed row.
    if( bakFile.isFile() ) {
      // bBackup is false here, so a second failure does not overwrite the backup file being read.
      rc = insertCachedRowSetFile(CachedRowSetUtil.getBackupFileName(szFileName), aKeyCols, false, conn);
      if( rc != 0) { logger.error("[CachedRowSetUtil](rollbackInsertCachedRowSetFile) deleteCachedRowSetFile Fail "); return rc; }
    }
    return rc;
   }  
  
  /**---------------------------------------------------------------------------
   * CachedRowSet update, insert, delete 공통 function
   * 
   * @param szFileName  Name of CachedRowSet File
   * @param nStatus     one of update or insert or delete
   * @param aKeyCols    Key columns
   * @param bBackup     write a Backup File boolean.
   * @param conn        Connection
   * @return int error code
   * ---------------------------------------------------------------------------
   */
  private static int procCachedRowSetFile(String szFileName, int nStatus, int[] aKeyCols, boolean bBackup, Connection conn)
  {
	if(logger.isDebugEnabled()){ 
	  logger.debug("procCachedRowSetFile Start ["+szFileName+","+nStatus+"]"); 
    }
  
	int rc = 0;
    CachedRowSet crs = new CachedRowSet(); 
    CachedRowSet crsBak = null; 
  
    BufferedInputStream bis = null;
	ObjectInputStream ois   = null;
  
    try{
      // input stream open
      bis = new BufferedInputStream( new FileInputStream( szFileName ) );
      ois = new ObjectInputStream(bis);
    } catch( FileNotFoundException e ) {
      logger.error("[CachedRowSetUtil](procCachedRowSetFile) FileNotFoundException ("+szFileName+")");
      return 3000;
    } catch( Throwable t ) {
      logger.error("[CachedRowSetUtil](procCachedRowSetFile) Throwable ("+t.getMessage()+")");   
      return 3000;
    } 
 
    try{
      crs = (CachedRowSet) ois.readObject();
      // Backup File생성을 요청한 경우에만 listener를 등록한다.
      if( bBackup){
        crsBak = new CachedRowSet();
        // The backup row set gets the source metadata before the listener is attached, so failed
        // rows can be inserted into it with the same columns.
        crsBak.populate(crs.getMetaData());
        crs.setAcceptChangeListener(new CRSAcceptChangeAdapter(crsBak));
      }
      // Marks every row with the requested action so that acceptChanges issues that statement for
      // each row.
      crs.setAllStatus(nStatus);
      // Checked before acceptChanges; null keys return 3000 with nothing sent to the database.
      if( aKeyCols == null )
      {
        logger.error("[CachedRowSetUtil](procCachedRowSetFile) setKeyColumns Fail (aKeyCols == null) "); return 3000;
      }
      crs.setKeyColumns(aKeyCols);
      crs.acceptChanges(conn);
  	}catch( SQLException e ){
      logger.error("[CachedRowSetUtil](procCachedRowSetFile) SQLException ("+e.getMessage()+")"); return 20000 + e.getErrorCode();
    }catch( Throwable t ){
      logger.error("[CachedRowSetUtil](procCachedRowSetFile) Throwable ("+t.getMessage()+")");   return 3000;
    }finally {
	  // 파일 스트림 자원 회수
   	  FileUtils.closeStream(bis); bis = null; 
    }
  
   
    // Backup File파일 생성
    if( bBackup ){
      try{
        // A backup file is written only when at least one insert failed. If writing it fails, rc
        // carries 3000 to the caller even though the database work succeeded.
        crsBak.beforeFirst();
        if(crsBak.next()){
          rc = writeCachedRowSetFile(getBackupFileName(szFileName), crsBak);
          if( rc != 0) { logger.error("[CachedRowSetUtil](procCachedRowSetFile) writeCachedRowSetFile Fail "); ; }
        }  
      }catch( SQLException e ){
        logger.error("[CachedRowSetUtil](procCachedRowSetFile) crsBak.beforeFirst SQLException("+e.getMessage()+")"); return 20000 + e.getErrorCode();
      }catch( Throwable t ){
        logger.error("[CachedRowSetUtil](procCachedRowSetFile) Throwable ("+t.getMessage()+")"); return 3000;
      }
    }
    return rc;
  }
  
  public static String getFileName(String szTableName, int nIdx)
  {
    // For example, table EMP with index 3 gives "EMP.3.rs"; its backup name is "EMP.3.rsb".
    return szTableName + "." + nIdx + "." + CACHED_FILE_EXTENSION;
  }
  
  public static String getBackupFileName(String szFileName)
  {
    return szFileName + CACHED_FILE_BACKUP_POSTFIX;
  } 
}
