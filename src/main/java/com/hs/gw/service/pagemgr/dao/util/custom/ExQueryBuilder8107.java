package com.hs.gw.service.pagemgr.dao.util.custom;

import com.hs.gw.service.pagemgr.dao.util.QueryBuilder8107;

/**
 * Page 8107 as QueryBuilderFactory loads it by name; all query pieces come from QueryBuilder8107.
 */
public class ExQueryBuilder8107 extends QueryBuilder8107 {

}
