package com.hs.gw.service.pagemgr.dao.util.custom;

import com.hs.gw.service.pagemgr.dao.util.QueryBuilder9003;

/**
 * Page 9003 as QueryBuilderFactory loads it by name; all query pieces come from QueryBuilder9003.
 */
public class ExQueryBuilder9003 extends QueryBuilder9003 {

}
