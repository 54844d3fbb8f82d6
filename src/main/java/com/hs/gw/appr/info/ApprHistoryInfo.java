package com.hs.gw.appr.info;

import com.hs.frmwk.util.ClassUtils;
import com.hs.gw.common.BizObj;
import com.hs.gw.common.HDDate;
import com.hs.gw.common.HS_ID;

import java.io.Serializable;
import java.lang.reflect.Field;
import java.util.BitSet;

import org.apache.log4j.Logger;

public class ApprHistoryInfo extends BizObj implements Serializable
{	
	static final long serialVersionUID = 6005002000L;

	public HS_ID		hsApprID; // 전자결재 ID

	public HDDate		tUpdate; // 작업시간 MDATETIME 
	public HDDate		tOEntryDate; // 결재일 수정전 기록...
	public HDDate		tNEntryDate; // 결재일 수정후 기록...
	public String		szOTitle; // 문서명 MCHAR[128]
	public String		szNTitle; // 문서명 MCHAR[128]
	public int			ulOPageCnt; // 페이지수	MLONG
	public int			ulNPageCnt; // 페이지수	MLONG
	public String		szOLastSignerName; // 최종결재자 MCHAR[32]
	public String		szNLastSignerName; // 최종결재자 MCHAR[32]
	public String		szODrafterName; // 기안자NAME MCHAR[32]
	public String		szNDrafterName; // 기안자NAME MCHAR[32]
	public HDDate		tOEnforceDate; // 업무 시행일 MDATE
	public HDDate		tNEnforceDate; // 업무 시행일 MDATE
	public String		szOReceiver; // 수신자  MCHAR[4096] (결재 종류가 3인 경우 원기안부서명으로 처리한다.)
	public String		szNReceiver; // 수신자  MCHAR[4096]
	
	// 업데이트 관련 변수...
	public String		szUpdCause; // 이력 변경 사유
	public HS_ID		hsUpdUserID; // 이력 변경자 ID
	public String		szUpdUserName; // 이력 변경자 NAME

	// 문서번호 정보...
	public String		szDocRegNo; // 문서번호
	public byte			cORegClass; // 문서분류코드...
	public byte			cNRegClass; // 문서분류코드...
	public char			cODocAttrDraftType; // 문서 속성의 기안 유형 (szDocAttr 의 6번째 문자)
	public char			cNDocAttrDraftType; // 문서 속성의 기안 유형 (szDocAttr 의 6번째 문자)
	public HDDate		tODraftDate; // 기안일자
	public HDDate		tNDraftDate; // 기안일자
	public String		szOOrgRegNo; // 원 등록번호...
	public String		szNOrgRegNo; // 원 등록번호...
	
	// 보존 정보 및 기타 정보
	public int			ulOKeepPeriod; // 보존 기간
	public int			ulNKeepPeriod; // 보존 기간 
	public HDDate		tOSecurityExpireDate; // 보안 만료일
	public HDDate		tNSecurityExpireDate; // 보안 만료일
	public int			ulOSecurityLevel; // 보안 Level
	public int			ulNSecurityLevel; // 보안 Level
	
	/**
	 * Order matters: each name's position is its column index in getParamValue, so decFNames[0] is
	 * case 0 and decFNames[32] is case 32. Adding or moving a field means shifting both together.
	 */
	private static final String[] decFNames = { "hsApprID", "tUpdate", "tOEntryDate", "tNEntryDate", "szOTitle", "szNTitle", "ulOPageCnt", "ulNPageCnt",
									"szOLastSignerName", "szNLastSignerName", "szODrafterName", "szNDrafterName", "tOEnforceDate", "tNEnforceDate",
									"szOReceiver", "szNReceiver", "szUpdCause", "hsUpdUserID", "szUpdUserName", "szDocRegNo", "cORegClass", 
									"cNRegClass", "cODocAttrDraftType", "cNDocAttrDraftType", "tODraftDate", "tNDraftDate", "szOOrgRegNo", "szNOrgRegNo",
									"ulOKeepPeriod", "ulNKeepPeriod", "tOSecurityExpireDate", "tNSecurityExpireDate", "ulOSecurityLevel", "ulNSecurityLevel" };
	
	private static Field[] decFields = null;
	public Field[] getDeclaredFields() { return decFields; }
	
	static Class apprHistoryInfoClass;
	
	/**
	 * The class is resolved by name once and cached in apprHistoryInfoClass, so the static block
	 * below reuses it instead of loading it again.
	 */
	static Logger logger  = Logger.getLogger( apprHistoryInfoClass != null ? apprHistoryInfoClass : (apprHistoryInfoClass = classForName( "com.hs.gw.appr.info.ApprHistoryInfo" )) );
	static {
		// Any exception is swallowed, leaving decFields null; getDeclaredFields then returns null,
		// so callers must cope with that.
		try { decFields = ClassUtils.getFields( apprHistoryInfoClass != null ? apprHistoryInfoClass : (apprHistoryInfoClass = classForName( "com.hs.gw.appr.info.ApprHistoryInfo" )), decFNames ); } catch ( Exception e ) {}
	}

	public	ApprHistoryInfo()
	{
		super();
		
		// 33 bits, one per column index 0..32 used by getParamValue.
		bs = new BitSet( 33 );
		
		hsApprID			= new HS_ID();	
		tUpdate				= null;
		tOEntryDate			= null;
		tNEntryDate			= null;	
		szOTitle			= "";	
		szNTitle			= "";	
		szOLastSignerName	= "";	
		szNLastSignerName	= "";	
		szODrafterName		= "";
		szNDrafterName		= "";
		tOEnforceDate		= null;
		tNEnforceDate		= null;
		szOReceiver			= "";	
		szNReceiver			= "";
				
		szUpdCause			= "";
		hsUpdUserID			= new HS_ID();
		szUpdUserName		= "";
		
		szDocRegNo			= "";
		cORegClass			= 48;
		cNRegClass			= 48;
		cODocAttrDraftType	= '0';
		cNDocAttrDraftType	= '0';
		tODraftDate			= null;
		tNDraftDate			= null;
		szOOrgRegNo			= "";
		szNOrgRegNo			= "";
		tOSecurityExpireDate	= null;
		tNSecurityExpireDate	= null;
				
		// Table ID 15 identifies the history table this object maps to; it must not collide with
		// other BizObj subclasses.
		setTableID( 15 );
	}
	
	public Object getParamValue( int nCID )
	{
		Object retValue = null;
		
		switch( nCID ) 
		{
		case 0:		retValue = hsApprID.toString();				break;
		// Every HDDate case calls toSqlDate() directly, and the constructor leaves these dates
		// null, so setAttr (or direct assignment) must fill them before any date column is read or
		// a NullPointerException follows.
		case 1:		retValue = tUpdate.toSqlDate();				break;
		case 2:		retValue = tOEntryDate.toSqlDate();			break;
		case 3:		retValue = tNEntryDate.toSqlDate();			break;
		case 4:		retValue = szOTitle;						break;
		case 5:		retValue = szNTitle;						break;
		case 6:		retValue = new Integer( ulOPageCnt );		break;
		case 7:		retValue = new Integer( ulNPageCnt );		break;
		case 8:		retValue = szOLastSignerName;				break;
		case 9:		retValue = szNLastSignerName;				break;
		case 10:	retValue = szODrafterName;					break;
		case 11:	retValue = szNDrafterName;					break;
		case 12:	retValue = tOEnforceDate.toSqlDate();		break;
		case 13:	retValue = tNEnforceDate.toSqlDate();		break;
		case 14:	retValue = szOReceiver;						break;
		case 15:	retValue = szNReceiver;						break;
		case 16:	retValue = szUpdCause;						break;
		case 17:	retValue = hsUpdUserID.toString();			break;
		case 18:	retValue = szUpdUserName;					break;
		
		// The byte is widened to char and sent as a one-character string; the constructor default
		// 48 becomes "0", matching the '0' default of the draft-type fields.
		case 19:	retValue = new Character( (char)cORegClass ).toString();	break;
		case 20:	retValue = new Character( (char)cNRegClass ).toString();	break;
		
		case 21:	retValue = new Character( cODocAttrDraftType ).toString();	break;
		case 22:	retValue = new Character( cNDocAttrDraftType ).toString();	break;
		
		case 23:	retValue = tODraftDate.toSqlDate();			break;
		case 24:	retValue = tNDraftDate.toSqlDate();			break;
		case 25:	retValue = szOOrgRegNo;						break;
		case 26:	retValue = szNOrgRegNo;						break;
		
		case 27:	retValue = new Integer( ulOKeepPeriod );	break;
		case 28:	retValue = new Integer( ulNKeepPeriod );	break;
		
		case 29:	retValue = tOSecurityExpireDate.toSqlDate();		break;
		case 30:	retValue = tNSecurityExpireDate.toSqlDate();		break;
		case 31:	retValue = new Integer( ulOSecurityLevel );		break;
		case 32:	retValue = new Integer( ulNSecurityLevel );		break;
		}
		
		return retValue;
	}

	// 업데이트 가능 문서인지 확인한다. 현재는 항상 true를 반환한다.
	public boolean checkApprovalInfo( ApprovalInfo nai )
	{
		boolean bUpdate = true;
		
		return bUpdate;
	}
	
	public void setAttrOai( ApprovalInfo oai )
	{
		// Marks on the old ApprovalInfo every bit of the columns setAttr reads from it, including
		// szOrgDraftDeptName for type-3 documents. Reading a new field in setAttr needs its bit
		// added here as well.
		oai.bs.set( 32 ); 	// hsApprID
		oai.bs.set( 0 ); 		// HDDate tUpdate; // 작업시간 MDATETIME
		oai.bs.set( 59 ); 	// HDDate tApprovalDate; // 결재일
		oai.bs.set( 31 ); 	// BITSET_APPRID
		oai.bs.set( 4 ); 		// String  szTitle; // 제목 MCHAR[128]
		oai.bs.set( 41 ); 	// String  szLastSignerName; // 최종 결재자 명 MCHAR[128]
		oai.bs.set( 35 ); 	// String  szDrafterName; // 기안자 명 MCHAR[128]
		oai.bs.set( 15 ); 		// HDDate  tEnforceDate; // 시행 일자 MDATE
		oai.bs.set( 36 ); 	// int  ulApprovalType; // 전자문서 종류 MLONG
		oai.bs.set( 63 ); 	// String  szReceivers; // 수신자 - SGWT_PackedString
		oai.bs.set( 19 ); 		// int  ulPageCnt; // 페이지수 MLONG
		oai.bs.set( 38 ); 	// String  szDocAttr; // 문서 속성 MCHAR[96]
		oai.bs.set( 25 ); 	// String szDocRegNo;
		oai.bs.set( 13 ); 	// byte cRegClass;
		oai.bs.set( 44 ); 	// char	cDocAttrDraftType;
		oai.bs.set( 6 ); 		// HDDate tDraftDate;
		oai.bs.set( 8 ); 		// String szOrgRegNo;
		oai.bs.set( 7 ); 		// String  szOrgDraftDeptName; 
	}
	
	// 변경 전(oai)과 변경 후(nai) 결재 정보로 이력 항목을 채운다.
	public void setAttr( ApprovalInfo oai, ApprovalInfo nai, HDDate tUpdateDate, String szCause, HS_ID hsUserID, String szUserName )
	{
		tOEntryDate		= oai.tApprovalDate;
		tNEntryDate		= nai.tApprovalDate;
		szOTitle		= oai.szTitle;			
		szNTitle		= nai.szTitle;			
		ulOPageCnt		= oai.ulPageCnt;		
		ulNPageCnt		= nai.ulPageCnt;		
		szOLastSignerName	= oai.szLastSignerName;	
		szNLastSignerName	= nai.szLastSignerName;	
		szODrafterName 		= oai.szDrafterName;		
		szNDrafterName 		= nai.szDrafterName;		
		tOEnforceDate		= oai.tEnforceDate;		
		tNEnforceDate		= nai.tEnforceDate;			
		
		// For approval type 3 the receiver column holds the original drafting department name
		// instead of the receiver list, as the field comment says; old and new are checked
		// separately, so they may take different sources.
		if( oai.ulApprovalType == 3 )	
			szOReceiver		= oai.szOrgDraftDeptName;
		else
			szOReceiver		= oai.szReceivers;
		
		if( nai.ulApprovalType == 3 )
			szNReceiver		= nai.szOrgDraftDeptName;
		else 
			szNReceiver		= nai.szReceivers;		
		
		/////////////////////////////////////////////////////////////////////////////////
		hsApprID			= oai.hsApprID;	
		// Update time, cause and user come from the caller, not from either ApprovalInfo; the
		// HS_ID is stored by reference, not copied.
		this.tUpdate		= tUpdateDate;
		this.szUpdCause		= szCause;
		hsUpdUserID			= hsUserID;
		szUpdUserName		= szUserName;
		
		szDocRegNo			= oai.szDocRegNo;
		cORegClass			= oai.cRegClass;
		cNRegClass			= nai.cRegClass;

		// Takes the 6th character (index 5) of szDocAttr for both old and new info; szDocAttr must
		// be at least 6 characters long or charAt throws StringIndexOutOfBoundsException.
		cODocAttrDraftType	= oai.szDocAttr.charAt( 5 );
		cNDocAttrDraftType	= nai.szDocAttr.charAt( 5 );
	
		tODraftDate			= oai.tDraftDate;
		tNDraftDate			= nai.tDraftDate;
		szOOrgRegNo			= oai.szOrgRegNo;
		szNOrgRegNo			= nai.szOrgRegNo;
		
		// Keep period and security level are read from the uw* fields into int columns.
		ulOKeepPeriod			= oai.uwKeepPeriod;
		ulNKeepPeriod			= nai.uwKeepPeriod;
		
		tOSecurityExpireDate		= oai.tSecurityExpireDate;
		tNSecurityExpireDate		= nai.tSecurityExpireDate;
		ulOSecurityLevel = oai.uwSecurityLevel;
		ulNSecurityLevel = nai.uwSecurityLevel;
	}

	
	/**
	 * A missing class is turned into NoClassDefFoundError, an Error, so class-loading failure
	 * during static initialization is not caught by the catch (Exception) in the static block.
	 */
	static Class classForName(String className) {
		try {
		return Class.forName(className);
		} catch (ClassNotFoundException e) {
		throw (NoClassDefFoundError) new NoClassDefFoundError().initCause(e);
		}
		}
}
