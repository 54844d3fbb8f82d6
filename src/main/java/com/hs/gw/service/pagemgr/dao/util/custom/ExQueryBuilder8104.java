package com.hs.gw.service.pagemgr.dao.util.custom;

import com.hs.gw.service.pagemgr.dao.util.QueryBuilder8104;

/**
 * Page 8104 as QueryBuilderFactory loads it by name; all query pieces come from QueryBuilder8104.
 */
public class ExQueryBuilder8104 extends QueryBuilder8104 {

}
