/*
 * Adds no members, so it behaves exactly as QueryBuilder25003 does.
 */
package com.hs.gw.service.pagemgr.dao.util.custom;

import com.hs.gw.service.pagemgr.dao.util.QueryBuilder25003;

public class ExQueryBuilder25003 extends QueryBuilder25003 {

}
