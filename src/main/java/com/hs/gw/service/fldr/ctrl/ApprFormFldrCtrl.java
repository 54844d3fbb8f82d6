/*
 * Approval-form folder controller: before deleting a folder it runs an existence check, stops when
 * that check returns any nonzero code, and otherwise removes the folder through the
 * approval-folder DAO.
 */
package com.hs.gw.service.fldr.ctrl;

import com.hs.gw.cabinet.fldr.ctrl.ApprFldrCtrl;
import com.hs.gw.cabinet.fldr.dao.ApprFldrDAOIF;
import com.hs.gw.common.dao.DAOFactory;
import com.hs.gw.service.fldr.dao.FldrFindDAOIF;
import com.hs.gw.service.fldr.info.BaseAppFldrInfo;
import com.hs.gw.service.fldr.info.FldrInfo;
import com.hs.gw.service.fldr.info.FldrMngInfo;
import com.hs.gw.service.tmanager.TManagerIF;

import org.apache.log4j.Logger;

public class ApprFormFldrCtrl extends BaseAppFldrCtrl {
    static Logger logger = Logger.getLogger(ApprFldrCtrl.class);
    
    /**
     * Static, so one DAO of each kind is created at class load and shared by every instance.
     */
    protected static FldrFindDAOIF fldrFindDAO = DAOFactory.getDAOFactory().getFldrFindDAO();
    protected static ApprFldrDAOIF apprFldrDAO = DAOFactory.getDAOFactory().getApprFldrDAO();

    protected TManagerIF tm = null;
    
    protected int deleteAppFldr(FldrMngInfo fldrMgrInfo, FldrInfo fldrInfo, BaseAppFldrInfo baseAppFldrInfo)
    {
        int rc = 0;
        
        // The method returns this check's code: 7110 or any other nonzero value stops before
        // deletion, and 0 means the folder was passed to deleteApprFldr.
        rc = fldrFindDAO.isExistApprForm(fldrInfo, trans);
        if(logger.isDebugEnabled()) logger.debug("ApprFormFldrCtrl.deleteAppFldr rc: " + rc);
          
        if(rc == 7110){ // not an empty folder
            if(logger.isDebugEnabled()) logger.debug("ApprFormFldrCtrl.deleteAppFldr : isExistApprForm not an empty folder");
            return rc;
        }
        else if(rc != 0){
            logger.error("ApprFormFldrCtrl.deleteAppFldr : isExistApprForm Fail");
            return rc;
        }

        apprFldrDAO.deleteApprFldr(fldrInfo.hsFldrID, trans);
        
        return rc;
    }
}
