/*
 * Prints a document-box ledger through a PrinterIF, one part per call to print. Mode 0 writes a
 * title block, mode 1 writes a bold header row, and mode 2 writes one data row from the object
 * fetched for the given ResultSet. printHeader parses the configured column list into liColumList
 * and iColumSize, and printRecord walks the same list so each cell falls under its heading. When
 * no columns are configured, both methods print the same fixed nine columns. Records depend on
 * state the header sets: before any header call, iColumSize is 0 and records use the fixed layout.
 */
package com.hs.gw.service.pagemgr.dao.util;

import com.hs.frmwk.util.PropUtils;
import com.hs.gw.common.publish.PrinterIF;
import com.hs.gw.common.publish.decipher.SymbolDecipher;
import com.hs.gw.importer.info.DocBoxInfo;
import com.hs.gw.org.info.Dept;
import com.hs.gw.util.ApprString;

import java.sql.ResultSet;
import java.util.ArrayList;

public class QueryBuilder11080 extends QueryBuilderDocBox {

    /**
     * Column names set by printHeader and reused by printRecord, so data cells follow the header
     * order; null until a header has been printed.
     */
    protected ArrayList liColumList;
    /**
     * Count returned by setColumArrayList; 0, whether the field default or an empty configuration,
     * selects the fixed nine-column layout in both header and record.
     */
    protected int iColumSize;

    /**
     * 문서대장(문서함) > 결재완료문서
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

        // Each mode prints one part; mode 2 relies on the fields mode 1 sets, so the header call
        // must come first.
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
                // Any mode other than 0, 1 or 2 prints nothing and returns 3000.
                rc = 3000;
                break;
        } // end of switch(nPrintMode)

        return rc;
    }

    /**
     * (protected method)<br>
     * 문서대장(문서함) > 결재완료문서 Title.
     *
     * @param printer
     * @return
     */
    protected int printTitle(PrinterIF printer) {
        int rc = 0;
        final char CH_NEW_LINE = '\n';
        Dept di = new Dept();
        StringBuffer sb = new StringBuffer();

        // A non-zero result here only drops the department line; the title is still printed and
        // the method still returns 0.
        rc = getDeptInfo(listInfo.hsDeptID, di);

        sb  .append(ApprString.getString("folder_11080")).append(CH_NEW_LINE);

        if (rc == 0) {
            sb.append(ApprString.getString("ownertypedept")).append(": ")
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
     * 문서대장(문서함) > 결재완료문서 Header.
     *
     * @param printer
     * @return
     */
    protected int printHeader(PrinterIF printer) {
        PropUtils jhomsProp = new PropUtils("${jhoms.home}/conf/jhoms.properties");
        // The setting is passed through encode, which decodes its ISO-8859-1 bytes as UTF-8.
        String szShowColum = encode(null, jhomsProp.getProperty("jhoms.cabinet.old_ledgerenrol_list"));
        liColumList = new ArrayList();
        // Replaces any list left by an earlier header call; this returned count, not the list
        // size, bounds both loops.
        iColumSize = setColumArrayList(szShowColum, liColumList);

        printer.openRecord();
        int i = 0;
        if (iColumSize > 0) {
            for (i = 0; i < iColumSize; i++) {
                String szColumName = (String) liColumList.get(i);
                // Matching is case-sensitive; a name that matches none of the nine keys is skipped
                // here and in printRecord alike, so header and data stay aligned.
                if (szColumName.equals("regno")) {
                    printer.printItem(ApprString.getString("regno"), printer.PRINT_OPT_BOLD);
                } else if (szColumName.equals("approvaldate")) {
                    printer.printItem(ApprString.getString("approvaldate"), printer.PRINT_OPT_BOLD);
                } else if (szColumName.equals("classificationno")) {
                    printer.printItem(ApprString.getString("classificationno"), printer.PRINT_OPT_BOLD);
                } else if (szColumName.equals("title")) {
                    printer.printItem(ApprString.getString("title"), printer.PRINT_OPT_BOLD);
                } else if (szColumName.equals("indexdate")) {
                    printer.printItem(ApprString.getString("indexdate"), printer.PRINT_OPT_BOLD);
                } else if (szColumName.equals("receivers")) {
                    printer.printItem(ApprString.getString("receivers"), printer.PRINT_OPT_BOLD);
                } else if (szColumName.equals("sendmethod")) {
                    printer.printItem(ApprString.getString("sendmethod"), printer.PRINT_OPT_BOLD);
                } else if (szColumName.equals("undertaker")) {
                    printer.printItem(ApprString.getString("undertaker"), printer.PRINT_OPT_BOLD);
                } else if (szColumName.equals("remarks")) {
                    printer.printItem(ApprString.getString("remarks"), printer.PRINT_OPT_BOLD);
                }
            }
        } else {
            // Fallback order, mirrored cell for cell by printRecord's fallback branch.
            printer.printItem(ApprString.getString("regno"), printer.PRINT_OPT_BOLD);
            printer.printItem(ApprString.getString("approvaldate"), printer.PRINT_OPT_BOLD);
            printer.printItem(ApprString.getString("classificationno"), printer.PRINT_OPT_BOLD);
            printer.printItem(ApprString.getString("title"), printer.PRINT_OPT_BOLD);
            printer.printItem(ApprString.getString("indexdate"), printer.PRINT_OPT_BOLD);
            printer.printItem(ApprString.getString("receivers"), printer.PRINT_OPT_BOLD);
            printer.printItem(ApprString.getString("sendmethod"), printer.PRINT_OPT_BOLD);
            printer.printItem(ApprString.getString("undertaker"), printer.PRINT_OPT_BOLD);
            printer.printItem(ApprString.getString("remarks"), printer.PRINT_OPT_BOLD);

        }
        printer.closeRecord();

        return 0;
    }

    /**
     * (protected method)<br>
     * 문서대장(문서함) > 결재완료문서 Record.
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

        // The DocBoxInfo allocated above is replaced by whatever fetchObject returns for rs.
        dbxi = (DocBoxInfo) fetchObject(rs);

        // A null fetch prints no record and still returns 0, so the result cannot tell a skipped
        // row from a printed one.
        if (null == dbxi) {
            return rc;
        }

        printer.openRecord();

        if (iColumSize > 0) {
            for (i = 0; i < iColumSize; i++) {
                String szColumName = (String) liColumList.get(i);
                if (szColumName.equals("regno")) {
                    // The regno cell shows the caller's index, not a stored value; index 3 prints
                    // 3.
                    printer.printItem(index);
                } else if (szColumName.equals("approvaldate")) {
                    printer.printItem(dbxi.tSignDate.toString());
                } else if (szColumName.equals("classificationno")) {
                    printer.printItem(dbxi.szCompleteDocCode);
                } else if (szColumName.equals("title")) {
                    printer.printItem(dbxi.szSubject);
                } else if (szColumName.equals("indexdate")) {
                    printer.printItem(dbxi.tActionDate.toString());
                } else if (szColumName.equals("receivers")) {
                    printer.printItem(dbxi.szReceiptDeptName);
                } else if (szColumName.equals("sendmethod")) {
                    // The send method cell is decoded from the fetched row's stored symbol.
                    printer.printItem(SymbolDecipher.decodeSendMethod(dbxi.uwSendMethod));
                } else if (szColumName.equals("undertaker")) {
                    printer.printItem(dbxi.szDamDangName);
                } else if (szColumName.equals("remarks")) {
                    printer.printItem(dbxi.szRemark);
                }
            }
        } else {
            // Same order as the fixed header: index, tSignDate, szCompleteDocCode, szSubject,
            // tActionDate, szReceiptDeptName, decoded uwSendMethod, szDamDangName, szRemark.
            printer.printItem(index);
            printer.printItem(dbxi.tSignDate.toString());
            printer.printItem(dbxi.szCompleteDocCode);
            printer.printItem(dbxi.szSubject);
            printer.printItem(dbxi.tActionDate.toString());
            printer.printItem(dbxi.szReceiptDeptName);
            printer.printItem(SymbolDecipher.decodeSendMethod(dbxi.uwSendMethod));
            printer.printItem(dbxi.szDamDangName);
            printer.printItem(dbxi.szRemark);
        }

        printer.closeRecord();

        return rc;
    }

    /**
     * (protected method)<br>
     * 날짜 포맷을 설정한다.
     *
     * @param szDateString
     * @return
     */
    protected String formatDate(String szDateString) {
        // Returns an empty string for null or for any input containing the character '0'; "12"
        // comes back unchanged, while "10" becomes "".
        return (null == szDateString || 0 <= szDateString.indexOf("0")) ? "" : szDateString;
    }

    /**
     * Takes the string's bytes in the from charset (ISO-8859-1 when from is null or empty) and
     * decodes them as UTF-8. For example, two ISO-8859-1 characters that hold the UTF-8 bytes of
     * one accented letter become that single letter.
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
            // Any exception, including the NullPointerException a null s raises, returns s as
            // given.
            encoded = s;
        }

        return encoded;
    }
}
