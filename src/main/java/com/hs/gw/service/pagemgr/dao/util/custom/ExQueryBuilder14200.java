/*
 * Adds no members, so it behaves exactly as QueryBuilder14200 does.
 */
package com.hs.gw.service.pagemgr.dao.util.custom;

import com.hs.gw.service.pagemgr.dao.util.QueryBuilder14200;

public class ExQueryBuilder14200 extends QueryBuilder14200 {

}
