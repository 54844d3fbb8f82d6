package com.hs.gw.util;

import java.text.AttributedCharacterIterator;
import java.text.FieldPosition;
import java.text.Format;
import java.text.ParsePosition;

/**
 * Format that right-aligns String values with leading spaces; other types are not formatted.
 */
public class PrintfFormat extends Format
{

	private Class type = null;

	private float format =0;
	
	public PrintfFormat()
	{
	}
	
	/**
	 * @param type the type of Object that this Format should accept.
	 * @param format the minimum width to right-align the value to
	 */
	public PrintfFormat(final Class type, final float format)
	{
		this.type = type;
		this.format = format;
	}

	public StringBuffer format(final Object obj, final StringBuffer toAppendTo,
		final FieldPosition pos)
	{
		if (String.class == type)
		{
			final String formatStr = (String) obj;
			// Width is truncated to int: width 5.9 with "ab" gives 3 spaces then "ab"; longer
			// strings are appended unpadded.
			final int diff = (int) format - formatStr.length();
			if (diff > 0)
			{
				for (int i = 0; i != diff; ++i)
				toAppendTo.append(' ');
			}
			toAppendTo.append(formatStr);
		}
		else
		{
			// TODO: support other than String formatting
			new RuntimeException("Not implemented for other than String!");
		}

		return toAppendTo;
	}

	public AttributedCharacterIterator formatToCharacterInterator(Object obj) {
		return null;
	}

	/* (non-Javadoc)
	 * @see java.text.Format#parseObject(java.lang.String, java.text.ParsePosition)
	 */
	public Object parseObject(String source, ParsePosition pos) {
		
		
		// Returns the source with leading whitespace removed, but advances pos by only one
		// character whatever was consumed.
		final int len = source.length();
		int i;
		for (i = 0; i != len; ++i)
		{
			if (!Character.isWhitespace(source.charAt(i)))
			break;
		}
		String parsed = source.substring(i);
		pos.setIndex(pos.getIndex() + 1);

		return parsed;
	}

}
