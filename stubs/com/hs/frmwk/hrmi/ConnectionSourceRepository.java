// Replacement written for this project: the servers of the installation. The local server id is the
// jhoms.properties key jhoms.server.id; ${jhoms.home}/conf/servers.xml gives every server's address and
// gpport1; the local server is reached on the server.port setting.
package com.hs.frmwk.hrmi;

import com.hs.frmwk.util.PropUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.xml.parsers.DocumentBuilderFactory;

import org.apache.log4j.Logger;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class ConnectionSourceRepository {
	static Logger logger = Logger.getLogger(ConnectionSourceRepository.class);

	private static File serversFile;
	private static long serversStamp;
	/** server id -> String[] {address, gpport1} */
	private static Map servers = new LinkedHashMap();

	private ConnectionSourceRepository() {
	}

	public static int getLocalServerId() {
		String id = new PropUtils().getProperty("jhoms.server.id");
		try {
			return id == null ? -1 : Integer.parseInt(id.trim());
		} catch (NumberFormatException e) {
			logger.error("[ConnectionSourceRepository] bad jhoms.server.id: " + id);
			return -1;
		}
	}

	/** Source for one server; the sync flag does not change it (every call waits for its reply). */
	public static ConnectionSource getConnectionSource(int serverId, boolean sync) {
		String[] s = (String[]) getServers().get(Integer.valueOf(serverId));
		if (serverId == getLocalServerId()) {
			String host = s != null ? s[0] : "127.0.0.1";
			int port = new PropUtils().getIntProperty("server.port", s != null ? parsePort(s[1]) : -1);
			return new TcpConnectionSource(host, port);
		}
		if (s == null) {
			logger.error("[ConnectionSourceRepository] unknown server id " + serverId);
			return new TcpConnectionSource(null, -1);
		}
		return new TcpConnectionSource(s[0], parsePort(s[1]));
	}

	/** One call sent to all the listed servers (Integer ids). */
	public static ConnectionSource getConnectionSource(ArrayList serverIds, boolean sync) {
		List list = new ArrayList();
		for (Iterator it = serverIds.iterator(); it.hasNext();)
			list.add(getConnectionSource(((Number) it.next()).intValue(), sync));
		return new MultiConnectionSource(list);
	}

	/** One call sent to every other server of servers.xml. */
	public static ConnectionSource getBroadcastConnectionSource(boolean sync) {
		int local = getLocalServerId();
		ArrayList ids = new ArrayList();
		for (Iterator it = getServers().keySet().iterator(); it.hasNext();) {
			Integer id = (Integer) it.next();
			if (id.intValue() != local)
				ids.add(id);
		}
		return getConnectionSource(ids, sync);
	}

	private static int parsePort(String port) {
		try {
			return Integer.parseInt(port.trim());
		} catch (Exception e) {
			return -1;
		}
	}

	private static synchronized Map getServers() {
		File f = new File(System.getProperty("jhoms.home", "."), "conf/servers.xml");
		if (f.equals(serversFile) && f.lastModified() == serversStamp)
			return servers;
		Map map = new LinkedHashMap();
		if (f.isFile()) {
			try {
				NodeList nl = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(f)
						.getElementsByTagName("server");
				for (int i = 0; i < nl.getLength(); i++) {
					Element e = (Element) nl.item(i);
					map.put(Integer.valueOf(e.getAttribute("id").trim()),
							new String[] { e.getAttribute("address"), e.getAttribute("gpport1") });
				}
			} catch (Exception e) {
				logger.error("[ConnectionSourceRepository] cannot read " + f + ": " + e.getMessage(), e);
			}
		} else {
			logger.warn("[ConnectionSourceRepository] no server list " + f);
		}
		serversFile = f;
		serversStamp = f.lastModified();
		servers = map;
		return servers;
	}
}
