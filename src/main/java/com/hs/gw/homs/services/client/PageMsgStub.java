/*
 * Client stub for page-list and original-approval requests; getList can be served either locally
 * or remotely. A static initializer reads the usewasdbconnection system property once per class
 * load. When that property is true, getList runs PageIDListImpl against a local TManagerIF, may
 * add folder details and an action log entry, and fills the caller's holders itself. Otherwise
 * getList, like getOrgApprInfo, sends the request to a server over HNetTransport.
 */
package com.hs.gw.homs.services.client;

import com.hs.frmwk.hnet.ObjectHolder;
import com.hs.frmwk.hnet.ReturnCode;
import com.hs.frmwk.hnet.transport.HNetTransport;
import com.hs.frmwk.hrmi.StubBase;
import com.hs.frmwk.server.ServerConstants;
import com.hs.gw.common.HS_ID;
import com.hs.gw.common.dao.DAOFactory;
import com.hs.gw.homs.services.PageMsgIF;
import com.hs.gw.service.fldr.consts.SysFldrMap;
import com.hs.gw.service.fldr.dao.FldrFindDAOIF;
import com.hs.gw.service.fldr.info.FldrInfo;
import com.hs.gw.service.pagemgr.ctrl.PageIDListImpl;
import com.hs.gw.service.pagemgr.info.ListInfo;
import com.hs.gw.service.tmanager.TManagerFactory;
import com.hs.gw.service.tmanager.TManagerIF;

import java.io.File;

import org.apache.log4j.Logger;

public class PageMsgStub extends StubBase implements PageMsgIF {
	static Logger		logger 	= Logger.getLogger(PageMsgStub.class);

    /**
     * Decided once in the static block. It is false unless the property equals true (ignoring
     * case) and the profile lookup succeeds.
     */
    private static boolean useWasDB = false;
    /**
     * User home directory read from the profile service; getList uses it to rebase print-file
     * paths.
     */
    private static String szUserHome = null;
    
    static {
    	try {
			String useWasDBConnection =	System.getProperty("usewasdbconnection");
			// A missing property, or any value other than true or false, leaves useWasDB at its
			// default of false.
			if ( "true".equalsIgnoreCase(useWasDBConnection) ){
				useWasDB = true;
				SysStub sysStub = new SysStub();;
				
				ReturnCode returnCode = new ReturnCode();
				StringBuffer szInfo = new StringBuffer();
				sysStub.OnGetProfileString(
						new HS_ID(),
						new StringBuffer("user"), 	//  App Section ID, 
						new StringBuffer("home"), 	//  Key ID
						new StringBuffer(""), 	//  Default String ID, user.home 못가져올경우 default 값 ""
						new StringBuffer(""), 	//  nouse
						returnCode,	//  Return Code ID			
						szInfo);			//  Profile String
				
				szUserHome = szInfo.toString();
				
				szInfo = null;
				returnCode = null;
				sysStub = null;
			} else if ( "false".equalsIgnoreCase(useWasDBConnection) ){
				useWasDB = false;
			}
			useWasDBConnection = null;
    	} catch(Exception e) {
    		// An exception, including one from the profile lookup after useWasDB was set, resets
    		// it to false, so getList never takes the local path without szUserHome having been
    		// assigned.
    		useWasDB = false;
    	} finally {
    		if (logger.isDebugEnabled()) {
        		logger.debug("[PageMsgStub] =================================================");
        		logger.debug("[PageMsgStub] Check useWasDB = " + useWasDB);
        		logger.debug("[PageMsgStub] =================================================");
        	}
    	}
    }
	
	/**
	 * Fills returnCode and ohListInfoOUT for the requested list, either locally when useWasDB is
	 * set or through command 9001, whose reply is read on any connection type.
	 */
	public void getList(ObjectHolder ohListInfoIN, ReturnCode returnCode,
            ObjectHolder ohListInfoOUT) {
		
		if ( useWasDB ) {
			TManagerIF tm = TManagerFactory.getInstance(
     	           8
     	       );
			ListInfo listInfo = (ListInfo)ohListInfoIN.getValue();
			
			int rc = 3000;
			// 출력 파일 경로의 "hip" 이하 부분을 사용자 홈 기준 경로로 바꾼다.
			if (listInfo.cReturnType == 50) {
				String tmpRealPath = listInfo.szPrintFile;
				// Uses the first occurrence of "hip" anywhere in the path. For example, with
				// szUserHome /home/u and a separator of /, /data/hip/a.txt becomes
				// /home/u/hip/a.txt; a path without hip is left unchanged.
				int hipIndex = tmpRealPath.indexOf("hip");
				if (hipIndex != -1){
					listInfo.szPrintFile = szUserHome + File.separator + tmpRealPath.substring(hipIndex);
				}
			}
			
			PageIDListImpl pagemgr = new PageIDListImpl();
			rc = pagemgr.getList(listInfo, tm);
			
			if ( rc != 0 ) {
				logger.error("[PAGE] getList() Fail. rc=("+rc+")");
			}
			
			// For this return type and list mode, folder information is also gathered for the
			// action log, and a fresh TManagerIF is fetched for the folder lookup.
			if (listInfo.cReturnType == 50
					&& listInfo.cListMode == 50) {
				tm = TManagerFactory.getInstance(
	            		8
				);
				FldrInfo fldrInfo = new FldrInfo();
				int retcode = SysFldrMap.getSysFldrInfo(
						listInfo.nApplID,
						listInfo.hsUserID,
						listInfo.hsDeptID,
						fldrInfo,
						null
				);
				
	            if (retcode == 3000 
	            		&& listInfo.nApplID == 7010 ) {
	              FldrFindDAOIF fldrFindDAO = DAOFactory.getDAOFactory().getFldrFindDAO();
	              fldrInfo.hsFldrID.set(listInfo.hsFldrID);
	              // The folder lookup result is reported in returnCode only when the list call
	              // succeeded.
	              int fldrRc = fldrFindDAO.getFldrInfo(fldrInfo, tm);
	              if (rc == 0) {
	                rc = fldrRc;
	              }
	              if (fldrRc == 0){
	                logger.debug("[FLDR] fldrName=" + fldrInfo.szFldrName);
	              }	
	              fldrFindDAO = null;
	            }	            
	            // actionLogPrint receives returnCode, but the setValue call below overwrites
	            // whatever it stored with rc, so rc is what the caller sees.
	            StatisticsMsgStub stub = new StatisticsMsgStub();
	            ObjectHolder ohListInfo = new ObjectHolder();
	            ObjectHolder ohFldrInfo = new ObjectHolder();
	            ohListInfo.setValue(listInfo);
	            ohFldrInfo.setValue(fldrInfo);
	            stub.actionLogPrint(ohListInfo, ohFldrInfo, returnCode);
			}		
			
			returnCode.setValue(rc);
			
			ohListInfoOUT.setValue(listInfo);

			logger.info("[END](9001,CMDID_PAGEMGR_GETLIST) rc(" + rc + ")");
			
		} else {
	        HNetTransport transport = null;
	        try {
	            transport = createTransport();
	        	if (!isValidTransport(transport, ServerConstants.VALID_SERVER_MARKS)) return;		
	
	            transport.setCommandId(9001);
	
	            transport.add(ohListInfoIN);
	
	            transport.sendAll(true);
	
	            transport.add(returnCode);
	            transport.add(ohListInfoOUT);
	
	            transport.receiveAll();
	
	            transport.getParamList();
	        } catch (Exception e) {	
	            handleException(e);
	        } finally {
	        	releaseTransport();
	        }
		}
    }
	
	/**
	 * Sends the wrapped approval info under command 9003. The return code and the output holder
	 * are filled only over TCP.
	 */
	public void getOrgApprInfo(ObjectHolder ohApprInfoIN, ReturnCode returnCode, ObjectHolder ohApprInfoOUT) {
        HNetTransport transport = null;
        try {
            transport = createTransport();
        	if (!isValidTransport(transport, ServerConstants.VALID_SERVER_MARKS)) return;		

            transport.setCommandId(9003);

            transport.add(ohApprInfoIN);
			
            transport.sendAll(true);
			
            if (getConnectionSource().isViaTcp()) {
				transport.add(returnCode);
                transport.add(ohApprInfoOUT);

                transport.receiveAll();

                transport.getParamList();
            }
        } catch (Exception e) {
            handleException(e);
            return;
        } finally {
        	releaseTransport();
        }
	}

}
