package com.hs.gw.service.pagemgr.dao.util.custom;

import com.hs.gw.service.pagemgr.dao.util.QueryBuilder7040;

/**
 * Page 7040 as QueryBuilderFactory loads it by name; all query pieces come from QueryBuilder7040.
 */
public class ExQueryBuilder7040 extends QueryBuilder7040 {

}
