package com.hs.gw.service.pagemgr.dao.util.custom;

import com.hs.gw.service.pagemgr.dao.util.QueryBuilder6030;

/**
 * Page 6030 as QueryBuilderFactory loads it by name; all query pieces come from QueryBuilder6030.
 */
public class ExQueryBuilder6030 extends QueryBuilder6030 {

}
