package com.hs.gw.service.fldr.dao;

import com.hs.frmwk.hnet.IntHolder;
import com.hs.gw.common.HS_ID;
import com.hs.gw.service.tmanager.TManagerIF;

/**
 * The width here is expanded per folder and owner, and depth is returned through the holder.
 * FldrStrDAOIF.expandWidth instead works from parent folder information.
 */
public interface FolderDAOIF {

    /**
     * 폴더의 너비를 확장한다.
     *
     * @param fldrID         대상 폴더의 ID
     * @param ownerID         폴더를 소유한 사용자의 ID
     * @param tManager TManager 객체(실제로는 JavaDBManagerIF, TransManager)
     */
    public int expandWidth(HS_ID fldrID, HS_ID ownerID, IntHolder depth, TManagerIF tManager);

    /**
     * Same contract as delBookmark in FldrOffsDAOIF and FldrStrDAOIF: removes bookmark authority
     * rows of the given author type for one user.
     */
    public int delBookmark(TManagerIF txnMng, byte authorType, HS_ID userID);
}
