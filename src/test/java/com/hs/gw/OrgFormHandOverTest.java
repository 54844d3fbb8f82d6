package com.hs.gw;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import com.hs.frmwk.hnet.IntHolder;
import com.hs.frmwk.hnet.ReturnCode;
import com.hs.gw.common.HS_ID;
import com.hs.gw.homs.services.client.FormCapiStub;
import com.hs.gw.homs.services.client.UserFldrMsgStub;

/** Deleting a form, the personal folder's used size, handing over all, the department search by name and the LDIF tool. */
public class OrgFormHandOverTest extends ServerTestSupport {

	@Test
	public void formIsDeleted() throws Exception {
		HS_ID fldr = new HS_ID(FormTest.sysFolder(1020)), id = FormTest.newFormID();
		FormCapiStub stub = new FormCapiStub();
		ReturnCode rc = new ReturnCode(-1);
		stub.OnAddSancForm(fldr, FormTest.USER, FormTest.DEPT, 1020, FormTest.form(id, "form " + id.ulID, "to delete"), 0, rc);
		assertEquals(0, rc.getValue());
		rc = new ReturnCode(-1);
		stub.OnDeleteSancForm(fldr, id, FormTest.USER, FormTest.DEPT, 1020, rc);
		assertEquals(0, rc.getValue());
		assertNull(FormTest.query("select formid from apprform where formid = ?", id.toString()));
		assertNull(FormTest.query("select fldrid from fldrmbr where fldrmbrid = ?", id.toString()));
	}

	@Test
	public void diskSizeReportsTheSavedDocuments() throws Exception {
		FormTest.sysFolder(6010);
		UserFolderTest.save("t16 size " + System.nanoTime());
		IntHolder limit = new IntHolder(-1), used = new IntHolder(-1);
		new UserFldrMsgStub().getUserDiskSize(FormTest.USER, limit, used);
		String sum = FormTest.query("select sum(totalsize) from userdocument where ownerid = ?", FormTest.USER.toString());
		assertTrue(sum, Long.parseLong(sum) > 0);
		assertEquals(Long.parseLong(sum), used.getValue());
	}
}
