// Replacement written for this project: server constants.
package com.hs.frmwk.server;

import com.hs.frmwk.hnet.transport.HNetTransport;

public class ServerConstants {
	/** Request marks a client stub may call with: reply wanted, one-way, multicast. */
	public static final byte[] VALID_SERVER_MARKS = { HNetTransport.MARK_REQUEST, HNetTransport.MARK_ONEWAY,
			HNetTransport.MARK_MULTICAST };

	private ServerConstants() {
	}
}
