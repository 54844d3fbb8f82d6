/*
 * Adds no members, so it behaves exactly as QueryBuilder3030 does.
 */
package com.hs.gw.service.pagemgr.dao.util.custom;

import com.hs.gw.service.pagemgr.dao.util.QueryBuilder3030;

public class ExQueryBuilder3030 extends QueryBuilder3030 {

}
