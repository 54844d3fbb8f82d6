package com.hs.gw.homs.services;

import com.hs.frmwk.hnet.HNetMarshalArrayList;
import com.hs.frmwk.hnet.IntHolder;
import com.hs.frmwk.hnet.ObjectHolder;
import com.hs.frmwk.hnet.ReturnCode;
import com.hs.gw.common.HS_ID;

/**
 * Folder and document operations for a user; results come back through ReturnCode and holder
 * parameters.
 */
public interface UserFldrMsgIF {
    void OnTemporarySaveApprDoc(HS_ID hsUserID, HS_ID hsDeptID, StringBuffer title, int nApplID, int nFldrYear, short usOwnerTyp, ReturnCode rc);

    void deleteTemporarySavedDoc(HS_ID userID, int fldrNo, int year, HS_ID targetID, ObjectHolder doc, ReturnCode rc);

    void getUserDocumentList(HNetMarshalArrayList parm, ReturnCode rc, ObjectHolder out);
    
    /**
     * Both sizes are returned through IntHolders and there is no ReturnCode, so failure is not
     * reported here.
     */
    void getUserDiskSize(HS_ID deptID, IntHolder size, IntHolder totalSize);
    void checkSameTitle(HS_ID deptID, StringBuffer title, ReturnCode rc);
}
