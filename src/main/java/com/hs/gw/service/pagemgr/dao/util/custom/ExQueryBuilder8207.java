package com.hs.gw.service.pagemgr.dao.util.custom;

import com.hs.gw.service.pagemgr.dao.util.QueryBuilder8207;

/**
 * Page 8207 as QueryBuilderFactory loads it by name; all query pieces come from QueryBuilder8207.
 */
public class ExQueryBuilder8207 extends QueryBuilder8207 {

}
