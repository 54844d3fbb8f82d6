/*
 * Issues sequential numbers for approval documents: document registration numbers, audit,
 * deliberation, receipt, batch, policy, public-notice and exam serials, plus the formatting of a
 * serial into a printable document number. Each number comes from IDManager under a kind code and
 * a pattern string, which is usually the document-number year joined to a department code or a
 * folder or department ID, so every distinct pattern counts independently. The numbering year
 * depends on a per-representative-department start month and day that the constructor reads once
 * from the Sanction/DocNumInitialDate setting. That year is kept in the shared field uwCurYear,
 * and every public entry point sets it before it calls getDocPattern, because the pattern embeds
 * it. Methods that take a TManagerIF leave commit and close to the caller, apart from
 * getNoticePublicNumber, which commits or rolls back itself; the other methods open their own
 * manager and finish the transaction before they return.
 */
package com.hs.gw.appr.bizproc;

import com.hs.frmwk.hnet.IntHolder;
import com.hs.frmwk.hnet.ReturnCode;
import com.hs.frmwk.hnet.StringHolder;
import com.hs.frmwk.hrmi.ConnectionSourceRepository;
import com.hs.frmwk.util.PropUtils;
import com.hs.gw.appr.consts.ApprConst;
import com.hs.gw.appr.dao.ApprDAOIF;
import com.hs.gw.appr.dao.ApprFindDAOIF;
import com.hs.gw.appr.info.ApprNoticePublicInfo;
import com.hs.gw.appr.info.ApprProcVariableInfo;
import com.hs.gw.appr.info.ApprovalInfo;
import com.hs.gw.appr.info.ParticipantInfo;
import com.hs.gw.common.HDDate;
import com.hs.gw.common.HS_ID;
import com.hs.gw.common.InitProperty;
import com.hs.gw.common.dao.DAOFactory;
import com.hs.gw.common.dao.DMLMaker;
import com.hs.gw.common.log.EL;
import com.hs.gw.homs.services.client.ApprMsgStub;
import com.hs.gw.org.dao.OrgFindDAOIF;
import com.hs.gw.org.info.Dept;
import com.hs.gw.service.etc.StrUtil;
import com.hs.gw.service.idmgr.IDConst;
import com.hs.gw.service.idmgr.IDInfo;
import com.hs.gw.service.idmgr.IDManager;
import com.hs.gw.service.idmgr.IDMgrDAOIF;
import com.hs.gw.service.tmanager.TManagerFactory;
import com.hs.gw.service.tmanager.TManagerIF;
import com.hs.gw.util.StringUtils;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;

import org.apache.log4j.Logger;

/**
 * 문서번호 채번을 담당하는 Class이다. 문서번호 pattern은 년도 + 부서코드 등으로 구성되며,
 * 문서번호 format은 handydef.ini에서 read해서 처리하고 아래와 같은 매크로를 지원한다.
 *
 * @D : 부서명
 * @d : 부서약칭
 * @N : 일련번호 (자리수는 handydef.ini의 [Sanction] DocNumLength 설정)
 * @Y : 연도 4자리
 * @y : 연도 2자리
 */
public class DocNum implements ApprConst, IDConst
{
    /**
     * Month (1-12) and day on which the numbering year starts. The constructor validates them,
     * getDocNumYear reads them, and both fall back to 1 when the setting is missing or bad.
     */
    short            nStartMonth; // month
    short            nStartDay;
    /**
     * Added to every freshly issued serial before it is returned. The constructor sets it to 0 and
     * nothing else in this class changes it, so issued IDs come back unchanged.
     */
    int              ulDocNumBase;   // 발급된 번호에 더해지는 기준값
    /**
     * Numbering year that getDocPattern writes into patterns. Each numbering method sets it first,
     * from today or from a draft date, so the value left by an earlier call never leaks into the
     * next pattern.
     */
    short           uwCurYear = 0;

    public static final short GET_REGNUM_AT_RECEIPT  = 0;
    public static final short GET_REGNUM_AT_COMPLETE = 1;

    static Logger    logger = Logger.getLogger(DocNum.class);

    /**
     * Constructor
     * 대표부서별 문서번호 연도 시작일자를 초기화한다.<BR>
     * [Sanction]
     * DocNumInitialDate = 부서코드:월/일, 부서코드:월/일, ...
     *
     * @param hsDeptID
     */
    public DocNum(HS_ID hsDeptID)
    {
    	// Entries look like code:month/day separated by commas and give a map from department code
    	// to a "month/day" string. Only the representative department's code is looked up in it.
    	HashMap startMonthDayMap = InitProperty.getProfileMap("Sanction", "DocNumInitialDate", ",", ":"); 

        TManagerIF tm          = null;
        Dept       hsRepDept   = new Dept();

        int        rc          = 3000;

        try
        {
            tm = TManagerFactory.getInstance();

            // Return code 3000 from this lookup means no representative department was found, and
            // the year then starts on month 1, day 1. Any other code leads to a map lookup with
            // the representative department's code.
            rc = DAOFactory.getDAOFactory().getOrgFindDAO().getRepDeptInfo(tm, hsDeptID, hsRepDept);
            if (rc == 3000)
            {
                rc = 3000;
                logger.error("can't find rep dept of  hsDeptID=" + hsDeptID.toOrgString());
                
                nStartMonth = 1;
                nStartDay   = 1;
            }
            else
            {                
                String tmpMonth = (String)startMonthDayMap.get(hsRepDept.szCode); 
                if (tmpMonth != null)
                {
                    // 시작 월/일 
                    String [] arr = tmpMonth.split("/");
                    
                    // Month and day are parsed separately, so a bad day keeps a good month and the
                    // reverse, and each failure falls back to 1.
                    try
                    { 
                    	nStartMonth = Short.parseShort(arr[0]);
                    }
                    catch(Exception e)
                    {
                        nStartMonth = 1;
                    }
                    
                    try
                    { 
                    	nStartDay = Short.parseShort(arr[1]);
                    }
                    catch(Exception e)
                    {
                        nStartDay = 1;
                    }
                }
                else
                {
                    nStartMonth = 1;
                    nStartDay   = 1;
                }
            }
            
            if(logger.isDebugEnabled())
            {
                logger.debug ( "handydef.ini" + 
                      " hsDeptID=" + hsDeptID.toOrgString() +
                      " hsRepDept.szCode=" + hsRepDept.szCode +
                      " nStartMonth=" + nStartMonth + 
                      " nStartDay=" + nStartDay );
            }
    
            tm = null;
        }
        catch (Exception e)
        {
            rc   = 3000;
            EL.DisplayErrorCode(rc, "Exception..", "[DocNum Getting nStartMonth or nStartDay]", e);
            tm = null;            
        }
        finally
        {
            tm = null;
        }
        
		// rc still equals 3000 after a failed representative-department lookup or after any
		// exception in the try block, so both cases end with month 1, day 1.
		if (rc == 3000) // 실패시 default 처리
		{
			nStartMonth = 1;
			nStartDay = 1;
		}

        // 시작일자 유효성 검증.
        if (nStartMonth < 1 || nStartMonth > 12)
        {
            // A month outside 1-12 could not be used to build the start date in getDocNumYear, so
            // it resets to 1 before the day is checked against it.
            logger.debug("[DocNum] nStartMonth[" + nStartMonth + "] is converted to [1]");
            nStartMonth = 1;
        }

        // The day is checked by building a date from month and day and reading them back. If
        // HDDate does not keep the day as given, the read-back month or day differs and nStartDay
        // resets to 1.
        HDDate hdDocNumStartDate = new HDDate(0, nStartMonth - 1, nStartDay);

        int nTmpMonth = hdDocNumStartDate.getMonth() + 1;
        int nTmpDay   = hdDocNumStartDate.getDate();

        if ( (nTmpMonth != nStartMonth) || (nTmpDay != nStartDay) )
        {
            logger.debug("[DocNum] nStartDay[" + nStartDay + "] is converted to [1]");
            nStartDay = 1;
        }

        ulDocNumBase = 0;
        // The initial year is computed from today and the validated start date, so a new instance
        // always has a non-zero uwCurYear.
        uwCurYear    = getDocNumYear();
        
        logger.debug ( "DocNum END nStartMonth=" + nStartMonth + " nStartDay=" + nStartDay );
    }

    /**
     * 일련번호를 handydef.ini의 DefaultDocNum pattern에 따라 문서번호로 변환한다.<BR>
     * szDocRegNo에 '@N'이 있으면 그 자리에 일련번호를 넣고,
     * 없으면 DefaultDocNum pattern의 매크로(@D 또는 @d, @Y, @y, @N)를 변환한다.
     *
     * @param szSerial     일련번호
     * @param szDeptName   부서명
     * @param szAlias      부서약칭
     * @param szDocRegNo   '@N'을 포함할 수 있는 문서번호
     * @return             변환된 문서번호
     */
    public static String getDocRegNoUseSerial(String szSerial, String szDeptName, String szAlias,
                                              String szDocRegNo)
    {
        // The serial string must parse as an int, or Integer.parseInt throws
        // NumberFormatException. This overload passes the current calendar year from HDDate, not
        // the numbering year that getDocNumYear would give.
        return getDocRegNoUseSerial(Integer.parseInt(szSerial), szDeptName, szAlias, szDocRegNo, (short)(new HDDate()).getFullYear() );
    }

    public static String getDocRegNoUseSerial(int nSerial, String szDeptName, String szAlias, String szDocRegNo, short uwYear)
    {
    	String result = null;

        if(logger.isDebugEnabled())
        {
            logger.debug("[DocNum.getDocRegNoUseSerial] START, nSerial = " + nSerial + ", szDeptName = " + szDeptName + ", szAlias = " + szAlias);
        }

        // Both settings are read on each call. The pattern defaults to "@D-@N", and a DocNumLength
        // of 0 or below is treated as 1 digit.
        String szDefaultDocNum = InitProperty.getProfileString("Sanction", "DefaultDocNum", "@D-@N" ); // 기본 문서번호 pattern
        int    docNumLen       = InitProperty.getProfileInt   ("Sanction", "DocNumLength", 0 );        // 일련번호의 자리수 ex) 4 -> 0001
        
        // docNumLen 이 0 이하라면 1로 정한다.
        if (docNumLen <= 0) docNumLen = 1;

        if(logger.isDebugEnabled())
        {
            logger.debug ("[DocNum.getDocRegNoUseSerial] szDefaultDocNum = " + szDefaultDocNum + " docNumLen=" + docNumLen);
        }

        // A null alias becomes "", so @d is still replaced, with an empty string, when the alias
        // is missing.
        if (null == szAlias)
        {
            szAlias = "";
        }

        // 문서번호에 @N이 없으면 기본 pattern 사용
        if ( -1 == szDocRegNo.indexOf("@N") )
        {
            // This path runs only when szDocRegNo has no @N and the number is then built from
            // DefaultDocNum instead. @D and @d exclude each other, so when both are present and a
            // name is given only @D is replaced and @d stays in the result.
            if( 0 <= szDefaultDocNum.indexOf("@D") && null != szDeptName )
            {
                szDefaultDocNum = StringUtils.replace(szDefaultDocNum, "@D", szDeptName);
            }
            else if( 0 <= szDefaultDocNum.indexOf("@d") && null != szAlias )
            {
                szDefaultDocNum = StringUtils.replace(szDefaultDocNum, "@d", szAlias);
            }

            if( 0 <= szDefaultDocNum.indexOf("@Y") && null != String.valueOf(uwYear) )
            {
                szDefaultDocNum = StringUtils.replace(szDefaultDocNum, "@Y", String.valueOf(uwYear));
            }

            if( 0 <= szDefaultDocNum.indexOf("@y") && null != String.valueOf(uwYear) )
            {
                // @y takes characters 2 and 3 of the year string, which are the last two digits of
                // a four-digit year. A year shorter than four digits makes substring throw.
                szDefaultDocNum = StringUtils.replace(szDefaultDocNum, "@y", String.valueOf(uwYear).substring(2, 4));
            }

            if( 0 <= szDefaultDocNum.indexOf("@N") )
            {
                // With the default pattern "@D-@N" and dept name "Sales", the result is "Sales-"
                // followed by the serial formatted to docNumLen digits by
                // StrUtil.getFormattedNumber.
                szDefaultDocNum = StringUtils.replace(szDefaultDocNum, "@N", StrUtil.getFormattedNumber(nSerial, docNumLen));
            }

            result = szDefaultDocNum;
        }
        else // 문서번호의 @N에 일련번호를 넣는다
        {
            // When szDocRegNo already carries @N, only the serial is put into it and DefaultDocNum
            // is ignored, so all the other macros in szDocRegNo stay as written.
            result = StringUtils.replace(szDocRegNo, "@N", StrUtil.getFormattedNumber(nSerial, docNumLen));
        }

        if(logger.isDebugEnabled())
        {
            logger.debug("[DocNum.getDocRegNoUseSerial] END, result = " + result );
        }

        return result;
    }

    /**
     * 결재문서의 문서번호를 발급받기 위한 루틴이다.<BR>
     *
     * @param hsDeptID    부서ID
     * @param hsApprID    결재HS_ID
     * @param hsOrgApprID 원결재HS_ID
     * @param ulNumber    OUT 파라미터
     * @param bServerCalled 다른 서버에서 호출되었는지 여부
     * @return            0 또는 에러코드
     */
	public int getDocNumber(HS_ID hsDeptID, HS_ID hsApprID, HS_ID hsOrgApprID, IntHolder ulNumber, boolean bServerCalled)
	{
		// This overload numbers with kind 6, the kind getDocPattern turns into year followed by
		// department code.
		return getDocNumber(hsDeptID, hsApprID, hsOrgApprID, ulNumber, bServerCalled, 6);
	}

	/**
     * 결재문서의 문서번호를 발급받기 위한 루틴이다.<BR>
     * 부서가 다른 서버에 있으면 해당 서버에 요청하고, 이미 부여된 문서번호가 있으면 재사용한다.
     *
     * @param hsDeptID    부서ID
     * @param hsApprID    결재HS_ID
     * @param hsOrgApprID 원결재HS_ID
     * @param ulNumber    OUT 파라미터
     * @param bServerCalled 다른 서버에서 호출되었는지 여부
     * @param ulIDType    번호 종류
     * @return            0 또는 에러코드
     */
	public int getDocNumber(HS_ID hsDeptID, HS_ID hsApprID, HS_ID hsOrgApprID, IntHolder ulNumber, boolean bServerCalled, int ulIDType)
    {
        int                   rc = 0;
        StringBuffer       docPattern    = new StringBuffer();

        if (logger.isDebugEnabled())
        {
            logger.debug("[DocNum.getDocNumber] START. hsDeptID:" + hsDeptID
                    + ", hsApprID:" + hsApprID
                    + ", ulNumber:" + ulNumber.getValue());
        }

        TManagerIF     tm       = TManagerFactory.getInstance();

        OrgFindDAOIF   orgDao   = DAOFactory.getDAOFactory().getOrgFindDAO();
        // svrID is the server that holds the department and decides whether the number is issued
        // here or requested from that server.
        int            svrID    = orgDao.getDeptSvID(tm, hsDeptID);

        // This method reads LocalDocNumbering with a default of true, while isLocalDocNumbering,
        // used by the audit and deliberation methods, reads the same setting with a default of
        // false.
        boolean        localDocNumbering = InitProperty.getProfileBool("Sanction", "LocalDocNumbering", true);

        if (logger.isDebugEnabled())
        {
            logger.debug("[DocNum.getDocNumber] svrID:" + svrID
                    + ", LocalServerId:"    + ConnectionSourceRepository.getLocalServerId()
                    + ", localDocNumbering:" + localDocNumbering);
        }
        
        ApprFindDAOIF approvalInfos = DAOFactory.getDAOFactory().getApprFindDAO();

        ApprovalInfo       approvalInfo        = new ApprovalInfo();
        ApprovalInfo       orgApprovalInfo     = new ApprovalInfo();
        boolean            useOrgApprID        = false;

        // The approval is loaded only for a non-null hsApprID. When nothing is loaded,
        // approvalInfo.hsApprID stays null and the original approval is tried next.
        if ( !hsApprID.isNullID() )
        {
            approvalInfo.bs.set(13);
            approvalInfo.bs.set(3);
            approvalInfo.bs.set(33);
            approvalInfos.getApprovalInfoByApprID(tm, hsApprID, approvalInfo);
        }

        if (approvalInfo.hsApprID.isNullID())
        {
            orgApprovalInfo.bs.set(13);

            // A successful lookup of the original approval sets useOrgApprID, which makes the year
            // come from the original approval's draft date.
            rc = approvalInfos.getApprovalInfoByApprID(tm, hsOrgApprID, orgApprovalInfo);

            if (rc == 0)
            {
                useOrgApprID = true;

                logger.debug("[DocNum.getDocNumber] orgApprovalInfo.tDraftDate" + orgApprovalInfo.tDraftDate);
            }
        }

        // Numbering is sent to the department's own server only when that server is not this one
        // and LocalDocNumbering is on. Otherwise the number is issued from this server's database.
        if (svrID != ConnectionSourceRepository.getLocalServerId() && localDocNumbering == true)
        {
            // A call that arrived from another server (bServerCalled) is never forwarded again and
            // gets error 1225 instead, and so does a negative server ID.
            if (false == bServerCalled && svrID >= 0)
            {
                rc = getDocNumberOtherServer(hsDeptID, hsApprID, hsOrgApprID, svrID, ulNumber);

                if ( 0 != rc )
                {
                    EL.DisplayErrorCode(rc, "getDocNumberOtherServer() is faild.", "[DocNum.getDocNumber]");
                }
            }
            else
            {
                rc = 1225;
                EL.DisplayErrorCode(rc, new StringBuffer().append("Invalid Server ID. hsDeptID:").append(hsDeptID).toString(), "[DocNum.getDocNumber]");
            }
        }
        else
        {
            // The year follows the draft date when an approval with a draft date was loaded, and
            // today otherwise. It is set before getDocPattern because the kind 6 pattern starts
            // with it.
            if (!hsApprID.isNullID() && approvalInfo.tDraftDate != null)
            {
                if (useOrgApprID)
                {
                    uwCurYear = getDocNumYear(orgApprovalInfo.tDraftDate);
                }
                else
                {
                    uwCurYear = getDocNumYear(approvalInfo.tDraftDate);
                }
            }
            else
            {
                uwCurYear = getDocNumYear();
            }

            rc = getDocPattern(ulIDType, hsDeptID, docPattern, null);

            if (0 == rc)
            {
                // The last constructor argument is the count of numbers requested. Here it is a
                // single number.
                IDInfo idinfo = new IDInfo(ulIDType, docPattern.toString(), 1);

                String szRegNoPrefix = null;

                if ( !hsApprID.isNullID() )
                {
                    if (logger.isDebugEnabled()) {
                        logger.debug("[DocNum.getDocNumber] approvalInfo.szRegNo = " + approvalInfo.szRegNo);
                    }

                    // An approval that already holds a registration number keeps its serial. Only
                    // a 13-character number yields a non-zero serial, and then nothing new is
                    // issued.
                    if (approvalInfo.szRegNo != null && approvalInfo.szRegNo.length() > 0)
                    {
                        int nID = getRegNumberFromRegNo(approvalInfo.szRegNo);
                        // The whole stored registration number, not a trimmed part, is kept as the
                        // prefix that getRegNo later extends with six digits.
                        szRegNoPrefix = approvalInfo.szRegNo;
						
                        if (nID != 0)
                        {
                            ulNumber.setValue(nID);
                            idinfo = null;

                            if (logger.isDebugEnabled())
                            {
                                logger.debug("[DocNum.getDocNumber] reused doc number = " + ulNumber.getValue()
                                    + ", rc = " + rc);
                            }

                            // The reuse path commits and closes the connection itself, because it
                            // returns before the shared close at the end of the method.
                            tm.commit();
                            tm.closeConnection();

                            return rc;
                        }
                    }
                }

                // A number parked in the temp table for this kind and pattern is taken before a
                // new one is issued. A non-zero rc or an nID of 0 means none was available.
                rc = IDManager.getIDFromTempTable(tm, idinfo);

                if (rc != 0 || idinfo.nID == 0) {
                    if (logger.isDebugEnabled()) {
                        logger.debug("[DocNum.getDocNumber] no reusable doc number from temptable , rc = " + rc);
                    }

                    rc = IDManager.getID(tm, idinfo);

                    if (rc == 0)
                    {
                        // A freshly issued number is also recorded in the temp table. If that
                        // insert fails, the whole transaction rolls back and the method returns
                        // the insert's error code.
                        rc = IDManager.insertIDToTempTable(tm, idinfo);

                        if (rc != 0)
                        {
                            EL.DisplayErrorCode(rc, "insert error to temp table.", "[DocNum.getDocNumber]");
                            tm.rollback();
                            tm.closeConnection();
                            return rc;
                        }
                    }
                }

                if (logger.isDebugEnabled())
                {
                    logger.debug("[DocNum.getDocNumber] approvalInfo.ulApprovalStatus = " + approvalInfo.ulApprovalStatus);
                }

                // The approval's registration number is updated, and the temp-table entry deleted,
                // only when a prefix was kept above and the approval status is not 4096. The
                // update is queued through DMLMaker and runs in exeTransaction below.
                if ( !hsApprID.isNullID() && szRegNoPrefix != null && 4096 != approvalInfo.ulApprovalStatus)
                {
                    ApprovalInfo ai = new ApprovalInfo();
                    SetField.setAttr(ai, 0, hsApprID);
                    SetField.setAttr(ai, 3, getRegNo(szRegNoPrefix, idinfo.nID));
                    ai.setOPType(2);
                    DMLMaker.setSql(ai, tm);

                    rc = IDManager.deleteIDFromTempTable(tm, idinfo);
                    if (rc != 0)
                    {
                        logger.error("[DocNum.getDocNumber] delete error from temp table");
                        tm.rollback();
                        tm.closeConnection();
                        return rc;
                    }
                }

                // exeTransaction runs the queued statements. On failure the work is rolled back,
                // but ulNumber is still set from idinfo.nID on the next line.
                rc = tm.exeTransaction();
                if (rc == 0)
                    tm.commit();
                else {
                    EL.DisplayErrorCode(rc, "Transaction failed.", "[DocNum.getDocNumber]");
                    tm.rollback();
                }

                ulNumber.setValue(ulDocNumBase + idinfo.nID);
                idinfo = null;
            }
        }

        // This close covers the remote, error and normal local paths. The early returns above
        // close the connection before they leave.
        tm.closeConnection();

        if ( logger.isDebugEnabled() ) logger.debug("[DocNum] getDocNumber End ulNumber = "
                                                    + ulNumber.getValue() + " rc =" + rc );
        return rc;
    }

    /**
     * szRegNoPrefix와 nID를 이용하여 RegNo를 만들어준다.
     *
     * @param szRegNoPrefix
     * @param nID
     * @return
     */
    private String getRegNo(String szRegNoPrefix, int nID)
	{
		// RegNo만들기
		DecimalFormat df = new DecimalFormat("000000");

		// The serial is zero-padded to six digits and appended to the prefix, so prefix "ABC" with
		// nID 42 gives "ABC000042".
		return new StringBuffer().append(szRegNoPrefix).append(df.format(nID).toString()).toString();
	}

    /**
     * 13자리 문서번호에서 8번째 자리부터의 일련번호를 구한다.<BR>
     *
     * @param szRegNo     문서번호
     * @return            일련번호, 형식에 맞지 않으면 0
     */
    private int getRegNumberFromRegNo(String szRegNo)
    {
        int    nRegNoLength;
        String result = "";

        if (szRegNo == null || szRegNo.length() == 0) return 0;

        nRegNoLength = szRegNo.length();

        // Only a number of exactly 13 characters is read. Any other length returns 0, which makes
        // getDocNumber issue a new number instead of reusing one.
        if (nRegNoLength != 13) return 0;  // Pattern에 맞지 않는 문서번호

        // The serial is everything from index 7, the last six characters, so "ABCDEFG000123" gives
        // 123. Non-digit characters there make parseInt throw.
        result = szRegNo.substring(7);

        return Integer.parseInt(result);
    }


    /**
     * 감사 문서번호를 채번하기 위한 루틴이다.<BR>
     * 이미 부여된 감사번호가 있으면 재사용하고, 없으면 새로 발급받아 결재정보에 저장한다.
     */
    public int getAuditDocNumber(HS_ID hsDeptID, HS_ID hsApprID, HS_ID hsOrgApprID, IntHolder ulNumber, boolean bServerCalled)
    {
        int         rc = 0;

        StringBuffer docPattern = new StringBuffer();

        if (logger.isDebugEnabled()) logger.debug("[DocNum] getAuditDocNumber Start hsDeptID =" + hsDeptID );

        TManagerIF     tm     = TManagerFactory.getInstance();

        OrgFindDAOIF   orgDao = DAOFactory.getDAOFactory().getOrgFindDAO();
        int            svrID  = orgDao.getDeptSvID(tm, hsDeptID);

        // Same routing as getDocNumber, except that LocalDocNumbering is read through
        // isLocalDocNumbering, which defaults to false, so without the setting audit numbers are
        // always issued locally.
        if ( svrID != ConnectionSourceRepository.getLocalServerId() && isLocalDocNumbering(svrID) == true)
        {
            if (false == bServerCalled &&  svrID >= 0)
            {
                rc = getDocNumberOtherServer(hsDeptID, hsApprID, hsOrgApprID, svrID, ulNumber);
            }
            else
            {
                logger.error("Invalid Server ID hsDeptID = " + hsDeptID);
                rc = 1225;
            }
        }
        else
        {
            ApprFindDAOIF approvalInfos = DAOFactory.getDAOFactory().getApprFindDAO();
            ApprovalInfo       approvalInfo  = new ApprovalInfo();

            if (!hsApprID.isNullID())
            {
                // The approval is loaded together with the original approval ID so that its draft
                // date is available for the year.
                approvalInfos.getApprovalInfoByOrgApprIDByApprID(tm, hsApprID, hsOrgApprID, approvalInfo);
            }

            if (!hsApprID.isNullID())
            {
                logger.debug( "getAuditDocNumber hsDeptID=" + hsDeptID );
                // For a non-null approval ID the year comes from the loaded draft date. The year
                // must be set before the kind 9 pattern is built.
                uwCurYear = getDocNumYear(approvalInfo.tDraftDate);
            }
            else
            {
                uwCurYear = getDocNumYear();
            }
            rc = getDocPattern(9, hsDeptID, docPattern, null);
            if (rc == 0)
            {
                IDInfo idinfo = new IDInfo(9, docPattern.toString(), 1);

                approvalInfo.bs.set(21);
                // The approval is read again to get ulAuditNo, the audit number saved by an
                // earlier call.
                approvalInfos.getApprovalInfoByApprID(tm, hsApprID, approvalInfo);

                if (logger.isDebugEnabled()) logger.debug("[DocNum.getAuditDocNumber] approvalInfo.ulAuditNo = " + approvalInfo.ulAuditNo);

                // A non-zero stored audit number is returned as it is, so repeated calls for the
                // same approval give the same number.
                if (approvalInfo.ulAuditNo != 0) // 값이 존재하면
                {
                    ulNumber.setValue(approvalInfo.ulAuditNo);
                    if (logger.isDebugEnabled()) logger.debug("[DocNum.getAuditDocNumber] reused audit number = "
                            + ulNumber.getValue() + ", rc = " + rc);
                }
                else // 값이 존재하지 않는 경우 getID()해서 가져온다.
                {
                    rc = IDManager.getID(tm, idinfo);
                    if (rc == 0)
                    {
                        ulNumber.setValue(ulDocNumBase + idinfo.nID);

                        // The new number is written to the approval's audit-number field and
                        // committed right away by updateAuditNoApproval.
                        rc = updateAuditNoApproval(hsApprID, ulNumber, tm, approvalInfo);
                    }

                    if (rc != 0)
                    {
                        EL.DisplayErrorCode(rc, "Transaction failed.", "[DocNum.getAuditDocNumber]");
                    }
                }

                idinfo = null;
            }
            else
            {
                EL.DisplayErrorCode(rc, "Transaction failed.", "[DocNum.getAuditDocNumber.getDocPattern]");
            }
        }

        tm.closeConnection();

        if ( logger.isDebugEnabled() ) logger.debug("[DocNum] getAuditDocNumber End ulNumber = "
                                                  + ulNumber.getValue() + " rc =" + rc);
        return rc;
    }

    /**
     * 심의 일련번호를 채번하는 루틴이다.
     */
    public int getDeliberationNumber(HS_ID hsDeptID, HS_ID hsApprID, HS_ID hsOrgApprID, IntHolder ulNumber, boolean bServerCalled)
    {
        int                rc             = 0;
        StringBuffer       docPattern     = new StringBuffer();

        if (logger.isDebugEnabled()) logger.debug("[DocNum] getDeliberationNumber Start hsDeptID =" + hsDeptID );

        TManagerIF         tm             = TManagerFactory.getInstance();
        OrgFindDAOIF       orgDao         = DAOFactory.getDAOFactory().getOrgFindDAO();
        int                svrID          = orgDao.getDeptSvID(tm, hsDeptID);

        if (svrID != ConnectionSourceRepository.getLocalServerId() && isLocalDocNumbering(svrID) == true)
        {
            if (false == bServerCalled &&  svrID >= 0)
            {
                rc = getDocNumberOtherServer(hsDeptID, hsApprID, hsOrgApprID, svrID, ulNumber);
            }
            else
            {
                logger.error("Invalid Server ID hsDeptID = " + hsDeptID);
                rc     = 1225;
            }
        }
        else
        {
            StringBuffer       sbIDFormat     = new StringBuffer();
            IDMgrDAOIF         dao            = DAOFactory.getDAOFactory().getIDMgrDAO();
            ApprFindDAOIF      approvalInfos  = DAOFactory.getDAOFactory().getApprFindDAO();

            ApprovalInfo       approvalInfo   = new ApprovalInfo();
            approvalInfo.bs.set(21);
            approvalInfos.getApprovalInfoByApprID(tm, hsApprID, approvalInfo);

            // Deliberation numbers use the same audit-number field as getAuditDocNumber, both for
            // reuse and through updateAuditNoApproval for storage.
            if(approvalInfo.ulAuditNo != 0) // 값이 존재하면
            {
                ulNumber.setValue(approvalInfo.ulAuditNo);
                if (logger.isDebugEnabled()) logger.debug("[DocNum.getDeliberationNumber] reused Deliberation number = "
                        + ulNumber.getValue() + ", rc = " + rc);
            }
            else if ((rc = dao.selectIDFormat(tm, 15, sbIDFormat)) == 0 )
            {
                // A new deliberation number is issued only when hsDeptID equals the ID format
                // stored for kind 15, as decided by HS_ID.equals. Any other department gets error
                // 3445.
                if (hsDeptID.equals(sbIDFormat.toString()) )
                {
                    // The year is not set here, because the kind 15 pattern holds only the
                    // department ID string.
                    rc = getDocPattern(15, hsDeptID, docPattern, null);
                    if (rc == 0)
                    {
                        IDInfo idinfo = new IDInfo(15, docPattern.toString(), 1);

                        rc = IDManager.getID(tm, idinfo);
                        if (rc == 0)
                        {
                            ulNumber.setValue(ulDocNumBase + idinfo.nID);

                            rc = updateAuditNoApproval(hsApprID, ulNumber, tm, approvalInfo);
                        }

                        idinfo = null;

                        if (rc != 0)
                        {
                            EL.DisplayErrorCode(rc, "Transaction failed.", "[DocNum.getDeliberationNumber]");
                        }
                    }
                    else
                    {
                        EL.DisplayErrorCode(rc, "Transaction failed.", "[DocNum.getDeliberationNumber.getDocPattern]");
                    }
                }
                else
                {
                    rc = 3445;
                    EL.DisplayErrorCode(rc, "Transaction failed.", "[DocNum.getDeliberationNumber.checkDept]");
                }
            }
            else
            {
                EL.DisplayErrorCode(rc, "Transaction failed.", "[DocNum.getDeliberationNumber.selectIDFormat]");
            }
        }

        tm.closeConnection();

        if ( logger.isDebugEnabled() ) logger.debug("[DocNum] getDeliberationNumber End ulNumber = "
                                                  + ulNumber.getValue() + " rc =" + rc);
        return rc;
    }

    /**
     * 다른 서버 부서의 번호를 해당 서버에서 채번할지 여부를 설정에서 읽는다.<BR>
     *
     * @param svrID
     * @return
     */
    private boolean isLocalDocNumbering(int svrID)
    {
        // The default here is false, unlike the default of true read directly in getDocNumber.
        boolean localDocNumbering = InitProperty.getProfileBool("Sanction", "LocalDocNumbering", false);

        logger.debug("[DocNum.getDeliberationNumber] svrID:" + svrID
                    + ", LocalServerId:"    + ConnectionSourceRepository.getLocalServerId()
                    + ", localDocNumbering:" + localDocNumbering);

        return localDocNumbering;
    }

    /**
     * ApprovalInfo 테이블에 auditNo를 update를 하게된다.
     *
     * @param hsApprID
     * @param ulNumber
     * @param tm
     * @param approvalInfo
     * @return
     */
    private int updateAuditNoApproval(HS_ID hsApprID, IntHolder ulNumber, TManagerIF tm, ApprovalInfo approvalInfo)
    {
        // approvalInfo is reused as the update record: attribute 0 sets the approval ID and
        // attribute 21 the number, and op type 2 makes DMLMaker queue it on tm.
        SetField.setAttr(approvalInfo, 0, hsApprID);
        SetField.setAttr(approvalInfo, 21, ulNumber.getValue());

        approvalInfo.setOPType(2);

        DMLMaker.setSql(approvalInfo, tm);

        // This commits or rolls back the caller's tm inside the call, so any work the caller
        // queued earlier on the same manager is finished along with it.
        int rc = tm.exeTransaction();

        // 결과에 따른 Transaction 처리
        if (rc == 0)
        {
            tm.commit();
        }
        else
        {
            EL.DisplayErrorCode(rc, "Transaction failed.", "[DocNum.updateAuditNoApproval]");
            tm.rollback();
        }
        return rc;
    }

    /**
     * 다른 서버에 접속하여 문서번호를 발급받는다.<BR>
     *
     * @param hsDeptID
     * @param hsApprID
     * @param hsOrgApprID
     * @param svrID
     * @param ulNumber
     * @return
     */
    private int getDocNumberOtherServer(HS_ID hsDeptID, HS_ID hsApprID, HS_ID hsOrgApprID, int svrID, IntHolder ulNumber)
    {
        if (logger.isDebugEnabled()) logger.debug("[DocNum] getDocNumberOtherServer Start hsDeptID=" + hsDeptID  + ", svrID=" + svrID);

        short               uwNumType = 0;
        short               uwMsgType = 0;
        HS_ID               hsFldrID  = new HS_ID();

        ReturnCode          rc        = new ReturnCode();
        StringBuffer szClassNo = new StringBuffer();

        ApprMsgStub ams      = new ApprMsgStub();

        // The stub is bound to the connection source of the department's server, and that server
        // does the numbering.
        ams.setConnectionSource( ConnectionSourceRepository.getConnectionSource(svrID, true ));

        // The number kind, message type and folder ID are sent as zero and empty values. The
        // number comes back through ulNumber and the status through rc.
        ams.OnGetOtherServerDocNumber(uwNumType, uwMsgType, hsDeptID, hsApprID, hsOrgApprID, hsFldrID,
                                      rc,  ulNumber, szClassNo);

        if ( logger.isDebugEnabled() ) logger.debug("[DocNum] getDocNumberOtherServer End ulNumber=" + ulNumber.getValue() );

        return rc.getValue();
    }

    /**
     * 지정한 연도로 문서번호를 채번하는 루틴이다.<BR>
     *
     * @param tm
     * @param hsDeptID
     * @param ulNumber
     * @param sbDeptCode
     * @param uwYear
     * @return
     */
    public int getDocNumber(TManagerIF tm, HS_ID hsDeptID, IntHolder ulNumber, StringBuffer sbDeptCode, short uwYear)
    {
        int rc  = 0;

        // 현재연도를 강제로 셋팅한다.
        uwCurYear = uwYear;

        // The forced year stays in uwCurYear, so the delegate does not replace it with today's
        // year.
        rc = getDocNumber(tm, hsDeptID, ulNumber, sbDeptCode);

        return rc;
    }

    public int getDocNumber(TManagerIF tm, HS_ID hsDeptID, IntHolder ulNumber, StringBuffer sbDeptCode)
    {
        if (logger.isDebugEnabled()) logger.debug("[DocNum.getDocNumber] START. hsDeptID:" + hsDeptID);
        int          rc            = 0;
        StringBuffer docPattern    = new StringBuffer();

        // 연도가 설정되지 않았으면 현재연도로 셋팅한다.
        if (0 == uwCurYear)
        {
            // The constructor always sets uwCurYear, so this fallback applies only when it is
            // still 0.
            uwCurYear = getDocNumYear();
        }

        // The department code is appended to sbDeptCode only when the pattern is built
        // successfully.
        rc = getDocPattern(6, hsDeptID, docPattern, sbDeptCode);

        // Pattern을 구했으면 번호를 발급받는다
        if (0 == rc && null != docPattern)
        {
            IDInfo idinfo = new IDInfo(6, docPattern.toString(), 1);

            rc = IDManager.getID(tm, idinfo);
            if (0 == rc)
            {
                ulNumber.setValue(ulDocNumBase + idinfo.nID);
            }

            // Only a failed issue rolls back. A successful one is left uncommitted for the caller,
            // who owns tm.
            if (rc != 0) tm.rollback();

            idinfo = null;
        }

        if (logger.isDebugEnabled()) logger.debug("[DocNum.getDocNumber] END. ulNumber:" + ulNumber.getValue() + ", rc:" + rc);

        return rc;
    }

    /**
     * 접수번호 자동채번을 위한 루틴이다.<BR>
     *
     * @param tm
     * @param hsDeptID
     * @param ulNumber
     * @param sbDeptCode
     * @param ulIDType
     * @return
     */
	public int getReceiptNumber(TManagerIF tm, HS_ID hsDeptID, IntHolder ulNumber, StringBuffer sbDeptCode, int ulIDType)
    {
		if (logger.isDebugEnabled()) {
			logger.debug("[DocNum.getReceiptNumber] START. hsDeptID:" + hsDeptID);
		}

		int rc = 0;

		StringBuffer docPattern = new StringBuffer();

		// 연도가 설정되지 않았으면 현재연도로 셋팅한다.
		if (0 == uwCurYear) {
			uwCurYear = getDocNumYear();
		}

		// Same flow as the kind 6 method, but the caller chooses the kind, so the pattern follows
		// whatever getDocPattern builds for that kind.
		rc = getDocPattern(ulIDType, hsDeptID, docPattern, sbDeptCode);

		// Pattern을 구했으면 번호를 발급받는다
		if (0 == rc && null != docPattern) {
			IDInfo idinfo = new IDInfo(ulIDType, docPattern.toString(), 1);

			rc = IDManager.getID(tm, idinfo);
			if (0 == rc) {
				ulNumber.setValue(ulDocNumBase + idinfo.nID);
			}

			if (rc != 0) tm.rollback();

			idinfo = null;
        }

        if (logger.isDebugEnabled()) logger.debug("[DocNum.getReceiptNumber] END. ulNumber:" + ulNumber.getValue() + ", rc:" + rc);

        return rc;
    }

    /**
     * 일괄 자동채번을 위한 루틴이다.<BR>
     * nIDCnt개의 번호를 발급받아 6자리 문자열로 aBroadNumber에 추가한다.
     *
     * @param hsDeptID
     * @param nIDCnt
     * @param aBroadNumber
     * @return
     */
    public int getBroadDocNumber(HS_ID hsDeptID, int nIDCnt, ArrayList aBroadNumber)
    {
        int rc = 0;

        StringBuffer docPattern = new StringBuffer();

        if (logger.isDebugEnabled()) logger.debug("getBroadDocNumber Start hsDeptID =" + hsDeptID + " nIDCnt =" + nIDCnt );

        // 현재연도를 강제로 셋팅한다.
        uwCurYear = getDocNumYear();

        // Kind 7 puts the department code first and the year after it, except in the single year
        // named in getDocPattern.
        rc = getDocPattern(7, hsDeptID, docPattern, null);

        // Pattern을 구했으면 번호를 발급받는다
        if (rc == 0 && null != docPattern)
        {
            TManagerIF tm = TManagerFactory.getInstance();
            // The count asks IDManager for nIDCnt numbers, and the loop below treats them as
            // consecutive from idinfo.nID.
            IDInfo idinfo = new IDInfo(7, docPattern.toString(), nIDCnt);

            int nID = 0;
            rc = IDManager.getID(tm, idinfo);
            if (rc == 0)
            {
                nID = idinfo.nID;

                DecimalFormat df = new DecimalFormat("000000");
                // For example, nID 41 and nIDCnt 3 add "000041", "000042" and "000043", each as a
                // StringBuffer rather than a String.
                for (int i = 0; i < nIDCnt; i++)
                {
                    StringBuffer sbBroad = new StringBuffer();
                    sbBroad.append(df.format(nID).toString());
                    aBroadNumber.add(sbBroad);

                    nID++;
                }
            }

            // This method owns tm, so it commits or rolls back and closes here whatever the
            // outcome.
            if (rc == 0) tm.commit();
            else         tm.rollback();
            tm.closeConnection();

            tm  = null;
            idinfo = null;
        }

        if ( logger.isDebugEnabled() ) logger.debug("getBroadDocNumber End  rc =" + rc);

        return rc;
    }

    /**
     * 증서 일련번호 채번을 위한 루틴이다.<BR>
     * 현재 년도와 hsFldrID를 pattern으로 일련번호를 채번하여 APPRPROCVARIABLE테이블에
     * 'POLICY_NO' 로 저장한다. 이미 저장된 값이 있으면 재사용한다.
     *
     * @param hsFldrID    폴더ID
     * @param hsApprID    결재ID
     * @param ulNumber    생성된 번호
     * @return            0 또는 에러코드
     */
	public int getPolicyNumber(HS_ID hsFldrID, HS_ID hsApprID, IntHolder ulNumber)
    {
        int                  rc           = 0;
        StringBuffer       docPattern   = new StringBuffer();

        if ( logger.isDebugEnabled() ) logger.debug("[DocNum] getPolicyNumber Start hsFldrID =" + hsFldrID );

        // 현재연도를 강제로 셋팅한다.
        uwCurYear = getDocNumYear();

        // The pattern is the current numbering year followed by the folder ID string, so each
        // folder has its own sequence each year.
        docPattern.append(uwCurYear).append(hsFldrID.toString());
        TManagerIF        tm  = TManagerFactory.getInstance();

        ApprFindDAOIF approvalInfos = DAOFactory.getDAOFactory().getApprFindDAO();

        ApprProcVariableInfo apvi = new ApprProcVariableInfo();
        // rc 0 means a POLICY_NO value already exists for this approval and is reused, and rc 3202
        // leads to a new number being issued and stored. Any other code skips both branches and
        // ends in rollback.
        rc = approvalInfos.getApprProcVariable(tm, hsApprID, apvi);

        if (rc == 0)
        {
            // The serial is read back from characters 20 to 25 of the stored value.
            int nID = getNumFromValue(apvi.getValue());
            ulNumber.setValue(ulDocNumBase + nID);
        }
        else if (rc == 3202)
        {
            // Kind 10 is also used by getNoticePublicNumber with a pattern of the same
            // year-plus-folder shape.
            IDInfo idinfo = new IDInfo(10, docPattern.toString(), 1);

            rc = IDManager.getID(tm, idinfo);
            if (rc == 0)
            {
                ulNumber.setValue(ulDocNumBase + idinfo.nID);
            }

            String szVarName = "POLICY_NO";
            StringBuffer szVarValue = new StringBuffer();
            DecimalFormat fmt = new DecimalFormat("000000");
            // The stored value is the folder ID (20 characters) followed by a six-digit serial,
            // which getNumFromValue reads back.
            szVarValue.append(hsFldrID.toString())
                      .append(fmt.format(idinfo.nID));

            ApprDAOIF appr = DAOFactory.getDAOFactory().getApprDAO();

            if (rc == 0)
            {
                // The variable is inserted only after a successful issue, so a failed issue stores
                // nothing and rolls back below.
                tm.beginTransaction();
                appr.insertApprprocvariable(tm, hsApprID, szVarName, szVarValue.toString());
                rc = tm.exeTransaction();
            }

            idinfo = null;

        }

        if (rc == 0)
        {
            tm.commit();
        }
        else
        {
            tm.rollback();
        }

        tm.closeConnection();

        if ( logger.isDebugEnabled() ) logger.debug("[DocNum] getPolicyNumber End ulNumber = "
                                                  + ulNumber.getValue() + " rc =" + rc);
        return rc;
    }

    /**
     * 공시송달 일련번호 채번을 위한 루틴이다.<BR>
     *
     * @param tm
     * @param nApplID     업무ID
     * @param nYear       연도
     * @param hsFldrID    폴더ID
     * @param szTitle     제목
     * @param hsApprID    결재ID
     * @param ulNumber    생성된 번호
     * @return            0 또는 에러코드
     */
	public int getNoticePublicNumber(TManagerIF tm, int nApplID, int nYear, HS_ID hsFldrID, String szTitle, HS_ID hsApprID, IntHolder ulNumber)
    {
        int rc          = 0;
        StringBuffer docPattern = new StringBuffer();

        if ( logger.isDebugEnabled() ) logger.debug("[DocNum] getNoticePublicNumber Start : nYear + hsFldrID =" + nYear + hsFldrID.toString() );

        // The year is passed in by the caller rather than computed, and the folder ID follows it.
        docPattern.append(nYear).append(hsFldrID.toString());

        ApprFindDAOIF approvalInfos = DAOFactory.getDAOFactory().getApprFindDAO();

        ApprNoticePublicInfo anpi = new ApprNoticePublicInfo();
        // As in getPolicyNumber, rc 0 reuses the serial from the stored notice number and 3202
        // issues and stores a new one.
        rc = approvalInfos.getApprNoticePublicInfo(tm, hsApprID, anpi);

        if (rc == 0)
        {
            int nID = getNumFromValue(anpi.getSzNpNo());
            ulNumber.setValue(ulDocNumBase + nID);
        }
        else if (rc == 3202)
        {
            IDInfo idinfo = new IDInfo(10, docPattern.toString(), 1);

            rc = IDManager.getID(tm, idinfo);
            if (rc == 0)
            {
                ulNumber.setValue(ulDocNumBase + idinfo.nID);
            }

            StringBuffer szNpNo = new StringBuffer();
            DecimalFormat fmt = new DecimalFormat("000000");
            szNpNo.append(hsFldrID.toString())
                      .append(fmt.format(idinfo.nID));

            String szNpFlag = "X";
            String szNpEtc  = "";
            // 14100 (ledger notice) gets "N", 14200 (ledger public) "P", any other "X".
            if (nApplID == 14100)
            {
                szNpFlag = "N";
            }
            else if (nApplID == 14200)
            {
                szNpFlag = "P";;
            }

            ApprDAOIF appr = DAOFactory.getDAOFactory().getApprDAO();

            if (rc == 0)
            {
                tm.beginTransaction();
                appr.insertApprNoticePublicInfo(tm, hsApprID, szNpFlag, szNpNo.toString(), szTitle, szNpEtc);
                rc = tm.exeTransaction();
            }

            idinfo = null;

        }

        // tm belongs to the caller, yet this method commits or rolls back itself and leaves the
        // connection open.
        if (rc == 0)
        {
            tm.commit();
        }
        else
        {
            tm.rollback();
        }

        if ( logger.isDebugEnabled() ) logger.debug("[DocNum] getNoticePublicNumber End ulNumber = "
                                                  + ulNumber.getValue() + " rc =" + rc);
        return rc;
    }

    /**
     * 저장된 번호 문자열의 21~26번째 자리에서 일련번호를 구해준다.<BR>
     *
     * @param szPolicyNum 저장된 번호 문자열
     * @return nID        일련번호, 길이가 부족하면 0
     */
    private int getNumFromValue(String szPolicyNum)
    {
        int nID = 0;
        if (szPolicyNum != null && szPolicyNum.length() >= 26)
        {
            // Characters 20 to 25 hold the serial after a 20-character folder ID, so a folder ID
            // followed by "000042" gives 42. A shorter string gives 0.
            nID = Integer.parseInt(szPolicyNum.substring(20,26));
        }
        return nID;
    }


    /**
     * ulIDType별로 채번에 사용할 pattern을 만드는 루틴이다.<BR>
     *
     * @param ulIDType                 번호의 종류
     * @param hsDeptID                 부서ID
     * @param docPattern               OUT 번호 Pattern
     * @param sbDeptCode               OUT 부서코드 (null 가능)
     * @return                         0 또는 에러코드
     */
    public int getDocPattern(int ulIDType, HS_ID hsDeptID, StringBuffer docPattern, StringBuffer sbDeptCode)
    {
    	TManagerIF tm = TManagerFactory.getInstance();

        return getDocPattern(tm, ulIDType, hsDeptID, docPattern, sbDeptCode);
    }

    private int getDocPattern(TManagerIF tm, int ulIDType, HS_ID hsDeptID, StringBuffer docPattern, StringBuffer sbDeptCode)
    {
    	if (logger.isDebugEnabled()) {
			logger.debug("[DocNum.getDocPattern] START. ulIDType:" + ulIDType
					+ ", hsDeptID:" + hsDeptID);
		}

        int                  rc      = 0;
        Dept hsDept = new Dept();

		rc = DAOFactory.getDAOFactory().getOrgFindDAO().getDept(tm, hsDeptID, hsDept);
        if (rc == 0)
        {
            // Each kind combines uwCurYear, which the caller must set first, with a department
            // value. An unknown kind returns 1225 and leaves docPattern empty.
            switch (ulIDType)
            {
                case 6:
                case 16:
                    // Kinds 6 and 16 build the same year-then-code pattern, so only the kind code
                    // tells their counters apart.
                    docPattern.append(uwCurYear)
                              .append(hsDept.szCode);
                    break;
                case 7: // 2003년은 연도 없이 부서코드만 사용
                    if ( uwCurYear == 2003 ) docPattern.append(hsDept.szCode);
                    else                     docPattern.append(hsDept.szCode).append(uwCurYear);
                    break;
                case 9:
                    docPattern.append(uwCurYear).append(hsDept.szCode);
                    break;
                case 15:
                    // Kind 15 uses the department's ID string with no year, so its sequence never
                    // restarts by year.
                    docPattern.append(hsDept.hsID.toString());
                    break;
                case 17:
                    // 대표부서 코드를 사용하고, 대표부서가 없으면 자기 부서코드를 사용
                    Dept hsRepDept = new Dept();
            	    // Kind 17 uses the representative department's code. If that lookup fails, the
            	    // department's own code is appended instead.
            	    rc = DAOFactory.getDAOFactory().getOrgFindDAO().getRepDeptInfo(tm, hsDeptID, hsRepDept);

                    if (rc == 0)
                    {
                        docPattern.append(uwCurYear).append(hsRepDept.szCode);
                    }
                    else
                    {
                        logger.error("rep dept not exists " + hsDept.hsID);
                        docPattern.append(uwCurYear).append(hsDept.szCode);
                    }
                    break;
                default:
                    //오류
                    rc = 1225;
                    break;
            }
        }

        // The department's own code is reported even for kind 17, where the pattern may hold the
        // representative department's code.
        if (rc == 0 && sbDeptCode != null) sbDeptCode.append(hsDept.szCode);

        if (logger.isDebugEnabled()) logger.debug("[DocNum.getDocPattern] END. docPattern:" + docPattern.toString()
                + ", rc:" + rc);

        return rc;
    }

    /**
     * 문서번호 년도를 구한다
     *
     * @return        문서번호 년도
     */
	public short getDocNumYear()
    {
		if (logger.isDebugEnabled()) {
			logger.debug("[DocNum.getDocNumYear] START, nStartMonth = " + nStartMonth
					+ ", nStartDay = " + nStartDay);
		}

        HDDate hdNow       = new HDDate(System.currentTimeMillis());
        // The start date is built in today's year. HDDate years are offsets from 1900, as the
        // added 1900 below shows.
        HDDate hdStartDate = new HDDate(hdNow.getYear(), nStartMonth - 1, nStartDay);

		int nCurYear = hdNow.getYear() + 1900;

        // With start month 3 and day 1, any day in months 1 or 2 is before the start and counts
        // toward the previous numbering year.
        if (hdNow.before(hdStartDate)) nCurYear--;

		if (logger.isDebugEnabled()) {
			logger.debug("[DocNum.getDocNumYear] END, nCurYear = " + nCurYear);
		}

        return (short)nCurYear;
    }

    /**
     * tDraftDate에 해당하는 문서번호 년도를 구한다<BR>
     *
     * jhoms.approval.getdocnumdraftyear 속성이 true(기본값)이면
     * 현재일자 대신 기안일자를 연도 시작일자와 비교한다.
     *
     * @param tDraftDate 기안일자
     * @return        문서번호 년도
     */
	public short getDocNumYear(HDDate tDraftDate)
    {
		if (logger.isDebugEnabled()) {
			logger.debug("[DocNum.getDocNumYear(1)] START, nStartMonth = " + nStartMonth
					+ ", nStartDay = " + nStartDay
					+ ", tDraftDate = " + tDraftDate.toString());
		}

        HDDate hdNow       = new HDDate(System.currentTimeMillis());
        HDDate hdStartDate = new HDDate(hdNow.getYear(), nStartMonth - 1, nStartDay);
		int    nCurYear    = hdNow.getYear() + 1900;

        PropUtils  putils = new PropUtils();

        // When the property is true (the default), the draft date replaces today, and the year and
        // its start date are taken from the draft date's year.
        if (putils.getBooleanProperty("jhoms.approval.getdocnumdraftyear", true) == true)
        {
            // With the property on, the draft date's year is compared with its own start date, so
            // a draft made before the start counts toward the year before its own. With it off,
            // the draft date is ignored and today decides.
            hdNow.set(tDraftDate);
            hdStartDate = new HDDate(hdNow.getYear(), nStartMonth - 1, nStartDay);
            nCurYear    = hdNow.getYear() + 1900;
        }

		if (hdNow.before(hdStartDate)) nCurYear--;

		if (logger.isDebugEnabled()) {
			logger.debug("[DocNum.getDocNumYear(1)] END, nCurYear = " + nCurYear);
		}

        return (short)nCurYear;
    }

    /**
     * 시험번호를 채번한다<BR>
     * 참여자 정보에 이미 부여된 번호가 있으면 재사용하고, 없으면 새로 발급받아 참여자 정보에 저장한다.
     * 결과에 따라 commit 또는 rollback 한다.
     *
     * @param hsDeptID
     * @param hsApprID
     * @param uwExamType
     * @param uwExamSubType
     * @param ulNumber
     * @return
     */
	public int getExamNumber(HS_ID hsDeptID, HS_ID hsApprID, short uwExamType,
			short uwExamSubType, IntHolder ulNumber)
    {
        TManagerIF  tm  = TManagerFactory.getInstance();

        // This wrapper owns tm: it commits on rc 0, rolls back otherwise, and always closes.
        int rc = getExamNumber(tm, hsDeptID, hsApprID, uwExamType, uwExamSubType, ulNumber);

        if (rc == 0)
        {
            tm.commit();
        }
        else
        {
            tm.rollback();
        }
        tm.closeConnection();

        if ( tm != null) tm = null;

        return rc;
    }

    public int getExamNumber(TManagerIF tm, HS_ID hsDeptID, HS_ID hsApprID,
                             short uwExamType, short uwExamSubType, IntHolder ulNumber)
    {
        if (logger.isDebugEnabled()) logger.debug("[DocNum] getExamNumber start hsApprID=" + hsApprID);

        int                     rc              = 0;
        // Building the pattern also resets uwCurYear to the current numbering year.
        String                  examPattern     = getExamPattern(hsDeptID, uwExamType, uwExamSubType);

        ApprFindDAOIF approvalInfos = DAOFactory.getDAOFactory().getApprFindDAO();
        ApprovalInfo approvalInfo = new ApprovalInfo();

        approvalInfo.bs.set(26);
        rc = approvalInfos.getApprovalInfoByApprID(tm, hsApprID, approvalInfo);

        if (rc == 0)
        {
            // Numbering continues only when cExternalDocFlag equals 48. Any other value returns
            // error 3000.
            if (approvalInfo.cExternalDocFlag == 48)
            {
                rc = approvalInfos.getFlowByApprID(tm, hsApprID, approvalInfo);

                if(rc == 0)
                {
                    rc = approvalInfos.getParticipantInfoByApprID(tm, hsApprID, approvalInfo);

                    if (rc == 0)
                    {
                        // The participant record for this department holds the exam number. A
                        // missing participant returns error 3000.
                        ParticipantInfo pi =  approvalInfo.getParticipantInfo(hsDeptID);

                        if (pi != null)
                        {
                            String szExamNumber = pi.getSignerRegNo();
                            if (logger.isDebugEnabled()) {
                            	logger.debug("[DocNum.getExamNumber] pi.getSzSignerRegNo() = "
                                        + szExamNumber);
                            }

                            // A stored number that yields a non-zero serial is reused. The
                            // new-number branch runs only when the stored value is empty.
                            if (szExamNumber != null && szExamNumber.length() > 0)
                            {
                                int nID = getExamNumberFromSignerRegNo(szExamNumber);

                                if (nID != 0)
                                {
                                    ulNumber.setValue(ulDocNumBase + nID);
                                    if (logger.isDebugEnabled()) logger.debug("[DocNum.getExamNumber] reused doc number = "
                                            + ulNumber.getValue() + ", rc = " + rc);
                                    return rc;
                                }
                            }
                            else
                            {
                                IDInfo idinfo = new IDInfo(4, examPattern, 1);

                                rc = IDManager.getID(tm, idinfo);
                                if (rc == 0)
                                {
                                    ulNumber.setValue(ulDocNumBase + idinfo.nID);
                                }

                                DecimalFormat df = new DecimalFormat("000000");

                                // The stored value is the exam pattern followed by the six-digit
                                // serial, which getExamNumberFromSignerRegNo reads back from index
                                // 34 of a 40-character value.
                                String szExamPatternNumber = new StringBuffer()
                                .append(examPattern)
                                .append(df.format(idinfo.nID).toString()).toString();

                                if (rc == 0)
                                {
                                    // Attribute 20 of the participant record receives the combined
                                    // value, queued as an update (op type 2) and run at once with
                                    // tm.execute. Committing is left to the caller.
                                    SetField.setAttr(pi, 20, szExamPatternNumber );
                                    pi.setOPType(2);
                                    DMLMaker.setSql(pi, tm);

                                    rc = tm.execute();
                                }
                            }
                        }
                        else
                        {
                            rc = 3000;
                            if (logger.isDebugEnabled()) logger.debug("[DocNum] getExamNumber : ParticipantInfo is not exist" + " : deptid = " + hsDeptID.toString() + " : rc =" + rc);
                        }
                    }
                }
            }
            else
            {
                rc = 3000;
                if (logger.isDebugEnabled()) logger.debug("[DocNum] getExamNumber : approvalInfo.cExternalDocFlag is not zero : rc =" + rc);
            }
        }

        if ( logger.isDebugEnabled() ) logger.debug("[DocNum] getExamNumber End ulNumber = " + ulNumber.getValue() + " rc =" + rc);
        return rc;
    }

    /**
     * 40자리 szSignerRegNo의 35번째 자리부터의 일련번호를 구해준다.<BR>
     *
     * @param szSignerRegNo     40 자리의 SignerRegNo
     * @return nID              일련번호, 형식에 맞지 않으면 0
     */
    private int getExamNumberFromSignerRegNo(String szSignerRegNo)
    {
        int    nSignerRegNoLength;
        String result = "";

        if (szSignerRegNo == null || szSignerRegNo.length() == 0) { return 0; }

        nSignerRegNoLength = szSignerRegNo.length();

        if (nSignerRegNoLength != 40) return 0;   // Pattern에 맞지 않는 번호

        // The serial is everything from index 34, the last six characters of a 40-character value,
        // so a value ending in "000007" gives 7.
        result = szSignerRegNo.substring(34);

        return Integer.parseInt(result);
    }

    /**
     * 시험번호 채번 pattern생성 루틴이다.<BR>
     * 연도 + 부서ID + 시험구분(5자리) + 세부구분(5자리)
     *
     * @return
     */
    String getExamPattern(HS_ID hsDeptID, short uwExamType, short uwExamSubType)
    {
        StringBuffer docPattern = new StringBuffer();
        // 현재연도를 강제로 셋팅한다.
        uwCurYear = getDocNumYear();
        // Type and subtype are padded to five digits each, so type 3 and subtype 12 add "00003"
        // and "00012" after year and department ID.
        DecimalFormat df = new DecimalFormat("00000");
        docPattern.append(uwCurYear).append(hsDeptID.toString());
        docPattern.append(df.format(uwExamType).toString());
        docPattern.append(df.format(uwExamSubType).toString());
        return docPattern.toString();
    }

    /**
     * 문서번호를 temp table에서 삭제하기 위한 루틴이다.<BR>
     *
     * @param info
     * @param tm
     * @return
     */
	public int deleteIDFromTempTable(ApprovalInfo info, TManagerIF tm) {
		int rc = 0;
		if (logger.isDebugEnabled()) {
			logger.debug("[DocNum.deleteIDFromTempTable] START. info.ulApprovalType:"
					+ info.ulApprovalType);
		}
		// Only approval types 1, 2, 3 and 7 have a temp-table number to delete. Any other type
		// returns 0 without touching the table.
		if ( info.ulApprovalType == 1 ||
             info.ulApprovalType == 2 ||
             info.ulApprovalType == 3 ||
             info.ulApprovalType == 7 )
		{
			int nID_KIND = 0;
			if (info.ulApprovalType == 3)
			{
				// For type 3 the kind depends on ReceiptNo.Method: 0 maps to 6 and any other value
				// to 16, so the delete targets the counter that kind uses.
				int receiptnum_method = InitProperty.getProfileInt(
						"Sanction", "ReceiptNo.Method"
						, 0 );
				if( receiptnum_method == 0 )
				{
					nID_KIND = 6;
				}
				else
				{
					nID_KIND = 16;
				}
				logger.debug("DocNum.deleteIDFromTempTable nID_KIND = " + nID_KIND );
			}
			else
			{
				nID_KIND = 6;
			}

			StringHolder shIDFormat = new StringHolder();
			// The registration number is split into a prefix and its last six digits, and the
			// prefix becomes the rest of the ID format.
			int nCurID = getRegNumberFromRegNo(info.szRegNo, shIDFormat);

			// The format is rebuilt as the draft date's numbering year plus the prefix, so it
			// matches only when that is the pattern the number was issued under.
			int year = getDocNumYear(info.tDraftDate);
			String szIDFormat = new StringBuffer().append(year).append(shIDFormat.getValue()).toString();

			if (logger.isDebugEnabled())
			{
				logger.debug("[DocNum.deleteIDFromTempTable] nID_KIND=" + nID_KIND);
				logger.debug("[DocNum.deleteIDFromTempTable] szIDFormat=" + szIDFormat);
				logger.debug("[DocNum.deleteIDFromTempTable] nCurID=" + nCurID);
			}

			IDInfo idinfo = new IDInfo(nID_KIND, szIDFormat, 1);
			idinfo.hsID.ulID = nCurID;
			idinfo.nID = nCurID;
			rc = IDManager.deleteIDFromTempTable(tm, idinfo);
		}
		if (logger.isDebugEnabled()) {
			logger.debug("[DocNum.deleteIDFromTempTable] END. rc:"
					+ rc);
		}
		return rc;
	}

    /**
     * 문서번호의 마지막 6자리 일련번호를 구하고, 나머지 앞부분을 IDFormat으로 돌려준다.<BR>
     *
     * @param szRegNo    문서번호
     * @param shIDFormat OUT 일련번호를 뺀 앞부분
     * @return           일련번호, 길이가 6 이하이면 0
     */
    private int getRegNumberFromRegNo(String szRegNo, StringHolder shIDFormat )
    {
        int    nRegNoLength;

        if (szRegNo == null || szRegNo.length() == 0) { return 0; }

        nRegNoLength = szRegNo.length();

        // 유효성 검증
        if ( nRegNoLength <= 6 ) { return 0; }

        // For example, "DEPT000015" gives the prefix "DEPT" and returns 15. Six characters or
        // fewer return 0 and leave shIDFormat unset.
        shIDFormat.setValue( szRegNo.substring(0, szRegNo.length() - 6) );

        String result = szRegNo.substring( szRegNo.length() - 6 );

        return Integer.parseInt(result);
    }

    /**
     * 간편결재 문서번호 처리 루틴이다.<BR>
     *
     * @param tm
     * @param ulActionType 1: 현재번호 조회, 2: 새 번호 채번, 3: 지정한 번호로 초기화
     * @param hsDeptID
     * @param hsApprID
     * @param ulDocNumber
     * @param ulNumber
     * @param sbReceiptNumber
     * @return
     */
    public int procSimpleApprDocNumber(TManagerIF tm, int ulActionType, HS_ID hsDeptID, HS_ID hsApprID, int ulDocNumber,
                                       IntHolder ulNumber, StringBuffer sbReceiptNumber)
    {
        if (logger.isDebugEnabled()) logger.debug("[DocNum.procSimpleApprDocNumber] START. ulActionType:" + ulActionType
                + ", hsDeptID:" + hsDeptID + ", hsApprID:" + hsApprID + ", ulDocNumber:" + ulDocNumber);

        int rc         = 0;

        // 현재연도를 강제로 셋팅한다.
        uwCurYear      = getDocNumYear();
        int IDType     = 6;
        StringBuffer docPattern = new StringBuffer();

        // The department code goes into sbReceiptNumber. A pattern failure is only logged, and the
        // action still runs with whatever pattern was built.
        rc = getDocPattern(tm, IDType, hsDeptID, docPattern, sbReceiptNumber);
        if (0 != rc)
        {
            EL.DisplayErrorCode(rc, new StringBuffer().append("getDocPattern is faild. hsDeptID:")
                                                      .append(hsDeptID)
                                                      .toString(), "[DocNum.procSimpleApprDocNumber]");;
        }

        // idinfo carries kind 6 and the pattern that actions 1 and 3 use to read or reset the
        // counter directly.
        IDInfo idinfo = new IDInfo(IDType, docPattern.toString(), 1);

        switch (ulActionType)
        {
            // Action 1 only reads the counter's current value into ulNumber and issues nothing.
            case 1: // 현재번호를 리턴
                rc = getCurrentDocNumber(tm, idinfo, ulNumber);
                break;

            case 2:      // 새채번
                // Action 2 runs the full getDocNumber with an empty original-approval ID. That
                // path opens its own transaction manager and does not use the caller's tm.
                rc = getDocNumber(hsDeptID, hsApprID, new HS_ID(), ulNumber, false);
                break;

            case 3:       // 설정한 번호로 초기화
                // Action 3 reads the current value first, and the reset runs only if that read
                // succeeds. ulNumber then reports the new value.
                rc = getCurrentDocNumber(tm, idinfo, ulNumber);

                if (0 == rc)
                {
                    rc = updateDocNumber(tm, idinfo, ulDocNumber );

                    if (0 == rc)
                    {
                        ulNumber.setValue(ulDocNumber);
                    }
                }
                break;

            default:
                // Any action code other than 1, 2 or 3 returns error 3414.
                rc = 3414;
                EL.DisplayErrorCode(rc, new StringBuffer().append("actionType is invaild type. ulActionType:")
                                                          .append(ulActionType)
                                                          .toString(), "[DocNum.procSimpleApprDocNumber]");; // 잘못된 action type
        }

        if (logger.isDebugEnabled()) logger.debug("[DocNum.ProcSimpleApprDocNumber] END. rc:" + rc);
        return rc;
    }

    /**
     * docNum을 지정한 번호로 초기화한다.<BR>
     *
     * @param tm
     * @param idinfo
     * @param ulDocNumber
     * @return
     */
    private int updateDocNumber(TManagerIF tm, IDInfo idinfo, int ulDocNumber)
    {
        // The counter for this kind and format is set to ulDocNumber through the IDMgr DAO on the
        // caller's tm.
        return DAOFactory.getDAOFactory().getIDMgrDAO().initializeID(tm, idinfo.nIDKind, idinfo.szIDFormat, ulDocNumber);
    }

    /**
     * 현재 docNumber 값을 가져온다.<BR>
     *
     * @param tm
     * @param idinfo
     * @param inhUlID
     * @return
     */
    private int getCurrentDocNumber(TManagerIF tm, IDInfo idinfo, IntHolder inhUlID)
    {
        // The counter's current value for this kind and format is read into inhUlID through the
        // IDMgr DAO without issuing a number.
        return DAOFactory.getDAOFactory().getIDMgrDAO().selectID(tm, idinfo.nIDKind, idinfo.szIDFormat, inhUlID);
    }
}
