package com.hs.gw.service.pagemgr.dao.util.custom;

import com.hs.gw.service.pagemgr.dao.util.QueryBuilder8101;

/**
 * Page 8101 as QueryBuilderFactory loads it by name; all query pieces come from QueryBuilder8101.
 */
public class ExQueryBuilder8101 extends QueryBuilder8101 {

}
