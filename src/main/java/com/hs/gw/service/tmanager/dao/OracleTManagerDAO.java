/*
 * Stores file content in an Oracle BLOB column of an object table, and reads it back, keyed by an
 * HS_ID whose table name and partition key come from ObjectPartitionUtil. Inserting takes two
 * steps: insertObjectKey writes a row holding the ID, a partition key and empty_blob(), then an
 * updateObject overload locks that row with select ... for update and streams bytes into the BLOB
 * from a file path, an HNetTransport input stream or a caller's HNetFile. Reads select the BLOB
 * and either copy it to a local file or attach it through an HNetFileStoreToOracleBlob to an
 * HNetFile or transport. Each method opens and closes its own connection through the shared
 * TManagerIF and reports an int code: 0 for success, 5 or 3000 for a missing row, 2000, 3000 or 9
 * for other failures, 20000 plus the vendor code for SQL errors, and the HNet fault code for
 * transfer errors. No method here commits; main calls tm.commit() after its inserts.
 */
package com.hs.gw.service.tmanager.dao;

import com.hs.frmwk.hnet.HNetException;
import com.hs.frmwk.hnet.HNetFile;
import com.hs.frmwk.hnet.store.HNetFileStoreToOracleBlob;
import com.hs.frmwk.hnet.transport.HNetTransport;
import com.hs.gw.common.HS_ID;
import com.hs.gw.common.dao.DAOFactory;
import com.hs.gw.service.tmanager.TManagerFactory;
import com.hs.gw.service.tmanager.TManagerIF;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.sql.Blob;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;

import oracle.sql.BLOB;

import org.apache.log4j.Logger;

/**
 * Oracle-specific BLOB handling on top of AnsiTManagerDAO, using empty_blob() locators,
 * oracle.sql.BLOB casts and row locks taken before writing.
 */
public class OracleTManagerDAO extends AnsiTManagerDAO {
	static Logger logger = Logger.getLogger(OracleTManagerDAO.class);
	
	public OracleTManagerDAO() {

	}
	
	/**
	 * insertObject() Method
	 * Transport를 이용하여 파일 전송 방식의 BLOB Field Insert 
	 *  
	 * @param tm
	 * @param hsFileID
	 * @param trans
	 * @return int
	 */
	public int insertObject(TManagerIF tm, HS_ID hsFileID, HNetTransport trans) {
		if (logger.isDebugEnabled())
			logger.debug("[OracleTManagerDAO] insertObject-trans Start("+hsFileID.toString()+")");
		int rc = 3000;
		// The initial 3000 is overwritten at once; the update step runs only when the key row was
		// inserted with code 0, so a failed insert returns its own code and no data is written.
		if((rc = insertObjectKey(tm, hsFileID)) == 0)
			rc = updateObject(tm, hsFileID, trans);
		if (logger.isDebugEnabled())
			logger.debug("[OracleTManagerDAO] insertObject End : "+ rc);
		return rc;
	}
	
	
	/**
	 * insertObject() Method
	 * 일반 파일 전송 방식의 BLOB Field Insert
	 * 
	 * @param tm
	 * @param hsFileID
	 * @param szFilePath
	 * @return int
	 */
	public int insertObject(TManagerIF tm, HS_ID hsFileID, String szFilePath) {
		if (logger.isDebugEnabled())
			logger.debug("[OracleTManagerDAO] insertObject-file Start("+hsFileID.toString()+")");
		int rc = 3000;
		// Same two-step order as the transport variant; the file at szFilePath is read only after
		// the key row exists.
		if((rc = insertObjectKey(tm, hsFileID)) == 0)
			rc = updateObject(tm, hsFileID, szFilePath);
		if (logger.isDebugEnabled())
			logger.debug("[OracleTManagerDAO] insertObject End : "+ rc);
		return rc;
	}
	
	/**
	 * insertObject() Method
	 * HNetFile Object 이용 파일 전송 방식의 BLOB Field Insert
	 *  
	 * @param tm
	 * @param hsFileID
	 * @param hnetfile
	 * @return int
	 */
	public int insertObject(TManagerIF tm, HS_ID hsFileID, HNetFile hnetfile) {
		if (logger.isDebugEnabled())
			logger.debug("[OracleTManagerDAO] insertObject-trans Start("+hsFileID.toString()+")");
		int rc = 3000;
		// The caller's HNetFile supplies the data; it is received into the BLOB only after the
		// empty row is in place.
		if((rc = insertObjectKey(tm, hsFileID)) == 0)
			rc = updateObject(tm, hsFileID, hnetfile);
		if (logger.isDebugEnabled())
			logger.debug("[OracleTManagerDAO] insertObject End : "+ rc);
		return rc;
	}
	
	/**
	 * insertObjectKey() Method
	 * BLOB Field를 Insert하기 위해 기본 정보만 Insert하고 BLOB은 빈 값으로 채움(데이터는 다음 Method에서 저장)
	 * 
	 * @param tm
	 * @param hsFileID
	 * @return int
	 */
	private int insertObjectKey(TManagerIF tm, HS_ID hsFileID) {
		if (logger.isDebugEnabled())
			logger.debug("[OracleTManagerDAO] insertObjectKey Start("+hsFileID.toString()+")");
		int rc = 3000;
		// The values clause depends on the table's column order being ID, partition key, BLOB;
		// empty_blob() gives the row a BLOB locator so the later select for update can return a
		// writable BLOB instead of null.
		String sql = new StringBuffer()
							.append("insert into ").append(ObjectPartitionUtil.getObjectTableName(hsFileID))
							.append(" values(?,?, empty_blob())")
							.toString();
		ArrayList aParm = null;
		try {
			String szPartKey = ObjectPartitionUtil.getPartitionKey(hsFileID);
			aParm = new ArrayList(2);
			aParm.add(hsFileID.toString());
			// A null partition key is stored as eight zero characters so the second column is
			// never null.
			aParm.add((szPartKey == null) ? "00000000" : szPartKey);
			
			// The result of closeConnection becomes the return code only when both the open and
			// the insert returned 0.
			if((rc = tm.openConnection()) == 0) {
				if((rc = tm.execute(sql,aParm)) == 0)
					rc = tm.closeConnection();
			}
		} catch (Exception e) {
			// Any exception, including one from building the partition key, is reported as 2000
			// rather than a SQL-specific code.
			rc = 2000;
			logger.error("insertObjectKey error :"+e.getMessage(),e);
		} finally {
			aParm = null;
		}
		if (logger.isDebugEnabled())
			logger.debug("[OracleTManagerDAO] insertObjectKey End : "+ rc);
		return rc;
	}
	
	/**
	 * updateObject() Method
	 * HNetTransport을 이용 파일 전송 방식 BLOB에 데이터 Update
	 * 
	 * @param tm
	 * @param hsFileID
	 * @param trans
	 * @return int
	 */
	public int updateObject(TManagerIF tm, HS_ID hsFileID, HNetTransport trans) {
		if (logger.isDebugEnabled())
			logger.debug("[OracleTManagerDAO] updateObject Start("+hsFileID.toString()+")");
		int rc = 3000;
		String sql = new StringBuffer()
							.append("select OBJECT from ")
							.append(ObjectPartitionUtil.getObjectTableProperty(hsFileID))
							.append(" where OBJECTID = ? for update")
							.toString();
		PreparedStatement  pstmt = null;
		ResultSet rs = null;
		BLOB blob = null;
		HNetFileStoreToOracleBlob store = null;
		HNetFile hnetfile = null;
		
		// If the connection cannot be opened, its code is returned unchanged and nothing else
		// runs.
		if((rc = tm.openConnection()) == 0) {
			// The transaction is started before the select for update, so the row lock and the
			// BLOB writes fall in the same transaction and stay pending until the caller commits.
			tm.beginTransaction();
			pstmt = tm.prepareStatement(sql);
			try {
				store = new HNetFileStoreToOracleBlob();
				hnetfile = new HNetFile(store);
				// The HNetFile reads from the transport's input stream and writes through the
				// store, which receives the BLOB locator once the row is found.
				hnetfile.setInputStream(trans.getInputStream());
				pstmt.setString(1, hsFileID.toString());
				rs = pstmt.executeQuery();
				// No matching row yields 5, which happens when insertObjectKey was not run for
				// this ID.
				if (rs.next()) { 
					blob = (BLOB)rs.getBlob(1);
					store.setBlob(blob);
					hnetfile.receive();
					// After a successful receive, the BLOB is closed and nulled so closeConnection
					// does not touch it again; on an exception blob is still set and is handed to
					// closeConnection.
					blob.close();
					blob = null;
				} else {
					rc = 5;
					logger.error("TManagerDBMode saeFileToDB() error");
				}
			} catch(SQLException e1) {
				logger.error("TManagerDBMode saeFileToDB() error : "+e1.getMessage());
				// SQL failures are reported as 20000 plus the vendor error code, so error code 1
				// gives 20001.
				rc = 20000 + e1.getErrorCode();
			} catch (HNetException e) {
				logger.error("TManagerDBMode saeFileToDB() error", e);
				// Transfer failures inside receive() surface as the HNet fault code.
				rc = e.getFaultCode();
			} finally {
				// The close result replaces rc only when the body succeeded, so the first failure
				// code is the one returned.
				int rcClose = tm.closeConnection(rs,pstmt,blob);
				if (rc == 0)
					rc = rcClose;
				store = null;
				hnetfile = null;
			}
		}
		if (logger.isDebugEnabled())
			logger.debug("[OracleTManagerDAO] updateObject End : "+ rc);
		return rc;
	}
	
	/**
	 * updateObject() Method
	 * HNetFile Object를 이용 파일 전송 방식 BLOB에 데이터 Update
	 * 
	 * @param tm
	 * @param hsFileID
	 * @param hnetfile
	 * @return int
	 */
	public int updateObject(TManagerIF tm, HS_ID hsFileID, HNetFile hnetfile) {
		if (logger.isDebugEnabled())
			logger.debug("[OracleTManagerDAO] updateObject Start("+hsFileID.toString()+")");
		int rc = 3000;
		PreparedStatement  pstmt = null;
		ResultSet rs = null;
		BLOB blob = null;
		HNetFileStoreToOracleBlob store = null;
		String sql = new StringBuffer()
								.append("select OBJECT from ")
								.append(ObjectPartitionUtil.getObjectTableProperty(hsFileID))
								.append(" where OBJECTID = ? for update")
								.toString();
		
		if((rc = tm.openConnection()) == 0) {
			tm.beginTransaction();
			pstmt = tm.prepareStatement(sql);
			try {
				store = new HNetFileStoreToOracleBlob();
				// Only the store is supplied here; the HNetFile must already have its input source
				// set by the caller before receive() pulls from it.
				hnetfile.setFileStore(store);
				pstmt.setString(1, hsFileID.toString());
				rs = pstmt.executeQuery();
				if (rs.next()) { 
					blob = (BLOB)rs.getBlob(1);
					store.setBlob(blob);
					hnetfile.receive();
					blob.close();
					blob = null;
				} else {
					rc = 5;
					logger.error("TManagerDBMode saeFileToDB() error");
				}
				
			} catch(SQLException e1) {
				logger.error("TManagerDBMode saeFileToDB() error : "+e1.getMessage(),e1);
				rc = 20000 + e1.getErrorCode();
			} catch (HNetException e) {
				logger.error("TManagerDBMode saeFileToDB() error", e);
				// As in the transport variant, HNet faults keep their own code and SQL errors
				// become 20000 plus the vendor code.
				rc = e.getFaultCode();
			}  finally {
					int rcClose = tm.closeConnection(rs,pstmt,blob);
					if (rc == 0)
						rc = rcClose;
					store = null;
			}
		}
		if (logger.isDebugEnabled())
			logger.debug("[OracleTManagerDAO] updateObject End : "+ rc);
		return rc;
	}
	
	/**
	 * deleteObject() Method
	 * 해당 LOB Data Delete
	 * 
	 * @param tm
	 * @param hsFileID
	 * @return int
	 */
	public int deleteObject(TManagerIF tm, HS_ID hsFileID) {
		if (logger.isDebugEnabled())
			logger.debug("[OracleTManagerDAO] deleteObject Start("+hsFileID.toString()+")");
		int rc = 3000;
		String sql = new StringBuffer()
							.append("delete from ")
							.append(ObjectPartitionUtil.getObjectTableProperty(hsFileID))
							.append(" where OBJECTID=?").toString();
		ArrayList aParm = null;
		
		if((rc = tm.openConnection()) == 0) {
			try {
				aParm = new ArrayList(1);
				aParm.add(hsFileID.toString());
				// The delete's own code is the result unless an exception occurs, which maps to
				// 3000.
				rc = tm.execute(sql, aParm);
			} catch(Exception e) {
				rc = 3000;
				logger.error("TManager insertBlobKey() Error" , e);
			} finally {
				// The connection is closed whether or not the delete succeeded, and the close code
				// is returned only when the delete returned 0.
				int rcClose = tm.closeConnection();
				if (rc == 0)
					rc = rcClose;
				aParm = null;
			}
		}
		if (logger.isDebugEnabled())
			logger.debug("[OracleTManagerDAO] deleteObject End : "+ rc);
		return rc;
	}
	
	/**
	 * getObjectFile() Method
	 * 디비에 일반 파일 형태로 저장되어 있는 파일을 파일 형태로 생성
	 * 
	 * @param tm
	 * @param hsFileID
	 * @param szFilePath
	 * @return int
	 */
	public int getObjectFile(TManagerIF tm, HS_ID hsFileID, String szFilePath) {
		if (logger.isDebugEnabled())
			logger.debug("[OracleTManagerDAO] getObjectFile Start("+hsFileID.toString()+")");
		int rc = 3000;
		String sql = new StringBuffer()
							.append("select OBJECT from ")
							.append(ObjectPartitionUtil.getObjectTableProperty(hsFileID))
							.append(" where OBJECTID =?").toString();
		PreparedStatement psmt = null;
		ResultSet rs = null;
		Blob blob = null;
		InputStream in = null;
		OutputStream out = null;
		if((rc = tm.openConnection()) == 0) {
			psmt = tm.prepareStatement(sql);
			// The copy runs only when the statement could be prepared.
			if( psmt != null ) {
				try {
					psmt.setString(1, hsFileID.toString());
					rs = psmt.executeQuery();
					if (rs.next()) {
						blob = rs.getBlob(1);
						in = blob.getBinaryStream();
						out = new FileOutputStream(szFilePath);
						// Bytes are copied in 1024-byte chunks until read returns -1; a 2500-byte
						// BLOB takes three reads of 1024, 1024 and 452 bytes.
						int nSize = 1024;
						byte[] buffer = new byte[nSize];
						int nRead = 0;
					
						while ( (nRead = in.read(buffer)) != -1) {
							out.write(buffer, 0, nRead);
						}
						
						rc = 0;
					} else {
						// No matching row leaves the target file uncreated and returns 5.
						rc = 5;
					}
					if (in != null)
						in.close();
					if (out != null)
						out.close();
				} catch (IOException e) {
					logger.error("[OracleTManagerDAO]getObjectFile error ",e);
					rc = 3000;
				} catch (SQLException e1) {
					// SQL errors in this method return 9 instead of the 20000-plus-vendor-code
					// form used elsewhere.
					rc = 9;
					logger.error("[OracleTManagerDAO]getObjectFile error ",e1);
				} finally {
					in = null;
					out = null;
					tm.closeConnection(rs, psmt,blob);
				}
				
			}
		} else {
			// A failed open is reported as 3000 here, not as the open call's own code.
			rc = 3000;
		}
		if (logger.isDebugEnabled())
			logger.debug("[OracleTManagerDAO] getObjectFile End : "+ rc);
		return rc;		
	}
	
	/**
	 * updateObject() Method
	 * 파일을 BLOB에 저장
	 * 
	 * @param tm
	 * @param hsFileID
	 * @param szFilePath
	 * @return int
	 */
	public int updateObject(TManagerIF tm, HS_ID hsFileID, String szFilePath) {
		if (logger.isDebugEnabled())
			logger.debug("[OracleTManagerDAO] updateObject file mode Start("+szFilePath +")");
		int rc = 3000;
		String sql = new StringBuffer()
							.append("select OBJECT from ")
							.append(ObjectPartitionUtil.getObjectTableProperty(hsFileID))
							.append(" where OBJECTID = ? for update")
							.toString();
		
		PreparedStatement pstmt = null;
		ResultSet rs = null;

		// A failed open returns its code directly; the end-of-method debug line is logged only
		// when the connection opened.
		if((rc = tm.openConnection()) == 0) {
			tm.beginTransaction();
			pstmt = tm.prepareStatement(sql);
			if(pstmt != null) {
				try {
					pstmt.setString(1, hsFileID.toString());
					rs = pstmt.executeQuery();
				} catch(SQLException e) {
					logger.error("TManager insertBlobKey() SQL Exception",e);
					rc = 20000 + e.getErrorCode();
				} catch(Exception e) {
					logger.error("TManager insertBlobKey() Error" , e);
					rc = 3000;
				}
			} else {
				rc = 3000;
			}
			// The write step runs only when the locking select succeeded, since any select failure
			// has already set rc to a non-zero value.
			try {
				if(rc == 0) {
					if (rs.next()) {
						BLOB blob = (BLOB)rs.getBlob(1);
						// The output stream writes straight into the locked Oracle BLOB; the row
						// lock taken by for update makes the locator writable.
						OutputStream out = blob.getBinaryOutputStream();
						File file = new File(szFilePath);
						InputStream in = null;
						in = new FileInputStream(file);					
						// The copy buffer matches the BLOB's preferred chunk size from
						// getBufferSize() rather than a fixed length.
						byte[] buffer = new byte[blob.getBufferSize()];
						int nread = 0;
						while ((nread = in.read(buffer)) != -1) {
							out.write(buffer, 0, nread);
						}
						in.close();
						out.close();
						blob = null;
						file = null;
						in = null;
						out = null;	
					}
				}
			} catch(SQLException e) {
				logger.error("TManager insertBlobKey() Error",e);
				rc = 20000 + e.getErrorCode();
			} catch(IOException e1) {
				logger.error("TManager insertBlobKey() Error",e1);
				rc = 3000;
			} catch(Exception e2) {
				logger.error("TManager insertBlobKey() Error", e2);
				rc = 3000;
			}
			// Only the result set and statement are closed here, and the close code does not
			// change rc.
			tm.closeConnection(rs,pstmt);
			if (logger.isDebugEnabled())
				logger.debug("[OracleTManagerDAO] updateObject file mode End : "+ rc);
		}
		return rc;
	}
	
	/**
	 * getObjectFile() Method
	 * transport지정 방식의 DB에 저장된 파일을 생성하는 메소드
	 * (해당 outputStream에 따라 여러 형태의 파일 지정이 가능)
	 * 
	 * @param tm
	 * @param hsFileID
	 * @param trans
	 * @return int
	 */
	public int getObjectFile(TManagerIF tm, HS_ID hsFileID, HNetTransport trans ) {
		if (logger.isDebugEnabled())
			logger.debug("[OracleTManagerDAO] getObjectFile Start("+hsFileID.toString()+")");
		int rc = 3000;
		String sql = new StringBuffer()
							.append("select OBJECT from ")
							.append(ObjectPartitionUtil.getObjectTableProperty(hsFileID))
							.append(" where OBJECTID = ?").toString();
		PreparedStatement psmt = null;
		ResultSet rs = null;
		Blob blob = null;
		HNetFileStoreToOracleBlob store = null;
		HNetFile hnetfile = null;		
		// DB Connection			
		if((rc = tm.openConnection()) == 0) {
			psmt = tm.prepareStatement(sql);
			if( psmt != null ) {
				try {
					store = new HNetFileStoreToOracleBlob();
					hnetfile = new HNetFile(store);
					// The transport's output stream becomes the HNetFile's destination, and the
					// store will supply bytes from the BLOB once it is set.
					hnetfile.setOutputStream(trans.getOutputStream());
					psmt.setString(1, hsFileID.toString());
					rs = psmt.executeQuery();
					if (rs.next()) {
						// The column is fetched by name here, where the file-path reader fetches
						// it by index 1.
						blob = rs.getBlob("OBJECT");
						store.setBlob(blob);
						// The HNetFile is handed to the transport; no bytes are read from the BLOB
						// inside this method.
						trans.add(hnetfile);
					} else {
						// A missing row returns 5, the same code the update methods use.
						rc = 5;
						logger.error("[OracleTManagerDAO] getObjectFile error");						
					}			
				} catch (SQLException e1) {
					logger.error("[OracleTManagerDAO] getObjectFile error : "+ e1.getMessage() ,e1);
					rc = 20000 + e1.getErrorCode();
				} catch (Exception e) {
					logger.error("[OracleTManagerDAO] getObjectFile error",e);
					rc = 3000;
				} finally {
					store = null;
					hnetfile = null;
					tm.closeConnection(rs, psmt,blob);
				}
				
			}
		}
		if (logger.isDebugEnabled())
			logger.debug("[OracleTManagerDAO] getObjectFile End : "+ rc);
		return rc;
	}
	
	/**
	 * getObjectFile() Method
	 * HNetFile을 이용 방식의 DB에 저장된 파일 생성 메소드
	 * 
	 * @param tm
	 * @param hsFileID
	 * @param hnetfile
	 * @return int
	 */
	public int getObjectFile(TManagerIF tm, HS_ID hsFileID, HNetFile hnetfile) {
		if (logger.isDebugEnabled())
			logger.debug("[OracleTManagerDAO] getObjectFile Start("+hsFileID.toString()+")");
		int rc = 3000;
		String sql = new StringBuffer()
						.append("select OBJECT from ")
						.append(ObjectPartitionUtil.getObjectTableProperty(hsFileID))
						.append(" where OBJECTID = ?").toString();
		PreparedStatement psmt = null;
		ResultSet rs = null;
		Blob blob = null;
		HNetFileStoreToOracleBlob store = null;
		
		// DB Connection			
		if((rc = tm.openConnection()) == 0) {
			psmt = tm.prepareStatement(sql);
			if( psmt != null ) {
				try {
					store = new HNetFileStoreToOracleBlob();
					hnetfile.setFileStore(store);
					// The HNetFile's output is the store's own stream, so the caller's file object
					// reads through the store once setBlob has given it the locator.
					hnetfile.setOutputStream(store.getOutputStream());
					psmt.setString(1, hsFileID.toString());
					rs = psmt.executeQuery();
					if (rs.next()) {
						blob = rs.getBlob("OBJECT");
						store.setBlob(blob);
					} else {
						// A missing row returns 3000 here, where the transport reader returns 5.
						rc = 3000;
						logger.error("[OracleTManagerDAO] getObjectFile error");
					}					
				} catch (SQLException e1) {
					logger.error("[OracleTManagerDAO] getObjectFile error : "+ e1.getMessage() ,e1);
					rc = 20000 + e1.getErrorCode();
				} catch (Exception e) {
					logger.error("[OracleTManagerDAO] getObjectFile error",e);
					rc = 3000;
				} finally {
					tm.closeConnection(rs, psmt,blob);
				}
				
			}
		}
		if (logger.isDebugEnabled())
			logger.debug("[OracleTManagerDAO] getObjectFile End : "+ rc);
		return rc;
	}

	
	/**
	 * getObjectFile() Method
	 * HNetFile과 ResultSet 이용 방식의 BLOB에 저장된 파일 정보를 가져오는 메소드 (트랜잭션 시작 후 조회)
	 * 
	 * @param tm
	 * @param hsFileID
	 * @param hnetfile
	 * @param rss
	 * @return int
	 */
	public int getObjectFile(TManagerIF tm, HS_ID hsFileID, HNetFile hnetfile, ResultSet rss) {
		if (logger.isDebugEnabled())
			logger.debug("[OracleTManagerDAO] getObjectFile Start("+hsFileID.toString()+")");
		int rc = 3000;
		String sql = new StringBuffer()
							.append("select OBJECT from ")
							.append(ObjectPartitionUtil.getObjectTableProperty(hsFileID))
							.append(" where OBJECTID = ?").toString();
		PreparedStatement psmt = null;
		ResultSet rs = null;
		Blob blob = null;
		HNetFileStoreToOracleBlob store = null;
		
		// DB Connection			
		if((rc = tm.openConnection()) == 0) {
			// Unlike the other readers, this one opens a transaction before the select.
			tm.beginTransaction();
			psmt = tm.prepareStatement(sql);
			if( psmt != null ) {
				try {
					store = new HNetFileStoreToOracleBlob();
					hnetfile.setFileStore(store);
					hnetfile.setOutputStream(store.getOutputStream());
					psmt.setString(1, hsFileID.toString());
					rs = psmt.executeQuery();
					if (rs.next()) {
						blob = rs.getBlob("OBJECT");
						store.setBlob(blob);
						rss = rs;
					} else {
						rc = 3000;
						logger.error("[OracleTManagerDAO] getObjectFile error");
					}					
				} catch (SQLException e1) {
					logger.error("[OracleTManagerDAO] getObjectFile error : "+ e1.getMessage() ,e1);
					rc = 20000 + e1.getErrorCode();
				} catch (Exception e) {
					logger.error("[OracleTManagerDAO] getObjectFile error",e);
					rc = 3000;
				} finally {
					// Only the statement is handed to closeConnection here, where the other
					// readers also pass the result set and BLOB.
					tm.closeConnection(psmt);
					if(rs == null) {
						logger.error("[OracleTManagerDAO] rs is null");
					}
				}	
			}
		}
		if (logger.isDebugEnabled())
			logger.debug("[OracleTManagerDAO] getObjectFile End : "+ rc);
		return rc;
	}

	/**
	 * Manual run that inserts the same local file under two IDs through the factory-provided DAO.
	 */
	public static void main(String args[]) throws Exception {
		TManagerIF tm = TManagerFactory.getInstance(); 
		TManagerDAOIF dao  = DAOFactory.getDAOFactory().getTManagerDAO(); 
		String szFilePath = "F:\\PROJECT\\TimeCard\\Server-작업일정(7-8).xls";
		HS_ID hsFileID1 = new HS_ID(1,1);
		HS_ID hsFileID2 = new HS_ID(1,2);
		System.out.println("Step1");
		dao.insertObject(tm, hsFileID1, szFilePath);	
		System.out.println("Step2");
		dao.insertObject(tm, hsFileID2, szFilePath);
		System.out.println("Step3");
		// The commit is issued by the caller because the insert and update methods start work but
		// never commit it themselves.
		tm.commit();
	}
	
}
