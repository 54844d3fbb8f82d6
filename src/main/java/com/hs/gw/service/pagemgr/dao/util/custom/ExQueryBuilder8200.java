package com.hs.gw.service.pagemgr.dao.util.custom;

import com.hs.gw.service.pagemgr.dao.util.QueryBuilder8200;

/**
 * Page 8200 as QueryBuilderFactory loads it by name; all query pieces come from QueryBuilder8200.
 */
public class ExQueryBuilder8200 extends QueryBuilder8200 {

}
