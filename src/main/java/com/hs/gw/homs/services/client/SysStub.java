/*
 * Client stub that sends string, ID and object arguments as numbered commands on a StubBase
 * transport: inputs are added in order, sent, then output holders are added and received. Two
 * styles exist side by side. The void methods read the reply only when the connection is via TCP
 * and report through a ReturnCode the caller passes in. The int-returning methods always wait for
 * the reply and return the code held in a local ReturnCode that starts at 3000. The transport is
 * released in finally on every path.
 */
package com.hs.gw.homs.services.client;

import com.hs.frmwk.hnet.HNetFile;
import com.hs.frmwk.hnet.IntHolder;
import com.hs.frmwk.hnet.ObjectHolder;
import com.hs.frmwk.hnet.ReturnCode;
import com.hs.frmwk.hnet.ShortHolder;
import com.hs.frmwk.hnet.StringHolder;
import com.hs.frmwk.hnet.transport.HNetTransport;
import com.hs.frmwk.hrmi.StubBase;
import com.hs.frmwk.server.ServerConstants;
import com.hs.gw.common.HS_ID;

import java.util.Date;
import java.util.List;

public class SysStub extends StubBase {

	/**
	 * dir and dst are sent as strings with size 128, followed by the broadcast flag and the file
	 * itself; on TCP only retCode is read back.
	 */
	public void OnUploadFile(StringBuffer dir, StringBuffer dst, short broadcast, HNetFile doc, ReturnCode retCode) {
		try {
			HNetTransport trans = createTransport();
			if (!isValidTransport(trans, ServerConstants.VALID_SERVER_MARKS))
				return;
			trans.setCommandId(0x1F4A);
			trans.add(new StringHolder(dir.toString(), 128));
			trans.add(new StringHolder(dst.toString(), 128));
			trans.add(new ShortHolder(broadcast));
			trans.add(doc);
			trans.sendAll(true);
			if (getConnectionSource().isViaTcp()) {
				trans.add(retCode);
				trans.receiveAll();
			}
		} catch (Exception exception) {
			handleException(exception);
		} finally {
			releaseTransport();
		}
	}

	/**
	 * Returns the reply code instead of filling a caller holder, and receives on every connection
	 * type, not only TCP. The reply fills rc and then the caller's file.
	 */
	public int OnDownloadFile(StringBuffer dir, StringBuffer src, HNetFile file) {
		// 3000 is returned when the transport is invalid or fails before any reply sets rc.
		ReturnCode rc = new ReturnCode(3000);
		try {
			HNetTransport trans = createTransport();
			if (!isValidTransport(trans, ServerConstants.VALID_SERVER_MARKS))
				return rc.getValue();
			trans.setCommandId(0x1F52);
			trans.add(new StringHolder(dir.toString(), 128));
			trans.add(new StringHolder(src.toString(), 128));
			trans.sendAll(true);
			trans.add(rc);
			trans.add(file);
			trans.receiveAll();
		} catch (Exception exception) {
			// If the reply had already set rc to 0 before the exception, rc is forced back to
			// 3000, so a call that throws never returns 0. Any nonzero code already received is
			// returned as is.
			if (0 == rc.getValue())
				rc.setValue(3000);
			handleException(exception);
		} finally {
			releaseTransport();
		}
		return rc.getValue();
	}

	/**
	 * Same shape as OnDownloadFile without a file: two strings of size 128 go out and only the
	 * code comes back.
	 */
	public int OnRemoveFile(StringBuffer dir, StringBuffer dst) {
		ReturnCode rc = new ReturnCode(3000);
		try {
			HNetTransport trans = createTransport();
			if (!isValidTransport(trans, ServerConstants.VALID_SERVER_MARKS))
				return rc.getValue();
			trans.setCommandId(0x1F4E);
			trans.add(new StringHolder(dir.toString(), 128));
			trans.add(new StringHolder(dst.toString(), 128));
			trans.sendAll(true);
			trans.add(rc);
			trans.receiveAll();
		} catch (Exception exception) {
			if (0 == rc.getValue())
				rc.setValue(3000);
			handleException(exception);
		} finally {
			releaseTransport();
		}
		return rc.getValue();
	}

	/**
	 * Matches OnRemoveFile except for command id 0x1F4F.
	 */
	public int OnMultiRemoveFile(StringBuffer dir, StringBuffer dst) {
		ReturnCode rc = new ReturnCode(3000);
		try {
			HNetTransport trans = createTransport();
			if (!isValidTransport(trans, ServerConstants.VALID_SERVER_MARKS))
				return rc.getValue();
			trans.setCommandId(0x1F4F);
			trans.add(new StringHolder(dir.toString(), 128));
			trans.add(new StringHolder(dst.toString(), 128));
			trans.sendAll(true);
			trans.add(rc);
			trans.receiveAll();
		} catch (Exception exception) {
			if (0 == rc.getValue())
				rc.setValue(3000);
			handleException(exception);
		} finally {
			releaseTransport();
		}
		return rc.getValue();
	}

	/**
	 * Sends one string of size 128 and returns the code from the reply, with the same 3000
	 * fallback.
	 */
	public int OnExecCmd(StringBuffer cmd) {
		ReturnCode rc = new ReturnCode(3000);
		try {
			HNetTransport trans = createTransport();
			if (!isValidTransport(trans, ServerConstants.VALID_SERVER_MARKS))
				return rc.getValue();
			trans.setCommandId(0x105A);
			trans.add(new StringHolder(cmd.toString(), 128));
			trans.sendAll(true);
			trans.add(rc);
			trans.receiveAll();
		} catch (Exception exception) {
			if (0 == rc.getValue())
				rc.setValue(3000);
			handleException(exception);
		} finally {
			releaseTransport();
		}
		return rc.getValue();
	}

	/**
	 * Sends hsID and four strings of size 128. On TCP the text from the reply's second holder is
	 * appended to result, so result must start empty to hold only that text.
	 */
	public void OnGetProfileString(HS_ID hsID, StringBuffer app, StringBuffer key, StringBuffer def, StringBuffer file, ReturnCode rc, StringBuffer result) {
		try {
			HNetTransport trans = createTransport();
			if (!isValidTransport(trans, ServerConstants.VALID_SERVER_MARKS))
				return;
			trans.setCommandId(0x1234);
			trans.add(hsID);
			trans.add(new StringHolder(app.toString(), 128));
			trans.add(new StringHolder(key.toString(), 128));
			trans.add(new StringHolder(def.toString(), 128));
			trans.add(new StringHolder(file.toString(), 128));
			trans.sendAll(true);
			if (getConnectionSource().isViaTcp()) {
				trans.add(rc);
				trans.add(new StringHolder(128));
				trans.receiveAll();
				// Index 0 is rc, and index 1 is the size-128 holder added after it.
				List paramList = trans.getParamList();
				result.append(((StringHolder) paramList.get(1)).getValue());
			}
		} catch (Exception exception) {
			handleException(exception);
		} finally {
			releaseTransport();
		}
	}

	/**
	 * Same pattern as OnGetProfileString, with three strings and no ID.
	 */
	public void OnGetHandyDefProfileString(StringBuffer szSection, StringBuffer szEntry, StringBuffer defaultValue, ReturnCode rc, StringBuffer result) {
		try {
			HNetTransport trans = createTransport();
			if (!isValidTransport(trans, ServerConstants.VALID_SERVER_MARKS))
				return;
			trans.setCommandId(0x1235);
			trans.add(new StringHolder(szSection.toString(), 128));
			trans.add(new StringHolder(szEntry.toString(), 128));
			trans.add(new StringHolder(defaultValue.toString(), 128));
			trans.sendAll(true);
			if (getConnectionSource().isViaTcp()) {
				trans.add(rc);
				trans.add(new StringHolder(128));
				trans.receiveAll();
				List paramList = trans.getParamList();
				result.append(((StringHolder) paramList.get(1)).getValue());
			}
		} catch (Exception exception) {
			handleException(exception);
		} finally {
			releaseTransport();
		}
	}

	/**
	 * Takes the requests and returns the results as ObjectHolders instead of strings; ohResultMaps
	 * is filled only on TCP.
	 */
	public void OnGetHandyDefProfileStringMulti(ObjectHolder ohRequestLists, ReturnCode rc, ObjectHolder ohResultMaps) {
		try {
			HNetTransport trans = createTransport();
			if (!isValidTransport(trans, ServerConstants.VALID_SERVER_MARKS))
				return;
			trans.setCommandId(0x123A);
			trans.add(ohRequestLists);
			trans.sendAll(true);
			if (getConnectionSource().isViaTcp()) {
				trans.add(rc);
				trans.add(ohResultMaps);
				trans.receiveAll();
			}
		} catch (Exception exception) {
			handleException(exception);
		} finally {
			releaseTransport();
		}
	}

	/**
	 * Returns the reply code and writes into date only when receiveAll completes. On an invalid
	 * transport or an exception, date is left unchanged.
	 */
	public int OnGetServerTime(Date date) {
		ReturnCode rc = new ReturnCode(3000);
		// time receives a seconds value that is later multiplied by 1000L, which makes the product
		// a long. As an int product, 3,000,000 × 1000 = 3,000,000,000 would overflow the int
		// maximum of 2,147,483,647.
		IntHolder time = new IntHolder();
		try {
			HNetTransport trans = createTransport();
			if (!isValidTransport(trans, ServerConstants.VALID_SERVER_MARKS))
				return rc.getValue();
			trans.setCommandId(0x1255);
			trans.sendAll(true);
			trans.add(rc);
			trans.add(time);
			trans.receiveAll();
			// server time arrives in seconds
			date.setTime(time.getValue() * 1000L);
		} catch (Exception exception) {
			if (0 == rc.getValue())
				rc.setValue(3000);
			handleException(exception);
		} finally {
			releaseTransport();
		}
		return rc.getValue();
	}

	/**
	 * Each string goes out with its own size: 5 for the action, 50 for the first data field, 20
	 * for the next two and 100 for the last two.
	 */
	public void hsLogAction(StringBuffer szAction, HS_ID hsUserID, StringBuffer szData1, StringBuffer szData2, StringBuffer szData3, StringBuffer szData4,
			StringBuffer szData5, ReturnCode retCode) {
		try {
			HNetTransport trans = createTransport();
			if (!isValidTransport(trans, ServerConstants.VALID_SERVER_MARKS))
				return;
			trans.setCommandId(0x1256);
			trans.add(new StringHolder(szAction.toString(), 5));
			trans.add(hsUserID);
			trans.add(new StringHolder(szData1.toString(), 50));
			trans.add(new StringHolder(szData2.toString(), 20));
			trans.add(new StringHolder(szData3.toString(), 20));
			trans.add(new StringHolder(szData4.toString(), 100));
			trans.add(new StringHolder(szData5.toString(), 100));
			trans.sendAll(true);
			if (getConnectionSource().isViaTcp()) {
				trans.add(retCode);
				trans.receiveAll();
			}
		} catch (Exception exception) {
			handleException(exception);
		} finally {
			releaseTransport();
		}
	}

	/**
	 * check is sent as an int; only rc is read back on TCP.
	 */
	public void OnCheckSystem(int check, ReturnCode rc) {
		try {
			HNetTransport trans = createTransport();
			if (!isValidTransport(trans, ServerConstants.VALID_SERVER_MARKS))
				return;
			trans.setCommandId(0x1236);
			trans.add(new IntHolder(check));
			trans.sendAll(true);
			if (getConnectionSource().isViaTcp()) {
				trans.add(rc);
				trans.receiveAll();
			}
		} catch (Exception exception) {
			handleException(exception);
		} finally {
			releaseTransport();
		}
	}

	/**
	 * sql is wrapped without a size argument, unlike the StringBuffer inputs elsewhere in this
	 * class. The reply fills retCode and then objHolder.
	 */
	public void execSQL(String sql, ObjectHolder objArrayHolder, ReturnCode retCode, ObjectHolder objHolder) {
		try {
			HNetTransport trans = createTransport();
			if (!isValidTransport(trans, ServerConstants.VALID_SERVER_MARKS))
				return;
			trans.setCommandId(0x1237);
			trans.add(new StringHolder(sql));
			trans.add(objArrayHolder);
			trans.sendAll(true);
			if (getConnectionSource().isViaTcp()) {
				trans.add(retCode);
				trans.add(objHolder);
				trans.receiveAll();
			}
		} catch (Exception exception) {
			handleException(exception);
		} finally {
			releaseTransport();
		}
	}

	/**
	 * The script is sent with size 64 together with the user ID; only retCode comes back.
	 */
	public void execBsh(StringBuffer script, HS_ID hsUserID, ReturnCode retCode) {
		try {
			HNetTransport trans = createTransport();
			if (!isValidTransport(trans, ServerConstants.VALID_SERVER_MARKS))
				return;
			trans.setCommandId(0x1238);
			trans.add(new StringHolder(script.toString(), 64));
			trans.add(hsUserID);
			trans.sendAll(true);
			if (getConnectionSource().isViaTcp()) {
				trans.add(retCode);
				trans.receiveAll();
			}
		} catch (Exception exception) {
			handleException(exception);
		} finally {
			releaseTransport();
		}
	}

	/**
	 * Like execBsh, but sends an ObjectHolder instead of a user ID and also reads objHolder after
	 * retCode.
	 */
	public void execBsh2(StringBuffer script, ObjectHolder obj, ReturnCode retCode, ObjectHolder objHolder) {
		try {
			HNetTransport trans = createTransport();
			if (!isValidTransport(trans, ServerConstants.VALID_SERVER_MARKS))
				return;
			trans.setCommandId(0x123B);
			trans.add(new StringHolder(script.toString(), 64));
			trans.add(obj);
			trans.sendAll(true);
			if (getConnectionSource().isViaTcp()) {
				trans.add(retCode);
				trans.add(objHolder);
				trans.receiveAll();
			}
		} catch (Exception exception) {
			handleException(exception);
		} finally {
			releaseTransport();
		}
	}

	/**
	 * Sends no inputs; the reply fills ohServerLists before returnCode.
	 */
	public void getServerIDList(ObjectHolder ohServerLists, ReturnCode returnCode) {
		try {
			HNetTransport trans = createTransport();
			if (!isValidTransport(trans, ServerConstants.VALID_SERVER_MARKS))
				return;
			trans.setCommandId(0x1239);
			trans.sendAll(true);
			if (getConnectionSource().isViaTcp()) {
				trans.add(ohServerLists);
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
	 * The session key is sent with size 15 together with the user ID; on TCP only retCode is read
	 * back.
	 */
	public void checkSession(StringBuffer szSessionKey, HS_ID hsUserID, ReturnCode retCode) {
		try {
			HNetTransport trans = createTransport();
			if (!isValidTransport(trans, ServerConstants.VALID_SERVER_MARKS))
				return;
			trans.setCommandId(0x123E);
			trans.add(new StringHolder(szSessionKey.toString(), 15));
			trans.add(hsUserID);
			trans.sendAll(true);
			if (getConnectionSource().isViaTcp()) {
				trans.add(retCode);
				trans.receiveAll();
			}
		} catch (Exception exception) {
			handleException(exception);
		} finally {
			releaseTransport();
		}
	}
}
