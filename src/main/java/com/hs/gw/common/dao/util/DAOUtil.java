package com.hs.gw.common.dao.util;

import com.hs.gw.common.HDDate;
import com.hs.gw.common.HS_ID;
import com.hs.gw.common.log.EL;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import org.apache.log4j.Logger;

public class DAOUtil {
	/**
	 *   Logger class
	 */
	static Logger logger = Logger.getLogger( DAOUtil.daoUtilClass==null ? 
			(DAOUtil.daoUtilClass = DAOUtil.classForName("com.hs.gw.common.dao.util.DAOUtil")) : DAOUtil.daoUtilClass);

	/**
	 *   Default values used when a column value is null
	 */
	public static byte DEFAULT_VALUE_BYTE = '0';
	public static String DEFAULT_VALUE_STRING = "";
	
	public static String EX_PARAMETER_IS_NULL = "[DAOUtil.set()] Given parameter must be initialized";

	private static int databaseType = -1;

	/** Cached class reference used to create the logger */
	static Class daoUtilClass;
	
	/**
	 * 오라클, mssql database 선택조건을 생성 jhoms.sql
	 * 
	 **/	
	public static int getDatabaseType() {
		String	szType;
		
		// The type is resolved once and cached in a static field; later changes to the system
		// properties have no effect. The check is not synchronized, so concurrent first calls may
		// each resolve it, always to the same value.
		if (-1 == databaseType) {
			szType = System.getProperty("jhoms.system.database.type");
			if (null != szType) {
				try {
					// Any integer is accepted as is, including values other than 1, 2 or 3; the
					// SQL helpers only test for 2, so any other value gets the default branch.
					databaseType = Integer.parseInt(szType);
				} catch (Exception e) {
					logger.error("[DAOUtil] can not decide database type, check your property : jhoms.system.database.type");
				}
			}
			
			// Reached when the explicit property is absent or not an integer; the driver class
			// name is then used instead. Any driver name matching none of the known ones falls
			// back to 1, so every SQL helper below takes its non-MSSQL branch.
			if (-1 == databaseType) {
				szType = System.getProperty("jdbc.jhoms.driverName");
				if (null == szType) szType = "";
		        szType = szType.toLowerCase();
				
		        // 1 = Oracle, 2 = MSSQL, 3 = Informix
		        if (szType.indexOf("oracle") >= 0 || szType.indexOf("oracle") >= 0) {
					databaseType = 1;
		        } else if (szType.indexOf("informix") >= 0) {
					databaseType = 3;
		        } else if (szType.indexOf("sqlserver") >= 0){
					databaseType = 2;
		        } else {
					databaseType = 1;
		        }
			}
		}
		
		logger.debug("[DAOUtil] databaseType : " + databaseType);
		
		return databaseType;
	}
	
	
	/*======================================================================================================*
	 *  get 1
	 *======================================================================================================*/
	
	/**
	 *  Get byte type value from ResultSet
	 *  
	 * @param	rs        the ResultSet object
	 * @param	szColName the column name
	 * @return  byte
	 */
	public static byte getByte(ResultSet rs, String szColName) throws SQLException {
		return safeByte( rs.getString(szColName) );
	}
	/**
	 *  Get String type value from ResultSet
	 *  
	 * @param	rs        the ResultSet object
	 * @param	szColName the column name
	 * @return  String
	 */
	public static String getString(ResultSet rs, String szColName) throws SQLException {
		// Null becomes the empty string before trimming, so the result is never null while
		// DEFAULT_VALUE_STRING is non-null.
		String tmp = safeString( rs.getString(szColName) );
		return (null != tmp ? tmp.trim() : tmp);
	}
	/**
	 *  Get short type value from ResultSet
	 *  
	 * @param	rs        the ResultSet object
	 * @param	szColName the column name
	 * @return  short
	 */
	public static short getShort(ResultSet rs, String szColName) throws SQLException {
		return rs.getShort(szColName);
	}
	
	/**
	 * short - string 인경우 사용
	 * @param rs
	 * @param szColName
	 * @return
	 * @throws SQLException
	 */
	public static short getStringShort(ResultSet rs, String szColName) throws SQLException {
		try {
			// The value is trimmed first; an empty or non-numeric string, including a NULL column,
			// returns 0.
			String szNum = getString(rs, szColName);
			return Short.parseShort(szNum);
		} catch (NumberFormatException e) {
		}
		return 0;
	}
	  
	/**
	 *  Get int type value from ResultSet
	 *  
	 * @param	rs        the ResultSet object
	 * @param	szColName the column name
	 * @return  int
	 */
	public static int getInt(ResultSet rs, String szColName) throws SQLException {
		return rs.getInt(szColName);
	}
	/**
	 *  Get HDDate object from ResultSet
	 *  
	 * @param	rs        the ResultSet object
	 * @param	szColName the column name
	 * @return  HDDate object
	 */
	public static HDDate getHDDate(ResultSet rs, String szColName) throws SQLException {            
		Timestamp	time = rs.getTimestamp(szColName);
		
		// A SQL NULL yields a new HDDate from the no-argument constructor rather than null; use
		// getDBDate to tell NULL apart.
		return (time != null) ? new HDDate(time.getTime()) : new HDDate();
	}
	/**
	 *  Get HDDate object from ResultSet
	 *  
	 * @param	rs        the ResultSet object
	 * @param	szColName the column name
	 * @param	hdDate    HDDate instance
	 * @return  HDDate object
	 */
	public static HDDate getHDDate(ResultSet rs, String szColName, 
	                               HDDate      hdDate) throws SQLException {
		if (null == hdDate) return getHDDate(rs, szColName);
		
		Timestamp date = rs.getTimestamp(szColName);
		// On NULL the passed instance is left unchanged, so it keeps whatever value the caller
		// gave it.
		if (null != date) {
			hdDate.set(date.getTime());
		}
		return hdDate;
	}
	/**
	 *  Get HS_ID object from ResultSet
	 * 
	 * @param	rs        the ResultSet object
	 * @param	szColName the column name
	 * @return  HS_ID
	 */
	public static HS_ID getHS_ID(ResultSet rs, String szColName) throws SQLException {
		return new HS_ID( safeString( rs.getString(szColName) ) );
	}
	/**
	 *  Get HS_ID object from ResultSet
	 *  
	 * @param	rs        the ResultSet object
	 * @param	szColName the column name
	 * @param	hsID      HS_ID instance
	 * @return  HS_ID
	 */
	public static HS_ID getHS_ID(ResultSet rs, String szColName,
	                             HS_ID      hsID) throws SQLException {
		if (null == hsID) return getHS_ID(rs, szColName);
		
		hsID.set( safeString( rs.getString(szColName) ) );

		return hsID;
	}

	/*======================================================================================================*
	 *  get 2
	 *======================================================================================================*/
	
	/**
	 *  Get byte from ResultSet
	 * 
	 * @param	rs  the ResultSet object
	 * @param	idx the index number
	 * @return  byte
	 */
	public static byte getByte(ResultSet rs, int idx) throws SQLException {
		return safeByte( rs.getString(idx) );
	}
	/**
	 *  Get byte from ResultSet
	 * 
	 * @param	rs      the ResultSet object
	 * @param	idx     the index number
	 * @param	aDefault the default value
	 * @return  byte
	 */
	public static byte getByte(ResultSet rs, int idx,
	                           byte    aDefault) throws SQLException {
		return safeByte( rs.getString(idx), aDefault );
	}
	/**
	 *  Get String from ResultSet
	 * 
	 * @param	rs  the ResultSet object
	 * @param	idx the index number
	 * @return  String
	 */
	public static String getString(ResultSet rs, int idx) throws SQLException {
		String tmp = safeString( rs.getString(idx) );
		return (null != tmp ? tmp.trim() : tmp);
	}
	/**
	 *  Get String from ResultSet
	 * 
	 * @param	rs      the ResultSet object
	 * @param	idx     the index number
	 * @param	aDefault the default value
	 * @return  String
	 */
	public static String getString(ResultSet rs, int      idx,
								   String    aDefault) throws SQLException {
		// With a null default the value may be null, which is why the trim is guarded.
		String tmp = safeString( rs.getString(idx), aDefault );
		return (null != tmp ? tmp.trim() : tmp);
	}
	/**
	 *  Get short from ResultSet
	 * 
	 * @param	rs  the ResultSet object
	 * @param	idx the index number
	 * @return  short
	 */
	public static short getShort(ResultSet rs, int idx) throws SQLException {
		return rs.getShort(idx);
	}
	
	/**
	 * short - string 인경우 사용
	 * @param rs
	 * @param idx
	 * @return
	 * @throws SQLException
	 */
	public static short getStringShort(ResultSet rs, int idx) throws SQLException {
		try {
			String szNum = getString(rs, idx);
			return Short.parseShort(szNum);
		} catch (NumberFormatException e) {
		}
		return 0;
	}
	
	/**
	 *  Get int from ResultSet
	 * 
	 * @param	rs  the ResultSet object
	 * @param	idx the index number
	 * @return  int
	 */
	public static int getInt(ResultSet rs, int idx) throws SQLException {
		return rs.getInt(idx);
	}
	/**
	 *  Get long from ResultSet
	 * 
	 * @param	rs  the ResultSet object
	 * @param	idx the index number
	 * @return  long
	 */
	public static long getLong(ResultSet rs, int idx) throws SQLException {
	    return rs.getLong(idx);
	}
	/**
	 *  Get HDDate from ResultSet
	 * 
	 * @param	rs  the ResultSet object
	 * @param	idx the index number
	 * @return  HDDate
	 */
	public static HDDate getHDDate(ResultSet rs, int idx) throws SQLException {
		Timestamp date = rs.getTimestamp(idx);
		
		return (null == date) ? new HDDate() : new HDDate( date.getTime() );
	}
	/**
	 *  Get HDDate from ResultSet
	 * 
	 * @param	rs    the ResultSet object
	 * @param	idx   the index number
	 * @param	hdDate the HDDate instance
	 * @return  HDDate
	 */
	public static HDDate getHDDate(ResultSet rs, int idx,
								   HDDate     hdDate) throws SQLException {
		if (null == hdDate) return getHDDate(rs, idx);
		
		Timestamp date = rs.getTimestamp(idx);
		if (null != date) {
			hdDate.set( date.getTime() );
		}
				 
		return hdDate;
	}
	/**
	 *  Get HDDate from ResultSet
	 * 
	 * @param	rs  the ResultSet object
	 * @param	idx the index number
	 * @return  HDDate
	 */
	public static HDDate getDBDate(ResultSet rs, int idx) throws SQLException {
		// Unlike getHDDate, a SQL NULL returns null here.
		Timestamp date = rs.getTimestamp(idx);
				
		if (date == null) {
			return null;
		}
	    return new HDDate( date.getTime() );
	}

	/**
	 *  Get HDDate from ResultSet
	 * 
	 * @param	rs  the ResultSet object
	 * @param	idx the index number
	 * @return  HDDate
	 */
	public static HDDate getOpenDDate(ResultSet rs, int idx) throws SQLException {
		HDDate  hdDate = null;
		Timestamp date = rs.getTimestamp(idx);
		
		try {
			// A NULL column is mapped to the fixed date 1970.01.01 instead of null.
			if (date == null) {
				hdDate = HDDate.ParseDate( "1970.01.01" );
			} else {
				hdDate = new HDDate( date.getTime() );
			}
		} catch (SQLException se) {
			EL.DisplayErrorCode( 20000 + se.getErrorCode(), "SQLException occurred.", "[DAOUtil.getOpenDDate]", se );
			throw se;
		} catch (Exception e) {
			EL.DisplayErrorCode( 3000, "Exception occurred.", "[DAOUtil.getOpenDDate]", e );
		}

	    return hdDate;
	}


	/**
	 *  Get HDDate - from time_t form integer value from ResultSet 
	 * 
	 * @param	rs  the ResultSet object
	 * @param	idx the index number
	 * @return  HDDate
	 */
	public static HDDate getHDDateFromTime_T(ResultSet rs, int idx) throws SQLException {
		// A SQL NULL reads as 0 through getInt, so it becomes the epoch start rather than an empty
		// date.
		int		time_t = getInt(rs, idx);
		HDDate	hdDate = new HDDate();
		
		// The column holds seconds since the epoch; widening to long before multiplying by 1000
		// avoids int overflow, e.g. 1,000,000,000 seconds becomes 1,000,000,000,000 ms.
		hdDate.setTime( (long)time_t * 1000L );
		
		return hdDate;
	}
	/**
	 *  Get HDDate - from time_t form integer value from ResultSet 
	 * 
	 * @param	rs    the ResultSet object
	 * @param	idx   the index number
	 * @param	hdDate the HDDate instance
	 * @return  HDDate
	 */
	public static HDDate getHDDateFromTime_T(ResultSet rs, int idx,
										     HDDate     hdDate) throws SQLException {
		if (null == hdDate) return getHDDateFromTime_T(rs, idx);
		
		int	time_t = getInt(rs, idx);
		
		hdDate.setTime( (long)time_t * 1000L );
				 
		return hdDate;
	}
	/**
	 *  Get HS_ID from ResultSet
	 * 
	 * @param	rs  the ResultSet object
	 * @param	idx the index number
	 * @return  HS_ID
	 */
	public static HS_ID getHS_ID(ResultSet rs, int idx) throws SQLException {
		return new HS_ID( safeString( rs.getString(idx) ) );
	}
	/**
	 *  Get HS_ID from ResultSet
	 * 
	 * @param	rs   the ResultSet object
	 * @param	idx  the index number
	 * @param	hsID the HS_ID instance
	 * @return  HS_ID
	 */
	public static HS_ID getHS_ID(ResultSet rs, int idx,
								 HS_ID    hsID) throws SQLException {
		if (null == hsID) return getHS_ID(rs, idx);
		
		hsID.set( safeString( rs.getString(idx) ) );
				 
		return hsID;
	}

	/*======================================================================================================*
	 *  set
	 *======================================================================================================*/
	
	/**
	 *  Set byte to PreparedStatement
	 * 
	 * @param	pstmt  the PreparedStatement object
	 * @param	index  the index number
	 * @param	aByte  the byte variable
	 */
	public static void set(PreparedStatement pstmt, int  index,
					byte        aByte) throws SQLException {
		if (null == pstmt) {
			throw new SQLException(EX_PARAMETER_IS_NULL);
		}

		// A byte is bound as the one-character string for that code, the reverse of safeByte, so
		// '1' is stored as "1" rather than the number 49.
		pstmt.setString( index, (new Character( (char)aByte )).toString() );
	}
	/**
	 *  Set short to PreparedStatement
	 * 
	 * @param	pstmt  the PreparedStatement object
	 * @param	index  the index number
	 * @param	aShort the short variable
	 */
	public static void set(PreparedStatement pstmt, int   index,
					short       aShort) throws SQLException {
		if (null == pstmt) {
			throw new SQLException(EX_PARAMETER_IS_NULL);
		}

		pstmt.setShort( index, aShort );
	}
	/**
	 *  Set int to PreparedStatement
	 * 
	 * @param	pstmt  the PreparedStatement object
	 * @param	index  the index number
	 * @param	aInt   the int variable
	 */
	public static void set(PreparedStatement pstmt, int index,
					int         aInt) throws SQLException {
		if (null == pstmt) {
			throw new SQLException(EX_PARAMETER_IS_NULL);
		}

		pstmt.setInt( index, aInt );
	}
	/**
	 *  Set long to PreparedStatement
	 * 
	 * @param	pstmt  the PreparedStatement object
	 * @param	index  the index number
	 * @param	along   the long variable
	 */
	public static void set(PreparedStatement pstmt, int index,
					long         along) throws SQLException {
		if (null == pstmt) {
			throw new SQLException(EX_PARAMETER_IS_NULL);
		}

		pstmt.setLong( index, along );
	}
	/**
	 *  Set String to PreparedStatement
	 * 
	 * @param	pstmt  the PreparedStatement object
	 * @param	index  the index number
	 * @param	aString the String variable
	 */
	public static void set(PreparedStatement pstmt,  int    index,
					String      aString) throws SQLException {
		// Null objects are refused rather than bound as SQL NULL, so nullable columns need a
		// direct setNull on the statement.
		if (null == pstmt  ||  null == aString) {
			throw new SQLException(EX_PARAMETER_IS_NULL);
		}
				
		pstmt.setString( index, aString );
	}
	/**
	 *  Set HS_ID to PreparedStatement
	 * 
	 * @param	pstmt  the PreparedStatement object
	 * @param	index  the index number
	 * @param	aHsID  the HS_ID variable
	 */
	public static void set(PreparedStatement pstmt, int    index,
					HS_ID       aHsID) throws SQLException {
		if (null == pstmt  ||  null == aHsID) {
			throw new SQLException(EX_PARAMETER_IS_NULL);
		}
				
		pstmt.setString( index, aHsID.toString() );
	}
	/**
	 *  Set HDDate to PreparedStatement
	 * 
	 * @param	pstmt    the PreparedStatement object
	 * @param	index    the index number
	 * @param	aHdDate  the HDDate variable
	 */
	public static void set(PreparedStatement pstmt,  int   index,
					HDDate		aHdDate) throws SQLException {
		if (null == pstmt  ||  null == aHdDate) {
			throw new SQLException(EX_PARAMETER_IS_NULL);
		}
				
		pstmt.setTimestamp( index, aHdDate.toSqlDate() );
	}
	/**
	 *  Set Parameters to PreparedStatement
	 * 
	 * @param	pstmt   the PreparedStatement object
	 * @param	params  the List instance
	 */
	public static void set(PreparedStatement pstmt, List params) throws SQLException {
		int nCnt = 0;
		
		// An empty list is rejected the same way as a null one; the assignment to nCnt inside the
		// condition must stay after the null check on params.
		if (null == pstmt  ||  null == params  ||  0 == (nCnt = params.size())) {
			throw new SQLException(EX_PARAMETER_IS_NULL);
		}

		// JDBC parameter positions are 1-based, hence idx+1. Long and other types are not handled
		// here and raise an exception, and a null element does too.
		for ( int idx = 0; idx < nCnt; idx++) {
			Object aParam = params.get( idx );
			if (aParam instanceof String) {
				DAOUtil.set(pstmt, idx+1, (String)aParam);
			} else if (aParam instanceof HS_ID) {
				DAOUtil.set(pstmt, idx+1, (HS_ID)aParam);
			} else if (aParam instanceof HDDate) {
				DAOUtil.set(pstmt, idx+1, (HDDate)aParam);
			} else if (aParam instanceof Byte) {
				DAOUtil.set(pstmt, idx+1, ((Byte)aParam).byteValue());
			} else if (aParam instanceof Short) {
				DAOUtil.set(pstmt, idx+1, ((Short)aParam).shortValue());
			} else if (aParam instanceof Integer) {
				DAOUtil.set(pstmt, idx+1, ((Integer)aParam).intValue());
			} else {
				throw new SQLException("[DAOUtil.set()] Invalid parameter type");
			}
		}
	}
	/**
	 *  Change null value String to ""
	 * 
	 * @param	notSafeString The String value
	 * @return  String
	 */
	public static String safeString(String notSafeString) {
		return safeString(notSafeString, DEFAULT_VALUE_STRING);
	}
	/**
	 *  Change null or empty value byte to '0'
	 * 
	 * @param	aByte The byte value
	 * @return  byte
	 */
	public static byte safeByte(String aByte) {
		return safeByte( aByte, DEFAULT_VALUE_BYTE );
	}
	/**
	 *  Change null value String to the default value
	 * 
	 * @param	notSafeString The String value
	 * @param	defaultString the default String value
	 * @return  String
	 */
	public static String safeString(String notSafeString,
	                                String defaultString) {
		return (null == notSafeString) ? defaultString : notSafeString;
	}
	/**
	 *  Change null or empty value byte to the default value
	 * 
	 * @param	aByte The byte value
	 * @param	defaultByte the default byte value
	 * @return  byte
	 */
	public static byte safeByte(String aByte,
	                            byte   defaultByte) {		                                    
		// Only the first character of the column value is kept, narrowed to a byte; for example
		// "Y" gives 89. Null or empty strings give the default.
		return (byte)( (true == isNull( aByte )) ? (int)defaultByte : (int)aByte.charAt(0) );
	}
	/**
	 *  Check if it is null or not
	 * 
	 * @param	hsID the HS_ID instance
	 * @return  boolean
	 */
	public static boolean isNull(HS_ID hsID) {
		// An HS_ID is also treated as null when equals(0, 0) holds, not only for a null reference.
		return  (null == hsID) ? true : (hsID.equals(0, 0) ? true : false);
	}
	/**
	 *  Check if it is null or not
	 * 
	 * @param	hdDate the HDDate instance
	 * @return  boolean
	 */
	public static boolean isNull(HDDate hdDate) {
		return  (null == hdDate) ? true : false;
	}
	/**
	 *  Check if it is null or not
	 * 
	 * @param	str The String object
	 * @return  boolean
	 */
	public static boolean isNull(String str) {
		return (null == str) ? true : (0 == str.length() ? true : false);
	}
	/**
	 *  Get placeholder string for an "IN" clause
	 * 
	 * @param	nCnt The count of "?"
	 * @return  String
	 */
	public static String getInParamSQLString(int nCnt) {
		int	i = 0;
		
		// For zero or negative counts a literal '0' is returned so that "IN ( )" stays valid SQL;
		// it takes no bind parameter, so the parameter list must be empty to match.
		if (nCnt <= 0) {
			return "'0'";
		}
		
		StringBuffer sbInSQL = new StringBuffer("?");
		// Produces nCnt placeholders, e.g. 3 gives "?, ?, ?".
		while (++i < nCnt) {
			sbInSQL.append(", ?");
		}
		
		return sbInSQL.toString();
	}
	/**
	 *  Print sql statement
	 * 
	 * @param	logger   the Logger
	 * @param	szLabel  the String label
	 * @param	szSql    the String sql statement
	 * @param	parm     the List of parameters
	 */
	public static void dumpSQL(Logger logger, String  szLabel, 
							   String  szSql,  List    parm) {
		if (logger == null) return;
		
		if (logger.isDebugEnabled()) {
			// szSql must not be null here, and every list element must be non-null, or toString
			// throws.
			logger.debug( "[" + szLabel + "] " + "szSql.length() = " + szSql.length() );
			logger.debug( "[" + szLabel + "] "
				+ "QUERY : [" + insertNewLine(szSql) + "]" );
				
			if (parm == null) return;
			
			int iEnd = parm.size();
			for ( int i = 0; i < iEnd; i++) {
				if (parm.get(i) instanceof Timestamp)
					logger.debug( " PARM(" + (i + 1) + ") : D-[" + ((Timestamp)parm.get(i)).toString() + "]" );
				else
					logger.debug( " PARM(" + (i + 1) + ") : [" + parm.get(i).toString() + "]" );
			}
			try {
				// Only for the log; the resulting text is not used for execution.
				logger.debug( "AFTER BINDING SQL : " + getQueryFromPreparedStatement(szSql, parm));
			}  catch (Exception e) {}
		}
	}
	/**
	 *  Get sql statement after set parameters
	 * 
	 * @param	preparedQuery  the String of string statement
	 * @param	parm  the List of parameters 
	 * @return  String
	 */
	public static final String getQueryFromPreparedStatement(String preparedQuery, List parm) {
		int len = preparedQuery.length();
		StringBuffer t = new StringBuffer(len * 2);
		if (parm != null) {
			int i = 0;
			int limit = 0;
			int base = 0;

			// Each '?' in the query consumes the next list element in order. A '?' inside a string
			// literal is counted as well, and more '?' than elements makes parm.get throw; dumpSQL
			// swallows that exception.
			while ((limit = preparedQuery.indexOf('?', limit)) != -1) {
				if (parm.get(i) instanceof String || parm.get(i) instanceof Character) {
					t.append(preparedQuery.substring(base, limit));
					t.append("'");
					t.append(parm.get(i));
					t.append("'");
				} else if (parm.get(i) instanceof Timestamp) {
					// Timestamp.toString gives "yyyy-mm-dd hh:mm:ss.fffffffff"; parsing with
					// ".SSS" and reformatting drops the fraction, e.g. "2020-01-02 03:04:05.0"
					// becomes "2020-01-02 03:04:05", which the TO_DATE or CONVERT format 120
					// expects.
					String timeStampStr = ((Timestamp)parm.get(i)).toString();
					String timeStrOut = timeStampStr;
					
					try {
						SimpleDateFormat sdfIn = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS");
						SimpleDateFormat sdfOut = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
						Date date = sdfIn.parse(timeStampStr);
						timeStrOut = sdfOut.format(date);
					} catch (Exception e) {
						// If parsing fails, the fraction is cut at the first '.' instead, giving
						// the same seconds-only form.
						int idx = timeStrOut.indexOf(".");
						if(idx > -1) {
							timeStrOut = timeStampStr.substring(0, idx);
						}
					}
					
					t.append(preparedQuery.substring(base, limit));
					t.append(getTO_DATE_Sql(timeStrOut));
				} else {
					t.append(preparedQuery.substring(base, limit));
					t.append(parm.get(i));
				}

				// Moving limit past the '?' keeps indexOf from finding the same placeholder again;
				// base marks where the next copied text segment starts.
				i++;
				limit++;

				base = limit;
			}

			// Appends whatever text follows the last placeholder. If parm is null the result is an
			// empty string, not the original query.
			if (base < len) {
				t.append(preparedQuery.substring(base));
			}
		}

		return t.toString();
	}
	
	private static String insertNewLine(String szSql) {
		// Breaks very long statements at character 2000 and, after that insert, at 4000 so the log
		// line is split; the query text itself is not changed.
		if (szSql.length() >= 2000) {
			StringBuffer sql = new StringBuffer(szSql);
			
			sql.insert(1999, "\n");
			
			if (sql.length() >= 4000) {
				sql.insert(3999, "\n");
			}
			
			return sql.toString();
		}
		
		return szSql;
	}

	/**
	 *  Get table name
	 * 
	 * @param	rs   the ResultSet object
	 * @param	idx  the index number
	 * @return  String
	 */
	public static String getTableName(ResultSet rs, int idx) {
		String szTableName = null;
		
		if (null != rs) {
			try {
				// A failed metadata lookup yields null rather than an exception; column indexes
				// are 1-based.
				szTableName = rs.getMetaData().getTableName(idx);			
			} catch (SQLException ex) {
				szTableName = null;
			}
		}

		return szTableName;
	}
	/**
	 *  Get table name
	 * 
	 * @param	rs  the ResultSet object
	 * @return  String
	 */
	public static String getTableName(ResultSet rs) {
		return getTableName(rs, 1);
	}

	/**
	 * 오라클, mssql database 선택조건을 생성 getMINUSSql jhoms.sql
	 * 
	 **/	
	public static String getMINUSSql() {
		switch(getDatabaseType()) {
			case 2 :
				return " EXCEPT ";
			default :
				return " MINUS ";
		} 
	}
	
	/**
	 * 오라클, mssql database 선택조건을 생성 getLengthSql jhoms.sql
	 * 
	 **/	
	public static String getLengthSql() {
		switch(getDatabaseType()) {
			case 2 :
				return " LEN "; 
			default :
				return " LENGTH ";
		}
	}
	
	/**
	 * 오라클, mssql database 선택조건을 생성 getConcatSql jhoms.sql
	 * 
	 **/	
	public static String getConcatSql() {
		switch(getDatabaseType()) {
			case 2 :
				return " + ";
			default :
				return " || ";
		}
	}
	
	/**
	 * 오라클, mssql database 선택조건을 생성 getLPADSql jhoms.sql
	 * 
	 **/	
	public static String getLPADSql() {
		switch(getDatabaseType()) {
			case 2 : 
				return "DBO.LPAD_VARCHAR"; 
			default :
				return "LPAD";
		}
	}
	
	/**
	 * 오라클, mssql database 선택조건을 생성 getToCharNumericSql jhoms.sql
	 * 
	 **/	
	public static String getToCharNumericSql(String param, String op) {
		switch(getDatabaseType()) {
			case 2 : 
				return "DBO.TO_CHAR_NUMERIC(" + param + "," + op + ")"; 
			default :
				return "TO_CHAR(" + param + "," + op + ")";
		}
	}
	
	/**
	 * 오라클, mssql database 선택조건을 생성 getRepDeptIDSql jhoms.sql
	 * 
	 **/	
	public static String getRepDeptIDSql() {
		switch(getDatabaseType()) {
			case 2 : 
				// On MSSQL the statement reads cte_up_dept_global and has no bind parameter, while
				// the other branch takes the start dept_id as one '?'; callers must bind
				// differently per database.
				return "SELECT TOP(1) '00000655370' + dg.dept_id "
						+ " FROM cte_up_dept_global dg "
						+ " WHERE dg.rep_f = '1' "
						+ "  AND dg.status <> '4'";
			default :
				return "SELECT '00000655370'||dept_id "
					+ " FROM dept_global"
					+ "\tWHERE rep_f = '1'"
					+ "\t  AND status <> '4'"
					+ "\t  AND ROWNUM = 1 "
					+ "CONNECT BY PRIOR par_id = dept_id START WITH dept_id = ?";
		}	
	}
	
	/**
	 * 오라클, mssql database 선택조건을 생성 getIsDone jhoms.sql
	 * 
	 **/	
	public static String getIsDone() {
		switch(getDatabaseType()) {
			case 2 : 
				return "SELECT TOP(1) 1 "
						+ " FROM participant"
						+ "\tWHERE apprid = ?"
						+ "\t  AND linetype = '49' "
						+ "  AND approvalstatus = 2";
			default :
				return "SELECT 1 "
					+ " FROM participant"
					+ "\tWHERE apprid = ?"
					+ "\t  AND linetype = '49' "
					+ "  AND approvalstatus = 2"
					+ "\t  AND ROWNUM = 1";
		}	
	}
	
	/**
	 * 오라클, mssql database 선택조건을 생성 getexistFlowPartSql jhoms.sql
	 * 
	 **/	
	public static String getexistFlowPartSql() {
		// Both branches take two parameters and check flow and participant.
		switch(getDatabaseType()) {
			case 2 : 
				return "SELECT TOP(1) 1 "
						+ " FROM flow"
						+ "\tWHERE apprid = ?"
						+ "\t  AND EXISTS (SELECT TOP(1) apprid FROM participant WHERE apprid = ?)";
			default :
				return "SELECT 1 "
					+ " FROM flow"
					+ "\tWHERE apprid = ?"
					+ "\t  AND ROWNUM = 1"
					+ "\t  AND EXISTS (SELECT apprid FROM participant WHERE apprid = ? AND rownum = 1)";
		}	
	}
	
	/**
	 * 오라클, mssql database 선택조건을 생성 getExistFolder jhoms.sql
	 * 
	 **/	
	public static String getExistFolder() {
		switch(getDatabaseType()) {
			case 2 : 
				return "SELECT TOP(1) 1 "
					      + " FROM folder"
					      + "\tWHERE applid = 1030";
			default :
				return "SELECT 1 "
					+ " FROM folder"
					+ "\tWHERE applid = 1030"
					+ "\t  AND ROWNUM = 1";
		}		
	}
	
	/**
	 * 오라클, mssql database 선택조건을 생성 getSubstrSql jhoms.sql
	 * 
	 **/		
	public static String getSubstrSql() {
		switch(getDatabaseType()) {
		case 2 :
			return "SUBSTRING"; 
		default :
			return "SUBSTR";
		}
	}
	
	/**
	 * 오라클, mssql database 선택조건을 생성 getSYSDATESql jhoms.sql
	 * 
	 **/	
	public static String getSYSDATESql() {
		switch(getDatabaseType()) {
		case 2 :
			return "GETDATE()";
		default :
			return "SYSDATE";
		}
	}
	
	/**
	 * 오라클, mssql database 선택조건을 생성 getSysdateYearSql jhoms.sql
	 * 
	 **/	
	public static String getSysdateYearSql() {
		switch(getDatabaseType()) {
		case 2 :
			return "YEAR(GETDATE())";
		default :
			return "TO_CHAR(SYSDATE, 'YYYY')";
		}
	}
	
	/**
	 * 오라클, mssql database 선택조건을 생성 getYearSql jhoms.sql
	 * 
	 **/	
	public static String getYearSql(String param) {
		switch(getDatabaseType()) {
		case 2 : 
			return "YEAR(" + param + ")";
		default :
			return "TO_CHAR(" + param + ", 'YYYY')";
		}
	}
	
	/**
	 * 오라클, mssql database 선택조건을 생성 getTO_NUMBERSql jhoms.sql
	 * 
	 **/	
	public static String getTO_NUMBERSql(String param) {
		switch(getDatabaseType()) {
		case 2 : 
			return "CAST(" + param + " AS INT)";
		default :
			return "TO_NUMBER(" + param + ")";
		}
	}
	
	/**
	 * 오라클, mssql database 선택조건을 생성 getTO_DATE_year_Sql jhoms.sql
	 * 
	 **/		
	public static String getTO_DATE_year_Sql(String year) {
		switch(getDatabaseType()) {
		case 2 : 
			// The year argument is inserted as given, without quotes, on both branches.
			return "CONVERT(DATETIME, CAST(" + year + " AS VARCHAR(4)) + '-01-01 00:00:00', 120)"; 
		default :
			return "TO_DATE(" + year + " || '-01-01 00:00:00', 'YYYY-MM-DD HH24:MI:SS')"; 
		}
	}
	
	/**
	 * 오라클, mssql database 선택조건을 생성 getTO_DATE_Sql jhoms.sql
	 * 
	 **/	
	public static String getTO_DATE_Sql(String datetime) {
		switch(getDatabaseType()) {
		case 2 : 
			return "CONVERT(DATETIME, '" + datetime + "', 120)";
		default :
			return "TO_DATE('" + datetime + "' , 'YYYY-MM-DD HH24:MI:SS')";
		}
	}
	
	/**
	 * 오라클, mssql database 선택조건을 생성 getNVLSql jhoms.sql
	 * 
	 **/	
	public static String getNVLSql() {
		switch(getDatabaseType()) {
		case 2 :
			return "ISNULL";
		default :
			return "NVL";
		}
	}
	
	/**
	 * Wraps the checked exception so the static logger initializer can call it.
	 */
	static Class classForName(String name) {
		try {
			return Class.forName(name);
		} catch (ClassNotFoundException ex) {
			throw (NoClassDefFoundError) new NoClassDefFoundError().initCause(ex);
		}
	}
	
}
