/*
 * Lists the members of exactly one folder, always filtered by fm.FLDRID with no department-subtree
 * branch, and prints them as a six-column report. setIDDefaultBody binds the folder ID first. The
 * base class then adds user-department conditions and, when there is no caller condition, a
 * default window on fm.INDEXDATE. print writes the title for mode 0, the headings for mode 1 and
 * one row for mode 2, and returns 3000 for any other mode.
 */
package com.hs.gw.service.pagemgr.dao.util;

import com.hs.gw.appr.info.ApprovalInfo;
import com.hs.gw.cabinet.fldr.bizproc.ApprFldrMgr;
import com.hs.gw.common.publish.PrinterIF;
import com.hs.gw.org.info.Dept;
import com.hs.gw.service.fldr.info.FldrHolder;
import com.hs.gw.util.ApprString;

import java.sql.ResultSet;
import java.util.List;

public class QueryBuilder8062 extends QueryBuilderApproval
{
  protected ApprovalInfo aiRec	= null;

  public QueryBuilder8062() {}

  public int setIDDefaultBody(int nSelMode, StringBuffer sbSql, List aParam)
  {
    sbSql.append(" FROM ").append(szTblName).append(" fm, APPROVAL ai ").append(" WHERE fm.FLDRID = ? AND fm.FLDRMBRID = ai.APPRID ");

    // Precondition: listInfo.hsFldrID must be non-null here, because toString is called on it
    // before the null check that guards the time window.
    aParam.add(listInfo.hsFldrID.toString());

    // This runs after the folder filter, so its parameters follow the folder ID in aParam.
    setUserDeptIDDefaultQuery(nSelMode, sbSql, aParam);

    if (listInfo.hsFldrID != null && !listInfo.hsFldrID.isNullID() && (listInfo.szSQLCond == null || listInfo.szSQLCond.trim().length() == 0)) {
      // A blank or whitespace-only szSQLCond counts as no condition, so the default period under
      // this class's key is still applied.
      setDefaultSearchTimeRange(sbSql, aParam, "fm.INDEXDATE", "jhoms.cabinet.8062.search_period");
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

    // A failed lookup returns non-zero and only omits the department line; the title is still
    // printed.
    rc = getDeptInfo(listInfo.hsDeptID, di);

    FldrHolder fldrHolder = new FldrHolder();
    ApprFldrMgr afm = new ApprFldrMgr(tm);
    afm.getApprFldrInfo(listInfo.hsFldrID, fldrHolder);

    // The heading is the name of the listed folder, read from fldrHolder after getApprFldrInfo
    // fills it.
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
    printer.printItem(ApprString.getString("docregno"), PrinterIF.PRINT_OPT_BOLD);
    printer.printItem(ApprString.getString("title"), PrinterIF.PRINT_OPT_BOLD);
    printer.printItem(ApprString.getString("draftdept"), PrinterIF.PRINT_OPT_BOLD);
    printer.printItem(ApprString.getString("receivername"), PrinterIF.PRINT_OPT_BOLD);
    printer.printItem(ApprString.getString("receiptbasedate"), PrinterIF.PRINT_OPT_BOLD);
    printer.printItem(ApprString.getString("compliancedatetime"), PrinterIF.PRINT_OPT_BOLD);
    printer.closeRecord();
    return 0;
  }

  protected int printRecord(PrinterIF printer, ResultSet rs)
  {
    int rc = 0;
    if (null == aiRec) aiRec = new ApprovalInfo();
    if ((rc = RecordToInfo(rs, aiRec)) != 0) return rc;
    // Six items are written in the order of printHeader's six headings. The last is the approval
    // date, shown under the compliance date heading.
    printer.openRecord();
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
