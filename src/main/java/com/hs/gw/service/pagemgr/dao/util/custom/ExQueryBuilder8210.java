package com.hs.gw.service.pagemgr.dao.util.custom;

import com.hs.gw.service.pagemgr.dao.util.QueryBuilder8210;

/**
 * Page 8210 as QueryBuilderFactory loads it by name; all query pieces come from QueryBuilder8210.
 */
public class ExQueryBuilder8210 extends QueryBuilder8210 {

}
