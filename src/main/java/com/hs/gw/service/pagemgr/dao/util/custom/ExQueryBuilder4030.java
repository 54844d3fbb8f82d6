/*
 * Adds no members, so it behaves exactly as QueryBuilder4030 does.
 */
package com.hs.gw.service.pagemgr.dao.util.custom;

import com.hs.gw.service.pagemgr.dao.util.QueryBuilder4030;

public class ExQueryBuilder4030 extends QueryBuilder4030 {

}
