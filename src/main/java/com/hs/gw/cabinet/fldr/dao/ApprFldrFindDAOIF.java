package com.hs.gw.cabinet.fldr.dao;

import com.hs.frmwk.hnet.BooleanHolder;
import com.hs.frmwk.hnet.IntHolder;
import com.hs.gw.cabinet.fldr.info.ApprFldrInfo;
import com.hs.gw.cabinet.fldr.info.ApprFldrInfo2;
import com.hs.gw.common.HS_ID;
import com.hs.gw.common.dao.crs.HRSFileInfo;
import com.hs.gw.service.fldr.dao.BaseAppFldrFindDAOIF;
import com.hs.gw.service.fldr.info.FldrInfo;
import com.hs.gw.service.tmanager.TManagerIF;

import java.util.List;
import java.util.Map;

/**
 * Lookups on approval folders; results come back through the holder, list or map arguments, and
 * the int return is a status code.
 */
public interface ApprFldrFindDAOIF extends BaseAppFldrFindDAOIF
{

	/**
	 * mapResult is filled per folder ID from lstFldrID.
	 */
	public int getApprFldrInfoList(TManagerIF tm, List lstFldrID, Map mapResult);

	/**
	 * The maximum year sequence is returned in nMaxYearSeq.
	 */
	public int getCurrentMaxYearSeqWithVolumeSeq(TManagerIF tm, ApprFldrInfo apprFldrInfo, IntHolder nMaxYearSeq);
	public int getCurrentMaxYearSeqWithVolumeSeq(TManagerIF tm, ApprFldrInfo2 apprFldrInfo, IntHolder nMaxYearSeq);
	public int getFldrInfoListHavingMaxYearSeq(TManagerIF tm, ApprFldrInfo apprFldrInfo, List lstFldrInfo);
	public int getFldrInfoListHavingMaxYearSeq(TManagerIF tm, ApprFldrInfo2 apprFldrInfo, List lstFldrInfo);

	/** 처리 상태가 같은 결재문서 갯수 Count */
	public int getNumOfSameProcStatusApprFldrs(TManagerIF tm, HS_ID hsSubRootFldrID, List liProcStatus, IntHolder nCount, String szYear);

	/** 담당업무 일괄설정을 위한 담당업무 기록철 리스트를 구한다. */
	public int getApprFldrInfoListForAssignBizUnit(TManagerIF tm, HS_ID hsFldrID, List lstApprFldrInfo);

	/** 담당업무 기록철 구함 */
	public int getBizUnitApprFldr(TManagerIF tm, HS_ID hsFldrID, ApprFldrInfo apprFldrInfo);
	/**
	 * ApprFldrInfo2 overload; it has to behave the same as the ApprFldrInfo version.
	 */
	public int getBizUnitApprFldr(TManagerIF tm, HS_ID hsFldrID, ApprFldrInfo2 apprFldrInfo);

	/** 특정 담당업무 기록철 구함. */
	public int getBizUnitApprFldr(TManagerIF tm, HS_ID hsProcDeptID, String szBizUnitCD, ApprFldrInfo apprFldrInfo);
	public int getBizUnitApprFldr(TManagerIF tm, HS_ID hsProcDeptID, String szBizUnitCD, ApprFldrInfo2 apprFldrInfo);

	/**
	 * The result is written into bTransfered, and the return value reports only success or
	 * failure.
	 */
	public int checkTransferedCabinet(TManagerIF tm, FldrInfo fldrInfo, BooleanHolder bTransfered);
	public int checkVolRootApprFldr(TManagerIF tm, HS_ID hsFldrID, BooleanHolder bVolRoot);
	/**
	 * nApplID is the application id the volumes of the root hsFldrID must have to go into
	 * lstOffsprs.
	 */
	public int getVolApprFldrOffsprs(TManagerIF tm, HS_ID hsFldrID, int nApplID, List lstOffsprs);
	
	
	/** 동일한 속성값을 가진 결재문서들의 ID 리스트를 구한다. */
	public int getApprFldrIDListWithIdenticalAttr(TManagerIF tm, ApprFldrInfo apprFldrInfo, List lstFldrID);
	public int getApprFldrIDListWithIdenticalAttr(TManagerIF tm, ApprFldrInfo2 apprFldrInfo, List lstFldrID);
	public int getApprFldrIDListWithLinkageTransfer(TManagerIF tm, HS_ID hsProcDeptID, List lstFldrID);
	/** 동일한 담당업무 기록철이 이미 있는지 체크 */
	public int checkExistIdenticalBUCabinet(TManagerIF tm, FldrInfo fldrInfo, ApprFldrInfo apprFldrInfo, BooleanHolder bExist);
	public int checkExistIdenticalBUCabinet(TManagerIF tm, FldrInfo fldrInfo, ApprFldrInfo2 apprFldrInfo, BooleanHolder bExist);
	/** 부서 단위 미편철 결재문서 리스트 구함 */
	public int getUnclosedApprFldrs(TManagerIF tm, HS_ID hsDeptID, String szYear, List lstAfi);
	/*---------------------------------------------------------------------------------------------------
	 - exportResultSet
	 
	 {설명}
	 대상 결재문서들을 CachedRowSet 파일로 내보낸다.
	 
	 {인자설명}
	 input 	: List				lstFldrID 	- 대상 결재문서 리스트
	 output	: HRSFileInfo       hfi         - 직렬화용 HRS
	 ---------------------------------------------------------------------------------------------------*/
	public int exportResultSet(TManagerIF tm, List lstFldrID, String szBaseDir, HRSFileInfo hfi);

	/**---------------------------------------------------------------------------------------------------
	 -  exportResultSet
	 
	 {설명}
	 대상 결재문서 ID를 구하는 SQL로 CachedRowSet 파일을 내보낸다.
	 
	 {인자설명}
	 input 	: String			szListSql 	- 대상 결재문서 ID를 구하는 SQL
	 output	: HRSFileInfo       hfi         - 직렬화용 HRS
	 ---------------------------------------------------------------------------------------------------*/
	public int exportResultSet(TManagerIF tm, String szListSql, String szBaseDir, HRSFileInfo hfi);
	/**해당 Fldr 의 하위 기록철 목록을 가져옴*/
	public int getLowerCabinFolder(TManagerIF tm, HS_ID FldrID, List lstFldrID);
	/**부서코드, 담당업무명으로 담당업무 기록철 ID를 구함*/
	public int getBUCabinetFldrID(TManagerIF tranctxt, HS_ID hsDeptID, String szBizUnit, HS_ID hsFldrID);
	/**
	 * Collects into lstFldrID the folders of the department hsProcDeptID that are to be closed for
	 * szCloseYear.
	 */
	public int getFldrIDsToClose(TManagerIF tm, HS_ID hsUserID, HS_ID hsProcDeptID, String szCloseYear, List lstFldrID);
	public int getApprFldrInfo(TManagerIF tm, HS_ID hsDeptID, HS_ID hsFldrID, ApprFldrInfo apprFldrInfo);
	public int getApprFldrInfo(TManagerIF tm, HS_ID hsDeptID, HS_ID hsFldrID, ApprFldrInfo2 apprFldrInfo);
}
