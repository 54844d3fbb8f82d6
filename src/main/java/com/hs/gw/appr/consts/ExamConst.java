package com.hs.gw.appr.consts;

/**
 * 접수 관리 구현 및 기타 기능 축약 <br>
 * com.hs.gw.appr.consts.ApprConst 내용에서 분리한 상세 상수
 * 
 */
@SuppressWarnings("DM_DEFAULT_ENCODING")
public interface ExamConst {
    /** RECEIPTPROCESS */
    public static final int HS_RECEIPTPROCESS_ACCEPT = 0;        //접수
    /**
     * Receipt process values 0 and 1 are plain ints, not characters.
     */
    public static final int HS_RECEIPTPROCESS_SIMPLEPOST = 1;    //단순우송
    /** ENFORCETYPE : 시행대상 */
    public static final byte HS_ENFORCETYPE_NOT = '0';             //비시행적용
    public static final byte HS_ENFORCETYPE_INTERNAL = '1';        //본부내시행
    public static final byte HS_ENFORCETYPE_EXTERNAL = '2';        //본부외시행
    public static final byte HS_ENFORCETYPE_ALL = '3';             //본부내외부시행
    /** ENFORCEMETHOD : 시행방법 */
    public static final byte HS_ENFORCEMETHOD_DIRECT = '0';        //직접시행
    public static final byte HS_ENFORCEMETHOD_EXAM = '1';          //검토시행    
}
