package com.hs.gw.service.fldr.consts;

import com.hs.gw.service.fldr.bizproc.FldrConfigMgr;
import com.hs.gw.service.fldr.info.AuthData;

import java.util.ArrayList;
import java.util.HashMap;

import org.apache.log4j.Logger;

public class AuthMap implements FldrConst, FldrAuthConst{
	/**
	 * The logger is built during class initialisation, so authMapClass is still null here and
	 * loadClass resolves this class by name; the cached Class is reused afterwards.
	 */
	static Logger logger = Logger.getLogger(AuthMap.authMapClass == null ? (AuthMap.authMapClass=loadClass("com.hs.gw.service.fldr.consts.AuthMap")) : AuthMap.authMapClass);
	/**
	 * 폴더 권한 정보 Map
	 */
	public static HashMap aAuthMap = null;

	/**
	 * Returns null when no set was loaded for nApplID; callers must check before use.
	 */
	public static ArrayList getAuthSet(int nApplID){
		//Number Wrapping To Object -> int To New Integer
		return (ArrayList)aAuthMap.get(new Integer(nApplID));
	}


	/**
	 * 정적 Loading Start Point
	 */
	static{
		if( logger.isDebugEnabled() ) logger.debug("AUTHMAP-00");
		aAuthMap = new HashMap();
		// The map is filled once when the class loads, so later changes to the folder
		// configuration are not seen until the class is loaded again.
		FldrConfigMgr.initAuthMap(aAuthMap);
		if( logger.isDebugEnabled() ) logger.debug("AUTHMAP-01");
	}

	/**
	 * CASE에 따른 권한 DataSet의 내용을 DUMP한다.<br>
	 * @param nApplID AuthMap의 Head ID값.
	 */
	public static void dump(int nApplID){
		logger.debug("[FLDR] (AuthMap.dump)_START_________________________________");
		logger.debug("[FLDR]  >> nApplID : " + nApplID);
		ArrayList aAuthSet = (ArrayList)aAuthMap.get(new Integer(nApplID));
		// Throws NullPointerException when nApplID has no entry in the map.
		for(int i=0; i<aAuthSet.size(); i++ ){
			logger.debug( ((AuthData)aAuthSet.get(i)).fldrAuthInfo.toString() );
		}
		logger.debug("[FLDR] (AuthMap.dump)_END  _________________________________");
	}

	
	/**
	 * Standard class loading method for just Log4j
	 * @param className String
	 * @return Class
	 */
	static Class loadClass(String className) {
		Class class0;
		try {
			class0 = Class.forName(className);
		} catch (ClassNotFoundException ex) {
			// A missing class surfaces as an Error carrying the original exception as its cause,
			// so class initialisation fails instead of logging with a null class.
			throw (NoClassDefFoundError) new NoClassDefFoundError().initCause(ex);
		}
		return class0;
	}

	static Class authMapClass;
}
