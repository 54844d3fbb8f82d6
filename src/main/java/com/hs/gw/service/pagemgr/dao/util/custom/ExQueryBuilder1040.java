/*
 * Adds no members, so it behaves exactly as QueryBuilder1040 does.
 */
package com.hs.gw.service.pagemgr.dao.util.custom;

import com.hs.gw.service.pagemgr.dao.util.QueryBuilder1040;

public class ExQueryBuilder1040 extends QueryBuilder1040 {

}
