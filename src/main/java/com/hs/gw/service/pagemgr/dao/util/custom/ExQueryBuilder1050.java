package com.hs.gw.service.pagemgr.dao.util.custom;

import com.hs.gw.service.pagemgr.dao.util.QueryBuilder1050;

/**
 * Page 1050 as QueryBuilderFactory loads it by name; all query pieces come from QueryBuilder1050.
 */
public class ExQueryBuilder1050 extends QueryBuilder1050 {

}
