package com.hs.gw.service.pagemgr.dao.util.custom;

import com.hs.gw.service.pagemgr.dao.util.QueryBuilder8100;

/**
 * Page 8100 as QueryBuilderFactory loads it by name; all query pieces come from QueryBuilder8100.
 */
public class ExQueryBuilder8100 extends QueryBuilder8100 {

}
