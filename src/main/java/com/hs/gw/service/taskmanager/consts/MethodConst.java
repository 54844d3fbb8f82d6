package com.hs.gw.service.taskmanager.consts;

/**
 * Method keys are grouped by thousands: 1xxx draft, 2xxx approval control, 3xxx approval-line
 * overlap checks, 5xxx reject and circulation. Keys must be unique, because they are used as map
 * keys.
 */
public interface MethodConst
{

	/**
	 * Name of the method that returns a method key.
	 */
	public final static String TASKMANAGER_GETMETHODKEY = "getMethodKey";

	// 기안제기에 대한 웤플로 경로 처리 메소드 키
	public final static int DRAFTCTRL_TYPEDRAFT_DRAFT = 1001;

	// 재기안에 대한 웤플로 경로 처리 메소드 키
	public final static int DRAFTCTRL_TYPEDRAFT_REDRAFT = 1002;

	// 수신문서에 대한 기안제기에 대한 웤플로 경로 처리 메소드 키
	public final static int DRAFTCTRL_TYPEDRAFT_RECEIVE = 1003;

	// 수신문서 재기안에 대한 웤플로 경로 처리 메소드 키
	public final static int DRAFTCTRL_TYPEDRAFT_RERECEIVE = 1004;

	// 이관 웤플로 경로 처리 메소드 키
	public final static int DRAFTCTRL_TYPEDRAFT_TRANSFER = 1005;

	// 부서접수 웤플로 경로 처리 메소드 키
	public final static int DRAFTCTRL_TYPEDRAFT_DEPTACCEPT = 1006;

	// 재부서접수 웤플로 경로 처리 메소드 키
	public final static int DRAFTCTRL_TYPEDRAFT_REDEPTACCEPT = 1007;

	// 서명자 회람 웤플로 경로 처리 메소드 키
	public final static int APPRCTRL_TYPEMODIFYLINE_SIGNER = 2001;

	// 서명취소에 대한 web 처리 메소드 키
	public final static int APPRCTRL_TYPECANCEL_SIGNER = 2002;

	// 기안취소에 대한 web 처리 메소드 키
	public final static int APPRCTRL_TYPECANCEL_DRAFTER = 2003;

	// 후열에 대한 wab 처리 메소드 키
	public final static int APPRCTRL_TYPEHOOYUl = 2004;

	// 서명자 반려 처리 methodc key 값
	public final static int APPRLINE_TYPEREJECT_SEND = 5001;

	// 접수자 반려 처리 methodc key 값
	public final static int APPRLINE_TYPEREJECT_RECV = 5002;

	// 협조자 반려 처리 methodc key 값
	public final static int APPRLINE_TYPEREJECT_AGREE = 5003;

	// 심사자 반려 처리 methodc key 값
	public final static int APPRLINE_TYPEREJECT_AUDIT = 5004;

	// 에이전트 메세지 발송 처리 methodc key 값
	public final static int APPRLINE_TYPEREJECT_MSG = 5005;

	// 수신자 반려 처리 methodc key 값
	public final static int APPRLINE_TYPEREJECT_EXAM = 5006;

	// 사용자 검토 반려 처리 methodc key 값
	public final static int APPRLINE_TYPEREJECT_USERAGREEMSG = 5007;

	// 부서 검토 반려 처리 methodc key 값
	public final static int APPRLINE_TYPEREJECT_DEPTAGREEMSG = 5008;

	// 부서 심사자 반려 처리 methodc key 값
	public final static int APPRLINE_TYPEREJECT_AUDITDEPT = 5009;

	// 심의자 반려 처리 methodc key 값
	public final static int APPRLINE_TYPEREJECT_DELIBERATE = 5011;
	
	// 준법 부서 반려 처리 methodc key 값
	public final static int APPRLINE_TYPEREJECT_COMPLIANCEDEPT = 5012;
	
	// 준법 담당자 반려 처리 methodc key 값
	public final static int APPRLINE_TYPEREJECT_COMPLIANCE = 5013;

	// 기안자 회람 웤플로 경로 처리 메소드 키
	public final static int APPRLINE_TYPEMODIFYLINE_CAPI = 5101;

	// 결재자 회람 웤플로 경로 처리 메소드 키
	public final static int APPRLINE_TYPEMODIFYLINE_APPR = 5102;

	// 결재선 시 같은 사람이 있는때 [서명자, 장소, 시간/뷰 호출]
	public final static int APPRLINE_TYPEOVERLAP_SIGNER = 3001;

	// 결재선 시 결재중이거나 접수대기 의 사람을 넣을때 [서명자]
	public final static int APPRLINE_TYPEEXIST_APPRING = 3002;

}
