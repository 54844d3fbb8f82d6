/*
 * Adds eight BIZUNIT columns to BizUnitInfo. It has its own field list and stream format, and both
 * are the base ones with the extra fields on the end. marshal and unmarshal call the parent first,
 * so on the stream the base fields always come before the new ones. A sender and a receiver must
 * both use this class for the stream to line up.
 */
package com.hs.gw.cabinet.bizunit.info;

import com.hs.frmwk.hnet.util.MarshalUtils;
import com.hs.frmwk.util.ClassUtils;

import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;

/**
 * 업무단위 정보(2세대): BIZUNIT 의 담당자명, 업무구분, 공개여부, 전시관리구분, 보존구분, 관련법령, 바인드설명,
 * 파일경로 컬럼(CHRG_NM ~ FILE_PATH)을 더한다.
 */
public class BizUnitInfo2 extends BizUnitInfo {

	static final long serialVersionUID = 6005002000L;

	/**
	 * Repeats the 25 base names and then the 8 new ones. getDeclaredFields below returns this
	 * list, not the parent's, for BizUnitInfo2 objects.
	 */
	private static final String decFNames[] = { "szBizUnitCD", "hsProcDeptID", "szProcDeptName", "tBaseTime",
			"tBizOpenDate", "szBizUnitName", "szBizUnitDesc", "hsBizUnitChargeID", "szKeepingPeriod",
			"szKeepingPeriodCause", "fKeepingMethod", "fKeepingPlace", "fProvisionFlag", "szProvisionTransTime",
			"fExpectedReadFreq", "fReadPropose", "fSpecialLoc", "szKeyword1", "szKeyword2", "szKeyword3",
			"fAbolitionFlag", "fModifyFlag", "fTmpFlag", "nWorkCode", "lJobNo", "szChrgNm", "fBizCl", "fOpenFl",
			"fWarMngCl", "fPrsrvFl", "szRltnLaw", "szBindDesc", "szFilePath" };

	private static Field decFields[] = null;

	static {
		try {
			decFields = ClassUtils.getFields(BizUnitInfo2.class, decFNames);
		} catch (Exception e) {
		}
	}

	public String szChrgNm;		// 담당자명
	public byte fBizCl;			// 업무구분
	public byte fOpenFl;		// 공개여부
	public byte fWarMngCl;		// 전시관리구분
	public byte fPrsrvFl;		// 보존구분
	public String szRltnLaw;	// 관련법령
	public String szBindDesc;	// 바인드(하위 문서함) 설명
	public String szFilePath;	// 적재 파일 경로

	/**
	 * super() sets the base defaults first, and then the new strings are set to empty and the new
	 * flags to code characters.
	 */
	public BizUnitInfo2() {
		super();
		szChrgNm = "";
		fBizCl = '1';
		fOpenFl = '1';
		fWarMngCl = '0';
		fPrsrvFl = '0';
		szRltnLaw = "";
		szBindDesc = "";
		szFilePath = "";
	}

	public Field[] getDeclaredFields() {
		return decFields;
	}

	/**
	 * The new fields follow the base fields in the same order that unmarshal reads them, and each
	 * string uses the same limit on both sides.
	 */
	public void marshal(OutputStream out) {
		super.marshal(out);
		MarshalUtils.marshal(out, szChrgNm, 51);
		MarshalUtils.marshal(out, fBizCl);
		MarshalUtils.marshal(out, fOpenFl);
		MarshalUtils.marshal(out, fWarMngCl);
		MarshalUtils.marshal(out, fPrsrvFl);
		MarshalUtils.marshal(out, szRltnLaw, 201);
		MarshalUtils.marshal(out, szBindDesc, 201);
		MarshalUtils.marshal(out, szFilePath, 257);
	}

	public void unmarshal(InputStream in) {
		super.unmarshal(in);
		szChrgNm = MarshalUtils.unmarshalString(in, 51);
		fBizCl = MarshalUtils.unmarshalByte(in);
		fOpenFl = MarshalUtils.unmarshalByte(in);
		fWarMngCl = MarshalUtils.unmarshalByte(in);
		fPrsrvFl = MarshalUtils.unmarshalByte(in);
		szRltnLaw = MarshalUtils.unmarshalString(in, 201);
		szBindDesc = MarshalUtils.unmarshalString(in, 201);
		szFilePath = MarshalUtils.unmarshalString(in, 257);
	}
}
