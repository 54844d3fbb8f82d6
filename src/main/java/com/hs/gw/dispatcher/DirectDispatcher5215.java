/*
 * Receives an action code and three IDs, passes them to the approval service's
 * processOtherServerReplyAssignStatus, and replies only when commandMark is 0. The action code's
 * ByteHolder is not kept in a local variable, so its value is read back by position from
 * getParamList before the list is cleared. The three HS_ID objects are filled in place by
 * receiveAll.
 */
package com.hs.gw.dispatcher;

import com.hs.frmwk.hnet.ByteHolder;
import com.hs.frmwk.hnet.transport.HNetTransport;
import com.hs.frmwk.hrmi.HNetTransportAware;
import com.hs.frmwk.server.commands.CommandService;
import com.hs.frmwk.server.commands.Dispatcher;
import com.hs.gw.common.HS_ID;
import com.hs.gw.homs.services.server.MultiServerApprImpl;

import java.util.List;

import org.apache.log4j.Logger;

/**
 *
 * RECEIVE REPLY ASSIGN 
 *
 */
public class DirectDispatcher5215 implements Dispatcher
{
	final static Logger logger = Logger.getLogger(DirectDispatcher5215.class);
	/**
	 * Set by the framework via setServiceProxyObject. When null, a fresh MultiServerApprImpl is
	 * used. A non-null value must also be HNetTransportAware, or the cast below throws.
	 */
	private Object proxyObject;

	public DirectDispatcher5215()
	{
	}

	public void setServiceProxyObject(Object obj)
	{
		this.proxyObject = obj;
	}

	public Object getServiceProxyObject()
	{
		return(proxyObject);
	}

	public void dispatch(HNetTransport trans, CommandService commandService, byte commandMark)
	{
		long starttime = 0L;
		long endtime = 0L;
			/* for performance check */
		if (logger.isInfoEnabled())
		{
			starttime = System.currentTimeMillis();
			logger.info("STARTS DISPATCHING: #5215");
		}
		//parameter DEFINITION
		HS_ID rplParentId = new HS_ID(); //HS_ID rplParentId
		HS_ID rplRootId = new HS_ID(); //HS_ID rplRootId
		HS_ID assParentId = new HS_ID(); //HS_ID assParentId
		// DATA receive from client
		trans.add(new ByteHolder());
		trans.add(rplParentId);
		trans.add(rplRootId);
		trans.add(assParentId);
		trans.receiveAll(true);
		// get parameters
		List params = trans.getParamList();
		// Index 0 matches the ByteHolder added first: the adds go ByteHolder, rplParentId,
		// rplRootId, assParentId, giving indices 0 to 3. Reordering the add calls breaks this
		// cast.
		byte actCodeParam = ((ByteHolder)params.get(0)).getValue();
		// Must follow the read above, because the action code exists only in the parameter list.
		trans.clearParams();
		//service Object
		MultiServerApprImpl service = null;
		//InternalService objects
		if (proxyObject != null)
		{
			service = (MultiServerApprImpl)proxyObject;
		}
		else
		{
			service = new MultiServerApprImpl();
		}
		//set transport
		if (proxyObject != null)
		{
			((HNetTransportAware)proxyObject).setTransport(trans);
		}
		else
		{
			((HNetTransportAware)service).setTransport(trans);
		}
		//call InternalService
		service.processOtherServerReplyAssignStatus(actCodeParam, rplParentId, rplRootId, assParentId);
		boolean transflag = true;
		// No reply is sent for any commandMark other than 0. For 0, the dispatcher itself adds
		// nothing before sendAll.
		if (0 == commandMark)
		{
			// send data to client
			trans.sendAll();
		}
			/* for performance check + */
		if (logger.isInfoEnabled())
		{
			// The elapsed time is computed only under the same info check that recorded starttime.
			endtime = System.currentTimeMillis();
			logger.info("END DISPATCHING: #5215 (laps: " + (endtime - starttime) + " ms)");
		}
	}
}
