// Replacement for the framework's file input of a transformer, written for this project.
package com.hs.frmwk.transform.source;

import com.hs.frmwk.transform.Source;

public class StreamSource implements Source {

	private final String path;

	public StreamSource(String path) {
		this.path = path;
	}

	public String getPath() {
		return path;
	}
}
