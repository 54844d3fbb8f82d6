/*
 * Holds one form's record (IDs, group and form names, a description, four type codes, four further
 * form IDs and a display order) and converts it to and from a byte stream through MarshalUtils.
 * marshal and unmarshal walk the fields in one fixed order with the same string widths, and
 * getByteLength adds up those widths, so all three must be changed together or the stream falls
 * out of step. Two predicates test type codes, and the remaining methods are plain getters and
 * setters over the public fields.
 */
package com.hs.gw.form.info;

import com.hs.frmwk.hnet.HNetMarshal;
import com.hs.frmwk.hnet.util.MarshalUtils;
import com.hs.gw.common.HS_ID;

import java.io.InputStream;
import java.io.OutputStream;
import java.io.Serializable;

public class FormInfo implements HNetMarshal, Serializable {

	static final long serialVersionUID  = 6005002000L;

	public HS_ID hsFormID;
	public int nMsgVersion;
	public String szGroupName;
	public String szFormName;
	public String szDescription;
	public HS_ID hsDeptID;
	public int nType1;	//	그룹(1정기 2 수시 3 수신 4 자동화)
	public int nType2;	//	부류(직위라면 결재 합의 기안 수신 값지 담당), 문서 종류
	public int nType3;	//	기관/부서 공동 직위  연계 이면연계 감사합의 혼합
	public int nType4;	//	분류(직위라면 결재 배부 접수(결재그룹), 문서 종류: 양식의 형태
	public HS_ID hsEnforceFormID;
	public HS_ID hsAcceptFormID;
	public HS_ID hsAuditFormID;
	public HS_ID hsAgreeFormID;
	
	public int nDisplayOrder;
    
    /**
     * Every HS_ID field is created here because unmarshal reads into those objects in place.
     * szDescription is not set here and stays null until a setter or unmarshal assigns it.
     */
    public FormInfo() {
    	
		hsFormID = new HS_ID();
		
		szGroupName = new String();
		szFormName = new String();
		hsDeptID  = new HS_ID();

		hsEnforceFormID = new HS_ID();
		hsAcceptFormID = new HS_ID();
		hsAuditFormID = new HS_ID();
		hsAgreeFormID = new HS_ID();
    }
    
    /**
     * 시행 템플릿 양식인지 여부 (nType2 가 2)
     */
    public boolean isFormTypeTemplateSihaeng() {
    	// Compares against nType2 only; for example, nType2 = 2 gives true and any other value
    	// gives false.
    	return 2 == nType2;
    }

    
    /**
     * 연계 양식인지 여부 (nType3 가 1048576 이상)
     */
    public boolean isLinkageForm() {
    	// The boundary is inclusive: nType3 = 1048576 gives true, and 1048575 gives false.
    	return 1048576 <= nType3;
    }

	/**
	 * 전문을 마샬링
	 * @param out 마샬링할 스트림
	 */
	public void marshal (OutputStream out) {

		// The field order and the string width of 100 must match unmarshal exactly, because the
		// stream carries no field tags.
		MarshalUtils.marshal(out, hsFormID);
		MarshalUtils.marshal(out, nMsgVersion);
		MarshalUtils.marshal(out, szGroupName, 100);
		MarshalUtils.marshal(out, szFormName, 100);
		MarshalUtils.marshal(out, szDescription, 100);
		MarshalUtils.marshal(out, hsDeptID);
		MarshalUtils.marshal(out, nType1);
		MarshalUtils.marshal(out, nType2);
		MarshalUtils.marshal(out, nType3);
		MarshalUtils.marshal(out, nType4);
		MarshalUtils.marshal(out, hsEnforceFormID);
		MarshalUtils.marshal(out, hsAcceptFormID);
		MarshalUtils.marshal(out, hsAuditFormID);
		MarshalUtils.marshal(out, hsAgreeFormID);

		MarshalUtils.marshal(out, nDisplayOrder);
	}

	/**
	 * 전문을 언마샬링
	 * @param in  언마샬링할 스트림
	 */
	public void unmarshal (InputStream in) {

		// The HS_ID fields are filled in place and not replaced, so every one must be non-null
		// first. An HS_ID passed to a setter is overwritten by the next unmarshal, and so is the
		// caller's object.
		hsFormID.unmarshal(in);
		nMsgVersion = MarshalUtils.unmarshalInt(in);
		szGroupName = MarshalUtils.unmarshalString(in, 100);
		szFormName = MarshalUtils.unmarshalString(in, 100);
		szDescription = MarshalUtils.unmarshalString(in, 100);
		hsDeptID.unmarshal(in);
		nType1 = MarshalUtils.unmarshalInt(in);
		nType2 = MarshalUtils.unmarshalInt(in);
		nType3 = MarshalUtils.unmarshalInt(in);
		nType4 = MarshalUtils.unmarshalInt(in);
		hsEnforceFormID.unmarshal(in);
		hsAcceptFormID.unmarshal(in);
		hsAuditFormID.unmarshal(in);
		hsAgreeFormID.unmarshal(in);
		
		nDisplayOrder = MarshalUtils.unmarshalInt(in);
	}

	/**
	 * 마샬링 시의 버퍼의 길이를 얻는다
	 */
	public int getByteLength() {
		// Counts 8 bytes for each HS_ID, 4 for each int and 100 for each string: 8+4+300+8+16+32+4
		// = 372.
		return (8+4 + 100+100+100 +8+4+4+4+4 +8+8+8+8 +4);
	}

	/**
	 * Data Marshallable vector 크기를 설정
	 * 전문처리에서 사용
	 */
    public void setCapacity(int i) {
    }

    /**
     * Data Marshallable vector 크기를 조회
     * @return Data Marshallable vector 크기 
     */
    public int getCapacity() {
    	// setCapacity ignores its argument and this always returns -1, so no capacity is kept.
    	return -1;
    }


	public HS_ID getFormID() {
		return hsFormID;
	}

	/**
	 * Stores the caller's object itself and does not copy it, so later changes on either side are
	 * shared.
	 */
	public void setFormID(HS_ID hsFormID) {
		this.hsFormID = hsFormID;
	}

	public int getMsgVersion() {
		return nMsgVersion;
	}

	public void setMsgVersion(int nMsgVersion) {
		this.nMsgVersion = nMsgVersion;
	}

	public String getGroupName() {
		return szGroupName;
	}

	public void setGroupName(String szGroupName) {
		this.szGroupName = szGroupName;
	}

	public String getFormName() {
		return szFormName;
	}

	public void setFormName(String szFormName) {
		this.szFormName = szFormName;
	}

	public String getDescription() {
		return szDescription;
	}

	public void setDescription(String szDescription) {
		this.szDescription = szDescription;
	}

	public HS_ID getDeptID() {
		return hsDeptID;
	}

	public void setDeptID(HS_ID hsDeptID) {
		this.hsDeptID = hsDeptID;
	}

	public int getType1() {
		return nType1;
	}

	public void setType1(int nType1) {
		this.nType1 = nType1;
	}

	public int getType2() {
		return nType2;
	}

	public void setType2(int nType2) {
		this.nType2 = nType2;
	}

	public int getType3() {
		return nType3;
	}

	public void setType3(int nType3) {
		this.nType3 = nType3;
	}

	public int getType4() {
		return nType4;
	}

	public void setType4(int nType4) {
		this.nType4 = nType4;
	}

	public HS_ID getEnforceFormID() {
		return hsEnforceFormID;
	}

	public void setEnforceFormID(HS_ID hsEnforceFormID) {
		this.hsEnforceFormID = hsEnforceFormID;
	}

	public HS_ID getAcceptFormID() {
		return hsAcceptFormID;
	}

	public void setAcceptFormID(HS_ID hsAcceptFormID) {
		this.hsAcceptFormID = hsAcceptFormID;
	}

	public HS_ID getAuditFormID() {
		return hsAuditFormID;
	}

	public void setAuditFormID(HS_ID hsAuditFormID) {
		this.hsAuditFormID = hsAuditFormID;
	}

	public HS_ID getAgreeFormID() {
		return hsAgreeFormID;
	}

	public void setAgreeFormID(HS_ID hsAgreeFormID) {
		this.hsAgreeFormID = hsAgreeFormID;
	}

	public int getDisplayOrder() {
		return nDisplayOrder;
	}

	public void setDisplayOrder(int nDisplayOrder) {
		this.nDisplayOrder = nDisplayOrder;
	}
}
