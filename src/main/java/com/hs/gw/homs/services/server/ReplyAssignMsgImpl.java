/*
 * Handles two remote calls on received documents. Each reads a list of HS_IDs directly from the
 * inherited transport's input stream, with the item count read before the IDs.
 * GetForceClosableStatusMap asks the reply-assign DAO for a status per ID and returns the map.
 * ForceClose runs ReplyAssignCtrl.forceClose under a transaction manager, then commits on success
 * or rolls back otherwise, and returns the final code with a message from the controller.
 */
package com.hs.gw.homs.services.server;

import com.hs.frmwk.hnet.HNetMarshalArrayList;
import com.hs.frmwk.hnet.ObjectHolder;
import com.hs.frmwk.hnet.ReturnCode;
import com.hs.frmwk.hnet.StringHolder;
import com.hs.frmwk.hnet.transport.HNetTransport;
import com.hs.gw.GWConstants;
import com.hs.gw.common.HS_ID;
import com.hs.gw.common.dao.DAOFactory;
import com.hs.gw.common.log.EL;
import com.hs.gw.homs.services.ReplyAssignMsgIF;
import com.hs.gw.reply.ctrl.ReplyAssignCtrl;
import com.hs.gw.service.tmanager.TManagerFactory;
import com.hs.gw.service.tmanager.TManagerIF;

import java.io.InputStream;
import java.util.HashMap;
import java.util.List;

import org.apache.log4j.Logger;

public class ReplyAssignMsgImpl extends AbsProxyBase implements ReplyAssignMsgIF {
	static Logger logger = Logger.getLogger(ReplyAssignMsgImpl.class);
	
	/**
	 * [GetForceClosableStatusMap 메소드]
	 * 접수문서 강제종결 가능상태 확인용 HMAP반환
	 */
	public void GetForceClosableStatusMap(HNetMarshalArrayList replyIDList, ReturnCode returnCode, ObjectHolder objectInfoOUT) {
		if (logger.isDebugEnabled()) {
			logger.debug("[ReplyAssignMsgImpl.GetForceClosableStatusMap] START. ");
		}

		int rc = 0;
		HNetTransport trans = null;
		InputStream in = null;
		TManagerIF tm = null;
		HashMap<String, Integer> resultMap = null;

		try {
			trans = getTransport();
			in = trans.getInputStream();

			// The count must be taken from the stream first, because getHSIDListFromTrans then
			// reads exactly that many IDs from the same transport.
			List replyIDs = getHSIDListFromTrans(
					replyIDList.unmarshalItemCount(in), trans);

			tm = TManagerFactory.getInstance();
			// The DAO fills this map, keyed by string with an integer status. It stays null if an
			// exception occurs before this line.
			resultMap = new HashMap<String, Integer>();

			rc = DAOFactory.getDAOFactory().getReplyAssignFindDAO().GetForceClosableStatusMap(tm, replyIDs, resultMap);
			
		} catch (Exception e) {
			// Any exception forces a failure code so the caller does not take a null or partly
			// filled map as success.
			rc = 3000;
			EL.DisplayErrorCode(rc, "Exception.", "[ApprMsgImpl.GetForceClosableStatusMap]", e);

		} finally {
			// Setting both outputs in finally means the caller always gets a code and an object,
			// even after an exception.
			returnCode.setValue(rc);
			objectInfoOUT.setValue(resultMap);
		}
		
		if (logger.isDebugEnabled()) {
			logger.debug("[ApprMsgImpl.GetForceClosableStatusMap] END. rc:" + rc);
		}
	}

	/**
	 * [ForceClose 메소드]
	 * 접수문서 강제종결
	 * reply enforce close
	 */
	public void ForceClose(HS_ID hsDeptID, HNetMarshalArrayList apprIDList, ReturnCode returnCode, StringHolder shMessage) {
		if (logger.isDebugEnabled()) {
			logger.debug("[ReplyAssignMsgImpl.ForceClose] START.");
		}

		int rc = 0;
		HNetTransport trans = null;
		InputStream in = null;
		TManagerIF tm = null;
		String resultMessage = null;
		ReplyAssignCtrl ctrl = null;

		try {
			trans = getTransport();
			in = trans.getInputStream();

			// Unlike GetForceClosableStatusMap, the count here is read as a short.
			int cnt = apprIDList.unmarshalItemCountAsShort(in);

			List apprIDs = getHSIDListFromTrans(cnt, trans);

			tm = TManagerFactory.getInstance();
			ctrl = new ReplyAssignCtrl();

			// forceClose works within tm and does not commit; the commit or rollback happens in
			// the finally block.
			rc = ctrl.forceClose(tm, hsDeptID, apprIDs);
			
		} catch (Exception e) {
			rc = 3000;
			EL.DisplayErrorCode(rc, "Exception.", "[ReplyAssignMsgImpl.ForceClose]", e);

		} finally {
			// The commit or rollback result replaces rc. If getTransport or TManagerFactory
			// throws, tm and ctrl are still null and the failure code is kept.
			if (tm != null) {
				if (GWConstants.isSuccess(rc)) {
					rc = tm.exeTransaction();
				} else {
					rc = tm.rollback();
				}
			}
			// The message is chosen from the code after commit or rollback, so a failed commit is
			// reported rather than the controller's own result.
			resultMessage = (ctrl != null) ? ctrl.getResultMessage(rc) : null;
			returnCode.setValue(rc);
			shMessage.setValue(resultMessage);
		}
		
		if (logger.isDebugEnabled()) {
			logger.debug("[ApprMsgImpl.ForceClose] END. rc:" + rc + ", shMessage:" + shMessage.getValue());
		}
	}
}
