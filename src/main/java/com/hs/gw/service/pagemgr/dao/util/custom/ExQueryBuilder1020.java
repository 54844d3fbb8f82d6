/*
 * Adds no members, so it behaves exactly as QueryBuilder1020 does.
 */
package com.hs.gw.service.pagemgr.dao.util.custom;

import com.hs.gw.service.pagemgr.dao.util.QueryBuilder1020;

public class ExQueryBuilder1020 extends QueryBuilder1020 {

}
