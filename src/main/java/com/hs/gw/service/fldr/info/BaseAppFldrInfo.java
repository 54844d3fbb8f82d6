package com.hs.gw.service.fldr.info;

/**
 * Application-specific information of a folder (e.g. the approval folder of the cabinet), passed
 * through the generic folder code; callers cast to the concrete class.
 */
public interface BaseAppFldrInfo {

	/**
	 * Sets the cause recorded in the history when the folder information is changed.
	 */
	void setUpdateCause(String cause);
}
