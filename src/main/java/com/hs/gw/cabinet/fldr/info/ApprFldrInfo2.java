/*
 * Adds seven columns, ids 35 to 41, to ApprFldrInfo and routes each setAttr and getParamValue call
 * by id. Ids handled here set the field and mark the id with BITSET. Ids below 35 go to the
 * parent. Higher ids that match no case are ignored by the setters and give null from
 * getParamValue. The constructor runs the parent first, then sets its own defaults and table id
 * 19.
 */
package com.hs.gw.cabinet.fldr.info;

import com.hs.frmwk.util.ClassUtils;
import com.hs.gw.common.HS_ID;

import java.lang.reflect.Field;

/**
 * Approval folder record of the business-unit (army) cabinet, used when jhoms.cabinet.isarmy is
 * set. Column ids 0 to 34 are those of ApprFldrInfo; 35 to 41 are the extra columns CHRG_NM,
 * BIZ_CL, OPEN_FL, WAR_MNG_CL, PRSRV_FL, RLTN_LAW and BIND_DESC (the column order of
 * AnsiApprFldrFindDAO.FIELDS_APPRFOLDER2), which take the place of PROGRESSFLAG, LINKAGESTATUS,
 * FROMDEPTID and TODEPTID.
 */
public class ApprFldrInfo2 extends ApprFldrInfo {
	static final long serialVersionUID = 6005002000L;

	/**
	 * The 35 inherited names come first, so each name's index equals its column id; the seven
	 * added names follow at 35 to 41, and reordering them breaks that match.
	 */
	private static final String[] decFNames2 = { "hsFldrID", "cFilingFlag" ,"cBizTransType", "szBizUnitCD", "hsProcDeptID", "szProcDeptName", "szProdYear", "szBizUnitYearSeq", "szVolumeSeq", "szEndYear",
			"cRecordingType", "szKeepingPeriod", "cKeepingMethod", "cKeepingPlace", "cProvisionFlag", "tProvisionEndDate", "szProvisionCause", "cPublicFlag", "szTransferYear", "szTransferDelayCause",
			"tDocProcDate", "hsDocProcUserID", "szDocProcUserName", "cProcStatus", "hsFldrManagerID", "szFldrManagerName", "cFldrStatus", "cSecretFlag", "szSpecialList1", "szSpecialList2",
			"szSpecialList3", "cModifyFlag", "cVolumeFlag", "hsOriginFldrID", "tTransferDelayDate",
			"szChrgNm", "fBizCl", "fOpenFl", "fWarMngCl", "fPrsrvFl", "szRltnLaw", "szBindDesc" };

	private static Field[] decFields2 = null;

	static {
		try {
			// A failed lookup leaves decFields2 null, and getDeclaredFields then returns null.
			decFields2 = ClassUtils.getFields(ApprFldrInfo2.class, decFNames2);
		} catch (Exception e) {
		}
	}

	public String szChrgNm;
	public byte fBizCl;
	public byte fOpenFl;
	public byte fWarMngCl;
	public byte fPrsrvFl;
	public String szRltnLaw;
	public String szBindDesc;

	public ApprFldrInfo2() {
		super();
		szChrgNm = "";
		fBizCl = '0';
		fOpenFl = '0';
		fWarMngCl = '0';
		fPrsrvFl = '0';
		szRltnLaw = "";
		szBindDesc = "";
		setTableID(19);
	}

	public Field[] getDeclaredFields() {
		return decFields2;
	}

	public void setAttr(int _attrID, byte _value) {
		switch (_attrID) {
		// For example, setAttr(36, (byte) '1') stores 49 in fBizCl and sets bit 36.
		case 36 : BITSET(_attrID); fBizCl = _value; break;
		case 37 : BITSET(_attrID); fOpenFl = _value; break;
		case 38 : BITSET(_attrID); fWarMngCl = _value; break;
		case 39 : BITSET(_attrID); fPrsrvFl = _value; break;
		default :
			// Ids 35, 40 and 41 are string columns, so a byte value for them reaches this branch,
			// is not below 35 and is ignored.
			if (_attrID < 35) super.setAttr(_attrID, _value);
		}
	}

	public void setAttr(int _attrID, String _value) {
		switch (_attrID) {
		case 35 : BITSET(_attrID); szChrgNm = _value; break;
		case 40 : BITSET(_attrID); szRltnLaw = _value; break;
		// Byte ids 36 to 39 given as strings also fall to the default and are ignored.
		case 41 : BITSET(_attrID); szBindDesc = _value; break;
		default :
			if (_attrID < 35) super.setAttr(_attrID, _value);
		}
	}

	public void setAttr(int _attrID, HS_ID _value) {
		// None of the added columns holds an id, so the only thing to do is forward inherited ids.
		if (_attrID < 35) super.setAttr(_attrID, _value);
	}

	public Object getParamValue(int _attrID) {
		switch (_attrID) {
		case 35 : return szChrgNm;
		case 36 : return String.valueOf((char) fBizCl);
		case 37 : return String.valueOf((char) fOpenFl);
		case 38 : return String.valueOf((char) fWarMngCl);
		case 39 : return String.valueOf((char) fPrsrvFl);
		case 40 : return szRltnLaw;
		case 41 : return szBindDesc;
		default :
			// The guard keeps ids above 41 away from the parent so they return null here; for
			// example id 38 with fWarMngCl '0' gives "0".
			return (_attrID < 35) ? super.getParamValue(_attrID) : null;
		}
	}
}
