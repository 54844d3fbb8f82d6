/*
 * Keeps the root RelationNode of a relation tree, with buildTree taking the relation string and
 * reporting its outcome as a boolean.
 */
package com.hs.gw.service.xml.hox.util;

import java.util.ArrayList;

public class RelationTree {
    private RelationNode    root;

    public RelationTree() {
    }

    public boolean buildTree(String szRelation) {
        ArrayList arrNodes = new ArrayList();

        int nLength = szRelation.length();

        for (int nChar = 0; nChar < nLength; nChar++) {
        }

        return false;
    }
}
