package com.hs.gw.service.pagemgr.dao.util.custom;

import com.hs.gw.service.pagemgr.dao.util.QueryBuilder8204;

/**
 * Page 8204 as QueryBuilderFactory loads it by name; all query pieces come from QueryBuilder8204.
 */
public class ExQueryBuilder8204 extends QueryBuilder8204 {

}
