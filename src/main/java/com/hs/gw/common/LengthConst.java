/*
 * Holds fixed size limits as int constants, with no logic. The first three give the byte sizes of
 * the Java byte, short and int types (1, 2 and 4), and HS_ID_LEN is 8. The rest are the maximum
 * lengths named by each constant. MAX_PROCVARCOUNT is the one exception: it is a count of process
 * variables, not a length. Code reads these by name, either qualified, as in
 * LengthConst.TITLE_LEN, or unqualified inside a class that implements the interface.
 */
package com.hs.gw.common;

/**
 * Every field in an interface is implicitly public, static and final, so each value here is a
 * compile-time constant that the Java compiler copies into each class that uses it. A changed
 * value therefore reaches a dependent class only after that class is recompiled. No value depends
 * on another, so a new limit is added as one more int field. A change to one limit changes only
 * the code that names it.
 */
public interface LengthConst {
	
	/** BYTE_LEN */
	public static final int BYTE_LEN = 1;
	
	/** SHORT_LEN */
	public static final int SHORT_LEN = 2;
	
	/** INT_LEN */
	public static final int INT_LEN = 4; 
	
	/** HS_ID_LEN */
	public static final int HS_ID_LEN = 8;
	

	/** 크기 256 */
	public static final int ADDRESS_LEN = 256;
	
	/** 크기 128 */
	public static final int ATTACHNAME_LEN = 128;
	
	/** 크기 50 */
	public static final int AVTYPE_LEN = 50;  
    
	/** 크기 8 */ 
	public static final int BIZUNITCD_LEN = 8;
	
	/** 크기 13 */
	public static final int BROADNUMBER_LEN = 13;
	
	/** 크기 30 */
	public static final int CELLNAME_LEN = 30;
	
	/**  28 */
	public static final int CLASSNO_LEN  = 28;
	
	/** 크기 500 */
	public static final int COMMENT_LEN	= 500;
	
	/** 크기 20 */
	public static final int DEPTCODE_LEN = 20;
	
	/**  100 */
	public static final int DEPTNAME_LEN = 100;
	
	/** 크기 100 */
	public static final int DOCATTR_LEN  = 100;
	
	/** 크기 51 */
	public static final int DOCNUMBER_LEN = 51;
	
	/** 크기 100 */
	public static final int DOCREGNO_LEN = 100;
	
	/** 크기 100 */
	public static final int DOCPATTERN_LEN = 100;
	
	/** 크기 20 */
	public static final int EDMSFOLDERID_LEN = 20;
	
	/** 크기 64 */
	public static final int EMAIL_LEN      = 64;
	
	/** 크기 100 */
	public static final int ETC_LEN      = 100;
	
	/** 크기 20 */
	public static final int FAX_LEN        = 20;
	
	/** 크기 14 */
	public static final int FILENAME_LEN   = 14;
	
	/** 크기 64 */
	public static final int FORMNAME_LEN    = 64;
	
	/** 크기 20 */
	public static final int KEYCOLS_LEN = 20;
	
	/** 크기 20 */
	public static final int KMSMAPID_LEN = 20;
	
	/** 크기 64 */
	public static final int LONGFIELD_LEN   = 64;
	
	/** 크기 101 */
	public static final int LONGFILENAME_LEN = 101;
	
	/** 응용 프로그램에서 프로세스변수 최대 개수 */
	public static final int MAX_PROCVARCOUNT = 30; 
	
	/** 크기 10 */
	public static final int NUMATTR_LEN = 10;
	
	/** 크기 50 */
	public static final int ORGREGNO_LEN = 50;
	
	/** 크기 32 */
	public static final int PASSWD_LEN     = 32;
	
	/** 크기 128 */
	public static final int PATHNAME_LEN = 128;
	
	/** 크기 20 */
	public static final int POSITION_LEN  = 20;    
	
	/** 크기 9 */
	public static final int PUBLICATIONFLAG_LEN = 9;
	
	/** 크기 100 */
	public static final int PUBLICRESTRIC_LEN = 100;
		
	/** 크기 128 */
	public static final int RECDEPTNAME_LEN = 128;
	
	
	/** 크기 100 */
	public static final int RECEIVER_LEN =100;
	
	/** 크기 32 */
	public static final int RECSYMBOL_LEN = 32;
	
	/** 크기 32 */
	public static final int SERVERID_LEN   = 32;
	
	/** 크기 32 */
	public static final int SHORTFIELD_LEN  = 32;
	
	/** 크기 2 */
	public static final int SIGNLESSCODE_LEN  = 2;
	
	/** 크기 6 */
	public static final int  SPECIALDOC_LEN= 6;
	
	/** 크기 101 */
	public static final int SPECIALLIST_LEN = 101;
	
	/** 크기 100 */
	public static final int SUBJECTNAME_LEN = 100;
	
	/** 크기 30 */
	public static final int TABLENAME_LEN  = 30;
	
	/** 크기 201 */
	public static final int TITLE_LEN      = 201;
	
	/** 크기 20 */
	public static final int USERCODE_LEN   = 20; 
	
	/** 크기 32 */
	public static final int USERNAME_LEN   = 32;
	
	/**  60 */
	public static final int GROUPNAME_LEN   = 60;
	
	/** 크기 32 */
	public static final int USERID_LEN     = 32;
	
	/** 크기 250 */
	public static final int XDOCID_LEN     = 250;
	
	/** 크기 8 */
	public static final int ZIPCODE_LEN    = 8;
	
	/** 크기 30 */
	public static final int DOCRECSYMBOL_LEN   = 30;
	
	/** 직책크기 */
	public static final int DUTYNAME_LEN   = 40;
	
	/** 직급크기 */
	public static final int RANKNAME_LEN   = 40;
	
	/** 직위명칭 최대 길이 */
	public static final int POSLEVELSTR_LEN = 64;
	
	/** 원명 최대 길이 */
	public static final int ENAME_LEN = 200;

	/** 회사정보 최대길이 */
	public static final int EOTHERINFO_LEN = 10;
	
	/** 논리조직정보 설명 */
	public static final int USR_GROUP_G_DESC_LEN = 50;
	
	/** 크기 250 */
	public static final int REASON_LEN = 250;

}
