package com.hs.gw;

import static org.junit.Assert.assertEquals;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;

import com.hs.frmwk.hnet.HNetMarshal;
import com.hs.frmwk.hnet.HNetMarshalArrayList;
import com.hs.frmwk.hnet.ObjectHolder;
import com.hs.frmwk.hnet.ReturnCode;
import com.hs.frmwk.hnet.StringHolder;
import com.hs.gw.cabinet.bizunit.info.BizUnitInfo2;
import com.hs.gw.cabinet.bizunit.info.BizUnitMngInfo;
import com.hs.gw.cabinet.fldr.info.ApprFldrInfo;
import com.hs.gw.common.HDDate;
import com.hs.gw.common.HS_ID;
import com.hs.gw.homs.services.client.ApprMsgStub;
import com.hs.gw.homs.services.client.BizUnit2MsgStub;
import com.hs.gw.homs.services.client.FldrMsgStub;
import com.hs.gw.send.info.Recipient;
import com.hs.gw.service.fldr.consts.FldrConst;
import com.hs.gw.service.fldr.ctrl.FldrCapiTool5163;
import com.hs.gw.service.fldr.info.FldrInfo;

/**
 * Building the folders: the folder tool (FldrCapiTool5163, 7161), the folder kinds of home/conf/fldrcfg.xml that the
 * code files into, the business units' records folders and the records report by classification (7313). The
 * departments and users here are new ids (from 9xxxxx), added to this server's organisation where a job needs that.
 */
public class FolderSetupTest extends ServerTestSupport {
	/**
	 * Ascending applids of the folders a department set holds, compared as applIDs() prints them.
	 * Any change to the folders built for a department changes this text.
	 */
	static final String DEPT_SET = "[1020, 4010, 4040, 5010, 5030, 5060, 5070, 5080, 7030, 8010, 8020, 8040, 8050, 8060, 8061, 8062,"
			+ " 8510, 8520, 8540, 8550, 8560, 8580, 8590]";
	/**
	 * Same as DEPT_SET for a user's set.
	 */
	static final String USER_SET = "[2, 1010, 2010, 2020, 2030, 3010, 3020, 3030, 4020, 4030, 5020, 6010, 6020, 6040, 6050]";
	/**
	 * Shared by every test in the run, and each id is taken once through next++. A non-negative
	 * nanoTime gives a start of 900000..989999.
	 */
	static int next = 900000 + (int) (System.nanoTime() % 90000);

	/** A new department of this server (dept_global, sv_id 0), outside the head office's tree. */
	static HS_ID newDept(boolean withFolders) throws Exception {
		HS_ID dept = new HS_ID(65537, next++);
		// dept_id holds the HS_ID text from its twelfth character on; usr_global's ids are cut the
		// same way.
		ToolTest.update("insert into dept_global (dept_id, sv_id, dept_name, dept_code, par_id) values ('" + dept.toString().substring(11)
				+ "', 0, 'New Office', 'NEW', '000000699')");
		if (withFolders) {
			ReturnCode rc = new ReturnCode();
			// Builds the whole department set for year 9999, the year the system folders are
			// looked up by.
			new FldrMsgStub().makeDeptFldrSet(new ObjectHolder(new ArrayList(Arrays.asList(dept))), new ObjectHolder(null), "9999", rc);
			assertEquals(0, rc.getValue());
		}
		return dept;
	}

	static String applIDs(HS_ID owner) throws Exception {
		return ApprovalTest.rows("select applid from folder where ownerid = ? order by applid", owner.toString()).toString();
	}

	@Test
	public void folderToolBuildsTheSetsOfADepartmentAUserAndTheWholeServer() throws Exception {
		// Raw numbers: the tool is given the id part only and builds under HS_ID(65537, dept) and
		// HS_ID(1, user).
		int dept = next++, user = next++;
		FldrCapiTool5163.main(new String[] { "-b", "dept", "-d", String.valueOf(dept) });
		assertEquals(DEPT_SET, applIDs(new HS_ID(65537, dept)));
		FldrCapiTool5163.main(new String[] { "-b", "user", "-u", String.valueOf(user) });
		assertEquals(USER_SET, applIDs(new HS_ID(1, user)));

		// all: the sets of every department and user of this server
		HS_ID newDept = newDept(false), newUser = new HS_ID(1, next++);
		ToolTest.update("insert into usr_global (user_id, sv_id, name, dept_id) values ('" + newUser.toString().substring(11) + "', 0, 'New User', '"
				+ newDept.toString().substring(11) + "')");
		FldrCapiTool5163.main(new String[] { "-b", "all" });
		assertEquals(DEPT_SET, applIDs(newDept));
		assertEquals(USER_SET, applIDs(newUser));
	}

	@Test
	public void distributionAndDeliberationAreFiledInTheirLedgers() throws Exception {
		// a received document distributed (send type 3) to two departments: both get it, the distributing
		// department's distribution ledger (8020) holds both sends
		SendReceiveTest.buildFolders();
		HS_ID a = newDept(true), b = newDept(true);
		HS_ID sendID = SendReceiveTest.received(SendReceiveTest.completed());
		HNetMarshalArrayList recs = new HNetMarshalArrayList();
		// The recipient count goes on the wire as a short.
		recs.setItemCountMarshalAsShort(true);
		for (HS_ID dept : new HS_ID[] { a, b }) {
			Recipient r = new Recipient();
			r.hsRecID = dept; r.uwRecType = 1; r.szRecName = "New Office";
			recs.add(r);
		}
		ReturnCode rc = new ReturnCode();
		new ApprMsgStub().OnSendReadyDoc(SendReceiveTest.RECEIVER, SendReceiveTest.RECV_DEPT, (short) 3, new StringBuffer("distribute"), sendID, recs, rc);
		assertEquals(0, rc.getValue());
		// Ordered by recipient; a's id was taken from next before b's, so the first send is a's.
		List<String> sends = ApprovalTest.rows("select sendid from send where parsendid = ? order by recid", sendID.toString());
		assertEquals(2, sends.size());
		// Each send is filed in its recipient's 5010 and in the distributing department's 8020.
		assertEquals(Arrays.asList("5010|" + a, "8020|" + SendReceiveTest.RECV_DEPT), SendReceiveTest.folders(new HS_ID(sends.get(0))));
		assertEquals(Arrays.asList("5010|" + b, "8020|" + SendReceiveTest.RECV_DEPT), SendReceiveTest.folders(new HS_ID(sends.get(1))));

		// a completed deliberation (6184) is in the deliberating department's deliberation ledger (8061)
		AuditTest.auditFolders();
		HS_ID orgID = AuditTest.approvedDraft("dept_deliberation");
		HS_ID deliberationID = AuditTest.completeAudit(orgID, "dept_deliberation", true);
		assertEquals(Arrays.asList("6020|" + AuditTest.AUDITOR, "8061|" + AuditTest.AUDIT_DEPT), ApprovalTest.folders(deliberationID));
	}

	@Test
	public void recordsAreTransferredAndADepartmentCabinetGetsItsRights() throws Exception {
		// a records folder (7010, type 3, year 9999 as the business units' ones) of the head office transferred (7151)
		// to a new department: a cabinet to move (7040) below the department's cabinet move root (7030)
		HS_ID target = newDept(true);
		String name = "transferred records " + next++;
		FldrInfo fi = new FldrInfo();
		fi.szFldrName = name; fi.cFldrType = '1'; fi.cOwnerType = '2'; fi.hsOwnerID.set(FolderTest.DEPT);
		fi.ulApplType = 3; fi.ulApplID = 7010; fi.szYear = "9999";
		ApprFldrInfo afi = new ApprFldrInfo();
		afi.szBizUnitCD = "BU" + next++; afi.hsProcDeptID.set(FolderTest.DEPT); afi.szProcDeptName = "Head Office";
		afi.szProdYear = CabinetTest.YEAR; afi.szEndYear = CabinetTest.YEAR; afi.szKeepingPeriod = "05";
		// Mode 49 makes the folder, as in FolderTest.mngFldr.
		assertEquals(0, CabinetTest.mngFldr(49, FolderTest.sysFolder(7000), fi, afi));
		String id = FolderTest.query("select fldrid from folder where fldrname = ?", name);
		ReturnCode rc = new ReturnCode();
		new FldrMsgStub().transferApprFldrTree((byte) '1', FolderTest.USER, FolderTest.DEPT, new HS_ID(id), target, rc);
		assertEquals(0, rc.getValue());
		// Rows read "applid|parent applid|name".
		assertEquals(Arrays.asList("7030|7000|Cabinet move root", "7040|7030|" + name), ApprovalTest.rows("select f.applid, p.applid, f.fldrname"
				+ " from folder f, folder p where p.fldrid = f.parfldrid and f.ownerid = ? and f.applid in (7030, 7040) order by f.applid", target.toString()));

		// a department cabinet (7210) of the head office made with the default rights (cAuthMode 51): the department's
		// and its admin group's (15)
		fi = new FldrInfo();
		fi.szFldrName = "dept cabinet " + next++; fi.cFldrType = '1'; fi.cOwnerType = '2'; fi.hsOwnerID.set(FolderTest.DEPT);
		fi.ulApplType = 3; fi.ulApplID = 7210; fi.szYear = "9999";
		assertEquals(0, FolderTest.mngFldr(49, FolderTest.sysFolder(7000), fi));
		// Rows read "authunit|authperson|authmng|fldrcreate". The department gets neither manage
		// nor create rights; group 15 gets both.
		assertEquals(Arrays.asList("2|" + FolderTest.DEPT + "|0|0", "4|" + new HS_ID(1, 15) + "|1|1"), ApprovalTest.rows("select a.authunit,"
				+ " a.authperson, a.authmng, a.fldrcreate from fldrauth a, folder f where f.fldrid = a.fldrid and f.fldrname = ? order by a.authunit",
				fi.szFldrName));
	}

	@Test
	public void aBusinessUnitsRecordsFolderIsNotTakenForTheDepartmentsSystemFolder() throws Exception {
		// the department's set, then a business unit with a bind name (7182): its records folder (7010, year 9999)
		HS_ID dept = newDept(true);
		String code = BizUnitTest.code();
		BizUnitInfo2 info = new BizUnitInfo2();
		info.szBizUnitCD = code; info.szBizUnitName = "Bids"; info.szKeepingPeriod = "10";
		BizUnitMngInfo mng = BizUnitTest.mng(BizUnitMngInfo.MNG_INSERT);
		mng.hsDeptID.set(dept);
		ReturnCode rc = new ReturnCode();
		new BizUnit2MsgStub().manageBizUnitInfo2(mng, info, "Bids " + code, "", "", rc);
		assertEquals(0, rc.getValue());
		String records = FolderTest.query("select fldrid from folder where ownerid = ? and applid = 7010", dept.toString());

		// the set is built again and the one folder under (department, 7010, 9999) is the records folder
		new FldrMsgStub().makeDeptFldrSet(new ObjectHolder(new ArrayList(Arrays.asList(dept))), new ObjectHolder(null), "9999", rc);
		assertEquals(0, rc.getValue());
		HS_ID found = new HS_ID();
		new FldrMsgStub().getSysFldrID(FldrConst.FD_OWNER_DEPT, dept, 7010, new StringBuffer("9999"), rc, found);
		// Compared together so that a failure shows both the code and the id.
		assertEquals(0 + "|" + records, rc.getValue() + "|" + found);
	}

	@Test
	public void recordsFolderIsFoundByItsClassification() throws Exception {
		// a records folder made by mngFldr (year sequence 000001, volume 001), asked for as a records system does (7313)
		String bu = "BU" + next++;
		String id = CabinetTest.newApprFolder("classified " + bu, bu);
		assertEquals(Arrays.asList("000001|001"), ApprovalTest.rows("select bizunityearseq, volumeseq from apprfolder where fldrid = ?", id));
		ReturnCode rc = new ReturnCode();
		ObjectHolder classNo = new ObjectHolder();
		// Widths 10, 6 and 3. bu is "BU" plus at most six digits, so it fits 10.
		new LinkageTest.LinkageClient().call(7313, new HNetMarshal[] { new StringHolder(bu, 10), new StringHolder("000001", 6), new HDDate(),
				FolderTest.DEPT, new StringHolder("001", 3) }, rc, classNo);
		// Expected number: "0000001" + bu + year + year sequence + volume. For example, BU900123
		// with year Y gives "0000001BU900123" + Y + "000001001".
		assertEquals(0 + "|0000001" + bu + CabinetTest.YEAR + "000001001", rc.getValue() + "|" + classNo.getValue());
	}
}
