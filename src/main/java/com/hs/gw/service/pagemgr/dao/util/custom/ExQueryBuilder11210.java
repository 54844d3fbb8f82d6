/*
 * Adds no members, so it behaves exactly as QueryBuilder11210 does.
 */
package com.hs.gw.service.pagemgr.dao.util.custom;

import com.hs.gw.service.pagemgr.dao.util.QueryBuilder11210;

public class ExQueryBuilder11210 extends QueryBuilder11210 {

}
