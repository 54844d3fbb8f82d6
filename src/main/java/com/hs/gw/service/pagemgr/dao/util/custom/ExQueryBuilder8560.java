package com.hs.gw.service.pagemgr.dao.util.custom;

import com.hs.gw.service.pagemgr.dao.util.QueryBuilder8560;

/**
 * Page 8560 as QueryBuilderFactory loads it by name; all query pieces come from QueryBuilder8560.
 */
public class ExQueryBuilder8560 extends QueryBuilder8560 {

}
