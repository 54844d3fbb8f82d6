/*
 * Writes error reports to a shared log4j logger at fatal level, each framed by dashed lines and
 * naming the calling function, the numeric code, a readable name for that code and a free-text
 * description. Both DisplayErrorCode overloads build the same block; the four-argument form also
 * logs the exception's message and stack trace. getErrCodeString turns the number into a label,
 * either by a fixed table or, for codes above 20000, by an offset formula. The class holds no
 * state besides the logger and cannot be instantiated, so callers use its static methods directly.
 */
package com.hs.gw.common.log;

import org.apache.log4j.Logger;

/**
 * Log 기록 클래스
 */
public class EL {

  /**
   * One logger for the class, shared by every caller of the static methods and handed out by
   * logger().
   */
  static Logger logger = Logger.getLogger(EL.class);
  
  /**
   * default constructor
   */
  private EL() {
  }
  
  /**
   * Lets other code log through the same logger, and so the same appenders and level settings, as
   * the error blocks.
   */
  public static Logger logger() {
    return logger;
  }

  /**
   * 에러내용을 로그에 출력한다.
   */
  public static void DisplayErrorCode(int errCode, String szTemp, String szFuncName) {
    // Five lines per report; since the lines are separate calls, output from other threads can
    // land between them.
    logger.fatal("------------------------------------------");
    logger.fatal(" FuncName: " + szFuncName);
    // The code appears twice, as the number and as its label, e.g. 1002 prints
    // "1002(HOMS_CANNOT_READ_FILE)".
    logger.fatal(" ErrCode : " + errCode + "(" + getErrCodeString(errCode) + ")");
    logger.fatal(" ErrDesc : " + szTemp);
    logger.fatal("------------------------------------------");
  }

  /**
   * 에러내용을 로그에 출력한다.
   */
  public static void DisplayErrorCode(int errCode, String szTemp, String szFuncName, Exception e) {
    logger.fatal("------------------------------------------");
    logger.fatal(" FuncName: " + szFuncName);
    logger.fatal(" ErrCode : " + errCode + "(" + getErrCodeString(errCode) + ")");
    logger.fatal(" ErrDesc : " + szTemp);
    // Called on e without a null check, so this overload needs a non-null exception; use the
    // three-argument form when there is none.
    logger.fatal(e.getMessage(), e);
    logger.fatal("------------------------------------------");
  }
  
  
  /**
   * 에러코드를 문자열로 변환한다.
   */
  private static String getErrCodeString(int errCode) {

    // Codes strictly above 20000 get a formula instead of a table entry: 20942 becomes
    // "errCode(20942)ORA-942". Exactly 20000 is not above the bound, falls into the switch and
    // matches no case.
    if (errCode > 20000) {
      return "errCode(" + errCode + ")" + "ORA-" + (errCode - 20000);
    } else {
      // Only the listed values have names; gaps inside a range, such as 1008, 1011 or 3002, fall
      // through to the default label.
      switch (errCode) {
        case 1000:
          return "HOMS_CANNOT_CREATE_FILE";
        case 1001:
          return "HOMS_CANNOT_OPEN_FILE";
        case 1002:
          return "HOMS_CANNOT_READ_FILE";
        case 1003:
          return "HOMS_CANNOT_WRITE_FILE";
        case 1004:
          return "HOMS_CANNOT_CLOSE_FILE";
        case 1005:
          return "HOMS_CANNOT_DELETE_FILE";
        case 1006:
          return "HOMS_CANNOT_RECV_FILE";
        case 1007:
          return "HOMS_CANNOT_MOVE_FILE";
        case 1009:
          return "HOMS_FILE_SIZE_ZERO";
        case 1010:
          return "HOMS_FILE_NOT_EXIST";
        case 1013:
          return "HOMS_CANNOT_PARSE_HOX";
        case 1014:
          return "HOMS_CANNOT_MERGE_SIGN";
        case 1015:
          return "HOMS_NO_SANC_INI_FILE";
        case 1016:
          return "HOMS_DIR_EXISTS";
        case 1017:
          return "HOMS_CANNOT_MAKE_DIR";
        // The 2000s and 3000s hold object, memory, disk and request-level codes, including the
        // user, signer, recipient, folder and validation checks from 3100 to 3415.
        case 2000:
          return "HOMS_CANNOT_CREATE_OBJECT";
        case 2001:
          return "HOMS_NO_MORE_MEMORY";
        case 2003:
          return "HOMS_DISK_FULL";
        case 3000:
          return "FAILURE_FAILURE";
        case 3001:
          return "UNKNOWN_FUNCTION_CODE";
        case 3007:
          return "HOMS_CANNOT_SUPPORT";
        case 3101:
          return "HOMS_UNKNOWN_USER_ID";
        case 3202:
          return "HOMS_NULL_DATA_LIST";
        case 3205:
          return "HOMS_INCORRECT_DATA_COUNT";
        case 3208:
          return "HOMS_ALREADY_GIANED";
        case 3300:
          return "HOMS_UNKNOWN_RECIPIENT";
        case 3301:
          return "HOMS_NULL_RECIPIENT";
        case 3302:
          return "HOMS_NULL_SIGNER";
        case 3303:
          return "HOMS_UNKNOWN_SIGNER_TYPE";
        case 3304:
          return "HOMS_UNKNOWN_SANC_TYPE";
        case 3305:
          return "HOMS_NONE_NOW_SIGNER";
        case 3400:
          return "HOMS_UNKNOWN_FOLDER";
        case 3401:
          return "HOMS_INVALID_APPROVAL_STATUS";
        case 3402:
          return "HOMS_INVALID_TASK_DEFINITION";
        case 3403:
          return "HOMS_UNIQUE_KEY_ERROR";
        case 3404:
          return "HOMS_CANNOT_SENDREADYDOC";
        case 3405:
          return "HOMS_CANNOT_FIND_DEPTID_IN_SS";
        case 3406:
          return "HOMS_CANNOT_FIND_DEPTID_IN_MS";
        case 3407:
          return "HOMS_INVALID_USERID";
        case 3408:
          return "HOMS_INVALID_DEPTID";
        case 3409:
          return "HOMS_INVALID_DOCUMENT_DIRTYFLAG";
        case 3410:
          return "HOMS_INVALID_CLASS_INSTANCE";
        case 3411:
          return "HOMS_INVALID_MESSAGE_COUNT";
        case 3412:
          return "HOMS_INVALID_VERSION";
        case 3413:
          return "HOMS_INVALID_FILENAME";
        case 3414:
          return "HOMS_INVALID_TYPE";
        case 3415:
          return "HOMS_INVALID_LENGTH";
        // The 4000s are listed out of numeric order, with 4001 after 4004; a switch matches by
        // value, so the order of cases does not change any result.
        case 4002:
          return "TM_CANNOT_CREATE_PSMT";
        case 4003:
          return "TM_CANNOT_LOOKUP_DS";
        case 4004:
          return "TM_CANNOT_GET_CONNECTION";
        case 4001:
          return "TM_CONNECTION_CLOSED";
        case 4005:
          return "FM_INVALID_OPEN_MODE";
        case 4006:
          return "TM_CANNOT_GET_INSTANCE";

        // The 7100s cover folder and folder-permission codes; 7141 to 7144 sit apart from 7101 to
        // 7108 and need their own cases.
        case 7101:
          return "HOMS_FD_INVALID_CMDDATA";
        case 7102:
          return "HOMS_FD_FLDR_EXIST";
        case 7105:
          return "HOMS_FD_FLDRMNG_FAIL";
        case 7106:
          return "HOMS_FD_NOT_TERMINALFLDR";
        case 7107:
          return "HOMS_FD_NOT_EMPTYFLDR";
        case 7108:
          return "HOMS_FD_BOOKMARKED";
        case 7141:
          return "HOMS_FD_TERMINALAUTH";
        case 7142:
          return "HOMS_FD_NOT_TERMINALAUTH";
        case 7143:
          return "HOMS_FA_AUTH_EXIST";
        case 7144:
          return "HOMS_FA_LOWERFLDR_AUTH";

        // The 7200s and 7300s are separate groups sharing the AFD and BU prefixes in their labels.
        case 7220:
          return "HOMS_AFD_NOT_ALLOW_TRANSFER";
        case 7221:
          return "HOMS_AFD_EXIST_BUCABINET";
        case 7222:
          return "HOMS_AFD_UNCLOSED_AFLDR_EXISTS";
        case 7223:
          return "HOMS_AFD_NOT_MATCH_SERVER";
        case 7224:
          return "HOMS_AFD_NOT_EXIST_BUCABINET";
        case 7225:
          return "HOMS_AFD_NOT_EXIST_AFLDR";

        case 7300:
          return "HOMS_BU_NOT_FOUND_DEPTCODE";
        case 7301:
          return "HOMS_BU_LOAD_INVALID_FIELDTYPE";
        case 7302:
          return "HOMS_BU_LOAD_INVALID_FILENAME";
        case 7303:
          return "HOMS_BU_EXIST_BUCABINET";

        // Codes from 10004 to 10093 map to WSA-prefixed names; they stay below 20000, so the
        // offset formula above never takes them.
        case 10004:
          return "WSAEINTR";
        case 10009:
          return "WSAEBADF";
        case 10014:
          return "WSAEFAULT";
        case 10022:
          return "WSAEINVAL";
        case 10024:
          return "WSAEMFILE";
        case 10035:
          return "WSAEWOULDBLOCK";
        case 10036:
          return "WSAEINPROGRESS";
        case 10037:
          return "WSAEALREADY";
        case 10038:
          return "WSAENOTSOCK";
        case 10039:
          return "WSAEDESTADDRREQ";
        case 10040:
          return "WSAEMSGSIZE";
        case 10041:
          return "WSAEPROTOTYPE";
        case 10042:
          return "WSAENOPROTOOPT";
        case 10044:
          return "WSAESOCKTNOSUPPORT";
        case 10045:
          return "WSAEOPNOTSUPP";
        case 10046:
          return "WSAEPFNOSUPPORT";
        case 10047:
          return "WSAEAFNOSUPPORT";
        case 10048:
          return "WSAEADDRINUSE";
        case 10049:
          return "WSAEADDRNOTAVAIL";
        case 10050:
          return "WSAENETDOWN";
        case 10051:
          return "WSAENETUNREACH";
        case 10052:
          return "WSAENETRESET";
        case 10053:
          return "WSAECONNABORTED";
        case 10054:
          return "WSAECONNRESET";
        case 10055:
          return "WSAENOBUFS";
        case 10056:
          return "WSAEISCONN";
        case 10057:
          return "WSAENOTCONN";
        case 10058:
          return "WSAESHUTDOWN";
        case 10059:
          return "WSAETOOMANYREFS";
        case 10060:
          return "WSAETIMEDOUT";
        case 10061:
          return "WSAECONNREFUSED";
        case 10062:
          return "WSAELOOP";
        case 10063:
          return "WSAENAMETOOLONG";
        case 10064:
          return "WSAEHOSTDOWN";
        case 10065:
          return "WSAEHOSTUNREACH";
        case 10066:
          return "WSAENOTEMPTY";
        case 10069:
          return "WSAEDQUOT";
        case 10070:
          return "WSAESTALE";
        case 10071:
          return "WSAEREMOTE";
        case 10091:
          return "WSASYSNOTREADY";
        case 10092:
          return "WSAVERNOTSUPPORTED";
        case 10093:
          return "WSANOTINITIALISED";
        // Any unlisted code at or below 20000, including zero and negative values, ends here, so
        // an unknown code still yields a printable label rather than null.
        default:
          return "Unknown ErrorCode";
      }
    }
  }

}
