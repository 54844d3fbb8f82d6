/*
 * Builds the same folder-member listing over APPROVAL and, when fetching, pairs each approval row
 * with one participant record before adding it to the page list. fetchObjectList first reads all
 * rows. extractApprIDListOfAuditerInfo then picks the ID to look up for each row,
 * getAuditerInfoList loads the matching PARTICIPANT rows in one IN query keyed by that ID, and
 * generatePagenationObjList pairs the results by index. The approval list and the ID list must
 * therefore keep the same length and order. Results are ordered by AUDITNO and then INDEXDATE,
 * both descending, and print writes the title, the headings or one row according to nPrintMode.
 */
package com.hs.gw.service.pagemgr.dao.util;

import com.hs.gw.appr.info.ApprovalInfo;
import com.hs.gw.appr.info.ParticipantInfo;
import com.hs.gw.common.HS_ID;
import com.hs.gw.common.dao.util.DAOUtil;
import com.hs.gw.common.publish.PrinterIF;
import com.hs.gw.common.publish.decipher.SymbolDecipher;
import com.hs.gw.org.info.Dept;
import com.hs.gw.service.pagemgr.info.ParticipantListObj;
import com.hs.gw.service.tmanager.TManagerFactory;
import com.hs.gw.service.tmanager.TManagerIF;
import com.hs.gw.util.ApprString;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class QueryBuilder8060 extends QueryBuilderApproval
{
  /**
   * Row holder reused by printRecord. It is created on first use and refilled by RecordToInfo for
   * every row.
   */
  protected ApprovalInfo aiRec	= null;

  public QueryBuilder8060() {}

  public int setIDDefaultBody(int nSelMode, StringBuffer sbSql, List aParam)
  {
    if (logger.isDebugEnabled())
      logger.debug(new StringBuffer().append("setIDDefaultBody: DEPTID=").append(listInfo.hsDeptID.toString()).append(" USERDEPTID=").append(
          listInfo.hsUserDeptID.toString()).append(" INCLUDESUBDEPT=").append(listInfo.isIncludeSubDept).toString());

    // Either the department-subtree join bound by department ID and application ID, or the
    // single-folder filter bound by folder ID; values go into aParam in placeholder order.
    if (listInfo.hsFldrID == null || listInfo.hsFldrID.isNullID() || useSearchSubDept) {
      sbSql.append("  FROM FOLDER f, ").append(szTblName).append(" fm, APPROVAL ai ").append(" WHERE f.OWNERID IN (").append(subDeptSQL()).append(")").append(
          "   AND f.APPLID = ?").append("   AND fm.FLDRID = f.FLDRID AND fm.FLDRMBRID = ai.APPRID ");

      aParam.add(listInfo.hsDeptID.toOrgString());
      aParam.add(new Integer(listInfo.nApplID));
    }
    else {
      sbSql.append(" FROM ").append(szTblName).append(" fm, APPROVAL ai ").append(" WHERE fm.FLDRID = ? and fm.FLDRMBRID = ai.APPRID ");
      aParam.add(listInfo.hsFldrID.toString());
    }

    setUserDeptIDDefaultQuery(nSelMode, sbSql, aParam);

    if (listInfo.hsFldrID != null && !listInfo.hsFldrID.isNullID() && (listInfo.szSQLCond == null || listInfo.szSQLCond.trim().length() == 0)) {
      // The default INDEXDATE window is applied only to a single-folder listing with no caller
      // condition, using this class's own search-period key.
      setDefaultSearchTimeRange(sbSql, aParam, "fm.INDEXDATE", "jhoms.cabinet.8060.search_period");
    }

    return 0;
  }

  /**
   * Returns 0 on success and 3000 when a row cannot be converted or any other exception occurs. An
   * SQLException returns 20000 plus the driver's error code, so error code 942 gives 20942.
   */
  public int fetchObjectList(ResultSet rs)
  {
    int rc = 0;
    ArrayList aApproval = new ArrayList();

    try {
      Object objAi = null;
      while (rs.next()) {
        objAi = fetchObject(rs);
        if (null == objAi) {
          logger.error(new StringBuilder().append("[PAGE : LEDGERAUDIT] (fetchObjectList) fetchListObj Fail ").toString());
          // This early return leaves listInfo.aObjList unchanged, because objects are added only
          // in generatePagenationObjList after every row has been read.
          return 3000;
        }
        aApproval.add(objAi);
      }

      ArrayList aAuditApprID = new ArrayList();
      HashMap mAuditer = new HashMap();

      // Lookup failures inside getAuditerInfoList are logged and swallowed and leave mAuditer
      // empty or partly filled. The page list is still built, with missing participants left
      // unset.
      extractApprIDListOfAuditerInfo(aApproval, aAuditApprID);
      getAuditerInfoList(aAuditApprID, mAuditer);

      generatePagenationObjList(aApproval, aAuditApprID, mAuditer);
    }
    catch (SQLException sqlex) {
      rc = 20000 + sqlex.getErrorCode();
      logger.error(new StringBuffer().append("[PAGE : LEDGERAUDIT] (fetchObjectList) SQLException(").append(rc).append(")").toString(), sqlex);
    }
    catch (Exception ex) {
      rc = 3000;
      logger.error(new StringBuffer().append("[PAGE : LEDGERAUDIT] (fetchObjectList) Exception(").append(rc).append(")").toString(), ex);
    }

    return rc;
  }

  /**
   * Appends exactly one ID per approval in the same order, so index i of aApprID belongs to
   * approval i. Duplicate IDs are kept.
   */
  protected void extractApprIDListOfAuditerInfo(ArrayList aApproval, ArrayList aApprID)
  {
    ApprovalInfo ai = null;

    // type 5 entries that have an original approval are looked up by the original ID
    for (int i = 0; i < aApproval.size(); i++) {
      ai = (ApprovalInfo)aApproval.get(i);
      // equals(0, 0) is the test for an unset original ID. In that case, and for any type other
      // than 5, the row's own hsApprID is used.
      if ((ai.hsOrgApprID.equals(0, 0)) || (ai.ulApprovalType != 5))
        aApprID.add(ai.hsApprID);
      else
        aApprID.add(ai.hsOrgApprID);
    }
  }

  protected void getAuditerInfoList(ArrayList aApprID, HashMap mAuditer)
  {
    int rc = 0;

    // The query runs through a manager taken from TManagerFactory, not the builder's tm, and it is
    // released in the finally block.
    TManagerIF tmSel = TManagerFactory.getInstance();

    StringBuffer sbSql = new StringBuffer();
    // One placeholder is generated per ID, and only participants of the three listed approval
    // types are returned, sorted by APPRID and then SIGNERSEQ.
    sbSql.append(" SELECT ").append(COLUMNS_PARTICIPANT).append(" ").append("   FROM \tPARTICIPANT pt ").append("\tWHERE\tpt.APPRID IN (").append(DAOUtil.getInParamSQLString(aApprID.size())).append(") ").append(
    "\t  AND\tpt.APPROVALTYPE IN (").append(4096).append(",").append(8224).append(",").append(8209).append(")").append(
    " ORDER BY\tpt.APPRID, pt.SIGNERSEQ ");

    PreparedStatement pstmt = null;
    ResultSet rs = null;

    pstmt = tmSel.getPreparedStatement(sbSql.toString());
    if (null == pstmt) {
      logger.error(new StringBuilder().append("[QUERYBUILDER : LEDGERAUDIT] (getAuditerInfoList) Fail to tm.getPreparedStatement()").toString());
      return;
    }
    try
    {
      if (aApprID.size() > 0) {
        // Values are bound in aApprID order, which matches the order of the generated
        // placeholders.
        DAOUtil.set(pstmt, aApprID);
      }

      rs = pstmt.executeQuery();

      ParticipantInfo pi = null;
      while (rs.next()) {
        pi = new ParticipantInfo();
        // fieldIdx is shared builder state, so it is reset to 0 for each row to make
        // fetchPARTICIPANT read the columns from the start.
        fieldIdx.setValue(0);
        rc = fetchPARTICIPANT(rs, pi, fieldIdx);
        // Stops reading on a conversion failure but keeps the entries already placed in the map.
        if (rc != 0) return;
        // The map is keyed by the ID's string form. Because rows arrive in ascending SIGNERSEQ
        // order, a later participant of the same approval replaces an earlier one, so the entry
        // with the highest SIGNERSEQ is kept.
        mAuditer.put(pi.hsApprID.toString(), pi);
      }
    }
    catch (SQLException sqle) {
      logger.error(new StringBuffer().append("[QUERYBUILDER : LEDGERAUDIT] (getAuditerInfoList) SQLException(").append(sqle.getErrorCode()).append(",").append(
          sqle.getMessage()).append(")").toString());
      // Clearing on failure means generatePagenationObjList attaches no participant to any row.
      mAuditer.clear();
      return;
    }
    catch (Exception ex) {
      mAuditer.clear();
      return;
    } finally {
      DAOUtil.dumpSQL(logger, new StringBuilder().append("[QUERYBUILDER : LEDGERAUDIT]").append(" getAuditerInfoList").toString(), sbSql.toString(), aKeyList);

      // This runs on every exit once the statement exists, including the early return after a
      // fetch error.
      tmSel.closeConnection(rs, pstmt);
    }
  }

  protected void generatePagenationObjList(ArrayList aApproval, ArrayList aAuditApprID, HashMap mAuditer) {
    ParticipantListObj plobj = null;
    ParticipantInfo pi = null;
    // With an empty map the lookup is skipped, and every entry carries only its approval.
    boolean bEmpty = mAuditer.isEmpty();

    for (int i = 0; i < aApproval.size(); i++) {
      plobj = new ParticipantListObj();
      plobj.approval = ((ApprovalInfo)aApproval.get(i));

      if (!bEmpty) {
        // Index i of aAuditApprID is the ID chosen for approval i, so a type 5 row with an
        // original ID picks up the participant of that original approval.
        pi = (ParticipantInfo)mAuditer.get(((HS_ID)aAuditApprID.get(i)).toString());
        if (null != pi) plobj.participantInfo = pi;
      }
      listInfo.aObjList.add(plobj);
    }
  }

  public int setDefaultTail(int nSelMode, StringBuffer sbSql)
  {
    // Rows with the same audit number are ordered by the newest index date first.
    sbSql.append(" ORDER BY ai.AUDITNO DESC, ai.INDEXDATE DESC ");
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

    rc = getDeptInfo(listInfo.hsDeptID, di);

    // The title is a fixed label rather than the folder name, and the department line below is
    // skipped if the lookup failed.
    sb.append(ApprString.getString("folder_audit")).append(CH_NEW_LINE);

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
    printer.printItem(ApprString.getString("auditregno"), PrinterIF.PRINT_OPT_BOLD);
    printer.printItem(ApprString.getString("regno"), PrinterIF.PRINT_OPT_BOLD);
    printer.printItem(ApprString.getString("title"), PrinterIF.PRINT_OPT_BOLD);
    printer.printItem(ApprString.getString("draftdept"), PrinterIF.PRINT_OPT_BOLD);
    printer.printItem(ApprString.getString("receivername"), PrinterIF.PRINT_OPT_BOLD);
    printer.printItem(ApprString.getString("receiptbasedate"), PrinterIF.PRINT_OPT_BOLD);
    printer.printItem(ApprString.getString("auditbasedate"), PrinterIF.PRINT_OPT_BOLD);
    printer.closeRecord();
    return 0;
  }

  protected int printRecord(PrinterIF printer, ResultSet rs)
  {
    int rc = 0;
    if (null == aiRec) aiRec = new ApprovalInfo();
    if ((rc = RecordToInfo(rs, aiRec)) != 0) return rc;
    // Type 5 rows print the original draft department, the drafter and the draft date. Other rows
    // print the draft department and two blanks, which keeps eight items in line with
    // printHeader's eight headings.
    boolean bIsSavedByDeptAudit = aiRec.ulApprovalType == 5;
    printer.openRecord();
    printer.printItem(SymbolDecipher.decodeApprovalTypeDocument(aiRec.ulApprovalType));
    printer.printItem(aiRec.ulAuditNo);
    // Registration numbers longer than 7 characters are split after the seventh, so "ABC1234567"
    // prints as "ABC1234-567". Numbers of 7 characters or fewer print as an empty item.
    if (aiRec.szRegNo.length() > 7)
      printer.printItem(new StringBuffer().append(aiRec.szRegNo.substring(0, 7)).append("-").append(aiRec.szRegNo.substring(7)).toString());
    else {
      printer.printItem("");
    }
    printer.printItem(aiRec.szTitle);
    if (bIsSavedByDeptAudit) {
      printer.printItem(aiRec.szOrgDraftDeptName);
      printer.printItem(aiRec.szDrafterName);

      printer.printItem(formatDate(aiRec.tDraftDate.toString(3, 1)));
    } else {
      printer.printItem(aiRec.szDraftDeptName);
      printer.printItem(" ");
      printer.printItem(" ");
    }
    // The final column is the index date for every row type.
    printer.printItem(formatDate(aiRec.tIndexDate.toString(3, 1)));
    printer.closeRecord();
    return rc;
  }
}
