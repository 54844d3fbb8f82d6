package com.hs.gw.common.dao;

import com.hs.frmwk.hnet.StringHolder;
import com.hs.gw.common.BizObj;
import com.hs.gw.common.CommonConst;
import com.hs.gw.common.TableAttr;
import com.hs.gw.service.tmanager.TManagerIF;

import java.util.ArrayList;

import org.apache.log4j.Logger;

/**
 * DML만들어 주는 클래스
 */
public class DMLMaker implements CommonConst, TableAttr {

	static Logger logger = Logger.getLogger(DMLMaker.class);

	/**
	 * SQL문자열과 파리미터를 만들어주는 함수<br>
	 * 주로 TManagerIF의 addTransaction에 값을 세팅하기 위해 사용된다.
	 * @param bBroadcast boolean broadcast 여부
	 * @param bizObj BizObj Business object
	 * @param tm TManagerIF tm
	 * @return int return code
	 */
	public static int BizObjSetSql(boolean bBroadcast, BizObj bizObj, TManagerIF tm) {

		int rc = 0;
		StringBuffer sbSql = new StringBuffer();
		ArrayList aParam = new ArrayList();
		makeSqlParam(bizObj, sbSql, aParam);
		if (sbSql.length() > 0)
			rc = tm.addTransaction(bBroadcast, sbSql.toString(), aParam);
		return rc;
	}

	/**
	 * SQL문자열과 파리미터를 만들어주는 함수<br>
	 * 주로 TManagerIF의 addTransaction에 값을 세팅하기 위해 사용된다.
	 * @param bizObj BizObj Business object
	 * @param tm TManagerIF tm
	 * @return int return code
	 */
	public static int BizObjSetSql(BizObj bizObj, TManagerIF tm) {

		// Same as the three-argument form with broadcast turned off.
		return BizObjSetSql(false, bizObj, tm);
	}

	/**
	 * SQL문자열과 파리미터를 만들어주는 함수<br>
	 * 주로 TManagerIF의 addTransaction에 값을 세팅하기 위해 사용된다.
	 * @param bizObj BizObj Business object
	 * @param tm TManagerIF tm
	 * @return int return code
	 */
	public static int setSql(BizObj bizObj, TManagerIF tm) {

		int rc = 0;
		StringBuffer sbSql = new StringBuffer();
		ArrayList aParam = new ArrayList();
		makeSqlParam(bizObj, sbSql, aParam);
		if (sbSql.length() > 0) {
			// The return code of addTransaction is dropped, so this method always returns 0.
			tm.addTransaction(sbSql.toString(), aParam);
		}
		return rc;
	}
	/**
	 * SQL문자열과 파리미터를 만들어주는 함수<br>
	 * 만들어진 SQL은 shSql에, 파라미터는 aParam에 넣는다.
	 * @param bizObj BizObj Business object
	 * @param shSql StringHolder SQL string
	 * @param aParam ArrayList Parameter
	 * @return int return code
	 */
	public static int getSql(BizObj bizObj, StringHolder shSql, ArrayList aParam) {

		int rc = 0;
		try {
			StringBuffer sbSql = new StringBuffer();
			makeSqlParam(bizObj, sbSql, aParam);
			if (sbSql.length() > 0)
				shSql.setValue(sbSql.toString());
		} catch(Exception e) {
			logger.error("[DMLMaker.getSql]error ", e);
			// Any failure while building the SQL is reported as 3000; shSql is left unchanged and
			// aParam may be partly filled.
			rc = 3000;
		}
		return rc;
	}
	/**
	 * SQL문과 파라미터 생성
	 * @param bizObj
	 * @param sbSql
	 * @param aParam
	 */
	public static void makeSqlParam(BizObj bizObj, StringBuffer sbSql, ArrayList aParam) {

		StringBuffer sbAttr = new StringBuffer();
		StringBuffer sbValue = new StringBuffer();
		
		// 1: insert, 2: update, 3: delete
		switch (bizObj.GetOPType()) {
		case 1:
			getInsertAttrParam(bizObj, sbAttr, sbValue, aParam);
			getInsertSql(bizObj.getTableID(), sbSql, sbAttr, sbValue);
			break;
		case 2:
			getUpdateAttrParam(bizObj, sbAttr, aParam);
			// When no bit in bs is set there is nothing to SET, so no SQL is built and callers
			// skip addTransaction.
			if (sbAttr.length() > 0) {
				// key 값 조합 만들기
				getKeyValue(bizObj, aParam);
				getUpdateSql(bizObj, sbSql, sbAttr);
			}
			break;
		case 3:
			// key 값 조합 만들기
			getKeyValue(bizObj, aParam);
			getDeleteSql(bizObj, sbSql);
			break;
		}
		
	}
	/**
	 * KEY값 파라미터 만들기
	 * @param bizObj
	 * @param aParam
	 */
	private static void getKeyValue(BizObj bizObj, ArrayList aParam) {

		int nTableID = bizObj.getTableID();	//tableid알아내기
		// Key values are fetched by the column ids in tableKeyCID, in the order the "?" marks
		// appear in tableKey[...][1].
		for (int i = 0; i < tableKeyCID[nTableID].length; i++) {
			aParam.add(bizObj.getParamValue(tableKeyCID[nTableID][i]));
		}
	}
	/**
	 * Insert SQL만들기
	 * @param sbAttr StringBuffer	attribute 문자열
	 * @param sbValue StringBuffer	value 문자열
	 */
	private static void getInsertSql(int nTableID, StringBuffer sbSql, StringBuffer sbAttr, StringBuffer sbValue) {
		
		sbSql.append("INSERT INTO ");
		// tableKey[nTableID][0] is used as the table name in INSERT, UPDATE and DELETE, and [1] as
		// the WHERE clause text.
		sbSql.append(tableKey[nTableID][0]).append(" (").append(sbAttr.toString()).append(") ");
		sbSql.append("VALUES (").append(sbValue.toString()).append(")");
		if (logger.isDebugEnabled()) {
			logger.debug("[DMLMaker.getInsertSql] sbSql = "+sbSql.toString());
		}
	}
	/**
	 * Insert attribute 생성
	 * @param bizObj
	 * @param sbAttr
	 * @param sbValue
	 * @param aParam
	 */
	private static void getInsertAttrParam(BizObj bizObj, StringBuffer sbAttr,
			StringBuffer sbValue, ArrayList aParam) {
		
		int nTableID = bizObj.getTableID();
		int nAttrCnt = tableAttr[nTableID].length;
		for (int i = 0; i < nAttrCnt; i++) {
			addAttrParam(i, sbAttr, aParam, bizObj);
			sbValue.append("?,");
		}
		// Each column and "?" is written with a trailing comma, so the last one is removed here;
		// with zero attributes charAt(-1) throws.
		if (sbAttr.charAt(sbAttr.length() - 1) == ',')
			sbAttr.deleteCharAt(sbAttr.length() - 1);
		if (sbValue.charAt(sbValue.length() - 1) == ',')
			sbValue.deleteCharAt(sbValue.length() - 1);
	}
	/**
	 * i번째 attribute를 추가하고 그 값을 파라미터에 넣기
	 * @param sbAttr StringBuffer	attribute 문자열
	 * @param aParam ArrayList		파라미터
	 * @param bizObj BizObj
	 */
	public static void addAttrParam(int i, StringBuffer sbAttr, ArrayList aParam, BizObj bizObj) {
		
		if (bizObj.GetOPType() == 1) {
			sbAttr.append(tableAttr[bizObj.getTableID()][i][0]);
			sbAttr.append(",");
		}
		else {
			// Inserts use column entry [0] as the name; other operations use [1], which is
			// appended as is to the SET list, so it carries its own "=?" text.
			sbAttr.append(tableAttr[bizObj.getTableID()][i][1]);
			sbAttr.append(",");					
		}
		// The value is fetched by attribute index i, so getParamValue must follow the order of
		// tableAttr for the table.
		aParam.add(bizObj.getParamValue(i));
	}
	/**
	 * Update SQL만들기
	 * @param bizObj
	 * @param sbSql
	 * @param sbAttr
	 */
	private static void getUpdateSql(BizObj bizObj, StringBuffer sbSql, StringBuffer sbAttr) {
		// SQL 만들기
		sbSql.append("UPDATE ").append(tableKey[bizObj.getTableID()][0]);
		sbSql.append(" SET ").append(sbAttr.toString());
		sbSql.append(" WHERE ").append(tableKey[bizObj.getTableID()][1]);
		if (logger.isDebugEnabled()) {
			logger.debug("[DMLMaker.getUpdateSql] sbSql = "+sbSql.toString());
		}
	}
	/**
	 * 업데이트 attribute 생성, 변경된 값들에 대해서만 추가
	 * @param bizObj
	 * @param sbAttr
	 * @param aParam
	 */
	public static void getUpdateAttrParam(BizObj bizObj, StringBuffer sbAttr, ArrayList aParam) {

		for (int i = 0; i < tableAttr[bizObj.getTableID()].length; i++) {
			if (bizObj.bs.get(i)) {
				addAttrParam(i, sbAttr, aParam, bizObj);
			}
		}
		// Unlike insert, an update may pick no columns, so the length check keeps an empty buffer
		// from failing here.
		if (sbAttr.length() > 0 && sbAttr.charAt(sbAttr.length() - 1) == ',')
			sbAttr.deleteCharAt(sbAttr.length() - 1);
	}
	/**
	 * Delete SQL만들기
	 * @param bizObj
	 * @param sbSql
	 */
	private static void getDeleteSql(BizObj bizObj, StringBuffer sbSql) {
		sbSql.append("DELETE FROM ").append(tableKey[bizObj.getTableID()][0]);
		sbSql.append(" WHERE ").append(tableKey[bizObj.getTableID()][1]);
		logger.debug(sbSql);
	}
}
