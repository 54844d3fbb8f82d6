// Replacement written for this project: number helpers.
package com.hs.frmwk.hnet.util;

import java.math.BigInteger;
import java.security.SecureRandom;

public class NumberUtils {
	private static final SecureRandom RANDOM = new SecureRandom();

	private NumberUtils() {
	}

	/** Random non-negative number of the given bit length. */
	public static BigInteger getRandomAsBigInteger(int bits) {
		return new BigInteger(bits, RANDOM);
	}
}
