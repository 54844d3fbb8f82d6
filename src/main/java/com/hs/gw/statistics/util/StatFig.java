/*
 * Reads name/value pairs from XML configuration files into maps. getDocumentElement parses a UTF-8
 * file with the framework DOM parser, and the init methods copy the name and value attributes of
 * each child of one block into a caller's map. createSqlMap picks the SQL file by database kind,
 * while getJspOrganization and getClassScope read WEB-INF/statcfg.xml under a given root.
 * parseDelim and isNull are the string helpers getClassScope relies on.
 */
package com.hs.gw.statistics.util;

import com.hs.frmwk.xml.dom.Element;
import com.hs.frmwk.xml.dom.Parser;
import com.hs.frmwk.xml.dom.ParserImpl;
import com.hs.frmwk.xml.dom.util.XPathUtil;
import com.hs.gw.util.FileUtils;

import java.io.BufferedInputStream;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.util.HashMap;
import java.util.Map;
import java.util.StringTokenizer;

import org.apache.log4j.Logger;

public class StatFig {
    static Logger logger = Logger.getLogger(StatFig.class);

    /**
     * Returns null, after logging, when the file is missing or cannot be parsed, so callers must
     * check the result before using it.
     */
    public static Element getDocumentElement(String szPath) {
        Parser parser = new ParserImpl();

        try {
        	logger.info("szPath : " + szPath);
            parser.parse(new BufferedInputStream(new FileInputStream(szPath)), "utf-8");
        } catch (FileNotFoundException e) {
        	logger.error("Folder Config File Not Found [" + szPath + "]");
            return null;
        } catch (Exception e) {
        	logger.error("fldrcfg.xml parse Exception", e);
            return null;
        }

        return parser.getDocumentElement();
    }

    public static void initDefaultAuthSet(HashMap map, String szPath) {
    	// setting document element
        Element elmRoot  = getDocumentElement(szPath);
        // The map is left untouched when the file cannot be read.
        if(elmRoot == null) {
        	logger.error("XML file not exist or in wrong format...");
        	return;
        }
        
        Element elmFldrSet  = XPathUtil.selectSingleElement(elmRoot, "default-institutes");
        
        // adding child elements into map
        for (int i = 0; i < elmFldrSet.getChildCount(); i++) {
            Element child = elmFldrSet.childAt(i);
            String szAuthName = child.getAttribute("name");
            String szAuth     = child.getAttribute("value");
            // A repeated name overwrites the earlier entry, so the last child with that name wins.
            map.put(szAuthName, szAuth);
        }
    }

    /**
     * Same copying as initDefaultAuthSet, but from the block named by blockName, selected with
     * XPathUtil relative to the root.
     */
    public static void initAuthSet(HashMap map, String szPath, String blockName) {
    	// setting document element
        Element elmRoot  = getDocumentElement(szPath);
        if(elmRoot == null) {
        	logger.error("XML file not exist or in wrong format...");
        	return;
        }
        
        Element elmFldrSet  = XPathUtil.selectSingleElement(elmRoot, blockName);
        logger.debug(blockName + " child count : " + elmFldrSet.getChildCount());
        
        // adding child elements into map
        for (int i = 0; i < elmFldrSet.getChildCount(); i++) {
            Element child = elmFldrSet.childAt(i);
            String szAuthName = child.getAttribute("name");
            String szAuth     = child.getAttribute("value");
            map.put(szAuthName, szAuth);
        }
    }

    public static Map createSqlMap(String dbKind) {
    	String ORACLE_FILE_PATH = FileUtils.adjustPathname(FileUtils.JHOMS_HOME) + "/conf/oracle_stat_sql.xml";
    	String INFORMIX_FILE_PATH = FileUtils.adjustPathname(FileUtils.JHOMS_HOME) + "/conf/informix_stat_sql.xml";    	
    	
        HashMap map = new HashMap();
        // Only the exact string "informix" selects the Informix file; null or any other value
        // falls back to the Oracle file.
        String filePath = ("informix".equals(dbKind) ? INFORMIX_FILE_PATH : ORACLE_FILE_PATH);
        initAuthSet(map, filePath, "sql");

    	return map;
    }
        
    public static String getJspOrganization(String szPath) {
        HashMap map = new HashMap();
        // szPath is the web application root; the result is the value of the entry named "jsp", or
        // null if the file or entry is absent.
        szPath = szPath + "/WEB-INF/statcfg.xml";
        initDefaultAuthSet(map, szPath);

        return (String) map.get("jsp");
    }
        
    public static String[] getClassScope(String szPath) {
        HashMap map = new HashMap();
        szPath = szPath + "/WEB-INF/statcfg.xml";
        initAuthSet(map, szPath, "class_scope");
        // Slots hold the low and high bounds of the three classes in order, each entry read as
        // "low-high"; for example class_2 "11-20" gives results[2] "11" and results[3] "20".
        String results[] = new String[6];
        String class_1 = (String) map.get("class_1");
        String class_2 = (String) map.get("class_2");
        String class_3 = (String) map.get("class_3");

        // Any missing entry, including an unreadable file, yields an empty array rather than the
        // defaults.
        if(class_1 == null || class_2 == null || class_3 == null) {
        	logger.error("계급의 범위가 없습니다...");
        	return new String[0];
        }
        
    	// Defaults apply only when an entry is blank, since parseDelim then returns nulls; an
    	// entry with fewer than two "-" separated parts makes StringTokenizer throw
    	// NoSuchElementException.
    	results[0] = isNull(parseDelim(class_1, "-", 2)[0]) ? "1"  : parseDelim(class_1, "-", 2)[0];
    	results[1] = isNull(parseDelim(class_1, "-", 2)[1]) ? "10" : parseDelim(class_1, "-", 2)[1];
    	results[2] = isNull(parseDelim(class_2, "-", 2)[0]) ? "11" : parseDelim(class_2, "-", 2)[0];
    	results[3] = isNull(parseDelim(class_2, "-", 2)[1]) ? "20" : parseDelim(class_2, "-", 2)[1];
    	results[4] = isNull(parseDelim(class_3, "-", 2)[0]) ? "21" : parseDelim(class_3, "-", 2)[0];
    	results[5] = isNull(parseDelim(class_3, "-", 2)[1]) ? "30" : parseDelim(class_3, "-", 2)[1];
    	for(int i=0; i<results.length; i++) logger.debug(results[i]);
        return results;
    }

    /**
     * Returns exactly cnt slots, all null for a null or blank input. delim is a set of separator
     * characters and empty tokens are skipped, so "1--10" still gives "1" and "10"; tokens beyond
     * cnt are ignored.
     */
    public static String[] parseDelim(String str, String delim, int cnt) {
    	String results[] = new String[cnt];
    	if(isNull(str)) {
    		logger.error("Param is null...");
    		return results;
    	}
    	
    	StringTokenizer st = new StringTokenizer(str, delim);
    	for(int i=0; i<cnt; i++) {
			results[i] = st.nextToken();
    	}
    	
    	return results;
    }
    
    /**
     * Treats null, empty and whitespace-only strings alike.
     */
    public static boolean isNull(String str) {
    	if(str == null || str.trim().equals("")) {
            return true;
    	} else {
    		return false;
    	}
    }
}
