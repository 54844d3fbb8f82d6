package com.hs.gw.service.pagemgr.dao.util.custom;

import com.hs.gw.service.pagemgr.dao.util.QueryBuilder9002;

/**
 * Page 9002 as QueryBuilderFactory loads it by name; all query pieces come from QueryBuilder9002.
 */
public class ExQueryBuilder9002 extends QueryBuilder9002 {

}
