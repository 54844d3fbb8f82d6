package com.hs.gw.service.xml.hox.info;

import java.util.ArrayList;

/**
 * Attachment (objectID) IDs listed in the attachInfo of one content element, with the index of
 * that content in the ContentInfoList.
 */
public class AttachIDHolder {

	/**
	 * Position of the owning content in the ContentInfoList, fixed when the holder is made.
	 */
	private int nIndex;

	private ArrayList<String> aAttachID = new ArrayList<String>();

	public AttachIDHolder(int nIndex) {
		this.nIndex = nIndex;
	}

	public int getIndex() {
		return nIndex;
	}

	/**
	 * Order and duplicates are kept as added.
	 */
	public void addAttachID(String szID) {
		aAttachID.add(szID);
	}

	public int getSize() {
		return aAttachID.size();
	}

	public String getID(int index) {
		// Throws outside 0 to getSize() - 1.
		return aAttachID.get(index);
	}
}
