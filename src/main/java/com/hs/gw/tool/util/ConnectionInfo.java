/*
 * Reads JDBC and server settings from a properties file, checks that the four JDBC values are
 * present, loads the driver class, and then hands out one cached JDBC connection. loadProperties
 * must run before getConnection or the getters, which otherwise see null or 0.
 */
package com.hs.gw.tool.util;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;
import java.util.Properties;

public class ConnectionInfo {
	
	private String driverClass;
	private String url;
	private String user;
	private String pw;
	private String ip;
	private int port;
	private String userHome;
	private int serverId;
	/**
	 * Shared connection returned by every getConnection call on this instance; null until first
	 * requested.
	 */
	private Connection con;
	
	
	public int getServerId() {
		return serverId;
	}

	public String getIp() {
		return ip;
	}

	public int getPort() {
		return port;
	}
	
	public String getUserHome() {
		return userHome;
	}

	public void loadProperties(final String filePath ) throws FileNotFoundException, IOException, ClassNotFoundException, SQLException {
		Properties prop = new Properties();
		String szExBeanShell = "";

		prop.load( new FileInputStream( filePath ) );
		
		this.driverClass = prop.getProperty( "jdbc.jhoms.driverClass" );
		this.url = prop.getProperty( "jdbc.jhoms.driverName" );
		this.user = prop.getProperty( "jdbc.jhoms.user" );
		this.pw = prop.getProperty( "jdbc.jhoms.password" );

		this.ip = prop.getProperty( "jhoms.ip" );
		// Integer.parseInt throws NumberFormatException when jhoms.port or jhoms.serverId is
		// missing or not numeric, before validation runs.
		this.port = Integer.parseInt( prop.getProperty( "jhoms.port" ) ) ;
		this.serverId = Integer.parseInt( prop.getProperty( "jhoms.serverId" ) ) ;
		this.userHome = prop.getProperty( "jhoms.home" );

		// Only the JDBC values are checked; ip and jhoms.home may still be null at this point.
		if( !isValidProperties() ){
			throw new RuntimeException("Invalid Connection properties..");
		}
		Class.forName( this.driverClass );
	}
	public boolean isValidProperties(){
		if( this.driverClass != null && this.url  != null  && this.user != null && this.pw != null ){
			return true;
		}
		return false;
	}
	public Connection getConnection() throws Exception{
		// Opens a new connection only when none is cached or the cached one reports closed;
		// otherwise every caller shares the same object.
		if( this.con == null || this.con.isClosed() ){
			this.con = DriverManager.getConnection( this.url, this.user, this.pw );
		}
		return this.con;

	}
	public static ConnectionInfo createConnectionInfo(){
		return new ConnectionInfo();
	}
}
