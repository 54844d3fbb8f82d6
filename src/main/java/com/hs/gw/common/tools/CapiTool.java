package com.hs.gw.common.tools;

import com.hs.frmwk.hnet.IntHolder;
import com.hs.frmwk.hnet.StringHolder;

/**
 * Base of the command-line tools that call the local server: its id, address and port are taken
 * from servers.xml, matched against this host's addresses and server.port (see ToolUtils).
 */
public abstract class CapiTool {

	/** -1 when no server of servers.xml matches this host. */
	protected int nSvrID = -1;
	protected String szHostIP = "127.0.0.1";
	protected int nPort = 0;

	public CapiTool() {
		StringHolder shHostIP = new StringHolder();
		IntHolder ihGPPort1 = new IntHolder();
		IntHolder ihGPPort2 = new IntHolder();
		nSvrID = ToolUtils.getLocalServerInfo(shHostIP, ihGPPort1, ihGPPort2);
		if (null != shHostIP.getValue() && shHostIP.getValue().length() > 0)
			szHostIP = shHostIP.getValue();
		// Only the first gp port is used. The second is read and dropped.
		nPort = ihGPPort1.getValue();
	}
}
