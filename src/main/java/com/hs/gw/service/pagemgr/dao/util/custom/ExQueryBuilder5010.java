/*
 * Adds no members, so it behaves exactly as QueryBuilder5010 does.
 */
package com.hs.gw.service.pagemgr.dao.util.custom;

import com.hs.gw.service.pagemgr.dao.util.QueryBuilder5010;

public class ExQueryBuilder5010 extends QueryBuilder5010 {

}
