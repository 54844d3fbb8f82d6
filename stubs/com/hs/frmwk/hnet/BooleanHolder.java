// Replacement written for this project: mutable boolean holder, 1 byte(s) on the wire.
package com.hs.frmwk.hnet;

import com.hs.frmwk.hnet.util.MarshalUtils;

import java.io.InputStream;
import java.io.OutputStream;

public class BooleanHolder implements HNetMarshal {
	private boolean value;

	public BooleanHolder() {
	}

	public BooleanHolder(boolean value) {
		this.value = value;
	}

	public boolean getValue() {
		return value;
	}

	public void setValue(boolean value) {
		this.value = value;
	}

	public void marshal(OutputStream out) {
		MarshalUtils.marshal(out, (byte) (value ? 1 : 0));
	}

	public void unmarshal(InputStream in) {
		value = MarshalUtils.unmarshalByte(in) != 0;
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
