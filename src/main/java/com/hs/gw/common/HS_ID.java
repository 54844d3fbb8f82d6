package com.hs.gw.common;

import com.hs.frmwk.hnet.HNetMarshal;
import com.hs.frmwk.hnet.util.MarshalUtils;

import java.io.InputStream;
import java.io.OutputStream;
import java.io.Serializable;
import java.text.DecimalFormat;

/**
 * An ID is a pair of ints, ulSupID and ulID; the pair (0, 0) is the null ID.
 */
public class HS_ID implements HNetMarshal, LengthConst, Serializable {

	static final long serialVersionUID = 6005002000L;

	public int ulSupID;
	public int ulID;

	/**
	 * Method HS_ID
	 * 
	 */
	public HS_ID() {
		// The default is the null ID.
		this(0, 0);
	}

	/**
	 * Method HS_ID
	 * 
	 * @param hsID
	 */
	public HS_ID(HS_ID hsID) {
		set(hsID);
	}

	/**
	 * Method HS_ID
	 * 
	 * @param ulSupID
	 * @param ulID
	 */
	public HS_ID(int ulSupID, int ulID) {
		set(ulSupID, ulID);
	}

	/**
	 * Method HS_ID
	 * 
	 * @param szID
	 */
	public HS_ID(String szID) {
		set(szID);
	}

	/**
	 * Method setID
	 * 
	 * @param ulSupID
	 * @param ulID
	 */
	public void set(int ulSupID, int ulID) {
		this.ulSupID = ulSupID;
		this.ulID = ulID;
	}

	/**
	 * Method setNullID
	 * 
	 */
	public void setNullID() {
		this.ulSupID = 0;
		this.ulID = 0;
	}

	/**
	 * Method setID
	 * 
	 * @param hsID
	 */
	public void set(HS_ID hsID) {
		// A null argument leaves the current value untouched; it does not reset the ID.
		if (hsID != null)
			set(hsID.ulSupID, hsID.ulID);
	}

	/**
	 * Accepts a 20-digit string or a "supID.id" string; anything else becomes the null ID.
	 * 
	 * @param szID
	 */
	public void set(String szID) {
		if (szID != null) {
			int idxDot = -1;
			// A 20-character string is split into two 10-digit halves. Integer.parseInt throws if
			// a half is not numeric or exceeds int range, which any value above 2147483647 does.
			if (20 == szID.length()) {
				set(Integer.parseInt(szID.substring(0, 10)), Integer.parseInt(szID
						.substring(10, 20)));
			} else if ((idxDot = szID.indexOf('.')) != -1) {
				set(Integer.parseInt(szID.substring(0, idxDot)), Integer.parseInt(szID
						.substring(idxDot + 1)));
			} else {
				set(0, 0);
			}
		} else {
			set(0, 0);
		}
	}

	/**
	 * Method setDocumentType
	 * 
	 * @param nDocType
	 */
	public void setDocumentType(int nDocType) {

		// Replaces the two lowest decimal digits, for example ulID 12345 with type 2 gives 12302.
		// The type must be 0 to 99, or it spills into the sequence.
		int ulID = this.ulID / 100;
		ulID *= 100;
		ulID += nDocType;

		this.ulID = ulID;
	}

	/**
	 * Method equals
	 * 
	 * @param hsID
	 * @return true if equals
	 */
	public boolean equals(HS_ID hsID) {
		if (hsID != null)
			return equals(hsID.ulSupID, hsID.ulID);
		else
			return false;
	}

    /**
     * This override checks the same two ints as hashCode, so equal IDs hash alike.
     */
    public boolean equals(Object o) {
        if (!(o instanceof HS_ID))
            return false;

        HS_ID hs_id = (HS_ID) o;

        if (ulID != hs_id.ulID)
            return false;

        if (ulSupID != hs_id.ulSupID)
            return false;

        return true;
    }

    public int hashCode() {
        int result = ulSupID;
        result = 29 * result + ulID;
        return result;
    }

	/**
	 * Method equals
	 * 
	 * @param szID
	 * @return
	 */
	public boolean equals(String szID) {
		if (szID != null) {
			int idxDot = -1;
			if (20 == szID.length()) {
				return equals(Integer.parseInt(szID.substring(0, 10)), Integer.parseInt(szID
						.substring(10, 20)));
			} else if ((idxDot = szID.indexOf('.')) != -1) {
				return equals(Integer.parseInt(szID.substring(0, idxDot)), Integer.parseInt(szID
						.substring(idxDot + 1)));
			} else {
				// An unparseable string compares like the null ID.
				return equals(0, 0);
			}
		} else {
			return equals(0, 0);
		}
	}

	/**
	 * Method equals
	 * 
	 * @param ulSupID
	 * @param ulID
	 * @return true if equals otherwise false
	 */
	public boolean equals(int ulSupID, int ulID) {
		return this.ulSupID == ulSupID && this.ulID == ulID;
	}

	/**
	 * Method isNullID
	 * 
	 * @return
	 */
	public boolean isNullID() {
		return ulSupID == 0 && ulID == 0;
	}

	/**
	 * Method isUserID
	 * 
	 * @return
	 */
	public boolean isUserID() {
		return ulSupID == 1;
	}

	/**
	 * Method isDeptID
	 * 
	 * @return
	 */
	public boolean isDeptID() {
		// 65537 is 0x10001 and 65538 is 0x10002.
		return ulSupID == 65537;
	}

	/**
	 * Method isGroupID
	 * 
	 * 
	 */
	public boolean isGroupID() {
		return ulSupID == 65538;
	}

	/**
	 * Method isRootID
	 * 
	 * @return
	 */
	public boolean isRootID() {
		return ulSupID == 65537 && ulID == 101;
	}

	/**
	 * Method isAdminID
	 * 
	 * 
	 */
	public boolean isAdminID() {
		return ulSupID == 1 && ulID == 1;
	}

	/**
	 * Method toString
	 * 
	 */
	public String toString() {
		// Each part is padded to 10 digits, which set(String) can read back. A negative part
		// breaks the 20-character length.
		DecimalFormat fmt = new DecimalFormat("0000000000");
		return new StringBuffer().append(fmt.format(ulSupID)).append(fmt.format(ulID)).toString();
	}

	/**
	 * method ToString
	 * 
	 * @param delim
	 * @return
	 */

	public String toString(char delim) {
		return new StringBuffer().append(ulSupID).append(delim).append(ulID).toString();
	}

	/**
	 * Method toOrgString
	 * 
	 * 
	 */
	public String toOrgString() {
		DecimalFormat fmt = new DecimalFormat("000000000");

		return fmt.format(ulID);

	}

	/**
	 * method marshal
	 * 
	 * @param out
	 */
	public void marshal(OutputStream out) {
		// The wire form is exactly 8 bytes, two ints, which matches getByteLength.
		MarshalUtils.marshal(out, ulSupID);
		MarshalUtils.marshal(out, ulID);
	}

	/**
	 * method unmarshal
	 * 
	 * @param in
	 */
	public void unmarshal(InputStream in) {
		this.ulSupID = MarshalUtils.unmarshalInt(in);
		this.ulID = MarshalUtils.unmarshalInt(in);
	}

	/**
	 * method getByteLength
	 * 
	 * @return
	 */
	public int getByteLength() {
		return 8;
	}

	/**
	 * method setCapacity
	 * 
	 * @param capacity
	 */
	public void setCapacity(int capacity) {

	}

	/**
	 * method getCapacity
	 * 
	 * @return
	 */
	public int getCapacity() {
		return -1;
	}

	/**
	 * method getSvrID
	 * 
	 * @return
	 */
	public int getSvrID() {
		// For example, ulSupID 1234567 gives server 12.
		return ulSupID / 100000;
	}

	/**
	 * method getDocumentType
	 * 
	 * 
	 */
	public int getDocumentType() {

		int nDocumentType = -1;
		int ulID = 0;

		ulID = this.ulID;

		// The two low digits of ulID hold the type: 45 maps to 0 and 50 to 99 map to 50, so 12345
		// gives 45, which becomes 0.
		ulID = this.ulID % 100;
		if (ulID >= 50 && ulID < 100)
			nDocumentType = 50;
		else if (ulID == 45)
			nDocumentType = 0;
		else
			nDocumentType = ulID;

		return nDocumentType;
	}

	/**
	 * method getSequence
	 * 
	 * 
	 */
	public int getSequence() {
		return ulID / 100;
	}

	/**
	 * method getProdYear
	 * 
	 * 
	 */
	public int getProdYear() {
		// The thousands and ten-thousands digits, for example 1224567 gives 24.
		return ulSupID / 1000 % 100;
	}

	/**
	 * Method transApprID
	 * 
	 * @return
	 */
	public HS_ID transApprID() {
		// Drops the type digits, for example 12345 gives 12300.
		int ulID = this.ulID / 100 * 100;
		return new HS_ID(ulSupID, ulID);
	}

	/**
	 * Method isFileOfHgn
	 * 
	 * @return
	 */
	public boolean isFileOfHgn() {
		return CommonConst.GFN_HGN == getDocumentType();
	}

	/**
	 * Method isFileOfForm
	 * 
	 * @return
	 */
	public boolean isFileOfForm() {
		return CommonConst.GFN_FORM == getDocumentType();
	}

	/**
	 * Method isFileOfHox
	 * 
	 * @return
	 */
	public boolean isFileOfHox() {
		return CommonConst.GFN_HOX == getDocumentType();
	}

	/**
	 * Method isFileOfExamReport
	 * 
	 * 
	 */
	public boolean isFileOfExamReport() {
		return CommonConst.GFN_EXAM_REPORT == getDocumentType();
	}

	/**
	 * Method isFileOfExamEtc
	 * 
	 * 
	 */
	public boolean isFileOfExamEtc() {
		return CommonConst.GFN_EXAM_ETC == getDocumentType();
	}

	/**
	 * Method isFileOfFormInfo
	 * 
	 * 
	 */
	public boolean isFileOfFormInfo() {
		return CommonConst.GFN_FORMINFO == getDocumentType();
	}

	/**
	 * Method isFileOfFormHox
	 * 
	 * @return
	 */
	public boolean isFileOfFormHox() {
		return CommonConst.GFN_FORM_HOX == getDocumentType();
	}

	/**
	 * Method isFileOfFormRelated
	 * 
	 * 
	 */
	public boolean isFileOfFormRelated() {
		return isFileOfForm() || isFileOfFormHox() || isFileOfFormInfo();
	}

	/**
	 * Method isFileOfDbRelated
	 * 
	 * 
	 */
	public boolean isFileOfDbRelated() {
		int docType = getDocumentType();
		return CommonConst.GFN_DBAPPROVAL == docType || CommonConst.GFN_DBAPPRPROCVARIABLE == docType
				|| CommonConst.GFN_DBDOCMBR == docType || CommonConst.GFN_DBDOCUMENT == docType
				|| CommonConst.GFN_DBFLDRMBR == docType || CommonConst.GFN_DBFLOW == docType || CommonConst.GFN_DBPARTICIPANT == docType
				|| CommonConst.GFN_EXAM == docType;

	}
}
