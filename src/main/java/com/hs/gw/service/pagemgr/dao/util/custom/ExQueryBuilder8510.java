package com.hs.gw.service.pagemgr.dao.util.custom;

import com.hs.gw.service.pagemgr.dao.util.QueryBuilder8510;

/**
 * Page 8510 as QueryBuilderFactory loads it by name; all query pieces come from QueryBuilder8510.
 */
public class ExQueryBuilder8510 extends QueryBuilder8510 {

}
