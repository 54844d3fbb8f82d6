/*
 * Reads one signer record from a binary stream into public fields in a fixed order. The integer
 * version passed to unmarshal decides whether degree and level values are present.
 */
package com.hs.gw.importer.info;

import com.hs.frmwk.hnet.util.MarshalUtils;
import com.hs.gw.common.HDDate;
import com.hs.gw.common.HS_ID;

import java.io.InputStream;

public class SignerHeader {

	public HS_ID    hsMsgID = new HS_ID();
	public int      ulSancStatus;
	public HS_ID    hsSignerID = new HS_ID();
	public String   szSignerName = "";
	public int      ulSignerType;
	public int      ulSignerStatus;
	public short    uwAbsenceCode;
	public HDDate   tSignDate = new HDDate(0L);
	public HS_ID    hsAlterID = new HS_ID();
	public String   szAlterName = "";
	public HS_ID    hsOrgMsgID = new HS_ID();
	public String   szSignerPosi = "";
	public short    uwSignerDegree;
	public short    uwSignerLevel;
	public String   szReserved;

	public void unmarshal(InputStream in, int ulNgVer) {
		hsMsgID.unmarshal(in);
		ulSancStatus = MarshalUtils.unmarshalInt(in);
		hsSignerID.unmarshal(in);
        szSignerName = MarshalUtils.unmarshalString(in, 32);
        ulSignerType = MarshalUtils.unmarshalInt(in);
        ulSignerStatus = MarshalUtils.unmarshalInt(in);
        uwAbsenceCode = MarshalUtils.unmarshalShort(in);
        tSignDate.unmarshal(in);
        hsAlterID.unmarshal(in);
        szAlterName = MarshalUtils.unmarshalString(in, 32);
        hsOrgMsgID.unmarshal(in);

        // Both branches read a position string of width 32. Only version 36 and above also reads
        // the degree and level shorts. For version 35 nothing is consumed for them and both are
        // set to 0.
        if (ulNgVer >= 36) {
        	szSignerPosi = MarshalUtils.unmarshalString(in, 32);
        	uwSignerDegree = MarshalUtils.unmarshalShort(in);
        	uwSignerLevel = MarshalUtils.unmarshalShort(in);
        } else {
        	szSignerPosi = MarshalUtils.unmarshalString(in, 32);
        	uwSignerDegree = 0;
        	uwSignerLevel = 0;
        }
        // The reserved string of width 92 is read in every version, right after the level in newer
        // layouts and after the position in older ones. szReserved stays null until this
        // assignment.
        szReserved = MarshalUtils.unmarshalString(in, 92);
	}

}
