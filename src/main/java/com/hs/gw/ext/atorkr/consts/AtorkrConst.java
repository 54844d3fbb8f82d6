/*
 * Integer action codes that each audit handler passes to AtorkrUtil.insertEAudit to tag the event
 * it records, plus one form-name constant.
 */
package com.hs.gw.ext.atorkr.consts;

public class AtorkrConst {
    /**
     * Codes 1 to 5 are distinct, and each handler class uses exactly one of them.
     */
    public static final int ACTION_CODE_COMPLETE_ALWAYS_AUDIT = 1; //상시-완료
    public static final int ACTION_CODE_REJECT_ALWAYS_AUDIT   = 2; //상시-반려
    public static final int ACTION_CODE_PURE_AUDIT            = 3; //청렴-완료
    public static final int ACTION_CODE_COMPLETE_AUDIT        = 4; //일상-완료
    public static final int ACTION_CODE_REJECT_AUDIT          = 5; //일상-반려

    public static final String PURE_AUDIT_DOCNAME = "청렴이행심사평가서"; //청렴이행심사평가서 서식이름
}
