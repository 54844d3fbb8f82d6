/*
 * Adds the business-unit cabinet folder's name, id and view right (auth) to BizUnitInfo, both in
 * the reflected field list and in the binary wire form. marshal and unmarshal must stay mirror
 * images: base fields first, then FLDRNAME at width 101, then FLDRID, then auth as an int. Any
 * added field has to be appended in the same place in both methods and in decFNames.
 */
package com.hs.gw.cabinet.bizunit.info;

import com.hs.frmwk.hnet.util.MarshalUtils;
import com.hs.frmwk.util.ClassUtils;
import com.hs.gw.common.HS_ID;

import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;

/**
 * 사용자 관점의 업무단위 정보: 업무단위와 그 업무단위 문서함(APPLID 7020)의 이름, ID 및 열람권한(FLDRVIEW).
 */
public class BizUnitUserInfo extends BizUnitInfo {

	static final long serialVersionUID = 6005002000L;

	/**
	 * The names before FLDRNAME are inherited fields and must exist in BizUnitInfo under exactly
	 * these spellings for the reflective lookup to succeed.
	 */
	private static final String decFNames[] = { "szBizUnitCD", "hsProcDeptID", "szProcDeptName", "tBaseTime",
			"tBizOpenDate", "szBizUnitName", "szBizUnitDesc", "hsBizUnitChargeID", "szKeepingPeriod",
			"szKeepingPeriodCause", "fKeepingMethod", "fKeepingPlace", "fProvisionFlag", "szProvisionTransTime",
			"fExpectedReadFreq", "fReadPropose", "fSpecialLoc", "szKeyword1", "szKeyword2", "szKeyword3",
			"fAbolitionFlag", "fModifyFlag", "fTmpFlag", "nWorkCode", "lJobNo", "FLDRNAME", "FLDRID", "auth" };

	private static Field decFields[] = null;

	static {
		try {
			// If the lookup throws, the exception is swallowed and decFields stays null, which
			// getDeclaredFields then returns.
			decFields = ClassUtils.getFields(BizUnitUserInfo.class, decFNames);
		} catch (Exception e) {
		}
	}

	public String FLDRNAME;	// 업무단위 문서함 이름
	public HS_ID FLDRID;	// 업무단위 문서함 ID
	public int auth;		// 열람권한 (APPLFLDRAUTH.FLDRVIEW, 없으면 0)

	public BizUnitUserInfo() {
		super();
		FLDRNAME = "";
		FLDRID = new HS_ID();
		auth = 0;
	}

	public Field[] getDeclaredFields() {
		return decFields;
	}

	public void marshal(OutputStream out) {
		super.marshal(out);
		// The width 101 must match the one used in unmarshal, or every later field is read from
		// the wrong offset.
		MarshalUtils.marshal(out, FLDRNAME, 101);
		FLDRID.marshal(out);
		MarshalUtils.marshal(out, auth);
	}

	public void unmarshal(InputStream in) {
		super.unmarshal(in);
		FLDRNAME = MarshalUtils.unmarshalString(in, 101);
		FLDRID.unmarshal(in);
		auth = MarshalUtils.unmarshalInt(in);
	}
}
