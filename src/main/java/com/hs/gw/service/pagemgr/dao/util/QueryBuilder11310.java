/*
 * Builds the SQL body for listing approval documents held in a folder-member table, and turns each
 * result row into an ApprovalInfo that is either returned as an object or printed as one report
 * line. setIDDefaultBody picks between all of a department's folders and a single folder.
 * fetchObject and printRecord both go through RecordToInfo, which resets the shared column counter
 * and reads every column in a fixed order. The print methods write a title block, then a
 * ten-column bold header, then one ten-item record per row, so the header and record order must
 * stay aligned. Subclasses change only the title text, through getTitleHeader.
 */
package com.hs.gw.service.pagemgr.dao.util;

import com.hs.frmwk.hnet.IntHolder;
import com.hs.gw.appr.info.ApprovalInfo;
import com.hs.gw.common.dao.util.DAOUtil;
import com.hs.gw.common.publish.PrinterIF;
import com.hs.gw.common.publish.decipher.SymbolDecipher;
import com.hs.gw.org.info.Dept;
import com.hs.gw.util.ApprString;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.List;

public class QueryBuilder11310 extends QueryBuilder8010
{
    @Override
    public int setIDDefaultBody(int nSelMode, StringBuffer sbSql, List aParam)
    {
	// When the folder ID is null or a null ID, the query spans every folder owned by the
	// department under the current application ID; otherwise it is limited to that one folder.
	if (null == (listInfo.hsFldrID) || listInfo.hsFldrID.isNullID()) {
	    // The application ID is written into the SQL as a quoted literal and the owner ID is a
	    // bind placeholder, so aParam receives exactly one value in this branch.
	    sbSql.append(" FROM  FOLDER f, ").append(szTblName).append(" fm, APPROVAL ai ").append(
		new StringBuffer().append(" WHERE f.OWNERID = ? AND f.APPLID = '").append(listInfo.nApplID).append("'")
		    .toString()).append("  AND  fm.FLDRID = f.FLDRID AND fm.FLDRMBRID = ai.APPRID ");
	    aParam.add(listInfo.hsDeptID.toString());
	} else {
	    // One bind value, the folder ID, matches the single placeholder here.
	    sbSql.append(" FROM ").append(szTblName).append(" fm, APPROVAL ai ").append(
		" WHERE fm.FLDRID = ? and fm.FLDRMBRID = ai.APPRID ");
	    aParam.add(listInfo.hsFldrID.toString());
	}
	return 0;
    }

    @Override
    public Object fetchObject(ResultSet rs)
    {
	ApprovalInfo ai = new ApprovalInfo();

	// Any nonzero code from the fetch discards the half-filled object, so callers get null rather
	// than a partial record.
	if (RecordToInfo(rs, ai) != 0)
	    ai = null;

	return ai;
    }

    protected int RecordToInfo(ResultSet rs, ApprovalInfo ai)
    {
	int rc = 0;

	// The counter is shared across calls, so it is reset before each row so that reading starts
	// again from the first selected column.
	fieldIdx.setValue(0);
	rc = fetchAPPROVAL_air(rs, ai, fieldIdx);

	return rc;
    }

    protected int fetchAPPROVAL_air(ResultSet rs, ApprovalInfo approval, IntHolder idx)
    {
	int rc = 0;
	String szTmp = "";

	try {

	    // Each read advances idx by one, so these assignments must follow the exact order of the
	    // selected columns; adding or removing one shifts every later field.
	    approval.hsApprID = DAOUtil.getHS_ID(rs, idx.inc(), approval.hsApprID);
	    szTmp = DAOUtil.getString(rs, idx.inc()); // TODO BIZUNITCD
	    approval.hsRejectedApprID = DAOUtil.getHS_ID(rs, idx.inc(), approval.hsRejectedApprID);
	    approval.szRegNo = DAOUtil.getString(rs, idx.inc());
	    approval.szTitle = DAOUtil.getString(rs, idx.inc());
	    approval.uwEnforceKeepPeriod = DAOUtil.getShort(rs, idx.inc());
	    approval.uwKeepPeriod = DAOUtil.getShort(rs, idx.inc());
	    approval.uwSecurityLevel = DAOUtil.getShort(rs, idx.inc());
	    approval.tSecurityExpireDate = DAOUtil.getHDDate(rs, idx.inc(), approval.tSecurityExpireDate);
	    approval.cPublication = DAOUtil.getByte(rs, idx.inc());
	    approval.hsFormID = DAOUtil.getHS_ID(rs, idx.inc(), approval.hsFormID);
	    approval.szFormName = DAOUtil.getString(rs, idx.inc());
	    approval.cWordType = DAOUtil.getByte(rs, idx.inc());
	    approval.tDraftDate = DAOUtil.getHDDate(rs, idx.inc(), approval.tDraftDate);
	    approval.hsDrafterID = DAOUtil.getHS_ID(rs, idx.inc(), approval.hsDrafterID);
	    approval.szDrafterName = DAOUtil.getString(rs, idx.inc());
	    approval.hsDraftDeptID = DAOUtil.getHS_ID(rs, idx.inc(), approval.hsDraftDeptID);
	    approval.szDraftDeptName = DAOUtil.getString(rs, idx.inc());
	    approval.hsOrgDraftDeptID = DAOUtil.getHS_ID(rs, idx.inc(), approval.hsOrgDraftDeptID);
	    approval.szOrgDraftDeptName = DAOUtil.getString(rs, idx.inc());
	    approval.cAuditType = DAOUtil.getByte(rs, idx.inc());
	    approval.ulAuditNo = DAOUtil.getInt(rs, idx.inc());
	    approval.cUrgentFlag = DAOUtil.getByte(rs, idx.inc());
	    approval.cPasswordFlag = DAOUtil.getByte(rs, idx.inc());
	    approval.cAttachFlag = DAOUtil.getByte(rs, idx.inc());
	    approval.szDocAttr = DAOUtil.getString(rs, idx.inc());
	    approval.cExternalDocFlag = DAOUtil.getByte(rs, idx.inc());
	    approval.cEdmsFlag = DAOUtil.getByte(rs, idx.inc());
	    approval.cKmsFlag = DAOUtil.getByte(rs, idx.inc());
	    approval.hsSaveDeptID = DAOUtil.getHS_ID(rs, idx.inc(), approval.hsSaveDeptID);
	    approval.hsFolderID = DAOUtil.getHS_ID(rs, idx.inc(), approval.hsFolderID);
	    approval.tApprovalDate = DAOUtil.getHDDate(rs, idx.inc(), approval.tApprovalDate);
	    approval.ulApprovalType = DAOUtil.getInt(rs, idx.inc());
	    approval.ulApprovalStatus = DAOUtil.getInt(rs, idx.inc());
	    approval.hsLastSignerID = DAOUtil.getHS_ID(rs, idx.inc(), approval.hsLastSignerID);
	    approval.szLastSignerName = DAOUtil.getString(rs, idx.inc());
	    approval.tEnforceDate = DAOUtil.getHDDate(rs, idx.inc(), approval.tEnforceDate);
	    approval.tSendDate = DAOUtil.getHDDate(rs, idx.inc(), approval.tSendDate);
	    approval.cRegClass = DAOUtil.getByte(rs, idx.inc());
	    approval.uwDetachedDocNo = DAOUtil.getShort(rs, idx.inc());
	    approval.szClassificationNo = DAOUtil.getString(rs, idx.inc());
	    approval.ulPageCnt = DAOUtil.getInt(rs, idx.inc());
	    approval.cDraftSrc = DAOUtil.getByte(rs, idx.inc());
	    approval.szDocRegNo = DAOUtil.getString(rs, idx.inc());
	    approval.szOrgRegNo = DAOUtil.getString(rs, idx.inc());
	    approval.szBroadNo = DAOUtil.getString(rs, idx.inc());
	    // This read only keeps idx in step with the column list; the value stored here is
	    // overwritten below.
	    approval.szBizUnitCD = DAOUtil.getString(rs, idx.inc());
	    approval.szSpecialDoc = DAOUtil.getString(rs, idx.inc());
	    approval.szPublicationFlag = DAOUtil.getString(rs, idx.inc());
	    approval.szPublicRestric = DAOUtil.getString(rs, idx.inc());
	    approval.uwAttachCnt = DAOUtil.getShort(rs, idx.inc());
	    approval.cElectronicDocFlag = DAOUtil.getByte(rs, idx.inc());
	    approval.cModifyFlag = DAOUtil.getByte(rs, idx.inc());
	    approval.cRejectFlag = DAOUtil.getByte(rs, idx.inc());
	    approval.cDocRegStatus = DAOUtil.getByte(rs, idx.inc());
	    approval.szSpecialList1 = DAOUtil.getString(rs, idx.inc());
	    approval.szSpecialList2 = DAOUtil.getString(rs, idx.inc());
	    approval.szSpecialList3 = DAOUtil.getString(rs, idx.inc());
	    approval.cDocCopyFlag = DAOUtil.getByte(rs, idx.inc());
	    approval.tIndexDate = DAOUtil.getHDDate(rs, idx.inc(), approval.tIndexDate);
	    approval.szReceivers = DAOUtil.getString(rs, idx.inc());

	    // BIZUNITCD is taken from the second column
	    approval.szBizUnitCD = szTmp;

	} catch (SQLException e) {
	    // Errors come back as codes: a database error code of 942 becomes 20942, and any other
	    // exception gives 3000; fields read before the failure stay set.
	    rc = 20000 + e.getErrorCode();
	    logger.error(new StringBuffer("[PAGE] (fetchAPPROVAL) SQLException(").append(rc).append(")").toString());
	} catch (Exception ex) {
	    rc = 3000;
	    logger.error(new StringBuffer("[PAGE] (fetchAPPROVAL) Exception (").append(ex.getMessage()).append(")")
		.toString(), ex);
	}
	return rc;
    }

    protected int printTitle(PrinterIF printer)
    {
	int rc = 0;
	char CH_NEW_LINE = '\n';
	Dept di = new Dept();
	StringBuffer sb = new StringBuffer();

	// A failed department lookup only omits the department line; the title is still printed and
	// the method returns 0.
	rc = getDeptInfo(listInfo.hsDeptID, di);

	sb.append(getTitleHeader()).append(CH_NEW_LINE);
	if (rc == 0) {
	    sb.append(ApprString.getString("ownertypedept")).append(" : ").append(di.szNodeName).append(CH_NEW_LINE);
	}
	sb.append(ApprString.getString("year")).append(" : ").append(listInfo.szYear).append(CH_NEW_LINE);

	sb.append(CH_NEW_LINE);

	printer.print(sb.toString());

	di = null;
	sb = null;
	return 0;
    }

    protected String getTitleHeader()
    {
	return ApprString.getString("folder_11080");
    }
    
    @Override
    protected int printHeader(PrinterIF printer)
    {
	// These ten captions line up one for one with the ten items that printRecord writes per row.
	printer.openRecord();
	printer.printItem(ApprString.getString("regclass"), PrinterIF.PRINT_OPT_BOLD);
	printer.printItem(ApprString.getString("regdate"), PrinterIF.PRINT_OPT_BOLD);
	printer.printItem(ApprString.getString("docregno"), PrinterIF.PRINT_OPT_BOLD);
	printer.printItem(ApprString.getString("title"), PrinterIF.PRINT_OPT_BOLD);
	printer.printItem(ApprString.getString("drafter"), PrinterIF.PRINT_OPT_BOLD);
	printer.printItem(ApprString.getString("lastsigner"), PrinterIF.PRINT_OPT_BOLD);
	printer.printItem(ApprString.getString("sendindexdate"), PrinterIF.PRINT_OPT_BOLD);
	printer.printItem(ApprString.getString("electronicdocflag"), PrinterIF.PRINT_OPT_BOLD);
	printer.printItem(ApprString.getString("publicflag"), PrinterIF.PRINT_OPT_BOLD);
	printer.printItem(ApprString.getString("procstatus"), PrinterIF.PRINT_OPT_BOLD);
	printer.closeRecord();
	return 0;
    }

    @Override
    protected int printRecord(PrinterIF printer, ResultSet rs)
    {
	int rc = 0;
	// aiRec is created once and reused for every row, so each call overwrites the values of the
	// previous row.
	if (null == aiRec) {
	    aiRec = new ApprovalInfo();
	}

	// On a read failure the method returns before openRecord, so no partial row reaches the
	// printer.
	if ((rc = RecordToInfo(rs, aiRec)) != 0) {
	    return rc;
	}

	printer.openRecord();
	printer.printItem(SymbolDecipher.decodeDocRegStatus(aiRec.cRegClass));
	// Dates are rendered with toString(1, 1) and then passed through formatDate before printing.
	printer.printItem(formatDate(aiRec.tApprovalDate.toString(1, 1)));
	printer.printItem(aiRec.szRegNo);
	printer.printItem(aiRec.szTitle);
	printer.printItem(aiRec.szDrafterName);
	printer.printItem(aiRec.szLastSignerName);
	printer.printItem(formatDate(aiRec.tEnforceDate.toString(1, 1)));
	printer.printItem(SymbolDecipher.decodeByteFlag(aiRec.cElectronicDocFlag));
	printer.printItem(SymbolDecipher.decodePublication(aiRec.cPublication));
	printer.printItem(SymbolDecipher.decodeProcStatus(aiRec.cDocRegStatus));

	printer.closeRecord();
	return rc;
    }

}
