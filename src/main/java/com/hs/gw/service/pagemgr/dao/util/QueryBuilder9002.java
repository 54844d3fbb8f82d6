/*
 * Takes all query building and printing unchanged from QueryBuilder25003.
 */
package com.hs.gw.service.pagemgr.dao.util;

public class QueryBuilder9002 extends QueryBuilder25003 {
    
}
