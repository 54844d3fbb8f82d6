/*
 * Adds no members, so it behaves exactly as QueryBuilder26002 does.
 */
package com.hs.gw.service.pagemgr.dao.util.custom;

import com.hs.gw.service.pagemgr.dao.util.QueryBuilder26002;

public class ExQueryBuilder26002 extends QueryBuilder26002 {

}
