package com.hs.gw;

/**
 * Tests on the int result codes that ctrl/bizproc/dao methods return: 0 is success, any other
 * value is an error code.
 */
public class GWConstants {

	/**
	 * Any nonzero value, negative ones included, counts as failure.
	 */
	public static final int SUCCESS = 0;

	public static boolean isSuccess(int rc) {
		return SUCCESS == rc;
	}

	public static boolean isFail(int rc) {
		return SUCCESS != rc;
	}
}
