package com.hs.gw.service.pagemgr.dao.util.custom;

import com.hs.gw.service.pagemgr.dao.util.QueryBuilder8061;

/**
 * Page 8061 as QueryBuilderFactory loads it by name; all query pieces come from QueryBuilder8061.
 */
public class ExQueryBuilder8061 extends QueryBuilder8061 {

}
