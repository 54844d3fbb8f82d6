/*
 * Builds the SQL and the printed listing for approval documents filed in one folder, joining the
 * folder-member table to APPROVAL on the member ID. setIDDefaultBody writes the FROM/WHERE clause
 * and its bind values, and setDefaultTail adds the sort order. print then routes each step of the
 * listing by a mode number to the title, header or row writers. Row printing fills one reused
 * ApprovalInfo through RecordToInfo, which adds a sending department name on top of the parent's
 * mapping.
 */
package com.hs.gw.service.pagemgr.dao.util;

import com.hs.gw.appr.info.ApprovalInfo;
import com.hs.gw.common.InitProperty;
import com.hs.gw.common.dao.DAOFactory;
import com.hs.gw.common.publish.PrinterIF;
import com.hs.gw.common.publish.decipher.SymbolDecipher;
import com.hs.gw.org.info.Dept;
import com.hs.gw.service.fldr.dao.FldrFindDAOIF;
import com.hs.gw.service.fldr.info.FldrHolder;
import com.hs.gw.service.fldr.info.FldrInfo;
import com.hs.gw.service.tmanager.TManagerFactory;
import com.hs.gw.service.tmanager.TManagerIF;
import com.hs.gw.util.ApprString;

import java.sql.ResultSet;
import java.util.List;

public class QueryBuilder7210 extends QueryBuilderApproval {
	/**
	 * Created on the first printRecord call and then reused for each later row instead of being
	 * reallocated.
	 */
	protected ApprovalInfo aiRec = null;

	/**
	 * Set to '1' by printIDXTitle.
	 */
	private char cRcType;

	/**
	 * Holds the department name looked up by printIDXTitle.
	 */
	private String szDeptName;

	/**
	 * Values go into aParam in the same order as the ? marks in sbSql. The folder ID must be added
	 * before setUserDeptIDDefaultQuery appends its own conditions and values. Always returns 0.
	 */
	public int setIDDefaultBody( int nSelMode, StringBuffer sbSql, List aParam ) {

		sbSql.append( " FROM " ).append( szTblName ).append( " fm, APPROVAL ai " ).append( " WHERE fm.FLDRID = ? AND " ).append( "fm.FLDRMBRID = ai.APPRID " );

		aParam.add( listInfo.hsFldrID.toString() );
		setUserDeptIDDefaultQuery( nSelMode, sbSql, aParam );

		// A condition of only spaces, such as "  ", trims to length 0, so it counts as empty and
		// the default range is added.
		if( listInfo.hsFldrID != null && !listInfo.hsFldrID.isNullID() && ( listInfo.szSQLCond == null || listInfo.szSQLCond.trim().length() == 0 ) ) {
			// SQL 조건이 없는 경우 기본 검색 기간을 적용한다.
			setDefaultSearchTimeRange( sbSql, aParam, "fm.INDEXDATE", "jhoms.cabinet.7210.search_period" );
		}
		return 0;
	}

	public int setDefaultTail( int nSelMode, StringBuffer sbSql ) {
		// Newest index date first; ties go by REGNO descending, then by DETACHEDDOCNO ascending.
		sbSql.append( " ORDER BY ai.INDEXDATE desc, ai.REGNO desc, ai.DETACHEDDOCNO " );
		return 0;
	}

	/**
	 * Modes 0 to 2 write the plain title, header and row, and modes 3 to 5 write the index
	 * variants. Any other mode does nothing and returns 3000.
	 */
	public int print( PrinterIF printer, int nPrintMode, ResultSet rs ) {
		int rc = 0;

		switch ( nPrintMode ) {
			case 0:
				rc = printTitle( printer );
				break;

			case 1:
				rc = printHeader( printer );
				break;

			case 2:
				rc = printRecord( printer, rs );
				break;

			case 3:
				rc = printIDXTitle( printer );
				break;

			case 4:
				rc = printIDXHeader( printer );
				break;

			case 5:
				rc = printIDXRecord( printer, rs );
				break;

			default:
				rc = 3000;
		}
		return rc;
	}

	/**
	 * Prints the folder name, then a department line, then a blank line. Returns 0 whatever the
	 * lookups return.
	 */
	protected int printTitle( PrinterIF printer ) {
		int rc = 0;
		final char CH_NEW_LINE = '\n';
		Dept di = new Dept();
		StringBuffer sb = new StringBuffer();

		// 대상부서 제목 설정
		rc = getDeptInfo( listInfo.hsDeptID, di );

		TManagerIF tm = TManagerFactory.getInstance();
		new FldrHolder();
		FldrFindDAOIF fldrFindDAO = DAOFactory.getDAOFactory().getFldrFindDAO();
		FldrInfo fi = null;

		fi = new FldrInfo();
		fi.hsFldrID.set( listInfo.hsFldrID );

		rc = fldrFindDAO.getFldrInfo( fi, tm );

		// 폴더명
		sb.append( fi.szFldrName ).append( CH_NEW_LINE );

		// rc was reassigned by getFldrInfo, so the department line depends on the folder lookup's
		// code, not on getDeptInfo's.
		if( rc == 0 ) {
			sb.append( "부서 : " ).append( di.szNodeName ).append( CH_NEW_LINE );
		}
		sb.append( CH_NEW_LINE );

		printer.print( sb.toString() );

		di = null;
		sb = null;

		return 0;
	}

	/**
	 * Does the same department and folder lookups as printTitle and keeps the department name in
	 * szDeptName. It always prints folder and department, whatever the lookups return, followed by
	 * a rule line, the index-list heading and the folder title.
	 */
	protected int printIDXTitle( PrinterIF printer ) {
		int rc = 0;
		final char CH_NEW_LINE = '\n';
		Dept di = new Dept();
		StringBuffer sb = new StringBuffer();

		rc = getDeptInfo( listInfo.hsDeptID, di );
		szDeptName = di.szNodeName;

		TManagerIF tm = TManagerFactory.getInstance();
		new FldrHolder();
		FldrFindDAOIF fldrFindDAO = DAOFactory.getDAOFactory().getFldrFindDAO();
		FldrInfo fi = null;

		fi = new FldrInfo();
		fi.hsFldrID.set( listInfo.hsFldrID );

		rc = fldrFindDAO.getFldrInfo( fi, tm );

		cRcType = '1';

		sb.append( "[기록물철 제목] : " );
		sb.append( fi.szFldrName ).append( CH_NEW_LINE );
		sb.append( "[처리과 이름] : " );
		sb.append( di.szNodeName ).append( CH_NEW_LINE );

		sb.append( "----------------------------------------------" ).append( "----------------------------------------------" ).append( CH_NEW_LINE );

		sb.append( "색 인 목 록" ).append( CH_NEW_LINE );
		sb.append( "제목 : " ).append( fi.szFldrName ).append( CH_NEW_LINE ).append( CH_NEW_LINE );

		printer.print( sb.toString() );

		di = null;
		sb = null;

		return 0;
	}

	protected int printHeader( PrinterIF printer ) {

		// This flag picks 18 bold column titles or 6 localized ones. printRecord reads the same
		// flag, so each row has as many items as the header.
		boolean useCabinet = InitProperty.getProfileBool( "BizUnitCode", "Use", true );

		// openRecord and closeRecord wrap one output row; every printItem between them becomes one
		// column.
		printer.openRecord();

		if( useCabinet ) {
			printer.printItem( "편철상태", PrinterIF.PRINT_OPT_BOLD );
			printer.printItem( "문서번호", PrinterIF.PRINT_OPT_BOLD );
			printer.printItem( "등록구분", PrinterIF.PRINT_OPT_BOLD );
			printer.printItem( "등록일자", PrinterIF.PRINT_OPT_BOLD );
			printer.printItem( "등록번호", PrinterIF.PRINT_OPT_BOLD );
			printer.printItem( "첨부번호", PrinterIF.PRINT_OPT_BOLD );
			printer.printItem( "제목", PrinterIF.PRINT_OPT_BOLD );
			printer.printItem( "쪽수", PrinterIF.PRINT_OPT_BOLD );
			printer.printItem( "결재권자", PrinterIF.PRINT_OPT_BOLD );
			printer.printItem( "기안자(담당자)", PrinterIF.PRINT_OPT_BOLD );
			printer.printItem( "시행일자", PrinterIF.PRINT_OPT_BOLD );
			printer.printItem( "수신자(발신자)", PrinterIF.PRINT_OPT_BOLD );
			printer.printItem( "문서과배부번호", PrinterIF.PRINT_OPT_BOLD );
			printer.printItem( "원등록번호", PrinterIF.PRINT_OPT_BOLD );
			printer.printItem( "전자기록물여부", PrinterIF.PRINT_OPT_BOLD );
			printer.printItem( "특수기록물", PrinterIF.PRINT_OPT_BOLD );
			printer.printItem( "공개여부", PrinterIF.PRINT_OPT_BOLD );
			printer.printItem( "공개제한부분표시", PrinterIF.PRINT_OPT_BOLD );
		} else {
			printer.printItem( ApprString.getString( "regdate" ), PrinterIF.PRINT_OPT_BOLD );
			printer.printItem( ApprString.getString( "docregno" ), PrinterIF.PRINT_OPT_BOLD );
			printer.printItem( ApprString.getString( "title" ), PrinterIF.PRINT_OPT_BOLD );
			printer.printItem( ApprString.getString( "signer" ), PrinterIF.PRINT_OPT_BOLD );
			printer.printItem( ApprString.getString( "drafter" ), PrinterIF.PRINT_OPT_BOLD );
			printer.printItem( ApprString.getString( "receiver" ), PrinterIF.PRINT_OPT_BOLD );
		}

		printer.closeRecord();

		return 0;
	}

	protected int printIDXHeader( PrinterIF printer ) {
		return 0;
	}

	/**
	 * Maps the current ResultSet row into aiRec. If the mapping returns nonzero, that code is
	 * returned before openRecord, so no partial row is printed.
	 */
	protected int printRecord( PrinterIF printer, ResultSet rs ) {
		int rc = 0;

		boolean useCabinet = InitProperty.getProfileBool( "BizUnitCode", "Use", true );

		if( null == aiRec ) {
			aiRec = new ApprovalInfo();
		}
		if( ( rc = RecordToInfo( rs, aiRec ) ) != 0 ) {
			return rc;
		}

		printer.openRecord();
		if( useCabinet ) {
			// The 18 items follow the cabinet header order one for one; coded fields go through
			// SymbolDecipher for display text.
			printer.printItem( SymbolDecipher.decodeProcStatus( aiRec.cDocRegStatus ) );
			printer.printItem( aiRec.szDocRegNo );
			printer.printItem( SymbolDecipher.decodeDocRegStatus( aiRec.cRegClass ) );
			// The date is turned into a string with toString(1, 1) and then passed through
			// formatDate.
			printer.printItem( formatDate( aiRec.tApprovalDate.toString( 1, 1 ) ) );

			printer.printItem( aiRec.szRegNo );
			printer.printItem( aiRec.uwDetachedDocNo );
			printer.printItem( aiRec.szTitle );
			printer.printItem( aiRec.ulPageCnt );
			printer.printItem( aiRec.szLastSignerName );

			printer.printItem( aiRec.szDrafterName );
			printer.printItem( formatDate( aiRec.tEnforceDate.toString( 1, 1 ) ) );
			printer.printItem( SymbolDecipher.decodeSenderReceiverStr( aiRec ) );
			printer.printItem( aiRec.szBroadNo );
			printer.printItem( aiRec.szOrgRegNo );

			printer.printItem( SymbolDecipher.decodeByteFlag( aiRec.cElectronicDocFlag ) );
			printer.printItem( SymbolDecipher.decodeSpecialDoc( aiRec.szSpecialDoc ) );
			printer.printItem( SymbolDecipher.decodePublication( aiRec.cPublication ) );
			printer.printItem( aiRec.szPublicRestric );
		} else {
			// When cRegClass equals 50, the draft date fills the registration-date column; every
			// other class uses the approval date.
			if( aiRec.cRegClass == 50 ) {
				printer.printItem( formatDate( aiRec.tDraftDate.toString( 1, 1 ) ) );
			} else {
				printer.printItem( formatDate( aiRec.tApprovalDate.toString( 1, 1 ) ) );
			}

			printer.printItem( aiRec.szDocRegNo );
			printer.printItem( aiRec.szTitle );
			printer.printItem( aiRec.szLastSignerName );
			printer.printItem( aiRec.szDrafterName );
			printer.printItem( SymbolDecipher.decodeSenderReceiverStr( aiRec ) );
		}

		printer.closeRecord();
		return rc;
	}

	protected int printIDXRecord( PrinterIF printer, ResultSet rs ) {
		int rc = 0;

		return rc;
	}

	/**
	 * The parent fills ai first. Its return code is passed back unchanged, and the name
	 * replacement runs even when that code is nonzero.
	 */
	protected int RecordToInfo( ResultSet rs, ApprovalInfo ai ) {
		int rc = super.RecordToInfo( rs, ai );

		// 원기안부서명을 발신부서명으로 바꾼다.
		String longDeptName = getSendDeptName( ai.hsOrgDraftDeptID );
		// A null from getSendDeptName keeps the name the parent mapped.
		if( longDeptName != null ) ai.szOrgDraftDeptName = longDeptName;

		return rc;
	}

}
