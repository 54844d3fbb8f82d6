/*
 * Adds no members, so it behaves exactly as QueryBuilder4010 does.
 */
package com.hs.gw.service.pagemgr.dao.util.custom;

import com.hs.gw.service.pagemgr.dao.util.QueryBuilder4010;

public class ExQueryBuilder4010 extends QueryBuilder4010 {

}
