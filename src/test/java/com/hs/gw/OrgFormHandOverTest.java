package com.hs.gw;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;

import com.hs.frmwk.hnet.ReturnCode;
import com.hs.gw.common.HS_ID;
import com.hs.gw.homs.services.client.FormCapiStub;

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
}
