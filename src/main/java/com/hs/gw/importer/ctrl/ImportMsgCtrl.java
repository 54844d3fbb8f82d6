/*
 * Hands folders over to a new owner in one transaction: it looks up the target owner's folder that
 * matches the given folder info, then repoints the old folder ID to that target, both through one
 * transaction manager.
 */
package com.hs.gw.importer.ctrl;

import com.hs.gw.common.HS_ID;
import com.hs.gw.common.dao.DAOFactory;
import com.hs.gw.common.log.EL;
import com.hs.gw.service.fldr.dao.FldrFindDAOIF;
import com.hs.gw.service.fldr.info.FldrInfo;
import com.hs.gw.service.tmanager.TManagerFactory;
import com.hs.gw.service.tmanager.TManagerIF;

public class ImportMsgCtrl {
	static FldrFindDAOIF fldrFindDAO = DAOFactory.getDAOFactory().getFldrFindDAO();
	
	public int handOverFldrs(FldrInfo fi, HS_ID hsTgtOwnerID) {
		int rc = 0;
		TManagerIF tm = TManagerFactory.getInstance();
		HS_ID hsTgtFldrID = new HS_ID();
		if ((rc = DAOFactory.getDAOFactory().getDocBoxFindDAO().getFolderIDByOwnerApplYear(fi, hsTgtOwnerID, hsTgtFldrID, tm)) == 0) {
			if ((rc = DAOFactory.getDAOFactory().getDocBoxFindDAO().modifyNewFldrIDByOldFldrID(fi, hsTgtFldrID, tm)) == 0) {
				// Runs only after both calls returned 0; the first nonzero code from any step is
				// logged and returned.
				if ((rc = tm.exeTransaction()) != 0) {
					EL.DisplayErrorCode(rc, "tm.exeTransaction is failed", "[ImportMsgCtrl] handOverFldrs");
				}
			} else {
				EL.DisplayErrorCode(rc, "modifyNewFldrIDByOldFldrID() is failed", "[ImportMsgCtrl] handOverFldrs");
			}
		} else {
			EL.DisplayErrorCode(rc, "getFolderIDByOwnerApplYear() is failed", "[ImportMsgCtrl] handOverFldrs");
		}
		return rc;
	}
}
