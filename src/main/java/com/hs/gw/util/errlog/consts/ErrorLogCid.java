package com.hs.gw.util.errlog.consts;

/**
 * Column indexes of ERRORLOG, zero based in the same order as the select column list; readers add
 * 1 for JDBC.
 */
public interface ErrorLogCid {

    public static final short CIDEL_PROCOWNER = 0;      // Varchar(50)  ID                처리담당자 아이디(조직에 대한 아이디 보관)          
    public static final short CIDEL_ERRORTYPE = 1;      // INTEGER NOT NULL               에러종류(1:전자결재,2:...)                          
    public static final short CIDEL_OBJECTID = 2;       // VARCHAR(40)  NOT NULL          에러가 발생한 대상 아이디                           
    public static final short CIDEL_TITLE = 3;          // VARCHAR(256) NOT NULL          에러가 대상에 대한 타이틀                           
    public static final short CIDEL_SENDER = 4;         // Varchar(50)  NOT NULL          에러 보고자                                         
    public static final short CIDEL_RECEIVER = 5;       // Varchar(2000) NULL              에러가 처리되어야 하는 수신자 목록                  
    public static final short CIDEL_ERRORCODE = 6;      // INTEGER        NOT NULL         에러 코드                                           
    public static final short CIDEL_ERRORMSG = 7;       // VARCHAR(256)   NOT NULL         에러 메시지                                         
    public static final short CIDEL_OCCURDATE = 8;      // HDDate         NOT NULL         에러가 발생한 시간                                  
    /**
     * Status values used in code: 1 means the owner was notified by mail.
     */
    public static final short CIDEL_PROCSTATUS = 9;     // INTEGER        DEFAULT 0        에러의 처리상태 0: 재시도상태, 1: 통지했다. , 2: 시스템 내부처리 완료  
    public static final short CIDEL_RETRIEDTIMES = 10;  // INTEGER        DEFAULT 0        재시도횟수                                          
    public static final short CIDEL_REMARK = 11;        // VARCHAR(256)                    참고                                                

    
    /**
     * Count of columns; keep it one past the highest index when adding a column.
     */
    public static final short CIDEL_LAST = 12;    
}
