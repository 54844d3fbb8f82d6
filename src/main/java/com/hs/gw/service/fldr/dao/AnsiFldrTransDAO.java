/*
 * Data access for copying a folder subtree from a source owner to a target owner (a transfer) and
 * then clearing the source side, written as Oracle SQL with ROWNUM, CONNECT BY, hints and SYSDATE.
 * The read methods (isProcessing, getTransferSeq, getBaseFldrInfo, getSrcFldrCount) run their
 * query at once through tm. Their results go into the shared FldrTransfer object, or into the
 * return value for isProcessing and getSrcFldrCount. The write methods build statement text plus
 * an ArrayList of binds in placeholder order and return the result of tm.addTransaction.
 * getTransferSeq and getBaseFldrInfo must run before insertTransFldr, which binds the sequence,
 * base folder, next sibling order and source depth they set. insertTransFldr must precede most
 * other writes, because they find the new folders, or through SRC_FOLDER their sources, by the
 * transseq it stamps.
 */
package com.hs.gw.service.fldr.dao;

import com.hs.gw.common.HS_ID;
import com.hs.gw.common.dao.util.DAOUtil;
import com.hs.gw.service.fldr.bizproc.FldrMngUtil;
import com.hs.gw.service.fldr.consts.FldrConst;
import com.hs.gw.service.fldr.info.FldrTransfer;
import com.hs.gw.service.tmanager.TManagerIF;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;

import org.apache.log4j.Logger;

/**
 * Keeps no per-call state: the only fields are the static logger and SQL fragments, and every
 * method works through the TManagerIF and FldrTransfer passed in, so one instance can serve many
 * transfers.
 */
public class AnsiFldrTransDAO implements FldrTransDAOIF, FldrConst {
    
    static Logger logger = Logger.getLogger(AnsiFldrTransDAO.class);
    
    /**
     * Column list for the INSERT in insertTransFldr; its SELECT supplies 25 values in exactly this
     * order, putting the transfer sequence into transseq and the copied folder's own ID into
     * srcfldrid, which is how later statements link each new folder back to its source.
     */
    protected static String FOLDER_COL_INFO = "f.fldrid, f.fldrname, f.fldrtype, f.parfldrid, f.fldrdepth,"
                                            + "f.sibseq, f.ownertype, f.ownerid, f.ownerroletype, f.appltype,"
                                            + "f.applid, f.applcode, f.eventtype, f.eventcode, f.vermngflag,"
                                            + "f.fldrinfotable, f.docinfotable, f.credate, f.creuserid, f.upddate,"
                                            + "f.upduserid, f.year, f.transseq, f.endyear, f.srcfldrid";
    
    /**
     * Subquery yielding the source folder IDs of the rows a transfer created; it carries one
     * placeholder, so each statement embedding it must add the transfer sequence to its binds once
     * per embedding, as insertTransFldrOffSprs does twice.
     */
    protected static String SRC_FOLDER = "SELECT srcfldrid FROM folder WHERE transseq = ?";
    
    
    /**
     * [함수 설명]<br> 
     *   현재 동일 폴더에서 같은 소유자 ID로 처리 중이 건이 있는지 체크한다.<br> 
     *
     * @param tm TManagerIF
     * @param fldrID HS_ID
     * @param tgtOwnerID HS_ID
     * @return boolean
     */
    public boolean isProcessing(TManagerIF tm, HS_ID fldrID, HS_ID tgtOwnerID) {
        
        if (logger.isDebugEnabled()) {
            logger.debug("[AnsiFldrTransDAO.isProcessing] START hsFldrID :" + 
                    fldrID.toString() + ", tgtOwnerID : " + tgtOwnerID.toString());
        }

        PreparedStatement stmt = null;
        ResultSet rs = null;
        ArrayList parm = new ArrayList();
        boolean isProcessing = false;
        
        // Matches a history row for this folder and target owner still in status 'P' whose srcdate
        // lies within the last day (database date minus 1); an older 'P' row no longer counts as
        // in progress. ROWNUM = 1 stops at the first hit because only existence matters.
        String sql = new StringBuffer()
        .append("SELECT /*+ index_desc(ft XIE1FldrTransfer) */ 1 ")
        .append(" FROM fldrtransfer ft")
        .append(" WHERE fldrid = ?")
        .append("   AND tgtownerid = ? ")
        .append("   AND execstatus = 'P'")
        .append("   AND srcdate > ")
        .append(DAOUtil.getSYSDATESql())
        .append(" - 1") //1일 이내에 시작된 처리 중인 건만 조회
        .append("   AND ROWNUM = 1")
        .toString();
        
        stmt = tm.getPreparedStatement(sql);
        
        try {
            // Bind order follows the placeholders: folder ID first, then target owner ID.
            parm.add(fldrID.toString());
            parm.add(tgtOwnerID.toString());
            
            DAOUtil.set(stmt, parm);
            
            rs = stmt.executeQuery();
            
            if (rs.next()) {
                isProcessing = true;
            }
        } catch (SQLException e) {
            logger.error("[FLDR] (getStartTransFolderStatus) SQLException("
                + e.getErrorCode() + "," + e.getMessage() + ")");
            return isProcessing;
        } finally {
            if (logger.isDebugEnabled()) {
                this.logger.debug("[AnsiFldrTransDAO.isProcessing] isProcessing :" + isProcessing);
                DAOUtil.dumpSQL(logger, "[AnsiFldrTransDAO.isProcessing]", sql, parm);
            }

            // Reached on both paths, so the statement and result set are handed back whether or
            // not the query succeeded; rs is still null if executeQuery threw.
            tm.closeConnection(rs, stmt);
        }

        return isProcessing;

    }

    /**
     * [함수 설명]<br> 
     *   폴더 이관 시 부여할 이관 일련번호 값을 가져온다.<br> 
     *
     * @param tm TManagerIF
     * @param fldrTransfer FldrTransfer
     * @return int
     */
    public int getTransferSeq(TManagerIF tm, FldrTransfer fldrTransfer) {

        if (logger.isDebugEnabled()) {
            logger.debug("FldrTransCtrl [AnsiFldrTransDAO.getTransferSeq] START ");
        }

        PreparedStatement stmt = null;
        ResultSet rs = null;
        
        // Builds '00001' + two-digit year offset from 2000 + three-digit day of year + ten-digit
        // counter; TO_CHAR with a '00' or '000' mask pads a sign space, which REPLACE strips.
        // WHERE keeps only today's sequences by that prefix. With none, COUNT is 0 and the counter
        // is 1, giving prefix + '0000000001'; otherwise SUBSTRB(MAX(transseq), 11) takes the
        // counter after the 10-character prefix, so a maximum ending in '0000000007' yields
        // '0000000008'.
        String sql = new StringBuffer()
        .append("SELECT /*+ index_desc(ft xpkfldrtransfer) */")
        .append(" REPLACE (")
        .append("   '00001'")
        .append("    || TO_CHAR (TO_CHAR (SYSDATE, 'yyyy') - 2000, '00')")
        .append("    || TO_CHAR (TO_CHAR (SYSDATE, 'DDD'), '000')")
        .append("    || LPAD (CASE WHEN COUNT (*) = 0 THEN 1")
        .append("                  ELSE TO_NUMBER (SUBSTRB (MAX (transseq), 11) ) + 1 END, 10, '0'),")
        .append("    ' ') AS nexTransSeq")
        .append("  FROM fldrtransfer ft")
        .append(" WHERE transseq LIKE ")
        .append("          REPLACE (")
        .append("   '00001'")
        .append("                    || TO_CHAR (TO_CHAR (SYSDATE, 'yyyy') - 2000, '00')")
        .append("                    || TO_CHAR (TO_CHAR (SYSDATE, 'DDD'), '000'),")
        .append("                    ' ') || '%'")
        .append("   AND ROWNUM = 1")
        .toString();
        
        stmt = tm.getPreparedStatement(sql);
        
        int rc = 0;
        
        try {
            rs = stmt.executeQuery();
            
            // COUNT without GROUP BY always returns one row, so on success the sequence is set
            // even on the first transfer of the day.
            if (rs.next()) {
                fldrTransfer.setTransSeq(DAOUtil.getString(rs, "nexTransSeq"));
            }
        } catch (SQLException e) {
            this.logger
                .error("[AnsiFldrTransDAO.getTransferSeq] SQLException(" + e.getErrorCode() + "," + e.getMessage() + ")");
            // Returns 0 on success and 3000 on SQLException; callers read the new sequence from
            // fldrTransfer, not from the return value.
            rc = 3000;
            return rc;
        } finally {
            if (this.logger.isDebugEnabled()) {
                DAOUtil.dumpSQL(this.logger, "[AnsiFldrTransDAO.getTransferSeq]", sql, null);
                this.logger.debug("FldrTransCtrl [AnsiFldrTransDAO.getTransferSeq] End : TransSeq - "
                    + fldrTransfer.getTransSeq());
            }
            tm.closeConnection(rs, stmt);
        }

        return rc;
        
    }
    
    /**
     * [함수 설명]<br> 
     *   예와적으로 이관할 대상의 조상의 이관 후 Parent Folder ID와 순번을 조회한다.<br> 
     *
     * @param tm TManagerIF
     * @param fldrTransfer FldrTransfer
     * @return int
     */
    public int getBaseFldrInfo(TManagerIF tm, FldrTransfer fldrTransfer) {
        if (logger.isDebugEnabled()) {
            logger.debug("FldrTransCtrl [AnsiFldrTransDAO.getBaseFldrInfo] START ");
        }

        PreparedStatement stmt = null;
        ResultSet rs = null;

        ArrayList parm = new ArrayList();
        
        // Picks one folder with applid 6000 when the bound ApplID is 6030 and 7200 otherwise
        // (ROWNUM = 1 takes whichever comes first), then one fldrstructure row with the fixed
        // userid whose viewparid is that folder, read through the descending index hint.
        // basenextsibseq is that row's viewsibseq plus 100, so 30 gives 130. The depth is the
        // picked folder's when its applid equals the source ApplID, else that of the transfer's
        // start folder.
        String sql = 
            "SELECT /*+ index_desc( fs xie2fldrstructure ) */" +
            "       f.fldrid AS basefldrid," +
            "       fs.viewsibseq + 100 as basenextsibseq, " +
            "        CASE WHEN ? = f.applid " +
            "        THEN f.fldrdepth " +
            "        ELSE (SELECT fldrdepth FROM folder bf WHERE bf.fldrid = ?) END AS srcfldrdDepth " +
            " FROM fldrstructure fs," +
            "	(SELECT f.fldrid, f.applid, f.fldrdepth fldrdepth " +
            "   FROM folder f " +
            "  WHERE f.applid = (CASE WHEN ? = 6030 then 6000 else 7200 END) " +
            "    AND ROWNUM = 1) f" + 
            " WHERE userid = '00000000000000000000' " +
            "  AND viewparid = f.fldrid " +
            "  AND ROWNUM = 1";
        
        stmt = tm.getPreparedStatement(sql);

        int rc = 0;

        try {
            // Three binds in placeholder order: source ApplID for the CASE comparison, start
            // folder ID for the depth lookup, source ApplID again for choosing the applid.
            parm.add(new Integer(fldrTransfer.getSrcApplID()));
            parm.add(fldrTransfer.getFldrID().toString());
            parm.add(new Integer(fldrTransfer.getSrcApplID()));
                
            DAOUtil.set(stmt, parm);
            
            rs = stmt.executeQuery();

            // With no matching row the base folder, next sibling order and depth keep their
            // previous values while rc stays 0.
            if (rs.next()) {
                fldrTransfer.setBaseFldrID(DAOUtil.getHS_ID(rs, "basefldrid"));
                fldrTransfer.setBaseNextSibSeq(DAOUtil.getInt(rs, "basenextsibseq"));
                fldrTransfer.setSrcFldrDepth(DAOUtil.getInt(rs, "srcfldrdDepth"));
            }
        } catch (SQLException e) {
            this.logger
                .error("[AnsiFldrTransDAO.getBaseFldrInfo] SQLException(" + e.getErrorCode() + "," + e.getMessage() + ")");
            // SQLException gives 3000; finally still closes rs and stmt before that value is
            // returned.
            rc = 3000;
            return rc;

        } finally {
            if (this.logger.isDebugEnabled()) {
                DAOUtil.dumpSQL(this.logger, "[AnsiFldrTransDAO.getBaseFldrInfo]", sql, parm);
                this.logger.debug("FldrTransCtrl [AnsiFldrTransDAO.getBaseFldrInfo] End!");
            }

            tm.closeConnection(rs, stmt);
        }
        
        return rc;
    }
    
    /**
     * [함수 설명]<br> 
     *   이관 대상 폴더의 전체 하위폴더가 이동할 전체 하위폴더의 개수를 조회한다.<br> 
     *
     * @param tm TManagerIF
     * @param fldrTransfer FldrTransfer
     * @return int
     */
    public int getSrcFldrCount(TManagerIF tm, FldrTransfer fldrTransfer) {
        if (logger.isDebugEnabled()) {
            logger.debug("FldrTransCtrl [AnsiFldrTransDAO.getSrcFldrCount] START ");
        }

        PreparedStatement stmt = null;
        ResultSet rs = null;
        
        ArrayList parm = new ArrayList();
        
        // Counts folders of type '1' in the subtree below the start folder, walking down via
        // parfldrid, that match source owner, owner type, application type and year, and that have
        // a fldrauth row for the source owner and a fldrstructure row with the fixed userid. Year
        // rule for bound year Y: year is Y or '9999', or '0000' only when Y is the current year,
        // or Y lies between year and endyear. For a past Y the CASE gives NULL, which IN never
        // matches, so '0000' rows drop out.
        String sql = new StringBuffer()
        .append("SELECT /*+ ORDERED USE_NL(f fa fs) */")          
        .append("		  count(f.fldrid) srcfldrcnt")
        .append("	  FROM (SELECT fldrid")
        .append("	          FROM folder f")
        .append("	         WHERE f.ownerid = ?")
        .append("	           AND f.fldrtype = '1'")
		.append("			   AND f.ownertype = ?")
		.append("			   AND f.appltype = ?")
        .append("			   AND (    f.year IN ( ?, '9999', CASE WHEN ? = to_char(sysdate, 'yyyy') then '0000' end )")
        .append("                 OR (? BETWEEN f.year AND f.endyear))")
        .append("	        START WITH fldrid = ?")
        .append("	        CONNECT BY PRIOR fldrid = parfldrid) f,")
        .append("	  	   fldrauth fa, fldrstructure fs")
        .append("	 WHERE fa.fldrid =f.fldrid")
		.append("	   AND fa.authperson = ?")
		.append("	   AND fa.authunit = ?")
		.append("	   AND fs.userid = '00000000000000000000'")
		.append("	   AND fs.fldrid = f.fldrid")
        .toString();
        
        int srcFldrCount = 0;
        stmt = tm.getPreparedStatement(sql);

        try {
            parm.add(fldrTransfer.getSrcOwnerID().toString());
            // Owner type and application type go together: 6030 binds ownertype '3' with appltype
            // 2, any other ApplID binds '2' with 3; the authunit bound further down repeats the
            // '3'/'2' choice.
            if (fldrTransfer.getSrcApplID() == 6030) {
                parm.add(new Character('3').toString());
                parm.add(new Integer(2));
            }
            else {
                parm.add(new Character('2').toString());
                parm.add(new Integer(3));
            }
            // The year is bound three times: for the IN list, the current-year CASE and the
            // BETWEEN test.
            parm.add(fldrTransfer.getSrcFldrYear());
            parm.add(fldrTransfer.getSrcFldrYear());
            parm.add(fldrTransfer.getSrcFldrYear());
            // For 6030, 7210 and 7220 the walk starts at the transfer's own folder; for any other
            // ApplID it starts at the base folder from getBaseFldrInfo, so that call must have run
            // first.
            if (isClassifyFolder(fldrTransfer.getSrcApplID())) {
                parm.add(fldrTransfer.getFldrID().toString());
            }
            else {
                parm.add(fldrTransfer.getBaseFldrID().toString());
            }
            parm.add(fldrTransfer.getSrcOwnerID().toString());
            if (fldrTransfer.getSrcApplID() == 6030) {
                parm.add(new Character('3').toString());
            }
            else {
                parm.add(new Character('2').toString());
            }
            
            DAOUtil.set(stmt, parm);
            
            rs = stmt.executeQuery();

            if (rs.next()) {
                srcFldrCount = DAOUtil.getInt(rs, "srcfldrcnt");
                
            }
        } catch (SQLException e) {
            this.logger.error("[AnsiFldrTransDAO.getSrcFldrCount] SQLException(" + e.getErrorCode() + ","
                + e.getMessage() + ")");
            // Returns 0 on SQLException, the same value as an empty subtree; the error shows only
            // in the log.
            return srcFldrCount;
        } finally {
            if (this.logger.isDebugEnabled()) {
                DAOUtil.dumpSQL(this.logger, "[AnsiFldrTransDAO.getSrcFldrCount]", sql, parm);
                this.logger.debug("FldrTransCtrl [AnsiFldrTransDAO.getSrcFldrCount] End! srcFldrCount ="
                    + srcFldrCount);
            }

            tm.closeConnection(rs, stmt);
        }

        return srcFldrCount;
    }

    /**
     * [함수 설명]<br> 
     *   선택된 이관 대상 폴더와 그 하위폴더와 생성할 엔티티들의 폴더 정보를 INSERT 한다.<br> 
     *
     * @param tm TManagerIF
     * @param fldrTransfer FldrTransfer
     * @param lastFldrID int
     * @return int
     */
    public int insertTransFldr(TManagerIF tm, FldrTransfer fldrTransfer, int lastFldrID) {
        if (logger.isDebugEnabled()) {
            logger.debug("FldrTransCtrl [AnsiFldrTransDAO.insertTransFldr] START ");
        }
        
        // Copies the selected subtree as new folders of the target owner. The inner query selects
        // the folders that getSrcFldrCount counts, ordered by the ten fldrstructure level
        // sequences into tree order; ROWNUM numbers them. Each row gets a new ID and a recomputed
        // depth; depth-3 rows get the base folder as parent and a new sibling order, deeper rows
        // get parent 'dummy' until updateTransFldrParFldrID replaces it. At depth 3 with ApplID
        // 6030 the name is prefixed by the usr_global name keyed on the source ownerid from byte
        // 12, plus a hyphen.
        String sql = new StringBuffer()
        .append(" INSERT INTO folder f (").append(FOLDER_COL_INFO)
        .append(")")
        .append(" SELECT f.tgtfldrid,")
        .append("        CASE WHEN f.newfldrdepth = 3 AND f.applid = 6030")
        .append("             THEN (SELECT name FROM usr_global ug WHERE ug.user_id = substrb(f.ownerid, 12)) || '-' || f.fldrname")
        .append("             ELSE f.fldrname END AS fldrname,")
        .append("        f.fldrtype,")
        .append(" 	   CASE WHEN f.newfldrdepth = 3 THEN ?")
        .append(" 	        ELSE 'dummy'")
        .append(" 	        END AS newparfldrid,")
        .append(" 	   f.newfldrdepth,")
        .append(" 	   CASE WHEN f.newfldrdepth = 3")
        .append(" 			THEN (RANK() OVER (PARTITION BY newfldrdepth ORDER BY rnum) * 10) + ?")
        .append(" 			ELSE f.sibseq END AS newsibseq,")
        .append(" 	   f.ownertype,")
        .append(" 	   ? AS ownerid,")
        .append(" 	   f.ownerroletype, f.appltype,")
        .append(" 	   f.applid, f.applcode, f.eventtype, f.eventcode, f.vermngflag,")
        .append("        f.fldrinfotable, f.docinfotable, f.credate, f.creuserid, f.upddate,")
        .append("        f.upduserid, f.year, ?, f.endyear, f.fldrid")
        .append("   FROM (")
        .append(" 	SELECT")
        .append(" 		   ROWNUM AS rnum,")
        .append(" 		   replace(")
        .append(" 		     '00000'")
        .append(" 	       || TO_CHAR(TO_CHAR(SYSDATE, 'yyyy') - 2000, '00')")
        .append(" 	       || TO_CHAR(TO_CHAR(SYSDATE, 'DDD'),'000')")
        .append(" 		   || LPAD(TO_CHAR(?-ROWNUM+1),10, '0'), ' ') tgtfldrid,") //이관된 새로운 FOLDERID
        .append(" 		   f.fldrname, f.fldrtype, f.parfldrid,")
        .append(" 		   CASE WHEN ? IN (7210, 7220, 6030)") //해당 ApplID이면 이관 기준 깊이에 맞춰 폴더 깊이를 재계산
        .append(" 		        THEN f.fldrdepth - ? + 3")
        .append(" 		        ELSE f.fldrdepth")
        .append(" 		   END AS newfldrdepth,")
        .append(" 		   f.sibseq,")
        .append(" 		   f.ownertype, f.ownerid, f.ownerroletype, f.appltype,")
        .append(" 		   f.applid, f.applcode, f.eventtype, f.eventcode, f.vermngflag,")
        .append(" 	       f.fldrinfotable, f.docinfotable, f.credate, f.creuserid, f.upddate,")
        .append(" 	       f.upduserid, f.year, f.endyear, f.fldrid")
        .append(" 	  FROM (")
        .append(" 		SELECT /*+ ORDERED USE_NL(f fa fs) */")
        .append(" 			   f.*")
        .append(" 		  FROM (SELECT f.*")
        .append(" 		          FROM folder f")
        .append(" 		         WHERE f.fldrtype = '1'") //폴더만 조회
		.append(" 				   AND f.ownertype = ?")
		.append(" 				   AND f.appltype = ?")
        .append(" 		           AND f.ownerid = ?")
        .append("\t\t\t           AND (    f.year IN ( ?, '9999', CASE WHEN ? = to_char(sysdate, 'yyyy') then '0000' end )")
        .append("                         OR (? BETWEEN f.year AND f.endyear))")
        .append(" 		        START WITH fldrid = ?")
        .append(" 		        CONNECT BY PRIOR fldrid = parfldrid) f,")
        .append(" 		  	   fldrauth fa, fldrstructure fs")
        .append(" 		 WHERE fa.fldrid =f.fldrid") //권한 및 폴더 구조 추가
        .append(" 		   AND fa.authperson = ?")
        .append(" 		   AND fa.authunit = ?")
        .append(" 		   AND fs.userid = '00000000000000000000'")
        .append(" 		   AND fs.fldrid = f.fldrid")
        .append(" 		ORDER BY fs.level1seq, fs.level2seq, fs.level3seq, fs.level4seq, fs.level5seq,")
        .append(" 		         fs.level6seq, fs.level7seq, fs.level8seq, fs.level9seq, fs.level10seq) f")
        .append(" 	) f")
        .append(" ORDER BY rnum")
        .toString();
    
        // Sixteen binds, in the order the placeholders appear in the text from top to bottom: four
        // for the outer SELECT, three for the ID start, ApplID and depth in the middle query, nine
        // for the innermost filters. Moving a placeholder means moving its bind to the matching
        // position.
        ArrayList parm = new ArrayList();
        
        // Depth-3 rows take sibling order RANK * 10 plus this value, ranked by row number; with
        // 130 the first depth-3 row in tree order gets 140 and the next 150.
        parm.add(fldrTransfer.getBaseFldrID().toString()); //이관 될 기준폴더 ID
        parm.add(new Integer(fldrTransfer.getBaseNextSibSeq())); //이관 될 기준폴더의 SIBSEQ
        // Every copied row gets this owner, and transseq gets the sequence bound next, which is
        // how the following statements find these rows.
        parm.add(fldrTransfer.getTgtOwnerID().toString()); //새로 저장할 OwnerID
        parm.add(fldrTransfer.getTransSeq()); //이관 일련번호
        // New IDs count down from this start as '00000' + year offset + day of year +
        // LPAD(lastFldrID - ROWNUM + 1, 10); with 500, row 1 ends in 0000000500 and row 2 in
        // 0000000499. Since IDs fall in tree order, a parent's ID is above its children's, which
        // updateTransFldrParFldrID relies on.
        parm.add(new Integer(lastFldrID)); //이관으로 저장할 폴더 ID의 시작번호
        // For ApplIDs 7210, 7220 and 6030 depth is rebased as fldrdepth - srcFldrDepth + 3: with
        // source depth 2 the start folder lands at 3 and its depth-4 grandchild at 5. Other
        // ApplIDs keep the original depth.
        parm.add(new Integer(fldrTransfer.getSrcApplID())); //폴더 깊이 재계산을 위한 ApplID 조건
        parm.add(new Integer(fldrTransfer.getSrcFldrDepth())); //폴더 깊이 재계산 기준 깊이
        if (fldrTransfer.getSrcApplID() == 6030) {
            parm.add(new Character('3').toString());
            parm.add(new Integer(2));
        }
        else {
            parm.add(new Character('2').toString());
            parm.add(new Integer(3));
        }
        // These filter binds mirror getSrcFldrCount one for one, so for the same data both select
        // the same folder set.
        parm.add(fldrTransfer.getSrcOwnerID().toString()); //원본 OwnerID
        parm.add(fldrTransfer.getSrcFldrYear());
        parm.add(fldrTransfer.getSrcFldrYear());
        parm.add(fldrTransfer.getSrcFldrYear());
        if (isClassifyFolder(fldrTransfer.getSrcApplID())) {
            parm.add(fldrTransfer.getFldrID().toString()); //분류폴더일 경우는 시작폴더 ID를 기준을 조회
        }
        else {
            parm.add(fldrTransfer.getBaseFldrID().toString()); //그 외에는 기준폴더 ID를 기준으로 조회
        }
        parm.add(fldrTransfer.getSrcOwnerID().toString()); //권한 접근자 ID
        if (fldrTransfer.getSrcApplID() == 6030) {
            parm.add(new Character('3').toString()); //권한 접근자 단위
        }
        else {
            parm.add(new Character('2').toString()); //권한 접근자 단위
        }
        if (logger.isDebugEnabled()) {
            DAOUtil.dumpSQL(logger, "[AnsiFldrTransDAO.insertTransFldr]", sql, parm);
        }
    
        // The statement and binds go to tm.addTransaction and its int result is returned
        // unchanged.
        return tm.addTransaction(sql, parm);    
    }
    
   /**
    * [함수 설명]<br> 
    *   선택된 이관 대상 폴더와 그 하위폴더와 생성할 엔티티들의 권한정보를 INSERT 한다.<br> 
    *
    * @param tm TManagerIF
    * @param fldrTransfer FldrTransfer
    * @return int
    */
    public int insertTransFldrAuth(TManagerIF tm, FldrTransfer fldrTransfer) {
        if (logger.isDebugEnabled()) {
            logger.debug("FldrTransCtrl [AnsiFldrTransDAO.insertTransFldrAuth] START ");
        }
        
        // Adds one fldrauth row per folder stamped with the sequence, for its owner: folder view
        // only, with no folder create, modify or delete; every member right, including list view;
        // every document right; 0 for authmng and all five appauth flags.
        String sql = "INSERT INTO fldrauth"
            + "    (fldrid, granter, authperson, authunit, authmng," 
            + "     fldrview, fldrcreate, fldrmodify, fldrdelete,"
            + "     mbrlistview, mbrview, mbrcreate, mbrmodify, mbrdelete,"
            + "     docview, doccreate, docmodify, docdelete, appauth1,"
            + "     appauth2, appauth3, appauth4, appauth5)" 
            + " SELECT f.fldrid, '1', f.ownerid,"
            + "	   ? AS authunit,"
            + "	   '0',"
            + "		1,0,0,0,1,"
            + "		1,1,1,1,1,"
            + "		1,1,1,0,0,"
            + "		0,0,0"
            + "  FROM folder f"
            + " WHERE f.transseq = ?";
                
        ArrayList parm = new ArrayList();
        
        // authunit is '3' for source ApplID 6030 and '2' otherwise, the same pair insertTransFldr
        // and getSrcFldrCount filter on.
        if (fldrTransfer.getSrcApplID() == 6030) {
            parm.add(new Character('3').toString());
        }
        else {
            parm.add(new Character('2').toString());
        }
        parm.add(fldrTransfer.getTransSeq());
        
        if (logger.isDebugEnabled()) {
            DAOUtil.dumpSQL(logger, "[AnsiFldrTransDAO.insertTransFldrAuth]", sql, parm);
        }
    
        return tm.addTransaction(sql, parm);
    }
    
   /**
    * [함수 설명]<br> 
    *   선택된 이관 대상 폴더와 그 하위폴더와 생성할 엔티티들의 폴더 구조 정보를 INSERT 한다.<br> 
    *
    * @param tm TManagerIF
    * @param fldrTransfer FldrTransfer
    * @return int
    */
    public int insertTransFldrStructure(TManagerIF tm, FldrTransfer fldrTransfer) {
        
        if (logger.isDebugEnabled()) {
            logger.debug("FldrTransCtrl [AnsiFldrTransDAO.insertTransFldrStructure] START ");
        }
        
        // Writes one fldrstructure row per new folder. For N up to 10, levelNseq is the sibseq of
        // its ancestor at depth N, its own sibseq when N equals its depth, and 0 when N exceeds
        // it; levels 11 to 20 are 0. Ancestors come from an upward CONNECT BY walk along
        // parfldrid, so a depth-4 folder with sibseq 30 under ancestors with 10, 20 and 140 gets
        // 10, 20, 140, 30, then zeros.
        String sql = "INSERT INTO fldrstructure"
            + "            (userid, fldrid, viewparid, viewdepth, viewsibseq,"
            + "             level1seq, level2seq, level3seq, level4seq, level5seq,"
            + "             level6seq, level7seq, level8seq, level9seq, level10seq,"
            + "             level11seq, level12seq, level13seq, level14seq, level15seq,"
            + "             level16seq, level17seq, level18seq, level19seq, level20seq)" 
            + " SELECT '00000000000000000000' AS userid,"
            + "       fldrid,"
            + "       parfldrid, fldrdepth, sibseq,"
            + "	   CASE WHEN fldrdepth <= 1 THEN f.sibseq"
            + "		    ELSE (SELECT uf.sibseq"
            + "		            FROM folder uf "
            + "			       WHERE uf.fldrdepth = 1"
            + "				     AND ROWNUM = 1"
            + "				   START WITH uf.fldrid = f.fldrid"
            + "				   CONNECT BY PRIOR uf.parfldrid = uf.fldrid) END AS level1seq,"
            + "		CASE WHEN fldrdepth < 2 THEN 0"
            + "		     WHEN fldrdepth = 2 THEN f.sibseq"
            + "		     ELSE (SELECT uf.sibseq"
            + "		             FROM folder uf"
            + "				    WHERE uf.fldrdepth = 2"
            + "					  AND ROWNUM = 1"
            + "				   START WITH uf.fldrid = f.fldrid"
            + "				   CONNECT BY PRIOR uf.parfldrid = uf.fldrid) END AS level2seq,"
            + "		CASE WHEN fldrdepth < 3 THEN 0"
            + "		     WHEN fldrdepth = 3 THEN f.sibseq"
            + "		     ELSE (SELECT uf.sibseq"
            + "		             FROM folder uf"
            + "				    WHERE uf.fldrdepth = 3"
            + "					  AND ROWNUM = 1"
            + "				   START WITH uf.fldrid = f.fldrid"
            + "				   CONNECT BY PRIOR uf.parfldrid = uf.fldrid) END AS level3seq,"
            + "		CASE WHEN fldrdepth < 4 THEN 0"
            + "		     WHEN fldrdepth = 4 THEN f.sibseq"
            + "		     ELSE (SELECT uf.sibseq"
            + "		             FROM folder uf"
            + "				    WHERE uf.fldrdepth = 4"
            + "					  AND ROWNUM = 1"
            + "				   START WITH uf.fldrid = f.fldrid"
            + "				   CONNECT BY PRIOR uf.parfldrid = uf.fldrid) END AS level4seq,"
            + "		CASE WHEN fldrdepth < 5 THEN 0"
            + "		     WHEN fldrdepth = 5 THEN f.sibseq"
            + "		     ELSE (SELECT uf.sibseq"
            + "		             FROM folder uf"
            + "				    WHERE uf.fldrdepth = 5"
            + "					  AND ROWNUM = 1"
            + "				   START WITH uf.fldrid = f.fldrid"
            + "				   CONNECT BY PRIOR uf.parfldrid = uf.fldrid) END AS level5seq,"
            + "		CASE WHEN fldrdepth < 6 THEN 0"
            + "		     WHEN fldrdepth = 6 THEN f.sibseq"
            + "		     ELSE (SELECT uf.sibseq"
            + "		             FROM folder uf"
            + "				    WHERE uf.fldrdepth = 6"
            + "					  AND ROWNUM = 1"
            + "				   START WITH uf.fldrid = f.fldrid"
            + "				   CONNECT BY PRIOR uf.parfldrid = uf.fldrid) END AS level6seq,"
            + "		CASE WHEN fldrdepth < 7 THEN 0"
            + "		     WHEN fldrdepth = 7 THEN f.sibseq"
            + "		     ELSE (SELECT uf.sibseq"
            + "		             FROM folder uf"
            + "				    WHERE uf.fldrdepth = 7"
            + "					  AND ROWNUM = 1"
            + "				   START WITH uf.fldrid = f.fldrid"
            + "				   CONNECT BY PRIOR uf.parfldrid = uf.fldrid) END AS level7seq,"
            + "		CASE WHEN fldrdepth < 8 THEN 0"
            + "		     WHEN fldrdepth = 8 THEN f.sibseq"
            + "		     ELSE (SELECT uf.sibseq"
            + "		             FROM folder uf"
            + "				    WHERE uf.fldrdepth = 8"
            + "					  AND ROWNUM = 1"
            + "				   START WITH uf.fldrid = f.fldrid"
            + "				   CONNECT BY PRIOR uf.parfldrid = uf.fldrid) END AS level8seq,"
            + "		CASE WHEN fldrdepth < 9 THEN 0"
            + "		     WHEN fldrdepth = 9 THEN f.sibseq"
            + "		     ELSE (SELECT uf.sibseq"
            + "		             FROM folder uf"
            + "				    WHERE uf.fldrdepth = 9"
            + "					  AND ROWNUM = 1"
            + "				   START WITH uf.fldrid = f.fldrid"
            + "				   CONNECT BY PRIOR uf.parfldrid = uf.fldrid) END AS level9seq,"
            + "		CASE WHEN fldrdepth < 10 THEN 0"
            + "		     WHEN fldrdepth = 10 THEN f.sibseq"
            + "		     ELSE (SELECT uf.sibseq"
            + "		             FROM folder uf"
            + "				    WHERE uf.fldrdepth = 10"
            + "					  AND ROWNUM = 1"
            + "				   START WITH uf.fldrid = f.fldrid"
            + "				   CONNECT BY PRIOR uf.parfldrid = uf.fldrid) END AS level10seq,"
            + "       0, 0, 0, 0, 0,"
            + "       0, 0, 0, 0, 0"
            + "  FROM folder f"
            + "	WHERE f.transseq = ?";
                
        ArrayList parm = new ArrayList();
        
        parm.add(fldrTransfer.getTransSeq());
        
        if (logger.isDebugEnabled()) {
            DAOUtil.dumpSQL(logger, "[AnsiFldrTransDAO.insertTransFldrStructure]", sql, parm);
        }
    
        // Because the walk follows parfldrid, this belongs after updateTransFldrParFldrID; a row
        // still pointing at 'dummy' finds no ancestors and gets NULL for the levels above its own
        // depth.
        return tm.addTransaction(sql, parm);   
        
    }
    
    /**
     * [함수 설명]<br> 
     *   선택된 이관 대상 폴더와 그 하위폴더의 폴더계통도 정보를 INSERT 한다.<br> 
     *
     * @param tm TManagerIF
     * @param fldrTransfer FldrTransfer
     * @return int
     */
    public int insertTransFldrOffSprs(TManagerIF tm, FldrTransfer fldrTransfer) {
        if (logger.isDebugEnabled()) {
            logger.debug("FldrTransCtrl [AnsiFldrTransDAO.insertTransFldrOffSprs] START ");
        }
        
        // First branch walks up from each folder listed as srcfldrid for the sequence, not adding
        // an ancestor whose parfldrid is the fixed literal. One walk's rows are consecutive with
        // LEVEL 1, 2, and so on, so LAG(fldrid, lvl - 1) over rnum returns the walk's start: a
        // walk A (parent B), B (parent C) yields (A, B) and (A, C). Second branch joins each
        // listed folder with a two-row generator, adding one row whose parent is the fixed literal
        // and one with the folder as its own parent.
        String sql = new StringBuffer()
        .append("INSERT INTO fldroffsprs")
        .append("            (userid, fldrid, parfldrid)")
        .append(" SELECT f.userid,")
        .append("       CASE WHEN lvl = 1 THEN f.fldrid")
        .append("            ELSE LAG (fldrid, lvl - 1) OVER (ORDER BY rnum) END AS fldrid,")
        .append("	   f.parfldrid")
        .append("  FROM (SELECT ROWNUM AS rnum, '00000000000000000000' AS userid, fldrid, parfldrid,")
        .append("               LEVEL AS lvl")
        .append("          FROM folder nf")
        .append("        START WITH nf.fldrid IN (").append(SRC_FOLDER).append(")")
        .append("        CONNECT BY PRIOR nf.parfldrid = nf.fldrid")
        .append("           AND nf.parfldrid <> '00000000000000000000') f ")
        .append("UNION ALL ")
        .append("SELECT '00000000000000000000' AS userid,")
        .append("       fldrid,")
        .append("       CASE WHEN rnum = 1 THEN '00000000000000000000' ELSE fldrid END AS parfldrid")
        .append("  FROM folder, (SELECT ROWNUM AS rnum FROM folder WHERE ROWNUM <= 2) cp")
        .append(" WHERE fldrid IN (").append(SRC_FOLDER).append(")")
        .toString();
        
        ArrayList parm = new ArrayList();
        
        // Two binds because SRC_FOLDER is embedded once in each branch.
        parm.add(fldrTransfer.getTransSeq()); //첫 번째 SRC_FOLDER 조건의 이관 일련번호
        parm.add(fldrTransfer.getTransSeq()); //두 번째 SRC_FOLDER 조건의 이관 일련번호
        
        if (logger.isDebugEnabled()) {
            DAOUtil.dumpSQL(logger, "[AnsiFldrTransDAO.insertTransFldrOffSprs]", sql, parm);
        }
    
        return tm.addTransaction(sql, parm);   
        
    }
    
    /**
     * [함수 설명]<br> 
     *   폴더 이관 이력 정보를 INSERT 한다.<br> 
     *
     * @param tm TManagerIF
     * @param fldrTransfer FldrTransfer
     * @return int
     */
    public int insertFldrTransfer(TManagerIF tm, FldrTransfer fldrTransfer) {
        if (logger.isDebugEnabled()) {
            logger.debug("[AnsiFldrTransDAO.insertFldrTransfer] START ");
        }
        
        ArrayList parm = new ArrayList();
        
        // Records the transfer with srcdate from DAOUtil's database date; isProcessing looks for
        // this row while it is 'P' and less than a day old, and updateFldrTransfer closes it.
        String sql = new StringBuffer()
        
        .append("INSERT INTO FldrTransfer")
        .append(" (transseq, fldrid, srcdate, operatorid, srcownerid,")
        .append(" tgtownerid, execmode, ExecStatus)")
        .append(" VALUES (?,?,")
        .append(DAOUtil.getSYSDATESql())
        .append(",?,?,?,?,?)")
        .toString();
        
        parm.add(fldrTransfer.getTransSeq());
        parm.add(fldrTransfer.getFldrID().toString());
        parm.add(fldrTransfer.getOperatorID().toString());
        parm.add(fldrTransfer.getSrcOwnerID().toString());
        parm.add(fldrTransfer.getTgtOwnerID().toString());
        // The int getters are cast to char, so each must hold a single character code; 80, for
        // example, binds 'P'.
        parm.add(new Character((char) fldrTransfer.getExecMode()).toString());
        parm.add(new Character((char) fldrTransfer.getExecStatus()).toString());
    
        if (logger.isDebugEnabled()) {
            DAOUtil.dumpSQL(logger, "[AnsiFldrTransDAO.insertFldrTransfer]", sql, parm);
        }
    
        return tm.addTransaction(sql, parm);
    }
    
    /**
     * [함수 설명]<br> 
     *   처리 중인 폴더 이관 이력의 실행 상태와 처리 일시를 갱신한다.<br> 
     *
     * @param tm TManagerIF
     * @param execStatus char
     * @param fldrTransfer FldrTransfer
     * @return int
     */
    public int updateFldrTransfer(TManagerIF tm, char execStatus, FldrTransfer fldrTransfer) {
        if (logger.isDebugEnabled()) {
            logger.debug("[AnsiFldrTransDAO.updateFldrTransfer] START ");
        }
        
        ArrayList parm = new ArrayList();
        
        // execStatus goes into the text between quotes and only the sequence is bound. The AND
        // execstatus = 'P' condition lets the update apply once: after the first call the row is
        // no longer 'P' and later calls match nothing, leaving tgtdate unchanged.
        String sql = new StringBuffer()
        .append("UPDATE fldrtransfer")
        .append("   SET execstatus = '").append(execStatus)
        .append("', tgtdate = ").append(DAOUtil.getSYSDATESql())
        .append(" WHERE transSeq = ?")
        .append("   AND execstatus = '").append('P').append("'")
        .toString();
        
        parm.add(fldrTransfer.getTransSeq());
    
        if (logger.isDebugEnabled()) {
            DAOUtil.dumpSQL(logger, "[AnsiFldrTransDAO.updateFldrTransfer]", sql, parm);
        }
    
        return tm.addTransaction(sql, parm);
    }
    
    /**
     * [함수 설명]<br> 
     *   이관 대상이 전자결재 분류 폴더 참조리스트이면 이관 폴더에 신규 참조폴더 정보를 INSERT 한다.<br> 
     *   이관 폴더 ID는 원본폴더를 이용해서 생성한다.<br>
     *
     * @param tm TManagerIF
     * @param fldrTransfer FldrTransfer
     * @return int
     */
    public int insertClassifyFldrmbr(TManagerIF tm, FldrTransfer fldrTransfer) {
        if (logger.isDebugEnabled()) {
            logger.debug("[AnsiFldrTransDAO.insertClassifyFldrmbr] START ");
        }
           
        // applType 2 for ApplID 6030 and 3 otherwise, together with the ApplID, decides which
        // member table FldrMngUtil names; deleteClassifyTransFldrmbr makes the same choice so both
        // touch one table.
        int applType = 3;
        if (fldrTransfer.getSrcApplID() == 6030) {
            applType = 2;
        }
        
        String fldrMbrTable = FldrMngUtil.getFldrmbrTableName(applType, fldrTransfer.getSrcApplID());
        
        // Copies each member row of the source folders, keeping fldrmbrid and indexdate, to the
        // new folder whose srcfldrid is that source folder. NOT EXISTS skips a member already in a
        // target-owner folder with applid 7210 equal to the source folder's applid and matching
        // the year rule.
        String sql = new StringBuffer()
        .append("INSERT INTO ").append(fldrMbrTable)
        .append(" (fldrmbrid, indexdate, fldrid) ")
        .append("SELECT sfm2.fldrmbrid, sfm2.indexdate,")
        .append("       (SELECT tf.fldrid")
        .append("          FROM folder tf")
        .append("         WHERE tf.transseq = ?")
        .append("           AND tf.srcfldrid = sfm2.fldrid) AS tgtfldrid")
        .append("  FROM folder sf, ").append(fldrMbrTable).append(" sfm2")
        .append(" WHERE sf.fldrid IN (SELECT srcfldrid FROM folder WHERE transseq = ?)")
        .append("   AND sf.fldrid = sfm2.fldrid")
        .append("   AND NOT EXISTS (")
        .append("       SELECT /*+ INDEX(f XIE5FOLDER) */")
        .append("              1")
        .append("         FROM folder tf, ").append(fldrMbrTable).append(" tfm2")
        .append("        WHERE tf.applid IN (7210)")
        .append("          AND tf.ownerid = ?")
        .append("\t\t\t AND (    tf.year IN ( ?, '9999', CASE WHEN ? = ").append(DAOUtil.getSysdateYearSql()).append(" then '0000' end )")
        .append("               OR (? BETWEEN tf.year AND tf.endyear))")
        .append("          AND tf.fldrid = tfm2.fldrid")
        .append("          AND tf.applid = sf.applid")
        .append("          AND tfm2.fldrmbrid = sfm2.fldrmbrid)")
        .toString();
        
        ArrayList parm = new ArrayList();
        
        // Binds in text order: sequence for the target lookup, sequence for the source list, then
        // target owner and the year three times for NOT EXISTS.
        parm.add(fldrTransfer.getTransSeq());
        parm.add(fldrTransfer.getTransSeq());
        parm.add(fldrTransfer.getTgtOwnerID().toString());
        parm.add(fldrTransfer.getSrcFldrYear());
        parm.add(fldrTransfer.getSrcFldrYear());
        parm.add(fldrTransfer.getSrcFldrYear());

        if (logger.isDebugEnabled()) {
            DAOUtil.dumpSQL(logger, "[AnsiFldrTransDAO.insertClassifyFldrmbr]", sql, parm);
        }
    
        return tm.addTransaction(sql, parm);  
    }
    
    /**
     * [함수 설명]<br> 
     *   이관 대상이 전자결재 장부위 폴더 참조리스트이면 이관 폴더에 신규 참조폴더 정보를 INSERT 한다.<br> 
     *   이관 폴더 ID는 원본폴더를 이용해서 생성한다.<br>
     *
     * @param tm TManagerIF
     * @param fldrTransfer FldrTransfer
     * @return int
     */
    public int insertLedgerFldrmbr(TManagerIF tm, FldrTransfer fldrTransfer) {
        if (logger.isDebugEnabled()) {
            logger.debug("[AnsiFldrTransDAO.insertLedgerFldrmbr] START ");
        }
            
        // Copies fldrmbr2 members from source-owner folders whose applid is in
        // getApplIDCondition's list and whose year matches, into the target owner's folder with
        // the same applid and year. That lookup is a scalar subquery, so it must find at most one
        // folder or Oracle raises an error; with none the fldrid is NULL. NOT EXISTS skips members
        // the target owner already holds in a folder of that applid.
        String sql = new StringBuffer()
        .append("INSERT INTO fldrmbr2 (fldrmbrid, indexdate, fldrid)")
        .append(" SELECT sfm2.fldrmbrid srcfldrmbrid, sfm2.indexdate srcindexdate,")
        .append("       (SELECT tf.fldrid")
        .append("          FROM folder tf")
        .append("         WHERE tf.applid = sf.applid")
        .append("           AND tf.ownerid = ?")
		.append("			  AND (   tf.year IN ( ?, '9999', CASE WHEN ? = ").append(DAOUtil.getSysdateYearSql()).append(" then '0000' end )")
        .append("               OR (? BETWEEN tf.year AND tf.endyear))")
       .append("        ) AS tgtfldrid")
        .append("  FROM folder sf, fldrmbr2 sfm2")
        .append(" WHERE sf.applid IN ").append(getApplIDCondition(fldrTransfer.getSrcApplID()))
        .append("   AND sf.ownerid = ?")
        .append("	  AND (    sf.year IN ( ?, '9999', CASE WHEN ? = ").append(DAOUtil.getSysdateYearSql()).append(" then '0000' end )")
        .append("        OR (? BETWEEN sf.year AND sf.endyear))")
        .append("   AND sf.fldrid = sfm2.fldrid")
        .append("   AND NOT EXISTS (")
        .append("       SELECT /*+ INDEX(f XIE5FOLDER) */")
        .append("              1")
        .append("         FROM folder tf, fldrmbr2 tfm2")
        .append("        WHERE tf.applid IN ").append(getApplIDCondition(fldrTransfer.getSrcApplID()))
        .append("          AND tf.ownerid = ?")
		.append("\t         AND (    tf.year IN ( ?, '9999', CASE WHEN ? = ").append(DAOUtil.getSysdateYearSql()).append(" then '0000' end )")
        .append("               OR (? BETWEEN tf.year AND tf.endyear))")
        .append("          AND tf.fldrid = tfm2.fldrid")
        .append("          AND tf.applid = sf.applid")
        .append("          AND tfm2.fldrmbrid = sfm2.fldrmbrid)")
       .toString();
        
        // For 6030, 7210 and 7220 the copy is narrowed to members also found in the transfer's
        // source folders; the clause is ANDed after the NOT EXISTS and needs one more bind at the
        // end.
        if (isClassifyFolder(fldrTransfer.getSrcApplID())) {
            sql = new StringBuffer()
            .append(sql)
            .append("   AND sfm2.fldrmbrid IN (SELECT fldrmbrid")
            .append("            \t\t\t\t  FROM fldrmbr2")
            .append("                          WHERE fldrid IN (SELECT srcfldrid")
            .append("                              FROM folder")
            .append("                             WHERE transseq = ?) )")
           .toString();
        }
        
        ArrayList parm = new ArrayList();
        
        // Binds in text order: target owner plus three years for the lookup, source owner plus
        // three years for the source filter, target owner plus three years for NOT EXISTS, then
        // the sequence only when the narrowing clause was appended.
        parm.add(fldrTransfer.getTgtOwnerID().toString());
        parm.add(fldrTransfer.getSrcFldrYear());
        parm.add(fldrTransfer.getSrcFldrYear());
        parm.add(fldrTransfer.getSrcFldrYear());
        parm.add(fldrTransfer.getSrcOwnerID().toString());
        parm.add(fldrTransfer.getSrcFldrYear());
        parm.add(fldrTransfer.getSrcFldrYear());
        parm.add(fldrTransfer.getSrcFldrYear());
        parm.add(fldrTransfer.getTgtOwnerID().toString());
        parm.add(fldrTransfer.getSrcFldrYear());
        parm.add(fldrTransfer.getSrcFldrYear());
        parm.add(fldrTransfer.getSrcFldrYear());
        if (isClassifyFolder(fldrTransfer.getSrcApplID())) {
            parm.add(fldrTransfer.getTransSeq());
        }
        
        if (logger.isDebugEnabled()) {
            DAOUtil.dumpSQL(logger, "[AnsiFldrTransDAO.insertLedgerFldrmbr]", sql, parm);
        }
    
        return tm.addTransaction(sql, parm);  
        
    }
    
    /**
     * Returns the parenthesised ApplID list pasted into IN clauses: 7210 and 7220 map to five
     * ApplIDs, 8010 to seven, and any other value to itself alone, so 8020 gives "( 8020)".
     */
    private String getApplIDCondition (int srcApplID) {
        String applIDCond = null;
        
        switch(srcApplID) {
            case 7210:
            case 7220:
                applIDCond = "(8010, 8040, 8510, 8520, 8540)";
                break;
            case 8010:
                applIDCond = "(8010, 8020, 8040, 8050, 8510, 8520, 8540)";
                break;
            default:
                applIDCond = new StringBuffer().append("( ").append(srcApplID).append(")").toString();
                break;
        }
        return applIDCond;        
    }
    
    /**
     * [함수 설명]<br> 
     *   이관 대상 분류폴더의 ApplID를 이용해서 분류폴더인지 판단한다.<br> 
     *
     * @param srcApplID int
     * @return boolean
     */
    protected boolean isClassifyFolder(int srcApplID) {
        boolean isClassifyFolder = false;
    
        // Only 6030, 7210 and 7220 return true; this answer chooses the start folder, the
        // narrowing clauses and their extra binds in several methods, so a new case changes all of
        // them together.
        switch (srcApplID) {
        case 6030:
        case 7210:
        case 7220:
            isClassifyFolder = true;
            break;
        default:
            break;
        }
    
        return isClassifyFolder;
    }
        
    /**
     * [함수 설명]<br> 
     *   선택된 이관 대상 폴더의 원본 폴더에 속한 참조리스트를 삭제한다.<br>
     *
     * @param tm TManagerIF
     * @param fldrTransfer FldrTransfer
     * @return int
     */
    public int deleteClassifyTransFldrmbr(TManagerIF tm, FldrTransfer fldrTransfer) {
        if (logger.isDebugEnabled()) {
            logger.debug("[AnsiFldrTransDAO.deleteClassifyTransFldrmbr] START ");
        }
        
        // Same table choice as insertClassifyFldrmbr; call this after that insert, since the
        // insert reads the source member rows removed here.
        int applType = 3;
        if (fldrTransfer.getSrcApplID() == 6030) {
            applType = 2;
        }
        
        String fldrMbrTable = FldrMngUtil.getFldrmbrTableName(applType, fldrTransfer.getSrcApplID());
        
        // Deletes every member row of the transfer's source folders; the single bind is the
        // sequence for SRC_FOLDER.
        String sql = new StringBuffer()
        .append("DELETE ").append(fldrMbrTable)
        .append(" WHERE fldrid IN (").append(SRC_FOLDER).append(")")
        .toString();
        
        ArrayList parm = new ArrayList();
        parm.add(fldrTransfer.getTransSeq());
            
        if (logger.isDebugEnabled()) {
            DAOUtil.dumpSQL(logger, "[AnsiFldrTransDAO.deleteClassifyTransFldrmbr]", sql, parm);
        }
        
        return tm.addTransaction(sql, parm);
        
    }
    
    /**
     * [함수 설명]<br> 
     *   원본 OwnerID의 장부폴더 참조리스트를 삭제한다.<br>
     *   분류폴더이면 이관 원본 폴더에 속한 참조 대상으로 한정한다.<br>
     *
     * @param tm TManagerIF
     * @param fldrTransfer FldrTransfer
     * @return int
     */
    public int deleteLedgerTransFldrmbr(TManagerIF tm, FldrTransfer fldrTransfer) {
        if (logger.isDebugEnabled()) {
            logger.debug("[AnsiFldrTransDAO.deleteLedgerTransFldrmbr] START ");
        }
            
        // Removes fldrmbr2 rows from each source-owner folder whose applid is in
        // getApplIDCondition's list and whose year matches, the same source filter
        // insertLedgerFldrmbr copies from, so that copy must come first.
        String sql = new StringBuffer()
        .append("DELETE fldrmbr2")
        .append(" WHERE fldrid IN (")
        .append("   SELECT fldrid FROM folder sf")
        .append("    WHERE sf.applid IN ").append(getApplIDCondition(fldrTransfer.getSrcApplID()))
        .append("      AND sf.ownerid = ?")
		.append("\t     AND (    sf.year IN ( ?, '9999', CASE WHEN ? = ").append(DAOUtil.getSysdateYearSql()).append(" THEN '0000' END)")
        .append("           OR (? BETWEEN sf.year AND sf.endyear)))")
        .toString();
        
        // For classify ApplIDs only members also found in the source folders are removed, but from
        // every matched ledger folder of the source owner, not only the source folders.
        if (isClassifyFolder(fldrTransfer.getSrcApplID())) {
            sql = new StringBuffer()
            .append(sql)
            .append("   AND fldrmbrid IN (SELECT fldrmbrid")
            .append("            \t\t\t  FROM fldrmbr2")
            .append("                      WHERE fldrid IN (").append(SRC_FOLDER).append(") )")
            .toString();
        }
        
        ArrayList parm = new ArrayList();
        parm.add(fldrTransfer.getSrcOwnerID().toString());
        parm.add(fldrTransfer.getSrcFldrYear());
        parm.add(fldrTransfer.getSrcFldrYear());
        parm.add(fldrTransfer.getSrcFldrYear());
        if (isClassifyFolder(fldrTransfer.getSrcApplID())) {
            parm.add(fldrTransfer.getTransSeq());
        }
            
        if (logger.isDebugEnabled()) {
            DAOUtil.dumpSQL(logger, "[AnsiFldrTransDAO.deleteLedgerTransFldrmbr]", sql, parm);
        }
        
        return tm.addTransaction(sql, parm);
    }
    
    /**
     * [함수 설명]<br> 
     *   이관된 하위폴더의 부모폴더 ID를 이관 후 생성된 상위폴더 ID로 갱신한다.<br>
     *
     * @param tm TManagerIF
     * @param fldrTransfer FldrTransfer
     * @return int
     */
    public int updateTransFldrParFldrID(TManagerIF tm, FldrTransfer fldrTransfer) {
        if (logger.isDebugEnabled()) {
            logger.debug("[AnsiFldrTransDAO.updateTransFldrParFldrID] START ");
        }
        
        ArrayList parm = new ArrayList();
        
        // Updates through an inline view of the transfer's new folders; depth-3 rows keep the base
        // folder set by insertTransFldr and are excluded by the outer WHERE. Each other row takes
        // a parent from the same transfer one level up with a higher ID, looked up via the
        // primary-key hint. With IDs ending 500 (depth 3), 499 (4), 498 (5) and 497 (4), the
        // parent of 498 is 499 and that of 497 is 500.
        String sql = new StringBuffer()
        .append("UPDATE (SELECT   f.parfldrid, f.fldrdepth,")
        .append("                 CASE")
        .append("                  WHEN f.fldrdepth = 3")
        .append("                   THEN parfldrid")
        .append("                  ELSE (SELECT /*+ index(pf xpkfolder) */")
        .append("                               pf.fldrid")
        .append("                          FROM folder pf")
        .append("                         WHERE pf.fldrdepth = f.fldrdepth - 1")
        .append("                           AND pf.transseq = ?")
        .append("                           AND pf.fldrid > f.fldrid")
        .append("                           AND ROWNUM = 1)")
        .append("                 END AS newparid")
        .append("            FROM folder f")
        .append("           WHERE f.transseq = ?)")
        .append("   SET parfldrid = newparid")
        .append(" WHERE fldrdepth <> 3")
        .toString();
        
        
        // Both placeholders take the sequence: the first in the parent lookup, the second in the
        // view's WHERE.
        parm.add(fldrTransfer.getTransSeq());
        parm.add(fldrTransfer.getTransSeq());

        if (logger.isDebugEnabled()) {
            DAOUtil.dumpSQL(logger, "[AnsiFldrTransDAO.updateTransFldrParFldrID]", sql, parm);
        }
    
        return tm.addTransaction(sql, parm);
    }
    
    /**
     * [함수 설명]<br> 
     *   선택된 이관 대상 폴더 및 서브의 권한 정보를 삭제한다.<br>
     *
     * @param tm TManagerIF
     * @param fldrTransfer FldrTransfer
     * @return int
     */
    public int deleteClassifyFldrAuth(TManagerIF tm, FldrTransfer fldrTransfer) {
        if (logger.isDebugEnabled()) {
            logger.debug("[AnsiFldrTransDAO.deleteClassifyFldrAuth] START ");
        }
        
        // Removes the authority rows of the source folders that SRC_FOLDER lists for the sequence.
        String sql = new StringBuffer()
        .append("DELETE fldrauth WHERE fldrid IN ( ")
        .append(SRC_FOLDER).append(")")
        .toString();
        
        ArrayList parm = new ArrayList();
        parm.add(fldrTransfer.getTransSeq());
            
        if (logger.isDebugEnabled()) {
            DAOUtil.dumpSQL(logger, "[AnsiFldrTransDAO.deleteClassifyFldrAuth]", sql, parm);
        }
        
        return tm.addTransaction(sql, parm);
    }
    
    /**
     * [함수 설명]<br> 
     *   선택된 이관 대상 폴더 및 서브의 폴더계통도 정보를 삭제한다.<br>
     *
     * @param tm TManagerIF
     * @param fldrTransfer FldrTransfer
     * @return int
     */
    public int deleteClassifyFldrOffsprs(TManagerIF tm, FldrTransfer fldrTransfer) {
        if (logger.isDebugEnabled()) {
            logger.debug("[AnsiFldrTransDAO.deleteClassifyFldrOffsprs] START ");
        }
            
        // Removes fldroffsprs rows keyed by the source folder IDs, which include the rows
        // insertTransFldrOffSprs wrote for the same IDs under this sequence.
        String sql = new StringBuffer()
        .append("DELETE fldroffsprs WHERE fldrid IN ( ")
        .append(SRC_FOLDER).append(")")
        .toString();
        
        ArrayList parm = new ArrayList();
        parm.add(fldrTransfer.getTransSeq());
            
        if (logger.isDebugEnabled()) {
            DAOUtil.dumpSQL(logger, "[AnsiFldrTransDAO.deleteClassifyFldrOffsprs]", sql, parm);
        }
        
        return tm.addTransaction(sql, parm);
    }
    
    /**
     * [함수 설명]<br> 
     *   선택된 이관 대상 폴더 및 서브의 폴더 트리 정보를 삭제한다.<br>
     *
     * @param tm TManagerIF
     * @param fldrTransfer FldrTransfer
     * @return int
     */
    public int deleteClassifyfldrStructure(TManagerIF tm, FldrTransfer fldrTransfer) {
        if (logger.isDebugEnabled()) {
            logger.debug("[AnsiFldrTransDAO.deleteClassifyfldrStructure] START ");
        }
        
        // Removes every fldrstructure row of the source folders, whatever its userid.
        String sql = new StringBuffer()
        .append("DELETE fldrstructure WHERE fldrid IN ( ")
        .append(SRC_FOLDER).append(")")
        .toString();
        
        ArrayList parm = new ArrayList();
        parm.add(fldrTransfer.getTransSeq());
            
        if (logger.isDebugEnabled()) {
            DAOUtil.dumpSQL(logger, "[AnsiFldrTransDAO.deleteClassifyfldrStructure]", sql, parm);
        }
        
        return tm.addTransaction(sql, parm);
    }
    
    /**
     * [함수 설명]<br> 
     *   선택된 이관 대상 폴더 및 서브 정보를 삭제한다.<br>
     *
     * @param tm TManagerIF
     * @param fldrTransfer FldrTransfer
     * @return int
     */
    public int deleteClassifyFolder(TManagerIF tm, FldrTransfer fldrTransfer) {
        if (logger.isDebugEnabled()) {
            logger.debug("[AnsiFldrTransDAO.deleteClassifyFolder] START ");
        }
        
        // Deletes the source folder rows themselves. insertClassifyFldrmbr, insertLedgerFldrmbr
        // and deleteLedgerTransFldrmbr join source folder rows, so they belong before this call;
        // SRC_FOLDER still works afterwards because it reads the new rows.
        String sql = new StringBuffer()
        .append("DELETE folder WHERE fldrid IN ( ")
        .append(SRC_FOLDER).append(")")
        .toString();
        
        ArrayList parm = new ArrayList();
        parm.add(fldrTransfer.getTransSeq());
            
        if (logger.isDebugEnabled()) {
            DAOUtil.dumpSQL(logger, "[AnsiFldrTransDAO.deleteClassifyFolder]", sql, parm);
        }
        
        return tm.addTransaction(sql, parm);
    }
    
    /**
     * [함수 설명]<br> 
     *   이관 원본 폴더에 속한 결재문서의 저장부서ID를 이관 대상 OwnerID로 변경한다.<br>
     *
     * @param tm TManagerIF
     * @param fldrTransfer FldrTransfer
     * @return int
     */
    public int updateSaveDeptID(TManagerIF tm, FldrTransfer fldrTransfer) {
        if (logger.isDebugEnabled()) {
            logger.debug("[AnsiFldrTransDAO.updateSaveDeptID] START ");
        }
        
        // Sets savedeptid to the target owner on each approval whose apprid appears as fldrmbrid
        // in fldrmbr2 under a source folder, reached through the new rows' srcfldrid. It reads
        // those member rows, so it must run before the source members in fldrmbr2 are deleted.
        String sql = 
            "UPDATE approval SET savedeptid = ? WHERE apprid IN ("
            + "	SELECT sfm2.fldrmbrid"
            + "	  FROM folder f, fldrmbr2 sfm2"
            + "	 WHERE f.transseq = ? "
            + "	   AND sfm2.fldrid = f.srcfldrid )";
        
        ArrayList parm = new ArrayList();
        // Bind order: target owner for SET, then the sequence for the subquery.
        parm.add(fldrTransfer.getTgtOwnerID().toString());
        parm.add(fldrTransfer.getTransSeq());
        
        if (logger.isDebugEnabled()) {
            DAOUtil.dumpSQL(logger, "[AnsiFldrTransDAO.updateSaveDeptID]", sql, parm);
        }
    
        return tm.addTransaction(sql, parm);
    }
}
