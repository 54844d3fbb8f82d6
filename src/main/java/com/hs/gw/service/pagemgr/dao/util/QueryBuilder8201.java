package com.hs.gw.service.pagemgr.dao.util;

import com.hs.gw.common.dao.util.DAOUtil;
import com.hs.gw.common.publish.PrinterIF;
import com.hs.gw.common.publish.decipher.SymbolDecipher;
import com.hs.gw.org.info.Dept;
import com.hs.gw.service.pagemgr.info.ExamLedgerListObj;
import com.hs.gw.util.ApprString;

import java.sql.ResultSet;
import java.util.List;

/**
 * <pre>
 * 
 *  문서대장에서 사용되는 각종 QueryBuilder 구현된 클래스 <br>
 *  기안문서대장의 ID리스트 처리와 출력처리 관련 클래스
 * </pre>
 * 
 */

public class QueryBuilder8201 extends QueryBuilderApprvExamExDetail {	

	/**
	 * This field is created lazily on the first printed record and reused for every following row.
	 */
	ExamLedgerListObj exLedgerListObj;
	
	/**
	 * BEX_CABINET_DOC메인 테이블과 EXAMINERDETAIL, APPROVAL테이블에서 추출된 추가된 정보를 채운다.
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
		// The folder ID binds the FLDRID placeholder and must precede the parameters added by the
		// time-range step.
		aParam.add(listInfo.hsFldrID.toString());
		
		// The date filter applies to fm.INDEXDATE using the 8200 ledger search-period key.
		setDefaultSearchTimeRange(sbSql, aParam, "fm.INDEXDATE", "jhoms.cabinet.8200.search_period");
		return 0;
	}
	
	/**
	 * 인쇄 모드(0 제목, 1 헤더, 2 레코드)에 따라 출력한다.
	 */
	public int print(PrinterIF printer, int nPrintMode, ResultSet rs) {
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
			// An unknown print mode yields 3000 with no output.
			rc = 3000;	
			break;			
		}
		
		return rc;
	}
	
	/**
	 * 기안문서대장을 위한 제목을 프린트 한다.
	 * @param printer 인쇄처리를 위한 PrinterIF 객체
	 * 
	 * @return 0 성공(IErrorCode 성공)
	 */
	protected int printTitle(PrinterIF printer){
		int rc = 0;
		final char CH_NEW_LINE = '\n';
		Dept di = new Dept();
		StringBuffer sb = new StringBuffer();
			
		// If the lookup fails, the department line is omitted but the title is still printed, and
		// the method returns 0.
		rc = getDeptInfo(listInfo.hsDeptID, di);
			
		sb.append(ApprString.getString("folder_exam")).append(CH_NEW_LINE);
		if ( rc == 0 )
			sb.append(ApprString.getString("ownertypedept")).append(" : ").append(di.szNodeName).append(CH_NEW_LINE);
		sb.append(CH_NEW_LINE);
		printer.print(sb.toString());
			
		di = null;
		sb = null;
		return 0;
	}
	
	/**
	 * 기안문서대장을 위한 프린트 제목을 프린트 한다.
	 * 
	 * @param printer 인쇄처리를 위한 PrinterIF 객체
	 * 
	 * @return 0 성공(IErrorCode 성공)
	 */
	protected int printHeader(PrinterIF printer){
		// The twelve header cells here line up by position with the twelve items printRecord
		// writes. Keep their counts and order identical.
		printer.openRecord();
		printer.printItem(ApprString.getString("procstatus"), PrinterIF.PRINT_OPT_BOLD);
		printer.printItem(ApprString.getString("examregno"), PrinterIF.PRINT_OPT_BOLD);            
		printer.printItem(ApprString.getString("exambasedate"), PrinterIF.PRINT_OPT_BOLD);
		printer.printItem(ApprString.getString("reqdept"), PrinterIF.PRINT_OPT_BOLD);
		printer.printItem(ApprString.getString("title"), PrinterIF.PRINT_OPT_BOLD);
		printer.printItem(ApprString.getString("signer"), PrinterIF.PRINT_OPT_BOLD);
		printer.printItem(ApprString.getString("broadmilitary"), PrinterIF.PRINT_OPT_BOLD);
		printer.printItem(ApprString.getString("endmilitary"), PrinterIF.PRINT_OPT_BOLD);
		printer.printItem(ApprString.getString("keepday"), PrinterIF.PRINT_OPT_BOLD);
		printer.printItem(ApprString.getString("charger"), PrinterIF.PRINT_OPT_BOLD);
		printer.printItem(ApprString.getString("relrule"), PrinterIF.PRINT_OPT_BOLD);
		printer.printItem(ApprString.getString("remarks"), PrinterIF.PRINT_OPT_BOLD);
		printer.closeRecord();
		return 0;
	}
	
	   
	/**
	 * 기안문서대장 기록을 프린트 한다.
	 * 
	 * @param printer 출력을 위한 PrinterIF 객체
	 * @param rs 현재 처리에 필요한 정보를 담고 있는 ResultSet
	 * 
	 * @return 0 성공(IErrorCode)
	 */
	protected int printRecord(PrinterIF printer, ResultSet rs)  {
		int rc = 0;
		// The same instance is refilled for each row by RecordToInfo.
		if( null == exLedgerListObj )
			exLedgerListObj = new ExamLedgerListObj();
		
		// recordset에서 레코드정보를 설정 
		if ( (rc = RecordToInfo(rs, exLedgerListObj)) != 0)
			return rc;
		    
		// 문서함 레코드 출력
		printer.openRecord();		
		printer.printItem(SymbolDecipher.decodeProcStatus(exLedgerListObj.approval.cDocRegStatus));
		printer.printItem(exLedgerListObj.examdetailInfo.szExamNum);
		printer.printItem(formatDate(exLedgerListObj.examInfo.tExamDate.toString(1, 1)));
		// The order of the attribute fields follows the header columns, not their numbering (9, 5,
		// 10, 7, 8, 6).
		printer.printItem(exLedgerListObj.listaddInfo.szField1);
		printer.printItem(exLedgerListObj.approval.szTitle);
		printer.printItem(exLedgerListObj.approval.szLastSignerName);
		printer.printItem(exLedgerListObj.examdetailInfo.szAttribute9);
		
		printer.printItem(exLedgerListObj.examdetailInfo.szAttribute5);		
		printer.printItem(exLedgerListObj.examdetailInfo.szAttribute10);
		printer.printItem(exLedgerListObj.examdetailInfo.szAttribute7);
		printer.printItem(exLedgerListObj.examdetailInfo.szAttribute8);
		printer.printItem(exLedgerListObj.examdetailInfo.szAttribute6);	
		printer.closeRecord();
		   
		return rc;
	}
}
