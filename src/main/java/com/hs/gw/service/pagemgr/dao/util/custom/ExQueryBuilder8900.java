package com.hs.gw.service.pagemgr.dao.util.custom;

import com.hs.gw.service.pagemgr.dao.util.QueryBuilder8900;

/**
 * Page 8900 as QueryBuilderFactory loads it by name; all query pieces come from QueryBuilder8900.
 */
public class ExQueryBuilder8900 extends QueryBuilder8900 {

}
