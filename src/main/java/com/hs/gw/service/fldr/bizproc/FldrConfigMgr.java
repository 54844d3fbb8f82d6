/*
 * Reads conf/fldrcfg.xml under the JHOMS_HOME directory into the static elmRoot once, at class
 * load. From its default-authtypes section it fills mAuthMap, which maps auth type names to value
 * strings. The other static methods read more sections of the same root: default-folders gives
 * folder id lists, and folder-properties gives per-application auth lists and folder settings
 * keyed by the applid attribute. getAuthData resolves auth names through mAuthMap, which the
 * static block fills before any method can run.
 */
package com.hs.gw.service.fldr.bizproc;

import com.hs.frmwk.util.StringUtils;
import com.hs.frmwk.xml.dom.Element;
import com.hs.frmwk.xml.dom.Parser;
import com.hs.frmwk.xml.dom.ParserImpl;
import com.hs.frmwk.xml.dom.util.XPathUtil;
import com.hs.gw.service.fldr.consts.FldrConst;
import com.hs.gw.service.fldr.info.AuthData;
import com.hs.gw.service.fldr.info.SysFldrInfo;
import com.hs.gw.util.FileUtils;

import java.io.BufferedInputStream;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.HashMap;

import org.apache.log4j.Logger;

/**
 * 폴더 환경설정파일을 관리한다.
 */
public class FldrConfigMgr implements FldrConst{
	static Logger logger = Logger.getLogger(FldrConfigMgr.class);
	public static String szPath = new StringBuffer().append(FileUtils.adjustPathname(FileUtils.JHOMS_HOME)).append("/conf/fldrcfg.xml").toString();
	public static Element elmRoot = null;
	/**
	 * Maps an auth type name to its value string, and stays empty when the file failed to load.
	 */
	public static HashMap mAuthMap = null;


	static {
		elmRoot = getDocumentElement(szPath);
		mAuthMap = new HashMap();
		// Skipped when loading failed, because initDefaultAuthSet reads a section of elmRoot.
		if(elmRoot != null) initDefaultAuthSet(mAuthMap);
	}

	/**
	 * Logs the error and returns null on a missing file or any parse error.
	 */
	public static Element getDocumentElement(String szPath) {
		Parser parser = new ParserImpl();
		try {
			parser.parse(new BufferedInputStream(new FileInputStream(szPath)), "utf-8");
		} catch(FileNotFoundException e) {
			logger.error(new StringBuffer().append("Folder Config File Not Found [").append(szPath).append("]").toString());
			return null;
		} catch(Exception e) {
			logger.error("fldrcfg.xml parse Exception", e);
			return null;
		}
		return parser.getDocumentElement();
	}
	/**
	 * szSetName 에 해당하는 시스템폴더 FSId 리스트를 반환함.
	 * @param szSetName 시스템폴더 세트구분자
	 * @return 시스템폴더 FSId 리스트
	 */
	public static int[] getDefaultFldrSet(String szSetName) {

		// Returns the comma-separated value of the first child whose name attribute equals
		// szSetName, split into ints, or null when no child matches.
		Element elmFldrSet = XPathUtil.selectSingleElement(elmRoot, "default-folders");
		for(int i = 0; i < elmFldrSet.getChildCount(); i++) {
			Element child = elmFldrSet.childAt(i);
			String szName = child.getAttribute("name");
			if(szSetName.equals(szName)) { 
				return StringUtils.splitAsInteger(child.getAttribute("value"), ",");
			}
		}
		return null;
	}
	/**
	 * 디폴트 폴더 권한설정(AuthType EnumTypeName, AuthType Value)
	 * @param map 디폴트 AuthType 리스트
	 * @return 에러코드
	 */
	public static int initDefaultAuthSet(HashMap map) {
		// Always returns 0. A later entry with the same name replaces an earlier one in the map.
		int rc = 0;
		Element elmFldrSet = XPathUtil.selectSingleElement(elmRoot, "default-authtypes");
		for(int i = 0; i < elmFldrSet.getChildCount(); i++) {
			Element child = elmFldrSet.childAt(i);
			String szAuthName = child.getAttribute("name");
			String szAuth = child.getAttribute("value");
			map.put(szAuthName, szAuth);
		}
		return rc;
	}
	/**
	 * 디폴트 폴더 권한설정(ApplID, List of AuthData)
	 * @param map 디폴트 폴더 권한설정 리스트)
	 * @return 에러코드
	 */
	public static int initAuthMap(HashMap map) {
		int rc = 0;
		Element elmFldrSet = XPathUtil.selectSingleElement(elmRoot, "folder-properties");
		for(int i = 0; i < elmFldrSet.getChildCount(); i++) {
			Element elmFldr = elmFldrSet.childAt(i);
			ArrayList aAuthSet = new ArrayList();

			// Folders that share an applid replace each other in the map, and the last one is
			// kept.
			int nApplID = elmFldr.getIntAttribute("applid");

			Element elmAuthList = elmFldr.getChild("authlist");
			for(int j = 0; j < elmAuthList.getChildCount(); j++) {
				Element elmAuth = elmAuthList.childAt(j);
				AuthData ad = getAuthData(elmAuth);
				// Entries with an unknown unit or group type are logged and skipped, so the list
				// can be shorter than the authlist children.
				if(ad != null)	aAuthSet.add(ad);
				else
					logger.error(new StringBuffer().append("[FLDR](initAuthMap) getAuthData Fail [").append(elmFldr.getAttribute("name")).append("]").toString());
			}
			if(logger.isDebugEnabled()) {
				for(int k = 0; k < aAuthSet.size(); k++) {
					AuthData aad = (AuthData)aAuthSet.get(k);
					logger.debug(new StringBuffer().append("AUTH[").append(aad.fldrAuthInfo.cAuthUnit).append(",").append(aad.fldrAuthInfo.getAuthString(aad.fldrAuthInfo)).append("]").toString());
				}
			}
			map.put(new Integer(nApplID), aAuthSet);
		}
		return rc;
	}
	/**
	 * AuthData 를 작성하여 반환함.
	 * @param elmAuth Auth명과 매칭되는 Element
	 * @return AuthData 클래스
	 */
	public static AuthData getAuthData(Element elmAuth) {
		String szUnit = elmAuth.getAttribute("unit");
		String szGrpType = elmAuth.getAttribute("grouptype");
		// Null when the authtype attribute is not a key of mAuthMap, and that null is passed on
		// into AuthData.
		String szAuth = (String)mAuthMap.get(elmAuth.getAttribute("authtype"));
		byte cAuthUnit = 0;
		// Stays 0 for every unit other than group.
		int nGrpType = 0;
		// 권한단위 코드 : '1'(global), '2'(dept), '3'(user), '4'(group)
		if("global".equals(szUnit)) 	{
			// The values 49 to 52 are the char codes of '1' to '4'.
			cAuthUnit = 49;
		} else if("dept".equals(szUnit)) {
			cAuthUnit = 50;
		} else if("user".equals(szUnit)) {
			cAuthUnit = 51;
		} else if("group".equals(szUnit)) {
			cAuthUnit = 52;
			// 그룹 권한유형 코드
			if("root".equals(szGrpType))				nGrpType = 29;
			else if("admin".equals(szGrpType))			nGrpType = 15;
			else if("docadmin".equals(szGrpType))		nGrpType = 14;
			else if("subaladmin".equals(szGrpType)) 	nGrpType = 11;
			else if("scheduleadmin".equals(szGrpType))	nGrpType = 12;
			else if("namecardadmin".equals(szGrpType))	nGrpType = 13;
			else	{
				logger.error(new StringBuffer().append("ERROR : fldrcfg.xml, Unknown GroupType[").append(szGrpType).append("]").toString());
				return null;
			}
		} else	{
				logger.error(new StringBuffer().append("ERROR : fldrcfg.xml, Unknown AuthUnit[").append(szUnit).append("]").toString());
				return null;
		}
		return 	new AuthData((byte) 49, cAuthUnit, nGrpType, szAuth);
	}
	/**
	 * 폴더 환경설정 사전(SysFldrInfo) 정의
	 * @param map 폴더 환경설정 사전
	 * @return 에러코드
	 */
	public static int initSysFldrMap(HashMap map) {
		int rc = 0;
		Element elmFldrSet = XPathUtil.selectSingleElement(elmRoot, "folder-properties");
		for(int i = 0; i < elmFldrSet.getChildCount(); i++) {
			Element elmFldr = elmFldrSet.childAt(i);
			SysFldrInfo sfi = new SysFldrInfo();
			sfi.szFldrName = elmFldr.getAttribute("name");
			sfi.nApplID = elmFldr.getIntAttribute("applid");
			// Each property's name and value are passed to setAttr. When the lookup returns null,
			// the folder is left out of the map.
			Element[] fldrProps = elmFldr.getElementsByTagName("property");
			if(fldrProps != null) {
				for(int j = 0; j < fldrProps.length; j++) {
					sfi.setAttr(fldrProps[j].getAttribute("name"), fldrProps[j].getAttribute("value"));
				}
				// Keyed by applid, so a later folder with the same applid replaces an earlier one.
				map.put(new Integer(sfi.nApplID), sfi);
			}
		}
		return rc;
	}
}
