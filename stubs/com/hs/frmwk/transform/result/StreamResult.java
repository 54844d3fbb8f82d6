// Replacement for the framework's file output of a transformer, written for this project.
package com.hs.frmwk.transform.result;

import com.hs.frmwk.transform.Result;

public class StreamResult implements Result {

	private final String path;

	public StreamResult(String path) {
		this.path = path;
	}

	public String getPath() {
		return path;
	}
}
