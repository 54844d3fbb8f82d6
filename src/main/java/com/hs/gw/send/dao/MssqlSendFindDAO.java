/*
 * Reads send records from SQL Server, returning status codes instead of throwing. Recursive CTEs
 * take a starting send row, or an approval's rows whose parsendid matches a fixed value, and
 * collect every row below it through parsendid links. getFolderPath instead climbs the folder tree
 * to build a text path. Each query method gets a prepared statement from the TManagerIF, binds its
 * parameters and passes the open result set to the inherited fetchSendInfo or fetchBroadInfoList,
 * which fill the caller's list. tm.closeConnection runs in a finally block, so the statement is
 * released whether the method returns 0, 3202, 4002 or 3000.
 */
package com.hs.gw.send.dao;

import com.hs.gw.common.HS_ID;
import com.hs.gw.service.tmanager.TManagerIF;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;

public class MssqlSendFindDAO extends AnsiSendFindDAO {
    /**
     * Every column carries the alias s, and the outer SELECT also names the CTE s. One list
     * therefore serves the anchor, the recursive step and the outer query, which keeps their
     * column count and order equal as UNION ALL requires.
     */
    private static String SEND_INFO_COL = " s.sendid, s.apprid, s.contentid, s.sendtype, s.parsendid, s.recdocstatus, s.recid, s.recname, s.senderid, s.sendername, s.senddeptid, s.senddeptname, s.senddate, s.docreceivedate, s.procreceivedate, s.approvaldate, s.broadcommentflag, s.returncommentflag, s.receiptapprid, s.recdeptstatus, s.sendmethod, s.assignedflag, s.assigncommentflag, s.broadno, s.broadcomment, s.returncomment, s.assigncomment, s.assignuserid, s.assignusername, s.receiptbasedate, s.regno, s.resendreqdate, s.broaddate, s.broaduserid, s.broadusername, s.broaddeptid, s.broaddeptname, s.rejectdate, s.undertakerid, s.undertakername, s.numattr, s.xdocid, s.xfromcode, s.rejecterid, s.rejectername, s.replyid";
    
    /**
     * The anchor picks the row with the bound sendid. The recursive step then adds any send row
     * whose parsendid equals a sendid already found. With A as root, B.parsendid = A and
     * C.parsendid = B, binding A returns A, B and C. There is no ORDER BY, so row order is left to
     * the server.
     */
    private static String SQL_GETSENDINFO_BY_SENDID = new StringBuffer()
        .append("WITH cte_dn_send AS (")
        .append("SELECT ").append(SEND_INFO_COL)
        .append("       FROM send s")
        .append("      WHERE s.sendid = ?")
        .append("     UNION ALL ")
        .append("     SELECT ").append(SEND_INFO_COL)
        .append("       FROM cte_dn_send cds, send s")
        .append("      WHERE cds.sendid = s.parsendid) ")
        .append("SELECT ").append(SEND_INFO_COL)
        .append("  FROM cte_dn_send s")
        .toString();
        
    private static String BROAD_INFO_COL = " s.recname, s.recdocstatus, s.senddate, s.docreceivedate, s.receiptbasedate, s.broaddate, s.approvaldate, s.rejectdate, s.recid, s.assignusername, s.broadusername, s.undertakername, s.sendmethod, s.returncomment, s.xfromcode, s.rejectername, s.assignedflag, s.sendid, s.sendtype";
    
    /**
     * level starts at 1 on the anchor and grows by one per step down, so A, B, C above get 1, 2,
     * 3. The sendtype filter sits on the outer SELECT, after the recursion. A row of an excluded
     * type is therefore dropped from the result, but its children are still reached and returned.
     */
    private static String SQL_GETBROADINFO_BY_SENDID = new StringBuffer()
        .append("WITH cte_dn_send AS (")
        .append("SELECT 1 AS level,").append(BROAD_INFO_COL)
        .append("       FROM send s")
        .append("      WHERE s.sendid = ?")
        .append("     UNION ALL ")
        .append("     SELECT cds.level + 1 AS level,").append(BROAD_INFO_COL)
        .append("       FROM cte_dn_send cds, send s")
        .append("      WHERE cds.sendid = s.parsendid) ")
        .append("SELECT s.level,").append(BROAD_INFO_COL)
        .append("  FROM cte_dn_send s")
        .append(" WHERE sendtype NOT IN (?, ?)")
        .toString();
	
	/**
	 * Same shape as the send-ID query, but the anchor can be several rows: every send of the
	 * approval whose parsendid equals the second parameter. Each of these starts at level 1. The
	 * last two placeholders feed the same sendtype exclusion.
	 */
	private static String SQL_GETBROADINFO_BY_APPRID = new StringBuffer()
        .append("WITH cte_dn_send AS (")
        .append("SELECT 1 AS level,").append(BROAD_INFO_COL)
        .append("       FROM send s")
        .append("      WHERE s.apprid = ?")
        .append("        AND s.parsendid = ?")
        .append("     UNION ALL ")
        .append("     SELECT cds.level + 1 AS level,").append(BROAD_INFO_COL)
        .append("       FROM cte_dn_send cds, send s")
        .append("      WHERE cds.sendid = s.parsendid) ")
        .append("SELECT s.level,").append(BROAD_INFO_COL)
        .append("  FROM cte_dn_send s")
        .append(" WHERE sendtype NOT IN (?, ?)")
        .toString();

    
    
    public MssqlSendFindDAO() {
    }

    /**
     * Fills aSendInfo with the starting send and all its descendants. Returns 0 if at least one
     * row came back, 3202 if none, 4002 if tm gives no statement, and 3000 on any exception.
     */
    public int getSendInfoBySendID(ArrayList aSendInfo, HS_ID hsSendID, TManagerIF tm){
        int rc = 0;
        PreparedStatement pstmt = null;
        ResultSet rs = null;
        
        if (logger.isDebugEnabled()) {
	        logger.debug(new StringBuffer().append("[MssqlSendFindDAO] getSendInfoBySendID Start")
		                                    .append(" hsSendID = ").append(hsSendID).toString());
		}
		
		try { 
            if ((pstmt = tm.getPreparedStatement(SQL_GETSENDINFO_BY_SENDID.toString())) != null) {
                pstmt.setString(1, hsSendID.toString());
                
                rs = pstmt.executeQuery();
                // The result set is handed to fetchSendInfo only after this first next() has moved
                // onto a row. An empty result never reaches the helper.
                if (rs.next()) {
                    fetchSendInfo(rs, aSendInfo);
                    rc = 0;
                    if (logger.isDebugEnabled()) {
        		        logger.debug(new StringBuffer().append("[MssqlSendFindDAO] fetch Send Info size = ")
        		                                       .append(aSendInfo.size()).toString());
        		    }
                } else {
                    rc = 3202;
                }
            } else {
                rc = 4002;
            }
        } catch(Exception e) {
            logger.error("[MssqlSendFindDAO] Send Table Process error", e);
            // Every failure, whether in binding, executing or fetching, ends here as 3000. Rows
            // the helper added before the failure stay in aSendInfo.
            rc = 3000;
        } finally {
            // Runs on every path after the try, so the result set and statement are released even
            // when rc is 4002 or 3000.
            tm.closeConnection(rs, pstmt);
        } 
        
	    if (logger.isDebugEnabled()) {
	        logger.debug(new StringBuffer().append("[MssqlSendFindDAO] getSendInfoBySendID End")
		                                    .append(" hsSendID = ").append(hsSendID).toString());
		}
        
        return rc;
        
    } 
    
    /**
     * Same return codes as getSendInfoBySendID. SQL errors are handled separately below, and they
     * set rc to 3000 unless their code maps to 3202.
     */
    public int getBroadInfoBySendID(ArrayList aBroadInfo, HS_ID hsSendID, TManagerIF tm) {
        // rc keeps 0 only when rows are fetched. Each other branch below overwrites it.
        int rc = 0;
        PreparedStatement pstmt = null;
        ResultSet rs = null;
        
        if (logger.isDebugEnabled()) {
            logger.debug(new StringBuffer().append("[MssqlSendFindDAO.getBroadInfoBySendID] START.")
            		                       .append(" hsSendID:").append(hsSendID).toString());
        }
        
        // Returns before any statement is requested, so nothing needs closing and the END debug
        // line is not logged. A null hsSendID skips this check and goes on to the query.
        if (null != hsSendID && hsSendID.isNullID()) {
			return 3202;
		}

        try {
            pstmt = tm.getPreparedStatement(SQL_GETBROADINFO_BY_SENDID);
            if (pstmt != null) {
                pstmt.setString( 1, hsSendID.toString());
                // These two values fill the NOT IN placeholders of SQL_GETBROADINFO_BY_SENDID,
                // keeping rows of sendtype 5 or 6 out of aBroadInfo.
                pstmt.setShort(2, (short) 5);
                pstmt.setShort(3, (short) 6);
                rs = pstmt.executeQuery();
                if (rs.next()) {
                    fetchBroadInfoList(rs, aBroadInfo);
                    rc = 0;
                    
                    if (logger.isDebugEnabled()) {
                        logger.debug(new StringBuffer().append("[MssqlSendFindDAO.getBroadInfoBySendID] fetch BroadInfo size = ")
                        		                                                     .append(aBroadInfo.size()).toString());
                    }
                } else {
                    rc = 3202;
                }
            } else {
                rc = 4002;
            }
        } catch (SQLException e) {
            // The vendor error code is offset by 20000 both in this log line and in the comparison
            // below.
            logger.error(new StringBuffer().append("ERROR ").append(e.getErrorCode() + 20000)
            		                       .append(":").append(e.getLocalizedMessage()).toString());
            // Only this mapped code becomes "not found". Any other SQLException returns rc 3000.
            if(21436 == e.getErrorCode() + 20000) {
                // For example, a driver error code of 1436 gives 21436 and ends here. A code of
                // 102 gives 20102 and falls to 3000.
                rc = 3202;
            } else {
                rc = 3000;
            }
        } catch(Exception e){
            logger.error("[MssqlSendFindDAO] Send Table Process error", e);
            rc = 3000;
        } finally {
            tm.closeConnection(rs, pstmt);
        }
        
        if( logger.isDebugEnabled()) {
            logger.debug(new StringBuffer().append("[MssqlSendFindDAO.getBroadInfoBySendID] END.")
            		                       .append(" rc:").append(rc).toString());
        }
        return rc;
    }
	
	/**
	 * Same codes and flow as getSendInfoBySendID, but uses the approval-anchored CTE and fills
	 * aBroadInfo through fetchBroadInfoList. There is no null-ID shortcut here.
	 */
	public int getBroadInfoByApprID(ArrayList aBroadInfo, HS_ID hsApprID, TManagerIF tm) {
		int rc = 0;
        PreparedStatement pstmt = null;
        ResultSet rs = null;
        
        if (logger.isDebugEnabled()) {
	        logger.debug(new StringBuffer().append("[MssqlSendFindDAO] getBroadInfoByApprID Start")
		                                    .append(" hsApprID = ").append(hsApprID).toString());
		}
		
		try { 
            if ((pstmt = tm.getPreparedStatement(SQL_GETBROADINFO_BY_APPRID)) != null) {
                pstmt.setString(1, hsApprID.toString());
                // Anchors the CTE only on rows whose parsendid equals the string form of new
                // HS_ID(0,0). Other sends of the approval are reached only as descendants of those
                // rows.
                pstmt.setString(2, new HS_ID(0,0).toString());
                
                pstmt.setShort(3, (short) 5);
                pstmt.setShort(4, (short) 6);
                
                rs = pstmt.executeQuery();
                if (rs.next()) {
                    fetchBroadInfoList(rs, aBroadInfo);
                    rc = 0;
                    if (logger.isDebugEnabled()) {
        		        logger.debug(new StringBuffer().append("[MssqlSendFindDAO] fetch BroadInfoSize +")
        		                                       .append(aBroadInfo.size()).toString());
        		    }
                } else {
                    rc = 3202;
                }
            } else {
                rc = 4002;
            }
        } catch(Exception e) {
            logger.error("[MssqlSendFindDAO] Send Table Process error", e);
            rc = 3000;
        } finally {
            tm.closeConnection(rs, pstmt);
        } 
        
	    if (logger.isDebugEnabled()) {
	        logger.debug(new StringBuffer().append("[MssqlSendFindDAO] getBroadInfoByApprID End")
		                                    .append(" rc = ").append(rc).toString());
		}
        
        return rc;
        
	}
	
	/**
	 * Returns folder names joined by " > ", built from the rows of an upward CTE. It returns null
	 * if the approval has no matching folder rows or if the query fails before the first name is
	 * read.
	 */
	public String getFolderPath(TManagerIF tm, HS_ID apprID) {
        // walk up the folder tree starting from the approval's folder
        String sql = "WITH cte_up_folder AS (" +
                     "SELECT f.fldrname, f.fldrid, f.parfldrid" +
                     "       FROM folder f" +
                     "      WHERE f.fldrid = (SELECT folderid" +
                     "                   FROM approval" +
                     "                  WHERE apprid = ?)" +
                     "     UNION ALL " +
                     "     SELECT f.fldrname, f.fldrid, f.parfldrid" +
                     "       FROM folder f, cte_up_folder cuf " +
                     "      WHERE cuf.parfldrid = f.fldrid)" +
                     "SELECT f.fldrname, f.fldrid, f.parfldrid" +
                     "  FROM cte_up_folder f WHERE f.parfldrid <> '00000000000000000000'";
        
        String path = null;
        ResultSet resultSet = null;
        String pathElement = null;
        PreparedStatement statement = null;
        
        try {
            statement = tm.getPreparedStatement(sql);
            statement.setString(1, apprID.toString());
            resultSet = statement.executeQuery();
            while(resultSet.next()) {
                pathElement = resultSet.getString(1);
                
                // stop at SYSTEM ROOT
                if (pathElement.equals("SYSTEM ROOT")) {
                    break;
                }
                
                if (path == null) {
                    path = pathElement;
                } else {
                    // Each new name goes in front, so the first row read ends up last. For rows
                    // "Sub" then "Docs", path goes from "Sub" to "Docs > Sub".
                    path = new StringBuffer().append(pathElement).append(" > ")
                                             .append(path).toString();
                }
            }
        } catch(SQLException e) {
            // The exception is only logged. The method still returns path as built so far, which
            // may be null or partial.
            logger.error(new StringBuffer().append("[OracleSendFindDAO] Exception Occured @ getFolderPath with ")
                                           .append(e.getMessage()).toString());
        } finally {
            tm.closeConnection(statement);    
        }
        return path;
    }
    
    /**
     * TOP(1) stops the scan at the first match, since only existence is tested.
     */
    private static String SQL_EXISTSENDINFO_BY_APPRID = "SELECT TOP(1) apprid FROM send WHERE apprid = ?";
    
    
    /**
     * Returns 0 if any send row carries hsApprID and 3202 if none does. Like the queries above, it
     * returns 4002 when tm gives no statement and 3000 on any exception. No rows are read beyond
     * the first.
     */
    public int existSendByApprID(HS_ID hsApprID, TManagerIF tm) {
        int rc = 0;
        PreparedStatement pstmt = null;
        ResultSet rs = null;
        
        if (logger.isDebugEnabled()) {
            logger.debug(new StringBuffer().append("[AnsiSendFindDAO.existSendByApprID] START hsApprID = ")
                                           .append(hsApprID).toString());
        }
        
        try { 
            if ((pstmt = tm.getPreparedStatement(SQL_EXISTSENDINFO_BY_APPRID.toString())) != null) {
                pstmt.setString(1, hsApprID.toString());
                
                rs = pstmt.executeQuery();
                if (rs.next()) {
                    rc = 0;
                    if (logger.isDebugEnabled()) {
                        logger.debug("[MssqlSendFindDAO.existSendByApprID] EXIST!!");
                    }
                } else {
                    rc = 3202;
                    if (logger.isDebugEnabled()) {
                        logger.debug("[MssqlSendFindDAO.existSendByApprID] NOT EXIST!!");
                    }
                }
            } else {
                rc = 4002;
            }
        } catch(Exception e) {
            logger.error("Send Table error", e);
            rc = 3000;
        } finally {
            tm.closeConnection(rs, pstmt);
        } 
        if (logger.isDebugEnabled()) {
            logger.debug(new StringBuffer().append("[MssqlSendFindDAO.existSendByApprID] END rc = ").append(rc).toString());
        }
        
        return rc;
    }
}
