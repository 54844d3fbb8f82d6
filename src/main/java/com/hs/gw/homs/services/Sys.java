/*
 * Declares system-level operations: moving and removing files, running commands and scripts,
 * reading profile strings, fetching server time, logging user actions, checking system state,
 * listing servers and checking sessions. Every method is void, so anything a caller reads back has
 * to arrive through the mutable arguments it passes in, such as ReturnCode, IntHolder,
 * ObjectHolder or StringBuffer.
 */
package com.hs.gw.homs.services;

import com.hs.frmwk.hnet.HNetFile;
import com.hs.frmwk.hnet.IntHolder;
import com.hs.frmwk.hnet.ObjectHolder;
import com.hs.frmwk.hnet.ReturnCode;
import com.hs.gw.common.HS_ID;

public interface Sys {
    /**
     * The file itself travels as an HNetFile together with a short option, and return_code is the
     * status slot.
     */
    void    OnUploadFile            (StringBuffer                   dir_name                   ,
                                     StringBuffer                   file_name                ,
                                     short                          option                   ,
                                     HNetFile                       file                     ,
                                     ReturnCode                     return_code               );
                                     
    /**
     * No ReturnCode is declared here, so a download gives the caller no status through this
     * signature.
     */
    void    OnDownloadFile          (StringBuffer                dst_dir                    ,
                 StringBuffer                   file_name
                                     );   
                                     
    void    OnRemoveFile            (StringBuffer                dst_dir                     ,
                                     StringBuffer                   file_name                  ,
                                     ReturnCode                     return_code
                                     );   

 void    OnMultiRemoveFile      (              StringBuffer            dst_dir    ,
                        StringBuffer                   file_name,
                        ReturnCode                     return_code
                            ); 

    void    OnExecCmd               ( 
                                      StringBuffer                 cmd                     ,
                                      ReturnCode                     return_code               );
                                      
    /**
     * value is the slot for the looked-up string, and default_value travels with the request; of
     * the profile lookups, only this one names a user and a file.
     */
    void    OnGetProfileString      (HS_ID hs_usr_id
                                    , StringBuffer      section
                                    , StringBuffer      key
                                    , StringBuffer      default_value
                                    , StringBuffer      file_name
                                    , ReturnCode        return_code
                                    , StringBuffer        value
                                    );
    void    OnGetHandyDefProfileString
                                    (StringBuffer section,
                     StringBuffer key,
                     StringBuffer default_value,
                                     ReturnCode return_code,
                                     StringBuffer value
                                     );
    /**
     * Sections and values go as ObjectHolder rather than StringBuffer, so their actual types are
     * set by the implementation, not by this signature.
     */
    void    OnGetHandyDefProfileStringMulti
                                    ( 
                                    ObjectHolder section,
                                    ReturnCode return_code,
                                    ObjectHolder value
                                     );
    /**
     * The time arrives in an IntHolder, so it is bounded by int range.
     */
    void    OnGetServerTime(ReturnCode rc, IntHolder time_value);
     
    /**
     * Like OnDownloadFile, this declares no ReturnCode, so logging reports nothing back to the
     * caller.
     */
    void    hsLogAction     (StringBuffer userId ,
                             HS_ID deptId ,
                             StringBuffer action ,
                             StringBuffer dstDept_docId ,
                             StringBuffer fldrKind_code ,
                             StringBuffer title ,
                             StringBuffer part);
    
    /**
     * system_status is a primitive int and can only be an input; any result must come back in
     * returnCode.
     */
    void    OnCheckSystem   (int system_status,
                             ReturnCode returnCode);
    
    void    execBsh(StringBuffer script, HS_ID hsUserID, ReturnCode rc);
    void    execBsh2(StringBuffer script, ObjectHolder param, ReturnCode rc, ObjectHolder variables);
    
    void    getServerIDList(ObjectHolder serverList, ReturnCode rc);
    void    checkSession(StringBuffer sessionId, HS_ID hsUserID, ReturnCode rc);
}
