package com.hs.gw.service.pagemgr.dao.util.custom;

import com.hs.gw.service.pagemgr.dao.util.QueryBuilder8201;

/**
 * Page 8201 as QueryBuilderFactory loads it by name; all query pieces come from QueryBuilder8201.
 */
public class ExQueryBuilder8201 extends QueryBuilder8201 {

}
