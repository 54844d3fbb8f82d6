/*
 * Runs one SQL string, set beforehand through setQuery, as a plain Statement on a connection taken
 * from the TManagerIF, then closes the statement and the manager's connection. A SQLException is
 * rethrown as TaskFailException with the driver error code offset by 20000.
 */
package com.hs.gw.appr.bizproc.command;

import com.hs.gw.TaskFailException;
import com.hs.gw.service.command.Command;
import com.hs.gw.service.tmanager.TManagerIF;

import java.sql.Connection;
import java.sql.SQLException;
import java.sql.Statement;

import org.apache.log4j.Logger;

public class ApprInfoUpdateCommand implements Command {
	static final long serialVersionUID = 6005002000L;
	static Logger logger = Logger.getLogger( ApprInfoUpdateCommand.class);
	/**
	 * Starts empty, so setQuery has to be called before execute.
	 */
	private String sql = "";
	public void execute(TManagerIF tm) {
		if (logger.isDebugEnabled())
			logger.debug("[ApprInfoUpdateCommand] execute sql : "+sql);
		Connection cn = null;
		Statement statement = null;
		try {
			
			cn = tm.getConnection(true);
			statement = cn.createStatement();
			statement.execute(sql);
		} catch (SQLException e) {
			// Example: a driver error code of 942 becomes 20942.
			throw new TaskFailException(20000 + e.getErrorCode(), e);
		}
		finally{
			try {
				if (statement != null)
					statement.close();
				// Reached whether execution succeeded or threw, so the manager's connection is
				// released in both cases.
				tm.closeConnection();
			} catch (SQLException e) {
				e.printStackTrace();
			}
		}
	}

	public void setQuery(String sql){
		this.sql = sql; 
	}

}
