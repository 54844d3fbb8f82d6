package com.hs.gw.service.pagemgr.dao.util.custom;

import com.hs.gw.service.pagemgr.dao.util.QueryBuilder8105;

/**
 * Page 8105 as QueryBuilderFactory loads it by name; all query pieces come from QueryBuilder8105.
 */
public class ExQueryBuilder8105 extends QueryBuilder8105 {

}
