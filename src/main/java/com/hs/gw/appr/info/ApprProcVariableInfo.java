/*
 * Holds one named process variable of an approval document as a three-column row: document ID,
 * name and value. The static name array and getParamValue use the same order, so column IDs 0, 1
 * and 2 map to hsApprID, szName and szValue. isExist gets the find DAO from DAOFactory and asks
 * whether a row with this document ID and name is already stored.
 */
package com.hs.gw.appr.info;

import com.hs.frmwk.util.ClassUtils;
import com.hs.gw.appr.consts.ApprCid;
import com.hs.gw.appr.dao.ApprFindDAOIF;
import com.hs.gw.common.BizObj;
import com.hs.gw.common.HS_ID;
import com.hs.gw.common.TableAttr;
import com.hs.gw.common.dao.DAOFactory;
import com.hs.gw.service.tmanager.TManagerIF;

import java.io.Serializable;
import java.lang.reflect.Field;

/*
 * 결재 처리 변수 테이블에 대응하는 클래스
 */
public class ApprProcVariableInfo extends BizObj implements Serializable, ApprCid, TableAttr 
{
    static final long serialVersionUID = 6005002000L;

    private static final String[] decFNames = { "hsApprID", "szName", "szValue" };
    private static Field[] decFields  = null;
    static {
        try {
            // If the reflective lookup throws, the exception is dropped and decFields stays null,
            // so getDeclaredFields then returns null.
            decFields = ClassUtils.getFields(ApprProcVariableInfo.class, decFNames);
        } catch (Exception ex) {
        }
    }
    
    /**
     * 문서 ID
     */
    public HS_ID hsApprID = new HS_ID();
    
    /**
     * 변수명
     */
    public String szName;
    
    /**
     * 변수값
     */
    public String szValue;
    
    /**
     * 등록 여부 확인
     * @param tm TManagerIF
     * @return 등록이면 true, 아니면 false
     */
    public boolean isExist(TManagerIF tm) {
    	ApprFindDAOIF aDao = DAOFactory.getDAOFactory().getApprFindDAO();
    	// Existence is checked on document ID and name only; the value is not compared.
    	return aDao.isExistApprProcVariable(tm, hsApprID, szName);
    }
    
    /**
     * 필드 배열 반환하기
     * @return Field 배열
     */
    public Field[] getDeclaredFields() {
        return decFields;
    }
    
    public ApprProcVariableInfo() {
    	szName = "";
    	szValue = "";
    	setTableID(17);
    }
    
    /**
     * Only the name and value are taken; hsApprID keeps the new HS_ID from its initializer.
     */
    public ApprProcVariableInfo(String szName, String szValue) {
    	this.szName = szName;
    	this.szValue = szValue;
    	setTableID(17);
    }

    public boolean isName(String szName) {
    	// The comparison runs on the stored name, so this throws if a null szName was passed to
    	// the two-argument constructor.
    	return this.szName.equals(szName);
    }

    public String getValue() {
    	return this.szValue;
    }
    
    /**
     * 해당 칼럼ID에 대응하는 값 반환하기
     * @param nCID 칼럼ID
     * @return Object 값
     */
    public Object getParamValue(int nCID) {
        switch (nCID) {
        case 0: return hsApprID.toString();
        case 1: return szName;
        case 2: return szValue;
        }
        return null;
    }

}
