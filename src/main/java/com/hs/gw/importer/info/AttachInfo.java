package com.hs.gw.importer.info;

import com.hs.frmwk.hnet.util.MarshalUtils;
import com.hs.gw.common.HS_ID;

import java.io.InputStream;

/**
 * One 142-byte record of an attachment header (ah) file of the previous system: the message id
 * (8 bytes), the attachment name (128 bytes) and 6 bytes that are not used here.
 */
public class AttachInfo {

	public HS_ID hsMsgID = new HS_ID();
	public String szName = "";

	/**
	 * Reads one record; the read order is the record layout.
	 */
	public void unmarshal(InputStream in, int ulVer) {
		// The first 8 bytes of the record.
		hsMsgID.unmarshal(in);
		// Fixed 128-byte field, so the offset does not depend on the length of the name.
		szName = MarshalUtils.unmarshalString(in, 128);
		// The rest of the record is read so the stream stays at the start of the next record.
		MarshalUtils.unmarshalString(in, 6);
	}
}
