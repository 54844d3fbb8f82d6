/*
 * Client-side stub that forwards multi-server approval requests to a remote server over an
 * HNetTransport obtained from StubBase. Each method follows the same sequence: create a transport,
 * stop early if isValidTransport rejects it, set a command number, add the request parameters,
 * call sendAll, and, for calls that expect a reply, add the reply holders and call receiveAll.
 * Most methods read a reply only when the connection source is TCP. releaseTransport runs in
 * finally in every method, and exceptions go to handleException. The overloads that take attached
 * file IDs first load the files through a TManagerIF in one session, then close those result sets
 * and the session only after the send.
 */
package com.hs.gw.homs.services.client;

import com.hs.frmwk.hnet.ByteHolder;
import com.hs.frmwk.hnet.HNetFileArrayList;
import com.hs.frmwk.hnet.ObjectHolder;
import com.hs.frmwk.hnet.ReturnCode;
import com.hs.frmwk.hnet.ShortHolder;
import com.hs.frmwk.hnet.StringHolder;
import com.hs.frmwk.hnet.transport.HNetTransport;
import com.hs.frmwk.hrmi.StubBase;
import com.hs.frmwk.server.ServerConstants;
import com.hs.gw.TaskFailException;
import com.hs.gw.common.HDDate;
import com.hs.gw.common.HS_ID;
import com.hs.gw.common.log.EL;
import com.hs.gw.homs.services.MultiServerApprIF;
import com.hs.gw.multiserver.info.MultiServerApprMetaInfo;
import com.hs.gw.service.tmanager.TManagerFactory;
import com.hs.gw.service.tmanager.TManagerIF;

import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.Iterator;

import org.apache.log4j.Logger;

public class MultiServerApprStub extends StubBase implements MultiServerApprIF {
	static Logger		logger					= Logger.getLogger(MultiServerApprStub.class);

	/**
	 * Command number for the one-way transferCommand call; the other methods pass their command
	 * numbers as literals.
	 */
	static final int	TRANSFER_COMMAND_NO	= 5211;
	/**
	 * Command number for executeCommand, which, unlike most calls here, waits for a reply whether
	 * or not the link is TCP.
	 */
	static final int	EXECUTE_COMMAND_NO	= 5212;

	/**
	 * Sends the approval meta info, wrapped in an ObjectHolder, with the file list under command
	 * 5210, and turns a non-zero reply code into a TaskFailException. The files are sent as given;
	 * unlike the overload that takes attached file IDs, nothing is loaded from the database first.
	 */
	public void sendMetaInfo(MultiServerApprMetaInfo apprMetaInfo, HNetFileArrayList files, ReturnCode returnCode) {
		if (logger.isDebugEnabled()) {
			logger.debug("[MultiServerApprStub] sendMetaInfo is Start");
		}
		HNetTransport transport = null;
		try {
			transport = createTransport();
			// Returning here still runs the finally block, but it skips the return-code check
			// below, so the caller gets no exception.
			if (!isValidTransport(transport, ServerConstants.VALID_SERVER_MARKS)) return;
			transport.setCommandId(5210);
			transport.add(new ObjectHolder(apprMetaInfo));
			transport.add(files);

			transport.sendAll(true);
			// Only a TCP connection reads a reply. Otherwise returnCode keeps whatever value the
			// caller passed in, and the check below tests that value.
			if (getConnectionSource().isViaTcp()) {
				// Holders added after sendAll are the reply parameters that receiveAll fills in.
				transport.add(returnCode);

				transport.receiveAll();

				transport.getParamList();
			}
		} catch (Exception e) {
			logger.error("[MultiServerApprStub] sendMetaInfo is error");
			handleException(e);
		} finally {
			releaseTransport();
		}
		// Reached after the try completes or handleException returns; for example, a reply code of
		// 3000 becomes TaskFailException(3000, ...).
		if (0 != returnCode.getValue()) {
			throw new TaskFailException(returnCode.getValue(), "[MultiServerApprStub] exception occured while sendMetaInfo");
		}
		if (logger.isDebugEnabled()) {
			logger.debug("[MultiServerApprStub] sendMetaInfo is End");
		}
	}
	
	/**
	 * Sends the same request as the three-argument overload. It first has TManagerIF read the
	 * attached files named by paramAttachedFileIDs into files, and it collects the ResultSets
	 * opened for them in arrResultSets so they stay open until the send has finished.
	 */
	public void sendMetaInfo(MultiServerApprMetaInfo apprMetaInfo, HNetFileArrayList files, ArrayList paramAttachedFileIDs, ReturnCode returnCode){
		if (logger.isDebugEnabled()) {
			logger.debug("[MultiServerApprStub] sendMetaInfo is Start");
		}
		
		TManagerIF tm = null;
		ArrayList arrResultSets = null;
		
		try{
			tm =TManagerFactory.getInstance();
			arrResultSets = new ArrayList();
			// blob 필드를 atomic하게 읽은 후, 1 session으로 연결을 유지한다.
			tm.openFilesOneSession(paramAttachedFileIDs, files, arrResultSets);			
			
			HNetTransport transport = null;
			transport = createTransport();
			
			// An early return here still runs the finally block, which closes the result sets and
			// ends the session, but it skips the return-code check.
			if (!isValidTransport(transport, ServerConstants.VALID_SERVER_MARKS)) return;
			transport.setCommandId(5210);
			transport.add(new ObjectHolder(apprMetaInfo));
			transport.add(files);

			transport.sendAll(true);
			if (getConnectionSource().isViaTcp()) {
				transport.add(returnCode);

				transport.receiveAll();

				transport.getParamList();
			}
		} catch (Exception e) {
			logger.error("[MultiServerApprStub] sendMetaInfo is error");
			handleException(e);
		} finally {
			// Cleanup order: the result sets are closed before the transaction ends and the
			// connection closes, and the transport is released last.
			closeResultSets(arrResultSets);
			tm.endTransaction();
			tm.closeConnection();
			releaseTransport();
		}
		if (0 != returnCode.getValue()) {
			throw new TaskFailException(returnCode.getValue(), "[MultiServerApprStub] exception occured while sendMetaInfo");
		}
		if (logger.isDebugEnabled()) {
			logger.debug("[MultiServerApprStub] sendMetaInfo is End");
		}
	}
	
	/**
	 * Variant of the file-loading sendMetaInfo that takes the meta info already wrapped in an
	 * ObjectHolder. A non-zero reply code is only logged through EL.DisplayErrorCode, not thrown.
	 */
	public void processMSAppr(ObjectHolder oapprMetaInfo, HNetFileArrayList files, ArrayList paramAttachedFileIDs, ReturnCode returnCode) {
		if (logger.isDebugEnabled()) {
			logger.debug("[MultiServerApprStub] processMSAppr is Start");
		}
		TManagerIF tm = null;
		ArrayList arrResultSets = null;
		
		try{
			tm =TManagerFactory.getInstance();
			arrResultSets = new ArrayList();
			// blob 필드를 atomic하게 읽은 후, 1 session으로 연결을 유지한다.
			tm.openFilesOneSession(paramAttachedFileIDs, files, arrResultSets);			
			
			HNetTransport transport = null;
			transport = createTransport();
			if (!isValidTransport(transport, ServerConstants.VALID_SERVER_MARKS)) return;
			transport.setCommandId(5210);
			transport.add(oapprMetaInfo);
			transport.add(files);

			transport.sendAll(true);
			if (getConnectionSource().isViaTcp()) {
				transport.add(returnCode);

				transport.receiveAll();

				transport.getParamList();
			}
		} catch (Exception e) {
			EL.DisplayErrorCode(3000, "Exception occurred.", "[MultiServerApprStub.processMSAppr]", e);
			handleException(e);
		} finally {
			closeResultSets(arrResultSets);
			tm.endTransaction();
			tm.closeConnection();
			releaseTransport();
		}
		if (0 != returnCode.getValue()) {
			EL.DisplayErrorCode(returnCode.getValue(), "processMSAppr is failed", "[MultiServerApprStub.processMSAppr]");
		}
		if (logger.isDebugEnabled()) {
			logger.debug("[MultiServerApprStub] processMSAppr is End");
		}
	}

	/**
	 * Sends the wrapped meta info and the files under command 5210 without loading any files. A
	 * non-zero reply code is only written to the debug log.
	 */
	public void processMSAppr(ObjectHolder oapprMetaInfo, HNetFileArrayList files, ReturnCode returnCode) {
		if (logger.isDebugEnabled()) {
			logger.debug("[MultiServerApprStub] processMSAppr is Start");
		}
		HNetTransport transport = null;
		try {
			transport = createTransport();
			if (!isValidTransport(transport, ServerConstants.VALID_SERVER_MARKS)) return;
			transport.setCommandId(5210);
			transport.add(oapprMetaInfo);
			transport.add(files);

			transport.sendAll(true);
			if (getConnectionSource().isViaTcp()) {
				transport.add(returnCode);

				transport.receiveAll();

				transport.getParamList();
			}
		} catch (Exception e) {
			logger.error("[MultiServerApprStub] processMSAppr is error");
			handleException(e);
		} finally {
			releaseTransport();
		}
		if (0 != returnCode.getValue()) {
			logger.debug("[MultiServerApprStub] processMSAppr is failed rc=" + returnCode.getValue());
		}
		if (logger.isDebugEnabled()) {
			logger.debug("[MultiServerApprStub] processMSAppr is End");
		}
	}

	/**
	 * Closes each ResultSet in the list and ignores a failed close, so the remaining ones are
	 * still closed. A null list is skipped.
	 */
	private void closeResultSets(ArrayList al) {
		if (al != null) {
			ResultSet rs;
			for (Iterator it = al.iterator(); it.hasNext();) {
				rs = (ResultSet) it.next();
				try {
					rs.close();
				} catch (Exception exception) {

				}
			}
		}
	}

	/**
	 * Sends the command holder one way under TRANSFER_COMMAND_NO. No reply is read, so the caller
	 * gets no result from the server.
	 */
	public void transferCommand(ObjectHolder commandHolder) {
		if (logger.isDebugEnabled()) {
			logger.debug("[MultiServerApprStub] transferCommand started...");
		}

		HNetTransport transport = null;
		try {
			transport = createTransport();
			if (!isValidTransport(transport, ServerConstants.VALID_SERVER_MARKS)) return;

			transport.setCommandId(TRANSFER_COMMAND_NO);

			transport.add(commandHolder);
			transport.sendAll(true);
		} catch (Exception e) {
			logger.error("[MultiServerApprStub] exception occured while transferCommand with " + e.getMessage());
			handleException(e);
		} finally {
			releaseTransport();
		}
		if (logger.isDebugEnabled()) {
			logger.debug("[MultiServerApprStub] transferCommand finished...");
		}
	}

	/**
	 * Sends commandHolder under EXECUTE_COMMAND_NO and reads the reply into messageCode on any
	 * connection type, not just TCP.
	 */
	public void executeCommand(ObjectHolder commandHolder, ObjectHolder messageCode) {
		if (logger.isDebugEnabled()) {
			logger.debug("[MultiServerApprStub] executeCommand started...");
		}

		HNetTransport transport = null;
		try {
			transport = createTransport();
			if (!isValidTransport(transport, ServerConstants.VALID_SERVER_MARKS)) return;

			transport.setCommandId(EXECUTE_COMMAND_NO);

			transport.add(commandHolder);
			transport.sendAll(true);
			transport.add(messageCode);
			transport.receiveAll();
		} catch (Exception e) {
			logger.error("[MultiServerApprStub] exception occured while executeCommand with " + e.getMessage());
			handleException(e);
		} finally {
			releaseTransport();
		}
		if (logger.isDebugEnabled()) {
			logger.debug("[MultiServerApprStub] executeCommand finished...");
		}
	}
	

    /**
     * Sends a received-document status update under command 5213 with the status, four IDs, the
     * draft date and three text fields. The reply code is read only over TCP, and nothing is
     * logged in this method.
     */
    public void processOtherServerRecDocStatus(short uwRecDocStatus,
    		HS_ID hsApprID, HS_ID hsOrgApprID, HS_ID hsSendID, HS_ID hsSaveDeptID,
    		HDDate tDraftDate, StringBuffer szTitle, StringBuffer szDraftDeptName,
    		StringBuffer szNumAttr,
    		ReturnCode returnCode) {

        HNetTransport transport = null;
        try {
            transport = createTransport();
        	if (!isValidTransport(transport, ServerConstants.VALID_SERVER_MARKS)) return;

            transport.setCommandId(5213);

            transport.add(new ShortHolder(uwRecDocStatus));
            transport.add(hsApprID);
            transport.add(hsOrgApprID);
            transport.add(hsSendID);
            transport.add(hsSaveDeptID);
            transport.add(tDraftDate);
            // Each StringBuffer becomes a String wrapped in a StringHolder with a fixed size
            // argument of 200, 64 or 10. A null buffer throws inside the try and ends up in
            // handleException.
            transport.add(new StringHolder(szTitle.toString(), 200));
            transport.add(new StringHolder(szDraftDeptName.toString(), 64));
            transport.add(new StringHolder(szNumAttr.toString(), 10));

            transport.sendAll(true);
            
            if (getConnectionSource().isViaTcp()) {
            	transport.add(returnCode);
                transport.receiveAll();
                transport.getParamList();
            }
        } catch (Exception e) {
            handleException(e);
            return;
        } finally {
        	releaseTransport();
        }
    }

    /**
     * Sends the save-department ID and the wrapped approval info under command 5214. Only the
     * reply code is read, and only over TCP.
     */
    public void processOtherServerApprovalInfo(HS_ID hsSaveDeptID, ObjectHolder objApprInfo, ReturnCode returnCode) {
        HNetTransport transport = null;
        try {
            transport = createTransport();
        	if (!isValidTransport(transport, ServerConstants.VALID_SERVER_MARKS)) return;
        	
            transport.setCommandId(5214);

            transport.add(hsSaveDeptID);
            transport.add(objApprInfo);

            transport.sendAll(true);
			
            if (getConnectionSource().isViaTcp()) {
				transport.add(returnCode);
                transport.receiveAll();
            }
        } catch (Exception e) {
            handleException(e);
            return;
        } finally {
        	releaseTransport();
        }
    }

	/**
	 * Sends the status type byte and three IDs under command 5215. The ReturnCode is created here,
	 * so the reply code read over TCP never reaches the caller.
	 */
	public void processOtherServerReplyAssignStatus(byte cStatusType, HS_ID hsReplyID, HS_ID hsReceiptApprID, HS_ID hsReturnApprID) {
        if (logger.isDebugEnabled()) logger.debug("[MultiServerApprStub] processOtherServerReplyAssignStatus started...");

        ReturnCode returnCode = new ReturnCode();
        HNetTransport transport = null;
        try {
            transport = createTransport();
        	if (!isValidTransport(transport, ServerConstants.VALID_SERVER_MARKS)) return;
        	
            transport.setCommandId(5215);

            transport.add(new ByteHolder(cStatusType));
            transport.add(hsReplyID);
            transport.add(hsReceiptApprID);
            transport.add(hsReturnApprID);

            transport.sendAll(true);
			
            if (getConnectionSource().isViaTcp()) {
				transport.add(returnCode);
                transport.receiveAll();
            }
        } catch (Exception e) {
			logger.error("[MultiServerApprStub] exception occured while processOtherServerReplyAssignStatus with " + e.getMessage());
            handleException(e);
        } finally {
        	releaseTransport();
        }
        if (logger.isDebugEnabled()) logger.debug("[MultiServerApprStub] processOtherServerReplyAssignStatus finished...");
	}

}
