/*
 * Builds the folder-member ID query over APPROVAL for the project document folder and renders its
 * documents through a PrinterIF. Unless the caller's search condition already names
 * ai.APPROVALDATE, the ID query is limited to a default indexing-date range read from the
 * jhoms.cabinet.6020.search_period setting. print returns a title block, a six-column bold header,
 * or one data row for modes 0, 1 and 2.
 */
package com.hs.gw.service.pagemgr.dao.util;

import com.hs.gw.appr.info.ApprovalInfo;
import com.hs.gw.common.publish.PrinterIF;
import com.hs.gw.common.publish.decipher.SymbolDecipher;
import com.hs.gw.org.info.Dept;
import com.hs.gw.util.ApprString;

import java.sql.ResultSet;
import java.util.List;

/**
 * 프로젝트 문서함 Query 정보 생성 클래스
 */
public class QueryBuilder6050 extends QueryBuilderApproval {
	
	/**
	 * One instance, created on the first printed row, is handed to RecordToInfo for every
	 * subsequent row.
	 */
	protected ApprovalInfo	aiRec = null;							// 결재 문서 정보

	@Override
	public int setIDDefaultBody(int nSelMode, StringBuffer sbSql, List aParam) {
		
		sbSql.append(" FROM ")
			 .append(szTblName)
			 .append(" fm, APPROVAL ai ")
			 .append(" WHERE fm.FLDRID = ? AND fm.FLDRMBRID = ai.APPRID ");
		
		// The folder ID binds to the first placeholder; date-range values from the helper are
		// appended after it.
		aParam.add(listInfo.hsFldrID.toString());
		
		//Default Where 절에 대한 문서 인덱싱 일자(생성일시) 제한조건 설정
		if ( ( listInfo.hsFldrID != null ) && !listInfo.hsFldrID.isNullID() ) {
			
			int n_exist = -1;
			
			if ( ( listInfo.szSQLCond == null ) || (listInfo.szSQLCond.trim().length() == 0) ) {
				//검색어가 없는 경우 - Default 검색 제한조건을 적용
				setDefaultSearchTimeRange(sbSql, aParam, "fm.INDEXDATE", "jhoms.cabinet.6020.search_period"); 
				if(logger.isDebugEnabled())logger.debug("[6020 : call setDefaultSearchTimeRange  ]"); 
			} else {
				//검색어가 설정 된 경우 - 일자범위 설정이 되어 있는지의 여부를 확인하여 일자범위가 설정되어 있지 않으면 Default 검색 제한조건을 적용
				n_exist = listInfo.szSQLCond.indexOf("ai.APPROVALDATE");
				// A case-sensitive substring test. With "ai.TITLE LIKE ?", indexOf returns -1 and
				// the default range is applied. With a condition naming ai.APPROVALDATE, that
				// condition's own range is used alone.
				if( n_exist < 0 ) {
					setDefaultSearchTimeRange(sbSql, aParam, "fm.INDEXDATE", "jhoms.cabinet.6020.search_period");
					if(logger.isDebugEnabled())logger.debug("[6020 : call setDefaultSearchTimeRange  ]"); 
				}
			}
		}

		
		return 0;
	}

	@Override
	public int print(PrinterIF printer, int nPrintMode, ResultSet rs) {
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
			// Modes outside 0 to 2 return 3000 and print nothing.
			rc = 3000;
			break;
		}
		
		return rc;
	}

	private int printTitle(PrinterIF printer) {
		int rc = 0;
		final char CH_NEW_LINE = '\n';
		
		Dept di = new Dept();
		
		StringBuffer sb = new StringBuffer();
		
		rc = getDeptInfo( listInfo.hsDeptID, di );
		
		sb.append(ApprString.getString("completedoc")).append(CH_NEW_LINE);
		// When the department lookup fails, the department line is left out but the title still
		// prints.
		if (rc == 0) {
			sb.append(ApprString.getString("ownertypedept")).append(" : ").append( di.szNodeName ).append(CH_NEW_LINE);
		}
    	sb.append(CH_NEW_LINE);
    	printer.print(sb.toString());
    	
    	di = null;
    	sb = null;
    	
    	return 0;
	}
	
	private int printHeader(PrinterIF printer) {
		printer.openRecord();
		printer.printItem(ApprString.getString("procstatus"),  PrinterIF.PRINT_OPT_BOLD);
		printer.printItem(ApprString.getString("doctype"),     PrinterIF.PRINT_OPT_BOLD);
		printer.printItem(ApprString.getString("sendtype"),    PrinterIF.PRINT_OPT_BOLD);
		printer.printItem(ApprString.getString("title"),       PrinterIF.PRINT_OPT_BOLD);
		printer.printItem(ApprString.getString("drafter"),     PrinterIF.PRINT_OPT_BOLD);
		printer.printItem(ApprString.getString("completedate"),PrinterIF.PRINT_OPT_BOLD);
		printer.closeRecord();
		
		return 0;
	}
	
	private int printRecord(PrinterIF printer, ResultSet rs) {
		int rc = 0;
		
		if (null == aiRec) {
			aiRec = new ApprovalInfo();
		}

		// A failed row mapping returns its code before any record is opened, so no partial row is
		// printed.
		if (0 != (rc = RecordToInfo(rs, aiRec))) {
			return rc;
		}
		
		printer.openRecord();
		printer.printItem(SymbolDecipher.decodeProcStatus(aiRec.cDocRegStatus));
		printer.printItem(SymbolDecipher.decodeApprovalTypeDocument(aiRec.ulApprovalType));
		// Reads index 5 of szDocAttr for the sendtype column, so the string must hold at least six
		// characters.
		printer.printItem(SymbolDecipher.decodeDraftType(aiRec.szDocAttr.charAt(5)));
		printer.printItem(aiRec.szTitle);
		printer.printItem(aiRec.szDrafterName);
		printer.printItem(formatDate(aiRec.tApprovalDate.toString(1, 1)));
		printer.closeRecord();

		return rc;
	}
}
