/*
 * Hands out a new PageIDListImpl as the PageIF paging manager on each call; the PG_MGRTYPE_IDLIST
 * case and the default both build it.
 */
package com.hs.gw.service.pagemgr.ctrl;

import com.hs.gw.service.pagemgr.consts.PageConst;

public class PageFactory implements PageConst
{
    public static PageIF getPageMgr()
    {
        PageIF pageMgr;

        switch (PG_MGRTYPE)
        {
            case PG_MGRTYPE_IDLIST:
                pageMgr = new PageIDListImpl();
                break;

            default:
                pageMgr = new PageIDListImpl();
        }

        return pageMgr;
    }
}
