// Replacement written for this project: contract of every value that travels on an HNetTransport.
package com.hs.frmwk.hnet;

import java.io.InputStream;
import java.io.OutputStream;

public interface HNetMarshal {
	void marshal(OutputStream out);

	void unmarshal(InputStream in);

	int getByteLength();

	int getCapacity();

	void setCapacity(int capacity);
}
