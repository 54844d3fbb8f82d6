package com.hs.gw.service.pagemgr.dao.util.custom;

import com.hs.gw.service.pagemgr.dao.util.QueryBuilder8062;

/**
 * Page 8062 as QueryBuilderFactory loads it by name; all query pieces come from QueryBuilder8062.
 */
public class ExQueryBuilder8062 extends QueryBuilder8062 {

}
