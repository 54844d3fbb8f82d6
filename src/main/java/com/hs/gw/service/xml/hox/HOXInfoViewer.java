package com.hs.gw.service.xml.hox;

import com.hs.frmwk.hnet.StringHolder;
import com.hs.gw.appr.consts.ApprConst;
import com.hs.gw.appr.info.ApprFlowInfo;
import com.hs.gw.appr.info.ApprovalInfo;
import com.hs.gw.appr.info.ContentInfo;
import com.hs.gw.appr.info.ContentInfoList;
import com.hs.gw.appr.info.DocumentInfo;
import com.hs.gw.appr.info.ExamInfo;
import com.hs.gw.appr.info.ParticipantInfo;
import com.hs.gw.common.CommonConst;
import com.hs.gw.common.DumpPublisher;
import com.hs.gw.common.HS_ID;
import com.hs.gw.service.tmanager.TManagerFactory;
import com.hs.gw.service.tmanager.TManagerIF;

/**
 * Parses the HOX file of an approval into an info object and dumps that object as text.<br>
 * ==========================<br>
 * // usage // ==========================<br>
 *             HOXInfoViewer viewer = new HOXInfoViewer();<br>
 *             StringHolder shResult = new StringHolder();<br>
 *             int nResult = viewer.generateDisplayInfo(hsApprID, ai, shResult);<br>
 * 
 * =====================<br>
 * // support function // =====================<br>
 *             1. ApprovalInfo<br>
 *             2. ContentInfoList<br>
 *             3. ExamInfo<br>
 */
public class HOXInfoViewer implements ApprConst, CommonConst {
    /**
     * data-members for work
     */
    protected TManagerIF tm = TManagerFactory.getInstance();

    /**
     * Holds the path of the last file opened by parse(); it is overwritten on every call, so one
     * viewer shared by several threads would report whichever path was written last.
     */
    protected String hoxpath = "";

    /**
     * parse the HOX file into the Approval Info and put its dump into shResult
     * @param hsApprID : Approval ID
     * @param ai : info to fill
     * @param shResult : out-parameter for the dump
     * @return int - return code
     */
    public int generateDisplayInfo(HS_ID hsApprID, ApprovalInfo ai, StringHolder shResult) {
        int rc = 0;

        HOXParser parser = HOXParserFactory.getFactory().newParser(ai);

        // The dump is built only when parsing returns 0; on any other code shResult is never
        // touched and keeps whatever value the caller put in it.
        if ((rc = parse(hsApprID, parser)) == 0) {
            shResult.setValue(getDisplayInfo(ai));
        }

        return rc;
    }

    /**
     * parse the HOX file into the Content Info List and put its dump into shResult
     * @param hsApprID : Approval ID
     * @param ci : info to fill
     * @param shResult : out-parameter for the dump
     * @return int - return code
     */
    public int generateDisplayInfo(HS_ID hsApprID, ContentInfoList ci, StringHolder shResult) {
        int rc = 0;

        HOXParser parser = HOXParserFactory.getFactory().newParser(ci);

        if ((rc = parse(hsApprID, parser)) == 0) {
            shResult.setValue(getDisplayInfo(ci));
        }

        return rc;
    }

    /**
     * parse the HOX file into the Exam Info and put its dump into shResult
     * @param hsApprID : Approval ID
     * @param ei : info to fill
     * @param shResult : out-parameter for the dump
     * @return int - return code
     */
    public int generateDisplayInfo(HS_ID hsApprID, ExamInfo ei, StringHolder shResult) {
        int rc = 0;

        HOXParser parser = HOXParserFactory.getFactory().newParser(ei);

        if ((rc = parse(hsApprID, parser)) == 0) {
            shResult.setValue(getDisplayInfo(ei));
        }

        return rc;
    }

    /**
     * get the HOX file path by ID and parse the HOX file with the given parser
     * @param hsApprID : Approval ID
     * @param parser : hox parser to parse the HOX file
     * @return int 
     */
    public int parse(HS_ID hsApprID, HOXParser parser) {
        int rc = 0;

        StringHolder path = new StringHolder();
        // A nonzero code from openFile is returned unchanged, so callers see the storage layer's
        // code, not 3000.
        rc = tm.openFile(1, 2, 2, 0,
                hsApprID, path);
        if (rc == 0) {
            hoxpath = path.getValue();

            if (null != parser) {
                rc = parser.parse(hoxpath);
            } else {
                // A null parser is reported with the same 3000 code the parser uses for its own
                // failures, so callers cannot tell the two apart.
                rc = 3000;
            }
        }

        return rc;
    }

    /**
     * dump Approval Info object
     * @param ai : in-parameter
     * @return String - the dump
     */
    public String getDisplayInfo(ApprovalInfo ai) {
        StringBuffer debug = new StringBuffer();
        debug.append("[DUMP] ## START____ApprovalInfo____START ##\n");

        debug.append("[1] Approval Info. \n");
        DumpPublisher.getDumpToBuf(debug, ai);
        debug.append("\n");

        // The dump numbers flows and participants from 1; a participant line reads "j/i", e.g. "@@
        // 2/1" is the second participant of the first flow.
        debug.append("[2] Flow Info. (Total : ").append(ai.aApprFlowInfo.size()).append(") w/ its Participant Info. \n");
        ApprFlowInfo flowinfo = null;
        // aApprFlowInfo, aParticipantInfo and aDocumentInfo are dereferenced without null checks,
        // so the parser must leave them as lists, even when empty.
        for (int i = 0; i < ai.aApprFlowInfo.size(); i++) {
            flowinfo = (ApprFlowInfo) ai.aApprFlowInfo.get(i);
            debug.append("@ ").append(i + 1).append("th Flow Info. \n");
            DumpPublisher.getDumpToBuf(debug, flowinfo);
            debug.append("\n");

            ParticipantInfo pi = null;
            for (int j = 0; j < flowinfo.aParticipantInfo.size(); j++) {
                pi = (ParticipantInfo) flowinfo.aParticipantInfo.get(j);
                debug.append("@@ ").append(j + 1).append("/").append(i + 1)
                        .append(" Participant Info. (Total : ").append(flowinfo.aParticipantInfo.size())
                        .append(") \n");
                DumpPublisher.getDumpToBuf(debug, pi);
                debug.append("\n");
            }
        }

        debug.append("[3] Document Info. \n");
        DocumentInfo di = null;
        for (int i = 0; i < ai.aDocumentInfo.size(); i++) {
            di = (DocumentInfo) ai.aDocumentInfo.get(i);
            debug.append("@ ").append(i + 1).append("th Document Info. \n");
            DumpPublisher.getDumpToBuf(debug, di);
            debug.append("\n");
        }

        debug.append("[DUMP] ## END____ApprovalInfo____END ##\n");

        return debug.toString();
    }

    /**
     * dump ContentInfo List object
     * @param ci : in-parameter
     * @return String - the dump
     */
    public String getDisplayInfo(ContentInfoList ci) {
        StringBuffer debug = new StringBuffer();
        debug.append("[DUMP] ## START____ContentInfoList____START ##\n");

        ContentInfo cinfo = null;
        for (int i = 0; i < ci.lstContentInfo.size(); i++) {
            cinfo = (ContentInfo) ci.lstContentInfo.get(i);
            debug.append("@ ").append(i + 1).append("th Content Info. \n");
            DumpPublisher.getDumpToBuf(debug, cinfo);
            debug.append("\n");
        }

        // This closing marker says ApprovalInfo even in the ContentInfoList dump, so anything that
        // splits dumps on these markers has to accept it.
        debug.append("[DUMP] ## END____ApprovalInfo____END ##\n");

        return debug.toString();
    }

    /**
     * dump Exam Info object (always empty)
     * @param ei : in-parameter
     * @return String - empty string
     */
    public String getDisplayInfo(ExamInfo ei) {
        // No fields of ExamInfo are dumped; a successful parse yields an empty string.
        StringBuffer debug = new StringBuffer();

        return debug.toString();
    }
}
