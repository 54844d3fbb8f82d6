package com.hs.gw.service.pagemgr.dao.util.custom;

import com.hs.gw.service.pagemgr.dao.util.QueryBuilder6020;

/**
 * Page 6020 as QueryBuilderFactory loads it by name; all query pieces come from QueryBuilder6020.
 */
public class ExQueryBuilder6020 extends QueryBuilder6020 {

}
