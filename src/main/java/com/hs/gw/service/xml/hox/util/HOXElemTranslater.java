/*
 * Converts between the symbolic tokens of .hox approval XML and the numeric codes, bitmasks and
 * Y/N strings used internally, and turns codes back into machine tokens or display labels from
 * ApprString.getString. Space-separated lists are split on FIELD_DELIM by HOXUtil.getStringArray,
 * and each token is OR-ed into an int, marked at a fixed position, or routed into an EtcComposite
 * field; single values go through if/else chains or switches. The two static maps are filled once
 * at class load and read by the flag and signer-type parsers. Unknown inputs mostly get a fallback
 * such as 0, null, "" or a default code, often with an EL.DisplayErrorCode report.
 */
package com.hs.gw.service.xml.hox.util;

import com.hs.gw.common.HS_ID;
import com.hs.gw.common.log.EL;
import com.hs.gw.service.xml.hox.info.EtcComposite;
import com.hs.gw.util.ApprString;
import com.hs.gw.util.StringUtils;

import java.util.HashMap;

import org.apache.log4j.Logger;

/**
 * <p>Title: .hox(xml) 문서를 위한 Element 변환 클래스</p>
 */

public class HOXElemTranslater 
{
	/**
	 * Separator handed to HOXUtil.getStringArray by every list parser in this class, so an
	 * attribute such as "apprflag_broad apprflag_express" is read as two tokens.
	 */
	public static final char FIELD_DELIM = ' ';	

	/**
	 * Token-to-bit table for approval flags, read by both getApprovalFlag overloads, the
	 * one-argument one also serving getExamFlag; it is public and non-final, so any put into it
	 * changes what every later parse returns.
	 */
	public static HashMap hApprFlag;
	/**
	 * Token-to-code table for signer types, read only by getSignerType(String); the switches in
	 * getSignerTypeStr and getSignerTypeLanguageStr hold the same codes in decimal, e.g.
	 * "user_approval" 0x1001 is case 4097 there, so a new type must be added in all three places
	 * to round-trip.
	 */
	public static HashMap hSignerType;
	
	/**
	 * Coarse signer kinds; getSignerType(HS_ID) only ever returns the first two, depending on
	 * whether the ID is a department ID.
	 */
	public static int	SIGNERTYPE_INDIVISUAL	= 1;
	public static int	SIGNERTYPE_DEPARTMENT	= 2;
	public static int	SIGNERTYPE_DUTY			= 3;
	public static int	SIGNERTYPE_POSITION		= 4;
	
	/**
	 * Template-flag bits; getTemplateFlag in this class never sets the bits from 0x01 to 0x100,
	 * only the three below.
	 */
	public static int TFALG_USEIMAGEDRAFT       = 0x01;
	public static int TFLAG_ELECTRONICDRAFTDOC  = 0x02;
	public static int TFLAG_CHECKFORMVER        = 0x04;
	public static int TFLAG_EDITDOCEXCHANGEFORM = 0x08;
	public static int TFLAG_ISOFORM             = 0x10;
	public static int TFLAG_VERIFY              = 0x20;
	public static int TFLAG_MANAGE_HISTORY		= 0x40;
	public static int TFLAG_EDIT_RECDOC         = 0x100;
	
	/**
	 * Set by getTemplateFlag from the tmplflag_*docnum tokens; they occupy bits above 0x100, so
	 * they do not overlap the template bits declared above.
	 */
	public static int TFLAG_DOCNUM              = 0x10000;
	public static int TFLAG_RECEIPTNUM          = 0x20000;
	public static int TFLAG_AUDITNUM            = 0x40000;
	
	/**
	 * Used only for debug tracing; every log call is guarded by isDebugEnabled, so the string
	 * concatenation is skipped when debug is off.
	 */
	static Logger logger = Logger.getLogger(HOXElemTranslater.class);	

	static {
		// Runs once at class load, so both maps are complete before any static method can read
		// them; 30 is only the initial capacity and does not limit the number of entries.
		hApprFlag = new HashMap(30);

		hApprFlag.put("시행문게시",			new Integer(0x01));
		hApprFlag.put("apprflag_broad",		new Integer(0x10));
		hApprFlag.put("apprflag_express",	new Integer(0x20));
		hApprFlag.put("apprflag_password",	new Integer(0x40));

		hApprFlag.put("apprflag_delmark",	new Integer(0x80));
		hApprFlag.put("apprflag_move",		new Integer(0x100));
		// Same bit 0x100 as "apprflag_move", so a parsed int cannot tell these two tokens apart.
		hApprFlag.put("apprflag_draftdept",	new Integer(0x100));
		hApprFlag.put("apprflag_reportexam",new Integer(0x200));
		// Korean keys like this one and the 0x01 entry are matched literally, so the XML must
		// carry exactly these characters.
		hApprFlag.put("협조",				new Integer(0x400));

		hApprFlag.put("apprflag_otherorg",	new Integer(0x800));
		hApprFlag.put("apprflag_otherdoc",	new Integer(0x1000));
		hApprFlag.put("apprflag_nobody",	new Integer(0x2000));
		hApprFlag.put("apprflag_attach",	new Integer(0x4000));
		hApprFlag.put("apprflag_assign",	new Integer(0x8000));

		hApprFlag.put("apprflag_exchange",	new Integer(0x10000));
		hApprFlag.put("apprflag_transmit",	new Integer(0x20000));
		hApprFlag.put("apprflag_auditcomment",new Integer(0x40000));
		hApprFlag.put("apprflag_edmsautomove",new Integer(0x80000));

		hApprFlag.put("apprflag_encript",	new Integer(0x100000));
		hApprFlag.put("apprflag_auditpubshow",	new Integer(0x200000));
		hApprFlag.put("apprflag_summary",	new Integer(0x400000));
		hApprFlag.put("apprflag_notsave",	new Integer(0x800000));

		hApprFlag.put("apprflag_notprint",	new Integer(0x1000000));
		hApprFlag.put("apprflag_secret",	new Integer(0x2000000));
		hApprFlag.put("apprflag_view",		new Integer(0x4000000));
		hApprFlag.put("apprflag_paper",		new Integer(0x8000000));
		hApprFlag.put("apprflag_viewerlist",new Integer(0x10000000));

		hApprFlag.put("apprflag_comment",		new Integer(0x20000000));
		hApprFlag.put("apprflag_modified",		new Integer(0x40000000));
		// 0x80000000 is the int sign bit (Integer.MIN_VALUE), so any result containing this flag
		// is negative; test it with a mask, not with a comparison such as > 0.
		hApprFlag.put("apprflag_pubdistdoc",	new Integer(0x80000000));
		
		// 36 is an initial capacity only.
		hSignerType = new HashMap(36);

		hSignerType.put("user_approval",	new Integer(0x1001));
		hSignerType.put("user_draft",		new Integer(0x1003));
		hSignerType.put("user_noapproval",	new Integer(0x1002));
		hSignerType.put("user_daekyul",		new Integer(0x1004));
		hSignerType.put("user_hooyul",		new Integer(0x1008));
		hSignerType.put("user_refer",		new Integer(0x1010));
		// Unlike the other dept_ keys, this one sits in the 0x1000 range, next to user_merge
		// 0x1021.
		hSignerType.put("dept_merge",		new Integer(0x1020));
		hSignerType.put("user_merge",		new Integer(0x1021));
		hSignerType.put("user_jeonkyul",	new Integer(0x1040));
		hSignerType.put("user_injidae",		new Integer(0x1041));
		hSignerType.put("user_nosign",		new Integer(0x1080));
		hSignerType.put("user_agree_s",		new Integer(0x1100));
		hSignerType.put("user_jojeong",		new Integer(0x1101));
		hSignerType.put("user_agree_p",		new Integer(0x1102));
		hSignerType.put("user_skip",		new Integer(0x1200));
		hSignerType.put("user_agency",		new Integer(0x1400));
		hSignerType.put("user_audit",		new Integer(0x1800));
		// This code (6145) and dept_compliance 0x2080 (8320) have no case in getSignerTypeStr or
		// getSignerTypeLanguageStr, so converting them back goes through the default branch there.
		hSignerType.put("user_compliance",	new Integer(0x1801));
		// 0x1000 (4096) is the lowest user code; getSignerTypeStr maps 4096 back to
		// "user_auditbox".
		hSignerType.put("user_auditbox",	new Integer(0x1000));
		hSignerType.put("user_jeonhoo",		new Integer(0x1048));
		hSignerType.put("user_skip_agree_s",new Integer(0x1300));
		hSignerType.put("user_skip_agree_p",new Integer(0x1302));
		hSignerType.put("user_skip_audit",	new Integer(0x1A00));
		
		hSignerType.put("user_view",		new Integer(0x1B00));
		hSignerType.put("user_pass",		new Integer(0x1C00));
		hSignerType.put("dept_audit",		new Integer(0x2001));
		hSignerType.put("dept_compliance",	new Integer(0x2080));

		hSignerType.put("dept_agree_p",		new Integer(0x2002));
		hSignerType.put("dept_agree_s",		new Integer(0x2004));
		hSignerType.put("dept_ref",			new Integer(0x2008));
		hSignerType.put("dept_skip",		new Integer(0x2010));
		hSignerType.put("dept_skip_audit",	new Integer(0x2011));
		hSignerType.put("dept_skip_agree_p",new Integer(0x2012));
		hSignerType.put("dept_skip_agree_s",new Integer(0x2014));
		hSignerType.put("dept_auditbox",	new Integer(0x2020));
		hSignerType.put("dept_pubshow",		new Integer(0x2B00));
		
		// In the switch-based converters these appear as 7680 (0x1E00) and 4867 (0x1303).
		hSignerType.put("user_confirm",		new Integer(0x1E00));		
		hSignerType.put("user_skip_confirm",new Integer(0x1303));	
		
		// 0x2040 and 0x2050 appear as cases 8256 and 8272 in both signer-type switches.
		hSignerType.put("dept_deliberation",new Integer(0x2040));		
		hSignerType.put("dept_skip_deliberation",new Integer(0x2050));
		
	}

	public static String getApprovalFlagStr(int nApprFlag)
	{
		StringBuffer buf = new StringBuffer(20);
		return buf.toString();
	}

	/**
	 * <p>
	 * 결재문서정보중 문서속성 정보 문자열을 비트 스트링으로 변환한다.
	 * </p>
	 * 
	 * @param szApprFlag 문서속성 정보(sz형태)
	 * @return 결재문서 정보
	 */
	public static int getApprovalFlag(String szApprFlag)
	{
		// OR-s the bit each known token maps to in hApprFlag; e.g. "apprflag_broad
		// apprflag_express" gives 0x10 | 0x20 = 0x30. Tokens missing from the map are skipped
		// silently, repeated tokens are harmless because OR-ing a bit twice changes nothing, and a
		// null list from getStringArray leaves the result 0.
		Object[] lstApprFlag = null;
		int nApprFlag = 0;
		lstApprFlag = HOXUtil.getStringArray(szApprFlag,FIELD_DELIM);
		if( null != lstApprFlag)
		{
			int nLenList = lstApprFlag.length;
			Integer iApprFlagItem = null;
			for(int i=0;i < nLenList;i++) 
			{
				iApprFlagItem = (Integer)hApprFlag.get((String)lstApprFlag[i]);
				if( null != iApprFlagItem)
					nApprFlag |= iApprFlagItem.intValue();
			}
		}
		return nApprFlag;
	}
	
	/**
	 * <p>
	 * 결재문서정보중 서명자정보속성에 보관심사 플래그가 있으면 sbPartAttr의 첫 문자를 '1'로 설정한다.
	 * </p>
	 * 
	 * @param szSignerFlag 서명자정보속성 정보(sz형태)
	 * @param sbPartAttr 1바이트(문자1  - 보관심사)
	 */
	public static void setPartAttrBySignerFlag(String szSignerFlag, StringBuffer sbPartAttr)
	{
		// Only index 0 of sbPartAttr is ever written, and only with '1'; the buffer must already
		// hold at least one character or setCharAt throws StringIndexOutOfBoundsException. If
		// "signerflag_bokim" is absent the buffer is left exactly as the caller filled it, so the
		// caller owns its initial value.
		Object[] lstSignerFlag = HOXUtil.getStringArray(szSignerFlag, FIELD_DELIM);
		if( null != lstSignerFlag)
		{
			int iEnd = lstSignerFlag.length;
			for(int i=0;i< iEnd;i++)
			{
				// The loop does not stop at the first match; later tokens are still scanned but
				// can only set the same character again.
				if("signerflag_bokim".equals((String)lstSignerFlag[i]))
					sbPartAttr.setCharAt(0, '1');
			}
		}
	}
	
	/**
	 * <p>
	 * 결재문서정보중 문서속성 정보 문자열을 비트 스트링으로 변환한다.
	 * EtcFlages 값들은 ApprovalFlags에서 해당 플래그가 설정되어있으면 EtcComposite값을 설정한다
	 * </p>
	 * 
	 * @param szApprFlag ApprovalFlags 값들 (sz형태)
	 * @param composite 결재문서 정보중 기타정보
	 * @return 결재문서 정보
	 */
	public static int getApprovalFlag(String szApprFlag, EtcComposite composite)
	{
		// Same bit-OR parse as the one-argument overload, except that with a non-null composite
		// nine tokens are routed into EtcComposite int fields set to 1 and left out of the mask;
		// e.g. "apprflag_sms apprflag_secret" sets composite.nSMSFlag = 1 and returns 0x2000000.
		Object[] lstApprFlag = null;
		int nApprFlag = 0;
		lstApprFlag = HOXUtil.getStringArray(szApprFlag, FIELD_DELIM);
		if( null != lstApprFlag)
		{
			int nLenList = lstApprFlag.length;
			Integer iApprFlagItem = null;
			for(int i = 0;i < nLenList;i++) 
			{
				// EtcComposite 변수변화 유닛: 해당 플래그는 composite에만 설정하고 비트값에는 넣지 않는다
				if( null != composite)
				{
					// None of these nine tokens is a key of hApprFlag, so when composite is null
					// they fall through to the map lookup and are dropped without affecting the
					// result. Fields are only set to 1 here, never cleared, so a composite reused
					// across calls keeps earlier flags.
					if("apprflag_sms".equals((String)lstApprFlag[i]))
					{
						composite.nSMSFlag = 1;
						continue;
					}
					else if("apprflag_groupdistdoc".equals((String)lstApprFlag[i]))	
					{
						composite.nDraftSrcOffice = 1;
						continue;
					}
					else if("apprflag_pubshow".equals((String)lstApprFlag[i]))	
					{
						composite.nPublicEnrolledFlag = 1;
						continue;
					}
					else if("apprflag_sendotherorg".equals((String)lstApprFlag[i]))	
					{
						composite.nCivilOrg = 1;
						continue;
					}
					else if("apprflag_imagedoc".equals((String)lstApprFlag[i]))	
					{
						composite.nDraftSrcApprImg = 1;
						continue;
					}
					else if("apprflag_homepagepost".equals((String)lstApprFlag[i]))	
					{
						composite.nBBSHomepage = 1;
						continue;
					}
					else if("apprflag_importantdoc".equals((String)lstApprFlag[i]))	
					{
						composite.nImportantDoc = 1;
						continue;
					}
					else if("apprflag_deliberatecomment".equals((String)lstApprFlag[i]))	
					{
						composite.nDeliberateComment = 1;
						continue;
					}
					else if("apprflag_reverseflow".equals((String)lstApprFlag[i]))	
					{
						composite.nReverseFlow = 1;
						continue;
					}
				}
				// Reached for every token when composite is null, and otherwise only for tokens
				// not routed into the composite.
				iApprFlagItem = (Integer)hApprFlag.get((String)lstApprFlag[i]);
				if( null != iApprFlagItem)
					nApprFlag |= iApprFlagItem.intValue();
			}
		}
		return nApprFlag;
	}
	
	/**
	 * <p>
	 * 결재문서정보의 결재문서상태를 좀더 친근한 언어로 변환해준다.
	 * </p>
	 * @param nApprStatus 결재문서정보의 결재문서상태를 나타내는 값
	 * @return 결재문서상태
	 */
	public static String getApprovalStatusStr(int nApprStatus)
	{
		// Takes exactly one status code, not a combination: 4 gives the "sanction_wait" label, but
		// 4 | 8 = 12 reaches default, reports error 3401 and returns null, so callers must handle
		// null. -1 is the value getApprovalStatus produces for "apprstatus_all".
		String szApprStatus = null;
		if(logger.isDebugEnabled())
			logger.debug("[HOXElemTranslater.getApprovalStatusStr] ApprStatus=" + nApprStatus);
		switch(nApprStatus)
		{
		case -1:
			szApprStatus = ApprString.getString("sanction_all");
			break;
		case 1:
			szApprStatus = ApprString.getString("sanction_ing");
			break;
		case 2:
			szApprStatus = ApprString.getString("sanction_postpone");
			break;
		case 4:
			szApprStatus = ApprString.getString("sanction_wait");
			break;
		case 8:
			szApprStatus = ApprString.getString("sanction_wait_agree");
			break;
		case 16:
			szApprStatus = ApprString.getString("sanction_view");
			break;
		case 32:
			szApprStatus = ApprString.getString("sanction_delete");
			break;
		case 64:
			szApprStatus = ApprString.getString("sanction_gongram");
			break;
		case 128:
			szApprStatus = ApprString.getString("sanction_pass");
			break;
		case 256:
			szApprStatus = ApprString.getString("sanction_finish");
			break;
		case 512:
			szApprStatus = ApprString.getString("sanction_reject");
			break;
		case 1024:
			szApprStatus = ApprString.getString("sanction_refer");
			break;
		case 2048:
			szApprStatus = ApprString.getString("sanction_hooyul");
			break;
		case 4096:
			szApprStatus = ApprString.getString("sanction_cancel");
			break;
		case 8192:
		 	szApprStatus = ApprString.getString("sanction_request");
			break;
		case 16384:
		 	szApprStatus = ApprString.getString("sanction_rerequest");
			break;
		case 32768:
		 	szApprStatus = ApprString.getString("sanction_last");
			break;
		default:
			szApprStatus = null;
			EL.DisplayErrorCode(3401," Undefined!!! ApprovalStatus[ "+nApprStatus+"]","[HOXElemTranslater.getApprovalStatusStr]");
		}
		return szApprStatus;
	}

	/**
	 * <p>
	 * 결재문서정보의 결재문서상태를 나타내는 문자열을 상태값으로 변환해준다.
	 * </p>
	 * @param szApprStatus 결재문서정보의 결재문서상태를 나타내는 문자열
	 * @return 결재문서상태
	 */
	public static int getApprovalStatus(String szApprStatus)
	{
		// Inverse of the codes used by getApprovalStatusStr, e.g. "apprstatus_pubshow" gives 64,
		// the code labelled "sanction_gongram" there. szApprStatus must not be null, since the
		// first equals call dereferences it; an unknown token reports error 3401 and returns 0,
		// which getApprovalStatusStr in turn does not accept.
		int nApprStatus = 0;
		if(logger.isDebugEnabled())
			logger.debug("[HOXElemTranslater.getApprovalStatus] ApprStatus=" + szApprStatus);
		if( szApprStatus.equals("apprstatus_ing"))
			nApprStatus = 1;
		else if( szApprStatus.equals("apprstatus_postpone"))
			nApprStatus = 2;
		else if( szApprStatus.equals("apprstatus_wait"))
			nApprStatus = 4;
		else if( szApprStatus.equals("apprstatus_agreewait"))
			nApprStatus = 8;
		else if( szApprStatus.equals("apprstatus_finish"))
			nApprStatus = 256;
		else if( szApprStatus.equals("apprstatus_reject"))
			nApprStatus = 512;
		else if( szApprStatus.equals("apprstatus_refer"))
			nApprStatus = 1024;
		else if( szApprStatus.equals("apprstatus_hooyul"))
			nApprStatus = 2048;
		else if( szApprStatus.equals("apprstatus_cancel"))
			nApprStatus = 4096;
		else if( szApprStatus.equals("apprstatus_delete"))
			nApprStatus = 32;
		else if( szApprStatus.equals("apprstatus_pubshow"))
			nApprStatus = 64;
		else if( szApprStatus.equals("apprstatus_all"))
			nApprStatus = -1;
		else if( szApprStatus.equals("apprstatus_view"))
			nApprStatus = 16;
		else if( szApprStatus.equals("apprstatus_pass"))
			nApprStatus = 128;
		else if( szApprStatus.equals("apprstatus_last"))
			nApprStatus = 32768;
		else if( szApprStatus.equals("apprstatus_request"))
			nApprStatus = 8192;
		else if( szApprStatus.equals("apprstatus_rerequest"))
			nApprStatus = 16384;
		else
		{
			EL.DisplayErrorCode(3401," Undefined!!! ApprovalStatus[ "+szApprStatus+"]","[HOXElemTranslater.getApprovalStatus]");
		}
		return nApprStatus;
	}
	
	/**
	 * <p>
	 * 결재정보의 결재종류를 좀더 친근한 언어로 변환해준다.
	 * </p>
	 * @param nApprType 결재정보의 결재종류를 나타내는 값
	 * @return 결재종류
	 */
	public static String getApprovalTypeLanguageStr(int nApprType)
	{
		// Codes 1 to 11, 15, 16 and 524301 have labels; anything else, including 12 to 14, reports
		// error 3414 and returns null.
		String szApprType = null;
		if(logger.isDebugEnabled())
			logger.debug("[HOXElemTranslater.getApprovalTypeLanguageStr] ApprType=" + nApprType);
		switch(nApprType)
		{
		case 1:
			szApprType = ApprString.getString("at_sanction_msg");
			break;
		case 2:
			szApprType = ApprString.getString("at_sanction_send");
			break;
		case 3:
			szApprType = ApprString.getString("at_sanction_doc");
			break;
		case 4:
			szApprType = ApprString.getString("at_sanction_agree");
			break;
		case 5:
			szApprType = ApprString.getString("at_sanction_audit");
			break;
		case 6:
			szApprType = ApprString.getString("at_sanction_ref");
			break;
		case 7:
			szApprType = ApprString.getString("at_sanction_report");
			break;
		case 8:
			szApprType = ApprString.getString("at_sanction_control");
			break;
		case 9:
		    szApprType = ApprString.getString("at_sanction_grm");
			break;
		case 10:
		    szApprType = ApprString.getString("at_sanction_icheop");
			break;
		case 11:
		    szApprType = ApprString.getString("at_sanction_passdoc");
			break;
		case 524301:
		    szApprType = ApprString.getString("at_sanction_deliberate");
			break;			
		case 15:
			szApprType = ApprString.getString("at_sanction_alltype");
			break;
		case 16:
			szApprType = ApprString.getString("at_sanction_compliance");
			break;			
		default:
			szApprType = null;
			EL.DisplayErrorCode(3414," Undefined!!! ApprovalType[ "+nApprType+"]","[HOXElemTranslater.getApprovalTypeLanguageStr]");
		}
		return szApprType;
	}
	
	/**
	 * <p>
	 * 결재정보의 결재종류를 기계처리용 문자열로 변환해준다.
	 * </p>
	 * @param nApprType 결재정보의 결재종류를 나타내는 값
	 * @return 결재종류
	 */
	public static String getApprovalTypeStr(int nApprType)
	{
		// Produces the apprtype_* token that getApprovalType parses back, and each case here has a
		// matching branch there; e.g. 16 gives "apprtype_compliance" and
		// getApprovalType("apprtype_compliance") gives 16 again. Unknown codes return null after
		// error 3414.
		String szApprType = null;
		if(logger.isDebugEnabled())
			logger.debug("[HOXElemTranslater.getApprovalTypeStr] ApprType=" + nApprType);
		switch(nApprType)
		{
		case 1:
			szApprType = "apprtype_normal";
			break;
		case 2:
			szApprType = "apprtype_send";
			break;
		case 3:
			szApprType = "apprtype_receipt";
			break;
		case 4:
			szApprType = "apprtype_agree";
			break;
		case 16:
			szApprType = "apprtype_compliance";
			break;
		case 5:
			szApprType = "apprtype_audit";
			break;
		case 6:
			szApprType = "apprtype_refer";
			break;
		case 7:
			szApprType = "apprtype_report";
			break;
		case 8:
			szApprType = "apprtype_control";
			break;
		case 9:
			szApprType = "apprtype_pubshow";
			break;
		case 10:
			szApprType = "apprtype_transmit";
			break;
		case 11:
			szApprType = "apprtype_pass";
			break;
		case 15:
			szApprType = "apprtype_all";
			break;
		case 524301:
			szApprType = "apprtype_deliberate";
			break;
		default:
			szApprType = null;
			EL.DisplayErrorCode(3414," Undefined!!! ApprovalType[ "+nApprType+"]","[HOXElemTranslater.getApprovalTypeStr]");
		}
		return szApprType;		
	}

	/**
	 * <p>
	 * 결재정보의 결재종류를 기계처리용 문자열로 표시되는 값을 결재종류 값으로 변환해준다.
	 * </p>
	 * @param szApprType 결재정보의 결재종류를 나타내는 문자열
	 * @return 결재종류
	 */
	public static int getApprovalType(String szApprType)
	{
		// szApprType must not be null: the first branch calls equals on it, so the null-tolerant
		// form used for "apprtype_deliberate" is never reached with null. Unknown tokens give 0
		// after error 3414.
		int nApprType = 0;
		if(logger.isDebugEnabled())
			logger.debug("[HOXElemTranslater.getApprovalTypeStr] ApprType=" + szApprType);
		if(szApprType.equals("apprtype_normal"))
			nApprType = 1;
		else if( szApprType.equals("apprtype_send"))
			nApprType = 2;
		else if( szApprType.equals("apprtype_receipt"))
			nApprType = 3;
		else if( szApprType.equals("apprtype_agree"))
			nApprType = 4;
		else if( szApprType.equals("apprtype_compliance"))
			nApprType = 16;
		else if( szApprType.equals("apprtype_audit"))
			nApprType = 5;
		else if( szApprType.equals("apprtype_refer"))
			nApprType = 6;
		else if( szApprType.equals("apprtype_report"))
			nApprType = 7;
		else if( szApprType.equals("apprtype_control"))
			nApprType = 8;
		else if( szApprType.equals("apprtype_pubshow"))
			nApprType = 9;
		else if( szApprType.equals("apprtype_transmit"))
			nApprType = 10;
		else if( szApprType.equals("apprtype_pass"))
			nApprType = 11;
		else if( szApprType.equals("apprtype_all"))
			nApprType = 15;
		else if( "apprtype_deliberate".equals(szApprType))
			nApprType = 524301;
		else
		{
			nApprType = 0;
			EL.DisplayErrorCode(3414," Undefined!!! ApprovalType[ "+szApprType+"]","[HOXElemTranslater.getApprovalType]");
		}
		return nApprType;		
	}

	/**
	 * <p>
	 * 결재선정보의 서명자유형값을 좀더 친근한 언어로 변환해준다.
	 * </p>
	 * @param nSignerType 결재자의 서명자유형을 표시하는 값
	 * @param index 사용하지 않음
	 * @param size 사용하지 않음
	 * @return 결재선타입
	 */
	public static String getSignerTypeLanguageStr(int nSignerType,int index,int size)
	{
		// Unknown codes give "" rather than null, with error 3303, so the result can be
		// concatenated without a null check. Each case is the decimal form of an hSignerType
		// value, e.g. 4100 is user_daekyul 0x1004 and 11008 is dept_pubshow 0x2B00.
		String szSignerType = null;
		if(logger.isDebugEnabled())
			logger.debug("[HOXElemTranslater.getSignerTypeLanguageStr] SignerType=" + nSignerType);
		switch(nSignerType)
		{
		case 4096:
			szSignerType = ApprString.getString("st_user_auditbox");
			break;
		case 4097:
			szSignerType = ApprString.getString("st_user_approval");
			break;
		case 4098:
			szSignerType = ApprString.getString("st_user_noapproval");
			break;
		case 4099:
			szSignerType = ApprString.getString("st_user_draft");
			break;
		case 4100:
		{
			szSignerType = ApprString.getString("st_user_daekyul");
			break;
		}
		case 4160:
			szSignerType = ApprString.getString("st_user_jeonkyul");
			break;
		case 4168:
			szSignerType = ApprString.getString("st_user_jeonhoo");
			break;	
		case 4161:
			szSignerType = ApprString.getString("st_user_injidae");
			break;
		case 4104:
			szSignerType = ApprString.getString("st_user_hooyul");
			break;
		case 4112:
			szSignerType = ApprString.getString("st_user_refer");
			break;
		case 7168:
			szSignerType = ApprString.getString("st_user_pass");
			break;
		case 4128:
			szSignerType = ApprString.getString("st_dept_merge");
			break;
		case 4129:
			szSignerType = ApprString.getString("st_user_merge");
			break;
		case 4352:
			szSignerType = ApprString.getString("st_user_agree_s");
			break;
		case 4353:
			szSignerType = ApprString.getString("st_user_jojeong");
			break;
		case 4354:
			szSignerType = ApprString.getString("st_user_agree_p");
			break;
		case 4608:
			szSignerType = ApprString.getString("st_user_skip");
			break;
		case 5120:
			szSignerType = ApprString.getString("st_user_agency");
			break;
		case 6144:
		{
			szSignerType = ApprString.getString("st_user_audit");
			break;
		}
		case 6912:
			szSignerType = ApprString.getString("st_user_view");
			break;
		case 4224:
			szSignerType = ApprString.getString("st_user_nosign");
			break;
		case 4864:
		{
			szSignerType = ApprString.getString("st_user_skip_agree_s");
			break;
		}
		case 4866:
		{
			szSignerType = ApprString.getString("st_user_skip_agree_p");
			break;
		}
		case 6656:
		{
			szSignerType = ApprString.getString("st_user_skip_audit");
			break;
		}
		case 8224:
			szSignerType = ApprString.getString("st_dept_auditbox");
			break;
		case 8193:
        {
			szSignerType = ApprString.getString("st_dept_audit");
			break;
        }
		case 8196:
			szSignerType = ApprString.getString("st_dept_agree_s");
			break;
		case 8194:
			szSignerType = ApprString.getString("st_dept_agree_p");
			break;
		case 8208:
			szSignerType = ApprString.getString("st_dept_skip");
			break;
		case 8200:
			szSignerType = ApprString.getString("st_dept_ref");
			break;
		case 8212:
		{
			szSignerType = ApprString.getString("st_dept_skip_agree_s");
			break;
		}
		case 8210:
		{
			szSignerType = ApprString.getString("st_dept_skip_agree_p");
			break;
		}
		case 8209:
		{
			szSignerType = ApprString.getString("st_dept_skip_audit");
			break;
		}
		
		case 8256:
			szSignerType = ApprString.getString("st_dept_deliberation");
			break;
		case 8272:
		{
			szSignerType = ApprString.getString("st_dept_skip_deliberation");
			break;
		}
		case 11008:
			szSignerType = ApprString.getString("st_dept_pubshow");
			break;
		case 7680:
			szSignerType = ApprString.getString("st_user_confirm");
			break;	
		case 4867:
			szSignerType = ApprString.getString("st_user_skip_confirm");
			break;			
			
		default:
			szSignerType = "";
			EL.DisplayErrorCode(3303," Undefined!!! SingnerType[ "+nSignerType+"]","[HOXElemTranslater.getSignerTypeLanguageStr]");
		}
		return szSignerType;
	}

	/**
	 * <p>
	 * 결재선정보의 서명자유형값을 기계처리용 문자열로 변환해준다.
	 * </p>
	 * @param nSignerType 결재자의 서명자유형을 표시하는 값
	 * @return 결재선타입
	 */
	public static String getSignerTypeStr(int nSignerType)
	{
		// Inverse of hSignerType for the codes it lists, e.g. 4168 (0x1048) gives "user_jeonhoo"
		// and getSignerType("user_jeonhoo") gives 4168 again. A code without a case reports error
		// 3303 and returns "", the same fallback as getSignerTypeLanguageStr.
		String szSignerType = null;
		if(logger.isDebugEnabled())
			logger.debug("[HOXElemTranslater.getSignerTypeStr] SignerType=" + nSignerType);
		switch(nSignerType)
		{
		case 4096:
			szSignerType = "user_auditbox";
			break;
		case 4097:
			szSignerType = "user_approval";
			break;
		case 4098:
			szSignerType = "user_noapproval";
			break;
		case 4099:
			szSignerType = "user_draft";
			break;
		case 4100:
		{
			szSignerType = "user_daekyul";
			break;
		}
		case 4160:
			szSignerType = "user_jeonkyul";
			break;
		case 4168:
			szSignerType = "user_jeonhoo";
			break;
		case 4161:
			szSignerType = "user_injidae";
			break;
		case 4104:
			szSignerType = "user_hooyul";
			break;
		case 4112:
			szSignerType = "user_refer";
			break;
		case 7168:
			szSignerType = "user_pass";
			break;
		case 4129:
			szSignerType = "user_merge";
			break;
		case 4128:
			szSignerType = "dept_merge";
			break;
		case 4352:
			szSignerType = "user_agree_s";
			break;
		case 4353:
			szSignerType = "user_jojeong";
			break;
		case 4354:
			szSignerType = "user_agree_p";
			break;
		case 4608:
			szSignerType = "user_skip";
			break;
		case 5120:
			szSignerType = "user_agency";
			break;
		case 6144:
		{
			szSignerType = "user_audit";
			break;
		}
		case 6912:
			szSignerType = "user_view";
			break;
		case 4224:
			szSignerType = "user_nosign";
			break;
		case 4864:
		{
			szSignerType = "user_skip_agree_s";
			break;
		}
		case 4866:
		{
			szSignerType = "user_skip_agree_p";
			break;
		}
		case 6656:
		{
			szSignerType = "user_skip_audit";
			break;
		}
		case 8224:
			szSignerType = "dept_auditbox";
			break;
		case 8193:
        {
			szSignerType = "dept_audit";
			break;
        }
		case 8196:
			szSignerType = "dept_agree_s";
			break;
		case 8194:
			szSignerType = "dept_agree_p";
			break;
		case 8200:
			szSignerType = "dept_ref";
			break;
		case 8208:
			szSignerType = "dept_skip";
			break;
		case 8209:
		{
			szSignerType = "dept_skip_audit";
			break;
		}
		case 8210:
		{
			szSignerType = "dept_skip_agree_p";
			break;
		}
		case 8212:
		{
			szSignerType = "dept_skip_agree_s";
			break;
		}
		case 8256:
			szSignerType = "dept_deliberation";
			break;
		case 8272:
		{
			szSignerType = "dept_skip_deliberation";
			break;
		}
		case 11008:
			szSignerType = "dept_pubshow";
			break;
		case 7680:
			szSignerType = "user_confirm";
			break;			
		case 4867:
			szSignerType = "user_skip_confirm";
			break;		
			
		default:
			szSignerType = "";
			EL.DisplayErrorCode(3303," Undefined!!! SingnerType[ "+nSignerType+"]","[HOXElemTranslater.getSignerTypeStr]");
		}
		return szSignerType;
	}
	
	/**
	 * <p>
	 * 결재선정보의 서명자유형 문자열을 서명자유형 값으로 변환해준다.
	 * </p>
	 * @param szSignerType 결재자의 서명자유형을 표시하는 값
	 * @return 결재선 정보(숫자)
	 */	
	public static int getSignerType(String szSignerType)
	{
		// HashMap accepts a null key in get, so a null szSignerType is handled like any unknown
		// token: error 3303 and a return of 0, a value no map entry uses. Example: "user_refer"
		// gives 0x1010 = 4112.
		Integer iSignerType = (Integer)hSignerType.get(szSignerType);
		if( null == iSignerType)
		{
			EL.DisplayErrorCode(3303," Undefined!!! SingnerType[ "+szSignerType+"]","[HOXElemTranslater.getSignerType]");
			return 0;
		}
		else
			return iSignerType.intValue();	
	}
	
	/**
	 * <p>
	 * 결재선정보의 서명자 상태값을 좀더 친근한 언어로 변환해준다.
	 * </p>
	 * @param nSignerStatus 결재자 상태값
	 * @return 결재선 서명자 상태 표시 문자열
	 */
	public static String getSignerStatusLanguageStr(int nSignerStatus)
	{
		// Single-bit status codes only; 64 and combinations such as 2 | 4 = 6 have no case, so
		// they report error 3414 and return null.
		String szSignerStatus = null;
		if(logger.isDebugEnabled())
			logger.debug("[HOXElemTranslater.getSignerStatusLanguageStr] SignerStatus=" + nSignerStatus);
		
		switch(nSignerStatus)
		{
		case 1:
			szSignerStatus = ApprString.getString("ss_draft");
			break;
		case 2:
			szSignerStatus = ApprString.getString("ss_done");
			break;
		case 4:
			szSignerStatus = ApprString.getString("ss_now");
			break;
		case 8:
			szSignerStatus = ApprString.getString("ss_will");
			break;
		case 16:
			szSignerStatus = ApprString.getString("ss_reject");
			break;
		case 32:
			szSignerStatus = ApprString.getString("ss_reject_hof");
			break;
		case 128:
			szSignerStatus = ApprString.getString("ss_skip");
			break;
		case 256:
			szSignerStatus = ApprString.getString("ss_all");
			break;
		case 512:
			szSignerStatus = ApprString.getString("ss_postpone");
			break;
		case 1024:
			szSignerStatus = ApprString.getString("ss_cancel");
			break;
		case 2048:
			szSignerStatus = ApprString.getString("ss_delete");
			break;
		default:
			szSignerStatus = null;
			EL.DisplayErrorCode(3414," Undefined!!! SignerStatus[ "+nSignerStatus+"]","[HOXElemTranslater.getSignerStatusLanguageStr]");
		}
		return szSignerStatus;
	}

	/**
	 * <p>
	 * 결재선정보의 서명자 상태값을 기계용 언어로 변환해준다.
	 * </p>
	 * @param nSignerStatus 결재자 상태값
	 * @return 결재선 서명자 상태 표시 문자열
	 */	
	public static String getSignerStatusStr(int nSignerStatus)
	{
		// Produces the partapprstatus_* token that getSignerStatus parses back; its case set
		// matches getSignerStatusLanguageStr case for case, with the same null fallback.
		String szSignerStatus = null;
		if(logger.isDebugEnabled())
			logger.debug("[HOXElemTranslater.getSignerStatusStr] SignerStatus=" + nSignerStatus);
		switch(nSignerStatus)
		{
		case 1:
			szSignerStatus = "partapprstatus_draft";
			break;
		case 2:
			szSignerStatus = "partapprstatus_done";
			break;
		case 4:
			szSignerStatus = "partapprstatus_now";
			break;
		case 8:
			szSignerStatus = "partapprstatus_will";
			break;
		case 16:
			szSignerStatus = "partapprstatus_reject";
			break;
		case 32:
			szSignerStatus = "partapprstatus_reject_hof";
			break;
		case 128:
			szSignerStatus = "partapprstatus_skip";
			break;
		case 256:
			szSignerStatus = "partapprstatus_all";
			break;
		case 512:
			szSignerStatus = "partapprstatus_postpone";
			break;
		case 1024:
			szSignerStatus = "partapprstatus_cancel";
			break;
		case 2048:
			szSignerStatus = "partapprstatus_delete";
			break;
		default:
			szSignerStatus = null;
			EL.DisplayErrorCode(3414," Undefined!!! SignerStatus[ "+nSignerStatus+"]","[HOXElemTranslater.getSignerStatusStr]");
		}
		return szSignerStatus;
	}
	
	/**
	 * <p>
	 * 결재선정보의 서명자 상태 문자열을 서명자 상태값으로 변환해준다.
	 * </p>
	 * @param szSignerStatus 결재자 서명자상태를 표시하는 문자열값
	 * @return 결재선 서명자 상태 표시 값
	 */
	public static int getSignerStatus(String szSignerStatus)
	{
		// Inverse of getSignerStatusStr, and also the parser behind getExaminerStatus. A null
		// argument throws at the first equals; unknown tokens report error 3414 and give 0, which
		// neither status-to-string method accepts.
		int nSignerStatus = 0;
		if(logger.isDebugEnabled())
			logger.debug("[HOXElemTranslater.getSignerStatus] SignerStatus=" + szSignerStatus);

		if(szSignerStatus.equals("partapprstatus_draft"))
			nSignerStatus = 1;
		else if( szSignerStatus.equals("partapprstatus_done"))
			nSignerStatus = 2;
		else if( szSignerStatus.equals("partapprstatus_now"))
			nSignerStatus = 4;
		else if( szSignerStatus.equals("partapprstatus_will"))
			nSignerStatus = 8;
		else if( szSignerStatus.equals("partapprstatus_reject"))
			nSignerStatus = 16;
		else if( szSignerStatus.equals("partapprstatus_reject_hof"))
			nSignerStatus = 32;
		else if( szSignerStatus.equals("partapprstatus_skip"))
			nSignerStatus = 128;
		else if( szSignerStatus.equals("partapprstatus_postpone"))
			nSignerStatus = 512;
		else if( szSignerStatus.equals("partapprstatus_all"))
			nSignerStatus = 256;
		else if( szSignerStatus.equals("partapprstatus_cancel"))
			nSignerStatus = 1024;
		else if( szSignerStatus.equals("partapprstatus_delete"))
			nSignerStatus = 2048;
		else
		{
			nSignerStatus = 0;
			EL.DisplayErrorCode(3414," Undefined!!! SignerStatus[ "+szSignerStatus+"]","[HOXElemTranslater.getSignerStatus]");
		}
		return nSignerStatus;
	}
	
	/**
	 * <p>
	 * 서식정보를 나타내는 문자열값을 비트스트링으로 변환해준다.
	 * </p>
	 * @param szTemplateFlag 서식정보를 나타내는 문자열값
	 * @return 서식속성정보
	 */	
	public static int getTemplateFlag(String szTemplateFlag)
	{
		// OR-combines the three number-type tokens into TFLAG_DOCNUM, TFLAG_RECEIPTNUM and
		// TFLAG_AUDITNUM, e.g. "tmplflag_draftdocnum tmplflag_auditdocnum" gives 0x10000 | 0x40000
		// = 0x50000. Other tokens are only debug-logged, not reported as errors, and a null token
		// list gives 0.
		int nTemplateFlags = 0;
		Object[] lstTemplateFlag = null;
		lstTemplateFlag = HOXUtil.getStringArray(szTemplateFlag,FIELD_DELIM);
		if( null != lstTemplateFlag)
		{
			int nLenList = lstTemplateFlag.length;
			String szAction = null;
			for(int i=0;i < nLenList;i++) 
			{
				szAction = (String)lstTemplateFlag[i];
				if( "tmplflag_draftdocnum".equals(szAction))
					nTemplateFlags |= TFLAG_DOCNUM;
				else if("tmplflag_receiptdocnum".equals(szAction))
			            nTemplateFlags |= TFLAG_RECEIPTNUM;
				else if("tmplflag_auditdocnum".equals(szAction))
					 nTemplateFlags |= TFLAG_AUDITNUM;
				else 
					if(logger.isDebugEnabled())
						logger.debug("[HOXElemTranslater.getTemplateFlag] Undefined!(?) Action[" +szAction+ "]");
			}
			szAction = null;
		}
		return nTemplateFlags;
	}
	
	/**
	 * <p>
	 * 파일 수록정보값을 정수형태로 변환해준다.
	 * </p>
	 * @param szDocumentType 파일수록정보 문자열
	 * @return 파일수록정보
	 */
	public static short getDocumentType(String szDocumentType)
	{
		// 50 doubles as the default and the "objectidtype_attach" value, so any unknown type is
		// treated like an attachment and only debug-logged; a null argument throws at the first
		// equals.
		short uwDocumentType = 50;
		if(szDocumentType.equals("objectidtype_summary"))
			uwDocumentType = 3;
		else if(szDocumentType.equals("objectidtype_history"))
			uwDocumentType = 5;
		else if(szDocumentType.equals("objectidtype_attach"))
			uwDocumentType = 50;
		else if(szDocumentType.equals("objectidtype_auditcomment"))  
			uwDocumentType = 23;
		else
			if(logger.isDebugEnabled())
				logger.debug("[HOXElemTranslater.getDocumentType] Undefined!(?) DocumentType[" +szDocumentType+ "]");
		return uwDocumentType;
	}

	/**
	 * <p>
	 * 검토자 상태정보값을 정수형태로 변환해준다.
	 * </p>
	 * @param szExamStatus 검토자 상태표시 문자열
	 * @return 검토자 상태값
	 */
	public static short getExamStatus(String szExamStatus)
	{
		// Reuses the approval-status tokens and narrows to short: most codes fit, but 32768 for
		// "apprstatus_last" becomes -32768 after the cast, while -1 for "apprstatus_all" stays -1.
		return (short)getApprovalStatus(szExamStatus);
	}
	
	/**
	 * <p>
	 * 수신처정보의 수신처 인식타입값을 정수형태로 변환해준다.
	 * </p>
	 * @param szRecipientType 수신처 인식타입 표시 문자열
	 * @return 수신처타입값
	 */
	public static short getRecipientRecType(String szRecipientType)
	{
		// -1 is returned only for unknown tokens, after error 3414. "rectype_minwon" and
		// "rectype_manual" both give 3, so the value alone cannot tell them apart, and codes are
		// not in token order, e.g. "rectype_iocgroup" is 10 while "rectype_email" is 8.
		short recType = -1;
		if(logger.isDebugEnabled())
			logger.debug("[HOXElemTranslater.getRecipientRecType] RecipientType=" + szRecipientType);
		if(szRecipientType.equals("rectype_dept"))
			recType = 1;
		else if( szRecipientType.equals("rectype_deptsymbol"))
			recType = 2;
		else if( szRecipientType.equals("rectype_manual"))
			recType = 3;
		else if( szRecipientType.equals("rectype_deptgroup"))
			recType = 4;
		else if( szRecipientType.equals("rectype_ldap"))
			recType = 5;
		else if( szRecipientType.equals("rectype_ldapgroup"))
			recType = 6;
		else if( szRecipientType.equals("rectype_ioc"))
			recType = 7;
		else if( szRecipientType.equals("rectype_iocgroup"))
			recType = 10;
		else if( szRecipientType.equals("rectype_email"))
			recType = 8;
		else if( szRecipientType.equals("rectype_fax"))
			recType = 9;
		else if( szRecipientType.equals("rectype_iocsymbol"))
			recType = 11;
		else if( szRecipientType.equals("rectype_ldapsymbol"))
			recType = 12;
		else if (szRecipientType.equals("rectype_minwon"))
			recType = 3;
        else if (szRecipientType.equals("rectype_manualgroup")) // manual 그룹형(통합형)
            recType = 13;	
        else if(szRecipientType.equals("rectype_unifiedgroup"))
            recType = 14;
        
		else
		{
			EL.DisplayErrorCode(3414," Undefined!!! RecipientType[ "+szRecipientType+"]","[HOXElemTranslater.getRecipientRecType]");
		}
		return recType;
	}
	
	/**
	 * <p>
	 * 수신처정보의 수신종류값을 정수형태로 변환해준다.
	 * </p>
	 * @param szRecType 수신처 종류값 문자열
	 * @return 수신처타입값
	 */
	public static byte getReceiptType(String szRecType)
	{
		// An unknown token also returns 0, the same as "receipttype_accept", so only the logged
		// error 3414 distinguishes the two.
		byte bRecType = 0;
		if(logger.isDebugEnabled())
			logger.debug("[HOXElemTranslater.getReceiptType] RecType=" + szRecType);
		if(szRecType.equals("receipttype_accept"))
			bRecType = 0;
		else if( szRecType.equals("receipttype_simplepost"))
			bRecType = 1;
		else
		{
			EL.DisplayErrorCode(3414," Undefined!!! RecType[ "+szRecType+"]","[HOXElemTranslater.getReceiptType]");
		}
		return bRecType;
	}

	/**
	 * <p>
	 * 시행정보의 시행종류값을 정수형태로 변환해준다.
	 * </p>
	 * @param szEnforceType 시행종류 문자열
	 * @return 시행종류값
	 */
	public static byte getEnforceType(String szEnforceType)
	{
		// The starting 48 is overwritten on every path: known tokens give 48, 49 or 50, and an
		// unknown one gives 0 after error 3414.
		byte enforceType = 48;
		if(logger.isDebugEnabled())
			logger.debug("[HOXElemTranslater.getEnforceType] EnforceType=" + szEnforceType);
		if( szEnforceType.equals("enforcetype_not"))
			enforceType = 48;
		else if( szEnforceType.equals("enforcetype_internal"))
			enforceType = 49;
		else if( szEnforceType.equals("enforcetype_external"))
			enforceType = 50;
		else
		{
			enforceType = 0;
			EL.DisplayErrorCode(3414," Undefined!!! EnforceType[ "+szEnforceType+"]","[HOXElemTranslater.getEnforceType]");
		}
		return enforceType;
	}
	
	/**
	 * <p>
	 * 검토자정보의 검토자타입값을 정수형태로 변환해준다.
	 * </p>
	 * @param szExaminerType 검토자정보의 검토자타입값 문자열
	 * @return 검토자정보 타입값
	 */
	public static int getExaminerType(String szExaminerType)
	{
		// "examinertype_etc" and "examinertype_etc2" both give 12294; unknown tokens give 0 after
		// error 3414. The codes are not contiguous, e.g. "examinertype_etcnot" is 12304 right
		// after 12297.
		int nExaminerType = 0;
		if(logger.isDebugEnabled())
			logger.debug("[HOXElemTranslater.getExaminerType] ExaminerType=" + szExaminerType);
		if( szExaminerType.equals("examinertype_send"))
			nExaminerType = 12289;
		else if( szExaminerType.equals("examinertype_examsend"))
			nExaminerType = 12290;
		else if( szExaminerType.equals("examinertype_exam"))
			nExaminerType = 12291;
		else if( szExaminerType.equals("examinertype_report"))
			nExaminerType = 12292;
		else if( szExaminerType.equals("examinertype_etc2"))
			nExaminerType = 12294;
		else if( szExaminerType.equals("examinertype_etc"))
			nExaminerType = 12294;
		else if( szExaminerType.equals("examinertype_reportskip"))
			nExaminerType = 12293;
		else if( szExaminerType.equals("examinertype_etcskip"))
			nExaminerType = 12295;
		else if( szExaminerType.equals("examinertype_reportnot"))
			nExaminerType = 12297;
		else if( szExaminerType.equals("examinertype_etcnot"))
			nExaminerType = 12304;
		else
		{
			EL.DisplayErrorCode(3414," Undefined!!! ExaminerType[ "+szExaminerType+"]","[HOXElemTranslater.getExaminerType]");
		}
		return nExaminerType;
	}
	
	/**
	 * <p>
	 * 검토자정보의 검토자상태값을 정수형태로 변환해준다.
	 * </p>
	 * @param szExaminerStatus 검토자정보의 검토자상태값 문자열
	 * @return 검토자정보 상태값
	 */
	public static int getExaminerStatus(String szExaminerStatus)
	{
		// Examiner statuses share the partapprstatus_* tokens with signer statuses, so a status
		// added to getSignerStatus is accepted here too.
		return getSignerStatus(szExaminerStatus);
	}

	/**
	 * <p>
	 * 검토자정보의 검토자속성값을 비트 스트링으로 변환해준다.
	 * </p>
	 * @param szExamFlag 검토자정보의 검토자속성값 문자열
	 * @return 검토자정보 속성값
	 */
	public static int getExamFlag(String szExamFlag)
	{
		// Uses the one-argument overload, so the nine EtcComposite tokens handled by the
		// two-argument form are dropped here.
		return getApprovalFlag(szExamFlag);
	}

	/**
	 * <p>
	 * 문서타입값을 정수형태로 변환해준다.
	 * </p>
	 * @param szWordType 문서타입값의 값
	 * @return 문서타입값
	 */
	public static byte getWordType(String szWordType)
	{
		// An unknown word type keeps 57 and reports error code 57; getFileName sends 57, like 48
		// from "hwp97", through its default branch to the ".hwn" extension.
		byte btWordType = 57; 
		if( szWordType.equals("hwp97"))	// 한컴97
			btWordType = 48; 
		else if( szWordType.equals("awp"))
			btWordType = 49;
		else if( szWordType.equals("bff"))
			btWordType = 50;
		else if( szWordType.equals("hwp2002"))	// 한컴2002
			btWordType = 51;
		else if( szWordType.equals("hun"))
			btWordType = 52;
		else if( szWordType.equals("msword"))	// MSWord
			btWordType = 53;
		else if( szWordType.equals("twe"))
			btWordType = 54;
		else
		{
			EL.DisplayErrorCode(57," Undefined!!! WordType[ "+szWordType+"]","[HOXElemTranslater.getWordType]");
		}
		return btWordType;
	}

	/**
	 * <p>
	 * 문서타입값을 정수형태로 변환해준다.
	 * </p>
	 * @param szHoxType 문서타입값의 값
	 * @return 문서타입값
	 */	
	public static byte getHoxType(String szHoxType)
	{
		// Unknown types keep 49 and so read as "draft", with error 3414 reported; getHoxTypeStr
		// maps 49 to 54 back to the same tokens.
		byte cHoxType = 49;
		if(szHoxType.equals("draft"))
			cHoxType = 49;
		else if( szHoxType.equals("exam"))
			cHoxType = 50;
		else if( szHoxType.equals("enforce"))
			cHoxType = 51;
		else if( szHoxType.equals("simple"))
			cHoxType = 52;
		else if( szHoxType.equals("multiDraft"))
			cHoxType = 53;
        else if( szHoxType.equals("flow"))
        	cHoxType = 54;
		else
		{
			EL.DisplayErrorCode(3414," Undefined!!! HoxType[ "+szHoxType+"]","[HOXElemTranslater.getHoxType]");
		}
		return cHoxType;
	}
	
	/**
	 * <p>
	 * 문서타입값을 문자열로 변환해준다.
	 * </p>
	 * @param cHoxType 문서타입값
	 * @return 문서타입 문자열
	 */
	public static String getHoxTypeStr(byte cHoxType)
	{
		String szHoxType = "";
		// The byte is widened to int for the case labels, so only 49 to 54 match; other values
		// return "" after error 3414.
		switch(cHoxType)
		{
			case 49:
				szHoxType = "draft";
				break;
			case 50:
				szHoxType = "exam";
				break;
			case 51:
				szHoxType = "enforce";
				break;
			case 52:
				szHoxType = "simple";
				break;
			case 53:
				szHoxType = "multiDraft";
				break;
			case 54:
				szHoxType = "flow"; 
				break;
			default:
				szHoxType = "";
				EL.DisplayErrorCode(3414," Undefined!!! HoxType[ "+cHoxType+"]","[HOXElemTranslater.getHoxTypeStr]");
		}
		return szHoxType;
	}

	/**
	 * <p>
	 * 감사타입 문자열을 값으로 변환한다.
	 * </p>
	 * @param szAuditType 감사타입 문자열
	 * @return 감사타입값
	 */
	public static byte getAuditType(String szAuditType)
	{
		// Unknown audit types fall back to 49, the "audittype_not" value, after error 3414.
		byte btAuditType = 49;
		if( szAuditType.equals("audittype_not"))
			btAuditType = 49;
		else if( szAuditType.equals("audittype_before"))
			btAuditType = 50;
		else if( szAuditType.equals("audittype_after"))
			btAuditType = 51;
		else if( szAuditType.equals("audittype_all"))
			btAuditType = 52;
		else if( szAuditType.equals("audittype_pubshow"))
			btAuditType = 53;
		else
		{
			btAuditType = 49;
			EL.DisplayErrorCode(3414," Undefined!!! AuditType[ "+szAuditType+"]","[HOXElemTranslater.getAuditType]");
		}
		return btAuditType;
	}
	/**
	 * <p>
	 * 공개속성값을 변환
	 * </p>
	 * @param szPubType 공개속성 문자열
	 * @return 공개속성값
	 */
	public static byte getPublicationType(String szPubType)
	{
		// Unknown publication types fall back to 49, the "pubtype_open" value, after error 3414;
		// getPublicationStr turns 49 to 51 into labels.
		byte btPubType = 49;
		if( szPubType.equals("pubtype_open"))
			btPubType = 49;
		else if( szPubType.equals("pubtype_partial"))
			btPubType = 50;
		else if( szPubType.equals("pubtype_not"))
			btPubType = 51;
		else
		{
			btPubType = 49;
			EL.DisplayErrorCode(3414," Undefined!!! PubType[ "+szPubType+"]","[HOXElemTranslater.getPublicationType]");
		}
		return btPubType;
	}
	
	/**
	 * <p>
	 * 공개속성값을 표시 문자열로 변환
	 * </p>
	 * @param cPublication 공개속성값
	 * @return 공개속성 표시 문자열
	 */
	public static String getPublicationStr(byte cPublication)
	{
		// Each case returns directly, so control reaches the error report only when cPublication
		// is none of 49, 50 or 51; the fallback is "".
		switch(cPublication)
		{
		case 49:
			return ApprString.getString("publicflag_public");
		case 50:
			return ApprString.getString("publicflag_partial");
		case 51:
			return ApprString.getString("publicflag_private");
		}
		EL.DisplayErrorCode(3414," Undefined!!! Publication[ "+cPublication+"]","[HOXElemTranslater.getPublicationStr]");
		return "";
	}	
		
	/**
	 * <p>
	 * 첨부파일 변경상태 문자열을 값으로 변환
	 * </p>
	 * @param szDirtyFlag 첨부파일 변경상태 문자열
	 * @return 변경상태값
	 */
	public static short getAttachDirtyFlag(String szDirtyFlag)
	{
		// 0 marks an unknown flag and is reported with error code 0.
		short shDirtyFlag = 0;
		if( szDirtyFlag.equals("new"))
			shDirtyFlag = 1;
		else if( szDirtyFlag.equals("modified"))
			shDirtyFlag = 2;
		else if( szDirtyFlag.equals("deleted"))
			shDirtyFlag = 3;
		else
		{
			shDirtyFlag = 0;
			EL.DisplayErrorCode(0," Undefined!!! DirtyFlag[ "+szDirtyFlag+"]","[HOXElemTranslater.getAttachDirtyFlag]");
		}
		return shDirtyFlag;
	}
	
	/**
	 * Builds a fixed 5-character Y/N string, one position per special-document token in szOrgSpDoc
	 * order; e.g. "pubspdoc_secret pubspdoc_copyright" gives "NYNYN". Unknown tokens are ignored.
	 * getSpecialDocStr reads this format back.
	 */
	public static String getSymbolicSpecialDoc(String szSrcSpDoc)
	{
		char[] caSpDoc = null;
		Object[] lstSpDoc = null;
		int SPDOC_CNT = 5;
		lstSpDoc = HOXUtil.getStringArray(szSrcSpDoc,FIELD_DELIM);
		if( null != lstSpDoc)
		{
			String[]	szOrgSpDoc = new String[SPDOC_CNT];

			szOrgSpDoc[0] = "pubspdoc_present";
			szOrgSpDoc[1] = "pubspdoc_secret";
			szOrgSpDoc[2] = "pubspdoc_eachmng";
			szOrgSpDoc[3] = "pubspdoc_copyright";
			szOrgSpDoc[4] = "pubspdoc_specialspec";

			caSpDoc = new char[SPDOC_CNT];
			for(int i =0 ;i < SPDOC_CNT;i++)
				caSpDoc[i] = 'N';
			
			int nLenList = lstSpDoc.length;
			for(int i = 0;i < nLenList;i++)
			{
				for(int j = 0;j < SPDOC_CNT;j++)
				{
					// The break stops at the first matching position; repeated tokens are harmless
					// since a position can only turn to 'Y'.
					if(  szOrgSpDoc[j].equals((String)lstSpDoc[i]) )
					{
						caSpDoc[j] = 'Y';
						break;
					}
				}
			}
		}
		// caSpDoc stays null only when getStringArray returned null; a list with no known token
		// still yields "NNNNN".
		return null == caSpDoc ? null:new String(caSpDoc);
	}
	
	public static String getSpecialDocStr(String szSpecialDoc)
	{
		if( null != szSpecialDoc && szSpecialDoc.length() == 5)
		{
			String[] szSpDocStr = new String[5];
			szSpDocStr[0] = ApprString.getString("pubspdoc_present");
			szSpDocStr[1] = ApprString.getString("pubspdoc_secret");
			szSpDocStr[2] = ApprString.getString("pubspdoc_eachmng");
			szSpDocStr[3] = ApprString.getString("pubspdoc_copyright");
			szSpDocStr[4] = ApprString.getString("pubspdoc_specialspec");
			for(int i = 0;i < 5;i++)
			{
				if( szSpecialDoc.charAt(i) == 'N' )
					szSpDocStr[i] = "";
			}
			return StringUtils.concatenateNonNulls(szSpDocStr,",");
		}
		return "";
	}	
	/**
	 * <p>
	 * 공백으로 구분된 공개등급 번호(1~8)를 Y/N 8자리 문자열로 변환
	 * </p>
	 * @param szPublicFlag 공개등급 번호 문자열
	 * @return Y/N 문자열
	 */
	public static String getSymbolicPublicFlag(String szPublicFlag)
	{
		// Each space-separated token is a level number from 1 to 8 that sets position idx-1 to
		// 'Y'; e.g. "1 3 8" gives "YNYNNNNY". Numbers outside 1 to 8 are ignored, a non-numeric
		// token makes Integer.parseInt throw NumberFormatException, and a null token list returns
		// null.
		char[] caPublicFlag = null;
		Object[] lstPublicFlag = null;
		int PUBLICFLAG_CNT = 8;
		lstPublicFlag = HOXUtil.getStringArray(szPublicFlag,FIELD_DELIM);
		if( null != lstPublicFlag)
		{
			caPublicFlag = new char[PUBLICFLAG_CNT];
			for(int i =0 ;i < PUBLICFLAG_CNT;i++)
				caPublicFlag[i] = 'N';
			
			int nLenList = lstPublicFlag.length;
			int idx = -1;
			for(int i = 0;i < nLenList;i++)
			{
				idx = Integer.parseInt((String)lstPublicFlag[i]);
				if( 0 < idx && idx <= PUBLICFLAG_CNT)
					caPublicFlag[idx-1] = 'Y';
			}
		}
		// A list whose numbers are all out of range still yields "NNNNNNNN", not null.
		return null == caPublicFlag ? null:new String(caPublicFlag);
	}	

	/**
	 * Display form of the getSymbolicPublicFlag output: each 'Y' at index i appends i+1 followed
	 * by the "publicdetail" label, with commas between, so "YNYNNNNY" gives 1, 3 and 8 each
	 * followed by the label. Input that is null or not exactly 8 characters yields "".
	 */
	public static String getSymbolicPublicFlagStr(String szPublicLevelStr)
	{
		StringBuffer sbPublicFlagStr = new StringBuffer();
		
		boolean isFirst = true;
		if( null != szPublicLevelStr && szPublicLevelStr.length() == 8 )
		{
			for(int i = 0;i < 8;i++)
			{
				if( 'Y' == szPublicLevelStr.charAt(i))
				{
					// isFirst puts a comma before every entry except the first, so no leading or
					// trailing comma appears.
					if(isFirst)
						isFirst = false;
					else
						sbPublicFlagStr.append(",");
					sbPublicFlagStr.append(i+1).append(ApprString.getString("publicdetail"));
				}
			}
		}
		return sbPublicFlagStr.toString();
	}

	/**
	  * <p>
	  *			파일명을 반환한다.
	  * </p>
	  * 
	  * @param nFileType 파일타입 
	  * @param cWordType 문서타입
	  * @param subject 사용하지 않음
	  * @return String 파일명
	  */
	public static String getFileName(int nFileType,byte cWordType, String subject)
	{
		// nFileType 1 gives the localized body name plus an extension chosen by cWordType,
		// matching the getWordType codes (49 from "awp" gives ".awp"); 2 gives the localized info
		// name plus ".xml"; any other type returns null, so callers must check it.
		String fileName = null;

		switch(nFileType)
		{
			case 1 :

				fileName = ApprString.getString("approvalbody");
				switch(cWordType)
				{
					case 49 :
						fileName = fileName + ".awp";
						break;
					case 50 :
						fileName = fileName + ".bfx";
						break;
					case 51 :
						fileName = fileName + ".hwx"; // 한글2002
						break;
					case 52 :
						fileName = fileName + ".gux";
						break;
					case 53 :
						fileName = fileName + ".dox"; // MSWord
						break;
					case 54 :
						fileName = fileName + ".htx";
						break;
					// Codes 48 and 57 from getWordType, and any other value, end here with ".hwn".
					default :
						fileName = fileName + ".hwn"; 
				}
				break;
			case 2 :
				fileName = ApprString.getString("approvalinfo");
				fileName = fileName + ".xml";
				break;
		}

		return fileName;
	}
	
	/**
	 * Returns SIGNERTYPE_DEPARTMENT when isDeptID is true and SIGNERTYPE_INDIVISUAL otherwise;
	 * hsSignerID must not be null since isDeptID is called on it.
	 */
	public static int getSignerType(HS_ID hsSignerID)
	{
		int signertype = SIGNERTYPE_INDIVISUAL;
		if(hsSignerID.isDeptID())
		{
			signertype = SIGNERTYPE_DEPARTMENT;
		}
		return signertype;
	}
	
	/**
	 * Null-tolerant because each equals is called on the constant; null and unknown form types
	 * both return 0 without any error report. The codes are not in token order, e.g.
	 * "formtype_uniform" is 5 and "formtype_draft" is 1.
	 */
	public static int getFormType(String formType)
	{
		if("formtype_uniform".equals(formType))
			return 5;
		else if("formtype_draft".equals(formType))
			return 1;
		else if("formtype_dupline".equals(formType))
			return 4;
		else if("formtype_report".equals(formType))
			return 3;
		else if("formtype_enforce".equals(formType))
			return 2;
		return 0;
		
	}
}
