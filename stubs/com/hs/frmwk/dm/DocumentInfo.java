// Replacement for the framework's published-document description, written for this project.
package com.hs.frmwk.dm;

import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;

import com.hs.frmwk.hnet.HNetMarshal;
import com.hs.frmwk.hnet.util.MarshalUtils;

/** Wire form: strings publishName, domain, docId; long length; long publishedTime; int flags. */
public class DocumentInfo implements HNetMarshal {

	private String publishName = "";
	private String domain = "";
	private String docId = "";
	private long length;
	private long publishedTime;
	private int flags;

	public DocumentInfo() {
	}

	public void set(String publishName, String domain, String docId, long length, long publishedTime, int flags) {
		this.publishName = null == publishName ? "" : publishName;
		this.domain = null == domain ? "" : domain;
		this.docId = docId;
		this.length = length;
		this.publishedTime = publishedTime;
		this.flags = flags;
	}

	public void marshal(OutputStream out) {
		MarshalUtils.marshal(out, publishName, 0);
		MarshalUtils.marshal(out, domain, 0);
		MarshalUtils.marshal(out, docId, 0);
		MarshalUtils.marshal(out, length);
		MarshalUtils.marshal(out, publishedTime);
		MarshalUtils.marshal(out, flags);
	}

	public void unmarshal(InputStream in) {
		publishName = MarshalUtils.unmarshalString(in, 0);
		domain = MarshalUtils.unmarshalString(in, 0);
		docId = MarshalUtils.unmarshalString(in, 0);
		length = MarshalUtils.unmarshalLong(in);
		publishedTime = MarshalUtils.unmarshalLong(in);
		flags = MarshalUtils.unmarshalInt(in);
	}

	public int getByteLength() {
		return 12 + publishName.getBytes(StandardCharsets.UTF_8).length + domain.getBytes(StandardCharsets.UTF_8).length
				+ docId.getBytes(StandardCharsets.UTF_8).length + 20;
	}

	public int getCapacity() {
		return -1;
	}

	public void setCapacity(int capacity) {
	}

	public String toString() {
		return "DocumentInfo[" + publishName + "/" + domain + "/" + docId + ", " + length + " bytes]";
	}
}
