// Replacement written for this project: mutable int holder, 4 byte(s) on the wire.
package com.hs.frmwk.hnet;

import com.hs.frmwk.hnet.util.MarshalUtils;

import java.io.InputStream;
import java.io.OutputStream;

public class IntHolder implements HNetMarshal {
	private int value;

	public IntHolder() {
	}

	public IntHolder(int value) {
		this.value = value;
	}

	public int getValue() {
		return value;
	}

	public void setValue(int value) {
		this.value = value;
	}

	/** Pre-increment: returns the new value (a column cursor starting at 0 yields 1 first). */
	public int inc() {
		return ++value;
	}

	public void marshal(OutputStream out) {
		MarshalUtils.marshal(out, value);
	}

	public void unmarshal(InputStream in) {
		value = MarshalUtils.unmarshalInt(in);
	}

	public int getByteLength() {
		return 4;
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
