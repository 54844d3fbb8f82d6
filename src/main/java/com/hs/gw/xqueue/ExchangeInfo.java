/*
 * Holds one row of the EXCHANGE table and carries it over HNet. marshal writes the eight fields in
 * a fixed order, and unmarshal reads them back in that same order, so the two methods must change
 * together. unmarshal fills the existing HS_ID and HDDate objects in place, which is why the
 * constructor gives every field a non-null starting value.
 */
package com.hs.gw.xqueue;

import com.hs.frmwk.hnet.HNetMarshal;
import com.hs.frmwk.hnet.util.MarshalUtils;
import com.hs.gw.common.HDDate;
import com.hs.gw.common.HS_ID;

import java.io.InputStream;
import java.io.OutputStream;
import java.io.Serializable;

/**
 * 문서교환(Exchange System) 한 건: 교환 ID, 발신/수신, 문서종류, 일련번호, 상태. 테이블 EXCHANGE 의 한 행.
 * The document data (properties and files) is kept in FName.getExchangeDir(hsExchangeID).
 */
public class ExchangeInfo implements HNetMarshal, Serializable {

	/**
	 * Kept fixed so that serialized instances stay readable by this class; changing it makes
	 * streams written earlier fail to deserialize.
	 */
	static final long serialVersionUID = 6005002000L;

	/** 등록되어 아직 가져가지 않은 상태. */
	public static final int STATUS_REGISTERED = 0;

	public HS_ID hsExchangeID;
	public HS_ID hsSenderID;
	public HS_ID hsReceiverID;
	public short sDocType;
	public int nSeqNo;
	public int nStatus;
	public String szTitle;
	public HDDate tRegDate;

	/**
	 * Defaults are empty IDs, type and sequence 0, status STATUS_REGISTERED (0) and an empty
	 * title. Setting an object field to null afterwards makes marshal or unmarshal throw
	 * NullPointerException.
	 */
	public ExchangeInfo() {
		hsExchangeID = new HS_ID();
		hsSenderID = new HS_ID();
		hsReceiverID = new HS_ID();
		sDocType = 0;
		nSeqNo = 0;
		nStatus = STATUS_REGISTERED;
		szTitle = "";
		tRegDate = new HDDate();
	}

	public void marshal(OutputStream out) {
		hsExchangeID.marshal(out);
		hsSenderID.marshal(out);
		hsReceiverID.marshal(out);
		MarshalUtils.marshal(out, sDocType);
		MarshalUtils.marshal(out, nSeqNo);
		MarshalUtils.marshal(out, nStatus);
		// unmarshal reads the title back with the same length 256, so the two values must stay
		// equal.
		MarshalUtils.marshal(out, szTitle, 256);
		tRegDate.marshal(out);
	}

	public void unmarshal(InputStream in) {
		hsExchangeID.unmarshal(in);
		hsSenderID.unmarshal(in);
		hsReceiverID.unmarshal(in);
		sDocType = MarshalUtils.unmarshalShort(in);
		nSeqNo = MarshalUtils.unmarshalInt(in);
		nStatus = MarshalUtils.unmarshalInt(in);
		szTitle = MarshalUtils.unmarshalString(in, 256);
		tRegDate.unmarshal(in);
	}

	public int getByteLength() {
		return 0;
	}

	public void setCapacity(int capacity) {
	}

	public int getCapacity() {
		return -1;
	}

	public String toString() {
		return new StringBuffer().append("ExchangeInfo[id=").append(hsExchangeID).append(", sender=").append(hsSenderID)
				.append(", receiver=").append(hsReceiverID).append(", docType=").append(sDocType).append(", seq=")
				.append(nSeqNo).append(", status=").append(nStatus).append(", title=").append(szTitle).append("]")
				.toString();
	}
}
