/*
 * Manages business-unit rows through DAOs: single lookups and lists, insert, update and delete
 * requests, loading comma-separated files from the load directory, and copying or exporting the
 * units of the fixed global department. Most public methods take a TManagerIF from TManagerFactory
 * and close it in finally; those that change data queue DAO statements on it and end through
 * finish, which commits only when the result code is 0, while loadFile commits its valid records
 * even when some lines fail. The protected hooks are what BizUnit2Ctrl overrides, so the shared
 * logic serves both record types. A load file flows through loadFile, parseRecord, then find
 * followed by update or insert, and exportGlobalBizUnitList writes formatRecord lines that this
 * parser reads back.
 */
package com.hs.gw.cabinet.bizunit.ctrl;

import com.hs.gw.cabinet.bizunit.bizproc.BizUnitUtil;
import com.hs.gw.cabinet.bizunit.info.BizUnitInfo;
import com.hs.gw.cabinet.bizunit.info.BizUnitLoadMetaInfo;
import com.hs.gw.cabinet.bizunit.info.BizUnitMngInfo;
import com.hs.gw.cabinet.bizunit.info.BizUnitUserInfo;
import com.hs.gw.cabinet.fldr.bizproc.ApprFldrUtil;
import com.hs.gw.common.HDDate;
import com.hs.gw.common.HS_ID;
import com.hs.gw.common.dao.DAOFactory;
import com.hs.gw.common.log.EL;
import com.hs.gw.org.info.Dept;
import com.hs.gw.service.fldr.bizproc.FldrMngUtil;
import com.hs.gw.service.tmanager.TManagerFactory;
import com.hs.gw.service.tmanager.TManagerIF;
import com.hs.gw.service.xml.hox.util.HOXUtil;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.log4j.Logger;

/**
 * 업무단위(BIZUNIT) 관리: 조회, 등록/수정/삭제, 적재 파일 적재/적용, 전사 업무단위 배포.
 *
 * 적재 파일은 UTF-8 텍스트로 한 줄이 업무단위 하나이며 필드는 ',' 로 구분한다:
 * 부서코드, 업무단위코드, 업무단위명, 설명, 보존기간, 보존기간 책정사유, 보존방법, 보존장소, 비치여부,
 * 비치 이관시기, 예상 열람빈도, 열람범위, 특수기록물 여부, 키워드1, 키워드2, 키워드3, 업무개시일(YYYYMMDD).
 */
public class BizUnitCtrl {

	static Logger logger = Logger.getLogger(BizUnitCtrl.class);

	/**
	 * Index 0 is the department code and index 16 the business open date; subclasses add their
	 * fields after these.
	 */
	public static final int LOAD_FIELD_CNT = 17;

	public BizUnitCtrl() {
	}

	//------------------------------------------------------------------------------------------
	// Overridden by BizUnit2Ctrl for the BizUnitInfo2 columns.

	protected BizUnitInfo newInfo() {
		// Factory for every info the shared code builds, the scratch object handed to find and
		// each parsed load record, so a subclass gets its own type everywhere.
		return new BizUnitInfo();
	}

	/**
	 * parseRecord asks for exactly this many fields and rejects any other count with 7301.
	 */
	protected int getLoadFieldCount() {
		return LOAD_FIELD_CNT;
	}

	/** Sets the fields after the common LOAD_FIELD_CNT ones. */
	protected void setExtraFields(BizUnitInfo info, Object[] fields) {
	}

	/**
	 * Called by formatRecord after the open date; the base format ends there, so nothing is
	 * appended.
	 */
	protected void appendExtraFields(StringBuffer sb, BizUnitInfo info) {
	}

	/**
	 * Fills info on success; callers treat 0 as found, 3202 as not found, and pass any other code
	 * on as an error.
	 */
	protected int find(TManagerIF tm, String szBizUnitCD, HS_ID hsProcDeptID, BizUnitInfo info) {
		return DAOFactory.getDAOFactory().getBizUnitFindDAO().getBizUnitInfo(tm, szBizUnitCD, hsProcDeptID, info);
	}

	/**
	 * This and the next two only queue a statement on tm; nothing reaches the database until
	 * finish or exeTransaction runs on the same tm.
	 */
	protected int insert(TManagerIF tm, BizUnitInfo info) {
		return DAOFactory.getDAOFactory().getBizUnitDAO().insert(tm, info);
	}

	protected int update(TManagerIF tm, BizUnitInfo info) {
		return DAOFactory.getDAOFactory().getBizUnitDAO().update(tm, info);
	}

	/**
	 * Deletes by the code and department pair; the other fields of info are not used.
	 */
	protected int delete(TManagerIF tm, BizUnitInfo info) {
		return DAOFactory.getDAOFactory().getBizUnitDAO().delete(tm, info.szBizUnitCD, info.hsProcDeptID);
	}

	//------------------------------------------------------------------------------------------

	public int getBizUnitInfo(String szBizUnitCD, HS_ID hsProcDeptID, BizUnitInfo info) {
		// Read-only, so nothing is queued and the connection is only closed, also when find
		// throws.
		TManagerIF tm = TManagerFactory.getInstance();
		try {
			return find(tm, szBizUnitCD, hsProcDeptID, info);
		} finally {
			tm.closeConnection();
		}
	}

	public int getBizUnitUserInfo(String szBizUnitCD, HS_ID hsProcDeptID, BizUnitUserInfo info) {
		TManagerIF tm = TManagerFactory.getInstance();
		try {
			// The same department ID fills both department arguments of the DAO call.
			return DAOFactory.getDAOFactory().getBizUnitUserFindDAO().getBizUnitUserInfo(tm, szBizUnitCD,
					hsProcDeptID, hsProcDeptID, info);
		} finally {
			tm.closeConnection();
		}
	}

	/** 부서의 업무단위 문서함 목록과 hsUserID 의 열람권한. */
	public int getBizUnitUserInfoList(HS_ID hsProcDeptID, HS_ID hsUserID, List lstInfo) {
		TManagerIF tm = TManagerFactory.getInstance();
		try {
			return DAOFactory.getDAOFactory().getBizUnitUserFindDAO().getBizUnitUserInfoList(tm, hsProcDeptID,
					hsUserID, lstInfo);
		} finally {
			tm.closeConnection();
		}
	}

	/** 모든 부서의 업무단위. */
	public int getFullBizUnitInfo(List lstInfo) {
		TManagerIF tm = TManagerFactory.getInstance();
		try {
			return DAOFactory.getDAOFactory().getBizUnitFindDAO().getBizUnitInfoListOfDept(tm, null, lstInfo);
		} finally {
			tm.closeConnection();
		}
	}

	/** 아직 업무단위 문서함이 없는 부서의 업무단위. */
	public int filterBizUnitOfNotBUCabinet(HS_ID hsDeptID, ArrayList lstInfo) {
		TManagerIF tm = TManagerFactory.getInstance();
		try {
			return DAOFactory.getDAOFactory().getBizUnitFindDAO().filterBizUnitListWhichNOTBUCabinet(tm, hsDeptID,
					lstInfo);
		} finally {
			tm.closeConnection();
		}
	}

	/**
	 * 업무단위 등록('1'), 삭제('2'), 수정('3'). 처리과 ID 가 비어 있으면 관리정보의 부서로 채운다.
	 * @return 0, 3403 (등록: 이미 있음), 3202 (수정/삭제: 없음), 7303 (삭제: 업무단위 문서함 있음), 3000
	 */
	public int manageBizUnit(BizUnitMngInfo mngInfo, BizUnitInfo info) {
		// Nothing is opened for null arguments; 3000 is the generic argument error across the
		// class.
		if (null == mngInfo || null == info) {
			logger.error("[BizUnitCtrl.manageBizUnit()] NULL PARAMETERS");
			return 3000;
		}
		TManagerIF tm = TManagerFactory.getInstance();
		int rc = 0;
		try {
			// At most one statement is queued; finish commits it only when rc is 0, so a duplicate
			// (3403) or missing row (3202) leaves the database untouched.
			rc = manageBizUnit(tm, mngInfo, info);
			rc = finish(tm, rc);
		} finally {
			tm.closeConnection();
		}
		return rc;
	}

	/** Queues the statements of one management request on tm; the caller executes them. */
	protected int manageBizUnit(TManagerIF tm, BizUnitMngInfo mngInfo, BizUnitInfo info) {
		// Writes into the caller's info, so after the call its department ID is the request's
		// department whenever it was empty.
		if (info.hsProcDeptID.isNullID())
			info.hsProcDeptID.set(mngInfo.hsDeptID);
		if (logger.isDebugEnabled())
			logger.debug("[BizUnitCtrl.manageBizUnit()] " + mngInfo + " code=" + info.szBizUnitCD + " dept="
					+ info.hsProcDeptID);

		// A fresh info is used for the lookup so the values to be saved in info are not
		// overwritten by the stored row.
		int rc = find(tm, info.szBizUnitCD, info.hsProcDeptID, newInfo());
		switch (mngInfo.cMngMode) {
		case BizUnitMngInfo.MNG_INSERT:
			// Insert needs the exact not-found code: 0 becomes 3403, 3202 goes on to insert, and
			// any other lookup error is returned as is.
			if (0 == rc)
				return 3403;
			if (3202 != rc)
				return rc;
			return insert(tm, info);
		case BizUnitMngInfo.MNG_DELETE:
			if (0 != rc)
				return rc;
			// A result of 0 means a folder is registered for this unit in the department, so the
			// row is kept and 7303 returned.
			if (0 == FldrMngUtil.getFldrIdByBizunitcd(info.szBizUnitCD, info.hsProcDeptID, new HS_ID()))
				return 7303;
			return delete(tm, info);
		case BizUnitMngInfo.MNG_UPDATE:
			if (0 != rc)
				return rc;
			return update(tm, info);
		default:
			logger.error("[BizUnitCtrl.manageBizUnit()] Invalid Manage Mode : " + mngInfo.cMngMode);
			return 3000;
		}
	}

	/** Executes the queued statements when rc is 0, otherwise rolls back. */
	protected int finish(TManagerIF tm, int rc) {
		if (0 == rc)
			rc = tm.exeTransaction();
		else
			tm.rollback();
		return rc;
	}

	//------------------------------------------------------------------------------------------
	// 전사 업무단위

	/**
	 * 전사 업무단위(기관 루트 부서의 업무단위)를 새 부서용으로 복사해 lstBizUnitInfo 에 담는다. 등록은 하지 않는다.
	 */
	public int loadGlobalBizUnit(HS_ID hsDeptID, String szDeptName, ArrayList lstBizUnitInfo) {
		// Read on its own connection, closed before the list is touched, since nothing is written
		// here.
		ArrayList lstGlobal = new ArrayList();
		TManagerIF tm = TManagerFactory.getInstance();
		int rc = 0;
		try {
			rc = DAOFactory.getDAOFactory().getBizUnitFindDAO().getBizUnitInfoListOfDept(tm,
					new HS_ID(BizUnitUtil.GLOBAL_BIZUNIT_DEPTID), lstGlobal);
		} finally {
			tm.closeConnection();
		}
		// The loop runs only when the read succeeded; on error lstBizUnitInfo stays as it was and
		// rc is returned.
		for (int i = 0; 0 == rc && i < lstGlobal.size(); i++) {
			BizUnitInfo info = (BizUnitInfo) lstGlobal.get(i);
			if ('2' == info.fAbolitionFlag)
				continue;
			// The rows read for the root department are changed in place: each is retargeted to
			// hsDeptID with the given name and a fresh base time, then handed to the caller.
			info.hsProcDeptID.set(hsDeptID);
			info.szProcDeptName = szDeptName;
			info.tBaseTime = new HDDate();
			lstBizUnitInfo.add(info);
		}
		return rc;
	}

	/**
	 * lstBizUnitInfo 의 업무단위를 hsDeptID 부서로 등록한다. 이미 있는 업무단위는 건너뛰므로 여러 서버에 방송해도 된다.
	 */
	public int autoLoadGlobalBizUnit(HS_ID hsDeptID, String szDeptName, List lstBizUnitInfo) {
		if (null == hsDeptID || null == lstBizUnitInfo)
			return 3000;
		TManagerIF tm = TManagerFactory.getInstance();
		int rc = 0;
		try {
			// The loop stops at the first error and finish then rolls back every insert queued so
			// far, so either all missing units are added or none.
			for (int i = 0; 0 == rc && i < lstBizUnitInfo.size(); i++) {
				BizUnitInfo info = (BizUnitInfo) lstBizUnitInfo.get(i);
				info.hsProcDeptID.set(hsDeptID);
				if (null != szDeptName && szDeptName.length() > 0)
					info.szProcDeptName = szDeptName;
				// Found (0) leaves rc at 0 and skips the unit; only 3202 leads to an insert, and
				// any other lookup code ends the loop.
				rc = find(tm, info.szBizUnitCD, hsDeptID, newInfo());
				if (3202 == rc)
					rc = insert(tm, info);
			}
			rc = finish(tm, rc);
		} finally {
			tm.closeConnection();
		}
		return rc;
	}

	/**
	 * 전사 업무단위를 적재 파일로 내보낸다. 파일은 적재 디렉토리의 globalbizunit.yyyyMMddHHmmss.txt 이다.
	 */
	public int exportGlobalBizUnitList(BizUnitLoadMetaInfo metaInfo) {
		ArrayList lst = new ArrayList();
		HS_ID hsGlobalDeptID = new HS_ID(BizUnitUtil.GLOBAL_BIZUNIT_DEPTID);
		Dept dept = new Dept();
		TManagerIF tm = TManagerFactory.getInstance();
		int rc = 0;
		try {
			// The department row is read first because its code fills the first field of every
			// exported line.
			rc = DAOFactory.getDAOFactory().getOrgFindDAO().getDept(tm, hsGlobalDeptID, dept);
			if (0 == rc)
				rc = DAOFactory.getDAOFactory().getBizUnitFindDAO().getBizUnitInfoListOfDept(tm, hsGlobalDeptID, lst);
		} finally {
			tm.closeConnection();
		}
		// On a lookup error no file is written and metaInfo is left unchanged.
		if (0 != rc)
			return rc;

		// The timestamp keeps names apart between exports; makeAvoidOverlapping still renames an
		// existing file of the same name so it is not overwritten.
		String szFileName = "globalbizunit." + new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()) + ".txt";
		String szPath = BizUnitUtil.getFilePathToLoad(szFileName);
		BizUnitUtil.makeAvoidOverlapping(szPath);
		PrintWriter writer = null;
		try {
			writer = new PrintWriter(new OutputStreamWriter(new FileOutputStream(szPath), "UTF-8"));
			for (int i = 0; i < lst.size(); i++)
				writer.println(formatRecord(dept.szCode, (BizUnitInfo) lst.get(i)));
		} catch (IOException e) {
			logger.error("[BizUnitCtrl.exportGlobalBizUnitList()] Cannot write " + szPath, e);
			return 1003;
		} finally {
			if (null != writer)
				writer.close();
		}
		// Set only after the writer is closed, so callers see a file name only on success.
		metaInfo.szFileName = szFileName;
		return 0;
	}

	//------------------------------------------------------------------------------------------
	// 적재 파일

	/** 적재 디렉토리의 파일 이름 목록(이름순). */
	public int getFileListToLoad(HS_ID hsProcDeptID, ArrayList lstFileName) {
		// getLoadDirPath creates the directory when missing; listFiles still returns null when it
		// cannot be read, giving 1001.
		File[] files = new File(BizUnitUtil.getLoadDirPath()).listFiles();
		if (null == files)
			return 1001;
		// File sorts by abstract path name and all entries share the directory, so the list is in
		// file-name order.
		Arrays.sort(files);
		for (int i = 0; i < files.length; i++) {
			// Only regular files are listed, so directories such as backup are left out.
			if (files[i].isFile())
				lstFileName.add(files[i].getName());
		}
		if (logger.isDebugEnabled())
			logger.debug("[BizUnitCtrl.getFileListToLoad()] dept=" + hsProcDeptID + " files=" + lstFileName);
		return 0;
	}

	/**
	 * 적재 디렉토리의 파일을 hsProcDeptID 부서로 적재한다. 부서코드가 빈 레코드는 이 부서로, 다른 부서의 레코드는 건너뛴다.
	 */
	public int loadBizUnit(HS_ID hsProcDeptID, String szFileName) {
		// Only a bare file name is accepted: for "../x.txt" getName gives "x.txt", the names
		// differ and 7302 is returned before any path is built.
		if (null == szFileName || 0 == szFileName.length() || !szFileName.equals(new File(szFileName).getName()))
			return 7302;
		File file = BizUnitUtil.getLoadBizUnitFile(BizUnitUtil.getFilePathToLoad(szFileName));
		if (null == file)
			return 1010;
		// The department restricts the load to its own records and to records with an empty
		// department code.
		return loadFile(file, hsProcDeptID);
	}

	/** 메타정보의 파일을 레코드마다의 부서로 적재한다. */
	public int loadBizUnit(BizUnitLoadMetaInfo metaInfo) {
		File file = BizUnitUtil.getLoadBizUnitFile(metaInfo);
		if (null == file)
			return 1010;
		// With null, every record must name its own department code.
		return loadFile(file, null);
	}

	/**
	 * 파일의 업무단위를 적용하고, 성공하면 파일을 backup 경로로 옮긴다(그 파일을 다른 서버로 방송한다).
	 */
	public int applyBizUnitList(File file) {
		// Applies the records of every department; the file is moved only after a result of 0, and
		// a failed move gives 1007 although the records are already committed.
		int rc = loadFile(file, null);
		if (0 == rc) {
			File fileBK = new File(BizUnitUtil.getBackupFilepath(file));
			// An older backup of the same name is deleted first so the rename has a free target.
			if (fileBK.exists())
				fileBK.delete();
			if (!file.renameTo(fileBK)) {
				logger.error("[BizUnitCtrl.applyBizUnitList()] Cannot move " + file + " to " + fileBK);
				rc = 1007;
			}
		}
		return rc;
	}

	/**
	 * 파일의 레코드를 등록(없으면) 또는 수정(있으면)한다. 잘못된 레코드는 기록하고 건너뛰며, 마지막 오류 코드를 돌려준다.
	 * hsOnlyDeptID 가 null 이 아니면 그 부서의 레코드만 적재한다.
	 */
	protected int loadFile(File file, HS_ID hsOnlyDeptID) {
		// rc keeps the code of the last failing record; rcRecord is the code of the line being
		// processed.
		int rc = 0;
		int rcRecord = 0;
		int nLine = 0;
		// Maps department codes or ID strings to Dept, null for unknown ones, so each department
		// is looked up at most once per file.
		Map mapDept = new HashMap();
		BufferedReader reader = null;
		// One connection and one transaction serve the whole file.
		TManagerIF tm = TManagerFactory.getInstance();
		try {
			reader = new BufferedReader(new InputStreamReader(new FileInputStream(file), "UTF-8"));
			String szRecord = null;
			while (null != (szRecord = reader.readLine())) {
				// Blank lines are counted too, so the reported line numbers match the file.
				nLine++;
				if (0 == szRecord.trim().length())
					continue;
				BizUnitInfo info = newInfo();
				rcRecord = parseRecord(tm, szRecord, hsOnlyDeptID, mapDept, info);
				if (0 == rcRecord) {
					// Upsert: an existing code and department pair is updated, a missing one
					// (3202) inserted, and any other lookup code becomes the record's error.
					rcRecord = find(tm, info.szBizUnitCD, info.hsProcDeptID, newInfo());
					if (0 == rcRecord)
						rcRecord = update(tm, info);
					else if (3202 == rcRecord)
						rcRecord = insert(tm, info);
				}
				// -1 marks a record of another department; it is skipped without logging and
				// leaves rc unchanged.
				if (-1 == rcRecord)
					continue;
				// Example: a line with too few fields gives 7301, which is logged with the file
				// name, line number and text, and reading goes on with the next line.
				if (0 != rcRecord) {
					rc = rcRecord;
					EL.DisplayErrorCode(rcRecord, file.getName() + " line " + nLine + " : " + szRecord,
							"[BizUnitCtrl.loadFile]");
				}
			}
			// With no failed record the queue is committed; otherwise finishPartial still commits
			// the valid records.
			rc = (0 == rc) ? tm.exeTransaction() : finishPartial(tm, rc);
		} catch (IOException e) {
			logger.error("[BizUnitCtrl.loadFile()] Cannot read " + file, e);
			tm.rollback();
			rc = 1002;
		} finally {
			if (null != reader) {
				try {
					reader.close();
				} catch (IOException e) {
				}
			}
			tm.closeConnection();
		}
		return rc;
	}

	/** The valid records are still stored when some records failed; the record error is returned. */
	private int finishPartial(TManagerIF tm, int rc) {
		// The commit's own error wins; if the commit succeeds the last record error is returned so
		// the caller still learns the file had bad lines.
		int rcExe = tm.exeTransaction();
		return (0 != rcExe) ? rcExe : rc;
	}

	/**
	 * One load record into info. Returns 0, -1 (record of another department, skipped), 7301 (wrong
	 * field count) or 7300 (unknown department code).
	 */
	protected int parseRecord(TManagerIF tm, String szRecord, HS_ID hsOnlyDeptID, Map mapDept, BizUnitInfo info) {
		// A null result or a length other than getLoadFieldCount() rejects the line with 7301.
		Object[] fields = HOXUtil.getStringArray(szRecord, ',', getLoadFieldCount());
		if (null == fields || fields.length != getLoadFieldCount())
			return 7301;
		// Values are trimmed once here, so " 7 " and "7" are the same and the empty checks below
		// see trimmed text.
		for (int i = 0; i < fields.length; i++)
			fields[i] = ((String) fields[i]).trim();

		String szDeptCode = (String) fields[0];
		Dept dept = null;
		// An empty department code is allowed only when a department is given, and then means that
		// department.
		if (0 == szDeptCode.length()) {
			if (null == hsOnlyDeptID)
				return 7300;
			dept = getDept(tm, hsOnlyDeptID, mapDept);
		} else {
			dept = getDeptByCode(tm, szDeptCode, mapDept);
		}
		if (null == dept)
			return 7300;
		// Compared by department ID, so a record naming the target department by its code is
		// loaded as well.
		if (null != hsOnlyDeptID && !hsOnlyDeptID.equals(dept.hsID))
			return -1;

		info.hsProcDeptID.set(dept.hsID);
		info.szProcDeptName = dept.szNodeName;
		info.szBizUnitCD = (String) fields[1];
		info.szBizUnitName = (String) fields[2];
		info.szBizUnitDesc = (String) fields[3];
		info.szKeepingPeriod = (String) fields[4];
		info.szKeepingPeriodCause = (String) fields[5];
		info.fKeepingMethod = ApprFldrUtil.getByteValue((String) fields[6]);
		info.fKeepingPlace = ApprFldrUtil.getByteValue((String) fields[7]);
		info.fProvisionFlag = ApprFldrUtil.getByteValue((String) fields[8]);
		info.szProvisionTransTime = (String) fields[9];
		info.fExpectedReadFreq = ApprFldrUtil.getByteValue((String) fields[10]);
		info.fReadPropose = ApprFldrUtil.getByteValue((String) fields[11]);
		info.fSpecialLoc = ApprFldrUtil.getByteValue((String) fields[12]);
		info.szKeyword1 = (String) fields[13];
		info.szKeyword2 = (String) fields[14];
		info.szKeyword3 = (String) fields[15];
		// An empty open date leaves whatever value the new info holds.
		if (((String) fields[16]).length() > 0)
			info.tBizOpenDate = ApprFldrUtil.getHDDateValue((String) fields[16], ApprFldrUtil.FIELD_TYPE_HDDATE_YYYYMMDD);
		info.tBaseTime = new HDDate();
		// Checked after filling the fields; an empty code makes the whole record 7301.
		if (0 == info.szBizUnitCD.length())
			return 7301;
		// Extra fields are set last, and only for records that passed every check.
		setExtraFields(info, fields);
		return 0;
	}

	/** One line of the load format for info (commas in values are replaced by blanks). */
	protected String formatRecord(String szDeptCode, BizUnitInfo info) {
		// The field order must match the indexes parseRecord reads; flags are written as the
		// character of their byte value and the open date as yyyyMMdd.
		StringBuffer sb = new StringBuffer();
		sb.append(toLoadField(szDeptCode)).append(',').append(toLoadField(info.szBizUnitCD)).append(',').append(toLoadField(info.szBizUnitName))
				.append(',').append(toLoadField(info.szBizUnitDesc)).append(',').append(toLoadField(info.szKeepingPeriod)).append(',')
				.append(toLoadField(info.szKeepingPeriodCause)).append(',').append((char) info.fKeepingMethod).append(',')
				.append((char) info.fKeepingPlace).append(',').append((char) info.fProvisionFlag).append(',')
				.append(toLoadField(info.szProvisionTransTime)).append(',').append((char) info.fExpectedReadFreq).append(',')
				.append((char) info.fReadPropose).append(',').append((char) info.fSpecialLoc).append(',')
				.append(toLoadField(info.szKeyword1)).append(',').append(toLoadField(info.szKeyword2)).append(',')
				.append(toLoadField(info.szKeyword3)).append(',')
				.append(new SimpleDateFormat("yyyyMMdd").format(info.tBizOpenDate));
		// Subclass fields follow the common ones, as parseRecord expects.
		appendExtraFields(sb, info);
		return sb.toString();
	}

	protected static String toLoadField(String szValue) {
		// Keeps one record per line and the field count stable: "A,B\nC" becomes "A B C", and null
		// becomes an empty field.
		return (null == szValue) ? "" : szValue.replace(',', ' ').replace('\n', ' ').replace('\r', ' ');
	}

	private Dept getDeptByCode(TManagerIF tm, String szDeptCode, Map mapDept) {
		// containsKey rather than get, because unknown codes are cached as null and must not be
		// looked up again.
		if (mapDept.containsKey(szDeptCode))
			return (Dept) mapDept.get(szDeptCode);
		Dept dept = new Dept();
		if (0 != DAOFactory.getDAOFactory().getOrgFindDAO().getDeptByCode(tm, szDeptCode, dept))
			dept = null;
		mapDept.put(szDeptCode, dept);
		return dept;
	}

	private Dept getDept(TManagerIF tm, HS_ID hsDeptID, Map mapDept) {
		// Keyed by the ID's string form, in the same map as the department codes.
		String szKey = hsDeptID.toString();
		if (mapDept.containsKey(szKey))
			return (Dept) mapDept.get(szKey);
		Dept dept = new Dept();
		if (0 != DAOFactory.getDAOFactory().getOrgFindDAO().getDept(tm, hsDeptID, dept))
			dept = null;
		mapDept.put(szKey, dept);
		return dept;
	}
}
