/*
 * Stores and fetches file contents as blobs in the OBJECT table, keyed by the HS_ID string, with
 * connection, transaction and statement handling done through TManagerIF. Inserts from a transport
 * or an HNetFile first add a key-only row and then call the matching updateObject, which selects
 * that row, gives its blob to a store and has an HNetFile receive into it. Fetches either copy the
 * blob to a local file or attach a blob store to a transport or HNetFile without moving any bytes.
 * The file-path insert writes an Informix smart blob directly through the connection and commits
 * it itself. Results are int codes: 0 for success, 5 for a missing row in most lookups, usually
 * 20000 plus the SQL error code for SQL failures, and 3000 for other errors.
 */
package com.hs.gw.service.tmanager.dao;

import com.hs.frmwk.hnet.HNetException;
import com.hs.frmwk.hnet.HNetFile;
import com.hs.frmwk.hnet.store.HNetFileStoreToIfxBlob;
import com.hs.frmwk.hnet.store.HNetFileStoreToOracleBlob;
import com.hs.frmwk.hnet.transport.HNetTransport;
import com.hs.gw.common.HS_ID;
import com.hs.gw.common.dao.DAOFactory;
import com.hs.gw.service.tmanager.TManagerFactory;
import com.hs.gw.service.tmanager.TManagerIF;
import com.informix.jdbc.IfxBblob;
import com.informix.jdbc.IfxLobDescriptor;
import com.informix.jdbc.IfxLocator;
import com.informix.jdbc.IfxSmartBlob;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.sql.Blob;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Arrays;

import org.apache.log4j.Logger;

/**
 * Informix를 위한 DAO컴포넌트
 * 
 */
public class InformixTManagerDAO extends AnsiTManagerDAO {
	/**
	 * Every debug message is built only inside an isDebugEnabled check, so string concatenation is
	 * skipped when debug logging is off.
	 */
	static Logger logger = Logger.getLogger(InformixTManagerDAO.class);

	/**
	 * Two separate connections are used: insertObjectKey opens, inserts and closes one, then
	 * updateObject opens another to fill the blob. If the second step fails, the key row is not
	 * removed here.
	 */
	public int insertObject(TManagerIF tm, HS_ID hsFileID, HNetTransport trans) {
		if(logger.isDebugEnabled()) {
			logger.debug("[InformixTManagerDAO] insertObject-trans Start("+hsFileID.toString()+")");
		}

		int rc = 3000;

		// Any nonzero code from the key insert is returned unchanged, and the update is skipped.
		if((rc = insertObjectKey(tm, hsFileID)) == 0) {
			rc = updateObject(tm, hsFileID, trans);
		}
		
		if(logger.isDebugEnabled()) {
			logger.debug("[InformixTManagerDAO] insertObject End : "+rc);
		}
		
		return rc;
	}

	/**
	 * Follows the same two-step flow, but the caller's HNetFile is passed on, and updateObject
	 * replaces its file store.
	 */
	public int insertObject(TManagerIF tm, HS_ID hsFileID, HNetFile hnetfile) {
		if(logger.isDebugEnabled()) {
			logger.debug("[InformixTManagerDAO] insertObject-trans Start("+hsFileID.toString()+")");
		}

		int rc = 3000;

		if((rc = insertObjectKey(tm, hsFileID)) == 0) {
			rc = updateObject(tm, hsFileID, hnetfile);
		}
		
		if(logger.isDebugEnabled()) {
			logger.debug("[InformixTManagerDAO] insertObject End : "+rc);
		}
		
		return rc;
	}
	
	/**
	 * Adds a row whose only given value is the id string, leaving the blob to be filled by a later
	 * updateObject call.
	 */
	private int insertObjectKey(TManagerIF tm, HS_ID hsFileID) {
		if(logger.isDebugEnabled()) {
			logger.debug("[InformixTManagerDAO] insertObjectKey Start("+hsFileID.toString()+")");
		}

		int rc = 3000;

		String sql = "insert into OBJECT values(?)";
		ArrayList aParm = null;
		boolean opened = false;
		
		try {
			aParm = new ArrayList(1);
			aParm.add(hsFileID.toString());
			
			if((rc = tm.openConnection()) == 0) {
				opened = true;
				// The close result is returned only when execute returns 0; on a failed execute the
				// connection is closed in finally.
				if((rc = tm.execute(sql, aParm)) == 0) {
					opened = false;
					rc = tm.closeConnection();
				}
			}

		} catch(Exception e) {
			// Any exception here, including one from building the parameter list, maps to 2000. No
			// other method in this class returns that code.
			rc = 2000;
			logger.error("insertObjectKey error :" + e.getMessage());
			e.printStackTrace();
		} finally {
			// opened is still true when execute returned nonzero or threw. The connection is
			// closed here, and the result of that close is discarded.
			if(opened) {
				tm.closeConnection();
			}
			aParm = null;
		}
		if(logger.isDebugEnabled()) {
			logger.debug("[InformixTManagerDAO] insertObjectKey End : "+rc);
		}
		
		return rc;
	}

	/**
	 * Locks the existing row with select for update inside a transaction, hands its blob to an
	 * IfxBlob store, and only then calls receive. The store therefore already holds the blob when
	 * the HNetFile reads from the transport's input stream.
	 */
	public int updateObject(TManagerIF tm, HS_ID hsFileID,
			HNetTransport trans) {
		if(logger.isDebugEnabled()) {
			logger.debug("[InformixTManagerDAO] updateObject Start("+hsFileID.toString()+")");
		}

		int rc = 3000;
		PreparedStatement pstmt = null;
		ResultSet rs = null;
		IfxBblob blob = null;
		HNetFileStoreToIfxBlob store = null;
		HNetFile hnetfile = null;

		String sql = "select OBJECT from OBJECT where OBJECTID = ? for update";
		// When openConnection fails, its code is returned as is, and no transaction or statement
		// is started.
		if((rc = tm.openConnection() ) == 0) {
			tm.beginTransaction();
			pstmt = tm.prepareStatement(sql);
			try {
				store = new HNetFileStoreToIfxBlob();
				hnetfile = new HNetFile(store);
				hnetfile.setInputStream(trans.getInputStream());
				pstmt.setString(1, hsFileID.toString());
				rs = pstmt.executeQuery();
				if(rs.next()) {
					// On success the blob is closed and set to null. The finally block then passes
					// null to closeConnection. After an exception the variable still holds the
					// blob, so closeConnection receives it.
					blob = (IfxBblob) rs.getBlob(1);
				    store.setBlob(blob);
					hnetfile.receive();
					blob.close();
					blob = null;
				} else {
					// No matching row gives 5. The update variants never create the row
					// themselves.
					rc = 5;
					logger.error("TManagerDBMode saeFileToDB() error");
				}
			} catch(SQLException e1) {
				logger.error("TManagerDBMode saeFileToDB() error : " + e1.getMessage());
				// The driver's error code is offset by 20000; for example, an error code of -100
				// yields 19900.
				rc = 20000 + e1.getErrorCode();
			} catch(HNetException e) {
				logger.error("TManagerDBMode saeFileToDB() error", e);
				// A transfer failure returns the HNetException's own fault code unchanged.
				rc = e.getFaultCode();
			} finally {
				// The result of closing is kept only when no error code was set above.
				int rcClose = tm.closeConnection(rs, pstmt, blob);
				if(rc == 0) {
					rc = rcClose;
				}
				store = null;
				hnetfile = null;
			}
		}
		if(logger.isDebugEnabled()) {
			logger.debug("[InformixTManagerDAO] updateObject End : "+rc);
		}
		return rc;
	}

	/**
	 * Unlike the transport overload, the select has no for update clause. The caller's HNetFile
	 * gets a new store through setFileStore, replacing whatever store it held before.
	 */
	public int updateObject(TManagerIF tm, HS_ID hsFileID, HNetFile hnetfile) {
		if(logger.isDebugEnabled()) {
			logger.debug("[InformixTManagerDAO] updateObject Start("+hsFileID.toString()+")");
		}

		int rc = 3000;
		PreparedStatement pstmt = null;
		ResultSet rs = null;
		IfxBblob blob = null;
		HNetFileStoreToOracleBlob store = null;

		String sql = "select OBJECT from OBJECT where OBJECTID = ?";
		if((rc = tm.openConnection() ) == 0) {
			tm.beginTransaction();
			pstmt = tm.prepareStatement(sql);
			try {
				store = new HNetFileStoreToOracleBlob();
				hnetfile.setFileStore(store);
				pstmt.setString(1, hsFileID.toString());
				rs = pstmt.executeQuery();
				if(rs.next()) {
					blob = (IfxBblob) rs.getBlob(1);
				    store.setBlob(blob);
					hnetfile.receive();
					blob.close();
					blob = null;
				} else {
					rc = 5;
					logger.error("TManagerDBMode saeFileToDB() error");
				}
			} catch(SQLException e1) {
				logger.error("TManagerDBMode saeFileToDB() error : " + e1.getMessage());
				rc = 20000 + e1.getErrorCode();
			} catch(HNetException e) {
				logger.error("TManagerDBMode saeFileToDB() error", e);
				rc = e.getFaultCode();
			} finally {
				// As in the transport overload, the close result is kept only when no error code
				// was set in the catch blocks.
				int rcClose = tm.closeConnection(rs, pstmt, blob);
				if(rc == 0) {
					rc = rcClose;
				}
				store = null;
			}
		}
		if(logger.isDebugEnabled()) {
			logger.debug("[InformixTManagerDAO] updateObject End : "+rc);
		}
		return rc;
	}

	/**
	 * The result is whatever tm.execute returns, so deleting an id with no row is not reported as
	 * 5 here.
	 */
	public int deleteObject(TManagerIF tm, HS_ID hsFileID) {
		if(logger.isDebugEnabled()) {
			logger.debug("[InformixTManagerDAO] deleteObject Start("+hsFileID.toString()+")");
		}

		int rc = 3000;

		String sql = "delete from OBJECT where OBJECTID=?";
		ArrayList aParm = null;
		if(( rc = tm.openConnection() ) == 0) {
			try {
				aParm = new ArrayList(1);
				aParm.add(hsFileID.toString());

				//입력값을 디비에 맵핑시켜주는 모듈
				rc = tm.execute(sql, aParm);
	
			} catch(Exception e) {
				// Any exception becomes 3000; the close result then does not overwrite it.
				rc = 3000;
				logger.error("TManager insertBlobKey() Error");
			} finally {
				// The close result is kept only when the delete succeeded.
				int rcClose = tm.closeConnection();
				if(rc == 0) {
					rc = rcClose;
				}
				aParm = null;
			}
		}
		if(logger.isDebugEnabled()) {
			logger.debug("[InformixTManagerDAO] deleteObject End : "+rc);
		}
		
		return rc;
	}

	/**
	 * Copies the blob into the file at szFilePath, which FileOutputStream creates or truncates.
	 * SQL failures return 9 here, not 20000 plus the code. The result of closing the connection
	 * never changes rc.
	 */
	public int getObjectFile(TManagerIF tm, HS_ID hsFileID, String szFilePath) {
		if(logger.isDebugEnabled()) {
			logger.debug("[InformixTManagerDAO] getObjectFile Start("+hsFileID.toString()+")");
		}

		int rc = 3000;
		String sql = "select OBJECT from OBJECT where OBJECTID =?";
		PreparedStatement psmt = null;
		ResultSet rs = null;
		IfxBblob blob = null;
		InputStream in = null;
		OutputStream out = null;
		if(( rc = tm.openConnection() ) == 0) {
			psmt = tm.prepareStatement(sql);
			if(psmt != null) {
				try {
					psmt.setString(1, hsFileID.toString());
					rs = psmt.executeQuery();
					if(rs.next()) {
						blob = (IfxBblob) rs.getBlob(1);
					    in = blob.getBinaryStream();
					    out = new FileOutputStream(szFilePath);
					      
					    int bufferSize = 10*1024;//10KB
					    byte[] buffer = new byte[bufferSize];
					    int bytesRead = 0;
					    // read returns -1 only at end of stream, and each pass writes just
					    // bytesRead bytes. For example, a 25,000-byte blob is written as 10240,
					    // 10240 and 4520.
					    while((bytesRead = in.read(buffer)) != -1) {
					        out.write(buffer, 0, bytesRead);
					    }
					    
					    rc = 0;
				    } else {
						rc = 5;//조회를 하였으나 해당하는 데이터가 디비에 없음(IM Error)
				    }
					if(in != null) {
						in.close();
					}
					if(out != null) {
						out.close();
					}
				} catch(IOException e) {
				      e.printStackTrace();	
					  rc = 3000;
				} catch(SQLException e) {
					rc = 9;
					e.printStackTrace();
				} finally {
				    in = null;
				    out = null;
				    // Whether the closing step succeeds or fails, rc keeps the value set above.
				    tm.closeConnection(rs, psmt, blob);
				}
			}
		} else {
			// A failed open reports 3000 instead of the code openConnection returned.
			rc = 3000;
		}
		if(logger.isDebugEnabled()) {
			logger.debug("[InformixTManagerDAO] getObjectFile End : "+rc);
		}
		return rc;
	}

	/**
	 * Returns 0 when the open and select succeed, whether or not a row matches. A failed open
	 * returns openConnection's code without logging the end message.
	 */
	public int updateObject(TManagerIF tm, HS_ID hsFileID, String szFilePath) {
		if(logger.isDebugEnabled()) {
			logger.debug("[InformixTManagerDAO] updateObject file mode Start("+szFilePath+")");
		}

		int rc = 3000;
		String sql = "select OBJECT from OBJECT where OBJECTID = ?";
		PreparedStatement pstmt = null;
		ResultSet rs = null;
		
		if(( rc = tm.openConnection() ) == 0) {
			tm.beginTransaction();
			pstmt = tm.prepareStatement(sql);
			if(pstmt != null) {
				try {
					pstmt.setString(1, hsFileID.toString());
					rs = pstmt.executeQuery();
				} catch(SQLException e) {
					logger.error("TManager insertBlobKey() SQL Exception", e);
					rc = 20000 + e.getErrorCode();
				} catch(Exception e) {
					logger.error("TManager insertBlobKey() Error", e);
					rc = 3000;
				}
			} else {
				rc = 3000;
			}
			
			try {
				// rc == 0 is tested first, so rs.next() is not called when the query failed and rs
				// is still null.
				if(rc == 0 && rs.next()) {
					IfxBblob blob = (IfxBblob)rs.getBlob(1);
				}
			} catch(SQLException e) {
				logger.error("TManager insertBlobKey() Error", e);
				rc = 20000 + e.getErrorCode();
				e.printStackTrace();
			} catch(Exception e2) {
				logger.error("TManager insertBlobKey() Error", e2);
				rc = 3000;
				e2.printStackTrace();
			}
			// This close takes no blob argument, and its result is not folded into rc.
			tm.closeConnection(rs, pstmt);
			if(logger.isDebugEnabled()) {
				logger.debug("[InformixTManagerDAO] updateObject file mode End : "+rc);
			}
		}
		return rc;
	}

	/**
	 * No bytes are read here. An HNetFile that writes to the transport's output stream is linked
	 * to the row's blob through a store and added to the transport, and then the connection is
	 * closed.
	 */
	public int getObjectFile(TManagerIF tm, HS_ID hsFileID, HNetTransport transport) {
		if(logger.isDebugEnabled()) {
			logger.debug("[InformixTManagerDAO] getObjectFile Start("+hsFileID.toString()+")");
		}

		int rc = 3000;

		PreparedStatement psmt = null;
		ResultSet rs = null;
		Blob blob = null;

		HNetFileStoreToOracleBlob store = null;
		HNetFile hnetfile = null;

		String sql = "select OBJECT from OBJECT where OBJECTID = ?";
		if((rc = tm.openConnection()) == 0) {
			psmt = tm.prepareStatement(sql);
			if(psmt != null) {
				try {
					store = new HNetFileStoreToOracleBlob();
					hnetfile = new HNetFile(store);
					hnetfile.setOutputStream(transport.getOutputStream());
					
					psmt.setString(1, hsFileID.toString());
					rs = psmt.executeQuery();
					if(rs.next()) {
						// The blob is fetched by column name rather than by index, unlike the
						// methods above.
						blob = rs.getBlob("OBJECT");
						store.setBlob(blob);
						transport.add(hnetfile);
					} else {
						rc = 5;//조회를 하였으나 해당하는 데이터가 디비에 없음(IM Error)
						logger.error("[InformixTManagerDAO] getObjectFile error");
					}
				} catch(SQLException e1) {
					logger.error("[InformixTManagerDAO] getObjectFile error : " + e1.getMessage());
					rc = 20000 + e1.getErrorCode();
				} catch(Exception e) {
					logger.error("[InformixTManagerDAO] getObjectFile error", e);
					rc = 3000;
				} finally {
					store = null;
					hnetfile = null;
					tm.closeConnection(rs, psmt, blob);
				}
			}
		}
		if(logger.isDebugEnabled()) {
			logger.debug("[InformixTManagerDAO] getObjectFile End : "+rc);
		}
		return rc;
	}

	/**
	 * Points the caller's HNetFile at a new store holding the row's blob, and sets its output
	 * stream to the store's. A missing row returns 3000 here rather than 5.
	 */
	public int getObjectFile(TManagerIF tm, HS_ID hsFileID, HNetFile hnetfile) {
		if(logger.isDebugEnabled()) {
			logger.debug("[InformixTManagerDAO] getObjectFile Start("+hsFileID.toString()+")");
		}

		int rc = 3000;
		PreparedStatement psmt = null;
		ResultSet rs = null;
		Blob blob = null;
		HNetFileStoreToOracleBlob store = null;

		String sql = "select OBJECT from OBJECT where OBJECTID = ?";
		if((rc = tm.openConnection()) == 0) {
			psmt = tm.prepareStatement(sql);
			if(psmt != null) {
				try {
					store = new HNetFileStoreToOracleBlob();
					// The caller's HNetFile is connected to the blob through the store.
					hnetfile.setFileStore(store);
					hnetfile.setOutputStream(store.getOutputStream());
					
					psmt.setString(1, hsFileID.toString());
					rs = psmt.executeQuery();
					if(rs.next()) {
						blob = rs.getBlob("OBJECT");
						store.setBlob(blob);
					} else {
						rc = 3000;//조회를 하였으나 해당하는 데이터가 디비에 없음(IM Error)
						logger.error("[InformixTManagerDAO] getObjectFile error");
					}
				} catch(SQLException e1) {
					logger.error("[InformixTManagerDAO] getObjectFile error : " + e1.getMessage());
					rc = 20000 + e1.getErrorCode();
				} catch(Exception e) {
					logger.error("[InformixTManagerDAO] getObjectFile error", e);
					rc = 3000;
				} finally {
					tm.closeConnection(rs, psmt, blob);
				}
			}
		}
		if(logger.isDebugEnabled()) {
			logger.debug("[InformixTManagerDAO] getObjectFile End : "+rc);
		}
		return rc;
	}

	/**
	 * Manual run: loads the Informix driver, connects through DriverManager, hands the connection
	 * to a TManagerIF, and inserts one local file under id (1, 1) using the DAO from DAOFactory.
	 * Load and connect failures are only printed.
	 */
	public static void main(String[] args) throws Exception {
		Connection cn = null;

		try {
		    Class.forName("com.informix.jdbc.IfxDriver");
		} catch(Exception e) {
		    System.out.println("Loading error!!!!");
		    e.printStackTrace();
		}

		String dbUrl = "jdbc:informix-sqli://203.0.113.10:3333/intrawaregp:INFORMIXSERVER=ids940;USER=informix;PASSWORD=<password>";
		try {
			cn = DriverManager.getConnection(dbUrl);
	    } catch(Exception e) {
	    	e.printStackTrace();
	    	System.out.println("open Connection error!!!!");
	    }

		TManagerIF tm = TManagerFactory.getInstance();
		TManagerDAOIF dao = DAOFactory.getDAOFactory().getTManagerDAO();

		tm.setConnection(cn);

		String szFilePath = "F:\\PROJECT\\TimeCard\\Server-작업일정(7-8).xls";
		HS_ID hsFileID1 = new HS_ID(1, 1);

		//Blob테이블에 파일삽입
		System.out.println("Step1");
		dao.insertObject(tm, hsFileID1, szFilePath);

		System.out.println("Step2");
	}

	/**
	 * Prints every fldrname in folder, and closes the given connection in finally, so the caller
	 * cannot reuse it afterwards.
	 */
	public static void selectID(Connection cn) {
		int rc = 0;
		String sql = "select fldrname ID from folder";
		PreparedStatement stmt = null;
		ResultSet rs = null;

		try {
		    stmt = cn.prepareStatement(sql);
		    rs = stmt.executeQuery();
		    while (rs.next()) {
		    	System.out.println("fldrname : " + rs.getString(1));
		    }
		} catch(SQLException e) {
		    e.printStackTrace();
		} finally {
		    try {
	        	cn.close();
	        	stmt = null;
	        	rs = null;
		    } catch(Exception e2) {
		    }
		}
	}

	/**
	 * Writes the file into a new Informix smart blob, then inserts a row binding the id to a blob
	 * built from the smart blob's locator. The commit is done directly on the connection rather
	 * than through tm. The success path closes the statement and connection inline. After any
	 * exception rc is still 3000, so the connection is rolled back and the finally block closes
	 * both.
	 */
	public int insertObject(TManagerIF tm, HS_ID hsFileID, String szFilePath) {//fileToDB

		String sql = "insert into OBJECT(OBJECTID, OBJECT) values (?,?)";

		Connection cn = null;
		PreparedStatement psmt = null;
		FileInputStream in = null;
		int rc = 3000;

		try {
			// The codes returned by openConnection and beginTransaction are ignored; only
			// exceptions change the outcome.
			tm.openConnection();
			tm.beginTransaction();

			cn = tm.getConnection();
			if(cn.isClosed() || cn==null) {
				System.out.println("invalid connection");
			}

			psmt = tm.getPreparedStatement(sql);

			File file  = new File(szFilePath);
			in = new FileInputStream(file);

			// The file is written in reads of at most 200 bytes until its end is reached.
			byte[] buffer = new byte[200];

			IfxLobDescriptor loDesc = new IfxLobDescriptor(cn);
			IfxLocator loPtr = new IfxLocator();
			IfxSmartBlob smb=new IfxSmartBlob(cn);

			// create a new Smart Blob object using the default storage space
			int loFd=smb.IfxLoCreate(loDesc, 8, loPtr);
			System.out.println("A Smart Blob has been Created");

			// write the file to the Smart Blob one buffer at a time
			int n = 0;
			int len;
			// n is the total number of bytes written, 0 for an empty file.
			while((len = in.read(buffer)) > 0) {
    			// For example, a 450-byte file is read as 200, 200 and 50 bytes, and each write
    			// gets a copy of exactly that length.
    			n+=smb.IfxLoWrite(loFd,Arrays.copyOf(buffer, len)); //only the bytes read
    		}
			// close the Smart Blob object
			smb.IfxLoClose(loFd);
			System.out.println("Wrote :"+n+" bytes");

			// The IfxBblob is built only after the smart blob is closed, and it refers to it
			// through loPtr.
			Blob blob = new IfxBblob(loPtr);

			// setup the fk value
			psmt.setString(1,hsFileID.toString());
			// Write Smart Blob Locator to the Smart Blob Column
            psmt.setBlob(2, blob);
            psmt.executeUpdate();

            System.out.println("blob and table binding end");

			psmt.close();

			smb.IfxLoRelease();
			System.out.println("Smart locator released");

			cn.commit();

			cn.close();
			rc = 0;
		} catch(Exception e) {
			e.printStackTrace();
			// A failed rollback is ignored, and the method still returns 3000.
			if(cn != null) {
				try {
					cn.rollback();
				} catch(SQLException e2) {
				}
			}
		} finally {
			try {
				if(in != null) {
					in.close();
				}
			} catch(IOException e3) {
			}
			// Closing is done here only on failure, because the success path has already closed
			// the statement and connection.
			if(rc != 0) {
				try {
					if(psmt != null) {
						psmt.close();
					}
					if(cn != null) {
						cn.close();
					}
				} catch(SQLException e4) {
				}
			}
		}
		// Returns 0 on success and 3000 on an exception, following the convention elsewhere.
		return rc;
	}
}
