// Replacement written for this project: base of the client stubs. Without setConnectionSource a stub
// calls the local server.
package com.hs.frmwk.hrmi;

import com.hs.frmwk.hnet.HNetException;
import com.hs.frmwk.hnet.transport.HNetTransport;

import org.apache.log4j.Logger;

public class StubBase {
	static Logger logger = Logger.getLogger(StubBase.class);
	/** setActionOnException value: exceptions are thrown on to the caller as HNetException. */
	public static final int ACTION_THROW = 5;

	private ConnectionSource connectionSource;
	private HNetTransport transport;
	private int actionOnException;
	private int soTimeout;

	public StubBase() {
	}

	public void setConnectionSource(ConnectionSource connectionSource) {
		this.connectionSource = connectionSource;
	}

	public ConnectionSource getConnectionSource() {
		if (connectionSource == null)
			connectionSource = ConnectionSourceRepository.getConnectionSource(
					ConnectionSourceRepository.getLocalServerId(), true);
		return connectionSource;
	}

	public void setActionOnException(int action) {
		this.actionOnException = action;
	}

	public void setSoTimeout(int millis) {
		this.soTimeout = millis;
	}

	/** Opens the transport of the next call (a previous one is released first). */
	public HNetTransport createTransport() {
		releaseTransport();
		transport = getConnectionSource().createTransport(soTimeout);
		return transport;
	}

	/** marks: the request marks the caller accepts (ServerConstants.VALID_SERVER_MARKS). */
	public boolean isValidTransport(HNetTransport trans, byte[] marks) {
		if (trans == null || !trans.isOpen())
			return false;
		for (int i = 0; i < marks.length; i++) {
			if (marks[i] == trans.getRequestMark())
				return true;
		}
		return false;
	}

	/** Logs the failure; with setActionOnException(5) it is thrown on as HNetException. */
	public void handleException(Exception e) {
		logger.error("[" + getClass().getName() + "] remote call to " + connectionSource + " failed: " + e, e);
		if (actionOnException == ACTION_THROW) {
			releaseTransport();
			if (e instanceof HNetException)
				throw (HNetException) e;
			throw new HNetException(3000, e.getMessage(), e);
		}
	}

	public void releaseTransport() {
		if (transport != null) {
			transport.close();
			transport = null;
		}
	}
}
