/*
 * Adds no members, so it behaves exactly as QueryBuilder5020 does.
 */
package com.hs.gw.service.pagemgr.dao.util.custom;

import com.hs.gw.service.pagemgr.dao.util.QueryBuilder5020;

public class ExQueryBuilder5020 extends QueryBuilder5020 {

}
