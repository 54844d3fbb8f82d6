/*
 * Base for approval service actions, which subclasses implement through execute, with two shared
 * helpers. getMHHoxFile receives a batch of files from an HNet input stream into newly created
 * temp files and returns their paths in receive order. doTransaction commits a transaction
 * manager's work and, only when the commit succeeds, sends the notification, processes meta info
 * and clears the manager's objects.
 */
package com.hs.gw.homs.services.server.bizproc;

import com.hs.frmwk.hnet.HNetFile;
import com.hs.frmwk.hnet.HNetFileArrayList;
import com.hs.frmwk.hnet.store.HNetFileStoreToFile;
import com.hs.frmwk.util.PropUtils;
import com.hs.gw.GWConstants;
import com.hs.gw.common.log.EL;
import com.hs.gw.service.notify.ctrl.Notify;
import com.hs.gw.service.tmanager.TManagerIF;
import com.hs.gw.util.IOUtils;

import java.io.File;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.apache.log4j.Logger;

/**
 * <pre>
 * AbsActionApprovalService.java
 * </pre>
 *
 */
public abstract class AbsActionApprovalService implements ServiceIF {
    static Logger logger = Logger.getLogger(AbsActionApprovalService.class);

    public AbsActionApprovalService() {
        super();
    }

    public abstract int execute();

    protected List getMHHoxFile(InputStream in, int count, HNetFileArrayList aHNetFile) throws Exception {

        if (logger.isDebugEnabled())
            logger.debug("[AbsActionApprovalService.getMHHoxFile] START.");

        List hoxPathList = new ArrayList();
        PropUtils putils = new PropUtils();
        File file = null;
        // Temp files go to the directory named by jhoms.system.mh.tmpdir, falling back to the JVM
        // temp directory when that property is absent.
        String szFileDir = putils.getProperty("jhoms.system.mh.tmpdir", System.getProperty("java.io.tmpdir"));

        try {

            // One temp file is created per expected item and wrapped in an HNetFile that stores
            // into it, so the path at index i matches the i-th received file; with count 0 the
            // returned list is empty.
            for (int i = 0; i < count; i++) {
                file = IOUtils.createTempFile("tmp", ".xml", szFileDir);

                if (logger.isDebugEnabled())
                    logger.debug("[AbsActionApprovalService.getMHHoxFile]" + " RECV FILE[" + i + "] = "
                            + file.getCanonicalPath());

                hoxPathList.add(file.getCanonicalPath());

                HNetFile hf = new HNetFile(new com.hs.frmwk.hnet.store.HNetFileStoreToFile(file));

                aHNetFile.add(hf);
            }

            // The stream is read only after every target file exists, filling each in turn.
            aHNetFile.unmarshal(in);

        } catch (Exception e) {
            // The failure is logged and the original exception is rethrown to the caller.
            EL.DisplayErrorCode(2005, "Exception occurred.",
                    "[AbsActionApprovalService.getMHHoxFile]");
            throw e;
        }

        if (logger.isDebugEnabled())
            logger.debug("[AbsActionApprovalService.getMHHoxFile] END.");

        return hoxPathList;
    }

    protected int doTransaction(TManagerIF tm, Notify notify) {
        // The commit comes first; sending the notice, meta-info processing and clearing happen
        // only after it succeeds, so no notice goes out for work that was rolled back.
        int rc = tm.exeTransaction();

        if (GWConstants.isSuccess(rc)) {
            notify.send();
            tm.procMetaInfo(notify);
            tm.clearTMObject(4);
        } else {
            // On failure the manager is rolled back, and the commit's rc is returned unchanged.
            tm.rollback();
            EL.DisplayErrorCode(rc, "tm.exeTransaction() is failed", "[AbsActionApprovalService.doTransaction]");
        }

        return rc;
    }
}
