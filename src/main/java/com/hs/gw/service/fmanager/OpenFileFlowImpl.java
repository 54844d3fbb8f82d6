/*
 * Prepares a backup copy of a stored file for sending. openFlowFile builds a TMgrFileInfo from the
 * inherited hsFileID and takes its upload backup directory. It then asks FName for a backup file
 * ID, registers a file transaction with the TManagerIF, calls OpenFileUtil.getGFNFLOW with the
 * backup path, and returns that path through a StringHolder. Both addFileToTransport overloads run
 * openFlowFile first and then attach the resulting file to an HNetTransport or an HNetFile.
 * Results are int codes: 0 for success, 1001 when the file check fails and 3000 on exceptions,
 * with nonzero codes from the called services passed through.
 */
package com.hs.gw.service.fmanager;

import com.hs.frmwk.hnet.HNetFile;
import com.hs.frmwk.hnet.StringHolder;
import com.hs.frmwk.hnet.store.HNetFileStoreToFile;
import com.hs.frmwk.hnet.transport.HNetTransport;
import com.hs.gw.common.CommonConst;
import com.hs.gw.service.fmanager.info.OpenFileInfo;
import com.hs.gw.service.fmanager.util.HDFile;
import com.hs.gw.service.fmanager.util.OpenFileUtil;
import com.hs.gw.service.idmgr.FName;
import com.hs.gw.service.tmanager.TManagerIF;
import com.hs.gw.service.tmanager.info.TMgrFileInfo;

import java.io.File;
import java.sql.ResultSet;

import org.apache.log4j.Logger;

/**
 * Extends OpenFileInfo, so openFlowFile stores the directory and backup ID in the inherited
 * fields, and later calls on the same instance read them.
 */
public class OpenFileFlowImpl extends OpenFileInfo implements OpenFileIF, CommonConst 
{
    static Logger logger = Logger.getLogger(OpenFileFlowImpl.class);
    
    public OpenFileFlowImpl() 
    {
    }
    
    public int addFileToTransport(TManagerIF tm, HNetTransport transport)
    {
        if (logger.isDebugEnabled()) logger.debug("[OpenFileFlowImpl] addFileToTransport Start");
        
        int 		rc = 0;
        StringHolder	shBackupFilePath = null;
        File		file = null;
        
        try 
        {
            shBackupFilePath = new StringHolder();
            
            // Transaction type 8 and open type 1 are fixed here instead of being taken from
            // getTransactionMode; on a 0 result shBackupFilePath holds the upload backup path.
            if( (rc = openFlowFile(tm, 8, 1, shBackupFilePath)) == 0 )
            {
                file = new File(shBackupFilePath.getValue());

                if( HDFile.existFileContent(file) )
                    transport.add(new HNetFile(new HNetFileStoreToFile(file)));
                else 
                {
                    // Code 1001 means openFlowFile succeeded but existFileContent returned false
                    // for the backup path.
                    rc = 1001;
                    logger.error("[OpenFileFlowImpl]addFileToTransport file open error : " + shBackupFilePath.getValue());
                }
            }

            
            shBackupFilePath  = null;  
            file      = null;
        }
        catch (Exception e)
        {
            // Any exception, including one from transport.add, becomes code 3000, and only its
            // message is logged.
            rc = 3000;
            logger.error("[OpenFileFlowImpl]addFileToTransport error : " + e.getMessage());
        }
        finally 
        {
            shBackupFilePath  = null;  
            file      = null;
        }
        
        if (logger.isDebugEnabled()) logger.debug("[OpenFileFlowImpl]addFileToTransport End : " + rc );
        
        return rc;
    }
    
    public int addFileToTransport(TManagerIF tm, HNetFile hnetfile)
    {
        if (logger.isDebugEnabled()) logger.debug("[OpenFileFlowImpl]addFileToTransport Start");
        
        int 		rc = 0;
        File		file = null;
        StringHolder	shBackupFilePath = null;
        
        try 
        {
            shBackupFilePath = new StringHolder();

            if( (rc = openFlowFile(tm, 8, 1, shBackupFilePath)) == 0 )
            {
                // The path is rebuilt from szFileDir and szBackupFileID, which openFlowFile has
                // just set; it is not read from shBackupFilePath, although the failure log prints
                // the holder's value.
                file = new File(getFilePath());
                
                if( HDFile.existFileContent(file) )
                	hnetfile.setFileStore(new HNetFileStoreToFile(file));
                else {
                    rc = 1001;
                    logger.error("[OpenFileFlowImpl]addFileToTransport file open error : " + shBackupFilePath.getValue());
                }
            }
            
            shBackupFilePath  = null;  
        }
        catch (Exception e)
        {
            rc = 3000;
            logger.error("[OpenFileFlowImpl]addFileToTransport error : " + e.getMessage());
        }
        finally 
        {
            shBackupFilePath   = null; 
        }
        
        if (logger.isDebugEnabled()) logger.debug("[OpenFileFlowImpl]addFileToTransport End : " + rc );
        
        return rc;
    }
    
    public int openFile(TManagerIF tm, String szFilePath)
    {
        // unsupported; always fails
        return 3000;
    }
    
    public int openFile(TManagerIF tm, HNetFile hnetfile, ResultSet rs)
    {
        // unsupported; always fails
        return 3000;
    }
    
    public int openFile(TManagerIF tm, StringHolder shFilePath)
    {
        // Unlike addFileToTransport, the transaction type is derived from the open type and the
        // save mode; for example, open type 2 with save mode 2 gives 6.
        return openFlowFile(tm, getTransactionMode(), 
                                getOpenType(), shFilePath);
    }
    
    public int openFile(TManagerIF tm, HNetFile hnetfile)
    {
        // unsupported; always fails
        return 3000; 
    }
    
    /**
     * Returns 0 only when every step succeeds; the first nonzero code from getBackupFileID,
     * addFileTransaction or getGFNFLOW ends the chain, is returned unchanged and leaves shFilePath
     * untouched.
     */
    public int openFlowFile(TManagerIF tm, int nTransType, int nOpenType, StringHolder shFilePath)
    {
        int rc = 3000;
        
        if (logger.isDebugEnabled()) logger.debug("[OpenFileFlowImpl]openFlowFile Start");
        
        TMgrFileInfo tmi = null;
        String		szBackupFileDir = "";
        StringHolder	shUpBackupFileID = null;
        
        try 
        {
            shUpBackupFileID = new StringHolder();
            tmi = new TMgrFileInfo(hsFileID);
            szBackupFileDir = tmi.getUpBackupFileDir();
            
            // The directory is stored before the ID lookup, so szFileDir changes even when the
            // lookup fails.
            setFileDir(szBackupFileDir);
            
            if( (rc = FName.getBackupFileID(szBackupFileDir, hsFileID, shUpBackupFileID)) == 0 )
            {
                setBackupFileID(shUpBackupFileID.getValue());
                
                // Puts the transaction type, open type and new backup ID into tmi before it is
                // registered, so the registered transaction carries them.
                tmi.set(nTransType, nOpenType, shUpBackupFileID.getValue(), null);
                
                if( (rc = tm.addFileTransaction(tmi)) == 0 ) 
                {
                    // getGFNFLOW runs only after the transaction has been registered, and its code
                    // becomes the method's result.
                    rc = OpenFileUtil.getGFNFLOW(tm, hsFileID, tmi.getUpBackupFilePath());
                    
                    if( rc == 0 )
                    {
                        shFilePath.setValue(tmi.getUpBackupFilePath()); 
                    }
                }
            }
            
            shUpBackupFileID = null;
        }
        catch (Exception e)
        {
            // Any exception resets the result to 3000, the same value the method starts with.
            rc = 3000;
            logger.error("[OpenFileFlowImpl]addFileToTransport error : " + e.getMessage());
        }
        finally 
        {
            shUpBackupFileID   = null; 
        }
        
        if (logger.isDebugEnabled()) logger.debug("[OpenFileFlowImpl]openFlowFile End : " + rc);
        
        return rc;
    }
}
