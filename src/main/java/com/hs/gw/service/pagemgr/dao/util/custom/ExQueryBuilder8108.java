package com.hs.gw.service.pagemgr.dao.util.custom;

import com.hs.gw.service.pagemgr.dao.util.QueryBuilder8108;

/**
 * Page 8108 as QueryBuilderFactory loads it by name; all query pieces come from QueryBuilder8108.
 */
public class ExQueryBuilder8108 extends QueryBuilder8108 {

}
