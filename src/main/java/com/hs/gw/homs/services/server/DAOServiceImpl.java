/*
 * Serves a remote call that runs a named DAO method. execute takes the class and method names and
 * an input list from the caller's holder, and hands them with a TManager instance to a new DAO. It
 * then writes the DAO's return code and output list back over the HNet transport. Both the normal
 * and the error path queue the ReturnCode holder first and the output holder second, and a send
 * failure is only logged.
 */
package com.hs.gw.homs.services.server;

import com.hs.frmwk.hnet.ObjectHolder;
import com.hs.frmwk.hnet.ReturnCode;
import com.hs.frmwk.hnet.transport.HNetTransport;
import com.hs.frmwk.hrmi.ProxyBase;
import com.hs.frmwk.shell.Shell;
import com.hs.gw.common.dao.DAO;
import com.hs.gw.homs.services.DAOServiceIF;
import com.hs.gw.service.tmanager.TManagerFactory;
import com.hs.gw.service.tmanager.TManagerIF;

import java.util.ArrayList;

import org.apache.log4j.Logger;

    public class DAOServiceImpl extends ProxyBase implements DAOServiceIF {
    	static Logger logger = Logger.getLogger(DAOServiceImpl.class);
    	private static Shell shell = null;
        
        public void execute(
            String szClassName, 
            String szMethodName, 
            ObjectHolder ohInParm, 
            ReturnCode orc, 
            ObjectHolder ohOutParm
        )
        {
            if(logger.isDebugEnabled()) {
                logger.debug(new StringBuffer().append("[DAOServiceImpl] service Start(")
                                .append(szClassName).append('.').append(szMethodName).append(')').toString());
            }
        	
            int                 rc         = 0;
            TManagerIF          tm         = null;
            ArrayList           aInParm    = null;
            ArrayList           aOutParm   = null; 
            try {
                HNetTransport trans = getTransport();
                
                aOutParm = new ArrayList();
                // The holder must carry an ArrayList; any other type throws ClassCastException,
                // which lands in the outer catch and yields code 3000.
                aInParm  = (ArrayList) ohInParm.getValue();
                tm = TManagerFactory.getInstance(); 
                DAO dao = new DAO();
                rc = dao.execute(tm, szClassName, szMethodName, aInParm, aOutParm);

                // The output list goes into the holder only when the DAO returns 0; for any other
                // code the holder is sent back with whatever value the caller put in it.
                if(0 == rc){ 
                    ohOutParm.setValue(aOutParm);
                }
                
                orc.setValue( rc );
                // The return code is queued before the output holder, the same order the error
                // path below uses.
                trans.add(orc);
                trans.add(ohOutParm);
                
                try {
                    // A failure here is caught locally, so it never reaches the outer catch and
                    // never turns a DAO result into 3000.
                    trans.sendAll();
                } catch (Exception ex) {
                    logger.warn("[DAOServiceImpl] execute Error occurred WHEN sending results to client", ex);
                }
            } 
            catch(Exception e) 
            {
                // Any exception before the send, including one from the DAO call or the cast
                // above, maps to code 3000, and the reply is rebuilt on a fresh getTransport()
                // call.
                rc = 3000;
                logger.error(new StringBuffer().append("[DAOServiceImpl] execute error : ").append(e.getMessage()).toString());
                orc.setValue( rc );
                try {
                    HNetTransport trans = getTransport();
                    trans.add(orc);
                    trans.add(ohOutParm);
                    trans.sendAll();
                } catch (Exception ex) {
                    logger.warn("[DAOServiceImpl] execute Error occurred WHEN sending results to client", ex);
                }
            }
            finally 
            {
                tm = null;
                aInParm  = null;
                aOutParm = null;
            }
            if(logger.isDebugEnabled()) {
                logger.debug(new StringBuffer().append("[DAOServiceImpl] service End(")
                                .append(szClassName).append('.').append(szMethodName).append(") : ").append(rc).toString());
            }
        }
    }
