/*
 * Builds the folder query for exam ledger entries and prints the list as a title, a bold header
 * row and one row per result. The query joins the folder table to EXAMINERDETAIL, APPROVAL, EXAM
 * and DEPT_GLOBAL, binds the folder id and always applies the default date window. print
 * dispatches on a mode, and printHeader and printRecord each emit ten columns that line up by
 * position.
 */
package com.hs.gw.service.pagemgr.dao.util;

import com.hs.gw.common.dao.util.DAOUtil;
import com.hs.gw.common.publish.PrinterIF;
import com.hs.gw.common.publish.decipher.SymbolDecipher;
import com.hs.gw.org.info.Dept;
import com.hs.gw.service.pagemgr.info.ExamLedgerListObj;
import com.hs.gw.util.ApprString;

import java.sql.ResultSet;
import java.util.List;

public class QueryBuilder8101 extends QueryBuilderApprvExamExDetail {
	
	/**
	 * Row holder created on the first printRecord call and passed to RecordToInfo again for each
	 * later row instead of being reallocated.
	 */
	ExamLedgerListObj exLedgerListObj;
	
	/**
	  * 문서함별로 SQL 문장을 완성/생성한다.
	  * @param nSelMode		문서 선택방식
	  * @param sbSql			WHERE 절 구성을 위한 StringBuffer
	  * @param aParam		입력 바인드변수
	  * @return	성공시 0, 실패시 에러코드
	  */
	public int setIDDefaultBody( int nSelMode, StringBuffer sbSql, List aParam ) {
		
		// The department join compares 9 characters of ex.REQUESTDEPTID, starting at position 12,
		// with dept.DEPT_ID; DAOUtil.getSubstrSql supplies the function name placed before the
		// argument list.
		sbSql.append( " FROM  ").append(szTblName)
		     .append( " fm, ")
		     .append( "EXAMINERDETAIL exd, "   )
		     .append( "APPROVAL ai, ")
		     .append( "EXAM ex, " )
		     .append( "DEPT_GLOBAL dept " )
		     .append( " WHERE fm.FLDRID = ? AND fm.FLDRMBRID = exd.EXDETAILID ")
             .append( "\t AND exd.APPRID\t= ai.APPRID ")
             .append( "   AND exd.APPRID = ex.APPRID " )
             .append( new StringBuffer()
		     .append( "\t AND " ).append( DAOUtil.getSubstrSql() )
		     .append( "(ex.REQUESTDEPTID,12,9) = dept.DEPT_ID " ).toString() )
		     ;

		// The folder id is the first bind value and fills the ? in fm.FLDRID = ?; any values
		// setDefaultSearchTimeRange adds come after it.
		aParam.add(listInfo.hsFldrID.toString());

		// Passes the 8100 period key, which is the same key the other exam ledger builders here
		// use.
		setDefaultSearchTimeRange( sbSql, aParam, "fm.INDEXDATE", "jhoms.cabinet.8100.search_period" );
		
		return 0;
		
	}
	
	/**
	 * 출력 모드(0: 타이틀, 1: 머리말, 2: 레코드)에 따라 문서함 리스트를 출력한다.
	 * @param printer		출력객체
	 * @return				성공시 0, 실패시 에러코드
	 */
	public int print(PrinterIF printer, int nPrintMode, ResultSet rs) {
		int rc = 0;

		// Mode 0 prints the title, mode 1 the header row and mode 2 one data row from rs; any
		// other mode prints nothing and returns 3000.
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
	 * 문서함 리스트 타이틀을 출력한다.
	 * @param printer		출력객체
	 * @return				성공시 0, 실패시 에러코드
	 */
	protected int printTitle(PrinterIF printer) {
		int rc = 0;
		final char	CH_NEW_LINE =	'\n';

		Dept	di = new Dept();
		StringBuffer sb = new StringBuffer();

		// If the department lookup fails, only the department line is dropped; the title still
		// prints and the method returns 0.
		rc = getDeptInfo(listInfo.hsDeptID, di);
		
		sb.append(ApprString.getString("folder_exam")).append(CH_NEW_LINE);
		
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
	 * 문서함 리스트 머리말을 출력한다.
	 * @param printer	출력객체
	 * @return			성공시 0, 실패시 에러코드
	 */
	protected int printHeader(PrinterIF printer) {
		printer.openRecord();

		// Ten bold captions whose order must match the items in printRecord, e.g. replybasedate
		// sits over szAttribute4 and remarks over szAttribute7.
		printer.printItem(ApprString.getString("procstatus"),	PrinterIF.PRINT_OPT_BOLD);
		printer.printItem(ApprString.getString("examregno"),	PrinterIF.PRINT_OPT_BOLD);
		printer.printItem(ApprString.getString("exambasedate"),	PrinterIF.PRINT_OPT_BOLD);
		printer.printItem(ApprString.getString("reqdept"),		PrinterIF.PRINT_OPT_BOLD);
		printer.printItem(ApprString.getString("title"),		PrinterIF.PRINT_OPT_BOLD);
		printer.printItem(ApprString.getString("signer"),		PrinterIF.PRINT_OPT_BOLD);
		printer.printItem(ApprString.getString("replybasedate"),PrinterIF.PRINT_OPT_BOLD);
		printer.printItem(ApprString.getString("startmilitary"),PrinterIF.PRINT_OPT_BOLD);
		printer.printItem(ApprString.getString("endmilitary"),	PrinterIF.PRINT_OPT_BOLD);	
		printer.printItem(ApprString.getString("remarks"),		PrinterIF.PRINT_OPT_BOLD);	
		printer.closeRecord();

		return 0;
	}

	/**
	 * 문서 출력을 위한 레코드 출력
	 * @param printer	출력객체
	 * @return			성공시 0, 실패시 에러코드
	 */
	protected int printRecord(PrinterIF printer, ResultSet rs) {
		int rc = 0;		
			
		if(null == exLedgerListObj) {
			exLedgerListObj = new ExamLedgerListObj();
		}	
		
		// When the row cannot be mapped, its code is returned before openRecord, so no partial
		// record is written.
		if ((rc = RecordToInfo(rs, exLedgerListObj)) != 0) {
			return rc;
		}

		printer.openRecord();		
		
			printer.printItem(SymbolDecipher.decodeProcStatus( exLedgerListObj.approval.cDocRegStatus ));
			printer.printItem(exLedgerListObj.examdetailInfo.szExamNum);
			// The exam date is converted with toString(1, 1) and then passed through formatDate
			// before it is printed.
			printer.printItem(this.formatDate(exLedgerListObj.examInfo.tExamDate.toString(1, 1)));
			printer.printItem(exLedgerListObj.listaddInfo.szField1);
			printer.printItem(exLedgerListObj.approval.szTitle);
			printer.printItem( exLedgerListObj.approval.szLastSignerName);
			printer.printItem(exLedgerListObj.examdetailInfo.szAttribute4);
			printer.printItem(exLedgerListObj.examdetailInfo.szAttribute5);
			printer.printItem(exLedgerListObj.examdetailInfo.szAttribute6);
			printer.printItem(exLedgerListObj.examdetailInfo.szAttribute7);
			
		printer.closeRecord();
		return rc;
	}

	
}
