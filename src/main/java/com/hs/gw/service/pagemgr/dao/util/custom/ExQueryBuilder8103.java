package com.hs.gw.service.pagemgr.dao.util.custom;

import com.hs.gw.service.pagemgr.dao.util.QueryBuilder8103;

/**
 * Page 8103 as QueryBuilderFactory loads it by name; all query pieces come from QueryBuilder8103.
 */
public class ExQueryBuilder8103 extends QueryBuilder8103 {

}
