/*
 * Builds the SQL fragments that list business units for the current processing department, and
 * prints them with nineteen columns per unit. The query joins BIZUNIT with tams_tmp_biz_crt_rqst
 * and dept_global and excludes units whose abolitionflag is '2'. A unit qualifies if its tmpflag
 * is '1'. It also qualifies if its tmpflag is '2' and a request row with stts_cl '2' matches both
 * its code and the department picked out of procdeptid. Rows are mapped into BizUnitInfo2 by
 * fetchObject and RecordToInfo. print routes to the title, header or row printer by mode.
 */
package com.hs.gw.service.pagemgr.dao.util;

import com.hs.gw.cabinet.bizunit.info.BizUnitInfo2;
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
public class QueryBuilder9001 extends DefaultQueryBuilder {
    /** 업무분류 정보. */
    public BizUnitInfo2 bui = null;

    
    /*************************************************************************************************************************************************
     * SQL 구문을 만드는 overriding method.
     */

    @Override
    public int setCountHeader(int nSelMode, StringBuffer sbSql) {
        // The count uses distinct codes because the three-table join can return one unit several
        // times. For a tmpflag '1' unit, nothing ties b or c to it, so it appears once for each b
        // and c pair; a plain COUNT would overcount.
        sbSql.append(" SELECT ").append(HINT()).append(" COUNT( distinct bu.BIZUNITCD) ");
        
        return 0;
    }

    @Override
    public int setIDHeader(int nSelMode, StringBuffer sbSql) {
        // DISTINCT is needed for the same reason: the join repeats unit codes.
        sbSql.append(" SELECT ").append(HINT()).append(" DISTINCT ").append("bu.BIZUNITCD ").append(" ");
        
        return 0;
    }

    @Override
    public int setObjectHeader(int nSelMode, StringBuffer sbSql) {
        sbSql.append(" SELECT ").append(HINT()).append(" DISTINCT ").append(COLUMNS_BIZUNIT2).append(" ");
        
        return 0;
    }

    @Override
    public int setIDDefaultBody(int nSelMode, StringBuffer sbSql, List aParam) {
        // getSubstrSql supplies the database's substring function name. Here it takes 9 characters
        // of procdeptid starting at position 12 and compares them with dept_global.dept_id.
        sbSql.append(" FROM \tBIZUNIT  bu, tams_tmp_biz_crt_rqst b, dept_global c ")
            .append(" WHERE \tbu.PROCDEPTID = ? ")             // 부서ID에 의한 검색 조건
            .append(   new StringBuffer()
			            .append(" and bu.abolitionflag <>'2' and  (bu.tmpflag = '1' or( bu.tmpflag = '2' and ")
			            .append(DAOUtil.getSubstrSql())
			            .append("(bu.procdeptid,12, 9) = c.dept_id ")
			            .append("and c.dept_code = b.dept_cd and bu.bizunitcd = b.tmp_biz_cd and b.stts_cl = '2' ) )  ")
			            .toString()
            )
            ;
        // The only placeholder is the department ID.
        aParam.add(listInfo.hsDeptID.toString());
        
        return 0;
    }

    @Override
    public int setObjectBody(int nSelMode, StringBuffer sbSql, List aParam) {
        // Here the department placeholder comes before the IN list, so the department ID is bound
        // first and the keys after it; this is the reverse of QueryBuilder9000. For example, two
        // keys give aParam = deptID, k1, k2.
        int	nCntKeyList = aKeyList.size();

        // The IN list on key codes applies to both the tmpflag 1 and the tmpflag 2 branch.
        sbSql.append(" FROM  BIZUNIT  bu, tams_tmp_biz_crt_rqst b, dept_global c ")             
        	 .append(" WHERE bu.PROCDEPTID = ? ").append(" and  bu.abolitionflag <>'2' ")
        	 .append(" and bu.BIZUNITCD in (").append(DAOUtil.getInParamSQLString(nCntKeyList)).append(")")
        	 .append(" and ( bu.tmpflag = '1' or( ")
        	 .append(   new StringBuffer()
			             .append(" bu.tmpflag = '2' and  ")
			             .append( DAOUtil.getSubstrSql())
			             .append("(bu.procdeptid,12,9) = c.dept_id ").toString()
             )
             .append(" and c.dept_code = b.dept_cd and bu.bizunitcd = b.tmp_biz_cd and b.stts_cl = '2' ) )")
             ;
        // These bind values must keep this order to match the placeholders written above.
        aParam.add(listInfo.hsDeptID.toString());
        if ( nCntKeyList > 0 ) {
            aParam.addAll(aKeyList);
        }
          return 0;
    }

    @Override
    public int setDefaultTail(int nSelMode, StringBuffer sbSql) {
        // Orders units by code, ascending.
        sbSql.append(" ORDER BY bu.BIZUNITCD ");
        
        return 0;
    }
    
    /*************************************************************************************************************************************************
     * Override method.
     */

    public Object fetchObject(ResultSet rs) {
        // Returns a new BizUnitInfo2 for each row, or null when mapping fails. The local bui hides
        // the field of the same name.
        BizUnitInfo2 bui = new BizUnitInfo2();
        if (RecordToInfo(rs, bui) != 0) {
            bui = null;
        }
        return bui;
    }
    
    /*************************************************************************************************************************************************
     * Common Method
     */
    
    /**
     * RS'의 Current Row에 대한 정보를 BizUnitInfo2 객체로 변환 한다.
     *
     * @param rs the rs
     * @param bui the bui
     * @return the int
     */
    protected int RecordToInfo(ResultSet rs, BizUnitInfo2 bui) {
        // Resets the shared column index so that fetchBIZUNIT2 starts at the first column of the
        // current row.
        int 		rc = 0;
        
        fieldIdx.setValue(0);
        rc = fetchBIZUNIT2(rs, bui, fieldIdx);
        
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
        // Mode 0 prints the title, 1 the header and 2 one row. Any other value returns 3000
        // without printing.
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
        // Same layout as the title in QueryBuilder9000, except that the department line uses the
        // procdept label. It always returns 0.
        int rc = 0;
        final char  CH_NEW_LINE = '\n';
        Dept        di          = new Dept();
        StringBuffer sb         = new StringBuffer();

        rc = getDeptInfo(listInfo.hsDeptID, di);
        sb.append(ApprString.getString("bizunitcode")).append(CH_NEW_LINE);

        if (rc == 0) {
            sb.append(ApprString.getString("procdept")).append(" : ").append(di.szNodeName).append(CH_NEW_LINE);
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
        // Prints nineteen bold headings. Their order must match the nineteen cells written by
        // printRecord.
        printer.openRecord();
        printer.printItem(ApprString.getString("bizunitcode"),PrinterIF.PRINT_OPT_BOLD);
        printer.printItem(ApprString.getString("bizunitname"),PrinterIF.PRINT_OPT_BOLD);
        printer.printItem(ApprString.getString("keepperiod"),PrinterIF.PRINT_OPT_BOLD);
        printer.printItem(ApprString.getString("keepmethod"),PrinterIF.PRINT_OPT_BOLD);
        printer.printItem(ApprString.getString("keepplace"),PrinterIF.PRINT_OPT_BOLD);
        printer.printItem(ApprString.getString("provisionflag"),PrinterIF.PRINT_OPT_BOLD);
        printer.printItem(ApprString.getString("provisionyear"),PrinterIF.PRINT_OPT_BOLD);
        printer.printItem(ApprString.getString("expectedreadfreq"),PrinterIF.PRINT_OPT_BOLD);
        printer.printItem(ApprString.getString("readpropose"),PrinterIF.PRINT_OPT_BOLD);
        printer.printItem(ApprString.getString("charger"),PrinterIF.PRINT_OPT_BOLD);
        printer.printItem(ApprString.getString("jobflag"),PrinterIF.PRINT_OPT_BOLD);
        printer.printItem(ApprString.getString("publicflag"),PrinterIF.PRINT_OPT_BOLD);
        printer.printItem(ApprString.getString("warproc"),PrinterIF.PRINT_OPT_BOLD);
        printer.printItem(ApprString.getString("keepflag"),PrinterIF.PRINT_OPT_BOLD);
        printer.printItem(ApprString.getString("rellaw"),PrinterIF.PRINT_OPT_BOLD);
        printer.printItem(ApprString.getString("folderdesc"),PrinterIF.PRINT_OPT_BOLD);
        printer.printItem(ApprString.getString("broadfilepath"),PrinterIF.PRINT_OPT_BOLD);
        printer.printItem(ApprString.getString("specialdocloc"),PrinterIF.PRINT_OPT_BOLD);
        printer.printItem(ApprString.getString("speciallist"),PrinterIF.PRINT_OPT_BOLD);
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
        
        // The bui field is created once and overwritten by each later row.
        if ( null == bui )
            bui = new BizUnitInfo2();
        
        if ((rc = RecordToInfo(rs, bui) ) != 0 )
            return rc;
        
        // The provision year is shown only when fProvisionFlag is '1'.
        boolean bProvFlag = (bui.fProvisionFlag == '1');
        printer.openRecord();
        printer.printItem(bui.szBizUnitCD);
        printer.printItem(bui.szBizUnitName);
        printer.printItem(SymbolDecipher.decodeKeepingPeriod(bui.szKeepingPeriod));
        printer.printItem(SymbolDecipher.decodeKeepingMethod(bui.fKeepingMethod));
        printer.printItem(SymbolDecipher.decodeKeepingPlace(bui.fKeepingPlace));
        printer.printItem(SymbolDecipher.decodeProvisionFlag(bui.fProvisionFlag));
        // Otherwise an empty cell is still printed, so the following cells stay under their
        // headings.
        printer.printItem((bProvFlag) ? bui.szProvisionTransTime : "");
        printer.printItem(SymbolDecipher.decodeExpectedReadFreq(bui.fExpectedReadFreq));
        printer.printItem(SymbolDecipher.decodeReadPropose(bui.fReadPropose));
        printer.printItem(bui.szChrgNm);
        printer.printItem(SymbolDecipher.decodeBizClFlag(bui.fBizCl));
        printer.printItem(SymbolDecipher.decodeOpenFlag(bui.fOpenFl));
        printer.printItem(SymbolDecipher.decodeWarMngClFlag(bui.fWarMngCl));
        printer.printItem(SymbolDecipher.decodePrsrvFlag(bui.fPrsrvFl));
        printer.printItem(bui.szRltnLaw);
        printer.printItem(bui.szBindDesc);
        printer.printItem(bui.szFilePath);
        printer.printItem(SymbolDecipher.decodeSpecialLoc(bui.fSpecialLoc));
        // Combines the three keyword fields into one special-list cell.
        printer.printItem(SymbolDecipher.decodeSpecialList(bui.szKeyword1, bui.szKeyword2, bui.szKeyword3));
        printer.closeRecord();
        return rc;
    }
}
