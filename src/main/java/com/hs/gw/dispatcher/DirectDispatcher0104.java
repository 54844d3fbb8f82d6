/*
 * Looks up publication names. One string parameter is read from the transport, and
 * DocumentPublishImpl.getPublishNames fills a return code and a marshalable list. A synchronous
 * request (command mark 0) gets both sent back; other marks send nothing.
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

public class DirectDispatcher0104 implements Dispatcher {
	static Logger logger=
		Logger.getLogger(
		    com.hs.gw.dispatcher.DirectDispatcher0104.class);

    private Object proxyObject;
    public void setServiceProxyObject(Object obj) {
        this.proxyObject=obj;
    }
    public Object getServiceProxyObject() {
        return proxyObject;
    }
	/**
	 * 퍼블리케이션명 조회
	 */    
	public void dispatch(HNetTransport trans, CommandService service,
			byte commandMark) {
		long t1=0L,t2=0L;
		if(logger.isInfoEnabled()) {
		    t1=System.currentTimeMillis();
		    logger.info("STARTS DISPATCHING: #0104");
		}
		
		String publishName=null;

		ReturnCode returnCode = new ReturnCode();
		HNetMarshalArrayList publishNames = new HNetMarshalArrayList();
        
		trans.add(new StringHolder());
		trans.receiveAll(true);

		List params=trans.getParamList();
		publishName=((StringHolder)params.get(0)).getValue();
		trans.clearParams();

DocumentPublishImpl dpi=null;
if (null!=proxyObject)
    dpi=(DocumentPublishImpl)proxyObject;
else
    dpi=new DocumentPublishImpl();
// The transport is attached to the same object that handles the call, so that object can use the
// connection while the lookup runs.
if (null!=proxyObject)
((HNetTransportAware)proxyObject).setTransport(trans);
else
((HNetTransportAware)dpi).setTransport(trans);
		dpi.getPublishNames(
				publishName,
				returnCode,
				publishNames
				);

boolean canContinue=true;
if (0 == commandMark) {
		// 동기로 요청받은 경우
		if (canContinue)
			trans.add(returnCode);
		
		int rc=returnCode.getValue();
		int faultActionOption=returnCode.getFaultActionOption();
		// With fault action option 1, the list is sent only when the return code is 0; for
		// example, a code of 5 sends just the return code. Any other option sends the list
		// whatever the code.
		if (1==faultActionOption)
			canContinue=(0==rc);
		
		if (canContinue)
			trans.add(publishNames);

		trans.sendAll();
}

        if(logger.isInfoEnabled()) {
            t2=System.currentTimeMillis();
            logger.info("END DISPATCHING: #0104 (laps: "+(t2-t1)+" ms)");
        }
	}

}
