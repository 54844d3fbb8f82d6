/*
 * Builds SQL that lists a department's business units whose approval folders (APPLID '7020') that
 * department owns, with the current user's folder authority joined optionally, and prints those
 * units as a report. Units with ABOLITIONFLAG '2' and folders outside the listed BizTransType
 * values are excluded, and rows come back in ascending BIZOPENDATE order. Rows map to
 * BizUnitUserInfo through fetchBIZUNITUSER. print dispatches to title, header or record output,
 * and the record path reuses the bui field across calls.
 */
package com.hs.gw.service.pagemgr.dao.util;

import com.hs.gw.cabinet.bizunit.info.BizUnitUserInfo;
import com.hs.gw.common.dao.util.DAOUtil;
import com.hs.gw.common.publish.PrinterIF;
import com.hs.gw.common.publish.decipher.SymbolDecipher;
import com.hs.gw.org.info.Dept;

import java.sql.ResultSet;
import java.util.List;

public class QueryBuilder9004 extends DefaultQueryBuilder
{
	/**
	 * Reused by printRecord for every printed row and created on first use; fetchObject builds its
	 * own local instance instead.
	 */
	public BizUnitUserInfo bui = null;

	public QueryBuilder9004()
	{
	}

	public int setCountHeader(int nSelMode, StringBuffer sbSql){
		sbSql.append(" SELECT ").append(HINT()).append(" COUNT(bu.BIZUNITCD) ");
		return 0;
	}

	public int setIDHeader(int nSelMode, StringBuffer sbSql){
		sbSql.append(" SELECT ").append(HINT()).append("bu.BIZUNITCD ").append(" ");
		return 0;
	}

	public int setObjectHeader(int nSelMode, StringBuffer sbSql){
		sbSql.append(" SELECT ").append(HINT()).append(COLUMNS_BIZUNITUSER).append(" ");
		return 0;
	}

	/**
	 * The three placeholders are bound as f.ownerid = department, afa.AUTHPERSON = user,
	 * bu.PROCDEPTID = department, so the department ID is added twice. The (+) markers are Oracle
	 * outer-join syntax, so a folder with no matching APPLFLDRAUTH row for this user still
	 * qualifies.
	 */
	public int setIDDefaultBody(int nSelMode, StringBuffer sbSql, List aParam){
		sbSql.append(" FROM BIZUNIT bu, APPRFOLDER af, APPLFLDRAUTH afa, FOLDER f ")
				.append(" WHERE bu.PROCDEPTID = af.PROCDEPTID ")
				.append("   AND bu.BIZUNITCD = af.BIZUNITCD ")
				.append("   AND af.FLDRID = f.FLDRID  ")
				.append("   AND f.APPLID = '7020' ")
				.append("   AND f.ownerid = ? ")
				.append("   AND af.FLDRID = afa.FLDRID(+) ")
				.append("   AND afa.AUTHUNIT(+)  = '3' ")
				.append("   AND afa.AUTHPERSON(+) = ? ")
				.append("   AND bu.PROCDEPTID = ? ")
				.append("   AND bu.ABOLITIONFLAG <> '2' ")
				.append("   AND af.BizTransType in ('0', '1','3') ");

		aParam.add(listInfo.hsDeptID.toString());
		aParam.add(listInfo.hsUserID.toString());
		aParam.add(listInfo.hsDeptID.toString());
		return 0;
	}

	public int setObjectBody(int nSelMode, StringBuffer sbSql, List aParam){
		int nCntKeyList = aKeyList.size();
		sbSql.append(" FROM BIZUNIT bu, APPRFOLDER af, APPLFLDRAUTH afa, FOLDER f ")
				.append(" WHERE bu.BIZUNITCD in (").append(DAOUtil.getInParamSQLString(nCntKeyList)).append(")")
				.append("   AND bu.PROCDEPTID = af.PROCDEPTID ")
				.append("   AND bu.BIZUNITCD = af.BIZUNITCD ")
				.append("   AND af.FLDRID = f.FLDRID  ")
				.append("   AND f.APPLID = '7020' ")
				.append("   AND f.ownerid = ? ")
				.append("   AND af.FLDRID = afa.FLDRID(+) ")
				.append("   AND afa.AUTHUNIT(+)  = '3' ")
				.append("   AND afa.AUTHPERSON(+) = ? ")
				.append("   AND bu.PROCDEPTID = ? ")
				.append("   AND bu.ABOLITIONFLAG <> '2' ")
				.append("   AND af.BizTransType in ('0', '1','3') ");


	    // The IN list comes before the other placeholders in the text, so the keys must be bound
	    // before the department, user, department values.
	    if (nCntKeyList > 0){
			aParam.addAll(aKeyList);
	    }

		aParam.add(listInfo.hsDeptID.toString());
		aParam.add(listInfo.hsUserID.toString());
		aParam.add(listInfo.hsDeptID.toString());
		return 0;
	}

	public int setDefaultTail(int nSelMode, StringBuffer sbSql) {
		sbSql.append(" ORDER BY bu.BIZOPENDATE asc ");
		return 0;
	}

	public Object fetchObject(ResultSet rs)
	{
		BizUnitUserInfo bui = new BizUnitUserInfo();

		if(0 != this.RecordToInfo(rs,bui))
		{
			bui = null;
		}

		return bui;
	}

	protected int RecordToInfo(ResultSet rs, BizUnitUserInfo bui)
	{
		int rc = 0;

		fieldIdx.setValue(0);
		rc = fetchBIZUNITUSER(rs, bui, fieldIdx);

		return rc;
	}

	/**
	 * Mode 0 prints the title, 1 the header and 2 one record from the current row; any other mode
	 * prints nothing and returns 3000.
	 */
	public int print(PrinterIF printer, int nPrintMode, ResultSet rs) {
		int rc = 0;

		// 0: title, 1: header, 2: record
		switch (nPrintMode) {
			case 0 :
				rc = printTitle(printer);
				break;
			case 1 :
				rc = printHeader(printer);
				break;
			case 2 :
				rc = printRecord(printer, rs);
				break;
			default :
				rc = 3000;
		}
        
		return rc;
	}

	protected int printTitle(PrinterIF printer){
		int rc = 0;

		char CH_NEW_LINE        = '\n';

		Dept di = new Dept();
		StringBuffer sb = new StringBuffer();

		// The department line is written only when getDeptInfo returns 0; a failed lookup still
		// returns 0 from this method, and the title just lacks that line.
		rc = getDeptInfo(listInfo.hsDeptID, di);

		sb.append("단위업무코드").append(CH_NEW_LINE);

		if(rc == 0){
			sb.append("부서 : ").append(di.szNodeName).append(CH_NEW_LINE);
		}

		sb.append(CH_NEW_LINE);

  		printer.print(sb.toString());

		di = null;
		sb = null;
		return 0;
	}

	protected int printHeader(PrinterIF printer) {
		// Writes an empty record with no items.
		printer.openRecord();
		printer.closeRecord();
		return 0;
	}

	protected int printRecord(PrinterIF printer, ResultSet rs) {
		int   rc = 0;

		if(null == bui)
			bui = new BizUnitUserInfo();

		// A failed mapping returns its code before openRecord, so no partial record is printed.
		if((rc = RecordToInfo(rs,bui)) != 0) return rc;

	  	printer.openRecord();
		printer.printItem(bui.szBizUnitCD);
		printer.printItem(bui.szBizUnitName);
		// Keeping period, method and place are held as codes and turned into display text by
		// SymbolDecipher.
		printer.printItem(SymbolDecipher.decodeKeepingPeriod(bui.szKeepingPeriod));
		printer.printItem(SymbolDecipher.decodeKeepingMethod(bui.fKeepingMethod));
		printer.printItem(SymbolDecipher.decodeKeepingPlace(bui.fKeepingPlace));

		printer.closeRecord();

		return rc;
	}

}
