package com.hs.gw.service.pagemgr.dao.util.custom;

import com.hs.gw.service.pagemgr.dao.util.QueryBuilder8202;

/**
 * Page 8202 as QueryBuilderFactory loads it by name; all query pieces come from QueryBuilder8202.
 */
public class ExQueryBuilder8202 extends QueryBuilder8202 {

}
