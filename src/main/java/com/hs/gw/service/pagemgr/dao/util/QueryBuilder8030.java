/*
 * Builds SQL fragments that list one department's approval folders, and turns the selected rows
 * into ApprFldrInfo objects or printed ledger lines. Header, body and tail methods append to a
 * shared StringBuffer, and each body adds its bind values to aParam in the order of its ?
 * placeholders. An ID pass joins FOLDER, APPRFOLDER and BIZUNIT and filters by owner and year; an
 * object pass reloads full columns for the collected keys. RecordToInfo reads columns through the
 * shared fieldIdx counter, so the order of the SELECT columns must match the order of the fetch
 * calls. print dispatches on a mode: title, column header, or one record per call.
 */
package com.hs.gw.service.pagemgr.dao.util;

import com.hs.frmwk.hnet.IntHolder;
import com.hs.gw.cabinet.fldr.info.ApprFldrInfo;
import com.hs.gw.common.HDDate;
import com.hs.gw.common.dao.util.DAOUtil;
import com.hs.gw.common.publish.PrinterIF;
import com.hs.gw.common.publish.decipher.SymbolDecipher;
import com.hs.gw.org.info.Dept;
import com.hs.gw.util.ApprString;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.List;

import org.apache.log4j.Logger;

public class QueryBuilder8030 extends DefaultQueryBuilder {
	static Logger logger = Logger.getLogger( QueryBuilder8030.class );

	protected ApprFldrInfo afiRec = null;

	// Count header
	public int setCountHeader( int nSelMode, StringBuffer sbSql ) {
		// Counts on the afd alias, so this header only works with a body that defines afd, such as
		// setIDDefaultBody.
		sbSql.append( " SELECT " ).append( HINT() ).append( " COUNT(afd.FLDRID) " );
		return 0;
	}

	// ID header
	public int setIDHeader( int nSelMode, StringBuffer sbSql ) {
		sbSql.append( " SELECT " ).append( HINT() ).append( "afd.FLDRID " ).append( " " );
		return 0;
	}

	// Object header
	public int setObjectHeader( int nSelMode, StringBuffer sbSql ) {
		// Column order is fixed by RecordToInfo: folder name first, then the approval-folder
		// columns, and the business-unit name last. Any column added here needs a matching fetch
		// at the same position.
		sbSql.append( " SELECT " ).append( HINT() ).append( " fd.FLDRNAME " ).append( " , " ).append( COLUMNS_APPRFOLDER ).append( " , " ).append( " bu.BIZUNITNAME " ).append( " " );
		return 0;
	}
	
	/**
	 * Same as setObjectHeader without the business-unit name; it pairs with setObjectBody_old and
	 * RecordToInfo_old, which neither join BIZUNIT nor read that column.
	 */
	public int setObjectHeader_old( int nSelMode, StringBuffer sbSql ) {
		sbSql.append( " SELECT " ).append( HINT() ).append( " fd.FLDRNAME " ).append( " , " ).append( COLUMNS_APPRFOLDER ).append( " " );   	
		return 0;
	}

	// ID default body
	public int setIDDefaultBody( int nSelMode, StringBuffer sbSql, List aParam ) {
		// BIZUNIT is an inner join on both BIZUNITCD and PROCDEPTID, so folders without a matching
		// business unit on both keys drop out of the list.
		sbSql.append( " FROM\t\tFOLDER  fd,  APPRFOLDER  afd, BIZUNIT bu" );
		sbSql.append( " WHERE \tfd.FLDRID = afd.FLDRID " ).append( "   AND \tfd.APPLID = " ).append( 7010 )
		.append( "\t AND \tfd.OWNERTYPE = ?  AND  fd.OWNERID = ? " ).append( "\t AND \tafd.VOLUMESEQ <> '000' " );
		// These two values fill the OWNERTYPE and OWNERID placeholders, in that order.
		aParam.add( new Character( '2' ).toString() );
		aParam.add( listInfo.hsDeptID.toString() );
		sbSql.append( "   AND    afd.BIZUNITCD = bu.BIZUNITCD AND afd.PROCDEPTID = bu.PROCDEPTID ");
	    
		// Year filter: if szYear is "0000" or the current year, rows with YEAR "0000" or szYear
		// match. Any other year matches only itself. A null or empty szYear behaves as if the
		// current year had been given.
		if( listInfo.szYear != null && !"".equals( listInfo.szYear ) ) {
			String szThisYear = Integer.toString( new HDDate().getFullYear() );
			if( "0000".equals( listInfo.szYear ) || szThisYear.equals( listInfo.szYear ) ) {
				sbSql.append( " \tAND\t( fd.YEAR = ? OR fd.YEAR = ? ) " );
				aParam.add( "0000" );
				aParam.add( listInfo.szYear );
			} else {
				sbSql.append( " \tAND\tfd.YEAR = ?  " );
				aParam.add( listInfo.szYear );
			}
		} else {
			sbSql.append( " \tAND\t( fd.YEAR = ? OR fd.YEAR = ? ) " );
			aParam.add( "0000" );
			aParam.add( Integer.toString( new HDDate().getFullYear() ) );
		}

		return 0;
	}

	// Object body
	public int setObjectBody( int nSelMode, StringBuffer sbSql, List aParam ) {
		// The IN list gets one placeholder per collected key, and the keys are bound in list order
		// after any earlier parameters.
		int nCntKeyList = aKeyList.size();
		sbSql.append( " FROM \tFOLDER \tfd, APPRFOLDER \tafd, BIZUNIT bu " )
		.append( " WHERE \tfd.FLDRID = afd.FLDRID " ).append( "\t AND \tafd.FLDRID IN (" )
		.append( DAOUtil.getInParamSQLString( nCntKeyList ) ).append( ") " )
		
		.append( "   AND    afd.BIZUNITCD = bu.BIZUNITCD AND afd.PROCDEPTID = bu.PROCDEPTID ");
		
		if( nCntKeyList > 0 ) aParam.addAll( aKeyList );
		
		return 0;
	}
	
	public int setObjectBody_old( int nSelMode, StringBuffer sbSql, List aParam ) {
		int nCntKeyList = aKeyList.size();
		sbSql.append( " FROM \tFOLDER \tfd, \tAPPRFOLDER \tafd " ).append( " WHERE \tfd.FLDRID = afd.FLDRID " )
		.append( "\t AND \tafd.FLDRID IN (" ).append( DAOUtil.getInParamSQLString( nCntKeyList ) ).append( ") " );	   	    	
		
		if( nCntKeyList > 0 ) aParam.addAll( aKeyList );
		
		return 0;
	}
	
	// Default tail
	public int setDefaultTail( int nSelMode, StringBuffer sbSql ) {
		// Sorting by unit code, production year, unit-year sequence and volume keeps the volumes
		// of one folder together and in sequence.
		sbSql.append( " ORDER BY  afd.BIZUNITCD, afd.PRODYEAR, afd.BIZUNITYEARSEQ, afd.VOLUMESEQ " );
		return 0;											 
	}

	// fetch a object from the current row
	public Object fetchObject( ResultSet rs ) {
		ApprFldrInfo finfo = new ApprFldrInfo();
		// Any failed column read yields null rather than a partly filled object.
		if( RecordToInfo( rs, finfo ) != 0 ) finfo = null;
		return finfo;
	}

	protected int RecordToInfo( ResultSet rs, ApprFldrInfo fi ) {
		int rc = 0;
		// Restarts the shared column counter so each row is read from its first column. fieldIdx
		// is instance state, so one builder must not read two rows at once.
		fieldIdx.setValue( 0 );
		rc = fetchAPPRFLDR_FLDRNAME( rs, fi, fieldIdx );		
		if( rc == 0 ) {		
			// Read only after the name and approval-folder columns succeed, because the counter
			// must already point past them to reach the last column.
			rc = fetchAPPRFLDR_BIZUNITNAME( rs, fi, fieldIdx );
		}
		return rc;
	}
	
	protected int fetchAPPRFLDR_BIZUNITNAME( ResultSet rs, ApprFldrInfo apprFldrInfo, IntHolder idx ) {
		int rc = 0;

		try {
			apprFldrInfo.szBizUnitName = DAOUtil.getString( rs, idx.inc() );
		}
		catch( SQLException e ) {
			// SQL errors map to 20000 plus the driver's error code, and any other exception maps
			// to 3000. Either nonzero value makes fetchObject return null.
			rc = 20000 + e.getErrorCode();
			logger.error( "[PAGE] (fetchAPPRFLDR_BIZUNITNAME) SQLException(" + rc + ")");
		}
		catch( Exception ex ) {
			rc = 3000;
			logger.error( "[PAGE] (fetchAPPRFLDR_BIZUNITNAME) Exception (" + ex.getMessage() + ")", ex );
		}

		return rc;
	}

	protected int RecordToInfo_old( ResultSet rs, ApprFldrInfo fi ) {
		int rc = 0;
		fieldIdx.setValue( 0 );
		rc = fetchAPPRFLDR_FLDRNAME( rs, fi, fieldIdx );		
		return rc;
	}
	
	public int print( PrinterIF printer, int nPrintMode, ResultSet rs ) {
		int rc = 0;
		// Mode 0 prints the title, 1 the column header and 2 the current row. Any other mode
		// returns 3000 without printing.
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
		
		// If the department lookup fails, only the department line is left out. The title is still
		// printed and 0 is returned.
		rc = getDeptInfo( listInfo.hsDeptID, di );
		sb.append( ApprString.getString( "folder_ledgercabinet" ) ).append( CH_NEW_LINE );		
		if( rc == 0 )
			sb.append( ApprString.getString( "ownertypedept" ) ).append( " : " ).append( di.szNodeName ).append( CH_NEW_LINE );
	
		sb.append( CH_NEW_LINE );
	
		printer.print( sb.toString() );
		
		di = null;
		sb = null;
		
		return 0;
	}

	protected int printHeader( PrinterIF printer ) {
		// The sixteen header cells must line up one-to-one with the sixteen items printRecord
		// writes per row.
		printer.openRecord();
		printer.printItem( ApprString.getString( "procstatus" ), PrinterIF.PRINT_OPT_BOLD );
		printer.printItem( ApprString.getString( "bizunitcode" ), PrinterIF.PRINT_OPT_BOLD );
		printer.printItem( ApprString.getString( "bizunitname" ), PrinterIF.PRINT_OPT_BOLD );
		printer.printItem( ApprString.getString( "sploc_file_regno" ), PrinterIF.PRINT_OPT_BOLD );
		printer.printItem( ApprString.getString( "sploc_file_title" ), PrinterIF.PRINT_OPT_BOLD );
		printer.printItem( ApprString.getString( "speciallist" ), PrinterIF.PRINT_OPT_BOLD );
		printer.printItem( ApprString.getString( "cTransferFlag_1" ) + "/" + ApprString.getString( "cTransferFlag_2" ), PrinterIF.PRINT_OPT_BOLD );
		printer.printItem( ApprString.getString( "sploc_type" ), PrinterIF.PRINT_OPT_BOLD );
		printer.printItem( ApprString.getString( "prodyear" ), PrinterIF.PRINT_OPT_BOLD );
		printer.printItem( ApprString.getString( "enddyear" ), PrinterIF.PRINT_OPT_BOLD );
		printer.printItem( ApprString.getString( "keepperiod" ), PrinterIF.PRINT_OPT_BOLD );
		printer.printItem( ApprString.getString( "keepmethod" ), PrinterIF.PRINT_OPT_BOLD );
		printer.printItem( ApprString.getString( "keepplace" ), PrinterIF.PRINT_OPT_BOLD );
	    printer.printItem( ApprString.getString( "provisionenddate" ), PrinterIF.PRINT_OPT_BOLD );
		printer.printItem( ApprString.getString( "provisionreason" ), PrinterIF.PRINT_OPT_BOLD );
		printer.printItem( ApprString.getString( "charger" ), PrinterIF.PRINT_OPT_BOLD );
		printer.closeRecord();
		
		return 0;
	}

	protected int printRecord( PrinterIF printer, ResultSet rs ) {
		int rc = 0;
		
		// One ApprFldrInfo is reused for every row, so each call overwrites the previous row's
		// values.
		if( null == afiRec )
			afiRec = new ApprFldrInfo();
		
		if( ( rc = RecordToInfo( rs, afiRec ) ) != 0 ) return rc;

		// Provision end date and cause are printed only when cProvisionFlag is '1'. Otherwise
		// empty cells keep the sixteen columns aligned, and tProvisionEndDate is not dereferenced.
		boolean bProvFlag = ( afiRec.cProvisionFlag == '1' ) ;

		printer.openRecord();
		printer.printItem( SymbolDecipher.decodeProcStatus( afiRec.cProcStatus ) );
		printer.printItem( afiRec.szBizUnitCD );
		printer.printItem( afiRec.szBizUnitName );
		printer.printItem( afiRec.szBizUnitYearSeq );
		printer.printItem( afiRec.szFldrName );
		printer.printItem( SymbolDecipher.decodeSpecialList( afiRec.szSpecialList1, afiRec.szSpecialList2, afiRec.szSpecialList3 ) );
		printer.printItem( SymbolDecipher.decodeBizTransType( afiRec.cBizTransType ) );
		printer.printItem( SymbolDecipher.decodeRecordingType( afiRec.cRecordingType ) );
		printer.printItem( afiRec.szProdYear );
		printer.printItem( afiRec.szEndYear );		
		printer.printItem( SymbolDecipher.decodeKeepingPeriod( afiRec.szKeepingPeriod ) );
		printer.printItem( SymbolDecipher.decodeKeepingMethod( afiRec.cKeepingMethod ) );
		printer.printItem( SymbolDecipher.decodeKeepingPlace( afiRec.cKeepingPlace ) );
	    printer.printItem( ( bProvFlag )? afiRec.tProvisionEndDate.toString() : "" );
		printer.printItem( ( bProvFlag )? afiRec.szProvisionCause : "" );
		printer.printItem( afiRec.szFldrManagerName );
	
		printer.closeRecord();
		return rc;
	}
}
