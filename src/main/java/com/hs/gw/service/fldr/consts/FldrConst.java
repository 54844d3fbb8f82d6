package com.hs.gw.service.fldr.consts;

public interface FldrConst {
	/**
	 * The member table names are a fixed set of five, and code that picks a table by position must
	 * stay within indexes 0 to 4.
	 */
	public static final String[] aFMTableList = {"FLDRMBR", "FLDRMBR2", "FLDRMBR3", "FLDRMBR4", "FLDRMBR5"};
	public static final String[] aFMCondtionList = {"APPROVALTYPE", "APPROVALSTATUS"};
	public static final int FM_APPROVALTYPE = 0;
	/**
	 * These indexes select entries of aFMCondtionList, so 0 is APPROVALTYPE and 1 is
	 * APPROVALSTATUS.
	 */
	public static final int FM_APPROVALSTATUS = 1;

	/**
	 * Folder IDs are 20 character zero padded strings; the root of roots is all zeros and the root
	 * folder ends in 1.
	 */
	public static final String FD_ROOTROOT_ID = "00000000000000000000"; // 20자리.
	public static final String FD_ROOTFLDR_ID = "00000000000000000001"; // 20자리.
	public static final String  FD_OFFSPRS_DEFAULT_USERID = "00000000000000000000";
	public static final String  FD_DEFAULT_FLDRID = "00000000000000000000";
	/**
	 * The maximum depth must match the twenty CIDFS_LEVEL*SEQ columns.
	 */
	public static final int   FD_MAX_FLDRDEPTH = 20;
	/**
	 * Sibling sequences begin at 10 with a spacing of 10, for example 10, 20, 30, leaving gaps so
	 * a folder can be inserted between two others without renumbering.
	 */
	public static final int   FD_LEVELSEQ_INITIAL = 10;
	public static final int   FD_LEVELSEQ_EXPANDNEEDED = 4;
	public static final int   FD_LEVELSEQ_WIDTH = 10;
	/**
	 * This value is a ratio of the gap between neighbouring sequences, for example 0.3 of a 10
	 * wide gap is 3.
	 */
	public static final double FD_LEVELSEQ_INSERT_RATIO = 0.3;
	/**
	 * A remaining gap of 4 signals that expansion is needed soon, and a gap of 0 means the
	 * sequences must be expanded before inserting.
	 */
	public static final int   FD_LEVELSEQ_EXPANDREQUIRED = 0;
	public static final int   FD_FLDRNAME_LEN = 200;
	public static final int   FD_TABLENAME_LEN = 21;
	/**
	 * The text lengths appear to include one extra character, for example 11 for the year field
	 * and 41 for the remark.
	 */
	public static final int   FD_YEAR_LEN = 11;
	public static final int   FD_REMARK_LEN = 41;
	public static final int   FD_WHEREFROM_LEN = 20;

	/**
	 * The special year values sort by size, with 9980 and above being markers rather than real
	 * years.
	 */
	public static final String FD_YEAR_CURRENT = "0000";  // tblDocInfo에서 implied 연도를 나타냄.
	public static final String FD_YEAR_ALWAYS = "9999";   // 처리년도를 영구로 설정함.
	public static final String FD_YEAR_AFTER = "9990"; // 처리년도를 비영구로 설정하되 처리년도 이후부터->이 값으로 설정함..
	public static final String FD_YEAR_DOCNUMSTART = "9980";    // 문서번호 판독시 금년 구분을 위해 쓰임.

	/**
	 * Position codes say where a folder goes relative to a target: before it, after it, or beneath
	 * it.
	 */
	public static final byte FD_POS_PREV = '1';
	public static final byte FD_POS_NEXT = '2';
	public static final byte FD_POS_LOWER = '3';

	public static final byte FM_MODE_INSERT	= '1';
	public static final byte FM_MODE_DELETE	= '2';
	public static final byte FM_MODE_UPDATE	= '3';
	public static final byte FM_MODE_MOVE = '4';
	public static final byte FM_MODE_COPY = '5';	// 복제 폴더 인덱스 생성용.
	public static final byte FM_MODE_APPLY_PROCSTAUS	= '6';	// 사용자 상신폴더 색인 작업용
	public static final byte FM_MODE_POLICY_UPDATE	= '7';	// 시행계획 변경시 색인 업데이트용

	// 폴더 상속 구분자.
	public static final byte FM_NOT_INHERIT = '1'; // 상속 사용 안함.- 권한을 삭제한다. (인식안함)
	public static final byte FM_INHERIT_AUTH = '2'; // 상속은 사용하지만 하위권한과 합병하지 않음. ( 인식안함)
	public static final byte FM_DEFAULT_AUTH = '3'; // 기본권한 적용 ( 인식안함)
	/**
	 * The inherited authority and the lower folder authority are merged within the folder.
	 */
	public static final byte FM_INHERIT_AND_DEFAULT = '4'; // 상속권한과 하위권한을 합병 평균화. ( 이 방법을 택한다.) - merge in folder
	/* 폴더타입 구분.*/
	public static final int FT_TYPE_NORMAL = 1;
	public static final int FT_TYPE_USERSHARED = 2;
	public static final int FT_TYPE_DEPTSHARED = 3;
	public static final int FT_TYPE_BOOKMARK = 4;
	public static final int FT_TYPE_CABINET = 5;
	public static final int FT_TYPE_NORMAL_ADMIN  = 6;  // 관리자용 일반 폴더타입.
	public static final int FT_TYPE_SELDEPT_NORMAL = 7; // 사용자 화면에서 사용하는 조직변경 폴더타입.
	public static final int FT_TYPE_USER_NORMAL = 8; 		// 사용자별로 생성 권한을 가지는 상신함.
	public static final int FT_TYPE_USER_CABINET = 9; // 사용자별로 생성 권한을 가지는 관리함(개인/부서) - 부여 범위는 기안과 동일하다
	public static final int FT_TYPE_USER_ADMIN  = 10;  // 사용자별 관리자 폴더타입.

	// 소유자 구분.
	public static final byte FD_OWNER_GLOBAL = '1';
	public static final byte FD_OWNER_DEPT = '2';
	public static final byte FD_OWNER_USER = '3';
	public static final byte FD_OWNER_GROUP = '4';

	// 각 대분류 폴더별 상수.
	public final static int 	FD_APPLCD_NONE = 0;
	public final static int	FD_APPLCD_APPROVAL = 1;
	public final static int	FD_APPLCD_FORM = 2;
	public final static int	FD_APPLCD_USER = 3;

	//폴더 Access시 적용타입
	public final static int FD_APPLTP_NONE = 0;
	public final static int FD_APPLTP_ALL = 1;	//전체 적용(상속, 기본권한)
	public final static int FD_APPLTP_APPROVAL = 2;	//상신업무 적용(Read Only, 기본권한)
	public final static int FD_APPLTP_LEDGER = 3;	//기안함 적용(Read Only, 기본권한)

	//폴더 종류
	public final static byte FD_FTYPE_NORMAL = '1';
	public final static byte FD_FTYPE_BOOKMARK = '2';

	// Process Status value
	public final static int FD_PP_DRAFT = 0;
	public final static int FD_PP_APPROVALING = 1;
	public final static int FD_PP_APPROVALCOMPLETE = 2;
	public final static int FD_PP_APPROVALAFTER = 3;

	/**
	 * Application IDs 0 to 3 mark system roots and bookmarks, while larger values are folders
	 * grouped by application.
	 */
	public final static int FD_APPLID_NONE = 0;     // CONTENTS LOCATION ROOT정보.
	public final static int FD_APPLID_ROOT = 1;		// 공유자료실, ROOT FLDR
	public final static int FD_APPLID_BOOKMARKROOT = 2;     // 즐겨찾기 ROOT
	public final static int FD_APPLID_BOOKMARK = 3; // 즐겨찾기 AUTH FLDR.

	// ApplType별 사용자 폴더.
	public final static int FD_APPLID_D2DRAFT = 1000;
	public final static int FD_APPLID_D2APPROVAL = 2000;
	public final static int FD_APPLID_D2PUBLIC = 3000;
	public final static int FD_APPLID_D2EXAM = 4000;
	public final static int FD_APPLID_D2RECEIVE = 5000;
	public final static int FD_APPLID_D2USERFLDR = 6000;
	public final static int FD_APPLID_D2CABINET = 7000;
	public final static int FD_APPLID_D2DEPTCABINET = 7200;
	public final static int FD_APPLID_D2LEDGER = 8000;
	public final static int FD_APPLID_ROOTHANDOVER = 8500;
	public final static int FD_APPLID_ROOTHANDOVERED = 8600;
	public final static int FD_APPLID_D2BIZUNIT = 9000;
	public final static int FD_APPLID_D2BIZUNIT2 = 9001;
	public final static int FD_APPLID_D2BIZUNITUSER = 9004;
	public final static int FD_APPLID_D2VIRTUAL = 10000;
	public final static int FD_APPLID_D2OLDDOCS = 11000;  // 특수 기능 폴더
	/**
	 * 5050 lies inside the 5000 receive range even though it is declared with the category bases.
	 */
	public final static int FD_APPLID_REPLY = 5050;
	// 서식 폴더.
	public final static int FD_APPLID_FORMRECENT = 1010;
	public final static int	FD_APPLID_FORMDEPT = 1020;
	public final static int	FD_APPLID_FORMALL = 1030;
	public final static int FD_APPLID_FORMSANC = 1040;
	public final static int FD_APPLID_FORMSITEDEFINE = 1050;
	// 확대 결재선 열람자 폴더.
	public final static int FD_APPLID_FORM_APPRFORMALL = 1090; // 확대 결재선 따라 등록된 열람 사용자 폴더.( 분류된 서식 장소)

	// 결재 진행 폴더.
	public final static int FD_APPLID_APPRWAIT = 2010;
	public final static int FD_APPLID_APPRING = 2020;
	public final static int FD_APPLID_REJECT = 2030;

	// 시행문 처리함.
	public final static int FD_APPLID_PUBLICPROC = 3010;
	public final static int FD_APPLID_PUBLICWAIT = 3020;
	public final static int FD_APPLID_SENDPUBLIC = 3030;
	// 감사 기안관련 폴더.
	public final static int FD_APPLID_EXAMWAIT = 4030;
	/**
	 * The exam folder numbers are not in workflow order, running 4030, 4020, 4010 and 4040.
	 */
	public final static int FD_APPLID_EXAMING = 4020;
	public final static int FD_APPLID_EXAMPROC = 4010;
	public final static int FD_APPLID_EXAMPROC2 = 4040;
	// 수신함-진행중, 수신함 처리 .
	public final static int FD_APPLID_RECVWAIT = 5010;
	public final static int FD_APPLID_RECVING = 5020;
	public final static int FD_APPLID_RECVWAIT_DELETE = 5030;
	public final static int FD_APPLID_REPLYWAIT = 5070;
	public final static int FD_APPLID_REPLYING = 5060;
	// 보고공개결재 완료문서의 접수부서 사본
	public final static int FD_APPLID_REPLYCOMPLETE = 5080;
	// 사용자 메시지함
	public final static int FD_APPLID_USERTEMP = 6010;
	public final static int FD_APPLID_USERDONE = 6020;
	public final static int FD_APPLID_USERNORMAL = 6030;
	public final static int FD_APPLID_SENDDONE = 6040;
	public final static int FD_APPLID_RECEIVEDONE = 6050;
	// 사용자 관리함 분류 부여
	public final static int FD_APPLID_CABINET = 7010;
	// 사업담당자 보관함
	public final static int FD_APPLID_BUCABINET = 7020;
	// 관리함 이동용 ROOT폴더.
	public final static int FD_APPLID_CABINETMOVEROOT = 7030;
	// 관리함 이동 문서용 폴더.
	public final static int FD_APPLID_CABINET_TO_MOVE = 7040;
	public final static int FD_APPLID_CABINET_VOLROOT = 7050;
	// 부서 관리함 폴더.
	public final static int FD_APPLID_DEPTCABINET = 7210; // 부서공문함.
	public final static int FD_APPLID_DEPTCABINET_FLDR = 7220; // 실 업무 수행하는 부서 문서 관리함.
	// 기안함에 설정되어 있는 항목들.
	public final static int FD_APPLID_LEDGERENROL = 8010;
	public final static int FD_APPLID_LEDGERBROAD = 8020;
	public final static int FD_APPLID_LEDGERBROAD2 = 8022;
	public final static int FD_APPLID_LEDGERCABINET = 8030;
	public final static int FD_APPLID_LEDGERENROL_INFORMAL = 8040;
	public final static int FD_APPLID_LEDGERAGREE = 8050;
	public final static int FD_APPLID_LEDGERAUDIT = 8060;
	public final static int FD_APPLID_DELIBERATIONAUDIT = 8061;
	public final static int FD_APPLID_LEDGERCOMPLIANCEAUDIT = 8062;
	// 공개/비공개 항목.
	public final static int FD_APPLID_PUBLICCANINET = 8070;
	public final static int FD_APPLID_NONPUBLICCANINET = 8071;


	public final static int FD_APPLID_HANDOVERAPPROVAL = 8580;
	public final static int FD_APPLID_WASTEAPPROVAL = 8590;
	// 감사 일람표 폴더.
	public final static int FD_APPLID_EXAM_REPORT  = 8100; // 감사 일람표 ROOT
	/**
	 * Report sub folders are the root plus 1 to 10, for example 8100 plus 3 gives 8103.
	 */
	public final static int FD_APPLID_EXAM_REPORT1 = 8101;
	public final static int FD_APPLID_EXAM_REPORT2 = 8102;
	public final static int FD_APPLID_EXAM_REPORT3 = 8103;
	public final static int FD_APPLID_EXAM_REPORT4 = 8104;
	public final static int FD_APPLID_EXAM_REPORT5 = 8105;
	public final static int FD_APPLID_EXAM_REPORT6 = 8106;
	public final static int FD_APPLID_EXAM_REPORT7 = 8107;
	public final static int FD_APPLID_EXAM_REPORT8 = 8108;
	public final static int FD_APPLID_EXAM_REPORT9 = 8109;
	public final static int FD_APPLID_EXAM_REPORT10 = 8110;

	public final static int FD_APPLID_EXAM_ETC  = 8200; // 기타 감사 일람표
	/**
	 * Etc sub folders follow the same plus 1 to 10 rule, for example 8200 plus 10 gives 8210.
	 */
	public final static int FD_APPLID_EXAM_ETC1 = 8201;
	public final static int FD_APPLID_EXAM_ETC2 = 8202;
	public final static int FD_APPLID_EXAM_ETC3 = 8203;
	public final static int FD_APPLID_EXAM_ETC4 = 8204;
	public final static int FD_APPLID_EXAM_ETC5 = 8205;
	public final static int FD_APPLID_EXAM_ETC6 = 8206;
	public final static int FD_APPLID_EXAM_ETC7 = 8207;
	public final static int FD_APPLID_EXAM_ETC8 = 8208;
	public final static int FD_APPLID_EXAM_ETC9 = 8209;
	public final static int FD_APPLID_EXAM_ETC10 = 8210;

	// 본사 업무 폴더.
	public final static int FD_APPLID_CORP_DRAFT = 8510;
	public final static int FD_APPLID_CORP_RECEIPT = 8520; // 접수 문서.
	public final static int FD_APPLID_CORP_SEND = 8540;
	public final static int FD_APPLID_CORP_AGREE = 8550;
	public final static int FD_APPLID_CORP_EXAM = 8560;
	public final static int FD_APPLID_DOCUMENTAUTHAPPROVAL = 8900;

	public final static int FD_APPLID_EXCHANGE = 10010; // 연계전자 기능 폴더.

	// 업무별 폴더 (기안함/관리함)
	public final static int FD_APPLID_OLD_ENROL = 11010;
	public final static int FD_APPLID_OLD_SEND = 11020;
	public final static int FD_APPLID_OLD_RECV = 11030;
	public final static int FD_APPLID_OLD_TOSS = 11040;
	public final static int FD_APPLID_OLD_AGREE = 11050;
	public final static int FD_APPLID_OLD_EXAM = 11060;
	public final static int FD_APPLID_OLD_AUDIT = 11070;
	public final static int FD_APPLID_OLD_LEDGERENROL = 11080;
	public final static int FD_APPLID_OLD_LEDGERBROAD = 11090;
	public final static int FD_APPLID_OLD_LEDGERRECV = 11100;

	/** ROOT 폴더 정보 **/
	public final static int FD_APPLID_OLD_CABINET_ROOT = 11220;
	public final static int FD_APPLID_OLD_BUCABINET = 11200;
	public final static int FD_APPLID_OLD_CABINET = 11210;

	//항공사 관련 폴더
	public final static int FD_APPLID_OLD_ENROL_AIR = 11310; // 접수함
	public final static int FD_APPLID_OLD_SEND_AIR = 11320; // 상신함
	public final static int FD_APPLID_OLD_RECV_AIR = 11330; // 수신함
	public final static int FD_APPLID_OLD_REPORT_AIR = 11340; // 발송문서일람
	public final static int FD_APPLID_OLD_LEDGERPLAN1 = 11350; // 기안함-반출입신고.

	// 경영관리 폴더.
	public final static int FD_APPLID_RESRC_PROD_REPORT = 25001;
	public final static int FD_APPLID_RESRC_PROD_STAT = 25002;	// 제품보고 + 주간 생산실적
	public final static int FD_APPLID_RESRC_PROD_LOG = 25003;
	public final static int FD_APPLID_RESRC_PROD_INFO_LOG = 25004; // 제품정보

	// 경영관리 수출실적 폴더.
	public final static int FD_APPLID_RESRC_TRANS_REPORT = 26001;
	// 연계 전자 서류 작성용 폴더.
	public final static int FD_APPLID_RESRC_TRANS_EFILE = 26002;
	public final static int FD_APPLID_RESRC_TRANS_LOG = 26003;

	// 업무폴더.
	public final static int FD_APPLID_LEDGERPLAN1   =  14000; 
	public final static int FD_APPLID_LEDGERNOTICE  =  14100; 
	public final static int FD_APPLID_LEDGERPUBLIC  =  14200; 
	public final static int FD_APPLID_PRINTSAVELOG =  14300; 	//출력/저장 업무폴더
	public final static int FD_APPLID_LEDGERDIST    =  15000;
	
	public final static int FD_APPLID_BBS_ENFORCE = 15100;	// 게시판강제등록일람표 (공통으로 사용함)
	
	
	//사용자 정의 폴더 기준값.
	public final static int		FD_APPLID_CUSTOM_FLDR = 100;
	//일반 부서 폴더.
	public final static int		FD_DEPT_FOLDER_MAX_CNT = 2999; // 부서폴더 범위 상한.
	
}
