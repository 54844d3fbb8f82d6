/*
 * Client-side stub that turns each approval operation into one numbered command sent to a remote
 * server through an HNetTransport obtained from StubBase. Each method creates a transport, checks
 * it against ServerConstants.VALID_SERVER_MARKS, sets a command id, and adds its inputs in the
 * exact order the server reads them before calling sendAll(true). Where a reply is expected,
 * output holders are registered after the send and filled by receiveAll, or a ReturnCode is
 * unmarshalled straight from the input stream. Most methods read that reply only when
 * getConnectionSource().isViaTcp() is true. Every method calls releaseTransport in a finally
 * block, so early returns and exceptions also release the transport.
 */
package com.hs.gw.homs.services.client;

import com.hs.frmwk.hnet.ByteHolder;
import com.hs.frmwk.hnet.HNetFile;
import com.hs.frmwk.hnet.HNetFileArrayList;
import com.hs.frmwk.hnet.HNetMarshalArrayList;
import com.hs.frmwk.hnet.IntHolder;
import com.hs.frmwk.hnet.ObjectHolder;
import com.hs.frmwk.hnet.ReturnCode;
import com.hs.frmwk.hnet.ShortHolder;
import com.hs.frmwk.hnet.StringHolder;
import com.hs.frmwk.hnet.store.HNetFileStoreToFile;
import com.hs.frmwk.hnet.transport.HNetTransport;
import com.hs.frmwk.hrmi.StubBase;
import com.hs.frmwk.server.ServerConstants;
import com.hs.gw.common.HDDate;
import com.hs.gw.common.HS_ID;
import com.hs.gw.service.tmanager.TManagerFactory;
import com.hs.gw.service.tmanager.TManagerIF;

import java.io.File;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.apache.log4j.Logger;

/**
 * Keeps no state of its own besides the logger. Transport creation, validation, exception handling
 * and release all come from StubBase. Each public method is a single request and reply exchange
 * whose wire layout is fixed by the order of its add calls.
 */
public class ApprMsgStub extends StubBase {

	/**
	 * Used for debug output by a few of the calls below. Most of them check isDebugEnabled first,
	 * so their message strings are built only when debug logging is on.
	 */
	Logger logger = Logger.getLogger(ApprMsgStub.class);
	
	
    /**
     * Downloads one file per approval id, each saved as dir followed by its id.
     * Returns 3000 if the transport fails the server-mark check or the exchange fails before all
     * files are received. Otherwise it returns the server's return code, which is read before any
     * file.
     */
    public int OnGetSancFile(HS_ID hsUserID,
            				   HS_ID hsDeptID,
            				   short uwApplicationType,
            				   List apprIDList, StringBuffer dir) {
        // rc is declared before the try so that the catch block and the final return share the
        // same object. The early 3000 return skips rc but still runs the finally block.
        ReturnCode rc = new ReturnCode();
        try 
        {
            HNetTransport trans = createTransport();
            // The count goes out in a ShortHolder, so the list size is narrowed to a short. A list
            // of 40000 ids becomes -25536, so both loops below run zero times while that negative
            // count is still sent.
            short uwMsgCount = (short)(apprIDList.size());
            // The transport is created before the check, so a failed check still reaches
            // releaseTransport through the finally block.
            if (false == isValidTransport(trans, ServerConstants.VALID_SERVER_MARKS))
            {
                return 3000;
            }

            // OnGetSancFileEx sends this same command id with the same layout and a count of 1.
            trans.setCommandId(3315);

            // marshaling '[In]'
            trans.add(hsUserID);
            trans.add(hsDeptID);
            trans.add(new ShortHolder(uwApplicationType));
            trans.add(new ShortHolder(uwMsgCount));
            // Ids follow the count in list order. The receive loop below saves files in the same
            // order, so the i-th file read from the stream is stored under the i-th id.
            for (int i = 0; i < uwMsgCount; i++)
            {
                trans.add((HS_ID) apprIDList.get(i));
            }
                       
            // transport
            trans.sendAll(true);

            // unmarshaling
            InputStream ins = trans.getInputStream();
            // The code is unmarshalled from the raw stream instead of through receiveAll, so the
            // files that follow it can be read from that same stream by HNetFile.
            rc.unmarshal(ins);
            // Files are read only when the code is 0. Any other code is returned as is, and
            // nothing is written under dir.
            if (0 == rc.getValue()) {
            	// A single HNetFile reads every file in turn. Only its file store is swapped for
            	// each id, which keeps it positioned on the shared stream.
            	HNetFile file = new HNetFile();
            	file.setInputStream(ins);
            	for (int i = 0;i<uwMsgCount;i++) {
            		// No separator is inserted between dir and the id, so dir must already end
            		// with one for the files to land inside that directory. For example, dir
            		// "/tmp/sanc/" and an id printing as "A1" give "/tmp/sanc/A1".
            		String path = dir.toString() + ((HS_ID) apprIDList.get(i)).toString();
            		file.setFileStore(new HNetFileStoreToFile(new File(path)));
            		// An exception from receive, such as the stream ending before every file
            		// arrived, goes to the catch block below. Files already saved for earlier ids
            		// stay on disk.
            		file.receive();
            	}
            }
        }
        catch (Exception e)
        {
            // 0 here means no failure code was received, yet the files were not all received.
            // Setting 3000 marks the call as failed.
            if (0 == rc.getValue())
            {
                rc.setValue(3000);
            }
            // The exception is passed to handleException and is not rethrown here. Callers learn
            // of the failure only through the returned code.
            handleException(e);
        }
        finally 
        {
        	// Runs on every exit from the try, including the early 3000 return after a failed
        	// transport check.
        	releaseTransport();
        }

        return rc.getValue();
    }
    
    /**
     * Follows the same exchange as OnGetSancFile but under command 3318, with an extra int
     * application id. Returns 3000 for a failed transport check, or for an exception while rc is
     * still 0. Otherwise it returns the server's code, and on a code of 0 it saves one file per id
     * as dir followed by the id.
     */
    public int OnGetSancFileExApplID(HS_ID hsUserID,
            					  HS_ID hsDeptID,
            					  short uwApplicationType,
            					  int nApplID,
            					  List apprIDList, StringBuffer dir) {
        ReturnCode rc = new ReturnCode();
        try 
        {
            HNetTransport trans = createTransport();
            // Narrowed to a short as in OnGetSancFile, so sizes above 32767 wrap and change the
            // count that is sent.
            short uwMsgCount = (short)(apprIDList.size());
            if (false == isValidTransport(trans, ServerConstants.VALID_SERVER_MARKS))
            {
                return 3000;
            }

            trans.setCommandId(3318);

            // marshaling '[In]'
            trans.add(hsUserID);
            trans.add(hsDeptID);
            trans.add(new ShortHolder(uwApplicationType));
            // The application id sits between the type and the count. The server reads these
            // fields strictly by position, so this order cannot change without matching server
            // code.
            trans.add(new IntHolder(nApplID));
            trans.add(new ShortHolder(uwMsgCount));
            for (int i = 0; i < uwMsgCount; i++)
            {
                trans.add((HS_ID) apprIDList.get(i));
            }
                       
            // transport
            trans.sendAll(true);

            // unmarshaling
            InputStream ins = trans.getInputStream();
            // The code comes first, then the files, all on the same input stream.
            rc.unmarshal(ins);
            if (0 == rc.getValue()) {
            	HNetFile file = new HNetFile();
            	file.setInputStream(ins);
            	// Files arrive in id order from one stream, as in OnGetSancFile.
            	for (int i = 0;i<uwMsgCount;i++) {
            		// dir is joined to the id without a separator, so dir needs its own trailing
            		// one.
            		String path = dir.toString() + ((HS_ID) apprIDList.get(i)).toString();
            		file.setFileStore(new HNetFileStoreToFile(new File(path)));
            		file.receive();
            	}
            }
        }
        catch (Exception e)
        {
            // Same rule as in OnGetSancFile: a 0 here is turned into 3000, so a download that
            // broke part way is reported as a failure.
            if (0 == rc.getValue())
            {
                rc.setValue(3000);
            }
            handleException(e);
        }
        finally 
        {
        	releaseTransport();
        }

        return rc.getValue();
    }
    
    /**
     * Downloads one file for one approval id. It sends command 3315 with a count of 1, then saves
     * the file as "document" inside dir, creating that directory when it is missing. Returns 3000
     * for a failed transport check, or for an exception while the code is still 0. Otherwise it
     * returns the server's code.
     */
    public int OnGetSancFileEx(HS_ID hsUserID,
            				   HS_ID hsDeptID,
            				   short uwApplicationType,
            				   HS_ID hsApprID, StringBuffer dir) {
        ReturnCode rc = new ReturnCode();
        try 
        {
            HNetTransport trans = createTransport();
            if (false == isValidTransport(trans, ServerConstants.VALID_SERVER_MARKS))
            {
                return 3000;
            }

            trans.setCommandId(3315);

            // marshaling '[In]'
            trans.add(hsUserID);
            trans.add(hsDeptID);
            trans.add(new ShortHolder(uwApplicationType));
            // The count is fixed at 1 to match the single id that follows it.
            trans.add(new ShortHolder((short)1));
            trans.add(hsApprID);
            
            // transport
            trans.sendAll(true);

            // unmarshaling
            InputStream ins = trans.getInputStream();
            rc.unmarshal(ins);
            // Logs the raw server code before any file handling, but only when debug logging is
            // on.
            if (logger.isDebugEnabled()) {
            	logger.debug("rc: "+ rc.getValue());
            }
            // Nothing is created on disk unless the code is 0.
            if (0 == rc.getValue()) {
            	HNetFile file = new HNetFile();
            	file.setInputStream(ins);
            	File dirFile = new File(dir.toString());
            	// mkdir creates only the last level of the path, and its boolean result is
            	// ignored. If a parent directory is missing, the failure shows up only when the
            	// file store writes.
            	if (!dirFile.exists() || !dirFile.isDirectory()) dirFile.mkdir();
            	File doc = new File(dirFile, "document");
            	// dir is appended to, not replaced, so the caller's buffer ends with "document"
            	// once the code is 0. It names the same file as doc only when dir ends with a
            	// separator, because new File(dirFile, "document") inserts one itself.
            	dir.append("document");
            	file.setFileStore(new HNetFileStoreToFile(doc));
            	file.receive();
            }
        }
        catch (Exception e)
        {
            // As in the other download methods, a code still at 0 during a failure is reported as
            // 3000.
            if (0 == rc.getValue())
            {
                rc.setValue(3000);
            }
            handleException(e);
        }
        finally 
        {
        	releaseTransport();
        }

        return rc.getValue();
    }

    /**
     * Uploads files for an approval under command 3316 and reports every failure by throwing. A
     * failed transport check throws with a fixed message, and a non-success ReturnCode throws an
     * Exception built from text. Each exception is passed to handleException and then rethrown.
     */
    public void OnDraftMsg(HS_ID hsApprID, List fileIDs, List filePaths)
        throws Exception
    {
        try
        {
            HNetTransport trans = createTransport();
            if (false == isValidTransport(trans, ServerConstants.VALID_SERVER_MARKS))
            {
                throw new Exception("invalid server marks");
            }

            trans.setCommandId(3316);

            // marshaling '[In]'
            trans.add(hsApprID);         
            // The count sent is the number of paths, while one id is sent for each entry of
            // fileIDs. All ids go out before any file, so the two lists must be the same length
            // for the count to describe both sections.
            trans.add(new IntHolder(filePaths.size()));
            for(int i=0; i<fileIDs.size(); i++)
            {
                HS_ID id = (HS_ID) fileIDs.get(i);
                trans.add( id );
            }

            for(int i=0; i<filePaths.size(); i++)
            {
                String filePath = (String)filePaths.get(i);
                File file = new File(filePath);
                // Each path is wrapped in an HNetFile backed by an HNetFileStoreToFile over that
                // local file. The files follow the ids in the order of filePaths.
                trans.add( new HNetFile( new HNetFileStoreToFile(file) ) );
            }
                        
            // transport
            trans.sendAll(true);

            // unmarshaling '[Out]'
            StringBuffer text = new StringBuffer();
            ReturnCode returnCode = new ReturnCode();
            // Output holders are registered only over TCP. On other connections receiveAll has
            // nothing to fill, and returnCode keeps the value given by its constructor.
            if (getConnectionSource().isViaTcp() == true)
            {
                // The text holder is registered before the code because the reply carries the text
                // first. Its initial value comes from the empty text buffer.
                trans.add(new StringHolder(text.toString(), 500));
                trans.add(returnCode);
            }

            trans.receiveAll();

            // A non-success code becomes an Exception whose message is text. The catch block below
            // rethrows it after handleException.
            if (returnCode.isSucceeded() == false)
            {
                throw new Exception(text.toString());
            }
        }
        catch(Exception e)
        {
            handleException(e);
            // Rethrown, so callers must handle the exception. The finally block still releases the
            // transport before control leaves the method.
            throw e;
        }
        finally 
        {
        	releaseTransport();
        }
    }

    /**
     * Command 3317 with only an id and a count. Nothing is read back, so the caller gets no result
     * and failures only reach handleException.
     */
    public void OnRegisterTransferDocument(HS_ID hsApprID, int ulCount) 
    {
        try 
        {
            HNetTransport trans = createTransport();
            if (false == isValidTransport(trans, ServerConstants.VALID_SERVER_MARKS))
            {
                // A failed check returns silently, and the caller cannot tell this apart from a
                // request that was sent.
                return;
            }

            trans.setCommandId(3317);

            // marshaling '[In]'
            trans.add(hsApprID);
            // ulCount is sent as given. Nothing on this side checks it against any list.
            trans.add(new IntHolder(ulCount));
                       
            // transport
            trans.sendAll(true);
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
	 * Uses the same upload layout and error handling as OnDraftMsg under command 3326. The layout
	 * is approval id, path count, every id, then every file, and any failure is rethrown to the
	 * caller after handleException.
	 */
	public void OnProcessMsg(HS_ID hsApprID, List fileIDs, List filePaths)
        throws Exception
    {
        try
        {
            HNetTransport trans = createTransport();
            if (false == isValidTransport(trans, ServerConstants.VALID_SERVER_MARKS))
            {
                throw new Exception("invalid server marks");
            }

            trans.setCommandId(3326);

            // marshaling '[In]'
            trans.add(hsApprID);         
            // The count comes from filePaths while the id loop runs over fileIDs, so the lists
            // must be the same length.
            trans.add(new IntHolder(filePaths.size()));
            for(int i=0; i<fileIDs.size(); i++)
            {
                HS_ID id = (HS_ID) fileIDs.get(i);
                trans.add( id );
            }

            for(int i=0; i<filePaths.size(); i++)
            {
                String filePath = (String)filePaths.get(i);
                File file = new File(filePath);
                trans.add( new HNetFile( new HNetFileStoreToFile(file) ) );
            }
                        
            // transport
            trans.sendAll(true);

            // unmarshaling '[Out]'
            StringBuffer text = new StringBuffer();
            ReturnCode returnCode = new ReturnCode();
            // The text and code holders are registered only over TCP. Otherwise returnCode keeps
            // its constructor value when it is checked below.
            if (getConnectionSource().isViaTcp() == true)
            {
                trans.add(new StringHolder(text.toString(), 500));
                trans.add(returnCode);
            }

            trans.receiveAll();

            // The exception thrown here is caught below, passed to handleException and rethrown,
            // so it reaches the caller.
            if (returnCode.isSucceeded() == false)
            {
                throw new Exception(text.toString());
            }
        }
        catch(Exception e)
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
     * Sends an approval id and a signer id under command 3323 and reads the reply on any
     * connection kind. Unlike the TCP-gated methods, the text and returnCode holders are
     * registered and receiveAll runs whether or not the connection is via TCP.
     */
    public void OnAutoProcessMsg(HS_ID hsApprID,
                               HS_ID hsSignerID,
                               ReturnCode returnCode,
                               StringBuffer text)
    {
        try 
        {
        	HNetTransport trans = createTransport();
            if (false == isValidTransport(trans, ServerConstants.VALID_SERVER_MARKS))
            {
                // A failed check returns without touching returnCode, so the caller sees whatever
                // value it passed in.
                return;
            }

            trans.setCommandId(3323);

            // marshaling '[In]'
            trans.add(hsApprID);
            trans.add(hsSignerID);
                 
            // transport
            trans.sendAll(true);

            // unmarshaling '[Out]'   
            trans.add(new StringHolder(text.toString(), 500));
            trans.add(returnCode);

            // Any exception here or during the send ends in handleException and is not passed to
            // the caller.
            trans.receiveAll();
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
     * Asks for an approval id for a user under command 3324. The reply fills returnCode and then
     * hsApprID, and it is read on any connection kind.
     */
    public void OnGetSancMsgID(HS_ID hsUserID, ReturnCode returnCode, HS_ID hsApprID)
    {
        try 
        {
        	HNetTransport trans = createTransport();
            if (false == isValidTransport(trans, ServerConstants.VALID_SERVER_MARKS))
            {
                return;
            }

            trans.setCommandId(3324);

            // marshaling '[In]'
            trans.add(hsUserID);
                 
            // transport
            trans.sendAll(true);

            // unmarshaling
            trans.add(returnCode);

            // hsApprID is the caller's own object, registered as an output. receiveAll fills it in
            // place, so the caller reads the result from the object it passed in.
            trans.add(hsApprID);

            trans.receiveAll(); 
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
     * Variant of OnGetSancMsgID for another server, under command 3325. The input is the same, but
     * the reply is read only over TCP. On other connections returnCode and hsMsgID keep the values
     * the caller passed in.
     */
    public void OnGetOtherServerSancMsgID(HS_ID hsUserID, ReturnCode returnCode, HS_ID hsMsgID)
    {
        try 
        {
        	HNetTransport trans = createTransport();
            if (false == isValidTransport(trans, ServerConstants.VALID_SERVER_MARKS))
            {
                return;
            }

            trans.setCommandId(3325);

            // marshaling '[In]'
            trans.add(hsUserID);
                 
            // transport
            trans.sendAll(true);

            // unmarshaling '[Out]'
            if (getConnectionSource().isViaTcp() == true)
            {
                trans.add(returnCode);
                trans.add(hsMsgID);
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
     * Looks up a related approval id from an original approval id under command 3327. Over TCP the
     * code and then the id are read into the caller's objects. On other connections nothing is
     * read.
     */
    public void OnGetAuditReceiptApprIDByOrgApprID(HS_ID hsOrgApprID, ReturnCode returnCode, HS_ID hsAuditReceiptApprID)
    {
        try 
        {
        	HNetTransport trans = createTransport();
            if (false == isValidTransport(trans, ServerConstants.VALID_SERVER_MARKS))
            {
                return;
            }

            trans.setCommandId(3327);

            // marshaling '[In]'
            trans.add(hsOrgApprID);
                 
            // transport
            trans.sendAll(true);

            // unmarshaling '[Out]'
            if (getConnectionSource().isViaTcp() == true)
            {
                trans.add(returnCode);
                trans.add(hsAuditReceiptApprID);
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
     * Same request and reply shape as the audit-receipt lookup, under command 6508. Over TCP
     * returnCode and then hsComplianceReceiptApprID are filled in place.
     */
    public void OnGetComplianceReceiptApprIDByOrgApprID(HS_ID hsOrgApprID, ReturnCode returnCode, HS_ID hsComplianceReceiptApprID)
    {
        try 
        {
        	HNetTransport trans = createTransport();
            if (false == isValidTransport(trans, ServerConstants.VALID_SERVER_MARKS))
            {
                return;
            }

            trans.setCommandId(6508);

            // marshaling '[In]'
            trans.add(hsOrgApprID);
                 
            // transport
            trans.sendAll(true);

            // unmarshaling '[Out]'
            if (getConnectionSource().isViaTcp() == true)
            {
                trans.add(returnCode);
                trans.add(hsComplianceReceiptApprID);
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
     * Same request and reply shape as the other lookups by original approval id, under command
     * 3402. Over TCP returnCode and hsDeliberationApprID are filled.
     */
    public void OnGetDeliberationApprIDByOrgApprID(HS_ID hsOrgApprID, ReturnCode returnCode, HS_ID hsDeliberationApprID)
    {
        try 
        {
        	HNetTransport trans = createTransport();
            if (false == isValidTransport(trans, ServerConstants.VALID_SERVER_MARKS))
            {
                return;
            }

            trans.setCommandId(3402);

            // marshaling '[In]'
            trans.add(hsOrgApprID);
                 
            // transport
            trans.sendAll(true);

            // unmarshaling '[Out]'
            if (getConnectionSource().isViaTcp() == true)
            {
                trans.add(returnCode);
                trans.add(hsDeliberationApprID);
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
     * Requests a document number under command 3358, using two short type codes and four ids. Over
     * TCP the reply fills rc and ulNumber in place and appends a class-number string to szClassNo.
     * On other connections none of them change.
     */
    public void OnGetDocNumber(short uwNumType,
                                             short uwMsgType,
                                             HS_ID hsDeptID,
                             				 HS_ID hsApprID,
                             				 HS_ID hsOrgApprID,
                             				 HS_ID hsFldrID,
                                             ReturnCode rc,
                                             IntHolder ulNumber,
                                             StringBuffer szClassNo)
    {
        try 
        {
        	HNetTransport trans = createTransport();
            if (false == isValidTransport(trans, ServerConstants.VALID_SERVER_MARKS))
            {
                return;
            }

            trans.setCommandId(3358);

            // marshaling '[In]'
            trans.add(new ShortHolder(uwNumType));
            trans.add(new ShortHolder(uwMsgType));
            trans.add(hsDeptID);
            trans.add(hsApprID);
            trans.add(hsOrgApprID);
            // The ids go out as dept, approval, original approval, then folder. The server reads
            // them by position.
            trans.add(hsFldrID);
                 
            // transport
            trans.sendAll(true);

            // unmarshaling '[Out]'
            if (getConnectionSource().isViaTcp() == true)
            {
                trans.add(rc);
                trans.add(ulNumber);
                // The class number is received into a fresh StringHolder with a size of 28. Its
                // value is copied into szClassNo once receiveAll has run.
                trans.add(new StringHolder(28));
                
                trans.receiveAll();
                List paramList = trans.getParamList();
                // Index 2 is the third holder registered after sendAll: rc at 0, ulNumber at 1,
                // the string holder at 2. The value is appended, so any earlier contents of
                // szClassNo stay in front of it.
                szClassNo.append(((StringHolder) paramList.get(2)).getValue());    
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
     * Uses the same wire layout and reply handling as OnGetDocNumber, but under command 3377. The
     * class number is again read from index 2 of the parameter list and appended to szClassNo.
     */
    public void OnGetOtherServerDocNumber(short uwNumType,
            short uwMsgType,
            HS_ID hsDeptID,
			 HS_ID hsApprID,
			 HS_ID hsOrgApprID,
			 HS_ID hsFldrID,
            ReturnCode rc,
            IntHolder ulNumber,
            StringBuffer szClassNo)
    {
        try 
        {
            HNetTransport trans = createTransport();
            if (false == isValidTransport(trans, ServerConstants.VALID_SERVER_MARKS))
            {
                return;
            }

            trans.setCommandId(3377);

            // marshaling '[In]'
            trans.add(new ShortHolder(uwNumType));
            trans.add(new ShortHolder(uwMsgType));
            trans.add(hsDeptID);
            trans.add(hsApprID);
            trans.add(hsOrgApprID);
            trans.add(hsFldrID);
            
            // transport
            trans.sendAll(true);

            // unmarshaling '[Out]'
            if (getConnectionSource().isViaTcp() == true)
            {
                trans.add(rc);
                trans.add(ulNumber);
                trans.add(new StringHolder(28));
                
                trans.receiveAll();
                List paramList = trans.getParamList();
                // Index 2 holds the string holder because rc and ulNumber were registered before
                // it.
                szClassNo.append(((StringHolder) paramList.get(2)).getValue());    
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
     * Requests an exam number under command 3360, using a dept id, an approval id and two short
     * type codes. Over TCP rc and then ulNumber are filled in place.
     */
    public void OnGetExamNumber(HS_ID hsDeptID,
            				 HS_ID hsApprID,
            				 short uwExamType,
            				 short uwExamSubType,
                             ReturnCode rc,
                             IntHolder ulNumber)
    {
        try 
        {
        	HNetTransport trans = createTransport();
            if (false == isValidTransport(trans, ServerConstants.VALID_SERVER_MARKS))
            {
                return;
            }

            trans.setCommandId(3360);

            // marshaling '[In]'
            trans.add(hsDeptID);
            trans.add(hsApprID);
            trans.add(new ShortHolder(uwExamType));
            trans.add(new ShortHolder(uwExamSubType));
                         
            // transport
            trans.sendAll(true);

            // unmarshaling '[Out]'
            if (getConnectionSource().isViaTcp() == true)
            {
                trans.add(rc);
                trans.add(ulNumber);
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
     * Uploads files for an approval under command 3391 with the same id-then-file layout as
     * OnDraftMsg. Any failure is passed to handleException and is not thrown to the caller, so the
     * method returns normally either way.
     */
    public void OnModifyFlow(HS_ID hsApprID, List fileIDs, List filePaths)
    {
        try 
        {
        	HNetTransport trans = createTransport();
            if (false == isValidTransport(trans, ServerConstants.VALID_SERVER_MARKS))
            {
                return;
            }

            trans.setCommandId(3391);

            // marshaling '[In]'
            trans.add(hsApprID);
            
            // As in OnDraftMsg, the count is the path count, and every id precedes every file.
            trans.add(new IntHolder(filePaths.size()));
            for(int i=0; i<fileIDs.size(); i++)
            {
                HS_ID id = (HS_ID) fileIDs.get(i);
                trans.add( id );
            }

            for(int i=0; i<filePaths.size(); i++)
            {
                String filePath = (String)filePaths.get(i);
                File file = new File(filePath);
                trans.add( new HNetFile( new HNetFileStoreToFile(file) ) );
            }              
                        
            // transport
            trans.sendAll(true);

            // unmarshaling '[Out]'
            ReturnCode returnCode = new ReturnCode();
            // Only a return code is read back here, with no text holder ahead of it.
            if (getConnectionSource().isViaTcp() == true)
            {
                trans.add(returnCode);
            }

            // On a non-TCP connection nothing is registered, so returnCode keeps its constructor
            // value for the check below.
            trans.receiveAll();
            
            if (returnCode.isSucceeded() == false)
            {
                throw new Exception();
            }
        }
        catch(Exception e)
        {
            handleException(e);
        }
        finally 
        {
        	releaseTransport();
        }
    }
    
    /**
     * Applies action uwAction, performed by a user, to a list of message ids with attached files,
     * under command 3363. The id list and the file list are each marshalled whole by their own
     * types. Over TCP the reply fills a text holder and then returnCode.
     */
    public void OnActionApproval(short uwAction,
                               HS_ID hsUserID,
                               HNetMarshalArrayList ArrayMsgID,
                               HNetFileArrayList aHNetFiles,
                               ReturnCode returnCode,
                               StringBuffer text)
    {
        try 
        {
        	HNetTransport trans = createTransport();
            if (false == isValidTransport(trans, ServerConstants.VALID_SERVER_MARKS))
            {
                return;
            }

            trans.setCommandId(3363);

            // marshaling '[In]'
            trans.add(new ShortHolder(uwAction));
            trans.add(hsUserID);
            trans.add(ArrayMsgID);
            trans.add(aHNetFiles);
            
            // transport
            trans.sendAll(true);

            // unmarshaling '[Out]'
            if (getConnectionSource().isViaTcp() == true)
            {
                // text only supplies the starting value of a new holder with a size of 500. The
                // holder comes first because the reply sends the text before the code.
                trans.add(new StringHolder(text.toString(), 500));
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
     * Works like OnActionApproval under command 3366, with an extra comment string. That comment,
     * sized 500, is sent between the user id and the message id list. Over TCP a text holder and
     * then returnCode are read back.
     */
    public void OnActionApprovalComment(short uwAction,
            HS_ID hsUserID,
            StringBuffer szDeleteComment,
            HNetMarshalArrayList ArrayMsgID,
            HNetFileArrayList aHNetFiles,
            ReturnCode returnCode,
            StringBuffer text)
    {
        try 
        {
        	HNetTransport trans = createTransport();
            if (false == isValidTransport(trans, ServerConstants.VALID_SERVER_MARKS))
            {
                return;
            }

            trans.setCommandId(3366);

            // marshaling '[In]'
            trans.add(new ShortHolder(uwAction));
			trans.add(hsUserID);
			// The comment buffer is converted to a string once and sent in a holder with a size of
			// 500.
			trans.add(new StringHolder(szDeleteComment.toString(), 500));
			trans.add(ArrayMsgID);
			trans.add(aHNetFiles);            
            
            // transport
            trans.sendAll(true);

            // unmarshaling '[Out]'
            if (getConnectionSource().isViaTcp() == true)
            {
                trans.add(new StringHolder(text.toString(), 500));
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
     * Moves documents to a delegated user under command 3367. It sends the user id, the delegate
     * id, the delegate's name with a size of 32, and the approval id list. Over TCP only
     * returnCode is read back.
     */
    public void OnMoveDutyDoc(HS_ID hsUserID,
            				HS_ID hsDelegatedID,
            				StringBuffer szDelegatedName,
                            HNetMarshalArrayList ArrayApprID,                           
                            ReturnCode returnCode)
    {
        try 
        {
        	HNetTransport trans = createTransport();
            if (false == isValidTransport(trans, ServerConstants.VALID_SERVER_MARKS))
            {
                return;
            }

            trans.setCommandId(3367);

            // marshaling '[In]'
            trans.add(hsUserID);
            trans.add(hsDelegatedID);
			trans.add(new StringHolder(szDelegatedName.toString(), 32));
			// The server reads the list count as a short.
			ArrayApprID.setItemCountMarshalAsShort(true);
			// The short-count flag was set on the caller's list object, so it stays set on that
			// list after this call returns.
			trans.add(ArrayApprID);         
            
            // transport
            trans.sendAll(true);

            // unmarshaling '[Out]'
            if (getConnectionSource().isViaTcp() == true)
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
     * Sends a notification under command 4824. The request carries three ids, an int type and a
     * text with a size of 512, and over TCP returnCode is read back.
     */
    public void OnNotifyRelay(HS_ID hsDeptID,
                            HS_ID hsApprID,
                            HS_ID hsUserID,
                            int type,
                            StringBuffer text,
							ReturnCode returnCode)
    {
        try 
        {
        	HNetTransport trans = createTransport();
            if (false == isValidTransport(trans, ServerConstants.VALID_SERVER_MARKS))
            {
                return;
            }

            trans.setCommandId(4824);

            // marshaling '[In]'
            trans.add(hsDeptID);
            trans.add(hsApprID);
            trans.add(hsUserID);
            trans.add(new IntHolder(type));
            trans.add(new StringHolder(text.toString(), 512));
            
            // transport
            trans.sendAll(true);

            // unmarshaling '[Out]'
            if (getConnectionSource().isViaTcp() == true)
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
     * Sends user, dept, type, a short count and the caller's id holder under command 3317, the
     * same id that OnRegisterTransferDocument uses. Nothing is read back, so the exchange ends
     * after sendAll.
     */
    public void OnGetSancFile(HS_ID hsUserID,
                           HS_ID hsDeptID,
                           short uwApplicationType,
                           short uwMsgCount,
                           ObjectHolder inOhFileIDs,
                           ObjectHolder outOhFile)
    {
        try 
        {
        	HNetTransport trans = createTransport();
            if (false == isValidTransport(trans, ServerConstants.VALID_SERVER_MARKS))
            {
                return;
            }

            trans.setCommandId(3317);

            // marshaling '[In]'
            trans.add(hsUserID);
			trans.add(hsDeptID);
			trans.add(new ShortHolder(uwApplicationType));
			// uwMsgCount is sent as given and is never compared with the contents of inOhFileIDs.
			trans.add(new ShortHolder(uwMsgCount));
			trans.add(inOhFileIDs);          
            
            // transport
            trans.sendAll(true);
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
     * Sends a ready document under command 4849. The request carries user, ready dept, send type,
     * a comment with a size of 500, a send id and the recipient list. Over TCP returnCode is read
     * back.
     */
    public void OnSendReadyDoc(HS_ID hsUserID,
            				 HS_ID hsReadyDeptID,
            				 short uwSendType,
            				 StringBuffer szBroadComment,
                             HS_ID hsSendID,
                             HNetMarshalArrayList aRecipientList,
                             ReturnCode returnCode)
    {
        try 
        {
        	HNetTransport trans = createTransport();
            if (false == isValidTransport(trans, ServerConstants.VALID_SERVER_MARKS))
            {
                return;
            }

            trans.setCommandId(4849);

            // marshaling '[In]'           
            trans.add(hsUserID);
            trans.add(hsReadyDeptID);
			trans.add(new ShortHolder(uwSendType));
			trans.add(new StringHolder(szBroadComment.toString(), 500));
			trans.add(hsSendID);
			trans.add(aRecipientList);       
            
            // transport
            trans.sendAll(true);

            // unmarshaling '[Out]'
            if (getConnectionSource().isViaTcp() == true)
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
     * Extended send under command 4850 that also carries an approval id and files. After the
     * comment, with a size of 2000, come the send id, the approval id, the id count, every id,
     * then every file. Over TCP only returnCode is read back.
     */
    public void OnSendReadyDocEx(HS_ID hsUserID,
            				 HS_ID hsReadyDeptID,
            				 short uwSendType,
            				 StringBuffer szBroadComment,
                             HS_ID hsSendID,
                             HS_ID hsApprID,
                             HS_ID[] fileIDs,
                             File[] files,
                             ReturnCode returnCode)
    {
        try 
        {
        	HNetTransport trans = createTransport();
            if (false == isValidTransport(trans, ServerConstants.VALID_SERVER_MARKS))
            {
                return;
            }

            trans.setCommandId(4850);

            // marshaling '[In]'           
            trans.add(hsUserID);
            trans.add(hsReadyDeptID);
			trans.add(new ShortHolder(uwSendType));
			trans.add(new StringHolder(szBroadComment.toString(), 2000));
			trans.add(hsSendID);
			trans.add(hsApprID);      
			// The count is the length of the id array, while a file is sent for every entry of
			// files. Both arrays need the same length for the count to describe both sections.
			trans.add(new IntHolder(fileIDs.length));
            for(int i=0; i<fileIDs.length; i++)
            {
                HS_ID id = fileIDs[i];
                trans.add( id );                
            }
            for(int i=0; i<files.length; i++)
            {                
                File file = files[i];
                // Each File is wrapped in an HNetFile over an HNetFileStoreToFile. Every id has
                // already been added before the first file.
                trans.add( new HNetFile( new HNetFileStoreToFile(file) ) );
            } 
            
            // transport
            trans.sendAll(true);

            // unmarshaling '[Out]'
            if (getConnectionSource().isViaTcp() == true)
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
     * Assigns sent documents to a user under command 4860. The request carries the assigned user,
     * the assigner, the ready dept, a comment with a size of 2000 and the list of send ids. Over
     * TCP returnCode is read back.
     */
    public void OnAssignReadyDoc(HS_ID hsAssignedUserID,
                               HS_ID hsAssignerID,
            				   HS_ID hsReadyDeptID,
            				   StringBuffer szAssignComment,
                               HNetMarshalArrayList ahsSendIDList,                             
                               ReturnCode returnCode)
    {
        try 
        {
        	HNetTransport trans = createTransport();
            if (false == isValidTransport(trans, ServerConstants.VALID_SERVER_MARKS))
            {
                return;
            }

            trans.setCommandId(4860);

            // marshaling '[In]'
            trans.add(hsAssignedUserID);
            trans.add(hsAssignerID);
            trans.add(hsReadyDeptID);
            trans.add(new StringHolder(szAssignComment.toString(), 2000));
            trans.add(ahsSendIDList);
            
            // transport
            trans.sendAll(true);

            // unmarshaling '[Out]'
            if (getConnectionSource().isViaTcp() == true)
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
     * Uses the same six inputs, in the same order and sizes, as OnSendReadyDoc, but under command
     * 4838. Over TCP only returnCode is read back.
     */
    public void OnOtherServerSendReadyDoc(HS_ID hsUserID,
            				 HS_ID hsReadyDeptID,
            				 short uwSendType,
            				 StringBuffer szBroadComment,
                             HS_ID hsSendID,
                             HNetMarshalArrayList aRecipientList,
                             ReturnCode returnCode)
    {
        try 
        {
        	HNetTransport trans = createTransport();
            if (false == isValidTransport(trans, ServerConstants.VALID_SERVER_MARKS))
            {
                return;
            }

            trans.setCommandId(4838);

            // marshaling '[In]'           
            trans.add(hsUserID);
            trans.add(hsReadyDeptID);
			trans.add(new ShortHolder(uwSendType));
			trans.add(new StringHolder(szBroadComment.toString(), 500));
			trans.add(hsSendID);
			trans.add(aRecipientList);       
            
            // transport
            trans.sendAll(true);

            // unmarshaling '[Out]'
            if (getConnectionSource().isViaTcp() == true)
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
     * Asks the server to run a named script under command 6319. The request carries a document
     * type, user, dept, a parameter string and an approval id list. The script name and the
     * parameter each go in a holder with a size of 128, and over TCP returnCode is read back.
     */
    public void OnRunScript(StringBuffer sbScript,
                          short uwDocType,
                          HS_ID hsUserID,
                          HS_ID hsDeptID,
                          StringBuffer sbParam,
                          HNetMarshalArrayList ahsApprIDList,
                          ReturnCode returnCode)
    {
        try 
        {
        	HNetTransport trans = createTransport();
            if (false == isValidTransport(trans, ServerConstants.VALID_SERVER_MARKS))
            {
                return;
            }

            trans.setCommandId(6319);

            // marshaling '[In]'               
            trans.add(new StringHolder(sbScript.toString(), 128));
			trans.add(new ShortHolder(uwDocType));
			trans.add(hsUserID);
			trans.add(hsDeptID);
			trans.add(new StringHolder(sbParam.toString(), 128));
			trans.add(ahsApprIDList);
            
            // transport
            trans.sendAll(true);

            // unmarshaling '[Out]'
            if (getConnectionSource().isViaTcp() == true)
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
     * Reads a list under command 6326, keyed by dept, a short folder type, an id and the int
     * nIDKind. Over TCP returnCode and then broadInfoListHolder are filled in place.
     */
    public void OnGetBroadInfoList(HS_ID hsDeptID,
                                    short uwFldrType,
                                    HS_ID hsID,
                                    int nIDKind,                               
                                    ReturnCode returnCode,
                                    ObjectHolder broadInfoListHolder)
    {
        try 
        {
        	HNetTransport trans = createTransport();
            if (false == isValidTransport(trans, ServerConstants.VALID_SERVER_MARKS))
            {
                return;
            }

            trans.setCommandId(6326);

            // marshaling '[In]'
            trans.add(hsDeptID);
            trans.add(new ShortHolder(uwFldrType));
            trans.add(hsID);
            trans.add(new IntHolder(nIDKind));
            
            // transport
            trans.sendAll(true);

            // unmarshaling '[Out]'
            if (getConnectionSource().isViaTcp() == true)
            {
                trans.add(returnCode);
                trans.add(broadInfoListHolder);                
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
     * Under command 6115, sends a send id, a save dept and an int flag. Over TCP the reply fills
     * returnCode, hsApprID and nReceiptNumber, in that order.
     */
    public void OnGetReceiptNumber(HS_ID hsSendID,
                                 HS_ID hsSaveDeptID,
                                 int flag,                               
                                 ReturnCode returnCode,
                                 HS_ID hsApprID,
                                 IntHolder nReceiptNumber)
    {
        try 
        {
        	HNetTransport trans = createTransport();
            if (false == isValidTransport(trans, ServerConstants.VALID_SERVER_MARKS))
            {
                return;
            }

            trans.setCommandId(6115);

            // marshaling '[In]'
            trans.add(hsSendID);
            trans.add(hsSaveDeptID);
            trans.add(new IntHolder(flag));
            
            // transport
            trans.sendAll(true);

            // unmarshaling '[Out]'
            if (getConnectionSource().isViaTcp() == true)
            {
                trans.add(returnCode);
                trans.add(hsApprID);
                trans.add(nReceiptNumber);                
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
     * Under command 6116, sends only the send id and the save dept, with no flag. Over TCP the
     * reply fills returnCode, then returnValue, then nReceiptNumber.
     */
    public void OnGetOtherServerReceiptNumber(HS_ID hsSendID,
                                 HS_ID hsSaveDeptID,                               
                                 ReturnCode returnCode,
                                 ObjectHolder returnValue,
                                 IntHolder nReceiptNumber)
    {
        try 
        {
            HNetTransport trans = createTransport();
            if (false == isValidTransport(trans, ServerConstants.VALID_SERVER_MARKS))
            {
                return;
            }

            trans.setCommandId(6116);

            // marshaling '[In]'
            trans.add(hsSendID);
            trans.add(hsSaveDeptID);

            // transport
            trans.sendAll(true);

            // unmarshaling '[Out]'
            if (getConnectionSource().isViaTcp() == true)
            {
                trans.add(returnCode);
                trans.add(returnValue);
                trans.add(nReceiptNumber);                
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
     * Under command 6328, sends dept, approval and send ids. Over TCP returnCode and then
     * objHolder are filled in place, and on other connections both are left unchanged.
     */
    public void OnViewDocInfo(HS_ID hsDeptID,
            HS_ID hsApprID,
            HS_ID hsSendID,
            ReturnCode returnCode,
            ObjectHolder objHolder)                          
	{
	try 
	{
	HNetTransport trans = createTransport();
	if (false == isValidTransport(trans, ServerConstants.VALID_SERVER_MARKS))
	{
	return;
	}
	
	trans.setCommandId(6328);
	
	// marshaling '[In]'
	trans.add(hsDeptID);
	trans.add(hsApprID);
	trans.add(hsSendID);
	
	// transport
	trans.sendAll(true);
	
	// unmarshaling '[Out]'
	if (getConnectionSource().isViaTcp() == true)
	{
	trans.add(returnCode);
	trans.add(objHolder);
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
     * Same three ids and the same reply holders as OnViewDocInfo, but under command 6329.
     */
    public void OnOtherServerViewDocInfo(HS_ID hsDeptID,
            HS_ID hsApprID,
            HS_ID hsSendID,
            ReturnCode returnCode,
            ObjectHolder objHolder)                          
	{
	try 
	{
	HNetTransport trans = createTransport();
	if (false == isValidTransport(trans, ServerConstants.VALID_SERVER_MARKS))
	{
	return;
	}
	
	trans.setCommandId(6329);
	
	// marshaling '[In]'
	trans.add(hsDeptID);
	trans.add(hsApprID);
	trans.add(hsSendID);
	
	// transport
	trans.sendAll(true);
	
	// unmarshaling '[Out]'
	if (getConnectionSource().isViaTcp() == true)
	{
	trans.add(returnCode);
	trans.add(objHolder);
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
     * Under command 6147, checks view permission for a list of ids. The request carries user,
     * dept, an int application id, sbCheckLineType in a holder with a size of 15, and the id list.
     * Over TCP returnCode and objHolder are filled.
     */
    public void OnCheckDocViewPermisson(HS_ID hsUserID,
	            HS_ID hsDeptID,
	            int nApplID,
	            StringBuffer sbCheckLineType,
				HNetMarshalArrayList aIDList,
				ReturnCode returnCode,
				ObjectHolder objHolder)
	{
		try 
		{
		HNetTransport trans = createTransport();
		if (false == isValidTransport(trans, ServerConstants.VALID_SERVER_MARKS))
		{
		return;
		}
		trans.setCommandId(6147);
		
		// marshaling '[In]'
		trans.add(hsUserID);
		trans.add(hsDeptID);
		trans.add(new IntHolder(nApplID));
		trans.add(new StringHolder(sbCheckLineType.toString(), 15));
		trans.add(aIDList);
		
		// transport
		trans.sendAll(true);
		
		// unmarshaling '[Out]'
		if (getConnectionSource().isViaTcp() == true)
		{
		trans.add(returnCode);
		trans.add(objHolder);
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
     * Same layout and reply as OnCheckDocViewPermisson, but under command 6148.
     */
    public void OnCheckDocViewPermissonForBoxAttach(HS_ID hsUserID,
	            HS_ID hsDeptID,
	            int nApplID,
	            StringBuffer sbCheckLineType,
				HNetMarshalArrayList aIDList,
				ReturnCode returnCode,
				ObjectHolder objHolder)
	{
		try 
		{
		HNetTransport trans = createTransport();
		if (false == isValidTransport(trans, ServerConstants.VALID_SERVER_MARKS))
		{
		return;
		}
		trans.setCommandId(6148);
		
		// marshaling '[In]'
		trans.add(hsUserID);
		trans.add(hsDeptID);
		trans.add(new IntHolder(nApplID));
		trans.add(new StringHolder(sbCheckLineType.toString(), 15));
		trans.add(aIDList);
		
		// transport
		trans.sendAll(true);
		
		// unmarshaling '[Out]'
		if (getConnectionSource().isViaTcp() == true)
		{
		trans.add(returnCode);
		trans.add(objHolder);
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
     * Registers documents under command 4836. The request carries an application id, an operation
     * type, an approval holder, the user id, the name with a size of 32, the cause with a size of
     * 100, tCurTime and nFileCnt, then each approval id and each file. nFileCnt is sent as given
     * and is not derived from either list.
     */
    public void OnRegisterDocManager(int nApplID, 
                               short uwOPType, 
                               ObjectHolder approvalHolder, 
                               HS_ID hsUserID, 
                               StringBuffer szUserName, 
                               StringBuffer szCause, 
                               int tCurTime, 
                               int nFileCnt,
                               ArrayList apprIDList,
                               ArrayList fileList,
                               ReturnCode returnCode)
    {
    	try 
    	{
    		HNetTransport trans = createTransport();
    		if (false == isValidTransport(trans, ServerConstants.VALID_SERVER_MARKS))
    		{
    		return;
    		}
    	
    		trans.setCommandId(4836);
    	
    		// marshaling '[In]'
    		trans.add(new IntHolder(nApplID));
    		trans.add(new ShortHolder(uwOPType));
    		trans.add(approvalHolder);
    		trans.add(hsUserID);
    		trans.add(new StringHolder(szUserName.toString(), 32));
    		trans.add(new StringHolder(szCause.toString(), 100));
    		trans.add(new IntHolder(tCurTime));
    		trans.add(new IntHolder(nFileCnt));
    		
    		// A null list adds nothing to its section. Even so, every id still precedes every file
    		// on the wire.
    		if(apprIDList != null){
    			for(int i=0; i<apprIDList.size(); i++){
    				trans.add((HS_ID)apprIDList.get(i));
    			}
    		}
    		
    		if(fileList != null){
    			for(int i=0; i<fileList.size(); i++){
    				// The list entries are already HNetFile objects, so no file store is built
    				// here, unlike the path-based upload methods.
    				trans.add((HNetFile)fileList.get(i));
    			}    			
    		}
    		
    		// transport
    		trans.sendAll(true);
    		
    		// Over TCP only the return code is read back. Otherwise returnCode is left unchanged.
    		if (getConnectionSource().isViaTcp() == true){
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
     * Under command 3346, sends a dept id and an approval id. Over TCP returnCode and then
     * objHolder are filled.
     */
    public void OnViewApprHistoryInfo(HS_ID hsDeptID,
            HS_ID hsApprID,
            ReturnCode returnCode,
            ObjectHolder objHolder)                          
	{
	try 
	{
	HNetTransport trans = createTransport();
	if (false == isValidTransport(trans, ServerConstants.VALID_SERVER_MARKS))
	{
	return;
	}
	
	trans.setCommandId(3346);
	
	// marshaling '[In]'
	trans.add(hsDeptID);
	trans.add(hsApprID);
	
	// transport
	trans.sendAll(true);
	
	// unmarshaling '[Out]'
	if (getConnectionSource().isViaTcp() == true)
	{
	trans.add(returnCode);
	trans.add(objHolder);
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
     * Same two inputs and reply holders as OnViewApprHistoryInfo, but under command 3148.
     */
    public void OnViewDocumentInfo(HS_ID hsDeptID,
            HS_ID hsApprID,
            ReturnCode returnCode,
            ObjectHolder objHolder)                          
	{
	try 
	{
	HNetTransport trans = createTransport();
	if (false == isValidTransport(trans, ServerConstants.VALID_SERVER_MARKS))
	{
	return;
	}
	
	trans.setCommandId(3148);
	
	// marshaling '[In]'
	trans.add(hsDeptID);
	trans.add(hsApprID);
	
	// transport
	trans.sendAll(true);
	
	// unmarshaling '[Out]'
	if (getConnectionSource().isViaTcp() == true)
	{
	trans.add(returnCode);
	trans.add(objHolder);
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
     * Same two inputs and reply holders again, under command 3149.
     */
    public void OnOtherServerViewDocumentInfo(HS_ID hsDeptID,
            HS_ID hsApprID,
            ReturnCode returnCode,
            ObjectHolder objHolder)                          
    	{
    	try 
    	{
    	HNetTransport trans = createTransport();
    	if (false == isValidTransport(trans, ServerConstants.VALID_SERVER_MARKS))
    	{
    	return;
    	}
    	
    	trans.setCommandId(3149);
    	
    	// marshaling '[In]'
    	trans.add(hsDeptID);
    	trans.add(hsApprID);
    	
    	// transport
    	trans.sendAll(true);
    	
    	// unmarshaling '[Out]'
    	if (getConnectionSource().isViaTcp() == true)
    	{
    	trans.add(returnCode);
    	trans.add(objHolder);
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
     * Under command 3332, sends two object holders and a file list in that order. Over TCP only
     * returnCode is read back.
     */
    public void OnReceiveSendDoc(ObjectHolder objHolder,
                               ObjectHolder fielInfoHolder,
                               HNetFileArrayList aHNetFiles,     
							   ReturnCode returnCode)
	{
	try 
	{
	HNetTransport trans = createTransport();
	if (false == isValidTransport(trans, ServerConstants.VALID_SERVER_MARKS))
	{
	return;
	}
	
	trans.setCommandId(3332);
	
	// marshaling '[In]'
	trans.add(objHolder);
	trans.add(fielInfoHolder);
	trans.add(aHNetFiles);
	
	// transport
	trans.sendAll(true);
	
	// unmarshaling '[Out]'
	if (getConnectionSource().isViaTcp() == true)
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
     * Runs the same exchange as the other OnReceiveSendDoc, preceded by a TManager step. When
     * fileIds is not empty, openFilesOneSession receives the ids, the file list and a new empty
     * result list before anything is sent to the server. The finally block ends the TManager
     * transaction and closes its connection before releasing the transport.
     */
    public void OnReceiveSendDoc(ObjectHolder objHolder,
            ObjectHolder fielInfoHolder,
            HNetFileArrayList aHNetFiles, 
            ArrayList fileIds,    
			ReturnCode returnCode)
	{
    	TManagerIF tm = null;
    	ArrayList resultSets = null;
	try 
	{
		
        tm = TManagerFactory.getInstance();
        
        resultSets = new ArrayList();
        
        // fileIds must not be null here. An empty list only logs at debug level and skips the
        // TManager call, and the files are still sent below.
        if( fileIds.size() > 0) tm.openFilesOneSession(fileIds, aHNetFiles, resultSets);
        else logger.debug("[ApprMsgImpl.OnReceiveSendDoc] fileIds size is 0 ");
        
	HNetTransport trans = createTransport();
	if (false == isValidTransport(trans, ServerConstants.VALID_SERVER_MARKS))
	{
	// An early return still passes through the finally block, so the TManager calls there run as
	// well.
	return;
	}
	
	trans.setCommandId(3332);
	
	// marshaling '[In]'
	trans.add(objHolder);
	trans.add(fielInfoHolder);
	trans.add(aHNetFiles);
	
	// transport
	trans.sendAll(true);
	
	// unmarshaling '[Out]'
	if (getConnectionSource().isViaTcp() == true)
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
	// These run on normal exit, on early return and after handleException, and they come before
	// releaseTransport.
	tm.endTransaction();
	tm.closeConnection();
	releaseTransport();
	}
	}
    
    /**
     * Under command 6150, sends one object holder. Over TCP only returnCode is read back.
     */
    public void OnReceiveBroadInfo(ObjectHolder objHolder,
							   ReturnCode returnCode)
	{
		try 
		{
		HNetTransport trans = createTransport();
		if (false == isValidTransport(trans, ServerConstants.VALID_SERVER_MARKS))
		{
		return;
		}
		
		trans.setCommandId(6150);
		
		// marshaling '[In]'
		trans.add(objHolder);
		
		// transport
		trans.sendAll(true);
		
		// unmarshaling '[Out]'
		if (getConnectionSource().isViaTcp() == true)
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
     * Registers documents under command 6322 with the same pattern as OnRegisterDocManager, but
     * without the cause string. It sends the application id, operation type, list holder, user,
     * name with a size of 32, time and nFileCnt, then each approval id and each file.
     */
    public void OnRegisterApprDoc(int nApplID, 
			                          short uwOPType, 
			                          ObjectHolder listHolder, 
			                          HS_ID hsUserID, 
			                          StringBuffer szUserName, 
			                          int tCurtime, 
			                          int nFileCnt,
			                          ArrayList apprIDList, 
			                          ArrayList fileList,
			                          ReturnCode returnCode)
    {
		try 
		{
			HNetTransport trans = createTransport();
			if (false == isValidTransport(trans, ServerConstants.VALID_SERVER_MARKS))
			{
			return;
			}
			
			trans.setCommandId(6322);
			
			// marshaling '[In]'
			trans.add(new IntHolder(nApplID));
			trans.add(new ShortHolder(uwOPType));
			trans.add(listHolder);
			trans.add(hsUserID);
			trans.add(new StringHolder(szUserName.toString(), 32));
			trans.add(new IntHolder(tCurtime));
			trans.add(new IntHolder(nFileCnt));
			
			// A null list is skipped, and ids still all go before any file.
			if(apprIDList != null){
				for(int i=0; i<apprIDList.size(); i++){
					trans.add((HS_ID)apprIDList.get(i));
				}
			}
			
			if(fileList != null){
				for(int i=0; i<fileList.size(); i++){
					trans.add((HNetFile)fileList.get(i));
				}    			
			}
			
			// transport
			trans.sendAll(true);
			
			if (getConnectionSource().isViaTcp() == true){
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
     * Registers documents under command 6323 with approval id, dept id, an int application id and
     * nFileCnt. Those are followed by each entry of FileNameList, sent as HS_ID, and then each
     * file. nFileCnt is sent as given.
     */
    public void OnRegisterExeApprDoc(HS_ID hsApprID,
			                           HS_ID hsDeptID,	
			                           int nAppID,
			                           int nFileCnt,
			                           ArrayList FileNameList,
			                           ArrayList fileList,
			                           ReturnCode returnCod)
    {
    	try 
    	{
    		HNetTransport trans = createTransport();
    		if (false == isValidTransport(trans, ServerConstants.VALID_SERVER_MARKS))
    		{
    		return;
    		}
    	
    		trans.setCommandId(6323);
    	
    		// marshaling '[In]'
    		trans.add(hsApprID);
    		trans.add(hsDeptID);
    		trans.add(new IntHolder(nAppID));
    		trans.add(new IntHolder(nFileCnt));
    		
    		if(FileNameList != null){
    			for(int i=0; i<FileNameList.size(); i++){
    				// Each entry is cast to HS_ID, so FileNameList must hold HS_ID objects or the
    				// cast throws into the catch block.
    				trans.add((HS_ID)FileNameList.get(i));
    			}
    		}
    		
    		if(fileList != null){
    			for(int i=0; i<fileList.size(); i++){
    				trans.add((HNetFile)fileList.get(i));
    			}    			
    		}
    		
    		// transport
    		trans.sendAll(true);
    		
    		if (getConnectionSource().isViaTcp() == true){
    			trans.add(returnCod);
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
     * Under command 6324, sends a single date. Over TCP only returnCode is read back.
     */
    public void deletePublicDoc(HDDate tDueDate,                         
								ReturnCode returnCode)
	{
		try 
		{
		HNetTransport trans = createTransport();
		if (false == isValidTransport(trans, ServerConstants.VALID_SERVER_MARKS))
		{
		return;
		}
		
		trans.setCommandId(6324);
		
		// marshaling '[In]'
		trans.add(tDueDate);
		
		// transport
		trans.sendAll(true);
		
		// unmarshaling '[Out]'
		if (getConnectionSource().isViaTcp() == true)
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
     * Under command 3364, sends an approval id and an int status. Over TCP retCode and then
     * objPublicReadingList are filled.
     */
    public void OnGetPublicReadingInfo(HS_ID hsApprID,
			                           int    ulApprovalStatus, 
			                           ReturnCode retCode, 
			                           ObjectHolder objPublicReadingList          
			                           )
    {
    	try 
		{
		HNetTransport trans = createTransport();
		if (false == isValidTransport(trans, ServerConstants.VALID_SERVER_MARKS))
		{
		return;
		}
		
		trans.setCommandId(3364);
		
		// marshaling '[In]'
		trans.add(hsApprID);
		trans.add(new IntHolder(ulApprovalStatus));
		
		// transport
		trans.sendAll(true);
		
		// unmarshaling '[Out]'
		if (getConnectionSource().isViaTcp() == true)
		{
		trans.add(retCode);
		trans.add(objPublicReadingList);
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
     * Overload under command 3365 that sends a byte line type ahead of the approval id instead of
     * a status afterwards. The reply holders are the same.
     */
    public void OnGetPublicReadingInfo(byte cLineType,
            HS_ID hsApprID,                            
            ReturnCode returnCode, 
            ObjectHolder objPublicReadingList)
	{
		try 
		{
		HNetTransport trans = createTransport();
		if (false == isValidTransport(trans, ServerConstants.VALID_SERVER_MARKS))
		{
		return;
		}
		
		trans.setCommandId(3365);
		
		// marshaling '[In]'
		trans.add(new ByteHolder(cLineType));
		trans.add(hsApprID);
		
		// transport
		trans.sendAll(true);
		
		// unmarshaling '[Out]'
		if (getConnectionSource().isViaTcp() == true)
		{
		trans.add(returnCode);
		trans.add(objPublicReadingList);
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
     * Under command 6175, sends the approval id, the original signer id and the signer id. Over
     * TCP only returnCode is read back.
     */
    public void ReturnOrgSigner(HS_ID hsApprID,
		                        HS_ID hsOrgSignerID,
		                        HS_ID hsSignerID,
		                        ReturnCode returnCode)
    {
		try 
		{
		HNetTransport trans = createTransport();
		if (false == isValidTransport(trans, ServerConstants.VALID_SERVER_MARKS))
		{
		return;
		}
		
		trans.setCommandId(6175);
		
		// marshaling '[In]'
		trans.add(hsApprID);
		trans.add(hsOrgSignerID);
		trans.add(hsSignerID);
		
		// transport
		trans.sendAll(true);
		
		// unmarshaling '[Out]'
		if (getConnectionSource().isViaTcp() == true)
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
     * Under command 6176, sends the approval id, the user id and szDocAttr with a size of 100.
     * Over TCP only returnCode is read back.
     */
    public void WithDraw(HS_ID hsApprID, 
			 			 HS_ID hsUserID, 
			 			 StringBuffer szDocAttr,          
			 			 ReturnCode returnCode)
    {    	
    	try 
		{
		HNetTransport trans = createTransport();
		if (false == isValidTransport(trans, ServerConstants.VALID_SERVER_MARKS))
		{
		return;
		}
		
		trans.setCommandId(6176);
		
		// marshaling '[In]'
		trans.add(hsApprID);
		trans.add(hsUserID);
		trans.add(new StringHolder(szDocAttr.toString(), 100));
		
		// transport
		trans.sendAll(true);
		
		// unmarshaling '[Out]'
		if (getConnectionSource().isViaTcp() == true)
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
     * Overload under command 6177 that puts a byte line type and the signer sequence string, sized
     * 100, ahead of the approval id, user id and document attribute.
     */
    public void WithDraw(byte cLineType, 
    		             StringBuffer singerSeq,
			 			 HS_ID hsApprID, 
			 			 HS_ID hsUserID, 
			 			 StringBuffer szDocAttr,          
			 			 ReturnCode returnCode)
	{    	
		try 
		{
		HNetTransport trans = createTransport();
		if (false == isValidTransport(trans, ServerConstants.VALID_SERVER_MARKS))
		{
		return;
		}
		
		trans.setCommandId(6177);
		
		// marshaling '[In]'
		trans.add(new ByteHolder(cLineType));
		trans.add(new StringHolder(singerSeq.toString(), 100));
		trans.add(hsApprID);
		trans.add(hsUserID);
		trans.add(new StringHolder(szDocAttr.toString(), 100));
		
		// transport
		trans.sendAll(true);
		
		// unmarshaling '[Out]'
		if (getConnectionSource().isViaTcp() == true)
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
     * Sends a withdrawal under command 6201 with line type, approval id, user id, document
     * attribute and a list of receiving user ids. The return code is read straight from the input
     * stream on any connection kind, and a failure while the code is 0 turns it into 3000.
     */
    public void SeparateWithDrawal(byte cLineType,
            HS_ID hsApprID,
            HS_ID hsUserID,
            StringBuffer szDocAttr,
            HNetMarshalArrayList aRecvUserIDList,
            ReturnCode returnCode) 
    {
        try {
            HNetTransport trans = createTransport();
            if (false == isValidTransport(trans, ServerConstants.VALID_SERVER_MARKS)) {
                return;
            }
            // The debug lines print each input under the command number before it is marshalled.
            if (logger.isDebugEnabled()) {
                logger.debug("6201 : cLineType: " + cLineType);
                logger.debug("6201 : hsApprID: " + hsApprID);
                logger.debug("6201 : hsUserID: " + hsUserID);
                logger.debug("6201 : szDocAttr: " + szDocAttr);
                logger.debug("6201 : aRecvUserIDList: " + aRecvUserIDList);
            }

            trans.setCommandId(6201);

            // marshaling '[In]'
            trans.add(new ByteHolder(cLineType));
            trans.add(hsApprID);
            trans.add(hsUserID);
            trans.add(new StringHolder(szDocAttr.toString(), 100));
            trans.add(aRecvUserIDList);

            // transport
            trans.sendAll(true);

            // unmarshaling '[Out]'
            InputStream ins = trans.getInputStream();
            // Read directly from the stream on any connection kind, unlike the TCP-gated methods.
            returnCode.unmarshal(ins);

        } 
        catch (Exception e) 
        {
            // Only a code still at 0 is changed to 3000. A nonzero value already in the caller's
            // object, or one just read from the server, is kept.
            if (0 == returnCode.getValue()) 
            {
                returnCode.setValue(3000);
            }
            handleException(e);
        } 
        finally 
        {
            releaseTransport();
        }
    }
    
    /**
     * Under command 6179, sends an int application id and a holder of approval ids. Over TCP
     * returnCode and then ohAIList are filled.
     */
    public void getApprovalInfoList(int nApplID, 
							        ObjectHolder ohApprIDList,
							        ReturnCode returnCode,
							        ObjectHolder ohAIList)
    {    	
		try 
		{
		HNetTransport trans = createTransport();
		if (false == isValidTransport(trans, ServerConstants.VALID_SERVER_MARKS))
		{
		return;
		}
		
		trans.setCommandId(6179);
		
		// marshaling '[In]'
		trans.add(new IntHolder(nApplID));
		trans.add(ohApprIDList);
		
		// transport
		trans.sendAll(true);
		
		// unmarshaling '[Out]'
		if (getConnectionSource().isViaTcp() == true)
		{
		trans.add(returnCode);
		trans.add(ohAIList);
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
     * Under command 6181, sends a holder of approval ids. Over TCP returnCode and then ohDBIMap
     * are filled.
     */
    public void getDocBoxInfoList(ObjectHolder ohApprIDList,  
				        		  ReturnCode returnCode,
				        		  ObjectHolder ohDBIMap)
    {    	
		try 
		{
		HNetTransport trans = createTransport();
		if (false == isValidTransport(trans, ServerConstants.VALID_SERVER_MARKS))
		{
		return;
		}
		
		trans.setCommandId(6181);
		
		// marshaling '[In]'
		trans.add(ohApprIDList);
		
		// transport
		trans.sendAll(true);
		
		// unmarshaling '[Out]'
		if (getConnectionSource().isViaTcp() == true)
		{
		trans.add(returnCode);
		trans.add(ohDBIMap);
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
     * Under command 6151, sends line type, approval id, actor id, an id count and then each id.
     * Over TCP only returnCode is read back.
     */
    public void OnEnrollPublic(byte cLineType,
		    HS_ID hsApprID,
		    HS_ID hsActorID,                             
		    ArrayList aIDList,
		    ReturnCode returnCode)
	{
		try 
		{
		HNetTransport trans = createTransport();
		if (false == isValidTransport(trans, ServerConstants.VALID_SERVER_MARKS))
		{
		return;
		}
		
		// A null list counts as 0, so only the line type, the two ids and a zero count are sent.
		// For example, a list of 3 ids sends a count of 3 followed by those 3 ids.
		int nCount = null == aIDList ? 0 : aIDList.size();
		
		trans.setCommandId(6151);
		
		// marshaling '[In]'
		trans.add(new ByteHolder(cLineType));
		trans.add(hsApprID);
		trans.add(hsActorID);
		trans.add(new IntHolder(nCount));
		if(nCount > 0){
			for(int i=0; i<nCount; i++){
				trans.add((HS_ID)aIDList.get(i));
			}
		}
		
		// transport
		trans.sendAll(true);
		
		// unmarshaling '[Out]'
		if (getConnectionSource().isViaTcp() == true)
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
     * Rejects a ready document under command 4862. The request carries send id, dept, user, name
     * with a size of 32, the reject time and a comment with a size of 2000, followed by an empty
     * file list. Every failure, including a non-success code, ends in handleException and is not
     * thrown to the caller.
     */
    public void OnRejectReadyDoc(HS_ID hsSendID, 
            HS_ID hsDeptID,
            HS_ID hsUserID,
            StringBuffer szUserName, 
            int tRejectTime,
            StringBuffer szReturnComment,
            ReturnCode returnCode)
	{
		try 
		{
		HNetTransport trans = createTransport();
		if (false == isValidTransport(trans, ServerConstants.VALID_SERVER_MARKS))
		{
		return;
		}
		
		trans.setCommandId(4862);
		
		// marshaling '[In]'
		trans.add(hsSendID);
		trans.add(hsDeptID);
		trans.add(hsUserID);
		trans.add(new StringHolder(szUserName.toString(), 32));
		trans.add(new IntHolder(tRejectTime));
		trans.add(new StringHolder(szReturnComment.toString(), 2000));
		
		// A new, empty HNetFileArrayList is sent, so the file section is present but holds no
		// files.
		HNetFileArrayList aHNetFiles = new HNetFileArrayList();	
		
		trans.add(aHNetFiles);
		
		// transport
		trans.sendAll(true);
		
		// unmarshaling '[Out]'
        StringBuffer text = new StringBuffer();
        // The caller's ReturnCode takes the server's code over TCP, and 0 when no reply is read.
        if (getConnectionSource().isViaTcp() == true)
        {
            trans.add(new StringHolder(text.toString(), 500));
            trans.add(returnCode);
        }
        else
        {
            returnCode.setValue(0);
        }
        
        trans.receiveAll();
        
        // The exception thrown here is caught by the block below, so the caller sees the outcome
        // only through returnCode.
        if (returnCode.isSucceeded() == false)
        {
            throw new Exception(text.toString());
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
     * Sends the same six fields as OnRejectReadyDoc under command 4863, but with no empty file
     * list and no text read back. Over TCP only returnCode is filled.
     */
    public void OnOtherServerRejectReadyDoc(HS_ID hsSendID, 
            HS_ID hsDeptID,
            HS_ID hsUserID,
            StringBuffer szUserName, 
            int tRejectTime,
            StringBuffer szReturnComment,
            ReturnCode returnCode)
	{
		try 
		{
		HNetTransport trans = createTransport();
		if (false == isValidTransport(trans, ServerConstants.VALID_SERVER_MARKS))
		{
		return;
		}
		
		trans.setCommandId(4863);
		
		// marshaling '[In]'
		trans.add(hsSendID);
		trans.add(hsDeptID);
		trans.add(hsUserID);
		trans.add(new StringHolder(szUserName.toString(), 32));
		trans.add(new IntHolder(tRejectTime));
		trans.add(new StringHolder(szReturnComment.toString(), 2000));
		
		// transport
		trans.sendAll(true);
		
		// unmarshaling '[Out]'
        if (getConnectionSource().isViaTcp() == true)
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
     * Under command 6153, sends an approval id and a user id. Over TCP retCode is filled.
     */
    public void OnCheckingPublicRead(HS_ID hsApprID,
            HS_ID hsUserID,                       
            ReturnCode retCode)
	{
		try 
		{
		HNetTransport trans = createTransport();
		if (false == isValidTransport(trans, ServerConstants.VALID_SERVER_MARKS))
		{
		return;
		}
		
		trans.setCommandId(6153);
		
		// marshaling '[In]'
		trans.add(hsApprID);
		trans.add(hsUserID);		
		// transport
		trans.sendAll(true);
		
		// unmarshaling '[Out]'
		if (getConnectionSource().isViaTcp() == true)
		{
		trans.add(retCode);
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
     * Same two ids and reply as OnCheckingPublicRead, but under command 6154.
     */
    public void OnCheckingPublicReadByMultiServer(HS_ID hsApprID,
            HS_ID hsUserID,                       
            ReturnCode retCode)
	{
		try 
		{
		HNetTransport trans = createTransport();
		if (false == isValidTransport(trans, ServerConstants.VALID_SERVER_MARKS))
		{
		return;
		}
		
		trans.setCommandId(6154);
		
		// marshaling '[In]'
		trans.add(hsApprID);
		trans.add(hsUserID);		
		// transport
		trans.sendAll(true);
		
		// unmarshaling '[Out]'
		if (getConnectionSource().isViaTcp() == true)
		{
		trans.add(retCode);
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
     * Under command 6155, sends an approval id, a user id and a comment with a size of 2000. Over
     * TCP retCode is filled.
     */
    public void OnUpdateEnrollPublicComment(HS_ID hsApprID,
		    HS_ID hsUserID,                             
		    StringBuffer szCommonComment,
		    ReturnCode retCode)
	{
		try 
		{
		HNetTransport trans = createTransport();
		if (false == isValidTransport(trans, ServerConstants.VALID_SERVER_MARKS))
		{
		return;
		}
		
		trans.setCommandId(6155);
		
		// marshaling '[In]'
		trans.add(hsApprID);
		trans.add(hsUserID);
		trans.add(new StringHolder(szCommonComment.toString(), 2000));
		
		// transport
		trans.sendAll(true);
		
		// unmarshaling '[Out]'
		if (getConnectionSource().isViaTcp() == true)
		{
		trans.add(retCode);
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
     * Same inputs and reply as OnUpdateEnrollPublicComment, but under command 6156.
     */
    public void OnUpdateEnrollPublicCommentByMultiServer(HS_ID hsApprID,
		    HS_ID hsUserID,                             
		    StringBuffer szCommonComment,
		    ReturnCode retCode)
	{
		try 
		{
		HNetTransport trans = createTransport();
		if (false == isValidTransport(trans, ServerConstants.VALID_SERVER_MARKS))
		{
		return;
		}
		
		trans.setCommandId(6156);
		
		// marshaling '[In]'
		trans.add(hsApprID);
		trans.add(hsUserID);
		trans.add(new StringHolder(szCommonComment.toString(), 2000));
		
		// transport
		trans.sendAll(true);
		
		// unmarshaling '[Out]'
		if (getConnectionSource().isViaTcp() == true)
		{
		trans.add(retCode);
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
     * Under command 6157, sends an approval id holder, a user id and an int type. Over TCP retCode
     * is filled.
     */
    public void OnActionPublicRead(ObjectHolder ohApprIDList,
		    HS_ID hsUserID,
		    int nType, 
		    ReturnCode retCode)
	{
		try 
		{
		HNetTransport trans = createTransport();
		if (false == isValidTransport(trans, ServerConstants.VALID_SERVER_MARKS))
		{
		return;
		}
		
		trans.setCommandId(6157);
		
		// marshaling '[In]'
		trans.add(ohApprIDList);
		trans.add(hsUserID);
		trans.add(new IntHolder(nType));
		
		// transport
		trans.sendAll(true);
		
		// unmarshaling '[Out]'
		if (getConnectionSource().isViaTcp() == true)
		{
		trans.add(retCode);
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
     * Under command 6182, sends one approval holder. Over TCP only returnCode is read back.
     */
    public void OnManualAccpet(ObjectHolder approvalHolder, 
    												ReturnCode returnCode)
    {
		try 
		{
		HNetTransport trans = createTransport();
		if (false == isValidTransport(trans, ServerConstants.VALID_SERVER_MARKS))
		{
		return;
		}
		
		trans.setCommandId(6182);
		
		// marshaling '[In]'
		trans.add(approvalHolder);
		
		// transport
		trans.sendAll(true);
		
		// unmarshaling '[Out]'
		if (getConnectionSource().isViaTcp() == true)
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
     * Deletes a reference approval under command 6180 and returns the code as an int. An invalid
     * transport or an exception before the reply gives 3000. Otherwise the result is the server's
     * code, read from the stream on any connection kind.
     */
    public int deleteReferenceApproval(HS_ID hsApprID, 
    																		HS_ID hsUserID)
	{
    	// Starting at 3000 lets the failed-check branch return that value directly, and any
    	// failure before the reply is read leaves it in place.
    	ReturnCode rc = new ReturnCode(3000);
    	try 
    	{
    		HNetTransport trans = createTransport();
    		if (false == isValidTransport(trans, ServerConstants.VALID_SERVER_MARKS))
    		{
    			return rc.getValue();
    		}
    		
    		trans.setCommandId(6180);
    		
    		// marshaling '[In]'
    		trans.add(hsApprID);			
    		trans.add(hsUserID);			
    		// transport
    		trans.sendAll(true);
    		
    		// unmarshaling '[Out]'
    		InputStream ins = trans.getInputStream();
            // Replaces the initial 3000 with the server's code.
            rc.unmarshal(ins);
    	}
    	catch (Exception e)
    	{
    		if (0 == rc.getValue()) 
    		{
    			rc.setValue(3000);
    		}
    		handleException(e);        
    	}
    	finally 
    	{
    		releaseTransport();
    	}
    	return rc.getValue();
	}
    
    /**
     * Completes an approval together with an audit dept under command 6184, using the same upload
     * layout as OnDraftMsg plus the audit id after the approval id. A non-success code is thrown
     * with the received text and rethrown after handleException. A failed transport check returns
     * silently instead of throwing.
     */
    public void OnCompleteWithAuditDeptAfterApproval(HS_ID hsApprID, 
    																							HS_ID hsAuditID, 
    																							List fileIDs, 
    																							List filePaths)
        throws Exception
    {
        try
        {
            HNetTransport trans = createTransport();
            if (false == isValidTransport(trans, ServerConstants.VALID_SERVER_MARKS))
            {
                return;
            }

            trans.setCommandId(6184);

            // marshaling '[In]'
            trans.add(hsApprID);
            trans.add(hsAuditID);
            // The count is the path count, and one id is sent per fileIDs entry before any file,
            // so the two lists must match in length.
            trans.add(new IntHolder(filePaths.size()));
            for(int i=0; i<fileIDs.size(); i++)
            {
                HS_ID id = (HS_ID) fileIDs.get(i);
                trans.add( id );
            }

            for(int i=0; i<filePaths.size(); i++)
            {
                String filePath = (String)filePaths.get(i);
                File file = new File(filePath);
                trans.add( new HNetFile( new HNetFileStoreToFile(file) ) );
            }
                        
            // transport
            trans.sendAll(true);

            // unmarshaling '[Out]'
            ReturnCode returnCode = new ReturnCode();
            // The text holder is kept in a local variable so that its received value can become
            // the exception message below.
            StringHolder strHolder = new StringHolder("", 500);
            
            if (getConnectionSource().isViaTcp() == true)
            {
                trans.add(strHolder);
                trans.add(returnCode);
            }

            trans.receiveAll();

            if (returnCode.isSucceeded() == false)
            {
                // Thrown inside the try, so it passes through handleException and is then rethrown
                // to the caller.
                throw new Exception(strHolder.getValue());
            }
        }
        catch(Exception e)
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
     * Under command 6186, sends a document id. Over TCP returnCode and then ohAIList are filled.
     */
    public void OnGetAssignHistoryList(HS_ID hsDocumentID,
									 ReturnCode returnCode,
									 ObjectHolder ohAIList)
	{
		try 
		{
		HNetTransport trans = createTransport();
		if (false == isValidTransport(trans, ServerConstants.VALID_SERVER_MARKS))
		{
		return;
		}
		
		trans.setCommandId(6186);
		
		// marshaling '[In]'
		trans.add(hsDocumentID);
		
		// transport
		trans.sendAll(true);
		
		// unmarshaling '[Out]'
		if (getConnectionSource().isViaTcp() == true)
		{
		trans.add(returnCode);
		trans.add(ohAIList);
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
     * Withdraws a sent document under command 6178 with approval id, user id and a list of
     * receiving dept ids. The return code is read straight from the stream on any connection kind.
     * A failure while the code is 0 turns it into 3000, and a nonzero value is left as it is.
     */
    public void WithDrawalSendDoc(HS_ID hsApprID, 
			 			 			HS_ID hsUserID,
			 			 			HNetMarshalArrayList aRecvDeptIDList, 			 			 			
			 			 			ReturnCode returnCode)
    {    	
    	try 
    	{
    		HNetTransport trans = createTransport();		
    		if (false == isValidTransport(trans, ServerConstants.VALID_SERVER_MARKS))
    		{
    			return;
    		} 
    		
    		if (logger.isDebugEnabled()) 
    		{
    			logger.debug("6178 : hsApprID: " + hsApprID);
    			logger.debug("6178 : hsUserID: " + hsUserID);
    			logger.debug("6178 : aRecvDeptIDList: " + aRecvDeptIDList);
    		}

    		trans.setCommandId(6178);
    			
    		// marshaling '[In]'
    		trans.add(hsApprID);
    		trans.add(hsUserID);
    		trans.add(aRecvDeptIDList);
    			
    		// transport
    		trans.sendAll(true);

    		// unmarshaling '[Out]' 
    		InputStream ins = trans.getInputStream();
            // Read without checking isViaTcp, as in SeparateWithDrawal.
            returnCode.unmarshal(ins);
    	}
    	catch (Exception e)
    	{
    		if (0 == returnCode.getValue()) 
    		{
    			returnCode.setValue(3000);
    		}
    		handleException(e);        
    	}
    	finally 
    	{
    		releaseTransport();
    	}    		  	
    }

    /**
     * Under command 6188, sends a list of send ids. Over TCP rc and then ihStatus are filled.
     */
    public void OnGetWithDrawalStatus(HNetMarshalArrayList arrSendIDList, ReturnCode rc, IntHolder ihStatus)
	{
		try 
		{
		HNetTransport trans = createTransport();
		if (false == isValidTransport(trans, ServerConstants.VALID_SERVER_MARKS))
		{
		return;
		}
		
		if (logger.isDebugEnabled()) {
			logger.debug("6188 : arrSendIDList: " + arrSendIDList);
		}
		
		trans.setCommandId(6188);
		
		// marshaling '[In]'
		trans.add(arrSendIDList);
		
		// transport
		trans.sendAll(true);
		
		// unmarshaling '[Out]'
		if (getConnectionSource().isViaTcp() == true)
		{
		trans.add(rc);
		trans.add(ihStatus);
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
     * Same shape as OnGetWithDrawalStatus under command 6192: a list of send ids goes out, and
     * over TCP rc and ihStatus come back.
     */
    public void OnGetReceiptStatus(HNetMarshalArrayList arrSendIDList, ReturnCode rc, IntHolder ihStatus)
	{
		try 
		{
		HNetTransport trans = createTransport();
		if (false == isValidTransport(trans, ServerConstants.VALID_SERVER_MARKS))
		{
		return;
		}
		
		if (logger.isDebugEnabled())  {
			logger.debug("[ApprMsgStub.OnGetReceiptStatus] 6192, arrSendIDList = "+ arrSendIDList);
		}
		
		trans.setCommandId(6192);
		
		// marshaling '[In]'
		trans.add(arrSendIDList);
		
		// transport
		trans.sendAll(true);
		
		// unmarshaling '[Out]'
		if (getConnectionSource().isViaTcp() == true)
		{
		trans.add(rc);
		trans.add(ihStatus);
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
     * Under command 6189, sends an approval id and an object id. Over TCP only rc is read back.
     */
    public void deleteDocumentExtnl(HS_ID apprID, 
									HS_ID objectID,									                      
									ReturnCode rc)
	{
		try 
		{
		HNetTransport trans = createTransport();
		if (false == isValidTransport(trans, ServerConstants.VALID_SERVER_MARKS))
		{
		return;
		}
		
		trans.setCommandId(6189);
		
		// marshaling '[In]'
		trans.add(apprID);
		trans.add(objectID);
		
		// transport
		trans.sendAll(true);
		
		// unmarshaling '[Out]'
		if (getConnectionSource().isViaTcp() == true)
		{
		trans.add(rc);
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
     * Under command 6190, sends a send id. Over TCP returnCode and then objectInfoOUT are filled.
     */
    public void OnGetAssignInfo(HS_ID hsSendID, ReturnCode returnCode, ObjectHolder objectInfoOUT)
	{
		try 
		{
		HNetTransport trans = createTransport();
		if (false == isValidTransport(trans, ServerConstants.VALID_SERVER_MARKS))
		{
		return;
		}
		
		trans.setCommandId(6190);
		
		// marshaling '[In]'
		trans.add(hsSendID);
		
		// transport
		trans.sendAll(true);
		
		// unmarshaling '[Out]'
		if (getConnectionSource().isViaTcp() == true)
		{
		trans.add(returnCode);
		trans.add(objectInfoOUT);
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
     * Under command 3369, sends an int application id and three ids: owner, folder and folder
     * member. Over TCP only returnCode is read back.
     */
    public void OnDeleteDocument(int nDeleteApplID, 
										HS_ID ownerID, 
										HS_ID fldrID, 
										HS_ID fldrMbrID,	                                  
								ReturnCode returnCode)
	{
		try 
		{
		HNetTransport trans = createTransport();
		if (false == isValidTransport(trans, ServerConstants.VALID_SERVER_MARKS))
		{
		return;
		}
		
		trans.setCommandId(3369);
		
		// marshaling '[In]'
		trans.add(new IntHolder(nDeleteApplID));
		trans.add(ownerID);
		trans.add(fldrID);
		trans.add(fldrMbrID);
		
		// transport
		trans.sendAll(true);
		
		// unmarshaling '[Out]'
		if (getConnectionSource().isViaTcp() == true)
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
     * Same four inputs and reply as OnDeleteDocument, but under command 3371.
     */
    public void OnRecoverDocument(int nRecoverApplID, 
								HS_ID ownerID, 
								HS_ID fldrID, 
								HS_ID fldrMbrID,	                                  
								ReturnCode returnCode)
	{
		try 
		{
		HNetTransport trans = createTransport();
		if (false == isValidTransport(trans, ServerConstants.VALID_SERVER_MARKS))
		{
		return;
		}
		
		trans.setCommandId(3371);
		
		// marshaling '[In]'
		trans.add(new IntHolder(nRecoverApplID));
		trans.add(ownerID);
		trans.add(fldrID);
		trans.add(fldrMbrID);
		
		// transport
		trans.sendAll(true);
		
		// unmarshaling '[Out]'
		if (getConnectionSource().isViaTcp() == true)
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
     * Returns a new ReturnCode: 2004 if the transport check fails, 3000 if an exception occurs,
     * otherwise the server's return code, or 0 when no reply is read (not via TCP).
     */
    public ReturnCode OnOtherServerRegisterTransferDocument(HS_ID hsApprID, ArrayList fileIds, ArrayList netFiles) {
    	ReturnCode retcode = null;
    	try {
    		HNetTransport trans = createTransport();
    		// Preset to 3000 after the transport is created, so an exception raised after this
    		// point returns 3000 unless a reply has already been read into it.
    		retcode = new ReturnCode(3000);
    		if (false == isValidTransport(trans, ServerConstants.VALID_SERVER_MARKS)) {
    			retcode.setValue(2004);
    			return retcode;
    		}
    		
    		// The count comes from netFiles, and fileIds is read up to that count, so fileIds
    		// needs at least as many entries. For example, 3 files and 3 ids send the approval id,
    		// the count 3, the three ids, then the three files.
    		int nCount = null == netFiles ? 0 : netFiles.size();
    		
    		trans.setCommandId(6183);
    		
    		// marshaling '[In]'
    		trans.add(hsApprID);
    		trans.add(new IntHolder(nCount));
    		if (fileIds != null) {
    			for (int i = 0; i < nCount; i++) {
    				trans.add((HS_ID) fileIds.get(i));
    			}
    		}
    		if (netFiles != null) {
    			for (int i = 0; i < nCount; i++) trans.add((HNetFile) netFiles.get(i));
    		}
    		
    		// transport
    		trans.sendAll(true);
    		
    		// unmarshaling '[Out]'
    		if (getConnectionSource().isViaTcp() == true) {
    			trans.add(retcode);
    			trans.receiveAll();
    		} else {
    			// Without TCP nothing is read, and the result is set to 0.
    			retcode.setValue(0);
    		}
    	} catch (Exception e) {
    		handleException(e);
    	} finally {
    		releaseTransport();
    	}
    	
    	return retcode;
    }
    
    /**
     * Under command 6196, sends an original approval id and a draft dept id. Over TCP returnCode
     * and then objHolder are filled.
     */
    public void OnGetApprIDByOrgApprIDAndDraftDeptID(HS_ID hsOrgApprID,
			                           HS_ID hsDraftDeptID, 
			                           ReturnCode returnCode, 
			                           ObjectHolder objHolder          
			                           )
    {
    	try 
		{
		HNetTransport trans = createTransport();
		if (false == isValidTransport(trans, ServerConstants.VALID_SERVER_MARKS))
		{
		return;
		}
		
		trans.setCommandId(6196);
		
		// marshaling '[In]'
		trans.add(hsOrgApprID);
		trans.add(hsDraftDeptID);
		
		// transport
		trans.sendAll(true);
		
		// unmarshaling '[Out]'
		if (getConnectionSource().isViaTcp() == true)
		{
		trans.add(returnCode);
		trans.add(objHolder);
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
     * Same result scheme as OnOtherServerRegisterTransferDocument: 2004 for an invalid transport,
     * 3000 for an exception, otherwise the server's return code (0 when no reply is read). The
     * count is taken from netFiles.
     */
    public ReturnCode OnOtherServerSendReadyDocEx(HS_ID hsApprID, ObjectHolder objHolder, ArrayList fileIds, ArrayList netFiles) {
    	ReturnCode retcode = null;
    	try {
    		HNetTransport trans = createTransport();
    		retcode = new ReturnCode(3000);
    		if (false == isValidTransport(trans, ServerConstants.VALID_SERVER_MARKS)) {
    			retcode.setValue(2004);
    			return retcode;
    		}
    		
    		int nCount = null == netFiles ? 0 : netFiles.size();
    		
    		trans.setCommandId(6197);
    		
    		// marshaling '[In]'
    		trans.add(hsApprID);
    		// objHolder sits between the approval id and the count. That is the only layout
    		// difference from OnOtherServerRegisterTransferDocument.
    		trans.add(objHolder);
    		trans.add(new IntHolder(nCount));
    		if (fileIds != null) {
    			// fileIds is read up to the netFiles count, so it needs at least that many
    			// entries.
    			for (int i = 0; i < nCount; i++) {
    				trans.add((HS_ID) fileIds.get(i));
    			}
    		}
    		if (netFiles != null) {
    			for (int i = 0; i < nCount; i++) trans.add((HNetFile) netFiles.get(i));
    		}
    		
    		// transport
    		trans.sendAll(true);
    		
    		// unmarshaling '[Out]'
    		if (getConnectionSource().isViaTcp() == true) {
    			trans.add(retcode);
    			trans.receiveAll();
    		} else {
    			// Set to 0 on a non-TCP connection because no reply is read.
    			retcode.setValue(0);
    		}
    	} catch (Exception e) {
    		handleException(e);
    	} finally {
    		releaseTransport();
    	}
    	
    	return retcode;
    }
    
    /**
     * Single-file form of command 6197. No approval id is sent, the count is fixed at 1, and one
     * HS_ID and one HNetFile follow the holder. Returns 2004 for a failed transport check, 3000
     * after an exception, or otherwise the server's code, or 0 when no reply is read.
     */
    public ReturnCode OnOtherServerSendReadyDocEx(ObjectHolder objHolder, HS_ID fileIds, HNetFile hnetfile) {
    	ReturnCode retcode = null;
    	try {
    		HNetTransport trans = createTransport();
    		retcode = new ReturnCode(3000);
    		if (false == isValidTransport(trans, ServerConstants.VALID_SERVER_MARKS)) {
    			retcode.setValue(2004);
    			return retcode;
    		}
    		
    		trans.setCommandId(6197);
    		
    		// marshaling '[In]'
    		trans.add(objHolder);
    		// The fixed count of 1 matches the single id and single file that follow.
    		trans.add(new IntHolder(1));
    		trans.add(fileIds);
    		trans.add(hnetfile);
    		
    		// transport
    		trans.sendAll(true);
    		
    		// unmarshaling '[Out]'
    		if (getConnectionSource().isViaTcp() == true) {
    			trans.add(retcode);
    			trans.receiveAll();
    		} else {
    			retcode.setValue(0);
    		}
    	} catch (Exception e) {
    		handleException(e);
    	} finally {
    		releaseTransport();
    	}
    	
    	return retcode;
    }
    
    /**
     * Under command 6198, sends an approval id and a save dept id. Over TCP returnCode and then
     * objHolder are filled.
     */
    public void OnGetDocRegNumber(HS_ID hsApprID,
			                           HS_ID hsSaveDeptID, 
			                           ReturnCode returnCode, 
			                           ObjectHolder objHolder          
			                           )
    {
    	try 
		{
		HNetTransport trans = createTransport();
		if (false == isValidTransport(trans, ServerConstants.VALID_SERVER_MARKS))
		{
		return;
		}
		
		trans.setCommandId(6198);
		
		// marshaling '[In]'
		trans.add(hsApprID);
		trans.add(hsSaveDeptID);
		
		// transport
		trans.sendAll(true);
		
		// unmarshaling '[Out]'
		if (getConnectionSource().isViaTcp() == true)
		{
		trans.add(returnCode);
		trans.add(objHolder);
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
     * Under command 6199, sends an approval id and a dept id. Over TCP the reply fills the code
     * object, then nSendBroadFlag, then hsSendID, in place.
     */
    public void OnGetSendBroadIDByApprID(HS_ID hsApprID,
						               HS_ID hsDeptID, 
						               ReturnCode ReturnCode, 
						               IntHolder nSendBroadFlag, 
						               HS_ID hsSendID        
			                         )
	{
		try 
		{
		HNetTransport trans = createTransport();
		if (false == isValidTransport(trans, ServerConstants.VALID_SERVER_MARKS))
		{
		return;
		}
		
		trans.setCommandId(6199);
		
		// marshaling '[In]'
		trans.add(hsApprID);
		trans.add(hsDeptID);
		
		// transport
		trans.sendAll(true);
		
		// unmarshaling '[Out]'
		if (getConnectionSource().isViaTcp() == true)
		{
		trans.add(ReturnCode);
		trans.add(nSendBroadFlag);
		trans.add(hsSendID);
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
     * Under command 6501, sends an approval id. Over TCP retCode and then objDocumentAuthList are
     * filled.
     */
    public void OnGetDocumentAuthInfo(HS_ID hsApprID, ReturnCode retCode, ObjectHolder objDocumentAuthList)
    {
    	try 
		{
		HNetTransport trans = createTransport();
		if (false == isValidTransport(trans, ServerConstants.VALID_SERVER_MARKS))
		{
		return;
		}
		
		trans.setCommandId(6501);
		
		// marshaling '[In]'
		trans.add(hsApprID);
		
		// transport
		trans.sendAll(true);
		
		// unmarshaling '[Out]'
		if (getConnectionSource().isViaTcp() == true)
		{
		trans.add(retCode);
		trans.add(objDocumentAuthList);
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
     * Reads approval details under command 3151 on any connection kind. Twelve holders are
     * registered in reply order: ids and the date are filled in place, and strings land in fresh
     * holders whose values are then appended to the caller's buffers.
     */
    public void OnGetApprovalInfo(HS_ID hsApprID,
    						ReturnCode returnCode,
    						StringBuffer szTitle,
			                StringBuffer szDocRegNo, 
			                HS_ID hsDrafterID,
			                StringBuffer szDrafterName, 
			                HS_ID hsDraftDeptID,
			                StringBuffer szDraftDeptName, 
			                HS_ID hsSaveDeptID,
			                StringBuffer szExternalDocFlag,
			                StringBuffer szPasswordFlag, 
			                HDDate tSecurityExpireDate, 
			                StringBuffer szWordType)
    {
    	try 
		{
			HNetTransport trans = createTransport();
			if (false == isValidTransport(trans, ServerConstants.VALID_SERVER_MARKS))
			{
				return;
			}
			
			trans.setCommandId(3151);
			
			// marshaling '[In]'
			trans.add(hsApprID);
			
			// transport
			trans.sendAll(true);
			
			// Registered without an isViaTcp check, unlike most methods here. The numbers given to
			// the string holders are their sizes.
			trans.add(returnCode);
			trans.add(new StringHolder(200)); //szTitle
			trans.add(new StringHolder(100)); //szDocRegNo
			trans.add(hsDrafterID);
			trans.add(new StringHolder(32)); //szDrafterName
			trans.add(hsDraftDeptID);
			trans.add(new StringHolder(100)); //szDraftDeptName
			trans.add(hsSaveDeptID);
			trans.add(new StringHolder(1)); //szExternalDocFlag
			trans.add(new StringHolder(1)); //szPasswordFlag				
			trans.add(tSecurityExpireDate);
			trans.add(new StringHolder(1)); //szWordType
			
			trans.receiveAll();
			
			// Indexes count the holders added after sendAll: 0 code, 1 title, 2 reg no, 3 drafter
			// id, 4 drafter name, 5 draft dept id, 6 dept name, 7 save dept id, 8 and 9 the two
			// flags, 10 date, 11 word type. The string values sit at 1, 2, 4, 6, 8, 9 and 11.
			List paramList = trans.getParamList();
			// Each value is appended, so the caller's buffers should be empty to hold only the
			// received text.
			szTitle.append(((StringHolder)paramList.get(1)).getValue()) ;
			szDocRegNo.append(((StringHolder)paramList.get(2)).getValue()) ;
			szDrafterName.append(((StringHolder)paramList.get(4)).getValue()) ;
			szDraftDeptName.append(((StringHolder)paramList.get(6)).getValue()) ;
			szExternalDocFlag.append(((StringHolder)paramList.get(8)).getValue()) ;
			szPasswordFlag.append(((StringHolder)paramList.get(9)).getValue()) ;
			szWordType.append(((StringHolder)paramList.get(11)).getValue()) ;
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
     * Under command 6504, sends a list of send ids. Over TCP code and then ohResultMap are filled.
     */
    public void checkAvailableAppointment4web(HNetMarshalArrayList aSendID, ReturnCode code, ObjectHolder ohResultMap)
    {
    	try 
		{
		HNetTransport trans = createTransport();
		if (false == isValidTransport(trans, ServerConstants.VALID_SERVER_MARKS))
		{
		return;
		}
		
		trans.setCommandId(6504);
		
		// marshaling '[In]'
		trans.add(aSendID);
		
		// transport
		trans.sendAll(true);
		
		// unmarshaling '[Out]'
		if (getConnectionSource().isViaTcp() == true)
		{
		trans.add(code);
		trans.add(ohResultMap);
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
     * Same request as checkAvailableAppointment4web, but under command 6505, and only the code is
     * read back.
     */
    public void checkAvailableAppointment(HNetMarshalArrayList aSendID, ReturnCode code)
    {
    	try 
		{
		HNetTransport trans = createTransport();
		if (false == isValidTransport(trans, ServerConstants.VALID_SERVER_MARKS))
		{
		return;
		}
		
		trans.setCommandId(6505);
		
		// marshaling '[In]'
		trans.add(aSendID);
		
		// transport
		trans.sendAll(true);
		
		// unmarshaling '[Out]'
		if (getConnectionSource().isViaTcp() == true)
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
    }
    
    /**
     * Under command 6200, sends an approval id. Over TCP returnCode and then ohApprovalInfo are
     * filled, and on other connections both are left unchanged.
     */
    public void OnGetAppovalInfo(HS_ID hsApprID,
    						ReturnCode returnCode,
    						ObjectHolder ohApprovalInfo)
    {
    	try 
		{
			HNetTransport trans = createTransport();
			if (false == isValidTransport(trans, ServerConstants.VALID_SERVER_MARKS))
			{
				return;
			}
			
			trans.setCommandId(6200);
			
			// marshaling '[In]'
			trans.add(hsApprID);
			
			// transport
			trans.sendAll(true);
			
			if (getConnectionSource().isViaTcp() == true) {
				trans.add(returnCode);
				trans.add(ohApprovalInfo);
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
     * The reply carries the return code, then the original id.
     */
    public void getOrgApprIDByReceiptApprID(HS_ID hsApprID, 
    												ReturnCode returnCode,
							    					HS_ID hsOrgApprID)
	{    	
		try 
		{
			HNetTransport trans = createTransport();
			if (false == isValidTransport(trans, ServerConstants.VALID_SERVER_MARKS))
			{
				return;
			}
			
			// Command 3401; the reply is read only over TCP, so on other connections hsOrgApprID
			// keeps the value the caller passed in.
			trans.setCommandId(3401);
			
			// marshaling '[In]'
			trans.add(hsApprID);
			
			// transport
			trans.sendAll(true);
			
			// unmarshaling '[Out]'
			if (getConnectionSource().isViaTcp() == true) {
				trans.add(returnCode);
				trans.add(hsOrgApprID);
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
     * Under command 6506, sends four ids: parent reply, reply, approval and application. Over TCP
     * returnCode and then ohListInfoOUT are filled.
     */
    public void OnGetReplyInfoList(HS_ID hsParReplyID,
						          HS_ID hsReplyID, 
						          HS_ID hsApprID, 
						          HS_ID hsAPPLID,  
						          ReturnCode returnCode,                    
						          ObjectHolder ohListInfoOUT)
	{
		try 
		{
			HNetTransport trans = createTransport();
			if (false == isValidTransport(trans, ServerConstants.VALID_SERVER_MARKS))
			{
				return;
			}
			
			trans.setCommandId(6506);
			
			// marshaling '[In]'
			trans.add(hsParReplyID);
			trans.add(hsReplyID);
			trans.add(hsApprID);
			trans.add(hsAPPLID);
			
			// transport
			trans.sendAll(true);
			
			// unmarshaling '[Out]'
			if (getConnectionSource().isViaTcp() == true)
			{
			trans.add(returnCode);
			trans.add(ohListInfoOUT);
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
     * Under command 6507, sends an id list. Over TCP code and then objReturn are filled.
     */
    public void OnCheckAvailableDeleteDoc(HNetMarshalArrayList aIDList, ReturnCode code, ObjectHolder objReturn)
    {
    	try 
		{
		HNetTransport trans = createTransport();
		if (false == isValidTransport(trans, ServerConstants.VALID_SERVER_MARKS))
		{
		return;
		}
		
		trans.setCommandId(6507);
		
		// marshaling '[In]'
		trans.add(aIDList);
		
		// transport
		trans.sendAll(true);
		
		// unmarshaling '[Out]'
		if (getConnectionSource().isViaTcp() == true)
		{
		trans.add(code);
		trans.add(objReturn);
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
     * Under command 3330, sends an approval id and a requester id. Over TCP only code is read
     * back.
     */
    public void OnRecallApproval(HS_ID hsApprID, HS_ID hsRequesterID, 
				                                    ReturnCode code)
	{
		try 
		{
		HNetTransport trans = createTransport();
		if (false == isValidTransport(trans, ServerConstants.VALID_SERVER_MARKS))
		{
		return;
		}
		
		trans.setCommandId(3330);
		
		// marshaling '[In]'
		trans.add(hsApprID);
		trans.add(hsRequesterID);
		
		// transport
		trans.sendAll(true);
		
		// unmarshaling '[Out]'
		if (getConnectionSource().isViaTcp() == true)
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
	}
    
    /**
     * Send-only call under command 6208 with an approval id, a user id, an int approval type, a
     * sign date and an int count. Nothing is read back, so a failed check or an exception is
     * visible only to handleException.
     */
    public void OnActionHooYul(HS_ID hsApprID,
    									 HS_ID hsUserID,
    									 int ulApprovalType,
    									 HDDate tSignDate,
    									 int ulCount)
    {
    	try 
		{
		HNetTransport trans = createTransport();
		if (false == isValidTransport(trans, ServerConstants.VALID_SERVER_MARKS))
		{
		return;
		}
		
		trans.setCommandId(6208);
		
		// marshaling '[In]'
		trans.add(hsApprID);
		trans.add(hsUserID);
		trans.add(new IntHolder(ulApprovalType));
		trans.add(tSignDate);
		trans.add(new IntHolder(ulCount));
				
		// transport
		trans.sendAll(true);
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
