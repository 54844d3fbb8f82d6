// Replacement written for this project: where a client stub sends its calls.
package com.hs.frmwk.hrmi;

import com.hs.frmwk.hnet.transport.HNetTransport;

public interface ConnectionSource {
	/** True when a call gets a reply over a single TCP connection (false for a fan-out to several servers). */
	boolean isViaTcp();

	void close();

	/** Opens a transport for one call; soTimeout in ms, 0 = none. Throws HNetException when it cannot connect. */
	HNetTransport createTransport(int soTimeout);
}
