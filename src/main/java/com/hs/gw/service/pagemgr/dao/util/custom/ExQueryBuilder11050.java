/*
 * Adds no members, so it behaves exactly as QueryBuilder11050 does.
 */
package com.hs.gw.service.pagemgr.dao.util.custom;

import com.hs.gw.service.pagemgr.dao.util.QueryBuilder11050;

public class ExQueryBuilder11050 extends QueryBuilder11050 {

}
