package com.hs.gw.send.consts;

/**
 * Receive document status values are bit flags that can be combined, with the exceptions noted
 * below.
 */
public interface SendConst {
	/** 수신대상유형 - 수신 부서유형 */ short RECTYPE_DEPT = 1;
	/** 수신대상유형 - 그룹을 구성하는 수신대상정보의 수신대상 유형 */ short RECTYPE_EXPRESSION = 2; 
	/** 수신대상유형 - 외부 부서유형 */ short RECTYPE_EXT_DEPT = 3;
	/** 수신대상유형 - 내부그룹 유형 */ short RECTYPE_GROUP = 4;
	/** 수신대상유형 - LDAP부서 유형 */ short RECTYPE_LDAP = 5;
	/** 수신대상유형 - LDAP 그룹유형 */ short RECTYPE_LDAP_GROUP = 6;
	/** 수신대상유형 - 전용선 부서유형 */ short RECTYPE_OFFICE = 7;
	/** 수신대상유형 - Email */ short RECTYPE_EMAIL = 8;
	/** 수신대상유형 - FAX */ short RECTYPE_FAX = 9;
	/** 수신대상유형 - 전용선 그룹 유형 */ short RECTYPE_OFFICE_GROUP = 10;
	/** 수신대상유형 - 전용선 기관기호 유형 */ short RECTYPE_OFFICE_SYMBOL = 11;
	/** 수신대상유형 - LDAP 기관기호 유형 */ short RECTYPE_LDAP_SYMBOL = 12;
	/** 수신대상유형 - 외부 그룹 유형 */ short RECTYPE_EXT_GROUP = 13;
	/** 수신대상유형 - 외부 국가전자결재 그룹 유형 */ short RECTYPE_UNION_GROUP = 14;
	
	/** 발송 종류 - 최초 문서발송 */ short SEND_DOC = 1;
	/** 발송 종류 - 외부부서 문서발송 */ short SEND_FOREIGN = 2;
	/** 발송 종류 - 사내배부 */ short SEND_BROAD = 3;
	/** 발송 종류 - 외부부서 배부 */ short SEND_BROAD_FOREIGN = 4;
	/** 발송 종류 - 협조처리 */ short SEND_AGREE = 5;
	/** 발송 종류 - 감사처리 */ short SEND_AUDIT = 6;
	/** 발송 종류 - 재전송 */ short RESEND_DOC = 7;
	/** 발송 종류 - 재배부 */ short RESEND_BROAD = 8;
	/** 발송 종류 - 반송 */ short SEND_REJECT = 9;
	/** 발송 종류 - 재지정 */ short SEND_ASSIGN = 10;
	/** 발송 종류 - 즉시재발송 */ short RESEND_REBROAD = 11;
    /** 발송 종류 - 심의처리 */ short SEND_DELIBERATE = 12;
    /** 발송 종류 - 준법심사처리 */ short SEND_COMPLIANCE = 13;
	
	/** 수신 문서상태 - 중복문서 */ short RECDOCSTATUS_DUPLICATE     = 0x00;
	/** 수신 문서상태 - 수신대기상태 */ short RECDOCSTATUS_NOTYET        = 0x01;
	/** 수신 문서상태 - 접수대기상태 */ short RECDOCSTATUS_READY          = 0x02;
	/** 수신 문서상태 - 접수처리상태 */ short RECDOCSTATUS_RECEIPT        = 0x04;
	/** 수신 문서상태 - 문서완료상태 */ short RECDOCSTATUS_FINISH         = 0x08;
	/** 수신 문서상태 - 반송상태 */ short RECDOCSTATUS_REJECT         	 = 0x10;
	/** 수신 문서상태 - 발송상태 */ short RECDOCSTATUS_SEND           	 = 0x20;
	/** 수신 문서상태 - 오류상태(외부): 일반 발송오류 */ short RECDOCSTATUS_FAIL          	     = 0x40;
	/** 수신 문서상태 - 오류상태(내부): 처리 실패 */ short RECDOCSTATUS_INNER_FAIL			 = 0x40;
	/** 수신 문서상태 - 송수신 지연 발생 */ short RECDOCSTATUS_DELAY			   	 = 0x80;
	/** 수신 문서상태 - 전송용량 초과 */ short RECDOCSTATUS_SIZELIMIT			   	 = 0x100;
	/** 수신 문서상태 - 무접수 */ short RECDOCSTATUS_NO_RECEIPT			 	= 0x200;
	/** 수신 문서상태 - 재전송 요청 */ short RECDOCSTATUS_REQ_RESEND			 	= 0x400;
	/** 수신 문서상태 - 발송 결과통보 처리 */ short RECDOCSTATUS_ARRIVE			 	= 0x800;
	/** 수신 문서상태 - 회신문서 배부 처리 */ short RECDOCSTATUS_NORMAL_RESEND	= 0x1000;
	/** 수신 문서상태 - 반송요청 */ short RECDOCSTATUS_INNER_REJECT			 	= 0x2000;
	/** 수신 문서상태 - 반송대기 */ short RECDOCSTATUS_REJECT_READY			 	= 0x4000;
  /** 수신 문서상태 - 철회자처리 */ short RECDOCSTATUS_WITHDRAWAL       = 0x5000;
	
	/** SendMethod - 부서확인발송 */ byte SENDMETHOD_DEPT = '0';
	/** SendMethod - 전용선 발송 */ byte SENDMETHOD_OFFICE = '1';
	/** SendMethod - Ext-Dept(GroupWare간 전송) 발송 */ byte SENDMETHOD_EXT_DEPT = '2';
	/** SendMethod - LDAP조직속성기반 발송 */ byte SENDMETHOD_LDAP = '3';
	/** SendMethod - E-Mail과 FAX를 통한 발송 */ byte SENDMETHOD_EMAIL_FAX = '4';
	/** SendMethod - 정보스캔 발송 */ byte SENDMETHOD_IMG = '5';

	/** 수신자구분자   */ String RECEIVER_DELIM = "...";
	/** 수신자 구분자   */ String RECEIVER_SEPARATOR = ",";
	
	//Send에서 사용하는 ProcCommand 반환값
	/** ProcComman: 결과처리 */	int PROCTYPE_SETRESULT = 1;
	/** ProcComman: 재처리 */	int PROCTYPE_REPROC = 2;
	/** ProcComman: MetaInfo Instance */	int PROCTYPE_METAINFO_INS = 3;
	/** ProcComman: SendInfo Instance */	int PROCTYPE_SENDINFO_INS = 4;
	/** ProcComman: MetaInfo Delete */	int PROCTYPE_METAINFO_DEL = 5;
	/** ProcComman: SendInfo Delete */	int PROCTYPE_SENDINFO_DEL = 6;	

	/** 생성 */ int SVRTYPE_INSERT = 1;	
	/** 수정 */ int SVRTYPE_UPDATE = 2;
	/** 삭제 */ int SVRTYPE_DELETE = 3;
  
	/** AliasInfo 캐시 파일 경로 */ String ALIASES_FILE_PATH = "${jhoms.home}/conf/aliases";
	/** 그룹에 소속된 부서정보 파일의 별칭 사용자 구분자  */ String ALIASES_SEPARATOR = ":";
	/** 그룹에 소속된 부서정보 파일의 별칭 구분자  */ int ALIASES_LDAPCODE_INDEX = 0;
	/** 그룹에 소속된 부서정보 파일의 조직코드 구분자  */ int ALIASES_DEPTCODE_INDEX = 1;	
  
  /** 발송문서포장속성:없음 */ byte PACKTYPE_NONE = '0';
  /** 발송문서포장속성:공문서 */ byte PACKTYPE_PUBDOC = '1';
  /** 발송문서포장속성:OFFICE DOC */ byte PACKTYPE_OFFICEDOC = '2';
  /** 발송문서속성의 포장속성 추출을 위한 offset */ int SENDATTR_PACKTYPE = 0;
}
