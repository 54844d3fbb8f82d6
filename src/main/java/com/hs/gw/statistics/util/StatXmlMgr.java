/*
 * Loads statistics SQL text from the XML file matching the configured database and fills
 * department conditions into it. getXmlUri chooses the file, getQueryData runs MyContentHandler
 * over it to fetch the text of the element with the given name and code, and getQueryXml replaces
 * the part between the "@" markers of that text with SQL built by StatisticUtil from a department
 * list.
 */
package com.hs.gw.statistics.util;

import com.hs.gw.common.dao.util.DAOUtil;
import com.hs.gw.statistics.dao.StatisticUtil;
import com.hs.gw.statistics.info.StatisticQueryInfo;
import com.hs.gw.util.FileUtils;

import java.io.IOException;
import java.util.List;

import org.apache.log4j.Logger;
import org.apache.xerces.parsers.SAXParser;
import org.xml.sax.SAXException;

/*******************************************************************************
 * Class : StatXmlMgr
 *******************************************************************************/
public class StatXmlMgr {
    static Logger logger = Logger.getLogger(StatXmlMgr.class);

    private static String getXmlUri() {
    	String ORACLE_FILE_PATH = FileUtils.adjustPathname(FileUtils.JHOMS_HOME) + "/conf/oracle_stat_sql.xml";
    	String INFORMIX_FILE_PATH = FileUtils.adjustPathname(FileUtils.JHOMS_HOME) + "/conf/informix_stat_sql.xml";    	
    	
        // Database type code 3 selects the Informix file; every other code selects the Oracle
        // file.
        String filePath = (DAOUtil.getDatabaseType() == 3 ? INFORMIX_FILE_PATH : ORACLE_FILE_PATH);
        logger.debug("XML URI : " + filePath);
        
        return filePath;
    }

    /**
     * Same lookup as SaxXmlMgr but against the database-specific file and with errors logged;
     * returns null when nothing matches or parsing fails.
     */
    public static String getQueryData(String nodeName, String codeNo) {
        QueryData queryData = null;
        String queryValue = null;
        
        try {
            SAXParser saxParser = new SAXParser();
            // do not resolve external entities
            saxParser.setFeature("http://xml.org/sax/features/external-general-entities", false);
            saxParser.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
            MyContentHandler myContentHandler = new MyContentHandler(nodeName, codeNo);
            saxParser.setContentHandler(myContentHandler);
            
            saxParser.parse(getXmlUri());
            queryData = myContentHandler.getQueryData();
            queryValue = queryData.getQueryValue();
        } catch (SAXException e) {
            logger.error("SAXException : " + e.getMessage());
        } catch (IOException e) {
            logger.error("IOException : " + e.getMessage());
        }
        
        return queryValue;
    }

    /**
     * code 전환
     */
    public static String getQueryXml(StatisticQueryInfo qi, List deptList, String rawSql) {
    	// Null or empty SQL yields an empty string; otherwise rawSql must contain an "@", since an
    	// indexOf of -1 would make substring throw.
    	if(rawSql == null || rawSql.length() < 1) {
            logger.error("XML sql has no value");
    		return "";
    	}
    	logger.debug("rawSql : " + rawSql);
    	
    	StringBuffer sb = new StringBuffer();
    	
    	// Everything from the first "@" to the last one is dropped, so "where @DEPT@ and x"
    	// becomes "where " plus the department SQL plus " and x"; with a single "@" only that
    	// character is replaced.
    	sb.append(rawSql.substring(0, rawSql.indexOf("@")));
    	sb.append(StatisticUtil.convertSQL_DeptList(deptList, qi));
    	sb.append(rawSql.substring(rawSql.lastIndexOf("@") + 1, rawSql.length()));

    	return sb.toString();
    }

}
