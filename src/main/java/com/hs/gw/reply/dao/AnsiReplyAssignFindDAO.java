/*
 * Reads reply-assignment records from the REPLYASSIGN table, alone or joined with APPROVAL and
 * SEND, and turns them into ReplyAssignInfo or ReplyResultInfo objects, ID values, dates, flags or
 * a per-parent map. Every public method takes a PreparedStatement from the caller's TManagerIF,
 * binds HS_ID values as strings, reads the rows and hands both the ResultSet and the statement
 * back to tm.closeConnection in a finally block, so the transaction manager owns the connection.
 * Row-to-object copying is shared through fetchReplyAssignInfo and fetchReplyResultInfo. Errors
 * are never thrown; they go to EL.DisplayErrorCode and become either a return code or a fallback
 * value.
 */
package com.hs.gw.reply.dao;

import com.hs.gw.common.HDDate;
import com.hs.gw.common.HS_ID;
import com.hs.gw.common.TableAttr;
import com.hs.gw.common.dao.util.DAOUtil;
import com.hs.gw.common.log.EL;
import com.hs.gw.reply.info.ReplyAssignInfo;
import com.hs.gw.reply.info.ReplyResultInfo;
import com.hs.gw.service.tmanager.TManagerIF;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.apache.log4j.Logger;

/**
 * Holds only static fields, so instances carry no state of their own and the same instance can
 * serve different TManagerIF objects.
 */
public class AnsiReplyAssignFindDAO implements ReplyAssignFindDAOIF, TableAttr {
    static Logger logger = Logger.getLogger(AnsiReplyAssignFindDAO.class);

    /**
     * The order of these twelve columns is relied on by fetchReplyAssignInfo, which reads them by
     * position. Adding, removing or reordering a column here shifts every index that method reads.
     */
    static String sbSQLColsREPLYASSIGN = 
            "ra.REPLYID, ra.PARREPLYID, ra.ORGAPPRID, ra.RETURNAPPRID, ra.PROCMETHOD "
            + ", ra.RECEIPTTYPE, ra.RECEIPTID, ra.RECEIPTNAME, ra.RETURNDUEDATE, ra.STATUS, ra.PROCCOMMAND, ra.RECEIPTAPPRID";

    /**
     * Shared SELECT prefix with the ra alias; the query constants below add only their WHERE
     * clauses, so all of them return the twelve columns in the same order.
     */
    static String selectString = "SELECT " + sbSQLColsREPLYASSIGN + " FROM REPLYASSIGN ra ";

    private static final String SELECT_REPLYASSIGN_BY_ORGAPPRID = selectString
            + " WHERE ra.ORGAPPRID=? ";

    private static final String SELECT_REPLYASSIGN_BY_RETURNAPPRID = selectString
            + " WHERE ra.RETURNAPPRID=? ";

    private static final String SELECT_RETURNDUE_DATE = "SELECT RETURNDUEDATE " +
            "FROM APPROVAL WHERE APPRID=?";

    private static final String SELECT_REPLYID_BY_RETURNAPPRID = "SELECT replyid FROM replyassign " +
    		"WHERE returnapprid=?";

    /**
     * Selects a constant, so callers only test whether any row exists.
     */
    private static final String SELECT_IS_REPLYED_DOCUMENT = "SELECT 1 FROM REPLYASSIGN " +
    		"WHERE returnapprid=? and receiptid=?";
    
    /**
     * The first parameter is compared with "not equal", so it excludes rows whose parent reply ID
     * equals the bound value.
     */
    private static final String SELECT_REPLYASSIGN_BY_RECEIPTID = selectString + 
    		" WHERE ra.PARREPLYID !=? AND ra.ORGAPPRID=? AND ra.RECEIPTID=?";
    
    /**
     * The first parameter binds the parent reply ID that the row must equal.
     */
    private static final String SELECT_ORGAPPRID_BY_REPLYID = "SELECT orgapprid FROM replyassign " +
    		"WHERE parreplyid=? AND replyid=?";

    /**
     * Column list with the ai alias, usable only in queries that alias APPROVAL as ai; each
     * appended piece ends with a comma except the last.
     */
    public static StringBuffer sbSQLColsAPPROVAL = new StringBuffer()
            .append(" ai.APPRID, ai.ORGAPPRID, ai.REJECTEDAPPRID, ai.REGNO, ai.TITLE,")
            .append(" ai.ENFORCEKEEPPERIOD, ai.KEEPPERIOD, ai.SECURITYLEVEL, ai.SECURITYEXPIREDATE, ai.PUBLICATION,")
            .append(" ai.FORMID, ai.FORMNAME, ai.WORDTYPE, ai.DRAFTDATE, ai.DRAFTERID,")
            .append(" ai.DRAFTERNAME, ai.DRAFTDEPTID, ai.DRAFTDEPTNAME, ai.ORGDRAFTDEPTID, ai.ORGDRAFTDEPTNAME,")
            .append(" ai.AUDITTYPE, ai.AUDITNO, ai.URGENTFLAG, ai.PASSWORDFLAG, ai.ATTACHFLAG,")
            .append(" ai.DOCATTR, ai.EXTERNALDOCFLAG, ai.EDMSFLAG, ai.KMSFLAG, ai.SAVEDEPTID,")
            .append(" ai.FOLDERID, ai.APPROVALDATE, ai.APPROVALTYPE, ai.APPROVALSTATUS, ai.LASTSIGNERID,")
            .append(" ai.LASTSIGNERNAME, ai.ENFORCEDATE, ai.SENDDATE, ai.REGCLASS, ai.DETACHEDDOCNO,")
            .append(" ai.CLASSIFICATIONNO, ai.PAGECNT, ai.DRAFTSRC, ai.DOCREGNO, ai.ORGREGNO,")
            .append(" ai.BROADNO, ai.BIZUNITCD, ai.SPECIALDOC, ai.PUBLICATIONFLAG, ai.PUBLICRESTRIC,")
            .append(" ai.ATTACHCNT, ai.ELECTRONICDOCFLAG, ai.MODIFYFLAG, ai.REJECTFLAG, ai.DOCREGSTATUS,")
            .append(" ai.SPECIALLIST1, ai.SPECIALLIST2, ai.SPECIALLIST3, ai.DOCCOPYFLAG, ai.INDEXDATE,")
            .append(" ai.NUMATTR, ai.AVCONTENTSUMMARY, ai.AVTYPE, ai.RECEIVERS, ai.DELETECOMMENT,")
            .append(" ai.ORGDRAFTERID, ai.ORGDRAFTERNAME, ai.USERDEPTID, ai.USERDEPTNAME, ai.AUDITSTATUS,")
            .append(" ai.SENDID, ai.RETURNDUEDATE, ai.DOCTYPE, ai.DRAFTAPPRID, ai.ORGDOCREGNO, ")
            .append(" ai.NONPUBLICFLAG, ai.NONPUBLICDATE, ai.BBSHOMEPAGEFLAG, ai.STAMPNAME, ai.PICTUREINFO, ")
            .append(" ai.ADDENDUMVALUE, ai.FLOWTYPE, ai.SAVEAPPLID ");
    
    /**
     * APPROVAL 테이블로부터 반송 만료일을 반환한다
     * @param hsApprID
     * @param tm
     * @return HDDate
     */
    public HDDate getReturnDueDateFromDB(HS_ID hsApprID, TManagerIF tm) {
        // Returns the APPROVAL row's return due date, with HDDate(0L) as the fallback when there
        // is no row, when the column is NULL or when any exception occurs. The caller therefore
        // always gets a non-null HDDate, but it cannot tell these three cases apart.
        if (logger.isDebugEnabled()) {
            logger.debug("[AnsiReplyAssignFindDAO.getReturnDueDateFromDB] START. hsApprID:"
                    + hsApprID.toString());
        }

        PreparedStatement pstmt = null;
        ResultSet rs = null;
        HDDate tReturnDate = null;

        try {
            pstmt = tm.getPreparedStatement(SELECT_RETURNDUE_DATE);
            pstmt.setString(1, hsApprID.toString());
            
            rs = pstmt.executeQuery();
            
            if (rs.next()) {
                Timestamp date = rs.getTimestamp(1);
                // A NULL timestamp is mapped to HDDate(0L) rather than null, so the debug log and
                // callers can call toString without a null check.
                tReturnDate = (null == date) ? 
                        new HDDate(0L) : new HDDate(date.getTime());
            } else {
                tReturnDate = new HDDate(0L);
            }
            
        } catch (SQLException e) {
            // SQL errors are reported as 20000 plus the vendor error code, so a driver code of 942
            // is logged as 20942; other exceptions use 3000. The same scheme is used throughout
            // this class.
            EL.DisplayErrorCode(20000 + e.getErrorCode(), "SQLException.",
                    "[AnsiReplyAssignFindDAO.getReturnDueDateFromDB]", e);
            return new HDDate(0L);
        } catch (Exception e) {
            EL.DisplayErrorCode(3000, "getReturnDueDateFromDB failed. sql:"
                    + SELECT_REPLYASSIGN_BY_ORGAPPRID + ", hsApprID:"
                    + hsApprID.toString(),
                    "[AnsiReplyAssignFindDAO.getReturnDueDateFromDB]", e);
            return new HDDate(0L);
        } finally {
            // Runs on the early-return paths too, so the statement is released even when the catch
            // blocks return HDDate(0L).
            tm.closeConnection(rs, pstmt);
        }

        if (logger.isDebugEnabled()) {
            logger.debug("[AnsiReplyAssignFindDAO.getReturnDueDateFormDB] END. tReturnDate:"
                            + tReturnDate.toString());
        }

        return tReturnDate;
    }

    /**
     * OriginApprID로부터 Reply 목록을 얻어낸다.
     * 
     * @param tm
     * @param hsApprID
     * @return
     */
    public ArrayList getReplyListByOrgApprID(TManagerIF tm, HS_ID hsApprID) {
        // Returns every REPLYASSIGN row whose ORGAPPRID matches, one ReplyAssignInfo per row, in
        // the order the database returns them. The list is never null. It is empty when nothing
        // matches, and if an error occurs mid-read it holds the rows read before the failure. rc
        // is only logged, not returned.
        if (logger.isDebugEnabled()) {
            logger
                    .debug("[AnsiReplyAssignFindDAO] getReplyListByOrgApprID() Start. hsApprID:"
                            + hsApprID);
        }

        int rc = 0;
        ArrayList raList = new ArrayList();
        ReplyAssignInfo raInfo = null;

        PreparedStatement pstmt = null;
        ResultSet rs = null;
        try {
            pstmt = tm.getPreparedStatement(SELECT_REPLYASSIGN_BY_ORGAPPRID);
            pstmt.setString(1, hsApprID.toString());
            rs = pstmt.executeQuery();
            while (rs.next()) {
                // A new object is made for each row because fetchReplyAssignInfo writes into the
                // object it is given; reusing one object would leave every list element pointing
                // to the same data.
                raInfo = new ReplyAssignInfo();
                fetchReplyAssignInfo(rs, raInfo);

                raList.add(raInfo);
            }
            raInfo = null;
        } catch (SQLException e) {
            rc = 20000 + e.getErrorCode();
            EL.DisplayErrorCode(rc, "SQLException.",
                    "[AnsiReplyAssignFindDAO.getReplyListByOrgApprID]", e);
        } catch (Exception e) {
            rc = 3000;
            EL.DisplayErrorCode(rc, "Exception.",
                    "[AnsiReplyAssignFindDAO.getReplyListByOrgApprID]", e);
        } finally {
            tm.closeConnection(rs, pstmt);
        }

        if (logger.isDebugEnabled()) {
            logger.debug("[AnsiReplyAssignFindDAO] getReplyListByOrgApprID() End. raList's size:"
                    + raList.size() + ", rc:" + rc);
        }
        return raList;
    }
    
    /**
     * ResultSet에서 읽은 값을 vo에 설정한다.
     * 
     * @param rs
     * @param raInfo
     * @return
     */
    private int fetchReplyAssignInfo(ResultSet rs, ReplyAssignInfo raInfo) {
        // Reads the twelve REPLYASSIGN columns from column 1 onward, which fits every query built
        // on selectString.
        return fetchReplyAssignInfo(rs, raInfo, 0);
    }
    
    /**
     * ResultSet에서 읽은 값을 vo에 설정한다.
     * 
     * @param rs
     * @param raInfo
     * @param offset
     * @return
     */
    private int fetchReplyAssignInfo(ResultSet rs, ReplyAssignInfo raInfo,
            int offset) {
        // Copies the twelve columns into raInfo by position, starting after offset columns, so a
        // query that puts k other columns first can pass offset k. With offset 0, index 8+0+1 = 9
        // reads RETURNDUEDATE, the ninth column of sbSQLColsREPLYASSIGN. Returns 0 on success, or
        // the error code if a read fails; fields read before the failure keep their new values and
        // the rest keep their old ones.
        if (logger.isDebugEnabled()) {
        	logger.debug("[AnsiReplyAssignFindDAO.fetchReplyAssignInfo] START.");
        }
        
        int rc = 0;
        try {
            // The current field value is passed to the DAOUtil getters that take one, so what is
            // stored depends on DAOUtil's handling of the existing object.
            raInfo.hsReplyID = DAOUtil.getHS_ID(rs, 0+offset+1, raInfo.hsReplyID); 
            raInfo.hsParReplyID = DAOUtil.getHS_ID(rs, 1+offset+1, raInfo.hsParReplyID); 
            raInfo.hsOrgApprID = DAOUtil.getHS_ID(rs, 2+offset+1, raInfo.hsOrgApprID); 
            raInfo.hsReturnApprID = DAOUtil.getHS_ID(rs, 3+offset+1, raInfo.hsReturnApprID); 
            raInfo.cProcMethod = DAOUtil.getByte(rs, 4+offset+1);
            raInfo.cReceiptType = DAOUtil.getByte(rs, 5+offset+1);
            raInfo.hsReceiptID = DAOUtil.getHS_ID(rs, 6+offset+1, raInfo.hsReceiptID);
            raInfo.szReceiptName = DAOUtil.getString(rs, 7+offset+1);
            raInfo.tReturnDueDate = DAOUtil.getHDDate(rs, 8+offset+1, raInfo.tReturnDueDate);

            raInfo.cStatus = DAOUtil.getByte(rs, 9+offset+1);
            raInfo.szProcCommand = DAOUtil.getString(rs, 10+offset+1);
            
            raInfo.hsReceiptApprID = DAOUtil.getHS_ID(rs, 11+offset+1, raInfo.hsReceiptApprID);
        } catch (SQLException e) {
            rc = 20000 + e.getErrorCode();
            EL.DisplayErrorCode(rc, "SQLException",
                    "[AnsiReplyAssignFindDAO.fetchReplyAssignInfo]", e);
        } catch (Exception ex) {
            rc = 3000;
            EL.DisplayErrorCode(rc, "Exception",
                    "[AnsiReplyAssignFindDAO.fetchReplyAssignInfo]", ex);
        }
        
        if (logger.isDebugEnabled()) {
        	logger.debug("[AnsiReplyAssignFindDAO.fetchReplyAssignInfo] END. rc:" + rc);
        }
        return rc;
    }

    /**
     * 원문서와 수신 부서로 ReplyAssignInfo를 조회한다.
     * 
     * @param tm
     * @param hsOrgApprID
     * @param hsDeptID
     * @return ReplyAssignInfo
     */
    public ReplyAssignInfo getReplyInfoByReceiptDeptID(TManagerIF tm, HS_ID hsOrgApprID, HS_ID hsDeptID) {
        // Looks up the child reply that a receiving department holds under an original document.
        // Rows whose PARREPLYID equals a default-constructed HS_ID are excluded. Only the first
        // matching row is read. When nothing matches or an error occurs, the returned object is a
        // freshly constructed ReplyAssignInfo with its default field values, so the result is
        // never null.
        if (logger.isDebugEnabled()) {
            logger.debug(
                    "[AnsiReplyAssignFindDAO.getReplyInfoByReceiptDeptID] START. " +
                    "hsOrgApprID:" + hsOrgApprID + ", hsDeptID:" + hsDeptID);
        }

        int rc = 0;
        
        PreparedStatement pstmt = null;
        ResultSet rs = null;
        ReplyAssignInfo raInfo = new ReplyAssignInfo();
        
        try {
			pstmt = tm.getPreparedStatement(SELECT_REPLYASSIGN_BY_RECEIPTID);
			// The parent-reply parameter is a default-constructed HS_ID, which with the "!=" in
			// the query keeps only rows whose parent differs from that value.
			pstmt.setString(1, new HS_ID().toString());
			pstmt.setString(2, hsOrgApprID.toString());
			pstmt.setString(3, hsDeptID.toString());
			
			rs = pstmt.executeQuery();
			if (rs.next()) {
				// The rc returned by the fetch is not kept, so a read failure here shows only in
				// the error log and not in the debug rc below.
				fetchReplyAssignInfo(rs, raInfo);
			}
        }catch(SQLException e) {
            rc = 20000 + e.getErrorCode();
            EL.DisplayErrorCode(rc, "SQLException. hsOrgApprID:"
                    + hsOrgApprID + ", hsDeptID:" + hsDeptID,
                    "[AnsiReplyAssignFindDAO.getReplyInfoByReceiptDeptID]",
                    e);
        }catch(Exception e) {
            rc = 3000;
            EL.DisplayErrorCode(rc, "Exception. hsOrgApprID:"
                    + hsOrgApprID + ", hsDeptID:" + hsDeptID,
                    "[AnsiReplyAssignFindDAO.getReplyInfoByReceiptDeptID]",
                    e);
        } finally {
			tm.closeConnection(rs, pstmt);
		}
        
        if (logger.isDebugEnabled()) {
            logger.debug(
                    "[AnsiReplyAssignFindDAO.getReplyInfoByReceiptDeptID] End. " +
                    "hsOrgApprID:" + raInfo.hsReplyID + ", rc:" + rc);
        }
        
        return raInfo;
    }
    
    /**
     * ReturnApprID를 가지고 REPLYASSIGN테이블에서 같은 값을 가진 Tuple이 있으면
     * 해당 ReplyID를 반환하고 없으면 새로운 HS_ID를 반환한다.
     * 
     * @param tm
     * @param hsApprID
     * @return HS_ID
     */
    public HS_ID getReplyIDByReturnApprID(TManagerIF tm, HS_ID hsApprID) {
        // Returns the REPLYID of a REPLYASSIGN row whose RETURNAPPRID matches, or a newly
        // constructed HS_ID when no row matches or an error occurs. If several rows match, the one
        // read is the first the database returns, since the query has no ORDER BY.
        if (logger.isDebugEnabled()) {
            logger.debug(
                    "[AnsiReplyAssignFindDAO.getReplyIDByReturnApprID] START. " +
                    "hsApprID:" + hsApprID);
        }

        int rc = 0;
        HS_ID hsReplyID = new HS_ID();

        PreparedStatement pstmt = null;
        ResultSet rs = null;

        try {
            pstmt = tm.getPreparedStatement(SELECT_REPLYID_BY_RETURNAPPRID);
            pstmt.setString(1, hsApprID.toString());
            rs = pstmt.executeQuery();
            if (rs.next()) {
                // The string column is wrapped in a new HS_ID instead of going through
                // DAOUtil.getHS_ID, unlike the fetch helpers.
                hsReplyID = new HS_ID(rs.getString(1));
            }
        } catch (SQLException e) {
            rc = 20000 + e.getErrorCode();
            EL.DisplayErrorCode(rc, "SQLException. hsApprID:" + hsApprID,
                    "[AnsiReplyAssignFindDAO.getReplyIDByReturnApprID]", e);
        } catch (Exception e) {
            rc = 3000;
            EL.DisplayErrorCode(rc, "Exception. hsApprID:" + hsApprID,
                    "[AnsiReplyAssignFindDAO.getReplyIDByReturnApprID]", e);
        } finally {
            tm.closeConnection(rs, pstmt);
        }

        if (logger.isDebugEnabled()) {
            logger.debug("[AnsiReplyAssignFindDAO] getReplyIDByReturnApprID() End. hsReplyID:"
                    + hsReplyID + ", rc:" + rc);
        }
        return hsReplyID;
    }
    
    /**
     * 반송 문서와 수신처에 해당하는 Reply가 REPLYASSIGN에 있는지 여부
     * 
     * @param tm
     * @param hsReturnApprID
     * @param hsReceiptID
     * @return
     */
    public boolean isReplyedDocument(TManagerIF tm, HS_ID hsReturnApprID, HS_ID hsReceiptID) {
        // Reports whether a REPLYASSIGN row exists for the given return document and receipt ID.
        // The result comes straight from rs.next() inside the try, and the finally block still
        // closes the statement before the value is returned. Any error yields false, so "no row"
        // and "query failed" look the same to the caller; only the error path reaches the END log
        // below.
        if (logger.isDebugEnabled()) {
            logger.debug("[AnsiReplyAssignFindDAO.isReplyedDocument] START. " +
            		"hsReturnApprID:" + hsReturnApprID + ", hsReceiptID:" + hsReceiptID);
        }

        int rc = 0;

        PreparedStatement pstmt = null;
        ResultSet rs = null;

        try {
            pstmt = tm.getPreparedStatement(SELECT_IS_REPLYED_DOCUMENT);
            pstmt.setString(1, hsReturnApprID.toString());
            pstmt.setString(2, hsReceiptID.toString());
            rs = pstmt.executeQuery();
            return rs.next();
        } catch (SQLException e) {
            rc = 20000 + e.getErrorCode();
            EL.DisplayErrorCode(rc, "SQLException. hsReturnApprID:"
                    + hsReturnApprID + ", hsReceiptID:" + hsReceiptID,
                    "[AnsiReplyAssignFindDAO.isReplyedDocument]", e);
        } catch (Exception e) {
            rc = 3000;
            EL.DisplayErrorCode(rc, "Exception. hsReturnApprID:"
                    + hsReturnApprID + ", hsReceiptID:" + hsReceiptID,
                    "[AnsiReplyAssignFindDAO.isReplyedDocument]", e);
        } finally {
            tm.closeConnection(rs, pstmt);
        }

        if (logger.isDebugEnabled()) {
            logger.debug("[AnsiReplyAssignFindDAO.isReplyedDocument] END. " +
            		"hsReturnApprID:" + hsReturnApprID + ", hsReceiptID:" + hsReceiptID + 
                    ", rc:" + rc);
        }
        return false;
    }
    
    /**
     * 원문서의 Reply별 결재 결과 정보를 replyInfoList에 채운다.
     * @param tm
     * @param hsApprID
     * @param replyInfoList
     * @return
     */

    public int getReplyAndApprovalListByOrgApprID(TManagerIF tm, HS_ID hsApprID, ArrayList replyInfoList) {
        // Fills replyInfoList with one ReplyResultInfo per reply of the original document and
        // returns an rc. The join picks the APPROVAL row differently by level: rows whose
        // PARREPLYID equals the default HS_ID join on the original document (ai.APPRID =
        // ORGAPPRID), and every other row joins on its return document (ai.APPRID = RETURNAPPRID).
        // Each reply must also have a SEND row with the same replyid and apprid, or it is left
        // out.
        int rc = 0;
    	if (logger.isDebugEnabled()) {
            logger.debug(
                    "[AnsiReplyAssignFindDAO.getReplyAndApprovalListByOrgApprID] START. " +
                    "hsApprID:" + hsApprID);
        }

        StringBuffer sbSql = new StringBuffer()
        		.append("SELECT ")
        		.append(" ai.title, ai.docregno, ai.draftdeptid, ai.draftdeptname, ai.drafterid, ai.draftername, ai.senddate")
        		.append(" , ra.replyid, ra.parreplyid, ra.status, sd.recid, sd.recname, sd.rejecterid, sd.rejectername, sd.rejectdate ")
        		.append(" FROM APPROVAL ai, REPLYASSIGN ra, SEND sd ")
        		.append(" WHERE ra.ORGAPPRID = ? ")
        		.append(" AND ( (ai.APPRID = ra.ORGAPPRID and ra.PARREPLYID = ?) ")
        		.append(" OR  (ai.APPRID = ra.RETURNAPPRID and ra.PARREPLYID != ?) ) ")
        		.append(" AND sd.replyid = ra.replyid ")
        		.append(" AND sd.apprid = ra.orgapprid ")
        		.append(" ORDER BY ra.REPLYID, sd.recdocstatus desc ");

        PreparedStatement pstmt = null;
        ResultSet rs = null;
        ReplyResultInfo obj = null;
        // Starts as a default-constructed HS_ID, so the first row is added unless its reply ID
        // equals that default value.
        HS_ID hsOldReplyID = new HS_ID();
        
        try {
            
        	pstmt = tm.getPreparedStatement(sbSql.toString());
        	pstmt.setString(1, hsApprID.toString());
        	// The second and third parameters bind the same default HS_ID, splitting rows into the
        	// two branches of the OR by whether PARREPLYID equals it.
        	pstmt.setString(2, new HS_ID().toString());
        	pstmt.setString(3, new HS_ID().toString());
        	
            rs = pstmt.executeQuery();
            while(rs.next()) {
            	obj = new ReplyResultInfo();
            	// rc is overwritten on each row, so after the loop it holds only the result of the
            	// last row's fetch, and an earlier row's failure is not visible in the return
            	// value.
            	rc = fetchReplyResultInfo(rs, obj);
            	
            	// 같은 Reply의 행은 첫 행만 목록에 추가한다.
            	if(!(hsOldReplyID.equals(obj.getHsReplyID()) ) ) {
            		// Only the first row of each run of equal reply IDs is added. For rows ordered
            		// A, A, B the list receives the first A and then B. This works only because
            		// the ORDER BY keeps rows of one reply next to each other.
            		replyInfoList.add(obj);
            	}
            	hsOldReplyID = obj.getHsReplyID();
            }
        } catch (SQLException e) {
            rc = 20000 + e.getErrorCode();
            EL.DisplayErrorCode(rc, 
            		"SQLException. hsApprID:" + hsApprID,
                    "[AnsiReplyAssignFindDAO.getReplyAndApprovalListByOrgApprID]", e);
        } catch (Exception e) {
            EL.DisplayErrorCode(rc, "Exception. hsApprID:" + hsApprID,
                    "[AnsiReplyAssignFindDAO.getReplyAndApprovalListByOrgApprID]", e);
        } finally {
            tm.closeConnection(rs, pstmt);
        }

    	if (logger.isDebugEnabled()) {
            logger.debug(
                    "[AnsiReplyAssignFindDAO.getReplyAndApprovalListByOrgApprID] END. rc:" + rc);
        }
        
        return rc;
    }
    
    /**
     * ResultSet에서 읽은 값을 vo에 설정한다.
     * 
     * @param rs
     * @param obj
     * @return
     */
    private int fetchReplyResultInfo(ResultSet rs, ReplyResultInfo obj) {
        // Copies one joined row into obj by column name, so it is independent of the column order
        // in the SELECT but needs all of the names used here to be present. Returns 0 on success,
        // 20000 plus the vendor error code, or 3000.
        if (logger.isDebugEnabled()) {
        	logger.debug("[AnsiReplyAssignFindDAO.fetchReplyResultInfo] START.");
        }
        
        int rc = 0;
        try {
            obj.setHsReplyID(DAOUtil.getHS_ID(rs, "replyid"));
            obj.setHsParReplyID(DAOUtil.getHS_ID(rs, "parreplyid"));
            obj.setSzTitle(DAOUtil.getString(rs, "title"));
            obj.setSzDocRegNo(DAOUtil.getString(rs, "docregno"));           
            
            byte status = DAOUtil.getByte(rs, "status");
            obj.setCStatus(status);
            
            // 상태 51이면 수신처/반려자 정보, 그 외에는 기안 정보를 사용한다.
            if(51 == status) {
            	obj.setHsReplyDeptID(DAOUtil.getHS_ID(rs, "recid"));
                obj.setSzReplyDeptName(DAOUtil.getString(rs, "recname"));
                obj.setHsRelyUserID(DAOUtil.getHS_ID(rs, "rejecterid"));
                obj.setSzReplyUserName(DAOUtil.getString(rs, "rejectername"));
                obj.setTReplyDate(DAOUtil.getHDDate(rs, "rejectdate"));
                
            } else {
            	obj.setHsReplyDeptID(DAOUtil.getHS_ID(rs, "draftdeptid"));
                obj.setSzReplyDeptName(DAOUtil.getString(rs, "draftdeptname"));
                obj.setHsRelyUserID(DAOUtil.getHS_ID(rs, "drafterid"));
                obj.setSzReplyUserName(DAOUtil.getString(rs, "draftername"));
                obj.setTReplyDate(DAOUtil.getHDDate(rs, "senddate"));
            }
            
        } catch (SQLException e) {
            rc = 20000 + e.getErrorCode();
            EL.DisplayErrorCode(rc, "SQLException",
                    "[AnsiReplyAssignFindDAO.fetchReplyResultInfo]", e);
        } catch (Exception ex) {
            rc = 3000;
            EL.DisplayErrorCode(rc, "Exception",
                    "[AnsiReplyAssignFindDAO.fetchReplyResultInfo]", ex);
        }
        
        if (logger.isDebugEnabled()) {
        	logger.debug("[AnsiReplyAssignFindDAO.fetchReplyResultInfo] END. rc:" + rc);
        }
        return rc;
    }
    
    /**
     * ReturnApprID로 ReplyAssignInfo를 조회하여 raInfo에 설정한다.
     * @param tm
     * @param hsApprID
     * @param raInfo
     * @return
     */
    public int getReplyInfoByReturnApprID(TManagerIF tm, HS_ID hsApprID, ReplyAssignInfo raInfo) {
        // Copies the first REPLYASSIGN row whose RETURNAPPRID matches into the caller's raInfo and
        // returns the fetch result. When no row matches, raInfo is left untouched and 0 is
        // returned, so a 0 result does not by itself mean a row was found.
        if (logger.isDebugEnabled()) {
            logger.debug("[AnsiReplyAssignFindDAO.getReplyInfoByReturnApprID] START. hsApprID:" + hsApprID);
        }

        int rc = 0;
        
		PreparedStatement pstmt = null;
		ResultSet rs = null;
        
		try {
			pstmt = tm.getPreparedStatement(SELECT_REPLYASSIGN_BY_RETURNAPPRID);
			pstmt.setString(1, hsApprID.toString());
			
			rs = pstmt.executeQuery();
			if(rs.next()) {
				// rc takes the helper's result, so a column read failure inside
				// fetchReplyAssignInfo is reported to the caller even though no exception reaches
				// this method.
				rc = fetchReplyAssignInfo(rs, raInfo);
			}
		}catch(SQLException e) {
            rc = 20000 + e.getErrorCode();
            EL.DisplayErrorCode(rc, "SQLException.",
                    "[AnsiReplyAssignFindDAO.getReplyInfoByReturnApprID]", e);
		}catch (Exception e) {
           EL.DisplayErrorCode(rc, "Exception.",
                    "[AnsiReplyAssignFindDAO.getReplyInfoByReturnApprID]", e);
        } finally {
            tm.closeConnection(rs, pstmt);
        }
        
        if (logger.isDebugEnabled()) {
            logger.debug("[AnsiReplyAssignFindDAO.getReplyInfoByReturnApprID] END. rc:" + rc);
        }
        
        return rc;
    }
    
    /**
     * ReplyID로 원문서의 아이디를 얻어낸다.
     * 
     * @param tm
     * @param hsReplyID
     * @return HS_ID
     */
    public HS_ID getOrgApprIDByReplyID(TManagerIF tm, HS_ID hsReplyID) {
        // Returns the ORGAPPRID of the reply whose PARREPLYID equals a default-constructed HS_ID
        // and whose REPLYID matches. It returns a newly constructed HS_ID when there is no such
        // row, for example when the ID belongs to a reply with a different parent, or when an
        // error occurs.
        if (logger.isDebugEnabled()) {
            logger.debug(
                    "[AnsiReplyAssignFindDAO.getOrgApprIDByReplyID] START. " +
                    "ReplyID:" + hsReplyID);
        }

        int rc = 0;
        HS_ID hsOrgApprID = new HS_ID();
        
		PreparedStatement pstmt = null;
		ResultSet rs = null;
        
        try {
			pstmt = tm.getPreparedStatement(SELECT_ORGAPPRID_BY_REPLYID);
			// The parent-reply parameter is bound to a default-constructed HS_ID, so only rows
			// whose PARREPLYID equals that value can match.
			pstmt.setString(1, new HS_ID().toString());
			pstmt.setString(2, hsReplyID.toString());
			
			rs = pstmt.executeQuery();
			if (rs.next()) {
				hsOrgApprID = new HS_ID(rs.getString(1));
			}
        }catch(SQLException e) {
            rc = 20000 + e.getErrorCode();
            EL.DisplayErrorCode(rc, "SQLException. hsReplyID:"
                    + hsReplyID,
                    "[AnsiReplyAssignFindDAO.getOrgApprIDByReplyID]",
                    e);
        }catch(Exception e) {
            rc = 3000;
            EL.DisplayErrorCode(rc, "Exception. hsReplyID:"
                    + hsReplyID,
                    "[AnsiReplyAssignFindDAO.getOrgApprIDByReplyID]",
                    e);
        } finally {
			tm.closeConnection(rs, pstmt);
		}
        
        if (logger.isDebugEnabled()) {
            logger.debug(
                    "[AnsiReplyAssignFindDAO] getOrgApprIDByReplyID() End. " +
                    "hsOrgApprID:" + hsOrgApprID + ", rc:" + rc);
        }
        
        return hsOrgApprID;
    }
    /**
	 * 상위 Reply별로 하위 Reply가 모두 강제 종결 가능한 상태인지를 resultMap에 설정한다.
	 * @param tm
	 * @param replyIDList
	 * @param resultMap
	 * @return
	 */
	public int GetForceClosableStatusMap(TManagerIF tm, List replyIDList, HashMap resultMap) {
		// For each parent reply ID in replyIDList that has children, stores in resultMap whether
		// every child's status passes isForceClosable; parents with no child rows get no entry.
		// The map is filled in place and may already hold entries, which take part in the same
		// rule. The return value is 0 or an error code.
		if (logger.isDebugEnabled()) {
	    	logger.debug("[AnsiReplyAssignFindDAO.getCheckedAvailableCompletionResult] START.");
		}
	
	    int rc = 0;
	    PreparedStatement pstmt = null;
	    ResultSet rs = null;
	    // One "?" is generated per list element, and DAOUtil.set binds them from the same list, so
	    // the placeholder count and the bound values stay in step.
	    String sql = new StringBuffer()
	    					.append("SELECT parreplyid, replyid, status FROM replyassign ")
	    					.append("WHERE parreplyid in (")
	    					.append(DAOUtil.getInParamSQLString(replyIDList.size()))
	    					.append(") ")
	    					.append("ORDER BY parreplyid ")
	    					.toString();
	
	    try {
	        pstmt = tm.getPreparedStatement(sql);
	        DAOUtil.set(pstmt, replyIDList);        
	        
	        rs = pstmt.executeQuery();
	        if (logger.isDebugEnabled()) {
		    	logger.debug("[AnsiReplyAssignFindDAO.getCheckedAvailableCompletionResult] sql:" + sql);
			}
	
	        while (rs.next()) {
	            final HS_ID hsParReplyID = DAOUtil.getHS_ID(rs, "parreplyid");
	            // Computed for every row, but stored only when the rule below allows it.
	            final Boolean result = new Boolean(isForceClosable(DAOUtil.getByte(rs, "status")));
	             
	            // 이전에 false가 설정된 값은 더 이상 true로 만들지 않는다.
	            if (!resultMap.containsKey(hsParReplyID) || ((Boolean)resultMap.get(hsParReplyID)).booleanValue()) {
	            	resultMap.put(hsParReplyID, result);
	            }
	            
	            if (logger.isDebugEnabled()) {
			    	logger.debug("[AnsiReplyAssignFindDAO.getCheckedAvailableCompletionResult] " + 
			    					"hsParReplyID:" + hsParReplyID + ", result:" + result.booleanValue());
				}
	        }
	    } catch (SQLException e) {
	        rc = 20000 + e.getErrorCode();
	        EL.DisplayErrorCode(rc, "SQLException. sql:" + sql,
	            "[AnsiReplyAssignFindDAO.getCheckedAvailableCompletionResult]", e);
	    } catch (Exception e) {
	        rc = 3000;
	        EL.DisplayErrorCode(rc, "Exception. sql:" + sql,
	            "[AnsiReplyAssignFindDAO.getCheckedAvailableCompletionResult]", e);
	    } finally {
	        tm.closeConnection(rs, pstmt);
	    }
	
	    if (logger.isDebugEnabled()) {
	    	logger.debug("[AnsiSendFindDAO.getCheckedAvailableAppointmentResult] END. resultMap.size:" + resultMap.size());
		}
	    
	    return rc;
	}
	
	/**
	 * Only the status values 51, 52 and 54 count as closable; every other byte, including values
	 * outside that set that other code may add, returns false.
	 */
	private boolean isForceClosable(byte status) {
		return (54 == status ||
        		51 == status ||
        		52 == status);
	}
}
