package com.hs.gw.userfldr.dao;

import com.hs.gw.common.HS_ID;
import com.hs.gw.common.dao.crs.HRSFileInfo;
import com.hs.gw.service.tmanager.TManagerIF;

import java.util.ArrayList;

public interface UserFldrFindDAOIF {
	 /** 문서 존재 여부 확인 : 같은 문서명의 문서가 있으면 hsDocInfoID 에 문서ID를 설정합니다 */
	public int isUserDocument(HS_ID hsDocInfoID, String szTitle, HS_ID hsOwnerID, TManagerIF tm);

	/** 대상 문서함 정보를 얻어냅니다 */
	public int getUserDocumentList(ArrayList aDocInfoIDs, TManagerIF tm, ArrayList aUserDocInfo);
	
	/** 사용자가 저장한 문서정보 총 크기를 리턴한다. */
	public long getSavedDocumentSizeByUser(TManagerIF tm, HS_ID hsOwnerID);
	
	/**
	 * Writes the owner's USERDOCUMENT rows to files under szBaseDir; 0 means success.
	 */
	public int export(TManagerIF tm, HS_ID hsID, String szBaseDir, HRSFileInfo hfi);
	
	/**
	 * Returns 3403 if the title is already used by the owner, 0 if free, 3000 on failure.
	 */
	public int checkSameTitle(TManagerIF tm, HS_ID hsOwnerID, StringBuffer szTitle);
}
