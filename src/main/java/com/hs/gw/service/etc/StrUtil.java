/*
 * Left-pads integers with zeros to a minimum width, returning a StringBuffer or a String, or
 * formatting through a DecimalFormat pattern.
 */
package com.hs.gw.service.etc;

import java.text.DecimalFormat;

public class StrUtil
{
	/**
	 * Zeros are added only when the decimal digits are shorter than nSize, so toStringBuf(42, 5)
	 * gives "00042" and 123456 comes back unchanged.
	 */
	public static StringBuffer toStringBuf(int nIVal, int nSize)
	{
		StringBuffer sbPadded= new StringBuffer();
		int 				 nStrLen= 0;
		StringBuffer sbDigits= new StringBuffer(Integer.toString(nIVal));
		nStrLen= sbDigits.length();
		if (nStrLen < nSize)
		{
			for (int i= 0; i < (nSize-nStrLen); i++)
			{
				sbPadded.append("0");
			}
		}
		sbPadded.append(sbDigits.toString());
		return sbPadded;
	}



	/**
	 * Pads the same way as toStringBuf, but returns the result as a String.
	 */
	public static String toString(int nIVal, int nSize)
	{
		StringBuffer sbPadded= new StringBuffer();
		int                  nStrLen= 0;
		StringBuffer sbDigits= new StringBuffer(Integer.toString(nIVal));
		nStrLen= sbDigits.length();
		if (nStrLen < nSize)
		{
			for (int i= 0; i < (nSize-nStrLen); i++)
			{
				sbPadded.append("0");
			}
		}
		sbPadded.append(sbDigits.toString());
		return sbPadded.toString();
	}



	/**
	 * Builds a pattern of len zeros, so getFormattedNumber(7, 3) formats with "000" and gives
	 * "007".
	 */
	public static String getFormattedNumber(int num, int len)
	{
		String format= "";

		for (int i= 0; i < len; i++)
		{
		 format= format + "0";
		}
		DecimalFormat df=
		 new DecimalFormat(format);

		return
		  (df.format(num).toString());
	}
}
