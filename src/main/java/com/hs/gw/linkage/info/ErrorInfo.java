/*
 * Carries an error code and two message lines for the HNetMarshal stream. marshal writes them with
 * widths 20, 256 and 256, and unmarshal reads them back in the same order; getByteLength reports
 * the size. The setters turn null into "", so they never store null.
 */
package com.hs.gw.linkage.info;

import com.hs.frmwk.hnet.HNetMarshal;
import com.hs.frmwk.hnet.util.MarshalUtils;

import java.io.InputStream;
import java.io.OutputStream;
import java.io.Serializable;
import java.nio.charset.StandardCharsets;

/**
 * Error returned to the client next to the return code: a code and two lines of message.
 */
public class ErrorInfo implements HNetMarshal, Serializable {

	static final long serialVersionUID = 6005002000L;

	private String errorCode = "";
	private String errorMsgTitle1 = "";
	private String errorMsgTitle2 = "";

	public ErrorInfo() {
	}

	public String getErrorCode() {
		return errorCode;
	}

	public void setErrorCode(String errorCode) {
		this.errorCode = errorCode == null ? "" : errorCode;
	}

	public String getErrorMsgTitle1() {
		return errorMsgTitle1;
	}

	public void setErrorMsgTitle1(String errorMsgTitle1) {
		this.errorMsgTitle1 = errorMsgTitle1 == null ? "" : errorMsgTitle1;
	}

	public String getErrorMsgTitle2() {
		return errorMsgTitle2;
	}

	public void setErrorMsgTitle2(String errorMsgTitle2) {
		this.errorMsgTitle2 = errorMsgTitle2 == null ? "" : errorMsgTitle2;
	}

	/**
	 * Field order and widths must match unmarshal.
	 */
	public void marshal(OutputStream out) {
		MarshalUtils.marshal(out, errorCode, 20);
		MarshalUtils.marshal(out, errorMsgTitle1, 256);
		MarshalUtils.marshal(out, errorMsgTitle2, 256);
	}

	public void unmarshal(InputStream in) {
		errorCode = MarshalUtils.unmarshalString(in, 20);
		errorMsgTitle1 = MarshalUtils.unmarshalString(in, 256);
		errorMsgTitle2 = MarshalUtils.unmarshalString(in, 256);
	}

	/**
	 * Bytes marshal writes: a length and the UTF-8 text of each string.
	 */
	public int getByteLength() {
		// 12 is three 4-byte lengths. Each string is cut to its width in characters before UTF-8
		// encoding, so a 300-character ASCII title counts 256 bytes and a 10-character Hangul
		// title counts 30.
		return 12 + bytes(errorCode, 20) + bytes(errorMsgTitle1, 256) + bytes(errorMsgTitle2, 256);
	}

	private static int bytes(String s, int width) {
		return (s.length() > width ? s.substring(0, width) : s).getBytes(StandardCharsets.UTF_8).length;
	}

	/**
	 * No capacity is kept: setCapacity ignores its argument and getCapacity returns -1.
	 */
	public void setCapacity(int capacity) {
	}

	public int getCapacity() {
		return -1;
	}

	public String toString() {
		return "errorCode=" + errorCode + " title1=" + errorMsgTitle1 + " title2=" + errorMsgTitle2;
	}
}
