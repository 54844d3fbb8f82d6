/*
 * Adds no members, so it behaves exactly as QueryBuilder11330 does.
 */
package com.hs.gw.service.pagemgr.dao.util.custom;

import com.hs.gw.service.pagemgr.dao.util.QueryBuilder11330;

public class ExQueryBuilder11330 extends QueryBuilder11330 {

}
