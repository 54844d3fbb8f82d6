/*
 * Adds no members, so it behaves exactly as QueryBuilder11010 does.
 */
package com.hs.gw.service.pagemgr.dao.util.custom;

import com.hs.gw.service.pagemgr.dao.util.QueryBuilder11010;

public class ExQueryBuilder11010 extends QueryBuilder11010 {

}
