/*
 * Holds the parameters of one file open: file ID, save mode, open type, source and document type,
 * plus the directory and backup ID that make up the file path. set copies the ID into the existing
 * HS_ID and, for save modes 1 and 2, derives the directory from it. getFilePath joins the
 * directory and the backup ID. getTransactionMode maps the open type and save mode onto one of
 * four transaction codes. All fields are public, so callers can also change them directly.
 */
package com.hs.gw.service.fmanager.info;

import com.hs.gw.common.CommonConst;
import com.hs.gw.common.HS_ID;
import com.hs.gw.service.fmanager.OpenFileIF;
import com.hs.gw.service.fmanager.util.OpenFileUtil;
import com.hs.gw.service.idmgr.FName;

import org.apache.log4j.Logger;

public class OpenFileInfo implements CommonConst
{
    static Logger logger = Logger.getLogger(OpenFileUtil.class);
    
    public int       	nSaveMode;
    public int       	nOpenType;
    public int       	nOpenSrc;
    public int       	nDocumentType;
    public HS_ID    	hsFileID        = null;
    public String    	szFileDir       = null;
    public String    	szBackupFileID  = null;
    public OpenFileIF	openfile			= null;
    
    public OpenFileInfo() 
    {
        // This constructor creates its own HS_ID so that set can copy into it; the HS_ID
        // constructor keeps the caller's object instead, so later set calls change that shared
        // object.
        hsFileID = new HS_ID();
        openfile = null;
    }
    
    public OpenFileInfo(HS_ID hsFileID) 
    {
        this.hsFileID = hsFileID;
    }
    
    public void set(HS_ID hsFileID, int nSaveMode, int nOpenType, int nOpenSrc, int nDocumentType)
    {
        // Copies the values into the current HS_ID instead of replacing it, so an ID left null by
        // setFileID or the second constructor causes a NullPointerException here.
        this.hsFileID.set(hsFileID);
        this.nSaveMode     = nSaveMode;
        this.nOpenType     = nOpenType;
        this.nOpenSrc      = nOpenSrc;
        this.nDocumentType = nDocumentType;
        
        // Save modes other than 1 and 2 leave szFileDir as it was.
        if( nSaveMode == 2 ) 
            szFileDir = FName.getSancFileDir(hsFileID);
        
       if( nSaveMode == 1 ) 
            szFileDir = FName.getSancFileDir(hsFileID);
    }
    
    public void setFileID(HS_ID hsFileID)
    {
        this.hsFileID = hsFileID;
    }
    
    public void setBackupFileID(String szBackupFileID)
    {
        this.szBackupFileID = szBackupFileID;
    }
    
    public void setOpenType(int nOpenType)
    {
        this.nOpenType = nOpenType;
    }

    public void setOpenSrc(int nOpenSrc)
    {
        this.nOpenSrc = nOpenSrc;
    }
    
    public void setDocumentType(int nDocumentType)
    {
        this.nDocumentType = nDocumentType;
    }
    
    public void setSaveMode(int nSaveMode)
    {
        this.nSaveMode = nSaveMode;
    }
    
    public void setFileDir(String szFileDir)
    {
        this.szFileDir = szFileDir;
    }
    
    public void setOpenFile(OpenFileIF openfile)
    {
        this.openfile = openfile;
    }
    
    public int getSaveMode()
    {
        return nSaveMode;
    }
    
    public HS_ID getFileID()
    {
        return hsFileID;
    }
    
    public int getOpenType()
    {
        return nOpenType;
    }

    public int getOpenSrc()
    {
        return nOpenSrc;
    }

    public String getFileDir()
    {
        return szFileDir;
    }

    public String getFilePath()
    {       
        // A part that was never set appears as the text null; for example, directory /a with no
        // backup ID gives /a/null.
        return new StringBuffer().append(szFileDir)
                                 .append('/')
                                 .append(szBackupFileID)
                                 .toString(); 
    }
    
    public int getDocumentType()
    {
        return nDocumentType;
    }
    
    // maps open type and save mode to a transaction type
    public int getTransactionMode()
    {
        // Open type 2 gives 6 with save mode 2 and 2 otherwise; any other open type gives 8 with
        // save mode 2 and 4 otherwise, so open type 1 with save mode 1 gives 4.
        if( nOpenType == 2 ) 
        {
            if( getSaveMode() == 2 )
                return 6;
                
            return 2;
        }
        else
        {
            if( getSaveMode() == 2 )
                return 8;
            
            return 4;
        }
    }
}
