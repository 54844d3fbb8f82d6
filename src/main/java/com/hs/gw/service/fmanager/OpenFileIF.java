/*
 * Defines how a stored file identified by an HS_ID is opened: set records the ID and the modes,
 * and the openFile and addFileToTransport overloads return an int status while delivering the file
 * as a path, a transport entry or an HNetFile store.
 */
package com.hs.gw.service.fmanager;

import com.hs.frmwk.hnet.HNetFile;
import com.hs.frmwk.hnet.StringHolder;
import com.hs.frmwk.hnet.transport.HNetTransport;
import com.hs.gw.common.HS_ID;
import com.hs.gw.service.tmanager.TManagerIF;

import java.sql.ResultSet;

public interface OpenFileIF 
{
    void set(HS_ID hsFileID, int nSaveMode, int nOpenType, int nOpenSrc, int nDocumentType);
    
    int openFile(TManagerIF tm, StringHolder shFilePath);
    
    int openFile(TManagerIF tm, String szFilePath);
    
    int addFileToTransport(TManagerIF tm, HNetTransport transport);
    
    int addFileToTransport(TManagerIF tm, HNetFile hnetfile);
    
    int openFile(TManagerIF tm, HNetFile hnetfile);
    
    int openFile(TManagerIF tm, HNetFile hnetfile, ResultSet rs);
}
