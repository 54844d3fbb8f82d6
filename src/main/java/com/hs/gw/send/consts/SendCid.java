package com.hs.gw.send.consts;

/**
 * 문서발송 정보의 컬럼 ID 정의
 */
public interface SendCid {

	/** 발송아이디 */ short CIDSE_SENDID = 0;
	/** 결재아이디 */ short CIDSE_APPRID = 1;
	/** 문서아이디  */ short CIDSE_CONTENTID = 2;
	/** 발송유형 */	 short CIDSE_SENDTYPE = 3;
	/** 부모발송아이디 */ short CIDSE_PARSENDID = 4;
	/** 수신문서상태 */	 short CIDSE_RECDOCSTATUS = 5;
	/** 수신자아이디 */ short CIDSE_RECID = 6;
	/** 수신자명 */ short CIDSE_RECNAME = 7;
	/** 발송자아이디 */ short CIDSE_SENDERID = 8;
	/** 발송자명 */ short CIDSE_SENDERNAME = 9;
	/** 발송부서아이디 */ short CIDSE_SENDDEPTID = 10;
	/** 발송부서명 */ short CIDSE_SENDDEPTNAME = 11;
	/** 발송일시 */ short CIDSE_SENDDATE = 12;
	/** 문서접수일시 */ short CIDSE_DOCRECEIVEDATE = 13;
	/** 처리접수일시 */ short CIDSE_PROCRECEIVEDATE = 14;
	/** 결재완료일시 */ short CIDSE_APPROVALDATE = 15;
	/** 배부시회신대기여부 */ short CIDSE_BROADCOMMENTFLAG = 16;
	/** 반송시회신대기여부 */ short CIDSE_RETURNCOMMENTFLAG = 17;
	/** 접수자경로아이디 */ short CIDSE_RECEIPTAPPRID = 18;
	/** 수신부서상태 */ short CIDSE_RECDEPTSTATUS = 19;
	/** 발송방법 */ short CIDSE_SENDMETHOD = 20;
	/** 재배부여부 */ short CIDSE_ASSIGNEDFLAG = 21;
	/** 재배부회신대기여부 */ short CIDSE_ASSIGNCOMMENTFLAG = 22;
	/** 배부문서번호 */ short CIDSE_BROADNO = 23;
	/** 배부사유 */ short CIDSE_BROADCOMMENT = 24;
	/** 반송사유 */ short CIDSE_RETURNCOMMENT = 25;
	/** 재배부사유 */ short CIDSE_ASSIGNCOMMENT = 26;
	/** 재배부자아이디 */ short CIDSE_ASSIGNUSERID = 27;
	/** 재배부자명 */ short CIDSE_ASSIGNUSERNAME = 28;
	/** 회신기안일자 */ short CIDSE_RECEIPTBASEDATE = 29;
	/** 등록번호 */ short CIDSE_REGNO = 30;
	/** 재전송요청일시 */ short CIDSE_RESENDREQDATE = 31;
	/** 배부일시 */ short CIDSE_BROADDATE = 32;
	/** 배부자아이디 */ short CIDSE_BROADUSERID = 33;
	/** 배부자명 */ short CIDSE_BROADUSERNAME = 34;
	/** 배부부서아이디 */ short CIDSE_BROADDEPTID = 35;
	/** 배부부서명 */ short CIDSE_BROADDEPTNAME = 36;	
	/** 반송(인수반송)일시 */ short CIDSE_REJECTDATE = 37;	
	/** 인수자아이디 */ short CIDSE_UNDERTAKERID = 38;
	/** 인수자명 */ short CIDSE_UNDERTAKERNAME = 39;
	/** 문서기판번호 */ short CIDSE_NUMATTR = 40;
  /** 외부연계문서아이디 */ short CIDSE_XDOCID = 41;
  /** 외부연계기관코드 */ short CIDSE_XFROMCODE = 42;
  /** 반송자아이디 */ short CIDSE_REJECTERID = 43;
  /** 반송자명 */ short CIDSE_REJECTERNAME = 44;
  /** 회신아이디 */ short CIDSE_REPLYID = 45;
  /** 발송문서속성 */ short CIDSE_SENDATTR = 46;
	/** 마지막 컬럼 ID */ short CIDSE_LAST = 47;
}
