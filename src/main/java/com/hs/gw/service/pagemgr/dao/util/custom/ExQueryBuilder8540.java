package com.hs.gw.service.pagemgr.dao.util.custom;

import com.hs.gw.service.pagemgr.dao.util.QueryBuilder8540;

/**
 * Page 8540 as QueryBuilderFactory loads it by name; all query pieces come from QueryBuilder8540.
 */
public class ExQueryBuilder8540 extends QueryBuilder8540 {

}
