/*
 * Declares no members, so every behaviour is inherited from QueryBuilderDocBox.
 */
package com.hs.gw.service.pagemgr.dao.util;

public class QueryBuilder11210 extends QueryBuilderDocBox {

}
