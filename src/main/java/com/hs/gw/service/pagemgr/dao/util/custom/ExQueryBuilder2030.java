package com.hs.gw.service.pagemgr.dao.util.custom;

import com.hs.gw.common.dao.util.DAOUtil;
import com.hs.gw.service.pagemgr.dao.util.QueryBuilder2030;
import com.hs.gw.util.StringUtils;

import java.text.MessageFormat;
import java.util.List;

import org.apache.log4j.Logger;

public class ExQueryBuilder2030 extends QueryBuilder2030 {
	static Logger logger = Logger.getLogger(ExQueryBuilder2030.class);
	
	protected static String FORMAT_COND_SHOW_DONE_APPROVAL = new StringBuffer()
			.append(" AND EXISTS (select 1 from PARTICIPANT pt ")
			.append("\t\tWHERE pt.APPRID \t= ai.APPRID ")
			.append("\t\t  AND pt.SIGNERID\t= ?\t")
			.append("\t\t  AND pt.APPROVALSTATUS\tIN ({0}) )")
			.toString();
	/**
	 * Static and shared; {0} is replaced with one placeholder per entry in aSignerStatus.
	 */
	protected static MessageFormat mfCondShowDoneApproval = new MessageFormat(FORMAT_COND_SHOW_DONE_APPROVAL);
	
	public String szShowOnlyDoneDocs = "false";
	/**
	 * Null unless show_only_done is true; for example, "1,2,1024" yields {1, 2, 1024}.
	 */
	public Integer[] aSignerStatus = null;
	
	public ExQueryBuilder2030() {
		// 'jhoms.pagemgr.appring.show_only_done' (true/false):
		// 只顯示該使用者已簽(完成)的簽呈.
		szShowOnlyDoneDocs		= getSafeProfileString("jhoms.pagemgr.appring.show_only_done", "false");
		
		if ("true".equalsIgnoreCase(szShowOnlyDoneDocs)) {
			// 'jhoms.pagemgr.appring.only_done_signerstatus' (1,2,1024):
			// 將該設定轉為狀態值陣列, 無法解析的項目視為 0.
			String szSignerStatusList = getSafeProfileString("jhoms.pagemgr.appring.only_done_signerstatus", "1,2,1024");
			String[] aSzSignerStatus = StringUtils.split(szSignerStatusList, ",");
			if (null == aSignerStatus) {
				aSignerStatus = new Integer[aSzSignerStatus.length];
			}
			
			for (int i = 0; i < aSzSignerStatus.length; i++) {
				try {
					aSignerStatus[i] = new Integer(aSzSignerStatus[i]);
				} catch (Exception ex) {
					aSignerStatus[i] = new Integer(0);
				}
			}
		}
	}

	//	ID 查詢的開頭語句
	public int setIDHeader(int nSelMode, StringBuffer sbSql) {
		sbSql.
			append(" SELECT ").
			append( HINT()).
			append("ai.APPRID ").
			append(" ");
		return 0;
	}

	//	物件查詢的開頭語句
	public int setObjectHeader(int nSelMode, StringBuffer sbSql) {
		sbSql.
			append(" SELECT ").
			append(HINT()).
			append(COLUMNS_APPROVAL).
			append(" ");
		return 0;
	}

	//	計數查詢的開頭語句
	public int setCountHeader(int nSelMode, StringBuffer sbSql) {
		// The fm alias is defined only by setIDDefaultBody's FROM clause, so this count header is
		// used with that body.
		sbSql.
			append(" SELECT ").
			append( HINT()).
			append(" COUNT(fm.FLDRID) ");
		return 0;
	}

	//	ID 查詢的本體語句 (依 folderID 取資料)
	public int setIDDefaultBody(int nSelMode, StringBuffer sbSql, List aParam) {
		sbSql.
			append(" FROM ").append(szTblName).append(" fm, APPROVAL ai ").
			append(" WHERE fm.FLDRID = ? AND fm.FLDRMBRID = ai.APPRID ");
		
		// Binds fm.FLDRID = ?, which comes first in the SQL, so it has to be added before the
		// restriction's user and status values.
		aParam.add(listInfo.hsFldrID.toString());

		setIDDefaultBodyRestriction(nSelMode, sbSql, aParam);
		
		if (listInfo.szSQLCond == null || listInfo.szSQLCond.trim().length() == 0) {
				// 沒有搜尋條件時, 才套用預設的日期範圍.
			setDefaultSearchTimeRange(sbSql,
					aParam,
					"fm.INDEXDATE",
					"jhoms.cabinet.2030.search_period");
		}
		
		return 0;
	}
	public int setIDDefaultBodyRestriction(int nSelMode, StringBuffer sbSql, List aParam) {
		// 設定為只顯示已簽(完成)的簽呈時, 加上 PARTICIPANT 的條件.
		if ("true".equalsIgnoreCase(szShowOnlyDoneDocs) && null != aSignerStatus) {
			// For example, with statuses {1, 2, 1024}, aParam gains the user ID followed by 1, 2
			// and 1024, after the folder ID.
			sbSql.append(mfCondShowDoneApproval.format(new Object[] {
				DAOUtil.getInParamSQLString(aSignerStatus.length)
			}));
			
			aParam.add(listInfo.hsUserID.toString());
			if (aSignerStatus.length > 0) {
				for (int i = 0; i < aSignerStatus.length; i++) {
					aParam.add(aSignerStatus[i]);
				}
			}		
		}
		return 0;
	}

	//	物件查詢的本體語句
	public int setObjectBody(int nSelMode, StringBuffer sbSql, List aParam) {
		int nCntKeyList = aKeyList.size();
		sbSql.
			append(" FROM  APPROVAL  ai ").
			append(" WHERE ai.APPRID IN (").
			append(DAOUtil.getInParamSQLString(nCntKeyList)).
			append(") ");

		// Adds one bind value per key, in the same order as the IN placeholders.
		if (nCntKeyList > 0) {
			aParam.addAll(aKeyList);
		}
		return 0;
	}

	//	尾部通用語句
	public int setDefaultTail(int nSelMode, StringBuffer sbSql) {
		// Newest approvals come first.
		sbSql.append(" ORDER BY ai.INDEXDATE DESC ");
		return 0;
	}

}
