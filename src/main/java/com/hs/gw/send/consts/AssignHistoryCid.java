package com.hs.gw.send.consts;

/**
 * 재배부 회수 처리 정보의 컬럼 ID 정의
 */
public interface AssignHistoryCid {
  /**발송문서ID*/		short CIDAS_DOCUMENTID = 0;
  /**재배부일시*/		short CIDAS_ASSIGNDATE = 1;
  /**재배부 지시자ID*/	short CIDAS_ASSIGNORID = 2;
  /**재배부 지시자명*/	short CIDAS_ASSIGNORNAME = 3;
  /**재배부 지시자부서ID*/ short CIDAS_ASSIGNORDEPTID = 4;
  /**재배부 지시자부서명*/ short CIDAS_ASSIGNORDEPTNAME = 5;
  /**재배부 처리자ID*/ 	short CIDAS_ASSIGNEEID = 6;
  /**재배부 처리자명*/ 	short CIDAS_ASSIGNEENAME = 7;
  /**재배부 처리자부서ID*/short CIDAS_ASSIGNEEDEPTID = 8;
  /**재배부 처리자부서명*/short CIDAS_ASSIGNEEDEPTNAME = 9;
  /**재배부사유*/		short CIDAS_ASSIGNCOMMENT = 10;
  /**마지막 컬럼 ID*/	short CIDAS_LAST = 11;
}
