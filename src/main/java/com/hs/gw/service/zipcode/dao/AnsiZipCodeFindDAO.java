/*
 * Looks up zip code data with one of five queries, chosen by which of szAddr1 to szAddr3 are
 * non-empty. The query either lists distinct values for the next address level or returns full
 * rows with their codes. setZipCodeSql, setParam and fetchZipCodeInfoList test the fields in the
 * same order, so they must stay in step. Each row becomes an AddressInfo appended to the caller's
 * list.
 */
package com.hs.gw.service.zipcode.dao;

import com.hs.gw.common.dao.util.DAOUtil;
import com.hs.gw.service.tmanager.TManagerIF;
import com.hs.gw.service.zipcode.AddressInfo;
import com.hs.gw.service.zipcode.ZipCodeInfo;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;

import org.apache.log4j.Logger;

public class AnsiZipCodeFindDAO implements ZipCodeFindDAOIF
{
	/**
	 * GROUP BY with no aggregate yields one row per distinct value.
	 */
	public static StringBuffer sbSQL_GET_ADDR1_LIST  = new StringBuffer( 1024 )
			.append("SELECT ADDR1 FROM ZIP_CODE GROUP BY ADDR1 ");

	public static StringBuffer sbSQL_GET_ADDR2_LIST  = new StringBuffer( 1024 )
			.append("SELECT ADDR2 FROM ZIP_CODE WHERE ADDR1 = ? GROUP BY ADDR2");
	public static StringBuffer sbSQL_GET_ADDR3_LIST  = new StringBuffer( 1024 )
			.append("SELECT ADDR3 FROM ZIP_CODE WHERE ADDR1 = ? AND ADDR2 = ? GROUP BY ADDR3");
	public static StringBuffer sbSQL_GET_ADDR_List   = new StringBuffer( 1024 )
			.append("SELECT CODE, ADDR1, ADDR2, ADDR3, ADDR4 FROM ZIP_CODE")
			.append(" WHERE ADDR1 = ? AND ADDR2 = ? AND ADDR3 = ?");
	/**
	 * Prefix search: setParam appends '%', so "Main" is bound as "Main%".
	 */
	public static StringBuffer sbSQL_GET_ADDR_LIST_BY_ADDR3 = new StringBuffer( 1024 )
			.append("SELECT CODE, ADDR1, ADDR2, ADDR3, ADDR4 FROM ZIP_CODE")
			.append(" WHERE ADDR3 LIKE ?");

	static Logger logger = Logger.getLogger(AnsiZipCodeFindDAO.ansiZipCodeFindDAOClass == null ? (AnsiZipCodeFindDAO.ansiZipCodeFindDAOClass = loadClass("com.hs.gw.service.zipcode.dao.AnsiZipCodeFindDAO")) : AnsiZipCodeFindDAO.ansiZipCodeFindDAOClass);

	static Class ansiZipCodeFindDAOClass;

	/**
	 * An SQLException maps to 20000 plus the vendor code, so vendor code 942 gives 20942. A null
	 * statement is logged, but rc stays 0 and the list is left unchanged. The connection is closed
	 * in finally in every case.
	 */
	public int getZipCodeList(TManagerIF tm, ZipCodeInfo zipCodeInfo, ArrayList aAddressList )
	{
		int					rc   = 0;
		PreparedStatement	pstmt = null;
		ResultSet           rs = null;

		if( logger.isDebugEnabled() ) logger.debug( "[AnsiZipCodeFindDAO] getZipCodeList Start" );

		try {

			rc = tm.openConnection();

			if( rc == 0 ){
				if( (pstmt = setZipCodeSql( tm, zipCodeInfo )) != null ) {
					setParam( pstmt, zipCodeInfo );

					rs   = pstmt.executeQuery();

					// This call consumes the first row, which is why the fetch loop uses do-while;
					// with no rows the list is left unchanged.
					if (rs.next()) {
						fetchZipCodeInfoList( rs, zipCodeInfo, aAddressList );
					}
				}
				else {
					logger.error("pstmt is null");
				}
			}
			else {
				logger.error("Zip_Code Table Process Error" );
			}

		} catch ( SQLException e ) {
			logger.error( "Zip_Code Process error", e );

			rc = 20000 + e.getErrorCode();
		} finally {
            tm.closeConnection( rs, pstmt );
		}

		if( logger.isDebugEnabled() )
			logger.debug( new StringBuffer().append("[AnsiZipCodeFindDAO] getZipCodeList End rc =").append(rc).toString() );

		return rc;
	}

	/**
	 * Must bind exactly the placeholders of the statement setZipCodeSql chose. For szAddr1 "A"
	 * with szAddr2 and szAddr3 empty, one parameter goes to the ADDR2 query.
	 */
	private void setParam( PreparedStatement pstmt, ZipCodeInfo zipCodeInfo ) throws SQLException
	{
		// szAddr3 is tested first, so szAddr3 without szAddr1 runs the prefix search and ignores
		// szAddr2.
		if(zipCodeInfo.szAddr3.length()>0) {
			if(zipCodeInfo.szAddr1.length()>0) {
				pstmt.setString( 1, zipCodeInfo.szAddr1 );
				pstmt.setString( 2, zipCodeInfo.szAddr2 );
				pstmt.setString( 3, zipCodeInfo.szAddr3 );
			}
			else {
				pstmt.setString( 1, new StringBuffer().append(zipCodeInfo.szAddr3).append('%').toString() );
			}
		}
		else {
			if( zipCodeInfo.szAddr1.length() == 0 ) {
				// the ADDR1 list query takes no parameters
			}
			else if ( zipCodeInfo.szAddr2.length() == 0 ) { 
				pstmt.setString( 1, zipCodeInfo.szAddr1 );
			}
			else {
				pstmt.setString( 1, zipCodeInfo.szAddr1 );
				pstmt.setString( 2, zipCodeInfo.szAddr2 );
			}
		}
	}

	/**
	 * Returns whatever tm.prepareStatement returns, which getZipCodeList checks for null.
	 */
	private PreparedStatement setZipCodeSql( TManagerIF tm, ZipCodeInfo zipCodeInfo ) {

		if(zipCodeInfo.szAddr3.length() > 0) {
			if (zipCodeInfo.szAddr1.length() > 0) {
				return tm.prepareStatement(sbSQL_GET_ADDR_List.toString());
			}
			else {
				return tm.prepareStatement(sbSQL_GET_ADDR_LIST_BY_ADDR3.toString());
			}
		}
		else {
			if( zipCodeInfo.szAddr1.length() == 0 ) {
				return tm.prepareStatement( sbSQL_GET_ADDR1_LIST.toString() );
			}else{
				if ( zipCodeInfo.szAddr2.length() == 0 ) { 
					return tm.prepareStatement( sbSQL_GET_ADDR2_LIST.toString() );			
				}
				else {
					return tm.prepareStatement( sbSQL_GET_ADDR3_LIST.toString() );
				}
			}
		}
	}

	/**
	 * Only the two full-row queries set szCode. Their address is columns 2 to 5 joined by spaces,
	 * so "A","B","C","" gives "A B C ". The other three branches read column 1 and leave szCode
	 * empty.
	 */
	private void fetchZipCodeInfoList( ResultSet rs, ZipCodeInfo zipCode, ArrayList aAddressList ) {

		if(logger.isDebugEnabled()) logger.debug("fetchZipCodeInfoList Start");

		try {
			do { 
				AddressInfo ai = new AddressInfo();

				if(zipCode.szAddr3.length() > 0) 
				{
					ai.szCode    = DAOUtil.getString( rs, 1 );
					ai.szAddress = new StringBuffer().append(DAOUtil.getString( rs, 2 )).append(' ').append(DAOUtil.getString( rs, 3 )).append(' ').append(DAOUtil.getString( rs, 4 )).append(' ').append(DAOUtil.getString( rs, 5 )).toString();
				}
				else if( zipCode.szAddr1.length() == 0 )
				{
					ai.szAddress = DAOUtil.getString( rs, 1 );
				}
				else if ( zipCode.szAddr2.length() == 0 ) 
				{
					ai.szAddress = DAOUtil.getString( rs, 1 );
				}
				else 
				{
					ai.szAddress = DAOUtil.getString( rs, 1 );
				}

				aAddressList.add(ai);
			} while ( rs.next() );

		} catch ( SQLException e ) {
			// Rows added before the error stay in the list, and the caller still returns 0.
			logger.error( new StringBuffer().append("fetchZipCodeInfo error").append(e.getMessage()).toString() );
		}

		if(logger.isDebugEnabled()) logger.debug(new StringBuffer().append("fetchZipCodeInfoList End List size =").append(aAddressList.size()).toString());
	}

    /**
     * Same class-loading helper as in ZipCodeList, used for this class's logger.
     */
    static Class loadClass(String className) {
        try {
            try {
                return Class.forName(className);
            }
            catch (ClassNotFoundException e) {
                throw new NoClassDefFoundError().initCause(e);
            }
        }
        catch (Throwable t) {
            throw rethrow(t);
        }
    }

    private static <T extends Throwable> RuntimeException rethrow(final Throwable t) throws T {
        throw (T) t;
    }
	
}
