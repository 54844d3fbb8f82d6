package com.hs.gw.service.pagemgr.dao.util.custom;

import com.hs.gw.service.pagemgr.dao.util.QueryBuilder8208;

/**
 * Page 8208 as QueryBuilderFactory loads it by name; all query pieces come from QueryBuilder8208.
 */
public class ExQueryBuilder8208 extends QueryBuilder8208 {

}
