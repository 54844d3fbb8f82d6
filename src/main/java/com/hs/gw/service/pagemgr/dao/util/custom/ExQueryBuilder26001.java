/*
 * Adds no members, so it behaves exactly as QueryBuilder26001 does.
 */
package com.hs.gw.service.pagemgr.dao.util.custom;

import com.hs.gw.service.pagemgr.dao.util.QueryBuilder26001;

public class ExQueryBuilder26001 extends QueryBuilder26001 {

}
