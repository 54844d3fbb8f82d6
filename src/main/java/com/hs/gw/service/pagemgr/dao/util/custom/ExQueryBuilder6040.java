package com.hs.gw.service.pagemgr.dao.util.custom;

import com.hs.gw.service.pagemgr.dao.util.QueryBuilder6040;

/**
 * Page 6040 as QueryBuilderFactory loads it by name; all query pieces come from QueryBuilder6040.
 */
public class ExQueryBuilder6040 extends QueryBuilder6040 {

}
