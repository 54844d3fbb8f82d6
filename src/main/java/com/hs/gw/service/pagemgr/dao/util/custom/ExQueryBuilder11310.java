/*
 * Adds no members, so it behaves exactly as QueryBuilder11310 does.
 */
package com.hs.gw.service.pagemgr.dao.util.custom;

import com.hs.gw.service.pagemgr.dao.util.QueryBuilder11310;

public class ExQueryBuilder11310 extends QueryBuilder11310 {

}
