package com.hs.gw.service.pagemgr.dao.util.custom;

import com.hs.gw.service.pagemgr.dao.util.QueryBuilder8106;

/**
 * Page 8106 as QueryBuilderFactory loads it by name; all query pieces come from QueryBuilder8106.
 */
public class ExQueryBuilder8106 extends QueryBuilder8106 {

}
