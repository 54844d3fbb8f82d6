/*
 * Reuses QueryBuilder8060's query body, participant fetching and AUDITNO/INDEXDATE ordering, and
 * replaces only the printed report. The report gets a different title label and six columns with
 * no document-type column. print repeats the parent's dispatch, and since printTitle, printHeader
 * and printRecord are all overridden, each mode reaches the versions defined here.
 */
package com.hs.gw.service.pagemgr.dao.util;

import com.hs.gw.appr.info.ApprovalInfo;
import com.hs.gw.common.publish.PrinterIF;
import com.hs.gw.org.info.Dept;
import com.hs.gw.util.ApprString;

import java.sql.ResultSet;

public class QueryBuilder8061 extends QueryBuilder8060
{
  public QueryBuilder8061()
  {
  }

  protected int printTitle(PrinterIF printer)
  {
    int rc = 0;
    char CH_NEW_LINE = '\n';
    Dept di = new Dept();
    StringBuffer sb = new StringBuffer();

    rc = getDeptInfo(listInfo.hsDeptID, di);

    // The title is a fixed label rather than a folder name. A failed department lookup drops only
    // the department line.
    sb.append(ApprString.getString("folder_deliberate")).append(CH_NEW_LINE);

    if (rc == 0) sb.append(ApprString.getString("ownertypedept")).append(" : ").append(di.szNodeName).append(CH_NEW_LINE);
    sb.append(CH_NEW_LINE);
    printer.print(sb.toString());
    di = null;
    sb = null;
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

  protected int printHeader(PrinterIF printer)
  {
    printer.openRecord();
    // There are six headings here, and printRecord writes six items in the same order.
    printer.printItem(ApprString.getString("deliberateregno"), PrinterIF.PRINT_OPT_BOLD);
    printer.printItem(ApprString.getString("regno"), PrinterIF.PRINT_OPT_BOLD);
    printer.printItem(ApprString.getString("title"), PrinterIF.PRINT_OPT_BOLD);
    printer.printItem(ApprString.getString("draftdept"), PrinterIF.PRINT_OPT_BOLD);
    printer.printItem(ApprString.getString("drafter"), PrinterIF.PRINT_OPT_BOLD);
    printer.printItem(ApprString.getString("deliberatebasedate"), PrinterIF.PRINT_OPT_BOLD);
    printer.closeRecord();
    return 0;
  }

  protected int printRecord(PrinterIF printer, ResultSet rs)
  {
    int rc = 0;
    if (null == aiRec) aiRec = new ApprovalInfo();
    // aiRec is the holder inherited from QueryBuilder8060, created on first use and refilled for
    // every row.
    if ((rc = RecordToInfo(rs, aiRec)) != 0) return rc;
    printer.openRecord();
    printer.printItem(aiRec.ulAuditNo);
    // The same split rule applies as in the parent: a number longer than 7 characters such as
    // "ABC1234567" prints as "ABC1234-567", and a shorter one prints as an empty item.
    if (aiRec.szRegNo.length() > 7)
      printer.printItem(new StringBuffer().append(aiRec.szRegNo.substring(0, 7)).append("-").append(aiRec.szRegNo.substring(7)).toString());
    else {
      printer.printItem("");
    }
    printer.printItem(aiRec.szTitle);
    printer.printItem(aiRec.szOrgDraftDeptName);

    // Every row prints the original drafter name, with no type 5 special case as in the parent.
    printer.printItem(aiRec.szOrgDrafterName);
    printer.printItem(formatDate(aiRec.tIndexDate.toString(3, 1)));
    printer.closeRecord();
    return rc;
  }
}
