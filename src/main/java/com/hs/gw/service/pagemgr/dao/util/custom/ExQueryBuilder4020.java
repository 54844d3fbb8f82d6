/*
 * Adds no members, so it behaves exactly as QueryBuilder4020 does.
 */
package com.hs.gw.service.pagemgr.dao.util.custom;

import com.hs.gw.service.pagemgr.dao.util.QueryBuilder4020;

public class ExQueryBuilder4020 extends QueryBuilder4020 {

}
