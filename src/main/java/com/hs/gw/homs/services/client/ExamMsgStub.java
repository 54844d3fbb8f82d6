/*
 * Client-side stubs that send exam and approval requests to a server as numbered commands over an
 * HNetTransport. Every sending method follows one sequence: create a transport, check it against
 * the valid server marks, set the command id, add the parameters in the order the receiver reads
 * them, send, and then, over TCP, register reply holders and receive into them. The transport is
 * released in a finally block on every path, including an early return. Some methods report
 * failure by throwing after handleException, while others only fill a caller-supplied ReturnCode.
 * The interface overloads that take plain counts have empty bodies, and the List-taking overloads
 * do the sending.
 */
package com.hs.gw.homs.services.client;

import com.hs.frmwk.hnet.HNetFile;
import com.hs.frmwk.hnet.HNetMarshalArrayList;
import com.hs.frmwk.hnet.IntHolder;
import com.hs.frmwk.hnet.ObjectHolder;
import com.hs.frmwk.hnet.ReturnCode;
import com.hs.frmwk.hnet.StringHolder;
import com.hs.frmwk.hnet.store.HNetFileStoreToFile;
import com.hs.frmwk.hnet.transport.HNetTransport;
import com.hs.frmwk.hrmi.StubBase;
import com.hs.frmwk.server.ServerConstants;
import com.hs.gw.common.HS_ID;
import com.hs.gw.homs.services.ExamMsgIF;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Implements ExamMsgIF, but several interface methods here have empty bodies, and the working
 * calls are extra overloads that take lists instead of counts.
 */
public class ExamMsgStub extends StubBase implements ExamMsgIF
{

    /**
     * Has an empty body, so calling it sends nothing; the overload that takes lists sends command
     * 6205.
     */
    @Override
    public void OnProcessExamMultiDoc(HS_ID hsUserID, HS_ID hsDraftApprID, int ulSendApprIDs, int ulCount)
    {
    }

    /**
     * Sends command 6205: user ID, draft ID, the send-ID count, the file count, every send ID,
     * every file ID, then each file. For example, two send IDs and three paths give the counts 2
     * and 3, then two HS_IDs, the fileIDs entries and three HNetFiles. Each list element is cast
     * to its type, so a wrong element type throws ClassCastException, which is handled and
     * rethrown.
     */
    public void OnProcessExamMultiDoc(HS_ID hsUserID, HS_ID hsDraftApprID, List sendApprIDs, List fileIDs, List filePaths) throws Exception
    {

        try
        {
            HNetTransport trans = createTransport();
            // On an invalid transport the method returns without sending and without throwing, so
            // the caller cannot tell this case from success; the finally block still releases the
            // transport.
            if (!isValidTransport(trans, ServerConstants.VALID_SERVER_MARKS)) return;
            trans.setCommandId(6205);
            trans.add(hsUserID);
            trans.add(hsDraftApprID);
            // The counts come before the lists so the receiver knows how many items to read. The
            // file count is taken from filePaths, and the loop at 48 adds every fileIDs entry
            // whatever its size.
            trans.add(new IntHolder(sendApprIDs.size()));
            trans.add(new IntHolder(filePaths.size()));
            for (int i = 0; i < sendApprIDs.size(); i++)
            {
                HS_ID id = (HS_ID) sendApprIDs.get(i);
                trans.add(id);
            }

            for (int i = 0; i < fileIDs.size(); i++)
            {
                HS_ID id = (HS_ID) fileIDs.get(i);
                trans.add(id);
            }

            for (int i = 0; i < filePaths.size(); i++)
            {
                String filePath = (String) filePaths.get(i);
                File file = new File(filePath);
                // Each path is wrapped as a file-backed HNetFile; the path is not checked for
                // existence here.
                trans.add(new HNetFile(new HNetFileStoreToFile(file)));
            }

            trans.sendAll(true);

            // The return code is only read back over a TCP connection
            ReturnCode returnCode = new ReturnCode();
            if (getConnectionSource().isViaTcp())
            {
                // When the connection is not TCP, receiveAll still runs, but returnCode is not
                // registered, so the check below sees a ReturnCode the reply never filled.
                trans.add(returnCode);
            }
            trans.receiveAll();
            // A failed return code becomes a bare Exception with no message, which the catch below
            // passes to handleException and then rethrows.
            if (!returnCode.isSucceeded()) throw new Exception();
        }
        catch (Exception e)
        {
            handleException(e);
            // Rethrowing after handleException lets callers of the throwing overloads see the
            // failure, unlike the void methods below that only log it.
            throw e;
        }
        finally
        {
            releaseTransport();
        }
    }

    /**
     * Has an empty body and sends nothing; the list overload below sends command 6203.
     */
    @Override
    public void OnProcessExam(HS_ID hsUserID, HS_ID hsApprID, int ulCount)
    {
    }

    /**
     * Sends command 6203 with user ID, approval ID, the file count, every file ID, then each file,
     * and throws if the return code is not successful. This is the same flow as the 6205 call,
     * without send IDs.
     */
    public void OnProcessExam(HS_ID hsUserID, HS_ID hsApprID, List fileIDs, List filePaths) throws Exception
    {

        try
        {
            HNetTransport trans = createTransport();
            if (!isValidTransport(trans, ServerConstants.VALID_SERVER_MARKS)) return;
            trans.setCommandId(6203);
            trans.add(hsUserID);
            trans.add(hsApprID);
            // Only filePaths.size() is sent as a count, while the loop below adds every entry of
            // fileIDs.
            trans.add(new IntHolder(filePaths.size()));

            for (int i = 0; i < fileIDs.size(); i++)
            {
                HS_ID id = (HS_ID) fileIDs.get(i);
                trans.add(id);
            }

            for (int i = 0; i < filePaths.size(); i++)
            {
                String filePath = (String) filePaths.get(i);
                File file = new File(filePath);
                trans.add(new HNetFile(new HNetFileStoreToFile(file)));
            }

            trans.sendAll(true);

            ReturnCode returnCode = new ReturnCode();
            if (getConnectionSource().isViaTcp())
            {
                trans.add(returnCode);
            }
            trans.receiveAll();
            if (!returnCode.isSucceeded()) throw new Exception();
        }
        catch (Exception e)
        {
            handleException(e);
            throw e;
        }
        finally
        {
            releaseTransport();
        }
    }

    /**
     * Sends command 6225 with the department ID, approval ID, the aOuCode list and the document
     * file. The result is written only into the caller's returnCode, and only over TCP. Exceptions
     * go to handleException and are not rethrown.
     */
    @Override
    public void OnUploadPubDoc(HS_ID hsDeptID, HS_ID hsApprID, HNetMarshalArrayList aOuCode, HNetFile pubdoc, ReturnCode returnCode)
    {

        try
        {
            HNetTransport trans = createTransport();
            if (!isValidTransport(trans, ServerConstants.VALID_SERVER_MARKS)) return;
            trans.setCommandId(6225);
            trans.add(hsDeptID);
            trans.add(hsApprID);
            trans.add(aOuCode);
            trans.add(pubdoc);
            trans.sendAll(true);
            // Off TCP nothing is received, so returnCode keeps whatever the caller put in it.
            if (getConnectionSource().isViaTcp())
            {
                trans.add(returnCode);
                trans.receiveAll();
            }
        }
        catch (Exception e)
        {
            handleException(e);
        }
        finally
        {
            releaseTransport();
        }
    }

    /**
     * Sends command 6226 carrying only the file count. No files are attached here, and returnCode
     * is filled only over TCP.
     */
    @Override
    public void OnUploadOtherOfficeDoc(int ulFileCount, ReturnCode returnCode)
    {
        try
        {
            HNetTransport trans = createTransport();
            if (!isValidTransport(trans, ServerConstants.VALID_SERVER_MARKS)) return;
            trans.setCommandId(6226);
            trans.add(new IntHolder(ulFileCount));
            trans.sendAll(true);
            if (getConnectionSource().isViaTcp())
            {
                trans.add(returnCode);
                trans.receiveAll();
            }
        }
        catch (Exception e)
        {
            handleException(e);
        }
        finally
        {
            releaseTransport();
        }
    }

    /**
     * Sends command 6204 and returns the resulting ReturnCode instead of throwing. The ids list
     * holds strings that are converted to HS_ID, and the files list holds paths. The fileCount
     * argument is sent as given and is not checked against either list.
     */
    public ReturnCode OnOtherServerProcessExam(HS_ID apprId, int fileCount, ArrayList ids, ArrayList files)
    {
        // code stays null if createTransport throws, so callers can receive null rather than a
        // ReturnCode.
        ReturnCode code = null;
        try
        {
            HNetTransport trans = createTransport();
            code = new ReturnCode();
            if (!isValidTransport(trans, ServerConstants.VALID_SERVER_MARKS))
            {
                // Unlike the other methods, an invalid transport is reported to the caller by
                // setting the value 2004 on the returned code.
                code.setValue(2004);
                return code;
            }
            trans.setCommandId(6204);

            trans.add(apprId);
            trans.add(new IntHolder(fileCount));
            Iterator iter = ids.iterator();
            while (iter.hasNext())
            {
                // Each id arrives as a String and is wrapped in a new HS_ID; a non-String element
                // throws ClassCastException, which is handled and leaves code unfilled.
                HS_ID id = new HS_ID((String) iter.next());
                trans.add(id);
            }
            Iterator iter1 = files.iterator();
            while (iter1.hasNext())
            {
                String path = (String) iter1.next();
                trans.add(new HNetFile(new HNetFileStoreToFile(new File(path))));
            }

            trans.sendAll(true);
            if (getConnectionSource().isViaTcp())
            {
                trans.add(code);
                trans.receiveAll();
            }
        }
        catch (Exception e)
        {
            handleException(e);
        }
        finally
        {
            releaseTransport();
        }
        return code;
    }

    /**
     * Has an empty body; the list overload below sends command 6206.
     */
    @Override
    public void OnSendMultiDocByExamID(HS_ID hsUserID, HS_ID hsDraftApprID, HS_ID hsExamID, int ulCountOfSendApprID, int ulCount)
    {
    }

    /**
     * Sends command 6206 in the same order as the 6205 call, with the exam ID inserted after the
     * draft ID, and throws when the return code fails.
     */
    public void OnSendMultiDocByExamID(HS_ID hsUserID, HS_ID hsDraftApprID, HS_ID hsExamID, List sendApprIDs, List fileIDs, List filePaths) throws Exception
    {

        try
        {
            HNetTransport trans = createTransport();
            if (!isValidTransport(trans, ServerConstants.VALID_SERVER_MARKS)) return;
            trans.setCommandId(6206);
            trans.add(hsUserID);
            trans.add(hsDraftApprID);
            trans.add(hsExamID);
            trans.add(new IntHolder(sendApprIDs.size()));
            trans.add(new IntHolder(filePaths.size()));
            for (int i = 0; i < sendApprIDs.size(); i++)
            {
                HS_ID id = (HS_ID) sendApprIDs.get(i);
                trans.add(id);
            }

            for (int i = 0; i < fileIDs.size(); i++)
            {
                HS_ID id = (HS_ID) fileIDs.get(i);
                trans.add(id);
            }

            for (int i = 0; i < filePaths.size(); i++)
            {
                String filePath = (String) filePaths.get(i);
                File file = new File(filePath);
                trans.add(new HNetFile(new HNetFileStoreToFile(file)));
            }

            trans.sendAll(true);

            ReturnCode returnCode = new ReturnCode();
            if (getConnectionSource().isViaTcp())
            {
                trans.add(returnCode);
            }
            trans.receiveAll();
            if (!returnCode.isSucceeded()) throw new Exception();
        }
        catch (Exception e)
        {
            handleException(e);
            throw e;
        }
        finally
        {
            releaseTransport();
        }
    }

    /**
     * Has an empty body: no request is sent and returnCode is left unchanged.
     */
    @Override
    public void OnRequestResending(HS_ID hsRequesterID, HS_ID hsApprovalID, HS_ID hsExamID, HS_ID hsExamDeptID,
            int ulEnforceType, int ulExamStatus, int ulCount, ReturnCode returnCode)
    {
    }

    /**
     * Sends command 6211 with the user, draft and exam IDs and the reject comment text. The result
     * reaches returnCode only over TCP.
     */
    @Override
    public void OnRejectMultiDocByExamID(HS_ID hsUserID, HS_ID hsDraftApprID, HS_ID hsExamID, StringBuffer szRejectComment, ReturnCode returnCode)
    {
        try
        {
            HNetTransport trans = createTransport();
            if (!isValidTransport(trans, ServerConstants.VALID_SERVER_MARKS)) return;
            trans.setCommandId(6211);
            trans.add(hsUserID);
            trans.add(hsDraftApprID);
            trans.add(hsExamID);
            trans.add(new StringHolder(szRejectComment.toString()));
            trans.sendAll(true);
            if (getConnectionSource().isViaTcp())
            {
                trans.add(returnCode);
                trans.receiveAll();
            }
        }
        catch (Exception e)
        {
            handleException(e);
        }
        finally
        {
            releaseTransport();
        }
    }

    /**
     * Sends command 6209 with the user and exam IDs. Over TCP, returnCode, hsRejecterID and a
     * comment holder are registered in that order as reply slots.
     */
    @Override
    public void OnGetExamRejectComment(HS_ID hsUserID, HS_ID hsExamID, ReturnCode returnCode, HS_ID hsRejecterID,
            StringBuffer szRejectComment)
    {
        try
        {
            HNetTransport trans = createTransport();
            if (!isValidTransport(trans, ServerConstants.VALID_SERVER_MARKS)) return;
            trans.setCommandId(6209);
            trans.add(hsUserID);
            trans.add(hsExamID);
            trans.sendAll(true);
            if (getConnectionSource().isViaTcp())
            {
                trans.add(returnCode);
                trans.add(hsRejecterID);
                // The holder is seeded with the buffer's current text, and after receiving, the
                // held value is appended to the buffer. So if the buffer held "a" and the reply
                // held "b", the buffer ends as "ab".
                trans.add(new StringHolder(szRejectComment.toString()));
                trans.receiveAll();
                // Index 2: the comment follows returnCode and hsRejecterID.
                szRejectComment.append(((StringHolder) trans.getParamList().get(2)).getValue());
            }
        }
        catch (Exception e)
        {
            handleException(e);
        }
        finally
        {
            releaseTransport();
        }
    }

    /**
     * Sends command 6210 with the exam ID. Over TCP, the reply fills returnCode and then
     * ohExamInfo; off TCP, both are left untouched.
     */
    @Override
    public void OnGetExamInfo(HS_ID hsExamID, ReturnCode returnCode, ObjectHolder ohExamInfo)
    {
        try
        {
            HNetTransport trans = createTransport();
            if (!isValidTransport(trans, ServerConstants.VALID_SERVER_MARKS)) return;
            trans.setCommandId(6210);
            trans.add(hsExamID);
            trans.sendAll(true);
            if (getConnectionSource().isViaTcp())
            {
                trans.add(returnCode);
                trans.add(ohExamInfo);
                trans.receiveAll();
            }
        }
        catch (Exception e)
        {
            handleException(e);
        }
        finally
        {
            releaseTransport();
        }
    }
}
