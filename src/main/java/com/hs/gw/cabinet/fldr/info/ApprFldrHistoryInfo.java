/*
 * Holds one APPRFLDRHISTORY row and hands its values to SQL binding by column id through
 * getParamValue. decFNames lists the reflected fields in column order, so a field's index there is
 * its column id. The constructor gives every object field a non-null default, a 15-bit BitSet and
 * table id 14, so getParamValue can dereference the id and date members on a freshly built object.
 */
package com.hs.gw.cabinet.fldr.info;

import com.hs.frmwk.util.ClassUtils;
import com.hs.gw.common.BizObj;
import com.hs.gw.common.HDDate;
import com.hs.gw.common.HS_ID;
import com.hs.gw.common.TableAttr;

import java.io.Serializable;
import java.lang.reflect.Field;
import java.util.BitSet;

/**
 * One APPRFLDRHISTORY row: the old (O) and new (N) values of an approval folder change. Column
 * ids 0 to 14 follow decFNames, which is the column order of the table.
 */
public class ApprFldrHistoryInfo extends BizObj implements TableAttr, Serializable {
	static final long serialVersionUID = 6005002000L;

	private static final String[] decFNames = { "hsFldrID", "tUpdDate", "hsUpdUserID", "szUpdUserName", "szOFldrName", "szNFldrName",
			"cORecordingType", "cNRecordingType", "szOKeepingPeriod", "szNKeepingPeriod", "tOProvisionEndDate", "tNProvisionEndDate",
			"szOProvisionCause", "szNProvisionCause", "szUpdCause" };

	private static Field[] decFields = null;

	static {
		try {
			// A failed lookup is swallowed, leaving decFields null, which getDeclaredFields then
			// returns.
			decFields = ClassUtils.getFields(ApprFldrHistoryInfo.class, decFNames);
		} catch (Exception e) {
		}
	}

	public HS_ID hsFldrID;
	public HDDate tUpdDate;
	public HS_ID hsUpdUserID;
	public String szUpdUserName;
	public String szOFldrName;
	public String szNFldrName;
	public byte cORecordingType;
	public byte cNRecordingType;
	public String szOKeepingPeriod;
	public String szNKeepingPeriod;
	public HDDate tOProvisionEndDate;
	public HDDate tNProvisionEndDate;
	public String szOProvisionCause;
	public String szNProvisionCause;
	public String szUpdCause;

	public Field[] getDeclaredFields() {
		return decFields;
	}

	public ApprFldrHistoryInfo() {
		// One bit per column id 0 to 14; bs is assigned here but belongs to BizObj.
		bs = new BitSet(15);
		hsFldrID = new HS_ID();
		tUpdDate = new HDDate();
		hsUpdUserID = new HS_ID();
		szUpdUserName = "";
		szOFldrName = "";
		szNFldrName = "";
		// The character '1' is stored as its byte value 49, and getParamValue turns it back into
		// the one-character string "1".
		cORecordingType = '1';
		cNRecordingType = '1';
		szOKeepingPeriod = "";
		szNKeepingPeriod = "";
		tOProvisionEndDate = new HDDate(70, 0, 1);
		tNProvisionEndDate = new HDDate(70, 0, 1);
		szOProvisionCause = "";
		szNProvisionCause = "";
		szUpdCause = "";
		setTableID(14);
	}

	/**
	 * Values shaped for SQL binding, by column id; unknown ids give null.
	 */
	public Object getParamValue(int _attrID) {
		switch (_attrID) {
		case 0 : return hsFldrID.toString();
		// Dates are bound through toSqlDate and ids through their string form, so the statement
		// sees plain SQL types.
		case 1 : return tUpdDate.toSqlDate();
		case 2 : return hsUpdUserID.toString();
		case 3 : return szUpdUserName;
		case 4 : return szOFldrName;
		case 5 : return szNFldrName;
		// The byte is cast to char before String.valueOf; for example 49 gives "1", not "49".
		case 6 : return String.valueOf((char) cORecordingType);
		case 7 : return String.valueOf((char) cNRecordingType);
		case 8 : return szOKeepingPeriod;
		case 9 : return szNKeepingPeriod;
		case 10 : return tOProvisionEndDate.toSqlDate();
		case 11 : return tNProvisionEndDate.toSqlDate();
		case 12 : return szOProvisionCause;
		case 13 : return szNProvisionCause;
		case 14 : return szUpdCause;
		default :
			return null;
		}
	}
}
