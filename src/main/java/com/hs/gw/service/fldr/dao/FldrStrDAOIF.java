package com.hs.gw.service.fldr.dao;

import com.hs.frmwk.hnet.IntHolder;
import com.hs.gw.common.HS_ID;
import com.hs.gw.service.fldr.info.FldrMngInfo;
import com.hs.gw.service.tmanager.TManagerIF;

/**
 * DAO for the folder structure table, including the widening of the sibling sequence gap where
 * a folder is placed.
 */
public interface FldrStrDAOIF {

    /**
     * 폴더를 삭제할 때 다른 계정들의 FOLDERSTRUCTURE 정보를 삭제한다.
     *
     * @param hsViewUserID   	FOLDERSTRUCTURE 정보를 가진 사용자 ID
     * @param hsFldrID       	삭제하려는 폴더의 ID
     * @return int는 성공/실패 여부이다.
     */
    public int deleteForFldrDelete(HS_ID hsViewUserID, HS_ID hsFldrID, TManagerIF tManager);

    /**
     * Widens the sibling sequence gap after the previous sibling in the folder structure of the
     * view user, under the view parent folder of the given folder.
     *
     * @param fmi             The folder being placed; its view user, view parent folder, department and view depth pick the rows.
     * @param ulPrevSibSeq    The previous sibling's sequence; rows above it are moved.
     * @param ulNextSibSeq    The next sibling's sequence.
     * @param tManager        The Transaction Manager the update is queued on.
     * @return The function's execution status code.
     */
    public int expandWidth(FldrMngInfo fmi, IntHolder ulPrevSibSeq, IntHolder ulNextSibSeq, TManagerIF tManager);

    /**
     * 즐겨찾기에서 셈플 폴더 삭제
     */
    public int deleteNoAuthBookmark(HS_ID psnID, HS_ID hsDeptID, HS_ID hsFldrID, TManagerIF tManager);

    /**
     * 즐겨찾기 삭제(사용자에 따른 폴더를 기준으로 입력된 권한구분자를 가진 권한 정보를 삭제시킨다.)
     */
    public int delBookmark(TManagerIF txnMng, byte cOwnerType, HS_ID hsOwnerID);
}
