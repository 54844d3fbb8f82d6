/*
 * Pairs a file action code with a file ID and an optional path, which stays null until assigned.
 */
package com.hs.gw.multiserver.info;

import com.hs.gw.common.HS_ID;

public class MultiServerFileInfo {
	public int nFileAction;
	public HS_ID hsFileID;
	public String szFilePath = null;
	
	public MultiServerFileInfo(int nFileAction, HS_ID hsFileID) {
		this.hsFileID = new HS_ID();
		
		this.nFileAction = nFileAction;
		this.hsFileID.set(hsFileID);
	}
}
