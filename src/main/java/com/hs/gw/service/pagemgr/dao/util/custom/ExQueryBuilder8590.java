package com.hs.gw.service.pagemgr.dao.util.custom;

import com.hs.gw.service.pagemgr.dao.util.QueryBuilder8590;

/**
 * Page 8590 as QueryBuilderFactory loads it by name; all query pieces come from QueryBuilder8590.
 */
public class ExQueryBuilder8590 extends QueryBuilder8590 {

}
