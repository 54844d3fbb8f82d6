package com.hs.gw.dispatcher;

import com.hs.frmwk.hnet.ReturnCode;
import com.hs.frmwk.hnet.StringHolder;
import com.hs.frmwk.hnet.transport.HNetTransport;
import com.hs.frmwk.hrmi.HNetTransportAware;
import com.hs.frmwk.server.commands.CommandService;
import com.hs.frmwk.server.commands.Dispatcher;
import com.hs.gw.common.HS_ID;
import com.hs.gw.homs.services.server.SysImpl;

import java.util.List;

import org.apache.log4j.Logger;

/**
 * Handles command #4660. It reads a user id and four strings, runs OnGetProfileString, and replies
 * with the return code and then the value.
 */
public class DirectDispatcher4660 implements Dispatcher {
	static Logger logger = Logger.getLogger(DirectDispatcher4660.class
			.getName());

	private java.lang.Object proxyObject;

	public void setServiceProxyObject(Object proxyObject) {
		this.proxyObject = proxyObject;
	}

	public Object getServiceProxyObject() {
		return proxyObject;
	}

	public void dispatch(HNetTransport trans, CommandService service,
			byte commandMark) {
		long t1 = 0;
		long t2 = 0;

		if (logger.isInfoEnabled()) {
			t1 = System.currentTimeMillis();
			logger.info("STARTS DISPATCHING: #4660");
		}

		// BEGIN extract parameters
		/* ([in]hsUsrId: HS_ID) */
		HS_ID hsUsrId = new HS_ID();
		StringBuffer section = new StringBuffer(128);
		StringBuffer key = new StringBuffer(128);
		StringBuffer defaultValue = new StringBuffer(128);
		StringBuffer fileName = new StringBuffer(128);
		ReturnCode retcode = new ReturnCode();
		StringBuffer value = new StringBuffer(128);

		// The holders are registered before receiveAll so it knows what to read, and their order
		// fixes the indexes used below. hsUsrId is slot 0 and is filled in place, which leaves the
		// four strings at slots 1 to 4.
		trans.add(hsUsrId);
		trans.add(new StringHolder(128));
		trans.add(new StringHolder(128));
		trans.add(new StringHolder(128));
		trans.add(new StringHolder(128));
		trans.receiveAll(true); // if you use 'add' originally,
		// you should call this method
		List inputs = trans.getParamList();

		Object invd_object = ((StringHolder) inputs.get(1)).getValue();
		section.append(invd_object);

		invd_object = ((StringHolder) inputs.get(2)).getValue();
		key.append(invd_object);

		invd_object = ((StringHolder) inputs.get(3)).getValue();
		defaultValue.append(invd_object);

		invd_object = ((StringHolder) inputs.get(4)).getValue();
		fileName.append(invd_object);

		// The inputs are cleared so the same parameter list can carry the reply.
		trans.clearParams();
		// BEGIN fault action by fault option.
		// Ignoreable command mark (0 : must-do)
		byte commandAction = commandMark;
		boolean bProceed = true;
		// END fault action by fault option.
		// END extract parameters

		SysImpl sysImpl = null;

		// A proxy object must be both a SysImpl and HNetTransportAware, or the casts throw
		// ClassCastException. Without a proxy, every call builds a new SysImpl.
		if (null != proxyObject) {
			sysImpl = (SysImpl) proxyObject;
		} else {
			sysImpl = new SysImpl();
		}

		// BEGIN call service
		if (null != proxyObject) { // proxy service.
			((HNetTransportAware) proxyObject).setTransport(trans); // set
			// transport

		} else { // local service.
			((HNetTransportAware) sysImpl).setTransport(trans); // set transport
		} // END call service

		// call service!!
		sysImpl.OnGetProfileString(hsUsrId, section, key, defaultValue,
				fileName, retcode, value);
		// END call service.

		// BEGIN result handling.
		if (0 == commandAction) {
			// This is reached only when commandAction is 0; any other mark runs the service but
			// sends nothing. bProceed is still true here, so the return code is always written
			// first.
			if (bProceed) { // if command is done
				// output::write
				// [ReturnCode[retcode]][StringHolder[value]]
				trans.add(retcode);
			}
			// post-result handling.
			// FAULT ACTION OPTION
			int ret = retcode.getValue();
			int faultAction = (retcode).getFaultActionOption();

			// Under fault option 1, a non-zero return code keeps the value out of the reply.
			if (1 == faultAction) {
				bProceed = (0 == ret) ? (true) : (false);
			}
			// ---
			if (bProceed) { // if command is done
				trans.add(new StringHolder(value.toString(), 128));
			}
			trans.sendAll();
		}
		// END result handling.

		if (logger.isInfoEnabled()) {
			t2 = System.currentTimeMillis();
			logger.info(new StringBuffer("END DISPATCHING: #4660").append(
					" (laps: ").append((t2 - t1)).append(" ms)").toString());
		}
	}
}
