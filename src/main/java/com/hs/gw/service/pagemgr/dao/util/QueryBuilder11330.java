/*
 * Prints the parent folder report under the title string looked up by folder_11100.
 */
package com.hs.gw.service.pagemgr.dao.util;

import com.hs.gw.util.ApprString;

public class QueryBuilder11330 extends QueryBuilder11310 
{
    @Override
    protected String getTitleHeader() {
        return ApprString.getString("folder_11100");
    }
}
