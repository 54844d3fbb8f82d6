package com.hs.gw.service.pagemgr.dao.util.custom;

import com.hs.gw.service.pagemgr.dao.util.QueryBuilder9000;

/**
 * Page 9000 as QueryBuilderFactory loads it by name; all query pieces come from QueryBuilder9000.
 */
public class ExQueryBuilder9000 extends QueryBuilder9000 {

}
