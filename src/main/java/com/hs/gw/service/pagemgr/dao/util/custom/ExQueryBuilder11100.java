/*
 * Adds no members, so it behaves exactly as QueryBuilder11100 does.
 */
package com.hs.gw.service.pagemgr.dao.util.custom;

import com.hs.gw.service.pagemgr.dao.util.QueryBuilder11100;

public class ExQueryBuilder11100 extends QueryBuilder11100 {

}
