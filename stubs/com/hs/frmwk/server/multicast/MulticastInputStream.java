// Replacement written for this project: input stream of a request that arrived by multicast (a stored
// multicast message being dispatched).
package com.hs.frmwk.server.multicast;

import java.io.FilterInputStream;
import java.io.InputStream;

public class MulticastInputStream extends FilterInputStream {
	public MulticastInputStream(InputStream in) {
		super(in);
	}
}
