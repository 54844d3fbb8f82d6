package com.hs.gw.service.fldr.dao;

import com.hs.frmwk.hnet.IntHolder;
import com.hs.gw.appr.info.DocumentInfo;
import com.hs.gw.common.HS_ID;
import com.hs.gw.service.tmanager.TManagerIF;

import java.util.ArrayList;

/**
 * Read-only queries over documents and their members; results are written into the passed holders
 * and lists.
 */
public interface DocFindDAOIF {

	/**************************************************************************
	 * 하나의 문서 상세 가져 오기
	 * 
	 * @param tm
	 * @param hsDocID
	 * @param docInfo
	 */
	public int getDocumentInfo(TManagerIF tm, HS_ID hsDocID, DocumentInfo docInfo);

	/**************************************************************************
	 * 결재에 연결된 문서들 가져 오기
	 * 
	 * @param tm
	 * @param hsApprID
	 * @param mbrList
	 */
	public int getDocMbrList(TManagerIF tm, HS_ID hsApprID, ArrayList mbrList);


	/**************************************************************************
	 * FldrID에 연결된 문서들 가져 오기
	 * 
	 * @param tm
	 * @param hsFldrID
	 * @param mbrList
	 */
	public int getDocMbrListByFldrID(TManagerIF tm, HS_ID hsFldrID, ArrayList mbrList);


	/**************************************************************************
	 * DocID에 연결된 사용자들의 카운트 가져오기
	 * 
	 * @param tm
	 * @param hsDocID
	 * @param refCount
	 */
	public int getDocMbrRefCount(TManagerIF tm, HS_ID hsDocID, IntHolder refCount);

	/**************************************************************************
	 * DocID LIST를 읽어 들인다.
	 * 
	 * @param tm
	 * @param nSaveMode
	 * @param nFetchCnt
	 * @param docIDList
	 */
	public int getDocumentIDList(TManagerIF tm, int nSaveMode, int nFetchCnt, ArrayList docIDList);

	/**************************************************************************
	 * 결재ID를 기준으로 Document List정보를 읽어 온다.
	 * 
	 * @param tm
	 * @param apprID
	 * @param docList
	 */
	public int getDocumentList(TManagerIF tm, HS_ID apprID, ArrayList docList);
}
