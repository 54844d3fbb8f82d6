package com.hs.gw.service.fldr.dao;

import com.hs.gw.common.HS_ID;
import com.hs.gw.service.fldr.info.BaseAppFldrInfo;
import com.hs.gw.service.tmanager.TManagerIF;

/**
 * Lookup of application folder settings.
 */
public interface BaseAppFldrFindDAOIF {

    /**************************************************************************
     * APPLFLDR INFO를 가져온다.
     *
     * @param TManagerIF tm
     * @param HS_ID      hsFldrID
     * @param BaseAppFldrInfo baseAppFldrInfo
     *
     * @return int
     */
	public int getAppFldrInfo(TManagerIF tm, HS_ID hsFldrID, BaseAppFldrInfo baseAppFldrInfo);
}
