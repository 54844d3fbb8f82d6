package com.hs.gw.org.info;

import java.io.Serializable;

/**
 * Plain serializable org-unit record. With no explicit serialVersionUID, adding or changing fields
 * changes the computed default, and older serialized forms may fail to load.
 */
public class UCORG2Info implements Serializable {

	/**
	 * Fields are public, so the getters and setters are not the only way to change them.
	 */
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

	/**
	 * Stores every argument as given, with no copying or checks, so null strings stay null.
	 */
	public UCORG2Info(int MaxID, String szOuFullName, String szOuName, String szTopOuCode,
			String szOuCode, String szParentOuCode, int uwOuLevel, int uwOuOrder,
			String fOuSendOutDoc, String fOuReceiveDoc, String szUcChiefTitle, 
			String szOuSMTPAddr, String szOuDocRecSymbol, String szDn) {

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
	 * @return Returns the ouCode.
	 */
	public String getOuCode() {
		return szOuCode;
	}

	/**
	 * @param ouCode The ouCode to set.
	 */
	public void setOuCode(String ouCode) {
		this.szOuCode = ouCode;
	}

	/**
	 * @return Returns the ouDocRecSymbol.
	 */
	public String getOuDocRecSymbol() {
		return szOuDocRecSymbol;
	}

	/**
	 * @param ouDocRecSymbol The ouDocRecSymbol to set.
	 */
	public void setOuDocRecSymbol(String ouDocRecSymbol) {
		this.szOuDocRecSymbol = ouDocRecSymbol;
	}

	/**
	 * @return Returns the ouFullName.
	 */
	public String getOuFullName() {
		return szOuFullName;
	}

	/**
	 * @param ouFullName The ouFullName to set.
	 */
	public void setOuFullName(String ouFullName) {
		this.szOuFullName = ouFullName;
	}

	/**
	 * @return Returns the ouLevel.
	 */
	public int getOuLevel() {
		return uwOuLevel;
	}

	/**
	 * @param ouLevel The ouLevel to set.
	 */
	public void setOuLevel(int ouLevel) {
		this.uwOuLevel = ouLevel;
	}

	/**
	 * @return Returns the ouName.
	 */
	public String getOuName() {
		return szOuName;
	}

	/**
	 * @param ouName The ouName to set.
	 */
	public void setOuName(String ouName) {
		this.szOuName = ouName;
	}

	/**
	 * @return Returns the ouOrder.
	 */
	public int getOuOrder() {
		return uwOuOrder;
	}

	/**
	 * @param ouOrder The ouOrder to set.
	 */
	public void setOuOrder(int ouOrder) {
		this.uwOuOrder = ouOrder;
	}

	/**
	 * @return Returns the ouReceiveDoc.
	 */
	public String getOuReceiveDoc() {
		return fOuReceiveDoc;
	}

	/**
	 * @param ouReceiveDoc The ouReceiveDoc to set.
	 */
	public void setOuReceiveDoc(String ouReceiveDoc) {
		this.fOuReceiveDoc = ouReceiveDoc;
	}

	/**
	 * @return Returns the ouSendOutDoc.
	 */
	public String getOuSendOutDoc() {
		return fOuSendOutDoc;
	}

	/**
	 * @param ouSendOutDoc The ouSendOutDoc to set.
	 */
	public void setOuSendOutDoc(String ouSendOutDoc) {
		this.fOuSendOutDoc = ouSendOutDoc;
	}

	/**
	 * @return Returns the ouSMTPAddr.
	 */
	public String getOuSMTPAddr() {
		return szOuSMTPAddr;
	}

	/**
	 * @param ouSMTPAddr The ouSMTPAddr to set.
	 */
	public void setOuSMTPAddr(String ouSMTPAddr) {
		this.szOuSMTPAddr = ouSMTPAddr;
	}

	/**
	 * @return Returns the parentOuCode.
	 */
	public String getParentOuCode() {
		return szParentOuCode;
	}

	/**
	 * @param parentOuCode The parentOuCode to set.
	 */
	public void setParentOuCode(String parentOuCode) {
		this.szParentOuCode = parentOuCode;
	}

	/**
	 * @return Returns the topOuCode.
	 */
	public String getTopOuCode() {
		return szTopOuCode;
	}

	/**
	 * @param topOuCode The topOuCode to set.
	 */
	public void setTopOuCode(String topOuCode) {
		this.szTopOuCode = topOuCode;
	}

	/**
	 * @return Returns the ucChiefTitle.
	 */
	public String getUcChiefTitle() {
		return szUcChiefTitle;
	}

	/**
	 * @param ucChiefTitle The ucChiefTitle to set.
	 */
	public void setUcChiefTitle(String ucChiefTitle) {
		this.szUcChiefTitle = ucChiefTitle;
	}

	/**
	 * @return Returns the szDn.
	 */
	public String getDn() {
		return szDn;
	}

	/**
	 * @param szDn The szDn to set.
	 */
	public void setDn(String szDn) {
		this.szDn = szDn;
	}
}
