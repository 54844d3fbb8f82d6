/*
 * Prints an approval-document list for one folder through a PrinterIF, in passes chosen by the
 * print mode: a title block, one header row, then one call per result row. printHeader reads the
 * column setting from the jhoms properties file and stores the parsed names in liColumList and
 * iColumSize. printRecord walks that same list, so the header must be printed before the records
 * for the configured columns to line up. When the setting yields no columns, both methods fall
 * back to a fixed layout chosen by the BizUnitCode Use profile flag. Each row is mapped into one
 * reused ApprovalInfo before its cells are printed.
 */
package com.hs.gw.service.pagemgr.dao.util;

import com.hs.frmwk.util.PropUtils;
import com.hs.gw.appr.info.ApprovalInfo;
import com.hs.gw.cabinet.fldr.bizproc.ApprFldrMgr;
import com.hs.gw.common.InitProperty;
import com.hs.gw.common.publish.PrinterIF;
import com.hs.gw.common.publish.decipher.SymbolDecipher;
import com.hs.gw.org.info.Dept;
import com.hs.gw.service.fldr.info.FldrHolder;
import com.hs.gw.util.ApprString;

import java.sql.ResultSet;
import java.util.ArrayList;

/**
 * <pre>
 * 결재문서 목록인쇄용 QueryBuilder
 * </pre>
 */
public class QueryBuilder8900 extends QueryBuilder8010 {
    /**
     * Builds one text block: the folder name, then the department line if the department was
     * found, then a blank line. It returns 0 whatever the lookups returned.
     */
    protected int printTitle(PrinterIF printer) {
        int rc = 0;
        final char         CH_NEW_LINE = '\n'; 
        Dept               di = new Dept();
        StringBuffer sb = new StringBuffer();  
    
        // The department lookup result only decides whether the department line appears; a nonzero
        // code drops that line and nothing else.
        rc = getDeptInfo(listInfo.hsDeptID, di);

        FldrHolder fldrHolder = new FldrHolder();
        ApprFldrMgr afm = new ApprFldrMgr(tm);

        // The folder name loaded by the approval folder lookup is always the first line of the
        // title.
        afm.getApprFldrInfo(listInfo.hsFldrID, fldrHolder);
        sb.append(fldrHolder.fldrInfo.szFldrName).append(CH_NEW_LINE);

        if (rc == 0) {
            sb.append(ApprString.getString("ownertypedept")).append(" : ").append(di.szNodeName).append(CH_NEW_LINE);
        }
        sb.append(CH_NEW_LINE);
        
        printer.print(sb.toString());
        di = null;
        sb = null;
        return 0;
    }
    
    /**
     * Mode 0 prints the title, 1 the header and 2 one record from rs; rs is read only in mode 2.
     * Any other mode prints nothing and returns 3000.
     */
    public int print(PrinterIF printer, int nPrintMode, ResultSet rs) {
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
            break;
        }
        return rc;
    }
    
    /**
     * Reads the jhoms.cabinet.docfilelistCol property, passes it through encode, and splits it
     * with setColumArrayList into the column list. It then prints one bold heading for each
     * recognised name, in configured order. For example, a setting naming title then regno prints
     * those two headings in that order. Names that match none of the eight known columns are
     * skipped without a heading.
     */
    protected int printHeader(PrinterIF printer) {
        PropUtils        jhomsProp       = new PropUtils("${jhoms.home}/conf/jhoms.properties");
        String szShowColum   = encode(null, jhomsProp.getProperty("jhoms.cabinet.docfilelistCol"));
        boolean useCabinet = InitProperty.getProfileBool("BizUnitCode","Use", true);
        String szColumName   = null;
        // The list is rebuilt on every header call, and printRecord reads whatever list was stored
        // last.
        liColumList = new ArrayList();
        iColumSize   = setColumArrayList(szShowColum, liColumList);             // 설정된 출력 칼럼명을 Array 로 생성
        printer.openRecord();
        
        int i=0;
        // An empty or missing setting gives a size of 0 and switches to the fixed layout.
        // useCabinet defaults to true when the profile entry is absent, which selects the
        // eight-column form; otherwise four columns are printed.
        if ( iColumSize > 0 ) {
            for ( ;i < iColumSize; ++i ) {
                szColumName   = (String)liColumList.get(i);
                
                if ( szColumName.equals("procstatus") ) {
                    printer.printItem(ApprString.getString("procstatus"),PrinterIF.PRINT_OPT_BOLD);
                } else if ( szColumName.equals("regdate") ) {
                    printer.printItem(ApprString.getString("regdate"),PrinterIF.PRINT_OPT_BOLD);
                } else if ( szColumName.equals("regno") ) {
                    printer.printItem(ApprString.getString("regno"),PrinterIF.PRINT_OPT_BOLD);
                } else if ( szColumName.equals("title") ) {
                    printer.printItem(ApprString.getString("title"),PrinterIF.PRINT_OPT_BOLD);
                } else if ( szColumName.equals("signer") ) {
                    printer.printItem(ApprString.getString("signer"),PrinterIF.PRINT_OPT_BOLD);
                } else if ( szColumName.equals("drafter") ) {
                    printer.printItem(ApprString.getString("drafter"),PrinterIF.PRINT_OPT_BOLD);
                } else if ( szColumName.equals("sendindexdate") ) {
                    printer.printItem(ApprString.getString("sendindexdate"),PrinterIF.PRINT_OPT_BOLD);
                } else if ( szColumName.equals("receiver") ) {
                    printer.printItem(ApprString.getString("receiver"),PrinterIF.PRINT_OPT_BOLD);
                } 
            }
        } else {
            if (useCabinet) {
                printer.printItem(ApprString.getString("procstatus"),PrinterIF.PRINT_OPT_BOLD);
                printer.printItem(ApprString.getString("regdate"),PrinterIF.PRINT_OPT_BOLD);
                printer.printItem(ApprString.getString("regno"),PrinterIF.PRINT_OPT_BOLD);
                printer.printItem(ApprString.getString("title"),PrinterIF.PRINT_OPT_BOLD);
                printer.printItem(ApprString.getString("signer"),PrinterIF.PRINT_OPT_BOLD);
                printer.printItem(ApprString.getString("drafter"),PrinterIF.PRINT_OPT_BOLD);
                printer.printItem(ApprString.getString("sendindexdate"),PrinterIF.PRINT_OPT_BOLD);
                printer.printItem(ApprString.getString("receiver"),PrinterIF.PRINT_OPT_BOLD);
            } else {
                printer.printItem(ApprString.getString("title"),PrinterIF.PRINT_OPT_BOLD);
                printer.printItem(ApprString.getString("drafter"),PrinterIF.PRINT_OPT_BOLD);
                printer.printItem(ApprString.getString("signer"),PrinterIF.PRINT_OPT_BOLD);
                printer.printItem(ApprString.getString("regdate"),PrinterIF.PRINT_OPT_BOLD);
            }
        }
    	printer.closeRecord();
    	
    	return 0;
    }
    
    /**
     * Maps the current row into aiRec and returns RecordToInfo's nonzero code before opening a
     * record, so a failed row prints no partial line. In each layout, the cells follow the same
     * order as the matching branch of printHeader, so every cell sits under its heading.
     */
    protected int printRecord(PrinterIF printer, ResultSet rs) {
        boolean useCabinet = InitProperty.getProfileBool("BizUnitCode","Use", true);
        int rc = 0;
        
        // aiRec is created on the first row and then reused, so each row overwrites the previous
        // row's values.
        if ( null == aiRec )
            aiRec                     = new ApprovalInfo();
        
        if ((rc = RecordToInfo(rs, aiRec) ) != 0 )
            return rc;
        
        String szColumName   = null;
        printer.openRecord();
        
        int i=0;
        // Uses the column list stored by printHeader. Names the header skipped are skipped here
        // too, so the cell count still matches the heading count.
        if ( iColumSize > 0 ) {
            for ( ;i < iColumSize; ++i ) {
                szColumName   = (String)liColumList.get(i);
                if ( szColumName.equals("procstatus") ) {
                    printer.printItem(SymbolDecipher.decodeProcStatus(aiRec.cDocRegStatus));
                } else if ( szColumName.equals("regdate") ) {
                    // Records whose cRegClass is 50 show the draft date in the regdate column; all
                    // others show the approval date. The same rule is used in both fallback
                    // layouts.
                    if (aiRec.cRegClass == 50) { 
                        printer.printItem(formatDate(aiRec.tDraftDate.toString(1,1)));
                    } else {
                        printer.printItem(formatDate(aiRec.tApprovalDate.toString(1,1)));
                    }
                } else if ( szColumName.equals("regno") ) {
                    printer.printItem(aiRec.szRegNo);
                } else if ( szColumName.equals("title") ) {
                    printer.printItem(aiRec.szTitle);
                } else if ( szColumName.equals("signer") ) {
                    printer.printItem(aiRec.szLastSignerName);
                } else if ( szColumName.equals("drafter") ) {
                    printer.printItem(aiRec.szDrafterName);
                } else if ( szColumName.equals("sendindexdate") ) {
                    printer.printItem(formatDate(aiRec.tEnforceDate.toString(1,1)));
                } else if ( szColumName.equals("receiver") ) {
                    printer.printItem(SymbolDecipher.decodeSenderReceiverStr(aiRec));
                } 
            }
        } else {
            // This fallback must list columns in exactly the order used by printHeader's fallback.
            // A change to one requires the same change to the other.
            if (useCabinet) {
                printer.printItem(SymbolDecipher.decodeProcStatus(aiRec.cDocRegStatus));
                if (aiRec.cRegClass == 50) { 
                    printer.printItem(formatDate(aiRec.tDraftDate.toString(1,1)));
                } else {
                    printer.printItem(formatDate(aiRec.tApprovalDate.toString(1,1)));
                }
                printer.printItem(aiRec.szRegNo);
                printer.printItem(aiRec.szTitle);
                printer.printItem(aiRec.szLastSignerName);
                printer.printItem(aiRec.szDrafterName);
                printer.printItem(formatDate(aiRec.tEnforceDate.toString(1,1)));
                printer.printItem(SymbolDecipher.decodeSenderReceiverStr(aiRec));
            } else {
                printer.printItem(aiRec.szTitle);
                printer.printItem(aiRec.szDrafterName);
                printer.printItem(aiRec.szLastSignerName);
                if (aiRec.cRegClass == 50) { 
                    printer.printItem(formatDate(aiRec.tDraftDate.toString(1,1)));
                } else {
                    printer.printItem(formatDate(aiRec.tApprovalDate.toString(1,1)));
                }
            }
        }
    	printer.closeRecord();

        return rc;
    }
}
