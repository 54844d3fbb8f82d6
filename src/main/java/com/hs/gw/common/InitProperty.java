package com.hs.gw.common;

import com.hs.gw.common.log.EL;
import com.hs.hip.common.extlicense.ExtLicenseManager;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.StringTokenizer;

import org.apache.log4j.Logger;

/**
 * The Class InitProperty.
 */
public class InitProperty {
    
    /** The prop group. */
    private static HashMap propGroup = null;

	/** The sz common ini. */
	private static String szCommonIni 		= "/hoffice/system/handydef.ini";

	/** The sz ref ini. */
	private static String szRefIni 			= "/hoffice/system/ref.ini";

	/** The sz home. */
	private static String szHome;

	/** The handy def ini last modified. */
	private static long handyDefIniLastModified;

	/** The ref ini last modified. */
	private static long refIniLastModified;

	/**
	 * Instantiates a new inits the property.
	 */
	InitProperty() {
		
	}

	/** The logger. */
	static Logger logger = Logger.getLogger(InitProperty.class);


	/**
	 * Inits the loading.
	 */
	public static void initLoading() {
		// Both ini paths hang off the user's home directory, so the loaded settings depend on
		// which account runs the JVM.
		szHome = System.getProperty("user.home");
		HashMap ref = new HashMap();
		String refFile = szHome + szRefIni;
		// The timestamp is taken before parsing, and a missing file yields 0;
		// reloadIfFileisModified compares against this value, so creating or deleting the file
		// later also triggers a reload.
		refIniLastModified = (new File(refFile)).lastModified();
		try {
			// ref.ini is read with no reference map, so every key in it is accepted; its groups
			// become the filter for handydef.ini.
			loadProperties(null, refFile, null, ref);
		}
		catch (Exception e) {
            e.printStackTrace();
		}
		String handyDefFile = szHome + szCommonIni;
		try {
            handyDefIniLastModified = (new File(handyDefFile)).lastModified();
            // Only keys that ref.ini lists under the same section survive into propGroup; a key
            // missing from ref.ini is silently dropped.
            loadProperties(null, handyDefFile, ref, propGroup);
        }
		catch (Exception e) {
		    e.printStackTrace();
		}

		try {
		    String licHeader = "jhoms.system.license";
		    String licKey = "esn";
		    // Clears twelve system properties, esn0 through esn11, each time the settings load,
		    // before any external license is applied.
		    for (int index = 0; index < 12; index++) {
		        System.setProperty(licHeader + "." + licKey + index, "");	    
		    }

		    String extLicensePath = System.getProperty("jhoms.system.extlicense.path");

		    if (null != extLicensePath && !"".equals(extLicensePath)) {		        
		        File fp = new File(extLicensePath);
		        if (fp.exists()) {	       
		            ExtLicenseManager licManager = new ExtLicenseManager();
		            if (licManager.readExtLicense(extLicensePath)) {
		                ArrayList licInfoList = licManager.getLicenseInfo();
		                if (null != licInfoList && licInfoList.size() > 0) {
		                    int size = licInfoList.size();
		                    for (int index = 0; index < size; index++) {
		                        // Each license entry becomes a lower-cased system property with
		                        // the value "lic"; entries from an earlier load are not removed
		                        // here.
		                        System.setProperty("jhoms.system.license." + ((String) licInfoList.get(index)).toLowerCase(), "lic");
		                    }
		                }
		            }
		        }
		        else {
		            logger.debug("FILE NOT FOUND -[EXT LICENSE FILE]-[" + extLicensePath + "]");
		        }
		    }
		}
		catch (Error er) {
		    logger.debug("[EXTLICENSE]-[ERROR]");
		    er.printStackTrace();
		}
		catch (Exception e) {
		    logger.debug("[EXTLICENSE]-[EXCEPTION]");
		    e.printStackTrace();		    
		}
	}

	/**
	 * @param szEncoding the sz encoding
	 * @param szFileName the sz file name
	 * @param ref the ref
	 * @param propGroup the prop group
	 * @throws Exception the exception
	 */
	private static void loadRefProperties(String szEncoding, String szFileName, HashMap ref, HashMap propGroup) throws Exception {
	}

	/**
	 * 프로퍼티 파일(ref.ini, handydef.ini)을 읽는다.
	 * 
	 * @param szEncoding the sz encoding
	 * @param szFileName the sz file name
	 * @param ref the ref
	 * @param propGroup the prop group
	 * @throws Exception the exception
	 */
	private static void loadProperties(String szEncoding, String szFileName, HashMap ref, HashMap propGroup) throws Exception {
		File fp = null;
		FileInputStream fis = null;
		InputStreamReader isr = null;
		BufferedReader br = null;

		HashMap propGroupMbr = null;
		String szPropGroupName = null;
		try {
			fp = new File(szFileName);
			// An unreadable or absent file is skipped without an exception, leaving the target map
			// unchanged.
			if (!fp.canRead()) return;
			fis = new FileInputStream(fp);
			if (szEncoding != null) {
				isr = new InputStreamReader(fis, szEncoding);
			}
			else {
				isr = new InputStreamReader(fis);
			}
			br = new BufferedReader(isr);

			String szLine = null;
			int lineNum = 0;
			for (szLine = br.readLine(); szLine != null; szLine = br.readLine()) {
				lineNum++;
				szLine = szLine.trim();
				// Lines starting with ";", "#" or "!", and blank lines, are comments; the check
				// runs after trimming, so indented comments are skipped too.
				if (szLine.startsWith(";") || szLine.startsWith("#") || szLine.startsWith("!") || szLine.length() == 0) {
					continue;
				}
				else if (szLine.startsWith("[")) {
					// A section is stored only when it has at least one entry, so an empty section
					// never appears and lookups in it fall back to defaults. A repeated section
					// name replaces the earlier one.
					if (propGroupMbr != null && propGroupMbr.size() > 0) propGroup.put(szPropGroupName, propGroupMbr );
					propGroupMbr = new HashMap();
					szPropGroupName = getPropGroupName(szLine);
				}
				else if (szLine.indexOf("=") > 0) {
					//읽은 키값을 저장한다.
					readHandyDefProperties(szLine, lineNum, szFileName, ref, szPropGroupName, propGroupMbr);
				}
				else {
					//value 가 한줄이상 되는 도메인URL 이나 파일설정 문자열인 경우 이 루틴을 탄다.
					readRefProperties(szLine, szPropGroupName, propGroupMbr);
				}
			}
			// The last section has no following header, so it is flushed here after the loop.
			if (propGroupMbr != null && propGroupMbr.size() > 0) {
				propGroup.put(szPropGroupName, propGroupMbr );
			}
		}
		catch (Exception e) {
			e.printStackTrace();
			throw e;
		} finally {
			if (br != null)  br.close();
			if (isr != null) isr.close();
			if (fis != null) fis.close();
		}
	}

	/**
	 * value 가 한줄이상 되는 액션항목이나 도메인URL 나 파일설정 문자열인 경우 저장하는 작업을 한다.
	 * 
	 * @param szLine the sz line
	 * @param szPropGroupName the sz prop group name
	 * @param propGroupMbr the prop group mbr
	 */
	private static void readRefProperties(
			String szLine
			, String szPropGroupName
			, HashMap propGroupMbr) {
		// A bare value line that comes before any section header has no map to go into and is only
		// logged.
		if (null == propGroupMbr) {
			logger.debug("[InitProperty.readRefProperties] ==================================================================");
			logger.debug("[InitProperty.readRefProperties] ERROR in readRefProperties() CHECK ref.ini ");
			logger.debug("[InitProperty.readRefProperties] ==================================================================");
		}
		else {
			// The whole line, upper-cased, is both key and value, so such entries act as a set of
			// names rather than key/value pairs.
			propGroupMbr.put(szLine.toUpperCase(), szLine.toUpperCase());
		}
	}

	/**
	 * key 와 value의 정보가 있는경우 레퍼런스 파일에 list업 되었는지 체크해서 있는경우만 list에 올려준다.
	 * 
	 * @param szLine the sz line
	 * @param lineNumber the line number
	 * @param szFileName the sz file name
	 * @param ref the ref
	 * @param szPropGroupName the sz prop group name
	 * @param propGroupMbr the prop group mbr
	 * @throws Exception the exception
	 */
	private static void readHandyDefProperties(
			String szLine
			, int lineNumber
			, String szFileName
			, HashMap ref
			, String szPropGroupName
			, HashMap propGroupMbr) throws Exception {
		int index = 0;
		index = szLine.indexOf("=");
		// Callers only pass lines containing "=", so this branch is not reached from
		// loadProperties.
		if (index < 0) {
			System.out.println("line # = " + lineNumber + ", line = " + szLine);
			throw new Exception(szFileName + "의 설정이 잘 못 되어 있습니다.");
		}
		String szKey = szLine.substring(0, index);
		if (szKey != null) {
			szKey = szKey.trim();
			String szValue = szLine.substring(index + 1);
			if (szValue != null) {
				szValue = szValue.trim();
				if (ref != null) {
					// When a key appears before any section header, szPropGroupName and
					// propGroupMbr are null, and this line or the one below throws.
					if (checkExistRef(ref, szPropGroupName, szKey)) 
						propGroupMbr.put(szKey.toUpperCase(), szValue);
				}
				else {
	       			propGroupMbr.put(szKey.toUpperCase(), szValue);
				}
			}
		}
	}

	/**
	 * List에 earch 그룹명이 있는경우는 그룹명만 뽑아내온다.
	 * 
	 * @param szLine the sz line
	 * @return the prop group name
	 */
	private static String getPropGroupName(String szLine) {
		int index = szLine.indexOf("]");
		// Takes the text between the leading "[" and the first "]", upper-cased; a header without
		// "]" makes substring throw, which aborts the whole file.
		return szLine.substring(1, index).toUpperCase();
	}

	/**
	 * 찾고자하는 key값이 레퍼런스 파일에 list업되어있는지 체크하여 있는경우
	 * true 로 리턴해준다.
	 * 
	 * @param ref the ref
	 * @param szGroup the sz group
	 * @param szKey the sz key
	 * @return true, if successful
	 */
	private static boolean checkExistRef(HashMap ref, String szGroup, String szKey) {
		HashMap tmpMbr = null;
		if (ref.containsKey(szGroup.toUpperCase())) {
			tmpMbr = (HashMap) ref.get(szGroup.toUpperCase());
			if (tmpMbr.containsKey(szKey.toUpperCase())) return true;
			return false;
		}
		else {
			return false;
		}
	}

	/**
	 * 그룹명과  프로파일을 검색해서 실제 그 프로파일의 값을 수정해준다.
	 * 
	 * @param section the section
	 * @param entry the entry
	 * @param value the value
	 * @return the int
	 */
    	public static synchronized int setProfileString(String section, String entry, String value) {
		String returnValue = null;
		try {
			reloadIfFileisModified();
			HashMap propGrpMbr = null;
			// Changes only the in-memory map and are never written to disk; they are lost on the
			// next reload.
			propGrpMbr = (HashMap) propGroup.get(section.toUpperCase());
			if (propGrpMbr == null) {				
				if (logger.isDebugEnabled()) 					
					logger.debug("[InitProperty.setProfileString] propGrpMbr == null");				
				// 3000 is returned both for an unknown section and for any exception; 0 means
				// stored.
				return 3000;
			}
			else {
				propGrpMbr.put(entry.toUpperCase(), value);
			}
		}
		catch (Exception e) {
			EL.DisplayErrorCode(3000, "Exception Occurred.", "[InitProperty.setProfileString]", e);
			return 3000;
		}
		return 0;
	}

	/**
	 * 그룹명과  프로파일을 검색해서 실제 그 프로파일의 값을 구해준다.
	 * 
	 * @param section the section
	 * @param entry the entry
	 * @param defaultValue the default value
	 * @return the profile string
	 */
	public static synchronized String getProfileString(String section, String entry, String defaultValue) {
		String returnValue = null;
		try {
			reloadIfFileisModified();
			HashMap propGrpMbr = null;
			propGrpMbr = (HashMap) propGroup.get(section.toUpperCase());
			if (propGrpMbr == null) {
				returnValue = defaultValue;
				if (logger.isDebugEnabled()) 
					logger.debug("[InitProperty.getProfileString] propGrpMbr == null return defaultValue [" + defaultValue + "]");
			}
			else {
				// Section and entry names are upper-cased on both store and lookup, so lookups
				// ignore case. Values keep their original case.
				returnValue = (String) propGrpMbr.get(entry.toUpperCase());
				if (returnValue == null) returnValue = defaultValue;
			}
		}
		catch (Exception e) {
			// Any failure, including a null section or entry, yields the default instead of
			// throwing.
			returnValue = defaultValue;
		}
		return returnValue;
	}
	
	/**
	 * Reload if fileis modified.
	 */
	private static synchronized void reloadIfFileisModified() {
		File def = new File(szHome + szCommonIni);
		File ref = new File(szHome + szRefIni);
		// Compares against the timestamps recorded at load. Any change to either file, newer or
		// older, clears everything and reloads both files.
		if ((handyDefIniLastModified != def.lastModified()) || (refIniLastModified != ref.lastModified())) {
			propGroup.clear();
			initLoading();
		}
	}

	/**
	 * 그룹명과  프로파일을 검색해서 실제 그 프로파일의 값을 구해준다.
	 * 
	 * @param szSection the sz section
	 * @param szEntry the sz entry
	 * @param nDefault the n default
	 * @return the profile int
	 */
	public static int getProfileInt(String szSection, String szEntry, int nDefault) {
		String szRtnVal = null;
		// The default is passed on as text, so a missing entry comes back as the default and is
		// parsed back into the same number.
		szRtnVal = getProfileString(szSection, szEntry, (new Integer(nDefault)).toString());
		if (szRtnVal == null) return nDefault;
		try {
			// Surrounding spaces are trimmed. Text that is not a number, or is too large for an
			// int, logs error 1015 and returns the default.
			return (new Integer(Integer.parseInt(szRtnVal.trim()))).intValue();
		}
		catch (Exception e) {
			EL.DisplayErrorCode(1015, "Invalid ini file", "getProfileInt");
			return nDefault;
		}
	}

	/**
	 * 그룹명과  프로파일을 검색해서 실제 그 프로파일의 값을 구해준다.
	 * 
	 * @param szSection the sz section
	 * @param szEntry the sz entry
	 * @param bDefault the b default
	 * @return the profile bool
	 */
	public static boolean getProfileBool(String szSection, String szEntry, boolean bDefault) {
		String szRtnVal = null;
		szRtnVal = getProfileString(szSection, szEntry, (new Boolean(bDefault)).toString());
		if (szRtnVal == null) return bDefault;
		// Only "true", in any case, gives true. Any other stored text, such as "yes" or "1", gives
		// false, even when bDefault is true.
		if (szRtnVal.equalsIgnoreCase("TRUE")) {
			return true;
		}
		else {
			return false;
		}
	}

	/**
	 * 그룹명과  프로파일을 검색해서 실제 그 프로파일의 값을 구해준다.
	 * 
	 * @param szSection the sz section
	 * @param szEntry the sz entry
	 * @param entryDelimeter the entry delimeter
	 * @param keyDelimeter the key delimeter
	 * @return the profile map
	 */
	public static HashMap getProfileMap(String szSection, String szEntry, String entryDelimeter, String keyDelimeter) {
		if (logger.isDebugEnabled()) logger.debug("InitProperty.getProfileMap START " + "szSection=" + szSection + " szEntry=" + szEntry + " entryDelimeter=" + entryDelimeter + " keyDelimeter=" + keyDelimeter);
		HashMap map = new HashMap();
		String szRtnVal = null;
		szRtnVal = getProfileString(szSection, szEntry, null);
		if (szRtnVal == null) {
			if (logger.isDebugEnabled()) logger.debug("InitProperty.getProfileMap szRtnVal=" + szRtnVal);
			return map;
		}
		// Each character of entryDelimeter counts as its own separator. Example: "a=1,b=2" with
		// "," and "=" yields {a=1, b=2}.
		StringTokenizer st = new StringTokenizer(szRtnVal, entryDelimeter);			
        try {
            while (st.hasMoreTokens()) {
            	String tmp = st.nextToken();
            	if (tmp.indexOf(keyDelimeter) > -1) {
                	// keyDelimeter is a regular expression here, unlike the indexOf test above. A
                	// token with nothing after the delimiter makes arr[1] throw, and the pairs
                	// parsed so far are returned.
                	String[] arr = tmp.split(keyDelimeter);
                	map.put(arr[0], arr[1]);            		
            	}
            }
        } catch (Exception e) {
            logger.error("InitProperty.getProfileMap Error", e);
            return map;
        }
        if (logger.isDebugEnabled()) logger.debug("InitProperty.getProfileMap END");
		return map;
	}

    static {
		// The map has to exist before initLoading runs, because loading fills it directly.
		propGroup = new HashMap();
        initLoading();
    }
}
