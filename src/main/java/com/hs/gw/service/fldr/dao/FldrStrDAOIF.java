package com.hs.gw.service.fldr.dao;

import com.hs.frmwk.hnet.IntHolder;
import com.hs.gw.common.HS_ID;
import com.hs.gw.service.fldr.info.FldrMngInfo;
import com.hs.gw.service.tmanager.TManagerIF;

/**
 * DAO for the folder structure table, including the width that gives each folder its left and
 * right connectors.
 */
public interface FldrStrDAOIF {

    /**
     * 폴더를 삭제할 때 다른 계정들의 FOLDERSTRUCTURE 정보를 삭제한다.
     *
     * @param fldrID         	삭제하려는 폴더의 ID
     * @return int는 성공/실패 여부이다.
     */
    public int deleteForFldrDelete(HS_ID fldrID, HS_ID wsID, TManagerIF tManager);

    /**
     * Expands the folder width (the right connector) from the given parent folder.
     *
     * @param parFldrInfo     The parent folder information (also known as an object that preserves the parent folder).
     * @param expandedWidth   Returns the expanded gap value of the right connector.
     * @param movedFromLft    Returns the value by which the leftness of all folders that are righter than the parent folder should be increased.
     * @param tManager        The Transaction Manager (as well as the Java data manager, JavaDBManager).
     * @return The function's execution status code.
     */
    public int expandWidth(FldrMngInfo parFldrInfo, IntHolder expandedWidth, IntHolder movedFromLft, TManagerIF tManager);

    /**
     * 즐겨찾기에서 셈플 폴더 삭제
     */
    public int deleteNoAuthBookmark(HS_ID psnID, HS_ID authID, HS_ID parFldrID, TManagerIF tManager);

    /**
     * 즐겨찾기 삭제(사용자에 따른 폴더를 기준으로 입력된 권한구분자를 가진 권한 정보를 삭제시킨다.)
     */
    public int delBookmark(TManagerIF txnMng, byte authorType, HS_ID userID);
}
