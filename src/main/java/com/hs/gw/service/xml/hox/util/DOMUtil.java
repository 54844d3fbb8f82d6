package com.hs.gw.service.xml.hox.util;

import java.util.List;

import javax.xml.transform.TransformerException;

import org.apache.xpath.XPathAPI;
import org.w3c.dom.Attr;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class DOMUtil {
    /**
     * 현재 요소의 자식 요소 배열을 가져온다.
     *
     * @param baseElement Element
     * @return ElementList
     */
    public static ElementList getChildElements(Element baseElement) {
        // Delegates with "*", which the filtering overload treats as "every child element"; no
        // [..] filter is applied to the wildcard.
        return getChildElements(baseElement, "*"); // Wildchar(1.*자신의 자식 요소들을 모두가져오거나, 2.특정 노드를 가져오기 위해서 사용됨)
    }

    /**
     * Returns null, not an empty list, when the element has no child nodes; a null elemName
     * matches every child element, but "*" is compared literally as a name here.
     */
    protected static ElementList getChildElements_Old(Element baseElement, String elemName) {
        ElementList lstChildElement = null;

        if (baseElement.hasChildNodes()) { // 자식이 있다는 전제가 조건이다.
            lstChildElement = new ElementList();

            NodeList lstChildNodes = baseElement.getChildNodes();
            Node aChild = null;
            int nNumChildNodes = lstChildNodes.getLength();

            for (int i = 0; i < nNumChildNodes; i++) {
                aChild = lstChildNodes.item(i);

                if ((Node.ELEMENT_NODE == aChild.getNodeType()) && // 노드가 엘레멘트 요소이고...
                    ((null == elemName) || // 엘레멘트 이름이 지정되지 않았거나...
                     (elemName.equals(aChild.getNodeName())))) { // 유효한 엘레멘트 요소이면...

                    lstChildElement.addElement((Element)aChild);
                }
            }
        }

        return lstChildElement;
    }

    /**
     * 상대적(path?startWith('/')=false) 또는 절대적(path?startWith('/')=true) 경로로
     * 해당 요소를 반환한다.
     *
     * @param baseElement Element
     * @param path String
     * @return ElementList
     */
    public static ElementList getElementList(Element baseElement, String path) {
        // An absolute path climbs to the topmost element ancestor, checks that its name equals the
        // first path step, then resolves the rest relative to it. For "/hox/docInfo/docNum":
        // subIdx is 3, the root must be named "hox", and the recursion gets "docInfo/docNum".
        if (path.startsWith("/")) {
            /* 1.절대경로 `/`로 시작한다.
             *
             */
            Node tmpNode = baseElement;

            // Stops below the Document node, so tmpNode ends on the document element (or the
            // highest element of a detached subtree).
            while ((null != tmpNode.getParentNode()) && (Node.ELEMENT_NODE == tmpNode.getParentNode().getNodeType())) { // 언제까지 부모노드를 찾는가? 엘레멘트 부모일 때까지...(루트노드 직전 노드)
                tmpNode = tmpNode.getParentNode();
            }

            int subIdx = path.substring(1).indexOf('/');

            // A path with a single step such as "/hox" gives subIdx -1, and the result is null.
            return ((-1 != subIdx) && tmpNode.getNodeName().equals(path.substring(1, subIdx + 1)))?
                   (getElementList((Element)tmpNode, path.substring(subIdx + 2))):(null);
        } else {
            /* 1.상대경로 `/`로 시작하지 않는다.
             * 2.현재 깊이에 상대적으로 Node를 찾는다.
             */
            int subIdx = path.indexOf('/');

            // Only the first child matching each intermediate step is followed; matches in later
            // siblings are never searched.
            if (-1 != subIdx) {
                // 현재 깊이에서 `/`이전 Node는 Child Node이다.
                ElementList tmpChildElems = getChildElements(baseElement, path.substring(0, subIdx));

                // Null whenever any intermediate step has no match, so callers must test with
                // ElementList.isNull rather than size().
                return (ElementList.isNull(tmpChildElems))?
                       (null):(getElementList(tmpChildElems.getElement(0), path.substring(subIdx + 1)));
            } else {
                // The last step may carry a [..] filter, handled by the filtering
                // getChildElements.
                return getChildElements(baseElement, path);
            }
        }
    }

    /**
     * 연산자(=, !=)에 따라 대상 값과 조건 값을 비교한다.
     */
    protected static boolean checkValidByOperator(String targetV, NodeCondInfo cond) {
        // A null target value is false for both "=" and "!=", and any other operator also gives
        // false.
        boolean rtBool = false;

        if (null != targetV) {
            if (cond.operator.equals("=")) {
                rtBool = (targetV.equals(cond.value));
            } else if (cond.operator.equals("!=")) {
                rtBool = (!targetV.equals(cond.value));
            }
        }

        return rtBool;
    }

    /**
     * 엘레멘트의 텍스트(현재는 첫번째 자식 노드)를 체크한다.
     *
     * @param srcElem Element
     * @param cond NodeCondInfo
     * @return boolean
     */
    public static boolean isValidText(Element srcElem, NodeCondInfo cond) {
        boolean rtBool = false;

        if (srcElem.hasChildNodes()) {
            // Only the first child is compared, so leading whitespace text or a comment before the
            // value makes the check use that node's value instead.
            rtBool = checkValidByOperator(srcElem.getFirstChild().getNodeValue(), cond);
        }

        return rtBool;
    }

    /**
     * 엘레멘트의 속성의 값을 연산자+조건값과 비교 체크한다.
     * 예) 연산자+조건값: ='1' 의 형태 = 같다.
     *                  !='1'의 형태 != 같지 않다.
     *
     * @param srcElem Element
     * @param cond NodeCondInfo
     * @return boolean
     */
    public static boolean isValidAttr(Element srcElem, NodeCondInfo cond) {
        boolean rtBool = false;
        // Everything up to the last '@' is ignored here; the attribute name is the text after it,
        // so "a/b/@id" looks up "id" on srcElem.
        int nIdx = cond.xpath.lastIndexOf('@');
        Attr attr = srcElem.getAttributeNode(cond.xpath.substring(nIdx+1));

        // 속성이 있다.
        if (null != attr) {
            // "contained" only requires the attribute to exist; its value is not read.
            if ("contained".equals(cond.operator)) {
                rtBool =  true;
            } else {
                // Strips spaces and single quotes from both ends, so "'1'" compares as 1. This
                // writes back into cond, so the shared condition keeps the trimmed value for later
                // elements.
                cond.value = trimString(cond.value, " '");
                rtBool = checkValidByOperator(attr.getValue(), cond);
            }
        }

        return rtBool;
    }

    /**
     * 엘레멘트가 유효한지 조건을 통해서 체크한다.
     *
     * @param srcElem Element
     * @param lstCond List
     * @return boolean
     */
    public static boolean isValid(Element srcElem, List lstCond) {
        // Conditions are ANDed; an empty condition list therefore makes every element valid.
        boolean rtBool = true;
        // 1.조건 개수 만큼 반복한다.
        NodeCondInfo cond = null;
        int nCntCond = lstCond.size();
        int nIdxAttr = -1;

        for (int i = 0; i < nCntCond; i++) {
            cond = (NodeCondInfo)lstCond.get(i);

            /* @를 포함하면 속성을 체크한다.
             */
            if (-1 != (nIdxAttr = cond.xpath.indexOf('@'))) {
                // A leading '@' (index 0) means an attribute of srcElem itself; otherwise the part
                // before '@' is resolved as a path and every match must pass.
                if (nIdxAttr > 0) {
                    // @가 위치한 부분까지 엘레멘트를 검색후 검색된 엘레멘트의 속성을 체크한다.
                    // 1.검색된 엘레멘트의 개수만큼 반복한다.

                    ElementList subElemList = getElementList(srcElem, cond.xpath.substring(0, nIdxAttr));

                    // getElementList는 바로 하위만 검색하므로 nCnt가 넘어 오지 않을 수 있다.
                    if (ElementList.isNull(subElemList)) {
                        rtBool = false;
                    } else {
                        for (int j = 0; j < subElemList.getSize(); j++) {
                            // 2. 조건이 참이면 계속 반복하지만 거짓일 경우는 루프를 빠져 나온다.
                            // 속성의 값이 넘버가 아니라 스트링이다.
                            if (!(rtBool = isValidAttr(subElemList.getElement(j), cond))) {
                                // 3. 루프를 빠져 나온다.
                                break;
                            }
                        }
                    }
                } else {
                    // 바로 자신 엘레멘트의 속성이다.
                    rtBool = isValidAttr(srcElem, cond);
                }
            } else {
                // 속성 조건이 없다면 바로 하위만 검색한다.
                ElementList subElemList = getElementList(srcElem, cond.xpath);

                // getElementList는 바로 하위만 검색하므로 nCnt가 넘어 오지 않을 수 있다.
                if (ElementList.isNull(subElemList)) {
                    rtBool = false;
                } else {
                    // 1. 검색된 엘레멘트의 개수만큼 반복한다.
                    for (int j = 0; j < subElemList.getSize(); j++) {
                        // 2. 조건이 참이면 계속 반복하지만 거짓일 경우는 루프를 빠져 나온다.
                        if (!(rtBool = isValidText(subElemList.getElement(j), cond))) {
                            // 3. 루프를 빠져 나온다.
                            break;
                        }
                    }
                }
            }

            // Stop at the first failing condition; the remaining conditions are not evaluated.
            if (!rtBool) {
                break;
            }
        }

        return rtBool;
    }

    /**
     * 엘레멘트를 필터링 조건을 통해서 완성된 엘레멘트 리스트를 얻는다.
     *
     * @param srcElemList ElementList
     * @param lstCond List
     * @return ElementList
     */
    public static ElementList filterElementList(ElementList srcElemList, List lstCond) {
        // Returns null when the source list is null or empty, or when lstCond is null; otherwise a
        // new list, possibly empty.
        ElementList newElemList = null;

        // 1.소스 엘레멘트 리스트가 널이 아니며 조건리스트가 널이 아니면...
        if (!(ElementList.isNull(srcElemList)) &&
             (null != lstCond)) {
            newElemList = new ElementList();

            // 2.엘레멘트 개수만큼 반복한다.
            int nCntList = srcElemList.getSize();

            for (int i = 0; i < nCntList; i++) {
                // 3. 조건을 만족하면 새로운 필터된 리스트에 추가한다.
                if (isValid(srcElemList.getElement(i), lstCond)) {
                    newElemList.addElement(srcElemList.getElement(i));
                }
            }
        }

        return newElemList;
    }

    protected static boolean isElement(Node aNode, String elemName) {
        return ((Node.ELEMENT_NODE == aNode.getNodeType()) &&
                ((null == elemName) ||
                 (elemName.equals(aNode.getNodeName()))));
    }

    /**
     * Removes any characters in setOfDelims from both ends; a null src gives "", a null set falls
     * back to String.trim(). Example: "  '1' " with " '" gives "1".
     */
    protected static String trimString(final String src, final String setOfDelims) {
        if (null == src) {
            return "";
        }

        if (null == setOfDelims) {
            return src.trim();
        }

        int nStartIdx = 0;
        int nEndIdx = src.length();
        final int nOrgEndIdx = nEndIdx;

        while (nStartIdx < nEndIdx) {
            if (-1 == setOfDelims.indexOf(src.charAt(nStartIdx))) {
                break;
            }

            nStartIdx++;
        }

        while (nStartIdx < nEndIdx) {
            if (-1 == setOfDelims.indexOf(src.charAt((nEndIdx - 1)))) {
                break;
            }

            nEndIdx--;
        }

        // Returns the same instance when nothing was stripped.
        return ((nStartIdx <= 0) && (nEndIdx >= nOrgEndIdx))? (src):(src.substring(nStartIdx, nEndIdx));
    }

    /**
     * 특정 노드를 XPATH 표준 조건절을 통해 가져온다.
     *   1).자식 엘레멘트의 [번호]형태로 가져오도록 한다.
     *   2).자식 엘레멘트의 [@속성=\'값\'] 형태로 가져오도록 한다.
     *   3).자식 엘레멘트의 [last()] 형태로 가져오도록 한다.
     */
    public static ElementList getChildElements(Element baseElement, String elemName) {
        // Like getChildElements_Old, this is null when there are no child nodes, and an empty list
        // when children exist but none match.
        ElementList lstChildElement = null;

        if (baseElement.hasChildNodes()) { // 자식이 있다는 전제가 조건이다.
            lstChildElement = new ElementList();

            String childElemName = null;
            String filterString = null;

            int nFilterIdx = -1;

            // Only a single filter is understood: text between the first '[' and the last ']'. A
            // '[' without ']' makes the substring call throw.
            if (-1 != (nFilterIdx = elemName.indexOf('['))) {
                int nFilterEndIdx = elemName.lastIndexOf(']');

                childElemName = elemName.substring(0, nFilterIdx);
                filterString = elemName.substring(nFilterIdx + 1, nFilterEndIdx);
            } else {
                childElemName = elemName;
            }

            Node aChild = null; // for Traversal
            NodeList lstChildNodes = baseElement.getChildNodes();
            int nNumChildNodes = lstChildNodes.getLength();

            if ("*".equals(childElemName)) {
                for (int i = 0; i < nNumChildNodes; i++) {
                    aChild = lstChildNodes.item(i);

                    if (isElement(aChild, null)) { // 와일드차에는 필터링을 지원하지 않음
                        lstChildElement.addElement((Element)aChild);
                    }
                }
            } else {
                if (null == filterString) {
                    for (int i = 0; i < nNumChildNodes; i++) {
                        aChild = lstChildNodes.item(i);

                        if (isElement(aChild, childElemName)) {
                            lstChildElement.addElement((Element)aChild);
                        }
                    }
                } else {
                    if (filterString.startsWith("@")) {
                        int opIdx = filterString.indexOf("=");
                        // "[@id='1']" becomes xpath "@id", operator "=", value "'1'"; "[@id]"
                        // becomes a "contained" test. "!=" is not parsed here.
                        NodeCondInfo cond = new NodeCondInfo((-1 != opIdx)? (filterString.substring(0, opIdx)):(filterString),
                                                             (-1 != opIdx)? ("="):("contained"),
                                                             (-1 != opIdx)? (filterString.substring(opIdx+1)):(null));

                        for (int i = 0; i < nNumChildNodes; i++) {
                            aChild = lstChildNodes.item(i);

                            if (isElement(aChild, childElemName) &&
                                isValidAttr((Element)aChild, cond)) {
                                lstChildElement.addElement((Element)aChild);
                            }
                        }
                    } else  {
                        if ("last()".equals(filterString)) {
                            // Scans backwards to take the last child with the name, giving at most
                            // one element.
                            for (int i = nNumChildNodes-1; i >= 0; i--) {
                                aChild = lstChildNodes.item(i);

                                if (isElement(aChild, childElemName)) {
                                    lstChildElement.addElement((Element)aChild);
                                    break;
                                }
                            }
                        } else {
                            // 스트링을 넘버로 변환함.
                            int nodeIdx = 1;
                            int cnt = 0;

                            try {
                                nodeIdx = Integer.parseInt(filterString);
                            } catch (NumberFormatException ex) {
                                nodeIdx = 1;
                            }

                            // An unparsable or out-of-range index falls back to the first match,
                            // so "[0]" or "[abc]" behaves like "[1]". The bound uses all child
                            // nodes, not just matching elements, so an index past the matches
                            // yields an empty list.
                            if ((1 > nodeIdx) || (nodeIdx > nNumChildNodes)) {
                                nodeIdx = 1;
                            }

                            for (int i = 0; i < nNumChildNodes; i++) {
                                aChild = lstChildNodes.item(i);

                                if (isElement(aChild, childElemName)) {
                                    if (++cnt == nodeIdx) {
                                        lstChildElement.addElement((Element)aChild);
                                        break;
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }

        return lstChildElement;
    }

    /**
     * 경로로 찾은 첫번째 요소의 첫번째 텍스트 자식을 반환한다.
     *
     * @param baseElement Element
     * @param xpath String
     * @return String
     */
    public static String getChildText(Element baseElement, String xpath) {
        // Returns "" when nothing matches or the first child is not a text node, never null.
        String rtText = "";
        ElementList elemList = getElementList(baseElement, xpath);

        if (!ElementList.isNull(elemList) &&
            elemList.getElement(0).hasChildNodes()) {
            Node aText = elemList.getElement(0).getFirstChild();

            if (Node.TEXT_NODE == aText.getNodeType()) {
                rtText = aText.getNodeValue();
            }
        }

        return rtText;
    }

    /**
     * 기존의 엘레멘트(fromElem)를 새로운 엘레멘트(toElem)로 대치한다.
     *
     * @param fromRoot Document
     * @param fromElem Element
     * @param toElem Element
     */
    public static void replaceElement(Document fromRoot, Element fromElem, Element toElem) {
        // 불일치는 사용자 에러로 취급한다.
        if (fromElem.getNodeName().equals(toElem.getNodeName())) {
            // 부모가 엘레멘트가 아닌(루트) 경우는 대치하지 않는다.
            Node fromParentElem = fromElem.getParentNode();

            // Only replaced when the parent is an element; the document element and detached
            // elements are left unchanged, as are name mismatches.
            if ((null != fromParentElem) &&
                (Node.ELEMENT_NODE == fromParentElem.getNodeType())) {
                // 1. 새로운 엘레멘트를 from 도큐먼트가 인식가능하도록 이식 복사한다.
                Element toElemNew = (Element)fromRoot.importNode(toElem, true);
                // 2. 복사된 엘레멘트로 대치시킨다.
                fromParentElem.replaceChild(toElemNew, fromElem);
            }
        }
    }

    public static void appendChild(Document root, Element baseElement, Element newChild) {
        // importNode makes a deep copy owned by root; the passed newChild itself is not attached.
        Element importedChild = (Element)root.importNode(newChild, true); // 현재 도큐멘트에서 사용할 수 있도록 첨부
        baseElement.appendChild(importedChild);
    }

    public Node selectSingleNode(Node baseNode, String strXPath) {
        try {
            return XPathAPI.selectSingleNode(baseNode, strXPath);
        } catch (TransformerException e) {
            // An XPath error is swallowed and reported as null, the same as no match.
            return null;
        }
    }

    public NodeList selectNodeList(Node baseNode, String strXPath) {
        try {
            return XPathAPI.selectNodeList(baseNode, strXPath);
        } catch (TransformerException e) {
            // NPE를 방지하기 위해서 null 대신 익명 객체를 리턴한다.
            return new NodeList() {
                public Node item(int index) { return null; }
                public int getLength() { return 0; }
            };
        }
    }
}
