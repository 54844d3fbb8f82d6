// Replacement written for this project: base of server-side service objects.
package com.hs.frmwk.hrmi;

import com.hs.frmwk.hnet.transport.HNetTransport;

public class ProxyBase implements HNetTransportAware {
	private HNetTransport transport;

	public ProxyBase() {
	}

	public void setTransport(HNetTransport transport) {
		this.transport = transport;
	}

	public HNetTransport getTransport() {
		return transport;
	}
}
