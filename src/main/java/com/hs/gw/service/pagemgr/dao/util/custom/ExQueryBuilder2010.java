/*
 * Adds no members, so it behaves exactly as QueryBuilder2010 does.
 */
package com.hs.gw.service.pagemgr.dao.util.custom;

import com.hs.gw.service.pagemgr.dao.util.QueryBuilder2010;

public class ExQueryBuilder2010 extends QueryBuilder2010 {

}
