/*
 * Exports an approval's rows from the approval, participant and send tables as XML text, one table
 * per call. Each get...Content method builds a select filtered on apprid and passes it to
 * getRowSetContent. That method binds the ID, loads the rows into an XmlRowSet tagged with the
 * table name, and serializes them. The matching get...Keys methods return fixed int arrays: the
 * approval table returns {1}, and participant and send return empty arrays.
 */
package com.hs.gw.multiserver.bizproc;

import com.hs.frmwk.sql.XmlRowSet;
import com.hs.gw.TaskFailException;
import com.hs.gw.service.tmanager.TManagerIF;

import java.io.StringWriter;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

import org.apache.log4j.Logger;

public class DbContentExporter {
    
    // Logger 정의
    static Logger logger = Logger.getLogger(DbContentExporter.class);
    
    public DbContentExporter() {

    }
    
    
    public String getApprovalTableContent(TManagerIF tm, String apprId) throws SQLException {
        String tableName = "approval";
        String sql = "select * from " + tableName + " where apprid=?";
        return getRowSetContent(tm, tableName, sql, apprId);      
    }
    
    public int[] getApprovalTableKeys() {
        int[] keys = new int[1];
        keys[0] = 1;
        return keys;
    }
    
    public String getParticipantTableContent(TManagerIF tm, String apprId) throws SQLException {
        String tableName = "participant";
        String sql = "select * from " + tableName + " where apprid=?";
        return getRowSetContent(tm, tableName, sql, apprId);          
    }

    public int[] getParticipantTableKeys() {
        int[] keys = new int[0];
        return keys;
    }
    
    public String getSendTableContent(TManagerIF tm, String apprId) throws SQLException {
        String tableName = "send";
        String sql = "select * from " + tableName + " where apprid=?";
        return getRowSetContent(tm, tableName, sql, apprId);          
    }

    public int[] getSendTableKeys() {
        int[] keys = new int[0];
        return keys;
    }
    
    /**
     * The single parameter in sql is bound to apprId, so sql must contain exactly one placeholder.
     * Returns null when populate reports zero or fewer rows. An SQLException is rethrown as a
     * TaskFailException coded 20000 plus the driver's error code; for example, driver code 942
     * becomes 20942. Any other exception becomes code 3000.
     */
    public String getRowSetContent(TManagerIF tm, String tableName, String sql, String apprId) throws SQLException {
        ResultSet resultSet = null;
        PreparedStatement pstmt = null;
        Connection cn   = null;
        try {
            cn = tm.getConnection();
            pstmt = cn.prepareStatement(sql);
            pstmt.setString(1, apprId);
            resultSet = pstmt.executeQuery();
            XmlRowSet xrs = new XmlRowSet();
            if (xrs.populate(resultSet) <= 0) return null;
            // The table name is set after populate, so the XML written next carries the caller's
            // table name.
            xrs.setTableName(tableName);
            StringWriter writer = new StringWriter();
            xrs.writeXml(writer);   
            writer.close();
            return writer.toString();
        }
        catch (SQLException e) {
            logger.error( e.getMessage(), e);   
            throw new TaskFailException(20000 + e.getErrorCode(), e); 
        } 
        catch (Exception e) {
            logger.error( e.getMessage(), e);   
            throw new TaskFailException(3000, e); 
        } 
        finally {
            // Runs on every exit path, including the early null return. It releases the result set
            // and statement through the TManager.
            tm.closeConnection(resultSet,pstmt);
        }
    }    
}
