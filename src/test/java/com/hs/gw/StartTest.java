/*
 * Checks the shared GWServer through DsaStub calls answered from the seeded organisation, and
 * checks that a second HNetServer cannot bind the port it holds. The inherited startServer starts
 * the server only while the static field is null, so all three tests talk to one instance.
 */
package com.hs.gw;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

import com.hs.frmwk.server.HNetServer;
import com.hs.gw.common.HS_ID;
import com.hs.gw.homs.services.client.DsaStub;
import com.hs.gw.org.info.Dept;
import com.hs.gw.org.info.User;

/** The start: the seeded organisation answers through the wire; a second server on the same port is refused. */
public class StartTest extends ServerTestSupport {

	@Test
	public void whoAmIAndDeptSubtreeAnswerFromTheDatabase() {
		DsaStub dsa = new DsaStub();
		User user = new User();
		assertEquals(0, dsa.OnWhoAmI(new HS_ID(1, 1), user));
		assertEquals("admin", user.szCode);
		assertEquals(new HS_ID(65537, 1), user.hsDID);

		List depts = new ArrayList();
		assertEquals(0, dsa.OnGetDeptList(new HS_ID(65537, 1), (short) 2, depts));
		assertEquals(1, depts.size());
		assertEquals(new HS_ID(65537, 1), ((Dept) depts.get(0)).hsID);
	}

	@Test
	public void unknownUserGivesAnErrorCode() {
		assertTrue(0 != new DsaStub().OnWhoAmI(new HS_ID(1, 999999), new User()));
	}

	@Test
	public void secondServerOnABusyPortFails() {
		try {
			// server.getPort() is the port the running server already holds, so start() is
			// expected to throw; reaching fail means the bind succeeded.
			new HNetServer(server.getPort()).start();
			fail("second start on a busy port");
		} catch (IOException e) {
			assertTrue(e.getMessage(), e.getMessage().contains("already in use"));
		}
	}
}
