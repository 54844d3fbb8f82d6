/*
 * Builds the SQL that lists approval documents filed in folders, and prints that list as a title,
 * a header row and one row per result. setIDDefaultBody chooses between one folder and every
 * folder of an application, then adds user-department and date or hand-over conditions.
 * setObjectBody instead selects a given key list, and setDefaultTail sorts by index date, newest
 * first. print dispatches on mode 0, 1 or 2. printHeader stores the chosen columns in liColumList
 * and iColumSize, which printRecord reads for every row, so the header has to be printed before
 * any record.
 */
package com.hs.gw.service.pagemgr.dao.util;

import com.hs.frmwk.util.PropUtils;
import com.hs.gw.appr.info.ApprovalInfo;
import com.hs.gw.cabinet.bizunit.ctrl.BizUnitCtrl;
import com.hs.gw.cabinet.bizunit.info.BizUnitInfo;
import com.hs.gw.cabinet.fldr.bizproc.ApprFldrMgr;
import com.hs.gw.cabinet.fldr.info.ApprFldrInfo;
import com.hs.gw.common.InitProperty;
import com.hs.gw.common.dao.util.DAOUtil;
import com.hs.gw.common.publish.PrinterIF;
import com.hs.gw.common.publish.decipher.SymbolDecipher;
import com.hs.gw.org.info.Dept;
import com.hs.gw.service.fldr.info.FldrHolder;
import com.hs.gw.service.tmanager.TManagerFactory;
import com.hs.gw.service.tmanager.TManagerIF;
import com.hs.gw.util.ApprString;

import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.List;

import org.apache.log4j.Logger;

/**
 * Adds the approval-folder list query and its printed layout on top of QueryBuilderApproval, which
 * supplies listInfo, szTblName, aKeyList, tm and the shared query helpers.
 */
public class QueryBuilder8010 extends QueryBuilderApproval
{

	/**
	 * One ApprovalInfo that printRecord creates on first use and refills for every row, so no
	 * field value should be kept between rows.
	 */
	protected ApprovalInfo aiRec = null;
	/**
	 * Folder and business-unit details for the current row, looked up by printRecord only when the
	 * cabinet profile flag is on.
	 */
	protected ApprFldrInfo apprFldrInfo;
	protected BizUnitInfo bizUnitInfo;
	/**
	 * Column names chosen by printHeader, with their count; while iColumSize is 0 both print
	 * methods use the fixed layouts.
	 */
	protected ArrayList liColumList;
	protected int iColumSize;

	/**
	 * Read once from the system properties when the object is built; printHeader uses its own
	 * local of the same name, read from jhoms.properties, to choose the columns.
	 */
	protected String szShowColum = System.getProperty("jhoms.cabinet.docfilelistCol");

	static Logger logger = Logger.getLogger(DefaultQueryBuilder.class);


    public QueryBuilder8010()
	{
		aiRec = null;
	}

	/**
	 * Appends the FROM and WHERE body for the folder-based list. Bind values go into aParam in the
	 * same order as the ? placeholders in sbSql, so every branch must add its values exactly where
	 * it writes their text. The method always returns 0.
	 */
	public int setIDDefaultBody(int nSelMode,StringBuffer sbSql,List aParam)
	{
        if( logger.isDebugEnabled()) {
            logger.debug("setIDDefaultBody: DEPTID=" + listInfo.hsDeptID.toString() + " USERDEPTID=" + listInfo.hsUserDeptID.toString()    
                    + " INCLUDESUBDEPT=" + listInfo.isIncludeSubDept  + " useSearchSubDept="+useSearchSubDept);
        }
		// The cross-folder join runs when no folder ID is given or sub-department search is on;
		// otherwise only the single folder's members are selected.
		if ( null == listInfo.hsFldrID || listInfo.hsFldrID.isNullID()  || useSearchSubDept )
		{
			// The ID is compared against this fixed literal; only an ID that differs from it
			// limits folder owners to the list produced by subDeptSQL().
			if( listInfo.hsDeptID != null &&
				! listInfo.hsDeptID.toString().equals("00000000000000000000") )
			{
				sbSql.append("  FROM FOLDER f, ")
					.append(szTblName)
					.append(" fm, APPROVAL ai ")
					.append(" WHERE f.OWNERID IN (")
					.append( subDeptSQL() )
					.append(")")
					.append("   AND f.APPLID = ?")
					.append("   AND fm.FLDRID = f.FLDRID AND fm.FLDRMBRID = ai.APPRID ");
				// This is added before the application ID below because whatever subDeptSQL()
				// writes comes before f.APPLID = ? in the text.
				aParam.add(listInfo.hsDeptID.toOrgString());
			}
			else
			{
				sbSql.append(" FROM  FOLDER f, ")
					.append(szTblName)
					.append(" fm, APPROVAL ai ")
					.append(" WHERE f.APPLID = ?")
					.append("  AND  fm.FLDRID = f.FLDRID AND fm.FLDRMBRID = ai.APPRID ");
			}
			// Both cross-folder branches end with f.APPLID = ?, so the application ID is bound
			// last in either case.
			aParam.add(new Integer(listInfo.nApplID));
		}
		else
		{
			// The single-folder case needs no FOLDER join: fm.FLDRID is matched directly and the
			// folder ID string is its only bind value here.
			sbSql.append(" FROM ").append(szTblName).append(" fm, APPROVAL ai ")
				.append(" WHERE fm.FLDRID = ? and fm.FLDRMBRID = ai.APPRID ");
			aParam.add(listInfo.hsFldrID.toString());
		}


		// User-department conditions are appended after the folder part in every branch, so their
		// bind values always follow the folder values in aParam.
		setUserDeptIDDefaultQuery(nSelMode,sbSql,aParam);

		// Target folders of application 8580 or 8590 get the hand-over condition and skip the
		// default search period entirely.
		if (8580 == listInfo.nTgtFldrApplID || 8590 == listInfo.nTgtFldrApplID) 
		{
			setHandOverWasteIDDefaultQuery(nSelMode,sbSql,aParam);
		}
        else {
            if( logger.isDebugEnabled() && this.listInfo.szSQLCond != null) {
                logger.debug("[this.listInfo.szSQLCond.indexOf(INDEXDATE):" + this.listInfo.szSQLCond.indexOf("INDEXDATE"));
            }
            // The default INDEXDATE range from the named property is added only when the caller's
            // condition text is null, blank or never mentions INDEXDATE, so a date filter the
            // caller supplies is not joined with the default one. For example, a condition
            // "fm.INDEXDATE > ?" leaves the range out.
            if(     this.listInfo.szSQLCond == null || 
                    this.listInfo.szSQLCond.trim().length() == 0  || 
                     this.listInfo.szSQLCond.indexOf("INDEXDATE") < 0    ) {
                this.setDefaultSearchTimeRange(sbSql,aParam,"fm.INDEXDATE", "jhoms.cabinet.8010.search_period");
            }
        }

		return 0;
	}

	/**
	 * Selects approvals by the IDs in aKeyList, writing one IN placeholder per key as produced by
	 * DAOUtil.getInParamSQLString, then adds the same user-department conditions as the folder
	 * list. It always returns 0.
	 */
	public int setObjectBody(int nSelMode, StringBuffer sbSql, List aParam)
	{
		int nCntKeyList = aKeyList.size();
		sbSql.append(" FROM  APPROVAL  ai ")
			 .append(" WHERE ai.APPRID IN (")
			 .append(DAOUtil.getInParamSQLString(nCntKeyList))
			 .append(") ");
		// Keys are bound in list order to match the placeholders; an empty list adds no bind
		// values.
		if(nCntKeyList > 0) aParam.addAll(aKeyList);

		setUserDeptIDDefaultQuery(nSelMode,sbSql,aParam);
		return 0;
	}

	/**
	 * Sorts by the approval's index date, newest first; the alias ai exists in the bodies of both
	 * setIDDefaultBody and setObjectBody.
	 */
	public int setDefaultTail(int nSelMode,StringBuffer sbSql)
	{
		sbSql.append(" ORDER BY ai.INDEXDATE DESC ");
		return 0;
	}

	/**
	 * Mode 0 prints the title, 1 the header row and 2 the current ResultSet row. Any other mode
	 * prints nothing and returns 3000, and each print method's return code is passed back
	 * unchanged.
	 */
	public int print(	PrinterIF printer,
						int nPrintMode,
						ResultSet rs )
	{
		int rc = 0;

		switch(nPrintMode)
		{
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

    /**
     * Prints the folder name, then the owning department's name when it can be found, then a blank
     * line, as one text block. It always returns 0.
     */
    protected int printTitle(PrinterIF printer) {
        int rc = 0;
        final char CH_NEW_LINE = '\n';
        Dept di = new Dept();
        StringBuffer sb = new StringBuffer();
        // A nonzero result only drops the department line; the title is still printed.
        rc = getDeptInfo(listInfo.hsDeptID, di);

        FldrHolder fldrHolder = new FldrHolder();
        ApprFldrMgr afm = new ApprFldrMgr( tm);
        // The folder is looked up from listInfo.hsFldrID through the inherited tm, and its name is
        // printed whether or not this lookup returns an error.
        afm.getApprFldrInfo(listInfo.hsFldrID,fldrHolder);
        
        sb.append(fldrHolder.fldrInfo.szFldrName).append(CH_NEW_LINE);
        if (rc == 0) {
            sb.append(ApprString.getString("ownertypedept")).append(" : ").append(di.szNodeName)
                    .append(CH_NEW_LINE);
        }
        sb.append(CH_NEW_LINE);
        printer.print(sb.toString());
        di = null;
        sb = null;
        return 0;
    }

    /**
     * Prints one bold header row. When jhoms.properties lists columns, those names set the order
     * and are stored for printRecord; otherwise a fixed 27-column or 6-column layout follows the
     * BizUnitCode Use flag.
     */
    protected int printHeader(PrinterIF printer) {
        PropUtils jhomsProp = new PropUtils("${jhoms.home}/conf/jhoms.properties");
        // The property value is passed through encode, which reads its characters as ISO-8859-1
        // bytes and decodes them as UTF-8.
        String szShowColum = encode(null, jhomsProp
                .getProperty("jhoms.cabinet.docfilelistCol"));
        boolean useCabinet = InitProperty.getProfileBool("BizUnitCode", "Use", true);
        liColumList = new ArrayList();
        // setColumArrayList fills liColumList and returns the count used as the loop bound here
        // and in printRecord; a count of 0 selects the fixed layouts.
        iColumSize = setColumArrayList(szShowColum, liColumList);
        printer.openRecord();
        if (iColumSize > 0) {
            for (int i = 0; i < iColumSize; i++) {
                String szColumName = (String) liColumList.get(i);
              if (szColumName.equals("procstatus")) {
                printer.printItem(ApprString.getString("procstatus"), PrinterIF.PRINT_OPT_BOLD);
                continue;
              }
              if (szColumName.equals("regclass")) {
                // This column gets an empty heading, though printRecord still prints a value under
                // it.
                printer.printItem("", PrinterIF.PRINT_OPT_BOLD);
                continue;
              }
              if (szColumName.equals("regdate")) {
                printer.printItem(ApprString.getString("regdate"), PrinterIF.PRINT_OPT_BOLD);
                continue;
              }
              if (szColumName.equals("regno")) {
                printer.printItem(ApprString.getString("regno"), PrinterIF.PRINT_OPT_BOLD);
                continue;
              }
              if (szColumName.equals("docregno")) {
                printer.printItem(ApprString.getString("docregno"), PrinterIF.PRINT_OPT_BOLD);
                continue;
              }
              if (szColumName.equals("attachno")) {
                printer.printItem(ApprString.getString("attachno"), PrinterIF.PRINT_OPT_BOLD);
                continue;
              }
              if (szColumName.equals("title")) {
                printer.printItem(ApprString.getString("title"), PrinterIF.PRINT_OPT_BOLD);
                continue;
              }
              if (szColumName.equals("pagecnt")) {
                printer.printItem(ApprString.getString("pagecnt"), PrinterIF.PRINT_OPT_BOLD);
                continue;
              }
              if (szColumName.equals("signer")) {
                printer.printItem(ApprString.getString("signer"), PrinterIF.PRINT_OPT_BOLD);
                continue;
              }
              if (szColumName.equals("drafter")) {
                printer.printItem(ApprString.getString("drafter"), PrinterIF.PRINT_OPT_BOLD);
                continue;
              }
              if (szColumName.equals("sendindexdate")) {
                printer.printItem(ApprString.getString("sendindexdate"), PrinterIF.PRINT_OPT_BOLD);
                continue;
              }
              if (szColumName.equals("receiver")) {
                printer.printItem(ApprString.getString("receiver"), PrinterIF.PRINT_OPT_BOLD);
                continue;
              }
              if (szColumName.equals("broadno")) {
                printer.printItem(ApprString.getString("broadno"), PrinterIF.PRINT_OPT_BOLD);
                continue;
              }
              if (szColumName.equals("procregno")) {
                printer.printItem(ApprString.getString("procregno"), PrinterIF.PRINT_OPT_BOLD);
                continue;
              }
              if (szColumName.equals("electronicdocflag")) {
                printer.printItem(ApprString.getString("electronicdocflag"), PrinterIF.PRINT_OPT_BOLD);
                continue;
              }
              if (szColumName.equals("classificationno")) {
                printer.printItem(ApprString.getString("classificationno"), PrinterIF.PRINT_OPT_BOLD);
                continue;
              }
              if (szColumName.equals("specialdoc")) {
                printer.printItem(ApprString.getString("specialdoc"), PrinterIF.PRINT_OPT_BOLD);
                continue;
              }
              if (szColumName.equals("publicflag")) {
                printer.printItem(ApprString.getString("publicflag"), PrinterIF.PRINT_OPT_BOLD);
                continue;
              }
              if (szColumName.equals("publicrestrict")) {
                printer.printItem(ApprString.getString("publicrestrict"), PrinterIF.PRINT_OPT_BOLD);
                continue;
              }
            }
        } else {
            // These 27 headings must stay in the same order as the 27 values in printRecord's
            // cabinet branch, or values will sit under the wrong headings.
            if (useCabinet) {
                printer.printItem(ApprString.getString("procstatus"), PrinterIF.PRINT_OPT_BOLD);
                printer.printItem(ApprString.getString("docregno"), PrinterIF.PRINT_OPT_BOLD);
                printer.printItem(ApprString.getString("sploc_file"), PrinterIF.PRINT_OPT_BOLD);
                printer.printItem(ApprString.getString("bizunitcode"), PrinterIF.PRINT_OPT_BOLD);
                printer.printItem(ApprString.getString("regclass"), PrinterIF.PRINT_OPT_BOLD);
                printer.printItem(ApprString.getString("regdate"), PrinterIF.PRINT_OPT_BOLD);
                printer.printItem(ApprString.getString("regno"), PrinterIF.PRINT_OPT_BOLD);
                
                printer.printItem(ApprString.getString("attachno"), PrinterIF.PRINT_OPT_BOLD);
                printer.printItem(ApprString.getString("title"), PrinterIF.PRINT_OPT_BOLD);
                printer.printItem(ApprString.getString("pagecnt"), PrinterIF.PRINT_OPT_BOLD);
                printer.printItem(ApprString.getString("signer"), PrinterIF.PRINT_OPT_BOLD);
                printer.printItem(ApprString.getString("drafter"), PrinterIF.PRINT_OPT_BOLD);
    
                printer.printItem(ApprString.getString("sendindexdate"), PrinterIF.PRINT_OPT_BOLD);
                printer.printItem(ApprString.getString("receiver"), PrinterIF.PRINT_OPT_BOLD);
                printer.printItem(ApprString.getString("broadno"), PrinterIF.PRINT_OPT_BOLD);
                printer.printItem(ApprString.getString("procregno"), PrinterIF.PRINT_OPT_BOLD);
                printer.printItem(ApprString.getString("electronicdocflag"), PrinterIF.PRINT_OPT_BOLD);
    
                printer.printItem(ApprString.getString("classificationno"), PrinterIF.PRINT_OPT_BOLD);
                printer.printItem(ApprString.getString("specialdoc"), PrinterIF.PRINT_OPT_BOLD);
                printer.printItem(ApprString.getString("publicflag"), PrinterIF.PRINT_OPT_BOLD);
                printer.printItem(ApprString.getString("publicrestrict"), PrinterIF.PRINT_OPT_BOLD);
                // The three keyword headings share one label with a suffix of 1, 2 and 3; they sit
                // above the szSpecialList1 to 3 values.
                printer.printItem(ApprString.getString("keyword") + "1", PrinterIF.PRINT_OPT_BOLD);
    
                printer.printItem(ApprString.getString("keyword") + "2", PrinterIF.PRINT_OPT_BOLD);
                printer.printItem(ApprString.getString("keyword") + "3", PrinterIF.PRINT_OPT_BOLD);
                printer.printItem(ApprString.getString("recordtypesummary"), PrinterIF.PRINT_OPT_BOLD);
                printer.printItem(ApprString.getString("recordtype"), PrinterIF.PRINT_OPT_BOLD);
                printer.printItem(ApprString.getString("keepperiod"), PrinterIF.PRINT_OPT_BOLD);
            } else {
                // These 6 headings match printRecord's non-cabinet layout item for item.
                printer.printItem(ApprString.getString("regdate"), PrinterIF.PRINT_OPT_BOLD);
                printer.printItem(ApprString.getString("docregno"), PrinterIF.PRINT_OPT_BOLD);
                printer.printItem(ApprString.getString("title"), PrinterIF.PRINT_OPT_BOLD);
                printer.printItem(ApprString.getString("signer"), PrinterIF.PRINT_OPT_BOLD);
                printer.printItem(ApprString.getString("drafter"), PrinterIF.PRINT_OPT_BOLD);
                printer.printItem(ApprString.getString("receiver"), PrinterIF.PRINT_OPT_BOLD);
            }
        }
        printer.closeRecord();
        return 0;
    }

    /**
     * Fills aiRec from the current row and prints one record in the layout printHeader chose. A
     * failed row conversion returns its code with nothing printed. In cabinet mode, a missing
     * folder or business unit is logged and the row is skipped with a return of 0.
     */
    protected int printRecord(PrinterIF printer, ResultSet rs) {
        int rc = 0;
        if (null == aiRec) aiRec = new ApprovalInfo();
        // Calls this class's RecordToInfo, which also replaces the drafting department name.
        if ((rc = RecordToInfo(rs, aiRec)) != 0) {
            return rc;
        }

        // Read again for every row, so this flag has to agree with the one printHeader used or the
        // columns shift.
        boolean useCabinet = InitProperty.getProfileBool("BizUnitCode", "Use", true);
        TManagerIF tm = TManagerFactory.getInstance();
        FldrHolder fldrHolder = new FldrHolder();
        if (useCabinet) {

            ApprFldrMgr afm = new ApprFldrMgr(tm);
            rc = afm.getApprFldrInfo(aiRec.hsFolderID, fldrHolder);

            // The early return comes before openRecord, so a skipped row leaves no partial record
            // in the output.
            if (rc != 0) {
                logger.debug("[DATA-ERROR] APPRFOLDER 폴더ID [" + aiRec.hsFolderID + "] 존재 안함");
                return 0;
            }

            // apprFldrInfo and bizUnitInfo are overwritten here for every cabinet row; the fixed
            // cabinet layout below reads both.
            apprFldrInfo = (ApprFldrInfo) fldrHolder.appFldrInfo;

            BizUnitCtrl bizUnitCtrl = new BizUnitCtrl();
            bizUnitInfo = new BizUnitInfo();
            // The business unit is found by its code together with the folder's processing
            // department.
            rc = bizUnitCtrl.getBizUnitInfo(apprFldrInfo.szBizUnitCD, apprFldrInfo.hsProcDeptID, bizUnitInfo);

            if (rc != 0) {
                logger.debug("[DATA-ERROR] BIZUNIT BizUnitCD [" + apprFldrInfo.szBizUnitCD + "] 존재 안함");
                return 0;
            }

        }
        printer.openRecord();
        // Column names that match no branch print nothing, just as in printHeader, so the header
        // and the values stay aligned.
        if (iColumSize > 0) {
            for (int i = 0; i < iColumSize; i++) {
                String szColumName = (String) liColumList.get(i);
              if (szColumName.equals("procstatus")) {
                  printer.printItem(SymbolDecipher.decodeProcStatus(aiRec.cDocRegStatus));
                continue;
              }
              if (szColumName.equals("regclass")) {
                printer.printItem(SymbolDecipher.decodeDocRegStatus(aiRec.cRegClass));
                continue;
              }
              if (szColumName.equals("regdate")) {
                  // A record class of 50 shows the draft date; any other class shows the approval
                  // date. The same rule is repeated in both fixed layouts.
                  if(aiRec.cRegClass == 50){
                      printer.printItem(formatDate(aiRec.tDraftDate.toString(1, 1)));
                  }else {
                      printer.printItem(formatDate(aiRec.tApprovalDate.toString(1, 1)));
                  }
                continue;
              }
              if (szColumName.equals("regno")) {
                printer.printItem(aiRec.szRegNo);
                continue;
              }
              if (szColumName.equals("docregno")) {
                printer.printItem(aiRec.szDocRegNo);
                continue;
              }
              if (szColumName.equals("attachno")) {
                // The detached document number, printed under the attachno heading.
                printer.printItem(aiRec.uwDetachedDocNo);
                continue;
              }
              if (szColumName.equals("title")) {
                printer.printItem(aiRec.szTitle);
                continue;
              }
              if (szColumName.equals("pagecnt")) {
                printer.printItem(aiRec.ulPageCnt);
                continue;
              }
              if (szColumName.equals("signer")) {
                printer.printItem(aiRec.szLastSignerName);
                continue;
              }
              if (szColumName.equals("drafter")) {
                printer.printItem(aiRec.szDrafterName);
                continue;
              }
              if (szColumName.equals("sendindexdate")) {
                  printer.printItem(formatDate(aiRec.tEnforceDate.toString(1, 1)));
                continue;
              }
              if (szColumName.equals("receiver")) {
                printer.printItem(SymbolDecipher.decodeSenderReceiverStr(aiRec));
                continue;
              }
              if (szColumName.equals("broadno")) {
                printer.printItem(aiRec.szBroadNo);
                continue;
              }
              if (szColumName.equals("procregno")) {
                printer.printItem(aiRec.szOrgRegNo);
                continue;
              }
              if (szColumName.equals("electronicdocflag")) {
                  printer.printItem(SymbolDecipher.decodeByteFlag(aiRec.cElectronicDocFlag));
                continue;
              }
              if (szColumName.equals("classificationno")) {
                printer.printItem(aiRec.szClassificationNo);
                continue;
              }
              if (szColumName.equals("specialdoc")) {
                printer.printItem(SymbolDecipher.decodeSpecialDoc(aiRec.szSpecialDoc));
                continue;
              }
              if (szColumName.equals("publicflag")) {
                printer.printItem(SymbolDecipher.decodePublication(aiRec.cPublication));
                continue;
              }
              if (szColumName.equals("publicrestrict")) {
                printer.printItem(aiRec.szPublicRestric);
                continue;
              }
            }
        } else {
            // The order of these 27 values matches printHeader's cabinet headings, so an item must
            // be added, removed or moved in both places together.
            if (useCabinet) {
                printer.printItem(SymbolDecipher.decodeProcStatus(aiRec.cDocRegStatus));
                printer.printItem(aiRec.szDocRegNo);
                // The folder name comes from the per-row lookup above, not from the folder being
                // listed.
                printer.printItem(fldrHolder.fldrInfo.szFldrName);
                printer.printItem(bizUnitInfo.szBizUnitName);
                printer.printItem(SymbolDecipher.decodeDocRegStatus(aiRec.cRegClass));
                if(aiRec.cRegClass == 50){
                    printer.printItem(formatDate(aiRec.tDraftDate.toString(1, 1)));
                }else {
                    printer.printItem(formatDate(aiRec.tApprovalDate.toString(1, 1)));
                }
                printer.printItem(aiRec.szRegNo);
                
                printer.printItem(aiRec.uwDetachedDocNo);
                printer.printItem(aiRec.szTitle);
                printer.printItem(aiRec.ulPageCnt);
                printer.printItem(aiRec.szLastSignerName);
                printer.printItem(aiRec.szDrafterName);
                printer.printItem(formatDate(aiRec.tEnforceDate.toString(1, 1)));
                printer.printItem(SymbolDecipher.decodeSenderReceiverStr(aiRec));
                printer.printItem(aiRec.szBroadNo);
    
                printer.printItem(aiRec.szOrgRegNo);
                printer.printItem(SymbolDecipher.decodeByteFlag(aiRec.cElectronicDocFlag));
                printer.printItem(aiRec.szClassificationNo);
                printer.printItem(SymbolDecipher.decodeSpecialDoc(aiRec.szSpecialDoc));
                printer.printItem(SymbolDecipher.decodePublication(aiRec.cPublication));
                printer.printItem(aiRec.szPublicRestric);
                printer.printItem(aiRec.szSpecialList1);
    
                printer.printItem(aiRec.szSpecialList2);
                printer.printItem(aiRec.szSpecialList3);

                printer.printItem(aiRec.szAVContentSummary);
                printer.printItem(SymbolDecipher.decodeAVType(aiRec.szAVType));
                // The keeping period comes from the row's folder, not from the approval record.
                printer.printItem(SymbolDecipher.decodeKeepingPeriod(apprFldrInfo.szKeepingPeriod));
            } else {

                if(aiRec.cRegClass == 50){
                    printer.printItem(formatDate(aiRec.tDraftDate.toString(1, 1)));
                }else {
                    printer.printItem(formatDate(aiRec.tApprovalDate.toString(1, 1)));
                }
                printer.printItem(aiRec.szDocRegNo);
                printer.printItem(aiRec.szTitle);
                printer.printItem(aiRec.szLastSignerName);
                printer.printItem(aiRec.szDrafterName);
                printer.printItem(SymbolDecipher.decodeSenderReceiverStr(aiRec));
            }
        }
        printer.closeRecord();

        // Holds the result of the last lookup, which is 0 in cabinet mode because nonzero results
        // return early, and 0 otherwise.
        return rc;
    }

    /**
     * Takes s as bytes in the from charset, ISO-8859-1 when from is null or empty, and decodes
     * them as UTF-8. This rebuilds UTF-8 text that was read one byte per character: a two-byte
     * UTF-8 letter read as two Latin-1 characters comes back as one character.
     */
    protected String encode(String from, String s) {
        String encoded = "";
        if (from == null || from.equals("")) from = "ISO-8859-1";
        String to = "utf-8";
        try {
            byte[] bytes = s.getBytes(from);
            encoded = new String(bytes, to);

        } catch (Exception e) {
            encoded = s;
        }
        return encoded;
    }

    /**
     * Runs the base conversion, then overwrites the drafting department name with the one from
     * getSendDeptName. The return code is still the base one, so a name lookup never fails the
     * row.
     */
    protected int RecordToInfo(ResultSet rs, ApprovalInfo ai) {
        int rc = super.RecordToInfo(rs, ai);
        String longDeptName = getSendDeptName(ai.hsOrgDraftDeptID);
        // A null name from the lookup leaves the base value in place.
        if (longDeptName != null) ai.szOrgDraftDeptName = longDeptName;
        return rc;
    }

}
