/*
 * Builds a request by hand on a StubBase transport under command id 9998 and expects return code
 * 3000. A normal SysStub profile lookup must then still succeed. The request is sent whole before
 * the ReturnCode is added, so receiveAll fills rc only from the reply.
 */
package com.hs.gw;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import com.hs.frmwk.hnet.ReturnCode;
import com.hs.frmwk.hnet.StringHolder;
import com.hs.frmwk.hnet.transport.HNetTransport;
import com.hs.frmwk.hrmi.StubBase;
import com.hs.gw.homs.services.client.SysStub;

/** The wire itself: a command id without a dispatcher is answered with an error and the server keeps serving. */
public class WireTest extends ServerTestSupport {

	@Test
	public void unknownCommandIdGetsAnErrorAndTheServerKeepsRunning() {
		StubBase stub = new StubBase();
		ReturnCode rc = new ReturnCode(0);
		HNetTransport trans = stub.createTransport();
		trans.setCommandId(9998);
		trans.add(new StringHolder("ignored", 128));
		trans.sendAll(true);
		trans.add(rc);
		trans.receiveAll();
		// The transport is released before the second call, which makes its own.
		stub.releaseTransport();
		assertEquals(3000, rc.getValue());

		ReturnCode next = new ReturnCode(-1);
		StringBuffer value = new StringBuffer();
		new SysStub().OnGetHandyDefProfileString(new StringBuffer("Sanction"), new StringBuffer("DefaultDocNum"), new StringBuffer(""), next, value);
		assertEquals(0, next.getValue());
		assertEquals("@D-@N", value.toString());
	}
}
