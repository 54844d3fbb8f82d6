package com.hs.gw.service.pagemgr.dao.util;

import com.hs.gw.common.HS_ID;
import com.hs.gw.common.dao.DAOFactory;
import com.hs.gw.common.dao.util.DAOUtil;
import com.hs.gw.common.publish.PrinterIF;
import com.hs.gw.common.publish.decipher.SymbolDecipher;
import com.hs.gw.org.dao.OrgFindDAOIF;
import com.hs.gw.org.info.Dept;
import com.hs.gw.service.pagemgr.info.ExamLedgerListObj;
import com.hs.gw.service.tmanager.TManagerFactory;
import com.hs.gw.service.tmanager.TManagerIF;

import java.sql.ResultSet;
import java.util.List;

/**
 * <pre>
 * 
 *  문서대장에서 사용되는 각종 QueryBuilder 구현된 클래스 기본틀<br>
 * 
 * </pre>
 * 
 */

public class QueryBuilder8200 extends QueryBuilderApprvExamExDetail {	
	/**
	 * This record holder is created lazily on the first record and then reused for every later
	 * record printed by this builder instance.
	 */
	protected ExamLedgerListObj examLedgerListObj;
	
	/**
	 * 문서함 BEX_CABINET_DOC메인 테이블과 조인시켜 처리해야할 기본 쿼리를 구성 <br>
	 * 문서대장 리스트의 경우 배포문서대장, 기안문서대장, 합의문서대장에 따라서 쿼리가 달라질 수 있다.
	 * 
	 * @param nSelMode 기본쿼리가 사용되는 용도 
	 * @param sbSql select문 문자열이 채워질 최종 버퍼
	 * @param aParam 파라미터 배열
	 *  
	 * @return 0 성공 <br>
	 */
	public int setIDDefaultBody(int nSelMode, StringBuffer sbSql, List aParam)  
	{
			//============================================================
			// BEX_CABINET_DOC
			//  문서함메인테이블명
			//  EXAMINERDETAIL
			//  합의문서 정보 테이블명
			//  APPROVAL 
			//  앞에 메인 테이블에서 추출한 ID(APPRID)을 이용해서 그 결과치 
			//============================================================

			sbSql.append(" FROM  ")
				 .append(szTblName)
				 .append(" fm, EXAMINERDETAIL exd, APPROVAL ai, EXAM ex, DEPT_GLOBAL dept ")
				 .append(" WHERE fm.FLDRID = ? AND fm.FLDRMBRID = exd.EXDETAILID ")
				 .append("\t AND exd.APPRID\t= ai.APPRID ")
				 .append("   AND exd.APPRID = ex.APPRID ")
				 .append("\t AND ").append(DAOUtil.getSubstrSql()).append("(ex.REQUESTDEPTID,12,9) = dept.DEPT_ID ");
			// The folder ID binds the single FLDRID placeholder. It must come before the
			// time-range parameters, which are appended afterwards.
			aParam.add(listInfo.hsFldrID.toString());
			
			// The ledger builders read the 8200 search-period key instead of the 8100 one used by
			// the 81xx builders.
			setDefaultSearchTimeRange(sbSql, aParam, "fm.INDEXDATE", "jhoms.cabinet.8200.search_period");
			
		return 0;
	}
	
	/**
	 * 인쇄 모드(0 제목, 1 헤더, 2 레코드)에 따라 출력한다.
	 */
	public int print(PrinterIF printer, int nPrintMode, ResultSet rs) {
		// Any mode outside 0, 1 and 2 returns 3000 and prints nothing.
		int rc = 0;
		
		switch (nPrintMode)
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
	 * 문서대장을 위한 제목을 프린트 한다.
	 * @param printer 인쇄처리를 위한 PrinterIF 객체
	 * 
	 * @return 0 성공(IErrorCode 성공)
	 */
	protected int printTitle(PrinterIF printer){
		int rc = 0;
		final char CH_NEW_LINE = '\n';
		Dept di = new Dept();
		StringBuffer sb = new StringBuffer();
			
		// A failed department lookup is not fatal. The title is still printed, only without the
		// department line.
		rc = getDeptInfo(listInfo.hsDeptID, di);
			
		sb.append("합의문서").append(CH_NEW_LINE);
		if ( rc == 0 )
			sb.append("부서 : ").append(di.szNodeName).append(CH_NEW_LINE);
		sb.append(CH_NEW_LINE);
		printer.print(sb.toString());
			
		di = null;
		sb = null;
		// The method returns 0 even when the department lookup failed.
		return 0;
	}
	
	/**
	 * 문서대장을 위한 프린트 제목을 프린트 한다.
	 * 
	 * @param printer 인쇄처리를 위한 PrinterIF 객체
	 * 
	 * @return 0 성공(IErrorCode 성공)
	 */
	protected int printHeader(PrinterIF printer){
		// The number and order of these five header cells must match the five cells that
		// printRecord writes per row.
		printer.openRecord();
		printer.printItem("상태", PrinterIF.PRINT_OPT_BOLD);
		printer.printItem("제목", PrinterIF.PRINT_OPT_BOLD);
		printer.printItem("등록번호", PrinterIF.PRINT_OPT_BOLD);
		printer.printItem("기안자(담당자)", PrinterIF.PRINT_OPT_BOLD);
		printer.printItem("등록일자", PrinterIF.PRINT_OPT_BOLD);
		printer.closeRecord();
		return 0;
	}
	
	   
	/**
	 * 문서대장 기록을 프린트 한다.
	 * 
	 * @param printer 출력을 위한 PrinterIF 객체
	 * @param rs 현재 처리에 필요한 정보를 담고 있는 ResultSet
	 * 
	 * @return 0 성공(IErrorCode)
	 */
	protected int printRecord(PrinterIF printer, ResultSet rs)  {
		int rc = 0;
		// This object is reused across calls, so RecordToInfo overwrites it with each row.
		if( null == examLedgerListObj )
			examLedgerListObj = new ExamLedgerListObj();
		
		// 문서함 레코드정보를 설정
		if ( (rc = RecordToInfo(rs, examLedgerListObj)) != 0)
			return rc;
		    
		// 문서함 레코드 출력
		printer.openRecord();		
		printer.printItem(SymbolDecipher.decodeApprovalTypeDocument(examLedgerListObj.approval.ulApprovalType));
		printer.printItem(examLedgerListObj.approval.szTitle);
		printer.printItem(examLedgerListObj.approval.szDocRegNo);
		printer.printItem(examLedgerListObj.examdetailInfo.szSignerName);
		// The exam date is rendered as toString(3, 1) and then passed through formatDate. The
		// other ledgers use mode (1, 1).
		printer.printItem(formatDate(examLedgerListObj.examInfo.tExamDate.toString(3, 1)));
		printer.closeRecord();
		   
		return rc;
	}
	
	/**
	 * 부서아이디를 이용해서 부서정보를 획득
	 * 
	 * @param deptID 부서ID
	 *  
	 * @return 획득된 부서정보
	 */
	protected Dept getDeptByDeptID(HS_ID deptID)
	{
		int rc = 0;  
		TManagerIF tm = null;
		OrgFindDAOIF orgDao = null;
		
		Dept dept = null;
	
		try {
			tm = TManagerFactory.getInstance();
	
			orgDao = DAOFactory.getDAOFactory().getOrgFindDAO();
		            
			dept = new com.hs.gw.org.info.Dept();
			// The return code from getDept is not checked. A filled or empty Dept is returned
			// either way.
			rc = orgDao.getDept(tm, deptID, dept );
			tm = null;
			orgDao = null;
		}
		catch (Exception e) {
			logger.error("[DsaImpl] OnGetDeptByID error : " + e.getMessage());
			rc = 3000;
			tm = null;
			orgDao = null;
		}
		finally 
		{
			tm = null;
			orgDao = null;
		}
		return dept;
	}
}
