package com.hs.gw.service.pagemgr.dao.util;

import com.hs.gw.appr.info.ApprovalInfo;
import com.hs.gw.appr.info.ExamInfo;
import com.hs.gw.cabinet.fldr.bizproc.ApprFldrMgr;
import com.hs.gw.common.dao.util.DAOUtil;
import com.hs.gw.common.publish.PrinterIF;
import com.hs.gw.common.publish.decipher.SymbolDecipher;
import com.hs.gw.org.info.Dept;
import com.hs.gw.service.fldr.info.FldrHolder;
import com.hs.gw.service.pagemgr.info.ExamListObj;
import com.hs.gw.util.ApprString;

import java.sql.ResultSet;
import java.util.List;

/**
 * 폴더 컨텐츠 목록 SQL Builder(사용자설정 서식)
 */
public class QueryBuilder8560 extends QueryBuilder8010
{
    /**
     * This is created lazily in printRecord and reused for every printed row.
     */
    private ExamInfo exRec;
    
    /**
     * ID만 읽을 때 최상단 Query 생성 부분
     * @param nSelMode SQL 문장의 종류를 선택하기 위한 것.
     * @param sbSql 문장을 생성할 버퍼
     * @return 0이면 성공, 0이 아니면 실패이다. 실패일 때는 로그가 먼저 기록된다.
     */
    @Override
    public int setIDHeader(int nSelMode, StringBuffer sbSql)
    {
        sbSql.append(" SELECT ").append(HINT()).append("ex.EXAMID ").append(" ");
        return 0;
    }
    
    /**
     * 객체를 읽을 때 최상단 Query 생성 부분
     * @param nSelMode SQL 문장의 종류를 선택하기 위한 것.
     * @param sbSql 문장을 생성할 버퍼
     * @return 0이면 성공, 0이 아니면 실패이다. 실패일 때는 로그가 먼저 기록된다.
     */
    @Override
    public int setObjectHeader(int nSelMode, StringBuffer sbSql)
    {
        sbSql.append(" SELECT ").append(HINT())
            .append(COLUMNS_APPROVAL).append(" , ").append(COLUMNS_EXAM).append(" ");
        
        return 0;
    }
    
    /**
     * ResultSet의 현재 레코드를 하나의 객체로 변환한다.
     * @param rs 결과를 읽을 결과 집합
     * @return 변환된 객체, 실패하면 null
     */
    @Override
    public Object fetchObject(java.sql.ResultSet rs)
    {
        int rc = 0;
        ExamListObj examObj = new ExamListObj();
        
        // The shared column cursor is reset so that APPROVAL columns are read from the start of
        // each row, with EXAM columns following. This order must match setObjectHeader.
        fieldIdx.setValue(0);
        if ( (rc = fetchAPPROVAL(rs, examObj.approval, fieldIdx)) == 0 )
        {
            // EXAM columns continue from the index where fetchAPPROVAL stopped; a failure in
            // either part yields null.
            if ( (rc = fetchEXAM(rs, examObj.examInfo, fieldIdx)) != 0 )
                examObj = null;
        }
        else
        {
            examObj = null;
        }
        
        return examObj;
    }
    
    /**
     * ID만을 읽을 때 Query 문자열 부분을 생성하는 함수.
     * 폴더ID가 없거나 하위 부서 검색이면 부서 폴더 전체를 대상으로 하고,
     * 조건에 INDEXDATE가 없으면 기본 검색 기간을 추가한다.
     * WHERE 절부터 GROUP BY, ORDER BY 절이 모두 생성되어야 한다.<br>
     * PreparedStatement에 넣을 변수들을 aParam에 순서대로 넣어야 한다.
     * @param nSelMode SQL 문장의 종류를 선택하기 위한 것.
     * @param sbSql 문장을 생성할 버퍼
     * @param aParam PreparedStatement에 사용할 변수값을 넣은 배열.
     * @return 0이면 성공, 0이 아니면 실패이다. 실패일 때는 로그가 먼저 기록된다.
     */
    @SuppressWarnings({ "rawtypes", "unchecked" })
    @Override
    public int setIDDefaultBody(int nSelMode,
            StringBuffer sbSql,
            List aParam)
    {
        if(logger.isDebugEnabled())
            logger.debug("setIDDefaultBody: DEPTID=" + listInfo.hsDeptID.toString()
                + " USERDEPTID=" + listInfo.hsUserDeptID.toString()
                + " INCLUDESUBDEPT=" + listInfo.isIncludeSubDept);
        
        // A single folder is queried only when a real folder ID is set and sub-department search
        // is off. Otherwise the query spans every FOLDER owned by the subDeptSQL departments for
        // this application.
        if ( listInfo.hsFldrID != null && !listInfo.hsFldrID.isNullID() && !useSearchSubDept )
        {
            sbSql.append(" FROM ").append(szTblName
                ).append(" fm, APPROVAL ai, EXAM ex "
                ).append(" WHERE fm.FLDRID = ? and fm.FLDRMBRID = ex.EXAMID "
                ).append("   AND ai.apprid = ex.apprid");
            
            // This is the single placeholder in this branch.
            aParam.add(listInfo.hsFldrID.toString());
        }
        else
        {
            // The placeholders inside subDeptSQL() come before APPLID, so the department ID must
            // be added before the application ID.
            sbSql.append("  FROM FOLDER f, ").append(szTblName
                ).append(" fm, APPROVAL ai, EXAM ex "
                ).append(" WHERE f.OWNERID IN (").append(subDeptSQL()).append(")"
                ).append("   AND f.APPLID = ?"
                ).append("   AND fm.FLDRID = f.FLDRID AND fm.FLDRMBRID = ex.EXAMID "
                ).append("   AND ai.apprid = ex.apprid");
            
            aParam.add(listInfo.hsDeptID.toOrgString());
            aParam.add(new Integer(listInfo.nApplID));
        }
        
        if (logger.isDebugEnabled())
            logger.debug("[QueryBuilder8560.setIDDefaultBody] this.listInfo.szSQLCond.indexOf(INDEXDATE) = "
                + (listInfo.szSQLCond == null ? -1 : listInfo.szSQLCond.indexOf("INDEXDATE")));
        
        // The default period is added only when the user condition is empty or does not mention
        // INDEXDATE, which keeps the search from being limited twice on the same column.
        if ( listInfo.szSQLCond == null || listInfo.szSQLCond.trim().length() == 0
             || listInfo.szSQLCond.indexOf("INDEXDATE") < 0 )
            setDefaultSearchTimeRange(sbSql, aParam, "fm.INDEXDATE", "jhoms.cabinet.8010.search_period");
        
        return 0;
    }
    
    /**
     * ID만을 읽어서 얻은 키를 이용해 객체를 읽을 때 Query 문자열 부분을 생성하는 함수.
     * WHERE 절부터 GROUP BY, ORDER BY 절이 모두 생성되어야 한다.<br>
     * PreparedStatement에 넣을 변수들을 aParam에 순서대로 넣어야 한다.
     * @param nSelMode SQL 문장의 종류를 선택하기 위한 것.
     * @param sbSql 문장을 생성할 버퍼
     * @param aParam PreparedStatement에 사용할 변수값을 넣은 배열.
     * @return 0이면 성공, 0이 아니면 실패이다. 실패일 때는 로그가 먼저 기록된다.
     */
    @SuppressWarnings({ "rawtypes", "unchecked" })
    @Override
    public int setObjectBody(int nSelMode,
            StringBuffer sbSql,
            List aParam)
    {
        // When the key list is empty, the IN list receives no values from aKeyList.
        int nCntKeyList = aKeyList.size();
        
        sbSql.append(" FROM  APPROVAL ai, EXAM ex ")
            .append(" WHERE ai.APPRID = ex.APPRID ")
            .append("   AND ex.EXAMID IN (")
                .append( DAOUtil.getInParamSQLString(nCntKeyList) )
                .append(") ");
        
        // The keys bind in list order to the placeholders generated above.
        if ( nCntKeyList > 0 ) aParam.addAll(aKeyList);
        
        return 0;
    }
    
    /**
     * Count를 구하는 SQL 문장 생성시 최상단 Query 생성 부분
     * @param nSelMode SQL 문장의 종류를 선택하기 위한 것.
     * @param sbSql 문장을 생성할 버퍼
     * @return 0이면 성공, 0이 아니면 실패이다. 실패일 때는 로그가 먼저 기록된다.
     */
    @Override
    public int setCountHeader(int nSelMode, StringBuffer sbSql)
    {
        // The count uses the same hint as the ID query, so paging totals are computed against the
        // same plan hint.
        sbSql.append(" SELECT ").append(HINT())
            .append(" COUNT(ex.EXAMID) ");
        
        return 0;
    }
    
    /**
     * This prints the folder name, then the department name only if the lookup succeeds, then a
     * blank line.
     */
    @Override
    @SuppressWarnings({ "deprecation", "rawtypes" })
	protected int printTitle(PrinterIF printer)
    {
        int rc = 0;
        final char CH_NEW_LINE = '\n';
        Dept di = new Dept();
        StringBuffer sb = new StringBuffer();
        
        rc = getDeptInfo(listInfo.hsDeptID, di);
        
        FldrHolder fldrHolder = new FldrHolder();
        ApprFldrMgr afm = new ApprFldrMgr(tm);
        
        // The return status is ignored, and the folder name is read from fldrHolder regardless.
        afm.getApprFldrInfo(listInfo.hsFldrID, fldrHolder);
        
        sb.append(fldrHolder.fldrInfo.szFldrName).append(CH_NEW_LINE);
        if ( rc == 0 )
            sb.append("\ubd80\uc11c : ").append(di.szNodeName).append(CH_NEW_LINE);
        sb.append(CH_NEW_LINE);
        
        printer.print(sb.toString());
        
        di = null;
        sb = null;
        return 0;
    }
    
    /**
     * 레코드 정보 출력 인쇄 기능이 요청되었을 때 칼럼명 출력
     * @param printer 인쇄 처리기
     * @return 0이면 성공
     */
    @Override
    protected int printHeader(PrinterIF printer)
    {
        // The six column titles must stay in the same order as the items printed in printRecord.
        printer.openRecord();
        
        printer.printItem(ApprString.getString("sendtype"), PrinterIF.PRINT_OPT_BOLD);
        printer.printItem(ApprString.getString("title"), PrinterIF.PRINT_OPT_BOLD);
        printer.printItem(ApprString.getString("docregno"), PrinterIF.PRINT_OPT_BOLD);
        printer.printItem(ApprString.getString("W3013"), PrinterIF.PRINT_OPT_BOLD);
        printer.printItem(ApprString.getString("draftdept"), PrinterIF.PRINT_OPT_BOLD);
        printer.printItem(ApprString.getString("W2570"), PrinterIF.PRINT_OPT_BOLD);
        
        printer.closeRecord();
        return 0;
    }

    /**
     * 레코드 정보 출력 인쇄 기능이 요청되었을 때 내용 출력
     * @param printer 인쇄 처리기
     * @param rs 결과 집합
     * @return 0이면 성공
     */
    @Override
    protected int printRecord(PrinterIF printer, ResultSet rs)
    {
        int rc = 0;
        
        // Record holders are reused across rows, and each row overwrites their fields.
        if ( null == aiRec ) aiRec = new ApprovalInfo();
        if ( null == exRec ) exRec = new ExamInfo();
        
        // When a row fails to convert, no partial record is opened on the printer.
        if ( (rc = RecordToInfo(rs, aiRec, exRec)) != 0 )
            return rc;
        
        //1. 인쇄항목 출력 시작
        printer.openRecord();
        //2. 발송 유형
        printer.printItem(SymbolDecipher.decodeDraftType( (char)exRec.cEnforceType));
        //3. 제목
        printer.printItem(aiRec.szTitle);
        //4. 문서번호
        printer.printItem(aiRec.szDocRegNo);
        //5. 요청자
        printer.printItem(exRec.szRequesterName);
        //6. 기안부서
        printer.printItem(aiRec.szDraftDeptName);
        //7. 검토일자
        printer.printItem(formatDate(exRec.tExamDate.toString(3, 1)));
        //8. 인쇄항목 출력 종료
        printer.closeRecord();
        
        return rc;
    }
    
    /**
     * 현재 ResultSet 레코드의 정보중 필요한 컬럼들을 객체의 멤버변수에 설정한다.
     * @param rs 결과 집합
     * @param ai APPROVAL 정보
     * @param ex EXAM 정보
     * @return 성공시에는 0, 실패시에는 0이 아닌 값이 반환됨
     */
    @SuppressWarnings("rawtypes")
    protected int RecordToInfo(ResultSet rs, ApprovalInfo ai, ExamInfo ex)
    {
        int rc = 0;
        
        // The column index is reset per row, so APPROVAL and then EXAM columns are read in
        // setObjectHeader order.
        fieldIdx.setValue(0);
        if ( (rc = fetchAPPROVAL(rs, ai, fieldIdx)) == 0 )
        {
            rc = fetchEXAM(rs, ex, fieldIdx);
        }
        
        return rc;
    }
}
