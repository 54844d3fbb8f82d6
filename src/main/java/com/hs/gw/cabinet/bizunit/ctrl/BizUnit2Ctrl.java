/*
 * Manages second-generation business units by overriding the hooks of BizUnitCtrl, so the
 * inherited lookup, management, load and export code reads and writes BizUnitInfo2 through the
 * BizUnit2 DAOs. setExtraFields parses the extra load-file fields and appendExtraFields writes
 * them back in the same order, so an exported line can be loaded again. The manageBizUnit overload
 * adds the charge person and, on insert, can create the unit's cabinet folders in the same
 * transaction as the insert.
 */
package com.hs.gw.cabinet.bizunit.ctrl;

import com.hs.gw.cabinet.bizunit.info.BizUnitInfo;
import com.hs.gw.cabinet.bizunit.info.BizUnitInfo2;
import com.hs.gw.cabinet.bizunit.info.BizUnitMngInfo;
import com.hs.gw.cabinet.fldr.bizproc.ApprFldrUtil;
import com.hs.gw.cabinet.fldr.bizproc.BU2CabinetGenerator;
import com.hs.gw.common.HS_ID;
import com.hs.gw.common.dao.DAOFactory;
import com.hs.gw.service.tmanager.TManagerFactory;
import com.hs.gw.service.tmanager.TManagerIF;

import java.util.ArrayList;

import org.apache.log4j.Logger;

/**
 * 업무단위 관리(2세대, BizUnitInfo2). 적재 파일 레코드는 BizUnitCtrl 의 17 필드 뒤에 담당자명, 업무구분,
 * 공개여부, 전시관리구분, 보존구분, 관련법령, 바인드설명 7 필드가 붙는다.
 */
public class BizUnit2Ctrl extends BizUnitCtrl {

	static Logger logger = Logger.getLogger(BizUnit2Ctrl.class);

	/**
	 * 17 + 7 = 24 fields per record; the extras sit at indexes 17 to 23, and parseRecord rejects a
	 * line with any other count with 7301.
	 */
	public static final int LOAD_FIELD_CNT2 = LOAD_FIELD_CNT + 7;

	public BizUnit2Ctrl() {
	}

	/**
	 * Every info the base class creates is a BizUnitInfo2, including the scratch object passed to
	 * find and each record in loadFile, which is what makes the casts in the other overrides hold.
	 */
	protected BizUnitInfo newInfo() {
		return new BizUnitInfo2();
	}

	protected int getLoadFieldCount() {
		return LOAD_FIELD_CNT2;
	}

	/**
	 * Called by parseRecord after the 17 common fields are set and trimmed; for example index 17
	 * is the charge name and index 23 the bind description.
	 */
	protected void setExtraFields(BizUnitInfo info, Object[] fields) {
		BizUnitInfo2 info2 = (BizUnitInfo2) info;
		info2.szChrgNm = (String) fields[LOAD_FIELD_CNT];
		info2.fBizCl = ApprFldrUtil.getByteValue((String) fields[LOAD_FIELD_CNT + 1]);
		info2.fOpenFl = ApprFldrUtil.getByteValue((String) fields[LOAD_FIELD_CNT + 2]);
		info2.fWarMngCl = ApprFldrUtil.getByteValue((String) fields[LOAD_FIELD_CNT + 3]);
		info2.fPrsrvFl = ApprFldrUtil.getByteValue((String) fields[LOAD_FIELD_CNT + 4]);
		info2.szRltnLaw = (String) fields[LOAD_FIELD_CNT + 5];
		info2.szBindDesc = (String) fields[LOAD_FIELD_CNT + 6];
	}

	/**
	 * Writes the seven extras in the order setExtraFields reads them, each flag as one character;
	 * szFilePath is not part of the load record.
	 */
	protected void appendExtraFields(StringBuffer sb, BizUnitInfo info) {
		BizUnitInfo2 info2 = (BizUnitInfo2) info;
		sb.append(',').append(toLoadField(info2.szChrgNm)).append(',').append((char) info2.fBizCl).append(',')
				.append((char) info2.fOpenFl).append(',').append((char) info2.fWarMngCl).append(',')
				.append((char) info2.fPrsrvFl).append(',').append(toLoadField(info2.szRltnLaw)).append(',')
				.append(toLoadField(info2.szBindDesc));
	}

	/**
	 * The inherited manage, load and global-unit code calls this, so its existence checks use the
	 * second-generation lookup, with 0 meaning found and 3202 not found.
	 */
	protected int find(TManagerIF tm, String szBizUnitCD, HS_ID hsProcDeptID, BizUnitInfo info) {
		return DAOFactory.getDAOFactory().getBizUnit2FindDAO().getBizUnitInfo2(tm, szBizUnitCD, hsProcDeptID,
				(BizUnitInfo2) info);
	}

	protected int insert(TManagerIF tm, BizUnitInfo info) {
		return DAOFactory.getDAOFactory().getBizUnit2DAO().insert(tm, (BizUnitInfo2) info);
	}

	protected int update(TManagerIF tm, BizUnitInfo info) {
		return DAOFactory.getDAOFactory().getBizUnit2DAO().update(tm, (BizUnitInfo2) info);
	}

	/**
	 * The row key is the same code and department pair as in the base table, so only these two
	 * values are needed.
	 */
	protected int delete(TManagerIF tm, BizUnitInfo info) {
		return DAOFactory.getDAOFactory().getBizUnit2DAO().delete(tm, info.szBizUnitCD, info.hsProcDeptID);
	}

	/**
	 * Goes through the inherited getBizUnitInfo, which opens and closes its own connection and
	 * dispatches to the find override above.
	 */
	public int getBizUnitInfo2(String szBizUnitCD, HS_ID hsProcDeptID, BizUnitInfo2 info) {
		return getBizUnitInfo(szBizUnitCD, hsProcDeptID, info);
	}

	/** 아직 업무단위 문서함이 없는 부서의 업무단위(BizUnitInfo2). */
	public int filterBizUnitOfNotBUCabinet(HS_ID hsDeptID, ArrayList lstInfo) {
		TManagerIF tm = TManagerFactory.getInstance();
		try {
			return DAOFactory.getDAOFactory().getBizUnit2FindDAO().filterBizUnitListWhichNOTBUCabinet(tm, hsDeptID,
					lstInfo);
		} finally {
			tm.closeConnection();
		}
	}

	/**
	 * 업무단위 등록/삭제/수정. szUserID, szUserName 이 있으면 담당자로 기록하고, 등록할 때 szBindNm 이 있으면
	 * 업무단위 문서함과 그 아래 szBindNm 이름의 문서함을 같은 트랜잭션에서 만든다.
	 */
	public int manageBizUnit(BizUnitMngInfo mngInfo, BizUnitInfo2 info, String szBindNm, String szUserID,
			String szUserName) {
		if (null == mngInfo || null == info) {
			logger.error("[BizUnit2Ctrl.manageBizUnit()] NULL PARAMETERS");
			return 3000;
		}
		// The trimmed user ID overwrites the charge ID in the caller's info before the save; a
		// null or blank ID leaves it unchanged.
		if (null != szUserID && szUserID.trim().length() > 0)
			info.hsBizUnitChargeID.set(szUserID.trim());
		// A null or empty name keeps the existing szChrgNm.
		if (null != szUserName && szUserName.length() > 0)
			info.szChrgNm = szUserName;

		TManagerIF tm = TManagerFactory.getInstance();
		int rc = 0;
		try {
			rc = manageBizUnit(tm, mngInfo, info);
			// Folders are created only after a successful insert and only when a bind name is
			// given; they share tm, so a folder failure makes finish roll back the insert too.
			if (0 == rc && BizUnitMngInfo.MNG_INSERT == mngInfo.cMngMode && null != szBindNm && szBindNm.length() > 0) {
				ArrayList lst = new ArrayList(1);
				lst.add(info);
				rc = new BU2CabinetGenerator(tm).createFolders(null, info.hsProcDeptID, lst, szBindNm);
			}
			// Commits the insert and folders together when rc is 0, otherwise rolls back; the
			// connection is closed in finally either way.
			rc = finish(tm, rc);
		} finally {
			tm.closeConnection();
		}
		return rc;
	}
}
