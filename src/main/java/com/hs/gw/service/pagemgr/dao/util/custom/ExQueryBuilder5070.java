package com.hs.gw.service.pagemgr.dao.util.custom;

import com.hs.gw.service.pagemgr.dao.util.QueryBuilder5070;

/**
 * Page 5070 as QueryBuilderFactory loads it by name; all query pieces come from QueryBuilder5070.
 */
public class ExQueryBuilder5070 extends QueryBuilder5070 {

}
