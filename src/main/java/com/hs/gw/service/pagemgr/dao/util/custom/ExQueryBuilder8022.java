package com.hs.gw.service.pagemgr.dao.util.custom;

import com.hs.gw.service.pagemgr.dao.util.QueryBuilder8022;

/**
 * Page 8022 as QueryBuilderFactory loads it by name; all query pieces come from QueryBuilder8022.
 */
public class ExQueryBuilder8022 extends QueryBuilder8022 {

}
