/*
 * Client stub that turns each call into one numbered request over an HNetTransport taken from
 * StubBase. Every method creates and validates a transport, sets the command id, adds the inputs
 * in order and sends them. Only when the connection source is via TCP does it add the caller's
 * output holders and receive into them; on any other connection those holders keep the values the
 * caller passed. Exceptions are caught and handed to handleException. releaseTransport runs in
 * finally, so it also runs after the early return for an invalid transport.
 */
package com.hs.gw.homs.services.client;

import com.hs.frmwk.hnet.HNetFileArrayList;
import com.hs.frmwk.hnet.HNetMarshalArrayList;
import com.hs.frmwk.hnet.IntHolder;
import com.hs.frmwk.hnet.ObjectHolder;
import com.hs.frmwk.hnet.ReturnCode;
import com.hs.frmwk.hnet.ShortHolder;
import com.hs.frmwk.hnet.StringHolder;
import com.hs.frmwk.hnet.transport.HNetTransport;
import com.hs.frmwk.hrmi.StubBase;
import com.hs.frmwk.server.ServerConstants;
import com.hs.gw.common.HS_ID;

import java.util.List;

public class SendMsgStub extends StubBase {

	/**
	 * Sends the two IDs. On TCP the reply fills returnCode first and then objectInfoOUT, so the
	 * two add calls must stay in this order.
	 */
	public void OnGetRejectInfo(HS_ID hsSendID, HS_ID hsReplyID, ReturnCode returnCode, ObjectHolder objectInfoOUT) {
		try {
			HNetTransport trans = createTransport();
			if (!isValidTransport(trans, ServerConstants.VALID_SERVER_MARKS))
				return;
			trans.setCommandId(0x1FA4);
			trans.add(hsSendID);
			trans.add(hsReplyID);
			trans.sendAll(true);
			// Holders added after sendAll describe the reply, not the request.
			if (getConnectionSource().isViaTcp()) {
				trans.add(returnCode);
				trans.add(objectInfoOUT);
				trans.receiveAll();
			}
		} catch (Exception exception) {
			handleException(exception);
		} finally {
			releaseTransport();
		}
	}

	/**
	 * Sends the pack info, approval ID, file name list and file list in that order; only
	 * returnCode comes back.
	 */
	public void writeXMLTempFileToOtherServer(ObjectHolder packInfoHolder, HS_ID hsApprID, HNetMarshalArrayList fileNames, HNetFileArrayList netFiles,
			ReturnCode returnCode) {
		try {
			HNetTransport trans = createTransport();
			if (!isValidTransport(trans, ServerConstants.VALID_SERVER_MARKS))
				return;
			trans.setCommandId(0x1833);
			trans.add(packInfoHolder);
			trans.add(hsApprID);
			trans.add(fileNames);
			trans.add(netFiles);
			trans.sendAll(true);
			if (getConnectionSource().isViaTcp()) {
				trans.add(returnCode);
				trans.receiveAll();
			}
		} catch (Exception exception) {
			handleException(exception);
		} finally {
			releaseTransport();
		}
	}

	public void deleteXMLFileList(HNetMarshalArrayList filePathList, ReturnCode code) {
		try {
			HNetTransport trans = createTransport();
			if (!isValidTransport(trans, ServerConstants.VALID_SERVER_MARKS))
				return;
			trans.setCommandId(0x1FAF);
			trans.add(filePathList);
			trans.sendAll(true);
			if (getConnectionSource().isViaTcp()) {
				trans.add(code);
				trans.receiveAll();
			}
		} catch (Exception exception) {
			handleException(exception);
		} finally {
			releaseTransport();
		}
	}

	/**
	 * Results are appended to the three StringBuffers, so they hold only the server's text if they
	 * start empty. On a non-TCP connection the buffers are not touched.
	 */
	public void OnGetCommentInSend(HS_ID hsSendID, short uwSendType, ReturnCode code, StringBuffer szComment, StringBuffer szSenderName, StringBuffer szSendDeptName) {
		try {
			HNetTransport trans = createTransport();
			if (!isValidTransport(trans, ServerConstants.VALID_SERVER_MARKS))
				return;
			trans.setCommandId(0x1FA6);
			trans.add(hsSendID);
			trans.add(new ShortHolder(uwSendType));
			trans.sendAll(true);
			if (getConnectionSource().isViaTcp()) {
				trans.add(code);
				// Each empty holder is given a size: 2000 for the comment and 100 for each name.
				trans.add(new StringHolder(2000));
				trans.add(new StringHolder(100));
				trans.add(new StringHolder(100));
				trans.receiveAll();
				// After receiveAll the list holds the reply holders in the order they were added:
				// code at index 0, then the comment, sender name and department name at 1 to 3.
				// Adding another holder before them would shift these indices.
				List paramList = trans.getParamList();
				szComment.append(((StringHolder) paramList.get(1)).getValue());
				szSenderName.append(((StringHolder) paramList.get(2)).getValue());
				szSendDeptName.append(((StringHolder) paramList.get(3)).getValue());
			}
		} catch (Exception exception) {
			handleException(exception);
		} finally {
			releaseTransport();
		}
	}

	/**
	 * Plain ints and shorts are wrapped in holders, and each StringBuffer is sent as a string with
	 * size 32. The nine inputs go out in parameter order, and only returnCode is read back.
	 */
	public void OnRegisterApprDoc2(int nApplID, short uwOPType, ObjectHolder listHolder, HS_ID hsUserID, StringBuffer szUserName, int tCurtime, int uwDocumentType,
			StringBuffer recvCode, HNetFileArrayList fileList, ReturnCode returnCode) {
		try {
			HNetTransport trans = createTransport();
			if (!isValidTransport(trans, ServerConstants.VALID_SERVER_MARKS))
				return;
			trans.setCommandId(0x18B5);
			trans.add(new IntHolder(nApplID));
			trans.add(new ShortHolder(uwOPType));
			trans.add(listHolder);
			trans.add(hsUserID);
			trans.add(new StringHolder(szUserName.toString(), 32));
			trans.add(new IntHolder(tCurtime));
			trans.add(new IntHolder(uwDocumentType));
			trans.add(new StringHolder(recvCode.toString(), 32));
			trans.add(fileList);
			trans.sendAll(true);
			if (getConnectionSource().isViaTcp()) {
				trans.add(returnCode);
				trans.receiveAll();
			}
		} catch (Exception exception) {
			handleException(exception);
		} finally {
			releaseTransport();
		}
	}

	/**
	 * Sends one ObjectHolder and reads back only returnCode on TCP.
	 */
	public void OnUpdateSendInfoByLDAP(ObjectHolder objHolder, ReturnCode returnCode) {
		try {
			HNetTransport trans = createTransport();
			if (!isValidTransport(trans, ServerConstants.VALID_SERVER_MARKS))
				return;
			trans.setCommandId(0x18EC);
			trans.add(objHolder);
			trans.sendAll(true);
			if (getConnectionSource().isViaTcp()) {
				trans.add(returnCode);
				trans.receiveAll();
			}
		} catch (Exception exception) {
			handleException(exception);
		} finally {
			releaseTransport();
		}
	}

	/**
	 * Unlike OnGetRejectInfo, the reply fills ObjectSendInfo before returnCode.
	 */
	public void OnGetSendInfo(HS_ID hsApprID, HS_ID hsDeptID, ObjectHolder ObjectSendInfo, ReturnCode returnCode) {
		try {
			HNetTransport trans = createTransport();
			if (!isValidTransport(trans, ServerConstants.VALID_SERVER_MARKS))
				return;
			trans.setCommandId(0x1FA8);
			trans.add(hsApprID);
			trans.add(hsDeptID);
			trans.sendAll(true);
			if (getConnectionSource().isViaTcp()) {
				trans.add(ObjectSendInfo);
				trans.add(returnCode);
				trans.receiveAll();
			}
		} catch (Exception exception) {
			handleException(exception);
		} finally {
			releaseTransport();
		}
	}
}
