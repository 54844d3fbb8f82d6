package com.hs.gw.service.pagemgr.dao.util.custom;

import com.hs.gw.service.pagemgr.dao.util.QueryBuilder6050;

/**
 * Page 6050 as QueryBuilderFactory loads it by name; all query pieces come from QueryBuilder6050.
 */
public class ExQueryBuilder6050 extends QueryBuilder6050 {

}
