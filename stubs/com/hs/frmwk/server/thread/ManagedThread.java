// Replacement written for this project: server worker thread; the Disposables added during a call are
// disposed when the call ends.
package com.hs.frmwk.server.thread;

import java.util.ArrayList;
import java.util.List;

import org.apache.avalon.framework.activity.Disposable;
import org.apache.log4j.Logger;

public class ManagedThread extends Thread {
	static Logger logger = Logger.getLogger(ManagedThread.class);
	private final List disposables = new ArrayList();

	public ManagedThread(Runnable target, String name) {
		super(target, name);
	}

	public void addDisposable(Disposable disposable) {
		disposables.add(disposable);
	}

	/** Disposes the registered Disposables, last added first, and forgets them. */
	public void disposeAll() {
		while (!disposables.isEmpty()) {
			Disposable d = (Disposable) disposables.remove(disposables.size() - 1);
			try {
				d.dispose();
			} catch (Throwable t) {
				logger.error("[ManagedThread] dispose failed: " + t, t);
			}
		}
	}

	/** Runs the target, then disposes what it registered. */
	public void run() {
		try {
			super.run();
		} finally {
			disposeAll();
		}
	}
}
