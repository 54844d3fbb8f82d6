// Replacement written for this project: string holder. A width (capacity) caps the value sent, like a
// fixed-size field; on the wire every string is length-prefixed UTF-8 (see MarshalUtils), so sender
// and receiver widths can never shift later fields.
package com.hs.frmwk.hnet;

import com.hs.frmwk.hnet.util.MarshalUtils;

import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;

public class StringHolder implements HNetMarshal {
	private String value = "";
	private int capacity = -1;

	public StringHolder() {
	}

	public StringHolder(String value) {
		setValue(value);
	}

	public StringHolder(int capacity) {
		this.capacity = capacity;
	}

	public StringHolder(String value, int capacity) {
		setValue(value);
		this.capacity = capacity;
	}

	public String getValue() {
		return value;
	}

	public void setValue(String value) {
		this.value = value == null ? "" : value;
	}

	public int getLength() {
		return value.length();
	}

	public void marshal(OutputStream out) {
		MarshalUtils.marshal(out, value, capacity);
	}

	public void unmarshal(InputStream in) {
		value = MarshalUtils.unmarshalString(in, capacity);
	}

	public int getByteLength() {
		return 4 + value.getBytes(StandardCharsets.UTF_8).length;
	}

	public int getCapacity() {
		return capacity;
	}

	public void setCapacity(int capacity) {
		this.capacity = capacity;
	}

	public String toString() {
		return value;
	}
}
