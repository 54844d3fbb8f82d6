/*
 * Declares user-folder operations for temporarily saved approval documents, document lists, disk
 * usage and title checks; every method is void, so results come back through ReturnCode and holder
 * arguments.
 */
package com.hs.gw.homs.services;

import com.hs.frmwk.hnet.HNetMarshalArrayList;
import com.hs.frmwk.hnet.IntHolder;
import com.hs.frmwk.hnet.ObjectHolder;
import com.hs.frmwk.hnet.ReturnCode;
import com.hs.gw.common.HS_ID;

public interface UserFldrMsgIF {
    void OnTemporarySaveApprDoc(HS_ID hsDocInfoID, HS_ID hsOwnerID, StringBuffer title, int nApplType, int nCount, short uwWordType, ReturnCode rc);

    void deleteTemporarySavedDoc(HS_ID userID, int nApplType, int nApplID, HS_ID hsFldrID, ObjectHolder ohDocInfoID, ReturnCode rc);

    void getUserDocumentList(HNetMarshalArrayList ahsDocInfoIDList, ReturnCode rc, ObjectHolder objUserDocumentList);
    
    /**
     * No ReturnCode here; the two IntHolder arguments are the only way sizes come back.
     */
    void getUserDiskSize(HS_ID hsOwnerID, IntHolder originalSize, IntHolder savedSize);
    void checkSameTitle(HS_ID hsOwnerID, StringBuffer title, ReturnCode rc);
}
