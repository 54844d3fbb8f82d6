package com.hs.gw.service.pagemgr.dao.util.custom;

import com.hs.gw.service.pagemgr.dao.util.QueryBuilder5060;

/**
 * Page 5060 as QueryBuilderFactory loads it by name; all query pieces come from QueryBuilder5060.
 */
public class ExQueryBuilder5060 extends QueryBuilder5060 {

}
