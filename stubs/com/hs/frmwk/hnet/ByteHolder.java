// Replacement written for this project: mutable byte holder, 1 byte(s) on the wire.
package com.hs.frmwk.hnet;

import com.hs.frmwk.hnet.util.MarshalUtils;

import java.io.InputStream;
import java.io.OutputStream;

public class ByteHolder implements HNetMarshal {
	private byte value;

	public ByteHolder() {
	}

	public ByteHolder(byte value) {
		this.value = value;
	}

	public byte getValue() {
		return value;
	}

	public void setValue(byte value) {
		this.value = value;
	}

	public void marshal(OutputStream out) {
		MarshalUtils.marshal(out, value);
	}

	public void unmarshal(InputStream in) {
		value = MarshalUtils.unmarshalByte(in);
	}

	public int getByteLength() {
		return 1;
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
