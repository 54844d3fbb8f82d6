/*
 * Holds public fields naming a form by ID, version and name, plus an event ID.
 */
package com.hs.gw.ext.msghub.info;

import com.hs.gw.common.HS_ID;

public class MsgHubInfo {

	static final long serialVersionUID = 6005002000L;

	public HS_ID hsFormID; // FormID
	public String szFormVersion; // FormVersion
	public String szFormName; // 서식명
	public String szEventID; // Event ID

}
