/*
 * Builds the SQL FROM/WHERE and ORDER BY parts for listing handed-over approval documents, either
 * by folder ID or by a list of approval keys. It also prints the title, header and rows of the
 * result through a PrinterIF. print dispatches by mode to printTitle, printHeader or printRecord.
 * printHeader loads the column list into liColumList and iColumSize, and printRecord reads those
 * same fields, so the header must be printed before rows for a chosen column set to apply.
 * Otherwise rows use the fixed 24-cell layout. Each row is read into the reused aiRec before it is
 * printed.
 */
package com.hs.gw.service.pagemgr.dao.util;

import com.hs.frmwk.util.PropUtils;
import com.hs.gw.appr.info.ApprovalInfo;
import com.hs.gw.common.dao.util.DAOUtil;
import com.hs.gw.common.publish.PrinterIF;
import com.hs.gw.common.publish.decipher.SymbolDecipher;
import com.hs.gw.org.info.Dept;
import com.hs.gw.util.ApprString;

import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.List;

import org.apache.log4j.Logger;

public class QueryBuilder8580 extends QueryBuilderApproval
{
    /**
     * Reused for every row: printRecord creates it once and RecordToInfo overwrites its fields for
     * each row.
     */
    protected ApprovalInfo aiRec = null;   // 문서 등록 정보 

    /**
     * Column names chosen for output, filled by printHeader and walked in the same order by
     * printRecord so header cells and row cells line up.
     */
    protected ArrayList liColumList;
    /**
     * Number of entries of liColumList to print. It stays 0 until printHeader runs, and 0 selects
     * the fixed full layout in both header and record.
     */
    protected int       iColumSize;

    /**
     * Read from a system property when the object is built; printHeader declares a local of the
     * same name read from jhoms.properties and uses that one.
     */
    protected String  szShowColum = System.getProperty("jhoms.cabinet.docfilelistCol");

    static Logger logger = Logger.getLogger(DefaultQueryBuilder.class);

    /**
     * Folder mode: joins the folder-member table szTblName to HANDOVERAPPROVAL on member ID equals
     * approval ID and binds the folder ID as the first parameter. When hsFldrID is null or a null
     * ID, nothing is appended, yet 0 is still returned.
     */
    public int setIDDefaultBody(int nSelMode, StringBuffer sbSql, List aParam)
    {
        if (logger.isDebugEnabled())
        {
            logger.debug("setIDDefaultBody: DEPTID=" + this.listInfo.hsDeptID.toString() +
                    " USERDEPTID" + this.listInfo.hsUserDeptID.toString());
        }
        
        if (listInfo.hsFldrID != null && !listInfo.hsFldrID.isNullID())
        {
            sbSql.append(" FROM ").append(szTblName).append(" fm, HANDOVERAPPROVAL ai ") ;
            sbSql.append(" WHERE fm.FLDRID = ? and fm.FLDRMBRID = ai.APPRID ");
                    
            aParam.add(listInfo.hsFldrID.toString());

            // Called after the folder ID is added so its parameters follow it in aParam, matching
            // the order of placeholders in sbSql.
            setUserDeptIDDefaultQuery(nSelMode, sbSql, aParam );
        }

        return 0;
    }
    
    /**
     * Key mode: selects approvals whose APPRID is in aKeyList, with one placeholder per key from
     * DAOUtil. For example, 3 keys give three placeholders and three parameters added in list
     * order.
     */
    public int setObjectBody(int nSelMode, StringBuffer sbSql, List aParam)
    {
        int nCntKeyList = this.aKeyList.size();
        sbSql.append(" FROM  HANDOVERAPPROVAL  ai ");
        sbSql.append(" WHERE ai.APPRID IN (").append(DAOUtil.getInParamSQLString(nCntKeyList)).append(") ");

        // With an empty key list no parameters are added.
        if (nCntKeyList > 0)
        {
            aParam.addAll(aKeyList);
        }
        
        setUserDeptIDDefaultQuery(nSelMode, sbSql, aParam );
        
        return 0;
    }

    /**
     * Orders newest first by index date and relies on the ai alias that both body builders
     * declare.
     */
    public int setDefaultTail(int nSelMode, StringBuffer sbSql)
    {
        sbSql.append(" ORDER BY ai.INDEXDATE DESC ");
        return 0;        
    }

    /**
     * @param printer
     * @param nPrintMode -- 출력 mode : 0 제목, 1 헤더, 2 Record 
     * @param rs
     * @return
     */
    public int print(PrinterIF printer, int nPrintMode, ResultSet rs)
    {
        // Mode 0 prints the title, 1 the header and 2 one row; any other mode prints nothing and
        // returns 3000. Modes 0 and 1 always yield 0, while mode 2 passes on the RecordToInfo
        // code.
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
            break;
        }
        
        return rc;
    }

    /**
     * <pre>
     * 설명 : 제목 
     * </pre>
     * @param printer
     * @return
     */
    protected int printTitle(PrinterIF printer)
    {
        int rc = 0;

        final char CH_NEW_LINE = '\n';
        
        Dept di = new Dept() ;
        StringBuffer sb  = new StringBuffer();
        
        // A non-zero rc means the department lookup failed. The title is still printed without the
        // department line, and the method returns 0 regardless.
        rc = getDeptInfo(listInfo.hsDeptID, di) ;
        
        // The heading line comes first, followed by the optional department line.
        sb.append(ApprString.getString("folder_handover")).append(CH_NEW_LINE);
        
        if (rc == 0)
        {
            sb.append(ApprString.getString("ownertypedept")).append(" : ").append(di.szNodeName).append(CH_NEW_LINE);
            
        }

        // A blank line separates the title block from what follows.
        sb.append(CH_NEW_LINE);
        
        printer.print(sb.toString());
        
        di = null;
        sb = null;

        return 0;
    }

    /**
     * <pre>
     * 설명 : 결과 헤더 
     * </pre>
     * @param printer
     * @return
     */
    protected int printHeader(PrinterIF printer)
    {
        // The column choice is re-read from the properties file on every header print and kept in
        // fields that printRecord reads later.
        PropUtils   jhomsProp = new PropUtils("${jhoms.home}/conf/jhoms.properties");
        // Re-decodes the property value through encode, taking its ISO-8859-1 bytes as UTF-8, so
        // non-ASCII column text read from the file comes out as intended.
        String szShowColum = encode(null, jhomsProp.getProperty("jhoms.cabinet.docfilelistCol"));
        
        liColumList = new ArrayList();
        // iColumSize bounds the get calls on liColumList below, so it must not exceed the list's
        // size.
        iColumSize = setColumArrayList(szShowColum, liColumList);
        
        printer.openRecord();  
        
        String szColumName ;
                
        int i = 0;
        
        if (iColumSize > 0)
        {
            // Names matched by no branch print no cell, and printRecord skips the same names, so
            // columns stay aligned. Only the 19 names in this chain are recognised; keyword and
            // media columns exist only in the fixed layout.
            for(i = 0; i < iColumSize; i++)
            {
                szColumName = (String)liColumList.get(i);
                
                if(szColumName.equals("procstatus"))
                {
                    printer.printItem(ApprString.getString("procstatus"), PrinterIF.PRINT_OPT_BOLD);
                }
                else if(szColumName.equals("regclass"))
                {
                    // This column gets an empty header cell, while printRecord still prints the
                    // decoded registration class under it.
                    printer.printItem("", PrinterIF.PRINT_OPT_BOLD);
                }
                else if(szColumName.equals("regdate"))
                {
                    printer.printItem(ApprString.getString("regdate"), PrinterIF.PRINT_OPT_BOLD);
                }
                else if(szColumName.equals("regno"))
                {
                    printer.printItem(ApprString.getString("regno"), PrinterIF.PRINT_OPT_BOLD);
                }
                else if(szColumName.equals("docregno"))
                {
                    printer.printItem(ApprString.getString("docregno"), PrinterIF.PRINT_OPT_BOLD);
                }
                else if(szColumName.equals("attachno"))
                {
                    printer.printItem(ApprString.getString("attachno"), PrinterIF.PRINT_OPT_BOLD);
                }
                else if(szColumName.equals("title"))
                {
                    printer.printItem(ApprString.getString("title"), PrinterIF.PRINT_OPT_BOLD);
                }
                else if(szColumName.equals("pagecnt"))
                {
                    printer.printItem(ApprString.getString("pagecnt"), PrinterIF.PRINT_OPT_BOLD);
                }
                else if(szColumName.equals("signer"))
                {
                    printer.printItem(ApprString.getString("signer"), PrinterIF.PRINT_OPT_BOLD);
                }
                else if(szColumName.equals("drafter"))
                {
                    printer.printItem(ApprString.getString("drafter"), PrinterIF.PRINT_OPT_BOLD);
                }
                else if(szColumName.equals("sendindexdate"))
                {
                    printer.printItem(ApprString.getString("sendindexdate"), PrinterIF.PRINT_OPT_BOLD);
                }
                else if(szColumName.equals("receiver"))
                {
                    printer.printItem(ApprString.getString("receiver"), PrinterIF.PRINT_OPT_BOLD);
                }
                else if(szColumName.equals("broadno"))
                {
                    printer.printItem(ApprString.getString("broadno"), PrinterIF.PRINT_OPT_BOLD);
                }
                else if(szColumName.equals("procregno"))
                {
                    printer.printItem(ApprString.getString("procregno"), PrinterIF.PRINT_OPT_BOLD);
                }
                else if(szColumName.equals("electronicdocflag"))
                {
                    printer.printItem(ApprString.getString("electronicdocflag"), PrinterIF.PRINT_OPT_BOLD);
                }
                else if(szColumName.equals("classificationno"))
                {
                    printer.printItem(ApprString.getString("classificationno"), PrinterIF.PRINT_OPT_BOLD);
                }
                else if(szColumName.equals("specialdoc"))
                {
                    printer.printItem(ApprString.getString("specialdoc"), PrinterIF.PRINT_OPT_BOLD);
                }
                else if(szColumName.equals("publicflag"))
                {
                    printer.printItem(ApprString.getString("publicflag"), PrinterIF.PRINT_OPT_BOLD);
                }
                else if(szColumName.equals("publicrestrict"))
                {
                    printer.printItem(ApprString.getString("publicrestrict"), PrinterIF.PRINT_OPT_BOLD);
                }
            }
        }
        else
        {    
            // Fixed layout of 24 cells, one for each item printRecord prints in its fixed branch,
            // in the same order.
            printer.printItem(ApprString.getString("procstatus"), PrinterIF.PRINT_OPT_BOLD);
            printer.printItem(ApprString.getString("regclass"), PrinterIF.PRINT_OPT_BOLD);
            printer.printItem(ApprString.getString("regdate"), PrinterIF.PRINT_OPT_BOLD);
            printer.printItem(ApprString.getString("regno"), PrinterIF.PRINT_OPT_BOLD);
            printer.printItem(ApprString.getString("docregno"), PrinterIF.PRINT_OPT_BOLD);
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
            // Three keyword columns, labelled with suffixes 1 to 3, pair with szSpecialList1, 2
            // and 3 in printRecord.
            printer.printItem(ApprString.getString("keyword")+"1", PrinterIF.PRINT_OPT_BOLD);
            printer.printItem(ApprString.getString("keyword")+"2", PrinterIF.PRINT_OPT_BOLD);
            printer.printItem(ApprString.getString("keyword")+"3", PrinterIF.PRINT_OPT_BOLD);
            printer.printItem(ApprString.getString("recordtypesummary"), PrinterIF.PRINT_OPT_BOLD);  // 매체 내용 
            printer.printItem(ApprString.getString("recordtype"), PrinterIF.PRINT_OPT_BOLD);         // 매체 종류 
        }
        
        printer.closeRecord();

        return 0;
    }

    /**
     * <pre>
     * 설명 : 문서 결과 중 하나의 Record 출력 
     * </pre>
     * @param printer
     * @param rs
     * @return
     */
    protected int printRecord(PrinterIF printer, ResultSet rs)
    {
        int rc = 0;

        // Created on first use; the same object is refilled for every row.
        if (null == aiRec)
            aiRec = new ApprovalInfo();

        // On a failed read it returns before openRecord, so no partial record is written.
        if ( (rc = RecordToInfo(rs, aiRec)) != 0)
            return rc;

        printer.openRecord();
        
        int i = 0;
        String szColumName;
        
        // Uses the column list set by printHeader; if the header was never printed, iColumSize is
        // 0 and the fixed branch runs.
        if (iColumSize > 0)
        {
            for(i = 0; i < iColumSize; i++)
            {
                szColumName = (String)liColumList.get(i);
                
                if(szColumName.equals("procstatus"))
                {
                    printer.printItem(SymbolDecipher.decodeProcStatus(aiRec.cDocRegStatus));
                }
                else if(szColumName.equals("regclass"))
                {
                    printer.printItem(SymbolDecipher.decodeDocRegStatus(aiRec.cRegClass));
                }
                else if(szColumName.equals("regdate"))
                {
                    // For example, cRegClass 50 prints tDraftDate, while any other value such as 0
                    // prints tApprovalDate.
                    if(aiRec.cRegClass == 50)    // 등록 구분이 50이면 기안 일자 
                    {
                        printer.printItem(formatDate(aiRec.tDraftDate.toString(1, 1)));    
                    }
                    else
                    {
                        printer.printItem(formatDate(aiRec.tApprovalDate.toString(1, 1)));   // 생산 일자 
                    }
                }
                else if(szColumName.equals("regno"))
                {
                    printer.printItem(aiRec.szRegNo);                           // 등록 번호 
                }
                else if(szColumName.equals("docregno"))
                {
                    printer.printItem(aiRec.szDocRegNo);
                }
                else if(szColumName.equals("attachno"))
                {
                    printer.printItem(aiRec.uwDetachedDocNo);
                }
                else if(szColumName.equals("title"))
                {
                    printer.printItem(aiRec.szTitle);
                }
                else if(szColumName.equals("pagecnt"))
                {
                    printer.printItem(aiRec.ulPageCnt);
                }
                else if(szColumName.equals("signer"))
                {
                    printer.printItem(aiRec.szLastSignerName);
                }
                else if(szColumName.equals("drafter"))
                {
                    printer.printItem(aiRec.szDrafterName);
                }
                else if(szColumName.equals("sendindexdate"))
                {
                    printer.printItem(formatDate(aiRec.tEnforceDate.toString(1, 1)));
                }
                else if(szColumName.equals("receiver"))
                {
                    // Receiver text is derived from the whole record, not from a single field.
                    printer.printItem(SymbolDecipher.decodeSenderReceiverStr(aiRec));
                }
                else if(szColumName.equals("broadno"))
                {
                    printer.printItem(aiRec.szBroadNo);
                }
                else if(szColumName.equals("procregno"))
                {
                    printer.printItem(aiRec.szOrgRegNo);
                }
                else if(szColumName.equals("electronicdocflag"))
                {
                    printer.printItem(SymbolDecipher.decodeByteFlag(aiRec.cElectronicDocFlag));                              // 전자 문서 여부 
                }
                else if(szColumName.equals("classificationno"))
                {
                    printer.printItem(aiRec.szClassificationNo);                                                 // 분류 번호 
                }
                else if(szColumName.equals("specialdoc"))
                {
                    printer.printItem(SymbolDecipher.decodeSpecialDoc(aiRec.szSpecialDoc));
                }
                else if(szColumName.equals("publicflag"))
                {
                    printer.printItem(SymbolDecipher.decodePublication(aiRec.cPublication));               // 공개 여부 
                }
                else if(szColumName.equals("publicrestrict"))
                {
                    printer.printItem(aiRec.szPublicRestric);
                }
            }
        }
        else
        {
        // Fixed layout: 24 cells matching the order of printHeader's fixed header.
        printer.printItem(SymbolDecipher.decodeProcStatus(aiRec.cDocRegStatus));
        printer.printItem(SymbolDecipher.decodeDocRegStatus(aiRec.cRegClass));
        
        if(aiRec.cRegClass == 50)    // 등록 구분이 50이면 기안 일자 
        {
            printer.printItem(formatDate(aiRec.tDraftDate.toString(1, 1)));    
        }
        else
        {
            printer.printItem(formatDate(aiRec.tApprovalDate.toString(1, 1)));   // 생산 일자 
        }
        
        printer.printItem(aiRec.szRegNo);                           // 등록 번호 
        printer.printItem(aiRec.szDocRegNo);
        printer.printItem(aiRec.uwDetachedDocNo);
        printer.printItem(aiRec.szTitle);
        printer.printItem(aiRec.ulPageCnt);
        printer.printItem(aiRec.szLastSignerName);
        printer.printItem(aiRec.szDrafterName);
        printer.printItem(formatDate(aiRec.tEnforceDate.toString(1, 1)));
        printer.printItem(SymbolDecipher.decodeSenderReceiverStr(aiRec));
        printer.printItem(aiRec.szBroadNo);
        printer.printItem(aiRec.szOrgRegNo);
        printer.printItem(SymbolDecipher.decodeByteFlag(aiRec.cElectronicDocFlag));                              // 전자 문서 여부 
        printer.printItem(aiRec.szClassificationNo);                                                 // 분류 번호 
        printer.printItem(SymbolDecipher.decodeSpecialDoc(aiRec.szSpecialDoc));
        printer.printItem(SymbolDecipher.decodePublication(aiRec.cPublication));               // 공개 여부 
        printer.printItem(aiRec.szPublicRestric);
        // These three are printed under the keyword 1 to 3 headers.
        printer.printItem(aiRec.szSpecialList1);
        printer.printItem(aiRec.szSpecialList2);
        printer.printItem(aiRec.szSpecialList3);
        printer.printItem(aiRec.szAVContentSummary);  // 매체 내용 
        printer.printItem(SymbolDecipher.decodeAVType(aiRec.szAVType));         // 매체 종류 
        }
        
        printer.closeRecord();

        return rc;
    }

    /**
     * Reinterprets s by taking its bytes in charset from, which is ISO-8859-1 when from is null or
     * empty, and decoding them as UTF-8. For example, text whose UTF-8 bytes C3 A9 were read as
     * the two Latin-1 characters "Ã©" becomes "é" again. If conversion throws, including when s is
     * null, the catch returns s unchanged.
     */
    protected String encode(String from, String s)
    {
        String encoded = "";
        if ((from == null) || (from.equals(""))) from = "ISO-8859-1";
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
     * Fills ai through the superclass, then replaces szOrgDraftDeptName with the getSendDeptName
     * result for hsOrgDraftDeptID when that result is non-null, keeping the superclass value
     * otherwise. The lookup runs whatever rc the superclass returned, and that rc is passed on.
     */
    protected int RecordToInfo(ResultSet rs, ApprovalInfo ai)
    {
        int rc = 0;

        rc = super.RecordToInfo(rs, ai);
        
    	String longDeptName = getSendDeptName(ai.hsOrgDraftDeptID) ;
    	
    	if( longDeptName != null)
    		ai.szOrgDraftDeptName = longDeptName ;
        
        return rc;
    }

}
