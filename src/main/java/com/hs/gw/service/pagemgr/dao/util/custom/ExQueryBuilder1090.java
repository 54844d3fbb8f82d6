/*
 * Adds no members, so it behaves exactly as QueryBuilder1090 does.
 */
package com.hs.gw.service.pagemgr.dao.util.custom;

import com.hs.gw.service.pagemgr.dao.util.QueryBuilder1090;

public class ExQueryBuilder1090 extends QueryBuilder1090 {

}
