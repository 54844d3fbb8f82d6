package com.hs.gw;

import static org.junit.Assert.assertEquals;

import java.util.Calendar;
import java.util.List;

import org.junit.BeforeClass;
import org.junit.Test;

import com.hs.frmwk.hnet.ObjectHolder;
import com.hs.frmwk.hnet.ReturnCode;
import com.hs.gw.appr.bizproc.SetField;
import com.hs.gw.appr.info.ApprovalInfo;
import com.hs.gw.common.HDDate;
import com.hs.gw.common.HS_ID;
import com.hs.gw.homs.services.client.ApprMsgStub;

/** Jobs whose SQL, written for Oracle, needs the Oracle semantics of the stand-in (stubs/oraclemode) and the schema. */
public class DatabaseJobsTest extends ServerTestSupport {
	@BeforeClass
	public static void folders() {
		ApprovalTest.buildFolders();
	}

	/** Correcting a document without registration number (4836) binds its number "" as NULL, which matches no document. */
	@Test
	public void correctionLeavesDocumentsWithoutRegistrationNumber() throws Exception {
		HS_ID inProgress = ApprovalTest.draft(), apprID = ExamPublicViewTest.completed();
		String sql = "select title, approvalstatus, securityexpiredate from approval where apprid = ?";
		List<String> untouched = ApprovalTest.rows(sql, inProgress.toString());
		ApprMsgStub stub = new ApprMsgStub();
		ReturnCode rc = new ReturnCode();
		ObjectHolder oh = new ObjectHolder();
		stub.OnViewDocInfo(ApprovalTest.DEPT, apprID, new HS_ID(), rc, oh);
		ApprovalInfo ai = (ApprovalInfo) ((List) oh.getValue()).get(0);
		SetField.setAttr(ai, 4, "t13 corrected");
		HDDate secured = new HDDate();
		secured.add(Calendar.YEAR, 1);
		SetField.setAttr(ai, 8, secured);
		ai.initDocumentInfoList();
		stub.OnRegisterDocManager(8040, (short) 2, new ObjectHolder(ai), ApprovalTest.ADMIN, new StringBuffer("Administrator"),
				new StringBuffer("typo"), (int) (System.currentTimeMillis() / 1000), 0, null, null, rc);
		assertEquals(0, rc.getValue());
		assertEquals("[t13 corrected|256]", ApprovalTest.rows("select title, approvalstatus from approval where apprid = ?", apprID.toString()).toString());
		assertEquals(untouched, ApprovalTest.rows(sql, inProgress.toString()));
	}
}
