/*
 * Reads and writes SANCLINKINFO rows keyed by message id and department id, and looks up a file
 * name in DOCUMENT, all through the caller's TManagerIF. nInsertDrmInfo opens one connection and
 * checks for the row with the private select variant, which neither opens nor closes a connection.
 * It then runs either the update or the insert on that same connection before it commits or rolls
 * back. The public select opens and closes its own connection and supplies a default row when none
 * exists. Errors are logged and reported with code 3000.
 */
package com.hs.gw.service.drm.dao;

import com.hs.frmwk.hnet.ReturnCode;
import com.hs.gw.common.dao.util.DAOUtil;
import com.hs.gw.service.drm.DrmDAOIF;
import com.hs.gw.service.drm.util.DrmFileUtil;
import com.hs.gw.service.tmanager.TManager;
import com.hs.gw.service.tmanager.TManagerIF;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;

import org.apache.log4j.Logger;

public class OracleDrmDAOImpl implements DrmDAOIF{
	static Logger logger = Logger.getLogger(TManager.class);
	/**
	 * Ten placeholders, in the order the caller's param list must follow; updateSql takes the same
	 * eight values followed by the two keys, and nInsertDrmInfo reorders the list to match.
	 */
	public static String insertSql = 
		"  insert into SANCLINKINFO (HSMSGID, HSSAVEDEPTID, READ_F, COPY_F, SCREENCAPTURE_F, SAVE_F, PRINT_F, ULMAXPRINT, ULNEXTPRINT, END_DT) values(?, ?, ?, ?, ?, ?, ?, ?, ?, ?)";

	//select
	public static String selectSql = 
		"  select read_f, copy_f, screencapture_f, save_f, print_f, "
		+ DAOUtil.getToCharNumericSql("ulmaxprint", "00") + " ulmaxprint, "
		+ DAOUtil.getToCharNumericSql("ulnextprint", "00") + " ulnextprint, "
		+ "end_dt " 
		+ "from sanclinkinfo where hsmsgid = ? and hssavedeptid = ? ";
		
	//update
	public static String updateSql = 
		"  update sanclinkinfo set read_f = ?, copy_f = ?, screencapture_f = ?, save_f = ?, print_f = ?, ulmaxprint = ?, ulnextprint = ?, end_dt = ? "
		+ "where  hsmsgid = ? and hssavedeptid = ? ";
	
	//select extention
	public static String selectExt =
		"  select filename from document where objectid = ?  ";
	//delete
	public static String deleteSql = 
		"  delete from sanclinkinfo where  hsmsgid = ? and hssavedeptid = ? ";
	
	public OracleDrmDAOImpl() {
	}
	
	
	
	/*
	 * 判斷drminfo存在否,存在->update	,不存在->insert
	 */
	public int nInsertDrmInfo(TManagerIF tm, ArrayList param, ReturnCode returncode){
		int rc = 0;
		String query = null;
		
		int arraySize = 2;
		ArrayList alSltPrm = new ArrayList(arraySize); //HSMSGID, HSSAVEDEPTID
		
		if(logger.isDebugEnabled()) {
			logger.debug(	"[OracleDrmDAOImpl.nInsertDrmInfo ] " 
						+	  "[param] [ "+param+" ]");
		}
		// Copies the first two entries as the lookup keys; param must hold at least two entries,
		// or get throws IndexOutOfBoundsException.
		for(int i=0;i<arraySize;i++){
			alSltPrm.add(param.get(i));
			if(logger.isDebugEnabled()) {
				logger.debug(	"[OracleDrmDAOImpl.nInsertDrmInfo ] " 
							+	  "[" + "param.get(i)" + "]" + " [ "+ (String)param.get(i)+" ]");
			}
		}
		
		if( (rc = tm.openConnection()) == 0 ){
			// With bConnFlag false the call reuses the connection just opened and returns null
			// when no row matches. A SQLException thrown before any row is read also yields null,
			// and so leads to the insert path.
			String[] sArrayDrmInfo = sArSelectDrmInfo(tm,alSltPrm,returncode, false);
			if( sArrayDrmInfo != null ){
				query = updateSql;
				// Moves the two keys to the end to fit updateSql, changing the caller's list:
				// [msg, dept, r, c, s, sv, p, max, next, end] becomes [r, c, s, sv, p, max, next,
				// end, msg, dept].
				for(int i=0;i<arraySize;i++){//for update, 
					param.add(param.get(0));  //move key values to the end for the where clause
					param.remove(0);
				}
				param.trimToSize();
			}
			else{
				query = insertSql;
				if(logger.isDebugEnabled()) {
					logger.debug(	"[OracleDrmDAOImpl.nInsertDrmInfo] " 
								+	  "[param insert] [ "+param+" ]");
				}
			}	
			rc = tm.execute(query, param);
			if(logger.isDebugEnabled()) {
				logger.debug(	"[OracleDrmDAOImpl.nInsertDrmInfo] " 
							+	  "[rc insert] [ "+rc+" ]");
			}
			// Only 0 commits and only 3000 rolls back; any other code from execute leaves the
			// transaction alone before the connection is closed.
			if (rc == 0) {
				tm.commit();
				if(logger.isDebugEnabled()) {
					logger.debug(	"[OracleDrmDAOImpl.nInsertDrmInfo] " 
								+	  "[log] [ SUCCESS ]");		
				}
			}
			if (rc == 3000) {
				tm.rollback();
				logger.error("[OracleDrmDAOImpl] nInsertDrmInfo Error!");
			}
			tm.closeConnection();
		}
		return rc;
	}
	
	/**
	 * The public form opens and closes its own connection.
	 */
	public String[] sArSelectDrmInfo(TManagerIF tm, ArrayList param, ReturnCode returncode){
		return sArSelectDrmInfo(tm, param, returncode, true);
	}
	private String[] sArSelectDrmInfo(TManagerIF tm, ArrayList param, ReturnCode returncode, boolean bConnFlag){
		
		String[] sArrayResult = null;
		int rc = 0;
		PreparedStatement stmt = null;
		ResultSet rs = null;
		
		if( bConnFlag ) {
			rc = tm.openConnection();
		}
		// If openConnection fails, the method returns null without touching returncode.
		if( rc == 0 ){
			stmt = tm.getPreparedStatement(selectSql);
			rc = setParameter(stmt,param);
			try {
				rs = stmt.executeQuery();
				if(rs.next()){
					// Eight strings in selectSql column order; the two print counts arrive already
					// formatted by DAOUtil.getToCharNumericSql with the pattern 00.
					sArrayResult = new String[8];
					for(int i=0;i<sArrayResult.length;i++){
						// A NULL column is kept as null; other values are trimmed.
						String sCol = rs.getString(i+1);
						sArrayResult[i] = (sCol == null) ? null : sCol.trim();
						if( i == 0 && !"0".equals(sArrayResult[i]) && bConnFlag ) { // 정상적인 경우
						}
					}				
				}
				else {
					// Only the public call builds a default row: returncode becomes 90001, and
					// every field is a zero string, with two digits for the counts and ten for the
					// end date.
					if( bConnFlag ) {
						returncode.setValue(90001);
						sArrayResult = new String[8];
						sArrayResult[0] = "0";
						sArrayResult[1] = "0";
						sArrayResult[2] = "0";
						sArrayResult[3] = "0";
						sArrayResult[4] = "0";
						sArrayResult[5] = "00";
						sArrayResult[6] = "00";
						sArrayResult[7] = "0000000000";
					}
				}
				if(logger.isDebugEnabled()) {
					logger.debug(	"[OracleDrmDAOImpl.sArSelectDrmInfo] " 
								+	  "[sArrayResult] [ " + sArrayResult + " ]");
				}
			}
			catch(SQLException e)
			{
				rc = 3000;
				logger.error("[OracleDrmDAOImpl] sArSelectDrmInfo Error!");
			}
			finally { 
				// The internal lookup skips the close so that the caller's open connection stays
				// usable for the update or insert that follows.
				if( bConnFlag ) {
					tm.closeConnection(rs,stmt);
				}
			}
		}
		return sArrayResult;	
	}
	/**
	 * Binds list entries to placeholders 1..n in order through setObject; returns 0, or 3000 when
	 * stmt is null or a bind fails, and entries after the failing one stay unbound.
	 */
	private int setParameter(PreparedStatement stmt, ArrayList param){
		int rc = 0;
		if( stmt != null ) {
			int size = param.size();
			try{
				for(int i=0;i<size;i++){
					stmt.setObject(i+1, param.get(i));
				}
			}
			catch(SQLException e){
				rc = 3000;
				logger.error("[OracleDrmDAOImpl] setParameter Error! ");
			}
		}
		else {
			rc = 3000;
			logger.error("[OracleDrmDAOImpl] setParameter Error! PreparedStatement is null!");
		}
		return rc;
	}
	
	
	public String szGetExt(TManagerIF tm, String param){
		int rc = 0;
		PreparedStatement stmt = null;
		ResultSet rs = null;
		String szExt = null;
		
		if(logger.isDebugEnabled()) {
			logger.debug(	"[OracleDrmDAOImpl]" +
						"[szGetExt] " + param);
		}
		try{
			// The else branch only sets rc; a failed open, an exception or a missing document row
			// all return null.
			if( (rc = tm.openConnection()) == 0 ){
				stmt = tm.getPreparedStatement(selectExt);
				stmt.setString(1, param);
				rs = stmt.executeQuery();
				if(rs.next()){
					// Only the filename column is read, and DrmFileUtil.szGetExtention derives the
					// returned string from it.
					szExt = DrmFileUtil.szGetExtention(rs.getString(1));
				}
			}
			else {
				rc = 3000;
				logger.error("[OracleDrmDAOImpl] szGetExt Error! ");
			}
		}
		catch(Exception e ) {
			rc = 3000;
			logger.error("[OracleDrmDAOImpl] szGetExt Error! " + e.getMessage());
		}
		finally {
			// Runs even when openConnection failed or stmt is still null.
			tm.closeConnection(rs,stmt);
		}
		return szExt;	
	}
	
	public int nDeleteDrmInfo(TManagerIF tm, ArrayList param){
		int rc = 0;
		// param must hold the message id and then the department id for the where clause.
		if( (rc = tm.openConnection()) == 0 ){
			rc = tm.execute(deleteSql, param);
		}
		// rc may come from openConnection or from execute; either way 3000 rolls back, and
		// closeConnection still runs afterwards.
		if (rc == 0) {
			tm.commit();
			if(logger.isDebugEnabled()) {
				logger.debug(	"[OracleDrmDAOImpl.nDeleteDrmInfo] " 
							+	  "[log] [ SUCCESS ]");		
			}
		}
		if (rc == 3000) {
			tm.rollback();
			logger.error("[OracleDrmDAOImpl] nDeleteDrmInfo Error!");
		}
		// A failed delete keeps its own rc; otherwise the result of closeConnection is
		// returned.
		int closeRc = tm.closeConnection();
		// For example, delete 0 and close 5 returns 5, while delete 3000 returns 3000 whatever
		// close gives.
		if (rc == 0) {
			rc = closeRc;
		}
		return rc;
	}

}
