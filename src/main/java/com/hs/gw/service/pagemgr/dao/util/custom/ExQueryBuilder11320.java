/*
 * Adds no members, so it behaves exactly as QueryBuilder11320 does.
 */
package com.hs.gw.service.pagemgr.dao.util.custom;

import com.hs.gw.service.pagemgr.dao.util.QueryBuilder11320;

public class ExQueryBuilder11320 extends QueryBuilder11320 {

}
