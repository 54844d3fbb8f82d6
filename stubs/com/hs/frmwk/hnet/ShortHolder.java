// Replacement written for this project: mutable short holder, 2 byte(s) on the wire.
package com.hs.frmwk.hnet;

import com.hs.frmwk.hnet.util.MarshalUtils;

import java.io.InputStream;
import java.io.OutputStream;

public class ShortHolder implements HNetMarshal {
	private short value;

	public ShortHolder() {
	}

	public ShortHolder(short value) {
		this.value = value;
	}

	public short getValue() {
		return value;
	}

	public void setValue(short value) {
		this.value = value;
	}

	public void marshal(OutputStream out) {
		MarshalUtils.marshal(out, value);
	}

	public void unmarshal(InputStream in) {
		value = MarshalUtils.unmarshalShort(in);
	}

	public int getByteLength() {
		return 2;
	}

	public int getCapacity() {
		return -1;
	}

	public void setCapacity(int capacity) {
	}

	public String toString() {
		return String.valueOf(value);
	}
}
