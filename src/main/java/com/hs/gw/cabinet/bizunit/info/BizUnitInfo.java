/*
 * Holds one BIZUNIT row as public fields. It can be filled by AnsiBizUnitFindDAO.fetch or
 * copyFrom, and sent as a byte stream by marshal and unmarshal. The constructor gives every String
 * an empty value, every ID and date a new object, and every flag a code character. copyFrom and
 * the DAOs can then use the ID and date objects without null checks. marshal and unmarshal handle
 * the fields in the same order, and each string has the same length limit on both sides, so any
 * change must be made to both. decFNames lists the fields that getDeclaredFields returns, in a set
 * order.
 */
package com.hs.gw.cabinet.bizunit.info;

import com.hs.frmwk.hnet.HNetMarshal;
import com.hs.frmwk.hnet.util.MarshalUtils;
import com.hs.frmwk.util.ClassUtils;
import com.hs.gw.common.BizObj;
import com.hs.gw.common.HDDate;
import com.hs.gw.common.HS_ID;

import java.io.InputStream;
import java.io.OutputStream;
import java.io.Serializable;
import java.lang.reflect.Field;

/**
 * 업무단위(사무분류) 정보. 테이블 BIZUNIT 의 한 행(키: BIZUNITCD + PROCDEPTID).
 * Flags are kept as the one-character codes stored in the table ('1', '2', ...).
 */
public class BizUnitInfo extends BizObj implements HNetMarshal, Serializable {

	static final long serialVersionUID = 6005002000L;

	private static final String decFNames[] = { "szBizUnitCD", "hsProcDeptID", "szProcDeptName", "tBaseTime",
			"tBizOpenDate", "szBizUnitName", "szBizUnitDesc", "hsBizUnitChargeID", "szKeepingPeriod",
			"szKeepingPeriodCause", "fKeepingMethod", "fKeepingPlace", "fProvisionFlag", "szProvisionTransTime",
			"fExpectedReadFreq", "fReadPropose", "fSpecialLoc", "szKeyword1", "szKeyword2", "szKeyword3",
			"fAbolitionFlag", "fModifyFlag", "fTmpFlag", "nWorkCode", "lJobNo" };

	/**
	 * Filled once by the static block below. If ClassUtils.getFields throws, the error is ignored
	 * and getDeclaredFields returns null.
	 */
	private static Field decFields[] = null;

	static {
		try {
			decFields = ClassUtils.getFields(BizUnitInfo.class, decFNames);
		} catch (Exception e) {
		}
	}

	public String szBizUnitCD;			// 업무단위 코드
	public HS_ID hsProcDeptID;			// 처리과 ID
	public String szProcDeptName;		// 처리과명
	public HDDate tBaseTime;			// 기준일시
	public HDDate tBizOpenDate;			// 업무개시일
	public String szBizUnitName;		// 업무단위명
	public String szBizUnitDesc;		// 업무단위 설명
	public HS_ID hsBizUnitChargeID;		// 담당자 ID
	public String szKeepingPeriod;		// 보존기간
	public String szKeepingPeriodCause;	// 보존기간 책정사유
	public byte fKeepingMethod;			// 보존방법
	public byte fKeepingPlace;			// 보존장소
	public byte fProvisionFlag;			// 비치기록물 여부
	public String szProvisionTransTime;	// 비치기록물 이관시기
	public byte fExpectedReadFreq;		// 예상 열람빈도
	public byte fReadPropose;			// 열람범위
	public byte fSpecialLoc;			// 특수기록물 여부
	public String szKeyword1;
	public String szKeyword2;
	public String szKeyword3;
	public byte fAbolitionFlag;			// '2' : 폐지
	public byte fModifyFlag;
	public byte fTmpFlag;				// '1' : 정식, '2' : 임시
	public int nWorkCode;
	public long lJobNo;

	/**
	 * The flags start as code characters, not zero bytes: for example fTmpFlag is '1' and
	 * fAbolitionFlag is '1', which is not the '2' that COND_NO_BUCABINET filters out.
	 */
	public BizUnitInfo() {
		szBizUnitCD = "";
		hsProcDeptID = new HS_ID();
		szProcDeptName = "";
		tBaseTime = new HDDate();
		tBizOpenDate = new HDDate();
		szBizUnitName = "";
		szBizUnitDesc = "";
		hsBizUnitChargeID = new HS_ID();
		szKeepingPeriod = "";
		szKeepingPeriodCause = "";
		fKeepingMethod = '1';
		fKeepingPlace = '1';
		fProvisionFlag = '2';
		szProvisionTransTime = "";
		fExpectedReadFreq = '0';
		fReadPropose = '0';
		fSpecialLoc = '0';
		szKeyword1 = "";
		szKeyword2 = "";
		szKeyword3 = "";
		fAbolitionFlag = '1';
		fModifyFlag = '0';
		fTmpFlag = '1';
	}

	public Field[] getDeclaredFields() {
		return decFields;
	}

	/** Copies every column value of src (IDs and dates into this object's own instances). */
	public void copyFrom(BizUnitInfo src) {
		szBizUnitCD = src.szBizUnitCD;
		hsProcDeptID.set(src.hsProcDeptID);
		szProcDeptName = src.szProcDeptName;
		tBaseTime.setTime(src.tBaseTime.getTime());
		tBizOpenDate.setTime(src.tBizOpenDate.getTime());
		szBizUnitName = src.szBizUnitName;
		szBizUnitDesc = src.szBizUnitDesc;
		hsBizUnitChargeID.set(src.hsBizUnitChargeID);
		szKeepingPeriod = src.szKeepingPeriod;
		szKeepingPeriodCause = src.szKeepingPeriodCause;
		fKeepingMethod = src.fKeepingMethod;
		fKeepingPlace = src.fKeepingPlace;
		fProvisionFlag = src.fProvisionFlag;
		szProvisionTransTime = src.szProvisionTransTime;
		fExpectedReadFreq = src.fExpectedReadFreq;
		fReadPropose = src.fReadPropose;
		fSpecialLoc = src.fSpecialLoc;
		szKeyword1 = src.szKeyword1;
		szKeyword2 = src.szKeyword2;
		szKeyword3 = src.szKeyword3;
		fAbolitionFlag = src.fAbolitionFlag;
		fModifyFlag = src.fModifyFlag;
		fTmpFlag = src.fTmpFlag;
		nWorkCode = src.nWorkCode;
		lJobNo = src.lJobNo;
	}

	public void marshal(OutputStream out) {
		// Each string is written with a fixed length limit, and unmarshal must read it back with
		// the same limit. Adding a field means adding it at the same place in both methods.
		MarshalUtils.marshal(out, szBizUnitCD, 8);
		hsProcDeptID.marshal(out);
		MarshalUtils.marshal(out, szProcDeptName, 101);
		tBaseTime.marshal(out);
		tBizOpenDate.marshal(out);
		MarshalUtils.marshal(out, szBizUnitName, 101);
		MarshalUtils.marshal(out, szBizUnitDesc, 501);
		hsBizUnitChargeID.marshal(out);
		MarshalUtils.marshal(out, szKeepingPeriod, 3);
		MarshalUtils.marshal(out, szKeepingPeriodCause, 201);
		MarshalUtils.marshal(out, fKeepingMethod);
		MarshalUtils.marshal(out, fKeepingPlace);
		MarshalUtils.marshal(out, fProvisionFlag);
		MarshalUtils.marshal(out, szProvisionTransTime, 11);
		MarshalUtils.marshal(out, fExpectedReadFreq);
		MarshalUtils.marshal(out, fReadPropose);
		MarshalUtils.marshal(out, fSpecialLoc);
		MarshalUtils.marshal(out, szKeyword1, 101);
		MarshalUtils.marshal(out, szKeyword2, 101);
		MarshalUtils.marshal(out, szKeyword3, 101);
		MarshalUtils.marshal(out, fAbolitionFlag);
		MarshalUtils.marshal(out, fModifyFlag);
		MarshalUtils.marshal(out, fTmpFlag);
		MarshalUtils.marshal(out, nWorkCode);
		// The job number travels as two ints, high word first.
		MarshalUtils.marshal(out, (int) (lJobNo >>> 32));
		MarshalUtils.marshal(out, (int) lJobNo);
	}

	public void unmarshal(InputStream in) {
		szBizUnitCD = MarshalUtils.unmarshalString(in, 8);
		hsProcDeptID.unmarshal(in);
		szProcDeptName = MarshalUtils.unmarshalString(in, 101);
		tBaseTime.unmarshal(in);
		tBizOpenDate.unmarshal(in);
		szBizUnitName = MarshalUtils.unmarshalString(in, 101);
		szBizUnitDesc = MarshalUtils.unmarshalString(in, 501);
		hsBizUnitChargeID.unmarshal(in);
		szKeepingPeriod = MarshalUtils.unmarshalString(in, 3);
		szKeepingPeriodCause = MarshalUtils.unmarshalString(in, 201);
		fKeepingMethod = MarshalUtils.unmarshalByte(in);
		fKeepingPlace = MarshalUtils.unmarshalByte(in);
		fProvisionFlag = MarshalUtils.unmarshalByte(in);
		szProvisionTransTime = MarshalUtils.unmarshalString(in, 11);
		fExpectedReadFreq = MarshalUtils.unmarshalByte(in);
		fReadPropose = MarshalUtils.unmarshalByte(in);
		fSpecialLoc = MarshalUtils.unmarshalByte(in);
		szKeyword1 = MarshalUtils.unmarshalString(in, 101);
		szKeyword2 = MarshalUtils.unmarshalString(in, 101);
		szKeyword3 = MarshalUtils.unmarshalString(in, 101);
		fAbolitionFlag = MarshalUtils.unmarshalByte(in);
		fModifyFlag = MarshalUtils.unmarshalByte(in);
		fTmpFlag = MarshalUtils.unmarshalByte(in);
		nWorkCode = MarshalUtils.unmarshalInt(in);
		long hi = MarshalUtils.unmarshalInt(in);
		// The mask stops a negative low int from spreading sign bits. For lJobNo 0xFFFFFFFF the
		// ints read back are 0 and -1. Masking -1 gives 0xFFFFFFFF, where without it the result
		// would be -1.
		lJobNo = (hi << 32) | (MarshalUtils.unmarshalInt(in) & 0xFFFFFFFFL);
	}

	/**
	 * Returns 0 here, unlike BizUnitMngInfo, which returns a fixed length.
	 */
	public int getByteLength() {
		return 0;
	}

	public void setCapacity(int capacity) {
	}

	public int getCapacity() {
		return -1;
	}
}
