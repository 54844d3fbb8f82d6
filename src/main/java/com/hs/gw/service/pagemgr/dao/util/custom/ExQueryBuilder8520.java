package com.hs.gw.service.pagemgr.dao.util.custom;

import com.hs.gw.service.pagemgr.dao.util.QueryBuilder8520;

/**
 * Page 8520 as QueryBuilderFactory loads it by name; all query pieces come from QueryBuilder8520.
 */
public class ExQueryBuilder8520 extends QueryBuilder8520 {

}
