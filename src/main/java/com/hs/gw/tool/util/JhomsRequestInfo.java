/*
 * Builds a TCP connection source to the server at the ip and port held by a ConnectionInfo. The
 * no-argument constructor first loads that ConnectionInfo from a fixed properties file path.
 */
package com.hs.gw.tool.util;

import com.hs.frmwk.hrmi.ConnectionSource;
import com.hs.frmwk.hrmi.TcpConnectionSource;

import java.io.IOException;
import java.sql.SQLException;

import org.apache.log4j.Logger;

public class JhomsRequestInfo {
	static Logger logger = Logger.getLogger( com.hs.gw.tool.util.JhomsRequestInfo.class );

	private ConnectionSource cs;
	public JhomsRequestInfo() throws SQLException, IOException, ClassNotFoundException{
		final ConnectionInfo cInfo =  ConnectionInfo.createConnectionInfo();
		cInfo.loadProperties( "D:\\handyworks\\jhoms.next\\jhoms-phoenix\\src\\java\\com\\hs\\gw\\tool\\ex\\serverinfo.properties" );
		
		this.cs = new com.hs.frmwk.hrmi.TcpConnectionSource( cInfo.getIp(), cInfo.getPort() );
	}
	/**
	 * cInfo must already be loaded; otherwise the source gets a null ip and port 0.
	 */
	public JhomsRequestInfo( final ConnectionInfo cInfo ) throws SQLException, IOException, ClassNotFoundException{
		this.cs = new com.hs.frmwk.hrmi.TcpConnectionSource( cInfo.getIp(), cInfo.getPort() );
	}
	public ConnectionSource getConnectionSource(){
		return this.cs;
	}
	
}
