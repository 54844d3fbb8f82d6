// Replacement written for this project: a service object that is handed the live transport of a call.
package com.hs.frmwk.hrmi;

import com.hs.frmwk.hnet.transport.HNetTransport;

public interface HNetTransportAware {
	void setTransport(HNetTransport transport);
}
