/*
 * Runs the SQL Server statements that copy a folder subtree from a source owner to a target owner.
 * The read methods (isProcessing, getTransferSeq, getBaseFldrInfo, getSrcFldrCount) get a prepared
 * statement from the TManagerIF, run it, write the results into the FldrTransfer or return them,
 * and release the statement in closeConnection. The write methods only build SQL and parameter
 * lists and pass them to tm.addTransaction. State moves through FldrTransfer: getTransferSeq sets
 * the transfer sequence, and getBaseFldrInfo sets the base folder, the next sibling sequence and
 * the source depth, all of which insertTransFldr binds. The structure, offspring and parent-update
 * statements then find the copied folder rows by that transfer sequence.
 */
package com.hs.gw.service.fldr.dao;

import com.hs.gw.common.HS_ID;
import com.hs.gw.common.dao.util.DAOUtil;
import com.hs.gw.service.fldr.info.FldrTransfer;
import com.hs.gw.service.tmanager.TManagerIF;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;

import org.apache.log4j.Logger;

/**
 * FOLDER_COL_INFO and isClassifyFolder come from AnsiFldrTransDAO. Each CTE string below carries
 * one ? placeholder, and because it is prefixed to a statement, that placeholder is always the
 * first binding. CTE_DN_FOLDER starts at one fldrid and adds children recursively. The two up-CTEs
 * start at rows carrying a transseq and climb parent links.
 */
public class MssqlFldrTransDAO extends AnsiFldrTransDAO {
	// log4j Creation
	static Logger logger = Logger.getLogger(MssqlFldrTransDAO.class);
	
	// 공통 CTE 폴더 정보 하향 쿼리
	private static String CTE_DN_FOLDER = new StringBuffer()
		.append("WITH cte_dn_folder AS (SELECT ").append(FOLDER_COL_INFO)
		.append("       FROM folder f")
		.append("      WHERE f.fldrid = ?")
		.append("     UNION ALL ")
		.append("     SELECT ").append(FOLDER_COL_INFO)
		.append("       FROM cte_dn_folder cdF, folder f")
		.append("      WHERE cdf.fldrid = f.parfldrid) ")
		.toString();
	
	// 공통 CTE 폴더 정보 상향 쿼리
	private static String CTE_UP_FOLDER_BY_TRANSSEQ = new StringBuffer()
		.append("WITH cte_up_folder AS (SELECT ").append(FOLDER_COL_INFO)
		.append(", f.fldrid AS rootid")
		.append("       FROM folder f")
		.append("      WHERE f.transseq = ?")
		.append("     UNION ALL ")
		.append("     SELECT ").append(FOLDER_COL_INFO)
		.append(", cuf.rootid")
		.append("       FROM cte_up_folder cuF, folder f")
		.append("      WHERE cuf.parfldrid = f.fldrid) ")
		.toString();
	
	
	// 공통 CTE 폴더 정보 상향 쿼리 2
	private static String CTE_UP_FOLDER2_BY_TRANSSEQ = new StringBuffer()
	.append("WITH first_folder AS (SELECT ").append(FOLDER_COL_INFO)
	.append("       FROM folder f")
	.append("      WHERE f.transseq = ?),")
	.append("     cte_up_folder")
	.append(" AS (SELECT ").append(FOLDER_COL_INFO)
	.append("       FROM first_folder f")
	.append("     UNION ALL ")
	.append("     SELECT ").append(FOLDER_COL_INFO)
	.append("       FROM cte_up_folder cuF, folder f")
	.append("      WHERE cuf.parfldrid = f.fldrid) ")
	.toString();
	
	/**
	 * 폴더 이관 진행 여부 체크
	 * @param tm
	 * @param fldrID
	 * @param tgtOwnerID
	 * @return 진행 중이면 true
	 */
    public boolean isProcessing(TManagerIF tm, HS_ID fldrID, HS_ID tgtOwnerID) {
    	// Returns true only when a row exists for the same folder and target owner with execstatus
    	// 'P' and a srcdate within the last day, since GETDATE() - 1 subtracts one day. A
    	// SQLException is logged and leaves the result false.
    	if (logger.isDebugEnabled()) {
			logger.debug(new StringBuffer()
				.append("[MssqlFldrTransDAO.isProcessing]").append(" START")
				.append(" hsFldrID :").append(fldrID.toString())
				.append(", tgtOwnerID : ").append(tgtOwnerID.toString()).toString());
		}
		PreparedStatement stmt = null;
		ResultSet rs = null;
		ArrayList parm = new ArrayList();
		boolean isProcessing = false;
		
		String sql = "SELECT TOP(1) 1 "
				+ " FROM fldrtransfer ft"
				+ " WHERE fldrid = ?"
				+ "   AND tgtownerid = ?"
				+ "    AND execstatus = 'P'"
				+ "   AND srcdate > Getdate() - 1";
			// The statement is obtained before the try block, so closeConnection in finally
			// releases it even when binding or executing fails.
			stmt = tm.getPreparedStatement(sql);

		try {
			parm.add(fldrID.toString());
			parm.add(tgtOwnerID.toString());
			DAOUtil.set(stmt, parm);
			rs = stmt.executeQuery();			
			// TOP(1) 1 means only the existence of a row matters.
			if(rs.next()) isProcessing = true;
		}
		catch(SQLException e) {
			logger.error(new StringBuffer()
				.append("[FLDR] (getStartTransFolderStatus) SQLException(").append(e.getErrorCode())
				.append(",").append(e.getMessage()).append(")").toString());
		} finally {
			if(logger.isDebugEnabled()) {
				logger.debug(new StringBuffer()
					.append("[MssqlFldrTransDAO.isProcessing]").append(" isProcessing :").append(isProcessing).toString());
				DAOUtil.dumpSQL(logger, "[MssqlFldrTransDAO.isProcessing]", sql, parm);
			}
			tm.closeConnection(rs, stmt);
		}
		return isProcessing;	  
    }
    
    /**
     * 이관 고유번호 생성
     * @param tm
     * @param fldrTransfer
     * @return int
     */
    public int getTransferSeq(TManagerIF tm, FldrTransfer fldrTransfer) {
    	if(logger.isDebugEnabled()) {
			logger.debug("FldrTransCtrl [MssqlFldrTransDAO.getTransferSeq]" + " START ");
		}
		PreparedStatement stmt = null;
		ResultSet rs = null;
		
		// Builds a 20-character sequence from '00001', the two-digit year minus 2000, the
		// three-digit day of year and a ten-digit counter, and REPLACE drops any spaces from the
		// padded parts. The counter is 1 when no transseq starts with today's 10-character prefix.
		// Otherwise it is the last ten characters of the highest match plus one, so a highest
		// value ending in '0000000041' gives one ending in '0000000042'.
		String sql = new StringBuffer()
			.append("SELECT TOP(1) REPLACE (").append(" '00001'")
			.append("    + ").append(DAOUtil.getLPADSql()).append(" (YEAR(GETDATE()) - 2000, 2, '0')")
			.append("    + ").append(DAOUtil.getLPADSql()).append(" (DATEPART(dy, GETDATE()), 3, '0')")
			.append("    + ").append(DAOUtil.getLPADSql())
			.append("              (CASE WHEN COUNT (*) = 0 THEN 1 ELSE CAST(SUBSTRING(MAX(transseq), 11, 10) AS INT) + 1 END, 10, '0'),")
			.append("    ' ', '') AS nexTransSeq")
			.append("  FROM fldrtransfer ft")
			.append(" WHERE transseq LIKE")
			.append("           REPLACE (   '00001'")
			.append("                    + ").append(DAOUtil.getLPADSql()).append(" (YEAR(GETDATE()) - 2000, 2, '0')")
			.append("                    + ").append(DAOUtil.getLPADSql()).append(" (DATEPART(dy, GETDATE()), 3, '0'),")
			.append("                    ' ', '') + '%'")
			.toString();
		
		stmt = tm.getPreparedStatement(sql);
	
		int rc = 0;
		try {

			// No parameters are bound, and the aggregate always yields one row, so a successful
			// query always sets the sequence on fldrTransfer.
			rs = stmt.executeQuery();			
			if(rs.next()) {
				fldrTransfer.setTransSeq(DAOUtil.getString(rs, "nexTransSeq"));
			}
			
		}
		catch(SQLException e) {
			logger.error(new StringBuffer()
				.append("[MssqlFldrTransDAO.getTransferSeq] SQLException(").append(e.getErrorCode())
				.append(",").append(e.getMessage()).append(")").toString());
			// Returns 0 on success and 3000 on SQLException. The sequence itself is read back from
			// fldrTransfer, not from the return value.
			rc = 3000;
		} finally {
			if(logger.isDebugEnabled()) {
				DAOUtil.dumpSQL(logger, "[MssqlFldrTransDAO.getTransferSeq]", sql, null);
				logger.debug("FldrTransCtrl [MssqlFldrTransDAO.getTransferSeq]" + " End : TransSeq - "+  fldrTransfer.getTransSeq());
			}
			tm.closeConnection(rs, stmt);
		}
		return rc;
    }    
    
    /**
     * 이동 대상 폴더의 기준 정보 추출
     * @param tm
     * @param fldrTransfer
     * @return int
     */
    public int getBaseFldrInfo(TManagerIF tm, FldrTransfer fldrTransfer) {
    	if(logger.isDebugEnabled()) {
			logger.debug("FldrTransCtrl [MssqlFldrTransDAO.getBaseFldrInfo]" + " START ");
		}
	  	PreparedStatement stmt = null;
	  	ResultSet rs = null;
	  	ArrayList parm = new ArrayList();	
	  	
	  	// Subquery f picks one folder whose applid is 6000 when the source application ID is 6030
	  	// and 7200 otherwise. The outer part takes the structure row under it with the highest
	  	// viewsibseq and adds 100, so a last viewsibseq of 340 gives 440. srcfldrdDepth is the
	  	// base folder's depth when its applid equals the source application ID, else the depth of
	  	// the transferred folder.
	  	String sql = "SELECT TOP(1)"
	  			+ "       f.fldrid AS basefldrid,"
	  			+ "       fs.viewsibseq + 100 as basenextsibseq,"
	  			+ "        CASE WHEN ? = f.applid "
	  			+ "        THEN f.fldrdepth "
	  			+ "        ELSE (SELECT fldrdepth FROM folder bf WHERE bf.fldrid = ?) END AS srcfldrdDepth "
	  			+ " FROM fldrstructure fs"
	  			+ ","
	  			+ "\t(SELECT Top(1) f.fldrid, f.applid, f.fldrdepth fldrdepth "
	  			+ "   FROM folder f"
	  			+ "   WHERE f.applid = (CASE WHEN ? = 6030"
	  			+ " then 6000 else 7200 END)) f"
	  			+ " WHERE userid = '00000000000000000000'"
	  			+ "   AND viewparid = f.fldrid"
	  			+ " ORDER BY fs.viewsibseq DESC";
		
		stmt = tm.getPreparedStatement(sql);
	
		int rc = 0;
		try {
			// The three placeholders in text order are the source application ID for the CASE
			// test, the transferred folder ID for the depth lookup, and the source application ID
			// again for the applid choice.
			parm.add(new Integer(fldrTransfer.getSrcApplID()));
			parm.add(fldrTransfer.getFldrID().toString());
			parm.add(new Integer(fldrTransfer.getSrcApplID()));
			DAOUtil.set(stmt, parm);
			rs = stmt.executeQuery();			
			// If the base folder has no child structure rows, no row returns, fldrTransfer keeps
			// its previous base values and rc stays 0.
			if(rs.next()) {
				fldrTransfer.setBaseFldrID(DAOUtil.getHS_ID(rs, "basefldrid"));
				fldrTransfer.setBaseNextSibSeq(DAOUtil.getInt(rs, "basenextsibseq"));
				fldrTransfer.setSrcFldrDepth(DAOUtil.getInt(rs, "srcfldrdDepth"));
			}

		}
		catch(SQLException e) {
			logger.error(new StringBuffer()
				.append("[MssqlFldrTransDAO.getBaseFldrInfo] SQLException(").append(e.getErrorCode())
				.append(",").append(e.getMessage()).append(")").toString());
			rc = 3000;
		} finally {
			if(logger.isDebugEnabled()) {
				DAOUtil.dumpSQL(logger, "[MssqlFldrTransDAO.getBaseFldrInfo]", sql, parm);
				logger.debug("FldrTransCtrl [MssqlFldrTransDAO.getBaseFldrInfo]" + " End!");
			}
			tm.closeConnection(rs, stmt);
		}
		return rc;
    }    
    
    /**
     * 원본 소유권자의 이동 대상 폴더 개수 반환
     * @param tm
     * @param fldrTransfer
     * @return int
     */
    public int getSrcFldrCount(TManagerIF tm, FldrTransfer fldrTransfer) {
    	if(logger.isDebugEnabled()) {
			logger.debug("FldrTransCtrl [MssqlFldrTransDAO.getSrcFldrCount]" + " START ");
		}
		PreparedStatement stmt = null;
		ResultSet rs = null;
		ArrayList parm = new ArrayList();		
		
		// Keeps subtree folders of type '1' that belong to the source owner, match the owner type
		// and application type, have a fldrauth row for that owner and have a structure row with
		// the fixed userid. A folder's year matches when it equals the requested year, is '9999',
		// is '0000' while the requested year is the current year, or when the requested year lies
		// in year..endyear.
		String sql = new StringBuffer()
			.append(CTE_DN_FOLDER)			
			.append("SELECT count(f.fldrid) srcfldrcnt")
			.append("  FROM cte_dn_folder f, fldrauth fa, fldrstructure fs")
			.append(" WHERE f.ownerid = ?")
			.append("\tAND f.fldrtype = '1'")
			.append("\tAND f.ownertype = ?")
			.append("\tAND f.appltype = ?")
			.append("\tAND (f.year IN ( ?, '9999', CASE WHEN ? = YEAR(GETDATE()) THEN '0000' END)")
			.append("        OR (? BETWEEN f.year AND f.endyear))")
			.append("\tAND fa.fldrid =f.fldrid")
			.append("\tAND fa.authperson = ?")
			.append("\tAND fa.authunit = ?")
			.append("\tAND fs.userid = '00000000000000000000'")
			.append("\tAND fs.fldrid = f.fldrid")
			.toString();
			
		int srcFldrCount = 0;		
		
		
		stmt = tm.getPreparedStatement(sql);		
		try {	
			// The CTE root is the transferred folder itself when isClassifyFolder accepts the
			// source application ID. Otherwise it is the base folder set by getBaseFldrInfo, so
			// that method must run first in that case.
			if(isClassifyFolder(fldrTransfer.getSrcApplID())) {
				parm.add(fldrTransfer.getFldrID().toString());
			}else {
				parm.add(fldrTransfer.getBaseFldrID().toString());
			}
			parm.add(fldrTransfer.getSrcOwnerID().toString());
			// Source application ID 6030 binds ownertype '3' and appltype 2, and any other ID
			// binds '2' and 3.
			if(fldrTransfer.getSrcApplID() == 6030) {
				parm.add(new Character('3').toString());
				parm.add(new Integer(2)); 
			}
			else {
				parm.add(new Character('2').toString());
				parm.add(new Integer(3));	
			}
			// The same year value is bound three times, for the IN list, the comparison with
			// YEAR(GETDATE()) and the BETWEEN test.
			parm.add(fldrTransfer.getSrcFldrYear());
			parm.add(fldrTransfer.getSrcFldrYear());
			parm.add(fldrTransfer.getSrcFldrYear());
			parm.add(fldrTransfer.getSrcOwnerID().toString());
			
			// authunit repeats the ownertype value chosen above.
			if(fldrTransfer.getSrcApplID() == 6030) {
				parm.add(new Character('3').toString());
			}
			else {
				parm.add(new Character('2').toString());
			}
			DAOUtil.set(stmt, parm);
			rs = stmt.executeQuery();			
			
			if(rs.next()) {
				srcFldrCount = DAOUtil.getInt(rs, "srcfldrcnt");
			}
		}
		catch(SQLException e) {
			// On SQLException the count stays 0, so callers see a failure the same way as an empty
			// subtree.
			logger.error(new StringBuffer()
				.append("[MssqlFldrTransDAO.getSrcFldrCount] SQLException(").append(e.getErrorCode())
				.append(",").append(e.getMessage()).append(")").toString());
		} finally {
			if(logger.isDebugEnabled()) {
				DAOUtil.dumpSQL(logger, "[MssqlFldrTransDAO.getSrcFldrCount]", sql, parm);
				logger.debug(new StringBuffer()
					.append("FldrTransCtrl [MssqlFldrTransDAO.getSrcFldrCount]")
					.append(" End! srcFldrCount =").append(srcFldrCount).toString());
			}
			tm.closeConnection(rs, stmt);
		}
		return srcFldrCount;
    }    
    

    
    /**
     * 개인 업무 용도의 폴더 일시 이관(폴더, 폴더구조, 폴더AUTH, 폴더정책)
     * @param tm
     * @param fldrTransfer
     * @param lastFldrID
     * @return int
     */
    public int insertTransFldr(TManagerIF tm, FldrTransfer fldrTransfer, int lastFldrID) {
    	if(logger.isDebugEnabled()) {
			logger.debug("FldrTransCtrl [MssqlFldrTransDAO.insertTransFldr]" + " START ");
		}
		//////// FOLDER ////////
		String sql = new StringBuffer()
			.append(CTE_DN_FOLDER)
			.append(" INSERT INTO folder (").append(FOLDER_COL_INFO)
			.append(")")
			.append(" SELECT f.tgtfldrid,").append("")
			.append("        CASE WHEN f.newfldrdepth = 3 AND f.applid = 6030")
			.append("             THEN (SELECT name FROM usr_global ug WHERE ug.user_id = SUBSTRING(f.ownerid, 12, 9)) + '-' + f.fldrname")
			.append("             ELSE f.fldrname END AS fldrname,").append("")
			.append("        f.fldrtype,")
			.append(" \t   CASE WHEN f.newfldrdepth = 3 THEN ?")
			.append(" \t        ELSE 'dummy'")
			.append(" \t        END AS newparfldrid,")
			.append(" \t   f.newfldrdepth,")
			.append(" \t   CASE WHEN f.newfldrdepth = 3")
			.append(" \t\t\tTHEN (RANK() OVER (PARTITION BY newfldrdepth ORDER BY rnum) * 10) + ?")
			.append(" \t\t\tELSE f.sibseq END AS newsibseq,")
			.append(" \t   f.ownertype,")
			.append(" \t   ? AS ownerid,")
			.append(" \t   f.ownerroletype, f.appltype,")
			.append(" \t   f.applid, f.applcode, f.eventtype, f.eventcode, f.vermngflag,")
			.append("        f.fldrinfotable, f.docinfotable, f.credate, f.creuserid, f.upddate,")
			.append("        f.upduserid, f.year, ?, f.endyear, f.fldrid")
			.append("   FROM (").append("")
			.append(" \tSELECT ROW_NUMBER() OVER(ORDER BY f.level2seq, f.level3seq, f.level4seq, f.level5seq, f.level6seq, f.level7seq, f.level8seq, f.level9seq, f.level10seq) rnum,")
			.append(" \t\t   replace(").append("")
			.append(" \t\t     '00000'").append("")
			.append(" \t       + ").append(DAOUtil.getLPADSql()).append(" (YEAR(GETDATE()) - 2000, 2, '0')")
			.append(" \t       + ").append(DAOUtil.getLPADSql()).append(" (DATEPART(dy, GETDATE()), 3, '0')")
			.append(" \t\t   + ").append(DAOUtil.getLPADSql()).append(" (?-ROW_NUMBER() OVER(ORDER BY f.level2seq, f.level3seq, f.level4seq, f.level5seq, f.level6seq, f.level7seq, f.level8seq, f.level9seq, f.level10seq)+1,10, '0'), ' ', '') tgtfldrid,")
			.append(" \t\t   f.fldrname, f.fldrtype, f.parfldrid,")
			.append(" \t\t   CASE WHEN ? IN (7210, 7220, 6030)").append(" \t\t        THEN f.fldrdepth - ? + 3")
			.append(" \t\t        ELSE f.fldrdepth").append(" \t\t   END AS newfldrdepth,")
			.append(" \t\t   f.sibseq,").append("")
			.append(" \t\t   f.ownertype, f.ownerid, f.ownerroletype, f.appltype,")
			.append(" \t\t   f.applid, f.applcode, f.eventtype, f.eventcode, f.vermngflag,")
			.append(" \t       f.fldrinfotable, f.docinfotable, f.credate, f.creuserid, f.upddate,")
			.append(" \t       f.upduserid, f.year, f.endyear, f.fldrid")
			.append(" \t  FROM (").append("")
			.append(" \t\tSELECT f.*, fs.level1seq, fs.level2seq, fs.level3seq, fs.level4seq, fs.level5seq, fs.level6seq, fs.level7seq, fs.level8seq, fs.level9seq, fs.level10seq")
			.append("\t\t\t  FROM cte_dn_folder f, fldrauth fa, fldrstructure fs")
			.append("\t\t\t WHERE f.ownerid = ?")
			.append("\t\t\t   AND f.fldrtype = '1'")
			.append("\t\t\t   AND f.ownertype = ?")
			.append("\t\t\t   AND f.appltype = ?")
			.append("\t\t\t   AND (f.year IN ( ?, '9999', CASE WHEN ? = YEAR(GETDATE()) THEN '0000' END)")
			.append("        \t\t\tOR (? BETWEEN f.year AND f.endyear))")
			.append("\t\t\t   AND fa.fldrid = f.fldrid")
			.append("\t\t\t   AND fa.authperson = ?")
			.append("\t\t\t   AND fa.authunit = ?")
			.append("\t\t\t   AND fs.userid = '00000000000000000000'")
			.append("\t           AND fs.fldrid = f.fldrid) f) f")
			.append(" ORDER BY rnum")
			.toString();
		
		
		// The innermost select reuses the getSrcFldrCount filters, and ROW_NUMBER orders the
		// matches by level2seq through level10seq. Each copy gets tgtfldrid '00000' + YY + DDD +
		// ten-digit (lastFldrID - rnum + 1), so IDs count down: with lastFldrID 500 and three rows
		// the suffixes are 500, 499 and 498. A row numbered earlier therefore always gets the
		// higher ID, which updateTransFldrParFldrID relies on.
		ArrayList parm = new ArrayList();

		if(isClassifyFolder(fldrTransfer.getSrcApplID())) {
			parm.add(fldrTransfer.getFldrID().toString());
		}else {
			parm.add(fldrTransfer.getBaseFldrID().toString());
		}
	
		// Depth-3 copies take the base folder as parent. Deeper copies get the parent 'dummy'
		// until updateTransFldrParFldrID rewrites it.
		parm.add(fldrTransfer.getBaseFldrID().toString());
		// Depth-3 copies get sibseq RANK*10 + baseNextSibSeq in rnum order, so with 440 they
		// become 450, 460 and 470, while deeper copies keep their own sibseq. Depth-3 copies with
		// applid 6030 also get a name prefixed with the usr_global name matched on
		// SUBSTRING(ownerid, 12, 9) and a '-'.
		parm.add(new Integer(fldrTransfer.getBaseNextSibSeq()));
		parm.add(fldrTransfer.getTgtOwnerID().toString());
		// The transfer sequence goes into each copied row, and the later structure, offspring and
		// parent-update statements select copies by it.
		parm.add(fldrTransfer.getTransSeq());
		parm.add(new Integer(lastFldrID));
		// For source application IDs 7210, 7220 and 6030 the depth becomes fldrdepth -
		// srcFldrDepth + 3, so a folder at the source depth lands at 3 and its children at 4.
		// Other IDs keep the original depth.
		parm.add(new Integer(fldrTransfer.getSrcApplID()));
		parm.add(new Integer(fldrTransfer.getSrcFldrDepth()));
		// From here the bindings repeat getSrcFldrCount's filter parameters in the same order.
		parm.add(fldrTransfer.getSrcOwnerID().toString());
		if(fldrTransfer.getSrcApplID() == 6030) {
			parm.add(new Character('3').toString());
			parm.add(new Integer(2)); 
		}
		else {
			parm.add(new Character('2').toString());
			parm.add(new Integer(3));	
		}
		parm.add(fldrTransfer.getSrcFldrYear());
		parm.add(fldrTransfer.getSrcFldrYear());
		parm.add(fldrTransfer.getSrcFldrYear());
		parm.add(fldrTransfer.getSrcOwnerID().toString());
		if(fldrTransfer.getSrcApplID() == 6030) {
			parm.add(new Character('3').toString());
		}
		else {
			parm.add(new Character('2').toString());
		}
		if(logger.isDebugEnabled()) DAOUtil.dumpSQL(logger, "[MssqlFldrTransDAO.insertTransFldr]", sql, parm);
		// The SQL goes to tm.addTransaction instead of being executed here, and its return value
		// is passed back unchanged.
		return tm.addTransaction(sql, parm);
    }    
    
    /**
     * 개인 업무 용도의 폴더 일시 이관(폴더, 폴더구조, 폴더AUTH, 폴더정책)
     * @param tm
     * @param fldrTransfer
     * @return int
     */
    public int insertTransFldrStructure(TManagerIF tm, FldrTransfer fldrTransfer) {
    	if(logger.isDebugEnabled()) {
			logger.debug("FldrTransCtrl [MssqlFldrTransDAO.insertTransFldrStructure]" + " START ");
		}
		////////FLDR STRUCTURE//////////
		String sql = new StringBuffer()
			.append(CTE_UP_FOLDER_BY_TRANSSEQ)
			.append("INSERT INTO fldrstructure")
			.append("            (userid, fldrid, viewparid, viewdepth, viewsibseq,")
			.append("             level1seq, level2seq, level3seq, level4seq, level5seq,")
			.append("             level6seq, level7seq, level8seq, level9seq, level10seq,")
			.append("             level11seq, level12seq, level13seq, level14seq, level15seq,")
			.append("             level16seq, level17seq, level18seq, level19seq, level20seq) ")
			.append("SELECT '00000000000000000000' AS userid,")
			.append("       fldrid,")
			.append("       parfldrid, fldrdepth, sibseq,")
			.append("\t   CASE WHEN fldrdepth <= 1 THEN f.sibseq")
			.append("\t\t    ELSE (SELECT TOP(1) uf.sibseq")
			.append("\t\t            FROM cte_up_folder uf")
			.append(" \t\t\t   WHERE uf.rootid = f.fldrid AND uf.fldrdepth = 1) END AS level1seq,")
			.append("\t   CASE WHEN fldrdepth < 2 THEN 0")
			.append("\t\t    WHEN fldrdepth = 2 THEN f.sibseq")
			.append("\t\t    ELSE (SELECT TOP(1) uf.sibseq")
			.append("\t\t            FROM cte_up_folder uf")
			.append(" \t\t\t   WHERE uf.rootid = f.fldrid AND uf.fldrdepth = 2) END AS level1seq,")
			.append("\t   CASE WHEN fldrdepth < 3 THEN 0")
			.append("\t\t    WHEN fldrdepth = 3 THEN f.sibseq")
			.append("\t\t    ELSE (SELECT TOP(1) uf.sibseq")
			.append("\t\t            FROM cte_up_folder uf")
			.append(" \t\t\t   WHERE uf.rootid = f.fldrid AND uf.fldrdepth = 3) END AS level3seq,")
			.append("\t   CASE WHEN fldrdepth < 4 THEN 0")
			.append("\t\t    WHEN fldrdepth = 4 THEN f.sibseq")
			.append("\t\t    ELSE (SELECT TOP(1) uf.sibseq")
			.append("\t\t            FROM cte_up_folder uf")
			.append(" \t\t\t   WHERE uf.rootid = f.fldrid AND uf.fldrdepth = 4) END AS level4seq,")
			.append("\t   CASE WHEN fldrdepth < 5 THEN 0")
			.append("\t\t    WHEN fldrdepth = 5 THEN f.sibseq")
			.append("\t\t    ELSE (SELECT TOP(1) uf.sibseq")
			.append("\t\t            FROM cte_up_folder uf")
			.append(" \t\t\t   WHERE uf.rootid = f.fldrid AND uf.fldrdepth = 5) END AS level5seq,")
			.append("\t   CASE WHEN fldrdepth < 6 THEN 0")
			.append("\t\t    WHEN fldrdepth = 6 THEN f.sibseq")
			.append("\t\t    ELSE (SELECT TOP(1) uf.sibseq")
			.append("\t\t            FROM cte_up_folder uf")
			.append(" \t\t\t   WHERE uf.rootid = f.fldrid AND uf.fldrdepth = 6) END AS level6seq,")
			.append("\t   CASE WHEN fldrdepth < 7 THEN 0")
			.append("\t\t    WHEN fldrdepth = 7 THEN f.sibseq")
			.append("\t\t    ELSE (SELECT TOP(1) uf.sibseq")
			.append("\t\t            FROM cte_up_folder uf")
			.append(" \t\t\t   WHERE uf.rootid = f.fldrid AND uf.fldrdepth = 7) END AS level7seq,")
			.append("\t   CASE WHEN fldrdepth < 8 THEN 0")
			.append("\t\t    WHEN fldrdepth = 8 THEN f.sibseq")
			.append("\t\t    ELSE (SELECT TOP(1) uf.sibseq")
			.append("\t\t            FROM cte_up_folder uf")
			.append(" \t\t\t   WHERE uf.rootid = f.fldrid AND uf.fldrdepth = 8) END AS level8seq,")
			.append("\t   CASE WHEN fldrdepth < 9 THEN 0")
			.append("\t\t    WHEN fldrdepth = 9 THEN f.sibseq")
			.append("\t\t    ELSE (SELECT TOP(1) uf.sibseq")
			.append("\t\t            FROM cte_up_folder uf")
			.append(" \t\t\t   WHERE uf.rootid = f.fldrid AND uf.fldrdepth = 9) END AS level9seq,")
			.append("\t   CASE WHEN fldrdepth < 10 THEN 0")
			.append("\t\t    WHEN fldrdepth = 10 THEN f.sibseq")
			.append("\t\t    ELSE (SELECT TOP(1) uf.sibseq")
			.append("\t\t            FROM cte_up_folder uf")
			.append(" \t\t\t   WHERE uf.rootid = f.fldrid AND uf.fldrdepth = 10) END AS level10seq,")
			.append("       0, 0, 0, 0, 0,")
			.append("       0, 0, 0, 0, 0")
			.append("  FROM folder f").append("")
			.append("\tWHERE f.transseq = ?")
			.toString();
		
		
		// The CTE anchors on every folder carrying the transfer sequence, records it as rootid and
		// climbs through parfldrid. At depth d, levels 2 to 10 get 0 below d, the folder's own
		// sibseq at d and the climbed ancestor's sibseq above it; level 1 uses its own sibseq at
		// depth 1 or less, and levels 11 to 20 are 0. Ancestors are found only through parfldrid
		// links that already point at folder rows, and where the climb stops the subquery yields
		// NULL.
		ArrayList parm = new ArrayList();
		
		// CTE 조건과 본문 WHERE 조건 모두 이관 고유번호 사용
		parm.add(fldrTransfer.getTransSeq());
		parm.add(fldrTransfer.getTransSeq());
		if(logger.isDebugEnabled()) DAOUtil.dumpSQL(logger, "[MssqlFldrTransDAO.insertTransFldrStructure]", sql, parm);
		return tm.addTransaction(sql, parm);
    }    
    
    /**
     * 개인 업무 용도의 폴더 일시 이관(폴더, 폴더구조, 폴더AUTH, 폴더정책)
     * @param tm
     * @param fldrTransfer
     * @return int
     */
    public int insertTransFldrOffSprs(TManagerIF tm, FldrTransfer fldrTransfer) {
    	if(logger.isDebugEnabled()) {
			logger.debug("FldrTransCtrl [MssqlFldrTransDAO.insertTransFldrOffSprs]" + " START ");
		}
		
		///////FLDR OFFSPRNG////////
		String sql = new StringBuffer()
			.append(CTE_UP_FOLDER2_BY_TRANSSEQ)
			.append("INSERT INTO fldroffsprs")
			.append("            (userid, fldrid, parfldrid) ")
			.append("SELECT f.userid,")
			.append("       (SELECT fldrid FROM first_folder) fldrid,"
			+  "\tf.parfldrid")
			.append("  FROM (SELECT '00000000000000000000' AS userid, fldrid, parfldrid")
			.append("          FROM cte_up_folder cuf")
			.append("         WHERE cuf.parfldrid <> '00000000000000000000') f ")
			.append("UNION ALL ")
			.append("SELECT '00000000000000000000' AS userid,")
			.append("       fldrid,")
			.append("       CASE WHEN rnum = 1 THEN '00000000000000000000' ELSE fldrid END AS parfldrid")
			.append("  FROM first_folder, (SELECT TOP(2) row_number() over (order by fldrid) rnum FROM folder) cp")
			.toString();
		
		// first_folder holds the folders carrying the transfer sequence, and cte_up_folder climbs
		// from them. The first branch inserts one ancestor link per climbed row whose parfldrid is
		// not the 20-zero literal, pairing it with first_folder's fldrid. The second branch
		// cross-joins first_folder with a two-row numbering: rnum 1 adds a link to the 20-zero
		// literal and rnum 2 a link from the folder to itself.
		ArrayList parm = new ArrayList();
		
		parm.add(fldrTransfer.getTransSeq());

		if(logger.isDebugEnabled()) DAOUtil.dumpSQL(logger, "[MssqlFldrTransDAO.insertTransFldrOffSprs]", sql, parm);

		return tm.addTransaction(sql, parm);		
    }    
    
    /**
     * 이동된 폴더들의 부모폴더ID 일괄 수정
     * @param tm
     * @param fldrTransfer
     * @return int
     */
    public int updateTransFldrParFldrID(TManagerIF tm, FldrTransfer fldrTransfer) {
    	if(logger.isDebugEnabled()) {
			logger.debug("[MssqlFldrTransDAO.updateTransFldrParFldrID]" + " START ");
		}
		
    	// At depth 3, newparid keeps parfldrid. Otherwise it is the smallest fldrid greater than
    	// the folder's own among copies one level up, which is the nearest preceding folder at
    	// that level and so its parent. With depth-3 copies 500 and 497 and a depth-4 copy 496,
    	// the candidates are 497 and 500, and 497 wins. The comparison is on strings, which
    	// follows the numeric suffix for equal-length IDs sharing a prefix.
    	ArrayList parm = new ArrayList();
    	
		String sql = "WITH updatable_folder "
				+ " AS (SELECT f.fldrid,f.parfldrid,f.fldrdepth,"
				+ "             CASE"
				+ "               WHEN f.fldrdepth = 3"
				+ "               THEN parfldrid"
				+ "               ELSE (SELECT TOP ( 1 ) pf.fldrid"
				+ "                       FROM folder pf"
				+ "                      WHERE pf.fldrdepth = f.fldrdepth - 1"
				+ "                        AND pf.transseq = ?"
				+ "                        AND pf.fldrid > f.fldrid"
				+ "                      ORDER BY pf.fldrid ASC)"
				+ "             END AS newparid"
				+ "       FROM folder f"
				+ "      WHERE f.transseq = ?)"
				+ " UPDATE updatable_folder"
				+ "   SET parfldrid = newparid"
				+ " WHERE fldrdepth <> 3";		
		
		parm.add(fldrTransfer.getTransSeq());
		parm.add(fldrTransfer.getTransSeq());
		if(logger.isDebugEnabled()) DAOUtil.dumpSQL(logger, "[MssqlFldrTransDAO.updateTransFldrParFldrID]", sql, parm);
		// Only rows with a depth other than 3 are updated through the CTE, so the base-folder
		// parents set on insert stay as they are. A row with no candidate gets NULL.
		return tm.addTransaction(sql, parm);		
    }
   
}
