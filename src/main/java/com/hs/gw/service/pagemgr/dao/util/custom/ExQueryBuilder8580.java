package com.hs.gw.service.pagemgr.dao.util.custom;

import com.hs.gw.service.pagemgr.dao.util.QueryBuilder8580;

/**
 * Page 8580 as QueryBuilderFactory loads it by name; all query pieces come from QueryBuilder8580.
 */
public class ExQueryBuilder8580 extends QueryBuilder8580 {

}
