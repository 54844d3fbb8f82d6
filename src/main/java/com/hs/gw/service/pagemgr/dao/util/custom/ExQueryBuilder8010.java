package com.hs.gw.service.pagemgr.dao.util.custom;

import com.hs.gw.service.pagemgr.dao.util.QueryBuilder8010;

/**
 * Page 8010 as QueryBuilderFactory loads it by name; all query pieces come from QueryBuilder8010.
 */
public class ExQueryBuilder8010 extends QueryBuilder8010 {

}
