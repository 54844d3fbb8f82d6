/*
 * Adds no members, so it behaves exactly as QueryBuilder11040 does.
 */
package com.hs.gw.service.pagemgr.dao.util.custom;

import com.hs.gw.service.pagemgr.dao.util.QueryBuilder11040;

public class ExQueryBuilder11040 extends QueryBuilder11040 {

}
