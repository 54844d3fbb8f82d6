/*
 * Shared constants for the notification service. They cover message tag kinds, bit flags for
 * receive states per document category, event codes per business area, document-type and status
 * codes, and approval-stage categories. Status codes come both as one-char strings and as matching
 * ints. The type holds no methods, so the values are read as static fields or inherited by
 * implementers.
 */
package com.hs.gw.service.notify.consts;

public interface NotifyConst
{
    //통보 관리 태그정보 시작
    public final static int HOMS_MSG_ASK_TALK				= 2;
	public final static int HOMS_MSG_RECV_MSG				= 3;
	public final static int HOMS_MSG_RECV_TALK				= 4;
	// 스캔문서(스캔파일 알림) 수신상태
    public final static int HS_DOC_NEW                      = 0x01;
    public final static int HS_DOC_MODIFY                   = 0x02;
    public final static int HS_DOC_DELETE                   = 0x04;   
    // 발신문서(결재완료, 반려 발송) 수신상태
    public final static int HS_COMMON_DOC_NEW                      = 0x01;
    public final static int HS_COMMON_DOC_MODIFY                   = 0x02;
    public final static int HS_COMMON_DOC_DELETE                   = 0x04;   
	// 참조문서 수신상태
	public final static int HS_REF_NEW                      = 0x0010;
	public final static int HS_REF_MODIFY                   = 0x0020;
	public final static int HS_REF_DELETE                   = 0x0040;
	// 합의문서 수신상태
	public final static int HS_AGREE_NEW                    = 0x0100;
	public final static int HS_AGREE_MODIFY                 = 0x0200;
	public final static int HS_AGREE_DELETE                 = 0x0400;
	// 감사문서 수신상태
	public final static int HS_AUDIT_NEW                    = 0x1000;
	public final static int HS_AUDIT_MODIFY                 = 0x2000;
	public final static int HS_AUDIT_DELETE                 = 0x4000;	
	// 전자공람 수신상태
	public final static int HS_GONGRAM_NEW                    = 0x0010;
	public final static int HS_GONGRAM_MODIFY                 = 0x0020;
	public final static int HS_GONGRAM_DELETE                 = 0x0040;	
	//통보 관리 태그정보 종료   
	
	// 통보 이벤트코드 업무별 정의 
	public final static String HS_NOTY_CODE_SANC = "300";		// 전자결재
	public final static String HS_NOTY_CODE_RBOX = "400";		// 공문서 수신
	public final static String HS_NOTY_CODE_PASS = "410";		// 여신결재 
	public final static String HS_NOTY_CODE_CBOX = "420";		// 전자공람  
	
	public final static String HS_NOTY_CODE_GONGRAM  = "500";		//전자공람 

	/**
	 * Document types are one-char strings: digits "1" to "9", then letters "A" to "M" and "T".
	 * HS_NOTY_TYPE_SANC "4" has the same value as HS_NOTY_B_AUDIT_DOC.
	 */
	public final static String HS_NOTY_TYPE_SANC = "4";	
	public final static String HS_NOTY_GIAN_DOC  = "1";
	public final static String HS_NOTY_S_AGREE_DOC = "2";
	public final static String HS_NOTY_P_AGREE_DOC ="3";
	public final static String HS_NOTY_B_AUDIT_DOC = "4";
	public final static String HS_NOTY_A_AUDIT_DOC = "5";
	public final static String HS_NOTY_READY_DOC   = "6";
	public final static String HS_NOTY_REFER_DOC   = "7";
	public final static String HS_NOTY_REPORT_DOC  = "8";	//열람요청
	public final static String HS_NOTY_CONTROL_DOC  = "9";
	public final static String HS_NOTY_SIHAENG_DOC = "A";
	public final static String HS_NOTY_BROAD_DOC   = "B"; 	
	public final static String HS_NOTY_SEND_DOC  = "C"; //시행문서
	public final static String HS_NOTY_BACK_DOC   = "D";
	public final static String HS_NOTY_RECEIPT_DOC	 =  "E";
	public final static String HS_NOTY_GONGRAM_DOC	 =  "F";
	public final static String HS_NOTY_PROCESS_DOC	 =  "G"; 	
	public final static String HS_NOTY_REPLY_DOC	 =  "H";
	public final static String HS_NOTY_FOREIGN_DOC	 =  "I";
	public final static String HS_NOTY_ADMIN_DOC	 =  "J";
	public final static String HS_NOTY_PASS_DOC	 =  "K";
	public final static String HS_NOTY_MAKE_DOC = "T";
	
	/**
	 * Aliases: "3" equals HS_NOTY_P_AGREE_DOC and "4" equals HS_NOTY_B_AUDIT_DOC, so a code
	 * matches either name.
	 */
	public final static String HS_NOTY_AGREE_DOC = "3";
	public final static String HS_NOTY_AUDIT_DOC = "4";
	
	public final static String HS_NOTY_CONTROLPROCESS_DOC   = "L";
	public final static String HS_NOTY_COMPLIANCE_DOC   = "M";
	
	
	/**
	 * Each string status pairs with the int of the same number below, e.g. "5" and 5 both mark
	 * completion. Adding a status means adding it to both sets.
	 */
	public final static String HS_NOTY_READY_S 	 = "1";	//대기
	public final static String HS_NOTY_PROCESS_S = "2";	//진행
	public final static String HS_NOTY_REJECT_S  = "3";	//반려
	public final static String HS_NOTY_CANCEL_S  = "4";
	public final static String HS_NOTY_FINISH_S  = "5";	//결재완료
	public final static String HS_NOTY_CHANGE_LINE_S = "6";
	public final static String HS_NOTY_HOLD_S	 = "7";	//보류

	public final static int HS_NOTY_READY_N 	 = 1;	//대기
	public final static int HS_NOTY_PROCESS_N 	 = 2;	//진행
	public final static int HS_NOTY_REJECT_N  	 = 3;	//반려
	public final static int HS_NOTY_CANCEL_N  	 = 4;
	public final static int HS_NOTY_FINISH_N  	 = 5;	//결재완료
	public final static int HS_NOTY_CHANGE_LINE_N = 6;
	public final static int HS_NOTY_HOLD_N   	 = 7;	//보류


	
	// 전자결재 단계별 알림구분 (알림의 통보여부에 사용...)
    public final static int APPROVAL_PROCESS 		= 1; // 결재진행
    public final static int APPRLINE_MODIFY 		= 2; // 결재선 수정	
    public final static int APPROVAL_REJECT 		= 3; // 결재반려
    public final static int APPROVAL_COMPLETE 		= 4; // 결재완료
    
    public final static int EXAM_REQUEST			= 5; // 검토요청
    public final static int EXAM_PROCESS			= 6; // 검토진행
    public final static int EXAM_COMPLETE			= 7; // 검토완료
    public final static int EXAM_REJECT				= 11; // 검토반려
    
    public final static int SEND_PROCESS			= 8; // 시행대기
    public final static int RECEIPT_ASSIGN			= 9; // 수신문서(대장/보류/이관) 
    public final static int PUBLICLIST_PROCESS		= 10;// 회람
    
    public final static int APPROVAL_HOLD			= 12;// 결재보류
    public final static int SEND_REJECT				= 13;// 시행반려
    public final static int SEND_BROAD				= 14;// 시행문서방
	
}
