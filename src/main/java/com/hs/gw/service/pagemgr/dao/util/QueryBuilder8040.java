/*
 * Builds SQL that lists approval documents filed as members of folders in the szTblName table, and
 * prints them as a ledger. IDs come either from one folder directly, or from every folder of the
 * department and its sub-departments for the listed application. The user-department conditions
 * are then appended, plus a default INDEXDATE period when no extra SQL condition is set. The
 * object pass reloads APPROVAL rows by ID. The printed columns depend on the "BizUnitCode"/"Use"
 * profile switch, which both header and record read with the same default.
 */
package com.hs.gw.service.pagemgr.dao.util;

import com.hs.gw.appr.info.ApprovalInfo;
import com.hs.gw.cabinet.fldr.bizproc.ApprFldrMgr;
import com.hs.gw.common.InitProperty;
import com.hs.gw.common.dao.util.DAOUtil;
import com.hs.gw.common.publish.PrinterIF;
import com.hs.gw.common.publish.decipher.SymbolDecipher;
import com.hs.gw.org.info.Dept;
import com.hs.gw.service.fldr.info.FldrHolder;
import com.hs.gw.util.ApprString;

import java.sql.ResultSet;
import java.util.List;

public class QueryBuilder8040 extends QueryBuilderApproval {

	protected ApprovalInfo aiRec = null;
	
	public int setIDDefaultBody( int nSelMode, StringBuffer sbSql, List aParam ) {
		if( logger.isDebugEnabled() ) {
			logger.debug( "setIDDefaultBody: DEPTID=" + listInfo.hsDeptID.toString() + " USERDEPTID=" + listInfo.hsUserDeptID.toString() + " INCLUDESUBDEPT=" + listInfo.isIncludeSubDept );
		}

		// A set folder ID is used directly only when sub-department search is off. Otherwise the
		// query walks FOLDER rows owned by the department set.
		if( listInfo.hsFldrID != null && !listInfo.hsFldrID.isNullID() && !useSearchSubDept ) {
			sbSql.append( " FROM " ).append( szTblName ).append( " fm, APPROVAL ai " )
			.append( " WHERE fm.FLDRID = ? and fm.FLDRMBRID = ai.APPRID " );
			aParam.add( listInfo.hsFldrID.toString() );
		} else {
			sbSql.append( "  FROM FOLDER f, " ).append( szTblName ).append( " fm, APPROVAL ai " )
			.append( " WHERE f.OWNERID IN (" ).append( subDeptSQL() ).append( ")" )
			.append( "   AND f.APPLID = ?" ).append( "   AND fm.FLDRID = f.FLDRID AND fm.FLDRMBRID = ai.APPRID " );
			// The department value is added before the application ID, matching the order in which
			// the subDeptSQL() text and the APPLID placeholder appear in the statement.
			aParam.add( listInfo.hsDeptID.toOrgString() );
			aParam.add( new Integer( listInfo.nApplID ) );
		}
		
		setUserDeptIDDefaultQuery( nSelMode, sbSql, aParam );
		
		// The default search period applies only when szSQLCond is null or blank, so a
		// caller-supplied condition replaces the time window on fm.INDEXDATE.
		if( listInfo.szSQLCond == null || listInfo.szSQLCond.trim().length() == 0 )
			setDefaultSearchTimeRange( sbSql, aParam, "fm.INDEXDATE", "jhoms.cabinet.8040.search_period" );
		
		return 0;
	}

	public int setObjectBody( int nSelMode, StringBuffer sbSql, List aParam ) {
		int nCntKeyList = aKeyList.size();
		// Only APPROVAL is read here; the folder join was needed only to collect the IDs.
		sbSql.append( " FROM  APPROVAL  ai " ).append( " WHERE ai.APPRID IN (" )
		.append( DAOUtil.getInParamSQLString( nCntKeyList ) ).append( ") " );

		if( nCntKeyList > 0 ) aParam.addAll( aKeyList );

		return 0;		
	}
	
	public int print( PrinterIF printer, int nPrintMode, ResultSet rs ) {
		int rc = 0;
		// Mode 0 prints the title, 1 the header and 2 the current row. Any other value returns
		// 3000.
		switch( nPrintMode ) {
		case 0:
			rc = printTitle( printer );
			break;
		case 1:
			rc = printHeader( printer );
			break;
		case 2:
			rc = printRecord( printer, rs );
			break;
		default:
			rc = 3000;
			break;
		}
		
		return rc;
	}
	
	protected int printTitle( PrinterIF printer ) {
		int rc = 0;
		final char CH_NEW_LINE = '\n';
		
		Dept di = new Dept();
		StringBuffer sb = new StringBuffer();
		
		// A failed department lookup only drops the department line. The first title line is the
		// name of the folder in listInfo.hsFldrID, loaded through ApprFldrMgr with the builder's
		// tm.
		rc = getDeptInfo( listInfo.hsDeptID, di );
		FldrHolder fldrHolder = new FldrHolder();
		ApprFldrMgr afm = new ApprFldrMgr(tm);
		afm.getApprFldrInfo(listInfo.hsFldrID, fldrHolder);
		sb.append( fldrHolder.fldrInfo.szFldrName ).append( CH_NEW_LINE );
		if( rc == 0 )
			sb.append( ApprString.getString( "ownertypedept" ) ).append( " : " ).append( di.szNodeName ).append( CH_NEW_LINE );
	
		sb.append( CH_NEW_LINE );
	
		printer.print( sb.toString() );
		
		di = null;
		sb = null;
		
		return 0;
	}

	protected int printHeader( PrinterIF printer ) {
		// With the switch on (the default) the header has thirteen columns, and with it off it has
		// four. printRecord reads the same key so its item counts match.
		boolean useCabinet = InitProperty.getProfileBool( "BizUnitCode", "Use", true );
		
		printer.openRecord();
		
		if( useCabinet ) {
			printer.printItem( ApprString.getString( "procstatus" ), PrinterIF.PRINT_OPT_BOLD );
			printer.printItem( ApprString.getString( "regclass" ), PrinterIF.PRINT_OPT_BOLD );
			printer.printItem( ApprString.getString( "regdate" ), PrinterIF.PRINT_OPT_BOLD );
			printer.printItem( ApprString.getString( "attachno" ), PrinterIF.PRINT_OPT_BOLD );			
			printer.printItem( ApprString.getString( "title" ), PrinterIF.PRINT_OPT_BOLD );
			printer.printItem( ApprString.getString( "pagecnt" ), PrinterIF.PRINT_OPT_BOLD );
			printer.printItem( ApprString.getString( "signer" ), PrinterIF.PRINT_OPT_BOLD );
			printer.printItem( ApprString.getString( "drafter" ), PrinterIF.PRINT_OPT_BOLD );
						
			printer.printItem( ApprString.getString( "sendindexdate" ), PrinterIF.PRINT_OPT_BOLD );		
			printer.printItem( ApprString.getString( "electronicdocflag" ), PrinterIF.PRINT_OPT_BOLD );
			printer.printItem( ApprString.getString( "specialdoc" ), PrinterIF.PRINT_OPT_BOLD );
			printer.printItem( ApprString.getString( "publicflag" ), PrinterIF.PRINT_OPT_BOLD );
			printer.printItem( ApprString.getString( "publicrestrict" ), PrinterIF.PRINT_OPT_BOLD );
		}
		else {
			printer.printItem( ApprString.getString( "title" ), PrinterIF.PRINT_OPT_BOLD );
			printer.printItem( ApprString.getString( "drafter" ), PrinterIF.PRINT_OPT_BOLD );
			printer.printItem( ApprString.getString( "signer" ), PrinterIF.PRINT_OPT_BOLD );
			printer.printItem( ApprString.getString( "regdate" ), PrinterIF.PRINT_OPT_BOLD );
		}
		
		printer.closeRecord();
		return 0;
	}

	protected int printRecord( PrinterIF printer, ResultSet rs ) {
		boolean useCabinet = InitProperty.getProfileBool( "BizUnitCode", "Use", true );
		
		int rc = 0;
		
		// One ApprovalInfo is reused across rows, so each record overwrites the last.
		if( null == aiRec ) aiRec = new ApprovalInfo();
		
		if( ( rc = RecordToInfo( rs, aiRec ) ) != 0 )
			return rc;

		printer.openRecord();
		
		if( useCabinet ) {
			printer.printItem( SymbolDecipher.decodeProcStatus( aiRec.cDocRegStatus ) );
			printer.printItem( SymbolDecipher.decodeDocRegStatus( aiRec.cRegClass ) );
			printer.printItem( formatDate( aiRec.tApprovalDate.toString( 1, 1 ) ) );
			printer.printItem( aiRec.uwDetachedDocNo );
			printer.printItem( aiRec.szTitle );
			printer.printItem( aiRec.ulPageCnt );
			printer.printItem( aiRec.szLastSignerName );
			printer.printItem( aiRec.szDrafterName );
						
			printer.printItem( formatDate( aiRec.tEnforceDate.toString( 1,  1 ) ) );					
			printer.printItem( SymbolDecipher.decodeByteFlag( aiRec.cElectronicDocFlag ) );
			printer.printItem( SymbolDecipher.decodeSpecialDoc( aiRec.szSpecialDoc ) );
			printer.printItem( SymbolDecipher.decodePublication( aiRec.cPublication ) );
			printer.printItem( aiRec.szPublicRestric );
		}
		else {
			printer.printItem( aiRec.szTitle );
			printer.printItem( aiRec.szDrafterName );
			printer.printItem( aiRec.szLastSignerName );
			// In the short layout the date column shows the draft date when cRegClass is '2' and
			// the approval date otherwise.
			if( aiRec.cRegClass == '2' )
				printer.printItem( formatDate( aiRec.tDraftDate.toString( 1, 1 ) ) );
			else
				printer.printItem( formatDate( aiRec.tApprovalDate.toString( 1, 1 ) ) );
		}
		
		printer.closeRecord();
		return rc;
	}
}
