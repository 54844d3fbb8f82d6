package com.hs.gw.linkage.info;

import com.hs.gw.common.HDDate;
import com.hs.gw.common.HS_ID;

import java.io.Serializable;

/**
 * A document file of a record folder as it goes to (or comes from) the records system.
 */
public class TransferFileInfo implements Serializable {

	/**
	 * Changing this value makes instances serialized with the current value fail to deserialize.
	 */
	static final long serialVersionUID = 6005002000L;

	public HS_ID hsObjectID;
	public String szObjectName;
	public int nFileSize;
	public HS_ID hsApprID;
	public int nDocumentType;
	public String szFileName;
	public HDDate tEntryDate;
	/** content of a file received by LinkageMsgImpl.linkageRecvFile */
	public byte[] content;

	/**
	 * content is not set here and stays null until a received file's bytes are stored in it.
	 */
	public TransferFileInfo(HS_ID hsObjectID, String szObjectName, int nFileSize, HS_ID hsApprID, int nDocumentType,
			String szFileName, HDDate tEntryDate) {
		this.hsObjectID = hsObjectID;
		this.szObjectName = szObjectName;
		this.nFileSize = nFileSize;
		this.hsApprID = hsApprID;
		this.nDocumentType = nDocumentType;
		this.szFileName = szFileName;
		this.tEntryDate = tEntryDate;
	}

	public String toString() {
		// content is left out, so file bytes never go into the text.
		return "TransferFileInfo[" + hsObjectID + ", " + szObjectName + ", " + szFileName + ", " + nFileSize + " bytes]";
	}
}
