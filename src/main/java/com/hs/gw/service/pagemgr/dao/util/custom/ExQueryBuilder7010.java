package com.hs.gw.service.pagemgr.dao.util.custom;

import com.hs.gw.service.pagemgr.dao.util.QueryBuilder7010;

/**
 * Page 7010 as QueryBuilderFactory loads it by name; all query pieces come from QueryBuilder7010.
 */
public class ExQueryBuilder7010 extends QueryBuilder7010 {

}
