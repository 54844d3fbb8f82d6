package com.hs.gw.org.info;

import com.hs.gw.common.HS_ID;

import java.io.Serializable;

/**
 * Org-unit record like UCORG2Info, plus a parent ID, an org ID and a file type.
 */
public class UcorgInfo implements Serializable {

    /**
     * Fixed so that serialized instances stay compatible while the fields stay compatible. Change
     * it only when the serialized form must be rejected.
     */
    private static final long serialVersionUID = 6005002000L;

	public int MaxID = 0;
	public String szOuFullName = null;
	public String szOuName = null;
	public String szTopOuCode = null;
	public String szOuCode = null;
	public String szParentOuCode = null;
	public int uwOuLevel = 0;
	public int uwOuOrder = 0;
	public String fOuSendOutDoc = null;
	public String fOuReceiveDoc = null;
	public String szUcChiefTitle = null;
	public String szOuSMTPAddr = null;
	public String szOuDocRecSymbol = null;
	public String szDn = null;
	public int nParID = 0;
	public HS_ID hsOUID = null;
	public int  uwFileType    = 0;

	public UcorgInfo(int MaxID, String szOuFullName, String szOuName, String szTopOuCode,
			String szOuCode, String szParentOuCode, int uwOuLevel, int uwOuOrder,
			String fOuSendOutDoc, String fOuReceiveDoc, String szUcChiefTitle,
			String szOuSMTPAddr, String szOuDocRecSymbol, String szDn, int nParID, HS_ID hsOUID) {

		this.MaxID   = MaxID;
		this.szOuFullName = szOuFullName;
		this.szOuName = szOuName;
		this.szTopOuCode = szTopOuCode;
		this.szOuCode = szOuCode;
		this.szParentOuCode = szParentOuCode;
		this.uwOuLevel = uwOuLevel;
		this.uwOuOrder = uwOuOrder;
		this.fOuSendOutDoc = fOuSendOutDoc;
		this.fOuReceiveDoc = fOuReceiveDoc;
		this.szUcChiefTitle = szUcChiefTitle;
		this.szOuSMTPAddr = szOuSMTPAddr;
		this.szOuDocRecSymbol = szOuDocRecSymbol;
		this.szDn = szDn;
		this.nParID = nParID;
		// Stores a copy, so the caller's HS_ID can be reused afterwards without affecting this
		// record. setOUID, in contrast, keeps the reference it is given.
		this.hsOUID = new HS_ID(hsOUID);
		// File type always starts at 0 from this constructor; there is no parameter for it.
		this.uwFileType = 0;
	}

	/**
	 * @return Returns the maxID.
	 */
	public int getMaxID() {
		return MaxID;
	}

	/**
	 * @param maxID The maxID to set.
	 */
	public void setMaxID(int maxID) {
		this.MaxID = maxID;
	}

	/**
	 * @return Returns the Full name of org.
	 */
	public String getOuFullName() {
		return szOuFullName;
	}

	/**
	 * @param szOuFullName The Full name to set.
	 */
	public void setOuFullName(String szOuFullName) {
		this.szOuFullName = szOuFullName;
	}

	/**
	 * @return Returns the Name of org.
	 */
	public String getOuName() {
		return szOuName;
	}

	/**
	 * @param szOuName The Name to set.
	 */
	public void setOuName(String szOuName) {
		this.szOuName = szOuName;
	}

	/**
	 * @return Returns the Top Org Code of org.
	 */
	public String getTopOuCode() {
		return szTopOuCode;
	}

	/**
	 * @param szTopOuCode The Top Org Code to set.
	 */
	public void setTopOuCode(String szTopOuCode) {
		this.szTopOuCode = szTopOuCode;
	}

	/**
	 * @return Returns the Org code of org.
	 */
	public String getOuCode() {
		return szOuCode;
	}

	/**
	 * @param szOuCode The Org code to set.
	 */
	public void setOuCode(String szOuCode) {
		this.szOuCode = szOuCode;
	}

	/**
	 * @return Returns the parent Org code of org.
	 */
	public String getParentOuCode() {
		return szParentOuCode;
	}

	/**
	 * @param szParentOuCode The parent Org code to set.
	 */
	public void setParentOuCode(String szParentOuCode) {
		this.szParentOuCode = szParentOuCode;
	}

	/**
	 * @return Returns the Org Level of org.
	 */
	public int getOuLevel() {
		return uwOuLevel;
	}

	/**
	 * @param uwOuLevel The Org Level to set.
	 */
	public void setOuLevel(int uwOuLevel) {
		this.uwOuLevel = uwOuLevel;
	}

	/**
	 * @return Returns the Org Order of org.
	 */
	public int getOuOrder() {
		return uwOuOrder;
	}

	/**
	 * @param uwOuOrder The Org Order to set.
	 */
	public void setOuOrder(int uwOuOrder) {
		this.uwOuOrder = uwOuOrder;
	}

	/**
	 * @return Returns the send-out-doc flag of Org.
	 */
	public String getFOuSendOutDoc() {
		return fOuSendOutDoc;
	}

	/**
	 * @param szOuSendOutDoc The send-out-doc flag to set.
	 */
	public void setOuSendOutDoc(String szOuSendOutDoc) {
		this.fOuSendOutDoc = szOuSendOutDoc;
	}

	/**
	 * @return Returns the receive-doc flag of Org.
	 */
	public String getOuReceiveDoc() {
		return fOuReceiveDoc;
	}

	/**
	 * @param szOuReceiveDoc The receive-doc flag to set.
	 */
	public void setOuReceiveDoc(String szOuReceiveDoc) {
		this.fOuReceiveDoc = szOuReceiveDoc;
	}

	/**
	 * @return Returns the chief title of Org.
	 */
	public String getUcChiefTitle() {
		return szUcChiefTitle;
	}

	/**
	 * @param szUcChiefTitle The chief title to set.
	 */
	public void setUcChiefTitle(String szUcChiefTitle) {
		this.szUcChiefTitle = szUcChiefTitle;
	}

	/**
	 * @return Returns the SMTP address of Org.
	 */
	public String getOuSMTPAddr() {
		return szOuSMTPAddr;
	}

	/**
	 * @param szOuSMTPAddr The SMTP address to set.
	 */
	public void setOuSMTPAddr(String szOuSMTPAddr) {
		this.szOuSMTPAddr = szOuSMTPAddr;
	}

	/**
	 * @return Returns the Doc record symbol of Org.
	 */
	public String getOuDocRecSymbol() {
		return szOuDocRecSymbol;
	}

	/**
	 * @param szOuDocRecSymbol The Doc record symbol to set.
	 */
	public void setOuDocRecSymbol(String szOuDocRecSymbol) {
		this.szOuDocRecSymbol = szOuDocRecSymbol;
	}
	/**
	 * @return Returns the DN of Org.
	 */
	public String getDn() {
		return szDn;
	}

	/**
	 * @param szDn The DN to set.
	 */
	public void setDn(String szDn) {
		this.szDn = szDn;
	}

	/**
	 * @return Returns the Par id of Org.
	 */
	public int getParID() {
		return nParID;
	}

	/**
	 * @param nParId The Par id to set.
	 */
	public void setParID(int nParId) {
		this.nParID = nParId;
	}

	/**
	 * @return Returns the ID of Org.
	 */
	public HS_ID getOUID() {
		return hsOUID;
	}

	/**
	 * @param hsOUID The ID to set.
	 */
	public void setOUID(HS_ID hsOUID) {
		// Stores the reference as given; the constructor, in contrast, copies.
		this.hsOUID = hsOUID;
	}


	/**
	 * @return Returns the file type of Org.
	 */
	public int getFileType() {
		return uwFileType;
	}

	/**
	 * @param uwFileType The file type of Org to set.
	 */
	public void setFileType(int uwFileType) {
		this.uwFileType = uwFileType;
	}
}
