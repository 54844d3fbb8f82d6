/*
 * Adds no members, so it behaves exactly as QueryBuilder11070 does.
 */
package com.hs.gw.service.pagemgr.dao.util.custom;

import com.hs.gw.service.pagemgr.dao.util.QueryBuilder11070;

public class ExQueryBuilder11070 extends QueryBuilder11070 {

}
