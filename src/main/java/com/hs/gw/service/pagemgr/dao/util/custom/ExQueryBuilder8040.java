package com.hs.gw.service.pagemgr.dao.util.custom;

import com.hs.gw.service.pagemgr.dao.util.QueryBuilder8040;

/**
 * Page 8040 as QueryBuilderFactory loads it by name; all query pieces come from QueryBuilder8040.
 */
public class ExQueryBuilder8040 extends QueryBuilder8040 {

}
