/*
 * Holds one cabinet folder's attribute record and converts it between three forms: public fields,
 * numbered attribute IDs, and a fixed-order binary stream. The IDs 0–38 are shared by the four
 * typed setAttr overloads, which call BITSET and then assign, and by getParamValue, which turns
 * the same ID back into a String, SQL date or ID text. marshal and unmarshal carry the fields of
 * IDs 0–34 in ascending ID order with fixed string widths, so the two must change together.
 * unmarshal fills the HS_ID and HDDate objects that the constructor allocated, so those references
 * must be non-null before it runs.
 */
package com.hs.gw.cabinet.fldr.info;

import com.hs.frmwk.hnet.HNetMarshal;
import com.hs.frmwk.hnet.util.MarshalUtils;
import com.hs.frmwk.util.ClassUtils;
import com.hs.gw.cabinet.fldr.consts.ApprFldrCid;
import com.hs.gw.cabinet.fldr.consts.ApprFldrConst;
import com.hs.gw.cabinet.fldr.consts.ApprFldrLengthConst;
import com.hs.gw.common.BizObj;
import com.hs.gw.common.HDDate;
import com.hs.gw.common.HS_ID;
import com.hs.gw.common.LengthConst;
import com.hs.gw.common.TableAttr;
import com.hs.gw.service.fldr.info.BaseAppFldrInfo;

import java.io.InputStream;
import java.io.OutputStream;
import java.io.Serializable;
import java.lang.reflect.Field;
import java.util.BitSet;

public class ApprFldrInfo extends BizObj implements BaseAppFldrInfo, ApprFldrCid, TableAttr, HNetMarshal, Serializable, LengthConst, ApprFldrLengthConst, ApprFldrConst {
	static final long serialVersionUID = 6005002000L;

	// 아래 decFNames배열에 설정정보값
	private static final String[] decFNames = { "hsFldrID", "cFilingFlag" ,"cBizTransType", "szBizUnitCD", "hsProcDeptID", "szProcDeptName", "szProdYear", "szBizUnitYearSeq", "szVolumeSeq", "szEndYear",
			"cRecordingType", "szKeepingPeriod", "cKeepingMethod", "cKeepingPlace", "cProvisionFlag", "tProvisionEndDate", "szProvisionCause", "cPublicFlag", "szTransferYear", "szTransferDelayCause",
			"tDocProcDate", "hsDocProcUserID", "szDocProcUserName", "cProcStatus", "hsFldrManagerID", "szFldrManagerName", "cFldrStatus", "cSecretFlag", "szSpecialList1", "szSpecialList2",
			"szSpecialList3", "cModifyFlag", "cVolumeFlag", "hsOriginFldrID", "tTransferDelayDate", "cProgressFlag" };

	/**
	 * Filled once by the static block below. It is declared before that block so its "= null"
	 * initializer runs first; static initializers run in textual order, and placing this
	 * declaration after the block would reset the array to null.
	 */
	private static Field[] decFields = null;
	public HS_ID hsFldrID;     
	public byte cFilingFlag;
	public byte cBizTransType;
	public String szBizUnitCD; 
	public HS_ID hsProcDeptID; 
	public String szProcDeptName; 
	public String szProdYear; 
	public String szBizUnitYearSeq; 
	public String szVolumeSeq; 
	public String szEndYear;   
	public byte cRecordingType;	
	public String szKeepingPeriod;
	public byte cKeepingMethod;	 
	public byte cKeepingPlace;	 
	public byte cProvisionFlag;	
	public HDDate tProvisionEndDate;
	public String szProvisionCause;
	public byte cPublicFlag;	
	public String szTransferYear;
	public String szTransferDelayCause;
	public HDDate tDocProcDate;
	public HS_ID hsDocProcUserID;	 
	public String szDocProcUserName;	 
	public byte cProcStatus;
	public HS_ID hsFldrManagerID;	 
	public String szFldrManagerName;	 
	public byte cFldrStatus;  
	public byte cSecretFlag;  
	public String szSpecialList1; 
	public String szSpecialList2; 
	public String szSpecialList3; 
	public byte cModifyFlag;  
	public byte cVolumeFlag;  
	public HS_ID hsOriginFldrID; 
	public HDDate tTransferDelayDate;	 
	public byte cProgressFlag;
	
	/**
	 * Attribute ID 36. This field and the two department IDs below (IDs 37 and 38) are reachable
	 * through setAttr and getParamValue but are neither listed in decFNames nor written by
	 * marshal.
	 */
	public byte cLinkageStatus;
	public HS_ID hsFromDeptID; //(이관)요청부서
	public HS_ID hsToDeptID;   //(이관)이관부서	
	
	public String szUpdCause;  //변경사유
	/**
	 * szUpdCause, szFldrName and szBizUnitName have no attribute ID and are not part of the
	 * marshalled stream, so they exist only in memory on this object.
	 */
	public String szFldrName; 	
	public String szBizUnitName; 
	

	/**
	 * @return Field[]
	 */
	public Field[] getDeclaredFields() {
		// Returns the shared static array, not a copy, so a caller that writes into it changes it
		// for every instance. It is null if the static block failed.
		return decFields;
	}

	static {
		// Any exception from the reflective lookup is swallowed, which leaves decFields null
		// rather than failing class loading.
		try {
			decFields = ClassUtils.getFields(ApprFldrInfo.class, decFNames);
		} catch (Exception e) {
		}
	}

	/**
	 * 캐비넷 폴더의 속성값의 byte length
	 */
	public int getByteLength() {
		// A fixed constant, not computed from the string widths used in marshal. Changing a width
		// or adding a field to the stream leaves this value unchanged unless it is edited as well.
		return 741;
	}
	
	/**
	 * Capacity 설정은 지원하지 않는다.
	 * 
	 * @param _capacity
	 */
	public void setCapacity(int _capacity) {
	}

	/**
	 * Capacity 를 얻어온다.
	 * 
	 * @return int Capacity
	 */
	public int getCapacity() {
		// Pairs with the no-op setCapacity: -1 is returned whatever was passed there.
		return -1;
	}

	public ApprFldrInfo() {
		// 39 bits, one per attribute ID 0–38, which is the full range handled by the setAttr
		// overloads and getParamValue.
		bs = new BitSet(39);
		hsFldrID             = new HS_ID();
		hsProcDeptID         = new HS_ID();
		hsDocProcUserID      = new HS_ID();
		hsFldrManagerID      = new HS_ID();
		hsOriginFldrID       = new HS_ID();
		hsFromDeptID         = new HS_ID();
		hsToDeptID           = new HS_ID();		
		// Each date gets its own HDDate instance rather than a shared one, because unmarshal later
		// overwrites each object in place.
		tProvisionEndDate    = new HDDate(70, 0, 1);
		tDocProcDate         = new HDDate(70, 0, 1);
		tTransferDelayDate   = new HDDate(70, 0, 1);
		szBizUnitCD          = "";	
		szProcDeptName       = "";	
		szProdYear           = "";	
		szBizUnitYearSeq     = "";	
		szVolumeSeq          = "";	
		szEndYear            = "";	
		szKeepingPeriod      = "";	
		szProvisionCause     = "";	
		szTransferYear       = "";	
		szTransferDelayCause = "";	
		szDocProcUserName    = "";	
		szFldrManagerName    = "";	
		szSpecialList1       = "";	
		szSpecialList2       = "";	
		szSpecialList3       = "";		
		// The flag fields are bytes holding ASCII digit characters, for example '0' is stored as
		// 48. getParamValue turns them back into one-character strings such as "0".
		cFilingFlag      = '0';
		cBizTransType    = '0';
		cRecordingType   = '1';
		cKeepingMethod   = '1';
		cKeepingPlace    = '1'; 	
		cProvisionFlag   = '2'; 
		cPublicFlag      = '1';		
		cProcStatus      = '0';	 
		cFldrStatus      = '0' ;	
		cSecretFlag      = '0'; 
		cModifyFlag      = '0'; 
		cVolumeFlag      = '0'; 
		cProgressFlag    = '0'; 
		cLinkageStatus   = '0'; 
		szUpdCause       = "";
		szFldrName       = "";
		szBizUnitName    = "";

		// The table number is passed to the BizObj base, which keeps it.
		setTableID(13);
	}

	public int getAppType() {
		return 0;
	}

	@Override
	public void setUpdateCause(String _cause) {
		// A null cause is ignored and the previous value kept. setUpdCause, by contrast, assigns
		// null as given.
		if (null != _cause)
			szUpdCause = _cause;
	}

	public void setAttr(int _attrID, byte _value) {

		// BITSET runs before the switch, so it is reached even for an ID this overload does not
		// handle. For example, setAttr(3, (byte)'1') calls BITSET(3) but changes no field, because
		// ID 3 is a String attribute.
		BITSET(_attrID);
		switch (_attrID) {
		case 1 :
			cFilingFlag = _value;
			break;
		case 2 :
			cBizTransType = _value;
			break;
		case 10 :
			cRecordingType = _value;
			break;
		case 12 :
			cKeepingMethod = _value;
			break;
		case 13 :
			cKeepingPlace = _value;
			break;
		case 14 :
			cProvisionFlag = _value;
			break;
		case 17 :
			cPublicFlag = _value;
			break;
		case 23 :
			cProcStatus = _value;
			break;
		case 26 :
			cFldrStatus = _value;
			break;
		case 27 :
			cSecretFlag = _value;
			break;
		case 31 :
			cModifyFlag = _value;
			break;
		case 32 :
			cVolumeFlag = _value;
			break;
		case 35 :
			cProgressFlag = _value;
			break;
		case 36 :
			cLinkageStatus = _value;
			break;
		}
		
	}

	/**
	 * String attributes are IDs 3, 5–9, 11, 16, 18, 19, 22, 25 and 28–30. The value is stored as
	 * given, including null, and marshal later writes it into a fixed-width slot.
	 */
	public void setAttr(int _attrID, String _value) {

		BITSET(_attrID);
		switch (_attrID) {
		case 3 :
			szBizUnitCD = _value;
			break;
		case 5 :
			szProcDeptName = _value;
			break;
		case 6 :
			szProdYear = _value;
			break;
		case 7 :
			szBizUnitYearSeq = _value;
			break;
		case 8 :
			szVolumeSeq = _value;
			break;
		case 9 :
			szEndYear = _value;
			break;
		case 11 :
			szKeepingPeriod = _value;
			break;
		case 16 :
			szProvisionCause = _value;
			break;
		case 18 :
			szTransferYear = _value;
			break;
		case 19 :
			szTransferDelayCause = _value;
			break;
		case 22 :
			szDocProcUserName = _value;
			break;
		case 25 :
			szFldrManagerName = _value;
			break;
		case 28 :
			szSpecialList1 = _value;
			break;
		case 29 :
			szSpecialList2 = _value;
			break;
		case 30 :
			szSpecialList3 = _value;
			break;
		}
		
	}

	public void setAttr(int _attrID, HS_ID _value) {

		// The HS_ID passed in is stored by reference, not copied. Because unmarshal fills these
		// objects in place, a later unmarshal also changes the caller's instance.
		BITSET(_attrID);
		switch (_attrID) {
		case 0 :
			hsFldrID = _value;
			break;
		case 4 :
			hsProcDeptID = _value;
			break;
		case 21 :
			hsDocProcUserID = _value;
			break;		
		case 24 :
			hsFldrManagerID = _value;
			break;
		case 33 :
			hsOriginFldrID = _value;
			break;
			
		case 37 :
			hsFromDeptID = _value;
			break;
			
		case 38 :
			hsToDeptID = _value;
			break;			
		
		}
	}

	public void setAttr(int _attrID, HDDate _value) {

		// Date attributes are IDs 15, 20 and 34. Any other ID only reaches BITSET.
		BITSET(_attrID);
		switch (_attrID) {
		case 15 :
			tProvisionEndDate = _value;
			break;
		case 20 :
			tDocProcDate = _value;
			break;
		case 34 :
			tTransferDelayDate = _value;
			break;
		}
	}

	public Object getParamValue(int _attrID) {

		switch (_attrID) {
		case  0 : return hsFldrID.toString();
		// A byte flag is widened to char and returned as a one-character String. For example, the
		// default cPublicFlag '1' is returned as "1", not as the number 49.
		case  1 : return new Character((char)cFilingFlag).toString();
		case  2 : return new Character((char)cBizTransType).toString();		
		case  3 : return szBizUnitCD;
		case  4 : return hsProcDeptID.toString();
		case  5 : return szProcDeptName;
		case  6 : return szProdYear; 
		case  7 : return szBizUnitYearSeq;   
		case  8 : return szVolumeSeq;
		case  9 : return szEndYear;    
		case 10 : return new Character((char)cRecordingType).toString();
		case 11 : return szKeepingPeriod;	
		case 12 : return new Character((char)cKeepingMethod).toString();
		case 13 : return new Character((char)cKeepingPlace).toString();
		case 14 : return new Character((char)cProvisionFlag).toString();
		// Date attributes are returned in SQL date form through HDDate.toSqlDate, while ID
		// attributes use HS_ID.toString.
		case 15 : return tProvisionEndDate.toSqlDate();
		case 16 : return szProvisionCause;
		case 17 : return new Character((char)cPublicFlag).toString();		
		case 18 : return szTransferYear;	
		case 19 : return szTransferDelayCause;	
		case 20 : return tDocProcDate.toSqlDate();	
		case 21 : return hsDocProcUserID.toString();	
		case 22 : return szDocProcUserName;				
		case 23 : return new Character((char)cProcStatus).toString();
		case 24 : return hsFldrManagerID.toString();   
		case 25 : return szFldrManagerName;
		case 26 : return new Character((char)cFldrStatus).toString(); 
		case 27 : return new Character((char)cSecretFlag).toString();
		case 28 : return szSpecialList1;
		case 29 : return szSpecialList2;      
		case 30 : return szSpecialList3; 
		case 31 : return new Character((char)cModifyFlag).toString();	 
		case 32 : return new Character((char)cVolumeFlag).toString();
		case 33 : return hsOriginFldrID.toString(); 
		case 34 : return tTransferDelayDate.toSqlDate();
		case 35 : return new Character((char)cProgressFlag).toString();
		case 36 : return new Character((char)cLinkageStatus).toString();
		case 37 : return hsFromDeptID.toString();
		case 38 : return hsToDeptID.toString();		
		// IDs outside 0–38, such as -1 or 39, produce null rather than an exception.
		default :
			return null;
		}
	}

	/**
	 * 캐비넷 설정 값을 marshal한다.
	 */
	public void marshal(OutputStream _dos) {

		// The write order here is the wire format and must match unmarshal step for step. Each
		// string is given a fixed width, for example szBizUnitCD uses 8 and szProcDeptName uses
		// 61. A field with a null ID or date reference fails at its own marshal call.
		hsFldrID.marshal(_dos);    
		MarshalUtils.marshal(_dos, cFilingFlag);
		MarshalUtils.marshal(_dos, cBizTransType);		
		MarshalUtils.marshal(_dos, szBizUnitCD, 8); 
		hsProcDeptID.marshal(_dos);
		MarshalUtils.marshal(_dos, szProcDeptName, 61);
		MarshalUtils.marshal(_dos, szProdYear, 5);   
		MarshalUtils.marshal(_dos, szBizUnitYearSeq, 7);   
		MarshalUtils.marshal(_dos, szVolumeSeq, 4);
		MarshalUtils.marshal(_dos, szEndYear, 5);      
		MarshalUtils.marshal(_dos, cRecordingType);
		MarshalUtils.marshal(_dos, szKeepingPeriod,3);
		MarshalUtils.marshal(_dos, cKeepingMethod);
		MarshalUtils.marshal(_dos, cKeepingPlace);
		MarshalUtils.marshal(_dos, cProvisionFlag);		
		tProvisionEndDate.marshal(_dos);
		MarshalUtils.marshal(_dos, szProvisionCause, 101);	
		MarshalUtils.marshal(_dos, cPublicFlag);
		MarshalUtils.marshal(_dos, szTransferYear, 5);	
		MarshalUtils.marshal(_dos, szTransferDelayCause, 101);	
		tDocProcDate.marshal(_dos);		
		hsDocProcUserID.marshal(_dos);
		MarshalUtils.marshal(_dos, szDocProcUserName, 33);		      
		MarshalUtils.marshal(_dos, cProcStatus);	
		hsFldrManagerID.marshal(_dos);
		MarshalUtils.marshal(_dos, szFldrManagerName, 33);		
		MarshalUtils.marshal(_dos, cFldrStatus); 
		MarshalUtils.marshal(_dos, cSecretFlag);
		MarshalUtils.marshal(_dos, szSpecialList1, 101);	
		MarshalUtils.marshal(_dos, szSpecialList2, 101);
		MarshalUtils.marshal(_dos, szSpecialList3, 101);     
		MarshalUtils.marshal(_dos, cModifyFlag);		
		MarshalUtils.marshal(_dos, cVolumeFlag);
		hsOriginFldrID.marshal(_dos);
		// The stream ends with attribute 34. cProgressFlag (ID 35), IDs 36–38 and the three
		// unnumbered strings are not written, so a marshal and unmarshal round trip keeps only
		// their constructor defaults on the receiving object.
		tTransferDelayDate.marshal(_dos);	
	}

	/**
	 * 캐비넷 설정 값을 unmarshal한다.
	 */
	public void unmarshal(InputStream _dis) {

		// Reads in exactly the order and widths marshal writes. ID and date objects are refilled
		// through their own unmarshal, so the objects currently held must be non-null and must not
		// be shared with other records.
		hsFldrID.unmarshal(_dis);    
		cFilingFlag = MarshalUtils.unmarshalByte(_dis);
		cBizTransType = MarshalUtils.unmarshalByte(_dis);
		szBizUnitCD = MarshalUtils.unmarshalString(_dis, 8); 
		hsProcDeptID.unmarshal(_dis);
		szProcDeptName = MarshalUtils.unmarshalString(_dis, 61);
		szProdYear=MarshalUtils.unmarshalString(_dis, 5); 
		szBizUnitYearSeq=MarshalUtils.unmarshalString(_dis, 7);   
		szVolumeSeq=MarshalUtils.unmarshalString(_dis, 4);
		szEndYear=MarshalUtils.unmarshalString(_dis, 5);      
		cRecordingType = MarshalUtils.unmarshalByte(_dis);
		szKeepingPeriod=MarshalUtils.unmarshalString(_dis,3);
		cKeepingMethod = MarshalUtils.unmarshalByte(_dis);
		cKeepingPlace = MarshalUtils.unmarshalByte(_dis);
		cProvisionFlag = MarshalUtils.unmarshalByte(_dis);	
		tProvisionEndDate.unmarshal(_dis);
		szProvisionCause = MarshalUtils.unmarshalString(_dis, 101);	
		cPublicFlag = MarshalUtils.unmarshalByte(_dis);
		szTransferYear=MarshalUtils.unmarshalString(_dis, 5);	
		szTransferDelayCause= MarshalUtils.unmarshalString(_dis, 101);	
		tDocProcDate.unmarshal(_dis);			
		hsDocProcUserID.unmarshal(_dis);
		szDocProcUserName= MarshalUtils.unmarshalString(_dis, 33);		      
		cProcStatus = MarshalUtils.unmarshalByte(_dis);	
		hsFldrManagerID.unmarshal(_dis);
		szFldrManagerName=MarshalUtils.unmarshalString(_dis, 33);		
		cFldrStatus = MarshalUtils.unmarshalByte(_dis); 
		cSecretFlag = MarshalUtils.unmarshalByte(_dis);
		szSpecialList1=MarshalUtils.unmarshalString(_dis, 101);	
		szSpecialList2=MarshalUtils.unmarshalString(_dis, 101);
		szSpecialList3=MarshalUtils.unmarshalString(_dis, 101);     
		cModifyFlag = MarshalUtils.unmarshalByte(_dis);		
		cVolumeFlag = MarshalUtils.unmarshalByte(_dis);
		hsOriginFldrID.unmarshal(_dis);
		tTransferDelayDate.unmarshal(_dis);	
	}

	/**
	 * Like the other setters below, this replaces the reference without copying it and without
	 * calling BITSET, so changes made this way are not marked as set attributes, unlike changes
	 * made through setAttr.
	 */
	public void setFldrID(HS_ID _id) {
		this.hsFldrID = _id;
	}

	/**
	 * Returns the live object held by this record. Mutating it changes this record, and it is the
	 * same object that the next unmarshal overwrites.
	 */
	public HS_ID getFldrID() {
		return this.hsFldrID;
	}
	
	public void setFilingFlag(byte _flag) {
		this.cFilingFlag = _flag;
	}

	public byte getFilingFlag() {
		return this.cFilingFlag;
	}	

	public void setBizTransType(byte _flag) {
		this.cBizTransType = _flag;
	}

	public byte getBizTransType() {
		return this.cBizTransType;
	}	
	
	public void setBizUnitCD(String _cd) {
		this.szBizUnitCD = _cd;
	}

	public String getBizUnitCD() {
		return this.szBizUnitCD;
	}	
	
	
	public void setProcDeptID(HS_ID _id) {
		this.hsProcDeptID = _id;
	}

	public HS_ID getProcDeptID() {
		return this.hsProcDeptID;
	}
	
	public void setProcDeptName(String _name) {
		this.szProcDeptName = _name;
	}

	public String getProcDeptName() {
		return this.szProcDeptName;
	}	
	
	public void setProdYear(String _year) {
		this.szProdYear = _year;
	}

	public String getProdYear() {
		return this.szProdYear;
	}	
	
	public void setBizUnitYearSeq(String _seq) {
		this.szBizUnitYearSeq = _seq;
	}

	public String getBizUnitYearSeq() {
		return this.szBizUnitYearSeq;
	}		
	
	public void setVolumeSeq(String _seq) {
		this.szVolumeSeq = _seq;
	}

	public String getVolumeSeq() {
		return this.szVolumeSeq;
	}		
	
	public void setEndYear(String _year) {
		this.szEndYear = _year;
	}

	public String getEndYear() {
		return this.szEndYear;
	}		
	
	public void setRecordingType(byte _type) {
		this.cRecordingType = _type;
	}

	public byte getRecordingType() {
		return this.cRecordingType;
	}		
	
	public void setKeepingPeriod(String _period) {
		this.szKeepingPeriod = _period;
	}

	public String getKeepingPeriod() {
		return this.szKeepingPeriod;
	}		
	
	public void setKeepingMethod(byte _method) {
		this.cKeepingMethod = _method;
	}

	public byte getKeepingMethod() {
		return this.cKeepingMethod;
	}		
	
	public void setKeepingPlace(byte _place) {
		this.cKeepingPlace = _place;
	}

	public byte getKeepingPlace() {
		return this.cKeepingPlace;
	}		
	
	public void setProvisionFlag(byte _flag) {
		this.cProvisionFlag = _flag;
	}

	public byte getProvisionFlag() {
		return this.cProvisionFlag;
	}		
	
	public void setProvisionEndDate(HDDate _date) {
		this.tProvisionEndDate = _date;
	}

	public HDDate getProvisionEndDate() {
		return this.tProvisionEndDate;
	}		
	
	public void setProvisionCause(String _cause) {
		this.szProvisionCause = _cause;
	}

	public String getProvisionCause() {
		return this.szProvisionCause;
	}		
	
	public void setPublicFlag(byte _flag) {
		this.cPublicFlag = _flag;
	}

	public byte getPublicFlag() {
		return this.cPublicFlag;
	}		
	
	public void setTransferYear(String _year) {
		this.szTransferYear = _year;
	}

	public String getTransferYear() {
		return this.szTransferYear;
	}	
	
	public void setTransferDelayCause(String _cause) {
		this.szTransferDelayCause = _cause;
	}

	public String getTransferDelayCause() {
		return this.szTransferDelayCause;
	}		
	
	public void setDocProcDate(HDDate _date) {
		this.tDocProcDate = _date;
	}

	public HDDate getDocProcDate() {
		return this.tDocProcDate;
	}		
	
	public void setDocProcUserID(HS_ID _id) {
		this.hsDocProcUserID = _id;
	}

	public HS_ID getDocProcUserID() {
		return this.hsDocProcUserID;
	}
	
	
	public void setDocProcUserName(String _name) {
		this.szDocProcUserName = _name;
	}

	public String getDocProcUserName() {
		return this.szDocProcUserName;
	}	
	
	public void setProcStatus(byte _status) {
		this.cProcStatus = _status;
	}

	public byte getProcStatus() {
		return this.cProcStatus;
	}	
	
	public void setFldrManagerID(HS_ID _id) {
		this.hsFldrManagerID = _id;
	}

	public HS_ID getFldrManagerID() {
		return this.hsFldrManagerID;
	}
	
	
	public void setFldrManagerName(String _name) {
		this.szFldrManagerName = _name;
	}

	public String getFldrManagerName() {
		return this.szFldrManagerName;
	}	
	
	public void setFldrStatus(byte _status) {
		this.cFldrStatus = _status;
	}

	public byte getFldrStatus() {
		return this.cFldrStatus;
	}	
	
	public void setSecretFlag(byte _flag) {
		this.cSecretFlag = _flag;
	}

	public byte getSecretFlag() {
		return this.cSecretFlag;
	}	
	
	public void setSpecialList1(String _list) {
		this.szSpecialList1 = _list;
	}

	public String getSpecialList1() {
		return this.szSpecialList1;
	}	
	
	public void setSpecialList2(String _list) {
		this.szSpecialList2 = _list;
	}

	public String getSpecialList2() {
		return this.szSpecialList2;
	}	
	
	public void setSpecialList3(String _list) {
		this.szSpecialList3 = _list;
	}

	public String getSpecialList3() {
		return this.szSpecialList3;
	}

	public void setModifyFlag(byte _flag) {
		this.cModifyFlag = _flag;
	}

	public byte getModifyFlag() {
		return this.cModifyFlag;
	}	
	
	public void setVolumeFlag(byte _flag) {
		this.cVolumeFlag = _flag;
	}

	public byte getVolumeFlag() {
		return this.cVolumeFlag;
	}		
	
	public void setOriginFldrID(HS_ID _id) {
		this.hsOriginFldrID = _id;
	}

	public HS_ID getOriginFldrID() {
		return this.hsOriginFldrID;
	}	
	
	public void setTransferDelayDate(HDDate _date) {
		this.tTransferDelayDate = _date;
	}

	public HDDate getTransferDelayDate() {
		return this.tTransferDelayDate;
	}		
	
	public void setProgressFlag(byte _flag) {
		this.cProgressFlag = _flag;
	}

	public byte getProgressFlag() {
		return this.cProgressFlag;
	}		
	
	
	/**
	 * The accessors from here to the end cover the fields outside the marshalled stream. They
	 * assign directly, with no null check and no BITSET.
	 */
	public byte getLinkageStatus() {
		return cLinkageStatus;
	}

	public void setLinkageStatus(byte _status) {
		this.cLinkageStatus = _status;
	}
	
	public HS_ID getFromDeptID() {
		return hsFromDeptID;
	}
	public void setFromDeptID(HS_ID hsFromDeptID) {
		this.hsFromDeptID = hsFromDeptID;
	}
	public HS_ID getToDeptID() {
		return hsToDeptID;
	}
	public void setToDeptID(HS_ID hsToDeptID) {
		this.hsToDeptID = hsToDeptID;
	}

	public String getUpdCause() {
		return szUpdCause;
	}
	/**
	 * Unlike setUpdateCause, this stores null when given null.
	 */
	public void setUpdCause(String updCause) {
		this.szUpdCause = updCause;
	}

	public String getFldrName() {
		return szFldrName;
	}

	public void setFldrName(String szFldrName) {
		this.szFldrName = szFldrName;
	}	
	
	public String getBizUnitName() {
		return szBizUnitName;
	}

	public void setBizUnitName(String szBizUnitName) {
		this.szBizUnitName = szBizUnitName;
	}	

}
