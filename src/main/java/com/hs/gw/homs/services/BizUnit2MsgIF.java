/*
 * Declares the handlers for business units: reading, managing, loading and broadcasting them,
 * including to multiple servers. Inputs are IDs, StringBuffer names and info objects, and outputs
 * come back through ReturnCode and ObjectHolder arguments.
 */
package com.hs.gw.homs.services;

import com.hs.frmwk.hnet.HNetFileArrayList;
import com.hs.frmwk.hnet.ObjectHolder;
import com.hs.frmwk.hnet.ReturnCode;
import com.hs.gw.cabinet.bizunit.info.BizUnitInfo2;
import com.hs.gw.cabinet.bizunit.info.BizUnitMngInfo;
import com.hs.gw.common.HS_ID;

public interface BizUnit2MsgIF {
	//사업을 조회하다
	void getBizUnitInfo2(StringBuffer sbBizUnitCode, HS_ID hsProcDeptID, ReturnCode retCode, BizUnitInfo2 bizUnitInfo);
	//사업을 관리하다.
	void manageBizUnitInfo2(BizUnitMngInfo mngInfo, BizUnitInfo2 bizUnitInfo2, String szBindNm, String szUserID, String szUserName, ReturnCode retCode);
	//임시 사업을 관리하다
	void mngTmpBizUnit(BizUnitMngInfo mngInfo, ObjectHolder objBizUnitInfo2, ReturnCode retCode);
	//기본파일들 보기
	void getFileListToLoad(HS_ID hsProcDeptID, ReturnCode retCode, ObjectHolder bizFileNameArrayList);
	//한 사업에서 불러오다.
	void loadBizUnit(HS_ID hsProcDeptID, StringBuffer sbFilename, ReturnCode retCode);
	//전부서에 사업을 갱신되게 하다.
	void requestRevisionOfBizUnit(ObjectHolder objBizUnitApp, ReturnCode retCode, ObjectHolder objFilePath);
	//삭제 사업 서버를 거르다
	void filterBizUnitListOfToBeBUCabinet(HS_ID hsDeptID, ReturnCode retCode, ObjectHolder bizUnitNameList);
	//멀티서버 사업 불러오기를 통지하다.
	void loadBizUnitToMultiSvr(HS_ID hsProcDeptID, StringBuffer sbFilename, HNetFileArrayList aBizUnitFiles, ReturnCode retCode);
	
	/**
	 * loadBizUnitBatch and applyBizUnitList take the same parameters, a metadata holder and a
	 * ReturnCode.
	 */
	void loadBizUnitBatch(ObjectHolder ohLoadMetaInfo, ReturnCode retCode);

	void applyBizUnitList(ObjectHolder ohLoadMetaInfo, ReturnCode retCode);
	
	/**
	 * Has no ReturnCode, so the broadcast reports no status through its arguments.
	 */
	void broadcastToapplyBizUnitList(StringBuffer sbFilename, HNetFileArrayList aHNetBizUnitFile);
   
}
