package com.hs.gw.service.pagemgr.dao.util.custom;

import com.hs.gw.service.pagemgr.dao.util.QueryBuilder9001;

/**
 * Page 9001 as QueryBuilderFactory loads it by name; all query pieces come from QueryBuilder9001.
 */
public class ExQueryBuilder9001 extends QueryBuilder9001 {

}
