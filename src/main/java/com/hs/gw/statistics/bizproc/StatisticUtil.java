/*
 * Builds report file paths and holds the report-type and printer constants the statistics code
 * uses. A path is the user's home directory plus a fixed statistics folder, then a slash, the
 * department code, a part chosen by report type and the timestamp. The two getFilePathString
 * overloads assemble it through getFilePath and getFileName. The department code is read through
 * the organisation DAO via getDept. getFilePath also creates the folder, so building a path has
 * that side effect. Every method is static, returns 0 or an error code, and passes strings out
 * through holders.
 */
package com.hs.gw.statistics.bizproc;

import com.hs.frmwk.hnet.StringHolder;
import com.hs.gw.common.HDDate;
import com.hs.gw.common.HS_ID;
import com.hs.gw.common.dao.DAOFactory;
import com.hs.gw.org.dao.OrgFindDAOIF;
import com.hs.gw.org.info.Dept;
import com.hs.gw.service.tmanager.TManagerFactory;
import com.hs.gw.service.tmanager.TManagerIF;

import java.io.File;
import java.text.DecimalFormat;

public class StatisticUtil {

  /**
   * Printer Div
   */
  public final static int DIV_TOOL_IN    = 1;
  public final static int DIV_WEB_IN     = 2;
  public final static int DIV_WEB_EXCEL  = 3;

  /**
   * Appended after user.home, so with a home of /home/gw the folder is /home/gw/GW/statistic/file.
   */
  protected static String DIR_STATISTIC_SEND_FILE  = "/GW/statistic/file";
  /**
   * Name parts placed between the department code and the timestamp, chosen by
   * getFileNameByReportType.
   */
  protected static String FNAME_STATIS_APPRCOUNT   = "_APPR_COUNT_";
  protected static String FNAME_STATIS_POSAPPRCOUNT= "_POS_COUNT_";
  protected static String FNAME_STATIS_DOCSENDCOUNT= "__SEND_COUNT_";
  protected static String FNAME_STATIS_DOCRECCOUNT = "_REC_COUNT_";
  protected static String FNAME_STATIS_DOCAVGTIME  = "_AVG_TIME_";
  protected static String FNAME_STATIS_ELECAPPRUSE = "_ELECAPPR_USE_";
  protected static String FNAME_STATIS_ELECDOCTREAT= "_ELECDOC_TREAT_";
  protected static String FNAME_STATIS_ALLDOCTREAT = "_ALLDOC_TREAT_";
  protected static String FNAME_STATIS_SUGIWITHLDAP = "_SUGIWITH_LDAP_";
  protected static String FNAME_STATIS_INTERNALDOC = "_INTERNALDOC_";
  protected static String FNAME_STATIS_GENDERALDOC = "_GENERALDOC_";
  protected static String FNAME_STATIS_IMPOSSIBLE = "_IMPOSSIBLE_";
  protected static String FNAME_STATIS_304 = "_304_";
  
  // Report types
  public final static int RTYPE_STATIS_APPRCOUNT     = 101;   
  public final static int RTYPE_STATIS_POSAPPRCOUNT  = 102;
  public final static int RTYPE_STATIS_DOCSENDCOUNT  = 103;
  public final static int RTYPE_STATIS_DOCRECCOUNT   = 104;   
  public final static int RTYPE_STATIS_DOCAVGTIME    = 105;
  public final static int RTYPE_STATIS_ELECAPPRUSE   = 106;
  public final static int RTYPE_STATIS_ELECDOCTREAT  = 107;
  public final static int RTYPE_STATIS_ALLDOCTREAT   = 108;
  public final static int RTYPE_STATIS_SUGIWITHLDAP  = 109; 
  
  /**
   * The 3xx types map to their own DAOs or to the impossible-count DAO in
   * ApprStatisticMgr.getStatisticDAO.
   */
  public final static int RTYPE_STATIS_INTERNALDOC   = 301;
  public final static int RTYPE_STATIS_GENDERALDOC   = 302;
  public final static int RTYPE_STATIS_IMPOSSIBLE   = 303;
  public final static int RTYPE_STATIS_KUKBANG_304   = 304;  
  public final static int RTYPE_STATIS_KUKBANG_305   = 305;
  public final static int RTYPE_STATIS_KUKBANG_306   = 306;
  public final static int RTYPE_STATIS_KUKBANG_307   = 307;
  public final static int RTYPE_STATIS_KUKBANG_308   = 308;
 
  /**
   * Of the 4xx types, only 401 and 402 have a case in ApprStatisticMgr.getStatisticDAO; the others
   * yield no DAO.
   */
  public final static int RTYPE_STATIS_INFO_400   = 400;
  public final static int RTYPE_STATIS_INFO_401   = 401;
  public final static int RTYPE_STATIS_INFO_402   = 402;
  public final static int RTYPE_STATIS_INFO_403   = 403;
  public final static int RTYPE_STATIS_INFO_404   = 404;
  public final static int RTYPE_STATIS_INFO_405   = 405;
  public final static int RTYPE_STATIS_INFO_406   = 406;
  public final static int RTYPE_STATIS_INFO_407   = 407;
  
  /**
   * Pattern passed to HDDate.toString for the timestamp in the name. It is public and not final,
   * so changing it alters every later file name.
   */
  public static String FORMAT_TIMESTAMP = "YYYYMMDDHH24MISS";
  
  /**
   *
   * Builds the report file path from the department ID.
   *
   * @param nTransType
   * @param hsProcDeptID
   * @param hdTimeStamp
   * @param shPathString
   *
   * @return int
   */

  public static int getFilePathString( int nTransType,
                                       HS_ID hsProcDeptID,
                                       HDDate hdTimeStamp,
                                       StringHolder shPathString ) {

    int          rc = 0;

    StringHolder szhProcDeptCode = new StringHolder() ;
    // A failed department lookup returns its code at once and leaves shPathString unset.
    rc = getDeptCode( hsProcDeptID,
                      szhProcDeptCode );
    if (rc != 0)
      return rc;

    // On success the resolved code goes to the string overload. For example, type 101 for a
    // department with code D01 yields <home>/GW/statistic/file/D01_APPR_COUNT_ followed by the
    // formatted timestamp.
    return  getFilePathString(  nTransType,
                                szhProcDeptCode.getValue(),
                                hdTimeStamp,
                                shPathString );
  }

  /**
   *
   * Builds the report file path from the department code.
   *
   * @param nTransType
   * @param szProcDeptCode
   * @param hdTimeStamp
   * @param shPathString
   *
   * @return int
   */

  public static int getFilePathString( int nTransType,
                                       String szProcDeptCode,
                                       HDDate hdTimeStamp,
                                       StringHolder shPathString ) {

    int          rc = 0;

    StringBuffer sbPath= new StringBuffer();

    rc = getFilePath( nTransType, sbPath );

    // The name is appended only when the folder step returned 0.
    if ( rc == 0 )
    {
      rc = getFileName( nTransType,
                        szProcDeptCode,
                        hdTimeStamp,
                        sbPath );
    }

    // The holder is set whatever rc is, so after a folder failure it holds only the folder path.
    shPathString.setValue(sbPath.toString());

    return rc;
  }

  /**
   *
   * Appends the statistic file directory and creates it if missing.
   * @param nTransType
   * @param sbPath
   * @return int
   */

  public static int getFilePath( int nTransType,
                                 StringBuffer sbPath ) {

    int rc = 0;

    // nTransType plays no part here: every report type shares one folder.
    sbPath.append(System.getProperty("user.home"))
          .append(DIR_STATISTIC_SEND_FILE);

    // The folder is created as a side effect of building the path.
    rc = createDirectory(sbPath.toString());

    return rc;
  }

  /**
   *
   * Appends the file name.
   *
   * @param nTransType
   * @param szProcDeptCode
   * @param hdTimeStamp
   * @param sbPath
   *
   * @return int
   */

  public static int getFileName( int nTransType,
                                 String szProcDeptCode,
                                 HDDate hdTimeStamp,
                                 StringBuffer sbPath ) {
    int rc = 0;
    // No separator goes between the code, the type part and the timestamp, since the type part
    // carries its own underscores. This method always returns 0.
    sbPath.append("/")
          .append(szProcDeptCode)
          .append(getFileNameByReportType(nTransType))
          .append(hdTimeStamp.toString(FORMAT_TIMESTAMP));
    return rc;
  }


  /**
   * File name part for the report type.
   *
   * @param nTransType
   *
   * @return  java.lang.String
   */

  protected static String getFileNameByReportType(int nTransType){

      // Types without a case get an empty part, so the name is the department code followed
      // directly by the timestamp. This covers 108, 109 and every 3xx and 4xx type.
      String szFileName = "";
      switch(nTransType) {
          case RTYPE_STATIS_APPRCOUNT:
                szFileName = FNAME_STATIS_APPRCOUNT;
                break;
          case RTYPE_STATIS_POSAPPRCOUNT:
                szFileName = FNAME_STATIS_POSAPPRCOUNT;
                break;
          case RTYPE_STATIS_DOCSENDCOUNT:
                szFileName = FNAME_STATIS_DOCSENDCOUNT;
                break;
          case RTYPE_STATIS_DOCRECCOUNT:
                szFileName = FNAME_STATIS_DOCRECCOUNT;
                break;
          case RTYPE_STATIS_DOCAVGTIME:
                szFileName = FNAME_STATIS_DOCAVGTIME;
                break;
          case RTYPE_STATIS_ELECAPPRUSE:
                szFileName = FNAME_STATIS_ELECAPPRUSE;
                break;  
          case RTYPE_STATIS_ELECDOCTREAT:
                szFileName = FNAME_STATIS_ELECDOCTREAT;
                break;  
      }
      return szFileName;

  }



  /**
   *
   * Creates the directory if it does not exist.
   *
   * @param szFolder
   *
   * @return int
   */

  public static int createDirectory( String szFolder ) {
    int rc = 0;
    File dir = null;

    try
    {
      dir = new File(szFolder);
      // mkdirs also creates missing parent folders. rc becomes 1000 only when an exception is
      // thrown; a false result from mkdirs leaves it 0.
      if ( ! ( dir.exists () && dir.isDirectory() ) )
        dir.mkdirs();

    }
    catch(Exception ex)
    {
      rc = 1000 ;
    }
    finally
    {

    }

    return rc;
  }


/**
 * Reads the department code from the database.
 */

public static int getDeptCode( HS_ID hsProcDeptID,
                               StringHolder szProcDeptCD ) {

  int     rc = 0 ;
  
  // getDept fills the Dept, and the holder is set only when that returns 0.
  Dept deptInfo = new Dept();  

  rc = getDept(hsProcDeptID,
               deptInfo);    

  if (rc == 0) {

    szProcDeptCD.setValue(deptInfo.szCode); 

  }

  return rc;

}
/**
 * Reads the department name from the database.
 */

public static int getDeptName(  HS_ID hsDeptID,
                                StringHolder szDeptName ) {

  int     rc = 0 ;
  
  // Same lookup as getDeptCode, but hands back the node name instead of the code.
  Dept deptInfo = new Dept();  

  rc = getDept( hsDeptID,
                deptInfo );    

  if (rc == 0) {

    szDeptName.setValue(deptInfo.szNodeName); 

  }

  return rc;

}

/**
 * Reads the department from the database.
 */

public static int getDept( HS_ID      hsDeptID,
                           Dept deptInfo ) {

  int         rc = 0 ;
  
  TManagerIF  tm = null;

  OrgFindDAOIF orgDao = null;

  // Uses the factory's TManagerIF, not one passed in by the caller.
  tm = (TManagerFactory.getInstance());
  // This is the common DAOFactory, not the statistics factory ApprStatisticMgr uses.
  orgDao = DAOFactory.getDAOFactory().getOrgFindDAO();

  // The org DAO's return code is passed back unchanged as this method's result.
  rc = orgDao.getDept( tm,
                       hsDeptID,
                       deptInfo);

  return rc;
}


/**
 * Formats the number with the given DecimalFormat pattern.
 */
 public static String formatNumber(double number, String format){

   // Builds a new formatter on each call. For example, 1234.5 with pattern #,##0.00 gives 1,234.50
   // under a locale using comma grouping and a dot decimal. A malformed pattern throws
   // IllegalArgumentException.
   DecimalFormat formatter = new DecimalFormat(format);
   return formatter.format(number);

}

 

}
