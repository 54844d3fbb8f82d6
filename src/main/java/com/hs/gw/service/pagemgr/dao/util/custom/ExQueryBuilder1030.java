/*
 * Adds no members, so it behaves exactly as QueryBuilder1030 does.
 */
package com.hs.gw.service.pagemgr.dao.util.custom;

import com.hs.gw.service.pagemgr.dao.util.QueryBuilder1030;

public class ExQueryBuilder1030 extends QueryBuilder1030 {
}
