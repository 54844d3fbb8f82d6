/*
 * Runs one SQL statement taken from an XML element against a named data source and appends the
 * outcome to that element as text. execute reads the alias and statement children and, when the
 * dummy-result property is off, calls getData. getData opens a connection through DataManager and
 * either runs an update inside a manual transaction or runs a query whose rows JDBCUtil turns into
 * XML. getData reports failure through the failed field, which execute reads right after the call,
 * so the two methods share state on the instance.
 */
package com.hs.gw.ext.msghub.bizproc;

import com.hs.frmwk.util.PropUtils;
import com.hs.frmwk.xml.dom.Element;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

import org.apache.log4j.Logger;

public class SQLCommand implements MsgHubCmdIF {
    static Logger logger = Logger.getLogger(SQLCommand.class);
    private String result;
    /**
     * Set by getData and read by execute right after it; true means getData returned null.
     */
    private boolean failed;
	Connection conn = null;
	PreparedStatement pstmt = null;
	ResultSet rs = null;
	
	
	public SQLCommand(){}
	
	public String getResult() {
		return result;
	}
	
	public int execute(Element element,boolean isUpdate) {
		int rc = 0;
		if(logger.isDebugEnabled()){
			logger.debug("[SQLCommand.execute ] START");
		}
		if(element.getChild("alias") == null){
			logger.error(" alias is null");
			// A missing alias child returns 3000 without touching the element.
			return 3000;
		}
		
		String alias = element.getChild("alias").getText();
		String sql = element.getChild("statement").getText();
		
		
		PropUtils putils = new PropUtils();
		// Defaults to true, so without the property the database is never reached and the canned
		// sample XML is appended instead.
		boolean useDummy = putils.getBooleanProperty("jhoms.msgHub.linkage.dummyresult", true);
		
		if(!useDummy){
			result = getData(alias, sql,isUpdate);
			if(failed){
				logger.error("[SQLCommand.execute] getData failed. alias:" + alias);
				return 3000;
			}
		}else{
			result = getDummyData();
		}

		// The XML from a query, or the canned sample, is appended as text to the same element the
		// command came from; the failure path returns before this.
		element.appendText(result);
		if(logger.isDebugEnabled()){
			logger.debug( "[SQLCommand.execute] END. result:" + result );
		}
				
		return rc;
	}
	
	public String getData(String alias, String sql,boolean isUpdate) {
		DataManager dm = new DataManager();
		failed = false;
		
		if(logger.isDebugEnabled()){
			logger.debug( "[SQLCommand.getData] START. sql:" + sql + ", dsname:" + alias + ", isUpdate :" +isUpdate );
		}
		
		try {
			conn =dm.getConnection(alias);
			if(logger.isDebugEnabled()){
				logger.debug( "[SQLCommand.getData] conn:" + conn );
			}
			
			if(conn == null){
				logger.error("error conn is null alias="+alias);
			}
			
			if(isUpdate){
				try{
					pstmt = conn.prepareStatement(sql);
					// Auto-commit is off so the update takes effect only at conn.commit; on
					// failure the rollback undoes it, and the rethrown exception lands in the
					// outer catch, which marks the call failed.
					conn.setAutoCommit(false);
					pstmt.executeUpdate();
				}catch(Exception e){
					logger.error("error sql error="+sql);
					conn.rollback();
					throw e;
				}
				 conn.commit();
			}else{
				pstmt =conn.prepareStatement(sql);
				rs = pstmt.executeQuery();
				// The rows become the XML text that execute appends.
				result = JDBCUtil.toXML(rs);
				if(logger.isDebugEnabled()){
					logger.debug( "[SQLCommand.getData] result:" + result );
				}				
			}
			
		} catch (SQLException se) {
			failed = true;
			result = null;
			logger.error("SQLException SQLCommand.getData()", se);
		} catch (Exception ex) {
			failed = true;
			result = null;
			logger.warn("Error occurred in SQLCommand.getData()", ex);
		} finally {
			// Closes the result set, then the statement, then the connection, on both success and
			// failure.
			try {
				if (rs != null) rs.close();
				if (pstmt != null) pstmt.close();
				if (conn != null) conn.close();
			} catch (SQLException se) {
				logger.error("SQLException ");
			}
		}
		return result;
	}
	
	public String getDummyData(){
		String sampleResult = "<sqlRecord>" +
		                      "<ldgr_no type=\"VARCHAR\">ldgr_no1</ldgr_no>" +
		                      "<tmp_order type=\"VARCHAR\">tmp_order1</tmp_order>" +
		                      "</sqlRecord>";
		return sampleResult;
	}
		
}
