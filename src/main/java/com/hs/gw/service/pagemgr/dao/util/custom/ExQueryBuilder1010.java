/*
 * Adds no members, so it behaves exactly as QueryBuilder1010 does.
 */
package com.hs.gw.service.pagemgr.dao.util.custom;

import com.hs.gw.service.pagemgr.dao.util.QueryBuilder1010;

public class ExQueryBuilder1010 extends QueryBuilder1010 {

}
