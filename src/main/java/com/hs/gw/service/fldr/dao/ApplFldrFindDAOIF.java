package com.hs.gw.service.fldr.dao;

import com.hs.gw.common.HS_ID;
import com.hs.gw.service.fldr.info.FldrInfo;
import com.hs.gw.service.fldr.info.TreeInfo;
import com.hs.gw.service.tmanager.TManagerIF;

/**
 * Lookups of system folders by application ID.
 */
public interface ApplFldrFindDAOIF {

    /**************************************************************************
     * APPLID로 SYS_FLDR의 TREE 형태로 가져온다.(Childs)
     *
     * @param TreeInfo   treeInfo
     * @param TManagerIF tm
     *
     * @return int
     */
	public int getFldrTree(TreeInfo treeInfo, TManagerIF tm);
	
    /**************************************************************************
     * [SYS_FLDR]에서 FLDRID, APPID로 FLDRINFO를 읽어온다.
     *
     * @param HS_ID hsOwnerID
     * @param HS_ID hsFldrID
     * @param int nSysFldrType
     * @param String szSysFldrName
     * @param FldrInfo fldrInfo
     * @param TManagerIF tm
     *
     * @return int
     */
	public int getSysFldrInfo(HS_ID hsOwnerID, HS_ID hsFldrID, int nSysFldrType, String szSysFldrName, FldrInfo fldrInfo, TManagerIF tm);
}
