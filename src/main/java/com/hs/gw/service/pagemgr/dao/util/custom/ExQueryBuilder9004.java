package com.hs.gw.service.pagemgr.dao.util.custom;

import com.hs.gw.service.pagemgr.dao.util.QueryBuilder9004;

/**
 * Page 9004 as QueryBuilderFactory loads it by name; all query pieces come from QueryBuilder9004.
 */
public class ExQueryBuilder9004 extends QueryBuilder9004 {

}
