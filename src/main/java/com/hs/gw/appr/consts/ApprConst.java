package com.hs.gw.appr.consts;

import com.hs.gw.util.ApprString;

/**
 * Constants for approval processing. Most int groups are bit masks, so test a flag with (value &
 * FLAG) != 0. Groups that reuse a value, or whose entries overlap in their bits, must be compared
 * with == instead. The byte constants are ASCII characters, so they match one-character codes such
 * as '0'..'9'.
 */
@SuppressWarnings("DM_DEFAULT_ENCODING")
public interface ApprConst {
	/** 기안 형식 - 코드화일(화면화일면) */
	public static final byte FORMTYPE_INVALID		= '9';	//(0x39)

    /**
     * Form types are the character codes '0'..'7', with '9' for invalid. They compare against a
     * stored character, not a number: FORMTYPE_HWN is 0x30, not 0.
     */
    public static final byte FORMTYPE_HWN 			= '0';	//(0x30) 자유서식 - 한글양식 <html 규격내용임>
    public static final byte FORMTYPE_AWP 			= '1'; 	//(0x31) 자유서식  - 한글양식 <html 규격내용임>
    public static final byte FORMTYPE_BFF 			= '2'; 	//(0x32) 자유서식  - 한글양식 <html 규격내용임>
    public static final byte FORMTYPE_HWP2002 		= '3'; 	//(0x33) 자유서식  - 한글양식 <html 규격내용임>
    public static final byte FORMTYPE_HUN 			= '4';  //(0x34) 자유서식 - 한글양식 <html 규격내용임>
    public static final byte FORMTYPE_MSWORD		= '5';	//(0x35) 자유서식 - MS WORD양식 <html 규격내용임>
    public static final byte FORMTYPE_TAGFREE_ACTIVE_DESIGNER = '6'; //(0x36)
    public static final byte FORMTYPE_HTML32 		= '7';  //(0x37)

	/**
	 * <p> MSGFLAG
	 * 
	 * 신청정보 난에 기타 의견이 입력되었는가? <br>
	 * 신청정보 난에 입력된 문자열 길이 설정 신청정보가 있는 경우 해당 문자열에 대한 길이를 기록 신청정보가 변경된 message의 HOMS_MSG_APPRLINE와 OR연산하여 설정 <br>
	 */
	public static final int HOMS_MSG_BBS_ENFORCE		= 0x00000001;	/* 게시판 시행문 */
	public  static final int HOMS_MSG_BROAD 			= 0x00000010;	/* 신청정보 난에 공람 설정 */
	public  static final int HOMS_MSG_EXPRESS 			= 0x00000020;	/* 신청정보 난에 긴급 설정 */
	public  static final int HOMS_MSG_PASSWORD 			= 0x00000040;	/* 신청정보 난에 비밀번호 설정 */
	public  static final int HOMS_MSG_DELMARK 			= 0x00000080;	/* 신청정보 난에 삭제 설정 */
	public  static final int HOMS_MSG_MOVED 			= 0x00000100;	/* 신청옵션 난에 용역규정상 기본결재선 설정 */
	/**
	 * Same bit as HOMS_MSG_MOVED (0x100). A message that has one of these flags tests true for the
	 * other, so the two cannot be told apart from the flag word.
	 */
	public  static final int HOMS_MSG_GIANDEPT 			= 0x00000100;	/* 신청옵션 난에 용역규정상 기본결재선 설정 */	                                                                                       
	public  static final int HOMS_MSG_REPORT	 		= 0x00000200;	/* 신청옵션 난에 보고 설정, '10000000' */
	public  static final int HOMS_MSG_AGREE 			= 0x00000400;
	public  static final int HOMS_MSG_OTHER 			= 0x00000800; 	/* 신청옵션 난에 타부서 결재 설정 */
	public  static final int HOMS_MSG_BODY 				= 0x00001000; 	/* 본문이 TextEditor에 내용을 가졌는가? */
	public  static final int HOMS_MSG_NO_BODY 			= 0x00002000; 	/* 신청정보 난에 본문없음 설정 */
	public  static final int HOMS_MSG_ATTACH 			= 0x00004000; 	/* att가 존재하는가? */
	public  static final int HOMS_MSG_ASSIGN 			= 0x00008000; 	/* 신청정보 난에 직접발송 설정 */
	public  static final int HOMS_MSG_EXCHANGE 			= 0x00010000; 	/* 신청정보 난에 본부외수신 설정 */
	public  static final int HOMS_MSG_ICHEOP 			= 0x00020000; 	/* 신청정보 난에 타부서문서 설정 */
	public  static final int HOMS_MSG_GAMSACOMMENT		= 0x00040000;	/* 신청정보 난에 감사코멘트 설정 */
	public  static final int HOMS_MSG_EDMS 				= 0x00080000; 	/* 신청정보 난에 EDMS 설정 */
	public  static final int HOMS_MSG_CYPHER 			= 0x00100000; 	/* 신청정보 난에 암호화 설정 */
	public  static final int HOMS_MSG_GAMSAGONGRAM 		= 0x00200000; 	/* 신청정보 난에 감사가공람 설정 */
	public  static final int HOMS_MSG_SUMMARY	 		= 0x00400000; 	/* 신청정보 난에 문서요약 설정 */
	public  static final int HOMS_MSG_PCSAVE	 		= 0x00800000; 	/* 신청정보 난에 PC저장 설정 */
	public  static final int HOMS_MSG_PRINT	 			= 0x01000000; 	/* 신청정보 난에 인쇄제한 설정 */
	public  static final int HOMS_MSG_SECRETE 			= 0x02000000; 	/* 신청정보 난에 비밀문서 설정 */			                                                                                           
	public  static final int HOMS_MSG_VIEW 				= 0x04000000; 	/* 신청정보 난에 열람제한 설정 */			                                                                                           
    public  static final int HOMS_MSG_PAPER      		= 0x08000000; 	/* 신청정보 난에 서면발송 설정 */
	public  static final int HOMS_MSG_2SIGN	 			= 0x10000000; 	/* 신청정보 난에 양측서명 설정 */
	public  static final int HOMS_MSG_OPINION 			= 0x20000000; 	/* 기타의견 난에 기타의견이 설정되었는가? */
	public  static final int HOMS_MSG_MODIFIED 			= 0x40000000; 	/* 결재에서 본문을 수정했는가? */
	/**
	 * This is the sign bit, so the int value is negative (Integer.MIN_VALUE). Check it with (flags
	 * & HOMS_MSG_PUBDISTDOC) != 0, never with flags > 0 or a signed comparison.
	 */
	public  static final int HOMS_MSG_PUBDISTDOC 		= 0x80000000;	/* 신청정보 난에 등록공개공람 설정 */	

	/**
	 * These are plain numbers, not single bits. 46 is 0x2E and 49 is 0x31, so OR-ing them into the
	 * message flag word would switch on several unrelated HOMS_MSG flags.
	 */
	public  static final int HOMS_MSG_DELIBERATE_COMMENT = 46; // for message header
	public  static final int HOMS_MSG_REVERSE_FLOW = 49;       // for message header
	public  static final String HOMS_MSG_BBS_ENFORCE_STR 	= "시행문게시";
	public  static final String HOMS_MSG_BBS_HOMEPAGE_STR 	= "홈페이지이관";
	public  static final String HOMS_MSG_IMPORTANT_DOC_STR 	= "중요문서";
	public  static final String HOMS_MSG_DELIBERATE_COMMENT_STR = "심의의견서";

    /**
     * <p>SanctionType 중심
     */
	public static final int HS_SANCTION_NORMAL 			= 0x00000000;	/* 일반결재 */
	/**
	 * Sanction types are sequential values 0..0xD, not bits, so compare them with ==.
	 */
	public static final int HS_SANCTION_MSG 			= 0x00000001;	/* 메시지결재 */
	public static final int HS_SANCTION_SEND 			= 0x00000002;	/* 발송결재 */
	public static final int HS_SANCTION_DOC 			= 0x00000003;	/* 문서처리결재 */
	public static final int HS_SANCTION_AGREE 			= 0x00000004;	/* 합의결재 */
	public static final int HS_SANCTION_AUDIT 			= 0x00000005; 	/* 감시결재 */
	public static final int HS_SANCTION_REF 			= 0x00000006; 	/* 참조결재 */
	public static final int HS_SANCTION_REPORT 			= 0x00000007; 	/* 보고결재 */
	public static final int HS_SANCTION_CONTROL 		= 0x00000008; 	/* 전결권설정결재 */
	public static final int HS_SANCTION_GRM 			= 0x00000009; 	/* 그룹웨어기능결재 */
	public static final int HS_SANCTION_ICHEOP 			= 0x0000000A; 	/* 타부서문서결재 */
	public static final int HS_SANCTION_PASSDOC			= 0x0000000B; 
	public static final int HS_SANCTION_INTERNAL 		= 0x0000000C; 	/* 본부내기안결재 */
	public static final int HS_SANCTION_BROAD 			= 0x0000000D; 	/* 공람결재 */
    /**
     * HS_SANCTION_ALLTYPE and HS_SANCTION_FORMTYPE_GIAN are both 0xF, so a switch cannot have a
     * case for each.
     */
    public static final int HS_SANCTION_ALLTYPE 		= 0x0000000f; 	/* 결재선 만들 수 있는 결재 전체 */
	public static final int HS_SANCTION_FORMTYPE_GIAN 	= 0x0000000F; 	/* 기안양식설계결재 */
    
    /**
     * The low nibble is 0xD, the same as HS_SANCTION_BROAD. Masking with 0xF turns a deliberation
     * into a broad type: 0x0008000D & 0xF = 0xD.
     */
    public static final int HS_SANCTION_DELIBERATE		= 0x0008000D; 	/* 심의 */
    /**
     * 0x10 lies just above the 0..0xF range that HS_SANCTION_ALLTYPE covers.
     */
    public static final int HS_SANCTION_COMPLIANCE		= 0x00000010; 	/* 준법 */
    public static final String HS_SANCTION_DELIBERATE_STR = "심의";
    
    /**
     * <p>Sanction_Status 중심
     */
    public static final int HS_SANCTION_ING 			= 0x0001;	/* 결재중 */
    /**
     * Status values are single bits and can be combined. Their numeric order does not follow the
     * order they are declared in (DELETE is 0x20 and VIEW is 0x10).
     */
    public static final int HS_SANCTION_POSTPONE 		= 0x0002;	/* 보류 */
    public static final int HS_SANCTION_WAIT 			= 0x0004;	/* 결재대기 */
    public static final int HS_SANCTION_WAIT_AGREE		= 0x0008;	/* 합의대기 */
    public static final int HS_SANCTION_FINISH 			= 0x0100;	/* 완료 */
    public static final int HS_SANCTION_REJECT 			= 0x0200;	/* 반려 */
    public static final int HS_SANCTION_REFER 			= 0x0400;	/* 참조 */
    public static final int HS_SANCTION_HOOYUL 			= 0x0800;	/* 후열 */
    public static final int HS_SANCTION_CANCEL 			= 0x1000;	/* 취소 */
    public static final int HS_SANCTION_DELETE 			= 0x0020;	/* 삭제 */
    public static final int HS_SANCTION_GONGRAM 		= 0x0040;	/* 공람 */
    public static final int HS_SANCTION_VIEW 			= 0x0010;	/* 가시 */
    public static final int HS_SANCTION_PASS 			= 0x0080;	/* PASS */
    public static final int HS_SANCTION_REQUEST			= 0x2000;	/* 의뢰중 */
    public static final int HS_SANCTION_REREQUEST		= 0x4000;	/* 재의뢰 */

    /**
     * All 32 bits are set, so the int value is -1. ANDed with any status it matches every flag.
     */
    public  static final int HS_SANCTION_ALL 			= 0xffffffff; 	/* 모두 */
    /**
     * <p>AuditDegree 중심 
     */
    public static final int HOMS_SANCTION_LAST 			= 0x8000;	/* 최종일 때 가시도 +  */
    /**
     * <p>ActionType 중심 
     */
    public static final int HS_SANCTION_READ 			= 0x00010000;	/* 열람 */
    /**
     * Same value as HS_SANCTION_READ (0x10000), so draft and read cannot be told apart.
     */
    public static final int HS_SANCTION_DRAFT 			= 0x00010000;	/* 기안 */
    public static final int HS_SANCTION_READY 			= 0x00020000;	/* 결재대기 */
    public static final int HS_SANCTION_PERFORM 		= 0x00040000;	/* 결재수행 */

	/**
	 * <p>APPROVAL TABLE의 USERTYPE <br>
	 * ApprovalDataSet필드 userType에서 사용되는 값
	 */
    public static final int HS_USER					= 0x00001000;	/* 결재주체:사용자 */
    public static final int HS_DEPT					= 0x00002000;	/* 결재주체:부서 */
    
    /**
     * The user codes are HS_USER (0x1000) plus a low part. Several of them share bits or values,
     * so identify a code with ==, not with a bit test.
     */
    public static final int HS_USER_SANCTION		= HS_USER | 0x0001;
    public static final int HS_USER_NO_SANC			= HS_USER | 0x0002;
    public static final int HS_USER_DRAFT		 	= HS_USER | 0x0003;
    public static final int HS_USER_DAEKYUL 		= HS_USER | 0x0004;
    public static final int HS_USER_HOOYUL 			= HS_USER | 0x0008;
    public static final int HS_USER_REFER 			= HS_USER | 0x0010;
    public static final int HS_USER_MERGE	 		= HS_USER | 0x0020;
    /**
     * MERGE and MERGE_D are the same value (0x1020). MERGE_P is 0x1021.
     */
    public static final int HS_USER_MERGE_D	 		= HS_USER | 0x0020;
    public static final int HS_USER_MERGE_P 		= HS_USER | 0x0020 | 1;
    public static final int HS_USER_JUNKYUL 		= HS_USER | 0x0040;
    /**
     * 0x1041 is JUNKYUL plus 1, so a test for the JUNKYUL bit also matches INJIDAE.
     */
    public static final int HS_USER_INJIDAE			= HS_USER | 0x0040  | 1;
    public static final int HS_USER_NO_SIGN			= HS_USER | 0x0080;			/* _수신확인 */
    public static final int HS_USER_HYUBJO			= HS_USER | 0x0100 ;
    public static final int HS_USER_HYUBJO_S		= HS_USER | 0x0100 ;
    /**
     * HYUBJO and HYUBJO_S are both 0x1100. HYUBJO_P is 0x1102, and JOJEONG below is 0x1101.
     */
    public static final int HS_USER_HYUBJO_P		= HS_USER | 0x0100 | 2;
    public static final int HS_USER_JOJEONG			= HS_USER_HYUBJO | 0x0001;	/* 조정 */
    public static final int HS_USER_SKIP			= HS_USER | 0x0200;	/* SKIP 애는 다른 결재상태와 같이 있을 수 있음 */
    public static final int HS_USER_DAEREE			= HS_USER | 0x0400;
    public static final int HS_USER_AUDIT			= HS_USER | 0x0800;	/* 감사 */
    /**
     * 0x1801, which is the AUDIT code plus 1.
     */
    public static final int HS_USER_COMPLIANCE		= HS_USER_AUDIT | 0x0001;	/* 준법 */
    /**
     * This equals bare HS_USER (0x1000) and has no low bits, so any user code tests true for it
     * under a bit mask.
     */
    public static final int HS_USER_AUDIT_HAM		= HS_USER;	/* 감사합  */

    /**
     * 0x1040 | 0x1008 = 0x1048.
     */
    public static final int HS_USER_JUN_HOO	= HS_USER_JUNKYUL | HS_USER_HOOYUL;	/* 준후열  */
    /**
     * SKIP can be combined with another code. For example, SKIP_HYUBJO is 0x1200 | 0x1100 =
     * 0x1300, and SKIP_AUDIT is 0x1A00.
     */
    public static final int HS_USER_SKIP_HYUBJO = HS_USER_SKIP | HS_USER_HYUBJO;	/* SkipHyubjo  */
    public static final int HS_USER_SKIP_HYUBJO_P = HS_USER_SKIP | HS_USER_HYUBJO_P;	/* SkipHyubjo  */
    public static final int HS_USER_SKIP_AUDIT = HS_USER_SKIP | HS_USER_AUDIT;	/* SkipAudit  */
    public static final int HS_USER_SKIP_COMPLIANCE = HS_USER_SKIP | HS_USER_COMPLIANCE;	/* SkipCompliance  */
    /**
     * 0x0B00 is the SKIP, HYUBJO and AUDIT bits together, so GONGRAM (0x1B00) passes a bit test
     * for each of them. Compare with ==.
     */
    public static final int HS_USER_GONGRAM			= HS_USER | 0x0B00;		/* Gongram  */
    public static final int HS_USER_PASS			= HS_USER | 0x0C00;
    public static final int HS_USER_CONFIRM			= HS_USER | 0x0E00;
    /**
     * 0x1303 is the SKIP and HYUBJO bits plus the low part 3 that DRAFT also uses.
     */
    public static final int HS_USER_SKIP_CONFIRM	= HS_USER | 0x0303;
    
    public static final int HS_DEPT_AUDIT			= HS_DEPT | 0x0001;
    public static final int HS_DEPT_AGREE_P			= HS_DEPT | 0x0002;
    /**
     * Built from HS_SANCTION_AGREE (4), so this is 0x2004. Changing that sanction type would
     * change this code.
     */
    public static final int HS_DEPT_AGREE_S			= HS_DEPT | HS_SANCTION_AGREE;
    public static final int HS_DEPT_REF				= HS_DEPT | 0x0008;
    public static final int HS_DEPT_COMPLIANCE		= HS_DEPT | 0x0080;
    /**
     * HS_DEPT | 16 = 0x2010. The SKIP variants below OR this onto a department code, e.g.
     * SKIP_AUDIT = 0x2011.
     */
    public static final int HS_DEPT_SKIP			= HS_DEPT | 16;	/* SKIP 애는 다른 결재상태와 같이 있을 수 있음 */
    public static final int HS_DEPT_SKIP_AUDIT		= HS_DEPT_SKIP | HS_DEPT_AUDIT;
    public static final int HS_DEPT_SKIP_AGREE_P	= HS_DEPT_SKIP | HS_DEPT_AGREE_P;
    public static final int HS_DEPT_SKIP_AGREE_S	= HS_DEPT_SKIP | HS_DEPT_AGREE_S;
    public static final int HS_DEPT_SKIP_COMPLIANCE	= HS_DEPT_SKIP | HS_DEPT_COMPLIANCE;
    public static final int HS_DEPT_AUDIT_HAM		= HS_DEPT | 0x0020;
    /**
     * 0x2B00 shares its low bits with HS_USER_GONGRAM. Only the 0x2000 part marks it as a
     * department code.
     */
    public static final int HS_DEPT_GONGRAM			= HS_DEPT | 0x0B00;
    public static final int HS_DEPT_DELIBERATION	= HS_DEPT | 0x0040;
    public static final int HS_DEPT_SKIP_DELIBERATION = HS_DEPT_SKIP | HS_DEPT_DELIBERATION;

    /**
     * Exam types set both the user and department bits (0x3000) plus a low part. There is no
     * 0x0008; the values jump from 0x0007 to 0x0009 and then to 0x0010.
     */
    public static final int HS_EXAMTYPE_SEND		= HS_USER | HS_DEPT | 0x0001;	/* 발송접수 */
    public static final int HS_EXAMTYPE_EXAMSEND	= HS_USER | HS_DEPT | 0x0002;	/* 검토발송 */
    public static final int HS_EXAMTYPE_EXAM		= HS_USER | HS_DEPT | 0x0003;	/* 검토접수 */
    public static final int HS_EXAMTYPE_REPORT		= HS_USER | HS_DEPT | 0x0004;	/* 보고접수 */
    public static final int HS_EXAMTYPE_REPORTSKIP	= HS_USER | HS_DEPT | 0x0005;	/* 보고Skip접수 */
    public static final int HS_EXAMTYPE_ETC			= HS_USER | HS_DEPT | 0x0006;	/* 기타접수 */
    public static final int HS_EXAMTYPE_ETCSKIP		= HS_USER | HS_DEPT | 0x0007;	/* 기타Skip접수 */
    public static final int HS_EXAMTYPE_NO_REPORT	= HS_USER | HS_DEPT | 0x0009;	/* 보고사용자제한접수 */
    public static final int HS_EXAMTYPE_NO_ETC		= HS_USER | HS_DEPT | 0x0010;	/* 기타사용자제한접수 */

    
    /**
     * These strings are not compile-time constants. They are looked up once, through ApprString,
     * when the interface is first initialized, so a change in the text source is not seen until
     * the class is loaded again.
     */
    public static final String HS_USER_CONFIRM_STR = ApprString.getString("st_user_confirm");
    public static final String HS_USER_SKIP_CONFIRM_STR = ApprString.getString("st_user_skip_confirm");
    
    public static final String HS_DEPT_DELIBERATION_STR = ApprString.getString("st_dept_deliberation");
    public static final String HS_DEPT_SKIP_DELIBERATION_STR = ApprString.getString("st_dept_skip_deliberation");
    public static final String HS_DEPT_AUDIT_STR = ApprString.getString("st_dept_audit");
    public static final String HS_DEPT_AUDIT_HAM_STR = ApprString.getString("st_dept_auditbox");
    public static final String HS_DEPT_AGREE_S_STR = ApprString.getString("st_dept_agree_s");
    public static final String HS_DEPT_AGREE_P_STR = ApprString.getString("st_dept_agree_p");
    public static final String HS_USER_HYUBJO_STR = ApprString.getString("at_sanction_agree");
    public static final String HS_USER_HYUBJO_P_STR = ApprString.getString("st_user_agree_p");
    public static final String HS_USER_AUDIT_STR = ApprString.getString("st_user_audit");
    
    public static final String HS_NO_GAMSA_SANC_STR = ApprString.getString("st_no_gamsa_sanc");
    public static final String HS_GAMSA_SANC_STR = ApprString.getString("at_sanction_audit");
    public static final String HS_SAMSA_SANC_WRITE_STR = ApprString.getString("st_user_auditbox");
    /**
     * Uses the same key as HS_DEPT_AUDIT_STR, so both constants hold the same text.
     */
    public static final String HS_SUMSABU_SANC_STR = ApprString.getString("st_dept_audit");
    public static final String HS_NO_GUMSABU_SANC_STR = ApprString.getString("st_no_gamsabu_sanc");
    public static final String HS_DEPT_SKIP_AUDIT_STR = ApprString.getString("st_dept_skip_audit");
    public static final String HS_DEPT_SKIP_AGREE_STR = ApprString.getString("st_dept_skip_agree");
    public static final String HS_USER_SKIP_HYUBJO_STR = ApprString.getString("st_user_skip_agree_s");

    public static final String HS_USER_SKIP_HYUBJO_P_STR = ApprString.getString("st_user_skip_agree_p");
    
    public static final String HS_DEFINE_DEPT_AGREE_POS_STR = ApprString.getString("deptagree");
    public static final String HS_BOKIM_STR = ApprString.getString("dutyreturn");
    public static final String HS_REM_BOKIM_STR = ApprString.getString("removedutyreturn");
    public static final String HS_SELF_AUDIT_SANC_STR =  ApprString.getString("selfauditsanc");
    
    public static final String HS_USER_SKIP_STR =  ApprString.getString("st_user_skip");
    public static final String HS_DEPT_SKIP_STR =  ApprString.getString("st_dept_skip");
	/**
	 * sanction status
	 * 
	 * HS_SANCTION2
	 * HS_SANCTION3
	 */
    public static final int HS_DRAFT                = 0x0001;	// 결재올리기
    /**
     * These are sanction status bits in a separate group. They reuse values from the HS_SANCTION_*
     * status group, so do not mix the two groups in one field.
     */
    public static final int HS_DONE  				= 0x0002;	// 결재문서: 결재중,반려측을 구분는 것
    public static final int HS_NOW 					= 0x0004;	// 결재중: 결재진행중
    public static final int HS_WILL 				= 0x0008;	// 결재대기: 결재완료(팀장이 감리중이다 도장을 찍지 않음),백업완료
    public static final int HS_REJECT 				= 0x0010;	// 반려
    public static final int HS_REJECT_HOF 			= 0x0020;	// 본부반려
    public static final int HS_REJECT_USER 			= 0x0040;	// 개인반려
    public static final int HS_SKIP 				= 0x0080;	// Skip문서와 다른 문서의 구분
    public static final int HS_ALL 					= 0x0100;	// 모든결재자(합의자가 매번 다르거나,합의자가 없을 때)
    public static final int HS_POSTPONE 			= 0x0200;	// 보류
    public static final int HS_CANCEL 				= 0x0400;	// 취소
    public static final int HS_DELETE 				= 0x0800;	// 삭제
    
    /**
     * -1 as an int, with every bit set.
     */
    public static final int HS_SIGNER_ALL 			= 0xffffffff; 	/* 모두 */
    
    /**
     * idv의 flag로 사용됨
     */
    public static final short IDV_DIRTYFLAG_DEFAULT = 0;
    /**
     * Dirty-flag states are exclusive values 0..3, not bits.
     */
    public static final short IDV_DIRTYFLAG_NEW = 1;
    public static final short IDV_DIRTYFLAG_MODIFIED = 2;
    public static final short IDV_DIRTYFLAG_DELETED = 3;
	/**
	 * hox type
	 */
	public static final byte HOXTYPE_DRAFT 			= '1';
	/**
	 * HOX types are the characters '1'..'6'.
	 */
	public static final byte HOXTYPE_EXAM 			= '2';
	public static final byte HOXTYPE_ENFORCE 		= '3';
	public static final byte HOXTYPE_SIMPLE 		= '4';
	
	/** 다중기안 */
	public static final byte HOXTYPE_MULTIDRAFT 	= '5';
	/** 기안양식Flow */
	public static final byte HOXTYPE_FLOW       	= '6';

	/**
	 * auditType  COMBO_AUDITTYPE
	 */
	public static final byte AUDITTYPE_NO 			= '1'; // 진행중인 문서로 감사를 받지 않음
    /**
     * Audit types are the characters '1'..'5'.
     */
    public static final byte AUDITTYPE_BEFORE 		= '2'; // 감사올리기후 감사문서로 넘어감
    public static final byte AUDITTYPE_AFTER 		= '3'; // 감사문서에서 감사받고 넘어오는 반려조회축의 감사문서
    public static final byte AUDITTYPE_BOTH 		= '4'; // 1,2번 삭제 ???
    public static final byte AUDITTYPE_GRAM 		= '5'; // 기획팀 감리를 위해 추가함.(AUDITTYPE_NO로 처리)
    
    /**
     * Bit flags: 1 and 2 (1<<1). They can be set together.
     */
    public static final int HS_AUDIT_ORG_REJECT 	= 1; 	/* 감사문서원본참조  */
    public static final int HS_AUDIT_ORG_CANCEL 	= 1<<1; 	
	/**
	 * auditType  COMBO_AUDITTYPE
	 */
    public static final byte PUBLICATION_PUBLIC		= '1';	// 공개
    /**
     * The publication, manual-registration and tax flags are single characters compared with ==.
     */
    public static final byte PUBLICATION_PARTIAL	= '2';	// 부공개
    public static final byte PUBLICATION_PRIVATE	= '3';	// 비공개

    public static final byte MANUALREGIST_ETC		= '0';	// 예외
    public static final byte MANUALREGIST_MINWON	= '1';	// 원자력민원발생
    public static final byte MANUALREGIST_LAWPUBLIC	= '2';	// 원자력법규공개대상문서
    public static final byte MANUALREGIST_LOWSUIT	= '3';	// 중대민원문서이거나 행정소송소명자료제출문서
    
    public static final byte TAXBIZFLAG_NONE		= '0';	//		비과세
    public static final byte TAXBIZFLAG_RELATED		= '1';	//		사업관련

    
    /**
     * IDV Status
     */
    public static final int EXE_APPRWAIT = 1;    /** 결재대기 */
    /**
     * Sequential states 1..4, not bits.
     */
    public static final int EXE_APPRLINE = 2;    /** 결재선 변경 */
    public static final int EXE_APPRING = 3;     /** 결재중 */
    public static final int EXE_APPRCOMPLETE = 4;/** 결재완료 */

    /**	 0 : 해당없음
     * 	 1 : 결재
     * 	 2 : 열람
     * 	 3 : 공람(공개)
     * 	 4 : 문서보안
     */
    public static final byte CTRLTYPE_NONE = '0';          /** 해당없음 */
    /**
     * Character codes '0'..'4'. Each declaration's comment applies to the line it sits on.
     */
    public static final byte CTRLTYPE_APPROVAL = '1';      /** 결재 */
    public static final byte CTRLTYPE_EXAM = '2';          /** 열람 */
    public static final byte CTRLTYPE_PUBLIC = '3';        /** 공람 */
    public static final byte CTRLTYPE_SECUREDOCVIEW = '4'; /** 문서보안 */

	/**
	 * 문서번호 구분 값
	 */
    public static final short HS_DOCNUMBER = 0x0001;	// 문서번호
    public static final short HS_RECEIPTNUMBER = 0x0002;// 접수번호
    public static final short HS_AUDITNUMBER = 0x0004;	// 감사번호
    public static final short HS_BROADNUMBER = 0x0008;	// 공람번호
	public static final short HS_EXAMNUMBER = 0x0010;	// 검토번호
    public static final short HS_CLASSNUMBER = 0x0020; // 개괄문서분류번호
    public static final short HS_DELIBERATIONNUMBER = 0x0040; // 심의번호
	public static final short HS_ENFORCENUMBER = 0x0080; // 시행문 번호 
    
    public static final short HS_USEDEPTDOCNUM = 0x0001;
	public static final short HS_LOCALDOCNUMBERING = 0x0002;
	/**
	 * Same value as HS_ENFORCENUMBER (0x80).
	 */
	public static final short HS_MULTIDRAFTNUMBER = 0x0080;
	

	/**
	 * Base Const 
	 */
    public static final byte RECTYPE_UNKNOWN 			= '0'; // 일반
    /**
     * RECTYPE_UNKNOWN ('0') and RECTYPE_GENERAL ('1') carry the same label, but they are different
     * codes.
     */
    public static final byte RECTYPE_GENERAL 			= '1'; // 일반
    public static final byte RECTYPE_GENERAL_RECEIPT 	= '2'; // 일반접수
    public static final byte RECTYPE_DRAWING 			= '3'; // 도면
    public static final byte RECTYPE_DRAWING_RECEIPT 	= '4'; // 도면접수
    public static final byte RECTYPE_AUDIO 				= '5'; // 음성(녹음기)
    public static final byte RECTYPE_VIDEO 				= '6'; // 동영상(동영상 촬영기)
    public static final byte RECTYPE_CARD				= '7'; // 이미지카드
    public static final byte RECTYPE_CARD_SEND			= '8'; // 이미지카드 발송
    
    // 서명정보
    // 기안양식
	public static final byte DRAFTSRC_GENERAL = '0';					// 일반
	public static final byte DRAFTSRC_GENERAL_RECEIPT = '1'; 			// 일반접수
	public static final byte DRAFTSRC_LDAP = '2';						// LDAP추가
	public static final byte DRAFTSRC_EXCHANGE = '3';					// GateWay접수
    public static final byte DRAFTSRC_APPR_IMG = '4'; 					// 결재양식불러오기(내부)
    public static final byte DRAFTSRC_OFFICE = '5'; 					// Office문서불러오기(외부)
    public static final byte DRAFTSRC_WORKMNG = '6'; 					// OpenContents(외부)

/* appr:"st_in_process" : Defined Label Constants */
	public static final int DOCATTR_OPINION 			= 0;	// 결재자 의견
	public static final int DOCATTR_SUMMARY 			= 1;	// 요약서
	public static final int DOCATTR_PUBLICREADING 		= 2;	// 공람
	public static final int DOCATTR_AUDITOPINION 		= 3;	// 감사자 의견
	public static final int DOCATTR_MODIFYDOC 			= 4;	// 기안문 수정
	public static final int DOCATTR_DRAFTTYPE 			= 5;	// 기안양식지정
	public static final int DOCATTR_DEPT 				= 6;	// 부서문서지정
	public static final int DOCATTR_LDAP 				= 7;
	public static final int DOCATTR_EXT_DEPT 			= 8;	// 타기관부서지정
	public static final int DOCATTR_CIVIL_ORG 			= 9;	// 일반업체
	public static final int DOCATTR_HOMEPAGE 			= 10;	// 홈페이지게시	
	public static final int DOCATTR_PAPER 				= 11;	// 서면발송
	public static final int DOCATTR_EXT_PAPER_DOC 		= 12;	// 타기관서면문서번호
	public static final int DOCATTR_BY_MULTIDRAFT 		= 13;	// 다중기안	
	public static final int DOCATTR_BBS_ENFORCE 		= 14;	// 시행문법정게시판
	public static final int DOCATTR_IMPORTANT_DOC 		= 15;	// WEBPAGE내 중요문서
	public static final int DOCATTR_BBS_STAFF 			= 16;	// 본사직원게시판
	public static final int DOCATTR_REPLY 				= 17;	// 문의사항 답신
	public static final int DOCATTR_DELIBERATE_COMMENT 	= 18;	// 심의의견서
	public static final int DOCATTR_ALREADY_SENT_DRAFTDOC = 19;	// 별도로 기안한 첨부물과 같은 기안있음
	public static final int DOCATTR_SHARED_RESTRIC_REASON = 20;	// 결재 격앙에서의 긴급, 비밀문서 등 사유
	public static final int DOCATTR_ATTACH_SECURITY 	= 21;	// 보안지정 - 첨부물 보안을 설정
	public static final int DOCATTR_REVERSEFLOW 		= 22;	// 역방향결재
	public static final int DOCATTR_AUDIT_SUMMARY	 	= 23;	// 감사문의 적요
	public static final int DOCATTR_REQUEST_EXAM	 	= 24;	// 검토의뢰
	public static final int DOCATTR_EAUDIT				= 47;	// Eaudit Attribute Pattern
	

	/**
	 * One above the highest index (47), so an array of this length covers every attribute index.
	 */
	public static final int DOCATTR_LAST 				= 48;	// It is DOCATTR_LAST
	// END


    /* 결재만들기(양식만들기 결재시)의 특성 */
	public static final int PARTATTR_BOKIM 	= 0;			// 본감의뢰 (FlrForm에서 사용리)
	/**
	 * PARTATTR_BOKIM and NUMATTR_DOCNUM are both 0. They are separate index groups.
	 */
	public static final int NUMATTR_DOCNUM 	= 0;			// 문서번호추출
	public static final int NUMATTR_RECEIPTNUM = 1;			// 접수번호추출
	public static final int NUMATTR_AUDITNUM 	= 2;			// 감사번호추출
    
    //for ExamExactionIDV.java
    public static final byte ET_FLAG_NORMAL = 48;//'0';
    public static final byte ET_FLAG_WITHBODY = 49;//'1';
    public static final byte ET_FLAG_ONLYTITLE = 50;//2;
    
    //for AbsenceInfoVO - tree node 생성용
    public static final byte ABS_WAITING = 48;//'0';		// 결제 완료 대기
    public static final byte ABS_AGT_APPROVAL = 49;//'1';	// 대결 결제 완료
    public static final byte ABS_NO_APPROVAL = 50;//'2';	// 문서 미처리
    public static final byte ABS_NOT_YET = 51;//'3';		// 결제 대기
    public static final byte ABS_TERM_PASSED = 52;//'4';	// 기간 종료
    
    //for absenceManager.java
    public static final int ABS_PROC_ERROR = 3000;
    public static final int ABS_PROC_NORMAL = 0; 			// 일반문서
    public static final int ABS_PROC_AGENT = 1; 			// 부재 대결 처리
    public static final int ABS_PROC_NO_APPROVAL = 2; 		// 문서미처리 처리
	
    /**
     * 결재선 다중부서 장과의 결재관계
     */
	public static final short ABS_MIDDLE_SIGNER = 0; 		// 중간결재선
	public static final short ABS_LAST_SIGNER = 1; 			// 마지막결재선 

    /**
     * 문서 등록 여부 - for PreExamWriteIDV
     */
	public static final int DRAFT_TYPE_REGISTER_TR_DOC = 1;// 등록된문서만
	
	/**
	 * SIGNER UPDATE
	 * TYPE을 UPDATE시키기위해서 사용한다.
	 */
	public static final int SIGNERTYPE_INDIVIDUAL = 1;
	public static final int SIGNERTYPE_DEPARTMENT = 2;
    
    /**
     * 비공개여부
     * 결재물함에 보임여부등에 사용됨
     * GWAUDHIS테이블및 AUDHIS테이블의 비공개여부와는 다른 개념입니다.
     */
    public static final byte NONPUBLICFLAG_PUB = '0'; 	/* 공개 */
    public static final byte NONPUBLICFLAG_NONPUB = '1'; 	/* 비공개 */
    public static final byte NONPUBLICFLAG_NONPUB_ALWAYS = '2'; 	/* 강제비공개 */
    
	/**
	 * Print&CO. 인쇄/PC저장 구분
	 */
	public static final int PRINTSAVE_PRINT = 1;
	/**
	 * 2, so print and save can be combined as 1 | 2 = 3.
	 */
	public static final int PRINTSAVE_SAVE = PRINTSAVE_PRINT<<1;
    
}
