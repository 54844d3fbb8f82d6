package com.hs.gw.service.xml.hox.info;

import com.hs.gw.appr.info.ContentInfo;
import com.hs.gw.appr.info.ContentInfoList;
import com.hs.gw.appr.info.DocumentInfo;

import java.util.ArrayList;

/**
 * Parsing state of HOX2CIHandler: the ContentInfoList being filled, the documents of the
 * objectIDList and, per attachInfo element, the attachment IDs that postprocess links to the
 * content they belong to.
 */
public class HOX2CIHandlerInfo extends HOXHandlerInfo {

	private ContentInfoList contentInfoList = null;

	private ArrayList<DocumentInfo> aDocumentInfo = new ArrayList<DocumentInfo>();

	private ArrayList<AttachIDHolder> aAttachIDHolder = new ArrayList<AttachIDHolder>();

	/** Set while a content element carries an enforce type. */
	private boolean bContentFlag = false;

	public ContentInfoList getContentInfoList() {
		return contentInfoList;
	}

	public void setContentInfoList(ContentInfoList cil) {
		contentInfoList = cil;
	}

	public void newContentInfo() {
		// setContentInfoList must come first, or this throws NullPointerException.
		contentInfoList.addContentInfo(new ContentInfo());
	}

	public ContentInfo getLastContentInfo() {
		return contentInfoList.getContentInfo();
	}

	public ContentInfo getContentInfo(int index) {
		return contentInfoList.getContentInfo(index);
	}

	public void setCotentFlag(boolean bFlag) {
		bContentFlag = bFlag;
	}

	public void putDocumentInfo(DocumentInfo di) {
		aDocumentInfo.add(di);
	}

	/**
	 * The document of the objectID element read last, or null.
	 */
	public DocumentInfo getDocumentInfo() {
		return aDocumentInfo.isEmpty() ? null : aDocumentInfo.get(aDocumentInfo.size() - 1);
	}

	public DocumentInfo getDocumentInfo(int index) {
		// An out-of-range index returns null instead of throwing.
		return (0 <= index && index < aDocumentInfo.size()) ? aDocumentInfo.get(index) : null;
	}

	/**
	 * The document whose object ID is szID, or null when no objectID has that ID.
	 */
	public DocumentInfo getDocumentInfo(String szID) {
		for (DocumentInfo di : aDocumentInfo) {
			// When several documents share an ID, the first one added wins.
			if (di.hsObjectID.equals(szID)) {
				return di;
			}
		}
		return null;
	}

	/**
	 * This counts objectID documents, not attachInfo holders; getAttachIDHolderListSize counts
	 * those.
	 */
	public int getAttachInfoSize() {
		return aDocumentInfo.size();
	}

	/**
	 * Starts the attachment ID list of the content element read last.
	 */
	public void newAttachIDHolder() {
		// It takes the list's current index, so it must follow newContentInfo for the content the
		// attachments belong to.
		aAttachIDHolder.add(new AttachIDHolder(contentInfoList.getIndex()));
	}

	public AttachIDHolder getAttachIDHolder() {
		return aAttachIDHolder.isEmpty() ? null : aAttachIDHolder.get(aAttachIDHolder.size() - 1);
	}

	public AttachIDHolder getAttachIDHolder(int index) {
		// Throws for an out-of-range index, unlike getDocumentInfo(int).
		return aAttachIDHolder.get(index);
	}

	public int getAttachIDHolderListSize() {
		return aAttachIDHolder.size();
	}
}
