/*
 * Keeps a static registry of system folder definitions keyed by application ID, plus default
 * folder-set arrays, all loaded once from FldrConfigMgr in the static initializer. Callers read
 * entries by application ID. setSysFldrID writes the real folder ID into an entry, and
 * getSysFldrID returns it. getSysFldrInfo fills a FldrInfo from an entry and resolves its parent
 * folder ID in one of three ways: a fixed ID, a DAO lookup, or another entry. Several methods
 * return 0 on success and 3000 on failure.
 */
package com.hs.gw.service.fldr.consts;

import com.hs.frmwk.hnet.BooleanHolder;
import com.hs.frmwk.util.PropUtils;
import com.hs.gw.common.HS_ID;
import com.hs.gw.common.dao.DAOFactory;
import com.hs.gw.service.fldr.bizproc.FldrConfigMgr;
import com.hs.gw.service.fldr.dao.FldrFindDAOIF;
import com.hs.gw.service.fldr.info.FldrInfo;
import com.hs.gw.service.fldr.info.SysFldrInfo;
import com.hs.gw.service.tmanager.TManagerFactory;
import com.hs.gw.service.tmanager.TManagerIF;

import java.util.HashMap;

import org.apache.log4j.Logger;

public class SysFldrMap implements FldrConst{
	static Logger logger = Logger.getLogger(SysFldrMap.class);
	
	public static int FLDRSET_GLOBAL[] = null;
	public static int FLDRSET_DEPT[] = null;
	public static int FLDRSET_DEPTYEAR[] = null;
	public static int FLDRSET_USER[] = null;
	public static int FLDRSET_OLDDOCS[] = null;
	public static boolean isInitialized = false;
	
	/**
	 * Maps Integer application IDs to SysFldrInfo entries, which setSysFldrID changes in place.
	 * getOwnerType, getApplType and isInitialized read the entry without a null check, so an
	 * unknown ID throws NullPointerException there.
	 */
	public static HashMap sysFldrMap = null;

    static {
    	isInitialized = false;
    	sysFldrMap = new HashMap();

    	int aFSDeptGlobal[] = null;
    
    	//Default FldrSet
    	FLDRSET_GLOBAL = FldrConfigMgr.getDefaultFldrSet("global");
		FLDRSET_USER = FldrConfigMgr.getDefaultFldrSet("user-global");
		FLDRSET_OLDDOCS = FldrConfigMgr.getDefaultFldrSet("old-docs");

		aFSDeptGlobal = FldrConfigMgr.getDefaultFldrSet("dept-global");
		FLDRSET_DEPTYEAR = FldrConfigMgr.getDefaultFldrSet("dept-year");
		
		// dept set = dept-global entries followed by dept-year entries
		FLDRSET_DEPT = new int[aFSDeptGlobal.length + FLDRSET_DEPTYEAR.length];
		
		for(int i=0;i<aFSDeptGlobal.length;i++)
			FLDRSET_DEPT[i] = aFSDeptGlobal[i];
			
		// If dept-global has 2 entries and dept-year has 3, FLDRSET_DEPT has length 5, and
		// dept-year entries land at indexes 2 to 4.
		for(int i=0;i<FLDRSET_DEPTYEAR.length;i++)
			FLDRSET_DEPT[i+aFSDeptGlobal.length] = FLDRSET_DEPTYEAR[i];

		// Each array is logged as a comma-terminated list, for example "FLDRSET_GLOBAL:3,4,".
		if(logger.isDebugEnabled()) {
			String szDebug = "FLDRSET_GLOBAL:";
			for(int i=0;i<FLDRSET_GLOBAL.length;i++)
				szDebug+= FLDRSET_GLOBAL[i]+ ",";
			logger.debug(szDebug);
			
			szDebug = "FLDRSET_DEPT:";
			for(int i=0;i<FLDRSET_DEPT.length;i++)
				szDebug+= FLDRSET_DEPT[i]+ ",";
			logger.debug(szDebug);
			
			szDebug = "FLDRSET_USER:";
			for(int i=0;i<FLDRSET_USER.length;i++)
				szDebug+= FLDRSET_USER[i]+ ",";
			logger.debug(szDebug);
			
			szDebug = "FLDRSET_OLDDOCS:";
			for(int i=0;i<FLDRSET_OLDDOCS.length;i++)
				szDebug+= FLDRSET_OLDDOCS[i]+ ",";
			logger.debug(szDebug);
		}
       
		// Replaces the map created earlier; FldrConfigMgr.initSysFldrMap fills this new instance.
		sysFldrMap = new HashMap();
		FldrConfigMgr.initSysFldrMap(sysFldrMap);
    }
    
    /* get OwnerType of nApplID SysFldr */
	public static byte getOwnerType(int nApplID) {
		return ((SysFldrInfo)sysFldrMap.get(new Integer(nApplID))).cOwnerType;
	}
	
	/* get (szApplType of nApplID SysFldr) */
	public static int getApplType(int nApplID) {
		return ((SysFldrInfo)sysFldrMap.get(new Integer(nApplID))).nApplType;
	}
	
	/* check if nApplID is the last (D2Fldr) of SysFldr */
	public static int isD2Fldr(int nApplID,  BooleanHolder bFlag) {
		SysFldrInfo sfi = (SysFldrInfo)sysFldrMap.get(new Integer(nApplID));
		
		if(sfi == null)   
			return 3000;
		
		// The flag is true only when the parent application ID is 1. For an unknown ID, 3000 is
		// returned and the flag is left unchanged.
		bFlag.setValue((sfi.nParApplID == 1) ? true : false);
		return 0;
	}
		
	/* is nApplID's SysFldr is initiailized ??? */
	public static boolean isInitialized(int nApplID) {
		// Returns true once the stored folder ID no longer equals the 0,0 ID under HS_ID.equals.
		return !(((SysFldrInfo)sysFldrMap.get(new Integer(nApplID))).hsFldrID.equals(0,0)); 
	}
		
	/* set the hsFldrID for nApplID SysFldr */
	public static int setSysFldrID(int nApplID, HS_ID hsFldrID) {
		// The ID is stored through set on the entry's own HS_ID object, so later getSysFldrID and
		// isInitialized calls see it.
		SysFldrInfo sfi = (SysFldrInfo)sysFldrMap.get(new Integer(nApplID));
		
		if(sfi == null) {
			logger.error("[FLDR] (setSysFldrID) cannot find SysFldr for ApplID(" + nApplID + ") ");
			return 3000;
		}
		
		/* hsFldrID가 실제 존재하는지도 여기서 CHECK해야 하지 않을까요  */
		sfi.hsFldrID.set(hsFldrID);
		
		return 0;
	}
		
	/* retrieve the hsFldrID of nApplID SysFldr */
	public static int getSysFldrID(int nApplID, HS_ID hsFldrID) {
		int rc = 0;
		
		SysFldrInfo sfi = (SysFldrInfo)sysFldrMap.get(new Integer(nApplID));

		if(sfi == null) {
			logger.error("[FLDR] (getSysFldrID) SysFldr(" + nApplID + ") do not exist in SysFldrMap");
			return 3000;
		}
		
		if(sfi.hsFldrID == null) {
			logger.error("[FLDR] (getSysFldrID) SysFldr(" + nApplID + ") is not initialized");
			return 3000;
		}
		
		// The caller must pass a non-null holder, since the result is written into it.
		hsFldrID.set(sfi.hsFldrID);
		
		return rc;
	}

	/* get Custom Fldr Name to nApplID SysFldr */
	public static String getFldrName(int nApplID, String szDefaultName)
	{
		String szFldrName = null;
		
		PropUtils customProp = new PropUtils();
		// For application ID 5 the key read is "jhoms.fldrname.5".
		szFldrName = customProp.getProperty("jhoms.fldrname." + nApplID);
		
		// 디폴트 리스트 이름으로 세팅한다.
		if(szFldrName == null || "".equals(szFldrName)) {
			szFldrName = szDefaultName;
			if(logger.isDebugEnabled())
				logger.debug("[FLDR](getFldrName) setting Default FldrName");
		}
		
		if(logger.isDebugEnabled())
			logger.debug("[FLDR](getFldrName) ApplID(" + nApplID + "), FldrName(" + szFldrName + ")");
		
		return szFldrName;
	}
		
	/* retrieve the nApplID  SysFldrInfo from SysFldrMap */
	public static int getSysFldrInfo(int nApplID, HS_ID hsUserID, HS_ID hsDeptID, FldrInfo fldrInfo, String szYear) {

		int rc = 0;
		
		SysFldrInfo sysFldrInfo = (SysFldrInfo)sysFldrMap.get(new Integer(nApplID));
		
		if(sysFldrInfo == null) {
			logger.error("[FLDR] (getSysFldrInfo) cannot find Appl(" + nApplID	+ ") in SysFldrMap");
			return 3000;
		}
		
		if(fldrInfo == null) {
			logger.error("[FLDR] (getSysFldrInfo) fldrInfo is null");
			return 3000;
		}
		
		fldrInfo.szFldrName = sysFldrInfo.szFldrName;
		fldrInfo.cFldrType = sysFldrInfo.cFldrType;
		fldrInfo.cOwnerType = sysFldrInfo.cOwnerType;
		fldrInfo.ulApplID = sysFldrInfo.nApplID;
		fldrInfo.ulApplType = sysFldrInfo.nApplType;
		// System folders are recorded with a 0,0 creator ID.
		fldrInfo.hsCreUserID.set(0,0);
		
		// 1. Get Parent FldrID
		if(sysFldrInfo.nParApplID == 1) {	// Parent is D2Fldr
			// Children of the D2Fldr get this fixed parent ID string.
			fldrInfo.hsParFldrID.set("00000000000000000001");
			
			if(logger.isDebugEnabled()) {
				logger.debug("[FLDR] (getSysFldrInfo) ApplID(" + nApplID + ") is D2Fldr..");
				logger.debug("[FLDR] (getSysFldrInfo) fldrInfo.hsParFldrInfo=" + fldrInfo.hsParFldrID);
			}
		} else if(sysFldrInfo.nParApplID == 0 && sysFldrInfo.nApplID == 2) { // 즐겨찾기에 있는 폴더인 경우 부모폴더 아이디는 모두 0
			fldrInfo.hsParFldrID.set(0,0);
			
			if(logger.isDebugEnabled()) {
				logger.debug("[FLDR] (getSysFldrInfo) ApplID(" + nApplID + ") is BookmarkRoot..");
				logger.debug("[FLDR] (getSysFldrInfo) fldrInfo.hsParFldrInfo=" + fldrInfo.hsParFldrID);
			}
		} else { // 공통 부모폴더 처리
			// A parent of 11000 is resolved through the DAO using the user, department and year,
			// not the map. The result is written into fldrInfo.hsParFldrID.
			if(sysFldrInfo.nParApplID == 11000) {
				TManagerIF tmgr = TManagerFactory.getInstance();
				FldrFindDAOIF fldrFindDAO = DAOFactory.getDAOFactory().getFldrFindDAO();
				
				rc = fldrFindDAO.getSysFldrID(hsUserID, hsDeptID, sysFldrInfo.nParApplID, szYear, fldrInfo.hsParFldrID, tmgr);
				if(rc != 0) {
					logger.error("[FLDR](getSysFldrInfo) getSysFldrID Fail ");
					return rc;
				}
			} else {
				/* get nParFldrID */
				rc = getSysFldrID(sysFldrInfo.nParApplID, fldrInfo.hsParFldrID);
				// Any other parent is read from its own map entry, so that entry must exist or
				// 3000 is returned.
				if(rc != 0) {
					logger.error("[FLDR] (getSysFldrInfo) getSysFldrID Fail");
					return rc;
				}
			}
		}
		
		// 2. Set OwnerID
		switch(fldrInfo.cOwnerType) {
		// Owner type 49 ('1') has no owner, 50 ('2') is owned by the department, and 51 ('3') by
		// the user. On any error return, fldrInfo is left partly filled.
		case 49: 
			fldrInfo.hsOwnerID.set(0,0);
			break;
		case 50: 
			if(hsDeptID == null) {
				logger.error("[FLDR] (getSysFldrInfo) (hsDeptID == null) for SysFldr(" + nApplID + ")");
				return 3000;
			}
			fldrInfo.hsOwnerID.set(hsDeptID);
			break;
		case 51:
			if(hsUserID == null) {
				logger.error("[FLDR] (getSysFldrInfo) (hsUserID == null) for SysFldr(" + nApplID + ")");
				return 3000;
			}
			fldrInfo.hsOwnerID.set(hsUserID);
			break;
		default:
			logger.error("[FLDR] (getSysFldrInfo) illegal OwnerType(" + fldrInfo.cOwnerType	+ ") for SysFldr ("	+ nApplID + ")");
			return 3000; 
		}
		// At this point rc is 0, either its initial value or a successful lookup result.
		return rc;
	}
}
