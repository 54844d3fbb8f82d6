/*
 * Pairs a recipient with its own SendInfo; the one-argument constructor keeps the given Recipient
 * and creates a fresh SendInfo.
 */
package com.hs.gw.send.info;

import java.io.Serializable;

public class RecProcInfo implements Serializable {
	static final long serialVersionUID = 6005002000L;
	public Recipient recipient;
	public SendInfo  sendInfo;

	public RecProcInfo() {
		recipient = new Recipient();
		sendInfo  = new SendInfo();
	}

	public RecProcInfo(Recipient r) {
		recipient = r;
		sendInfo  = new SendInfo();
	}
}
