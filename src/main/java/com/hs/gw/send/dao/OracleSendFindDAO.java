/*
 * Reads send records from Oracle, using hierarchical queries (START WITH / CONNECT BY) to walk
 * trees. getSendInfoBySendID descends from a send to all its descendants through parsendid and
 * passes the rows to the inherited fetchSendInfo. It returns 0, 3202, 4002 or 3000 and always
 * closes through tm. getFolderPath climbs from an approval's folder toward the root and joins the
 * folder names into a " > " path.
 */
package com.hs.gw.send.dao;

import com.hs.gw.common.HS_ID;
import com.hs.gw.service.tmanager.TManagerIF;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;

public class OracleSendFindDAO extends AnsiSendFindDAO {
    /**
     * Built once at class load by appending a hierarchy clause to the inherited SQL_SENDINFOBODY.
     * START WITH takes the bound send as the root. CONNECT BY PRIOR SENDID = PARSENDID adds each
     * row whose parent is a row already found.
     */
    private static StringBuffer SQL_GETSENDINFO_BY_SENDID = new StringBuffer(SQL_SENDINFOBODY.toString()).append(" START WITH SENDID = ? CONNECT BY PRIOR SENDID = PARSENDID");
    
    /**
     * Same flow and return codes as the SQL Server version: 3202 when the hierarchy yields no row,
     * 4002 without a statement, and 3000 on any exception.
     */
    public int getSendInfoBySendID(ArrayList aSendInfo, HS_ID hsSendID, TManagerIF tm){
        int rc = 0;
        PreparedStatement pstmt = null;
        ResultSet rs = null;
        
        if (logger.isDebugEnabled()) {
	        logger.debug(new StringBuffer().append("[AnsiSendFindDAO] getSendInfoBySendID Start")
		                                    .append(" hsSendID = ").append(hsSendID).toString());
		}
		
		try { 
            if ((pstmt = tm.getPreparedStatement(SQL_GETSENDINFO_BY_SENDID.toString())) != null) {
                pstmt.setString(1, hsSendID.toString());
                
                rs = pstmt.executeQuery();
                if (rs.next()) {
                    fetchSendInfo(rs, aSendInfo);
                    rc = 0;
                    if (logger.isDebugEnabled()) {
        		        logger.debug(new StringBuffer().append("[AnsiSendFindDAO] fetch Send Info size = ")
        		                                       .append(aSendInfo.size()).toString());
        		    }
                } else {
                    rc = 3202;
                }
            } else {
                rc = 4002;
            }
        } catch(Exception e) {
            logger.error("[AnsiSendFindDAO] Send Table Process error", e);
            rc = 3000;
        } finally {
            tm.closeConnection(rs, pstmt);
        } 
        
	    if (logger.isDebugEnabled()) {
	        logger.debug(new StringBuffer().append("[AnsiSendFindDAO] getSendInfoBySendID End")
		                                    .append(" hsSendID = ").append(hsSendID).toString());
		}
        
        return rc;
        
    } 
    
    
    /**
     * Here the parfldrid test sits inside CONNECT BY, so a folder whose parfldrid equals the
     * constant is never joined and the climb stops before it. Rows arrive starting folder first,
     * then each parent.
     */
    public String getFolderPath(TManagerIF tm, HS_ID apprID) {
        // walk up the folder tree starting from the approval's folder
        String sql = "select fldrname, fldrid, parfldrid from folder "
                     + "start with fldrid=(select folderid from approval where apprid=?) "
                     + "connect by prior parfldrid=fldrid "
                     + " and parfldrid<>'00000000000000000000'";
        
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
                    // Prepending turns child-first rows into a root-first path: "Sub" then "Docs"
                    // gives "Docs > Sub".
                    path = new StringBuffer().append(pathElement).append(" > ")
                                             .append(path).toString();
                }
            }
        } catch(SQLException e) {
            logger.error(new StringBuffer().append("[OracleSendFindDAO] Exception Occured @ getFolderPath with ")
                                           .append(e.getMessage()).toString());
        } finally {
            tm.closeConnection(statement);    
        }
        return path;
    }
}
