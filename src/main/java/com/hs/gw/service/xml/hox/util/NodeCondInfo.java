package com.hs.gw.service.xml.hox.util;

/**
 * A mutable condition; isValidAttr overwrites value with its trimmed form.
 */
public class NodeCondInfo {
    public String xpath;       /* 조건 경로 (예: @attr)        */
    public String operator;    /* 연산자 (=, !=, contained)    */
    public String value;       /* 조건 값 (예: '1')            */

    public NodeCondInfo() {
        this(null, null, null);
    }

    public NodeCondInfo(String xpath, String operator, String value) {
        this.xpath = xpath;
        this.operator = operator;
        this.value = value;
    }
}
