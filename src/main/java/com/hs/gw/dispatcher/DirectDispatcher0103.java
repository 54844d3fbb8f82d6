/*
 * Handles a republish request on the server side. It reads six parameters from the transport and
 * passes them, with a file and two output holders, to DocumentPublishImpl.republish. For a
 * synchronous request it writes the result back. The HNetFile shares the transport's input and
 * output streams, so the document body moves over the same connection during the call.
 */
package com.hs.gw.dispatcher;

import com.hs.frmwk.dm.DocumentInfo;
import com.hs.frmwk.dm.impl.DocumentPublishImpl;
import com.hs.frmwk.hnet.HNetFile;
import com.hs.frmwk.hnet.IntHolder;
import com.hs.frmwk.hnet.LongHolder;
import com.hs.frmwk.hnet.ReturnCode;
import com.hs.frmwk.hnet.StringHolder;
import com.hs.frmwk.hnet.transport.HNetTransport;
import com.hs.frmwk.hrmi.HNetTransportAware;
import com.hs.frmwk.server.commands.CommandService;
import com.hs.frmwk.server.commands.Dispatcher;

import java.util.List;

import org.apache.log4j.Logger;

public class DirectDispatcher0103 implements Dispatcher {
	static Logger logger=
		Logger.getLogger(com.hs.gw.dispatcher.DirectDispatcher0103.class);

	/**
	 * Service object set from outside. When present, it is used instead of a new
	 * DocumentPublishImpl, and it must be castable to both DocumentPublishImpl and
	 * HNetTransportAware.
	 */
	private Object proxyObject;
    public void setServiceProxyObject(Object obj) {
        this.proxyObject=obj;
    }
    public Object getServiceProxyObject() {
        return proxyObject;
    }

	/**
	 * 재퍼블리시 요청
	 */
	public void dispatch(HNetTransport trans, CommandService service,
			byte commandMark) {
		long t1=0L,t2=0L;
		if(logger.isInfoEnabled()) {
		    t1=System.currentTimeMillis();
		    logger.info("STARTS DISPATCHING: #0103");
		}
		
		String publishName=null;
		String domain=null;
		String docId=null;

		HNetFile file=new HNetFile();
		file.setInputStream(trans.getInputStream());
		file.setOutputStream(trans.getOutputStream());
        // A command mark of 2 marks the file as multicasted; only a mark of 0 gets a reply below.
        file.setMulticasted( (2==commandMark) );

		ReturnCode returnCode = new ReturnCode();
		DocumentInfo docInfo = new DocumentInfo();
        
		// receiveAll fills the holders in the order they are added. The indices 0 to 5 read below
		// follow this sequence: three strings, an int, then two longs.
		trans.add(new StringHolder());
		trans.add(new StringHolder());
		trans.add(new StringHolder());
		trans.add(new IntHolder());
		trans.add(new LongHolder());
		trans.add(new LongHolder());
		trans.receiveAll(true);

		List params=trans.getParamList();
		publishName=((StringHolder)params.get(0)).getValue();
		domain=((StringHolder)params.get(1)).getValue();
		docId=((StringHolder)params.get(2)).getValue();
		int flags=((IntHolder)params.get(3)).getValue();
		long offset=((LongHolder)params.get(4)).getValue();
		long length=((LongHolder)params.get(5)).getValue();
		// Clearing here lets the reply built with add start from an empty parameter list.
		trans.clearParams();

DocumentPublishImpl dpi=null;
if (null!=proxyObject)
    dpi=(DocumentPublishImpl)proxyObject;
else
    dpi=new DocumentPublishImpl();
if (null!=proxyObject)
    ((HNetTransportAware)proxyObject).setTransport(trans);
else
    ((HNetTransportAware)dpi).setTransport(trans);
		dpi.republish(
				publishName,
				domain,
				docId,
				flags,
				offset,
				length,
				file,
				returnCode,
				docInfo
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
			trans.add(docInfo);

		trans.sendAll();
}

        if(logger.isInfoEnabled()) {
            t2=System.currentTimeMillis();
            logger.info("END DISPATCHING: #0103 (laps: "+(t2-t1)+" ms)");
        }
	}

}
