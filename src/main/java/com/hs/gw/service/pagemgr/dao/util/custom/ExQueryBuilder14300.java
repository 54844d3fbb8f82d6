/*
 * Adds no members, so it behaves exactly as QueryBuilder14300 does.
 */
package com.hs.gw.service.pagemgr.dao.util.custom;

import com.hs.gw.service.pagemgr.dao.util.QueryBuilder14300;

public class ExQueryBuilder14300 extends QueryBuilder14300 {

}
