package com.hs.gw.util.errlog.info;

import com.hs.frmwk.util.ClassUtils;
import com.hs.gw.common.BizObj;
import com.hs.gw.common.HDDate;
import com.hs.gw.common.HS_ID;
import com.hs.gw.common.TableAttr;
import com.hs.gw.util.errlog.consts.ErrorLogCid;

import java.io.Serializable;
import java.lang.reflect.Field;
import java.util.BitSet;

/**
 * 전자문서 송수신관련 에러로그 AP
 * <p>Title: ErrorLogInfo</p>
 * <p>Description: 전자문서 송수신관련 에러로그 AP</p>
 */

public class ErrorLogInfo extends BizObj implements Serializable, ErrorLogCid, TableAttr 
{
  static final long serialVersionUID = 6005002000L;

  // 입력항목 ID 정의시작
  private static final String[] decFNames =
  {
	"procOwner","errorType","objectID","title","sender","receiver","errorCode","errorMsg","occurDate","procStatus","retriedTimes","remark",

  };


  private static Field[] decFields = null;

  private HS_ID    procOwner;          //처리담당자
  private int     errorType;           //에러타입
  private String  objectID;            //에러객체
  private String  title;               //제목
  private String  sender;              //송신기관
  private String  receiver;            //수신기관
  private int     errorCode;           //에러코드
  private String  errorMsg;            //에러메세지
  private HDDate  occurDate;           //발생일시
  private int     procStatus;          //처리여부
  private int     retriedTimes;        //재시도횟수
  private String  remark;              //비고

  static Class class$com$hs$gw$util$errlog$info$ErrorLogInfo;

  static {
    try {
      // Resolves the class by name once and caches it in the static field; any failure is
      // swallowed, leaving decFields null so getDeclaredFields returns null.
      decFields = ClassUtils.getFields(class$com$hs$gw$util$errlog$info$ErrorLogInfo != null ? class$com$hs$gw$util$errlog$info$ErrorLogInfo : (class$com$hs$gw$util$errlog$info$ErrorLogInfo = class$("com.hs.gw.util.errlog.info.ErrorLogInfo")), decFNames); //$NON-NLS-1$
    } catch(Exception ex) {
    }
  }

  /**
   * Returns the shared static array, not a copy, in decFNames order.
   */
  public Field[] getDeclaredFields() {
    return decFields;
  }

  /**
   * Default Constructor
   */
  public ErrorLogInfo()
  {
    // Twelve bits, one per entry in decFNames; the bit set is inherited from BizObj.
    bs = new BitSet(12);

    procOwner				= new HS_ID();
    errorType				= 0;
    objectID				= "";
    title					= "";
    sender					= "";
    receiver				= "";
    errorCode  				= 0;
    errorMsg				= "";
    occurDate				= new HDDate();
    procStatus				= 0;
    retriedTimes			= 0;
    remark 					= "";
    // Table ID 27 is shared by both constructors, so every instance maps to the same table.
    setTableID( 27 );
  }

  /**
   * Constructor
   * 종결되지 않고 에러가 발생한 객체에 대한 정보
   * @param pErrorType int
   * @param pProcStatus int
   * @param pObjectID String
   * @param pErrorMsg String
   */
  public ErrorLogInfo(int pErrorType, int pProcStatus, String pObjectID, String pErrorMsg)
  {
    bs = new BitSet(12);

    // getAdmin currently yields an empty HS_ID, so this constructor leaves the owner unset just
    // like the default one.
    procOwner           = getAdmin();   //관리자가 설정
    errorType           = pErrorType;
    objectID            = pObjectID;
    // Fixed placeholder text and error code 3000 are stored whenever this constructor is used,
    // unless the setters overwrite them.
    title               = "title";
    sender              = "sender";
    receiver            = "receiver";
    errorCode           = 3000;
    errorMsg			= pErrorMsg;
    occurDate           = new HDDate();
    procStatus          = pProcStatus;
    retriedTimes        = 0;
    remark				= "remark";
    setTableID( 27 );
  }

  /**
   * getAdmin()
   * 관리자 ID 반환
   * @return HS_ID
   */
  private HS_ID getAdmin()
  {
    return new HS_ID();
  }

  /**
   * set
   * 데이터 수정
   * @param pProcOwner HS_ID		처리담당자
   * @param pErrorType int
   * @param pErrorObjectID String
   * @param pErrorCode int
   * @param pOccurDate HDDate
   * @param pProcStatus int
   * @param pRetriedTimes int
   * @param pRemark String
   */
  public void set(HS_ID pProcOwner, int pErrorType, String pErrorObjectID, int pErrorCode, HDDate pOccurDate,
                  int pProcStatus, int pRetriedTimes, String pRemark)
  {
    // Copies into the existing HS_ID rather than replacing the reference, so a caller holding
    // getProcOwner() sees the change.
    procOwner.set(pProcOwner);
    errorType = pErrorType;
    objectID = pErrorObjectID;
    errorCode = pErrorCode;
    // Same copy-in rule as procOwner; title, sender, receiver and errorMsg are not touched by this
    // method.
    occurDate.set(pOccurDate);
    procStatus = pProcStatus;
    retriedTimes = pRetriedTimes;
    remark = pRemark;
  }

	/**
	 * setProcOwner
	 * 처리담당자 수정
	 * @param pProcOwner HS_ID
	 */
	public void setProcOwner(HS_ID pProcOwner)
	{
    procOwner.set(pProcOwner);
	}

	/**
	 * setErrorType
	 * 에러타입 수정
	 * @param pErrorType int
	 */
	public void setErrorType(int pErrorType)
	{
    errorType = pErrorType;
	}

	/**
	 * setObjectID
	 * 에러객체 수정
	 * @param pObjectID String
	 */
	public void setObjectID(String pObjectID)
	{
    objectID = pObjectID;
	}

	public void setTitle(String pTitle)
	{
    title = pTitle;
	}

	public void setSender(String pSender)
	{
    sender = pSender;
	}

	public void setReceiver(String pReceiver)
	{
    receiver = pReceiver;
	}

	/**
	 * setErrorCode
	 * 에러코드 수정
	 * @param errorcode int
	 */
	public void setErrorCode(int errorcode)
	{
    errorCode = errorcode;
	}

	public void setErrorMsg(String pErrorMsg)
	{
    errorMsg = pErrorMsg;
	}

	/**
	 * setOccurDate
	 * 발생일시 수정
	 * @param pOccurDate HDDate
	 */
	public void setOccurDate(HDDate pOccurDate)
	{
    occurDate.set(pOccurDate);
	}

	/**
	 * setRetriedTimes
	 * 재시도회수
	 * @param pRetriedTimes int
	 */
	public void setRetriedTimes(int pRetriedTimes)
	{
    retriedTimes = pRetriedTimes;
	}

	public void setProcStatus(int pProcStatus)
	{
    procStatus = pProcStatus;
	}

	/**
	 * setRemark
	 * 비고
	 * @param pRemark String
	 */
	public void setRemark(String pRemark)
	{
    remark = pRemark;
	}

	/**
	 * getProcOwner
	 * 처리담당자 반환
	 * @return HS_ID
	 */
	public HS_ID getProcOwner()
	{
    return procOwner;
	}

	/**
	 * getErrorType
	 * 에러타입 반환
	 * @return int
	 */
	public int getErrorType()
	{
    return errorType;
	}

	public String getObjectID()
	{
    return objectID;
	}

  /**
   * getErrorCode
   * 에러코드 반환
   * @return int
   */
  public int getErrorCode()
  {
    return errorCode;
  }


	/**
	 * getOccurDate
	 * 발생일시 반환
	 * @return HDDate
	 */
	public HDDate getOccurDate()
	{
    return occurDate;
	}

	/**
	 * getProcStatus
	 * 처리상태 반환
	 * @return int
	 */
	public int getProcStatus()
	{
    return procStatus;
	}

	/**
	 * getRetriedTimes
	 * 재시도횟수 반환
	 * @return int
	 */
	public int getRetriedTimes()
	{
    return retriedTimes;
	}

	/**
	 * getRemark
	 * 비고 반환
	 * @return String
	 */
	public String getRemark()
	{
    return remark;
	}

	/**
	 * getSender
	 * getSender String
	 * @return String
	 */
	public String getSender()
	{
    return sender;
	}

	/**
	 * getReceiver
	 * getReceiver String
	 * @return String
	 */
	public String getReceiver()
	{
    return receiver;
	}

	/**
	 * getErrorMsg
	 * 에러메세지 반환
	 * @return String
	 */
	public String getErrorMsg()
	{
    return errorMsg;
	}

  /**
   * getParamValue
   * db column 값 반환, DB Accessor 객체용.
   * @param nCID int 입력항목ID(CID)
   * @return Object 해당 항목ID에 대한 입력값
   */
  public Object getParamValue( int nCID)
  {
    // The case values must match the index of the same name in decFNames; reordering either one
    // shifts which value goes to which column.
    switch( nCID )
    {
      // The owner and date are converted to string and SQL date for the DB accessor; int fields
      // are boxed.
      case CIDEL_PROCOWNER : return procOwner.toString(); 
      case CIDEL_ERRORTYPE : return new Integer(errorType);
      case CIDEL_OBJECTID : return objectID;
      case CIDEL_TITLE : return title;
      case CIDEL_SENDER : return sender;
      case CIDEL_RECEIVER : return receiver;
      case CIDEL_ERRORCODE : return new Integer(errorCode);
      case CIDEL_ERRORMSG : return errorMsg;
      case CIDEL_OCCURDATE : return occurDate.toSqlDate();
      case CIDEL_PROCSTATUS : return new Integer(procStatus);
      case CIDEL_RETRIEDTIMES : return new Integer(retriedTimes);
      case CIDEL_REMARK : return remark;
      // Any unknown CID yields null rather than an exception.
      default : return null;
    }
  }

  // 클래스 리터럴 조회용 method
  static Class class$(String className) {
    try {
      return Class.forName(className);
    } catch (ClassNotFoundException e) {
      // Mirrors the behaviour of a class literal: a missing class surfaces as an Error carrying
      // the original cause.
      throw (NoClassDefFoundError) new NoClassDefFoundError().initCause(e);
    }
  }
}
