/*
 * Moves table data through XML row-set files on disk. makeXmlRowSetFiles runs a query, writes its
 * rows in pages to numbered files and counts them in an XRSFileInfo. The ByFileInfo methods then
 * walk files 1 to that count, applying each file to the database as inserts, key-based deletes, or
 * a rollback of an earlier insert. All per-file work goes through procXmlRowSetFile, which tags
 * every row with an action code and lets the row set apply them. Failures come back as int codes:
 * 0 for success, 2000 when there is no connection, 3000 for general errors, and 20000 plus the
 * vendor code for SQL errors.
 */
package com.hs.gw.common.dao.xrs;

import com.hs.frmwk.hnet.BooleanHolder;
import com.hs.frmwk.sql.RowSetRow;
import com.hs.frmwk.sql.XmlRowSet;
import com.hs.gw.common.dao.util.DAOUtil;
import com.hs.gw.service.tmanager.TManagerIF;
import com.hs.gw.util.FileUtils;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.List;

import org.apache.log4j.Logger;

public class XmlRowSetUtil {
	
	static Logger logger = Logger.getLogger(XmlRowSetUtil.class);
	
	/**
	 * Names look like TABLE.N.rs, and a backup adds the postfix to the whole name.
	 * XRS_ROWS_PER_FILE caps each page. These fields are public and non-final, so changing them at
	 * run time changes which files later calls look for.
	 */
	public static String XRS_FILE_EXTENSION     = "rs";
	public static String XRS_FILE_BACKUP_POSTFIX= "b";
	public static int    XRS_ROWS_PER_FILE = 1000;
	
    /**
     * Writes the row set's XML to the named file, overwriting any existing file, and returns 0,
     * 20000 plus the SQL error code, or 3000.
     */
    public static int writeXmlRowSetFile(String szFileName, XmlRowSet xrs) {
        
    	int rc = 0;
    	
	    FileOutputStream   	fos = null;
	    BufferedOutputStream	bos = null;
	    
	    try {
	        fos = new FileOutputStream(szFileName);
	        bos = new BufferedOutputStream(fos);
	        
            xrs.beforeFirst();
	        xrs.writeXml(bos);
	        
	    } catch (SQLException sqlex) {
	    	logger.error(new StringBuffer()
	    	.append("[XmlRowSetUtil](writeXmlRowSetFile) SQLException(")
	    	.append(sqlex.getMessage())
	    	.append(")").toString()
	    	);
	    	rc = 20000+sqlex.getErrorCode();
		} catch (Exception ex) {
	        logger.error(new StringBuffer()
	    	.append("[XmlRowSetUtil](writeXmlRowSetFile) Exception(")
	    	.append(ex.getMessage())
	    	.append(")").toString()
	    	);
			rc = 3000;
		} catch (Throwable t) {
	        logger.error(new StringBuffer()
	    	.append("[XmlRowSetUtil](writeXmlRowSetFile) Throwable (")
	    	.append(t.getMessage())
	    	.append(")").toString()
	    	);
			rc = 3000;
		} finally {
	        try { if (null != bos) bos.close(); bos = null; } catch (Exception ex) {
	        	logger.error("[XmlRowSetUtil](writeXmlRowSetFile) close Exception (" + ex.getMessage() + ")");
	        	// A close failure only replaces the result when the write itself succeeded, so an
	        	// earlier error code is kept.
	        	if (rc == 0) rc = 3000;
	        }
	        try { if (null != fos) fos.close(); fos = null; } catch (Exception ex) {}
	    }
	    return rc;
    }
	
	/**
	 * Copies the next page of rows, at most XRS_ROWS_PER_FILE, from the result set's current
	 * position into xrs. It sets bhHasRow to whether any row was copied. Repeated calls on the
	 * same ResultSet give consecutive pages. xrs takes its metadata from the result set on every
	 * call, and makeXmlRowSetFiles passes a fresh row set each time.
	 */
	public static int getXmlRowSetByPage(
			ResultSet rs,
			XmlRowSet xrs, 
			BooleanHolder bhHasRow
		    ) {
		
		if (logger.isDebugEnabled()) logger.debug("->(getXmlRowSetByPage)");
		
		int rc = 0;
		
		RowSetRow _row = null;
		int _columnCount;
		int rowCnt = 0;
		
		try {
			
			xrs.populate(rs.getMetaData());
			_row = null;
			
			_columnCount = rs.getMetaData().getColumnCount();
		    bhHasRow.setValue(false);
		    
			// The row count is tested before rs.next(), so a full page stops without moving the
			// cursor. Swapping the two tests would consume and lose one row at each page boundary.
			while (rowCnt < XRS_ROWS_PER_FILE && rs.next()) {

				_row = new RowSetRow(_columnCount);
				for (int i = 1; i <= _columnCount; i++) {
					_row.setObject(i, rs.getObject(i));
				}
				xrs.insertRow(_row);

				bhHasRow.setValue(true);
				rowCnt++;
				
				if (logger.isDebugEnabled()) logger.debug("[GTODO] : (getXmlRowSetByPage)RowInserted");
			}
		} catch (SQLException e) {
	        logger.error(new StringBuffer()
	    	.append("[XmlRowSetUtil](getXmlRowSetByPage) SQLException(")
	    	.append(e.getMessage())
	    	.append(")").toString()
	    	);
	        rc = 20000+e.getErrorCode();
		} catch (Throwable t) {
	        logger.error(new StringBuffer()
	    	.append("[XmlRowSetUtil](getXmlRowSetByPage) Throwable (")
	    	.append(t.getMessage())
	    	.append(")").toString()
	    	);
	        return 3000;
		}
		return rc;
    }
	

	/**
	 * Runs szSql with parm and writes the results to szBaseDir as files of up to XRS_ROWS_PER_FILE
	 * rows, numbered on from xfi's current count. szBaseDir is put in front of the name as is, so
	 * it needs its own trailing separator. Example: 2500 rows and a count of 0 give files 1, 2 and
	 * 3 holding 1000, 1000 and 500 rows; the fourth page is empty, ends the loop and leaves
	 * nFileCnt at 3.
	 */
	public static int makeXmlRowSetFiles(
			TManagerIF tm,
			String 	szSql,
			List		parm,
			String 	szBaseDir,
			XRSFileInfo	xfi
		) {
		
		if (logger.isDebugEnabled()) {
	        logger.debug(new StringBuffer()
	    	.append("->(makeXmlRowSetFiles) [").append(szBaseDir).append(",").append(xfi.szTableName)
	    	.append("]").toString()
	    	);

			DAOUtil.dumpSQL(logger,
					new StringBuffer()
					.append("makeXmlRowSetFiles[").append(xfi.szTableName).append("]").toString(),
					szSql, parm);
		}

		int 	 rc = 0;
		PreparedStatement pstmt = null;
		ResultSet 		  rs    = null;

		if ( (pstmt = tm.getPreparedStatement(szSql)) == null) {
			logger.error("[XmlRowSetUtil](makeXmlRowSetFiles) getPreparedStatement() Fail ");
			return 3000;
		}

		try {
			// parm must not be null. An empty list skips parameter binding.
			if (parm.size() > 0) DAOUtil.set(pstmt, parm);
			
			rs = pstmt.executeQuery();
			
	        XmlRowSet     xrs;
	        BooleanHolder bhHasRow = new BooleanHolder();
	        
	        // write one file per page of rows until the result set is exhausted
    		while(true) {
    			
    	        xrs = new XmlRowSet();
    			xrs.setTableName(xfi.szTableName);
    			
    			rc = getXmlRowSetByPage(rs, xrs, bhHasRow);
    			if (rc != 0) {
    				logger.error("[XmlRowSetUtil](makeXmlRowSetFiles) getXmlRowSetByPage Fail ");
    				return rc;
    			}
    			
    			if (bhHasRow.getValue()) {
    				if (logger.isDebugEnabled()) logger.debug(new StringBuffer()
    		    	.append("[GTODO] : (makeXmlRowSetFiles) Writing File [")
    		    	.append(szBaseDir).append(getFileName(xfi.szTableName, xfi.getNewFileIdx()))
    		    	.append("]").toString()
    		    	);
    				
    				rc = writeXmlRowSetFile(
    					new StringBuffer()
    						.append(szBaseDir)
    						.append(getFileName(xfi.szTableName, xfi.getNewFileIdx()))
    						.toString(),
    					xrs);
    				if (rc != 0) {
    					logger.error("[XmlRowSetUtil](makeXmlRowSetFiles) writeXmlRowSetFile Fail ");
    					return rc;
    				}
    				// The count goes up only after a successful write, so nFileCnt never counts a
    				// file whose write failed.
    				xfi.incFileCnt();
    			} else {
    				break;
    			}
    		}
		} catch (SQLException sqlex) {
	        logger.error(new StringBuffer()
	    	.append("[XmlRowSetUtil](makeXmlRowSetFiles) SQLException(")
	    	.append(sqlex.getMessage())
	    	.append(")").toString()
	    	);
	        DAOUtil.dumpSQL(logger, "makeXmlRowSetFiles", szSql, parm);
	        
			return 20000+sqlex.getErrorCode();
		} catch (Throwable t) {
			logger.error("[XmlRowSetUtil](makeXmlRowSetFiles) Throwable ", t);
			return 3000;
		} finally {
			// Runs on every path out of the try, including the early returns inside the loop.
			tm.closeConnection(rs, pstmt);
		}

		return rc;
	}
	
	/**
	 * Undoes an insertXmlRowSetByFileInfo run file by file, using the same numbering. With
	 * bCommitByFile, each file gets a fresh connection and is committed through tm.exeTransaction
	 * after it succeeds. Otherwise one connection, taken before the first file, serves all files
	 * and committing is left to the caller. A failing file stops the loop, so with per-file
	 * commits the earlier files stay committed.
	 */
	public static int rollbackInsertXmlRowSetByFileInfo(
			String 	szBaseDir,
			XRSFileInfo	xfi,
			boolean	bCommitByFile,
			TManagerIF 	tm //transaction manager
		    ) {
		
    	int rc = 0;
    	
    	Connection conn = null;
    	
    	for (int i = 0; i < xfi.nFileCnt; i++) {
			// The i == 0 test makes sure a connection exists before the first file even when the
			// files share one. With nFileCnt 0 the loop never runs and 0 is returned.
			if (bCommitByFile || i == 0) {
				if (null == (conn = tm.getConnection(true))) {
		    		logger.error("[XmlRowSetUtil](rollbackXmlRowSetByFileInfo) getConnection Fail ");
		    		return 2000;
		    	}
			}

    		rc = rollbackInsertXmlRowSetFile(
				new StringBuffer()
					.append(szBaseDir)
					.append(getFileName(xfi.szTableName, i+1))
					.toString(),
    			xfi.getKeyCols(),
				conn);
    		if (rc != 0) {
    			logger.error(new StringBuffer()
	    			.append("[XmlRowSetUtil](rollbackXmlRowSetByFileInfo) insertXmlRowSetFile Fail [")
	    			.append(i).append(",")
	    			.append(xfi.szTableName)
	    			.append("]").toString()
		    	);
    			return rc;
    		}
    		if (bCommitByFile) tm.exeTransaction();
    	}
    	return rc;
    }
	
	/**
	 * Deletes, by xfi's key columns, every row listed in the table's files, with the same
	 * connection and commit pattern as the rollback above.
	 */
	public static int deleteXmlRowSetByFileInfo(
			String 	szBaseDir,
			XRSFileInfo	xfi,
			boolean	bCommitByFile,
			TManagerIF 	tm //transaction manager
		    ) {
		
    	int rc = 0;
    	
    	Connection conn = null;
    	
    	for (int i = 0; i < xfi.nFileCnt; i++) {
			if (bCommitByFile || i == 0) {
				if (null == (conn = tm.getConnection(true))) {
		    		logger.error("[XmlRowSetUtil](deleteXmlRowSetByFileInfo) getConnection Fail ");
		    		return 2000;
		    	}
			}

    		rc = deleteXmlRowSetFile(
				new StringBuffer()
					.append(szBaseDir)
					.append(getFileName(xfi.szTableName, i+1))
					.toString(),
    			xfi.getKeyCols(),
				conn);
    		if (rc != 0) {
    			logger.error(new StringBuffer()
	    			.append("[XmlRowSetUtil](deleteXmlRowSetByFileInfo) insertXmlRowSetFile Fail [")
	    			.append(i).append(",")
	    			.append(xfi.szTableName)
	    			.append("]").toString()
		    	);
    			return rc;
    		}
    		if (bCommitByFile) tm.exeTransaction();
    	}
    	return rc;
    }
	
	/**
	 * Inserts the rows of each of xfi's files, with the same connection and commit pattern. With
	 * bBackup, rows whose insert fails are saved next to each file for a later rollback.
	 */
	public static int insertXmlRowSetByFileInfo(
			String 	szBaseDir,
			XRSFileInfo	xfi,
			boolean	bBackup,
			boolean	bCommitByFile,
			TManagerIF 	tm //transaction manager
		    ) {
		
		if (logger.isDebugEnabled()) logger.debug(new StringBuffer()
    	.append("->(insertXmlRowSetByFileInfo) [")
    	.append(szBaseDir).append(",")
    	.append(xfi.szTableName).append(",")
    	.append(xfi.nFileCnt)
    	.append("]").toString()
    	);
		
		
    	int rc = 0;
    	
    	Connection conn = null;
    	
    	for (int i = 0; i < xfi.nFileCnt; i++) {
			if (bCommitByFile || i == 0) {
				if (null == (conn = tm.getConnection(true))) {
		    		logger.error("[XmlRowSetUtil](insertXmlRowSetByFileInfo) getConnection Fail ");
		    		return 2000;
		    	}
			}

    		rc = insertXmlRowSetFile(
				new StringBuffer()
					.append(szBaseDir)
					.append(getFileName(xfi.szTableName, i+1))
					.toString(),
				bBackup,
				conn);
    		if (rc != 0) {
    			logger.error(new StringBuffer()
	    			.append("[XmlRowSetUtil](insertXmlRowSetByFileInfo) insertXmlRowSetFile Fail [")
	    			.append(i).append(",")
	    			.append(xfi.szTableName).append(",")
	    			.append(bBackup)
	    			.append("]").toString()
		    	);
    			return rc;
    		}
    		
    		if (bCommitByFile) {
    			tm.exeTransaction();
    			if (logger.isDebugEnabled()) logger.debug(new StringBuffer()
		    			.append("[XmlRowSetUtil](insertXmlRowSetByFileInfo) commit file [")
		    			.append(szBaseDir).append(",")
		    			.append(xfi.szTableName)
		    			.append("]").toString()
			    	    );
    		}
    		
    	}
    	return rc;
    }

	/**
	 * The action codes 4, 2 and 8 match the statuses XRSAcceptChangeAdapter tracks. Only inserts
	 * need no key columns.
	 */
	public static int insertXmlRowSetFile(
			String szFileName,
    		boolean bBackup,
    		Connection conn) {
		return procXmlRowSetFile(szFileName, 4, null, bBackup, conn);
	}
	
	public static int updateXmlRowSetFile(
			String szFileName, 
			int[]  aKeyCols,
			Connection conn) {
		return procXmlRowSetFile(szFileName, 2, aKeyCols, false, conn);
	}
	
	public static int deleteXmlRowSetFile(
			String szFileName, 
			int[]  aKeyCols,
			Connection conn) {
		return procXmlRowSetFile(szFileName, 8, aKeyCols, false, conn);
	}
	
	/**
	 * Order matters here. The backup rows are rows of the main file, so inserting them before the
	 * key-based delete would have them deleted again along with the rest.
	 */
	public static int rollbackInsertXmlRowSetFile(
			String szFileName, 
			int[]  aKeyCols,
			Connection conn) {
		int rc = 0;
		
		rc = deleteXmlRowSetFile(szFileName, aKeyCols, conn);
		if (rc != 0) {
			logger.error("[XmlRowSetUtil](rollbackInsertXmlRowSetFile) deleteXmlRowSetFile Fail ");
			return rc;
		}
		
		// restore the rows whose insert had failed, kept in the backup file
		File bakFile = new File(getBackupFileName(szFileName));
		if (bakFile.isFile()) {
			rc = insertXmlRowSetFile(getBackupFileName(szFileName), false, conn);
			if (rc != 0) {
				logger.error("[XmlRowSetUtil](rollbackInsertXmlRowSetFile) deleteXmlRowSetFile Fail ");
				return rc;
			}
		}
		
		return rc;
	}
	
	/**
	 * Loads one row-set file, marks every row with nStatus and applies them all through conn with
	 * acceptChanges. With bBackup, an XRSAcceptChangeAdapter collects rows that fail to insert
	 * into xrsBak. That row set is written to the backup file only when it holds at least one row,
	 * and rollbackInsertXmlRowSetFile relies on that file being present.
	 */
	private static int procXmlRowSetFile(
			String szFileName, 
			int    nStatus,
			int[]  aKeyCols,
    		boolean bBackup,
			Connection conn) {
		
		if (logger.isDebugEnabled()) logger.debug(new StringBuffer()
    	.append("(procXmlRowSetFile) [")
    	.append(szFileName).append(",")
    	.append(nStatus)
    	.append("]").toString()
    	);
		

    	int rc = 0;
    	
	    XmlRowSet xrs = new XmlRowSet();
	    XmlRowSet xrsBak = null;
        BufferedInputStream bis;
        
        try {
	        bis = new BufferedInputStream(new FileInputStream(szFileName));
	    } catch (FileNotFoundException e) {
	    	logger.error(new StringBuffer()
			.append("[XmlRowSetUtil](procXmlRowSetFile) FileNotFoundException (")
			.append(szFileName)
			.append(")").toString()
			);
	    	return 3000;
	    } catch (Throwable t) {
	    	logger.error(new StringBuffer()
			.append("[XmlRowSetUtil](procXmlRowSetFile) Throwable (")
			.append(t.getMessage())
			.append(")").toString()
			);
	        return 3000;
	    } 
        
        try {
	        xrs.readXml(bis);
	        
	        if (bBackup) {
	        	xrsBak = new XmlRowSet();
	        	// The backup copies the loaded file's metadata, so failed rows fit it unchanged.
	        	xrsBak.populate(xrs.getMetaData());
	        	xrs.setAcceptChangeListener(new XRSAcceptChangeAdapter(xrsBak));
	        }
	        
	        // 8 = delete, 2 = update: both need key columns
	        xrs.setAllStatus(nStatus);
	        if (nStatus == 8 || nStatus == 2) {
	        	// Returning here still closes the input stream through the finally block.
	        	if (aKeyCols == null) {
	        		logger.error("[XmlRowSetUtil](procXmlRowSetFile) setKeyColumns Fail (aKeyCols == null) ");
	        		return 3000;
	        	}
	        	xrs.setKeyColumns(aKeyCols);
	        }
	        xrs.acceptChanges(conn);
        } catch(SQLException e) {
			logger.error(new StringBuffer()
			.append("[XmlRowSetUtil](procXmlRowSetFile) SQLException (")
			.append(e.getMessage())
			.append(")").toString()
			);
		    return 20000+e.getErrorCode();
        } catch (Throwable t) {
			logger.error(new StringBuffer()
			.append("[XmlRowSetUtil](procXmlRowSetFile) Throwable (")
			.append(t.getMessage())
			.append(")").toString()
			);
	        return 3000;
        } finally {
	        FileUtils.closeStream(bis);
	        bis = null;
        }
	    
	    // Runs after the input stream is closed. An empty xrsBak writes nothing, so an insert with
	    // no failures creates no backup file.
	    if (bBackup) {
	    	try {
		    	xrsBak.beforeFirst();
		    	if (xrsBak.next()) {
			    	rc = writeXmlRowSetFile(getBackupFileName(szFileName), xrsBak);
			    	if (rc != 0) {
			    		logger.error("[XmlRowSetUtil](procXmlRowSetFile) writeXmlrRowSetFile Fail ");
			    		return rc;
			    	}
		    	}
	    	} catch (SQLException e) {
	    		logger.error(new StringBuffer()
				.append("[XmlRowSetUtil](procXmlRowSetFile) xrsBak.beforeFirst SQLException(")
				.append(e.getMessage()).append(")").toString()
		    	);
	    		return 20000+e.getErrorCode();
	    	} catch (Throwable t) {
				logger.error(new StringBuffer()
				.append("[XmlRowSetUtil](procXmlRowSetFile) Throwable (")
				.append(t.getMessage())
				.append(")").toString()
				);
		        return 3000;
	        }
	    }

	    return rc;	    
	}
	
	/**
	 * Example: table EMP and index 3 give EMP.3.rs.
	 */
	public static String getFileName(String szTableName, int nIdx) {
		return new StringBuffer()
				.append(szTableName)
				.append(".")
				.append(nIdx)
				.append(".")
				.append(XRS_FILE_EXTENSION)
				.toString();
	}
	
	/**
	 * Example: EMP.3.rs becomes EMP.3.rsb.
	 */
	public static String getBackupFileName(String szFileName) {
		return new StringBuffer()
				.append(szFileName)
				.append(XRS_FILE_BACKUP_POSTFIX)
				.toString();
		
	}
}
