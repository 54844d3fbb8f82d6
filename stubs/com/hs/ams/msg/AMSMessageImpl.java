// Stand-in written for this project for the AMS message server service (commands 1501, 1510); no AMS server is part of this system.
package com.hs.ams.msg;

import org.apache.log4j.Logger;

import com.hs.frmwk.hnet.HNetFileArrayList;
import com.hs.frmwk.hnet.HNetMarshalArrayList;
import com.hs.frmwk.hnet.ObjectHolder;
import com.hs.frmwk.hnet.ReturnCode;
import com.hs.frmwk.hrmi.ProxyBase;

/** Every message is refused with return code 3000: there is no AMS server to hand it to. */
public class AMSMessageImpl extends ProxyBase {

	static Logger logger = Logger.getLogger(AMSMessageImpl.class);

	public AMSMessageImpl() {
	}

	public void sendServerMsg(String name, ObjectHolder message, ReturnCode rc, ObjectHolder result) {
		logger.warn("[AMSMessageImpl.sendServerMsg] no AMS server, message refused: " + name);
		rc.setValue(3000);
	}

	public void sendMultiUpldServerMsg(String name, ObjectHolder message, HNetMarshalArrayList items, HNetFileArrayList files,
			ReturnCode rc, ObjectHolder result) {
		logger.warn("[AMSMessageImpl.sendMultiUpldServerMsg] no AMS server, message refused: " + name);
		rc.setValue(3000);
	}
}
