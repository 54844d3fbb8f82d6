/*
 * Static helpers for the gateway tools. They build a JDBC DataSource from the jhoms properties,
 * publish it through JNDI or hand it to a transaction manager, and find which configured server
 * entry describes the current machine. Both DataSource builders read the four connection settings
 * through getJDBCSettings and return null when any setting is missing. setDataSource goes through
 * getDataSource, which yields the BasicDataSource variant. getLocalServerInfo combines the port
 * range from the same properties, the server list from the server-info XML and the addresses from
 * getLocalAddresses, and the int results use 0 for success and 3000 for failure.
 */
package com.hs.gw.common.tools;

import com.hs.frmwk.hnet.IntHolder;
import com.hs.frmwk.hnet.StringHolder;
import com.hs.frmwk.util.PropUtils;
import com.hs.frmwk.util.StringUtils;
import com.hs.frmwk.xml.dom.Element;
import com.hs.frmwk.xml.dom.util.XPathUtil;
import com.hs.gw.service.tmanager.TManagerIF;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.sql.Driver;
import java.sql.DriverManager;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Properties;

import javax.naming.InitialContext;
import javax.sql.DataSource;

import org.apache.commons.dbcp.BasicDataSource;
import org.apache.commons.dbcp.ConnectionFactory;
import org.apache.commons.dbcp.DriverManagerConnectionFactory;
import org.apache.commons.dbcp.PoolableConnectionFactory;
import org.apache.commons.dbcp.PoolingDataSource;
import org.apache.commons.pool.impl.GenericObjectPool;

public class ToolUtils implements ToolConsts {
	/**
	 * Loaded once when the class loads from JHOMS_PROP, and shared by every method that reads JDBC
	 * or port settings.
	 */
	private static PropUtils jhomsProp = new PropUtils(JHOMS_PROP);

	/**
	 * The result depends only on whether the lookup of "jdbc.jhoms" throws, so any failure,
	 * including a missing naming provider, reads as false.
	 */
	public static boolean isDataSourceExist() {
		boolean isExist = true;
		DataSource ds = null;
		try {
			InitialContext ctx = new InitialContext();
			synchronized (ctx) {
				ds = (DataSource) ctx.lookup("jdbc.jhoms");
			}
		} catch (Exception e) {
			isExist = false;
		}
		return isExist;
	}

	public static DataSource getDataSource() {
		return ToolUtils.getBasicDataSource();
	}

	/**
	 * Returns null when getJDBCSettings reports a missing setting. BasicDataSource builds its pool
	 * on the first getConnection call, so a wrong driver class or URL shows up there rather than
	 * in this method.
	 */
	public static DataSource getBasicDataSource() {
		DataSource ds = null;
		StringHolder shDrvClass = new StringHolder();
		StringHolder shDrvName = new StringHolder();
		StringHolder shUser = new StringHolder();
		StringHolder shPwd = new StringHolder();
		if (ToolUtils.getJDBCSettings(shDrvClass, shDrvName, shUser, shPwd) != 0) {
			return null;
		}
		try {
			BasicDataSource bds = new BasicDataSource();
			bds.setDriverClassName(shDrvClass.getValue());
			bds.setUrl(shDrvName.getValue());
			bds.setUsername(shUser.getValue());
			bds.setPassword(shPwd.getValue());
			ds = bds;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return ds;
	}

	/**
	 * Builds a pooled DataSource by hand with fixed pool limits, and returns null if settings are
	 * missing or the driver cannot be registered.
	 */
	public static DataSource getDbcpDataSource() {
		int _maxActive = 4;
		int _maxIdle = 4;
		int _maxWait = 10000;
		int _minEvictableIdleTimeMillis = 600000;
		boolean _testOnBorrow = false;
		boolean _testOnReturn = false;
		boolean _testWhileIdle = true;
		String _exhaustedAction = "grow";
		String _validationQuery = "SELECT COUNT(*) FROM dual";
		boolean _readOnly = false;
		boolean _autoCommit = false;

		// Maps the action name to a pool constant and defaults to grow. With the fixed value
		// "grow" neither branch matches, so the pool creates extra connections past maxActive
		// instead of waiting, and the 10000 ms maxWait does not come into play.
		byte _exhaustedActionOp = GenericObjectPool.WHEN_EXHAUSTED_GROW;
		if ("fail".equals(_exhaustedAction)) {
			_exhaustedActionOp = GenericObjectPool.WHEN_EXHAUSTED_FAIL;
		} else if ("block".equals(_exhaustedAction)) {
			_exhaustedActionOp = GenericObjectPool.WHEN_EXHAUSTED_BLOCK;
		}

		DataSource ds = null;
		StringHolder shDrvClass = new StringHolder();
		StringHolder shDrvName = new StringHolder();
		StringHolder shUser = new StringHolder();
		StringHolder shPwd = new StringHolder();
		if (ToolUtils.getJDBCSettings(shDrvClass, shDrvName, shUser, shPwd) != 0) {
			return null;
		}

		// Created with no factory. The PoolableConnectionFactory built below attaches itself, so
		// that construction must happen before the pool hands out any connection.
		GenericObjectPool connectionPool = new GenericObjectPool(null);
		connectionPool.setMaxActive(_maxActive);
		connectionPool.setMaxIdle(_maxIdle);
		connectionPool.setMaxWait(_maxWait);
		connectionPool.setMinEvictableIdleTimeMillis(_minEvictableIdleTimeMillis);
		// Eviction runs every 600000 ms (10 minutes), the same as the idle age that makes a
		// connection evictable, so an idle connection can stay up to about 20 minutes before
		// removal. testWhileIdle runs the validation query during these runs.
		connectionPool.setTimeBetweenEvictionRunsMillis(_minEvictableIdleTimeMillis);
		connectionPool.setTestOnBorrow(_testOnBorrow);
		connectionPool.setTestOnReturn(_testOnReturn);
		connectionPool.setTestWhileIdle(_testWhileIdle);
		connectionPool.setWhenExhaustedAction(_exhaustedActionOp);

		try {
			// The driver is registered with DriverManager only when a class name is configured,
			// because DriverManagerConnectionFactory gets connections from DriverManager by URL.
			if (null != shDrvClass.getValue() && !"".equals(shDrvClass.getValue())) {
				Class driverClazz = Class.forName(shDrvClass.getValue());
				DriverManager.registerDriver((Driver) driverClazz.newInstance());
			}
		} catch (Exception e) {
			System.err.println("Cannot register jdbc driver! " + shDrvClass.getValue());
			e.printStackTrace();
			return null;
		}

		// Connections are opened with the URL from the driverName property, plus the user and the
		// password.
		ConnectionFactory connectionFactory = new DriverManagerConnectionFactory(shDrvName.getValue(),
				shUser.getValue(), shPwd.getValue());

		// the constructor installs itself as the pool's object factory
		new PoolableConnectionFactory(connectionFactory,
				connectionPool, null, _validationQuery, false,
				_autoCommit);

		return new PoolingDataSource(connectionPool);

	}

	/**
	 * Binds under "jdbc.jhoms", the same name isDataSourceExist looks up. Returns 0 on success or
	 * 3000 if the naming context throws.
	 */
	public static int bindDataSource(DataSource ds) {
		int rc = 0;
		try {
			InitialContext ctx = new InitialContext();
			synchronized (ctx) {
				ctx.bind("jdbc.jhoms", ds);
			}
		} catch (Exception e) {
			rc = 3000;
			System.err.println("[TOOL](bindDataSource) InitialContext.bind Fail");
			e.printStackTrace();
		}
		return rc;
	}

	/**
	 * Hands the BasicDataSource to the transaction manager. Returns 3000 without touching tm when
	 * settings are missing.
	 */
	public static int setDataSource(TManagerIF tm) {
		int rc = 0;
		DataSource ds = ToolUtils.getDataSource();
		if (ds == null) {
			System.err.println("[TOOL](setDataSource) getDataSource Fail ");
			return 3000;
		}

		tm.setDataSource(ds);
		return rc;
	}

	/**
	 * Fills all four holders from the properties even on failure, then returns 3000 if any of them
	 * is null; an empty string counts as present. The driver class key is read as written,
	 * "jdbc.jhoms.driverClasse".
	 */
	public static int getJDBCSettings(StringHolder shDrvClass, StringHolder shDrvName, StringHolder shUser,
			StringHolder shPwd) {
		int rc = 0;

		shDrvClass.setValue(jhomsProp.getProperty("jdbc.jhoms.driverClasse"));
		shDrvName.setValue(jhomsProp.getProperty("jdbc.jhoms.driverName"));
		shUser.setValue(jhomsProp.getProperty("jdbc.jhoms.user"));
		shPwd.setValue(jhomsProp.getProperty("jdbc.jhoms.password"));
		if (shDrvClass.getValue() == null || shDrvName.getValue() == null || shUser.getValue() == null
				|| shPwd.getValue() == null) {
			rc = 3000;
		}
		return rc;
	}

	/**
	 * Takes the first and last numbers of the "server.port" range. If it parses to {7000, 7001,
	 * 7002}, port 1 is 7000 and port 2 is 7002, and a single value fills both. Always returns 0.
	 */
	public static int getLocalServerPorts(IntHolder ihGPPort1, IntHolder ihGPPort2) {
		int rc = 0;
		int aPorts[] = StringUtils.parseNumberRange(jhomsProp.getProperty("server.port"));
		ihGPPort1.setValue(aPorts[0]);
		ihGPPort2.setValue(aPorts[aPorts.length - 1]);
		return rc;
	}

	/**
	 * Returns the addresses resolved for the host name, followed by any extra addresses listed in
	 * LOCALHOST_CONF. The array is never null but may be empty, and resolution and file errors are
	 * swallowed, so a failing entry just shortens the list.
	 */
	static InetAddress[] getLocalAddresses(String localHostName) {
		InetAddress addrs[] = null;
		ArrayList addrList = new ArrayList();

		InetAddress[] autoAddrs = null;
		try {
			autoAddrs = InetAddress.getAllByName(localHostName);
		} catch (Exception e) {
			// ignore
		}
		if (null != autoAddrs) {
			for (int i = 0; i < autoAddrs.length; i++) {
				addrList.add(autoAddrs[i]);
			}
		}

		String localConfPath = LOCALHOST_CONF;
		File localConfFile = new File(localConfPath);
		if (localConfFile.isFile()) {
			Properties props = new Properties();
			FileInputStream fis = null;
			BufferedInputStream bis = null;

			try {
				fis = new FileInputStream(localConfFile);
				bis = new BufferedInputStream(fis);
				props.load(bis);
				int cnt = 0;
				try {
					// A missing or non-numeric count leaves cnt at 0, which skips the extra
					// entries entirely.
					cnt = Integer.parseInt(props.getProperty("jhoms.local.ip.count"));
				} catch (Exception nfe) {
					// skip without exception
				}
				if (cnt > 0) {
					// Reads keys jhoms.local.ip.0 through jhoms.local.ip.<count> inclusive, so a
					// count of 2 reads indices 0, 1 and 2. Absent keys are skipped.
					for (int i = 0; i <= cnt; i++) {
						String host = props.getProperty("jhoms.local.ip." + i);
						if (null != host) {
							InetAddress localAddr = null;
							try {
								localAddr = InetAddress.getByName(host);
							} catch (Exception ne) {
								// skip without exception
							}

							if (null != localAddr) {
								addrList.add(localAddr);
							}
						}
					}
				}
			} catch (Exception uie) {
				// skip without exception. do not report missing local ip
			} finally {
				if (null != bis) {
					try {
						bis.close();
					} catch (Exception ce) {
						// no more task for this
					}
				}
				if (null != fis) {
					try {
						fis.close();
					} catch (Exception ce) {
						// no more task for this
					}
				}
			}

		}

		// Copies the raw list into a typed array in insertion order.
		addrs = new InetAddress[addrList.size()];
		Iterator it = addrList.iterator();
		int index = 0;
		while (it.hasNext()) {
			addrs[index++] = (InetAddress) it.next();
		}

		return addrs;
	}

	/**
	 * Returns the id attribute of the first server element whose address equals a local address
	 * and whose gpport1 equals the first configured port, and stores that address in shHostIP.
	 * Returns -1 when nothing matches, and fills the port holders either way. Addresses are tried
	 * in the order getLocalAddresses gives, so host-name addresses are checked before configured
	 * extras.
	 */
	public static int getLocalServerInfo(StringHolder shHostIP, IntHolder ihGPPort1, IntHolder ihGPPort2) {
		ToolUtils.getLocalServerPorts(ihGPPort1, ihGPPort2);

		Element servers = null;
		ToolIniGenerator srvinfos = null;
		try {
			srvinfos = new ToolIniGenerator(SRVINFOS_XML);
			servers = srvinfos.getIniElment("servers");
		} catch (FileNotFoundException e) {
			// A missing server-info file ends the whole JVM with status -1 rather than returning
			// an error code.
			System.out.print("cannot get configuration. tool ends.." + "[" + SRVINFOS_XML + "]");
			System.exit(-1);
		}

		String localHostName = null;
		try {
			InetAddress localHost = InetAddress.getLocalHost();
			localHostName = localHost.getHostName();
		} catch (UnknownHostException e) {
			// host name stays null; the loopback address is looked up instead
		}

		InetAddress[] localAddrs = getLocalAddresses(localHostName);
		int localAddrLen = (null == localAddrs) ? 0 : localAddrs.length;
		for (int i = 0; i < localAddrLen; i++) {
			// The textual form from getHostAddress is spliced into the XPath predicate, so the XML
			// address attribute must be written the same way to match.
			Element[] candidates = XPathUtil.selectElements(servers,
					"server[@address=\'" + localAddrs[i].getHostAddress() + "\']");
			int candidateLen = (null == candidates) ? 0 : candidates.length;
			for (int j = 0; j < candidateLen; j++) {
				if (ihGPPort1.getValue() == candidates[j].getIntAttribute("gpport1")) {
					int idFound = candidates[j].getIntAttribute("id");
					shHostIP.setValue(localAddrs[i].getHostAddress());
					return idFound;
				}
			}
		}

		return -1;
	}

}
