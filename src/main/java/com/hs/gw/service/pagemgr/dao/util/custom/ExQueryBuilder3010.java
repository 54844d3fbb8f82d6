/*
 * Adds no members, so it behaves exactly as QueryBuilder3010 does.
 */
package com.hs.gw.service.pagemgr.dao.util.custom;

import com.hs.gw.service.pagemgr.dao.util.QueryBuilder3010;

public class ExQueryBuilder3010 extends QueryBuilder3010 {

}
