/*
 * Contract for list query builders: they take a ListInfo, append SQL text to a StringBuffer and
 * bind values to a List, and consume result rows through fetch or print, each step reporting an
 * int status.
 */
package com.hs.gw.service.pagemgr.dao.util;

import com.hs.gw.common.publish.PrinterIF;
import com.hs.gw.service.pagemgr.info.ListInfo;

import java.sql.ResultSet;
import java.util.List;

public interface QueryBuilderIF {

	public void setListInfo(ListInfo listInfo);

	public int getListSQL(int nSelMode, StringBuffer sbSql, List aParam);

	public int setHeader(int nSelMode, StringBuffer sbSql);

	public int setBody(int nSelMode, StringBuffer sbSql, List aParam);

	public int setTail(int nSelMode, StringBuffer sbSql);

	public int fetch(int nSelMode, ResultSet rs);
	
	public int print(PrinterIF printer, int nPrintMode, ResultSet rs);
	
	public int print(PrinterIF printer, int nPrintMode, ResultSet rs, int index);
}
