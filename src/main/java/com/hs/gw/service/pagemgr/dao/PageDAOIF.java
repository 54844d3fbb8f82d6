/*
 * Paged-list DAO contract: getList loads rows for a selection mode, and getPrintList writes a
 * printable document; both return an int status.
 */
package com.hs.gw.service.pagemgr.dao;

import com.hs.gw.service.pagemgr.info.ListInfo;
import com.hs.gw.service.tmanager.TManagerIF;

import java.io.OutputStream;

/**
 * [PAGE] 페이지 페이징 DAO
 * 
 */
public interface PageDAOIF {
    public int getList(ListInfo listInfo, int nSelMode, TManagerIF tm);
    public int getPrintList(OutputStream out, ListInfo listInfo, TManagerIF tm);
}
