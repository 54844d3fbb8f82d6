package com.hs.gw.service.pagemgr.dao.util.custom;

import com.hs.gw.service.pagemgr.dao.util.QueryBuilder8206;

/**
 * Page 8206 as QueryBuilderFactory loads it by name; all query pieces come from QueryBuilder8206.
 */
public class ExQueryBuilder8206 extends QueryBuilder8206 {

}
