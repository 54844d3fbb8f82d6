package com.hs.gw.appr.info;

import com.hs.gw.common.HDDate;
import com.hs.gw.common.HS_ID;

import java.io.Serializable;

/**
 * 결재 문서 출력/저장 로그
 */
public class ApprPrintSaveInfo implements Serializable {
    
	/**
	 * This is the same serialVersionUID the other info classes in this package use. Changing it
	 * breaks deserialization of instances that were already serialized.
	 */
	static final long serialVersionUID = 6005002000L;

	/**
	     * 일련번호
	     */
	    private int ulNumber = 0;
	    
	    /**
	     * 사용일자
	     */
	    private HDDate tUseDate = null;
	    
	    /**
	     * 문서ID
	     */
	    private HS_ID hsApprID = null;
	    
	    /**
	     * 저장처리 부서ID
	     */
	    private HS_ID hsSaveDeptID = null;
	    
	    /**
	     * 신청번호
	     */
	    private int ulApplID = 0;
	    
	    /**
	     * 처리자ID
	     */
	    private HS_ID hsUserID = null;
	    
	    /**
	     * 처리자명
	     */
	    private String szUserName = null;
	    
	    /**
	     * 처리자 부서ID
	     */
	    private HS_ID hsUserDeptID = null;
	    
	    /**
	     * 처리자 부서명
	     */
	    private String szUserDeptName = null;
	    
	    /**
	     * 문서번호
	     */
	    private String szDocRegNo = null;
	    
	    /**
	     * 제목
	     */
	    private String szTitle = null;
	    
	    /**
	     * 출력/저장형태
	     */
	    private short uwPrintSave = 0;
	    
	    /**
	     * 사용목적
	     */
	    private String szUsecause = null;
	    
	    /**
	     * 요청자
	     */
	    private String szRequesterName = null;
	    
	    /**
	     * Takes every field except ulNumber, which keeps its default of 0 until setUlNumber is
	     * called. There is no no-argument constructor, so a framework that instantiates by
	     * reflection cannot build this class.
	     */
	    public ApprPrintSaveInfo(HDDate tUseDate, HS_ID hsApprID, HS_ID hsSaveDeptID, int ulApplID, HS_ID hsUserID,
                String szUserName, HS_ID hsUserDeptID, String szUserDeptName, String szDocRegNo,
                String szTitle, short uwPrintSave, String szUsecause, String szRequesterName) {
            // Each reference is stored as given, with no copy or null check. A null argument stays
            // null, and the getters return it as is.
            this.tUseDate = tUseDate;
            this.hsApprID = hsApprID;
            this.hsSaveDeptID = hsSaveDeptID;
            this.ulApplID = ulApplID;
            this.hsUserID = hsUserID;
            this.szUserName = szUserName;
            this.hsUserDeptID = hsUserDeptID;
            this.szUserDeptName = szUserDeptName;
            this.szDocRegNo = szDocRegNo;
            this.szTitle = szTitle;
            // This is stored as a raw short with no range check, so any value passed in is kept.
            this.uwPrintSave = uwPrintSave;
            this.szUsecause = szUsecause;
            this.szRequesterName = szRequesterName;
	    }

	/**
	     * 문서ID 얻기
	     * @return 문서ID
	     */
	    public HS_ID getHsApprID() {
	        return hsApprID;
	    }
	    /**
	     * 문서ID 설정
	     * @param hsApprID 문서ID
	     */
	    public void setHsApprID(HS_ID hsApprID) {
	        // Setters do no validation. The object can hold a mix of constructor-supplied and
	        // later-assigned values.
	        this.hsApprID = hsApprID;
	    }
    /**
     * 저장처리 부서ID 얻기
     * @return 저장처리 부서ID
     */
    public HS_ID getHsSaveDeptID() {
        return hsSaveDeptID;
    }
    /**
     * 저장처리 부서ID 설정
     * @param hsSaveDeptID 저장처리 부서ID
     */
    public void setHsSaveDeptID(HS_ID hsSaveDeptID) {
        this.hsSaveDeptID = hsSaveDeptID;
    }
    /**
     * 처리자 부서ID 얻기
     * @return 처리자 부서ID
     */
    public HS_ID getHsUserDeptID() {
        return hsUserDeptID;
    }
    /**
     * 처리자 부서ID 설정
     * @param hsUserDeptID 처리자 부서ID
     */
    public void setHsUserDeptID(HS_ID hsUserDeptID) {
        this.hsUserDeptID = hsUserDeptID;
    }
    /**
     * 처리자ID 얻기
     * @return 처리자ID
     */
    public HS_ID getHsUserID() {
        return hsUserID;
    }
    /**
     * 처리자ID 설정
     * @param hsUserID 처리자ID
     */
    public void setHsUserID(HS_ID hsUserID) {
        this.hsUserID = hsUserID;
    }
    /**
     * 문서번호 얻기
     * @return 문서번호
     */
    public String getSzDocRegNo() {
        return szDocRegNo;
    }
    /**
     * 문서번호 설정
     * @param szDocRegNo 문서번호
     */
    public void setSzDocRegNo(String szDocRegNo) {
        this.szDocRegNo = szDocRegNo;
    }
    /**
     * 요청자 얻기
     * @return 요청자
     */
    public String getSzRequesterName() {
        return szRequesterName;
    }
    /**
     * 요청자 설정
     * @param szRequesterName 요청자
     */
    public void setSzRequesterName(String szRequesterName) {
        this.szRequesterName = szRequesterName;
    }
    /**
     * 제목 얻기
     * @return 제목
     */
    public String getSzTitle() {
        return szTitle;
    }
    /**
     * 제목 설정
     * @param szTitle 제목
     */
    public void setSzTitle(String szTitle) {
        this.szTitle = szTitle;
    }
    /**
     * 사용목적 얻기
     * @return 사용목적
     */
    public String getSzUsecause() {
        return szUsecause;
    }
    /**
     * 사용목적 설정
     * @param szUsecause 사용목적
     */
    public void setSzUsecause(String szUsecause) {
        this.szUsecause = szUsecause;
    }
    /**
     * 처리자 부서명 얻기
     * @return 처리자 부서명
     */
    public String getSzUserDeptName() {
        return szUserDeptName;
    }
    /**
     * 처리자 부서명 설정
     * @param szUserDeptName 처리자 부서명
     */
    public void setSzUserDeptName(String szUserDeptName) {
        this.szUserDeptName = szUserDeptName;
    }
    /**
     * 처리자명 얻기
     * @return 처리자명
     */
    public String getSzUserName() {
        return szUserName;
    }
    /**
     * 처리자명 설정
     * @param szUserName 처리자명
     */
    public void setSzUserName(String szUserName) {
        this.szUserName = szUserName;
    }
    /**
     * 사용일자 얻기
     * @return 사용일자
     */
    public HDDate getTUseDate() {
        return tUseDate;
    }
    /**
     * 사용일자 설정
     * @param useDate 사용일자
     */
    public void setTUseDate(HDDate useDate) {
        // The parameter name differs from the field name, so the unqualified assignment still
        // targets the field.
        tUseDate = useDate;
    }
    /**
     * 신청번호 얻기
     * @return 신청번호
     */
    public int getUlApplID() {
        return ulApplID;
    }
    /**
     * 신청번호 설정
     * @param ulApplID 신청번호
     */
    public void setUlApplID(int ulApplID) {
        this.ulApplID = ulApplID;
    }
    /**
     * 일련번호 얻기
     * @return 일련번호
     */
    public int getUlNumber() {
        return ulNumber;
    }
    /**
     * 일련번호 설정
     * @param ulNumber 일련번호
     */
    public void setUlNumber(int ulNumber) {
        // Nothing in this class assigns ulNumber except this setter.
        this.ulNumber = ulNumber;
    }
    /**
     * 출력/저장형태 얻기
     * @return 출력/저장형태
     */
    public short getUwPrintSave() {
        return uwPrintSave;
    }
    /**
     * 출력/저장형태 설정
     * @param uwPrintSave 출력/저장형태
     */
    public void setUwPrintSave(short uwPrintSave) {
        this.uwPrintSave = uwPrintSave;
    }
}
