package com.hs.gw.org.consts;

public interface DsConstants
{
	/////////////////////////////////////////////////////////////////////////////
	// ////////////////////// Directory Sub System /////////////////////////////
	/////////////////////////////////////////////////////////////////////////////
	// class id for directory element
	final static int ORG_USER_SID = 1;
	/**
	 * Directory element class ids: the user id sits apart at 1, and every non-user kind counts up
	 * one at a time from 65536 (0x10000).
	 */
	final static int ORG_ORGU_SID = 65536;
	final static int ORG_DEPT_SID = 65537;
	final static int ORG_GRUP_SID = 65538;
	final static int ORG_IOC_SID = 65539;
	final static int ORG_LDGR_SID = 65540;
	final static int ORG_LDGM_SID = 65541;
	final static int ORG_IOCGR_SID = 65542;
	final static int ORG_IOCGM_SID = 65543;
	final static int ORG_DUTY_SID = 65544;
	final static int ORG_UNGR_SID = 65545;
	final static int ORG_EXGR_SID = 65546;
	final static int ORG_EXGM_SID = 65547;
	/**
	 * Fixed node ids, separate from the class ids above; ORG_SUP_ID happens to share the value 1
	 * with ORG_USER_SID, so the two must not be compared across kinds.
	 */
	final static int ORG_ROOT_ID = 101;
	final static int ORG_SUP_ID = 1;
	final static int NULL_ID = 0;
	/////////////////////////////////////////////////////////////////////////////
	// DUA
	final static short DUA_WND_LDAP = 4;
	final static short DUA_WND_IOC = 6;
	// ///////////////////////////////////////////////////////////////
	// 사용자 타입
	final static short UT_USER = 0;
	/**
	 * User type codes; both department types lie above 2048 (0x800), so the value alone tells a
	 * department from a plain user.
	 */
	final static short UT_DEPART = 2048;
	final static short UT_REP_DEPART = 2049;
	// 사용자 디렉토리 비트 권한값
	// 사용자 디렉토리가 보관함으로 설정 되었나?
	final static int UF_CABINET = 0x01;
	// 사용자 디렉토리가 감사자(전체감사)로 설정 되었나?
	final static int UF_SUPERVISOR = 0x04;
	// 사용자 디렉토리가 편철함으로 설정 되었나?
	final static int UF_RBOX = 0x08;
	// 사용자 디렉토리가 감사자로 설정 되었나?
	final static int UF_AUDIT = 0x10;
	// 사용자 디렉토리가 수신서류 관리자로 설정 되었나?
	final static int UF_DOCADMIN = 0x100;
	// 사용자 디렉토리가 사용자 보관함 사용 가능으로 설정 되었나?
	final static int UF_DOCMANAGER = 0x200;
	// 사용자 디렉토리가 시행문 발송 전 자동반려함을 사용하는가?
	final static int UF_OUT_CONTROL = 0x400;
	// 사용자 디렉토리가 접수문서 발송 전 자동반려함을 사용하는가?
	final static int UF_IN_CONTROL = 0x800;
	// 사용자 디렉토리가 수신처 후열 권한이 있나?
	final static int UF_SIGNER = 0x1000;


	/////////////////////////////////////////////////////////////////////////////
	// 부서 권한 문자열
	/////////////////////////////////////////////////////////////////////////////
	
	// Define Authority ID
	// Common Operation
	final static String AUTH_RECVSEND_MANAGER = "D1"; // 접발송 담당
	/**
	 * Authority codes are two-character strings compared as text, so case matters: "Da" and "DA"
	 * are different codes.
	 */
	final static String AUTH_SCHEDULE_MANAGER = "D2"; // 업무일정 관리
	final static String AUTH_NAMECARD_MANAGER = "D3"; // 명함 관리
	final static String AUTH_DEPT_DOC_MANAGER = "D4"; // 부서 문서관리
	final static String AUTH_DEPT_MANAGER = "D5"; // 부서장
	final static String AUTH_RECVSEND_DEPUTY = "D6"; // 접발송 대결
	final static String AUTH_REVIEWER_DEPUTY = "D7"; // 검토자 대결
	// Administration Operation
	final static String AUTH_DEPT_ADMIN = "S1"; // 부서정보 관리자
	/**
	 * Codes starting with a lower-case letter ("Da", "Ba" and so on) follow the numbered ones in
	 * the same prefix family.
	 */
	final static String AUTH_BUDGET_PLANNER = "S2"; // 예산계획기관
	final static String AUTH_DEPT_ADMIN2 = "S3"; // 부서정보 관리자2
	final static String AUTH_DEPT_INCOLTROLLER = "Da"; // 내부통제담당
	final static String AUTH_DEPT_REPORTCONTROL = "Db"; // 보고경로제어담당
	final static String AUTH_DEPT_LAWCONTROL = "Dc"; // 법무부담당
	// User application depending authority
	final static String AUTH_BOARD_MANAGER = "B1"; // 게시판관리
	final static String AUTH_FORM_MANAGER = "B2"; // 서식관리
	final static String AUTH_INFO_MANAGER = "B3"; // 정보관리
	final static String AUTH_RESEARCH_MANAGER = "B4"; // 설문관리
	final static String AUTH_COP_MANAGER = "B5"; // 크롭관리
	final static String AUTH_DOC_VIEWER = "B6"; // 자료실관리
	final static String AUTH_EXAMPLE_FOLDER_ADMIN = "B7"; // 예시 폴더 관리자	
	final static String AUTH_COMPLIANCE_LEADER = "Ba";		// 준법지원인	
	final static String AUTH_BUDGET_CONTROL = "Bb";		//예산통제담당
	final static String AUTH_FULLTIME_AUDIT = "Bc";		//상근감사기관
	final static String AUTH_SENIOR_ACTURARY = "Bd";		//수석액튜어리
	final static String AUTH_USTOM_SIGN_TYPE_5 = "Be";		//사용자정의 결재선유형5


	/////////////////////////////////////////////////////////////////////////////
	// 사용자 디렉토리가 전자결재 준법지원 기관으로 설정 되었나?
	final static int UF_COMPLIANCE_LEADER = 0x80000;
	// 사용자 디렉토리가 전자결재 예산통제기관으로 설정 되었나?
	final static int UF_BUDGET_CONTROL = 0x100000;
	// 사용자 디렉토리가 전자결제 상근감사기관으로 설정 되었나?
	final static int UF_FULLTIME_AUDIT = 0x200000;
	// 사용자 디렉토리가 전자결제 수석액츄어리 기관으로 설정 되었나?
	final static int UF_SENIOR_ACTURARY = 0x400000;
	/**
	 * The UF_ values are single bits meant to be OR-ed together into one flag word, so a new flag
	 * needs a bit no other UF_ constant uses; the ones below are spread across the range rather
	 * than listed in bit order.
	 */
	final static int UF_FORM_CONTROL = 0x800000;
	/////////////////////////////////////////////////////////////////////////////
	// 사용자 디렉토리가 전자결제 사용자정에 결재선유형5 기관으로 설정 되었나?
	final static int UF_CUSTOM_SIGN_TYPE_5 = 0x4000000;
	
	//	사용자 디렉토리가 전자결제 준법관리자 기관으로 설정 되었나?
	final static int UF_COMPLIANCE = 0x2000000;
	// 사용자 디렉토리가 시행문 발송 후 함에 들어왔나?
	final static int UF_ETC_CONTROL = 0x8000;
	// 사용자 디렉토리가 사용자 디렉토리 데몬 탐색권한이 있는가?
	final static int UF_ABS = 0x10000;
	// 사용자 디렉토리가 사용자 전체디렉토리 보안레벨 관리자로 설정 되었나?
	final static int UF_AUDIT_LOG = 0x20;
	// 사용자 디렉토리가 전자결재 관리자로 설정 되었나?
	final static int UF_OFFICER = 0x40;
	//  사용자 디렉토리가 보고경로 제어권한이 있나?
	final static int UF_REPORT_CONTROL = 0x2000;
	// 전자결제 기한 설정 사용자 여부 (가결 대상자)
	final static int UF_DEF_FLOW_END = 0x20000;
	// 전자결재 기금관리본부 여부
	final static int UF_INKE_DEPT = 0x40000;
	/////////////////////////////////////////////////////////////////////////////
	// directory browsing
	final static int DSP_SCOPE_ONELEVEL = 1;
	/**
	 * Browse scope codes 1 to 8; each value selects one scope and they are not combined as bits.
	 */
	final static int DSP_SCOPE_SUBTREE = 2;
	final static int DSP_SCOPE_UPWARD = 3;
	final static int DSP_SCOPE_DUTY = 4;
	final static int DSP_SCOPE_ALL = 5;
	final static int DSP_SCOPE_ONELEVEL2 = 6;
	final static int DSP_SCOPE_UPWARD2 = 7;
	final static int DSP_SCOPE_INTERNAL_ALL = 8;
	// stamp
	final static int SEAL_STAMP = 0;
	final static int SEAL_CSTAMP = 1;
	final static int SEAL_MARK = 2;
	/////////////////////////////////////////////////////////////////////////////
	// LDAP 그룹 코드
	final static short HOMS_SANC_GROUP = 4; // 결재 그룹
	final static short HOMS_RECEIVE_GROUP = 5; // 접수 그룹
	final static short HOMS_LDAP_GROUP = 6; // HOMS 공유 그룹
	final static short HOMS_GONGRAM_GROUP = 7;
	final static short HOMS_OFFICE_GROUP = 8;
	/**
	 * UNGR and EXGR codes are out of order: UNGR is 10 and EXGR is 9.
	 */
	final static short HOMS_UNGR_GROUP = 10;
	final static short HOMS_EXGR_GROUP = 9;
	////////////////////////////////////////////////////////////////////////////
	// LDIF
	final static short MO_ADD = 0x01;
	/**
	 * LDIF operation codes are single bits and can be OR-ed; 0x10 is not used by any of them.
	 */
	final static short MO_DELETE = 0x02;
	final static short MO_MODIFY = 0x04;
	final static short MO_COMMIT = 0x08;
	final static short MO_ROLLBACK = 0x20;
	final static short MO_MOVEBODY = 0x40;
	final static short MO_MOVEORG = 0x80;
	////////////////////////////////////////////////////////////////////////////
	final static short GROUP_MEMBER_TYPE_USER = 0;
	/**
	 * Member type 6 is not used; EXTERNAL is 7.
	 */
	final static short GROUP_MEMBER_TYPE_DEPT = 1;
	final static short GROUP_MEMBER_TYPE_EMAIL = 2;
	final static short GROUP_MEMBER_TYPE_DUTY = 3;
	final static short GROUP_MEMBER_TYPE_LDAP = 4;
	final static short GROUP_MEMBER_TYPE_OFFICE = 5;
	final static short GROUP_MEMBER_TYPE_EXTERNAL = 7;
	//--
	//-- Client PopUp Logic
	final static int CLIENT_POPUP_ORDER = 0x01;
	//--
	
	final static String USR_STATUS_DELETED = "4";
}
