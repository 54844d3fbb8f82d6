/*
 * Creates system folders and records the global ones in SysFldrMap. insertUserFldrSet and
 * insertDeptFldrSet loop over application IDs and call insertUserSysFldr or insertDeptSysFldr for
 * each one. Those two first run initSysFldrMap, which creates any unmapped global folder once and
 * then sets the static SysFldrMap.isInitialized flag. Every path ends in insertSysFldr. It returns
 * an existing folder's ID, or fills in the details through setSysFldrInsertInfo, inserts a Fldr
 * and executes the transaction on tm. All methods return int codes, where 0 means success.
 */
package com.hs.gw.service.fldr.ctrl;

import com.hs.gw.common.HS_ID;
import com.hs.gw.common.MessageConst;
import com.hs.gw.common.dao.DAOFactory;
import com.hs.gw.service.fldr.consts.FldrConst;
import com.hs.gw.service.fldr.consts.SysFldrMap;
import com.hs.gw.service.fldr.dao.FldrFindDAOIF;
import com.hs.gw.service.fldr.info.FldrInfo;
import com.hs.gw.service.fldr.info.FldrMngInfo;
import com.hs.gw.service.tmanager.TManagerIF;

import org.apache.log4j.Logger;

/***********************************************************************************************
 * 시스템폴더들에 대한 기본생성
***********************************************************************************************/
public class SysFldr implements FldrConst, MessageConst {
	static Logger logger = Logger.getLogger(SysFldr.class);
	
	/**
	 * Obtained once, when the class loads, and shared by every static method, so all lookups go
	 * through the same DAO instance.
	 */
	static FldrFindDAOIF fldrFindDAO = DAOFactory.getDAOFactory().getFldrFindDAO();
	/***********************************************************************************************
	 * 부서 기본 폴더 생성
	 **********************************************************************************************/
	public static int insertDeptFldrSet(HS_ID hsDeptID, int[] aFldrSet, String szYear, TManagerIF tm) {

        if (logger.isDebugEnabled()) {
            logger.debug("[SysFldr](insertDeptFldrSet hsDeptID=" + hsDeptID + " szYear = " + szYear);
        }
        int rc = 0;
		
		// A null set selects the default department set; an empty array is looped zero times and
		// returns 0.
		if (aFldrSet == null) {
			aFldrSet = SysFldrMap.FLDRSET_DEPT;
			logger.debug("[FLDR] (insertDeptSysFldr) FldrSet=FLDRSET_DEPT ");
		}//----------------------------end if aFldrSet

		// Stops at the first failure, but each earlier folder has already had tm.exeTransaction
		// called inside insertSysFldr, so those folders are not undone here.
		for (int i = 0; i < aFldrSet.length; i++) {
			rc = insertDeptSysFldr(hsDeptID, aFldrSet[i], szYear, tm);

			if (rc != 0) {
				logger.error("[FLDR] (insertDeptSysFldr) insert SysFldr Fail ");
				// Any nonzero code from below is reported to the caller as 3000, which hides the
				// original code.
				return 3000;
			}//----------------------------end if rc
		}//----------------------------end for i

		return rc;
	}//----------------------------- insertDeptFldrSet() end

	/**
     * 사용자 기본 폴더 생성
     */
	public static int insertUserFldrSet(
                    HS_ID hsUserID,
                    int[] aFldrSet, 
                    TManagerIF tm) {

		int rc = 0;

		// Same defaulting as for departments, using the user folder set instead.
		if (aFldrSet == null) {
			aFldrSet = SysFldrMap.FLDRSET_USER;
			logger.debug("[FLDR] (insertUserFldrSet) FldrSet=FLDRSET_USER ");
		}

		// Stops at the first failure; earlier folders keep their executed transactions, as in
		// insertDeptFldrSet.
		for (int i = 0; i < aFldrSet.length; i++) {
			rc = insertUserSysFldr(hsUserID, aFldrSet[i], tm);

			if (rc != 0) {
				logger.error("[FLDR] (insertUserSysFldr) insert SysFldr Fail ");  
				return 3000;
			}//----------------------------end if rc
		}//----------------------------end for i

		return rc;
	}//----------------------------- insertUserFldrSet() end

	/***********************************************************************************************
	 * 기본 연도를 반환한다.
	 **********************************************************************************************/
	public static String getDefaultYear(int nApplID) {
		// Returns the same year for every nApplID; insertSysFldr's callers in this class also pass
		// this literal directly.
		return "9999";
	}

	/***********************************************************************************************
	 * globalmap 확인 하여, 시스템 폴더 전체를 초기화한다.
	 * 어떤 부서나 조직도에 종속되지 않는 전역적 폴더를 초기화 한다.
	 **********************************************************************************************/
	static public synchronized int initSysFldrMap(TManagerIF tm) {
		int rc = 0, nApplID = 0, i = 0;

		FldrInfo fldrInfo = null;

		// Because the method is synchronized, a second thread waits and then returns 0 here once
		// the first thread has set the flag.
		if (SysFldrMap.isInitialized) {
			return rc;
		}//----------------------------- end if SysFldrMap

		if (logger.isDebugEnabled()) {
			logger.debug("[FLDR] =================================================");
			logger.debug("[FLDR] START initSysFldrMap : # of GlobalSysFldr = " + SysFldrMap.FLDRSET_GLOBAL.length);
		}//----------------------------end if logger
		
		for (i = 0; i < SysFldrMap.FLDRSET_GLOBAL.length; i++) {
			fldrInfo = new FldrInfo();
			nApplID = SysFldrMap.FLDRSET_GLOBAL[i];
			if (logger.isDebugEnabled()) {
				logger.debug("[FLDR] >> i[" + i + "]: checking ApplID(" + nApplID + ")");
			}//----------------------------end if logger
			
			// check presence of folder mapping.
			boolean isInitialized = false; 
			try {
				// A thrown exception is treated as a configuration error, and the method returns
				// 3000 at once. The flag stays false, so the next call retries the whole loop.
				isInitialized = SysFldrMap.isInitialized(nApplID);
			} catch (Exception e) {
				// configuration error
				logger.error("[FLDR] initSysFldrMap ------------------------------------------------------");
				logger.error("[FLDR] initSysFldrMap - CHECK YOUR GLOBAL FOLDER CONFIGURATION (fldrcfg.xml)");
				logger.error("[FLDR] initSysFldrMap ------------------------------------------------------");
				return 3000;
			}//----------------------------end try-catch isInitialized(nApplID)

			// An unmapped ID gets a folder with null user and department, found or created by
			// insertSysFldr. That folder's ID is written into fldrInfo.hsFldrID.
			if (!isInitialized) {
				if (logger.isDebugEnabled()) {
					logger.debug("[FLDR]        --- init ApplID(" + nApplID + ") START");
				}//----------------------------end if logger

				rc = insertSysFldr(null, null, nApplID, "9999", fldrInfo.hsFldrID, tm);
				if (rc == 0) {
					if (logger.isDebugEnabled()) {
						logger.debug("[FLDR]        --- insert Success : hsFldrID(" + fldrInfo.hsFldrID.toString() + ")");
					}//----------------------------end if logger
				}//----------------------------end if rc

				if (rc != 0) {
					logger.error("[FLDR] (initialize) Init SysFldr(" + nApplID + ") Fail");
					return rc;
				}//----------------------------end if rc

				if (logger.isDebugEnabled()) {
					logger.debug("[FLDR]        --- set SysFldr nApplID(" + nApplID + ") as FldrID(" + fldrInfo.hsFldrID + ")");
				}//----------------------------end if logger
				
				// Mapping is recorded only after the folder exists. On a retry after a partial
				// failure, IDs already mapped take the else branch and are not inserted again.
				rc = SysFldrMap.setSysFldrID(nApplID, fldrInfo.hsFldrID);
				if (rc != 0) {
					logger.error("[FLDR] (initSysFldrMap) setSysFldrID Fail");
					return 3000;
				}//-----------------------------end if rc
			} else {
				logger.info("[FLDR] initSysFldrMap - SysFldrMap.isInitialized(" + nApplID + ") is true");
			}
		}//----------------------------end for i

		if (logger.isDebugEnabled()) {
			logger.debug("[FLDR] END   initSysFldrMap ");
			logger.debug("[FLDR] =================================================\n");
		}//----------------------------end if logger
		
		// Set only after every global ID has succeeded. For example, if the third of five fails,
		// the flag stays false, and the next call skips the first two and retries from the third.
		SysFldrMap.isInitialized = true;
		return rc;
	}//----------------------------- initSysFldrMap() end

	public static int insertUserSysFldr(HS_ID hsUserID, int nApplID, TManagerIF tm) {
		
		// hsUserID is dereferenced here, so a null user ID throws before any folder work is done.
		logger.info("->(insertUserSysFldr) [" + hsUserID.toString() + "," + nApplID + "]");
		
		int rc = 0;
		// Receives the folder ID from insertSysFldr but is not returned to the caller.
		HS_ID hsFldrID = new HS_ID();
		
		// Global folders are guaranteed before any user folder is created; a failure returns
		// initSysFldrMap's code unchanged instead of 3000.
		rc = initSysFldrMap(tm);
		if (rc != 0) {
			logger.error("[FLDR] (insertSysFldr) system folder initialize Fail ");
			return rc;
		}//----------------------------end if rc

		rc = insertSysFldr(hsUserID, null, nApplID, "9999", hsFldrID, tm);
		if (rc != 0) {
			logger.error("[FLDR] (insertDeptSysFldr) insert SysFldr Fail ");
			return 3000;
		}//----------------------------end if rc
		
		return rc;
	}
	
	/***********************************************************************************************
	 * 부서 시스템 폴더 생성
	 **********************************************************************************************/
	public static int insertDeptSysFldr(HS_ID hsDeptID, int nApplID, String szYear, TManagerIF	 tm) {
	    if (logger.isDebugEnabled()) {
	        logger.debug("[SysFldr]insertDeptSysFldr() hsDeptID=" + hsDeptID + " nApplID = " + nApplID + " szYear = " + szYear);
	    }
	    
		// hsDeptID is dereferenced here, so it must not be null.
		logger.info("->(insertDeptSysFldr) [" + hsDeptID.toString() + "," + nApplID + "," + szYear + "]");
		int rc = 0;
		HS_ID hsFldrID = new HS_ID();
		
		rc = initSysFldrMap(tm);
		if (rc != 0) {
			logger.error("[FLDR] (insertSysFldr) system folder initialize Fail ");
			return rc;
		}//----------------------------end if rc

		rc = insertSysFldr(null, hsDeptID, nApplID, "9999", hsFldrID, tm);
		if (rc != 0) {
			logger.error("[FLDR] (insertDeptSysFldr) insert SysFldr Fail ");
			return 3000;
		}//----------------------------end if rc
		
		return rc;
	}//----------------------------- insertDeptSysFldr() end

	/***********************************************************************************************
	 * 사용자별/부서별 시스템폴더를 생성한다.
	 **********************************************************************************************/
	public static int insertSysFldr(HS_ID hsUserID, HS_ID hsDeptID, int nApplID, String szYear, HS_ID hsFldrID, TManagerIF tm) {

		int rc = 0;
		// Carries the user and department; setSysFldrInsertInfo completes it after the lookup
		// misses.
		FldrMngInfo fmi = new FldrMngInfo(hsUserID, hsDeptID);		
		FldrInfo fi = new FldrInfo();

		// check if necessary system folder exists
		rc = fldrFindDAO.getSysFldrInfo(hsUserID, hsDeptID, nApplID, szYear, fi, tm);
		// Found means nothing is inserted and no transaction is executed, so repeating the call
		// for the same owner and ApplID just returns the same ID.
		if (rc == 0) {
			hsFldrID.set(fi.hsFldrID);
			logger.debug("[FLDR] SysFldr already exists : ApplID:(" + nApplID + ")");
			return rc;
		} else if (rc != 3202) { // no record
			logger.debug("[FLDR] (insertSysFldr) getSysFldrInfo Fail");
			return rc;
		}//----------------------------end if rc

		// create system folder
		rc = setSysFldrInsertInfo(hsUserID, hsDeptID, nApplID, szYear, fmi, fi);
		// Stops before building a Fldr if the template lookup fails, leaving tm untouched by this
		// call.
		if (rc != 0) {
			logger.error("[FLDR] (insertSysFldr) setSysFldrInsertInfo Fail");
			return rc;
		}//----------------------------end if rc

 		// create fldr
		Fldr fldr = new Fldr(fmi, fi);
		// The insert is done through tm, and the transaction is executed only at the end of this
		// method.
		rc = fldr.insert(tm);
		if (rc != 0) {
			logger.error("[FLDR] (insertSysFldr) fldr.insert Fail ");
			return rc;
		}//----------------------------end if rc
		
		// The new ID is copied into the caller's hsFldrID before the transaction runs, so it is
		// filled even if exeTransaction then returns an error.
		hsFldrID.set(fi.hsFldrID);
 		if (logger.isDebugEnabled()) logger.debug(fi.toString("[FLDR] (insertSysFldr) fldrInfo"));
		
	    // The transaction's own result code becomes this method's result.
	    return tm.exeTransaction();
	}//----------------------------- insertSysFldr() end

	/***********************************************************************************************
	 * member fldrmnginfo 세팅 및 fldrinfo 세팅	 
	 **********************************************************************************************/
	public static int setSysFldrInsertInfo(HS_ID hsUserID, HS_ID hsDeptID, int nApplID, String szYear, FldrMngInfo fmi, FldrInfo fi) {
		int rc = 0;

		// get template folder info 
		rc = SysFldrMap.getSysFldrInfo(nApplID, hsUserID, hsDeptID, fi, szYear);
		// On failure fi may be partly filled, but fmi has not yet been changed.
		if (rc != 0) {
			logger.error("[FLDR] (setSysFldrInsertInfo) getSysFldrInfo Fail");
			return rc;
		}//----------------------------end if rc
		// The passed year overrides whatever year the template lookup set.
		fi.szYear = szYear;

		// set FldrMngInfo
		fmi.hsUserID.set(hsUserID);
		// Both IDs are copied, even when one is null, as for global folders where both are null.
		fmi.hsDeptID.set(hsDeptID);
		fmi.cMngMode = 49; // 시스템폴더 생성
		// The template's parent folder becomes the target, so the new folder is placed under that
		// parent.
		fmi.hsTgtFldrID.set(fi.hsParFldrID); // target과
		fmi.cPos = 51; //  child 로 넣습니다.

		// folder type 50 uses tree type 4
		if (fi.cFldrType == 50) {
			// Other folder types keep whatever tree type FldrMngInfo already holds.
			fmi.nTreeType = 4;	
		}//------------------------++end if fi		
		
		return rc;
	}//----------------------------- setSysFldrInsertInfo() end	
}
