/*
 * Mutable holder for one string value, null until setQueryValue is called; MyContentHandler fills
 * it while parsing and callers read it afterwards.
 */
package com.hs.gw.statistics.util;

/*******************************************************************************
 * Class : QueryData
 *******************************************************************************/
public class QueryData {
    String queryData = null;
    
    public void setQueryValue(String queryData)  {
        this.queryData = queryData;
    }
    
    public String getQueryValue() {
        return queryData;
    }
}
