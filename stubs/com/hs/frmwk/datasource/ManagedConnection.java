// Replacement for the framework's request-scoped JDBC connection, written for this project.
package com.hs.frmwk.datasource;

import java.sql.Connection;
import java.sql.SQLException;

import org.apache.avalon.framework.activity.Disposable;
import org.apache.log4j.Logger;

/** Closes its connection when the request thread disposes it. */
public class ManagedConnection implements Disposable {

	static Logger logger = Logger.getLogger(ManagedConnection.class);

	private final Connection connection;

	public ManagedConnection(Connection connection) {
		this.connection = connection;
	}

	public void dispose() {
		try {
			if (null != connection && !connection.isClosed()) connection.close();
		} catch (SQLException e) {
			logger.error("Cannot close the connection", e);
		}
	}
}
