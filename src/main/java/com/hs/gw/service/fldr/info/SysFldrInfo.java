/*
 * Maps text keywords from a configuration source onto a system folder's coded fields. setAttr
 * picks a field by its key and hands the value to a setter that translates a keyword into a
 * numeric or character code. Each setter returns 0 on success and 3000 on an unrecognised key or
 * value, leaving the field unchanged.
 */
package com.hs.gw.service.fldr.info;

import com.hs.gw.common.HS_ID;

/**
 * 시스템 폴더 정보를 담는 클래스이다.
 * 
 */
public class SysFldrInfo {

    public HS_ID  hsFldrID = null;    // 폴더 식별자
    public String szFldrName = null;    // 폴더명
    public int   nParApplID = 0;    // 부모 신청서 식별자
    public byte  cOwnerType = 0;    // 소유자 구분
    public int   nApplID = 0;    // 신청서 식별자
    public int   nApplType = 0;    // 신청서 구분
    public byte  cFldrType = 0;    // 폴더 구분

    public SysFldrInfo() {
        hsFldrID = new HS_ID(0, 0);
        szFldrName = null;
        nParApplID = 0;
        cOwnerType = 0;
        nApplID = 0;
        nApplType = 0;
        cFldrType = 0;
    }

    public int setAttr(String szField, String szValue) {
    	
    	int errc = 0;
    	// A null field name returns 3000 at once. Key matching uses String.equals, so it is
    	// case-sensitive.
    	if (null == szField) return 3000;
    	
    	if("appltype".equals(szField)){
    		errc = setApplType(szValue);
    	}
    	else if("parapplid".equals(szField)){
    		// Integer.parseInt throws NumberFormatException on a null or non-numeric value rather
    		// than returning 3000.
    		errc = setParApplID(Integer.parseInt(szValue));
    	}
    	else if("fldrtype".equals(szField)){
    		errc = setFldrType(szValue);
    	}
    	else if("ownertype".equals(szField)){
    		errc = setOwnerType(szValue);
    	}
    	else{
    		errc = 3000;
    	}
    	
        return errc;
    }

    public int setParApplID(int value) {
        
    	int errc = 0;
    	nParApplID = value;
        
    	return errc;
        
    }
    
    /**
     * "approval" gives 2 and "ledger" gives 3. Anything else, including null, leaves nApplType
     * unchanged and returns 3000.
     */
    public int setApplType(String value){
    	
    	int errc = 0;
    	
    	if("approval".equals(value)) {
        	nApplType = 2;
        } else if("ledger".equals(value)) {
        	nApplType = 3;
        } else {
        	errc = 3000;
        }
    	
        return errc;
    }
    
    public int setFldrType(String value){
    	
    	int errc = 0;
    	
    	if("normal".equals(value)){
    		// Stores the character '1', the byte 49, not the number 1.
    		cFldrType = '1';
    	}
    	else if("bookmark".equals(value)){
    		cFldrType = '2';
    	}
    	else{
    		errc = 3000;
    	}
    	return errc;
    }
    
    public int setOwnerType(String value){

    	int errc = 0;
    	
    	// For example, setAttr("ownertype", "dept") stores '2' and returns 0. "global", "dept",
    	// "user" and "group" map to '1' to '4'.
    	if("global".equals(value)){
         	cOwnerType = '1';
        }
        else if("dept".equals(value)){
         	cOwnerType = '2';
        }
        else if("user".equals(value)){
         	cOwnerType = '3';
        }
        else if("group".equals(value)){
         	cOwnerType = '4';
        }
        else{
        	errc = 3000;
        }
        
    	return errc;
    }
}
