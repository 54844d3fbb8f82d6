/*
 * Looks up subscription names for a publication name and domain read from the transport, by way of
 * DocumentPublishImpl.getSubscriptionNames. The names come back in a marshalable list. That list
 * and the return code are written to the transport only when the command mark is 0.
 */
package com.hs.gw.dispatcher;

import com.hs.frmwk.dm.impl.DocumentPublishImpl;
import com.hs.frmwk.hnet.HNetMarshalArrayList;
import com.hs.frmwk.hnet.ReturnCode;
import com.hs.frmwk.hnet.StringHolder;
import com.hs.frmwk.hnet.transport.HNetTransport;
import com.hs.frmwk.hrmi.HNetTransportAware;
import com.hs.frmwk.server.commands.CommandService;
import com.hs.frmwk.server.commands.Dispatcher;

import java.util.List;

import org.apache.log4j.Logger;

public class DirectDispatcher0105 implements Dispatcher {
	static Logger logger=
		Logger.getLogger(
		    com.hs.gw.dispatcher.DirectDispatcher0105.class);

    private Object proxyObject;
    public void setServiceProxyObject(Object obj) {
        this.proxyObject=obj;
    }
    public Object getServiceProxyObject() {
        return proxyObject;
    }
	/**
	 * 구독명 조회
	 */    
	public void dispatch(HNetTransport trans, CommandService service,
			byte commandMark) {
		long t1=0L,t2=0L;
		if(logger.isInfoEnabled()) {
		    t1=System.currentTimeMillis();
		    logger.info("STARTS DISPATCHING: #0105");
		}
		
		String publishName=null;
		String domain=null;

		ReturnCode returnCode = new ReturnCode();
		HNetMarshalArrayList subscriptionNames = new HNetMarshalArrayList();
        
		// Two string holders: index 0 is the publication name and index 1 the domain, in the order
		// receiveAll fills them.
		trans.add(new StringHolder());
		trans.add(new StringHolder());
		
		trans.receiveAll(true);

		List params=trans.getParamList();
		publishName=((StringHolder)params.get(0)).getValue();
		domain=((StringHolder)params.get(1)).getValue();

		trans.clearParams();

DocumentPublishImpl dpi=null;
// A configured proxy object is reused across calls; without one, each dispatch builds its own
// DocumentPublishImpl.
if (null!=proxyObject)
    dpi=(DocumentPublishImpl)proxyObject;
else
    dpi=new DocumentPublishImpl();
if (null!=proxyObject)
((HNetTransportAware)proxyObject).setTransport(trans);
else
((HNetTransportAware)dpi).setTransport(trans);
		dpi.getSubscriptionNames(
				publishName,
				domain,
				returnCode,
				subscriptionNames
				);

boolean canContinue=true;
if (0 == commandMark) {
		// 동기로 요청받은 경우
		if (canContinue)
			trans.add(returnCode);
		
		int rc=returnCode.getValue();
		int faultActionOption=returnCode.getFaultActionOption();
		if (1==faultActionOption)
			canContinue=(0==rc);
		
		if (canContinue)
			trans.add(subscriptionNames);

		// Sends the return code and, if allowed, the name list in one write.
		trans.sendAll();
}

        if(logger.isInfoEnabled()) {
            t2=System.currentTimeMillis();
            logger.info("END DISPATCHING: #0105 (laps: "+(t2-t1)+" ms)");
        }
	}

}
