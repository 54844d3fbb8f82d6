/*
 * Adds no members, so it behaves exactly as QueryBuilder11340 does.
 */
package com.hs.gw.service.pagemgr.dao.util.custom;

import com.hs.gw.service.pagemgr.dao.util.QueryBuilder11340;

public class ExQueryBuilder11340 extends QueryBuilder11340 {

}
