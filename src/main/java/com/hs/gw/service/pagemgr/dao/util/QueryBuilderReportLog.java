/*
 * Builder in which every SQL step appends nothing and returns 0, and fetchObject yields no object
 * for any row.
 */
package com.hs.gw.service.pagemgr.dao.util;

import java.sql.ResultSet;
import java.util.List;

public class QueryBuilderReportLog extends DefaultQueryBuilder {

  public QueryBuilderReportLog() {
    super();
  }
  
  public int setIDHeader(int nSelMode, StringBuffer sbSql) {
    return 0;
  }
  
  public int setObjectHeader(int nSelMode, StringBuffer sbSql) {
    return 0;
  }
  
  public int setCountHeader(int nSelMode, StringBuffer sbSql) {
    return 0;
  }
  
  public int setIDDefaultBody(int nSelMode, StringBuffer sbSql, List aParam) {
    return 0;
  }
  
  public int setObjectBody(int nSelMode, StringBuffer sbSql, List aParam) {
    return 0;
  }
  
  public int setDefaultTail(int nSelMode, StringBuffer sbSql) {
    return 0;
  }

  /**
   * Returns null for every row, the same value the other builders in this package return when a
   * row fails to map.
   */
  public Object fetchObject(ResultSet rs) {
    return null;
  }  
}
