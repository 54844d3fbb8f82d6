/*
 * Server-side proxy base that adds two reply helpers and two readers for HS_ID values arriving on
 * an HNet transport. The send helpers queue holders and flush them with sendAll. A send failure is
 * logged through EL rather than thrown, so callers get no signal that the reply was lost.
 */
package com.hs.gw.homs.services.server;

import com.hs.frmwk.hnet.HNetException;
import com.hs.frmwk.hnet.ReturnCode;
import com.hs.frmwk.hnet.StringHolder;
import com.hs.frmwk.hnet.transport.HNetTransport;
import com.hs.frmwk.hrmi.ProxyBase;
import com.hs.gw.common.HS_ID;
import com.hs.gw.common.log.EL;

import java.util.ArrayList;
import java.util.List;

import org.apache.log4j.Logger;

public abstract class AbsProxyBase extends ProxyBase {
	
    static  Logger logger = Logger.getLogger(AbsProxyBase.class);
    public void sendReturnCode(HNetTransport trans,int rc) {        
        trans.add(new ReturnCode(rc));
        try {
            trans.sendAll();
        } catch (HNetException e) {
            EL.DisplayErrorCode(e.getFaultCode(), "exception occure sendAll", "[AbsProxyBase.sendReturnCode]", e);            
        }
    }
    /**
     * The message holder (size 500) is queued before the return code, so the reply carries the
     * message first and the code second.
     */
    public void sendReturnCode(HNetTransport trans,int rc, StringBuffer errorMessage) {
    	StringHolder errorMsg = new StringHolder(errorMessage.toString(),500);
    	trans.add(errorMsg);
        trans.add(new ReturnCode(rc));
        try {
            trans.sendAll();
        } catch (HNetException e) {
            EL.DisplayErrorCode(e.getFaultCode(), "exception occure sendAll", "[AbsProxyBase.sendReturnCode]", e);            
        }
    }
    
    public List getHSIDListFromTrans(int nCount,HNetTransport trans){
        if(logger.isDebugEnabled()){
            logger.debug("[AbsProxyBase.getHSIDListFromTrans] START. count:"+nCount);
        }
        // A zero or negative count yields null, not an empty list, so callers must check for null.
        if(nCount <= 0){
            return null;
        }
        List lstID = new ArrayList();
        for(int i=0;i<nCount;i++){
            // Each ID is unmarshalled in sequence from the same input stream, so nCount must match
            // the number of IDs the sender wrote.
            lstID.add(getHSIDFromTrans(trans));
            if(logger.isDebugEnabled()){
                logger.debug("[AbsProxyBase.getHSIDListFromTrans] ID-"+i+":"+(HS_ID)lstID.get(i));
            }
        }
        if(logger.isDebugEnabled()){
            logger.debug("[AbsProxyBase.getHSIDListFromTrans] END");
        }
        return lstID;
    }
    public HS_ID getHSIDFromTrans(HNetTransport trans){
        HS_ID hsID = new HS_ID();
        hsID.unmarshal(trans.getInputStream());
        return hsID;
    }

}
