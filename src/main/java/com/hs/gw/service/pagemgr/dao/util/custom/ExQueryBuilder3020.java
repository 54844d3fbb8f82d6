/*
 * Adds no members, so it behaves exactly as QueryBuilder3020 does.
 */
package com.hs.gw.service.pagemgr.dao.util.custom;

import com.hs.gw.service.pagemgr.dao.util.QueryBuilder3020;

public class ExQueryBuilder3020 extends QueryBuilder3020 {

}
