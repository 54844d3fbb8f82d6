/*
 * Adds no members, so it behaves exactly as QueryBuilder14000 does.
 */
package com.hs.gw.service.pagemgr.dao.util.custom;

import com.hs.gw.service.pagemgr.dao.util.QueryBuilder14000;

public class ExQueryBuilder14000 extends QueryBuilder14000 {

}
