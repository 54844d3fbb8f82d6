/*
 * Adds no members, so it behaves exactly as QueryBuilder11030 does.
 */
package com.hs.gw.service.pagemgr.dao.util.custom;

import com.hs.gw.service.pagemgr.dao.util.QueryBuilder11030;

public class ExQueryBuilder11030 extends QueryBuilder11030 {

}
