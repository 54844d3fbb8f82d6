package com.hs.gw.service.pagemgr.dao.util.custom;

import com.hs.gw.service.pagemgr.dao.util.QueryBuilder8020;

/**
 * Page 8020 as QueryBuilderFactory loads it by name; all query pieces come from QueryBuilder8020.
 */
public class ExQueryBuilder8020 extends QueryBuilder8020 {

}
