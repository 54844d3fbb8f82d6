/*
 * Holds one 18-column record, with column IDs 0 to 17 in the order of decFNames. Each setAttr
 * overload stores a value by column ID and first calls BizObj.BITSET, which marks that column in
 * bs and moves the operation type toward update. getParamValue returns the same columns as strings
 * or SQL dates. marshal and unmarshal write and read the fields in one fixed order with fixed
 * string lengths, so the two methods must always change together.
 */
package com.hs.gw.cabinet.fldr.info;

import com.hs.frmwk.hnet.HNetMarshal;
import com.hs.frmwk.hnet.util.MarshalUtils;
import com.hs.frmwk.util.ClassUtils;
import com.hs.gw.cabinet.fldr.consts.ApprFldrConst;
import com.hs.gw.cabinet.fldr.consts.ApprFldrLengthConst;
import com.hs.gw.common.BizObj;
import com.hs.gw.common.HDDate;
import com.hs.gw.common.HS_ID;
import com.hs.gw.common.LengthConst;
import com.hs.gw.common.TableAttr;

import java.io.InputStream;
import java.io.OutputStream;
import java.io.Serializable;
import java.lang.reflect.Field;
import java.util.BitSet;

public class ExamApprFldrInfo extends BizObj implements TableAttr, HNetMarshal, Serializable, ApprFldrConst, LengthConst,
		ApprFldrLengthConst {

	/**
	 * Same value as BizObj and HS_ID; changing it makes Java serialization reject objects written
	 * with the old value.
	 */
	static final long serialVersionUID = 6005002000L;

	/**
	 * The order here is the column-ID order: index 0 is hsExamApprNo and index 17 is tUpdateDate,
	 * matching the setAttr and getParamValue cases. BizObj.setAllAttrs sets bits 0 to length-1, so
	 * these 18 names mark all 18 columns.
	 */
	private static final String decFNames[] = { "hsExamApprNo", "szBizUnitCD", "szBizUnitName", "hsProcDeptID", "szApprFldrName",
			"cRecordingType", "szKeepingPeriod", "cKeepingMethod", "cKeepingPlace", "cProvisionFlag", "tProvisionEndDate",
			"szProvisionCause", "cPublicFlag", "cSecretFlag", "szSpecialList1", "szSpecialList2", "szSpecialList3", "tUpdateDate" };

	private static Field decFields[] = null;

	static Class examApprFldrInfoClass;

	static {
		try {
			// Any exception from the lookup is dropped and decFields stays null, which
			// getDeclaredFields then returns.
			decFields = ClassUtils
					.getFields(
							examApprFldrInfoClass == null ? (examApprFldrInfoClass = loadClass("com.hs.gw.cabinet.fldr.info.ExamApprFldrInfo"))
									: examApprFldrInfoClass, decFNames);
		} catch (Exception e) {

		}
	}

	public Field[] getDeclaredFields() {
		return decFields;
	}

	public ExamApprFldrInfo() {
		// Replaces the empty BitSet made by the BizObj constructor; 18 is only an initial size,
		// because BitSet grows on demand.
		bs = new BitSet(18);
		hsProcDeptID = new HS_ID();
		hsExamApprNo = new HS_ID();
		// Both dates start as objects rather than null, so getParamValue and unmarshal can call
		// them without a check.
		tProvisionEndDate = new HDDate(70, 0, 1);
		tUpdateDate = new HDDate(70, 0, 1);
		szBizUnitCD = "";
		szBizUnitName = "";
		szKeepingPeriod = "";
		szProvisionCause = "";
		szSpecialList1 = "";
		szSpecialList2 = "";
		szSpecialList3 = "";
		// Flags are bytes from CommonConst: TRUE is 49 and FALSE is 48, which getParamValue turns
		// into "1" and "0" by casting to char.
		cRecordingType = TRUE;
		cKeepingMethod = TRUE;
		cKeepingPlace = TRUE;
		cProvisionFlag = 50;
		cPublicFlag = TRUE;
		cSecretFlag = FALSE;

		setTableID(33);
	}

	public int getAppType() {
		return 0;
	}

	/**
	 * method setAttr
	 * 
	 * @param CID
	 * @param value
	 */
	public void setAttr(int CID, byte value) {
		// The bit is set before the switch, so an unmatched CID still marks its column. Example:
		// on a fresh object, setAttr(5, TRUE) sets bit 5 and moves RECORD_NOOP to RECORD_UPDATE; a
		// record already in RECORD_INSERT stays in insert.
		BITSET(CID);
		switch (CID) {
		case 5:
			cRecordingType = value;
			break;
		case 7:
			cKeepingMethod = value;
			break;
		case 8:
			cKeepingPlace = value;
			break;
		case 9:
			cProvisionFlag = value;
			break;
		case 12:
			cPublicFlag = value;
			break;
		case 13:
			cSecretFlag = value;
			break;
		default:
			break;
		}
	}

	/**
	 * method setAttr
	 * 
	 * @param CID
	 * @param value
	 */
	public void setAttr(int CID, String value) {
		// CIDs follow the decFNames order; passing null here stores null, which marshal then
		// receives.
		BITSET(CID);
		switch (CID) {
		case 1:
			szBizUnitCD = value;
			break;
		case 2:
			szBizUnitName = value;
			break;
		case 4:
			szApprFldrName = value;
			break;
		case 6:
			szKeepingPeriod = value;
			break;
		case 11:
			szProvisionCause = value;
			break;
		case 14:
			szSpecialList1 = value;
			break;
		case 15:
			szSpecialList2 = value;
			break;
		case 16:
			szSpecialList3 = value;
			break;
		default:
			break;
		}
	}

	/**
	 * method setAttr
	 * 
	 * @param CID
	 * @param value
	 */
	public void setAttr(int CID, HS_ID value) {
		// The caller's HS_ID reference is stored as given, so later changes to that object show up
		// in this record.
		BITSET(CID);
		switch (CID) {
		case 0:
			hsExamApprNo = value;
			break;
		case 3:
			hsProcDeptID = value;
			break;
		default:
			break;
		}
	}

	/**
	 * method setAttr
	 * 
	 * @param CID
	 * @param value
	 */
	public void setAttr(int CID, HDDate value) {
		BITSET(CID);
		switch (CID) {
		case 10:
			tProvisionEndDate = value;
			break;
		case 17:
			tUpdateDate = value;
			break;
		default:
			break;
		}
	}

	/**
	 * Returns null for any CID outside 0 to 17. HS_ID columns use the 20-digit zero-padded form:
	 * HS_ID(65537, 101) gives "00000655370000000101".
	 */
	public Object getParamValue(int nCID) {
		switch (nCID) {
		case 0:
			return hsExamApprNo.toString();
		case 1:
			return szBizUnitCD;
		case 2:
			return szBizUnitName;
		case 3:
			return hsProcDeptID.toString();
		case 4:
			return szApprFldrName;
		case 5:
			// A byte flag becomes a one-character string: 49 gives "1".
			return (new Character((char) cRecordingType)).toString();
		case 6:
			return szKeepingPeriod;
		case 7:
			return (new Character((char) cKeepingMethod)).toString();
		case 8:
			return (new Character((char) cKeepingPlace)).toString();
		case 9:
			return (new Character((char) cProvisionFlag)).toString();
		case 10:
			return (tProvisionEndDate.toSqlDate());
		case 11:
			return szProvisionCause;
		case 12:
			return (new Character((char) cPublicFlag)).toString();
		case 13:
			return (new Character((char) cSecretFlag)).toString();
		case 14:
			return szSpecialList1;
		case 15:
			return szSpecialList2;
		case 16:
			return szSpecialList3;
		case 17:
			return tUpdateDate.toSqlDate();
		default:
			break;
		}

		return null;
	}

	public HS_ID hsExamApprNo; // PK
	public String szBizUnitCD; // 업무단위 코드
	public String szBizUnitName; // 업무단위 이름
	public HS_ID hsProcDeptID; // 처리부서 ID
	public String szApprFldrName; // 문서함 이름
	public byte cRecordingType; // 비치주기 1 : 수시기록, 2 : 문서별기록
	public String szKeepingPeriod; // 보존년수
	public byte cKeepingMethod; // 보존방법 1 : 전자, 2 : 수기, 3 : 병행
	public byte cKeepingPlace; // 보관장소 1 : 문서과, 2 : 처리부서, 3 : 별도장소, 4 : 보존서고
	public byte cProvisionFlag; // 책정여부 1= Y, 2 = N
	public HDDate tProvisionEndDate; // 책정종료일
	public String szProvisionCause; // 책정사유
	public byte cPublicFlag; // 공개구분
	public byte cSecretFlag; // 비밀구분
	public String szSpecialList1; // 특수 테이블 목록 1
	public String szSpecialList2; // 특수 테이블 목록 2
	public String szSpecialList3; // 특수 테이블 목록 3
	public HDDate tUpdateDate; // 변경일

	public int getByteLength() {
		return 0;
	}

	/**
	 * The wire order and string lengths here (8, 40, 104, 3 and 101) must match unmarshal exactly;
	 * reordering or resizing any field breaks streams written in the old layout.
	 */
	public void marshal(OutputStream out) {

		// HS_ID writes two ints, ulSupID then ulID.
		hsExamApprNo.marshal(out);
		MarshalUtils.marshal(out, szBizUnitCD, 8);
		MarshalUtils.marshal(out, szBizUnitName, 40);
		hsProcDeptID.marshal(out);
		MarshalUtils.marshal(out, szApprFldrName, 104);
		MarshalUtils.marshal(out, cRecordingType);
		MarshalUtils.marshal(out, szKeepingPeriod, 3);
		MarshalUtils.marshal(out, cKeepingMethod);
		MarshalUtils.marshal(out, cKeepingPlace);
		MarshalUtils.marshal(out, cProvisionFlag);
		tProvisionEndDate.marshal(out);
		MarshalUtils.marshal(out, szProvisionCause, 101);
		MarshalUtils.marshal(out, cPublicFlag);
		MarshalUtils.marshal(out, cSecretFlag);
		MarshalUtils.marshal(out, szSpecialList1, 101);
		MarshalUtils.marshal(out, szSpecialList2, 101);
		MarshalUtils.marshal(out, szSpecialList3, 101);
		tUpdateDate.marshal(out);

	}

	/**
	 * The HS_ID and HDDate fields are filled in place, not replaced, so they must be non-null
	 * before this is called; the constructor guarantees that.
	 */
	public void unmarshal(InputStream in) {

		hsExamApprNo.unmarshal(in);
		szBizUnitCD = MarshalUtils.unmarshalString(in, 8);
		szBizUnitName = MarshalUtils.unmarshalString(in, 40);
		hsProcDeptID.unmarshal(in);
		szApprFldrName = MarshalUtils.unmarshalString(in, 104);
		cRecordingType = MarshalUtils.unmarshalByte(in);
		szKeepingPeriod = MarshalUtils.unmarshalString(in, 3);
		cKeepingMethod = MarshalUtils.unmarshalByte(in);
		cKeepingPlace = MarshalUtils.unmarshalByte(in);
		cProvisionFlag = MarshalUtils.unmarshalByte(in);
		tProvisionEndDate.unmarshal(in);
		szProvisionCause = MarshalUtils.unmarshalString(in, 101);
		cPublicFlag = MarshalUtils.unmarshalByte(in);
		cSecretFlag = MarshalUtils.unmarshalByte(in);
		szSpecialList1 = MarshalUtils.unmarshalString(in, 101);
		szSpecialList2 = MarshalUtils.unmarshalString(in, 101);
		szSpecialList3 = MarshalUtils.unmarshalString(in, 101);
		tUpdateDate.unmarshal(in);

	}

	public void setCapacity(int capacity) {

	}

	public int getCapacity() {
		return -1;
	}

	// Looks up a class by name, turning a missing class into NoClassDefFoundError
	static Class loadClass(String className) {
		try {
			return Class.forName(className);
		} catch (ClassNotFoundException x) {
			throw (NoClassDefFoundError) new NoClassDefFoundError().initCause(x);
		}
	}

}
