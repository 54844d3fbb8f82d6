package com.hs.gw.service.pagemgr.dao.util.custom;

import com.hs.gw.service.pagemgr.dao.util.QueryBuilder8102;

/**
 * Page 8102 as QueryBuilderFactory loads it by name; all query pieces come from QueryBuilder8102.
 */
public class ExQueryBuilder8102 extends QueryBuilder8102 {

}
