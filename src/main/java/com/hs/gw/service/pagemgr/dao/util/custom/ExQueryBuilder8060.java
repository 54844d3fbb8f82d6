package com.hs.gw.service.pagemgr.dao.util.custom;

import com.hs.gw.service.pagemgr.dao.util.QueryBuilder8060;

/**
 * Page 8060 as QueryBuilderFactory loads it by name; all query pieces come from QueryBuilder8060.
 */
public class ExQueryBuilder8060 extends QueryBuilder8060 {

}
