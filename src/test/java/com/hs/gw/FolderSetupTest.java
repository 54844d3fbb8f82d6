package com.hs.gw;

import static org.junit.Assert.assertEquals;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;

import com.hs.frmwk.hnet.ObjectHolder;
import com.hs.frmwk.hnet.ReturnCode;
import com.hs.gw.cabinet.bizunit.info.BizUnitInfo2;
import com.hs.gw.cabinet.bizunit.info.BizUnitMngInfo;
import com.hs.gw.common.HS_ID;
import com.hs.gw.homs.services.client.BizUnit2MsgStub;
import com.hs.gw.homs.services.client.FldrMsgStub;

/**
 * Building the folders: the department set of home/conf/fldrcfg.xml beside the business units' records folders. The
 * departments here are new ids (from 9xxxxx), added to this server's organisation.
 */
public class FolderSetupTest extends ServerTestSupport {
	static int next = 900000 + (int) (System.nanoTime() % 90000);

	/** A new department of this server (dept_global, sv_id 0), outside the head office's tree. */
	static HS_ID newDept(boolean withFolders) throws Exception {
		HS_ID dept = new HS_ID(65537, next++);
		ToolTest.update("insert into dept_global (dept_id, sv_id, dept_name, dept_code, par_id) values ('" + dept.toString().substring(11)
				+ "', 0, 'T12 Office', 'T12', '000000699')");
		if (withFolders) {
			ReturnCode rc = new ReturnCode();
			new FldrMsgStub().makeDeptFldrSet(new ObjectHolder(new ArrayList(Arrays.asList(dept))), new ObjectHolder(null), "9999", rc);
			assertEquals(0, rc.getValue());
		}
		return dept;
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
		new FldrMsgStub().getSysFldrID((byte) 50, dept, 7010, new StringBuffer("9999"), rc, found);
		assertEquals(0 + "|" + records, rc.getValue() + "|" + found);
	}
}
