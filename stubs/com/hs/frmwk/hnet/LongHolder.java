// Replacement written for this project: mutable long holder, 8 byte(s) on the wire.
package com.hs.frmwk.hnet;

import com.hs.frmwk.hnet.util.MarshalUtils;

import java.io.InputStream;
import java.io.OutputStream;

public class LongHolder implements HNetMarshal {
	private long value;

	public LongHolder() {
	}

	public long getValue() {
		return value;
	}

	public void setValue(long value) {
		this.value = value;
	}

	public void marshal(OutputStream out) {
		MarshalUtils.marshal(out, value);
	}

	public void unmarshal(InputStream in) {
		value = MarshalUtils.unmarshalLong(in);
	}

	public int getByteLength() {
		return 8;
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
