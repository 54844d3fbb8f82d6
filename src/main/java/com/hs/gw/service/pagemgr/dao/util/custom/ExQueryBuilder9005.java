package com.hs.gw.service.pagemgr.dao.util.custom;

import com.hs.gw.service.pagemgr.dao.util.QueryBuilder9005;

/**
 * Page 9005 as QueryBuilderFactory loads it by name; all query pieces come from QueryBuilder9005.
 */
public class ExQueryBuilder9005 extends QueryBuilder9005 {

}
