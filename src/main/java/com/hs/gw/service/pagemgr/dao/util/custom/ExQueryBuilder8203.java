package com.hs.gw.service.pagemgr.dao.util.custom;

import com.hs.gw.service.pagemgr.dao.util.QueryBuilder8203;

/**
 * Page 8203 as QueryBuilderFactory loads it by name; all query pieces come from QueryBuilder8203.
 */
public class ExQueryBuilder8203 extends QueryBuilder8203 {

}
