package com.hs.gw.service.pagemgr.dao.util.custom;

import com.hs.gw.service.pagemgr.dao.util.QueryBuilder8070;

/**
 * Page 8070 as QueryBuilderFactory loads it by name; all query pieces come from QueryBuilder8070.
 */
public class ExQueryBuilder8070 extends QueryBuilder8070 {

}
