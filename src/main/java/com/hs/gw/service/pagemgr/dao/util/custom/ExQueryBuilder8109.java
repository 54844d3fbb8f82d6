package com.hs.gw.service.pagemgr.dao.util.custom;

import com.hs.gw.service.pagemgr.dao.util.QueryBuilder8109;

/**
 * Page 8109 as QueryBuilderFactory loads it by name; all query pieces come from QueryBuilder8109.
 */
public class ExQueryBuilder8109 extends QueryBuilder8109 {

}
