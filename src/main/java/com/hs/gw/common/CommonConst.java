/*
 * Shared constants reached unqualified by implementing classes, such as BizObj and
 * ExamApprFldrInfo through it, and by class name from HS_ID. They cover configuration file paths,
 * record operation types used by BizObj.setOPType, transaction settings, storage file types
 * compared against HS_ID.getDocumentType, and the byte and character forms of true and false. The
 * path constants are computed at class initialization; the rest are compile-time values.
 */
package com.hs.gw.common;

public interface CommonConst
{
    // JHOMS 환경설정 key
    public final static String JHOMS_HOME = System.getProperty("jhoms.home");
    /**
     * Computed once, when the interface is first initialized, from the jhoms.home system property.
     * The property must therefore be set before that point; later changes are not seen.
     */
    public final static String JHOMS_PROP = StringMaker.concatDirName(JHOMS_HOME, "/conf/jhoms.properties");	//환경설정 파일
    public final static String CUSTOM_PROP = StringMaker.concatDirName(JHOMS_HOME, "/conf/custom.properties");	//환경설정 파일

    /// 맵 레코드 처리 타입.
    public final static int RECORD_NOOP = 0;
    /**
     * In BizObj.setOPType, INSERT always wins. UPDATE only replaces NOOP or DELETE. DELETE after
     * INSERT falls back to NOOP, so inserting and then deleting a record leaves nothing to do.
     */
    public final static int RECORD_INSERT = 1;
    public final static int RECORD_UPDATE = 2;
    public final static int RECORD_DELETE = 3;
    /**
     * setOPType has no case for the two overwrite types, so they reach nTransType only through
     * forceOPType or setOPTypeEnforce.
     */
    public final static int RECORD_OVERWRITE = 4;
    public final static int RECORD_OVERWRITE_IF = 5;

    /// 트랜잭션 관리모드
    public final static int TM_DBMODE = 1;
    public final static int TM_FILEMODE = 2;
    public final static int TM_FILEAFTERDBMODE = 3;

    /// 트랜잭션 관리명령어 타입.
    public final static int TT_FILE_CREATE = 1;
    public final static int TT_FILE_UPDATE = 2;
    public final static int TT_FILE_DELETE = 3;
    public final static int TT_FILE_QUERY = 4;
    public final static int TT_DB_INSERT = 5;
    public final static int TT_DB_UPDATE = 6;
    public final static int TT_DB_DELETE = 7;
    public final static int TT_DB_QUERY = 8;
    public final static int TT_DBTRANS = 9;

    /// 트랜잭션 관리기 오브젝트 타입.
    public final static int OT_SOURCE = 1;
    public final static int OT_TRANSACTION = 2;
    public final static int OT_TEMP = 3;
    public final static int OT_UNZIP = 4;
    public final static int OT_QUERY = 5;

    /// 트랜잭션 관리기 오브젝트 상태.
    public final static int OS_SOURCE = 1;
    public final static int OS_TMFIRST = 2;
    public final static int OS_DUMMY = 3;

    /// 트랜잭션 파일관리 상태상태.
    public final static int TMFS_NOT_YET = 1;
    public final static int TMFS_COMMIT = 2;
    public final static int TMFS_ROLLBACK = 3;

    /// 트랜잭션 관리 타입.
    public final static int TM_DB_TRANSACTION = 1;
    public final static int TM_META_FDEPLOY = 2;
    public final static int TM_META_SEND = 3;
    public final static int TM_FILE_TRANSACTION = 4;
    public final static int TM_DB_TRANSACTION_BROADCAST = 5;
    public final static int TM_META_INFO = 6;

    /// 스토리지 파일 타입
    public final static int GFN_NONE = -1;
    /**
     * Compared with HS_ID.getDocumentType, which takes ulID % 100, folds 50 to 99 into 50 and maps
     * 45 to GFN_FORM. Example: ulID 1234516 gives 16, GFN_EXAM_REPORT. setDocumentType replaces
     * those last two digits.
     */
    public final static int GFN_FORM = 0;
    public final static int GFN_HGN = 1;
    public final static int GFN_HOX = 2;
    public final static int GFN_SUM = 3;
    public final static int GFN_REJECT = 4;
    public final static int GFN_HIS = 5;
    public final static int GFN_MIME = 6;
    public final static int GFN_VIEW = 7;
    public final static int GFN_BI = 8;
    public final static int GFN_FDB = 9;
    public final static int GFN_FLOW = 10;
    public final static int GFN_DBAPPROVAL = 11;
    public final static int GFN_DBFLOW = 12;
    public final static int GFN_DBPARTICIPANT = 13;
    public final static int GFN_DBDOCUMENT = 14;
    public final static int GFN_DBDOCMBR = 15;
    public final static int GFN_EXAM_REPORT = 16;
    public final static int GFN_EXAM_ETC = 17;
    public final static int GFN_EXAM = 19;
    public final static int GFN_OTHER_OFFICE = 21;
    public final static int GFN_EXCHANGE_ORIGIN = 22;
    public final static int GFN_GAMSACOMMENT = 23;
    public final static int GFN_DBAPPRPROCVARIABLE = 24;
    public final static int GFN_DELIBERATE = 26;     //합의
    public final static int GFN_FORMINFO = 28;
    public final static int GFN_DBFLDRMBR = 44;
    public final static int GFN_FORM_HOX = 45;
    public final static int GFN_RECEIVER = 46;
    public final static int GFN_AH = 49;
    /**
     * Equal to the value getDocumentType returns for every remainder from 50 to 99.
     */
    public final static int GFN_A = 50;
    public final static int GFN_FORM_VER = 101;
    public final static int GFN_HANDYDEF_INI = 102;

    /// 파일 저장 최상위 설정 타입
    public final static int FILE_MODE = 1;
    public final static int DB_MODE = 2;
    public final static int EN_FILE_MODE = 4;
    public final static int WAS_FILE_MODE = 8;

    /// 실질적으로 파일 설정에 사용
    public final static int FILE_GET_MODE_FILE = 1;
    public final static int FILE_GET_MODE_DB = 2;
    public final static int FILE_GET_MODE_MIX = 3;


    /// OBJ 테이블별 파일 저장타입 설정
    public final static int ORACLE = 1;
    public final static int MSSQL = 2;
    public final static int INFORMIX = 3;
    public final static int ANSI = 4;
    public final static int OBJ_TBL_ONE_MHAE = 1;
    public final static int OBJ_TBL_TWO_MH_AE = 2;
    public final static int OBJ_TBL_THREE_M_HE_A = 3;
    public final static int OBJ_TBL_FOUR_M_H_A_E = 4;


    public final static int OBJ_TBL_PART_NONE = 0;
    public final static int OBJ_TBL_PART_YEAR = 1;
    public final static int OBJ_TBL_PART_HALF = 2;
    public final static int OBJ_TBL_PART_QUATER = 3;
    public final static int OBJ_TBL_PART_MONTH = 4;


    /**
     * Nine digits, the same width toOrgString pads ulID to.
     */
    public final static int MAX_HSID_VALUE = 999999999;

    // 프레임워크가 기동되었을때, 실행할 액션 번호
    public final static int ACTION_NONE = 0;
    public final static int ACTION_DELETE_APPROVAL = 1;
    public final static int ACTION_DELETE_EXAM = 2;
    public final static int ACTION_CANCEL_APPROVAL = 3;
    public final static int ACTION_CANCEL_EXAM = 4;
    public final static int ACTION_DELETE_SEND = 5;
    public final static int ACTION_DELETE_APPRFLDR = 6;
    public final static int ACTION_DELETE_AGREE = 7;        // 합의문서 삭제
    public final static int ACTION_DELETE_REJECTFLDR = 8;   // 반려함 삭제

    // 표준 true, false 값
    public final static byte TRUE = 49;
    public final static byte FALSE = 48;

    public final static String TRUE_SZ = "1";
    public final static String FALSE_SZ = "0";

    public final static char TRUE_CH = '1';
    public final static char FALSE_CH = '0';

    public final static char YES = 'Y';
    public final static char NO = 'N';

    public final static char FILE_SEPARATOR_CHAR = '/';

    public final static String VALID_LICENSE_STR = "lic";

    /**
     * The escape is a single backspace character, not a letter.
     */
    public final static String COMMON_DELIMITER = "\b";     // 공통 구분자
}
