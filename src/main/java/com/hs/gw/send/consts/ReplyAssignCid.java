package com.hs.gw.send.consts;

/**
 * 회신 처리정보의 컬럼 ID 정의
 */
public interface ReplyAssignCid {

	/** 회신아이디 */		 short CIDRA_REPLYID = 0;
	/** 부모회신아이디 */	 short CIDRA_PARREPLYID = 1;
	/** 원문서아이디(반송) */short CIDRA_ORGAPPRID = 2;
	/** 반송문서아이디 */	 short CIDRA_RETURNAPPRID = 3;
	/** 처리방법 */			 short CIDRA_PROCMETHOD = 4;
	/** 접수자유형 */		 short CIDRA_RECEIPTTYPE = 5;
	/** 접수자아이디 */		 short CIDRA_RECEIPTID = 6;
	/** 접수자명 */			 short CIDRA_RECEIPTNAME = 7;
	/** 반송기한 */			 short CIDRA_RETURNDUEDATE = 8;
	/** 처리상태 */			 short CIDRA_STATUS = 9;
	/** 처리명령 */			 short CIDRA_PROCCOMMAND = 10;
  /** 접수자결재ID **/   short CIDRA_RECEIPTAPPRID = 11;  
	/** 마지막 컬럼 ID */	 short CIDRA_LAST = 12;
}
