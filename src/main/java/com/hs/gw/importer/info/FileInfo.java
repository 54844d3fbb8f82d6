package com.hs.gw.importer.info;

import com.hs.gw.common.HS_ID;

import java.io.Serializable;

/**
 * One file of an imported document: its message id, file type (1001 body, 1005 attachment ...),
 * the attachment order and the name shown to the user.
 */
public class FileInfo implements Serializable {
	/**
	 * Shared serialVersionUID. Changing it breaks deserializing earlier instances.
	 */
	static final long serialVersionUID = 6005002000L;

	public HS_ID hsMsgID = new HS_ID();
	public short uwFileType;
	/**
	 * Orders the attachments of one message.
	 */
	public short uwOrder;
	public String szFileName = "";
}
