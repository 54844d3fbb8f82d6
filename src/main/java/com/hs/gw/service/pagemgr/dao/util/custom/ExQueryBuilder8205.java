package com.hs.gw.service.pagemgr.dao.util.custom;

import com.hs.gw.service.pagemgr.dao.util.QueryBuilder8205;

/**
 * Page 8205 as QueryBuilderFactory loads it by name; all query pieces come from QueryBuilder8205.
 */
public class ExQueryBuilder8205 extends QueryBuilder8205 {

}
