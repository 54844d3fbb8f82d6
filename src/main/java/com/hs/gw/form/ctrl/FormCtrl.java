/*
 * Coordinates DAO calls that add, modify, move and delete form records together with their
 * folder-member rows, document-member rows and form events, all through the transaction manager tm
 * held by the object. Most operations fetch DAOs from DAOFactory, call them in a fixed order and
 * stop at the first failing step, returning its code, so earlier steps stay done. Deletion, unless
 * the form is a template/sihaeng type, first checks with a direct SQL query that the form sits in
 * exactly one folder of the application. Modifying event forms can first archive the current
 * events and linkage files under a version number. The class also serves TaskManager as a
 * Taskable, offering a static name-keyed Method cache and procDraft, which hands this object to
 * procTask.
 */
package com.hs.gw.form.ctrl;

import com.hs.frmwk.hnet.ByteHolder;
import com.hs.frmwk.hnet.HNetFile;
import com.hs.frmwk.hnet.IntHolder;
import com.hs.frmwk.hnet.ShortHolder;
import com.hs.frmwk.util.PropUtils;
import com.hs.gw.GWConstants;
import com.hs.gw.appr.info.ApprInfo;
import com.hs.gw.appr.info.ApprovalInfo;
import com.hs.gw.appr.info.MHErrorInfo;
import com.hs.gw.common.CommonConst;
import com.hs.gw.common.HDDate;
import com.hs.gw.common.HS_ID;
import com.hs.gw.common.dao.DAOFactory;
import com.hs.gw.common.log.EL;
import com.hs.gw.form.dao.FormDAOIF;
import com.hs.gw.form.dao.FormEventDAOIF;
import com.hs.gw.form.info.FormEventInfo;
import com.hs.gw.form.info.FormInfo;
import com.hs.gw.send.info.SendInfo;
import com.hs.gw.service.fldr.consts.FldrConst;
import com.hs.gw.service.fldr.ctrl.FldrControl;
import com.hs.gw.service.fldr.ctrl.FldrMbr;
import com.hs.gw.service.fldr.dao.DocMbrDAOIF;
import com.hs.gw.service.fldr.dao.FldrMbrDAOIF;
import com.hs.gw.service.fmanager.util.HDFile;
import com.hs.gw.service.idmgr.FName;
import com.hs.gw.service.taskmanager.ctrl.TaskManager;
import com.hs.gw.service.taskmanager.interfaces.Taskable;
import com.hs.gw.service.tmanager.TManagerFactory;
import com.hs.gw.service.tmanager.TManagerIF;

import java.io.File;
import java.lang.reflect.Method;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;

import org.apache.log4j.Logger;

/**
 * 서식처리를 위한 서비스 컨트롤클래스 .
 */
public class FormCtrl implements FldrConst, CommonConst,
Taskable {

	static Logger logger = Logger.getLogger(FormCtrl.class);

	/**
	 * Instance result code written by fldrMbrMng, deleteFormInfo and getList; the other methods
	 * declare a local rc that hides it, so only those three leave their last code here.
	 */
	int rc = 0;

	// Transaction Manager
	TManagerIF tm;

	/**
	 * Defaults to a new HS_ID unless the two-argument constructor supplies one; getApprInfo hands
	 * out this same reference.
	 */
	HS_ID hsApprID = new HS_ID();

	// method table: methodName, Method set
	private final static Hashtable theMethodTable = new Hashtable();

	public FormCtrl(TManagerIF tm) {
		this.tm = tm;
	}

	public FormCtrl(TManagerIF tm, HS_ID apprID) {
		this.tm = tm;
		this.hsApprID = apprID;
	}

	/**
	 * 서식 등록.
	 * 
	 * @param hsFldrID
	 *            folder ID.
	 * @param hsUserID
	 *            사용자 ID.
	 * @param hsOwnerID
	 *            소유자 ID.
	 * @param nApplID
	 *            application ID.
	 * @param formInfo
	 *            서식정보.
	 * @return 리턴값.
	 */
	public int addFormInfo(HS_ID hsFldrID, HS_ID hsUserID, HS_ID hsOwnerID,
			int nApplID, FormInfo formInfo) {

		int rc = 0;

		// Add Form to FormTable
		FormDAOIF formDao = DAOFactory.getDAOFactory().getFormDAO();
		// The form row goes in first; a non-zero code from addForm returns at once, before any
		// folder or document-member row exists.
		if (0 != (rc = formDao.addForm(tm, formInfo))) {
			logger.error("[FormCtrl] addForm is failed rc=" + rc);
			return rc;
		}

		// Insert FldrMbr Table
		ByteHolder chOwnerType = new ByteHolder();
		// Only the return code matters here: nApplID must be 1010, 1020, 1030 or 1040, and any
		// other ID returns 3000 after the form row was already added but before any folder row.
		if (0 != (rc = this.deployOwnerType(nApplID, chOwnerType))) {
			logger.error("[FormCtrl get ownerType is failed rc=" + rc);
			return rc;
		}

		// Links the form into hsFldrID with member type 2 and the current date, then records it in
		// the document-member table with both short arguments 0.
		FldrMbrDAOIF fmbrdao = DAOFactory.getDAOFactory().getFldrMbrDAO();
		// 폴더에 저장
		rc = fmbrdao.insert(tm, nApplID, 2, hsFldrID,
				formInfo.hsFormID, new HDDate());
		if (0 != rc) {
			logger.error("[FormCtrl deployFldrMbr (RECORD_INSERT) is failed rc="
					+ rc);
			return rc;
		}


		// Insert FolderDocMbr
		DocMbrDAOIF fdocmbrdao = DAOFactory.getDAOFactory().getDocMbrDAO();
		rc = fdocmbrdao.insert(tm, true, formInfo.hsFormID,
				hsFldrID, (short)0, (short)0);
		if (0 != rc) {
			logger.error("[FormCtrl] insert docmbr is failed rc=" + rc);
			return rc;
		}

		return rc;
	}

	/**
	 * 서식 수정.
	 * 
	 * @param hsFldrID
	 *            folder ID.
	 * @param hsUserID
	 *            사용자 ID.
	 * @param hsOwnerID
	 *            소유자 ID.
	 * @param nApplID
	 *            application ID.
	 * @param formInfo
	 *            서식정보.
	 * @return 리턴값.
	 */
	public int modifyFormInfo(HS_ID hsFldrID, HS_ID hsUserID, HS_ID hsOwnerID,
			int nApplID, FormInfo formInfo) {
		int rc = 0;

		// Only the form row is updated; folder and document-member rows are left as they are.
		FormDAOIF formDao = DAOFactory.getDAOFactory().getFormDAO();
		// Modify Form in FormTable
		if (0 != (rc = formDao.modifyForm(tm, formInfo))) {
			logger.error("[FormCtrl] modifyForm is failed rc=" + rc);
			return rc;
		}

		return rc;
	}

	/**
	 * 폴더 서식 이동, 삭제.
	 * 
	 * @param hsFldrID
	 *            fold ID.
	 * @param hsNewFldrID
	 *            새폴더 ID.
	 * @param sbFormID
	 *            서식 ID.
	 * @param nApplID
	 *            application ID.
	 * @param recordMode
	 *            레코드 모드.
	 * @return 0 or oracle err code.
	 */
	public int fldrMbrMng(HS_ID hsFldrID, HS_ID hsNewFldrID,
			StringBuffer sbFormID, int nApplID, int recordMode) {
		// Starts at 3000 so a recordMode other than 2 (move) or 3 (delete) returns 3000 without
		// touching the database.
		rc = 3000;

		FldrMbrDAOIF fmbrdao = DAOFactory.getDAOFactory().getFldrMbrDAO();

		switch (recordMode) {
		// 폴더로 이동
		case 2:
			logger.info("fldrMbrMng fmbrDao move action=>" + fmbrdao);
			// Moves member sbFormID from hsFldrID to hsNewFldrID within application nApplID.
			rc = fmbrdao.update(tm, nApplID, 2, hsFldrID, hsNewFldrID,
					sbFormID.toString());
			break;
		// 서식 삭제
		case 3:

			rc = fmbrdao.delete(tm, nApplID, 2, hsFldrID, sbFormID
					.toString());
			break;
		default:
			break;
		}

		// no data found
		if(rc ==  5)
		{
			// The DAO's code 5 counts as success, so moving or deleting a member that isn't there
			// returns 0.
			logger.debug("[FormCtrl] (fldrMbrMng) DBMS_NO_DATA_FOUND.......");
			rc = 0;
		}

		return rc;
	}

	/**
	 * 서식 삭제.
	 * 
	 * @param hsFldrID
	 *            folder ID.
	 * @param hsFormID
	 *            서식 ID.
	 * @param hsUserID
	 *            사용자ID.
	 * @param hsOwnerID
	 *            소유자ID.
	 * @param nApplID
	 *            application ID.
	 * @return 0 or oracle err code.
	 */
	public int deleteFormInfo(HS_ID hsFldrID, HS_ID hsFormID, HS_ID hsUserID,
			HS_ID hsOwnerID, int nApplID) {

		if (logger.isDebugEnabled()) {
			logger.debug("[FormCtrl.deleteFormInfo] START"
					+ ", hsFldrID = " + hsFldrID + ", hsFormID = " + hsFormID
					+ ", hsUserID = " + hsUserID + ", hsOwnerID = "
					+ hsOwnerID + ", nApplID = " + nApplID);
		}

		rc = 0;

		// FormTable에서 삭제
		// 연계서식/템플릿은 바로 삭제
		FormInfo formInfo = new FormInfo();
		// The form is read first because its type decides whether the folder-count check is
		// needed; a read failure skips all deletion and is only reported.
		rc = getFormInfo(hsFormID, formInfo );
		if( 0 == rc)
		{
			// 연계서식이나 템플릿이면 삭제 상관 없음
			if( formInfo.isFormTypeTemplateSihaeng() 
					|| this.canDeleteForm( hsFormID.toString(), nApplID))
			{
				// Order: form row, document members and events (inside deleteForm), then the
				// folder link under nApplID, then the form's members under application 1010; each
				// step runs only if the previous one returned 0.
				rc = deleteForm(hsFormID);
				if( 0 == rc )
				{
					ByteHolder chOwnerType = new ByteHolder();
					// An nApplID outside 1010, 1020, 1030 and 1040 yields 3000 here and leaves the
					// folder rows in place, although the form row is already deleted.
					rc = deployOwnerType( nApplID, chOwnerType );
					if( 0 == rc )
					{
						FldrMbrDAOIF fmbrdao = DAOFactory.getDAOFactory().getFldrMbrDAO();
						rc = fmbrdao.delete(tm, nApplID, 2, hsFldrID, hsFormID);
						// no data found
						if (5 == rc)
						{
							if (logger.isDebugEnabled())
							{
								logger.debug("[FormCtrl.deleteFormInfo] cannot find folder ("
										+ nApplID + ',' 
										+ hsOwnerID + ",9999"+ ')');
							}
							rc = 0;
						}
						
						if( 0 == rc )
						{
							// Delete folder members of application 1010
							rc = fmbrdao.delete(tm, 1010, 2, hsFormID);
						}
						else
						{
							EL.DisplayErrorCode(rc, "FldrMbrDAOIF.delete() failed. "
									+ "nApplID = " + nApplID + ", hsFldrID = " + hsFldrID
									+ ", hsFormID = " + hsFormID,
									"[FormCtrl.deleteFormInfo]" );
						}
					}
					else
					{
						EL.DisplayErrorCode(rc, "deployOwnerType() failed. "
								+ "nApplID = " + nApplID + ", chOwnerType = " +  chOwnerType,
								"[FormCtrl.deleteFormInfo]" );
					}
				}
				else
				{
					EL.DisplayErrorCode(rc, "deleteFrom() failed. "
							+ "hsFormID = " + hsFormID,
							"[FormCtrl.deleteFormInfo]" );
				}
			}
			else
			{
				// When the form is neither a template/sihaeng type nor in exactly one folder of
				// nApplID, nothing is deleted and rc stays 0, the same code a real deletion
				// returns.
				if( logger.isDebugEnabled())
				{
					logger.debug( "[FormCtrl.deleteFormInfo] \uc0ad\uc81c\ud560 \ub370\uc774\ud130\uac00 \uc5c6\uc2b5\ub2c8\ub2e4.");
				}
			}
		}
		else
		{
			EL.DisplayErrorCode(rc, "getFormInfo() failed. "
					+ "hsFormID = " + hsFormID,
					"[FormCtrl.deleteFormInfo]" );
		}

		if (logger.isDebugEnabled()) {
			logger.debug("[FormCtrl.deleteFormInfo] END, rc = "
					+ rc);
		}

		return rc;
	}
	
	/**
	 * Opens its own connection and returns true only when the form appears in exactly one folder
	 * of application nApplID: zero rows gives false, and rows for two folders also give false. An
	 * SQLException prints its trace and returns true, so deleteFormInfo then goes ahead; the
	 * finally block closes the connection and statement on every path.
	 */
	public boolean canDeleteForm( String formID, int nApplID)
	{						
		PreparedStatement statement = null;
		try
		{
			tm.openConnection();
			String query = "select fm.fldrid from  fldrmbr fm, folder f where fm.fldrmbrid=? and f.applid=? and fm.fldrid=f.fldrid";			
			statement = tm.prepareStatement(query);
			statement.setString(1, formID);
			statement.setInt(2, nApplID);
			ResultSet set = statement.executeQuery();
			boolean firstrowisVaild= set.next();
			if(!firstrowisVaild)
			{
				return false;
			}
			// Reading one more row tells exactly one match apart from several without counting the
			// rest.
			boolean secondRowIsVaild = set.next();
			return ! secondRowIsVaild;
		}
		catch(SQLException e)
		{			
			e.printStackTrace();
			return true;
		}
		finally{
			tm.closeConnection(statement);
		}	

	}

	/**
	 * Deletes the form row, then its document-member rows, and for document type 45 also its event
	 * rows; the first failure returns its code with the earlier deletions already done.
	 */
	private int deleteForm(HS_ID hsFormID) {
		if (logger.isDebugEnabled()) {
			logger
			.debug("[FormCtrl.deleteForm] START" + ", hsFormID = "
					+ hsFormID);
		}

		int rc;

		FormDAOIF formDao = DAOFactory.getDAOFactory().getFormDAO();
		rc = formDao.deleteForm(tm, hsFormID);
		if (0 != rc) {
			EL.DisplayErrorCode(rc, "FormDAOIF.deleteForm() failed. "
					+ "hsFormID = " + hsFormID, "[FormCtrl.deleteForm]");
			return rc;
		}       

		// Delete FolderDocMBRtable
		DocMbrDAOIF fdocmbrdao = DAOFactory.getDAOFactory().getDocMbrDAO();
		rc = fdocmbrdao.delete(tm, hsFormID);
		if (0 != rc) {
			EL.DisplayErrorCode(rc, "DocMbrDAOIF.delete() failed. "
					+ "hsFormID = " + hsFormID, "[FormCtrl.deleteForm]");
			return rc;
		}

		// event form document type
		if (45 == hsFormID.getDocumentType()) {
			FormEventDAOIF formEventDAO = DAOFactory.getDAOFactory().getFormEventDAO();

			// Delete FormEventTable
			rc = formEventDAO.deleteFormEvent(tm, hsFormID);
			if (0 != rc) {
				EL.DisplayErrorCode(rc, "FormEventDAOIF.delete() failed. "
						+ "hsFormID = " + hsFormID, "[FormCtrl.deleteForm]");
				return rc;
			}
		}

		if (logger.isDebugEnabled()) {
			logger.debug("[FormCtrl.deleteForm] END, rc = "
					+ rc);
		}

		return rc;
	}

	/**
	 * get form list.
	 * 
	 */
	public int getList(HS_ID hsUserID, HS_ID hsDeptID, int nApprType,
			ArrayList afmi) {
		if (logger.isDebugEnabled()) {
			logger.debug("[FormCtrl] getList is Start");
		}

		HS_ID hsFldrID = new HS_ID();

		// Looks up the system folder for owner type 49, application 1030 and owner "9999"; the
		// list is read from that folder alone.
		FldrControl fldrctrl = new FldrControl();
		// Get hsFldrID
		rc = fldrctrl.getSysFldrID((byte) 49, null, 1030,
				"9999", hsFldrID);
		if (0 != rc) {
			logger.error("[FormCtrl] get All Form folder id is failed rc="
					+ rc);
			return rc;
		}
		logger.debug("[FormCtrl] FD_APPLID_FORMALL:" + hsFldrID);
		// Get List from FormTable

		FormDAOIF formDao = DAOFactory.getDAOFactory().getFormDAO();
		// Fills afmi in place and returns the DAO's code unchanged.
		rc = formDao.getFormList(tm, hsFldrID, afmi);

		if (logger.isDebugEnabled()) {
			logger.debug("[FormCtrl] getList is End: rc=" + rc);
		}
		return rc;
	}

	/**
	 * Both getFormInfo overloads fill the caller's formInfo through the DAO and return its code
	 * untouched.
	 */
	public int getFormInfo(HS_ID hsFormID, FormInfo formInfo) {
		FormDAOIF formDao = DAOFactory.getDAOFactory().getFormDAO();
		return formDao.getFormInfo(tm, hsFormID, formInfo);
	}

	public int getFormInfo(String szFormName, String szGroupName,
			FormInfo formInfo) {
		FormDAOIF formDao = DAOFactory.getDAOFactory().getFormDAO();
		return formDao.getFormInfo(tm, szFormName, szGroupName, formInfo);
	}

	/**
	 * Unlike the other getList, no system-folder lookup is made: hsFormID goes where that overload
	 * passes the folder ID.
	 */
	public int getList(HS_ID hsUserID, HS_ID hsDeptID, HS_ID hsFormID,
			ArrayList afmi) {

		FormDAOIF formDao = DAOFactory.getDAOFactory().getFormDAO();
		return formDao.getFormList(tm, hsFormID, afmi);
	}

	/**
	 * shCount is filled by getFormCount and the version comes from the current HDDate; rc stays 0
	 * whatever getFormCount returns.
	 */
	public int getMasterSFMVersion(IntHolder intVersion, ShortHolder shCount) {
		if (logger.isDebugEnabled()) {
			logger.debug("[FormCtrl] getMasterSFMVersion is Start");
		}

		int rc = 0;

		// Get form count from FormTable
		FormDAOIF formDao = DAOFactory.getDAOFactory().getFormDAO();
		formDao.getFormCount(tm, shCount);

		HDDate date = new HDDate();
		long time = date.getTime();

		// Narrowing the long to int keeps only its low 32 bits, so a time value of
		// 1,700,000,000,000 becomes -807,049,216 and the version can be negative.
		intVersion.setValue((int) time);

		if (logger.isDebugEnabled()) {
			logger.debug("[FormCtrl] getMasterSFMVersion is End: rc=" + rc);
		}
		return rc;
	}

	public int getSancFormBodyFile(HS_ID hsFormID, HS_ID hsUserID,
			HNetFile hnetfile) {
		if (logger.isDebugEnabled()) {
			logger.debug("[FormCtrl] getSancFormBodyFile is Start");
		}

		int rc = 3000;
		// Replaces the field tm with a factory instance for the file read, and again below for the
		// recent-form enrollment.
		tm = TManagerFactory.getInstance();

		// FormBody File추출
		rc = tm.getFile(hsFormID, hnetfile);
		// Only a successful file read leads to the recent-form step, and its code rc2 never
		// reaches the caller: the result reflects the file read alone.
		if (rc == 0) {
			int rc2 = 3000;
			tm = TManagerFactory.getInstance();

			// 서식 최근 사용 폴더에 등록
			FldrMbr fmbr = new FldrMbr();
			rc2 = fmbr.enrollRecentForm(tm, hsFormID, hsUserID);

			if (rc2 == 0) {
				// enrollRecentForm receives tm before its connection opens; execute then runs,
				// commit follows only when execute returns 0, otherwise rollback, and
				// closeConnection follows either way once the open succeeded.
				if ((rc2 = tm.openConnection()) == 0) {
					if ((rc2 = tm.execute()) == 0) {
						rc2 = tm.commit();
					} else {
						tm.rollback();
					}
					tm.closeConnection();
				}
			}

			// After a successful file read the field tm is left null for this object, so getTM
			// then returns null.
			tm = null;
			fmbr = null;
		}

		if (logger.isDebugEnabled()) {
			logger.debug("[FormCtrl] getSancFormBodyFile is End: rc=" + rc);
		}
		return rc;
	}

	/**
	 * Maps 1030 and 1040 to 49, 1020 to 50 and 1010 to 51; any other ID logs an error and returns
	 * 3000 with chOwnerType untouched. Example: nApplID 1020 sets 50 and returns 0.
	 */
	public int deployOwnerType(int nApplID, ByteHolder chOwnerType) {
		int rc = 0;

		if (1030 == nApplID) {
			chOwnerType.setValue((byte) 49);
		} else if (1040 == nApplID) {
			chOwnerType.setValue((byte) 49);
		} else if (1020 == nApplID) {
			chOwnerType.setValue((byte) 50);
		} else if (1010 == nApplID) {
			chOwnerType.setValue((byte) 51);
		}
		else {
			logger.error("[FormCtrl] set OwnerType is failed");
			return 3000;
		}

		return rc;
	}

	/**
	 * Same order as addFormInfo with the events inserted right after the form row, but without the
	 * owner-type check, and failures are judged by GWConstants.isFail. An empty formEventInfos
	 * adds no events; each element must be a FormEventInfo or the cast throws.
	 */
	public int addFormEventInfo(HS_ID hsFldrID, HS_ID hsUserID, HS_ID hsOwnerID,
			int nApplID, FormInfo formInfo, List formEventInfos) {

		int rc = 0;

		// Add Form to FormTable
		FormDAOIF formDao = DAOFactory.getDAOFactory().getFormDAO();
		rc = formDao.addForm(tm, formInfo);
		if (GWConstants.isFail(rc)) {
			logger.error("[FormCtrl] addForm is failed rc=" + rc);
			return rc;
		}

		// Add formeventlist 
		FormEventDAOIF formEventDao = DAOFactory.getDAOFactory().getFormEventDAO(); 
		for (int i = 0; i < formEventInfos.size(); i++) {
			FormEventInfo formEventInfo = (FormEventInfo)formEventInfos.get(i);
			rc = formEventDao.addFormEvent(tm, formInfo.hsFormID, formEventInfo);
			if (GWConstants.isFail(rc)) {
				logger.error("[FormCtrl.addForm] is failed. rc= " + rc);
				return rc;
			}
		}


		// Insert FldrMbr Table
		FldrMbrDAOIF fmbrdao = DAOFactory.getDAOFactory().getFldrMbrDAO();

		// 폴더에 저장
		rc = fmbrdao.insert(tm, nApplID, 2, hsFldrID, formInfo.hsFormID, new HDDate());
		if (GWConstants.isFail(rc)) {
			logger.error("[FormCtrl deployFldrMbr (RECORD_INSERT) is failed rc=" + rc);
			return rc;
		}


		// Insert FolderDocMbr
		DocMbrDAOIF fdocmbrdao = DAOFactory.getDAOFactory().getDocMbrDAO();
		rc = fdocmbrdao.insert(tm, true, formInfo.hsFormID, hsFldrID, (short)0, (short)0);
		if (GWConstants.isFail(rc)) {
			logger.error("[FormCtrl] insert docmbr is failed rc=" + rc);
			return rc;
		}

		return rc;
	}

	/**
	 * Rewrites the form row, optionally archives the current events, then replaces them all by
	 * deleting every event and adding formEventInfos in list order; an empty list therefore leaves
	 * the form with no events.
	 */
	public int modifyFormEventInfo(FormInfo formInfo, List formEventInfos) {

		int rc = 0;

		try {
			// Modify Form in FormTable
			FormDAOIF formDao = DAOFactory.getDAOFactory().getFormDAO();
			rc = formDao.modifyForm(tm, formInfo);
			if (0 != rc) {
				logger.error("[FormCtrl.modifyFormEventInfo] is failed rc=" + rc);
				return rc;
			} 

			// formEvent 일때 연계양식폼파일 백업
			FormEventDAOIF formEventDAO = DAOFactory.getDAOFactory().getFormEventDAO();
			if( logger.isDebugEnabled()){
				logger.debug( "FormCtrl.modifyFormEventInfo copy END  = " + rc);
			}

			// FORMEVENT 테이블 변경로그 남기기 
			PropUtils putils = new PropUtils();
			// The backup runs only when property jhoms.msgHub.formevent.bakup is true (default
			// false), and it must come before deleteFormEvent because it reads the events about to
			// be replaced.
			boolean useFormEventBakup = putils.getBooleanProperty("jhoms.msgHub.formevent.bakup", false);
			if (useFormEventBakup) {
				rc = bakUpFormEventInfo( formInfo, formEventDAO);
			}
			// When no backup ran, rc is still the 0 from modifyForm, so this check stops only on a
			// backup failure.
			if (0 != rc) {
				EL.DisplayErrorCode(rc, "FormEventDAOIF.bakUpFormEventInfo() failed. "
						+ "hsFormID = " + formInfo.hsFormID, "[FormCtrl.modifyFormEventInfo]");
				return rc;
			}
			// FORMEVENT 테이블 변경로그 남기기 end

			// Delete FormEventTable
			rc = formEventDAO.deleteFormEvent(tm, formInfo.hsFormID);
			if (0 != rc) {
				EL.DisplayErrorCode(rc, "FormEventDAOIF.deleteFormEvent() failed. "
						+ "hsFormID = " + formInfo.hsFormID, "[FormCtrl.modifyFormEventInfo]");
				return rc;
			}

			logger.debug("formEventInfos.size() :" + formEventInfos.size());
			// Add formeventInfo  
			for (int i = 0; i < formEventInfos.size(); i++) {
				FormEventInfo formEventInfo = (FormEventInfo)formEventInfos.get(i);
				rc = formEventDAO.addFormEvent(tm, formInfo.hsFormID, formEventInfo);
				if (GWConstants.isFail(rc)) {
					logger.error("[FormCtrl.modifyFormEventInfo] is failed. rc= " + rc);
					return rc;
				}
			}
		} catch (Exception e) {
			// Any exception is reported as the generic failure code 3000, so callers can tell
			// the form or its events may have been left half updated.
			rc = 3000;
			EL.DisplayErrorCode(rc, "exception oucrred.",
					"[FormCtrl.modifyFormEventInfo]", e);
		}
		return rc;
	}

	/**
	 * Copies the form's current events into history rows tagged with the form's max version, then,
	 * for linkage forms only, copies two files under FName.getFormBaseDir() to names suffixed with
	 * that version.
	 */
	public int bakUpFormEventInfo(FormInfo formInfo, FormEventDAOIF formEventDAO) {
		int rc = 0;
		if(logger.isDebugEnabled()){
			logger.debug("FormCtrl.modifyFormEventInfo bakUpFormEventInfo START ");
		}
		try
		{
		// Get formEventLists from search conditions
		List formEventList = new ArrayList();
		rc = formEventDAO.getFormEventInfo(tm, formInfo.hsFormID, formEventList);
		for( int i = 0 ; i < formEventList.size(); i++){
			logger.debug( "FormCtrl.modifyFormEventInfo  formEventList.size() = " + formEventList.size());
		}

		// Get max version of the form
		IntHolder version = new IntHolder();           
		// Every history row of this run carries this one version value, which also becomes the
		// suffix of the backup file names.
		rc = formEventDAO.getMaxVersionOfForm(tm, formInfo.hsFormID, version);         

		// Backup formeventInfo  
		FormEventInfo formBakEventInfo = null;
		if(formEventList != null){
			for (int i = 0; i < formEventList.size(); i++) {
				formBakEventInfo = (FormEventInfo)formEventList.get(i);    
				rc = formEventDAO.addFormEventHistory(tm, formInfo.hsFormID, formBakEventInfo, version.getValue() );
				if (GWConstants.isFail(rc)) {
					logger.error("[FormCtrl.addFormEventHistory] is failed. rc= " + rc);
					return rc;
				}
			}
		}

		if(logger.isDebugEnabled()){    
			logger.debug( "FormCtrl.modifyFormEventInfo  bakup eventInfo formid = " + formInfo.hsFormID + " isLinkageForm = " + formInfo.isLinkageForm() );  
			logger.debug( "version :" + version.getValue());   
		}
	
		// backupe 연계양식폼 파일
		if( !formInfo.isLinkageForm() )
		{     
			if(logger.isDebugEnabled()){   
				logger.debug( "FormCtrl.modifyFormEventInfo formid "  + formInfo.hsFormID + " is not LinkageForm skipping file backup");    
			}    
			return rc;  
		}   
 
		// Both file IDs keep the form's ulSupID; the first adds 45 to ulID and the second keeps
		// ulID, so ulID 1000 gives 1045 and 1000.
		HS_ID hsHoxID = new HS_ID( formInfo.hsFormID.ulSupID, formInfo.hsFormID.ulID + 45 );
		HS_ID hsFormID = new HS_ID( formInfo.hsFormID.ulSupID, formInfo.hsFormID.ulID + 0 );

		// Example: with version 3 the file <base>/<id> is copied to <base>/<id>.3; a missing
		// source file is skipped with only a debug log.
		String orgHoxPath = FName.getFormBaseDir() + "/" + hsHoxID.toString();
		String newHoxPath = FName.getFormBaseDir() + "/" + hsHoxID.toString() + "." + version.getValue(); 


		if( new File( orgHoxPath ).exists()){    
			HDFile.copy( orgHoxPath , newHoxPath  );  
			if(logger.isDebugEnabled()){
				logger.debug( "FormCtrl.modifyFormEventInfo copy from " + orgHoxPath + " to " + newHoxPath );  
			}
		}
		else{
			if( logger.isDebugEnabled()){
				logger.debug( "FormCtrl.modifyFormEventInfo skip not exists "  + orgHoxPath );      
			}
		}

		String orgFormPath = FName.getFormBaseDir() + "/" + hsFormID.toString();
		String newFormPath = FName.getFormBaseDir() + "/" + hsFormID.toString() + "." + version.getValue();

		if( new File( orgFormPath ).exists()){    
			HDFile.copy( orgFormPath, newFormPath  );
			if( logger.isDebugEnabled()){
				logger.debug( "FormCtrl.modifyFormEventInfo copy from " + orgFormPath + " to " + newFormPath );  
			}
		}
		else	{ 
			if( logger.isDebugEnabled()){        
				logger.debug( "FormCtrl.modifyFormEventInfo skip not exists "  + orgFormPath );          
			}
		}    
		// backupe 연계양식폼 파일 end 

		}
		catch (Exception e) {
			// An exception during backup is logged with rc set to 0, so modifyFormEventInfo
			// carries on to delete and re-add the events.
			rc = 0;
			EL.DisplayErrorCode(rc, "exception oucrred.",
					"[FormCtrl.bakUpFormEventInfo]", e);
		}
		if(logger.isDebugEnabled()){
			logger.debug("FormCtrl.modifyFormEventInfo bakUpFormEventInfo END rc :" + rc);
		}
		return rc;
	}

	/**
	 * Get ApprInfo
	 */
	public ApprInfo getApprInfo() {

		// Each call builds a new ApprovalInfo that holds this object's hsApprID reference, not a
		// copy.
		ApprovalInfo approvalInfo = new ApprovalInfo();
		approvalInfo.hsApprID = this.hsApprID;

		return approvalInfo;
	}

	/**
	 * Get Method
	 * 
	 * @param methodName
	 * @param types
	 */
	public Method getMethod(String methodName, Class[] types) {
		Method m = null;

		// theMethodTable is static, so all FormCtrl objects share the cache; its key is the name
		// alone, so for an overloaded name such as getList or getFormInfo the Method stored first
		// is returned later whatever types are passed.
		m = (Method) theMethodTable.get(methodName);
		if (null == m) {
			try {
				// Class.getMethod finds public methods only; a missing name or mismatched types
				// throws, which is logged and leaves m null, and null is not stored, so the lookup
				// is retried next time.
				m = getClass().getMethod(methodName, types);
				if (null != m) {
					theMethodTable.put(methodName, m);
				}
			} catch (Exception e) {
				logger
				.error("[FormCtrl] exception occured @ getMethod with "
						+ e.getMessage());
			}
		}

		return m;
	}

	/**
	 * Get method int key
	 * 
	 * @param szProcName
	 */
	public int getMethodIntKey(String szProcName) {

		if (logger.isDebugEnabled()) {
			logger.debug("[DraftCtrl.getMethodIntKey] START, szProcName = "
					+ szProcName);
		}

		// TODO : 프로세스 별로 적절한 값을 사용하여야 한다.
		int intProcName = 1;

		// Every szProcName maps to 1; the name appears only in the debug log.
		return intProcName;
	}

	/**
	 * Get getScriptArguments
	 * 
	 * @param szProcName
	 */
	public Map getScriptArguments(String szProcName, String methodName) {

		// 무조건 null을 return한다. 원론적으로는 DraftCtrl과 비슷한 구조이지만
		// 현재 프로세스 스크립트를 사용하지 않음
		return null;

	}

	/**
	 * Get SendInfo
	 * 
	 */
	public SendInfo getSendInfo() {

		// 이름이 헷갈리지만 아무 것도 리턴하지 않는다.
		return null;
	}

	/**
	 * Get TransactionManager
	 */
	public TManagerIF getTM() {
		return this.tm;
	}

	/**
	 * 등록 /수정 처리를 예약한다.
	 * 
	 * @param errorInfo
	 *            에러정보
	 * @return int 리턴값
	 */
	public int procDraft(MHErrorInfo errorInfo) {

		int rc = 0;

		if (logger.isDebugEnabled()) {
			logger.debug("[FormCtrl] ProcDraft Start");
		}

		// Passes this object and the name procMsgHubMethodTable to TaskManager.procTask; a
		// non-zero code is reported through both EL and logger and returned as is.
		rc = TaskManager.procTask(this, "procMsgHubMethodTable", errorInfo);

		if (0 != rc) {
			EL.DisplayErrorCode(rc,
					"[FormCtrl[ procTask is failure",
					"[FormCtrl] procDraft");
			logger.error("[FormCtrl] procTask is failure: rc=" + rc);
		}

		return rc;
	}
}
