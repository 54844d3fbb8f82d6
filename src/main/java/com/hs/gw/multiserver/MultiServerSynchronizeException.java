/*
 * Signals a failed multi-server synchronization step. It adds no state or behavior of its own:
 * each constructor passes its error code, message or cause straight to the matching
 * TaskFailException constructor.
 */
package com.hs.gw.multiserver;

import com.hs.gw.TaskFailException;

public class MultiServerSynchronizeException extends TaskFailException {

    public MultiServerSynchronizeException(Exception e) {
        super(e);
    }

    public MultiServerSynchronizeException(int errorCode) {
        super(errorCode);
    }

    public MultiServerSynchronizeException(int rc, Exception e) {
        super(rc, e);
    }

    public MultiServerSynchronizeException(int errorCode, String message) {
        super(errorCode, message);
    }

    public MultiServerSynchronizeException(String message) {
        super(message);
    }
}
