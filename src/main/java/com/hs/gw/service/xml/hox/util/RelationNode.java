/*
 * A binary tree node for a relation expression, either an operator or a condition (the default
 * type) that refers to a condition by its index.
 */
package com.hs.gw.service.xml.hox.util;

class RelationNode {
    public int nNodeType = NODETYPE_CONDITION;
    public int nOperator;
    public int nConditionIndex;                 // 조건식 인덱스
    public boolean bRelation = false;

    public RelationNode left = null;
    public RelationNode right = null;

    public boolean hasChild() {
        return ((null != left) || (null != right));
    }

    public static int NODETYPE_OPERATOR  = 1;
    public static int NODETYPE_CONDITION = 2;

    public RelationNode() {}
}
