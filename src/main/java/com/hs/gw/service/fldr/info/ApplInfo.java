package com.hs.gw.service.fldr.info;

import java.io.Serializable;

/**
 * The application a folder request belongs to (e.g. 7010 approval folders).
 */
public class ApplInfo implements Serializable {

	static final long serialVersionUID = 6005002000L;

	/**
	 * No constructor sets it, so a new instance carries 0.
	 */
	public int nApplID = 0;
}
