package com.hs.gw.service.pagemgr.dao.util.custom;

import com.hs.gw.service.pagemgr.dao.util.QueryBuilder8030;

/**
 * Page 8030 as QueryBuilderFactory loads it by name; all query pieces come from QueryBuilder8030.
 */
public class ExQueryBuilder8030 extends QueryBuilder8030 {

}
