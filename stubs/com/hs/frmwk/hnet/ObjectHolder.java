// Replacement written for this project: any Serializable object on the wire (Java serialization,
// length-prefixed; -1 = null).
package com.hs.frmwk.hnet;

import com.hs.frmwk.hnet.util.MarshalUtils;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.ObjectStreamClass;
import java.io.OutputStream;

public class ObjectHolder implements HNetMarshal {
	private Object value;

	public ObjectHolder() {
	}

	public ObjectHolder(Object value) {
		this.value = value;
	}

	public Object getValue() {
		return value;
	}

	public void setValue(Object value) {
		this.value = value;
	}

	private byte[] toBytes() {
		if (value == null)
			return null;
		try {
			ByteArrayOutputStream bos = new ByteArrayOutputStream();
			ObjectOutputStream oos = new ObjectOutputStream(bos);
			oos.writeObject(value);
			oos.close();
			return bos.toByteArray();
		} catch (IOException e) {
			throw new HNetException(3000, "cannot serialize " + value.getClass().getName() + ": " + e, e);
		}
	}

	public void marshal(OutputStream out) {
		byte[] data = toBytes();
		MarshalUtils.marshal(out, data == null ? -1 : data.length);
		if (data != null)
			MarshalUtils.write(out, data);
	}

	public void unmarshal(InputStream in) {
		int len = MarshalUtils.unmarshalInt(in);
		if (len < 0) {
			value = null;
			return;
		}
		byte[] data = MarshalUtils.read(in, len);
		try {
			ObjectInputStream ois = new ObjectInputStream(new ByteArrayInputStream(data)) {
				protected Class resolveClass(ObjectStreamClass desc) throws IOException, ClassNotFoundException {
					ClassLoader cl = Thread.currentThread().getContextClassLoader();
					try {
						return Class.forName(desc.getName(), false, cl != null ? cl : ObjectHolder.class.getClassLoader());
					} catch (ClassNotFoundException e) {
						return super.resolveClass(desc);
					}
				}
			};
			value = ois.readObject();
		} catch (Exception e) {
			throw new HNetException(3000, "cannot deserialize object: " + e, e);
		}
	}

	public int getByteLength() {
		byte[] data = toBytes();
		return 4 + (data == null ? 0 : data.length);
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
