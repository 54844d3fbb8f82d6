/*
 * Builds the SQL fragments that list the business units whose processing department is the current
 * department, and prints those units. Each set* override appends one part of the statement
 * (SELECT, FROM/WHERE or ORDER BY) to the supplied StringBuffer. It also adds bind values to
 * aParam in the same order as their placeholders. fetchObject and RecordToInfo turn result rows
 * into BizUnitInfo objects. print routes to the title, header or row printer by mode, and the
 * header and row printers emit matching five-column records.
 */
package com.hs.gw.service.pagemgr.dao.util;

import com.hs.gw.cabinet.bizunit.info.BizUnitInfo;
import com.hs.gw.common.dao.util.DAOUtil;
import com.hs.gw.common.publish.PrinterIF;
import com.hs.gw.common.publish.decipher.SymbolDecipher;
import com.hs.gw.org.info.Dept;
import com.hs.gw.util.ApprString;

import java.sql.ResultSet;
import java.util.List;

/**
 * 업무분류에 대한 검색, 인쇄를 위한 QueryBuilder 
 */
public class QueryBuilder9000 extends DefaultQueryBuilder {
    /** 업무분류 정보. */
    public BizUnitInfo bui = null;
    
    /*************************************************************************************************************************************************
     * SQL 구문을 만드는 overriding method.
     */

    @Override
    public int setCountHeader(int nSelMode, StringBuffer sbSql) {
        // The count form counts BIZUNITCD values. The HINT() text is placed directly after SELECT.
        sbSql.append(" SELECT ").append(HINT()).append(" COUNT(bu.BIZUNITCD) ");
        
        return 0;
    }

    @Override
    public int setIDHeader(int nSelMode, StringBuffer sbSql) {
        // The ID form selects only the unit code.
        sbSql.append(" SELECT ").append(HINT()).append("bu.BIZUNITCD ").append(" ");
        
        return 0;
    }

    @Override
    public int setObjectHeader(int nSelMode, StringBuffer sbSql) {
        sbSql.append(" SELECT ").append(HINT()).append(COLUMNS_BIZUNIT).append(" ");
        
        return 0;
    }

    @Override
    public int setIDDefaultBody(int nSelMode, StringBuffer sbSql, List aParam) {
        // Has one placeholder, which is filled with the department ID as a string.
        sbSql.append(" FROM \tBIZUNIT  bu ")
            .append(" WHERE \tbu.PROCDEPTID = ? ")             // 부서ID에 의한 검색 조건
            ;
        aParam.add(listInfo.hsDeptID.toString());
        
        return 0;
    }

    @Override
    public int setObjectBody(int nSelMode, StringBuffer sbSql, List aParam) {
        // Writes an IN list with one placeholder per key, then the department condition. Bind
        // values must follow that order: all keys first, then the department ID. For example,
        // three keys give aParam = k1, k2, k3, deptID.
        int	nCntKeyList = aKeyList.size();

        sbSql.append(" FROM\t\tBIZUNIT  bu ")
             .append(" WHERE  \tbu.BIZUNITCD in (").append(DAOUtil.getInParamSQLString(nCntKeyList)).append(")")
             .append("   AND \tbu.PROCDEPTID = ? ")                                     // 부서ID에 의한 검색 조건
             ;
        // With an empty key list no keys are bound, and the department ID is still added last.
        if ( nCntKeyList > 0 ) {
            aParam.addAll(aKeyList);
        }
        aParam.add(listInfo.hsDeptID.toString());

        return 0;
    }

    @Override
    public int setDefaultTail(int nSelMode, StringBuffer sbSql) {
        // Lists the most recently opened units first.
        sbSql.append(" ORDER BY bu.BIZOPENDATE desc ");

        return 0;
    }
    
    /*************************************************************************************************************************************************
     * Override method.
     */

    public Object fetchObject(ResultSet rs) {
        // Returns a new BizUnitInfo for each row, or null when the row cannot be mapped. The local
        // bui hides the field of the same name.
        BizUnitInfo bui = new BizUnitInfo();
        if (RecordToInfo(rs, bui) != 0) {
            bui = null;
        }
        return bui;
    }
    
    /*************************************************************************************************************************************************
     * Common Method
     */
    
    /**
     * RS'의 Current Row에 대한 정보를 BizUnitInfo 객체로 변환 한다.
     *
     * @param rs the rs
     * @param bui the bui
     * @return the int
     */
    protected int RecordToInfo(ResultSet rs, BizUnitInfo bui) {
        // Resets the shared column index to 0 so that fetchBIZUNIT reads this row from its first
        // column. Without the reset, reading would start where the previous row's read stopped.
        int 		rc = 0;
        
        fieldIdx.setValue(0);
        rc = fetchBIZUNIT(rs, bui, fieldIdx);
        
        return rc;
    }
    
    
    /*************************************************************************************************************************************************
     * 출력관련 Method
     */

    /**
     * <pre>
     *      nPrintMode 에 따라 해당하는 처리로 분기시킨다.
     * </pre>
     * 
     * @param printer com.hs.gw.common.publish.PrinterIF
     * @param nPrintMode
     *            서식 구분값 (제목 = 0, 헤더 = 1, 레코드 = 2)
     * @param rs
     *            ResultSet
     * @return int
     */
    public int print(PrinterIF printer, int nPrintMode, ResultSet rs) {
        // Mode 0 prints the title, 1 the header and 2 one row. Any other value prints nothing and
        // returns 3000.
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
     * <pre>
     *      프린트 제목 및 부서명을 세팅한다.
     * </pre>
     * 
     * @param printer com.hs.gw.common.publish.PrinterIF
     * @return int
     */
    protected int printTitle(PrinterIF printer) {
        // Prints the business-unit label, then the department line only if the lookup returned 0,
        // then a blank line. It always returns 0.
        int rc = 0;
        final char  CH_NEW_LINE = '\n';
        Dept        di          = new Dept();
        StringBuffer sb         = new StringBuffer();

        rc = getDeptInfo(listInfo.hsDeptID, di);
        sb.append(ApprString.getString("bizunitcode")).append(CH_NEW_LINE);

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
     * <pre>
     *      리스트 헤드 부분을 출력한다.
     * </pre>
     * 
     * @param printer com.hs.gw.common.publish.PrinterIF
     * @return int
     */
    protected int printHeader(PrinterIF printer) {
        // Prints five bold headings in the same order as the cells written by printRecord.
        printer.openRecord();
        printer.printItem(ApprString.getString("bizunitcode"),PrinterIF.PRINT_OPT_BOLD);
        printer.printItem(ApprString.getString("bizunitname"),PrinterIF.PRINT_OPT_BOLD);
        printer.printItem(ApprString.getString("keepperiod"),PrinterIF.PRINT_OPT_BOLD);
        printer.printItem(ApprString.getString("keepmethod"),PrinterIF.PRINT_OPT_BOLD);
        printer.printItem(ApprString.getString("keepplace"),PrinterIF.PRINT_OPT_BOLD);
        printer.closeRecord();
        return 0;
    }

    /**
     * <pre>
     *      리스트 내용을 출력한다.
     * </pre>
     * 
     * @param printer com.hs.gw.common.publish.PrinterIF
     * @param rs
     *            ResultSet
     * @return int
     */
    protected int printRecord(PrinterIF printer, ResultSet rs) {
        int rc = 0;
        
        // The bui field is created on the first row and reused for every later row.
        if ( null == bui )
            bui = new BizUnitInfo();
        
        if ((rc = RecordToInfo(rs, bui) ) != 0 )
            return rc;
        
        // Coded fields are turned into display text by SymbolDecipher before they are printed.
        printer.openRecord();
        printer.printItem(bui.szBizUnitCD);
        printer.printItem(bui.szBizUnitName);
        printer.printItem(SymbolDecipher.decodeKeepingPeriod(bui.szKeepingPeriod));
        printer.printItem(SymbolDecipher.decodeKeepingMethod(bui.fKeepingMethod));
        printer.printItem(SymbolDecipher.decodeKeepingPlace(bui.fKeepingPlace));
        printer.closeRecord();
        return rc;
    }
}
