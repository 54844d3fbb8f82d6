/*
 * Carries one access-rights row for an approval document: which owner (a user, department or
 * group) holds which of the manage, list, view, modify and delete rights. The static name array
 * fixes the nine mapped columns. getParamValue returns them in that same order as strings, turning
 * each byte flag into a one-character string. nServerID is outside that array, so it is not one of
 * the mapped columns. The static getOwnerType derives an owner-type code from the kind of ID.
 */
package com.hs.gw.appr.info;

import com.hs.frmwk.util.ClassUtils;
import com.hs.gw.appr.consts.ApprCid;
import com.hs.gw.common.BizObj;
import com.hs.gw.common.HS_ID;
import com.hs.gw.common.TableAttr;

import java.io.Serializable;
import java.lang.reflect.Field;
import java.util.BitSet;

import org.apache.log4j.Logger;

/**
 * 문서 열람(조회/관리) 권한 정보 객체
 */
public class DocAuthInfo extends BizObj implements Serializable, ApprCid, TableAttr {
    static Logger logger = Logger.getLogger(DocAuthInfo.class);

    static final long serialVersionUID = 6005002000L;

    private static final String[] decFNames = { "hsApprID", "hsOwnerID", "szOwnerName", "cOwnerType", "cAuthMng", "cListView", "cBodyView", "cBodyModify", "cBodyDelete" };
    private static Field[] decFields  = null;
    static {
        try {
            decFields = ClassUtils.getFields(DocAuthInfo.class, decFNames);
        } catch (Exception ex) {
            // A failed lookup is logged and leaves decFields null, which getDeclaredFields then
            // returns.
            logger.error("[DocAuthInfo.decFields", ex);
        }
    }

    /*
     * 문서 번호
     */
    public HS_ID hsApprID;

    /*
     * 권한소유자(사용자, 부서, 그룹) ID
     */
    public HS_ID hsOwnerID;

    /*
     * 권한소유자(사용자, 부서, 그룹) 명
     */
    public String szOwnerName;

    /*
     * 권한소유자 구분
     */
    public byte cOwnerType;

    /*
     * 문서 관리 (0:미적용, 1:적용)
     */
    public byte cAuthMng;

    /*
     * 목록 조회 (0:미적용, 1:적용)
     */
    public byte cListView;

    /*
     * 문서 조회 (0:미적용, 1:적용)
     */
    public byte cBodyView;

    /*
     * 문서 수정 (0:미적용, 1:적용)
     */
    public byte cBodyModify;

    /*
     * 문서 삭제 (0:미적용, 1:적용)
     */
    public byte cBodyDelete;

    /*
     * 서버구분
     */
    public int nServerID;

    /**
     * 필드 배열 반환하기
     * @return Field 배열
     */
    public Field[] getDeclaredFields() {
        return decFields;
    }

    public DocAuthInfo() {
    	// One bit for each of the nine names in decFNames.
    	bs = new BitSet(9);
    	hsApprID = new HS_ID();
    	hsOwnerID = new HS_ID();
    	szOwnerName = "";
    	// The flags default to the character codes of '0' and '1': list and body view are on,
    	// while manage, modify and delete are off. The owner type defaults to '0'.
    	cOwnerType = 48;
    	cAuthMng = 48;
    	cListView = 49;
    	cBodyView = 49;
    	cBodyModify = 48;
    	cBodyDelete = 48;
    	nServerID = 0;
    	setTableID(32);
    }

    /**
     * 해당 칼럼ID에 대응하는 값 반환하기
     * @param nCID 칼럼ID
     * @return Object 값
     */
    public Object getParamValue(int nCID) {
    	switch (nCID) {
        case 0:	return hsApprID.toString();
        case 1: return hsOwnerID.toString();
        case 2: return szOwnerName;
    	// The byte is cast to char, so a flag of 49 becomes the string "1", not "49".
    	case 3: return new Character((char)cOwnerType).toString();
    	case 4: return new Character((char)cAuthMng).toString();
    	case 5: return new Character((char)cListView).toString();
    	case 6: return new Character((char)cBodyView).toString();
    	case 7: return new Character((char)cBodyModify).toString();
    	case 8: return new Character((char)cBodyDelete).toString();
    	}
    	return null;
    }


	public HS_ID getApprID() {
		return this.hsApprID;
	}
	
    public HS_ID getOwnerID() {
		return hsOwnerID;
	}
	public String getSzOwnerName() {
		return szOwnerName;
	}
	public byte getOwnerType() {
		return cOwnerType;
	}
	public static byte getOwnerType(HS_ID hsOwnerID){
        
        // The checks run in the order department, user, group, so the first matching kind decides
        // the result. An ID that passes none of them gets 49, and a null hsOwnerID throws.
        if(hsOwnerID.isDeptID()){
            return 50;
        }else if(hsOwnerID.isUserID()){
            return 51;
        }else if(hsOwnerID.isGroupID()){
            return 52;
        }else{
            return 49;
        }
    }
	public byte getAuthMng() {
		return cAuthMng;
	}
	public byte getListView() {
		return cListView;
	}
	public byte getBodyView() {
		return cBodyView;
	}
	public byte getBodyModify() {
		return cBodyModify;
	}
	public byte getBodyDelete() {
		return cBodyDelete;
	}


	public int getServerID() {
		return nServerID;
	}

}
