/*
 * Builds the SQL for a policy register that joins folder members, approvals and their process
 * variables, and formats each row as a printed report line. The ID query selects only approval IDs
 * within the folder and within a configured index-date range. The object query then loads the
 * approval and process-variable columns for those IDs. RecordToInfo reads both column groups with
 * one shared counter, so the select order in setObjectHeader must match. print dispatches by mode
 * to title, header or record output, and encode is a standalone charset helper.
 */
package com.hs.gw.service.pagemgr.dao.util;

import com.hs.gw.common.dao.util.DAOUtil;
import com.hs.gw.common.publish.PrinterIF;
import com.hs.gw.org.info.Dept;
import com.hs.gw.service.pagemgr.info.ApprovalProcVarListObj;
import com.hs.gw.util.ApprString;

import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.List;

/**
 * <b>방침대장</b>
 */
public class QueryBuilder14000 extends DefaultQueryBuilder {
    /**
     * A reused holder for printRecord, created on first use and overwritten by each printed row.
     */
    protected ApprovalProcVarListObj apvlobj;
    protected ArrayList liColumList;
    protected int iColumSize;

    @Override
    public int setIDHeader(int nSelMode, StringBuffer sbSql)
    {
	sbSql.append(" SELECT ").append(HINT()).append("ai.APPRID ").append(
	  " ");
	return 0;
    }

    @Override
    public int setObjectHeader(int nSelMode, StringBuffer sbSql)
    {
	sbSql.append(" SELECT ").append(HINT()).append(COLUMNS_APPROVAL)
	  .append(" , ").append(COLUMNS_APPRPROCVARIABLE).append(" ");
	return 0;
    }

    @Override
    public int setCountHeader(int nSelMode, StringBuffer sbSql)
    {
	sbSql.append(" SELECT ").append(HINT()).append(" COUNT(fm.FLDRID) ");
	return 0;
    }

    @Override
    public int setIDDefaultBody(int nSelMode, StringBuffer sbSql, List aParam)
    {
	sbSql.append(" FROM  ").append(szTblName).append(" fm, APPROVAL ai, APPRPROCVARIABLE apvar ").append(
	  " WHERE fm.FLDRID = ? AND fm.FLDRMBRID = ai.APPRID ").append(
	  "   AND ai.APPRID = apvar.APPRID ");
	aParam.add(listInfo.hsFldrID.toString()); // 가장 기본적인 조건임.
	// Rows are further limited on fm.INDEXDATE by the search period named by this configuration
	// key.
	setDefaultSearchTimeRange(sbSql, aParam, "fm.INDEXDATE",
	  "jhoms.cabinet.14000.search_period");
	return 0;
    }

    @Override
    public int setObjectBody(int nSelMode, StringBuffer sbSql, List aParam)
    {
	// The IN list gets one placeholder per key, and every key is bound in the same order; with no
	// keys, nothing is bound.
	int nCntKeyList = aKeyList.size();
	sbSql.append(" FROM  APPROVAL ai, APPRPROCVARIABLE apvar ").append(
	  " WHERE ai.APPRID = apvar.APPRID ")
	  .append("   AND ai.APPRID IN (").append(
	  DAOUtil.getInParamSQLString(nCntKeyList)).append(") ");
	if (nCntKeyList > 0) {
	    aParam.addAll(aKeyList);
	}
	// Conditions from setIDCondBody are appended after the IN list, so their parameters follow the
	// keys in aParam.
	setIDCondBody(nSelMode, sbSql, aParam);
	return 0;
    }

    @Override
    public int setDefaultTail(int nSelMode, StringBuffer sbSql)
    {
	sbSql.append(" ORDER BY ai.INDEXDATE DESC ");
	return 0;
    }

    @Override
    public Object fetchObject(ResultSet rs)
    {
	ApprovalProcVarListObj apvlobj = new ApprovalProcVarListObj();
	// A nonzero fetch code yields null instead of a partly filled object.
	if (RecordToInfo(rs, apvlobj) != 0) {
	    apvlobj = null;
	}
	return apvlobj;
    }

    protected int RecordToInfo(ResultSet rs, ApprovalProcVarListObj apvlobj)
    {
	int rc = 0;
	// Both fetches share fieldIdx, so the process-variable columns are read right after the
	// approval columns; the chain stops at the first nonzero code.
	fieldIdx.setValue(0);
	rc = fetchAPPROVAL(rs, apvlobj.approval, fieldIdx);
	if (rc != 0) return rc;
	rc = fetchAPPRPROCVARIABLE(rs, apvlobj.procvar, fieldIdx);
	if (rc != 0) return rc;

	return rc;
    }

    @Override
    public int print(PrinterIF printer, int nPrintMode, ResultSet rs)
    {
	int rc = 0;

	// Mode 0 prints the title, 1 the column header and 2 one data row; any other mode returns 3000
	// without printing.
	switch (nPrintMode) {
	      case 0:
		  rc = printTitle(printer);
		  break;
	      case 1:
		  rc = printHeader(printer);
		  break;
	      case 2:
		  rc = printRecord(printer, rs);
		  break;
	      default:
		  rc = 3000;
		  break;
	}

	return rc;
    }

    protected int printTitle(PrinterIF printer)
    {
	int rc = 0;
	char CH_NEW_LINE = '\n';
	Dept di = new Dept();
	StringBuffer sb = new StringBuffer();

	// If the department lookup fails, only the department line is left out; the method still
	// returns 0.
	rc = getDeptInfo(listInfo.hsDeptID, di);

	sb.append("방침대장").append(CH_NEW_LINE);
	if (rc == 0) {
	    sb.append(ApprString.getString("ownertypedept")).append(" : ")
	      .append(di.szNodeName).append(CH_NEW_LINE);
	}

	sb.append(CH_NEW_LINE);

	printer.print(sb.toString());

	di = null;
	sb = null;
	return 0;
    }

    protected int printHeader(PrinterIF printer)
    {
	// These six captions match, in order, the six items that printRecord writes.
	printer.openRecord();
	printer.printItem(ApprString.getString("policeno"), PrinterIF.PRINT_OPT_BOLD);
	printer.printItem(ApprString.getString("regno"), PrinterIF.PRINT_OPT_BOLD);
	printer.printItem(ApprString.getString("title"), PrinterIF.PRINT_OPT_BOLD);
	printer.printItem(ApprString.getString("regdate"), PrinterIF.PRINT_OPT_BOLD);
	printer.printItem(ApprString.getString("drafter"), PrinterIF.PRINT_OPT_BOLD);
	printer.printItem(ApprString.getString("draftdept"), PrinterIF.PRINT_OPT_BOLD);
	printer.closeRecord();
	return 0;
    } 

    protected int printRecord(PrinterIF printer, ResultSet rs)
    {
	int rc = 0;
	if (null == apvlobj) {
	    apvlobj = new ApprovalProcVarListObj();
	}

	// A failed read returns before openRecord, so no half-written row is left.
	if ((rc = RecordToInfo(rs, apvlobj)) != 0) {
	    return rc;
	}

	printer.openRecord();
        // Characters 20 to 25 of the process variable value form the first column; a shorter value
        // gives what falls in that range, and a null or too short value an empty column.
        String szValue = apvlobj.procvar.szValue;
        // For example, a 23-character value yields characters 20 to 22, and a 40-character value
        // yields six characters.
        printer.printItem(szValue == null || szValue.length() <= 20 ? ""
          : szValue.substring(20, Math.min(26, szValue.length())));
        printer.printItem(apvlobj.approval.szRegNo);
        printer.printItem(apvlobj.approval.szTitle);
        printer.printItem(formatDate(apvlobj.approval.tApprovalDate
	  .toString(1, 1)));
	printer.printItem(apvlobj.approval.szDrafterName);
	printer.printItem(apvlobj.approval.szDraftDeptName);
	printer.closeRecord();

	return rc;
    }

    /**
     * 텍스트를 from 인코딩(기본 ISO-8859-1)의 바이트로 보고 UTF-8로 다시 읽는다.
     * 
     * @param from
     *            원래 인코딩, 비어 있으면 ISO-8859-1
     * @param s
     *            인코딩해야할 텍스트
     * @return 변환된 텍스트, 실패하면 원래 텍스트
     */
    protected String encode(String from, String s)
    {
	String encoded = "";
	if (from == null || from.equals("")) from = "ISO-8859-1";
	String to = "utf-8";
	try {
	    // A null s fails here and the catch returns it unchanged, as null; an unknown charset name
	    // is handled the same way.
	    byte[] bytes = s.getBytes(from);
	    encoded = new String(bytes, to);
	} catch (Exception e) {
	    encoded = s;
	}
	return encoded;
    }
}
