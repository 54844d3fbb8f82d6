package com.hs.gw.service.fldr.dao;

import com.hs.frmwk.hnet.IntHolder;
import com.hs.gw.common.HS_ID;
import com.hs.gw.service.tmanager.TManagerIF;

/**
 * The width here is expanded per parent folder and owner, after the previous sibling sequence in
 * the holder. FldrStrDAOIF.expandWidth instead works from the folder information.
 */
public interface FolderDAOIF {

    /**
     * 폴더의 너비를 확장한다.
     *
     * @param hsParFldrID         대상 폴더의 부모 폴더 ID
     * @param ownerID         폴더를 소유한 사용자의 ID
     * @param ulPrevSibSeq    앞 형제 폴더의 순서
     * @param tManager TManager 객체(실제로는 JavaDBManagerIF, TransManager)
     */
    public int expandWidth(HS_ID hsParFldrID, HS_ID ownerID, IntHolder ulPrevSibSeq, TManagerIF tManager);

    /**
     * Same contract as delBookmark in FldrOffsDAOIF and FldrStrDAOIF: removes the bookmark folder
     * rows of the given owner type for one owner.
     */
    public int delBookmark(TManagerIF txnMng, byte cOwnerType, HS_ID hsOwnerID);
}
