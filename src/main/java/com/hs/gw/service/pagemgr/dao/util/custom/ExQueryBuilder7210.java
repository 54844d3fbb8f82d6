package com.hs.gw.service.pagemgr.dao.util.custom;

import com.hs.gw.service.pagemgr.dao.util.QueryBuilder7210;

/**
 * Page 7210 as QueryBuilderFactory loads it by name; all query pieces come from QueryBuilder7210.
 */
public class ExQueryBuilder7210 extends QueryBuilder7210 {

}
