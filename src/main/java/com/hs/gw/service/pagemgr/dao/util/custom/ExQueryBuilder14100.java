/*
 * Adds no members, so it behaves exactly as QueryBuilder14100 does.
 */
package com.hs.gw.service.pagemgr.dao.util.custom;

import com.hs.gw.service.pagemgr.dao.util.QueryBuilder14100;

public class ExQueryBuilder14100 extends QueryBuilder14100 {

}
