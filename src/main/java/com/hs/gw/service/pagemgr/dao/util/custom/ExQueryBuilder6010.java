package com.hs.gw.service.pagemgr.dao.util.custom;

import com.hs.gw.service.pagemgr.dao.util.QueryBuilder6010;

/**
 * Page 6010 as QueryBuilderFactory loads it by name; all query pieces come from QueryBuilder6010.
 */
public class ExQueryBuilder6010 extends QueryBuilder6010 {

}
