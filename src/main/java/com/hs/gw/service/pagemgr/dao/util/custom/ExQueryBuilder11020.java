/*
 * Adds no members, so it behaves exactly as QueryBuilder11020 does.
 */
package com.hs.gw.service.pagemgr.dao.util.custom;

import com.hs.gw.service.pagemgr.dao.util.QueryBuilder11020;

public class ExQueryBuilder11020 extends QueryBuilder11020 {

}
