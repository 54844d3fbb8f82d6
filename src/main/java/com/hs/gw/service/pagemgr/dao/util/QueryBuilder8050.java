/*
 * Builds the FROM/WHERE body of a folder-member listing over APPROVAL rows and prints the result
 * as a report. setIDDefaultBody either joins FOLDER across the departments that subDeptSQL yields
 * or filters a single folder, and appends each bind value to aParam in placeholder order. It then
 * lets the base class add user-department conditions and, for a single folder with no caller
 * condition, a default date window. print picks what to write from nPrintMode: 0 writes the title,
 * 1 the bold column headings and 2 one row taken from the current ResultSet row.
 */
package com.hs.gw.service.pagemgr.dao.util;

import com.hs.gw.appr.info.ApprovalInfo;
import com.hs.gw.cabinet.fldr.bizproc.ApprFldrMgr;
import com.hs.gw.common.publish.PrinterIF;
import com.hs.gw.common.publish.decipher.SymbolDecipher;
import com.hs.gw.org.info.Dept;
import com.hs.gw.service.fldr.info.FldrHolder;
import com.hs.gw.util.ApprString;

import java.sql.ResultSet;
import java.util.List;

public class QueryBuilder8050 extends QueryBuilderApproval
{
  /**
   * Row holder reused by printRecord. It is created on the first record and overwritten by
   * RecordToInfo for each row, so it only ever holds the most recently printed row.
   */
  protected ApprovalInfo aiRec	= null;

  public QueryBuilder8050() {}

  public int setIDDefaultBody(int nSelMode, StringBuffer sbSql, List aParam)
  {
    if (logger.isDebugEnabled())
      logger.debug(new StringBuffer().append("setIDDefaultBody: DEPTID=").append(listInfo.hsDeptID.toString()).append(" USERDEPTID=").append(
          listInfo.hsUserDeptID.toString()).append(" INCLUDESUBDEPT=").append(listInfo.isIncludeSubDept).toString());

    // The multi-folder branch runs when no folder ID is set or when useSearchSubDept forces it. It
    // reads every folder owned by the subDeptSQL departments for the given application ID;
    // otherwise only the one folder is read.
    if (listInfo.hsFldrID == null || listInfo.hsFldrID.isNullID() || useSearchSubDept) {
      sbSql.append("  FROM FOLDER f, ").append(szTblName).append(" fm, APPROVAL ai ").append(" WHERE f.OWNERID IN (").append(subDeptSQL()).append(")").append(
          "   AND f.APPLID = ?").append("   AND fm.FLDRID = f.FLDRID AND fm.FLDRMBRID = ai.APPRID ");

      // These two values are appended in this order to line up with the placeholders in the text
      // appended just above, so any change to that text must reorder them to match.
      aParam.add(listInfo.hsDeptID.toOrgString());
      aParam.add(new Integer(listInfo.nApplID));
    }
    else {
      sbSql.append(" FROM ").append(szTblName).append(" fm, APPROVAL ai ").append(" WHERE fm.FLDRID = ? and fm.FLDRMBRID = ai.APPRID ");
      aParam.add(listInfo.hsFldrID.toString());
    }

    // This runs after the FROM/WHERE parts, so its conditions and parameters follow them in both
    // sbSql and aParam.
    setUserDeptIDDefaultQuery(nSelMode, sbSql, aParam);

    // The default INDEXDATE window applies only to a single-folder listing with no caller
    // condition. A whitespace-only szSQLCond such as "  " counts as none, so it still gets the
    // window.
    if (listInfo.hsFldrID != null && !listInfo.hsFldrID.isNullID() && (listInfo.szSQLCond == null || listInfo.szSQLCond.trim().length() == 0)) {
      setDefaultSearchTimeRange(sbSql, aParam, "fm.INDEXDATE", "jhoms.cabinet.8050.search_period");
    }

    return 0;
  }

  public int print(PrinterIF printer, int nPrintMode, ResultSet rs)
  {
    int rc = 0;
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
        // Any mode other than 0, 1 or 2 writes nothing and returns 3000.
        rc = 3000;
    }
    return rc;
  }

  protected int printTitle(PrinterIF printer)
  {
    int rc = 0;
    char CH_NEW_LINE = '\n';
    Dept di = new Dept();
    StringBuffer sb = new StringBuffer();

    // A non-zero rc here only drops the department line, and the method still returns 0.
    rc = getDeptInfo(listInfo.hsDeptID, di);

    FldrHolder fldrHolder = new FldrHolder();
    ApprFldrMgr afm = new ApprFldrMgr(tm);
    afm.getApprFldrInfo(listInfo.hsFldrID, fldrHolder);

    // The folder name is taken from the folder named by listInfo.hsFldrID, as loaded into
    // fldrHolder just above.
    sb.append(fldrHolder.fldrInfo.szFldrName).append(CH_NEW_LINE);
    if (rc == 0) sb.append(ApprString.getString("ownertypedept")).append(" : ").append(di.szNodeName).append(CH_NEW_LINE);
    sb.append(CH_NEW_LINE);
    printer.print(sb.toString());
    di = null;
    sb = null;
    return 0;
  }

  protected int printHeader(PrinterIF printer)
  {
    printer.openRecord();
    printer.printItem(ApprString.getString("doctype"), PrinterIF.PRINT_OPT_BOLD);
    printer.printItem(ApprString.getString("docregno"), PrinterIF.PRINT_OPT_BOLD);
    printer.printItem(ApprString.getString("title"), PrinterIF.PRINT_OPT_BOLD);
    printer.printItem(ApprString.getString("draftdept"), PrinterIF.PRINT_OPT_BOLD);
    printer.printItem(ApprString.getString("receivername"), PrinterIF.PRINT_OPT_BOLD);
    printer.printItem(ApprString.getString("receiptbasedate"), PrinterIF.PRINT_OPT_BOLD);
    printer.printItem(ApprString.getString("receiptcompletedate"), PrinterIF.PRINT_OPT_BOLD);
    printer.closeRecord();
    return 0;
  }

  protected int printRecord(PrinterIF printer, ResultSet rs)
  {
    int rc = 0;
    if (null == aiRec) aiRec = new ApprovalInfo();
    // When conversion fails, its code is returned before openRecord, so no partial row reaches the
    // printer.
    if ((rc = RecordToInfo(rs, aiRec)) != 0) return rc;
    printer.openRecord();
    // The seven items follow printHeader's seven headings in order, and the two dates are the
    // draft date and the approval date.
    printer.printItem(SymbolDecipher.decodeApprovalTypeDocument(aiRec.ulApprovalType));
    printer.printItem(aiRec.szDocRegNo);
    printer.printItem(aiRec.szTitle);
    printer.printItem(aiRec.szOrgDraftDeptName);
    printer.printItem(aiRec.szDrafterName);
    printer.printItem(formatDate(aiRec.tDraftDate.toString(3, 1)));
    printer.printItem(formatDate(aiRec.tApprovalDate.toString(3, 1)));
    printer.closeRecord();
    return rc;
  }
}
