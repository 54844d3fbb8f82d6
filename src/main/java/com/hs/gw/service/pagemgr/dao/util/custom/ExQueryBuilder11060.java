/*
 * Adds no members, so it behaves exactly as QueryBuilder11060 does.
 */
package com.hs.gw.service.pagemgr.dao.util.custom;

import com.hs.gw.service.pagemgr.dao.util.QueryBuilder11060;

public class ExQueryBuilder11060 extends QueryBuilder11060 {

}
