package com.hs.gw.dispatcher;

import com.hs.frmwk.hnet.IntHolder;
import com.hs.frmwk.hnet.ShortHolder;
import com.hs.frmwk.hnet.transport.HNetTransport;
import com.hs.frmwk.hrmi.HNetTransportAware;
import com.hs.frmwk.server.commands.CommandService;
import com.hs.frmwk.server.commands.Dispatcher;
import com.hs.gw.common.HS_ID;
import com.hs.gw.homs.services.server.FormCapiImpl;

import java.util.List;

import org.apache.log4j.Logger;

/**
 * Serves command 4750 by reading three HS_IDs, an application id and a form type, calling
 * OnGetSancFormHeaderList and sending an empty reply when commandMark is 0.
 */
public class DirectDispatcher4750 implements Dispatcher {

	static Logger logger = Logger.getLogger(DirectDispatcher4750.class);
	private Object proxyObject;

	public DirectDispatcher4750() {
	}

	public void setServiceProxyObject(Object obj) {

		this.proxyObject = obj;
	}

	public Object getServiceProxyObject() {

		return this.proxyObject;
	}

	public void dispatch(HNetTransport netTransport, CommandService service, byte commandMark) {

		FormCapiImpl target = null;
		HS_ID hsUserID = null;
		HS_ID hsDeptID = null;
		HS_ID hsFldrID = null;
		IntHolder applIDHolder = null;
		ShortHolder formTypeHolder = null;

		// [Note] Th start time of the method
		long startTime = 0, endTime = 0;
		if (logger.isInfoEnabled()) {

			startTime = System.currentTimeMillis();
			logger.info("STARTS DISPATCHING: #4750");
		}

		hsUserID = new HS_ID();
		hsDeptID = new HS_ID();
		hsFldrID = new HS_ID();

		// Registration order is the wire order: three HS_IDs at indexes 0 to 2, nApplID at 3,
		// uwFormType at 4.
		netTransport.add(hsUserID);
		netTransport.add(hsDeptID);
		netTransport.add(hsFldrID);

		applIDHolder = new IntHolder();
		formTypeHolder = new ShortHolder();

		netTransport.add(applIDHolder);
		netTransport.add(formTypeHolder);

		netTransport.receiveAll(true);

		List resultList = netTransport.getParamList();
		// Primitives are unwrapped before clearParams; the HS_ID holders are passed on as the same
		// objects.
		int nApplID = ((IntHolder) resultList.get(3)).getValue();
		short uwFormType = ((ShortHolder) resultList.get(4)).getValue();
		netTransport.clearParams();

		// [Note] Try to use the proxy object.
		if (null != this.proxyObject) {
			// A set proxy object must be a FormCapiImpl and also HNetTransportAware, or these
			// casts throw ClassCastException.
			target = (FormCapiImpl) proxyObject;
		} else {
			// [Note] Construct Service object.
			target = new FormCapiImpl();
		}
		// [Note] Pass the network transport object to the implementation class
		// that implements the remote service.
		if (null != this.proxyObject) {
			HNetTransportAware transportAware = (HNetTransportAware) proxyObject;
			transportAware.setTransport(netTransport);
		} else {
			((HNetTransportAware) target).setTransport(netTransport);
		}

		target.OnGetSancFormHeaderList(hsUserID, hsDeptID, hsFldrID, nApplID, uwFormType);

		boolean canSendOutput = true;
		// No values are added here, so sendAll sends only what the service itself may have
		// written.
		if (0 == commandMark) {

			netTransport.sendAll();
		}
		// [Note] The end tiem of the method
		if (logger.isInfoEnabled()) {

			endTime = System.currentTimeMillis();
			logger.info(new StringBuffer("END DISPATCHING: #4750").append(" (laps: ").append(endTime - startTime).append(" ms)").toString());
		}
	}

}
