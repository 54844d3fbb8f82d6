/*
 * Holds one folder record as public fields and moves it between three forms: access by CID, a
 * fixed-order binary stream, and plain getters and setters. Each field has a CID from 0 to 23 in
 * the same order as decFNames. The setAttr overloads store a value by CID and mark that CID in the
 * inherited bitset, while getParamValue reads one back as a String, Integer or SQL date. marshal
 * and unmarshal write and read the 24 fields in that same CID order, so both ends of a stream must
 * agree on it. The structure info and authority list travel only in memory and never reach the
 * stream.
 */
package com.hs.gw.service.fldr.info;

import com.hs.frmwk.hnet.HNetMarshal;
import com.hs.frmwk.hnet.util.MarshalUtils;
import com.hs.frmwk.util.ClassUtils;
import com.hs.gw.common.BizObj;
import com.hs.gw.common.HDDate;
import com.hs.gw.common.HS_ID;
import com.hs.gw.common.LengthConst;
import com.hs.gw.common.TableAttr;
import com.hs.gw.service.fldr.consts.FldrCid;
import com.hs.gw.service.fldr.consts.FldrConst;

import java.io.InputStream;
import java.io.OutputStream;
import java.io.Serializable;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.BitSet;

import org.apache.log4j.Logger;

/**
 * 문서폴더테이블 structure class.
 */
public class FldrInfo extends BizObj implements LengthConst, TableAttr, FldrCid, FldrConst, HNetMarshal, Serializable {

	static final long serialVersionUID = 6005002000L;

	static Logger logger = Logger.getLogger(FldrInfo.class);
	/**
	 * Field names in CID order: the position of each name equals the CID that setAttr,
	 * getParamValue and the bitset use for it, e.g. index 17 is tCreDate and index 23 is
	 * ulKeepPeriod.
	 */
	private static final String[] decFNames = {
	"hsFldrID" ,
	"szFldrName" ,
	"cFldrType" ,
	"hsParFldrID" ,
	"uwFldrDepth" ,
	"ulSibSeq" ,
	"cOwnerType" ,
	"hsOwnerID" ,
	"cOwnerRoleType" ,
	"ulApplType" ,
	"ulApplID" ,
	"ulApplCode" ,
	"ulEventType" ,
	"ulEventCode" ,
	"fVerMngFlag" ,
	"szFldrInfoTable" ,
	"szDocInfoTable" ,
	"tCreDate" ,
	"hsCreUserID" ,
	"tUpdDate" ,
	"hsUpdUserID" ,
	"szYear" ,
	"szEndYear" ,
	"ulKeepPeriod" ,
	};

	private static Field[] decFields = null;

	static {
		try {
			// Looks up the reflected Field objects for the names above once, when the class loads;
			// if the lookup throws, the exception is dropped and decFields stays null.
			decFields = ClassUtils.getFields(FldrInfo.class, decFNames);
		} catch (Exception e) {

		}
	}

	/**
	 * Returns the one static array, so every instance hands out the same Field objects, or null if
	 * the static lookup failed.
	 */
	public Field[] getDeclaredFields() {
		return decFields;
	}

	// 폴더번호
	public HS_ID hsFldrID = null;
	// 폴더명
	public String szFldrName = null;
	// 폴더형태
	public byte cFldrType = '0';
	// 상위폴더
	public HS_ID hsParFldrID = null;
	// 폴더계층
	public short uwFldrDepth;
	// 형제버전
	public int ulSibSeq;
	// 소유주형태
	public byte cOwnerType = '0';
	// 소유주번호
	public HS_ID hsOwnerID = null;
	// 소유주 역할형태
	public byte cOwnerRoleType = '0';
	// 적용형태
	public int ulApplType;
	// 적용번호
	public int ulApplID;
	// 적용분류코드
	public int ulApplCode;
	// 이벤트 형태
	public int ulEventType;
	// 이벤트 분류코드
	public int ulEventCode;
	// 버전관리 여부
	public byte fVerMngFlag = '0';

	// 폴더정보 보관 테이블
	public String szFldrInfoTable = null;
	// 문서정보 보관 테이블
	public String szDocInfoTable = null;
	// 생성일자
	public HDDate tCreDate = null;
	// 생성자
	public HS_ID hsCreUserID = null;
	// 갱신일자
	public HDDate tUpdDate = null;
	// 갱신자
	public HS_ID hsUpdUserID = null;
	// 년도
	public String szYear = null;
	// 끝년도
	public String szEndYear = null;
	// 보존연한
	public int ulKeepPeriod;
	
	/**
	 * Neither this nor aFldrAuthInfo is written by marshal or read by unmarshal, so after a stream
	 * round trip both keep what the receiving instance already held.
	 */
	public FldrStrInfo fldrStrInfo = null;		// 폴더구조정보.
	public ArrayList aFldrAuthInfo = null;		// 폴더권한.

	/**
	 * 생성자.
	 */
	public FldrInfo() {
		// One bit per CID 0..23; setAttr marks a bit each time it is called, while the plain
		// setters further down do not touch it.
		bs = new BitSet(24);
		setTableID(7);
		// The HS_ID and HDDate members are created here because setAttr(int, HS_ID), unmarshal and
		// getParamValue call methods on the existing objects instead of assigning new ones.
		hsFldrID = new HS_ID();
		szFldrName = new String();
		hsParFldrID = new HS_ID();
		hsOwnerID = new HS_ID();
		szFldrInfoTable = " ";
		szDocInfoTable = " ";
		tCreDate = new HDDate();
		hsCreUserID = new HS_ID();
		tUpdDate = new HDDate();
		hsUpdUserID = new HS_ID();
		szYear = "9999";
		szEndYear = "9999";
		
		fldrStrInfo = new FldrStrInfo();
		aFldrAuthInfo = new ArrayList();
	}

	/**
	 * HS_ID type 멤버에 값을 대입한다. 대입된 값에 따라 bitset을 설정한다.
	 * 
	 * @param CID
	 *            CID
	 * @param value
	 *            값
	 */
	public void setAttr(int CID, HS_ID value) {
		// The CID bit is set before the switch, so it is marked even when this overload has no
		// case for that CID; HS_ID values go to set on the held object, so the field reference
		// itself does not change.
		BITSET(CID);
		switch (CID) {
		case 0:
			hsFldrID.set(value);
			break;
		case 3:
			hsParFldrID.set(value);
			break;
		case 7:
			hsOwnerID.set(value);
			break;
		case 18:
			hsCreUserID.set(value);
			break;
		case 20:
			hsUpdUserID.set(value);
			break;
		}
	}

	/**
	 * int type 멤버에 값을 대입한다. 대입된 값에 따라 bitset을 설정한다.
	 * 
	 * @param CID
	 *            CID
	 * @param value
	 *            값
	 */
	public void setAttr(int CID, int value) {
		// Only CIDs 5, 9 to 13 and 23 store an int here; for example setAttr(23, 10) marks bit 23
		// and sets ulKeepPeriod to 10.
		BITSET(CID);
		switch (CID) {
		case 5:
			ulSibSeq = value;
			break;
		case 9:
			ulApplType = value;
			break;
		case 10:
			ulApplID = value;
			break;
		case 11:
			ulApplCode = value;
			break;
		case 12:
			ulEventType = value;
			break;
		case 13:
			ulEventCode = value;
			break;
		case 23:
			ulKeepPeriod = value;
			break;
		}
	}

	/**
	 * short type 멤버에 값을 대입한다. 대입된 값에 따라 bitset을 설정한다.
	 * 
	 * @param CID
	 *            CID
	 * @param value
	 *            값
	 */
	public void setAttr(int CID, short value) {
		// CID 4 is the only short; a call such as setAttr(4, 3) passes an int literal, so Java
		// picks the int overload, which has no case 4 and stores nothing.
		BITSET(CID);
		switch (CID) {
		case 4:
			uwFldrDepth = value;
			break;
		}
	}

	/**
	 * String type 멤버에 값을 대입한다. 대입된 값에 따라 bitset을 설정한다.
	 * 
	 * @param CID
	 *            CID
	 * @param value
	 *            값
	 *            <p>
	 */
	public void setAttr(int CID, String value) {
		// Strings replace the field reference with the caller's object; no null check is made, so
		// a null reaches marshal and getParamValue as it is.
		BITSET(CID);
		switch (CID) {
		case 1:
			szFldrName = value;
			break;
		case 15:
			szFldrInfoTable = value;
			break;
		case 16:
			szDocInfoTable = value;
			break;
		case 21:
			szYear = value;
			break;
		case 22:
			szEndYear = value;
			break;
		}
	}

	/**
	 * byte type 멤버에 값을 대입한다. 대입된 값에 따라 bitset을 설정한다.
	 * 
	 * @param CID
	 *            CID
	 * @param value
	 *            값
	 */
	public void setAttr(int CID, byte value) {
		// Byte CIDs are 2, 6, 8 and 14; these fields start as the character '0', held as its
		// character code.
		BITSET(CID);
		switch (CID) {
		case 2:
			cFldrType = value;
			break;
		case 6:
			cOwnerType = value;
			break;
		case 8:
			cOwnerRoleType = value;
			break;
		case 14:
			fVerMngFlag = value;
			break;
		}
	}

	/**
	 * HDDate type 멤버에 값을 대입한다. 대입된 값에 따라 bitset을 설정한다.
	 * 
	 * @param CID
	 *            CID
	 * @param value
	 *            값
	 */
	public void setAttr(int CID, HDDate value) {
		// Unlike the HS_ID overload, dates replace the held reference, so this record and the
		// caller share the same HDDate object afterwards.
		BITSET(CID);
		switch (CID) {
		case 17:
			tCreDate = value;
			break;
		case 19:
			tUpdDate = value;
			break;
		}
	}

	/**
	 * CID에 해당하는 멤버변수의 값을 반환
	 * 
	 * @param CID
	 *            CID
	 * @return 해당 멤버변수 값
	 */
	public Object getParamValue(int CID) {
		// Converts by field type: HS_IDs through toString, bytes into a one-character String
		// (cFldrType '0' gives "0"), shorts and ints into Integer, dates through toSqlDate,
		// Strings unchanged; any CID outside 0..23 returns null.
		Object ret = null;
		switch (CID) {
		case 0:
			ret = new String(hsFldrID.toString());
			break;
		case 1:
			ret = szFldrName;
			break;
		case 2:
			ret = new Character((char) cFldrType).toString();
			break;
		case 3:
			ret = new String(hsParFldrID.toString());
			break;
		case 4:
			// The short is widened, so depth comes back as an Integer, not a Short.
			ret = new Integer(uwFldrDepth);
			break;
		case 5:
			ret = new Integer(ulSibSeq);
			break;
		case 6:
			ret = new Character((char) cOwnerType).toString();
			break;
		case 7:
			ret = new String(hsOwnerID.toString());
			break;
		case 8:
			ret = new Character((char) cOwnerRoleType).toString();
			break;
		case 9:
			ret = new Integer(ulApplType);
			break;
		case 10:
			ret = new Integer(ulApplID);
			break;
		case 11:
			ret = new Integer(ulApplCode);
			break;
		case 12:
			ret = new Integer(ulEventType);
			break;
		case 13:
			ret = new Integer(ulEventCode);
			break;
		case 14:
			ret = new Character((char) fVerMngFlag).toString();
			break;
		case 15:
			ret = szFldrInfoTable;
			break;
		case 16:
			ret = szDocInfoTable;
			break;
		case 17:
			ret = tCreDate.toSqlDate();
			break;
		case 18:
			ret = new String(hsCreUserID.toString());
			break;
		case 19:
			ret = tUpdDate.toSqlDate();
			break;
		case 20:
			ret = new String(hsUpdUserID.toString());
			break;
		case 21:
			ret = szYear;
			break;
		case 22:
			ret = szEndYear;
			break;
		case 23:
			ret = new Integer(ulKeepPeriod);
			break;
		}
		return ret;
	}

	/**
	 * marshaling을 이 메소드를 이용하여 수행한다. Header 부분은 skip하고
	 * message-specific한 부분에 대해 marshal 한다.
	 * 
	 * @param out
	 *            출력 스트림
	 */
	public void marshal(OutputStream out) {
		// Writes the 24 fields in CID order; unmarshal reads them in exactly this order, so
		// adding, removing or moving a field here needs the same change there, and getByteLength
		// returns a fixed number that does not follow these calls.
		MarshalUtils.marshal(out, hsFldrID);
		// Strings are written with a length argument: 200 for the name, 21 for each table name, 11
		// for each year; unmarshal passes the same lengths when reading.
		MarshalUtils.marshal(out, szFldrName, 200);
		MarshalUtils.marshal(out, cFldrType);
		MarshalUtils.marshal(out, hsParFldrID);
		MarshalUtils.marshal(out, uwFldrDepth);
		MarshalUtils.marshal(out, ulSibSeq);
		MarshalUtils.marshal(out, cOwnerType);
		MarshalUtils.marshal(out, hsOwnerID);
		MarshalUtils.marshal(out, cOwnerRoleType);
		MarshalUtils.marshal(out, ulApplType);
		MarshalUtils.marshal(out, ulApplID);
		MarshalUtils.marshal(out, ulApplCode);
		MarshalUtils.marshal(out, ulEventType);
		MarshalUtils.marshal(out, ulEventCode);
		MarshalUtils.marshal(out, fVerMngFlag);
		MarshalUtils.marshal(out, szFldrInfoTable, 21);
		MarshalUtils.marshal(out, szDocInfoTable, 21);
		MarshalUtils.marshal(out, tCreDate);
		MarshalUtils.marshal(out, hsCreUserID);
		MarshalUtils.marshal(out, tUpdDate);
		MarshalUtils.marshal(out, hsUpdUserID);
		MarshalUtils.marshal(out, szYear, 11);
		MarshalUtils.marshal(out, szEndYear, 11);
		MarshalUtils.marshal(out, ulKeepPeriod);
		if (logger.isDebugEnabled()) {
		}
	}

	/**
	 * unmarshaling을 이 메소드를 이용하여 수행한다. Header 부분은 skip하고
	 * message-specific한 부분에 대해 unmarshal 한다.
	 * 
	 * @param in
	 *            입력 스트림
	 */
	public void unmarshal(InputStream in) {
		// Reads into the existing HS_ID and HDDate objects but assigns new values to Strings and
		// primitives; fields that are not on the wire keep their current values.
		hsFldrID.unmarshal(in);
		szFldrName = MarshalUtils.unmarshalString(in, 200);
		cFldrType = MarshalUtils.unmarshalByte(in);
		hsParFldrID.unmarshal(in);
		uwFldrDepth = MarshalUtils.unmarshalShort(in);
		ulSibSeq = MarshalUtils.unmarshalInt(in);
		cOwnerType = MarshalUtils.unmarshalByte(in);
		hsOwnerID.unmarshal(in);
		cOwnerRoleType = MarshalUtils.unmarshalByte(in);
		ulApplType = MarshalUtils.unmarshalInt(in);
		ulApplID = MarshalUtils.unmarshalInt(in);
		ulApplCode = MarshalUtils.unmarshalInt(in);
		ulEventType = MarshalUtils.unmarshalInt(in);
		ulEventCode = MarshalUtils.unmarshalInt(in);
		fVerMngFlag = MarshalUtils.unmarshalByte(in);
		szFldrInfoTable = MarshalUtils.unmarshalString(in, 21);
		szDocInfoTable = MarshalUtils.unmarshalString(in, 21);
		tCreDate.unmarshal(in);
		hsCreUserID.unmarshal(in);
		tUpdDate.unmarshal(in);
		hsUpdUserID.unmarshal(in);
		szYear = MarshalUtils.unmarshalString(in, 11);
		szEndYear = MarshalUtils.unmarshalString(in, 11);
		ulKeepPeriod = MarshalUtils.unmarshalInt(in);
		if (logger.isDebugEnabled()) {
		}
	}

	/**
	 * byte 길이 반환
	 * 
	 * @return byte 길이
	 */
	public int getByteLength() {
		// A fixed value, not computed from the fields that marshal writes.
		return 348;
	}

	/**
	 * capacity 획정
	 * 
	 * @param capacity
	 *            capacity
	 */
	public void setCapacity(int capacity) {

	}

	/**
	 * capacity 반환
	 * 
	 * @return capacity
	 */
	public int getCapacity() {
		// Capacity is not tracked: setCapacity ignores its argument and this returns -1.
		return -1;
	}

	/**
	 * The plain accessors below read and replace field references directly and never touch the
	 * bitset, unlike setAttr; a setter shares the passed object rather than making a new one.
	 */
	public HS_ID getFldrID() {
		return hsFldrID;
	}

	public void setFldrID(HS_ID hsFldrID) {
		this.hsFldrID = hsFldrID;
	}

	public String getFldrName() {
		return szFldrName;
	}

	public void setFldrName(String szFldrName) {
		this.szFldrName = szFldrName;
	}

	public byte getFldrType() {
		return cFldrType;
	}

	public void setFldrType(byte cFldrType) {
		this.cFldrType = cFldrType;
	}

	public HS_ID getParFldrID() {
		return hsParFldrID;
	}

	public void setParFldrID(HS_ID hsParFldrID) {
		this.hsParFldrID = hsParFldrID;
	}

	public short getFldrDepth() {
		return uwFldrDepth;
	}

	public void setFldrDepth(short uwFldrDepth) {
		this.uwFldrDepth = uwFldrDepth;
	}

	public int getSibSeq() {
		return ulSibSeq;
	}

	public void setSibSeq(int ulSibSeq) {
		this.ulSibSeq = ulSibSeq;
	}

	public byte getOwnerType() {
		return cOwnerType;
	}

	public void setOwnerType(byte cOwnerType) {
		this.cOwnerType = cOwnerType;
	}

	public HS_ID getOwnerID() {
		return hsOwnerID;
	}

	public void setOwnerID(HS_ID hsOwnerID) {
		this.hsOwnerID = hsOwnerID;
	}

	public byte getOwnerRoleType() {
		return cOwnerRoleType;
	}

	public void setOwnerRoleType(byte cOwnerRoleType) {
		this.cOwnerRoleType = cOwnerRoleType;
	}

	public int getApplType() {
		return ulApplType;
	}

	public void setApplType(int ulApplType) {
		this.ulApplType = ulApplType;
	}

	public int getApplID() {
		return ulApplID;
	}

	public void setApplID(int ulApplID) {
		this.ulApplID = ulApplID;
	}

	public int getApplCode() {
		return ulApplCode;
	}

	public void setApplCode(int ulApplCode) {
		this.ulApplCode = ulApplCode;
	}

	public int getEventType() {
		return ulEventType;
	}

	public void setEventType(int ulEventType) {
		this.ulEventType = ulEventType;
	}

	public int getEventCode() {
		return ulEventCode;
	}

	public void setEventCode(int ulEventCode) {
		this.ulEventCode = ulEventCode;
	}

	public byte getVerMngFlag() {
		return fVerMngFlag;
	}

	public void setVerMngFlag(byte fVerMngFlag) {
		this.fVerMngFlag = fVerMngFlag;
	}

	public String getFldrInfoTable() {
		return szFldrInfoTable;
	}

	public void setFldrInfoTable(String szFldrInfoTable) {
		this.szFldrInfoTable = szFldrInfoTable;
	}

	public String getDocInfoTable() {
		return szDocInfoTable;
	}

	public void setDocInfoTable(String szDocInfoTable) {
		this.szDocInfoTable = szDocInfoTable;
	}

	public HDDate getCreDate() {
		return tCreDate;
	}

	public void setCreDate(HDDate tCreDate) {
		this.tCreDate = tCreDate;
	}

	public HS_ID getCreUserID() {
		return hsCreUserID;
	}

	public void setCreUserID(HS_ID hsCreUserID) {
		this.hsCreUserID = hsCreUserID;
	}

	public HDDate getUpdDate() {
		return tUpdDate;
	}

	public void setUpdDate(HDDate tUpdDate) {
		this.tUpdDate = tUpdDate;
	}

	public HS_ID getUpdUserID() {
		return hsUpdUserID;
	}

	public void setUpdUserID(HS_ID hsUpdUserID) {
		this.hsUpdUserID = hsUpdUserID;
	}

	public String getYear() {
		return szYear;
	}

	public void setYear(String szYear) {
		this.szYear = szYear;
	}

	public String getEndYear() {
		return szEndYear;
	}

	public void setEndYear(String szEndYear) {
		this.szEndYear = szEndYear;
	}

	public int getKeepPeriod() {
		return ulKeepPeriod;
	}

	public void setKeepPeriod(int ulKeepPeriod) {
		this.ulKeepPeriod = ulKeepPeriod;
	}

	public FldrStrInfo getFldrStrInfo() {
		return fldrStrInfo;
	}

	public void setFldrStrInfo(FldrStrInfo fldrStrInfo) {
		this.fldrStrInfo = fldrStrInfo;
	}
	
	/**
	 * The authority list is a raw ArrayList, so no element type is checked on get or set.
	 */
	public ArrayList getFldrAuthInfo() {
		return aFldrAuthInfo;
	}
	
	public void setFldrAuthInfo(ArrayList aFldrAuthInfo) {
		this.aFldrAuthInfo = aFldrAuthInfo;
	}
}
