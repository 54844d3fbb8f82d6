/*
 * Builds the exam ledger folder query and prints it with a thirteen-column layout of call-related
 * fields. The query joins the folder table to EXAMINERDETAIL, APPROVAL, EXAM and DEPT_GLOBAL,
 * binds the folder id and always applies the default date window. print sends each mode to the
 * title, header or record printer. The header captions line up by position with the items that
 * printRecord writes from one reused ExamLedgerListObj.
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

public class QueryBuilder8102 extends QueryBuilderApprvExamExDetail {
	
	/**
	 * Row holder created lazily on the first printRecord call and refilled by RecordToInfo for
	 * each later row.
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
		
		// Joins the request department by comparing 9 characters of ex.REQUESTDEPTID, starting at
		// position 12, with dept.DEPT_ID.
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

		// The folder id must be the first bind value because fm.FLDRID = ? is the first
		// placeholder; the time range values follow it.
		aParam.add(listInfo.hsFldrID.toString());

		// Reads the 8100 period key, not an 8102 one, the same as the sibling exam builders.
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

		// Any mode other than 0, 1 or 2 writes nothing and yields 3000.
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

		// A nonzero result from getDeptInfo only removes the department line; printTitle still
		// returns 0.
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

		// Thirteen bold captions; adding or moving one means changing printRecord in the same
		// position, or the columns shift.
		printer.printItem(ApprString.getString("procstatus"),	PrinterIF.PRINT_OPT_BOLD);
		printer.printItem(ApprString.getString("examregno"),	PrinterIF.PRINT_OPT_BOLD);
		printer.printItem(ApprString.getString("exambasedate"),	PrinterIF.PRINT_OPT_BOLD);
		printer.printItem(ApprString.getString("reqdept"),		PrinterIF.PRINT_OPT_BOLD);
		printer.printItem(ApprString.getString("title"),		PrinterIF.PRINT_OPT_BOLD);
		printer.printItem(ApprString.getString("signer"),		PrinterIF.PRINT_OPT_BOLD);
		printer.printItem(ApprString.getString("callmilitary"),	PrinterIF.PRINT_OPT_BOLD);
		printer.printItem(ApprString.getString("callbasedate"),	PrinterIF.PRINT_OPT_BOLD);	
		printer.printItem(ApprString.getString("callday"),	PrinterIF.PRINT_OPT_BOLD);
		printer.printItem(ApprString.getString("callpersonnumber"),	PrinterIF.PRINT_OPT_BOLD);
		printer.printItem(ApprString.getString("callpurpose"),	PrinterIF.PRINT_OPT_BOLD);
		printer.printItem(ApprString.getString("yearplan"),	PrinterIF.PRINT_OPT_BOLD);	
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
		
		// A mapping failure returns before openRecord, so the printer never receives a half-filled
		// record.
		if ((rc = RecordToInfo(rs, exLedgerListObj)) != 0) {
			return rc;
		}

		printer.openRecord();		
		
			printer.printItem(SymbolDecipher.decodeProcStatus( exLedgerListObj.approval.cDocRegStatus ));
			printer.printItem(exLedgerListObj.examdetailInfo.szExamNum);
			printer.printItem(this.formatDate(exLedgerListObj.examInfo.tExamDate.toString(1, 1)));
			printer.printItem(exLedgerListObj.listaddInfo.szField1);		// 요청부서
			printer.printItem(exLedgerListObj.approval.szTitle);			// 제목
			printer.printItem( exLedgerListObj.approval.szLastSignerName);	// 결재자
			// The attribute fields do not follow numeric order: by position, callmilitary takes
			// szAttribute3, callbasedate szAttribute4, callday szAttribute9, callpersonnumber
			// szAttribute5, callpurpose szAttribute7 and yearplan szAttribute11.
			printer.printItem(exLedgerListObj.examdetailInfo.szAttribute3);
			printer.printItem(exLedgerListObj.examdetailInfo.szAttribute4);
			printer.printItem(exLedgerListObj.examdetailInfo.szAttribute9);
			printer.printItem(exLedgerListObj.examdetailInfo.szAttribute5);
			printer.printItem(exLedgerListObj.examdetailInfo.szAttribute7);
			printer.printItem(exLedgerListObj.examdetailInfo.szAttribute11);
			printer.printItem(exLedgerListObj.examdetailInfo.szAttribute8);	// 비고
			
		printer.closeRecord();
		return rc;
	}
}
