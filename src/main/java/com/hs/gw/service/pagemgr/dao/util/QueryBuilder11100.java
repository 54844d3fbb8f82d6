/*
 * Prints a received-document ledger through a PrinterIF: mode 0 writes a title, mode 1 writes a
 * bold header row, and mode 2 writes one row per fetched record. printHeader reads its own column
 * setting and stores the parsed names and count in liColumList and iColumSize, which printRecord
 * then walks in the same order. With no configured columns, both print a fixed seven-column
 * layout. The header call must precede record calls, or records fall back to the fixed layout
 * because iColumSize is still 0.
 */
package com.hs.gw.service.pagemgr.dao.util;

import com.hs.frmwk.util.PropUtils;
import com.hs.gw.common.publish.PrinterIF;
import com.hs.gw.importer.info.DocBoxInfo;
import com.hs.gw.org.info.Dept;
import com.hs.gw.util.ApprString;

import java.sql.ResultSet;
import java.util.ArrayList;

/**
 *
 * 접수문서
 *
 */
public class QueryBuilder11100 extends QueryBuilderDocBox {

    /**
     * Column names set by printHeader and shared with printRecord; null before the first header
     * call.
     */
    protected ArrayList liColumList;
    /**
     * Configured column count; 0 selects the fixed seven-column layout in both header and record.
     */
    protected int iColumSize;

    /**
     * 문서대장(문서함) > 접수문서
     *
     * @param printer
     * @param nPrintMode
     * <ul>
     * <li>0 : Title</li>
     * <li>1 : Header</li>
     * <li>2 : Record</li>
     * </ul>
     * @param rs
     * @param index 순번
     * @return
     */
    public int print(PrinterIF printer, int nPrintMode, ResultSet rs, int index) {

        int rc = 0;

        // Mode 2 depends on the fields mode 1 sets, so callers must print the header before any
        // record.
        switch (nPrintMode) {
            case 0:
                rc = printTitle(printer);
                break;

            case 1:
                rc = printHeader(printer);
                break;

            case 2:
                rc = printRecord(printer, rs, index);
                break;

            default:
                // Any other mode prints nothing and returns 3000.
                rc = 3000;
                break;
        } // end of switch(nPrintMode)

        return rc;
    }

    /**
     * (protected method)<br>
     * 문서대장(문서함) > 접수문서 Title.
     *
     * @param printer
     * @return
     */
    protected int printTitle(PrinterIF printer) {
        int rc = 0;
        final char CH_NEW_LINE = '\n';
        Dept di = new Dept();
        StringBuffer sb = new StringBuffer();

        // The department line is added only when this returns 0; either way the title prints and
        // the method returns 0.
        rc = getDeptInfo(listInfo.hsDeptID, di);

        sb  .append(ApprString.getString("folder_11100")).append(CH_NEW_LINE);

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

    /**
     * (protected method)<br>
     * 문서대장(문서함) > 접수문서 Header.
     *
     * @param printer
     * @return
     */
    protected int printHeader(PrinterIF printer) {
        PropUtils jhomsProp = new PropUtils("${jhoms.home}/conf/jhoms.properties");
        // This class reads a separate property key from the other ledger, and decodes its value
        // from ISO-8859-1 bytes as UTF-8 through encode.
        String szShowColum = encode(null, jhomsProp.getProperty("jhoms.cabinet.old_ledger_recv_list"));
        liColumList = new ArrayList();
        // Overwrites the list from any earlier header call; the returned count bounds the loops
        // here and in printRecord.
        iColumSize = setColumArrayList(szShowColum, liColumList);

        printer.openRecord();
        int i = 0;
        if (iColumSize > 0) {
            for (i = 0; i < iColumSize; i++) {
                String szColumName = (String) liColumList.get(i);
                // Names outside the seven keys are skipped in both header and record, so the
                // columns stay aligned.
                if (szColumName.equals("seqno")) {
                    printer.printItem(ApprString.getString("seqno"), printer.PRINT_OPT_BOLD);
                } else if (szColumName.equals("title")) {
                    printer.printItem(ApprString.getString("title"), printer.PRINT_OPT_BOLD);
                } else if (szColumName.equals("receivedate")) {
                    printer.printItem(ApprString.getString("receivedate"), printer.PRINT_OPT_BOLD);
                } else if (szColumName.equals("sendouname")) {
                    printer.printItem(ApprString.getString("sendouname"), printer.PRINT_OPT_BOLD);
                } else if (szColumName.equals("procdept")) {
                    printer.printItem(ApprString.getString("procdept"), printer.PRINT_OPT_BOLD);
                } else if (szColumName.equals("receivers")) {
                    printer.printItem(ApprString.getString("receivers"), printer.PRINT_OPT_BOLD);
                } else if (szColumName.equals("remarks")) {
                    printer.printItem(ApprString.getString("remarks"), printer.PRINT_OPT_BOLD);
                }
            }
        } else {
            // Fixed order, matched cell for cell by printRecord's fallback branch.
            printer.printItem(ApprString.getString("seqno"), printer.PRINT_OPT_BOLD);
            printer.printItem(ApprString.getString("title"), printer.PRINT_OPT_BOLD);
            printer.printItem(ApprString.getString("receivedate"), printer.PRINT_OPT_BOLD);
            printer.printItem(ApprString.getString("sendouname"), printer.PRINT_OPT_BOLD);
            printer.printItem(ApprString.getString("procdept"), printer.PRINT_OPT_BOLD);
            printer.printItem(ApprString.getString("receivers"), printer.PRINT_OPT_BOLD);
            printer.printItem(ApprString.getString("remarks"), printer.PRINT_OPT_BOLD);
        }
        printer.closeRecord();

        return 0;
    }

    /**
     * (protected method)<br>
     * 문서대장(문서함) > 접수문서 Record.
     *
     * @param printer
     * @param rs
     * @param index
     * @return
     */
    protected int printRecord(PrinterIF printer, ResultSet rs, int index) {
        int i = 0;
        int rc = 0;
        DocBoxInfo dbxi = new DocBoxInfo();

        // The DocBoxInfo created above is replaced by the result of fetchObject.
        dbxi = (DocBoxInfo) fetchObject(rs);

        // A null fetch prints nothing and returns 0, the same as a printed row.
        if (null == dbxi) {
            return rc;
        }

        printer.openRecord();

        if (iColumSize > 0) {
            for (i = 0; i < iColumSize; i++) {
                String szColumName = (String) liColumList.get(i);
                if (szColumName.equals("seqno")) {
                    // The seqno cell is the caller's index, so index 5 prints 5 whatever the row
                    // holds.
                    printer.printItem(index);
                } else if (szColumName.equals("title")) {
                    printer.printItem(dbxi.szSubject);
                } else if (szColumName.equals("receivedate")) {
                    printer.printItem(dbxi.tReadyDate.toString());
                } else if (szColumName.equals("sendouname")) {
                    printer.printItem(dbxi.szDraftDeptName);
                } else if (szColumName.equals("procdept")) {
                    printer.printItem(dbxi.szReceiptDeptName);
                } else if (szColumName.equals("receivers")) {
                    printer.printItem(dbxi.szDamDangName);
                } else if (szColumName.equals("remarks")) {
                    printer.printItem(dbxi.szRemark);
                }
            }
        } else {
            // Fallback cells in header order: index, szSubject, tReadyDate, szDraftDeptName,
            // szReceiptDeptName under procdept, szDamDangName under receivers, then szRemark.
            printer.printItem(index);
            printer.printItem(dbxi.szSubject);
            printer.printItem(dbxi.tReadyDate.toString());
            printer.printItem(dbxi.szDraftDeptName);
            printer.printItem(dbxi.szReceiptDeptName);
            printer.printItem(dbxi.szDamDangName);
            printer.printItem(dbxi.szRemark);
        }

        printer.closeRecord();

        return rc;
    }

    /**
     * Decodes the string's bytes in the from charset (ISO-8859-1 when from is null or empty) as
     * UTF-8; any exception, including a null s, returns s unchanged.
     */
    protected String encode(String from, String s) {
        String encoded = "";

        String szFromCharset = "ISO-8859-1"; // default from charset.
        if (from == null || from.equals("")) {
            from = szFromCharset;
        }
        String to = "utf-8";

        try {
            byte[] bytes = s.getBytes(from);
            encoded = new String(bytes, to);
        } catch (Exception e) {
            encoded = s;
        }

        return encoded;
    }
}
