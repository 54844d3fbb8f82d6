// Replacement written for this project: fixed pool of ManagedThreads for asynchronous work.
package com.hs.frmwk.server.thread;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

import org.apache.log4j.Logger;

public class ThreadPool {
	static Logger logger = Logger.getLogger(ThreadPool.class);
	private static final AtomicInteger POOLS = new AtomicInteger();
	private final ExecutorService executor;

	public ThreadPool(int threads) {
		final int pool = POOLS.incrementAndGet();
		executor = Executors.newFixedThreadPool(threads, new ThreadFactory() {
			private final AtomicInteger count = new AtomicInteger();

			public Thread newThread(Runnable r) {
				Thread t = new ManagedThread(r, "pool-" + pool + "-" + count.incrementAndGet());
				t.setDaemon(true);
				return t;
			}
		});
	}

	/** Runs the task later on a pool thread; what it registers with addDisposable is disposed after it. */
	public void invokeLater(final Runnable task) {
		executor.execute(new Runnable() {
			public void run() {
				try {
					task.run();
				} catch (Throwable t) {
					logger.error("[ThreadPool] task failed: " + t, t);
				} finally {
					((ManagedThread) Thread.currentThread()).disposeAll();
				}
			}
		});
	}
}
