// Replacement written for this project: server-side handler of one command id.
package com.hs.frmwk.server.commands;

import com.hs.frmwk.hnet.transport.HNetTransport;

public interface Dispatcher {
	void setServiceProxyObject(Object proxyObject);

	Object getServiceProxyObject();

	/** commandMark: 0 = the caller waits for a reply, 2 = multicast, other = one-way. */
	void dispatch(HNetTransport trans, CommandService service, byte commandMark);
}
