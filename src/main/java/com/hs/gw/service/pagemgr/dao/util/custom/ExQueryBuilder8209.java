package com.hs.gw.service.pagemgr.dao.util.custom;

import com.hs.gw.service.pagemgr.dao.util.QueryBuilder8209;

/**
 * Page 8209 as QueryBuilderFactory loads it by name; all query pieces come from QueryBuilder8209.
 */
public class ExQueryBuilder8209 extends QueryBuilder8209 {

}
