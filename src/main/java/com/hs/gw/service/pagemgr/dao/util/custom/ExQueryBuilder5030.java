/*
 * Adds no members and extends QueryBuilder5010, so it builds the same queries as that class.
 */
package com.hs.gw.service.pagemgr.dao.util.custom;

import com.hs.gw.service.pagemgr.dao.util.QueryBuilder5010;

public class ExQueryBuilder5030 extends QueryBuilder5010 {

}
