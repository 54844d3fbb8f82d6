/*
 * Reads folder details through a DAO and runs folder management requests on one shared transaction
 * manager. manageFldr picks a handler from the request's mode code, and the handlers queue
 * base-folder work through a per-call Fldr. The queued work is run only when the handler returns
 * 0. Protected hook methods that return 0 here (getAppFldrInfo, insertAppFldr and the like) let
 * subclasses add application-specific steps. fldrController is set only in manageFldr, so the
 * handlers must run through it.
 */
package com.hs.gw.service.fldr.ctrl;

import com.hs.frmwk.hnet.IntHolder;
import com.hs.frmwk.util.PropUtils;
import com.hs.gw.common.HS_ID;
import com.hs.gw.common.dao.DAOFactory;
import com.hs.gw.service.fldr.consts.FldrConst;
import com.hs.gw.service.fldr.dao.FldrFindDAOIF;
import com.hs.gw.service.fldr.info.BaseAppFldrInfo;
import com.hs.gw.service.fldr.info.FldrHolder;
import com.hs.gw.service.fldr.info.FldrInfo;
import com.hs.gw.service.fldr.info.FldrMngInfo;
import com.hs.gw.service.tmanager.TManager;
import com.hs.gw.service.tmanager.TManagerFactory;
import com.hs.gw.service.tmanager.TManagerIF;

import org.apache.log4j.Logger;

/**
 * Base Class for Application Folder
 *
 */
public class BaseAppFldrCtrl implements FldrConst {

	static Logger logger = Logger.getLogger(BaseAppFldrCtrl.class);

	/**
	 * Obtained once in the constructor; every handler queues its work here, and manageFldr
	 * executes it with exeTransaction.
	 */
	protected TManagerIF trans;
	
	/**
	 * Null until manageFldr builds a new Fldr for each request; the insert, update, delete, move
	 * and policy handlers dereference it.
	 */
	protected Fldr fldrController;
	
	protected boolean isArmy = false;
	
	/**
	 * Cap on department cabinet folders checked by insertFldr; 0 turns the check off.
	 */
	protected int deptFolderMaxCnt = 0;
	
    public BaseAppFldrCtrl() {
    	trans = TManagerFactory.getInstance();
    	fldrController = null;
    	
    	PropUtils putils = new PropUtils();
    	// A configured value above 2999 is cut down, so 5000 becomes 2999. A negative value is
    	// kept, and because every count is at least that value, insertFldr then rejects each 7210
    	// or 7220 insert with 7111.
    	isArmy= putils.getBooleanProperty("jhoms.cabinet.isarmy", false);
    	deptFolderMaxCnt = putils.getIntProperty("jhoms.cabinet.deptFolderMaxCnt", 2999);
    	if(deptFolderMaxCnt>2999) {
    		deptFolderMaxCnt = 2999;
    	}
    }

    /**
     * Acts only for application ID 7010: it fills a new FldrInfo with the ID and fetches member
     * document and page counts. Any other ID returns 0 and leaves holder as it was. Null arguments
     * return 3000.
     */
    public int getFldrInfoExt(HS_ID hsFldrID, int nApplID, FldrHolder holder) {
    	int rc = 0;
  
    	if(null == hsFldrID || null == holder) {
    		logger.error("[BaseAppFldrCtrl.getFldrInfoExt()] NULL Parameters");
    		return 3000;
    	}
    	
    	if(7010 == nApplID) 
    	{
    		holder.fldrInfo = new FldrInfo();
    		holder.fldrInfo.hsFldrID.set(hsFldrID);
    		FldrFindDAOIF fldrFindDAO = DAOFactory.getDAOFactory().getFldrFindDAO();

    		IntHolder totalDocCnt = new IntHolder();
    		rc = fldrFindDAO.getFldrMbrCount(holder.fldrInfo, totalDocCnt, trans);
    		if(logger.isDebugEnabled()) logger.debug(new StringBuffer().append("[FLDR] (getFldrInfoExt) totalDocCnt = [").append(totalDocCnt.getValue()).append("]").toString());
    		
    		// The count is stored before rc is checked, so on failure holder still receives
    		// whatever the IntHolder held.
    		holder.ulTotalDocCnt = totalDocCnt.getValue();
    		totalDocCnt = null;
    		
    		if(rc!=0) {
    			logger.error("[FLDR] (getFldrInfoExt.getFldrMbrCount) Fail");
    			return rc;
    		}
    		
    		
    		IntHolder totalPageCnt = new IntHolder();
    		rc = fldrFindDAO.getFldrMbrPageCount(holder.fldrInfo, totalPageCnt, trans);
    		if(logger.isDebugEnabled()) logger.debug(new StringBuffer().append("[FLDR] (getFldrInfoExt) totalPageCnt = [").append(totalPageCnt.getValue()).append("]").toString());
    		
    		holder.ulTotalPageCnt = totalPageCnt.getValue();
    		totalPageCnt = null;
    		
    		if(rc!=0) {
    			logger.error("[FLDR] (getFldrInfoExt.getFldrMbrPageCount) Fail");
    			return rc;
    		}
    	}
    	return rc;

    }
    
	/*
	 * getFldrInfo Common (application Folder inclusion)
	 * @param hsFldrID
	 * @param holder
	 * @return int
	 */
    public int getFldrInfo(HS_ID hsFldrID, FldrHolder holder) {
    	int rc = 0;
    	
    	if(null == hsFldrID || null == holder) {
    		logger.error("[BaseAppFldrCtrl.getFldrInfo()] NULL Parameters");
    		return 3000;
    	}
    	// The application hook runs only after the basic lookup succeeds; the first nonzero code
    	// is returned.
    	rc = getBasicFldrInfo(hsFldrID, holder);
    	if(rc==0) {
    		rc = getAppFldrInfo(hsFldrID, holder);
    	}

    	return rc;
    }
    
    /*
     * getBasicFldrInfo
     * @param hsFldrID
     * @param holder
     * @return int
     */
    protected int getBasicFldrInfo(HS_ID hsFldrID, FldrHolder holder) {
      	int rc = 0;
      	// Replaces any existing fldrInfo with a fresh object carrying only the ID; the DAO fills
      	// in the rest.
      	holder.fldrInfo = new FldrInfo();
      	holder.fldrInfo.hsFldrID.set(hsFldrID);

      	FldrFindDAOIF fldrFindDAO = DAOFactory.getDAOFactory().getFldrFindDAO();
      	rc = fldrFindDAO.getFldrInfo(holder.fldrInfo, trans);
     	
      	return rc;
    }
 
    /*
     * getAppFldrInfo
     * @param hsFldrID
     * @param holder
     * @return int
     */
    protected int getAppFldrInfo(HS_ID hsFldrID, FldrHolder holder) {
      	// Hook for subclasses; returning 0 lets getFldrInfo report success.
      	return 0;
    }
    
    /* 
     * manageFolder Common
     * @param fldrMgrInfo
     * @param holder
     * @return int
     */
    public int manageFldr(FldrMngInfo fldrMgrInfo, FldrHolder holder) {
        int rc = 0;
        
        // The null checks in the condition keep the debug message from dereferencing a null
        // fldrMgrInfo or fldrInfo before validation rejects it.
        if(logger.isDebugEnabled() && null != fldrMgrInfo && null != holder.fldrInfo) logger.debug(new StringBuffer().
        		append("[BaseAppfldrCtrl]manageFldr()").
        		append("   MngMode=")
        		.append(fldrMgrInfo.cMngMode)
        		.append(" OwnerType=")
        		.append(holder.fldrInfo.cOwnerType)
        		.append(" OwenerID=")
        		.append(holder.fldrInfo.hsOwnerID)
        		.toString());
        
        if(null == fldrMgrInfo || null == holder.fldrInfo) {
        	logger.error("[BaseAppFldrCtrl.manageFldr()] Given Parameters need to be initialized");
        	return 3000;
        }
     	
       	// Binds this request and folder to a new controller, which all handlers below use.
       	fldrController = new Fldr(fldrMgrInfo, holder.fldrInfo);
       	
        // Each case calls one handler. An unrecognised mode gives 3000, and nothing is executed.
        switch(fldrMgrInfo.cMngMode) 
        {
    	case 49:
    		rc = insertFldr(holder.fldrInfo, holder.appFldrInfo);
    		break;
    	case 50:
    		rc = deleteFldr(fldrMgrInfo, holder.fldrInfo, holder.appFldrInfo);
    		break;
    	case 51:
    		rc = updateFldr(fldrMgrInfo, holder.fldrInfo, holder.appFldrInfo);
    		break;
    	case 52:
    		rc = moveFldr(fldrMgrInfo, holder.fldrInfo, holder.appFldrInfo);
    		break;
    	case 54:
    		rc = applyProcStatus(fldrMgrInfo, holder.fldrInfo, holder.appFldrInfo);
    		break;
        case 55:
        	rc = updatePolicyFldr(fldrMgrInfo, holder.fldrInfo, holder.appFldrInfo);
        	break;
    	default:
    		logger.error("[BaseAppFldrCtrl.manageFldr()] Invalid Manage Mode");
    		rc = 3000;
    		break;
    	}
    	
    	// Only a zero result runs the queued transaction; otherwise the code is logged and
    	// returned without executing it.
    	if(rc==0) {
    		rc = trans.exeTransaction();
    	} else {
    		logger.error(new StringBuffer().append("[BaseAppFldrCtrl.manageFldr()] Fail to Proc (").append(fldrMgrInfo.cMngMode).append(")").toString());
    	}
    	
    	return rc;    	
    }
    
	/**
	 * Opens a connection, executes, then commits on success or rolls back on failure, clears
	 * beginTrans and closes. It returns the open or execute code. manageFldr does not call this;
	 * it uses trans.exeTransaction instead.
	 */
	protected int executeTransaction() {
		int rc = 0;
		
		if((rc = trans.openConnection())==0) {
			if((rc=trans.execute())==0) {
				trans.commit();
			} else {
				logger.error("[BaseAppFldrCtrl.manageFldr()] Fail to Execute Transaction");
		    	trans.rollback();
			}
	    	((TManager) trans).beginTrans = false;
	    	trans.closeConnection();
		} else {
			logger.error("[BaseAppFldrCtrl.manageFldr()] Fail to Open Connection");
		}
		
		return rc;
	}

	protected int insertFldr(FldrInfo fldrInfo, BaseAppFldrInfo appFldrInfo) 
	{
		int rc = 0;
		
		// For applications 7210 and 7220, it counts the owner's folders for that year. With a cap
		// of 2999 and a count of 2999, it returns 7111 and queues nothing.
		if(deptFolderMaxCnt!=0 && (fldrInfo.ulApplID==7210 || fldrInfo.ulApplID==7220 )){
			int currentCount = fldrController.getDeptCabinetFldrCnt(trans, fldrInfo.szYear,fldrInfo.hsOwnerID);
			if(currentCount>=deptFolderMaxCnt){
				rc = 7111;
				return rc;
			}
		}
		
		
		// Base folder first, then the application hook, so the hook runs only after the base
		// insert has been queued without error.
		if((rc=fldrController.insert(trans))==0) {
			rc = insertAppFldr(fldrInfo, appFldrInfo);
		} else {
			logger.warn("[BaseAppFldrCtrl.insertFldr] Fail to Insert Base Folder");
		}
		return rc;
	}

	protected int updateFldr(FldrMngInfo fldrMgrInfo, FldrInfo fldrInfo, BaseAppFldrInfo appFldrInfo) 
	{
		int rc = 0;
		
		if((rc=fldrController.update(trans))==0) {
			rc = updateAppFldr(fldrMgrInfo, fldrInfo, appFldrInfo);
		}
		return rc;
	}

	protected int deleteFldr(FldrMngInfo fldrMgrInfo, FldrInfo fldrInfo, BaseAppFldrInfo appFldrInfo) 
	{
		int rc = 0;
		
		// The reverse order from insert: the application part is removed before the base folder.
		if((rc=deleteAppFldr(fldrMgrInfo, fldrInfo, appFldrInfo))==0) {
			rc=fldrController.delete(trans);
		}
		return rc;
	}
	
	protected int updatePolicyFldr(FldrMngInfo fldrMgrInfo, FldrInfo fldrInfo, BaseAppFldrInfo appFldrInfo) 
	{
		int rc = 0;
		
		// Updates only the base folder; no application hook is called.
		rc=fldrController.update(trans);
		return rc;
	}
	
	protected int applyProcStatus(FldrMngInfo fldrMgrInfo, FldrInfo fldrInfo, BaseAppFldrInfo appFldrInfo) 
	{
		// The base class rejects mode 54; a subclass must override this to support it.
		logger.error("[BaseAppFldrCtrl.manageFldr()] Invalid Manage Mode");
		return 3000;
	}
	
	protected int moveFldr(FldrMngInfo fldrMgrInfo, FldrInfo fldrInfo, BaseAppFldrInfo appFldrInfo) 
	{
		int rc = 0;
		
		// The application part moves first; the base move runs only if it returns 0.
		if((rc=moveAppFldr(fldrMgrInfo, fldrInfo, appFldrInfo))==0) {
			rc=fldrController.move(trans);
		}
		return rc;
	}

	/**
	 * Default hooks report success so that the base operation alone decides the result.
	 */
	protected int insertAppFldr(FldrInfo fldrInfo, BaseAppFldrInfo appFldrInfo) {
		return 0;
	}

	protected int updateAppFldr(FldrMngInfo fldrMgrInfo, FldrInfo fldrInfo, BaseAppFldrInfo appFldrInfo) {
		return 0;
	}

	protected int deleteAppFldr(FldrMngInfo fldrMgrInfo, FldrInfo fldrInfo, BaseAppFldrInfo appFldrInfo) {
		return 0;
	}

	protected int moveAppFldr(FldrMngInfo fldrMgrInfo, FldrInfo fldrInfo, BaseAppFldrInfo appFldrInfo) {
		return 0;
	}
}
