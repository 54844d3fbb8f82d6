package com.hs.gw.service.pagemgr.dao.util.custom;

import com.hs.gw.service.pagemgr.dao.util.QueryBuilder5080;

/**
 * Page 5080 as QueryBuilderFactory loads it by name; all query pieces come from QueryBuilder5080.
 */
public class ExQueryBuilder5080 extends QueryBuilder5080 {

}
