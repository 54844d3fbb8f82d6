/*
 * Adds no members, so it behaves exactly as QueryBuilder11090 does.
 */
package com.hs.gw.service.pagemgr.dao.util.custom;

import com.hs.gw.service.pagemgr.dao.util.QueryBuilder11090;

public class ExQueryBuilder11090 extends QueryBuilder11090 {

}
