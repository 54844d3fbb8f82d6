/*
 * Adds no members, so it behaves exactly as QueryBuilder26003 does.
 */
package com.hs.gw.service.pagemgr.dao.util.custom;

import com.hs.gw.service.pagemgr.dao.util.QueryBuilder26003;

public class ExQueryBuilder26003 extends QueryBuilder26003 {

}
