package com.hs.gw.service.notify.consts;

/**
 * Click-and-view app types, URL templates and the function name used when building click-and-view
 * notification data.
 */
public interface ClickAndViewConst
{


	// 클릭앤뷰 앱타입 구분 
    // 보기, 기안, 결재선, 심사선, 재심사선, 역심선, 접수, 시행 안보이고
	public final static int HCLTAPP_VIEW 			= 1;
	public final static int HCLTAPP_GIAN 			= 2;
	public final static int HCLTAPP_KYUL 			= 3;
	public final static int HCLTAPP_REGIAN 			= 4;
	public final static int HCLTAPP_CONTROL 		= 5;
	public final static int HCLTAPP_SIMSA 			= 6;
	public final static int HCLTAPP_RESIMSA 		= 7;
	public final static int HCLTAPP_HYUPJO 			= 8;
	public final static int HCLTAPP_ACCEPT 			= 9;
	public final static int HCLTAPP_SIHAENG 		= 10;
	public final static int HCLTAPP_OPTVIEW			= 11; // 확장뷰 
	public final static int HCLTAPP_PRINT			= 12; // 인쇄 
	public final static int HCLTAPP_FILESAVE 		= 13; // 파일저장 
	public final static int HCLTAPP_EXTVIEW 		= 14; // 확장보기버튼
	public final static int HCLTAPP_SENDFILE 		= 15; // 외부파일 보내기(일반부서용) 
	public final static int HCLTAPP_ATTACHDRAFT	    = 16; // 파일원본전송 
	public final static int HCLTAPP_REGREJECT       = 17; // (본부)감사처리 재기안처리
	
	/**
	 * Mode values sit well above the app type range 1-17 so they cannot collide with it.
	 */
	public final static int HCLTAPP_CMDEXEC  		= 1000; // 명령 실행모드
	public final static int HCLTAPP_PROGEXE  		= 2000; // 프로그램 실행모드
	
	// param =   ?FLDRID  문서번호                   
	//               APPLTYPE   ClickAndView 버튼타입   
	//               APPLCODE   신청상태 구분코드        
	//               APPLID     신청ID                   
	//               USS        사용자 스키마           
	//               USU        사용자 연번             
	//               DEPTID     부서ID                   
	public static final String szCV_PARM = "?FLDRID={1}&APPLTYPE={2}&APPLCODE={3}&APPLID={4}&USS={5}&USU={6}&DEPTID={7}";
	
    /**
     * Several statuses share the same page; only the status field tells them apart.
     */
    public final static String szCV_FD_APPLID_APPRWAIT = "{0}/appr_now.jsp";			// 결재대기  
    public final static String szCV_FD_APPLID_APPRING 	= "{0}/appr_now.jsp";	        // 결재진행
    public final static String szCV_FD_APPLID_RECVWAIT 	= "{0}/receipt_now.jsp"; 			// 접수대기(접수대기 문서)
    public final static String szCV_FD_APPLID_RECVING	= "{0}/receipt_now.jsp";			// 접수진행(수신문서 대장)
    public final static String szCV_FD_APPLID_SENDWAIT   = "{0}/send_now.jsp";        		// 공과발신대기　
    public final static String szCV_FD_APPLID_SENDING	= "{0}/send_proceed.jsp"; 	// 공과발신진행(발신대장)
    public final static String szCV_FD_APPLID_SENDPROC   = "{0}/send_proc.jsp"; 			// 시행 
    public final static String szCV_FD_APPLID_PUBLICPROC   = "{0}/circ_proc.jsp"; 			// 회람
    public final static String szCV_FD_APPLID_USERDONE   = "{0}/appr_now.jsp"; 			// 사용자결재완료

	public final static String szCV_NULL = "{0}/null.html"; // 기본
	/**
	 * Its length must fit in the one-byte length field written by getClicknViewData.
	 */
	public final static String szNotifyClicknViewFunctionName = "NotifyClicknView";
	
	public final static String cvSANCNOTIFY = "003";
    /**
     * Marks a notification whose click-and-view should not link back; NotifyUtil sets it when the
     * receiver is swapped for a linked user.
     */
    public final static String szNoReturnClicknViewURL = "no";
	
	// 전자문서 클릭앤뷰
	public final static String szCE_FD_APPLID_APPRING = "{0}/hcltex.jsp?USS={1}&USU={2}&APPRIDLIST={3}&APPRDEPTID={4}&APPRIDXID={5}&CLTAPP={6}&APPRSTATUSLIST={7}&WORDTYPE={8}&WEBIP={9}";
}
