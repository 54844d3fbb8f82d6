// Replacement written for this project: int result code of a remote call (0 = success, 3000 = failure).
package com.hs.frmwk.hnet;

import com.hs.frmwk.hnet.util.MarshalUtils;

import java.io.InputStream;
import java.io.OutputStream;

public class ReturnCode implements HNetMarshal {
	/** Fault action "interrupt": a non-zero code is the last value of a reply (see HNetTransport.receiveAll). */
	public static final int FAULT_ACTION_INTERRUPT = 1;

	private int value;

	public ReturnCode() {
	}

	public ReturnCode(int value) {
		this.value = value;
	}

	public int getValue() {
		return value;
	}

	public void setValue(int value) {
		this.value = value;
	}

	public void init(boolean succeeded) {
		value = succeeded ? 0 : 3000;
	}

	public boolean isSucceeded() {
		return value == 0;
	}

	public boolean isFailed() {
		return value != 0;
	}

	public int getFaultActionOption() {
		return FAULT_ACTION_INTERRUPT;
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
