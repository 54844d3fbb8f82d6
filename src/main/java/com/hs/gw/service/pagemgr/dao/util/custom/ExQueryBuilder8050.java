package com.hs.gw.service.pagemgr.dao.util.custom;

import com.hs.gw.service.pagemgr.dao.util.QueryBuilder8050;

/**
 * Page 8050 as QueryBuilderFactory loads it by name; all query pieces come from QueryBuilder8050.
 */
public class ExQueryBuilder8050 extends QueryBuilder8050 {

}
