/*
 * Drives the user's temporary-save folder end to end. save creates a document through the approval
 * and user-folder stubs, and the tests then check the database rows, the stored body file, the
 * listing, the same-title check, the disk quota and deletion. Rows are read through
 * FormTest.query. Both tests call FormTest.sysFolder(6010) before saving, and the second test
 * calls it only for that side effect.
 */
package com.hs.gw;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;

import com.hs.frmwk.hnet.HNetMarshalArrayList;
import com.hs.frmwk.hnet.IntHolder;
import com.hs.frmwk.hnet.ObjectHolder;
import com.hs.frmwk.hnet.ReturnCode;
import com.hs.gw.common.HS_ID;
import com.hs.gw.homs.services.client.ApprMsgStub;
import com.hs.gw.homs.services.client.UserFldrMsgStub;
import com.hs.gw.service.idmgr.FName;
import com.hs.gw.userfldr.info.UserDocumentInfo;

/** The user's personal folder through UserFldrMsgStub: temporary save, own list, title check, quota, delete. */
public class UserFolderTest extends ServerTestSupport {
	static final HS_ID USER = FormTest.USER;

	/** Saves a HOX (id docID+2) and a body (docID+1) under a new document id from the server (3324). */
	static HS_ID save(String title) throws Exception {
		ReturnCode rc = new ReturnCode();
		HS_ID docID = new HS_ID();
		// The new id comes from the approval stub; the parts get that id +1 (body) and +2 (HOX)
		// under the same ulSupID, so ulID 500 gives 501 and 502.
		new ApprMsgStub().OnGetSancMsgID(USER, rc, docID);
		assertEquals(0, rc.getValue());
		File dir = Files.createTempDirectory("tempsave").toFile(), hox = new File(dir, "hox.xml"), body = new File(dir, "body.hwn");
		String xml = new String(Files.readAllBytes(Paths.get("src/test/resources/form/tempsave.xml")), StandardCharsets.UTF_8);
		// The template's @APPR@ marker is replaced by the document id, which ties the HOX content
		// to it.
		Files.write(hox.toPath(), xml.replace("@APPR@", docID.toString()).getBytes(StandardCharsets.UTF_8));
		Files.write(body.toPath(), "saved body".getBytes(StandardCharsets.UTF_8));
		// ids and paths are parallel lists: HOX first, then body.
		List ids = Arrays.asList(new HS_ID(docID.ulSupID, docID.ulID + 2), new HS_ID(docID.ulSupID, docID.ulID + 1));
		new UserFldrMsgStub().OnTemporarySaveApprDoc(docID, USER, title, 1, (short) 1, ids, Arrays.asList(hox.getPath(), body.getPath()));
		return docID;
	}

	@Test
	public void savedDocumentIsListedCheckedAndDeleted() throws Exception {
		// The nanoTime suffix keeps titles left by earlier runs from triggering the same-title
		// checks.
		String temp = FormTest.sysFolder(6010), title = "saved " + System.nanoTime();
		HS_ID docID = save(title);
		// A save is expected to leave one userdocument row with the title, one fldrmbr row in the
		// temporary folder and two docmbr rows, one per part.
		assertEquals(title, FormTest.query("select title from userdocument where docinfoid = ? and ownerid = ?", docID.toString(), USER.toString()));
		assertEquals(temp, FormTest.query("select fldrid from fldrmbr where fldrmbrid = ?", docID.toString()));
		assertEquals("2", FormTest.query("select count(*) from docmbr where objectinfoid = ?", docID.toString()));
		HS_ID bodyID = new HS_ID(docID.ulSupID, docID.ulID + 1);
		// FName.getFilePath maps the body id to its stored file, whose bytes must equal what save
		// wrote.
		assertEquals("saved body", new String(Files.readAllBytes(Paths.get(FName.getFilePath(bodyID))), StandardCharsets.UTF_8));

		UserFldrMsgStub stub = new UserFldrMsgStub();
		HNetMarshalArrayList ids = new HNetMarshalArrayList();
		ids.add(docID);
		ReturnCode rc = new ReturnCode();
		ObjectHolder docs = new ObjectHolder();
		// One UserDocumentInfo comes back per requested id; parameter 1 holds the title and
		// parameter 0 the document id.
		stub.getUserDocumentList(ids, rc, docs);
		assertEquals(0, rc.getValue());
		assertEquals(1, ((List) docs.getValue()).size());
		UserDocumentInfo udi = (UserDocumentInfo) ((List) docs.getValue()).get(0);
		assertEquals(title, udi.getParamValue(1));
		// the user's temporary box page lists it
		boolean listed = false;
		// Each entry's parameter 0 is compared with the document id as a string.
		for (Object o : PageTest.list(6010, new HS_ID(temp), 1000, 1).aObjList) listed |= docID.toString().equals(((UserDocumentInfo) o).getParamValue(0));
		assertTrue(listed);

		// rc is reused, and each call overwrites it: the same title gives 3403, a different title
		// gives 0.
		stub.checkSameTitle(USER, new StringBuffer(title), rc);
		assertEquals(3403, rc.getValue());
		stub.checkSameTitle(USER, new StringBuffer(title + " other"), rc);
		assertEquals(0, rc.getValue());

		IntHolder limit = new IntHolder(-1), used = new IntHolder(-1);
		stub.getUserDiskSize(USER, limit, used);
		assertEquals(0, limit.getValue()); // handydef [Sanction] UserSaveLimitSize=0: no limit

		ArrayList del = new ArrayList();
		del.add(docID);
		// Deletion must remove all three kinds of rows the save created.
		stub.deleteTemporarySavedDoc(USER, 1, 6010, new HS_ID(temp), new ObjectHolder(del), rc);
		assertEquals(0, rc.getValue());
		assertNull(FormTest.query("select title from userdocument where docinfoid = ?", docID.toString()));
		assertNull(FormTest.query("select fldrid from fldrmbr where fldrmbrid = ?", docID.toString()));
		assertEquals("0", FormTest.query("select count(*) from docmbr where objectinfoid = ?", docID.toString()));
	}

	@Test
	public void savingAgainUnderTheSameTitleReplacesTheOlderDocument() throws Exception {
		FormTest.sysFolder(6010);
		String title = "saved twice " + System.nanoTime();
		// The second save under the same title must remove the first document's userdocument row,
		// so only the newer id keeps the title.
		HS_ID first = save(title), second = save(title);
		assertNull(FormTest.query("select title from userdocument where docinfoid = ?", first.toString()));
		assertEquals(title, FormTest.query("select title from userdocument where docinfoid = ?", second.toString()));
	}
}
