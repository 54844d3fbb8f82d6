package com.hs.gw.service.pagemgr.dao.util.custom;

import com.hs.gw.service.pagemgr.dao.util.QueryBuilder8110;

/**
 * Page 8110 as QueryBuilderFactory loads it by name; all query pieces come from QueryBuilder8110.
 */
public class ExQueryBuilder8110 extends QueryBuilder8110 {

}
