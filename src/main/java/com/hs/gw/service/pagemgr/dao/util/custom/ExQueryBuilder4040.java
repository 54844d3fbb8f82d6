/*
 * Adds no members, so it behaves exactly as QueryBuilder4040 does.
 */
package com.hs.gw.service.pagemgr.dao.util.custom;

import com.hs.gw.service.pagemgr.dao.util.QueryBuilder4040;

public class ExQueryBuilder4040 extends QueryBuilder4040 {

}
