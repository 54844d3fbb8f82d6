/*
 * Reads rows of the SEND table, and of the APPROVAL, FOLDER, ASSIGNHISTORY and global user and
 * department tables joined to it, through a TManagerIF that hands out prepared statements. Most
 * methods follow one pattern: get a statement from tm, bind HS_ID values as strings, run the
 * query, copy columns by position into a caller-supplied SendInfo, BroadInfo, ApprovalInfo, holder
 * or collection, and pass the result set and statement to tm.closeConnection in finally. The
 * shared positional readers (fetchOneSendInfo, fetchOneBroadInfo, both fetchOrgApprovalInfo
 * overloads and fetchAssignHistoryInfo) depend on the column order of the static SQL strings, so a
 * query and its reader must change together. Some methods report results as int codes (0 for
 * success, other values for no row, several rows, no statement or an error), others return values
 * and throw TaskFailException. setReadyDocInfo also writes, through DMLMaker and SendCtrlUtil.
 */
package com.hs.gw.send.dao;

import com.hs.frmwk.hnet.HNetMarshalArrayList;
import com.hs.frmwk.hnet.IntHolder;
import com.hs.frmwk.hnet.StringHolder;
import com.hs.gw.TaskFailException;
import com.hs.gw.appr.info.ApprovalInfo;
import com.hs.gw.common.CommonConst;
import com.hs.gw.common.HDDate;
import com.hs.gw.common.HS_ID;
import com.hs.gw.common.InitProperty;
import com.hs.gw.common.dao.DMLMaker;
import com.hs.gw.common.dao.crs.CachedRowSetUtil;
import com.hs.gw.common.dao.crs.HRSFileInfo;
import com.hs.gw.common.dao.util.DAOUtil;
import com.hs.gw.common.log.EL;
import com.hs.gw.send.consts.AssignHistoryCid;
import com.hs.gw.send.consts.SendCid;
import com.hs.gw.send.consts.SendConst;
import com.hs.gw.send.ctrl.SendCtrlUtil;
import com.hs.gw.send.info.AssignHistoryInfo;
import com.hs.gw.send.info.BroadInfo;
import com.hs.gw.send.info.SendInfo;
import com.hs.gw.send.info.SendRelayStatusMailInfo;
import com.hs.gw.service.tmanager.TManagerIF;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.apache.log4j.Logger;

/**
 * 발송 정보를 구성하고 있는 테이블에서 정보를 가져오는 클래스
 */
public class AnsiSendFindDAO implements SendFindDAOIF, SendCid, AssignHistoryCid, SendConst, CommonConst
{
    static Logger logger = Logger.getLogger(AnsiSendFindDAO.class);

    /**
     * Column list shared by every full SendInfo read: fetchOneSendInfo reads these 46 columns by
     * position, SENDID as 1 through REPLYID as 46, so adding, removing or reordering a column here
     * needs the same change there. Later static fields copy this text with toString() during class
     * initialisation, which only works because this field is declared above them; Java runs static
     * initialisers in textual order, so moving it lower would leave it null when they run.
     */
    static StringBuffer SQL_SENDINFOBODY = new StringBuffer()
        .append("SELECT SENDID, APPRID, CONTENTID, SENDTYPE, PARSENDID, RECDOCSTATUS")
        .append(", RECID, RECNAME, SENDERID, SENDERNAME, SENDDEPTID, SENDDEPTNAME, SENDDATE")
        .append(", DOCRECEIVEDATE, PROCRECEIVEDATE, APPROVALDATE, BROADCOMMENTFLAG")
        .append(", RETURNCOMMENTFLAG, RECEIPTAPPRID, RECDEPTSTATUS, SENDMETHOD")
        .append(", ASSIGNEDFLAG, ASSIGNCOMMENTFLAG, BROADNO, BROADCOMMENT, RETURNCOMMENT")
        .append(", ASSIGNCOMMENT, ASSIGNUSERID, ASSIGNUSERNAME, RECEIPTBASEDATE, REGNO, RESENDREQDATE")
        .append(", BROADDATE, BROADUSERID, BROADUSERNAME, BROADDEPTID, BROADDEPTNAME, REJECTDATE")
        .append(", UNDERTAKERID, UNDERTAKERNAME, NUMATTR, XDOCID, XFROMCODE, REJECTERID, REJECTERNAME, REPLYID")
        .append(" FROM SEND");

    /**
     * Hierarchical query in Oracle CONNECT BY syntax: it starts at the row with the given SENDID
     * and follows children whose PARSENDID equals a parent's SENDID, with LEVEL giving the depth
     * (1 for the start row). The WHERE filter on SENDTYPE is applied after the tree is built, so
     * rows of the two excluded types leave the output without cutting off their descendants.
     * fetchOneBroadInfo and getProcessUserName read columns 1 to 17 by position, so the select
     * order must stay as it is.
     */
    static StringBuffer SQL_GETBROADINFO_BY_SENDID = new StringBuffer()
        .append("SELECT")
        .append(" LEVEL, RECNAME, RECDOCSTATUS, SENDDATE, DOCRECEIVEDATE")
        .append(", RECEIPTBASEDATE, BROADDATE, APPROVALDATE, REJECTDATE, RECID")
        .append(", ASSIGNUSERNAME, BROADUSERNAME, UNDERTAKERNAME, SENDMETHOD, RETURNCOMMENT")
        .append(", XFROMCODE, REJECTERNAME, ASSIGNEDFLAG")
        .append(" FROM SEND")
        .append(" WHERE SENDTYPE != ? AND SENDTYPE != ? ")
        .append(" START WITH SENDID = ? CONNECT BY PRIOR SENDID = PARSENDID");

    /**
     * Same columns and SENDTYPE filter as SQL_GETBROADINFO_BY_SENDID, but the walk starts at every
     * row of the approval whose PARSENDID equals the fourth parameter. getBroadInfoByApprID binds
     * the string of HS_ID(0, 0) there, so several start rows and their subtrees can come back in
     * one result.
     */
    static StringBuffer SQL_GETBROADINFO_BY_APPRID = new StringBuffer()
        .append("SELECT")
        .append(" LEVEL, RECNAME, RECDOCSTATUS, SENDDATE, DOCRECEIVEDATE")
        .append(", RECEIPTBASEDATE, BROADDATE, APPROVALDATE, REJECTDATE, RECID")
        .append(", ASSIGNUSERNAME, BROADUSERNAME, UNDERTAKERNAME, SENDMETHOD, RETURNCOMMENT")
        .append(", XFROMCODE, REJECTERNAME, ASSIGNEDFLAG")
        .append(" FROM SEND")
        .append(" WHERE SENDTYPE != ? AND SENDTYPE != ? ")
        .append(" START WITH APPRID = ? AND PARSENDID = ? CONNECT BY PRIOR SENDID = PARSENDID");

    /**
     * Matches every SEND row of one approval; getSendInfoByApprID collects all of them rather than
     * just the first.
     */
    static StringBuffer SQL_GETONESENDINFO_BY_APPRID = new StringBuffer()  // apprid
        .append(SQL_SENDINFOBODY.toString())
        .append(" WHERE APPRID = ?");

    /**
     * ROWNUM = 1 lets Oracle stop after the first hit, because existSendByApprID only needs to
     * know whether a row exists and reads no columns.
     */
    static String SQL_EXISTSENDINFO_BY_APPRID = "SELECT apprid FROM send WHERE apprid = ? AND ROWNUM = 1";

    /**
     * Used by getSendInfoByApprIDAndDeptID, which keeps the first row returned and ignores any
     * others.
     */
    static StringBuffer SQL_GETONESENDINFO_BY_APPRID_DEPTID = new StringBuffer()
        .append(SQL_SENDINFOBODY.toString())
        .append(" WHERE APPRID = ? AND RECID = ?");

    /**
     * Chosen by getOneSendInfo when bit 0 of SendInfo.bs is set.
     */
    static StringBuffer SQL_GETONESENDINFO_BY_SENDID = new StringBuffer()  // sendid
        .append(SQL_SENDINFOBODY.toString())
        .append(" WHERE SENDID = ?");

    /**
     * Chosen by getOneSendInfo when bit 0 of SendInfo.bs is clear.
     */
    static StringBuffer SQL_GETONESENDINFO_BY_RECEIPTAPPRID = new StringBuffer()
        .append(SQL_SENDINFOBODY.toString())
        .append(" WHERE RECEIPTAPPRID = ?");

    /**
     * Rows of one approval whose RECID is the twenty-zero ID string; getDraftSendInfo answers more
     * than one such row with 3403.
     */
    static StringBuffer SQL_GETDRAFTSENDINFO_BY_APPRID = new StringBuffer()
        .append( SQL_SENDINFOBODY.toString())
        .append(" WHERE APPRID = ? AND RECID='00000000000000000000'");

    /**
     * Parameter order is APPRID first, then the two excluded SENDTYPE values, which
     * getFirstSendInfo binds as 5 and 6; the PARSENDID condition is a literal in the SQL text and
     * takes no parameter.
     */
    static StringBuffer SQL_GETFIRSTSENDINFO_BY_APPRID = new StringBuffer()
        .append(SQL_SENDINFOBODY.toString())
        .append(" WHERE APPRID = ? AND SENDTYPE != ? AND SENDTYPE != ? AND PARSENDID='00000000000000000000'");

    /**
     * Sorting by SENDID descending means getFirstSendInfoByReceiptApprID, which reads only the
     * first row, gets the highest SENDID for that receipt approval.
     */
    static StringBuffer SQL_GETFIRSTSENDINFO_BY_RECEIPTAPPRID = new StringBuffer()
        .append(SQL_SENDINFOBODY.toString())
        .append(" WHERE RECEIPTAPPRID = ?  order by sendid desc");

    /**
     * The same department ID is bound three times by exportSend, once per column, so a row
     * qualifies when that ID appears in any of SENDDEPTID, RECID or BROADDEPTID.
     */
    static StringBuffer SQL_GETALLSENDINFO_BY_DEPTID = new StringBuffer()
        .append(SQL_SENDINFOBODY.toString())
        .append(" WHERE SENDDEPTID = ? OR RECID = ? OR BROADDEPTID = ?");

    /**
     * Join of APPROVAL with one SEND row: 46 APPROVAL columns followed by six SEND columns at
     * positions 47 to 52. The four-argument fetchOrgApprovalInfo reads all 52 by position and
     * routes the SEND ones into the ApprovalInfo and the two IntHolders.
     */
    static StringBuffer SQL_GETORGAPPROVALINFOBYSENDID = new StringBuffer()
        .append(" SELECT ai.APPRID,ai.ORGAPPRID,ai.REJECTEDAPPRID,ai.REGNO,ai.TITLE,ai.ENFORCEKEEPPERIOD,")
        .append(" ai.KEEPPERIOD,ai.SECURITYLEVEL,ai.SECURITYEXPIREDATE,ai.PUBLICATION,ai.FORMID,")
        .append(" ai.FORMNAME,ai.WORDTYPE,ai.DRAFTDEPTID,ai.DRAFTDEPTNAME, ai.AUDITTYPE, ai.AUDITNO,")
        .append(" ai.URGENTFLAG,ai.PASSWORDFLAG,ai.ATTACHFLAG,ai.DOCATTR,ai.EXTERNALDOCFLAG,")
        .append(" ai.EDMSFLAG,ai.KMSFLAG, ai.FOLDERID,ai.ENFORCEDATE,")
        .append(" ai.REGCLASS,ai.DETACHEDDOCNO,ai.CLASSIFICATIONNO,ai.PAGECNT,ai.DRAFTSRC,")
        .append(" ai.BIZUNITCD,ai.SPECIALDOC,ai.PUBLICATIONFLAG,ai.PUBLICRESTRIC,")
        .append(" ai.ATTACHCNT,ai.ELECTRONICDOCFLAG,ai.MODIFYFLAG,ai.REJECTFLAG,ai.DOCREGSTATUS,")
        .append(" ai.NUMATTR, ai.SPECIALLIST1,ai.SPECIALLIST2,ai.SPECIALLIST3,ai.DOCCOPYFLAG,ai.INDEXDATE, ")
        .append(" se.RECEIPTAPPRID, se.RECID, se.RECNAME, se.BROADNO,  se.REGNO, se.RECDOCSTATUS ")
        .append(" FROM APPROVAL ai, SEND se WHERE ai.APPRID = se.APPRID and se.SENDID = ?");

    /**
     * Same 46 APPROVAL columns as SQL_GETORGAPPROVALINFOBYSENDID without the trailing SEND
     * columns; SEND is joined only to reach the approval from a SENDID. Read by the index-based
     * fetchOrgApprovalInfo overload.
     */
    static StringBuffer SQL_GETONLYORGAPPROVALINFOBYSENDID = new StringBuffer()
        .append(" SELECT ai.APPRID,ai.ORGAPPRID,ai.REJECTEDAPPRID,ai.REGNO,ai.TITLE,ai.ENFORCEKEEPPERIOD,")
        .append(" ai.KEEPPERIOD,ai.SECURITYLEVEL,ai.SECURITYEXPIREDATE,ai.PUBLICATION,ai.FORMID,")
        .append(" ai.FORMNAME,ai.WORDTYPE,ai.DRAFTDEPTID,ai.DRAFTDEPTNAME, ai.AUDITTYPE, ai.AUDITNO,")
        .append(" ai.URGENTFLAG,ai.PASSWORDFLAG,ai.ATTACHFLAG,ai.DOCATTR,ai.EXTERNALDOCFLAG,")
        .append(" ai.EDMSFLAG,ai.KMSFLAG, ai.FOLDERID,ai.ENFORCEDATE,")
        .append(" ai.REGCLASS,ai.DETACHEDDOCNO,ai.CLASSIFICATIONNO,ai.PAGECNT,ai.DRAFTSRC,")
        .append(" ai.BIZUNITCD,ai.SPECIALDOC,ai.PUBLICATIONFLAG,ai.PUBLICRESTRIC,")
        .append(" ai.ATTACHCNT,ai.ELECTRONICDOCFLAG,ai.MODIFYFLAG,ai.REJECTFLAG,ai.DOCREGSTATUS,")
        .append(" ai.NUMATTR, ai.SPECIALLIST1,ai.SPECIALLIST2,ai.SPECIALLIST3,ai.DOCCOPYFLAG,ai.INDEXDATE ")
        .append(" FROM APPROVAL ai, SEND se WHERE ai.APPRID = se.APPRID and se.SENDID = ?");

    /**
     * Descending SENDID order makes the first row the highest SENDID for that parent and
     * XFROMCODE; getSendIDByLDAP reads only that row.
     */
    static StringBuffer SQL_SELECTSENDID_BY_LDAP = new StringBuffer()
        .append("SELECT SENDID FROM SEND WHERE PARSENDID = ? AND XFROMCODE = ? order by sendid desc");

    /**
     * getSendDeptIDByLDAP reads both columns of the first, highest SENDID, row and returns one of
     * them.
     */
    static StringBuffer SQL_SELECTSENDDEPTID_BY_LDAP = new StringBuffer()
        .append("SELECT SENDDEPTID, BROADDEPTID FROM SEND WHERE PARSENDID = ? AND XFROMCODE = ? order by sendid desc");

    /**
     * Same ordering as SQL_SELECTSENDID_BY_LDAP with an extra status filter;
     * getRequestResendedSendIDByLDAP binds the status as 1024.
     */
    static StringBuffer SQL_SELECTSENDID_BY_LDAPANDRECDOCSTATUS = new StringBuffer()
        .append("SELECT SENDID FROM SEND WHERE PARSENDID = ? AND XFROMCODE = ? AND RECDOCSTATUS = ? order by sendid desc");

    /**
     * Descending order gives getSendBroadIDByApprID the highest SENDID among the approval's rows
     * carrying that BROADDEPTID.
     */
    private final static String SQL_SELECTSENDID_BY_APPRID_BROADDEPT = "select SENDID from SEND where APPRID = ? and BROADDEPTID = ? order by SENDID desc";

    static StringBuffer SQL_SELECTSENDID_BY_APPRID_SENDDEPT = new StringBuffer()
        .append("select SENDID from SEND where APPRID = ? and SENDDEPTID = ?");

    /**
     * No ORDER BY, so getAssignHistoryList returns the rows in whatever order the database yields
     * them.
     */
    static String SQL_ASSIGNHISTORY = "SELECT documentid, assigndate, assignorid, assignorname, assignordeptid, assignordeptname, assigneeid, assigneename, assigneedeptid, assigneedeptname, assigncomment FROM assignhistory WHERE documentid = ?";

    /**
     * Sorting by ASSIGNDATE descending puts the latest assignment first; getLastAssignInfo reads
     * only that row. The select list equals SQL_ASSIGNHISTORY's, which fetchAssignHistoryInfo
     * relies on.
     */
    static String SQL_FINAL_ASSIGN ="SELECT documentid, assigndate, assignorid, assignorname, assignordeptid, assignordeptname, assigneeid, assigneename, assigneedeptid, assigneedeptname, assigncomment FROM assignhistory WHERE documentid = ? order by assigndate desc";

    /**
     * Looks up RECID by SENDID; getOriginReceiveDeptID binds its hsParSendID argument here.
     */
    static String SQL_ORIGN_RECEIVE_DEPTID = "SELECT recid FROM send WHERE sendid = ?";

    /**
     * Any row of the approval with a non-null XFROMCODE makes isAlreaySended return true; the
     * selected constant is never read.
     */
    static String SQL_ALREADY_SENDED = " select 1 from send where APPRID = ? and XFROMCODE is not null";

    /**
     * Both columns are read by name in getResendRequestedSendIDList, which binds RECDOCSTATUS as
     * 1024.
     */
    static String SQL_RESEND_REQUESTED_SENDID = "SELECT sendid, xfromcode FROM send WHERE apprid=? AND recdocstatus=?";

    /**
     * Finds relay groups whose rows inside a SENDDATE window are all in one of two statuses. Each
     * inner select groups rows by APPRID, PARSENDID, RECNAME and XFROMCODE, keeping only XFROMCODE
     * values of at least 7 characters; the first keeps groups with a row in the two statuses, the
     * second groups with a row in any other status, and MINUS removes the second set from the
     * first. Example with statuses 1 and 64: a group with rows in 1 and 64 survives, one with rows
     * in 1 and 2 is removed. Survivors join back to SEND and APPROVAL to give the latest SENDDATE
     * per group and status.
     */
    static StringBuffer SELECT_RELAYINFO_BY_SENDDATE_REDOCSTATUS = new StringBuffer()
        .append("SELECT a.drafterid, a.draftername, max(s.senddate) senddate, a.apprid, a.title, a.regno, s.recname, s.xfromcode, s.recdocstatus ")
        .append("  FROM approval a, send s, ( ")
        .append("   SELECT s.apprid, s.parsendid, s.recname, s.xfromcode ")
        .append("     FROM send s ")
        .append("    WHERE s.recdocstatus IN (?, ?) ")
        .append("      AND s.senddate between ? and ? ")
        .append("      AND ").append(DAOUtil.getLengthSql()).append("(s.xfromcode) >= 7 ")
        .append("   GROUP BY s.apprid, s.parsendid, s.recname, s.xfromcode ")
        .append( DAOUtil.getMINUSSql() )
        .append("   SELECT s.apprid, s.parsendid, s.recname, s.xfromcode ")
        .append("     FROM send s ")
        .append("    WHERE s.recdocstatus NOT IN (?, ?) ")
        .append("      AND s.senddate between ? and ? ")
        .append("      AND ").append(DAOUtil.getLengthSql()).append("(s.xfromcode) >= 7 ")
        .append("   GROUP BY s.apprid, s.parsendid, s.recname, s.xfromcode) x ")
        .append(" WHERE s.parsendid = x.parsendid ")
        .append("   AND s.xfromcode = x.xfromcode ")
        .append("   AND a.apprid = s.apprid ")
        .append("   AND s.apprid = x.apprid ")
        .append("GROUP BY a.drafterid, a.draftername, a.apprid, a.title, a.regno, s.recname, s.xfromcode, s.recdocstatus ");


	/**
	 * Instance field, unlike the other SQL strings; read only by
	 * getSendIDByReplyIDAndRecDocStatus.
	 */
	private String SELECT_SENDID_BY_REPLYID_RECDOCSTATUS = "SELECT sendid FROM send WHERE replyid=? and recdocstatus=?";

    /**
     * Built once at class load with the NVL-style function name from DAOUtil; a NULL RECEIPTAPPRID
     * comes back as the twenty-zero ID string, so a matching row always yields a non-null value
     * and getReceiptApprID returns 3202 only when no row matches.
     */
    private static final String SQL_GET_RECEIPT_APPRID = new StringBuffer(
            )
            .append("select ")
            .append(DAOUtil.getNVLSql())
            .append("(RECEIPTAPPRID,'00000000000000000000') from SEND where APPRID = ? and RECID = ?").toString();

    /**
     * Prints the relay query as assembled at class load, with DAOUtil's database-specific pieces
     * filled in, to standard output.
     */
    public static void main(String[] args) {
        System.out.println(SELECT_RELAYINFO_BY_SENDDATE_REDOCSTATUS.toString());
    }

    public int getSendInfoBySendID(ArrayList sendInfo, HS_ID hsSendID, TManagerIF tm)
    {
        return 0;
    }

    /**
     * Collects the send rows in the tree rooted at hsSendID into aBroadInfo as BroadInfo entries
     * through fetchBroadInfoList. Returns 0 when at least one row comes back, 3202 when none does
     * or the ID is a null ID, 4002 when tm gives no statement, and 3000 for other errors unless
     * the SQLException carries the code handled below.
     */
    public int getBroadInfoBySendID(ArrayList aBroadInfo, HS_ID hsSendID, TManagerIF tm)
    {
        int rc = 0;
        PreparedStatement pstmt = null;
        ResultSet rs = null;

        if (logger.isDebugEnabled()) {
            logger.debug(new StringBuffer().append("[AnsiSendFindDAO.getBroadInfoBySendID] START. hsSendID:").append(hsSendID).toString());
        }

        // An ID for which isNullID() is true is answered with 3202 without touching the database.
        if(null != hsSendID && hsSendID.isNullID()) {
            return 3202;
        }

        try {
            // A null statement from tm is answered with 4002 below rather than with an exception.
            pstmt = tm.getPreparedStatement(SQL_GETBROADINFO_BY_SENDID.toString());
            if(pstmt != null) {
                // The two excluded SENDTYPE values are bound before the start SENDID because that
                // is their placeholder order in the SQL.
                pstmt.setShort( 1, (short) 5);
                pstmt.setShort( 2, (short) 6);
                pstmt.setString(3, hsSendID.toString());

                rs = pstmt.executeQuery();

                // fetchBroadInfoList loops do-while, so rs must already sit on the first row; this
                // next() both positions it and detects the empty result.
                if (rs.next()) {
                    fetchBroadInfoList(rs, aBroadInfo);
                    rc = 0;
                    if (logger.isDebugEnabled()) {
                        logger.debug( new StringBuffer().append("[AnsiSendFindDAO.getBroadInfoBySendID] fetch BroadInfo size = ").append(aBroadInfo.size()).toString());
                    }
                } else {
                    rc  = 3202;
                }
            } else {
                rc = 4002;
            }
        }
        catch( SQLException e) {
            // Logs the vendor code shifted by 20000, the same offset other methods here use when
            // turning an SQLException into a return code.
            logger.error( new StringBuffer().append("ERROR ").append(e.getErrorCode()+ 20000).append(":").append(e.getLocalizedMessage()).toString());
            // Only this vendor code, after the +20000 offset, is mapped to "not found". Other SQL
            // errors are logged and give 3000.
            if( 21436 == (e.getErrorCode()+ 20000))
            {
                rc = 3202;
            } else {
                rc = 3000;
            }
        } catch(Exception e) {
            logger.error( "[AnsiSendFindDAO] Send Table Process error", e);
            rc = 3000;
        } finally {
            tm.closeConnection(rs, pstmt);
        }

        if (logger.isDebugEnabled()) {
            logger.debug(new StringBuffer().append("[AnsiSendFindDAO.getBroadInfoBySendID] END. rc:").append(rc).toString());
        }
        return rc;
    }

    /**
     * Same result shape as getBroadInfoBySendID, but the tree starts at every row of the approval
     * carrying the parent value from HS_ID(0, 0), so several roots with their subtrees can come
     * back together. It has no isNullID check up front and answers every exception with 3000.
     */
    public int getBroadInfoByApprID(ArrayList aBroadInfo, HS_ID hsApprID, TManagerIF tm)
    {
        int rc = 0;
        PreparedStatement pstmt = null;
        ResultSet rs = null;

        if(logger.isDebugEnabled())
            logger.debug(new StringBuffer().append("[AnsiSendFindDAO] getBroadInfoByApprID Start hsApprID = ").append(hsApprID).toString());

        try {
            pstmt = tm.getPreparedStatement(SQL_GETBROADINFO_BY_APPRID.toString());
            if(pstmt != null) {
                pstmt.setShort( 1, (short) 5);
                pstmt.setShort( 2, (short) 6);
                pstmt.setString(3, hsApprID.toString());
                pstmt.setString(4, new HS_ID(0, 0).toString());

                rs = pstmt.executeQuery();

                if (rs.next()) {
                    fetchBroadInfoList(rs, aBroadInfo);
                    rc = 0;

                    if (logger.isDebugEnabled()) {
                        logger.debug( new StringBuffer().append("[AnsiSendFindDAO] fetch BroadInfoSize +").append(aBroadInfo.size()).toString());
                    }
                } else {
                    rc = 3202;
                }
            } else {
                rc = 4002;
            }
        } catch(Exception e) {
            logger.error( "[AnsiSendFindDAO] Send Table Process error", e);
            rc = 3000;
        } finally {
            tm.closeConnection(rs, pstmt);
        }

        if(logger.isDebugEnabled())
            logger.debug(new StringBuffer().append("[AnsiSendFindDAO] getBroadInfoByApprID End rc = ").append(rc).toString());

        return rc;
    }

    /**
     * Appends one SendInfo per SEND row of the approval to aSendInfo; 3202 when the approval has
     * none, 4002 without a statement, 3000 on any exception.
     */
    public int getSendInfoByApprID(ArrayList aSendInfo, HS_ID hsApprID, TManagerIF tm)
    {
        int rc = 0;
        PreparedStatement pstmt = null;
        ResultSet rs = null;

        if(logger.isDebugEnabled()) {
            logger.debug(new StringBuffer().append("[AnsiSendFindDAO] getSendInfoByApprID Start hsApprID = ").append(hsApprID).toString());
        }

        try {
            pstmt = tm.getPreparedStatement( SQL_GETONESENDINFO_BY_APPRID.toString());

            if(pstmt != null) {
                pstmt.setString(1, hsApprID.toString());

                rs = pstmt.executeQuery();

                if (rs.next()) {
                    // fetchSendInfo consumes this row and all remaining ones, so aSendInfo grows
                    // by the full row count.
                    fetchSendInfo(rs, aSendInfo) ;
                    rc = 0;
                    if(logger.isDebugEnabled()) logger.debug(new StringBuffer().append("[AnsiSendFindDAO] fetch SendInfo size + ").append(aSendInfo.size()).toString());
                } else {
                    rc = 3202;
                }
            } else {
                rc = 4002;
            }
        } catch(Exception e) {
            logger.error( "Send Table error", e);
            rc = 3000;
        } finally {
            tm.closeConnection(rs, pstmt);
        }

        if(logger.isDebugEnabled())
            logger.debug(new StringBuffer().append("[AnsiSendFindDAO] getSendInfoByApprID End rc =").append(rc).toString());

        return rc;
    }

    /**
     * 전달된 결재 ID가 발송 정보(send)에 존재하는지 검색을 수행하는 메소드
     *
     * @param hsApprID
     * @param tm
     * @return
     */
    public int existSendByApprID(HS_ID hsApprID, TManagerIF tm) {
        int rc = 0;
        PreparedStatement pstmt = null;
        ResultSet rs = null;

        if(logger.isDebugEnabled()) {
            logger.debug(new StringBuffer().append("[AnsiSendFindDAO.existSendByApprID] START hsApprID = ").append(hsApprID).toString());
        }

        try {
            pstmt = tm.getPreparedStatement(SQL_EXISTSENDINFO_BY_APPRID.toString());
            if(pstmt != null) {
                pstmt.setString(1, hsApprID.toString());
                rs = pstmt.executeQuery();
                // Only the presence of a row matters: 0 when one exists, 3202 when none does; no
                // column is read.
                if (rs.next()) {
                    rc = 0;
                    if (logger.isDebugEnabled()) logger.debug("[AnsiSendFindDAO.existSendByApprID] EXIST!!");
                } else {
                    rc = 3202;
                    if (logger.isDebugEnabled()) logger.debug("[AnsiSendFindDAO.existSendByApprID] NOT EXIST!!");
                }
            }
            else {
                rc = 4002;
            }
        } catch(Exception e) {
            logger.error( "Send Table error", e);
            rc = 3000;
        } finally {
            tm.closeConnection(rs, pstmt);
        }

        if(logger.isDebugEnabled()) logger.debug(new StringBuffer().append("[AnsiSendFindDAO.existSendByApprID] END rc = ").append(rc).toString());

        return rc;
    }

    /**
     * Fills si from the first SEND row matching both the approval and the receiving department;
     * further rows are ignored here, whereas getOneSendInfo reports them as 3403.
     */
    public int getSendInfoByApprIDAndDeptID(SendInfo si, HS_ID hsApprID, HS_ID hsDeptID, TManagerIF tm)
    {
        int rc = 0;
        PreparedStatement pstmt = null;
        ResultSet rs = null;

        if(logger.isDebugEnabled())
            logger.debug(new StringBuffer().append("[AnsiSendFindDAO.getSendInfoByApprIDAndDeptID] Start hsApprID = ").append(hsApprID).append(", hsDeptID = ").append(hsDeptID).toString());

        try {
            pstmt = tm.getPreparedStatement(SQL_GETONESENDINFO_BY_APPRID_DEPTID.toString());

            if(pstmt != null) {
                pstmt.setString(1, hsApprID.toString());
                pstmt.setString(2, hsDeptID.toString());

                rs = pstmt.executeQuery();

                if( rs.next()) {
                    fetchOneSendInfo(rs, si) ;
                    rc = 0;
                } else {
                    rc = 3202;
                }
            } else {
                rc = 4002;
            }
        } catch(Exception e) {
            logger.error( "Send Table error", e);
            rc = 3000;
        } finally {
            tm.closeConnection(rs, pstmt);
        }

        if(logger.isDebugEnabled())
            logger.debug(new StringBuffer().append("[AnsiSendFindDAO.getSendInfoByApprIDAndDeptID] End rc =").append(rc).toString());

        return rc;
    }

    /**
     * Throws instead of returning a code: TaskFailException 3202 when no row matches, 3403 when
     * more than one does, and 20000 plus the vendor code on SQLException. The SQL is assembled per
     * call from SQL_SENDINFOBODY with a RECEIPTAPPRID and RECID filter.
     */
    public SendInfo getOneSendInfo(TManagerIF tm , HS_ID receiptApprId, HS_ID recId){
        SendInfo send = new SendInfo();
        PreparedStatement state = null;
        ResultSet result = null;

        try {
            String sql =new StringBuffer()
            .append(SQL_SENDINFOBODY.toString())
            .append(" where RECEIPTAPPRID = ? and RECID = ?")
            .toString();

            if(logger.isDebugEnabled()) {
                logger.debug(new StringBuffer()
                .append("[AnsiSendFindDAO] getOneSendInfo with : ")
                .append(sql).append(",")
                .append(receiptApprId.toString()).append(",")
                .append(recId.toString())
                .toString());
            }

            state = tm.getPreparedStatement(sql);
            state.setString(1, receiptApprId.toString());
            state.setString(2, recId.toString());

            result = state.executeQuery();
            if(result.next()) {
                fetchOneSendInfo(result, send);
                // A second row means the receipt approval and department pair is not unique; the
                // throw discards the already filled SendInfo.
                if(result.next()) {
                    throw new TaskFailException(3403, "Exception occured while get send info : 2 More DATA");
                }
            } else {
                throw new TaskFailException(3202, "Exception occured while get send info : NoDATA");
            }
        } catch (SQLException e) {
            throw new TaskFailException(20000+e.getErrorCode(),e);
        } finally {
            tm.closeConnection(result, state);
        }

        return send;
    }

    /**
     * Looks up one row either by SENDID or by RECEIPTAPPRID, chosen by bit 0 of sendInfo.bs, and
     * fills sendInfo in place. Codes: 0 for exactly one row, 3403 when more rows follow (sendInfo
     * still holds the first), 3202 when none, 4002 without a statement and 3000 on SQLException;
     * other exceptions propagate. setReadyDocInfo sets the bits before calling so the intended
     * query runs.
     */
    public int getOneSendInfo(SendInfo sendInfo, HS_ID hsID, TManagerIF tm)
    {
        int rc = 0;
        PreparedStatement pstmt = null;
        ResultSet rs = null;
        String sql = "";

        if(logger.isDebugEnabled())
            logger.debug(new StringBuffer().append("[AnsiSendFindDAO] getOneSendInfo Start hsID =").append(hsID).append(" SendID set=").append(sendInfo.bs.get(0)).toString());

        try {
            // Bit 0 set means hsID is a SENDID; otherwise the same hsID is bound as a
            // RECEIPTAPPRID.
            if(sendInfo.bs.get(0)) { // sendID
                sql = SQL_GETONESENDINFO_BY_SENDID.toString();
            } else { // receiptApprID
                sql = SQL_GETONESENDINFO_BY_RECEIPTAPPRID.toString();
            }

            if(logger.isDebugEnabled()) logger.debug(new StringBuffer().append("[AnsiSendFindDAO] getOneSendInfo sql : ").append(sql).toString());

            pstmt = tm.getPreparedStatement(sql);
            if(pstmt != null) {
                pstmt.setString(1, hsID.toString());

                rs = pstmt.executeQuery();

                if (rs.next()) {
                    fetchOneSendInfo(rs, sendInfo);
                    if (rs.next()) {
                        rc = 3403;
                    } else {
                        rc = 0;
                    }

                } else {
                    rc = 3202;
                    // The no-row case is logged at error level together with the statement object
                    // and the bound ID.
                    logger.error(new StringBuffer().append("ERROR ").append(rc).append(":").append(pstmt).append("\n").append("PARAM ").append(hsID).toString());
                }
            } else {
                rc = 4002;
            }
        } catch( SQLException e) {
            logger.error( new StringBuffer().append("ERROR ").append(e.getErrorCode()+ 20000).append(":").append(e.getLocalizedMessage()).toString());

            rc = 3000;
        } finally {
            tm.closeConnection(rs, pstmt);
        }

        if(logger.isDebugEnabled())
            logger.debug(new StringBuffer().append("[AnsiSendFindDAO] getOneSendInfo End rc =").append(rc).toString());

        return rc;
    }

    /**
     * Fills sendInfo from the approval's row whose RECID is the twenty-zero ID string. The bs bit
     * is only logged and does not change the query; return codes follow getOneSendInfo.
     */
    public int getDraftSendInfo(SendInfo sendInfo, HS_ID hsID, TManagerIF tm)
    {
        int rc = 0;
        PreparedStatement pstmt = null;
        ResultSet rs = null;

        if(logger.isDebugEnabled())
            logger.debug(new StringBuffer().append("[AnsiSendFindDAO] getDraftSendInfo Start hsID =").append(hsID).append(" SendID set=").append(sendInfo.bs.get(0)).toString());

        try {
            pstmt = tm.getPreparedStatement(SQL_GETDRAFTSENDINFO_BY_APPRID.toString());
            if(pstmt != null) {
                pstmt.setString(1,hsID.toString());

                rs = pstmt.executeQuery();

                if (rs.next()) {
                    fetchOneSendInfo(rs, sendInfo);
                    if (rs.next()) {
                        rc = 3403;
                    } else {
                        rc = 0;
                    }
                } else {
                    rc = 3202;
                    logger.error(new StringBuffer().append("ERROR ").append(rc).append(":").append(pstmt).append("\n").append("PARAM ").append(hsID).toString());
                }
            } else {
                rc = 4002;
            }
        } catch( SQLException e) {
            logger.error( new StringBuffer().append("ERROR ").append(e.getErrorCode()+ 20000).append(":").append(e.getLocalizedMessage()).toString());

            rc = 3000;
        } finally {
            tm.closeConnection(rs, pstmt);
        }

        if(logger.isDebugEnabled()) logger.debug(new StringBuffer().append("[AnsiSendFindDAO] getOneSendInfo End rc =").append(rc).toString());

        return rc;
    }

    /**
     * Fills sendInfo from the approval's row with the twenty-zero PARSENDID, skipping SENDTYPE 5
     * and 6. Return codes follow getOneSendInfo, so two qualifying rows give 3403 with the first
     * row's data kept.
     */
    public int getFirstSendInfo(SendInfo sendInfo, HS_ID hsID, TManagerIF tm)
    {
        int rc = 0;
        PreparedStatement pstmt = null;
        ResultSet rs = null;

        if(logger.isDebugEnabled())
            logger.debug(new StringBuffer().append("[AnsiSendFindDAO] getFirstSendInfo Start hsApprID =").append(hsID).append(" SendID set=").append(sendInfo.bs.get(0)).toString());

        try {
            pstmt = tm.getPreparedStatement(SQL_GETFIRSTSENDINFO_BY_APPRID.toString());
            if(pstmt != null) {
                pstmt.setString( 1, hsID.toString());
                pstmt.setShort( 2, (short) 5);
                pstmt.setShort( 3, (short) 6);

                rs = pstmt.executeQuery();

                if (rs.next()) {
                    fetchOneSendInfo(rs, sendInfo);
                    if (rs.next()) {
                        rc = 3403;
                    } else {
                        rc = 0;
                    }

                } else {
                    rc = 3202;
                    logger.error(new StringBuffer().append("ERROR ").append(rc).append(":")
                        .append(pstmt).append("\n").append("PARAM ").append(hsID).toString());
                }
            } else {
                rc = 4002;
            }
        } catch( SQLException e) {
            logger.error( new StringBuffer().append("ERROR ").append(e.getErrorCode()+ 20000)
                .append(":").append(e.getLocalizedMessage()).toString());
            rc = 3000;
        } finally {
            tm.closeConnection(rs, pstmt);
        }

        if(logger.isDebugEnabled())
            logger.debug(new StringBuffer().append("[AnsiSendFindDAO] getFirstSendInfo End rc =").append(rc).toString());

        return rc;
    }

    /**
     * Fills sendInfo from the receipt approval's row with the highest SENDID. Both branches after
     * the first row give 0, so extra rows are accepted instead of being reported as 3403.
     */
    public int getFirstSendInfoByReceiptApprID(SendInfo sendInfo, HS_ID hsID, TManagerIF tm)
    {
        int rc = 0;
        PreparedStatement pstmt = null;
        ResultSet rs = null;

        if(logger.isDebugEnabled())
            logger.debug(new StringBuffer().append("[AnsiSendFindDAO] getFirstSendInfoByReceiptApprID Start hsReceiptApprID =")
                .append(hsID).append(" SendID set=").append(sendInfo.bs.get(0)).toString());

        try {
            pstmt = tm.getPreparedStatement(SQL_GETFIRSTSENDINFO_BY_RECEIPTAPPRID.toString());
            if(pstmt != null) {
                pstmt.setString( 1, hsID.toString());

                rs = pstmt.executeQuery();

                if (rs.next()) {
                    fetchOneSendInfo(rs, sendInfo);
                    if (rs.next()) {
                        rc = 0;
                    } else {
                        rc = 0;
                    }

                } else {
                    rc = 3202;
                    logger.error(new StringBuffer().append("ERROR ").append(rc).append(":").append(pstmt).append("\n").append("PARAM ").append(hsID).toString());
                }
            } else {
                rc = 4002;
            }
        } catch( SQLException e) {
            logger.error( new StringBuffer().append("ERROR ").append(e.getErrorCode()+ 20000).append(":").append(e.getLocalizedMessage()).toString());
            rc = 3000;
        } finally {
            tm.closeConnection(rs, pstmt);
        }

        if(logger.isDebugEnabled())
            logger.debug(new StringBuffer().append("[AnsiSendFindDAO] getFirstSendInfoByReceiptApprID End rc =").append(rc).toString());

        return rc;
    }

    /**
     * Loads the stored row into oldSendInfo, adjusts sendInfo according to its new status, writes
     * sendInfo back through DMLMaker and then forwards it through SendCtrlUtil. The lookup key is
     * sendInfo.hsSendID when set, otherwise hsReceiptApprID, whose found SENDID is copied into
     * sendInfo; with neither the result is 3414 and nothing is written. Any non-zero code from the
     * lookup is returned at once.
     */
    public int setReadyDocInfo(SendInfo sendInfo, SendInfo oldSendInfo, TManagerIF tm)
    {
        int rc = 0;

        if(logger.isDebugEnabled())
            logger.debug(new StringBuffer().append("[AnsiSendFindDAO] setReadyDocInfo Start hsSendID = ")
            .append(sendInfo.hsSendID).append(" hsReceiptApprID =") .append(sendInfo.hsReceiptApprID).toString());

        // get old send info
        if(!sendInfo.hsSendID.isNullID()) { // update ready doc
            // Bit 0 makes getOneSendInfo query by SENDID.
            oldSendInfo.bs.set(0);
            rc = getOneSendInfo(oldSendInfo, sendInfo.hsSendID, tm);
        } else if( !sendInfo.hsReceiptApprID.isNullID()) { // regist
            // getOneSendInfo checks only bit 0, so this path uses the RECEIPTAPPRID query only if
            // oldSendInfo arrives with bit 0 clear; setting bit 18 does not change that choice.
            oldSendInfo.bs.set(18);

            if((rc = getOneSendInfo(oldSendInfo, sendInfo.hsReceiptApprID, tm)) == 0) {
                // Carries the found SENDID into sendInfo so that DMLMaker and the forward below
                // both see the existing row's ID.
                sendInfo.hsSendID = oldSendInfo.hsSendID;
            }
        } else {
            rc = 3414;
        }

        if(rc != 0) return rc;

        // Status 2: when the stored row has a register number of 0, sendInfo's own approval ID
        // becomes its receipt approval ID. Status 4: allowed only if the stored status is 2 or
        // 8192, otherwise rc becomes 3208. Every other status passes unchanged.
        switch( sendInfo.ulRecDocStatus) {
            case 2:
                if( oldSendInfo.ulRegNo == 0) {
                    sendInfo.hsReceiptApprID = sendInfo.hsApprID;
                }
                break;
            case 4:
                if((oldSendInfo.ulRecDocStatus != 2)&& ( oldSendInfo.ulRecDocStatus != 8192))
                    rc = 3208;
                break;

            default: break;
        }

        // send table update
        sendInfo.setOPType( 2);
        // The operation type is set to 2 and DMLMaker.BizObjSetSql runs before rc is checked, so
        // this step also runs when the status-4 rule set 3208; only the department copy and the
        // forward below depend on rc.
        DMLMaker.BizObjSetSql( sendInfo, tm);

        if(rc == 0) {
            // The send and broad department IDs are taken from the stored row before
            // SendCtrlUtil.sendInfoToSourceServer receives sendInfo; its result becomes the return
            // code.
            sendInfo.hsSendDeptID = oldSendInfo.hsSendDeptID;
            sendInfo.hsBroadDeptID = oldSendInfo.hsBroadDeptID;

            rc = SendCtrlUtil.sendInfoToSourceServer( sendInfo, tm);
        }

        if(logger.isDebugEnabled()) logger.debug(new StringBuffer().append("[AnsiSendFindDAO] setReadyDocInfo End rc = ").append(rc).toString());

        return rc;
    }

    /**
     * Fills approvalInfo and the two holders from the APPROVAL and SEND join for one SENDID
     * through the four-argument fetchOrgApprovalInfo. Codes: 0 for one row, 3403 for more (the
     * first row's data is kept), 3202 for none, 4002 without a statement, 3000 for any exception.
     */
    public int getOrgApprovalInfoBySendID(HS_ID hsSendID, ApprovalInfo approvalInfo, IntHolder receiptNumHolder,
                                          IntHolder recDocStatusHolder, TManagerIF tm)
    {
        int rc = 0;
        PreparedStatement pstmt = null;
        ResultSet rs = null;

        if(logger.isDebugEnabled())
            logger.debug(new StringBuffer().append("[AnsiSendFindDAO.getOrgApprovalInfoBySendID] START, hsSendID = ").append(hsSendID).toString());

        try {
            pstmt = tm.getPreparedStatement(SQL_GETORGAPPROVALINFOBYSENDID.toString());

            if(pstmt != null) {
                pstmt.setString(1, hsSendID.toString());

                rs = pstmt.executeQuery();

                if (rs.next()) {
                    fetchOrgApprovalInfo(rs, approvalInfo, receiptNumHolder, recDocStatusHolder);
                    if (rs.next()) {
                        rc = 3403;
                    } else {
                        rc = 0;
                    }
                } else {
                    rc = 3202;
                }
            } else {
                rc = 4002;
            }
        } catch(Exception e) {
            logger.error( "query process error", e);
            rc = 3000;
        }finally {
            tm.closeConnection(rs, pstmt);
        }

        if(logger.isDebugEnabled())
            logger.debug(new StringBuffer().append("[AnsiSendFindDAO] getOrgApprovalInfoBySendID End rc =").append(rc).toString());

        return rc;
    }

    /**
     * Writes into hsReceiptApprID the RECEIPTAPPRID of the row with the latest DOCRECEIVEDATE,
     * without checking for duplicates. 3202 when none matches; an SQLException becomes 20000 plus
     * the vendor code and is reported through EL, while other exceptions propagate.
     */
    public int getReceiptApprIDByApprIDDoNotCheckUnique( HS_ID hsApprID, HS_ID hsRecID, HS_ID hsReceiptApprID, TManagerIF tm){
        int rc = 0;
        PreparedStatement pstmt = null;
        ResultSet rs = null;

        if(logger.isDebugEnabled()) logger.debug(new StringBuffer().append("[AnsiSendFindDAO.getReceiptApprIDByApprIDDoNotCheckUnique] START, hsApprID =" ).append( hsApprID).append(" hsRecID =").append(hsRecID).toString());

        try {

            // 같은 부서에서 여러번 재발송 한 경우 가장 나중에 받은문서건을 빼오도록한다.
            pstmt = tm.getPreparedStatement("SELECT receiptApprID FROM send WHERE apprID = ? AND recID = ? order by docreceivedate desc");
            if(null!= pstmt) {
                pstmt.setString(1, hsApprID.toString());
                pstmt.setString(2, hsRecID.toString()  );
                rs = pstmt.executeQuery();

                if(rs.next()) {
                    DAOUtil.getHS_ID(rs, 1, hsReceiptApprID);
                } else {
                    rc = 3202;
                }
            } else rc = 4002;
        } catch(SQLException e) {
            rc = 20000 + e.getErrorCode();
            EL.DisplayErrorCode( rc, new StringBuffer().append("SQLException occurred. hsApprID = ").append(hsApprID).append(", hsRecID = ").append(hsRecID).toString(), "[AnsiSendFindDAO.getReceiptApprIDByApprIDDoNotCheckUnique]", e);
        } finally {
            tm.closeConnection(rs, pstmt);
        }

        if(logger.isDebugEnabled()) logger.debug(new StringBuffer().append("[AnsiSendFindDAO.getReceiptApprIDByApprIDDoNotCheckUnique] END, rc = ").append(rc).toString());

        return rc;
    }

    /**
     * Strict variant: hsReceiptApprID is filled from the first row, and a second row turns the
     * result into 3403 although the value has already been written. With no ORDER BY, which row
     * comes first is up to the database.
     */
    public int getReceiptApprIDByApprID( HS_ID hsApprID, HS_ID hsRecID, HS_ID hsReceiptApprID, TManagerIF tm)
    {
        int rc = 0;
        PreparedStatement pstmt = null;
        ResultSet rs = null;

        if(logger.isDebugEnabled())
            logger.debug(new StringBuffer().append("[AnsiSendFindDAO] getReceiptApprIDByApprID Start hsApprID =").append(hsApprID).append(" hsRecID =").append( hsRecID).toString());

        try {
            pstmt = tm.getPreparedStatement("SELECT receiptApprID FROM send WHERE apprID = ? AND recID = ?");
            if(pstmt != null) {
                pstmt.setString(1, hsApprID.toString());
                pstmt.setString(2, hsRecID.toString());
                rs = pstmt.executeQuery();

                if( rs.next()) {
                    DAOUtil.getHS_ID(rs, 1, hsReceiptApprID) ;

                    if( rs.next()) {
                        rc = 3403;
                    }
                    else {
                        rc = 0;
                    }
                } else {
                    rc = 3202;
                }
            } else {
                rc = 4002;
            }
        } catch(Exception e) {
            logger.error( "query process error", e);
            rc = 3000;
        } finally {
            tm.closeConnection(rs, pstmt);
        }
        if(logger.isDebugEnabled())
            logger.debug(new StringBuffer().append("[AnsiSendFindDAO] getReceiptApprIDByApprID End rc =").append(rc).toString());

        return rc;
    }

    /**
     * Exports every SEND row that names hsDeptID into cached row set files under szBaseDir through
     * CachedRowSetUtil; hfi carries the table name, the key column setting and commit mode 2, and
     * the helper's return value is passed through unchanged.
     */
    public int exportSend(TManagerIF tm, HS_ID hsDeptID, String szBaseDir, HRSFileInfo hfi)
    {
        ArrayList aParam = new ArrayList();

        // Three copies because SQL_GETALLSENDINFO_BY_DEPTID compares the same ID against
        // SENDDEPTID, RECID and BROADDEPTID, in that placeholder order.
        aParam.add(hsDeptID.toString());
        aParam.add(hsDeptID.toString());
        aParam.add(hsDeptID.toString());

        hfi.setTableName("SEND");
        hfi.setKeyCols("1");
        hfi.setCommitMode( 2);

        return CachedRowSetUtil.makeCachedRowSetFiles(tm, SQL_GETALLSENDINFO_BY_DEPTID.toString(), aParam, szBaseDir, hfi);
    }

    /**
     * Reads the 52 columns of SQL_GETORGAPPROVALINFOBYSENDID by position with a pre-incremented
     * counter starting at 1, so each assignment must stay in the query's column order; columns 1
     * to 46 come from APPROVAL.
     */
    private void fetchOrgApprovalInfo(ResultSet rs, ApprovalInfo approvalInfo, IntHolder receiptNumHolder, IntHolder recDocStatusHolder)
        throws SQLException
    {
        int j = 0;

        DAOUtil.getHS_ID(rs, ++j, approvalInfo.hsOrgApprID);
        DAOUtil.getHS_ID(rs, ++j, approvalInfo.hsApprID);
        DAOUtil.getHS_ID(rs, ++j, approvalInfo.hsRejectedApprID);
        approvalInfo.szOrgRegNo = DAOUtil.getString(rs, ++j);
        approvalInfo.szTitle = DAOUtil.getString(rs,++j);
        approvalInfo.uwEnforceKeepPeriod = DAOUtil.getShort(rs,++j);
        approvalInfo.uwKeepPeriod = DAOUtil.getShort(rs, ++j);
        approvalInfo.uwSecurityLevel = DAOUtil.getShort(rs, ++j);
        DAOUtil.getHDDate(rs, ++j, approvalInfo.tSecurityExpireDate);
        approvalInfo.cPublication = DAOUtil.getByte(rs, ++j);
        DAOUtil.getHS_ID(rs, ++j, approvalInfo.hsFormID);
        approvalInfo.szFormName = DAOUtil.getString(rs, ++j);
        approvalInfo.cWordType = DAOUtil.getByte(rs, ++j);
        DAOUtil.getHS_ID(rs, ++j, approvalInfo.hsOrgDraftDeptID);
        approvalInfo.szOrgDraftDeptName = DAOUtil.getString(rs, ++j);
        approvalInfo.cAuditType = DAOUtil.getByte(rs, ++j);
        approvalInfo.ulAuditNo = DAOUtil.getInt(rs, ++j);
        approvalInfo.cUrgentFlag = DAOUtil.getByte(rs, ++j);
        approvalInfo.cPasswordFlag = DAOUtil.getByte(rs, ++j);
        approvalInfo.cAttachFlag = DAOUtil.getByte(rs, ++j);
        approvalInfo.szDocAttr = DAOUtil.getString(rs, ++j);
        approvalInfo.cExternalDocFlag = DAOUtil.getByte(rs, ++j);
        approvalInfo.cEdmsFlag = DAOUtil.getByte(rs, ++j);
        approvalInfo.cKmsFlag = DAOUtil.getByte(rs, ++j);
        DAOUtil.getHS_ID(rs, ++j, approvalInfo.hsFolderID);
        DAOUtil.getHDDate(rs, ++j, approvalInfo.tEnforceDate);
        approvalInfo.cRegClass = DAOUtil.getByte(rs, ++j);
        approvalInfo.uwDetachedDocNo = DAOUtil.getShort(rs, ++j);
        approvalInfo.szClassificationNo = DAOUtil.getString(rs, ++j);
        approvalInfo.ulPageCnt = DAOUtil.getInt(rs, ++j);
        approvalInfo.cDraftSrc = DAOUtil.getByte(rs, ++j);
        approvalInfo.szBizUnitCD = DAOUtil.getString(rs, ++j);
        approvalInfo.szSpecialDoc = DAOUtil.getString(rs, ++j) ;
        approvalInfo.szPublicationFlag = DAOUtil.getString(rs, ++j);
        approvalInfo.szPublicRestric = DAOUtil.getString(rs, ++j);
        approvalInfo.uwAttachCnt = DAOUtil.getShort(rs, ++j);
        approvalInfo.cElectronicDocFlag = DAOUtil.getByte(rs, ++j);
        approvalInfo.cModifyFlag = DAOUtil.getByte(rs, ++j);
        approvalInfo.cRejectFlag = DAOUtil.getByte(rs, ++j);
        approvalInfo.cDocRegStatus = DAOUtil.getByte(rs, ++j);
        approvalInfo.szNumAttr = DAOUtil.getString(rs, ++j);
        approvalInfo.szSpecialList1 = DAOUtil.getString(rs, ++j);
        approvalInfo.szSpecialList2 = DAOUtil.getString(rs, ++j);
        approvalInfo.szSpecialList3 = DAOUtil.getString(rs, ++j);
        approvalInfo.cDocCopyFlag = DAOUtil.getByte(rs, ++j);
        DAOUtil.getHDDate(rs, ++j, approvalInfo.tIndexDate);
        // Columns 47 to 52 come from SEND: RECEIPTAPPRID overwrites hsApprID, which column 2 had
        // already set, RECID and RECNAME go to the draft department fields, BROADNO to szBroadNo,
        // and REGNO and RECDOCSTATUS to the two holders.
        DAOUtil.getHS_ID(rs, ++j, approvalInfo.hsApprID);
        DAOUtil.getHS_ID(rs, ++j, approvalInfo.hsDraftDeptID);
        approvalInfo.szDraftDeptName = DAOUtil.getString(rs, ++j);
        approvalInfo.szBroadNo = DAOUtil.getString(rs, ++j);
        receiptNumHolder.setValue(DAOUtil.getInt(rs, ++j));
        recDocStatusHolder.setValue(DAOUtil.getInt(rs, ++j));
    }

    /**
     * Appends one SendInfo per row starting from the current one; it uses do-while, so rs must
     * already be positioned on a row, which every caller ensures with its own rs.next() returning
     * true first.
     */
    public void fetchSendInfo(ResultSet rs , ArrayList aSendInfo)
        throws SQLException
    {
        SendInfo sendInfo;

        do {
            sendInfo = new SendInfo();
            fetchOneSendInfo(rs, sendInfo);
            aSendInfo.add(sendInfo);
        }    while( rs.next());
    }

    /**
     * Copies the 46 columns of SQL_SENDINFOBODY into sendInfo by fixed position; HS_ID and HDDate
     * fields are filled in place through DAOUtil, the others are assigned. Every query feeding
     * this method must start with that column list unchanged, as those built from SQL_SENDINFOBODY
     * do.
     */
    private void fetchOneSendInfo( ResultSet rs, SendInfo sendInfo)
        throws SQLException
    {
        DAOUtil.getHS_ID(rs, 1, sendInfo.hsSendID);
        DAOUtil.getHS_ID(rs, 2, sendInfo.hsApprID);
        DAOUtil.getHS_ID(rs, 3, sendInfo.hsContentID);
        sendInfo.uwSendType = DAOUtil.getShort(rs, 4);
        DAOUtil.getHS_ID(rs, 5, sendInfo.hsParSendID);
        sendInfo.ulRecDocStatus = DAOUtil.getInt(rs, 6);
        DAOUtil.getHS_ID(rs, 7, sendInfo.hsRecID);
        sendInfo.szRecName = DAOUtil.getString(rs, 8);
        DAOUtil.getHS_ID(rs, 9, sendInfo.hsSenderID);
        sendInfo.szSenderName = DAOUtil.getString(rs, 10);
        DAOUtil.getHS_ID(rs, 11, sendInfo.hsSendDeptID);
        sendInfo.szSendDeptName = DAOUtil.getString(rs, 12);
        DAOUtil.getHDDate(rs, 13, sendInfo.tSendDate);
        DAOUtil.getHDDate(rs, 14, sendInfo.tDocReceiveDate);
        DAOUtil.getHDDate(rs, 15, sendInfo.tProcReceiveDate);
        DAOUtil.getHDDate(rs, 16, sendInfo.tApprovalDate);
        sendInfo.cBroadCommentFlag = DAOUtil.getByte(rs, 17);
        sendInfo.cReturnCommentFlag = DAOUtil.getByte(rs, 18);
        DAOUtil.getHS_ID(rs, 19, sendInfo.hsReceiptApprID);
        sendInfo.ulRecDeptStatus = DAOUtil.getInt(rs, 20);
        sendInfo.cSendMethod = DAOUtil.getByte(rs, 21);
        sendInfo.cAssignedFlag = DAOUtil.getByte(rs, 22);
        sendInfo.cAssignCommentFlag = DAOUtil.getByte(rs,23);
        sendInfo.szBroadNo = DAOUtil.getString(rs,24);
        sendInfo.szBroadComment = DAOUtil.getString(rs,25);
        sendInfo.szReturnComment = DAOUtil.getString(rs,26);
        sendInfo.szAssignComment = DAOUtil.getString(rs,27);
        DAOUtil.getHS_ID(rs,28,sendInfo.hsAssignUserID);
        sendInfo.szAssignUserName = DAOUtil.getString(rs,29);
        DAOUtil.getHDDate(rs, 30, sendInfo.tReceiptBaseDate);
        sendInfo.ulRegNo = DAOUtil.getInt(rs, 31);
        DAOUtil.getHDDate(rs, 32, sendInfo.tResendReqDate);
        DAOUtil.getHDDate(rs, 33, sendInfo.tBroadDate);
        DAOUtil.getHS_ID(rs, 34, sendInfo.hsBroadUserID);
        sendInfo.szBroadUserName = DAOUtil.getString(rs, 35);
        DAOUtil.getHS_ID(rs, 36, sendInfo.hsBroadDeptID);
        sendInfo.szBroadDeptName = DAOUtil.getString(rs, 37);
        DAOUtil.getHDDate(rs, 38, sendInfo.tRejectDate);
        DAOUtil.getHS_ID(rs, 39, sendInfo.hsUnderTakerID);
        sendInfo.szUnderTakerName = DAOUtil.getString(rs, 40);
        sendInfo.szNumAttr = DAOUtil.getString(rs, 41);
        sendInfo.szXDocID = DAOUtil.getString(rs, 42);
        sendInfo.szXFromCode = DAOUtil.getString(rs, 43);
        DAOUtil.getHS_ID(rs, 44, sendInfo.hsRejecterID);
        sendInfo.szRejecterName = DAOUtil.getString(rs, 45);
        DAOUtil.getHS_ID(rs, 46, sendInfo.hsReplyID);
    }

    /**
     * Turns the remaining rows of a broad query into BroadInfo entries: rows with an empty
     * department name are skipped, status 16 rows are held apart and then placed by
     * addedRejectInfoList next to their regular entry. Any exception is reported through EL with
     * 3000 and not rethrown, so the calling get methods still return 0; if the failure happens
     * inside the row loop aBroadInfo stays as it was, since entries are added only after the loop.
     */
    public void fetchBroadInfoList( ResultSet rs, ArrayList aBroadInfo)
    {
        BroadInfo broadInfo;
        ArrayList aRejectBroadInfo  = new ArrayList();
        ArrayList aRegularBroadInfo = new ArrayList();

        if (logger.isDebugEnabled()) logger.debug("[AnsiSendFindDAO.fetchBroadInfo] START.");

        try {
            int i = 0;
            // do-while because the caller's rs.next() has already moved to the first row.
            do {
                broadInfo = new BroadInfo();
                fetchOneBroadInfo(rs, broadInfo);

                if (logger.isDebugEnabled()) logger.debug(new StringBuffer().append("[AnsiSendFindDAO.fetchBroadInfo] ").append(i).append(" - szDeptName:").append(broadInfo.szDeptName).toString());

                // Rows with an empty RECNAME are left out of both lists.
                if(!broadInfo.szDeptName.equals(""))
                {
                    if(16 == broadInfo.ulRecDocStatus){
                        aRejectBroadInfo.add(broadInfo);
                    }else{
                        aRegularBroadInfo.add(broadInfo);
                    }
                }

            } while(rs.next());

            // Without reject rows the regular entries are copied in query order.
            if(aRejectBroadInfo.size() > 0){
                addedRejectInfoList(aRejectBroadInfo, aRegularBroadInfo, aBroadInfo);
            }else{
                aBroadInfo.addAll(aRegularBroadInfo);
            }

        } catch(Exception e){
            EL.DisplayErrorCode( 3000, "Exception occurred.","[AnsiSendFindDAO.fetchBroadInfo]",e );
        }

        if (logger.isDebugEnabled()) logger.debug(new StringBuffer().append("[AnsiSendFindDAO.fetchBroadInfo] END. aBroadInfo.size : ").append(aBroadInfo.size()).toString());

    }

    /**
     * Places each reject entry right after the regular entry with the same level and department name;
     * a reject entry without one follows at the end.
     */
    private void addedRejectInfoList(ArrayList rejectBroadInfoList, ArrayList regularBroadInfoList, ArrayList aBroadInfo)
    {
        BroadInfo regularBi = null;
        BroadInfo rejectBi = null;
        int regularCount = regularBroadInfoList.size();
        // Example: regular A at level 1 and B at level 2, reject B' at level 2 with B's name and
        // C' at level 1 with no partner; the result is A, B, B', C', with C' appended at the end.
        for(int i=0; i < regularCount; i++){
            regularBi = (BroadInfo)regularBroadInfoList.get(i);
            aBroadInfo.add(regularBi);

            for(int j=0, jEnd=rejectBroadInfoList.size(); j < jEnd; j++){
                rejectBi = (BroadInfo)rejectBroadInfoList.get(j);
                if(regularBi.uwBroadLevel == rejectBi.uwBroadLevel &&
                   regularBi.szDeptName.equals(rejectBi.szDeptName)){
                    aBroadInfo.add(rejectBi);
                    // Removing the matched reject entry keeps it from being placed twice; the
                    // immediate break means jEnd, taken before the removal, is never used again on
                    // the shortened list.
                    rejectBroadInfoList.remove(j);
                    break;
                }
            }
        }
        aBroadInfo.addAll(rejectBroadInfoList);
    }

    /**
     * Copies one broad row into broadInfo by position: columns 1 to 10 directly, then user and
     * receiver names chosen from columns 11, 12, 13 and 17, then columns 14 to 16. Any exception
     * is reported through EL with code 0 and swallowed, leaving the fields read so far set while
     * the caller goes on to use the entry.
     */
    private void fetchOneBroadInfo( ResultSet rs, BroadInfo broadInfo)
    {
        if(logger.isDebugEnabled())
            logger.debug("[AnsiSendFindDAO.fetchOneBroadInfo] START.");

        try {
            broadInfo.uwBroadLevel    = DAOUtil.getShort(rs,1);
            broadInfo.szDeptName      = DAOUtil.getString(rs, 2);
            broadInfo.ulRecDocStatus  = DAOUtil.getInt(rs, 3);
            DAOUtil.getHDDate(rs, 4, broadInfo.tSendDate);
            DAOUtil.getHDDate(rs, 5, broadInfo.tDocReceiveDate);
            DAOUtil.getHDDate(rs, 6, broadInfo.tReceiptBaseDate);
            DAOUtil.getHDDate(rs, 7, broadInfo.tBroadDate);
            DAOUtil.getHDDate(rs, 8, broadInfo.tApprovalDate);
            DAOUtil.getHDDate(rs, 9, broadInfo.tRejectDate);
            // Unlike the other HS_ID reads here, this returns a new HS_ID that replaces the field
            // instead of filling it in place.
            broadInfo.hsRecID = DAOUtil.getHS_ID(rs, 10);
            broadInfo.szUserName = getProcessUserName( broadInfo.ulRecDocStatus, rs);
            broadInfo.szReceiverName = getReceiverName( broadInfo.ulRecDocStatus, rs );
            broadInfo.cSendMethod     = DAOUtil.getByte(rs,14);
            broadInfo.szReturnComment = DAOUtil.getString(rs, 15);
            broadInfo.szXFromCode = DAOUtil.getString(rs, 16);

            if( logger.isDebugEnabled() ) logger.debug(new StringBuffer().append("[AnsiSendFindDAO.fetchOneBroadInfo] ").append(broadInfo.toString()).toString());
        } catch(Exception e){
            EL.DisplayErrorCode( 0, "Exception", "[AnsiSendFindDAO.fetchOneBroadInfo]", e );
        }

        if(logger.isDebugEnabled())
            logger.debug("[AnsiSendFindDAO.fetchOneBroadInfo] END.");
    }

    /**
     * Returns ASSIGNUSERNAME from column 11 whatever the status; on an exception EL reports 3000
     * and an empty string is returned.
     */
    private String getReceiverName(int ulRecDocStatus, ResultSet rs)
    {
        String szAssignUserName = "";

        try {
            szAssignUserName    = DAOUtil.getString(rs, 11);
            return szAssignUserName;
        } catch( Exception e){
            EL.DisplayErrorCode(3000, "Exception occurred.", "[AnsiSendFindDAO.getReceiverName]", e);
            return szAssignUserName = "";
        }
    }

    /**
     * Picks the name that goes with the status: 2 or 4 gives ASSIGNUSERNAME, or UNDERTAKERNAME
     * when the assign name is empty; 8 gives BROADUSERNAME; 16 gives REJECTERNAME; any other
     * status, or an SQLException, gives an empty string. Example: status 4 with an empty assign
     * name and undertaker X yields X. Column numbers follow the broad queries.
     */
    private String getProcessUserName(int ulRecDocStatus,ResultSet rs) {
        String szAssignUserName = "";
        String szBroadName = "";
        String szUnderTakerName = "";
        String szRejecterName = "";

        try {
            szAssignUserName    = DAOUtil.getString(rs, 11);  // private
            szBroadName        = DAOUtil.getString(rs, 12);  // broad
            szUnderTakerName   = DAOUtil.getString(rs,13);  // receive
            szRejecterName     = DAOUtil.getString(rs, 17);  // reject

            switch ( ulRecDocStatus) {
                case 2:
                case 4:
                    return szAssignUserName.length() == 0 ? szUnderTakerName : szAssignUserName;
                case 8:
                    return szBroadName;

                case 16:
                    return szRejecterName;
            }
        } catch ( SQLException e) {
            logger.error("[AnsiSendFindDAO] getProcessUserName error", e);
            return "";
        }

        return "";
    }

    /**
     * 해당 결재의 폴더 경로를 QUERY하는 메소드
     *
     * @param tm
     * @param hsApprID
     * @return
     */
    public String getFolderPath( TManagerIF tm, HS_ID hsApprID) {

        // Two queries: the first finds the approval's own folder, the second is re-executed with
        // each parent ID to climb one level at a time.
        String leafFolderSearchSql = "select fldrname, fldrid, parfldrid from folder where fldrid=(select folderid from approval where apprid=?)";
        String parentFolderSearchSql = "select fldrname, fldrid, parfldrid from folder where fldrid=?";

        PreparedStatement statement = null;
        ResultSet resultSet = null;

        String path = null;
        String pathElement = null;
        String childFolderId = null;
        String parentFolderId = null;

        try {

            statement = tm.getPreparedStatement(leafFolderSearchSql);
            statement.setString(1, hsApprID.toString());
            resultSet = statement.executeQuery();

            // Without a folder row path stays null and null is returned.
            if (resultSet.next())
            {
                //fetch the leaf node
                path = resultSet.getString(1);
                childFolderId = resultSet.getString(2);
                parentFolderId = resultSet.getString(3);
                // The leaf statement is closed here because the variable is reused for the parent
                // query; finally hands only the last statement to tm.closeConnection.
                statement.close();
                resultSet.close();

                //now, go up to root
                statement = tm.getPreparedStatement(parentFolderSearchSql);
                // Each pass reads the folder named by parentFolderId and prepends its name with "
                // > ". The climb stops without prepending when no row is found, when the name is
                // "SYSTEM ROOT", or when the folder's parent ID equals the ID of the folder below
                // it. Example: leaf Contracts under Legal under SYSTEM ROOT gives "Legal >
                // Contracts".
                while (true) {
                    statement.setString(1, parentFolderId);
                    resultSet = statement.executeQuery();

                    if (resultSet.next()) {
                        pathElement = resultSet.getString(1);
                        parentFolderId = resultSet.getString(3);

                        //has hit the root node ?
                        if (parentFolderId.equals(childFolderId) || pathElement.equals("SYSTEM ROOT"))
                            break;
                        else
                        {
                            childFolderId = resultSet.getString(2);
                            resultSet.close();
                            path = pathElement + " > " + path;
                        }
                    } else {
                        break;
                    }
                }
                statement.close();
                resultSet.close();
            }
        } catch (SQLException e) {
            logger.error("[AnsiSendFindDAO] Exception Occured @ getFolderPath with " + e.getMessage());
            return null;
        }finally {
            tm.closeConnection(statement);
        }
        return path;
    }

    /**
     * Adds to hServerID the SV_ID of the usr_global user matched by characters 12 to 20 of each
     * listed send row's ASSIGNUSERID; key and value are the same Integer, so the map acts as a
     * set. Errors are only logged, so the caller cannot tell a failure from an empty result.
     */
    public void getServerIDByAssignUser(TManagerIF tm,
                                        ArrayList ahsSendID,
                                        HashMap hServerID) {
        StringBuffer strSql = new StringBuffer()
        .append("SELECT ug.sv_id ")
        .append("FROM send s, usr_global ug ")
        .append(new StringBuffer()
        .append("WHERE ").append(DAOUtil.getSubstrSql())
        .append("(s.ASSIGNUSERID, 12, 9) = ug.user_id ")
        .toString())
        .append("and s.sendid in (").append(DAOUtil.getInParamSQLString(ahsSendID.size())).append(")");

        PreparedStatement statement = null;
        ResultSet rs = null;

        try {
            statement = tm.getPreparedStatement(strSql.toString());
            // DAOUtil.set binds the listed send IDs to the placeholders generated for
            // ahsSendID.size() values.
            DAOUtil.set(statement, ahsSendID);
            rs = statement.executeQuery();
            while (rs.next()) {
                Integer serverID = new Integer(rs.getInt("SV_ID"));
                hServerID.put(serverID, serverID);
            }
        } catch (Exception e) {
            logger.error(new StringBuffer().append("[AnsiSendFindDAO] getServerIDByAssignUser error message : ").append(e.getMessage()).toString());
        } finally {
            tm.closeConnection(rs, statement);
        }
    }

    /**
     * Returns the first SEND row for the parent send and XFROMCODE as a new SendInfo, or null when
     * there is none or any exception occurs. With no ORDER BY, which of several matches is chosen
     * is up to the database.
     */
    public SendInfo getReadyDocInfoByOtherOffice(TManagerIF tm,
                                                 HS_ID hsParSendID,
                                                 String szXFromCode) {
        StringBuffer strSql = new StringBuffer()
        .append(SQL_SENDINFOBODY.toString())
        .append(" WHERE parsendid = ? and xfromcode = ? ");

        PreparedStatement statement = null;
        ResultSet rs = null;
        SendInfo sendInfo = null;

        try {
            statement = tm.getPreparedStatement(strSql.toString());
            statement.setString(1, hsParSendID.toString());
            statement.setString(2, szXFromCode);

            rs = statement.executeQuery();
            if (rs.next()) {
                sendInfo = new SendInfo();
                fetchOneSendInfo(rs, sendInfo);
                return sendInfo;
            } else {
                logger.error("[AnsiSendFindDAO] getReadyDocInfoByOtherOffice ResultSet is null ");
                return null;
            }
        } catch (SQLException e) {
            logger.error(new StringBuffer().append("[AnsiSendFindDAO] getReadyDocInfoByOtherOffice SQLException message :").append(e.getMessage()).toString());
            return null;
        } catch (Exception e) {
            logger.error(new StringBuffer().append("[AnsiSendFindDAO] getReadyDocInfoByOtherOffice Exception message : ").append(e.getMessage()).toString());
            return null;
        } finally {
            tm.closeConnection(rs, statement);
        }
    }

    /**
     * Adds to recipientList the server ID of each receiving department of the approval, matching
     * characters 12 to 20 of RECID against dept_global.DEPT_ID and skipping rows with the
     * twenty-zero PARSENDID; key and value are the same Integer. Null arguments give 3202.
     */
    public int getRecipientsServerID(TManagerIF tm, HashMap recipientList, HS_ID hsApprID) {
        int rc = 0;

        if (logger.isDebugEnabled()) logger.debug(new StringBuffer().append("[AnsiSendFindDAO] getOldRecipients start hsApprID = ").append(hsApprID).toString());

        if (recipientList == null || hsApprID == null) {
            logger.error("[AnsiSendFindDAO] getOldRecipients start recipientList is null or hsApprID is null");
            return 3202;
        }

        StringBuffer strSql = new StringBuffer()
        .append("select distinct s.recid, s.recname, dg.SV_ID from send s, dept_global dg ")
        .append(new StringBuffer()
        .append("where ").append(DAOUtil.getSubstrSql())
        .append("(s.recid, 12, 9) = dg.DEPT_ID and s.apprid = ? and s.parsendid <> '00000000000000000000'")
        .toString());

        PreparedStatement statement = null;
        ResultSet rs = null;

        try {
            statement = tm.getPreparedStatement(strSql.toString());
            statement.setString(1, hsApprID.toString());

            rs = statement.executeQuery();
            while (rs.next()) {
                // SV_ID is read as a string and parsed by new Integer, so a value that is not a
                // decimal integer lands in the generic catch and gives 3000.
                recipientList.put(new Integer(rs.getString("SV_ID")), new Integer(rs.getString("SV_ID")));
            }

        } catch (SQLException e) {
            logger.error(new StringBuffer().append("[AnsiSendFindDAO] getOldRecipients SQLException message :").append(e.getMessage()).toString());
            rc = 3000;
        } catch (Exception e) {
            logger.error(new StringBuffer().append("[AnsiSendFindDAO] getOldRecipients Exception message : ").append(e.getMessage()).toString());
            rc = 3000;
        } finally {
            tm.closeConnection(rs, statement);
        }

        return rc;
    }

    /**
     * Maps RECID to RECNAME for each receiving department of the approval, leaving out rows whose
     * RECID or PARSENDID is the twenty-zero ID string; repeats collapse through DISTINCT and the
     * map key. Null arguments give 3202 and errors 3000.
     */
    public int getOldRecipients(TManagerIF tm, HashMap recipients, HS_ID hsApprID) {
        int rc = 0;

        if (logger.isDebugEnabled()) logger.debug(new StringBuffer().append("[AnsiSendFindDAO] getOldRecipients start hsApprID = ").append(hsApprID).toString());

        if (recipients == null || hsApprID == null) {
            logger.error("[AnsiSendFindDAO] getOldRecipients start recipientList is null or hsApprID is null");
            return 3202;
        }
        StringBuffer strSql = new StringBuffer()
        .append("select distinct s.recid, s.recname from send s ")
        .append("where s.apprid = ? and s.recid <> '00000000000000000000' and s.parsendid <> '00000000000000000000'");

        PreparedStatement statement = null;
        ResultSet rs = null;

        try {
            statement = tm.getPreparedStatement(strSql.toString());
            statement.setString(1, hsApprID.toString());
            rs = statement.executeQuery();

            while (rs.next()) {
                recipients.put(rs.getString("recid"), rs.getString("recname"));
            }
        } catch (SQLException e) {
            logger.error(new StringBuffer().append("[AnsiSendFindDAO] getOldRecipients SQLException message :").append(e.getMessage()).toString());
            rc = 3000;
        } catch (Exception e) {
            logger.error(new StringBuffer().append("[AnsiSendFindDAO] getOldRecipients Exception message : ").append(e.getMessage()).toString());
            rc = 3000;
        } finally {
            tm.closeConnection(rs, statement);
        }
        return rc;
    }

    /**
     * Counterpart of getOldRecipients for rows whose RECID is the twenty-zero ID string: all such
     * rows share that RECID, so RECNAME serves as both key and value to keep them apart.
     */
    public int getOldExeDepRecipients(TManagerIF tm, HashMap recipients, HS_ID hsApprID) {
        int rc = 0;

        if (logger.isDebugEnabled()) logger.debug(new StringBuffer().append("[AnsiSendFindDAO] getOldRecipients start hsApprID = ").append(hsApprID).toString());

        if (recipients == null || hsApprID == null) {
            logger.error("[AnsiSendFindDAO] getOldRecipients start recipientList is null or hsApprID is null");
            return 3202;
        }
        StringBuffer strSql = new StringBuffer()
        .append("select distinct s.recid, s.recname from send s ")
        .append("where s.apprid = ? and s.recid = '00000000000000000000' and s.parsendid <> '00000000000000000000'");

        PreparedStatement statement = null;
        ResultSet rs = null;

        try {
            statement = tm.getPreparedStatement(strSql.toString());
            statement.setString(1, hsApprID.toString());
            rs = statement.executeQuery();

            while (rs.next()) {
                recipients.put(rs.getString("recname"), rs.getString("recname"));
            }
        } catch (SQLException e) {
            logger.error(new StringBuffer().append("[AnsiSendFindDAO] getOldRecipients SQLException message :").append(e.getMessage()).toString());
            rc = 3000;
        } catch (Exception e) {
            logger.error(new StringBuffer().append("[AnsiSendFindDAO] getOldRecipients Exception message : ").append(e.getMessage()).toString());
            rc = 3000;
        } finally {
            tm.closeConnection(rs, statement);
        }
        return rc;
    }

    /**
     * Returns RECID of the first row for the receipt approval, or null when none exists; an
     * SQLException becomes TaskFailException with 20000 plus the vendor code.
     */
    public String getRecIdByReceiptId(TManagerIF tm, HS_ID receiptApprId){
        String sql = "select recid from send where receiptapprid=?";

        PreparedStatement state = tm.getPreparedStatement(sql);
        ResultSet result = null;
        try {
            state.setString(1, receiptApprId.toString());
            result = state.executeQuery();
            if(!result.next()) {
                return null;
            }
            return result.getString(1);
        } catch (SQLException e) {
            throw new TaskFailException(20000+e.getErrorCode(),e);
        } finally {
            tm.closeConnection(result,state);
        }
    }

    /**
     * Reads the send row and its direct children in SENDID order. The first row's PARSENDID and
     * SENDERNAME are written into the parsendId and sendername holders. Returns true when that
     * first row has status 4 or 8, or when a second row exists at all; false when nothing matches
     * or the single row has another status. A missing statement throws TaskFailException 3417.
     */
    public boolean isAlreadyAccepted(
    TManagerIF tm, HS_ID sendId, HS_ID recid,
    HS_ID parsendId, StringHolder sendername){
        if(logger.isDebugEnabled()) {
            logger.debug(new StringBuffer()
            .append("[AnsiSendFindDAO.isAlreadyAccepted] START, sendId = ").append(sendId)
            .append(", recid = ").append(recid)
            .append(", parsendId = ").append(parsendId)
            .toString());
        }
        StringBuffer sbsql = new StringBuffer()
        .append("select recdocstatus, parsendid, sendername ")
        .append("from send ")
        .append("where (sendid = ? or parsendid = ?) ")
        .append("order by sendid asc");
        PreparedStatement state = null;
        ResultSet result = null;

        try {
            if((state = tm.getPreparedStatement(sbsql.toString())) == null) {
                throw new TaskFailException(3417);
            }

            state.setString(1, sendId.toString());
            state.setString(2, sendId.toString());
            result = state.executeQuery();

            if(result.next()) {
                int status = result.getInt(1);
                parsendId.set(result.getString(2));
                sendername.setValue(result.getString(3));
                if(status == 4 ||
                   status == 8) {
                    return true;
                }
            }

            // Any second row, whatever its status, counts as accepted.
            if(result.next()) {
                return true;
            }
        } catch(SQLException e) {
            throw new TaskFailException(20000+e.getErrorCode(),e);
        } finally {
            tm.closeConnection(result, state);
        }
        return false;
    }


    /**
     * Looks at the most recent row, ordered by PROCRECEIVEDATE, then REJECTDATE, then BROADDATE,
     * all descending, for the parent, receiving department and sender name whose BROADDEPTID
     * differs from that department, and returns true only if its status is 16. No row gives false;
     * a missing statement throws 3417.
     */
    public boolean isAlreadyRejected(TManagerIF tm, HS_ID parsendId,
                                     HS_ID receivedDeptId, StringHolder sendername) {
        StringBuffer sbsql = new StringBuffer()
        .append("select recdocstatus from send ")
        .append("where parsendid = ? ")
        .append("and recid = ? ")
        .append("and sendername = ? ")
        .append("and broaddeptid != ? ")
        .append("order by procreceivedate desc, rejectdate desc, broaddate desc");
        PreparedStatement state = null;
        ResultSet result = null;
        try {
            if((state = tm.getPreparedStatement(sbsql.toString())) == null) {
                throw new TaskFailException(3417);
            }
            state.setString(1, parsendId.toString());
            state.setString(2, receivedDeptId.toString());
            // The department ID is bound twice: once to match RECID and once to exclude rows whose
            // BROADDEPTID is that same department.
            state.setString(3, sendername.getValue());
            state.setString(4, receivedDeptId.toString());

            result = state.executeQuery();
            if(!result.next()) {
                return false;
            }

            int status = result.getInt(1);

            return status == 16;

        } catch(SQLException e) {
            throw new TaskFailException(20000+e.getErrorCode(),e);
        } finally {
            tm.closeConnection(result, state);
        }
    }


    /**
     * Returns XFROMCODE from the first row of the approval whose PARSENDID equals the string of a
     * default HS_ID, or null when none exists; SQL errors throw TaskFailException.
     */
    public String getXFromCode(TManagerIF tm, HS_ID hsApprid){
        StringBuffer sbsql = new StringBuffer()
        .append("select xfromcode from send ")
        .append("where apprid = ? ")
        .append("and parsendid = ? ");
        PreparedStatement state = null;
        ResultSet result = null;
        String xfromcode = null;
        try {
            state = tm.getPreparedStatement(sbsql.toString());
            state.setString(1, hsApprid.toString());
            state.setString(2, new HS_ID().toString());

            result = state.executeQuery();

            if(result.next()) {
                xfromcode = result.getString(1);
            }
        } catch(SQLException e) {
            throw new TaskFailException(20000+e.getErrorCode(),e);
        } finally {
            tm.closeConnection(result, state);
        }
        return xfromcode;
    }

    /**
     * Same lookup as getXFromCode, returning XDOCID instead.
     */
    public String getXDocID(TManagerIF tm, HS_ID hsApprid){
        StringBuffer sbsql = new StringBuffer()
        .append("select xdocid from send ")
        .append("where apprid = ? ")
        .append("and parsendid = ? ");
        PreparedStatement state = null;
        ResultSet result = null;
        String xdocid = null;
        try {
            state = tm.getPreparedStatement(sbsql.toString());
            state.setString(1, hsApprid.toString());
            state.setString(2, new HS_ID().toString());

            result = state.executeQuery();

            if(result.next()) {
                xdocid = result.getString(1);
            }
        } catch(SQLException e) {
            throw new TaskFailException(20000+e.getErrorCode(),e);
        } finally {
            tm.closeConnection(result, state);
        }
        return xdocid;
    }

    /**
     * Returns the highest SENDID for the parent and XFROMCODE as a string. No row, a missing
     * statement and an SQLException all give the empty string; the SQL error code is only reported
     * through EL and the debug log.
     */
    public String getSendIDByLDAP(TManagerIF tm, HS_ID hsParSendID, String szXFromCode)
    {
        if(logger.isDebugEnabled()) logger.debug(new StringBuffer().append("[AnsiSendFindDAO] getSendIDByLDAP(").append(hsParSendID).append(",").append(szXFromCode).append(")").toString());

        int rc = 0;
        PreparedStatement pstmt = null;
        ResultSet rs = null;
        String hsSendID = "";

        try {
            if((pstmt = tm.getPreparedStatement(SQL_SELECTSENDID_BY_LDAP.toString())) != null) {
                pstmt.setString(1, hsParSendID.toString());
                pstmt.setString(2, szXFromCode);

                rs = pstmt.executeQuery();

                if(rs.next()) {
                    hsSendID = rs.getString(1); // sendid order select
                }
            }
        } catch (SQLException e) {
            rc = 20000 + e.getErrorCode();

            EL.DisplayErrorCode(rc, new StringBuffer().append(SQL_SELECTSENDID_BY_LDAP.toString()).append(" query process error").toString(), new StringBuffer().append("[AnsiSendFindDAO] getSendIDByLDAP(").append(hsParSendID).append(",").append(szXFromCode).append(")").toString(), e);
        } finally {
            tm.closeConnection(rs, pstmt);
        }

        if(logger.isDebugEnabled()) logger.debug(new StringBuffer().append("[AnsiSendFindDAO] getSendIDByLDAP() rc:").append(rc).toString());

        return hsSendID;
    }

    public String getSendDeptIDByLDAP(TManagerIF tm, HS_ID hsParSendID, String szXFromCode) {
        if(logger.isDebugEnabled()) logger.debug(new StringBuffer().append("[AnsiSendFindDAO] getSendDeptIDByLDAP(").append(hsParSendID).append(",").append(szXFromCode).append(")").toString());

        int rc = 0;
        PreparedStatement pstmt = null;
        ResultSet rs = null;
        String hsSendDeptID = "";

        try {
            if((pstmt = tm.getPreparedStatement(SQL_SELECTSENDDEPTID_BY_LDAP.toString())) != null) {
                pstmt.setString(1, hsParSendID.toString());
                pstmt.setString(2, szXFromCode);

                rs = pstmt.executeQuery();

                if (rs.next()) {
                    // If SENDDEPTID of the first row equals the string of a default HS_ID,
                    // BROADDEPTID is returned instead. Example: SENDDEPTID equal to that default
                    // string with BROADDEPTID D1 gives D1; any other SENDDEPTID is returned as it
                    // is.
                    hsSendDeptID = rs.getString(1).equals(new HS_ID().toString()) ? rs.getString(2) : rs.getString(1);
                }
            }
        } catch (SQLException e) {
            rc = 20000 + e.getErrorCode();

            EL.DisplayErrorCode(rc, new StringBuffer().append(SQL_SELECTSENDDEPTID_BY_LDAP.toString()).append(" query process error").toString(), new StringBuffer().append("[AnsiSendFindDAO] getSendDeptIDByLDAP(").append(hsParSendID).append(",").append(szXFromCode).append(")").toString(), e);
        } finally {
            tm.closeConnection(rs, pstmt);
        }

        if(logger.isDebugEnabled()) logger.debug(new StringBuffer().append("[AnsiSendFindDAO] getSendDeptIDByLDAP() rc:").append(rc).toString());

        return hsSendDeptID;
    }

    /**
     * Like getSendIDByLDAP but limited to RECDOCSTATUS 1024 and returning an HS_ID; a default
     * HS_ID comes back when no row matches, no statement is available or the query fails.
     */
    public HS_ID getRequestResendedSendIDByLDAP(TManagerIF tm, HS_ID hsParSendID, String szXFromCode)
    {
        if(logger.isDebugEnabled()) logger.debug(new StringBuffer().append("[AnsiSendFindDAO] getRequestResendedSendIDByLDAP(").append(hsParSendID).append(",").append(szXFromCode).append(")").toString());

        int rc = 0;
        PreparedStatement pstmt = null;
        ResultSet rs = null;
        HS_ID hsSendID = new HS_ID();

        try {
            if((pstmt = tm.getPreparedStatement(SQL_SELECTSENDID_BY_LDAPANDRECDOCSTATUS.toString())) != null) {
                pstmt.setString(1, hsParSendID.toString());
                pstmt.setString(2, szXFromCode);
                pstmt.setInt(3, 1024);

                rs = pstmt.executeQuery();
                if(rs.next()) {
                    hsSendID.set(rs.getString(1));
                }
            }
        } catch (SQLException e) {
            rc = 20000 + e.getErrorCode();

            EL.DisplayErrorCode(rc, new StringBuffer().append(SQL_SELECTSENDID_BY_LDAPANDRECDOCSTATUS.toString()).append(" query process error").toString(), new StringBuffer().append("[AnsiSendFindDAO] getRequestResendedSendIDByLDAP(").append(hsParSendID).append(",").append(szXFromCode).append(")").toString(), e);
        } finally {
            tm.closeConnection(rs, pstmt);
        }

        if(logger.isDebugEnabled()) logger.debug(new StringBuffer().append("[AnsiSendFindDAO] getRequestResendedSendIDByLDAP() rc:").append(rc).toString());

        return hsSendID;
    }

    /**
     * Returns ASSIGNUSERID of the send row, a default HS_ID when the row does not exist, and
     * throws TaskFailException with 20000 plus the vendor code on SQLException.
     */
    public HS_ID getAssignedUser(TManagerIF tm, HS_ID sendId)
    {
        if(logger.isDebugEnabled()) logger.debug(new StringBuffer().append("[AnsiSendFindDAO] getAssignedUser Start, sendId:").append(sendId.toString()).toString());

        int rc=0;
        String sql="select assignuserid from send where sendid=?";
        PreparedStatement state = null;
        ResultSet result = null;
        try{
            state = tm.getPreparedStatement(sql);
            state.setString(1,sendId.toString());
            result = state.executeQuery();
            if(result.next()) {
                return DAOUtil.getHS_ID(result, 1);
            }
            return new HS_ID();
        }catch(SQLException e){
            rc=20000+e.getErrorCode();
            throw new TaskFailException(rc,e);
        }finally {
            tm.closeConnection(result,state);
        }
    }

    /**
     * Same pattern as getAssignedUser, returning APPRID.
     */
    public HS_ID getApprIDBySendID(TManagerIF tm, HS_ID hsSendID)
    {
        String sql="select apprid from send where sendid=?";
        PreparedStatement state = null;
        ResultSet result = null;
        try{
            state = tm.getPreparedStatement(sql);
            state.setString(1,hsSendID.toString());
            result = state.executeQuery();
            if(result.next()) {
                return DAOUtil.getHS_ID(result, 1);
            }
            return new HS_ID();
        } catch(SQLException e){
            int errorCode=20000+e.getErrorCode();
            throw new TaskFailException(errorCode,e);
        } finally {
            tm.closeConnection(result,state);
        }
    }

    /**
     * Returns every assign history row of the document as AssignHistoryInfo objects, in database
     * order, or an empty list when there are none. SQL errors throw TaskFailException with 20000
     * plus the vendor code, other errors with 3000.
     */
    public ArrayList getAssignHistoryList(TManagerIF tm, HS_ID hsDocumentid)  throws Exception
    {
        if (logger.isDebugEnabled()) logger.debug(new StringBuffer().append("[AnsiSendFindDAO] getAssignHistoryList Start, hsDocumentid:").append(hsDocumentid.toString()).toString());

        ArrayList assignHistorys = null;

        int rc                          = 0;
        PreparedStatement st          = null;
        ResultSet rs              = null;

        try {
            assignHistorys = new ArrayList();

            if( logger.isDebugEnabled()) logger.debug(new StringBuffer().append("query is ").append(SQL_ASSIGNHISTORY).toString());

            st = tm.getPreparedStatement(SQL_ASSIGNHISTORY);
            st.setString(1, hsDocumentid.toString());

            rs = st.executeQuery();

            while (  rs.next() ) {
                AssignHistoryInfo info = new AssignHistoryInfo();
                fetchAssignHistoryInfo(rs, info);
                assignHistorys.add(info);
            }

            if(logger.isDebugEnabled()) logger.debug(new StringBuffer().append("assignHistorys's size is ").append(assignHistorys.size()).toString());

        } catch(SQLException e) {
            e.printStackTrace();
            rc = e.getErrorCode()+20000 ;
            throw new TaskFailException( rc,e);
        } catch(Exception e) {
            rc = 3000;
            throw new TaskFailException( rc,e);
        } finally {
            tm.closeConnection(rs, st);
        }

        if ( logger.isDebugEnabled() ) logger.debug(new StringBuffer().append("[AnsiSendFindDAO] getAssignHistoryList End, rc is ").append(rc).toString());
        return assignHistorys;

    }

    /**
     * Reads the 11 columns of SQL_ASSIGNHISTORY and SQL_FINAL_ASSIGN by position; both queries
     * share one select list, and both must stay in step with this method.
     */
    private void fetchAssignHistoryInfo(ResultSet rs, AssignHistoryInfo info) throws Exception
    {

        DAOUtil.getHS_ID(rs,1,info.hsDocumentID);
        DAOUtil.getHDDate(rs,2,info.tAssignDate);
        DAOUtil.getHS_ID(rs,3,info.hsAssignorID);

        info.szAssignorName = DAOUtil.getString(rs,4);

        DAOUtil.getHS_ID(rs,5,info.hsAssignorDeptID);

        info.szAssignorDeptName = DAOUtil.getString(rs,6);

        DAOUtil.getHS_ID(rs,7,info.hsAssigneeID);

        info.szAssigneeName = DAOUtil.getString(rs,8);

        DAOUtil.getHS_ID(rs,9,info.hsAssigneeDeptID);

        info.szAssigneeDeptName = DAOUtil.getString(rs,10);
        info.szAssignComment = DAOUtil.getString(rs,11);

    }

    /**
     * Returns the assignment with the latest ASSIGNDATE for the send row, or null when it has
     * none; errors throw as in getAssignHistoryList.
     */
    public AssignHistoryInfo getLastAssignInfo(TManagerIF tm, HS_ID hsSendID) {
        if (logger.isDebugEnabled()) logger.debug(new StringBuffer().append("[AnsiSendFindDAO] getLastAssignInfo Start, hsDocumentid:").append(hsSendID.toString()).toString());

        int rc                          = 0;
        AssignHistoryInfo info = null;
        PreparedStatement st            = null;
        ResultSet rs                = null;

        try {
            if (logger.isDebugEnabled()) logger.debug(new StringBuffer().append("[AnsiSendFindDAO.getLastAssignInfo] query is ").append(SQL_FINAL_ASSIGN).toString());

            st = tm.getPreparedStatement(SQL_FINAL_ASSIGN);
            st.setString(1, hsSendID.toString());

            rs = st.executeQuery();

            if (rs.next()) {
                info = new AssignHistoryInfo();
                fetchAssignHistoryInfo(rs,info);
            }

        } catch(SQLException e) {
            rc = e.getErrorCode()+ 20000;
            throw new TaskFailException( rc,e);
        } catch(Exception e) {
            rc = 3000;
            throw new TaskFailException( rc,e);
        } finally {
            tm.closeConnection(rs, st);
        }

        if ( logger.isDebugEnabled() ) logger.debug(new StringBuffer().append("[AnsiSendFindDAO] getLastAssignInfo End, rc is ").append(rc).toString());
            return info;

    }

    /**
     * Returns RECID of the row whose SENDID is hsParSendID as a new HS_ID, or null when no row
     * matches. The closing debug line runs only in the no-row case, because a found row returns
     * from inside try.
     */
    public HS_ID getOriginReceiveDeptID(TManagerIF tm, HS_ID hsParSendID) {
        if (logger.isDebugEnabled()) logger.debug(new StringBuffer().append("[AnsiSendFindDAO] getOriginReceiveDeptID Start, hsParSendID:").append(hsParSendID.toString()).toString());

        int rc = 0;

        PreparedStatement st           = null;
        ResultSet rs                    = null;  //recid

        try {
            st = tm.getPreparedStatement(SQL_ORIGN_RECEIVE_DEPTID);
            st.setString(1, hsParSendID.toString());
            rs = st.executeQuery();

            if (rs.next()) {
                return new HS_ID(rs.getString(1));
            }
        } catch(SQLException e) {
            rc = e.getErrorCode()+20000 ;
            throw new TaskFailException( rc,e);
        } catch(Exception e) {
            rc = 3000;
            throw new TaskFailException( rc,e);
        } finally {
            tm.closeConnection(rs, st);
        }

        if ( logger.isDebugEnabled() ) logger.debug(new StringBuffer().append("[AnsiSendFindDAO] getOriginReceiveDeptID End, rc is ").append(rc).toString());
        return null;
    }

    /**
     * Collects the approval's rows in status 2 that belong to one of the given receiving
     * departments and whose RECEIPTBASEDATE and BROADDATE both lie before the fixed cut-off date
     * written into the SQL through DAOUtil's TO_DATE helper. Only the department list is bound, by
     * DAOUtil.set from the first placeholder, because APPRID is part of the SQL text. Returns an
     * empty list when nothing matches; errors throw TaskFailException.
     */
    public ArrayList getSendInfoForWithdraw(TManagerIF tm, HS_ID hsApprID, List deptList) {
        int deptCount = deptList.size();
        if(logger.isDebugEnabled()) logger.debug(new StringBuffer().append("[AnsiSendFindDAO] getSendInfoForWithdraw Start, deptList:").append(deptCount).toString());

        ArrayList withdrawSendList = null;
        PreparedStatement statement = null;
        ResultSet rs = null;

        try {
            String sql = new StringBuffer()
            .append(SQL_SENDINFOBODY)
            .append(" where RECEIPTBASEDATE < ").append(DAOUtil.getTO_DATE_Sql("19991231"))
            .append(" and BROADDATE < ").append(DAOUtil.getTO_DATE_Sql("19991231"))
            .append(" and RECID in (")
            .append(DAOUtil.getInParamSQLString(deptCount))
            .append(")")
            .append(" and RECDOCSTATUS = ").append(2)
            .append(" and APPRID = '").append(hsApprID.toString()).append("'")
            .toString();

            statement = tm.getPreparedStatement(sql);
            DAOUtil.set(statement, deptList);

            rs = statement.executeQuery();
            withdrawSendList = new ArrayList();
            // fetchSendInfo needs rs on its first row, hence the next() here.
            if(rs.next()) {
                fetchSendInfo(rs, withdrawSendList);
            }

        } catch(SQLException e) {
            throw new TaskFailException( 20000 + e.getErrorCode(),e);
        } catch(Exception e) {
            throw new TaskFailException( 3000, e);
        } finally {
            tm.closeConnection(rs, statement);
        }

        if (logger.isDebugEnabled()) logger.debug("[AnsiSendFindDAO] getSendInfoForWithdraw End");
        return withdrawSendList;
    }

    /**
     * True as soon as one row of the approval has a non-null XFROMCODE, false otherwise; errors
     * throw TaskFailException.
     */
    public boolean isAlreaySended(TManagerIF tm, HS_ID hsApprID) {
        if (logger.isDebugEnabled()) logger.debug(new StringBuffer().append("[AnsiSendFindDAO] isAlreaySended Start, hsApprID:").append(hsApprID).toString());

        boolean isAlreadySended = false;
        PreparedStatement statement = null;
        ResultSet rs = null;

        try {
            statement = tm.getPreparedStatement(SQL_ALREADY_SENDED);
            statement.setString(1, hsApprID.toString());
            rs = statement.executeQuery();
            if (rs.next()) {
                return true;
            }
        } catch (SQLException e) {
            throw new TaskFailException( 20000+e.getErrorCode(),e);
        } catch (Exception e) {
            throw new TaskFailException( 3000, e);
        } finally {
            tm.closeConnection(rs, statement);
        }

        if (logger.isDebugEnabled()) logger.debug("[AnsiSendFindDAO] isAlreaySended End");
        return isAlreadySended;

    }

    /**
     * Rows sharing an XFROMCODE overwrite each other in the map, so only one SENDID per code
     * survives, and with no ORDER BY which one it is is not fixed. Errors throw TaskFailException.
     */
    public HashMap getResendRequestedSendIDList(TManagerIF tm, HS_ID hsApprID) {
        if (logger.isDebugEnabled()) logger.debug("[AnsiSendFindDAO] getResendRequestedSendIDList Start");

        HashMap resendReqSendIDs = new HashMap();

        PreparedStatement st = null;
        ResultSet rs = null;

        try {
            st = tm.getPreparedStatement(SQL_RESEND_REQUESTED_SENDID);
            st.setString(1, hsApprID.toString());
            st.setShort(2, (short) 1024);
            rs = st.executeQuery();

            // Every matching row is put in the map; the map is keyed by xfromcode.
            while (rs.next()) {
                resendReqSendIDs.put(rs.getString("xfromcode"), new HS_ID(rs.getString("sendid")));
            }
        } catch(SQLException e) {
            throw new TaskFailException( 20000 + e.getErrorCode(), e);
        } catch(Exception e) {
            throw new TaskFailException( 3000, e);
        } finally {
            tm.closeConnection(rs, st);
        }

        if (logger.isDebugEnabled()) logger.debug("[AnsiSendFindDAO] getResendRequestedSendIDList End");
        return resendReqSendIDs;
    }

    /**
     * Reports through nSendBroadFlag and hsSendID whether the approval has a row whose BROADDEPTID
     * is hsDeptID: flag 8 and the highest such SENDID when it has, flag 7 and hsSendID set to a
     * null ID when not. The flag is reset to 0 first, so it stays 0 when no statement is available
     * (rc 4002) or the query fails (rc 3000).
     */
    public int getSendBroadIDByApprID(TManagerIF tm, HS_ID hsApprID, HS_ID hsDeptID, IntHolder nSendBroadFlag, HS_ID hsSendID)
    {
        int rc = 0;
        PreparedStatement pstmt = null;
        ResultSet rs = null;

        if(logger.isDebugEnabled())
            logger.debug(new StringBuffer().append("[AnsiSendFindDAO] getSendBroadIDByApprID Start hsApprID = ").append(hsApprID).append(" hsDeptID=").append(hsDeptID).toString());

        nSendBroadFlag.setValue(0);

        try {
            pstmt = tm.getPreparedStatement(SQL_SELECTSENDID_BY_APPRID_BROADDEPT);
            if(pstmt != null) {
                pstmt.setString(1, hsApprID.toString());
                pstmt.setString(2, hsDeptID.toString()) ;

                rs = pstmt.executeQuery();

                if (rs.next()) {
                    nSendBroadFlag.setValue(8);
                    hsSendID.set(DAOUtil.getHS_ID(rs, 1));

                    if(logger.isDebugEnabled())
                        logger.debug(new StringBuffer().append("[AnsiSendFindDAO] getSendBroadIDByApprID hsSendID=").append(hsSendID).append(" Flag=").append(nSendBroadFlag.getValue()).toString());

                } else {
                    nSendBroadFlag.setValue(7);
                    hsSendID.setNullID();

                    if(logger.isDebugEnabled())
                        logger.debug(new StringBuffer().append("[AnsiSendFindDAO] getSendBroadIDByApprID hsSendID=").append(hsSendID).append(" Flag=").append(nSendBroadFlag.getValue()).toString());

                }
            } else {
                rc = 4002;
            }
        } catch (SQLException e) {
            EL.DisplayErrorCode(rc, new StringBuffer().append(SQL_SELECTSENDID_BY_APPRID_BROADDEPT).append(" query process error").toString(), new StringBuffer().append("[AnsiSendFindDAO] getSendIDByLDAP(").append(hsApprID).append(",").append(hsDeptID).append(")").toString(), e);

            rc = 3000;
        } finally {
            tm.closeConnection(rs, pstmt);
        }

        if(logger.isDebugEnabled()) logger.debug(new StringBuffer().append("[AnsiSendFindDAO] getSendBroadIDByApprID End rc = ").append(rc).toString());

        return rc;
    }

    /**
     * Returns PARSENDID of the send row, or hsSendID itself when the row is missing, the query
     * fails or the stored parent is a null ID.
     */
    public HS_ID getParSendIDBySendID(HS_ID hsSendID, TManagerIF tm) {
        if (logger.isDebugEnabled()) logger.debug(new StringBuffer().append("[AnsiSendFindDAO.getParSendIDBySendID] START. hsSendID:").append(hsSendID).toString());

        HS_ID hsParSendID = new HS_ID();
        PreparedStatement pstmt = null;
        ResultSet rs = null;
        String sql = "SELECT parsendid FROM send WHERE sendid = ?";

        try
        {
            pstmt = tm.getPreparedStatement(sql);
            pstmt.setString(1, hsSendID.toString());
            rs = pstmt.executeQuery();

            if (rs.next()) {
                DAOUtil.getHS_ID(rs, "parsendid", hsParSendID);
            }
        } catch (SQLException e) {
            EL.DisplayErrorCode( 3000, new StringBuffer().append(sql).append(" query process error").toString(), new StringBuffer().append("[AnsiSendFindDAO.getParSendIDBySendID] hsSendID:").append(hsSendID).toString(), e);
        } finally {
            tm.closeConnection(rs, pstmt);
        }

        if (logger.isDebugEnabled()) logger.debug(new StringBuffer().append("[AnsiSendFindDAO.getParSendIDBySendID] END. hsParSendID:").append(hsParSendID).toString());

        if(hsParSendID.isNullID()) { return hsSendID; }
        return hsParSendID;
    }

    /**
     * MIN always yields one row, even with no match, so rs.next() is true and hsSendID holds
     * whatever DAOUtil.getHS_ID makes of a NULL column. SQL errors are reported through EL and the
     * default HS_ID comes back.
     */
    public HS_ID getMinSendIDByReplyID(HS_ID hsReplyID, TManagerIF tm) {
        if (logger.isDebugEnabled()) logger.debug(new StringBuffer().append("[AnsiSendFindDAO.getMinSendIDByReplyID] START. hsReplyID:").append(hsReplyID).toString());

        HS_ID hsSendID = new HS_ID();
        PreparedStatement pstmt = null;
        ResultSet rs = null;
        String sql = "SELECT min(sendid) sendid FROM send WHERE replyid = ?";

        try
        {
            pstmt = tm.getPreparedStatement(sql);
            pstmt.setString(1, hsReplyID.toString());
            rs = pstmt.executeQuery();

            if (rs.next()) {
                DAOUtil.getHS_ID(rs, "sendid", hsSendID);
            }
        } catch (SQLException e) {
            EL.DisplayErrorCode( 3000, new StringBuffer().append(sql).append(" query process error").toString(), new StringBuffer().append("[AnsiSendFindDAO.getMinSendIDByReplyID] hsReplyID:").append(hsReplyID).toString(), e);
        } finally {
            tm.closeConnection(rs, pstmt);
        }

        if (logger.isDebugEnabled()) logger.debug(new StringBuffer().append("[AnsiSendFindDAO.getMinSendIDByReplyID] END. hsSendID:").append(hsSendID).toString());

        return hsSendID;
    }

    /**
     * Runs the relay status query for the SENDDATE window and appends one SendRelayStatusMailInfo
     * per result row to sniList. Parameters come in two identical groups of four, statuses 1 and
     * 64 then the start and end timestamps, one group for each side of the MINUS. Returns 0, 20000
     * plus the vendor code, or 3000.
     */
    public int getNotYetSendInfo(TManagerIF tm, HDDate tStartDate, HDDate tEndDate, ArrayList sniList) {
        if (logger.isDebugEnabled()) logger.debug(new StringBuffer().append("[AnsiSendFindDAO.getNotYetSendInfo] START. tStartDate:").append(tStartDate.toString()).append(", tEndDate:").append(tEndDate.toString()).toString());

        int rc = 0;
        PreparedStatement pstmt = null;
        ResultSet rs = null;
        SendRelayStatusMailInfo sni = null;

        try
        {
            pstmt = tm.getPreparedStatement(SELECT_RELAYINFO_BY_SENDDATE_REDOCSTATUS.toString());

            pstmt.setInt(1, 1);
            pstmt.setInt(2, 64);
            pstmt.setTimestamp(3, tStartDate.toSqlDate());
            pstmt.setTimestamp(4, tEndDate.toSqlDate());
            pstmt.setInt(5, 1);
            pstmt.setInt(6, 64);
            pstmt.setTimestamp(7, tStartDate.toSqlDate());
            pstmt.setTimestamp(8, tEndDate.toSqlDate());

            rs = pstmt.executeQuery();

            while (rs.next()) {
                sni = new SendRelayStatusMailInfo();

                // Columns follow the outer SELECT: drafter ID and name, latest SENDDATE, APPRID,
                // title, register number, receiver name, XFROMCODE and status.
                DAOUtil.getHS_ID(rs, 1, sni.hsDrafterID);
                sni.szDrafterName = DAOUtil.getString(rs, 2);
                DAOUtil.getHDDate(rs, 3, sni.tSendDate);
                DAOUtil.getHS_ID(rs, 4, sni.hsApprID);
                sni.szTitle = DAOUtil.getString(rs, 5);
                sni.szRegNo =  DAOUtil.getString(rs, 6);
                sni.szRecName = DAOUtil.getString(rs, 7);
                sni.szXFromCode = DAOUtil.getString(rs, 8);
                sni.ulRecDocStatus = DAOUtil.getInt(rs, 9);

                sniList.add(sni);
            }
        } catch (SQLException e) {
            rc = 20000 + e.getErrorCode();
            EL.DisplayErrorCode( rc, new StringBuffer().append(SELECT_RELAYINFO_BY_SENDDATE_REDOCSTATUS.toString()).append(" query process error").toString(), "[AnsiSendFindDAO.getNotYetSendInfo]", e);
        } catch (Exception e) {
            rc = 3000;
            EL.DisplayErrorCode( rc, "Exception occured.", "[AnsiSendFindDAO.getNotYetSendInfo]", e);
        } finally {
            // Entries already added stay in sniList when a later row fails, so a non-zero rc can
            // come with a partly filled list.
            sni = null;
            tm.closeConnection(rs, pstmt);
        }

        if (logger.isDebugEnabled()) logger.debug(new StringBuffer().append("[AnsiSendFindDAO.getNotYetSendInfo] END. sendInfos.size:").append(sniList.size()).toString());

        return rc;
    }

    /**
     * For each listed SENDID found in SEND, puts an entry into resultMap whose value is true only
     * when RECDOCSTATUS is 2. IDs without a row get no entry, so callers must treat a missing key
     * apart from false.
     */
    public int getCheckedAvailableAppointmentResult(TManagerIF tm, HNetMarshalArrayList aSendID, HashMap resultMap)
    {
        if (logger.isDebugEnabled()) logger.debug("[AnsiSendFindDAO.getCheckedAvailableAppointmentResult] START.");

        int rc = 0;
        PreparedStatement st = null;
        ResultSet rs = null;

        try {
            String sql = new StringBuffer().append("SELECT sendid, recdocstatus FROM send WHERE sendid in (")
                .append(DAOUtil.getInParamSQLString( aSendID.size()))
                .append(") ").toString();

            st = tm.getPreparedStatement(sql);
            // DAOUtil.set binds the elements of aSendID to the placeholders generated for its
            // size.
            DAOUtil.set( st, aSendID);

            rs = st.executeQuery();

            if (logger.isDebugEnabled()) logger.debug(new StringBuffer().append("[AnsiSendFindDAO.getCheckedAvailableAppointmentResult] sql:").append(sql).toString());
            while ( rs.next()) {
                HS_ID hsSendID = new HS_ID(rs.getString("sendid"));
                Boolean result = new Boolean(rs.getInt("recdocstatus") == 2);

                if (logger.isDebugEnabled()) logger.debug(new StringBuffer().append("[AnsiSendFindDAO.getCheckedAvailableAppointmentResult] hsSendID:").append(hsSendID).append(", result:").append(result.booleanValue()).toString());

                resultMap.put(hsSendID, result);
            }
        } catch (SQLException e) {
            rc = 20000 + e.getErrorCode();
            EL.DisplayErrorCode( rc, "SQLException", "[AnsiSendFindDAO.getCheckedAvailableAppointmentResult]", e);
        } catch (Exception e) {
            rc = 3000;
            EL.DisplayErrorCode( rc, "Exception", "[AnsiSendFindDAO.getCheckedAvailableAppointmentResult]", e);
        } finally {
            tm.closeConnection(rs, st);
        }

        if (logger.isDebugEnabled()) logger.debug(new StringBuffer().append("[AnsiSendFindDAO.getCheckedAvailableAppointmentResult] END. resultMap.size:").append(resultMap.size()).toString());

        return rc;
    }

    /**
     * Writes the approval's RECEIPTAPPRID for the receiving department into receiptApprID, with
     * the NVL default when the column is NULL; 3202 when no row matches, 20000 plus the vendor
     * code on SQLException, 3000 on other errors.
     */
    public int getReceiptApprID(TManagerIF tm, HS_ID apprID, HS_ID recDeptID, HS_ID receiptApprID) {
        if (logger.isDebugEnabled()) logger.debug("[AnsiSendFindDAO.getReceiptApprID] START.");

        int rc = 0;

        PreparedStatement stmt = null;
        ResultSet rs = null;

        try {
            stmt = tm.getPreparedStatement(SQL_GET_RECEIPT_APPRID);
            stmt.setString(1, apprID.toString());
            stmt.setString(2, recDeptID.toString());

            rs = stmt.executeQuery();
            if ( rs.next()) {
                // The returned string is set into the caller's receiptApprID object, which is how
                // the value reaches the caller.
                receiptApprID.set(rs.getString(1));
                if (logger.isDebugEnabled())
                    logger.debug(new StringBuffer()
                    .append("[AnsiSendFindDAO.getCheckedAvailableAppointmentResult] sql:")
                    .append(SQL_GET_RECEIPT_APPRID)
                    .append(':').append(apprID.toString())
                    .append(':').append(recDeptID.toString())
                    .append(':').append( receiptApprID.toString())
                    .toString());
            }
            else {
                rc = 3202;
            }
        } catch (SQLException e) {
            rc = 20000 + e.getErrorCode();
            EL.DisplayErrorCode( rc, "SQLException", "[AnsiSendFindDAO.getCheckedAvailableAppointmentResult]", e);
        } catch (Exception e) {
            rc = 3000;
            EL.DisplayErrorCode( rc, "Exception", "[AnsiSendFindDAO.getCheckedAvailableAppointmentResult]", e);
        } finally {
            tm.closeConnection(rs, stmt);
        }

        if (logger.isDebugEnabled()) logger.debug(new StringBuffer().append("[AnsiSendFindDAO.getCheckedAvailableAppointmentResult] END. rc = ").append(rc).toString());
        return rc;
    }

    /**
     * Returns the SENDID of the first row with the reply ID and status, or a default HS_ID when
     * none exists or an error occurs; with no ORDER BY the row picked among several is up to the
     * database.
     */
    public HS_ID getSendIDByReplyIDAndRecDocStatus(TManagerIF tm, HS_ID hsReplyID, short recdocstatus) {
        if (logger.isDebugEnabled()) logger.debug(new StringBuffer().append("[AnsiSendFindDAO.getSendIDByReplyIDAndDocStatus] START. hsReplyID:").append(hsReplyID).append(", recDocStatus:").append(recdocstatus).toString());

        HS_ID hsSendID = new HS_ID();
        PreparedStatement pstmt = null;
        ResultSet rs = null;

        try
        {
            pstmt = tm.getPreparedStatement(SELECT_SENDID_BY_REPLYID_RECDOCSTATUS);
            pstmt.setString(1, hsReplyID.toString());
            pstmt.setShort(2, recdocstatus);
            rs = pstmt.executeQuery();

            if (rs.next()) {
                hsSendID.set(rs.getString(1));
            }
        } catch (SQLException e) {
            EL.DisplayErrorCode( 20000 + e.getErrorCode(), new StringBuffer().append("SQLException. hsReplyID:").append(hsReplyID).append(", recDocStatus:").append(recdocstatus).toString(), "[AnsiSendFindDAO.getSendIDByReplyIDAndDocStatus]", e);
        } catch (Exception e) {
            EL.DisplayErrorCode( 3000, new StringBuffer().append("Exception. hsReplyID:").append(hsReplyID).append(", recDocStatus:").append(recdocstatus).toString(), "[AnsiSendFindDAO.getSendIDByReplyIDAndDocStatus]", e);
        } finally {
            tm.closeConnection(rs, pstmt);
        }

        if (logger.isDebugEnabled()) logger.debug(new StringBuffer().append("[AnsiSendFindDAO.getSendIDByReplyIDAndDocStatus] END. hsSendID:").append(hsSendID).toString());

        return hsSendID;
    }


    /**
     * Overload without holders: fills approvalInfo from the 46 APPROVAL columns of the approval
     * behind hsSendID. Codes match the four-argument version, except that an SQLException gives
     * 20000 plus the vendor code instead of 3000.
     */
    public int getOrgApprovalInfoBySendID(ApprovalInfo approvalInfo, HS_ID hsSendID, TManagerIF tm)
    {
        if(logger.isDebugEnabled()) logger.debug(new StringBuffer().append("[AnsiSendFindDAO.getOrgApprovalInfoBySendID] START, hsSendID=").append(hsSendID).toString());

        int rc = 0;
        PreparedStatement pstmt = null;
        ResultSet rs = null;

        try {
            if((pstmt = tm.getPreparedStatement(SQL_GETONLYORGAPPROVALINFOBYSENDID.toString())) != null) {
                pstmt.setString(1, hsSendID.toString());

                rs = pstmt.executeQuery();

                if (rs.next()) {
                    int index = 0;
                    // index starts at 0 and is pre-incremented inside fetchOrgApprovalInfo, so the
                    // first read is column 1; int is passed by value, so this variable stays 0.
                    fetchOrgApprovalInfo(rs, approvalInfo, index);
                    if(rs.next())
                        rc = 3403;
                    else
                        rc = 0;
                } else {
                    rc = 3202;
                }
            } else {
                rc = 4002;
            }
        } catch(SQLException e) {
            rc = 20000 + e.getErrorCode();
            EL.DisplayErrorCode( rc, "SQLException.", "[AnsiSendFindDAO.getOrgApprovalInfoBySendID]", e);
        } catch( Exception e) {
            rc = 3000;
            EL.DisplayErrorCode( rc, "Exception.", "[AnsiSendFindDAO.getOrgApprovalInfoBySendID]", e);
        }finally {
            tm.closeConnection(rs, pstmt);
        }

        if(logger.isDebugEnabled())
            logger.debug(new StringBuffer().append("[AnsiSendFindDAO.getOrgApprovalInfoBySendID] End rc =").append(rc).toString());

        return rc;

    }


    /**
     * Reads columns index+1 through index+46 of SQL_GETONLYORGAPPROVALINFOBYSENDID in select
     * order, each read advancing index first.
     */
    private void fetchOrgApprovalInfo(ResultSet rs, ApprovalInfo approvalInfo, int index) throws SQLException
    {
        DAOUtil.getHS_ID(rs, ++index, approvalInfo.hsOrgApprID);
        DAOUtil.getHS_ID(rs, ++index, approvalInfo.hsApprID);
        DAOUtil.getHS_ID(rs, ++index, approvalInfo.hsRejectedApprID);
        approvalInfo.szOrgRegNo             = DAOUtil.getString(rs, ++index);
        approvalInfo.szTitle                = DAOUtil.getString(rs,++index);
        approvalInfo.uwEnforceKeepPeriod    = DAOUtil.getShort(rs,++index);
        approvalInfo.uwKeepPeriod           = DAOUtil.getShort(rs, ++index);
        approvalInfo.uwSecurityLevel        = DAOUtil.getShort(rs, ++index);
        DAOUtil.getHDDate(rs, ++index, approvalInfo.tSecurityExpireDate);
        approvalInfo.cPublication           = DAOUtil.getByte(rs, ++index);
        DAOUtil.getHS_ID(rs, ++index, approvalInfo.hsFormID);
        approvalInfo.szFormName             = DAOUtil.getString(rs, ++index);
        approvalInfo.cWordType              = DAOUtil.getByte(rs, ++index);
        DAOUtil.getHS_ID(rs, ++index, approvalInfo.hsOrgDraftDeptID);
        approvalInfo.szOrgDraftDeptName     = DAOUtil.getString(rs, ++index);
        approvalInfo.cAuditType             = DAOUtil.getByte(rs, ++index);
        approvalInfo.ulAuditNo              = DAOUtil.getInt(rs, ++index);
        approvalInfo.cUrgentFlag            = DAOUtil.getByte(rs, ++index);
        approvalInfo.cPasswordFlag          = DAOUtil.getByte(rs, ++index);
        approvalInfo.cAttachFlag            = DAOUtil.getByte(rs, ++index);
        approvalInfo.szDocAttr              = DAOUtil.getString(rs, ++index);
        approvalInfo.cExternalDocFlag       = DAOUtil.getByte(rs, ++index);
        approvalInfo.cEdmsFlag              = DAOUtil.getByte(rs, ++index);
        approvalInfo.cKmsFlag               = DAOUtil.getByte(rs, ++index);
        DAOUtil.getHS_ID(rs, ++index, approvalInfo.hsFolderID);
        DAOUtil.getHDDate(rs, ++index, approvalInfo.tEnforceDate);
        approvalInfo.cRegClass              = DAOUtil.getByte(rs, ++index);
        approvalInfo.uwDetachedDocNo        = DAOUtil.getShort(rs, ++index);
        approvalInfo.szClassificationNo     = DAOUtil.getString(rs, ++index);
        approvalInfo.ulPageCnt              = DAOUtil.getInt(rs, ++index);
        approvalInfo.cDraftSrc              = DAOUtil.getByte(rs, ++index);
        approvalInfo.szBizUnitCD            = DAOUtil.getString(rs, ++index);
        approvalInfo.szSpecialDoc           = DAOUtil.getString(rs, ++index) ;
        approvalInfo.szPublicationFlag      = DAOUtil.getString(rs, ++index);
        approvalInfo.szPublicRestric        = DAOUtil.getString(rs, ++index);
        approvalInfo.uwAttachCnt            = DAOUtil.getShort(rs, ++index);
        approvalInfo.cElectronicDocFlag     = DAOUtil.getByte(rs, ++index);
        approvalInfo.cModifyFlag            = DAOUtil.getByte(rs, ++index);
        approvalInfo.cRejectFlag            = DAOUtil.getByte(rs, ++index);
        approvalInfo.cDocRegStatus          = DAOUtil.getByte(rs, ++index);
        approvalInfo.szNumAttr              = DAOUtil.getString(rs, ++index);
        approvalInfo.szSpecialList1         = DAOUtil.getString(rs, ++index);
        approvalInfo.szSpecialList2         = DAOUtil.getString(rs, ++index);
        approvalInfo.szSpecialList3         = DAOUtil.getString(rs, ++index);
        approvalInfo.cDocCopyFlag           = DAOUtil.getByte(rs, ++index);
        DAOUtil.getHDDate(rs, ++index, approvalInfo.tIndexDate);

    }

    /**
     * <pre> 정상문서 발송 전에 결재시 이 문서가 재발송 인지를 판단 하기 위한 함수 </pre>
     *
     * @param tm
     * @param hsSendID
     * @return int
     */
    public int wasReceipted(TManagerIF tm, HS_ID hsSendID)
    {
        if (logger.isDebugEnabled()) logger.debug(new StringBuffer().append("[AnsiSendFindDAO.wasReceipted] START. hsSendID:").append(hsSendID).toString());

        // A non-zero Sanction ReceiptNo.Time setting returns 0 at once, so the query below runs
        // only when the setting reads as 0.
        int receiptNoTime = InitProperty.getProfileInt("Sanction", "ReceiptNo.Time", 0);
        if (logger.isDebugEnabled()) logger.debug(new StringBuffer().append("[ApprComplete.setCompleteAI] receiptNoTime:").append(receiptNoTime).toString());

        if (receiptNoTime != 0) {
            return 0;
        }
        int rc = 0;

        // A row matches when the send row's APPRID differs from its RECEIPTAPPRID and its SENDTYPE
        // is not 5, 6 or 12; a match gives 3446, no match 0, and an SQLException 20000 plus the
        // vendor code.
        StringBuffer szSql = new StringBuffer().append("SELECT 1 FROM send ")
        .append(" WHERE sendid=?")
        .append(" AND apprid != receiptapprid")
        .append(" AND sendtype NOT IN (?,?,?)");
        PreparedStatement pstmt = null;
        ResultSet        rs     = null;

        try {
            pstmt = tm.getPreparedStatement(szSql.toString());
            pstmt.setString(1,  hsSendID.toString());
            pstmt.setShort(2, (short)5);
            pstmt.setShort(3, (short)6);
            pstmt.setShort(4, (short)12);
            rs = pstmt.executeQuery();
            if (rs.next()) {
                rc = 3446;
            }
        } catch (SQLException e) {
            rc = 20000 + e.getErrorCode();
            EL.DisplayErrorCode( rc, new StringBuffer().append("SQLException occurred. hsSendID:").append(hsSendID).toString(), "[AnsiSendFindDAO.wasReceipted]", e);
        } finally {
            tm.closeConnection(rs, pstmt);
        }

        return rc;
    }

}
