/*
 * Drives the exchange commands against a running server through a hand-built stub. The test
 * registers an exchange with 4820, sending a property list and a body file. It fetches the
 * exchange with 4822 and checks the generated EXCHANGEID, SEQNO and TITLE lines ahead of the sent
 * properties. It then marks the exchange taken with 4823, so the next fetch returns 3202, and
 * hands over a second exchange through 6502. The receiver id is drawn from the clock, so a run
 * only sees its own exchanges.
 */
package com.hs.gw;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

import com.hs.frmwk.hnet.HNetFile;
import com.hs.frmwk.hnet.HNetFileArrayList;
import com.hs.frmwk.hnet.HNetMarshal;
import com.hs.frmwk.hnet.HNetMarshalArrayList;
import com.hs.frmwk.hnet.IntHolder;
import com.hs.frmwk.hnet.ReturnCode;
import com.hs.frmwk.hnet.ShortHolder;
import com.hs.frmwk.hnet.StringHolder;
import com.hs.frmwk.hnet.store.HNetFileStoreToFile;
import com.hs.frmwk.hnet.transport.HNetTransport;
import com.hs.frmwk.hrmi.StubBase;
import com.hs.frmwk.server.ServerConstants;
import com.hs.gw.common.HS_ID;
import com.hs.gw.xqueue.ExchangeInfo;

/**
 * Document exchange (commands 4820, 4822, 4823 -> ExchangeMsgImpl). No client stub of these ids exists in the
 * tree, so the test calls them through its own StubBase subclass, in the order the dispatchers and
 * ExchangeMsgImpl read: the declared parameters, then a property list (StringHolder 1024) and a file list.
 */
public class ExchangeTest extends ServerTestSupport {

	/**
	 * Width of every property StringHolder that props builds, for request lists and for the reply
	 * list alike.
	 */
	static final int PROP_LEN = 1024;

	static class ExchangeStub extends StubBase {
		/**
		 * Returns the server's return code, or -1 when the transport fails the server-mark check.
		 * The ReturnCode starts at -1, so that is also what callers see when no reply fills it.
		 */
		int call(int cmd, List<HNetMarshal> in, List<HNetMarshal> out) {
			ReturnCode rc = new ReturnCode(-1);
			try {
				HNetTransport trans = createTransport();
				if (!isValidTransport(trans, ServerConstants.VALID_SERVER_MARKS))
					return -1;
				// The command id must be set before the inputs are queued, because sendAll sends
				// the queued inputs as one request for this id.
				trans.setCommandId(cmd);
				for (HNetMarshal m : in)
					trans.add(m);
				// The reply holders are queued only after sending. They are filled in queue order:
				// first the return code, then each out holder in list order. Each out list must
				// therefore match what the command writes back.
				trans.sendAll(true);
				trans.add(rc);
				for (HNetMarshal m : out)
					trans.add(m);
				trans.receiveAll();
			} catch (Exception e) {
				handleException(e);
			} finally {
				// Runs on every path, including the early return of -1, so the transport is always
				// released.
				releaseTransport();
			}
			return rc.getValue();
		}
	}

	static HNetMarshalArrayList props(String... values) {
		HNetMarshalArrayList l = new HNetMarshalArrayList();
		for (String v : values)
			l.add(new StringHolder(v, PROP_LEN));
		return l;
	}

	/**
	 * Each file is wrapped in a file-backed store. Request files are read from disk, and reply
	 * files land in the given file.
	 */
	static HNetFileArrayList files(File... fs) {
		HNetFileArrayList l = new HNetFileArrayList();
		for (File f : fs)
			l.add(new HNetFile(new HNetFileStoreToFile(f)));
		return l;
	}

	static List<HNetMarshal> list(HNetMarshal... ms) {
		List<HNetMarshal> l = new ArrayList<HNetMarshal>();
		for (HNetMarshal m : ms)
			l.add(m);
		return l;
	}

	/** 4822: the oldest exchange not yet taken; data holds name=value lines, files the stored files. */
	static int get(HS_ID sender, HS_ID receiver, short docType, List<String> data, List<String> fileTexts)
			throws Exception {
		// The reply list starts with one empty StringHolder. After a successful call, every
		// element is cast to StringHolder when it is read.
		HNetMarshalArrayList docData = props("");
		HNetFileArrayList docFiles = new HNetFileArrayList();
		int rc = new ExchangeStub().call(4822, list(sender, receiver, new ShortHolder(docType)), list(docData, docFiles));
		// The lists are filled only on 0. Other codes, such as 3202 when nothing is waiting, leave
		// data and fileTexts as they were.
		if (rc == 0) {
			for (Object o : docData)
				data.add(((StringHolder) o).getValue());
			// Each received file is read back as UTF-8 text from the file its store points at.
			for (Object o : docFiles)
				fileTexts.add(new String(Files.readAllBytes(
						((HNetFileStoreToFile) ((HNetFile) o).getFileStore()).getFile().toPath()), StandardCharsets.UTF_8));
		}
		return rc;
	}

	@Test
	public void registeredExchangeIsFetchedThenNotifiedAsTaken() throws Exception {
		// The mask keeps 30 bits, so n is never negative and n + 1 later cannot overflow.
		int n = (int) (System.nanoTime() & 0x3fffffff);
		HS_ID sender = new HS_ID(65537, 1), receiver = new HS_ID(65537, n);
		ExchangeInfo info = new ExchangeInfo();
		info.hsExchangeID.set(3, n);
		info.hsSenderID.set(sender);
		info.hsReceiverID.set(receiver);
		info.sDocType = 7;
		info.szTitle = "Budget request";
		File body = File.createTempFile("exchange", ".xml");
		body.deleteOnExit();
		Files.write(body.toPath(), "<pack>budget</pack>".getBytes(StandardCharsets.UTF_8));

		assertEquals(0, new ExchangeStub().call(4820, list(info, props("FORM=budget", "PAGES=2"), files(body)), list()));

		List<String> data = new ArrayList<String>(), texts = new ArrayList<String>();
		assertEquals(0, get(sender, receiver, (short) 7, data, texts));
		// Fetched data starts with three generated lines: the exchange id, the sequence number and
		// the title. The sent properties follow in the order they were sent.
		assertEquals("EXCHANGEID=" + info.hsExchangeID, data.get(0));
		assertTrue(data.get(1), data.get(1).startsWith("SEQNO="));
		assertEquals("TITLE=Budget request", data.get(2));
		assertEquals("[FORM=budget, PAGES=2]", data.subList(3, data.size()).toString());
		assertEquals("[<pack>budget</pack>]", texts.toString());

		// 4823 marks it taken (status 1) and replaces its properties; it is then no longer offered
		int seq = Integer.parseInt(data.get(1).substring("SEQNO=".length()));
		// Inputs are the sequence number parsed from the SEQNO line, the same sender and receiver,
		// the new status, and replacement properties with no files.
		assertEquals(0, new ExchangeStub().call(4823, list(new IntHolder(seq), sender, receiver, new IntHolder(1),
				props("RESULT=accepted"), files()), list()));
		assertEquals(3202, get(sender, receiver, (short) 7, new ArrayList<String>(), new ArrayList<String>()));
		assertEquals("1", BizUnitTest.rows("select status from exchange where seqno = ?", String.valueOf(seq)).get(0));

		// 6502: another server hands over an exchange in the same form; it is offered like a registered one
		info.hsExchangeID.set(3, n + 1);
		// A new document type, so the next fetch can only find the handed-over exchange, not the
		// one already taken.
		info.sDocType = 8;
		assertEquals(0, new ExchangeStub().call(6502, list(info, props(), files()), list()));
		data.clear();
		assertEquals(0, get(sender, receiver, (short) 8, data, texts));
		assertEquals("EXCHANGEID=" + info.hsExchangeID, data.get(0));

		// a notice from the wrong sender is refused
		assertEquals(3202, new ExchangeStub().call(4823, list(new IntHolder(seq), receiver, sender, new IntHolder(2),
				props(), files()), list()));
	}
}
