/*
 * Builds parameterised SQL for the approval tables (APPROVAL, PARTICIPANT, FLOW, EXAM, DOCAUTH,
 * APPRPROCVARIABLE, APPRNOTICEPUBLICINFO, SEND, APPRPRINTSAVE, DOCMBR). Each statement goes with
 * its bind list to the caller's TManagerIF through addTransaction. Every method fills an ArrayList
 * in the exact order of the statement's ? marks. A few first splice generated SQL text into a
 * MessageFormat {0} slot. The only shared state is the static SQL strings and the logger. Methods
 * report 0 on success and 3000 or 2005 when an exception is caught, though several return
 * addTransaction's own code instead.
 */
package com.hs.gw.appr.dao;

import com.hs.gw.appr.consts.ApprConst;
import com.hs.gw.appr.info.ApprPrintSaveInfo;
import com.hs.gw.common.HDDate;
import com.hs.gw.common.HS_ID;
import com.hs.gw.common.dao.util.DAOUtil;
import com.hs.gw.common.log.EL;
import com.hs.gw.send.info.SendInfo;
import com.hs.gw.service.fldr.bizproc.FldrMngUtil;
import com.hs.gw.service.fldr.consts.FldrConst;
import com.hs.gw.service.tmanager.TManagerIF;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.apache.log4j.Logger;

/**
 * Keeps no instance fields: every method depends only on its arguments, the static SQL strings and
 * the shared logger.
 */
public class AnsiApprDAO implements ApprDAOIF, ApprConst, FldrConst {

    static Logger logger = Logger.getLogger(AnsiApprDAO.class);

    /**
     * Two placeholders, the comment text and then the APPRID, which updateApprovalDeleteComment
     * adds in that order.
     */
    static String sqlUpdateApprovalDeleteComment = "update APPROVAL " +
                                                    "set DELETECOMMENT = ? " +
                                                    "where APPRID = ?";
    /**
     * {0} is a MessageFormat slot, not a bind variable. updateApprovalDocAttr splices in an
     * expression that rebuilds DOCATTR, so the bind list holds the expression's own ? marks first
     * and the APPRID last.
     */
    static String sqlUpdateApprovalDocAttr = "update APPROVAL set DOCATTR = {0} where APPRID = ?";
    /**
     * Binds status, sign date, APPRID, line type and signer ID in that order;
     * updatePartForPublicDoc passes line type "3" every time.
     */
    static String sqlUpdatePartForPublicReading = "update PARTICIPANT set APPROVALSTATUS=?,SIGNDATE=? " +
                                                    " where APPRID=? and LINETYPE=? and SIGNERID=? ";
    /**
     * Binds the comment, APPRID, line type and signer ID; updatePartCommentForPublicReading passes
     * line type "3" every time.
     */
    static String sqlUpdatePartCommentForPublicReading = "update PARTICIPANT set COMMONCOMMENT = ? " +
                                                            " where APPRID = ? and LINETYPE = ? and SIGNERID = ? ";
    /**
     * Built once when the class loads, so the member table name from
     * FldrMngUtil.getFldrmbrTableName(3, 7010) is fixed from then on. It sets DOCREGSTATUS on
     * every APPROVAL row whose APPRID is a FLDRMBRID in any folder joined to FLDROFFSPRS with
     * PARFLDRID equal to the bound folder ID. One call can therefore touch documents spread over
     * several folders.
     */
    static String sqlUpdateDocRegStatus = new StringBuffer()
    .append(" update APPROVAL ai set ai.DOCREGSTATUS = ? ") 
    .append("  where ai.APPRID  in ") 
    .append("       (select fm.FLDRMBRID ") 
    .append("          from ").append(FldrMngUtil.getFldrmbrTableName(3, 7010)).append(" fm, ") 
    .append("               FLDROFFSPRS fo ") 
    .append("         where fo.FLDRID = fm.FLDRID ") 
    .append("           and fo.PARFLDRID = ? )") 
    .toString();

    /**
     * {0} is filled on each call with an IN list sized to the folder count, and the leading bind
     * is the status. Unlike sqlUpdateDocRegStatus, it matches the listed folders directly with no
     * FLDROFFSPRS lookup.
     */
    static String sqlUpdateDocRegStatusInFldrList = new StringBuffer()
    .append("\tupdate APPROVAL") 
    .append("\tset DOCREGSTATUS = ?  ") 
    .append("\twhere APPRID in ( ") 
    .append("\t\t\tselect FLDRMBRID from ").append(FldrMngUtil.getFldrmbrTableName(3, 7010)) 
    .append("\t\t\t\twhere FLDRID in ( {0} ) ) ")
    .toString();

    /**
     * Ten binds: the seven SET values, then APPRID, the current SIGNERID and the current
     * ORGSIGNERID. A row is rewritten only when both signer columns match.
     */
    static String sqlUpdatePartForReturnSigner = " update PARTICIPANT set position=?, orgsignerid = ?, orgsignername=?, signerid=?, signername=?, ABSENTFLAG=?, APPROVALSTATUS=?" + 
                                                    " where apprid = ? and signerid =? and orgsignerid=? ";

	/**
	 * Removes the line type '1' FLOW rows whose LINESEQ lies past the bound position. For example,
	 * with LINESEQ values 1 to 4 and nLineSeq 2, rows 3 and 4 are deleted.
	 */
	private static final String sqlDeleteFlow = "delete from FLOW where APPRID = ? and LINETYPE = '1' and LINESEQ > ?";
	/**
	 * AND binds tighter than OR. The condition reads: SEQ absent from FLOW, or (SEQ equal to the
	 * highest FLOW SEQ and SIGNERSEQ above the bound). The three APPRID binds feed the outer query
	 * and both subqueries.
	 */
	private static final String sqlDeleteParticipant = "delete from PARTICIPANT where APPRID = ? and LINETYPE = '1' and (SEQ not in (select SEQ from FLOW where APPRID = ? and LINETYPE = '1')"
			+ " or SEQ = (select max(SEQ) from FLOW where APPRID = ? and LINETYPE = '1') and SIGNERSEQ > ?)";
    /**
     * Six binds: APPRID, line type and SEQ for the FLOW row, then the same three for the
     * PARTICIPANT count. The flow is removed only when the count is 0, so while one participant
     * still points at it the statement deletes nothing.
     */
    private static final String sqlDeleteFlowByLineType = "delete from flow where apprid=? and linetype=? and seq=? and 0 = (select count(p.apprid) cnt from participant p where p.apprid=? and p.linetype=? and p.seq=?)";
    /**
     * Matches one SIGNERSEQ across every SEQ of the line type.
     */
    private static final String sqlDeleteParticipantByLineType = "delete from PARTICIPANT where APPRID = ? and LINETYPE = ? and SIGNERSEQ = ?";
    /**
     * Matches by signer ID, so all of that signer's rows in the line type go, at any sequence.
     */
    private static final String sqlDeleteParticipantByLineType1 = "delete from PARTICIPANT where APPRID = ? and LINETYPE = ? and SIGNERID = ?";
    /**
     * Narrowest form: adding SEQ limits the delete to one flow position and one signer sequence.
     */
    private static final String sqlDeleteParticipantByLineType2 = "delete from PARTICIPANT where APPRID = ? and LINETYPE = ? and SIGNERSEQ = ? and SEQ = ?";

    private static final String sqlDeleteAllDocAuthByApprID = "delete from DOCAUTH where APPRID = ?";
   
    // 재기안된 외부기관합의 처리를 위한 SQL definition
    private static final String SQL_UPDATE_REDRAFTED_DEPT_AGREED_APPROVAL = "update APPROVAL set ORGAPPRID = ? where ORGAPPRID = ? and APPROVALTYPE = 4 ";
    private static final String SQL_DELETE_REDRAFTED_DEPT_AGREED_DOCMBR = "delete from DOCMBR where DOCINFOID = ? and DOCUMENTTYPE = 50";
    /**
     * Has no column list, so the four values bind by position in the table's column order, with
     * the last column fixed at 50 to match the delete above.
     */
    private static final String SQL_INSERT_REDRAFTED_DEPT_AGREED_DOCMBR = "insert into DOCMBR values (?,?,?,50)";

    /**
     * rc starts at 3000 and becomes 0 once addTransaction returns without throwing. The value
     * addTransaction returns is not read, so only an exception leaves 3000.
     */
    public int updateApprovalDeleteComment(TManagerIF tm, HS_ID hsApprID, String szDeleteComment) {
        logger.debug(new StringBuffer().append("[AnsiApprDAO.updateApprovalDeleteComment] Start hsApprID =").append(hsApprID).toString());
        int rc = 3000;

        try {
            ArrayList parm = new ArrayList(2);
            parm.add(szDeleteComment);
            parm.add(hsApprID.toString());
            tm.addTransaction(true, sqlUpdateApprovalDeleteComment, parm);
            rc = 0;
        } catch (Exception e) {
            logger.error("[AnsiApprDAO.updateApprovalDeleteComment] Error = " + e.getMessage());
        }
        logger.debug(new StringBuffer().append("[AnsiApprDAO.updateApprovalDeleteComment] End rc =").append(rc).toString());
        return rc;
    }

    /**
     * Rewrites one character of DOCATTR. nDocAttr is a zero-based position that becomes the
     * one-based SQL substring index, and value replaces the character there while the rest of the
     * string stays. A failure here returns 2005 rather than 3000.
     */
    public int updateApprovalDocAttr(TManagerIF tm, HS_ID hsApprID, int nDocAttr, char value){
        if (logger.isDebugEnabled())
            logger.debug(new StringBuffer().append("[AnsiApprDAO.updateApprovalDocAttr] START, hsApprID = ").append(hsApprID).append(
                ", nDocAttr = ").append(nDocAttr).append(", value = ").append(value).toString());
        int rc = 3000;
        String szSubstring = "";
        try{
            ArrayList parm = new ArrayList(3);
            // The first position needs its own form because the general one would take a substring
            // of length 0 ahead of the new character.
            int nIndexSubStr = nDocAttr + 1;
            if (nIndexSubStr == 1)
                szSubstring = new StringBuffer().append("'").append(value).append("'").append(DAOUtil.getConcatSql()).append(
                    DAOUtil.getSubstrSql()).append("(DOCATTR,2,100) ").toString();
            else {
                // For nDocAttr 3 the index is 4: characters 1 to 3, then value, then up to 100
                // characters from position 5. The two ? marks sit in the SET clause ahead of the
                // WHERE, which is why both index binds are added before the ID.
                szSubstring = new StringBuffer().append(DAOUtil.getSubstrSql()).append("(DOCATTR,1,(?-1))").append(
                    DAOUtil.getConcatSql()).append("'").append(value).append("'").append(DAOUtil.getConcatSql()).append(
                    DAOUtil.getSubstrSql()).append("(DOCATTR,(?+1),100) ").toString();
                parm.add(new Integer(nIndexSubStr));
                parm.add(new Integer(nIndexSubStr));
            }
            parm.add(hsApprID.toString());
            // MessageFormat parses quotes only in the pattern. Quotes inside the spliced argument
            // are copied unchanged.
            tm.addTransaction(true, MessageFormat.format(sqlUpdateApprovalDocAttr, new Object[] { szSubstring }), parm);
            rc = 0;
        } catch (Exception e) {
            rc = 2005;
            EL.DisplayErrorCode(rc, "Exception occurred.", "[AnsiApprDAO.updateApprovalDocAttr]", e);
        }
        if (logger.isDebugEnabled())
            logger.debug(new StringBuffer().append("[AnsiApprDAO.updateApprovalDocAttr] END, rc = ").append(rc).toString());
        return rc;
    }

    /**
     * Delegates with status 2; the result is whatever updatePartForPublicDoc returns, and the
     * local 3000 is overwritten.
     */
    public int updatePartForPublicReading(TManagerIF tm, HS_ID hsApprID, HS_ID hsUserID) {
        if (logger.isDebugEnabled())
            logger.debug(new StringBuffer().append("[AnsiApprDAO.updatePartForPublicReading] START, hsApprID = ").append(hsApprID).append(
                ", hsUserID = ").append(hsUserID).toString());
        int rc = 3000;

        rc = updatePartForPublicDoc(tm, hsApprID, hsUserID, 2);

        if (logger.isDebugEnabled())
            logger.debug(new StringBuffer().append("[AnsiApprDAO.updatePartForPublicReading] END, rc = ").append(rc).toString());
        return rc;
    }

    /**
     * 공람문서 및 열람문서인 경우 결재자정보를 update한다.
     * @param 	HS_ID hsApprID, HS_ID hsUserID, int nApprovalStatus
     * @return	int
     */
    public int updatePartForPublicDoc(TManagerIF tm, HS_ID hsApprID, HS_ID hsUserID, int nApprovalStatus) {
        if (logger.isDebugEnabled())
            logger.debug(new StringBuffer().append("[AnsiApprDAO.updatePartForPublicReading] START, hsApprID = ").append(hsApprID).append(
                ", hsUserID = ").append(hsUserID).append(", nApprovalStatus = ").append(nApprovalStatus).toString());
        int rc = 3000;

        try {
            // Returns addTransaction's own code, or 3000 if building the bind list or the call
            // throws.
            ArrayList parm = new ArrayList(5);
            parm.add(new Integer(nApprovalStatus));
            // The date is taken while the bind list is built, so SIGNDATE records the moment of
            // this call.
            parm.add(new HDDate().toSqlDate());
            parm.add(hsApprID.toString());
            // Only the line type '3' row of this signer is changed; the signer's rows of other
            // line types are left as they are.
            parm.add(new Character('3').toString());
            parm.add(hsUserID.toString());
            rc = tm.addTransaction(true, sqlUpdatePartForPublicReading, parm);
        } catch (Exception e) {
            logger.error("[AnsiApprDAO.updatePartForPublicReading] Error = " + e.getMessage());
        }
        if (logger.isDebugEnabled())
            logger.debug(new StringBuffer().append("[AnsiApprDAO.updatePartForPublicReading] END, rc = ").append(rc).toString());
        return rc;
    }

    /**
     * 공람문서 및 열람문서인 경우 공통의견을 update한다.
     * @param 	tm
     * @param	hsApprID 
     * @param	hsUserID 
     * @param 	szCommonComment
     * @return int
     */
    public int updatePartCommentForPublicReading(TManagerIF tm, HS_ID hsApprID, HS_ID hsUserID, String szCommonComment) {

        logger.debug("[AnsiApprDAO.updatePartCommentForPublicReading] Start hsApprID = " + hsApprID + ", hsUserID = " + hsUserID + ", szCommonComment = " +szCommonComment);
        // Same result rule as updateApprovalDeleteComment: 0 unless an exception is caught,
        // whatever addTransaction returns.
        int rc = 3000;

        try {
            ArrayList param = new ArrayList();
            param.add(szCommonComment);
            param.add(hsApprID.toString());
            param.add(new Character('3').toString());
            param.add(hsUserID.toString());
            tm.addTransaction(true, sqlUpdatePartCommentForPublicReading, param);
            rc = 0;
        } catch (Exception e) {
            logger.error("[AnsiApprDAO.updatePartCommentForPublicReading] Error = " + e.getMessage());
        }
        logger.debug("[AnsiApprDAO.updatePartCommentForPublicReading] End rc = " + rc);
        return rc;
    }


    /**
     * Reaches documents through the parent-folder join. rc starts at 0 and changes to 3000 only
     * when an exception is caught.
     */
    public int updateDocRegStatus(TManagerIF tm, HS_ID hsFldrID, byte cDocRegStatus) {

        if (logger.isDebugEnabled())
            logger.debug(new StringBuffer().append("updateDocRegStatus Start hsApprID =").append(hsFldrID.toString()).toString());
        int rc = 0;

        try {
            ArrayList parm = new ArrayList(2);
            // The byte is widened to char and wrapped in a one-character string, so 49 becomes
            // "1". Negative bytes sign-extend, which gives chars from 0xFF80 upward instead of the
            // unsigned byte value.
            parm.add(new Character((char)cDocRegStatus).toString());
            parm.add(hsFldrID.toString());
            tm.addTransaction(false, sqlUpdateDocRegStatus, parm);
        } catch (Exception e) {
            logger.error("updateDocRegStatus Error = " + e.getMessage());
            rc = 3000;
        }

        if (logger.isDebugEnabled())
            logger.debug(new StringBuffer().append("updateDocRegStatus End rc =").append(rc).toString());
        return rc;
    }

    /**
     * List form: a null list counts as zero IDs. Each element must be an HS_ID; any other type
     * throws ClassCastException, which is caught and turns rc into 3000.
     */
    public int updateDocRegStatus(TManagerIF tm, List lstFldrID, byte cDocRegStatus) {
        int rc = 0;

        if (logger.isDebugEnabled())
            logger.debug(new StringBuffer().append("updateDocRegStatus Start ( ProcSatus : ").append((char) cDocRegStatus).append(")").toString());

        int nIDCnt = (null != lstFldrID) ? lstFldrID.size() : 0;

        try {
            ArrayList parm = new ArrayList();
            // The status goes first because its ? comes before the IN list in the statement.
            parm.add(new Character((char)cDocRegStatus).toString());
            for (int i = 0; i < nIDCnt; i++) {
                parm.add(((HS_ID) lstFldrID.get(i)).toString());
                if (logger.isDebugEnabled())
                    logger.debug(new StringBuffer().append("[[[[updateDocRegStatus] i :").append(i).append(" lstFldrID.value :").append(
                        lstFldrID.get(i)).toString());
            }
            // The IN list is generated for nIDCnt entries so that its placeholders line up one to
            // one with the IDs just added.
            tm.addTransaction(false, MessageFormat.format(sqlUpdateDocRegStatusInFldrList, new Object[] { DAOUtil.getInParamSQLString(nIDCnt) }), parm);
        } catch (Exception e) {
            logger.error("updateDocRegStatus Error = " + e.getMessage());
            rc = 3000;
        }
        if (logger.isDebugEnabled())
            logger.debug(new StringBuffer().append("updateDocRegStatus End rc =").append(rc).toString());
        return rc;
    }

    /*
     * 상단결재선 Participant테이블 Update
     */
    public int updatePartForReturnSigner(TManagerIF tm, HS_ID hsApprID, HS_ID hsSignerID, HS_ID hsOrgSignerID, ArrayList api) {
        if (logger.isDebugEnabled())
            logger.debug(new StringBuffer().append("updatePartForReturnSigner Start hsApprID =").append(hsApprID.toString()).append(", hsSignerID =").append(hsSignerID.toString()).append(", hsOrgSignerID =").append(hsOrgSignerID.toString()).toString());
        int rc = 0;

        try {
            // A null api or one with fewer than five entries skips the update and returns 3000. A
            // wrong element type makes the casts below throw.
            if (api != null && api.size() >= 5) {
            	ArrayList parm = new ArrayList(10);
            	parm.add((String)api.get(0)); // position
            	// The string form of a newly constructed HS_ID is written over the original signer
            	// ID.
            	parm.add(new HS_ID().toString()); // orgsignerid 초기화
            	parm.add(""); // orgsignername 초기화
            	parm.add(((HS_ID)api.get(3)).toString()); // signerid 셋팅
            	parm.add((String)api.get(4)); // signername 셋팅
            	parm.add(""); // 부재여부 초기화
            	parm.add(new Integer(4)); // 결재상태
            	parm.add(hsApprID.toString());
            	parm.add(hsSignerID.toString());
            	parm.add(hsOrgSignerID.toString());
                // Uses the addTransaction overload without the leading boolean, unlike the calls
                // around it.
                tm.addTransaction(sqlUpdatePartForReturnSigner, parm);
                rc = 0;
            }
            else{
            	logger.error("[AnsiApprDAO] (updatePartForReturnSigner) ArrayList api is null rc = " + rc);
            	rc = 3000;
            }
        } catch (Exception e) {
            logger.error("updatePartForReturnSigner Error = " + e.getMessage());
        }

        return rc;
    }

    /**
     * Keeps the line type '1' flows up to nLineSeq. rc is 0 unless an exception is caught.
     */
    public int deleteFlow(TManagerIF tm, HS_ID hsApprID, int nLineSeq) {
        if (logger.isDebugEnabled())
            logger.debug(new StringBuffer().append("deleteFlow Start hsApprID =").append(hsApprID.toString()).toString());
        int rc = 0;

        try {
            ArrayList parm = new ArrayList(2);
            parm.add(hsApprID.toString());
            parm.add(new Integer(nLineSeq));
            tm.addTransaction(false, sqlDeleteFlow, parm);
        } catch (Exception e) {
            logger.error("deleteFlow Error = " + e.getMessage());
            rc = 3000;
        }

        if (logger.isDebugEnabled())
            logger.debug(new StringBuffer().append("deleteFlow End rc =").append(rc).toString());
        return rc;
    }

    public int deleteParticipant(TManagerIF tm, HS_ID hsApprID, int nSignerSeq) {
        if (logger.isDebugEnabled())
            logger.debug(new StringBuffer().append("deleteParticipant Start hsApprID =").append(hsApprID.toString()).toString());
        int rc = 0;

        try {
            ArrayList parm = new ArrayList(4);
            // APPRID is bound three times, once for each place it appears in sqlDeleteParticipant,
            // and nSignerSeq last for the last-flow cutoff.
            parm.add(hsApprID.toString());
            parm.add(hsApprID.toString());
            parm.add(hsApprID.toString());
            parm.add(new Integer(nSignerSeq));
            // This runs the PARTICIPANT delete statement after deleteFlow's: it removes the
            // participants of the flows deleteFlow removed, and those of the last remaining flow
            // whose SIGNERSEQ is greater than nSignerSeq (SIGNERSEQ counts within a flow).
            tm.addTransaction(false, sqlDeleteParticipant, parm);
        } catch (Exception e) {
            logger.error("deleteParticipant Error = " + e.getMessage());
            rc = 3000;
        }

        if (logger.isDebugEnabled())
            logger.debug(new StringBuffer().append("deleteParticipant End rc =").append(rc).toString());
        return rc;
    }

    /**
     * Keyed on EXAMID rather than APPRID. It has no try/catch, so exceptions reach the caller, and
     * addTransaction's code is returned directly.
     */
    public int deleteFlowByLineType(TManagerIF tm, HS_ID hsExamID, byte type) {
    	String sql = "delete from flow where examid=? and linetype=?";
    	ArrayList params = new ArrayList(2);
    	params.add(hsExamID.toString());
    	params.add(new Character((char)type).toString());
    	return tm.addTransaction(true, sql, params);
    }

    /**
     * Same pattern for the EXAM row itself: exceptions propagate and addTransaction's code is
     * returned.
     */
    public int deleteExam(TManagerIF tm, HS_ID hsExamID) {
    	String sql = "delete from exam where examid=?";
    	ArrayList params = new ArrayList(1);
    	params.add(hsExamID.toString());
    	return tm.addTransaction(true, sql, params);
    }
    
    /**
     * Same EXAMID and line type match as the FLOW delete above, but through the two-argument
     * addTransaction overload.
     */
    public int deleteParticipantByLineType(TManagerIF tm, HS_ID hsExamID, byte type) {
        String sql = "delete from participant where examid=? and linetype=?";
        ArrayList params = new ArrayList(2);
        params.add(hsExamID.toString());
        params.add(new Character((char)type).toString());
        return tm.addTransaction(sql, params);
    }    
    
    /**
     * 참여자(PARTICIPANT)가 없는 결재선(FLOW)을 삭제한다.
     * 
     * @param tm
     * @param hsApprID	결재ID
     * @param cLineType	결재선구분자
     * @param nSeq		결재선순서
     * @return int		처리결과
     */
    public int deleteFlowByLineType(TManagerIF tm, HS_ID hsApprID, byte cLineType, int nSeq) {
        if (logger.isDebugEnabled())
            logger.debug(new StringBuffer().append("[AnsiApprDAO.deleteFlowByLineType] START, hsApprID = ").append(hsApprID.toString()).append(
                ", cLineType = ").append(cLineType).append(", nSeq = ").append(nSeq).toString());

        int rc = 0;

        try {
            // Order matters: the first three values fill the FLOW condition and the next three the
            // PARTICIPANT count subquery.
            ArrayList parm = new ArrayList(6);
            parm.add(hsApprID.toString());
            parm.add(new Character((char)cLineType).toString());
            parm.add(new Integer(nSeq));
            parm.add(hsApprID.toString());
            parm.add(new Character((char)cLineType).toString());
            parm.add(new Integer(nSeq));

            tm.addTransaction(true, sqlDeleteFlowByLineType, parm);
        } catch (Exception e) {
            logger.error("deleteFlowByLineType Error = " + e.getMessage());
            rc = 3000;
        }
        if (logger.isDebugEnabled())
            logger.debug(new StringBuffer().append("[AnsiApprDAO.deleteFlowByLineType] END, rc = ").append(rc).toString());
        return rc;
    }
    
    /**
     * 결재선순서와 순번에 해당하는 Participant테이블 정보를 삭제한다.
     * 
     * @param tm
     * @param hsApprID  결재ID
     * @param cLineType 결재선구분자
     * @param nSignerSeq 결재선순서
     * @param nSeq       순번
     * @return int      처리결과
     */
    public int deleteParticipantByLineType(TManagerIF tm, HS_ID hsApprID, byte cLineType, int nSignerSeq, int nSeq) {
        if (logger.isDebugEnabled())
            logger.debug(new StringBuffer().append("[AnsiApprDAO.deleteParticipantByLineType(5)] START, hsApprID = ").append(
                hsApprID.toString()).append(", cLineType = ").append(cLineType).append(", nSignerSeq = ").append(nSignerSeq).append(", nSeq = ").append(
                nSeq).toString());

        int rc = 0;

        try {
            ArrayList parm = new ArrayList(3);
            parm.add(hsApprID.toString());
            parm.add(new Character((char)cLineType).toString());
            parm.add(new Integer(nSignerSeq));
            parm.add(new Integer(nSeq));
            // On failure, this overload reports through EL.DisplayErrorCode with code 3000 instead
            // of writing a log line.
            tm.addTransaction(true, sqlDeleteParticipantByLineType2, parm);
        } catch (Exception e) {
            rc = 3000;

            EL.DisplayErrorCode(rc, "Exception occurred.", "[AnsiApprDAO.deleteParticipantByLineType(5)]", e);
        }
        if (logger.isDebugEnabled())
            logger.debug(new StringBuffer().append("[AnsiApprDAO.deleteParticipantByLineType(5)] END, rc = ").append(rc).toString());
        return rc;
    }
    
    /**
     * 결재선순서에 해당하는 Participant테이블 정보를 삭제한다.
     * 
     * @param tm
     * @param hsApprID	결재ID
     * @param cLineType 결재선구분자
     * @param nSignerSeq 결재선순서
     * @return int		처리결과
     */
    public int deleteParticipantByLineType(TManagerIF tm, HS_ID hsApprID, byte cLineType, int nSignerSeq) {
        if (logger.isDebugEnabled())
            logger.debug(new StringBuffer().append("deleteParticipantByLineType Start hsApprID = ").append(hsApprID.toString()).append(", cLineType = ").append(cLineType).append(", nSignerSeq = ").append(nSignerSeq).toString());
        int rc = 0;
        try {
            ArrayList parm = new ArrayList(3);
            parm.add(hsApprID.toString());
            parm.add(new Character((char)cLineType).toString());
            parm.add(new Integer(nSignerSeq));
            // Removes every SEQ at that SIGNERSEQ for the line type. rc is 0 unless an exception
            // is caught.
            tm.addTransaction(true, sqlDeleteParticipantByLineType, parm);
        } catch (Exception e) {
            logger.error("deleteParticipantByLineType Error = " + e.getMessage());
            rc = 3000;
        }
        if (logger.isDebugEnabled())
            logger.debug(new StringBuffer().append("deleteParticipantByLineType End rc =").append(rc).toString());
        return rc;
    }

    /**
     * Runs the same statement with the same three bindings as the overload above.
     */
    public int deleteParticipantByLineType(TManagerIF tm, String singerSeq, HS_ID hsApprID, byte cLineType, int nSignerSeq) {
        if (logger.isDebugEnabled())
            logger.debug(new StringBuffer().append("deleteParticipantByLineType Start hsApprID = ").append(hsApprID.toString()).append(", cLineType = ").append(cLineType).append(", nSignerSeq = ").append(nSignerSeq).toString());
        int rc = 0;
        try {
            ArrayList parm = new ArrayList(3);
            parm.add(hsApprID.toString());
            parm.add(new Character((char)cLineType).toString());
            parm.add(new Integer(nSignerSeq));
            tm.addTransaction(true, sqlDeleteParticipantByLineType, parm);
        } catch (Exception e) {
            logger.error("deleteParticipantByLineType Error = " + e.getMessage());
            rc = 3000;
        }
        if (logger.isDebugEnabled())
            logger.debug(new StringBuffer().append("deleteParticipantByLineType End rc =").append(rc).toString());
        return rc;
    }

    /**
     * Moves every APPROVAL row whose ORGAPPRID is hsRejectApprID over to hsApprID, with no
     * APPROVALTYPE filter. Matching no rows is not treated as an error.
     */
    public int updateOrgApprID(TManagerIF tm, HS_ID hsApprID, HS_ID hsRejectApprID) {
        int rc = 0;
        String query = "update approval set orgapprid = ? where orgapprid = ? ";
        try {
            ArrayList parm = new ArrayList(2);
            parm.add(hsApprID.toString());
            parm.add(hsRejectApprID.toString());
            tm.addTransaction(true, query, parm);
        } catch (Exception e) {
            logger.error("updateOrgApprID Error = " + e.getMessage());
            rc = 3000;
        }
        return rc;
    }

    /**
     * Deletes all of the signer's rows in the line type, whatever their sequence.
     */
    public int deleteParticipantByLineType(TManagerIF tm, HS_ID hsApprID, HS_ID signerId, byte cLineType) {
        if (logger.isDebugEnabled())
            logger.debug(new StringBuffer().append("deleteParticipantByLineType Start hsApprID = ").append(hsApprID.toString()).append(", cLineType = ").append(cLineType).append(", signerId = ").append(signerId.toString()).toString());
        int rc = 0;
        try {
            ArrayList parm = new ArrayList(3);
            parm.add(hsApprID.toString());
            parm.add(new Character((char)cLineType).toString());
            parm.add(signerId.toString());
            tm.addTransaction(true, sqlDeleteParticipantByLineType1, parm);
        } catch (Exception e) {
            logger.error("deleteParticipantByLineType Error = " + e.getMessage());
            rc = 3000;
        }
        if (logger.isDebugEnabled())
            logger.debug(new StringBuffer().append("deleteParticipantByLineType End rc =").append(rc).toString());
        return rc;
    }

    /**
     * 결재ID에 해당하는 APPRPROCVARIABLE 테이블 데이타 전부 삭제한다.
     * @param tm
     * @param apprId
     */
    public void deleteConnectedInfo(TManagerIF tm, HS_ID apprId) {
        // No try/catch and no return code: exceptions propagate and the result of addTransaction
        // is dropped. Every variable of the APPRID is removed, not just one name.
        String sql = "delete from apprprocvariable where apprid=?";
        ArrayList params = new ArrayList();
        params.add(apprId.toString());
        tm.addTransaction(true, sql, params);    
    }

    /**
     * APPRPROCVARIABLE 테이블에 정보 입력 
     * 
     * @param tm
     * @param hsApprID
     * @param szVarName
     * @param szVarValue
     */
    public int insertApprprocvariable(TManagerIF tm, HS_ID hsApprID, String szVarName, String szVarValue){
        // Returns addTransaction's code, or 3000 when an exception is caught. A repeated VARNAME
        // for the same APPRID goes straight to the database without any check here.
        int rc = 0;
        try{
            String szSql = " insert into APPRPROCVARIABLE(APPRID, VARNAME, VARVALUE) values( ?, ?, ? )";
            ArrayList aParm = new ArrayList();
            aParm.add(hsApprID.toString());
            aParm.add(szVarName);
            aParm.add(szVarValue);
            rc = tm.addTransaction(true, szSql,aParm);
        }catch(Exception e){
            rc = 3000;
            logger.error("[AnsiApprDAO]insertApprprocvariable error ", e);
        }
        return rc;
    }

    /**
     * APPRPROCVARIABLE 테이블 정보 삭제 
     * 
     * @param tm
     * @param hsApprID
     * @param szVarName
     */
    public int deleteApprprocvariable(TManagerIF tm, HS_ID hsApprID, String szVarName){
        // Removes only the named variable of the APPRID, unlike deleteConnectedInfo. Returns
        // addTransaction's code, or 3000 on an exception.
        int rc = 0;
        try{
            String szSql = " delete APPRPROCVARIABLE where APPRID = ? AND VARNAME = ? ";
            ArrayList aParm = new ArrayList();
            aParm.add(hsApprID.toString());
            aParm.add(szVarName);
            rc = tm.addTransaction(true, szSql,aParm);
        }catch(Exception e){
            rc = 3000;
            logger.error("[AnsiApprDAO]deleteApprprocvariable error ", e);
        }
        return rc;
    }

    /**
     * APPRNOTICEPUBLICINFO 테이블에 정보 입력 
     * 
     * @param tm
     * @param hsApprID
     * @param szNpFlag
     * @param szNpNo
     * @param szNpTitle
     * @param szNpEtc
     */
    public int insertApprNoticePublicInfo(TManagerIF tm, HS_ID hsApprID, String szNpFlag, String szNpNo, String szNpTitle, String szNpEtc){
        // Five binds in the order of the column list. Returns addTransaction's code, or 3000 if an
        // exception is caught.
        int rc = 0;
        try{
            String szSql = " insert into APPRNOTICEPUBLICINFO(APPRID, NPFLAG, NPNO, NPTITLE, NPETC) values( ?, ?, ?, ?, ? )";
            ArrayList aParm = new ArrayList();
            aParm.add(hsApprID.toString());
            aParm.add(szNpFlag);
            aParm.add(szNpNo);
            aParm.add(szNpTitle);
            aParm.add(szNpEtc);
            rc = tm.addTransaction(true, szSql,aParm);
        }catch(Exception e){
            rc = 3000;
            logger.error("[AnsiApprDAO]insertApprNoticePublicInfo error ", e);
        }
        return rc;
    }
    
    /**
     * SEND 테이블의 수신문서 상태 변경 
     * 
     * @param tm
     * @param hsApprID
     * @param withdrawSendList
     */
    public int updateSendRecDocStatus(TManagerIF tm, HS_ID hsApprID, ArrayList withdrawSendList) {
    	// Sets RECDOCSTATUS to the fixed value 20480 on every SEND row whose SENDID comes from a
    	// SendInfo in withdrawSendList. A null list or a non-SendInfo element throws inside the
    	// try and yields 3000.
    	int rc = 0;
    	StringBuffer sbSql = null;
    	try {
    		sbSql = new StringBuffer();
    		// The IN list is sized from the list before any ID is added, so its placeholder count
    		// equals the number of entries. A duplicate SendInfo simply repeats its ID in the
    		// list.
    		sbSql.append(" update SEND set RECDOCSTATUS = ? where SENDID in (")
    			 .append(DAOUtil.getInParamSQLString(withdrawSendList.size()))
    			 .append(")");
    		ArrayList aParm = new ArrayList();
    		// The status value is bound first because its ? precedes the IN list.
    		aParm.add(new Integer(20480));
    		Iterator iter = withdrawSendList.iterator();
    		while (iter.hasNext()) {
    			SendInfo sendInfo = (SendInfo)iter.next();
    			aParm.add(sendInfo.hsSendID.toString());
    		}
    		rc = tm.addTransaction(true, sbSql.toString(), aParm);
    	} catch(Exception e) {
    		rc = 3000;
    		logger.error("[AnsiApprDAO]updateSendRecDocStatus error ", e);
    	}
    	return rc;
    }

    /**
     * 문서접근권한정보 삭제(DOCAUTH)
     * @param tm
     * @param hsApprID	결재ID
     * @return int
     */
    public int deleteAllDocAuthByApprID(TManagerIF tm, HS_ID hsApprID) {
        if (logger.isDebugEnabled())
            logger.debug(
                new StringBuffer().append("[AnsiApprDAO.deleteAllDocAuthByApprID] Start hsApprID = ").append(hsApprID).toString());
        // rc starts at 3000 and becomes 0 once addTransaction returns without throwing;
        // addTransaction's own code is not read.
        int rc = 3000;

        try {
            ArrayList param = new ArrayList();
            param.add(hsApprID.toString());
            tm.addTransaction(true, sqlDeleteAllDocAuthByApprID, param);
            rc = 0;
        } catch (Exception e) {
            logger.error("[AnsiApprDAO.deleteAllDocAuthByApprID] Error = " + e.getMessage());
        }
        if (logger.isDebugEnabled())
            logger.debug(new StringBuffer().append("[AnsiApprDAO.deleteAllDocAuthByApprID] End rc = ").append(rc).toString());
        return rc;
    }

    /**
     * APPRPRINTSAVE 테이블에 정보 입력
     * @param tm, ApprPrintSaveInfo
     * @return int
     */
    public int insertApprPrintSave(TManagerIF tm, ApprPrintSaveInfo apsi) {
        if (logger.isDebugEnabled())
            logger.debug("[AnsiApprDAO.insertApprPrintSave] START");
        int rc = 0;
        // ULNUMBER is drawn from the database sequence SQ_APPRPRINTSAVE_ULNUMBER through NEXTVAL,
        // so only the other 13 columns are bound, in column-list order.
        String sql = 
          " INSERT INTO apprprintsave " +
          "( ulnumber, usedate, apprid, savedeptid, applid, userid, username, userdeptid, userdeptname, docregno, title, uwprintsave, " +
          "usecause, requestername ) " +
          "VALUES " +
          "( SQ_APPRPRINTSAVE_ULNUMBER.NEXTVAL, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ? ) ";
        
        try {
			// Any getter result that has toString or toSqlDate called on it must be non-null. A
			// null there throws, and the method returns 2005.
			ArrayList param = new ArrayList(13);
			param.add(apsi.getTUseDate().toSqlDate());				//usedate
			param.add(apsi.getHsApprID().toString());				//apprid
			param.add(apsi.getHsSaveDeptID().toString());			//savedeptid
			param.add(new Integer(apsi.getUlApplID()));				//applid
			param.add(apsi.getHsUserID().toString());				//userid
			param.add(apsi.getSzUserName());						//username
			param.add(apsi.getHsUserDeptID().toString());			//userdeptid
			param.add(apsi.getSzUserDeptName());					//userdeptname
			param.add(apsi.getSzDocRegNo());						//docregno
			param.add(apsi.getSzTitle());							//title
			param.add(new Integer(apsi.getUwPrintSave()));			//uwprintsave
			param.add(apsi.getSzUsecause());						//usecause
			param.add(apsi.getSzRequesterName());					//requestername
			
			// Uses the two-argument addTransaction overload, and the returned code becomes the
			// method's result.
			rc = tm.addTransaction(sql, param);
			// The SQL and its parameters are dumped after the call, whatever rc is. A non-zero rc
			// is reported through EL and returned unchanged.
			DAOUtil.dumpSQL(logger, "[AnsiApprDAO.insertApprPrintSave]", sql, param);
			if(0 == rc) {
				if(logger.isDebugEnabled()) logger.debug("[AnsiApprDAO.insertApprPrintSave] SUCCESS!!!");
			}
			else {
				EL.DisplayErrorCode(rc, "tm.addTransaction() is failed.", "[AnsiApprDAO.insertApprPrintSave]");
			}
        }
        catch(Exception e) {
            rc = 2005;
            EL.DisplayErrorCode(rc, "Exception occurred.", "[AnsiApprDAO.insertApprPrintSave]", e);
        }
        if(logger.isDebugEnabled())
            logger.debug(new StringBuffer().append("[AnsiApprDAO.insertApprPrintSave] END, rc = ").append(rc).toString());
        return rc;
    }

	/**
	 * 외부기관합의 기안정보(APPROVAL)의 ORGAPPRID를 수정한다.
	 */
	public int updateRedraftedDeptAgreedApproval(TManagerIF tm, HS_ID hsOrgApprID, HS_ID hsOldOrgApprID) {
		if (logger.isDebugEnabled()) {
			logger.debug( new StringBuffer().append("[AnsiApprDAO.updateRedraftedDeptAgreedApproval] Start hsApprID = ")
						.append(hsOrgApprID.toString()).append(":").append(hsOldOrgApprID.toString())
						.toString());
		}
		int rc = 3000;
		try {
			ArrayList param = new ArrayList(2);
			param.add(hsOrgApprID.toString());
			param.add(hsOldOrgApprID.toString());
			tm.addTransaction(true, SQL_UPDATE_REDRAFTED_DEPT_AGREED_APPROVAL, param);
			rc = 0;
		} catch (Exception e) {
			logger.error(
				new StringBuffer().append("[AnsiApprDAO.updateRedraftedDeptAgreedApproval] Error = ")
					.append(e.getMessage())
					.toString(),
				e);
		}
		if (logger.isDebugEnabled()) {
			logger.debug(new StringBuffer().append("[AnsiApprDAO.updateRedraftedDeptAgreedApproval] End rc = ").append(rc).toString());
		}
		return rc;
	}

	/**
	 * 외부기관합의 문서(DOCMBR) 정보를 삭제한다.
	 */
	public int deleteRedraftedDeptAgreedDocmbr(TManagerIF tm, HS_ID hsOldOrgApprID) {
		if (logger.isDebugEnabled()) {
			logger.debug(new StringBuffer().append("[AnsiApprDAO.deleteRedraftedDeptAgreedDocmbr] Start hsApprID = ")
						.append(hsOldOrgApprID.toString()).append(":").append(hsOldOrgApprID.toString())
						.toString());
		}
		int rc = 3000;
		try {
			ArrayList param = new ArrayList(1);
			param.add(hsOldOrgApprID.toString());
			tm.addTransaction(true, SQL_DELETE_REDRAFTED_DEPT_AGREED_DOCMBR, param);
			rc = 0;
		} catch (Exception e) {
			logger.error(
				new StringBuffer().append("[AnsiApprDAO.updateRedraftedDeptAgreedApproval] Error = ")
					.append(e.getMessage())
					.toString(),
				e);
		}
		if (logger.isDebugEnabled()) {
			logger.debug(new StringBuffer().append("[AnsiApprDAO.updateRedraftedDeptAgreedApproval] End rc = ").append(rc).toString());
		}
		return rc;
	}

	/**
	 * 외부기관합의 문서(DOCMBR) 정보를 입력한다.
	 */
	public int insertRedraftedDeptAgreedDocmbr(TManagerIF tm, HS_ID hsDocInfoID, HS_ID hsDocumentID, int seq) {
		if (logger.isDebugEnabled()) {
			logger.debug(new StringBuffer().append("[AnsiApprDAO.insertRedraftedDeptAgreedDocmbr] Start hsApprID = ")
						.append(hsDocInfoID.toString()).append(":").append(hsDocumentID.toString())
						.toString());
		}
		int rc = 3000;
		try {
			ArrayList param = new ArrayList(3);
			param.add(hsDocInfoID.toString());
			param.add(hsDocumentID.toString());
			param.add(new Integer(seq));
			tm.addTransaction(true, SQL_INSERT_REDRAFTED_DEPT_AGREED_DOCMBR, param);
			rc = 0;
		} catch (Exception e) {
			logger.error(
				new StringBuffer().append("[AnsiApprDAO.insertRedraftedDeptAgreedDocmbr] Error = ")
					.append(e.getMessage())
					.toString(),
				e);
		}
		if (logger.isDebugEnabled()) {
			logger.debug(new StringBuffer().append("[AnsiApprDAO.insertRedraftedDeptAgreedDocmbr] End rc = ").append(rc).toString());
		}
		return rc;
	}
}
