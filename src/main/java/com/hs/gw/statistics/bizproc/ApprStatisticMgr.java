/*
 * Runs one approval statistic described by a StatisticQueryInfo. getStatisticDAO looks up the
 * departments and picks the DAO for the statistic type. getCommStatisticLst then either writes the
 * result through a printer or fills a list the caller passes in. getPrinterWriter and
 * getWebPrinterWriter open the output files and record each path in the query info before opening
 * it, and getPrintIF wraps a writer in a printer. The transaction manager, query info and
 * timestamp are set at construction and shared by every call, so one instance serves one query.
 * Integer results are 0 for success and 3000 for failure.
 */
package com.hs.gw.statistics.bizproc;

import com.hs.frmwk.hnet.StringHolder;
import com.hs.gw.common.CommonConst;
import com.hs.gw.common.HDDate;
import com.hs.gw.common.publish.PrinterFactory;
import com.hs.gw.common.publish.PrinterIF;
import com.hs.gw.org.consts.DsConstants;
import com.hs.gw.service.tmanager.TManagerIF;
import com.hs.gw.statistics.dao.StatisticDAOIF;
import com.hs.gw.statistics.dao.factory.DAOFactory;
import com.hs.gw.statistics.info.StatisticQueryInfo;
import com.hs.gw.util.FileUtils;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.PrintWriter;
import java.util.ArrayList;

import org.apache.log4j.Logger;

public class ApprStatisticMgr implements CommonConst, DsConstants {
  
  /**
   * Transaction manager handed to every DAO call and to the department lookup.
   */
  private TManagerIF       tm    = null;
  private StatisticQueryInfo qinfo = null;

  static Logger logger = Logger.getLogger(ApprStatisticMgr.class);

  /**
   * Taken once in the constructor, so every report file name this instance builds carries the same
   * timestamp.
   */
  protected HDDate hdTimeStamp;

  public ApprStatisticMgr(TManagerIF tm, StatisticQueryInfo qinfo) {
    this.tm    = tm;
    this.qinfo = qinfo;
    this.hdTimeStamp = new HDDate(); 
  }
  
  /**
   * Runs the approval statistic through the DAO matching the statistic type.
   * Process modes 1 and 3 serialize to the printer, all others fill the list.
   */
  public int getCommStatisticLst( PrinterIF          printer, 
                                  PrintWriter        writer,
                                  ArrayList          aStatisticListInfo 
                                   ) {
  
    // Holds the DAO's own return code, or 3000 when anything throws.
    int                  rc = 0;
    
    StatisticDAOIF statisDAO   = null;


    try {
      // getStatisticDAO returns null when the department lookup fails or the type has no case. The
      // DAO call below then throws NullPointerException, and the catch turns that into 3000.
      statisDAO = getStatisticDAO(qinfo);
      
      logger.info("CSIM...... : [ApprStatisticMgr.getCommStatisticLst] Function Type is "+qinfo);
      logger.info("00000000");
        // Modes 1 and 3 write through the printer and leave the list untouched. Every other mode,
        // 0 included, fills aStatisticListInfo and ignores the printer.
        if ((qinfo.nProcessMode == 1) || (qinfo.nProcessMode == 3))
        {
          rc = statisDAO.serialize(
                                    printer,
                                    tm,
                                    qinfo);
                                    
        }
        else
        {
          rc = statisDAO.getStatisticList(
                                    tm,
                                    qinfo,
                                    aStatisticListInfo);
        }
        
        logger.info("111111111");
        
      if( rc==0 ) {
        logger.info("[ApprStatisticMgr.getCommStatisticLst] SUCCESS");
      }
      else {
        logger.error("[ApprStatisticMgr.getCommStatisticLst] ERROR");
      }
    } catch(Exception ex) {
      ex.printStackTrace();
      logger.error("[ApprStatisticMgr.getCommStatisticLst] ERROR :::::" + ex.getMessage());
      // Any exception, a null DAO included, ends as 3000 instead of reaching the caller.
      rc   = 3000;
    } finally {
      
    }
    return rc;
  }



  /**
   * Fills aDeptList for the query passed in, which may differ from the instance's own query, using
   * the instance's transaction manager. Returns 0, or 3000 when the lookup throws SQLException;
   * other exceptions reach the caller.
   */
  public int getDeptLst( StatisticQueryInfo qinfo, ArrayList aDeptList) {  
    int rc = 0;
    
    short scope = 1;
    TManagerIF tm = this.tm;
    // A null sSubFolder throws NullPointerException here, outside the try, so it propagates to the
    // caller.
    if( qinfo.sSubFolder.equals ("Y") ) {
        scope = 2;
    }

    try
    {
      // The list is filled in place. getStatisticDAO passes a fresh list on each call, so
      // departments from an earlier lookup never mix in.
      com.hs.gw.statistics.dao.StatisticUtil.getDeptList( tm,
                                 qinfo,
                                 aDeptList);
    }
    catch (java.sql.SQLException e) {
       logger.error("[ApprStatisticMgr.getDeptLst] ERROR :::::" + e.getMessage());
       rc = 3000;
    } 

    return rc; 
  }


  /**
   * Creates the printer for the given writer.
   */
  public PrinterIF getPrintIF (PrinterIF printer,
                               PrintWriter writer) {
  
    int                  rc = 0;

    try {
      // The incoming printer argument is replaced here. If creation throws, the argument is
      // returned unchanged, so a null argument yields null.
      printer = PrinterFactory.getPrinter(2, writer);
      rc = 0;
    }  
    catch(Exception ex) {
      logger.error("[ApprStatisticMgr.getPrintIF] ERROR :::::" + ex.getMessage());
      rc   = 3000;
    } 
    finally {
     
    }
 
    return printer;
  }

  /**
   * Creates the writer for the report file of the current department.
   */
  public PrintWriter getPrinterWriter () {
  
    PrintWriter         writer   = null;
    int                 rc       = 0;

    try {
        
        StringHolder szhReportFilePath   = new StringHolder();
       
        // The path combines the statistic type, the query's department and the instance timestamp.
        // Because the timestamp is fixed, two calls for the same type and department give the same
        // path, and the second FileOutputStream truncates the first file.
        rc = StatisticUtil.getFilePathString(
                                qinfo.getStatisticType(), 
                                qinfo.hsDeptID, 
                                hdTimeStamp, 
                                szhReportFilePath );  

        // Recorded before opening, so the path is listed even when opening fails.
        qinfo.addGeneratedFilePath (szhReportFilePath.getValue());
        writer = new PrintWriter(new FileOutputStream(szhReportFilePath.getValue()));       
        
        rc = 0;
    }  
    catch (FileNotFoundException ex) {
      // A path that cannot be opened returns a null writer without logging, so callers must check
      // for null.
      rc   = 1000;
    } 
    catch(Exception ex) {
      logger.error("[ApprStatisticMgr.getPrinterWriter] ERROR :::::" + ex.getMessage());
      rc   = 3000;
    } 
    finally {
       
    }

    return writer;
  }

  /**
   * Creates the writer for the web print file, replacing any existing file.
   */
  public PrintWriter getWebPrinterWriter (StatisticQueryInfo qinfo) {
    PrintWriter         writer   = null;
    int                 rc       = 0;


    // Without a print path nothing is created and null is returned at once.
    if( qinfo.szPrintFilePath == null ) {
      logger.error("[Statistic] (getWebPrinterWriter) file path Fail ");
        rc = 3000; 
        return writer;
    } else {
      logger.info("[PrintFilePath] " + qinfo.szPrintFilePath );
    }
    // A failure to create the directory is only logged, and the open below then decides the
    // outcome.
    rc = FileUtils.makeDir(FileUtils.getPath(qinfo.szPrintFilePath, '/'));
    if( rc != 0 ) {
      logger.error("[Statistic] (getWebPrinterWriter) cannot make dir ");
    }
    File printFile = null;
    printFile = new File(qinfo.szPrintFilePath);
    // Any existing file is removed before writing. If the file is missing, delete returns false
    // and that result is ignored.
    printFile.delete();

    
    try {    

      // As in getPrinterWriter, the path is recorded even if the open below fails.
      qinfo.addGeneratedFilePath (qinfo.szPrintFilePath);
      writer = new PrintWriter(new FileOutputStream(qinfo.szPrintFilePath));
        
      rc = 0;
    }  
    catch (FileNotFoundException ex) {
      rc   = 1000;
    } 
    catch(Exception ex) {
      logger.error("[ApprStatisticMgr.getWebPrinterWriter] ERROR :::::" + ex.getMessage());
      rc   = 3000;
    } finally {
       
    }


    return  writer;
  }
  
  /**
   * Looks up the departments for the query, then asks the statistics DAOFactory for the DAO of the
   * statistic type, passing it that list. Types 303 to 308 and 402 share the impossible-count DAO.
   * Types with no case, such as 400 or 403 to 407, leave the result null.
   */
  protected StatisticDAOIF getStatisticDAO(StatisticQueryInfo qinfo) {
		DAOFactory factory = DAOFactory.getDAOFactory();
		logger.debug("ApprStatisticMgr.getStatisticDAO starts.......");
		
		StatisticDAOIF statisDAO = null;
		// A new list on each call, filled by getDeptLst only inside the matching case.
		ArrayList aDeptList = new ArrayList();

		switch (qinfo.getStatisticType()) {

			case StatisticUtil.RTYPE_STATIS_APPRCOUNT :
		        // A department lookup failure returns null, so no DAO is built on an empty or
		        // partial list.
		        if (getDeptLst( qinfo, aDeptList) != 0) return null;

		        statisDAO = factory.getApprElecCountDAO(aDeptList);
				break;					
			case StatisticUtil.RTYPE_STATIS_POSAPPRCOUNT :
		        if (getDeptLst( qinfo, aDeptList) != 0) return null;

				statisDAO = factory.getPosApprCountDAO(aDeptList);
				break;	
														
			case StatisticUtil.RTYPE_STATIS_DOCSENDCOUNT :
		        if (getDeptLst( qinfo, aDeptList) != 0) return null;

				statisDAO = factory.getDocSendCountDAO(aDeptList);
				break;	
			case StatisticUtil.RTYPE_STATIS_DOCRECCOUNT :
		        if (getDeptLst( qinfo, aDeptList) != 0) return null;

				statisDAO = factory.getDocRecCountDAO(aDeptList);
				break;	
			case StatisticUtil.RTYPE_STATIS_DOCAVGTIME :
		        if (getDeptLst( qinfo, aDeptList) != 0) return null;

				statisDAO = factory.getDocAvgTimeDAO(aDeptList);
				break;						
			case StatisticUtil.RTYPE_STATIS_ELECAPPRUSE :
		        if (getDeptLst( qinfo, aDeptList) != 0) return null;

				statisDAO = factory.getElecApprUseDAO(aDeptList);
				break;	
			case StatisticUtil.RTYPE_STATIS_ELECDOCTREAT :
		        if (getDeptLst( qinfo, aDeptList) != 0) return null;

				statisDAO = factory.getElecDocTreatDAO(aDeptList);
				break;	
			case StatisticUtil.RTYPE_STATIS_ALLDOCTREAT :
		        if (getDeptLst( qinfo, aDeptList) != 0) return null;

				statisDAO = factory.getAllDocTreatDAO(aDeptList);
				break;
			case StatisticUtil.RTYPE_STATIS_INTERNALDOC :
		        if (getDeptLst( qinfo, aDeptList) != 0) return null;
		        logger.debug("STATIS_INTERNALDOC aDeptList size : " + aDeptList.size() );

				statisDAO = factory.getInternalDocInfoDAO(aDeptList);
				break;	
			case StatisticUtil.RTYPE_STATIS_GENDERALDOC :
		        if (getDeptLst( qinfo, aDeptList) != 0) return null;
		        logger.debug("STATIS_GENDERALDOC aDeptList size : " + aDeptList.size() );

				statisDAO = factory.getGeneralDocInfoDAO(aDeptList);
				break;
				
			case StatisticUtil.RTYPE_STATIS_SUGIWITHLDAP :
			    if (getDeptLst( qinfo, aDeptList) != 0) return null;
			    logger.debug( "aDeptList size : " + aDeptList.size() );
			    
			    statisDAO = factory.getSugiInfoWithLDAPDAO(aDeptList);
			    break;

			case StatisticUtil.RTYPE_STATIS_INFO_401 :
			    if (getDeptLst( qinfo, aDeptList) != 0) return null;
			    logger.debug("STATIS_401 aDeptList size : " + aDeptList.size() );

			    statisDAO = factory.get401DAO(aDeptList);
			    break;			    
			case StatisticUtil.RTYPE_STATIS_IMPOSSIBLE:
			case StatisticUtil.RTYPE_STATIS_KUKBANG_304:
			case StatisticUtil.RTYPE_STATIS_KUKBANG_305:
			case StatisticUtil.RTYPE_STATIS_KUKBANG_306:
			case StatisticUtil.RTYPE_STATIS_KUKBANG_307:
			case StatisticUtil.RTYPE_STATIS_KUKBANG_308:
			case StatisticUtil.RTYPE_STATIS_INFO_402:
        if (getDeptLst( qinfo, aDeptList) != 0) return null;
        logger.debug("STATIS_IMPOSSIBLE aDeptList size : " + aDeptList.size() );

				statisDAO = factory.getApprElecImpossibleCountDAO(aDeptList);
				break;
		}
		// Reached with null when the type matches no case.
		logger.debug("ApprStatisticMgr.getStatisticDAO ends.......");

		return statisDAO;
	}


   
  
}
