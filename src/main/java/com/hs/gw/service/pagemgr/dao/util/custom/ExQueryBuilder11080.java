/*
 * Adds no members, so it behaves exactly as QueryBuilder11080 does.
 */
package com.hs.gw.service.pagemgr.dao.util.custom;

import com.hs.gw.service.pagemgr.dao.util.QueryBuilder11080;

public class ExQueryBuilder11080 extends QueryBuilder11080 {

}
